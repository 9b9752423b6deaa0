/*
 * Displays and edits the settings of the file transfer assistant conversation: its name, avatar,
 * pin, star, do-not-disturb, message search and history clearing. initView resolves the group id
 * and tenant, shows cached group data and seeds the toggles from the shared lists in
 * eventViewModel, and onResume then asks for fresh group data. Each toggle handler flips its UI
 * state first and then sends a request. The observers in createObserver either undo that flip on
 * error, or save the group bean through SGroupManager, update the shared lists and post sync
 * messages to eventViewModel.syncEvent and SyncManager. A lifecycle-free observer on syncEvent
 * follows star changes made elsewhere and is removed in onDestroy.
 */
package com.android.steadywork.ui.fragment.chat

import android.content.ContentResolver
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.Observer

import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.SGroupsDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.android.steadywork.data.model.bean.message.SetStarParameters
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.bean.req.SessionTopBean
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum
import com.android.steadywork.data.model.enums.ChatSessionTopTypeEnum
import com.android.steadywork.data.model.enums.UpdateAvatarType
import com.android.steadywork.databinding.FragmentFileAssistantMoreBinding
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.fragment.me.PreviewPictureFragment
import com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.FileAssistantMoreViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.greendao.ConversationDbController
import com.im.imsdk.group.GroupKey
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.SyncMessageBean
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMManager
import com.previewlibrary.GPreviewBuilder
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.yz.fastimage.FastImageView

import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

import org.json.JSONObject

class FileAssistantMoreFragment : BaseFragment<FileAssistantMoreViewModel, FragmentFileAssistantMoreBinding>() {

    private val requestGroupViewModel: RequestGroupViewModel by lazy { RequestGroupViewModel() }

    /**
     * Filled in initView from the local cache, then replaced by the fetched bean whose tenantId
     * matches myTenantId. setGroupInfo and most click handlers dereference it with !!, so they
     * need it to be loaded first.
     */
    private var sGroupInfoBean: SGroupInfoBean? = null

    /**
     * Taken from the arguments. It may arrive as the assistant's type name, which initView swaps
     * for a real group id when one can be found.
     */
    private var groupId = ""

    private var myTenantId = 0

    private var myImUserId = ""

    /**
     * Set by the crop callbacks in setAvatar. The avatar result handlers apply the uploaded URL
     * only while this is non-empty.
     */
    private var imgPath = ""

    /**
     * Kept so that onDestroy can unregister the observeForever registration. That registration is
     * not bound to the fragment's lifecycle.
     */
    private var syncEventObserver: Observer<SyncMessageBean>? = null

    override fun createObserver() {
        // isTop already holds the new value set in clickTop, so an error restores the previous
        // value by flipping it back. On success the assistant's type name is added to or removed
        // from topList, the bean is saved, and a sync message is posted with type 1 for pin or 2
        // for unpin.
        requestGroupViewModel.postChatTopResult.observe(this) { resultState ->
            parseState(resultState, onError = {
                showToast(it)
                mViewModel.isTop.set(!mViewModel.isTop.get())
            }, onSuccess = {
                if (mViewModel.isTop.get()) {
                    eventViewModel.topList.add(ChatSessionTopTypeEnum.FileTransferAssistant.name)
                } else {
                    eventViewModel.topList.remove(ChatSessionTopTypeEnum.FileTransferAssistant.name)
                }
                val sGroupInfoBean = sGroupInfoBean!!
                sGroupInfoBean.isTop = mViewModel.isTop.get()
                SGroupManager.savaSGroupInfo(sGroupInfoBean)
                val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                    if (mViewModel.isTop.get()) {
                        1
                    } else {
                        2
                    }, myImUserId, "SW_FILE_TRANSFER"
                )
                eventViewModel.syncEvent.postValue(syncMessageBean)
                SyncManager.syncConversationTopMessage("SW_FILE_TRANSFER", myImUserId, mViewModel.isTop.get())
            })
        }

