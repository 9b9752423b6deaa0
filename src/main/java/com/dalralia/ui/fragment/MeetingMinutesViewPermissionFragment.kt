/*
 * Lets the user pick who may view a meeting's minutes (one of four scopes, a list of specified
 * members and extra viewers) and saves every change to the server at once. initView seeds the
 * screen from MeetingMinutesState and requests candidates and permissions. Their observers feed
 * applyCandidates and applyPermissions, which both end in syncMembersFromServer; that only acts
 * once both have arrived. Each user edit goes through persistPermissions, which queues the save in
 * pendingSave while permissions are still loading or a save is running, and replays it when they
 * finish. Every selection change is also written back to MeetingMinutesState through saveToState.
 */
package com.dalralia.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showMeetingMinutesSelectMemberDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesAdditionalViewerBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesCandidateBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesPermissionUserBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesPermissionsBean
import com.android.steadywork.data.model.bean.meeting.SaveMeetingMinutesPermissionsReq
import com.android.steadywork.data.model.bean.meeting.mergeGrants
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentMeetingMinutesViewPermissionBinding
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.dalralia.adapter.MeetingMinutesWriteMemberAdapter
import com.dalralia.data.model.MeetingMinutesMapper
import com.dalralia.data.model.MeetingMinutesMember
import com.dalralia.data.model.MeetingMinutesViewPermission
import com.dalralia.data.model.toMembers
import com.dalralia.ext.setMinutesRadio
import com.dalralia.ext.wrapAvatarGrid
import com.dalralia.state.MeetingMinutesState
import com.dalralia.viewmodel.request.RequestMeetingMinutesViewModel
import com.dalralia.viewmodel.state.MeetingMinutesViewPermissionViewModel
import me.hgj.jetpackmvvm.ext.parseState

