// Stand-in for NexusDialog (not served on Maven Central): base of every form element; builds its view once.
package com.github.dkharrat.nexusdialog;

import android.content.Context;
import android.view.View;

public abstract class FormElementController {
    private final Context context;
    private final String name;
    private FormModel model;
    View view;

    protected FormElementController(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public FormModel getModel() {
        return model;
    }

    public void setModel(FormModel model) {
        this.model = model;
    }

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    protected abstract View createView();
}
