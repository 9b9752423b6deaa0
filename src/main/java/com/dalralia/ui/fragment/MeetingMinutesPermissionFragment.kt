/*
 * Shows a meeting's current minutes write and view permissions and lets the user open a separate
 * screen to change each one. Values start in the shared MeetingMinutesState object, pass into the
 * view model through its setters, and return as observed values that are turned into label text.
 * If a meeting id is set, a server load then replaces both permissions in the view model and the
 * shared state. On return from an edit screen, only the permission whose card was tapped is
 * re-read from MeetingMinutesState, so edits show here only if they reach that state.
 */
package com.dalralia.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesPermissionsBean
import com.android.steadywork.databinding.FragmentMeetingMinutesPermissionBinding
import com.dalralia.data.model.MeetingMinutesMapper
import com.dalralia.data.model.MeetingMinutesViewPermission
import com.dalralia.data.model.MeetingMinutesWritePermission
import com.dalralia.state.MeetingMinutesState
import com.dalralia.viewmodel.request.RequestMeetingMinutesViewModel
import com.dalralia.viewmodel.state.MeetingMinutesPermissionViewModel
import me.hgj.jetpackmvvm.ext.parseState

class MeetingMinutesPermissionFragment :
    BaseFragment<MeetingMinutesPermissionViewModel, FragmentMeetingMinutesPermissionBinding>() {

    private val requestViewModel: RequestMeetingMinutesViewModel by viewModels()
    /**
     * These flags are set when a card opens its edit screen and cleared in onResume, so resuming
     * from any other screen does not re-read the shared state.
     */
    private var refreshWriteOnResume = false
    private var refreshViewOnResume = false

    override fun createObserver() {
        super.createObserver()
        // Both observers re-render whenever the view model's setters run, which happens from
        // syncFromState, onResume and applyPermissions.
        mViewModel.writePermission.observe(viewLifecycleOwner) { permission ->
            renderWrite(permission)
        }
        mViewModel.viewPermission.observe(viewLifecycleOwner) { permission ->
            renderView(permission)
        }
        // On failure a blank server message falls back to the generic load-failed string. On
        // success both permissions are overwritten.
        requestViewModel.permissionsResult.observe(viewLifecycleOwner) { state ->
            parseState(
                state,
                onSuccess = { bean -> applyPermissions(bean) },
                onError = { error ->
                    showToast(error.errorMsg.ifBlank { getString(R.string.toast_load_failed) })
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.setOnLeftIconClickListener {
            closePager()
        }
        mDatabind.cardWritePermission.setOnClickListener {
            refreshWriteOnResume = true
            startContainerActivity(MeetingMinutesWritePermissionFragment::class.java)
        }
        mDatabind.cardViewPermission.setOnClickListener {
            refreshViewOnResume = true
            startContainerActivity(MeetingMinutesViewPermissionFragment::class.java)
        }
        // The cached state is shown first so the labels have values before the request returns.
        // With a blank meeting id no request is made and the cached values stay.
        syncFromState()
        MeetingMinutesState.meetingId.takeIf { it.isNotBlank() }?.let {
            requestViewModel.loadPermissions(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each flag is checked on its own so a return from one edit screen does not refresh the
        // other permission.
        if (refreshWriteOnResume) {
            refreshWriteOnResume = false
            syncWriteFromState()
        }
        if (refreshViewOnResume) {
            refreshViewOnResume = false
            syncViewFromState()
        }
    }

    private fun syncFromState() {
        syncWriteFromState()
        syncViewFromState()
    }

    private fun syncWriteFromState() {
        mViewModel.setWritePermission(MeetingMinutesState.writePermission)
    }

    private fun syncViewFromState() {
        mViewModel.setViewPermission(MeetingMinutesState.viewPermission)
    }

    private fun renderWrite(permission: MeetingMinutesWritePermission) {
        mDatabind.tvWritePermissionValue.text = when (permission) {
            MeetingMinutesWritePermission.ORGANIZER_ONLY -> getString(R.string.meeting_minutes_write_organizer_only)
            MeetingMinutesWritePermission.SPECIFIED -> getString(R.string.meeting_minutes_write_specified)
        }
    }

    private fun renderView(permission: MeetingMinutesViewPermission) {
        mDatabind.tvViewPermissionValue.text = when (permission) {
            MeetingMinutesViewPermission.FULL_ATTENDEE -> getString(R.string.meeting_minutes_view_full_attendee)
            MeetingMinutesViewPermission.ALL_ATTENDEE -> getString(R.string.meeting_minutes_view_all_attendee)
            MeetingMinutesViewPermission.SPECIFIED -> getString(R.string.meeting_minutes_view_specified)
            MeetingMinutesViewPermission.ORGANIZER_ONLY -> getString(R.string.meeting_minutes_view_organizer_only)
        }
    }

    private fun applyPermissions(bean: MeetingMinutesPermissionsBean) {
        // Only editScope 1 maps to SPECIFIED. Any other value, for example 0 or 2, becomes
        // ORGANIZER_ONLY, so write permission never falls back to the cached state.
        val writePermission = when (bean.editScope) {
            1 -> MeetingMinutesWritePermission.SPECIFIED
            else -> MeetingMinutesWritePermission.ORGANIZER_ONLY
        }
        // Unknown view scopes fall back to the permission already held in the shared state
        val viewPermission = MeetingMinutesMapper.toViewPermission(bean.viewScope)
            ?: MeetingMinutesState.viewPermission
        mViewModel.setWritePermission(writePermission)
        mViewModel.setViewPermission(viewPermission)
        // The server values are copied into the shared state while the existing member lists are
        // kept, so later onResume syncs start from the loaded permissions.
        MeetingMinutesState.setWrite(writePermission, MeetingMinutesState.writeMembers)
        MeetingMinutesState.setView(viewPermission, MeetingMinutesState.viewMembers)
    }
}
