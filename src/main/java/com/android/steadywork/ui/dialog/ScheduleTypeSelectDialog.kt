/*
 * Shows the caller's schedule types in a transparent bottom sheet whose list area has a fixed
 * height. Selection is single-choice and is kept in the isNewScheduleSelect flag on the items of
 * the list passed in.
 */
package com.android.steadywork.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.databinding.DialogScheduleTypeSelectBinding
import com.android.steadywork.ui.adapter.calendar.ScheduleTypeSelectDialogAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yz.fastimage.FastImageView

/**
 * Bottom sheet listing schedule types. Tapping a row flags it in the shared list, passes its type,
 * id and tenantId to listener, then closes. The defaults give the no-argument constructor that the
 * fragment manager recreates it with (after a rotation, say); that sheet has no list and no listener.
 */
class ScheduleTypeSelectDialog(private val list: MutableList<CalendarFestivalTypeModelListBaseResp> = mutableListOf(), private val listener: (type: Int, id: Int, tenantId: Int) -> Unit = { _, _, _ -> }) : BottomSheetDialogFragment() {


    // A transparent window background leaves only the layout's own drawable visible.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)// 禁用系统背景
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogScheduleTypeSelectBinding.inflate(inflater, container, false).root
    }

    // The bottom sheet's container exists by onStart. Here its default background is cleared and
    // its height is set to follow its content.
    override fun onStart() {
        super.onStart()
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { it.layoutParams.height = WRAP_CONTENT }
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The click handler below changes flags on this same list and then calls
        // notifyDataSetChanged so the rows redraw.
        val adapter = ScheduleTypeSelectDialogAdapter()
        adapter.setList(list)
        val rvScheduleTypes = view.findViewById<RecyclerView>(R.id.rv_schedule_type)
        rvScheduleTypes.layoutManager = LinearLayoutManager(rvScheduleTypes.context)
        rvScheduleTypes.adapter = adapter

        // After layout, the list height is set to 70% of display height whatever the item count; a
        // 2400 px display gives 1680 px.
        rvScheduleTypes.post {
            val maxHeight = (rvScheduleTypes.resources.displayMetrics.heightPixels * .7).toInt()
            rvScheduleTypes.layoutParams.height = maxHeight
            rvScheduleTypes.requestLayout()
        }

        // Every flag is cleared before the tapped one is set, so only one item stays selected. The
        // position indexes list directly.
        adapter.setOnItemClickListener { _, _, position ->
            // 先清状态
            list.forEach {
                it.isNewScheduleSelect = false
            }
            // 设置状态
            list[position].isNewScheduleSelect = true
            // 通知
            adapter.notifyDataSetChanged()

            val item = list[position]
            // The listener runs before dismiss, with the chosen item's type, id and tenantId.
            listener(item.calendarFestivalType, item.calendarFestivalTypeId, item.tenantId)

            dismiss()
        }

        // Closing here dismisses without calling the listener.
        view.findViewById<FastImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        view.findViewById<FastImageView>(R.id.ivClose).withWordBox()
    }
}
