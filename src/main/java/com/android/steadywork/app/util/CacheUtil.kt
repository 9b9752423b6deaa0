/*
 * Stores app settings, session state and per-user data in MMKV, using Gson JSON for objects and
 * lists. Each accessor opens its MMKV instance by id. Most keys live in the app instance;
 * environment-scoped ones such as base URL, font scale and tab bar settings use an id built from
 * the environment name. Some use the default instance, and a few are keyed by user id. Getters
 * fall back to defaults or empty lists for missing or blank values, and many setters write an
 * empty string to mean cleared. Token, enterprise, role and config setters also update email
 * components or the view model, and calendar types keep a lock-guarded in-memory copy per owner.
 */
package com.android.steadywork.app.util

import com.google.gson.Gson
import com.im.imsdk.gson.GsonUtil
import com.tencent.mmkv.MMKV
import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.text.TextUtils
import android.util.Log
import com.android.steadywork.BuildConfig
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.data.model.bean.CallCacheInfo
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.data.model.bean.CountryBean
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.PersonalUserInfo
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.WebConfigResponse
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactTreeOrgBean
import com.android.steadywork.data.model.bean.h5.DocumentPasswordBean
import com.android.steadywork.data.model.bean.meeting.MeetingSetting
import com.android.steadywork.data.model.bean.resp.AppearanceSettingsBean
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.bean.resp.GetLeaveFlowBean
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.SystemStyleType
import com.android.steadywork.email.WMailAuthorizedLogin
import com.android.steadywork.email.WorkImEmailNotifications
import com.android.steadywork.email.api.EmailInboxBadge
import com.android.steadywork.email.api.EmailReceiveNotifications
import com.google.gson.reflect.TypeToken
import me.hgj.jetpackmvvm.ext.util.toJson
import app.support.FileLogger
import com.blankj.utilcode.util.LanguageUtils
import app.theme.CssColorParser
import java.util.Locale

/**
 * Desc: Customize MMKV storage.
 */

fun <T> MMKV.encode(key: String, any: T) {
    // MMKV's member encode overloads win over this extension, so it applies only to values without
    // one, such as lists, and stores them as JSON text.
    this.encode(key, Gson().toJson(any))
}

/**
 * Reads the JSON string and parses it into clazz; a missing or empty value, or any parse error,
 * gives null.
 */
