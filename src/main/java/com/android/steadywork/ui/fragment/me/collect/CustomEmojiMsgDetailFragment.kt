/*
 * Shows the detail page for a saved custom-emoji chat message. newInstance puts the message in the
 * fragment arguments under "data". initData reads it back and fills in the saved time, the sender
 * name, the emoji picture, the avatar and the group title. It also wires a tap on the picture to
 * previewImage, which opens the picture viewer using the same stored bean. downloadImage and
 * performImage size, load or fetch a picture into an image-detail binding, and record the
 * download's progress and result on the message.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CollectMessageCardUi
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.EmojiUtil
import com.android.steadywork.databinding.FragmentMsgCustomEmojiDetailBinding
import com.android.steadywork.databinding.FragmentMsgImageDetailBinding
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.bumptech.glide.Glide
import com.im.imsdk.utils.FileUtil
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ImageMessageHolder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.yz.fastimage.FastImageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class CustomEmojiMsgDetailFragment :
    BaseFragment<PinMessageViewModel, FragmentMsgCustomEmojiDetailBinding>() {
    companion object {
        /**
         * A null bean still attaches an empty bundle, so initData finds nothing under "data" and
         * leaves the layout as inflated.
         */
        fun newInstance(bean: TUIMessageBean? = null): CustomEmojiMsgDetailFragment {
           return CustomEmojiMsgDetailFragment().apply {
                val bundle = Bundle()
                if (bean != null) {
                    bundle.putSerializable("data", bean)
                }
                arguments = bundle
            }
        }
    }
    override fun createObserver() {
        super.createObserver()
    }

    /**
     * Filled by initData and read by previewImage. It stays null before initData runs, or when the
     * argument is not a CustomContentMessageBean.
     */
    var bean: CustomContentMessageBean? = null
    override fun initData() {
        super.initData()
        arguments?.apply {
            // The safe cast gives null for any other message type, and then the whole binding
            // block below is skipped.
            bean = this.getSerializable("data") as? CustomContentMessageBean
            bean?.let { msgBean ->
                val date = DatetimeUtil.parseDateSafe(msgBean.v2TIMMessage.message.collectDate)
                // The label is set only when the collect date parses, so an unparseable date
                // leaves tvTime unchanged.
                date?.let {
                    mDatabind.tvTime.text = getString(R.string.saved_to) + DateTimeUtil.getTimeFormatText(date, false)
                }
                CollectMessageCardUi.bindSenderName(viewLifecycleOwner, mDatabind.tvName, msgBean)
                mDatabind.ivImage.setOnClickListener {
                    previewImage()
                }
                val bean =  msgBean.content
                // The content is JSON whose "customContent" field is itself a JSON string. For
                // example, {"customContent":"{\"index\":3}"} yields index 3. A missing key makes
                // JSONObject throw JSONException, which is not caught here.
                val jsonObj  = JSONObject(bean)
                val customObj = JSONObject(jsonObj.getString("customContent"))
                val index = customObj.getInt("index")
                val faceBean = EmojiUtil.getFaceMap()[index]
                // Only a FaceBean.Gifface result is drawn. Any other result leaves ivImage without
                // a picture.
                if (faceBean is FaceBean.Gifface) {
                    // A non-empty super-animation path takes priority and is loaded by fileName.
                    // Otherwise the GIF named by gifName is shown.
                    if (!TextUtils.isEmpty(faceBean.superAnimationPath)) {
                        FaceManager.getSuperAnimation(faceBean.fileName, mDatabind.ivImage, false)
                    } else {
                        FastImageUtils.displayImageWithGif(context, faceBean.gifName, mDatabind.ivImage, false)
                    }
                }

                //群信息
                val groupBean = SGroupManager.getGroupInfo(msgBean.groupId, msgBean.myTenantId, 106)
                // The avatar comes from the sender's face URL unless a group is found whose type
                // is 11. In that case a bundled icon file is used instead.
                if (groupBean == null || groupBean.groupType != 11) {
                    mDatabind.ivAvatar.setImageHeaderUrl(msgBean.faceUrl)
                } else {
                    mDatabind.ivAvatar.setImageName("app_icon_filetransfer.png")
                }
                // The group name and its divider are shown only for a found group whose type is 1.
                // In every other case, including a missing group, both are hidden.
                if (groupBean == null || groupBean.groupType != 1) {
                    mDatabind.tvGroupName.visibility = View.GONE
                    mDatabind.titleDivider.visibility = View.GONE
                } else {
                    mDatabind.tvGroupName.text = groupBean.groupName
                    mDatabind.tvGroupName.visibility = View.VISIBLE
                    mDatabind.titleDivider.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The view model is handed to the data-binding layout so its expressions can reach it.
        mDatabind.viewModel = mViewModel
        CollectMessageCardUi.applyItemCardStyle(mDatabind.clCollectDetailContentCard)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class ProxyClick {
        fun previewVideo() {
            previewImage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        event.source
    }

    /**
     * The picture is downloaded to the path built from group, receiver, uuid and type. Each
     * callback compares the reported url with imageUrl, so results for any other URL are ignored.
     * Exceptions thrown inside the callbacks are only printed.
     */
    private fun downloadImage(
        binding: FragmentMsgImageDetailBinding,
        imageBean: ImageMessageBean.ImageBean,
        msg: ImageMessageBean
    ) {
        val imageUrl = imageBean.url
        val imagePath = ImageUtil.generateImagePath(msg.groupId, msg.receiver, imageBean.uuid, imageBean.type)
        imageBean.downloadImage(imagePath, object : ImageMessageBean.ImageBean.ImageDownloadCallback {
            override fun onError(code: Int, desc: String, url: String) {
                try {
                    if (imageUrl == url) {
                        // The expire flag becomes true only for code 403. Any other error code
                        // sets it false.
                        msg.isImageIsExpire = code == 403
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onProgress(current: Long, total: Long, url: String) {
                try {
                    TUIChatLog.i("downloadImage progress current:", "$current, total:$total")
                    if (imageUrl == url) {
                        // The progress is stored as a whole percentage. For example, current 512
                        // of total 2048 gives 0.25 × 100 = 25.
                        msg.loadProgress = (current * 1.0 / total * 100).toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSuccess(url: String) {
                try {
                    if (imageUrl == url) {
                        msg.dataPath = imagePath
                        val file = FileUtil.getPathToFile(imagePath)
                        // Only when a file really exists at the saved path is the code reset to 0,
                        // the picture shown with the merger corner radius, and the
                        // download-success event posted.
                        if (file != null) {
                            msg.code = 0
                            GlideEngine.loadCornerImageWithoutPlaceHolder(
                                binding.ivImage,
                                imagePath,
                                null,
                                ImageMessageHolder.DEFAULT_RADIUS_MERGER
                            )
                            eventViewModel.sendMergerImageDownloadSuccessEvent(msg)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun performImage(bean: ImageMessageBean, binding: FragmentMsgImageDetailBinding) {
        // The view is first sized from the image's width and height, bounded by the holder's max
        // and min sizes.
        val params =
            TUIChatUtils.getImageParams(
                binding.ivImage.layoutParams, bean.imgWidth,
                bean.imgHeight, false,
                ImageMessageHolder.DEFAULT_MAX_SIZE, ImageMessageHolder.DEFAULT_MIN_SIZE, binding.clCollectDetailContentCard
            )
        binding.ivImage.layoutParams = params
        val downloadImageBean = bean.downloadImageBean
        val localPath = bean.localImagePath
        val file = FileUtil.getPathToFile(localPath)
        // A local file is shown directly. Without one, the view is cleared and a download starts
        // only when the code is -1 and a download bean is present.
        if (file != null) {
            // Once the local file exists, the code is forced back to 0.
            if (bean.code.toInt() != 0) {
                bean.code = 0
            }
            Glide.with(requireContext()).load(localPath).into(binding.ivImage)
        } else {
            GlideEngine.clear(binding.ivImage)
            if (bean.code.toInt() == -1 && downloadImageBean != null) {
                downloadImage(binding, downloadImageBean, bean)
            }
        }
    }

    /**
     * This does nothing when bean is null. Otherwise the viewer opens on a one-item list at
     * position 0, with that same message as the current item.
     */
    fun previewImage() {
        if (bean != null) {
            val image = bean as TUIMessageBean
            TUIChatUtils.onMessagePicClick(
                requireActivity(),
                listOf(image),
                image,
                0,
                image.myTenantId,
                false
            )
        }
    }
}
