/*
 * Serves calendar, to-do, subscription, meeting-room and meeting-record screens from one view
 * model. Each public method builds any request object it needs and hands a suspend call to the
 * library request helper, which writes the outcome into one of the UnPeekLiveData<ResultState>
 * fields the UI observes. Some fields are shared: getCalendarSchedule and
 * getCalendarScheduleWithTime both write scheduleEventBeanListResult. The home schedule range
 * query works differently. It launches its own coroutine in viewModelScope and stamps each call
 * with a generation number, so only the newest range request counts as current;
 * cancelHomeScheduleRangeRequest and isLatestHomeScheduleRangeRequest work with that same counter.
 */
package com.android.steadywork.viewmodel.request

import androidx.lifecycle.viewModelScope
import com.android.steadywork.data.model.bean.calendar.AllCalendarBean
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.BusyMeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.CreateCalendarReq
import com.android.steadywork.data.model.bean.calendar.CreateCalendarResp
import com.android.steadywork.data.model.bean.calendar.DeleteCalendarReq
import com.android.steadywork.data.model.bean.calendar.DeleteScheduleReq
import com.android.steadywork.data.model.bean.calendar.HomeTodoPageBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.ScheduleEventReq
import com.android.steadywork.data.model.bean.calendar.SearchCalendarReq
import com.android.steadywork.data.model.bean.calendar.SearchCalendarResp
import com.android.steadywork.data.model.bean.calendar.SubscribeToreMindReq
import com.android.steadywork.data.model.bean.calendar.TodoCompleteBean
import com.android.steadywork.data.model.bean.calendar.TodoInfoBean
import com.android.steadywork.data.model.bean.calendar.UpdateCalendarReq
import com.android.steadywork.data.model.bean.meeting.MeetingRecordListBean
import com.android.steadywork.data.model.bean.subscription.BusyListReq
import com.android.steadywork.data.model.bean.subscription.CompleteTodoReq
import com.android.steadywork.data.model.bean.subscription.CreateTodoReq
import com.android.steadywork.data.model.bean.subscription.StartAndEndTimeReq
import com.android.steadywork.data.model.bean.subscription.UpdateTodoReq
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import com.android.steadywork.viewmodel.request.getCalendarDetail as calendarDetailRequest
import com.android.steadywork.viewmodel.request.getCalendarSchedule as calendarScheduleRequest
import com.android.steadywork.viewmodel.request.getCalendarScheduleWithTime as calendarScheduleWithTimeRequest
import com.android.steadywork.viewmodel.request.cancelSubscribeTo as cancelSubscribeToRequest
import com.android.steadywork.viewmodel.request.completeTodo as completeTodoRequest
import com.android.steadywork.viewmodel.request.createCalendar as createCalendarRequest
import com.android.steadywork.viewmodel.request.createTodo as createTodoRequest
import com.android.steadywork.viewmodel.request.deleteCalendar as deleteCalendarRequest
import com.android.steadywork.viewmodel.request.deleteSchedule as deleteScheduleRequest
import com.android.steadywork.viewmodel.request.deleteTodo as deleteTodoRequest
import com.android.steadywork.viewmodel.request.getHomeTodoPageList as homeTodoPageListRequest
import com.android.steadywork.viewmodel.request.getMeetingRecordList as meetingRecordListRequest
import com.android.steadywork.viewmodel.request.getMeetingRoomBusy as meetingRoomBusyRequest
import com.android.steadywork.viewmodel.request.getMeetingRoomList as meetingRoomListRequest
import com.android.steadywork.viewmodel.request.getMyBookSchedule as myBookScheduleRequest
import com.android.steadywork.viewmodel.request.getMyCalendar as myCalendarRequest
import com.android.steadywork.viewmodel.request.getMyFestivalType as myFestivalTypeRequest
import com.android.steadywork.viewmodel.request.getRoomListIdle as roomListIdleRequest
import com.android.steadywork.viewmodel.request.getScheduleReminder as scheduleReminderRequest
import com.android.steadywork.viewmodel.request.searchCalendar as searchCalendarRequest
import com.android.steadywork.viewmodel.request.searchMeetingRecordList as searchMeetingRecordListRequest
import com.android.steadywork.viewmodel.request.setTopToDo as setTopToDoRequest
import com.android.steadywork.viewmodel.request.subscribeTo as subscribeToRequest
import com.android.steadywork.viewmodel.request.getTenantCalendar as tenantCalendarRequest
import com.android.steadywork.viewmodel.request.getTodoCount as todoCountRequest
import com.android.steadywork.viewmodel.request.getTodoList as todoListRequest
import com.android.steadywork.viewmodel.request.getTodoReminder as todoReminderRequest
import com.android.steadywork.viewmodel.request.getTodo as todoRequest
import com.android.steadywork.viewmodel.request.updateCalendar as updateCalendarRequest
import com.android.steadywork.viewmodel.request.updateTodo as updateTodoRequest
import com.android.steadywork.viewmodel.request.getUserBusy as userBusyRequest
import com.android.steadywork.viewmodel.request.setCalendarColor as calendarColorRequest
import com.android.steadywork.viewmodel.request.setFestivalTabRank as festivalTabRankRequest
import com.android.steadywork.viewmodel.request.getHomeCalendarScheduleWithTime as homeCalendarScheduleWithTimeRequest
import com.android.steadywork.viewmodel.request.setSubscribeToreMind as subscribeToreMindRequest

