/*
 * Backs an event schedule screen through data binding. The constructor asks a DAO for the schedule
 * template and for all activities. Each onDataLoaded overload stores its part and calls
 * populateEventDates, which proceeds only once both parts are present; it then builds the sorted
 * list of event days, picks one, and runs filterEventActivities. That filter and
 * filterEventsByTime rebuild the shown activities and the start-time chips for the chosen day,
 * working in the event's time zone via changeTimezoneOfDate. Day taps, time taps and the all/mine
 * toggle end in one of these filters, and changes are announced through notifyPropertyChanged.
 */
package com.pelvalia.thuzieventschedule.viewmodels;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.models.PlatformEvent;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzieventschedule.models.EventActivity;
import com.pelvalia.thuzieventschedule.models.EventActivityList;
import com.pelvalia.thuzieventschedule.models.EventActivityListItem;
import com.pelvalia.thuzieventschedule.models.EventSchedule;
import com.pelvalia.thuzieventschedule.models.TimeObject;
import com.pelvalia.thuzieventschedule.repositories.EventActivityRepository;
import com.pelvalia.thuzieventschedule.ui.EventScheduleActivityDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import logging.Logger;

public class EventScheduleViewModel extends BaseObservable implements EventScheduleActivityDAO.EventScheduleActivityDAOListener {

    /**
     * Bundle keys written by onSaveIntanceState and read by the constructor, so both places must
     * use the same keys.
     */
    private static final String INSTANCE_STATE_MY_EVENTS_ONLY = "event-schedule-view-model-my-events-only";
    private static final String INSTANCE_STATE_SELECTED_DATE = "event-schedule_view_model_selected_date";

    /**
     * Both filter colors stay 0 until onDataLoaded(EventSchedule) sets the defaults and any colors
     * taken from the template's filter buttons.
     */
    private int _selectedEventFilterColor;
    private int _deselectedEventFilterColor;
    private OnEventActivitySelectedListener _eventActivitySelectedListener;
    private boolean _myEventsOnly;

    private final String _eventScheduleId;
    private PlatformEvent _platformEvent;
    private EventSchedule _eventSchedule;
    private List<EventActivity> _eventActivities;
    private EventDateViewModel _selectedDate;
    /**
     * Day string restored from a saved bundle; populateEventDates reselects the day whose
     * getEventDate equals it, so it must use the same format that getEventDate returns.
     */
    private String _initialDate;

    /**
     * Final list whose contents are swapped under a lock, so anything bound to it keeps holding
     * the same reference.
     */
    private final List<EventActivityViewModel> _displayedEventActivities = new ArrayList<>();
    private final ArrayList<EventDateViewModel> _eventDates = new ArrayList<>();
    private final ArrayList<TimeObject> _eventTimes = new ArrayList<>();
    /**
     * Distinct raw start instants of the activities shown for the selected day, sorted ascending;
     * the time chips in _eventTimes are built from it.
     */
    private final ArrayList<Date> _eventTimeDateList = new ArrayList<>();

    private EventScheduleActivityDAO _dao;
    /**
     * Makes the first refreshModelState call a no-op; later calls reload the event and refilter.
     */
    private boolean _firstRefresh = true;

    public interface OnEventActivitySelectedListener {
        void onEventActivitySelected(String eventScheduleId, List<EventActivityViewModel> eventActivities, int selectedPosition);
    }

    /**
     * A saved bundle takes precedence: its filter flag wins, with the argument used only when the
     * key is absent, and its stored day becomes _initialDate.
     */
    public EventScheduleViewModel(Bundle savedInstanceState, String eventScheduleId, boolean myEventsOnly) {

        if (savedInstanceState == null) {
            _myEventsOnly = myEventsOnly;
        } else {
            _myEventsOnly = savedInstanceState.getBoolean(INSTANCE_STATE_MY_EVENTS_ONLY, myEventsOnly);
            _initialDate = savedInstanceState.getString(INSTANCE_STATE_SELECTED_DATE);
        }

        _eventScheduleId = eventScheduleId;
        _platformEvent = CurrentUser.getCurrentPlatformEvent();

        // Both requests report back through the onDataLoaded overloads; populateEventDates waits
        // for both the schedule and the activities, so the order of the replies does not matter.
        _dao = new EventScheduleActivityDAO();
        _dao.setEventScheduleActivityDAOListener(this);
        _dao.getData(EventSchedule.class, _eventScheduleId);
        _dao.getData(EventActivity.class);
    }