        // onSuccess does nothing here; the saving and syncing run in onEmpty, so they happen only
        // when the response carries no data. The sync type is 8 when do-not-disturb is turned on
        // and 9 when it is turned off.
        requestGroupViewModel.updateGroupNoDisturbResult.observe(this) { resultState ->
            parseState(resultState, onError = {
                showToast(it)
                mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
            }, onSuccess = {}, onEmpty = {
                sGroupInfoBean!!.apply {
                    isNoDisturb = mViewModel.isNoDisturb.get()
                    SGroupManager.savaSGroupInfo(this)
                    // The sync content is a JSON object holding only this fragment's groupId,
                    // unlike the pin and star messages, which use the fixed "SW_FILE_TRANSFER"
                    // content.
                    val obj = JSONObject()
                    obj.put("groupId", this@FileAssistantMoreFragment.groupId)
                    val message = ChatMessageBuilder.buildSyncMessageBean(
                        if (mViewModel.isNoDisturb.get()) {
                            8
                        } else {
                            9
                        }, myImUserId, obj.toString()
                    )
                    eventViewModel.syncEvent.postValue(message)
                    SyncManager.syncDisturbChangeMessage(mViewModel.isNoDisturb.get(), sGroupInfoBean!!.groupId, myImUserId = myImUserId)
                }
            })
        }

