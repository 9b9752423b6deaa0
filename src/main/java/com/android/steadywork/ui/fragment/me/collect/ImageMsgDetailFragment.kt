/*
 * Shows the detail page of a saved image message and loads the image from disk or downloads it.
 * newInstance puts the message under the "data" argument. initData reads it back and fills the
 * save time, expiry, sender, and group avatar and name. It wires taps to previewImage and calls
 * performImage. performImage sizes the ImageView, shows a local file if one exists, and otherwise
 * calls downloadImage. The download callbacks write progress, the saved path, code and the expiry
 * flag back into the same message bean, and announce a finished download through eventViewModel.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CollectMessageCardUi
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.FragmentMsgImageDetailBinding
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.bumptech.glide.Glide
import com.im.imsdk.utils.FileUtil
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ImageMessageHolder
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImageMsgDetailFragment :
    BaseFragment<PinMessageViewModel, FragmentMsgImageDetailBinding>() {
    /**
     * Set by initData from the "data" argument; null when the argument is missing or is another
     * message type, in which case nothing is filled.
     */
    var bean: ImageMessageBean? = null

    /**
     * 下载图片
     */
    private fun downloadImage(
        binding: FragmentMsgImageDetailBinding,
        imageBean: ImageMessageBean.ImageBean,
        message: ImageMessageBean
    ) {
        // Captured so each callback acts only when the URL it reports matches this image's URL.
        val url = imageBean.url
        // The path is built from the group, receiver, image uuid and type. It is both the download
        // target and the value later stored as dataPath.
        val imagePath = ImageUtil.generateImagePath(
            message.groupId,
            message.receiver, imageBean.uuid, imageBean.type
        )
        imageBean.downloadImage(imagePath,
            object : ImageMessageBean.ImageBean.ImageDownloadCallback {
                override fun onProgress(current: Long, total: Long, url_: String) {
                    try {
                        TUIChatLog.i(
                            "downloadImage progress current:",
                            "$current, total:$total"
                        )
                        if (url == url_) {
                            // Progress is a whole percentage; for example current 512 of total
                            // 2048 gives 25.
                            message.loadProgress = (current * 1.0 / total * 100).toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSuccess(url_: String) {
                    try {
                        if (url == url_) {
                            // dataPath is recorded before the file check. code becomes 0 and the
                            // image is drawn only when the downloaded file resolves.
                            message.dataPath = imagePath
                            val file = FileUtil.getPathToFile(imagePath)
                            if (file != null) {
                                message.code = 0
                                GlideEngine.loadCornerImageWithoutPlaceHolder(
                                    binding.ivImage, imagePath, null,
                                    ImageMessageHolder.DEFAULT_RADIUS_MERGER
                                )
                                // Announces the downloaded message so other observers of
                                // eventViewModel can pick up the new local image.
                                eventViewModel.sendMergerImageDownloadSuccessEvent(message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(code: Int, desc: String, url_: String) {
                    try {
                        // Any error other than 403 clears imageIsExpire, so the flag reflects only
                        // the latest failure for this URL.
                        if (url == url_) {
                            if (code == 403) { //code=403，当前文件资源过期
                                message.imageIsExpire = true
                            } else {
                                message.imageIsExpire = false
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun performImage(bean: ImageMessageBean, binding: FragmentMsgImageDetailBinding) {
        // Layout size is derived from the image's width and height, bounded by the holder's
        // default maximum and minimum sizes and by the content card.
        val params: ViewGroup.LayoutParams = TUIChatUtils.getImageParams(
            binding.ivImage.layoutParams,
            bean.imgWidth,
            bean.imgHeight,
            false,
            ImageMessageHolder.DEFAULT_MAX_SIZE,
            ImageMessageHolder.DEFAULT_MIN_SIZE,
            binding.clCollectDetailContentCard
        )
        binding.ivImage.layoutParams = params
        val thumbImage = bean.downloadImageBean
        val localImagePath = bean.localImagePath
        val localImage = FileUtil.getPathToFile(localImagePath)
        // An existing local file wins: code is forced to 0 and Glide loads the path directly, with
        // no download.
        if (localImage != null) {
            if (bean.code != 0) {
                bean.code = 0
            }
            Glide.with(requireContext()).load(localImagePath).into(binding.ivImage)
        } else {
            // The view is cleared of any earlier image. A download starts only when code is -1 and
            // a download image bean exists; otherwise the view stays empty.
            GlideEngine.clear(binding.ivImage)
            if (bean.code == -1 && thumbImage != null) {
                downloadImage(binding, thumbImage, bean)
            }
        }
    }

    companion object {
        /**
         * A null bean still attaches an empty Bundle, so initData finds nothing and leaves the
         * page unfilled.
         */
        fun newInstance(bean: TUIMessageBean? = null): ImageMsgDetailFragment {
            val args = Bundle()
            val fragment = ImageMsgDetailFragment()
            if (bean != null) {
                args.putSerializable("data", bean)
            }
            fragment.arguments = args
            return fragment
        }
    }

    inner class ProxyClick {
        fun previewVideo() {
            // Forwards to previewImage; no separate video path exists here.
            previewImage()
        }
    }

    override fun createObserver() {
        super.createObserver()
    }

    override fun initData() {
        super.initData()
        arguments?.let {
            bean = it.getSerializable("data") as? ImageMessageBean
            bean?.run {
                DatetimeUtil.parseDateSafe(v2TIMMessage.message.collectDate)?.run {
                    // The "saved to" line is written only when collectDate parses.
                    mDatabind.tvTime.text = getString(R.string.saved_to) + DateTimeUtil.getTimeFormatText(this, false)
                }

                if (FileExpiryUtil.shouldShowExpiryUi(this)) {
                    // Hidden expiry UI removes the view from layout rather than leaving empty
                    // space.
                    mDatabind.expireTime.setExpiryDate(expiryDate, isSelf, true, false)
                } else {
                    mDatabind.expireTime.visibility = View.GONE
                }

                CollectMessageCardUi.bindSenderName(
                    lifecycleOwner = viewLifecycleOwner,
                    tvName = mDatabind.tvName,
                    item = this
                )

                mDatabind.ivImage.setOnClickListener { previewImage() }
                // Runs after the click listener is set, so a tap works even while a download is
                // still pending.
                performImage(bean!!, mDatabind)

                // A null result falls back to the message face URL and hides the group name row.
                val groupInfo: SGroupInfoBean? = SGroupManager.getGroupInfo(
                    this.groupId,
                    this.myTenantId,
                    108
                )
                // Group type 11 shows the bundled file-transfer icon in place of the sender
                // avatar.
                if (groupInfo != null && groupInfo.groupType == 11) {
                    mDatabind.ivAvatar.setImageName("app_icon_filetransfer.png")
                } else {
                    mDatabind.ivAvatar.setImageHeaderUrl(faceUrl)
                }

                // Only group type 1 shows the group name and its divider.
                if (groupInfo != null && groupInfo.groupType == 1) {
                    mDatabind.tvGroupName.setText(groupInfo.getGroupName())
                    mDatabind.tvGroupName.isVisible = true
                    mDatabind.titleDivider.isVisible = true
                } else {
                    mDatabind.tvGroupName.isVisible = false
                    mDatabind.titleDivider.isVisible = false
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.apply {
            viewModel = mViewModel
        }
        CollectMessageCardUi.applyItemCardStyle(mDatabind.clCollectDetailContentCard)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        event.source
    }

    fun previewImage() {
        bean?.let {
            // The preview gets a one-item list at index 0, so only this image is browsable.
            // Nothing opens while bean is null.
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
}
