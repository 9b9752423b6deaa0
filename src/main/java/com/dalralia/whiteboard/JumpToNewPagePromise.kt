/*
 * Handles the scene state read while jumping to a newly added page, and ignores results whose
 * generation no longer matches engine.addPageGeneration. Null or empty state goes to
 * retryJumpToNewPage, and so do SDK errors. Otherwise it sets the scene path to the last page and
 * lets JumpVerifyPromise refresh afterward.
 */
package com.dalralia.whiteboard

import com.melrenix.sdk.Room
import com.melrenix.sdk.domain.Promise
import com.melrenix.sdk.domain.SDKError
import com.melrenix.sdk.domain.SceneState

import app.support.AppLog

/** 读取场景状态后跳到末页；状态不可用时重试。 */
internal class JumpToNewPagePromise(
    private val generation: Int,
    private val engine: WhiteboardEngine,
    private val currentRoom: Room
) : Promise<SceneState> {

    override fun then(state: SceneState?) {
        if (generation != engine.addPageGeneration) return
        val scenes = state?.scenes
        if (state == null || scenes.isNullOrEmpty()) {
            engine.retryJumpToNewPage(generation)
            return
        }
        // 末页不在当前页之后：先同步状态，再重试跳页。
        if (scenes.size - 1 <= state.index) {
            // Example: 3 scenes with index 2 gives 2 <= 2, so the last page is still the current
            // one and the jump is retried.
            engine.sceneState = state
            engine.listener?.onSceneStateChanged(state)
            engine.retryJumpToNewPage(generation)
            return
        }
        // The last page sits at index scenes.size - 1.
        val newPath = engine.scenePathAt(state, scenes.size - 1)
        if (newPath != null) {
            currentRoom.setScenePath(newPath, JumpVerifyPromise(engine))
        } else {
            AppLog.e("WhiteboardEngine", "新页没有场景名，跳过跳页")
            engine.sceneState = state
            engine.confirmAddPageIfGrown(scenes.size)
            engine.listener?.onSceneStateChanged(state)
        }
    }

    override fun catchEx(e: SDKError?) {
        // Errors retry without the generation check that then performs.
        engine.retryJumpToNewPage(generation)
    }
}
