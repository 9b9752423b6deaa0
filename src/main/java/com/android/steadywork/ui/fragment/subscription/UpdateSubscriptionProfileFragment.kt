/*
 * Shows a subscription's description and, for member types 1 and 2, lets the user edit and send
 * it. initView reads the arguments and attaches a 200-character input limit whose listener copies
 * each edit into mGroupAnnouncement. It then calls setView to build the title bar. The right title
 * button first reveals the editor and, on a later tap, sends the update. createObserver handles
 * the result by writing the text into the cached group info and closing the page. IM events are
 * registered in initView and unregistered in onDestroy; in between, onEvent can demote the user or
 * close the page.
 */
package com.android.steadywork.ui.fragment.subscription

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.setTitleIcon
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.databinding.FragmentUpdateAnnouncementBinding
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.UpdateGroupNameViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.limitLengthInput

/**
 * 简要描述：编辑订阅简介
 *
 */
class UpdateSubscriptionProfileFragment :
    BaseFragment<UpdateGroupNameViewModel, FragmentUpdateAnnouncementBinding>() {

    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * Kept in step with the input field by the length-limit listener, so it is both the text sent
     * on save and the value written to the cache.
     */
    private var mGroupAnnouncement: String = ""         //订阅简介
    private var groupId: String = ""                    //订阅ID
    /**
     * Only 1 and 2 unlock editing in setView; any other value, including the default 0, gives a
     * close-only title bar.
     */
    private var groupMember: Int = 0                    //成员类型
    private var myTenantId: Int = 0                     //团队ID
    private var myImUserId: String = ""                 //用户ImID
    /**
     * When true, even member types 1 and 2 get the close-only title with no edit button.
     */
    private var isVisMoreView: Boolean = false

    /**
     * Reads groupMember, mGroupAnnouncement and isVisMoreView, so it must run after they are set;
     * onEvent calls it again after changing groupMember.
     */
    private fun setView() {
        if (groupMember == 1 || groupMember == 2) {
            if (mGroupAnnouncement.isEmpty()) {
                mDatabind.etContent.hint = getString(R.string.input_subscription_description)
                mDatabind.tvContent.hint = getString(R.string.input_subscription_description)
            } else {
                mDatabind.etContent.hint = getString(R.string.not_set)
                mDatabind.tvContent.hint = getString(R.string.not_set)
            }
        } else {
            mDatabind.etContent.hint = getString(R.string.not_set)
            mDatabind.tvContent.hint = getString(R.string.not_set)
        }
        if (groupMember == 1 || groupMember == 2) {
            if (isVisMoreView) {
                mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.description))
            } else {
                mDatabind.titleLayout.titleLayout.init(
                    getString(R.string.description), "nav_back.png",
                    "nav_edit_channel_profile.png",
                    { closePager() }, {
                        // The right button works in two steps: while the editor is hidden, a tap
                        // swaps views and sets the send icon; once the editor is visible, the next
                        // tap sends.
                        if (mDatabind.etContent.visibility == View.VISIBLE) {
                            showLoadingExt()
                            // Sends whatever mGroupAnnouncement holds at the moment of the tap.
                            requestGroupViewModel.updateGroupAnnouncement(
                                groupId,
                                mGroupAnnouncement,
                                myTenantId
                            )
                        } else {
                            mDatabind.etContent.visibility = View.VISIBLE
                            mDatabind.tvContent.visibility = View.GONE
                            mDatabind.titleLayout.titleLayout.setTitleIcon(R.id.right_icon, R.id.right_word, "nav_send_channel_profile.png")
                            KeyboardUtils.showSoftInput()
                            mDatabind.etContent.requestFocus()
                            // Puts the cursor at the end of the text; for example, a 12-character
                            // text gets selection 12.
                            mDatabind.etContent.setSelection(mDatabind.etContent.text.length)
                        }
                    })
            }
        } else {
            mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.description))
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Of the four callbacks, the first and fourth both update the cache and close the page,
        // the second shows the error, and the third does nothing.
        requestGroupViewModel.updateGroupNameResult.observe(this) { resultState ->
            parseState(resultState, {
                val sGroupInfoBean =
                    SGroupManager.getGroupInfo(groupId, myTenantId, 153)
                // If nothing is cached for this group, nothing is saved, but the page still
                // closes.
                if (sGroupInfoBean != null) {
                    sGroupInfoBean.announcement = mGroupAnnouncement
                    SGroupManager.savaSGroupInfo(sGroupInfoBean)
                }
                closePager()
            }, {
                showToast(it)
            }, {

            }, {
                val sGroupInfoBean =
                    SGroupManager.getGroupInfo(groupId, myTenantId, 154)
                if (sGroupInfoBean != null) {
                    sGroupInfoBean.announcement = mGroupAnnouncement
                    SGroupManager.savaSGroupInfo(sGroupInfoBean)
                }
                closePager()
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //注册IM事件
        IMEventManager.register(this)
        //设置订阅简介限制长度
        mDatabind.etContent.limitLengthInput(200) { content, contentLen ->
            mGroupAnnouncement = content
        }
        // Without arguments, the fields keep their defaults and setView is never called.
        arguments?.let {
            groupId = it.getString("groupId").toString()
            groupMember = it.getInt("groupMember")
            myTenantId = it.getInt("myTenantId")
            // Depends on myTenantId, so it must come after the line that reads it.
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            mGroupAnnouncement = it.getString("groupAnnouncement").toString()
            mDatabind.etContent.setText(mGroupAnnouncement)
            mDatabind.tvContent.setText(mGroupAnnouncement)
            isVisMoreView = it.getBoolean("isVisMoreView")
            setView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销IM事件
        IMEventManager.unregister(this)
    }

    //系统消息事件
    fun onEvent(event: SystemMessageEvent) {
        // Events for any other group or tenant are ignored.
        if (groupId == event.groupId && myTenantId == event.myTenantId) {
            when (event.systemMessageBean.noticeType) {
                // Notice 5 sent by this user, or notice 25 listing this user, sets the member type
                // to 0 and rebuilds the title as close-only; notices 19 and 20 listing this user
                // close the page.
                5 -> {
                    if (event.systemMessageBean.fromId == myImUserId) {
                        groupMember = 0
                        setView()
                    }
                }
                25 -> {
                    if (event.systemMessageBean.isUserInfoContains(myImUserId)) {
                        groupMember = 0
                        setView()
                    }
                }
                19, 20 -> {
                    if (event.systemMessageBean.isUserInfoContains(myImUserId)) {
                        closePager()
                    }
                }
            }
        }
    }
}
