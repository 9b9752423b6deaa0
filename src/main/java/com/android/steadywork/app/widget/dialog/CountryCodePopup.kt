/*
 * Shows a bubble popup that lists the country codes held in the shared app view model, as a
 * divided vertical list. It reports the tapped row's position to the caller and then dismisses.
 */
package com.android.steadywork.app.widget.dialog

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.login.CountryCodeItemMenuBean
import com.android.steadywork.ui.adapter.login.CountryCodeMenuAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.lxj.xpopup.core.BubbleAttachPopupView

class CountryCodePopup(context: Context, val listener: OnMenuItemClickListener)
    : BubbleAttachPopupView(context) {

    private val adapter = CountryCodeMenuAdapter()

    val list = mutableListOf<CountryCodeItemMenuBean>()

    /**
     * Only the row index is passed back. It indexes appViewModel.countryList as it stood when
     * setList ran, so a caller that maps it to a country must read that same list.
     */
    interface OnMenuItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.country_code_popup
    }

    override fun onCreate() {
        super.onCreate()

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = MaterialDividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
            setDividerColorResource(context, R.color.split_line_color)
            setDividerThicknessResource(context, R.dimen.split_line)
            // As in the other menu popups, no divider follows the last country row.
            isLastItemDecorated = false
        }
        recyclerView.addItemDecoration(dividerItemDecoration)

        recyclerView.adapter = adapter

        adapter.setList(appViewModel.countryList)
        // The lambda's adapter and view arguments are ignored; only the position reaches the
        // listener.
        adapter.setOnItemClickListener { adapter, view, position ->
            listener.onItemClick(position)
            dismiss()
        }
    }
}
