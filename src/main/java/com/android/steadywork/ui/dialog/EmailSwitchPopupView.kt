/*
 * Shows a list of email accounts in a partial-shadow popup and turns taps into callbacks on an
 * `OnEmailSelectListener`. `onCreate` hands `list` to the adapter, adds row dividers, and wires
 * three child views per row plus an add-email footer. Each of those actions reports to the
 * listener and then dismisses the popup. The listener must be set through `setEmailSelectListener`
 * before the user taps; without one, taps only dismiss.
 */
package com.android.steadywork.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.email.EmailAccountBean
import com.android.steadywork.databinding.ItemAddEmailBinding
import com.android.steadywork.ui.adapter.calendar.EmailSwitchAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.lxj.xpopup.impl.PartShadowPopupView

class EmailSwitchPopupView(
    context: Context,
    val list: List<EmailAccountBean>,
) : PartShadowPopupView(context) {

    lateinit var recyclerView: RecyclerView
    /**
     * Created lazily, so the adapter exists only once `onCreate` first touches it.
     */
    val mAdapter: EmailSwitchAdapter by lazy { EmailSwitchAdapter() }
    private var onEmailSelectListener: OnEmailSelectListener? = null

    override fun getImplLayoutId(): Int = R.layout.email_switch_popup

    override fun onCreate() {
        super.onCreate()
        // The list is copied into the adapter here. Later callbacks read the account from
        // `mAdapter.data[position]`, not from `list`.
        mAdapter.setList(list)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        val decoration = MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL)
        decoration.setDividerColorResource(context, R.color.split_line_color)
        decoration.setDividerThicknessResource(context, R.dimen.split_line)
        // No divider is drawn after the final row.
        decoration.isLastItemDecorated = false
        recyclerView.addItemDecoration(decoration)
        // Only views with these three ids send taps to the child-click listener below. Any other
        // view in a row ignores taps.
        mAdapter.addChildClickViewIds(R.id.btn_delete, R.id.root, R.id.iv_error)
        mAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                R.id.root -> {
                    onEmailSelectListener?.onSelect(mAdapter.data[position])
                    dismiss()
                }

                R.id.btn_delete -> {
                    onEmailSelectListener?.onExitClick(mAdapter.data[position])
                    dismiss()
                }

                R.id.iv_error -> {
                    onEmailSelectListener?.onErrorIconClick(mAdapter.data[position])
                    dismiss()
                }
            }
        }
        // The footer is inflated on its own and attached through `addFooterView`. It is not an
        // entry in the adapter's data.
        val bind = ItemAddEmailBinding.inflate(LayoutInflater.from(context))
        bind.root.setOnClickListener {
            onEmailSelectListener?.onAddEmailClick()
            dismiss()
        }
        mAdapter.addFooterView(bind.root)
    }

    fun setEmailSelectListener(listener: OnEmailSelectListener) {
        onEmailSelectListener = listener
    }


    interface OnEmailSelectListener {

        fun onExitClick(mailAccount: EmailAccountBean)

        fun onSelect(account: EmailAccountBean)

        fun onAddEmailClick()

        fun onErrorIconClick(mailAccount: EmailAccountBean)
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
    }
}
