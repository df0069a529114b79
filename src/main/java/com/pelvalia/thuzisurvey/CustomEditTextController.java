/*
 * Renders a free-text question as a styled EditText and keeps the form model's string value in
 * step with it in both directions. createFieldView loads any stored value into the field, writes
 * every edit back to the model, applies the text template's layout and one of three backgrounds,
 * then stores the current text. createView wraps the field with a colored label and an error line
 * and gives the EditText an id, which setNextField and getField use for focus order.
 */
package com.pelvalia.thuzisurvey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.dkharrat.nexusdialog.controllers.LabeledFieldController;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;

public class CustomEditTextController extends LabeledFieldController {

    private EditText _et;
    private TextFieldElement _textTemplate;
    private TextFieldElement _errorTemplate;

    private Activity _ctx;

    public CustomEditTextController(TextFieldElement errorInfo, TextFieldElement textField, Activity context,
                                    String attrName, String labelText, String hintText, boolean required) {
        super(context, attrName, labelText, required);
        _errorTemplate = errorInfo;
        _textTemplate = textField;
        _ctx = context;

    }


    @Override
    protected View createFieldView() {

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_edittext_layout, null);
        _et = (EditText) view.findViewById(R.id.editText);


        // Runs before the watcher is attached, so filling in a saved value here doesn't trigger a
        // model write.
        refresh(_et);
        _et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                    // Each change stores the whole text as a string, including an empty string
                    // after the field is cleared.
                    getModel().setValue(getName(), _et.getText().toString());

            }
        });
        _textTemplate.applyLayout(_ctx, _et);

        // border the edittext
        if (_textTemplate.Asset != null) {
            // An asset background takes priority; the template's back color is used only when
            // there is no asset.
            _textTemplate.applyBackground(_ctx, _et);
        } else if (_textTemplate.BackColor != null) {

            // Filled rounded rectangle with 30 px corners in the template's back color.
            PaintDrawable rect = new PaintDrawable();
            rect.setCornerRadius(30.0f);
            rect.getPaint().setColor(Color.parseColor(_textTemplate.BackColor));
            rect.getPaint().setStyle(Paint.Style.FILL);
            _et.setBackground(rect);


        } else {
            // Fallback: transparent fill with a 3 px gray outline and the same 30 px corners.
            PaintDrawable rect = new PaintDrawable(Color.TRANSPARENT);
            rect.setCornerRadius(30.0f);
            rect.getPaint().setColor(Color.GRAY);
            rect.getPaint().setStrokeWidth(3.0f);
            rect.getPaint().setStyle(Paint.Style.STROKE);

            _et.setBackground(rect);
        }
        // Stores the text the refresh above loaded, so an empty field holds "" rather than null.
        getModel().setValue(getName(), _et.getText().toString());
        // The hint is cleared, so the field shows no placeholder text.
        _et.setHint("");

        return view;
    }

    public void setNextField(int nextField) {
        _et.setNextFocusForwardId(nextField);

    }

    public int getField() {

        return _et.getId();

    }

    private FrameLayout container;
    private TextView errorView;

    @Override
    protected View createView() {


        View viewRoot = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_form_labeled_element, null);
        errorView = (TextView) viewRoot.findViewById(R.id.field_error);

        TextView labelView = (TextView) viewRoot.findViewById(R.id.field_label);
        labelView.setTextColor(Color.parseColor(_textTemplate.PromptFont.Color));
        if (getLabel() == null) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setText(getLabel());
        }
        container = (FrameLayout) viewRoot.findViewById(R.id.field_container);
        container.addView(getFieldView());
        // The id is the current time in milliseconds cut to an int, so only its low 32 bits are
        // kept; this relies on _et having been set when the field view was built.
        int id = (int) System.currentTimeMillis();
        _et.setId(id);

        return viewRoot;
    }

    @Override
    public void setError(String error) {
        if (error == null)
            errorView.setVisibility(View.GONE);
        else {
            errorView.setText(error);

            errorView.setVisibility(View.VISIBLE);
            errorView.setTextColor(Color.parseColor(_errorTemplate.Font.Color));
        }
    }

    @Override
    public void refresh() {
        refresh(_et);
    }






    /**
     * Returns early when the field, model or name is not ready yet. A null model value shows as an
     * empty field, and the text is only set when it differs, so an unchanged value leaves the
     * cursor and watcher alone.
     */
    private void refresh(EditText et) {
        if (et == null)
            return;
        if (getModel() == null)
            return;
        String name = getName();
        if (name == null) {
            return;
        }
        Object val = getModel().getValue(getName());
        String s = val != null ? val.toString() : "";
        String curStr = et.getText().toString();
        if (!s.equals(curStr)) {
            et.setText(s);
        }
    }




}
