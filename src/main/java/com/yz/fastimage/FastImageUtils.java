/*
 * Finds a named image in several places and returns it as a bitmap, or sets it on an ImageView.
 * The places are files under configurable path prefixes, app assets (by direct name, in an
 * "imagescommon/" fallback, or in "images/res_image_*" bucket folders) and drawable resources
 * looked up by reflection. loadBitmap and setThemedImage try these sources in a fixed order and
 * stop at the first hit, choosing a "_night" variant when NightModeHelper reports dark-mode
 * support. The class shares static state: path prefixes, a bitmap LruCache created lazily by
 * initCache, a second integer LruCache and a lazily listed set of approved asset names. setPaths
 * and setFilePathPrefix clear all of it, and displayImage hands local files or sticker assets to
 * Glide.
 */
package com.yz.fastimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.image.DrawableTinter;

import app.support.NightModeHelper;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class FastImageUtils {

    public static final String TAG = "FormatImageTools";

    /**
     * Prepended by resolveFilePath to every file lookup (loadBitmapFromPath, loadFileDrawable);
     * with the empty default, names are used as paths as given.
     */
    public static String filePathPrefix = "";

    public static String assetPathPrefix = "";

    public static String localPathPrefix = "";

    public static String extraPathPrefix = "";

    /**
     * Null until initCache runs. Capacity is in kilobytes because sizeOf reports KB, and removed
     * entries are recycled, so the loaders hand callers copies rather than the stored bitmap.
     */
    public static LruCache<String, Bitmap> bitmapCache;

    /**
     * No sizeOf override, so INT_CACHE_SIZE counts entries, not bytes.
     */
    public static LruCache<String, Integer> intCache;

    /**
     * Upper bound on the bitmap cache in KB, which is 16 MB.
     */
    public static final int MAX_CACHE_KB = 16 * 1024;

    public static final int INT_CACHE_SIZE = 512;

    /**
     * Null means the approval folder has not been listed yet; clearCache resets it so the next
     * loadResImageBitmap call lists the folder again.
     */
    public static Set<String> approvedAssetNames;

    /**
     * The namespace keeps file and asset entries for the same name apart, e.g. ("assets",
     * "icon.png") gives "assets:icon.png".
     */
    public static String cacheKey(String cacheName, String key) {
        return cacheName + ":" + key;
    }

    /**
     * evictAll calls entryRemoved for each entry, so every cached bitmap is recycled here; copies
     * already handed to callers are separate objects and stay usable.
     */
    public static void clearCache() {
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
        if (intCache != null) {
            intCache.evictAll();
        }
        approvedAssetNames = null;
    }

    /**
     * Returns an immutable copy so a caller can neither recycle nor draw into the cached original;
     * a null config, which Bitmap reports for formats it cannot name, falls back to ARGB_8888.
     */
    @Nullable
    public static Bitmap copyBitmap(@Nullable Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap.Config config = source.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return source.copy(config, false);
    }

    /**
     * Tries sources in order: themed file (only when server-first), direct asset, bucketed asset,
     * drawable resource, then themed file (when not server-first). A null context skips every
     * asset and resource tier. Tinting through DrawableTinter applies only on the file paths and
     * on the non-dark-mode direct asset path.
     */
    public static Bitmap loadBitmap(Context context, String sourceName, int targetWidth, int targetHeight) {
        Bitmap bitmap;
        if (TextUtils.isEmpty(sourceName)) {
            return null;
        }

        String fileName = sourceName;
        // A name without a dot gets a default extension, e.g. "star" becomes "star.png". A name
        // such as "a.b.png" keeps its name, but it splits into three parts, so its night variant
        // is never tried.
        if (!fileName.contains(".")) {
            fileName += ".png";
        }

        boolean isDarkModeSupported = context != null && NightModeHelper.isDarkModeSupported(context);

        if (FastImageView.IS_SERVER_RESOURCE_FIRST) {
            Bitmap themedFileBitmap = loadThemedFileBitmap(context, fileName, isDarkModeSupported);
            if (themedFileBitmap != null) {
                // Both target sizes must be nonzero before the file bitmap is tinted.
                if (targetWidth != 0 && targetHeight != 0) {
                    return DrawableTinter.tintPixels(themedFileBitmap, targetWidth, targetHeight, 20, 10);
                }
                return themedFileBitmap;
            }
        }

        Bitmap assetBitmap = openAssetBitmap(context, fileName);
        if (assetBitmap != null) {
            // The asset night name drops the extension, e.g. "star.png" becomes "star_night". In
            // dark mode the asset is returned untinted, and otherwise only targetHeight is checked
            // before tinting.
            if (isDarkModeSupported) {
                String[] parts = fileName.split("\\.");
                if (parts.length == 2 && (bitmap = openAssetBitmap(context, parts[0] + "_night")) != null) {
                    return bitmap;
                }
            } else if (targetHeight != 0) {
                return DrawableTinter.tintPixels(assetBitmap, targetWidth, targetHeight, 20, 10);
            }
            return assetBitmap;
        }

        // The second tier goes through the bucketed asset folders and the bitmap cache.
        Bitmap resAssetBitmap = loadAssetBitmap(context, fileName);
        if (resAssetBitmap != null) {
            if (isDarkModeSupported) {
                String[] parts = fileName.split("\\.");
                if (parts.length == 2 && (assetBitmap = loadAssetBitmap(context, parts[0] + "_night")) != null) {
                    return assetBitmap;
                }
            }
            return resAssetBitmap;
        }

        // Resource fields carry no extension, so "star.png" is looked up as "star". Decoding also
        // needs a context, which the next check requires.
        int resId = getDrawableResId(fileName.replace(".png", ""));
        if (resId > 0 && context != null) {
            if (isDarkModeSupported) {
                String[] parts = fileName.split("\\.");
                int nightResId;
                if (parts.length == 2 && (nightResId = getDrawableResId(parts[0] + "_night")) > 0) {
                    return BitmapFactory.decodeResource(context.getResources(), nightResId);
                }
            }
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }

        // Server-first already tried files at the top, so nothing is left to try.
        if (FastImageView.IS_SERVER_RESOURCE_FIRST) {
            return null;
        }

        Bitmap themedFileBitmap = loadThemedFileBitmap(context, fileName, isDarkModeSupported);
        if (themedFileBitmap != null) {
            if (targetWidth != 0 && targetHeight != 0) {
                return DrawableTinter.tintPixels(themedFileBitmap, targetWidth, targetHeight, 20, 10);
            }
            return themedFileBitmap;
        }
        return null;
    }

    /**
     * With allowNightMode, "bg.jpg" tries "bg_night.jpg" and then "bg.jpg", both under
     * filePathPrefix. Names that do not split into exactly two parts skip the night try.
     */
    public static Bitmap loadThemedFileBitmap(Context context, String fileName, boolean allowNightMode) {
        String[] parts;
        Bitmap bitmap;
        if (allowNightMode && (parts = fileName.split("\\.")).length == 2 && (bitmap = loadBitmapFromPath(parts[0] + "_night." + parts[1])) != null) {
            return bitmap;
        }
        return loadBitmapFromPath(fileName);
    }

    /**
     * Adding 0.5 rounds positive values to the nearest pixel, e.g. density 2.75 and 10 dp gives
     * 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Idempotent: later calls return at once, so every loader calls it before touching
     * bitmapCache.
     */
    public static void initCache() {
        if (bitmapCache != null) {
            return;
        }
        // One sixteenth of the max heap in KB, capped at MAX_CACHE_KB. A 128 MB heap gives 131072
        // / 16 = 8192 KB; a 512 MB heap gives 32768, capped to 16384.
        int heapSizeKb = Math.min((int) (Runtime.getRuntime().maxMemory() / 1024) / 16, MAX_CACHE_KB);
        bitmapCache = new LruCache<String, Bitmap>(heapSizeKb) {

            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                if (oldValue != null && !oldValue.isRecycled()) {
                    oldValue.recycle();
                }
            }

            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        intCache = new LruCache<>(INT_CACHE_SIZE);
    }

    /**
     * Unlike loadBitmap, there is no fallback to the day name: in dark mode a one-dot name loads
     * only its "_night." variant, e.g. "a.png" becomes "a_night.png".
     */
    public static Bitmap loadThemedAssetBitmap(Context context, String fileName) {
        String[] parts;
        if (context != null && NightModeHelper.isDarkModeSupported(context) && (parts = fileName.split("\\.")).length == 2) {
            fileName = parts[0] + "_night." + parts[1];
        }
        return loadAssetBitmap(context, fileName);
    }

    public static Bitmap loadBitmapFromPath(String path) {
        return loadFileBitmap(resolveFilePath(path));
    }

    /**
     * A cached entry, when present, is returned as a copy; otherwise the file is decoded fresh.
     * decodeFile gives null for data it cannot decode.
     */
    public static Bitmap loadFileBitmap(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        initCache();
        // The key includes the file's modification time, so a rewritten file no longer matches its
        // old entry.
        String cacheKey = cacheKey("file", path + "@" + file.lastModified());
        Bitmap cached = bitmapCache.get(cacheKey);
        if (cached != null && !cached.isRecycled()) {
            return copyBitmap(cached);
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The picture of the given name (an asset, or a drawable of the same name) as a drawable; a
     * transparent one when there is none.
     */
    public static Drawable file2Drawable(String name) {
        Context context = com.blankj.utilcode.util.Utils.getApp();
        Bitmap bitmap = openAssetBitmap(context, name);
        if (bitmap == null) {
            bitmap = loadAssetBitmap(context, name);
        }
        if (bitmap == null) {
            return new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable loadFileDrawable(String path) {
        return loadDrawableFromPath(resolveFilePath(path));
    }

    /**
     * Returns null when the file is absent or reading throws. The stream is opened and closed
     * here, not through try-with-resources.
     */
    public static Drawable loadDrawableFromPath(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        try {
            FileInputStream inputStream = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return new BitmapDrawable(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null on an empty name or null context. A decoded bitmap is stored in the cache and a copy is
     * returned, so the cached original is never handed out.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        if (TextUtils.isEmpty(assetPath) || context == null) {
            return null;
        }
        initCache();
        String cacheKey = cacheKey("assets", assetPath);
        Bitmap cached = bitmapCache.get(cacheKey);
        if (cached != null && !cached.isRecycled()) {
            return copyBitmap(cached);
        }
        Bitmap bitmap = loadResImageBitmap(context, assetPath);
        if (bitmap != null) {
            bitmapCache.put(cacheKey, bitmap);
            return copyBitmap(bitmap);
        }
        return null;
    }

    /**
     * Plain concatenation with no separator added, so the prefix must end with one if needed.
     */
    public static String resolveAssetPath(String relativePath) {
        return assetPathPrefix + relativePath;
    }

    public static String resolveFilePath(String relativePath) {
        return filePathPrefix + relativePath;
    }

    // Opens an asset by name, falling back to the "imagescommon/" folder when it is missing.
    @Nullable
    public static Bitmap openAssetBitmap(Context context, String fileName) {
        // Only FileNotFoundException from the first open triggers the fallback; any other
        // exception, including one from the fallback open, returns null. The finally block closes
        // whichever stream was opened.
        InputStream inputStream = null;
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            try {
                inputStream = context.getAssets().open(fileName);
            } catch (FileNotFoundException e) {
                inputStream = context.getAssets().open("imagescommon/" + fileName);
            }
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }


    // Looks up a drawable id by its resource name; 0 when there is none.
    public static int getDrawableResId(String resName) {
        // Any failure, such as no such field or a non-int field, gives 0. getInt on a static field
        // ignores its object argument.
        int targetId = 0;
        String resName1 = resName.replace(".png", "");
        if (!TextUtils.isEmpty(resName1)) {
            try {
                Field filed = com.yz.fastimage.R.drawable.class.getField(resName1);
                return filed.getInt(filed.getName());
            } catch (Exception e) {
            }

        }
        return targetId;
    }

    public static String resolveLocalPath(String relativePath) {
        return localPathPrefix + relativePath;
    }

    public static String resolveExtraPath(String relativePath) {
        return extraPathPrefix + relativePath;
    }

    /**
     * Clearing drops cached bitmaps and the approval listing, so nothing loaded under the old
     * prefixes is served afterward.
     */
    public static void setPaths(String filePrefix, String assetPrefix, String localPrefix, String extraPrefix) {
        filePathPrefix = filePrefix;
        assetPathPrefix = assetPrefix;
        localPathPrefix = localPrefix;
        extraPathPrefix = extraPrefix;
        clearCache();
    }

    /**
     * Names listed in the approval folder load from there; all others load from a bucket named
     * after their first character, e.g. "star.png" becomes "images/res_image_s/star.png". Any
     * exception, including a missing asset, an empty name or a null context, returns null.
     */
    public static Bitmap loadResImageBitmap(Context context, String fileName) {
        try {
            String key;
            // The folder is listed only on the first call, or the first after clearCache; a null
            // listing leaves the set empty.
            if (approvedAssetNames == null) {
                String[] files = context.getAssets().list("images/res_image_approval");
                approvedAssetNames = new HashSet<>();
                if (files != null) {
                    for (String str : files) {
                        approvedAssetNames.add(str);
                    }
                }
            }
            if (approvedAssetNames.contains(fileName)) {
                try (InputStream approvedStream = context.getAssets().open("images/res_image_approval/" + fileName)) {
                    return BitmapFactory.decodeStream(approvedStream);
                }
            }
            key = "images/res_image_" + fileName.charAt(0) + "/" + fileName;
            try (InputStream bucketStream = context.getAssets().open(key)) {
                return BitmapFactory.decodeStream(bucketStream);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void displayImage(Context context, String urlOrName, @NonNull ImageView imageView) {
        displayImageWithGif(context, urlOrName, imageView, true);
    }

    /**
     * Prefers the file under localPathPrefix, else the sticker asset. Names containing ".gif"
     * (case-sensitive) play once when autoPlay is set, or show a still frame through asBitmap
     * otherwise; other names use Glide's default load.
     */
    public static void displayImageWithGif(Context context, String urlOrName, @NonNull ImageView imageView, boolean autoPlay) {
        if (TextUtils.isEmpty(urlOrName)) {
            return;
        }
        String localPath = resolveLocalPath(urlOrName);
        String assetPath = localPath;
        if (!new File(localPath).exists()) {
            assetPath = "file:///android_asset/stickers/" + urlOrName;
        }
        if (urlOrName.contains(".gif")) {
            if (autoPlay) {
                ((RequestBuilder) Glide.with(context).asGif().skipMemoryCache(true))
                        .load(assetPath.contains("file:///") ? Uri.parse(assetPath) : assetPath)
                        .listener(new RequestListener<GifDrawable>() {

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide's defaults.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(@NonNull GifDrawable resource, @NonNull Object model, Target<GifDrawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                // Sets the GIF to play a single loop; returning false still lets
                                // Glide put the drawable into the view.
                                resource.setLoopCount(1);
                                return false;
                            }
                        })
                        .into(imageView);
                return;
            }
            Glide.with(context).asBitmap().load(assetPath.contains("file:///") ? Uri.parse(assetPath) : assetPath)
                    .into(imageView);
            return;
        }
        Glide.with(context).load(assetPath.contains("file:///") ? Uri.parse(assetPath) : assetPath)
                .into(imageView);
    }

    /**
     * Same tier order as loadBitmap without server-first or tinting, plus a GIF check that ignores
     * case. A null view or empty name does nothing, and when no tier finds the image the view
     * keeps its current content.
     */
    public static void setThemedImage(ImageView imageView, String fileName) {
        Context context;
        if (imageView != null && !TextUtils.isEmpty(fileName)) {
            if (fileName.toLowerCase().endsWith(".gif")) {
                Glide.with(imageView)
                        .asGif()
                        .load(fileName)
                        .into(imageView);
                return;
            }
            context = imageView.getContext();
            Bitmap bitmap = openAssetBitmap(context, fileName);
            if (bitmap != null) {
                if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                    String[] parts = fileName.split("\\.");
                    // Only names with exactly one dot try a night variant, and the day image is
                    // used when none exists; other names fall through to the plain set below.
                    if (parts.length == 2) {
                        Bitmap nightBitmap = openAssetBitmap(context, parts[0] + "_night");
                        if (nightBitmap != null) {
                            imageView.setImageBitmap(nightBitmap);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                        return;
                    }
                }
                imageView.setImageBitmap(bitmap);
                return;
            }
            Bitmap assetBitmap = loadAssetBitmap(context, fileName);
            if (assetBitmap != null) {
                if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                    String[] parts = fileName.split("\\.");
                    if (parts.length == 2) {
                        Bitmap nightBitmap = loadAssetBitmap(context, parts[0] + "_night");
                        if (nightBitmap != null) {
                            imageView.setImageBitmap(nightBitmap);
                        } else {
                            imageView.setImageBitmap(assetBitmap);
                        }
                        return;
                    }
                }
                imageView.setImageBitmap(assetBitmap);
                return;
            }
            int imageResId = getDrawableResId(fileName.replace(".png", ""));
            if (imageResId > 0) {
                if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                    String[] parts = fileName.split("\\.");
                    if (parts.length == 2) {
                        int nightId = getDrawableResId((parts[0] + "_night").replace(".png", ""));
                        if (nightId > 0) {
                            imageView.setImageResource(nightId);
                        } else {
                            imageView.setImageResource(imageResId);
                        }
                        return;
                    }
                }
                imageView.setImageResource(imageResId);
                return;
            }
            // The last tier is files under filePathPrefix. In dark mode "x_night.ext" is tried
            // before "x.ext"; a null result leaves the view unchanged.
            Drawable fileDrawable = null;
            if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                String[] parts = fileName.split("\\.");
                if (parts.length == 2) {
                    fileDrawable = loadFileDrawable(parts[0] + "_night." + parts[1]);
                }
                if (fileDrawable == null) {
                    fileDrawable = loadFileDrawable(fileName);
                }
            } else {
                fileDrawable = loadFileDrawable(fileName);
            }
            if (fileDrawable != null) {
                imageView.setImageDrawable(fileDrawable);
            }
        }
    }


    /**
     * Also clears caches and the approval listing, like setPaths.
     */
    public static void setFilePathPrefix(String prefix) {
        filePathPrefix = prefix;
        clearCache();
    }
}
