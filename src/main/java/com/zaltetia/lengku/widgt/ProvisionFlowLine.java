/*
 * Draws a pill-shaped step connector whose fill shows a failed, complete or pending step, with a
 * highlight that sweeps across while the step is active. setState stores the flags and calls
 * updateAnimation, which starts or stops a repeating ValueAnimator that advances phase. onDraw
 * paints the pill and then the gradient at that phase. The attach, detach and visibility callbacks
 * re-run updateAnimation, so the animator runs only while the view can be seen.
 */
package com.zaltetia.lengku.widgt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ProvisionFlowLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    private boolean complete;
    private boolean active;
    private boolean failed;
    private float phase;

    public ProvisionFlowLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(boolean complete, boolean active) {
        setState(complete, active, false);
    }

    public void setState(boolean complete, boolean active, boolean failed) {
        this.complete = complete;
        this.failed = failed;
        // A failed step never animates, even when the caller passes active as true.
        this.active = active && !failed;
        updateAnimation();
        invalidate();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void updateAnimation() {
        // The animator exists only while the line is active and actually on screen. Hiding or
        // detaching cancels it and drops the reference, so the next show builds a fresh animator
        // that restarts from 0.
        boolean visible = active && isAttachedToWindow() && isShown() && getWindowVisibility() == VISIBLE;
        if (visible && animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1100);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else if (!visible && animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        paint.setShader(null);
        // failed takes precedence over complete, and with neither set the pill uses the idle
        // color.
        paint.setColor(Color.parseColor(failed ? "#FF3B30" : (complete ? "#39B87B" : "#DDE7E1")));
        canvas.drawRoundRect(0f, 0f, getWidth(), height, height / 2f, height / 2f, paint);
        // When not active, only the flat pill is drawn and the stored phase is ignored.
        if (!active) return;

        float sheenWidth = getWidth() * 0.45f;
        // The sheen travels from fully off the left edge to fully off the right. For example, with
        // width 200, sheenWidth is 90, so phase 0 gives offset -90 and phase 1 gives offset 200.
        float offset = phase * (getWidth() + sheenWidth) - sheenWidth;
        // The two end colors have a zero alpha byte, so the band fades from transparent to opaque
        // and back. CLAMP keeps everything outside the band transparent.
        paint.setShader(new LinearGradient(
                offset,
                0f,
                offset + sheenWidth,
                0f,
                new int[]{
                        0x39B87B,
                        0xFF39B87B,
                        0x39B87B
                },
                null,
                Shader.TileMode.CLAMP));
        canvas.drawRoundRect(0f, 0f, getWidth(), height, height / 2f, height / 2f, paint);
        paint.setShader(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateAnimation();
    }
}
