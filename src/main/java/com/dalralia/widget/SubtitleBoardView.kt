/*
 * Shows live captions as a stack of speaker-prefixed text views under a label, keeps at most
 * maxVisibleLines + 1 of them, and hides itself after idleHideDuration ms without new text.
 * addMessage and upsertMessage create or update entries, and bindMessage styles each one from the
 * shared color and size fields. onMeasure caps the message panel to the newest maxVisibleLines
 * text lines through panelHeightLimit and records contentOverflow. onLayout then reads that flag
 * to show the top mask and scroll to the newest message. Detaching clears every message and
 * cancels the pending hide.
 */
package com.dalralia.widget

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.databinding.ItemSubtitleMessageBinding
import com.android.steadywork.databinding.ViewSubtitleBoardBinding
import java.util.LinkedList
import kotlin.math.ceil
import kotlin.math.min

/**
 * 会议字幕浮层。
 */
class SubtitleBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSubtitleBoardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Oldest entry first, newest last, in the same order as the child views of llSubtitleMessages;
     * removeMessage and removeAllMessages change both together.
     */
    private val entries = LinkedList<Entry>()

    var maxVisibleLines = DEFAULT_MAX_VISIBLE_LINES
        set(value) {
            // Zero or negative falls back to 2; an unchanged value skips the relayout.
            val lines = value.takeIf { it > 0 } ?: DEFAULT_MAX_VISIBLE_LINES
            if (field == lines) return
            field = lines
            requestLayout()
        }

    /**
     * Milliseconds, as passed to postDelayed; zero or negative becomes 5000.
     */
    var idleHideDuration = DEFAULT_IDLE_HIDE_DURATION
        set(value) { field = value.takeIf { it > 0 } ?: DEFAULT_IDLE_HIDE_DURATION }

    var speakerColor: Int = ContextCompat.getColor(context, R.color.subtitle_board_speaker)
        set(value) {
            if (field == value) return
            field = value
            // The speaker span color is fixed when the text is built, so every entry's text is
            // rebuilt.
            refreshMessageStyles()
        }
    var contentColor: Int = ContextCompat.getColor(context, R.color.subtitle_board_content)
        set(value) {
            if (field == value) return
            field = value
            refreshMessageStyles()
        }
    var contentTextSizePx: Float = sp2px(DEFAULT_CONTENT_TEXT_SIZE_SP)
        set(value) {
            if (field == value) return
            field = value
            refreshMessageStyles()
        }
    /**
     * Written in onMeasure and read in onLayout; true when the messages are taller than the height
     * given to the panel.
     */
    private var contentOverflow = false

    var labelTextColor: Int = ContextCompat.getColor(context, R.color.subtitle_board_label_text)
        set(value) {
            if (field == value) return
            field = value
            binding.tvSubtitleLabel.setTextColor(value)
        }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The same instance is removed before each repost, so at most one auto-hide is pending.
     */
    private val hideRunnable = Runnable { hideBoard() }

    init {
        clipChildren = true

        // Attributes go through the property setters, so only explicitly set values replace the
        // defaults; the array is recycled even if applying a style throws.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SubtitleBoardView)
        try {
            maxVisibleLines = ta.getInt(R.styleable.SubtitleBoardView_subtitleMaxVisibleLines, maxVisibleLines)
            applyBoardStyle(ta)
            applyLabelStyle(ta)
        } finally {
            ta.recycle()
        }
    }

    private fun applyBoardStyle(ta: TypedArray) {
        ta.drawableOrColor(R.styleable.SubtitleBoardView_subtitleBoardBackground)?.let {
            binding.svSubtitleMessages.background = it
        }
        if (ta.hasValue(R.styleable.SubtitleBoardView_subtitleSpeakerColor)) {
            speakerColor = ta.getColor(R.styleable.SubtitleBoardView_subtitleSpeakerColor, speakerColor)
        }
        if (ta.hasValue(R.styleable.SubtitleBoardView_subtitleContentColor)) {
            contentColor = ta.getColor(R.styleable.SubtitleBoardView_subtitleContentColor, contentColor)
        }
        if (ta.hasValue(R.styleable.SubtitleBoardView_subtitleContentTextSize)) {
            contentTextSizePx = ta.getDimension(R.styleable.SubtitleBoardView_subtitleContentTextSize, contentTextSizePx)
        }

        // The default is rounded to the nearest pixel, e.g. 10dp at density 2 gives 20px. It is
        // set on the scroll view, where panelHeightLimit counts it.
        val hPadding = ta.getDimensionPixelSize(
            R.styleable.SubtitleBoardView_subtitleBoardPaddingHorizontal,
            dp2px(DEFAULT_BOARD_PADDING_H_DP.toFloat())
        )
        val vPadding = ta.getDimensionPixelSize(
            R.styleable.SubtitleBoardView_subtitleBoardPaddingVertical,
            dp2px(DEFAULT_BOARD_PADDING_V_DP.toFloat())
        )
        binding.svSubtitleMessages.setPaddingRelative(hPadding, vPadding, hPadding, vPadding)
    }

    private fun applyLabelStyle(ta: TypedArray) {
        val label = binding.tvSubtitleLabel
        ta.drawableOrColor(R.styleable.SubtitleBoardView_subtitleLabelBackground)?.let {
            label.background = it
        }
        if (ta.hasValue(R.styleable.SubtitleBoardView_subtitleLabelTextColor)) {
            // Goes through the property so the setter also pushes the color to the label.
            labelTextColor = ta.getColor(R.styleable.SubtitleBoardView_subtitleLabelTextColor, label.currentTextColor)
        }
        if (ta.hasValue(R.styleable.SubtitleBoardView_subtitleLabelTextSize)) {
            label.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ta.getDimension(R.styleable.SubtitleBoardView_subtitleLabelTextSize, sp2px(DEFAULT_LABEL_TEXT_SIZE_SP))
            )
        }
        val hPadding = ta.getDimensionPixelSize(
            R.styleable.SubtitleBoardView_subtitleLabelPaddingHorizontal,
            dp2px(DEFAULT_LABEL_PADDING_H_DP.toFloat())
        )
        val vPadding = ta.getDimensionPixelSize(
            R.styleable.SubtitleBoardView_subtitleLabelPaddingVertical,
            dp2px(DEFAULT_LABEL_PADDING_V_DP.toFloat())
        )
        label.setPaddingRelative(hPadding, vPadding, hPadding, vPadding)
    }

    /**
     * Null or empty content is ignored. A tag of 0 leaves the entry without a key that
     * upsertMessage can find.
     */
    fun addMessage(speaker: String?, content: String?, tag: Long = 0L) {
        if (TextUtils.isEmpty(content)) return
        val itemBinding =
            ItemSubtitleMessageBinding.inflate(LayoutInflater.from(context), binding.llSubtitleMessages, false)
        val textView = itemBinding.tvSubtitleMessage
        val entry = Entry(textView, tag, speaker, content)
        bindMessage(entry)
        binding.llSubtitleMessages.addView(textView)
        entries.addLast(entry)
        // Drops the oldest entries until maxVisibleLines + 1 remain. With the default of 2, a
        // fourth message removes the first.
        while (entries.size > maxVisibleLines + 1) entries.first?.let { removeMessage(it) }
        showAndRescheduleHide()
    }

    /**
     * Entries are kept, so the next message shows them again.
     */
    fun hide() {
        mainHandler.removeCallbacks(hideRunnable)
        visibility = View.GONE
    }

    val messageCount: Int get() = entries.size

    fun upsertMessage(tag: Long, speaker: String?, content: String?) {
        if (TextUtils.isEmpty(content)) return
        // Tag 0 never matches. Otherwise the first entry with that key is taken, and an entry
        // trimmed earlier counts as missing and is added again at the end.
        val entry = tag.takeIf { it != 0L }?.let { id -> entries.firstOrNull { it.key == id } }
        if (entry == null) {
            addMessage(speaker, content, tag)
            return
        }
        // An update keeps the entry in its current position rather than moving it to the end.
        entry.speaker = speaker
        entry.content = content
        bindMessage(entry)
        showAndRescheduleHide()
    }

    fun clear() {
        hide()
        removeAllMessages()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing removes the hide callback queued on the main looper.
        clear()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val contentWidth = binding.subtitleContent.measuredWidth
        if (contentWidth > 0) {
            // Re-measures with unbounded height, so the scroll view's height read next is the full
            // message height.
            binding.subtitleContent.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }
        val labelHeight = binding.tvSubtitleLabel.measuredHeight
        val messageContentHeight = binding.svSubtitleMessages.measuredHeight
        // Example: label 40, messages 300, limit 120 gives a desired height of 160; an AT_MOST
        // spec of 100 then yields 100, and overflow is true.
        val visibleMessageHeight = panelHeightLimit(messageContentHeight)
        contentOverflow = messageContentHeight > visibleMessageHeight
        val desiredHeight = labelHeight + visibleMessageHeight
        val measuredHeight = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec))
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> desiredHeight
        }
        if (contentWidth > 0 && measuredHeight > 0) {
            // Measures again at the final height so children fit it; overflow is recomputed from
            // the height the scroll view actually got.
            binding.subtitleContent.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
            contentOverflow = binding.svSubtitleMessages.measuredHeight < messageContentHeight
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        binding.run {
            // Places the mask just below the label, at the top of the message area.
            subtitleTopMask.translationY = tvSubtitleLabel.height.toFloat()
            // Visibility is only changed when it disagrees with contentOverflow.
            subtitleTopMask.takeIf { (it.visibility == VISIBLE) != contentOverflow }
                ?.visibility = if (contentOverflow) VISIBLE else GONE
            // Scrolls by the full list height so the newest message stays in view.
            svSubtitleMessages.scrollTo(0, llSubtitleMessages.height)
        }
    }

    /**
     * Walks from the newest entry backwards, adding whole message heights while their line counts
     * fit. The first message that doesn't fit adds only lineHeight times the lines left. If the
     * messages together have fewer lines than the limit, the full height is returned.
     */
    private fun panelHeightLimit(fallbackHeight: Int): Int {
        val lines = maxVisibleLines
        if (lines <= 0 || entries.isEmpty()) return fallbackHeight

        val scrollView = binding.svSubtitleMessages
        val lineHeight = contentLineHeightPx()
        var height = scrollView.paddingTop + scrollView.paddingBottom
        var remainingLines = lines
        var isFirstVisibleMessage = true

        for (index in entries.indices.reversed()) {
            val entry = entries[index]
            val entryLines = entry.view.lineCount
            // lineCount is 0 until the TextView has a layout, so such entries add nothing.
            if (entryLines <= 0) continue

            val layoutParams = entry.view.layoutParams as? MarginLayoutParams
            // The newest message's top margin is not counted.
            val marginTop = if (isFirstVisibleMessage) 0 else layoutParams?.topMargin ?: 0
            val marginBottom = layoutParams?.bottomMargin ?: 0
            isFirstVisibleMessage = false

            if (entryLines <= remainingLines) {
                height += entry.view.measuredHeight + marginTop + marginBottom
                remainingLines -= entryLines
            } else {
                // Example: limit 2, newest one-line message 50px, older three-line message, line
                // height 20, padding 20: height is 20 + 50 + 20 = 90, plus margins.
                height += lineHeight * remainingLines + marginTop + marginBottom
                remainingLines = 0
            }
            if (remainingLines <= 0) break
        }
        return if (remainingLines > 0) fallbackHeight else min(fallbackHeight, height)
    }

    private fun dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    private fun sp2px(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)

    /**
     * Each new or updated message restarts the idle timer.
     */
    private fun showAndRescheduleHide() {
        visibility = VISIBLE
        mainHandler.removeCallbacks(hideRunnable)
        mainHandler.postDelayed(hideRunnable, idleHideDuration)
    }

    private fun hideBoard() = hide()

    private fun bindMessage(entry: Entry) {
        entry.view.run {
            setTextColor(contentColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSizePx)
            // Used for new entries, for upserts and for restyling, so all of them get the current
            // color and size.
            text = buildMessage(entry.speaker, entry.content)
        }
    }

    private fun refreshMessageStyles() {
        entries.forEach(::bindMessage)
    }

    /**
     * A null or empty speaker returns the content alone (null content becomes empty). Speaker "S"
     * gives the prefix "S: ", length 3, colored speakerColor; the rest keeps contentColor.
     */
    private fun buildMessage(speaker: String?, content: String?): CharSequence {
        val body = content.orEmpty()
        if (TextUtils.isEmpty(speaker)) return body
        val prefix = "$speaker: "
        return SpannableString(prefix + body).apply {
            setSpan(ForegroundColorSpan(speakerColor), 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun removeAllMessages() {
        entries.clear()
        binding.llSubtitleMessages.removeAllViews()
    }

    private fun removeMessage(entry: Entry) {
        // The view is removed only if the entry was still listed, so a repeated call does nothing.
        if (entries.remove(entry)) binding.llSubtitleMessages.removeView(entry.view)
    }

    /**
     * Uses the newest view's paint and extra line spacing. With no entries it uses a new paint at
     * contentTextSizePx and 3dp spacing.
     */
    private fun contentLineHeightPx(): Int {
        val textView = entries.lastOrNull()?.view
        val paint = textView?.paint ?: TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            textSize = contentTextSizePx
        }
        val metrics = paint.fontMetrics
        val lineSpacing = textView?.lineSpacingExtra ?: dp2px(DEFAULT_LINE_SPACING_DP.toFloat()).toFloat()
        // Rounded up, e.g. ascent -13, descent 3.5, spacing 6 gives 22.5, so 23.
        return ceil(metrics.descent - metrics.ascent + lineSpacing).toInt()
    }

    /**
     * speaker and content change in place on upsert; a key of 0 marks an untagged message.
     */
    class Entry(val view: TextView, val key: Long, var speaker: String?, var content: String?)

    companion object {
        private const val DEFAULT_MAX_VISIBLE_LINES = 2
        private const val DEFAULT_CONTENT_TEXT_SIZE_SP = 14f
        private const val DEFAULT_LABEL_TEXT_SIZE_SP = 12f
        private const val DEFAULT_BOARD_PADDING_H_DP = 10
        private const val DEFAULT_BOARD_PADDING_V_DP = 10
        private const val DEFAULT_LABEL_PADDING_H_DP = 10
        private const val DEFAULT_LABEL_PADDING_V_DP = 5
        private const val DEFAULT_LINE_SPACING_DP = 3

        const val DEFAULT_IDLE_HIDE_DURATION = 5000L
    }
}
