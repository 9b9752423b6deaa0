/*
 * Hosts an attendance statistics screen that shows a day, week or month child fragment inside
 * statisticsContainer. initView reads the arguments (tenant, user, tab, date and display flags),
 * works out whether the viewed user is the signed-in user, configures the title bar and the
 * segment bar, then calls ProxyClick.selectModel with the starting tab. selectModel stores the
 * type in statisticsTimeType, restyles the three pills and replaces the child fragment. Each child
 * receives this fragment's arguments plus userId, tenantId, isMine and timeType. Children are
 * tagged with CHILD_TAG_PREFIX plus the type, so onHiddenChanged can find the day child again, and
 * initView must set userId and isMine before buildChildArgs runs.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentMineStatisticsBinding
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import app.theme.ThemeManager
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MineStatisticsFragment :
    BaseFragment<BaseViewModel, FragmentMineStatisticsBinding>() {

    private val punchMainViewModel: PunchMainViewModel by activityViewModels()
    /**
     * Current tab, shared by selectModel, onHiddenChanged and the theme observer, which all read
     * or write it.
     */
    private var statisticsTimeType = StatisticsTimeType.DAY.type
    private var myUserId = 0L
    /**
     * Stays equal to myUserId unless a "userId" argument names someone else.
     */
    private var userId = 0L
    private var isMine = true

    private fun buildChildArgs(): Bundle {
        val bundle = Bundle()
        // Incoming arguments are copied first so the puts below override any keys of the same
        // name, such as userId or tenantId.
        bundle.putAll(arguments ?: Bundle())
        bundle.putLong("userId", userId)
        bundle.putInt("tenantId", punchMainViewModel.tenantId.get())
        // 透传 isMine 给子 Fragment
        bundle.putBoolean("isMine", isMine)
        return bundle
    }

    /**
     * 兼容 ISO_LOCAL_DATE、OffsetDateTime、ISO_LOCAL_DATE_TIME 格式转为 LocalDate；为空时返回今天。
     */
    private fun parseBundleDateToLocalDate(raw: String?): LocalDate {
        // A null or blank date means today.
        if (raw.isNullOrBlank()) return LocalDate.now()
        return try {
            LocalDate.parse(raw, DateTimeFormatter.ISO_LOCAL_DATE)
        } catch (_: DateTimeParseException) {
            try {
                OffsetDateTime.parse(raw).toLocalDate()
            } catch (_: DateTimeParseException) {
                // If this last format also fails, the DateTimeParseException is not caught here
                // and propagates to initView.
                LocalDateTime.parse(raw, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate()
            }
        }
    }

    /**
     * 设置标题栏
     */
    private fun setupTitleBar(isSingle: Boolean, isFromTeam: Boolean, showTimeSelect: Boolean) {
        val titleLayout = mDatabind.titleLayout.titleLayout
        
        // True only when a userId was passed explicitly and it differs from the signed-in user's
        // id.
        val isOtherUser = arguments?.containsKey("userId") == true && !isMine
        // 如果 hideTitleBar 为 true 且不是查看其他用户信息，则隐藏标题栏
        if (arguments?.getBoolean("hideTitleBar", false) == true && !isOtherUser) {
            titleLayout.visibility = View.GONE
            return
        }
        
        if (arguments?.containsKey("userId") == true) {
            if (isMine) {
                if (isFromTeam) {
                    val detailTitle = requireContext().getString(R.string.my_punch_detail)
                    titleLayout.init(detailTitle, "nav_back.png", "", {
                        closePager()
                    }, {

                    })
                } else if (!showTimeSelect) {
                    val detailTitle = requireContext().getString(R.string.my_punch_detail)
                    titleLayout.init(detailTitle, "nav_back.png", "", {
                        closePager()
                    }, {

                    })
                } else {
                    val statisticsTitle = requireContext().getString(R.string.attendance_statistics)
                    titleLayout.init(statisticsTitle, "nav_back.png", "", {
                        closePager()
                    }, {

                    })
                }
            } else {
                // 查看其他用户的打卡详情，使用 userName
                val nickNameFromContact = arguments?.getString("userName") ?: ""
                // Name fallback order is the userName argument, then the contact nickname for this
                // tenant, then the numeric userId as text.
                val nickName = if (nickNameFromContact.isNotBlank()) {
                    nickNameFromContact
                } else {
                    ContactUtil.getNickNameByUserId(punchMainViewModel.tenantId.get(), userId).ifBlank {
                        userId.toString()
                    }
                }
                val detailTitle = requireContext().getString(R.string.someone_punch_detail, nickName)
                titleLayout.init(detailTitle, "nav_back.png", "", {
                    closePager()
                }, {

                })
            }
            // Without a userId argument and with isSingle false, the title bar visibility is left
            // as the layout defines it.
            titleLayout.visibility = View.VISIBLE
        } else if (isSingle) {
            // 在统计Fragment中设置标题栏
            val statisticsTitle = requireContext().getString(R.string.my_statistics)
            titleLayout.init(statisticsTitle, "nav_back.png", "", {
                closePager()
            }, {

            })
            titleLayout.visibility = View.VISIBLE
        }
    }

    private fun updatePillStateFor(type: Int) {
        val theme = ThemeManager.getInstance().currentTheme
        val normalTextColor = theme.textSecondaryColor

        // Each pill is cleared before the target is highlighted, so exactly one stays selected.
        fun reset(tv: TextView) {
            tv.isSelected = false
            tv.setTextColor(normalTextColor)
            tv.typeface = Typeface.create(tv.typeface, Typeface.NORMAL)
        }

        reset(mDatabind.tvDay)
        reset(mDatabind.tvWeek)
        reset(mDatabind.tvMonth)

        // Any type other than week or month highlights the day pill, matching the fallback in
        // selectModel.
        val target = when (type) {
            StatisticsTimeType.WEEK.type -> mDatabind.tvWeek
            StatisticsTimeType.MONTH.type -> mDatabind.tvMonth
            else -> mDatabind.tvDay
        }
        target.isSelected = true
        target.setTextColor(theme.themeColor)
        target.setTypeface(target.typeface, Typeface.BOLD)
    }

    override fun createObserver() {
        super.createObserver()
        // When the theme color changes, the pills are recoloured using the stored tab rather than
        // a new one.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            updatePillStateFor(statisticsTimeType)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        punchMainViewModel.run {
            arguments?.let {
                // 租户ID
                if (it.containsKey("tenantId")) tenantId.set(it.getInt("tenantId"))
            }
            val myInfo = appViewModel.getMyUserInfo(tenantId.get())
            myUserId = myInfo?.userId ?: 0L
            // A missing userId falls back to myUserId, so isMine is true. If no user info exists,
            // both ids are 0 and isMine is still true.
            userId = arguments?.getLong("userId", myUserId) ?: myUserId
            isMine = userId == myUserId
        }
        
        // 检查是否是单独的统计Fragment
        val isSingle = arguments?.getBoolean("isSingle", false) ?: false

        val isFromApproval = arguments?.getBoolean("isFromApproval", false) ?: false
        val isFromTeam = arguments?.getBoolean("isFromTeam", false) ?: false
        // 是否允许切换“日/周/月”
        val showTimeSelectFlag = arguments?.getBoolean("showTimeSelect", false) ?: false

        // The tab defaults to day when it is absent.
        val targetTab = arguments?.getInt("tab", StatisticsTimeType.DAY.type) ?: StatisticsTimeType.DAY.type
        // Bundle 中的 date 转为 LocalDate
        val targetDate = parseBundleDateToLocalDate(arguments?.getString("date"))

        // 根据参数动态设置标题栏
        setupTitleBar(isSingle, isFromTeam, showTimeSelectFlag)

        // 统计区域圆角背景
        mDatabind.clTopTitle.shapeSolid(
            ThemeManager.getInstance().currentTheme.cardBgColor,
            ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f),
            0,
            0f,
            0.5f
        )

        // 指定了非今天的日统计且不允许切换时，隐藏切换栏
        val lockTimeSelect = arguments == null ||
                !arguments!!.containsKey("tab") ||
                targetTab != StatisticsTimeType.DAY.type ||
                targetDate.isEqual(LocalDate.now()) ||
                showTimeSelectFlag

        // lockTimeSelect is false only when a "tab" argument equals day, the date is not today and
        // showTimeSelect is false. For example, tab=day with yesterday's date and no
        // showTimeSelect hides the segment bar. Coming from approval always hides it.
        if (isFromApproval || !lockTimeSelect) {
            mDatabind.llSegment.visibility = View.GONE
        }
        // selectModel sets this value again, but it is stored here before the call as well.
        statisticsTimeType = targetTab

        mDatabind.click = ProxyClick()

        // This separate ProxyClick instance acts on the same outer fragment state as the one bound
        // above, so either one can drive selection.
        ProxyClick().selectModel(statisticsTimeType)
    }

    /**
     * 重新显示时，若当前为日统计，通知日统计子 Fragment 容器已显示。
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the transition to visible matters; hiding does nothing extra.
        if (hidden) return

        // 仅当当前正处于“日统计”时才需要通知
        if (statisticsTimeType != StatisticsTimeType.DAY.type) return

        // The tag must be built the same way as in selectModel, or the lookup returns null and no
        // notification is sent.
        val tag = CHILD_TAG_PREFIX + StatisticsTimeType.DAY.type
        val dayFragment = childFragmentManager.findFragmentByTag(tag) as? MineStatisticsDayFragment
        dayFragment?.onStatisticsContainerShown()
    }

    /**
     * Writes the date header text above the child container.
     */
    fun setDateTitle(title: String) {
        mDatabind.tvDateTitle.text = title
    }

    inner class ProxyClick {
        fun selectModel(type: Int) {
            statisticsTimeType = type

            updatePillStateFor(type)

            // Each call builds a new child even when the same type is picked again, so the current
            // child is always replaced.
            val fragment: Fragment = when (type) {
                StatisticsTimeType.WEEK.type -> MineStatisticsRangeFragment().apply {
                    this.arguments = buildChildArgs().apply {
                        putInt("timeType", StatisticsTimeType.WEEK.type) // 周
                    }
                }
                StatisticsTimeType.MONTH.type -> MineStatisticsRangeFragment().apply {
                    this.arguments = buildChildArgs().apply {
                        putInt("timeType", StatisticsTimeType.MONTH.type) // 月
                    }
                }

                else -> MineStatisticsDayFragment().apply {
                    this.arguments = buildChildArgs().apply {
                        putInt("timeType", StatisticsTimeType.DAY.type) // 日
                    }
                }
            }
            // The tag CHILD_TAG_PREFIX plus type, for example MineStatisticsChild_ plus the day
            // type, is what onHiddenChanged searches for.
            childFragmentManager.beginTransaction()
                .replace(R.id.statisticsContainer, fragment, CHILD_TAG_PREFIX + type)
                .commit()
        }
    }

    companion object {
        /**
         * Combined with the time type value to form each child's fragment tag.
         */
        private const val CHILD_TAG_PREFIX = "MineStatisticsChild_"
    }
}
