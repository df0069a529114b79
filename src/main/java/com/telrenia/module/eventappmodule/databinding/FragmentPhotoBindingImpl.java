/*
 * Keeps the photo detail layout in step with its PhotoViewModel through a three-bit dirty mask:
 * 0x1 for a new or wholly changed model, 0x2 for a fanCam change notice, 0x4 for invalidateAll.
 * executeBindings takes and clears the mask under the lock and rereads photoPath and fanCam. It
 * then calls CameraRollPhotoFragment.onPhotoPathAvailable for the image and onFanCamAvailable for
 * the share view. A fanCam notice alone refreshes the share view but not the image.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;

/**
 * Binds the photo detail layout to a PhotoViewModel: the photo path feeds the image and the share
 * view, and the share view is activated once photo.fanCam (observable) has loaded.
 */
public class FragmentPhotoBindingImpl extends FragmentPhotoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id; the share view, like the others, comes from its binding
     * tag, which the constructor then clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public FragmentPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the photo model; the share view from slot 2 becomes the public
        // sharing field.
        super(bindingComponent, root, 1
            , (com.pelvalia.thuzifancam.ui_sharing.ShareView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.sharing.setTag(null);
        setRootTag(root);
        // Leaves only 0x4, which passes both the 0x5 and 0x7 checks, so the first pass binds image
        // and share view with null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.photo == variableId) {
            setPhoto((com.pelvalia.thuzifancam.ui_gallery.PhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPhoto(@Nullable com.pelvalia.thuzifancam.ui_gallery.PhotoViewModel Photo) {
        // Observed as field 0, so its change notices come back to onChangePhoto.
        updateRegistration(0, Photo);
        this.mPhoto = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.photo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePhoto((com.pelvalia.thuzifancam.ui_gallery.PhotoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhoto(com.pelvalia.thuzifancam.ui_gallery.PhotoViewModel Photo, int fieldId) {
        // A whole-object notice sets 0x1 and a fanCam notice sets 0x2; any other property,
        // photoPath included, is ignored, so a new path shows only once the model is set again or
        // reports all fields changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.fanCam) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // photo
        com.pelvalia.thuzifancam.ui_gallery.PhotoViewModel photo = mPhoto;
        // photo.photoPath
        java.lang.String photoPhotoPath = null;
        // photo.fanCam
        com.pelvalia.thuzifancam.models.FanCam photoFanCam = null;

        // Both getters run whenever any bit is set, even if only the share view will refresh.
        if ((dirtyFlags & 0x7L) != 0) {



                if (photo != null) {
                    // read photo.photoPath
                    photoPhotoPath = photo.getPhotoPath();
                    // read photo.fanCam
                    photoFanCam = photo.getFanCam();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Reached on mask 0x5, the model and invalidate bits; flags of just 0x2 skip this call
            // but pass the 0x7 check below.
            com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoFragment.onPhotoPathAvailable(this.mboundView1, photoPhotoPath);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The share view takes the path as well, so it refreshes on any of the three bits.
            com.pelvalia.thuzifancam.ui_gallery.CameraRollPhotoFragment.onFanCamAvailable(this.sharing, photoFanCam, photoPhotoPath);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): photo
        flag 1 (0x2L): photo.fanCam
        flag 2 (0x4L): null
    flag mapping end*/
}
