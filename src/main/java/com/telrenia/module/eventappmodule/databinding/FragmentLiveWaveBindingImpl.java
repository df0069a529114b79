/*
 * One-way binding of a live-wave screen (a root frame, an animated image and a status text) to a
 * LiveWaveListenViewModel. setLiveWave and the model's property notifications each set a bit in
 * mDirtyFlags and ask for a rebind. executeBindings then reads only the properties whose bits are
 * set and calls just the adapters that depend on them. Every bit test also includes 0x1 (new model
 * or change to all properties) and 0x80 (invalidateAll), so those two bits refresh everything.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.BR;

public class FragmentLiveWaveBindingImpl extends FragmentLiveWaveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 means the model was replaced or all properties changed, 0x2 background, 0x4
     * animationImage, 0x8 animationType, 0x10 animationDuration, 0x20 status, 0x40 statusText, and
     * 0x80 a full rebind. The initial -1 is replaced by 0x80 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    private final ImageView animationImageView;

    @NonNull
    private final TextView statusTextView;

    public FragmentLiveWaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the three tagged views: index 0 is the root frame, 1 the image and 2 the status
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentLiveWaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observable is tracked, the view model at local field id 0, and no views are
        // handed to the superclass.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.animationImageView = (android.widget.ImageView) bindings[1];
        this.animationImageView.setTag(null);
        this.statusTextView = (android.widget.TextView) bindings[2];
        this.statusTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so setting it alone reruns every
                // adapter.
                mDirtyFlags = 0x80L;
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
        // Accepts only BR.liveWave. Any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.liveWave == variableId) {
            setLiveWave((com.pelvalia.livewave.viewmodels.LiveWaveListenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveWave(@Nullable com.pelvalia.livewave.viewmodels.LiveWaveListenViewModel LiveWave) {
        // Observation at local field id 0 moves to the new model before the field is replaced, so
        // its later notifications arrive in onChangeLiveWave.
        updateRegistration(0, LiveWave);
        this.mLiveWave = LiveWave;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.liveWave);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveWave((com.pelvalia.livewave.viewmodels.LiveWaveListenViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveWave(com.pelvalia.livewave.viewmodels.LiveWaveListenViewModel LiveWave, int fieldId) {
        // Each recognized property maps to its own bit. For example, a status notification sets
        // 0x20, and since only the 0xa1 mask contains it, the next pass re-binds just the label
        // styling of statusTextView. Unrecognized property ids return false and cause no rebind.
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
        else if (fieldId == BR.animationImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.animationType) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.animationDuration) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.statusText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
            // Takes and clears the bits under the lock in one step, so notifications arriving
            // during the pass stay queued for the next one.
            mDirtyFlags = 0;
        }
        com.pelvalia.livewave.viewmodels.LiveWaveListenViewModel liveWave = mLiveWave;
        com.pelvalia.thuzicore.models.elements.GraphicElement liveWaveAnimationImage = null;
        java.lang.String liveWaveAnimationType = null;
        int liveWaveAnimationDuration = 0;
        com.pelvalia.thuzicore.models.elements.GraphicElement liveWaveBackground = null;
        com.pelvalia.thuzicore.models.elements.LabelElement liveWaveStatus = null;
        java.lang.String liveWaveStatusText = null;

        if ((dirtyFlags & 0xffL) != 0) {


            // 0x99 covers 0x8 and 0x10 as well as 0x1 and 0x80, so a change to either the
            // animation type or the duration re-reads both, and they are applied together.
            if ((dirtyFlags & 0x99L) != 0) {

                    // With no model, the type stays null and the duration 0, and these defaults
                    // are still passed to applyAnimation.
                    if (liveWave != null) {
                        // read liveWave.animationType
                        liveWaveAnimationType = liveWave.getAnimationType();
                        // read liveWave.animationDuration
                        liveWaveAnimationDuration = liveWave.getAnimationDuration();
                    }
            }
            if ((dirtyFlags & 0x83L) != 0) {

                    if (liveWave != null) {
                        // read liveWave.background
                        liveWaveBackground = liveWave.getBackground();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (liveWave != null) {
                        // read liveWave.statusText
                        liveWaveStatusText = liveWave.getStatusText();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {

                    if (liveWave != null) {
                        // read liveWave.animationImage
                        liveWaveAnimationImage = liveWave.getAnimationImage();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (liveWave != null) {
                        // read liveWave.status
                        liveWaveStatus = liveWave.getStatus();
                    }
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.rootLayout, liveWaveBackground);
        }
        // The image's graphic is bound before applyAnimation runs on the same view.
        if ((dirtyFlags & 0x85L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.animationImageView, liveWaveAnimationImage);
        }
        if ((dirtyFlags & 0x99L) != 0) {

            com.pelvalia.livewave.ui.LiveWaveListenFragment.applyAnimation(this.animationImageView, liveWaveAnimationType, liveWaveAnimationDuration);
        }
        // statusTextView gets label styling from status (0x20) and its text from statusText
        // (0x40). On a full pass both run, with the text set after the styling.
        if ((dirtyFlags & 0xa1L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.statusTextView, liveWaveStatus);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, liveWaveStatusText);
        }
    }
}
