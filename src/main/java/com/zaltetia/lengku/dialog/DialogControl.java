/*
 * Declares how a screen shows a wait dialog, with no message, a string or a resource id, and hides
 * it again.
 */
package com.zaltetia.lengku.dialog;

import androidx.appcompat.app.AlertDialog;

public 	interface DialogControl {
    /**显示等待框*/
    AlertDialog showWaitDialog();
    /**显示等待框*/
    AlertDialog showWaitDialog(String message);
    /**显示等待框*/
    AlertDialog showWaitDialog(int resid);
    /**隐藏等待框*/
    void hideWaitDialog();
}
