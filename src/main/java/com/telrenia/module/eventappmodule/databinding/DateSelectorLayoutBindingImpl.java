/*
 * Keeps the date selector's text, text color, underline color and underline alpha in step with an
 * EventDateViewModel. setEventDate registers the model for change notifications and marks it
 * dirty, and property changes on the model arrive through onFieldChange, which sets narrower dirty
 * bits. executeBindings later takes and clears those bits under the object lock and writes only
 * the views whose bits are set. The constructor ends with invalidateAll, so one full pass always
 * runs first.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzieventschedule.viewmodels.EventDateViewModel;

public class DateSelectorLayoutBindingImpl extends DateSelectorLayoutBinding  {

    /**
     * Both stay null, so mapBindings collects only the three tagged views and no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DateSelectorLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: 0 is the root LinearLayout, 1 the text view and 2
        // the underline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DateSelectorLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the view model is the only observed object, registered at
        // slot 0 in setEventDate.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (View) bindings[2]
            );
        // The tags are cleared once the views are found, and setRootTag stores this binding on the
        // root so that a later bind on the same view can find it.
        this.dateSelectorText.setTag(null);
        this.dateSelectorUnderline.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, and bit 0x10 on its own is enough because every
                // mask tested in executeBindings contains it.
                mDirtyFlags = 0x10L;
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
        // Returns false for any other id, so generic callers can tell the variable does not belong
        // to this layout.
        if (BR.eventDate == variableId) {
            setEventDate((EventDateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventDate(@Nullable EventDateViewModel EventDate) {
        // Moves the change listener from the previous model to this one, so notifications from the
        // old model stop reaching this binding; a null model only removes it.
        updateRegistration(0, EventDate);
        this.mEventDate = EventDate;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model rebinds the text, the text color, the
            // underline color and the alpha.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventDate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the model registered in setEventDate; a true result tells the base class
            // that a rebind is needed.
            case 0 :
                return onChangeEventDate((EventDateViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEventDate(EventDateViewModel EventDate, int fieldId) {
        // BR._all means any property may have changed, and it is handled exactly like a new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.forecolor) {
            synchronized(this) {
                    // One forecolor change sets two bits because it feeds two views. Example: 0x6
                    // & 0x13 = 0x2 and 0x6 & 0x15 = 0x4 are both nonzero, while 0x6 & 0x11 and 0x6
                    // & 0x19 are 0, so the text and the alpha are left alone.
                    mDirtyFlags |= 0x6L;
            }
            return true;
        }
        else if (fieldId == BR.isSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other property, including the date text, returns false; the text changes only
        // through a new model, BR._all or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives while the views
        // are being written sets fresh bits and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model these defaults stand: null text, color 0 (fully transparent in
        // Android's ARGB encoding) for both the text and the underline, and alpha 0.
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxEventDateEventDate = null;
        int androidxDatabindingViewDataBindingSafeUnboxEventDateForecolor = 0;
        float androidxDatabindingViewDataBindingSafeUnboxEventDateIsSelectedViewViewColorFloat = 0f;
        EventDateViewModel eventDate = mEventDate;
        int eventDateForecolorUnderline = 0;
        boolean eventDateIsSelected = false;

        // 0x1f covers bits 0 to 4, which are every bit that notifications and invalidateAll can
        // set.
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x15L) != 0) {
                    if (eventDate != null) {
                        // read eventDate.forecolor
                        eventDateForecolorUnderline = eventDate.getForecolor();
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (eventDate != null) {
                        // read eventDate.isSelected
                        eventDateIsSelected = eventDate.getIsSelected();
                    }
                    dirtyFlags |= eventDateIsSelected ? 0x40L : 0x20L;
                    // the underline is only shown for the selected date
                    androidxDatabindingViewDataBindingSafeUnboxEventDateIsSelectedViewViewColorFloat = eventDateIsSelected ? 1.0f : 0.0f;
                }

            // The same getter is read again here, so the text color and the underline color each
            // depend only on their own bit.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (eventDate != null) {
                        // read eventDate.forecolor
                        androidxDatabindingViewDataBindingSafeUnboxEventDateForecolor = eventDate.getForecolor();
                    }
            }
            if ((dirtyFlags & 0x11L) != 0) {

                    if (eventDate != null) {
                        // read eventDate.eventDate
                        androidxDatabindingViewDataBindingSafeUnboxEventDateEventDate = eventDate.getEventDate();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            this.dateSelectorText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxEventDateForecolor);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.dateSelectorText, androidxDatabindingViewDataBindingSafeUnboxEventDateEventDate);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Converters.convertColorToDrawable wraps the color int in a ColorDrawable so it can
            // serve as the underline's background.
            ViewBindingAdapter.setBackground(this.dateSelectorUnderline, Converters.convertColorToDrawable(eventDateForecolorUnderline));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // View.setAlpha exists only from API level 11, which is why the call is guarded.
            if(getBuildSdkInt() >= 11) { this.dateSelectorUnderline.setAlpha(androidxDatabindingViewDataBindingSafeUnboxEventDateIsSelectedViewViewColorFloat);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventDate
        flag 1 (0x2L): eventDate.forecolor (text color)
        flag 2 (0x4L): eventDate.forecolor (underline background)
        flag 3 (0x8L): eventDate.isSelected
        flag 4 (0x10L): null
        flag 5 (0x20L): eventDate.isSelected == false
        flag 6 (0x40L): eventDate.isSelected == true
    flag mapping end*/
}
