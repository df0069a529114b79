/*
 * Connects a CapturePictureViewModel to a capture layout whose three buttons take their look from
 * ButtonElement values. The model is watched in observable slot 0. Its whole-object and
 * flashButton changes become dirty bits through onChangeCapture, and each change requests a
 * rebind. executeBindings then reads only the elements those bits select and passes them to
 * ElementBindingAdapters.bindButtonElement. Bit 0x1 stands for the model, 0x2 for flashButton
 * alone, and 0x4 for a full refresh.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;
import com.telrenia.module.eventappmodule.R;

public class FragmentCapturePictureBindingLandImpl extends FragmentCapturePictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id-mapped view gets the array slot given here, after slots 0 to 3, which hold the
        // views found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cameraPreview, 4);
        sViewsWithIds.put(R.id.overlay, 5);
        sViewsWithIds.put(R.id.seekBar, 6);
        sViewsWithIds.put(R.id.textView8, 7);
    }

    public FragmentCapturePictureBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCapturePictureBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field slot is the one setCapture registers the view model in.
        super(bindingComponent, root, 1
            , (com.otaliastudios.cameraview.CameraView) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Sets the tags of the four tag-found views to null once they are bound.
        this.captureButton.setTag(null);
        this.captureRelativLayout.setTag(null);
        this.flash.setTag(null);
        this.flipCameraButton.setTag(null);
        setRootTag(root);
        // The first pass binds every button, passing null elements when no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites, not ORs, the bits. 0x4 lies inside both the 0x7 and 0x5 masks of
                // executeBindings, so every element is read and applied.
                mDirtyFlags = 0x4L;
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
        if (BR.capture == variableId) {
            setCapture((com.pelvalia.thuzifancam.ui_capture.CapturePictureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCapture(@Nullable com.pelvalia.thuzifancam.ui_capture.CapturePictureViewModel Capture) {
        // Stops watching the previous model and watches this one in slot 0; null leaves nothing
        // observed.
        updateRegistration(0, Capture);
        this.mCapture = Capture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the capture property change to observers of this binding, then asks for a pass
        // that applies the new model.
        notifyPropertyChanged(BR.capture);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCapture((com.pelvalia.thuzifancam.ui_capture.CapturePictureViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCapture(com.pelvalia.thuzifancam.ui_capture.CapturePictureViewModel Capture, int fieldId) {
        // A whole-model change sets 0x1 and so refreshes all three buttons.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.flashButton) {
            // A flashButton change sets only 0x2 and touches only the flash button. Other property
            // ids return false and request no rebind.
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
            // The bits are swapped out under the lock, so changes made during binding are kept for
            // the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvalia.thuzifancam.ui_capture.CapturePictureViewModel capture = mCapture;
        com.pelvalia.thuzicore.models.elements.ButtonElement captureFlashButton = null;
        com.pelvalia.thuzicore.models.elements.ButtonElement captureCaptureButton = null;
        com.pelvalia.thuzicore.models.elements.ButtonElement captureFlipCameraButton = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    // read capture.getFlashButton()
                    captureFlashButton = (capture) != null ? capture.getFlashButton() : null;

            // Example: a new model gives dirtyFlags 0x1. 0x1 & 0x7 and 0x1 & 0x5 are both nonzero,
            // so all three elements are read; a flashButton change (0x2) passes only the outer
            // test.
            if (((dirtyFlags & 0x5L) != 0)) {
                    // read capture.getCaptureButton()
                    captureCaptureButton = (capture) != null ? capture.getCaptureButton() : null;
                    // read capture.getFlipCameraButton()
                    captureFlipCameraButton = (capture) != null ? capture.getFlipCameraButton() : null;
            }
        }
        // Matches the read mask above, so these two buttons are only rebound with values that were
        // just read.
        if ((dirtyFlags & 0x5L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.captureButton, captureCaptureButton);
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.flipCameraButton, captureFlipCameraButton);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.flash, captureFlashButton);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): capture
        flag 1 (0x2L): capture.flashButton
        flag 2 (0x4L): null
    flag mapping end*/
}
