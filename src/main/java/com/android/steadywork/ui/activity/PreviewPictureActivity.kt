/*
 * Shows an avatar picture full screen on top of GPreviewActivity and, depending on the "from"
 * extra, lets the user replace or restore it. onCreate reads the extras, builds the title bar and
 * registers LiveData observers. A picked photo goes to update, which either hands a Base64 string
 * to the H5 page or uploads the file; the upload result is then sent as a user, group or
 * business-card avatar request according to from. The fields imgPath, uploadImageUrl and isRestore
 * carry state from the pick step to the later observer callbacks, so they must be set before the
 * request they serve starts. Group system messages that concern the current user can close the
 * screen through onEvent.
 */
package com.android.steadywork.ui.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.dismissLoadingExt
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.chat.RefreshChatListUserNameBean
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.android.steadywork.data.model.enums.SystemStyleType
import com.android.steadywork.data.model.enums.UpdateAvatarType
import com.android.steadywork.ui.fragment.me.PreviewPictureFragment
import com.android.steadywork.viewmodel.request.RequestBusinessCardViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.request.RequestUserViewModel
import com.blankj.utilcode.util.LanguageUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.luck.picture.lib.basic.PictureMediaScannerConnection
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.DownloadFileUtils
import com.luck.picture.lib.utils.SdkVersionUtils
import com.previewlibrary.GPreviewActivity
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import permission.PermissionInterceptor
import app.support.NightModeHelper
import com.android.steadywork.app.ext.showSingleButtonDialog
import app.theme.ThemeManager
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.Base64

/**
 *  查看图片界面
 */
class PreviewPictureActivity : GPreviewActivity() {

    /*当前登录用户租户ID*/
    private var myTenantId = 0

    //用于全局进行刷新用户信息，用户头像
    private val requestUserViewModel: RequestUserViewModel by viewModels()
    /**
     * All four view models are scoped to this activity; their result LiveData are observed once in
     * onCreate, so every request started here is answered by those observers.
     */
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private val requestBusinessCardViewModel: RequestBusinessCardViewModel by viewModels()


    /**
     * Set to true only by the restore menu option. The updateGroupAvatarResult observer reads it
     * to choose between refetching group info and writing the new URL into the cache, and then
     * resets it.
     */
    private var isRestore = false
    /**
     * Local path of the cropped image, or the cached member avatar path on restore; observers show
     * it in the fragment only when it is non-empty.
     */
    private var imgPath: String? = null

    //来源，取值见UpdateAvatarType
    private var from = UpdateAvatarType.MeAvatar.type

    //群组ID
    private var groupId: String = ""

    //是否有右上角按钮吧
    private var hasRightBtn = true

    //群组类型
    private var groupType = 1

    /**
     * Server file name returned by the upload, or the fixed default avatar name on restore; later
     * appended to UrlConfig.getAvatarUrl() for display and written into the cached user or group
     * info.
     */
    private var uploadImageUrl = ""

    /**
     * 将图片文件转换为 Base64 字符串
     *
     * @param imagePath 图片文件的路径
     * @return 图片的 Base64 编码字符串，如果出现异常则返回空字符串
     */
    private fun convertImageToBase64(imagePath: String?): String {
        // Reads the whole file into memory in 1024-byte chunks and then encodes it with
        // java.util.Base64's basic encoder, which pads and adds no line breaks; for example, a
        // 3-byte file gives 4 characters. A null path makes File throw, and that, like any read
        // error, falls through to the empty-string result.
        try {
            // 创建一个 File 对象，表示图片文件
            val file = File(imagePath)
            // 创建一个 FileInputStream 对象，用于读取文件
            val inputStream = FileInputStream(file)
            // 创建一个 BufferedInputStream 对象，提高读取效率
            val bufferedInputStream = BufferedInputStream(inputStream)
            // 创建一个 ByteArrayOutputStream 对象，用于存储读取的字节数据
            val byteArrayOutputStream = ByteArrayOutputStream()
            // 创建一个大小为 1024 的字节数组，用于临时存储读取的数据
            val buffer = ByteArray(1024)
            // 定义一个变量，用于存储每次读取的字节数
            var bytesRead: Int
            // 循环读取文件内容，直到文件末尾
            while ((bufferedInputStream.read(buffer).also { bytesRead = it }) != -1) {
                // 将每次读取的数据写入 ByteArrayOutputStream 中
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }
            // 关闭 BufferedInputStream
            bufferedInputStream.close()
            // 关闭 ByteArrayOutputStream
            byteArrayOutputStream.close()
            // 将读取到的字节数据进行 Base64 编码
            return Base64.getEncoder().encodeToString(byteArrayOutputStream.toByteArray())
        } catch (e: Exception) {
            // 打印异常堆栈信息
            e.printStackTrace()
        }
        // 若出现异常，返回空字符串
        return ""
    }

