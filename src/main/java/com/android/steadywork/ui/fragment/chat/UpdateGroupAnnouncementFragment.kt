/*
 * Shows a group announcement and keeps its text in a field as the user edits it, limited to a
 * length read from resources. initView reads the group id, tenant id, membership value and
 * announcement from the arguments and resolves this user's IM id. It then calls setView, which
 * picks the hints and the title bar from the membership value. When the update result arrives, the
 * announcement is written into the locally cached group info and the screen closes; an error only
 * shows a toast. System message events for this same group and tenant can also close the screen,
 * with registration done in initView and undone in onDestroy.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentUpdateAnnouncementBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.UpdateGroupNameViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.mapping.TenantImUserIdMapping
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.limitLengthInput

//描述          更新群公告
class UpdateGroupAnnouncementFragment : BaseFragment<UpdateGroupNameViewModel, FragmentUpdateAnnouncementBinding>() {

    /**
     * Its updateGroupNameResult is observed in createObserver to learn the outcome of the
     * announcement update.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    private var groupId: String = ""
    private var myTenantId: Int = 0
    private var myImUserId: String = ""
    private var groupMember: Int = 0
    private var groupAnnouncement: String = ""
    /**
     * Read from the arguments; when the membership value is 1 or 2 it chooses between the edit
     * title bar and the close-only one.
     */
    private var isVisMoreView: Boolean = false

    /**
     * Lazy, so resources are read on first use in initView, once the fragment has a context.
     */
    private val groupAnnouncementMaxLength: Int by lazy { resources.getInteger(R.integer.group_announcement_max_length) }

    override fun createObserver() {
        super.createObserver()
        requestGroupViewModel.updateGroupNameResult.observe(this) {
            parseState(it, {
                //修改远程的本地的成功
                val groupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 94)
                groupInfo?.let {
                    //修改本地缓存的群信息
                    it.announcement = groupAnnouncement
                    SGroupManager.savaSGroupInfo(it)
                }
                finish()
            }, {
                showToast(it)
            }, {}, {
                //只修改本地群信息
                val groupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 95)
                groupInfo?.let {
                    //修改本地缓存的群信息
                    it.announcement = groupAnnouncement
                    SGroupManager.savaSGroupInfo(it)
                }
                finish()
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The callback keeps groupAnnouncement in step with the field, so the value cached on
        // success is what was typed.
        mDatabind.etContent.limitLengthInput(groupAnnouncementMaxLength) { content, _ ->
            groupAnnouncement = content
        }

        arguments?.let { bundle ->
            groupId = bundle.getString("groupId").toString()
            myTenantId = bundle.getInt("myTenantId")
            // onEvent needs this id to recognise notices about this user.
            myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(myTenantId)
            groupMember = bundle.getInt("groupMember")
            groupAnnouncement = bundle.getString("groupAnnouncement").toString()
            mDatabind.etContent.setText(groupAnnouncement)
            mDatabind.tvContent.setText(groupAnnouncement)
            isVisMoreView = bundle.getBoolean("isVisMoreView")
            setView()
        }
        IMEventManager.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        IMEventManager.unregister(this)
    }

    /**
     * 设置显示
     */
    private fun setView() {
        // && binds tighter than ||, so not_set is used unless the value is 1 or 2 and the
        // announcement is empty. For example, value 1 with "" gives group_announcement_hint, while
        // value 3 gives not_set.
        if (groupMember != 1 && groupMember != 2 || groupAnnouncement.isNotEmpty()) {
            //只有有权限更新公告才可以设置空公告
            mDatabind.etContent.hint = getString(R.string.not_set)
            mDatabind.tvContent.hint = getString(R.string.not_set)
        } else {
            mDatabind.etContent.hint = getString(R.string.group_announcement_hint)
            mDatabind.tvContent.hint = getString(R.string.group_announcement_hint)
        }

        if (groupMember == 1 || groupMember == 2) {//可编辑公告的成员
            if (!isVisMoreView) {//不是从群公告更多进来的
                // The second action opens a web page at the groupNotice path for this group and
                // tenant.
                mDatabind.titleLayout.titleLayout.init(getString(R.string.group_announcement), "nav_back.png", "navi_edit_white.png", { finish() }, {
                    WebH5Activity.openActivity(requireContext(), ApplicationType.Unknow, myTenantId, "groupNotice?groupId=$groupId")
                })
            } else {
                mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.group_announcement))
            }
        } else {//普通成员
            mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.group_announcement))
        }
    }

    /**
     * 群系统消息监听
     */
    fun onEvent(event: SystemMessageEvent) {
        // Drops events for other groups, or for other tenants of the same group id.
        if (groupId != event.groupId || myTenantId != event.myTenantId) {
            return
        }

        val entity = event.systemMessageBean

        if (entity.noticeType == 5) {
            // Closes only when the notice's fromId is this user.
            if (entity.fromId == myImUserId) {//如果是我自己
                ToastUtil.showToast(R.string.you_not_group_owner)
                finish()
            }
        } else if (entity.noticeType == 25) {
            val beans = entity.userInfos
            if (beans.isEmpty()) {
                return
            }
            var bean: SystemMessageBean.UserInfoBean
            for (element in beans) {
                bean = element
                // break after the first match, so the toast and finish run only once.
                if (bean.userId == myImUserId) {//如果是我自己
                    ToastUtil.showToast(R.string.you_not_manager)
                    finish()
                    break
                }
            }
        }
    }
}
