/*
 * Shows a month calendar of the days that have chat history, for one group or, in merged
 * file-transfer-assistant mode, for several conversations at once, and opens the chat at a tapped
 * day's message. initView reads the arguments and calls getMessage. getMessage asks ChatProvider
 * for message timestamps, once or once per target, and hands them to renderCalendar.
 * renderCalendar fills recordMap with one timestamp per local date and sets the calendar range
 * from the month of the first timestamp to the current month. The day binder styles each cell from
 * recordMap and selectedDate, and a click calls toChat, which uses historyTargets to find the
 * conversation a timestamp came from.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.databinding.CalendarDayItemChatHistoryBinding
import com.android.steadywork.databinding.ChatHistoryCalendarHeaderBinding
import com.android.steadywork.databinding.FragmentChatHistoryCalendarBinding
import com.android.steadywork.viewmodel.state.AddGroupManagerViewModel
import com.im.imsdk.appExt.FileTransferAssistantManager
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider
import com.tencent.qcloud.tuikit.tuichat.util.ChatUtils
import app.theme.ThemeManager
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import kotlin.math.max

class ChatHistoryCalendarFragment : BaseFragment<AddGroupManagerViewModel, FragmentChatHistoryCalendarBinding>() {

    private var mGroupId = ""
    private var myTenantId = 0
    private var myImUserId = ""
    private val provider by lazy { ChatProvider() }
    /**
     * Maps each local date to the first timestamp seen for it in the list given to renderCalendar.
     * Dates missing from it are drawn grey and ignore clicks.
     */
    private val recordMap = hashMapOf<LocalDate, Long>()
    /**
     * Fixed when the fragment is created, and days after it are hidden.
     */
    private val today = LocalDate.now()
    /**
     * Starts at today, so today is highlighted before any click.
     */
    private var selectedDate = LocalDate.now()
    /**
     * True only when the groupId argument is exactly "FileTransferAssistant".
     */
    private var isMergedFileTransferAssistant: Boolean = false
    /**
     * Filled only in merged mode and maps each timestamp to the conversation that reported it, so
     * toChat can open the right chat.
     */
    private val historyTargets = hashMapOf<Long, AssistantTarget>()

    /**
     * One conversation to query, with the IM user id already resolved for its tenant.
     */
    data class AssistantTarget(val groupId: String, val imUserId: String, val tenantId: Int)

    override fun createObserver() {
        super.createObserver()
        // Reapplies the watermark each time the seleWaterMark event fires.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(1, mDatabind.waterView)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            mGroupId = it.getString("groupId").toString()
            myTenantId = it.getInt("myTenantId", 0)
            // Becomes the default identity for the history query and for toChat.
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            isMergedFileTransferAssistant = mGroupId == "FileTransferAssistant"
            mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.search_by_date))
        }
        WaterMarkManager.getInstance().setView(1, mDatabind.waterView)
        getMessage()
    }

    private fun getMessage() {
        // Single group: one query, and an error renders an empty calendar that shows only the
        // current month.
        if (!isMergedFileTransferAssistant) {
            provider.getAllChatHistoryByGroupId(mGroupId, myImUserId, object : IUIKitCallback<List<Long>>{
                override fun onSuccess(data: List<Long>?) {
                    renderCalendar(data ?: emptyList())
                }
                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    renderCalendar(emptyList())
                }
            })
        } else {
            val assistantTargets = collectAssistantTargets()
            if (assistantTargets.isEmpty()) {
                renderCalendar(emptyList())
                return
            }
            // Shared countdown state for the async callbacks, which may arrive in any order.
            val mergedTimes = mutableListOf<Long>()
            var remainingQueries = assistantTargets.size
            var completed = false
            // Renders the calendar once, after every target has answered
            fun onTargetDone(targetTimes: List<Long>) {
                mergedTimes.addAll(targetTimes)
                remainingQueries -= 1
                // With 3 targets the count goes 3, 2, 1, 0, and only at 0 the merged list is
                // deduplicated and sorted ascending, so data[0] is the earliest time. The
                // completed flag keeps the render to a single call.
                if (remainingQueries == 0 && !completed) {
                    completed = true
                    renderCalendar(mergedTimes.distinct().sorted())
                }
            }
            assistantTargets.forEach { target ->
                provider.getAllChatHistoryByGroupId(target.groupId, target.imUserId, object : IUIKitCallback<List<Long>> {
                    override fun onSuccess(data: List<Long>?) {
                        (data ?: emptyList()).forEach { timestamp ->
                            if (!historyTargets.containsKey(timestamp)) {
                                historyTargets[timestamp] = target
                            }
                        }
                        onTargetDone(data ?: emptyList())
                    }

                    override fun onError(module: String?, errCode: Int, errMsg: String?) {
                        // A failed target still counts down with no times, so one error does not
                        // stop the calendar from rendering.
                        onTargetDone(emptyList())
                    }
                })
            }
        }
    }

    private fun renderCalendar(data: List<Long>) {
        // Binders are set before setup, so the cells built during setup already use them.
        configureBinders()
        if (data.isEmpty()) {
            // With no history the range is just the current month.
            mDatabind.chatHistoryCalendar.setup(YearMonth.now(), YearMonth.now(), daysOfWeek().first())
        } else {
            recordMap.clear()
            data.forEach { timestamp ->
                val date = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate()
                if (!recordMap.containsKey(date)) {
                    recordMap[date] = timestamp
                }
            }
            // The range starts as many months back as the month gap to data[0], and ends at the
            // current month.
            mDatabind.chatHistoryCalendar.setup(
                YearMonth.now().minusMonths(calculateMonthDifference(data[0]).toLong()),
                YearMonth.now(),
                daysOfWeek().first()
            )
        }
        // The last adapter item is the current month, so the view opens on it.
        if ((mDatabind.chatHistoryCalendar.adapter?.itemCount ?: 0) > 0) {
            mDatabind.chatHistoryCalendar.adapter?.let {
                mDatabind.chatHistoryCalendar.scrollToPosition(max(0, it.itemCount - 1))
            }
        }
    }

    private fun collectAssistantTargets(): List<AssistantTarget> {
        // Cleared first so routes from an earlier collection do not linger.
        historyTargets.clear()
        val normalGroupConversations = SGroupManager.getAllGroupInfo()
            .filter { it.groupType == 11 }
            .map { ConversationKey(it.groupId, it.tenantId) }
        val assistantConversations = FileTransferAssistantManager.getConversations().map { it.conversationKey }
        // Assistant conversations come first, so distinctBy keeps their entry when both sources
        // hold the same conversationId. The placeholder id and empty ids are dropped.
        return (assistantConversations + normalGroupConversations)
            .filter { !it.groupId.isNullOrEmpty() && it.groupId != "FileTransferAssistant" }
            .distinctBy { it.conversationId }
            .mapNotNull { conversationKey ->
                val imUserId = TenantImUserIdMapping.getImUserIdByTenantId(conversationKey.tenantId)
                // Conversations whose tenant has no IM user id are skipped, because the query
                // needs one.
                if (imUserId.isNullOrEmpty()) null else AssistantTarget(conversationKey.groupId, imUserId, conversationKey.tenantId)
            }
    }

    private fun configureBinders() {
        val calendarView = mDatabind.chatHistoryCalendar

        class DayViewContainer(view: View) : ViewContainer(view) {

            /**
             * Set in bind before the view is shown, so the click listener always has a day.
             */
            lateinit var day: CalendarDay
            val textView = CalendarDayItemChatHistoryBinding.bind(view).exOneDayText
            val bg = CalendarDayItemChatHistoryBinding.bind(view).clCalendarDay
            val itemRoot = CalendarDayItemChatHistoryBinding.bind(view).clCalendarDayRoot

            init {
                itemRoot.setOnClickListener {
                    val timeStamp = recordMap[day.date]
                    // Acts only on in-month days that have a record. Both the new and the old date
                    // are redrawn so the highlight moves. toChat still runs when the already
                    // selected day is tapped again.
                    if (day.position == DayPosition.MonthDate && timeStamp != null) {
                        if (selectedDate != day.date) {
                            val oldDate = selectedDate
                            selectedDate = day.date
                            calendarView.notifyDateChanged(day.date)
                            calendarView.notifyDateChanged(oldDate)
                        }
                        toChat(timeStamp)
                    }
                }
            }
        }

        calendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, data: CalendarDay) {
                container.day = data
                val textView = container.textView
                val bg = container.bg
                textView.text = data.date.dayOfMonth.toString()
                val timeStamp = recordMap[data.date]
                when {
                    // In-month days up to today are shown, and out-of-month or future days are
                    // hidden with no background.
                    data.position == DayPosition.MonthDate && !data.date.isAfter(today) -> {
                        textView.visibility = View.VISIBLE
                        when {
                            // Selection is checked first, so the selected day takes the theme
                            // color whether or not it has a record.
                            data.date == selectedDate -> {
                                textView.setTextColor(resources.getColor(R.color.white))
                                ShapeViewUtil.applySolid(bg, ThemeManager.getInstance().getCurrentTheme().themeColor, 99f)
                            }
                            timeStamp != null -> {
                                textView.setTextColor(resources.getColor(R.color.text_color_2D2D2D))
                                bg.background = null
                            }
                            else -> {
                                textView.setTextColor(resources.getColor(R.color.text_color_C4C4C4))
                                bg.background = null
                            }
                        }
                    }
                    else -> {
                        textView.visibility = View.GONE
                        bg.background = null
                    }
                }
            }
        }

        class MonthViewContainer(view: View) : ViewContainer(view) {
            val textView = ChatHistoryCalendarHeaderBinding.bind(view).exTwoHeaderText
        }

        calendarView.monthHeaderBinder = object :
            MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            override fun bind(container: MonthViewContainer, data: CalendarMonth) {
                // Header text comes from the StrUtil extension on YearMonth.
                container.textView.text = with(StrUtil) { data.yearMonth.displayTextIfYearIsCurrentYear() }
            }
        }
    }

    /**
     * Drops the milliseconds, converts in the system zone and counts whole calendar months between
     * the two dates, ignoring the days. A first message in month 11 of last year, seen in month 2,
     * gives 1*12 + (2-11) = 3.
     */
    fun calculateMonthDifference(firstMessageTimestamp: Long): Int {
        val firstMsgDate = Instant.ofEpochSecond(firstMessageTimestamp / 1000).atZone(ZoneId.systemDefault()).toLocalDate()
        val firstMsgYear = firstMsgDate.year
        val firstMsgMonth = firstMsgDate.monthValue
        val currentDate = LocalDate.now()
        return (currentDate.year - firstMsgYear) * 12 + (currentDate.monthValue - firstMsgMonth)
    }

    /**
     * Replaces the records and redraws every cell, but the calendar range stays as it is.
     */
    fun setRecordMap(data: HashMap<LocalDate, Long>) {
        recordMap.clear()
        recordMap.putAll(data)
        mDatabind.chatHistoryCalendar.notifyCalendarChanged()
    }

    fun toChat(time: Long) {
        // In merged mode the timestamp picks its conversation. If it is not merged, or the
        // timestamp is unknown, the fragment's own group, user and tenant are used.
        val target = if (isMergedFileTransferAssistant) historyTargets[time] else null
        val targetGroupId = target?.groupId ?: mGroupId
        val targetImUserId = target?.imUserId ?: myImUserId
        val targetTenantId = target?.tenantId ?: myTenantId
        provider.getMessageByMessageTime(targetGroupId, targetImUserId, time, object : IUIKitCallback<TUIMessageBean>{
            override fun onSuccess(data: TUIMessageBean?) {
                // The chat opens only if a message is found and the fragment still has an
                // activity. Errors are ignored.
                data?.v2TIMMessage?.let {
                    activity?.apply {
                        ChatUtils.clickSearchDataBean(this, it, targetGroupId, targetTenantId)
                    }
                }
            }
            override fun onError(module: String?, errCode: Int, errMsg: String?) {}
        })
    }
}
