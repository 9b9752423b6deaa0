/*
 * Lists friend requests in two groups, within three days and older, by comparing each request's
 * creationDate with the current time. getGroupName gives the group label for a row. isGroupHeader
 * marks the row where the first older request follows a recent one, so a list sorted newest first
 * gets one header per group. Both return neutral values for out-of-range indexes. convert draws
 * the sender, the optional message and a status label whose wording depends on whether applyUserId
 * differs from userId.
 */
package com.android.steadywork.ui.adapter.friend

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.app.ext.getStringToLong
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.enums.FriendRequestStatusType
import com.android.steadywork.databinding.AdapterFriendApplicationBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class FriendsApplicationAdapter :
    BaseQuickAdapter<FriendRequestBean, BaseDataBindingHolder<AdapterFriendApplicationBinding>>(
        R.layout.adapter_friend_application
    ) {


    //三天的毫秒数
    private val threeDays: Int = 1000 * 60 * 60 * 24 * 3

    /**
     * 返回index对应的组名
     */
    fun getGroupName(index: Int): String {
        if (data.isEmpty()) {
            return ""
        }

        if (index >= data.size) {
            return ""
        }

        val createTime = data[index].creationDate
        val time = createTime.getStringToLong("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        // Example: a request created four days ago is 345,600,000 ms old, which is above the
        // limit, so it gets the three_days_ago label.
        return if (System.currentTimeMillis() - time > threeDays) {
            context.getString(R.string.three_days_ago)
        } else {
            context.getString(R.string.last_three_days)
        }
    }

    /**
     * 判断是该position是否是头（如果上一个和下一个分组名称一致，不是头）
     */
    fun isGroupHeader(index: Int): Boolean {

        if (index >= data.size) {
            return false
        }

        if (index == 0) {
            return true
        }

        val preCreateTime = data[index - 1].creationDate
        val preTime = preCreateTime.getStringToLong("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        val createTime = data[index].creationDate
        val nowTime = createTime.getStringToLong("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        val currentTimeMillis = System.currentTimeMillis()

        // True only at the group boundary. With the previous row one day old and this row five
        // days old, the result is true. With both rows one day old, it is false.
        return (currentTimeMillis - preTime) <= threeDays && (currentTimeMillis - nowTime > threeDays)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterFriendApplicationBinding>,
        item: FriendRequestBean
    ) {
        holder.dataBinding ?: return
        holder.dataBinding!!.apply {
            imgHeader.setImageHeaderUrl(item.avatar)
            tvName.text = item.nickName

            if (item.message.isEmpty()){
                tvRemark.visibility = View.GONE
            }else{
                tvRemark.visibility = View.VISIBLE
                tvRemark.text = item.message
            }


            // Both views start hidden on every bind, so nothing carries over from a recycled row
            // before showTagView receives tagView.
            viewSpot.visibility = View.GONE
            tagView.visibility = View.GONE

            SelectUserUtils.showTagView(
                item.myTenantId,
                true,
                tagView,
                null,
                false
            )
            // For statuses other than FriendRequest and Friend, tvStatus is left as it was,
            // including any text from a previous binding.
            if (item.status == FriendRequestStatusType.FriendRequest.type) { //等待验证
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_FFFFFF
                    )
                )
                // When applyUserId differs from userId, the row shows pending_verification on a
                // fixed drawable. Otherwise it shows verification on a solid fill in the current
                // theme colour with radius 8.
                if (item.applyUserId != item.userId) {
                    tvStatus.text = context.getString(R.string.pending_verification)
                    tvStatus.setBackgroundResource(R.drawable.bg_ff8021_8)
                } else {
                    tvStatus.text = context.getString(R.string.verification)
                    ShapeViewUtil.applySolid(
                        tvStatus,
                        ThemeManager.getInstance().getCurrentTheme().getThemeColor(),
                        8f
                    )
                }
            } else if (item.status == FriendRequestStatusType.Friend.type) { //已添加,已通过
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_2D2D2D
                    )
                )
                // The background is cleared because a recycled row may still carry the
                // FriendRequest background.
                tvStatus.background = null
                if (item.applyUserId != item.userId) {
                    tvStatus.text = context.getString(R.string.added)
                } else {
                    tvStatus.text = context.getString(R.string.Approved)
                }
            }
        }

    }

}
