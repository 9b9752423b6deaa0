/*
 * Shows the detail page for one saved composite message. The message bean comes from the fragment
 * arguments and fills the header: saved time, sender name, avatar and an optional group name. The
 * body is then built by appending one child view per message element into the llContent linear
 * layout. performMessage walks the elements in order and hands each one, by element type, to
 * addTextView, addImageView, addVideoView or addFileView, with a spacer view between neighbours.
 * Image and video-cover rows show a local file when one exists; otherwise they start a download
 * whose callbacks write status codes, progress and paths back into the same bean and load the
 * result into the row's view.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CollectMessageCardUi
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.FragmentMsgAttachTextDetailBinding
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.im.imsdk.manger.BaseManager
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.AttachmentTextMessageHolder
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ImageMessageHolder
import com.android.steadywork.app.util.DensityUtil
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import com.tencent.qcloud.tuikit.tuichat.util.RichTextUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.yz.fastimage.FastImageView
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The base type is parameterised with PinMessageViewModel and the attachment-text detail binding.
 * In this class the view model is only handed to the layout in initView.
 */
class AttachmentTextMsgDetailFragment :
    BaseFragment<PinMessageViewModel, FragmentMsgAttachTextDetailBinding>() {
    companion object {
        /**
         * The bean is stored under the "data" key only when it is non-null. A fragment built
         * without a bean gets an empty bundle, and initData then finds nothing and builds no
         * content.
         */
        fun newInstance(bean: TUIMessageBean? = null): AttachmentTextMsgDetailFragment {
            val fragment = AttachmentTextMsgDetailFragment()

            val bundle = Bundle()
            if (bean != null) {
                bundle.putSerializable("data", bean)
            }

            // A bundle is attached even when it is empty, so the arguments?.apply block in
            // initData always runs.
            fragment.arguments = bundle
            return fragment

        }
    }

    //xml点击事件绑定
    inner class ProxyClick {
        /**
         * Delegates to transformVideoBean, which opens the viewer at element index 0 of the stored
         * bean.
         */
        fun previewVideo() {
            transformVideoBean()
        }
    }


    /**
     * Set once in initData from the arguments. The file row's click handler and transformVideoBean
     * read it later. It stays null when the argument is missing or is a TUIMessageBean of another
     * subtype, because of the as? cast below.
     */
    var bean: AttachmentTextMessageBean? = null
    override fun createObserver() {
        super.createObserver()

    }

    override fun initData() {
        super.initData()
        arguments?.apply {
            // as? yields null instead of throwing when the serialized object is not an
            // AttachmentTextMessageBean. The whole header and body setup below is then skipped.
            bean = getSerializable("data") as? AttachmentTextMessageBean
            bean?.let { msg ->
                val parsed = DatetimeUtil.parseDateSafe(msg.v2TIMMessage.getMessage().collectDate)
                parsed?.let {
                    // The label is the saved_to string followed directly by the formatted time,
                    // with no separator added here.
                    mDatabind.tvTime.setText(getString(R.string.saved_to) + DateTimeUtil.getTimeFormatText(it, false))
                }

                // The sender name is bound through the shared card helper with viewLifecycleOwner,
                // tying any observation it sets up to this fragment's view lifetime.
                CollectMessageCardUi.bindSenderName(viewLifecycleOwner, mDatabind.tvName, msg)

                val groupId = msg.groupId

                // The lookup uses the message's group id and tenant id. A null result sends both
                // checks below to their else branches: the face-URL avatar and a hidden group name
                // and divider.
                val groupInfo: SGroupInfoBean? =
                    SGroupManager.getGroupInfo(
                        groupId,
                        msg.myTenantId,
                        104
                    )
                // Group type 11 replaces the avatar with a bundled image asset loaded by name.
                // Every other type, and a missing group, uses the message's face URL.
                if (groupInfo != null && groupInfo.getGroupType() == 11) {
                    mDatabind.ivAvatar.setImageName("app_icon_filetransfer.png")
                } else {
                    mDatabind.ivAvatar.setImageHeaderUrl(msg.faceUrl)
                }
                // Only group type 1 shows the group name and the title divider. Both are set to
                // GONE in every other case, so neither is shown for other chats.
                if (groupInfo != null && groupInfo.getGroupType() == 1) {
                    mDatabind.tvGroupName.setText(groupInfo.getGroupName())
                    mDatabind.tvGroupName.visibility = View.VISIBLE
                    mDatabind.titleDivider.visibility = View.VISIBLE
                } else {
                    mDatabind.tvGroupName.visibility = View.GONE
                    mDatabind.titleDivider.visibility = View.GONE
                }

                msg?.let {
                    performMessage(it)
                }
            }
        }
    }


    /**
     * Binds the view model into the layout and applies the shared card style to the content
     * container that the element rows sit inside.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        CollectMessageCardUi.applyItemCardStyle(mDatabind.clCollectDetailContentCard)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        val s = event.source
    }

    /**
     * Builds the body in element order. The optional announcement heading goes first, then one row
     * per element, with a spacer between rows.
     */
    private fun performMessage(message: AttachmentTextMessageBean) {
        val v2TIMMessageList = message.v2TIMMessage.getMessage().messageBaseElements
        // The row count starts as the element count. It is reduced by one when the textMap entry
        // at textMap.size - 1 is an empty string, so a trailing empty text is neither rendered nor
        // followed by a spacer. Example: 3 elements with that entry equal to "" gives 2 rows and 1
        // spacer.
        var size = v2TIMMessageList.size
        if (message.textMap[message.textMap.size - 1] == "") {
            size = size - 1
        }

        // For group announcements, a bold 16sp heading with 12dp top and bottom padding is added
        // before any element. It is therefore always the first child of llContent.
        if (message.isGroupAnnouncement) {
            val textView = TextView(requireContext())
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            val paddingTop = DensityUtil.dp2px(requireContext(), 12)
            val paddingBottom = DensityUtil.dp2px(requireContext(), 12)
            textView.setPadding(0, paddingTop, 0, paddingBottom)
            // 设置加粗
            textView.setTypeface(Typeface.DEFAULT_BOLD)
            textView.setTextSize(16f)
            textView.setTextColor(getResources().getColor(R.color.text_color_2D2D2D))

            textView.text = getResources().getString(R.string.group_announcement)
            mDatabind.llContent.addView(textView)
        }
        // Dispatch by element type: 1, 11 and 12 become plain text, 61 rich text, 3 an image, 5 a
        // video cover and 6 a file card. Any other type adds no row, but it still counts toward
        // the spacer rule below.
        for (i in 0..<size) { //遍历v2TIMMessageList 可获取图片数/文字数/以及其他
            when (v2TIMMessageList[i].elementType) {
                1 -> {
                    addTextView(message, i, false)
                }

                3 -> {
                    addImageView(message, i)
                }

                61 -> {
                    addTextView(message, i, true)
                }

                5 -> {
                    addVideoView(message, i)
                }

                6 -> {
                    addFileView(message, i)
                }

                11, 12 -> {
                    addTextView(message, i, false)
                }
            }
            // Spacers go only between rows: n iterations produce n - 1 spacers. For example, 3
            // elements give 2 spacers and nothing after the last row.
            if (i < size - 1) {
                addDividerView()
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun addFileView(attachMessageBean: AttachmentTextMessageBean, index: Int) {
        val fileLayoutParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val fileView = LayoutInflater.from(requireContext()).inflate(R.layout.message_layout_collect_file, null)
        fileView.layoutParams = fileLayoutParam
        val fileContentName = fileView.findViewById<TextView>(R.id.tvContent)
        val fileSizeView = fileView.findViewById<TextView>(R.id.tvFileSize)
        val fileIcon = fileView.findViewById<FastImageView>(R.id.ivFileIcon)
        val fileExpiryView = fileView.findViewById<FileExpiryView>(R.id.expireTime)
        // The click opens the file through AttachmentTextMessageHolder.openFile with the
        // fragment's bean field and this element's index.
        fileView.setOnClickListener { v: View? -> AttachmentTextMessageHolder.openFile(bean, index) }
        mDatabind.llContent.addView(fileView)
        fileContentName.setText(attachMessageBean.getFileName(index))
        // The size string from FileUtil.formatFileSize is rewritten below only when it contains
        // ".00"; any other value is shown unchanged.
        var formatSize = FileUtil.formatFileSize(attachMessageBean.getFileSize(index))
        // This drops a whole-number fraction and keeps the unit. For example, "2.00MB" splits at
        // the dot into "2", keeps "MB", and shows "2MB".
        if (formatSize.contains(".00")) {
            val floatNumber = formatSize.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            val unit = formatSize.substringAfter(".00")
            formatSize = "$floatNumber$unit"
            fileSizeView.setText(formatSize)
        }else{
            fileSizeView.setText(formatSize)
        }
        fileIcon.setImageName(
            com.im.imsdk.utils.FileUtil.getFileTypeRes(
                attachMessageBean.getFileName(
                    index
                )
            )
        )

        fileContentName.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333333))
        fileSizeView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_747683))
        // When no local resource exists at the element's data path, the expiry view gets the
        // element's expire date and the isSelf flag. When the file exists, the expiry view is
        // hidden entirely.
        if (!FileExpiryUtil.isResourceExist(attachMessageBean.getDataFilePath(index))) {
            fileExpiryView.setExpiryDate(
                attachMessageBean.getFileExpireDate(index),
                attachMessageBean.isSelf,
                false,
                false
            )
        } else {
            fileExpiryView.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addVideoView(attachMessageBean: AttachmentTextMessageBean, index: Int) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.message_layout_collect_image, null)
        view.layoutParams = layoutParams
        val contentImage = view.findViewById<ImageView>(R.id.ivImage)
        val ivPlay = view.findViewById<ImageView>(R.id.iv_play)
        ivPlay.visibility = View.VISIBLE
        val imgLayoutParams = contentImage.layoutParams as ConstraintLayout.LayoutParams
        // Only a 4dp bottom margin is set on the cover. Image rows get 4dp on both top and bottom.
        imgLayoutParams.setMargins(
            0,
            0,
            0,
            com.android.steadywork.app.util.DensityUtil.dp2px(App.getInstance(), 4)
        )

        // The whole row is clickable. It opens the media viewer with a one-item list holding this
        // bean, positioned at this element index.
        view.setOnClickListener { v: View? ->
            TUIChatUtils.onMessagePicClick(
                requireActivity(), listOf(attachMessageBean), attachMessageBean, index,
                attachMessageBean.myTenantId, false
            )
        }

        mDatabind.llContent.addView(view)

        // Entries 0 and 1 of the map are read with !!, so a missing entry throws a
        // NullPointerException. The row root is cast to ConstraintLayout and passed to the sizing
        // helper.
        val imageWHMap = attachMessageBean.getVideoWHMap(index)
        contentImage.setLayoutParams(
            TUIChatUtils.getImageParams(
                contentImage.layoutParams,
                imageWHMap[0]!!,
                imageWHMap[1]!!,
                true,
                ImageMessageHolder.DEFAULT_MAX_SIZE,
                ImageMessageHolder.DEFAULT_ATTACHMENT_MIN_SIZE,
                view as ConstraintLayout
            )
        )
        // The play icon stays hidden until a cover is available. It is shown again in the
        // local-file branch below or when the snapshot download succeeds.
        ivPlay.visibility = View.GONE
        contentImage.background = TUIChatUtils.getGradientDrawable(
            requireContext(), false,
            ImageMessageHolder.DEFAULT_RADIUS, true
        )

        // With a non-zero video code, the stored path is cleared in two cases: when it is empty,
        // or when its file is missing or smaller than the expected snapshot size while server time
        // exceeds the threshold constant. With code 0, the path is kept and only the existence
        // check below applies.
        var imgPath = attachMessageBean.getDataVideoPath(index)
        if (attachMessageBean.getVideoCode(index) != 0) {
            if (!TextUtils.isEmpty(imgPath)) {
                val file = File(imgPath)
                if ((!file.exists() || file.length() < attachMessageBean.getVideoImageSize(index))
                    && BaseManager.getInstance().serverTime > 1673343600000L
                ) {
                    imgPath = ""
                }
            } else {
                imgPath = ""
            }
        }
        // An empty path, a missing file or a non-regular file clears the cover. A snapshot
        // download starts only when the code is -1; other codes, such as the 1 written by a failed
        // download, leave the cover blank.
        if (TextUtils.isEmpty(imgPath) || !File(imgPath).exists() || !File(imgPath).isFile) {
            GlideEngine.clear(contentImage)
            val snapshotUUID = attachMessageBean.getSnapshotUUID(index)
            if (attachMessageBean.getVideoCode(index) == -1) {
                downloadVideo(
                    attachMessageBean.groupId, attachMessageBean.receiver,
                    snapshotUUID, attachMessageBean, index, ivPlay, contentImage
                )
            }
        } else {
            // A usable local file marks the element as loaded (code 0), shows the play icon and
            // loads the cover with the default corner radius.
            attachMessageBean.setVideoCode(index, 0)
            if (attachMessageBean.getVideoCode(index) != 0) {
                attachMessageBean.setVideoCode(index, 0)
            }
            ivPlay.visibility = View.VISIBLE
            GlideEngine.loadCornerImageWithoutPlaceHolder(contentImage, imgPath, null, ImageMessageHolder.DEFAULT_RADIUS, 50)
        }
    }

    /**
     * Builds an image row. It sizes the image from the stored dimensions, prefers a local original
     * over the data path, and downloads the thumbnail when neither file is usable.
     */
    private fun addImageView(attachMessageBean: AttachmentTextMessageBean, index: Int) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.message_layout_collect_image, null)
        view.layoutParams = layoutParams
        val contentImage = view.findViewById<FastImageView>(R.id.ivImage)
        val ivPlay = view.findViewById<FastImageView>(R.id.iv_play)
        ivPlay.visibility = View.GONE

        val imgMsg = attachMessageBean

        val imageWHMap = imgMsg.getImageWH(index)
        // The sizing helper gets no parent here. Its result is cast to
        // ConstraintLayout.LayoutParams, then 4dp top and bottom margins are applied to it.
        val mutableMap = TUIChatUtils.getImageParams(
            contentImage.layoutParams,
            imageWHMap[0]!!,
            imageWHMap[1]!!,
            true,
            ImageMessageHolder.DEFAULT_MAX_SIZE,
            ImageMessageHolder.DEFAULT_ATTACHMENT_MIN_SIZE,
            null
        ) as ConstraintLayout.LayoutParams
        mutableMap.setMargins(
            0,
            com.android.steadywork.app.util.DensityUtil.dp2px(App.getInstance(), 4),
            0,
            com.android.steadywork.app.util.DensityUtil.dp2px(App.getInstance(), 4)
        )
        contentImage.layoutParams = mutableMap

        // Unlike the video row, only the image itself is clickable, not the whole row.
        contentImage.setOnClickListener { v: View? ->
            TUIChatUtils.onMessagePicClick(
                requireActivity(), listOf(imgMsg), imgMsg, index,
                attachMessageBean.myTenantId, false
            )
        }

        var imgPath = imgMsg.getDataImagePath(index)
        // The original image path wins when its file resolves and exists. Otherwise imgPath keeps
        // the element's data image path.
        val originImagePath = TUIChatUtils.getOriginImagePath(imgMsg, index)
        val thumbBean = AttachmentTextMessageHolder.getDownloadImageBean(imgMsg.getImageBeanList(index))
        // 原图文件存在时优先显示原图
        if (!TextUtils.isEmpty(originImagePath)) {
            val originFile = com.im.imsdk.utils.FileUtil.getPathToFile(originImagePath)
            if (originFile != null && originFile.exists()) {
                imgPath = originImagePath
            }
        }
        // A download starts only when the image code is -1 and a downloadable image bean was
        // found. Any other state leaves the cleared view empty.
        if (TextUtils.isEmpty(imgPath) || !File(imgPath).exists() || !File(imgPath).isFile) {
            GlideEngine.clear(contentImage)
            if (imgMsg.getImageCode(index) == -1 && thumbBean != null) {
                downloadImage(thumbBean, index, imgMsg.groupId, imgMsg.receiver, imgMsg, contentImage)
            }
        } else {
            // An existing local file marks the element as loaded (code 0) before the image is
            // drawn.
            if (imgMsg.getImageCode(index) != 0) {
                imgMsg.setImageCode(index, 0)
            }
            GlideEngine.loadCornerImageWithoutPlaceHolder(
                contentImage,
                imgPath,
                null,
                ImageMessageHolder.DEFAULT_RADIUS,
                50
            )
        }
        // The row is appended after setup. Rows still follow element order, because each builder
        // appends before the next one runs.
        mDatabind.llContent.addView(view)
    }


    /**
     * 获取图片
     */
    private fun downloadImage(
        imageBean: ImageMessageBean.ImageBean, index: Int,
        groupId: String?, receiver: String?, msg: AttachmentTextMessageBean, image: ImageView
    ) {
        // The target path is built from group id, receiver, image uuid and image type. Each
        // callback then writes its result into the bean at this element index.
        val imgPath = ImageUtil.generateImagePath(groupId, receiver, imageBean.uuid, imageBean.type)
        imageBean.downloadImage(
            imgPath,
            object : ImageMessageBean.ImageBean.ImageDownloadCallback {
                // Any error sets the image code to 1. Because addImageView downloads only on code
                // -1, the element is not fetched again when the row is rebuilt. A 403 also records
                // an expiration time for the element.
                override fun onError(code: Int, message: String, data: String) {
                    try {
                        msg.setImageCode(index, 1)
                        if (code == 403) {
                            val expirationTime = "2025-10-10T11:23:45.123+08:00"
                            msg.setImageExpireDate(index, expirationTime)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onProgress(progress: Long, max: Long, data: String) {
                    // The percentage is truncated toward zero: 512 of 2048 bytes gives 25.
                    val current = (progress * 1.0 / max * 100).toInt()
                    try {
                        msg.setLoadProgressMap(index, current)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSuccess(data: String) {
                    try {
                        // The path is stored first. The code becomes 0 and the image is drawn only
                        // when getPathToFile resolves the downloaded path.
                        msg.setDataImagePath(index, imgPath)
                        if (com.im.imsdk.utils.FileUtil.getPathToFile(imgPath) != null) {
                            msg.setImageCode(index, 0)
                            GlideEngine.loadCornerImageWithoutPlaceHolder(
                                image,
                                imgPath,
                                null,
                                ImageMessageHolder.DEFAULT_RADIUS,
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * 获取视频封面图
     */
    private fun downloadVideo(
        groupId: String?, receiver: String?, snapshotUUID: String,
        msg: AttachmentTextMessageBean, index: Int, ivPlay: ImageView, image: ImageView
    ) {
        // The snapshot path is the image download directory for this group and receiver with the
        // snapshot UUID appended directly.
        val imgPath = TUIConfig.getImageDownloadDir(groupId, receiver) + snapshotUUID
        msg.downloadSnapshot(
            index,
            imgPath,
            object : VideoMessageBean.VideoDownloadCallback {
                // Every error sets the video code to 1, so addVideoView will not retry this
                // element. A 403 additionally stores an expiration time first.
                override fun onError(code: Int, message: String, data: String) {
                    try {
                        if (code == 403) {
                            val expirationTime = "2025-10-13T11:23:45.123+08:00"
                            msg.setVideoExpireDate(index, expirationTime)
                        }
                        msg.setVideoCode(index, 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onProgress(progress: Long, max: Long, data: String) {
                    TUIChatLog.i("downloadSnapshot progress current:", "$progress, total:$max")
                    // Same truncated percentage as for images, written into the shared progress
                    // map for this index.
                    val current = (progress * 1.0 / max * 100).toInt()
                    try {
                        msg.setLoadProgressMap(index, current)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSuccess(data: String) {
                    try {
                        // Path, code 0 and the visible play icon are set whether or not the file
                        // resolves. The cover is drawn only when getPathToFile returns a file.
                        msg.setDataVideoPath(index, imgPath)
                        msg.setVideoCode(index, 0)
                        ivPlay.visibility = View.VISIBLE
                        if (com.im.imsdk.utils.FileUtil.getPathToFile(imgPath) != null) {
                            GlideEngine.loadCornerImageWithoutPlaceHolder(
                                image,
                                imgPath,
                                null,
                                ImageMessageHolder.DEFAULT_RADIUS,
                                50
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * A transparent 1dp full-width view with 6dp top and bottom margins. It acts as 13dp of
     * vertical space (6 + 1 + 6) between rows.
     */
    private fun addDividerView() {
        val dividerView = View(requireContext())
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtil.dp2px(requireContext(), 1)
        )
        layoutParams.setMargins(
            0,
            DensityUtil.dp2px(requireContext(), 6),
            0,
            DensityUtil.dp2px(requireContext(), 6)
        )
        dividerView.layoutParams = layoutParams
        dividerView.setBackgroundColor(requireContext().getColor(R.color.transparent))
        mDatabind.llContent.addView(dividerView)
    }

    /**
     * Appends a text row before filling it. Rich elements become spans built from their element
     * list; plain elements wrap getText(i) in a SpannableStringBuilder.
     */
    private fun addTextView(
        attachMessageBean: AttachmentTextMessageBean, i: Int, isRichText: Boolean
    ) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val view = View.inflate(requireContext(), R.layout.message_layout_collect_text, null)
        view.layoutParams = layoutParams
        val textView = view.findViewById<TextView>(R.id.tvContent)
        textView.tag = "copyable"
        mDatabind.llContent.addView(view)
        var textMessage: SpannableStringBuilder? = null
        if (isRichText) {
            attachMessageBean.getRichText(i).text
            val currentText = attachMessageBean.getRichText(i)
            //格式化文本为span形式
            textMessage = RichTextUtil.buildSpannableFromList(currentText.elementList)
        } else {
            val currentText = attachMessageBean.getText(i)
            textMessage = SpannableStringBuilder(currentText)
        }
        // Both branches end in one SpannableStringBuilder, which is passed with the TextView to
        // FaceManager.handlerEmojiText. The text color is set afterwards.
        FaceManager.handlerEmojiText(
            textView, textMessage, false, true
        )
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333333))
    }

    /**
     * Opens the media viewer for the stored bean at index 0 with a one-item list. It does nothing
     * when bean is null, for example when the arguments held no matching bean.
     */
    fun  transformVideoBean(){
        val data = bean
        if (data != null) {
            TUIChatUtils.onMessagePicClick(
                requireActivity(),
                listOf(data),
                data,
                0,
                data.myTenantId,
                false
            )
        }
    }
}
