// Stand-in for NexusDialog (not served on Maven Central): base of a Spinner field; the subclass builds the Spinner.
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;
import android.widget.Spinner;

import com.github.dkharrat.nexusdialog.validations.InputValidator;

import java.util.List;
import java.util.Set;

public abstract class SelectionController extends LabeledFieldController {

    /**
     * Prompt, items and values go unused, unlike NexusDialog.
     */
    public SelectionController(Context ctx, String name, String label, Set<InputValidator> validators, String prompt,
                               List<String> items, List<?> values) {
        super(ctx, name, label, validators);
    }

    public SelectionController(Context ctx, String name, String label, boolean required, String prompt,
                               List<String> items, List<?> values) {
        super(ctx, name, label, required);
    }

    public abstract Spinner getSpinner();
}
