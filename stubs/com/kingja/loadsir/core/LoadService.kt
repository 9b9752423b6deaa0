// Stand-in for LoadSir's com.kingja.loadsir.core.LoadService: puts a frame in the registered
// view's place in its parent (or as a refresh layout's content) and shows either that view (SuccessCallback) or one state's view.
package com.kingja.loadsir.core

import android.view.View
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout

class LoadService<T> internal constructor(
    private val target: View,
    private val loadSir: LoadSir,
    private val onReloadListener: Callback.OnReloadListener?
) {
    private val layout = FrameLayout(target.context)
    private val states = HashMap<Class<out Callback>, Pair<Callback, View>>()

    init {
        val parent = target.parent as? android.view.ViewGroup
        val params = target.layoutParams
        val index = parent?.indexOfChild(target) ?: -1
        parent?.removeViewAt(index)
        layout.addView(target, FrameLayout.LayoutParams(-1, -1))
        // MailCore2 is not involved here; LoadSir itself has no branch for a refresh layout and
        // puts its frame back with the parent's addView at the target's index, so handing the
        // frame to setRefreshContent happens only in this stub.
        if (parent is RefreshLayout) {
            // A refresh layout measures and scrolls the content view it holds: the frame becomes that content.
            layout.layoutParams = params
            parent.setRefreshContent(layout)
        } else if (parent != null) {
            if (params != null) parent.addView(layout, index, params) else parent.addView(layout, index)
        }
        showCallback(loadSir.defaultCallback)
    }

    fun showSuccess() = showCallback(SuccessCallback::class.java)

    fun showCallback(callback: Class<out Callback>) {
        val shown = if (callback == SuccessCallback::class.java) null else state(callback).second
        target.visibility = if (shown == null) View.VISIBLE else View.INVISIBLE
        states.values.forEach { (_, view) -> view.visibility = if (view === shown) View.VISIBLE else View.GONE }
    }

    fun setCallBack(callback: Class<out Callback>, transport: Transport): LoadService<T> {
        if (callback == SuccessCallback::class.java) {
            transport.order(target.context, target)
        } else {
            transport.order(target.context, state(callback).second)
        }
        return this
    }

    private fun state(callback: Class<out Callback>): Pair<Callback, View> = states.getOrPut(callback) {
        require(callback in loadSir.callbacks) { "${callback.name} is not added to LoadSir" }
        val instance = callback.getDeclaredConstructor().newInstance()
        val view = instance.createView(layout, onReloadListener)
        view.visibility = View.GONE
        layout.addView(view, FrameLayout.LayoutParams(-1, -1))
        instance to view
    }
}
