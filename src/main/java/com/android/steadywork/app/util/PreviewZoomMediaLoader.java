/*
 * Supplies images to the preview library's zoom viewer through Glide, loading either the given URL
 * or, after setBase64 has switched it on, a bitmap decoded from a Base64 string. Base64 mode lasts
 * for one call only: displayImage uses it and then clears both fields, so setBase64 must be called
 * again before each such display. Both paths use the default-header drawable as placeholder, error
 * and fallback image. Both also report success or failure back to the library through
 * MySimpleTarget.
 */
package com.android.steadywork.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.steadywork.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.Base64;

public class PreviewZoomMediaLoader implements IZoomMediaLoader {

    /**
     * Drawable resource used while loading, on error and for a null model; replaceable through
     * setDefultHeader before the next load.
     */
    private int mDefultHeader = R.drawable.default_avatar;
    /**
     * When true, the next displayImage ignores its url and decodes mBase64Str instead.
     */
    private boolean mIsBase64 = false;
    private String mBase64Str = "";

    /**
     * 加载图片，设置了 Base64 时改为加载解码后的位图；加载失败时显示默认头像
     *
     * @param fragment 当前用于加载图片的 Fragment
     * @param url      图片地址
     */
    @Override
    public void displayImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull MySimpleTarget mySimpleTarget) {

        // Built on every call so that a header changed through setDefultHeader takes effect on the
        // next load.
        RequestOptions options = new RequestOptions()
                .error(mDefultHeader)
                .placeholder(mDefultHeader)
                .fallback(mDefultHeader);
        if (!mIsBase64) {
            Glide.with(fragment)
                    .load(url)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The library is told of the failure with no drawable. A fresh load of
                            // the default drawable is then posted to the main thread through a
                            // one-off Handler, whose message content is never read.
                            mySimpleTarget.onLoadFailed(null);

                            new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(@NonNull Message msg) {
                                    super.handleMessage(msg);
                                    Glide.with(fragment)
                                            .load(mDefultHeader)
                                            .into(imageView);
                                }
                            }.sendEmptyMessage(1);
                            // Returning false leaves Glide's own failure handling in place, so the
                            // error drawable from options is still applied.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false below lets Glide set the drawable on imageView
                            // itself after the library has been notified.
                            mySimpleTarget.onResourceReady();
                            return false;
                        }
                    })
                    .into(imageView);
            // Ends the URL path so it does not fall through into the Base64 decoding below.
            return;
        }

        // The basic java.util decoder throws IllegalArgumentException on malformed input, and
        // decodeByteArray returns null when the bytes are not a decodable image.
        byte[] by = Base64.getDecoder().decode(mBase64Str);
        Bitmap b = BitmapFactory.decodeByteArray(by, 0, by.length);
        Glide.with(fragment)
                .asBitmap()
                .load(b)
                .apply(options)
                 .listener(new RequestListener<Bitmap>() {
                     @Override
                     public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                         mySimpleTarget.onLoadFailed(null);
                         new Handler(Looper.getMainLooper()) {
                             @Override
                             public void handleMessage(@NonNull Message msg) {
                                 super.handleMessage(msg);
                                 Glide.with(fragment)
                                         .load(mDefultHeader)
                                         .into(imageView);
                             }
                         }.sendEmptyMessage(1);
                         return false;
                     }

                     @Override
                     public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                         mySimpleTarget.onResourceReady();
                         return false;
                     }
                 })
                .into(imageView);
        // Reset only after the request is issued, so the next call goes back to URL mode unless
        // setBase64 is called again.
        mIsBase64 = false;
        mBase64Str = "";
    }

    @Override
    public void onStop(@NonNull Fragment context) {
        // Pauses the Glide requests tied to this fragment's lifecycle.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 不加载动图
     */
    @Override
    public void displayGifImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull MySimpleTarget mySimpleTarget) {
    }

    public static int getDefultHeader(PreviewZoomMediaLoader previewZoomMediaLoader){
        return  previewZoomMediaLoader.mDefultHeader;
    }

    public void setDefultHeader(final int mDefultHeader) {
        this.mDefultHeader = mDefultHeader;
    }

    /**
     * Only takes effect on the next displayImage call. Passing false leaves the string stored but
     * unused.
     */
    public void setBase64(boolean mIsBase64, String mBase64Str) {
        this.mBase64Str = mBase64Str;
        this.mIsBase64 = mIsBase64;
    }
}