/**
 * Apart from the home range generation counter and job, it keeps no state between calls. Each
 * method call starts a new request whose outcome lands in its result field.
 */
class RequestCalendarViewModel : BaseViewModel() {
    /**
     * The result fields are public vars. Because Kotlin evaluates arguments at call time, request
     * writes into whatever LiveData object a field holds when the method is called.
     */
    var getMyCalendarResult = UnPeekLiveData<ResultState<List<CalendarBean>>>()
    var subscriptResult = UnPeekLiveData<ResultState<Any>>()
    var todoCountResult = UnPeekLiveData<ResultState<TodoInfoBean>>()
    var unsubscriptResult = UnPeekLiveData<ResultState<Any>>()
    var searchCalendarRespResult = UnPeekLiveData<ResultState<List<SearchCalendarResp>>>()
    var getTenantCalendarResult = UnPeekLiveData<ResultState<List<AllCalendarBean>>>()
    var subscribeToResult = UnPeekLiveData<ResultState<Any>>()
    var cancelSubscribeToResult = UnPeekLiveData<ResultState<Any>>()
    var createTodoResult = UnPeekLiveData<ResultState<Any>>()
    var getTodoResult = UnPeekLiveData<ResultState<TodoCompleteBean>>()
    var updateTodoResult = UnPeekLiveData<ResultState<Any>>()
    var createCalendarResult = UnPeekLiveData<ResultState<CreateCalendarResp>>()
    var updateCalendarResult = UnPeekLiveData<ResultState<Any>>()
    var deleteCalendarResult = UnPeekLiveData<ResultState<Any>>()
    var getTodoListResult = UnPeekLiveData<ResultState<List<TodoCompleteBean>>>()
    var completeTodoResult = UnPeekLiveData<ResultState<Any>>()
    var deleteTodoResult = UnPeekLiveData<ResultState<Any>>()
    var getUserBusyResult = UnPeekLiveData<ResultState<List<BusyListBean>>>()
    var getRoomBusyResult = UnPeekLiveData<ResultState<List<BusyMeetingRoomBean>>>()

    //工作区 日程提醒
    var getScheduleReminderResult = UnPeekLiveData<ResultState<List<ScheduleRemindBean>>>()
    //工作区 待办提醒
    var getTodoReminderResult = UnPeekLiveData<ResultState<List<TodoRemindBean>>>()

    //日历 日程
    var scheduleEventBeanListResult = UnPeekLiveData<ResultState<List<ScheduleEventBean>>>()
    /**
     * getMyBookSchedule writes here, separate from scheduleEventBeanListResult, so booked-schedule
     * results do not reach observers of the general schedule queries.
     */
    var myBookScheduleEventBeanListResult = UnPeekLiveData<ResultState<List<ScheduleEventBean>>>()

    //日历 自定义节日
    var myFestivalListResult = UnPeekLiveData<ResultState<List<CalendarFestivalTypeModelListBaseResp>>>()
    //日历 日历详情
    var calendarDetailResult = UnPeekLiveData<ResultState<CalendarDetail>>()


    //会议记录
    var getMeetingRecordListResult = UnPeekLiveData<ResultState<MeetingRecordListBean>>()
    //搜索会议记录
    var searchMeetingRecordListResult = UnPeekLiveData<ResultState<MeetingRecordListBean>>()


    //订阅 设置提醒
    var subscribeToreMindResult = UnPeekLiveData<ResultState<Any>>()

    //日程分页获取
    var getHomeTodoPageListResult = UnPeekLiveData<ResultState<HomeTodoPageBean>>()

    //删除日程返回结果
    var scheduleDeleteResult = UnPeekLiveData<ResultState<Boolean>>()
    // 日历 设置日历颜色
    var setCalendarColorResult = UnPeekLiveData<ResultState<Any>>()

