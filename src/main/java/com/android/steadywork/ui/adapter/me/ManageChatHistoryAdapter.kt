/*
 * Lists chat histories with an avatar, a name and a formatted data size, and lets the user
 * multi-select rows. The selection is a set of adapter positions changed by selectAll, unselectAll
 * and setClickPosition, each of which triggers a rebind. convert reads that set to draw a themed
 * filled background with the check icon, or a transparent outlined one without it. Callers get the
 * live set through selectSetList. Avatar and title are chosen by groupType; some types look up
 * group info through SGroupManager and fall back to default images when none is found.
 */
package com.android.steadywork.ui.adapter.me

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.DataCleanManager
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.ChatHistoryBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.ItemChatHistoryClearBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class ManageChatHistoryAdapter :
    BaseQuickAdapter<ChatHistoryBean, BaseDataBindingHolder<ItemChatHistoryClearBinding>>(R.layout.item_chat_history_clear) {

    /**
     * Holds positions, not items; because it is a set, selectAll adding an index that is already
     * present changes nothing.
     */
    private var multiSelectedList = mutableSetOf<Int>()

    /**
     * 全选
     */
    fun selectAll() {
        // Adds every index from 0 to size-1, so 5 items give {0,1,2,3,4}; the whole list is
        // redrawn because any row may change.
        for (index in 0 until data.size) {
            multiSelectedList.add(index)
        }
        notifyDataSetChanged()
    }

    /**
     * 取消全选
     */
    fun unselectAll() {
        multiSelectedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Toggles one position: clicking 2 while the set is {2,5} leaves {5}, and only that row is
     * rebound.
     */
    fun setClickPosition(position: Int) {

        if (multiSelectedList.contains(position)) {
            multiSelectedList.remove(position)
        } else {
            multiSelectedList.add(position)
        }
        notifyItemChanged(position)
    }


    /**
     * Returns the same mutable set the adapter draws from, so a caller's edits show on the next
     * rebind.
     */
    val selectSetList get() = multiSelectedList

    override fun convert(
        holder: BaseDataBindingHolder<ItemChatHistoryClearBinding>,
        item: ChatHistoryBean
    ) {
        val themeView = holder.getView<View>(R.id.bgView)

        //选中效果
        if (multiSelectedList.contains(holder.adapterPosition)) {
            holder.dataBinding?.run {
                ShapeViewUtil.applySolid(
                    themeView, ThemeManager.getInstance().getCurrentTheme().primaryColor, 99f
                )

                holder.setGone(R.id.ivSelect, false)
            }
        } else {
            //非选中效果
            holder.dataBinding?.run {

                ShapeViewUtil.applySolid(
                    themeView, context.getColor(R.color.transparent),
                    99f, context.getColor(R.color.check_nor), 1f, 0f
                )
                holder.setGone(R.id.ivSelect, true)
            }

        }

        holder.dataBinding?.run {
            tvNickName.text = item.nickName

            // Only groupTypes 0, 1, 7, 8, 11 and 6 set the avatar here; for 11 and 6 the title
            // taken from nickName above may be replaced.
            if (item.groupType == 0) {
                // 是否是人
                imgHeader.setImageHeaderUrl(item.avatarUrl)
            } else if (item.groupType == 1) {
                //群组
                //获取群组头像
                val sGroupInfoBean = SGroupManager.getGroupInfo(
                    item.groupId, item.myTenantId, 42
                )
                // The elvis branch runs only when getGroupInfo returns null, and then shows the
                // bundled default group avatar instead.
                sGroupInfoBean?.run {

                    imgHeader.setGroupInfo(sGroupInfoBean)
                } ?: run {
                    imgHeader.setImageName("group_default_avatar.png")
                }
            } else if (item.groupType == 7) {
                //公众号
                imgHeader.setChannelImageHeaderUrl(item.avatarUrl)

            } else if (item.groupType == 8) {
                //应用机器人
                val sGroupInfoBean =
                    SGroupManager.getGroupInfo(item.groupId, item.myTenantId, 43)
                sGroupInfoBean?.run {
                    // 显示应用图标
                    imgHeader.setImageName(sGroupInfoBean.applicationIcon)
                } ?: run {
                    imgHeader.setImageName("group_default_avatar.png")
                }


            } else if (item.groupType == 11) {
                //文件助手
                appViewModel.getPersonFileAssistantGroup()?.run {

                    tvNickName.text = groupName

                    imgHeader.setImageHeaderUrl(groupAvatar)
                } ?: run {
                    tvNickName.setText(R.string.file_transfer_assistant)
                    imgHeader.setImageName("default_avatar.png")
                }
            } else if (item.groupType == 6) {
                //客服
                var sGroupInfoBean =
                    SGroupManager.getGroupInfo(item.groupId, item.myTenantId, 49)

                sGroupInfoBean?.let {

                    // A customerServiceUserType of 1 shows the service's own name and avatar; any
                    // other value shows the group's. With no group info, the row keeps nickName
                    // and loads avatarUrl through the customer-service avatar setter.
                    if (it.customerService.customerServiceUserType == 1) {

                        // 显示客服名称和头像
                        tvNickName.text = it.customerService.customerName
                        imgHeader.setImageHeaderUrl(it.customerService.avatar)

                    } else {
                        // 显示群名称和头像
                        tvNickName.text = it.groupName
                        imgHeader.setImageHeaderUrl(it.groupAvatar)

                    }
                } ?: run {
                    tvNickName.text = item.nickName
                    imgHeader.setCustomerServiceImageHeaderUrl(item.avatarUrl)
                }
            }

            // The raw chatDataSize is turned into display text by DataCleanManager.getUnit.
            tvDataSize.text = DataCleanManager.getUnit(item.chatDataSize)
        }

    }
}
