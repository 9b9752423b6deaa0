/*
 * Bottom sheet with a wheel picker of enterprise names from the list passed to the constructor.
 * The wheel's selection listener keeps selectedPosition up to date. The finish button dismisses
 * the sheet and then passes the chosen EnterpriseInfo to OnCompanySelectListener, while the cancel
 * button only dismisses.
 */
package com.android.steadywork.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.contrarywind.view.WheelView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class CompanyFilterBottomDialog(
    val list: List<EnterpriseInfo>
) : BottomSheetDialogFragment() {

    // 当前选中
    private var selectedPosition: Int = 0

    // 回调
    private var onCompanySelectListener: OnCompanySelectListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 加载布局
        return inflater.inflate(R.layout.company_filter_bottom_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // 去掉 BottomSheet 默认背景
        dialog?.findViewById<View>(com.android.steadywork.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent of the inflated view is the bottom sheet container. With dragging disabled,
        // only the two buttons or a touch outside the sheet can close it.
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false

        // ========== WheelView Picker ==========
        val wheelPicker = view.findViewById<WheelView>(R.id.options1)
        // The wheel stops at both ends instead of wrapping around.
        wheelPicker.setCyclic(false)
        val categoryList = ArrayList<String>()
        repeat(list.size) { index ->
            categoryList.add(list[index].name)
        }
        wheelPicker.setTextColorCenter(Color.parseColor("#FFFFFF"))

        wheelPicker.adapter = ArrayWheelAdapter(categoryList)
        wheelPicker.setOnItemSelectedListener { index ->
            selectedPosition = index
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            // With an empty list, 0 is not a valid index, so the finish button does nothing and
            // the sheet stays open.
            if (selectedPosition in list.indices) {
                dismiss()
                onCompanySelectListener?.onSelect(list[selectedPosition])
            }

        }

    }

    fun setOnCompanySelectListener(listener: OnCompanySelectListener) {
        onCompanySelectListener = listener
    }

    interface OnCompanySelectListener {
        fun onSelect(command: EnterpriseInfo)
    }
}
