/*
 * Stand-in for MPAndroidChart v3.0.x (served by no registry here): the members this app calls,
 * written for this project.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
