/*
 * Shows the detail page of a saved file message and opens or downloads that file when the card is
 * tapped. newInstance puts the message under the "data" argument. initData reads it back and fills
 * the binding with the save time, sender, file name and icon, expiry, size, and group avatar and
 * name. It then routes card clicks to openFile. openFile may first send a self-destruct read
 * receipt, then builds a FileViewInfo and either opens a local copy or starts FileViewActivity to
 * download it.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CollectMessageCardUi
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.FragmentMsgFileDetailBinding
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.utils.FileUtil
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FileMsgDetailFragment :
    BaseFragment<PinMessageViewModel, FragmentMsgFileDetailBinding>() {
    /**
     * Set by initData from the "data" argument; stays null when that argument is missing or is not
     * a FileMessageBean, and then nothing on the page is filled.
     */
    var bean: FileMessageBean? = null

    companion object {
        /**
         * A null bean still attaches an empty Bundle, so initData runs its lookup and simply finds
         * nothing.
         */
        fun newInstance(bean: TUIMessageBean? = null): FileMsgDetailFragment {
            val args = Bundle()
            val fragment = FileMsgDetailFragment()
            if (bean != null) {
                args.putSerializable("data", bean)
            }
            fragment.arguments = args
            return fragment
        }
    }

    inner class ProxyClick {
        fun clearInput() {
            // Resets the shared search key in the view model to an empty string.
            mViewModel.searchKey.set("")
        }
    }

    override fun createObserver() {
        super.createObserver()
    }

    override fun initData() {
        super.initData()
        arguments?.let {
            // The safe cast yields null instead of throwing when another message type was stored
            // under "data".
            bean = it.getSerializable("data") as? FileMessageBean
            bean?.run {
                // The "saved to" line is written only when collectDate parses; otherwise tvTime
                // keeps its layout text.
                DatetimeUtil.parseDateSafe(v2TIMMessage.message.collectDate)?.run {
                    mDatabind.tvTime.text = getString(R.string.saved_to) + DateTimeUtil.getTimeFormatText(this, false)
                }

                CollectMessageCardUi.bindSenderName(
                    lifecycleOwner = viewLifecycleOwner,
                    tvName = mDatabind.tvName,
                    item = this
                )

                mDatabind.tvContent.text = fileName
                mDatabind.ivFileIcon.setImageName(FileUtil.getFileTypeRes(this.fileName))

                // When the expiry helper declines, the expiry view is removed from layout instead
                // of left blank.
                if (FileExpiryUtil.shouldShowExpiryUi(this)) {
                    mDatabind.expireTime.setExpiryDate(bean?.expiryDate!!, bean?.isSelf!!, false, false)
                } else {
                    mDatabind.expireTime.visibility = View.GONE
                }

                // Trims a whole-number size by dropping the ".00" and keeping the unit. For example,
                // "3.00KB" becomes "3KB".
                val fileSize = com.tencent.qcloud.tuicore.util.FileUtil.formatFileSize(bean?.fileSize!!)
                // A size such as "1.50MB" has no ".00", so it is shown exactly as formatted.
                if (fileSize.contains(".00")) {
                    mDatabind.tvFileSize.text = fileSize.split(".")[0] + fileSize.substringAfter(".00")
                } else {
                    mDatabind.tvFileSize.text = fileSize
                }

                // Tapping the card passes the same bean into openFile, which decides between
                // opening and downloading.
                mDatabind.clFileCard.setOnClickListener {
                    openFile(bean!!)
                }

                // The lookup may return null; then the avatar falls back to the message face URL
                // and the group name row stays hidden.
                val groupInfo: SGroupInfoBean? = SGroupManager.getGroupInfo(
                    this.groupId,
                    this.myTenantId,
                    107
                )
                // Group type 11 shows the bundled file-transfer icon instead of the sender's face
                // URL.
                if (groupInfo != null && groupInfo.groupType == 11) {
                    mDatabind.ivAvatar.setImageName("app_icon_filetransfer.png")
                } else {
                    mDatabind.ivAvatar.setImageHeaderUrl(faceUrl)
                }

                // Only group type 1 shows the group name together with its divider; every other
                // case hides both.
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

    /**
     * 打开文件，文件存在则打开，文件不存在则进行下载
     */
    fun openFile(message: FileMessageBean) {
        // 文件自毁消息首次查看，发送已读回执
        if (!message.isSelf && message.selfDestruct > 0 && message.endTime == 0L) {
            // The receipt map holds a single entry, keyed by the message id, whose value is that
            // message's self-destruct value.
            val messageReadInfoParam: MutableMap<Long, Long> = mutableMapOf(message.id.toLong() to message.selfDestruct.toLong())
            MessageCenter.getInstance().messageSelfDestructBatchRead(
                message.groupId,
                message.receiver,
                messageReadInfoParam,
                false,
                null
            )
        }

        // The message id is copied into both msgId and messageId on the view info.
        val data = FileViewActivity.FileViewInfo()
        data.msgId = message.id
        data.fileName = (message.fileName)
        data.fileSize = (message.fileSize)
        data.fileUUID = (message.fileId)
        data.fileUrl = (message.downloadUrl)
        data.groupId = message.groupId
        data.messageId = (message.id)
        data.tenantId = message.myTenantId
        data.expiryDate = (message.expiryDate)
        // A stored filePath is preferred; otherwise the path is the download dir for this group
        // and receiver, joined directly with fileId, "/" and the file name. For example, dir "D/",
        // id "abc" and name "a.pdf" give "D/abc/a.pdf".
        if (!TextUtils.isEmpty(message.filePath)) {
            data.filePath = (message.filePath)
        } else {
            data.filePath = (TUIConfig.getFileDownloadDir(
                message.groupId,
                message.receiver
            )
                    + message.fileId + "/" + data.fileName)
        }

        val file = File(data.filePath)

        // A local file counts only if its length equals fileSize. With fileSize 2048 and a
        // 1024-byte file on disk, control falls to the download branch.
        if (message.isSelf || TextUtils.isEmpty(data.fileUrl) || (file.exists() && file.length() == data.fileSize)) {
            com.tencent.qcloud.tuicore.util.FileUtil.openFile(data.filePath, data.fileName)
        } else {
            // Expiry is checked only before downloading, so an own or complete local copy still
            // opens after expiry.
            if (FileExpiryUtil.isExpiry(data.expiryDate)) {
                ToastUtil.showToast(R.string.resource_has_expired)
                return
            }
            // The activity is started from the application context rather than an activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK.
            val intent = Intent(TUIChatService.getAppContext(), FileViewActivity::class.java)
            intent.putExtra("BUNDLE_KEY", data)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            TUIChatService.getAppContext().startActivity(intent)
        }
    }
}
