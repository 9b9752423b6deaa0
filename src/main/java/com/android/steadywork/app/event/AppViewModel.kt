/*
 * Holds the app-wide session state: my user info per tenant, the current tenant, in-memory
 * contact, external-friend and group lookup maps, and the enterprise app list. Org contacts are
 * keyed by IM user id alone. External friends and deleted-relationship records are keyed by
 * "imUserId_tenantId", so one person can sit under several tenants. The save and remove methods
 * update these maps and their database tables together, warmUpFromLocalCache fills them from the
 * database on a background coroutine, and clear() empties them. applyEnterpriseAppListResponse is
 * the single path for a new app list: it filters, compares, stores, updates tab visibility, caches
 * per tenant, syncs the notification manager, and finally fires the change event. Across the
 * permission and app checks, a tenant id of 0 means "any of my tenants".
 */
package com.android.steadywork.app.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.db.ContactUserDbController
import com.android.steadywork.app.db.ExternalFriendDbController
import com.android.steadywork.app.db.ExternalFriendDeleteDbController
import com.android.steadywork.app.db.SGroupsDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.EmojiUtil
import com.android.steadywork.app.util.SettingUtil
import com.android.steadywork.data.model.bean.CountryBean
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactTreeUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.Tag
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.ExternalCommunicationType
import com.android.steadywork.data.model.enums.UserType
import com.im.imsdk.appExt.NotificationApplicationManager
import com.im.imsdk.conversation.Conversation
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 应用内全局ViewModel
 */
class AppViewModel : BaseViewModel() {
    /** 用户信息表，key：租户Id，value：我的用户信息 */
    var userInfoMap: UnPeekLiveData<HashMap<Int, UserInfo>> =
        UnPeekLiveData.Builder<HashMap<Int, UserInfo>>()
            .setAllowNullValue(false)
            .create()

    /** 当前用户某租户来源的架构信息 */
    var archOrgResp: UnPeekLiveData<ContactOrgResp> =
        UnPeekLiveData.Builder<ContactOrgResp>()
            .setAllowNullValue(true)
            .create()

    /** 用户当前登录token */
    var token: UnPeekLiveData<String> = UnPeekLiveData.Builder<String>()
        .setAllowNullValue(true)
        .create()

    /** 当前用户在当前租户下的角色 */
    val userRole = MutableLiveData(0)

    /** 联系人树形结构[value:用户通讯录信息] */
    val contactUserTreeMap = ConcurrentHashMap<Long, ContactTreeUserBean>()

    /** 联系人结构[key:userId,value:用户通讯录信息] */
    val contactUserMap: ConcurrentHashMap<Long, ContactUserBean> = ConcurrentHashMap()

    /** 联系人PC客户端在线状态[key:imUserId,status: 0 离线/PC客户端不在线，1 PC客户端在线] */
    val contactPCOnlineMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /** 样式：系统/浅色/深色 */
    var systemStyle: EventLiveData<Int> = EventLiveData<Int>()

    /** APP颜色 */
    var appColor: EventLiveData<Int> = EventLiveData<Int>()

    /** APP动画效果 */
    var appAnimation: EventLiveData<Int> = EventLiveData<Int>()

    /** 登录状态 */
    var loginStatus = MutableLiveData(false)

    /** 国家或地区列表 */
    var countryList: MutableList<CountryBean> = ArrayList()

    // ======== 架构相关 ========
    /** 通讯录用户信息表（不含外部联系人）[key:通讯录用户IMUserId,value:通讯录用户信息] */
    var contactKeyIMUserIdMap: ConcurrentHashMap<String, ContactUserBean> = ConcurrentHashMap()

    /** 外部联系人用户信息表[key:通讯录用户IMUserId_企业TenantId,value:通讯录用户信息] */
    var externalFriendKeyIMUserIdMap: ConcurrentHashMap<String, ContactUserBean> =
        ConcurrentHashMap()

    /** 外部联系人用户关系删除记录表[key:通讯录用户IMUserId_企业TenantId,value:通讯录用户信息] */
    var externalFriendDeleteKeyIMUserIdMap: ConcurrentHashMap<String, ContactUserBean> =
        ConcurrentHashMap()

    /** 个人文件传输助手群 */
    var personFileAssistantGroup: SGroupInfoBean? = null
        get() {
            // Once a group is found it is cached in the backing field and returned without
            // searching again. A null result is not cached, so every read retries until the group
            // exists. clear() sets it back to null to force a fresh lookup.
            if (field != null) return field
            // The in-memory group list is searched first, and the database query for type 11 and
            // tenant 0 is used only when memory has no match. The extra find keeps only tenant-0
            // rows from the database result.
            field = SGroupManager.allGroupInfo.find { it.groupType == 11 && it.tenantId == 0 }
                ?: SGroupsDbController.get().searchGroup(11, 0).find {
                    it.tenantId == 0
                }
            return field
        }

