/*
 * Shows one image of a preview pager at one of three levels (thumbnail, origin, source), and keeps
 * the highest level shown in loadType. onViewCreated reads the arguments, sets up the views and
 * calls loadImage. loadImage shows a local source file, else a local origin file, else a cached or
 * downloaded thumbnail; it never fetches a larger level by itself. The view-source button and the
 * reload button start source or origin downloads through ImageInfo callbacks, and a successful
 * download calls loadImage again so the new local file is picked up. The loading and currentSource
 * fields coordinate these downloads, and EventBus revoke events can end the preview.
 */
package com.library

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.DialogMessageRevokeAlertBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.utils.MD5Utils
import com.library.bean.ImageInfo
import com.library.view.CircularProgressView
import com.library.view.helper.FingerDragHelper
import com.library.view.helper.SubsamplingScaleImageViewDragClose
import com.library.view.photoview.PhotoView
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageRevokeEvent
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import downloadcache.DownloadCacheUtil
import events.ImageDownloadEvent
import fileexist.FileExistUtil
import filecopy.FileCopyUtil
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import imagecheck.ImageCheckUtil
import com.davemorrissey.labs.subscaleview.ImageSource
import java.io.File
import kotlin.math.abs
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.bumptech.glide.load.resource.bitmap.FitCenter

class ImagePreviewFragment : Fragment() {
    private lateinit var imageStatic: SubsamplingScaleImageViewDragClose
    private lateinit var imageAnim: PhotoView
    private var imageInfo: ImageInfo? = null
    private lateinit var progressView: View
    private lateinit var progressBar: CircularProgressView
    private lateinit var textView: TextView
    private lateinit var fingerDragHelper: FingerDragHelper
    private lateinit var tvReload: TextView
    private lateinit var tvExpire: TextView
    private lateinit var btnViewSource: TextView
    /**
     * Set by a matching revoke event even when the page is hidden, so a download that finishes
     * afterwards does not redisplay the image or post a download event.
     */
    private var messageRevoked = false
    /**
     * Written only by setUserVisibleHint; it decides whether a revoke dialog is shown and whether
     * this page may change the activity's download button.
     */
    private var userVisible = false
    private var onClickListener: ImageClickListener? = null
    private var longClickListener: View.OnLongClickListener? = null
    /**
     * True from the start of an origin or source download until its callback runs; while it is
     * set, loadOriginal, loadSource and viewSource return at once.
     */
    private var loading = false
    /**
     * Level of the running or last failed download, read by retryLoad; it is cleared on success,
     * so a later retry runs the automatic loadImage path.
     */
    private var currentSource: LoadType? = null
    /**
     * Set only in downloadThumb, so a second missing thumbnail address shows an error instead of
     * starting another origin download.
     */
    private var fallbackTried = false      // 缩略图地址为空时已尝试回退原图
    /**
     * Once set, shouldLoadSource is false for the rest of this fragment's life, so the button and
     * retries offer the origin instead.
     */
    private var sourceNotFound = false    // 源图 404 后不再尝试加载源图

    private var position = -1

    /**
     * updateViewSourceButton compares its weight with getLoadType; for example, when ORIGIN (1) is
     * shown and SOURCE (2) is available, the button stays visible.
     */
    private var loadType = LoadType.THUMB // 当前图片最大已加载

    /**
     * weight orders the levels so that a larger value means a fuller image.
     */
    enum class LoadType(val weight: Int) { THUMB(0), ORIGIN(1), SOURCE(2) }

