/*
 * Draws one busy-time column per BusyListBean, showing that user's busy periods for the selected
 * day in the current IANA zone. With four or fewer items, the screen width minus 60dp is shared
 * evenly, less 4dp per item; with more items, each column is a fixed 80dp. Changing the date or
 * the zone rebinds every column. A bean with userId 0 is drawn with no busy periods. Every other
 * bean is checked against the identities in appViewModel.userInfoMap to flag the current user.
 */
package com.android.steadywork.ui.adapter.calendar

import android.annotation.SuppressLint
import android.content.res.Resources

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.databinding.AdapterDragTimeBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

import java.util.Calendar

class DragTimeAdapter : BaseAdapter<BusyListBean, AdapterDragTimeBinding>(R.layout.adapter_drag_time) {

    // 默认当前时间
    var selectCalendar: Calendar = Calendar.getInstance()
    /**
     * This zone id is passed to every busy view until setTimeZoneIANA replaces it.
     */
    private var timeZoneIANA: String = "Asia/Shanghai"

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectDate(selectDateCalendar: Calendar) {
        selectCalendar = selectDateCalendar.clone() as Calendar
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTimeZoneIANA(iana: String){
        timeZoneIANA = iana
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseDataBindingHolder<AdapterDragTimeBinding>, item: BusyListBean) {
        holder.dataBinding?.let { binding ->
            if (itemCount <= 4) {
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels - DensityUtil.dp2px(context, 60)
                // Example: a 1080px screen at density 3 gives 1080 − 180 = 900. With 3 items, 900
                // − 3·12 = 864, which makes each column 864 / 3 = 288px.
                val itemWidth = (screenWidth - (itemCount * DensityUtil.dp2px(context, 4))) / itemCount
                val layoutParams = holder.itemView.layoutParams
                layoutParams.width = itemWidth
                holder.itemView.layoutParams = layoutParams
            }else{
                val layoutParams = holder.itemView.layoutParams
                layoutParams.width = DensityUtil.dp2px(context, 80 )
                holder.itemView.layoutParams = layoutParams
            }

            // A row with userId 0 gets an empty busy list and never gets the current-user flag.
            if (item.userId == 0L){
                binding.busyView.setBusyTimes(selectCalendar, arrayListOf(), timeZoneIANA)
            } else {
                binding.busyView.setBusyTimes(
                    selectCalendar,
                    item.userBusy,
                    timeZoneIANA,
                    isCurrentUser(
                        item.tenantId,
                        item.userId,
                        appViewModel.userInfoMap.value?.values?.map {
                            it.tenantId to it.userId
                        }.orEmpty()
                    )
                )
            }
        }
    }

    companion object {
        /**
         * True only for a nonzero userId whose exact (tenantId, userId) pair appears in the list.
         * The same userId under a different tenant does not match.
         */
        internal fun isCurrentUser(
            tenantId: Int,
            userId: Long,
            currentIdentities: Collection<Pair<Int, Long>>
        ): Boolean {
            return userId != 0L && (tenantId to userId) in currentIdentities
        }
    }

}
