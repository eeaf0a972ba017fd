/*
 * Plain stand-in for the 7moor customer-service chat SDK (a sign-in and chat service that is not
 * rebuilt here): just the members this app calls, so that its chat entry runs.
 */
package com.m7.imkfsdk.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * How the chat screens load their images; the app hands in its own.
 */
public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String url);
}
