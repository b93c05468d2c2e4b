/*
 * Draws a page-load progress bar inside a FrameLayout, with progress measured from 0 to 100.
 * animateProgress either moves linearly toward 95 while loading, or finishes by catching up to 95,
 * then going from 95 to 100 while fading out. Every animator reports through one
 * ProgressUpdateListener and one ProgressAnimatorListener built with this view, and
 * setProgressValue is the static path they can use to write progress. resetProgress hides the bar
 * only after a finish reached 100. Drawing, measuring and setProgress run natively. Colour and
 * stroke width come from static fields read once at construction.
 */
package com.e4a.runtime.components.impl.android.u557eu557e_u6d4fu89c8u5668u7c7bu5e93;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.nmmedit.protect.NativeUtil;
import com.soupanqi.www.ProgressAnimatorListener;
import com.soupanqi.www.StringDecoder;
import com.soupanqi.www.ProgressUpdateListener;

public class WebProgress extends FrameLayout {

    /**
     * Read only in initPaint, so a change affects views created afterwards. For example, 3 dp at
     * density 2.0 gives 6 px.
     */
    public static int strokeWidthDp = 3;    // 进度条宽度，单位dp
    /**
     * Must hold a string Color.parseColor accepts before any WebProgress is constructed, or the
     * constructor throws IllegalArgumentException.
     */
    public static String colorValue = ""; // 进度条颜色
    private int strokeWidthPx;
    public static final int DEFAULT_NORMAL_DURATION = 450;
    public static final int DEFAULT_MAX_DURATION = 8000;
    public static final int FADE_DURATION = 630;
    public static final int FINISH_DURATION = 500;      // 完成动画耗时
    /**
     * maxDuration scales the loading animation and normalDuration scales the catch-up to 95 before
     * finishing.
     */
    private static int maxDuration = DEFAULT_MAX_DURATION;
    private static int normalDuration = DEFAULT_NORMAL_DURATION;

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISHING = 2;

    private int state = STATE_IDLE;
    private int color;
    private Paint paint;
    private int screenWidth = 0;
    private float progress = 0;
    private boolean isFinishing = false;
    /**
     * Holds the most recently started animator so the next animateProgress call can cancel it
     * instead of running two writers of progress at once.
     */
    private Animator currentAnimator;

    // 动画更新监听
    private ValueAnimator.AnimatorUpdateListener updateListener = new ProgressUpdateListener(this);

    // 动画监听器
    private AnimatorListenerAdapter animatorListener = new ProgressAnimatorListener(this);

    static {
        NativeUtil.classesInit0(27);
    }

    /**
     * Only this constructor does work; the other two chain here with null attrs and style 0.
     */
    public WebProgress(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initPaint(ctx, attrs, defStyle);
    }

    public WebProgress(Context ctx) {
        this(ctx, null);
    }

