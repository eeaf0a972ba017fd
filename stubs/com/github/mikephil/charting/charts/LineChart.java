/*
 * Stand-in for MPAndroidChart v3.0.x (served by no registry here): the members this app calls,
 * written for this project. Draws each data set as a line against the x axis and the y axis it
 * depends on, with grid, labels and a legend; a touch highlights the nearest point and shows the marker.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private String mNoDataText = "No chart data available.";
    private LineData mData;
    private MarkerView mMarker;
    private Entry mHighlighted;
    private ILineDataSet mHighlightedSet;
    private float mPhase = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    /**
     * Copies only the text and enabled flag. The library keeps the given object itself, so later
     * changes to that object show there but not here.
     */
    public void setDescription(Description description) {
        mDescription.setText(description.getText());
        mDescription.setEnabled(description.isEnabled());
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /**
     * Draws the lines from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean isEmpty() {
        if (mData == null) {
            return true;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.getValues().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** min x, max x, then min y and max y of the sets on each axis. */
    private float[] dataRanges() {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ILineDataSet set : mData.getDataSets()) {
            int y = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? 2 : 4;
            for (Entry e : set.getValues()) {
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[y] = Math.min(r[y], e.getY());
                r[y + 1] = Math.max(r[y + 1], e.getY());
            }
        }
        return r;
    }

    private float left() {
        return 40 * mDensity;
    }

    private float right() {
        return getWidth() - (mAxisRight.isEnabled() ? 40 : 12) * mDensity;
    }

    private float top() {
        return 12 * mDensity;
    }

    private float bottom() {
        return getHeight() - (mLegend.isEnabled() ? 48 : 36) * mDensity;
    }

    private float toPxX(float x, float[] xr) {
        return left() + (x - xr[0]) / (xr[1] - xr[0]) * (right() - left());
    }

    private float toPxY(float y, float[] yr) {
        return bottom() - (y - yr[0]) / (yr[1] - yr[0]) * (bottom() - top());
    }

    private float[] yRange(ILineDataSet set, float[] r) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft.range(r[2], r[3]) : mAxisRight.range(r[4], r[5]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All text is drawn at 10 dp. Sizes set with setTextSize are ignored here, unlike the
        // library, which draws each component at its own size.
        mPaint.setTextSize(10 * mDensity);
        if (isEmpty()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float[] r = dataRanges();
        float[] xr = mXAxis.range(r[0], r[1]);
        // The y range is the data's bare minimum and maximum. The library adds ten percent of
        // space above and below by default.
        drawYAxis(canvas, mAxisLeft, mAxisLeft.range(r[2], r[3]), left(), Paint.Align.RIGHT, left() - 4 * mDensity);
        drawYAxis(canvas, mAxisRight, mAxisRight.range(r[4], r[5]), right(), Paint.Align.LEFT, right() + 4 * mDensity);
        if (mXAxis.isEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom() : top();
            // No vertical grid lines are drawn for the x axis, though the library draws them by
            // default.
            drawLine(canvas, mXAxis, left(), y, right(), y);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < mXAxis.labelCount(); i++) {
                float value = xr[0] + (xr[1] - xr[0]) * i / (mXAxis.labelCount() - 1);
                float px = toPxX(value, xr);
                float ty = y + 12 * mDensity;
                for (String line : mXAxis.getFormattedLabel(value).split("\n")) {
                    canvas.drawText(line, px, ty, mPaint);
                    ty += 11 * mDensity;
                }
            }
        }
        canvas.save();
        canvas.clipRect(left(), 0, left() + (right() - left()) * mPhase, getHeight());
        for (ILineDataSet set : mData.getDataSets()) {
            float[] yr = yRange(set, r);
            Path path = new Path();
            float px = 0;
            float py = 0;
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                float x = toPxX(e.getX(), xr);
                float y = toPxY(e.getY(), yr);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isCubic()) {
                    // Both control points sit halfway across, each at its own end's height. The
                    // library's cubic mode instead bends the curve by an intensity that uses the
                    // neighbouring points.
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                px = x;
                py = y;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            if (set.isDrawCirclesEnabled()) {
                for (Entry e : set.getValues()) {
                    canvas.drawCircle(toPxX(e.getX(), xr), toPxY(e.getY(), yr), 3 * mDensity, mPaint);
                }
            }
        }
        canvas.restore();
        if (mLegend.isEnabled()) {
            float x = left();
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (ILineDataSet set : mData.getDataSets()) {
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, getHeight() - 12 * mDensity, x + 8 * mDensity, getHeight() - 4 * mDensity, mPaint);
                mPaint.setColor(Color.BLACK);
                canvas.drawText(set.getLabel(), x + 11 * mDensity, getHeight() - 4 * mDensity, mPaint);
                x += 19 * mDensity + mPaint.measureText(set.getLabel());
            }
        }
        if (mDescription.isEnabled()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - 8 * mDensity, getHeight() - 4 * mDensity, mPaint);
        }
        // Only the marker is drawn here. The library also draws highlight lines through the chosen
        // point.
        if (mHighlighted != null && mMarker != null) {
            mMarker.draw(canvas, toPxX(mHighlighted.getX(), xr), toPxY(mHighlighted.getY(), yRange(mHighlightedSet, r)));
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float x, Paint.Align align, float textX) {
        if (!axis.isEnabled()) {
            return;
        }
        drawLine(canvas, axis, x, top(), x, bottom());
        mPaint.setTextAlign(align);
        for (int i = 0; i < axis.labelCount(); i++) {
            // Labels divide the range evenly, not at the rounded intervals the library picks.
            float value = range[0] + (range[1] - range[0]) * i / (axis.labelCount() - 1);
            float y = toPxY(value, range);
            if (axis.drawsGridLines()) {
                mPaint.setColor(Color.LTGRAY);
                mPaint.setPathEffect(axis.gridDash() == null ? null : new DashPathEffect(axis.gridDash(), 0));
                canvas.drawLine(left(), y, right(), y, mPaint);
                mPaint.setPathEffect(null);
            }
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(axis.getFormattedLabel(value), textX, y, mPaint);
        }
    }

    private void drawLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        if (axis.drawsAxisLine()) {
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(mDensity);
            canvas.drawLine(x1, y1, x2, y2, mPaint);
        }
    }

    /**
     * A touch highlights the point nearest to it on the x axis and shows the marker there.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch except a cancel picks a point and is consumed. Dragging and pinch zoom, which
        // the library enables by default, do not exist here.
        if (isEmpty() || event.getAction() == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        float[] r = dataRanges();
        float[] xr = mXAxis.range(r[0], r[1]);
        float best = Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                float d = Math.abs(toPxX(e.getX(), xr) - event.getX()) + Math.abs(toPxY(e.getY(), yRange(set, r)) - event.getY()) / 4;
                if (d < best) {
                    best = d;
                    mHighlighted = e;
                    mHighlightedSet = set;
                }
            }
        }
        if (mMarker != null) {
            mMarker.refreshContent(mHighlighted, new Highlight(mHighlighted.getX(), mHighlighted.getY(), mHighlightedSet.getAxisDependency()));
        }
        invalidate();
        return true;
    }
}
