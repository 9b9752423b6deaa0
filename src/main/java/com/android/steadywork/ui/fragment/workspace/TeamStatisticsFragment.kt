/*
 * Hosts the team statistics screen, with one child fragment for the Day, Week or Month mode chosen
 * by three pills. initView reads the starting mode from the "tab" argument, styles the header and
 * makes the first selection through ProxyClick. Each selection stores the mode, restyles the pills
 * and swaps in a child fragment. The child gets a copy of this fragment's arguments plus tenantId,
 * timeType and a normalized date. When themeColor emits, the pills are restyled for the stored
 * mode.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentTeamStatisticsBinding
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import app.theme.ThemeManager
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Team statistics fragment with Day/Week/Month switching.
 */
class TeamStatisticsFragment : BaseFragment<BaseViewModel, FragmentTeamStatisticsBinding>() {

    companion object {
        /**
         * The child tag is this prefix followed by the mode number, so each mode's child gets its
         * own tag.
         */
        private const val CHILD_TAG_PREFIX = "TeamStatisticsChild_"
    }

    /**
     * Scoped to the host activity, so tenantId is the value the activity's view model holds.
     */
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()
    /**
     * Starts at DAY and is kept current, so a theme change restyles the pill that is actually
     * selected.
     */
    private var statisticsTimeType: Int = StatisticsTimeType.DAY.type

    /** Builds child-fragment arguments with current tenantId. */
    private fun buildChildArgs(): Bundle {
        // Copying into a new Bundle leaves this fragment's arguments unchanged, and tenantId
        // overwrites any tenantId already copied from them.
        val source = arguments ?: Bundle()
        return Bundle().apply {
            putAll(source)
            putInt("tenantId", punchMainViewModel.tenantId.get())
        }
    }

    /** Parses a date string from the arguments into LocalDate; blank or missing means today. */
    private fun parseBundleDateToLocalDate(value: String?): LocalDate {
        // The parses run in order: plain ISO date, then date-time with offset, then local
        // date-time, keeping only the date part. If all three fail, the last
        // DateTimeParseException reaches the caller.
        if (value.isNullOrBlank()) return LocalDate.now()
        return try {
            LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
        } catch (e: DateTimeParseException) {
            try {
                OffsetDateTime.parse(value).toLocalDate()
            } catch (e1: DateTimeParseException) {
                LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate()
            }
        }
    }

    /** Updates selected pill visual state. */
    private fun updatePillStateFor(timeType: Int) {
        val theme = ThemeManager.getInstance().currentTheme

        // The style reset reads the theme captured above, so all three pills use the same theme.
        fun resetPill(view: TextView) {
            view.isSelected = false
            view.setTextColor(theme.textSecondaryColor)
            view.typeface = Typeface.create(view.typeface, Typeface.NORMAL)
        }

        // Resetting all three first leaves exactly one pill selected afterwards.
        resetPill(mDatabind.tvDay)
        resetPill(mDatabind.tvWeek)
        resetPill(mDatabind.tvMonth)

        // Any unknown value falls back to the Day pill, which matches the else branch that loads
        // the day child.
        val selectedView = when (timeType) {
            StatisticsTimeType.WEEK.type -> mDatabind.tvWeek
            StatisticsTimeType.MONTH.type -> mDatabind.tvMonth
            else -> mDatabind.tvDay
        }
        selectedView.isSelected = true
        selectedView.setTextColor(theme.themeColor)
        selectedView.setTypeface(selectedView.typeface, Typeface.BOLD)
    }

    override fun createObserver() {
        super.createObserver()
        // Reapplies pill colors from the current theme whenever the theme color changes.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            updatePillStateFor(statisticsTimeType)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // A missing "tab" argument or missing arguments both give DAY.
        statisticsTimeType =
            (arguments?.getInt("tab", StatisticsTimeType.DAY.type) ?: StatisticsTimeType.DAY.type)

        // Only the top corners are rounded (16dp), so the header joins the content below it.
        mDatabind.clTopTitle.shapeSolid(
            ThemeManager.getInstance().currentTheme.cardBgColor,
            ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f), 0, 0f, 0.5f
        )

        mDatabind.click = ProxyClick()
        // The initial selection runs the same path as a user tap and loads the first child.
        ProxyClick().selectModel(statisticsTimeType)
    }

    /** Updates date title in top section. */
    fun setDateTitle(title: String) {
        mDatabind.tvDateTitle.text = title
    }

    /** Click handler for time mode pills. */
    inner class ProxyClick {
        fun selectModel(mode: Int) {
            statisticsTimeType = mode
            updatePillStateFor(mode)

            // Passing the date through LocalDate.toString hands every child an ISO yyyy-MM-dd
            // string, whatever format came in.
            val dateLocal = parseBundleDateToLocalDate(arguments?.getString("date"))
            val baseArgs = buildChildArgs()

            // Each branch evaluates to the child fragment, which also then commits into
            // statisticsContainer, replacing the previous mode's child.
            when {
                mode == StatisticsTimeType.WEEK.type -> {
                    TeamStatisticsRangeFragment().apply {
                        arguments = baseArgs.apply {
                            putInt("timeType", StatisticsTimeType.WEEK.type)
                            putString("date", dateLocal.toString())
                        }
                    }
                }

                mode == StatisticsTimeType.MONTH.type -> {
                    TeamStatisticsRangeFragment().apply {
                        arguments = baseArgs.apply {
                            putInt("timeType", StatisticsTimeType.MONTH.type)
                            putString("date", dateLocal.toString())
                        }
                    }
                }

                else -> {
                    TeamStatisticsDayFragment().apply {
                        arguments = baseArgs.apply {
                            putInt("timeType", StatisticsTimeType.DAY.type)
                            putString("date", dateLocal.toString())
                        }
                    }
                }
            }.also { fragment ->
                childFragmentManager.beginTransaction()
                    .replace(R.id.statisticsContainer, fragment, CHILD_TAG_PREFIX + mode)
                    .commit()
            }
        }
    }
}
