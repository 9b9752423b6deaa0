/*
 * Shows a list of companies in an XPopup partial-shadow popup and reports the one tapped. The
 * constructor receives the companies, onCreate binds them to the lazily built adapter and wires
 * the row click, and that click hands the chosen EnterpriseInfo to the registered listener before
 * closing the popup. setTodoCount works whether it is called before or after the popup is created,
 * because it goes through the lazy adapter rather than the RecyclerView.
 */
package com.android.steadywork.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.TenantCount
import com.android.steadywork.ui.adapter.calendar.CompanyFilterAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.lxj.xpopup.impl.PartShadowPopupView

@SuppressLint("ViewConstructor")
class CompanyFilterPopupView(context: Context,
                             val list: List<EnterpriseInfo>) : PartShadowPopupView(context) {

    /**
     * Assigned in onCreate; reading it before the popup has been created throws.
     */
    lateinit var rvCompany: RecyclerView

    val mAdapter: CompanyFilterAdapter by lazy {
        CompanyFilterAdapter()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.company_filter_popup
    }

    override fun onCreate() {
        super.onCreate()

        rvCompany = findViewById(R.id.rvCompany)

        mAdapter.setList(list)
        rvCompany.adapter = mAdapter

        val dividerItemDecoration = MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDividerColorResource(context, R.color.split_line_color)
        dividerItemDecoration.setDividerThicknessResource(context, R.dimen.split_line)
        // Leaves no line under the final row, so dividers only separate entries.
        dividerItemDecoration.isLastItemDecorated = false
        rvCompany.addItemDecoration(dividerItemDecoration)


        // The listener is optional; with none set, a tap just closes the popup.
        mAdapter.setOnItemClickListener { _, _, position ->
            onCompanySelectListener?.onSelect(mAdapter.data[position])
            dismiss()
        }
    }

    fun setTodoCount(list: List<TenantCount>?) {
        mAdapter.setTodoCount(list)
    }

    private var onCompanySelectListener: OnCompanySelectListener? = null

    fun setOnCompanySelectListener(listener: OnCompanySelectListener) {
        onCompanySelectListener = listener
    }

    interface OnCompanySelectListener {
        fun onSelect(info: EnterpriseInfo)
    }



    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
    }
}
