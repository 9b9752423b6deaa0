/*
 * A PIN entry widget: a row of boxed cells with a transparent, full-size EditText on top that
 * takes the typed digits. Every edit reaches applyDisplayText through the TextWatcher. That method
 * filters the text to digits, trims it to pinLength, updates pinText and filledCount, and redraws
 * each cell through renderDotAt. When masking is on, each new digit is first shown plainly and
 * then turned into a bullet by a task posted to the main handler after MASK_DELAY_MS; the masked
 * and maskRunnables arrays, sized by rebuildDots, track this for each cell. Companion binding
 * adapters expose the text as a two-way "pinText" attribute.
 */
package com.android.steadywork.app.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil

class OfflinePinDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val dotsContainer: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        )
    }

    private var pinLength = 6
    private var cellWidthPx = dp(40)
    private var cellHeightPx = dp(48)
    private var cellSpacingPx = dp(8)
    private var textSizeSp = 14f
    private var filledCount = 0
    private var maskEnabled = true
    private var pinText = ""
    private var inverseBindingListener: InverseBindingListener? = null
    private var pinChangedListener: ((String) -> Unit)? = null
    /**
     * While true, afterTextChanged still redraws the cells but skips both listeners, so text set
     * by code (setText, clear) does not echo back into data binding.
     */
    private var suppressTextCallback = false
    /**
     * Bound to the main looper so the mask tasks run on the UI thread, where they may touch masked
     * and redraw cells.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val cellViews = mutableListOf<FrameLayout>()
    private val charViews = mutableListOf<CenteredCharView>()
    /**
     * Per-cell flag: true once a filled cell should draw the bullet instead of its digit. It is
     * replaced with an array of pinLength in rebuildDots.
     */
    private var masked = BooleanArray(0)
    /**
     * Pending mask task per cell, or null; cancelMaskTask removes it from mainHandler before it is
     * cleared.
     */
    private var maskRunnables = arrayOfNulls<Runnable>(0)

    /**
     * Transparent EditText laid over the cells; it takes the focus and the keyboard input.
     */
    private val editText: AppCompatEditText

    init {
        addView(dotsContainer)

        editText = AppCompatEditText(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            )
            background = null
            isCursorVisible = false
            setTextColor(Color.TRANSPARENT)
            setHintTextColor(Color.TRANSPARENT)
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
        addView(editText)

        // Read after the EditText exists but before configureEditText and rebuildDots, because
        // both size themselves from pinLength. The cell sizes fall back to the dp defaults above.
        context.obtainStyledAttributes(attrs, R.styleable.OfflinePinDotsView).apply {
            pinLength = getInt(R.styleable.OfflinePinDotsView_pinLength, 6)
            cellWidthPx = getDimension(R.styleable.OfflinePinDotsView_cellWidth, cellWidthPx.toFloat()).toInt()
            cellHeightPx = getDimension(R.styleable.OfflinePinDotsView_cellHeight, cellHeightPx.toFloat()).toInt()
            cellSpacingPx = getDimension(R.styleable.OfflinePinDotsView_cellSpacing, cellSpacingPx.toFloat()).toInt()
            maskEnabled = getBoolean(R.styleable.OfflinePinDotsView_maskEnabled, true)
            recycle()
        }

        configureEditText()
        rebuildDots()

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // The display is updated before the suppress check, so the cells follow the EditText
            // even for changes made by code.
            override fun afterTextChanged(s: Editable?) {
                val newText = s?.toString().orEmpty()
                applyDisplayText(newText)
                if (suppressTextCallback) return
                pinChangedListener?.invoke(newText)
                inverseBindingListener?.onChange()
            }
        })

        // A tap anywhere on the widget moves focus to the hidden EditText.
        setOnClickListener { requestInputFocus() }
    }

    fun getEditText(): EditText = editText

    fun requestInputFocus() {
        editText.requestFocus()
    }

    /**
     * The EditText is emptied with callbacks suppressed, and then the listeners get exactly one ""
     * notification. Pending mask tasks are cancelled first so none of them re-masks a cell after
     * the reset.
     */
    fun clear() {
        cancelAllMaskTasks()
        suppressTextCallback = true
        editText.setText("")
        suppressTextCallback = false
        pinText = ""
        filledCount = 0
        repeat(pinLength) { i -> masked[i] = false }
        renderDots()
        pinChangedListener?.invoke("")
        inverseBindingListener?.onChange()
    }

    fun filledCount(): Int = filledCount

    fun getText(): String = editText.text?.toString().orEmpty()

    fun isMaskEnabled(): Boolean = maskEnabled

    fun setMaskEnabled(enabled: Boolean) {
        if (maskEnabled == enabled) return
        maskEnabled = enabled
        configureEditText()
        if (!enabled) {
            cancelAllMaskTasks()
            // Turning masking off reveals every digit at once.
            repeat(masked.size) { i -> masked[i] = false }
        } else {
            // Turning masking on hides the digits already entered right away, with no delay.
            repeat(pinText.length) { i -> masked[i] = true }
        }
        renderDots()
    }

    fun setOnPinChangedListener(listener: ((String) -> Unit)?) {
        pinChangedListener = listener
    }

    /**
     * Strips non-digits and trims the result, so "12a34567" with pinLength 6 becomes "123456". If
     * the EditText already holds that value, only the display is refreshed, which keeps the caret
     * in place. Otherwise the caret is moved to the end. The listeners are not notified in either
     * case.
     */
    fun setText(text: String) {
        val clean = text.filter { it.isDigit() }.take(pinLength)
        if (editText.text?.toString() == clean) {
            applyDisplayText(clean)
            return
        }
        suppressTextCallback = true
        editText.setText(clean)
        editText.setSelection(clean.length)
        suppressTextCallback = false
        applyDisplayText(clean)
    }

    fun setPinTextAttrChanged(listener: InverseBindingListener?) {
        inverseBindingListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyTheme()
    }

    override fun onDetachedFromWindow() {
        cancelAllMaskTasks()
        super.onDetachedFromWindow()
    }

    /** Keeps the view at least one cell high. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // UNSPECIFIED heights become AT_MOST cellHeightPx. After measuring, a result below one
        // cell height is raised to it.
        val minHeight = cellHeightPx
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)
        val size = View.MeasureSpec.getSize(heightMeasureSpec)
        val adjustedHeightSpec = when (mode) {
            View.MeasureSpec.AT_MOST -> View.MeasureSpec.makeMeasureSpec(
                size.coerceAtLeast(minHeight).coerceAtMost(size),
                View.MeasureSpec.AT_MOST,
            )
            View.MeasureSpec.EXACTLY -> heightMeasureSpec
            else -> View.MeasureSpec.makeMeasureSpec(minHeight, View.MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, adjustedHeightSpec)
        if (measuredHeight < minHeight) {
            setMeasuredDimension(measuredWidth, minHeight)
        }
    }

    private fun applyDisplayText(input: String) {
        val clean = input.filter { it.isDigit() }.take(pinLength)
        // On deletion (for example "123" to "12"), every cell from the new length onward loses its
        // mask and any pending task, so a re-entered digit starts out visible.
        if (clean.length < pinText.length) {
            for (i in clean.length until pinLength) {
                cancelMaskTask(i)
                masked[i] = false
            }
        }
        if (maskEnabled) {
            clean.forEachIndexed { index, char ->
                val oldChar = pinText.getOrNull(index)
                // Only new or changed positions restart the delay. Typing "3" after "12" schedules
                // only index 2, while cells 0 and 1 keep their masked state.
                if (index >= pinText.length || oldChar != char) {
                    masked[index] = false
                    scheduleMask(index)
                }
            }
        } else {
            cancelAllMaskTasks()
            repeat(masked.size) { i -> masked[i] = false }
        }
        pinText = clean
        // filledCount always equals pinText.length after this call. renderDotAt relies on that to
        // pick the filled and active cells.
        filledCount = clean.length
        renderDots()
    }

    private fun applyTheme() = renderDots()

    private fun configureEditText() {
        // LengthFilter limits typed input to pinLength, matching the trim in applyDisplayText.
        editText.filters = arrayOf(InputFilter.LengthFilter(pinLength))
        editText.inputType = if (maskEnabled) {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        } else {
            InputType.TYPE_CLASS_NUMBER
        }
        editText.maxLines = 1
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel; at density 2.625, 40 dp gives 105.0 +
     * 0.5, which truncates to 105.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private fun rebuildDots() {
        // Old tasks are cancelled before the arrays are replaced, so no pending task writes into
        // the new, possibly shorter, arrays.
        if (maskRunnables.isNotEmpty()) cancelAllMaskTasks()
        dotsContainer.removeAllViews()
        cellViews.clear()
        charViews.clear()
        pinText = ""
        filledCount = 0
        masked = BooleanArray(pinLength)
        maskRunnables = arrayOfNulls(pinLength)
        repeat(pinLength) { index ->
            val cell = FrameLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(cellWidthPx, cellHeightPx).apply {
                    // Spacing goes after every cell except the last, so the row stays centred with
                    // no trailing gap.
                    if (index < pinLength - 1) marginEnd = cellSpacingPx
                }
            }

            val charView = CenteredCharView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                )
                setTextSizeSp(textSizeSp)
            }
            cell.addView(charView)
            cellViews.add(cell)
            charViews.add(charView)
            dotsContainer.addView(cell)
        }
        applyTheme()
        renderDots()
    }

    private fun renderDotAt(index: Int) {
        val cell = cellViews.getOrNull(index) ?: return
        val charView = charViews.getOrNull(index) ?: return
        val theme = ThemeManager.getInstance().getCurrentTheme()
        // With filledCount 2 and pinLength 6, cells 0 and 1 are filled, cell 2 is active, and
        // cells 3 to 5 get the weak border. When all 6 are filled, no cell is active.
        val filled = index < filledCount
        val active = index == filledCount && filledCount < pinLength
        val borderColor = if (filled || active) theme.themeColor else theme.textWeakColor
        ShapeViewUtil.applySolid(
            cell,
            theme.contentBgColor,
            8f,
            borderColor,
            1f,
            0f,
        )

        // An index outside masked is treated as masked, so a filled cell is never shown plainly by
        // default.
        val shouldMask = maskEnabled && filled && (index !in masked.indices || masked[index])
        val displayText = when {
            !filled -> ""
            shouldMask -> BULLET
            else -> pinText.getOrNull(index)?.toString().orEmpty()
        }
        val textColor = if (filled) theme.themeColor else theme.textStrongColor
        charView.setChar(displayText, textColor)
    }

    private fun renderDots() {
        charViews.indices.forEach { renderDotAt(it) }
    }

    private fun scheduleMask(index: Int) {
        if (!maskEnabled) return
        cancelMaskTask(index)
        val runnable = Runnable {
            // The cell is masked only if it still holds a digit; if the text got shorter in the
            // meantime, the slot is just released.
            if (index < pinText.length) {
                masked[index] = true
                renderDotAt(index)
            }
            maskRunnables[index] = null
        }
        maskRunnables[index] = runnable
        mainHandler.postDelayed(runnable, MASK_DELAY_MS)
    }

    private fun cancelMaskTask(index: Int) {
        if (index !in maskRunnables.indices) return
        maskRunnables[index]?.let { mainHandler.removeCallbacks(it) }
        maskRunnables[index] = null
    }

    private fun cancelAllMaskTasks() {
        repeat(maskRunnables.size) { cancelMaskTask(it) }
    }

    /**
     * Draws a character centered in the view using its text bounds.
     * Bullet "*" is vertically nudged down for visual alignment.
     */
    class CenteredCharView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : View(context, attrs) {
        private val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        private val textBounds = Rect()
        private var displayText = ""
        private var bulletOffsetPx = 0f

        fun setChar(text: String, color: Int) {
            displayText = text
            paint.color = color
            invalidate()
        }

        fun setTextSizeSp(sp: Float) {
            paint.textSize = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_SP,
                sp,
                resources.displayMetrics,
            )
            bulletOffsetPx = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                1.5f,
                resources.displayMetrics,
            )
            invalidate()
        }

        override fun onDraw(canvas: android.graphics.Canvas) {
            super.onDraw(canvas)
            if (displayText.isEmpty()) return

            // The text bounds are measured relative to the baseline origin. Subtracting their
            // centre from the view centre gives the baseline point that centres the glyph. With
            // bounds top −10 and bottom 0, and a height of 48, y = 24 + 5 = 29.
            paint.getTextBounds(displayText, 0, displayText.length, textBounds)

            val centerX = width / 2f
            val centerY = height / 2f
            val textCenterX = (textBounds.left + textBounds.right) / 2f
            val textCenterY = (textBounds.top + textBounds.bottom) / 2f
            val x = centerX - textCenterX
            // The bullet glyph sits high in its bounds, so it is shifted down by 1.5 dp, which is
            // computed in setTextSizeSp.
            val y = centerY - textCenterY + if (displayText == BULLET) bulletOffsetPx else 0f
            canvas.drawText(displayText, x, y, paint)
        }
    }

    companion object {
        private const val BULLET = "*"
        private const val MASK_DELAY_MS = 200L

        @BindingAdapter("pinText")
        @JvmStatic
        fun bindPinText(view: OfflinePinDotsView, value: String?) {
            // Null binds as empty text. The comparison avoids rewriting an identical value, which
            // would move the caret and redraw.
            val text = value.orEmpty()
            if (view.getText() != text) view.setText(text)
        }

        @BindingAdapter("pinTextAttrChanged")
        @JvmStatic
        fun bindPinTextAttrChanged(view: OfflinePinDotsView, listener: InverseBindingListener?) {
            view.setPinTextAttrChanged(listener)
        }

        @InverseBindingAdapter(attribute = "pinText")
        @JvmStatic
        fun inverseBindPinText(view: OfflinePinDotsView): String = view.getText()
    }
}
