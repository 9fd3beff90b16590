/*
 * Drives the splash screen's breathing prompt from a SplashViewModel. The ad value in dspLiveData
 * chooses the prompt text and the animation style, and skipLiveData tears every animation down.
 * setSplashData, or setVariable(14), stores the model and marks it dirty; changes to either
 * LiveData reach onFieldChange and mark their own bits. executeBindings then re-reads both
 * LiveData and applies one outcome to the SplashBreatheLayout. Every animator it creates is stored
 * on the layout or on its child views, which is how a later skip pass finds and cancels them.
 */
package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.base.support.outline.AnimatorOutline;
import app.display.util.DensityUtils;
import app.home.SplashViewModel;
import app.lite.main.ui.splash.CircleAnimatorListener;
import app.lite.main.ui.splash.CircleUpdateListener;
import app.lite.main.ui.splash.RestoreAnimatorListener;
import app.lite.main.ui.splash.ShrinkAnimatorListener;
import app.lite.main.ui.splash.TriangleAnimatorListener1;
import app.lite.main.ui.splash.TriangleAnimatorListener2;
import app.lite.main.ui.splash.TriangleAnimatorListener3;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.view.SplashBreathCircleView;
import com.cyveren.douguolite.ui.view.SplashBreatheLayout;
import com.cyveren.douguolite.ui.view.SplashBreatheView;

public class SplashBreatheBinding extends SplashBreatheLayoutBinding {

