// Stand-in for LoadSir's com.kingja.loadsir.callback.Callback (LoadSir is not served by a
// registry): one page state of a LoadService, shown over the registered view from the layout
// that onCreateView names.
package com.kingja.loadsir.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class Callback {
    fun interface OnReloadListener {
        fun onReload(v: View)
    }

    /** The layout of this state. */
    protected abstract fun onCreateView(): Int

    /** Returns true where the state handles a click on its view itself, so no reload follows. */
    open fun onReloadEvent(context: Context, view: View): Boolean = false

    internal open fun createView(parent: ViewGroup, onReload: OnReloadListener?): View {
        val view = LayoutInflater.from(parent.context).inflate(onCreateView(), parent, false)
        view.setOnClickListener { v ->
            if (!onReloadEvent(v.context, v)) onReload?.onReload(v)
        }
        return view
    }
}
