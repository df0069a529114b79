/*
 * Represents one selectable day in the schedule's date bar. The constructor formats the date once
 * and takes the selected and deselected text colors from the template's DateSelector, with fixed
 * fallbacks. getForecolor returns one of those two colors according to the selection flag.
 */
package com.pelvalia.thuzieventschedule.viewmodels;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzieventschedule.models.EventActivityList;
import com.pelvalia.thuzieventschedule.models.TimeObject;

import java.util.Date;

public class EventDateViewModel extends BaseObservable {
    /**
     * Weekday above month/day on two lines, for example "Mon" then "03/04".
     */
    private static final String DATE_SELECTOR_FORMAT = "EEE\nMM/dd";

    private final String _formattedDate;
    private final int _selectedItemColor;
    private final int _deselectedItemColor;
    private boolean _isSelected;

    public EventDateViewModel(Date date, EventActivityList eventTemplate) {
        _formattedDate = DateFormat.format(DATE_SELECTOR_FORMAT, date).toString();

        LabelElement dateSelector = eventTemplate != null ? eventTemplate.DateSelector : null;

        // Each construction also passes the chosen color strings to TimeObject's static default
        // setters.
        if (dateSelector != null && !TextUtils.isEmpty(dateSelector.HighlightColor)) {
            _selectedItemColor = Color.parseColor(dateSelector.HighlightColor);
            TimeObject.setDefaultSelectColor(dateSelector.HighlightColor);
        } else {
            _selectedItemColor = Color.parseColor("#B50024");
            TimeObject.setDefaultSelectColor("#B50024");
        }
        // The deselected color comes from the selector title's font color, checked for null level
        // by level, with black as the fallback.
        if (dateSelector!= null && dateSelector.Title != null && dateSelector.Title.Font != null
                && !TextUtils.isEmpty(dateSelector.Title.Font.Color)) {
            _deselectedItemColor = Color.parseColor(dateSelector.Title.Font.Color);
            TimeObject.setDefaultDeSelectColor(dateSelector.Title.Font.Color);
        } else {
            _deselectedItemColor = Color.parseColor("#000000");
            TimeObject.setDefaultDeSelectColor("#000000");
        }
    }
    @Bindable
    public int getForecolor() {
        return _isSelected ? _selectedItemColor : _deselectedItemColor;
    }

    public String getEventDate() {
        return _formattedDate;
    }

    @Bindable
    public boolean getIsSelected() {
        return _isSelected;
    }
    public void setIsSelected(boolean value) {
        // Setting the same value again sends no notifications; a real change also notifies
        // forecolor, because that value is derived from the flag.
        if (value == this._isSelected) { return; }
        this._isSelected = value;
        this.notifyPropertyChanged(BR.isSelected);
        this.notifyPropertyChanged(BR.forecolor);
    }

    /**
     * Compares formatted strings, so only the weekday, month and day of month take part, rendered
     * in the device's default time zone.
     */
    boolean matchesDatePartOf(Date date) {
        String candidateFormattedDate = DateFormat.format(DATE_SELECTOR_FORMAT, date).toString();
        return candidateFormattedDate.equals(_formattedDate);
    }
}
