/*
 * Acts as a global bus of app-wide events, held as fields of one ViewModel: one screen writes a
 * value to a field and any screen observing that field reacts. The channel type sets the delivery
 * behaviour. A MutableLiveData keeps its last value and replays it to observers that arrive later.
 * EventLiveData and UnPeekLiveData come from the MVVM library in use. The MutableStateFlow fields
 * carry chat message objects and are written from IO coroutines. A calendar refresh carries extra
 * state in two volatile fields: the request methods write them before firing refreshCalendar, and
 * the consume methods read and reset them. clear() puts counters and conversation state back to
 * their empty values.
 */
package com.android.steadywork.app.event

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.steadywork.data.model.MessageCountBean
import com.android.steadywork.data.model.bean.GroupSetSystemMsgBean
import com.android.steadywork.data.model.bean.bus.BoundAccountBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.chat.RefreshChatListUserNameBean
import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.email.EmailAccountBean
import com.android.steadywork.data.model.bean.friend.RefreshExternalContactInfoBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.req.SendQrCodeReq
import com.android.steadywork.data.model.bean.resp.Net138CodeBean
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.event.CustomerServiceEvent
import com.im.imsdk.message.SyncFriendSetBean
import com.im.imsdk.message.SyncMessageBean
import com.dalralia.data.model.MeetingDialogConfiguration
import com.dalralia.livedata.LiveData
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * 这里将一个Event的相关功能扩展到LiveDataBus,让整个App 全局使用
 */
class EventViewModel : BaseViewModel() {

    @Volatile
    var reanchorCalendarListOnRefresh = false

    /**
     * Holds the deleted schedule that travels with the next calendar refresh. It is null when the
     * refresh was not caused by a deletion, or when the deletion had a blank id. It is cleared
     * either by a plain refresh request or by consumeScheduleDeletionOnRefresh.
     */
    @Volatile
    private var scheduleDeletionOnRefresh: CalendarScheduleDeletion? = null

    //发送登录成功的消息
    var loginSuccess = EventLiveData<Boolean>()

    //发送跳转至首页的消息
    var enterMainSuccess = EventLiveData<Boolean>()

    //已经绑定账号
    var boundAccount = EventLiveData<BoundAccountBus>()

    //已经设置过密码
    var setPasswordSuccess = EventLiveData<Boolean>()

    /**
     * This is a MutableLiveData, so its last value is replayed to each new observer until clear()
     * sets it back to false.
     */
    var friendListChange = MutableLiveData<Boolean>()

    /**
     * clear() sets this to null, so observers of this field must handle a null key.
     */
    var deleteConversation = MutableLiveData<ConversationDeleteKey>()

    var removeGroupFromList = MutableLiveData<ConversationKey>()

    var systemPhoneStatus = EventLiveData<Int>()

    /**
     * Starts at CallStatusType.NOTHING.type, so the first observer sees a defined status before
     * any call event arrives.
     */
    var callPhoneStatus = EventLiveData<Int>().apply {
        value = CallStatusType.NOTHING.type
    }

    /**
     * Defaults to false, so the call UI counts as unchanged until an event is posted.
     */
    var callUiChange = MutableLiveData<Boolean>(false)

    var callRemoteUser = MutableLiveData<ContactUserBean>()

    var callRemoteUserId = MutableLiveData<String>()

    var callChannel = MutableLiveData<String>()

    var callMeetingEnd = EventLiveData<String>()

    // 记录通话 UI 是否已最小化到悬浮窗。
    var callIsMinimized = MutableLiveData<Boolean>(false)

    // 最小化悬浮球展示的文字
    var callFloatWindowText = MutableLiveData<String>()

    /** An action on the meeting screen from its floating controls (1: back to the meeting). */
    var meetingScreenAction = EventLiveData<Int>()

    /**
     * clear() sets this to 0 along with the other counters, so a badge bound to it reads zero
     * after a reset.
     */
    var totalUnreadCount = MutableLiveData<Int>()

    var messageCount = MutableLiveData<MessageCountBean>()

