/*
 * Binds a walkthrough page view model to a scroll view that holds two images and two text views. A
 * bit set of dirty flags lets it rebind only the views whose data changed. Setting the page, or a
 * property change on it, raises bits in mDirtyFlags under the object lock. executeBindings then
 * snapshots and clears those bits. For each view whose mask intersects them, it reads the matching
 * element from the page and hands it to the element binding adapters. Registration slot 0 routes
 * the page's property changes to onFieldChange, so a new page must go through setWalkthroughPage
 * to be observed.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrenia.module.eventappmodule.BR;

public class WalkthroughpageBindingImpl extends WalkthroughpageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Neither included layouts nor views with explicit ids exist, so mapBindings locates all
        // five views only through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Header image, index 1 in the bindings array; the root scroll view at index 0 takes the page
     * background.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Title label, index 2.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Body text label, index 3.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Footer image, index 4.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;

    public WalkthroughpageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the five tagged views into an array indexed 0 to 4, which the
        // private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WalkthroughpageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable registration slot is reserved; slot 0 is used for the page.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings read to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind so the views are filled even before a page property
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is the catch-all bit that appears in every view
                // mask in executeBindings, so all five views rebind.
                mDirtyFlags = 0x40L;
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
        // Only the walkthroughPage variable is accepted; any other id returns false to signal it
        // was not applied.
        if (BR.walkthroughPage == variableId) {
            setWalkthroughPage((com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWalkthroughPage(@Nullable com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughPageViewModel WalkthroughPage) {
        // Points slot 0 at this page so its property changes reach onFieldChange.
        updateRegistration(0, WalkthroughPage);
        this.mWalkthroughPage = WalkthroughPage;
        synchronized(this) {
            // Bit 0 is part of every view mask, so a new page refreshes all five views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its walkthroughPage variable changed.
        notifyPropertyChanged(BR.walkthroughPage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; any other id schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeWalkthroughPage((com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughPageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWalkthroughPage(com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughPageViewModel WalkthroughPage, int fieldId) {
        // _all means any property may have changed, so it sets bit 0, which refreshes every view
        // just as a new page does.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.background) {
            synchronized(this) {
                    // Each property sets only its own bit; for example, a background change sets
                    // 0x2, which only the root's 0x43 mask tests.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.header) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.titleLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.bodyTextLayout) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.footer) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // An unrecognised property id returns false and schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so that changes arriving during this pass set
            // fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvalia.thuzicore.models.elements.GraphicElement walkthroughPageHeader = null;
        com.pelvalia.thuzicore.models.elements.GraphicElement walkthroughPageBackground = null;
        com.pelvalia.thuzicore.models.elements.LabelElement walkthroughPageTitleLayout = null;
        com.pelvalia.thuzicore.models.elements.LabelElement walkthroughPageBodyTextLayout = null;
        com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughPageViewModel walkthroughPage = mWalkthroughPage;
        com.pelvalia.thuzicore.models.elements.GraphicElement walkthroughPageFooter = null;

        // 0x7f covers all seven flag bits; if none is set, no element is read.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x45 is catch-all 0x40 plus header 0x4 plus page 0x1, so the header is re-read after
            // a full invalidate, a new page or a header change.
            if ((dirtyFlags & 0x45L) != 0) {
                // A null page leaves the element null, and that null is still passed to the
                // adapter below.
                if (walkthroughPage != null) {
                    // read walkthroughPage.header
                    walkthroughPageHeader = walkthroughPage.getHeader();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (walkthroughPage != null) {
                    // read walkthroughPage.background
                    walkthroughPageBackground = walkthroughPage.getBackground();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (walkthroughPage != null) {
                    // read walkthroughPage.bodyTextLayout
                    walkthroughPageBodyTextLayout = walkthroughPage.getBodyTextLayout();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (walkthroughPage != null) {
                    // read walkthroughPage.footer
                    walkthroughPageFooter = walkthroughPage.getFooter();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (walkthroughPage != null) {
                    // read walkthroughPage.titleLayout
                    walkthroughPageTitleLayout = walkthroughPage.getTitleLayout();
                }
            }
        }
        // Writes use the same masks as the reads, so a view is written only when its element was
        // re-read; a title change (0x8) passes 0x49 but none of the other four masks.
        if ((dirtyFlags & 0x43L) != 0) {
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView0, walkthroughPageBackground);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView1, walkthroughPageHeader);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // The two text views go through the label adapter, and the three image or background
            // views go through the graphic adapter.
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.mboundView2, walkthroughPageTitleLayout);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindLabelElement(this.mboundView3, walkthroughPageBodyTextLayout);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            com.pelvalia.thuzicore.ui.adapters.ElementBindingAdapters.bindGraphicElement(this.mboundView4, walkthroughPageFooter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): walkthroughPage
        flag 1 (0x2L): walkthroughPage.background
        flag 2 (0x4L): walkthroughPage.header
        flag 3 (0x8L): walkthroughPage.titleLayout
        flag 4 (0x10L): walkthroughPage.bodyTextLayout
        flag 5 (0x20L): walkthroughPage.footer
        flag 6 (0x40L): null
    flag mapping end*/
}
