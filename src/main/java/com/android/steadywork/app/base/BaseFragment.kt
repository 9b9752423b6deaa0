/*
 * Base fragment that adds view-lifecycle safety, theme backgrounds, navigation-bar insets and page
 * navigation on top of BaseVmDbFragment. onViewCreated clears isViewDestroyed and recreates
 * mainHandler, then schedules the theme background and the optional inset padding. onDestroyView
 * sets the flag, cancels and nulls the handler, and every post helper checks isBindingAlive before
 * it runs its action. Navigation uses the Navigation component when findNavController succeeds and
 * otherwise starts a container activity by fragment class name. finish and closePager pop the back
 * stack, or finish the activity at the graph's start destination.
 */
package com.android.steadywork.app.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.android.steadywork.R
import com.android.steadywork.app.ext.shouldUseActivityEmbeddingNav
import com.android.steadywork.app.ext.dismissLoadingExt
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.hideSoftKeyboard
import com.android.steadywork.app.ext.pauseWebViewRendering
import com.android.steadywork.app.ext.resumeWebViewRendering
import com.android.steadywork.app.util.BusinessContainerRouter
import com.android.steadywork.app.util.WindowSizeClassUtil
import com.android.steadywork.app.util.WindowWidthSizeClass
import com.android.steadywork.ui.activity.BaseContainerActivity
import com.android.steadywork.ui.activity.CloudFullScreenContainerActivity
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import kotlin.reflect.KClass
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

