/*
 * Shows a seven-column grid of the non-deprecated emoji from FaceManager, with a delete button and
 * a send button, and passes taps out through OnEmojiActionListener. Emoji taps go from
 * MeetingEmojiAdapter through a lambda to onEmojiClick, and the two buttons call onEmojiDelete and
 * onEmojiSend. The owner calls updateButtons to dim or restore the buttons. The send background is
 * rebuilt only when the enabled flag or the theme color differs from the cached pair. The listener
 * is read at tap time, so it can be set after construction, and taps before then do nothing.
 */
package com.dalralia.ui.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.config.EmojiResourceBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.yz.fastimage.FastImageView

/**
 * 会议聊天表情选择面板
 *
 * 提供表情网格展示、删除键和发送按钮，点击事件通过 [OnEmojiActionListener] 回调给外部。
 */
class MeetingChatEmojiPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 表情面板交互回调 */
    interface OnEmojiActionListener {
        /** 用户点击某个表情，参数为表情 key */
        fun onEmojiClick(emojiKey: String)
        /** 用户点击删除键 */
        fun onEmojiDelete()
        /** 用户点击发送按钮 */
        fun onEmojiSend()
    }

    /** 上次缓存的发送按钮状态，用于跳过重复绘制（enabled + 主题色双维度去重） */
    private var lastSendEnabled: Boolean? = null
    /**
     * Starts at 0, but lastSendEnabled starts null, so the first updateButtons call never matches
     * the cache and always builds a background.
     */
    private var lastSendThemeColor: Int = 0

    /** 回调监听器 */
    private var listener: OnEmojiActionListener? = null

    /**
     * Read once at construction, so later changes in FaceManager do not reach the grid.
     */
    private val emojiList: List<EmojiResourceBean> = FaceManager.getEmojiResourceBeanHashMap().values.filter { !it.isDeprecated }
    private val emojiAdapter = MeetingEmojiAdapter { key -> listener?.onEmojiClick(key) }

    private val deleteView: FastImageView
    private val sendView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_meeting_chat_emoji_panel, this, true)
        findViewById<RecyclerView>(R.id.rvMeetingEmoji).apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = emojiAdapter
            setHasFixedSize(true)
        }
        emojiAdapter.setList(emojiList)

        deleteView = findViewById(R.id.ivEmojiDelete)
        sendView = findViewById(R.id.tvEmojiSend)
        deleteView.setOnClickListener { listener?.onEmojiDelete() }
        sendView.setOnClickListener { listener?.onEmojiSend() }
        // Starts with the send button dimmed; it must run after deleteView and sendView are
        // assigned, because updateButtons uses both.
        updateButtons(false)
    }

    /**
     * 设置表情面板交互监听
     */
    fun setOnEmojiActionListener(listener: OnEmojiActionListener?) {
        this.listener = listener
    }

    /**
     * 动态更新发送/删除按钮的置灰状态
     *
     * 使用缓存机制，仅当 enabled 状态或主题色发生变化时才重新构建发送按钮背景。
     *
     * @param enabled true=发送按钮可点击，false=发送按钮置灰
     */
    fun updateButtons(enabled: Boolean) {
        // 删除按钮置灰只改 alpha
        deleteView.alpha = if (enabled) 1f else DISABLED_DELETE_ALPHA

        // 发送按钮背景：仅当状态或主题色变化时才重新构建，避免重复绘制
        val themeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor()
        // A theme change alone also forces a rebuild, e.g. enabled stays true while the theme
        // color changes; the delete alpha above is still applied on every call.
        if (lastSendEnabled == enabled && lastSendThemeColor == themeColor) return

        // 更新缓存
        lastSendEnabled = enabled
        lastSendThemeColor = themeColor

        // 根据状态构建背景
        sendView.background = buildSendButtonBackground(enabled, themeColor)
    }

    /**
     * 构建发送按钮背景
     *
     * @param enabled true=正常主题色，false=降低透明度的主题色
     * @param color 当前主题颜色值
     */
    private fun buildSendButtonBackground(enabled: Boolean, color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = DensityUtil.dp2px(context, SEND_BTN_RADIUS_DP).toFloat()
            // When disabled, the theme color's alpha is replaced with 102, so an opaque color
            // becomes about 40% opaque.
            setColor(if (enabled) color else ColorUtils.setAlphaComponent(color, DISABLED_SEND_ALPHA))
        }
    }

    companion object {
        /** 表情网格每行显示数量 */
        private const val SPAN_COUNT = 7

        /** 发送按钮禁用时的透明度（40% ≈ 102/255） */
        private const val DISABLED_SEND_ALPHA = 102

        /** 删除按钮禁用时的透明度（仅降低 alpha 不改样式） */
        private const val DISABLED_DELETE_ALPHA = 0.35f

        /** 发送按钮圆角半径（dp） */
        private const val SEND_BTN_RADIUS_DP = 8
    }
}
