/*
 * Keeps an event list row in step with an EventActivityViewModel: the title and subtitle text,
 * three graphic elements, the visibility of one container, and a pair of alternative images.
 * setEventActivity registers the model and marks everything dirty. onFieldChange maps each
 * observed property notification to its own dirty bit. executeBindings then takes the bits under
 * the lock, calls only the getters whose bits are set and writes only the matching views.
 * Construction ends with invalidateAll, so the first pass updates every view.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters;
import com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel;

public class EventItemLayoutBindingImpl extends EventItemLayoutBinding  {

    /**
     * Both stay null, so mapBindings collects just the eight tagged views and no included layouts.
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
    private final FrameLayout mboundView0;
    /**
     * Receives the model's background graphic element.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Receives the category1RowHeader graphic element.
     */
    @NonNull
    private final ImageView mboundView2;
    /**
     * Shown when isMyEventsEnabled is true and gone otherwise.
     */
    @NonNull
    private final FrameLayout mboundView5;
    /**
     * Visible and given the listItemSelected graphic when isInMyEvents is true.
     */
    @NonNull
    private final ImageView mboundView6;
    /**
     * The counterpart of mboundView6: visible with the listItemNotSelected graphic when
     * isInMyEvents is false.
     */
    @NonNull
    private final ImageView mboundView7;

    public EventItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root FrameLayout, 1 a LinearLayout, 2 an image, 3 the title, 4 the
        // subtitle, 5 a FrameLayout, and 6 and 7 images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EventItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 4 goes to the subtitle and index 3 to the title, which matches the superclass's
        // (subtitle, title) order; swapping them would swap the two texts on screen.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // The tags are cleared after lookup, and the root is then tagged with this binding so that
        // a later bind on the same root can find it.
        this.eventItemSubtitle.setTag(null);
        this.eventItemTitle.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 alone is enough, because every mask tested in executeBindings
                // contains it, so all view updates run.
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
        boolean variableSet = true;
        // Any other id returns false, so generic callers can see that the variable is not part of
        // this layout.
        if (BR.eventActivity == variableId) {
            setEventActivity((EventActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventActivity(@Nullable EventActivityViewModel EventActivity) {
        // Moves the change listener off the old model and onto the new one, and a null model only
        // removes it. Bit 0x1 is in every mask, so a new model rebinds every view.
        updateRegistration(0, EventActivity);
        this.mEventActivity = EventActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventActivity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the model registered in setEventActivity; returning true asks the base
            // class for a rebind.
            case 0 :
                return onChangeEventActivity((EventActivityViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEventActivity(EventActivityViewModel EventActivity, int fieldId) {
        // BR._all is handled like a new model and refreshes everything, including the title and
        // subtitle.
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
        else if (fieldId == BR.category1RowHeader) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.isMyEventsEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.isInMyEvents) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.listItemSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.listItemNotSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Title, subtitle and any other property have no bit of their own, so a notification for
        // them returns false; the texts change only through a new model, BR._all or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a notification arriving mid-pass sets new
        // bits and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model these defaults stand: null texts and graphic elements and both
        // booleans false, so mboundView5 and mboundView6 end up GONE and mboundView7 VISIBLE.
        GraphicElement eventActivityBackground = null;
        int eventActivityIsMyEventsEnabledViewVISIBLEViewGONE = 0;
        java.lang.String eventActivitySubTitle = null;
        GraphicElement eventActivityCategory1RowHeader = null;
        GraphicElement eventActivityListItemSelected = null;
        java.lang.String eventActivityTitle = null;
        GraphicElement eventActivityListItemNotSelected = null;
        int eventActivityIsInMyEventsViewVISIBLEViewGONE = 0;
        int eventActivityIsInMyEventsViewGONEViewVISIBLE = 0;
        EventActivityViewModel eventActivity = mEventActivity;
        boolean eventActivityIsMyEventsEnabled = false;
        boolean eventActivityIsInMyEvents = false;

        // 0xff covers bits 0 to 7, which are every bit that notifications and invalidateAll can
        // set.
        if ((dirtyFlags & 0xffL) != 0) {

                if ((dirtyFlags & 0x89L) != 0) {

                        if (eventActivity != null) {
                            // read eventActivity.isMyEventsEnabled
                            eventActivityIsMyEventsEnabled = eventActivity.getIsMyEventsEnabled();
                        }
                        dirtyFlags |= eventActivityIsMyEventsEnabled ? 0x800L : 0x400L;

                        // read eventActivity.isMyEventsEnabled ? View.VISIBLE : View.GONE
                        eventActivityIsMyEventsEnabledViewVISIBLEViewGONE = ((eventActivityIsMyEventsEnabled) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0xa1L) != 0) {

                        if (eventActivity != null) {
                            // read eventActivity.listItemSelected
                            eventActivityListItemSelected = eventActivity.getListItemSelected();
                        }
                }
                if ((dirtyFlags & 0x85L) != 0) {

                        if (eventActivity != null) {
                            // read eventActivity.category1RowHeader
                            eventActivityCategory1RowHeader = eventActivity.getCategory1RowHeader();
                        }
                }
                // The title and subtitle are read together under 0x81, which only the model bit
                // 0x1 and the invalidate bit 0x80 reach.
                if ((dirtyFlags & 0x81L) != 0) {

                        if (eventActivity != null) {
                            // read eventActivity.subTitle
                            eventActivitySubTitle = eventActivity.getSubTitle();
                            // read eventActivity.title
                            eventActivityTitle = eventActivity.getTitle();
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (eventActivity != null) {
                            // read eventActivity.listItemNotSelected
                            eventActivityListItemNotSelected = eventActivity.getListItemNotSelected();
                        }
                }
                // One boolean drives two opposite visibilities. With isInMyEvents true,
                // mboundView6 gets VISIBLE and mboundView7 gets GONE, and false gives the reverse,
                // so exactly one of the two is shown.
                if ((dirtyFlags & 0x91L) != 0) {

                        if (eventActivity != null) {
                            // read eventActivity.isInMyEvents
                            eventActivityIsInMyEvents = eventActivity.getIsInMyEvents();
                        }
                        if (eventActivityIsInMyEvents) {
                            dirtyFlags |= 0x200L | 0x2000L;
                        } else {
                            dirtyFlags |= 0x100L | 0x1000L;
                        }

                        // read eventActivity.isInMyEvents ? View.VISIBLE : View.GONE
                        eventActivityIsInMyEventsViewVISIBLEViewGONE = ((eventActivityIsInMyEvents) ? (View.VISIBLE) : (View.GONE));
                        // read eventActivity.isInMyEvents ? View.GONE : View.VISIBLE
                        eventActivityIsInMyEventsViewGONEViewVISIBLE = ((eventActivityIsInMyEvents) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x83L) != 0) {

                        if (eventActivity != null) {
                            // read eventActivity.background
                            eventActivityBackground = eventActivity.getBackground();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x81L) != 0) {

            TextViewBindingAdapter.setText(this.eventItemSubtitle, eventActivitySubTitle);
            TextViewBindingAdapter.setText(this.eventItemTitle, eventActivityTitle);
        }
        // bindGraphicElement receives the element for its target view, and that element is null
        // whenever the model is null.
        if ((dirtyFlags & 0x83L) != 0) {

            ElementBindingAdapters.bindGraphicElement(this.mboundView1, eventActivityBackground);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            ElementBindingAdapters.bindGraphicElement(this.mboundView2, eventActivityCategory1RowHeader);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.mboundView5.setVisibility(eventActivityIsMyEventsEnabledViewVISIBLEViewGONE);
        }
        // Visibility and graphic for mboundView6 and mboundView7 depend on separate bits. Example:
        // an isInMyEvents notification sets 0x10, and 0x10 & 0x91 is nonzero while 0x10 & 0xa1 and
        // 0x10 & 0xc1 are 0, so only the visibilities change and both graphics stay as they were.
        if ((dirtyFlags & 0x91L) != 0) {

            this.mboundView6.setVisibility(eventActivityIsInMyEventsViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(eventActivityIsInMyEventsViewGONEViewVISIBLE);
        }
        // A listItemSelected change (0x20) reaches only this block and leaves mboundView6's
        // visibility alone.
        if ((dirtyFlags & 0xa1L) != 0) {

            ElementBindingAdapters.bindGraphicElement(this.mboundView6, eventActivityListItemSelected);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            ElementBindingAdapters.bindGraphicElement(this.mboundView7, eventActivityListItemNotSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventActivity
        flag 1 (0x2L): eventActivity.background
        flag 2 (0x4L): eventActivity.category1RowHeader
        flag 3 (0x8L): eventActivity.isMyEventsEnabled
        flag 4 (0x10L): eventActivity.isInMyEvents
        flag 5 (0x20L): eventActivity.listItemSelected
        flag 6 (0x40L): eventActivity.listItemNotSelected
        flag 7 (0x80L): null
        flags 8, 9 (0x100L, 0x200L): eventActivity.isInMyEvents == false / true
        flags 10, 11 (0x400L, 0x800L): eventActivity.isMyEventsEnabled == false / true
        flags 12, 13 (0x1000L, 0x2000L): eventActivity.isInMyEvents == false / true
    flag mapping end*/
}
