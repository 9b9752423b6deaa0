/*
 * Checks that a stored rich text bean becomes a RichTextMessageBean after mapping to a Message and
 * parsing with ChatMessageParser. Its display string is the plain text, and its spannable carries
 * one span for each styled attribute. The body's text field holds the whole text, and its message
 * array holds the runs, each with attrs.
 */
package com.tencent.qcloud.tuikit.tuichat

import android.app.Application
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.im.imsdk.common.IMContext
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.v1.V2TIMMessage
import com.tencent.qcloud.tuikit.tuichat.bean.message.RichTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A received rich text message is shown with the styles that each of its runs carries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RichTextMessageTest {

    @Before
    fun setUp() {
        IMContext.getInstance().init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun richTextShowsItsStyledRuns() {
        val stored = MessageBean().apply {
            messageId = 7L
            groupId = "g1"
            fromId = "u1"
            messageType = MessageBean.SGIM_ELEM_TYPE_RICH_TEXT
            message = "{\"text\":\"Hi all\",\"message\":[{\"text\":\"Hi \",\"attrs\":{}}," +
                "{\"text\":\"all\",\"attrs\":{\"bold\":true,\"underline\":true}}]}"
            timeStamp = 1_000L
        }

        val bean = ChatMessageParser.parseMessage(V2TIMMessage(MessageMapping.getTMessage(stored))) as RichTextMessageBean

        assertEquals("Hi all", bean.onGetDisplayString())
        val shown = bean.spannable
        assertEquals("Hi all", shown.toString())
        // Only the second run, all, has attrs, so exactly one StyleSpan is expected; single()
        // throws if there are none or several.
        val bold = shown.getSpans(0, shown.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        // The first run, Hi with its space, is three characters long, so the bold run spans
        // offsets 3 to 6.
        assertEquals(3, shown.getSpanStart(bold))
        assertEquals(6, shown.getSpanEnd(bold))
        // The underline starts at 3 as well, from the same run's underline attribute.
        assertEquals(3, shown.getSpanStart(shown.getSpans(0, shown.length, UnderlineSpan::class.java).single()))
    }
}
