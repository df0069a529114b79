/*
 * Binds a CameraMergeImagesViewModel to the merge-images layout. The view model supplies seven
 * elements: a label, three buttons and three graphics, each pushed to its own view through
 * ElementBindingAdapters. Setting the view model registers it in observed slot 0, ORs in dirty bit
 * 0x1 and requests a rebind, while invalidateAll replaces the flags with bit 0x2. executeBindings
 * swaps the flags out under the lock, then re-reads and rebinds every element when either bit was
 * set, so a change to any one element rebinds all seven.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;
import com.telrenia.module.eventappmodule.R;

public class FragmentCameraMergeImagesBindingImpl extends FragmentCameraMergeImagesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The photo (slot 7) and the overlay (slot 8) are located by id only and take no element
        // from the view model.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mergeImagesPhoto, 7);
        sViewsWithIds.put(R.id.mergeImagesOverlay, 8);
    }

    public FragmentCameraMergeImagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indexes 0 to 8. The array must be at least one larger than the highest index
        // put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCameraMergeImagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot layout: 0 is the root ConstraintLayout, 1 the instructional overlay, 2 the controls
        // container, 3 done, 4 previous, 5 next, 6 the caption, 7 the photo and 8 the overlay. The
        // arguments follow the superclass parameter order, not the slot order.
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
        // Clears the binding tags only on the seven views that carry expressions. The photo and
        // overlay were found by id, so they are left alone.
        this.changeOverlayCaption.setTag(null);
        this.doneBtn.setTag(null);
        this.instructionalOverlay.setTag(null);
        this.mergeImagesControlsContainer.setTag(null);
        this.nextOverlayButton.setTag(null);
        this.previousOverlayButton.setTag(null);
        this.rellaymrg.setTag(null);
        // Because the root is also slot 0, the binding tag is cleared on it through rellaymrg just
        // above.
        setRootTag(root);
        // Forces a full first pass, which binds null elements until setMerge supplies a view
        // model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2. executeBindings treats this the same as a new
                // view model, because both bits fall inside 0x3.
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
        // Any id other than BR.merge returns false and changes nothing.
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
        // Unregisters the previous view model from slot 0 and registers the new one. With null,
        // nothing is observed, and the next pass binds nulls.
        updateRegistration(0, Merge);
        this.mMerge = Merge;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding itself that its merge variable changed.
        notifyPropertyChanged(BR.merge);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMerge((com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMerge(com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesViewModel Merge, int fieldId) {
        // Only a notification for the whole object marks the binding dirty. A notification naming
        // a single property returns false, and the elements are not re-read.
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
            // Taking and zeroing the flags in one lock lets a concurrent setMerge set fresh bits,
            // which trigger a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // merge
        com.pelvalia.thuzifancam.ui_capture.CameraMergeImagesViewModel merge = mMerge;
        // merge.instructionalOverlay
        com.pelvalia.thuzicore.models.elements.GraphicElement mergeInstructionalOverlay = null;
        // merge.doneButton
        com.pelvalia.thuzicore.models.elements.ButtonElement mergeDoneButton = null;
        // merge.previousOverlayButton
        com.pelvalia.thuzicore.models.elements.ButtonElement mergePreviousOverlayButton = null;
        // merge.background
        com.pelvalia.thuzicore.models.elements.GraphicElement mergeBackground = null;
        // merge.buttonBar
        com.pelvalia.thuzicore.models.elements.GraphicElement mergeButtonBar = null;
        // merge.nextOverlayButton
        com.pelvalia.thuzicore.models.elements.ButtonElement mergeNextOverlayButton = null;
        // merge != null
        boolean mergeJavaLangObjectNull = false;
        // merge.changeOverlayCaption
        com.pelvalia.thuzicore.models.elements.LabelElement mergeChangeOverlayCaption = null;

        // Example: after invalidateAll, dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so all seven getters
        // run even though the view model itself is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            mergeJavaLangObjectNull = (merge) != (null);
            // A null view model skips every getter, so all seven elements reach the adapters as
            // null.
            if (mergeJavaLangObjectNull) {


                mergeInstructionalOverlay = merge.getInstructionalOverlay();
                mergeDoneButton = merge.getDoneButton();
                mergePreviousOverlayButton = merge.getPreviousOverlayButton();
                mergeBackground = merge.getBackground();
                mergeButtonBar = merge.getButtonBar();
                mergeNextOverlayButton = merge.getNextOverlayButton();
                mergeChangeOverlayCaption = merge.getChangeOverlayCaption();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Label, button and graphic elements each go through their own adapter.
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.changeOverlayCaption, mergeChangeOverlayCaption);
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.doneBtn, mergeDoneButton);
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.instructionalOverlay, mergeInstructionalOverlay);
                // The button-bar graphic is applied to the RelativeLayout that holds the controls.
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mergeImagesControlsContainer, mergeButtonBar);
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.nextOverlayButton, mergeNextOverlayButton);
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.previousOverlayButton, mergePreviousOverlayButton);
                // The background graphic is applied to the root ConstraintLayout.
                com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.rellaymrg, mergeBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): merge
        flag 1 (0x2L): null
    flag mapping end*/
}
