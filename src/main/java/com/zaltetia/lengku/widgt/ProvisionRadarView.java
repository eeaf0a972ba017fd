/*
 * Renders an animated radar scanner from four bitmaps laid out in a fixed 292 by 245 design space,
 * which onDraw scales to the view's size. setScanning drives updateAnimation, which runs a linear
 * 0 to 360 degree animator every 2400 ms while scanning and visible. Each frame rotates a 45
 * degree sweep wedge and an arc overlay around the radar center. Lifecycle and visibility
 * callbacks re-run updateAnimation so the animation stops when the view cannot be seen.
 */
package com.zaltetia.lengku.widgt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zaltetia.lengku.R;

public class ProvisionRadarView extends View {

    /**
     * Radar geometry is given in design-space units, and the sweep wedge is cut from a circle of
     * this radius around the center point.
     */
    private static final float RADAR_RADIUS = 115f;
    private static final float RADAR_CENTER_X = 146f;
    private static final float RADAR_CENTER_Y = 122.5f;
    private static final float SWEEP_EDGE_OVERDRAW = 6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The base and scanning bitmaps are stretched to fill this design-space rectangle.
     */
    private final RectF scene = new RectF(0f, 0f, 292f, 245f);
    /**
     * Spans x 146 to 235 and y 2 to 123, the area above and to the right of the center where the
     * unrotated wedge lies.
     */
    private final RectF sweepBounds = new RectF(146f, 2f, 235f, 123f);
    /**
     * Resolves to x 146 to 230 and y 8 to 42, a strip above the center on the same side as the
     * unrotated wedge.
     */
    private final RectF arcBounds = new RectF(
            RADAR_CENTER_X,
            RADAR_CENTER_Y - 114.5f,
            RADAR_CENTER_X + 84f,
            RADAR_CENTER_Y - 80.5f
    );
    private final Bitmap base;
    private final Bitmap original;
    private final Bitmap sweep;
    private final Bitmap arc;

    private ValueAnimator animator;
    private boolean scanning;
    private float angle;

    public ProvisionRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All four bitmaps are decoded once here and reused on every frame.
        base = BitmapFactory.decodeResource(getResources(), R.drawable.provision_radar_base);
        original = BitmapFactory.decodeResource(getResources(), R.drawable.provision_scanning);
        sweep = BitmapFactory.decodeResource(getResources(), R.drawable.provision_radar_sweep);
        arc = BitmapFactory.decodeResource(getResources(), R.drawable.provision_radar_arc);
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
        updateAnimation();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void updateAnimation() {
        boolean visible = scanning && isAttachedToWindow() && isShown() && getWindowVisibility() == VISIBLE;
        if (visible && animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(2400);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else if (!visible && animator != null) {
            animator.cancel();
            animator = null;
            // Stopping resets angle to 0 and redraws, so an idle radar shows the sweep at its
            // upright starting position.
            angle = 0f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        // Width and height are scaled independently, so a view whose aspect differs from 292:245
        // stretches the art rather than letterboxing it.
        canvas.scale(getWidth() / 292f, getHeight() / 245f);
        canvas.drawBitmap(base, null, scene, paint);

        int cameraSave = canvas.save();
        // The scanning bitmap is laid over the whole scene, but only this design-space window of
        // it shows.
        canvas.clipRect(108, 84, 183, 194);
        canvas.drawBitmap(original, null, scene, paint);
        canvas.restoreToCount(cameraSave);

        int sweepSave = canvas.save();
        // The canvas is rotated before the wedge is built, so the wedge turns with angle. It
        // starts at -90 degrees, straight up, and spans 45 degrees clockwise. At angle 90 it
        // covers the region from the right to the lower right.
        canvas.rotate(angle, RADAR_CENTER_X, RADAR_CENTER_Y);
        Path wedge = new Path();
        wedge.moveTo(RADAR_CENTER_X, RADAR_CENTER_Y);
        wedge.arcTo(new RectF(
                RADAR_CENTER_X - RADAR_RADIUS,
                RADAR_CENTER_Y - RADAR_RADIUS,
                RADAR_CENTER_X + RADAR_RADIUS,
                RADAR_CENTER_Y + RADAR_RADIUS
        ), -90f, 45f);
        wedge.close();
        canvas.clipPath(wedge);
        canvas.drawBitmap(sweep, null, sweepBounds, paint);
        canvas.restoreToCount(sweepSave);

        int arcSave = canvas.save();
        // The arc gets the same rotation but no clip, so it turns together with the sweep.
        canvas.rotate(angle, RADAR_CENTER_X, RADAR_CENTER_Y);
        canvas.drawBitmap(arc, null, arcBounds, paint);
        canvas.restoreToCount(arcSave);
        // Restoring to the first save also undoes the design-space scale.
        canvas.restoreToCount(save);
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