    //日历 设置排序
    var setRankResult = UnPeekLiveData<ResultState<String>>()
    //待办 设置置顶
    var todoSetTopToDoResult = UnPeekLiveData<ResultState<String>>()
    //获取会议室列表
    var getMeetingRoomIdleResult = UnPeekLiveData<ResultState<List<MeetingRoomIdleResp>>>()
    var getMeetingRoomResult = UnPeekLiveData<ResultState<List<MeetingRoomBean>>>()
    @Volatile
    internal var homeScheduleRangeGeneration = 0L
    /**
     * Holds the coroutine of the most recent home range request. It is cancelled before a new one
     * starts or when cancelHomeScheduleRangeRequest runs, and it is null before the first call and
     * after that cancel.
     */
    private var homeScheduleRangeJob: Job? = null

    /**
     * Describes one home range call: its generation, its time bounds and a Set of calendar ids.
     * toSet makes a new set, so duplicate ids collapse and later edits to the caller's list leave
     * it unchanged. It is handed to the home request function and can be checked with
     * isLatestHomeScheduleRangeRequest.
     */
    data class HomeScheduleRangeRequest(
        val generation: Long,
        val startTime: String,
        val endTime: String,
        val calendarIds: Set<Long>
    )

    /**
     * Bumping the generation first means a result that still arrives carries an old stamp and
     * fails the latest check, even if cancelling comes too late to stop the job.
     */
    fun cancelHomeScheduleRangeRequest() {
        homeScheduleRangeGeneration++
        homeScheduleRangeJob?.cancel()
        homeScheduleRangeJob = null
    }

    /**
     * Returns true only when the stamp equals the current counter. Example: calls stamped 1 and
     * then 2 give false for 1 and true for 2. After cancelHomeScheduleRangeRequest raises the
     * counter to 3, both give false.
     */
    fun isLatestHomeScheduleRangeRequest(attached: HomeScheduleRangeRequest): Boolean {
        return attached.generation == homeScheduleRangeGeneration
    }

    /**
     * Posts to subscriptResult, while cancelSubscribeTo below posts to unsubscriptResult, so a
     * screen that does both must observe two fields.
     */
    fun subscribeTo(id: Long,type : Int) {
        request({ subscribeToRequest(id,type) }, subscriptResult, false, "")
    }

    fun getTodoCount() {
        request({ todoCountRequest() }, todoCountResult, false, "")
    }

    fun cancelSubscribeTo(id: Long,type : Int) {
        request({ cancelSubscribeToRequest(id,type) }, unsubscriptResult, true, "")
    }


    fun searchCalendar(req: SearchCalendarReq) {
        request({ searchCalendarRequest(req) }, searchCalendarRespResult, true, "")
    }

    fun getTenantCalendar() {
        request({ tenantCalendarRequest() }, getTenantCalendarResult, true, "")
    }

    /**
     * status is sent as 0 when the caller omits it.
     */
    fun getMyCalendar(status: Int = 0) {
        request({ myCalendarRequest(status) }, getMyCalendarResult, false, "")
    }

    fun getRoomListIdle(time: StartAndEndTimeReq, status: Int) {
        request({ roomListIdleRequest(time, status) }, getMeetingRoomIdleResult, false, "")
    }

    /**
     * A null name is sent as an empty string via orEmpty, so the request function always gets a
     * non-null name.
     */
    fun getMeetingRoomList(date: String, name: String?, page: Int) {
        request({ meetingRoomListRequest(date, name.orEmpty(), page) }, getMeetingRoomResult, false, "")
    }

    fun setSubscribeToreMind(
        id: Long,
        typte: Int,
        status: Boolean
    ) {
        // id, typte and status are bundled into one SubscribeToreMindReq before the call, and the
        // lambda captures that single object.
        val subscribeToreMindReq = SubscribeToreMindReq(id, typte, status)
        request(
            { subscribeToreMindRequest(subscribeToreMindReq) },
            subscribeToreMindResult,
            true,
            ""
        )
    }

    fun createTodo(createTodoReq: CreateTodoReq, calendarType: Int) {
        request({ createTodoRequest(createTodoReq, calendarType) }, createTodoResult, true, "")
    }

    fun completeTodo(completeTodoReq: CompleteTodoReq, bean: TodoCompleteBean, calendarType: Int) {
        // Only completeTodoReq and calendarType go to the request function. The bean is passed to
        // request as extObject.
        request({ completeTodoRequest(completeTodoReq, calendarType) }, completeTodoResult, true, "", extObject = bean)
    }

