/*
 * Stand-in for MPAndroidChart v3.0.x (served by no registry here): the members this app calls,
 * written for this project.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

/**
 * The touched point and the axis its line belongs to.
 */
public class Highlight {
    private final float mX;
    private final float mY;
    private final YAxis.AxisDependency mAxis;

    public Highlight(float x, float y, YAxis.AxisDependency axis) {
        mX = x;
        mY = y;
        mAxis = axis;
    }

    public YAxis.AxisDependency getAxis() {
        return mAxis;
    }
}