        // The attached parameters are the SetStarParameters sent with the request, so the handler
        // reads the direction and key from them rather than from isStar. An error only reverts the
        // toggle and shows no toast.
        requestGroupViewModel.postChatStarResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, onError = { _, _ ->
                mViewModel.isStar.set(!mViewModel.isStar.get())
            }, onSuccess = { _, requestAttachedParameters ->
                val setStarParameters = requestAttachedParameters as SetStarParameters
                if (setStarParameters.isAsterisk) {
                    // An empty starKey is never added, but removal is attempted for any key.
                    if (!TextUtils.isEmpty(setStarParameters.starKey)) {
                        eventViewModel.starList.add(setStarParameters.starKey)
                    }
                } else {
                    eventViewModel.starList.remove(setStarParameters.starKey)
                }
                if (setStarParameters.asteriskGroups.isNotEmpty()) {
                    // This shadows the field. The user id is looked up from the tenant of the
                    // first starred group, not from myTenantId.
                    val myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(setStarParameters.asteriskGroups.first().tenantId)
                    val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                        if (setStarParameters.isAsterisk) {
                            // Types 16 (star) and 17 (unstar) are the same codes the syncEvent
                            // observer below reacts to.
                            16
                        } else {
                            17
                        }, myImUserId, "SW_FILE_TRANSFER"
                    )
                    eventViewModel.syncEvent.postValue(syncMessageBean)
                    SyncManager.syncConversationStarMessage("SW_FILE_TRANSFER", myImUserId, setStarParameters.isAsterisk)
                }
            })
        }

        // The success branch and the empty branch run identical code, and both read the new avatar
        // URL from the attached parameters as a String. They update the bean and
        // appViewModel.personFileAssistantGroup, save the bean, refresh the avatar view and sync
        // the group info for the bean's tenant user.
        requestGroupViewModel.updateGroupAvatarResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { _, requestAttachedParameters ->
                if (imgPath.isNotEmpty()) {
                    sGroupInfoBean?.apply {
                        val url = requestAttachedParameters as String
                        groupAvatar = url
                        appViewModel.personFileAssistantGroup?.groupAvatar = url
                        SGroupManager.savaSGroupInfo(this)
                        mDatabind.avatar.setRightImageHeader(url)
                        appViewModel.getMyUserInfo(tenantId)?.imUserId?.let {
                            SyncManager.syncGroupInfo(this@FileAssistantMoreFragment.groupId, it)
                        }
                    }
                }
            }, { error, _ ->
                showToast(error)
            }, onEmpty = { _, requestAttachedParameters ->
                if (imgPath.isNotEmpty()) {
                    sGroupInfoBean?.apply {
                        val url = requestAttachedParameters as String
                        groupAvatar = url
                        appViewModel.personFileAssistantGroup?.groupAvatar = url
                        SGroupManager.savaSGroupInfo(this)
                        mDatabind.avatar.setRightImageHeader(url)
                        appViewModel.getMyUserInfo(tenantId)?.imUserId?.let {
                            SyncManager.syncGroupInfo(this@FileAssistantMoreFragment.groupId, it)
                        }
                    }
                }
            })
        }

        // Only the entry whose tenantId equals myTenantId becomes the shown bean, while the whole
        // list is saved. For example, with entries for tenants 0 and 5 and myTenantId 5, the
        // tenant-5 entry is shown. With no matching entry, nothing changes.
        requestGroupViewModel.getBatchGroupResult.observe(this) { resultState ->
            parseState(resultState, { data ->
                if (data.isNotEmpty()) {
                    val groupInfo = data.firstOrNull { it.tenantId == myTenantId }
                    if (groupInfo != null) {
                        sGroupInfoBean = groupInfo
                        SGroupManager.savaSGroupInfo(data, 77)
                        setGroupInfo()
                    }
                }
            }, {
                showToast(it)
            })
        }

        // Sets isStar only for sync events with applicationType 0 whose syncContent is this
        // groupId and whose tenant is this one. Every other syncType and every non-matching event
        // is ignored.
        val observer = Observer<SyncMessageBean> {
            when (it.syncType) {
                16 -> {
                    if (it.applicationType == 0 && it.syncContent == groupId && it.myTenantId == myTenantId) {
                        mViewModel.isStar.set(true)
                    }
                }
                17 -> {
                    if (it.applicationType == 0 && it.syncContent == groupId && it.myTenantId == myTenantId) {
                        mViewModel.isStar.set(false)
                    }
                }
            }
        }
        syncEventObserver = observer
        // observeForever keeps delivering events after the view is gone, which is why the observer
        // reference is stored for onDestroy.
        eventViewModel.syncEvent.observeForever(observer)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        mDatabind.avatar.setRightImageOval(true)
        mDatabind.titleLayout.titleLayout.initClose(this@FileAssistantMoreFragment, getString(R.string.more))
        groupId = arguments?.getString("groupId") ?: ""
        myTenantId = arguments?.getInt("myTenantId", 0) ?: 0
        // When the page is opened with the type name and tenant 0, the tenant-0 assistant group is
        // preferred, otherwise the first one. For example, with groups for tenants 3 and 0, tenant
        // 0 is picked; with only tenant 3, both groupId and myTenantId switch to tenant 3. With no
        // groups, groupId stays the type name.
        if (groupId == ChatSessionTopTypeEnum.FileTransferAssistant.name && myTenantId == 0) {
            val groups = SGroupManager.getFileTransferAssistant()
            var findGroup = groups.firstOrNull { it.tenantId == 0 }
            if (findGroup == null) {
                findGroup = groups.firstOrNull()
            }
            if (findGroup != null) {
                groupId = findGroup.groupId
                myTenantId = findGroup.tenantId
            }
        }
        // This must run after the tenant is resolved above, because the pin, disturb and clear
        // handlers all use this id.
        myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
        val sGroupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 48)
        sGroupInfo?.let {
            sGroupInfoBean = it
            // Do-not-disturb is seeded only from the cached bean. Without a cache entry it keeps
            // the view model's default until the user toggles it.
            mViewModel.isNoDisturb.set(it.isNoDisturb)
            setGroupInfo()
        }
        // Star and pin state come from the shared lists rather than the group bean.
        // A loaded list names the assistant by its type; a star set here adds groupId_tenant.
        mViewModel.isStar.set(eventViewModel.starList.contains(ChatSessionAsteriskTypeEnum.FileTransferAssistant.name)
                || eventViewModel.starList.contains("${groupId}_${myTenantId}"))
        // Unlike the star check above, pin state is matched only by the assistant's type name,
        // never by the groupId_tenant key.
        mViewModel.isTop.set(eventViewModel.topList.contains(ChatSessionTopTypeEnum.FileTransferAssistant.name))
    }

    override fun onDestroy() {
        super.onDestroy()
        syncEventObserver?.let {
            eventViewModel.syncEvent.removeObserver(it)
        }
    }

    /**
     * The name is always shown. The avatar is replaced only when it is non-empty and not one of
     * the two default file names, so default avatars leave the view's current image in place.
     */
    private fun setGroupInfo() {
        sGroupInfoBean!!.apply {
            mDatabind.tvName.setRightText(groupName)
            if (!groupAvatar.isNullOrEmpty() && groupAvatar != "group_default_avatar.png" && groupAvatar != "fileassistant_default_avatar.png") {
                mDatabind.avatar.setRightImageHeader(groupAvatar!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the page, for example after a rename in UpdateGroupNameFragment.
        // The result arrives in the getBatchGroupResult observer, which replaces the bean and
        // redraws the name and avatar.
        requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
    }

    /**
     * Bound to the layout as click. Each method is a UI action on the shared fragment state.
     */
    inner class ProxyClick {

        fun clickClearChatHistory() {
            val items = arrayOf(resources.getString(R.string.ok))
            showDeleteDialog(resources.getString(R.string.confirm_delete_all_message), items, {
                // The keys come from the group database, the in-memory groups and the stored and
                // live conversations, all filtered to groupType 11, plus the current group. Keys
                // are deduplicated by group id and IM user, so one group found in two sources is
                // cleaned once, while the same group under two users stays as two keys.
                val cleanGroups = (SGroupsDbController.get().getAllByGroupType(11).map { GroupKey(it.groupId, it.tenantId) } +
                        SGroupManager.getAllGroupInfo().filter { it.groupType == 11 }.map { GroupKey(it.groupId, it.tenantId) } +
                        (ConversationDbController.getInstance().searchAll() + ConversationManager.getInstance().mapConversation.values)
                            .filter { it.groupType == 11 }
                            .map { GroupKey(it.groupID, it.tenantId) } +
                        GroupKey(groupId, myImUserId, myTenantId))
                    .distinctBy { Pair(it.groupId, it.myImUserId) }
                V2TIMManager.getMessageManager().cleanFileAssistant(cleanGroups, object : V2TIMCallback {
                    override fun onError(code: Int, desc: String?) {
                        ToastUtil.showToast(desc ?: code.toString())

                    }

                    override fun onSuccess() {
                        // Keys can share a group id across users, so the ids are deduplicated and
                        // one clear event is sent per group.
                        cleanGroups.map { it.groupId }.distinct().forEach {
                            TUICore.notifyEvent(
                                "eventGroup", "eventSubKeyGroupClearMessage", hashMapOf<String, Any?>(
                                    "groupId" to it
                                )
                            )
                        }
                        // Makes the conversation list reload so that cleared sessions are shown
                        // again from fresh data.
                        BaseManager.getInstance().getConversationListener()?.onForceReload()
                        // The callback can arrive after the fragment has left its activity, and
                        // getString needs an attached fragment, so the toast is skipped in that
                        // case.
                        if (isAdded && context != null) {
                            val clearCompleteStr = getString(R.string.clear_complete)
                            ToastUtil.showToast(clearCompleteStr)
                        }

                        //延时关闭
                        mainHandler?.postDelayed({ closePager() }, 200)
                    }
                })
            })
        }

        /**
         * Opens the rename screen with the bean's id, type and name. isVisMoreView is false, and
         * the chosen tenant is passed along.
         */
        fun clickName() {
            sGroupInfoBean!!.run {
                startContainerActivity(UpdateGroupNameFragment::class.java.canonicalName, Bundle().apply {
                    putString("groupId", this@run.groupId)
                    putInt("groupType", this@run.groupType)
                    putString("groupName", this@run.groupName)
                    putBoolean("isVisMoreView", false)
                    putInt("myTenantId", myTenantId)
                })
            }
        }

        /**
         * The flip is optimistic and the request carries the new value. The
         * updateGroupNoDisturbResult observer reverts it on error.
         */
        fun clickNotDisturb() {
            mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
            requestGroupViewModel.updateGroupNoDisturb(sGroupInfoBean!!.groupId, sGroupInfoBean!!.tenantId, mViewModel.isNoDisturb.get())
        }

        /**
         * The search screen gets the assistant's type name and tenant 0 rather than the resolved
         * groupId and myTenantId, with the bean passed in full.
         */
        fun clickSearchMessage() {
            startContainerActivity(MessageSearchRecordFragment::class.java.canonicalName, Bundle().apply {
                putParcelable("groupInfo", sGroupInfoBean!!)
                putString("groupId", ChatSessionTopTypeEnum.FileTransferAssistant.name)
                putInt("myTenantId", 0)
            })
        }

        /**
         * The request direction comes from starList, not from the toggle. For example, an empty
         * list gives isAsterisk true, and a list containing "g1_0" with starKey "g1_0" gives
         * false. A list holding only the type name still gives true.
         */
        fun clickStar() {
            mViewModel.isStar.set(!mViewModel.isStar.get())
            val starKey = "${groupId}_${myTenantId}"
            val isAsterisk = eventViewModel.starList.isEmpty() || !eventViewModel.starList.contains(starKey)
            requestGroupViewModel.updateAsterisk(
                mutableListOf(PostChatStarReq.StarGroup(groupId, myTenantId)),
                isAsterisk,
                ChatSessionAsteriskTypeEnum.FileTransferAssistant.type,
                0,
                0,
                starKey
            )
        }

        /**
         * Pins by the bean's own group id and tenant, and sends the toggle's new value as the
         * requested state.
         */
        fun clickTop() {
            mViewModel.isTop.set(!(mViewModel.isTop.get()))
            requestGroupViewModel.batchPostChatTop(mutableListOf(SessionTopBean(sGroupInfoBean!!.groupId, sGroupInfoBean!!.tenantId)), ChatSessionTopTypeEnum.FileTransferAssistant.type, mViewModel.isTop.get())
        }


        /**
         * Does nothing until the bean and the activity are both present. A missing or default
         * avatar opens the picker, while a custom one opens a preview screen instead.
         */
        fun setAvatar() {
            if (sGroupInfoBean != null) {
                val activity = activity
                if (activity != null) {
                    val avatar = sGroupInfoBean!!.groupAvatar
                    if (avatar.isNullOrEmpty() || avatar == "group_default_avatar.png" || avatar == "fileassistant_default_avatar.png") {
                        activity.showSelectPicture { results ->
                            when (results) {
                                // Picker result 1 goes through photographCrop and result 2 through
                                // selectSingleCrop. Each stores the cropped path and uploads it,
                                // and any other result is ignored.
                                1 -> {

                                    SelectPicUtil.photographCrop(activity) {
                                        imgPath = it
                                        requestGroupViewModel.updateGroupAvatar(sGroupInfoBean!!.groupId, imgPath, myTenantId)
                                    }
                                }

                                2 -> {

                                    SelectPicUtil.selectSingleCrop(activity) {
                                        imgPath = it
                                        requestGroupViewModel.updateGroupAvatar(sGroupInfoBean!!.groupId, imgPath, myTenantId)
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    } else {
                        // The bundle passed to the preview activity identifies the group and
                        // tenant, sets the source to the group-avatar type and sets hasRightBtn.
                        val bundle = Bundle().apply {
                            putInt("myTenantId", myTenantId)
                            putInt("from", UpdateAvatarType.GroupAvatar.type)
                            putString("groupId", sGroupInfoBean!!.groupId)
                            putInt("groupType", sGroupInfoBean!!.groupType)
                            putBoolean("hasRightBtn", true)
                        }
                        // When the stored avatar cannot be resolved to a URL, the preview falls
                        // back to an android.resource URI for the file transfer assistant drawable
                        // in this package.
                        val url = FastImageView.resolveHeaderUrl(avatar) ?: (ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + requireContext().packageName + "/" + R.drawable.file_transfer_assistant)
                        val previewPictureInfo = PreviewPictureInfo(url)
                        GPreviewBuilder.from(activity)
                            .to(PreviewPictureActivity::class.java, bundle)
                            .setSingleData(previewPictureInfo)
                            .setUserFragment(PreviewPictureFragment::class.java)
                            .setCurrentIndex(0)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start()
                    }
                }
            }
        }
    }
}
