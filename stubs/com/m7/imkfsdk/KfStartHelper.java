/*
 * Plain stand-in for the 7moor customer-service chat SDK (a sign-in and chat service that is not
 * rebuilt here): just the members this app calls, so that its chat entry runs.
 */
package com.m7.imkfsdk;

import android.util.Log;

import com.m7.imkfsdk.utils.ImageLoader;

/**
 * Records the chat session it is asked to start; there is no chat service behind it.
 */
public class KfStartHelper {
    private static final KfStartHelper INSTANCE = new KfStartHelper();
    private ImageLoader mImageLoader;
    private String mUserId;
    private String mUserInfo;
    private String mLeftText;

    public static KfStartHelper getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void initSdkChat(String sdkId, String userId, String userInfo) {
        mUserId = userId;
        mUserInfo = userInfo;
        Log.i("KfStartHelper", "chat session for " + userId + " (" + userInfo + ")");
    }

    public void setChatActivityLeftText(String text) {
        mLeftText = text;
    }

    /**
     * The user of the last chat started, null before any.
     */
    public String getUserId() {
        return mUserId;
    }
}
