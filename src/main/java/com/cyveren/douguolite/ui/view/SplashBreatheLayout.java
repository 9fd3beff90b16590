/*
 * The splash FrameLayout that binds its breathing bar, circle, prompt shadow, triangles and text
 * after inflation, and runs a repeating shadow sweep across the prompt. onFinishInflate sets
 * rootLayout. Until it runs, startPromptAnimation returns without doing anything. Each sweep moves
 * the shadow from 100dp to 316dp along X in 1.5 seconds and schedules the next sweep 2.5 seconds
 * later on the handler, so there is a 1-second pause between sweeps. Nothing here stops the loop.
 */
package com.cyveren.douguolite.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.douguolite.R;

import app.util.AppUtils;

public class SplashBreatheLayout extends FrameLayout {

    public static final int DEFAULT_OFFSET;
    public SplashBreatheLayout rootLayout;
    public SplashBreatheView breatheView;
    public View container1;
    public View container2;
    public SplashBreathCircleView circleView;
    public ImageView promptShadowImage;
    public View triangle1;
    public View triangle2;
    public View triangle3;
    public TextView promptText;
    public AnimatorSet shrinkAnimatorSet;
    public AnimatorSet restoreAnimatorSet;
    public AnimatorSet triangleAnimatorSet1;
    public AnimatorSet triangleAnimatorSet2;
    public AnimatorSet triangleAnimatorSet3;
    public ObjectAnimator shadowAnimator;
    /**
     * A pending callback of the prompt animation; cleared when the splash is skipped.
     */
    public Runnable callback;
    /**
     * Handler() binds to the Looper of the thread that constructs this view, so the delayed
     * repeats run on that thread.
     */
    public Handler handler = new Handler();

    static {
        // DEFAULT_OFFSET is always 0.
        DEFAULT_OFFSET = 0;
    }

    public SplashBreatheLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Slides the prompt shadow across and repeats every 2.5 seconds.
    public final void startPromptAnimation() {
        FrameLayout root = this.rootLayout;
        if (root == null) {
            return;
        }
        // post runs the body on the UI thread. If the view is not attached yet, it is queued until
        // attachment.
        root.post(new Runnable() {
            @Override
            public void run() {
                SplashBreatheLayout splashBreatheLayout = SplashBreatheLayout.this;
                // The animator is created once and reused on every repeat. Calling start again
                // restarts it from 100dp.
                if (splashBreatheLayout.shadowAnimator == null) {
                    splashBreatheLayout.shadowAnimator = ObjectAnimator.ofFloat(splashBreatheLayout.promptShadowImage, "translationX", (float) AppUtils.dpToPx(100.0f), (float) AppUtils.dpToPx(316.0f));
                    SplashBreatheLayout.this.shadowAnimator.setDuration(1500L);
                }
                SplashBreatheLayout.this.shadowAnimator.start();
                SplashBreatheLayout.this.promptShadowImage.setVisibility(View.VISIBLE);
                // Each sweep posts the next one, so the chain continues for as long as the handler
                // keeps running it.
                SplashBreatheLayout.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashBreatheLayout.this.startPromptAnimation();
                    }
                }, 2500);
            }
        });
    }

    @Override // android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        // rootLayout is set only here, which is what lets startPromptAnimation proceed.
        this.rootLayout = this;
        // These casts require the layout to use these exact view types for these ids.
        this.breatheView = (SplashBreatheView) findViewById(R.id.splash_breathe);
        this.container1 = findViewById(R.id.container_1);
        this.container2 = findViewById(R.id.container_2);
        this.circleView = (SplashBreathCircleView) findViewById(R.id.splash_breath_circle);
        this.promptShadowImage = (ImageView) findViewById(R.id.prompt_shadow_image);
        this.triangle1 = findViewById(R.id.triangle_1);
        this.triangle2 = findViewById(R.id.triangle_2);
        this.triangle3 = findViewById(R.id.triangle_3);
        this.promptText = (TextView) findViewById(R.id.prompt_text);
    }
}
