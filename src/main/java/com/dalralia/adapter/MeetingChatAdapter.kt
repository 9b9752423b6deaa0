/*
 * Binds meeting chat messages into a RecyclerView list, with separate layouts for text, image and
 * mixed text-and-image messages, each split by whether the sender is the local user. convert picks
 * the layout through viewTypeOf and sets the sender name, time and send status. For images it
 * sizes the view, then either loads an existing local file through Glide or starts a download.
 * Download codes, progress and paths are written back into the raw message beans, and state
 * updates are posted to the image view and reapplied only while that view still holds the same raw
 * message as its keyed tag. A shared set of target paths allows one download per path, and
 * onImageDownloaded tells the owner about each image file that becomes available.
 */
package com.dalralia.adapter

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.model.MeetingChatElement
import com.dalralia.data.model.MeetingChatMessage
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.AttachmentTextMessageHolder
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ImageMessageHolder
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import app.support.NightModeHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Single-adapter chat list whose default layout is the text bubble from another sender; every
 * other layout is chosen per item in onCreateDefViewHolder.
 */
class MeetingChatAdapter :
    BaseQuickAdapter<MeetingChatMessage, BaseViewHolder>(R.layout.item_meeting_chat_text_other) {

    /**
     * Formats message times as 24-hour hours and minutes in the device locale.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Receives the message, the element index (-1 for a plain image message) and the local file
     * path, both when a file already exists at the generated path and after a download succeeds.
     */
    var onImageDownloaded: ((MeetingChatMessage, Int, String) -> Unit)? = null
    /**
     * Target paths with a download in progress; add returns false for a path already present, so a
     * second bind of the same image does not start a second download. It is synchronized because
     * download callbacks also remove entries.
     */
    private val downloadingPaths = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * A position with no item falls back to the plain text layout from another sender.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = getItemOrNull(position) ?: return VT_TEXT_OTHER
        return viewTypeOf(item)
    }

    /**
     * Message type is checked before the sender, so type 2 always gives a mixed layout and type 1
     * an image layout whatever else is set; any other type is shown as text.
     */
    private fun viewTypeOf(item: MeetingChatMessage): Int {
        return when {
            item.type == 2 && item.isSelf -> VT_MIXED_SELF
            item.type == 2 -> VT_MIXED_OTHER
            item.type == 1 && item.isSelf -> VT_IMAGE_SELF
            item.type == 1 -> VT_IMAGE_OTHER
            item.isSelf -> VT_TEXT_SELF
            else -> VT_TEXT_OTHER
        }
    }

    /**
     * Maps each view type to its layout, and an unknown type gets the default text layout, so each
     * VT constant must have a branch here or it renders as plain text.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId = when (viewType) {
            VT_TEXT_SELF -> R.layout.item_meeting_chat_text_self
            VT_IMAGE_OTHER -> R.layout.item_meeting_chat_image_other
            VT_IMAGE_SELF -> R.layout.item_meeting_chat_image_self
            VT_MIXED_OTHER -> R.layout.item_meeting_chat_mixed_other
            VT_MIXED_SELF -> R.layout.item_meeting_chat_mixed_self
            else -> R.layout.item_meeting_chat_text_other
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return createBaseViewHolder(view)
    }

    /**
     * The view type is derived again from the item rather than read from the holder, so it matches
     * the layout chosen in onCreateDefViewHolder only as long as viewTypeOf stays the single
     * source of both.
     */
    override fun convert(holder: BaseViewHolder, item: MeetingChatMessage) {
        // A time of zero or less gives an empty string rather than formatting the epoch.
        val timeText = if (item.timeMillis > 0L) timeFormat.format(Date(item.timeMillis)) else ""
        bindStatus(holder, item)
        when (viewTypeOf(item)) {
            VT_TEXT_SELF, VT_TEXT_OTHER -> {
                // Only layouts for other senders show a name, so self layouts are not expected to
                // contain tvName.
                if (!item.isSelf) holder.setText(R.id.tvName, item.senderName)
                holder.setText(R.id.tvTime, timeText)
                val contentView = holder.getView<TextView>(R.id.tvContent)
                // Renders the text with emoji handling, capped to the width from contentMaxWidth.
                FaceManager.handlerEmojiText(
                    contentView,
                    item.content,
                    false,
                    0,
                    contentMaxWidth(contentView),
                    holder.getView(R.id.tvTime),
                    false,
                    "",
                    false,
                    true
                )
            }
            VT_IMAGE_SELF, VT_IMAGE_OTHER -> {
                if (!item.isSelf) holder.setText(R.id.tvName, item.senderName)
                holder.setText(R.id.tvTime, timeText)
                val imageView = holder.getView<ImageView>(R.id.ivImage)
                // The image size must be applied before bindImage, because loadLocalImage resizes
                // the Glide request to these layout params.
                applyChatViewImageSize(
                    view = imageView,
                    width = item.imageWidth,
                    height = item.imageHeight,
                    attachmentMinSize = ImageMessageHolder.DEFAULT_MIN_SIZE
                )
                // The bubble copies the image view's computed width and height so the bubble wraps
                // the image exactly.
                val bubble = holder.getView<View>(R.id.bubbleLayout)
                val bubbleParams = bubble.layoutParams
                bubbleParams.width = imageView.layoutParams.width
                bubbleParams.height = imageView.layoutParams.height
                bubble.layoutParams = bubbleParams
                // The raw message is stored under the ivImage key so that posted state updates can
                // check that this recycled view still shows the same message.
                imageView.setTag(R.id.ivImage, item.raw)
                imageView.background = TUIChatUtils.getGradientDrawable(
                    imageView.context,
                    true,
                    ImageMessageHolder.DEFAULT_RADIUS,
                    true
                )
                // One shared provider is used for all image views, so the identity check skips
                // reassigning it and resetting clipping on every bind.
                if (imageView.outlineProvider !== IMAGE_OUTLINE_PROVIDER) {
                    imageView.outlineProvider = IMAGE_OUTLINE_PROVIDER
                    imageView.clipToOutline = true
                }
                bindImage(imageView, item, null)
                // A raw object that is not an ImageMessageBean passes null, which leaves an empty
                // path and code 0 and so shows the error icon.
                bindPlainImageState(imageView, item.raw as? ImageMessageBean)
            }
            else -> {
                bindMixed(holder, item, timeText)
            }
        }
    }

    /**
     * Cancels any Glide request on the view found by the ivImage id so a late load cannot land in
     * a reused row.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.findViewById<ImageView>(R.id.ivImage)?.let(GlideEngine::clear)
    }

    /**
     * Builds the mixed bubble from scratch on every bind: old cells are removed because the holder
     * may carry cells from a different message.
     */
    private fun bindMixed(holder: BaseViewHolder, item: MeetingChatMessage, timeText: String) {
        if (!item.isSelf) holder.setText(R.id.tvName, item.senderName)
        val container = holder.getView<LinearLayout>(R.id.llElements)
        val bottomTimeView = holder.getView<TextView>(R.id.tvTimeRow)
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        // On an empty element list lastIndex is -1, no cell is added, timeShownInline stays false
        // and the bottom time row is shown.
        val lastIndex = item.elements.lastIndex
        var timeShownInline = false
        item.elements.forEachIndexed { index, element ->
            when (element.type) {
                // Element type 1 becomes an image cell; every other type is treated as text.
                1 -> {
                    val imageCell = inflater.inflate(
                        R.layout.item_meeting_chat_mixed_image,
                        container,
                        false
                    )
                    val imageView = imageCell.findViewById<ImageView>(R.id.ivImage)
                    applyChatViewImageSize(
                        view = imageView,
                        width = element.imageWidth,
                        height = element.imageHeight,
                        attachmentMinSize = ImageMessageHolder.DEFAULT_ATTACHMENT_MIN_SIZE
                    )
                    // The cell takes the image's computed size before it is added, so the
                    // container lays it out at that size.
                    val imageCellParams = imageCell.layoutParams
                    imageCellParams.width = imageView.layoutParams.width
                    imageCellParams.height = imageView.layoutParams.height
                    imageCell.layoutParams = imageCellParams
                    container.addView(imageCell)
                    imageView.background = TUIChatUtils.getGradientDrawable(
                        imageView.context,
                        true,
                        ImageMessageHolder.DEFAULT_RADIUS,
                        false
                    )
                    // The keyed tag holds the whole raw message, which is what
                    // updateMixedImageState compares against, while the element index goes into
                    // the plain tag below.
                    imageView.setTag(R.id.ivImage, item.raw)
                    bindImage(imageView, item, element)
                    (item.raw as? AttachmentTextMessageBean)?.let {
                        // Only an AttachmentTextMessageBean has per-element image state; for any
                        // other raw object the overlay views are left as inflated.
                        bindMixedImageState(imageView, it, element.index)
                    }
                    imageView.setTag(element.index)
                    // The position is read at click time, not bind time, since rows can move; a
                    // holder no longer bound to a position ignores the click.
                    imageView.setOnClickListener { view ->
                        val position = holder.bindingAdapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            setOnItemChildClick(view, position)
                        }
                    }
                }
                else -> {
                    val textCell = inflater.inflate(
                        R.layout.item_meeting_chat_mixed_text,
                        container,
                        false
                    )
                    val contentView = textCell.findViewById<TextView>(R.id.tvContent)
                    val timeView = textCell.findViewById<TextView>(R.id.tvTime)
                    // The time is placed inside a text cell only when that cell is the last
                    // element, using the self or other colour.
                    val showInline = index == lastIndex
                    timeView.setTextColor(
                        if (item.isSelf) TIME_COLOR_SELF else TIME_COLOR_OTHER
                    )
                    timeView.text = if (showInline) timeText else ""
                    timeView.visibility = if (showInline) View.VISIBLE else View.GONE
                    container.addView(textCell)
                    val maxWidth = contentMaxWidth(contentView)
                    FaceManager.handlerEmojiText(
                        contentView,
                        element.text,
                        false,
                        0,
                        maxWidth,
                        if (showInline) timeView else null,
                        false,
                        "",
                        false,
                        true
                    )
                    // Every text cell overwrites this flag, so it ends true only when the last
                    // element is text. Example: [text, image] leaves it false and shows the bottom
                    // row; [image, text] sets it true and hides the row.
                    timeShownInline = showInline
                }
            }
        }
        bottomTimeView.text = timeText
        // The row time is hidden when the last element already shows it inline.
        bottomTimeView.visibility =
            if (timeShownInline) View.GONE else View.VISIBLE
    }

    /**
     * Resolves a local file for either a plain image message (element null) or one element of a
     * mixed message, then loads it or starts a download.
     */
    private fun bindImage(
        imageView: ImageView,
        item: MeetingChatMessage,
        element: MeetingChatElement?
    ) {
        val plainBean = if (element == null) item.raw as? ImageMessageBean else null
        val attachmentBean = if (element != null) item.raw as? AttachmentTextMessageBean else null
        // Path priority: for a mixed element, the origin or stored data path, else the element's
        // own path; for a plain image with bean entries, its local path if that file exists, else
        // the item path; otherwise the element or item path.
        val path = when {
            attachmentBean != null && element != null -> getMixedLocalPath(attachmentBean, element.index)
                .ifEmpty { element.imagePath }
            plainBean?.imageBeanList?.isNotEmpty() == true ->
                plainBean.localImagePath
                    .takeIf { localImagePath -> localImagePath.isNotEmpty() && File(localImagePath).isFile }
                    ?: item.imagePath
            element != null -> element.imagePath ?: item.imagePath
            else -> item.imagePath
        }
        // When the file exists, the bean is marked with code 0 and the path so the state overlay
        // later reports a loaded image.
        if (path.isNotEmpty() && File(path).isFile) {
            plainBean?.dataPath = path
            plainBean?.code = 0
            if (attachmentBean != null && element != null) {
                attachmentBean.setDataImagePath(element.index, path)
                attachmentBean.setImageCode(element.index, 0)
            }
            loadLocalImage(imageView, path)
        } else {
            // The view is cleared first so a recycled row does not keep showing the previous
            // message's picture while downloading.
            clearImage(imageView)
            if (element == null) downloadPlainImage(imageView, item)
            else downloadMixedImage(imageView, item, element)
        }
    }

    /**
     * Plain image overlay: the path checked depends on whether the bean has image entries, using
     * localImagePath when it does and dataPath when it does not.
     */
    private fun bindPlainImageState(
        imageView: ImageView,
        imageBean: ImageMessageBean?
    ) {
        val imageBeanList = imageBean?.imageBeanList
        val expiryDate = imageBean?.expiryDate.orEmpty()
        bindImageMetadata(
            imageView = imageView,
            imageBeanList = imageBeanList,
            expiryDate = expiryDate,
            isSelf = imageBean?.isSelf == true,
            showExpiryHint = imageBean != null && imageBean.status == 2 &&
                    !imageBean.isResourceExist
        )
        bindImageDownloadState(
            imageView = imageView,
            path = (if (imageBean != null) {
                if (imageBean.imageBeanList?.isNotEmpty() == true) {
                    imageBean.localImagePath
                } else {
                    imageBean.dataPath
                }
            } else {
                null
            }).orEmpty(),
            code = imageBean?.code ?: 0,
            progress = imageBean?.loadProgress ?: 0,
            isExpired = imageBean?.isImageIsExpire == true
        )
    }

    /**
     * Reads every overlay value for one element of a mixed message; expiry here comes from the
     * element's expire date rather than a stored flag.
     */
    private fun bindMixedImageState(
        imageView: ImageView,
        attachmentBean: AttachmentTextMessageBean,
        elementIndex: Int
    ) {
        val imageBeanList = attachmentBean.getImageBeanList(elementIndex)
        val expiryDate = attachmentBean.getImageExpireDate(elementIndex)
        bindImageMetadata(
            imageView = imageView,
            imageBeanList = imageBeanList,
            expiryDate = expiryDate,
            isSelf = attachmentBean.isSelf,
            showExpiryHint = attachmentBean.status == 2 &&
                    !attachmentBean.isResourceExist(elementIndex)
        )
        bindImageDownloadState(
            imageView = imageView,
            path = getMixedLocalPath(attachmentBean, elementIndex),
            code = attachmentBean.getImageCode(elementIndex),
            progress = attachmentBean.getLoadProgressMap(elementIndex),
            isExpired = FileExpiryUtil.isExpiry(attachmentBean.getImageExpireDate(elementIndex))
        )
    }

    /**
     * Finds the size label and expiry view as siblings in the image's parent, so each layout must
     * place them under the same parent as the image.
     */
    private fun bindImageMetadata(
        imageView: ImageView,
        imageBeanList: List<ImageMessageBean.ImageBean>?,
        expiryDate: String,
        isSelf: Boolean,
        showExpiryHint: Boolean
    ) {
        val rootView = imageView.parent as View
        val sizeView = rootView.findViewById<TextView>(R.id.tvImageSize)
        // Uses the size of the first bean entry with type 0 and ignores a size of zero or less,
        // which hides the label.
        val sizeBytes = imageBeanList
            ?.firstOrNull { imageBean -> imageBean.type == 0 }
            ?.size
            ?.takeIf { size -> size > 0 }
        val sizeText = sizeBytes?.let { size -> FileUtil.formatFileSize(size) }
        // Drops a ".00" fraction, e.g. "2.00 MB" becomes "2" + " MB" = "2 MB"; any other fraction
        // is kept as formatted.
        sizeView.text = if (sizeText != null && sizeText.contains(".00")) {
            sizeText.substringBefore('.') + sizeText.substringAfter(".00")
        } else {
            sizeText.orEmpty()
        }
        sizeView.visibility = if (sizeBytes != null) View.VISIBLE else View.GONE

        val expiryView = rootView.findViewById<FileExpiryView>(R.id.imageExpiryView)
        // The expiry hint shows only when the bean status is 2 and the resource is missing;
        // otherwise the view is hidden.
        if (showExpiryHint) {
            expiryView.setExpiryDate(expiryDate, isSelf, true, false)
        } else {
            expiryView.visibility = View.GONE
        }
    }

    private fun bindImageDownloadState(
        imageView: ImageView,
        path: String,
        code: Int,
        progress: Int,
        isExpired: Boolean
    ) {
        // Derives the error and progress overlays from the file on disk plus the stored code,
        // progress and expiry flag.
        val rootView = imageView.parent as View
        val errorView = rootView.findViewById<ImageView>(R.id.ivImageError)
        val progressView = rootView.findViewById<TextView>(R.id.tvImageProgress)
        val progressBackground = rootView.findViewById<View>(R.id.imageProgressBackground)
        val hasImage = path.isNotEmpty() && File(path).isFile
        // An error needs both no file and a code other than -1; code -1 with no file counts as a
        // download that has not finished.
        val isError = !hasImage && code != -1
        // Without a file, the progress view shows on error only when expired, and otherwise
        // whenever progress is not 100. Example: code -1, progress 40 shows "40%"; code 1 and
        // expired shows the error icon plus the expired text; code 1 and not expired shows the
        // icon only.
        val isProgress = !hasImage && (if (isError) isExpired else progress != 100)

        errorView.visibility = if (isError) View.VISIBLE else View.GONE
        if (isError) {
            // The error drawable depends on whether NightModeHelper reports dark mode support for
            // the context.
            errorView.setImageResource(
                if (NightModeHelper.isDarkModeSupported(imageView.context)) {
                    com.yz.fastimage.R.drawable.load_image_fail_night
                } else {
                    com.yz.fastimage.R.drawable.load_image_fail
                }
            )
        }
        progressView.visibility = if (isProgress) View.VISIBLE else View.GONE
        progressBackground.visibility = progressView.visibility
        progressView.text = if (isError && isExpired) {
            imageView.context.getString(R.string.resource_has_expired)
        } else {
            "$progress%"
        }
    }

    /**
     * Cancels the pending Glide request as well as removing the drawable, so an older load cannot
     * repaint the view.
     */
    private fun clearImage(imageView: ImageView) {
        GlideEngine.clear(imageView)
        imageView.setImageDrawable(null)
    }

    /**
     * Returns without change when the raw object is not an ImageMessageBean.
     */
    private fun downloadPlainImage(imageView: ImageView, item: MeetingChatMessage) {
        val imageBean = item.raw as? ImageMessageBean ?: return
        // No bean entries or no download bean sets code 1 and stops, which the overlay then shows
        // as an error.
        val downloadImageBean =
            imageBean.imageBeanList
                ?.takeIf { beans -> beans.isNotEmpty() }
                ?.let { imageBean.downloadImageBean }
                ?: run {
                    imageBean.code = 1
                    return
                }
        val path = ImageUtil.generateImagePath(
            imageBean.groupId,
            imageBean.receiver,
            downloadImageBean.uuid,
            downloadImageBean.type
        )
        // A file already at the generated path is used directly and reported with element index
        // -1, without a network call.
        if (File(path).exists()) {
            imageBean.dataPath = path
            imageBean.code = 0
            loadLocalImage(imageView, path)
            onImageDownloaded?.invoke(item, -1, path)
            return
        }
        // A download starts only while the code is -1 and the path is not already in flight; every
        // callback path removes the path again so a later bind can retry.
        if (imageBean.code == -1 && downloadingPaths.add(path)) {
            downloadImageBean.downloadImage(path, object : ImageMessageBean.ImageBean.ImageDownloadCallback {
                override fun onSuccess(cachePath: String?) {
                    downloadingPaths.remove(path)
                    // Success is trusted only if the file really exists at the target path;
                    // otherwise it is recorded as code 1.
                    if (!File(path).isFile) {
                        imageBean.code = 1
                        updatePlainImageState(imageView, imageBean)
                        return
                    }
                    imageBean.code = 0
                    imageBean.dataPath = path
                    imageBean.loadProgress = 100
                    updatePlainImageState(imageView, imageBean)
                    onImageDownloaded?.invoke(item, -1, path)
                }

                override fun onError(code: Int, desc: String?, requestId: String?) {
                    downloadingPaths.remove(path)
                    imageBean.code = 1
                    // The expiry flag is set only for error code 403 and cleared for any other
                    // code.
                    imageBean.setImageIsExpire(code == 403)
                    updatePlainImageState(imageView, imageBean)
                }

                override fun onProgress(currentSize: Long, totalSize: Long, percent: String?) {
                    if (totalSize <= 0L) return
                    // Progress is a whole percentage clamped to 0..100, e.g. 512 of 2048 bytes
                    // gives 25.0 and so 25; an unknown total of zero or less is skipped.
                    imageBean.loadProgress = (currentSize.toDouble() / totalSize * 100)
                        .toInt()
                        .coerceIn(0, 100)
                    updatePlainImageState(imageView, imageBean)
                }
            })
        }
    }

    /**
     * Same flow as downloadPlainImage, but every code, path and progress value is stored per
     * element index on the attachment bean.
     */
    private fun downloadMixedImage(
        imageView: ImageView,
        item: MeetingChatMessage,
        element: MeetingChatElement
    ) {
        val imageBean = item.raw as? AttachmentTextMessageBean ?: return
        val imageBeanList = imageBean.getImageBeanList(element.index)
        // The download bean is chosen by AttachmentTextMessageHolder from the element's bean list;
        // none sets the element's code to 1.
        val downloadBean = if (imageBeanList.isNullOrEmpty()) {
            null
        } else {
            AttachmentTextMessageHolder.getDownloadImageBean(imageBeanList)
        }
        if (downloadBean == null) {
            imageBean.setImageCode(element.index, 1)
            return
        }
        // The bean's position is found by identity and passed to the download; if it is not in the
        // list nothing happens.
        val beanIndex = imageBeanList.indexOfFirst { itemBean -> itemBean === downloadBean }
        if (beanIndex < 0) return
        val path = ImageUtil.generateImagePath(
            imageBean.groupId,
            imageBean.receiver,
            downloadBean.uuid,
            downloadBean.type
        )
        if (File(path).exists()) {
            imageBean.setDataImagePath(element.index, path)
            imageBean.setImageCode(element.index, 0)
            loadLocalImage(imageView, path)
            onImageDownloaded?.invoke(item, element.index, path)
            return
        }
        // Unlike the plain flow, this returns early when the element's code is not -1 or the path
        // is already downloading.
        if (imageBean.getImageCode(element.index) != -1 || !downloadingPaths.add(path)) return

        // Errors here set only code 1; whether the element shows as expired comes from its expire
        // date in bindMixedImageState.
        imageBean.downloadImage(element.index, path, beanIndex, object : ImageMessageBean.ImageBean.ImageDownloadCallback {
            override fun onSuccess(cachePath: String?) {
                downloadingPaths.remove(path)
                if (!File(path).isFile) {
                    imageBean.setImageCode(element.index, 1)
                    updateMixedImageState(imageView, imageBean, element.index)
                    return
                }
                imageBean.setImageCode(element.index, 0)
                imageBean.setDataImagePath(element.index, path)
                imageBean.setLoadProgressMap(element.index, 100)
                updateMixedImageState(imageView, imageBean, element.index)
                onImageDownloaded?.invoke(item, element.index, path)
            }

            override fun onError(code: Int, desc: String?, requestId: String?) {
                downloadingPaths.remove(path)
                imageBean.setImageCode(element.index, 1)
                updateMixedImageState(imageView, imageBean, element.index)
            }

            override fun onProgress(currentSize: Long, totalSize: Long, percent: String?) {
                if (totalSize <= 0L) return
                imageBean.setLoadProgressMap(
                    element.index,
                    (currentSize.toDouble() / totalSize * 100).toInt().coerceIn(0, 100)
                )
                updateMixedImageState(imageView, imageBean, element.index)
            }
        })
    }

    /**
     * Prefers the origin image path when it names an existing file, otherwise the stored data
     * path, and gives an empty string when neither exists.
     */
    private fun getMixedLocalPath(
        attachmentBean: AttachmentTextMessageBean,
        elementIndex: Int
    ): String {
        val originImagePath = TUIChatUtils.getOriginImagePath(attachmentBean, elementIndex)
            .orEmpty()
            .takeIf { originPath -> originPath.isNotEmpty() && File(originPath).isFile }
        return originImagePath ?: attachmentBean.getDataImagePath(elementIndex).orEmpty()
    }

    /**
     * An empty path clears the view instead of passing an empty model to Glide.
     */
    private fun loadLocalImage(imageView: ImageView, path: String) {
        if (path.isEmpty()) {
            clearImage(imageView)
            return
        }
        // The request is sized to the view's layout params, center-cropped and rounded with the
        // same radius as the outline, caches both source and result on disk, and shows the failure
        // drawable if decoding fails.
        Glide.with(imageView)
            .load(path)
            .override(imageView.layoutParams.width, imageView.layoutParams.height)
            .transform(CenterCrop(), RoundedCorners(ImageMessageHolder.DEFAULT_RADIUS.toInt()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .encodeQuality(90)
            .error(com.yz.fastimage.R.drawable.load_image_fail)
            .into(imageView)
    }

    /**
     * Posts to the view so the rebind runs on its thread, and skips it when the view now shows
     * another message or is detached.
     */
    private fun updateMixedImageState(
        imageView: ImageView,
        attachmentBean: AttachmentTextMessageBean,
        elementIndex: Int
    ) {
        imageView.post {
            if (imageView.getTag(R.id.ivImage) === attachmentBean && imageView.isAttachedToWindow) {
                bindMixedImageState(imageView, attachmentBean, elementIndex)
            }
        }
    }

    /**
     * Same posted rebind for plain images; the check compares the keyed tag with this bean by
     * identity and does not check attachment.
     */
    private fun updatePlainImageState(
        imageView: ImageView,
        imageBean: ImageMessageBean
    ) {
        imageView.post {
            if (imageView.getTag(R.id.ivImage) === imageBean) {
                bindPlainImageState(imageView, imageBean)
            }
        }
    }

    /**
     * Layouts without statusContainer skip send status; the spinner and fail icon are optional
     * even when the container exists.
     */
    private fun bindStatus(holder: BaseViewHolder, item: MeetingChatMessage) {
        val statusContainer = holder.itemView.findViewById<View>(R.id.statusContainer) ?: return
        val progressBar = holder.itemView.findViewById<View>(R.id.pbSending)
        val errorIcon = holder.itemView.findViewById<View>(R.id.ivSendFail)
        // Status 0 shows the spinner, 2 shows the fail icon, and any other value hides the whole
        // container.
        when (item.sendStatus) {
            0 -> {
                statusContainer.visibility = View.VISIBLE
                progressBar?.visibility = View.VISIBLE
                errorIcon?.visibility = View.GONE
            }
            2 -> {
                statusContainer.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
                errorIcon?.visibility = View.VISIBLE
            }
            else -> {
                statusContainer.visibility = View.GONE
                progressBar?.visibility = View.GONE
                errorIcon?.visibility = View.GONE
            }
        }
    }

    /**
     * Uses the TextView's own pixel max width when it has a usable one; zero, negative or
     * Int.MAX_VALUE falls back to 240 dp.
     */
    private fun contentMaxWidth(contentView: TextView): Int {
        val configuredMaxWidth = contentView.maxWidth
        if (configuredMaxWidth in 1..<Int.MAX_VALUE) return configuredMaxWidth
        return dp(contentView.context, 240)
    }

    /**
     * Rounds to the nearest pixel, e.g. 240 dp at density 1.5 gives 360 + 0.5 = 360.5 and so 360.
     */
    private fun dp(context: Context, value: Int): Int {
        return (value * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Sets the view's layout params to those computed by TUIChatUtils.getImageParams from the
     * image size, the shared maximum and the given minimum.
     */
    private fun applyChatViewImageSize(
        view: ImageView,
        width: Int,
        height: Int,
        attachmentMinSize: Int
    ) {
        val maxSize = ImageMessageHolder.DEFAULT_MAX_SIZE
        var safeWidth = width
        var safeHeight = height
        // If either dimension is zero or less, both become the maximum, so an image of unknown
        // size is laid out as a square at the maximum size.
        if (width <= 0 || height <= 0) {
            safeWidth = maxSize
            safeHeight = maxSize
        }
        // A view with no layout params is left unsized.
        val params = view.layoutParams ?: return
        view.layoutParams =
            TUIChatUtils.getImageParams(
                params,
                safeWidth,
                safeHeight,
                maxSize,
                attachmentMinSize
            )
    }

    /**
     * Rebinds image and mixed rows in an inclusive data range, by default the whole list, so their
     * overlays and loads are refreshed.
     */
    fun refreshImageMessages(
        startIndex: Int = 0,
        endIndex: Int = data.lastIndex
    ) {
        // An empty list gives endIndex -1 and returns here; indices past the end of data are
        // skipped one by one below.
        if (startIndex < 0 || endIndex < startIndex || startIndex > endIndex) return
        (startIndex..endIndex).forEach { index ->
            val item = data.getOrNull(index) ?: return@forEach
            if (item.type == 1 ||
                item.type == 2
            ) {
                notifyItemChanged(index)
            }
        }
    }

    companion object {
        /**
         * Equals the -1 element index reported through onImageDownloaded for plain image messages.
         */
        const val ELEMENT_INDEX_NONE = -1

        /**
         * View type ids returned by viewTypeOf and mapped to layouts in onCreateDefViewHolder;
         * each needs a distinct value.
         */
        private const val VT_TEXT_OTHER = 0
        private const val VT_TEXT_SELF = 1
        private const val VT_IMAGE_OTHER = 2
        private const val VT_IMAGE_SELF = 3
        private const val VT_MIXED_OTHER = 4
        private const val VT_MIXED_SELF = 5

        /**
         * Text colours for the inline time in mixed text cells, chosen by whether the sender is
         * the local user.
         */
        private const val TIME_COLOR_OTHER = 0xFF9BA3AB.toInt()
        private const val TIME_COLOR_SELF = 0x80FFFFFF.toInt()
        /**
         * Clips each image view to a rounded rectangle of its current size, using the same radius
         * as the background and the Glide transform.
         */
        private val IMAGE_OUTLINE_PROVIDER = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    ImageMessageHolder.DEFAULT_RADIUS
                )
            }
        }
    }
}
