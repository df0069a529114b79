/*
 * Holds typed references to the views of the user registration form layout and the FormViewModel
 * variable bound to them, on top of ViewDataBinding. Instances come from the static inflate and
 * bind methods, which pass R.layout.fragment_form and a binding component, the default one unless
 * given, to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The model is kept in
 * mUserRegForm. setUserRegForm is abstract so the concrete subclass controls how a new model is
 * observed and applied to the views, and getUserRegForm only returns the field.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuziuserreg.viewmodels.FormViewModel;

public abstract class FragmentFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText txtUserRegFormFirstName;
    @NonNull
    public final TextView userRegFormTitle;
    @NonNull
    public final CheckBox chkUserRegFormCommunicationOptIn;
    @NonNull
    public final Button userRegFormSubmitButton;
    @NonNull
    public final ImageView userRegFormHeader;
    @NonNull
    public final EditText txtUserRegFormEmail;
    @NonNull
    public final EditText txtUserRegFormLastName;
    @NonNull
    public final EditText txtUserRegFormZip;
    @Bindable
    protected FormViewModel mUserRegForm;

    /**
     * The parameter order differs from the field declaration order; each argument is assigned by
     * name, so the caller must pass views in this parameter order.
     */
    protected FragmentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  CheckBox chkUserRegFormCommunicationOptIn, EditText txtUserRegFormEmail,
                                  EditText txtUserRegFormFirstName, EditText txtUserRegFormLastName,
                                  EditText txtUserRegFormZip, ImageView userRegFormHeader,
                                  Button userRegFormSubmitButton, TextView userRegFormTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chkUserRegFormCommunicationOptIn = chkUserRegFormCommunicationOptIn;
        this.txtUserRegFormEmail = txtUserRegFormEmail;
        this.txtUserRegFormFirstName = txtUserRegFormFirstName;
        this.txtUserRegFormLastName = txtUserRegFormLastName;
        this.txtUserRegFormZip = txtUserRegFormZip;
        this.userRegFormHeader = userRegFormHeader;
        this.userRegFormSubmitButton = userRegFormSubmitButton;
        this.userRegFormTitle = userRegFormTitle;
    }

    /**
     * Implemented by the subclass, which knows which observer slot and update bits a new form
     * model affects.
     */
    public abstract void setUserRegForm(@Nullable FormViewModel userRegForm);

    @Nullable
    public FormViewModel getUserRegForm() {
        return mUserRegForm;
    }

    /**
     * Delegates to the four-argument overload with the default binding component, so both paths
     * inflate the same way.
     */
    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_form against root, attaching only when attachToRoot is
        // true, and returns the binding for that layout; the cast narrows the generic result.
        return (FragmentFormBinding) ViewDataBinding
                .<FragmentFormBinding>inflateInternal(inflater, R.layout.fragment_form, root, attachToRoot,
                        component);
    }

    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
        // A null root and false attachToRoot return the view unattached, without layout params
        // from a parent, so the caller must add it to a container.
        return (FragmentFormBinding) ViewDataBinding
                .<FragmentFormBinding>inflateInternal(inflater, R.layout.fragment_form, null, false, component);
    }

    /**
     * Binds to an already inflated view, which must be the root of fragment_form for this binding
     * type to come back.
     */
    public static FragmentFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated use {@link #bind(View)}.
     */
    @Deprecated
    public static FragmentFormBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the inherited static ViewDataBinding.bind(component, view, layoutId) to get the
        // binding for this view and layout.
        return (FragmentFormBinding) bind(component, view, R.layout.fragment_form);
    }
}
