/*
 * Declares the binding for the fragment_camera_merge_images layout. It exposes one final field per
 * bound view and keeps the current CameraMergeImagesViewModel in mMerge. Static inflate and bind
 * methods return whichever concrete subclass the data binding library maps to the layout. The
 * subclasses implement setMerge, and the shared constructor assigns every view exactly once.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.piasy.biv.view.BigImageView;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesViewModel;

public abstract class FragmentCameraMergeImagesBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeOverlayCaption;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final ImageView instructionalOverlay;

  @NonNull
  public final RelativeLayout mergeImagesControlsContainer;

  @NonNull
  public final ImageView mergeImagesOverlay;

  @NonNull
  public final BigImageView mergeImagesPhoto;

  @NonNull
  public final Button nextOverlayButton;

  @NonNull
  public final Button previousOverlayButton;

  @NonNull
  public final ConstraintLayout rellaymrg;

  /**
   * Holds the last view model passed to setMerge. It stays null until a subclass setter stores
   * one.
   */
  @Bindable
  protected CameraMergeImagesViewModel mMerge;

  /**
   * _localFieldCount tells the base class how many observables the subclass will register. The
   * view arguments arrive in the order the subclass pulls them from its bindings array.
   */
  protected FragmentCameraMergeImagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView changeOverlayCaption, Button doneBtn,
      ImageView instructionalOverlay, RelativeLayout mergeImagesControlsContainer,
      ImageView mergeImagesOverlay, BigImageView mergeImagesPhoto, Button nextOverlayButton,
      Button previousOverlayButton, ConstraintLayout rellaymrg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeOverlayCaption = changeOverlayCaption;
    this.doneBtn = doneBtn;
    this.instructionalOverlay = instructionalOverlay;
    this.mergeImagesControlsContainer = mergeImagesControlsContainer;
    this.mergeImagesOverlay = mergeImagesOverlay;
    this.mergeImagesPhoto = mergeImagesPhoto;
    this.nextOverlayButton = nextOverlayButton;
    this.previousOverlayButton = previousOverlayButton;
    this.rellaymrg = rellaymrg;
  }

  /**
   * Implementations store the view model, observe it for changes and schedule a rebind.
   */
  public abstract void setMerge(@Nullable CameraMergeImagesViewModel merge);

  @Nullable
  public CameraMergeImagesViewModel getMerge() {
    // Returns null when no view model has been set yet or when null was set.
    return mMerge;
  }

  @NonNull
  public static FragmentCameraMergeImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component configured for DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraMergeImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. Otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentCameraMergeImagesBinding>inflateInternal(inflater, R.layout.fragment_camera_merge_images, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCameraMergeImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraMergeImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is detached and gets no parent
    // layout parameters.
    return ViewDataBinding.<FragmentCameraMergeImagesBinding>inflateInternal(inflater, R.layout.fragment_camera_merge_images, null, false, component);
  }

  /**
   * For a view that is already inflated. It must be the root of fragment_camera_merge_images.
   */
  public static FragmentCameraMergeImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraMergeImagesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the concrete class for the layout, so this cast narrows the result to the
    // shared abstract type.
    return (FragmentCameraMergeImagesBinding)bind(component, view, R.layout.fragment_camera_merge_images);
  }
}
