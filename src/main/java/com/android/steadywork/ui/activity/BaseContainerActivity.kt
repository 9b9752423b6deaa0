package com.android.steadywork.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.ForceLogoutEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showForceLogoutDialog
import com.android.steadywork.app.ext.showScheduleRemindDialog
import com.android.steadywork.app.ext.showTodoRemindDialog
import com.android.steadywork.app.ext.startContainerActivity
import com.android.steadywork.app.ext.getDateWithServerTimeStampToDate
import com.android.steadywork.app.ext.screenLayoutMode
import com.android.steadywork.app.manger.InAppFloatDisplaySync
import com.android.steadywork.app.util.BusinessContainerRouter
import com.android.steadywork.app.util.FontScaleManager
import com.android.steadywork.app.util.ScreenLayoutMode
import com.android.steadywork.app.util.ScreenOrientationHelper
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.WindowSizeClassUtil
import com.android.steadywork.app.util.WindowWidthSizeClass
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.email.presentation.mailbox.EmailHomeFragment
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment
import com.android.steadywork.ui.fragment.me.FontSizeFragment
import com.base.baselib.theme.ThemeColor
import com.blankj.utilcode.util.KeyboardUtils
import app.support.AppLog
import app.support.FileLogger
import app.support.NightModeHelper
import app.theme.ThemeManager
import com.android.steadywork.app.util.NavigationBarHelper
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Open so subclasses can switch off dynamic orientation through
 * shouldApplyDynamicScreenOrientation and react to width class changes.
 */
open class BaseContainerActivity : AppCompatActivity() {

    /**
     * 当前Fragment
     */
    private var mFragment: WeakReference<Fragment>? = null

    /**
     * Set through setOnKeyDownListener and consulted in onKeyDown only for KEYCODE_BACK.
     */
    private var mOnKeyDownListener: BaseActivity.OnKeyDownListener? = null

    /**
     * Holds the FRAGMENT extra; the font scale observer compares it with FontSizeFragment's
     * canonical name so that page is not finished.
     */
    private var fragmentName: String? = ""

    /**
     * Set in onCreate when App.isAppLive is false; after super.onCreate the activity then finishes
     * without building its UI.
     */
    private var hasRestartApp = false

    /**
     * Null until first recorded; handed back to ScreenOrientationHelper so it can compare against
     * the current mode and return the new one.
     */
    private var lastScreenLayoutMode: ScreenLayoutMode? = null

    /**
     * Takes effect only while the current fragment does not draw behind the navigation bar;
     * changed through setEmailWhiteNavigationBarBackgroundVisible.
     */
    private var emailWhiteNavigationBarBackgroundVisible = false

    /**
     * Read on every ACTION_DOWN in dispatchTouchEvent; public so a page can turn off tap-outside
     * keyboard hiding.
     */
    var canCloseByEmpty = true // true 点击输入框以外区域时收起软键盘(默认)

    /**
     * Starts at COMPACT; refreshWindowWidthSizeClass replaces it and calls
     * onWindowWidthSizeClassChanged only when the value really changes.
     */
    open var windowWidthSizeClass = WindowWidthSizeClass.COMPACT

    //当前Fragment TAG
    val FRAGMENT_TAG = "content_fragment_tag"

    //页面类名
    val FRAGMENT = "fragment"

    //当前fragment参数
    val BUNDLE = "bundle"

    // 窗口变化后重新调整内容布局
    private val containerWindowRefreshRunnable = Runnable {
        // The runnable is posted and can run after the activity has started finishing, so it does
        // nothing then.
        if (!isFinishing && !isDestroyed) {
            doRefreshContainerLayoutAfterWindowChange()
        }
    }