    fun updateTodo(updateTodoReq: UpdateTodoReq, calendarType: Int) {
        request({ updateTodoRequest(updateTodoReq, calendarType) }, updateTodoResult, true, "")
    }

    fun deleteTodo( calendarType: Int, bean: TodoCompleteBean) {
        // Unlike completeTodo, the bean is both an argument of the request function and the
        // extObject.
        request({ deleteTodoRequest( calendarType,bean) }, deleteTodoResult, true, "", extObject = bean)
    }

    fun setTopToDo(scheduleId: String, isTop: Boolean, calendarType: Int) {
        // scheduleId is a String here, while getTodo identifies a to-do by an Int.
        request({ setTopToDoRequest(scheduleId, isTop, calendarType) }, todoSetTopToDoResult, true, "")
    }

    fun getTodo(todoId: Int, calendarType: Int) {
        request({ todoRequest(todoId, calendarType) }, getTodoResult, true, "")
    }

    fun getTodoList(calendarType: Int) {
        request({ todoListRequest(calendarType) }, getTodoListResult, false, "")
    }

    fun createCalendar(req: CreateCalendarReq, calendarType: Int) {
        request({ createCalendarRequest(req, calendarType) }, createCalendarResult, true, "")
    }

    fun updateCalendar(req: UpdateCalendarReq, calendarType: Int) {
        request({ updateCalendarRequest(req, calendarType) }, updateCalendarResult, true, "")
    }

    fun deleteCalendar(req: DeleteCalendarReq, calendarType: Int) {
        request({ deleteCalendarRequest(req, calendarType) }, deleteCalendarResult, true, "")
    }

    /**
     * extObject defaults to null, and callers may pass any value to go with this busy-list
     * request. getMeetingRoomBusy below passes none.
     */
    fun getUserBusy(busyListReq: BusyListReq, calendarType: Int, any: Any? = null) {
        request({ userBusyRequest(busyListReq, calendarType) }, getUserBusyResult, false, "", extObject = any)
    }

    fun getMeetingRoomBusy(timeRange: StartAndEndTimeReq, calendarType: Int) {
        request({ meetingRoomBusyRequest(timeRange, calendarType) }, getRoomBusyResult, true, "")
    }

    fun getScheduleReminder() {
        request({ scheduleReminderRequest() }, getScheduleReminderResult, false, "")
    }

    fun getTodoReminder() {
        request({ todoReminderRequest() }, getTodoReminderResult, false, "")
    }

    fun getCalendarSchedule(
        calendarIds: MutableList<Long>,
        startTime: String,
        endTime: String,
        openSchedule: Int = 0
    ) {
        // An empty id list returns at once, so no request starts and scheduleEventBeanListResult
        // gets no new state; observers keep what they last received. getCalendarScheduleWithTime,
        // getHomeCalendarScheduleWithTime and getMyBookSchedule use the same guard.
        if (calendarIds.isEmpty())
            return

        val scheduleEventReq = ScheduleEventReq(
            startTime = startTime,
            endTime = endTime,
            openSchedule = openSchedule,
            calendarIds = calendarIds
        )
        request({ calendarScheduleRequest(scheduleEventReq) }, scheduleEventBeanListResult, false, "")
    }

    fun getCalendarScheduleWithTime(
        calendarIds: MutableList<Long>,
        startTime: String,
        endTime: String,
        openSchedule: Int = 0
    ) {
        if (calendarIds.isEmpty())
            return

        val scheduleEventReq = ScheduleEventReq(
            startTime = startTime,
            endTime = endTime,
            openSchedule = openSchedule,
            calendarIds = calendarIds
        )
        // Writes the same field as getCalendarSchedule but also passes the (startTime, endTime)
        // pair as extObject. That pair and the request function are the only differences between
        // the two calls.
        request(
            { calendarScheduleWithTimeRequest(scheduleEventReq) },
            scheduleEventBeanListResult,
            false,
            "",
            extObject = Pair(startTime, endTime)
        )
    }

