/*
 * Binds one row of the logged-in device list. convert looks up the row's views by id, gives the
 * row a themed rounded background, and builds the platform label from osType. It then shows the
 * device name and sets the lock visuals from isLock. Nothing is cached between binds, so each bind
 * restyles the row completely.
 */
package com.android.steadywork.ui.adapter.pc

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.pc.PcInfoBean
import com.android.steadywork.databinding.ItemPcLoginListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.yz.fastimage.FastImageView

/**
 * PC登录列表适配器
 */
class PcLoginListAdapter :
        BaseQuickAdapter<PcInfoBean,
                BaseDataBindingHolder<ItemPcLoginListBinding>>(R.layout.item_pc_login_list) {

    override fun convert(holder: BaseDataBindingHolder<ItemPcLoginListBinding>, data: PcInfoBean) {
        val pcNameTv = holder.getView<TextView>(R.id.pcName)
        val itemLayout = holder.getView<RelativeLayout>(R.id.item)
        val deviceNameTv = holder.getView<TextView>(R.id.deviceModel)
        val lockIcon = holder.getView<FastImageView>(R.id.pcLockIcon)
        val lockImg = holder.getView<FastImageView>(R.id.lockImage)

        // The fill colour is read from ThemeManager on each bind, so rows bound after a theme
        // change get the new contentBgColor. The radius of 12 and the 1 dp white border stay
        // fixed.
        ShapeViewUtil.applySolid(
            view = itemLayout,
            fillColor = ThemeManager.getInstance().currentTheme.contentBgColor,
            cornerRadius = 12f,
            strokeColor = context.getColor(R.color.white),
            strokeWidthDp = 1f,
        )

        // Each known osType puts a platform name into pc_list_loginin; for example, 3 supplies
        // "Windows". Any other value leaves pcNameTv with whatever text it already had.
        when (data.osType) {
            //1:苹果手机
            1 -> {
                pcNameTv.text = context.getString(R.string.pc_list_loginin, "ios")
            }
            //2:安卓手机
            2 -> {
                pcNameTv.text = context.getString(R.string.pc_list_loginin, "Android")
            }
            //3:PC
            3 -> {
                pcNameTv.text = context.getString(R.string.pc_list_loginin, "Windows")
            }
            //4:mac
            4 -> {
                pcNameTv.text = context.getString(R.string.pc_list_loginin, "Mac")
            }
        }
        deviceNameTv.text = data.deviceName

        // A locked entry shows pcLockIcon, and an unlocked one sets it to GONE so it takes no
        // space. Both branches set the image and the icon, so a recycled row keeps nothing from
        // the previous entry.
        if (data.isLock) {
            lockImg.setImageName("pc_login_unlock.png")
            lockIcon.visibility = View.VISIBLE
        } else {
            lockImg.setImageName("pc_login_lock.png")
            lockIcon.visibility = View.GONE
        }
    }
}
