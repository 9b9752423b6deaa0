package com.android.steadywork.app.util

import androidx.databinding.ViewDataBinding
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.schedule.ScheduleBaseAdapter

/**
 * What the bottom tray of a schedule's member picker works with: the tray's adapter, the list's
 * adapter, the members that must stay picked ("imUserId_tenantId"), the user's tenant and the
 * tenants members may come from, and whether the user may take themself out.
 */
class ScheduleBottomTrayContext<T, DB : ViewDataBinding>(
    val bottomAdapter: SelectedContactsAdapter,
    val listAdapter: ScheduleBaseAdapter<T, DB>,
    val mustSelectedContacts: List<String>,
    val myTenantId: Int,
    val intersectionTenantIds: MutableList<Int>,
    val isCanCancelMyself: Boolean,
)

/** The same, for callers that name the two adapters userAdapter and adapter. */
fun <T, DB : ViewDataBinding> ScheduleBottomTrayContext(
    userAdapter: ScheduleBaseAdapter<T, DB>,
    adapter: SelectedContactsAdapter,
    mustSelectedContacts: List<String>,
    myTenantId: Int,
    intersectionTenantIds: MutableList<Int>,
    isCanCancelMyself: Boolean,
) = ScheduleBottomTrayContext(
    bottomAdapter = adapter,
    listAdapter = userAdapter,
    mustSelectedContacts = mustSelectedContacts,
    myTenantId = myTenantId,
    intersectionTenantIds = intersectionTenantIds,
    isCanCancelMyself = isCanCancelMyself,
)

/** Keeps the bottom tray of picked members in step with the picker's selection. */
object ScheduleBottomTrayUtils {

    private fun key(bean: ContactUserBean) = "${bean.imUserId}_${bean.tenantId}"

    private fun sameMember(a: ContactUserBean, b: ContactUserBean, canCrossEnterprise: Boolean): Boolean =
        if (a.scheduleEmail.isNotEmpty() || b.scheduleEmail.isNotEmpty()) {
            a.scheduleEmail == b.scheduleEmail
        } else {
            a.imUserId == b.imUserId && (!canCrossEnterprise || a.tenantId == b.tenantId)
        }

    /** Puts [bean] in the tray unless the same member is there already. */
    fun <T, DB : ViewDataBinding> addIfNeeded(
        bean: ContactUserBean,
        contactsAdapter: ScheduleBaseAdapter<T, DB>,
        selectedContactsAdapter: SelectedContactsAdapter,
        canCrossEnterprise: Boolean,
    ) {
        if (selectedContactsAdapter.data.any { sameMember(it, bean, canCrossEnterprise) }) return
        if (canCrossEnterprise && !contactsAdapter.noSelectedOrMyself(bean)) return
        selectedContactsAdapter.addData(bean)
    }

    fun <T, DB : ViewDataBinding> addIfNeeded(bean: ContactUserBean, ctx: ScheduleBottomTrayContext<T, DB>) =
        addIfNeeded(bean, ctx.listAdapter, ctx.bottomAdapter, canCross(ctx))

    /** Takes out of the tray the members no longer picked, except those that must stay. */
    fun <T, DB : ViewDataBinding> pruneOnly(ctx: ScheduleBottomTrayContext<T, DB>) {
        ctx.bottomAdapter.data.filter { !it.isSelected && !mustStay(it, ctx) }
            .forEach { ctx.bottomAdapter.remove(it) }
    }

    /**
     * Makes the tray hold what [selectMap] holds: picked members missing from it are added, and
     * members no longer picked are taken out (members picked by e-mail are kept unless
     * [unselect]: everything was unpicked), except those that must stay.
     */
    fun <T, DB : ViewDataBinding> sync(
        ctx: ScheduleBottomTrayContext<T, DB>,
        selectMap: Map<String, ContactUserBean>,
        unselect: Boolean = false,
    ) {
        ctx.bottomAdapter.data.filter {
            (it.scheduleEmail.isEmpty() || unselect) && !selectMap.containsKey(key(it)) && !mustStay(it, ctx)
        }.forEach { ctx.bottomAdapter.remove(it) }
        selectMap.values.forEach { addIfNeeded(it, ctx) }
    }

    /** Applies a selection change made on another page to [selectMap] and the tray. */
    fun <T, DB : ViewDataBinding> applySelectContactsBus(
        event: SelectContactsBus,
        selectMap: MutableMap<String, ContactUserBean>,
        ctx: ScheduleBottomTrayContext<T, DB>,
    ) {
        SelectUserUtils.setScheduleSelectMap(
            event, selectMap, ctx.myTenantId, ctx.intersectionTenantIds, ctx.listAdapter, ctx.bottomAdapter
        )
    }

    private fun <T, DB : ViewDataBinding> canCross(ctx: ScheduleBottomTrayContext<T, DB>) =
        SelectUserUtils.canCrossEnterprise(ctx.myTenantId, ctx.intersectionTenantIds)

    private fun <T, DB : ViewDataBinding> mustStay(bean: ContactUserBean, ctx: ScheduleBottomTrayContext<T, DB>): Boolean =
        key(bean) in ctx.mustSelectedContacts ||
            (!ctx.isCanCancelMyself && bean.imUserId == appViewModel.getMyUserInfo(bean.tenantId)?.imUserId)
}
