// Stand-in for NexusDialog (not served on Maven Central): a labelled form field with its field view and validators.
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;
import android.view.View;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.validations.InputValidator;

import java.util.Collections;
import java.util.Set;

public abstract class LabeledFieldController extends FormElementController {
    private static final InputValidator REQUIRED = value -> value == null || "".equals(value) ? "This field is required" : null;

    private final String label;
    private final Set<InputValidator> validators;
    private View fieldView;

    public LabeledFieldController(Context ctx, String name, String label, Set<InputValidator> validators) {
        super(ctx, name);
        this.label = label;
        this.validators = validators;
    }

    public LabeledFieldController(Context ctx, String name, String label, boolean required) {
        this(ctx, name, label, required ? Collections.singleton(REQUIRED) : Collections.<InputValidator>emptySet());
    }

    public String getLabel() {
        return label;
    }

    public View getFieldView() {
        if (fieldView == null) {
            fieldView = createFieldView();
        }
        return fieldView;
    }

    /** Returns the first validator's error for the field's value, or null when the value is valid. */
    public String validateInput() {
        for (InputValidator validator : validators) {
            String error = validator.validate(getModel().getValue(getName()));
            if (error != null) {
                return error;
            }
        }
        return null;
    }

    protected abstract View createFieldView();

    /** Shows the model's value in the field view. */
    public abstract void refresh();

    /** Shows the error, or hides it when null. */
    public abstract void setError(String error);
}
