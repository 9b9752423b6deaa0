/*
 * Starts the app's camera, gallery, preview, crop and image-edit flows through PictureSelector,
 * with one public method per use case. Each method builds a selection chain, attaches GlideEngine,
 * MyUriToFileTransformEngine and, where needed, a compression engine, a crop engine or an edit
 * interceptor, and ends in forResult with a callback object wrapping the caller's lambda. The
 * private helpers getSandboxPath, buildOptions, buildStyle and wxUiStyle supply the output
 * directory, crop settings, editor flags and chat theme that these chains share. Most entry points
 * take a nullable host and do nothing when it is null.
 */
package com.android.steadywork.app.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.bumptech.glide.Glide
import com.imaging.ImageEditor
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.basic.forResult
import com.luck.picture.lib.basic.isChat
import com.luck.picture.lib.basic.isDirectSelectPreview
import com.luck.picture.lib.basic.isShowEditText
import com.luck.picture.lib.basic.setAtIds
import com.luck.picture.lib.basic.setAtNames
import com.luck.picture.lib.basic.setEditTextContent
import com.luck.picture.lib.basic.setGroupType
import com.luck.picture.lib.basic.setSteadyEmojiList
import com.luck.picture.lib.basic.setThemeColor
import com.luck.picture.lib.style.setPreviewGoneCompleteSelect
import com.luck.picture.lib.style.setSelectBackgroundDrawable
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.DensityUtil
import com.yalantis.ucrop.UCrop
import java.io.File

object SelectPicUtil {

    /**
     * Always returns a new, non-null Options despite the nullable return type, so the options?.let
     * blocks in the crop engines always apply it. The crop frame is fixed in size and the bottom
     * controls are hidden.
     */
    private fun buildOptions(): UCrop.Options? {
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(false)
        options.setShowCropGrid(false)
        options.setCircleDimmedLayer(false)
        // Crop output shares the sandbox directory used for crop destinations; the !! throws
        // NullPointerException whenever getSandboxPath returns null.
        options.setCropOutputPathDir(getSandboxPath()!!)
        options.isCropDragSmoothToCenter(false)
        options.isUseCustomLoaderBitmap(false)
        options.isForbidCropGifWebp(false)
        options.isForbidSkipMultipleCrop(false)
        // Lets the user zoom up to 100 times the starting scale inside the crop view.
        options.setMaxScaleMultiplier(100f)
        return options
    }

    /**
     * Editor flags given to ImageEditor.setStyle before each edit launch: the base value 375 with
     * the flag at ENABLE_ARRAY index 2 removed through disableFeatures.
     */
    private fun buildStyle(): Int {
        return disableFeatures(375, 2)
    }

    // 从 features 中去掉 ENABLE_ARRAY 里下标为 disableFeatures 的功能位
    private fun disableFeatures(features: Int, vararg disableFeatures: Int): Int {
        // Keeps only indices that exist in ENABLE_ARRAY, so out-of-range values such as -1 or 99
        // are ignored. A repeated index such as (2, 2) counts once, because the filter walks the
        // array's indices rather than the varargs.
        val intersectingList = ImageEditor.ENABLE_ARRAY.indices.filter { disableFeatures.contains(it) }
        // The chosen flag values are summed into one mask; when no index matches, the sum is 0 and
        // features comes back unchanged.
        val sum = intersectingList.sumOf { i -> ImageEditor.ENABLE_ARRAY[i] }
        // Clears the mask's bits: if the mask were 4, then 375 and 4.inv() gives 371, and only
        // that bit is dropped.
        return features and (sum.inv())
    }

