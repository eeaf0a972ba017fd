/*
 * Plain stand-in for the 7moor customer-service chat SDK (a sign-in and chat service that is not
 * rebuilt here): just the members this app calls, so that its chat entry runs.
 */
package com.m7.imkfsdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
