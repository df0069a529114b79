/*
 * Shows the listen screen. The fragment is built from an id argument, and in onCreate it creates a
 * view model that fetches the configuration for that id. The configuration is bound only after the
 * first layout pass, and a binding adapter then starts the configured image animation. The view
 * model is released in onDestroy, so its event subscription lasts no longer than the fragment.
 */
package com.pelvalia.livewave.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentLiveWaveBinding;
import com.pelvalia.livewave.viewmodels.LiveWaveListenViewModel;

import logging.Logger;

public class LiveWaveListenFragment extends Fragment {

    private static final String ARG_LIVE_WAVE_LISTEN_ID = "arg-live-wave-listen-id";

    private LiveWaveListenViewModel _viewModel;

    /**
     * Because requireAll is true, the adapter runs only when the layout sets both attributes.
     */
    @BindingAdapter(value = { "animation_type", "animation_duration" }, requireAll = true)
    public static void applyAnimation(final ImageView animationImage, final String animationType, final int animationDuration) {
        // Null or empty covers the time before the configuration arrives, when the view model
        // returns a null type.
        if(TextUtils.isEmpty(animationType)) {
            // Animation types not configured; no animation should be applied.
            return;
        }

        // Translate animation type to supported animation
        final int animationToApply;
        // Matching ignores case and only rotation is known, so "Rotation" maps to 0 and any other
        // name maps to -1.
        switch(animationType.toLowerCase()) {
            case "rotation":
                animationToApply = 0;
                break;
            default:
                animationToApply = -1;
        }

        switch(animationToApply) {
            case 0:
                // The pivot is the image centre, so the view must already be measured; with a
                // width and height of 0 it would spin around its top-left corner, which is why
                // binding waits for layout.
                Animation anim = new RotateAnimation(0.0F, 360F, animationImage.getWidth() / 2.0F, animationImage.getHeight() / 2.0F);
                anim.setDuration(animationDuration);
                // Each repetition is one full turn, so with the default 10000 ms the image turns
                // once every ten seconds at a constant speed.
                anim.setRepeatCount(Animation.INFINITE);
                anim.setInterpolator(new LinearInterpolator());
                animationImage.startAnimation(anim);
                break;
            default:
                Logger.logError(String.format("Unexpected animation type: %s.", animationType));
        }
    }

    public static LiveWaveListenFragment newInstance(final String id) {
        LiveWaveListenFragment fragment = new LiveWaveListenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LIVE_WAVE_LISTEN_ID, id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the arguments bundle set by newInstance; a fragment built any other way has no
        // arguments here.
        _viewModel = new LiveWaveListenViewModel(getArguments().getString(ARG_LIVE_WAVE_LISTEN_ID));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate layout.
        final FragmentLiveWaveBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_wave, container, false);

        // Wait until fragment layout's measured height/width have been set, then perform additional layout.
        ViewTreeObserver viewTreeObserver = binding.getRoot().getViewTreeObserver();
        // Listeners can be added only to an observer that is still alive.
        if(viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Clean up listener after it's been invoked.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself, using the older method name before Jelly
                        // Bean, so the binding is set once rather than on every later layout pass.
                        binding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    else {
                        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    // Perform additional custom layout here/set bindings
                    binding.setLiveWave(_viewModel);
                }
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Unregisters the view model from EventBus so the bus stops holding it; clearing the field
        // makes a repeated call do nothing.
        if(_viewModel != null) {
            _viewModel.onDestroy();
            _viewModel = null;
        }

        super.onDestroy();
    }
}