class MeetingMinutesViewPermissionFragment :
    BaseFragment<MeetingMinutesViewPermissionViewModel, FragmentMeetingMinutesViewPermissionBinding>() {

    /**
     * Adapter for the specified-members grid; its add and remove callbacks open the member dialog
     * or drop a member and save.
     */
    private val memberRowAdapter = MeetingMinutesWriteMemberAdapter()
    /**
     * Second instance of the same adapter, used only for the extra-viewer grid.
     */
    private val additionalViewerAdapter = MeetingMinutesWriteMemberAdapter()
    /**
     * Replaced whole by each picker result or server load, trimmed by removeAdditionalViewer, and
     * sent in every save request.
     */
    private var additionalViewers = mutableListOf<MeetingMinutesMember>()

    private val requestViewModel: RequestMeetingMinutesViewModel by viewModels()

    /**
     * Stays empty if the server returns no candidates; memberFor and lockedMemberKeys then fall
     * back to grants and selected members.
     */
    private var candidates: List<MeetingMinutesMember> = emptyList()
    /**
     * Gates syncMembersFromServer; it is also set when the candidate load fails, so members can be
     * rebuilt from grants alone.
     */
    private var candidatesLoaded = false
    // 浏览授予的用户 ID；权限加载完成前（或加载期间用户已修改选择时）为 null，避免覆盖成员。
    private var viewUserIds: List<String>? = null
    /**
     * Grants as merged by mergeGrants from the last load or successful save; source of preserved
     * editors and of the memberFor fallback.
     */
    private var grantedUsers: List<MeetingMinutesPermissionUserBean> = emptyList()
    private var editGrantIds: Set<String> = emptySet()
    /**
     * Sent back as expectedVersion and refreshed after each load and successful save, so a
     * replayed save carries the newest version.
     */
    private var permissionsVersion = 0
    /**
     * Not editable on this screen; the loaded value is echoed unchanged in every request.
     */
    private var editScope = 0
    // 权限数据尚未加载完成（或正在保存）时暂存的保存请求，就绪后补发
    private var pendingSave = false
    /**
     * Lets the next persistPermissions call retry the permissions load instead of waiting for it
     * forever.
     */
    private var permissionsLoadFailed = false
    private var permissionsLoaded = false
    private var saving = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener { closePager() }
        memberRowAdapter.onRemoveMember = { member ->
            mViewModel.removeMember(member)
            persistPermissions()
        }
        memberRowAdapter.onAddMember = { showSelectMemberDialog() }
        mDatabind.rvSpecifiedMembers.wrapAvatarGrid()
        mDatabind.rvSpecifiedMembers.adapter = memberRowAdapter
        additionalViewerAdapter.onRemoveMember = { member -> removeAdditionalViewer(member) }
        additionalViewerAdapter.onAddMember = { selectAdditionalViewers() }
        mDatabind.rvAdditionalViewers.wrapAvatarGrid()
        mDatabind.rvAdditionalViewers.adapter = additionalViewerAdapter
        // Rendered before any data arrives so the empty grid shows its add placeholder.
        renderAdditionalViewers()

        val organizer = MeetingMinutesState.organizer
        // Seeds organizer and members from shared state so the screen has content before the
        // server answers.
        mViewModel.setOrganizer(organizer)
        mViewModel.setSelectedMembers(MeetingMinutesState.viewMembers)
        val meetingId = MeetingMinutesState.meetingId
        // With a blank meeting id nothing is loaded, and persistPermissions also returns early, so
        // edits only reach shared state.
        if (meetingId.isNotBlank()) {
            requestViewModel.loadCandidates(meetingId)
            requestViewModel.loadPermissions(meetingId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the shared-state members on every resume; saveToState keeps that state
        // current on each change.
        mViewModel.setSelectedMembers(MeetingMinutesState.viewMembers)
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.organizer.observe(viewLifecycleOwner) { renderOrganizer(it) }
        // Both observers write back to shared state, so scope and member changes stay in step with
        // MeetingMinutesState.
        mViewModel.selected.observe(viewLifecycleOwner) {
            renderSelection(it)
            saveToState()
        }
        mViewModel.selectedMembers.observe(viewLifecycleOwner) {
            renderMembers(it)
            saveToState()
        }
        // 主题色变化后重新渲染选中态
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            // With no scope chosen yet, FULL_ATTENDEE is assumed here, as in buildSaveReq and
            // saveToState.
            renderSelection(mViewModel.selected.value ?: MeetingMinutesViewPermission.FULL_ATTENDEE)
        }
        eventViewModel.selectUserList.observe(viewLifecycleOwner) { event ->
            if (event.source == 5) {
                additionalViewers = event.contactUserBeans.map {
                    MeetingMinutesMember(it.steadyWorkUserId, it.tenantId, it.imUserId, it.nickName, it.avatar)
                }.toMutableList()
                renderAdditionalViewers()
                persistPermissions()
            }
        }
        requestViewModel.candidatesResult.observe(viewLifecycleOwner) {
            parseState(
                it,
                { list -> applyCandidates(list) },
                { error ->
                    // Without candidates the granted members are rebuilt from the grants.
                    candidatesLoaded = true
                    syncMembersFromServer()
                    showToast(error.errorMsg.ifBlank { getString(R.string.toast_load_failed) })
                }
            )
        }
        requestViewModel.permissionsResult.observe(viewLifecycleOwner) {
            parseState(
                it,
                { bean -> applyPermissions(bean) },
                { error ->
                    permissionsLoadFailed = true
                    showToast(error.errorMsg.ifBlank { getString(R.string.toast_load_failed) })
                }
            )
        }
        requestViewModel.savePermissionsResult.observe(viewLifecycleOwner) {
            parseState(
                it,
                { bean -> onPermissionsSaved(bean) },
                { error ->
                    saving = false
                    pendingSave = false
                    showToast(error.errorMsg)
                }
            )
        }
    }

    private fun applyCandidates(list: List<MeetingMinutesCandidateBean>) {
        val members = list.toMembers()
        // An empty list returns before candidatesLoaded is set, so members are not rebuilt until a
        // later result or an error sets it.
        if (members.isEmpty()) return
        candidates = members
        candidatesLoaded = true
        // 组织者同步回共享 state
        members.firstOrNull { it.isOrganizer }?.let {
            MeetingMinutesState.organizer = it
            mViewModel.setOrganizer(it)
        }
        syncMembersFromServer()
    }

    private fun applyPermissions(bean: MeetingMinutesPermissionsBean) {
        permissionsVersion = bean.version
        additionalViewers = bean.additionalViewers.map(::toAdditionalViewer).toMutableList()
        renderAdditionalViewers()
        editScope = bean.editScope
        grantedUsers = bean.users.mergeGrants()
        // 拥有编辑权限的用户 ID
        editGrantIds = grantedUsers.filter { it.permission == 3 }
            .map { it.steadyWorkUserId }
            .toSet()
        // 浏览权限授予范围 = 浏览 + 编辑，均具备查看浏览权限
        viewUserIds = grantedUsers
            .filter {
                // Example: grants A:1, B:3, C:2 give viewUserIds [A, B] and editGrantIds {B}; C is
                // in neither.
                it.permission == 1 ||
                        it.permission == 3
            }
            .map { it.steadyWorkUserId }
        permissionsLoaded = true
        permissionsLoadFailed = false

        // 加载期间用户已修改选择：保留本地的范围与成员，暂存的操作在数据就绪后补发
        if (pendingSave) {
            pendingSave = false
            viewUserIds = null
            persistPermissions()
            return
        }
        // A scope the mapper cannot convert returns null and leaves the current selection as it
        // is.
        MeetingMinutesMapper.toViewPermission(bean.viewScope)?.let { mViewModel.select(it) }
        syncMembersFromServer()
    }

    /** view 成员 = viewUserIds 中的候选人（或仅存的 STEADYWORK_ID 快照），按服务端授予顺序渲染 */
    private fun syncMembersFromServer() {
        // Both inputs must be present, so members are built once, whichever of the two loads
        // finishes last.
        if (!candidatesLoaded) return
        val ids = viewUserIds ?: return
        // Ids that match neither a candidate nor a grant are dropped; the order follows
        // viewUserIds.
        val view = ids.mapNotNull { memberFor(it) }
        mViewModel.setSelectedMembers(view)
    }

    private fun renderSelection(selected: MeetingMinutesViewPermission) {
        // Exactly one radio is on for any scope value.
        mDatabind.ivFullAttendeeRadio.setMinutesRadio(selected == MeetingMinutesViewPermission.FULL_ATTENDEE)
        mDatabind.ivAllAttendeeRadio.setMinutesRadio(selected == MeetingMinutesViewPermission.ALL_ATTENDEE)
        mDatabind.ivSpecifiedRadio.setMinutesRadio(selected == MeetingMinutesViewPermission.SPECIFIED)
        mDatabind.ivOrganizerOnlyRadio.setMinutesRadio(selected == MeetingMinutesViewPermission.ORGANIZER_ONLY)
        // Re-rendered because whether the member grid is shown depends on the scope.
        renderMembers(mViewModel.selectedMembers.value.orEmpty())
    }

    private fun renderOrganizer(organizer: MeetingMinutesMember?) {
        val avatar = mDatabind.ivOrganizerOnlyAvatar
        val name = mDatabind.tvOrganizerOnlyName
        if (organizer == null) {
            avatar.visibility = View.GONE
            name.visibility = View.GONE
            return
        }
        avatar.setImageCircleAvatarUrl(organizer.avatar)
        name.text = organizer.name
        avatar.visibility = View.VISIBLE
        name.visibility = View.VISIBLE
    }

    private fun renderMembers(members: List<MeetingMinutesMember>) {
        // Members are always submitted, but the grid is visible only for SPECIFIED.
        val showGrid = mViewModel.selected.value == MeetingMinutesViewPermission.SPECIFIED
        memberRowAdapter.submit(members, lockedMemberKeys(), showGrid)
        mDatabind.rvSpecifiedMembers.isVisible = showGrid
    }

    /**
     * 锁定的成员：组织者 + 可编辑者，在“指定成员”中不可移除。
     */
    private fun lockedMemberKeys(): Set<String> {
        val keys = mutableSetOf<String>()
        // The organizer's key is locked even when there are no edit grants.
        mViewModel.organizer.value?.let { keys.add(it.uniqueKey) }
        (candidates + mViewModel.selectedMembers.value.orEmpty())
            .filter { editGrantIds.contains(it.userId) }
            .forEach { keys.add(it.uniqueKey) }
        return keys
    }

    /** 从已加载的候选人或权限快照中还原指定 STEADYWORK_ID 对应的成员 */
    private fun memberFor(stId: String): MeetingMinutesMember? {
        // A loaded candidate wins; otherwise the member is rebuilt from its grant, or null when
        // there is none.
        candidates.firstOrNull { it.userId == stId }?.let { return it }
        val grant = grantedUsers.firstOrNull { it.steadyWorkUserId == stId } ?: return null
        val imId = grant.imUserId.orEmpty()
        // Contacts are looked up only by IM id; with no contact, name and avatar stay empty.
        val contact = if (imId.isNotEmpty()) appViewModel.contactKeyIMUserIdMap[imId] else null
        return MeetingMinutesMember(
            userId = grant.steadyWorkUserId,
            tenantId = grant.tenantId,
            imUserId = imId.ifBlank { contact?.imUserId.orEmpty() },
            name = contact?.nickName.orEmpty(),
            avatar = contact?.avatar.orEmpty()
        )
    }

    /** 保存成功后同步版本与授予信息，并补发暂存的保存 */
    private fun onPermissionsSaved(bean: MeetingMinutesPermissionsBean) {
        // Refreshes version, edit scope and grants from the server reply so the next request
        // matches the stored state.
        saving = false
        permissionsVersion = bean.version
        editScope = bean.editScope
        grantedUsers = bean.users.mergeGrants()
        // 同步可编辑者锁定集合
        editGrantIds = grantedUsers.filter { it.permission == 3 }
            .map { it.steadyWorkUserId }
            .toSet()
        // Replays a change that was queued while this save was running, now with the new version.
        if (pendingSave) {
            pendingSave = false
            persistPermissions()
        }
    }

    /**
     * 将当前选择实时持久化到服务端。
     * 权限数据尚未加载完成或正在保存时先暂存（上次加载失败则重新加载），之后补发保存。
     */
    private fun persistPermissions() {
        val meetingId = MeetingMinutesState.meetingId
        // No meeting means nothing is sent and nothing is queued.
        if (meetingId.isBlank()) return
        // Before permissions arrive the save is queued; a reload starts only after a failure,
        // because a running load will replay the save itself in applyPermissions.
        if (!permissionsLoaded) {
            pendingSave = true
            if (permissionsLoadFailed) {
                permissionsLoadFailed = false
                requestViewModel.loadPermissions(meetingId)
            }
            return
        }
        // Only one save runs at a time; several changes made meanwhile collapse into one replay
        // built from the latest state.
        if (saving) {
            pendingSave = true
            return
        }
        saving = true
        requestViewModel.savePermissions(meetingId, buildSaveReq())
    }

    private fun buildSaveReq(): SaveMeetingMinutesPermissionsReq {
        val viewScope = mViewModel.selected.value ?: MeetingMinutesViewPermission.FULL_ATTENDEE
        val specified = viewScope == MeetingMinutesViewPermission.SPECIFIED
        // Edit grants are carried over whatever the scope, so changing view settings here does not
        // drop anyone's edit right.
        val preservedEditUsers = grantedUsers.filter {
            it.permission == 3
        }
        // View grants (permission 1) are sent only for SPECIFIED, and never for the organizer;
        // other scopes send none.
        val viewUsers = if (specified) {
            mViewModel.selectedMembers.value.orEmpty()
                .filterNot { mViewModel.isOrganizer(it) }
                .map {
                    MeetingMinutesPermissionUserBean(
                        steadyWorkUserId = it.userId,
                        permission = 1
                    )
                }
        } else {
            emptyList()
        }
        // 保留可编辑者 + 指定成员的浏览授予，合并后提交
        val users = (preservedEditUsers + viewUsers).mergeGrants()
        val viewers = additionalViewers.map {
            MeetingMinutesAdditionalViewerBean(steadyWorkUserId = it.userId, tenantId = it.tenantId)
        }
        return SaveMeetingMinutesPermissionsReq(
            expectedVersion = permissionsVersion,
            viewScope = MeetingMinutesMapper.toApiViewScope(viewScope),
            editScope = editScope,
            users = users,
            additionalViewers = viewers
        )
    }

    /** 弹出指定成员选择框，确认后切换为指定成员并保存 */
    private fun showSelectMemberDialog() {
        // Falls back to the attendees in shared state while no candidates are loaded.
        val choices = candidates.ifEmpty { MeetingMinutesState.attendees }
        val selected = mViewModel.selectedMembers.value.orEmpty()
        showMeetingMinutesSelectMemberDialog(
            choices,
            selected,
            lockedMemberKeys(),
            {},
            { members ->
                mViewModel.select(MeetingMinutesViewPermission.SPECIFIED)
                mViewModel.setSelectedMembers(members)
                persistPermissions()
            }
        )
    }

    private fun selectAdditionalViewers() {
        // Current viewers are preselected by IM id and tenant; the other two fields are left empty
        // and false.
        val selected = additionalViewers.map {
            SelectedContactsBean(
                it.imUserId,
                it.tenantId,
                "",
                false
            )
        }
        val args = Bundle().apply {
            putSerializable("SelectedContactsList", ArrayList(selected))
            putStringArray("MustSelectedContactsList", emptyArray())
            putBoolean("isCanCancelMyself", false)
            putInt("type", FriendFragmentType.SELECT_PARTICIPANTS.type)
            putInt("myTenantId", appViewModel.currentTenantId.value ?: 0)
            putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            putBoolean("isNeedAddEmail", false)
            putBoolean("mIsBottomShowMust", false)
            putInt("source", 5)
            // Hides the current user's own accounts and every contact whose id is among the
            // candidates, as userId_tenantId keys, so neither can be picked as an extra viewer.
            putSerializable(
                "hideUserIds",
                ArrayList<String>().apply {
                    appViewModel.userInfoMap.value?.values?.forEach {
                        add("${it.userId}_${it.tenantId}")
                    }
                    // Blank ids are dropped so contacts without an id never match.
                    val candidateIds = candidates.map { it.userId }
                        .filter { it.isNotEmpty() }
                        .let(::HashSet)
                    if (candidateIds.isNotEmpty()) {
                        appViewModel.contactKeyIMUserIdMap.values.forEach {
                            if (it.steadyWorkUserId.isNotEmpty() && candidateIds.contains(it.steadyWorkUserId)) {
                                add("${it.userId}_${it.tenantId}")
                            }
                        }
                    }
                }
            )
        }
        startContainerActivity(SelectUserFragment::class.java.canonicalName, args)
    }

    private fun renderAdditionalViewers() {
        additionalViewerAdapter.submit(additionalViewers, showAddPlaceholderWhenEmpty = true)
    }

    /**
     * Bound through mDatabind.click; each radio sets its scope and saves right away.
     */
    inner class ProxyClick {
        fun selectFullAttendee() {
            mViewModel.select(MeetingMinutesViewPermission.FULL_ATTENDEE)
            persistPermissions()
        }

        fun selectAllAttendee() {
            mViewModel.select(MeetingMinutesViewPermission.ALL_ATTENDEE)
            persistPermissions()
        }

        fun selectSpecified() {
            mViewModel.select(MeetingMinutesViewPermission.SPECIFIED)
            persistPermissions()
        }

        fun selectOrganizerOnly() {
            mViewModel.select(MeetingMinutesViewPermission.ORGANIZER_ONLY)
            persistPermissions()
        }
    }

    // 将当前选择回写共享 state
    private fun saveToState() {
        // The organizer is filtered out before members are written to shared state.
        val selected = mViewModel.selected.value ?: MeetingMinutesViewPermission.FULL_ATTENDEE
        val members = mViewModel.selectedMembers.value.orEmpty()
            .filterNot { mViewModel.isOrganizer(it) }
        MeetingMinutesState.setView(selected, members)
    }

    private fun removeAdditionalViewer(member: MeetingMinutesMember) {
        // Removes every entry with the same uniqueKey, then redraws and saves.
        additionalViewers.removeAll { it.uniqueKey == member.uniqueKey }
        renderAdditionalViewers()
        persistPermissions()
    }

    private fun toAdditionalViewer(viewer: MeetingMinutesAdditionalViewerBean): MeetingMinutesMember {
        val imId = viewer.imUserId.orEmpty()
        // Looks up the contact by IM id first, then by id and tenant; a viewer tenant of 0 matches
        // a contact in any tenant.
        val contact = (if (imId.isNotEmpty()) appViewModel.contactKeyIMUserIdMap[imId] else null)
            ?: appViewModel.contactKeyIMUserIdMap.values.firstOrNull {
                it.steadyWorkUserId == viewer.steadyWorkUserId &&
                        (viewer.tenantId == 0 || it.tenantId == viewer.tenantId)
            }
        return MeetingMinutesMember(
            userId = viewer.steadyWorkUserId,
            tenantId = viewer.tenantId,
            imUserId = imId.ifBlank { contact?.imUserId.orEmpty() },
            name = contact?.nickName.orEmpty(),
            avatar = contact?.avatar.orEmpty()
        )
    }

    companion object
}
