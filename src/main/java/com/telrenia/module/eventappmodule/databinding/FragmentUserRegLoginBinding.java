/*
 * Holds the views of the user-registration login layout: a header image, three text views, and
 * email and Facebook-style image buttons. It also holds a bindable UserRegLoginViewModel slot. The
 * subclass implements setUserRegLogin and reads mUserRegLogin when it binds. Static factories
 * inflate or bind R.layout.fragment_user_reg_login, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuziuserreg.viewmodels.UserRegLoginViewModel;

public abstract class FragmentUserRegLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton fakeFbLoginButton;

  @NonNull
  public final ImageButton userRegLoginEmailButton;

  @NonNull
  public final ImageView userRegLoginHeader;

  @NonNull
  public final TextView userRegLoginSubTitle;

  @NonNull
  public final TextView userRegLoginTitleLine2;

  @NonNull
  public final TextView userRegTextView;

  /**
   * Written only through setUserRegLogin in the subclass; it may be null, and the bindings then
   * pass null elements to the adapters.
   */
  @Bindable
  protected UserRegLoginViewModel mUserRegLogin;

  /**
   * The subclass passes the views it cast from the mapped bindings array, in this parameter order.
   */
  protected FragmentUserRegLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton fakeFbLoginButton, ImageButton userRegLoginEmailButton,
      ImageView userRegLoginHeader, TextView userRegLoginSubTitle, TextView userRegLoginTitleLine2,
      TextView userRegTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fakeFbLoginButton = fakeFbLoginButton;
    this.userRegLoginEmailButton = userRegLoginEmailButton;
    this.userRegLoginHeader = userRegLoginHeader;
    this.userRegLoginSubTitle = userRegLoginSubTitle;
    this.userRegLoginTitleLine2 = userRegLoginTitleLine2;
    this.userRegTextView = userRegTextView;
  }

  /**
   * Returns the last model passed to setUserRegLogin, or null if none has been set yet.
   */
  @Nullable
  public UserRegLoginViewModel getUserRegLogin() {
    return mUserRegLogin;
  }

  @NonNull
  public static FragmentUserRegLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserRegLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentUserRegLoginBinding>inflateInternal(inflater, R.layout.fragment_user_reg_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserRegLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserRegLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is not attached anywhere.
    return ViewDataBinding.<FragmentUserRegLoginBinding>inflateInternal(inflater, R.layout.fragment_user_reg_login, null, false, component);
  }

  public static FragmentUserRegLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserRegLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id on an already-inflated view.
    return (FragmentUserRegLoginBinding)bind(component, view, R.layout.fragment_user_reg_login);
  }

  /**
   * The implementation stores the model, marks the views dirty and requests a rebind.
   */
  public abstract void setUserRegLogin(@Nullable UserRegLoginViewModel userRegLogin);
}
