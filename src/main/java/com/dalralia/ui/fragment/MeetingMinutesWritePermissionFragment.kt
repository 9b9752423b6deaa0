/*
 * Lets the user choose who may edit a meeting's minutes: the organizer alone, or a chosen list of
 * members. Each change is saved to the server straight away. On start the screen is seeded from
 * MeetingMinutesState, then candidate members and the current grants are requested together. The
 * granted editors become members only after both replies have been handled. Every change goes
 * through persistPermissions, which queues the save while grants are still loading or another save
 * is running. The request keeps the server's view settings and viewers, rebuilds only the editors,
 * and is checked against the last known version.
 */
package com.dalralia.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showMeetingMinutesSelectMemberDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesAdditionalViewerBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesCandidateBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesPermissionUserBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesPermissionsBean
import com.android.steadywork.data.model.bean.meeting.SaveMeetingMinutesPermissionsReq
import com.android.steadywork.data.model.bean.meeting.mergeGrants
import com.android.steadywork.databinding.FragmentMeetingMinutesWritePermissionBinding
import com.dalralia.adapter.MeetingMinutesWriteMemberAdapter
import com.dalralia.data.model.MeetingMinutesMember
import com.dalralia.data.model.MeetingMinutesWritePermission
import com.dalralia.data.model.toMembers
import com.dalralia.ext.setMinutesRadio
import com.dalralia.ext.wrapAvatarGrid
import com.dalralia.state.MeetingMinutesState
import com.dalralia.viewmodel.request.RequestMeetingMinutesViewModel
import com.dalralia.viewmodel.state.MeetingMinutesWritePermissionViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 会议纪要：编辑纪要权限（加载与保存权限）
 */
class MeetingMinutesWritePermissionFragment : BaseFragment<MeetingMinutesWritePermissionViewModel, FragmentMeetingMinutesWritePermissionBinding>() {

    /**
     * Reports removals and taps on the add cell through the two callbacks set in initView.
     */
    private val memberRowAdapter = MeetingMinutesWriteMemberAdapter()

    private val requestViewModel by viewModels<RequestMeetingMinutesViewModel>()

    /**
     * Filled only by a non-empty candidates reply; while empty, the member dialog falls back to
     * the attendees in MeetingMinutesState.
     */
    private var candidates: List<MeetingMinutesMember> = emptyList()
    /**
     * Set on a candidates failure too, so syncMembersFromServer can still build members from the
     * grants alone.
     */
    private var candidatesLoaded = false

    /** 服务器上已授权的用户（查看与编辑） */
    private var grantedUsers: List<MeetingMinutesPermissionUserBean> = emptyList()
    /**
     * viewScope and additionalViewers are read from the server and sent back as they are, because
     * this screen changes only the editors.
     */
    private var viewScope: Int = 0
    /**
     * Sent as expectedVersion and replaced after every load and every successful save.
     */
    private var permissionsVersion: Int = 0
    private var additionalViewers: List<MeetingMinutesAdditionalViewerBean> = emptyList()
    /**
     * Null until grants load. It is reset to null after a queued save is sent, so a later
     * candidates reply cannot overwrite the user's own selection.
     */
    private var editUserIds: List<String>? = null
    private var permissionsLoaded = false
    /**
     * Lets the next user change trigger a reload instead of waiting for grants that will never
     * arrive.
     */
    private var permissionsLoadFailed = false
    /**
     * Together with pendingSave, keeps at most one save in flight. Any number of changes made
     * meanwhile collapse into one follow-up save that uses the latest selection.
     */
    private var saving = false
    private var pendingSave = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.setOnLeftIconClickListener { closePager() }
        mDatabind.cardOrganizerOnly.setOnClickListener {
            // select runs before persistPermissions so that buildSaveReq reads the new choice.
            mViewModel.select(MeetingMinutesWritePermission.ORGANIZER_ONLY)
            persistPermissions()
        }
        mDatabind.cardSpecified.setOnClickListener {
            mViewModel.select(MeetingMinutesWritePermission.SPECIFIED)
            persistPermissions()
        }
        memberRowAdapter.onRemoveMember = { member ->
            mViewModel.removeMember(member)
            persistPermissions()
        }
        memberRowAdapter.onAddMember = { showSelectMemberDialog() }
        mDatabind.rvSpecifiedMembers.wrapAvatarGrid()
        mDatabind.rvSpecifiedMembers.adapter = memberRowAdapter

