/*
 * Works out an image's displayed size from its header and EXIF orientation without decoding
 * pixels. It can also scale such a size to fit a 600-pixel thumbnail box while keeping the aspect
 * ratio.
 */
package com.im.imsdk.utils;

import android.graphics.BitmapFactory;
import android.util.Pair;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {
    /**
     * If the file cannot be decoded, BitmapFactory sets outWidth and outHeight to -1, and the
     * returned pair carries those values.
     */
    public static Pair<Integer, Integer> getImageWidthHeight(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        // If EXIF cannot be read, the orientation stays normal and the sizes are not swapped.
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            orientation = exifInterface.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // EXIF rotations of 90 and 270 degrees, mirrored or not (transpose, transverse), turn the
        // stored image on its side, so width and height are swapped to give the displayed size.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
            int ns = width;
            width = height;
            height = ns;
        }
        return new Pair<>(width, height);
    }

    public static Pair<Integer, Integer> getThumbImageSize(String imagePath) {
        Pair<Integer, Integer> info = getImageWidthHeight(imagePath);
        return getThumbImageSize(info.first, info.second);
    }

    /**
     * Sizes with neither side above 600 are returned unchanged, e.g. 400x300. Otherwise the longer
     * side becomes 600 and the other is scaled and rounded up: 2400x1200 gives 600x300, and
     * 800x1600 gives 300x600. Equal sides take the second branch, so 1000x1000 becomes 600x600.
     */
    public static Pair<Integer, Integer> getThumbImageSize(int width, int height) {
        if (width > 600 || height > 600) {
            Integer ww;
            Integer hh;
            if (width > height) {
                ww = 600;
                hh = (int) Math.ceil(height * 1f / width * 600);
            } else {
                hh = 600;
                ww = (int) Math.ceil(width * 1f / height * 600);
            }
            return new Pair<>(ww, hh);
        }
        return new Pair<>(width, height);
    }
}