fun <T> MMKV.decode(key: String, clazz: Class<T>): T? {
    return try {
        val result = decodeString(key, "")
        if (result.isNullOrEmpty()) {
            null
        } else {
            Gson().fromJson(result, clazz)
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Same as decode but for JSON arrays; missing, empty or unparseable data gives a new empty
 * ArrayList instead of null.
 */
fun <T> MMKV.decodeList(key: String, clazz: Class<T>): MutableList<T>? {
    return try {
        val result = decodeString(key, "")
        if (result.isNullOrEmpty()) {
            ArrayList()
        } else {
            GsonUtil.jsonToList(result, clazz)
        }
    } catch (e: Exception) {
        ArrayList()
    }
}

/**
 * MMKV缓存工具
 *
 */
object CacheUtil {

    // 按环境隔离的 KV：BaseUrl、btnType、fontScale、downloadedApk 等按当前环境分开存储。
    private val mmkvId = "app${AppConfig.environment.name}"

    // 日历类型列表的内存缓存及其所属用户
    @Volatile
    private var calendarTypeCacheOwnerId: String? = null

    /**
     * Holds the parsed calendar types for calendarTypeCacheOwnerId; it is read and written
     * together with that id under calendarTypeCacheLock and handed out only as copies.
     */
    @Volatile
    private var calendarTypeMemoryCache: List<CalendarFestivalTypeModelListBaseResp>? = null

    /**
     * Guards the owner id and list as one pair, so a reader never sees one user's list under
     * another user's id.
     */
    private val calendarTypeCacheLock = Any()

    // 最近一次截屏时间ID
    @JvmStatic
    fun getLastScreenshotID(): Long {
        // Screenshot keys use the app instance whatever the environment; decodeLong gives 0 when
        // nothing was saved.
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeLong("lastScreenshotPathID")
    }

    // 最近一次收到截屏通知路径
    @JvmStatic
    fun getLastScreenshotPath(): String {
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeString("lastScreenshotPath") ?: ""
    }

    // 最近一次收到截屏通知时间ID
    fun setLastScreenshotID(last: Long) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("lastScreenshotPathID", last)
    }

    // 最近一次收到截屏通知路径
    fun setLastScreenshotPath(last: String?) {
        val mmkv = MMKV.mmkvWithID("app")
        // Null or empty is stored as an empty string, so the getter returns an empty string, never
        // null.
        if (TextUtils.isEmpty(last)) {
            mmkv.encode("lastScreenshotPath", "")
        } else {
            mmkv.encode("lastScreenshotPath", last)
        }
    }

    // 获取 PC 登录通知设置，默认 2
    fun getPcLoginToAppNtfSetting(userId: String): Int {
        // The MMKV instance is named by the user id, so this setting is kept separately for each
        // user.
        val mmkv = MMKV.mmkvWithID(userId)
        return mmkv.decodeInt("NtfType", 2)
    }
    // 设置 PC 登录通知设置
    fun setPcLoginToAppNtfSetting(userId: String, NtfType: Int = 0) {
        val mmkv = MMKV.mmkvWithID(userId)
        mmkv.encode("NtfType", NtfType)
    }

    // 设置基础路径
    fun setBaseUrl(url: String) {
        // Lives in the environment-scoped instance, so switching environment reads a different
        // base URL.
        val mmkv = MMKV.mmkvWithID(mmkvId)
        mmkv.encode("baseUrl", url)
    }

    // 获取基础路径。未设置时返回当前环境的默认配置地址。
    fun getBaseUrl(): String {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        val v = mmkv.decodeString("baseUrl") ?: ""
        // Blank or missing values fall back to AppConfig.defaultConfigUrl, so storing an empty
        // string resets to the default.
        return v.ifBlank { AppConfig.defaultConfigUrl }
    }

    // 设置头像基础路径
    fun setAvatarBaseUrl(baseUrl: String) {
        val mmkv = MMKV.mmkvWithID("app")
        if (TextUtils.isEmpty(baseUrl)) {
            mmkv.encode("avatarBaseUrl", "")
        } else {
            mmkv.encode("avatarBaseUrl", baseUrl)
        }
    }

    // 获取头像基础路径
    fun getAvatarBaseUrl(): String {
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeString("avatarBaseUrl", "") ?: ""
    }

    // 保存已下载服务器上最新app的文件名
    fun setDownloadedApk(apkName: String) {
        // Environment-scoped, so an APK recorded under one environment is not reported under
        // another.
        val mmkv = MMKV.mmkvWithID(mmkvId)
        mmkv.encode("downloadedApk", apkName)
    }

    fun getDownloadedApk(): String? {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        return mmkv.decodeString("downloadedApk", "")
    }

    // 设置忽略的新版本
    fun setIgnoreNewAppVersion(IgnoreNewAppVersion: String?) {
        // Null is stored as an empty string, which the getter returns as no ignored version.
        val mmkv = MMKV.mmkvWithID(mmkvId)
        mmkv.encode("IgnoreNewAppVersion", IgnoreNewAppVersion ?: "")
    }

    // 获取忽略的新版本
    fun getIgnoreNewAppVersion(): String {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        return mmkv.decodeString("IgnoreNewAppVersion", "") ?: ""
    }

    // 设置文件夹中 第一个按钮类型
    fun setBtnType(BtnType: Int) {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        mmkv.encode("btnType", BtnType)
    }

    // 获取文件夹中 第一个按钮类型
    fun getBtnType(): Int {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        // containsKey tells unset apart from a stored 0, so 1 comes back only when the key was
        // never written.
        return if (mmkv.containsKey("btnType")) {
            mmkv.decodeInt("btnType") // 返回存储的值
        } else {
            1 // 默认值
        }
    }

    /**
     * 是否跟随系统设置字体
     */
    fun setFontScaleFollowSystem(fontScaleFollowSystem: Boolean) {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        mmkv.encode("fontScaleFollowSystem", fontScaleFollowSystem)
    }
    /**
     * 是否跟随系统设置字体
     */
    fun getFontScaleFollowSystem(): Boolean {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        return mmkv.decodeBool("fontScaleFollowSystem", false)
    }

    /**
     * 设置字体大小
     */
    fun setFontScale(fontScale: Float) {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        mmkv.encode("fontScale", fontScale)
    }

    /**
     * 获取字体大小
     */
    fun getFontScale(): Float {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        // Defaults to 1.1, not 1.0, when unset.
        return mmkv.decodeFloat("fontScale", 1.1f)
    }

    /**
     * 设置token
     */
    fun setToken(token: String?, from: Int) {
        // Logs only whether the token is empty, not its value.
        FileLogger.logDebug("CacheUtil", "setToken:${if (TextUtils.isEmpty(token)) "empty" else "set"}   from:$from")
        val mmkv = MMKV.mmkvWithID("app")
        // An empty or null token means logout: the email badge, notifications and mail login are
        // torn down first, then the token, login flag, role and personal user info are cleared, in
        // that order.
        if (TextUtils.isEmpty(token)) {
            EmailInboxBadge.clear()
            EmailReceiveNotifications.stop()
            WMailAuthorizedLogin.onHostSessionCleared()
            mmkv.encode("token", "")
            setIsLogin(false)
            //如果是退出登录了要清空token对应的一些值
            clearUserRoleAndLoginPhone()
        } else {
            // The login flag is set before the email notification refresh runs.
            mmkv.encode("token", token)
            setIsLogin(true)
            WorkImEmailNotifications.refresh()
        }
    }

    /**
     * Resets the role to 0, which setUserRole also pushes to appViewModel.userRole, and stores an
     * empty personal user info, which getPersonalUserInfo treats as absent.
     */
    fun clearUserRoleAndLoginPhone() {
        setUserRole(0)
        // 清空当前登录用户信息
        setPersonalUserInfo(null)
    }

    /**
     * 获取token
     */
    fun getToken(): String? {
        // Null when never set and an empty string after logout; both mean no token as setToken
        // writes them.
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeString("token")
    }

    /**
     * 设置currentEnterprise
     */
    fun setCurrentEnterprise(enterpriseInfo: EnterpriseInfo?) {
        val mmkv = MMKV.mmkvWithID("app")
        // Null is stored as an empty string, which getCurrentEnterprise turns back into null; the
        // refresh below runs for both set and clear.
        if (enterpriseInfo == null) {
            mmkv.encode("currentEnterprise", "")
        } else {
            val gson = Gson()
            val json = gson.toJson(enterpriseInfo)

            mmkv.encode("currentEnterprise", json)
        }
        WorkImEmailNotifications.refresh()
    }

    /**
     * 获取currentEnterprise
     */
    fun getCurrentEnterprise(): EnterpriseInfo? {
        val mmkv = MMKV.mmkvWithID("app")
        val contactUserInfo = mmkv.decodeString("currentEnterprise")
        if (TextUtils.isEmpty(contactUserInfo)) {
            return null
        }
        val enterpriseInfo = GsonUtil.jsonToBean<EnterpriseInfo>(
            contactUserInfo!!,
            EnterpriseInfo::class.java
        )
        return enterpriseInfo
    }

    fun getEmailFileMaxSize(): Long {
        val mmkv = MMKV.mmkvWithID("app")
        // The default is 300*1024*1024 = 314,572,800 bytes.
        return mmkv.decodeLong("emailFileMaxSize", 300*1024*1024)
    }

    fun setEmailFileMaxSize(size: Long) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("emailFileMaxSize",size)
    }
    fun getEmailImageMaxSize(): Long {
        val mmkv = MMKV.mmkvWithID("app")
        // The default is 30*1024*1024 = 31,457,280 bytes; this key is in the app instance, while
        // the chunk size below uses the environment instance.
        return mmkv.decodeLong("emailImageMaxSize", 30*1024*1024)
    }

    fun setEmailImageMaxSize(size: Long) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("emailImageMaxSize",size)
    }

    fun getEmailChunkSize(): Int {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        // The default is 5*1024*1024 = 5,242,880 bytes.
        return mmkv.decodeInt("fileChunkSize", 5 * 1024 * 1024)
    }

    fun setEmailChunkSize(fileChunkSize: Int) {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        mmkv.encode("fileChunkSize",fileChunkSize)
    }


    /**
     * 获取enterpriseList
     */
    fun getEnterpriseList(informalEnterprise: Boolean = false): MutableList<EnterpriseInfo> {
        val mmkv = MMKV.mmkvWithID("app")
        val appList = mmkv.decodeString("enterpriseList", "")
        if (TextUtils.isEmpty(appList)) {
            return ArrayList()
        }
        val enterpriseList = GsonUtil.jsonToList(appList!!, EnterpriseInfo::class.java)
        // Builds a new list on each call; e.g. stored tenant ids [0, 12, 5] come back as [12, 5,
        // 0], or as [12, 5] with informalEnterprise set.
        if(informalEnterprise){
            enterpriseList.removeIf { it.tenantId==0 }
        }
        if (enterpriseList.size > 1) {
            // 根据 tenantId 倒序排序
            enterpriseList!!.sortByDescending { it.tenantId }
        }
        return enterpriseList
    }

    /**
     * 获取 tenantId 为 0 的企业信息
     */
    fun getEnterpriseAllInfo(): EnterpriseInfo? {
        val mmkv = MMKV.mmkvWithID("app")
        val appList = mmkv.decodeString("enterpriseList", "")
        if (TextUtils.isEmpty(appList)) {
            return null
        }
        val enterpriseList = GsonUtil.jsonToList(appList!!, EnterpriseInfo::class.java)
        // Reads the same enterpriseList key as getEnterpriseList and returns the first entry whose
        // tenantId is 0, or null when there is none.
        return enterpriseList!!.find { it.tenantId == 0 }
    }

    /**
     * 获取中文还是英文
     */
    fun getServerLanguage(context: Context): String {
        val locale = LanguageUtils.getContextLanguage(context)
        // Compares whole Locale values, so only an exact zh_CN gives zh-hans; e.g. zh_TW and en_US
        // both give en.
        return when (locale) {
            Locale.ENGLISH -> "en"
            Locale.SIMPLIFIED_CHINESE -> "zh-hans"
            else -> "en"
        }
    }

    /**
     * 设置user role
     */
    fun setUserRole(role: Int) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("userRole", role)
        // Also pushes the role to appViewModel.userRole so observers see the change.
        appViewModel.userRole.value = role
    }

    /**
     * 获取user role
     */
    fun getUserRole(): Int {
        // 0 when unset, the same value clearUserRoleAndLoginPhone resets to.
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeInt("userRole", 0)
    }

    /**
     * 获取是否登录
     */
    fun isLogin(): Boolean {
        val mmkv = MMKV.mmkvWithID("app")
        // In this object, only setIsLogin changes this flag, and setToken calls it on login and
        // logout.
        return mmkv.decodeBool("login", false)
    }

    /**
     * 设置登录状态
     */
    fun setIsLogin(isLogin: Boolean) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("login", isLogin)
    }

    /**
     * 设置登录用户是否是新账号
     */
    fun setIsNewAccount(isNewAccount: Boolean) {
        val mmkv = MMKV.mmkvWithID("app")
        // The key joins the current user id with a suffix, so each user keeps a separate flag in
        // the shared app instance.
        val key = "${appViewModel.steadyWorkUserId}_isNewAccount"
        mmkv.encode(key, isNewAccount)
    }

    /**
     * 获取登录用户是否是新账号
     */
    fun getIsNewAccount(): Boolean {
        val mmkv = MMKV.mmkvWithID("app")
        val key = "${appViewModel.steadyWorkUserId}_isNewAccount"
        // A user with no saved flag counts as new.
        return mmkv.decodeBool(key, true)
    }

    /**
     * 获取皮肤设置(日间或黑夜)
     */
    fun getAppearanceSettingsList(): MutableList<AppearanceSettingsBean>? {
        // Uses the default MMKV instance, so the appearance list is not split by environment or
        // user.
        val mmkv = MMKV.defaultMMKV()
        val list = mmkv.decodeList("appearanceSettings", AppearanceSettingsBean::class.java)
        return list
    }

    /**
     * 设置皮肤设置(日间或黑夜)
     */
    fun setAppearanceSettingsList(list: List<AppearanceSettingsBean>) {
        val mmkv = MMKV.defaultMMKV()
        // Lists have no member overload, so this goes through the JSON extension encode, and the
        // getters read it back with decodeList.
        mmkv.encode("appearanceSettings", list)
    }

    /**
     * Builds a flat JSON object of theme colors for the given tenant; with no matching tenant it
     * returns the text {}.
     */
    fun getAppearanceSettingsList(currentTenantId: Int, installedTenantParams:Boolean = false): String {
        val mmkv = MMKV.defaultMMKV()
        val list = mmkv.decodeList("appearanceSettings", AppearanceSettingsBean::class.java)
            ?: return "{}"

        val theme = list.firstOrNull { it.tenantId == currentTenantId } ?: return  "{}"

        val map = mutableMapOf<String, String>()
        theme.customThemeColors.forEach { item ->
            val value = if (installedTenantParams && !CssColorParser.isLinearGradient(item.safeColor)) {
                CssColorParser.normalizeCssColor(item.safeColor)
            } else {
                item.safeColor
            }
            map[item.keyName] = value

            // contentBgColor is also copied under bgColor, e.g. a contentBgColor item of #FFFFFF
            // gives both keys the value #FFFFFF.
            if (item.keyName == "contentBgColor") {
                map["bgColor"] = value
            }
        }
        return Gson().toJson(map)
    }

    /**
     * 获取当前当前企业的应用
     */
    fun getEnterpriseAppList(vararg tenantIdArray: Int): MutableList<EnterpriseAppBean> {
        // Joins the per-tenant lists in the order given; an empty vararg gives an empty list.
        val allEnterpriseAppBeanList = mutableListOf<EnterpriseAppBean>()
        //当前企业的应用
        for (tenantId in tenantIdArray) {
            allEnterpriseAppBeanList.addAll(getEnterpriseAppList(tenantId))
        }
        return allEnterpriseAppBeanList
    }

    /**
     * 获取当前当前企业的应用
     */
    fun getEnterpriseAppList(currentTenantId: Int): MutableList<EnterpriseAppBean> {
        val mmkv = MMKV.mmkvWithID("app")
        // Each tenant's apps live under their own key, suffixed with the tenant id.
        val appList = mmkv.decodeString("enterpriseAppList_$currentTenantId", "")
        if (TextUtils.isEmpty(appList)) {
            return ArrayList()
        }
        val enterpriseAppBeanList =
            GsonUtil.jsonToList(appList!!, EnterpriseAppBean::class.java)
        return enterpriseAppBeanList!!
    }

    /**
     * 设置当前当前企业的应用
     */
    fun setEnterpriseAppList(tenantId: Int, list: MutableList<EnterpriseAppBean>) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("enterpriseAppList_${tenantId}", GsonUtil.toJsonString(list))
    }

    /**
     * 设置当前的企业信息
     */
    fun setEnterpriseList(list: List<EnterpriseInfo>) {
        val mmkv = MMKV.mmkvWithID("app")
        // Overwrites the whole list; the per-tenant enterpriseAppList_ keys are left alone.
        mmkv.encode("enterpriseList", GsonUtil.toJsonString(list))
    }

    /**
     * Stores the raw string as given; getFileSizeLimit parses it as JSON into FileSizeLimitBean.
     */
    fun setFileSizeLimit(fileSizeLimit: String?) {
        val mmkv = MMKV.mmkvWithID("app")
        if (fileSizeLimit == null) {
            mmkv.encode("fileSizeLimit", "")
        } else {
            mmkv.encode("fileSizeLimit", fileSizeLimit)
        }
    }

    fun getFileSizeLimit(): ConfigResponse.FileSizeLimitBean? {
        val mmkv = MMKV.mmkvWithID("app")
        val fileSizeLimit = mmkv.decodeString("fileSizeLimit")
        if (TextUtils.isEmpty(fileSizeLimit)) {
            return null
        }
        return GsonUtil.jsonToBean<ConfigResponse.FileSizeLimitBean>(
            fileSizeLimit!!,
            ConfigResponse.FileSizeLimitBean::class.java
        )
    }

    fun setHandBookFile(handBookFile: ConfigResponse.HandBookFileBean?) {
        val mmkv = MMKV.mmkvWithID("app")
        if (handBookFile == null) {
            mmkv.encode("handBookFile", "")
        } else {
            val gson = Gson()
            val json = gson.toJson(handBookFile)

            mmkv.encode("handBookFile", json)
        }
    }

    fun getHandBookFile(): ConfigResponse.HandBookFileBean? {
        val mmkv = MMKV.mmkvWithID("app")
        val handBookFile = mmkv.decodeString("handBookFile")
        if (TextUtils.isEmpty(handBookFile)) {
            return null
        }
        return GsonUtil.jsonToBean<ConfigResponse.HandBookFileBean>(
            handBookFile!!,
            ConfigResponse.HandBookFileBean::class.java
        )
    }

    /**
     * The URL itself is the key in the environment instance; getPostImageSize returns 0 both for a
     * stored 0 and for unset, and hasPostImageSize tells them apart.
     */
    fun setPostImageSize(url: String, imageSize: Long) {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        mmkv.encode(url, imageSize)
    }

    fun getPostImageSize(url: String): Long {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        return mmkv.decodeLong(url)
    }

    fun hasPostImageSize(url: String): Boolean {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        return mmkv.containsKey(url)
    }

    /**
     * 设置流程审批 审批人
     */
    fun setLeaveFlowList(FlowTypeId: Int, list: MutableList<GetLeaveFlowBean>) {
        val mmkv = MMKV.mmkvWithID("app")
        // One approver list per flow type id.
        mmkv.encode("leaveFlowList_${FlowTypeId}", GsonUtil.toJsonString(list))
    }

    /**
     * 获取流程审批 审批人
     */
    fun getLeaveFlowList(FlowTypeId: Int): MutableList<GetLeaveFlowBean> {
        val mmkv = MMKV.mmkvWithID("app")
        val appList = mmkv.decodeString("leaveFlowList_${FlowTypeId}", "")
        if (TextUtils.isEmpty(appList)) {
            return ArrayList()
        }
        val enterpriseAppBeanList =
            GsonUtil.jsonToList(appList!!, GetLeaveFlowBean::class.java)
        return enterpriseAppBeanList!!
    }

    fun setSelectedCountry(countryBean: CountryBean?) {
        val mmkv = MMKV.mmkvWithID("app")
        if (countryBean == null) {
            mmkv.encode("selectedCountry", "")
        } else {
            val gson = Gson()
            val json = gson.toJson(countryBean)

            mmkv.encode("selectedCountry", json)
        }
    }

    fun getSelectedCountry(): CountryBean? {
        val mmkv = MMKV.mmkvWithID("app")
        val contactUserInfo = mmkv.decodeString("selectedCountry")
        if (TextUtils.isEmpty(contactUserInfo)) {
            return null
        }
        return GsonUtil.jsonToBean<CountryBean>(contactUserInfo!!, CountryBean::class.java)
    }

    /**
     * Null or empty codes are not written and give false; otherwise the result is MMKV's write
     * result.
     */
    fun setConfigCountryCode(COUNTRY_CODE: String?):Boolean {
        val mmkv = MMKV.mmkvWithID("app")
        if(COUNTRY_CODE.isNullOrEmpty()) return false
        return mmkv.encode("ConfigCountryCode", COUNTRY_CODE)
    }

    fun getConfigCountryCode(): String {
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeString("ConfigCountryCode") ?: ""

    }

    fun setDarkMode(DarkMode:Int):Boolean {
        val mmkv = MMKV.mmkvWithID("app")
        // Returns MMKV's write result.
        return mmkv.encode("darkMode", DarkMode)

    }

    fun getDarkMode(): Int {
        val mmkv = MMKV.mmkvWithID("app")
        // When unset, the value is the follow-system style type.
        return mmkv.decodeInt("darkMode", SystemStyleType.FollowSystem.type)

    }
    fun setUINightMode(from:Int) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("uiNightMode",from)

    }

    fun getUINightMode():Int {
        val mmkv = MMKV.mmkvWithID("app")
       // Configuration's UI_MODE_NIGHT_NO is the default.
       return mmkv.decodeInt("uiNightMode",UI_MODE_NIGHT_NO)
    }

    /**
     * Configs are stored per version string, so a new version starts with no cached config; every
     * save is followed by the email notification refresh.
     */
    fun setConfigResponse(version: String, config: ConfigResponse) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("configResponse_$version", config.toJson())
        WorkImEmailNotifications.refresh()
    }

    /**
     * Missing data or parse errors come back as null through decode.
     */
    fun getConfigResponse(version: String): ConfigResponse? {
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decode("configResponse_$version", ConfigResponse::class.java)
    }

    fun setWebConfigResponse(version: String, config: WebConfigResponse) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("webConfigResponse_$version", config.toJson())
    }

    fun getWebConfigResponse(version: String): WebConfigResponse? {
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decode("webConfigResponse_$version", WebConfigResponse::class.java)
    }
    /**
     * Returns the stored JSON text unparsed, or null when never written.
     */
    fun getWebConfigResponseJson(version: String): String? {
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeString("webConfigResponse_$version")
    }

    /**
     * getWebOrgTreeJson returns this same JSON text unparsed.
     */
    fun setWebOrgTree(list: List<ContactTreeOrgBean>) {
        val mmkv = MMKV.mmkvWithID("app")
        val orgTreeJson = list.toJson()
        mmkv.encode("webOrgTree", orgTreeJson)
    }

    /**
     * Missing data gives an empty list.
     */
    fun getWebOrgTree(): MutableList<ContactTreeOrgBean>? {
        val mmkv = MMKV.mmkvWithID("app")
        val orgTree: MutableList<ContactTreeOrgBean>? =
            mmkv.decodeList("webOrgTree", ContactTreeOrgBean::class.java)
        return orgTree
    }
    fun getWebOrgTreeJson(): String? {
        val mmkv = MMKV.mmkvWithID("app")
       return mmkv.decodeString("webOrgTree")
    }

    fun setAllOrgUserList(list: MutableList<ContactOrgResp>) {
        // Nothing is written without a current user id; the key is per steadyWorkId in the default
        // instance.
        val steadyWorkId = appViewModel.getMyUserInfo()?.steadyWorkId ?: return
        // 写入失败只记录日志，不向上抛出
        try {
            val mmkv = MMKV.defaultMMKV()
            val key = "allOrgUserList_$steadyWorkId"
            // The snapshot copy is stored; the objects passed in are not changed, because copies
            // are made.
            mmkv.encode(key, toOrgUserListCacheSnapshot(list))
        } catch (t: Throwable) {
            Log.e("CacheUtil", "setAllOrgUserList failed", t)
        }
    }

    fun getAllOrgUserList(): MutableList<ContactOrgResp>? {
        val mmkv = MMKV.defaultMMKV()
        // Without a current user id this returns an empty list, not null.
        val key = "allOrgUserList_${appViewModel.getMyUserInfo()?.steadyWorkId ?: return mutableListOf()}"
        val allOrgUserList: MutableList<ContactOrgResp>? =
            mmkv.decodeList(key, ContactOrgResp::class.java)
        return allOrgUserList
    }

    /**
     * Arguments go to copy by position, so which fields get cleared depends on the order of
     * ContactOrgBean's fifteen constructor parameters.
     */
    private fun toCacheSnapshot(bean: ContactOrgBean): ContactOrgBean {
        // 快照中第 5、6、7、9、11、14 个字段置空或归零，其余字段保持原值
        return bean.copy(
            bean.component1(),
            bean.component2(),
            bean.component3(),
            bean.component4(),
            null,
            null,
            0,
            bean.component8(),
            false,
            bean.component10(),
            null,
            bean.component12(),
            bean.component13(),
            null,
            bean.component15()
        )
    }

    /**
     * Copies each response with its organization list mapped through toCacheSnapshot; copy carries
     * over every other field.
     */
    private fun toOrgUserListCacheSnapshot(list: MutableList<ContactOrgResp>): MutableList<ContactOrgResp> {
        return list.map { resp ->
            resp.copy(
                organization = resp.organization.map(::toCacheSnapshot).toMutableList()
            )
        }.toMutableList()
    }

    fun getCalendarHomeViewMode(default: Int = 1): Int {
        val mmkv = MMKV.mmkvWithID("app")
        // 优先读取 v2 键；没有时把旧键的值迁移到 v2 键
        if (mmkv.containsKey(KEY_CALENDAR_HOME_VIEW_MODE_V2)) {
            return mmkv.decodeInt(KEY_CALENDAR_HOME_VIEW_MODE_V2, default)
        }
        // Legacy values map 0→0, 1→1 and 2→0; anything else, including unset (-1), maps to
        // default. The result is written to the v2 key, so the migration runs once, and the legacy
        // key stays.
        val legacy = mmkv.decodeInt(KEY_CALENDAR_HOME_VIEW_MODE, -1)
        val migrated = when (legacy) {
            0 -> 0
            1 -> 1
            2 -> 0
            else -> default
        }
        mmkv.encode(KEY_CALENDAR_HOME_VIEW_MODE_V2, migrated)
        return migrated
    }

    /**
     * Writes only the v2 key.
     */
    fun setCalendarHomeViewMode(value: Int) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode(KEY_CALENDAR_HOME_VIEW_MODE_V2, value)
    }

    /**
     * 客户端设置：通讯录中「公司」是否按「姓名」展示。
     *
     * 持久化：MMKV `app` id，默认 false。
     */
    fun getContactCompanyDisplayByName(default: Boolean = false): Boolean {
        return MMKV.mmkvWithID("app").decodeBool(KEY_CONTACT_COMPANY_DISPLAY_BY_NAME, default)
    }

    fun setContactCompanyDisplayByName(value: Boolean) {
        MMKV.mmkvWithID("app").encode(KEY_CONTACT_COMPANY_DISPLAY_BY_NAME, value)
    }

    /**
     * 日历首页：返回用户上次选择的首页模式。
     */
    fun getCalendarHomePrimary(default: Int = 0): Int {
        return MMKV.mmkvWithID("app").decodeInt(KEY_CALENDAR_HOME_PRIMARY, default)
    }

    /**
     * 日历首页：保存用户上次选择的首页模式。
     */
    fun setCalendarHomePrimary(value: Int) {
        MMKV.mmkvWithID("app").encode(KEY_CALENDAR_HOME_PRIMARY, value)
    }

    /**
     * 日历首页：返回头部是否展开。
     */
    fun getCalendarHomeSharedHeaderExpanded(default: Boolean = false): Boolean {
        return MMKV.mmkvWithID("app").decodeBool(KEY_CALENDAR_HOME_SHARED_HEADER_EXPANDED, default)
    }

    /**
     * 日历首页：保存头部展开 / 收起状态。
     */
    fun setCalendarHomeSharedHeaderExpanded(value: Boolean) {
        MMKV.mmkvWithID("app").encode(KEY_CALENDAR_HOME_SHARED_HEADER_EXPANDED, value)
    }

    /**
     * 列表视图：返回用户最后选择的 Todo tab。
     */
    fun getCalendarHomeTodoTab(default: Int = 0): Int {
        return MMKV.mmkvWithID("app").decodeInt(KEY_CALENDAR_HOME_TODO_TAB, default)
    }

    /**
     * 列表视图：保存用户最后选择的 Todo tab。
     */
    fun setCalendarHomeTodoTab(value: Int) {
        MMKV.mmkvWithID("app").encode(KEY_CALENDAR_HOME_TODO_TAB, value)
    }

    /**
     * 日历首页：返回头部行数（2 或 5）。
     *
     * 未保存过时按头部展开状态推算，并写回。
     */
    fun getCalendarHomeHeaderRowCount(default: Int = 2): Int {
        // Collapses any count to 2 or 5: e.g. 3 → 2, 4 → 5, 7 → 5.
        fun normalize(value: Int): Int {
            return if (value <= 3) 2 else 5
        }

        val mmkv = MMKV.mmkvWithID("app")
        // 读出的值归一化为 2 或 5，归一后的值与原值不同时回写
        if (mmkv.containsKey(KEY_CALENDAR_HOME_HEADER_ROW_COUNT)) {
            val raw = mmkv.decodeInt(KEY_CALENDAR_HOME_HEADER_ROW_COUNT, default)
            val normalized = normalize(raw)
            if (normalized != raw) {
                mmkv.encode(KEY_CALENDAR_HOME_HEADER_ROW_COUNT, normalized)
            }
            return normalized
        }
        // With no row count saved, the count comes from the newer header-expanded key if present,
        // else from the older calendarExpand flag; the result is saved, so this derivation happens
        // once.
        val expanded = if (mmkv.containsKey(KEY_CALENDAR_HOME_SHARED_HEADER_EXPANDED)) {
            getCalendarHomeSharedHeaderExpanded()
        } else {
            isCalendarExpand()
        }
        val fallback = if (expanded) 5 else 2
        mmkv.encode(KEY_CALENDAR_HOME_HEADER_ROW_COUNT, fallback)
        return fallback
    }

    /**
     * 日历首页：保存头部行数。
     *
     * 不大于 3 时写入 2，否则写入 5。
     */
    fun setCalendarHomeHeaderRowCount(rowCount: Int) {
        val mmkv = MMKV.mmkvWithID("app")
        val persisted = if (rowCount <= 3) 2 else 5
        mmkv.encode(KEY_CALENDAR_HOME_HEADER_ROW_COUNT, persisted)
    }

    private const val APP_KV_ID = "app"
    private const val KEY_CALENDAR_HOME_VIEW_MODE = "calendar_home_view_mode"
    private const val KEY_CALENDAR_HOME_VIEW_MODE_V2 = "calendar_home_view_mode_v2"
    private const val KEY_CALENDAR_HOME_PRIMARY = "calendar_home_primary"
    private const val KEY_CALENDAR_HOME_SHARED_HEADER_EXPANDED = "calendar_home_shared_header_expanded"
    private const val KEY_CALENDAR_HOME_TODO_TAB = "calendar_home_todo_tab"
    private const val KEY_CALENDAR_HOME_HEADER_ROW_COUNT = "calendar_home_header_row_count"
    private const val KEY_CONTACT_COMPANY_DISPLAY_BY_NAME = "contact_company_display_by_name"

    /**
     * 日历首页底部标签配置
     */
    fun setTabBarSettings(list: MutableList<TabBarSettingBean>) {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        // Saved per user id in the environment instance through the JSON extension encode.
        mmkv.encode("tabBarSettings_${appViewModel.getMyUserInfo()?.steadyWorkId}", list)
    }

    /**
     * The id defaults to the current user's; the lookup goes through decodeList, which gives an
     * empty list for missing data.
     */
    fun getTabBarSettings(SteadyWorkUserId: String? = appViewModel.getMyUserInfo()?.steadyWorkId): MutableList<TabBarSettingBean>? {
        val mmkv = MMKV.mmkvWithID(mmkvId)
        if(SteadyWorkUserId != null){
            mmkv.decodeList("tabBarSettings_$SteadyWorkUserId", TabBarSettingBean::class.java)?.let { return it }
        }

        var steadyWorkId:String? = appViewModel.getMyUserInfo()?.steadyWorkId
        if(steadyWorkId.isNullOrEmpty()){
            return null
        } else {
            return mmkv.decodeList("tabBarSettings_$steadyWorkId", TabBarSettingBean::class.java)
        }
    }

    /**
     * 日历首页更多内容展开类型
     */
    fun setCalendarViewType(viewType: Int) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("CalendarViewType",viewType)
    }

    /**
     * 日历首页更多内容展开类型
     */
    fun getCalendarViewType(): Int {
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeInt("CalendarViewType", 0)
    }

    /**
     * 是否是网络环境测试
     */
    fun setNetworkSwitch(b: Boolean) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("isNetworkSwitch",b)
    }

    /**
     * 是否是网络环境测试
     */
    fun isNetworkSwitch(): Boolean {
        val mmkv = MMKV.mmkvWithID("app")
        // The default depends on the build flag isMY: false when it is set, true otherwise.
        if(BuildConfig.isMY){
            return mmkv.decodeBool("isNetworkSwitch",false)
        }
        return mmkv.decodeBool("isNetworkSwitch",true)
    }

    /**
     * 日历首页折叠或展开用户
     */
    fun setCalendarExpand(isExpand: Boolean) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("calendarExpand",isExpand)
    }

    /**
     * 是否折叠展开
     */
    fun isCalendarExpand(): Boolean {
        // Also used as the fallback source for the calendar header row count.
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeBool("calendarExpand",false)
    }

    fun getMyUserInfoList(): MutableList<UserInfo>? {
        val mmkv = MMKV.mmkvWithID("app")
        val json = mmkv.decodeString("myUserInfoList","")
        // Missing or empty JSON gives a new empty list.
        if(json.isNullOrEmpty()) return mutableListOf()
        val myUserInfoList: MutableList<UserInfo>? =
            GsonUtil.jsonToList(json, UserInfo::class.java)
        return myUserInfoList
    }

    fun setMyUserInfoList(myUserInfoList: MutableList<UserInfo>?) {
        val mmkv = MMKV.mmkvWithID("app")
        // An empty list is stored the same way as null, as an empty string.
        if (myUserInfoList.isNullOrEmpty()) {
            mmkv.encode("myUserInfoList", "")
        } else {
            mmkv.encode("myUserInfoList", GsonUtil.toJsonString(myUserInfoList))
        }
    }

    fun setPersonalUserInfo(personalUserInfo: PersonalUserInfo?) {
        val mmkv = MMKV.mmkvWithID("app")
        if (personalUserInfo == null) {
            mmkv.encode("personalUserInfo", "")
        } else {
            mmkv.encode("personalUserInfo", GsonUtil.toJsonString(personalUserInfo))
        }
    }


    fun getPersonalUserInfo(): PersonalUserInfo {
        val mmkv = MMKV.mmkvWithID("app")
        val json = mmkv.decodeString("personalUserInfo", "")
        // With no stored JSON, falls back to the older loginPhone, loginNickName and loginAvatar
        // keys. If any of them has a value, they are combined, saved as personalUserInfo and
        // removed, so this migration happens once.
        if (json.isNullOrEmpty()) {
            val phone = mmkv.decodeString("loginPhone", "") ?: ""
            val nickname = mmkv.decodeString("loginNickName", "") ?: ""
            val avatarUrl = mmkv.decodeString("loginAvatar", "") ?: ""
            if (phone.isEmpty() && nickname.isEmpty() && avatarUrl.isEmpty()) {
                return PersonalUserInfo()
            }
            return PersonalUserInfo(
                nickName = nickname,
                phone = phone,
                avatar = avatarUrl,
            ).also {
                setPersonalUserInfo(it)
                mmkv.removeValueForKey("loginPhone")
                mmkv.removeValueForKey("loginNickName")
                mmkv.removeValueForKey("loginAvatar")
            }
        }
        // A null parse result falls back to an empty PersonalUserInfo, so the return type stays
        // non-null.
        return GsonUtil.jsonToBean<PersonalUserInfo>(json, PersonalUserInfo::class.java) ?: PersonalUserInfo()
    }

    fun getResUpdate(name:String,hash: String):Boolean{
        val mmkv = MMKV.mmkvWithID("app")
        // True when the stored hash for name differs from hash; an unset name reads as the default
        // xxx, which differs from any other hash.
        return mmkv.decodeString(name,"xxx") != hash
    }

    /**
     * Returns MMKV's write result; getResUpdate compares against the value stored here.
     */
    fun setResHash(name:String,hash: String):Boolean{
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.encode(name,hash)
    }

    fun getResHash(name:String):String{
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeString(name,"xxx") ?: ""
    }

    fun setPrivacyAgreementStatus(status:Boolean){
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("privacyAgreementStatus",status)
    }
    /**
     * False until it has been set.
     */
    fun getPrivacyAgreementStatus():Boolean{
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.decodeBool("privacyAgreementStatus",false)
    }

    /**
     * 请求超时时间，默认 10
     */
    fun getTimeOutServerTime():Int{
        val mmkv = MMKV.mmkvWithID("app")
        // 10 when unset, and also after setTimeOutServerTime was called with null.
        return mmkv.decodeInt("serverTime",10)
    }

    /**
     * 保存服务器自定义配置中的请求超时时间
     */
    fun setTimeOutServerTime(customConfig: ConfigResponse.CustomConfig?){
        val mmkv = MMKV.mmkvWithID("app")
        if(customConfig == null){
            mmkv.encode("serverTime",10)
        }else
           customConfig.requestTimeout.let {
            mmkv.encode("serverTime",it)
        }
    }

    /**
     * 获取日历集合
     */
    fun getCalendarIdList(): MutableList<CalendarBean> {
        val mmkv = MMKV.mmkvWithID("app")
        val list = mutableListOf<CalendarBean>()
        // The list is parsed afresh on every call, including each call from getCalendarColorHex
        // and getMyDefaultCalendarId.
        val iPhone = mmkv.decodeString("calendarIdList")
        if (TextUtils.isEmpty(iPhone)) {
            return list
        }
        val myTypeList = GsonUtil.jsonToList<CalendarBean>(
            iPhone!!,
            CalendarBean::class.java
        )

        return myTypeList!!
    }

    /**
     * 保存日历集合
     */
    fun setCalendarIdList(myUserId:List<CalendarBean>?) {
        // Null is stored as an empty string and read back as an empty list; Gson stores an empty
        // list as [].
        val mmkv = MMKV.mmkvWithID("app")
        if (myUserId == null) {
            mmkv.encode("calendarIdList", "")
        } else {
            val sMyUserId = Gson().toJson(myUserId)
            mmkv.encode("calendarIdList", sMyUserId)
        }
    }

    /**
     * 获取日历颜色：优先日历自身颜色，其次传入的日程颜色，都没有则用默认绿色
     */
    @JvmStatic
    fun getCalendarColorHex(calendarId: Long, fallbackScheduleColor: String = ""): String {
        // Order of choice: the calendar's own non-blank color, then fallbackScheduleColor, then
        // #00C950; e.g. an unknown calendarId with an empty fallback gives #00C950.
        val color = getCalendarIdList().firstOrNull { it.calendarId == calendarId }?.color
        if (!color.isNullOrBlank()) {
            return color
        }
        if (fallbackScheduleColor.isNotBlank()) {
            return fallbackScheduleColor
        }
        return "#00C950"
    }

    /**
     * 获取我的默认日历ID
     * 返回第一个有默认日历的日历ID，没有则返回0
     */
    @JvmStatic
    fun getMyDefaultCalendarId():Long{
        val calendarList = com.android.steadywork.app.util.CacheUtil.getCalendarIdList()

        // 先查找有默认日历的项
        val myDefaultCalendarId = calendarList.firstOrNull { it.myDefaultCalendarId > 0L }?.myDefaultCalendarId

        // 有默认日历用默认日历，没有则为0
        return myDefaultCalendarId ?: 0L
    }

    /**
     * Builds a new list of copy() results, so the cached list itself is never handed out.
     */
    private fun cloneCalendarTypeList(
        list: List<CalendarFestivalTypeModelListBaseResp>
    ): MutableList<CalendarFestivalTypeModelListBaseResp> {
        return list.map { it.copy() }.toMutableList()
    }

    /**
     * 获取日历日程配置日历类型集合
     */
    fun getCalendarTypeList(): MutableList<CalendarFestivalTypeModelListBaseResp> {
        // Uses the current user id as the cache owner.
        return getCalendarTypeList(appViewModel.steadyWorkUserId)
    }

    /**
     * Serves the memory copy if it belongs to ownerId. Otherwise it parses ownerId's JSON from
     * MMKV, caches it for that owner (replacing another user's cache), passes it to
     * ScheduleLeaveRecognitionUtil and returns a copy.
     */
    internal fun getCalendarTypeList(
        ownerId: String
    ): MutableList<CalendarFestivalTypeModelListBaseResp> {
        // The lock is held only while reading the pair; parsing below runs outside it, so when two
        // threads miss together, both parse and the later write stays.
        val memoryCache = synchronized(calendarTypeCacheLock) {
            if (calendarTypeCacheOwnerId == ownerId) {
                calendarTypeMemoryCache
            } else {
                null
            }
        }
        if (memoryCache != null) {
            return cloneCalendarTypeList(memoryCache)
        }

        val mmkv = MMKV.mmkvWithID("app")
        val iPhone = mmkv.decodeString("${ownerId}_CalendarTypeList", "")
        val list = if (iPhone.isNullOrEmpty()) {
            mutableListOf()
        } else {
            GsonUtil.jsonToList<CalendarFestivalTypeModelListBaseResp>(
                iPhone,
                CalendarFestivalTypeModelListBaseResp::class.java
            ).toMutableList()
        }
        synchronized(calendarTypeCacheLock) {
            calendarTypeCacheOwnerId = ownerId
            calendarTypeMemoryCache = cloneCalendarTypeList(list)
        }
        // Leave recognition is updated only on a cache miss or through setCalendarTypeList, not on
        // memory hits.
        ScheduleLeaveRecognitionUtil.updateCalendarTypes(list, ownerId)
        return cloneCalendarTypeList(list)
    }

    /**
     * 保存日历日程配置日历类型集合（同时刷新内存缓存）
     */
    fun setCalendarTypeList(list: List<CalendarFestivalTypeModelListBaseResp>?) {
        val mmkv = MMKV.mmkvWithID("app")
        val steadyWorkUserId = appViewModel.steadyWorkUserId
        // Null counts as empty, and an empty list is stored as an empty string.
        val typeList = (list ?: emptyList()).toMutableList()
        // The memory cache and leave recognition are updated before the MMKV write, all under the
        // current user id.
        synchronized(calendarTypeCacheLock) {
            calendarTypeCacheOwnerId = steadyWorkUserId
            calendarTypeMemoryCache = cloneCalendarTypeList(typeList)
        }
        ScheduleLeaveRecognitionUtil.updateCalendarTypes(typeList, steadyWorkUserId)
        if (typeList.isEmpty()) {
            mmkv.encode("${steadyWorkUserId}_CalendarTypeList", "")
        } else {
            mmkv.encode("${steadyWorkUserId}_CalendarTypeList", GsonUtil.toJsonString(typeList))
        }
    }

    /**
     * 过滤后的日历日程配置日历类型集合
     */
    fun filterNewScheduleTypeList(list: MutableList<CalendarFestivalTypeModelListBaseResp>): MutableList<CalendarFestivalTypeModelListBaseResp> {
        // If any enterprise has the Meeting app, the input list itself is returned; otherwise the
        // result is a new filtered list.
        if (isMeetingEnabledForAnyEnterprise()) return list
        // 未开通会议时去掉类型为 6 的项
        return list.filterNot {
            it.calendarFestivalType == 6
        }.toMutableList()
    }

    fun isEnterpriseAppEnable(
        applicationType: ApplicationType,
        currentTenantId: Int = 0
    ): Boolean {
        // Tenant 0 checks the apps of every enterprise in appViewModel.enterpriseList, and any
        // other id checks only that tenant; e.g. with Meeting enabled only in tenant 8 of tenants
        // 3 and 8, tenants 0 and 8 give true and tenant 3 gives false.
        return if (currentTenantId == 0) { //非正式
            val tenantIdArray = com.android.steadywork.app.appViewModel.enterpriseList.value
                ?.map { it.tenantId }
                ?.toIntArray() ?: intArrayOf()
            getEnterpriseAppList(*tenantIdArray).any { it.applicationType == applicationType.type }
        } else {
            getEnterpriseAppList(currentTenantId).any { it.applicationType == applicationType.type }
        }
    }

    /**
     * Passes tenant 0, so every enterprise in the view model is checked.
     */
    fun isMeetingEnabledForAnyEnterprise(): Boolean {
        return isEnterpriseAppEnable(ApplicationType.Meeting)
    }

    /**
     * 检查指定企业是否已开通工作流审批实例应用（ApplicationType.FlowInstance）。
     *
     * tenantId <= 0 时返回 false。
     */
    fun isFlowInstanceAppEnabled(tenantId: Int): Boolean {
        if (tenantId <= 0) return false
        return getEnterpriseAppList(tenantId).any {
            it.applicationType == ApplicationType.FlowInstance.type
        }
    }

    /**
     * 保存工作台应用顺序（全局）
     */
    fun setWorkspaceAppOrderAll(order: List<Int>) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("workspace_app_order_all", GsonUtil.toJsonString(order))
    }

    /**
     * 获取工作台应用顺序（全局）
     */
    fun getWorkspaceAppOrderAll(): List<Int> {
        val mmkv = MMKV.mmkvWithID("app")
        val json = mmkv.decodeString("workspace_app_order_all", "") ?: ""
        if (TextUtils.isEmpty(json)) return emptyList()
        return try {
            // TypeToken keeps the List<Int> element type; a parse error or a null result gives an
            // empty list.
            Gson().fromJson(json, object : TypeToken<List<Int>>() {}.type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * 设置工作台应用顺序（按当前租户）
     */
    fun setWorkspaceAppOrderForTenant(tenantId: Int, order: List<Int>) {
        val mmkv = MMKV.mmkvWithID("app")
        // A separate key per tenant, kept apart from the global order under
        // workspace_app_order_all.
        mmkv.encode("workspace_app_order_tenant_$tenantId", GsonUtil.toJsonString(order))
    }

    /**
     * 获取工作台应用顺序（按当前租户）
     * 初始化从来没有的话，返回空列表
     */
    fun getWorkspaceAppOrderForTenant(tenantId: Int): List<Int> {
        val mmkv = MMKV.mmkvWithID("app")
        val json = mmkv.decodeString("workspace_app_order_tenant_$tenantId", "") ?: ""
        if (TextUtils.isEmpty(json)) return emptyList()
        return try {
            Gson().fromJson(json, object : TypeToken<List<Int>>() {}.type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun getShowGroupAnnouncementId(
        imImGroupId: String?,
        steadyWorkUserId: String?
    ): Int {
        if (imImGroupId.isNullOrEmpty()
            || steadyWorkUserId.isNullOrEmpty()
        ) {
            return 0
        }
        val mmkv = MMKV.mmkvWithID("app")
        // The key is groupId_userId in the app instance; 0 is both the default and the result for
        // missing ids.
        return mmkv.decodeInt("${imImGroupId}_${steadyWorkUserId}", 0)
    }

    fun setShowGroupAnnouncementId(
        imImGroupId: String?,
        steadyWorkUserId: String?,
        showGroupAnnouncementId: Int?
    ) {
        if (imImGroupId.isNullOrEmpty()
            || steadyWorkUserId.isNullOrEmpty()
        ) return

        val mmkv = MMKV.mmkvWithID("app")
        // A null announcement id is saved as 0, the same as never saved.
        mmkv.encode(
            "${imImGroupId}_${steadyWorkUserId}",
            showGroupAnnouncementId ?: 0
        )
    }

    /**
     * 视频会议相关缓存
     */
    fun setMeetingSet(bean: MeetingSetting) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("meeting_set", GsonUtil.toJsonString(bean))
    }

    fun getMeetingSet(): MeetingSetting {
        val mmkv = MMKV.mmkvWithID("app")
        val json = mmkv.decodeString("meeting_set", "") ?: ""
        // Empty JSON gives a default MeetingSetting.
        if (json.isNullOrEmpty()) {
            return MeetingSetting()
        }
        return GsonUtil.jsonToBean(json, MeetingSetting::class.java)!!
    }

    /**
     * Defaults to the current tenant, or 0 when that is unset, and leaves the choice to
     * appViewModel.
     */
    fun resolveMeetingScheduleTenantId(
        tenantId: Int = appViewModel.currentTenantId.value ?: 0
    ): Int = appViewModel.resolveMeetingTenantId(tenantId)


    /**
     * 通话缓存相关
     */
    fun setCallCacheInfo(cacheInfo: CallCacheInfo?) :Boolean{
        val mmkv = MMKV.mmkvWithID("app")
        if (cacheInfo == null) {
            if (mmkv.containsKey("callCacheInfo")) {
                // Removal goes through the SharedPreferences-style editor that MMKV implements;
                // clearing a key that is absent still returns true.
                mmkv.edit().remove("callCacheInfo").apply() // 如果 cacheInfo 为空，移除该键
            }
            return true
        } else {
            // Returns MMKV's write result; getCallCacheInfo reads the value with decodeParcelable,
            // so both sides must use the same encoding.
            return mmkv.encode("callCacheInfo", cacheInfo) // 否则编码保存
        }
    }

    fun getCallCacheInfo(): CallCacheInfo? {
        val mmkv = MMKV.mmkvWithID("app")
        return if (mmkv.containsKey("callCacheInfo")) {
            mmkv.decodeParcelable("callCacheInfo", CallCacheInfo::class.java) // 返回存储的值
        } else {
            null // 默认值
        }
    }

    fun setCancelPinTimestamp(groupId: String,myImUserId:String, timestamp: Long) {
        val mmkv = MMKV.mmkvWithID("app")
        // One timestamp per pair of group and IM user; the getter gives 0 when unset.
        val key = "cancel_pin_timestamp_${groupId}_${myImUserId}"
        mmkv.encode(key, timestamp)
    }

    fun getCancelPinTimestamp(groupId: String,myImUserId:String): Long {
        val mmkv = MMKV.mmkvWithID("app")
        val key = "cancel_pin_timestamp_${groupId}_${myImUserId}"
        return mmkv.decodeLong(key, 0L)
    }

    /**
     * 文档密码缓存
     */
    fun setDocumentPassword(bean: DocumentPasswordBean?) {
        // Null is stored as an empty string and read back as null.
        val mmkv = MMKV.mmkvWithID("app")
        if (bean != null) {
            mmkv.encode("documentPassword", GsonUtil.toJsonString(bean))
        } else {
            mmkv.encode("documentPassword", "")
        }
    }

    fun getDocumentPassword(): DocumentPasswordBean? {
        val mmkv = MMKV.mmkvWithID("app")
        val json = mmkv.decodeString("documentPassword", "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return GsonUtil.jsonToBean(json, DocumentPasswordBean::class.java)
    }

    /**
     * Stores a language code or system; getLanguage resolves system at read time.
     */
    fun setLanguage(language: String): Boolean {
        val mmkv = MMKV.mmkvWithID("app")
        return mmkv.encode("language", language)
    }

    fun getLanguage(): String {
        val preference = getLanguagePreference()
        // A system preference resolves in this order: the system language if the current
        // enterprise's language pack includes it, else the applied display language, else the
        // enterprise's primary language, else the system language.
        if (preference.equals("system", ignoreCase = true)) {
            if (EnterpriseLanguageHelper.isSystemLanguageInPack(EnterpriseLanguageHelper.currentEnterpriseLanguageCodes())) {
                return EnterpriseLanguageHelper.resolveSystemLanguageCode()
            }
            return EnterpriseLanguageHelper.appliedDisplayLanguageCode()
                ?: getCurrentEnterprise()?.languages?.let(EnterpriseLanguageHelper::resolvePrimaryLanguageCode)
                ?: EnterpriseLanguageHelper.resolveSystemLanguageCode()
        }
        return preference
    }

    fun getLanguagePreference(): String {
        val mmkv = MMKV.mmkvWithID("app")
        // Unset means system.
        return mmkv.decodeString("language") ?: "system"
    }

    fun isFollowSystemLanguage(): Boolean {
        return getLanguagePreference().equals("system", ignoreCase = true)
    }

    fun isImageMessageAutoMerge(): Boolean {
        // Auto merge is on by default.
        return MMKV.mmkvWithID("app")
            .decodeBool("imageMessageAutoMerge", true)
    }

    fun setImageMessageAutoMerge(enabled: Boolean) {
        MMKV.mmkvWithID("app")
            .encode("imageMessageAutoMerge", enabled)
    }


    // Property forms of the getters and setters above, as the Kotlin callers name them.
    val token: String?
        @JvmName("tokenValue") get() = getToken()
    var calendarIdList: MutableList<CalendarBean>
        @JvmName("calendarIdListValue") get() = getCalendarIdList()
        @JvmName("calendarIdListValue") set(value) { setCalendarIdList(value) }
    var currentEnterprise: EnterpriseInfo?
        @JvmName("currentEnterpriseValue") get() = getCurrentEnterprise()
        @JvmName("currentEnterpriseValue") set(value) { setCurrentEnterprise(value) }
    var configCountryCode: String
        @JvmName("configCountryCodeValue") get() = getConfigCountryCode()
        /**
         * setConfigCountryCode skips an empty string, so assigning one leaves the stored code as
         * it was.
         */
        @JvmName("configCountryCodeValue") set(value) { setConfigCountryCode(value) }
    var calendarTypeList: MutableList<CalendarFestivalTypeModelListBaseResp>
        @JvmName("calendarTypeListValue") get() = getCalendarTypeList()
        /**
         * Assignment also refreshes the memory cache and leave recognition, like
         * setCalendarTypeList.
         */
        @JvmName("calendarTypeListValue") set(value) { setCalendarTypeList(value) }
    var baseUrl: String
        @JvmName("baseUrlValue") get() = getBaseUrl()
        @JvmName("baseUrlValue") set(value) { setBaseUrl(value) }
    var myUserInfoList: MutableList<UserInfo>?
        @JvmName("myUserInfoListValue") get() = getMyUserInfoList()
        @JvmName("myUserInfoListValue") set(value) { setMyUserInfoList(value) }
    val timeOutServerTime: Int
        @JvmName("timeOutServerTimeValue") get() = getTimeOutServerTime()
    var privacyAgreementStatus: Boolean
        @JvmName("privacyAgreementStatusValue") get() = getPrivacyAgreementStatus()
        @JvmName("privacyAgreementStatusValue") set(value) { setPrivacyAgreementStatus(value) }
    var ignoreNewAppVersion: String
        @JvmName("ignoreNewAppVersionValue") get() = getIgnoreNewAppVersion()
        @JvmName("ignoreNewAppVersionValue") set(value) { setIgnoreNewAppVersion(value) }
    var userRole: Int
        @JvmName("userRoleValue") get() = getUserRole()
        @JvmName("userRoleValue") set(value) { setUserRole(value) }
    val fontScale: Float
        @JvmName("fontScaleValue") get() = getFontScale()
    val languagePreference: String
        @JvmName("languagePreferenceValue") get() = getLanguagePreference()
    val appearanceSettingsList: MutableList<AppearanceSettingsBean>?
        @JvmName("appearanceSettingsListValue") get() = getAppearanceSettingsList()
    val avatarBaseUrl: String
        @JvmName("avatarBaseUrlValue") get() = getAvatarBaseUrl()
    val language: String
        @JvmName("languageValue") get() = getLanguage()
    val downloadedApk: String?
        @JvmName("downloadedApkValue") get() = getDownloadedApk()
    val handBookFile: ConfigResponse.HandBookFileBean?
        @JvmName("handBookFileValue") get() = getHandBookFile()
    var enterpriseList: MutableList<EnterpriseInfo>
        /**
         * Returns the list sorted by tenantId descending, with the tenantId 0 entry kept.
         */
        @JvmName("enterpriseListValue") get() = getEnterpriseList()
        @JvmName("enterpriseListValue") set(value) { setEnterpriseList(value) }
    val isNetworkSwitch: Boolean
        @JvmName("isNetworkSwitchValue") get() = isNetworkSwitch()
    var isImageMessageAutoMerge: Boolean
        @JvmName("isImageMessageAutoMergeValue") get() = isImageMessageAutoMerge()
        @JvmName("isImageMessageAutoMergeValue") set(value) { setImageMessageAutoMerge(value) }

}
