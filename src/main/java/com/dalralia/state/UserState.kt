/*
 * Holds a meeting's observable state as LiveData fields that other code reads and updates:
 * attendees, volumes, the enlarged user, sharing and local settings. Volume lists take a separate
 * path. upDataUserVolumeInfoFlow turns them into JSON and emits them on a buffered shared flow,
 * which callers see read-only as userVolumeInfoFlow. canDoubleClick takes its starting value from
 * CacheUtil when the instance is built.
 */
package com.dalralia.state

import com.android.steadywork.app.util.CacheUtil
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.PeopleMeetingBean
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.livedata.LiveData
import com.dalralia.livedata.LiveListData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.util.toJson

class UserState {
  // 所有人员信息
  var allUsers: LiveListData<Attendee> = LiveListData()

  var originalList = LiveListData<Attendee>()

  var allOutPeopleList: MutableList<PeopleMeetingBean> = mutableListOf()

  var waitingUserList = LiveListData<Attendee>()

  // 用户音量
  var userVolumeInfo = LiveData(UserVolumeInfo("", 0))

  var selfVolumeInfo = LiveData(UserVolumeInfo("", 0))

  // 临时打开麦克风
  var temporaryVolume = LiveData(false)

  //临时打开相机
  var temporaryCamera = LiveData(false)

  // 正在申请麦克风的人
  var micApplyUsers = LiveListData<Attendee>()

  // 是否打开弹幕
  var danmakuEnabled = LiveData(true)

  var bigUserPosition = LiveData(0)

  var bigUserId = LiveData("")

  var bigMUid = LiveData(-1)

  // 当前共享操作
  var shareOperation = LiveData<Int>(ShareScreenReq.ShareScreenOperation.None.value)

  // 是否可双击
  var canDoubleClick = LiveData(CacheUtil.getMeetingSet().canDoubleClick)

  fun upDataUserVolumeInfoFlow(userVolumeList : MutableList<UserVolumeInfo>){
    // tryEmit never suspends. With 64 extra slots and DROP_OLDEST, slow collectors lose the oldest
    // pending strings, not the newest. With no replay and no subscribers, each emitted string is
    // discarded.
    _userVolumeInfoFlow.tryEmit(userVolumeList.toJson())
  }


  data class UserVolumeInfo(
    var userId: String,
    var volume: Int
  ){
    fun update(userId: String,volume: Int){
      this.userId = userId
      this.volume = volume
    }
  }

  private val _userVolumeInfoFlow = MutableSharedFlow<String>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * Collectors get only strings emitted after they subscribe.
   */
  val userVolumeInfoFlow: SharedFlow<String> = _userVolumeInfoFlow.asSharedFlow()

  // 会议中用户Id
  var myUserId = LiveData("")

  // 会议中用户MUid
  var myMUid = LiveData(0)

  // 所有正在推流的人
  var allPushing = LiveListData<String>()

  // 是否锁屏
  var isLockScreen = UnPeekLiveData<Boolean>().apply { value = false }

  // 是否打开扬声器
  var speakerItem = LiveData(false)
}
