package com.pelvalia.thuzicore.models.elements;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.repositories.AssetRepository;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Plays AssetsToAnimate as a frame animation on the view background, on top of the animation
 * groups from ElementBase.
 */
public class GraphicAnimationElement extends GraphicElement {
    public ArrayList<Asset> AssetsToAnimate;
    /**
     * Negative means infinite, zero or positive means one-shot; playAnimations only starts the
     * restart checker when it is above zero.
     */
    public int RepeatLimit; //a negative value represents infinite
    /**
     * Negative plays every asset; otherwise only the first FrameStopIndex assets become frames, so
     * it must not exceed AssetsToAnimate.size().
     */
    public int FrameStopIndex;  //index of where the animation stops after playing (if not an infinite animation)
    public int FrameDuration; //frame duration in milliseconds
    /**
     * Once true, later calls to loadAssets report success at once without reloading.
     */
    boolean assetsLoaded = false; //did we load our assets the first time yet? If so, we don't need to do it again

    //the counter is used to reload another loop of animations until the condition is met with respect to our RepeatLimit
    public int animationCtr;
    //counter of assets loaded so far
    public int ctr;
    //the number of frames to play when using FrameStopIndex
    public int limit;

    //function to load assets based on the asset list within the element
    public void loadAssets(final Activity context, final View target, final TzCompletionStatusNotifier callback) {
        // Reset on every call so success fires only when this round's loads have all finished.
        ctr = 0;
        //check if assets were already loaded
        if (assetsLoaded)
            callback.onSuccess();
        else {
            //if the asset list is null, then run on success so that we can see the static graphic
            if (this.AssetsToAnimate == null)
                callback.onSuccess();
            //otherwise we need to try and download assets
            else for (int i = 0; i < this.AssetsToAnimate.size(); i++) {
                // Loads are started for all assets at once; they may finish in any order, so
                // completion is tracked by count, not index.
                final Asset asset = this.AssetsToAnimate.get(i);
                AssetRepository.getAssetContentScaledAsync(context, asset, target, new TzCompletionStatusNotifier() {
                    @Override
                    public void onSuccess() {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Counting on the UI thread keeps increments from several load
                                // callbacks from racing.
                                ctr++;
                                //increase the counter so that we make sure we are loading all assets into the ui before we try and start animation
                                if (ctr == AssetsToAnimate.size()) {
                                    //set the checker so that we don't run through this unecessarily
                                    assetsLoaded = true;
                                    // Fires once, only after the last asset loads; each failure
                                    // reports onFailure separately, so a caller can receive
                                    // several failures.
                                    callback.onSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        Logger.logError("Failed to load asset content for " + asset.URL);
                        // Failure does not stop the loop or set assetsLoaded, so the next call
                        // retries all assets.
                        callback.onFailure(message);
                    }
                });
            }
        }
    }

    //start playing our animations, including loading assets
    public void playAnimations(final Activity context, final View target) {
        //create a new animation drawable so that we can run the single animation
        final AnimationDrawable animation = new AnimationDrawable();
        //check if we need to stop the animation in between
        if (this.RepeatLimit < 0)
            animation.setOneShot(false);
        else
            animation.setOneShot(true);

        //set the limit for our loop
        if (this.FrameStopIndex < 0)
            limit = this.AssetsToAnimate == null ? 0 : this.AssetsToAnimate.size();
        else
            limit = this.FrameStopIndex;

        // Frames are added only after every asset has loaded, since getDrawableContent needs
        // loaded content.
        loadAssets(context, target, new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //create an intermediate asset element so that we can run each frames asset drawable on a loop
                        Asset asset;
                        // limit is a field, so another playAnimations call before this runs can
                        // change how many frames are added.
                        for (int i = 0; i < limit; i++) {
                            asset = AssetsToAnimate.get(i);
                            animation.addFrame(asset.getDrawableContent(), FrameDuration);
                        }
                        //applying our animation drawable to the background of the view
                        target.setBackgroundDrawable(animation);
                        //reset the counter for the start of another animation loop
                        animationCtr = 0;
                        //start animation
                        animation.start();
                        //if the animation repeats a limited number of times, check when to end the loop
                        if (RepeatLimit > 0)
                            checkIfAnimationDone(animation);
                        //check to run animations on interaction after we run our animation
                        if (OnInteractionRunThisAnimationGroup != null && !OnInteractionRunThisAnimationGroup.equalsIgnoreCase(""))
                            playAnimationGroup(target, OnInteractionRunThisAnimationGroup);
                    }
                });
            }

            // A load failure leaves the view as it was; no frames are set and no animation starts.
            @Override
            public void onFailure(String error) {

            }
        });

    }

    //if we need to check case for specific interactions play animations
    @Override
    public void playOnInteractionAnimations(View view) {
        // Uses every asset, ignoring FrameStopIndex and RepeatLimit, and assumes assets are
        // already loaded and the list non-null.
        AnimationDrawable pressedAnimation = new AnimationDrawable();
        for (Asset asset : AssetsToAnimate)
            pressedAnimation.addFrame(asset.getDrawableContent(), this.FrameDuration);
        view.setBackgroundDrawable(pressedAnimation);
        pressedAnimation.start();
        if (OnInteractionRunThisAnimationGroup == null) return;
        playAnimationGroup(view, OnInteractionRunThisAnimationGroup);
    }

    //our loop method after X amount of time we check here
    private void checkIfAnimationDone(final AnimationDrawable animation) {
        // Polls every 100 ms; a frame shorter than that may be missed, so the last-frame check can
        // lag a full frame.
        final int repTimeMs = 100;

        //create a handler to postpone a checker on our animation drawable
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //check if we are still on the last frame in our drawable animation
                if (animation.getCurrent() != animation.getFrame(animation.getNumberOfFrames() - 1))
                    //if we are not on the last frame, then we need to wait a bit
                    checkIfAnimationDone(animation);
                else {
                    //increment our counter since we already ran through another loop
                    animationCtr++;
                    //run the animation again if we still need to loop
                    if (animationCtr < RepeatLimit || RepeatLimit < 0) {
                        // Restarts from frame 0; with RepeatLimit 3 the animation plays three
                        // times in all.
                        animation.start();
                        checkIfAnimationDone(animation);
                    }
                }
            }
        }, repTimeMs);
    }

    //initial method to apply loaded assets to the layout
    @Override
    public void applyLayout(Activity context, View target){
        if (!TextUtils.isEmpty(this.BackColor)) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.setBackgroundColor(Color.parseColor(BackColor));
                }
            });
        }

        // Loads assets here and again inside playAnimations; the second call returns at once
        // because assetsLoaded is then true.
        loadAssets(context, target, new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //load the image
                        if (target instanceof ImageView) {
                            playOnLoadAnimations(target);
                            //start playing the animations after loading the assets
                            playAnimations(context, target);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public void playOnLoadAnimations(View view) {
        if (OnLoadRunThisAnimationGroup == null) return;
        playAnimationGroup(view, OnLoadRunThisAnimationGroup);
    }

    @Override
    public void playAnimationGroup(final View view, String animCmdGrpId) {
        if (AnimationGroups == null) return;
        for (AnimationGroup animationGroup : AnimationGroups)
            if (animationGroup.AnimationGroupId.contentEquals(animCmdGrpId))
                playAnimationGroup(view, animationGroup);
    }

    @Override
    public void playAnimationGroup(final View view, final AnimationGroup aniGrp) {
        final AnimatorSet set = new AnimatorSet();

        List<Animator> animators = new ArrayList<>();
        for (AnimationCommand animCmd : aniGrp.AnimationCommands) {
            if (animCmd.AnimationCommandType == null)
                continue;

            switch (animCmd.AnimationCommandType) {
                case RotateLeft:
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, -360);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case RotateRight:
                    animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case FlipLeft:
                    animator = ObjectAnimator.ofFloat(view, "rotationY", 0, 360);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case FlipRight:
                    animator = ObjectAnimator.ofFloat(view, "rotationY", 0, -360);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case FadeIn:
                    animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case FadeOut:
                    animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case FlipUp:
                    animator = ObjectAnimator.ofFloat(view, "rotationX", 0, 360);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case FlipDown:
                    animator = ObjectAnimator.ofFloat(view, "rotationX", 0, -360);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case ZoomOut:
                    animator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    animator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case ZoomIn:
                    animator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    animator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case SlideRight:
                    // Animate the view's x position from 0 to 100 pixels.
                    animator = ObjectAnimator.ofFloat(view, "x", 0f, 100f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case SlideLeft:
                    // Animate the view's x position from 0 to -100 pixels.
                    animator = ObjectAnimator.ofFloat(view, "x", 0f, -100f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case SlideUp:
                    animator = ObjectAnimator.ofFloat(view, "y", 0f, -100f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                case SlideDown:
                    animator = ObjectAnimator.ofFloat(view, "y", 0f, 100f);
                    animator.setDuration(animCmd.Duration);
                    animators.add(animator);
                    break;
                // Unknown types, including PushIn, add no animator here.
                default:
                    break;
            }
        }

        // Loop through the number of times set in the aniGrp and then stop the animators
        repCt = 1;
        if (aniGrp.RunSequentially) {
            set.playSequentially(animators);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (aniGrp.RepeatLimit < 0 || repCt++ < aniGrp.RepeatLimit) {
                        set.start();
                    }
                }
            });
        } else {
            set.playTogether(animators);

            for (Animator animator : set.getChildAnimations()) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                objectAnimator.setRepeatCount(Math.max(aniGrp.RepeatLimit - 1, 0)); // Set repeat based on complete run

                if (aniGrp.ReverseOnRepeat)
                    objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            }
        }

        set.start();
    }
}
