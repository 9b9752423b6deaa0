/*
 * Binds group users into rows that can be picked, keeping two maps keyed by imUserId: preMap holds
 * users already in the group, and map holds the current picks. The caller fills these maps and
 * sets searchKey through the public methods. convert reads them only when a row is bound, so none
 * of these methods redraws a row on its own. Each bind resolves the contact's alias and draws one
 * of three checkbox states.
 */
package com.android.steadywork.ui.adapter.voice

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.AdapterGroupAllUserBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import me.hgj.jetpackmvvm.ext.util.matcherSearchText

/**
 * Description: 选人的适配器
 */
class GroupAllUserAdapter :
    BaseQuickAdapter<SGroupUserInfoBean, BaseDataBindingHolder<AdapterGroupAllUserBinding>>(R.layout.adapter_group_all_user) {

    /**
     * Starts empty, and setSearchKey only stores the new key, so it shows up only in rows bound
     * after the call.
     */
    private var searchKey = ""

    //记录已经加群联系人Map，这类数据不能选择
    private val preMap = mutableMapOf<String, SGroupUserInfoBean>()

    //记录已选择联系人Map
    private val map = mutableMapOf<String, SGroupUserInfoBean>()

    /** Description : 根据传递对象可以判断map是否包含该key **/
    fun containsSelectContactsMapKey(bean: SGroupUserInfoBean): Boolean {
        // Only the selection map is checked; a user held only in preMap returns false here.
        return map.containsKey(bean.imUserId)
    }

    fun getPreMapSize() = preMap.size

    fun putPreMap(bean: SGroupUserInfoBean) {
        // A bean with an imUserId that is already present replaces the earlier entry, so the size
        // counts distinct ids.
        preMap[bean.imUserId] = bean
    }

    fun putSelectContactsMap(bean: SGroupUserInfoBean) {
        map[bean.imUserId] = bean
    }

    /** Description : 移除指定key的对象 **/
    fun removeSelectContactsMap(bean: SGroupUserInfoBean) {
        // Removing an id that is not present changes nothing.
        map.remove(bean.imUserId)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupAllUserBinding>,
        item: SGroupUserInfoBean
    ) {
        holder.dataBinding?.apply {
            imgHeader.setImageHeaderUrl(item.avatar)
            // Reset on every bind because holders are reused, and a previous row may have shown
            // the nickname line.
            llNikname.setVisibility(View.GONE)
            tvName.text =
                matcherSearchText(context.resources.getColor(R.color.color_EE3F3F, null), item.nickName, searchKey)
            // The contact is looked up by both imUserId and myTenantId. If it has a non-empty
            // alias, the alias replaces the name and the contact's nickName goes to the second
            // line; otherwise the bean's nickName set above stays.
            val infoBean = appViewModel.getContactUserInfo(item.imUserId, item.myTenantId)
            if (infoBean != null && !TextUtils.isEmpty(infoBean.userAlias)) {
                llNikname.setVisibility(View.VISIBLE)
                tvName.text = matcherSearchText(
                    context.resources.getColor(R.color.color_EE3F3F, null),
                    infoBean.userAlias,
                    searchKey
                )
                tvNikname.text = matcherSearchText(
                    context.resources.getColor(R.color.color_EE3F3F, null),
                    infoBean.nickName,
                    searchKey
                )
            }
            tvLeader.setVisibility(View.GONE)
            imgSelect.setVisibility(View.VISIBLE)
            // preMap is checked first, so a user present in both maps shows as already in the
            // group: a checked box at alpha 0.5.
            if (preMap.containsKey(item.imUserId)) {
                imgSelect.setImageName("check_box_sel.png", Color.parseColor("#3D4CA1"), ThemeManager.getInstance().getCurrentTheme().getThemeColor())
                imgSelect.alpha = 0.5f
            } else if (map.containsKey(item.imUserId)) {
                imgSelect.setImageName("check_box_sel.png", Color.parseColor("#3D4CA1"), ThemeManager.getInstance().getCurrentTheme().getThemeColor())
                imgSelect.alpha = 1f
            } else {
                imgSelect.setImageName("check_box_nor.png")
                // Alpha is set again here because a reused holder may still carry 0.5.
                imgSelect.alpha = 1f
            }
        }
    }

    fun setSearchKey(key: String) {
        searchKey = key
    }
}
