/*
 * Lets the user edit a group's name, with the title shown as a name for group type 11 or a
 * subscription name for type 7. The fragment reads its starting values from its arguments and
 * filters what the user types. Tapping the title bar's right text sends the new name through
 * requestGroupViewModel. The result observer writes the name into the stored group record,
 * publishes it on eventViewModel.groupNameChange and closes the page. While open, the fragment
 * listens through IMEventManager and closes itself when a system message for this group and tenant
 * concerns the current user.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.databinding.FragmentUpdateGroupnameBinding
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.UpdateGroupNameViewModel
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.replaceBlank
import me.hgj.jetpackmvvm.ext.view.limitLengthInput

/**
 * @Description:    修改群名称
 */
class UpdateGroupNameFragment :
    BaseFragment<UpdateGroupNameViewModel, FragmentUpdateGroupnameBinding>() {

    //是否可查看详情
    private var isVisMoreView = false

    //名称
    private var name: String = ""

    //群id
    private var groupId: String = ""

    //我的租户ID
    private var myTenantId: Int = 0


    /**
     * Scoped to this fragment through viewModels(), so updateGroupNameResult carries the results
     * of requests this page sends.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    override fun createObserver() {
        super.createObserver()
        // Reapplies the watermark to waterView each time seleWaterMark emits, so a change made
        // elsewhere also shows here.
        eventViewModel.seleWaterMark.observe(this) {
            //设置水印
            WaterMarkManager.getInstance().setViewToBackground(
                1,
                mDatabind.waterView
            )

        }
        requestGroupViewModel.updateGroupNameResult.observe(this) { resultState ->
            parseState(resultState, {
                // On success the stored group record is read again; if none is found the local
                // cache is left as it is, but the page still closes.
                var sGroupEntity = SGroupManager.getGroupInfo(
                    groupId, myTenantId,
                    96
                )
                if (sGroupEntity != null) {
                    //同步参与人员群名称
                    if (sGroupEntity.groupType == 11) {
                        // For group type 11 the shared personFileAssistantGroup copy is renamed
                        // too, and group info is synced when the current user's IM id is known for
                        // the group's tenant.
                        appViewModel.personFileAssistantGroup?.groupName = name
                        val myImUserId =
                            appViewModel.getMyUserInfo(sGroupEntity.tenantId)?.imUserId
                        if (myImUserId != null) {
                            SyncManager.syncGroupInfo(sGroupEntity.groupId, myImUserId)
                        }
                    }
                    sGroupEntity.groupName = name
                    // Only this success branch sets isDefaultName to 1; the repeat branch below
                    // leaves it unchanged.
                    sGroupEntity.isDefaultName = 1
                    // Observers receive the updated entity before it is saved here, whereas the
                    // repeat branch saves first and then posts.
                    eventViewModel.groupNameChange.value = sGroupEntity
                    SGroupManager.savaSGroupInfo(sGroupEntity)
                }
                closePager()
            }, {
                //错误回调
                showToast(it)
            }, {
                //相同回调
            }, {
                //重复回调
                val sGroupEntity = SGroupManager.getGroupInfo(
                    groupId, myTenantId,
                    97
                )
                // Unlike the success branch, the repeat branch closes the page only when the
                // stored group record is found.
                if (sGroupEntity != null) {
                    //同步参与人员群名称
                    if (sGroupEntity.groupType == 11) {
                        appViewModel.personFileAssistantGroup?.groupName = name
                        val myImUserId =
                            appViewModel.getMyUserInfo(sGroupEntity.tenantId)?.imUserId
                        if (myImUserId != null) {
                            SyncManager.syncGroupInfo(sGroupEntity.groupId, myImUserId)
                        }
                    }
                    sGroupEntity.groupName = name
                    SGroupManager.savaSGroupInfo(sGroupEntity)
                    eventViewModel.groupNameChange.value = sGroupEntity
                    closePager()
                }
            })
        }
    }

    /**
     * 初始化导航栏
     */
    private fun initTitleBar() {
        mDatabind.apply {
            titleLayout.apply {
                // Picks the title from groupType: 11 gives the name string, 7 the subscription
                // name, and anything else, including the default 1, the group chat name.
                val groupType = mViewModel.groupType.get()
                setTitleText(
                    when (groupType) {
                        11 -> {
                            getString(R.string.name)
                        }

                        7 -> {
                            getString(R.string.subscription_name)
                        }

                        else -> {
                            getString(R.string.group_chat_name)
                        }
                    }
                )
                // In view-only mode (isVisMoreView true) the done text is hidden, matching the
                // disabled editor.
                setRightTextVisible(!isVisMoreView)
                // The done text is dimmed to half opacity while name is empty, and the click
                // handler below ignores taps in that state.
                rightTextView.alpha = if (name.isEmpty()) 0.5F else 1F
                setOnLeftIconClickListener {
                    closePager()
                }
                setOnRightTextClickListener {
                    //完成点击
                    if (name.isNotEmpty()) {
                        //更新群名称
                        showLoadingExt()
                        // The outcome arrives through updateGroupNameResult, which createObserver
                        // turns into a cache update, a toast, or a close.
                        requestGroupViewModel.updateGroupName(
                            groupId,
                            name,
                            myTenantId
                        )
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so onEvent receives system messages from
        // setup until the fragment is destroyed.
        IMEventManager.register(this)
        // The editor action listener returns true only for an Enter key event, which consumes it;
        // other editor actions are not consumed.
        mDatabind.apply {
            //初始化ViewModel
            viewModel = mViewModel
            //设置水印
            WaterMarkManager.getInstance().setViewToBackground(
                1,
                mDatabind.waterView
            )
            //监听回车键
            etContent.setOnEditorActionListener { _, _, event ->
                event?.keyCode == KeyEvent.KEYCODE_ENTER
            }
        }

        // Without arguments the defaults stay in place (empty strings, 0, false). With a bundle
        // that lacks groupId or groupName, the string template stores the text "null". groupType
        // falls back to 1.
        val mArguments = arguments
        mArguments?.let {
            //是否可修改
            groupId = "${it.getString("groupId")}"
            isVisMoreView = it.getBoolean("isVisMoreView")
            name = "${it.getString("groupName")}"
            myTenantId = it.getInt("myTenantId")
            mDatabind.etContent.setText(name)
            mDatabind.etContent.isEnabled = !isVisMoreView
            //群类型
            mViewModel.groupType.set(it.getInt("groupType", 1))

        }
        // Called after the arguments are read, because the title, the done-text visibility and its
        // alpha depend on groupType, isVisMoreView and name.
        initTitleBar()
        //文本限制
        val maxLength = if (mViewModel.groupType.get() == 11) {
            // Type 11 uses the user name length limit; every other type uses the group name limit.
            resources.getInteger(R.integer.user_name_max_length)
        } else {
            resources.getInteger(R.integer.group_name_max_length)
        }
        // If the text contains an ASCII or full-width tilde, the editor is reset to the last
        // accepted name with the cursor at its end, so name keeps its old value. Otherwise name
        // becomes the trimmed text passed through replaceBlank.
        mDatabind.etContent.limitLengthInput(maxLength) { s, _ ->
            name = if (!s.contains("~") && !s.contains("～")) {
                s.trim().toString().replaceBlank()
            } else {
                mDatabind.etContent.setText(name) //恢复上一次的值
                mDatabind.etContent.setSelection(name.length) //恢复光标
                name
            }

            // Updated after every edit; for example, clearing the field sets the done text's alpha
            // to 0.5.
            mDatabind.titleLayout.rightTextView.alpha = if (name.isEmpty()) 0.5F else 1F
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        IMEventManager.unregister(this)
    }

    fun onEvent(systemMessageEvent: SystemMessageEvent) {
        // Messages for any other group or tenant are ignored.
        if (groupId == systemMessageEvent.groupId && myTenantId == systemMessageEvent.myTenantId) {
            val systemMessageBean = systemMessageEvent.systemMessageBean
            val myImUserIdByTenantId =
                appViewModel.getMyImUserIdByTenantId(myTenantId)
            //按系统消息类型处理
            when (systemMessageBean.noticeType) {
                // Notice type 5: when the sender is the current user, the you_not_group_owner
                // toast is shown and the page closes.
                5 -> {
                    if (systemMessageBean.fromId == myImUserIdByTenantId
                    ) {
                        ToastUtil.showToast(R.string.you_not_group_owner)
                        closePager()
                    }
                }
                // Notice types 19 and 20 close the page without a toast when the current user is
                // among the message's users.
                19, 20 -> {
                    if (systemMessageBean.isUserInfoContains(myImUserIdByTenantId)
                    ) {
                        closePager()
                    }
                }
                25 -> {
                    systemMessageBean.getUserInfos().forEach {
                        if (it.userId == myImUserIdByTenantId) {
                            ToastUtil.showToast(R.string.you_not_manager)
                            closePager()
                            // Because forEach is inline, this return leaves onEvent itself, so a
                            // user listed twice causes only one toast and one close.
                            return
                        }
                    }

                }
            }
        }
    }
}
