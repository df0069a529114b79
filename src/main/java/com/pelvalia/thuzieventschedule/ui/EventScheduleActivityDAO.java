/*
 * Routes data requests to the repository that matches the requested model class. It hands over one
 * listener, which receives results or failure on the repositories' background threads.
 */
package com.pelvalia.thuzieventschedule.ui;

import com.pelvalia.thuzieventschedule.models.EventActivity;
import com.pelvalia.thuzieventschedule.models.EventSchedule;
import com.pelvalia.thuzieventschedule.repositories.EventActivityRepository;
import com.pelvalia.thuzieventschedule.repositories.EventScheduleRepository;

import java.util.List;

public class EventScheduleActivityDAO {
    /**
     * Set this before calling getData, because requests made while it is null still run but
     * deliver nothing.
     */
    private EventScheduleActivityDAOListener listener = null;

    public EventScheduleActivityDAO() {

    }
    public void setEventScheduleActivityDAOListener(EventScheduleActivityDAOListener myListener) {
        this.listener = myListener;
    }

    public void getData(Class type, String eventScheduleId) {
        // Any class other than EventSchedule is ignored without notice, and the other overload
        // handles EventActivity.
        if(type == EventSchedule.class) {
            EventScheduleRepository.getEventScheduleAsync(eventScheduleId, listener);
        }
    }

    public void getData(Class type) {
        if (type == EventActivity.class) {
            EventActivityRepository.getEventActivitiesAsync(listener);
        }
    }

    public interface EventScheduleActivityDAOListener{
        public void onDataLoaded(EventSchedule eventSchedule);
        public void onDataLoaded(List<EventActivity> eventActivities);
        public void onDataLoadedFailed(EventSchedule eventSchedule);
    }
}
