/*
 * Edits a meeting's settings (password, mute mode, call-notice target, waiting room and the
 * contacts to remind) and hands them back to the calling activity as a result. Initial values come
 * from the fragment arguments in initView, which fills the labels and switches from them. Dialogs
 * and the member-picker screen then update the fields, and the fields redraw their labels. Both
 * the title bar's first callback and the system back press run the same password check before
 * saveAndBack. saveAndBack writes the fields under the same keys they were read from, so the
 * caller can pass them back in on the next visit.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.meetingCallNoticeDialog
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showMeetingMuteDialog
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentScheduleMeetingSettingBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.MeetingAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.MeetingViewModel
import com.kingja.loadsir.core.LoadService
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.parseState

class ScheduleMeetingSettingFragment :
    BaseFragment<MeetingViewModel, FragmentScheduleMeetingSettingBinding>(),
    View.OnClickListener {

    /**
     * Codes kept in currentTypeMute, passed to the mute dialog, and returned as "meetingMute";
     * setMeetingMute turns each into its label.
     */
    object MuteType {
        const val Mute = 1
        const val NotMute = 2
        const val MuteWhenOver6 = 3
    }

    /**
     * Codes kept in currentRemind and returned as "meetingRemind". None shows an empty label, and
     * Designee's label is built from the selected contacts in contactList.
     */
    object MeetingCallNotice {
        const val None = 0
        const val No = 1
        const val Host =  2
        const val Designee = 3
        const val All = 4
    }

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val adapter by lazy { MeetingAdapter() }
    private lateinit var loadSir: LoadService<Any>

    val formatter = SimpleDateFormat("yyyy-MM-dd")
    var selectDate: Calendar = Calendar.getInstance()

    /**
     * These field defaults hold only when arguments is null; with arguments present, a missing key
     * falls back to Mute and No instead.
     */
    private var currentTypeMute = MuteType.MuteWhenOver6
    private var currentRemind = MeetingCallNotice.Host

    var selectBean: EnterpriseInfo? = null

    private var contactList: ArrayList<ContactUserBean>? = null

    /**
     * Passed to the member picker in selectReminder; initView reads it as 1 when the key is
     * missing.
     */
    private var hostId = 0L

    override fun createObserver() {
        super.createObserver()
        // On success a non-empty list fills the adapter and an empty one shows the empty page. On
        // failure the error page's retry asks again for the rooms on selectDate, formatted
        // yyyy-MM-dd, with tenant 0 when selectBean is null.
        requestCalendarViewModel.getMeetingRoomResult.observe(this, Observer { resultState ->
            //请求列表数据结果
            parseState(resultState, { list ->
                if (list.isNullOrEmpty().not()) {
                    // Set before setList so the adapter already has the tenant id when it binds
                    // the new rows.
                    adapter.myTenantId = selectBean?.tenantId ?: 0
                    loadSir.showSuccess()
                    adapter.setList(list)
                } else {
                    loadSir.showEmpty()
                }
            }, {
                showToast(it)
                loadSir.showError {
                    requestCalendarViewModel.getMeetingRoomList(formatter.format(selectDate.time), null, selectBean?.tenantId ?: 0)
                }
            })
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        arguments?.let {
            val psw = it.getString("meetingPsw")
            hostId = it.getLong("hostId", 1L)
            currentTypeMute = it.getInt("meetingMute", MuteType.Mute)
            currentRemind = it.getInt("meetingRemind", MeetingCallNotice.No)
            mDatabind.etPsw.setText(psw)
            setMeetingMute(currentTypeMute)
            // Passing false sets the switch without animation on first display; the switch is on
            // only when a non-empty password arrived.
            applyPswSwitch(psw.isNullOrEmpty().not(), false)
            waitingRoomEnabled = it.getBoolean("waitingRoomEnabled", false)
            mDatabind.swWaitingRoom.setCheckedNoAnim(waitingRoomEnabled)

            if (it.containsKey("contactList")) {
                // API 33 and up use the typed getSerializable overload. The safe cast leaves
                // contactList null if the stored value is not an ArrayList.
                contactList = if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable("contactList", java.util.ArrayList::class.java) as? ArrayList<ContactUserBean>
                } else {
                    it.getSerializable("contactList") as? ArrayList<ContactUserBean>
                }

                Log.e(TAG, "initView22: " + contactList?.size)
            }

            // Runs after contactList is restored, because the Designee label is built by
            // formatNames from that list.
            setMeetingRemind(currentRemind)
        }
        mDatabind.titleLayout.titleLayout.init(
            mDatabind.titleLayout.titleLayout.context.getString(R.string.meeting_setting),
            "nav_back.png",
            "",
            {


                // A switched-on password with fewer than 4 characters opens showPswNotice instead
                // of saving. For example, "abc" with the switch on shows the notice, while the
                // same hidden text with the switch off is saved as is.
                if ((havePsw && mDatabind.etPsw.text.length < 4) || mDatabind.etPsw.text.length.toString().length > 6) {
                    showPswNotice()
                } else {
                    saveAndBack(mDatabind.etPsw.text.toString())
                }
            }, {
                startContainerActivity(MyReservationListFragment::class.java.canonicalName)
            })

        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position] as MeetingRoomBean
        }

        mDatabind.swPsw.setOnClickListener{
        }
        // Each toggle updates havePsw and the visibility of the field and its underline, with
        // animation.
        mDatabind.swPsw.setOnCheckedChangeListener { isChecked -> applyPswSwitch(isChecked) }

        mDatabind.swWaitingRoom.setOnClickListener {  }
        // Only the field changes here; it is sent back in saveAndBack.
        mDatabind.swWaitingRoom.setOnCheckedChangeListener { isChecked ->
            waitingRoomEnabled = isChecked
        }
        // Deleting from the Editable fires this watcher again, so a longer paste is trimmed one
        // character per pass. For example, "12345678" ends as "123456".
        mDatabind.etPsw.addTextChangedListener(afterTextChanged = { s ->
            // 密码最多6位
            if ((s != null) && (s.length > 6)) {
                s.delete(s.length - 1, s.length)
            }
        })

        // Tied to this fragment's lifecycle, so back is only intercepted while it is active; it
        // applies the same check as the title bar.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if ((havePsw && mDatabind.etPsw.text.length < 4) || mDatabind.etPsw.text.length.toString().length > 6) {
                showPswNotice()
            } else {
                saveAndBack(mDatabind.etPsw.text.toString())
            }
        }
    }

    override fun onClick(v: View) {
        if (ClickUtil.isFastClick()) {
            return
        }
        when (v.id) {

        }
    }

    inner class ProxyClick {

        fun callNotice(){
            // Choice 3 (Designee) does not set currentRemind here: it opens the picker, and
            // selectUserLauncher sets the value from the picked contacts. Any other choice updates
            // the label and the field at once.
            meetingCallNoticeDialog(currentRemind) {
                if (it == 3){
                    selectReminder()
                }else {
                    setMeetingRemind(it)
                    currentRemind = it
                }
            }
        }

        fun setMute() {
            // The chosen code is stored first, and then its label is redrawn.
            showMeetingMuteDialog(currentTypeMute) {
                currentTypeMute = it
                setMeetingMute(currentTypeMute)
            }
        }

        fun showPsw() {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private var havePsw = false
    private var waitingRoomEnabled = false

    /**
     * Keys match those read in initView, so the caller can feed the result back unchanged.
     * contactList may be null.
     */
    private fun saveAndBack(psw: String) {
        val intent = Intent()
        intent.putExtra("meetingPsw", psw)
        intent.putExtra("meetingMute", currentTypeMute)
        intent.putExtra("meetingRemind", currentRemind)
        intent.putExtra("waitingRoomEnabled", waitingRoomEnabled)
        intent.putExtra("contactList", contactList)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * A code outside MuteType leaves the current label unchanged.
     */
    private fun setMeetingMute(type: Int) {
        when (type) {
            MuteType.Mute -> {
                mDatabind.tvMute.text = getString(R.string.enable)
            }
            MuteType.NotMute -> {
                mDatabind.tvMute.text = getString(R.string.disable)
            }
            MuteType.MuteWhenOver6 -> {
                mDatabind.tvMute.text = getString(R.string.mute_over_6)
            }
        }
    }

    private fun setMeetingRemind(type: Int){
        when(type){
            MeetingCallNotice.None -> {
                mDatabind.tvNoticeValue.text = ""
            }
            MeetingCallNotice.No -> {
                mDatabind.tvNoticeValue.text = getString(R.string.meeting_remind_not_remind)
            }
            MeetingCallNotice.Host -> {
                mDatabind.tvNoticeValue.text = getString(R.string.meeting_remind_host_only)
            }
            MeetingCallNotice.Designee -> {
                mDatabind.tvNoticeValue.text = formatNames()
            }
            MeetingCallNotice.All -> {
                mDatabind.tvNoticeValue.text = getString(R.string.meeting_remind_all_member)
            }
        }
    }

    /**
     * Keeps havePsw in step with the switch, which both the back checks and showPswNotice read.
     */
    private fun applyPswSwitch(enabled: Boolean, animate: Boolean = true) {
        havePsw = enabled
        if (animate) mDatabind.swPsw.setChecked(enabled) else mDatabind.swPsw.setCheckedNoAnim(enabled)
        mDatabind.etPsw.visibility = if (enabled) View.VISIBLE else View.GONE
        mDatabind.edittextLine.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * A null or empty list gives "". Otherwise only contacts flagged isMeetingRemindSelect count,
     * and 0 selected falls back to the host-only text. For example, A, B and C selected give "A,B"
     * with 3 passed into the "etc" string.
     */
    private fun formatNames(): String {
        contactList?.let {
            if (it.isNotEmpty().not()) return ""

            var selectUsers = ArrayList<ContactUserBean>()
            for (contact in it) {
                if (contact.isMeetingRemindSelect) {
                    selectUsers.add(contact)
                }
            }

            val size = selectUsers.size
            return when {
                size == 0 -> getString(R.string.meeting_remind_host_only)
                size == 1 -> selectUsers[0].showName
                size == 2 -> selectUsers.joinToString(",") { it.showName }
                else -> {
                    val firstTwoNames = selectUsers
                        .take(2)
                        .joinToString(",") { it.showName }
                    requireContext()
                        .getString(
                            R.string.meeting_member_etc_people2,
                            firstTwoNames,
                            size
                        )
                }
            }

        }

        return ""
    }

    private fun showPswNotice() {
        if (!havePsw) {
            finish()
        }
        // listener1 saves an empty password and leaves. The other two listeners do nothing, so the
        // screen stays open for editing.
        multipleBtnDialogWithTitle(
            title = getString(R.string.meeting_psw_notice),
            content = getString(R.string.meeting_add_psw),
            confirmText = getString(R.string.meeting_not_use_psw_back),
            cancelText = "",
            listener1 = {
                saveAndBack("")
            },
            listener2 = { },
            listener3 = { })
    }


    /**
     * Registered as a property initializer, during fragment construction, which the Activity
     * Result API requires before the fragment is started. A result other than OK leaves
     * contactList and currentRemind unchanged.
     */
    private val selectUserLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val dataIntent = result.data

                dataIntent?.let { intent ->
                    contactList = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getSerializableExtra("contactList", java.util.ArrayList::class.java) as? ArrayList<ContactUserBean>
                    } else {
                        intent.getSerializableExtra("contactList") as? ArrayList<ContactUserBean>
                    }

                    val selectUsers = contactList?.filter { it.isMeetingRemindSelect }
                    // Any contact still flagged makes the notice Designee; none flagged, or a null
                    // list, sets it to No.
                    currentRemind = if (selectUsers.isNullOrEmpty()){
                        MeetingCallNotice.No
                    }else MeetingCallNotice.Designee

                    setMeetingRemind(currentRemind)

                }
            }
        }


    /**
     * Sends the current list with its selection flags and hostId, so the picker opens with the
     * earlier choice; the result comes back to selectUserLauncher.
     */
    fun selectReminder() {
        val bundle = Bundle().apply {
            putSerializable("contactList", contactList)
            putLong("hostId", hostId)
        }
        val intent = ContainerActivity.buildIntent(requireContext(), MeetingSelectMemberRemindFragment::class.java, bundle)
        selectUserLauncher.launch(intent)
    }

}
