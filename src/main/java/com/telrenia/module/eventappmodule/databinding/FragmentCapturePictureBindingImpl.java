/*
 * Binds a CapturePictureViewModel to a capture screen and styles three buttons from ButtonElement
 * values through ElementBindingAdapters.bindButtonElement. Setting the model observes it in slot
 * 0, so its property changes reach onFieldChange. There they become bits in mDirtyFlags, and a
 * rebind is requested. executeBindings takes and clears those bits, reads from the model only the
 * elements the bits call for, and applies them. Flag 0 means a new or wholly changed model, flag 1
 * means only flashButton changed, and flag 2 means a full refresh.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;
import com.telrenia.module.eventappmodule.R;

public class FragmentCapturePictureBindingImpl extends FragmentCapturePictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without a binding tag are found by id. The number is the view's slot in the array
        // that mapBindings returns, after the tagged views in slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cameraPreview, 4);
        sViewsWithIds.put(R.id.overlay, 5);
        sViewsWithIds.put(R.id.seekBar, 6);
        sViewsWithIds.put(R.id.textView8, 7);
    }

    public FragmentCapturePictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCapturePictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved: slot 0, used by setCapture and onFieldChange for the
        // view model.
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
        // Clears the tags on the four views that mapBindings found by tag, leaving those tags null
        // once the views are bound.
        this.captureButton.setTag(null);
        this.captureRelativLayout.setTag(null);
        this.flash.setTag(null);
        this.flipCameraButton.setTag(null);
        setRootTag(root);
        // Requests a full pass, so every button is bound at least once, with null elements if no
        // model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits instead of adding to them. 0x4 falls inside both the
                // 0x7 and 0x5 masks, so flag 2 alone selects every read and every bind.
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
        // Moves slot 0 to the new model, so that model's property changes are reported to
        // onFieldChange.
        updateRegistration(0, Capture);
        this.mCapture = Capture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies anyone observing this binding's own capture property, then schedules the pass
        // that reads the new model.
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
        // A change to the whole model marks flag 0, which makes executeBindings re-read all three
        // elements.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.flashButton) {
            // A flashButton change marks only flag 1, so only the flash button is rebound. Any
            // other property id returns false and schedules nothing.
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
            // Copying and clearing the bits under the lock means a change that arrives while views
            // are being bound sets fresh bits for the next pass.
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

            // Example: after a flashButton change, dirtyFlags is 0x2. 0x2 & 0x7 is nonzero, so the
            // flash element is read. 0x2 & 0x5 is zero, so the capture and flip elements stay null
            // and are not applied below.
            if (((dirtyFlags & 0x5L) != 0)) {
                    // read capture.getCaptureButton()
                    captureCaptureButton = (capture) != null ? capture.getCaptureButton() : null;
                    // read capture.getFlipCameraButton()
                    captureFlipCameraButton = (capture) != null ? capture.getFlipCameraButton() : null;
            }
        }
        // Uses the same mask as the read block above, so null defaults reach the views only when
        // the reads actually ran; with a null model, every button gets a null element.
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
