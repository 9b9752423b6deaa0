/*
 * Shows a full-screen, swipeable preview of the images and videos held by the shared ImagePreview
 * instance, and offers share, edit, save, locate-in-chat, save-to-cloud and open-in-another-app
 * actions on the current page. onCreate reads the list and start index from ImagePreview, can set
 * up a Material container transform, wires the pager and adapter, and keeps the selected page in
 * both currentPosition and ImagePreview.index. A long press opens either the chat dialog
 * (showPreviewDialog) or showMoreMenu, and their choices lead to shareImage, saveImage or
 * openCurrentFile. EventBus events for revoke, forward and delete trim the list, finish a pending
 * share, or close the screen.
 */
package com.library

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import cache.ImageCacheUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.db.MessageImageSaveDbController
import com.android.steadywork.app.ext.imagePreviewDialog
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showH5FilePreviewMenuDialog
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.bus.FinishForwardBus
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.workspace.H5FilePreviewMenuBean
import com.android.steadywork.data.model.bean.workspace.H5FilePreviewMenuType
import com.android.steadywork.data.model.enums.CloudDriveH5Enum
import com.android.steadywork.ui.dialog.MessageFileUploadToCloudDialog
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean
import com.im.imsdk.bean.message.ImageMessageBean
import com.im.imsdk.bean.message.VideoMessageBean
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.Message
import com.im.imsdk.v1.V2TIMMessage
import com.library.bean.ImageInfo
import com.library.view.HackyViewPager
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageDeleteEvent
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageRevokeEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser
import com.tencent.qcloud.tuikit.tuichat.util.ChatUtils
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import com.yz.fastimage.FastImageView
import java.io.File
import kotlin.collections.arrayListOf
import kotlin.ranges.coerceIn
import permission.PermissionInterceptor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import save.MediaSaveUtil

/**
 * All preview data comes from ImagePreview rather than intent extras, because start builds an
 * intent with none, so ImagePreview must be filled before start is called. The class is its own
 * click listener for the close and download buttons.
 */
class ImagePreviewActivity1 : AppCompatActivity(), View.OnClickListener {
    private lateinit var viewPager: HackyViewPager
    private lateinit var tvIndicator: TextView
    private lateinit var imgDownload: FastImageView
    private lateinit var imgCloseButton: FastImageView
    private lateinit var btnShowOrigin: Button
    private lateinit var rlBg: RelativeLayout
    private lateinit var videoCloseButton: FastImageView
    private lateinit var imagePreviewAdapter: ImagePreviewAdapter
    /**
     * Index of the visible page. It is clamped in onCreate, updated in onPageSelected, and used
     * for the indicator text.
     */
    private var currentPosition = 0

    //note:当前分享的消息体
    private var currentMessage: TUIMessageBean? = null

    //note:当前查看图片的信息
    private var currentImage: ImageInfo? = null

