/*
 * Stand-in for MPAndroidChart v3.0.x (served by no registry here): the members this app calls,
 * written for this project.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