/**
 * 描述　: Fragment基类
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {
    /** 当前类的名字，用于Log打印TAG  */
    val TAG = this.javaClass.simpleName

    /** 当前Fragment是否展示  */
    var isShowFragment = false

    /**
     * Set to true in onDestroyView and to false in onViewCreated; the background code and
     * isBindingAlive read it so that work posted after the view is torn down is dropped.
     */
    var isViewDestroyed = false

    /** 用于Fragment内主线程的便捷操作，在 onDestroyView 中会自动 removeCallbacksAndMessages */
    var mainHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Default result of isBackPressed; a subclass sets it to true to report the back press as
     * intercepted.
     */
    var blockBackPressForRefresh: Boolean = false

    abstract override fun initView(savedInstanceState: Bundle?)

    override fun initData() {}
    override fun lazyLoadData() {}
    override fun lazyLoadTime(): Long {
        return 100L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The same instance can get a new view after onDestroyView, which nulled the handler;
        // recreating it here lets the post helpers queue work again.
        isViewDestroyed = false
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        super.onViewCreated(view, savedInstanceState)
        // Posted after super so the binding exists; the background is applied only once the
        // runnable finds the fragment added and its view lifecycle at least STARTED.
        scheduleApplyThemeContentBgToRoot()
        setupDrawBehindNavigationBarIfNeeded()
        view.findViewById<View>(R.id.titleLayout)
    }

    override fun onResume() {
        super.onResume()
        // web管理暂停与恢复
        view?.let { it.resumeWebViewRendering() }
        isShowFragment = true
    }

    override fun onPause() {
        super.onPause()
        // web管理暂停与恢复
        view?.let { it.pauseWebViewRendering() }
        // Hides the soft keyboard each time the fragment leaves the foreground, alongside pausing
        // web rendering on the root view.
        activity.hideSoftKeyboard()
        isShowFragment = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag is set before the handler is cleared; removeCallbacksAndMessages(null) drops
        // all pending and delayed posts, and nulling the handler turns postWhenViewAlive and
        // postDelayedWhenViewAlive into no-ops until onViewCreated runs again.
        isViewDestroyed = true
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
    }

    /**
     * 给子类调用的方法 ，用来判断是否拦截返回键
     */
    open fun isBackPressed(): Boolean = blockBackPressForRefresh

    /**
     * 判断当前Fragment是否可见 （1.Fragment处于Resume状态 2.view的visibility为VISIBLE）
     *
     * @return Boolean
     */
    fun getIsVisible(): Boolean {
        // Not resumed or hidden gives false; otherwise the root view must exist and be VISIBLE, so
        // INVISIBLE or GONE also gives false.
        return if (!isResumed || isHidden) {
            false
        } else view != null && view!!.visibility == View.VISIBLE
    }

    /**
     * 观察主题色变化，更新根视图背景
     */
    override fun createObserver() {
        // Bound to viewLifecycleOwner, so observation ends with the view; each emission schedules
        // a posted apply instead of changing the background directly.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            scheduleApplyThemeContentBgToRoot()
        }
    }

    /** 子类可按需覆写：是否在 Fragment 根视图中应用主题 contentBg。默认为 true。 */
    open fun shouldApplyThemeContentBgToRoot(): Boolean = true

    private fun setupDrawBehindNavigationBarIfNeeded() {
        // Runs only when a subclass returns true from drawBehindNavigationBar and the host is a
        // BaseContainerActivity; the padding is installed first, then the container refreshes its
        // inset policy.
        if (!drawBehindNavigationBar()) return
        val container = activity as? BaseContainerActivity ?: return
        navigationBarPaddingTarget()?.let { applyNavigationBarBottomPadding(it) }
        container.refreshNavigationBarInsetPolicy()
    }

    /**
     * 返回需要避让底部 inset 的视图。
     * 默认使用 [view]；若需限定范围（如列表区），子类可覆写。
     */
    open fun navigationBarPaddingTarget(): View? = view

    fun applyNavigationBarBottomPadding(target: View) {
        // The padding is captured once, so each insets dispatch sets the bottom to the original
        // value plus the bar height instead of adding up; for example, 16px of bottom padding with
        // a 48px bar gives 64px on every pass.
        val initPaddingLeft = target.paddingLeft
        val initPaddingTop = target.paddingTop
        val initPaddingRight = target.paddingRight
        val initPaddingBottom = target.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(target) { view, insets ->
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(
                initPaddingLeft,
                initPaddingTop,
                initPaddingRight,
                initPaddingBottom + navBottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Requests an insets pass so the listener runs without waiting for the next layout change.
        ViewCompat.requestApplyInsets(target)
    }

    private fun scheduleApplyThemeContentBgToRoot() {
        view?.post {
            // Checked when the runnable runs, not when it is posted, because the view may be
            // detached or destroyed in between.
            if (!isAdded || isViewDestroyed) return@post
            if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@post
            applyThemeContentBgToRoot()
        }
    }

    /**
     * 若需要绘制到导航栏之下，重载并返回 true；
     * [navigationBarPaddingTarget] 指向的视图会加上导航栏底部 padding。
     */
    open fun drawBehindNavigationBar(): Boolean = false

    fun applyThemeContentBgToRoot() {
        // Each early return leaves the current background unchanged: opted out, view destroyed, no
        // binding, no theme value yet, or a theme without a content background.
        if (!shouldApplyThemeContentBgToRoot() || isViewDestroyed) return
        val binding = databindIsNull() ?: return
        val theme = mViewModel.themeColor.value ?: return
        val contentBg = theme.contentBgColorDrawable ?: return
        // createDrawable is called on every apply, so each theme change gives the root a fresh
        // drawable.
        binding.root.background = contentBg.createDrawable()
    }

    override fun showLoading(message: String) {
        showLoadingExt(message)
    }

    override fun dismissLoading() {
        dismissLoadingExt()
    }

    /**
     * 判断当前 Fragment 是否可以安全执行 UI 操作。
     * 在 view 已销毁/未绑定时返回 false，子类在回调中应先判断此值。
     */
    fun isBindingAlive(): Boolean {
        // All three must hold: the view is not destroyed, the fragment is added, and a binding is
        // present.
        return !isViewDestroyed && isAdded && databindIsNull() != null
    }

    fun isManagedByNavigation(fragment: Fragment): Boolean {
        // findNavController throws IllegalStateException when no NavController is found, and that
        // exception is the signal for false; other exception types propagate.
        return try {
            fragment.findNavController()
            true
        } catch (e: IllegalStateException) {
            false
        }
    }

    /**
     * 在主线程中执行，仅当 view 仍然存活时执行 action。
     */
    fun postWhenViewAlive(action: () -> Unit) {
        // Nothing is queued while mainHandler is null; the check repeats at run time in case the
        // view died after posting.
        mainHandler?.post {
            if (isBindingAlive()) action()
        }
    }

    /**
     * 在 Activity 主线程中执行，仅当 view 仍然存活时执行 action。
     */
    fun runOnUiThreadWhenViewAlive(action: () -> Unit) {
        // With no activity the action is dropped; runOnUiThread runs the action at once if called
        // on the UI thread.
        val act = activity ?: return
        act.runOnUiThread {
            if (isBindingAlive()) action()
        }
    }

    /**
     * **View post**：在 view tree 可用后执行，view 销毁后自动跳过。
     */
    fun postOnViewWhenBindingAlive(action: () -> Unit) {
        view?.post {
            if (isBindingAlive()) action()
        }
    }

    /**
     * **mainHandler 延迟**：在 view 仍然存活时执行延迟任务。
     */
    fun postDelayedWhenViewAlive(delayMs: Long, action: () -> Unit) {
        // Pending delayed tasks are removed in onDestroyView, and isBindingAlive still guards a
        // task that fires while the fragment is detached.
        mainHandler?.postDelayed({
            if (isBindingAlive()) action()
        }, delayMs)
    }

    /**
     * 在业务容器 Activity 中打开详情页
     */
    fun openEmbeddingDetail(fragmentName: String?, bundle: Bundle? = null) {
        startContainerActivity(fragmentName, bundle)
    }

    /**
     * 启动业务容器 Activity，Intent 由 [BusinessContainerRouter] 创建。
     */
    open fun startContainerActivity(
        fragmentName: String?,
        bundle: Bundle?,
        flags: Int = 0
    ) {
        val intent = BusinessContainerRouter.createIntent(
            requireContext(),
            fragmentName,
            bundle
        )
        // A value of 0 means no extra flags; any nonzero value is OR-ed into the router's intent.
        if (flags != 0) {
            intent.addFlags(flags)
        }
        startActivity(intent)
    }

    /** 根据 Class 创建 Fragment 容器窗口 */
    open fun <T : Fragment> startContainerActivity(clz: Class<T>) {
        // canonicalName is null for anonymous and local classes, and the launch is then skipped
        // silently.
        val fragmentName = clz.canonicalName ?: return
        startContainerActivity(fragmentName, null, 0)
    }

    /** 根据 Class 创建 Fragment 容器窗口，可携带参数 */
    open fun <T : Fragment> startContainerActivity(clz: Class<T>, bundle: Bundle?) {
        val fragmentName = clz.canonicalName ?: return
        startContainerActivity(fragmentName, bundle, 0)
    }

    /** 根据 Class 创建 Fragment 容器窗口，可携带参数 */
    open fun <T : Fragment> startContainerActivity(clz: Class<T>, bundle: Bundle?, flags: Int) {
        val fragmentName = clz.canonicalName ?: return
        startContainerActivity(fragmentName, bundle, flags)
    }

    /**
     * 启动全屏容器 Activity。
     */
    open fun startFullScreenContainerActivity(
        fragmentName: String?,
        bundle: Bundle? = null
    ) {
        // The target activity reads the fragment name from the "fragment" extra; the "bundle"
        // extra is set only when a bundle is given.
        val intent = Intent(context, CloudFullScreenContainerActivity::class.java)
        intent.putExtra("fragment", fragmentName)
        if (bundle != null) {
            intent.putExtra("bundle", bundle)
        }
        startActivity(intent)
    }

    /**
     * 启动聊天 Activity（GroupChatActivity）
     * @param fragmentName 映射路由标识，用于 Activity 内部加载不同 Fragment
     * @param bundle 传递给 Fragment 的参数
     * @param flags Intent flags，如 Intent.FLAG_ACTIVITY_CLEAR_TOP 等
     */
    open fun startChatActivity(
        fragmentName: String?,
        bundle: Bundle?,
        flags: Int
    ) {
        val intent = Intent(context, GroupChatActivity::class.java)
        // The flags are always added; 0 leaves the intent's flags unchanged.
        intent.addFlags(flags)
        intent.putExtra("fragment", fragmentName)
        if (bundle != null) {
            intent.putExtra("bundle", bundle)
        }
        startActivity(intent)
    }

    /**
     * 当前窗口宽度档位：优先取所在 Activity 的值，否则按 [WindowSizeClassUtil.windowWidthSizeClass] 计算
     */
    fun currentWindowWidthSizeClass(): WindowWidthSizeClass {
        // Both known activity types supply their own stored value; for any other host the value is
        // computed from the context, and COMPACT is returned when the fragment is detached,
        // because requireContext would throw.
        return when (val act = activity) {
            is BaseActivity<*, *> -> act.windowWidthSizeClass
            is BaseContainerActivity -> act.windowWidthSizeClass
            else -> {
                if (isAdded) {
                    WindowSizeClassUtil.windowWidthSizeClass(requireContext())
                } else {
                    WindowWidthSizeClass.COMPACT
                }
            }
        }
    }

    /**
     * 用 fragment 名字 跳转Fragment窗口
     *
     * 有 NavHost 走 Nav，否则走容器 Activity。
     */
    open fun startFragmentJump(
        @IdRes fraId: Int,
        fragmentName: String?,
        bundle: Bundle? = null
    ) {
        // Substitutes an empty Bundle so that both paths receive non-null arguments.
        val actualBundle = bundle ?: Bundle()
        // fraId is used only on the Navigation path, and fragmentName only on the container path.
        if (isManagedByNavigation(this)) {
            startNavJump(fraId, actualBundle)
            return
        }
        startContainerActivity(fragmentName, actualBundle)
    }

    /**
     * 用 fragment 的 Class 引用等效跳转
     */
    @Suppress("UNCHECKED_CAST")
    open fun startContainerActivity(fraClass: KClass<out Fragment>, bundle: Bundle? = null) {
        // The unchecked cast only serves to reach the Java class; a null canonicalName is passed
        // on to the container launcher.
        val clazz = (fraClass as KClass<Fragment>).java
        startContainerActivity(clazz.canonicalName, bundle, 0)
    }

    /**
     * 通过名字创建 Fragment
     */
    open fun startContainerActivity(fraName: String?) {
        startContainerActivity(fraName, null, 0)
    }

    /**
     * fragment 关闭
     */
    fun finish() {
        try {
            val navController = NavHostFragment.findNavController(this)
            val currentId = navController.currentDestination?.id
            // At the graph's start destination, popping would leave nothing to show, so the
            // activity is finished instead; any exception, including a missing NavController, also
            // finishes the activity.
            if (currentId == navController.graph.getStartDestination()) {
                // 当前是 Nav 根页面
                finishEmbeddingDetailRoot()
            } else {
                nav().popBackStack()
            }
        } catch (e: Exception) {
            activity?.finish()
        }
    }

    /** Nav 根页面关闭：根页面出栈会使导航图为空，因此关闭所在 Activity */
    fun finishEmbeddingDetailRoot() {
        if (requireContext().shouldUseActivityEmbeddingNav) {
            activity?.finish()
        } else {
            activity?.finish()
        }
    }

    fun closePager() {
        // Unlike finish, this checks for a NavController first; a page opened in its own container
        // activity goes straight to activity finish.
        if (isManagedByNavigation(this)) {
            try {
                val navController = NavHostFragment.findNavController(this)
                val currentId = navController.currentDestination?.id
                if (currentId == navController.graph.getStartDestination()) {
                    finishEmbeddingDetailRoot()
                } else {
                    nav().popBackStack()
                }
            } catch (e: Exception) {
                activity?.finish()
            }
            return
        }
        // startContainerActivity 托管：整个窗口就是该页面，关闭交给 Activity
        activity?.finish()
    }

    open fun startNavJump(navId: Int, args: Bundle?) {
        nav().navigateAction(navId, args)
    }
}