    @Bindable
    public int getSelectedEventFilterColor(){
        return _selectedEventFilterColor;
    }

    @Bindable
    public boolean getMyEventsOnly() {
        return _myEventsOnly;
    }

    @Bindable
    public boolean getIsMyEventsEnabled() {
        // Defaults to true while the schedule has not loaded yet.
        return _eventSchedule != null ? _eventSchedule.IsMyEventsEnabled : true;
    }

    @Bindable
    public int getMyEventsTextColor() {
        return _myEventsOnly ? _selectedEventFilterColor : _deselectedEventFilterColor;
    }

    @Bindable
    public int getEventScheduleTextColor(){
        return _myEventsOnly ? _deselectedEventFilterColor : _selectedEventFilterColor;
    }

    @Bindable
    public GraphicElement getBackground(){
        return _eventSchedule != null && _eventSchedule.ListTemplate != null ? _eventSchedule.ListTemplate.Background : null;
    }

    @Bindable
    public GraphicElement getHeader(){
        return _eventSchedule != null && _eventSchedule.ListTemplate != null ? _eventSchedule.ListTemplate.Header : null;
    }

    @Bindable
    public ButtonElement getAllActivitiesButtonLayout(){
        return _eventSchedule != null && _eventSchedule.ListTemplate != null ? _eventSchedule.ListTemplate.AllActivitiesButton : null;
    }

    @Bindable
    public ButtonElement getMyActivitiesButtonLayout(){
        return _eventSchedule != null && _eventSchedule.ListTemplate != null ? _eventSchedule.ListTemplate.MyActivitiesButton : null;
    }

    @Bindable
    public LabelElement getTitleLayout(){
        return _eventSchedule != null && _eventSchedule.ListTemplate != null ? _eventSchedule.ListTemplate.Title : null;
    }

    @Bindable
    public LabelElement getSubTitleLayout(){
        return _eventSchedule != null && _eventSchedule.ListTemplate != null ? _eventSchedule.ListTemplate.SubTitle : null;
    }

    @Bindable
    public EventActivityList getEventActivityListLayout(){
        return _eventSchedule == null ? null : _eventSchedule.ListTemplate;
    }

    @Bindable
    public EventActivityListItem getEventActivityListItemLayout(){
        return _eventSchedule == null ? null : _eventSchedule.ListItemTemplate;
    }

    @Bindable
    public LabelElement getEventDateLayout(){
        return _eventSchedule != null && _eventSchedule.ListTemplate != null ? _eventSchedule.ListTemplate.DateSelector : null;
    }

    @Bindable
    public LabelElement getEventTimeLayout(){
        // Returns the same DateSelector label as getEventDateLayout, so the day row and the time
        // row share one style.
        return _eventSchedule != null && _eventSchedule.ListTemplate != null ? _eventSchedule.ListTemplate.DateSelector : null;
    }

    @Bindable
    public String getTitle() { return _platformEvent.Name; }

    @Bindable
    public String getDescription() {
        return _platformEvent.Description;
    }

    @Bindable
    public ArrayList<EventDateViewModel> getEventDates() {
        return _eventDates;
    }

    @Bindable
    public ArrayList<TimeObject> getEventTimes() {
        return _eventTimes;
    }

    @Bindable
    public List<EventActivityViewModel> getDisplayedEventActivities() {
        return _displayedEventActivities;
    }

    public void onMyEventsFilterSelected() {
        toggleMyEventsFilter(true);
    }

    public void onAllEventsFilterSelected() {
        toggleMyEventsFilter(false);
    }

