/*
 * Runs WhiteboardEngine under Robolectric, from attaching to a board through adding a page. The
 * listener only records the ready flag and the latest SceneState. Laying out the board lets the
 * engine join. Each idleFor advances the main looper's clock so that posted and delayed work runs.
 * The final asserts read whatever the listener last received.
 */
package com.dalralia.whiteboard

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.dalralia.data.model.WhiteboardCredentialsBean
import com.melrenix.sdk.domain.MemberState
import com.melrenix.sdk.domain.SceneState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A writer joins the meeting's whiteboard, adds a page and is taken to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhiteboardEngineTest {

    @Test
    fun addedPageBecomesTheCurrentPage() {
        val app = RuntimeEnvironment.getApplication()
        val engine = WhiteboardEngine.obtain(app)
        var ready = false
        var state: SceneState? = null
        // Only onSceneStateChanged and onReady feed the asserts; the other callbacks are left
        // empty on purpose.
        engine.listener = object : WhiteboardEngine.Listener {
            override fun onUndoRedoChanged(canUndo: Boolean, canRedo: Boolean) {}
            override fun onMemberStateChanged(state: MemberState) {}
            override fun onSceneStateChanged(newState: SceneState) { state = newState }
            override fun onReady() { ready = true }
            override fun onDisconnected(reason: String?) {}
        }
        val board = FrameLayout(app)
        engine.attach(board, WhiteboardCredentialsBean(roomUuid = "room-1", uid = "u1", roomToken = "token",
            role = "writer", writable = true, appIdentifier = "app"))
        // The engine joins once the board is laid out, with the board's proportions.
        board.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        board.layout(0, 0, 800, 600)
        // idleFor moves Robolectric's paused clock forward 2 s and runs every task due in that
        // window, not only the tasks already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(ready && engine.isJoined())

        engine.addPage()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The asserts read the state received after this refresh, so they pass whether or not
        // addPage reported a state on its own.
        engine.refreshSceneState()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The two scenes are the starting page plus the added one; index 1 is the added page's
        // zero-based position, which makes it the current page.
        assertEquals(2, state!!.scenes.size)
        assertEquals(1, state!!.index)
    }
}