    /**
     * Returns the app's external files directory plus a Sandbox subfolder, with a trailing
     * separator so callers can append a file name, or null when getExternalFilesDir yields null.
     */
    private fun getSandboxPath(): String? {
        val externalFilesDir: File? = App.instance.getExternalFilesDir("")
        if (externalFilesDir != null) {
            val customFile = File(externalFilesDir.absolutePath, "Sandbox")
            // Creates the folder on first use; the result of mkdirs is not checked, so the path is
            // returned even if creation failed.
            if (!customFile.exists()) {
                customFile.mkdirs()
            }
            return customFile.absolutePath + File.separator
        }
        return null
    }

    /**
     * Builds the picker theme. isChat only switches the complete-button texts between the send
     * strings and the confirm strings; every other setting is the same in both modes.
     */
    private fun wxUiStyle(context: Context, isChat: Boolean = true): PictureSelectorStyle {
        val selectorStyle = PictureSelectorStyle()
        val selectMainStyle = SelectMainStyle()
        selectMainStyle.setSelectNumberStyle(true)
        selectMainStyle.setPreviewSelectNumberStyle(true)
        selectMainStyle.setPreviewDisplaySelectGallery(true)
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector)
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg)
        selectMainStyle.setSelectNormalTextColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_999999
            )
        )
        selectMainStyle.setSelectNormalText(if (isChat) R.string.ps_my_send else R.string.ps_confirm)
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg)
        // The preview gallery thumbnail size is 52dp, converted to pixels for this context's
        // density.
        selectMainStyle.setAdapterPreviewGalleryItemSize(
            DensityUtil.dip2px(
                context,
                52f
            )
        )
        selectMainStyle.setPreviewSelectTextSize(14)
        selectMainStyle.setPreviewSelectTextColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_white
            )
        )
        selectMainStyle.setPreviewSelectMarginRight(
            DensityUtil.dip2px(
                context,
                6f
            )
        )
        selectMainStyle.setSelectBackgroundResources(R.drawable.select_complete_bg)
        // The selected-state background is built from the theme color current at the time of the
        // call, so a theme change shows up the next time a picker is launched.
        selectMainStyle.setSelectBackgroundDrawable(
            ShapeViewUtil.buildSolid(
                context,
                ThemeManager.getInstance().currentTheme.themeColor(),
                4f
            )
        )
        selectMainStyle.setSelectText(if (isChat) R.string.ps_my_send_num else R.string.ps_confirm_num)
        selectMainStyle.setSelectTextColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_white
            )
        )
        selectMainStyle.setMainListBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_black
            )
        )
        selectMainStyle.setCompleteSelectRelativeTop(false)
        selectMainStyle.setPreviewSelectRelativeBottom(false)
        selectMainStyle.setPreviewGoneCompleteSelect(false)
        selectMainStyle.setAdapterItemIncludeEdge(false)

        val titleBarStyle = TitleBarStyle()
        titleBarStyle.setHideCancelButton(true)
        titleBarStyle.setAlbumTitleRelativeLeft(true)
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg)
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow)
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back)

        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_half_grey
            )
        )
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview)
        bottomNavBarStyle.setBottomPreviewNormalTextColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_9b
            )
        )
        bottomNavBarStyle.setBottomPreviewNormalTextSize(14)
        bottomNavBarStyle.setCompleteCountTips(false)
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num)
        bottomNavBarStyle.setBottomPreviewSelectTextColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_white
            )
        )
        // Only these three sub-styles are assigned; every other part of PictureSelectorStyle keeps
        // its default.
        selectorStyle.titleBarStyle = titleBarStyle
        selectorStyle.bottomBarStyle = bottomNavBarStyle
        selectorStyle.selectMainStyle = selectMainStyle
        return selectorStyle
    }

    /**
     * Chooses the file path to use for an item. A non-empty cutPath (crop output) always wins.
     * Otherwise, on Android Q and later, the sandbox copy is used if present, else path; below Q
     * it falls back directly to path. Example: with cutPath null and sandboxPath
     * "/x/Sandbox/a.jpg", API 30 returns the sandbox path, while the same item on API 28 returns
     * path.
     */
    fun getLocalMediaPath(localMedia: LocalMedia): String {
        val result: String
        val originalPath: String? = localMedia.cutPath
        // Turns a null cutPath into an empty string, so the checks below only have to test for
        // emptiness.
        result = if (originalPath.isNullOrEmpty()) "" else originalPath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 是否裁剪过
            if (!TextUtils.isEmpty(result)) {

            } else {
                // Uncropped item on Q or later: the sandbox copy comes first and path is the last
                // resort.
                if (!TextUtils.isEmpty(localMedia.sandboxPath)) {
                    return localMedia.sandboxPath
                } else {
                    return localMedia.path
                }

            }
        } else {
            if (TextUtils.isEmpty(result)) {
                return localMedia.path
            }
        }
        // Reached only when a non-empty crop path exists, on any API level.
        return result
    }

    /**
     * Opens the camera for one photo, with sandbox transfer and compression but no crop step;
     * PhotographCallback wraps the path listener.
     */
    fun photograph(activity: Activity?, listener: (String) -> Unit) {
        activity?.let {
            PictureSelector.create(it)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(PhotographCallback(listener))
        }
    }

    /**
     * Same camera flow as photograph, plus a crop engine that forces a square crop capped at 720
     * by 720 before PhotographCropCallback gets the result.
     */
    fun photographCrop(activity: Activity?, listener: (String) -> Unit) {
        activity?.let {
            PictureSelector.create(it)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .setCropEngine { fragment, currentLocalMedia, dataSource, requestCode ->
                    val currentCropPath = currentLocalMedia.availablePath
                    // Content and http paths are already URIs and are parsed; any other value is
                    // treated as a local file path and wrapped in a file URI.
                    val inputUri = if (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath)) {
                        Uri.parse(currentCropPath)
                    } else {
                        Uri.fromFile(File(currentCropPath))
                    }
                    val fileName = DateUtils.getCreateFileName("CROP_") + ".jpg"
                    // If getSandboxPath returns null, File(null, name) is just the bare relative
                    // name, but buildOptions on the next line throws on that same null first.
                    val destinationUri: Uri = Uri.fromFile(File(getSandboxPath(), fileName))
                    val options: UCrop.Options? = buildOptions()
                    // UCrop.of receives the available paths of every item in the current batch,
                    // alongside the current input and destination.
                    val dataCropSource = ArrayList<String>()
                    for (i in dataSource.indices) {
                        dataCropSource.add(dataSource[i].availablePath)
                    }
                    val uCrop = UCrop.of(inputUri, destinationUri, dataCropSource)
                    // buildOptions never returns null, so the options, the 720x720 output cap and
                    // the 1:1 ratio are always applied.
                    options?.let { cropOptions ->
                        uCrop.withOptions(cropOptions)
                        uCrop.withMaxResultSize(720, 720)
                        uCrop.withAspectRatio(1f, 1f)
                    }
                    // Cropping starts only while the picker fragment is still attached to an
                    // activity; if it is detached, nothing is started.
                    fragment.activity?.let { hostActivity -> uCrop.start(hostActivity, fragment, requestCode) }
                }
                .forResult(PhotographCropCallback(listener))
        }
    }

    /**
     * Despite its name, this is the plain camera flow with no crop engine. It differs from
     * photograph only in that PhotographLocalMediaCallback wraps a LocalMedia listener instead of
     * a path listener.
     */
    fun photographCropResultLocalMedia(activity: Activity?, listener: (localMedia: LocalMedia) -> Unit) {
        activity?.let {
            PictureSelector.create(it)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(PhotographLocalMediaCallback(listener))
        }
    }

    /**
     * Opens a full-screen preview at position, with download not hidden, ExoPlayerEngine for video
     * playback and PreviewListener for external events. list must really be a java.util.ArrayList:
     * the unchecked cast throws ClassCastException for other List types, such as the results of
     * emptyList or listOf.
     */
    fun preview(activity: Activity?, position: Int, list: List<LocalMedia>) {
        activity?.let {
            PictureSelector.create(it)
                .openPreview()
                .isHidePreviewDownload(false)
                .setVideoPlayerEngine(ExoPlayerEngine())
                .setImageEngine(GlideEngine.getInstance())
                .setExternalPreviewEventListener(PreviewListener())
                .startActivityPreview(position, false, list as ArrayList<LocalMedia>)
        }
    }

    /**
     * Picks exactly one image from the gallery in portrait, without compression; unlike most
     * entries it needs a non-null Activity. SelectLicenseImageCallback passes on only the first
     * item.
     */
    fun selectLicenseImage(activity: Activity, listener: (localMedia: LocalMedia) -> Unit) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .setSelectionMode(SelectModeConfig.SINGLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
            .setMaxSelectNum(1)
            .setSandboxFileEngine(MyUriToFileTransformEngine())
            .setImageEngine(GlideEngine.getInstance())
            .forResult(SelectLicenseImageCallback(listener))
    }

    /**
     * Multi-image gallery in portrait, seeded with list as the current selection and capped at
     * maxSelectNum, with compression applied.
     */
    fun selectMultiple(
        activity: Activity?,
        list: List<LocalMedia>,
        maxSelectNum: Int,
        listener: (list: List<LocalMedia>) -> Unit
    ) {
        activity?.let {
            PictureSelector.create(it)
                .openGallery(SelectMimeType.ofImage())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectedData(list)
                .setSelectionMode(SelectModeConfig.MULTIPLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
                .setMaxSelectNum(maxSelectNum)
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .setImageEngine(GlideEngine.getInstance())
                .forResult(SelectMultipleCallback(listener))
        }
    }

    /**
     * Multi-image pick with the chat theme (send labels), an original-size toggle, GIFs allowed
     * and a mask once maxSelectNum (default 9) is reached; no compression engine is set.
     */
    fun selectMultipleOriginal(
        activity: Activity?,
        maxSelectNum: Int = 9,
        listener: (list: List<LocalMedia>) -> Unit
    ) {
        activity?.let {
            PictureSelector.create(it)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
                .setMaxSelectNum(maxSelectNum)
                .setImageEngine(GlideEngine.getInstance())
                .setSelectorUIStyle(wxUiStyle(it)) // 设置主题
                .isOriginalControl(true)
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .isMaxSelectEnabledMask(true)// 是否启用已达图片或视频最大选择数时的蒙层
                .isGif(true)
                .forResult(SelectMultipleOriginalCallback(listener))
        }
    }

    /**
     * Single-image pick with compression; SelectSingleCallback wraps the path listener.
     */
    fun selectSingle(activity: Activity?, listener: (path: String) -> Unit) {
        activity?.let {
            PictureSelector.create(it)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
                .setImageEngine(GlideEngine.getInstance())
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(SelectSingleCallback(listener))
        }
    }

    /**
     * Single-image pick that uses the same crop engine as photographCrop, together with a
     * compression engine, before SelectSingleCropCallback gets the result.
     */
    fun selectSingleCrop(activity: Activity?, listener: (path: String) -> Unit) {
        activity?.let {
            PictureSelector.create(it)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
                .setImageEngine(GlideEngine.getInstance())
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .setCropEngine { fragment, currentLocalMedia, dataSource, requestCode ->
                    val currentCropPath = currentLocalMedia.availablePath
                    val inputUri = if (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath)) {
                        Uri.parse(currentCropPath)
                    } else {
                        Uri.fromFile(File(currentCropPath))
                    }
                    val fileName = DateUtils.getCreateFileName("CROP_") + ".jpg"
                    val destinationUri: Uri = Uri.fromFile(File(getSandboxPath(), fileName))
                    val options: UCrop.Options? = buildOptions()
                    val dataCropSource = ArrayList<String>()
                    for (i in dataSource.indices) {
                        dataCropSource.add(dataSource[i].availablePath)
                    }
                    val uCrop = UCrop.of(inputUri, destinationUri, dataCropSource)
                    options?.let { cropOptions ->
                        uCrop.withOptions(cropOptions)
                        uCrop.withMaxResultSize(720, 720)
                        uCrop.withAspectRatio(1f, 1f)
                    }
                    // This crop engine is identical to the one in photographCrop, so a change to
                    // crop size, ratio or naming has to be made in both places.
                    fragment.activity?.let { hostActivity -> uCrop.start(hostActivity, fragment, requestCode) }
                }
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(SelectSingleCropCallback(listener))
        }
    }

    /**
     * Single-image pick with an original toggle and GIFs allowed and no compression;
     * SelectSingleOriginalCallback hands the listener only the first item.
     */
    fun selectSingleOriginal(
        activity: Activity?,
        listener: (localMedia: LocalMedia) -> Unit
    ) {
        activity?.let {
            PictureSelector.create(it)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
                .setImageEngine(GlideEngine.getInstance())
                .isOriginalControl(true)
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .isGif(true)
                .forResult(SelectSingleOriginalCallback(listener))
        }
    }

    // 在子线程加载图片后打开图片编辑
    fun toEditMsg(media: LocalMedia?, fragment: Fragment, requestCode: Int, type: Int = 0, hasSave: Boolean = false) {
        // Fragment variant: loads the image on a new thread, then opens ImageEditor, which writes
        // to a CROP_ jpeg in the sandbox. A null media does nothing, although the destination is
        // still computed first.
        val fileName = DateUtils.getCreateFileName("CROP_") + ".jpeg"
        val destinationUri: Uri = Uri.fromFile(File(getSandboxPath(), fileName))
        media?.let {
            val currentPath = it.availablePath
            // Only content paths are parsed as URIs here; every other path, including http ones,
            // becomes a file URI, unlike in the crop engines.
            val inputUri = if (PictureMimeType.isContent(currentPath)) {
                Uri.parse(currentPath)
            } else {
                Uri.fromFile(File(currentPath))
            }
            // Sets the shared editor style before the thread starts, so it is already in place
            // when the editor opens.
            ImageEditor.setStyle(buildStyle())
            // Glide's submit().get() blocks until the bitmap is decoded, so this work has to run
            // off the main thread.
            Thread {
                try {
                    // A fragment that is already detached has no context, and nothing happens.
                    fragment.context?.let { context ->
                        val bitmap = Glide.with(context).asBitmap().load(inputUri).submit().get()
                        // Checked after the blocking load because the fragment can be removed
                        // while the image loads; without this check, startFromFragment would be
                        // called on a detached fragment.
                        if (fragment.isAdded) {
                            ImageEditor.startFromFragment(
                                fragment, bitmap, destinationUri, requestCode, hasSave, type,
                                object : ImageEditor.OnEditListener {}
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Load or editor failures, including a failed or interrupted get(), are only
                    // printed, and the caller gets no callback.
                    e.printStackTrace()
                }
            }.start()
        }
    }

    // 在子线程加载图片后打开图片编辑
    fun toEditMsg(media: LocalMedia?, activity: Activity, requestCode: Int, type: Int = 0, hasSave: Boolean = false) {
        // Activity variant of the same load and editor launch. It loads through the application
        // context and starts the editor from the activity without checking that the activity is
        // still alive.
        val fileName = DateUtils.getCreateFileName("CROP_") + ".jpeg"
        val destinationUri: Uri = Uri.fromFile(File(getSandboxPath(), fileName))
        media?.let {
            val currentPath = it.availablePath
            val inputUri = if (PictureMimeType.isContent(currentPath)) {
                Uri.parse(currentPath)
            } else {
                Uri.fromFile(File(currentPath))
            }
            ImageEditor.setStyle(buildStyle())
            Thread {
                try {
                    // Loading through the application context keeps the Glide request independent
                    // of the activity's lifecycle during the background load.
                    val bitmap = Glide.with(activity.applicationContext).asBitmap().load(inputUri).submit().get()
                    ImageEditor.startFromActivity(
                        activity, bitmap, destinationUri, requestCode, hasSave, type,
                        object : ImageEditor.OnEditListener {}
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }
    }

    /**
     * Gallery whose media type is the caller's mode. It uses confirm labels, the current theme
     * color, no camera tile and mixed image and video selection, with both limits set to
     * maxSelectNum. The edit-text lambda given to forResult is empty, so only
     * SelectPicAndVideoSimpleCallback reports back.
     */
    fun selectPicAndVideo(
        activity: Context?,
        list: List<LocalMedia>,
        maxSelectNum: Int,
        mode: Int,
        listener: (list: List<LocalMedia>) -> Unit
    ) {
        activity?.let {
            PictureSelector.create(it)
                .openGallery(mode)
                .setImageEngine(GlideEngine.getInstance())
                .setSelectedData(list)
                .setSelectorUIStyle(wxUiStyle(it, false)) // 设置主题
                .setSelectionMode(SelectModeConfig.MULTIPLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxSelectNum)
                .setThemeColor(ThemeManager.getInstance().currentTheme.themeColor())
                .isDisplayCamera(false)
                .isMaxSelectEnabledMask(true)// 是否启用已达图片或视频最大选择数时的蒙层
                .isWithSelectVideoImage(true)
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .isGif(true)
                .isChat(false)
                .isShowEditText(false)   // 是否显示编辑文本
                .forResult(SelectPicAndVideoSimpleCallback(listener), { atIdList, atNameList, text -> })
        }

    }

    /**
     * Chat image picker: images only, no GIFs, confirm-label theme but chat mode on, seeded with
     * emojiList, names, ids, groupType and content through the chat extensions.
     */
    fun selectPic(
        context: Context?,
        list: List<LocalMedia>,
        maxSelectNum: Int,
        emojiList: List<String>,
        names: List<String>,
        ids: List<String>,
        content: String,
        groupType: Int,
        listener: (list: List<LocalMedia>, text: String) -> Unit,
        edittextListener: (atIds: List<String>, atNames: List<String>, text: String) -> Unit
    ) {
        context?.let {
            // Kept in a variable because SelectPicCallback receives the model together with the
            // listener.
            val chat: PictureSelectionModel = PictureSelector.create(it)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.getInstance())
                .setSelectedData(list)
                .setSelectorUIStyle(wxUiStyle(it, false)) // 设置主题
                .setSelectionMode(SelectModeConfig.MULTIPLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxSelectNum)
                .isDisplayCamera(false)
                .isMaxSelectEnabledMask(true)// 是否启用已达图片或视频最大选择数时的蒙层
                .isWithSelectVideoImage(true)
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .setSteadyEmojiList(emojiList)
                .setAtNames(names)
                .setAtIds(ids)
                .isGif(false)
                .setGroupType(groupType)
                .setEditTextContent(content)
                .isChat(true)

            // edittextListener gets the at-ids, at-names and text reported by the picker's edit
            // box; SelectPicCallback wraps the media-and-text listener.
            chat.forResult(SelectPicCallback(listener, chat),
                { atIdList, atNameList, text -> edittextListener.invoke(atIdList, atNameList, text) })
        }
    }

    /**
     * Chat picker for all media types: the same chat setup as selectPic, but with the send-label
     * theme, GIFs allowed, a caller-chosen original toggle, and EditMediaInterceptor(editType) set
     * as the edit intercept listener.
     */
    fun selectPicAndVideo(
        activity: Context?,
        list: List<LocalMedia>,
        maxSelectNum: Int,
        isOriginal: Boolean,
        emojiList: List<String>,
        names: List<String>,
        ids: List<String>,
        content: String,
        groupType: Int,
        editType: Int,
        listener: (list: List<LocalMedia>, text: String) -> Unit,
        edittextListener: (atIds: List<String>, atNames: List<String>, text: String) -> Unit
    ) {
        activity?.let {
            val obj: PictureSelectionModel = PictureSelector.create(it)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.getInstance())
                .setSelectedData(list)
                .setSelectorUIStyle(wxUiStyle(it)) // 设置主题
                .setSelectionMode(SelectModeConfig.MULTIPLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxSelectNum)
                .isDisplayCamera(false)
                .isMaxSelectEnabledMask(true)// 是否启用已达图片或视频最大选择数时的蒙层
                .isWithSelectVideoImage(true)
                .isOriginalControl(isOriginal)
                .setSandboxFileEngine(MyUriToFileTransformEngine())
                .setSteadyEmojiList(emojiList)
                .setAtNames(names)
                .setAtIds(ids)
                .isGif(true)
                .setGroupType(groupType)
                .setEditTextContent(content)
                .isChat(true)
                .setEditMediaInterceptListener(EditMediaInterceptor(editType))

            // As in selectPic, the model goes to SelectPicAndVideoCallback and the edit-box
            // results go to edittextListener.
            obj.forResult(SelectPicAndVideoCallback(listener, obj),
                { atIdList, atNameList, text -> edittextListener.invoke(atIdList, atNameList, text) })
        }

    }

    /**
     * 发布多图
     */
    fun selectPostMultiple(
        activity: Activity,
        list: List<LocalMedia>,
        maxSelectNum: Int,
        listener: (list: List<LocalMedia>) -> Unit
    ) {
        // Post picker for images and videos together in portrait, seeded with list, using
        // maxSelectNum and a fixed video limit of 5, with compression applied.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofAll())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .setSelectedData(list)
            .isWithSelectVideoImage(true)
            .setSelectionMode(SelectModeConfig.MULTIPLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
            .setMaxSelectNum(maxSelectNum)
            .setMaxVideoSelectNum(5)
            .setSandboxFileEngine(MyUriToFileTransformEngine())
            .setCompressEngine(ImageFileCompressEngine())
            .setImageEngine(GlideEngine.getInstance())
            .forResult(SelectPostMultipleCallback(listener))
    }

    /**
     * Result callback as an interface, for callers that pass an object instead of a Kotlin lambda;
     * selectPostMultiple2 takes it.
     */
    interface OnSelectResultListener {
        fun onResult(imgList: List<LocalMedia>);
    }

    /**
     * Image picker in SINGLE mode with direct select-preview, chat mode, an original toggle and
     * groupType set. Edits go through PostEditMediaInterceptor(editType), and the result is passed
     * to SelectPostMultipleResultCallback, which wraps the interface listener.
     */
    fun selectPostMultiple2(
        activity: Activity,
        list: List<LocalMedia>,
        maxSelectNum: Int,
        editType: Int,
        groupType: Int,
        listener: OnSelectResultListener
    ) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectedData(list)
            .isPreviewZoomEffect(false)
            .setSelectionMode(SelectModeConfig.SINGLE)  // 单选或多选 SelectModeConfig.SINGLE SelectModeConfig.MULTIPLE
            .setMaxSelectNum(maxSelectNum)
            .setSelectorUIStyle(wxUiStyle(activity))
            .setSandboxFileEngine(MyUriToFileTransformEngine())
            .setImageEngine(GlideEngine.getInstance())
            .isDirectSelectPreview(true)
            .isChat(true)
            .isOriginalControl(true)
            .setGroupType(groupType)
            .setEditMediaInterceptListener(PostEditMediaInterceptor(editType))
            .forResult(SelectPostMultipleResultCallback(listener))
    }

}
