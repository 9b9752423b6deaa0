/*
 * Shows a full-screen dialog that redraws a long-pressed chat message in place and surrounds it
 * with an action grid and a quick-reply emoji panel. newInstance stores the inputs directly in
 * fields. onStart makes the window full-screen, with the passed bitmap as its background.
 * onViewCreated binds the views and calls show, which redraws the message, sizes the action grid
 * and places flMsgContainer using the anchor's window coordinates. show picks one of four
 * placements: in place, pinned low and slid up, pinned high and slid down, or scrolled; the
 * needScroll/needUpTranslate/needDownTranslate flags it sets choose the entry animation. Every
 * emoji or action tap dismisses the dialog before calling back, and any posted DialogDismissEvent
 * also closes it.
 */
package com.tencent.qcloud.tuikit.tuichat.component.popmenu

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Outline
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.WindowManager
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.EmojiUtil
import com.android.steadywork.app.util.FontScaleManager
import com.android.steadywork.app.util.RecentEmojiManager
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.config.EmojiResourceBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.ChatPopMenuAction
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView
import com.yz.fastimage.FastImageUtils
import com.yz.fastimage.FastImageView

import app.support.AppLog

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * All inputs live in plain fields, not in an arguments Bundle. If the framework recreates the
 * fragment with its empty constructor, anchorView stays uninitialized and onViewCreated dismisses
 * at once.
 */
class ChatPopMenuDialogFragment : DialogFragment() {
    /**
     * Only read in onStart, where it becomes the dialog window's background drawable behind
     * everything else.
     */
    private var bitmap: Bitmap? = null
    private lateinit var anchorView: View
    /**
     * Its size picks the action grid's column count and the height estimate in show; MenuAdapter
     * binds from it directly.
     */
    private var chatPopMenuActionList: List<ChatPopMenuAction> = ArrayList()
    /**
     * 0 leaves myEmojiContainer's image as laid out; any other value is matched against
     * EmojiResourceBean.index at the end of show.
     */
    private var quickEmojiIndex: Int = 0
    /**
     * Forwarded unchanged to every emoji and action callback; show overwrites it with its own
     * argument.
     */
    private var isOpenKeyboard: Boolean = false
    private var isShowQuickReplyEmoji = false
    private var messageInfo: TUIMessageBean? = null
    /**
     * Decides whether a triangle is shown and animated; the side follows messageInfo.isSelf.
     */
    private var isShowTriangle = false
    private lateinit var bgView : View
    private lateinit var copyBitmapImageView : ImageView
    /**
     * Holds the redrawn message, whether a snapshot, an animated face or cloned text views; show
     * sizes and positions it through its ConstraintLayout margins.
     */
    internal lateinit var flMsgContainer: FrameLayout
    private lateinit var moreSticker: FastImageView
    private lateinit var clRootLayout : ConstraintLayout
    private lateinit var recyclerView : RecyclerView
    private lateinit var rvSticker : RecyclerView
    private lateinit var rvRecent : RecyclerView
    private lateinit var popScrollView : NestedScrollView
    private lateinit var clSticker: ConstraintLayout
    private lateinit var ivTriangleLeft: FastImageView
    private lateinit var ivTriangleRight: FastImageView
    private lateinit var myEmojiContainer: FastImageView
    private var stickerAdapter = StickerAdapter()
    private var allStickerAdapter = AllStickerAdapter()
    private lateinit var rootCl: ConstraintLayout
    /**
     * Flipped on every moreSticker click, but only the false-to-true transition runs the expand
     * code.
     */
    private var moreStickerOpen = false
    /**
     * show first sets this to a density-scaled estimate for placement. The global layout listener
     * later overwrites it with the grid's measured height, and the posted translate runnables read
     * whichever value is current when they run.
     */
    private var popMenuHeight = 0
    private var stateBarHeight = 0

    // 悬浮层相关属性
    private lateinit var cl_overlay: FrameLayout
    private lateinit var video_play_btn: FastImageView
    private lateinit var tv_overlay_view: TextView
    private lateinit var tv_overlay_time: TextView
    private lateinit var file_expiry_view: FileExpiryView
    /**
     * -1 means the message is not a face; any other value is a key into EmojiUtil.getFaceMap() and
     * makes show size the container from the face instead of the anchor.
     */
    private var faceIndex: Int = -1

    /**
     * Set by show when the bubble plus menu cannot fit in the window; the sticker views are then
     * re-parented and popScrollView is scrolled to the bottom.
     */
    private var needScroll = false
    /**
     * Set when the bubble is pinned to the window bottom above the menu; the posted animation then
     * starts it lower and slides it up to its pinned spot.
     */
    private var needUpTranslate = false
    /**
     * Set when the anchor is within 120dp of the top; the bubble is placed at 120dp and animated
     * down from its original height.
     */
    private var needDownTranslate = false
    /**
     * Cleared when the anchor sits more than 400dp below the top; only while it is true does
     * opening the full sticker list re-anchor cl_sticker to the top of the bubble.
     */
    private var moreEmojiDown = true

    /**
     * Built once when the fragment is constructed. It holds every non-deprecated entry from
     * FaceManager's resource map, in the order the map yields its values. It is handed to
     * allStickerAdapter when the full list is opened.
     */
    private val steadyEmojiList: MutableList<EmojiResourceBean> = mutableListOf<EmojiResourceBean>().apply {
        val allMap = FaceManager.getEmojiResourceBeanHashMap()
        val allList = allMap.values
        allList.forEach {
            if (it.isDeprecated.not()) {
                add(it)
            }
        }
    }

