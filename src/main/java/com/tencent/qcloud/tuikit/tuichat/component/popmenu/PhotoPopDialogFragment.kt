/*
 * Shows a full-screen transparent dialog over a long-pressed message, with a grid of menu actions,
 * a row of recent quick-reply emoji and an emoji grid that expands on demand. A caller builds it
 * with newInstance, which stores the touch point, the action list and the anchor view in fields.
 * onCreateView inflates the layout, looks up views through initView and then calls layout().
 * layout() picks left, right or centred alignment and a vertical place from the touch point and an
 * estimated menu height, applies a ConstraintSet and queues scale or slide animations. Emoji taps
 * report an index to OnReplayEmojiClickListener, record the emoji as recent and close the dialog;
 * action taps close it and then call the action's own listener.
 */
package com.tencent.qcloud.tuikit.tuichat.component.popmenu

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.FontScaleManager
import com.android.steadywork.app.util.RecentEmojiManager
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.config.EmojiResourceBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.ChatPopMenuAction
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.yz.fastimage.FastImageView
import kotlin.math.abs

/**
 * Holds layout state in plain fields, so one instance serves one long press; the fields are filled
 * by newInstance and read by layout() during onCreateView.
 */
class PhotoPopDialogFragment : DialogFragment() {
    /**
     * Raw touch coordinates from the caller; layout() converts them with
     * ChatPopLayoutUtil.touchInHostWindow before any placement maths.
     */
    private var touchX = 0

    private var touchY = 0

    /** 触摸y - 控件高度 / 2 */
    private var touchYPlusHalfHeight = 0

    /** 是否需要向上滚动 */
    private var needScroll = false

    /** 是否需要向下平移 */
    private var needDownTranslate = false

    /**是否需要向上平移 */
    private var needUpTranslate = false

    /** 快捷回复表情的index*/
    private var quickEmojiIndex = 0

    private lateinit var copyBitmapImageView: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var rvSticker: RecyclerView
    private lateinit var rvRecent: RecyclerView
    /**
     * stickerAdapter fills the recent quick-reply row in rvRecent from the start;
     * allStickerAdapter stays empty until the more button is tapped.
     */
    private var stickerAdapter: StickerAdapter = StickerAdapter()
    private var allStickerAdapter: AllStickerAdapter = AllStickerAdapter()

    /** 长按的消息的view */
    private lateinit var anchorView: View
    private lateinit var popScrollView: NestedScrollView
    private lateinit var bgView: View
    private lateinit var rootCl: ConstraintLayout
    private lateinit var moreSticker: FastImageView
    private lateinit var clSticker: ConstraintLayout

    /** 表情栏的高度 */
    private var anchorHeight = 0

    /** popMenu 压缩后的真实高度 */
    private var popMenuHeight = 0

    private lateinit var clRootLayout: ConstraintLayout
    private lateinit var flMsgContainer: FrameLayout
    private lateinit var myEmojiContainer: FastImageView
    /**
     * Built once per instance from the FaceManager map with deprecated entries removed, and used
     * only when the full emoji grid opens; item order follows the map's value order.
     */
    private val steadyEmojiList = FaceManager.getEmojiResourceBeanHashMap().values.filterNot {
        it.isDeprecated
    }
    private var bitmap: Bitmap? = null
    private val adapter: MenuAdapter = MenuAdapter()
    private var chatPopMenuActionList: MutableList<ChatPopMenuAction> = ArrayList()
    /**
     * Flipped on every tap of moreSticker, but only the closed-to-open tap does work, and that tap
     * hides moreSticker.
     */
    private var moreStickerOpen = false
    /**
     * An estimate in pixels used by the horizontal tests in layout(); the global-layout listener
     * in onCreateView replaces it with the measured menu width after layout() has already run.
     */
    private var popMenuWidth: Int = 1104
    /**
     * Subtracted from screenY in every vertical test and added to the top margins in layout(); no
     * shown code assigns it.
     */
    private var stateBarHeight = 0
    private var mEmojiClickListener: OnReplayEmojiClickListener? = null
    /**
     * Set to false by layout() when the touch is more than 400 dp below stateBarHeight; while it
     * stays true, opening the emoji grid pins cl_sticker's top 65 dp above the message strip.
     */
    private var moreEmojiDown = true

