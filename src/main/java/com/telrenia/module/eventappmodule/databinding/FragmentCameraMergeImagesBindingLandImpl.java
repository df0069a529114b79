/*
 * A second concrete FragmentCameraMergeImagesBinding with the same slot layout, dirty bits and
 * adapter targets as FragmentCameraMergeImagesBindingImpl. Only the order of the getter and
 * adapter calls differs, and each adapter call targets a different view. Setting the view model
 * registers it in observed slot 0 and sets bit 0x1, invalidateAll sets bit 0x2, and
 * executeBindings rebinds all seven elements whenever either bit is present.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;
import com.telrenia.module.eventappmodule.R;

public class FragmentCameraMergeImagesBindingLandImpl extends FragmentCameraMergeImagesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 and 8 hold the photo and overlay views, which are found by id and receive no
        // element.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mergeImagesPhoto, 7);
        sViewsWithIds.put(R.id.mergeImagesOverlay, 8);
    }

    public FragmentCameraMergeImagesBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-slot array, and every index cast below must lie between 0 and
        // 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCameraMergeImagesBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, 1 the instructional overlay, 2 the controls
        // container, 3 done, 4 previous, 5 next and 6 the caption. These casts fail if the layout
        // puts a different view type in a slot.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.github.piasy.biv.view.BigImageView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the expression views' binding tags after mapBindings has read them. Views found
        // by id are left untouched.
        this.changeOverlayCaption.setTag(null);
        this.doneBtn.setTag(null);
        this.instructionalOverlay.setTag(null);
        this.mergeImagesControlsContainer.setTag(null);
        this.nextOverlayButton.setTag(null);
        this.previousOverlayButton.setTag(null);
        this.rellaymrg.setTag(null);
        // Registers this instance on the root so lookups on that view return it.
        setRootTag(root);
        // Schedules the first full bind, which runs with a null view model unless setMerge is
        // called before it executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than ORs, the flags with 0x2, which still selects every element
                // in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.merge is accepted. Any other id returns false, and a value of the wrong type
        // fails at the cast.
        boolean variableSet = true;
        if (BR.merge == variableId) {
            setMerge((com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMerge(@Nullable com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesViewModel Merge) {
        // Moves observation from the old view model to the new one in slot 0 before the field is
        // replaced.
        updateRegistration(0, Merge);
        this.mMerge = Merge;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that the merge variable changed, and then a rebind is
        // requested.
        notifyPropertyChanged(BR.merge);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other local field id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMerge((com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMerge(com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesViewModel Merge, int fieldId) {
        // A change event naming one property is ignored. Only BR._all sets bit 0x1 and returns
        // true.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags inside the same lock as the read keeps bits set later by setMerge
            // for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // merge.doneButton
        com.pelvalia.thuzicore.models.elements.ButtonElement mergeDoneButton = null;
        // merge.nextOverlayButton
        com.pelvalia.thuzicore.models.elements.ButtonElement mergeNextOverlayButton = null;
        // merge.instructionalOverlay
        com.pelvalia.thuzicore.models.elements.GraphicElement mergeInstructionalOverlay = null;
        // merge.changeOverlayCaption
        com.pelvalia.thuzicore.models.elements.LabelElement mergeChangeOverlayCaption = null;
        // merge.background
        com.pelvalia.thuzicore.models.elements.GraphicElement mergeBackground = null;
        // merge
        com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesViewModel merge = mMerge;
        // merge.previousOverlayButton
        com.pelvalia.thuzicore.models.elements.ButtonElement mergePreviousOverlayButton = null;
        // merge.buttonBar
        com.pelvalia.thuzicore.models.elements.GraphicElement mergeButtonBar = null;
        // merge != null
        boolean mergeJavaLangObjectNull = false;

        // Example: after setMerge alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the elements are
        // re-read. Zero flags skip both blocks.
        if ((dirtyFlags & 0x3L) != 0) {
            mergeJavaLangObjectNull = (merge) != (null);
            // With no view model, all seven locals stay null and the adapters receive nulls.
            if (mergeJavaLangObjectNull) {


                mergeDoneButton = merge.getDoneButton();
                mergeNextOverlayButton = merge.getNextOverlayButton();
                mergeInstructionalOverlay = merge.getInstructionalOverlay();
                mergeChangeOverlayCaption = merge.getChangeOverlayCaption();
                mergeBackground = merge.getBackground();
                mergePreviousOverlayButton = merge.getPreviousOverlayButton();
                mergeButtonBar = merge.getButtonBar();
            }
        }
        // The same 0x3 mask as above, so elements are pushed exactly when they were re-read.
        if ((dirtyFlags & 0x3L) != 0) {

                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.doneBtn, mergeDoneButton);
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.nextOverlayButton, mergeNextOverlayButton);
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.instructionalOverlay, mergeInstructionalOverlay);
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.changeOverlayCaption, mergeChangeOverlayCaption);
                // The background graphic is applied to the root ConstraintLayout.
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.rellaymrg, mergeBackground);
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.previousOverlayButton, mergePreviousOverlayButton);
                // The button-bar graphic is applied to the RelativeLayout that holds the controls.
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mergeImagesControlsContainer, mergeButtonBar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): merge
        flag 1 (0x2L): null
    flag mapping end*/
}
