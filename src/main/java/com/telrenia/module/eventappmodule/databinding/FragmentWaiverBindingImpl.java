/*
 * Pushes five elements of a WaiverViewModel into the views of fragment_waiver: two graphics, two
 * labels and the accept button. Pending work is tracked in mDirtyFlags under synchronized(this).
 * setWaiver and invalidateAll set bits and request a rebind, and executeBindings later takes the
 * bits, clears them and applies the view model through ElementBindingAdapters. The view model is
 * never registered for change callbacks, so changes inside it reach the views only when setWaiver
 * or invalidateAll is called again.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters;
import com.pelvalia.thuziuserreg.viewmodels.WaiverViewModel;

public class FragmentWaiverBindingImpl extends FragmentWaiverBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views looked up by id, so every bound view is found by its
        // binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public FragmentWaiverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the tagged views into a five-slot array: root 0, image 1, the two
        // text views 2 and 3, and the accept button 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWaiverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing is observed. Slot 4, the accept button,
        // goes to the base class field.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing each tag once the view is held in a field returns the views' tags to null.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.userRegWaiverAcceptButton.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh flag. executeBindings tests mask 0x3, so either this
                // bit or the waiver bit 0x1 rebinds all five views.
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
        // Only the waiver variable is accepted. Any other id returns false so the caller can tell
        // it was not taken.
        if (BR.waiver == variableId) {
            setWaiver((WaiverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWaiver(@Nullable WaiverViewModel Waiver) {
        this.mWaiver = Waiver;
        synchronized(this) {
            // OR-ing in 0x1 keeps a pending full-refresh bit set rather than overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.waiver);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setWaiver during this pass sets
            // a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that the whole pass works on one view model.
        WaiverViewModel waiver = mWaiver;
        GraphicElement waiverBackground = null;
        GraphicElement waiverHeader = null;
        ButtonElement waiverAcceptButton = null;
        LabelElement waiverTitle = null;
        LabelElement waiverBodyText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model all five locals stay null and are still passed to the
                // adapters, so what the views show then is decided by ElementBindingAdapters.
                if (waiver != null) {
                    // read waiver.background
                    waiverBackground = waiver.getBackground();
                    // read waiver.header
                    waiverHeader = waiver.getHeader();
                    // read waiver.acceptButton
                    waiverAcceptButton = waiver.getAcceptButton();
                    // read waiver.title
                    waiverTitle = waiver.getTitle();
                    // read waiver.bodyText
                    waiverBodyText = waiver.getBodyText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The background goes to the root RelativeLayout, the header to the ImageView, and the
            // title and body to the two TextViews.
            ElementBindingAdapters.bindGraphicElement(this.mboundView0, waiverBackground);
            ElementBindingAdapters.bindGraphicElement(this.mboundView1, waiverHeader);
            ElementBindingAdapters.bindLabelElement(this.mboundView2, waiverTitle);
            ElementBindingAdapters.bindLabelElement(this.mboundView3, waiverBodyText);
            ElementBindingAdapters.bindButtonElement(this.userRegWaiverAcceptButton, waiverAcceptButton);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): waiver
        flag 1 (0x2L): null
    flag mapping end*/
}
