/*
 * Wraps the Bugly SDK. initBugly sets the log cache size, builds a user strategy and starts crash
 * reporting; the other methods pass calls straight through to BuglyLog and CrashReport.
 */
package app.support

import android.content.Context
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport

object BuglyReporter {

    /**
     * 通过Bugly接口将日志记录打印到logcat
     */
    fun logDebug(tag: String, log: String) {
        BuglyLog.d(tag, log)
    }

    /**
     * 通过Bugly接口将日志记录打印到logcat
     */
    fun logDebugSecondary(tag: String, log: String) {
        // Makes the same call as logDebug, so both methods write identically at debug level.
        BuglyLog.d(tag, log)
    }

    fun initBugly(appContext: Context, buglyAppId: String, appVersion: String) {
        // The cache is 15 * 1024 = 15360 bytes, and it is set before the strategy is built and
        // reporting starts.
        BuglyLog.setCache(1024 * 15) // bugly日志最大允许存储的日志数值，单位byte
        CrashReport.UserStrategy(appContext).let {
            it.isBuglyLogUpload = true // SDK log是否上传(If SDK log is upload)
            it.appChannel = "official" // 渠道分发
            it.appVersion = appVersion // app版本信息
            it.isUploadProcess = true
            // The false argument is the SDK's debug flag, and the strategy configured above is
            // handed over here.
            CrashReport.initCrashReport(appContext, buglyAppId, false, it)
        }
    }

    fun setUserId(userId: String) {
        CrashReport.setUserId(userId)
    }

}
