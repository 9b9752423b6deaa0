/*
 * Binds each member row in a group's member list. A row shows a PC online indicator, a display
 * name with the search key highlighted, tenant or post labels that depend on the group type, and
 * then either a role badge (mType 1) or a selection checkbox (mType 2). Selected members live in a
 * map keyed by imUserId, filled through put/remove/containsSelectContactsMap. myTenantId,
 * isExternalGroup and searchKey are read during binding, so they must be set before rows are bound
 * for their labels to come out right.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import app.theme.ThemeManager
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.enums.UserInfoDisplayEnum
import com.android.steadywork.databinding.AdapterGroupAllUserBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import me.hgj.jetpackmvvm.ext.util.matcherSearchText

class GroupAllUserAdapter(
    private val mType: Int,
    private var mGroupType: Int,
    leaderImUserId: String
) :
    BaseQuickAdapter<SGroupUserInfoBean, BaseDataBindingHolder<AdapterGroupAllUserBinding>>(
        R.layout.adapter_group_all_user
    ) {

    /**
     * Keyed by imUserId, so putting the same member again replaces the earlier entry instead of
     * adding a second one.
     */
    private val map = mutableMapOf<String, SGroupUserInfoBean>()
    var myTenantId = 0
    var isExternalGroup = false

    private var searchKey: String = ""

    /**
     * Takes effect only for rows bound after the call.
     */
    fun setSearchKey(key: String) {
        searchKey = key
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupAllUserBinding>,
        item: SGroupUserInfoBean
    ) {
        holder.dataBinding?.run {
            // 设置圆角
            imgHeader.setCornerRadius(100f, 100f, 100f, 100f)
            // Status 1 shows the online icon and 2 the leave icon. Any other positive value, and
            // any value of zero or below, hides the indicator.
            val onlineStatus = ContactUtil.getPCOnlineStatus(item.imUserId)
            if (onlineStatus > 0) {
                ivPcOnline.visibility = View.VISIBLE
                when(onlineStatus){
                    1->{
                        ivPcOnline.setImageName("contact_list_online.png")
                    }
                    2->{
                        ivPcOnline.setImageName("status_leave_dark_gray.png")
                    }
                    else->{
                        ivPcOnline.visibility = View.GONE
                    }
                }
            }else{
                ivPcOnline.visibility = View.GONE
            }
            imgHeader.setImageHeaderUrl(item.avatar)
            llNikname.visibility = View.GONE

            // The name is the alias or nickname resolved under myTenantId, with parts that match
            // searchKey coloured.
            tvName.text = matcherSearchText(
                ContextCompat.getColor(context, R.color.text_color_327edc),
                ContactUtil.getUserAliasOrNickNameByImUserId(
                    item.imUserId,
                    item.nickName,
                    myTenantId
                ),
                searchKey
            )
            tvCompany.visibility = View.GONE
            tvCompany2.visibility = View.GONE
            // Only group types 1 and 7 show tenant or post labels. For every other type both
            // labels stay hidden from the reset above.
            if (mGroupType==1 || mGroupType==7){
                // Members from another tenant show "@tenantName" in orange in place of a post.
                if (item.tenantId != myTenantId){
                    tvCompany.visibility = View.VISIBLE
                    tvCompany.setTextColor(context.getColor(R.color.text_color_FF8021))
                    tvCompany.text = "@" + item.tenantName
                }else{
                    // 查询当前企业设置
                    val orgResp = appViewModel.archOrgMap[myTenantId]
                    // Shows the post only when the org settings cached for myTenantId list the
                    // Post display key. A missing org entry counts as not listed.
                    val isPost = orgResp?.internallyUserBaseInfoDisplayKeys?.contains(UserInfoDisplayEnum.Post.value) ?: false
                    if (isPost){
                        val postName = appViewModel.getContactUserInfo(item.tenantId,item.userId)?.postName
                        if (!postName.isNullOrEmpty()){
                            tvCompany.visibility = View.VISIBLE
                            tvCompany.setTextColor(ThemeManager.getInstance().currentTheme.textPrimaryColor)
                            tvCompany.text = postName
                        }
                        // Members with memberType 1 in an external group also get their tenant
                        // name on a second label, shortened to its first six characters plus
                        // "...". For example, "@abcdefgh" becomes "@abcde...".
                        if (isExternalGroup&& item.memberType==1){
                            tvCompany2.visibility = View.VISIBLE
                            tvCompany2.setTextColor(context.getColor(R.color.text_color_FF8021))
                            var tenantName = "@" + item.tenantName
                            if (tenantName.length>6){
                                tenantName = tenantName.substring(0,6) + "..."
                            }
                            tvCompany2.text = tenantName
                        }
                    }else{
                        // Without the post setting, that tenant label goes on the first label
                        // instead and is not shortened.
                        if (isExternalGroup&& item.memberType==1){
                            tvCompany.visibility = View.VISIBLE
                            tvCompany.setTextColor(context.getColor(R.color.text_color_FF8021))
                            tvCompany.text = "@" + item.tenantName
                        }
                    }
                }
            }
            // mType 1 shows role badges and mType 2 shows checkboxes. Any other value leaves both
            // views as the recycled holder last had them.
            when (mType) {
                1 -> {
                    imgSelect.visibility = View.GONE
                    // memberType 1 gets the owner badge, 2 the manager badge, and every other
                    // member no badge.
                    when (item.memberType) {
                        1 -> {
                            // 群主
                            imgIdentity.visibility = View.VISIBLE
                            imgIdentity.setImageName("group_icon_owner.png")
                        }

                        2 -> {
                            // 管理员
                            imgIdentity.visibility = View.VISIBLE
                            imgIdentity.setImageName("group_icon_manager.png")
                        }

                        else -> {
                            // 成员
                            imgIdentity.visibility = View.GONE
                        }
                    }
                }

                2 -> {
                    imgIdentity.visibility = View.GONE
                    imgSelect.visibility = View.VISIBLE
                    // A member counts as checked only while its imUserId is a key in the map.
                    if (map.containsKey(item.imUserId)) {
                        imgSelect.setImageName(
                            "check_box_sel.png",
                            Color.parseColor("#3D4CA1"),
                            ThemeManager.getInstance().currentTheme.themeColor
                        )
                    } else {
                        imgSelect.setImageName("check_box_nor.png")
                    }
                }
            }


        }
    }

    fun containsSelectContactsMapKey(bean: SGroupUserInfoBean): Boolean {
        return map.containsKey(bean.imUserId)
    }

    fun putSelectContactsMap(bean: SGroupUserInfoBean) {
        map[bean.imUserId] = bean
    }

    fun removeSelectContactsMap(bean: SGroupUserInfoBean) {
        map.remove(bean.imUserId)
    }
}
