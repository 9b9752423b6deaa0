/*
 * Draws a button whose background is a GradientDrawable built from styled XML attributes, with an
 * enabled look and a disabled look. During construction, initAttrs reads the attributes first.
 * init() then creates the drawable, resolves the corner radii and assigns isEnabled, which reaches
 * setAction through the setEnabled override. setAction paints the stroke, solid fill or gradient
 * and the text color from the stored fields. setStokerColor and setEnabled both repaint through
 * it, while setNormalColor only stores its value.
 */
package com.android.steadywork.app.widget.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import com.android.steadywork.R

class CommonButton @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context!!, attrs, defStyleAttr) {


    /**
     * Shared corner radius; initAttrs truncates it to whole pixels, and any corner that is still
     * zero falls back to it.
     */
    private var radius = 0f

    private var radiusTopLeft = 0f

    private var radiusTopRight = 0f

    private var radiusBottomLeft = 0f

    private var radiusBottomRight = 0f

    /**
     * 按钮可用状态填充色
     */
    private var normalColor = 0

    /**
     * 按钮不可用状态填充色
     */
    private var normalColor_disable = Color.parseColor(color_disable)

    /**
     * 按钮可用时渐变开始颜色
     */
    private var startColor = 0

    /**
     * 按钮可用时渐变结束颜色
     */
    private var endColor = 0

    /**
     * Both disabled gradient ends default to the same grey, so without XML overrides the disabled
     * gradient is flat.
     */
    private var startColor_disable = Color.parseColor(color_disable)
    private var endColor_disable = Color.parseColor(color_disable)
    /**
     * A nonzero value makes setAction draw a 3-pixel stroke instead of any fill.
     */
    private var stokerColor = 0
    private var textColor_action = 0
    private var textColor_disable = 0
    /**
     * Created in init(), so setStokerColor checks isInitialized because initAttrs runs before this
     * exists.
     */
    private lateinit var gradientDrawable: GradientDrawable
    /**
     * Last state passed to setAction; it chooses between the *_action colors and the *_disable
     * colors.
     */
    private var actionEnable = false
    /**
     * Initial enabled state read from XML and applied in init() through isEnabled.
     */
    private var enable = true


