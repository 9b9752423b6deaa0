/*
 * Checks MessageMapping in both directions. getTMessage turns a stored MessageBean into a Message
 * whose elements depend on messageType and whose receiver comes from customJson, and getSMessage
 * turns that Message back into a bean. The last case wraps mapped messages in V2TIMMessage to read
 * group tips, approval copies and whether the current user sent them. IMContext is set up on the
 * Robolectric application before each case.
 */
package com.im.imsdk

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.im.imsdk.common.IMContext
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.ImageElement
import com.im.imsdk.message.TextElement
import com.im.imsdk.v1.V2TIMMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Stored messages (MessageBean) become the SDK's Message and back without losing content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageMappingTest {

    @Before
    fun setUp() {
        IMContext.getInstance().init(RuntimeEnvironment.getApplication())
    }

    private fun bean(type: Int, body: String) = MessageBean().apply {
        messageId = 42L
        groupId = "g1"
        fromId = "u1"
        message = body
        messageType = type
        timeStamp = 1_000L
        customJson = "{\"receiver\":\"me\"}"
    }

    @Test
    fun textMessageRoundTrips() {
        val message = MessageMapping.getTMessage(bean(MessageBean.SIM_ELEM_TYPE_TEXT, "hello"))

        assertEquals("42", message.msgID)
        assertEquals("g1", message.groupID)
        // The receiver is read from the receiver field of customJson, as the bean has no receiver
        // of its own here.
        assertEquals("me", message.receiverUserID)
        assertEquals(1_000L, message.timestamp)
        assertEquals("hello", (message.messageBaseElements.single() as TextElement).textContent)

        val back = MessageMapping.getSMessage(message)
        assertEquals(MessageBean.SIM_ELEM_TYPE_TEXT, back.messageType)
        assertEquals("hello", back.message)
        assertEquals(42L, back.messageId)
        assertEquals("u1", back.fromId)
    }

    @Test
    fun imageMessageKeepsSizeAndAddresses() {
        // The image body is JSON: url and thumbUrl become the origin and thumbnail addresses, and
        // width, height and size become the origin image's size.
        val body = "{\"url\":\"origin\",\"thumbUrl\":\"thumb\",\"width\":640,\"height\":480,\"size\":2048}"
        val message = MessageMapping.getTMessage(bean(MessageBean.SIM_ELEM_TYPE_IMAGE, body))

        val image = message.messageBaseElements.single() as ImageElement
        assertEquals(640, image.originImageWidth)
        assertEquals(480, image.originImageHeight)
        assertEquals(2048, image.originImageFileSize)
        assertEquals("origin", image.originImageUrl)
        assertEquals("thumb", image.thumbImageUrl)
    }

    /** What the chat's message beans read through V2TIMMessage, from a stored system and approval message. */
    @Test
    fun chatFacadeReadsGroupTipsAndApprovals() {
        val tips = V2TIMMessage(MessageMapping.getTMessage(bean(MessageBean.SIM_ELEM_TYPE_SYSTEM,
            "{\"noticeType\":6,\"extendValue\":{\"groupName\":\"Team\"}}")))
        val groupTips = tips.groupTipsElem
        // A system body with noticeType 6 is expected to read as tips type 7, with one change
        // entry of type 1 that carries the group name.
        assertEquals(7, groupTips.type)
        assertEquals(1, groupTips.groupChangeInfoList.single().type)
        assertEquals("Team", groupTips.groupChangeInfoList.single().value)
        assertNull(tips.approvalElem)
        assertFalse(tips.isSelf)

        // Type 18 is given as a bare number. The title, recordId and receiverList of its JSON body
        // are read through approvalCopyElem.
        val copy = V2TIMMessage(MessageMapping.getTMessage(bean(18,
            "{\"title\":\"Leave\",\"recordId\":\"r9\",\"receiverList\":[\"me\",\"u2\"]}")))
        assertEquals("Leave", copy.approvalCopyElem.title)
        assertEquals("r9", copy.approvalCopyElem.recordId)
        assertEquals(listOf("me", "u2"), copy.approvalCopyElem.receiverList)
        assertNull(copy.groupTipsElem)

        // The same kind of bean with fromId me instead of u1 makes isSelf true.
        val own = V2TIMMessage(MessageMapping.getTMessage(bean(MessageBean.SIM_ELEM_TYPE_TEXT, "hi").apply { fromId = "me" }))
        assertTrue(own.isSelf)
    }
}
