package com.android.steadywork.app.db

import com.android.steadywork.AppTestSupport
import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.db.room.mapper.toEntity
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The phone's own tables of contacts, groups and schedules: what their searches and checks answer. */
class DbControllersTest : AppTestSupport() {

    /** Before the user's own cards are read, a search of the contacts (and of one's own subscriptions) still answers. */
    @Test
    fun aSearchBeforeTheUsersCardsAreReadAnswers() {
        ContactUserDbController.get().insertOrReplace(ContactUserBean().also { it.userId = 1; it.imUserId = "im1"; it.nickName = "Ann" })
        assertEquals(listOf("Ann"), ContactUserDbController.get().searchByKeyword("an", true).map { it.nickName })
        assertEquals(emptyList<SGroupInfoBean>(), SGroupsDbController.get().searchMySelfCreateSubscription("news"))
    }

    /** A search of a group's members by name leaves out those who left and another enterprise's rows. */
    @Test
    fun aMemberSearchLeavesOutWhoLeftAndOtherEnterprises() {
        fun member(imUserId: String, tenantId: Int, status: Int) = SGroupUserInfoBean().also {
            it.groupId = "g1"; it.imUserId = imUserId; it.nickName = "Ann $imUserId"; it.myTenantId = tenantId; it.memberStatus = status
        }
        SGroupUserDbController.get().insertOrReplaceInTx(listOf(member("im1", 1001, 1), member("im2", 1001, 3), member("im3", 1002, 1)))
        assertEquals(listOf("im1"), SGroupUserDbController.get().searchByKeyword("Ann", "g1", "me", 1001)?.map { it.imUserId })
    }

    @Test
    fun theGroupTableIsEmptyOnlyWithoutRows() {
        assertTrue(SGroupsDbController.get().isEmpty())
        SGroupsDbController.get().insertOrReplace(SGroupInfoBean().also { it.groupId = "g1" })
        assertFalse(SGroupsDbController.get().isEmpty())
    }

    /** A calendar's range lists the schedules that start in it, their times being the server's text. */
    @Test
    fun aCalendarRangeListsTheSchedulesStartingInIt() = runBlocking {
        fun schedule(id: String, start: String) =
            ScheduleEventBean.Schedule(extendValue1 = "", calendarId = 7, scheduleId = id, startTime = start).toEntity("range-test")
        Repositories.lcRepository.insertAll(listOf(schedule("in", "2024-05-01T09:00:00"), schedule("after", "2024-05-03T09:00:00")))
        val listed = Repositories.lcRepository.observeCalendar("range-test", "7", "2024-05-01T00:00:00", "2024-05-01T23:59:59").first()
        assertEquals(listOf("in"), listed.map { it.scheduleId })
    }
}
