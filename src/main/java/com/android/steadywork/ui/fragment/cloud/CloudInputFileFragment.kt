/*
 * Lets the user pick images, videos or a single file for an email and checks each pick for empty
 * size, blocked extension and size limits. Each accepted pick is wrapped in CloudInputFileBean and
 * posted to the shared eventViewModel twice: as a plain list, and as a CloudUploadEvent tagged
 * with tabType, ownerFragmentId and a fresh requestId. The attachment list itself lives in
 * CloudFragment.fileList; the adapter here re-reads it whenever refreshEmailAttachments turns
 * true. The arguments from newFragment set the mode in initData: attachment mode gets picture and
 * file buttons plus the list, and insert-text mode gets only a picture button. Tapping a listed
 * item opens a dialog that inserts, previews or deletes it through further events.
 */
package com.android.steadywork.ui.fragment.cloud

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.event.CloudUploadEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.cloud.CloudInputBtnBean
import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean
import com.android.steadywork.data.model.enums.EmailInputType
import com.android.steadywork.databinding.FragmentCloudInputFileBinding
import com.android.steadywork.ui.adapter.cloud.CloudInputBtnAdapter
import com.android.steadywork.ui.adapter.cloud.CloudInputFileAdapter
import com.android.steadywork.viewmodel.state.CloudInputFileViewModel
import com.im.imsdk.common.IMContext
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.message.Message
import com.im.imsdk.utils.FileUtil
import com.library.ImagePreview
import com.library.bean.ImageInfo
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.yz.fastimage.FastImageUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.util.UUID

