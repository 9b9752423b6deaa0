/*
 * Checks that messages written through GroupMessageDbController come back by id, as the newest
 * shown message, as the largest id and in pages, and that writing an id again replaces it. Before
 * each case IMContext is set up on the Robolectric application and BaseManager.dbName picks the
 * store. The bean helper makes messages of group g1 whose customJson names receiver me, the user
 * id every lookup passes. Save waits for the controller's insert callback before the asserts run.
 */
package com.im.imsdk

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.im.imsdk.common.IMContext
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.manger.BaseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Messages are stored per conversation in the WCDB message table and read back by id and by time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalMessageStoreTest {

    @Before
    fun setUp() {
        IMContext.getInstance().init(RuntimeEnvironment.getApplication())
        BaseManager.dbName = "im_store"
    }

    private fun bean(id: Long, time: Long, type: Int = MessageBean.SIM_ELEM_TYPE_TEXT) = MessageBean().apply {
        messageId = id
        groupId = "g1"
        fromId = "other"
        message = "m$id"
        messageType = type
        timeStamp = time
        messageStatus = 2
        customJson = "{\"receiver\":\"me\"}"
    }

    private fun save(vararg beans: MessageBean) {
        val done = CountDownLatch(1)
        GroupMessageDbController.getInstance().insertOrReplaceInTx(beans.toList()) { done.countDown() }
        // The await result is not checked, so if the callback never comes the test simply goes on
        // after ten seconds.
        done.await(10, TimeUnit.SECONDS)
    }

    @Test
    fun savedMessagesAreFoundByIdAndTheNewestIsShownLast() {
        save(bean(1, 100), bean(2, 300), bean(3, 200))

        val controller = GroupMessageDbController.getInstance()
        assertEquals("m2", controller.searchMessageById("g1", "me", 2).message)
        assertNull(controller.searchMessageById("g1", "me", 9))
        // Times are 100, 300 and 200, so the newest is id 2 even though 3 is the largest id, as
        // the next assert expects.
        assertEquals(2L, controller.getLastShowMessage("g1", "me", 1).messageId)
        assertEquals(3L, controller.getMaxServerMessageId("g1", "me"))
    }

    @Test
    fun pagingWithALimitThroughMessagesOfOneTimeGivesEachOnce() {
        BaseManager.dbName = "im_paging" // a store of its own, without the other cases' messages
        // All five share time 100 and are saved out of order, so the expected order 5 to 1 can
        // come only from the ids.
        save(bean(3, 100), bean(1, 100), bean(5, 100), bean(2, 100), bean(4, 100))

        val controller = GroupMessageDbController.getInstance()
        val first = controller.searchPaging("g1", "me", "", 0L, 2, true)
        // Each later page passes the last id of the page before as a string, plus time 100, as its
        // anchor. At two per page this gives 5,4 then 3,2 then 1.
        val second = controller.searchPaging("g1", "me", first.last().messageId.toString(), 100, 2, true)
        val third = controller.searchPaging("g1", "me", second.last().messageId.toString(), 100, 2, true)
        assertEquals(listOf(5L, 4L, 3L, 2L, 1L), (first + second + third).map { it.messageId })
    }

    @Test
    fun savingTheSameMessageAgainReplacesItsStatusAndText() {
        save(bean(1, 100))
        save(bean(1, 100).apply { message = "edited"; messageStatus = 3 })

        val stored = GroupMessageDbController.getInstance().searchMessageById("g1", "me", 1)
        assertEquals("edited", stored.message)
        assertEquals(3, stored.messageStatus)
    }
}
