/*
 * Holds the shared state for a calendar home screen: the selected date, filter state, events
 * grouped by date, the loaded date window, and sets of year-months that track what has been loaded
 * or is still pending. Requests such as expanding the range, ensuring months are loaded, jumping
 * to today and re-anchoring the list are published as LiveData values for the screen to observe,
 * and no loading happens here. A nestable counter lets a caller pause syncing the date title with
 * list scrolling while a block runs. Filter changes are signalled by bumping a revision number.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class CalendarHomeViewModel: BaseViewModel() {

    val dateTitle = StringObservableField()
    val todoTenantId = IntObservableField()
    val meetTenantId = IntObservableField()
    val selectCalendar = UnPeekLiveData<Calendar>()

    val selectedLocalDate = MutableLiveData<LocalDate>()
    val filterState = MutableLiveData(CalendarHomeFilterState())
    /**
     * Starts as an empty map rather than null, so observers can read it before any events arrive.
     */
    val eventsMap = MutableLiveData<Map<LocalDate, List<ScheduleEventBean.Schedule>>>(emptyMap())

    // 当前「已加载」的日期范围
    val loadedWindow = MutableLiveData<Pair<LocalDate, LocalDate>>()

    // Simple expand trigger for range.
    data class RangeExpand(val direction: ExpandDirection, val anchor: LocalDate, val reason: String = "")
    enum class ExpandDirection { Backward, Forward }
    val rangeExpandRequest = UnPeekLiveData<RangeExpand?>()
    val ensureYearMonthsRequest = UnPeekLiveData<Set<YearMonth>?>()
    internal val loadedMonths = mutableSetOf<YearMonth>()
    internal val networkLoadedMonths = mutableSetOf<YearMonth>()
    /**
     * The whole set is swapped as one reference, and the volatile marker makes a newly assigned
     * set visible to readers on other threads.
     */
    @Volatile
    internal var networkCalendarIds: Set<Long> = emptySet()
    internal val localPendingMonths = mutableSetOf<YearMonth>()
    internal val pendingMonths = mutableSetOf<YearMonth>()

    val jumpToTodayEvent = UnPeekLiveData<Long?>()

    /**
     * 大于 0 时暂停列表滚动对顶栏日期标题的同步（可嵌套计数）。
     */
    private var homeDateTitleListScrollSyncSuppressed = 0

    val isHomeDateTitleListScrollSyncEnabled: Boolean
        get() = homeDateTitleListScrollSyncSuppressed == 0

    /**
     * The decrement sits in finally, so the pause is lifted even if the block throws; nested calls
     * stack, e.g. two nested calls raise the counter to 2, then it drops to 1 and 0.
     */
    fun runSuppressingHomeDateTitleListScrollSync(block: () -> Unit) {
        homeDateTitleListScrollSyncSuppressed += 1
        try {
            block()
        } finally {
            homeDateTitleListScrollSyncSuppressed -= 1
        }
    }

    /**
     * 筛选变化时自增的版本号
     */
    val visibilityFilterRevision = MutableLiveData(0)

    val isSearching = BooleanObservableField(false)

    val searchKey = StringObservableField("")

    fun notifyVisibilityFilterChanged() {
        // An unset revision counts as 0, so the first change publishes 1.
        visibilityFilterRevision.value = (visibilityFilterRevision.value ?: 0) + 1
    }

    fun requestEnsureYearMonths(months: Set<YearMonth>) {
        if (months.isEmpty()) return
        // An empty set is dropped, so observers never get a request with nothing to load; the copy
        // keeps later edits to the caller's set from reaching observers.
        ensureYearMonthsRequest.value = months.toSet()
    }

    fun requestExpand(direction: ExpandDirection, anchor: LocalDate, reason: String = "") {
        rangeExpandRequest.value = RangeExpand(direction = direction, anchor = anchor, reason = reason)
    }

    /**
     * 刷新后由页面把列表定位到该天（见 [listReanchorAfterRefresh]）。
     */
    val listReanchorAfterRefresh = UnPeekLiveData<CalendarListReanchorRequest?>()
    private var listReanchorTokenSeq = 0L

    fun requestListReanchorAfterRefresh(date: LocalDate) {
        // The token grows on every call, so two requests for the same date still compare unequal
        // and observers can tell them apart.
        listReanchorTokenSeq += 1
        listReanchorAfterRefresh.value = CalendarListReanchorRequest(listReanchorTokenSeq, date)
    }

    data class CalendarListReanchorRequest(
        val token: Long,
        val date: LocalDate,
    )
}
