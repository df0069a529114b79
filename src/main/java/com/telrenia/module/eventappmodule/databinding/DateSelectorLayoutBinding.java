/*
 * Exposes the two views of the date selector layout, a text view and an underline view, together
 * with the EventDateViewModel they display. The static inflate and bind methods either build the
 * layout or wrap an existing view, and return an instance of the concrete subclass. That subclass
 * implements setEventDate and writes the model's values into the views, and getEventDate returns
 * the model held in mEventDate.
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
import com.pelvalia.thuzieventschedule.viewmodels.EventDateViewModel;

public abstract class DateSelectorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateSelectorText;

  @NonNull
  public final View dateSelectorUnderline;

  /**
   * Null until a model is set; only the subclass's setEventDate writes it, and getEventDate
   * returns it unchanged.
   */
  @Bindable
  protected EventDateViewModel mEventDate;

  /**
   * The subclass looks up the views and passes them in as text view, then underline;
   * _localFieldCount sizes the base class's table of observed objects.
   */
  protected DateSelectorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateSelectorText, View dateSelectorUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateSelectorText = dateSelectorText;
    this.dateSelectorUnderline = dateSelectorUnderline;
  }

  public abstract void setEventDate(@Nullable EventDateViewModel eventDate);

  @Nullable
  public EventDateViewModel getEventDate() {
    return mEventDate;
  }

  /**
   * Uses the component registered through DataBindingUtil.setDefaultComponent, which is null
   * unless one was set.
   */
  @NonNull
  public static DateSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies the
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static DateSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DateSelectorLayoutBinding>inflateInternal(inflater, R.layout.date_selector_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DateSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the caller gets a detached root, and LayoutInflater has not resolved its
   * layout parameters against any container.
   */
  @NonNull
  @Deprecated
  public static DateSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DateSelectorLayoutBinding>inflateInternal(inflater, R.layout.date_selector_layout, null, false, component);
  }

  public static DateSelectorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from date_selector_layout; the layout id tells the library which
   * binding class to build for that view.
   */
  @Deprecated
  public static DateSelectorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DateSelectorLayoutBinding)bind(component, view, R.layout.date_selector_layout);
  }
}