    /**
     * Combines two inputs. If the fragment draws behind the bar, the white-bar flag is ignored and
     * the decor view takes the theme content colour. If it does not and the flag is true, the bar
     * turns white with dark icons and the frame gets a white background. Otherwise the frame gets
     * the theme content background.
     */
    private fun applyContainerChromeTheme() {
        if (isFinishing || isDestroyed) return
        val drawsBehindNavigationBar = currentFragmentDrawsBehindNavigationBar()
        val showWhiteNavigationBarBackground =
            emailWhiteNavigationBarBackgroundVisible && !drawsBehindNavigationBar
        if (drawsBehindNavigationBar) {
            NavigationBarHelper.enableDrawBehindNavigationBar(this)
            // Painting the decor view keeps the area under the transparent navigation bar the same
            // colour as the page.
            window.decorView.setBackgroundColor(
                ThemeManager.getInstance().getCurrentTheme().getContentBgColor()
            )
        } else {
            NavigationBarHelper.disableDrawBehindNavigationBar(this)
        }
        if (showWhiteNavigationBarBackground) {
            window.navigationBarColor = android.graphics.Color.WHITE
            NavigationBarHelper.setNavigationBarStyle(this, false)
            // Light navigation bar appearance means dark icons, so they stay visible on the white
            // bar.
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars =
                true
        }
        val contentLayout = findViewById<FrameLayout>(R.id.content)
        // The safe call leaves the background untouched when the content frame is not found.
        contentLayout?.background =
            if (showWhiteNavigationBarBackground) {
                ColorDrawable(android.graphics.Color.WHITE)
            } else {
                ThemeManager.getInstance().getCurrentTheme().getContentBackground().createDrawable()
            }
    }


    private fun currentFragmentDrawsBehindNavigationBar(): Boolean {
        // Prefers the fragment actually in the content frame and falls back to the weakly held
        // one; only a BaseFragment can answer true, any other type counts as false.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content)
            ?: mFragment?.get()
        return (currentFragment as? BaseFragment<*, *>)?.drawBehindNavigationBar() == true
    }


    /**
     * The second pass is posted to the decor view, so it reapplies size, insets and chrome on a
     * later main-thread turn, against the window as laid out after the change.
     */
    private fun doRefreshContainerLayoutAfterWindowChange() {
        resetContentLayoutToMatchParent(forceRequestLayout = true)
        applyContainerChromeTheme()
        window.decorView.post {
            if (isFinishing || isDestroyed) return@post
            resetContentLayoutToMatchParent(forceRequestLayout = true)
            findViewById<FrameLayout>(R.id.content)?.let { ViewCompat.requestApplyInsets(it) }
            applyContainerChromeTheme()
        }
    }

