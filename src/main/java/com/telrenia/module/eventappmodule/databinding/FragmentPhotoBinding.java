/*
 * Declares the typed handle for the photo detail layout: it exposes the share view as a field,
 * holds the bindable photo model and leaves setPhoto to the subclass. The static inflate and bind
 * methods all go through ViewDataBinding with R.layout.fragment_photo. They differ only in parent,
 * attach flag and binding component; the forms without a component use DataBindingUtil's default
 * one.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzifancam.ui_gallery.PhotoViewModel;
import com.pelvalia.thuzifancam.ui_sharing.ShareView;

/**
 * Generated binding for fragment_photo, the photo detail screen: the photo and its share view,
 * with a PhotoViewModel variable.
 */
public abstract class FragmentPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ShareView sharing;

  @Bindable
  protected PhotoViewModel mPhoto;

  protected FragmentPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShareView sharing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sharing = sharing;
  }

  /**
   * An implementation stores the model, observes it and asks for a rebind.
   */
  public abstract void setPhoto(@Nullable PhotoViewModel photo);

  @Nullable
  public PhotoViewModel getPhoto() {
    return mPhoto;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; attachToRoot true adds the
    // inflated layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoBinding>inflateInternal(inflater, R.layout.fragment_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoBinding>inflateInternal(inflater, R.layout.fragment_photo, null, false, component);
  }

  public static FragmentPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_photo layout.
    return (FragmentPhotoBinding)bind(component, view, R.layout.fragment_photo);
  }
}