    //note:当前点击的图片
    private var clickedView: View? = null
    private lateinit var rootView: View
    /**
     * True when the activity is rebuilt from saved state. In that case no shared-element
     * transition is set up, so finishPreview falls back to a plain finish.
     */
    private var hasSavedState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        hasSavedState = savedInstanceState != null
        // The transition is only prepared on a fresh start with a non-empty transitionName. It
        // must run before super.onCreate and setContentView, because window features can only be
        // requested before content exists.
        val hasSharedTransition = savedInstanceState == null &&
            !TextUtils.isEmpty(ImagePreview.getInstance().transitionName)
        if (hasSharedTransition) {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            // Gives the whole content view the transition name, so the container transform morphs
            // the entire screen out of the shared view in the launching activity.
            findViewById<View>(android.R.id.content).transitionName =
                "shared_element_container"
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            // The enter transform lasts 300 ms and the return transform below lasts 250 ms. Both
            // target android.R.id.content, the view named above.
            window.sharedElementEnterTransition = MaterialContainerTransform().apply {
                addTarget(android.R.id.content)
                duration = 300L
            }
            window.sharedElementReturnTransition = MaterialContainerTransform().apply {
                addTarget(android.R.id.content)
                duration = 250L
            }
        }
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy. Registration happens even when the list turns out
        // empty and the activity finishes at once.
        EventBus.getDefault().register(this)
        // Back presses go through finishPreview, so back uses the return transition whenever the
        // enter transition was set up.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = finishPreview()
            }
        )
        // The layout id comes from ImagePreview, so every id looked up below must exist in
        // whichever layout it supplies.
        setContentView(ImagePreview.getInstance().previewLayoutId)

        // 设置沉浸式状态栏,使用 getWindow 方法
        val window = window
        // 设置透明状态栏,这样才能让 ContentView 向上
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, and the
        // transparent bar color below makes that area show the content.
        val flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = flag
        // 状态栏 (status bar) 颜色为全透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT


        rootView = findViewById(R.id.rootView)
        viewPager = findViewById(R.id.viewPager)
        tvIndicator = findViewById(R.id.tv_indicator)
        rlBg = findViewById(R.id.rl_bg)
        videoCloseButton = findViewById(R.id.videoCloseButton)
        btnShowOrigin = findViewById(R.id.btn_show_origin)
        imgDownload = findViewById(R.id.img_download)
        imgCloseButton = findViewById(R.id.imgCloseButton)
        imgCloseButton.setImageName("navi_back_arrow_night.png")
        // The indicator, download and show-origin controls start hidden. The download icon can be
        // shown later through setDownloadVisibility.
        tvIndicator.visibility = View.GONE
        imgDownload.visibility = View.GONE
        imgCloseButton.visibility = View.VISIBLE
        btnShowOrigin.visibility = View.GONE

        // With nothing to show, the activity finishes before the adapter exists. onDestroy's
        // isInitialized check covers this early return.
        if (ImagePreview.getInstance().imageInfoList.isEmpty()) {
            finish()
            return
        }

        imgCloseButton.setOnClickListener(this)
        imgDownload.setOnClickListener(this)


        imagePreviewAdapter = ImagePreviewAdapter(supportFragmentManager, ImagePreview.getInstance().imageInfoList)
        // A tap on page 0 closes the preview. A tap on any other page flips the shared opaque
        // flag: on page 2 with isOpaque() true, it calls setOpaque(false).
        imagePreviewAdapter.setViewOnclickListener(object : ImageClickListener {
            override fun onClick(view: View, position: Int) {
                if (position == 0) finishPreview() else setOpaque(!isOpaque())
            }
        })
        // Stores the pressed view so download listeners get it through clickedView. Returning
        // false leaves the long-click unconsumed.
        imagePreviewAdapter.setViewOnLongClickListener(View.OnLongClickListener { v: View ->
            clickedView = v
            if (ImagePreview.getInstance().isFromChat) showPreviewDialog() else showMoreMenu()
            false
        })
        videoCloseButton.setOnClickListener { finishPreview() }

        // Clamps the requested index into the list, which is known to be non-empty here. With 3
        // items, index 7 becomes 2 and -1 becomes 0.
        currentPosition = ImagePreview.getInstance().index.coerceIn(0, ImagePreview.getInstance().imageInfoList.size - 1)
        imagePreviewAdapter.notifyDataSetChanged()
        viewPager.adapter = imagePreviewAdapter
        viewPager.offscreenPageLimit = 1
        // Jumps without animation. The page-change listener is added after this call, so the
        // initial page does not fire it, and the indicator and video close button are set by hand
        // below.
        viewPager.setCurrentItem(currentPosition, false)

        //设置提示指示器
        tvIndicator.text = String.format(
            getString(R.string.indicator),
            (currentPosition + 1).toString(),
            Integer.toString(ImagePreview.getInstance().imageInfoList.size)
        )

        //viewPager改变时，改变提示指示器的值
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Forwards the change to the external listener first, then mirrors the position into
            // ImagePreview.index. Moving to position 0 of 5 formats the indicator with "1" and
            // "5".
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                ImagePreview.getInstance().pageChangeListener?.onPageSelected(position)
                currentPosition = position
                ImagePreview.getInstance().index = position
                tvIndicator.text = String.format(
                    getString(R.string.indicator),
                    (currentPosition + 1).toString(),
                    Integer.toString(ImagePreview.getInstance().imageInfoList.size)
                )
                updateVideoCloseButton(position)
            }
        })

        //设置按钮显示的属性
        updateVideoCloseButton(currentPosition)
    }

    /**
     * Clearing the adapter's listeners drops its references to this activity. ImagePreview is
     * reset only on a real exit, so a configuration-change recreation still finds the same list
     * and index.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (this::imagePreviewAdapter.isInitialized) {
            imagePreviewAdapter.setViewOnclickListener(null)
            imagePreviewAdapter.setViewOnLongClickListener(null)
        }
        if (!isChangingConfigurations) {
            ImagePreview.getInstance().reset()
        }
    }

    /**
     * The same bounds guards as saveImageFromPermission run first, and entries with previewType
     * above 0 get no dialog. shareFile is then picked from three candidates in order: the
     * generated image path, localPath, and the download directory plus imageName. The last
     * candidate is kept even if it does not exist, so option 4 checks again.
     */
    private fun showPreviewDialog() {
        if (ImagePreview.getInstance().imageInfoList.isEmpty()) {
            return
        }
        if (viewPager.currentItem < 0) {
            return
        }
        if (ImagePreview.getInstance().imageInfoList.size <= viewPager.currentItem) {
            return
        }
        val imageInfoList: List<ImageInfo> = ImagePreview.getInstance().imageInfoList
        if (imageInfoList[viewPager.currentItem].previewType > 0) {
            return
        }
        currentImage = imageInfoList.get(viewPager.currentItem)
        //判断图片的来源
        var shareSourcePath = ImageUtil.generateImagePath(
            currentImage!!.groupId,
            currentImage!!.myImUserId,
            currentImage!!.imageName,
            0
        )
        var shareFile = File(shareSourcePath)
        if (!shareFile.exists()) {
            shareFile = File(currentImage!!.localPath)
        }
        if (!shareFile.exists()) {
            shareFile = File(
                TUIConfig.getImageDownloadDir(
                    currentImage!!.groupId,
                    currentImage!!.myImUserId
                ) + currentImage!!.imageName
            )
        }
        // True only for images, meaning an empty videoUrl and a null videoPath. A page with a
        // videoUrl, or with only a videoPath, gives false. This flag also gates the edit option.
        val isShowOpenOtherView =
            if (TextUtils.isEmpty(currentImage!!.videoUrl)) currentImage!!.videoPath == null else false
        val groupInfo: SGroupInfoBean? =
            SGroupManager.getGroupInfo(currentImage!!.groupId, currentImage!!.myTenantId, 155)
        // Revoke is offered unless group info is found with groupType 6. When no group info is
        // found, revoke is still shown.
        val isShowRevoke = !(groupInfo != null && groupInfo.groupType == 6)

        val readNumTemp = currentImage?.msgId
        var showReadList = false
        // The read list needs the ImagePreview flag and a non-empty msgId. Together with
        // isShowMessageLocation, this decides whether the locate-message option appears.
        if (ImagePreview.getInstance().isShowReadList && readNumTemp != null && readNumTemp.length > 0) {
            showReadList = true
        }
        imagePreviewDialog(
            isShowOpenOtherView,
            isShowOpenOtherView && ImagePreview.getInstance().isShowEditButton,
            showReadList && ImagePreview.getInstance().isShowMessageLocation,
            isShowRevoke
        ) {
            // The callback index picks the action: 0 share, 1 edit, 2 save, 3 locate the message
            // in chat, 4 open in another app.
            when (it) {
                0 -> {
                    if (currentImage != null) {
                        // A file that has not expired is shared at once. An expired one is shared
                        // only if its edited file exists (for edited images) or its localPath file
                        // exists (otherwise). Every other case only shows a toast.
                        if (FileExpiryUtil.isExpiry(currentImage!!.expiryDate)) {
                            if (currentImage!!.isEdited) {
                                if (currentImage!!.editedPath != null && File(
                                        currentImage!!.editedPath
                                    ).exists()
                                ) {
                                    shareImage(currentImage!!)
                                } else {
                                    ToastUtil.showToast(getString(R.string.file_resource_expired_not_operate))
                                }
                            } else {
                                if (!File(currentImage!!.localPath).exists()) {
                                    ToastUtil.showToast(getString(R.string.file_resource_expired_not_operate))
                                } else {
                                    shareImage(currentImage!!)
                                }
                            }
                        } else {
                            shareImage(currentImage!!)
                        }

                    }
                }
                1 -> {
                    // A null expiry date counts as not expired.
                    val isExpiry = currentImage?.expiryDate?.let { FileExpiryUtil.isExpiry(it) } ?: false
                    // Candidate sources for editing, in order: shareFile, the drawn image
                    // (generated path mode 1), and the cache file for cloudImgId. The first one
                    // that exists is used, and only if the image has not expired.
                    val files = mutableListOf<File>()
                    shareFile?.let {
                        files.add(it)
                    }
                    var drawPath = currentImage?.drawImageName
                    if (!drawPath.isNullOrEmpty()) {
                        val fileNameDraw = ImageUtil.generateImagePath(
                            currentImage!!.groupId, currentImage!!.myImUserId, drawPath, 1
                        )
                        files.add(File(fileNameDraw))
                    }
                    currentImage?.cloudImgId
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { cloudImgId -> ImageCacheUtil.getCacheFile(this@ImagePreviewActivity1, cloudImgId) }
                        ?.let { files.add(it) }
                    val existsFile = files.firstOrNull { it.exists() }
                    if (!isExpiry && existsFile != null) {
                        val localMedia = LocalMedia()
                        localMedia.path = existsFile.path
                        // Hands the chosen file to the editor as a LocalMedia path, together with
                        // the tenant id.
                        SelectPicUtil.toEditMsg(
                            localMedia, this, 696, currentImage!!.myTenantId, true
                        )
                    } else {
                        ToastUtil.showToast(getString(R.string.file_resource_expired_not_operate))
                    }

                }
                2 -> saveImage(false)
                3 -> {
                    currentImage?.let {
                        // When the message is in the local store, it is wrapped in a V2TIMMessage
                        // and passed to the chat search. Otherwise the code falls back to
                        // buildMessageBean and does nothing if that returns null.
                        val message = GroupMessageDbController.getInstance()
                            .searchMessageById(
                                currentImage!!.groupId,
                                currentImage!!.myImUserId,
                                currentImage!!.msgId.toLong()
                            )
                        if (message != null) {
                            ChatUtils.clickSearchDataBean(
                                this@ImagePreviewActivity1,
                                V2TIMMessage().apply { setMessage(MessageMapping.getTMessage(message)) },
                                currentImage!!.groupId,
                                currentImage!!.myTenantId
                            )
                        } else {
                            val item: TUIMessageBean? = buildMessageBean(currentImage!!)
                            if (item != null) {
                                ChatUtils.clickSearchDataBean(
                                    this@ImagePreviewActivity1,
                                    item.v2TIMMessage,
                                    item.groupId,
                                    item.myTenantId
                                )
                            }

                        }
                    }

                }
                4 -> {
                    // Opening is refused with the expired toast when the chosen shareFile does not
                    // exist on disk.
                    if (shareFile != null && shareFile!!.exists()) {
                        openCurrentFile()
                    } else {
                        ToastUtil.showToast(getString(R.string.file_resource_expired_not_operate))
                    }
                }
            }
        }

    }


    /**
     * The dialog has a single "save again" entry. Its title names the album for images or for
     * videos, depending on fromImage.
     */
    private fun showSaveAgainDialog(fromImage: Boolean) {
        val tempStrings = arrayOf(
            resources.getString(R.string.save_again)
        )
        val titleStr = if (fromImage) {
            resources.getString(R.string.saved_to_system_album)
        } else {
            resources.getString(R.string.saved_video_to_system_album)
        }
        // Choosing the entry calls saveImage(true), which skips the already-saved lookup.
        showDeleteDialog(titleStr, tempStrings, {
            onSaveAgainSelected(this, it)
        }, 0, R.layout.image_save_again_layout, R.layout.image_save_again_item)
    }

    /**
     * Expired pages stop with a toast. When a downloadClickListener is set, it is always notified,
     * and the permission request and save run only if it does not intercept. With no listener, the
     * code goes straight to the permission request.
     */
    private fun saveImage(isAlreadySave: Boolean) {
        val previewList = ImagePreview.getInstance().imageInfoList
        if (FileExpiryUtil.isExpiry(previewList[viewPager.currentItem].expiryDate)) {
            ToastUtil.showToast(getString(R.string.file_resource_expired_not_operate))
            return
        }
        val handler = ImagePreview.getInstance().downloadClickListener
        if (handler != null) {
            if (!handler.isInterceptDownload()) {
                requestStoragePermission(isAlreadySave)
            }
            ImagePreview.getInstance().downloadClickListener?.onClick(this, clickedView, viewPager.currentItem)
            return
        }
        requestStoragePermission(isAlreadySave)
    }

    private fun requestStoragePermission(isAlreadySave: Boolean) {
        // On API 33 and above, no storage permission is requested and the save runs at once.
        if (Build.VERSION.SDK_INT >= 33) {
            saveImageFromPermission(isAlreadySave)
            return
        }
        val permissionList: MutableList<String> = ArrayList()
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE")
        XXPermissions.with(this).permission(permissionList).interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                // When the user has chosen not to be asked again, the app settings page is opened
                // through XXPermissions instead of showing the toast.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@ImagePreviewActivity1, permissions)
                        return
                    }
                    ToastUtil.showToast(getString(R.string.permission_content))
                }

                // Only a full grant leads on to the save.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        saveImageFromPermission(isAlreadySave)
                        return
                    }
                    XXPermissions.getDenied(this@ImagePreviewActivity1, permissions)
                }
            })
    }

    /**
     * Looks for the full-size file: originPath first, then the path generated in mode 2 from
     * originImageName. Returns null when neither exists, and the result goes to
     * MediaSaveUtil.saveImage.
     */
    private fun findLocalFile(
        imageInfo: ImageInfo
    ): File? {
        if (imageInfo.originPath.isNotEmpty()) {
            var file = File(imageInfo.originPath)
            if (file.exists()) {
                return file
            }
        }
        if (!imageInfo.originImageName.isNullOrEmpty()) {
            var fileNameDraw = ImageUtil.generateImagePath(
                imageInfo.groupId, imageInfo.myImUserId, imageInfo.originImageName, 2
            )
            var fileDraw = File(fileNameDraw)
            if (fileDraw.exists()) {
                return fileDraw
            }
        }
        return null
    }

    /**
     * Validates the current index, then treats the page as a video when it has a videoUrl or a
     * videoPath. Without isAlreadySave, the save record is checked against group, message, tenant
     * and media URL (videoUrl, or "" if null, for videos, fileUrl for images). A match asks the
     * user to save again instead of saving.
     */
    private fun saveImageFromPermission(isAlreadySave: Boolean) {
        val previewList = ImagePreview.getInstance().imageInfoList
        if (previewList.isEmpty()) {
            return
        }
        if (viewPager.currentItem < 0) {
            return
        }
        if (previewList.size <= viewPager.currentItem) {
            return
        }
        val imageInfo = previewList[viewPager.currentItem]
        val isViewVideo = !imageInfo.videoUrl.isNullOrEmpty() || imageInfo.videoPath != null
        if (isViewVideo) {
            if (isAlreadySave) {
                MediaSaveUtil.saveVideo(
                    App.getInstance(), imageInfo
                )
            } else {
                //查询是否已经保存过了
                if (!MessageImageSaveDbController.get().isSaved(
                        imageInfo.groupId,
                        imageInfo.msgId,
                        imageInfo.myTenantId,
                        imageInfo.videoUrl ?: ""
                    )
                ) {
                    MediaSaveUtil.saveVideo(
                        App.getInstance(), imageInfo
                    )
                } else {
                    showSaveAgainDialog(false)
                }
            }
        } else {
            if (isAlreadySave) {
                MediaSaveUtil.saveImage(
                    App.getInstance(), imageInfo, findLocalFile(imageInfo)
                )
            } else {
                if (!MessageImageSaveDbController.get().isSaved(
                        imageInfo.groupId,
                        imageInfo.msgId,
                        imageInfo.myTenantId,
                        imageInfo.fileUrl
                    )
                ) {
                    MediaSaveUtil.saveImage(
                        App.getInstance(), imageInfo, findLocalFile(imageInfo)
                    )
                } else {
                    showSaveAgainDialog(true)
                }
            }
        }
    }

    /**
     * The return transition plays only when the enter transition was set up: a fresh start with a
     * non-empty transitionName. Otherwise the activity finishes with the fade animation from
     * finish.
     */
    private fun finishPreview() {
        if (hasSavedState || TextUtils.isEmpty(ImagePreview.getInstance().transitionName)) {
            finish()
        } else {
            supportFinishAfterTransition()
        }
    }

    /**
     * Clamps alpha to 0..1, scales it to 0..255 and writes it as two hex digits in front of black.
     * For example, 0.5 gives 127, which is "7f" and #7f000000, and 0.02 gives 5, which is padded
     * to "05".
     */
    private fun alphaToColor(alpha: Float): Int {
        val newAlpha = Math.min(1f, Math.max(0f, alpha))
        var alphaHex = Integer.toHexString((newAlpha * 255).toInt()).lowercase(Locale.CHINA)
        if (alphaHex.length < 2) {
            alphaHex = "0$alphaHex"
        }
        return Color.parseColor("#" + alphaHex + "000000")
    }

    /**
     * Detaches the pager's adapter before finishing and replaces the default animation with a
     * fade. The isInitialized guard covers a finish before the views are bound.
     */
    override fun finish() {
        if (this::viewPager.isInitialized) {
            viewPager.adapter = null
        }
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Only the download and close buttons are registered with this listener. The download path
     * records the clicked view first, so download listeners receive it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_download -> {
                clickedView = v
                saveImage(false)
            }
            R.id.imgCloseButton -> finishPreview()
        }
    }

    /**
     * Handles the H5-file menu. Saving to the cloud is refused for expired files. Otherwise the
     * file key is the text after "fileid=" in fileUrl, so a fileUrl ending in fileid=abc gives
     * abc. The file name falls back to imageUrl when fileName is null.
     */
    private fun onMenuItemSelected(
        activity: ImagePreviewActivity1,
        info: ImageInfo,
        click: H5FilePreviewMenuBean
    ) {
        when (click.type) {
            H5FilePreviewMenuType.OPEN_BY_OTHER_APP -> activity.openCurrentFile()
            H5FilePreviewMenuType.SAVE_LOCAL -> activity.saveImage(false)
            H5FilePreviewMenuType.SAVE_CLOUD ->
                if (FileExpiryUtil.isExpiry(info.expiryDate)) {
                    ToastUtil.showToast(
                        activity.getString(R.string.file_resource_expired_not_operate)
                    )
                } else {
                    val realFileKey = info.fileUrl.substring(
                        info.fileUrl.indexOf("fileid=", ignoreCase = false) + 7,
                        info.fileUrl.length
                    )
                    MessageFileUploadToCloudDialog.uploadFileToCloud(
                        activity,
                        CloudDriveH5Enum.FromChat,
                        info.myTenantId,
                        realFileKey,
                        info.fileUrl,
                        info.fileName ?: info.imageUrl,
                        info.fileSize
                    )
                }
            else -> Unit
        }
    }

    private fun onDialogCancel(dialog: MaterialDialog) = Unit

    private fun onDialogOpenExternal(
        activity: ImagePreviewActivity1,
        it: MaterialDialog
    ) {
        activity.openCurrentFile()
    }

    /**
     * Shows the expired toast for expired files. Otherwise it starts the normal save path, with no
     * forced re-save.
     */
    private fun onDialogSaveLocal(
        info: ImageInfo,
        activity: ImagePreviewActivity1,
        it: MaterialDialog
    ) {
        if (FileExpiryUtil.isExpiry(info.expiryDate)) {
            ToastUtil.showToast(
                activity.getString(R.string.file_resource_expired_not_operate)
            )
        } else {
            activity.saveImage(false)
        }
    }

    /**
     * Uses the same index guard and previewType filter as showPreviewDialog. H5 files get a
     * three-entry menu. Other pages get a button dialog whose open-in-other-app title is empty for
     * videos.
     */
    private fun showMoreMenu() {
        if (viewPager.currentItem + 1 > ImagePreview.getInstance().imageInfoList.size) return
        val imageInfoList: List<ImageInfo> = ImagePreview.getInstance().imageInfoList
        val imageInfo = imageInfoList[viewPager.currentItem]
        if (imageInfo.previewType > 0) return

        if (imageInfo.isH5File) {
            val data = mutableListOf(
                H5FilePreviewMenuBean(H5FilePreviewMenuType.OPEN_BY_OTHER_APP),
                H5FilePreviewMenuBean(H5FilePreviewMenuType.SAVE_LOCAL),
                H5FilePreviewMenuBean(H5FilePreviewMenuType.SAVE_CLOUD)
            )
            showH5FilePreviewMenuDialog(data) {
                onMenuItemSelected(this, imageInfo, it)
            }
        } else {
            val title = if (imageInfo.videoUrl.isNullOrEmpty() && imageInfo.videoPath == null) {
                getString(R.string.file_open_in_other_app)
            } else {
                ""
            }
            multipleBtnDialogWithTitle(
                "",
                "",
                title,
                getString(R.string.save),
                false,
                { onDialogCancel(it) },
                { onDialogOpenExternal(this, it) },
                { onDialogSaveLocal(imageInfo, this, it) }
            )
        }
    }

    /**
     * The save-again dialog has one entry, so the selected index is not used and the save is
     * always forced.
     */
    private fun onSaveAgainSelected(activity: ImagePreviewActivity1, it: Int) {
        activity.saveImage(true)
    }

    /**
     * Resolves the current entry, or null when the index is out of range. The
     * downloadClickListener, when present, is always notified. The local open still runs only if
     * that listener does not intercept and an entry was found.
     */
    private fun openCurrentFile() {
        val imageInfo = when {
            ImagePreview.getInstance().imageInfoList.isEmpty() -> null
            viewPager.currentItem < 0 -> null
            ImagePreview.getInstance().imageInfoList.size > viewPager.currentItem -> ImagePreview.getInstance().imageInfoList[viewPager.currentItem]
            else -> null
        }
        val handler = ImagePreview.getInstance().downloadClickListener
        if (handler != null) {
            if (!handler.isInterceptDownload() && imageInfo != null) {
                openLocalFile(imageInfo)
            }
            ImagePreview.getInstance().downloadClickListener?.onClick(this, clickedView, viewPager.currentItem)
        } else {
            if (imageInfo != null) {
                openLocalFile(imageInfo)
            }
        }
    }

    /**
     * Turns the page into a chat message and opens the share flow with source 15. The ForwardEvent
     * handler below reacts only to that same source value.
     */
    private fun shareImage(imageInfo: ImageInfo) {
        try {
            // A null result shows a toast and nothing is shared.
            // currentMessage is kept for the ForwardEvent handler.
            val item: TUIMessageBean? = buildMessageBean(imageInfo)
            if (item == null) {
                ToastUtil.showToast(getString(R.string.file_resource_expired_not_operate))
                return
            }
            currentMessage = item
            ReceivedShareManager.toShareMessage(
                this,
                arrayListOf(item!!),
                "",
                15,
                imageInfo.myTenantId
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when groupId or msgId is empty or when the message is not in the local store.
     * msgId is parsed as a Long. Types 1 and 4 are parsed as stored. Any other record is read as
     * an attachment bean, and its type and body are rewritten in place to a single video (matched
     * on originVideoUrl) or a single image (matched on imageUrl). If nothing matches, the body
     * stays unchanged but the type is still rewritten.
     */
    fun buildMessageBean(imageInfo: ImageInfo): TUIMessageBean? {
        if (imageInfo.groupId.isEmpty() || imageInfo.msgId
                .isEmpty()
        ) {
            return null
        }
        val message = GroupMessageDbController.getInstance()
            .searchMessageById(imageInfo.groupId, imageInfo.myImUserId, imageInfo.msgId.toLong())

        // 未查询到消息数据
        if (message == null) {
            return null
        }
        val tMessage: Message?
        val v2TIMMessage: V2TIMMessage?
        val tuiMessageBean: TUIMessageBean?
        if (message.messageType == 1 || message.messageType == 4) {
            tMessage = MessageMapping.getTMessage(message)
            v2TIMMessage = V2TIMMessage()
            v2TIMMessage.setMessage(tMessage)
            tuiMessageBean = ChatMessageParser.parseMessage(v2TIMMessage)
        } else {
            val sendMessageBean = GsonUtil.jsonToBean(
                message.message, BaseSendAttachmentTextBean::class.java
            )
            if (imageInfo.videoUrl != null && imageInfo.videoUrl!!
                    .isNotEmpty()
            ) {
                message.messageType = 4
                val list: List<VideoMessageBean> = sendMessageBean.videos
                for (item in list) {
                    if (item.videoUrl == imageInfo.originVideoUrl) {
                        message.message = GsonUtil.toJsonString(item)
                        break
                    }
                }
            } else {
                message.messageType = 1
                val list: List<ImageMessageBean> = sendMessageBean.images

                for (item in list) {
                    if (item.url == imageInfo.imageUrl) {
                        message.message = GsonUtil.toJsonString(item)
                        break
                    }
                }
            }
            tMessage = MessageMapping.getTMessage(message)
            v2TIMMessage = V2TIMMessage()
            v2TIMMessage.setMessage(tMessage)
            tuiMessageBean = ChatMessageParser.parseMessage(v2TIMMessage)
        }
        return tuiMessageBean
    }

    /**
     * Public so other code can show or hide the download icon. Calls made while the activity is
     * finishing are ignored.
     */
    fun setDownloadVisibility(visible: Int) {
        if (isFinishing)
            return
        imgDownload.visibility = visible
    }

    /**
     * Tries, in order, the generated path in mode 0, localPath (only when non-empty), and the
     * drawn-image path in mode 1. The first file that exists is opened, and nothing happens when
     * none exist.
     */
    private fun openLocalFile(imageInfo: ImageInfo) {
        //判断图片的来源
        var imageNameLocalPath = ImageUtil.generateImagePath(
            imageInfo.groupId,
            imageInfo.myImUserId,
            imageInfo.imageName,
            0
        )
        var rawFile = if (imageInfo.localPath.isEmpty()) null else File(imageInfo.localPath)
        var imageFileLocal = File(imageNameLocalPath)
        //判断文件是否已经存在，如果存在直接从缓存中打开
        if (imageFileLocal.exists()) {
            FileUtil.openFile(
                imageFileLocal.path, imageFileLocal.name
            )
            return
        }
        if (rawFile != null && rawFile.exists()) {
            FileUtil.openFile(
                rawFile.path, rawFile.name
            )
            return
        }
        imageNameLocalPath = ImageUtil.generateImagePath(
            imageInfo.groupId,
            imageInfo.myImUserId,
            imageInfo.drawImageName,
            1
        )
        imageFileLocal = File(imageNameLocalPath)
        if (imageFileLocal.exists()) {
            FileUtil.openFile(
                imageFileLocal.path, imageFileLocal.name
            )
            return
        }
    }

    /**
     * 透明度动画
     */
    fun updateBackgroundAlpha(from: Float) {
        // Besides tinting the background, this marks the preview opaque only at exactly 1.0 or
        // above. Any lower alpha sets the shared flag to false.
        val color = alphaToColor(from)

        //背景
        rootView.setBackgroundColor(color)
        setOpaque(from >= 1.0f)

    }

    /**
     * The close button appears only on video pages, meaning a videoUrl or a videoPath is set. It
     * is hidden for any position outside the list, such as after items are removed.
     */
    private fun updateVideoCloseButton(position: Int) {
        val list = ImagePreview.getInstance().imageInfoList
        if (position in list.indices) {
            val info = list[position]
            val visible = !info.videoUrl.isNullOrEmpty() || info.videoPath != null
            videoCloseButton.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            videoCloseButton.visibility = View.GONE
        }
    }


    companion object {
        /**
         * Lives in the companion, so every instance shares it. onDestroy does not reset it, so its
         * value carries over to the next preview.
         */
        private var backgroundOpaque = true

        /**
         * A null context is ignored. When ImagePreview holds both a transition view and a name,
         * the context is cast to Activity for a scene-transition start. Otherwise a plain start is
         * used, and the fade is applied only for Activity contexts.
         */
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent()
                intent.setClass(context, ImagePreviewActivity1::class.java)
                val sharedView = ImagePreview.getInstance().transitionView
                val transitionName = ImagePreview.getInstance().transitionName
                if (sharedView != null && transitionName != null) {
                    (context as Activity).startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(
                            context, sharedView, transitionName
                        ).toBundle()
                    )
                } else {
                    context.startActivity(intent)
                    if (context is Activity) {
                        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                }
            }
        }

        fun isOpaque(): Boolean {
            return backgroundOpaque
        }

        fun setOpaque(backgroundOpaque: Boolean) {
            Companion.backgroundOpaque = backgroundOpaque
        }
    }

    /**
     * Collects entries whose groupId and msgId are among the revoked ones, skipping the page
     * currently shown. The scan stops once as many entries as revoked ids are collected. For
     * example, if two ids are revoked and one is on screen, only the other is removed before the
     * adapter refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageRevokeEvent) {
        //收到消息撤回后
        //找到预览消息list中的数据移除后刷新adapter
        val list: MutableList<ImageInfo> = ArrayList()
        for (i in ImagePreview.getInstance().imageInfoList.indices) {
            val item = ImagePreview.getInstance().imageInfoList.get(i)
            if (event.groupIds.contains(item.groupId)) {
                if (event.msgIds.contains(item.msgId)) {
                    //判断当前图片 是否正在预览
                    if (viewPager.currentItem != i) {
                        list.add(item)
                    }
                }
            }
            if (list.size == event.msgIds.size) {
                break
            }
        }
        ImagePreview.getInstance().imageInfoList.removeAll(list)
        imagePreviewAdapter.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request code 1, each granted entry triggers a save without forcing, and each denied
        // entry shows the permission toast.
        if (requestCode == 1) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    saveImageFromPermission(false)
                } else {
                    ToastUtil.showToast(getString(R.string.permission_content))
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Acts only on source 15, the value shareImage passes. The stored message is given msgID
        // "0" and marked as the user's own before it goes to the chosen contacts.
        if (event.source == 15) {
            val item: TUIMessageBean? = currentMessage
            if (item != null) {
                item.v2TIMMessage.message.msgID = "0"
                item.isSelf = true
                ReceivedShareManager.shareToContacts(event, this, item, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageDeleteEvent) {
        try {
            // Closes the preview only when it shows exactly one entry and that entry's group, user
            // and msgId match the deleted message. FinishForwardBus(true) is posted first. Any
            // exception during the check is swallowed.
            if (ImagePreview.getInstance().imageInfoList.size == 1 &&
                ImagePreview.getInstance().imageInfoList[0].groupId == event.groupId &&
                event.myImUserId == ImagePreview.getInstance().imageInfoList[0].myImUserId &&
                event.msgIds.contains(ImagePreview.getInstance().imageInfoList[0].msgId)
            ) {
                EventBus.getDefault().post(FinishForwardBus(true))
                finish()
            }
        } catch (e: Exception) {
        }
    }
}
