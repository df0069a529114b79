/*
 * Exposes the views of the camera final-image layout, namely a done button, a photo image view, a
 * share switch and a ShareView, together with the CameraFinalImageViewModel bound to them. The
 * static inflate and bind methods either build the layout or wrap an existing view, and return the
 * concrete subclass. That subclass implements setFinalImage, and getFinalImage returns whatever
 * mFinalImage holds, which is null until a model is stored there.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzifancam.ui_capture.CameraFinalImageViewModel;
import com.pelvalia.thuzifancam.ui_sharing.ShareView;

public abstract class FragmentCameraFinalImageBinding extends ViewDataBinding {
  @NonNull
  public final Button finalImageDoneButton;

  @NonNull
  public final ImageView finalImagePhoto;

  @NonNull
  public final Switch finalImageShareSwitch;

  @NonNull
  public final ShareView sharing;

  /**
   * Only a subclass can write this field; getFinalImage returns it unchanged.
   */
  @Bindable
  protected CameraFinalImageViewModel mFinalImage;

  /**
   * The subclass looks up the four views and passes them in this order: done button, photo, share
   * switch, ShareView. _localFieldCount sizes the base class's table of observed objects.
   */
  protected FragmentCameraFinalImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button finalImageDoneButton, ImageView finalImagePhoto,
      Switch finalImageShareSwitch, ShareView sharing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finalImageDoneButton = finalImageDoneButton;
    this.finalImagePhoto = finalImagePhoto;
    this.finalImageShareSwitch = finalImageShareSwitch;
    this.sharing = sharing;
  }

  /**
   * Abstract, so storing the model and pushing its values into the views is left to the subclass.
   */
  public abstract void setFinalImage(@Nullable CameraFinalImageViewModel finalImage);

  @Nullable
  public CameraFinalImageViewModel getFinalImage() {
    return mFinalImage;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was registered.
   */
  @NonNull
  public static FragmentCameraFinalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies the
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentCameraFinalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraFinalImageBinding>inflateInternal(inflater, R.layout.fragment_camera_final_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCameraFinalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent and no attaching, the caller gets a detached root whose layout parameters
   * LayoutInflater has not resolved.
   */
  @NonNull
  @Deprecated
  public static FragmentCameraFinalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraFinalImageBinding>inflateInternal(inflater, R.layout.fragment_camera_final_image, null, false, component);
  }

  public static FragmentCameraFinalImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_camera_final_image; the layout id tells the
   * library which binding class to build for that view.
   */
  @Deprecated
  public static FragmentCameraFinalImageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCameraFinalImageBinding)bind(component, view, R.layout.fragment_camera_final_image);
  }
}