    /**
     * This counter and performanceWaitCount are plain MutableLiveData, so the last count survives
     * for screens that start observing later.
     */
    var flowInstanceWaitCount = MutableLiveData<Int>()

    var performanceWaitCount = MutableLiveData<Int>()

    var logoutEvent = EventLiveData<ForceLogoutEvent>()

    var net138CodeEvent = EventLiveData<Net138CodeBean>()

    var refreshMessageTopCount = MutableLiveData<Boolean>()

    // 切换主页面 tab bar，参数为 tabId
    var changeMainTabBarIndex = EventLiveData<Int>()

    // 切换日程页面 tab，参数为日程页面 tab index
    var changeScheduleTabBarIndex = EventLiveData<Int>()

    // 切换企业管理页面 tab，参数为企业管理页面 tab index
    var enterpriseManageSelectTabEvent = EventLiveData<Int>()

    //关闭页面
    val finishActivity = EventLiveData<String>()

    val searchUserInfoByImUserId = EventLiveData<String>()

    var notifyConversationChanged = EventLiveData<Boolean>()

    var clearConversationSelectionHighlight = EventLiveData<String>()

    var notifyChatViewChanged = EventLiveData<RefreshChatListUserNameBean>()

    var groupVoiceCallStatusList = UnPeekLiveData<MutableList<VoiceCallUserStatusBean>>()

    var syncEvent = EventLiveData<SyncMessageBean>()

    var conversationLoadCompletedEvent = EventLiveData<Boolean>()

    var syncFriendSetChange = EventLiveData<SyncFriendSetBean>()

    //添加好友成功
    var addFriendSuccessEvent = EventLiveData<String>()

    //主页面tab 再次点击
    var mainTabClickAgainEvent = EventLiveData<Int>()
    /**
     * This is a MutableLiveData, not an EventLiveData, so a Uri posted here is replayed to later
     * observers unless another value replaces it.
     */
    var openPageBySchemeEvent=MutableLiveData<Uri>()
    //主页面tab 双击
    var mainTabDoubleClickEvent = EventLiveData<Int>()

    //群名称改变了
    var groupNameChange = EventLiveData<SGroupInfoBean>()

    //字体大小改变了
    var appFontScaleEvent = EventLiveData<Boolean>()

    //群消息被删除了
    var groupMessageDelete = EventLiveData<SystemMessageBean>()

    //群消息被清空了
    var groupMessageClear = EventLiveData<SystemMessageBean>()

    //免打扰状态改变了
    var noDisturbEvent = EventLiveData<NoDisturbEvent>()

    //群系统消息
    var groupSetSystemMsg = EventLiveData<GroupSetSystemMsgBean>()

    //被好友删除了
    var deleteByFriend = EventLiveData<String>()

    //添加好友成功了
    var addByFriend = EventLiveData<Boolean>()

    //外部选择人返回
    var selectUserList = EventLiveData<SelectedUserBean>()

    //选择人
    var selectContactsBusy = EventLiveData<List<ContactUserBean>>()

    //过滤选择人
    var selectContactsBusyFilter = EventLiveData<List<ContactUserBean>>()

    //选择日程人返回
    var selectCalendarUser = EventLiveData<List<CalendarDetail.User>>()

    //选择日程可访问权限人返回
    var selectCalendarUserPermissions = EventLiveData<List<CalendarDetail.User>>()

    //选人返回
    var selectContactsAndOrg = EventLiveData<List<SelectedContactsAndOrgBean>>()

    //打卡过滤人
    var punchFilterOrg = EventLiveData<List<SelectedContactsAndOrgBean>>()

    //假期过滤人
    var holidayFilterOrg = EventLiveData<List<SelectedContactsAndOrgBean>>()

    //用户备注名改变了
    var userAliasChangedEvent = EventLiveData<ContactUserBean>()

    //待办已读/删除通知页面刷新
    var refreshTodoList = EventLiveData<Boolean>()

    //刷新日程日历页面
    var refreshCalendar = EventLiveData<Boolean>()

