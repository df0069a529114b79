/*
 * Exposes the title and subtitle text views of the event item layout together with the
 * EventActivityViewModel bound to them. The static inflate and bind methods either build the
 * layout or wrap an existing view, and return the concrete subclass. That subclass implements
 * setEventActivity and writes the model's values into the views, and getEventActivity returns
 * whatever mEventActivity holds.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel;

public abstract class EventItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView eventItemSubtitle;

  @NonNull
  public final TextView eventItemTitle;

  /**
   * Null until a model is set; only the subclass's setEventActivity writes it.
   */
  @Bindable
  protected EventActivityViewModel mEventActivity;

  /**
   * The argument order is subtitle first, then title; the subclass passes the views in that order.
   * _localFieldCount sizes the base class's table of observed objects.
   */
  protected EventItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView eventItemSubtitle, TextView eventItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventItemSubtitle = eventItemSubtitle;
    this.eventItemTitle = eventItemTitle;
  }

  public abstract void setEventActivity(@Nullable EventActivityViewModel eventActivity);

  @Nullable
  public EventActivityViewModel getEventActivity() {
    return mEventActivity;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was registered.
   */
  @NonNull
  public static EventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies the
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static EventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventItemLayoutBinding>inflateInternal(inflater, R.layout.event_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EventItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the returned root is detached and LayoutInflater has not resolved its layout
   * parameters, so the caller has to attach it.
   */
  @NonNull
  @Deprecated
  public static EventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventItemLayoutBinding>inflateInternal(inflater, R.layout.event_item_layout, null, false, component);
  }

  public static EventItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from event_item_layout; the layout id tells the library which
   * binding to build for that view.
   */
  @Deprecated
  public static EventItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (EventItemLayoutBinding)bind(component, view, R.layout.event_item_layout);
  }
}
