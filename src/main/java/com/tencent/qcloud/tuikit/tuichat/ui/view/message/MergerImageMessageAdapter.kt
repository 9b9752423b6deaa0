/*
 * Shows image and video messages as RecyclerView rows, each with a thumbnail, send time, read
 * state, quick emoji replies, a selection checkbox and an expiry notice. convert lays out each row
 * and hands the media to performImage or performVideo. These either load a local file or start a
 * download. The download callbacks store the result on the message bean and redraw the row only
 * while it still shows that bean. Each bean's code field carries the shared state: -1 means
 * downloading, 0 means loaded and 1 means failed. Rebinding a row reads that code to choose what
 * to draw. The selection, floating-row and quick-reply position lists are kept across binds.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.databinding.AdapterMergerImageMessageBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.android.steadywork.ui.fragment.chat.MergerImageFragment
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.entitys.MessageBean
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ImageMessageHolder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils

import app.support.NightModeHelper

/**
 * Rows are typed by TUIMessageBean. Only ImageMessageBean and VideoMessageBean get media drawn;
 * any other subtype gets just the time, margins, read state and checkbox.
 */
class MergerImageMessageAdapter :
    BaseAdapter<TUIMessageBean, AdapterMergerImageMessageBinding>(R.layout.adapter_merger_image_message) {
    /**
     * -1 means not yet looked up. convert fills it from the conversation on the first bind that
     * finds one, and it is never reset after that.
     */
    var groupType = -1
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN on any row. They are overwritten on
     * every touch.
     */
    var touchX: Float = 0f
    var touchY: Float = 0f
    /**
     * Used both to look up the conversation and to decide whether a message is drawn on the right.
     */
    var myTenantId = 0
    /**
     * Row whose checkbox stays hidden even in multi-select mode. It starts at 0 and changes only
     * through setFloatSelectImagePosition.
     */
    private var floatSelectImagePosition: Int = 0
    /**
     * Changing the mode redraws every row so all checkboxes appear or disappear together.
     */
    var isMultiSelectMode = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var onClickListener: OnItemClickListener? = null
    /**
     * Stays null until setEmojiMsgMap gets a non-null map. Until then convert skips quick emoji
     * entirely.
     */
    private var mEmojiMsgMap: Map<String, Map<Int, Map<String, MessageBean>>>? = null
    /**
     * Holds data indexes of selected rows, with no duplicates because setSelect toggles and
     * selectAll clears first.
     */
    val selectPositions = mutableListOf<Int>()
    /**
     * A position is added whenever a bound row shows its emoji strip. Nothing in this class ever
     * removes one.
     */
    private val quickReplyPositionList = mutableListOf<Int>()

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun convert(holder: BaseDataBindingHolder<AdapterMergerImageMessageBinding>, item: TUIMessageBean) {
        super.convert(holder, item)
        // The listener returns false, so the touch is not consumed and normal click and long-press
        // handling still run.
        holder.itemView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    this.touchX = event.rawX
                    this.touchY = event.rawY
                }
            }
            false
        }
        // The lookup repeats on every bind until a conversation is found. A null result leaves
        // groupType at -1.
        if (this.groupType == -1){
            ConversationManager.getInstance().getConversation(item.groupId, this.myTenantId)?.also { groupType = it.groupType }
        }
        val pos: Int = getItemPosition(item)
        holder.dataBinding?.apply {
            viewTime.visibility = View.INVISIBLE
            tvMsgTime.text = DatetimeUtil.formatDate(item.messageTime, "HH:mm")
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            mEmojiMsgMap?.also {
                // The callback passes a one-element list holding this message to onTagClick.
                TUIChatUtils.setQuickEmojiDate(item, it, quickEmojiFlowLayout) { view, position, choice, next ->
                    onClickListener?.onTagClick(view, position, choice, mutableListOf(item), next)
                }
                // The position is recorded only after setQuickEmojiDate has decided whether the
                // strip is visible.
                if (quickEmojiFlowLayout.visibility == View.VISIBLE && !quickReplyPositionList.contains(pos)) {
                    quickReplyPositionList.add(pos)
                }
            }
            // Only the first row gets a top margin. It uses the same dimension as every row's
            // bottom margin, so the list starts and ends with equal spacing.
            if (pos == 0) {
                lp.topMargin = itemView.resources.getDimensionPixelOffset(com.tencent.qcloud.tuikit.tuichat.R.dimen.chat_item_merger_image_details_bottom)
            } else {
                lp.topMargin = 0
            }
            val x = image.layoutParams
            // The !! operators throw if calculateImage returns a null pair part. The image view is
            // sized from this pair before any picture loads.
            val pair = MergerImageFragment.calculateImage(context, item!!)
            val chooseListW: Int = pair.first!!
            val chooseListH: Int = pair.second!!
            x.width = chooseListW
            x.height = chooseListH

            lp.bottomMargin = itemView.resources.getDimensionPixelOffset(com.tencent.qcloud.tuikit.tuichat.R.dimen.chat_item_merger_image_details_bottom)
            val isRightMessage: Boolean = TUIChatUtils.isMessageShowOnRight(item.v2TIMMessage, groupType, myTenantId) // 是否右侧消息
            flRead.visibility = if (isRightMessage) View.VISIBLE else View.GONE
            tvRead.visibility = if (isRightMessage) View.VISIBLE else View.GONE
            iconReadAll.visibility = if (isRightMessage) View.VISIBLE else View.GONE
            iconRead.visibility = if (isRightMessage) View.VISIBLE else View.GONE
            if (isRightMessage) {
                // Tapping the read area reports onReadCountClick only while iconReadAll is hidden.
                // Once setReadText shows that icon, taps do nothing.
                TUIChatUtils.setReadText(flRead, true, tvRead, iconReadAll, item, groupType) {
                    if (iconReadAll.visibility != View.VISIBLE) {
                        onClickListener?.onReadCountClick(flRead, pos, item)
                    }
                }
            }
        // The checkbox shows only in multi-select mode and never on the floating row. With mode on
        // and floatSelectImagePosition 2, row 2 hides it and all other rows show it.
        imgSelect.visibility = if (floatSelectImagePosition == pos || !isMultiSelectMode) View.GONE else View.VISIBLE
        imgSelectBg.visibility = if (floatSelectImagePosition == pos || !isMultiSelectMode) View.GONE else View.VISIBLE
            if (selectPositions.contains(pos)) {
                imgSelect.setImageName("message_check_box_sel.png")
            } else {
                imgSelect.setImageName("message_check_box_nor.png")
            }
            // Media are drawn first. The time, overlay and expiry views below are set afterwards
            // for the same two types.
            val isImage = item is ImageMessageBean
            if (isImage) {
            bgView.setBackgroundResource(R.drawable.bg_black50_4)
                performImage(item as ImageMessageBean, holder, pos)
            } else if (item is VideoMessageBean) {
            bgView.setBackgroundResource(com.tencent.qcloud.tuikit.tuichat.R.drawable.bg_video_alpha_4)
            tvImageSize.visibility = View.GONE
                performVideo(item as VideoMessageBean, holder, pos)
        }

            tvMsgTime.visibility = View.VISIBLE
            if (isImage){
            viewTopBg.visibility = View.VISIBLE
            rlVideo.visibility = View.GONE
                // A present resource hides the expiry view. Otherwise setExpiryDate gets the
                // bean's expiry date.
                if ((item as ImageMessageBean).isResourceExist) {
                    fileExpiryView.visibility = View.GONE
                } else {
                    fileExpiryView.setExpiryDate((item as ImageMessageBean).expiryDate, true, true, false)
                }
            } else if (item is VideoMessageBean){
                viewTopBg.visibility = View.GONE
                rlVideo.visibility = View.VISIBLE
                tvVideoTime.text = DateTimeUtil.formatSecondsTo00((item as VideoMessageBean).duration)
                if ((item as VideoMessageBean).isResourceExist) {
                    fileExpiryView.visibility = View.GONE
                } else {
                    fileExpiryView.setExpiryDate((item as VideoMessageBean).expiryDate, true, true, false)
                }
            }
        }
    }

    /**
     * 显示图片加载进度
     * @param progress
     * @param position
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgress(holder: BaseDataBindingHolder<AdapterMergerImageMessageBinding>, progress: Int, position: Int, code: Int, isExpire: Boolean, isVideo: Boolean = false) {
        // code: -1 下载中, 0 成功, 1 失败
        holder.dataBinding?.apply {
            // The error icon shows only for failed images. A failed video is shown by its play
            // button and background instead.
            ivError.visibility = if(code == 1 && !isVideo) View.VISIBLE else View.GONE
            // The expired text is set before the code check below. For code -1 it is then replaced
            // by the percentage.
            if (isExpire) {
                tvProgress.text = tvProgress.context.getString(com.tencent.qcloud.tuikit.tuichat.R.string.resource_has_expired)
            }
            // This reads as (code == -1 && progress != 100) || isExpire. For example, code -1 at
            // 40 shows "40%", code -1 at 100 hides it, and an expired resource always shows it.
            tvProgress.visibility = if (code == -1 && progress != 100 || isExpire) View.VISIBLE else View.GONE
            // The play button appears for a video once it has left the downloading state or
            // reached 100. A video at code -1 and 60 percent has no button.
            btnVideo.visibility = if (isVideo && (code != -1 || progress == 100)) View.VISIBLE else View.GONE
            if (code == -1){
                tvProgress.text = "$progress%"
            }
            if (!isVideo) {
                // For images, the dim background covers only an unfinished download or an expired
                // resource. For videos it always stays visible behind the play button.
                bgView.visibility = if ((code == -1 && progress != 100) || isExpire) View.VISIBLE else View.GONE
            } else {
                bgView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 图片显示
     * @param imageMessageBean
     * @param holder
     */
    private fun performImage(imageMessageBean: ImageMessageBean, holder: BaseDataBindingHolder<AdapterMergerImageMessageBinding>, position: Int) {
        holder.dataBinding?.apply {
            val radius = ImageMessageHolder.DEFAULT_RADIUS_MERGER
            // 图片设置透明色
            image.background = TUIChatUtils.getGradientDrawable(context, true, radius, false)
            val imageBean = imageMessageBean.downloadImageBean

            // 更新进度
            updateProgress(holder, imageMessageBean.loadProgress, position, imageMessageBean.code, imageMessageBean.isImageIsExpire,false)

            // A file already at the local path wins over any stored code. The code is forced to 0
            // and the row is drawn as finished.
            val localImagePath = imageMessageBean.localImagePath
            val originImage = com.im.imsdk.utils.FileUtil.getPathToFile(localImagePath)
            if (originImage != null) {
                if (imageMessageBean.code != 0) {
                    imageMessageBean.code = 0
                }
                GlideEngine.loadCornerImageWithoutPlaceHolder(image, localImagePath, null, radius)
                updateProgress(
                    holder,
                    100,
                    position,
                    imageMessageBean.code,
                    imageMessageBean.isImageIsExpire,
                    false
                )
            } else {
                // The view is cleared so a recycled row does not keep the previous message's
                // picture.
                GlideEngine.clear(image)
                // A download starts only while the code is still -1 and a download bean exists. A
                // bean already at 1 goes straight to the error state, so rebinding does not retry.
                if (imageMessageBean.code == -1 && imageBean != null) {
                    downloadImage(holder, position, imageBean, imageMessageBean)
                } else {
                    setImageError(holder, position, imageMessageBean)
                }
            }
            // Runs on every path, including failure, so the size label always matches this
            // message.
            bindImageSize(imageMessageBean, tvImageSize)
        }
    }

    /**
     * 绑定图片大小
     */
    private fun bindImageSize(imageMessageBean: ImageMessageBean, tvImageSize: TextView) {
        val originSize = getOriginSizeSameAsPreview(imageMessageBean)
        if (originSize == null) {
            tvImageSize.visibility = View.GONE
            return
        }
        var size = FileUtil.formatFileSize(originSize)
        // When the formatted size has a ".00" fraction, only the integer part is kept, followed by
        // the unit. For example "3.00KB" becomes "3KB".
        if (size.contains(".00")) {
            // Everything before the first dot is kept, plus whatever follows ".00". A value like
            // "1.50MB" has no ".00" and stays unchanged.
            val value = size.split(".")[0]
            val unit = size.substringAfter(".00")
            size = value + unit
        }
        tvImageSize.text = size
        tvImageSize.visibility = View.VISIBLE
    }

    /**
     * 获取与缩略图大小一样的原始图大小
     * @param imageMessageBean
     * @return
     */
    private fun getOriginSizeSameAsPreview(imageMessageBean: ImageMessageBean): Long? {
        // A null list gives null, so bindImageSize hides the label.
        val list = imageMessageBean.imageBeanList ?: return null
        for (imageBean in list) {
            // Only the first entry of type 0 is examined. If its size is 0 or negative, the loop
            // stops and null is returned, and later type-0 entries are ignored.
            if (imageBean.type == 0) {
                val size = imageBean.size
                if (size > 0) return size
                break
            }
        }
        return null
    }

    /**
     * 显示视频加载进度
     * @param videoMessageBean
     * @param holder
     * @param pos
     */
    private fun performVideo(videoMessageBean: VideoMessageBean, holder: BaseDataBindingHolder<AdapterMergerImageMessageBinding>, pos: Int) {
        holder.dataBinding?.apply {
            val radius = ImageMessageHolder.DEFAULT_RADIUS_MERGER
            // 图片设置透明色
            image.background = TUIChatUtils.getGradientDrawable(context, false, radius, true)

            updateProgress(
                holder,
                videoMessageBean.loadProgress,
                pos,
                videoMessageBean.code,
                videoMessageBean.isImageIsExpire,
                true
            )

            // When a cover file exists, the code is forced to 0 and the picture is loaded from
            // dataPath.
            if (videoMessageBean.originImageFile != null) {
                if (videoMessageBean.code != 0) {
                    videoMessageBean.code = 0
                }
                GlideEngine.loadCornerImageWithoutPlaceHolder(image, videoMessageBean.dataPath, null, radius)
                updateProgress(
                    holder,
                    100,
                    pos,
                    videoMessageBean.code,
                    videoMessageBean.isImageIsExpire,
                    true
                )
            } else {
                GlideEngine.clear(image)
                // Only a code of -1 starts a snapshot download. Any other code is treated as
                // failed.
                if (videoMessageBean.code == -1) {
                    downloadVideo(holder, pos, videoMessageBean)
                } else {
                    if (videoMessageBean.code != 1) {
                        // A failed video is drawn as finished at 100 with code 1, which shows the
                        // play button. The download event is still sent, so listeners hear the
                        // terminal state whether or not loading worked.
                        videoMessageBean.code = 1
                    }
                    updateProgress(
                        holder,
                        100,
                        pos,
                        videoMessageBean.code,
                        videoMessageBean.isImageIsExpire,
                        true
                    )
                    eventViewModel.sendMergerImageDownloadSuccessEvent(videoMessageBean)
                }
            }
        }
    }

    /**
     * 下载视频封面信息
     * @param holder
     * @param position
     * @param videoMessageBean
     */
    private fun downloadVideo(
        holder: BaseDataBindingHolder<AdapterMergerImageMessageBinding>,
        position: Int,
        videoMessageBean: VideoMessageBean
    ) {
        // The URL is captured before the download starts, and each callback compares against it.
        val downloadUrl = videoMessageBean.snapshotDownloadUrl
        // The snapshot path is the download directory for this group and receiver with the
        // snapshot UUID appended.
        val snapshotPath = TUIConfig.getImageDownloadDir(
            videoMessageBean.groupId,
            videoMessageBean.receiver
        ) + videoMessageBean.snapshotUUID
        videoMessageBean.downloadSnapshot(
            snapshotPath,
            object : VideoMessageBean.VideoDownloadCallback {
                override fun onError(code: Int, desc: String, url: String) {
                    try {
                        // Callbacks are matched against the URL captured when this download
                        // started. A callback for any other URL is ignored, and a holder rebound to
                        // another message since is not drawn on (showsItem).
                        if (url != downloadUrl) return
                        videoMessageBean.code = 1
                        // An HTTP-style 403 marks the cover as expired, which makes updateProgress
                        // show the expired text. Any other error code clears that flag.
                        videoMessageBean.isImageIsExpire = code == 403
                        if (showsItem(holder, videoMessageBean)) updateProgress(
                            holder,
                            100,
                            position,
                            videoMessageBean.code,
                            videoMessageBean.isImageIsExpire,
                            true
                        )
                        // Sent on error as well as on success, so listeners learn that this
                        // message's cover finished either way.
                        eventViewModel.sendMergerImageDownloadSuccessEvent(videoMessageBean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onProgress(current: Long, total: Long, url: String) {
                    try {
                        TUIChatLog.i("downloadSnapshot progress current:", "$current, total:$total")
                        if (url != downloadUrl) return
                        // The double division avoids integer truncation before scaling. For
                        // example, 512 of 2048 bytes gives 25. With a total of 0, the result is 0
                        // when current is 0 and Int.MAX_VALUE when current is positive.
                        val progress = (current * 1.0 / total * 100).toInt()
                        videoMessageBean.loadProgress = progress
                        if (showsItem(holder, videoMessageBean)) updateProgress(
                            holder,
                            progress,
                            position,
                            videoMessageBean.code,
                            videoMessageBean.isImageIsExpire,
                            true
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSuccess(url: String) {
                    try {
                        if (url != downloadUrl) return
                        // The data path and code 0 are stored before the file check. A later
                        // rebind then finds originImageFile from this path if the file is present.
                        videoMessageBean.setDataPath(snapshotPath)
                        videoMessageBean.code = 0

                        // The cover is drawn and the event sent only when the file really exists
                        // at the path.
                        if (com.im.imsdk.utils.FileUtil.getPathToFile(snapshotPath) != null) {
                            holder.dataBinding?.apply {
                                if (showsItem(holder, videoMessageBean)) GlideEngine.loadCornerImageWithoutPlaceHolder(image, snapshotPath, null,
                                ImageMessageHolder.DEFAULT_RADIUS_MERGER
                                )
                                eventViewModel.sendMergerImageDownloadSuccessEvent(videoMessageBean)
                            }
                        }
                        // The row is set to finished even when the file check failed above.
                        if (showsItem(holder, videoMessageBean)) updateProgress(
                            holder,
                            100,
                            position,
                            videoMessageBean.code,
                            videoMessageBean.isImageIsExpire,
                            true
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * 下载原始图
     * @param holder
     * @param position
     * @param imageBean
     */
    private fun downloadImage(holder: BaseDataBindingHolder<AdapterMergerImageMessageBinding>, position: Int, imageBean: ImageMessageBean.ImageBean, imageMessageBean: ImageMessageBean) {
        // The URL is captured so callbacks for a different URL are dropped, in the same way as
        // downloadVideo.
        val downloadUrl = imageBean.url
        // The path comes from group, receiver, uuid and image type, so each image variant gets its
        // own file.
        val path = ImageUtil.generateImagePath(
            imageMessageBean.groupId,
            imageMessageBean.receiver, imageBean.uuid, imageBean.type
        )

        // 下载图片
        imageBean.downloadImage(path, object : ImageMessageBean.ImageBean.ImageDownloadCallback {
            override fun onError(code: Int, desc: String, url: String) {
                try {
                    if (url != downloadUrl) return
                    // A 403 marks the image as expired before setImageError draws the failed
                    // state.
                    imageMessageBean.isImageIsExpire = code == 403
                    setImageError(holder, position, imageMessageBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onProgress(current: Long, total: Long, url: String) {
                try {
                    TUIChatLog.i("downloadImage progress current:", "$current, total:$total")
                    if (url != downloadUrl) return
                    // Same percentage formula as the video download. The bean is updated even when
                    // the row has moved on, so a later rebind draws the current value.
                    val progress = (current * 1.0 / total * 100).toInt()
                    imageMessageBean.loadProgress = progress // 更新对应的imageMessageBean
                    if (showsItem(holder, imageMessageBean)) updateProgress(
                        holder,
                        progress,
                        position,
                        imageMessageBean.code,
                        imageMessageBean.isImageIsExpire
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSuccess(url: String) {
                try {
                    if (url != downloadUrl) return
                    // The data path is stored before the file check, and a missing file then falls
                    // through to setImageError.
                    imageMessageBean.setDataPath(path)
                    holder.dataBinding?.apply {
                        if (com.im.imsdk.utils.FileUtil.getPathToFile(path) != null) {
                            imageMessageBean.code = 0
                            if (showsItem(holder, imageMessageBean)) {
                                GlideEngine.loadCornerImageWithoutPlaceHolder(this.image, path, null, ImageMessageHolder.DEFAULT_RADIUS_MERGER)
                                updateProgress(holder, 100, position, imageMessageBean.code, imageMessageBean.isImageIsExpire)
                            }
                            // Sent whether or not the row still shows this image, because the bean
                            // itself has finished.
                            eventViewModel.sendMergerImageDownloadSuccessEvent(imageMessageBean)
                        } else {
                            setImageError(holder, position, imageMessageBean)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /** Whether [holder] still shows [item]: a download that ends after its row was rebound to another message leaves that row alone. */
    private fun showsItem(holder: BaseDataBindingHolder<AdapterMergerImageMessageBinding>, item: TUIMessageBean) =
        getItemOrNull(holder.bindingAdapterPosition - headerLayoutCount) === item

    /**
     * Marks the bean as failed, then draws the fail icon and finished progress only while the row
     * still shows this message. The event is sent either way.
     */
    internal fun setImageError(holder: BaseDataBindingHolder<AdapterMergerImageMessageBinding>, position: Int, imageMessageBean: ImageMessageBean) {
        if (imageMessageBean.code != 1) imageMessageBean.code = 1
        holder.dataBinding?.takeIf { showsItem(holder, imageMessageBean) }?.apply {
            // The fail image is loaded through the application context and switches to a night
            // drawable when dark mode is supported.
            Glide.with(TUILogin.getAppContext())
                .load(if (NightModeHelper.isDarkModeSupported(App.getInstance())) com.tencent.qcloud.tuikit.tuichat.R.drawable.load_image_fail_night else com.tencent.qcloud.tuikit.tuichat.R.drawable.load_image_fail)
                .into(ivError)
        }
        if (showsItem(holder, imageMessageBean)) updateProgress(
            holder,
            100,
            position,
            imageMessageBean.code,
            imageMessageBean.isImageIsExpire,
            false
        )
        eventViewModel.sendMergerImageDownloadSuccessEvent(imageMessageBean)
    }

    /**
     * Looks up positions recorded while rows with visible emoji strips were bound. Rows never
     * bound yet report false.
     */
    fun hasQuickReply(position: Int): Boolean {
        return quickReplyPositionList.contains(position)
    }

    fun isSelect(position: Int): Boolean {
        return selectPositions.contains(position)
    }

    /**
     * Compares counts only. For example, with 5 rows and 5 selected positions it returns true.
     */
    fun isSelectAll(): Boolean {
        return selectPositions.size == this.data.size
    }

    /**
     * Fills the list with every data index from 0 to size - 1, then redraws all rows.
     */
    fun selectAll() {
        this.selectPositions.clear()
        for (i in 0 until this.data.size) {
            this.selectPositions.add(i)
        }
        notifyDataSetChanged()
    }

    fun setEmojiMsgMap(messageMap: Map<String, Map<Int, Map<String, MessageBean>>>?) {
        // A null map is ignored, so the previous emoji map stays in use.
        if (messageMap != null) this.mEmojiMsgMap = messageMap
    }

    fun setFloatSelectImagePosition(position: Int) {
        if (floatSelectImagePosition != position) {
            // A position past the last data index is ignored. Both the new and the previous
            // floating rows are redrawn, so the old row shows its checkbox again.
            if (position > this.data.size - 1) return
            val floatPos = floatSelectImagePosition
            floatSelectImagePosition = position
            notifyItemChanged(floatSelectImagePosition)
            notifyItemChanged(floatPos)
        }
    }

    fun setOnClickListener(onItemClickListener: OnItemClickListener) {
        this.onClickListener = onItemClickListener
    }

    fun setSelect(position: Int) {
        // Toggles the position. remove here removes the value, not the item at that index, so
        // calling twice leaves the list unchanged.
        if (!selectPositions.contains(position)) {
            selectPositions.add(position)
        } else {
            selectPositions.remove(position)
        }
        notifyItemChanged(position)
    }

    fun unSelectAll() {
        // Clears every selection and redraws all rows, leaving isMultiSelectMode as it is.
        selectPositions.clear()
        notifyDataSetChanged()
    }
}
