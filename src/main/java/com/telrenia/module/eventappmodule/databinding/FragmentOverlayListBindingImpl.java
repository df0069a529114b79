/*
 * Keeps the overlay list layout in step with its OverlaySelectorViewModel through a dirty-flag
 * bitmask. Setting the model, or a whole-object change notice from it, sets bit 0x1; invalidateAll
 * sets 0x2; both ask for a rebind. executeBindings takes and clears the flags under the lock and,
 * when either bit is set, reads background and header and hands each to
 * ElementBindingAdapters.bindGraphicElement.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;
import com.telrenia.module.eventappmodule.R;

/**
 * Binds the overlay list layout to an OverlaySelectorViewModel: background on the root and the
 * header image; the list itself is set up by the fragment.
 */
public class FragmentOverlayListBindingImpl extends FragmentOverlayListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the RecyclerView is found by id; it lands in slot 2 of the bindings array, after
        // the root at 0 and the header image at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.overlayList, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public FragmentOverlayListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three is the bindings array size, matching slots 0 to 2 read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOverlayListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: just the view model, registered as field 0
        // in setOverlayListLayout.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Leaves only the 0x2 bit, so the first pass still binds both views, with nulls, before
        // any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; after construction that is at least 0x2 until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id gets false, telling the caller this layout has no such variable.
        if (BR.overlayListLayout == variableId) {
            setOverlayListLayout((com.pelvalia.thuzifancam.ui_capture.OverlaySelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOverlayListLayout(@Nullable com.pelvalia.thuzifancam.ui_capture.OverlaySelectorViewModel OverlayListLayout) {
        // Observed as field 0, so its change notices come back through onFieldChange.
        updateRegistration(0, OverlayListLayout);
        this.mOverlayListLayout = OverlayListLayout;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.overlayListLayout);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOverlayListLayout((com.pelvalia.thuzifancam.ui_capture.OverlaySelectorViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverlayListLayout(com.pelvalia.thuzifancam.ui_capture.OverlaySelectorViewModel OverlayListLayout, int fieldId) {
        // Only a whole-object notice marks the binding dirty; notices for single properties such
        // as background are ignored, so the views refresh when the model reports all fields
        // changed or is set again.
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // overlayListLayout
        com.pelvalia.thuzifancam.ui_capture.OverlaySelectorViewModel overlayListLayout = mOverlayListLayout;
        // overlayListLayout.background
        com.pelvalia.thuzicore.models.elements.GraphicElement overlayListLayoutBackground = null;
        // overlayListLayout.header
        com.pelvalia.thuzicore.models.elements.GraphicElement overlayListLayoutHeader = null;

        // Mask 0x3 covers both the model bit and the invalidate bit, so either one rereads the
        // model.
        if ((dirtyFlags & 0x3L) != 0) {



                if (overlayListLayout != null) {
                    // read overlayListLayout.background
                    overlayListLayoutBackground = overlayListLayout.getBackground();
                    // read overlayListLayout.header
                    overlayListLayoutHeader = overlayListLayout.getHeader();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model both views get null, e.g. after setOverlayListLayout(null).
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView0, overlayListLayoutBackground);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView1, overlayListLayoutHeader);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): overlayListLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
