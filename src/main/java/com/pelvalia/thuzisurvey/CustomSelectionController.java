/*
 * Renders a dropdown question as a labelled Spinner whose last, hidden entry is the prompt, and
 * stores the selection in the form model. Each constructor copies the items and appends the
 * prompt, so _items has one more entry than _values. createView builds the labelled wrapper around
 * the spinner from createFieldView, and the adapter hides the prompt from the list and tints text
 * from the dropdown template when one is given. Selecting an entry writes either its position or
 * its value to the model. refresh reads the model back to pick the matching entry, falling back to
 * the prompt.
 */
package com.pelvalia.thuzisurvey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.dkharrat.nexusdialog.FormController;
import com.github.dkharrat.nexusdialog.controllers.SelectionController;
import com.github.dkharrat.nexusdialog.validations.InputValidator;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.models.elements.DropdownElement;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CustomSelectionController extends SelectionController {

    private final String _prompt;
    private final List<String> _items;
    private final List<?> _values;
    private DropdownElement _dropTemplate;
    private TextFieldElement _errorTemplate;
    /**
     * Generated once per controller so getSpinner can find this spinner inside the built view.
     */
    private final int spinnerId = FormController.generateViewId();
    private Activity _ctx;
    /**
     * Validator-based constructor. It leaves both templates null, so no template colours are
     * applied.
     */
    public CustomSelectionController(Context context, String name, String label, Set<InputValidator> validators, String prompt,
                                     List<String> items, List<?> values) {
        super(context, name, label, validators, prompt, items, values);

        _prompt = prompt;
        // Copying keeps the caller's list unchanged when the prompt is appended. For example,
        // items A, B with prompt Select give A, B, Select.
        _items = new ArrayList<String>(items);
        _items.add(prompt);
        // A null values list makes the model store positions instead of values.
        _values = values == null ? null : new ArrayList<Object>(values);
    }
    public CustomSelectionController(TextFieldElement _errorTemplate, DropdownElement _dropTemplate ,Context context, String name, String label, boolean required,
                                     String prompt, List<String> items, List<?> values) {
        super(context, name, label, required, prompt, items, values);

        _prompt = prompt;
        this._dropTemplate = _dropTemplate;
        this._errorTemplate = _errorTemplate;
        _items = new ArrayList<String>(items);
        _items.add(prompt);
        _values = values == null ? null : new ArrayList<Object>(values);
    }

    /**
     * With useItemsAsValues, each option's text is its own stored value; otherwise positions are
     * stored.
     */
    public CustomSelectionController(Context context, String name, String label, Set<InputValidator> validators, String prompt,
                                     List<String> options, boolean useItemsAsValues) {
        this(context, name, label, validators, prompt, options, useItemsAsValues ? options : null);
    }
    public CustomSelectionController(TextFieldElement _errorTemplate, DropdownElement _dropTemplate ,Context context, String name, String label, boolean required,
                                     String prompt, List<String> options, boolean useItemsAsValues) {
        this(_errorTemplate, _dropTemplate ,context, name, label, required, prompt, options, useItemsAsValues ? options : null);
    }

    @Override
    public Spinner getSpinner() {
        // Looks the spinner up by its generated id, so the view must already be built.
        return (Spinner)getView().findViewById(spinnerId);
    }

    @Override
    protected View createView() {
        View v = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_form_labeled_element, null);
        errorView = (TextView)v.findViewById(R.id.field_error);
        TextView label = (TextView)v.findViewById(R.id.field_label);
        // The validators constructors set no templates, so their fields keep the default colours.
        if (_dropTemplate != null) {
            label.setTextColor(Color.parseColor(_dropTemplate.TitleFont.Color));
        }
        if (getLabel() == null) {
            label.setVisibility(View.GONE);
        } else {
            label.setText(getLabel());
        }

        container = (FrameLayout)v.findViewById(R.id.field_container);
        container.addView(getFieldView());
        return v;
    }
    public void setNextField(int field){
        container.setNextFocusForwardId(field);
    }
    public int getField(){
        return container.getId();
    }
    @Override
    protected View createFieldView() {
        Spinner spinner = new Spinner(getContext());
        spinner.setId(spinnerId);
        spinner.setPrompt(_prompt);
        // The adapter wraps _items, including the trailing prompt, and its overrides colour the
        // closed and open entries.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, _items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view;
                if (_dropTemplate != null) {
                    text.setTextColor(Color.parseColor(_dropTemplate.TitleFont.Color));
                }

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                try {
                    // A null template or an unparseable colour throws here, and the entry falls
                    // back to light grey.
                    view.setBackgroundColor(Color.parseColor(_dropTemplate.BackColor));
                }catch (Exception ex){
                    view.setBackgroundColor(Color.LTGRAY);
                }
                TextView text = (TextView) view;
                if (_dropTemplate != null) {
                    text.setTextColor(Color.parseColor(_dropTemplate.TitleFont.Color));
                }
                // Drop-down entries are centred; the closed spinner text keeps its default
                // gravity.
                text.setGravity(Gravity.CENTER);

                return view;
            }
            // With options A, B and prompt Select the list offers two entries, yet refresh can
            // still select index 2 to stand for the prompt.
            @Override
            public int getCount() {
                return super.getCount()-1; // you dont display last item. It is used as hint.
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                // Without values, the position is stored as an Integer. With values, the prompt's
                // position (the last in _items) stores null and any other position stores its
                // value. For example, with A, B, Select, position 1 stores B and position 2 stores
                // null.
                Object value = (_values == null) ? position :
                        (position == _items.size()-1) ? null : _values.get(position);
                TextView text = (TextView) selectedItemView;
                if (_dropTemplate != null) {
                    // The selected text uses SelectionFont, while getView uses TitleFont.
                    text.setTextColor(Color.parseColor(_dropTemplate.SelectionFont.Color));
                }
                getModel().setValue(getName(), value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing selected
            }
        });

        // Shows the model's current value, or the prompt when the model has none.
        refresh(spinner);

        return spinner;

    }

    private void refresh(Spinner spinner) {
        if (spinner == null) {
            return;
        }

        // Reads back the value that onItemSelected wrote under this field's name.
        Object value = getModel().getValue(getName());

        int index = _items.size()-1; // default value is the hint
        if (_values != null) {
            // Matching uses equals, so a null or unknown value leaves the prompt selected, and
            // with duplicate values the first equal one wins.
            for (int i=0; i < _values.size(); i++) {
                if (_values.get(i).equals(value)) {
                    index = i;
                    break;
                }
            }
        } else if (value instanceof Integer) {
            index = (Integer)value;
        }

        spinner.setSelection(index);
    }

    @Override
    public void refresh() {
        refresh(getSpinner());
    }

    @Override
    public void setError(String error) {
        // Unlike the scale field, the error text is shown plain rather than parsed as HTML, and
        // its colour is set only when an error template exists.
        if (error == null) {
            errorView.setVisibility(View.GONE);

        } else {

            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
            if (_errorTemplate != null) {
                errorView.setTextColor(Color.parseColor(_errorTemplate.Font.Color));
            }
        }
    }

    /**
     * Set in createView, so setError and setNextField need createView to have run first.
     */
    private TextView errorView;
    private FrameLayout container;
}
