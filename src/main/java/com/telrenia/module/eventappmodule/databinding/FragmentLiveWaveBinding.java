/*
 * Abstract binding for the fragment_live_wave layout. It holds the LiveWaveListenViewModel that a
 * concrete subclass's setLiveWave stores, and its static inflate and bind methods create or attach
 * a binding for that layout. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which do the work.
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

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.livewave.viewmodels.LiveWaveListenViewModel;

public abstract class FragmentLiveWaveBinding extends ViewDataBinding {

    @Bindable
    protected LiveWaveListenViewModel mLiveWave;

    protected FragmentLiveWaveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLiveWave(@Nullable LiveWaveListenViewModel liveWave);

    @Nullable
    public LiveWaveListenViewModel getLiveWave() {
        return mLiveWave;
    }

    @NonNull
    public static FragmentLiveWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLiveWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the parent through so layout parameters come from it, while attachToRoot decides
        // whether the root view is also added to it.
        return ViewDataBinding.<FragmentLiveWaveBinding>inflateInternal(inflater, R.layout.fragment_live_wave, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLiveWaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLiveWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<FragmentLiveWaveBinding>inflateInternal(inflater, R.layout.fragment_live_wave, null, false, component);
    }

    public static FragmentLiveWaveBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLiveWaveBinding bind(@NonNull View root, @Nullable Object component) {
        // Wraps a view already inflated from fragment_live_wave instead of inflating a new one,
        // casting the generic binding to this type.
        return (FragmentLiveWaveBinding)bind(component, root, R.layout.fragment_live_wave);
    }
}