    /**
     * Registered here and unregistered in onDestroy, so the subscription spans the whole fragment
     * and not just one view lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册事件总线
        EventBus.getDefault().register(this)
    }

    /**
     * Every lateinit view field is assigned here, and onViewCreated and the load methods depend on
     * that.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 获取视图的根布局
        val rootView = inflater.inflate(R.layout.sh_item_photoview1, container, false)
        progressBar = rootView.findViewById(R.id.sh_progress_view)
        fingerDragHelper = rootView.findViewById(R.id.fingerDragHelper)
        imageStatic = rootView.findViewById(R.id.static_view)
        imageAnim = rootView.findViewById(R.id.anim_view)
        textView = rootView.findViewById(R.id.sh_progress_text)
        progressView = rootView.findViewById<View>(R.id.progress_view)
        tvReload = rootView.findViewById(R.id.tv_reload)
        tvExpire = rootView.findViewById(R.id.tv_expire)
        btnViewSource = rootView.findViewById(R.id.btn_view_source)
        return rootView
    }

    /**
     * These codes are compared with errorCode from the ImageInfo download callbacks.
     */
    companion object {
        const val STATUS_FORBIDDEN = 403  // 已过期
        const val STATUS_NOT_FOUND = 404  // 文件不存在

        /**
         * The "data" and "position" keys must match the keys read in onViewCreated.
         */
        fun newInstance(bean: ImageInfo, position: Int): ImagePreviewFragment {
            val fragment = ImagePreviewFragment()
            val args = Bundle()
            args.putParcelable("data", bean)
            args.putInt("position", position)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * After the view is recreated, setViewOnLongClickListener has to be called again, because
     * onViewCreated applies only a stored non-null listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        longClickListener = null
        onClickListener = null
    }

    /**
     * Acts only when both the group id and the message id of the shown image appear in the event
     * lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageRevokeEvent) {
        imageInfo?.let { info ->
            if (event.groupIds.contains(info.getGroupId()) &&
                event.msgIds.contains(info.getMsgId())) {
                messageRevoked = true
                if (userVisible) {
                    // The dialog cannot be cancelled, so its confirm button is the only way to
                    // leave it, and pressing it finishes the whole activity.
                    activity?.let { currentActivity ->
                        val dialog = MaterialDialog(currentActivity, MaterialDialog.DEFAULT_BEHAVIOR)
                            .cancelable(false)
                            .cornerRadius(14f, null)
                            .maxWidth(R.dimen.dialog_width, null)
                        val binding = DialogMessageRevokeAlertBinding.inflate(layoutInflater)
                        dialog.view.contentLayout.addCustomView(null, binding.root, false, true, false)
                        val tvContent = dialog.view.contentLayout.findViewById<TextView>(R.id.tv_content)
                        // isRevoke chooses the revoked text; otherwise the deleted text is shown.
                        if (event.isRevoke) {
                            tvContent.setText(R.string.message_revoked)
                        } else {
                            tvContent.setText(R.string.message_delete)
                        }
                        dialog.view.contentLayout.findViewById<View>(R.id.btn_confirm).setOnClickListener {
                            dialog.dismiss()
                            currentActivity.finish()
                        }
                        dialog.show()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read before loadImage runs, because every load path starts from
        // imageInfo.
        arguments?.let { bundle ->
            imageInfo = bundle.getParcelable<ImageInfo>("data")!!
            position = bundle.getInt("position")
            imageInfo?.let {
                // With no group id, "h5" and an MD5 of the origin URL become the group and key, so
                // the paths built by generateImagePath and the download directory still have
                // values to build on.
                if (it.getGroupId().isEmpty()) {
                    it.setGroupId("h5")
                    it.setMsgKey(MD5Utils.getMD5String(it.getOriginUrl()))
                }
            }
        }

        // These are the defaults from the ImagePreview singleton; showLocalImage later replaces
        // the scale limits for each image through configureScale.
        imageStatic.setMinimumScaleType(1)
        imageStatic.setDoubleTapZoomStyle(2)
        imageStatic.setDoubleTapZoomDuration(ImagePreview.getInstance().getZoomTransitionDuration())
        imageStatic.setMinScale(ImagePreview.getInstance().getMinScale())
        imageStatic.setMaxScale(ImagePreview.getInstance().getMaxScale())
        imageStatic.setDoubleTapZoomScale(ImagePreview.getInstance().getMediumScale())
        imageAnim.setZoomTransitionDuration(ImagePreview.getInstance().getZoomTransitionDuration())
        imageAnim.setMinimumScale(ImagePreview.getInstance().getMinScale())
        imageAnim.setMaximumScale(ImagePreview.getInstance().getMaxScale())
        imageAnim.setScaleType(ImageView.ScaleType.FIT_CENTER)
        imageStatic.setOnClickListener {
            onClickListener?.onClick(imageStatic, 0)
        }
        imageAnim.apply {
            setOnClickListener {
                onClickListener?.onClick(imageAnim, 0)
            }
        }

        // This applies only a listener set before the view existed; one set later is applied
        // directly by setViewOnLongClickListener.
        longClickListener?.let { longClickListener ->
            imageStatic.setOnLongClickListener(longClickListener)
            imageAnim.setOnLongClickListener(longClickListener)
        }

        // 失败重试
        tvReload.setOnClickListener {
            tvReload.visibility = View.GONE
            // currentSource 正好指向"刚才失败的那一级"，按它决定下一步
            retryLoad()
        }

        // 查看源图 / 原图
        btnViewSource.setOnClickListener { viewSource() }

        // 默认隐藏
        btnViewSource.visibility = View.GONE

        // 按钮避让虚拟导航按钮
        val initialMargin = (btnViewSource.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // The margin is always the margin captured once before the listener plus the current
        // inset, so repeated inset passes do not add up; for example, a margin of 16 and an inset
        // of 48 give 64 every time.
        ViewCompat.setOnApplyWindowInsetsListener(btnViewSource) { v, insets ->
            val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = initialMargin + navBar
            v.layoutParams = lp
            insets
        }
        // Asks for an inset pass so the listener runs even if insets were already dispatched.
        ViewCompat.requestApplyInsets(btnViewSource)

        if (activity is ImagePreviewActivity1) {
            (activity as ImagePreviewActivity1).updateBackgroundAlpha(1f)
        }
        // 启用了滑动关闭功能
        if (ImagePreview.getInstance().isEnableDragClose()) {
            // alpha is the drag distance over the screen height; with a screen height of 2000 and
            // an offset of -500, the background alpha and the scale of the visible image both
            // become 0.75.
            fingerDragHelper.setOnAlphaChangeListener { target, offset ->
                val alpha = abs(offset)
                context?.let {
                    val alphaValue = 1 - alpha / ScreenUtil.getScreenHeight(it)
                    if (activity is ImagePreviewActivity1) (activity as ImagePreviewActivity1).updateBackgroundAlpha(alphaValue)
                    if (imageAnim.getVisibility() == View.VISIBLE) {
                        imageAnim.setScaleX(alphaValue)
                        imageAnim.setScaleY(alphaValue)
                    }
                    if (imageStatic.getVisibility() == View.VISIBLE) {
                        imageStatic.setScaleX(alphaValue)
                        imageStatic.setScaleY(alphaValue)
                    }
                }
            }
        }
        // Runs last so that listeners and scale limits are in place before any image is set.
        loadImage()
    }

    /**
     * 自动加载：本地优先（源图 → 原图），都没有才下载缩略图；
     * 不主动升级到原图，用户可点按钮手动升级。
     */
    private fun loadImage() {
        // Without data or an attached activity, nothing is loaded and the buttons are left as they
        // are.
        val info = imageInfo ?: return
        activity ?: return
        // 已过期 → 只显示本地缓存，并显示过期提示
        if (FileExpiryUtil.isExpiry(info.getExpiryDate())) {
            loadType = LoadType.THUMB
            btnViewSource.visibility = View.GONE
            tvReload.visibility = View.GONE
            tvExpire.visibility = View.VISIBLE
            loadFromCache(info)
            return
        }
        tvExpire.visibility = View.GONE
        // A local source file wins; the URL passed along is used only to check the image type. No
        // level weighs more than SOURCE, so the button ends up hidden.
        findSourceFile(info)?.let { displayFile(info.getSourceUrl().ifEmpty { info.getOriginUrl() }, it);loadType = LoadType.SOURCE;updateViewSourceButton(info);updateActivityButton();return }
        // The file found here comes from the origin uuid, so showing it counts as ORIGIN.
        findThumbFile(info)?.let { displayFile(info.getOriginUrl(), it);loadType = LoadType.ORIGIN;updateViewSourceButton(info);updateActivityButton();return }
        // With no local file, the thumbnail is fetched, and updateViewSourceButton can offer the
        // origin or the source.
        loadType = LoadType.THUMB
        downloadThumb(info)
        updateViewSourceButton(info)
        updateActivityButton()
    }

    /** 下载缩略图；没有缩略图地址时回退原图一次 */
    private fun downloadThumb(info: ImageInfo) {
        // The cache comes first, so a thumbnail already on disk is never downloaded again.
        val context = context ?: return
        if (loadFromCache(info)) return
        val url = getOriginUrl(info)
        val thumbPath = getThumbPath(info)
        // A null address here means the thumbnail URL is missing or too short; the origin is tried
        // at most once, and only when hasOriginalUrl passes.
        if (url == null) {
            if (!fallbackTried && hasOriginalUrl(info)) {
                fallbackTried = true
                loadOriginal()
            } else {
                showLoadError()
            }
            return
        }
        // Both listener methods return true, so Glide does not pass the result on to
        // ImagePreviewTarget; all the handling happens here.
        Glide.with(context).downloadOnly().load(url).addListener(object : RequestListener<File> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                activity?.takeIf { !it.isFinishing }?.let { showLoadError() }
                return true
            }

            override fun onResourceReady(resource: File, model: Any, target: Target<File>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                activity?.takeIf { !it.isFinishing }?.let {
                    // The file is copied to the thumbnail path so that loadFromCache finds it next
                    // time; with no thumbnail uuid the path is empty and nothing is copied.
                    if (thumbPath.isNotEmpty()) FileCopyUtil.copyFile(thumbPath, resource)
                    Log.d("instantiateItem", "缩略图下载完成 = $thumbPath")
                    displayFile(url, resource)
                }
                return true
            }
        }).into(ImagePreviewTarget())
    }

    private fun showDefaultImage(error: GlideException?) {
        if (activity == null) return
        imageAnim.visibility = View.GONE
        imageStatic.visibility = View.VISIBLE
        imageStatic.setZoomEnabled(false)
        val requestOption = ImagePreview.getInstance().getErrorPlaceHolder()
        imageStatic.setImage(ImageSource.resource(requestOption))
    }

    /**
     * Always uses the subsampling view; the animated view is hidden so that only one of the two
     * shows.
     */
    private fun showLocalImage(path: String) {
        imageAnim.visibility = View.GONE
        imageStatic.visibility = View.VISIBLE
        configureScale(path, imageStatic)
        imageStatic.setOrientation(-1)
        val imageSource = ImageSource.uri(Uri.fromFile(File(path)))
        // When ImageCheckUtil reports that a full decode is needed, tiling is turned off for this
        // source.
        if (ImageCheckUtil.needsFullDecode(path, path)) {
            imageSource.tilingDisabled()
        }
        imageStatic.setImage(imageSource)
    }

    private fun hideProgress() {
        activity?.takeIf { !it.isFinishing }?.let { progressView.visibility = View.GONE }
    }

    /**
     * Shows the animated view and hides the static one, and caches the decoded resource on disk in
     * either branch.
     */
    private fun loadAnimatedImage(url: String, path: String) {
        imageAnim.visibility = View.VISIBLE
        imageStatic.visibility = View.GONE
        // For animated WebP, FitCenter is registered both for bitmaps and, through
        // WebpDrawableTransformation, for WebpDrawable frames; every other animated file is loaded
        // as a GIF.
        if (ImageCheckUtil.isAnimatedWebp(url, path)) {
            val cropTransformation = FitCenter()
            Glide.with(requireContext()).load(path).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(
                ImagePreview.getInstance().getErrorPlaceHolder())).optionalTransform(cropTransformation).optionalTransform(
                WebpDrawable::class.java, WebpDrawableTransformation(cropTransformation)).into(imageAnim)
        } else {
            Glide.with(requireContext()).asGif().load(path).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(
                ImagePreview.getInstance().getErrorPlaceHolder())).into(imageAnim)
        }
    }

    /** 不需要触发重试，直接结束 */
    private fun showLoadError() {
        // The toast and the source button need a context, but the other views are updated either way.
        if (context != null) ToastUtil.showToast(getString(R.string.toast_load_failed))
        // loadType is not changed, so the view-source button below can still offer a level above
        // the one that failed.
        tvReload.visibility = View.GONE
        tvExpire.visibility = View.GONE
        if (context != null) imageInfo?.let { updateViewSourceButton(it) }
    }

    /**
     * Both the origin uuid and the origin URL are required.
     */
    private fun hasOriginalUrl(info: ImageInfo): Boolean {
        return !info.getOriginUuid().isNullOrEmpty() && info.getOriginUrl().isNotEmpty()
    }

    /**
     * Returns the thumbnail URL; an address whose length does not exceed BaseManager.fileDomain,
     * for example the bare domain, counts as no address.
     */
    private fun getOriginUrl(info: ImageInfo): String? {
        val url = info.getThumbUrl() ?: return null
        return if (url.length <= BaseManager.fileDomain.length) null else url
    }

    /**
     * Returns an empty string when there is no thumbnail uuid, and every caller checks isNotEmpty.
     * The origin and source lookups use the same call with 0 and 2.
     */
    private fun getThumbPath(info: ImageInfo): String {
        val fileName = info.getThumbUuid()
        return if (fileName.isNullOrEmpty()) ""
        else ImageUtil.generateImagePath(info.getGroupId(), info.getMsgKey(), fileName, 1)
    }

    /**
     * Checks the generated path for the origin uuid first and then the download directory, and
     * returns the first file that exists.
     */
    private fun findThumbFile(info: ImageInfo): File? {
        val name = info.getOriginUuid()
        if (name.isNullOrEmpty()) return null
        val originPath = ImageUtil.generateImagePath(info.getGroupId(), info.getMsgKey(), name, 0)
        val originFile = File(originPath)
        if (FileExistUtil.exists(originFile)) return originFile
        val downloadedFile = File(TUIConfig.getImageDownloadDir(info.getGroupId(), info.getMsgKey()) + name)
        if (FileExistUtil.exists(downloadedFile)) return downloadedFile
        return null
    }

    /**
     * Checks in order the explicit source path, the generated source path and the local path, and
     * returns the first file that exists.
     */
    private fun findSourceFile(info: ImageInfo): File? {
        if (info.getSourcePath().isNotEmpty()) {
            val f = File(info.getSourcePath())
            if (FileExistUtil.exists(f)) return f
        }
        val name = info.getSourceUuid()
        if (!name.isNullOrEmpty()) {
            val f = File(ImageUtil.generateImagePath(info.getGroupId(), info.getMsgKey(), name, 2))
            if (FileExistUtil.exists(f)) return f
        }
        // 以 "_0" 结尾的本地路径不作为源图
        if (info.getLocalPath().isNotEmpty() && !info.getLocalPath().endsWith("_0")) {
            val f = File(info.getLocalPath())
            if (FileExistUtil.exists(f)) return f
        }
        return null
    }

    /**
     * The source size is used only for SOURCE and only when it is positive; otherwise the origin
     * size is shown.
     */
    private fun getDisplaySize(info: ImageInfo, type: LoadType): Long =
        if (type == LoadType.SOURCE && info.getSourceSize() > 0) info.getSourceSize() else info.getOriginSize()

    /**
     * Negative sizes count as 0, and kilobytes are truncated; for example, 512000 bytes give
     * "500K", and 1536000 bytes give 1500 KB, which is at least 1024, so the text is "1.5M".
     */
    fun formatSize(size: Long): String {
        val bytes = if (size < 0) 0L else size
        val kb = bytes / 1024
        return if (kb >= 1024) String.format("%.1fM", bytes / 1024.0 / 1024.0) else "${kb}K"
    }

    /**
     * A source is offered only if it has not returned 404, has both a uuid and a URL, and its URL
     * does not end in "gif", with case ignored.
     */
    private fun shouldLoadSource(info: ImageInfo): Boolean =
        !sourceNotFound &&
                !info.getSourceUuid().isNullOrEmpty() &&
                info.getSourceUrl().isNotEmpty() &&
                !info.getSourceUrl().endsWith("gif", true)

    /**
     * Returns the highest level that can be downloaded, with source ahead of origin, or null if
     * neither can.
     */
    private fun getLoadType(info: ImageInfo): LoadType? = when {
        shouldLoadSource(info) -> LoadType.SOURCE
        hasOriginalUrl(info) -> LoadType.ORIGIN
        else -> null
    }

    /**
     * Expiry is checked before the loading guard, so an expired image shows its notice even while
     * a download is running.
     */
    private fun viewSource() {
        val info = imageInfo ?: return
        if (FileExpiryUtil.isExpiry(info.getExpiryDate())) {
            showExpiredState()
            return
        }
        if (loading) return
        // Every branch hides the button before the download starts, so it cannot be tapped twice.
        when (getLoadType(info)) {
            LoadType.SOURCE -> {
                btnViewSource.visibility = View.GONE
                loadSource()
            }
            LoadType.ORIGIN -> {
                btnViewSource.visibility = View.GONE
                loadOriginal()
            }
            else -> btnViewSource.visibility = View.GONE
        }
    }

    /** 按上次失败的加载级别重试，没有则重新走自动加载 */
    private fun retryLoad() {
        // loadSource resets currentSource to null when the source is not eligible, so a retry
        // after that goes through the automatic path.
        when (currentSource) {
            LoadType.SOURCE -> loadSource()
            LoadType.ORIGIN -> loadOriginal()
            else -> loadImage()
        }
    }

    /**
     * Example: with THUMB (0) shown, ORIGIN (1) available and an origin size of 2097152, the text
     * is the label plus "(2.0M)".
     */
    @SuppressLint("SetTextI18n")
    private fun updateViewSourceButton(info: ImageInfo) {
        val type = getLoadType(info)
        if (type != null && type.weight > loadType.weight) {
            val size = getDisplaySize(info, type)
            btnViewSource.text = getString(R.string.view_original_image) + if (size > 0) "(${formatSize(size)})" else ""
            btnViewSource.visibility = View.VISIBLE
        } else {
            btnViewSource.visibility = View.GONE
        }
    }

    /**
     * An expired image makes this return without any feedback; a missing URL shows an error
     * instead.
     */
    private fun loadOriginal() {
        if (loading) return
        val info = imageInfo ?: return
        if (FileExpiryUtil.isExpiry(info.getExpiryDate())) return
        if (info.getOriginUrl().isEmpty()) { showLoadError();return }
        loading = true
        currentSource = LoadType.ORIGIN
        // Starts from the progress stored in ImageInfo, so a page that is recreated shows the last
        // known percentage.
        showProgress(info.getProgress())
        info.downloadOrigin(object : ImageInfo.DownloadCallback {
            override fun onProgress(sofar: Long, total: Long, path: String?) {
                updateDownloadProgress(info, sofar, total)
            }
            // loadImage now finds the new local file and shows it; a revoked message gets no
            // redisplay and no event.
            override fun onSuccess(path: String?) {
                loading = false
                currentSource = null
                hideProgress()
                if (!messageRevoked) {
                    loadImage()
                    postImageEvent(info)
                }
            }
            // currentSource stays ORIGIN, so a retry repeats the origin download; 403 counts as
            // expired.
            override fun onError(errorCode: Int, errorMsg: String, path: String?) {
                loading = false
                hideProgress()
                if (errorCode == STATUS_FORBIDDEN) {
                    showExpiredState()
                } else {
                    showLoadError()
                }
            }
        })
    }

    private fun loadSource() {
        if (loading) return
        val info = imageInfo ?: return
        if (FileExpiryUtil.isExpiry(info.getExpiryDate())) return
        // When there is no usable source, the origin is tried, or an error is shown if there is
        // none.
        if (!shouldLoadSource(info)) {
            currentSource = null
            loadOriginalOrFail(info)
            return
        }
        loading = true
        currentSource = LoadType.SOURCE
        showProgress(info.getProgress())
        info.downloadSource(object : ImageInfo.DownloadCallback {
            override fun onProgress(sofar: Long, total: Long, path: String?) {
                updateDownloadProgress(info, sofar, total)
            }
            override fun onSuccess(path: String?) {
                loading = false
                currentSource = null
                hideProgress()
                if (!messageRevoked) {
                    loadImage()
                    postImageEvent(info)
                }
            }
            // loading is already false here, so the origin fallback after a 404 is not stopped by
            // loadOriginal's own loading guard.
            override fun onError(errorCode: Int, errorMsg: String, path: String?) {
                loading = false
                hideProgress()
                when (errorCode) {
                    STATUS_FORBIDDEN -> showExpiredState()
                    STATUS_NOT_FOUND -> { sourceNotFound = true; loadOriginalOrFail(info) }
                    else -> showLoadError()
                }
            }
        })
    }

    private fun loadOriginalOrFail(info: ImageInfo) {
        if (hasOriginalUrl(info)) loadOriginal() else showLoadError()
    }

    /**
     * Only the notice changes; the image that is already shown stays in place.
     */
    private fun showExpiredState() {
        btnViewSource.visibility = View.GONE
        tvReload.visibility = View.GONE
        tvExpire.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun showProgress(progress: Int) {
        // Skipped when the activity is gone or finishing, because the views belong to a page that
        // is closing.
        activity?.takeIf { !it.isFinishing }?.let {
            progressView.visibility = View.VISIBLE
            progressBar.setProgress(progress)
            textView.text = "$progress%"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateDownloadProgress(info: ImageInfo, sofar: Long, total: Long) {
        if (total > 0) {
            val progress = (sofar * 1.0 / total * 100).toInt().coerceIn(0, 100)
            info.setProgress(progress)
            activity?.takeIf { !it.isFinishing }?.let {
                progressBar.setProgress(progress)
                textView.text = "$progress%"
            }
        }
    }

    /**
     * The branches are tested in order: default scale, long image, landscape screen, landscape
     * image, then the defaults. The first one that is true sets the minimum, maximum and
     * double-tap scales.
     */
    private fun configureScale(path: String, view: SubsamplingScaleImageViewDragClose) {
        val context = context ?: return
        val utils = ImageCheckUtil
        val isFullImage = utils.useDefaultScale(requireContext())
        val isLongImage = utils.isLongImage(context, path)
        if (isFullImage) {
            view.setMinimumScaleType(1)
            view.setMinScale(ImagePreview.getInstance().getMinScale())
            view.setMaxScale(ImagePreview.getInstance().getMaxScale())
            view.setDoubleTapZoomScale(ImagePreview.getInstance().getMediumScale())
        } else if (isLongImage) {
            view.setMinimumScaleType(1)
            view.setMinScale(utils.getLongImageMinScale(context, path))
            view.setMaxScale(utils.getLongImageMaxScale(context, path))
            view.setDoubleTapZoomScale(utils.getLongImageMaxScale(context, path))
        } else {
            val isLandscapeScreen = utils.isLandscapeScreen(activity, path)
            val isLandscapeImage = utils.isLandscapeImage(context, path)
            if (isLandscapeScreen) {
                view.setMinimumScaleType(1)
                view.setMinScale(ImagePreview.getInstance().getMinScale())
                view.setMaxScale(ImagePreview.getInstance().getMaxScale())
                view.setDoubleTapZoomScale(utils.getLandscapeScreenDoubleTapScale(context, path))
            } else if (isLandscapeImage) {
                view.setMinimumScaleType(1)
                view.setMinScale(utils.getLandscapeImageMinScale(context, path))
                view.setMaxScale(utils.getLandscapeImageMaxScale(context, path))
                view.setDoubleTapZoomScale(utils.getLandscapeImageMaxScale(context, path))
            } else {
                view.setMinimumScaleType(1)
                view.setMinScale(ImagePreview.getInstance().getMinScale())
                view.setMaxScale(ImagePreview.getInstance().getMaxScale())
                view.setDoubleTapZoomScale(ImagePreview.getInstance().getMediumScale())
            }
        }
    }

    /**
     * The click handlers read this field at click time, so it can be set before or after the view
     * exists.
     */
    fun setViewOnclickListener(listener: ImageClickListener) {
        this.onClickListener = listener
    }
    /**
     * Applied right away if the views already exist; otherwise onViewCreated applies the stored
     * listener.
     */
    fun setViewOnLongClickListener(listener: View.OnLongClickListener) {
        this.longClickListener = listener
        if (::imageStatic.isInitialized) imageStatic.setOnLongClickListener(listener)
        if (::imageAnim.isInitialized) imageAnim.setOnLongClickListener(listener)
    }

    /** 从本地加载已下载过的缩略图 */
    private fun loadFromCache(info: ImageInfo): Boolean {
        // Returns true only if something was displayed, so callers can stop there.
        val context = context ?: return false
        val url = getOriginUrl(info)
        // 先查本地缩略图文件
        val thumbPath = getThumbPath(info)
        if (thumbPath.isNotEmpty()) {
            val thumbFile = File(thumbPath)
            if (FileExistUtil.exists(thumbFile)) {
                // The URL is used only for the type check in displayFile, so the origin URL takes
                // the place of a missing thumbnail URL.
                displayFile(url ?: info.getOriginUrl(), thumbFile)
                return true
            }
        }
        // 再查下载缓存
        if (url != null) {
            // The download cache is looked up by thumbnail URL, so an image with no usable
            // thumbnail URL skips this step.
            val file = DownloadCacheUtil.getCachedFile(context, url)
            if (file != null && FileExistUtil.exists(file)) {
                displayFile(url, file)
                return true
            }
        }
        return false
    }

    /**
     * Static images go to the subsampling view through showLocalImage, and all other images go to
     * Glide and the animated view.
     */
    private fun displayFile(url: String, file: File) {
        val path = file.absolutePath
        if (ImageCheckUtil.isStaticImage(url, path)) {
            showLocalImage(path)
            return
        }
        loadAnimatedImage(url, path)
    }

    /**
     * Called only after a successful origin or source download, and only when the message was not
     * revoked.
     */
    private fun postImageEvent(info: ImageInfo) {
        // 发送去掉文件域名后的图片地址
        val url = info.getOriginUrl().replace(BaseManager.fileDomain, "")
        EventBus.getDefault().post(ImageDownloadEvent(url))
    }

    /**
     * When the page becomes visible, the activity's download button is refreshed for this page's
     * image.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (isVisibleToUser) updateActivityButton()
    }

    private fun updateActivityButton() {
        // Hidden pages return here, so only the visible page sets the activity's shared download
        // button.
        if (!userVisible) return
        val info = imageInfo ?: return
        val activity = activity as? ImagePreviewActivity1 ?: return
        // 仅当有本地可用文件时才显示下载按钮
        val hasLocal = findSourceFile(info) != null || findThumbFile(info) != null
        activity.setDownloadVisibility(if (hasLocal) View.VISIBLE else View.GONE)
    }

}