        // Shows the earlier choice from shared state before any network reply.
        mViewModel.setOrganizer(MeetingMinutesState.organizer)
        mViewModel.setSelectedMembers(MeetingMinutesState.writeMembers)
        val meetingId = MeetingMinutesState.meetingId
        // Without a meeting id nothing is loaded, and persistPermissions returns early, so changes
        // reach only the shared state.
        if (!meetingId.isNullOrBlank()) {
            requestViewModel.loadCandidates(meetingId)
            requestViewModel.loadPermissions(meetingId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the write members from shared state on each resume.
        mViewModel.setSelectedMembers(MeetingMinutesState.writeMembers)
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.organizer.observe(viewLifecycleOwner) { renderOrganizer(it) }
        mViewModel.selected.observe(viewLifecycleOwner) {
            renderSelection(it)
            // Every selection change, whether made by the user or by a server reply, is written
            // back to MeetingMinutesState.
            saveToState()
        }
        mViewModel.selectedMembers.observe(viewLifecycleOwner) {
            renderMembers(it)
            saveToState()
        }
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            renderSelection(mViewModel.selected.value ?: MeetingMinutesWritePermission.ORGANIZER_ONLY)
        }

        requestViewModel.candidatesResult.observe(viewLifecycleOwner) { state ->
            parseState(state, { list -> applyCandidates(list) }, { error ->
                // Without candidates the granted members are rebuilt from the grants.
                candidatesLoaded = true
                syncMembersFromServer()
                showToast(error.errorMsg)
            })
        }
        requestViewModel.permissionsResult.observe(viewLifecycleOwner) { state ->
            parseState(state, { bean -> applyPermissions(bean) }, { error ->
                permissionsLoadFailed = true
                showToast(
                    error.errorMsg?.takeIf { it.isNotBlank() }
                        ?: getString(R.string.toast_load_failed),
                )
            })
        }
        requestViewModel.savePermissionsResult.observe(viewLifecycleOwner) { state ->
            parseState(state, { bean -> onPermissionsSaved(bean) }, { error ->
                saving = false
                // A queued change is dropped on failure; the on-screen selection stays as the user
                // left it.
                pendingSave = false
                showToast(error.errorMsg)
            })
        }
    }

    private fun applyCandidates(list: List<MeetingMinutesCandidateBean>) {
        val members = list.toMembers()
        // An empty reply leaves all fields unchanged.
        if (members.isEmpty()) return
        candidates = members
        candidatesLoaded = true
        val organizer = members.find { it.isOrganizer }
        if (organizer != null) {
            // Stored in both places so the organizer card and the locked avatar use the
            // candidate's data.
            MeetingMinutesState.organizer = organizer
            mViewModel.setOrganizer(organizer)
        }
        syncMembersFromServer()
    }

    private fun applyPermissions(bean: MeetingMinutesPermissionsBean) {
        permissionsVersion = bean.version
        viewScope = bean.viewScope
        grantedUsers = bean.users.mergeGrants()
        additionalViewers = bean.additionalViewers
        // permission 3: 可编辑
        editUserIds = grantedUsers
            .filter { it.permission == 3 }
            .map { it.steadyWorkUserId }
        permissionsLoaded = true
        permissionsLoadFailed = false

        // A change made before the load finished is sent now, built from the selection the user
        // made rather than the server's. The server's editors are not synced in later either.
        if (pendingSave) {
            pendingSave = false
            editUserIds = null
            persistPermissions()
            return
        }
        // An editScope of 1 means specified members; any other value means organizer only.
        mViewModel.select(
            if (bean.editScope == 1) MeetingMinutesWritePermission.SPECIFIED
            else MeetingMinutesWritePermission.ORGANIZER_ONLY,
        )
        syncMembersFromServer()
    }

    private fun syncMembersFromServer() {
        // Needs both the grants and the candidates outcome, so whichever reply arrives second does
        // the sync. For example, if grants arrive first, this returns at the candidatesLoaded
        // check, and applyCandidates calls it again later.
        val ids = editUserIds ?: return
        if (!candidatesLoaded) return
        // Ids that match neither a candidate nor a grant are dropped.
        val members = ids.mapNotNull { memberFor(it) }
        mViewModel.setSelectedMembers(members)
    }

    private fun memberFor(steadyWorkUserId: String): MeetingMinutesMember? {
        // A candidate is used when one exists. Otherwise a member is built from the grant, plus
        // the IM contact map if the grant has a non-empty IM id. With no contact, name and avatar
        // are empty.
        candidates.find { it.userId == steadyWorkUserId }?.let { return it }
        val granted = grantedUsers.find { it.steadyWorkUserId == steadyWorkUserId } ?: return null
        val imId = granted.imUserId?.takeIf { it.isNotEmpty() }
        val contact = imId?.let { appViewModel.contactKeyIMUserIdMap[it] }
        return MeetingMinutesMember(
            userId = granted.steadyWorkUserId,
            tenantId = granted.tenantId,
            imUserId = granted.imUserId?.takeIf { it.isNotBlank() } ?: contact?.imUserId ?: "",
            name = contact?.nickName ?: "",
            avatar = contact?.avatar ?: "",
        )
    }

