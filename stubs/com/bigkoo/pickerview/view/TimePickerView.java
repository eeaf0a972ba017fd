/*
 * Stand-in for Android-PickerView (served by no registry here): the members this app calls,
 * written for this project.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog with one wheel for each picked field, starting at the last picked time (now at
 * first); the submit button hands the chosen Date to the listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final String mCancelText;
    private final String mSubmitText;
    private final String[] mLabels;
    private final Calendar mSelected = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String cancelText, String submitText, String[] labels) {
        mContext = context;
        mListener = listener;
        mType = type;
        mCancelText = cancelText;
        mSubmitText = submitText;
        mLabels = labels;
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mType[i]) {
                continue;
            }
            pickers[i] = new NumberPicker(mContext);
            pickers[i].setMinValue(RANGES[i][0]);
            pickers[i].setMaxValue(RANGES[i][1]);
            pickers[i].setValue(mSelected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels.addView(pickers[i]);
            TextView label = new TextView(mContext);
            label.setText(mLabels[i]);
            wheels.addView(label);
        }
        new AlertDialog.Builder(mContext)
                .setView(wheels)
                .setNegativeButton(mCancelText, null)
                .setPositiveButton(mSubmitText, (dialog, which) -> {
                    Calendar picked = (Calendar) mSelected.clone();
                    picked.set(Calendar.DAY_OF_MONTH, 1);
                    for (int i = 0; i < 2; i++) {
                        if (pickers[i] != null) {
                            picked.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                        }
                    }
                    int day = pickers[2] != null ? pickers[2].getValue() : mSelected.get(Calendar.DAY_OF_MONTH);
                    picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    for (int i = 3; i < FIELDS.length; i++) {
                        if (pickers[i] != null) {
                            picked.set(FIELDS[i], pickers[i].getValue());
                        }
                    }
                    mSelected.setTime(picked.getTime());
                    mListener.onTimeSelect(picked.getTime(), wheels);
                })
                .show();
    }
}
