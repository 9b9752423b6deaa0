/*
 * Lets the user pick members of a group for a group voice or video call, either to start a new
 * call or to add people to one. initView reads the arguments into the view model, loads the
 * group's members, and keeps three lists: all members, the search-filtered members shown in the
 * vertical list, and the selected members shown in the horizontal list. Tapping a row toggles it
 * in both the adapter's selection map and the selected list. okClick turns the selection into
 * receiver info, rejects entries that share a work account id, and for a new call dials through
 * GroupVoiceCallManger and opens GroupVoiceCallActivity on success.
 */
package com.android.steadywork.ui.fragment.call

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.util.AppUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.databinding.FragmentGroupVoiceCallInviteBinding
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.android.steadywork.ui.adapter.voice.GroupAllUserAdapter
import com.android.steadywork.ui.adapter.voice.GroupSelectedUserAdapter
import com.android.steadywork.viewmodel.state.GroupVoiceCallInviteViewModel
import com.im.imsdk.bean.req.ExtendValueBeans
import com.im.imsdk.bean.req.VoiceCallReceiverInfo
import com.im.imsdk.bean.resp.UserCallStatusBean
import com.tencent.qcloud.tuicore.util.PinyinUtil

/**
 * 选择群聊音视频界面
 */
class GroupVoiceCallInviteFragment : BaseFragment<GroupVoiceCallInviteViewModel, FragmentGroupVoiceCallInviteBinding>() {
    /**
     * A var because initView replaces it with the loaded members; the search callback rebuilds the
     * filtered list from it.
     */
    private var mAllGroupMemberList: MutableList<SGroupUserInfoBean> = mutableListOf() //群组所有成员
    /**
     * The same instance is handed to the member adapter, and search only clears and refills it
     * before notifyDataSetChanged, never passing the adapter a new list.
     */
    private val mAllGroupMemberFilterList: MutableList<SGroupUserInfoBean> = mutableListOf() //筛选后的群组成员
    /**
     * Pre-selected members are added here only when starting a call, so for an add invite this
     * starts empty and holds only new picks.
     */
    private val mSelectedGroupMemberList: MutableList<SGroupUserInfoBean> = mutableListOf() //选择群组成员

    private val groupAllUserAdapter = GroupAllUserAdapter()
    private val groupSelectedUserAdapter = GroupSelectedUserAdapter()

