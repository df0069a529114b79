/*
 * Renders a numeric text question as a labelled EditText and mirrors its text into the form model
 * as a string under the field's name. createFieldView builds the EditText, loads the model value
 * into it, attaches a watcher that writes every edit back, and styles the background from a
 * TextFieldElement template. createView wraps the field with the label and the error line and
 * gives the EditText an id for focus chaining. refresh copies the model value into the field only
 * when it differs, which keeps the watcher from looping.
 */
package com.pelvalia.thuzisurvey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.dkharrat.nexusdialog.controllers.LabeledFieldController;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;
import com.pelvalia.thuzisurvey.models.QuestionObject;

public class CustomNumberEditTextController extends LabeledFieldController
{

	public CustomNumberEditTextController(
			TextFieldElement errorTemplate,
			TextFieldElement textTemplate,
			Activity ctx,
			QuestionObject question,
            String name,
            String label,
            String description,
            boolean required)
	{
		super(ctx, name, label, required);
		_errorTemplate = errorTemplate;
		_question = question;
		_textTemplate = textTemplate;
		_ctx = ctx;
	}

	@Override
	protected View createFieldView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_edittext_layout, null);

		_et = (EditText) view.findViewById(R.id.editText);
		_et.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Loads the model value before the watcher is attached, so this initial fill does not
		// write back to the model.
		refresh(_et);

		_et.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Any edit clears the EditText's own error marker and stores the full current
				// text, so the model always holds a string, possibly an empty one.
				_et.setError(null);
				getModel().setValue(getName(), _et.getText().toString());
			}
		});

		_textTemplate.applyLayout(_ctx, _et);

		// Background priority: a template asset, else a filled rounded rectangle in BackColor,
		// else a transparent rounded rectangle with a 3 px gray outline; the corner radius of 30
		// is in pixels.
		if (_textTemplate.Asset != null)
		{
			_textTemplate.applyBackground(_ctx, _et);
		}
		else if (_textTemplate.BackColor != null)
		{
			PaintDrawable paintDrawable = new PaintDrawable();
			paintDrawable.setCornerRadius(30);
			paintDrawable.getPaint().setColor(Color.parseColor(_textTemplate.BackColor));
			paintDrawable.getPaint().setStyle(Paint.Style.FILL);
			_et.setBackground(paintDrawable);
		}
		else
		{
			PaintDrawable paintDrawable = new PaintDrawable(Color.TRANSPARENT);
			paintDrawable.setCornerRadius(30);
			paintDrawable.getPaint().setColor(Color.GRAY);
			paintDrawable.getPaint().setStrokeWidth(3);
			paintDrawable.getPaint().setStyle(Paint.Style.STROKE);
			_et.setBackground(paintDrawable);
		}

		// Store the text the refresh above loaded, so an empty field holds an empty string
		// in the model instead of leaving it null; then clear the hint.
		getModel().setValue(getName(), _et.getText().toString());
		_et.setHint("");
		
		return view;
	}

	@Override
	protected View createView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_form_labeled_element, null);
		
		errorView = (TextView)view.findViewById(R.id.field_error);

		TextView labelView = (TextView) view.findViewById(R.id.field_label);
		
		// Unlike the checkbox controllers, the label colour has no fallback, so an unparsable
		// PromptFont colour throws here.
		labelView.setTextColor(Color.parseColor(_textTemplate.PromptFont.Color));
		
		if (getLabel() == null)
		{
			labelView.setVisibility(View.GONE);
		}
		else
		{
			labelView.setText(getLabel());
		}
		
		container = (FrameLayout) view.findViewById(R.id.field_container);
		
		container.addView(getFieldView());

		// Gives the EditText an id taken from the current time cast to int, so setNextField on
		// another field can target it through getField; this relies on getFieldView above having
		// created _et.
		int id = (int)System.currentTimeMillis();
		
		_et.setId(id);

		return view;
	}
	
	public void setNextField(int id)
	{
		_et.setNextFocusForwardId(id);
	}

	public int getField()
	{
		return this._et.getId();
	}
	
	@Override
	public void setError(String error)
	{
		// errorView is assigned in createView, so setError needs that to have run first.
		if (error == null)
		{
			errorView.setVisibility(View.GONE);
		}
		else
		{	
			errorView.setText(error);
			errorView.setVisibility(View.VISIBLE);
			errorView.setTextColor(Color.parseColor(_errorTemplate.Font.Color));
		}
	}
	
    @Override
    public void refresh() {
        refresh(_et);
    }

    private void refresh(EditText et) {
        // _et is null until createFieldView runs, so a refresh before that does nothing.
        if (et == null) {
            return;
        }
        Object modelValue = getModel().getValue(getName());
        // A null model value shows as an empty field.
        String modelValueString = modelValue != null ? modelValue.toString() : "";
        if (!modelValueString.equals(et.getText().toString())) {
            // only update on a change -- setText fires the text watcher, which writes the value back to the model
            et.setText(modelValueString);
        }
    }

    private TextView errorView;
    private EditText _et;
    private FrameLayout container;
    private Activity _ctx;
    private TextFieldElement _errorTemplate;
	private TextFieldElement _textTemplate;
	private QuestionObject _question;
}
