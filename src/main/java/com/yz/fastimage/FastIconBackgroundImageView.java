/*
 * Shows an icon inside a FrameLayout whose background is a GradientDrawable, either an oval or a
 * rectangle with optional rounded corners, and insets the image by a padding. The public fields
 * hold the shape, color, radius and padding, and each setter writes its field and then calls
 * applyBackground or setContentPadding so the drawable or inset matches. Images come either from
 * local sources by name, tried in a fixed order with a night variant when dark mode is supported,
 * or through Glide from a URL or path. XML attributes set the same fields and may start a load
 * during construction.
 */
package com.yz.fastimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.support.NightModeHelper;

public class FastIconBackgroundImageView extends FrameLayout {

    /**
     * The only child, and it fills the view; every image call targets it, while this layout itself
     * only carries the background.
     */
    public final AppCompatImageView innerImageView;
    public final GradientDrawable backgroundDrawable = new GradientDrawable();
    public int contentPadding = 0;
    public boolean backgroundOval = false;
    public int backgroundColorInt = 0;
    /**
     * -1 means no corner radius is set on the drawable; values of 0 or more round a rectangle and
     * are ignored while the shape is oval.
     */
    public int cornerRadiusPx = -1;

  /**
   * Static, so every instance shares it: the prefix that setImageUrl and loadUrlImage add to URLs
   * that do not contain "http".
   */
  public static String steadyImageUrl = "";

    public static void setSteadyImageHeaderUrl(String steadyImageHeaderUrl) {
        FastIconBackgroundImageView.steadyImageHeaderUrl = steadyImageHeaderUrl;
    }

    public static String steadyImageHeaderUrl = "";

    public static void setSteadyImageUrl(String url) {
        steadyImageUrl = url;
    }

    public FastIconBackgroundImageView(Context context) {
        this(context, null);
    }

    public FastIconBackgroundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastIconBackgroundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With clipping off, the child may draw into this layout's padding area and outside its
        // own bounds.
        setClipToPadding(false);
        setClipChildren(false);

