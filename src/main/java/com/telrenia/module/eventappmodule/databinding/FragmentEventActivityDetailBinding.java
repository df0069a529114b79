/*
 * Holds the three id-mapped views and the EventActivityDetailViewModel variable used by bindings
 * of the fragment_event_activity_detail layout, and leaves setEventActivityDetail to a subclass.
 * The static inflate and bind methods inflate that layout, or attach to an existing view of it,
 * through the ViewDataBinding helpers and cast the result to this type. The variants without a
 * binding component pass DataBindingUtil.getDefaultComponent() on to the deprecated variants that
 * take one.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.R;

public abstract class FragmentEventActivityDetailBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout activityDetailButtonBar;
    @NonNull
    public final android.widget.RelativeLayout activityDetailNavBar;
    @NonNull
    public final android.widget.ScrollView eventDetailScrollView;
    // variables
    @Bindable
    protected com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel mEventActivityDetail;

    /**
     * The views arrive already located. _localFieldCount tells the base class how many observable
     * slots the subclass will register.
     */
    protected FragmentEventActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout activityDetailButtonBar
        , android.widget.RelativeLayout activityDetailNavBar
        , android.widget.ScrollView eventDetailScrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityDetailButtonBar = activityDetailButtonBar;
        this.activityDetailNavBar = activityDetailNavBar;
        this.eventDetailScrollView = eventDetailScrollView;
    }
    public abstract void setEventActivityDetail(@Nullable com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel EventActivityDetail);
    /**
     * Returns the mEventActivityDetail field, which stays null until a subclass stores a model in
     * it.
     */
    @Nullable
    public com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel getEventActivityDetail() {
        return mEventActivityDetail;
    }
    @NonNull
    public static FragmentEventActivityDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When root is given, it supplies layout parameters; with attachToRoot true, the inflated
        // layout is also added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEventActivityDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentEventActivityDetailBinding)inflateInternal(inflater, R.layout.fragment_event_activity_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEventActivityDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEventActivityDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and attachToRoot false, so the returned root view is unattached and
        // gets no layout parameters from a parent.
        return (FragmentEventActivityDetailBinding)inflateInternal(inflater, R.layout.fragment_event_activity_detail, null, false, bindingComponent);
    }
    public static FragmentEventActivityDetailBinding bind(@NonNull android.view.View view) {
        // view must be the root of an inflated fragment_event_activity_detail layout; the result
        // is cast to this type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEventActivityDetailBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (FragmentEventActivityDetailBinding)bind(bindingComponent, view, R.layout.fragment_event_activity_detail);
    }
}
