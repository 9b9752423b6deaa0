/*
 * Shows the detail view of one collected cloud-share message. newInstance puts the message into
 * the fragment arguments, and initData reads it back as a ShareCloudMessageBean. initData then
 * fills in the sender name, the saved time, the avatar, the group name and a single file row.
 * Tapping the file card builds a relative share URL and opens it in WebCloudActivity. initView
 * connects the view model to the binding and styles the content card.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ChatUtils
import com.android.steadywork.app.util.CollectMessageCardUi
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.databinding.FragmentMsgCloudDetailBinding
import com.android.steadywork.ui.activity.h5.WebCloudActivity
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.im.imsdk.utils.FileUtil
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCloudMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.yz.fastimage.FastImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudMsgDetailFragment : BaseFragment<PinMessageViewModel, FragmentMsgCloudDetailBinding>() {

    /**
     * Set in initData from the "data" argument. It stays null if the argument is missing or is
     * another message type, and then initData returns before touching any view.
     */
    var bean: ShareCloudMessageBean? = null

    companion object {

        /**
         * The bean is stored under the key "data" only when it is non-null. Any TUIMessageBean is
         * accepted here, but only a ShareCloudMessageBean is used later.
         */
        fun newInstance(bean: TUIMessageBean? = null): CloudMsgDetailFragment {
            return CloudMsgDetailFragment().apply { arguments = Bundle().apply { if (bean != null) putSerializable("data", bean) } }
        }
    }

    override fun createObserver() { super.createObserver() }

    override fun initData() {
        super.initData()
        val args = arguments ?: return
        // The safe cast turns any other message type into null instead of throwing a
        // ClassCastException.
        bean = args.getSerializable("data") as? ShareCloudMessageBean
        val data = bean ?: return
        CollectMessageCardUi.bindSenderName(
            viewLifecycleOwner,
            mDatabind.tvName,
            data
        )
        // If parsing fails, time is null and the time label keeps its layout text. Otherwise the
        // label is the saved_to string followed by the formatted time.
        val time = DatetimeUtil.parseDateSafe(data.v2TIMMessage.message.collectDate)
        if (time != null) {
            mDatabind.tvTime.text = getString(R.string.saved_to) + DateTimeUtil.getTimeFormatText(time,
                false
            )
        }
        val groupId = data.groupId
        // The lookup can return null. In that case both type checks below fail, so the avatar
        // comes from faceUrl and the group name row is hidden.
        val groupInfo = SGroupManager.getGroupInfo(groupId, data.myTenantId, 105)
        // Group type 11 shows a fixed bundled icon instead of loading faceUrl.
        if (groupInfo?.groupType == 11) {
            mDatabind.ivAvatar.setImageName("app_icon_filetransfer.png")
        } else {
            mDatabind.ivAvatar.setImageHeaderUrl(data.faceUrl)
        }

        // The group name and its divider are always shown or hidden together.
        if (groupInfo?.groupType == 1){
            //是群聊
            mDatabind.tvGroupName.setText(groupInfo.groupName)
            mDatabind.tvGroupName.visibility = View.VISIBLE
            mDatabind.titleDivider.visibility = View.VISIBLE
        }else{
            mDatabind.tvGroupName.visibility = View.GONE
            mDatabind.titleDivider.visibility = View.GONE
        }
        // The total is taken before the loop so that the single row it draws can show the count of
        // all shared items.
        val fileSize = data.shareList.size
        // Only the first shared item is shown; multiple items are summarised by count
        for (info in data.shareList) {
            // With an empty shareList no row is inflated and llFiles stays empty.
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.message_adapter_content_share_cloud_layout, null)
            mDatabind.llFiles.addView(itemView)
            val ivIcon = itemView.findViewById<FastImageView>(R.id.iv_file_icon);
            val tvName = itemView.findViewById<TextView>(R.id.tv_file_title);
            val name = ChatUtils.formatFileName(
                info.name
            )
            // For example, with two shared items the row shows the folder icon and the first name
            // followed by the file_number text for 2. A single file instead gets an icon chosen
            // from its formatted name.
            if (info.isFolder || fileSize > 1) {
                ivIcon.setImageName("file_folder_icon.png")
            } else {
                ivIcon.setImageName(FileUtil.getFileTypeRes(name))
            }
            if (fileSize > 1) {
                tvName.text = name + tvName.context.getString(R.string.file_number, fileSize)
            } else {
                tvName.text = name
            }
            break
        }
        mDatabind.clFile.setOnClickListener {
            // Content ids are joined with commas, so ids a and b give "a,b", which Uri.encode
            // later turns into "a%2Cb".
            val contentIds = StringBuilder()
            for (file in data.shareList) {
                if (contentIds.isNotEmpty()) contentIds.append(",")
                contentIds.append(file.contentId)
            }
            // The share key comes from the first item only. A null key or an empty list both give
            // "".
            val shareKey = if (!data.shareList.isNullOrEmpty()) {
                data.shareList[0].shareKey ?: ""
            } else {
                ""
            }
            var url: String
            // A non-empty share key selects the share-page route. Otherwise the share-content
            // route is used with the joined content ids. Both routes append the same encoded
            // operator name, avatar, user id and share time.
            if (!TextUtils.isEmpty(shareKey)) {
                url = "share-page?shareKey=" + Uri.encode(shareKey) + "&operatorName=" +
                        Uri.encode(data.nikeName.toString()) + "&avatarId=" + Uri.encode(data.avatar.toString()) +
                        "&operatorUserId=" + Uri.encode(data.userId.toString()) + "&shareTime=" + Uri.encode(data.shareTimestamp.toString())
            } else {
                url = "share-content?contentIds=" + Uri.encode(contentIds.toString()) + "&operatorName=" +
                        Uri.encode(data.nikeName.toString()) + "&avatarId=" + Uri.encode(data.avatar.toString()) +
                        "&operatorUserId=" + Uri.encode(data.userId.toString()) + "&shareTime=" + Uri.encode(data.shareTimestamp.toString())
            }

            // Opens the relative URL under the message's tenant id, passing fixed values for the
            // remaining arguments.
            WebCloudActivity.openActivity(
                requireContext(),
                data.myTenantId,
                url,
                false,
                false,
                -1,
                null
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // Applies the shared collected-card style to the content card.
        mDatabind.clCollectDetailContentCard.let(CollectMessageCardUi::applyItemCardStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class ProxyClick() {
        /**
         * Resets the view model's search key to an empty string.
         */
        fun clearInput() {
            mViewModel.searchKey.set("")

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        event.source
    }
}