    companion object {
        /**
         * Assigns the fields directly rather than through fragment arguments, so the instance must
         * be shown before it is recreated; onCreateView relies on anchorView being set.
         */
        fun newInstance(
            touchX: Int, touchY: Int, @NonNull chatPopMenuActionList: MutableList<ChatPopMenuAction>, @NonNull anchorView: View
        ): PhotoPopDialogFragment = PhotoPopDialogFragment().apply {
            this.chatPopMenuActionList = chatPopMenuActionList
            this.anchorView = anchorView
            this.touchX = touchX
            this.touchY = touchY
        }
    }

    /**
     * Must run before layout(), because every lateinit view used there is assigned here; the
     * four-column grid set here is replaced by layout().
     */
    private fun initView(@NonNull parent: View) {
        recyclerView = parent.findViewById(R.id.chat_pop_menu_content_view)
        bgView = parent.findViewById(R.id.bgView)
        copyBitmapImageView = parent.findViewById(R.id.image_copy_bitmap)
        flMsgContainer = parent.findViewById(R.id.flMsgContainer)
        clRootLayout = parent.findViewById(R.id.cl_root_layout)
        recyclerView = parent.findViewById(R.id.chat_pop_menu_content_view)
        rvSticker = parent.findViewById(R.id.rvSticker)
        rvRecent = parent.findViewById(R.id.rvRecent)
        popScrollView = parent.findViewById(R.id.popScrollView)
        copyBitmapImageView = parent.findViewById(R.id.image_copy_bitmap)
        rootCl = parent.findViewById(R.id.rootCl)
        moreSticker = parent.findViewById(R.id.moreSticker)
        clSticker = parent.findViewById(R.id.cl_sticker)
        flMsgContainer = parent.findViewById(R.id.flMsgContainer)
        myEmojiContainer = parent.findViewById(R.id.myEmojiContainer)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
    }

    /**
     * Called by the adapters' click handlers so that every tap closes the dialog before its
     * callback runs.
     */
    fun dismissMenu() {
        dismiss()
    }

    /**
     * Computes placement from the converted touch point, sets the layout managers and adapters,
     * and attaches exactly one vertical edge of flMsgContainer. It then applies the constraint
     * set, sets margins and starts either a scale-in or a posted slide animation; it also wires
     * the more-emoji button and the root tap that dismisses the dialog.
     */
    fun layout(anchorView: View) {
        val mContext = anchorView.context
        val navHeight = StatusBarUtil.getNavigationBarHeight(mContext)
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext)
        // Returns the touch point in host-window coordinates together with the window width and
        // height used by the edge tests below.
        val touchParam = ChatPopLayoutUtil.touchInHostWindow(anchorView, touchX, touchY, statusBarHeight)
        /** 点击位置 */
        val screenX = touchParam.x
        val screenY = touchParam.y
        /*****屏幕宽高 */
        val windowWidth = touchParam.windowWidth
        val windowHeight = touchParam.windowHeight

        // 布局管理器
        val emojiLayoutManager = GridLayoutManager(mContext, 5)
        val stickerLayoutManager = GridLayoutManager(mContext, 6)

        rvRecent.layoutManager = emojiLayoutManager
        rvSticker.layoutManager = stickerLayoutManager

        // With no user info the empty id is still passed, so RecentEmojiManager decides what an
        // unknown user gets.
        val steadyWorkUserId = appViewModel.getMyUserInfo()?.steadyWorkUserId ?: ""
        val recentEmoji: List<EmojiResourceBean> = RecentEmojiManager.getRecentQuickReplyEmoji(steadyWorkUserId, 5)