    /**
     * 初始化
     */
    private fun init() = run{
        gravity = Gravity.CENTER
        gradientDrawable = GradientDrawable()
        // A corner that reads as zero takes the shared radius, e.g. radius 8 with radiusTopLeft 0
        // gives 8 on that corner.
        radiusTopLeft = if (radiusTopLeft == 0f) radius else radiusTopLeft
        radiusTopRight = if (radiusTopRight == 0f) radius else radiusTopRight
        radiusBottomRight = if (radiusBottomRight == 0f) radius else radiusBottomRight
        radiusBottomLeft = if (radiusBottomLeft == 0f) radius else radiusBottomLeft
        // cornerRadii takes x/y pairs clockwise from the top-left corner, so each corner value
        // appears twice.
        gradientDrawable.cornerRadii =
            floatArrayOf(radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight, radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft)
        // This goes through the setEnabled override, so the first background and text color are
        // painted here.
        isEnabled = enable
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs.run {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonButton)
            // The value is truncated to whole pixels, e.g. 12.7 becomes 12.0.
            radius = typedArray.getDimension(R.styleable.CommonButton_radius, radius).toInt().toFloat()
            //按钮可用状态触发颜色 从xml值中提取
            normalColor = typedArray.getColor(R.styleable.CommonButton_normalColor, if (typedArray.hasValue(R.styleable.CommonButton_startColor_action) || typedArray.hasValue(R.styleable.CommonButton_endColor_action)) 0 else resources.getColor(R.color.theme_color))
            //按钮描边颜色 从xml值中提取
            setStokerColor(typedArray.getColor(R.styleable.CommonButton_stokerColor, 0))
            //按钮不可用状态绘制颜色 从xml值中提取
            normalColor_disable = typedArray.getColor(R.styleable.CommonButton_normalColor_disable, normalColor_disable)

            startColor = typedArray.getColor(R.styleable.CommonButton_startColor_action, resources.getColor(R.color.theme_color))
            endColor = typedArray.getColor(R.styleable.CommonButton_endColor_action, resources.getColor(R.color.theme_color))
            startColor_disable = typedArray.getColor(R.styleable.CommonButton_startColor_disable, startColor_disable)
            endColor_disable = typedArray.getColor(R.styleable.CommonButton_endColor_disable, endColor_disable)

            // getAction() is still false here, so the final text color is applied later by
            // setAction.
            setTextColor_action(typedArray.getColor(R.styleable.CommonButton_textColor_action, currentTextColor))
            textColor_disable = typedArray.getColor(R.styleable.CommonButton_textColor_disable, currentTextColor)

            // Each corner defaults to the already truncated radius, but an explicit corner value
            // keeps its fraction.
            radiusTopLeft = typedArray.getDimension(R.styleable.CommonButton_radiusTopLeft, radius)
            radiusTopRight = typedArray.getDimension(R.styleable.CommonButton_radiusTopRight, radius)
            radiusBottomLeft = typedArray.getDimension(R.styleable.CommonButton_radiusBottomLeft, radius)
            radiusBottomRight = typedArray.getDimension(R.styleable.CommonButton_radiusBottomRight, radius)

            enable = typedArray.getBoolean(R.styleable.CommonButton_button_enable, true)

            // Returns the TypedArray to its pool, so no reads may follow this call.
            typedArray.recycle()
        }
    }


    companion object{
        private const val color_disable = "#CCCCCC"
    }


    /**
     * Every enabled change repaints through setAction, which keeps the background and text color
     * matched to the view's state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setAction(enabled)
    }

    fun getNormalColor(): Int = normalColor

    /**
     * Only stores the color; it shows on the next setAction or setEnabled call.
     */
    fun setNormalColor(normalColor: Int) {
        this.normalColor = normalColor
    }

    fun getAction():Boolean = actionEnable

    /**
     * Each call changes the same drawable and assigns it back as the background.
     */
    fun setAction(action: Boolean) {
        this.actionEnable = action

        // 有描边色时只画描边，否则按可用状态使用纯色或渐变填充
        if (stokerColor != 0) {
            gradientDrawable.setStroke(3, stokerColor)
        } else if (normalColor != 0) {
            gradientDrawable.setColor(if (action) normalColor else normalColor_disable)
        } else {
            // Linear gradient running left to right, from the start color to the end color of the
            // current state.
            val colors = if (action) intArrayOf(startColor, endColor) else intArrayOf(startColor_disable, endColor_disable)
            gradientDrawable.colors = colors
            gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT;
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }

        this.setTextColor(if (action) textColor_action else textColor_disable)
        background = gradientDrawable
    }

    fun getStokerColor():Int = stokerColor

    fun setStokerColor(stokerColor: Int) {
        this.stokerColor = stokerColor
        // Skips repainting when called from initAttrs, before init() has created the drawable.
        if (::gradientDrawable.isInitialized) {
            setAction(isEnabled)
        }
    }

    fun getTextColor_action(): Int {
        return this.textColor_action
    }

    fun setTextColor_action(textColor_action: Int) {
        this.textColor_action = textColor_action
        // Applied at once, but it is visible only while the button is in its action state.
        this.setTextColor(if (getAction()) this.textColor_action else this.textColor_disable)
    }

    /**
     * Delegates to setTextColor_action.
     */
    fun setTextColorAction(textcolor_action: Int) {
        setTextColor_action(textcolor_action)
        this.setTextColor(if (getAction()) this.textColor_action else this.textColor_disable)
    }

    /**
     * Declared after all property initializers, so the fields hold their defaults before
     * attributes are read; initAttrs must run before init() because init() resolves radii from the
     * values initAttrs reads.
     */
    init {
        initAttrs(attrs)
        init()
    }
}