class CloudInputFileFragment :
    BaseFragment<CloudInputFileViewModel, FragmentCloudInputFileBinding>() {

    companion object {
        /**
         * initData reads these four values back under the same keys, so the key strings here and
         * there must stay identical.
         */
        fun newFragment(type: Int, myTenantId: Int, tabType: Int, ownerFragmentId: String) =
            CloudInputFileFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putInt("myTenantId", myTenantId)
                    putInt("tabType", tabType)
                    putString("ownerFragmentId", ownerFragmentId)
                }
            }
    }

    /**
     * Used only by the preview to look up the IM user id and to tag each ImageInfo.
     */
    private var myTenantId: Int = 0
    /**
     * Shows CloudFragment.fileList; it never owns the data and is refilled by setList on each
     * refresh.
     */
    private val mFileAdapter: CloudInputFileAdapter by lazy {
        CloudInputFileAdapter()
    }
    /**
     * Holds the picker buttons; the click handler dispatches on position, so button order matters
     * (0 = picture, 1 = file).
     */
    private val mBtnAdapter: CloudInputBtnAdapter by lazy {
        CloudInputBtnAdapter()
    }

    // 输入类型：附件 插入文本
    private var emailInputType = EmailInputType.Attachment.type

    /**
     * tabType and ownerFragmentId are copied into every CloudUploadEvent so receivers can tell
     * which tab and owner a batch belongs to; these defaults are replaced in initData.
     */
    private var tabType = 1
    private var ownerFragmentId = ""

    //文件大小限制 默认300M
    private var fileMaxSize = 300 * 1024 * 1024L

    //图片大小限制 默认30M
    private var imageMaxSize = 30 * 1024 * 1024L

    /**
     * mLinearLayoutManager
     */
    private val mLinearLayoutManager: LinearLayoutManager by lazy {
        // Kept as a field because the refresh observer scrolls it to the newest (last) item.
        LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
    }

    /**
     * 文件选择回调
     */
    private val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Runs when the system picker returns; a cancelled pick or an absent Uri does nothing.
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data
            if (data?.data != null) {
                val uri: Uri = data.data ?: return@registerForActivityResult
                // The content Uri is turned into a filesystem path; every later check (length,
                // extension, name) works on this File.
                val path: String = com.tencent.qcloud.tuicore.util.FileUtil.getPathFromUri(uri)
                val file = File(path)
                // Zero-length files are rejected before any other check.
                if (file.length() == 0L) {
                    showToast(
                        IMContext.getInstance().applicationContext
                            .getString(R.string.chat_file_empty_limit)
                    )
                    return@registerForActivityResult
                }
                val ext: String = FileUtils.getFileExtension(path)
                //屏蔽不支持的文件
                if (!TextUtils.isEmpty(ext) && BaseManager.notSupportExt.contains(ext)) {
                    showToast(
                        IMContext.getInstance().applicationContext.getString(R.string.E22)
                    )
                    return@registerForActivityResult
                }
                // A limit of 0 or less turns the check off. Example: limit 314572800 bytes (300
                // MB) and a 350 MB file, so the toast shows 314572800 / 1024 / 1024 = 300.
                if (fileMaxSize > 0 && file.length() > fileMaxSize) {
                    showToast(
                        getString(
                            R.string.sw_email_upload_file_limit, fileMaxSize / 1024 / 1024
                        )
                    )
                    return@registerForActivityResult
                }

                //生成带文件图标和文件名的图片
                val fileTypeRes = FileUtil.getFileTypeRes(path)
                val bigIcon =
                    com.android.steadywork.app.util.FileUtil.createImageWithIconAndText(context,
                        FastImageUtils.file2Drawable(
                            fileTypeRes
                        ), file.name)
                val message = Message()
                message.msgID = BaseManager.getInstance().serverTime.toString()

                // Insert-text mode builds a bean with both flags true and the rendered icon.
                // Otherwise file types 1 and 2, which the preview treats as image and video, are
                // wrapped in a LocalMedia so they behave like picked media, and every other type
                // is stored by path.
                val cloudInputFileBean = if (emailInputType == EmailInputType.InsertText.type) {
                    CloudInputFileBean(
                        null, path, file.name, file.length(), null, null, true, true, null, bigIcon
                    )
                } else {
                    when (FileUtil.getFileType(file.name)) {
                        1, 2 -> {
                            CloudInputFileBean(
                                localMedia = LocalMedia().apply {
                                    this.path = path
                                    this.fileName = file.name
                                    this.size = file.length()
                                }
                            )
                        }

                        else -> {
                            CloudInputFileBean(
                                filePath = path,
                                fileName = file.name,
                                fileSize = file.length()
                            )
                        }
                    }
                }

                // A file pick always yields a single-element batch with its own new requestId.
                val list = mutableListOf(cloudInputFileBean)
                val requestId = UUID.randomUUID().toString()

                // Both events carry the same list instance; postValue delivers them on the main
                // thread.
                eventViewModel.uploadImages.postValue(list)
                eventViewModel.uploadImagesByTab.postValue(
                    CloudUploadEvent(
                        tabType = tabType, ownerFragmentId = ownerFragmentId, requestId = requestId, files = list
                    )
                )
            }
        }
    }

    // 预览附件文件、图片、视频
    private fun emailPreviewAttachments(initPos: Int = 0) {
        // Only fileList entries that have a LocalMedia get an ImageInfo; plain file entries are
        // skipped. Each ImageInfo receives the same initPos.
        val list = arrayListOf<ImageInfo>()
        for (item in CloudFragment.fileList) {
            item.localMedia?.let {
                var resUrl = SelectPicUtil.getLocalMediaPath(it)
                val fileUrl = item.emailUploadFileBean?.fileUrl ?: ""

                // An empty local path, or one that is really the email download URL, falls back to
                // the app's files dir, e.g. <filesDir>/files/h5/photo.jpg for fileName
                // "photo.jpg".
                if (TextUtils.isEmpty(resUrl) || resUrl.contains(UrlConfig.emailDownloadUrl))
                    resUrl = "${requireContext().filesDir?.absolutePath}/files/h5/${it.fileName}"

                // Type 1 fills the image fields and type 2 the video fields; any other type is
                // still added with only the shared fields.
                val fileType = FileUtil.getFileType(it.fileName)
                val info = ImageInfo().apply {
                    setPosition(initPos)
                    when (fileType) {
                        1 -> {
                            setOriginUrl(resUrl)
                            setGroupId("web_img")
                            setFileUrl(fileUrl)
                            setOriginSize(it.size)
                        }

                        2 -> {
                            setVideoPath(resUrl)
                            setVideoUrl(fileUrl)
                            setVideoSize(it.size)
                            setGroupId("web_video")
                            setVideoCoverUuid("web_video_cover")
                        }
                    }
                    setMsgKey("")
                    setMyImUserId(appViewModel.getMyImUserIdByTenantId(myTenantId))
                    setMyTenantId(myTenantId)
                }

                list.add(info)
            }
        }
        if (list.isNotEmpty()) {
            preview(list, initPos)
        }
    }

    /**
     * 预览
     */
    private fun preview(list: List<ImageInfo>, initPos: Int) {
        // An index past the end is clamped to the last item: 5 items with initPos 7 start at index
        // 4. Negative values are not adjusted here.
        if (list.isNotEmpty()) {
            ImagePreview.getInstance().with(requireContext())
                .setIndex(if (initPos >= list.size) list.size - 1 else initPos)
                .setImageInfoList(list)
                .setZoomTransitionDuration(300)
                .setErrorPlaceHolder(R.drawable.load_image_fail)
                .start()
        }
    }

    /**
     * 初始化列表
     */
    private fun initAdapter() {
        mDatabind.rvFiles.layoutManager = mLinearLayoutManager
        mDatabind.rvFiles.adapter = mFileAdapter

        // Each tap opens a three-button dialog: insert into text, preview, delete.
        mFileAdapter.setOnItemClickListener { s, view, position ->
            val item = mFileAdapter.data[position]
            // The insert label is empty unless the item is non-video LocalMedia, so files and
            // videos get a blank first button.
            multipleBtnDialogWithTitle(
                "",
                if (item.localMedia != null && !(item.localMedia?.mimeType ?: "")
                        .startsWith("video")
                ) getString(R.string.insert_into_text) else "",
                getString(R.string.image_preview),
                getString(R.string.delete),
                false,
                listener1 = {
                    //插入文本中
                    eventViewModel.insertFileToEmailContent.postValue(
                        GsonUtil.toJsonString(
                            mutableListOf(
                                item.emailUploadFileBean
                            )
                        )
                    )
                },
                listener3 = {
                    eventViewModel.removeEmailAttachments.postValue(position)
                },
                listener2 = {
                    val localMedia = item.localMedia
                    val mimeType = localMedia?.mimeType ?: ""
                    if (localMedia != null && (mimeType
                            .lowercase().contains("image") || mimeType.lowercase().contains("video"))
                    ) {
                        // The index is sought among all media entries, as the preview lists them,
                        // by reference identity; if the item is not found, preview starts at 0.
                        val medias = CloudFragment.fileList.mapNotNull { f -> f.localMedia }
                        // This filtered list only decides whether to preview at all; the index
                        // below is counted over the unfiltered media list.
                        val list = medias
                            .filter { (it.mimeType ?: "").lowercase().contains("image") || (it.mimeType ?: "").lowercase().contains("video") }
                        val index = medias.indexOfFirst { f -> f === localMedia }
                            .takeIf { i -> i >= 0 } ?: 0
                        if (list.isNotEmpty()) {
                            emailPreviewAttachments(index)
                        }
                    } else {
                        // Items that are not image or video media are opened externally: the path
                        // comes from the LocalMedia when present, otherwise from filePath.
                        val resUrl = if (localMedia != null) {
                            SelectPicUtil.getLocalMediaPath(localMedia)
                        } else {
                            item.filePath
                        }

                        val fileName = if (localMedia != null) {
                            // A LocalMedia with a null or empty fileName falls back to the bean's
                            // own fileName.
                            localMedia.fileName.takeIf { !it.isNullOrEmpty() } ?: item.fileName
                        } else {
                            item.fileName
                        }

                        // With no path, nothing is opened and no message is shown.
                        if (!TextUtils.isEmpty(resUrl)) {
                            com.tencent.qcloud.tuicore.util.FileUtil.openFile(resUrl, fileName)
                        }
                    }
                }
            )
        }

        mDatabind.rvBtn.layoutManager =
            LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        mDatabind.rvBtn.adapter = mBtnAdapter
        mBtnAdapter.setOnItemClickListener { adapter, view, position ->
            if (mFileAdapter.data.size == 10 && emailInputType == EmailInputType.Attachment.type) {
                showToast(getString(R.string.max_add_attachment))
                return@setOnItemClickListener
            }
            // Insert-text mode has only a picture button, so there position 1 never occurs.
            when (position) {
                0 -> {
                    //图片
                    startSelectPhoto()
                }

                1 -> {
                    //文件
                    startSelectFile()
                }
            }
        }
    }

    /**
     * 选择文件
     */
    private fun startSelectFile() {
        App.setNeedDisconnect(true)
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startForResult.launch(intent)
    }

    /**
     * 选择图片
     */
    private fun startSelectPhoto() {

        // The remaining slots are 10 minus the current attachments, e.g. 7 attached leaves 3.
        // Insert-text mode allows images only and always 10.
        var maxSelectNum =10 - CloudFragment.fileList.size
        var type = SelectMimeType.ofAll()

        if (emailInputType == EmailInputType.InsertText.type) {
            //插入文本中 仅图片
            type = SelectMimeType.ofImage()
            maxSelectNum = 10
        }

        SelectPicUtil.selectPicAndVideo(
            activity = context,
            list = ArrayList(),
            maxSelectNum = maxSelectNum,
            mode = type
        ) { medias ->
            for (media in medias) {
                val mimeType = media.mimeType
                if (TextUtils.isEmpty(mimeType)) {
                    TUIChatLog.e(TAG, "mimeType is empty.")
                    return@selectPicAndVideo
                }
                // On Android Q and above the picker's sandbox copy is used; older versions use the
                // original path.
                val material = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (TextUtils.isEmpty(media.sandboxPath)) {
                        showToast(getString(R.string.resource_changed))
                        return@selectPicAndVideo
                    }
                    File(media.sandboxPath)
                } else {
                    if (TextUtils.isEmpty(media.path)) {
                        showToast(getString(R.string.resource_changed))
                        return@selectPicAndVideo
                    }
                    File(media.path)
                }
                if (!material.exists()) {
                    showToast(getString(R.string.resource_changed))
                    return@selectPicAndVideo
                }
                // Videos are held to the file limit and images to the image limit; other MIME
                // types need only exist.
                if (mimeType.startsWith("video")) {
                    if (fileMaxSize > 0 && material.length() > fileMaxSize) {
                        showToast(
                            getString(
                                R.string.sw_email_upload_file_limit, fileMaxSize / 1024 / 1024
                            )
                        )
                        return@selectPicAndVideo
                    }
                } else {
                    if (mimeType.startsWith("image")) {
                        if (TextUtils.isEmpty(material.path)) {
                            ToastUtil.showToast(R.string.image_cannot_be_sent)
                            return@selectPicAndVideo
                        }
                        if (imageMaxSize > 0 && material.length() > imageMaxSize) {
                            showToast(
                                getString(
                                    R.string.sw_email_upload_image_limit, imageMaxSize / 1024 / 1024
                                )
                            )
                            return@selectPicAndVideo
                        }
                    }
                }
            }

            val list = mutableListOf<CloudInputFileBean>()

            // map is used only for its side effect; each bean is flagged isInsert when in
            // insert-text mode.
            medias.map {
                list += CloudInputFileBean(
                    localMedia = it, isInsert = emailInputType == EmailInputType.InsertText.type
                )
            }

            val requestId = UUID.randomUUID().toString()

            eventViewModel.uploadImages.postValue(list)
            eventViewModel.uploadImagesByTab.postValue(
                CloudUploadEvent(
                    tabType = tabType, ownerFragmentId = ownerFragmentId, requestId = requestId, files = list
                )
            )
        }
    }

    override fun createObserver() {
        super.createObserver()

        // Resetting the flag to false at once keeps a stored true from being handled again by a
        // later observer.
        eventViewModel.refreshEmailAttachments.observe(this) {
            if (it) {
                eventViewModel.refreshEmailAttachments.postValue(false)
                mainHandler?.post {
                    // The post may run after the view is gone, so a missing binding ends it early.
                    databindIsNull() ?: return@post
                    mFileAdapter.setList(CloudFragment.fileList)
                    if (mFileAdapter.data.isNotEmpty()) {
                        mDatabind.tvTip.setVisibility(View.GONE)
                        mDatabind.rvFiles.setVisibility(View.VISIBLE)
                        // Scrolls to the newest attachment, e.g. 4 items scroll to position 3.
                        mLinearLayoutManager.scrollToPosition(mFileAdapter.data.size - 1)
                    } else {
                        mDatabind.tvTip.setVisibility(View.VISIBLE)
                        mDatabind.rvFiles.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Bundle.getInt returns 0 for a missing key, so these defaults apply only when arguments
        // itself is null.
        emailInputType = arguments?.getInt("type") ?: EmailInputType.Attachment.type
        tabType = arguments?.getInt("tabType") ?: 1
        ownerFragmentId = arguments?.getString("ownerFragmentId") ?: ""
        myTenantId = arguments?.getInt("myTenantId") ?: 0

        // Buttons are added only while a context is attached; otherwise the button list stays
        // empty.
        val list = ArrayList<CloudInputBtnBean>()
        if (emailInputType == EmailInputType.Attachment.type) {
            // 附件
            mDatabind.tvTip.setText(getString(R.string.no_update_attachment))
            if (CloudFragment.fileList.isEmpty()) {
                mDatabind.tvTip.setVisibility(View.VISIBLE)
                mDatabind.rvFiles.setVisibility(View.GONE)
            } else {
                mDatabind.tvTip.setVisibility(View.GONE)
                mDatabind.rvFiles.setVisibility(View.VISIBLE)
                mFileAdapter.setList(CloudFragment.fileList)
            }
            context?.let { context ->
                list.add(
                    CloudInputBtnBean(
                        "chat_p2p_pic.png", ContextCompat.getString(context, R.string.pic)
                    )
                )
                list.add(
                    CloudInputBtnBean(
                        "chat_p2p_file.png", ContextCompat.getString(context, R.string.file)
                    )
                )
            }
        } else if (emailInputType == EmailInputType.InsertText.type) {
            // 插入文本中
            mDatabind.tvTip.setVisibility(View.VISIBLE)
            mDatabind.rvFiles.setVisibility(View.GONE)
            mDatabind.tvTip.setText(getString(R.string.insert_into_text))
            context?.let { context ->
                list.add(
                    CloudInputBtnBean(
                        "chat_p2p_pic.png", ContextCompat.getString(context, R.string.pic)
                    )
                )
            }
        }
        mBtnAdapter.setList(list)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // These cached limits replace the field defaults before any picker can open; initAdapter
        // follows so the click handlers see the final limits.
        fileMaxSize = CacheUtil.getEmailFileMaxSize()
        imageMaxSize = CacheUtil.getEmailImageMaxSize()
        initAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
