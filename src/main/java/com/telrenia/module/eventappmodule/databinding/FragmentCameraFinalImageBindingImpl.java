/*
 * Binds a CameraFinalImageViewModel to a layout that has a done button, a photo ImageView, a share
 * Switch and a ShareView inside a RelativeLayout root. Setting the view model, directly or through
 * setVariable, registers it as observed field 0, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears those bits under the object lock.
 * If either bit was set, it reads the done-button and background elements from the view model and
 * hands them to ElementBindingAdapters.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;
import com.telrenia.module.eventappmodule.R;

public class FragmentCameraFinalImageBindingImpl extends FragmentCameraFinalImageBinding {

    /**
     * The layout has no included layouts, so mapBindings gets nothing to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 are views found only by their ids. Slots 0 and 1 are filled from the
        // binding tags on the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.finalImagePhoto, 2);
        sViewsWithIds.put(R.id.finalImageShareSwitch, 3);
        sViewsWithIds.put(R.id.sharing, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCameraFinalImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 5 must cover the highest slot index used, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCameraFinalImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only one observable is tracked: the view model,
        // registered in slot 0 by updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Switch) bindings[3]
            , (com.pelvalia.thuzifancam.ui_sharing.ShareView) bindings[4]
            );
        // mapBindings has already consumed the binding tags, so they are cleared from the two
        // expression views.
        this.finalImageDoneButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so that later lookups on that view return this same
        // instance.
        setRootTag(root);
        // Marks everything dirty at once, so the first executeBindings pushes null elements to the
        // views even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any earlier bits are replaced by bit 0x2. That bit
                // alone still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidation until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.finalImage, so a caller can tell the variable
        // does not belong to this layout. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.finalImage == variableId) {
            setFinalImage((com.pelvalia.thuzifancam.ui_capture.CameraFinalImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFinalImage(@Nullable com.pelvalia.thuzifancam.ui_capture.CameraFinalImageViewModel FinalImage) {
        // Moves the change listener from the previous view model to the new one in slot 0. Passing
        // null leaves nothing observed.
        updateRegistration(0, FinalImage);
        this.mFinalImage = FinalImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.finalImage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFinalImage((com.pelvalia.thuzifancam.ui_capture.CameraFinalImageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFinalImage(com.pelvalia.thuzifancam.ui_capture.CameraFinalImageViewModel FinalImage, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty. Any single-property id
        // returns false and schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside one lock means a setter that runs after this
            // block sets new bits and gets its own pass, so no change is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // finalImage
        com.pelvalia.thuzifancam.ui_capture.CameraFinalImageViewModel finalImage = mFinalImage;
        // finalImage.doneButton
        com.pelvalia.thuzicore.models.elements.ButtonElement finalImageDoneButton = null;
        // finalImage.background
        com.pelvalia.thuzicore.models.elements.GraphicElement finalImageBackground = null;
        // finalImage != null
        boolean finalImageJavaLangObjectNull = false;

        // 0x3 covers bit 0 (view model set or changed) and bit 1 (invalidateAll). For example,
        // after setFinalImage alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the elements are
        // re-read.
        if ((dirtyFlags & 0x3L) != 0) {
            finalImageJavaLangObjectNull = (finalImage) != (null);
            // With a null view model both elements stay null, and the adapters below still receive
            // those nulls.
            if (finalImageJavaLangObjectNull) {


                finalImageDoneButton = finalImage.getDoneButton();
                finalImageBackground = finalImage.getBackground();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.finalImageDoneButton, finalImageDoneButton);
                // The background graphic is applied to the root RelativeLayout, not to the photo
                // view.
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView0, finalImageBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): finalImage
        flag 1 (0x2L): null
    flag mapping end*/
}
