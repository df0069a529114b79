// Stand-in for NexusDialog (not served on Maven Central): a form's sections, the model of its values, validation.
package com.github.dkharrat.nexusdialog;

import android.view.View;
import android.view.ViewGroup;

import com.github.dkharrat.nexusdialog.controllers.FormSectionController;
import com.github.dkharrat.nexusdialog.controllers.LabeledFieldController;

import java.util.ArrayList;
import java.util.List;

public class FormController {
    private final List<FormSectionController> sections = new ArrayList<>();
    private final FormModel model = new FormModel(this);

    public static int generateViewId() {
        return View.generateViewId();
    }

    public FormModel getModel() {
        return model;
    }

    public void addSection(FormSectionController section) {
        section.setModel(model);
        sections.add(section);
    }

    public FormSectionController getSection(String name) {
        for (FormSectionController section : sections) {
            if (section.getName().equals(name)) {
                return section;
            }
        }
        return null;
    }

    public boolean isValidInput() {
        for (LabeledFieldController field : getFields()) {
            if (field.validateInput() != null) {
                return false;
            }
        }
        return true;
    }

    public void showValidationErrors() {
        for (LabeledFieldController field : getFields()) {
            field.setError(field.validateInput());
        }
    }

    public void resetValidationErrors() {
        for (LabeledFieldController field : getFields()) {
            field.setError(null);
        }
    }

    void recreateViews(ViewGroup container) {
        container.removeAllViews();
        for (FormSectionController section : sections) {
            container.addView(section.getView());
            for (FormElementController element : section.getElements()) {
                container.addView(element.getView());
            }
        }
    }

    /** Only fields whose view is built are refreshed; a field still building its view reads the model itself. */
    void refreshElement(String name) {
        for (FormSectionController section : sections) {
            FormElementController element = section.getElement(name);
            if (element instanceof LabeledFieldController && element.view != null) {
                ((LabeledFieldController) element).refresh();
            }
        }
    }

    private List<LabeledFieldController> getFields() {
        List<LabeledFieldController> fields = new ArrayList<>();
        for (FormSectionController section : sections) {
            for (FormElementController element : section.getElements()) {
                if (element instanceof LabeledFieldController) {
                    fields.add((LabeledFieldController) element);
                }
            }
        }
        return fields;
    }
}
