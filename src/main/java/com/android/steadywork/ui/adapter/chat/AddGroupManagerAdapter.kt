/*
 * Renders group members as a checklist for picking managers. Two maps keyed by imUserId hold the
 * state: map for picked users and muteMap for users drawn with a disabled box, and in convert the
 * disabled check takes precedence. Callers toggle picks through putSelectContactsMap and
 * removeSelectContactsMap and must refresh the rows themselves, as neither these nor setSearchKey
 * notify the adapter. Names are highlighted against the current search key, and rows whose
 * tenantId differs from myTenantId get an "@tenantName" label.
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

class AddGroupManagerAdapter :
    BaseQuickAdapter<SGroupUserInfoBean, BaseDataBindingHolder<AdapterAddGroupManagerBinding>>(R.layout.adapter_add_group_manager) {

    /**
     * Compared with each item's tenantId; any row from another tenant shows the company label,
     * starting from the default 0 until set.
     */
    var myTenantId = 0

    // 已选中的人
    private val map: MutableMap<String,SGroupUserInfoBean> = LinkedHashMap()

    // 禁选的人
    private val muteMap: MutableMap<String,SGroupUserInfoBean> = LinkedHashMap()

    /**
     * Read only during binding, so a new key shows after the caller refreshes the list.
     */
    private var searchKey = ""

    fun containsSelectContactsMapKey(item: SGroupUserInfoBean):Boolean
    {
        return map.containsKey(item.imUserId)
    }

    fun putSelectContactsMap(item: SGroupUserInfoBean){
        map[item.imUserId] = item
    }
    fun removeSelectContactsMap(item: SGroupUserInfoBean){
        map.remove(item.imUserId)
    }

    /**
     * Copies entries into the adapter's own map, so later changes to the caller's map have no
     * effect here.
     */
    fun setMuteMap(map: Map<String, SGroupUserInfoBean>)
    {
        muteMap.clear()
        muteMap.putAll(map)
    }

    fun setSearchKey(key:String)
    {
        searchKey = key
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<AdapterAddGroupManagerBinding>, item: SGroupUserInfoBean) {
        holder.dataBinding?.apply {
            imgHeader.setImageHeaderUrl(item.avatar)

            // Reset on every bind because a recycled row may still be visible from its previous
            // item; it is shown again only when a post name exists.
            llNikname.visibility = View.GONE
            val userAlias = ContactUtil.getUserAliasOrNickNameByImUserId(item.imUserId,item.nickName,item.myTenantId)
            // An empty alias lookup falls back to the raw nickName; either way the text is
            // highlighted against searchKey.
            if(userAlias.isEmpty())
            {
                tvName.text = matcherSearchText(context.resources.getColor(R.color.color_EE3F3F),
                    item.nickName, searchKey)
            }else{
                tvName.text = matcherSearchText(context.resources.getColor(R.color.color_EE3F3F),
                    userAlias, searchKey)
            }
            val contact = appViewModel.getContactUserInfo(item.imUserId,item.myTenantId)
            contact?.run {
                if(!TextUtils.isEmpty(contact.postName))
                {
                    llNikname.visibility = View.VISIBLE
                    tvNikname.text=contact.postName
                }
            }

            // Order matters: a user present in both maps is drawn disabled, not selected.
            if(muteMap.containsKey(item.imUserId))
            {
                imgSelect.setImageName("check_box_dis.png",
                    Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().getCurrentTheme().themeColor
                )
            }else{
                if(map.containsKey(item.imUserId))
                {
                    imgSelect.setImageName("check_box_sel.png",
                        Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().getCurrentTheme().themeColor)

                }else{
                    imgSelect.setImageName("check_box_nor.png")
                }
            }

            // Hidden first for the same recycling reason, then shown only for members of another
            // tenant.
            tvCompany.visibility = View.GONE
            if(item.tenantId != myTenantId)
            {
                tvCompany.visibility = View.VISIBLE
                tvCompany.text="@${item.tenantName}"
            }


        }
    }
}
