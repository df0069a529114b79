/*
 * Wraps one EventActivity for the list and detail screens, exposing its text, its row styling and
 * whether it is in the user's My Events. The row layout arrives later through setLayout, which the
 * schedule list binding calls before adding the model to its adapter; the layout getters return
 * null until then. toggleSelection flips the My Events flag, writes the updated key set through
 * EventActivityRepository and logs an analytics event.
 */
package com.pelvalia.thuzieventschedule.viewmodels;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzieventschedule.models.EventActivity;
import com.pelvalia.thuzieventschedule.models.EventActivityListItem;
import com.pelvalia.thuzieventschedule.repositories.EventActivityRepository;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

import logging.Logger;

public class EventActivityViewModel extends BaseObservable {
    private final EventActivity _eventActivity;
    private EventActivityListItem _layout;
    /**
     * Starts from the constructor value and afterwards changes only through toggleSelection.
     */
    private boolean _isInMyEvents;

    EventActivityViewModel(EventActivity eventActivity, boolean isInMyEvents) {
        _eventActivity = eventActivity;
        _isInMyEvents = isInMyEvents;
    }

    public EventActivityListItem getLayout() {
        return this._layout;
    }

    public void setLayout(EventActivityListItem value) {
        // Each layout-derived bindable is notified, so a row that is already bound restyles at
        // once.
        this._layout = value;
        notifyPropertyChanged(BR.background);
        notifyPropertyChanged(BR.category1RowHeader);
        notifyPropertyChanged(BR.listItemSelected);
        notifyPropertyChanged(BR.listItemNotSelected);
    }

    @Bindable
    public boolean getIsMyEventsEnabled() {
        return _eventActivity != null
                ? _eventActivity.IsMyEventsEnabled
                : false;
    }

    @Bindable
    public GraphicElement getBackground() {
        return _layout == null ? null : _layout.Background;
    }

    @Bindable
    public GraphicElement getCategory1RowHeader() {
        return _layout == null ? null : _layout.Category1RowHeader;
    }

    @Bindable
    public GraphicElement getListItemSelected() {
        return _layout == null ? null : _layout.ListItemSelected;
    }

    @Bindable
    public GraphicElement getListItemNotSelected() {
        return _layout == null ? null : _layout.ListItemNotSelected;
    }

    public String getTitle() {
        return _eventActivity == null ? null : _eventActivity.Title;
    }

    public String getSubTitle() {
        if (_eventActivity == null) { return null; }
        // Prefer to use SubTitle if it isn't null and isn't empty string
        if (!TextUtils.isEmpty(_eventActivity.SubTitle))
        {
            return _eventActivity.SubTitle;
        }

        // Use the default if SubTitle hasn't been populated
        String subTitle = "";
        // The event's start time zone is used to format both the start and the end time.
        String startTimeZone = CurrentUser.getCurrentPlatformEvent().StartTimeZone;

        if (_eventActivity.StartDateTime != null)
        {
            Date startDateTime = _eventActivity.StartDateTime;
            DateFormat startFormatter = new SimpleDateFormat("h:mma");
            // Prefixing GMT gives an id such as GMT-05:00 when StartTimeZone is "-05:00";
            // TimeZone.getTimeZone returns GMT for an id it does not recognise.
            startFormatter.setTimeZone(TimeZone.getTimeZone("GMT"+startTimeZone));
            subTitle = startFormatter.format(startDateTime);
            // The separator is added only when an end time follows.
            if (_eventActivity.EndDateTime != null)
            {
                subTitle = subTitle + " - ";
            }
        }

        if (_eventActivity.EndDateTime != null) {
            Date endDateTime = _eventActivity.EndDateTime;
            DateFormat endFormatter = new SimpleDateFormat("h:mma");
            endFormatter.setTimeZone(TimeZone.getTimeZone("GMT"+startTimeZone));
            subTitle = subTitle + endFormatter.format(endDateTime);
        }

        // Example: location "Hall A" with times 9:00 to 10:30 gives "Hall A | 9:00AM - 10:30AM".
        // With no times the result is just "Hall A", and with neither location nor times it is an
        // empty string.
        if (_eventActivity.Location != null) {
            String locationName = _eventActivity.Location.Name;
            if (!TextUtils.isEmpty(locationName)) {
                if (!TextUtils.isEmpty(subTitle)) {
                    subTitle = locationName + " | " + subTitle;
                }
                else
                {
                    subTitle = locationName;
                }
            }
        }

        return subTitle;
    }

    EventActivity getEventActivity() {
        return _eventActivity;
    }

    int getSortOrder() {
        return _eventActivity == null ? 0 : _eventActivity.SortOrder;
    }

    public String getDescription() {
        return _eventActivity == null ? null : _eventActivity.Description;
    }

    /**
     * This getter has no null guard, so it requires a non-null activity.
     */
    Date getStartDateTime() {
        return _eventActivity.StartDateTime;
    }

    @Bindable
    public boolean getIsInMyEvents() {
        return _isInMyEvents;
    }


    /**
     * Package-private; the detail view model calls it and then notifies its button. The key set,
     * keyed by EventActivityId, is read from the repository, changed and persisted whole.
     */
    void toggleSelection() {
        _isInMyEvents = !_isInMyEvents;
        Set<String> myEventKeys = EventActivityRepository.getMyEventActivityKeys();
        if (_isInMyEvents) {
            myEventKeys.add(_eventActivity.EventActivityId);
        } else {
            myEventKeys.remove(_eventActivity.EventActivityId);
        }
        EventActivityRepository.persistMyEventActivityKeys(myEventKeys);

        // The event name tells an add from a remove, and the activity id is its only attribute.
        String eventName = _isInMyEvents ? "AddToMyEvents" : "RemoveFromMyEvents";
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("EventActivityId", _eventActivity.EventActivityId);
        Logger.logEvent(eventName, attributes);
    }
}
