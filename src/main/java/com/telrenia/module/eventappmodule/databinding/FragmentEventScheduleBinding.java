/*
 * Holds typed references to the views of the event schedule layout, plus the
 * EventScheduleViewModel variable that drives them, on top of ViewDataBinding. Callers get an
 * instance only through the static inflate and bind methods. Each of them passes
 * R.layout.fragment_event_schedule and a binding component, which is
 * DataBindingUtil.getDefaultComponent() unless one is given, to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The view model lives in mEventSchedule. setEventSchedule is left abstract
 * so the concrete subclass decides how a new model is observed and pushed into the views, while
 * getEventSchedule only returns the stored field.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel;

/**
 * Abstract: the concrete subclass maps the inflated views into the final fields below and
 * implements setEventSchedule, so instances come from inflate or bind rather than from new.
 */
public abstract class FragmentEventScheduleBinding extends ViewDataBinding {
    @NonNull
    public final ListView eventListView;
    @NonNull
    public final View eventScheduleButtonUnderline;
    @NonNull
    public final RecyclerView eventScheduleDateBar;
    @NonNull
    public final LinearLayout eventScheduleFilterButtonBar;
    @NonNull
    public final RecyclerView eventScheduleTimeBar;
    @NonNull
    public final TextView eventScheduleTitle;
    @NonNull
    public final View myEventsButtonUnderline;
    @Bindable
    protected EventScheduleViewModel mEventSchedule;

    /**
     * The subclass supplies each view already cast to its type, in this parameter order, and
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass will
     * register.
     */
    protected FragmentEventScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ListView eventListView, View eventScheduleButtonUnderline,
                                           RecyclerView eventScheduleDateBar, LinearLayout eventScheduleFilterButtonBar,
                                           RecyclerView eventScheduleTimeBar, TextView eventScheduleTitle,
                                           View myEventsButtonUnderline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventListView = eventListView;
        this.eventScheduleButtonUnderline = eventScheduleButtonUnderline;
        this.eventScheduleDateBar = eventScheduleDateBar;
        this.eventScheduleFilterButtonBar = eventScheduleFilterButtonBar;
        this.eventScheduleTimeBar = eventScheduleTimeBar;
        this.eventScheduleTitle = eventScheduleTitle;
        this.myEventsButtonUnderline = myEventsButtonUnderline;
    }

    /**
     * Only the subclass knows which observer slot and dirty bits a new model affects, so it
     * implements this.
     */
    public abstract void setEventSchedule(@Nullable EventScheduleViewModel eventSchedule);

    @Nullable
    public EventScheduleViewModel getEventSchedule() {
        return mEventSchedule;
    }

    @NonNull
    public static FragmentEventScheduleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the process-wide default component, so both
        // paths share one inflation route.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    @NonNull
    public static FragmentEventScheduleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout against root and attaches it only when attachToRoot
        // is true, then returns the binding created for that layout id; the cast is needed because
        // the generic return is widened.
        return (FragmentEventScheduleBinding) ViewDataBinding
                .<FragmentEventScheduleBinding>inflateInternal(inflater, R.layout.fragment_event_schedule, root,
                        attachToRoot, component);
    }

    @NonNull
    public static FragmentEventScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form but with no parent, so the view is returned unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    @NonNull
    public static FragmentEventScheduleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated root gets no layout params from a
        // parent; the caller must add it to a container itself.
        return (FragmentEventScheduleBinding) ViewDataBinding
                .<FragmentEventScheduleBinding>inflateInternal(inflater, R.layout.fragment_event_schedule, null,
                        false, component);
    }

    /**
     * Binds to a view that was already inflated; the view must be the root of
     * fragment_event_schedule, or the layout-id lookup below cannot produce this binding type.
     */
    public static FragmentEventScheduleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated use {@link #bind(View)}.
     */
    @Deprecated
    public static FragmentEventScheduleBinding bind(@NonNull View view,
                                                    @Nullable Object component) {
        // Resolves to the inherited static ViewDataBinding.bind(component, view, layoutId), which
        // returns the binding for that view and layout.
        return (FragmentEventScheduleBinding) bind(component, view, R.layout.fragment_event_schedule);
    }
}
