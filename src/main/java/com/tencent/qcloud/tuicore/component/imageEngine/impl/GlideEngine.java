package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads the images of chat messages with Glide: cropped, with rounded corners, and no placeholder.
 */
public class GlideEngine {

    public static void loadCornerImageWithoutPlaceHolder(ImageView imageView, String filePath, RequestListener<Drawable> listener, float radius) {
        loadCornerImageWithoutPlaceHolder(imageView, filePath, listener, radius, 100);
    }

    /** sizePercent loads the image at that share of the view's size. */
    public static void loadCornerImageWithoutPlaceHolder(ImageView imageView, String filePath, RequestListener<Drawable> listener, float radius, int sizePercent) {
        Glide.with(imageView.getContext())
                .load(filePath)
                .sizeMultiplier(sizePercent / 100f)
                .transform(new CenterCrop(), new RoundedCorners(Math.max((int) radius, 1)))
                .listener(listener)
                .into(imageView);
    }

    public static void clear(ImageView imageView) {
        Glide.with(imageView.getContext()).clear(imageView);
    }
}
