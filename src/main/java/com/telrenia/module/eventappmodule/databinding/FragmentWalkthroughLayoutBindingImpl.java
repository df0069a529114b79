/*
 * Binds a WalkthroughViewModel to the walkthrough screen and routes button clicks back into it.
 * setWalkthrough registers the view model as local field 0, so its property changes arrive in
 * onFieldChange, which maps each property to its own bit in mDirtyFlags. executeBindings then
 * rereads only the properties whose bit is set, or whose group is hit by the whole-model bit 0x1
 * or the full-refresh bit 0x80, and updates the matching views. Three click listeners are built
 * once in the constructor and attached on a full refresh. Each calls _internalCallbackOnClick with
 * its id, which invokes skip, next or previous on whichever view model is current at click time.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.telrenia.module.eventappmodule.BR;
import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.generated.callback.OnClickListener;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughFragment;
import com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughViewModel;
import com.viewpagerindicator.CirclePageIndicator;

public class FragmentWalkthroughLayoutBindingImpl extends FragmentWalkthroughLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ViewPager has no binding tag, so it is found by its id and put in slot 6 of the
        // mapBindings array. The other six views fill slots 0 to 5 by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public FragmentWalkthroughLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root 0, button bar 1, skip 2, next 3, previous 4, indicator 5 and ViewPager
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWalkthroughLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: the view model, which setWalkthrough registers as field 0.
        super(bindingComponent, root, 1
            , (CirclePageIndicator) bindings[5]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[2]
            , (ViewPager) bindings[6]
            , (RelativeLayout) bindings[1]
            );
        // The ViewPager is left out of the tag clearing, since it was found by id rather than by
        // tag.
        this.circles.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextbutton.setTag(null);
        this.previousbutton.setTag(null);
        this.skipbutton.setTag(null);
        this.walkthroughButtonBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies inside every mask that executeBindings tests, so the first pass or any
                // invalidateAll reads every property, updates every view and attaches the
                // listeners.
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
        // Any id other than the walkthrough variable is rejected with false.
        if (BR.walkthrough == variableId) {
            setWalkthrough((WalkthroughViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWalkthrough(@Nullable WalkthroughViewModel Walkthrough) {
        // Moves the change registration for local field 0 onto the new view model, so this binding
        // follows the new model's property events instead of the old one's.
        updateRegistration(0, Walkthrough);
        this.mWalkthrough = Walkthrough;
        synchronized(this) {
            // 0x1 belongs to every property mask, so a new model refreshes every element. The
            // listeners are not reattached, because they read mWalkthrough only when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.walkthrough);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 is registered. The boolean tells the caller whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeWalkthrough((WalkthroughViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each property sets its own bit and returns true to schedule a rebind. For example, a
     * pageSelectorLayout change sets 0x40, and only mask 0xc1 (besides the outer 0xff) contains
     * 0x40, so the next pass touches just the indicator.
     */
    private boolean onChangeWalkthrough(WalkthroughViewModel Walkthrough, int fieldId) {
        // BR._all means any property may have changed, so it sets the same bit as a new view
        // model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.buttonBarLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.skipButtonLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.nextButtonLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.onFirstPage) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.previousButtonLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.pageSelectorLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // An unknown property sets no bit and asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalkthroughViewModel walkthrough = mWalkthrough;
        GraphicElement walkthroughButtonBarLayout = null;
        boolean walkthroughOnFirstPage = false;
        LabelElement walkthroughPageSelectorLayout = null;
        ButtonElement walkthroughNextButtonLayout = null;
        ButtonElement walkthroughPreviousButtonLayout = null;
        ButtonElement walkthroughSkipButtonLayout = null;

        // The outer guard covers all eight bits. Each inner mask combines one property bit with
        // 0x1 and 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0x83 means full refresh, whole model, or buttonBarLayout (0x2).
            if ((dirtyFlags & 0x83L) != 0) {

                    if (walkthrough != null) {
                        // read walkthrough.buttonBarLayout
                        walkthroughButtonBarLayout = walkthrough.getButtonBarLayout();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (walkthrough != null) {
                        // read walkthrough.pageSelectorLayout
                        walkthroughPageSelectorLayout = walkthrough.getPageSelectorLayout();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {

                    if (walkthrough != null) {
                        // read walkthrough.skipButtonLayout
                        walkthroughSkipButtonLayout = walkthrough.getSkipButtonLayout();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (walkthrough != null) {
                        // read walkthrough.nextButtonLayout
                        walkthroughNextButtonLayout = walkthrough.getNextButtonLayout();
                    }
            }
            // 0x91 pairs onFirstPage (0x10) with the model and full-refresh bits. The value is
            // negated after reading, so the previous button is enabled exactly when the model is
            // not on its first page. With a null model the default false becomes true, which
            // enables the button.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (walkthrough != null) {
                        // read walkthrough.onFirstPage
                        walkthroughOnFirstPage = walkthrough.getOnFirstPage();
                    }


                    // read !walkthrough.onFirstPage
                    walkthroughOnFirstPage = !walkthroughOnFirstPage;
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (walkthrough != null) {
                        // read walkthrough.previousButtonLayout
                        walkthroughPreviousButtonLayout = walkthrough.getPreviousButtonLayout();
                    }
            }
        }
        // All reads come first and all view updates follow, each guarded by the same mask as its
        // read, so no view is set from a local that was skipped and still holds its default.
        if ((dirtyFlags & 0xc1L) != 0) {

            // The indicator is styled through a static helper on WalkthroughFragment rather than
            // through ElementBindingAdapters.
            WalkthroughFragment.applyPageSelectorLayout(this.circles, walkthroughPageSelectorLayout);
        }
        // The listeners are set only on a full refresh. They stay valid across model swaps because
        // each callback reads mWalkthrough when the button is clicked.
        if ((dirtyFlags & 0x80L) != 0) {

            this.nextbutton.setOnClickListener(mCallback2);
            this.previousbutton.setOnClickListener(mCallback3);
            this.skipbutton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            ElementBindingAdapters.bindButtonElement(this.nextbutton, walkthroughNextButtonLayout);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            this.previousbutton.setEnabled(walkthroughOnFirstPage);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            ElementBindingAdapters.bindButtonElement(this.previousbutton, walkthroughPreviousButtonLayout);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            ElementBindingAdapters.bindButtonElement(this.skipbutton, walkthroughSkipButtonLayout);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            ElementBindingAdapters.bindGraphicElement(this.walkthroughButtonBar, walkthroughButtonBarLayout);
        }
    }
    // callback ids: 1 = skip, 2 = next, 3 = previous
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case copies mWalkthrough into a local and checks it for null before calling, so a
        // click with no view model set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // walkthrough
                WalkthroughViewModel walkthrough = mWalkthrough;
                // walkthrough != null
                boolean walkthroughJavaLangObjectNull = (walkthrough) != (null);
                if (walkthroughJavaLangObjectNull) {
                    walkthrough.skipWalkthrough();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // walkthrough
                WalkthroughViewModel walkthrough = mWalkthrough;
                // walkthrough != null
                boolean walkthroughJavaLangObjectNull = (walkthrough) != (null);
                if (walkthroughJavaLangObjectNull) {
                    walkthrough.showNextPage();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // walkthrough
                WalkthroughViewModel walkthrough = mWalkthrough;
                // walkthrough != null
                boolean walkthroughJavaLangObjectNull = (walkthrough) != (null);
                if (walkthroughJavaLangObjectNull) {
                    walkthrough.showPreviousPage();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): walkthrough
        flag 1 (0x2L): walkthrough.buttonBarLayout
        flag 2 (0x4L): walkthrough.skipButtonLayout
        flag 3 (0x8L): walkthrough.nextButtonLayout
        flag 4 (0x10L): walkthrough.onFirstPage
        flag 5 (0x20L): walkthrough.previousButtonLayout
        flag 6 (0x40L): walkthrough.pageSelectorLayout
        flag 7 (0x80L): null
    flag mapping end*/
}