    /**
     * 根据intent初始化页面
     * @param intent Intent
     * @return Fragment
     */
    private fun initFromIntent(intent: Intent?): Fragment {
        // There is no default page, so a null intent is fatal.
        if (intent == null) throw RuntimeException("you must provide a page info to display")
        try {
            fragmentName = intent.getStringExtra(FRAGMENT)
            AppLog.i2("JetpackMvvm", "打开：$fragmentName")
            // A missing and an empty extra are both rejected before reflection is attempted.
            if (fragmentName == null || "" == fragmentName) throw IllegalArgumentException("can not find page fragmentName")
            // Needs the fully qualified class name, and newInstance needs an accessible
            // no-argument constructor.
            val fragmentClass: Class<*> = Class.forName(fragmentName!!)
            val fragment = fragmentClass.newInstance() as Fragment
            //判断有没有参数
            intent.getBundleExtra(BUNDLE)?.let {
                fragment.arguments = it
            }
            return fragment
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        throw RuntimeException("fragment initialization failed!")
    }

    // 判断是否需要隐藏输入法
    private fun isShouldHideInput(view: View, event: MotionEvent): Boolean {
        if (view is EditText) {
            val location = intArrayOf(0, 0) // 获取输入框当前的位置
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Removing the pending copy before posting means several triggers in one frame, such as
     * configuration change plus width class change, lead to a single refresh.
     */
    private fun refreshContainerLayoutAfterWindowChange() {
        window.decorView.removeCallbacks(containerWindowRefreshRunnable)
        window.decorView.post(containerWindowRefreshRunnable)
    }

    private fun refreshScreenOrientationIfNeeded() {
        // Does nothing when a subclass disables dynamic orientation; otherwise it stores the mode
        // the helper returns for the next comparison.
        if (!shouldApplyDynamicScreenOrientation()) return
        lastScreenLayoutMode =
            ScreenOrientationHelper.refreshIfScreenLayoutChanged(this, lastScreenLayoutMode)
    }

    /**
     * Returns early if the frame is missing or its params are not FrameLayout params. Width and
     * height are rewritten only when forced or when height is not MATCH_PARENT, but insets and
     * layout are requested on every call.
     */
    private fun resetContentLayoutToMatchParent(forceRequestLayout: Boolean = false) {
        val content = findViewById<FrameLayout>(R.id.content) ?: return
        val params = content.layoutParams as? FrameLayout.LayoutParams ?: return
        if (forceRequestLayout || params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            content.layoutParams = params
        }
        ViewCompat.requestApplyInsets(content)
        content.requestLayout()
    }

    private fun updateContentLayoutForWindow() {
        findViewById<FrameLayout>(R.id.content)?.post {
            if (isFinishing || isDestroyed) return@post
            resetContentLayoutToMatchParent(forceRequestLayout = true)
        }
    }

    /**
     * Wraps the context first for language, then for font scale. If super fails with a message
     * mentioning Theme.rebase, it logs and retries with the unwrapped context; any other throwable
     * is rethrown. A null context goes straight to super.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) {
            super.attachBaseContext(null)
            return
        }
        val languageContext = com.blankj.utilcode.util.LanguageUtils.attachBaseContext(newBase)
        val wrapped = FontScaleManager.wrap(languageContext)
        try {
            super.attachBaseContext(wrapped)
        } catch (throwable: Throwable) {
            if (throwable.message?.contains("Resources\$Theme.rebase") == true) {
                Log.e("BaseContainerActivity", "attachBaseContext fallback for Theme.rebase issue", throwable)
                super.attachBaseContext(newBase)
            } else {
                throw throwable
            }
        }
    }


    /**
     * 隐藏软件盘
     * @param ev MotionEvent
     * @return Boolean
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Acts only on ACTION_DOWN and only while the keyboard is visible. The event always
        // reaches super afterwards, so the tapped view still receives the touch.
        if (canCloseByEmpty) { // 是否点击空白处收起软键盘
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // 判断用户点击的区域是否是输入框
                // 若属于则显示输入框，否则隐藏
                val view = currentFocus // 获得当前界面聚焦Viwe
                if (view != null) { // 聚焦Viwe不为空
                    if (isShouldHideInput(view, ev)) { // 判断用户点击的区域是否是输入框
                        if (KeyboardUtils.isSoftInputVisible(this)) { // 判断软件盘是否开着
                            AppLog.d2("TAG", "dispatchTouchEvent: hide->>>>>>>>>")
                            KeyboardUtils.hideSoftInput(view) // 隐藏软键盘
                            // Focus is read again after hiding, and cleared only if it is still on
                            // an EditText.
                            if (currentFocus is EditText) { // 判断当前是否为输入框
                                (currentFocus as EditText).clearFocus() // 清楚焦点
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * 初始化跳转intent
     * @param intent Intent
     */
    fun initWithIntent(intent: Intent, savedInstanceState: Bundle? = null) {
        // Picks the fragment in this order on restore. With a BUSINESS_ID extra, it takes the
        // fragment already restored in the frame. Next, the fragment saved under FRAGMENT_TAG.
        // Last, a new one from the intent. For intents without BUSINESS_ID, onCreate has already
        // cleared the bundle, so those always get a new fragment.
        val fragmentManager = supportFragmentManager
        fragmentName = intent.getStringExtra(FRAGMENT)
        var fragment: Fragment? = null
        if (savedInstanceState != null) {
            if (intent.hasExtra("com.android.steadywork.extra.BUSINESS_ID")) {
                fragment = fragmentManager.findFragmentById(R.id.content)
            }
            // 先通过恢复状态 不需要再自己去合成改变fragment动态效果
            if (fragment == null && savedInstanceState.containsKey(FRAGMENT_TAG)) {
                fragment = fragmentManager.getFragment(savedInstanceState, FRAGMENT_TAG)
            }
        }
        if (fragment == null) {
            fragment = initFromIntent(intent)
        }
        val transaction = fragmentManager.beginTransaction()
        // replace removes whatever the frame held, and commitAllowingStateLoss does not throw if
        // state has already been saved.
        transaction.replace(R.id.content, fragment!!)
        transaction.commitAllowingStateLoss()
        // Held weakly, so this reference does not keep a removed fragment alive.
        mFragment = WeakReference<Fragment>(fragment)
        // Posted to the decor view so the inset policy is refreshed on a later main-thread turn
        // rather than inside the caller.
        window.decorView.post {
            if (isFinishing || isDestroyed) return@post
            refreshNavigationBarInsetPolicy()
        }
    }

    /**
     * The width class is refreshed first, since it may schedule its own refresh; orientation
     * follows. The debounced layout refresh then merges with any refresh already posted, and the
     * floating display is told last.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshWindowWidthSizeClass()
        refreshScreenOrientationIfNeeded()
        refreshContainerLayoutAfterWindowChange()
        InAppFloatDisplaySync.onDisplayChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the app process is not marked live, the app restarts here. super.onCreate still
        // runs so the activity is valid, and it then finishes before any UI is built.
        if (!App.isAppLive) {
            Log.e("JetpackMvvm", "跳转到闪屏页或退出 ${this::class.java.simpleName}")
            hasRestartApp = true
            FileLogger.logError("JetpackMvvm", "hasRestartApp App.isAppLive:"+ App.isAppLive)
            App.getInstance().restartApp(this)
        }
        // Orientation is applied before super.onCreate, and the starting layout mode is recorded
        // for later comparisons.
        if (shouldApplyDynamicScreenOrientation()) {
            ScreenOrientationHelper.applyScreenOrientation(this)
            lastScreenLayoutMode = screenLayoutMode
        }
        super.onCreate(savedInstanceState)
        if (hasRestartApp) {
            finish()
            return
        }
        // Clearing the restored bundle removes FRAGMENT_TAG, so initWithIntent builds a fresh
        // fragment. Business containers keep their state and reuse the restored fragment.
        if (savedInstanceState != null &&
            !intent.hasExtra("com.android.steadywork.extra.BUSINESS_ID")
        ) {
            // 删除多余的fragment 防止重叠
            savedInstanceState.clear()
        }
        setContentView(R.layout.activity_container)
        applyContainerChromeTheme()
        // 监听主题色变化 动态更改
        val commentLiveData = ThemeManager.getInstance().getThemeLiveData()
        commentLiveData.observe(this) { themeColor: ThemeColor? ->
            applyContainerChromeTheme()
        }
        // Only the bottom padding is set. The email page gets 0; a visible keyboard gets its
        // height; a fragment drawing behind the bar gets 0; anything else gets the bar height.
        // Example: keyboard 800 and bar 48 give 800 while typing and 48 when closed. The insets
        // are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<FrameLayout>(R.id.content)) { view, insets ->
            val navigationBars =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val drawsBehindNavigationBar =
                currentFragmentDrawsBehindNavigationBar()
            val isEmailPage = (supportFragmentManager.findFragmentById(R.id.content)
                ?: mFragment?.get()) is EmailHomeFragment
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                if (isEmailPage) 0
                else if (imeVisible) ime.bottom
                else if (drawsBehindNavigationBar) 0 else navigationBars.bottom
            )
            insets
        }
        //需要设置这个 才能设置状态栏颜色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Layout-fullscreen lets content run under the transparent status bar; pages handle that
        // space themselves.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        //去除系统状态栏下的visibility
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent))
        // Dark status bar styling when the device supports dark mode, light styling with dark text
        // otherwise.
        if (NightModeHelper.isDarkModeSupported(this)) {
            StatusBarUtil.setDarkMode(this)
        } else
        //状态栏亮色且黑色字体
            StatusBarUtil.setLightMode(this)

        // 监听强制退出登录
        eventViewModel.logoutEvent.observe(this) { event: ForceLogoutEvent ->
            eventViewModel.logoutEvent.clear()
            if (appViewModel.isUserLogoutInProgress.get()) {
                return@observe
            }
            showForceLogoutDialog(event)
        }
        // 监听折叠屏状态
        eventViewModel.isPhoneExpanded.observe(this) { state: Boolean ->
            if (!state && shouldApplyDynamicScreenOrientation()) {
                ScreenOrientationHelper.forcePortraitOnFold(this)
                refreshScreenOrientationIfNeeded()
            }
        }
        // A true value finishes this container unless it hosts FontSizeFragment, which stays open.
        eventViewModel.appFontScaleEvent.observe(this) { needUpdate: Boolean? ->
            if (!needUpdate!! || fragmentName == FontSizeFragment::class.java.canonicalName) {
                return@observe
            }
            finish()
        }
        //日程提醒
        eventViewModel.showScheduleReminderDialog.observe(this) { needShow: Boolean ->
            AppLog.d2("JetpackMvvm", " eventViewModel.showScheduleReminderDialog2")
            val dialogWin = window ?: return@observe
            val dialogDecorView = dialogWin.decorView ?: return@observe
            val dialogRunningActivity = if (dialogDecorView.visibility == View.VISIBLE) {
                this@BaseContainerActivity
            } else return@observe
            if (!needShow || appViewModel.scheduleReminderList.isEmpty()) return@observe
            val scheduleList = arrayListOf<ScheduleRemindBean>()
            scheduleList.addAll(appViewModel.scheduleReminderList)
            appViewModel.scheduleReminderList.clear()
            showScheduleRemindDialog(dialogRunningActivity, scheduleList) {
                if (scheduleList.size == 1) {
                    // A single reminder opens its schedule detail; tenantId falls back to 0 when
                    // no tenant is set.
                    val bundle = bundleOf(
                        "scheduleId" to scheduleList[0].scheduleId,
                        "scheduleStartTime" to scheduleList[0].startTime,
                        "repeat" to scheduleList[0].repeat,
                        "calendarId" to scheduleList[0].calendarId,
                        "tenantId" to (appViewModel.currentTenantId.value ?: 0)
                    )
                    dialogRunningActivity.startContainerActivity(
                        ScheduleDetailFragment::class.java.canonicalName, bundle
                    )
                } else {
                    // Today is matched by local year, month and day. If any reminder starts today,
                    // no date is passed; otherwise the first item's start time is passed. Example:
                    // three reminders, none today, sends the first one's startTime.
                    var isCurrent = false
                    val currentDay = Date()
                    scheduleList.forEach { item ->
                        val startTime = item.startTime.getDateWithServerTimeStampToDate()
                        if (startTime != null && currentDay.year == startTime.year &&
                            currentDay.month == startTime.month && currentDay.date == startTime.date
                        ) {
                            // 只要有当天的日程，就直接跳转到当天
                            isCurrent = true
                        }
                    }
                    val bundle = Bundle()
                    bundle.putBoolean("isSingle", true)
                    if (!isCurrent) {
                        bundle.putString("date", scheduleList[0].startTime)
                    }
                    dialogRunningActivity.startContainerActivity(
                        CalendarHomeFragment::class.java.canonicalName, bundle
                    )
                }
            }
        }
        //待办事项提醒
        eventViewModel.showTodoReminderDialog.observe(this) { needShow: Boolean ->
            val dialogWin = window ?: return@observe
            val dialogDecorView = dialogWin.decorView ?: return@observe
            val dialogRunningActivity = if (dialogDecorView.visibility == View.VISIBLE) {
                this@BaseContainerActivity
            } else return@observe
            if (!needShow || appViewModel.todoReminderList.isEmpty()) return@observe
            val todoList = arrayListOf<ScheduleRemindBean>()
            todoList.addAll(appViewModel.todoReminderList)
            appViewModel.todoReminderList.clear()
            showTodoRemindDialog(dialogRunningActivity, todoList) {
                if (todoList.size>1){
                    val bundle = bundleOf("isSingle" to true)
                    dialogRunningActivity.startContainerActivity(
                        CalendarHomeFragment::class.java.canonicalName, bundle
                    )
                    // The tab index is set 50 ms after the start request, on the main looper,
                    // instead of in the same call.
                    Handler(Looper.getMainLooper()).postDelayed({
                        eventViewModel.changeScheduleTabBarIndex.value = 1
                    },50)
                }
            }
        }
        // Runs after all observers are registered.
        initWithIntent(intent, savedInstanceState)
        refreshWindowWidthSizeClass()
        if (shouldApplyDynamicScreenOrientation()) {
            // The orientation check is repeated on a later turn, after the decor view has been set
            // up.
            window.decorView.post {
                refreshScreenOrientationIfNeeded()
            }
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The fragment gets the first chance to consume back.
                // BusinessMainContainerActivity simply finishes. Otherwise this callback disables
                // itself so the re-dispatch reaches the next handler instead of recursing here,
                // then re-enables.
                override fun handleOnBackPressed() {
                    val currentFragment = supportFragmentManager.findFragmentById(R.id.content)
                    if ((currentFragment as? BaseFragment<*, *>)?.isBackPressed() == true) return
                    if (this@BaseContainerActivity is BusinessMainContainerActivity) {
                        finish()
                        return
                    }
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            },
        )
    }

    override fun onDestroy() {
        // Drops a pending refresh so it cannot run against a destroyed window.
        window.decorView.removeCallbacks(containerWindowRefreshRunnable)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only back is offered to the listener; a true return consumes the key, and any other
        // result goes to super.
        if (mOnKeyDownListener != null) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (mOnKeyDownListener!!.onKeyDown(keyCode, event)) {
                        return true
                    }
                    return super.onKeyDown(keyCode, event)
                }
                else -> return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Window size may have changed while paused, so orientation and layout are rechecked.
        refreshScreenOrientationIfNeeded()
        refreshContainerLayoutAfterWindowChange()
    }

    /**
     * 保存需要恢复的fragment
     * @param outState Bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only while attached; an unattached or collected fragment leaves no FRAGMENT_TAG
        // entry.
        mFragment?.get()?.let {
            if (it.isAdded) {
                supportFragmentManager.putFragment(outState, FRAGMENT_TAG, it)
            }
        }
    }

    /**
     * Defaults to true; returning false disables every orientation step in this class.
     */
    open fun shouldApplyDynamicScreenOrientation(): Boolean = true

    open fun onWindowWidthSizeClassChanged(
        oldClass: WindowWidthSizeClass,
        newClass: WindowWidthSizeClass,
    ) {
        // The class already checks for a real change, so direct calls with equal classes skip the
        // layout refresh. Returning to COMPACT also rechecks orientation.
        if (oldClass != newClass) {
            refreshContainerLayoutAfterWindowChange()
        }
        if (newClass == WindowWidthSizeClass.COMPACT) {
            refreshScreenOrientationIfNeeded()
        }
    }

    /**
     * Reapplies chrome, then requests insets so the listener recomputes the bottom padding for the
     * current fragment.
     */
    fun refreshNavigationBarInsetPolicy() {
        if (isFinishing || isDestroyed) return
        applyContainerChromeTheme()
        findViewById<FrameLayout>(R.id.content)?.let {
            ViewCompat.requestApplyInsets(it)
        }
    }

    /**
     * Returns whether the class changed. Example: COMPACT to a wider class stores the new value,
     * runs the hook with both values and returns true.
     */
    fun refreshWindowWidthSizeClass(): Boolean {
        val newSizeClass = WindowSizeClassUtil.windowWidthSizeClass(this)
        if (newSizeClass == windowWidthSizeClass) return false
        val oldSizeClass = windowWidthSizeClass
        windowWidthSizeClass = newSizeClass
        onWindowWidthSizeClassChanged(oldSizeClass, newSizeClass)
        return true
    }

    /**
     * 移除onKeyDownListener
     */
    fun removeOnKeyDownListener() {
        mOnKeyDownListener = null
    }

    fun setEmailWhiteNavigationBarBackgroundVisible(visible: Boolean) {
        // A repeated value returns early and skips a redundant chrome pass.
        if (emailWhiteNavigationBarBackgroundVisible == visible) return
        emailWhiteNavigationBarBackgroundVisible = visible
        applyContainerChromeTheme()
    }

    /**
     * 设置OnKeyDownListener
     */
    fun setOnKeyDownListener(onKeyDownListener: BaseActivity.OnKeyDownListener) {
        mOnKeyDownListener = onKeyDownListener
    }

    override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
        options: Bundle?,
    ) {
        // Activity.startActivity is routed through this method as well, so ordinary starts are
        // also passed to the router before launching.
        BusinessContainerRouter.prepareLaunch(this, intent)
        super.startActivityForResult(intent, requestCode, options)
    }

}
