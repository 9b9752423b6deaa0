/*
 * Lists Wi-Fi entries as rows with a check box, the network name as title and the BSSID as
 * subtitle; the check image reflects each item's selected flag.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.punch.ConnectedWifiInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class WifiListAdapter : BaseQuickAdapter<ConnectedWifiInfoBean, BaseViewHolder>(R.layout.item_wifi_list) {
    override fun convert(holder: BaseViewHolder, item: ConnectedWifiInfoBean) {
        val ivSelect = holder.getView<FastImageView>(R.id.ivSelect)
        // 选择状态
        if (item.selected == true) {
            ivSelect.setImageName("check_box_sel.png",
                Color.parseColor("#3D4CA1"),
                ThemeManager.getInstance().getCurrentTheme().themeColor
            )
        } else {
            ivSelect.setImageName("check_box_gray_nor.png")
        }
        holder.setText(R.id.tvTitle, item.name)
        holder.setText(R.id.tvSubtitle, item.bssid)
    }

}
