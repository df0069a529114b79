/*
 * Connects an EventScheduleViewModel to the schedule screen's views by tracking pending changes as
 * bits in one long mask, mDirtyFlags, and applying only the affected views in executeBindings. The
 * constructor maps twelve views, creates three callback objects and calls invalidateAll, which
 * sets the full-refresh bit 0x80000 and requests a rebind. setEventSchedule sets bit 0x1, and
 * property notifications from the observed model arrive through onFieldChange and
 * onChangeEventSchedule, which set one bit per property. executeBindings snapshots and clears the
 * mask under the lock, reads only the getters whose masks match and pushes the values into views
 * and binding adapters. Clicks and list selections come back through the two _internalCallback
 * methods, which forward to whatever model is current at that moment.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.BR;

public class FragmentEventScheduleBindingImpl extends FragmentEventScheduleBinding implements com.telrenia.module.eventappmodule.generated.callback.OnItemSelectListener.Listener, com.telrenia.module.eventappmodule.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-only view table for
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x80000
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final com.pelvalia.thuzieventschedule.viewmodels.PelvaliaBindingAdapters.OnItemSelectListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentEventScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's tagged views into an array of 12 slots, indexes 0 to
        // 11, which the private constructor then distributes to fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentEventScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 because only the view model is observed, in slot 0, matching
        // updateRegistration(0, ...) in setEventSchedule; the array indexes here decide which
        // inflated view each public field refers to.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[11]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            );
        // Each mapped view's tag is reset to null once it has been assigned to a field.
        this.eventListView.setTag(null);
        this.eventScheduleButtonUnderline.setTag(null);
        this.eventScheduleDateBar.setTag(null);
        this.eventScheduleFilterButtonBar.setTag(null);
        this.eventScheduleTimeBar.setTag(null);
        this.eventScheduleTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.myEventsButtonUnderline.setTag(null);
        // Records this binding on the root view so a later lookup from the view returns this same
        // instance.
        setRootTag(root);
        // listeners
        mCallback6 = new com.telrenia.module.eventappmodule.generated.callback.OnItemSelectListener(this, 3);
        mCallback4 = new com.telrenia.module.eventappmodule.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.telrenia.module.eventappmodule.generated.callback.OnClickListener(this, 2);
        // Forces the first pass to apply every binding, including the listeners, which only a full
        // refresh attaches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80000 is part of every mask tested in
                // executeBindings, so this bit alone makes every view update and also attaches the
                // listeners.
                mDirtyFlags = 0x80000L;
        }
        // Schedules executeBindings instead of running it now, so several changes can merge into
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the eventSchedule variable exists on this layout; any other id returns false so the
        // caller can tell the variable was not applied, and a value of the wrong type fails the
        // cast.
        if (BR.eventSchedule == variableId) {
            setEventSchedule((com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventSchedule(@Nullable com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel EventSchedule) {
        // Moves the observer in slot 0 from the old model to the new one (null leaves nothing
        // observed), so property notifications from a replaced model stop causing rebinds here.
        updateRegistration(0, EventSchedule);
        this.mEventSchedule = EventSchedule;
        synchronized(this) {
            // Bit 0x1 is part of every property mask in executeBindings, so a new model rereads
            // every getter on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding, as opposed to the views, that the eventSchedule
        // property changed.
        notifyPropertyChanged(BR.eventSchedule);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEventSchedule((com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id sets its own bit from 0x2 up to 0x40000; BR._all sets 0x1, the same bit as
     * a new model, so every value is reread. An unknown id returns false and nothing is marked
     * dirty.
     */
    private boolean onChangeEventSchedule(com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel EventSchedule, int fieldId) {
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
        else if (fieldId == BR.isMyEventsEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.eventScheduleTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.allActivitiesButtonLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.myEventsOnly) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.selectedEventFilterColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.myEventsTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.myActivitiesButtonLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.header) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.titleLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.subTitleLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.eventDates) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.eventDateLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.eventTimes) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.displayedEventActivities) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.eventActivityListItemLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared inside the lock, so a change arriving during this pass
        // sets fresh bits and asks for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, 0, false, 0.0f) are what reach the views when a mask matches but
        // eventSchedule is null, for example a null title text and a hidden filter bar.
        java.util.ArrayList eventDates = null;
        com.pelvalia.thuzieventschedule.models.EventActivityListItem eventActivityListItemLayout = null;
        float eventScheduleButtonUnderlineAndroidViewViewAlpha = 0.0f;
        java.util.List<com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel> displayedEventActivities = null;
        com.pelvalia.thuzicore.models.elements.ButtonElement allActivitiesButtonLayout = null;
        int eventScheduleTextColor = 0;
        java.lang.String eventScheduleTitleAndroidTextTitle = null;
        boolean isMyEventsEnabled = false;
        com.pelvalia.thuzicore.models.elements.LabelElement subTitleLayout = null;
        int eventScheduleFilterButtonBarAndroidVisibility = 0;
        java.util.ArrayList eventTimes = null;
        com.pelvalia.thuzicore.models.elements.LabelElement titleLayout = null;
        com.pelvalia.thuzicore.models.elements.ButtonElement myActivitiesButtonLayout = null;
        com.pelvalia.thuzicore.models.elements.GraphicElement header = null;
        boolean myEventsOnly = false;
        int myEventsTextColor = 0;
        float myEventsButtonUnderlineAndroidViewViewAlpha = 0.0f;
        java.lang.String descriptionAndroidTextDescription = null;
        int selectedEventFilterColor = 0;
        com.pelvalia.thuzicore.models.elements.GraphicElement background = null;
        com.pelvalia.thuzicore.models.elements.LabelElement eventDateLayout = null;
        com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel eventSchedule = mEventSchedule;

        // 0xfffff covers bits 0 through 19, every bit that setEventSchedule, onChangeEventSchedule
        // or invalidateAll can set, so this guard skips all reads when nothing is pending.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // Each mask joins one property bit with 0x1 (new model) and 0x80000 (full refresh);
            // 0x84001 is 0x4000 for eventDates plus those two, so a change to another property
            // alone skips this getter.
            if (((dirtyFlags & 0x84001L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.eventDates
                        eventDates = eventSchedule.getEventDates();
                    }
            }
            // 0xe0001 covers both eventActivityListItemLayout (0x40000) and
            // displayedEventActivities (0x20000); both are read together because they are handed
            // to one binder call below.
            if (((dirtyFlags & 0xe0001L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.eventActivityListItemLayout
                        eventActivityListItemLayout = eventSchedule.getEventActivityListItemLayout();
                        // read eventSchedule.displayedEventActivities
                        displayedEventActivities = eventSchedule.getDisplayedEventActivities();
                    }
            }
            // Example: myEventsOnly true gives the my-events underline alpha 1 and the all-events
            // underline alpha 0; with no model myEventsOnly stays false, so the all-events
            // underline is the visible one.
            if (((dirtyFlags & 0x80021L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.getMyEventsOnly()
                        myEventsOnly = eventSchedule.getMyEventsOnly();
                    }
                // The extra bits set here live only in this local copy of the mask and are never
                // written back to mDirtyFlags.
                if((dirtyFlags & 0x80021L) != 0) {
                    if(myEventsOnly) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // read (myEventsOnly) ? 1.0f : 0.0f
                    myEventsButtonUnderlineAndroidViewViewAlpha = ((myEventsOnly) ? (1.0f) : (0.0f));
                    // read !myEventsOnly ? 1.0f : 0.0f
                    eventScheduleButtonUnderlineAndroidViewViewAlpha = ((!myEventsOnly) ? (1.0f) : (0.0f));
            }
            if (((dirtyFlags & 0x80011L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.allActivitiesButtonLayout
                        allActivitiesButtonLayout = eventSchedule.getAllActivitiesButtonLayout();
                    }
            }
            if (((dirtyFlags & 0x80081L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.myEventsTextColor
                        myEventsTextColor = eventSchedule.getMyEventsTextColor();
                    }
            }
            if (((dirtyFlags & 0x80003L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.background
                        background = eventSchedule.getBackground();
                    }
            }
            if (((dirtyFlags & 0x82001L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.subTitleLayout
                        subTitleLayout = eventSchedule.getSubTitleLayout();
                    }
            }
            // isMyEventsEnabled false gives View.GONE, so the filter bar takes no space; a null
            // model produces the same result through the false default.
            if (((dirtyFlags & 0x80005L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.isMyEventsEnabled
                        isMyEventsEnabled = eventSchedule.getIsMyEventsEnabled();
                    }
                if((dirtyFlags & 0x80005L) != 0) {
                    if(isMyEventsEnabled) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                    // read isMyEventsEnabled ? View.VISIBLE : View.GONE
                    eventScheduleFilterButtonBarAndroidVisibility = ((isMyEventsEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x81001L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.description
                        descriptionAndroidTextDescription = eventSchedule.getDescription();
                    }
            }
            if (((dirtyFlags & 0x80201L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.header
                        header = eventSchedule.getHeader();
                    }
            }
            if (((dirtyFlags & 0x80009L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.eventScheduleTextColor
                        eventScheduleTextColor = eventSchedule.getEventScheduleTextColor();
                    }
            }
            if (((dirtyFlags & 0x80101L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.myActivitiesButtonLayout
                        myActivitiesButtonLayout = eventSchedule.getMyActivitiesButtonLayout();
                    }
            }
            if (((dirtyFlags & 0x80401L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.title
                        eventScheduleTitleAndroidTextTitle = eventSchedule.getTitle();
                    }
            }
            if (((dirtyFlags & 0x80801L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.titleLayout
                        titleLayout = eventSchedule.getTitleLayout();
                    }
            }
            if (((dirtyFlags & 0x80041L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.selectedEventFilterColor
                        selectedEventFilterColor = eventSchedule.getSelectedEventFilterColor();
                    }
            }
            if (((dirtyFlags & 0x88001L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.eventDateLayout
                        eventDateLayout = eventSchedule.getEventDateLayout();
                    }
            }
            if (((dirtyFlags & 0x90001L) != 0)) {

                    if (eventSchedule != null) {
                        // read eventSchedule.eventTimes
                        eventTimes = eventSchedule.getEventTimes();
                    }
            }
        }
        // Listeners are attached only on a full refresh, not when the model changes; they still
        // reach the new model because each callback reads mEventSchedule at the moment it fires.
        if ((dirtyFlags & 0x80000L) != 0) {

            com.pelvalia.thuzieventschedule.viewmodels.PelvaliaBindingAdapters.setOnItemClickListener(this.eventListView, mCallback6);
            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView4.setOnClickListener(mCallback5);
        }
        // The list binder always receives the activities and the item layout together, even if
        // only one of them changed.
        if ((dirtyFlags & 0xe0001L) != 0) {

            com.pelvalia.thuzieventschedule.ui.EventScheduleFragment.bindEventActivities(this.eventListView, displayedEventActivities, eventActivityListItemLayout);
        }
        if ((dirtyFlags & 0x80021L) != 0) {

            // setAlpha is available only from API level 11, hence the check against the build SDK
            // level.
            if (getBuildSdkInt() >= 11) {
                this.eventScheduleButtonUnderline.setAlpha(eventScheduleButtonUnderlineAndroidViewViewAlpha);
                this.myEventsButtonUnderline.setAlpha(myEventsButtonUnderlineAndroidViewViewAlpha);
            }
        }
        if ((dirtyFlags & 0x80041L) != 0) {

            // Both underlines get the same selected-color background; the alpha values set above
            // decide which one is visible.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.eventScheduleButtonUnderline, androidx.databinding.adapters.Converters.convertColorToDrawable(selectedEventFilterColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.myEventsButtonUnderline, androidx.databinding.adapters.Converters.convertColorToDrawable(selectedEventFilterColor));
        }
        // The date bar is updated by two separate binders, so new dates and a new date layout
        // apply independently of each other.
        if ((dirtyFlags & 0x84001L) != 0) {

            com.pelvalia.thuzieventschedule.ui.EventScheduleFragment.bindEventDates(this.eventScheduleDateBar, eventDates);
        }
        if ((dirtyFlags & 0x88001L) != 0) {

            com.pelvalia.thuzieventschedule.ui.EventScheduleFragment.bindEventDateLayout(this.eventScheduleDateBar, eventDateLayout);
        }
        if ((dirtyFlags & 0x80005L) != 0) {

            this.eventScheduleFilterButtonBar.setVisibility(eventScheduleFilterButtonBarAndroidVisibility);
        }
        if ((dirtyFlags & 0x90001L) != 0) {

            com.pelvalia.thuzieventschedule.ui.EventScheduleFragment.bindEventTimes(this.eventScheduleTimeBar, eventTimes);
        }
        if ((dirtyFlags & 0x80401L) != 0) {

            // When both are dirty, the title text is set before the label element is applied to
            // the same TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventScheduleTitle, eventScheduleTitleAndroidTextTitle);
        }
        if ((dirtyFlags & 0x80801L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.eventScheduleTitle, titleLayout);
        }
        if ((dirtyFlags & 0x80003L) != 0) {

            // The background graphic goes onto the root LinearLayout.
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView0, background);
        }
        if ((dirtyFlags & 0x80009L) != 0) {

            // When both are dirty, the text color is set before the button element is applied to
            // the same button; the my-events button below follows the same order.
            this.mboundView2.setTextColor(eventScheduleTextColor);
        }
        if ((dirtyFlags & 0x80011L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.mboundView2, allActivitiesButtonLayout);
        }
        if ((dirtyFlags & 0x80081L) != 0) {

            this.mboundView4.setTextColor(myEventsTextColor);
        }
        if ((dirtyFlags & 0x80101L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.mboundView4, myActivitiesButtonLayout);
        }
        if ((dirtyFlags & 0x80201L) != 0) {

            // The header graphic goes onto the ImageView at binding index 6.
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView6, header);
        }
        if ((dirtyFlags & 0x81001L) != 0) {

            // The description text and then the subtitle label element are both applied to the
            // TextView at binding index 8.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, descriptionAndroidTextDescription);
        }
        if ((dirtyFlags & 0x82001L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.mboundView8, subTitleLayout);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemSelect(int sourceId , int position) {
        // localize variables for thread safety
        // eventSchedule
        com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel eventSchedule = mEventSchedule;
        // eventSchedule != null
        boolean eventScheduleJavaLangObjectNull = false;



        // The model is read once into a local, so the null check and the call use the same object
        // even if setEventSchedule runs in between; with no model the selection is dropped, and
        // position is passed on unchanged.
        eventScheduleJavaLangObjectNull = (eventSchedule) != (null);
        if (eventScheduleJavaLangObjectNull) {




            eventSchedule.onEventActivitySelected(position);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 (all-events button) and id 2 (my-events button) each call their filter
        // method on the current model; other ids are ignored, and a null model makes the click do
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // eventSchedule != null
                boolean eventScheduleJavaLangObjectNull = false;
                // eventSchedule
                com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel eventSchedule = mEventSchedule;



                eventScheduleJavaLangObjectNull = (eventSchedule) != (null);
                if (eventScheduleJavaLangObjectNull) {




                    eventSchedule.onAllEventsFilterSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // eventSchedule != null
                boolean eventScheduleJavaLangObjectNull = false;
                // eventSchedule
                com.pelvalia.thuzieventschedule.viewmodels.EventScheduleViewModel eventSchedule = mEventSchedule;



                eventScheduleJavaLangObjectNull = (eventSchedule) != (null);
                if (eventScheduleJavaLangObjectNull) {




                    eventSchedule.onMyEventsFilterSelected();
                }
                break;
            }
        }
    }
}
