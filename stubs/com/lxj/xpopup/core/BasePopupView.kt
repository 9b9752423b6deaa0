// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (XPopup is not served by a registry).
// The popup is a full-window layer put on the activity's decor view: it dims what lies under it
// (from shadowTop() down), holds the content in one container that the kind of popup places,
// dismisses on a touch outside the content or on back, and is a LifecycleOwner for its content.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lxj.xpopup.enums.PopupAnimation

abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {
    var popupInfo = PopupInfo()
    lateinit var popupImplView: View
        private set

    /** The container that the content is put in; each kind of popup places it. */
    internal val popupContentView: FrameLayout by lazy { createContainer() }

    private var registry = LifecycleRegistry(this)
    private var created = false
    private var onCreateCalled = false
    private var showing = false
    private val shadowPaint = Paint()
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!onBackPressed() && popupInfo.dismissOnBackPressed) dismiss()
        }
    }

    override val lifecycle: Lifecycle
        get() = registry

    private var statusBarInset = 0

    init {
        setWillNotDraw(false)
        // The content keeps above the navigation bar (hasNavigationBar) and, with
        // moveUpToKeyboard, above the keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val nav = if (popupInfo.hasNavigationBar) insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom else 0
            val ime = if (popupInfo.moveUpToKeyboard) insets.getInsets(WindowInsetsCompat.Type.ime()).bottom else 0
            setPadding(0, 0, 0, maxOf(nav, ime))
            insets
        }
    }

    protected open fun getImplLayoutId(): Int = 0

    /** The largest height of the content, 0 for no limit. */
    protected open fun getMaxHeight(): Int = 0

    /** The width of the content, 0 for its own. */
    protected open fun getPopupWidth(): Int = popupInfo.popupWidth

    protected open fun createContainer(): FrameLayout = SizedFrame(context)

    protected open fun containerLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    /** Puts the content in its container; by default the layout of getImplLayoutId. */
    protected open fun addInnerContent() {
        val id = getImplLayoutId()
        if (id != 0) popupContentView.addView(LayoutInflater.from(context).inflate(id, popupContentView, false))
    }

    protected open fun onCreate() {}

    protected open fun onShow() {}

    protected open fun onDismiss() {}

    /** Returns true where the popup handles back itself. */
    protected open fun onBackPressed(): Boolean = false

    /** Where the dimmed part starts, from the top of the window. */
    protected open fun shadowTop(): Int = 0

    /** Places the content after the layer is laid out; the container's gravity does by default. */
    protected open fun layoutContent() {}

    internal fun create() {
        if (created) return
        created = true
        addView(popupContentView, containerLayoutParams())
        addInnerContent()
        popupImplView = if (popupContentView.childCount > 0) popupContentView.getChildAt(0) else popupContentView
        registry.currentState = Lifecycle.State.CREATED
    }

    fun isShow(): Boolean = showing

    open fun show(): BasePopupView {
        if (showing) return this
        val activity = findActivity(context) ?: return this
        if (registry.currentState == Lifecycle.State.DESTROYED) registry = LifecycleRegistry(this)
        create()
        if (registry.currentState < Lifecycle.State.CREATED) registry.currentState = Lifecycle.State.CREATED
        (parent as? ViewGroup)?.removeView(this)
        (activity.window.decorView as ViewGroup).addView(this, LayoutParams(-1, -1))
        ViewCompat.requestApplyInsets(this)
        showing = true
        if (!onCreateCalled) {
            onCreateCalled = true
            onCreate()
        }
        shadowPaint.color = when {
            popupInfo.hasShadowBg -> 0x7F000000
            popupInfo.hasBlurBg -> 0x40FFFFFF
            else -> 0
        }
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(backCallback)
        backCallback.isEnabled = true
        registry.currentState = Lifecycle.State.RESUMED
        if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            popupContentView.alpha = 0f
            popupContentView.scaleX = 0.85f
            popupContentView.scaleY = 0.85f
            popupContentView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start()
        }
        if (popupInfo.autoOpenSoftInput) openSoftInput()
        onShow()
        popupInfo.callback?.onShow(this)
        return this
    }

    open fun dismiss() {
        if (!showing) return
        showing = false
        backCallback.isEnabled = false
        backCallback.remove()
        (parent as? ViewGroup)?.removeView(this)
        registry.currentState =
            if (popupInfo.isDestroyOnDismiss) Lifecycle.State.DESTROYED else Lifecycle.State.CREATED
        onDismiss()
        popupInfo.callback?.onDismiss(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutContent()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The status bar stays clear unless the popup hides it or asks for its shadow too.
        val top = if (popupInfo.hasStatusBar && !popupInfo.hasStatusBarShadow) maxOf(shadowTop(), statusBarInset) else shadowTop()
        if (shadowPaint.color != 0) canvas.drawRect(0f, top.toFloat(), width.toFloat(), height.toFloat(), shadowPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val content = Rect()
        popupContentView.getHitRect(content)
        if (content.contains(event.x.toInt(), event.y.toInt())) return true
        if (event.action == MotionEvent.ACTION_DOWN && popupInfo.dismissOnTouchOutside) dismiss()
        return !popupInfo.isClickThrough
    }

    /** The anchor's bounds in this layer's coordinates, or null without an anchor. */
    protected fun anchorRect(): Rect? {
        val anchor = popupInfo.atView ?: return null
        val a = IntArray(2)
        val me = IntArray(2)
        anchor.getLocationInWindow(a)
        getLocationInWindow(me)
        val x = a[0] - me[0]
        val y = a[1] - me[1]
        return Rect(x, y, x + anchor.width, y + anchor.height)
    }

    private fun openSoftInput() {
        val edit = firstEditText(popupContentView) ?: return
        edit.requestFocus()
        edit.post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun firstEditText(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) firstEditText(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    /** A container that keeps to the popup's width and largest height. */
    private inner class SizedFrame(context: Context) : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = getPopupWidth()
            val maxHeight = getMaxHeight()
            val widthSpec = if (width > 0) MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) else widthMeasureSpec
            val heightSpec = if (maxHeight > 0) {
                MeasureSpec.makeMeasureSpec(minOf(maxHeight, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.AT_MOST)
            } else heightMeasureSpec
            super.onMeasure(widthSpec, heightSpec)
        }
    }
}