    // 读取后重置：刷新时是否重新定位日历列表
    fun consumeReanchorCalendarListOnRefresh(): Boolean =
        reanchorCalendarListOnRefresh.also { reanchorCalendarListOnRefresh = false }

    // 读取后重置：刷新时附带的日程删除信息
    fun consumeScheduleDeletionOnRefresh(): CalendarScheduleDeletion? =
        scheduleDeletionOnRefresh.also { scheduleDeletionOnRefresh = null }

    //日程选项改变
    val calendarScheduleTypeSelectionChanged = MutableLiveData<Unit>()

    /**
     * Fires a calendar refresh that carries no deletion info. It is the counterpart of
     * requestCalendarRefreshAfterDelete.
     */
    fun requestCalendarRefresh(reanchorCalendarListOnRefresh: Boolean = false) {
        // The state is stored before refreshCalendar is set, so an observer that calls the consume
        // methods while handling the refresh sees this request's values.
        this.reanchorCalendarListOnRefresh = reanchorCalendarListOnRefresh
        // Drops any deletion left over from an earlier unconsumed refresh, so a plain refresh is
        // never taken for a deletion.
        scheduleDeletionOnRefresh = null
        // Setting the value triggers the observers, which then read the two fields above through
        // the consume methods.
        refreshCalendar.value = true
    }

    // 删除日程后刷新日历；scheduleId 为空时不记录删除信息
    fun requestCalendarRefreshAfterDelete(
        scheduleId: String,
        startTime: String = "",
        isCycle: Int = 3,
        timestamp: Long = 0L,
    ) {
        // A refresh after a deletion never asks the list to re-anchor, even if an earlier request
        // set the flag.
        reanchorCalendarListOnRefresh = false
        // A blank id becomes null. For example, " " or "" gives id = null, so
        // scheduleDeletionOnRefresh is set to null and the refresh runs as a plain one.
        val id = scheduleId.takeIf { it.isNotBlank() }
        // startTime, isCycle and timestamp are copied into the record as given. The defaults ("",
        // 3, 0L) apply when the caller passes only the id.
        scheduleDeletionOnRefresh = id?.let {
            CalendarScheduleDeletion(
                it,
                startTime,
                isCycle,
                timestamp,
            )
        }
        // The deletion record is set before this line, so the refresh observer can consume it in
        // the same pass.
        refreshCalendar.value = true
    }

    //刷新视频会议列表
    var refreshMeetingList = EventLiveData<Boolean>()

    var justLeftMeeting = EventLiveData<Boolean>()

    // 待办状态变化事件
    var calendarTodoStatusChanged = EventLiveData<CalendarTodoStatusChangedEvent>()

    //刷新todo首页列表（设置后待办首页TAB生效）
    var refreshTodoHomeList = EventLiveData<Boolean>()
    //刷新待办已完成列表
    var refreshTodoComplete = EventLiveData<Boolean>()
    //刷新待办未完成列表
    var refreshTodoUnFinish = EventLiveData<Boolean>()
    //刷新待办我创建的列表
    var refreshTodoMyCreate = EventLiveData<Boolean>()
    //刷新首页todo首页列表并且设置TAB（设置后待办首页生效）
    var refreshTodoHomeListTab = EventLiveData<Int>()
    //跳转日程日历页面
    var selectCalendarHomeFragment = EventLiveData<Boolean>()
    //设置日历fragment页面切换
    var switchCalendarView = EventLiveData<Boolean>()

    //删除好友申请
    var deleteFriendApply = EventLiveData<Long>()

    //同意好友申请
    var agreeFriendApply = EventLiveData<Long>()

    //新好友申请数量 (kept: a page that starts listening after the answer shows it too)
    var newFriendRequestCountEvent = MutableLiveData<Int>()

    //新发起入群申请数量
    var newInitiateJoinGroupCountEvent = EventLiveData<Int>()

    //新名片互换请求数量
    var newBusinessCardExchangeCountEvent = EventLiveData<Int>()

    //电子名片头像已更新
    var electronicBusinessCardAvatarUpdated = EventLiveData<String>()