    /**
     * Hands the listener the whole displayed list and the tapped index, then logs the activity id.
     * With no listener set nothing happens, including the logging. The position must be valid in
     * _displayedEventActivities, or get throws.
     */
    public void onEventActivitySelected(int selectedPosition) {
        if (_eventActivitySelectedListener != null) {
            _eventActivitySelectedListener.onEventActivitySelected(_eventScheduleId, _displayedEventActivities, selectedPosition);
            EventActivity eventActivity = _displayedEventActivities.get(selectedPosition).getEventActivity();
            HashMap<String, String> args = new HashMap<>();
                args.put("EventActivityId", eventActivity.EventActivityId);
            Logger.logEvent("ViewActivityInSchedule", args);
        }
    }

    /**
     * Moves the highlight from the previous day to the tapped one, then refilters, which rebuilds
     * the time chips for that day with ALL first.
     */
    public void onEventDateSelected(int selectedPosition) {
        if (_selectedDate != null) {
            _selectedDate.setIsSelected(false);
        }

        _selectedDate = _eventDates.get(selectedPosition);
        _selectedDate.setIsSelected(true);

        notifyPropertyChanged(BR.eventTimes);

        filterEventActivities();
    }

    public void setOnEventActivitySelectedListener(OnEventActivitySelectedListener listener) {
        _eventActivitySelectedListener = listener;
    }

    @Override
    public void onDataLoaded(EventSchedule eventSchedule) {
        _eventSchedule = eventSchedule;

        notifyPropertyChanged(BR.background);
        notifyPropertyChanged(BR.header);
        notifyPropertyChanged(BR.allActivitiesButtonLayout);
        notifyPropertyChanged(BR.myActivitiesButtonLayout);
        notifyPropertyChanged(BR.titleLayout);
        notifyPropertyChanged(BR.subTitleLayout);

        // Defaults come first; setFilterButtonColors then overrides them from the All button and
        // afterwards the My button, so where both buttons set a color the My button's wins.
        _selectedEventFilterColor = Color.parseColor("#B50024");
        _deselectedEventFilterColor= Color.parseColor("#000000");

        // The getters give null buttons without a ListTemplate, and then the defaults stay.
        setFilterButtonColors(getAllActivitiesButtonLayout());
        setFilterButtonColors(getMyActivitiesButtonLayout());

        notifyPropertyChanged(BR.selectedEventFilterColor);
        notifyPropertyChanged(BR.eventScheduleTextColor);
        notifyPropertyChanged(BR.myEventsTextColor);
        notifyPropertyChanged(BR.eventActivityListLayout);
        notifyPropertyChanged(BR.eventActivityListItemLayout);
        notifyPropertyChanged(BR.isMyEventsEnabled);
        notifyPropertyChanged(BR.eventTimes);
        notifyPropertyChanged(BR.eventDateLayout);
        notifyPropertyChanged(BR.eventTimeLayout);

        // Runs last so the days are built with the ListTemplate just stored.
        populateEventDates();
    }

    @Override
    public void onDataLoaded(List<EventActivity> eventActivities) {
        _eventActivities = eventActivities;

        populateEventDates();
    }

    @Override
    public void onDataLoadedFailed(EventSchedule content) {

    }

    /**
     * Reloads the current platform event and reapplies the filter, which also rereads the set of
     * my-event keys, so marks added elsewhere show up; the first call after construction only
     * clears _firstRefresh.
     */
    public void refreshModelState() {
        if (_firstRefresh) {
            // the first refresh is skipped
            _firstRefresh = false;
            return;
        }

        _platformEvent = CurrentUser.getCurrentPlatformEvent();
        notifyPropertyChanged(BR.title);
        notifyPropertyChanged(BR.description);

        filterEventActivities();
    }

    /**
     * Stores the filter flag and, if a day is selected, its getEventDate string; the constructor
     * reads both back.
     */
    public void onSaveIntanceState(Bundle outState) {
        outState.putBoolean(INSTANCE_STATE_MY_EVENTS_ONLY, _myEventsOnly);
        if (_selectedDate != null) {
            outState.putString(INSTANCE_STATE_SELECTED_DATE, _selectedDate.getEventDate());
        }
    }

    public void onResume() {
        refreshModelState();
    }

    public void onDestroy() {
        _eventActivitySelectedListener = null;
    }