    fun getHomeCalendarScheduleWithTime(
        calendarIds: MutableList<Long>,
        startTime: String,
        endTime: String
    ) {
        // This return comes before the generation bump and the cancel. With empty ids, any earlier
        // home range request stays current and its job keeps running.
        if (calendarIds.isEmpty()) {
            return
        }
        // Pre-increment gives this call the new value. With the counter at 4, this call is stamped
        // 5 and the counter reads 5, so only results stamped 5 pass
        // isLatestHomeScheduleRangeRequest.
        val generation = ++homeScheduleRangeGeneration
        val request = HomeScheduleRangeRequest(
            generation = generation,
            startTime = startTime,
            endTime = endTime,
            calendarIds = calendarIds.toSet()
        )
        // The old job is cancelled so the field only ever refers to the newest load. Cancellation
        // is cooperative, so the generation check still guards any output the old job produces.
        homeScheduleRangeJob?.cancel()
        val scheduleEventReq = ScheduleEventReq(
            startTime = startTime,
            endTime = endTime,
            openSchedule = 0,
            calendarIds = calendarIds
        )
        // The request is launched in viewModelScope instead of through request, so no result field
        // is written here. The called function receives both the schedule request and the
        // generation-stamped record.
        homeScheduleRangeJob = viewModelScope.launch {
            homeCalendarScheduleWithTimeRequest(scheduleEventReq, request)
        }
    }

    fun getMyBookSchedule(
        calendarIds: MutableList<Long>,
        startTime: String,
        endTime: String,
        openSchedule: Int = 0,
        flag: Int
    ) {
        if (calendarIds.isEmpty())
            return

        val scheduleEventReq = ScheduleEventReq(
            startTime = startTime,
            endTime = endTime,
            openSchedule = openSchedule,
            calendarIds = calendarIds
        )
        // flag is passed to the request function next to the schedule request, not inside it.
        request({ myBookScheduleRequest(scheduleEventReq, flag) }, myBookScheduleEventBeanListResult, false, "")
    }

    fun setFestivalTabRank(isRank: Int, rank: Int, domain: String?, tabName: String?, bean: CalendarFestivalTypeModelListBaseResp) {
        // The bean goes to request as extObject. Only isRank, rank, domain and tabName reach the
        // request function, and domain and tabName may be null. The outcome is a String in
        // setRankResult.
        request({ festivalTabRankRequest(isRank, rank, domain, tabName) }, setRankResult, false, "", extObject = bean)
    }

    fun setCalendarColor(id: Long, calendarType: Int, color: String) {
        // color is passed on exactly as given; this method does no format check.
        request({ calendarColorRequest(id, calendarType, color) }, setCalendarColorResult, false, "")
    }

    fun getMyFestivalType(status: Boolean) {
        request({ myFestivalTypeRequest(status) }, myFestivalListResult, false, "")
    }

    fun getCalendarDetail(calendarId: Long,calendarType: Int,status: Int) {
        request({ calendarDetailRequest(calendarId,calendarType,status) }, calendarDetailResult, false, "")
    }


    /**
     * 会议记录列表
     */
    fun getMeetingRecordList(isRefresh: Boolean, searchKey: String, status: Int) {
        // isRefresh is passed both to the request function and as extObject.
        request({ meetingRecordListRequest(isRefresh, searchKey, status) }, getMeetingRecordListResult, false, "", extObject = isRefresh)
    }


    /**
     * 会议记录列表 - 搜索
     */
    fun searchMeetingRecordList(isRefresh: Boolean, searchKey: String, status: Int, page: Int = 10) {
        // page defaults to 10 and is passed as the fourth argument. The other arguments and the
        // extObject match getMeetingRecordList, but the outcome goes to
        // searchMeetingRecordListResult.
        request({ searchMeetingRecordListRequest(isRefresh, searchKey, status, page) }, searchMeetingRecordListResult, false, "", extObject = isRefresh)
    }
    /**
     * 获取首页日程列表
     * param calendarId 日历id
     */
    fun getHomeTodoPageList(currentPage: Int, calendarId: Int, keyWords: String = "", pageSize:Int =20) {
        // The request function takes keyWords before calendarId, the reverse of this method's
        // parameter order. keyWords defaults to an empty string and pageSize to 20.
        request({ homeTodoPageListRequest(currentPage,keyWords, calendarId,pageSize) }, getHomeTodoPageListResult, false, "")
    }

    /**
     * 删除日程
     */
    fun deleteSchedule(scheduleId: String, scheduleStartTime: String, deleteAll: Int,calendarId : Long,scheduleType: Int,updateAll:Int) {
        // updateAll is not stored in DeleteScheduleReq; it reaches the request function as a
        // separate argument.
        val deleteScheduleReq = DeleteScheduleReq(id = scheduleId, startTime = scheduleStartTime, deleteAll = deleteAll,calendarId=calendarId,scheduleType=scheduleType)
        // The outcome arrives as a Boolean in scheduleDeleteResult.
        request({ deleteScheduleRequest(deleteScheduleReq,updateAll) }, scheduleDeleteResult, true, "")
    }
}
