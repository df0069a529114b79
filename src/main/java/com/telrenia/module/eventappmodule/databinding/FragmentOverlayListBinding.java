/*
 * Abstract binding for the fragment_overlay_list layout. It exposes the layout's RecyclerView as
 * overlayList and holds the OverlaySelectorViewModel that a concrete subclass's
 * setOverlayListLayout stores. The static inflate and bind methods create or attach a binding for
 * that layout. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work.
 */
package com.telrenia.module.eventappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzifancam.ui_capture.OverlaySelectorViewModel;

public abstract class FragmentOverlayListBinding extends ViewDataBinding {

    /**
     * This field is returned as is by getOverlayListLayout; the setter that writes it is abstract
     * here and lives in the subclass.
     */
    @Bindable
    protected OverlaySelectorViewModel mOverlayListLayout;

    @NonNull
    public final RecyclerView overlayList;

    protected FragmentOverlayListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView overlayList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayList = overlayList;
    }

    public abstract void setOverlayListLayout(@Nullable OverlaySelectorViewModel overlayListLayout);

    @Nullable
    public OverlaySelectorViewModel getOverlayListLayout() {
        return mOverlayListLayout;
    }

    @NonNull
    public static FragmentOverlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOverlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the parent through so layout parameters come from it, while attachToRoot decides
        // whether the root view is also added to it.
        return ViewDataBinding.<FragmentOverlayListBinding>inflateInternal(inflater, R.layout.fragment_overlay_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOverlayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOverlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<FragmentOverlayListBinding>inflateInternal(inflater, R.layout.fragment_overlay_list, null, false, component);
    }

    public static FragmentOverlayListBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOverlayListBinding bind(@NonNull View root, @Nullable Object component) {
        // Wraps a view already inflated from fragment_overlay_list, casting the generic binding to
        // this type.
        return (FragmentOverlayListBinding)bind(component, root, R.layout.fragment_overlay_list);
    }
}
