/*
 * Loads an image by name and turns it into a bitmap, a tinted view image or a leading inline icon
 * in a TextView. Lookups try, in order, openAssetBitmap, loadAssetBitmap, a drawable resource id
 * and loadFileDrawable. In a context where NightModeHelper reports dark mode support, they prefer
 * a "_night" variant built from a name with exactly one dot. setImageName and setImageNameGray do
 * the lookup. The three setImageWithText methods scale the result to an imgH-dp square, prefix the
 * text with a placeholder character and cover that character with a centred ImageSpan. The object
 * keeps no state between calls.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.android.steadywork.R
import com.yz.fastimage.FastImageView
import com.yz.fastimage.FastImageUtils

import androidx.core.graphics.drawable.toBitmap
import android.graphics.drawable.Drawable
import app.support.NightModeHelper

object ImageTextUtils {
    /**
     * Rounds to the nearest pixel: 24 dp at density 2.75 gives 66.0 + 0.5, which truncates to 66
     * px.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val density: Float = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }


    /**
     * Uses the same lookup order as setImageName, but when gray is true the image found is passed
     * through toGrayBitmap before it is returned. Returns null for an empty name or when no source
     * yields an image.
     */
    private fun setImageNameGray(
        context: Context?,
        imageName: String,
        gray: Boolean
    ): Bitmap? {
        if (TextUtils.isEmpty(imageName))
            return null
        var indexImg = FastImageUtils.openAssetBitmap(context, imageName);
        if (indexImg != null){
            if (context != null && NightModeHelper.isDarkModeSupported(context)){
                // The night variant is tried only when the name splits into exactly two parts:
                // "star.png" gives ["star", "png"] and tries "star_night.png", while "a.b.png" or
                // "star" skip the night lookup.
                val patchArray = imageName.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (patchArray.size == 2){
                    val indexImgNight = FastImageUtils.openAssetBitmap(context, patchArray[0] + "_night." +patchArray[1]);
                    if (indexImgNight != null){
                        indexImg = indexImgNight;
                    }
                }
            }

            if (gray){
                return toGrayBitmap(indexImg);
            }

            return indexImg;
        }
        indexImg = FastImageUtils.loadAssetBitmap(context, imageName)
        if (indexImg != null){
            if (context != null && NightModeHelper.isDarkModeSupported(context)){
                val patchArray = imageName.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (patchArray.size == 2){
                    // In this branch the night name carries no extension: "star.png" tries
                    // "star_night".
                    val indexImgNight = FastImageUtils.loadAssetBitmap(context, patchArray[0] + "_night");
                    if (indexImgNight != null){
                        indexImg = indexImgNight;
                    }
                }
            }

            if (gray){
                return toGrayBitmap(indexImg);
            }
            return indexImg;
        }
        // ".png" is removed to form the resource name. The code treats an id above 0 as found;
        // otherwise it falls through to the file lookup.
        var drawableId: Int = FastImageUtils.getDrawableResId(imageName.replace(".png", ""))
        if (drawableId > 0){
            if (context != null && NightModeHelper.isDarkModeSupported(context)){
                val patchArray = imageName.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (patchArray.size == 2){
                    val tempDrawableId: Int = FastImageUtils.getDrawableResId((patchArray[0] + "_night").replace(".png", ""));
                    if (tempDrawableId > 0){
                        drawableId = tempDrawableId;
                    }
                }
            }

            if (gray){
                val grayHStar: Bitmap = BitmapFactory.decodeResource(context?.resources, drawableId)
                return toGrayBitmap(grayHStar);
            }
            return BitmapFactory.decodeResource(context?.resources, drawableId)
        }

        // When dark mode is supported, the night file is tried first and then the plain name. A
        // name without exactly one dot yields null here, so no file is loaded.
        var collectedDrawable = if (context != null && NightModeHelper.isDarkModeSupported(context)){
            val dayNightArray = imageName.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (dayNightArray.size == 2) {
                    FastImageUtils.loadFileDrawable(dayNightArray[0] + "_night." + dayNightArray[1]) ?: FastImageUtils.loadFileDrawable(imageName);
                } else {
                    null
                }
            } else {
                FastImageUtils.loadFileDrawable(imageName);
            }

        if (collectedDrawable != null){
            if (gray){
                // Wraps the grey copy in a BitmapDrawable. With a null context the let yields
                // null, so the method returns null.
                collectedDrawable = context?.resources?.let {
                    BitmapDrawable(it, toGrayBitmap(collectedDrawable.toBitmap()));
                }
            }
            return collectedDrawable?.toBitmap()
        }
        return null
    }


    // bitmap转成黑白色
    private fun toGrayBitmap(bmpOriginal: Bitmap): Bitmap {
        val width: Int = bmpOriginal.getWidth()
        val height: Int = bmpOriginal.getHeight()

        // ARGB_8888 keeps the source alpha, so transparent areas stay transparent after greying.
        val bmpGrayScale: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmpGrayScale)
        val paint = Paint()
        // The source is drawn at its own size at 0,0, so filtering would not change the result.
        paint.isFilterBitmap = false
        val cm = ColorMatrix()
        // A saturation of 0 turns each pixel into a weighted grey of its RGB channels and leaves
        // alpha untouched.
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        paint.colorFilter = f
        c.drawBitmap(bmpOriginal, 0f, 0f, paint)
        return bmpGrayScale
    }

    /**
     * 给颜色添加35%透明度
     * @param originalColor
     * @return #59A5FB
     */
    fun add35PercentAlpha(originalColor: String): String {
        // Only six-digit RRGGBB input gets the alpha byte: "#1E90FF" becomes "#591E90FF". "#FFF"
        // or "#801E90FF" are returned exactly as given.
        val color = originalColor.removePrefix("#")
        // 透明度 35% = 89/255 = 0x59
        return if (color.length == 6) "#59$color" else originalColor
    }

    fun formatTitleLineBreak(text: String): String {
        return processTextForLineBreak(text)
    }

    /**
     * Loads the image through setImageName. If nothing is found, the view is given the name to
     * resolve itself. Otherwise the bitmap is wrapped, optionally tinted and set. Color.parseColor
     * throws IllegalArgumentException for an unparseable tint string.
     */
    fun setImageBackGroundColor(
        imageView: FastImageView,
        context: Context, imageName: String,
        tintColor: String = ""
    ) {
        val bitmap = setImageName(context, imageName)
        if (bitmap == null) {
            imageView.setImageName(imageName)
            return
        }
        var drawable = BitmapDrawable(context.resources, bitmap)
        if (!TextUtils.isEmpty(tintColor)) DrawableCompat.setTint(
            drawable,
            Color.parseColor(tintColor)
        )
        imageView.setImageDrawableColor(drawable);
    }

    /**
     * Returns the first image found, in the order asset bitmap, loaded asset, drawable resource,
     * file drawable, with a night variant returned first when one exists in a context that
     * supports dark mode. Returns null for an empty name or when all lookups fail.
     */
    fun setImageName(context: Context?, imageName: String): Bitmap? {
        if (TextUtils.isEmpty(imageName))
            return null
        var indexImg = FastImageUtils.openAssetBitmap(context, imageName);
        if (indexImg != null){
            if (context != null && NightModeHelper.isDarkModeSupported(context)){
                val patchArray = imageName.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (patchArray.size == 2){
                    val indexImgNight = FastImageUtils.openAssetBitmap(context, patchArray[0] + "_night." +patchArray[1]);
                    if (indexImgNight != null){
                        return indexImgNight;
                    }
                }
            }
            return indexImg;
        }
        indexImg = FastImageUtils.loadAssetBitmap(context, imageName)
        if (indexImg != null){
            if (context != null && NightModeHelper.isDarkModeSupported(context)){
                val patchArray = imageName.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (patchArray.size == 2){
                    val indexImgNight = FastImageUtils.loadAssetBitmap(context, patchArray[0] + "_night");
                    if (indexImgNight != null){
                        return indexImgNight;
                    }
                    return indexImg;
                }
            }
            return indexImg;
        }
        var drawableId: Int = FastImageUtils.getDrawableResId(imageName.replace(".png", ""))
        if (drawableId > 0){
            if (context != null && NightModeHelper.isDarkModeSupported(context)){
                val patchArray = imageName.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (patchArray.size == 2){
                    val tempDrawableId: Int = FastImageUtils.getDrawableResId((patchArray[0] + "_night").replace(".png", ""));
                    if (tempDrawableId > 0){
                        // context is non-null here because of the check above, so its resources
                        // are used directly.
                        return BitmapFactory.decodeResource(context.resources, tempDrawableId)
                    }
                    return BitmapFactory.decodeResource(context.resources, drawableId)
                }
            }
            return BitmapFactory.decodeResource(context?.resources, drawableId)
        }

        val collectedDrawable = if (context != null && NightModeHelper.isDarkModeSupported(context)){
            val dayNightArray = imageName.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (dayNightArray.size == 2) {
                FastImageUtils.loadFileDrawable(dayNightArray[0] + "_night." + dayNightArray[1]) ?: FastImageUtils.loadFileDrawable(imageName);
            } else {
                null
            }
        } else {
            FastImageUtils.loadFileDrawable(imageName);
        }
        return collectedDrawable?.let { it.toBitmap() }
    }

    /**
     * With a null bitmap, the plain mText is shown, without the known-unit prefix and without
     * line-break replacement. Otherwise the prefixed, single-line text follows the icon.
     */
    fun setImageWithText(
        context: Context, textView: TextView, bitmap: Bitmap?,
        mText: String, imgH: Int = 24, color: String = "",
        isKnownUnit: Boolean = false
    ) {
        if (bitmap == null){
            textView.text = mText
            return
        }

        val markText = processTextForLineBreak(if (isKnownUnit) (context.getString(R.string.known_title_prefix) + mText) else mText)
        val imgHPx = dpToPx(context, imgH)
        // Scales to an imgHPx square whatever the source's aspect ratio, with bilinear filtering.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, imgHPx, imgHPx, true)

        val drawable = BitmapDrawable(context.resources, scaledBitmap)
        drawable.setBounds(0, 0, imgHPx, imgHPx)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("1 $markText")  // 在文本前添加占位字符和一个空格

        // The tint is set on the same drawable the span will hold, so it appears when the span is
        // drawn.
        if (!TextUtils.isEmpty(color)) DrawableCompat.setTint(
            drawable,
            Color.parseColor(color)
        )

        // ImageSpan.ALIGN_CENTER exists only from API 29. Older versions use AlignImageSpan to
        // centre the icon on the text.
        val span = if (Build.VERSION.SDK_INT >= 29) {
            ImageSpan(
                drawable,
                ImageSpan.ALIGN_CENTER
            )
        } else {
            AlignImageSpan(drawable)
        }

        // 设置图片Span
        spannableStringBuilder.setSpan(
            span,
            0,  // 开始索引
            1,  // 结束索引，只覆盖占位字符“1”
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textView.text = spannableStringBuilder
    }

    /**
     * Works like setImageWithText but resolves the bitmap from imageName through setImageName. The
     * fallback text keeps the known-unit prefix but not the line-break replacement.
     */
    fun setImageWithTextImageName(
        context: Context,
        textView: TextView,
        imageName: String,
        mText: String,
        imgH: Int = 24,
        color: String = "",
        isKnownUnit: Boolean = false
    ){
        val fullText = if (isKnownUnit) (context.getString(R.string.known_title_prefix) + mText) else mText
        val markText = processTextForLineBreak(fullText)
        val bitmap = setImageName(context, imageName)
        if (bitmap == null){
            textView.text = fullText
            return
        }

        val imgHPx = dpToPx(context, imgH)
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, imgHPx, imgHPx, true)

        val drawable = BitmapDrawable(context.resources, scaledBitmap)
        drawable.setBounds(0, 0, imgHPx, imgHPx)

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("1 $markText")  // 在文本前添加占位字符和一个空格
        if (!TextUtils.isEmpty(color)) DrawableCompat.setTint(
            drawable,
            Color.parseColor(color)
        )

        val span = if (Build.VERSION.SDK_INT >= 29) {
            ImageSpan(
                drawable,
                ImageSpan.ALIGN_CENTER
            )
        } else {
            AlignImageSpan(drawable)
        }

        // 设置图片Span
        spannableStringBuilder.setSpan(
            span,
            0,  // 开始索引
            1,  // 结束索引，只覆盖占位字符“1”
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textView.text = spannableStringBuilder
    }

    /**
     * Uses the same layout as setImageWithTextImageName but loads through setImageNameGray, so the
     * icon can be greyed before scaling. There is no known-unit prefix here.
     * SPAN_EXCLUSIVE_EXCLUSIVE means text inserted right after the placeholder is not covered by
     * the image.
     */
    fun setImageWithTextNameGray(
        context: Context,
        textView: TextView,
        imageName: String,
        text: String,
        imgH: Int = 24,
        gray: Boolean, // 是否黑白处理
        color: String = ""
    ){
        val markText = processTextForLineBreak(text)
        val bitmap = setImageNameGray(context, imageName, gray)
        if (bitmap == null){
            textView.text = text
            return
        }

        val imgHPx = dpToPx(context, imgH)
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, imgHPx, imgHPx, true)

        val drawable = BitmapDrawable(context.resources, scaledBitmap)
        drawable.setBounds(0, 0, imgHPx, imgHPx)

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("1 $markText")  // 在文本前添加占位字符和一个空格
        if (!TextUtils.isEmpty(color)) DrawableCompat.setTint(drawable, Color.parseColor(color))

        val span = if (Build.VERSION.SDK_INT >= 29) {
            ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
        } else {
            AlignImageSpan(drawable)
        }

        // 设置图片Span
        spannableStringBuilder.setSpan(
            span,
            0,  // 开始索引
            1,  // 结束索引，只覆盖占位字符“1”
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableStringBuilder
    }
}

/** Title text on one line: each line break (\r\n, \n, \r, U+2028, U+2029) becomes a space. */
private fun processTextForLineBreak(text: String): String = text.replace(Regex("\\r\\n|[\\r\\n\\u2028\\u2029]"), " ")

/** An image span centred on its line's text (ImageSpan.ALIGN_CENTER before API 29). */
private class AlignImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    // y is the baseline and ascent is negative, so (descent + ascent) / 2 is the offset to the
    // text's vertical middle; subtracting half the drawable height centres the icon there.
    // Example: ascent -40, descent 10 and height 66 give transY = y - 15 - 33 = y - 48.
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        val fm = paint.fontMetricsInt
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        // save and restore undo the translate, so later drawing on this canvas is not shifted.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
