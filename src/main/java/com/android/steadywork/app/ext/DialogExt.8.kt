package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.EmojiUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.databinding.DialogForwardMessageBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.chat.ForwardUserAdapter
import com.android.steadywork.ui.fragment.chat.ForwardChatPreviewFragment
import com.im.imsdk.message.BusinessCardElement
import com.im.imsdk.message.CustomContentElement
import com.im.imsdk.message.FileElement
import com.im.imsdk.message.ImageElement
import com.im.imsdk.message.MergerElement
import com.im.imsdk.message.ShareCloudElement
import com.im.imsdk.message.ShareEmailElement
import com.im.imsdk.message.ShareMeetingElement
import com.im.imsdk.message.ShareMeetingMinutesElement
import com.im.imsdk.message.SoundElement
import com.im.imsdk.message.VideoElement
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView
import com.yz.fastimage.FastImageUtils
import com.yz.fastimage.FastImageView

import customview.customView
import customview.getCustomView

import java.io.File
import java.util.ArrayList

import kotlin.math.max

import lifecycle.bindLifecycle

import org.json.JSONObject

@SuppressLint("SetTextI18n")
fun Fragment.showForwardDialog(
    showList: Boolean,
    messageList: ArrayList<TUIMessageBean>,
    count: Int,
    conversations: MutableList<ForwardUserBean>,
    merge: Boolean,
    mode: Int,
    mergeMessageTitle: String,
    myTenantId: Int,
    listener: (messageList: MutableList<TUIMessageBean>, sendMessage: String, otherMessage: String) -> Unit,
    toPreviewMessage: () -> Unit
){
    // An empty list stops here with a toast and no dialog, which is what makes messageList[0]
    // below always valid.
    if (messageList.isEmpty()) {
        ToastUtil.showToast(R.string.message_forward_resource_has_expired)
        return
    }
    // With no host activity, or one that is finishing, nothing is shown.
    val activity = activity ?: return
    if (activity.isFinishing) return

    val dialog = MaterialDialog(activity)
    dialog.f(true)
    dialog.e(true)
    dialog.J(R.dimen.dialog_width, null)
    val inflate = DialogForwardMessageBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = inflate.root)
    // transparent dialog background without rounded corners
    dialog.x().f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)
    dialog.bindLifecycle(this)
    val dialogView = dialog.getCustomView()
    val et_remark: EditText = dialogView.findViewById(R.id.et_remark)
    val rv_header: RecyclerView = dialogView.findViewById(R.id.rv_header)
    val img_header: ConversationIconView = dialogView.findViewById(R.id.img_header)
    val tv_name: TextView = dialogView.findViewById(R.id.tv_name)
    val tv_content: TextView = dialogView.findViewById(R.id.tv_content)
    val img: FastImageView = dialogView.findViewById(R.id.img)
    val img_emoji: ImageView = dialogView.findViewById(R.id.img_emoji)
    val img_play: FastImageView = dialogView.findViewById(R.id.img_play)
    val rl_content: RelativeLayout = dialogView.findViewById(R.id.rl_content)
    val iv_next: FastImageView = dialogView.findViewById(R.id.iv_next)
    rl_content.setOnClickListener {
        val targetIntent =
            Intent(dialogView.context, ContainerActivity::class.java)
        val bundle = Bundle()
        // ContainerActivity receives the fragment class name under "fragment" and its arguments
        // under "bundle". The title is added only when mode is 1.
        targetIntent.putExtra("fragment", ForwardChatPreviewFragment::class.java.canonicalName)
        bundle.putInt("mode", mode)
        if (mode == 1) {
            bundle.putString("title", mergeMessageTitle)
        }
        // Runs on every click, before messageList goes into the bundle, so the preview screen
        // receives the list as it stands after this call.
        applyChannelSenderInfoForForwardPreview(mode, messageList)
        bundle.putSerializable("forward_merge_message_key", messageList)
        bundle.putInt("myTenantId", myTenantId)
        targetIntent.putExtra("bundle", bundle)
        dialogView.context.startActivity(targetIntent)
        toPreviewMessage()
    }
    // Mode 1 shows only the merge title, and the per-message preview below is skipped entirely.
    if (mode == 1) {
        tv_content.text = "[" + dialogView.context.getString(R.string.forward_mode_merge) + "]" + mergeMessageTitle
    } else {
        // When several messages are merged, the text is "[" + forward_button + "]" +
        // all_message_number(count), for example count 3 gives all_message_number formatted with
        // 3.
        if (merge && count > 1) {
            tv_content.text =
                "[" + dialogView.context.getString(R.string.forward_button) + "]" + dialogView.context.getString(
                    R.string.all_message_number,
                    count
                )
        }
        val bean = messageList[0]
        // The first message is previewed only for a single or unmerged forward.
        if (!merge || count == 1) {
            if (bean is AttachmentTextMessageBean) {
                FaceManager.handlerEmojiText(tv_content, bean.extra, false)
            } else {
                val elementList = bean.v2TIMMessage.message.messageBaseElements
                if (elementList.isNullOrEmpty()) {
                    ToastUtil.showToast(R.string.message_forward_resource_has_expired)
                    // the dialog is still shown, without the remaining setup
                    dialog.show()
                    return
                }
                val element = elementList[0]
                // the preview shows the first element according to its type
                when (element.elementType) {
                    3 -> {
                        tv_content.visibility = View.GONE
                        img.visibility = View.VISIBLE
                        element as ImageElement
                        // 原图
                        val originImage = element.originImageFilePath
                        // 原图下载文件地址
                        val originImageUrl = ImageUtil.generateImagePath(bean.groupId, bean.receiver, element.originImageUUID, 0)
                        // 原图下载地址
                        val originImageDownloadUrl: String = TUIConfig.getImageDownloadDir(bean.groupId, bean.receiver) + element.originImageUUID
                        val imageUrl = ImageUtil.generateImagePath(bean.groupId, bean.receiver, element.thumbImageUUID, 1)
                        // Paths are tried in order: the local original, the generated original
                        // path, the download directory plus the original UUID, then the thumbnail
                        // path. If none exists, img stays visible with no image set.
                        if (File(originImage).exists()) {
                            img.setImagePath(originImage)
                        } else if (File(originImageUrl).exists()) {
                            img.setImagePath(originImageUrl)
                        } else if (File(originImageDownloadUrl).exists()) {
                            img.setImagePath(originImageDownloadUrl)
                        } else if (File(imageUrl).exists()) {
                            img.setImagePath(imageUrl)
                        }
                    }
                    1 -> {
                        // An empty result means there is no animated emoji, so the text is shown
                        // instead. Otherwise the emoji view is sized to 100 dp on each side.
                        if (TextUtils.isEmpty(FaceManager.getTextEmojiAnimation(bean.extra, img_emoji, 1))) {
                            tv_content.visibility = View.VISIBLE
                            img_emoji.visibility = View.GONE
                            FaceManager.handlerEmojiText(tv_content, bean.extra, false)
                        } else {
                            val params = img_emoji.layoutParams
                            params.width = DensityUtil.dp2px(img_emoji.context, 100)
                            params.height = DensityUtil.dp2px(img_emoji.context, 100)
                            img_emoji.layoutParams = params
                            tv_content.visibility = View.GONE
                            img_emoji.visibility = View.VISIBLE
                        }
                    }
                    12 -> {
                        FaceManager.handlerEmojiText(tv_content, bean.extra, false)
                    }
                    5 -> {
                        tv_content.visibility = View.GONE
                        img.visibility = View.VISIBLE
                        img_play.visibility = View.VISIBLE
                        element as VideoElement
                        // Prefers the file in the download directory, then the local snapshot
                        // file, then the snapshot download URL.
                        val snapshotUrl = if (File(element.snapshotFilePath).exists()) element.snapshotFilePath else element.snapshotDownloadUrl
                        // 截图下载地址
                        val snapshotDownloadUrl: String = TUIConfig.getImageDownloadDir(bean.groupId, bean.receiver) + element.snapshotUUID
                        snapshotDownloadUrl.let {
                            img.setImagePath(if (File(it).exists()) it else snapshotUrl)
                        }
                    }
                    99 -> {
                        tv_content.visibility = View.GONE
                        img_emoji.visibility = View.VISIBLE
                        element as CustomContentElement
                        // customContent holds a JSON string whose own "customContent" value is
                        // another JSON string carrying an integer "index". getString and getInt
                        // throw if either key is missing.
                        val json: JSONObject = JSONObject(element.customContent)
                        val index: Int = JSONObject(json.getString("customContent"))
                            .getInt("index")
                        val gifface: FaceBean.Gifface? = EmojiUtil.getFaceMap()[index] as FaceBean.Gifface?
                        gifface?.let {
                            val layoutParams = img_emoji.layoutParams
                            // Each side is at least 40 dp. A width of 20 becomes 40 dp, while 64
                            // stays 64 dp.
                            layoutParams.width =
                                DensityUtil.dp2px(
                                    img_emoji.getContext(),
                                    max(it.width.toDouble(), 40.0).toInt()
                                )
                            layoutParams.height =
                                DensityUtil.dp2px(
                                    img_emoji.getContext(),
                                    max(it.height.toDouble(), 40.0).toInt()
                                )
                            img_emoji.layoutParams = layoutParams
                            // A non-empty superAnimationPath plays the super animation. Otherwise
                            // gifName is loaded as an image.
                            if (!TextUtils.isEmpty(gifface.superAnimationPath)) {
                                FaceManager.getSuperAnimation(it.gifName, img_emoji)
                            } else {
                                FastImageUtils.displayImage(
                                    App.instance.applicationContext,
                                    it.gifName,
                                    img_emoji
                                )
                            }
                        }
                    }
                    4 -> {
                        // A failed cast or format falls back to a duration of 0. Negative
                        // durations are shown as 0.
                        try {
                            element as SoundElement
                            tv_content.text =
                                dialogView.context.getString(
                                    R.string.text_voice,
                                    element.soundDuration.coerceAtLeast(0)
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            tv_content.text = dialogView.context.getString(R.string.text_voice, 0)
                        }
                    }
                    6 -> {
                        element as FileElement
                        tv_content.text =
                            dialogView.context.getString(R.string.text_file) + element.fileName
                    }
                    63 -> {
                        element as BusinessCardElement
                        tv_content.text = element.extra
                    }
                    10 -> {
                        // If the element is not a MergerElement, the caller's mergeMessageTitle is
                        // shown instead.
                        if (element is MergerElement) {
                            tv_content.text = "[${element.title}]"
                        } else {
                            tv_content.text = "[$mergeMessageTitle]"
                        }

                    }
                    54 -> {
                        element as ShareCloudElement
                        val size: Int = element.shareList.size
                        // An empty shareList leaves the text unchanged. More than one item appends
                        // file_number(size) after the first item's name.
                        if (size > 0) {
                            val cloudBean: ShareCloudElement.ShareCloudBean = element.shareList[0] as ShareCloudElement.ShareCloudBean
                            if (size == 1) {
                                tv_content.text = dialogView.context.getString(R.string.cloud2) + cloudBean.name
                            } else {
                                tv_content.text = dialogView.context.getString(R.string.cloud2) + cloudBean.name + dialogView.context.getString(R.string.file_number, size)
                            }
                        }
                    }
                    14 -> {
                        FaceManager.handlerEmojiText(tv_content, bean.extra, false)
                    }
                    61 -> {
                        tv_content.visibility = View.VISIBLE
                        img_emoji.visibility = View.GONE
                        FaceManager.handlerEmojiText(tv_content, bean.extra, false)
                    }
                    59 -> {
                        element as ShareMeetingElement
                        tv_content.text = "[${dialogView.context.getString(R.string.meet)}]" + element.title
                    }
                    50 -> {
                        tv_content.text = bean.extra
                    }
                    51 -> {
                        tv_content.text = bean.extra
                    }
                    52 -> {
                        tv_content.text = bean.extra
                    }
                    55 -> {
                        tv_content.text = bean.extra
                        // For this element type, the remark field is hidden as well.
                        et_remark.visibility = View.GONE
                    }
                    56 -> {
                        element as ShareEmailElement
                        tv_content.text = "[" + dialogView.context.getString(R.string.chat_msg_youjianfenxiang) + "]" + element.showTitle()
                    }
                    65 -> {
                        element as ShareMeetingMinutesElement
                        tv_content.text = "[${dialogView.context.getString(R.string.meeting_minutes_title)}]" + element.title
                    }
                    else -> {

                    }
                }
            }
        }
    }

    // The list mode shows every target in a horizontal row and hides the single-target avatar and
    // name.
    if (showList) {
        rv_header.visibility = View.VISIBLE
        img_header.visibility = View.GONE
        tv_name.visibility = View.GONE
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_header.layoutManager = linearLayoutManager
        val adapter = ForwardUserAdapter()
        adapter.setList(conversations)
        rv_header.adapter = adapter
    } else {
        rv_header.visibility = View.GONE
        img_header.visibility = View.VISIBLE
        tv_name.visibility = View.VISIBLE
        // With exactly one target, a group of type 7 uses the channel avatar. Other groups prefer
        // the stored group info and fall back to the avatar URL. A person shows the alias when it
        // is set, otherwise the nickname.
        if (conversations.size == 1) {
            val bean = conversations[0]
            if (bean.isGroup) {
                if (bean.groupType == 7) {
                    img_header.setChannelImageHeaderUrl(bean.avatar)
                } else {
                    val sGroupInfo = SGroupManager.getGroupInfo(bean.groupId, bean.myTenantId, 1)
                    if (sGroupInfo != null)
                        img_header.setGroupInfo(sGroupInfo)
                    else
                        img_header.setGroupImageHeaderUrl(bean.avatar)
                }

                tv_name.text = bean.nickname
            } else {
                img_header.setImageHeaderUrl(bean.avatar)
                if (TextUtils.isEmpty(bean.alias)) {
                    tv_name.text = bean.nickname
                } else {
                    tv_name.text = bean.alias
                }
            }
        } else {
            // With zero or several targets, the default group avatar is shown and the names are
            // joined, each one followed by "、".
            img_header.setImageName("group_default_avatar.png")
            val stringBuffer = StringBuffer()
            conversations.forEach {
                stringBuffer.append(it.nickname)
                stringBuffer.append("、")
            }
            if (stringBuffer.isNotEmpty()) {
                // Under 33 characters only the trailing separator is dropped, so "A、B、" (4
                // characters) becomes "A、B". Longer text is cut to its first 32 characters, which
                // may end in a separator. With no targets the buffer is empty and tv_name is left
                // as it is.
                if (stringBuffer.length < 33)
                    tv_name.text = stringBuffer.toString().substring(0, stringBuffer.length - 1)
                else
                    tv_name.text = stringBuffer.toString().substring(0, 32)
            }
        }
    }

    // Runs after the type branches because they decide whether img is shown. An image or video
    // preview removes the click listener set above, so that content never opens the preview
    // screen.
    if (img.visibility == View.VISIBLE) {
        iv_next.visibility = View.GONE
        rl_content.setOnClickListener(null)
    }

    // Returns true for Enter key events, so they are consumed here and handled no further.
    et_remark.setOnEditorActionListener { _, _, event ->
        (event.keyCode == KeyEvent.KEYCODE_ENTER)
    }

    val btn_confirm: TextView = dialogView.findViewById(R.id.btn_confirm)
    btn_confirm.setOnClickListener {
        // The confirm handler receives the remark field and the name view, so both must be fully
        // set before this point.
        showForwardDialogConfirm(dialog, mode, messageList, this@showForwardDialog, et_remark, tv_name, listener, it)
    }
    val btn_cancel: TextView = dialogView.findViewById(R.id.btn_cancel)
    btn_cancel.setOnClickListener {
        showForwardDialogCancel(dialog, it)
    }
    dialog.show()
}
