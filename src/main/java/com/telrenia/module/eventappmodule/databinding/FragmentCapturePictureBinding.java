/*
 * Declares the binding for the fragment_capture_picture layout, with a CameraView preview,
 * capture, flash and flip buttons, an overlay image, a SeekBar and a TextView inside a
 * RelativeLayout. It keeps the current CapturePictureViewModel in mCapture, which a subclass fills
 * through setCapture. The static inflate and bind methods hand back the concrete binding that the
 * library maps to this layout.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzifancam.ui_capture.CapturePictureViewModel;

public abstract class FragmentCapturePictureBinding extends ViewDataBinding {
  @NonNull
  public final CameraView cameraPreview;

  @NonNull
  public final Button captureButton;

  @NonNull
  public final RelativeLayout captureRelativLayout;

  @NonNull
  public final Button flash;

  @NonNull
  public final Button flipCameraButton;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textView8;

  /**
   * Last view model given to setCapture. It is null until one is set.
   */
  @Bindable
  protected CapturePictureViewModel mCapture;

  /**
   * The subclass passes each view pulled from its bindings array, plus the number of observables
   * it will register. Every field is assigned here once.
   */
  protected FragmentCapturePictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CameraView cameraPreview, Button captureButton,
      RelativeLayout captureRelativLayout, Button flash, Button flipCameraButton, ImageView overlay,
      SeekBar seekBar, TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.captureButton = captureButton;
    this.captureRelativLayout = captureRelativLayout;
    this.flash = flash;
    this.flipCameraButton = flipCameraButton;
    this.overlay = overlay;
    this.seekBar = seekBar;
    this.textView8 = textView8;
  }

  /**
   * Implementations store the view model, observe it and schedule a rebind.
   */
  public abstract void setCapture(@Nullable CapturePictureViewModel capture);

  @Nullable
  public CapturePictureViewModel getCapture() {
    return mCapture;
  }

  @NonNull
  public static FragmentCapturePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCapturePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout becomes a child of root. Otherwise root only
    // provides layout parameters.
    return ViewDataBinding.<FragmentCapturePictureBinding>inflateInternal(inflater, R.layout.fragment_capture_picture, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCapturePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCapturePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned view is detached and has no parent layout parameters.
    return ViewDataBinding.<FragmentCapturePictureBinding>inflateInternal(inflater, R.layout.fragment_capture_picture, null, false, component);
  }

  /**
   * For a view already inflated from fragment_capture_picture. That view must be the layout's
   * root.
   */
  public static FragmentCapturePictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCapturePictureBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the concrete binding for the layout id, and the cast narrows it to this
    // abstract type.
    return (FragmentCapturePictureBinding)bind(component, view, R.layout.fragment_capture_picture);
  }
}
