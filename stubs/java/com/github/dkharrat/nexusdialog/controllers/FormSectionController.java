// Stand-in for NexusDialog (not served on Maven Central): a titled group of form elements sharing the form's model.
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.FormModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class FormSectionController extends FormElementController {
    private final String title;
    private final List<FormElementController> elements = new ArrayList<>();

    public FormSectionController(Context ctx, String title) {
        super(ctx, UUID.randomUUID().toString());
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void addElement(FormElementController element) {
        element.setModel(getModel());
        elements.add(element);
    }

    public FormElementController getElement(String name) {
        for (FormElementController element : elements) {
            if (element.getName().equals(name)) {
                return element;
            }
        }
        return null;
    }

    public List<FormElementController> getElements() {
        return elements;
    }

    @Override
    public void setModel(FormModel model) {
        super.setModel(model);
        for (FormElementController element : elements) {
            element.setModel(model);
        }
    }
}