    /**
     * GPreviewActivity inflates this layout, which must contain the title_layout, status_bar,
     * title, line, left_icon and right_icon views looked up in onCreate.
     */
    override fun setContentLayout(): Int {
        return R.layout.activity_preview_picture
    }

    /**
     * 下载文件并保存到本地
     */
    private fun download(url: String, mineType: String) {
        // The callback receives the saved file's path, and an empty path is treated as failure.
        // The loading dialog is dismissed before either branch runs, so both outcomes end it.
        DownloadFileUtils.saveLocalFile(this, url, mineType) { realPath ->
            dismissLoadingExt()
            if (TextUtils.isEmpty(realPath)) {
                // The message is picked by mime type in order: audio, then video, else image. The
                // default "image/jpeg" gives the image error.
                ToastUtil.showToast(
                    if (PictureMimeType.isHasAudio(mineType)) getString(R.string.ps_save_audio_error)
                    else if (PictureMimeType.isHasVideo(mineType)) getString(R.string.ps_save_video_error)
                    else getString(R.string.ps_save_image_error)
                )
                return@saveLocalFile
            }
            // Registers the saved file with the system media scanner so it shows up in the
            // gallery.
            PictureMediaScannerConnection(this@PreviewPictureActivity, realPath)

            // trimIndent strips the shared indentation, so the toast shows two lines: the success
            // text, then the saved path.
            ToastUtil.showToast(
                """
                                ${getString(R.string.ps_save_success)}
                                $realPath
                                """.trimIndent()
            )
        }
    }

