/*
 * A horizontal LinearLayout row that builds its own children and adds them in a fixed
 * left-to-right order: left icon slot, weighted title/subtitle column, right text, red-dot badge,
 * right icon, check badge and switch. It also paints a rounded card behind them. The constructor
 * reads XML attributes into plain fields, and setters then change a field and call one of the
 * apply* helpers, or only invalidate for painted parts. Painting runs in dispatchDraw: solid or
 * cached-gradient fill, border with per-side erasing, bottom line, then children clipped to
 * roundRectPath, which onSizeChanged rebuilds. The switch reports user changes through a callback
 * that a guard flag silences during programmatic updates.
 */
package com.android.steadywork.app.widget.universalIconView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.android.steadywork.R
import com.yz.fastimage.FastImageView

import kotlin.comparisons.maxOf
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.roundToInt

import me.hgj.jetpackmvvm.ext.util.dp2px

/**
 * 通用「卡片内一行」条目：圆角填充/渐变 + 可选描边与底线 + 左图标（带底色） + 标题/副标题 +
 * 右侧文案、红点、尾图标、复选徽标与开关。
 */
@Suppress("unused")
class UniversalIconTextItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Minimum measured height, enforced in onMeasure only when the height is neither a positive
     * fixed value nor an EXACTLY spec.
     */
    private var defaultHeightPx = dp2px(72)

    /**
     * Uniform padding for every side; the four nullable fields below override single sides, and
     * null means applyItemPadding falls back to this value.
     */
    private var itemPaddingPx = dp2px(16)
    private var itemPaddingStartPx: Int? = null
    private var itemPaddingTopPx: Int? = null
    private var itemPaddingEndPx: Int? = null
    private var itemPaddingBottomPx: Int? = null

    /**
     * The per-corner radii start from the shared value; in the constructor each corner attribute
     * defaults to cornerAllPx, so setting one corner attribute overrides only that corner.
     */
    private var cornerAllPx = dp2px(12).toFloat()
    private var cornerTL = cornerAllPx
    private var cornerTR = cornerAllPx
    private var cornerBR = cornerAllPx
    private var cornerBL = cornerAllPx

    /**
     * Solid fill color; fillColorAlpha (0..1) scales its alpha channel, and the same factor scales
     * both gradient ends through colorWithFillAlpha.
     */
    private var fillColor = 0xFFFFFFFF.toInt()
    private var fillColorAlpha: Float = 1f

    /**
     * The gradient is drawn only when both ends are non-null, otherwise the solid fillColor is
     * used; the orientation picks the endpoints in computeGradientEndpoints.
     */
    private var fillGradientStartColor: Int? = null
    private var fillGradientEndColor: Int? = null
    private var fillGradientOrientation: Int = FILL_GRADIENT_TOP_BOTTOM

    /**
     * Border stroke width and the sides that keep it; a width of 0 or less skips the border in
     * drawBorder but the bottom line is still drawn.
     */
    private var borderWidthPx = dp2px(1).toFloat()
    private var borderColor = 0x80FFFFFF.toInt()
    private var borderLeft = true
    private var borderTop = true
    private var borderRight = true
    private var borderBottom = true

    /**
     * The bottom line is painted independently of the border and after it, along the bottom edge
     * between the two insets.
     */
    private var bottomLineVisible = false

    @ColorInt
    private var bottomLineColor: Int = 0x0D000000
    private var bottomLineHeightPx = dp2px(1).toFloat()
    private var bottomLineStartInsetPx = 0
    private var bottomLineEndInsetPx = 0

    /**
     * The shadow is active only when enabled and the elevation is above 0; the color reaches the
     * outline shadows only on API 28+.
     */
    private var shadowEnabled = false
    private var shadowElevationPx = 0f
    private var shadowColor = 0x0D000000.toInt()

    /**
     * Left slot settings: the icon and its background square are sized separately and both are
     * centered in a slot as large as the bigger of the two.
     */
    private var leftVisible = true
    private var leftIconSizePx = dp2px(40)
    private var leftImageName: String? = null
    private var leftIconTintColor: Int? = null
    @DrawableRes
    private var leftDrawableRes: Int = 0
    /**
     * Background corner radius defaults to half the background size, so the square becomes a
     * circle; hasLeftIconBgCornerAttr marks an explicit radius so later size changes keep it
     * instead of recomputing half.
     */
    private var leftIconBgSizePx = dp2px(40)
    private var leftIconBgColor = 0
    private var leftIconBgCornerRadiusPx = leftIconBgSizePx / 2f
    private var hasLeftIconBgCornerAttr = false
    /**
     * Shared background drawable of leftIconBgView; it is built with the initial values and later
     * restyled in place by applyLeftIconBgStyle.
     */
    private val leftIconBgDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(leftIconBgColor)
        cornerRadius = leftIconBgCornerRadiusPx
    }
    /**
     * Gap after the left slot, applied as the slot's end margin only while the left side is
     * visible.
     */
    private var textStartGapPx = dp2px(16)
    private var textSizePx = spToPx(16f)
    private var textColor = 0xFF000000.toInt()
    /**
     * Null keeps whatever typeface textView already has; non-null values are clamped to 100..900
     * wherever they are set.
     */
    private var textFontWeight: Int? = null
    private var text: CharSequence = ""

    private var subText: CharSequence = ""
    private var subTextSizePx = spToPx(12f)
    private var subTextColor = 0xFF707681.toInt()
    /**
     * Top margin of the subtitle, applied only while subText is non-empty.
     */
    private var subTextGapPx = 0

    private var rightText: CharSequence = ""
    private var rightTextSizePx = spToPx(12f)
    private var rightTextColor = 0xFF7B8290.toInt()
    /**
     * End margin of the right text, used only when the right icon shows and the red dot does not;
     * see resolveRightTextMarginEnd.
     */
    private var rightTextArrowGapPx = dp2px(16)

    /**
     * The red dot shows only when this flag is on and there is either non-blank custom text or a
     * count above 0.
     */
    private var redDotVisible = false
    private var redDotCount = 0

    /** 自定义红点文案；非空时优先于 [redDotCount] 显示。 */
    private var redDotCustomText: CharSequence? = null

    /** 红点文案字号（px）。 */
    private var redDotTextSizePx = spToPx(11f)

    @ColorInt
    private var redDotTextColor = 0xFFFFFFFF.toInt()

    @ColorInt
    private var redDotBgColor = "#F74C31".toColorInt()
    /**
     * Minimum width and exact height of the dot; its corner radius is half of this, so a
     * one-character label gives a circle and longer labels stretch into a pill.
     */
    private var redDotMinSizePx = dp2px(16)
    private var redDotMarginStartPx = dp2px(8)
    private var redDotMarginEndPx = dp2px(8)

    /** [redDotView] 圆角背景，颜色随 [redDotBgColor] 更新。 */
    private val redDotBgDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(redDotBgColor)
        cornerRadius = redDotMinSizePx / 2f
    }

    /**
     * The right icon has an independent width and height rather than a square size.
     */
    private var rightIconSizePxWidth = dp2px(7)
    private var rightIconSizePxHeight = dp2px(12)

    /**
     * Check badge settings; the color is pushed to the badge view again on every
     * applyEndCheckBadgeLayoutParams call.
     */
    @ColorInt
    private var endCheckBadgeColor = "#5B5FC7".toColorInt()
    private var endCheckBadgeSizePx = dp2px(20)
    private var endCheckBadgeMarginStartPx = dp2px(8)
    private var endCheckBadgeVisible = false

    /**
     * The switch size feeds the layout params, the minimum sizes, the track radius (half the
     * height) and the thumb size.
     */
    private var switchWidthPx = dp2px(50)
    private var switchHeightPx = dp2px(30)

    /** 圆形滑块相对轨道的内缩量（px）。 */
    private var switchThumbInsetPx = dp2px(3)

    private var switchMarginStartPx = dp2px(10)

    /**
     * On/off track colors become the two states of the StateListDrawable built in
     * buildSwitchTrackDrawable.
     */
    @ColorInt
    private var switchTrackOnColor = "#34C759".toColorInt()

    @ColorInt
    private var switchTrackOffColor = 0x19000000

    @ColorInt
    private var switchThumbColor = 0xFFFFFFFF.toInt()

    private var endSwitchVisible = false

    /** 尾部复选徽标。 */
    private val endCheckBadgeView: EndCheckBadgeView

    /** 尾部开关（加在根布局末尾）。 */
    private val endSwitch: SwitchCompat

    /**
     * True only around programmatic isChecked writes, so the checked-change listener returns early
     * and neither updates switchChecked nor calls the external callback.
     */
    private var suppressSwitchCallback = false
    /**
     * Desired checked state: pushed into the switch by applyEndSwitchAppearance and updated from
     * user toggles; isSwitchChecked reads the switch itself instead.
     */
    private var switchChecked = false
    private var switchCheckedChangeListener: ((Boolean) -> Unit)? = null
    private var switchClickListener: (() -> Unit)? = null

    /**
     * fillPaint receives either a color or a LinearGradient shader in ensureFillPaintForDraw;
     * strokePaint below is shared by the border and the bottom line, and its BUTT cap makes the
     * line end exactly at its insets.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }

    /** 复用的圆角路径，在 [onSizeChanged] 中更新。 */
    private val roundRectPath = Path()

    /**
     * Bounds of the last path built by updateRoundRectPath; drawBorder insets its stroke rectangle
     * from this, so it stays empty until the view has a size.
     */
    private val rectF = RectF()

    private val leftIconBgView: View
    private val leftIconView: FastImageView
    /**
     * The right icon is hidden by default; rightVisible also decides whether the right text keeps
     * an end gap.
     */
    private var rightVisible = false
    private var rightImageName: String? = null
    @ColorInt
    private var rightIconTintColor: Int? = null
    @DrawableRes
    private var rightDrawableRes: Int = 0

    /** 左侧槽位（图标底 + 图标，大小取两者较大者）。 */
    private val leftSlot: FrameLayout
    private val textView: TextView

    private val subTextView: TextView

    /** 标题 + 副标题纵向容器，权重占满剩余空间（无副标题时退化为仅标题）。 */
    private val textColumn: LinearLayout
    private val rightTextView: TextView

    /** 右侧文案与尾图标之间的圆点角标。 */
    private val redDotView: TextView
    private val rightIconView: FastImageView

    /**
     * Construction order: configure the row, build the children, add them in visual order, read
     * attributes, then apply everything; the addView order below is the on-screen order.
     */
    init {
        orientation = HORIZONTAL
        setGravity(Gravity.CENTER_VERTICAL)
        // Default clipping is turned off; dispatchDraw clips children to the rounded path instead.
        clipChildren = false
        clipToPadding = false
        setWillNotDraw(false)

        leftIconBgView = View(context).apply {
            background = leftIconBgDrawable
        }

        leftIconView = FastImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // The slot stacks the background view and the icon; the icon is added second so it draws
        // above the background.
        leftSlot = FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
        }

        leftSlot.addView(leftIconBgView)
        leftSlot.addView(leftIconView)

        textView = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }

        subTextView = TextView(context).apply {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }

        // Title above subtitle; both take the column's full width, so ellipsizing happens within
        // the weighted width of the column.
        textColumn = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.START
        }
        textColumn.addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textColumn.addView(subTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        rightTextView = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        // The dot label is centered without font padding so short counts sit in the middle of the
        // round background; the dot is hidden from accessibility services.
        redDotView = TextView(context).apply {
            maxLines = 1
            gravity = Gravity.CENTER
            includeFontPadding = false
            background = redDotBgDrawable
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        rightIconView = FastImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        endCheckBadgeView = EndCheckBadgeView(context)

        // Switch text and padding are removed so its size follows the custom drawables and
        // switchWidthPx/switchHeightPx.
        endSwitch = SwitchCompat(context).apply {
            showText = false
            isClickable = true
            splitTrack = false
            setPadding(0, 0, 0, 0)
            clipToOutline = false
        }
        clipChildren = false

        addView(leftSlot)
        addView(textColumn)
        addView(rightTextView)
        addView(redDotView)
        addView(rightIconView)
        addView(endCheckBadgeView)
        addView(endSwitch)

        // Runs only for XML inflation; views created in code keep the field defaults.
        if (attrs != null) {
            // 下标对应 R.styleable.UniversalIconTextItemView 中各属性的位置
            val ta = context.obtainStyledAttributes(attrs, R.styleable.UniversalIconTextItemView)
                defaultHeightPx = ta.getDimensionPixelSize(26, defaultHeightPx)

                itemPaddingPx = ta.getDimensionPixelSize(27, itemPaddingPx)
                // Each per-side padding stays null unless its attribute is present, so
                // applyItemPadding falls back to the uniform value.
                itemPaddingStartPx = if (ta.hasValue(30))
                    ta.getDimensionPixelSize(30, itemPaddingPx) else null
                itemPaddingTopPx = if (ta.hasValue(31))
                    ta.getDimensionPixelSize(31, itemPaddingPx) else null
                itemPaddingEndPx = if (ta.hasValue(29))
                    ta.getDimensionPixelSize(29, itemPaddingPx) else null
                itemPaddingBottomPx = if (ta.hasValue(28))
                    ta.getDimensionPixelSize(28, itemPaddingPx) else null

                // Example: a uniform 8dp with only one corner attribute at 16dp gives that corner
                // 16dp and the other three 8dp.
                cornerAllPx = ta.getDimension(15, cornerAllPx)
                cornerTL = ta.getDimension(16, cornerAllPx)
                cornerTR = ta.getDimension(17, cornerAllPx)
                cornerBR = ta.getDimension(14, cornerAllPx)
                cornerBL = ta.getDimension(13, cornerAllPx)

                fillColor = ta.getColor(24, fillColor)
                // Each gradient end stays null when its attribute is absent, which keeps the solid
                // fill unless both are present.
                fillGradientStartColor = if (ta.hasValue(62))
                    ta.getColor(62, fillColor) else null
                fillGradientEndColor = if (ta.hasValue(23))
                    ta.getColor(23, fillColor) else null
                fillGradientOrientation = ta.getInt(25, FILL_GRADIENT_TOP_BOTTOM)
                // Values outside 0..1 are clamped before they scale any alpha channel.
                fillColorAlpha = ta.getFloat(1, 1f).coerceIn(0f, 1f)
                borderWidthPx = ta.getDimension(7, borderWidthPx)
                borderColor = ta.getColor(3, borderColor)
                borderLeft = ta.getBoolean(4, true)
                borderTop = ta.getBoolean(6, true)
                borderRight = ta.getBoolean(5, true)
                borderBottom = ta.getBoolean(2, true)

                bottomLineVisible = ta.getBoolean(11, false)
                bottomLineColor = ta.getColor(8, bottomLineColor)
                bottomLineHeightPx = ta.getDimension(12, bottomLineHeightPx).coerceAtLeast(0f)
                bottomLineStartInsetPx = ta.getDimensionPixelSize(10, bottomLineStartInsetPx)
                bottomLineEndInsetPx = ta.getDimensionPixelSize(9, bottomLineEndInsetPx)

                shadowEnabled = ta.getBoolean(61, false)
                shadowElevationPx = ta.getDimension(60, shadowElevationPx)
                shadowColor = ta.getColor(59, shadowColor)

                leftVisible = ta.getBoolean(38, true)

                leftIconSizePx = ta.getDimensionPixelSize(36, leftIconSizePx)
                leftImageName = ta.getString(39)
                // The first of the two tint attributes that is present wins; with neither, the
                // tint is null and applyContent clears the color filter.
                leftIconTintColor = when {
                    ta.hasValue(37) -> ta.getColor(37, 0)

                    ta.hasValue(0) -> ta.getColor(0, 0)

                    else -> null
                }
                // Only ids whose resource type is drawable or mipmap are kept; anything else
                // becomes 0, which lets an image name take over.
                leftDrawableRes = safeDrawableRes(ta.getResourceId(32, 0))
                leftIconBgSizePx = ta.getDimensionPixelSize(35, leftIconBgSizePx)
                leftIconBgColor = ta.getColor(33, leftIconBgColor)
                hasLeftIconBgCornerAttr = ta.hasValue(34)
                // Without an explicit radius the background becomes a circle, e.g. a 40dp square
                // gets a 20dp radius.
                leftIconBgCornerRadiusPx = if (hasLeftIconBgCornerAttr) {
                    ta.getDimension(34, leftIconBgCornerRadiusPx)
                } else {
                    leftIconBgSizePx / 2f
                }
                text = ta.getString(74).orEmpty()
                textSizePx = ta.getDimension(77, textSizePx)
                textColor = ta.getColor(75, textColor)
                // The weight is stored only when its attribute exists, clamped to 100..900;
                // otherwise the title keeps its default typeface.
                textFontWeight = if (ta.hasValue(76))
                    ta.getInt(76, 400).coerceIn(100, 900)
                else null
                textStartGapPx = ta.getDimensionPixelSize(78, textStartGapPx)

                subText = ta.getString(63).orEmpty()
                subTextSizePx = ta.getDimension(66, subTextSizePx)
                subTextColor = ta.getColor(64, subTextColor)
                subTextGapPx = ta.getDimensionPixelSize(65, subTextGapPx)

                rightText = ta.getString(55).orEmpty()
                rightTextSizePx = ta.getDimension(58, rightTextSizePx)
                rightTextColor = ta.getColor(57, rightTextColor)
                rightTextArrowGapPx = ta.getDimensionPixelSize(56, rightTextArrowGapPx)

                redDotVisible = ta.getBoolean(48, false)
                // Read as is; any count of 0 or less keeps the dot hidden unless custom text is
                // present.
                redDotCount = ta.getInt(41, 0)
                redDotCustomText = ta.getString(45)
                redDotTextSizePx = ta.getDimension(47, redDotTextSizePx)
                redDotTextColor = ta.getColor(46, redDotTextColor)
                redDotBgColor = ta.getColor(40, redDotBgColor)
                redDotMinSizePx = ta.getDimensionPixelSize(44, redDotMinSizePx)
                redDotMarginStartPx = ta.getDimensionPixelSize(43, redDotMarginStartPx)
                redDotMarginEndPx = ta.getDimensionPixelSize(42, redDotMarginEndPx)

                rightVisible = ta.getBoolean(52, false)
                rightIconSizePxWidth = ta.getDimensionPixelSize(51, rightIconSizePxWidth)
                rightIconSizePxHeight = ta.getDimensionPixelSize(50, rightIconSizePxHeight)
                rightImageName = ta.getString(53)
                rightIconTintColor =
                    if (ta.hasValue(54)) {
                        ta.getColor(54, 0)
                    } else {
                        null
                    }
                rightDrawableRes = safeDrawableRes(ta.getResourceId(49, 0))

                endSwitchVisible = ta.getBoolean(22, false)

                switchWidthPx = ta.getDimensionPixelSize(73, switchWidthPx)

                switchHeightPx = ta.getDimensionPixelSize(68, switchHeightPx)

                switchMarginStartPx = ta.getDimensionPixelSize(69, switchMarginStartPx)

                switchTrackOnColor = ta.getColor(72, switchTrackOnColor)

                switchTrackOffColor = ta.getColor(71, switchTrackOffColor)

                switchThumbColor = ta.getColor(70, switchThumbColor)

                switchChecked = ta.getBoolean(67, false)

                endCheckBadgeVisible = ta.getBoolean(21, false)

                endCheckBadgeColor = ta.getColor(18, endCheckBadgeColor)

                endCheckBadgeSizePx = ta.getDimensionPixelSize(20, endCheckBadgeSizePx)

                endCheckBadgeMarginStartPx = ta.getDimensionPixelSize(19, endCheckBadgeMarginStartPx)
                ta.recycle()
        }

        // Apply in dependency order: padding, child params (which applyContent then adjusts),
        // content, left background style, then switch metrics, drawables and initial state;
        // listeners are attached only after that, and the shadow last.
        applyItemPadding()

        applyChildLayoutParams()
        applyContent()
        applyLeftIconBgStyle()
        applyEndSwitchAppearance()
        // User toggles update switchChecked and notify the callback; programmatic changes are
        // filtered out by suppressSwitchCallback.
        endSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchCallback) return@setOnCheckedChangeListener
            switchChecked = isChecked
            switchCheckedChangeListener?.invoke(isChecked)
        }
        // The click callback is separate from the checked-change one and carries no state, so
        // callers read isSwitchChecked if they need it.
        endSwitch.setOnClickListener {
            switchClickListener?.invoke()
        }
        applyShadow()
    }

    /**
     * Replaces the params of every direct child and of the two slot children with fresh ones built
     * from the current fields, so any margins set elsewhere on these views are recomputed here.
     */
    private fun applyChildLayoutParams() {
        // Example: a 24dp icon on a 40dp background gives a 40dp square slot with both centered.
        val contentHeightPx = maxOf(leftIconSizePx, leftIconBgSizePx)
        val slotLp = LayoutParams(contentHeightPx, contentHeightPx).apply {
            marginEnd = if (leftVisible) textStartGapPx else 0
        }
        leftSlot.layoutParams = slotLp

        val bgLp = FrameLayout.LayoutParams(leftIconBgSizePx, leftIconBgSizePx).apply {
            gravity = Gravity.CENTER
        }
        leftIconBgView.layoutParams = bgLp

        val iconLp = FrameLayout.LayoutParams(leftIconSizePx, leftIconSizePx).apply {
            gravity = Gravity.CENTER
        }
        leftIconView.layoutParams = iconLp

        // Zero width with weight 1 makes the text column take all space left after the fixed-size
        // views, pushing the right-side views to the end.
        textColumn.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)

        rightTextView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginEnd = resolveRightTextMarginEnd()
        }

        applyRedDotLayoutParams()

        rightIconView.layoutParams = LayoutParams(rightIconSizePxWidth, rightIconSizePxHeight)

        applyEndCheckBadgeLayoutParams()
        applyEndSwitchLayoutParams()
    }

    /**
     * Pushes text, sizes, colors and images into the child views, then recomputes the
     * visibility-dependent margins and requests layout; most content setters end here.
     */
    private fun applyContent() {
        leftSlot.isVisible = leftVisible
        leftIconView.isVisible = leftVisible
        leftIconBgView.isVisible = leftVisible
        // The left image and tint are updated only while the left side is visible.
        if (leftVisible) {
            val leftName = leftImageName
            when {
                // Image source priority: drawable resource, then non-blank image name, then none;
                // the tint is set or cleared each time so a removed tint does not linger.
                leftDrawableRes != 0 ->
                    leftIconView.setImageDrawable(AppCompatResources.getDrawable(context, leftDrawableRes))

                !leftName.isNullOrBlank() -> leftIconView.setImageName(leftName)
                else -> leftIconView.setImageNull()
            }

            leftIconTintColor?.let { leftIconView.setColorFilter(it) } ?: leftIconView.clearColorFilter()
        }

        // Sizes are stored in pixels, so they are applied with COMPLEX_UNIT_PX to avoid a second
        // sp conversion.
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        textView.setTextColor(textColor)
        applyTextFontWeight()

        subTextView.text = subText
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSizePx)
        subTextView.setTextColor(subTextColor)
        // An empty subtitle hides the view and drops its gap, leaving the title alone in the
        // column.
        subTextView.isVisible = subText.isNotEmpty()
        (subTextView.layoutParams as LayoutParams).topMargin = if (subText.isNotEmpty()) subTextGapPx else 0

        rightTextView.text = rightText
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSizePx)
        rightTextView.setTextColor(rightTextColor)
        // Empty right text removes the view from layout so it takes no space.
        rightTextView.isGone = rightText.isEmpty()

        rightIconView.isVisible = rightVisible
        if (rightVisible) {
            val rightName = rightImageName
            when {
                rightDrawableRes != 0 ->
                    rightIconView.setImageDrawable(AppCompatResources.getDrawable(context, rightDrawableRes))

                !rightName.isNullOrBlank() -> rightIconView.setImageName(rightName)
                else -> rightIconView.setImageNull()
            }
            rightIconTintColor?.let { rightIconView.setColorFilter(it) } ?: rightIconView.clearColorFilter()
        } else {
            // A hidden right icon still has its filter cleared.
            rightIconView.clearColorFilter()
        }

        (leftSlot.layoutParams as LayoutParams).marginEnd =
            if (leftVisible) {
                textStartGapPx
            } else {
                0
            }
        (rightTextView.layoutParams as LayoutParams).marginEnd = resolveRightTextMarginEnd()

        // The dot is restyled after the right-text margin is set; both depend on isRedDotShowing.
        applyRedDotLayoutParams()
        requestLayout()
    }

    /**
     * Applies only a non-null weight; resetting to the default typeface is handled in
     * setTextFontWeight.
     */
    private fun applyTextFontWeight() {
        textFontWeight?.let { textView.typeface = createTypefaceForWeight(it) }
    }

    /**
     * Example: weight 550 gives a numeric 550 typeface on API 28+ and sans-serif-medium below it;
     * 700 gives bold below API 28; 300 gives normal.
     */
    private fun createTypefaceForWeight(weight: Int): Typeface {
        val w = weight.coerceIn(100, 900)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Typeface.create(Typeface.DEFAULT, w, false)
        }
        return when {
            w >= 600 -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            w >= 500 -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
            else -> Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    /**
     * Example: visible with count 0 and no custom text returns false, so the dot stays hidden.
     */
    private fun isRedDotShowing(): Boolean {
        if (!redDotVisible) return false
        val custom = redDotCustomText
        return !custom.isNullOrBlank() || redDotCount > 0
    }

    /**
     * Custom text wins; otherwise counts above 99 collapse, e.g. 120 gives "99+" and 7 gives "7".
     */
    private fun resolveRedDotDisplayText(): CharSequence {
        val custom = redDotCustomText
        if (!custom.isNullOrBlank()) return custom
        if (redDotCount > 99) return "99+"
        return redDotCount.toString()
    }

    /** 红点显示时右侧文案不留右边距，否则右图标显示时留出与箭头的间距。 */
    private fun resolveRightTextMarginEnd(): Int {
        // While the dot shows, its own start margin provides the spacing, so the text gets no end
        // margin.
        if (isRedDotShowing()) return 0
        if (rightVisible) return rightTextArrowGapPx
        return 0
    }

    /**
     * Restyles the dot completely on each call (padding, minimum size, background color and
     * radius, text color, size and label) and sets its visibility; both margins are 0 while it is
     * hidden.
     */
    private fun applyRedDotLayoutParams() {
        val showing = isRedDotShowing()
        // Horizontal padding is 20% of the minimum size, but not less than dp2px(3); e.g. a 48px
        // minimum gives 9.6, rounded to 10px, unless dp2px(3) is larger.
        val horizontalPadding = (redDotMinSizePx * 0.2f).roundToInt().coerceAtLeast(dp2px(3))
        redDotView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        redDotView.setMinWidth(redDotMinSizePx)
        redDotView.setMinHeight(redDotMinSizePx)
        redDotBgDrawable.setColor(redDotBgColor)
        redDotBgDrawable.cornerRadius = redDotMinSizePx / 2f
        redDotView.background = redDotBgDrawable
        redDotView.setTextColor(redDotTextColor)
        redDotView.setTextSize(TypedValue.COMPLEX_UNIT_PX, redDotTextSizePx)
        redDotView.text = if (showing) resolveRedDotDisplayText() else ""
        // Height is fixed to the minimum size while width wraps, so multi-character text widens
        // the dot into a pill.
        redDotView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, redDotMinSizePx).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = if (showing) redDotMarginStartPx else 0
            marginEnd = if (showing) redDotMarginEndPx else 0
        }
        redDotView.isVisible = showing
    }

    /**
     * Visibility changes the slot's end margin, so params are rebuilt before content is applied.
     */
    fun setLeftIconVisible(visible: Boolean) {
        leftVisible = visible
        applyChildLayoutParams()
        applyContent()
    }

    /**
     * Setting a name clears the drawable resource, because the resource would otherwise take
     * priority in applyContent.
     */
    fun setLeftImageName(name: String?) {
        leftImageName = name
        leftDrawableRes = 0
        applyContent()
    }

    /**
     * Setting a resource clears the name; this path does not go through safeDrawableRes.
     */
    fun setLeftIconRes(@DrawableRes resId: Int) {
        leftDrawableRes = resId
        leftImageName = null
        applyContent()
    }

    /**
     * applyChildLayoutParams recomputes the slot as the larger of icon and background size.
     */
    fun setLeftIconSizeDp(sizeDp: Int) {
        leftIconSizePx = dp2px(sizeDp)
        applyChildLayoutParams()
        requestLayout()
    }

    fun setLeftIconTintColorInt(@ColorInt color: Int?) {
        leftIconTintColor = color
        applyContent()
    }

    /**
     * Icon 与文案之间的水平间距（左开时同时作为 Icon 槽右侧间隔）。
     */
    fun setTextStartGapDp(gapDp: Int) {
        // Rebuilds params so the slot margin uses the new gap, then reapplies content.
        textStartGapPx = dp2px(gapDp)
        applyChildLayoutParams()
        applyContent()
    }

    fun setText(value: CharSequence?) {
        text = value ?: ""
        applyContent()
    }

    fun setTextSizeSp(sizeSp: Float) {
        textSizePx = spToPx(sizeSp)
        applyContent()
    }

    /** 标题文字颜色（Android [Color] int）。 */
    fun setTextColorInt(@ColorInt color: Int) {
        textColor = color
        applyContent()
    }

    /**
     * 标题字重，100～900；传 `null` 恢复默认字体。
     * API 28+ 按数值创建字体；旧版本 ≥600 用粗体，≥500 用 sans-serif-medium。
     */
    fun setTextFontWeight(weight: Int?) {
        // Clamping before the comparison makes 1000 and 900 equal, so the early return skips
        // redundant typeface work.
        val w = weight?.coerceIn(100, 900)
        if (textFontWeight == w) return
        textFontWeight = w
        // Null restores Typeface.DEFAULT explicitly because applyTextFontWeight ignores null.
        if (w == null) {
            textView.typeface = Typeface.DEFAULT
        } else {
            applyTextFontWeight()
        }
    }

    fun setSubText(value: CharSequence?) {
        subText = value ?: ""
        applyContent()
    }

    fun setSubTextSizeSp(sizeSp: Float) {
        subTextSizePx = spToPx(sizeSp)
        applyContent()
    }

    fun setSubTextColorInt(@ColorInt color: Int) {
        subTextColor = color
        applyContent()
    }

    /**
     * 主标题与副标题之间的间距（dp）；仅副标题非空时生效。
     */
    fun setSubTextGapDp(gapDp: Int) {
        // Stored in pixels; applyContent applies it only when the subtitle is non-empty.
        subTextGapPx = dp2px(gapDp)
        applyContent()
    }

    fun setRightText(value: CharSequence?) {
        rightText = value ?: ""
        applyContent()
    }

    fun setRightTextSizeSp(sizeSp: Float) {
        rightTextSizePx = spToPx(sizeSp)
        applyContent()
    }

    fun setRightTextColorInt(@ColorInt color: Int) {
        rightTextColor = color
        applyContent()
    }

    /**
     * 右侧文案与箭头之间的间距（红点显示时为 0，由红点边距控制）。
     */
    fun setRightTextArrowGapDp(gapDp: Int) {
        // Params are rebuilt and content reapplied; the gap counts only while the right icon shows
        // and the dot does not.
        rightTextArrowGapPx = dp2px(gapDp)
        applyChildLayoutParams()
        applyContent()
    }

    fun isRedDotVisible(): Boolean = redDotVisible

    /**
     * 是否显示红点；开启后有自定义文案时显示该文案，否则数量 > 0 时显示数量，`> 99` 显示 `99+`。
     */
    fun setRedDotVisible(visible: Boolean) {
        // Unchanged values return early; the right text's end margin depends on whether the dot
        // shows, so it is recomputed here, and the as? cast skips it if the params are of another
        // type.
        if (redDotVisible == visible) return
        redDotVisible = visible
        applyRedDotLayoutParams()
        (rightTextView.layoutParams as? LayoutParams)?.marginEnd = resolveRightTextMarginEnd()
        requestLayout()
    }

    fun getRedDotCount(): Int = redDotCount

    /**
     * 无自定义文案时的展示用数量；设置后清除自定义文案。
     */
    fun setRedDotCount(count: Int) {
        // Negative counts become 0; the early return applies only with no custom text, because
        // setting a count must also clear custom text.
        val coerced = count.coerceAtLeast(0)
        if (redDotCount == coerced && redDotCustomText == null) return
        redDotCount = coerced
        redDotCustomText = null
        applyRedDotLayoutParams()
        (rightTextView.layoutParams as? LayoutParams)?.marginEnd = resolveRightTextMarginEnd()
        requestLayout()
    }

    fun setRedDotText(text: CharSequence?) {
        // Null or blank text becomes null, so the dot falls back to the count.
        val next = text?.takeIf { it.isNotBlank() }
        if (redDotCustomText == next) return
        redDotCustomText = next
        applyRedDotLayoutParams()
        (rightTextView.layoutParams as? LayoutParams)?.marginEnd = resolveRightTextMarginEnd()
        requestLayout()
    }

    /**
     * 红点文字字号（px）。
     */
    fun setRedDotTextSizePx(sizePx: Float) {
        // Negative sizes are clamped to 0.
        redDotTextSizePx = sizePx.coerceAtLeast(0f)
        applyRedDotLayoutParams()
    }

    fun setRedDotTextSizeSp(sizeSp: Float) {
        redDotTextSizePx = spToPx(sizeSp)
        applyRedDotLayoutParams()
    }

    fun setRedDotTextColorInt(@ColorInt color: Int) {
        // Only the text color changes, so the view is updated directly without rebuilding params.
        if (redDotTextColor == color) return
        redDotTextColor = color
        redDotView.setTextColor(color)
    }

    fun setRedDotBgColorInt(@ColorInt color: Int) {
        // The shared background drawable is recolored in place; applyRedDotLayoutParams also reads
        // redDotBgColor, so later restyles keep the color.
        if (redDotBgColor == color) return
        redDotBgColor = color
        redDotBgDrawable.setColor(color)
        redDotView.invalidate()
    }

    /** 圆点最小直径/高度（圆角半径取 min/2）。 */
    fun setRedDotMinSizeDp(sizeDp: Int) {
        setRedDotMinSizePx(dp2px(sizeDp))
    }

    fun setRedDotMinSizePx(sizePx: Int) {
        // Negative sizes are clamped; the value also drives the corner radius and horizontal
        // padding through applyRedDotLayoutParams.
        val v = sizePx.coerceAtLeast(0)
        if (redDotMinSizePx == v) return
        redDotMinSizePx = v
        applyRedDotLayoutParams()
        requestLayout()
    }

    fun setRedDotMarginStartDp(dp: Int) {
        setRedDotMarginStartPx(dp2px(dp))
    }

    fun setRedDotMarginStartPx(px: Int) {
        // Negative margins are clamped; the margin is applied only while the dot is showing.
        val v = px.coerceAtLeast(0)
        if (redDotMarginStartPx == v) return
        redDotMarginStartPx = v
        applyRedDotLayoutParams()
        requestLayout()
    }

    fun setRedDotMarginEndDp(dp: Int) {
        setRedDotMarginEndPx(dp2px(dp))
    }

    fun setRedDotMarginEndPx(px: Int) {
        val v = px.coerceAtLeast(0)
        if (redDotMarginEndPx == v) return
        redDotMarginEndPx = v
        applyRedDotLayoutParams()
        requestLayout()
    }

    fun setRightIconVisible(visible: Boolean) {
        // Right visibility changes the right text's end margin, which applyContent recomputes.
        rightVisible = visible
        applyContent()
    }

    /**
     * Width and height are set independently; all child params are rebuilt.
     */
    fun setRightIconSizeDp(widthDp: Int, heightDp: Int) {
        rightIconSizePxWidth = dp2px(widthDp)
        rightIconSizePxHeight = dp2px(heightDp)
        applyChildLayoutParams()
        requestLayout()
    }

    fun setRightImageName(name: String?) {
        // Setting a name clears the resource, which would otherwise take priority.
        rightImageName = name
        rightDrawableRes = 0
        applyContent()
    }

    fun setRightIconRes(@DrawableRes resId: Int) {
        // Setting a resource clears the name; the id is not filtered through safeDrawableRes here.
        rightDrawableRes = resId
        rightImageName = null
        applyContent()
    }

    fun setRightIconTintColorInt(@ColorInt color: Int?) {
        rightIconTintColor = color
        applyContent()
    }

    fun isEndCheckBadgeVisible(): Boolean = endCheckBadgeVisible

    fun setEndCheckBadgeVisible(visible: Boolean) {
        // Unchanged values return early; the rebuild applies visibility and margin together.
        if (endCheckBadgeVisible == visible) return
        endCheckBadgeVisible = visible
        applyEndCheckBadgeLayoutParams()
        requestLayout()
    }

    fun setEndCheckBadgeSizeDp(sizeDp: Int) {
        setEndCheckBadgeSizePx(dp2px(sizeDp))
    }

    fun setEndCheckBadgeSizePx(sizePx: Int) {
        // Negative sizes are clamped; the badge is laid out as a square of this size.
        val v = sizePx.coerceAtLeast(0)
        if (endCheckBadgeSizePx == v) return
        endCheckBadgeSizePx = v
        applyEndCheckBadgeLayoutParams()
        requestLayout()
    }

    fun setEndCheckBadgeMarginStartDp(dp: Int) {
        setEndCheckBadgeMarginStartPx(dp2px(dp))
    }

    fun setEndCheckBadgeMarginStartPx(px: Int) {
        val v = px.coerceAtLeast(0)
        if (endCheckBadgeMarginStartPx == v) return
        endCheckBadgeMarginStartPx = v
        applyEndCheckBadgeLayoutParams()
        requestLayout()
    }

    fun setEndCheckBadgeColorInt(@ColorInt color: Int) {
        if (endCheckBadgeColor == color) return
        // The color goes straight to the badge view; applyEndCheckBadgeLayoutParams reapplies the
        // same field later.
        endCheckBadgeColor = color
        endCheckBadgeView.setBadgeColor(color)
    }

    /**
     * Square params, vertical centering, and a start margin only while the badge is visible.
     */
    private fun applyEndCheckBadgeLayoutParams() {
        endCheckBadgeView.setBadgeColor(endCheckBadgeColor)
        endCheckBadgeView.layoutParams = LayoutParams(endCheckBadgeSizePx, endCheckBadgeSizePx).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = if (endCheckBadgeVisible) endCheckBadgeMarginStartPx else 0
        }
        endCheckBadgeView.isVisible = endCheckBadgeVisible
    }

    fun setSwitchSizeDp(widthDp: Int, heightDp: Int) {
        setSwitchSizePx(dp2px(widthDp), dp2px(heightDp))
    }

    /**
     * A size change needs new params and minimum sizes plus new drawables, because the track
     * radius and thumb size derive from the size.
     */
    fun setSwitchSizePx(widthPx: Int, heightPx: Int) {
        switchWidthPx = widthPx.coerceAtLeast(0)
        switchHeightPx = heightPx.coerceAtLeast(0)
        applyEndSwitchLayoutParams()
        applySwitchStyle()
        requestLayout()
    }

    fun setSwitchWidthPx(px: Int) {
        switchWidthPx = px.coerceAtLeast(0)
        applyEndSwitchLayoutParams()
        applySwitchStyle()
        requestLayout()
    }

    /** 开关高度（px），轨道圆角取其一半。 */
    fun setSwitchHeightPx(px: Int) {
        switchHeightPx = px.coerceAtLeast(0)
        applyEndSwitchLayoutParams()
        applySwitchStyle()
        requestLayout()
    }

    fun setSwitchMarginStartDp(dp: Int) {
        switchMarginStartPx = dp2px(dp)
        applyEndSwitchLayoutParams()
        requestLayout()
    }

    fun setSwitchMarginStartPx(px: Int) {
        switchMarginStartPx = px.coerceAtLeast(0)
        applyEndSwitchLayoutParams()
        requestLayout()
    }

    fun setSwitchTrackOnColorInt(@ColorInt color: Int) {
        // Colors affect only the drawables, so no relayout is requested.
        switchTrackOnColor = color
        applySwitchStyle()
    }

    fun setSwitchTrackOffColorInt(@ColorInt color: Int) {
        switchTrackOffColor = color
        applySwitchStyle()
    }

    fun setSwitchThumbColor(@ColorInt color: Int) {
        switchThumbColor = color
        applySwitchStyle()
    }

    /**
     * 同时设置开/关轨道颜色。
     */
    fun setSwitchTrackColors(@ColorInt onColor: Int, @ColorInt offColor: Int) {
        switchTrackOnColor = onColor
        switchTrackOffColor = offColor
        applySwitchStyle()
    }

    /**
     * Reads the switch itself, not the stored switchChecked field.
     */
    val isSwitchChecked: Boolean
        get() = endSwitch.isChecked

    /** 程序化同步开关；不触发 [setOnSwitchCheckedChangeListener]。 */
    fun setSwitchChecked(checked: Boolean) {
        // The field is stored first; the guard around the write makes the change listener return
        // early, so no callback fires for programmatic changes.
        switchChecked = checked
        suppressSwitchCallback = true
        endSwitch.isChecked = checked
        suppressSwitchCallback = false
    }

    /**
     * 开关状态变化回调（用户操作触发；[setSwitchChecked] 不触发）。
     *
     * @param block 传 `null` 表示清除。
     */
    fun setOnSwitchCheckedChangeListener(block: ((Boolean) -> Unit)?) {
        switchCheckedChangeListener = block
    }

    /** 用户点击开关时回调。 */
    fun setOnSwitchClickListener(block: (() -> Unit)?) {
        switchClickListener = block
    }

    /**
     * 对外暴露的内置 SwitchCompat（需字段绑定/遍历子视图时使用）。
     */
    val endSwitchCompat: SwitchCompat
        get() = endSwitch

    /** 复选/圆徽标等视图：[EndCheckBadgeView]。 */
    val endCheckBadge: EndCheckBadgeView
        get() = endCheckBadgeView

    /**
     * Params carry the configured size and a start margin only while visible; minimum sizes are
     * then aligned and visibility applied.
     */
    private fun applyEndSwitchLayoutParams() {
        endSwitch.layoutParams =
            LayoutParams(switchWidthPx, switchHeightPx).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = if (endSwitchVisible) switchMarginStartPx else 0
            }
        configureSwitchCompatMetrics()
        endSwitch.isVisible = endSwitchVisible
    }

    /**
     * Minimum sizes are set to the configured size so SwitchCompat does not measure its track
     * narrower than switchWidthPx.
     */
    private fun configureSwitchCompatMetrics() {
        endSwitch.switchPadding = 0
        endSwitch.switchMinWidth = switchWidthPx
        endSwitch.minimumWidth = switchWidthPx
        endSwitch.minimumHeight = switchHeightPx
    }

    fun isEndSwitchVisible(): Boolean = endSwitchVisible

    fun setEndSwitchVisible(visible: Boolean) {
        // Unchanged values return early.
        if (endSwitchVisible == visible) return
        endSwitchVisible = visible
        applyEndSwitchLayoutParams()
        requestLayout()
    }

    /**
     * Called once from init: layout, drawables, then the initial checked state with the guard set,
     * before any listener is attached.
     */
    private fun applyEndSwitchAppearance() {
        applyEndSwitchLayoutParams()
        applySwitchStyle()
        suppressSwitchCallback = true
        endSwitch.isChecked = switchChecked
        suppressSwitchCallback = false
    }

    /**
     * Tint lists are cleared so theme tints do not recolor the custom drawables; fresh drawables
     * are built on every call.
     */
    private fun applySwitchStyle() {
        endSwitch.trackTintList = null
        endSwitch.thumbTintList = null
        endSwitch.trackDrawable = buildSwitchTrackDrawable()
        endSwitch.thumbDrawable = buildSwitchThumbDrawable()
    }

    private fun buildSwitchThumbDrawable(): Drawable {
        // Example: 50×30px with a 3px inset gives min(47, 27) = 27px; results below dp2px(8) are
        // raised to dp2px(8).
        val inset = switchThumbInsetPx.coerceAtLeast(0)
        val thumbSize = (minOf(
            switchWidthPx - inset,
            switchHeightPx - inset,
        )).coerceAtLeast(dp2px(8))
        val strokePx = dp2px(4)
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(switchThumbColor)
            setSize(thumbSize, thumbSize)
            // Adds a fully transparent 4dp stroke around the oval.
            setStroke(strokePx, 0)
        }
    }

    private fun buildSwitchTrackDrawable(): Drawable {
        // A radius of half the height gives a capsule, e.g. 30px tall → 15px radius.
        val radius = switchHeightPx / 2f
        val onDr = capsuleTrackDrawable(radius, switchTrackOnColor)
        val offDr = capsuleTrackDrawable(radius, switchTrackOffColor)
        // The checked entry is added before the empty state set; StateListDrawable uses the first
        // matching entry and the empty set matches every state, so reversing the order would
        // always show the off color.
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), onDr)
            addState(intArrayOf(), offDr)
        }
    }

    /**
     * Recolors and reshapes the shared background drawable in place, then invalidates the view.
     */
    private fun applyLeftIconBgStyle() {
        leftIconBgDrawable.setColor(leftIconBgColor)
        leftIconBgDrawable.cornerRadius = leftIconBgCornerRadiusPx
        leftIconBgView.invalidate()
    }

    /**
     * 整项背景填充的透明度，默认 `1f`。
     * 与渐变 [setFillGradientStartColorInt] 同时使用时作用于两端色。
     */
    fun setFillColorAlpha(alpha: Float) {
        // Clamped to 0..1 and unchanged values return early; clearing the cache forces a shader
        // with the new alpha on the next draw.
        val a = alpha.coerceIn(0f, 1f)
        if (fillColorAlpha == a) return
        fillColorAlpha = a
        fillShaderCache = null
        invalidate()
    }

    fun setUitiAlphaFillColor(alpha: Float) = setFillColorAlpha(alpha)

    /**
     * 卡片整格填充色；被 [setFillGradientStartColorInt] / [setFillGradientEndColorInt] 同时设置时将绘制线性渐变。
     */
    fun setFillColorInt(@ColorInt color: Int) {
        // Visible only while the gradient is off, i.e. while either gradient end is null.
        fillColor = color
        fillShaderCache = null
        invalidate()
    }

    /**
     * 整块填充为线性渐变（起点色 → 终点色）。两参均非 `null` 时生效；其一为 `null` 则恢复 [setFillColorInt] 的纯色。
     */
    fun setFillGradientColors(@ColorInt startColor: Int?, @ColorInt endColor: Int?) {
        // Both ends are updated together and the view is repainted only if something changed.
        if (fillGradientStartColor == startColor && fillGradientEndColor == endColor) return
        fillGradientStartColor = startColor
        fillGradientEndColor = endColor
        fillShaderCache = null
        invalidate()
    }

    /** 仅更新起点。 */
    fun setFillGradientStartColorInt(@ColorInt color: Int?) {
        if (fillGradientStartColor == color) return
        fillGradientStartColor = color
        fillShaderCache = null
        invalidate()
    }
    fun setUitiStartFillColor(color: Int?) = setFillGradientStartColorInt(color)

    /** 仅更新终点。 */
    fun setFillGradientEndColorInt(@ColorInt color: Int?) {
        if (fillGradientEndColor == color) return
        fillGradientEndColor = color
        fillShaderCache = null
        invalidate()
    }
    fun setUitiEndFillColor(color: Int?) = setFillGradientEndColorInt(color)

    /** 渐变朝向，见 [FILL_GRADIENT_TOP_BOTTOM] 等常量。 */
    fun setFillGradientOrientation(orientation: Int) {
        // Values outside the constant range are clamped, e.g. 9 becomes FILL_GRADIENT_TR_BL and -1
        // becomes FILL_GRADIENT_TOP_BOTTOM.
        val v = orientation.coerceIn(FILL_GRADIENT_TOP_BOTTOM, FILL_GRADIENT_TR_BL)
        if (fillGradientOrientation == v) return
        fillGradientOrientation = v
        fillShaderCache = null
        invalidate()
    }
    fun setUitiFillGradientOrientation(orientation: Int) = setFillGradientOrientation(orientation)

    /**
     * 是否显示底部线条（与边框互不替代，可同显）。
     */
    fun setBottomLineVisible(visible: Boolean) {
        // The line is painted, not laid out, so only a repaint is needed.
        if (bottomLineVisible == visible) return
        bottomLineVisible = visible
        invalidate()
    }
    fun setUitiBottomLineVisible(visible: Boolean) = setBottomLineVisible(visible)

    fun setBottomLineColorInt(@ColorInt color: Int) {
        if (bottomLineColor == color) return
        bottomLineColor = color
        invalidate()
    }
    fun setUitiBottomLineColor(@ColorInt color: Int) = setBottomLineColorInt(color)

    fun setBottomLineWidthDp(widthDp: Int) {
        setBottomLineWidthPx(dp2px(widthDp).toFloat())
    }

    fun setBottomLineWidthPx(widthPx: Float) {
        // Negative widths are clamped to 0; the value is the line thickness.
        val v = widthPx.coerceAtLeast(0f)
        if (bottomLineHeightPx == v) return
        bottomLineHeightPx = v
        invalidate()
    }
    fun setUitiBottomLineWidth(widthPx: Float) = setBottomLineWidthPx(widthPx)

    /** 底线两端相对视图左右边缘的留空（dp）。 */
    fun setBottomLineInsetsDp(startDp: Int, endDp: Int) {
        setBottomLineInsetsPx(dp2px(startDp), dp2px(endDp))
    }

    fun setBottomLineInsetsPx(startPx: Int, endPx: Int) {
        // Negative insets are clamped; drawBottomLine also keeps the end from falling before the
        // start.
        val s = startPx.coerceAtLeast(0)
        val e = endPx.coerceAtLeast(0)
        if (bottomLineStartInsetPx == s && bottomLineEndInsetPx == e) return
        bottomLineStartInsetPx = s
        bottomLineEndInsetPx = e
        invalidate()
    }
    fun setUitiBottomLineStartInset(insetPx: Int) {
        // Single-side variant with the same clamping and early return.
        val v = insetPx.coerceAtLeast(0)
        if (bottomLineStartInsetPx == v) return
        bottomLineStartInsetPx = v
        invalidate()
    }

    fun setUitiBottomLineEndInset(insetPx: Int) {
        val v = insetPx.coerceAtLeast(0)
        if (bottomLineEndInsetPx == v) return
        bottomLineEndInsetPx = v
        invalidate()
    }

    /**
     * 开启卡片投影并设置高度（dp）与阴影颜色；阴影颜色仅在 API 28+ 生效。
     */
    fun setShadow(
        elevationDp: Int,
        @ColorInt color: Int = shadowColor,
    ) {
        // Always turns the shadow on; the default color argument is the current shadowColor, so
        // omitting it keeps the existing color.
        shadowEnabled = true
        shadowElevationPx = dp2px(elevationDp).toFloat()
        shadowColor = color
        applyShadow()
        invalidate()
    }

    fun setShadowEnabled(enabled: Boolean) {
        // Reinstalls or removes the outline provider to match the flag.
        shadowEnabled = enabled
        applyShadow()
        invalidate()
    }

    fun setShadowElevationDp(elevationDp: Int) {
        shadowElevationPx = dp2px(elevationDp).toFloat()
        applyShadow()
        invalidate()
    }

    fun setShadowColorInt(@ColorInt color: Int) {
        shadowColor = color
        applyShadow()
        invalidate()
    }

    /**
     * Off, or elevation of 0 or less: resets elevation and restores the background outline. On:
     * installs a provider that builds the outline from the current view size and corner radii.
     */
    private fun applyShadow() {
        val sdk = Build.VERSION.SDK_INT
        if (!shadowEnabled || shadowElevationPx <= 0f) {
            elevation = 0f
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = false
            return
        }

        elevation = shadowElevationPx
        outlineProvider =
            object : ViewOutlineProvider() {
                override fun getOutline(
                    view: View,
                    outline: Outline,
                ) {
                    val w = view.width
                    val h = view.height
                    // Before layout the size is 0, so the outline is empty; onSizeChanged calls
                    // invalidateOutline to recompute it once sized.
                    if (w <= 0 || h <= 0) {
                        outline.setEmpty()
                        return
                    }
                    // API 30+ uses the exact per-corner path; older versions use one radius, the
                    // largest of the four, e.g. 12px top-left with the others at 0 gives 12px on
                    // every corner.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        outline.outlineFromPerCornerRoundRect(w, h)
                    } else {
                        outline.setRoundRect(0, 0, w, h, maxOf(cornerTL, cornerTR, cornerBR, cornerBL))
                    }
                }
            }
        // The outline only casts the shadow; children are clipped by dispatchDraw's path instead.
        clipToOutline = false
        if (sdk >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = shadowColor
            outlineSpotShadowColor = shadowColor
        }
        invalidateOutline()
    }

    /**
     * Without an explicit corner radius, the radius follows the new size to stay circular.
     */
    fun setLeftIconBgSizeDp(sizeDp: Int) {
        leftIconBgSizePx = dp2px(sizeDp)
        if (!hasLeftIconBgCornerAttr) {
            leftIconBgCornerRadiusPx = leftIconBgSizePx / 2f
        }
        applyChildLayoutParams()
        applyLeftIconBgStyle()
        requestLayout()
    }

    fun setLeftIconBgColorInt(@ColorInt color: Int) {
        leftIconBgColor = color
        applyLeftIconBgStyle()
    }

    fun setUitiLeftIconBgColor(@ColorInt color: Int) = setLeftIconBgColorInt(color)

    fun setUitiLeftIconBgCornerRadiusPx(cornerRadiusPx: Float) {
        // Marks the radius as explicit so later background size changes keep it.
        hasLeftIconBgCornerAttr = true
        leftIconBgCornerRadiusPx = cornerRadiusPx
        applyLeftIconBgStyle()
    }

    fun setLeftIconBgCornerRadiusDp(cornerRadiusDp: Int) {
        hasLeftIconBgCornerAttr = true
        leftIconBgCornerRadiusPx = dp2px(cornerRadiusDp).toFloat()
        applyLeftIconBgStyle()
    }

    fun setUitiLeftIconBgSize(size: Int) {
        // The size is taken in raw pixels, without dp conversion.
        leftIconBgSizePx = size
        if (!hasLeftIconBgCornerAttr) {
            leftIconBgCornerRadiusPx = size / 2f
        }
        applyChildLayoutParams()
        applyLeftIconBgStyle()
        requestLayout()
    }

    fun setUitiRedDotText(value: CharSequence?) = setRedDotText(value)

    fun setUitiRedDotCount(count: Int) = setRedDotCount(count)

    fun setUitiRedDotVisible(visible: Boolean) {
        setRedDotVisible(visible)
    }

    fun setUitiRedDotTextSize(sizePx: Float) = setRedDotTextSizePx(sizePx)

    fun setUitiRedDotTextColor(@ColorInt color: Int) = setRedDotTextColorInt(color)

    fun setUitiRedDotBgColor(@ColorInt color: Int) = setRedDotBgColorInt(color)

    fun setUitiRightImageTint(@ColorInt color: Int) = setRightIconTintColorInt(color)

    fun setUitiLeftIconTint(@ColorInt color: Int) = setLeftIconTintColorInt(color)

    fun setUitiTextFontWeight(weightIn: Int) {
        setTextFontWeight(weightIn)
    }

    /**
     * 先画填充与边框，再按 [roundRectPath] 裁剪绘制子视图；尺寸尚未确定时不裁剪。
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Fill, border and bottom line are painted beneath the children; the children are then
        // clipped to the rounded path so they cannot paint outside the corners.
        drawFill(canvas)
        drawBorder(canvas)
        // With no size yet the path is empty, so clipping is skipped.
        if (width <= 0 || height <= 0) {
            super.dispatchDraw(canvas)
            return
        }
        val count = canvas.save()
        canvas.clipPath(roundRectPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }

    val redDot: TextView
        get() = redDotView

    val title: TextView
        get() = textView

    val subtitle: TextView
        get() = subTextView

    val leftIcon: FastImageView
        get() = leftIconView

    val rightIcon: FastImageView
        get() = rightIconView

    val rightTextLabel: TextView
        get() = rightTextView

    /**
     * Null per-side overrides fall back to the uniform padding; relative padding maps start and
     * end by layout direction.
     */
    private fun applyItemPadding() {
        val default = itemPaddingPx
        setPaddingRelative(
            itemPaddingStartPx ?: default,
            itemPaddingTopPx ?: default,
            itemPaddingEndPx ?: default,
            itemPaddingBottomPx ?: default,
        )
    }

    fun setItemHeightDp(heightDp: Int) {
        // Only changes the minimum used in onMeasure.
        defaultHeightPx = dp2px(heightDp)
        requestLayout()
    }

    fun setItemPaddingDp(paddingDp: Int) {
        // Clears all per-side overrides so the uniform value applies everywhere.
        itemPaddingPx = dp2px(paddingDp)
        itemPaddingStartPx = null
        itemPaddingTopPx = null
        itemPaddingEndPx = null
        itemPaddingBottomPx = null
        applyItemPadding()
        requestLayout()
    }

    /** 任一边传 `null` 表示保持该边当前值。 */
    fun setItemPaddingDp(startDp: Int? = null, topDp: Int? = null, endDp: Int? = null, bottomDp: Int? = null) {
        // Only non-null sides change; the others keep their override or the uniform fallback.
        if (startDp != null) itemPaddingStartPx = dp2px(startDp)
        if (topDp != null) itemPaddingTopPx = dp2px(topDp)
        if (endDp != null) itemPaddingEndPx = dp2px(endDp)
        if (bottomDp != null) itemPaddingBottomPx = dp2px(bottomDp)
        applyItemPadding()
        requestLayout()
    }

    @Suppress("SameParameterValue")
    /**
     * 设置要描边的边；传 null 表示保持该边当前值。
     */
    fun setBorderSides(
        left: Boolean? = null,
        top: Boolean? = null,
        right: Boolean? = null,
        bottom: Boolean? = null,
    ) {
        // Only non-null arguments change; the border is painted, so a repaint is enough.
        if (left != null) borderLeft = left
        if (top != null) borderTop = top
        if (right != null) borderRight = right
        if (bottom != null) borderBottom = bottom
        invalidate()
    }

    /**
     * Defaults to the current size so corner setters can rebuild the path; a zero size leaves the
     * previous path and rectF untouched.
     */
    private fun updateRoundRectPath(width: Int = this.width, height: Int = this.height) {
        if (width <= 0 || height <= 0) return
        roundRectPath.reset()
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        // One x/y radius pair per corner, clockwise from top-left, in the order Path.addRoundRect
        // expects.
        val radii = floatArrayOf(
            cornerTL, cornerTL,
            cornerTR, cornerTR,
            cornerBR, cornerBR,
            cornerBL, cornerBL,
        )
        roundRectPath.addRoundRect(rectF, radii, Path.Direction.CW)
        roundRectPath.close()
    }

    /**
     * A new size clears the gradient cache and rebuilds the clip and fill path; the outline is
     * recomputed only while the custom shadow provider is installed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fillShaderCache = null
        updateRoundRectPath(w, h)
        if (shadowEnabled && shadowElevationPx > 0f) {
            invalidateOutline()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A fixed height is a positive layout-param height (MATCH_PARENT and WRAP_CONTENT are
        // negative constants) or an EXACTLY spec; otherwise the height is raised to
        // defaultHeightPx, e.g. wrap content measuring 150px with a 216px default becomes 216px.
        val hasHardSize =
            layoutParams?.height ?: 0 > 0 ||
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY

        if (!hasHardSize && measuredHeight < defaultHeightPx) {
            setMeasuredDimension(measuredWidth, defaultHeightPx)
        }
    }

    fun setCornerRadiusAllDp(radiusDp: Int) {
        val r = dp2px(radiusDp).toFloat()
        // Sets all four corners but not cornerAllPx; the path is rebuilt if sized, the card
        // repainted and the outline provider reinstalled so the shadow follows.
        cornerTL = r
        cornerTR = r
        cornerBR = r
        cornerBL = r
        requestLayout()
        updateRoundRectPath()
        invalidate()
        applyShadow()
    }

    /** 单角 dp；任一参数 `null` 表示保持该角当前值。 */
    fun setCornerRadiusDp(topStartDp: Int? = null, topEndDp: Int? = null, bottomEndDp: Int? = null, bottomStartDp: Int? = null) {
        // Only non-null corners change; the path, paint and shadow outline are then refreshed as
        // in setCornerRadiusAllDp.
        if (topStartDp != null) cornerTL = dp2px(topStartDp).toFloat()
        if (topEndDp != null) cornerTR = dp2px(topEndDp).toFloat()
        if (bottomEndDp != null) cornerBR = dp2px(bottomEndDp).toFloat()
        if (bottomStartDp != null) cornerBL = dp2px(bottomStartDp).toFloat()
        requestLayout()
        updateRoundRectPath()
        invalidate()
        applyShadow()
    }

    fun setBorder(borderWidthDp: Int, @ColorInt borderColorInt: Int) {
        // A width of 0 disables the border drawing while the bottom line is still drawn.
        borderWidthPx = dp2px(borderWidthDp).toFloat()
        borderColor = borderColorInt
        invalidate()
    }

    fun setBorderColorInt(@ColorInt borderColorInt: Int) {
        borderColor = borderColorInt
        invalidate()
    }

    /**
     * Keeps an id only if its resource type is drawable or mipmap; an id the resources cannot
     * resolve throws and yields 0.
     */
    private fun safeDrawableRes(resId: Int): Int {
        if (resId == 0) return 0
        return try {
            val type = resources.getResourceTypeName(resId)
            if (type == "drawable" || type == "mipmap") resId else 0
        } catch (_: Exception) {
            0
        }
    }

    /**
     * Converts with the current display metrics, so the user's font scale is included.
     */
    private fun spToPx(sp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        resources.displayMetrics,
    )

    /**
     * Snapshot of every input to the gradient shader; data-class equality lets
     * ensureFillPaintForDraw detect that nothing changed.
     */
    data class FillShaderCache(
        val w: Int,
        val h: Int,
        @ColorInt val start: Int,
        @ColorInt val end: Int,
        val orientation: Int,
        val fillAlpha: Float,
    )

    private var fillShaderCache: FillShaderCache? = null

    /**
     * Returns x0, y0, x1, y1 for LinearGradient, e.g. TR_BL at 300×72 gives (300,0) → (0,72); any
     * unlisted value, including FILL_GRADIENT_TOP_BOTTOM, runs top to bottom.
     */
    private fun computeGradientEndpoints(width: Float, height: Float): FloatArray = when (fillGradientOrientation) {
        FILL_GRADIENT_LEFT_RIGHT ->
            floatArrayOf(0f, 0f, width, 0f)

        FILL_GRADIENT_RIGHT_LEFT ->
            floatArrayOf(width, 0f, 0f, 0f)

        FILL_GRADIENT_TR_BL ->
            floatArrayOf(width, 0f, 0f, height)

        FILL_GRADIENT_TL_BR ->
            floatArrayOf(0f, 0f, width, height)

        FILL_GRADIENT_BOTTOM_TOP ->
            floatArrayOf(0f, height, 0f, 0f)

        else -> {
            floatArrayOf(0f, 0f, 0f, height)
        }
    }

    private fun isFillGradientEnabled(): Boolean = fillGradientStartColor != null && fillGradientEndColor != null

    /** 按当前填色/渐变更新 [fillPaint] 的 shader 或纯色；渐变参数未变时复用已有 shader。 */
    private fun ensureFillPaintForDraw() {
        // Solid path: shader removed, color given the fill alpha, cache dropped so re-enabling the
        // gradient builds a fresh shader.
        if (!isFillGradientEnabled()) {
            fillPaint.shader = null
            fillPaint.color = colorWithFillAlpha(fillColor)
            fillShaderCache = null
            return
        }
        val w = width
        val h = height
        val s = fillGradientStartColor!!
        val e = fillGradientEndColor!!
        // Before layout the gradient cannot be sized, so this draw uses the solid fill and leaves
        // the cache untouched.
        if (w <= 0 || h <= 0) {
            fillPaint.shader = null
            fillPaint.color = colorWithFillAlpha(fillColor)
            return
        }
        val snap =
            FillShaderCache(
                w = w,
                h = h,
                start = s,
                end = e,
                orientation = fillGradientOrientation,
                fillAlpha = fillColorAlpha,
            )
        // The existing shader is reused when the snapshot matches and a shader is still set.
        if (fillShaderCache == snap && fillPaint.shader != null) return
        fillShaderCache = snap
        val ep = computeGradientEndpoints(w.toFloat(), h.toFloat())
        fillPaint.shader = LinearGradient(
            ep[0],
            ep[1],
            ep[2],
            ep[3],
            colorWithFillAlpha(s),
            colorWithFillAlpha(e),
            Shader.TileMode.CLAMP,
        )
    }

    private fun drawFill(canvas: Canvas) {
        ensureFillPaintForDraw()
        canvas.drawPath(roundRectPath, fillPaint)
    }

    /**
     * Scales only the alpha channel, e.g. an opaque color with fillColorAlpha 0.5 gives 127.5,
     * rounded to 128; a color already at alpha 128 gives 64.
     */
    @ColorInt
    private fun colorWithFillAlpha(@ColorInt color: Int): Int {
        val af = fillColorAlpha.coerceIn(0f, 1f)
        val a = (Color.alpha(color) * af).roundToInt().coerceIn(0, 255)
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * The stroke is centered half its thickness above the bottom edge so it ends at the edge, e.g.
     * a 2px line in 72px is drawn at y=71 and covers 70..72; the previous stroke width is restored
     * for the border.
     */
    private fun drawBottomLine(canvas: Canvas) {
        if (!bottomLineVisible) return
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        val start = bottomLineStartInsetPx.coerceAtLeast(0).toFloat()
        // The end never falls before the start, so insets wider than the view give a zero-length
        // line.
        val end = (w - bottomLineEndInsetPx.coerceAtLeast(0)).coerceAtLeast(start)
        val half = bottomLineHeightPx / 2f
        strokePaint.color = bottomLineColor
        val prevWidth = strokePaint.strokeWidth
        strokePaint.strokeWidth = bottomLineHeightPx
        canvas.drawLine(start, h - half, end, h - half, strokePaint)
        strokePaint.strokeWidth = prevWidth
    }

    /**
     * Builds the outline from the same per-corner rounded rectangle as the clip path;
     * setConvexPath accepts it because a rounded rectangle is convex.
     */
    @RequiresApi(30)
    private fun Outline.outlineFromPerCornerRoundRect(w: Int, h: Int) {
        val p = Path()
        val r = RectF(0f, 0f, w.toFloat(), h.toFloat())
        p.addRoundRect(
            r,
            floatArrayOf(
                cornerTL,
                cornerTL,
                cornerTR,
                cornerTR,
                cornerBR,
                cornerBR,
                cornerBL,
                cornerBL,
            ),
            Path.Direction.CW,
        )
        setConvexPath(p)
    }

    /**
     * The stroke follows a rectangle inset by half its width so the whole stroke stays inside the
     * view, and the radii shrink by the same amount, floored at 0, e.g. a 12px corner with a 1px
     * border becomes 11.5px.
     */
    private fun drawBorder(canvas: Canvas) {
        if (borderWidthPx <= 0f) {
            drawBottomLine(canvas)
            return
        }
        strokePaint.color = borderColor
        strokePaint.strokeWidth = borderWidthPx
        val insetF = borderWidthPx / 2f
        val insetR = RectF(
            rectF.left + insetF,
            rectF.top + insetF,
            rectF.right - insetF,
            rectF.bottom - insetF,
        )
        val radii = floatArrayOf(
            max(0f, cornerTL - insetF), max(0f, cornerTL - insetF),
            max(0f, cornerTR - insetF), max(0f, cornerTR - insetF),
            max(0f, cornerBR - insetF), max(0f, cornerBR - insetF),
            max(0f, cornerBL - insetF), max(0f, cornerBL - insetF),
        )
        val borderPath = Path().apply {
            addRoundRect(insetR, radii, Path.Direction.CW)
        }
        // 四边全开：整圈描边一次画完；有边被关掉时在离屏图层上用 DST_OUT 擦掉对应的边
        if (borderTop && borderBottom && borderLeft && borderRight) {
            canvas.drawPath(borderPath, strokePaint)
            drawBottomLine(canvas)
            return
        }
        // 只擦掉被关掉的那几条边，每段向 View 外多延伸 1px
        val w = width.toFloat()
        val h = height.toFloat()
        // An offscreen layer lets DST_OUT erase only the border just drawn, not the fill already
        // on the canvas.
        val saveCount = canvas.saveLayer(0f, 0f, w, h, null)
        canvas.drawPath(borderPath, strokePaint)
        val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            style = Paint.Style.FILL
            color = 0xFFFFFFFF.toInt()
        }
        val bw = borderWidthPx
        val eps = 1f
        // Erase strips stop short of sides that stay on, so those sides keep their full length;
        // e.g. with bw 3, width 300, top off and left and right on, the erased strip is x 3..297,
        // y -1..4.
        val left = if (borderLeft) bw else 0f
        val right = if (borderRight) bw else 0f
        val top = if (borderTop) bw else 0f
        val bottom = if (borderBottom) bw else 0f
        if (!borderTop) {
            canvas.drawRect(
                left,
                -eps,
                w - right,
                bw + eps,
                clear,
            )
        }
        if (!borderBottom) {
            canvas.drawRect(
                left,
                h - bw - eps,
                w - right,
                h + eps,
                clear,
            )
        }
        if (!borderLeft) {
            canvas.drawRect(
                -eps,
                top,
                bw + eps,
                h - bottom,
                clear,
            )
        }
        if (!borderRight) {
            canvas.drawRect(
                w - bw - eps,
                top,
                w + eps,
                h - bottom,
                clear,
            )
        }
        canvas.restoreToCount(saveCount)
        // The bottom line is drawn after the layer is restored so the erasing never removes it.
        drawBottomLine(canvas)
    }

    /**
     * Orientation values accepted by setFillGradientOrientation, which clamps to the range
     * TOP_BOTTOM..TR_BL.
     */
    companion object {
        /** 顶→底 */
        const val FILL_GRADIENT_TOP_BOTTOM = 0

        /** 底→顶 */
        const val FILL_GRADIENT_BOTTOM_TOP = 1

        /** 左→右 */
        const val FILL_GRADIENT_LEFT_RIGHT = 2

        /** 右→左 */
        const val FILL_GRADIENT_RIGHT_LEFT = 3

        /** 左上→右下 */
        const val FILL_GRADIENT_TL_BR = 4

        /** 右上→左下 */
        const val FILL_GRADIENT_TR_BL = 5

        /**
         * Rounded rectangle for the switch track; with a radius of half the height it becomes a
         * capsule.
         */
        private fun capsuleTrackDrawable(radiusPx: Float, @ColorInt colorInt: Int): GradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radiusPx
            setColor(colorInt)
        }
    }
}
