/*
 * Binds an EventActivityDetailViewModel to an activity detail screen: a background graphic on the
 * root layout, three buttons styled from ButtonElement values, and three text views that get a
 * LabelElement style plus text from the model's current activity. Two objects are observed, the
 * detail model in slot 1 and its current activity in slot 0, and their change callbacks turn
 * property ids into bits of mDirtyFlags. executeBindings takes those bits, reads only the
 * properties they select and updates only the matching views. Button clicks come back through
 * _internalCallbackOnClick, which calls the model's previous, next or toggle action.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrenia.module.eventappmodule.BR;
import com.telrenia.module.eventappmodule.R;

public class FragmentEventActivityDetailBindingImpl extends FragmentEventActivityDetailBinding implements com.telrenia.module.eventappmodule.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding tag are found by id and placed after the seven tagged views, which
        // take slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_detail_nav_bar, 7);
        sViewsWithIds.put(R.id.eventDetailScrollView, 8);
        sViewsWithIds.put(R.id.activity_detail_button_bar, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentEventActivityDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the seven tagged views plus the three id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEventActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the current activity and 1 for the detail model.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[8]
            );
        // Each tagged view is kept in its own field and has its tag set to null once found.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.telrenia.module.eventappmodule.generated.callback.OnClickListener(this, 3);
        // Each listener holds this binding and a source id that selects a case in
        // _internalCallbackOnClick. executeBindings attaches id 1 to mboundView1, id 2 to
        // mboundView2 and id 3 to mboundView6.
        mCallback1 = new com.telrenia.module.eventappmodule.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.telrenia.module.eventappmodule.generated.callback.OnClickListener(this, 2);
        // The listeners are assigned before this call, so they exist when the first pass attaches
        // them. That pass binds every view, with null elements and text if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 9 (0x200) is part of every mask in executeBindings, so it alone causes
                // every read and every view update. It is also the only bit that attaches the
                // click listeners.
                mDirtyFlags = 0x200L;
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
        // Any other variable id returns false and changes nothing.
        if (BR.eventActivityDetail == variableId) {
            setEventActivityDetail((com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventActivityDetail(@Nullable com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel EventActivityDetail) {
        // Moves slot 1 to the new model. Slot 0 is re-pointed later, in executeBindings, when the
        // current activity is read from this model.
        updateRegistration(1, EventActivityDetail);
        this.mEventActivityDetail = EventActivityDetail;
        synchronized(this) {
            // Flag 1 is in every mask except the listener one. So a new model refreshes every
            // view, while the click listeners, which look up mEventActivityDetail only when
            // clicked, stay attached as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventActivityDetail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls: 0 from executeBindings for the
        // activity, 1 from setEventActivityDetail for the model. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEventActivityDetailCurrentEventActivity((com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel) object, fieldId);
            case 1 :
                return onChangeEventActivityDetail((com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEventActivityDetailCurrentEventActivity(com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel EventActivityDetailCurrentEventActivity, int fieldId) {
        // Only a whole-object change of the current activity marks flag 0 and refreshes the title,
        // subtitle and description. Any other field id returns false, and the text stays as it is.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventActivityDetail(com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel EventActivityDetail, int fieldId) {
        // Each recognised property sets its own bit and returns true. An unrecognised id returns
        // false, and no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.background) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.previousButtonLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.nextButtonLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.titleLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.currentEventActivity) {
            // Replacing the current activity uses flag 0, the same bit as a whole change of the
            // activity, because both require re-reading it and its three strings.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.subTitleLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.bodyTextLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.addRemoveButtonLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets a change that arrives during this
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel eventActivityDetail = mEventActivityDetail;
        com.pelvalia.thuzicore.models.elements.ButtonElement eventActivityDetailPreviousButtonLayout = null;
        com.pelvalia.thuzicore.models.elements.LabelElement eventActivityDetailTitleLayout = null;
        com.pelvalia.thuzicore.models.elements.LabelElement eventActivityDetailSubTitleLayout = null;
        com.pelvalia.thuzicore.models.elements.ButtonElement eventActivityDetailAddRemoveButtonLayout = null;
        com.pelvalia.thuzicore.models.elements.LabelElement eventActivityDetailBodyTextLayout = null;
        java.lang.String eventActivityDetailCurrentEventActivityDescription = null;
        java.lang.String eventActivityDetailCurrentEventActivityTitle = null;
        com.pelvalia.thuzicore.models.elements.ButtonElement eventActivityDetailNextButtonLayout = null;
        com.pelvalia.thuzicore.models.elements.GraphicElement eventActivityDetailBackground = null;
        com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel eventActivityDetailCurrentEventActivity = null;
        java.lang.String eventActivityDetailCurrentEventActivitySubTitle = null;

        // 0x3ff covers all ten flags, so this outer test passes whenever any bit is set.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each mask is the full-refresh bit 0x200, plus the model bit 0x2, plus the property's
            // own bit; here 0x8 is for previousButtonLayout. Example: after a titleLayout change,
            // dirtyFlags is 0x20, and of these blocks only the 0x222 one matches, so no other
            // property is read.
            if (((dirtyFlags & 0x20aL) != 0)) {
                    // read eventActivityDetail.previousButtonLayout
                    eventActivityDetailPreviousButtonLayout = (eventActivityDetail) != null ? eventActivityDetail.getPreviousButtonLayout() : null;
            }

            if (((dirtyFlags & 0x222L) != 0)) {
                    // read eventActivityDetail.titleLayout
                    eventActivityDetailTitleLayout = (eventActivityDetail) != null ? eventActivityDetail.getTitleLayout() : null;
            }

            // 0x203 also includes flag 0, because a change to the activity itself must re-read its
            // strings.
            if (((dirtyFlags & 0x203L) != 0)) {
                    // read eventActivityDetail.currentEventActivity
                    eventActivityDetailCurrentEventActivity = (eventActivityDetail) != null ? eventActivityDetail.getCurrentEventActivity() : null;
                    // Re-points slot 0 at whichever activity the model now returns, so that
                    // activity's later changes reach
                    // onChangeEventActivityDetailCurrentEventActivity. If the model or its
                    // activity is null, the three strings stay null.
                    updateRegistration(0, eventActivityDetailCurrentEventActivity);

                    // read eventActivityDetail.currentEventActivity.subTitle
                    eventActivityDetailCurrentEventActivitySubTitle = (eventActivityDetailCurrentEventActivity) != null ? eventActivityDetailCurrentEventActivity.getSubTitle() : null;
                    // read eventActivityDetail.currentEventActivity.description
                    eventActivityDetailCurrentEventActivityDescription = (eventActivityDetailCurrentEventActivity) != null ? eventActivityDetailCurrentEventActivity.getDescription() : null;
                    // read eventActivityDetail.currentEventActivity.title
                    eventActivityDetailCurrentEventActivityTitle = (eventActivityDetailCurrentEventActivity) != null ? eventActivityDetailCurrentEventActivity.getTitle() : null;
            }

            if (((dirtyFlags & 0x242L) != 0)) {
                    // read eventActivityDetail.subTitleLayout
                    eventActivityDetailSubTitleLayout = (eventActivityDetail) != null ? eventActivityDetail.getSubTitleLayout() : null;
            }

            if (((dirtyFlags & 0x302L) != 0)) {
                    // read eventActivityDetail.addRemoveButtonLayout
                    eventActivityDetailAddRemoveButtonLayout = (eventActivityDetail) != null ? eventActivityDetail.getAddRemoveButtonLayout() : null;
            }

            if (((dirtyFlags & 0x282L) != 0)) {
                    // read eventActivityDetail.bodyTextLayout
                    eventActivityDetailBodyTextLayout = (eventActivityDetail) != null ? eventActivityDetail.getBodyTextLayout() : null;
            }

            if (((dirtyFlags & 0x206L) != 0)) {
                    // read eventActivityDetail.background
                    eventActivityDetailBackground = (eventActivityDetail) != null ? eventActivityDetail.getBackground() : null;
            }

            if (((dirtyFlags & 0x212L) != 0)) {
                    // read eventActivityDetail.nextButtonLayout
                    eventActivityDetailNextButtonLayout = (eventActivityDetail) != null ? eventActivityDetail.getNextButtonLayout() : null;
            }
        }
        // Each update block uses the same mask as its read block, so a view is only given a value
        // read in this pass; a null model gives null elements.
        if ((dirtyFlags & 0x206L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView0, eventActivityDetailBackground);
        }
        if ((dirtyFlags & 0x20aL) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.mboundView1, eventActivityDetailPreviousButtonLayout);
        }
        // The listeners depend on no model property, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.mboundView2, eventActivityDetailNextButtonLayout);
        }
        if ((dirtyFlags & 0x222L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.mboundView3, eventActivityDetailTitleLayout);
        }
        // Title, subtitle and description all come from the current activity, so they share mask
        // 0x203 and are set together; null text is passed when the model or activity is null.
        if ((dirtyFlags & 0x203L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, eventActivityDetailCurrentEventActivityTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, eventActivityDetailCurrentEventActivitySubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, eventActivityDetailCurrentEventActivityDescription);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.mboundView4, eventActivityDetailSubTitleLayout);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.mboundView5, eventActivityDetailBodyTextLayout);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindButtonElement(this.mboundView6, eventActivityDetailAddRemoveButtonLayout);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor; an id with no case does
        // nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // eventActivityDetail != null
                boolean eventActivityDetailJavaLangObjectNull = false;
                // eventActivityDetail
                com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel eventActivityDetail = mEventActivityDetail;

                // The model is read into a local once, so the null test and the call use the same
                // object even if setEventActivityDetail replaces it in between. With no model set,
                // the click is ignored.
                eventActivityDetailJavaLangObjectNull = (eventActivityDetail) != (null);
                if (eventActivityDetailJavaLangObjectNull) {

                    // Case 3 is the click from mboundView6, the button styled by
                    // addRemoveButtonLayout.
                    eventActivityDetail.toggleSelection();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // eventActivityDetail != null
                boolean eventActivityDetailJavaLangObjectNull = false;
                // eventActivityDetail
                com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel eventActivityDetail = mEventActivityDetail;

                eventActivityDetailJavaLangObjectNull = (eventActivityDetail) != (null);
                if (eventActivityDetailJavaLangObjectNull) {

                    // Case 1 is the click from mboundView1, the button styled by
                    // previousButtonLayout.
                    eventActivityDetail.showPreviousEventActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // eventActivityDetail != null
                boolean eventActivityDetailJavaLangObjectNull = false;
                // eventActivityDetail
                com.pelvalia.thuzieventschedule.viewmodels.EventActivityDetailViewModel eventActivityDetail = mEventActivityDetail;

                eventActivityDetailJavaLangObjectNull = (eventActivityDetail) != (null);
                if (eventActivityDetailJavaLangObjectNull) {

                    // Case 2 is the click from mboundView2, the button styled by nextButtonLayout.
                    eventActivityDetail.showNextEventActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventActivityDetail.currentEventActivity
        flag 1 (0x2L): eventActivityDetail
        flag 2 (0x4L): eventActivityDetail.background
        flag 3 (0x8L): eventActivityDetail.previousButtonLayout
        flag 4 (0x10L): eventActivityDetail.nextButtonLayout
        flag 5 (0x20L): eventActivityDetail.titleLayout
        flag 6 (0x40L): eventActivityDetail.subTitleLayout
        flag 7 (0x80L): eventActivityDetail.bodyTextLayout
        flag 8 (0x100L): eventActivityDetail.addRemoveButtonLayout
        flag 9 (0x200L): null
    flag mapping end*/
}
