/*
 * Binds a CameraRollPhotoListViewModel to a photo-list screen made of a background container, a
 * button bar, three column-selector buttons and a RecyclerView. Setting the view model, or a
 * change to one of its observable properties, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock, reads only the properties whose
 * bits are set, and pushes them to the views through binding adapters. Clicks on the three
 * selectors come back through _internalCallbackOnClick, which writes the chosen column count into
 * the view model, so a columnCount change can mark the views dirty again.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoListViewModel;

import java.util.ArrayList;

public class FragmentPhotoListBindingImpl extends FragmentPhotoListBinding implements com.telrenia.module.eventappmodule.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the deleteTextView id to slot 6 of the bindings array, so mapBindings can find that
     * view by id; the other views are found by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.deleteTextView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 of the bindings array; it receives the buttonBar graphic, while mboundView0 (slot 0,
     * the root) receives the background graphic.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Carries source id 3, which _internalCallbackOnClick turns into a column count of 3; it is
     * attached to threeColumnSelector.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Carries source id 1 (column count 1) and is attached to singleColumnSelector; mCallback11
     * carries id 2 for twoColumnSelector.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings walks the root view tree and fills a 7-slot array that the private constructor
     * casts into the typed view fields.
     */
    public FragmentPhotoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0 for the view model, which
        // setPhotoListLayout registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding, now that the view is held
        // in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.photoList.setTag(null);
        this.singleColumnSelector.setTag(null);
        this.threeColumnSelector.setTag(null);
        this.twoColumnSelector.setTag(null);
        // Links the root view to this binding so a later lookup on the root returns this instance.
        setRootTag(root);
        // listeners
        mCallback11 = new com.telrenia.module.eventappmodule.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.telrenia.module.eventappmodule.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.telrenia.module.eventappmodule.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view field and listener exists, so the first executeBindings pass
        // can touch all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 is the full-rebind bit, and every mask tested in
                // executeBindings includes it, so each view is rebound and the listeners are
                // attached.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a single property bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the photoListLayout id is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (BR.photoListLayout == variableId) {
            setPhotoListLayout((CameraRollPhotoListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPhotoListLayout(@Nullable CameraRollPhotoListViewModel PhotoListLayout) {
        // Registers the new model as observed field 0, so its property notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, PhotoListLayout);
        this.mPhotoListLayout = PhotoListLayout;
        synchronized(this) {
            // Bit 0x1 means the whole model changed; it is part of every property mask, so all
            // views reread their values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.photoListLayout);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed object; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePhotoListLayout((CameraRollPhotoListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoListLayout(CameraRollPhotoListViewModel PhotoListLayout, int fieldId) {
        // Each property maps to one bit: background 0x2, buttonBar 0x4, singleColumnButton 0x8,
        // columnCount 0x10, twoColumnsButton 0x20, threeColumnsButton 0x40, photos 0x80, and
        // BR._all to 0x1. Returning true asks for a rebind; an unlisted property returns false and
        // is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.background) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.buttonBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.singleColumnButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.columnCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.twoColumnsButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.threeColumnsButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.photos) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change that arrives mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model even if setPhotoListLayout runs
        // meanwhile.
        com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoListViewModel photoListLayout = mPhotoListLayout;
        ButtonElement threeColumnsButtonObj = null;
        ButtonElement singleColumnButtonObj = null;
        GraphicElement buttonBarObj = null;
        int columnCount = 0;
        boolean columnCountInt1Boolean = false;
        boolean columnCountInt3Boolean = false;
        boolean columnCountInt2Boolean = false;
        float columnCountInt1Boolean1Float0Point5f = 0.0f;
        float columnCountInt3Boolean1Float0Point5f = 0.0f;
        float columnCountInt2Boolean1Float0Point5f = 0.0f;
        ButtonElement twoColumnsButtonObj = null;
        ArrayList photosObj = null;
        GraphicElement backgroundObj = null;

        // 0x1ff covers bits 0x1 through 0x100; if none is set, nothing is read and every local
        // keeps its null or 0 default.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: 0x141 is 0x100 | 0x40 | 0x1, so threeColumnsButton is reread on a full
            // rebind, a threeColumnsButton change, or a new model; each mask below follows this
            // pattern with its own property bit.
            if (((dirtyFlags & 0x141L) != 0)) {
                    if (photoListLayout != null) {
                        // read photoListLayout.threeColumnsButton
                        threeColumnsButtonObj = photoListLayout.getThreeColumnsButton();
                    }
            }

            if (((dirtyFlags & 0x109L) != 0)) {
                    if (photoListLayout != null) {
                        // read photoListLayout.singleColumnButton
                        singleColumnButtonObj = photoListLayout.getSingleColumnButton();
                    }
            }

            if (((dirtyFlags & 0x105L) != 0)) {
                    if (photoListLayout != null) {
                        // read photoListLayout.buttonBar
                        buttonBarObj = photoListLayout.getButtonBar();
                    }
            }

            // With a null model, columnCount stays 0, so all three comparisons are false and every
            // selector gets alpha 0.5.
            if (((dirtyFlags & 0x111L) != 0)) {
                    if (photoListLayout != null) {
                        // read photoListLayout.columnCount
                        columnCount = photoListLayout.getColumnCount();
                    }


                    // read columnCount == 1
                    columnCountInt1Boolean = (columnCount) == (1);
                    // read columnCount == 3
                    columnCountInt3Boolean = (columnCount) == (3);
                    // read columnCount == 2
                    columnCountInt2Boolean = (columnCount) == (2);
                // Bits 0x200 through 0x4000 exist only in the local copy and record which side of
                // each comparison was taken; they never reach mDirtyFlags.
                if((dirtyFlags & 0x111L) != 0) {
                    if(columnCountInt1Boolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x111L) != 0) {
                    if(columnCountInt3Boolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x111L) != 0) {
                    if(columnCountInt2Boolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read columnCount == 1 ? 1.0f : 0.5f
                columnCountInt1Boolean1Float0Point5f = ((columnCountInt1Boolean) ? (1.0f) : (0.5f));
                // read columnCount == 3 ? 1.0f : 0.5f
                columnCountInt3Boolean1Float0Point5f = ((columnCountInt3Boolean) ? (1.0f) : (0.5f));
                // read columnCount == 2 ? 1.0f : 0.5f
                columnCountInt2Boolean1Float0Point5f = ((columnCountInt2Boolean) ? (1.0f) : (0.5f));
            }

            if (((dirtyFlags & 0x121L) != 0)) {
                    if (photoListLayout != null) {
                        // read photoListLayout.twoColumnsButton
                        twoColumnsButtonObj = photoListLayout.getTwoColumnsButton();
                    }
            }

            if (((dirtyFlags & 0x181L) != 0)) {
                    if (photoListLayout != null) {
                        // read photoListLayout.photos
                        photosObj = photoListLayout.getPhotos();
                    }
            }

            // A null model leaves backgroundObj null, and that null is still passed to the adapter
            // below.
            if (((dirtyFlags & 0x103L) != 0)) {
                    if (photoListLayout != null) {
                        // read photoListLayout.background
                        backgroundObj = photoListLayout.getBackground();
                    }
            }
        }
        // The update phase tests the same masks as the read phase, so a view is written only when
        // the value it depends on was read in this pass.
        if ((dirtyFlags & 0x103L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView0, backgroundObj);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView1, buttonBarObj);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // The RecyclerView receives the raw count, including 0 when the model is null.
            com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoListFragment.bindColumnCount(this.photoList, columnCount);
            // setAlpha is called only when the build SDK is 11 or higher.
            if (getBuildSdkInt() >= 11) {

                this.singleColumnSelector.setAlpha(columnCountInt1Boolean1Float0Point5f);
                this.threeColumnSelector.setAlpha(columnCountInt3Boolean1Float0Point5f);
                this.twoColumnSelector.setAlpha(columnCountInt2Boolean1Float0Point5f);
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {

            com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoListFragment.bindPhotos(this.photoList, photosObj);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.singleColumnSelector, singleColumnButtonObj);
        }
        // Listeners are attached only on a full rebind, because the three callback objects are
        // final and never change.
        if ((dirtyFlags & 0x100L) != 0) {

            this.singleColumnSelector.setOnClickListener(mCallback10);
            this.threeColumnSelector.setOnClickListener(mCallback12);
            this.twoColumnSelector.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.threeColumnSelector, threeColumnsButtonObj);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.twoColumnSelector, twoColumnsButtonObj);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read at click time; if it is null, the click does nothing.
        com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoListViewModel photoListLayout = mPhotoListLayout;
        // photoListLayout != null
        boolean photoListLayoutJavaLangObjectNull = false;



        // Source ids map directly to column counts: 1, 2 and 3.
        switch (sourceId) {
            case 2: {
                // null checks
                photoListLayoutJavaLangObjectNull = (photoListLayout) != (null);
                if (photoListLayoutJavaLangObjectNull) {
                    photoListLayout.setColumnCount(2);
                }
                break;
            }
            case 3: {
                // null checks
                photoListLayoutJavaLangObjectNull = (photoListLayout) != (null);
                if (photoListLayoutJavaLangObjectNull) {
                    photoListLayout.setColumnCount(3);
                }
                break;
            }
            case 1: {
                // null checks
                photoListLayoutJavaLangObjectNull = (photoListLayout) != (null);
                if (photoListLayoutJavaLangObjectNull) {
                    photoListLayout.setColumnCount(1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
