/*
 * Routes the chat SDK's image requests through Glide, which loads the URL and puts the result into
 * the given ImageView.
 */
package com.zaltetia.lengku.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.m7.imkfsdk.utils.ImageLoader;

/**
 * Loads the chat SDK's images with Glide.
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