    /**
     * Maps the ten view ids to binding slots 1 to 10. Slot 0 is the SplashBreatheLayout root,
     * which makes the 11 slots that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds =  new SparseIntArray();
        sViewsWithIds.put(R.id.splash_breathe, 1);
        sViewsWithIds.put(R.id.prompt_text, 2);
        sViewsWithIds.put(R.id.triangle_1, 3);
        sViewsWithIds.put(R.id.triangle_2, 4);
        sViewsWithIds.put(R.id.triangle_3, 5);
        sViewsWithIds.put(R.id.prompt_container, 6);
        sViewsWithIds.put(R.id.prompt_shadow_image, 7);
        sViewsWithIds.put(R.id.container_1, 8);
        sViewsWithIds.put(R.id.splash_breath_circle, 9);
        sViewsWithIds.put(R.id.container_2, 10);
    }
    // views
    @NonNull
    public final SplashBreatheLayout splashLayout;

    /**
     * No included layouts are declared, so null replaces an include table. The private constructor
     * passes slots 1 to 10 to the base class in its parameter order, so the slot numbers and the
     * argument order must stay aligned.
     */
    public SplashBreatheBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private SplashBreatheBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields: dspLiveData under id 0 and skipLiveData under id 1.
        super(bindingComponent, root, 2
            , (ImageView) bindings[8]
            , (ImageView) bindings[10]
            , (CardView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (SplashBreathCircleView) bindings[9]
            , (SplashBreatheView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            );
        this.splashLayout = (SplashBreatheLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root
        // view.
        this.splashLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x8 falls inside the 0xf mask, so setting it alone makes the next executeBindings run
        // the whole pass.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings here, so only this binding's own bits count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 14 is accepted, and it goes through setSplashData. A value of another type fails
        // the cast with ClassCastException; any other id returns false.
        boolean variableSet = true;
        if (14 == variableId) {
            setSplashData((SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSplashData(@Nullable SplashViewModel SplashData) {
        // Bit 0x4 marks a new model. Because every bit lies in 0xf, this re-registers both
        // LiveData and re-applies the whole splash state.
        this.mSplashData = SplashData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 and 1 match the ids that executeBindings passes to
        // updateLiveDataRegistration. Only fieldId 0, meaning the whole value changed, sets a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeSplashDataDspLiveData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSplashDataSkipLiveData((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSplashDataDspLiveData(MutableLiveData SplashDataDspLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSplashDataSkipLiveData(MutableLiveData SplashDataSkipLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the bits under the lock, so a change that arrives during this pass
        // triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the model, a LiveData or the ad value is null: light type 0,
        // no indication text and no skip value.
        int ad_breathing_light_type = 0;
        LiveData<DspBean> splashDataDspLiveData = null;
        String splashDataDspSplash_indication = null;
        LiveData<Boolean> splashDataSkipLiveData = null;
        DspBean splashDataDspGetValue = null;
        SplashViewModel splashData = mSplashData;
        Boolean splashDataSkipLiveDataGetValue = null;

        // Every bit is in 0xf, so any pending change re-reads both LiveData.
        if ((dirtyFlags & 0xfL) != 0) {



                if (splashData != null) {
                    // read splashData.dspLiveData
                    splashDataDspLiveData = splashData.dspLiveData;
                    // read splashData.skipLiveData
                    splashDataSkipLiveData = splashData.skipLiveData;
                }
                // The registrations are refreshed on each pass so the observers follow the current
                // model's LiveData; they receive null when splashData is null.
                updateLiveDataRegistration(0, splashDataDspLiveData);
                updateLiveDataRegistration(1, splashDataSkipLiveData);


                if (splashDataDspLiveData != null) {
                    // read splashData.dspLiveData.getValue()
                    splashDataDspGetValue = splashDataDspLiveData.getValue();
                }
                if (splashDataSkipLiveData != null) {
                    // read splashData.skipLiveData.getValue()
                    splashDataSkipLiveDataGetValue = splashDataSkipLiveData.getValue();
                }


                // The fields are read only when an ad value exists; otherwise the defaults above
                // stay.
                if (splashDataDspGetValue != null) {
                    // read splashData.dspLiveData.getValue().ad_breathing_light_type
                    ad_breathing_light_type = splashDataDspGetValue.ad_breathing_light_type;
                    // read splashData.dspLiveData.getValue().splash_indication
                    splashDataDspSplash_indication = splashDataDspGetValue.splash_indication;
                }
        }
        // This uses the same mask as above, so the branch runs on every pass that has any bit set.
        // The outcomes are tested in order: skip, no ad, light type 1, then any other type.
        if ((dirtyFlags & 0xfL) != 0) {
            SplashBreatheLayout layout = this.splashLayout;
            // lightType is boxed from the int read above, so it is never null when intValue is
            // called on it below.
            Integer lightType = ad_breathing_light_type;
            String indication = splashDataDspSplash_indication;
            // Missing or empty indication text falls back to a fixed built-in prompt string.
            if (TextUtils.isEmpty(indication)) {
                indication = "\u70b9\u51fb\u8df3\u8f6c\u5230\u6d3b\u52a8\u8be6\u60c5\u9875";
            }
            // Boolean.TRUE.equals treats a null skip value as false, so a missing value does not
            // stop anything. Skip is tested before the ad value, so it wins even when an ad is
            // present.
            if (Boolean.TRUE.equals(splashDataSkipLiveDataGetValue)) {
                // skipping: stop and release every running animation
                AnimatorSet shrinkAnimatorSet = layout.shrinkAnimatorSet;
                // Each animator is cancelled and its field set to null, so a second skip pass
                // finds nothing left to cancel.
                if (shrinkAnimatorSet != null) {
                    shrinkAnimatorSet.cancel();
                    layout.shrinkAnimatorSet = null;
                }
                AnimatorSet restoreAnimatorSet = layout.restoreAnimatorSet;
                if (restoreAnimatorSet != null) {
                    restoreAnimatorSet.cancel();
                    layout.restoreAnimatorSet = null;
                }
                AnimatorSet triangleAnimatorSet1 = layout.triangleAnimatorSet1;
                if (triangleAnimatorSet1 != null) {
                    triangleAnimatorSet1.cancel();
                    layout.triangleAnimatorSet1 = null;
                }
                AnimatorSet triangleAnimatorSet2 = layout.triangleAnimatorSet2;
                if (triangleAnimatorSet2 != null) {
                    triangleAnimatorSet2.cancel();
                    layout.triangleAnimatorSet2 = null;
                }
                AnimatorSet triangleAnimatorSet3 = layout.triangleAnimatorSet3;
                if (triangleAnimatorSet3 != null) {
                    triangleAnimatorSet3.cancel();
                    layout.triangleAnimatorSet3 = null;
                }
                ObjectAnimator objectAnimator = layout.shadowAnimator;
                if (objectAnimator != null) {
                    objectAnimator.cancel();
                    layout.shadowAnimator = null;
                }
                // The breathe and circle views hold their own animators. Those are cancelled and
                // cleared first, and only then is the layout's reference to each view set to null.
                SplashBreatheView breatheView = layout.breatheView;
                if (breatheView != null) {
                    ValueAnimator breatheAnimator = breatheView.breatheAnimator;
                    if (breatheAnimator != null) {
                        breatheAnimator.cancel();
                        breatheView.breatheAnimator = null;
                    }
                    layout.breatheView = null;
                }
                SplashBreathCircleView circleView = layout.circleView;
                if (circleView != null) {
                    ValueAnimator circleAnimator = circleView.circleAnimator;
                    if (circleAnimator != null) {
                        circleAnimator.cancel();
                        circleView.circleAnimator = null;
                    }
                    layout.circleView = null;
                }
                Handler handler = layout.handler;
                if (handler != null) {
                    // Passing null removes every pending callback and message on this handler, not
                    // only those tagged with a particular token.
                    handler.removeCallbacksAndMessages(null);
                }
                layout.callback = null;
            } else if (splashDataDspGetValue == null) {
                // No ad yet: the prompt is hidden and nothing is animated.
            } else if (lightType.intValue() == 1) {
                // light type 1: containers and circle, no triangles
                layout.promptText.setText(indication);
                // Example: an ad with ad_breathing_light_type 1 shows both containers and the
                // circle here and hides the triangles. An ad with type 0 or 2 goes to the last
                // branch and shows the triangles instead.
                layout.container1.setVisibility(View.VISIBLE);
                layout.container2.setVisibility(View.VISIBLE);
                layout.circleView.setVisibility(View.VISIBLE);
                layout.triangle1.setVisibility(View.GONE);
                layout.triangle2.setVisibility(View.GONE);
                layout.triangle3.setVisibility(View.GONE);
                // animations only run above API 23
                if (Build.VERSION.SDK_INT > 23) {
                    // On API 23 and below, the visibility and the text above still apply, but no
                    // animator is created, so a skip pass finds nothing to cancel.
                    layout.breatheView.startBreathe();
                    SplashBreathCircleView circleView = layout.circleView;
                    // The circle value runs from 0 to 10 dp, converted to pixels, over 800 ms
                    // after a 1000 ms delay. Both of its listeners are built around circleView.
                    circleView.circleAnimator = ValueAnimator.ofFloat(0.0F, DensityUtils.dpToPx(10.0F));
                    circleView.circleAnimator.setDuration(800L);
                    circleView.circleAnimator.addUpdateListener(new CircleUpdateListener(circleView));
                    circleView.circleAnimator.addListener(new CircleAnimatorListener(circleView));
                    circleView.circleAnimator.setStartDelay(1000L);
                    circleView.circleAnimator.start();
                    // Shrink moves container2 10 dp left and 4 dp up and scales it to 0.8. Restore
                    // animates the same four properties from those end points back to zero offset
                    // and scale 1.
                    ObjectAnimator shrinkTranslationX = ObjectAnimator.ofFloat(layout.container2, "translationX",
                            new float[]{0.0F, -DensityUtils.dpToPx(10.0F)});
                    AnimatorOutline.applyInterpolator(shrinkTranslationX);
                    ObjectAnimator shrinkTranslationY = ObjectAnimator.ofFloat(layout.container2, "translationY",
                            new float[]{0.0F, -DensityUtils.dpToPx(4.0F)});
                    AnimatorOutline.applyInterpolator(shrinkTranslationY);
                    ObjectAnimator shrinkScaleX = ObjectAnimator.ofFloat(layout.container2, "scaleX", new float[]{1.0F, 0.8F});
                    AnimatorOutline.applyInterpolator(shrinkScaleX);
                    ObjectAnimator shrinkScaleY = ObjectAnimator.ofFloat(layout.container2, "scaleY", new float[]{1.0F, 0.8F});
                    shrinkScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
                    layout.shrinkAnimatorSet = new AnimatorSet();
                    // The four shrink animators start together, and setDuration on the set gives
                    // each of them 1000 ms.
                    layout.shrinkAnimatorSet.play(shrinkTranslationX).with(shrinkTranslationY).with(shrinkScaleX).with(shrinkScaleY);
                    layout.shrinkAnimatorSet.setDuration(1000L);
                    ObjectAnimator restoreTranslationX = ObjectAnimator.ofFloat(layout.container2, "translationX",
                            new float[]{-DensityUtils.dpToPx(10.0F), 0.0F});
                    restoreTranslationX.setInterpolator(new LinearInterpolator());
                    ObjectAnimator restoreTranslationY = ObjectAnimator.ofFloat(layout.container2, "translationY",
                            new float[]{-DensityUtils.dpToPx(4.0F), 0.0F});
                    restoreTranslationY.setInterpolator(new LinearInterpolator());
                    ObjectAnimator restoreScaleX = ObjectAnimator.ofFloat(layout.container2, "scaleX", new float[]{0.8F, 1.0F});
                    restoreScaleX.setInterpolator(new LinearInterpolator());
                    ObjectAnimator restoreScaleY = ObjectAnimator.ofFloat(layout.container2, "scaleY", new float[]{0.8F, 1.0F});
                    restoreScaleY.setInterpolator(new LinearInterpolator());
                    layout.restoreAnimatorSet = new AnimatorSet();
                    layout.restoreAnimatorSet.play(restoreTranslationX).with(restoreTranslationY).with(restoreScaleX).with(restoreScaleY);
                    // Restore lasts 500 ms, half the shrink time, and uses linear interpolation on
                    // every property.
                    layout.restoreAnimatorSet.setDuration(500L);
                    // Only the shrink set is started in this method. The restore set gets its
                    // listener here but is not started here.
                    layout.shrinkAnimatorSet.addListener(new ShrinkAnimatorListener(layout));
                    layout.restoreAnimatorSet.addListener(new RestoreAnimatorListener(layout));
                    AnimatorSet shrinkAnimatorSet = layout.shrinkAnimatorSet;
                    if (shrinkAnimatorSet != null) {
                        shrinkAnimatorSet.start();
                    }
                    layout.startPromptAnimation();
                }
            } else {
                // any other light type: three triangles instead of containers and circle
                layout.promptText.setText(indication);
                layout.container1.setVisibility(View.GONE);
                layout.container2.setVisibility(View.GONE);
                layout.circleView.setVisibility(View.GONE);
                layout.triangle1.setVisibility(View.VISIBLE);
                layout.triangle2.setVisibility(View.VISIBLE);
                layout.triangle3.setVisibility(View.VISIBLE);
                // The same API gate as the type-1 branch: below API 24 the triangles are shown but
                // stay still.
                if (Build.VERSION.SDK_INT > 23) {
                    layout.breatheView.startBreathe();
                    // Each triangle slides from 0 to 35 dp and then to 45 dp while its alpha goes
                    // 0, 0.5, 1, 0, so it fades in as it moves and has vanished by the end of its
                    // run.
                    ObjectAnimator triangle1TranslationX = ObjectAnimator.ofFloat(layout.triangle1, "translationX",
                            new float[]{0.0F, DensityUtils.dpToPx(35.0F), DensityUtils.dpToPx(45.0F)});
                    triangle1TranslationX.setInterpolator(new AccelerateDecelerateInterpolator());
                    // Triangle 1 sets 1200 ms on each child animator. Triangles 2 and 3 set it on
                    // their AnimatorSet, which applies the same 1200 ms to their children.
                    triangle1TranslationX.setDuration(1200L);
                    ObjectAnimator triangle1Alpha = ObjectAnimator.ofFloat(layout.triangle1, "alpha",
                            new float[]{0.0F, 0.5F, 1.0F, 0.0F});
                    triangle1Alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                    triangle1Alpha.setDuration(1200L);
                    layout.triangleAnimatorSet1 = new AnimatorSet();
                    layout.triangleAnimatorSet1.play(triangle1TranslationX).with(triangle1Alpha);
                    layout.triangleAnimatorSet1.addListener(new TriangleAnimatorListener1(layout));
                    AnimatorSet triangleAnimatorSet1 = layout.triangleAnimatorSet1;
                    if (triangleAnimatorSet1 != null) {
                        triangleAnimatorSet1.start();
                    }
                    ObjectAnimator triangle2TranslationX = ObjectAnimator.ofFloat(layout.triangle2, "translationX",
                            new float[]{0.0F, DensityUtils.dpToPx(35.0F), DensityUtils.dpToPx(45.0F)});
                    AnimatorOutline.applyInterpolator(triangle2TranslationX);
                    ObjectAnimator triangle2Alpha = ObjectAnimator.ofFloat(layout.triangle2, "alpha",
                            new float[]{0.0F, 0.5F, 1.0F, 0.0F});
                    triangle2Alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                    layout.triangleAnimatorSet2 = new AnimatorSet();
                    layout.triangleAnimatorSet2.play(triangle2TranslationX).with(triangle2Alpha);
                    layout.triangleAnimatorSet2.setDuration(1200L);
                    // The start delays stagger the triangles: triangle 1 starts at 0 ms, triangle
                    // 2 at 300 ms, triangle 3 at 600 ms. With 1200 ms runs they overlap, and the
                    // last one ends at 1800 ms.
                    layout.triangleAnimatorSet2.setStartDelay(300L);
                    layout.triangleAnimatorSet2.addListener(new TriangleAnimatorListener2(layout));
                    AnimatorSet triangleAnimatorSet2 = layout.triangleAnimatorSet2;
                    if (triangleAnimatorSet2 != null) {
                        triangleAnimatorSet2.start();
                    }
                    ObjectAnimator triangle3TranslationX = ObjectAnimator.ofFloat(layout.triangle3, "translationX",
                            new float[]{0.0F, DensityUtils.dpToPx(35.0F), DensityUtils.dpToPx(45.0F)});
                    AnimatorOutline.applyInterpolator(triangle3TranslationX);
                    ObjectAnimator triangle3Alpha = ObjectAnimator.ofFloat(layout.triangle3, "alpha",
                            new float[]{0.0F, 0.5F, 1.0F, 0.0F});
                    triangle3Alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                    layout.triangleAnimatorSet3 = new AnimatorSet();
                    layout.triangleAnimatorSet3.play(triangle3TranslationX).with(triangle3Alpha);
                    layout.triangleAnimatorSet3.setDuration(1200L);
                    layout.triangleAnimatorSet3.setStartDelay(600L);
                    layout.triangleAnimatorSet3.addListener(new TriangleAnimatorListener3(layout));
                    AnimatorSet triangleAnimatorSet3 = layout.triangleAnimatorSet3;
                    if (triangleAnimatorSet3 != null) {
                        triangleAnimatorSet3.start();
                    }
                    // The prompt animation starts once all three triangle sets have been started,
                    // as the type-1 branch does after the shrink set.
                    layout.startPromptAnimation();
                }
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): splashData.dspLiveData
        flag 1 (0x2L): splashData.skipLiveData
        flag 2 (0x4L): splashData
        flag 3 (0x8L): null
    flag mapping end*/
}