    private fun persistPermissions() {
        val meetingId = MeetingMinutesState.meetingId
        if (meetingId.isNullOrBlank()) return
        // Before grants load, the change is only flagged. If the last load failed, the grants are
        // requested once more. applyPermissions then sends the save.
        if (!permissionsLoaded) {
            pendingSave = true
            if (permissionsLoadFailed) {
                permissionsLoadFailed = false
                requestViewModel.loadPermissions(meetingId)
            }
            return
        }
        // Three quick changes during one save give two requests: the running one, and one from
        // onPermissionsSaved carrying the latest selection.
        if (saving) {
            pendingSave = true
            return
        }
        saving = true
        requestViewModel.savePermissions(meetingId, buildSaveReq())
    }

    private fun buildSaveReq(): SaveMeetingMinutesPermissionsReq {
        val specified = mViewModel.selected.value == MeetingMinutesWritePermission.SPECIFIED
        // permission 1: 仅查看
        val viewers = grantedUsers.filter {
            it.permission == 1
        }
        val editors = if (specified) {
            (mViewModel.selectedMembers.value ?: emptyList())
                .filterNot { mViewModel.isOrganizer(it) }
                .map {
                    MeetingMinutesPermissionUserBean(
                        steadyWorkUserId = it.userId,
                        permission = 3,
                    )
                }
        } else {
            emptyList()
        }
        return SaveMeetingMinutesPermissionsReq(
            expectedVersion = permissionsVersion,
            viewScope = viewScope,
            editScope = if (specified) 1 else 0,
            users = (viewers + editors).mergeGrants(),
            additionalViewers = additionalViewers,
        )
    }

    private fun onPermissionsSaved(bean: MeetingMinutesPermissionsBean) {
        saving = false
        // The new version is kept so the next save sends the newest expectedVersion. The selection
        // itself is not refreshed from the reply.
        permissionsVersion = bean.version
        viewScope = bean.viewScope
        grantedUsers = bean.users.mergeGrants()
        if (pendingSave) {
            pendingSave = false
            persistPermissions()
        }
    }

    private fun renderOrganizer(organizer: MeetingMinutesMember?) {
        val organizerAvatar = mDatabind.ivOrganizerOnlyAvatar
        val organizerName = mDatabind.tvOrganizerOnlyName
        // With no organizer yet, the organizer avatar and name are hidden.
        if (organizer == null) {
            organizerAvatar.visibility = View.GONE
            organizerName.visibility = View.GONE
            return
        }
        organizerAvatar.setImageCircleAvatarUrl(organizer.avatar)
        organizerName.text = organizer.name
        organizerAvatar.visibility = View.VISIBLE
        organizerName.visibility = View.VISIBLE
    }

    private fun renderSelection(selected: MeetingMinutesWritePermission) {
        val organizerOnly = selected == MeetingMinutesWritePermission.ORGANIZER_ONLY
        mDatabind.ivOrganizerOnlyRadio.setMinutesRadio(organizerOnly)
        mDatabind.ivSpecifiedRadio.setMinutesRadio(!organizerOnly)
        // Members are redrawn because the grid's visibility and the add placeholder depend on the
        // selection.
        renderMembers(mViewModel.selectedMembers.value ?: emptyList())
    }

    private fun renderMembers(members: List<MeetingMinutesMember>) {
        val organizerSpecified = mViewModel.selected.value == MeetingMinutesWritePermission.SPECIFIED
        // The organizer's key is passed as the only locked key; with no organizer the set is
        // empty.
        val organizerUserId = mViewModel.organizer.value?.uniqueKey?.let { setOf(it) } ?: emptySet()
        memberRowAdapter.submit(
            members = members,
            lockedKeys = organizerUserId,
            showAddPlaceholderWhenEmpty = organizerSpecified,
        )
        // In ORGANIZER_ONLY mode the member grid is hidden, but its data is still submitted.
        mDatabind.rvSpecifiedMembers.visibility = if (organizerSpecified) View.VISIBLE else View.GONE
    }

    private fun saveToState() {
        val selected = mViewModel.selected.value ?: MeetingMinutesWritePermission.ORGANIZER_ONLY
        // The organizer is left out, matching the editor list built in buildSaveReq.
        val guests = (mViewModel.selectedMembers.value ?: emptyList()).filterNot { mViewModel.isOrganizer(it) }
        MeetingMinutesState.setWrite(selected, guests)
    }

    private fun showSelectMemberDialog() {
        // Falls back to the attendees while candidates are empty or not loaded yet.
        val data = if (candidates.isEmpty()) MeetingMinutesState.attendees else candidates
        showMeetingMinutesSelectMemberDialog(
            data,
            mViewModel.selectedMembers.value ?: emptyList(),
            onDismiss = {},
            onConfirm = { result ->
                mViewModel.select(MeetingMinutesWritePermission.SPECIFIED)
                mViewModel.setSelectedMembers(result)
                persistPermissions()
            },
        )
    }

    companion object
}