    /**
     * A null button leaves both colors untouched; each color is replaced only when the template
     * supplies a non-empty string for it.
     */
    private void setFilterButtonColors(ButtonElement button) {
        if (button == null) {
            return;
        }

        //find the highlightColor of the filter buttons
        if (!TextUtils.isEmpty(button.HighlightColor)) {
            _selectedEventFilterColor = Color.parseColor(button.HighlightColor);
        }

        //find the normal button color
        if (button.Title != null && button.Title.Font != null && !TextUtils.isEmpty(button.Title.Font.Color)) {
            _deselectedEventFilterColor = Color.parseColor(button.Title.Font.Color);
        }
    }

    /**
     * Returns early when the filter already has the requested value, so repeated taps neither
     * notify nor refilter.
     */
    private void toggleMyEventsFilter(boolean myEventsOnly) {
        if (myEventsOnly == _myEventsOnly) {
            return;
        }

        _myEventsOnly = myEventsOnly;

        notifyPropertyChanged(BR.myEventsOnly);
        notifyPropertyChanged(BR.myEventsTextColor);
        notifyPropertyChanged(BR.eventScheduleTextColor);
        filterEventActivities();
    }

    /**
     * Clearing comes before the null check, so until both parts have loaded the day list is empty;
     * the loop also copies the schedule's my-events flag onto each activity.
     */
    private void populateEventDates() {

        _eventDates.clear();

        if (_eventSchedule == null || _eventActivities == null) {
            return;
        }

        ArrayList<Date> dates = new ArrayList<>();

        for (EventActivity ea : _eventActivities) {
            if (ea.StartDateTime == null) {
                continue;
            }

            Date date = removeTime(ea.StartDateTime);
            ea.IsMyEventsEnabled = _eventSchedule.IsMyEventsEnabled;

            // Dates compare by milliseconds; removeTime reduces each start to local midnight of
            // its event-zone day, so activities on the same day collapse into one entry.
            if (!dates.contains(date)) {
                dates.add(date);
            }
        }

        Collections.sort(dates);

        for (Date date : dates) {
            EventDateViewModel eventDate = new EventDateViewModel(date, _eventSchedule.ListTemplate);
            _eventDates.add(eventDate);

            // The first day is selected when none is yet, and a day equal to the restored
            // _initialDate takes over afterwards. Example: days Mon, Tue, Wed with _initialDate
            // Tue first select Mon, then move the selection to Tue.
            if (_selectedDate == null || eventDate.getEventDate().equals(_initialDate)) {
                if (_selectedDate != null) {
                    _selectedDate.setIsSelected(false);
                }

                _selectedDate = eventDate;
                _selectedDate.setIsSelected(true);
            }
        }

        notifyPropertyChanged(BR.eventDates);

        filterEventActivities();
    }

