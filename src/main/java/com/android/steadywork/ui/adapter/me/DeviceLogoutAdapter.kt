/*
 * Binds each DeviceBean into a swipe-to-reveal row inside cards grouped by login state. Each group
 * has a title header and rounded outer corners. Grouping looks only at neighboring items, so rows
 * with the same loginState must be adjacent to form one card. Open or closed swipe state is kept
 * by the ViewBinderHelper, keyed by position. Whenever a row finishes opening, the registered
 * SwipeOpenListener is notified.
 */
package com.android.steadywork.ui.adapter.me

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.data.model.bean.me.DeviceBean
import com.android.steadywork.databinding.ItemLogoutDeviceBinding
import com.android.steadywork.ui.fragment.me.DeviceManageFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import me.hgj.jetpackmvvm.ext.util.dp2px

class DeviceLogoutAdapter : BaseQuickAdapter<DeviceBean, BaseDataBindingHolder<ItemLogoutDeviceBinding>>(R.layout.item_logout_device) {

    private var swipeOpenListener: DeviceManageFragment.SwipeOpenListener? = null
    private val viewBinderHelper = ViewBinderHelper()
    /**
     * A single dp radius is used for every rounded corner.
     */
    private val cornerRadiusDp = 12

    /**
     * A row is first when its predecessor has a different loginState, and last when its successor
     * does. For example, states [1,1,0] give row 0 the first style, row 1 the last style and row 2
     * both. Single rows get all four radii and borders. First rows keep only the first two radii
     * and drop the fourth border side. Last rows keep the last two radii and drop the second side.
     * Middle rows get no radii and draw a bottom line.
     */
    private fun applyGroupedCardStyle(
        view: UniversalIconTextItemView,
        position: Int,
        item: DeviceBean
    ) {
        // The short-circuit prevents getItem(-1) on row 0, and the lastIndex check on the next
        // line does the same for the final row.
        val first = position == 0 || getItem(position - 1).loginState != item.loginState
        val last = position == data.lastIndex || getItem(position + 1).loginState != item.loginState
        when {
            first && last -> {
                view.setCornerRadiusDp(cornerRadiusDp, cornerRadiusDp, cornerRadiusDp, cornerRadiusDp)
                view.setBorderSides(true, true, true, true)
                view.setBottomLineVisible(false)
            }
            first -> {
                view.setCornerRadiusDp(cornerRadiusDp, cornerRadiusDp, 0, 0)
                view.setBorderSides(true, true, true, false)
                view.setBottomLineVisible(true)
            }
            last -> {
                view.setCornerRadiusDp(0, 0, cornerRadiusDp, cornerRadiusDp)
                view.setBorderSides(true, false, true, true)
                view.setBottomLineVisible(false)
            }
            else -> {
                view.setCornerRadiusDp(0, 0, 0, 0)
                view.setBorderSides(true, false, true, false)
                view.setBottomLineVisible(true)
            }
        }
    }


    /**
     * Uses the same position-string key that convert passes to bind.
     */
    fun close(position: Int) {
        viewBinderHelper.closeLayout(position.toString())
    }


    fun  setSwipeOpenListener(listener: DeviceManageFragment.SwipeOpenListener){
        this.swipeOpenListener=listener
    }

    override fun convert(holder: BaseDataBindingHolder<ItemLogoutDeviceBinding>, item: DeviceBean) {
        val position = holder.bindingAdapterPosition
        // -1 means the holder has no adapter position, so binding is skipped and the view keeps
        // its previous contents.
        if (position == -1) {
            return
        }
        val swipeRevealLayout = holder.getView<SwipeRevealLayout>(R.id.swipeRevealLayout)
        val titleTextView = holder.getView<TextView>(R.id.titleText)
        val clMain = holder.getView<UniversalIconTextItemView>(R.id.clMain)

        // loginState 1 gets the logged-in title, and every other value gets the logged-out title.
        if (item.loginState == 1){
            titleTextView.text = context.getString(R.string.logged_in_device)
        }else{
            titleTextView.text = context.getString(R.string.logouted_device)
        }
        // The title appears on row 0 and wherever loginState changes from the previous row, giving
        // one header per group.
        if (position == 0) {
            titleTextView.visibility = View.VISIBLE
        } else if (item.loginState != getItem(position - 1).loginState) {
            titleTextView.visibility = View.VISIBLE
        } else {
            titleTextView.visibility = View.GONE
        }

        // 动态设置 topMargin
        val layoutParams = titleTextView.layoutParams as ConstraintLayout.LayoutParams
        // Headers after the first get a 16dp gap above them, and the first header sits flush at
        // the top.
        layoutParams.topMargin =
            if (titleTextView.visibility == View.VISIBLE && position > 0) {
                dp2px(context, 16)
            } else {
                0
            }
        titleTextView.layoutParams = layoutParams
        applyGroupedCardStyle(clMain, position, item)


        viewBinderHelper.bind(holder.getView<SwipeRevealLayout>(R.id.swipeRevealLayout), holder.layoutPosition.toString())

        swipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
            override fun onOpened(view: SwipeRevealLayout) {
                swipeOpenListener?.onOpen(view)
            }

            override fun onClosed(view: SwipeRevealLayout) {
            }
            override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {
            }

        })


        viewBinderHelper.setOpenOnlyOne(true)


        // Same priority as the login list: remark, then deviceName, then model when the name is
        // empty or "unknown" in any case.
        val deviceTitle = when {
            item.deviceNameRemark.isNotEmpty() -> item.deviceNameRemark
            item.deviceName.lowercase() == "unknown" || item.deviceName.isEmpty() -> item.deviceModel
            else -> item.deviceName
        }
        clMain.setText(deviceTitle)
        clMain.setSubText(item.loginDate.formatServerTimeToOther())
        clMain.setRightText(if (App.myDeviceId == item.deviceId) context.getString(R.string.current_device) else "")
        // For logged-in devices the logout button is hidden only on the current device. For
        // logged-out devices it is always hidden.
        if (item.loginState == 1) {
            holder.setGone(R.id.tvLogoutThisDevice, App.myDeviceId == item.deviceId)
        } else {
            holder.setGone(R.id.tvLogoutThisDevice, true)
        }



    }


}
