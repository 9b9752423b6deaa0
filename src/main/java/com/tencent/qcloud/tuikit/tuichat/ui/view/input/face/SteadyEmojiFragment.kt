/*
 * Builds an emoji input panel with two grids: one for recently used emojis and one for every
 * non-deprecated emoji, each backed by a multi-type binder adapter. Both adapters hold title
 * strings, emoji beans and a footer. A tap on an emoji passes it to the listener and records it as
 * recent for the current user id. A long press shows a small popup above the item with the emoji
 * drawable and its localized name. The delete and send buttons call the listener, and their
 * enabled or disabled look is set first from mInputContent and then from InputViewEditTextEvent
 * posts on the main thread.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.RecentEmojiManager
import com.android.steadywork.data.model.bean.config.EmojiResourceBean
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.bus.InputViewEditTextEvent
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.BaseInputFragment
import com.yz.fastimage.FastImageView

import app.theme.ThemeManager
import app.support.NightModeHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SteadyEmojiFragment : BaseInputFragment() , View.OnClickListener {
    /**
     * Evaluated once when the fragment is constructed: it takes the FaceManager map values at that
     * moment and drops entries whose isDeprecated is true, so later changes to the map do not
     * reach this list.
     */
    private val steadyEmojiList: List<EmojiResourceBean> = FaceManager.getEmojiResourceBeanHashMap().values
        .filter { !it.isDeprecated }

    /**
     * Column count for both grids; title and footer rows span all seven columns, while each emoji
     * takes one.
     */
    private val SPACE_COUNT = 7

    /**
     * Item binders are registered in onCreateView, so items set on these adapters before that have
     * no binder to render them.
     */
    private val emojiPanelAdapter : BaseBinderAdapter = BaseBinderAdapter()
    private val emojiRecentAdapter : BaseBinderAdapter = BaseBinderAdapter()
    /**
     * Returns the same instance that onCreateView binds to rvEmojiPanel, so list changes made
     * through it appear in the grid.
     */
    fun getEmojiPanelAdapter(): BaseBinderAdapter {
        return emojiPanelAdapter
    }

    fun getEmojiRecentAdapter(): BaseBinderAdapter {
        return emojiRecentAdapter
    }

    private var listener: OnEmojiClickListener? = null
    private var btn_send: TextView? = null
    private var btn_delete: FastImageView? = null
    /**
     * Read only once, in onCreateView, to pick the initial button look; after that the look
     * follows InputViewEditTextEvent instead.
     */
    private var mInputContent: String? = ""
    /**
     * Kept so that a setSendButtonVisible call made before the view exists still applies when
     * btn_send is inflated.
     */
    private var needHideSendButton: Boolean = false

    override fun onClick(v: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The check avoids a second registration, which EventBus rejects with an exception. This
        // can happen because the view may be recreated for the same fragment, while unregistering
        // only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val root = inflater.inflate(R.layout.fragment_steady_emoji, container, false)

        val rl_btn = root.findViewById<RelativeLayout>(R.id.rl_btn)
        btn_delete = root.findViewById<FastImageView>(R.id.btn_delete)
        btn_send = root.findViewById<TextView>(R.id.btn_send)
        btn_send?.visibility = if (needHideSendButton) View.GONE else View.VISIBLE

        // The empty handler consumes clicks on the button strip, so they do not fall through to
        // views underneath.
        rl_btn.setOnClickListener {
            // 禁止穿透
        }

        btn_delete?.setOnClickListener {
            listener?.onEmojiDelete()
        }

        btn_send?.setOnClickListener {
            listener?.onEmojiSend()
        }

        // This is a snapshot, used only for the setList call below. The tap handlers record
        // through RecentEmojiManager but call setList on neither adapter. An empty string stands
        // in for the user id when no user info is available.
        val recentEmoji = RecentEmojiManager.getRecentEmoji(
            appViewModel.getMyUserInfo()?.steadyWorkUserId ?: ""
        )
        // Plain String items are drawn as section titles by EmojiTitleBinder.
        emojiPanelAdapter.addItemBinder(String::class.java, EmojiTitleBinder())
        emojiPanelAdapter.addItemBinder(
            EmojiResourceBean::class.java,
            EmojiSymbolBinder({ data, position ->
                listener?.onEmojiClick(data)
                // Uses the same user-id fallback as the lookup above, so recording and reading use
                // the same key.
                RecentEmojiManager.addRecentEmoji(
                    appViewModel.getMyUserInfo()?.steadyWorkUserId ?: "",
                    data
                )
            }, { data, position, view ->
                // 长按表情展示
                val popupView = createPopupWindow(requireContext())

                // The popup is created first because createPopupWindow reassigns imgEmoji and
                // tvName; the code below fills that new popup's views.
                listener?.onEmojiLongClick(data)

                // The animated small drawable is preferred and started. Otherwise the deprecated
                // drawable is shown without starting it. If neither exists, the freshly inflated
                // image view keeps its layout default.
                val emojiDrawable = FaceManager.emojiSmallDrawableHashMap[data.key]
                if (emojiDrawable != null) {
                    imgEmoji?.setImageDrawable(emojiDrawable)
                    emojiDrawable.start()
                } else {
                    val deprecatedDrawable = FaceManager.deprecatedSmallEmojiDrawableHashMap[data.key]
                    if (deprecatedDrawable != null) imgEmoji?.setImageDrawable(deprecatedDrawable)
                }

                // Picks the traditional Chinese, simplified Chinese or English name, with English
                // for any other language. The substring drops the first and last character, e.g.
                // "[smile]" becomes "smile", so each name needs at least two characters.
                val lan = CacheUtil.getLanguage()
                if (lan == "zh-Hant") {
                    tvName?.text = data.tcName.substring(1, data.tcName.length - 1)
                } else if (lan == "zh-Hans") {
                    tvName?.text = data.cnName.substring(1, data.cnName.length - 1)
                } else {
                    tvName?.text = data.enName.substring(1, data.enName.length - 1)
                }

                // 获取点击项的坐标位置
                val location = intArrayOf(0, 0)
                // Screen coordinates. With itemX=100, view width 40 and popupWidth 56 px, x is
                // 100+20-28=92, which centres the popup over the item. y is itemY - popupHeight,
                // so the popup's bottom edge meets the item's top.
                view.getLocationOnScreen(location)
                val itemX = location[0]
                val itemY = location[1]

                // 显示PopupWindow
                popupView.showAtLocation(
                    view,
                    Gravity.NO_GRAVITY,
                    itemX + view.width / 2 - popupWidth / 2,
                    itemY - popupHeight
                )

                // 设置点击事件监听器
                view.setOnTouchListener { v, event ->
                    when (event.action) {
                        // The popup is made non-focusable and ignores outside touches, so this
                        // lifting or cancelled touch is what closes it. The listener replaces any
                        // earlier one on the view and stays attached after dismissal. Each long
                        // press installs a new one bound to its own popup.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            popupView.dismiss()
                        }
                    }
                    // Returning false lets the view's own click and long-click handling still
                    // receive the event.
                    false
                }
            })
        )

        emojiRecentAdapter.addItemBinder(String::class.java, EmojiTitleBinder())
        // Same handlers as the panel binder, so tapping in the recent grid records that emoji
        // again through RecentEmojiManager.
        emojiRecentAdapter.addItemBinder(
            EmojiResourceBean::class.java,
            EmojiSymbolBinder({ data, position ->
                listener?.onEmojiClick(data)
                RecentEmojiManager.addRecentEmoji(
                    appViewModel.getMyUserInfo()?.steadyWorkUserId ?: "",
                    data
                )
            }, { data, position, view ->
                // 长按表情展示
                val popupView = createPopupWindow(requireContext())

                listener?.onEmojiLongClick(data)

                val emojiDrawable = FaceManager.emojiSmallDrawableHashMap[data.key]
                if (emojiDrawable != null) {
                    imgEmoji?.setImageDrawable(emojiDrawable)
                    emojiDrawable.start()
                } else {
                    val deprecatedDrawable = FaceManager.deprecatedSmallEmojiDrawableHashMap[data.key]
                    if (deprecatedDrawable != null) imgEmoji?.setImageDrawable(deprecatedDrawable)
                }

                val lan = CacheUtil.getLanguage()
                if (lan == "zh-Hant") {
                    tvName?.text = data.tcName.substring(1, data.tcName.length - 1)
                } else if (lan == "zh-Hans") {
                    tvName?.text = data.cnName.substring(1, data.cnName.length - 1)
                } else {
                    tvName?.text = data.enName.substring(1, data.enName.length - 1)
                }

                // 获取点击项的坐标位置
                val location = intArrayOf(0, 0)
                view.getLocationOnScreen(location)
                val itemX = location[0]
                val itemY = location[1]

                // 显示PopupWindow
                popupView.showAtLocation(
                    view,
                    Gravity.NO_GRAVITY,
                    itemX + view.width / 2 - popupWidth / 2,
                    itemY - popupHeight
                )

                // 设置点击事件监听器
                view.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            popupView.dismiss()
                        }
                    }
                    false
                }
            })
        )

        // The footer binder is needed on both adapters because the span lookups expect EmojiFooter
        // items in either list.
        emojiRecentAdapter.addItemBinder(EmojiFooterBinder.EmojiFooter::class.java, EmojiFooterBinder())
        emojiPanelAdapter.addItemBinder(EmojiFooterBinder.EmojiFooter::class.java, EmojiFooterBinder())

        emojiRecentAdapter.setList(recentEmoji)

        // The panel holds all non-deprecated emojis followed by one footer; no title strings are
        // added here.
        emojiPanelAdapter.setList(
            ArrayList<Any>().apply {
                addAll(steadyEmojiList)
                add(
                    EmojiFooterBinder.EmojiFooter()
                )
            }
        )

        val rvEmojiRecent = root.findViewById<RecyclerView>(R.id.rvEmojiRecent)
        val rvEmojiPanel = root.findViewById<RecyclerView>(R.id.rvEmojiPanel)

        // 1. 创建 LayoutManager (例如 GridLayoutManager)
        val recentLayoutManager = GridLayoutManager(requireContext(), SPACE_COUNT)
        // An emoji takes 1 cell, while a title or footer takes the full row of SPACE_COUNT. For
        // example, 9 emojis and a footer give rows of 7 and 2, with the footer on its own row.
        recentLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = emojiRecentAdapter.getItem(position)
                return if (item is EmojiResourceBean) {
                    1
                } else if (item is String) {
                    SPACE_COUNT
                }else if (item is EmojiFooterBinder.EmojiFooter) {
                    SPACE_COUNT
                } else {
                    1
                }
            }
        }

        rvEmojiRecent.layoutManager = recentLayoutManager
        rvEmojiRecent.adapter = emojiRecentAdapter

        val panelLayoutManager = GridLayoutManager(requireContext(), SPACE_COUNT)
        // Same span rules as the recent grid, applied to the panel adapter.
        panelLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = emojiPanelAdapter.getItem(position)
                return if (item is EmojiResourceBean) {
                    1
                } else if (item is String) {
                    SPACE_COUNT
                }else if (item is EmojiFooterBinder.EmojiFooter) {
                    SPACE_COUNT
                } else {
                    1
                }
            }
        }

        rvEmojiPanel.layoutManager = panelLayoutManager
        rvEmojiPanel.adapter = emojiPanelAdapter

        // Non-empty content means the enabled look; a null or empty mInputContent means the
        // disabled look.
        updateButtonView(!TextUtils.isEmpty(mInputContent))

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in onCreateView. Between onDestroyView and onDestroy,
        // events can still arrive and call updateButtonView.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both means a recreated view starts with no listener and the disabled button
        // look until the owner sets them again.
        setListener(null)
        setEdittextContent(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: InputViewEditTextEvent) {
        // contentEmpty is inverted, so any text in the input enables the buttons.
        updateButtonView(!event.contentEmpty)
    }

    fun setEdittextContent(mInputContent: String?) {
        this.mInputContent = mInputContent
        steadyEmojiList.take(5).forEach { it.fileName }
    }

    fun setListener(listener: OnEmojiClickListener?) {
        this.listener = listener
    }

    /**
     * Applies at once if the view exists and is also stored for the next onCreateView.
     */
    fun setSendButtonVisible(visible: Boolean) {
        needHideSendButton = !visible
        btn_send?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Both states draw a rectangle with 12dp corners in the theme's primary colour. The disabled
     * state uses alpha 100 of 255 and the disabled delete image, and its text colour depends on
     * NightModeHelper. The enabled state always uses white text.
     */
    fun updateButtonView(enabled : Boolean) {
        if (enabled) {
            btn_delete?.setImageName("chat_emotion_delete.png")
            val sendBg = GradientDrawable()
            sendBg.shape = GradientDrawable.RECTANGLE
            sendBg.setColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor())
            sendBg.cornerRadius = DensityUtil.dp2px(requireContext(), 12).toFloat()
            btn_send?.background = sendBg
            btn_send?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_FFFFFF))
        } else {
            btn_delete?.setImageName("chat_emotion_delete_disable.png")
            val sendBg = GradientDrawable()
            sendBg.shape = GradientDrawable.RECTANGLE
            val enableColor = ColorUtils.setAlphaComponent(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(), 100);
            sendBg.setColor(enableColor)
            sendBg.cornerRadius = DensityUtil.dp2px(requireContext(), 12).toFloat()
            btn_send?.background = sendBg
            if (NightModeHelper.isDarkModeSupported(App.instance)) {
                btn_send?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_666666))
            } else {
                btn_send?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_FFFFFF))
            }
        }
    }

    /**
     * Adapter for a single empty 48dp view that spans every column via isFullSpanItem.
     */
    inner class FooterAdapter : BaseSingleItemAdapter<Any, FooterAdapter.VH>() {

        override fun isFullSpanItem(itemViewType: Int): Boolean {
            return true
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val view = View(requireContext())
            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(requireContext(), 48)
            )
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, item: Any?) {
        }

        inner class VH(val view: View) : RecyclerView.ViewHolder(view)
    }

    // emoji pop
    private var imgEmoji: ImageView? = null//弹层Emoji
    /**
     * Shared by every popup: each createPopupWindow call points this field and imgEmoji at the
     * newest popup's views.
     */
    private var tvName: TextView? = null//弹层名字

    /**
     * Converted to pixels once at construction. The same values size the PopupWindow and offset
     * its position in the long-press handlers.
     */
    private var popupWidth: Int = ScreenUtil.dip2px(56f)
    private var popupHeight: Int = ScreenUtil.dip2px(88f)

    /**
     * Each call inflates a fresh layout, so previous popups keep their own views. The
     * constructor's focusable flag is turned off right after, which together with no outside touch
     * leaves dismissal to the item's touch listener.
     */
    fun createPopupWindow(context: Context): PopupWindow {
        // 加载PopupWindow布局
        val popupView: View =
            LayoutInflater.from(context).inflate(R.layout.emoji_pop, null)

        // 创建PopupWindow
        val popupWindow: PopupWindow =
            PopupWindow(popupView, popupWidth, popupHeight, true)

        imgEmoji = popupView.findViewById<ImageView>(R.id.imgEmoji)
        tvName = popupView.findViewById<TextView>(R.id.tvName)

        // 设置PopupWindow的属性
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false

        return popupWindow
    }
}
