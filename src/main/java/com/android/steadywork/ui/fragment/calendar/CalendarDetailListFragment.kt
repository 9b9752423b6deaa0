/*
 * Shows one calendar's header card and its schedules, grouped by month, for the year that starts
 * on the first of the current month. It also lets the user edit, share, subscribe to, leave,
 * recolor or add schedules to that calendar. initView reads the calendar ids from the arguments
 * and wires the adapters. Each onResume calls getData, which fires a schedule request and a detail
 * request. The observers in createObserver turn those results into view visibility, list content
 * and the permission flags that the ProxyClick handlers read later. A share message is kept in a
 * field until an EventBus ForwardEvent with source 10 arrives, and EventBus registration follows
 * onCreate and onDestroy.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmptyCalendarDetail
import com.android.steadywork.app.ext.showCalendarExitOrUnsubscribeConfirmDialog
import com.android.steadywork.app.ext.showSelectColorDialog
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CalendarDetailMonth
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.enums.CalendarType
import com.android.steadywork.databinding.FragmentCalendarDetailListBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.CalendarDetailAdapter
import com.android.steadywork.ui.adapter.calendar.CalendarMemberAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.CalendarViewModel
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import app.theme.ThemeManager
import java.time.format.DateTimeFormatter
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarDetailListFragment : BaseFragment<CalendarViewModel, FragmentCalendarDetailListBinding>() {

    /**
     * Read from the "isFromChat" argument. When it is true and the detail reports subscribeRole 0,
     * the detail observer shows the no-view-permission state instead of the calendar.
     */
    private var isFromChat: Boolean = false
    /**
     * Assigned at the end of initView. The schedule observer switches it between empty and
     * success, and the detail error path falls back to its empty state.
     */
    private lateinit var loadSir: LoadService<Any>

    /**
     * Month key used to group schedules, so every schedule whose local sort key falls in the same
     * calendar month lands in the same group.
     */
    private val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM")
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    /**
     * Rows with view type 1 are treated as ScheduleEventBean.Schedule items by the click listener
     * in initView.
     */
    private val adapter: CalendarDetailAdapter by lazy { CalendarDetailAdapter() }
    private val avatarAdapter: CalendarMemberAdapter by lazy { CalendarMemberAdapter() }

    /**
     * Read from the "CalendarId" argument. It stays 0 when arguments are missing, because it is
     * only set inside the arguments block.
     */
    var calendarId: Long = 0L//日历id
    /**
     * The last successful detail response. While it is null, toDetail passes a null detail, and
     * toUserHome, clickShare and the non-public branch of createCalendar do nothing.
     */
    var calendarDetail: CalendarDetail? = null
    /**
     * Passed as the last argument of getCalendarDetail. calendarTenantId is the one used for the
     * subscription, cancel and remind requests.
     */
    var tenantId: Int = 0//公司id
    /**
     * Starts true and is overwritten by the detail observer for the subscribeType and
     * subscribeRole cases it handles. createCalendar reads it.
     */
    private var canCreateSchedule: Boolean = true//创建日程权限
    /**
     * Gates toDetail, which opens the editor, and toUserHome, which runs only when this flag is
     * false.
     */
    private var canEdit: Boolean = true//管理权限
    /**
     * Rewritten for every schedule in the schedule observer. The value that counts is the one
     * computed for the last schedule processed.
     */
    private var canToDetail: Boolean = true//查看日程详情权限
    var calendarTenantId: Int = 0//公司id
    /**
     * Set by the detail branch for subscribeType 2 and by a subscribe response. It chooses between
     * the unsubscribe and exit-calendar labels in more().
     */
    private var haveSubscribed = false//是否订阅过该共享日历
    /**
     * Becomes true when a detail response has calendarType PUBLIC or ALL_STAFF. It chooses the
     * public editor in toDetail and the public branch in createCalendar.
     */
    private var isPublic = false
    /**
     * Built by clickShare and consumed by onMessageEvent when the forward target is picked. It
     * stays null until a share has been started.
     */
    private var message: TUIMessageBean? = null


    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * result API requires. RESULT_OK from the calendar editor closes this page as well.
     */
    val detailResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            closePager()
        }
    }

    /**
     * Registers every LiveData observer for this fragment. Each observer hands its result to
     * parseState, which routes it to success, error and, where given, a trailing callback.
     */
    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // Re-applies the watermark whenever the watermark selection changes, using the same mode 3
        // as initView.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(
                3,
                mDatabind.waterView
            )
        }
        // Builds the month-grouped schedule list. Each schedule takes its calendar's color, and
        // schedules may be masked or blocked from the detail screen depending on that calendar's
        // subscription.
        requestCalendarViewModel.scheduleEventBeanListResult.observe(this) {
            parseState(it, {
                val list = mutableListOf<CalendarDetailMonth>()
                // Each response item is one calendar. Its schedules are recolored and checked
                // first, and then grouped, so the grouping sees the masked names.
                it.forEach { item ->
                    item.scheduleList.forEach { schedule ->
                        schedule.color = item.color
                        // With subscribeRole 1 or subscribeType 0, detail navigation is blocked. A
                        // non-PUBLIC calendar also gets its schedule names replaced by the busy
                        // string. For example, role 1 on a PUBLIC calendar blocks detail but keeps
                        // the real names.
                        if (item.subscribeRole == 1 || item.subscribeType == 0) {
                            canToDetail = false
                            if (item.calendarType != CalendarType.PUBLIC.type ) {
                                // 设置为遮盖状态
                                schedule.name = getString(R.string.busy)
                            }
                        }else{
                            canToDetail = true
                        }
                    }
                    // Groups are built per calendar item and appended, so two calendars with
                    // schedules in the same month yield two separate month groups. Inside a group,
                    // schedules are ordered by their local sort key, and one item's groups are
                    // ordered by CalendarDetailMonth.startTime.
                    list.addAll(
                        item.scheduleList.groupBy {
                            ScheduleTimeZoneUtil.serverTimeToLocalSortKey(it.startTime, it.calendarFestivalType, it.timeShowType).format(monthFormatter)
                        }.map { (month, scheduleList) ->
                            CalendarDetailMonth(month, scheduleList.sortedBy { schedule ->
                                ScheduleTimeZoneUtil.serverTimeToLocalSortKey(schedule.startTime, schedule.calendarFestivalType, schedule.timeShowType)
                            }.toMutableList())
                        }.sortedBy { it.startTime }
                    )
                }
                // An empty response and a response whose calendars contain no schedules both show
                // the empty view. Only a non-empty list replaces the adapter data.
                if (it.size == 0){
                    loadSir.showEmptyCalendarDetail()
                }else if (list.size == 0){
                    loadSir.showEmptyCalendarDetail()
                }else{
                    loadSir.showSuccess()
                    adapter.setList(list)
                }
            }, {
                // A failed schedule request is shown as an empty calendar rather than as an error.
                loadSir.showEmptyCalendarDetail()
            })
        }
        // Lays out the header from the detail. The checks run in order: no permission when opened
        // from chat with role 0, then the deleted state when calendarId is 0, then the normal
        // layout.
        requestCalendarViewModel.calendarDetailResult.observe(this) {
            parseState(it, {
                if (it.subscribeRole == 0 && isFromChat){
                    showNoViewPermission()
                }else if (it.calendarId == 0L){
                    mDatabind.clHaveDelete.visibility = View.VISIBLE
                    mDatabind.allViewGroup.visibility = View.GONE
                }else{
                    // The remind toggle is shown only for subscribeType 2, and its initial state
                    // comes from isRemind.
                    if (it.subscribeType == 2){
                        mViewModel.isShowCalendarRemind.set(true)
                    }else{
                        mViewModel.isShowCalendarRemind.set(false)
                    }
                    mViewModel.calendarIsRemind.set(it.isRemind)
                    // Stored before the layout branches, so the click handlers see this detail
                    // even when it leads to the deleted or no-permission branches of later
                    // responses.
                    calendarDetail = it
                    // Title rule: subscribeType 1 with tenantId 0 uses the fixed my-calendar
                    // string. Another user's default calendar gets the name-calendar suffix.
                    // Anything else shows the plain name.
                    if (it.subscribeType == 1 && it.tenantId == 0){
                        mDatabind.tvCalendarTitle.text = getString(R.string.my_calendar)
                    }else if (it.isOtherDefaultCalendar){
                        mDatabind.tvCalendarTitle.text = it.calendarName+getString(R.string.name_calendar)
                    }else {
                        mDatabind.tvCalendarTitle.text = it.calendarName
                    }
                    // A null color falls back to the default blue hex.
                    mDatabind.clTopCard.setBackgroundColor(Color.parseColor(it.color?:"#327edc"))
                    if (it.calendarType == CalendarType.PUBLIC.type || it.calendarType == CalendarType.ALL_STAFF.type){
                        isPublic = true
                    }
                    // The second half of this condition implies the first, so the whole test is
                    // "calendarType is PUBLIC or ALL_STAFF and subscribeType is not 3". Type 3
                    // public calendars fall through to the member and permission layout below.
                    if ((it.calendarType == CalendarType.PUBLIC.type || it.calendarType == CalendarType.ALL_STAFF.type) && it.subscribeType != 3 || (it.calendarType == CalendarType.PUBLIC.type || it.calendarType == CalendarType.ALL_STAFF.type) && it.subscribeType != 3 && !it.isOtherDefaultCalendar && it.tenantId !=0){
                        mDatabind.permissionGroup.visibility = View.GONE
                        mDatabind.memberAvatarGroup.visibility = View.GONE
                        mDatabind.clAddCalendar.visibility = View.VISIBLE
                        // Public-calendar layout by subscribeType. Types 1 and 4 can manage and
                        // add schedules. Type 2 is an existing subscription with the action button
                        // hidden. Any other value shows a Subscribe action, which createCalendar
                        // turns into a subscribeTo request.
                        when (it.subscribeType) {
                            1,4 -> {
                                canEdit = true
                                canCreateSchedule = true
                                mDatabind.ivCalendarMore.visibility = View.VISIBLE
                                mDatabind.tvAction.text = getString(R.string.add_schedule)
                                mDatabind.ivCreatorAvatar.visibility = View.GONE
                                // The subscriber count is shown as a count string when positive
                                // and as the no-colleagues string otherwise. For example, a count
                                // of 0 gives the no-colleagues text.
                                if (it.subscribeUserCount > 0) {
                                    mDatabind.tvCreator.text = getString(R.string.x_colleagues_subscribed, it.subscribeUserCount)
                                }else{
                                    mDatabind.tvCreator.text = getString(R.string.no_colleagues_subscribed)
                                }
                            }
                            2 -> {
                                canEdit = false
                                canCreateSchedule = false
                                haveSubscribed = true
                                mDatabind.ivCalendarMore.visibility = View.GONE
                                mDatabind.clAddCalendar.visibility = View.GONE
                                mDatabind.ivCreatorAvatar.setImageCircleAvatarUrl(it.avatar)
                                mDatabind.ivMore.visibility = View.VISIBLE
                                if (it.subscribeUserCount > 0) {
                                    mDatabind.tvCreator.text = getString(R.string.create_by, it.nickName) +"·"+ getString(R.string.x_colleagues_subscribed, it.subscribeUserCount)
                                }else{
                                    mDatabind.tvCreator.text = getString(R.string.create_by,it.nickName) +"·"+ getString(R.string.no_colleagues_subscribed)
                                }
                            }
                            else -> {
                                canEdit = false
                                canCreateSchedule = false
                                mDatabind.ivCalendarMore.visibility = View.GONE
                                mDatabind.tvAction.text = getString(R.string.subscribe)
                                mDatabind.ivAdd.visibility = View.GONE
                                mDatabind.ivCreatorAvatar.setImageCircleAvatarUrl(it.avatar)
                                if (it.subscribeUserCount > 0) {
                                    mDatabind.tvCreator.text = getString(R.string.create_by, it.nickName) +"·"+ getString(R.string.x_colleagues_subscribed, it.subscribeUserCount)
                                }else{
                                    mDatabind.tvCreator.text = getString(R.string.create_by,it.nickName) +"·"+ getString(R.string.no_colleagues_subscribed)
                                }
                            }
                        }
                    }else{
                        // Non-public calendars, and public ones with subscribeType 3, are never
                        // shareable from here.
                        mDatabind.ivShare.visibility = View.GONE
                        when {
                            it.subscribeType == 3 || it.subscribeType == 2 -> {
                                mDatabind.memberAvatarGroup.visibility = View.GONE
                                // The more-icon shows only for roles outside 0 to 3, such as 4 or
                                // any unlisted value.
                                if (it.subscribeRole == 0 || it.subscribeRole == 1|| it.subscribeRole == 2|| it.subscribeRole == 3){
                                    mDatabind.ivCalendarMore.visibility = View.GONE
                                }else{
                                    mDatabind.ivCalendarMore.visibility = View.VISIBLE
                                }
                                // Role sets both flags and the add button. Role 1 is view only,
                                // role 2 shows all detail, role 3 can create but not edit, and
                                // role 4 can manage. Other roles leave the flags as they were.
                                when(it.subscribeRole){
                                    1->{
                                        canEdit = false
                                        canCreateSchedule = false
                                        mDatabind.clAddCalendar.visibility = View.GONE
                                        mDatabind.tvPermission.text = getString(R.string.my_permission_colon) + getString(R.string.permission_only_view)
                                    }
                                    2->{
                                        canEdit = false
                                        canCreateSchedule = false
                                        mDatabind.clAddCalendar.visibility = View.GONE
                                        mDatabind.tvPermission.text = getString(R.string.my_permission_colon) + getString(R.string.permission_all_detail)
                                    }
                                    3->{
                                        canEdit = false
                                        canCreateSchedule = true
                                        mDatabind.clAddCalendar.visibility = View.VISIBLE
                                        mDatabind.tvPermission.text = getString(R.string.my_permission_colon) + getString(R.string.permission_edit_and_create)
                                    }
                                    4->{
                                        canEdit = true
                                        canCreateSchedule = true
                                        mDatabind.clAddCalendar.visibility = View.VISIBLE
                                        mDatabind.tvPermission.text = getString(R.string.my_permission_colon) + getString(R.string.permission_manage)
                                    }
                                }
                                mDatabind.ivCreatorAvatar.setImageCircleAvatarUrl(it.avatar)
                                mDatabind.tvCreator.text = getString(R.string.create_by, it.nickName)
                                // Only subscribeType 3 shows the overflow menu in this branch.
                                // Type 2 relies on the visibility set by earlier responses.
                                if (it.subscribeType == 3) {
                                    mDatabind.ivMore.visibility = View.VISIBLE
                                }
                            }
                            // Own calendars of type 1 or 4 show either an invite prompt, when no
                            // users are shared, or an avatar strip. The strip's summary is built
                            // from the first user's nickname and the total user count.
                            it.subscribeType == 1 || it.subscribeType == 4 -> {
                                mDatabind.permissionGroup.visibility = View.GONE
                                if (it.user.size == 0) {
                                    mDatabind.memberAvatarGroup.visibility = View.GONE
                                    mDatabind.shareCreatorGroup.visibility = View.VISIBLE
                                    mDatabind.tvCreator.text = getString(R.string.add_share_member)
                                }else{
                                    mDatabind.memberAvatarGroup.visibility = View.VISIBLE
                                    mDatabind.shareCreatorGroup.visibility = View.GONE
                                    mDatabind.tvMemberNum.text = getString(R.string.subscribe_member_num_info, it.user[0].nickName, it.user.size)
                                    avatarAdapter.setList(it.user)
                                }
                            }
                        }
                    }
                }
            },{
                // 130, 136, 274 and 275 show the no-view-permission state. 269 shows the
                // not-in-range text over the deleted layout. Any other error falls back to the
                // empty view.
                when(it.errCode){
                    130, 136, 274, 275 ->{
                        showNoViewPermission()
                    }
                    269 ->{
                        mDatabind.ivShare.visibility = View.GONE
                        mDatabind.clHaveDelete.visibility = View.VISIBLE
                        mDatabind.tvDelete.text = getString(R.string.not_in_sub_range)
                        mDatabind.allViewGroup.visibility = View.GONE
                    }
                    else->{
                        loadSir.showEmptyCalendarDetail()
                    }
                }
            })
        }
        // Leaving a calendar closes the page from both the success lambda and the trailing lambda,
        // so either callback path ends the screen.
        requestCalendarViewModel.cancelSubscribeToResult.observe(this) {
            parseState(it, {
                closePager()
            },{},null,{
                closePager()
            })
        }
        // After subscribing, the subscribe button is hidden and the overflow menu appears. The
        // trailing lambda also refreshes the cached calendar list and reloads schedules and
        // detail.
        requestCalendarViewModel.subscriptResult.observe(this) {
            parseState(it, {
                mDatabind.clAddCalendar.visibility = View.GONE
                mDatabind.ivMore.visibility = View.VISIBLE
                haveSubscribed = true
            }, {
                showToast(it)
            },null,{
                requestCalendarViewModel.getMyCalendar()
                mDatabind.clAddCalendar.visibility = View.GONE
                mDatabind.ivMore.visibility = View.VISIBLE
                haveSubscribed = true
                getData()
            })
        }
        requestCalendarViewModel.unsubscriptResult.observe(this) {
            parseState(it, {
                closePager()
            }, {
                showToast(it)
            },null,{
                closePager()
            })
        }
        // Merges the fresh calendar list into CacheUtil.calendarIdList. Known calendars keep their
        // selected flag, and new ones default to selected. Calendars no longer returned drop out
        // of the cache. Example: cache {A unselected}, response A and B gives A unselected and B
        // selected.
        requestCalendarViewModel.getMyCalendarResult.observe(this) {
            parseState(it, {
                val list = CacheUtil.calendarIdList
                it.forEach { calendar ->
                    var haveSelected = false
                    list.forEach { calendarSelected ->
                        if (calendar.calendarId == calendarSelected.calendarId){
                            calendar.selected = calendarSelected.selected
                            haveSelected = true
                        }
                    }
                    if (!haveSelected){
                        calendar.selected = true
                    }
                }
                CacheUtil.calendarIdList = it.toMutableList()
            },{
                showToast(it)
            })
        }

        // The local remind flag is flipped only in the trailing callback, so a failed request
        // leaves the toggle unchanged while showing the error toast.
        requestCalendarViewModel.subscribeToreMindResult.observe(this) {
            parseState(it, {
            }, {
                showToast(it)
            },null,{
                if (mViewModel.calendarIsRemind.get()){
                    mViewModel.calendarIsRemind.set(false)
                }else{
                    mViewModel.calendarIsRemind.set(true)
                }
            })
        }

        // After a color change, both requests are reloaded so the header card and schedule colors
        // come from the server again.
        requestCalendarViewModel.setCalendarColorResult.observe(this) {
            parseState(it, {
            },{
                showToast(it)
            },null,{
                getData()
            })
        }
    }

    /**
     * Hides everything except the deleted card and reuses it with the no-permission text.
     */
    private fun showNoViewPermission(){
        mDatabind.ivShare.visibility = View.GONE
        mDatabind.tvDelete.text = getString(R.string.no_view_permission)
        mDatabind.clHaveDelete.visibility = View.VISIBLE
        mDatabind.allViewGroup.visibility = View.GONE
    }

    /**
     * Requests one year of schedules from the first of the current month. For example, any day in
     * a month gives the first of that month through the first of the same month a year later. The
     * detail request is then sent in the same call.
     */
    private fun getData() {
        val today = Calendar.getInstance()
        today.set(Calendar.DATE, 1)
        val firstDate = today.time.toTimeStampString("yyyy-MM-dd")
        today.add(Calendar.YEAR, 1)
        val endDate = today.time.toTimeStampString("yyyy-MM-dd")

        // Uses mViewModel.calendarIds, which holds the calendarId added in initView, rather than
        // calendarId directly.
        requestCalendarViewModel.getCalendarSchedule(mViewModel.calendarIds, firstDate, endDate)
        requestCalendarViewModel.getCalendarDetail(calendarId,calendarTenantId, tenantId)
    }

    /**
     * Binds the view model and click proxy, reads the arguments, styles the header, and sets up
     * both lists and the load-state wrapper.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        WaterMarkManager.getInstance().setView(
            3,
            mDatabind.waterView
        )
        mDatabind.click = ProxyClick()
        val bundle = arguments
        // The ids are set and calendarIds filled only when arguments exist. Otherwise the requests
        // run with calendarId 0.
        bundle?.let {
            calendarId = bundle.getLong("CalendarId")
            isFromChat = bundle.getBoolean("isFromChat",false)
            calendarTenantId = bundle.getInt("calendarTenantId")
            tenantId = bundle.getInt("tenantId")
            mViewModel.calendarIds.add(calendarId)
        }
        mDatabind.ivBack.setImageName("nav_back.png")
        mDatabind.ivBack.setTintColor(Color.WHITE)
        mDatabind.ivMore.setTintColor(Color.WHITE)
        // Paints the add button with the current theme's primary color and a corner radius of 27.
        ShapeViewUtil.applySolid(mDatabind.clAddCalendar, ThemeManager.instance.currentTheme.primaryColor,27f)
        // Only schedule rows (view type 1) react, and only when canToDetail is true. Month header
        // rows are ignored. The tenant passed along is the app's current tenant, defaulting to 0.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.getItemViewType(position) == 1) {
                val bundle = Bundle()
                val schedule = adapter.getItem(position) as ScheduleEventBean.Schedule
                if (canToDetail){
                    bundle.putString("scheduleId", schedule.scheduleId)
                    bundle.putString("scheduleStartTime", schedule.startTime)
                    bundle.putLong("calendarId", calendarId)
                    bundle.putInt("repeat",schedule.repeat)
                    bundle.putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
                    startContainerActivity(
                        ScheduleDetailFragment::class.java.canonicalName,
                        bundle
                    )
                }
            }
        }
        mDatabind.rvAvatar.init(LinearLayoutManager(context,RecyclerView.HORIZONTAL, false),avatarAdapter)
        mDatabind.recyclerview.init(LinearLayoutManager(context), adapter)

        // The retry callback is empty, so the load view offers no reload of its own. Data reloads
        // through onResume.
        loadSir = mDatabind.recyclerview.loadServiceInit {
        }
    }

    /**
     * Bound to the layout through mDatabind.click. Every handler reads the flags and
     * calendarDetail left by the most recent responses.
     */
    inner class ProxyClick {

        fun back() {
            closePager()
        }

        /**
         * Opens the public or the private calendar editor according to isPublic. Its result comes
         * back through detailResultLauncher, which closes this page on RESULT_OK.
         */
        fun toDetail(){
            if (canEdit){
                val bundle = Bundle()
                bundle.putSerializable("CalendarDetail", calendarDetail)
                bundle.putInt("tenantId", calendarDetail?.tenantId ?:0)
                val intent = if (isPublic) {
                    ContainerActivity.buildIntent(
                        requireContext(),
                        CreateNewPublicCalendarFragment::class.java,
                        bundle
                    )
                } else {
                    ContainerActivity.buildIntent(
                        requireContext(),
                        CreateNewCalendarFragment::class.java,
                        bundle
                    )
                }
                detailResultLauncher.launch(intent)
            }
        }

        /**
         * Opens the owner's profile only when the user cannot edit. If the contact lookup returns
         * null, nothing happens.
         */
        fun toUserHome(){
            if (!canEdit){
                calendarDetail?.let {
                    appViewModel.getContactUserInfo(
                        it.subscribeTenantId,
                        it.userId
                    )?.let {item->
                        val bundle = Bundle()
                        bundle.putString("imUserId", item.imUserId)
                        bundle.putInt("myTenantId", it.subscribeTenantId)
                        startContainerActivity(
                            OthersHomePageFragment::class.java.canonicalName,
                            bundle
                        )
                    }
                }
            }
        }

        /**
         * Builds a share-calendar chat message, keeps it in message, and opens the share picker
         * with source 10. That source is the one onMessageEvent waits for. activity!! throws if
         * the fragment is detached.
         */
        fun clickShare() {
            calendarDetail?.let {
                message = ChatMessageBuilder.buildShareCalendarMessage(it.calendarName, it.calendarId.toString(), it.tenantId)
                message?.let { message ->
                    ReceivedShareManager.toShareMessage(
                        activity!!,
                        arrayListOf(message),
                        "",
                        10,
                        appViewModel.currentTenantId.value ?: 0
                    )
                }
            }
        }

        /**
         * The first button lambda is empty. The second opens the color picker and sends
         * setCalendarColor with 0 ids when no detail is loaded. The third confirms and calls
         * cancelSubscribeTo for both the exit and unsubscribe labels.
         */
        fun more() {
            multipleBtnDialogWithTitle("", "",
                getString(R.string.dialog_modify_color), if(haveSubscribed) getString(R.string.unsubscribe) else getString(R.string.exit_calendar), true,
                {
                }, {
                    showSelectColorDialog { color ->
                        requestCalendarViewModel.setCalendarColor(calendarDetail?.calendarId?:0L,calendarDetail?.tenantId?:0, color)
                    }
                }, {
                    showCalendarExitOrUnsubscribeConfirmDialog(haveSubscribed) {
                        requestCalendarViewModel.cancelSubscribeTo(calendarId,calendarTenantId)
                    }
                })
        }
        /**
         * Sends the opposite of the current remind state. The displayed state changes only after
         * subscribeToreMindResult reports back.
         */
        fun setNtfIcon(){
            requestCalendarViewModel.setSubscribeToreMind(calendarId, calendarTenantId, !mViewModel.calendarIsRemind.get())
        }
        /**
         * For public calendars without create rights, this button subscribes, using the detail's
         * tenantId or 0. With rights, it opens the new-schedule screen for the first cached new
         * schedule type that appears in myCreateableScheduleTypes. Private calendars open it
         * directly when canCreateSchedule is true.
         */
        fun createCalendar() {
            if (isPublic){
                if (!canCreateSchedule){
                    requestCalendarViewModel.subscribeTo(calendarId,calendarDetail?.tenantId ?:0)
                }else{
                    val types = mutableListOf<CalendarFestivalTypeModelListBaseResp>()
                    val bundle = Bundle()
                    calendarDetail?.let { detail ->
                        CacheUtil.getCalendarTypeList().forEach {
                            if (it.isNew) types.add(it)
                        }
                        // A type matches only when both calendarFestivalTypeId and
                        // calendarFestivalType are equal. A null myCreateableScheduleTypes matches
                        // nothing.
                        if (types.isNotEmpty()) {
                            types.forEach { type ->
                                if (detail.myCreateableScheduleTypes?.any { it.calendarFestivalTypeId == type.calendarFestivalTypeId &&  it.calendarFestivalType == type.calendarFestivalType } == true) {
                                    val result = CalendarBean(
                                        detail.avatar, detail.calendarId, detail.calendarName, detail.calendarType, detail.color, "",
                                        detail.subscribeType, detail.userId, subscribeTenantId = detail.subscribeTenantId,
                                        tenantId = detail.tenantId, nickName = detail.nickName, isOtherDefaultCalendar = detail.isOtherDefaultCalendar, createableScheduleTypes = detail.createableScheduleTypes, myCreateableScheduleTypes = detail.myCreateableScheduleTypes, defaultDataSource = detail.defaultDataSource
                                    )
                                    bundle.putParcelable("specificCalendar", result)
                                    startContainerActivity(
                                        NewScheduleFragment::class.java.canonicalName,
                                        bundle
                                    )
                                    // Returns from createCalendar itself, through the inline
                                    // forEach and let, so the no-type toast below is skipped once
                                    // a screen is opened.
                                    return
                                }
                            }
                        }
                        // Reached when no cached type is new or none is allowed. It is not reached
                        // when calendarDetail is null.
                        ToastUtil.showToast(getString(R.string.no_schedule_type_available))
                    }
                }
            }else if (canCreateSchedule) {
                val bundle = Bundle()
                calendarDetail?.let {
                    val result = CalendarBean(
                        it.avatar, it.calendarId, it.calendarName, it.calendarType, it.color, "",
                        it.subscribeType, it.userId, subscribeTenantId = it.subscribeTenantId,
                        tenantId = it.tenantId, nickName = it.nickName, isOtherDefaultCalendar = it.isOtherDefaultCalendar, createableScheduleTypes = it.createableScheduleTypes, myCreateableScheduleTypes = it.myCreateableScheduleTypes, defaultDataSource = it.defaultDataSource
                    )
                    // Uses the detail's intersectionTenantIds, falling back to every tenant id of
                    // the current user when that list is null.
                    bundle.putIntArray("intersectionTenantIds", calendarDetail?.intersectionTenantIds?.toIntArray() ?: SelectUserUtils.getMyAllTenantId())
                    bundle.putParcelable("specificCalendar", result)
                    startContainerActivity(
                        NewScheduleFragment::class.java.canonicalName,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Handles only forwards with source 10, the value clickShare passes. It needs an attached
     * activity and a message built by clickShare, and otherwise does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        if (event.source == 10) {
            val activity: FragmentActivity? = activity
            if (activity != null) {
                message?.let {
                    // The stored message's id is reset to "0" and it is marked as sent by self
                    // before being handed to shareToContacts.
                    it.v2TIMMessage.message.msgID = "0"
                    it.isSelf = true
                    ReceivedShareManager.shareToContacts(event, activity, it)
                }
            }
        }
    }


    /**
     * Registration here and unregistration in onDestroy keep this fragment on the EventBus for its
     * whole lifetime, not just while its view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads on every resume, so returning from the schedule detail, new schedule or editor
     * screens refreshes the list and the header.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }
}
