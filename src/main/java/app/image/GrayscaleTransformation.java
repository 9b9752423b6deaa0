/*
 * A Glide transformation that scales a bitmap to the requested size and desaturates it. transform
 * first scales with a matrix, then draws the scaled copy through a saturation-zero color filter
 * into a new ARGB_8888 bitmap. That bitmap is returned wrapped together with the bitmap pool.
 * Equality, hash and disk key depend only on the class, so every instance is interchangeable for
 * caching.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 在内存中把图片变灰并缩放到目标尺寸，用于 Glide 加载。
 */
public class GrayscaleTransformation implements Transformation<Bitmap>, Key {

    public static final String ID = "com.example.GrayscaleTransformation";

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap originBitmap = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        int sourceHeight = originBitmap.getHeight();
        int sourceWidth = originBitmap.getWidth();

        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixColorFilter);

        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 400x200 source for a
        // 200x200 target gets scaleX 0.5 and scaleY 1.0.
        float scaleX = ((float) outWidth / sourceWidth);
        float scaleY = ((float) outHeight / sourceHeight);
        matrix.setScale(scaleX, scaleY);

        // The last argument enables filtering, which smooths the resampled pixels.
        Bitmap scaled = Bitmap.createBitmap(originBitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
        // The scaled bitmap is drawn onto a new blank bitmap through the saturation-0 filter,
        // turning it gray.
        Bitmap result = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(scaled, 0, 0, paint);
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal, matching the constant hashCode and the disk key built
        // from the ID alone.
        return o instanceof GrayscaleTransformation;
    }

    @Override
    public int hashCode() {
        return 310520479;
    }
}
