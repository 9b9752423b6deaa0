// Stand-in for LoadSir's com.kingja.loadsir.callback.Callback (LoadSir is not served by a
// registry): one page state of a LoadService, shown over the registered view from the layout
// that onCreateView names.
package com.kingja.loadsir.callback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class Callback {
    fun interface OnReloadListener {
        fun onReload(v: View)
    }

    /** The layout of this state. */
    protected abstract fun onCreateView(): Int

    internal open fun createView(parent: ViewGroup, onReload: OnReloadListener?): View {
        val view = LayoutInflater.from(parent.context).inflate(onCreateView(), parent, false)
        view.setOnClickListener { v -> onReload?.onReload(v) }
        return view
    }
}
