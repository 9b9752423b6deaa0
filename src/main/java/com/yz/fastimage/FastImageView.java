/*
 * Extends RoundedImageView with helpers that put images into this view from asset, resource or
 * file names and from remote URLs, mostly through Glide. Relative URLs are completed with one of
 * the shared static prefixes (STEADY_IMAGE_URL, STEADY_IMAGE_AVATAR_URL), so the static setters
 * must run before any load that depends on them. Depending on the method, a value that starts with
 * or contains "http" is used as given. Most loaders pair the request with a placeholder, either
 * defDrawable or a drawable resource looked up by name through ResourceUtils, and show that
 * placeholder directly when the input is empty. XML attributes read in the constructor choose an
 * initial image, URL, tint and corner radius, and setImageNameGray falls back from assets to
 * drawable resources to files, swapping in a _night variant when NightModeHelper reports dark mode
 * support.
 */
package com.yz.fastimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.ViewTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.load.MultiTransformation;

import app.image.GrayscaleTransformation;
import com.makeramen.roundedimageview.RoundedImageView;
import app.image.RoundRadiusTransform;

import app.support.NightModeHelper;
import app.support.ResourceUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class FastImageView extends RoundedImageView {
    /**
     * Shared by every instance and empty until setSteadyImageUrl runs, so before then a relative
     * name is requested exactly as given. setSystemImageUrl, setImageUrl(String, Drawable) and
     * setCompanyTagImageUrl prepend it at call time.
     */
    public static String STEADY_IMAGE_URL = "";
    /**
     * Avatar prefix, set through setSteadyImageHeaderUrl. The header, circle, company and
     * customer-service loaders prepend it only to values that do not start with http, while the
     * group, channel, subscription and gray loaders always prepend it.
     */
    public static String STEADY_IMAGE_AVATAR_URL = "";
    public static String STEADY_IMAGE_MOOD_STATUS_URL = "";
    public static int AVATAR_DEFAULT_RADIUS = 8;
    public static final int FIT_DEFAULT = -1;
    public static final int FIT_WIDTH = 8;
    /**
     * Sentinel used as the tintColor attribute default; setTintColor ignores any colour equal to
     * it, so an unset attribute applies no filter.
     */
    public int mDefaultTintColor = 0x654321;
    /**
     * Read from the scaleTypeFast attribute in the constructor, defaulting to FIT_DEFAULT.
     */
    private int scaleTypeFast = FIT_DEFAULT;
    /**
     * Placeholder, error and fallback drawable for the URL and path loaders. It is null until
     * setImageNameGray loads an image from a file, and after that the file image becomes the
     * default for later empty or failed loads.
     */
    private Drawable defDrawable;
    public static boolean IS_SERVER_RESOURCE_FIRST = true;

    // 在主线程加载消息中携带的 Drawable
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Glide.with(FastImageView.this.getContext())
                        .load((Drawable) msg.obj)
                        .into(FastImageView.this);
            }
        }
    };

    public FastImageView(Context context) {
        this(context, null);
    }

    public FastImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FastImageView);
        scaleTypeFast = a.getInt(R.styleable.FastImageView_scaleTypeFast, scaleTypeFast);
        // Both names run in this order through setImageName, and a non-empty image name replaces
        // the default.
        setImageName(context, a.getString(R.styleable.FastImageView_defaultImageName));
        String imageName = a.getString(R.styleable.FastImageView_imageName);
        if (!TextUtils.isEmpty(imageName)) {
            setImageName(context, imageName);
        }
        // The URL goes through setImageUrl(String, Drawable), so a relative value gets
        // STEADY_IMAGE_URL, which is still empty unless it was set statically before inflation.
        // The Glide request finishes asynchronously, after the name-based image has already been
        // shown.
        String url = a.getString(R.styleable.FastImageView_imageUrl);
        if (!TextUtils.isEmpty(url)) {
            setImageUrl(url);
        }
        // Example: with no tintColor attribute, getColor returns mDefaultTintColor and
        // setTintColor returns at once, leaving no colour filter.
        int tintColor = a.getColor(R.styleable.FastImageView_tintColor, mDefaultTintColor);
        setTintColor(tintColor);

        // -1 marks the attribute as absent. An explicit 0 still passes the test, which turns off
        // oval mode and makes the background follow the radius too.
        float corner = a.getDimension(R.styleable.FastImageView_fastCornerRadius, -1);

        if (corner >= 0) {
            mutateBackground(true);
            setOval(false);
            setCornerRadius(corner);
        }

        // Recycled only after the last attribute read.
        a.recycle();
    }

    /**
     * Always prepends STEADY_IMAGE_URL, with no http check, and empty input shows defDrawable
     * without starting a request. The RoundRadiusTransform goes in as a bitmap transform, so Glide
     * does not add one from the view's scale type.
     */
    public void setSystemImageUrl(String url, int radius) {
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(defDrawable);
            return;
        }
        RoundRadiusTransform roundRadiusTransform = new RoundRadiusTransform(radius);
        roundRadiusTransform.setCorners(true, true, false, false);
        Glide.with(getContext())
                .load(STEADY_IMAGE_URL + url)
                .error(defDrawable)
                .placeholder(defDrawable)
                .fallback(defDrawable)
                .apply(RequestOptions.bitmapTransform(roundRadiusTransform))
                .into(this);
    }

    /**
     * A colour equal to mDefaultTintColor is skipped instead of clearing an existing filter, so
     * the previous tint stays. Any other value replaces the filter.
     */
    public void setTintColor(int tintColor) {
        if (tintColor == mDefaultTintColor) {
            return;
        }
        setColorFilter(tintColor);
    }

    /**
     * Shows a drawable that carries its own colours (e.g. already tinted): the view's tint is
     * cleared first so it does not recolour it.
     */
    public void setImageDrawableColor(Drawable drawable) {
        clearColorFilter();
        setImageDrawable(drawable);
    }

    public void setCornerRadiusDp(float radiusDp) {
        // Converts dp to pixels with the display density, so 6 dp at density 2.0 gives 12 px. It
        // then switches off oval mode and rounds the background as well.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                radiusDp, getResources().getDisplayMetrics());
        mutateBackground(true);
        setOval(false);
        setCornerRadius(radius);
    }

    public void setImageName(String imageName) {
        setImageName(getContext(), imageName, 0, 0);
    }

    public void setImageCircleAvatarUrl(String avatarUrl) {
        // The placeholder resource is looked up by name on each call. For empty input, oval mode
        // is switched on and stays on for later images; for a URL, circleCrop makes Glide crop the
        // bitmap itself.
        int placeHolder = ResourceUtils.getResourceId(getContext(), "default_avatar");

        if (TextUtils.isEmpty(avatarUrl)) {
            setOval(true);
            setImageResource(placeHolder);
            return;
        }

        String url = avatarUrl;

        // Example: "u1.png" becomes STEADY_IMAGE_AVATAR_URL + "u1.png", while anything starting
        // with "http" is kept as it is.
        if (!avatarUrl.startsWith("http")) {
            url = STEADY_IMAGE_AVATAR_URL + avatarUrl;
        }
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop();
        Glide.with(getContext())
                .load(url)
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .apply(requestOptions)
                .into(this);
    }

    public void setImageHeaderUrl(String avatarUrl) {
        // The default radius is applied only while the radius is 0, so a radius set in XML or by
        // an earlier call is kept.
        if (getCornerRadius() == 0) {
            setCornerRadius(AVATAR_DEFAULT_RADIUS);
        }
        int placeHolder = ResourceUtils.getResourceId(getContext(), "default_avatar");
        // resolveHeaderUrl turns empty input and the literal "default_avatar.png" into null, which
        // shows the placeholder without a request.
        avatarUrl = resolveHeaderUrl(avatarUrl);

        if (avatarUrl == null) {
            setImageResource(placeHolder);
            return;
        }
        // asBitmap makes Glide decode a single still bitmap, so an animated source shows only one
        // frame.
        Glide.with(getContext())
                .asBitmap()
                .load(avatarUrl)
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .into(this);
    }

    /**
     * Works like setImageHeaderUrl(String) but takes a caller radius, used only when it is
     * positive and the current radius is 0. "default_avatar.png" is not special-cased here; it is
     * prefixed and requested like any other name.
     */
    public void setImageHeaderUrl(String avatarUrl, int radius) {
        if (getCornerRadius() == 0) {
            setCornerRadius(radius > 0 ? radius : AVATAR_DEFAULT_RADIUS);
        }
        int placeHolder = ResourceUtils.getResourceId(getContext(), "default_avatar");

        if (TextUtils.isEmpty(avatarUrl)) {
            setImageResource(placeHolder);
            return;
        }
        RequestBuilder<Bitmap> requestBuilder;

        if (avatarUrl.startsWith("http")) {
            requestBuilder = Glide.with(getContext()).asBitmap()
                    .load(avatarUrl);
        } else {
            requestBuilder = Glide.with(getContext()).asBitmap()
                    .load(STEADY_IMAGE_AVATAR_URL + avatarUrl);
        }
        requestBuilder
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .into(this);
    }

    /**
     * Follows the same steps as setImageHeaderUrl(String, int): radius 0 on a view whose radius is
     * 0 gives AVATAR_DEFAULT_RADIUS, which is 8.
     */
    public void setImageHeaderUrlRadius(String avatarUrl, int radius) {
        if (getCornerRadius() == 0) {
            if (radius > 0) {
                setCornerRadius(radius);
            } else {
                setCornerRadius(AVATAR_DEFAULT_RADIUS);
            }
        }
        int placeHolder = ResourceUtils.getResourceId(getContext(), "default_avatar");

        if (TextUtils.isEmpty(avatarUrl)) {
            setImageResource(placeHolder);
            return;
        }
        RequestBuilder<Bitmap> requestBuilder;

        if (avatarUrl.startsWith("http")) {
            requestBuilder = Glide.with(getContext()).asBitmap()
                    .load(avatarUrl);
        } else {
            requestBuilder = Glide.with(getContext()).asBitmap()
                    .load(STEADY_IMAGE_AVATAR_URL + avatarUrl);
        }
        requestBuilder
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .into(this);
    }

    /**
     * Static, so callers can compute the same URL without a view. Examples: null, "" and
     * "default_avatar.png" give null, a value starting with http comes back unchanged, and "a.png"
     * becomes STEADY_IMAGE_AVATAR_URL + "a.png".
     */
    @Nullable
    public static String resolveHeaderUrl(@Nullable String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl) || "default_avatar.png".equals(avatarUrl)) {
            return null;
        }

        if (avatarUrl.startsWith("http")) {
            return avatarUrl;
        }
        return STEADY_IMAGE_AVATAR_URL + avatarUrl;
    }

    /**
     * defPicColorTint is unboxed on the fallback and failure paths, so it must be non-null there.
     * The custom ViewTarget sets the drawable itself and shows no placeholder, so the previous
     * image stays visible while the load runs.
     */
    public void setCompanyImageUrl(String imageUrl, Integer defPicColorTint) {
        if (getContext() == null) {
            return;
        }
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals("default_avatar.png")) {
            String url = imageUrl;
            if (!imageUrl.startsWith("http")) {
                url = STEADY_IMAGE_AVATAR_URL + imageUrl;
            }
            Glide.with(getContext())
                    .load(url)
                    .transform(new RoundedCorners(AVATAR_DEFAULT_RADIUS))
                    .dontAnimate()
                    .into(new ViewTarget<ImageView, Drawable>(this) {
                        // Left empty, so clearing the request does not reset the view's current
                        // image.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // A transparent colour under the SRC_ATOP mode that
                            // setColorFilter(int) uses leaves every pixel unchanged. This cancels
                            // any tint an earlier failure or fallback applied.
                            FastImageView.this.setColorFilter(0);
                            FastImageView.this.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Shows the bundled company image through setImageName and tints it
                            // with the caller's colour, the same as the empty-URL branch does.
                            FastImageView.this.setImageName("contact_list_company.png");
                            FastImageView.this.setColorFilter(defPicColorTint.intValue());
                        }
                    });
        } else {
            setImageName("contact_list_company.png");
            setColorFilter(defPicColorTint.intValue());
        }
    }


    public void setImageName(String imageName, int width, int height) {
        setImageName(getContext(), imageName, width, height);
    }

    public void setImageName(Context context, String imageName) {
        setImageName(context, imageName, 0, 0);
    }

    /**
     * An empty name clears the drawable. A name FastImageUtils cannot load leaves the current
     * image untouched, and width and height are passed through unchanged.
     */
    public void setImageName(Context context, String imageName, int width, int height) {
        if (TextUtils.isEmpty(imageName)) {
            setImageDrawable(null);
            return;
        }
        Bitmap bitmap = FastImageUtils.loadBitmap(context, imageName, width, height);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void setImageNull() {
        // Resource id 0 resolves to no drawable, so this clears the image without touching the
        // colour filter.
        setImageResource(0);
    }

    public void clear() {
        // Cancels any Glide request tied to this view and releases its resource, so the next load
        // starts afresh.
        Glide.with(getContext()).clear(this);
    }

    /**
     * 加载图片
     *
     * @param imagePath
     */
    public void setImagePath(String imagePath) {
        setImagePath(imagePath, null);
    }

    /**
     * 加载图片
     *
     * @param imagePath
     * @param placeholder
     */
    public void setImagePath(String imagePath, Drawable placeholder) {
        // A null placeholder falls back to defDrawable, which may itself be null. The path goes to
        // Glide as given, with no prefix.
        if (placeholder == null) {
            placeholder = defDrawable;
        }
        if (TextUtils.isEmpty(imagePath)) {
            setImageDrawable(placeholder);
            return;
        }
        Glide.with(getContext())
                .load(imagePath)
                .error(placeholder)
                .placeholder(placeholder)
                .fallback(placeholder)
                .into(this);
    }

    public void setImageHeaderPath(String imagePath) {
        // Works like setImagePath but uses the named default_avatar resource as placeholder; the
        // path gets no prefix.
        int placeHolder = ResourceUtils.getResourceId(getContext(), "default_avatar");

        if (TextUtils.isEmpty(imagePath)) {
            setImageResource(placeHolder);
            return;
        }
        Glide.with(getContext()).load(imagePath)
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .into(this);
    }

    /**
     * 加载图片
     *
     * @param image_url
     */
    public void setImageUrl(String image_url) {
        setImageUrl(image_url, null);
    }

    /**
     * defaultFilePath is always prepended, with no http check. Unlike the other overloads, no
     * placeholder is set, so the drawable is used only for errors and the fallback.
     */
    public void setImageUrl(String image_url, Drawable placeholder, String defaultFilePath) {
        if (placeholder == null) {
            placeholder = defDrawable;
        }
        if (TextUtils.isEmpty(image_url)) {
            setImageDrawable(placeholder);
            return;
        }
        Glide.with(getContext())
                .load(defaultFilePath + image_url)
                .error(placeholder)
                .fallback(placeholder)
                .into(this);
    }

    /**
     * Draws a filled anti-aliased circle that touches all four edges; dia 40 gives centre (20, 20)
     * and radius 20. The rest of the new ARGB_8888 bitmap stays transparent, and dia must be
     * positive because createBitmap rejects zero or negative sizes.
     */
    public static Bitmap createCircleBitmap(int dia, int color) {
        Bitmap output = Bitmap.createBitmap(dia, dia, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(color);
        float r = dia / 2f;
        canvas.drawCircle(r, r, r, paint);
        return output;
    }

    /**
     * 加载图片
     *
     * @param imageUrl
     * @param placeholder
     */
    public void setImageUrl(String imageUrl, Drawable placeholder) {
        if (placeholder == null) {
            placeholder = defDrawable;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            setImageDrawable(placeholder);
            return;
        }
        String url = imageUrl;

        // Uses contains rather than startsWith, so a value with http anywhere in it is loaded as
        // given and every other value gets STEADY_IMAGE_URL.
        if (!imageUrl.contains("http")) {
            url = STEADY_IMAGE_URL + imageUrl;
        }
        // No placeholder is set, so Glide shows none while loading and the placeholder appears
        // only on error.
        Glide.with(getContext())
                .load(url)
                .error(placeholder)
                .fallback(placeholder)
                .into(this);
    }

    /**
     * 加载图片
     *
     * @param imageUrl
     * @param placeholder
     */
    public void setImageUrl(String imageUrl, ImageView.ScaleType scaleType, Drawable placeholder) {
        if (placeholder == null) {
            placeholder = defDrawable;
        }
        BaseRequestOptions options = new RequestOptions();
        // Only CENTER_INSIDE and FIT_CENTER keep their own transform. Every other scale type,
        // CENTER and FIT_XY included, is cropped with CenterCrop, and the URL is loaded as given,
        // with no prefix.
        switch (scaleType) {
            case CENTER_INSIDE:
                options.transform(new CenterInside());
                break;
            case FIT_CENTER:
                options.transform(new FitCenter());
                break;
            default:
                options.transform(new CenterCrop());
        }
        Glide.with(getContext())
                .load(imageUrl)
                .apply(options)
                .error(placeholder)
                .placeholder(placeholder)
                .fallback(placeholder)
                .into(this);
    }

    /**
     * A BitmapDrawable returns its own bitmap, not a copy, so changing the result changes the
     * drawable. Other drawables are drawn at their intrinsic size, which must be positive, and
     * their bounds stay set to that size afterwards.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * STEADY_IMAGE_AVATAR_URL is always prepended, and empty input still starts a request.
     * GrayscaleTransformation runs inside Glide, whereas toGrayscale works on a bitmap that is
     * already loaded.
     */
    public void setImageHeaderUrlGray(String avatarUrl) {
        int placeHolder = ResourceUtils.getResourceId(getContext(), "default_avatar");
        RequestOptions requestOptions = new RequestOptions()
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .transform(new GrayscaleTransformation());

        Glide.with(getContext())
                .load(STEADY_IMAGE_AVATAR_URL + avatarUrl)
                .apply(requestOptions)
                .into(this);
    }

    /**
     * Saturation 0 maps each pixel's RGB to a weighted grey and keeps alpha. The result is a new
     * bitmap of the same size, and the source is left unchanged.
     */
    public final Bitmap toGrayscaleUnfiltered(Bitmap bmpOriginal) {
        int height = bmpOriginal.getHeight();
        Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Performs the same conversion as toGrayscaleUnfiltered, except that bitmap filtering is
     * switched off on the paint.
     */
    public final Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }


    /**
     * Tries three sources in order and stops at the first hit: an asset bitmap, then a drawable
     * resource, then a file drawable. If none loads, the view keeps its image, and only the file
     * branch sets defDrawable.
     */
    public void setImageNameGray(Context context, String imageName, boolean gray) {
        if (TextUtils.isEmpty(imageName)) {
            setImageDrawable(null);
            return;
        }
        Bitmap bitmap = FastImageUtils.loadAssetBitmap(context, imageName);
        if (bitmap != null) {
            if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                // The night variant is tried only when the name splits into exactly two parts. For
                // example, "icon.png" is looked up as the asset "icon_night", with no extension,
                // while "a.b.png" skips the night lookup.
                String[] parts = imageName.split("\\.");
                if (parts.length == 2) {
                    String exp = parts[0] + "_night";
                    Bitmap _bitmap = FastImageUtils.loadAssetBitmap(context, exp);
                    if (_bitmap != null) {
                        bitmap = _bitmap;
                    }
                }
            }
            if (gray) {
                bitmap = toGrayscale(bitmap);
            }
            setImageBitmap(bitmap);
            return;
        }
        // Example: "icon.png" looks up the resource "icon", and in dark mode "icon_night" replaces
        // it when that resource exists.
        int resId = FastImageUtils.getDrawableResId(imageName.replace(".png", ""));

        if (resId > 0) {
            if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                String[] parts = imageName.split("\\.");
                if (parts.length == 2) {
                    String exp = parts[0] + "_night";
                    int _resId = FastImageUtils.getDrawableResId(exp.replace(".png", ""));
                    if (_resId > 0) {
                        resId = _resId;
                    }
                }
            }
            if (gray) {
                // In gray mode the resource is decoded to a bitmap and converted; otherwise the
                // resource id is set directly.
                setImageBitmap(toGrayscale(BitmapFactory.decodeResource(getResources(), resId)));
            } else {
                setImageResource(resId);
            }
            return;
        }

        Drawable drawable = null;

        if (context != null && NightModeHelper.isDarkModeSupported(context)) {
            String[] parts = imageName.split("\\.");
            if (parts.length == 2) {
                // Files keep their extension, so "icon.png" becomes "icon_night.png", and the
                // plain name is tried if the night file does not load.
                String exp = parts[0] + "_night." + parts[1];
                drawable = FastImageUtils.loadFileDrawable(exp);
            }
            if (drawable == null) {
                drawable = FastImageUtils.loadFileDrawable(imageName);
            }
        } else {
            drawable = FastImageUtils.loadFileDrawable(imageName);
        }
        if (drawable != null) {
            if (gray) {
                drawable = new BitmapDrawable(getResources(), toGrayscale(drawableToBitmap(drawable)));
            }
            // Stored so that later empty or failed URL loads fall back to this image.
            this.defDrawable = drawable;
            setImageDrawable(drawable);
        }
    }

    /**
     * 设置群组头像
     *
     * @param avatarUrl
     */
    public void setGroupImageHeaderUrl(String avatarUrl) {
        // Always prepends STEADY_IMAGE_AVATAR_URL; empty input shows the named
        // group_default_avatar resource without a request.
        int placeHolder = ResourceUtils.getResourceId(getContext(), "group_default_avatar");

        if (TextUtils.isEmpty(avatarUrl)) {
            setImageResource(placeHolder);
            return;
        }
        Glide.with(getContext())
                .load(STEADY_IMAGE_AVATAR_URL + avatarUrl)
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .into(this);
    }

    public void setChannelImageHeaderUrl(String avatarUrl) {
        int placeHolder = ResourceUtils.getResourceId(getContext(), "subscription_avatar");

        // "channel_default_avatar.png" is treated the same as an empty value and shows the
        // placeholder resource.
        if (TextUtils.isEmpty(avatarUrl) || avatarUrl.equals("channel_default_avatar.png")) {
            setImageResource(placeHolder);
            return;
        }
        Glide.with(getContext()).load(STEADY_IMAGE_AVATAR_URL + avatarUrl)
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .into(this);
    }

    /**
     * 设置订阅号默认头像
     *
     * @param avatarUrl
     */
    public void setSubscriptionImageHeaderUrl(String avatarUrl) {
        int placeHolder = ResourceUtils.getResourceId(getContext(), "subscription_avatar");

        if (TextUtils.isEmpty(avatarUrl)) {
            setImageResource(placeHolder);
            return;
        }
        // CenterCrop runs first, then RoundedCorners rounds by 20 pixels, independent of the
        // view's own corner radius.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20)));

        Glide.with(getContext()).load(STEADY_IMAGE_AVATAR_URL + avatarUrl)
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .apply(requestOptions)
                .into(this);
    }


    /**
     * 设置会议头像
     *
     * @param avatarUrl
     */
    public void setMeetingImageHeaderUrl(String avatarUrl) {
        // Sets the default radius as setImageHeaderUrl does, but the URL is loaded as given, with
        // no prefix.
        if (getCornerRadius() == 0) {
            setCornerRadius(AVATAR_DEFAULT_RADIUS);
        }
        int placeHolder = ResourceUtils.getResourceId(getContext(), "default_avatar");

        if (TextUtils.isEmpty(avatarUrl)) {
            setImageResource(placeHolder);
            return;
        }
        Glide.with(getContext())
                .asBitmap()
                .load(avatarUrl)
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .into(this);
    }

    /**
     * 设置默认的客服头像
     *
     * @param avatarUrl
     */
    public void setCustomerServiceImageHeaderUrl(String avatarUrl) {
        int placeHolder = ResourceUtils.getResourceId(getContext(), "default_avatar_service");

        if (TextUtils.isEmpty(avatarUrl)) {
            setImageResource(placeHolder);
            return;
        }
        String imageUrl = avatarUrl;

        // Uses the same prefix rule as setImageCircleAvatarUrl, then the crop and 20 px corners of
        // setSubscriptionImageHeaderUrl.
        if (!avatarUrl.startsWith("http")) {
            imageUrl = STEADY_IMAGE_AVATAR_URL + avatarUrl;
        }
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20)));

        Glide.with(getContext())
                .load(imageUrl)
                .error(placeHolder)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .apply(requestOptions)
                .into(this);
    }

    /**
     * 设置商务标图片
     *
     * @param imageUrl
     */
    public void setCompanyTagImageUrl(String imageUrl) {
        // contains, not startsWith, decides whether STEADY_IMAGE_URL is added.
        // R.drawable.company_tag is shown on error, and nothing is shown while the load runs.
        String url = imageUrl;

        if (!imageUrl.contains("http")) {
            url = STEADY_IMAGE_URL + imageUrl;
        }
        Glide.with(getContext())
                .load(url)
                .error(R.drawable.company_tag)
                .fallback(R.drawable.company_tag)
                .into(this);
    }

    public static String getSteadyImageUrl() {
        return STEADY_IMAGE_URL;
    }

    /**
     * These static setters change the prefixes for every instance. Each loader concatenates the
     * prefix when it is called, so a change takes effect at the next load call.
     */
    public static void setSteadyImageUrl(String steadyImageUrl) {
        STEADY_IMAGE_URL = steadyImageUrl;
    }

    public static void setSteadyImageHeaderUrl(String steadyImageUrl) {
        STEADY_IMAGE_AVATAR_URL = steadyImageUrl;
    }

    public static void setSteadyImageMoodStatusUrl(String steadyImageMoodStatusUrl) {
        STEADY_IMAGE_MOOD_STATUS_URL = steadyImageMoodStatusUrl;
    }

    public static void setServerResourceFirst(boolean isServerResourceFirst) {
        IS_SERVER_RESOURCE_FIRST = isServerResourceFirst;
    }
}