        stickerAdapter.setList(recentEmoji)
        rvRecent.adapter = stickerAdapter

        rvSticker.adapter = allStickerAdapter

        // recyclerView
        recyclerView.adapter = adapter
        // popMenuHeight is a pixel estimate of the menu's height. Up to four actions give one row
        // with one column per action and height 341. With a font scale above 1 there are three
        // columns, and each extra row adds 221: seven actions give 7/3=2 with remainder 1, so
        // 341+2*221=783 (three rows), while six actions give 341+1*221=562 (two rows). Otherwise
        // there are four columns and a fixed 552.
        if (chatPopMenuActionList.size <= 4) {
            val layoutManager = GridLayoutManager(mContext, chatPopMenuActionList.size)
            recyclerView.layoutManager = layoutManager
            popMenuHeight = 341
        } else if (FontScaleManager.currentFontScale(mContext) > 1) {
            val layoutManager = GridLayoutManager(mContext, 3)
            recyclerView.layoutManager = layoutManager
            if (chatPopMenuActionList.size <= 3) {
                popMenuHeight = 341
            } else {
                val temp = chatPopMenuActionList.size / 3
                if (chatPopMenuActionList.size % 3 > 0) {
                    popMenuHeight = 341 + temp * 221
                } else {
                    popMenuHeight = 341 + (temp - 1) * 221
                }
            }
        } else {
            val layoutManager = GridLayoutManager(mContext, 4)
            recyclerView.layoutManager = layoutManager
            popMenuHeight = 552
        }
        // The message strip is 50 dp tall, and touchYPlusHalfHeight is screenY minus half of that,
        // so a top margin of that value centres the strip on the touch point.
        anchorHeight = DensityUtil.dp2px(mContext, 50)
        touchYPlusHalfHeight = screenY - anchorHeight / 2
        /** 设置消息控件的宽和高  */
        run {
            val flParam = flMsgContainer.layoutParams
            flParam.height = anchorHeight
            flParam.width = 1
        }