    /**
     * On Android 10 and above (isQ) the file is saved without asking for storage permission; below
     * that, WRITE_EXTERNAL_STORAGE must be granted through XXPermissions before download runs.
     */
    private fun downloadImage(url: String, mineType: String = "image/jpeg") {
        if (SdkVersionUtils.isQ()) {
            download(url, mineType)
            return
        }
        val permissions = ArrayList<String>()
        permissions.add(Permission.WRITE_EXTERNAL_STORAGE)
        XXPermissions.with(this)
            .permission(permissions)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // all is false when only part of the list was granted; the download then does
                    // not start.
                    if (all) {
                        download(url, mineType)
                    } else {
                        XXPermissions.getDenied(this@PreviewPictureActivity, permissions)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // never means the user denied permanently, so the system settings page is
                    // opened; otherwise an explanation dialog is shown whose button does nothing.
                    if (never) {
                        XXPermissions.startPermissionActivity(this@PreviewPictureActivity, permissions)
                    } else {
                        showSingleButtonDialog(getString(R.string.permission_content)) {}
                    }
                }
            })

    }

    /**
     * Wraps the context with LanguageUtils so every getString in this screen resolves in the
     * language chosen inside the app.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase))
    }

    private fun setScreenOrientation() {
        //屏幕方向由onCreate中的requestedOrientation设置
    }

    /**
     * Acts only when the app's dark mode setting follows the system. uiMode is compared with exact
     * combined values; for example, NIGHT_NO (0x10) or TYPE_NORMAL (0x01) gives 0x11. Either match
     * closes the screen, and any other combination leaves it open.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (CacheUtil.getDarkMode() == SystemStyleType.FollowSystem.type) {
            when (newConfig.uiMode) {
                //在亮色模式下
                Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL -> {
                    finish()
                }
                //在深色模式下
                Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL -> {
                    finish()
                }
            }
        }
    }

    /**
     * The extras are read and the orientation is set before super.onCreate so GPreviewActivity is
     * built with them; fragments and imageUrls are only used after the super call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //单独设置这个Activity屏幕方向
        setScreenOrientation()

        StatusBarUtil.setDarkMode(this)
        intent?.run {
            extras?.run {
                // from falls back to MeAvatar, and myTenantId stays 0 when the key is absent,
                // which every tenant-based lookup below then uses.
                from = getInt("from", UpdateAvatarType.MeAvatar.type)
                if (containsKey("myTenantId")) {
                    myTenantId = getInt("myTenantId")
                }
                if (from == UpdateAvatarType.GroupAvatar.type) {
                    groupId = getString("groupId").toString()
                    groupType = getInt("groupType")
                    // For group avatars the right button depends on the extra (false when
                    // missing); MeAvatar and the other sources keep the default true, and
                    // OtherAvatar forces it off.
                    hasRightBtn = getBoolean("hasRightBtn")
                } else if (from == UpdateAvatarType.OtherAvatar.type) {
                    hasRightBtn = false
                }
            }
        }

        //设置竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        super.onCreate(savedInstanceState)
        /**
         * 注册事件订阅者
         */
        IMEventManager.register(this)
        //查看他人头像时，长按可以出现保存图片选项
        if (from == UpdateAvatarType.OtherAvatar.type) {
            ((fragments[0]) as PreviewPictureFragment).addImageViewLongClickListener { view ->
                multipleBtnDialogWithTitle(
                    "",
                    "",
                    "",
                    getString(R.string.save),
                    false,
                    {}, {},
                    {
                        // Only the save button's callback does work: it downloads the first
                        // preview URL, and any exception, such as an empty list, is caught and
                        // printed.
                        view?.let {
                            try {
                                val url = imageUrls[0].url
                                downloadImage(url)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                )


                // Returning true consumes the long press so no other click handling runs.
                true
            }
        }
        val titleLayout: RelativeLayout = findViewById(R.id.title_layout)
        val layoutParams = findViewById<View>(R.id.status_bar).layoutParams

        // Sizes the placeholder view to the status bar height so the title bar sits below it.
        layoutParams.height = App.statusBarHeight

        val titleName: TextView = findViewById(R.id.title)
        val lineView: View = findViewById(R.id.line)
        lineView.visibility = View.GONE
        if (from == UpdateAvatarType.OtherAvatar.type) {
            //他人头像不显示标题栏
            titleLayout.visibility = View.GONE
        } else {
            // With dark mode supported, the status bar and title background also take the theme's
            // title color; otherwise only the text and divider colors change. The divider was
            // already hidden above.
            if (NightModeHelper.isDarkModeSupported(this)) {
                val theme = ThemeManager.getInstance().currentTheme
                StatusBarUtil.setColorNoTranslucent(this,theme.titleBgColor)
                titleLayout.setBackgroundColor(theme.titleBgColor)
                titleName.setTextColor(theme.textColor)
                lineView.setBackgroundColor(theme.titleBgColor)
            } else {
                val theme = ThemeManager.getInstance().currentTheme
                titleName.setTextColor(theme.textColor)
                lineView.setBackgroundColor(theme.titleBgColor)
            }
        }

        val backLeftView: FastImageView = findViewById(R.id.left_icon)
        backLeftView.visibility = View.VISIBLE
        backLeftView.setImageName("nav_back.png")

        val rightIconView: FastImageView = findViewById(R.id.right_icon)
        // The right icon opens the picture menu; it is hidden for OtherAvatar and for groups
        // opened with hasRightBtn false.
        if (!hasRightBtn) {
            //隐藏掉他
            rightIconView.visibility = View.GONE
        } else {
            rightIconView.setImageName("schedule_detail_nav_more.png")
            rightIconView.visibility = View.VISIBLE
        }
        titleName.text = this@PreviewPictureActivity.resources.getString(R.string.steady_photo)

        backLeftView.setOnClickListener {
            finish()
        }


        rightIconView.setOnClickListener {
            // Group info comes from the local cache. The restore entry is offered only when the
            // cached group exists, has groupType 1 and an avatar other than the default name; a
            // null lookup gives false.
            val groupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 26)
            val isShowRestoreAvatar =
                groupInfo != null && groupInfo.groupType == 1 && groupInfo.groupAvatar != "group_default_avatar.png"
            showSelectPicture(
                from == UpdateAvatarType.GroupAvatar.type,
                isShowRestoreAvatar
            ) {
                // The menu returns 1 for camera, 2 for album and 3 for restore. Both pick paths
                // store imgPath before calling update, because the result observers display it
                // later.
                when (it) {
                    1 -> {
                        //拍照并裁剪
                        App.setNeedDisconnect(false)
                        SelectPicUtil.photographCrop(this) { realPath ->
                            imgPath = realPath
                            update(realPath)
                        }
                    }
                    2 -> {
                        //选中相册
                        App.setNeedDisconnect(false)
                        SelectPicUtil.selectSingleCrop(this) { realPath ->
                            imgPath = realPath
                            update(realPath)
                        }
                    }
                    3 -> {
                        //恢复默认群组头像
                        isRestore = true
                        uploadImageUrl = "group_default_avatar.png"
                        //本地头像更新
                        val groupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 27)
                        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.groupAvatar) && groupInfo.groupAvatar != "group_default_avatar.png") {
                            imgPath = groupInfo.groupMemberAvatarPath
                            requestGroupViewModel.updateGroupAvatar(
                                groupInfo.groupId,
                                uploadImageUrl,
                                myTenantId,
                                false
                            )
                        }
                    }
                }
            }
        }

        /**
         * 修改用户信息的返回结果
         */
        requestUserViewModel.updateUserInfoResult.observe(this) { resultState ->
            parseState(resultState, {
                //此时请求的是消息发送方的信息同步，故采用当前登录用户的IMUserId处理
                SyncManager.syncMyUserInfoChangeMessage(appViewModel.getMyImUserIdByTenantId(myTenantId))
                // Refreshes the preview only when a local image was picked in this session.
                if (!imgPath.isNullOrEmpty()) {
                    (fragments[0] as PreviewPictureFragment).setData(PreviewPictureInfo(imgPath!!))
                }

            }, {
                showToast(it)
            })
        }
        /**
         * 修改用户头像的返回结果
         */
        requestUserViewModel.updateUserAvatarResult.observe(this) { resultState ->
            parseState(resultState, {
                // On success the cached user info's avatar is replaced in place, and the preview
                // switches to the server URL built from uploadImageUrl.
                dismissLoadingExt()
                //此时请求的是消息发送方的信息同步，故采用当前登录用户的IMUserId处理
                SyncManager.syncMyUserInfoChangeMessage(appViewModel.getMyImUserIdByTenantId(myTenantId))
                val userInfoBean = appViewModel.getMyUserInfo(myTenantId)
                if (userInfoBean != null) {
                    userInfoBean.avatar = uploadImageUrl
                }
                // Assigning the same map back to the LiveData notifies its observers of the
                // in-place avatar change.
                appViewModel.userInfoMap.value = appViewModel.userInfoMap.value
                (fragments[0] as PreviewPictureFragment).setData(PreviewPictureInfo(UrlConfig.getAvatarUrl() + uploadImageUrl))
            }, {
                dismissLoadingExt()
                showToast(it)
            })
        }
        /**
         * 获取批量群信息返回的结果
         */
        requestGroupViewModel.getBatchGroupResult.observe(this) { resultState ->
            parseState(resultState, { data ->
                if (data.isNotEmpty()) {
                    // Only the entry for the current tenant is used. It is saved to the cache, its
                    // member avatar path is shown, and the chat views are told to refresh.
                    data.firstOrNull {
                        it.tenantId == myTenantId
                    }?.let {
                        //保存信息
                        SGroupManager.savaSGroupInfo(it)
                        imgPath = it.groupMemberAvatarPath
                        (fragments[0] as PreviewPictureFragment).setData(PreviewPictureInfo(imgPath!!))
                        // The intent is checked for the "groupId" extra, which the event itself
                        // carries.
                        if (intent.hasExtra("groupId")) {
                            // 更新群头像
                            eventViewModel.notifyChatViewChanged.postValue(
                                RefreshChatListUserNameBean(
                                    intent.getStringExtra("groupId").toString(),
                                    it.imUserId,
                                    true
                                )
                            )
                        }
                    }
                }
            }, {
                showToast(it)
            })
        }
        /**
         * 更新群头像返回的结果
         */
        requestGroupViewModel.updateGroupAvatarResult.observe(this) { resultState ->
            parseState(resultState, {
                dismissLoadingExt()
                // On restore the group is fetched again from the server, and getBatchGroupResult
                // then updates the cache and the view. On an upload the cached group gets the new
                // URL directly.
                if (isRestore) {
                    requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
                    isRestore = false
                } else {
                    if (!imgPath.isNullOrEmpty()) {
                        val groupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 28)
                        if (groupInfo != null) {
                            groupInfo.groupAvatar = uploadImageUrl
                            SGroupManager.savaSGroupInfo(groupInfo)
                            (fragments[0] as PreviewPictureFragment).setData(PreviewPictureInfo(imgPath!!))
                            if (intent.hasExtra("groupId")) {
                                // 更新群头像
                                eventViewModel.notifyChatViewChanged.postValue(
                                    RefreshChatListUserNameBean(
                                        intent.getStringExtra("groupId").toString(),
                                        groupInfo.imUserId,
                                        true
                                    )
                                )
                            }
                            // Groups with groupType 11 additionally get their info synced through
                            // SyncManager using the current user's IM id.
                            if (groupInfo.groupType == 11) {
                                SyncManager.syncGroupInfo(
                                    groupInfo.groupId,
                                    App.appViewModelInstance.getMyImUserIdByTenantId(myTenantId)
                                )
                            }
                        }
                    }
                }
            }, {
                dismissLoadingExt()
                showToast(it)
            })
        }
        /**
         * 文件上传返回的结果
         */
        requestFileUploadViewModel.uploadAvatarResult.observe(this) { resultState ->
            parseState(resultState, { uploadedFileURI ->
                uploadImageUrl = uploadedFileURI
                // Sends the uploaded name to the request matching the source. BusinessCardAvatar
                // never uploads, so any other from value starts no follow-up request.
                if (from == UpdateAvatarType.MeAvatar.type) {
                    requestUserViewModel.updateUserHeader(uploadedFileURI, myTenantId)
                } else if (from == UpdateAvatarType.GroupAvatar.type) {
                    requestGroupViewModel.updateGroupAvatar(groupId, uploadedFileURI, myTenantId, false)
                } else if (from == UpdateAvatarType.ElectronicBusinessCardAvatar.type) {
                    //电子名片头像
                    requestBusinessCardViewModel.updateElectronicBusinessCardAvatar(
                        uploadedFileURI,
                        myTenantId
                    )
                }

            }, {
                dismissLoadingExt()
                showToast(it)
            })
        }
        // Business card results publish the new name on electronicBusinessCardAvatarUpdated and
        // show the server image.
        requestBusinessCardViewModel.updateElectronicBusinessCardAvatarResult.observe(this) {
            parseState(it, {
                dismissLoadingExt()
                eventViewModel.electronicBusinessCardAvatarUpdated.postValue(uploadImageUrl)
                (fragments[0] as PreviewPictureFragment).setData(PreviewPictureInfo(UrlConfig.getAvatarUrl() + uploadImageUrl))
            }, {
                dismissLoadingExt()
                showToast(it)
            })
        }
    }

    /**
     * Unregisters so onEvent no longer runs after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        /**
         * 反注册事件订阅者
         */
        IMEventManager.unregister(this)
    }

    /**
     * Turns a ResultState into callbacks. On Success with data, code 63 goes to onTenantOutOfDate
     * and anything else to onSuccess, so a code 63 result with no handler (as in every call here)
     * runs nothing. Null data calls onCollectCancel, Error dismisses loading and calls onError,
     * and Loading shows the shared dialog unless onLoading is given.
     */
    private fun <T> parseState(
        resultState: ResultState<T>,
        onSuccess: (T) -> Unit,
        onError: ((AppException) -> Unit)? = null,
        onLoading: ((String) -> Unit)? = null,
        onCollectCancel: ((T?) -> Unit)? = null,
        onTenantOutOfDate: ((T) -> Unit)? = null,
    ) {
        when (resultState) {
            is ResultState.Success -> {
                if (resultState.isShowLoading) {
                    dismissLoadingExt()
                }
                if (resultState.data != null) {
                    if (resultState.code == 63) {
                        //租户过期做特殊处理
                        onTenantOutOfDate?.run {
                            onTenantOutOfDate(resultState.data!!)
                        }
                    } else {
                        onSuccess(resultState.data!!)
                    }

                } else {
                    onCollectCancel?.invoke(null)
                }
            }

            is ResultState.Error -> {
                dismissLoadingExt()
                onError?.run {
                    onError(resultState.error)
                }
            }

            is ResultState.Loading -> {
                if (onLoading == null) {
                    showLoadingExt(resultState.loadingMessage)
                } else {
                    onLoading(resultState.loadingMessage)
                }
            }
        }
    }


    /**
     * For BusinessCardAvatar the local image is shown at once and its Base64 text is set on
     * h5SetAvatar, with no upload. Every other source shows loading and uploads the file, and the
     * result arrives in uploadAvatarResult.
     */
    private fun update(path: String) {
        //如果是电子名片，直接更新头像，并把图片转为base64
        if (from == UpdateAvatarType.BusinessCardAvatar.type) {
            (fragments[0] as PreviewPictureFragment).setData(PreviewPictureInfo(path))
            //转成base64编码供H5界面使用
            val base64String = convertImageToBase64(path)
            eventViewModel.h5SetAvatar.value = base64String
        } else {
            showLoadingExt()
            requestFileUploadViewModel.uploadAvatar(path, myTenantId)
        }
    }


    /**
     * 处理群组系统消息事件
     *
     * @param event 群组操作事件对象
     */
    fun onEvent(event: SystemMessageEvent) {
        // Only events for the group and tenant shown here are handled; with an empty groupId,
        // events carrying any real group id are ignored.
        if (event.groupId == groupId && event.myTenantId == myTenantId) {
            val systemMessageBean = event.systemMessageBean
            val myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            when (systemMessageBean.noticeType) {
                // When the sender is the current user, a toast chosen by groupType (7 or 1; other
                // types are silent) is shown and the screen closes.
                5 -> {
                    val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
                    if (myUserInfo != null) {
                        if (systemMessageBean.fromId == myUserInfo.imUserId) {
                            when (groupType) {
                                7 -> {
                                    ToastUtil.showToast(R.string.you_not_owner)
                                }
                                1 -> {
                                    ToastUtil.showToast(R.string.you_not_group_owner)
                                }
                                else -> {
                                }
                            }
                            finish()
                        }
                    }
                }
                // Both notice types close the screen when the current user's IM id is among the
                // event's user infos.
                19,
                20 -> {
                    if (systemMessageBean.isUserInfoContains(myImUserId)) {
                        finish()
                    }
                }

                // Closes at the first listed user whose id equals the current user's IM id; an
                // empty list returns at once.
                25 -> {
                    val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
                    if (myUserInfo != null) {
                        val userInfoList = systemMessageBean.userInfos
                        if (userInfoList.isEmpty()) {
                            return
                        }
                        for (i in userInfoList) {
                            if (i.userId == myUserInfo.imUserId) {
                                ToastUtil.showToast(R.string.you_not_manager)
                                finish()
                                break
                            }
                        }
                    }

                }
            }
        }
    }


}
