/*
 * Frame layout that paints a stroked rectangle over its children on every draw, taking its colour
 * from JazzyViewPager.outlineColor and its opacity from outlineAlpha. As an Animatable, start
 * records a start time and posts a frame runner built with this view; static getters expose that
 * runner, the interpolator and the start time.
 */
package com.ok.sfanyexiaoguo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.soupanqi.www.OutlineInterpolator;
import com.soupanqi.www.OutlineFrameRunnable;
import com.soupanqi.www.DisplayHelper;

public class OutlineContainer extends FrameLayout implements Animatable {
    private Paint outlinePaint;
    private boolean running = false;
    private static final long cycleDurationMs = 500;
    private static final long FRAME_DELAY_MS = 16;
    private long startTime;
    public float outlineAlpha = 1.0f;

    private final Interpolator interpolator;
    private final Runnable frameRunner;

    //construction
    public OutlineContainer(Context context) {
        // Every constructor builds the same helpers and paint, so views made in code or inflated
        // from XML match.
        super(context);
        interpolator = new OutlineInterpolator(this);
        frameRunner = new OutlineFrameRunnable(this);
        initPaint();

    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new OutlineInterpolator(this);
        frameRunner = new OutlineFrameRunnable(this);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        interpolator = new OutlineInterpolator(this);
        frameRunner = new OutlineFrameRunnable(this);
        initPaint();
    }

    //initialise the paint for the outline
    private void initPaint() {
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(DisplayHelper.dpToPx(getResources(), 2));
        outlinePaint.setColor(Color.parseColor(DisplayHelper.decodeString("")));
        outlinePaint.setStyle(Paint.Style.STROKE);

        // Children are laid out 10dp in, so the outline drawn 5dp from the edge with its 2dp
        // stroke sits in the gap between the edge and the children.
        int margin = DisplayHelper.dpToPx(getResources(), 10);
        setPadding(margin, margin, margin, margin);
    }

    public static Interpolator getInterpolator(OutlineContainer outlineContainer) {
        return outlineContainer.interpolator;
    }

    public static Runnable getFrameRunner(OutlineContainer outlineContainer) {
        return outlineContainer.frameRunner;
    }

    public static long getStartTime(OutlineContainer outlineContainer) {
        return outlineContainer.startTime;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the outline over the children rather than under them.
        super.dispatchDraw(canvas);

        int padding = DisplayHelper.dpToPx(getResources(), 5);

        if (outlinePaint.getColor() != JazzyViewPager.outlineColor) {
            // setColor also resets the paint's alpha, so the alpha must be applied after it.
            outlinePaint.setColor(JazzyViewPager.outlineColor);
        }

        // There is no clamping here: 0.5 gives (int) 127.5 = 127, so keep outlineAlpha within 0 to
        // 1.
        outlinePaint.setAlpha((int) (outlineAlpha * 255));
        // Example: a 300 by 200 px view where 5dp comes to 10 px gives the rect 10, 10, 290, 190.
        canvas.drawRect(new Rect(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding), outlinePaint);
    }


    @Override
    public void start() {
        // This guard stops a second start from posting the runner twice or resetting startTime.
        if (running)
            return;

        running = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        post(frameRunner);
    }

    @Override
    public void stop() {
        if (!running)
            return;

        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void setOutlineAlpha(float alpha) {
        this.outlineAlpha = alpha;
    }
}