    //外部联系人列表已经加载完成
    var contactLoadCompletedEvent = EventLiveData<Boolean>()

    //企业应用改变
    var enterpriseAppChangeEvent = EventLiveData<Boolean>()

    //显示待办提醒
    var showTodoReminderDialog = EventLiveData<Boolean>()

    //显示日程提醒
    var showScheduleReminderDialog = EventLiveData<Boolean>()

    //重置好友列表、组织架构列表等跟通讯录依赖相关的列表
    val resetContactEvent = EventLiveData<Boolean>()

    //退出H5消息界面返回原生聊天界面
    var backToChatEvent = EventLiveData<Boolean>()

    //H5设置个人头像(选择系统相册中的图片)
    var h5SetAvatar = EventLiveData<String>()

    // 日历侧边抽屉是否打开
    var calendarDrawerIsOpenEvent = EventLiveData<Boolean>()

    //刷新待审批流程数量
    var getFlowInstanceCountWithWaitEvent = EventLiveData<Boolean>()

    //更新企业公告列表角标
    var callAppRefreshGroupNoticeListEvent = EventLiveData<Int>()

    //刷新我的公告主列表
    var refreshMyAnnouncementListEvent = EventLiveData<Boolean>()

    //我的公告主列表搜索
    var myAnnouncementSearchEvent = EventLiveData<String>()

    //刷新邮箱主列表
    var refreshEmailFragmentEvent = EventLiveData<Boolean>()

    //云盘h5下载状态变更
    var cloudDownloadChangedEvent = EventLiveData<Boolean>()

    //h5云盘webview能否返回
    val homeCloudWebViewCanGoBackEvent = EventLiveData<Boolean>()

    //表情数据以消息存放
    val emojiMsgMapEvent = MutableStateFlow<Map<String, Map<Int, Map<String, MessageBean>>>?>(null)

    /**
     * A MutableStateFlow only notifies collectors when the new value differs from the current one.
     * Resetting to null after handling therefore lets the same message be sent again.
     */
    val replayMsgEvent = MutableStateFlow<TUIMessageBean?>(null)

    val mergerImageDownloadSuccessEvent = MutableStateFlow<TUIMessageBean?>(null)

    val cancelSelectUser = EventLiveData<CancelSelectUserBean>()

    //svga表情动画
    val svgaEmojiAnimate = EventLiveData<Map<String, FaceBean.Gifface>>()

    val isPlaySvgaEmojiAnimate = EventLiveData<Boolean>()

    val insertFileToEmailContent = EventLiveData<String>()

    val uploadImages = EventLiveData<MutableList<CloudInputFileBean>>()

    val uploadImagesByTab = EventLiveData<CloudUploadEvent>()

    // 邮件附件上传结果事件
    val refreshEmailAttachments = EventLiveData<Boolean>()

    // 删除邮件附件
    val removeEmailAttachments = EventLiveData<Int>()

    /**
     * starList and topList are sets backed by ConcurrentHashMap, so add, remove and contains can
     * be called from several threads with no outside lock. clear() does not empty them.
     */
    val starList = ConcurrentHashMap.newKeySet<String>()
    val topList = ConcurrentHashMap.newKeySet<String>()

    var seleWaterMark = EventLiveData<Boolean>()

    var cancelQrcode = EventLiveData<SendQrCodeReq>()

    /**
     * Starts at -1 until an audio route value is posted.
     */
    var currentAgoraAudioRoute = LiveData<Int>(-1)

    //外部联系人创建imGroupId事件
    val needCreateImGroupIdExternalContacts = EventLiveData<List<ContactUserBean>>()

    //刷新主页面tab bar配置
    var tabBarSettingChanged = EventLiveData<Boolean>()

    //刷新主页面tab bar对应未读数
    var tabBaUnreadCountChanged = EventLiveData<Boolean>()

    //刷新外部联系人信息
    var refreshExternalContactInfo = EventLiveData<RefreshExternalContactInfoBean>()

    //邮箱账号认证失败消息
    var emailAccountAuthErrorEvent = EventLiveData<EmailAccountBean>()

