/*
 * Checks that RequestVoteViewModel lists a meeting's votes and submits a ballot on paths under
 * UrlConfig.meetingBaseUrl, and how it turns the server's replies into ResultState values. One
 * MockWebServer, shared by the whole class, plays the meeting server. Each case queues one JSON
 * reply, calls the view model and polls its result with awaitResult.
 */
package com.valdenia.vm

import android.os.Looper
import com.android.steadywork.app.config.UrlConfig
import com.valdenia.data.model.VoteBallotAnswer
import com.valdenia.data.model.VoteBallotRequest
import com.valdenia.data.model.VoteCardItem
import hosts.core.Host
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** A meeting's votes come from the meeting server, which the settings point at. */
@RunWith(RobolectricTestRunner::class)
class RequestVoteViewModelTest {

    companion object {
        // The vote API is built once in the JVM, on the meeting base URL it first sees: this server
        // takes the meeting host's port, which the host takes again after it.
        private val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun start() {
            // The server binds the meeting port from Host.ports if one is set, or any free port
            // for 0. The port it actually bound is then written back, so Host and UrlConfig point
            // at it.
            server.start(InetAddress.getByName("127.0.0.1"), Host.ports["meeting"] ?: 0)
            Host.ports["meeting"] = server.port
            UrlConfig.meetingBaseUrl = "http://127.0.0.1:${server.port}/"
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    /**
     * Polls read until it gives non-null or ten seconds pass, running the main looper each round
     * so results posted there arrive. It returns whatever read gives last, which may still be
     * null.
     */
    private fun <T> awaitResult(read: () -> ResultState<T>?): ResultState<T>? {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (read() == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return read()
    }

    @Test
    fun votesOfTheMeetingAreListed() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"code":1,"message":"","timeStamp":5,"data":[
              {"id":"v1","title":"Lunch","status":1,"isPublished":true,"hasParticipated":false},
              {"id":"v2","title":"Venue","status":2,"isPublished":false,"hasParticipated":true,"endedAt":"2026-12-14 10:00"}]}"""))
        val viewModel = RequestVoteViewModel()

        viewModel.getVoteList("m42")
        val result = awaitResult { viewModel.voteListResult.value }

        // takeRequest waits up to one second and gives null if no request came, which then fails
        // the path check.
        assertEquals("/api/v1/sdk/MeetingVote/m42", server.takeRequest(1, TimeUnit.SECONDS)?.path)
        val votes = (result as ResultState.Success<List<VoteCardItem>>).data
        assertEquals(listOf("Lunch", "Venue"), votes.map { it.title })
        assertEquals(true, votes[0].isPublished)
        assertEquals("2026-12-14 10:00", votes[1].endedAt)
    }

    @Test
    fun aRefusedBallotIsAnErrorWithTheServersMessage() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"code":0,"message":"Voting has ended","timeStamp":5,"data":null}"""))
        val viewModel = RequestVoteViewModel()

        viewModel.submitVoteBallot("m42", "v2", VoteBallotRequest(listOf(VoteBallotAnswer("q1", listOf("o2")))))
        val result = awaitResult { viewModel.submitBallotResult.value }

        val sent = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/sdk/MeetingVote/m42/v2/ballots", sent.path)
        assertEquals("""{"answers":[{"questionId":"q1","optionIds":["o2"]}]}""", sent.body.readUtf8())
        // Code 0 with null data is expected as an Error carrying the reply's message, while code 1
        // in the first case gave a Success.
        assertEquals("Voting has ended", (result as ResultState.Error).error.errorMsg)
    }
}
