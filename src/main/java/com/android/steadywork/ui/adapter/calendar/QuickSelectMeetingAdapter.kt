/*
 * Shows idle meeting rooms as a multi-select list. The adapter keeps the selected room ids in an
 * insertion-ordered set. Each selection method changes the set and then redraws every row, and
 * convert reads the set to draw each row's check state. getSelectedRooms maps the ids back to
 * rooms in list order, so a selected id whose room is not in the current data is kept but not
 * returned.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.CircleCheckView
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.enums.MeetingRoomDeviceType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class QuickSelectMeetingAdapter :
    BaseQuickAdapter<MeetingRoomIdleResp, BaseViewHolder>(R.layout.item_quick_select_meeting) {
    /**
     * Selection is held by room id rather than by row position, so it survives changes to the
     * order of the data. Adding an id twice has no effect.
     */
    private val selectedRoomIds: LinkedHashSet<Int> = linkedSetOf()

    /**
     * Returns the new state of the room: true when it was just added and false when it was just
     * removed.
     */
    fun toggleSelection(roomId: Int): Boolean {
        val selected: Boolean
        if (selectedRoomIds.contains(roomId)) {
            selectedRoomIds.remove(roomId)
            selected = false
        } else {
            selectedRoomIds.add(roomId)
            selected = true
        }
        notifyDataSetChanged()
        return selected
    }

    /**
     * Replaces the whole selection, and duplicate ids in the input collapse to one.
     */
    fun setSelectedRoomIds(roomIds: Collection<Int>) {
        selectedRoomIds.clear()
        selectedRoomIds.addAll(roomIds)
        notifyDataSetChanged()
    }

    fun clearSelection() {
        // Returning early skips a full redraw when nothing is selected.
        if (selectedRoomIds.isEmpty()) {
            return
        }
        selectedRoomIds.clear()
        notifyDataSetChanged()
    }

    fun getSelectedRooms(): ArrayList<MeetingRoomIdleResp> {
        // The result follows the order of data, not the order of selection.
        return ArrayList(data.filter { selectedRoomIds.contains(it.roomId) })
    }

    override fun convert(holder: BaseViewHolder, item: MeetingRoomIdleResp) {
        val tvCompany = holder.getView<TagView>(R.id.tvMeetingCompany)
        // The room's own tenant name is preferred, and TenantUtil is asked only when that name is
        // blank. If both are empty, the tag is hidden.
        val tenantName = item.meetingRoomTenantName.ifBlank {
            TenantUtil.getTenantNameById(item.tenantId, true)
        }
        tvCompany.visibility = if (tenantName.isNotEmpty()) View.VISIBLE else View.GONE
        if (tenantName.isNotEmpty()) {
            tvCompany.setTagText(tenantName)
            // Rooms from another tenant get a fixed grey tag instead of their tenant color.
            tvCompany.setTagColor(
                if (item.isMyTenant()) {
                    TenantUtil.getColorByTenantId(item.tenantId)
                } else {
                    "#99A1AF"
                }
            )
        }

        holder.setText(R.id.tv_item_meeting_name, item.name)
        holder.setText(
            R.id.tv_device,
            MeetingRoomDeviceType.formatDevicesDisplay(holder.itemView.context, item.devices)
        )
        holder.setText(R.id.tv_number, item.limitPersons.toString())

        val isSelected = selectedRoomIds.contains(item.roomId)
        val ivSelect = holder.getView<CircleCheckView>(R.id.ivSelect)
        if (isSelected) {
            // The check colors are read from the current theme on each bind, so a theme change
            // shows up on the next redraw.
            val themeColor = ThemeManager.getInstance().getCurrentTheme().themeColor
            ivSelect.setCheckedFillColor(themeColor)
            ivSelect.setCheckedStrokeColor(themeColor)
            ivSelect.isChecked = true
        } else {
            ivSelect.isChecked = false
        }

        val divider = holder.getView<View>(R.id.viewDivider)
        // Every row except the last shows a divider, based on the holder's layout position.
        val shouldShowDivider = holder.layoutPosition != data.lastIndex
        divider.visibility = if (shouldShowDivider) View.VISIBLE else View.GONE
    }
}
