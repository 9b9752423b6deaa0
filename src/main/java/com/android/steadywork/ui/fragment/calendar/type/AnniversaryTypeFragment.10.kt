package com.android.steadywork.ui.fragment.calendar.type

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.viewmodel.state.EmptyViewModel

class AnniversaryTypeFragment :
    BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(),
    View.OnClickListener {

    private var editData: ScheduleDetailResp? = null
    private val busyPeopleResultLauncher: ActivityResultLauncher<Intent>

    inner class ProxyClick {
        fun toBusyList() {
            val bundle = Bundle()
            //选择时间
            bundle.putSerializable(
                "timeRangePair", Pair(
                    sharedVM.selectAnniversaryCalendar.value,
                    sharedVM.selectAnniversaryEndCalendar.value
                )
            )
            bundle.putSerializable(
                "users", meetingMemberAdapter.data.filter { it.scheduleEmail.isEmpty() }.let {
                    ArrayList(it)
                }
            )

            // Counts every member, including those filtered out of "users".
            Log.e(TAG, "toBusyList:人数 ${meetingMemberAdapter.data.size}")
            // Null when no schedule data was given.
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            // isCopyMode and organizerTenantId must already hold values, otherwise the !! throws
            // here.
            bundle.putBoolean("isCopyMode", sharedVM.isCopyMode.value!!)
            // A missing tenant or organizer id is sent as zero.
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putLong("organizerId", sharedVM.organizerId.get() ?: 0L)
            bundle.putInt("organizerTenantId", sharedVM.organizerTenantId.value!!)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.myAllTenantId)
            busyPeopleResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    DragFragment::class.java, bundle
                )
            )
        }


    }

    companion object {
        fun newInstance(data: ScheduleDetailResp? = null) = AnniversaryTypeFragment().apply {
            val bundle = Bundle()
            if (data != null) {
                bundle.putSerializable("data", data)
            }
            // Arguments are always set, so a missing "data" key means no schedule was passed in.
            arguments = bundle
        }
    }

}
