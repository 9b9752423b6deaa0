/*
 * Shows and edits the user's push notification settings: global allow, do-not-disturb,
 * holiday/leave do-not-disturb, quiet days, quiet period and how much of a push is displayed.
 * initView copies the cached user info into view-model flags and local fields, then wires the
 * click handlers. Every control sends a full PushNotificationReq built from that state with one
 * value changed, and records in type which control it was. When the result arrives, the observer
 * flips the matching switch and writes all settings back into the cached user info. onResume
 * separately checks whether the system allows notifications for the app.
 */
package com.android.steadywork.ui.fragment.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showDoNotDisturbDateDialog
import com.android.steadywork.app.ext.showNotificationContentDialog
import com.android.steadywork.app.ext.showTimeDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.me.NotDistrubDateBean
import com.android.steadywork.data.model.bean.me.PushShowContentBean
import com.android.steadywork.data.model.bean.req.PushNotificationReq
import com.android.steadywork.data.model.enums.PushContentDisplayType
import com.android.steadywork.databinding.FragmentPushNotificationBinding
import com.android.steadywork.viewmodel.request.RequestPushNotificationViewModel
import com.android.steadywork.viewmodel.state.PushNotificationViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 *  推送设置
 * */
class PushNotificationFragment :
    BaseFragment<PushNotificationViewModel, FragmentPushNotificationBinding>() {

    /**
     * Scoped to this fragment, so its result LiveData lives only as long as this screen.
     */
    private val requestPushNotificationViewModel: RequestPushNotificationViewModel by viewModels()

    /**
     * Set by each handler just before its request; the result observer reads it to decide which
     * switch to flip, and only 0, 1 and 2 flip anything.
     */
    private var type : Int = 0 // 0:allowNotification，1:noDisturbPush,2:isFestivalAndLeaveNoDisturbPush 3:mStartTime更改 mEndTime 4:NoDisturbDayOfWeeksStr 5:pushContentDisplayType

    /**
     * Held as "H:mm" text. initView fills in 23:00 and 8:00 when the cached values are empty, and
     * the period row shows them as "23:00-8:00".
     */
    private var mStartTime = ""
    private var mEndTime = ""

    // 逗号分割星期
    private var noDisturbDayOfWeeksStr = ""

    /**
     * Integer code that PushShowContentBean turns into display text and that is sent unchanged in
     * every request.
     */
    private var pushContentDisplayType: Int = 0

    /**
     * Ordered Monday to Sunday; dayIndex runs 1 to 6 for Monday to Saturday and is 0 for Sunday,
     * and these indices are what gets sent. Labels are read from App.instance resources when the
     * fragment is constructed.
     */
    private var weekList: MutableList<NotDistrubDateBean> = mutableListOf(
        NotDistrubDateBean(App.instance.resources.getString(R.string.mon),false, 1),
        NotDistrubDateBean(App.instance.resources.getString(R.string.tue),false, 2),
        NotDistrubDateBean(App.instance.resources.getString(R.string.wed),false, 3),
        NotDistrubDateBean(App.instance.resources.getString(R.string.thu),false, 4),
        NotDistrubDateBean(App.instance.resources.getString(R.string.fri),false, 5),
        NotDistrubDateBean(App.instance.resources.getString(R.string.sat),false, 6),
        NotDistrubDateBean(App.instance.resources.getString(R.string.sun),false, 0)
    )


    /**
     * Only the last parseState callback changes any state; the second shows the returned message
     * as a toast.
     */
    override fun createObserver() {
        super.createObserver()
        requestPushNotificationViewModel.changeNotificationResult.observe(viewLifecycleOwner) {
            parseState(it, {
            }, {
                showToast(it)
            }, {
            }, {
                // 切换对应开关并同步到本地用户信息
                when(type){
                  // Switches flip only here, after the request returns, not when tapped, so a tap
                  // does not move the switch until the server answers.
                  0 -> {
                    mViewModel.allowNotification.set(!mViewModel.allowNotification.get())
                  }
                  1 -> {
                    mViewModel.isNoDisturbPush.set(!mViewModel.isNoDisturbPush.get())
                  }
                  2 -> {
                    mViewModel.isFestivalAndLeaveNoDisturbPush.set(!mViewModel.isFestivalAndLeaveNoDisturbPush.get())
                    }
                }
                // Copies every setting, not just the changed one, because the date, period and
                // content handlers already stored their new values locally before sending. If
                // there is no cached user info, nothing is written back.
                appViewModel.getMyUserInfo()?.apply {
                    isNoDisturbPush = mViewModel.isNoDisturbPush.get()
                    allowNotification = mViewModel.allowNotification.get()
                    isFestivalAndLeaveNoDisturbPush = mViewModel.isFestivalAndLeaveNoDisturbPush.get()
                    noDisturbStartTime = mStartTime
                    noDisturbEndTime = mEndTime
                    noDisturbDayOfWeeks = noDisturbDayOfWeeksStr
                    this.pushContentDisplayType = this@PushNotificationFragment.pushContentDisplayType
                    mDatabind.viewPeriod.setSubText("$mStartTime-$mEndTime")
                    // Recomputes the quiet-day label and noDisturbDayOfWeeksStr from weekList.
                    setDoNotDisturbDateText()
                    // Replaces the cached entry under this user's tenantId; nothing is stored if
                    // the map's value is null.
                    appViewModel.userInfoMap.value?.put(tenantId,this)
                }
            })
        }
    }

    private fun setClick() {
        // 走电话的通知设置界面
        mDatabind.pcLoginToPhoneSettingBtn.setOnClickListener {
            // Opens the screen for the notification settings that apply when logged in on PC.
            startContainerActivity(PcToPhoneNtfSettingFragment::class.java.canonicalName)
        }
        // 设置允许通知
        mDatabind.allowNotification.setOnSwitchClickListener {
            // Sends the inverse of the current flag but leaves the flag itself unchanged; the
            // observer applies the flip on success.
            type = 0
            requestPushNotificationViewModel.changeNotification(
                PushNotificationReq(
                    !mViewModel.allowNotification.get(),
                    mViewModel.isNoDisturbPush.get(),
                    mViewModel.isFestivalAndLeaveNoDisturbPush.get(),
                    noDisturbDayOfWeeksStr,
                    mStartTime,
                    mEndTime,
                    pushContentDisplayType
                )
            )
        }
        // 免打扰消息推送
        mDatabind.noDisturbPush.setOnSwitchClickListener {
            type = 1
            requestPushNotificationViewModel.changeNotification(
                PushNotificationReq(
                    mViewModel.allowNotification.get(),
                    !mViewModel.isNoDisturbPush.get(),
                    mViewModel.isFestivalAndLeaveNoDisturbPush.get(),
                    noDisturbDayOfWeeksStr,
                    mStartTime,
                    mEndTime,
                    pushContentDisplayType
                )
            )
        }
        // Toggles the holiday/leave do-not-disturb flag the same way, with type 2.
        mDatabind.doNotDisturbHolidays.setOnSwitchClickListener {
            type = 2
            requestPushNotificationViewModel.changeNotification(
                PushNotificationReq(
                    mViewModel.allowNotification.get(),
                    mViewModel.isNoDisturbPush.get(),
                    !mViewModel.isFestivalAndLeaveNoDisturbPush.get(),
                    noDisturbDayOfWeeksStr,
                    mStartTime,
                    mEndTime,
                    pushContentDisplayType
                )
            )
        }
        // 设置免打扰日期
        mDatabind.doNotDisturbDate.setOnClickListener {
            // Does nothing if the fragment is no longer attached to an activity.
            activity?.let { hostActivity ->
                showDoNotDisturbDateDialog(hostActivity, weekList) { it ->
                    val newWeekList = it.toMutableList()
                    // The dialog's result replaces weekList. The next line must rebuild
                    // noDisturbDayOfWeeksStr before the request is built, because the request
                    // reads that string.
                    weekList = newWeekList
                    type = 4
                    setDoNotDisturbDateText()
                    requestPushNotificationViewModel.changeNotification(
                        PushNotificationReq(
                            mViewModel.allowNotification.get(),
                            mViewModel.isNoDisturbPush.get(),
                            mViewModel.isFestivalAndLeaveNoDisturbPush.get(),
                            noDisturbDayOfWeeksStr,
                            mStartTime,
                            mEndTime,
                            pushContentDisplayType
                        )
                    )
                }
            }
        }
        // 设置免打扰时间段
        mDatabind.viewPeriod.setOnClickListener {
            // Does nothing if the fragment is no longer attached to an activity.
            activity?.let { hostActivity ->
                showTimeDialog(hostActivity, mStartTime, mEndTime) { startTime, endTime ->
                    mStartTime = startTime
                    // Stored before the request so the observer's write-back and the period label
                    // use the new times.
                    mEndTime = endTime
                    type = 3
                    requestPushNotificationViewModel.changeNotification(
                        PushNotificationReq(
                            mViewModel.allowNotification.get(),
                            mViewModel.isNoDisturbPush.get(),
                            mViewModel.isFestivalAndLeaveNoDisturbPush.get(),
                            noDisturbDayOfWeeksStr,
                            startTime,
                            endTime,
                            pushContentDisplayType
                        )
                    )
                }
            }
        }
        // The dialog lists every PushContentDisplayType in reverse declaration order and
        // preselects the current code.
        mDatabind.contentNotification.setOnClickListener {
            val list = PushContentDisplayType.entries.map {
                PushShowContentBean(it.type)
            }.reversed()
            showNotificationContentDialog(requireActivity(), getString(R.string.push_show_content_title),list.toMutableList(), pushContentDisplayType ) {
                // The selected code is stored and shown right away, before the request is sent.
                type = 5
                pushContentDisplayType = it
                mDatabind.contentNotification.setSubText(PushShowContentBean(pushContentDisplayType).getText())
                requestPushNotificationViewModel.changeNotification(
                    PushNotificationReq(
                        mViewModel.allowNotification.get(),
                        mViewModel.isNoDisturbPush.get(),
                        mViewModel.isFestivalAndLeaveNoDisturbPush.get(),
                        noDisturbDayOfWeeksStr,
                        mStartTime,
                        mEndTime,
                        pushContentDisplayType
                    )
                )
            }
        }
    }

    /**
     * Derives both the label and the sent string from the selected days, in weekList order. For
     * example, Monday and Sunday selected give "Mon、Sun" (using the localized names) and "1,0".
     */
    private fun setDoNotDisturbDateText() {
        val dayNames = weekList.filter { it.isSelect }.joinToString(separator = "、") { it.day }
        val dayIndices = weekList.filter { it.isSelect }.joinToString(separator = ",") { it.dayIndex.toString() }
        mDatabind.doNotDisturbDate.setSubText(dayNames)
        noDisturbDayOfWeeksStr = dayIndices
    }

    /**
     * Only marks days as selected and never clears them, so it relies on weekList starting all
     * false. For example, "1,3" split into ["1","3"] selects Monday and Wednesday.
     */
    private fun setWeekList(weekList: MutableList<NotDistrubDateBean>, daysOfWeek: List<String>) {
        weekList.forEach { i ->
            if(daysOfWeek.contains(i.dayIndex.toString())) i.isSelect = true
        }
        setDoNotDisturbDateText()
    }

    /**
     * State is loaded from the cached user info before setClick, so the handlers build their
     * requests from the loaded values. If there is no user info, the flags and fields keep their
     * defaults.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // 初始化返回按钮
        mDatabind.titleLayout.titleLayout.initClose(this,resources.getString(R.string.push_notification))
        appViewModel.getMyUserInfo()?.apply {
            mViewModel.allowNotification.set(this.allowNotification)
            mViewModel.isNoDisturbPush.set(this.isNoDisturbPush)
            mViewModel.isFestivalAndLeaveNoDisturbPush.set(this.isFestivalAndLeaveNoDisturbPush)
            noDisturbDayOfWeeksStr = this.noDisturbDayOfWeeks
            // An empty string means no quiet days, so the list stays unselected.
            if (!TextUtils.isEmpty(noDisturbDayOfWeeksStr)) {
                setWeekList(weekList,noDisturbDayOfWeeksStr.split(","))
            }
            this@PushNotificationFragment.mStartTime = this.noDisturbStartTime
            if (TextUtils.isEmpty(this@PushNotificationFragment.mStartTime)) {
                this@PushNotificationFragment.mStartTime = "23:00"
            }
            this@PushNotificationFragment.mEndTime = this.noDisturbEndTime
            if (TextUtils.isEmpty(this@PushNotificationFragment.mEndTime)) {
                this@PushNotificationFragment.mEndTime = "8:00"
            }
            mDatabind.viewPeriod.setSubText("$mStartTime-$mEndTime")
            this@PushNotificationFragment.pushContentDisplayType = this.pushContentDisplayType
            mDatabind.contentNotification.setSubText(PushShowContentBean(this@PushNotificationFragment.pushContentDisplayType).getText())
        }
        setClick()
    }
    /**
     * Reports whether the system lets this app post notifications at all. This is separate from
     * the allowNotification preference, which is sent to the server.
     */
    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Runs again each time the screen returns to the foreground, for example after the user comes
     * back from system settings, so the permission is rechecked.
     */
    override fun onResume() {
        super.onResume()
        with(mViewModel.settingAllowNotification){
            set(isNotificationEnabled(requireContext()))
        }
        // 判断权限
        if(!mViewModel.settingAllowNotification.get()) {
            // The confirm button opens the system notification settings; the other button closes
            // this screen.
            showCommonAlertDialog(
                getString(R.string.hint),
                getString(R.string.no_alert_authorization_tip),
                getString(R.string.no_alert_authorization_setting),
                getString(R.string.schedule_disband_group_off),
                { openNotificationSettings(requireContext()) },
                { finish() }
            )
        }
    }

    /**
     * Opens the system's per-app notification settings page for this app's package.
     */
    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }
}
