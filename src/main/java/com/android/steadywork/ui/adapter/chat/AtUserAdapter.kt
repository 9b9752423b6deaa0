/*
 * Lists group members for picking @-mention targets, optionally with multi-select check boxes.
 * Picks live in a map keyed by imUserId, and every mutator calls notifyDataSetChanged so all rows
 * redraw. Display names and nicknames are highlighted against the adapter's searchKey using a
 * color read from the theme when the adapter is built. Aliased users may show their nickname as a
 * second line, depending on the tenant's real-name mode and whether a search is active.
 */
package com.android.steadywork.ui.adapter.chat

import android.graphics.Color
import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.AdapterAtUserBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import me.hgj.jetpackmvvm.ext.util.matcherSearchText
import java.util.LinkedHashMap

class AtUserAdapter : BaseAdapter<SGroupUserInfoBean, AdapterAtUserBinding>(R.layout.adapter_at_user) {
    /*
     * 是否多选
     */
    private var multiMode = false

    var myTenantId = 0

    private val map: MutableMap<String, SGroupUserInfoBean> = LinkedHashMap()

    /**
     * The rgb start value is overwritten in init by the theme color, so highlights keep the theme
     * in force at construction, while check boxes read the theme on every bind.
     */
    private var highLightColor = Color.rgb(51, 112, 255)

    init {
        highLightColor = ThemeManager.getInstance().getCurrentTheme().themeColor
    }

    fun clearSelectContactsMap(){
        map.clear()
        notifyDataSetChanged()
    }

    fun containsSelectContactsMapKey(item: SGroupUserInfoBean): Boolean {
        return map.containsKey(item.imUserId)
    }

    /**
     * Returns the live backing map, not a copy, so the caller sees later picks and removals.
     */
    fun getMyMap(): Map<String, SGroupUserInfoBean> {
        return map
    }

    fun putSelectContactsMap(item: SGroupUserInfoBean) {
        map[item.imUserId] = item
        notifyDataSetChanged()
    }

    fun removeSelectContactsMap(item: SGroupUserInfoBean) {
        map.remove(item.imUserId)
        notifyDataSetChanged()
    }

    /**
     * Switching mode does not clear existing picks; it only shows or hides the check boxes.
     */
    fun setMode(multiMode: Boolean) {
        this.multiMode = multiMode
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseDataBindingHolder<AdapterAtUserBinding>, item: SGroupUserInfoBean) {
        holder.dataBinding?.apply {
            // In single mode the box is gone, though its image is still set from the selection
            // below.
            imgSelect.visibility = if (multiMode) View.VISIBLE else View.GONE

            imgHeader.setImageHeaderUrl(item.avatar)

            llNikname.visibility = View.GONE
            // getAtTarget receives whether a search is active, so the displayed target can differ
            // between searching and browsing.
            tvName.text = matcherSearchText(
                highLightColor,
                item.getAtTarget(searchKey.isNotEmpty()),
                searchKey
            )

            if (item.isSetAlias) {
                //真名制下仅在搜索时展示昵称
                if (!ContactUtil.isRealNameModel(myTenantId) || searchKey.isNotEmpty()) {
                    llNikname.visibility = View.VISIBLE
                    tvNikname.text = matcherSearchText(highLightColor, item.nickName, searchKey)
                }
            }

            // Both branches pass the same color arguments; only the image name changes with
            // selection.
            if (map.containsKey(item.imUserId)) {
                imgSelect.setImageName(
                    "check_box_sel.png", Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().getCurrentTheme().themeColor
                )
            } else {
                imgSelect.setImageName(
                    "check_box_nor.png", Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().getCurrentTheme().themeColor
                )
            }
        }
    }

}
