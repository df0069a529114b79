/*
 * Renders a survey scale question as a labelled seek bar whose integer answer runs from a low to a
 * high bound, and writes the chosen number into the form model as a string. createView inflates
 * the labelled wrapper and embeds the field view from createFieldView. createFieldView sizes the
 * bar, colours it from the scale template, and keeps the model and the value text in step as the
 * bar moves. setNextField and getField act on the container, so they work only after createView
 * has run. setError shows or hides the error text, coloured from the error template.
 */
package com.pelvalia.thuzisurvey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.dkharrat.nexusdialog.controllers.LabeledFieldController;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.models.elements.ScaleElement;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;
import com.pelvalia.thuzisurvey.models.QuestionObject;

public class CustomScaleController extends LabeledFieldController {
    /**
     * Inclusive bounds of the answer; the seek bar's progress is an offset counted from _lowValue.
     */
    private int _lowValue;
    private int _highValue;
    private ScaleElement _scaleTemplate;
    private TextFieldElement _errorTemplate;
    private QuestionObject _question;
    private FrameLayout container;
    private TextView errorView;
    /**
     * Stores the templates and the question. lowValue and highValue are the numeric answer bounds,
     * while the end labels beside the bar come from the question's scale settings instead.
     */
    public CustomScaleController(TextFieldElement _errorTemplate ,ScaleElement _scaleTemplate, Activity context, QuestionObject _question, String name, String label, int lowValue,
                                 int highValue, boolean required) {
        super(context, name, label, required);
        _lowValue = lowValue;
        _highValue = highValue;
        this._scaleTemplate = _scaleTemplate;
        this._question = _question;
        this._errorTemplate = _errorTemplate;
    }

    @Override
    protected View createView() {

        // errorView is kept for setError, so setError must not be called before this view is
        // built.
        View v = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_form_labeled_element, null);
        errorView = (TextView)v.findViewById(R.id.field_error);
        TextView label = (TextView)v.findViewById(R.id.field_label);
        // Like createFieldView, a template without a title colour gives black.
        if(_scaleTemplate != null && _scaleTemplate.TitleFont != null && _scaleTemplate.TitleFont.Color != null){
            label.setTextColor(Color.parseColor(_scaleTemplate.TitleFont.Color));
        } else {
            label.setTextColor(Color.BLACK);
        }
        if (getLabel() == null) {
            label.setVisibility(View.GONE);
        } else {
            // From API 24 the flag form of Html.fromHtml is used, and older versions use the
            // single-argument form, so the label may carry HTML markup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                label.setText(Html.fromHtml(getLabel(),Html.FROM_HTML_MODE_LEGACY));
            } else {
                label.setText(Html.fromHtml(getLabel()));
            }
        }
        // The field view is built through getFieldView and kept in container so setNextField can
        // redirect focus from it.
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
        View fv = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_scale_layout, null);
        SeekBar seekBar = (SeekBar)fv.findViewById(R.id.seekBar);
        final TextView tv = (TextView)fv.findViewById(R.id.scaleTextView);
        TextView lowValue = (TextView)fv.findViewById(R.id.scaleLow);
        TextView highValue = (TextView)fv.findViewById(R.id.scaleHi);
        // Progress runs from 0 to high minus low. With bounds 1 and 5 the max is 4, and progress 2
        // stands for the answer 3.
        seekBar.setMax(_highValue-_lowValue);
        tv.setText(String.valueOf(_lowValue));
        // The end labels show the question's start and end texts, not the numeric bounds.
        lowValue.setText(_question.Settings.Scale.StartValue);
        highValue.setText(_question.Settings.Scale.EndValue);
        if(_scaleTemplate != null && _scaleTemplate.TitleFont != null && _scaleTemplate.TitleFont.Color != null){
            tv.setTextColor(Color.parseColor(_scaleTemplate.TitleFont.Color));
            lowValue.setTextColor(Color.parseColor(_scaleTemplate.TitleFont.Color));
            highValue.setTextColor(Color.parseColor(_scaleTemplate.TitleFont.Color));
            // SRC_IN tints both track and thumb with the template colour while keeping their
            // shapes.
            seekBar.getProgressDrawable().setColorFilter(Color.parseColor(_scaleTemplate.TitleFont.Color), PorterDuff.Mode.SRC_IN);
            seekBar.getThumb().setColorFilter(Color.parseColor(_scaleTemplate.TitleFont.Color), PorterDuff.Mode.SRC_IN);
        } else {
            tv.setTextColor(Color.BLACK);
            lowValue.setTextColor(Color.BLACK);
            highValue.setTextColor(Color.BLACK);
            seekBar.getProgressDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            seekBar.getThumb().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so drags and programmatic changes alike update both the
                // shown number and the model value.
                tv.setText(String.valueOf(progress+_lowValue));
                getModel().setValue(getName(), String.valueOf(progress+_lowValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The model holds the low value shown before the bar is moved.
        getModel().setValue(getName(), String.valueOf(_lowValue));

        return fv;
    }

    @Override
    public void setError(String error) {
        // A null error hides the view. Any other text is parsed as HTML and shown in the error
        // template's colour.
        if (error == null) {
            errorView.setVisibility(View.GONE);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                errorView.setText(Html.fromHtml(error,Html.FROM_HTML_MODE_LEGACY));
            } else {
                errorView.setText(Html.fromHtml(error));
            }
            errorView.setVisibility(View.VISIBLE);
            errorView.setTextColor(Color.parseColor(_errorTemplate.Font.Color));
        }

    }

    @Override
    public void refresh() {

    }
}
