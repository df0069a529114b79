/*
 * Abstract binding for the walkthroughpage layout. It holds only a bindable
 * WalkthroughPageViewModel and exposes no view fields. A concrete subclass supplies
 * setWalkthroughPage and the binding of the page's views. The static inflate overloads build a new
 * view tree from R.layout.walkthroughpage, with or without a parent, while bind wraps a view that
 * already exists. The shorter forms pass DataBindingUtil.getDefaultComponent().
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
import com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughPageViewModel;

public abstract class WalkthroughpageBinding extends ViewDataBinding {
  /**
   * Stored by the subclass; getWalkthroughPage returns null until a page view model is set.
   */
  @Bindable
  protected WalkthroughPageViewModel mWalkthroughPage;

  /**
   * With no view fields to fill, this constructor only forwards the component, root and local
   * field count to ViewDataBinding.
   */
  protected WalkthroughpageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Each inflate call yields a separate binding, so every inflated page holds its own view model
   * through this setter.
   */
  public abstract void setWalkthroughPage(@Nullable WalkthroughPageViewModel walkthroughPage);

  @Nullable
  public WalkthroughPageViewModel getWalkthroughPage() {
    return mWalkthroughPage;
  }

  @NonNull
  public static WalkthroughpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static WalkthroughpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller adds
    // getRoot() itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.walkthroughpage, root, attachToRoot, component);
  }

  @NonNull
  public static WalkthroughpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static WalkthroughpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root stays detached until the caller adds it to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.walkthroughpage, null, false, component);
  }

  public static WalkthroughpageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalkthroughpageBinding bind(@NonNull View view, @Nullable Object component) {
    // This is for a view that is already inflated: the layout id tells bind which binding to build
    // before the cast.
    return (WalkthroughpageBinding)bind(component, view, R.layout.walkthroughpage);
  }
}