        // The set is cloned from the live layout and both vertical edges of the container are
        // cleared, so each branch below decides alone whether top or bottom is attached.
        val constraintSet = ConstraintSet()
        constraintSet.clone(clRootLayout)
        constraintSet.clear(R.id.flMsgContainer, ConstraintSet.TOP)
        constraintSet.clear(R.id.flMsgContainer, ConstraintSet.BOTTOM)
        // Margins are set after applyTo in every branch, because applyTo writes the set's own
        // margins into these same params and would overwrite anything set earlier.
        val params = flMsgContainer.layoutParams as ConstraintLayout.LayoutParams
        if ((screenY - stateBarHeight) > DensityUtil.dp2px(mContext, 400)) {
            moreEmojiDown = false
        }
        // Horizontal choice uses half the menu width. For example, with popMenuWidth 1104 and
        // windowWidth 1440, touch x 1000 gives 1000+552>1440 and goes right, touch x 400 is below
        // 552 and goes left, and touch x 720 falls through to the centred branch.
        if (screenX + popMenuWidth / 2f > windowWidth) {
            // 消息在右边
            constraintSet.connect(R.id.chat_pop_menu_content_view, ConstraintSet.RIGHT, R.id.flMsgContainer, ConstraintSet.RIGHT)
            constraintSet.connect(R.id.flMsgContainer, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            constraintSet.connect(R.id.cl_sticker, ConstraintSet.RIGHT, R.id.flMsgContainer, ConstraintSet.RIGHT)
            // 判断垂直方向的布局
            if ((screenY - stateBarHeight) > DensityUtil.dp2px(mContext, 120)) {
                // 垂直方向 reactionView在屏幕中间偏上位置
                if ((screenY + anchorHeight / 2f + popMenuHeight + navHeight) >= windowHeight - DensityUtil.dp2px(mContext, 0)) {
                    // 移动reactionListView的位置
                    needUpTranslate = true
                    // For example, with windowHeight 2340, navHeight 130, anchorHeight 150 and
                    // popMenuHeight 552, touch y 1600 gives 1600+75+552+130=2357≥2340. The strip
                    // is then pinned to the bottom with a bottom margin of 552+130, leaving room
                    // for the menu below it, and needUpTranslate slides it there.
                    constraintSet.clear(R.id.flMsgContainer, ConstraintSet.TOP)
                    constraintSet.connect(R.id.flMsgContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    constraintSet.applyTo(clRootLayout)
                    params.setMargins(0, 0, 0, popMenuHeight + DensityUtil.dp2px(mContext, 0) + navHeight)
                } else {
                    constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.applyTo(clRootLayout)
                    params.setMargins(0, touchYPlusHalfHeight, 0, 0)
                }
            } else {
                // 移动消息到reactionList下方
                needDownTranslate = true
                constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.applyTo(clRootLayout)
                params.setMargins(0, stateBarHeight + DensityUtil.dp2px(mContext, 120), 0, 0)
            }
        } else if (screenX < popMenuWidth / 2f) {
            // 消息在左edge
            constraintSet.connect(R.id.chat_pop_menu_content_view, ConstraintSet.LEFT, R.id.flMsgContainer, ConstraintSet.LEFT)
            // Mirror of the right-edge branch: the menu, the emoji panel and the container share
            // the parent's left edge.
            constraintSet.connect(R.id.flMsgContainer, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            constraintSet.connect(R.id.cl_sticker, ConstraintSet.LEFT, R.id.flMsgContainer, ConstraintSet.LEFT)

            if ((screenY - stateBarHeight) > DensityUtil.dp2px(mContext, 120)) {
                // 垂直方向 reactionView在屏幕中间偏上位置
                if ((screenY + anchorHeight / 2f + popMenuHeight + navHeight) >= windowHeight - DensityUtil.dp2px(mContext, 0)) {
                    // 上移follow，bubble
                    needUpTranslate = true
                    constraintSet.clear(R.id.flMsgContainer, ConstraintSet.TOP)
                    constraintSet.connect(R.id.flMsgContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    constraintSet.applyTo(clRootLayout)
                    params.setMargins(0, 0, 0, popMenuHeight + DensityUtil.dp2px(mContext, 0) + navHeight)
                } else {
                    constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.applyTo(clRootLayout)
                    params.setMargins(0, touchYPlusHalfHeight, 0, 0)
                }
            } else {
                // 移动消息到reactionList下方
                needDownTranslate = true
                constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.applyTo(clRootLayout)
                params.setMargins(0, stateBarHeight + DensityUtil.dp2px(mContext, 120), 0, 0)
            }
        } else {
            // 允许居中
            flMsgContainer.requestLayout()
            // 更改消息参数
            constraintSet.connect(R.id.chat_pop_menu_content_view, ConstraintSet.LEFT, R.id.flMsgContainer, ConstraintSet.LEFT)
            constraintSet.connect(R.id.chat_pop_menu_content_view, ConstraintSet.RIGHT, R.id.flMsgContainer, ConstraintSet.RIGHT)
            constraintSet.connect(R.id.flMsgContainer, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            // Clearing the right edge leaves only the left constraint, so the left margin of
            // screenX places the container exactly.
            constraintSet.clear(R.id.flMsgContainer, ConstraintSet.RIGHT)
            constraintSet.connect(R.id.cl_sticker, ConstraintSet.LEFT, R.id.flMsgContainer, ConstraintSet.LEFT)
            constraintSet.connect(R.id.cl_sticker, ConstraintSet.RIGHT, R.id.flMsgContainer, ConstraintSet.RIGHT)
            if ((screenY - stateBarHeight) > DensityUtil.dp2px(mContext, 120)) {
                // 垂直方向 reactionList在屏幕中间偏上位置
                if ((screenY + anchorHeight / 2f + popMenuHeight + navHeight) > windowHeight - DensityUtil.dp2px(mContext, 0)) {
                    // 上移follow，bubble
                    needUpTranslate = true
                    constraintSet.clear(R.id.flMsgContainer, ConstraintSet.TOP)
                    constraintSet.connect(R.id.flMsgContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    constraintSet.applyTo(clRootLayout)
                    params.setMargins(screenX, 0, 0, popMenuHeight + DensityUtil.dp2px(mContext, 0) + navHeight)
                } else {
                    constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.applyTo(clRootLayout)
                    params.setMargins(screenX, touchYPlusHalfHeight, 0, 0)
                }
            } else {
                // 移动消息到reactionList下方
                needDownTranslate = true
                constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.applyTo(clRootLayout)
                params.setMargins(screenX, stateBarHeight + DensityUtil.dp2px(mContext, 120), 0, 0)
            }
        }

        val rotationUp = RotateAnimation(0F, 180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F).apply {
            fillAfter = true
            duration = 200L
            interpolator = DecelerateInterpolator()
        }

        val rotationDown = RotateAnimation(180F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F).apply {
            fillAfter = true
            duration = 200L
            interpolator = DecelerateInterpolator()
        }

        // Grows the menu from 70% to full size around its centre with an overshoot; it runs only
        // when the strip is not being moved, as checked below.
        val popScaleAnimation = ScaleAnimation(0.7f, 1f, 0.7f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f).apply {
            fillAfter = true
            duration = 250L
            interpolator = OvershootInterpolator()
        }

        // Only the opening tap acts. It re-anchors the emoji panel if moreEmojiDown is set, and
        // hides the recent row when RecentEmojiManager has no recent emoji; otherwise it widens
        // the row to six columns and reloads six quick-reply emoji. It then fills the full grid
        // and hides the more button and the menu.
        moreSticker.setOnClickListener {
            if (!moreStickerOpen) {
                rvRecent.background = mContext.getDrawable(R.drawable.bg_eef2f8_20)
                if (moreEmojiDown) {
                    val stickerConstraintSet = ConstraintSet()
                    stickerConstraintSet.clone(clRootLayout)
                    stickerConstraintSet.connect(R.id.cl_sticker, ConstraintSet.TOP, R.id.flMsgContainer, ConstraintSet.TOP)
                    stickerConstraintSet.setMargin(R.id.cl_sticker, ConstraintSet.TOP, DensityUtil.dp2px(mContext, -65))
                    stickerConstraintSet.clear(R.id.cl_sticker, ConstraintSet.BOTTOM)
                    stickerConstraintSet.applyTo(clRootLayout)
                }
                val recentEmojiList: List<EmojiResourceBean> = RecentEmojiManager.getRecentEmoji(appViewModel.getMyUserInfo()?.steadyWorkUserId ?: "")
                if (recentEmojiList.isEmpty()) {
                    rvRecent.visibility = View.GONE
                } else {
                    val layoutManager = rvRecent.layoutManager as? GridLayoutManager
                    layoutManager?.spanCount = 6
                    stickerAdapter.setList(RecentEmojiManager.getRecentQuickReplyEmoji(appViewModel.getMyUserInfo()?.steadyWorkUserId ?: "", 6))
                }

                allStickerAdapter.setList(steadyEmojiList)
                // An attached animation can keep a view drawn after it is set GONE, and fillAfter
                // holds the scale or slide transform, so the animations are cleared before the
                // views are hidden.
                moreSticker.clearAnimation()
                recyclerView.clearAnimation()
                rvRecent.clearAnimation()
                moreSticker.visibility = View.GONE
                recyclerView.visibility = View.GONE
            }
            moreStickerOpen = !moreStickerOpen
        }

        if (!needScroll && !needDownTranslate && !needUpTranslate) {
            recyclerView.startAnimation(popScaleAnimation)
        }

        // Taps that no child consumes reach the full-screen root and close the dialog.
        clRootLayout.setOnClickListener {
            dismiss()
        }

        if (needScroll) {
            popScrollView.post {
                popScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
                val offset = screenY + (anchorHeight - windowHeight) + popMenuHeight
                val tranY = (offset - stateBarHeight + DensityUtil.dp2px(mContext, 45)).toFloat()
                val translateAnimation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, tranY, Animation.RELATIVE_TO_SELF, 0.0f
                ).apply {
                    fillAfter = true
                    duration = 250L
                    interpolator = LinearInterpolator()
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {}

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                }
                flMsgContainer.startAnimation(translateAnimation)
                recyclerView.startAnimation(translateAnimation)
            }
        } else {
            if (!needUpTranslate || !needDownTranslate) {
                flMsgContainer.visibility = View.VISIBLE
            }
        }

        if (needUpTranslate || needDownTranslate) {
            // Posted so that the slide starts after the new constraints and margins have been laid
            // out. Each animation starts tranY pixels away from the final place and ends there.
            flMsgContainer.post(object : Runnable {
                override fun run() {
                    val translateAnimation: TranslateAnimation = if (needUpTranslate) {
                        // Up case: offset is screenY+anchorHeight-windowHeight+popMenuHeight. With
                        // touch y 1800, anchorHeight 150, windowHeight 2340 and popMenuHeight 552,
                        // that gives 162, so the views start 162 px lower and rise into place.
                        val offset = screenY + (anchorHeight - windowHeight) + popMenuHeight
                        val tranY = (offset + DensityUtil.dp2px(mContext, 0) - stateBarHeight).toFloat()
                        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.ABSOLUTE, tranY, Animation.RELATIVE_TO_SELF, 0.0f)
                    } else {
                        // Down case: with stateBarHeight 0, 120 dp = 360 px and touch y 200, tranY
                        // is -|360-200| = -160, so the views start 160 px higher, at the touch,
                        // and drop to the margin set above.
                        val tranY = -abs((stateBarHeight + DensityUtil.dp2px(mContext, 120)) - screenY.toFloat()).toFloat()
                        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.ABSOLUTE, tranY, Animation.RELATIVE_TO_SELF, 0.0f)
                    }
                    translateAnimation.fillAfter = true
                    translateAnimation.duration = 200L
                    translateAnimation.interpolator = LinearInterpolator()
                    translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {}

                        override fun onAnimationRepeat(animation: Animation) {}
                    })

                    // One animation instance drives all four views, so the strip, menu, emoji
                    // panel and chosen-emoji view move as a group.
                    flMsgContainer.startAnimation(translateAnimation)
                    recyclerView.startAnimation(translateAnimation)
                    clSticker.startAnimation(translateAnimation)
                    myEmojiContainer.startAnimation(translateAnimation)
                }
            })
        } else {
            flMsgContainer.visibility = View.VISIBLE
        }
        // An empty listener makes the view clickable, so taps on it are consumed and do not reach
        // the root's dismiss listener.
        myEmojiContainer.setOnClickListener { }

        // Index 0 means no quick emoji. Otherwise the bean with that index is looked up and its
        // drawable shown; when no bean matches, the drawable map is queried with a null key.
        if (quickEmojiIndex != 0) {
            val emojiResourceBean = FaceManager.getEmojiResourceBeanHashMap().values.find {
                it.index == quickEmojiIndex
            }
            val drawable = FaceManager.getEmojiDrawableHashMap()[emojiResourceBean?.key]
            myEmojiContainer.setImageDrawable(drawable)
        }
    }

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style takes effect only when it is set before the dialog is created, which happens before onCreateView.
        setStyle(STYLE_NO_TITLE, com.android.steadywork.R.style.TransparentFullScreenDialogTheme)
    }

    /**
     * The global-layout listener removes itself on its first call, so only the first measured size
     * of the menu replaces the estimates.
     */
    override fun onCreateView(@NonNull inflater: LayoutInflater, @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?): View? {
        val mView = inflater.inflate(R.layout.photo_pop_menu_layout, container, false)
        initView(mView)

        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                popMenuHeight = recyclerView.height
                popMenuWidth = recyclerView.width
            }
        })
        // Fields are set through newInstance, not arguments. After the fragment is recreated (a
        // rotation, a restored process), anchorView is uninitialised and the dialog closes at once.
        if (::anchorView.isInitialized) layout(anchorView) else dismiss()
        return mView
    }

    /**
     * A full-size transparent window lets clRootLayout cover the whole screen, so every tap
     * outside the content reaches its dismiss listener.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // 不要使用dialog 的动画
            setWindowAnimations(0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Refills the same list object the menu adapter reads. Because newInstance stores the caller's
     * list itself, clear() here also empties that list. A non-zero quickEmojiIndex touches
     * myEmojiContainer, so this must run after onCreateView in that case.
     */
    fun setChatPopMenuActionList(@NonNull actionList: List<ChatPopMenuAction>, quickEmojiIndex: Int) {
        this.chatPopMenuActionList.clear()
        this.chatPopMenuActionList.addAll(actionList)
        if (quickEmojiIndex != 0) {
            val emojiResourceBean = FaceManager.getEmojiResourceBeanHashMap().values.find {
                it.index == quickEmojiIndex
            }
            val drawable = FaceManager.getEmojiDrawableHashMap()[emojiResourceBean?.key]
            myEmojiContainer.setImageDrawable(drawable)
        }

        adapter.notifyDataSetChanged()
    }

    fun setEmojiClickListener(@NonNull mEmojiClickListener: OnReplayEmojiClickListener) {
        this.mEmojiClickListener = mEmojiClickListener
    }

    /**
     * Reads chatPopMenuActionList directly, so changes to that list show up only after a notify
     * call such as the one in setChatPopMenuActionList.
     */
    inner class MenuAdapter : RecyclerView.Adapter<MenuAdapter.MenuItemViewHolder>() {

        override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
            val action = chatPopMenuActionList[position]
            holder.apply {
                title.text = action.actionName
                icon.setImageName(action.actionIcon)
                // The dialog is dismissed before the action's listener is called, always with
                // false.
                itemView.setOnClickListener {
                    dismissMenu()
                    action.actionClickListener?.onClick(false)
                }
            }
        }

        @NonNull
        override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): MenuItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.chat_pop_menu_item_layout, null)
            return MenuItemViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return chatPopMenuActionList.size
        }

        inner class MenuItemViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
            @NonNull
            val title: TextView = itemView.findViewById(R.id.menu_title)

            @NonNull
            val icon: FastImageView = itemView.findViewById(R.id.menu_icon)

            @NonNull
            val llRoot: LinearLayout = itemView.findViewById(R.id.ll_root)

            /**
             * Items are 80 dp wide when the font scale is above 1 and 67 dp otherwise, matching
             * the three- and four-column grids chosen in layout().
             */
            init {
                val layoutParams: android.view.ViewGroup.LayoutParams = llRoot.layoutParams
                layoutParams.width = if (FontScaleManager.currentFontScale(itemView.context) > 1f) {
                    DensityUtil.dp2px(itemView.context, 80)
                } else {
                    DensityUtil.dp2px(itemView.context, 67)
                }
            }
        }
    }

    /**
     * Backs the recent quick-reply row; setList replaces the whole list and redraws every item.
     */
    inner class StickerAdapter : RecyclerView.Adapter<StickerAdapter.StickerItemViewHolder>() {
        @NonNull
        private val mList: MutableList<EmojiResourceBean> = mutableListOf()

        fun setList(@NonNull list: List<EmojiResourceBean>) {
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        }

        fun addList(@NonNull list: List<EmojiResourceBean>) {
            mList.addAll(list)
            notifyItemRangeInserted(5, 5)
        }

        fun removeList(@NonNull list: List<EmojiResourceBean>) {
            mList.removeAll(list)
            notifyItemRangeRemoved(5, 5)
        }

        /**
         * The item count comes from mList, but the picture, the reported index and the recorded
         * emoji come from a fresh six-item getRecentQuickReplyEmoji list at the same position,
         * which must hold at least position+1 items; only the fileName comes from mList.
         */
        override fun onBindViewHolder(holder: StickerItemViewHolder, position: Int) {
            val stickerResourceBean = mList[position]
            val recentEmojiList: List<EmojiResourceBean> = RecentEmojiManager.getRecentQuickReplyEmoji(appViewModel.getMyUserInfo()?.steadyWorkUserId ?: "", 6)
            val drawable = FaceManager.getEmojiDrawableHashMap()[recentEmojiList[position].key]
            holder.stickerImage.setImageDrawable(drawable)
            // A tap shows the emoji in the chosen-emoji view, reports its index with false,
            // records it as recent for the current user id and closes the dialog.
            holder.itemView.setOnClickListener {
                myEmojiContainer.setImageName(stickerResourceBean.fileName)
                mEmojiClickListener?.onClick(false, recentEmojiList[position].index)
                RecentEmojiManager.addRecentEmoji(appViewModel.getMyUserInfo()?.steadyWorkUserId ?: "", recentEmojiList[position])
                dismissMenu()
            }
        }

        @NonNull
        override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): StickerItemViewHolder {
            val stickerItem = LayoutInflater.from(parent.context).inflate(R.layout.chat_pop_sticker_item_layout, parent, false)
            return StickerItemViewHolder(stickerItem)
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        inner class StickerItemViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
            @NonNull
            val stickerImage: FastImageView = itemView.findViewById(R.id.stickerImage)
        }
    }

    /**
     * Backs the expanded emoji grid; unlike StickerAdapter, the picture, index and recorded emoji
     * all come from mList.
     */
    inner class AllStickerAdapter : RecyclerView.Adapter<AllStickerAdapter.StickerItemViewHolder>() {
        @NonNull
        private val mList: MutableList<EmojiResourceBean> = mutableListOf()

        fun setList(@NonNull list: List<EmojiResourceBean>) {
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        }


        override fun onBindViewHolder(holder: StickerItemViewHolder, position: Int) {
            val stickerResourceBean = mList[position]
            val drawable = FaceManager.getEmojiDrawableHashMap()[stickerResourceBean.key]
            holder.stickerImage.setImageDrawable(drawable)
            holder.itemView.setOnClickListener {
                myEmojiContainer.setImageName(stickerResourceBean.fileName)
                mEmojiClickListener?.onClick(false, stickerResourceBean.index)
                RecentEmojiManager.addRecentEmoji(
                        appViewModel.getMyUserInfo()?.steadyWorkUserId ?: "",
                        stickerResourceBean
                )
                dismissMenu()
            }
        }

        @NonNull
        override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): StickerItemViewHolder {
            val stickerItem = LayoutInflater.from(parent.context).inflate(R.layout.chat_pop_sticker_item_layout, parent, false)
            return StickerItemViewHolder(stickerItem)
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        inner class StickerItemViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
            @NonNull
            val stickerImage: FastImageView = itemView.findViewById(R.id.stickerImage)
        }
    }

    /**
     * Both adapters call onClick with isReplay false and the tapped EmojiResourceBean's index.
     */
    interface OnReplayEmojiClickListener {
        fun onClick(isReplay: Boolean, index: Int)
    }
}
