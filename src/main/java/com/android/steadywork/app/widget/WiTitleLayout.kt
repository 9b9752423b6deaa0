/*
 * Builds a title bar as a vertical stack: a status-bar spacer, a fixed-height ConstraintLayout
 * bar, and a divider line. The bar holds a left icon with a word under it, a centred bold title,
 * and a right-hand row of text, two icon-and-word pairs and a SwitchEnterpriseView. Settings flow
 * in one order. Defaults come from the constants and the current theme, readAttrs overrides them
 * from XML, and applyInitialState pushes the stored fields onto the views. Public setters then
 * change a field and its view together. Visibility and size changes run through
 * updateRightContainerSpacing and updateTitleMargins, which set the gaps between right items and
 * then give the title equal side margins after layout. Clicks are forwarded to nullable function
 * properties that are read at click time.
 */
package com.android.steadywork.app.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.ext.titleIconWord
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.ui.floatview.FloatUtils
import com.yz.fastimage.FastImageView

class WiTitleLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // ==================== Widget ====================
    private val statusBarView: View
    // Holds the left pair, the title and the right row; its height comes from titleBarHeightPx and
    // its padding from init, readAttrs or setTitleBarPadding.
    private val titleBarContainer: ConstraintLayout

    // These views are public so callers can reach them directly, but changes made straight on them
    // don't update the private state fields or recompute the title margins.
    val leftIconView: FastImageView
    val titleTextView: TextView
    val rightTextView: TextView
    val rightIconView: FastImageView
    val rightIcon2View: FastImageView
    val switchEnterpriseView: SwitchEnterpriseView
    val dividerView: View

    // The words of the icons (placeholder art), beside them and pressing as they do.
    private val leftWordView: TextView
    private val rightWordView: TextView
    private val rightWord2View: TextView
    // The left icon's word pair; its measured width, not the icon's alone, is what
    // updateTitleMargins uses for the left side.
    private val leftContainer: LinearLayout

    // ==================== 状态变量 ====================

    // 左侧图标
    private var leftIconName: String = "nav_back.png"
    private var leftIconVisible: Boolean = true
    private var leftIconSizeWidthPx: Int = 0
    private var leftIconSizeHeightPx: Int = 0

    // 标题
    private var titleVisible: Boolean = true
    private var titleTextSizePx: Float = 0f
    private var titleTextColor: Int = 0

    // 右侧文字
    private var rightTextVisible: Boolean = false
    private var rightTextSizePx: Float = 0f
    private var rightTextColor: Int = 0

    // 右侧图标1
    private var rightIconVisible: Boolean = false
    private var rightIconTintColor: Int? = null // 为空时使用图片原色
    private var rightIconSizeWidthPx: Int = 0
    private var rightIconSizeHeightPx: Int = 0

    // 右侧图标2
    private var rightIcon2Visible: Boolean = false
    private var rightIcon2SizeWidthPx: Int = 0
    private var rightIcon2SizeHeightPx: Int = 0

    // 切换企业
    private var switchEnterpriseSizeWidthPx: Int = 0
    private var switchEnterpriseSizeHeightPx: Int = 0

    // 右侧容器
    private val rightContainer: LinearLayout
    // Gap placed after a visible right item only when some later item is also visible; see
    // updateEndMargin.
    private var rightItemSpacingPx: Int = 0

    // 状态栏
    private var showStatusBar: Boolean = true

    // 标题栏高度
    private var titleBarHeightPx: Int = 0
    // Painted on the whole layout, so the status-bar spacer, which has no background of its own,
    // shows this colour too.
    private var bgColor: Int = 0

    // 分隔线
    private var dividerVisible: Boolean = false
    private var dividerColor: Int = 0
    private var dividerHeightPx: Int = 0


    // ==================== 初始化 ====================

    init {
        // Vertical, so the spacer, bar and divider stack in the order they are added below.
        orientation = LinearLayout.VERTICAL
        // Defaults are set before any view is built and before readAttrs, because readAttrs passes
        // each current value as the fallback for an attribute that is absent.
        leftIconSizeWidthPx = dp2px(DEFAULT_LEFT_ICON_SIZE_DP)
        leftIconSizeHeightPx = dp2px(DEFAULT_LEFT_ICON_SIZE_DP)
        titleTextSizePx = sp2px(DEFAULT_TEXT_SIZE_SP)
        // Theme colours are read once here and stored as ints; this code doesn't re-read them
        // afterwards, so only the setters change them later.
        titleTextColor = ThemeManager.getInstance().currentTheme.titleTextColor()
        rightTextSizePx = sp2px(DEFAULT_TEXT_SIZE_SP)
        rightTextColor = ThemeManager.getInstance().currentTheme.rightTextColor()
        rightIconSizeWidthPx = dp2px(DEFAULT_RIGHT_ICON_SIZE_DP)
        rightIconSizeHeightPx = dp2px(DEFAULT_RIGHT_ICON_SIZE_DP)
        rightIcon2SizeWidthPx = dp2px(DEFAULT_RIGHT_ICON_SIZE_DP)
        rightIcon2SizeHeightPx = dp2px(DEFAULT_RIGHT_ICON_SIZE_DP)
        switchEnterpriseSizeWidthPx = dp2px(DEFAULT_SWITCH_ENTERPRISE_SIZE_DP)
        switchEnterpriseSizeHeightPx = dp2px(DEFAULT_SWITCH_ENTERPRISE_SIZE_DP)
        rightItemSpacingPx = dp2px(DEFAULT_ITEM_SPACING_DP)
        titleBarHeightPx = dp2px(DEFAULT_TITLE_BAR_HEIGHT_DP)
        bgColor = ThemeManager.getInstance().currentTheme.titleBarBgColor()
        dividerColor = ThemeManager.getInstance().currentTheme.dividerColor()
        dividerHeightPx = dp2px(DEFAULT_DIVIDER_HEIGHT_DP)

        // 状态栏占位 View（大小由 StatusBarUtil.getStatusBarHeight 确定）
        statusBarView = View(context)
        // The spacer's height is taken once, at construction; showStatusBar later only switches it
        // between VISIBLE and GONE.
        addView(
            statusBarView,
            LayoutParams(LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(context))
        )

        // 标题栏容器（使用 ConstraintLayout）
        val padding = dp2px(DEFAULT_PADDING_DP)
        // This padding is the default; readAttrs replaces it whenever attributes are given.
        titleBarContainer = ConstraintLayout(context).apply {
            setPadding(padding, 0, padding, 0)
        }
        // Uses the default height; applyInitialState reassigns it after readAttrs may have changed
        // titleBarHeightPx.
        addView(titleBarContainer, LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeightPx))

        // UI初始化

        // 左侧图标
        leftIconView = FastImageView(context).apply {
            setImageName(leftIconName)
        }
        // ConstraintLayout resolves constraints by view id, so the views it places are given
        // generated ids.
        leftIconView.id = View.generateViewId()
        // The left icon and its word under it.
        leftContainer = wordPair()
        leftWordView = wordView()
        leftContainer.addView(leftIconView, LinearLayout.LayoutParams(leftIconSizeWidthPx, leftIconSizeHeightPx))
        leftContainer.addView(leftWordView)
        titleBarContainer.addView(
            leftContainer,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Pinned to the start edge and centred vertically by constraining both top and
                // bottom to the parent.
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        )

        // 右侧区域容器
        rightContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
        }
        // WRAP_CONTENT width with MATCH_CONSTRAINT height and top and bottom tied to the parent
        // makes the row as wide as its items and as tall as the bar's inner height.
        rightContainer.id = View.generateViewId()
        titleBarContainer.addView(
            rightContainer,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        )

        // 中间标题
        titleTextView = TextView(context).apply {
            // The size is already in px from sp2px, so COMPLEX_UNIT_PX stops it from being scaled
            // a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx)
            setTextColor(titleTextColor)
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.DEFAULT_BOLD
        }
        titleTextView.id = View.generateViewId()
        titleBarContainer.addView(
            titleTextView,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Constraining start and end to the parent centres the title over the whole bar.
                // constrainedWidth makes its WRAP_CONTENT width respect the margins set by
                // updateTitleMargins, so long text ends in an ellipsis instead of running under
                // the side items.
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                constrainedWidth = true
            }
        )

        // 右侧文字
        rightTextView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSizePx)
            setTextColor(rightTextColor)
            gravity = Gravity.CENTER_VERTICAL
            // Starts GONE to match the rightTextVisible default of false.
            visibility = View.GONE
        }
        // Items are added in the order text, icon 1 pair, icon 2 pair, switch view; the hasNext
        // arguments in updateRightContainerSpacing follow this same order.
        rightContainer.addView(
            rightTextView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // 右侧图标1
        rightIconView = FastImageView(context).apply {
            visibility = View.GONE
        }
        rightWordView = wordView()
        rightContainer.addView(wordPair().apply {
            // The icon's size comes from the default fields; applyInitialState resizes it after
            // readAttrs.
            addView(rightIconView, LinearLayout.LayoutParams(rightIconSizeWidthPx, rightIconSizeHeightPx))
            addView(rightWordView)
        })

        // 右侧图标2
        rightIcon2View = FastImageView(context).apply {
            visibility = View.GONE
        }
        rightWord2View = wordView()
        rightContainer.addView(wordPair().apply {
            addView(rightIcon2View, LinearLayout.LayoutParams(rightIcon2SizeWidthPx, rightIcon2SizeHeightPx))
            addView(rightWord2View)
        })

        // 切换企业按钮
        switchEnterpriseView =
            SwitchEnterpriseView(context).apply {
                // Nothing in this file makes it visible; updateRightContainerSpacing reads
                // whatever visibility it currently has.
                visibility = View.GONE
            }

        rightContainer.addView(
            switchEnterpriseView,
            LinearLayout.LayoutParams(switchEnterpriseSizeWidthPx, switchEnterpriseSizeHeightPx)
        )

        // 分隔线
        dividerView = View(context)
        // Added last, so the divider sits under the bar.
        addView(dividerView, LayoutParams(LayoutParams.MATCH_PARENT, dividerHeightPx))

        // 处理 Attributes
        attrs?.let { readAttrs(it) }

        // 应用初始状态
        applyInitialState()

        // 设置事件监听
        setupClickListeners()
    }

    // Copies the stored fields onto the views once, after readAttrs; the spacing and title margins
    // are recomputed last because they depend on the visibilities set above.
    private fun applyInitialState() {
        // 标题栏背景
        setBackgroundColor(bgColor)

        // 状态栏
        statusBarView.visibility = if (showStatusBar) View.VISIBLE else View.GONE
        // Reassigning layoutParams, rather than only mutating them, makes the view request a new
        // layout.
        titleBarContainer.layoutParams = titleBarContainer.layoutParams.apply {
            height = titleBarHeightPx
        }

        // 左侧图标
        leftIconView.visibility = if (leftIconVisible) View.VISIBLE else View.GONE
        // Re-applied because readAttrs may have replaced leftIconName. sayWordOf also refreshes
        // the word and the title margins.
        leftIconView.setImageName(leftIconName)
        leftWordView.sayWordOf(leftIconName)
        leftIconView.layoutParams = leftIconView.layoutParams.apply {
            width = leftIconSizeWidthPx
            height = leftIconSizeHeightPx
        }

        // 标题
        titleTextView.visibility = if (titleVisible) View.VISIBLE else View.GONE
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx)
        titleTextView.setTextColor(titleTextColor)

        // 右侧文字
        rightTextView.visibility = if (rightTextVisible) View.VISIBLE else View.GONE
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSizePx)
        rightTextView.setTextColor(rightTextColor)

        // 图标1
        rightIconView.visibility = if (rightIconVisible) View.VISIBLE else View.GONE
        rightIconView.layoutParams = rightIconView.layoutParams.apply {
            width = rightIconSizeWidthPx
            height = rightIconSizeHeightPx
        }

        // 图标2
        rightIcon2View.visibility = if (rightIcon2Visible) View.VISIBLE else View.GONE
        rightIcon2View.layoutParams = rightIcon2View.layoutParams.apply {
            width = rightIcon2SizeWidthPx
            height = rightIcon2SizeHeightPx
        }

        // 切换企业
        switchEnterpriseView.layoutParams = switchEnterpriseView.layoutParams.apply {
            width = switchEnterpriseSizeWidthPx
            height = switchEnterpriseSizeHeightPx
        }

        // 右侧内容间距
        updateRightContainerSpacing()

        // 标题边距
        updateTitleMargins()

        // 分隔线
        dividerView.visibility = if (dividerVisible) View.VISIBLE else View.GONE
        dividerView.setBackgroundColor(dividerColor)
        dividerView.layoutParams = dividerView.layoutParams.apply {
            height = dividerHeightPx
        }
    }

    // Only icon 1 carries a stored tint. A null tint clears any filter so the image shows its own
    // colours; otherwise the colour is passed to setTintColor.
    private fun applyRightIconTint() {
        val tintColor = rightIconTintColor
        if (tintColor == null) {
            rightIconView.clearColorFilter()
        } else {
            rightIconView.setTintColor(tintColor)
        }
    }

    // ==================== 属性读取 ====================

    private fun readAttrs(attrs: AttributeSet) {
        // Each read below falls back to the field's current value, so an attribute left out of the
        // XML keeps the default from init.
        val ta =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.WiTitleLayout
            )
        try {
            leftIconVisible = ta.getBoolean(R.styleable.WiTitleLayout_wi_leftIconVisible, leftIconVisible)
            ta.getString(R.styleable.WiTitleLayout_wi_leftIconName)?.let { leftIconName = it }
            leftIconSizeWidthPx = ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_leftIconSizeWidth, leftIconSizeWidthPx)
            leftIconSizeHeightPx = ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_leftIconSizeHeight, leftIconSizeHeightPx)

            ta.getString(R.styleable.WiTitleLayout_wi_titleText)?.let { titleTextView.text = it }
            // getDimension returns float pixels with sp or dp units from the XML already
            // converted, which is what setTextSize with COMPLEX_UNIT_PX expects.
            titleTextSizePx = ta.getDimension(R.styleable.WiTitleLayout_wi_titleTextSize, titleTextSizePx)
            titleTextColor = ta.getColor(R.styleable.WiTitleLayout_wi_titleTextColor, titleTextColor)
            titleVisible = ta.getBoolean(R.styleable.WiTitleLayout_wi_titleVisible, titleVisible)
            // Defaults to true to match the bold typeface set in init; the typeface goes straight
            // to the view and is not kept in a field.
            titleTextView.typeface = if (ta.getBoolean(R.styleable.WiTitleLayout_wi_titleBold, true)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

            ta.getString(R.styleable.WiTitleLayout_wi_rightText)?.let { rightTextView.text = it }
            rightTextSizePx = ta.getDimension(R.styleable.WiTitleLayout_wi_rightTextSize, rightTextSizePx)
            rightTextColor = ta.getColor(R.styleable.WiTitleLayout_wi_rightTextColor, rightTextColor)
            rightTextVisible = ta.getBoolean(R.styleable.WiTitleLayout_wi_rightTextVisible, rightTextVisible)

            // The right icon names are applied to the views at once and not stored, so
            // applyInitialState doesn't touch them.
            ta.getString(R.styleable.WiTitleLayout_wi_rightIconName)?.let { rightIconView.setImageName(it); rightWordView.sayWordOf(it) }
            rightIconVisible = ta.getBoolean(R.styleable.WiTitleLayout_wi_rightIconVisible, rightIconVisible)
            // hasValue is checked because every int, 0 included, is a valid colour; without the
            // attribute the tint stays null and the image keeps its colours.
            if (ta.hasValue(R.styleable.WiTitleLayout_wi_rightIconTintColor)) {
                rightIconTintColor = ta.getColor(R.styleable.WiTitleLayout_wi_rightIconTintColor, 0)
                applyRightIconTint()
            }
            rightIconSizeWidthPx =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_rightIconSizeWidth, rightIconSizeWidthPx)
            rightIconSizeHeightPx =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_rightIconSizeHeight, rightIconSizeHeightPx)

            ta.getString(R.styleable.WiTitleLayout_wi_rightIcon2Name)?.let { rightIcon2View.setImageName(it); rightWord2View.sayWordOf(it) }
            rightIcon2Visible = ta.getBoolean(R.styleable.WiTitleLayout_wi_rightIcon2Visible, rightIcon2Visible)
            rightIcon2SizeWidthPx =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_rightIcon2SizeWidth, rightIcon2SizeWidthPx)
            rightIcon2SizeHeightPx =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_rightIcon2SizeHeight, rightIcon2SizeHeightPx)

            switchEnterpriseSizeWidthPx =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_switchEnterpriseSizeWidth, switchEnterpriseSizeWidthPx)
            switchEnterpriseSizeHeightPx =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_switchEnterpriseSizeHeight, switchEnterpriseSizeHeightPx)

            rightItemSpacingPx =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_rightItemSpacing, rightItemSpacingPx)

            titleBarHeightPx = ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_titleBarHeight, titleBarHeightPx)
            showStatusBar = ta.getBoolean(R.styleable.WiTitleLayout_wi_showStatusBar, showStatusBar)
            bgColor = ta.getColor(R.styleable.WiTitleLayout_wi_bgColor, bgColor)

            // 标题栏内边距
            val defaultPadding = dp2px(DEFAULT_PADDING_DP)
            val paddingLeft =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_paddingStart, defaultPadding)
            val paddingTop =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_paddingTop, 0)
            val paddingRight =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_paddingEnd, defaultPadding)
            val paddingBottom =
                ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_paddingBottom, 0)
            titleBarContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

            // 分隔线
            dividerVisible = ta.getBoolean(R.styleable.WiTitleLayout_wi_dividerVisible, dividerVisible)
            dividerColor = ta.getColor(R.styleable.WiTitleLayout_wi_dividerColor, dividerColor)
            dividerHeightPx = ta.getDimensionPixelSize(R.styleable.WiTitleLayout_wi_dividerHeight, dividerHeightPx)
        } finally {
            // In finally, so the TypedArray is recycled even if a read throws.
            ta.recycle()
        }
    }

    // ==================== 点击事件 ====================

    var onLeftIconClickListener: ((View) -> Unit)? = null
    // A null listener makes a click on that view do nothing.
    var onTitleClickListener: ((View) -> Unit)? = null
    var onRightTextClickListener: ((View) -> Unit)? = null
    var onRightIconClickListener: ((View) -> Unit)? = null
    var onRightIcon2ClickListener: ((View) -> Unit)? = null

    // Kotlin callers set the listeners in the setter's name.
    @JvmName("onLeftIconClick") fun setOnLeftIconClickListener(listener: ((View) -> Unit)?) { onLeftIconClickListener = listener }
    @JvmName("onTitleClick") fun setOnTitleClickListener(listener: ((View) -> Unit)?) { onTitleClickListener = listener }
    @JvmName("onRightTextClick") fun setOnRightTextClickListener(listener: ((View) -> Unit)?) { onRightTextClickListener = listener }
    @JvmName("onRightIconClick") fun setOnRightIconClickListener(listener: ((View) -> Unit)?) { onRightIconClickListener = listener }
    @JvmName("onRightIcon2Click") fun setOnRightIcon2ClickListener(listener: ((View) -> Unit)?) { onRightIcon2ClickListener = listener }

    // Each click forwards to the listener property as it stands at click time, so listeners
    // assigned later take effect without registering again; the switch view gets no listener here.
    private fun setupClickListeners() {
        leftIconView.setOnClickListener { onLeftIconClickListener?.invoke(it) }
        titleTextView.setOnClickListener { onTitleClickListener?.invoke(it) }
        rightTextView.setOnClickListener { onRightTextClickListener?.invoke(it) }
        rightIconView.setOnClickListener { onRightIconClickListener?.invoke(it) }
        rightIcon2View.setOnClickListener { onRightIcon2ClickListener?.invoke(it) }
        leftIconView.withWord(leftWordView)
        rightIconView.withWord(rightWordView)
        rightIcon2View.withWord(rightWord2View)
    }

    // ==================== Public API ====================

    /**
     * 左侧图标
     */
    fun setLeftIconName(name: String) {
        // The name is stored so that leftIconName stays in step with the view.
        leftIconName = name
        leftIconView.setImageName(name)
        leftWordView.sayWordOf(name)
    }
    fun setLeftIconVisible(isVisible: Boolean) {
        this.leftIconVisible = isVisible
        leftIconView.visibility = if (isVisible) View.VISIBLE else View.GONE

        // 当左边可见性改变时，更新标题边距。
        updateTitleMargins()
    }
    // Sizes are taken in dp. Example: 24.5dp at density 2.75 is 67.375, which truncates to 67px.
    fun setLeftIconSize(widthDp: Float, heightDp: Float) {
        leftIconSizeWidthPx = dp2px(widthDp)
        leftIconSizeHeightPx = dp2px(heightDp)
        leftIconView.layoutParams = leftIconView.layoutParams.apply {
            width = leftIconSizeWidthPx
            height = leftIconSizeHeightPx
        }
        updateTitleMargins()
    }

    /**
     * 右侧图标1
     */
    fun setRightIconName(name: String) {
        // The name is not stored. The stored tint is applied again after the image changes so that
        // the setRightIconTintColor choice stays on the new image.
        rightIconView.setImageName(name)
        rightWordView.sayWordOf(name)
        applyRightIconTint()
    }

    // Going through the spacing update also recomputes the title margins, since the width of the
    // right row changes.
    fun setRightIconVisible(isVisible: Boolean) {
        this.rightIconVisible = isVisible
        rightIconView.visibility = if (isVisible) View.VISIBLE else View.GONE
        updateRightContainerSpacing()
    }

    // Passing null clears the filter, so the image shows its own colours again.
    fun setRightIconTintColor(color: Int?) {
        this.rightIconTintColor = color
        applyRightIconTint()
    }

    fun setRightIconSize(widthDp: Float, heightDp: Float) {
        rightIconSizeWidthPx = dp2px(widthDp)
        rightIconSizeHeightPx = dp2px(heightDp)
        rightIconView.layoutParams = rightIconView.layoutParams.apply {
            width = rightIconSizeWidthPx
            height = rightIconSizeHeightPx
        }
        updateTitleMargins()
    }

    /**
     * 右侧图标2
     */
    fun setRightIcon2Name(name: String) {
        // Icon 2 has no tint handling, and its name isn't stored.
        rightIcon2View.setImageName(name)
        rightWord2View.sayWordOf(name)
    }

    fun setRightIcon2Visible(visible: Boolean) {
        rightIcon2Visible = visible
        rightIcon2View.visibility = if (visible) View.VISIBLE else View.GONE
        updateRightContainerSpacing()
    }

    fun setRightIcon2Size(widthDp: Float, heightDp: Float) {
        rightIcon2SizeWidthPx = dp2px(widthDp)
        rightIcon2SizeHeightPx = dp2px(heightDp)
        rightIcon2View.layoutParams = rightIcon2View.layoutParams.apply {
            width = rightIcon2SizeWidthPx
            height = rightIcon2SizeHeightPx
        }
        updateTitleMargins()
    }

    /**
     * 右侧文字
     */
    fun setRightTextVisible(visible: Boolean) {
        rightTextVisible = visible
        rightTextView.visibility = if (visible) View.VISIBLE else View.GONE
        updateRightContainerSpacing()
    }

    fun setRightTextColor(color: Int) {
        rightTextColor = color
        rightTextView.setTextColor(color)
    }

    // Example: 14sp at density 3 with font scale 1.0 is 42px.
    fun setRightTextSize(sizeSp: Float) {
        rightTextSizePx = sp2px(sizeSp)
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSizePx)
    }

    // The width of the text changes the width of the right row, so the title margins are
    // recomputed; a colour change doesn't need this.
    fun setRightText(text: String?) {
        rightTextView.text = text
        updateTitleMargins()
    }

    fun initSwitchEnterpriseView(
        enterpriseList: List<EnterpriseInfo>,
        currentIndex: Int,
        itemClickListener: FloatUtils.OnItemClickListener?,
        enable: Boolean = true
    ) {
        // The spacing is recomputed afterwards because it reads the switch view's visibility as
        // initView leaves it.
        switchEnterpriseView.initView(enterpriseList, currentIndex, itemClickListener, enable)
        updateRightContainerSpacing()
    }

    /**
     * 标题
     */
    fun setTitleText(text: String?) {
        // The title's own width does not feed the margins, so nothing else needs updating here.
        titleTextView.text = text
    }

    fun setTitleVisible(visible: Boolean) {
        titleVisible = visible
        titleTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Sets the background of the whole layout, not the title's text colour.
    fun setTitleColor(bgColor: Int) {
        this.bgColor = bgColor
        setBackgroundColor(bgColor)
    }

    fun setTitleTextColor(color: Int) {
        titleTextColor = color
        titleTextView.setTextColor(color)
    }

    fun setTitleTextSize(sizeSp: Float) {
        titleTextSizePx = sp2px(sizeSp)
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx)
    }

    fun setTitleBold(bold: Boolean) {
        titleTextView.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * 状态栏
     */
    fun setShowStatusBar(show: Boolean) {
        showStatusBar = show
        statusBarView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 标题栏高度
     */
    fun setTitleBarHeight(heightPx: Int) {
        // Takes pixels, unlike the dp-based size setters.
        titleBarHeightPx = heightPx
        titleBarContainer.layoutParams = titleBarContainer.layoutParams.apply {
            height = heightPx
        }
    }

    /**
     * 标题栏内边距
     */
    fun setTitleBarPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Takes pixels and replaces the padding from init or readAttrs; the title margins are left
        // as they are.
        titleBarContainer.setPadding(left, top, right, bottom)
    }

    /**
     * 切换企业按钮尺寸
     */
    fun setSwitchEnterpriseSize(widthDp: Float, heightDp: Float) {
        switchEnterpriseSizeWidthPx = dp2px(widthDp)
        switchEnterpriseSizeHeightPx = dp2px(heightDp)
        switchEnterpriseView.layoutParams = switchEnterpriseView.layoutParams.apply {
            width = switchEnterpriseSizeWidthPx
            height = switchEnterpriseSizeHeightPx
        }
        updateTitleMargins()
    }

    /**
     * 右侧内容区域间距
     */
    fun setRightItemSpacing(spacingDp: Float) {
        rightItemSpacingPx = dp2px(spacingDp)
        updateRightContainerSpacing()
    }

    /**
     * 分隔线
     */
    fun setDividerVisible(visible: Boolean) {
        dividerVisible = visible
        dividerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        dividerView.setBackgroundColor(color)
    }

    fun setDividerHeight(heightDp: Float) {
        dividerHeightPx = dp2px(heightDp)
        dividerView.layoutParams = dividerView.layoutParams.apply {
            height = dividerHeightPx
        }
    }

    // ==================== 辅助方法 ====================
    private fun updateEndMargin(view: View, isVisible: Boolean, hasNext: Boolean) {
        // The cast needs a LinearLayout parent. Every view passed here sits in rightContainer or
        // in a word pair, both of which are LinearLayouts.
        val lp = view.layoutParams as LinearLayout.LayoutParams
        // An item gets an end gap only when both it and some item after it are visible.
        // Example: text and icon 1 visible, icon 2 GONE, default 12dp at density 3. That gives
        // 36px after the text and 0 after icon 1.
        lp.marginEnd = if (isVisible && hasNext) rightItemSpacingPx else 0
        view.layoutParams = lp
    }

    // Each item's hasNext is the OR of the visibility of the items added after it, in the order
    // text, icon 1, icon 2, switch view.
    private fun updateRightContainerSpacing() {
        // rightTextView：右边还有可见项 → 间距 = spacing，否则 = 0
        updateEndMargin(rightTextView, rightTextVisible, rightIconVisible || rightIcon2Visible || switchEnterpriseView.visibility == View.VISIBLE)
        // rightIconView：右边还有可见项 → 间距 = spacing，否则 = 0
        updateEndMargin(rightIconView, rightIconVisible, rightIcon2Visible || switchEnterpriseView.visibility == View.VISIBLE)
        // rightIcon2View：右边源有 switchEnterprise → 间距 = spacing，否则 = 0
        updateEndMargin(rightIcon2View, rightIcon2Visible, switchEnterpriseView.visibility == View.VISIBLE)
        // switchEnterpriseView：链尾
        updateEndMargin(switchEnterpriseView, switchEnterpriseView.visibility == View.VISIBLE, false)

        // The margins are run last because the new gaps change the width of the right row.
        updateTitleMargins()
    }

    // Keeps the title centred over the whole bar by giving it the same margin on both sides, sized
    // to the wider of the left pair and the right row.
    private fun updateTitleMargins() {
        // The words show with their icons before the widths below are read.
        for ((icon, word) in listOf(leftIconView to leftWordView, rightIconView to rightWordView, rightIcon2View to rightWord2View)) {
            // A word with no text is hidden; otherwise it copies its icon's visibility, so a
            // hidden icon hides its word too.
            word.visibility = if (word.text.isEmpty()) View.GONE else icon.visibility
        }
        // post defers the work until after the pending layout pass, so the widths read below
        // reflect the visibilities and sizes just set; before the first layout they read as 0.
        post {
            val leftIconWidth = if (leftIconView.visibility == View.VISIBLE) {
                leftContainer.width
            } else 0

            val rightContainerWidth = if (rightContainer.visibility == View.VISIBLE) {
                rightContainer.width
            } else 0

            // 标题区域最多在左区域和右区域占用更大宽度的位置排布，使其无论是否有父级内边距均居中显示
            val margin = maxOf(leftIconWidth, rightContainerWidth)

            // Example: left pair 84px wide and right row 200px wide give margins of 200px on both
            // sides, so the title stays centred rather than shifting toward the narrower side.
            val lp = titleTextView.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = margin
            lp.rightMargin = margin
            titleTextView.layoutParams = lp
        }
    }

    private fun wordView() = TextView(context).apply {
        // A fixed 10sp size, not affected by the title or right text settings.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        visibility = View.GONE
        // Its own width, which the pair takes when it is wider than the icon.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // An icon over its word.
    private fun wordPair() = LinearLayout(context).apply {
        // Vertical with CENTER_HORIZONTAL, so the narrower of the icon and the word is centred
        // under or over the other.
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    // The word that the icon showing [imageName] says (none for a name that says none).
    private fun TextView.sayWordOf(imageName: String?) {
        // titleIconWord returns a string resource id, with 0 meaning no word. The empty text then
        // makes updateTitleMargins hide the word view.
        val res = titleIconWord(imageName)
        text = if (res == 0) "" else context.getString(res)
        // The word's width changes its pair's width, so the title margins must follow.
        updateTitleMargins()
    }

    // toInt truncates toward zero. Example: 12dp at density 2.625 is 31.5, which gives 31px, while
    // 28dp at density 3 gives exactly 84px.
    private fun dp2px(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    // The result stays a Float because setTextSize takes float px; it scales with the user's font
    // size, so 16sp at density 3 and font scale 1.15 is 55.2px.
    private fun sp2px(sp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            resources.displayMetrics
        )
    }

    // Defaults in dp or sp; the init block converts them to pixels for the current display.
    companion object {
        private const val DEFAULT_TITLE_BAR_HEIGHT_DP = 50f
        private const val DEFAULT_LEFT_ICON_SIZE_DP   = 28f
        private const val DEFAULT_RIGHT_ICON_SIZE_DP  = 28f
        private const val DEFAULT_SWITCH_ENTERPRISE_SIZE_DP  = 30f
        private const val DEFAULT_TEXT_SIZE_SP        = 16f
        private const val DEFAULT_ITEM_SPACING_DP     = 12f
        private const val DEFAULT_PADDING_DP          = 16f
        private const val DEFAULT_DIVIDER_HEIGHT_DP   = 1f
    }
}
