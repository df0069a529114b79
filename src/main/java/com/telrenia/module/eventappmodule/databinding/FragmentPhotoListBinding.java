/*
 * Binds the fragment_photo_list layout to its views and to one view-model variable. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The
 * binding that call returns fills the view fields through the protected constructor. The overloads
 * that take no component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads
 * that take one. Setting the variable is left abstract for the concrete binding, while
 * getPhotoListLayout reads the field back as it is.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoListViewModel;

/**
 * Generated binding for fragment_photo_list: the photo list, its three column selectors and the
 * instructions label, with a CameraRollPhotoListViewModel variable.
 */
public abstract class FragmentPhotoListBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final ImageButton singleColumnSelector;

  @NonNull
  public final ImageButton threeColumnSelector;

  @NonNull
  public final ImageButton twoColumnSelector;

  /**
   * Null until a view model is set through setPhotoListLayout; the getter returns this field
   * unchanged.
   */
  @Bindable
  protected CameraRollPhotoListViewModel mPhotoListLayout;

  /**
   * _localFieldCount goes to ViewDataBinding for the observables the layout's expressions watch;
   * the view arguments are the views taken from the inflated layout.
   */
  protected FragmentPhotoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteTextView, RecyclerView photoList, ImageButton singleColumnSelector,
      ImageButton threeColumnSelector, ImageButton twoColumnSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteTextView = deleteTextView;
    this.photoList = photoList;
    this.singleColumnSelector = singleColumnSelector;
    this.threeColumnSelector = threeColumnSelector;
    this.twoColumnSelector = twoColumnSelector;
  }

  public abstract void setPhotoListLayout(@Nullable CameraRollPhotoListViewModel photoListLayout);

  @Nullable
  public CameraRollPhotoListViewModel getPhotoListLayout() {
    return mPhotoListLayout;
  }

  @NonNull
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The same as the four-argument overload, using the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_photo_list into root, attaching it only when attachToRoot is
    // true, and returns the binding created for that layout.
    return ViewDataBinding.<FragmentPhotoListBinding>inflateInternal(inflater, R.layout.fragment_photo_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root view itself.
    return ViewDataBinding.<FragmentPhotoListBinding>inflateInternal(inflater, R.layout.fragment_photo_list, null, false, component);
  }

  public static FragmentPhotoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_photo_list layout; the binding is created for
    // that layout id and cast to this type.
    return (FragmentPhotoListBinding)bind(component, view, R.layout.fragment_photo_list);
  }
}
