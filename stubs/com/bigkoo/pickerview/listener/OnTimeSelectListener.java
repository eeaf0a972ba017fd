/*
 * Stand-in for Android-PickerView (served by no registry here): the members this app calls,
 * written for this project.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
