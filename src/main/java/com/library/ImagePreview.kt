package com.library

import android.app.Activity
import android.content.Context
import android.view.View
import com.android.steadywork.R
import com.library.bean.ImageInfo
import java.lang.ref.WeakReference

/**
 * 图片预览的配置与入口：调用方设置图片列表和起始位置后 start() 打开 [ImagePreviewActivity1]。
 * One shared instance; the activity reads it while it is open and calls reset() when it closes.
 */
class ImagePreview private constructor() {

    companion object {
        private val instance = ImagePreview()

        @JvmStatic
        fun getInstance(): ImagePreview = instance
    }

    /**
     * How the preview loads a picture: thumbnail first, then the original on demand.
     */
    enum class LoadStrategy { Default, AlwaysThumb, AlwaysOrigin }

    interface OnDownloadClickListener {
        fun onClick(activity: Activity, view: View?, position: Int)

        /** True when the listener saves the picture itself, so the preview does not. */
        fun isInterceptDownload(): Boolean
    }

    interface OnPageChangeListener {
        fun onPageSelected(position: Int)
    }

    private var contextRef: WeakReference<Context>? = null

    @JvmField
    var imageInfoList: MutableList<ImageInfo> = mutableListOf()

    @JvmField
    var index = 0

    @JvmField
    var transitionName: String? = null

    @JvmField
    var transitionView: View? = null

    @JvmField
    var previewLayoutId = R.layout.sh_layout_preview

    @JvmField
    var downloadClickListener: OnDownloadClickListener? = null

    @JvmField
    var pageChangeListener: OnPageChangeListener? = null

    /** Pictures of a chat message, which offer the message menu. */
    @JvmField
    var isFromChat = false

    /** Shows how many people read the message the picture came from. */
    @JvmField
    var isShowReadList = false

    @JvmField
    var loadStrategy = LoadStrategy.Default

    /** Whether the preview menu offers editing the picture (on by default). */
    @JvmField
    var isShowEditButton = true

    /** Whether the preview menu offers jumping to the picture's message in the chat (on by default). */
    @JvmField
    var isShowMessageLocation = true

    private var enableDragClose = false
    private var errorPlaceHolder = R.drawable.load_image_fail
    private var zoomTransitionDuration = 200

    fun with(context: Context): ImagePreview = apply { contextRef = WeakReference(context) }

    fun setIndex(index: Int): ImagePreview = apply { this.index = index }

    fun setImageInfoList(list: List<ImageInfo>): ImagePreview = apply { imageInfoList = list.toMutableList() }

    /**
     * Pictures given only by address, downloaded for the user [myImUserId].
     */
    fun setImageList(urls: List<String>, myImUserId: String?): ImagePreview = apply {
        imageInfoList = urls.map { url ->
            ImageInfo().apply {
                imageUrl = url
                originUrl = url
                this.myImUserId = myImUserId ?: ""
            }
        }.toMutableList()
    }

    fun setLoadStrategy(strategy: LoadStrategy): ImagePreview = apply { loadStrategy = strategy }

    fun setErrorPlaceHolder(resId: Int): ImagePreview = apply { errorPlaceHolder = resId }

    fun setZoomTransitionDuration(duration: Int): ImagePreview = apply { zoomTransitionDuration = duration }

    fun setEnableDragClose(enable: Boolean): ImagePreview = apply { enableDragClose = enable }

    fun setShowEditButton(show: Boolean): ImagePreview = apply { isShowEditButton = show }

    fun setShowMessageLocation(show: Boolean): ImagePreview = apply { isShowMessageLocation = show }

    fun getErrorPlaceHolder(): Int = errorPlaceHolder

    fun getZoomTransitionDuration(): Int = zoomTransitionDuration

    fun isEnableDragClose(): Boolean = enableDragClose

    fun getMinScale(): Float = 1f

    fun getMediumScale(): Float = 3f

    fun getMaxScale(): Float = 5f

    /**
     * Opens the preview; an empty list opens nothing.
     */
    fun start() {
        val context = contextRef?.get() ?: return
        if (imageInfoList.isEmpty()) return
        index = index.coerceIn(0, imageInfoList.size - 1)
        ImagePreviewActivity1.start(context)
    }

    /**
     * Back to the defaults once the preview closes.
     */
    fun reset() {
        contextRef = null
        imageInfoList = mutableListOf()
        index = 0
        transitionName = null
        transitionView = null
        previewLayoutId = R.layout.sh_layout_preview
        downloadClickListener = null
        pageChangeListener = null
        isFromChat = false
        isShowReadList = false
        loadStrategy = LoadStrategy.Default
        isShowEditButton = true
        isShowMessageLocation = true
        enableDragClose = false
        errorPlaceHolder = R.drawable.load_image_fail
        zoomTransitionDuration = 200
    }
}