    public WebProgress(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    private void initPaint(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint();
        color = Color.parseColor(colorValue);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setDither(true); // 抖动
        paint.setStrokeCap(Paint.Cap.SQUARE);

        // 获取屏幕宽度
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // dpToPx uses getContext(), which is available here because the super constructor has
        // already run.
        strokeWidthPx = dpToPx(strokeWidthDp);
    }

    private void setFinish() {
        isFinishing = false;
        state = STATE_FINISHING;
    }

    public static float setProgressValue(WebProgress view, float value) {
        view.progress = value;
        return value;
    }

    // 平滑动画核心
    private void animateProgress(boolean isMax) {
        float endValue = isMax ? 100 : 95;
        // 停止当前动画
        if (currentAnimator != null && currentAnimator.isStarted()) {
            // Only a started animator is cancelled; a finished or never-started one is simply
            // replaced.
            currentAnimator.cancel();
        }
        progress = progress == 0 ? 1e-8F : progress; // 处理0进度
        // A previous finish fades alpha to 0, so it is restored before any new animation.
        setAlpha(1.0f);

        if (!isMax) {                                 // 正常进度更新
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(progress, endValue);
            // Example: at progress 40, timeCoeff is 1 - 0.4 - 0.05 = 0.55, giving 0.55 × 8000 =
            // 4400 ms to reach 95. Progress must not exceed 95 here, because timeCoeff then turns
            // negative and ValueAnimator.setDuration rejects negative durations.
            float timeCoeff = 1 - (progress / 100) - 0.05F;
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration((long) (timeCoeff * maxDuration));
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.start();
            currentAnimator = valueAnimator;
        } else {                                      // 完成动画序列
            ValueAnimator valueAnimator = null;
            // 平滑过渡到95%
            if (progress < 95) {
                // Example: from progress 60, timeCoeff is 0.35, so the catch-up takes 0.35 × 450 ≈
                // 157 ms. The DecelerateInterpolator set after the linear one replaces it, so this
                // segment eases out.
                valueAnimator = ValueAnimator.ofFloat(progress, 95);
                float timeCoeff = 1 - (progress / 100) - 0.05F;
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.setDuration((long) (timeCoeff * normalDuration));
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(updateListener);
            }

            // Animates the property named by the decoded string from 1 to 0 over 630 ms.
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, StringDecoder.decode(""), 1.0f, 0.0f);
            fadeOut.setDuration(FADE_DURATION);

            // Always starts at 95, whatever the current progress, and moves to 100 in 500 ms.
            ValueAnimator finishAnim = ValueAnimator.ofFloat(95, 100);
            finishAnim.setDuration(FINISH_DURATION);
            finishAnim.addUpdateListener(updateListener);

            // 组合动画
            AnimatorSet animatorSet = new AnimatorSet();
            // Both animations start together; the fade lasts 130 ms longer than the move to 100.
            animatorSet.playTogether(fadeOut, finishAnim);

            // With a catch-up step, the combined set plays after it. From 60, the total is about
            // 157 + 630 = 787 ms.
            if (valueAnimator != null) {
                AnimatorSet sequence = new AnimatorSet();
                sequence.play(animatorSet).after(valueAnimator);
                animatorSet = sequence;
            }

            // The listener sits on the outermost set, so its end callback fires once, after the
            // whole sequence.
            animatorSet.addListener(animatorListener);
            animatorSet.start();
            currentAnimator = animatorSet;
        }
        // Both branches, including the finishing one, leave state at STATE_LOADING; only setFinish
        // sets STATE_FINISHING.
        state = STATE_LOADING;

    }

    // 重置状态
    public final void resetProgress() {
        // Hides the bar and zeroes progress only when a finish has fully reached 100. Otherwise
        // state simply returns to idle and visibility is unchanged.
        if (state == STATE_FINISHING && progress == 100) {
            setVisibility(GONE);
            progress = 0;
            setAlpha(1.0f);
        }
        state = STATE_IDLE;
    }

    private int dpToPx(float dp) {
        // Adds 0.5 before truncating so the result rounds to nearest. For example, 3 dp at density
        // 2.625 gives 7.875 + 0.5 = 8.375, truncated to 8 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public native void CHISHIBA_B();

    public native void CHISHIBA_M();

    public native void IiIiIllilIliliIllIiiIIlIlIIIiIilIIlIiIIlIIiilIIillIiIiiiIiiIiIlllI();

    @Override
    public native void dispatchDraw(Canvas canvas);

    public native WebProgress ililIlIlIilIlIiIlIIiIlIIlIIlililliIiilIlIIliilIlilIllllIlllIiIiiiI(int value);

    // 更新布局属性
    public native FrameLayout.LayoutParams o0OOoOoOOO0o0OOO00OOOOo0o0Oo0o00OooOooO0o0o00o000ooOoO00OoooOO0Oo0();

    @Override
    public native void onDetachedFromWindow();

    @Override
    public native void onDraw(Canvas canvas);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public native void onSizeChanged(int w, int h, int oldw, int oldh);

    public native void setColor(int color);

    public native void setColor(int startColor, int endColor);

    public native void setColor(String color);

    public native void setColor(String startColor, String endColor);

    public native void setProgress(float progress);

    public native void setProgress(int progress);

    public native void setWebProgress(int expectProgress);

}
