/*
 * Two-way binding between a registration form layout (four text fields, an opt-in checkbox, four
 * field background images, a header, a title and a submit button) and the FormViewModel held in
 * mUserRegForm. Setting the view model, or a property notification from it, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes those bits, reads the view model
 * and pushes values and element styling into the views. In the other direction, the five
 * InverseBindingListener fields are installed on the first binding pass and copy user edits back
 * through the view model's setters. Every read and write of mDirtyFlags is inside
 * synchronized(this), so flag updates from notification callbacks cannot interleave with a binding
 * pass taking the flags.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuziuserreg.viewmodels.FormViewModel;

public class FragmentFormBindingImpl extends FragmentFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Runs when the checkbox's checked state changes and stores the new state in the view model.
     * When no view model is set, the edit is dropped and only the view holds it.
     */
    private InverseBindingListener chkUserRegFormCommunicationOptInandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.communicationsOptIn
            //         is viewModel.setCommunicationsOptIn((boolean) callbackArg_0)
            boolean callbackArg_0 = chkUserRegFormCommunicationOptIn.isChecked();
            FormViewModel viewModel = mUserRegForm;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setCommunicationsOptIn(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Uses the same pattern for the email field. The current text is read through
     * TextViewBindingAdapter.getTextString and goes to setEmail; nothing is written while
     * mUserRegForm is null.
     */
    private InverseBindingListener txtUserRegFormEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.setEmail((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtUserRegFormEmail);
            boolean viewModelJavaLangObjectNull = false;
            FormViewModel viewModel = mUserRegForm;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works as above for the first-name field, feeding setFirstName.
     */
    private InverseBindingListener txtUserRegFormFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.firstName
            //         is viewModel.setFirstName((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtUserRegFormFirstName);
            FormViewModel viewModel = mUserRegForm;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works as above for the last-name field, feeding setLastName.
     */
    private InverseBindingListener txtUserRegFormLastNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.lastName
            //         is viewModel.setLastName((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtUserRegFormLastName);
            FormViewModel viewModel = mUserRegForm;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works as above for the zip field, feeding setZipCode.
     */
    private InverseBindingListener txtUserRegFormZipandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.zipCode
            //         is viewModel.setZipCode((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtUserRegFormZip);
            FormViewModel viewModel = mUserRegForm;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setZipCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // Views
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final ImageView firstNameBackground;

    @NonNull
    private final ImageView lastNameBackground;

    @NonNull
    private final ImageView emailBackground;

    @NonNull
    private final ImageView zipCodeBackground;

    static {
        // Both are null because the layout has no included layouts and no views found by id alone,
        // so mapBindings locates every view through its binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 means the whole view model was replaced or announced a change to all its properties,
     * 0x2 means only communicationsOptIn changed, and 0x4 means a full rebind including listener
     * setup. The field starts with all bits set, but the constructor's invalidateAll call replaces
     * that with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 13 tagged views of the layout into an array indexed by binding tag, then
        // hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding tracks: only the view model, at local
        // field id 0. Eight of the mapped views go to superclass fields; the root and the four
        // background images are kept here.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that mapBindings used to find this view.
        this.chkUserRegFormCommunicationOptIn.setTag(null);
        // Index 0 is the root layout, and indices 3, 5, 7 and 9 are the four field background
        // images.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstNameBackground = (android.widget.ImageView) bindings[3];
        this.firstNameBackground.setTag("FirstName_Background");
        this.lastNameBackground = (android.widget.ImageView) bindings[5];
        this.lastNameBackground.setTag(null);
        this.emailBackground = (android.widget.ImageView) bindings[7];
        this.emailBackground.setTag(null);
        this.zipCodeBackground = (android.widget.ImageView) bindings[9];
        this.zipCodeBackground.setTag(null);
        this.txtUserRegFormEmail.setTag(null);
        this.txtUserRegFormFirstName.setTag(null);
        this.txtUserRegFormLastName.setTag(null);
        this.txtUserRegFormZip.setTag(null);
        this.userRegFormHeader.setTag(null);
        this.userRegFormSubmitButton.setTag(null);
        this.userRegFormTitle.setTag(null);
        // Associates the root view with this binding, then schedules the first pass with every
        // value and listener set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone already triggers every update in
                // executeBindings, because all the 0x7 and 0x5 checks include it, and it is the
                // only bit that installs the change listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x4 left over from construction until the first
            // executeBindings, means the views lag behind the view model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.userRegForm is accepted. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.userRegForm == variableId) {
            setUserRegForm((com.pelvalia.thuziuserreg.viewmodels.FormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserRegForm(@Nullable com.pelvalia.thuziuserreg.viewmodels.FormViewModel UserRegForm) {
        // Moves observation at local field id 0 to the new view model before storing it, so the
        // new model's later notifications reach onFieldChange.
        updateRegistration(0, UserRegForm);
        this.mUserRegForm = UserRegForm;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read every property of the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userRegForm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the view model registered in setUserRegForm. No other id is
        // registered, so anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserRegForm((com.pelvalia.thuziuserreg.viewmodels.FormViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserRegForm(com.pelvalia.thuziuserreg.viewmodels.FormViewModel UserRegForm, int fieldId) {
        // BR._all means the model announced that all properties may have changed, so the full 0x1
        // refresh is queued.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A communicationsOptIn notification sets 0x2, which refreshes only the checkbox.
        // Notifications for any other property return false and queue no rebind, so text and
        // element values changed inside the model reach the views only on a 0x1 or 0x4 pass.
        if (fieldId == BR.communicationsOptIn) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits in one locked step. Bits set by notifications
            // while the views are being updated therefore remain for another pass instead of being
            // erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userRegFormZipCode = null;
        com.pelvalia.thuzicore.models.elements.TextFieldElement userRegFormFirstNameLayout = null;
        com.pelvalia.thuzicore.models.elements.TextFieldElement userRegFormEmailLayout = null;
        com.pelvalia.thuzicore.models.elements.ButtonElement userRegFormSubmitButton = null;
        com.pelvalia.thuziuserreg.viewmodels.FormViewModel userRegForm = mUserRegForm;
        java.lang.String userRegFormEmail = null;
        com.pelvalia.thuzicore.models.elements.TextFieldElement userRegFormZipCodeLayout = null;
        boolean userRegFormCommunicationsOptIn = false;
        java.lang.String userRegFormFirstName = null;
        com.pelvalia.thuzicore.models.elements.LabelElement userRegFormTitle = null;
        java.lang.String userRegFormLastName = null;
        com.pelvalia.thuzicore.models.elements.TextFieldElement userRegFormLastNameLayout = null;
        com.pelvalia.thuzicore.models.elements.GraphicElement userRegFormBackground = null;
        com.pelvalia.thuzicore.models.elements.GraphicElement userRegFormHead = null;

        // When the view model is null, every local keeps its default. The texts are then set to
        // null, the checkbox is unchecked and the element adapters receive null.
        if ((dirtyFlags & 0x7L) != 0) {

            // Everything except the opt-in value is read only for 0x1 or 0x4. For example, a pass
            // with only 0x2 set (0x2 & 0x5 = 0) leaves these locals null and also skips the block
            // that would apply them, so the fields are not blanked.
            if ((dirtyFlags & 0x5L) != 0) {

                if (userRegForm != null) {
                    // read userRegForm.zipCode
                    userRegFormZipCode = userRegForm.getZipCode();
                    // read userRegForm.firstNameLayout
                    userRegFormFirstNameLayout = userRegForm.getFirstNameLayout();
                    // read userRegForm.emailLayout
                    userRegFormEmailLayout = userRegForm.getEmailLayout();
                    // read userRegForm.submitButton
                    userRegFormSubmitButton = userRegForm.getSubmitButton();
                    // read userRegForm.email
                    userRegFormEmail = userRegForm.getEmail();
                    // read userRegForm.zipCodeLayout
                    userRegFormZipCodeLayout = userRegForm.getZipCodeLayout();
                    // read userRegForm.firstName
                    userRegFormFirstName = userRegForm.getFirstName();
                    // read userRegForm.title
                    userRegFormTitle = userRegForm.getTitle();
                    // read userRegForm.lastName
                    userRegFormLastName = userRegForm.getLastName();
                    // read userRegForm.lastNameLayout
                    userRegFormLastNameLayout = userRegForm.getLastNameLayout();
                    // read userRegForm.background
                    userRegFormBackground = userRegForm.getBackground();
                    // read userRegForm.header
                    userRegFormHead = userRegForm.getHeader();
                }
            }
            // The opt-in value is read on any pending bit, because all three bits lead to the
            // checkbox update below.
            if (userRegForm != null) {
                // read userRegForm.communicationsOptIn
                userRegFormCommunicationsOptIn = userRegForm.getCommunicationsOptIn();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chkUserRegFormCommunicationOptIn, userRegFormCommunicationsOptIn);
        }
        // Listeners are attached only on an invalidateAll pass (0x4), which the constructor always
        // schedules. Replacing the view model with setUserRegForm (0x1) leaves them in place, and
        // because they read mUserRegForm at call time, they write to whichever model is current.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chkUserRegFormCommunicationOptIn, (android.widget.CompoundButton.OnCheckedChangeListener)null, chkUserRegFormCommunicationOptInandroidCheckedAttrChanged);
            // Only the inverse listener is passed; the before, on and after text hooks are null,
            // so these watchers exist just to feed the view model setters.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtUserRegFormEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtUserRegFormEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtUserRegFormFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtUserRegFormFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtUserRegFormLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtUserRegFormLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtUserRegFormZip, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtUserRegFormZipandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Each TextFieldElement is applied twice: once to a field's background image and once
            // to the field itself, the latter right after that field's text is set.
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.rootLayout, userRegFormBackground);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindTextFieldElement(this.firstNameBackground, userRegFormFirstNameLayout);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindTextFieldElement(this.lastNameBackground, userRegFormLastNameLayout);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindTextFieldElement(this.emailBackground, userRegFormEmailLayout);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindTextFieldElement(this.zipCodeBackground, userRegFormZipCodeLayout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtUserRegFormEmail, userRegFormEmail);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindTextFieldElement(this.txtUserRegFormEmail, userRegFormEmailLayout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtUserRegFormFirstName, userRegFormFirstName);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindTextFieldElement(this.txtUserRegFormFirstName, userRegFormFirstNameLayout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtUserRegFormLastName, userRegFormLastName);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindTextFieldElement(this.txtUserRegFormLastName, userRegFormLastNameLayout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtUserRegFormZip, userRegFormZipCode);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindTextFieldElement(this.txtUserRegFormZip, userRegFormZipCodeLayout);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.userRegFormHeader, userRegFormHead);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.userRegFormSubmitButton, userRegFormSubmitButton);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.userRegFormTitle, userRegFormTitle);
        }
    }
}
