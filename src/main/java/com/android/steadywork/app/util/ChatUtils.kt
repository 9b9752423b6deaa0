/*
 * Opens contact-related screens from chat and formats names for chat display. The public
 * seeGroupMemberInfo variants take a group member as SGroupUserInfoBean, ContactUserBean, Member
 * or a bare imUserId, query appViewModel for the current user and the local contact entry, and
 * choose one of three outcomes: do nothing, open OthersHomePageFragment, or open
 * AddFriendVerifyFragment. The private helpers pack a FriendRequestBean and keys into a Bundle and
 * hand it to ContainerActivity. formatFileName and getReplyUserNickname are independent text
 * helpers.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.bean.friend.Member
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.enums.AddFriendType
import com.android.steadywork.data.model.enums.FriendSourceType
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment

object ChatUtils {
    /**
     * 添加好友的方法
     */
    private fun addFriend(context: Context, sGroupUserInfoBean: SGroupUserInfoBean) {
        val bundle = Bundle()
        // addFriendType is the literal 1 here, while the other helpers use
        // AddFriendType.AddFriend.type.
        bundle.putInt("addFriendType", 1)
        bundle.putBoolean("hideInfo", false)
        val bean = FriendRequestBean()
        bean.userId = sGroupUserInfoBean.userId
        bean.tenantId = sGroupUserInfoBean.tenantId
        bean.gender = sGroupUserInfoBean.gender
        bean.nickName = sGroupUserInfoBean.nickName
        // The group bean's tenantName becomes the organisation name shown on the request.
        bean.orgName = sGroupUserInfoBean.tenantName
        bean.avatar = sGroupUserInfoBean.avatar
        bean.imUserId = sGroupUserInfoBean.imUserId
        bean.applyUserId = 0
        bean.myTenantId = sGroupUserInfoBean.myTenantId
        bundle.putParcelable("friendRequestBean", bean)
        bundle.putInt("myTenantId", sGroupUserInfoBean.myTenantId)
        bundle.putInt("sourceType", FriendSourceType.GroupChat.type)
        // FLAG_ACTIVITY_NEW_TASK is required by Android when the context is not an Activity, for
        // example an application context.
        ContainerActivity.openActivity(
            context, AddFriendVerifyFragment::class.java, bundle, Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    /**
     * 跳转添加好友的方法
     */
    private fun openAddFriendForMember(
        context: Context,
        member: Member,
        myTenantId: Int,
        userInfo: ContactUserBean? = null
    ) {
        val bundle = Bundle()
        bundle.putInt(
            "addFriendType",
            AddFriendType.AddFriend.type
        )
        val bean = FriendRequestBean()
        // Contact data is preferred because it also fills orgName and gender, which the Member
        // branch leaves unset.
        if (userInfo != null) {
            bean.userId = userInfo.userId
            bean.tenantId = userInfo.tenantId
            bean.avatar = userInfo.avatar
            bean.nickName = userInfo.nickName
            bean.orgName = userInfo.enterpriseName
            bean.gender = userInfo.gender
            bean.imUserId = userInfo.imUserId
        } else {
            bean.userId = member.userId
            bean.tenantId = member.tenantId
            bean.nickName = member.name
            bean.avatar = member.avatar
            bean.imUserId = member.imUserId
        }
        bean.applyUserId = 0
        bean.myTenantId = myTenantId
        bundle.putParcelable("friendRequestBean", bean)
        bundle.putInt("myTenantId", myTenantId)
        // Every add-friend path in this object reports GroupChat as the request source.
        bundle.putInt("sourceType", FriendSourceType.GroupChat.type)

        ContainerActivity.openActivity(
            context, AddFriendVerifyFragment::class.java, bundle, Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    /**
     * 跳转添加好友的方法
     */
    private fun openAddFriendForUserBean(context: Context, userBean: ContactUserBean, myTenantId: Int) {
        val bundle = Bundle()
        bundle.putInt(
            "addFriendType",
            AddFriendType.AddFriend.type
        )
        val bean = FriendRequestBean()
        bean.userId = userBean.userId
        bean.tenantId = userBean.tenantId
        bean.avatar = userBean.avatar
        bean.nickName = userBean.nickName
        bean.orgName = userBean.enterpriseName
        bean.gender = userBean.gender
        bean.imUserId = userBean.imUserId
        bean.applyUserId = 0
        bean.myTenantId = myTenantId
        bundle.putParcelable("friendRequestBean", bean)
        bundle.putInt("myTenantId", myTenantId)
        bundle.putInt("sourceType", FriendSourceType.GroupChat.type)

        ContainerActivity.openActivity(
            context, AddFriendVerifyFragment::class.java, bundle, Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    private fun openOthersHomePage(context: Context, imUserId: String, myTenantId: Int) {
        val bundle = Bundle()
        bundle.putString("imUserId", imUserId)
        bundle.putInt("myTenantId", myTenantId)
        ContainerActivity.openActivity(context, OthersHomePageFragment::class.java, bundle)
    }

    /**
     * 格式化文件名：如果去掉扩展名后的文件名超过10个字，则截取前5个字和后5个字，中间用省略号连接
     */
    fun formatFileName(fileName: String?): String {
        if (fileName == null) return ""
        // The last dot splits off the extension, so "a.b.c" keeps "a.b" as the name; a name
        // without any dot is returned unchanged.
        if (fileName.contains(".")) {
            val lastDotIndex = fileName.lastIndexOf(".")
            val nameWithoutExtension = fileName.substring(0, lastDotIndex)
            val extension = fileName.substring(lastDotIndex)

            // Example: "abcdefghijkl.txt" has a 12-character name, giving "abcde…hijkl.txt"; names
            // of 10 characters or fewer, and ".bashrc" whose name part is empty, come back as they
            // were.
            if (nameWithoutExtension.length > 10) {
                val firstPart = nameWithoutExtension.substring(0, 5)
                val lastPart = nameWithoutExtension.substring(nameWithoutExtension.length - 5)
                return "$firstPart…$lastPart$extension"
            }
        }
        return fileName
    }

    /**
     * 获取回复消息的展示用户名
     */
    fun getReplyUserNickname(fromImUserId: String, tenantId: Int?): String {
        // 查通讯录联系人
        var name = fromImUserId
        // A null tenantId is looked up as tenant 0 here and in both calls below.
        val contactUser = appViewModel.getContactUserInfo(fromImUserId, tenantId ?: 0)
        if (contactUser != null) {
            // 有备注名的话返回备注名，没备注名返回原始昵称
            name = ContactUtil.getUserAliasOrNickNameByImUserId(fromImUserId, "", tenantId ?: 0)
        }

        // 查本地自己信息
        val myUserBean = appViewModel.getMyUserInfo(tenantId ?: 0)
        // This check runs last, so the user's own nickname overrides any contact alias; when
        // neither lookup matches, the raw fromImUserId is returned.
        if (myUserBean != null) {
            if (fromImUserId == myUserBean.imUserId) {
                // 是自己的信息则优先取本地用户信息中的昵称
                name = myUserBean.nickName
            }
        }
        return name
    }

    fun seeGroupMemberInfo(context: Context, sGroupUserInfoBean: SGroupUserInfoBean) {
        val bundle = Bundle()
        val contactUser = appViewModel.getContactUserInfo(sGroupUserInfoBean.imUserId, sGroupUserInfoBean.myTenantId)
        val myUserBean = appViewModel.getMyUserInfo()
        // Identifies self by steadyWorkUserId compared as strings; a null myUserBean makes the
        // comparison false, so the flow continues.
        if (myUserBean?.steadyWorkUserId == sGroupUserInfoBean.steadyWorkUserId.toString()) {
            // On the self path, the member's own tenantId is passed as myTenantId rather than the
            // member's myTenantId.
            bundle.putInt("myTenantId", sGroupUserInfoBean.tenantId)
            bundle.putString("imUserId", sGroupUserInfoBean.imUserId)
            ContainerActivity.openActivity(context, OthersHomePageFragment::class.java, bundle)
            return
        }
        if (contactUser != null) {
            bundle.putString("imUserId", sGroupUserInfoBean.imUserId)
            bundle.putInt("myTenantId", sGroupUserInfoBean.myTenantId)
            // Only external contacts who are not friends are sent to the add-friend page; internal
            // and friend contacts open the home page.
            if (!contactUser.isFriend && contactUser.isExternalFriend) {
                // 非好友的外部联系人，跳转添加好友
                val bundle = Bundle()
                bundle.putInt(
                    "addFriendType",
                    AddFriendType.AddFriend.type
                )
                val bean = FriendRequestBean()
                bean.userId = contactUser.userId
                bean.tenantId = contactUser.tenantId
                bean.avatar = contactUser.avatar
                bean.nickName = contactUser.nickName
                bean.orgName = contactUser.enterpriseName
                bean.gender = contactUser.gender
                bean.imUserId = contactUser.imUserId
                bean.applyUserId = 0
                bean.myTenantId = sGroupUserInfoBean.myTenantId
                bundle.putParcelable("friendRequestBean", bean)
                bundle.putInt(
                    "myTenantId",
                    sGroupUserInfoBean.myTenantId
                )
                bundle.putInt(
                    "sourceType",
                    FriendSourceType.GroupChat.type
                )

                ContainerActivity.openActivity(
                    context,
                    AddFriendVerifyFragment::class.java,
                    bundle
                )
            } else {
                // 跳转个人主页
                ContainerActivity.openActivity(context, OthersHomePageFragment::class.java, bundle)
            }
        } else {
            // 非本地联系人，添加好友
            addFriend(context, sGroupUserInfoBean)
        }
    }

    /**
     * 点击头像，查看群成员资料
     */
    fun seeGroupMemberInfoByUserBean(context: Context, userBean: ContactUserBean, myTenantId: Int) {
        // Self is checked by userId in the viewing tenant first; clicking one's own avatar does
        // nothing.
        val myInfo = appViewModel.getMyUserInfo(myTenantId)
        if (myInfo != null && userBean.userId == myInfo.userId) {
            // 点击的是当前自己，不处理
            return
        }
        // Also checks self in the member's own tenant, so the user's identity in another tenant
        // opens a home page rather than a friend request.
        val currentTenantMyInfo = appViewModel.getMyUserInfo(userBean.tenantId)
        val isCurrentTenantMe = currentTenantMyInfo?.userId == userBean.userId
        val isSameCompany = userBean.tenantId == myTenantId

        // The add-friend page is opened only when all three conditions fail, e.g. a non-friend in
        // tenant 5 viewed from tenant 3 who is not the user.
        if (!userBean.isFriend && !isSameCompany && !isCurrentTenantMe) {
            // 非好友点击，跳转添加申请
            openAddFriendForUserBean(context, userBean, myTenantId)
        } else {
            // 好友、同企业成员或自己，跳转到个人主页
            val othersUserId = userBean.imUserId
            openOthersHomePage(context, othersUserId, myTenantId)
        }
    }

    /**
     * 点击头像，查看群成员资料
     */
    fun seeGroupMemberInfo(context: Context, imUserId: String, myTenantId: Int) {
        val myInfo = appViewModel.getMyUserInfo(myTenantId)
        // Matches self by imUserId; clicking oneself, or anyone not in local contacts, opens
        // nothing.
        if (myInfo != null && imUserId == myInfo.imUserId) {
            return
        } else {
            val bundle = Bundle()
            // 仅通讯录中能查到的联系人才跳转个人主页
            val contactUser = appViewModel.getContactUserInfo(imUserId, myTenantId)
            if (contactUser != null) {
                bundle.putString("imUserId", imUserId)
                bundle.putInt("myTenantId", myTenantId)
                ContainerActivity.openActivity(context, OthersHomePageFragment::class.java, bundle)
            }
        }
    }

    /**
     * 点击头像，查看群成员资料
     */
    fun seeGroupMemberInfo(context: Context, member: Member, myTenantId: Int) {
        val myInfo = appViewModel.getMyUserInfo(myTenantId)
        if (myInfo != null && member.userId == myInfo.userId) {
            // 点击的是当前自己，不处理
            return
        }
        // Lookup order: contact entry first, then same-company check, then add-friend as the
        // fallback.
        val userInfo = appViewModel.getContactUserInfo(member.imUserId, myTenantId)
        if (userInfo != null) {
            if (!userInfo.isFriend && userInfo.isExternalFriend) {
                // 非好友的外部联系人，走添加好友
                openAddFriendForMember(context, member, myTenantId, userInfo)
            } else {
                // 跳转个人主页
                openOthersHomePage(context, member.imUserId, myTenantId)
            }
        } else {
            val myUserBean = appViewModel.getMyUserInfo(myTenantId)
            val isSameCompany =
                myUserBean != null && member.tenantId == myUserBean.tenantId
            if (isSameCompany) {
                // 跳转个人主页
                openOthersHomePage(context, member.imUserId, myTenantId)
            } else {
                // 找不到，发送添加申请
                openAddFriendForMember(context, member, myTenantId)
            }
        }
    }
}
