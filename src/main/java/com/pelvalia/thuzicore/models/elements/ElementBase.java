/*
 * Holds the data shared by every layout element (visibility, sort order, colors, an optional
 * asset) and turns its named animation groups into Android property animations on a view.
 * playOnLoadAnimations and playOnInteractionAnimations pick a group name.
 * playAnimationGroup(String) finds every group whose id matches that name.
 * playAnimationGroup(AnimationGroup) builds one ObjectAnimator per command and runs them one after
 * another or all together inside an AnimatorSet. Repeat counting for sequential groups lives in
 * the repCt field, which every group started from the same element shares.
 */
package com.pelvalia.thuzicore.models.elements;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvalia.thuzicore.ui.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ElementBase implements Comparable<ElementBase>{
    public boolean IsVisible = true;
    public boolean IsEnabled = true;
    public int SortOrder;
    public String ContentElementKey;
    public @Nullable Asset Asset;      // Can be null - if this is a plain view
    public String BackColor;
    public List<AnimationGroup> AnimationGroups;
    public String OnInteractionRunThisAnimationGroup;    // Name of the animation group to run on interaction
    public String OnLoadRunThisAnimationGroup;
    public float Alpha;
    public String HighlightColor;
    public HashMap<String, String> AppSettings; // Misc settings
    /**
     * Counts restarts of a sequential group and is reset to 0 on each playAnimationGroup call, so
     * it is shared by every group this element plays.
     */
    public int repCt = 0;

    @Override
    public int compareTo(@NonNull ElementBase o) {
        // Negative when this element's SortOrder is lower, so sorting puts lower SortOrder first;
        // for example 2 compared with 5 gives -3.
        return this.SortOrder - o.SortOrder;
    }

    public void playOnLoadAnimations(View view) {
        // With no group name configured nothing plays; the name is matched against
        // AnimationGroupId in playAnimationGroup.
        if( OnLoadRunThisAnimationGroup == null) return;
        playAnimationGroup(view, OnLoadRunThisAnimationGroup);
    }

    public void playOnInteractionAnimations(View view) {
        if( OnInteractionRunThisAnimationGroup == null) return;
        playAnimationGroup(view, OnInteractionRunThisAnimationGroup);
    }

    public void playAnimationGroup(final View view, String animCmdGrpId) {
        // No groups defined means no animation, even if a group name is set.
        if( AnimationGroups == null) return;
        for( AnimationGroup animationGroup : AnimationGroups ) {
            // Every group whose id equals the name plays, so two groups with the same id both
            // start on the same view at once.
            if( animationGroup.AnimationGroupId.contentEquals(animCmdGrpId)) {
                playAnimationGroup(view, animationGroup);
            }
        }
    }

    public void playAnimationGroup(final View view, final AnimationGroup aniGrp) {
        // The set is final because the end listener below restarts this same set to repeat it.
        final AnimatorSet set = new AnimatorSet();

        List<Animator> animators = new ArrayList<>();
        for (AnimationCommand animCmd : aniGrp.AnimationCommands) {
            // Commands without a type are skipped; they add no animator and take no time.
            if (animCmd.AnimationCommandType == null)
                continue;

            switch (animCmd.AnimationCommandType) {
                case RotateLeft:
                    // Rotation values are degrees, so 0 to -360 is one full counterclockwise turn
                    // that ends at the view's starting angle.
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
                    // rotationY spins around the vertical axis; FlipLeft and FlipRight differ only
                    // in direction, as FlipUp and FlipDown do around the horizontal axis.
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
                // Zooming adds two animators, one for scaleX and one for scaleY, with the same
                // duration; in a sequential group the width shrinks first and then the height.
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
                // x is the view's absolute position in its parent, not an offset, so the view
                // first jumps to the parent's left edge before it slides.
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
                // Like x, y is absolute: SlideUp moves from the parent's top edge to 100 pixels
                // above it.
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
                case PushIn:
                    // PushIn builds a frame-by-frame background instead of a property animator. It
                    // starts at once and is not added to animators, so it ignores Duration,
                    // RunSequentially and RepeatLimit; its three frames last 900 ms in total.
                    AnimationDrawable animDrawable = new AnimationDrawable();

                    // Create frames for your animation
                    animDrawable.addFrame(getDrawableForFrameNumber(1, view), 300); // frame 1 for 300ms
                    animDrawable.addFrame(getDrawableForFrameNumber(2, view), 300); // frame 2 for 300ms
                    animDrawable.addFrame(getDrawableForFrameNumber(3, view), 300); // frame 3 for 300ms

                    // Set the background of the view to your animated drawable
                    view.setBackgroundDrawable(animDrawable);

                    // Start the animation
                    animDrawable.start();
                    break;
                  }
        }

        // Loop through the number of times set in the aniGrp and then stop the animators
        repCt = 0;
        if (aniGrp.RunSequentially) {
            set.playSequentially(animators);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // repCt is compared before it increments, so RepeatLimit 2 gives three runs:
                    // the ends with repCt 0 and 1 restart the set, and at 2 it stops. A negative
                    // RepeatLimit restarts forever.
                    if( aniGrp.RepeatLimit < 0 || repCt++ < aniGrp.RepeatLimit) {
                        set.start();
                    }
                }
            });
        } else {
            set.playTogether(animators);

            // Every child is an ObjectAnimator built above, so the cast holds. A negative
            // RepeatLimit clamps to 0 repeats here, so unlike sequential mode a parallel group
            // then plays once.
            for(Animator animator : set.getChildAnimations()) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                // RepeatLimit counts whole runs, so 3 becomes 2 extra repeats; RepeatLimit 0 runs
                // once.
                objectAnimator.setRepeatCount(Math.max(aniGrp.RepeatLimit - 1, 0)); // Set repeat based on complete run

                // REVERSE makes every second pass play backward; for example, FadeIn fades out
                // again on its second pass.
                if( aniGrp.ReverseOnRepeat) {
                    objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                }
            }
        }

        // Starts the first run; later sequential runs are started by the listener.
        set.start();
    }

    // Draws a placeholder frame labeled with its frame number
    private BitmapDrawable getDrawableForFrameNumber(int frame, View view) {
        // A fixed 100 by 50 pixel transparent bitmap with white 20 px text whose baseline starts
        // at (10, 30).
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(20);
        paint.setColor(Color.WHITE);
        canvas.drawText("Frame " + frame, 10, 30, paint);
        return new BitmapDrawable(UIHelper.getActivity(view).getResources(), bitmap);
    }
}
