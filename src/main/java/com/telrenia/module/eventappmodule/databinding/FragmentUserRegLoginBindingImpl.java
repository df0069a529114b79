/*
 * Binds a UserRegLoginViewModel to the login screen by passing its eight elements to
 * ElementBindingAdapters. The model is stored but never registered as an observable field (the
 * local field count is 0), so the views refresh only after setUserRegLogin or invalidateAll sets a
 * dirty bit, not when the model's properties change. Each pass reads all eight properties together
 * and writes all eight views together.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuziuserreg.viewmodels.UserRegLoginViewModel;

public class FragmentUserRegLoginBindingImpl extends FragmentUserRegLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views: mapBindings locates every view through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Slot 7 of the bindings array; it receives the footer button element.
     */
    @NonNull
    private final android.widget.Button mboundView7;

    public FragmentUserRegLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots: the root ScrollView in slot 0 and the seven other bound views in
        // slots 1–7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentUserRegLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the model is not observed, unlike the photo-list binding.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears each view's binding tag now that the view is held in a field.
        this.fakeFbLoginButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.userRegLoginEmailButton.setTag(null);
        this.userRegLoginHeader.setTag(null);
        this.userRegLoginSubTitle.setTag(null);
        this.userRegLoginTitleLine2.setTag(null);
        this.userRegTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and 0x1 is set by setUserRegLogin; executeBindings
                // tests 0x3, so either bit rebinds all views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the userRegLogin id is accepted; any other id returns false.
        if (BR.userRegLogin == variableId) {
            setUserRegLogin((UserRegLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserRegLogin(@Nullable UserRegLoginViewModel UserRegLogin) {
        // There is no updateRegistration call, so later property changes in the model do not mark
        // the views dirty.
        this.mUserRegLogin = UserRegLogin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that the userRegLogin property changed.
        notifyPropertyChanged(BR.userRegLogin);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change can ever request a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter call during the pass schedules a
        // new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvalia.thuziuserreg.viewmodels.UserRegLoginViewModel userRegLogin = mUserRegLogin;
        LabelElement userRegLoginTitleLine1 = null;
        LabelElement userRegLoginTitleLine2 = null;
        GraphicElement userRegLoginBackground = null;
        GraphicElement userRegLoginHeader = null;
        ButtonElement userRegLoginFooterButton = null;
        ButtonElement userRegLoginEmailButton = null;
        ButtonElement userRegLoginFacebookButton = null;
        LabelElement userRegLoginSubTitle = null;

        // With a null model every element stays null, and the adapters below still receive those
        // nulls.
        if ((dirtyFlags & 0x3L) != 0) {
                if (userRegLogin != null) {
                    // read userRegLogin.titleLine1
                    userRegLoginTitleLine1 = userRegLogin.getTitleLine1();
                    // read userRegLogin.titleLine2
                    userRegLoginTitleLine2 = userRegLogin.getTitleLine2();
                    // read userRegLogin.background
                    userRegLoginBackground = userRegLogin.getBackground();
                    // read userRegLogin.header
                    userRegLoginHeader = userRegLogin.getHeader();
                    // read userRegLogin.footerButton
                    userRegLoginFooterButton = userRegLogin.getFooterButton();
                    // read userRegLogin.emailButton
                    userRegLoginEmailButton = userRegLogin.getEmailButton();
                    // read userRegLogin.facebookButton
                    userRegLoginFacebookButton = userRegLogin.getFacebookButton();
                    // read userRegLogin.subTitle
                    userRegLoginSubTitle = userRegLogin.getSubTitle();
                }
        }
        // Every view is written whenever either bit is set; this binding tracks no per-property
        // bits.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.fakeFbLoginButton, userRegLoginFacebookButton);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView0, userRegLoginBackground);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.mboundView7, userRegLoginFooterButton);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.userRegLoginEmailButton, userRegLoginEmailButton);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.userRegLoginHeader, userRegLoginHeader);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.userRegLoginSubTitle, userRegLoginSubTitle);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.userRegLoginTitleLine2, userRegLoginTitleLine2);
            // userRegTextView shows titleLine1, while the field named userRegLoginTitleLine2 shows
            // titleLine2.
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.userRegTextView, userRegLoginTitleLine1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
