/*
 * Shows a date question as an inline DatePicker inside a labeled container and stores the chosen
 * date in the form model as a month/day/year string. Both constructors read the picker background
 * and label colors from default shared preferences, falling back to black and the template's font
 * color. createFieldView builds the picker, optionally caps it at the current time, seeds the
 * model with today's date and updates it on each change; createView wraps that field with a label
 * and an error line.
 */
package com.pelvalia.thuzisurvey;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.dkharrat.nexusdialog.controllers.LabeledFieldController;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;

import java.util.Calendar;

public class CustomDateController extends LabeledFieldController {

    private TextFieldElement _dateTemplate;
    private TextFieldElement _errorTemplate;
    /**
     * When false, the picker's maximum is set to the moment the view is built, so later dates
     * can't be chosen.
     */
    boolean _allowFuture;
    String datePickerBGColor;
    String datePickerLabelColor;

    public CustomDateController(TextFieldElement errorInfo, TextFieldElement dateTemplate, Activity context, String name, String label, boolean required, boolean allowFutureDates) {
        super(context, name, label, required);
        _dateTemplate = dateTemplate;
        _errorTemplate = errorInfo;
        _allowFuture = allowFutureDates;
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        datePickerBGColor = settings.getString("datePickerBGColor","#000000");
        datePickerLabelColor = settings.getString("datePickerLabelColor", _dateTemplate.Font.Color);
    }

    public CustomDateController(TextFieldElement errorInfo, TextFieldElement dateTemplate, Activity context, String name, String label, boolean required) {
        super(context, name, label, required);
        _dateTemplate = dateTemplate;
        _errorTemplate = errorInfo;
        //default to allow future dates
        _allowFuture = true;
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        datePickerBGColor = settings.getString("datePickerBGColor","#000000");
        datePickerLabelColor = settings.getString("datePickerLabelColor", _dateTemplate.Font.Color);

    }

    @Override
    protected View createFieldView() {

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_date_layout, null);
        DatePicker picker = ((DatePicker) view.findViewById(R.id.datePicker));
        // Color.parseColor throws on a malformed preference value, and nothing here catches it.
        picker.setBackgroundColor(Color.parseColor(datePickerBGColor));
        if (!_allowFuture) {
            picker.setMaxDate(System.currentTimeMillis());

        }
        // The picker starts on today, and the model holds that date until the user changes it.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        picker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {


                                // DatePicker months run from 0, so 1 is added: month 0, day 5 is
                                // stored as "1/5/" followed by the year, with no leading zeros on
                                // day or month.
                                getModel().setValue(getName(), (month + 1) + "/" + day + "/" + year);


                    }
                });
        // Uses the same month/day/year form as the listener, with the same +1 on the month.
        getModel().setValue(getName(), (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE) + "/" + cal.get(Calendar.YEAR));

        return view;

    }

    private FrameLayout container;
    private TextView errorView;

    @Override
    protected View createView() {


        View viewRoot = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_form_labeled_element, null);
        errorView = (TextView) viewRoot.findViewById(R.id.field_error);

        TextView labelView = (TextView) viewRoot.findViewById(R.id.field_label);
        labelView.setTextColor(Color.parseColor(datePickerLabelColor));
        if (getLabel() == null) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setText(getLabel());
        }
        container = (FrameLayout) viewRoot.findViewById(R.id.field_container);
        container.addView(getFieldView());
        return viewRoot;
    }

    /**
     * Focus chaining goes through the container, so createView must have run before this or
     * getField is called.
     */
    public void setNextField(int nextField) {
        container.setNextFocusForwardId(nextField);

    }

    public int getField() {

        return container.getId();

    }
    /**
     * Left empty, so a later model change does not move the picker; picker and model only stay in
     * step through the change listener.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void setError(String error) {
        // A null error hides the error line; otherwise it shows the text in the error template's
        // font color.
        if (error == null)
            errorView.setVisibility(View.GONE);
        else {
            errorView.setText(error);

            errorView.setVisibility(View.VISIBLE);
            errorView.setTextColor(Color.parseColor(_errorTemplate.Font.Color));
        }
    }
}
