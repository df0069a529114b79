/*
 * Abstract binding for the walkthrough screen layout. It exposes the page indicator, the next,
 * previous and skip buttons, the ViewPager and the button bar as public final views, and holds the
 * bindable WalkthroughViewModel. A concrete subclass supplies setWalkthrough and the binding
 * logic. Every static inflate and bind overload resolves to R.layout.fragment_walkthrough_layout,
 * and the shorter forms pass DataBindingUtil.getDefaultComponent() as the component.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughViewModel;
import com.viewpagerindicator.CirclePageIndicator;

public abstract class FragmentWalkthroughLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CirclePageIndicator circles;

  @NonNull
  public final Button nextbutton;

  @NonNull
  public final Button previousbutton;

  @NonNull
  public final Button skipbutton;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final RelativeLayout walkthroughButtonBar;

  /**
   * Set by the subclass; getWalkthrough returns null until a view model has been set.
   */
  @Bindable
  protected WalkthroughViewModel mWalkthrough;

  /**
   * The subclass has already looked up the views, so this constructor only stores them. The
   * subclass must pass them in this parameter order, because each slot's cast decides which field
   * receives which view.
   */
  protected FragmentWalkthroughLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CirclePageIndicator circles, Button nextbutton, Button previousbutton,
      Button skipbutton, ViewPager viewpager, RelativeLayout walkthroughButtonBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circles = circles;
    this.nextbutton = nextbutton;
    this.previousbutton = previousbutton;
    this.skipbutton = skipbutton;
    this.viewpager = viewpager;
    this.walkthroughButtonBar = walkthroughButtonBar;
  }

  /**
   * The implementation in this module also registers the view model for property-change callbacks,
   * so the buttons and indicator follow its later changes.
   */
  public abstract void setWalkthrough(@Nullable WalkthroughViewModel walkthrough);

  @Nullable
  public WalkthroughViewModel getWalkthrough() {
    return mWalkthrough;
  }

  @NonNull
  public static FragmentWalkthroughLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to the parent. With false, the parent only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentWalkthroughLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_walkthrough_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWalkthroughLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentWalkthroughLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root stays detached until the caller adds getRoot() to a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_walkthrough_layout, null, false, component);
  }

  public static FragmentWalkthroughLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalkthroughLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This is for a view that is already inflated: the layout id tells bind which binding to build
    // before the cast.
    return (FragmentWalkthroughLayoutBinding)bind(component, view, R.layout.fragment_walkthrough_layout);
  }
}
