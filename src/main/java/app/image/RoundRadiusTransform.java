/*
 * A Glide bitmap transformation that rounds a chosen subset of corners, all with one radius. The
 * corner flags are public and read on every call, so transform, equals, hashCode and
 * updateDiskCacheKey all reflect their current values. getInstance lazily builds one shared
 * instance with radius 6 and the left corners rounded, using double-checked locking.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角变换：可分别为四个角设置同一半径的圆角。
 * <p>
 * 用于 Glide 请求结果的预处理。
 */
public class RoundRadiusTransform extends BitmapTransformation {

    public static final String ID = "com.xxx.xxx.xxxx.xxx.RoundRadiusTransform";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    // 四个角共用同一个圆角半径
    public final int radius;
    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;

    public RoundRadiusTransform(int radius) {
        super();
        this.radius = radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // roundedCorners takes corners clockwise from top-left, so bottom-right is passed before
        // bottom-left; a cleared flag passes radius 0 and leaves that corner square.
        return TransformationUtils.roundedCorners(pool, toTransform,
                roundTopLeft ? radius : 0.0F,
                roundTopRight ? radius : 0.0F,
                roundBottomRight ? radius : 0.0F,
                roundBottomLeft ? radius : 0.0F);
    }

    /**
     * Arguments run top-left, top-right, bottom-left, bottom-right, which differs from the
     * clockwise order used in transform.
     */
    public void setCorners(boolean tl, boolean tr, boolean bl, boolean br) {
        this.roundTopLeft = tl;
        this.roundTopRight = tr;
        this.roundBottomLeft = bl;
        this.roundBottomRight = br;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundRadiusTransform) {
            RoundRadiusTransform other = (RoundRadiusTransform) o;
            // Radius and all four corner flags are compared; they are also part of the hash and
            // the disk key.
            return radius == other.radius
                    && roundTopLeft == other.roundTopLeft
                    && roundTopRight == other.roundTopRight
                    && roundBottomLeft == other.roundBottomLeft
                    && roundBottomRight == other.roundBottomRight;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash nests the flags and radius starting from roundBottomRight, then mixes in a
        // fixed seed, so instances that differ in any field usually hash apart.
        return Util.hashCode(20636407, Util.hashCode(radius,
                Util.hashCode(roundTopLeft, Util.hashCode(roundTopRight,
                        Util.hashCode(roundBottomLeft, Util.hashCode(roundBottomRight))))));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written after the ID as 4 big-endian bytes, followed by one byte per corner flag.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
        // Four flag bytes follow in setCorners order: top-left, top-right, bottom-left,
        // bottom-right; radius 6 with the left corners on adds 00 00 00 06 and then 01 00 01 00.
        messageDigest.update(new byte[]{
                (byte) (roundTopLeft ? 1 : 0),
                (byte) (roundTopRight ? 1 : 0),
                (byte) (roundBottomLeft ? 1 : 0),
                (byte) (roundBottomRight ? 1 : 0)});
    }

    /**
     * Volatile so that a thread reading it outside the lock sees a fully configured transform once
     * it is published.
     */
    public static volatile RoundRadiusTransform instance;

    public static RoundRadiusTransform getInstance() {
        if (instance == null) {
            synchronized (RoundRadiusTransform.class) {
                if (instance == null) {
                    // 先配置好圆角再发布，避免其他线程拿到未配置的实例
                    RoundRadiusTransform transform = new RoundRadiusTransform(6);
                    transform.setCorners(true, false, true, false);
                    instance = transform;
                }
            }
        }
        return instance;
    }
}