        innerImageView = new AppCompatImageView(context);
        innerImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams imageLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        imageLp.gravity = android.view.Gravity.CENTER;
        addView(innerImageView, imageLp);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FastIconBackgroundImageView, defStyleAttr, 0);
            if (a.hasValue(R.styleable.FastIconBackgroundImageView_fibi_backgroundColor)) {
                backgroundColorInt = a.getColor(R.styleable.FastIconBackgroundImageView_fibi_backgroundColor, 0);
            }
            backgroundOval = a.getBoolean(R.styleable.FastIconBackgroundImageView_fibi_backgroundOval, false);
            // The -1 default matches the field's meaning of no radius, so an absent attribute sets
            // no corner radius.
            cornerRadiusPx = a.getDimensionPixelSize(R.styleable.FastIconBackgroundImageView_fibi_cornerRadius, -1);
            contentPadding = a.getDimensionPixelSize(R.styleable.FastIconBackgroundImageView_fibi_contentPadding, 0);

            String defaultImageName = a.getString(R.styleable.FastIconBackgroundImageView_defaultImageName);
            String imageName = a.getString(R.styleable.FastIconBackgroundImageView_imageName);
            String imageUrl = a.getString(R.styleable.FastIconBackgroundImageView_imageUrl);
            // Recycled only after every value has been read, since the TypedArray must not be used
            // afterwards.
            a.recycle();

            // Background and inset are applied before any image load, so the first image already
            // appears inset.
            applyBackground();
            setContentPadding(contentPadding);

            // Loads run in the order default name, then name, then URL, and each later one
            // replaces the earlier, so the default shows only when the others are absent.
            if (!TextUtils.isEmpty(defaultImageName)) {
                loadImageByName(context, defaultImageName);
            }
            if (!TextUtils.isEmpty(imageName)) {
                loadImageByName(context, imageName);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                setImageUrl(imageUrl);
            }
        } else {
            // Without attributes the background is still applied, with color 0, which is fully
            // transparent, and no inset.
            applyBackground();
            setContentPadding(0);
        }
    }

    public final void applyBackground() {
        backgroundDrawable.setShape(backgroundOval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(backgroundColorInt);
        // A radius applies only to rectangles; for example, cornerRadiusPx 8 with backgroundOval
        // true sets no radius, and -1 leaves whatever radius the drawable already holds.
        if (!backgroundOval && cornerRadiusPx >= 0) {
            backgroundDrawable.setCornerRadius(cornerRadiusPx);
        }
        setBackground(backgroundDrawable);
    }

    /**
     * 加载本地图片
     * @param imageName 图片名称
     */
    public void setImageName(String imageName) {
        loadImageByName(getContext(), imageName);
    }

    public void setBackgroundOval(boolean oval) {
        this.backgroundOval = oval;
        applyBackground();
    }

    public void setBackgroundColorInt(int color) {
        this.backgroundColorInt = color;
        applyBackground();
    }

    public void setCornerRadiusPx(int radiusPx) {
        this.cornerRadiusPx = radiusPx;
        applyBackground();
    }

    public void setContentPadding(int paddingPx) {
        // Negative input is clamped, so -4 becomes 0.
        contentPadding = Math.max(0, paddingPx);
        // 让 innerImageView 向内缩进一圈
        innerImageView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
    }

    /** 取消该 View 的 Glide 请求并清除已加载的图片。 */
    public void clearImage() {
        Glide.with(getContext()).clear(innerImageView);
    }

    /**
     * 通过资源名加载图片，夜间模式下优先使用带 "_night" 后缀的版本
     * @param context context
     * @param imageName 图片名称
     */
    public void loadImageByName(Context context, String imageName) {
        // Clearing first cancels any pending Glide request, so a URL load started earlier cannot
        // replace the local image when it completes.
        clearImage();
        if (TextUtils.isEmpty(imageName)) {
            innerImageView.setImageDrawable(null);
            return;
        }

        // Lookup order is openAssetBitmap, then loadAssetBitmap, then a drawable resource id, then
        // loadFileDrawable; the first hit wins and later sources are not tried.
        Bitmap bitmap = FastImageUtils.openAssetBitmap(context, imageName);
        if (bitmap != null) {
            if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                // A night variant is tried only when the name has exactly one dot; for example,
                // "icon.png" gives "icon_night" with the extension dropped, while "icon" or
                // "a.b.png" use the base image directly.
                String[] split = imageName.split("\\.");
                if (split.length == 2) {
                    String nightImageName = split[0] + "_night";
                    Bitmap nightBitmap = FastImageUtils.openAssetBitmap(context, nightImageName);
                    // Falls back to the base bitmap when no night bitmap is found.
                    innerImageView.setImageBitmap(nightBitmap != null ? nightBitmap : bitmap);
                } else {
                    innerImageView.setImageBitmap(bitmap);
                }
            } else {
                innerImageView.setImageBitmap(bitmap);
            }
            return;
        }

        Bitmap assetBitmap = FastImageUtils.loadAssetBitmap(context, imageName);
        if (assetBitmap != null) {
            if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                String[] split = imageName.split("\\.");
                if (split.length == 2) {
                    String nightImageName = split[0] + "_night";
                    Bitmap nightBitmap = FastImageUtils.loadAssetBitmap(context, nightImageName);
                    innerImageView.setImageBitmap(nightBitmap != null ? nightBitmap : assetBitmap);
                } else {
                    innerImageView.setImageBitmap(assetBitmap);
                }
            } else {
                innerImageView.setImageBitmap(assetBitmap);
            }
            return;
        }

        // Resource ids are looked up without ".png", so "icon.png" becomes "icon"; a result of 0
        // or less means not found.
        int resId = FastImageUtils.getDrawableResId(imageName.replace(".png", ""));
        if (resId > 0) {
            if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                String[] split = imageName.split("\\.");
                if (split.length == 2) {
                    String nightImageName = split[0] + "_night";
                    int nightResId = FastImageUtils.getDrawableResId(nightImageName.replace(".png", ""));
                    innerImageView.setImageResource(nightResId > 0 ? nightResId : resId);
                } else {
                    innerImageView.setImageResource(resId);
                }
            } else {
                innerImageView.setImageResource(resId);
            }
        } else {
            // As a last resort the file lookup runs, where the night name keeps the extension
            // ("icon.png" becomes "icon_night.png") and the plain name is the fallback.
            Drawable drawable;
            if (context != null && NightModeHelper.isDarkModeSupported(context)) {
                String[] split = imageName.split("\\.");
                if (split.length == 2) {
                    String nightImageName = split[0] + "_night." + split[1];
                    drawable = FastImageUtils.loadFileDrawable(nightImageName);
                    if (null == drawable) {
                        drawable = FastImageUtils.loadFileDrawable(imageName);
                    }
                } else {
                    drawable = FastImageUtils.loadFileDrawable(imageName);
                }
            } else {
                drawable = FastImageUtils.loadFileDrawable(imageName);
            }
            // drawable may be null here, which leaves the view empty.
            innerImageView.setImageDrawable(drawable);
        }
    }

    /**
     * 通过网络 URL 加载图片（Glide），不含 "http" 时拼接图片地址前缀
     * @param imageUrl 图片 URL
     */
    public void setImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            innerImageView.setImageDrawable(null);
            return;
        }
        // A URL containing "http" anywhere is used as is; any other gets steadyImageUrl prepended,
        // so "a/b.png" becomes steadyImageUrl + "a/b.png".
        String finalUrl = imageUrl.contains("http") ? imageUrl : (steadyImageUrl + imageUrl);
        Glide.with(getContext())
                .load(finalUrl)
                .into(innerImageView);
    }

    /**
     * 按指定路径加载图片（Glide）
     * @param imagePath 图片本地或网络全路径
     */
    public void setImagePath(String imagePath) {
        // Unlike setImageUrl, the path goes to Glide unchanged, with no prefix.
        if (TextUtils.isEmpty(imagePath)) {
            innerImageView.setImageDrawable(null);
            return;
        }
        Glide.with(getContext())
                .load(imagePath)
                .into(innerImageView);
    }

    /**
     * 加载网络图片，支持自定义错误回退图（Glide）
     */
    public void loadUrlImage(String imageUrl, @Nullable Drawable errorDrawable) {
        if (TextUtils.isEmpty(imageUrl)) {
            // With no URL, the error drawable is shown directly, and a null one clears the view.
            innerImageView.setImageDrawable(errorDrawable);
            return;
        }
        String finalUrl = imageUrl.contains("http") ? imageUrl : (steadyImageUrl + imageUrl);
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(finalUrl);
        // Glide shows the error drawable when a load fails and the fallback when the model is
        // null; without an errorDrawable neither is configured.
        if (errorDrawable != null) {
            builder.error(errorDrawable).fallback(errorDrawable);
        }
        builder.into(innerImageView);
    }

    /**
     * 加载自定义前缀的网络图片，支持自定义错误回退图（Glide）
     */
    public void loadPrefixedUrlImage(String imageUrl, @Nullable Drawable errorDrawable, String prefixUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            innerImageView.setImageDrawable(errorDrawable);
            return;
        }
        // prefixUrl is always prepended, even when imageUrl already contains "http", unlike in
        // loadUrlImage.
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(prefixUrl + imageUrl);
        if (errorDrawable != null) {
            builder.error(errorDrawable).fallback(errorDrawable);
        }
        builder.into(innerImageView);
    }

    public AppCompatImageView getInnerImageView() {
        return innerImageView;
    }
}
