// Stand-in for Leonids (not served on Maven Central): particles of a drawable fly, spin, scale and fade over a ViewGroup.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final List<ScaleModifier> modifiers = new ArrayList<>();
    private final Random random = new Random();
    private float speedMin;
    private float speedMax;
    private int rotationMin;
    private int rotationMax;
    private float rotationSpeed;
    private long fadeOut;
    /**
     * Null until setParentViewGroup is called, so oneShot here needs that setter first; the
     * library's constructor instead defaults the parent to the activity's content view.
     */
    private ViewGroup parent;

    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        // a copy, so alpha and bounds set here do not change the view showing the drawable
        this.drawable = drawable.getConstantState().newDrawable().mutate();
        this.timeToLive = timeToLive;
        int w = this.drawable.getIntrinsicWidth();
        int h = this.drawable.getIntrinsicHeight();
        this.drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
    }

    /** Speeds in dp per millisecond, in a random direction. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem addModifier(ScaleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Initial rotation in degrees, picked between min and max. */
    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        rotationMin = minAngle;
        rotationMax = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    /** Fades the particles out over the last milliseconds of their life. */
    public ParticleSystem setFadeOut(long millis) {
        fadeOut = millis;
        return this;
    }

    public ParticleSystem setParentViewGroup(ViewGroup viewGroup) {
        parent = viewGroup;
        return this;
    }

    /** Emits numParticles (at most maxParticles) at once from the emitter's centre. */
    public void oneShot(View emitter, int numParticles) {
        int[] parentPos = new int[2];
        int[] emitterPos = new int[2];
        parent.getLocationInWindow(parentPos);
        emitter.getLocationInWindow(emitterPos);
        float x = emitterPos[0] - parentPos[0] + emitter.getWidth() / 2f;
        float y = emitterPos[1] - parentPos[1] + emitter.getHeight() / 2f;
        float density = activity.getResources().getDisplayMetrics().density;
        // each particle: x, y, x speed, y speed (px per ms), initial rotation
        final float[][] particles = new float[Math.min(numParticles, maxParticles)][];
        for (int i = 0; i < particles.length; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
            particles[i] = new float[]{x, y, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed,
                    rotationMin + random.nextInt(rotationMax - rotationMin + 1)};
        }
        final ValueAnimator life = ValueAnimator.ofFloat(0, 1).setDuration(timeToLive);
        life.setInterpolator(new LinearInterpolator());
        final View field = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                long t = life.getCurrentPlayTime();
                float scale = 1;
                for (ScaleModifier modifier : modifiers) {
                    scale = modifier.getScale(t);
                }
                drawable.setAlpha(t < timeToLive - fadeOut ? 255 : (int) (255f * (timeToLive - t) / fadeOut));
                for (float[] p : particles) {
                    canvas.save();
                    canvas.translate(p[0] + p[2] * t, p[1] + p[3] * t);
                    canvas.rotate(p[4] + rotationSpeed * t / 1000);
                    canvas.scale(scale, scale);
                    drawable.draw(canvas);
                    canvas.restore();
                }
            }
        };
        life.addUpdateListener(animation -> field.invalidate());
        life.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(field);
            }
        });
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        parent.addView(field, new ViewGroup.LayoutParams(match, match));
        life.start();
    }
}
