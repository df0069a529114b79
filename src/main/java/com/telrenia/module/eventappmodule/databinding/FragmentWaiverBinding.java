/*
 * Abstract binding for the fragment_waiver layout. It exposes the accept button as a public final
 * view and holds the bindable WaiverViewModel, while a concrete subclass supplies setWaiver and
 * the logic that binds the view model to the views. Each static inflate and bind overload hands
 * off to ViewDataBinding.inflateInternal or bind with R.layout.fragment_waiver. They differ only
 * in whether a parent, an attach flag and a binding component are passed, and the shorter forms
 * fill in DataBindingUtil.getDefaultComponent().
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuziuserreg.viewmodels.WaiverViewModel;

public abstract class FragmentWaiverBinding extends ViewDataBinding {
  @NonNull
  public final Button userRegWaiverAcceptButton;

  /**
   * Protected so the subclass's setWaiver can store into it; getWaiver reads it back and returns
   * null until a view model has been set.
   */
  @Bindable
  protected WaiverViewModel mWaiver;

  protected FragmentWaiverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button userRegWaiverAcceptButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userRegWaiverAcceptButton = userRegWaiverAcceptButton;
  }

  public abstract void setWaiver(@Nullable WaiverViewModel waiver);

  @Nullable
  public WaiverViewModel getWaiver() {
    return mWaiver;
  }

  @NonNull
  public static FragmentWaiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters. With true, the inflated
    // root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentWaiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_waiver, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentWaiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment the view tree comes back detached, and the caller must
    // add getRoot() to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_waiver, null, false, component);
  }

  public static FragmentWaiverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaiverBinding bind(@NonNull View view, @Nullable Object component) {
    // This is for a view that is already inflated: the layout id tells bind which binding to
    // build, and the result is cast to this type.
    return (FragmentWaiverBinding)bind(component, view, R.layout.fragment_waiver);
  }
}
