package com.android.steadywork

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.android.steadywork.app.db.BaseDbController
import com.android.steadywork.app.manger.CallSignalingCoordinator
import com.android.steadywork.app.network.NetworkApi
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.VoiceTelephoneTimerUtils
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.SplashActivity
import com.android.steadywork.ui.fragment.MainFragment
import com.android.steadywork.viewmodel.request.RequestTabBarViewModel
import com.im.imsdk.manger.BaseManager
import com.luck.picture.lib.utils.DoubleUtils
import com.im.imsdk.socket.IMWebSocketClient
import hosts.Hosts
import hosts.core.State
import hosts.core.str
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs the app as Android would, against the stand-in hosts (started once per class): the launcher
 * from the manifest, each activity the app starts (created and resumed, the one below paused and
 * stopped; finished ones destroyed), the main looper run until a condition holds, views found and
 * pressed by the words a user sees, and a seed user signed in through the screens.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestSupport {
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<Activity>()

    /** The activity on top, the one a user sees. */
    val top: Activity? get() = activities.lastOrNull { !it.get().isFinishing }?.get()

    /** Starts the app from its launcher, as Android does on a tap of its icon (or with another app's [intent], a share say). */
    @JvmOverloads
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): Activity {
        // A new process: the fast-tap guard's last tap (a static) is from an earlier test's clock.
        ClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        (ClickUtil::class.java.getDeclaredField("clickViewMap").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Class.forName("com.android.steadywork.app.ext.DialogExtKt").getDeclaredField("lastDialogShownAt")
            .apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // The same for the picture picker's guard, which refuses to open within 600 ms of its last opening.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // And the main page's tab to select next (statics that a theme change sets for the recreated page).
        MainFragment.pendingSelectFirstTab = false
        MainFragment.setDefaultSelectedPosition(0)
        // The device's data volume, which Robolectric reports as empty (0 bytes): this machine's disk.
        val disk = java.io.File(System.getProperty("java.io.tmpdir"))
        fun blocks(bytes: Long) = (bytes / 4096).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks(disk.totalSpace), blocks(disk.freeSpace), blocks(disk.usableSpace))
        // Android runs the manifest's content providers as the process starts; Robolectric runs none. androidx.startup's
        // attaches the process lifecycle, which tells the app it is in the foreground (else a call's end closes the IM
        // socket); its initializer is a static of the process, so a new process (a new App) makes it anew.
        if (startedApp !== RuntimeEnvironment.getApplication()) {
            startedApp = RuntimeEnvironment.getApplication()
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.android.steadywork.androidx-startup")
        }
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        activities += Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        follow()
        return activities.last().get()
    }

    /** Runs the main looper (and its clock) and follows the activities until [done] holds, at most [seconds]. */
    fun waitUntil(what: String = "the condition", seconds: Long = 30, done: () -> Boolean) {
        val deadline = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (true) {
            follow()
            if (done()) return
            if (System.nanoTime() > deadline) throw AssertionError("Waited ${seconds}s for $what; on screen: ${screen()}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(2)
        }
    }

    /** Waits until an activity of [type] is on top and returns it. */
    fun <T : Activity> waitFor(type: Class<T>, seconds: Long = 30): T {
        waitUntil(type.simpleName, seconds) { type.isInstance(top) }
        return type.cast(top)
    }

    /** Waits until a fragment of [type] is resumed in the top activity and returns it. */
    fun <T : Fragment> waitForFragment(type: Class<T>, seconds: Long = 30): T {
        waitUntil(type.simpleName, seconds) { fragments().any { type.isInstance(it) && it.isResumed } }
        return type.cast(fragments().last { type.isInstance(it) })
    }

    /** Waits until a view with [text] shows, and returns it. */
    fun waitForText(text: String, seconds: Long = 30): View {
        waitUntil("\"$text\"", seconds) { find(text) != null }
        return find(text)!!
    }

    /** Presses the view that shows [text] (or its clickable parent), then lets the app run. */
    fun click(text: String) {
        var view: View? = waitForText(text)
        while (view != null && !view.isClickable) view = view.parent as? View
        check(view != null && view.performClick()) { "\"$text\" is not clickable on ${screen()}" }
        idle()
    }

    /** Types [text] into the field whose hint or text is [field], or the first field on screen. */
    fun type(text: String, field: String? = null) {
        waitUntil("a field ${field ?: ""}") { fields().any { field == null || it.hint?.toString() == field || it.text.toString() == field } }
        val edit = fields().first { field == null || it.hint?.toString() == field || it.text.toString() == field }
        edit.requestFocus()
        edit.setText(text)
        idle()
    }

    /** The text of the last toast (the app's toasts show their text in a view of their own), null if none. */
    fun toast(): String? {
        fun text(view: View?): String? = (view as? TextView)?.text?.toString()
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }
        return ShadowToast.getTextOfLatestToast() ?: text(ShadowToast.getLatestToast()?.view)
    }

    /** The view that shows [text]: exact words first, then words that hold it; the topmost window first. */
    fun find(text: String): View? {
        val views = roots().reversed().flatMap { shown(it) }
        return views.firstOrNull { words(it) == text } ?: views.firstOrNull { words(it)?.contains(text) == true }
    }

    /** The top activity's fragments, nested ones included. */
    fun fragments(): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((top as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty())
    }

    /** What a user sees: the top activity, its resumed fragments and open dialog, and the texts shown. */
    fun screen(): String {
        val activity = top ?: return "(no activity)"
        val fragments = fragments().filter { it.isResumed }.joinToString { it.javaClass.simpleName }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { " + dialog" }.orEmpty()
        val texts = roots().flatMap { shown(it) }.mapNotNull { words(it) }.filter { it.isNotBlank() }.distinct()
        return "${activity.javaClass.simpleName}${if (fragments.isEmpty()) "" else " [$fragments]"}$dialog: ${texts.joinToString(" | ")}"
    }

    /**
     * Signs a seed user in through the screens: the privacy agreement, the login screen, the phone
     * number and the SMS code that the account host sent; returns the home screen with IM open.
     */
    fun signIn(phone: String = "81000001"): MainActivity {
        type(enterPhone(phone), string(R.string.verification_code))
        val home = waitFor(MainActivity::class.java)
        waitUntil("the IM socket") { IMWebSocketClient.getIsOpen() }
        // The host's tab bar rebuilds the home's pages; a page pressed before then is replaced, and its
        // answer is kept only while the home is on screen (an unsaved setting reads as an empty list).
        // The wait is on the home's one request for it, which ends with its answer or its own failure
        // (a timeout, say), which the home drops and the message then names.
        val main = fragments().last { it is MainFragment }
        val tabBar = (MainFragment::class.java.getDeclaredField("requestTabBarViewModel\$delegate")
            .apply { isAccessible = true }.get(main) as Lazy<*>).value as RequestTabBarViewModel
        // The home keeps the answer as the user's tab bar, or drops a failure.
        waitUntil("the home's tab bar", 90) { !CacheUtil.getTabBarSettings().isNullOrEmpty() || tabBar.getTabBarResult.value is ResultState.Error }
        check(!CacheUtil.getTabBarSettings().isNullOrEmpty()) { "The home's tab bar request ended with ${tabBar.getTabBarResult.value}" }
        return home
    }

    /**
     * From a first start to the SMS code screen: agrees to the privacy agreement, logs in with the
     * phone number [phone] and confirms it; returns the code that the account host sent.
     */
    fun enterPhone(phone: String): String {
        launch()
        val agree = string(R.string.privacy_agree)
        waitUntil("the privacy agreement or the login screen") { find(agree) != null || find(string(R.string.login_by_phone)) != null }
        if (find(agree) != null) click(agree)
        click(string(R.string.login_by_phone))
        waitUntil("the agreement reminder") { find(string(R.string.agree2)) != null }
        click(string(R.string.agree2))
        // a seed user's area code shows once the screen has the countries
        State.userByPhone("", phone)?.let { user -> waitForText("+" + user.str("areaCode")) }
        type(phone, string(R.string.login_phone_hint))
        click(string(R.string.next))
        State.smsCodes.keys.removeIf { it.endsWith(" $phone") }
        click(string(R.string.confirm))
        waitUntil("the SMS code for $phone") { State.smsCodes.keys.any { it.endsWith(" $phone") } }
        return State.smsCodes.entries.first { it.key.endsWith(" $phone") }.value
    }

    /** Ends the app as the end of its process would, then starts it again from its launcher; what it cached stays. */
    @JvmOverloads
    fun restart(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): Activity {
        closeApp()
        return launch(intent)
    }

    fun string(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    /** Lets the main looper run what is due now. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        follow()
    }

    /**
     * While [block] runs, each answer of the app's REST client comes back at once, on the thread that
     * asks (as the fastest host could): before the request's call returns, so before a screen that
     * asks first and observes after could see it.
     */
    fun instantAnswers(block: () -> Unit) {
        val client = (BaseNetworkApi::class.java.getDeclaredField("okHttpClient\$delegate").apply { isAccessible = true }
            .get(NetworkApi.INSTANCE) as Lazy<*>).value as OkHttpClient
        val pool = Dispatcher::class.java.getDeclaredField("executorServiceOrNull").apply { isAccessible = true }
        val threads = pool.get(client.dispatcher)
        pool.set(client.dispatcher, object : AbstractExecutorService() {
            override fun execute(command: Runnable) = command.run()
            override fun shutdown() = Unit
            override fun shutdownNow() = mutableListOf<Runnable>()
            override fun isShutdown() = false
            override fun isTerminated() = false
            override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
        })
        try { block() } finally { pool.set(client.dispatcher, threads) }
    }

    /** Closes every activity (as a process end would) and the IM connection. */
    @After
    fun closeApp() {
        activities.reversed().forEach { runCatching { it.close() } }
        activities.clear()
        stopped.clear()
        // With its last activity stopped, the process goes to the background (at once, not after its delay).
        ProcessLifecycleOwner.get().let { owner ->
            owner.javaClass.getMethod("dispatchPauseIfNeeded\$lifecycle_process_release").invoke(owner)
            owner.javaClass.getMethod("dispatchStopIfNeeded\$lifecycle_process_release").invoke(owner)
        }
        BaseManager.getInstance().logout(null)
        // The process end also ends a call with its status poll and timer, and the call coordinator
        // that the next App's start registers again.
        GroupVoiceCallManger.getInstance().destroy()
        VoiceTelephoneTimerUtils.stopTimer()
        CallSignalingCoordinator.stop()
        // The process end closes the app's database too (a static), which is in this test's files.
        (BaseDbController::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as BaseDbController?)?.closeConnection()
        // And the IM engine's database (a static too), which the next sign-in opens again in its test's files.
        com.im.imsdk.greendao.BaseDbController::class.java.getDeclaredField("instance").apply { isAccessible = true }.let { field ->
            field.get(null)?.let { db -> (db.javaClass.getDeclaredField("mHelper").apply { isAccessible = true }.get(db) as android.database.sqlite.SQLiteOpenHelper).close() }
            field.set(null, null)
        }
        // And the group fetches it had under way, which no answer ends after it.
        (com.im.imsdk.group.GroupManager::class.java.getDeclaredField("isGettingGroupInfo").apply { isAccessible = true }.get(com.im.imsdk.group.GroupManager.getInstance()) as MutableMap<*, *>).clear()
        // And the engine's files folder (a static too), which the next start finds in its test's files.
        com.im.imsdk.utils.FileUtil::class.java.getDeclaredField("appDir").apply { isAccessible = true }.set(null, "")
        // And FileProvider's roots (a static), which the next start reads in its test's files.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Does the host's part: starts each activity that the app asked for and destroys the finished ones. */
    private fun follow() {
        // The crash reporter (Bugly) takes over uncaught exceptions and ends the process, the test run with it.
        if (Thread.getDefaultUncaughtExceptionHandler() !== uncaught) Thread.setDefaultUncaughtExceptionHandler(uncaught)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: break
            val type = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
            if (type == null || !Activity::class.java.isAssignableFrom(type)) continue
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) activities.forEach { it.get().finish() }
            // A single-task activity that runs already takes the intent; the ones above it finish.
            val running = activities.lastOrNull { it.get().javaClass == type && !it.get().isFinishing }
            if (running != null && RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                activities.drop(activities.indexOf(running) + 1).forEach { it.get().finish() }
                running.newIntent(intent)
                continue
            }
            // The activity below pauses and stops once (it may be stopped already, under one that finished).
            top?.takeIf { it !in stopped }?.let { below -> activities.first { it.get() === below }.pause().stop(); stopped += below }
            @Suppress("UNCHECKED_CAST")
            activities += Robolectric.buildActivity(type as Class<Activity>, intent).setup()
        }
        activities.filter { it.get().isFinishing }.forEach { gone ->
            // An activity started for a result hands it to the one that started it (below it).
            val caller = activities.getOrNull(activities.indexOf(gone) - 1)?.get()
            if (caller != null) runCatching {
                shadowOf(caller).receiveResult(gone.get().intent, shadowOf(gone.get()).resultCode, shadowOf(gone.get()).resultIntent)
            }
            activities.remove(gone)
            runCatching { gone.close() }
            stopped.remove(gone.get())
        }
        val shown = activities.lastOrNull()
        if (shown != null && shown.get() in stopped) {
            stopped.remove(shown.get())
            shown.restart().resume()
        }
    }

    /** [view] and every view below it, in drawing order. */
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    private fun fields(): List<EditText> = roots().reversed().flatMap { shown(it) }.filterIsInstance<EditText>()

    private fun words(view: View): String? = (view as? TextView)?.text?.toString() ?: view.contentDescription?.toString()

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } }.orEmpty())

    /** The windows on screen, bottom first: the top activity's, then its dialogs and popups. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val activity = top ?: return views.toList()
        return views.toList().filter { root -> root === activity.window.decorView || owner(root) === activity }
    }

    private fun owner(root: View): Activity? {
        var context = root.context
        while (context is android.content.ContextWrapper && context !is Activity) context = context.baseContext
        return context as? Activity
    }

    companion object {
        /** The seed's chats (stubs/hosts/seed.json): the group Engineering (Alice, Ben and Chen), the group
         *  Design review and the channel Steady News (Alice's, Ben in them), Alice's 1:1 chat with Ben. */
        const val ENGINEERING = "5eed00000000000000002001"
        const val DESIGN_REVIEW = "5eed00000000000000007001"
        const val STEADY_NEWS = "5eed00000000000000007002"
        const val ALICE_AND_BEN = "5eed00000000000050015002"

        private var uncaught: Thread.UncaughtExceptionHandler? = null
        private var startedApp: android.app.Application? = null

        @BeforeClass
        @JvmStatic
        fun startHosts() {
            uncaught = Thread.getDefaultUncaughtExceptionHandler()
            Hosts.start()
        }

        @AfterClass
        @JvmStatic
        fun stopHosts() = Hosts.stop()
    }
}