    /**
     * This cuts the time off the event-local day (shifted as in filterEventActivities), so the
     * date matches the activities the filter shows for it.
     */
    private Date removeTime(Date date) {
        String eventTimeZone = CurrentUser.getCurrentPlatformEvent().StartTimeZone;
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy MM dd");
        // Example: with the device in GMT and a zone string resolving to GMT-05:00, a start at
        // 02:00 GMT on the 10th shifts to 21:00 on the 9th, so it is filed under the 9th.
        String dateString = sdfDate.format(changeTimezoneOfDate(date, TimeZone.getTimeZone("GMT" + eventTimeZone)));

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdfDate.parse(dateString));
            return cal.getTime();
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Reached only if parsing the formatted string fails; the error is logged and null is
        // returned.
        return null;
    }

    /**
     * Rebuilds the shown activities and the time chips for the selected day, honoring the
     * my-events filter.
     */
    private void filterEventActivities() {
        List<EventActivityViewModel> displayEventActivities = new ArrayList<>();
        _eventTimes.clear();
        _eventTimeDateList.clear();


        // With no selected day the chip list stays empty and no change is notified.
        if (_selectedDate == null) {
            return;
        }

        Set<String> myEventActivityKeys = EventActivityRepository.getMyEventActivityKeys();
        String eventTimeZone = CurrentUser.getCurrentPlatformEvent().StartTimeZone;

        for (EventActivity ea : _eventActivities) {

            if (ea.StartDateTime == null) {
                continue;
            }
            // Shifted so that matchesDatePartOf compares against the event-local day, the same day
            // removeTime filed this activity under.
            Date eventDateTime = changeTimezoneOfDate(ea.StartDateTime, TimeZone.getTimeZone("GMT" + eventTimeZone));

            if (_selectedDate.matchesDatePartOf(eventDateTime)) {
                boolean isMyEvent = myEventActivityKeys.contains(ea.EventActivityId);

                if (_myEventsOnly && !isMyEvent) {
                    continue;
                }

                displayEventActivities.add(new EventActivityViewModel(ea, isMyEvent));

                // Keeps the unshifted instant; the chip formatter below applies the event zone
                // itself.
                if(!_eventTimeDateList.contains(ea.StartDateTime)) {
                    _eventTimeDateList.add(ea.StartDateTime);
                }
            }
        }
        Collections.sort(_eventTimeDateList);

        // The ALL chip sits at index 0, and filterEventsByTime treats index 0 as showing every
        // time.
        TimeObject timeObject = new TimeObject();
        timeObject.timeString = "ALL";
        timeObject.date = new Date();
        _eventTimes.add(timeObject);

        for (Date eventTime : _eventTimeDateList) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("h:mma");
            sdfTime.setTimeZone(TimeZone.getTimeZone("GMT" + eventTimeZone));
            String timeString = sdfTime.format(eventTime);

            TimeObject eventTimeObject = new TimeObject();
            eventTimeObject.timeString = timeString;
            eventTimeObject.date = eventTime;

            boolean matched = false;
            // Chips are unique by formatted text, not by instant: starts at 9:00:00 and 9:00:30
            // both print 9:00AM and give one chip.
            for (TimeObject eventTimeItem : _eventTimes) {
                if (eventTimeItem.timeString.equalsIgnoreCase(eventTimeObject.timeString)) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                _eventTimes.add(eventTimeObject);
            }
        }

        // sort event activities by sort order, then start time, then title
        Collections.sort(displayEventActivities, new Comparator<EventActivityViewModel>() {
            @Override
            public int compare(EventActivityViewModel lhs, EventActivityViewModel rhs) {
                // Lower sortOrder comes first, e.g. 1 before 3 regardless of time; ties fall to
                // start time, then title.
                if (lhs.getSortOrder() != rhs.getSortOrder()) {
                    return (lhs.getSortOrder() - rhs.getSortOrder());
                }

                if (lhs.getStartDateTime().equals(rhs.getStartDateTime())) {
                    return lhs.getTitle().compareTo(rhs.getTitle());
                }

                return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
            }
        });

        synchronized (_displayedEventActivities) {
            _displayedEventActivities.clear();
            _displayedEventActivities.addAll(displayEventActivities);
        }
        notifyPropertyChanged(BR.displayedEventActivities);
        notifyPropertyChanged(BR.eventTimes);
    }

    /**
     * Filters the selected day's activities by the tapped chip index and rebuilds the chips with
     * their selection marks. Tapping ALL (index 0) or the chip already selected shows the whole
     * day; tapping another chip shows only activities with that formatted start time and marks
     * that chip.
     */
    public void filterEventsByTime(int selectedTime){
        List<EventActivityViewModel> displayEventActivities = new ArrayList<EventActivityViewModel>();

        // Captured before the list is cleared, because the chip's text and selected flag drive the
        // filtering below.
        TimeObject timeObject = _eventTimes.get(selectedTime);

        _eventTimes.clear();
        _eventTimeDateList.clear();


        if (_selectedDate == null) {
            return;
        }

        Set<String> myEventActivityKeys = EventActivityRepository.getMyEventActivityKeys();
        String eventTimeZone = CurrentUser.getCurrentPlatformEvent().StartTimeZone;

        for (EventActivity ea : _eventActivities) {
            // As in filterEventActivities the day is matched in event-local time, but null start
            // times are not skipped.
            if (_selectedDate.matchesDatePartOf(changeTimezoneOfDate(ea.StartDateTime, TimeZone.getTimeZone("GMT" + eventTimeZone)))) {
                boolean isMyEvent = myEventActivityKeys.contains(ea.EventActivityId);

                if (_myEventsOnly && !isMyEvent) {
                    continue;
                }

                SimpleDateFormat sdfTime = new SimpleDateFormat("h:mma");
                sdfTime.setTimeZone(TimeZone.getTimeZone("GMT" + eventTimeZone));
                String timeString = sdfTime.format(ea.StartDateTime);

                // Example: with chips ALL, 9:00AM, 10:30AM, tapping index 2 keeps only 10:30AM
                // starts; tapping it again, now selected, keeps all of them.
                if(timeString.equalsIgnoreCase(timeObject.timeString) || timeObject.timeString.equalsIgnoreCase("all")) {
                    displayEventActivities.add(new EventActivityViewModel(ea, isMyEvent));
                } else {
                    if(timeObject.selected) {
                        displayEventActivities.add(new EventActivityViewModel(ea, isMyEvent));
                    }
                }

                if(!_eventTimeDateList.contains(ea.StartDateTime)) {
                    _eventTimeDateList.add(ea.StartDateTime);
                }
            }
        }
        Collections.sort(_eventTimeDateList);
        TimeObject timeAll = new TimeObject();
        timeAll.timeString = "ALL";
        timeAll.date = new Date();

        if(selectedTime==0) {
            timeAll.selected = true;
        }else{
            timeAll.selected = false;
        }
        _eventTimes.add(timeAll);

        // Starts at 1 because index 0 is ALL; it advances once per distinct instant in
        // _eventTimeDateList.
        int count = 1;
        for (Date eventTime : _eventTimeDateList) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("h:mma");
            sdfTime.setTimeZone(TimeZone.getTimeZone("GMT" + eventTimeZone));
            String timeString = sdfTime.format(eventTime);

            TimeObject eventTimeObject = new TimeObject();
            eventTimeObject.timeString = timeString;
            eventTimeObject.date = eventTime;
            // A tapped chip that was already selected is not marked again, so a second tap clears
            // the selection.
            if(selectedTime==count && !timeObject.selected) {
                eventTimeObject.selected = true;
            }else{
                eventTimeObject.selected = false;
            }
            count++;

            boolean matched = false;
            for (TimeObject eventTimeItem : _eventTimes) {
                if (eventTimeItem.timeString.equalsIgnoreCase(eventTimeObject.timeString)) {
                    matched = true;
                    break;
                }
            }

            if (!matched) {
                _eventTimes.add(eventTimeObject);
            }
        }

        // sort event activities by start time then title
        Collections.sort(displayEventActivities, new Comparator<EventActivityViewModel>() {
            @Override
            public int compare(EventActivityViewModel lhs, EventActivityViewModel rhs) {
                // There is no sortOrder step here, so a time-filtered list can be ordered
                // differently from the day list built by filterEventActivities.
                if (lhs.getStartDateTime().equals(rhs.getStartDateTime())) {
                    return lhs.getTitle().compareTo(rhs.getTitle());
                }

                return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
            }
        });

        synchronized (_displayedEventActivities) {
            _displayedEventActivities.clear();
            _displayedEventActivities.addAll(displayEventActivities);
        }
        notifyPropertyChanged(BR.displayedEventActivities);
        notifyPropertyChanged(BR.eventTimes);
    }

    /**
     * Shifts the instant by the target zone's offset minus the device's default offset, so
     * formatting the result in the default zone shows the target zone's wall-clock time. Example:
     * with the device at GMT+01:00 and a target of GMT-05:00, 15:00 GMT becomes 09:00 GMT, which
     * the device prints as 10:00, the target's local time.
     */
    public static Date changeTimezoneOfDate(Date dateTime, TimeZone toTimeZone) {
        TimeZone fromTimeZone =TimeZone.getDefault();

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);

        calendar.setTimeInMillis(calendar.getTimeInMillis() - fromTimeZone.getOffset(calendar.getTimeInMillis()) + toTimeZone.getOffset(calendar.getTimeInMillis()));

        final Calendar calendarReturn = Calendar.getInstance();
        calendarReturn.setTimeInMillis(calendar.getTimeInMillis());

        return calendarReturn.getTime();
    }
}
