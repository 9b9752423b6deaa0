/*
 * Binds each DeviceBean into a swipe-to-reveal row showing the device name, the login time and two
 * markers tied to the current device. A ViewBinderHelper keeps each row's open or closed state
 * keyed by position, and close() uses the same key to shut a row. Whenever a row finishes opening,
 * the listener set through setSwipeOpenListener is told. setSwipeOpenListener must be called
 * before rows open, or those opens are not reported.
 */
package com.android.steadywork.ui.adapter.me

import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.data.model.bean.me.DeviceBean
import com.android.steadywork.ui.fragment.me.DeviceManageFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper

class DeviceLoginAdapter : BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_login_device) {

    private var swipeOpenListener: DeviceManageFragment.SwipeOpenListener?=null
    /**
     * The helper stores open or closed state by string key, so it survives view recycling.
     */
    private val viewBinderHelper=ViewBinderHelper()


    /**
     * The key must match the one used in bind, which is the layout position as text.
     */
    fun close(position:Int){
        viewBinderHelper.closeLayout(position.toString())
    }


    fun  setSwipeOpenListener(listener: DeviceManageFragment.SwipeOpenListener){
        this.swipeOpenListener=listener
    }

    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        val swipeRevealLayout = holder.getView<SwipeRevealLayout>(R.id.swipeRevealLayout)
        /**
         * 保持打开状态
         */
        viewBinderHelper.bind(swipeRevealLayout, holder.layoutPosition.toString())


        // The listener is replaced on every bind because holders are reused. Only onOpened is
        // forwarded.
        swipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
            override fun onOpened(view: SwipeRevealLayout) {
                swipeOpenListener?.onOpen(view)
            }

            override fun onClosed(view: SwipeRevealLayout) {
            }
            override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {
            }

        })


        // With this set, opening one row makes the helper close any other open row.
        viewBinderHelper.setOpenOnlyOne(true)


        // Name priority is remark, then deviceName, then model. For example, a blank remark with
        // deviceName "Unknown" (compared case-insensitively) shows deviceModel instead.
        if (item.deviceNameRemark.isEmpty() && (item.deviceName.lowercase() == "unknown" || item.deviceName.isEmpty())) {
            holder.getView<TextView>(R.id.tvDeviceName).text = item.deviceModel
        } else if (item.deviceNameRemark.isEmpty()) {
            holder.getView<TextView>(R.id.tvDeviceName).text = item.deviceName
        } else {
            holder.getView<TextView>(R.id.tvDeviceName).text = item.deviceNameRemark
        }
        holder.getView<TextView>(R.id.tvLoginTime).text = item.loginDate.formatServerTimeToOther()
        // setGone(id, true) hides the view. The mark appears only on the current device's row, and
        // the logout button appears only on other devices' rows.
        holder.setGone(R.id.tvMark, App.myDeviceId!=item.deviceId)

        holder.setGone(R.id.tvLogoutThisDevice, App.myDeviceId==item.deviceId)



    }


}
