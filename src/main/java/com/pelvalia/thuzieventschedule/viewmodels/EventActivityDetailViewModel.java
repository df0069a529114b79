/*
 * Backs the activity detail screen: it steps through a list of activity view models shared with
 * the schedule and styles the page from the schedule's detail template. The constructor registers
 * itself with a new DAO and requests the schedule. When onDataLoaded delivers it, the template is
 * stored and each template-backed property is notified so bound views restyle; until then every
 * layout getter returns null. Next and previous move an index within the list, and toggling adds
 * the current activity to My Events or removes it through that activity's view model.
 */
package com.pelvalia.thuzieventschedule.viewmodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzieventschedule.models.EventActivity;
import com.pelvalia.thuzieventschedule.models.EventActivityDetail;
import com.pelvalia.thuzieventschedule.models.EventSchedule;
import com.pelvalia.thuzieventschedule.ui.EventScheduleActivityDAO;

import java.util.List;

public class EventActivityDetailViewModel extends BaseObservable implements EventScheduleActivityDAO.EventScheduleActivityDAOListener {
    /**
     * When the list is non-empty, the starting index must lie inside it, because the getters index
     * into the list without checking the upper bound.
     */
    public EventActivityDetailViewModel(String eventScheduleId, ObservableArrayList<EventActivityViewModel> eventActivities, int currentEventActivityIndex) {
        _eventActivities = eventActivities;
        _currentEventActivityIndex = currentEventActivityIndex;

        _dao = new EventScheduleActivityDAO();
        _dao.setEventScheduleActivityDAOListener(this);
        _dao.getData(EventSchedule.class, eventScheduleId);
    }

    /**
     * Field initializers run before the constructor body, so the constructor argument always
     * replaces this empty list.
     */
    private ObservableArrayList<EventActivityViewModel> _eventActivities = new ObservableArrayList<>();
    private int _currentEventActivityIndex;
    private EventScheduleActivityDAO _dao;

    private EventActivityDetail _template;
    @Bindable
    public EventActivityViewModel getCurrentEventActivity() {
        // An empty list yields null, so bound views show no activity.
        if (_eventActivities.size() == 0) {
            return null;
        }
        return _eventActivities.get(_currentEventActivityIndex);
    }

    @Bindable
    public GraphicElement getBackground() {
        if (_template == null) { return null; }
        return _template.Background;
    }

    @Bindable
    public GraphicElement getHeader() {
        if (_template == null) { return null; }
        return _template.Header;
    }

    @Bindable
    public LabelElement getTitleLayout() {
        if (_template == null) { return null; }
        return _template.Title;
    }

    @Bindable
    public LabelElement getSubTitleLayout() {
        if (_template == null) { return null; }
        return _template.SubTitle;
    }

    @Bindable
    public LabelElement getBodyTextLayout() {
        if (_template == null) { return null; }
        return _template.BodyText;
    }

    @Bindable
    public ButtonElement getPreviousButtonLayout() {
        if (_template == null) { return null; }
        return _template.PreviousButton;
    }

    @Bindable
    public ButtonElement getNextButtonLayout() {
        if (_template == null) { return null; }
        return _template.NextButton;
    }

    @Bindable
    public ButtonElement getAddRemoveButtonLayout() {
        if (_template == null) { return null; }
        if (_eventActivities.size() == 0) { return null; }

        // Picks the drop button when the current activity is already in My Events, and the add
        // button otherwise.
        return _eventActivities.get(_currentEventActivityIndex).getIsInMyEvents()
                ? _template.DropFromScheduleButton
                : _template.AddToScheduleButton;
    }

    public void toggleSelection()
    {
        if (_eventActivities.size() == 0) { return; }
        _eventActivities.get(_currentEventActivityIndex).toggleSelection();
        // Here only the button layout depends on the My Events flag, so it is the only property
        // notified.
        this.notifyPropertyChanged(BR.addRemoveButtonLayout);
    }

    @Override
    public void onDataLoaded(EventSchedule eventSchedule) {
        // currentEventActivity is not notified because it does not come from the template.
        _template = eventSchedule.DetailTemplate;

        this.notifyPropertyChanged(BR.background);
        this.notifyPropertyChanged(BR.header);
        this.notifyPropertyChanged(BR.titleLayout);
        this.notifyPropertyChanged(BR.subTitleLayout);
        this.notifyPropertyChanged(BR.bodyTextLayout);
        this.notifyPropertyChanged(BR.previousButtonLayout);
        this.notifyPropertyChanged(BR.nextButtonLayout);
        this.notifyPropertyChanged(BR.addRemoveButtonLayout);
    }

    /**
     * An activity-list load leaves this screen unchanged.
     */
    @Override
    public void onDataLoaded(List<EventActivity> eventActivity) { }

    /**
     * A failed load leaves every layout getter returning null.
     */
    @Override
    public void onDataLoadedFailed(EventSchedule eventSchedule) { }

    public void showNextEventActivity() {
        // Stops at the last index: with three activities, index 2 stays at 2. The add/remove
        // button is notified again because its choice follows the activity now shown.
        if (_currentEventActivityIndex < _eventActivities.size() - 1) {
            _currentEventActivityIndex++;

            this.notifyPropertyChanged(BR.currentEventActivity);
            this.notifyPropertyChanged(BR.addRemoveButtonLayout);
        }
    }

    public void showPreviousEventActivity() {
        // Stops at the first activity; the same two properties are notified after a move.
        if (_currentEventActivityIndex > 0) {
            _currentEventActivityIndex--;

            this.notifyPropertyChanged(BR.currentEventActivity);
            this.notifyPropertyChanged(BR.addRemoveButtonLayout);
        }
    }
}