    /**
     * The JvmName is needed because this function and the property's generated getter would
     * otherwise have the same JVM signature, getPersonFileAssistantGroup().
     */
    @JvmName("personFileAssistantGroupOf")
    fun getPersonFileAssistantGroup(): SGroupInfoBean? = personFileAssistantGroup

    /** 当前登录用户所在的企业列表 */
    var enterpriseList: EventLiveData<List<EnterpriseInfo>> = EventLiveData<List<EnterpriseInfo>>()

    /** 当前登录用户企业应用列表 */
    var enterpriseAppList: EventLiveData<List<EnterpriseAppBean>> =
        EventLiveData<List<EnterpriseAppBean>>()

    /** 当前登录用户所在租户下的架构[key:租户Id,value:租户对应的架构信息] */
    var archOrgMap: ConcurrentHashMap<Int, ContactOrgResp> = ConcurrentHashMap()

    /** 公司树结构数据[key:数据Id（公司表ID/部门表ID或员工表ID）,value:公司/部门/员工 }] */
    val contactOrgMap: ConcurrentHashMap<Int, ContactOrgBean> = ConcurrentHashMap()

    /** 所有组织列表（包含全部租户：租户ID=0 的内容即为全部租户）[key：租户Id，value：树形结构公司信息列表] */
    var allOrgList = HashMap<Int, List<ContactOrgBean>>()

    /** 拉平后的树形结构公司信息（全部租户）[key：租户Id，value: 某租户树形结构] */
    val orgBeanTreeMap: HashMap<Int, ContactOrgBean> = HashMap()

    /** 公司标签列表信息Map(tenantId, List<Tag>) */
    var companyTagMap: LinkedHashMap<Int, List<Tag>> = LinkedHashMap()

    /** 当前租户Id */
    val currentTenantId = MutableLiveData(0)

    /** 当前登录用户当前企业信息 */
    val currentOrg = MutableLiveData<ContactOrgBean>()

    init {
        // 加载文本表情和快捷表情数据
        viewModelScope.launch(Dispatchers.Default) {
            // These calls run on Dispatchers.Default so the main thread is not blocked at
            // construction. Their return values are not used here.
            EmojiUtil.getFaceMap()
            EmojiUtil.getQuickEmojiMap()
        }

        // 初始化LiveData(优先从本地缓存读取，然后LiveData的observer就可以监听到变化)
        token.value = CacheUtil.getToken()
        systemStyle.value = SettingUtil.getSystemStyle()
        appColor.value = SettingUtil.getColor(appContext)
        appAnimation.value = SettingUtil.getListMode()
    }

    /** 已选中的国家 */
    var selectedCountry = EventLiveData<CountryBean>()

    /** 注册已选中的国家 */
    var selectedRegisterCountry = EventLiveData<CountryBean>()
    /** 是否检查更新（检查到就表示有更新，具体更新内容通过LiveData设置） */
    var checkUpdate = EventLiveData<Boolean>()
    /**
     * These flags are AtomicBoolean so threads can read and flip them without extra locking. They
     * start false, and nothing in this class sets them.
     */
    val forceLogoutDialogIsShowing = AtomicBoolean(false)
    val joinEnterpriseApprovedDialogIsShowing = AtomicBoolean(false)
    /** 用户主动触发的登出请求是否正在处理中：用于避免重复退出导致的多次清空本地数据 */
    val isUserLogoutInProgress = AtomicBoolean(false)
    /** 登出清理是否正在进行中：用于规避“登出清理后又立刻登录”等竞态条件 */
    val isLogoutCleanupInProgress = AtomicBoolean(false)
    /**
     * Starts as false and 0. No code in this class reads or writes them.
     */
    val pendingCorpInviteNotice = AtomicBoolean(false)
    val corpInviteCount = MutableLiveData(0)

    /** 当前APP是否处于前台 */
    val isCurrentRunningForegrounded = EventLiveData<Boolean>()

    /** IM web-socket是否已连接 */
    val imWebSocketConnectStatus = UnPeekLiveData<Boolean>()

    /** 当前网络状态 */
    val networkConnectStatus = MutableLiveData(true)

    /** 租户群列表[key:groupId_tenantId,value:群信息] */
    var groupListMap: ConcurrentHashMap<String, SGroupInfoBean> = ConcurrentHashMap()

    /** 消息页加载完成标记 */
    val messagePageFinish = MutableLiveData(false)

    /** 待办提醒列表 记录哪些待办是待办提醒 */
    val todoReminderList: MutableSet<TodoRemindBean> = mutableSetOf()

    /** 日程提醒列表 记录哪些日程是日程提醒 */
    val scheduleReminderList: MutableSet<ScheduleRemindBean> = mutableSetOf()

    /** 未读状态 */
    var getUnreadStatus = MutableLiveData(0)

    /** 主界面是否显示日历Tab */
    var showMainTableCalendar = MutableLiveData(true)

    /** 主界面是否显示邮箱Tab */
    var showMainTableEmail = MutableLiveData(true)

