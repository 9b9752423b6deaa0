/*
 * Shows animated GIFs in an AppCompatImageView. It reads the same defaultImageName and imageName
 * attributes as FastImageView, turns each name into a path with FastImageUtils.resolveFilePath,
 * and has Glide load that path as a GIF into this view.
 */
package com.yz.fastimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class GifImageView extends AppCompatImageView {
    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FastImageView);
        setImage(a.getString(R.styleable.FastImageView_defaultImageName));
        // A non-empty imageName starts a second load into this view. Glide cancels the earlier
        // request, so a non-empty imageName wins.
        String imageName = a.getString(R.styleable.FastImageView_imageName);
        if (imageName != null && !imageName.isEmpty()) {
            setImage(imageName);
        }
        a.recycle();
    }


    public void setImage(String imagePath) {
        setImageUrl(FastImageUtils.resolveFilePath(imagePath));
    }

    /**
     * asGif decodes the source as an animated GIF. No placeholder or error drawable is set, so a
     * failed load leaves the view empty.
     */
    public void setImageUrl(String url) {
        Glide.with(this)
                .asGif()
                .load(url)
                .into(this);
    }

}
