/*
 * Recolors pixels close to one color in a drawable resource and caches the outcome.
 * getTintedDrawable delegates to createTintedDrawable at intrinsic size. That method checks a
 * shared LRU cache keyed by resource, both colors and size. On a miss it renders the resource into
 * an ARGB_8888 bitmap, rewrites matching pixels through tintPixels and caches the wrapped bitmap.
 * tintPixels reads pixels via ensureMutable and returns a new bitmap.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 在内存中替换控件背景图中指定颜色区域颜色的工具类。
 */
public final class DrawableTinter {

    public static final int CACHE_SIZE = 64;

    /**
     * The cache counts entries, not bytes. It holds 64 drawables of any size, and callers with
     * the same key get new instances that share the cached drawable's state.
     */
    public static final LruCache<String, Drawable> DRAWABLE_CACHE =
            new LruCache<>(CACHE_SIZE);

    /**
     * 获取一个把与 fromColor 相近的颜色用目标颜色替换后的 Drawable，内部会使用大小为 64 的 LRU 缓存，避免重复读图和重复处理。
     */
    @NonNull
    public static Drawable getTintedDrawable(@NonNull Context context,
                                             @DrawableRes int drawableId,
                                             @ColorInt int fromColor,
                                             @ColorInt int toColor) {
        // 宽高传 -1，表示使用 Drawable 的固有宽高
        return createTintedDrawable(context, drawableId, fromColor, toColor, -1, -1);
    }

    /**
     * A width or height of zero or less falls back to the intrinsic size and then to 1, so the
     * bitmap is never empty; each distinct size gets its own cache entry.
     */
    @NonNull
    public static Drawable createTintedDrawable(@NonNull Context context,
                                                @DrawableRes int drawableId,
                                                @ColorInt int fromColor,
                                                @ColorInt int toColor,
                                                int width,
                                                int height) {
        // Colors are widened to unsigned longs so opaque ones print as positive numbers: resource
        // 7 mapping 0xFFFF0000 to 0xFF000000 at intrinsic size gives
        // 7_4294901760_4278190080_-1x-1.
        String key = drawableId + "_" + (fromColor & 0xFFFFFFFFL) + "_" + (toColor & 0xFFFFFFFFL) + "_" + width + "x" + height;
        Drawable cachedDrawable = DRAWABLE_CACHE.get(key);
        if (cachedDrawable != null) {
            Drawable.ConstantState state = cachedDrawable.getConstantState();
            // Without constant state, the cached object itself is shared among callers.
            return state != null ? state.newDrawable(context.getResources()) : cachedDrawable;
        }
        Drawable source = AppCompatResources.getDrawable(context, drawableId);
        // A resource that fails to load yields a blank 1x1 bitmap, which is cached, so later calls
        // with the same arguments skip the load.
        if (source == null) {
            Bitmap fallback = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Drawable fallbackDrawable = new BitmapDrawable(context.getResources(), fallback);
            DRAWABLE_CACHE.put(key, fallbackDrawable);
            return fallbackDrawable;
        }
        // mutate gives this drawable its own state, keeping changes made while rendering away from
        // other drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(source).mutate();
        int drawWidth = width > 0 ? width : wrapped.getIntrinsicWidth();
        int drawHeight = height > 0 ? height : wrapped.getIntrinsicHeight();
        // Drawables without a fixed size report -1 here; clamping to 1 keeps createBitmap from
        // rejecting the dimensions.
        if (drawWidth <= 0) {
            drawWidth = 1;
        }
        if (drawHeight <= 0) {
            drawHeight = 1;
        }
        Bitmap sourceBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBitmap);
        wrapped.setBounds(0, 0, drawWidth, drawHeight);
        wrapped.draw(canvas);
        // 颜色容差为 20，alpha 不大于 10 的像素保持不变
        Bitmap tinted = tintPixels(sourceBitmap, fromColor, toColor, 20, 10);
        Drawable result = new BitmapDrawable(context.getResources(), tinted);
        DRAWABLE_CACHE.put(key, result);
        return result;
    }

    /**
     * A pixel matches when its red, green and blue each lie within tolerance of fromColor's, and
     * fromColor's alpha is ignored: against 0xFFFF0000 with tolerance 20, pixel (240, 10, 5)
     * matches with gaps of 15, 10 and 5. A match takes toColor's RGB and its own alpha scaled by
     * toColor's alpha with rounding. So alpha 128 under a half-opaque toColor (128) becomes (128 ×
     * 128 + 127) / 255 = 64. Pixels at or below minAlpha stay unchanged.
     */
    @NonNull
    public static Bitmap tintPixels(@NonNull Bitmap bitmap,
                                    @ColorInt int fromColor,
                                    @ColorInt int toColor,
                                    int tolerance,
                                    int minAlpha) {
        Bitmap whiteBackgroundCleared = ensureMutable(bitmap);
        int width = whiteBackgroundCleared.getWidth();
        int height = whiteBackgroundCleared.getHeight();
        int fromRed = (fromColor >> 16) & 0xFF;
        int fromGreen = (fromColor >> 8) & 0xFF;
        int fromBlue = fromColor & 0xFF;
        int toRgb = toColor & 0x00FFFFFF;
        int toAlpha = (toColor >>> 24) & 0xFF;
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];

        whiteBackgroundCleared.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixelCount; i++) {
            int pixel = pixels[i];
            int alpha = pixel >>> 24;
            if (alpha <= minAlpha) {
                continue;
            }

            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;
            boolean isTarget = Math.abs(red - fromRed) <= tolerance
                    && Math.abs(green - fromGreen) <= tolerance
                    && Math.abs(blue - fromBlue) <= tolerance;
            if (isTarget) {
                int newAlpha = (alpha * toAlpha + 127) / 255;
                pixels[i] = (newAlpha << 24) | toRgb;
            }
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns the bitmap itself when it is mutable and not hardware-backed. Otherwise it returns a
     * mutable ARGB_8888 copy, or, if copying yields null, the original drawn onto a new bitmap of
     * at least 1x1.
     */
    @NonNull
    public static Bitmap ensureMutable(@NonNull Bitmap bitmap) {
        boolean isHardware = bitmap.getConfig() == Bitmap.Config.HARDWARE;
        if (!isHardware && bitmap.isMutable()) {
            return bitmap;
        }
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (copy != null) {
            return copy;
        }
        Bitmap fallback = Bitmap.createBitmap(
                Math.max(1, bitmap.getWidth()),
                Math.max(1, bitmap.getHeight()),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(fallback);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        return fallback;
    }
}