    override fun createObserver() {
        super.createObserver()
        // Re-applies the watermark view each time the shared event emits, not just once in
        // initView.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(1, mDatabind.waterView)
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        // Must run before the member load below, which needs groupId and myImUserId from the view
        // model; a missing inviteTypeOrdinal falls back to START.
        arguments?.let {
            mViewModel.callType.set(it.getInt("callType"))
            mViewModel.groupId.set(it.getString("groupId"))
            mViewModel.myTenantId.set(it.getInt("myTenantId", 0))
            // The IM user id is looked up from the tenant id, which defaults to 0 when the
            // argument is absent.
            mViewModel.myImUserId.set(appViewModel.getMyImUserIdByTenantId(mViewModel.myTenantId.get()))
            mViewModel.mySteadyWorkUserId.set(appViewModel.getMyUserInfo(mViewModel.myTenantId.get())?.steadyWorkUserId)
            mViewModel.preSelectedUserIds = it.getStringArray("selectedUserIds")
            mViewModel.inviteType = GroupVoiceCallInviteViewModel.InviteType.entries.toTypedArray()[it.getInt("inviteTypeOrdinal", GroupVoiceCallInviteViewModel.InviteType.START.ordinal)]
        }
        mDatabind.click = ProxyClick() //绑定点击事件
        WaterMarkManager.getInstance().setView(1, mDatabind.waterView) //初始化水印
        mDatabind.recyclerViewMembers.init(LinearLayoutManager(context), groupAllUserAdapter) //群组成员列表
        mDatabind.recyclerViewSelected.init(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), groupSelectedUserAdapter) //选中的群组成员列表
        mDatabind.titleLayout.titleLayout.initRightText(mDatabind.titleLayout.titleLayout.context.getString(R.string.select_group_member), "nav_back.png", "", { closePager() }, {}) //标题
        // The right-hand title button is the confirm action and goes through a fresh ProxyClick
        // rather than the bound one.
        mDatabind.titleLayout.rightText.setOnClickListener { ProxyClick().okClick() }
        // Each search text change rebuilds the filtered list. Blank input restores every member.
        // Otherwise a member matches on a case-insensitive substring or a pinyin match of the
        // contact's alias or nickname. If no contact record exists, the member's own group
        // nickname is used. For example, "zh" matches the nickname "Zhang".
        mDatabind.editText.initSearch(mActivity, true, 0) { content: String ->
            val contentStr = content.trim().toString()
            groupAllUserAdapter.setSearchKey(contentStr)
            if (TextUtils.isEmpty(contentStr)) {
                mAllGroupMemberFilterList.clear()
                mAllGroupMemberFilterList.addAll(mAllGroupMemberList)
                groupAllUserAdapter.notifyDataSetChanged()
                return@initSearch
            }
            mAllGroupMemberFilterList.clear()
            mAllGroupMemberList.forEach {
                val bean = appViewModel.getContactUserInfo(it.imUserId, it.myTenantId)
                if (bean != null) {
                    if (bean.userAlias?.contains(contentStr, true) == true || bean.nickName.contains(contentStr, true)
                        || PinyinUtil.match(contentStr, bean.userAlias) || PinyinUtil.match(contentStr, bean.nickName)) {
                        mAllGroupMemberFilterList.add(it)
                    }
                } else {
                    if (it.nickName.contains(contentStr, true) || PinyinUtil.match(contentStr, it.nickName)) {
                        mAllGroupMemberFilterList.add(it)
                    }
                }
            }
            groupAllUserAdapter.notifyDataSetChanged()
        }
        // The tenant id for the lookup is derived back from myImUserId rather than read from the
        // myTenantId argument.
        mAllGroupMemberList = GroupMemberManager.searchByGroupId(mViewModel.groupId.get(), appViewModel.getMyTenantIdByImUserId(mViewModel.myImUserId.get())).toMutableList() //获取群组列表成员
        mAllGroupMemberFilterList.clear()
        mAllGroupMemberFilterList.addAll(mAllGroupMemberList)
        // Members already in the call are marked in the adapter's pre-selected map so they show as
        // fixed. They count toward the selection only when a new call is being started.
        if (mViewModel.preSelectedUserIds?.isNotEmpty() == true) {
            mAllGroupMemberList.forEach {
                if (mViewModel.preSelectedUserIds?.contains(it.imUserId) == true) {
                    groupAllUserAdapter.putPreMap(it)
                    if (mViewModel.inviteType == GroupVoiceCallInviteViewModel.InviteType.START) { //拉起音视频通话才需要
                        mSelectedGroupMemberList.add(it)//添加已选中的成员
                    }
                }
            }
        }
        // The handler toggles one member between selected and unselected and then refreshes the
        // confirm button.
        groupAllUserAdapter.setOnItemClickListener { _, _, position -> //需要过滤掉已经在通话中的用户
            val bean = groupAllUserAdapter.data[position]
            // Pre-selected members are ignored, so people already in the call cannot be removed or
            // added twice.
            if (mViewModel.preSelectedUserIds?.contains(bean.imUserId) == true) {
                return@setOnItemClickListener //已经在会话中则过滤掉,不允许再添加
            }
            if (groupAllUserAdapter.containsSelectContactsMapKey(bean)) {
                groupAllUserAdapter.removeSelectContactsMap(bean)
                mSelectedGroupMemberList.remove(bean)//删除选中
            } else {
                groupAllUserAdapter.putSelectContactsMap(bean)
                mSelectedGroupMemberList.add(bean)
            }
            groupAllUserAdapter.notifyItemChanged(position)
            // The same selected list object is handed over again on every click, and a full
            // refresh follows.
            groupSelectedUserAdapter.setNewInstance(mSelectedGroupMemberList)
            groupSelectedUserAdapter.notifyDataSetChanged()
            // Starting a call needs at least two selected members before confirm appears. With one
            // selected the button is hidden; with three it reads yes(3). Adding needs only one new
            // pick.
            if (mViewModel.inviteType == GroupVoiceCallInviteViewModel.InviteType.START) { //拉起音频数量限制
                if (groupSelectedUserAdapter.data.size > 1) {
                    mDatabind.titleLayout.rightText.text = resources.getString(R.string.yes) + "(${groupSelectedUserAdapter.data.size})"
                    mDatabind.titleLayout.rightText.visibility = View.VISIBLE
                } else {
                    mDatabind.titleLayout.rightText.text = resources.getString(R.string.yes)
                    mDatabind.titleLayout.rightText.visibility = View.GONE
                }
            } else {
                if (groupSelectedUserAdapter.data.isNotEmpty()) {
                    mDatabind.titleLayout.rightText.text = resources.getString(R.string.yes) + "(${groupSelectedUserAdapter.data.size})"
                    mDatabind.titleLayout.rightText.visibility = View.VISIBLE
                } else {
                    mDatabind.titleLayout.rightText.text = resources.getString(R.string.yes)
                    mDatabind.titleLayout.rightText.visibility = View.GONE
                }
            }
        }
        // Both adapters get their lists last, after pre-selection has filled the selected list.
        groupSelectedUserAdapter.setNewInstance(mSelectedGroupMemberList)
        groupAllUserAdapter.setNewInstance(mAllGroupMemberFilterList)
    }

    /**
     * 点击事件类
     */
    inner class ProxyClick {
        /**
         * Does nothing when the selection is empty.
         */
        fun okClick() {
            val selectedGroupMemberList = groupSelectedUserAdapter.data
            if (selectedGroupMemberList.isNotEmpty()) {
                // The limit applies only when it is above 1. For example, with a limit of 8 and 9
                // selected, a toast is shown and nothing is dialled.
                if (AppConfig.callMemberLimit > 1 && selectedGroupMemberList.size > AppConfig.callMemberLimit) {
                    ToastUtil.showToast(getString(R.string.call_member_limit, AppConfig.callMemberLimit))
                    return
                }
                val callReceiverInfoArray: MutableList<VoiceCallReceiverInfo> = mutableListOf() //被呼叫人员
                // Holds the members already in the call, rebuilt from the pre-selected ids. It is
                // used only for the duplicate check and is not passed to callPhone.
                val needMinusArray: MutableList<VoiceCallReceiverInfo> = mutableListOf()
                if (mViewModel.preSelectedUserIds?.isNotEmpty() == true) {
                    mAllGroupMemberList.forEach {
                        if (mViewModel.preSelectedUserIds?.contains(it.imUserId) == true) {
                            val extendValueBeans = ExtendValueBeans().apply {
                                setAvatar(it.avatar);setNickName(it.nickName);setImUserId(it.imUserId); setIsOpenMic("0") //默认关闭
                                setIsOpenVideo("0"); setSteadyWorkUserId("${it.steadyWorkUserId}"); setTenantId("${it.tenantId}")
                                setGroupid(""); setInviteuserid(""); setTenantName(it.tenantName)
                            }
                            needMinusArray.add(VoiceCallReceiverInfo(it.imUserId, it.nickName, extendValueBeans))
                        }
                    }
                }
                selectedGroupMemberList.forEach {
                    // New receivers exclude pre-selected members and the current user, so a
                    // pre-selected self never becomes a dial target.
                    if (mViewModel.preSelectedUserIds?.contains(it.imUserId) != true && mViewModel.myImUserId.get() != it.imUserId) { //已经选中的用户不添加
                        val extendValueBeans = ExtendValueBeans().apply {
                            setAvatar(it.avatar);setNickName(it.nickName);setImUserId(it.imUserId); setIsOpenMic("0") //默认关闭
                            setIsOpenVideo("0"); setSteadyWorkUserId("${it.steadyWorkUserId}"); setTenantId("${it.tenantId}")
                            setGroupid(""); setInviteuserid(""); setTenantName(it.tenantName)
                        }
                        callReceiverInfoArray.add(VoiceCallReceiverInfo(it.imUserId, it.nickName, extendValueBeans))
                    }
                }
                // union keeps each element once by equals, so the same entry in both lists counts
                // only once in the grouping.
                val totalIdList = needMinusArray.union(callReceiverInfoArray).toMutableList()//被呼叫人员
                // Entries are grouped by work account id. Any group of two or more means one
                // person appears under more than one IM identity, for example in two tenants.
                val repeatLabelMap = totalIdList.groupBy { it.extendValue.steadyWorkUserId } //根据键进行分组
                val repeatLabelList = repeatLabelMap.values.firstOrNull { it.size > 1 } //找到重复的键和对应的索引
                if (repeatLabelList != null) {
                    // If the current user's own IM id is among the clashing entries, a message
                    // naming that entry's tenant and nickname is shown. Otherwise the first
                    // clashing entry is named.
                    repeatLabelList.firstOrNull { it.imUserId == mViewModel.myImUserId.get() }?.let {
                        val warnStr = getString(R.string.group_call_invite_you_repeat, it.extendValue.tenantName, it.nickName)
                        showToast(warnStr)
                        return
                    }
                    val warnStr = getString(R.string.group_call_invite_other_repeat, repeatLabelList[0].extendValue.tenantName, repeatLabelList[0].nickName)
                    showToast(warnStr)
                    return
                }
                //查找是否有其他的人拥有相同的键
                val find = repeatLabelMap.values.firstOrNull { it.size > 1 }?.first()
                if (find != null) {
                    return
                }
                if (mViewModel.inviteType == GroupVoiceCallInviteViewModel.InviteType.START) {//拉起音视频
                    context?.let { ctx ->
                        if (AppUtil.isSystemTelephonyCalling(ctx)) {
                            val warnStr = getString(R.string.system_telephony_calling)
                            showSingleButtonDialog(warnStr) { closePager() }
                            return
                        }
                        // callHandling is set before dialling and is cleared only on the success
                        // path, one second after the call screen has been started.
                        GroupVoiceCallManger.getInstance().callHandling = true
                        var nickname = ""
                        appViewModel.getMyUserInfo(mViewModel.myImUserId.get())?.let {
                            nickname = it.nickName
                        }
                        // callType 1 selects the voice business id and group voice channel. Any
                        // other value selects video.
                        if (mViewModel.callType.get() == 1) {
                            CallManager.mBusinessID = "steady_message_voicecall"
                            CallManager.mChannelType = UserCallStatusBean.ChannelType.GROUP_VOICE.type
                        } else {
                            CallManager.mBusinessID = "message_videocall"
                            CallManager.mChannelType = UserCallStatusBean.ChannelType.GROUP_VIDEO.type
                        }
                        showLoading()
                        // Only the newly selected receivers are dialled; the success and failure
                        // callbacks each dismiss the loading indicator first.
                        GroupVoiceCallManger.getInstance().callPhone(nickname, mViewModel.myTenantId.get(), mViewModel.groupId.get(), callReceiverInfoArray, { //拨打成功
                            dismissLoading()
                            val intent = Intent(ctx, GroupVoiceCallActivity::class.java).apply {
                                // The call screen opens in call-out mode for the same group and
                                // tenant, and this picker closes right after.
                                putExtra("type", CallStatusType.CALL_OUT.type) //呼出
                                putExtra("groupId", mViewModel.groupId.get())
                                putExtra("myTenantId", mViewModel.myTenantId.get()!!)
                            }
                            startActivity(intent)
                            closePager() //拨打成功,关闭界面
                            Handler(Looper.getMainLooper()).postDelayed({
                                GroupVoiceCallManger.getInstance().callHandling = false
                            }, 1000)
                        }, { code, error -> //拨打失败
                            dismissLoading()
                            // Codes 41 and 49 show a dialog that closes the page. Code 50 (already
                            // in a call) and 1002 (no network) show only a toast and leave the
                            // page open. Other codes only dismiss the loading indicator.
                            when (code) {
                                41 -> {
                                    var warnStr = getString(R.string.chat_group_call_failed)
                                    showSingleButtonDialog(warnStr) { closePager() } //拨打失败,关闭界面
                                }

                                49 -> {
                                    var warnStr = getString(R.string.chat_group_call_not_in_group)
                                    showSingleButtonDialog(warnStr) { closePager() } //拨打失败,关闭界面
                                }

                                50 -> { //以下情况是正在通话中
                                    ToastUtil.showToast(R.string.chat_group_calling)
                                }

                                1002 -> { //无网络
                                    ToastUtil.showToast(R.string.voice_call_net_error)
                                }
                            }
                        })
                    }
                    return
                }
                if (mViewModel.inviteType == GroupVoiceCallInviteViewModel.InviteType.ADD) {//添加邀请音视频

                    return
                }
            }
        }
    }
}
