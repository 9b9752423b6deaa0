/*
 * Shows one person's attendance statistics for a week or month period passed in as arguments: a
 * title, a date-range label and two tabbed pages. initView copies the arguments into fields,
 * formats the range, then sets a ViewPager2 adapter whose pages are built from those fields when
 * requested. The first page gets the raw end date, and the second gets it clamped by adjustEndDate
 * to no later than the start of today. TabLayoutMediator names the tabs from the tabs array, and
 * the tab colors come from the current theme.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentPunchStatisticsPersonDetailBinding
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.theme.ThemeManager
import com.blankj.utilcode.util.LanguageUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * @description: 个人打卡统计界面
 */
@SuppressLint("SimpleDateFormat")
class PunchStatisticsPersonDetailFragment:
    BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentPunchStatisticsPersonDetailBinding>() {

    /**
     * The index order must match the positions in createFragment, and the array size sets the page
     * count.
     */
    private val tabs by lazy { arrayOf(getString(R.string.fake_attendance),getString(R.string.attendance)) }
    private var tenantId:Int = 0
    /**
     * Stays WEEK only when there are no arguments; otherwise bundle.getInt replaces it, giving 0
     * if the key is absent.
     */
    private var statisticsTimeType = StatisticsTimeType.WEEK.type
    private var startDate = 0L
    private var endDate = 0L
    /**
     * Page shown first, read from the "position" argument.
     */
    private var position = 0
    private lateinit var startDateFormat: SimpleDateFormat
    private lateinit var endDateFormat: SimpleDateFormat
    /**
     * Forwarded to the holiday page (optionPosition1) and the punch page (optionPosition2).
     */
    private var optionPosition1:Int = 0
    private var optionPosition2:Int = 0

    private var userId = 0L
    /**
     * Uses the title background for the bar, the theme color for the indicator and the selected
     * text, and the secondary text color for unselected tabs.
     */
    private fun applyTabLayoutTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        
        mDatabind.tabLayout.setBackgroundColor(theme.getTitleBgColor());
        mDatabind.tabLayout.setSelectedTabIndicatorColor(theme.getThemeColor());
        mDatabind.tabLayout.setTabTextColors(theme.getTextSecondaryColor(), theme.getThemeColor());
    }
    /**
     * Passed to the binding through setClick so layout click expressions can close the page.
     */
    inner class ProxyClick {
        fun finishActivity() {
            closePager()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Resource-defined patterns by default; the slash patterns below replace them only when
        // the context language equals Locale.ENGLISH, and Locale.equals means a locale with a
        // country, such as en_US, does not match.
        startDateFormat = SimpleDateFormat(getString(R.string.yyyy_mm_dd))
        endDateFormat = SimpleDateFormat(getString(R.string.mm_dd))

        mDatabind.setClick(ProxyClick())
        mDatabind.leftIcon.withWord(mDatabind.root.findViewById(R.id.left_word))
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)
        val locale = LanguageUtils.getContextLanguage(requireContext())
        if(locale == Locale.ENGLISH) {
            startDateFormat = SimpleDateFormat("yyyy/MM/dd")
            endDateFormat = SimpleDateFormat("MM/dd")
        }
        val bundle = arguments
        if (bundle != null){
            tenantId = bundle.getInt("tenantId")
            // Without a "userId" argument, the current user for the tenant is used, and the !!
            // throws if that user info is null.
            userId = if(bundle.containsKey("userId")) {
                bundle.getLong("userId")
            } else {
                val user = appViewModel.getMyUserInfo(tenantId)
                user?.userId!!
            }
            val myUserId = appViewModel.getMyUserInfo(tenantId)
            // Picks the "my" title when true, or a title with the other person's nickname when
            // false.
            var isSelf = false
            myUserId?.let {
                if(userId == myUserId.userId)
                    isSelf = true
            }
            startDate = bundle.getLong("startDate")
            statisticsTimeType = bundle.getInt("statisticsTimeType")!!
            position = bundle.getInt("position")
            optionPosition1 = bundle.getInt("optionPosition1")
            optionPosition2 = bundle.getInt("optionPosition2")
            // 设置时间
            if (statisticsTimeType == StatisticsTimeType.WEEK.type) {
                // For a week, the label reads start in the year pattern, a dash, then end in the
                // month-day pattern.
                endDate = bundle.getLong("endDate")!!
                mDatabind.title.text = if(isSelf) getString(R.string.my_punch_week_detail) else getString(R.string.x_punch_week_detail, ContactUtil.getNickNameByUserId(tenantId, userId))
                mDatabind.tvTime.visibility = View.VISIBLE
                mDatabind.tvTime.text = "${startDateFormat.format(startDate)}-${endDateFormat.format(
                    endDate
                )}"
            } else if (statisticsTimeType == StatisticsTimeType.MONTH.type){
                // Same as the week branch with the month title; for any other type, endDate stays
                // 0 and tvTime keeps its layout visibility.
                endDate = bundle.getLong("endDate")!!
                mDatabind.title.text = if(isSelf) getString(R.string.my_punch_month_detail) else getString(R.string.x_punch_month_detail, ContactUtil.getNickNameByUserId(tenantId, userId))
                mDatabind.tvTime.visibility = View.VISIBLE
                mDatabind.tvTime.text = "${startDateFormat.format(startDate)}-${endDateFormat.format(
                    endDate
                )}"
            }
        }
        // -1 is ViewPager2's default limit, which leaves page caching to RecyclerView.
        mDatabind.viewPager.offscreenPageLimit = -1 //缓存
        //ViewPager绑定Adapter
        mDatabind.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return tabs.size
            }
            // Reads the fields when the page is first needed, so the values set above are used.
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0->{
                        PersonStatisticsHolidayFragment.newInstance(startDate, endDate, statisticsTimeType, userId, optionPosition1, tenantId)
                    }
                    1->{
                        PersonStatisticsPunchFragment.newInstance(startDate, adjustEndDate(endDate), statisticsTimeType, userId, optionPosition2, tenantId)
                    }else->{
                PersonStatisticsPunchFragment.newInstance(startDate, adjustEndDate(endDate), statisticsTimeType, userId, optionPosition2, tenantId)

            }
                }
            }
        }

        // Jumps without animation, and ViewPager2 clamps an out-of-range index to the valid pages.
        mDatabind.viewPager.setCurrentItem(position, false)
        //TabLayout绑定ViewPager
        TabLayoutMediator(
            mDatabind.tabLayout,
            mDatabind.viewPager
        ) { tab: TabLayout.Tab, position: Int -> tab.text = tabs[position] }.attach()

        applyTabLayoutTheme();
    }

    /**
     * Clamps an end date to midnight at the start of today in the device time zone, so the punch
     * page never runs past today. For example, a range ending Sunday viewed on Wednesday ends at
     * Wednesday 00:00, while a past range is unchanged.
     */
    fun adjustEndDate(endDate: Long): Long {
        val now = System.currentTimeMillis()

        // 获取今天的开始时间（00:00:00）
        val todayEnd = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // Midnight is not after now, so the inner minOf yields todayEnd.
        return minOf(endDate, minOf(now,todayEnd))
    }
}
