/*
 * Hides the soft keyboard by asking the input method service to drop input from the window of the
 * activity's focused view.
 */
package com.zaltetia.lengku.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class TDevice {
    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void invisibleKeyboard(Activity activity, Context context) {
        View focus = activity.getCurrentFocus();
        // No focused view means no window token to pass, so it returns without touching the
        // service.
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