    /**
     * Masks the copy only when every check passes. The message type must be in the list, and the
     * message must be someone else's, have selfDestruct > 0 and endTime 0. In that case the copy
     * is dimmed and blurred and cl_overlay shows a label and the time. A listed type that fails
     * the check hides cl_overlay, and an unlisted type touches nothing. The effects need API 31
     * (S), so on older releases the masking branch changes nothing.
     */
    private fun addOverlayView(
        messageInfo: TUIMessageBean?,
        copyBitmapImageView: ImageView
    ) {
        // && binds tighter than ||, so the businessID comparison and the cast to
        // CustomContentMessageBean apply only when msgType is 99.
        messageInfo?.let { message ->
            // 仅对图片、视频、文件等需要遮挡的消息类型显示悬浮层
            if (message.msgType == 3 || message.msgType == 5 || message.msgType == 6
                || message.msgType == 28 || message.msgType == 50 || message.msgType == 51
                || message.msgType == 52 || message.msgType == 54 || message.msgType == 55
                || message.msgType == 56 || message.msgType == 65 || message.msgType == 59
                || message.msgType == 10 || message.msgType == 11
                || message.msgType == 99
                && (message as CustomContentMessageBean).businessID == "steady_message_emoji") {

                // 根据消息类型确定是否为视频
                val isVideoMessage =
                    message.msgType == 3 ||
                            message.msgType == 5

                // Own messages, messages without a self-destruct time, and messages whose endTime
                // is already set fall to the else branch and keep cl_overlay hidden.
                if (!message.isSelf
                    && message.selfDestruct > 0
                    && message.endTime == 0L) {
                    val context = requireContext()

                    // Corner radius in px, applied only to types 3 and 5. For example, 3dp at
                    // density 3 gives 9px.
                    val r = DensityUtil.dp2px(context, 3) // 圆角
                    // 优化的高斯模糊效果 - 强化模糊遮挡
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // 创建颜色矩阵来增强模糊效果
                        val colorMatrix = ColorMatrix().apply {
                            // Scales R, G and B to 80% and leaves alpha at 1, so the masked copy
                            // is darker but not more transparent.
                            setScale(0.8f, 0.8f, 0.8f, 1.0f) // 适度调暗，增强遮挡感
                        }

                        // 分层模糊效果
                        val colorFilterEffect = RenderEffect.createColorFilterEffect(
                            ColorMatrixColorFilter(colorMatrix)
                        )
                        // 20px blur in both directions; CLAMP repeats edge pixels so the blurred
                        // border does not fade to transparent.
                        val blurEffect = RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP)

                        // 组合调色与模糊效果，增强遮挡效果
                        val combinedEffect = RenderEffect.createChainEffect(colorFilterEffect, blurEffect)
                        // The effect goes on the ImageView itself, so it affects only the copied
                        // content and not cl_overlay's label and play button.
                        copyBitmapImageView.setRenderEffect(combinedEffect)

                        // 直接对ImageView设置圆角裁切，而不是cl_overlay
                        copyBitmapImageView.clipToOutline = true
                        // Evaluated against the view's current size whenever its outline is
                        // rebuilt, so the rounding follows later resizes of the copy.
                        copyBitmapImageView.outlineProvider = object : ViewOutlineProvider() {
                            override fun getOutline(view: View, outline: Outline) {
                                // 图片和视频使用圆角，其余保持直角
                                val radius = if (isVideoMessage) r.toFloat() else 0f
                                outline.setRoundRect(0, 0, view.width, view.height, radius)
                            }
                        }

                        cl_overlay.visibility = View.VISIBLE
                        // Types 3 and 5 use 10sp text; every other masked type uses 14sp.
                        tv_overlay_view.textSize = if (isVideoMessage) 10f else 14f
                        tv_overlay_time.text =
                            DatetimeUtil.formatDate(message.messageTime, "HH:mm")

                        // 播放按钮仅在图片和视频消息中显示
                        video_play_btn.visibility = if (isVideoMessage) View.VISIBLE else View.GONE

                        // 根据消息类型设置不同的内容
                        when (message.msgType) {
                            // Type 3 gets the image icon and the view_phone string. Type 5 gets
                            // the play icon and view_play. Other types keep whatever icon the
                            // layout has, and the play button is hidden for them anyway.
                            3 -> {
                                // 图片消息：显示"查看"
                                video_play_btn.setImageName("message_image_icon.png")
                                tv_overlay_view.text = tv_overlay_view.context.getString(com.android.steadywork.R.string.view_phone)
                            }

                            5 -> {
                                // 视频消息：显示"播放"
                                video_play_btn.setImageName("video_play_list.png")
                                tv_overlay_view.text = tv_overlay_view.context.getString(com.android.steadywork.R.string.view_play)
                            }

                            else -> {
                                // 其他消息类型：显示通用的查看文本
                                tv_overlay_view.text = tv_overlay_view.context.getString(com.android.steadywork.R.string.view_phone)
                            }
                        }


                        // The expiry view is filled only for status 2 with the resource missing;
                        // every other case hides it.
                        if(message.status == 2 && !message.isResourceExist){
                            file_expiry_view.setExpiryDate(message.expiryDate, message.isSelf, true, false)
                        } else {
                            file_expiry_view.visibility = View.GONE
                        }
                    }

                } else {
                    cl_overlay.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Must run before show or setBitmap, because both use these lateinit views. The 4-column
     * manager set here is replaced in show by the one matching the action count.
     */
    private fun initView(view: View) {
        bgView = view.findViewById(R.id.bgView)
        copyBitmapImageView = view.findViewById(R.id.image_copy_bitmap)
        flMsgContainer = view.findViewById(R.id.flMsgContainer)
        clRootLayout = view.findViewById(R.id.cl_root_layout)
        ivTriangleLeft = view.findViewById(R.id.iv_triangle_left)
        ivTriangleRight = view.findViewById(R.id.iv_triangle_right)
        recyclerView = view.findViewById(R.id.chat_pop_menu_content_view)
        rvSticker = view.findViewById(R.id.rvSticker)
        rvRecent = view.findViewById(R.id.rvRecent)
        popScrollView = view.findViewById<NestedScrollView>(R.id.popScrollView)
        rootCl = view.findViewById<ConstraintLayout>(R.id.rootCl)
        moreSticker = view.findViewById<FastImageView>(R.id.moreSticker)
        clSticker = view.findViewById<ConstraintLayout>(R.id.cl_sticker)
        myEmojiContainer = view.findViewById<FastImageView>(R.id.myEmojiContainer)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        cl_overlay = view.findViewById(R.id.cl_overlay)
        video_play_btn = view.findViewById(R.id.video_play_btn)
        tv_overlay_view = view.findViewById(R.id.tv_overlay_view)
        tv_overlay_time = view.findViewById(R.id.tv_overlay_time)
        file_expiry_view = view.findViewById(R.id.file_expiry_view)
    }
    /**
     * Snapshots the anchor at its measured size into a new ARGB_8888 bitmap and shows it in
     * copyBitmapImageView. Bitmap.createBitmap throws if either measured dimension is 0, so the
     * anchor must already have been measured.
     */
    private fun setBitmap(){
        val targetBitmap = Bitmap.createBitmap(anchorView.measuredWidth, anchorView.measuredHeight, Bitmap.Config.ARGB_8888)
        val targertCanvas = Canvas(targetBitmap)
        // With the background at alpha 0, the snapshot holds only the content. The same drawable
        // instance is then attached to bgView, sized like the anchor, so the bubble background
        // draws there as a real view.
        anchorView.background?.alpha = 0
        anchorView.isDrawingCacheEnabled = true
        anchorView.buildDrawingCache(true)
        anchorView.draw(targertCanvas)

        val layoutParams = FrameLayout.LayoutParams(anchorView.measuredWidth, anchorView.measuredHeight)
        bgView.layoutParams = layoutParams
        bgView.background = anchorView.background

        copyBitmapImageView.visibility = View.VISIBLE
        copyBitmapImageView.setImageBitmap(targetBitmap)
        // Restores full opacity on the shared drawable, which affects both the anchor and bgView
        // because they hold one instance.
        anchorView.background?.alpha = 255

        // Own messages show the right triangle and others the left one. When messageInfo is null
        // but triangles are requested, both keep their layout visibility.
        if (isShowTriangle) {
            if (messageInfo != null) {
                if (messageInfo!!.isSelf) {
                    ivTriangleLeft.visibility = View.GONE
                    ivTriangleRight.visibility = View.VISIBLE
                } else {
                    ivTriangleLeft.visibility = View.VISIBLE
                    ivTriangleRight.visibility = View.GONE
                }
            }
        } else {
            ivTriangleLeft.visibility = View.GONE
            ivTriangleRight.visibility = View.GONE
        }

        // 添加悬浮层
        addOverlayView(messageInfo,copyBitmapImageView)
    }


    /**
     * Runs the bubble's animation on the triangle visible for this message, so it moves together
     * with flMsgContainer; it does nothing when triangles are off or messageInfo is null.
     */
    private fun setTriangleAnimation(translateAnimation: Animation) {
        if (isShowTriangle) {
            if (messageInfo != null) {
                if (messageInfo!!.isSelf) {
                    ivTriangleRight.startAnimation(translateAnimation)
                } else {
                    ivTriangleLeft.startAnimation(translateAnimation)
                }
            }
        }
    }

    // 切换贴纸/工具栏展开收起，实现“只有一个向上移动”
    private fun toggleStickerExpand() {
        // The direction comes from whether the bubble's centre lies in the lower half of the
        // window. For example, y = 1500, h = 200 and windowHeight = 2400 give 1600 > 1200. The
        // stickers then move up by 240dp and the bubble moves down by the same amount, and both
        // animations take 200ms.
        val context = requireContext()
        val statusBarH = StatusBarUtil.getStatusBarHeight(context)
        val anchor = ChatPopLayoutUtil.anchorInHostWindow(flMsgContainer, statusBarH)
        val y = anchor.y
        val h = flMsgContainer.height
        val windowHeight = anchor.windowHeight
        val showBelow = y + h / 2 > windowHeight / 2
        val spacingPx = DensityUtil.dp2px(context, 240).toFloat() // 240dp 贴纸到工具栏距离

        if (showBelow) {
            clSticker.animate()
                .translationY(-spacingPx)
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .start()
            flMsgContainer.animate()
                .translationY(spacingPx)
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .start()
        } else {
            clSticker.animate()
                .translationY(spacingPx)
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .start()
            flMsgContainer.animate()
                .translationY(-spacingPx)
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    companion object {
        /**
         * Copies every argument into the matching field; emojiId is stored as faceIndex, and -1
         * there selects the snapshot path in show.
         */
        fun newInstance(
            bitmap: Bitmap,
            anchorView: View,
            isOpenKeyboard: Boolean,
            isShowQuickReplyEmoji: Boolean,
            actionList: List<ChatPopMenuAction>,
            quickEmojiIndex: Int,
            emojiId:Int,
            messageInfo: TUIMessageBean,
            isShowTriangle: Boolean
        ): ChatPopMenuDialogFragment {
            val fragment = ChatPopMenuDialogFragment()
            fragment.bitmap = bitmap
            fragment.anchorView = anchorView
            fragment.isOpenKeyboard = isOpenKeyboard
            fragment.isShowQuickReplyEmoji = isShowQuickReplyEmoji
            fragment.chatPopMenuActionList = actionList
            fragment.quickEmojiIndex = quickEmojiIndex
            fragment.faceIndex = emojiId
            fragment.messageInfo = messageInfo
            fragment.isShowTriangle = isShowTriangle
            return fragment
        }
    }

    /**
     * Receives the keyboard flag captured at creation and the chosen EmojiResourceBean.index,
     * after the dialog has already been dismissed.
     */
    public interface OnReplayEmojiClickListener {
        fun onClick(isOpenKeyboard: Boolean, emojiIndex: Int)
    }

    /**
     * Set from outside and cleared in onDestroy, so no callback reaches the host after the
     * fragment is destroyed.
     */
    private var mEmojiClickListener: OnReplayEmojiClickListener? = null

    /**
     * Uses the system display metrics, not the fragment's context. For example, 10dp at density 3
     * gives 30f.
     */
    fun getDp(dp: Float): Float {
        val r = Resources.getSystem()
        val metrics = r.displayMetrics
        val px = dp * metrics.density
        return px
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy. Registration needs at least one @Subscribe method
        // on this class, which onMessageEvent provides.
        EventBus.getDefault().register(this);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_pop_menu_layout, container, false)
    }

    override fun onDestroy() {
        mEmojiClickListener = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so dismiss runs there regardless of which thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DialogDismissEvent) {
        dismiss()
    }

    /**
     * Empty marker type; posting any instance closes every registered instance of this dialog.
     */
    class DialogDismissEvent

    override fun onStart() {
        super.onStart()
        AppLog.i2("ChatPopMenuDialogFragment", "onStart")
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // 0 turns off the window's enter and exit animations, leaving only the view
                // animations started in show.
                window.setWindowAnimations(0)
                val params = window.attributes
                //设置dialog布局全屏显示
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = params
                // 设置背景, 作为主要控制window大小
                window.setBackgroundDrawable(BitmapDrawable(bitmap))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)

        // Removes itself on its first callback, so popMenuHeight takes the grid's measured height
        // once, after the layout that follows show.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 获取完View高度之后可以删除这个OnGlobalLayoutListener
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 弹出菜单的高度
                popMenuHeight = recyclerView.height
            }
        })
        // show runs synchronously here, before any layout pass, which is why it uses popMenuHeight
        // estimates rather than measured sizes.
        if (::anchorView.isInitialized) {
            show(anchorView, isOpenKeyboard, isShowQuickReplyEmoji)
            return
        }
        dismiss()
    }

    fun setEmojiClickListener(mEmojiClickListener: OnReplayEmojiClickListener) {
        this.mEmojiClickListener = mEmojiClickListener
    }

    /**
     * The public entry point; onViewCreated calls it with the stored fields. It uses the current
     * faceIndex and messageInfo fields and needs initView to have run. Placement flags are only
     * ever set to true here, so a second call keeps flags from the first.
     */
    fun show(anchorView: View, isOpenKeyboard: Boolean, isShowQuickReplyEmoji: Boolean) {
        val context = anchorView.context
        val navigationBarHeight = StatusBarUtil.getNavigationBarHeight(context)

        this.isOpenKeyboard = isOpenKeyboard
        
        var width = 0
        var height = 0
        
        // 处理faceKey显示逻辑
        if (faceIndex != -1) {
            // The as? cast yields null for a missing key or another FaceBean kind. Nothing is then
            // displayed, and width and height stay 0, so the container is later sized 0×0.
            val gifface: FaceBean.Gifface? = EmojiUtil.getFaceMap()[faceIndex] as? FaceBean.Gifface
            if (gifface != null) {
                // Each side is at least 40dp before conversion. For example, a 32×64 face becomes
                // 40×64dp.
                val minSize = 40
                width = DensityUtil.dp2px(
                    context,
                    kotlin.math.max(
                        gifface.getWidth().toDouble(),
                        minSize.toDouble()
                    ).toInt()
                )
                height = DensityUtil.dp2px(
                    context,
                    kotlin.math.max(
                        gifface.getHeight().toDouble(),
                        minSize.toDouble()
                    ).toInt()
                )
                copyBitmapImageView.visibility = View.VISIBLE
                val layoutParams = copyBitmapImageView.layoutParams
                layoutParams.width = width
                layoutParams.height = height
                copyBitmapImageView.layoutParams = layoutParams

                // A face with a superAnimationPath is played through FaceManager by file name;
                // otherwise its file is loaded as a GIF with the application context.
                if (!TextUtils.isEmpty(gifface.superAnimationPath)) {
                    FaceManager.getSuperAnimation(
                        gifface.fileName,
                        copyBitmapImageView,
                        false
                    )
                } else {
                    FastImageUtils.displayImageWithGif(
                        App.getInstance().applicationContext,
                        gifface.fileName,
                        copyBitmapImageView,
                        false
                    )
                }

                // 为表情消息添加悬浮层
                addOverlayView(messageInfo, copyBitmapImageView)
            }
        } else {
            // 文本消息处理逻辑
            messageInfo?.let { messageInfo ->
                if (messageInfo.v2TIMMessage.message.originalMessageType == 0
                    && messageInfo is TextMessageBean) {
                    try {
                        val content = messageInfo.content
                        val animation = FaceManager.getTextEmojiAnimation(content, copyBitmapImageView, 1)
                        if (TextUtils.isEmpty(animation)) {
                            setBitmap()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        setBitmap()
                    }
                } else {
                    setBitmap()
                }
            } ?: { setBitmap() }
        }
        // Hides or shows the recent strip and myEmojiContainer together, following the
        // isShowQuickReplyEmoji argument.
        if (!isShowQuickReplyEmoji) {
            clSticker.visibility = View.GONE
            myEmojiContainer.visibility = View.GONE
        } else {
            clSticker.visibility = View.VISIBLE
            myEmojiContainer.visibility = View.VISIBLE
        }

        // 初始化 RecyclerView（最近表情 5 列，全部表情 6 列）
        val gridLayoutManager = GridLayoutManager(context, 5)
        val gridLayoutManager_emoji = GridLayoutManager(context, 6)
        rvRecent.layoutManager = gridLayoutManager
        rvSticker.layoutManager = gridLayoutManager_emoji
        
        // 立即设置最近使用的emoji数据
        val myUserInfo = appViewModel.getMyUserInfo()
        // Loads up to 5 recent emoji for the signed-in user, using "" as the key when there is no
        // user info.
        val stockerList = RecentEmojiManager.getRecentQuickReplyEmoji(myUserInfo?.steadyWorkUserId  ?: "", 5)
        stickerAdapter.setList(stockerList)

        rvRecent.adapter = stickerAdapter
        rvSticker.adapter = allStickerAdapter
        recyclerView.adapter = adapter

        // Fewer than 4 actions form a single row with one column each and an estimated height of
        // 349. Font scale above 1 gives 3 columns with 349 plus 221 for each row after the first.
        // Otherwise the grid has 4 columns and 560. For example, 7 actions at scale 1.2 give 349 +
        // 2×221 = 791, and at density 2.75 that becomes 725px.
        val actionLayoutManager = if (chatPopMenuActionList.size < 4) {
            popMenuHeight = 349
            GridLayoutManager(context, chatPopMenuActionList.size)
        } else {
            if (FontScaleManager.currentFontScale(context) > 1) {
                popMenuHeight = 349
                if (chatPopMenuActionList.size > 3) {
                    // The row count is computed as ceil(n/3) − 1. For example, 6 actions give 6/3
                    // − 1 = 1 extra row and 7 give 2.
                    popMenuHeight += 221 * if (chatPopMenuActionList.size % 3 > 0) chatPopMenuActionList.size / 3 else chatPopMenuActionList.size / 3 - 1
                }
                GridLayoutManager(context, 3)
            } else {
                popMenuHeight = 560
                // 默认列数
                GridLayoutManager(context, 4)
            }
        }
        // The estimates above are pixels of a 3x screen: this screen's density scales them.
        popMenuHeight = (popMenuHeight * context.resources.displayMetrics.density / 3).toInt()
        recyclerView.layoutManager = actionLayoutManager

        // 如果有faceKay，需要使用表情的实际尺寸而不是anchorView的尺寸
        val frameLayoutWidth: Float
        val frameLayoutHeight: Float
        // Face messages size the container from the face's px size computed above. All others copy
        // the anchor's laid-out width and height.
        if (faceIndex != -1) {
            // faceKay模式下，使用表情的实际尺寸
            frameLayoutWidth = width.toFloat()
            frameLayoutHeight = height.toFloat()
        } else {
            // 普通模式下，使用anchorView的尺寸
            frameLayoutWidth = anchorView.width.toFloat()
            frameLayoutHeight = anchorView.height.toFloat()
        }

        val fmLayoutParams = flMsgContainer.layoutParams
        fmLayoutParams.height = frameLayoutHeight.toInt()
        fmLayoutParams.width = frameLayoutWidth.toInt()

        val msgContainerWidth = fmLayoutParams.width

        val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
        // 计算锚点在宿主窗口中的坐标与窗口尺寸
        val anchor = ChatPopLayoutUtil.anchorInHostWindow(anchorView, statusBarHeight)
        val absX = anchor.x
        val absY = anchor.y
        val windowWidth = anchor.windowWidth
        val windowHeight = anchor.windowHeight

        val constraintSet = ConstraintSet()
        constraintSet.clone(clRootLayout)

        val fmRollLayoutParams = flMsgContainer.layoutParams as ConstraintLayout.LayoutParams

        // 锚点位置较低时，更多表情不向下展开
        if ((absY - stateBarHeight) > DensityUtil.dp2px(context,400)){
            moreEmojiDown = false
        }

        // Compares the bubble's centre with the window's centre. Right of centre, the bubble, grid
        // and stickers align to the right edge with a right margin of windowWidth − (absX +
        // width). For example, absX 600, width 300 and window 1080 give 1500 > 1080 and a right
        // margin of 180.
        if (absX * 2 + frameLayoutWidth > windowWidth) {
            constraintSet.connect(R.id.chat_pop_menu_content_view, ConstraintSet.RIGHT, R.id.flMsgContainer, ConstraintSet.RIGHT)
            constraintSet.connect(R.id.flMsgContainer, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            constraintSet.connect(R.id.cl_sticker, ConstraintSet.RIGHT, R.id.flMsgContainer, ConstraintSet.RIGHT)

            // Checks whether the bubble, 120dp above, 45dp for the sticker row and the menu height
            // all fit in the window. If not, the layout switches to scroll mode.
            if (frameLayoutHeight + DensityUtil.dp2px(context,120) + DensityUtil.dp2px(context,45)+popMenuHeight + stateBarHeight < windowHeight) {
                // 没有完全显示的情况下，向上平移显示
                if (absY -stateBarHeight > DensityUtil.dp2px(context,120)) {

                    if (windowHeight.toFloat() - (absY + frameLayoutHeight + popMenuHeight - stateBarHeight + navigationBarHeight) > DensityUtil.dp2px(context,45)) {
                        constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        constraintSet.applyTo(clRootLayout)
                        // Margins are set after applyTo on the same LayoutParams object, so the
                        // constraints and the offsets take effect together in the next layout.
                        fmRollLayoutParams.setMargins(0, absY, windowWidth - (absX + msgContainerWidth), 0)
                    } else {
                        needUpTranslate = true
                        constraintSet.connect(R.id.flMsgContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        constraintSet.applyTo(clRootLayout)
                        fmRollLayoutParams.setMargins(0, 0, windowWidth - (absX + msgContainerWidth), popMenuHeight + DensityUtil.dp2px(context,45) + navigationBarHeight)
                    }

                } else {
                    // Anchors within 120dp of the top are placed at a top margin of 120dp; the
                    // posted animation then starts the bubble back at its original height.
                    needDownTranslate = true
                    // 没有完全显示的情况下，向下平移显示

                    constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.applyTo(clRootLayout)
                    fmRollLayoutParams.setMargins(0, DensityUtil.dp2px(context,120) + stateBarHeight, windowWidth - (absX + msgContainerWidth), 0)
                }
            } else {
                // The bubble is constrained to both parent edges and offset by margins. The
                // sticker strip and myEmojiContainer are moved into rootCl and placed above the
                // bubble, and popScrollView is scrolled to the bottom later.
                needScroll = true
                constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(R.id.flMsgContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.applyTo(clRootLayout)

                // 将 clSticker 从原 parent 移除并加到 rootCl，以便使用 parent 的约束
                (clSticker.parent as ViewGroup).removeViewInLayout(clSticker)
                rootCl.addView(clSticker)
                (myEmojiContainer.parent as ViewGroup).removeViewInLayout(myEmojiContainer)
                rootCl.addView(myEmojiContainer)

                // 使用新约束：贴纸在整个父布局顶部，myEmojiContainer 锚点 B 为贴纸顶部
                val emojiSet = ConstraintSet()
                emojiSet.clone(rootCl)

                // 设置贴纸位置：顶部，靠右
                emojiSet.connect(R.id.cl_sticker, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                emojiSet.connect(R.id.cl_sticker, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                // Off the bubble it sat over, which is no longer its sibling.
                emojiSet.clear(R.id.cl_sticker, ConstraintSet.BOTTOM)

                // myEmojiContainer: 右侧对齐贴纸，底部对齐贴纸顶部
                emojiSet.connect(R.id.myEmojiContainer, ConstraintSet.RIGHT, R.id.cl_sticker, ConstraintSet.RIGHT)
                emojiSet.connect(R.id.myEmojiContainer, ConstraintSet.BOTTOM, R.id.cl_sticker, ConstraintSet.TOP)

                emojiSet.applyTo(rootCl)

                // 设置margin
                val stickerLp = clSticker.layoutParams as ConstraintLayout.LayoutParams
                stickerLp.setMargins(0, DensityUtil.dp2px(context,120), windowWidth - (absX + msgContainerWidth), 0)

                // The top margin is 120dp + 8dp (plus stateBarHeight) so the bubble clears the
                // sticker strip; the bottom margin reserves the menu height plus 45dp.
                fmRollLayoutParams.setMargins(
                    0, DensityUtil.dp2px(context,120) + stateBarHeight + DensityUtil.dp2px(context,8),
                    windowWidth - (absX + msgContainerWidth),
                    popMenuHeight+ DensityUtil.dp2px(context,45) // 给 RecyclerView 预留 myEmojiContainer + moreSticker 的空间
                )
            }
        } else {
            // Left half of the window: the same four placements as the right-side branch, but
            // aligned to the left edge with absX as the left margin.
            constraintSet.connect(R.id.chat_pop_menu_content_view, ConstraintSet.LEFT, R.id.flMsgContainer, ConstraintSet.LEFT)
            constraintSet.connect(R.id.flMsgContainer, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            constraintSet.connect(R.id.cl_sticker, ConstraintSet.LEFT, R.id.flMsgContainer, ConstraintSet.LEFT)

            if (frameLayoutHeight + DensityUtil.dp2px(context,120) + DensityUtil.dp2px(context,45) + popMenuHeight + stateBarHeight < windowHeight) {

                // 没有完全显示的情况下，向上平移显示
                if (absY -stateBarHeight > DensityUtil.dp2px(context,120)) {
                    if (windowHeight.toFloat() - (absY + frameLayoutHeight + popMenuHeight - stateBarHeight + navigationBarHeight) > DensityUtil.dp2px(context,45)) {
                        constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        constraintSet.applyTo(clRootLayout)
                        fmRollLayoutParams.setMargins(absX, absY, 0, 0)
                    } else {
                        needUpTranslate = true
                        constraintSet.connect(R.id.flMsgContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        constraintSet.applyTo(clRootLayout)
                        fmRollLayoutParams.setMargins(
                            absX,
                            0,
                            0,
                            popMenuHeight + DensityUtil.dp2px(context,45) + navigationBarHeight
                        )
                    }

                } else {
                    needDownTranslate = true
                    constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.applyTo(clRootLayout)
                    fmRollLayoutParams.setMargins(absX, DensityUtil.dp2px(context,120) + stateBarHeight, 0, 0)
                }
            } else {
                needScroll = true
                constraintSet.connect(R.id.flMsgContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(R.id.flMsgContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.applyTo(clRootLayout)

                // 将 clSticker 从原 parent 移除并加到 rootCl，以便使用 parent 的约束
                (clSticker.parent as ViewGroup).removeViewInLayout(clSticker)
                rootCl.addView(clSticker)
                (myEmojiContainer.parent as ViewGroup).removeViewInLayout(myEmojiContainer)
                rootCl.addView(myEmojiContainer)

                // 使用新约束：贴纸在整个父布局顶部，myEmojiContainer 锚点 B 为贴纸顶部
                val emojiSet = ConstraintSet()
                emojiSet.clone(rootCl)

                // 设置贴纸位置：顶部，靠左
                emojiSet.connect(R.id.cl_sticker, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                emojiSet.connect(R.id.cl_sticker, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                // Off the bubble it sat over, which is no longer its sibling.
                emojiSet.clear(R.id.cl_sticker, ConstraintSet.BOTTOM)

                // myEmojiContainer: 左侧对齐贴纸，底部对齐贴纸顶部
                emojiSet.connect(R.id.myEmojiContainer, ConstraintSet.LEFT, R.id.cl_sticker, ConstraintSet.LEFT)
                emojiSet.connect(R.id.myEmojiContainer, ConstraintSet.BOTTOM, R.id.cl_sticker, ConstraintSet.TOP)

                emojiSet.applyTo(rootCl)

                // 设置margin
                val stickerLp = clSticker.layoutParams as ConstraintLayout.LayoutParams
                // Mirrors the right-hand case: the sticker strip sits 120dp from the top at the
                // anchor's x.
                stickerLp.setMargins(absX, DensityUtil.dp2px(context,120), 0, 0)

                fmRollLayoutParams.setMargins(
                    absX,
                    DensityUtil.dp2px(context,120) + stateBarHeight + DensityUtil.dp2px(context,8),
                    0,
                    popMenuHeight + DensityUtil.dp2px(context,45) // 给 RecyclerView 预留 myEmojiContainer + moreSticker 的空间
                )
            }
        }

        // Anchors tagged "emoji" and non-ViewGroup anchors never get text clones. Otherwise the
        // anchor's text views are cloned into the bubble unless the message is someone else's
        // pending self-destruct message, which stays masked.
        if (anchorView is ViewGroup && (anchorView as ViewGroup).tag != "emoji") {
            messageInfo?.let { it ->
                if (it.msgType == 11 && it.msgType == 28 || it.isSelf || it.selfDestruct <= 0 || it.endTime != 0L) {
                    val item = ChatPopUtil.cloneTextViewToNewGroup(anchorView as ViewGroup)
                    item?.let {
                        flMsgContainer.addView(it)
                    }
                }
            } ?: {
                ChatPopUtil.cloneTextViewToNewGroup(anchorView as ViewGroup)?.let {
                    flMsgContainer.addView(it)
                }
            }
        }


        val rotateUpAnimation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateUpAnimation.fillAfter = true
        rotateUpAnimation.duration = 200
        rotateUpAnimation.interpolator = DecelerateInterpolator()

        val rotateDownAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateDownAnimation.fillAfter = true
        rotateDownAnimation.duration = 200
        rotateDownAnimation.interpolator = DecelerateInterpolator()

        // Grows the action grid from 70% to full size around its centre with an overshoot over
        // 250ms; it plays only when the bubble stays in place.
        val scaleAnimation = ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.fillAfter = true
        scaleAnimation.duration = 250
        scaleAnimation.interpolator = OvershootInterpolator()

        // The first tap expands the panel. It highlights the recent strip, re-anchors cl_sticker
        // 65dp into the bubble top when moreEmojiDown is true, and widens recents to 6 columns or
        // hides them if there are none. It then loads the full list and hides moreSticker and the
        // action grid.
        moreSticker.setOnClickListener{
            if (!moreStickerOpen){

                // focus 背景
                rvRecent.setBackground(context.getDrawable(R.drawable.bg_eef2f8_20))


                if (moreEmojiDown){
                    val c = ConstraintSet()
                    c.clone(clRootLayout)
                    c.connect(R.id.cl_sticker,ConstraintSet.TOP, R.id.flMsgContainer, ConstraintSet.TOP)
                    // The negative margin pulls the sticker panel's top 65dp above the bubble's
                    // top edge; clearing BOTTOM lets the panel extend downward with its content.
                    c.setMargin(R.id.cl_sticker, ConstraintSet.TOP, DensityUtil.dp2px(context, -65))
                    c.clear(R.id.cl_sticker, ConstraintSet.BOTTOM)
                    c.applyTo(clRootLayout)
                }


                // 清理所有动画
                moreSticker.clearAnimation()
                recyclerView.clearAnimation()
                rvRecent.clearAnimation()

                // getRecentEmoji is used only for the empty check; the displayed items come from
                // getRecentQuickReplyEmoji capped at 6.
                if (RecentEmojiManager.getRecentEmoji(appViewModel.getMyUserInfo()?.steadyWorkUserId  ?: "").isEmpty()){
                    rvRecent.visibility = View.GONE
                }else {
                    // 更新RecyclerView布局
                    (rvRecent.layoutManager as? GridLayoutManager)?.spanCount = 6
                    val recentEmoji = RecentEmojiManager.getRecentQuickReplyEmoji(appViewModel.getMyUserInfo()?.steadyWorkUserId  ?: "", 6)
                    stickerAdapter.setList(recentEmoji)
                }

                // 刷新表情数据，确保是最新的
                allStickerAdapter.setList(steadyEmojiList)
                moreSticker.visibility = View.GONE
                recyclerView.visibility = View.GONE
            }

            moreStickerOpen = !moreStickerOpen
        }


        // When the bubble is being moved, the grid instead shares the translate animation below,
        // so the scale-in is skipped.
        if (!(needScroll || needDownTranslate || needUpTranslate)){
            recyclerView.startAnimation(scaleAnimation)
        }

        // Taps that reach the root dismiss the dialog; children with their own click listeners
        // consume taps first.
        clRootLayout.setOnClickListener {
            dismiss()
        }


        // Posted so it runs after the new constraints have been laid out. It scrolls to the
        // bottom, then animates the bubble, grid and triangle from an offset back to their
        // laid-out spot.
        if (needScroll) {
            popScrollView.post{
                popScrollView.fullScroll(View.FOCUS_DOWN)

                // This is how far the original bubble bottom plus menu and 45dp overruns the
                // window. For example, absY 1800, height 300, window 2340, menu 560 and 45dp = 124
                // give 444, so the views start 444px lower.
                val translate = ((absY + frameLayoutHeight - windowHeight + popMenuHeight + DensityUtil.dp2px(context, 45) - stateBarHeight).toFloat())

                val translateAnimation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.ABSOLUTE, translate,
                    Animation.RELATIVE_TO_SELF, 0f
                )
                // fillAfter keeps the final 0 offset. One Animation instance drives several views,
                // so they move in step.
                translateAnimation.fillAfter = true
                translateAnimation.duration = 250
                translateAnimation.interpolator = LinearInterpolator()
                translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        flMsgContainer.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                flMsgContainer.startAnimation(translateAnimation)
                recyclerView.startAnimation(translateAnimation)
                setTriangleAnimation(translateAnimation)
            }

        }else {
            // In-place layouts show the bubble at once. Moved layouts show it when their animation
            // ends, or at the else branch further down.
            if (!(needUpTranslate || needDownTranslate)){
                flMsgContainer.visibility = View.VISIBLE
            }
        }

        if (needUpTranslate || needDownTranslate){
            flMsgContainer.post {
                val translateAnimation : Animation
                if (needUpTranslate){
                    // The up-translate starts the bubble at the overrun distance below its pinned
                    // spot, using the same formula as scroll mode, so it slides up from where the
                    // message was.
                    val translate = ((absY + frameLayoutHeight - windowHeight + popMenuHeight + DensityUtil.dp2px(context, 45) - stateBarHeight).toFloat())
                    translateAnimation = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.ABSOLUTE, translate,
                        Animation.RELATIVE_TO_SELF, 0f
                    )

                } else  {
                    // The down-translate starts the bubble above its 120dp placement by the gap to
                    // absY. For example, 120dp = 330 and absY = 200 give −130, so it slides down
                    // 130px.
                    val translate = -((abs((DensityUtil.dp2px(context,120) + stateBarHeight - absY).toFloat())))
                    translateAnimation = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.ABSOLUTE, translate,
                        Animation.RELATIVE_TO_SELF, 0f
                    )
                }
                translateAnimation.fillAfter = true
                translateAnimation.duration = 200
                translateAnimation.interpolator = LinearInterpolator()
                translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        flMsgContainer.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                flMsgContainer.startAnimation(translateAnimation)
                recyclerView.startAnimation(translateAnimation)
                // Unlike scroll mode, the sticker strip and myEmojiContainer also follow the
                // bubble here, since they stay positioned relative to it.
                clSticker.startAnimation(translateAnimation)
                myEmojiContainer.startAnimation(translateAnimation)
                setTriangleAnimation(translateAnimation)
            }


        } else {
            flMsgContainer.visibility = View.VISIBLE
        }

        // 为了防止点击myEmojiContainer后，clRootLayout的点击事件穿透，造成dismiss导致toast发不出来的情况
        myEmojiContainer.setOnClickListener { }

        if (quickEmojiIndex != 0) {
            // Finds the resource bean with this index and shows its drawable. With no match, the
            // drawable lookup is made with a null key.
            val emojiBean = FaceManager.getEmojiResourceBeanHashMap().values.find { it.index == quickEmojiIndex }
            val drawable = FaceManager.getEmojiDrawableHashMap().get(emojiBean?.key)
            myEmojiContainer.setImageDrawable(drawable)
        }

    }


    // 最近使用表情的Adapter，直接处理Drawable资源
    inner class StickerAdapter : RecyclerView.Adapter<StickerAdapter.StickerItemViewHolder>() {
        private val mList = mutableListOf<EmojiResourceBean>()

        /**
         * Replaces the content and triggers a full rebind, which in turn re-reads the recent list
         * for every visible cell.
         */
        fun setList(list: List<EmojiResourceBean>) {
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        }

        fun addList(list: List<EmojiResourceBean>) {
            mList.addAll(list)
            notifyItemRangeInserted(5, 5)
        }

        fun removeList(list: List<EmojiResourceBean>) {
            mList.removeAll(list)
            notifyItemRangeRemoved(5, 5)
        }

        override fun getItemCount(): Int = mList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_pop_sticker_item_layout, parent, false)
            return StickerItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: StickerItemViewHolder, position: Int) {
            val emojiBean = mList[position]
            val recentEmoji = RecentEmojiManager.getRecentQuickReplyEmoji(appViewModel.getMyUserInfo()?.steadyWorkUserId  ?: "", 6)
            val drawable = FaceManager.getEmojiDrawableHashMap().get(recentEmoji[position].key)
            holder.stickerImage.setImageDrawable(drawable)
            holder.itemView.setOnClickListener {
                myEmojiContainer.setImageName(emojiBean.fileName)
                dismiss()
                // The dialog is dismissed first, then the host is told the index, and finally the
                // emoji is moved to the front of the recents.
                mEmojiClickListener?.onClick(isOpenKeyboard, recentEmoji[position].index)
                // 添加到最近使用的emoji
                RecentEmojiManager.addRecentEmoji(appViewModel.getMyUserInfo()?.steadyWorkUserId  ?: "", recentEmoji[position])
            }
        }

        inner class StickerItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val stickerImage: FastImageView = view.findViewById(R.id.stickerImage)
        }
    }

    /**
     * Full emoji grid. Unlike the recent strip, the drawable, file name and index all come from
     * its own mList entry.
     */
    inner class AllStickerAdapter : RecyclerView.Adapter<AllStickerAdapter.StickerItemViewHolder>() {
        private val mList = mutableListOf<EmojiResourceBean>()

        fun setList(list: List<EmojiResourceBean>) {
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        }

        fun addList(list: List<EmojiResourceBean>) {
            mList.addAll(list)
            notifyItemRangeInserted(5, 5)
        }

        fun removeList(list: List<EmojiResourceBean>) {
            mList.removeAll(list)
            notifyItemRangeRemoved(5, 5)
        }

        override fun getItemCount(): Int = mList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_pop_sticker_item_layout, parent, false)
            return StickerItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: StickerItemViewHolder, position: Int) {
            val emojiBean = mList[position]
            val fileName = emojiBean.fileName
            val drawable = FaceManager.getEmojiDrawableHashMap().get(emojiBean.key)
            holder.stickerImage.setImageDrawable(drawable)
            holder.itemView.setOnClickListener {
                myEmojiContainer.setImageName(fileName)
                dismiss()
                // Same order as the recent strip: dismiss, then callback, then record the emoji as
                // recent for the current user, or under "" when there is none.
                mEmojiClickListener?.onClick(isOpenKeyboard, emojiBean.index)
                // 添加到最近使用的emoji
                RecentEmojiManager.addRecentEmoji(appViewModel.getMyUserInfo()?.steadyWorkUserId  ?: "", emojiBean)
            }
        }

        inner class StickerItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val stickerImage: FastImageView = view.findViewById(R.id.stickerImage)
        }
    }

    /**
     * Created as part of the fragment's construction; show attaches it to the action grid, whose
     * items come straight from chatPopMenuActionList.
     */
    private val adapter = MenuAdapter()

    inner class MenuAdapter : RecyclerView.Adapter<MenuAdapter.MenuItemViewHolder>() {
        override fun getItemCount(): Int {
            return chatPopMenuActionList.size
        }

        public override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MenuItemViewHolder {
            // The item is inflated without a parent, so the XML root's layout_* attributes are not
            // applied to it.
            return MenuItemViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.chat_pop_menu_item_layout, null))
        }

        public override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
            val action = chatPopMenuActionList[position]
            holder.title.text = action.actionName
            holder.icon.setImageName(action.actionIcon)
            holder.itemView.setOnClickListener {
                // Dismisses before calling the action, so the action's handler runs after the
                // dialog has closed.
                dismiss()
                action.actionClickListener?.onClick(isOpenKeyboard)
            }
        }

        inner class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView
            val icon: FastImageView
            private val llRoot: LinearLayout

            init {
                title = itemView.findViewById(R.id.menu_title)
                icon = itemView.findViewById(R.id.menu_icon)
                llRoot = itemView.findViewById(R.id.ll_root)

                // Under enlarged fonts each cell is 80dp instead of 67dp. The params object is
                // mutated in place before the item's first layout, so no reassignment is needed.
                val params = llRoot.layoutParams
                params.width = if (FontScaleManager.currentFontScale(itemView.context) > 1) {
                    DensityUtil.dp2px(itemView.context,80)
                } else {
                    DensityUtil.dp2px(itemView.context,67)
                }
            }
        }
    }
}
