/*
 * Lists meeting rooms for one chosen day and leads from a picked time slot to the new-schedule
 * screen. The room list is requested on every resume, after each date pick and on error retry, and
 * the single result observer turns it into the adapter list or an empty or error state. The shared
 * selectDate Calendar drives the date label, the adapter's current day, the request date and the
 * slot popup, so changing it in place updates all of them. The isSingle flag decides whether the
 * title bar and its navigation are shown.
 */
package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.databinding.FragmentMeetingRoomBinding
import com.android.steadywork.ui.adapter.calendar.MeetingAdapter
import com.android.steadywork.ui.dialog.CompanyFilterPopupView
import com.android.steadywork.ui.dialog.MeetingSelectPopup
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.MeetingViewModel
import com.kingja.loadsir.core.LoadService
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import app.theme.ThemeManager
import com.bigkoo.pickerview.view.TimePickerView
import com.lxj.xpopup.XPopup
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.text.SimpleDateFormat
import java.util.Calendar

/*
 * 功能描述：会议室 fragment
 */
class MeetingRoomFragment(private var isSingle: Boolean = true) :
    BaseFragment<MeetingViewModel, FragmentMeetingRoomBinding>(),
    View.OnClickListener {
    private var popupView: CompanyFilterPopupView? = null
    //选中的所属企业
    var selectBean: EnterpriseInfo? = null

    /**
     * Kept in a field so the Cancel and OK buttons, which are wired inside the builder's layout
     * callback, can reach the picker that build returns; it is replaced on each call to
     * showChooseTimeDialog.
     */
    private var timePickerView: TimePickerView? = null

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    /**
     * Assigned in initView; the result observer and its retry use it, so it must be set before any
     * result is delivered.
     */
    private lateinit var loadSir: LoadService<Any>
    private val adapter: MeetingAdapter by lazy {
        MeetingAdapter()
    }

    /** 格式化对象 */
    val formatter = SimpleDateFormat("yyyy-MM-dd")

    /** 记录选中日期的 */
    var selectDate: Calendar = Calendar.getInstance()

    override fun createObserver() {
        super.createObserver()
        // Reapplies the watermark with the same arguments as initView whenever the watermark event
        // fires.
        eventViewModel.seleWaterMark.observe(this){
            //被动刷新水印
            WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        }
        // On success with rows, the adapter gets the selected enterprise's tenant id (0 when none
        // is selected) before the list is set; no rows shows the empty state; failure shows a
        // toast and the error view.
        requestCalendarViewModel.getMeetingRoomResult.observe(this) {
            parseState(it, { list ->
                if (list.isNotEmpty()) {
                    adapter.myTenantId = selectBean?.tenantId?:0
                    loadSir.showSuccess()
                    adapter.setList(list)
                } else {
                    loadSir.showEmpty()

                }

            }, {
                showToast(it)
                // The retry reads selectDate and selectBean when it is tapped, so it asks for the
                // day shown at that moment, not necessarily the day that failed.
                loadSir.showError {
                    requestCalendarViewModel.getMeetingRoomList(
                        formatter.format(selectDate.time), null, selectBean?.tenantId?:0
                    )
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        mDatabind.viewModel = mViewModel

        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()

        // The view model can outlive the view, so the constructor flag is copied only the first
        // time; a later fragment instance built with the default argument of true does not
        // overwrite the stored value.
        if (!mViewModel.isInited.get()) {
            mViewModel.isSingle.set(isSingle)
            mViewModel.isInited.set(true)
        }

        mDatabind.rvMeeting.adapter = adapter

        // When isSingle is false the title bar is hidden; otherwise its left icon closes the
        // screen and its right icon opens the reservation list.
        if (!mViewModel.isSingle.get()) {
            mDatabind.titleLayout.visibility = View.GONE
        } else {
            mDatabind.titleLayout.setOnLeftIconClickListener {
                finish()
            }
            mDatabind.titleLayout.setOnRightIconClickListener {
                startContainerActivity(MyReservationListFragment::class.java.canonicalName)
            }
        }

        mDatabind.ivChooseDate.setOnClickListener(this)
        mDatabind.tvChooseDate.setOnClickListener(this)
        mDatabind.tvChooseDate.text =
            DatetimeUtil.formatCalendarToDo(selectDate, isHasWeek = true, isPlus1Day = false)

        // The builder callback is empty, so retry behaviour comes only from the lambda passed to
        // showError.
        loadSir = mDatabind.rvMeeting.loadServiceInit {

        }

        // Builds a MeetingRoomIdleResp from the tapped row with id fixed at 0. It then opens the
        // slot popup with that room's occupations, or an empty list when they are null, so
        // occupied slots can be marked for selectDate.
        adapter.setOnItemClickListener { _, _, position ->
            // 弹出popup
            val entity = adapter.data[position]
            val resp = MeetingRoomIdleResp(
                devices = entity.devices,
                id = 0,
                name = entity.name,
                roomId = entity.roomId,
                tenantId = entity.tenantId
            )
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .hasBlurBg(true)
                .autoOpenSoftInput(false)
                .asCustom(
                    MeetingSelectPopup(
                        requireActivity(),
                        entity.name,
                        selectDate,
                        null,
                        null,
                        list = entity.roomOccupations ?: arrayListOf(),
                        tenantId = selectBean?.tenantId?:0
                    ) { start, end ->

                        val bundle = Bundle()
                        // The grid's times are the device's; the form reads its own zone's wall clock.
                        val map = Pair(ScheduleTimeZoneUtil.deviceToFormWallClock(start), ScheduleTimeZoneUtil.deviceToFormWallClock(end))
                        // The room and the converted start and end pair are put in the bundle as
                        // Serializable values under these keys, and the tenant id goes in as an
                        // int, 0 when no enterprise is selected.
                        bundle.putSerializable("selectMeetingRoom", resp)

                        bundle.putSerializable("selectTimePair", map)
                        bundle.putInt("tenantId", selectBean?.tenantId?:0)
                        // When no enterprise is selected, toString on the null tenant id logs the
                        // text null.
                        Log.e(TAG,"initView: ${selectBean?.tenantId.toString()}")
                        startContainerActivity(
                            NewScheduleFragment::class.java.canonicalName, bundle
                        )



                    }
                ).show()
        }
    }

    override fun onClick(v: View) {
        // Taps that come too fast are dropped, so a double tap opens at most one picker.
        if(ClickUtil.isFastClick()){
            return
        }
        when (v.id) {
            R.id.ivChooseDate, R.id.tvChooseDate -> {
                //时间选择器

                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // The range runs from now to the same day ten years later. Earlier days cannot be
                // picked, so a day in year Y can be moved forward at most to year Y+10.
                endDate.add(Calendar.YEAR, 10)

                // The picked date is written into the existing selectDate object rather than a new
                // one, so the adapter and later popups see the change. Then the label is refreshed
                // and the list is requested again.
                showChooseTimeDialog(startDate, endDate, selectDate) { date, _ ->
                    selectDate.time = date
                    adapter.setCurrentSelectDate(selectDate)
                    mDatabind.tvChooseDate.text =
                        DatetimeUtil.formatCalendarToDo(
                            selectDate,
                            isHasWeek = true,
                            isPlus1Day = false
                        )
                    // The request date is formatted as year-month-day with hyphens, as formatter
                    // defines.
                    requestCalendarViewModel.getMeetingRoomList(
                        formatter.format(date), null, selectBean?.tenantId?:0
                    )
                }

            }
        }
    }

    inner class ProxyClick {


    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again when the user comes back from
        // booking or from the reservation list.
        requestCalendarViewModel.getMeetingRoomList(
            formatter.format(selectDate.time), null, selectBean?.tenantId?:0
        )
    }

    /**
     * Each call builds a new bottom-sheet date picker whose selection goes to listener. Only the
     * OK button delivers it, because returnData passes the wheel value to listener before the
     * dialog is dismissed. Cancel and an outside tap just close it.
     */
    private fun showChooseTimeDialog(
        startDate: Calendar,
        endDate: Calendar,
        pick: Calendar,
        listener: OnTimeSelectListener
    ) {

        // The six flags show the year, month and day wheels and hide the hour, minute and second
        // wheels; setCyclic lets the wheels wrap around.
        timePickerView = TimePickerBuilder(context, listener)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true)
            .setItemVisibleCount(7)
            .setLineSpacingMultiplier(1.5f)
            .setTextSize(23)
            .setTextColorCenter(resources.getColor(R.color.text_color_2D2D2D))
            .setOutSideCancelable(true)
            .setDividerVisible(false)
            .setBgColor(
                resources.getColor(R.color.dialog_item_color_FFFFFF)
            )
            .setLabels("", "", "", "", "", "")
            .setCyclic(true)
            .setLayoutRes(R.layout.pickerview_time_custom_normal) { v: View, _ ->
                val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                val tvOk = v.findViewById<TextView>(R.id.tvOk)
                tvOk.setTextColor(ThemeManager.getInstance().currentTheme.themeColor())
                tvCancel.setOnClickListener { view: View? ->
                    timePickerView?.dismiss()
                }
                tvOk.setOnClickListener { view: View? ->
                    timePickerView?.returnData()
                    timePickerView?.dismiss()
                }
            }
            .setRangDate(startDate, endDate)
            .setDate(pick)
            .build()
        // The picker was built as a dialog, so its container is pinned to the bottom with no side
        // margins.
        val dialog = timePickerView?.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.dialogContainerLayout?.layoutParams = params
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                val wlp = dialogWindow.attributes
                context?.let {
                    // The window is widened to the screen width only while the fragment has a
                    // context; otherwise the default width stays.
                    wlp.width = it.getScreenWidth()
                }
                dialogWindow.attributes = wlp
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
                dialogWindow.setDimAmount(.3f)
            }
        }
        timePickerView?.show()
    }
}