    // 显示会议音频弹框
    var showAudioDialog = EventLiveData<MeetingDialogConfiguration>()

    // 收起主页面左侧菜单
    var hideMainLeftMenuEvent = EventLiveData<Boolean>()

    // 结束会议后新建会议
    var endMeetingToNewMeeting = EventLiveData<Boolean>()

    /**
     * Carries a list of Long ids for each pin-list change. Like the other EventLiveData fields, it
     * is posted to and observed directly.
     */
    var pinListChanged = EventLiveData<List<Long>>()

    // 会议主持人变更
    var meetingHostChange = MutableLiveData<Boolean>(false)

    //会议页面详情设置按钮双击事件
    var meetingSettingClickDouble = UnPeekLiveData<Boolean>()

    // 通话窗口视图是否展开
    var isPhoneExpanded = UnPeekLiveData<Boolean>()

    // archOrgMapData 接口获取完成事件
    var archOrgMapDataGetFinished = UnPeekLiveData<Boolean>()

    // 客服群变更
    val customerServiceGroupChangedEvent = UnPeekLiveData<CustomerServiceEvent>()

    // 刷新工作台页面数据
    var refreshWorkSpaceFragmentData = EventLiveData<Boolean>()

    //saas客服消息数据
    var customerServiceConversationInfoChangedEvent = EventLiveData<ConversationInfo>()

    //saas客服消息动作
    var customerServiceConversationActionEvent = EventLiveData<CustomerServiceConversationActionEvent>()

    // 刷新企业切换 UI 与 IM 平台登录。
    val refreshEnterpriseAndReloginImEvent = UnPeekLiveData<Boolean>()

    /**
     * Returns the launched Job. The emit runs later on Dispatchers.IO, so reading
     * emojiMsgMapEvent.value right after this call may still return the previous map. Launches
     * stop once viewModelScope is cancelled.
     */
    fun sendEmojiMsgMapEvent(map: Map<String, Map<Int, Map<String, MessageBean>>>?) =
        viewModelScope.launch(Dispatchers.IO) {
            // Emitting to a MutableStateFlow does not suspend; it replaces the value. Emitting a
            // map equal to the current one does not reach collectors.
            emojiMsgMapEvent.emit(map)
        }

    fun sendMergerImageDownloadSuccessEvent(msg: TUIMessageBean?) =
        viewModelScope.launch(Dispatchers.IO) {
            mergerImageDownloadSuccessEvent.emit(msg)
        }

    fun sendReplayMsgEvent(msg: TUIMessageBean?) =
        viewModelScope.launch(Dispatchers.IO) {
            replayMsgEvent.emit(msg)
        }

    /** A message picked in the image viewer for collecting; like replayMsgEvent, reset with null once handled. */
    val collectMsgEvent = MutableStateFlow<TUIMessageBean?>(null)

    fun sendCollectMsgEvent(msg: TUIMessageBean?) =
        viewModelScope.launch(Dispatchers.IO) {
            collectMsgEvent.emit(msg)
        }

    /**
     * Resets the counters to 0, the flags to false, and messageCount, deleteConversation and
     * removeGroupFromList to null. Every observer of these fields receives the reset value. Values
     * are assigned through .value, which for MutableLiveData must happen on the main thread.
     */
    fun clear() {
        performanceWaitCount.value = 0
        flowInstanceWaitCount.value = 0
        totalUnreadCount.value = 0
        enterpriseAppChangeEvent.value = false
        resetContactEvent.value = false
        // Observers of messageCount get null after a reset, not an empty bean, so they must handle
        // null.
        messageCount.value = null
        deleteConversation.value = null
        removeGroupFromList.value = null
        friendListChange.value = false
        refreshMessageTopCount.value = false
        // newFriendRequestCountEvent is a MutableLiveData, so this 0 is also what any screen that
        // starts observing later will see first.
        newFriendRequestCountEvent.value = 0
        newInitiateJoinGroupCountEvent.value = 0
        newBusinessCardExchangeCountEvent.value = 0
    }

}
