/*
 * Keeps the shared user list and room layout in step when one participant is shown full screen
 * ("big") and when that view ends. Before promoting a user, setBigOneUser puts the current big
 * user back into the grid. It then promotes the new user one main-thread tick later. The big
 * user's id and former grid index are kept in mUserState.bigUserId and bigUserPosition, and
 * roomStyle in mRoomState marks the mode. The exit paths read these three values to undo the move:
 * setSmallOneUser, resetBigIfUserGone and ViewController's speaker timer.
 */
package com.dalralia.manager

import android.os.Handler
import android.os.Looper
import com.dalralia.data.enum_.RoomStyleType
import com.dalralia.state.ConferenceState
import io.agora.rtc2.RtcEngine

class UserController : Controller {
    constructor(roomStore: ConferenceState, engine: RtcEngine) : super(roomStore, engine) {

    }

    /**
     * Clears the per-meeting user collections and resets the temporary volume and camera flags, so
     * a later meeting starts without them.
     */
    fun destroy() {
        mUserState.allPushing.clear()
        mUserState.temporaryVolume.set(false)
        mUserState.temporaryCamera.set(false)
        mUserState.allOutPeopleList.clear()
    }

    /**
     * Called when a user leaves: if that user held the big view, the layout falls back to small
     * and the saved big id and index are cleared. An empty id returns at once, so it can never
     * match the empty big id set by earlier resets.
     */
    fun resetBigIfUserGone(userId: String) {
        if (userId.isEmpty()) {
            return
        }
        if (mUserState.bigUserId.get() == userId) {
            ///默认是小屏
            mRoomState.roomStyle.set(RoomStyleType.small.type)

            mUserState.bigUserId.set("")
            mUserState.bigUserPosition.set(0)

            // An open lock is released here, so the next big choice is not blocked by a user who
            // is no longer present.
            if (mUserState.isLockScreen.value == true) {
                mUserState.isLockScreen.value = false
            }
        }
    }

    ///进入大屏
    fun setBigOneUser(userId: String, from: Int) {

        if (userId == mUserState.bigUserId.get()) return

        // Demotion only happens when a big view is showing; in small mode no item sits at index 0
        // as the big tile.
        if (mRoomState.roomStyle.get() == RoomStyleType.big.type) {

            ///有没有 同行-共享-大屏 掉 小屏
            if (mRoomState.captureScreenIng.get() && (mUserState.bigUserId.get() == mRoomState.screenShareId.get())) {
                // For a screen share, the item goes back to the slot of the first share-screen
                // entry, not to its saved position.
                val smallOne = mUserState.allUsers.list.find {
                    it.userId == mUserState.bigUserId.get()
                }
                if (smallOne != null) {
                    smallOne.isBigMode = false
                    //先更新开关  再更新位置
                    mUserState.allUsers.change(smallOne!!)

                    val removeIndex = mUserState.allUsers.list.indexOfFirst { it.isShareScreen }
                    // An index past the list end falls back to the last slot; e.g. with 4 items,
                    // index 6 becomes move(0, 3).
                    if (removeIndex < mUserState.allUsers.list.size) {
                        mUserState.allUsers.move(0, removeIndex)
                    } else {
                        mUserState.allUsers.move(0, mUserState.allUsers.list.size - 1)
                    }
                }

            } else {

                ///有没有 同行- 观众- 大屏 掉 小屏
                val smallOne = mUserState.allUsers.list.find {
                    it.userId == mUserState.bigUserId.get()
                }
                if (smallOne != null) {
                    smallOne.isBigMode = false
                    //先更新开关  再更新位置
                    mUserState.allUsers.change(smallOne!!)
                    // Puts the old big user back where it was taken from; e.g. saved index 3 in a
                    // list of 5 gives move(0, 3), but if the list shrank to 3 it goes to index 2.
                    if (mUserState.bigUserPosition.get()!! < mUserState.allUsers.list.size) {
                        mUserState.allUsers.move(0, mUserState.bigUserPosition.get()!!)
                    } else {
                        mUserState.allUsers.move(0, mUserState.allUsers.list.size - 1)
                    }
                }
            }
        }

        // Promotion is posted to the main looper 1 ms later, so it runs after the demotion above.
        // bigUserId keeps the old value until this block runs.
        Handler(Looper.getMainLooper()).postDelayed({
            for (i in 0 until mUserState.allUsers.list.size) {
                val one = mUserState.allUsers.list[i]
                if (userId == one.userId) {
                    one.isBigMode = true
                    //先更新开关  再更新位置
                    mUserState.allUsers.change(one)
                    //保存全局 大屏的记忆
                    mUserState.bigUserPosition.set(i)
                    mUserState.bigUserId.set("$userId")
                    mRoomState.roomStyle.set(RoomStyleType.big.type)

                    mUserState.allUsers.move(i, 0)
                    break
                }
            }

            // Refreshes the first two rows, the new big tile at 0 and the item shifted to 1, so
            // both redraw with their new isBigMode state.
            if (mUserState.allUsers.list.size >= 2) {
                mUserState.allUsers.rangeChanged(0, 2)
            }

        }, 1)
    }

    ///退出大屏，到小屏
    fun setSmallOneUser(userId: String) {

        // Only a big user that is the active screen share goes back beside the share-screen entry;
        // anyone else returns to bigUserPosition.
        if (mRoomState.captureScreenIng.get() && (userId == mRoomState.screenShareId.get())) {
            val smallOne = mUserState.allUsers.list.find {
                it.userId == userId
            }
            if (smallOne != null) {
                smallOne.isBigMode = false
                //先更新开关  再更新位置
                mUserState.allUsers.change(smallOne!!)
                ///默认是小屏
                mRoomState.roomStyle.set(RoomStyleType.small.type)

                val removeIndex = mUserState.allUsers.list.indexOfFirst { it.isShareScreen }
                if (removeIndex < mUserState.allUsers.list.size) {
                    mUserState.allUsers.move(0, removeIndex)
                } else {
                    mUserState.allUsers.move(0, mUserState.allUsers.list.size - 1)
                }
            }

        } else {
            val smallOne = mUserState.allUsers.list.find {
                it.userId == userId
            }

            if (smallOne != null) {
                smallOne.isBigMode = false
                //先更新开关  再更新位置
                mUserState.allUsers.change(smallOne!!)
                if (mUserState.bigUserPosition.get()!! < mUserState.allUsers.list.size) {
                    mUserState.allUsers.move(0, mUserState.bigUserPosition.get()!!)
                } else {
                    mUserState.allUsers.move(0, mUserState.allUsers.list.size - 1)
                }
            }
        }

        ///默认是小屏
        mRoomState.roomStyle.set(RoomStyleType.small.type)
        mUserState.bigUserPosition.set(0)
        mUserState.bigUserId.set("")
    }

    companion object {
        const val TAG = "UserController"
    }
}
