/*
 * Shows a team's attendance statistics for one day, week or month: a header labels the period, and
 * two tabbed pages sit in a ViewPager2. initView reads the period and selections from the fragment
 * arguments and formats the time label. It then builds the pager adapter, whose pages are created
 * from those same fields, so the arguments must be read before any page exists. Non-empty text in
 * the view model's searchKey is sent, lower-cased, to both pages. Cancelling clears each page's
 * search and resets the search state.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.steadywork.R
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentPunchStatisticsTeamDetailBinding
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.blankj.utilcode.util.LanguageUtils
import app.theme.ThemeManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@SuppressLint("SimpleDateFormat")
class PunchStatisticsTeamDetailFragment :
    BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentPunchStatisticsTeamDetailBinding>() {
    /**
     * Titles are indexed by page position, in the same order as the pages built in createFragment.
     */
    private val tabs by lazy {
        arrayOf(getString(R.string.fake_attendance), requireContext().getString(R.string.attendance))
    }
    private var startDate: Long = 0 // timestamp, mills
    /**
     * Only the WEEK and MONTH branches set endDate, so with DAY both pages receive an endDate of
     * 0.
     */
    private var endDate: Long = 0 // timestamp, mills
    /**
     * A value from the arguments that matches none of the three types leaves the title and tvTime
     * untouched, though the pages are still built with it.
     */
    private var statisticsTimeType = StatisticsTimeType.DAY.type
    /**
     * optionPosition1 goes only to page 0, and optionPosition2 only to page 1.
     */
    private var optionPosition1: Int = 0
    private var optionPosition2: Int = 0
    /**
     * This is the page first shown, and it is clamped to 0..1 before use.
     */
    private var position: Int = 0
    private var tenantId: Int = 0

    private lateinit var adapter: MyPagerAdapter

    private lateinit var startDateFormat: SimpleDateFormat
    private lateinit var endDateFormat: SimpleDateFormat

    override fun initView(savedInstanceState: Bundle?) {
        // These resource patterns are replaced by fixed slash patterns below when the context
        // language equals Locale.ENGLISH.
        startDateFormat = SimpleDateFormat(getString(R.string.yyyy_mm_dd))
        endDateFormat = SimpleDateFormat(getString(R.string.mm_dd))
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel

        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)

        if (LanguageUtils.getContextLanguage(requireContext()) == Locale.ENGLISH) {
            startDateFormat = SimpleDateFormat("yyyy/MM/dd")
            endDateFormat = SimpleDateFormat("MM/dd")
        }

        // The callback runs on every change to searchKey, including the reset to an empty string
        // in cancelSearch.
        mViewModel.searchKey.addOnPropertyChangedCallback(onSearchKeyPropertyChangedCallback)
        arguments?.let { bundle ->
            startDate = bundle.getLong("startDate")
            statisticsTimeType = bundle.getInt("statisticsTimeType")
            optionPosition1 = bundle.getInt("optionPosition1")
            optionPosition2 = bundle.getInt("optionPosition2")
            position = bundle.getInt("position")
            tenantId = bundle.getInt("tenantId")
            when (statisticsTimeType) {
                StatisticsTimeType.DAY.type -> {
                    mDatabind.title.text = getString(R.string.team_day_details)
                    mDatabind.tvTime.visibility = View.VISIBLE
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = startDate
                    val today = Calendar.getInstance()
                    // dayOfYearDiff == 0 within the same year means today
                    val dayOfYearDiff =
                        calendar[Calendar.DAY_OF_YEAR] - today[Calendar.DAY_OF_YEAR]
                    // The year check is needed because the same day of year in another year also
                    // gives a difference of 0. Such a date is shown in MM/dd form, not as today.
                    if (dayOfYearDiff == 0 && calendar[Calendar.YEAR] == today[Calendar.YEAR]) {
                        mDatabind.tvTime.text = getString(R.string.today_1)
                    } else {
                        mDatabind.tvTime.text = endDateFormat.format(startDate)
                    }
                }
                StatisticsTimeType.WEEK.type -> {
                    endDate = bundle.getLong("endDate")
                    mDatabind.title.text = getString(R.string.team_week_details)
                    mDatabind.tvTime.visibility = View.VISIBLE
                    // The start date carries the year and the end date does not, joined by "-",
                    // for example yyyy/MM/dd-MM/dd when English.
                    mDatabind.tvTime.text =
                        startDateFormat.format(startDate) + "-" + endDateFormat.format(endDate)
                }
                StatisticsTimeType.MONTH.type -> {
                    endDate = bundle.getLong("endDate")
                    mDatabind.title.text = getString(R.string.team_month_details)
                    mDatabind.tvTime.visibility = View.VISIBLE
                    mDatabind.tvTime.text =
                        startDateFormat.format(startDate) + "-" + endDateFormat.format(endDate)
                }
            }
        }

        mDatabind.leftIcon.withWord(mDatabind.root.findViewById(R.id.left_word))
        mDatabind.rightIcon.withWord(mDatabind.root.findViewById(R.id.right_word))
        mDatabind.rightIcon.setOnClickListener {
            mViewModel.isSearching.set(true)
            KeyboardUtils.showSoftInput(mDatabind.editText)
        }

        // With the default limit, the page not on screen may not have been created yet, which is
        // why search and cancelSearch treat each page as optional.
        mDatabind.viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        adapter = MyPagerAdapter(childFragmentManager, lifecycle)

        mDatabind.viewPager.adapter = adapter

        // Out-of-range values are pulled in: 5 becomes 1 and -1 becomes 0. false switches pages
        // without the scroll animation.
        mDatabind.viewPager.setCurrentItem(position.coerceIn(0..1), false)

        // The lambda's position parameter shadows the field and indexes tabs.
        TabLayoutMediator(mDatabind.tabLayout, mDatabind.viewPager) { tab, position ->
            tab.text = tabs[position]
        }.attach()

        applyTabLayoutTheme()
    }

    /**
     * Apply Tab Layout theme to Tab Layout
     */
    private fun applyTabLayoutTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        mDatabind.tabLayout.apply {
            setBackgroundColor(theme.titleBgColor)
            setSelectedTabIndicatorColor(theme.themeColor)
            // The first color is for unselected tabs and the second for the selected tab.
            setTabTextColors(theme.textSecondaryColor, theme.themeColor)
        }
    }


    private val onSearchKeyPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // The !! calls throw if either observable holds null. An empty key sends no
                // request here; pages are reset only through cancelSearch.
                if (mViewModel.searchKey.get()!!.isNotEmpty()) {
                    search(mViewModel.searchKey.get()!!.lowercase())
                    return
                }
                if (mViewModel.isSearching.get()!!) return
            }
        }

    /**
     * Both pages get the same key. A page that does not exist yet, or is of another type, is
     * skipped.
     */
    fun search(key: String) {
        val holidayFragment = adapter.getFragment(0) as? TeamStatisticsHolidayFragment
        val punchFragment = adapter.getFragment(1) as? TeamStatisticsPunchFragment
        holidayFragment?.requestWithKey(key)
        punchFragment?.requestWithKey(key)
    }

    /**
     * Pages are cleared before the state is reset. Setting searchKey to "" then fires the callback
     * with an empty key, which starts no new search.
     */
    private fun cancelSearch() {
        val holidayFragment = adapter.getFragment(0) as? TeamStatisticsHolidayFragment
        val punchFragment = adapter.getFragment(1) as? TeamStatisticsPunchFragment
        holidayFragment?.cancelSearch()
        punchFragment?.cancelSearch()
        mViewModel.isSearching.set(false)
        mViewModel.searchKey.set("")
        KeyboardUtils.hideSoftInput(mDatabind.editText)
    }

    inner class ProxyClick {
        fun clickCancelSearch() {
            cancelSearch()
        }

        /**
         * Only the text is emptied, so isSearching and the pages' current results stay as they
         * were.
         */
        fun clearInput() {
            mViewModel.searchKey.set("")
        }

        fun finishActivity() {
            closePager()
        }
    }

    /**
     * As an inner class, the adapter reads the fragment's date and option fields at the moment
     * each page is created.
     */
    inner class MyPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        private val fragmentList = SparseArray<Fragment>()
        override fun createFragment(position: Int): Fragment {
            val fragment = when (position) {
                0 -> TeamStatisticsHolidayFragment.newInstance(
                    startDate,
                    endDate,
                    statisticsTimeType,
                    optionPosition1,
                    tenantId
                )
                1 -> TeamStatisticsPunchFragment.newInstance(
                    startDate,
                    endDate,
                    statisticsTimeType,
                    optionPosition2,
                    tenantId
                )
                else -> Fragment()
            }

            // Pages built through createFragment are recorded here. Pages that the adapter
            // restores from saved state are not built again, so getFragment finds those by the tag
            // ("f" + item id) under which the adapter adds its pages. search and cancelSearch skip
            // a page that is not there yet through as? and ?.
            fragmentList.put(position, fragment)
            return fragment
        }

        /**
         * Two pages, matching the two tab titles.
         */
        override fun getItemCount() = 2

        /**
         * With FragmentStateAdapter's default getItemId, which returns the position, the tag
         * looked up is "f0" or "f1".
         */
        fun getFragment(position: Int): Fragment? =
            fragmentList.get(position) ?: childFragmentManager.findFragmentByTag("f${getItemId(position)}")
    }
}
