// Stand-in for NexusDialog (not served on Maven Central): one CheckBox per item; the model holds the checked values.
package com.github.dkharrat.nexusdialog.controllers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.telrenia.module.eventappmodule.R;

import java.util.Collection;
import java.util.List;

public abstract class CheckBoxController extends LabeledFieldController {
    private final List<String> items;
    private final boolean useItemsAsValues;

    /** With useItemsAsValues a checked box's value is its item, otherwise its index. */
    public CheckBoxController(Context ctx, String name, String label, boolean required, List<String> items,
                              boolean useItemsAsValues) {
        super(ctx, name, label, required);
        this.items = items;
        this.useItemsAsValues = useItemsAsValues;
    }

    @Override
    protected View createFieldView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setId(R.id.form_checkbox_container);
        for (String item : items) {
            // Ticking a box leaves the model unchanged in this stub; the library's check boxes add
            // or remove their value in the model's collection.
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(item);
            layout.addView(checkBox);
        }
        refresh(layout);
        return layout;
    }

    @Override
    public void refresh() {
        refresh((ViewGroup) getFieldView());
    }

    private void refresh(ViewGroup layout) {
        Collection<?> values = (Collection<?>) getModel().getValue(getName());
        for (int i = 0; i < layout.getChildCount(); i++) {
            Object value = useItemsAsValues ? items.get(i) : i;
            ((CheckBox) layout.getChildAt(i)).setChecked(values != null && values.contains(value));
        }
    }
}
