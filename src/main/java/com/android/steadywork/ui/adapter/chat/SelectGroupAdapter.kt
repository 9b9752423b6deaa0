/*
 * Lists groups as forward targets, with optional search highlighting and, in multiple-choice mode,
 * a checkbox. The caller keeps the selection map and searchKey up to date through the public
 * setters, and convert reads both on each bind. Those setters do not refresh rows, so a change
 * shows only on the next bind.
 */
package com.android.steadywork.ui.adapter.chat

import android.graphics.Color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.AdapterSelectGroupBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.util.matcherSearchText

/**
 * 描述　: 转发
 */
class SelectGroupAdapter(private val isMultiple: Boolean) :
    BaseQuickAdapter<SGroupInfoBean, BaseDataBindingHolder<AdapterSelectGroupBinding>>(
        R.layout.adapter_select_group) {

    /**
     * Empty means no search is active and names are drawn plain.
     */
    private var searchKey ="" //搜索关键字
    //选择的缓存
    private val map = mutableMapOf<String, ForwardUserBean>()

    fun putSelectMap(bean: ForwardUserBean) {
        map[bean.groupId] = bean
    }

    fun removeSelectMap(bean: ForwardUserBean) {
        map.remove(bean.groupId)
    }

    fun setSearchKey(key: String) {
        this.searchKey = key
    }

    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectGroupBinding>,
        item: SGroupInfoBean
    ) {
        holder.dataBinding?.run {
            imgHeader.setGroupInfo(item,4)
            // Skips matcherSearchText while no search is active, so the group name is drawn as-is.
            if (searchKey.isEmpty()) {
                tvName.text = item.groupName
            } else {
                tvName.text = matcherSearchText(
                    context.resources.getColor(R.color.color_EE3F3F),
                    item.groupName,
                    searchKey
                )
            }

            // isMultiple is fixed at construction; in single-choice mode the checkbox is hidden on
            // every row, and the map is never read.
            if (isMultiple) {
                imgSelect.isVisible = true
                if (map.containsKey(item.groupId)) {
                    imgSelect.setImageName(
                        "check_box_sel.png",
                        Color.parseColor("#3D4CA1"),
                        ThemeManager.getInstance().getCurrentTheme().themeColor
                    )
                } else {
                    imgSelect.setImageName("check_box_nor.png")
                }
            } else {
                imgSelect.isGone = true
            }
        }
    }

}
