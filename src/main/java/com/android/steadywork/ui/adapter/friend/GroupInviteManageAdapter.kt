/*
 * Binds each group invitation record to one list row, showing the group avatar, the group name, a
 * line naming the inviter with the count of invited members, a time, and either agree and refuse
 * buttons or the handled result with the handler's name. The inviter and handler names come from
 * the contact book through appViewModel.getContactUserInfo, with the alias preferred over the
 * nickname, and fall back to the names carried on the record. SGroupManager.getGroupInfo is called
 * twice with different numeric last arguments: the first result drives the avatar and the second
 * drives the external-group tag.
 */
package com.android.steadywork.ui.adapter.friend

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.friend.InviteInfoBean
import com.android.steadywork.data.model.enums.GroupJoinMemberstatusEnum
import com.android.steadywork.databinding.AdapterGroupInviteManageBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import java.util.Date

/**
 *  description :群通知管理
 */
class GroupInviteManageAdapter :
    BaseQuickAdapter<InviteInfoBean, BaseDataBindingHolder<AdapterGroupInviteManageBinding>>(R.layout.adapter_group_invite_manage) {
    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupInviteManageBinding>,
        item: InviteInfoBean
    ) {
        holder.dataBinding?.apply {
            //查找是否有群信息
            val sGroupInfoBean =
                com.android.steadywork.app.manger.SGroupManager.getGroupInfo(
                    item.imGroupId,
                    item.tenantId,
                    32
                )
            // When SGroupManager returns a group record, the header draws from it; otherwise it
            // loads the avatar URL carried on the invite itself.
            if (sGroupInfoBean != null) {
                imgHeader.setGroupInfo(sGroupInfoBean)
            } else {
                imgHeader.setGroupImageHeaderUrl(item.groupAvatar)
            }
            tvName.text = item.groupName
            //邀请人名字
            val createName = let {
                // Inviter name comes from the contact's alias if it is non-empty, otherwise from
                // the contact's nickname; if no contact is found or that nickname is null,
                // item.createName is used. For example, a contact with an empty alias and nickname
                // "Li" gives "Li".
                var createName: String? = null
                //先从通讯录里面查找 有限查找备注
                val contactUserBean =
                    appViewModel.getContactUserInfo(item.createIMUserId, item.tenantId)
                if (contactUserBean != null) {
                    createName = if (TextUtils.isEmpty(contactUserBean.userAlias)) {
                        contactUserBean.nickName
                    } else {
                        contactUserBean.userAlias
                    }
                }
                //没有就用服务返回的
                if (createName == null) {
                    createName = item.createName
                }
                createName
            }
            // The invite_user_to_group format string receives the resolved inviter name and
            // applyMemberTotalCnt as its two arguments.
            tvRemark.text = context.getString(
                R.string.invite_user_to_group, createName,
                item.applyMemberTotalCnt
            )
            // The tag is hidden on every bind so that a recycled row does not keep an earlier
            // item's tag; only the showTagView call further down can change it again.
            tagView.visibility = View.GONE
            // Any audit status other than Delete or Agree counts as pending: the agree and refuse
            // buttons are shown and the handler and result views are hidden.
            if (item.auditStatus != GroupJoinMemberstatusEnum.Delete.type && item.auditStatus != GroupJoinMemberstatusEnum.Agree.type) {
                tvUser.visibility = View.GONE
                tvResult.visibility = View.GONE
                tvAgreed.visibility = View.VISIBLE
                tvRefuse.visibility = View.VISIBLE
            } else {
                tvResult.visibility = View.VISIBLE
                tvAgreed.visibility = View.GONE
                tvRefuse.visibility = View.GONE
                tvUser.visibility = View.VISIBLE
                //审核人名字
                val handleName = let {
                    // Handler name starts as processName, and the contact book is searched only
                    // when processIMUserId is non-null; a found contact gives its alias, or its
                    // nickname if the alias is empty, and a null result reverts to processName.
                    var handleName: String? = item.processName
                    //先从通讯录里面查找 有限查找备注
                    if (item.processIMUserId != null) {
                        val contactUserBean =
                            appViewModel.getContactUserInfo(item.processIMUserId!!, item.tenantId)
                        if (contactUserBean != null) {
                            handleName = if (TextUtils.isEmpty(contactUserBean.userAlias)) {
                                contactUserBean.nickName
                            } else {
                                contactUserBean.userAlias
                            }
                        }
                        //没有就用服务返回的
                        if (handleName == null) {
                            handleName = item.processName
                        }
                    }
                    handleName
                }
                tvUser.text = context.getString(R.string.processed_by, handleName)
                // This branch is reached only for Delete or Agree, so one of these two cases
                // always sets the result text; Delete is shown as refused.
                when (item.auditStatus) {
                    GroupJoinMemberstatusEnum.Delete.type -> {
                        tvResult.text = context.getString(R.string.refused)
                    }

                    GroupJoinMemberstatusEnum.Agree.type -> {
                        tvResult.text = context.getString(R.string.agreed)
                    }
                }
            }
            //查找是否有群信息
            val groupAttrInfo =
                com.android.steadywork.app.manger.SGroupManager.getGroupInfo(
                    item.imGroupId,
                    item.tenantId,
                    33
                )
            // If the second lookup finds no group, tagView keeps the GONE state set above.
            if (groupAttrInfo != null) {
                //显示 外部群标签
                SelectUserUtils.showTagView(
                    item.tenantId,
                    groupAttrInfo.isExternalGroup,
                    tagView,
                    null,
                    false
                )
            }
            // createDate is parsed with a pattern that includes milliseconds and a zone offset,
            // then turned into a Long and wrapped in a Date; if parsing gives null, a null Date is
            // passed to the formatter.
            tvTime.text = DateTimeUtil.getTimeFormatText(
                item.createDate.getDateWithServerTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")?.toLong()?.let {
                    Date(
                        it
                    )
                }, false
            )
        }
    }

}
