/*
 * Renders group members as a checklist for picking users to mute. selectMap holds picked users and
 * enableMap holds users drawn with a disabled box, both keyed by imUserId; in convert the
 * enableMap check takes precedence over selection. containsEnableMapKey lets a caller test a row
 * before toggling it through putSelectContactsMap or removeSelectContactsMap. None of the mutators
 * notify the adapter, so callers must refresh rows after changes. Names are highlighted against
 * the search key, and rows from a tenant other than myTenantId show an "@tenantName" label.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.AdapterAddGroupManagerBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import me.hgj.jetpackmvvm.ext.util.matcherSearchText
import java.util.LinkedHashMap

class AddMuteUserAdapter :
    BaseQuickAdapter<SGroupUserInfoBean, BaseDataBindingHolder<AdapterAddGroupManagerBinding>>(R.layout.adapter_add_group_manager) {

    /**
     * Compared with each item's tenantId to decide the company label; stays 0 until a caller sets
     * it.
     */
    var myTenantId = 0

    // 已选中的人
    private val selectMap: MutableMap<String,SGroupUserInfoBean> = LinkedHashMap()

    // 禁选的人
    private val enableMap: MutableMap<String,SGroupUserInfoBean> = LinkedHashMap()

    /**
     * Used only while binding; setSearchKey does not redraw, so the caller must refresh.
     */
    private var searchKey = ""

    /**
     * Lets a click handler skip users that are drawn disabled.
     */
    fun containsEnableMapKey(item: SGroupUserInfoBean):Boolean
    {
        return enableMap.containsKey(item.imUserId)
    }

    fun containsSelectContactsMapKey(item: SGroupUserInfoBean):Boolean
    {
        return selectMap.containsKey(item.imUserId)
    }

    fun putSelectContactsMap(item: SGroupUserInfoBean){
        selectMap[item.imUserId] = item
    }
    fun removeSelectContactsMap(item: SGroupUserInfoBean){
        selectMap.remove(item.imUserId)
    }

    /**
     * Clears and copies, so the adapter keeps its own entries independent of the caller's map.
     */
    fun setEnableMap(map: Map<String, SGroupUserInfoBean>)
    {
        enableMap.clear()
        enableMap.putAll(map)
    }

    fun setSearchKey(key:String)
    {
        searchKey = key
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<AdapterAddGroupManagerBinding>, item: SGroupUserInfoBean) {
        holder.dataBinding?.apply {
            imgHeader.setImageHeaderUrl(item.avatar)

            // Reset each bind since a recycled row may carry VISIBLE from another item; reopened
            // below only when the contact has a post name.
            llNikname.visibility = View.GONE
            val userAlias = ContactUtil.getUserAliasOrNickNameByImUserId(item.imUserId,item.nickName,item.myTenantId)
            // Falls back to nickName when the alias lookup gives an empty string; both paths
            // highlight matches of searchKey.
            if(userAlias.isEmpty())
            {
                tvName.text = matcherSearchText(context.resources.getColor(R.color.color_EE3F3F),
                    item.nickName, searchKey)
            }else{
                tvName.text = matcherSearchText(context.resources.getColor(R.color.color_EE3F3F),
                    userAlias, searchKey)
            }
            // A missing contact leaves the post line hidden.
            val contact = appViewModel.getContactUserInfo(item.imUserId,item.myTenantId)
            contact?.run {
                if(!TextUtils.isEmpty(contact.postName))
                {
                    llNikname.visibility = View.VISIBLE
                    tvNikname.text=contact.postName
                }
            }

            // A user in both enableMap and selectMap gets the disabled image, since this check
            // runs first.
            if(enableMap.containsKey(item.imUserId))
            {
                imgSelect.setImageName("check_box_dis.png",
                    Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().getCurrentTheme().themeColor
                )
            }else{
                if(selectMap.containsKey(item.imUserId))
                {
                    imgSelect.setImageName("check_box_sel.png",
                        Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().getCurrentTheme().themeColor)

                }else{
                    imgSelect.setImageName("check_box_nor.png")
                }
            }

            // Hidden before the check for recycled rows; shown only when the member's tenant
            // differs from myTenantId.
            tvCompany.visibility = View.GONE
            if(item.tenantId != myTenantId)
            {
                tvCompany.visibility = View.VISIBLE
                tvCompany.text="@${item.tenantName}"
            }


        }
    }
}
