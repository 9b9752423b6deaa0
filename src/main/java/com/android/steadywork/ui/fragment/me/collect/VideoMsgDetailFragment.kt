/*
 * Shows the detail page of a saved video message: it reads a VideoMessageBean from the fragment
 * arguments, fills the saved time, sender name, duration, expiry badge, avatar and group name, and
 * then sizes and fills the cover image. The bean field set in initData is the state that the click
 * handlers later read to open the preview. The bean's code field picks the cover path: with a
 * local file the cover loads straight away, code -1 starts a snapshot download, and any other
 * value is set to 1 and only a refresh event is posted. The fragment should be built with
 * newInstance so that the "data" argument exists; without it nothing is bound.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CollectMessageCardUi
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.databinding.AdapterCollectImageMessageBinding
import com.android.steadywork.databinding.FragmentMsgVideoDetailBinding
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.bumptech.glide.Glide
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ImageMessageHolder
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.im.imsdk.utils.FileUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoMsgDetailFragment : BaseFragment<PinMessageViewModel, FragmentMsgVideoDetailBinding>() {
    /**
     * Stays null until initData finds a VideoMessageBean under "data", so both preview entry
     * points do nothing before then.
     */
    var bean: VideoMessageBean? = null
    /**
     * An inner class, so it reads the fragment's bean; previewVideo takes the same route as
     * tapping the cover.
     */
    inner class ProxyClick {
        fun previewVideo() {
            transformVideoBean()
        }
    }
    override fun createObserver() {
        super.createObserver()

    }

    override fun initData() {
        super.initData()
        arguments?.let {
            val dataBean = it.getSerializable("data")
            // The safe cast leaves bean null when the argument is missing or is another message
            // type, and then the whole let block is skipped.
            bean =  dataBean as? VideoMessageBean
            bean?.let { bean ->
                DatetimeUtil.parseDateSafe(bean.v2TIMMessage.message.collectDate)?.let { date ->
                    mDatabind.tvTime.text =
                        getString(R.string.saved_to) + DateTimeUtil.getTimeFormatText(
                            date,
                            false
                        )
                }
                // Passes viewLifecycleOwner so that the name binding follows this view's lifecycle
                // and not the fragment's.
                mDatabind.tvName.let { tv ->
                    CollectMessageCardUi.bindSenderName(viewLifecycleOwner, tv, bean)
                }
                mDatabind.ivVideo.setOnClickListener {
                    transformVideoBean()
                }
                mDatabind.tvVideoDuration.text =
                    DateTimeUtil.formatSecondsTo00(bean.getDuration())
                // When no expiry UI is needed, the badge is hidden so it takes no space.
                if (FileExpiryUtil.shouldShowExpiryUi(bean)) {
                    mDatabind.expireTime.setExpiryDate(bean.expiryDate, bean.isSelf, true, false)
                } else {
                    mDatabind.expireTime.visibility = View.GONE
                }
                performVideo(bean, mDatabind)
                // Group type 11 swaps the sender's face URL for a fixed bundled icon, and type 1
                // alone shows the group name with its divider; a null lookup uses the face URL and
                // hides both.
                val groupInfo = SGroupManager.getGroupInfo(bean.groupId, bean.myTenantId, 111)
                if (groupInfo != null && groupInfo.groupType == 11){
                    mDatabind.ivAvatar.setImageName("app_icon_filetransfer.png")
                }else{
                    mDatabind.ivAvatar.setImageHeaderUrl(bean.faceUrl)
                }
                if (groupInfo != null  && groupInfo.groupType == 1){
                    mDatabind.tvGroupName.text = groupInfo.groupName
                    mDatabind.tvGroupName.visibility = View.VISIBLE
                    mDatabind.titleDivider.visibility = View.VISIBLE
                }else{
                    mDatabind.tvGroupName.visibility = View.GONE
                    mDatabind.titleDivider.visibility = View.GONE
                }
            }

        }
    }

    fun transformVideoBean() {
        bean?.let {
            // The preview gets a one-item list holding this bean, with start index 0, so it opens
            // on this video.
            TUIChatUtils.onMessagePicClick(
                requireActivity(),
                listOf(it),
                it,
                0,
                it.myTenantId,
                false
            )
        }
    }

    private fun performVideo(
        bean: VideoMessageBean,
        binding: FragmentMsgVideoDetailBinding,
    ) {
        // The cover view's layout params are recomputed from the bean's image width and height,
        // bounded by the holder's max and min size constants and the card view, before anything is
        // loaded into it.
        val videoParams =
            TUIChatUtils.getImageParams(
                binding.ivVideo.layoutParams,
                bean.imgWidth,
                bean.imgHeight,
                false,
                ImageMessageHolder.DEFAULT_MAX_SIZE,
                ImageMessageHolder.DEFAULT_MIN_SIZE,
                binding.clCollectDetailContentCard
            )
        binding.ivVideo.layoutParams = videoParams
        // A non-null original file counts as present: code is forced to 0 and Glide loads dataPath
        // directly, with no download.
        if (bean.originImageFile != null) {
            if (bean.code != 0) {
                bean.code = 0
            }
            Glide.with(requireContext()).load(bean.dataPath)
                .into(binding.ivVideo)
        } else {
            // Clears any pending or shown image on the view before a download or event, so a stale
            // cover does not stay in place.
            GlideEngine.clear(binding.ivVideo)
            // Only code -1 triggers a snapshot download; any other code is normalised to 1 and
            // announced through the event view model.
            if (bean.code == -1) {
                downloadVideo(binding,bean)
            } else {
                if (bean.code != 1) {
                    bean.code = 1
                }
                eventViewModel.sendMergerImageDownloadSuccessEvent(bean)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Binds the view model to the layout; the content card is then cast to ConstraintLayout,
        // which throws if the layout uses another type.
        mDatabind.viewModel = mViewModel

        (mDatabind.clCollectDetailContentCard as ConstraintLayout).let { constraintLayout ->
            CollectMessageCardUi.applyItemCardStyle(constraintLayout)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        event.source
    }

    /**
     * 下载图片，完成后显示并通知刷新
     *
     */
    private fun downloadImage(
        binding: AdapterCollectImageMessageBinding,
        bean: ImageMessageBean.ImageBean,
        message: ImageMessageBean
    ) {
        val imageUrl = bean.url
        val path =
            ImageUtil.generateImagePath(
                message.groupId, message.receiver,
                bean.uuid,
                bean.type
            )
        bean.downloadImage(
            path,
            object : ImageMessageBean.ImageBean.ImageDownloadCallback {
                override fun onError(code: Int, desc: String, url: String) {
                    try {
                        if (imageUrl == url) {
                            // A 403 error marks the image as expired; any other code clears that
                            // flag.
                            message.setImageIsExpire(code == 403)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onProgress(
                    currentSize: Long,
                    totalSize: Long,
                    url: String
                ) {
                    try {
                        TUIChatLog.i(
                            "downloadImage progress current:",
                            "$currentSize, total:$totalSize"
                        )
                        if (imageUrl == url) {
                            // Multiplying by 1.0 makes the division floating point, so 512 of 2048
                            // bytes gives 25 percent and not the 0 that integer division would
                            // give.
                            message.loadProgress =
                                (currentSize * 1.0 / totalSize * 100).toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSuccess(url: String) {
                    try {
                        if (imageUrl == url) {
                            // dataPath is set whether or not the file exists, but code 0, the
                            // cover display and the success event wait until FileUtil resolves the
                            // path to a file.
                            message.dataPath = path
                            if (FileUtil.getPathToFile(path) != null) {
                                message.code = 0
                                GlideEngine.loadCornerImageWithoutPlaceHolder(
                                    binding.ivImage, path,
                                    null,
                                    ImageMessageHolder.DEFAULT_RADIUS_MERGER
                                )
                                eventViewModel.sendMergerImageDownloadSuccessEvent(
                                    message
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * 下载视频封面图，完成后显示并通知刷新
     *
     */
    private fun downloadVideo(
        binding: FragmentMsgVideoDetailBinding,
        bean: VideoMessageBean
    ) {
        // Captured once, so that later callbacks can be matched against the URL this request
        // started with.
        val snapshotUrl = bean.snapshotDownloadUrl
        // The target path is the image download directory for the group and receiver joined
        // directly with the snapshot UUID, so the same snapshot always maps to the same file.
        val videoPath =
            TUIConfig.getImageDownloadDir(
                bean.groupId,
                bean.receiver
            ) + bean.snapshotUUID
        bean.downloadSnapshot(
            videoPath,
            object : VideoMessageBean.VideoDownloadCallback {
                override fun onError(code: Int, desc: String, url: String) {
                    try {
                        if (snapshotUrl == url) {
                            // A failure still sets code 1 and posts the same event as a success so
                            // that observers refresh; a 403 response also flags the snapshot as
                            // expired.
                            bean.code = 1
                            bean.setImageIsExpire(code == 403)
                            eventViewModel.sendMergerImageDownloadSuccessEvent(bean)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onProgress(
                    currentSize: Long,
                    totalSize: Long,
                    url: String
                ) {
                    try {
                        TUIChatLog.i(
                            "downloadSnapshot progress current:",
                            "$currentSize, total:$totalSize"
                        )
                        if (snapshotUrl == url) {
                            // Same percentage as in the image download: 300 of 1200 bytes gives
                            // 25.
                            bean.loadProgress =
                                (currentSize * 1.0 / totalSize * 100).toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSuccess(url: String) {
                    try {
                        if (snapshotUrl == url) {
                            // Unlike the image path, dataPath and code 0 are both set before the
                            // file check, so the bean reads as loaded even when the file cannot be
                            // resolved.
                            bean.dataPath = videoPath
                            bean.code = 0
                            if (FileUtil.getPathToFile(videoPath) != null) {
                                GlideEngine.loadCornerImageWithoutPlaceHolder(
                                    binding.ivVideo, videoPath,
                                    null,
                                    ImageMessageHolder.DEFAULT_RADIUS_MERGER
                                )
                                eventViewModel.sendMergerImageDownloadSuccessEvent(
                                    bean
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }
    companion object {
        /**
         * A null bean leaves the bundle empty, and initData then binds nothing.
         */
        fun newInstance(bean: TUIMessageBean? = null): VideoMsgDetailFragment {
            val fragment = VideoMsgDetailFragment()
            val bundle = Bundle()
            bean?.let {
                bundle.putSerializable("data", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
