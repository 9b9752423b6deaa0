/*
 * Lists the time zones from ScheduleTimeZoneCatalog with the current choice marked, and returns
 * the tapped IANA id to the calling activity. The id comes in through the arguments and goes back
 * in the result under the same EXTRA_SELECTED_IANA key. A missing or rejected id is replaced by
 * the catalog's system default. Each search edit replaces the list with the catalog's search
 * results.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.ScheduleTimeZoneCatalog
import com.android.steadywork.databinding.FragmentScheduleTimeZoneSelectBinding
import com.android.steadywork.ui.adapter.calendar.ScheduleTimeZoneAdapter
import com.android.steadywork.viewmodel.state.EmptyViewModel

class ScheduleTimeZoneSelectFragment : BaseFragment<EmptyViewModel, FragmentScheduleTimeZoneSelectBinding>() {

    private val adapter: ScheduleTimeZoneAdapter by lazy { ScheduleTimeZoneAdapter() }
    /**
     * initView always overwrites this value, so the initial text is never used as the selection.
     */
    private var selectedIANA: String = "Asia/Shanghai"

    override fun initView(savedInstanceState: Bundle?) {
        // orEmpty turns a missing argument into an empty string, so isValidIana always receives a
        // non-null value to judge.
        selectedIANA = arguments?.getString(EXTRA_SELECTED_IANA).orEmpty().let {
            if (ScheduleTimeZoneCatalog.isValidIana(it)) it else ScheduleTimeZoneCatalog.defaultSystemIANA()
        }
        val theme = ThemeManager.getInstance().currentTheme
        mDatabind.root.setBackgroundColor(theme.contentBgColor)
        mDatabind.etSearch.setTextColor(theme.textPrimaryColor)
        mDatabind.etSearch.setHintTextColor(theme.textSecondaryColor)
        mDatabind.etSearch.background = GradientDrawable().apply {
            // The radius is 8 dp converted to pixels; for example, at density 3.0 it is 24 px.
            cornerRadius = resources.displayMetrics.density * 8f
            setColor(theme.cardBgColor)
        }
        mDatabind.titleLayout.titleLayout.init(
            "\u9009\u62e9\u65f6\u533a",
            "nav_back.png",
            "",
            { requireActivity().finish() },
            { }
        )
        // The selection is set before the list is filled, so the first bind can already mark the
        // chosen zone.
        adapter.selectedIANA = selectedIANA
        adapter.setList(ScheduleTimeZoneCatalog.all())
        mDatabind.rvTimeZone.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvTimeZone.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data.getOrNull(position) ?: return@setOnItemClickListener
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTED_IANA, item.iana))
            requireActivity().finish()
        }
        mDatabind.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box sends an empty query. After each new list, selectedIANA is
                // assigned again with the value fixed in initView.
                adapter.setList(ScheduleTimeZoneCatalog.search(s?.toString().orEmpty()))
                adapter.selectedIANA = selectedIANA
            }
        })
    }
    companion object {
        /**
         * The same key names both the incoming argument and the outgoing result extra.
         */
        const val EXTRA_SELECTED_IANA = "selectedTimeZoneIANA"
    }
}