    /** 主界面是否显示云盘Tab */
    var showMainTableCloud = MutableLiveData(true)

    /** 主界面是否显示会议Tab */
    var showMainTableMeeting = MutableLiveData(true)

    /**
     *  获取我的用户信息
     */
    fun getMyUserInfo(tenantId: Int? = null): UserInfo? {
        // A null tenantId means the current tenant. If currentTenantId has no value, the elvis
        // return exits with null instead of looking up key null.
        if (tenantId == null) {
            return userInfoMap.value?.get(currentTenantId.value ?: return null)
        }
        return userInfoMap.value?.get(tenantId)
    }

    /**
     *  获取我的用户信息
     */
    fun getMyUserInfo(imUserId: String?): UserInfo? {
        // A null or empty id falls back to the current tenant through the Int? overload. Otherwise
        // it does a linear search over all tenants and returns the first match in HashMap
        // iteration order.
        if (imUserId.isNullOrEmpty()) return getMyUserInfo()
        return userInfoMap.value?.values?.find { it.imUserId == imUserId }
    }

    /**
     * 获取当前企业的我的 SteadyWork 用户ID，不是 IM 用户ID。
     */
    fun getSteadyWorkUserId(): String {
        // Returns "" when there is no current tenant, no user info for it, or a null
        // steadyWorkUserId. Callers must treat "" as "unknown".
        return userInfoMap.value
            ?.get(currentTenantId.value ?: return "")
            ?.steadyWorkUserId ?: ""
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getSteadyWorkUserId()
     * function it delegates to.
     */
    val steadyWorkUserId: String
        @JvmName("steadyWorkUserIdValue") get() = getSteadyWorkUserId()

    /**
     *  获取我的 IMUserId By 租户
     */
    fun getMyImUserIdByTenantId(tenantId: Int): String {
        // Falls back to the current tenant's IM id. Example: tenant 5 is missing from the map and
        // the current tenant is 3, so tenant 3's id is returned. The result is "" if neither
        // tenant exists.
        return userInfoMap.value?.get(tenantId)?.imUserId
            ?: userInfoMap.value?.get(currentTenantId.value)?.imUserId ?: ""
    }

    /**
     *  获取我的 IMUserId 的列表
     */
    val myImUserIdList: List<String>
        /**
         * The JvmName is renamed for the same JVM signature clash with getMyImUserIdList().
         */
        @JvmName("myImUserIdListValue") get() = getMyImUserIdList()

    fun getMyImUserIdList(): List<String> {
        userInfoMap.value?.let {
            // Yields one id per tenant entry, so the same IM id appears twice if two tenants share
            // it. The order follows HashMap iteration.
            return it.values.map { info -> info.imUserId }
        }
        return emptyList()
    }

    /**
     *  获取我IM用户ID对应的租户ID
     *  @param imUserId 用户IMUserId
     */
    fun getMyTenantIdByImUserId(imUserId: String): Int {
        // An unknown imUserId, or a map with no value, falls back to the current tenant, and to 0
        // if that is unset as well.
        userInfoMap.value?.let { map ->
            map.values.find { it.imUserId == imUserId }?.let {
                return it.tenantId
            }
        }
        return currentTenantId.value ?: 0
    }

    /**
     *  获取我的租户Id列表
     */
    val myTenantIdList: Set<Int>
        @JvmName("myTenantIdListValue") get() = getMyTenantIdList()

    fun getMyTenantIdList(): Set<Int> {
        // Returns the HashMap's live key-set view, so the result reflects later changes to that
        // same map.
        userInfoMap.value?.let { map ->
            return map.keys
        }
        return emptySet()
    }

    /**
     *  获取一个租户信息
     */
    fun getTenantEnterpriseInfo(tenantId: Int): EnterpriseInfo? {
        // Returns null both when the enterprise list has not been loaded yet and when no entry has
        // this tenantId.
        enterpriseList.value?.let {
            return it.find { info -> info.tenantId == tenantId }
        }
        return null
    }

    /**
     *  获取租户名称，找不到则返回空字符串
     */
    fun getTenantName(tenantId: Int): String {
        return enterpriseList.value?.find { it.tenantId == tenantId }?.name ?: ""
    }

    /**
     *  获取企业人员信息框定某个企业内的（含外部联系人）
     */
    fun getContactUserInfo(imUserId: String?, tenantId: Int = 0): ContactUserBean? {
        // Lookup order: org contact, then my own user info (a UserInfo is returned as a
        // ContactUserBean), then the active external friend, then the deleted-relationship record.
        // Null or empty ids return null at once.
        if (imUserId.isNullOrEmpty()) return null
        contactKeyIMUserIdMap[imUserId]?.let {
            // An org contact whose myTenantId is 0 matches any requested tenant. With the default
            // tenantId 0, a contact with myTenantId 5 fails both checks and is skipped.
            if (it.myTenantId == 0 || it.myTenantId == tenantId) {
                return it
            }
        }
        getMyUserInfo(imUserId)?.let {
            return it
        }
        // 企业内判断不到是否是外部联系人，根据 tenantId 判断是否有外部联系人
        val key = "$imUserId" + "_" + tenantId
        // Example key: "abc_12" for IM id abc in tenant 12. An active external friend is checked
        // before the deleted record, so the active one wins when both exist.
        if (externalFriendKeyIMUserIdMap.containsKey(key)) {
            return externalFriendKeyIMUserIdMap[key]
        }
        if (externalFriendDeleteKeyIMUserIdMap.containsKey(key)) {
            return externalFriendDeleteKeyIMUserIdMap[key]
        }
        return null
    }

    /**
     *  获取企业人员信息框定某个企业内的（不含外部联系人）
     */
    fun getContactUserInfoNotExternal(imUserId: String?, tenantId: Int = 0): ContactUserBean? {
        if (imUserId.isNullOrEmpty()) return null
        // Applies the same myTenantId rule as getContactUserInfo. There is no fallback to my own
        // info or to external friends, so those ids return null here.
        if (!(contactKeyIMUserIdMap.containsKey(imUserId))) return null
        if ((contactKeyIMUserIdMap[imUserId]?.myTenantId == 0 || contactKeyIMUserIdMap[imUserId]?.myTenantId == tenantId)) {
            return contactKeyIMUserIdMap[imUserId]
        }
        return null
    }

    /**
     *  获取企业人员信息跨企业去取（不含外部联系人）
     */
    fun getContactUserInfoWithoutTenantId(imUserId: String?): ContactUserBean? {
        if (imUserId.isNullOrEmpty()) return null
        // Ignores tenants entirely and returns whatever org contact is stored under this id.
        // External friends are never returned.
        if ((contactKeyIMUserIdMap.containsKey(imUserId))) {
            return contactKeyIMUserIdMap[imUserId]
        }
        return null
    }

    /**
     *  跨企业获取通讯录人员信息（不含外部联系人）
     */
    fun getUserForAllEnterprise(imUserId: String?): ContactUserBean? {
        if (imUserId.isNullOrEmpty()) return null
        // The same lookup as getContactUserInfoWithoutTenantId: org contacts only, with no tenant
        // filter.
        if (contactKeyIMUserIdMap.containsKey(imUserId)) {
            return contactKeyIMUserIdMap[imUserId]
        }
        return null
    }

    /**
     *  根据会话获取联系人信息（含外部联系人）
     */
    fun getContactUserInfo(conversation: Conversation?): ContactUserBean? {
        // External friends are matched by the conversation's group ID and tenant with a linear
        // scan over all values. Deleted records are checked next. Finally the org contact under
        // leadId is checked, with the same myTenantId-0-matches-all rule.
        conversation ?: return null
        externalFriendKeyIMUserIdMap.values.find { it.imGroupId == conversation.groupID && it.myTenantId == conversation.tenantId }
            ?.let {
                return it
            }
        externalFriendDeleteKeyIMUserIdMap.values.find { it.imGroupId == conversation.groupID && it.myTenantId == conversation.tenantId }
            ?.let {
                return it
            }
        contactKeyIMUserIdMap[conversation.leadId]?.let {
            if (it.myTenantId == 0 || it.myTenantId == conversation.tenantId) {
                return it
            }
        }
        return null
    }

    /** 根据企业Id和人员的用户Id获取人员信息 */
    fun getContactUserInfo(tenantId: Int, userId: Long?): ContactUserBean? {
        userId ?: return null
        // This is a linear scan over org contacts on tenantId plus userId. External friends are
        // not searched, and a null userId returns null.
        contactKeyIMUserIdMap.values.find { it.tenantId == tenantId && it.userId == userId }
            ?.let {
                return it
            }
        return null
    }

    /**
     * 保存一份联系人到内存或者实体
     */
    fun saveContactUserInfo(contactUserBean: ContactUserBean, isSaveDB: Boolean) {
        // Beans with no IM id are dropped entirely: neither memory nor the database is written.
        // Internal contacts are keyed by IM id alone, so saving the same id from another tenant
        // replaces the earlier entry.
        if (contactUserBean.imUserId.isNullOrEmpty()) return
        if (contactUserBean.isExternalFriend()) {
            // Writes go to the shared appViewModel's maps, not through this, and the database
            // write only happens when isSaveDB is true.
            appViewModel.externalFriendKeyIMUserIdMap["${contactUserBean.imUserId}_${contactUserBean.myTenantId}"] =
                contactUserBean
            if (isSaveDB) {
                ExternalFriendDbController.get().insertOrReplace(contactUserBean)
            }
        } else {
            appViewModel.contactKeyIMUserIdMap[contactUserBean.imUserId] = contactUserBean
            if (isSaveDB) {
                ContactUserDbController.get().insertOrReplace(contactUserBean)
            }
        }
    }

    /**
     * 保存多份联系人到内存或者实体
     */
    fun saveContactUserInfo(contactUserBeans: List<ContactUserBean>, isSaveDB: Boolean) {
        // Memory is updated item by item, while the database gets one transactional
        // insertOrReplaceInTx per table. Both calls run when isSaveDB is true, even if a list is
        // empty.
        val externalFriendList = ArrayList<ContactUserBean>()
        val contactUserList = ArrayList<ContactUserBean>()
        contactUserBeans.forEach {
            if (it.imUserId.isNullOrEmpty()) return@forEach
            if (it.isExternalFriend()) {
                appViewModel.externalFriendKeyIMUserIdMap["${it.imUserId}_${it.myTenantId}"] =
                    it
                externalFriendList.add(it)
            } else {
                appViewModel.contactKeyIMUserIdMap[it.imUserId] =
                    it
                contactUserList.add(it)

            }
        }
        if (isSaveDB) {
            ExternalFriendDbController.get().insertOrReplaceInTx(externalFriendList)
            ContactUserDbController.get().insertOrReplaceInTx(contactUserList)
        }
    }

    /**
     * 从内存和本地数据库移除存储的人员信息
     */
    fun removeContactUserInfo(contactUserBean: ContactUserBean) {
        // The database row is removed first and the memory entry second. External friends use the
        // imUserId_myTenantId key, and org contacts use the IM id only.
        if (contactUserBean.isExternalFriend()) {
            ExternalFriendDbController.get()
                .removeWithIMUserId(contactUserBean.imUserId, contactUserBean.myTenantId)
            appViewModel.externalFriendKeyIMUserIdMap.remove("${contactUserBean.imUserId}_${contactUserBean.myTenantId}")
        } else {
            ContactUserDbController.get().removeWithIMUserId(contactUserBean.imUserId)
            appViewModel.contactKeyIMUserIdMap.remove(contactUserBean.imUserId)
        }
    }

    /** 删除好友，从内存和外部联系人表中移除 */
    fun removeFriendInfo(contactUserBeans: List<ContactUserBean>) {
        // Only beans currently in the external-friend memory map are collected and deleted from
        // the database. A bean missing from memory leaves its database row in place, and org
        // contacts are never touched.
        val removeExternalFriendList: ArrayList<ContactUserBean> = ArrayList()
        contactUserBeans.forEach {
            if (appViewModel.externalFriendKeyIMUserIdMap.containsKey(
                    "${it.imUserId}_${it.myTenantId}"
                )
            ) {
                removeExternalFriendList.add(it)
                appViewModel.externalFriendKeyIMUserIdMap.remove("${it.imUserId}_${it.myTenantId}")
            }
        }
        ExternalFriendDbController.get().delete(removeExternalFriendList)
    }

    /**
     *  从内存和本地数据库移除存储的人员信息
     */
    fun removeContactUserInfo(imUserId: String, tenantId: Int, externalFriend: Boolean) {
        // This does the same as the bean overload, but the caller supplies the fields and must
        // pass externalFriend to choose the table and the key format.
        if (externalFriend) {
            ExternalFriendDbController.get()
                .removeWithIMUserId(imUserId, tenantId)
            appViewModel.externalFriendKeyIMUserIdMap.remove("$imUserId" + "_" + tenantId)
        } else {
            ContactUserDbController.get().removeWithIMUserId(imUserId)
            appViewModel.contactKeyIMUserIdMap.remove(imUserId)
        }
    }

    /** 是否为客户人员 */
    val isCustomerService: Boolean
        get() {
            // True if any tenant's user info is flagged. False when the map has no value.
            userInfoMap.value?.let {
                return it.values.find { it.isCustomerService } != null
            }
            return false
        }

    /** 当前用户企业个数 */
    val enterpriseCount: Int
        get() = enterpriseList.value?.count { it.tenantId > 0 } ?: 0

    // ==========================================
    // 业务层Api封装
    // ==========================================

    /** 判断我是否是某租户下的 creator 或 manager */
    fun hasCreatorOrManagerRole(tenantId: Int = 0): Boolean {
        if (tenantId == 0) {
            return appViewModel.userInfoMap.value?.values?.any {
                it.userType == UserType.Creator.type || it.userType == UserType.Manager.type
            } ?: false
        }
        return appViewModel.userInfoMap.value?.values?.find {
            it.tenantId == tenantId
        }?.let {
            it.userType == UserType.Creator.type || it.userType == UserType.Manager.type
        } ?: false
    }

    /** 判断我是否有某租户下的对外联系权限（查看/添加/删除） */
    fun hasExternalCommunicationPermission(tenantId: Int = 0): Boolean {
        // Any one of View, Add or Delete counts as having the permission. Tenant 0 checks every
        // tenant, and a non-zero id checks only that tenant's user info.
        if (tenantId == 0) {
            return appViewModel.userInfoMap.value?.values?.any {
                it.externalCommunicationType.contains(ExternalCommunicationType.View.type) || it.externalCommunicationType.contains(
                    ExternalCommunicationType.Add.type
                ) || it.externalCommunicationType.contains(
                    ExternalCommunicationType.Delete.type
                )
            } ?: false
        }
        return appViewModel.userInfoMap.value?.values?.find {
            it.tenantId == tenantId
        }?.let {
            it.externalCommunicationType.contains(ExternalCommunicationType.View.type) || it.externalCommunicationType.contains(
                ExternalCommunicationType.Add.type
            ) || it.externalCommunicationType.contains(
                ExternalCommunicationType.Delete.type
            )
        } ?: false
    }

    /**
     * 发布通知：必须同时满足“用户权限”与“企业应用”双重校验
     * 1) 用户 isNotice == true
     * 2) 企业已启用 Notice 应用（租户 enterpriseAppList 包含 ApplicationType.Notice）
     */
    fun canPublishNotice(tenantId: Int = 0): Boolean {
        // Only positive ids check a single tenant. Zero and negative ids both take the aggregate
        // path below.
        if (tenantId > 0) {
            val u = getMyUserInfo(tenantId) ?: return false
            return u.isNotice && isEnterpriseAppEnable(tenantId, ApplicationType.Notice)
        }
        // 聚合视角：任一企业满足即可
        return userInfoMap.value?.values?.any {
            // Both conditions must hold inside the same tenant. Example: isNotice is set only in
            // tenant 2 but Notice is enabled only in tenant 4, so the result is false.
            it.isNotice && isEnterpriseAppEnable(
                it.tenantId,
                ApplicationType.Notice
            )
        } ?: false
    }

    /**
     * The companion reads the global appViewModel rather than an instance. JvmStatic lets Java
     * call it as AppViewModel.isEnterpriseAppEnable.
     */
    companion object {
        /**
         * 判断某租户是否启用了某企业应用（tenantId 为 0 时判断任一企业）
         */
        @JvmStatic
        fun isEnterpriseAppEnable(tenantId: Int, applicationType: ApplicationType): Boolean {
            // Tenant 0 returns true if any tenant's entry has the type. A list with no value gives
            // false in both branches.
            if (tenantId == 0) {
                return appViewModel.enterpriseAppList.value?.any {
                    it.applicationType == applicationType.type
                } ?: false
            }
            return appViewModel.enterpriseAppList.value?.any {
                it.tenantId == tenantId && it.applicationType == applicationType.type
            } ?: false
        }
    }

    /**
     * 解析用于打开会议的企业ID：
     * 1) 若当前企业含 Meeting，返回当前企业；
     * 2) 否则从当前企业后的顺序寻找下一个含 Meeting 的企业；
     * 3) 若找不到，返回当前企业。
     */
    fun resolveMeetingTenantId(tenantId: Int = (currentTenantId.value ?: 0)): Int {
        // Example: the current tenant 8 has no Meeting but tenant 3 does. resolveMeetingTenantId()
        // returns 3; if no tenant has Meeting, it returns 8.
        if (hasMeetingApp(tenantId)) return tenantId
        val nextTenantId = findNextMeetingTenantId(tenantId)
        return nextTenantId ?: tenantId
    }

    /**
     * 判断某企业是否启用会议应用
     */
    fun hasMeetingApp(tenantId: Int): Boolean {
        return isEnterpriseAppEnable(tenantId, ApplicationType.Meeting)
    }

    /**
     * 获取当前企业（或若企业不含 Meeting 时，获取下一个含 Meeting 的企业）下的用户昵称，找不到则返回空字符串。
     */
    fun getMeetingTenantNickName(tenantId: Int = (currentTenantId.value ?: 0)): String {
        return getMyUserInfo(resolveMeetingTenantId(tenantId))?.nickName.orEmpty()
    }

    /** 多企业下租户轮询（用于越过无 Meeting 的企业） */
    private fun findNextMeetingTenantId(tenantId: Int): Int? {
        // Uses the cached enterprise list when the LiveData has no value. Entries with tenantId of
        // 0 or less are dropped before the search.
        val enterpriseInfoList = (enterpriseList.value ?: CacheUtil.getEnterpriseList(true))
            .filter { it.tenantId > 0 }
        if (enterpriseInfoList.isEmpty()) return null
        val currentIndex = enterpriseInfoList.indexOfFirst { it.tenantId == tenantId }
        // The search wraps around. Example: the list is [3,5,8,9] and the given tenant is 8, so 9
        // is checked, then 3 and 5, and 8 itself is never rechecked. An id not in the list starts
        // from index 0.
        val start = if (currentIndex >= 0) currentIndex + 1 else 0
        for (index in start until enterpriseInfoList.size) {
            val newTenantId = enterpriseInfoList[index].tenantId
            if (hasMeetingApp(newTenantId)) return newTenantId
        }
        val end = if (currentIndex < 0) enterpriseInfoList.size else currentIndex
        for (index in 0 until end) {
            val newTenantId = enterpriseInfoList[index].tenantId
            if (hasMeetingApp(newTenantId)) return newTenantId
        }
        return null
    }

    /** 企业应用的比较 key：tenantId + 应用类型 + 群ID */
    private fun enterpriseAppKey(bean: EnterpriseAppBean): String =
        "${bean.tenantId}_${bean.applicationType}_${bean.imGroupID}"

    /**
     * 判断企业应用列表是否真的变化（仅关心集合差异）。
     * 这里用一个稳定的 key 来比较：tenantId + 应用类型 + 群ID。
     */
    fun isEnterpriseAppListChanged(newList: List<EnterpriseAppBean>): Boolean {
        // A list with no current value counts as changed. With equal sizes, the lists are equal
        // only if every new key is already in the current key set.
        val current = enterpriseAppList.value ?: return true
        if (current.size != newList.size) return true

        val currentKeySet = current.mapTo(HashSet(), ::enterpriseAppKey)
        newList.forEach { bean ->
            if (!currentKeySet.contains(enterpriseAppKey(bean))) return true
        }
        return false
    }

    /**
     * 仅在企业应用列表发生变化或强制发送时通知管理页及外部页面。
     * @param resp 最新的企业应用列表
     * @param forcePost 若为 true，则不判断内容变化，直接发送事件
     */
    fun notifyEnterpriseAppChangedIfNeeded(resp: List<EnterpriseAppBean>, forcePost: Boolean = false) {
        // forcePost skips the comparison. The event is only ever set to true here, never reset.
        val changed = forcePost || isEnterpriseAppListChanged(resp)
        if (changed) {
            eventViewModel.enterpriseAppChangeEvent.value = true
        }
    }

    /**
     * 导航栏Tab的动态显示逻辑：
     * - 根据企业应用列表动态控制显示，且仅在变化时更新，避免重复触发界面刷新：
     *   1) 日历：当企业应用列表中含有 Schedule 时显示
     *   2) 邮箱：当企业应用列表中含有 Email 时显示
     *   3) 云盘：当企业应用列表中含有 CloudDrive 时显示
     *   4) 会议：当企业应用列表中含有 Meeting 时显示
     *
     * @param resp 企业应用列表（过滤后）
     */
    fun updateMainTabVisibilityByApps(resp: List<EnterpriseAppBean>) {
        // 日历：根据是否存在 Schedule 决定显示
        val hasSchedule = resp.any { it.applicationType == ApplicationType.Schedule.type }
        // The value is written only when it differs, so observers are not notified on every
        // response. All four flags start true, so the first list lacking an app hides that tab.
        if (hasSchedule != showMainTableCalendar.value) {
            showMainTableCalendar.value = hasSchedule
        }

        // 邮箱：根据是否存在 Email 决定显示
        val hasEmail = resp.any { it.applicationType == ApplicationType.Email.type }
        if (hasEmail != showMainTableEmail.value) {
            showMainTableEmail.value = hasEmail
        }

        // 云盘：根据是否存在 CloudDrive 决定显示
        val hasCloudDrive = resp.any { it.applicationType == ApplicationType.CloudDrive.type }
        if (hasCloudDrive != showMainTableCloud.value) {
            showMainTableCloud.value = hasCloudDrive
        }

        // 会议：根据是否存在 Meeting 决定显示
        val hasMeeting = resp.any { it.applicationType == ApplicationType.Meeting.type }
        if (hasMeeting != showMainTableMeeting.value) {
            showMainTableMeeting.value = hasMeeting
        }
    }

    /**
     * 统一处理返回的企业应用列表。
     * - 过滤本地忽略的应用类型（见 ignoreEnterpriseAppList）
     * - 判定列表是否发生变化并按需通知
     * - 写入到 enterpriseAppList（用于 Tab 显隐与管理页）
     * - 按企业分组刷新本地缓存 CacheUtil.setEnterpriseAppList(tenantId, list)，避免不同企业的覆盖/串会话
     * - 同步 NotificationApplicationManager（清理后逐条添加）
     */
    fun applyEnterpriseAppListResponse(response: List<EnterpriseAppBean>) {
        // 本地过滤不需要作为条目显示/跳入的应用类型
        val filtered = ArrayList<EnterpriseAppBean>().apply {
            for (item in response) {
                // Applications whose type is in ignoreEnterpriseAppList are removed before
                // anything else, so they affect neither the change check, the tabs, the caches nor
                // the notification manager.
                if (!EnterpriseAppBean.ignoreEnterpriseAppList.contains(item.applicationType)) {
                    add(item)
                }
            }
        }
        // The change must be computed before enterpriseAppList is overwritten on the next step;
        // afterwards the comparison would always see identical lists.
        val changed = isEnterpriseAppListChanged(filtered)

        // 写入 LiveData 列表
        enterpriseAppList.value = filtered.toMutableList()

        // 根据企业应用列表内容，动态控制导航栏四个 Tab 的显示与隐藏
        updateMainTabVisibilityByApps(filtered)

        // 按企业缓存：避免不同企业覆盖/串会话
        filtered.groupBy { it.tenantId }.forEach { (tenantId, list) ->
            CacheUtil.setEnterpriseAppList(tenantId, list.toMutableList())
        }

        // 同步推送服务的特殊会话ID（先清空，再逐条 add）
        syncNotificationApplications(filtered)

        // 如果列表发生变化，统一通知管理页及外部页
        if (changed) {
            // The event is set last, so listeners find the list, tabs, caches and notification
            // manager already updated.
            eventViewModel.enterpriseAppChangeEvent.value = true
        }
    }

    /**
     * 清楚所有缓存数据
     */
    fun clear() {
        // Empties memory state only: no database table is touched. enterpriseList,
        // enterpriseAppList, currentTenantId, allOrgList, orgBeanTreeMap and contactPCOnlineMap
        // are not reset here.
        userInfoMap.clear()
        archOrgMap.clear()
        imWebSocketConnectStatus.value = false
        contactUserTreeMap.clear()
        contactUserMap.clear()
        contactOrgMap.clear()
        contactKeyIMUserIdMap.clear()
        externalFriendKeyIMUserIdMap.clear()
        externalFriendDeleteKeyIMUserIdMap.clear()
        groupListMap.clear()
        todoReminderList.clear()
        scheduleReminderList.clear()
        companyTagMap.clear()
        // Resetting to null makes the lazy getter search again after the next login.
        personFileAssistantGroup = null
    }

    /**
     * 从本地缓存加载企业列表、通讯录人员、外部联系人及群信息到内存
     * @param tenantIdSet 通讯录人员信息所在企业集合，为空则从我的用户信息中取企业Id集合
     */
    fun warmUpFromLocalCache(tenantIdSet: Set<Int>? = null, isInitEnterpriseInfo: Boolean = true) {
        // Runs off the main thread, so LiveData is written from a main-thread coroutine, and map
        // reads may see partial data until this finishes.
        viewModelScope.launch(Dispatchers.Default) {
            // This check runs off the main thread and is repeated on Main below, since another
            // writer may fill the list in between. The cached list is only posted if the LiveData
            // is still empty.
            if ((enterpriseList.value.isNullOrEmpty()) && isInitEnterpriseInfo) {
                val enterpriseList = CacheUtil.getEnterpriseList()
                if (enterpriseList.size > 1) {
                    // Sorts the cached list in place by ascending realSort(), skipping lists of
                    // zero or one item.
                    enterpriseList.sortBy { info -> info.realSort() }
                }
                launch(Dispatchers.Main) {
                    if (this@AppViewModel.enterpriseList.value.isNullOrEmpty()) {
                        this@AppViewModel.enterpriseList.value = enterpriseList
                    }
                }
            }
            // 从本地通讯录表加载通讯录用户
            val tenantIds = tenantIdSet ?: appViewModel.getMyTenantIdList()
            if (tenantIds.isNotEmpty()) {
                ContactUserDbController.get().searchAll(tenantIds).let { list ->
                    if (list.isNotEmpty()) {
                        // putAll merges into the existing maps rather than replacing them. If the
                        // same IM id appears under several tenants, associateBy keeps the last
                        // row.
                        contactKeyIMUserIdMap.putAll(list.associateBy { it.imUserId })
                    }
                }
                // 外部联系人立刻加载入内存（外部联系人在多个企业内可能会有重复imUserId）
                ExternalFriendDbController.get().searchAll(tenantIds).let { list ->
                    if (list.isNotEmpty()) {
                        // The composite key keeps one external-friend entry per tenant for the
                        // same IM id.
                        externalFriendKeyIMUserIdMap.putAll(list.associateBy {
                            "${it.imUserId}_${it.myTenantId}"
                        })
                    }
                }
                ExternalFriendDeleteDbController.get().searchAll(tenantIds).let { list ->
                    externalFriendDeleteKeyIMUserIdMap.putAll(list.associateBy {
                        "${it.imUserId}_${it.myTenantId}"
                    })
                }
                // 群列表
                SGroupsDbController.get().searchAll(tenantIds).let { data ->
                    groupListMap.putAll(data.associateBy { groupInfoBean ->
                        "${groupInfoBean.groupId}_${groupInfoBean.tenantId}"
                    })
                }
            }
        }
    }

    /**
     * 同步推送服务的特殊会话ID。
     * - clearFirst 为 true 时先清空管理器，再逐条将最新列表重新添加
     * - 从最新的企业应用列表生成：每条依次 add
     */
    fun syncNotificationApplications(resp: List<EnterpriseAppBean>, clearFirst: Boolean = true) {
        if (clearFirst) {
            // With clearFirst false, the new entries are added on top of whatever the manager
            // already holds.
            NotificationApplicationManager.clear()
        }
        // Makes one addApplication call per item, in list order, passing tenant, application type
        // and group ID.
        resp.forEach { item ->
            NotificationApplicationManager.addApplication(
                item.tenantId,
                item.applicationType,
                item.imGroupID
            )
        }
    }
}
