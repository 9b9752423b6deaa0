/*
 * Binds conversations to rows of a forward-target picker, each showing an avatar, a name, optional
 * tenant tags and, in multi-select mode, a checkbox. Contact and group details are found by trying
 * each id in tenantIds in order and taking the first hit. Selection is kept in selectItem as
 * "groupId_tenantId" strings. convert marks a row checked when its key is present and disables the
 * other boxes once maxSelectCount keys are held. The select and remove methods redraw only the row
 * at the position the caller passes.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.AdapterForwardBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.im.imsdk.conversation.Conversation
import app.theme.ThemeManager

class ForwardAdapter :
    BaseQuickAdapter<Conversation, BaseDataBindingHolder<AdapterForwardBinding>>(
        R.layout.adapter_forward
    ) {

    // 用于查询联系人和群信息的租户ID列表
    private var tenantIds:MutableList<Int> = mutableListOf()

    /**
     * Read in convert to show or hide the checkbox and to decide whether the cap disables
     * unchecked boxes.
     */
    private var isMultiple = false
    private val selectItem = ArrayList<String>()
    /**
     * Reported to callers through getMaxSelectCount; within this class it only changes how convert
     * draws unchecked boxes.
     */
    private val maxSelectCount = 9

    /**
     * Setting it redraws every row so the checkbox shows or hides.
     */
    var multiple: Boolean
        get() = isMultiple
        set(multiple) {
            isMultiple = multiple
            notifyDataSetChanged()
        }

    /**
     * convert builds keys as groupID_tenantId, so leadId must carry the conversation's tenant id
     * for the row to appear checked; for example, ("g1", 3) gives "g1_3". A key that is already
     * present returns without a redraw, and no cap is checked here.
     */
    fun setSelectItem(groupId: String, leadId: Int, position: Int) {
        val value = groupId + "_" + leadId
        if (selectItem.contains(value)) {
            return
        }
        selectItem.add(value)
        // Only this row is redrawn; other rows see the new count, and any change to their disabled
        // state, when they are next bound.
        notifyItemChanged(position)
    }

    /**
     * Removing an absent key changes nothing but still redraws the row.
     */
    fun removeSelectItem(groupId: String, leadId: Int, position: Int) {
        val value = groupId + "_" + leadId
        selectItem.remove(value)
        notifyItemChanged(position)
    }

    /**
     * Clears every key and redraws all rows, which also re-enables boxes the cap had disabled.
     */
    fun clearSelectItem() {
        selectItem.clear()
        notifyDataSetChanged()
    }

    fun getMaxSelectCount(): Int {
        return maxSelectCount
    }

    /**
     * Keeps the caller's list itself, so later changes to it affect lookups, and its order decides
     * which tenant wins.
     */
    fun setTenantIds(tenantIds: MutableList<Int>){
        this.tenantIds = tenantIds
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterForwardBinding>,
        item: Conversation
    ) {
        val binding = holder.dataBinding
        if (binding != null) {
            // Tags are hidden and the name width is reset on every bind, so a recycled row starts
            // clean; only some branches below show tags again.
            binding.tagView.visibility = View.GONE
            binding.viewExternal.visibility = View.GONE
            val params = binding.tvName.layoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.tvName.layoutParams = params
            if (item.groupType == 0) {
                //单聊
                //查询好友
                var bean: ContactUserBean? = null
                // The first tenant that knows the contact wins; if tenantIds is empty, the row
                // falls through to the blank branch below.
                for (tenantId in tenantIds) {
                    val contactUserInfo = appViewModel.getContactUserInfo(item.leadId, tenantId)
                    if (contactUserInfo != null) {
                        bean = contactUserInfo
                        break
                    }
                }
                bean?.let {
                    binding.imgHeader.setImageHeaderUrl(
                        it.avatar,
                        context.resources.getInteger(R.integer.avatar_radius)
                    )
                    // Without an alias, the nickname is the name. With one, the alias is the name
                    // and a second line shows the nickname after the steady_nick_name prefix.
                    if (TextUtils.isEmpty(it.userAlias)) {
                        binding.tvNickname.visibility = View.GONE
                        binding.tvName.text = it.nickName
                    } else {
                        binding.tvNickname.visibility = View.VISIBLE
                        binding.tvName.text = "${it.userAlias}"
                        binding.tvNickname.text = context.getString(R.string.steady_nick_name) + it.nickName

                    }

                    //显示租户标签
                    SelectUserUtils.showTagView(
                        item.tenantId,
                        it.isExternalFriend(),
                        binding.tagView,
                        binding.viewExternal
                    )

                } ?: run {
                    // When no tenant has the contact, the row gets an empty avatar url and blank
                    // name lines.
                    binding.imgHeader.setImageHeaderUrl(
                        "",
                        context.resources.getInteger(R.integer.avatar_radius)
                    )
                    binding.tvNickname.visibility = View.GONE
                    binding.tvName.text = ""
                    binding.tvNickname.text = ""
                }

            } else {
                //群组
                if (item.groupType != 11) {
                    var bean: SGroupInfoBean? = null
                    for (tenantId in tenantIds) {
                        val groupInfo = SGroupManager.getGroupInfo(item.groupID, tenantId, 29)
                        if (groupInfo != null) {
                            bean = groupInfo
                            break
                        }
                    }
                    bean?.let {
                        // Types 11 and 6 get no tag, so the tag views stay hidden from the reset
                        // above.
                        if (it.groupType == 11 || it.groupType==6) {
                        } else {
                            //显示租户标签
                            SelectUserUtils.showTagView(
                                item.tenantId,
                                it.isExternalGroup,
                                binding.tagView,
                                binding.viewExternal
                            )
                        }

                        //头像
                        binding.imgHeader.setGroupInfo(
                            it,  context.resources.getInteger(R.integer.avatar_radius)
                        )
                    } ?: run {
                        // Without group info, the avatar falls back to the conversation's
                        // groupFaceUrl.
                        binding.imgHeader.setGroupImageHeaderUrl(
                            item.groupFaceUrl,
                            context.resources.getInteger(R.integer.avatar_radius)
                        )
                    }
                    binding.tvNickname.visibility = View.GONE
                    // A conversation not typed 11 can still resolve to group info of type 11; that
                    // row is then named as the file transfer assistant instead of by its group
                    // name.
                    if (bean?.groupType == 11) {
                        //文件传输助手
                        binding.tvName.text = appViewModel.personFileAssistantGroup?.groupName ?: context.getString(R.string.file_transfer_assistant)
                    } else {
                        val groupName = item.groupName ?: ""
                        binding.tvName.text = groupName
                    }
                } else {
                    // The assistant's own conversation is looked up only under its own tenantId,
                    // not across tenantIds; a missing or blank groupAvatar falls back to
                    // groupFaceUrl.
                    val bean = SGroupManager.getGroupInfo(item.groupID, item.tenantId, 29)
                    //文件传输助手
                    binding.imgHeader.setImageHeaderUrl(
                        bean?.groupAvatar?.ifBlank { item.groupFaceUrl }
                            ?: item.groupFaceUrl,
                        11,
                        context.resources.getInteger(R.integer.avatar_radius)
                    )
                    binding.tvNickname.visibility = View.GONE
                    binding.tvName.text =
                        appViewModel.personFileAssistantGroup?.groupName ?: context.getString(R.string.file_transfer_assistant)
                }
            }

            if (isMultiple) {
                binding.imgSelect.visibility = View.VISIBLE
            } else {
                binding.imgSelect.visibility = View.GONE
            }
            val value = item.groupID + "_" + item.tenantId
            val isSelect = selectItem.contains(value)
            // The cap counts as reached at 9 or more keys.
            val isMax = selectItem.size >= getMaxSelectCount()
            // Checked boxes stay enabled even at the cap, so they can still be unchecked.
            if (isSelect) {
                binding.imgSelect.setImageName(
                    "check_box_sel.png",
                    Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().currentTheme.themeColor
                )
                binding.imgSelect.isEnabled = true
            } else {
                // Unchecked boxes are disabled only in multi-select mode and only once the cap is
                // reached.
                if (isMultiple && isMax) {
                    binding.imgSelect.setImageName("check_box_disable.png")
                    binding.imgSelect.isEnabled = false
                } else {
                    binding.imgSelect.setImageName("check_box_nor.png")
                    binding.imgSelect.isEnabled = true
                }
            }
        }
    }

}
