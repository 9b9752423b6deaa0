// Stand-in for LoadSir's com.kingja.loadsir.core.LoadSir (not served by a registry): holds the
// page states that the app registers once and wraps a view in a LoadService that switches them.
package com.kingja.loadsir.core

import android.view.View
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

class LoadSir private constructor(
    internal val callbacks: List<Class<out Callback>>,
    internal val defaultCallback: Class<out Callback>
) {
    fun register(target: View, onReloadListener: Callback.OnReloadListener? = null): LoadService<Any> =
        LoadService(target, this, onReloadListener)

    class Builder internal constructor() {
        private val callbacks = mutableListOf<Class<out Callback>>()
        private var defaultCallback: Class<out Callback> = SuccessCallback::class.java

        fun addCallback(callback: Callback): Builder {
            callbacks.add(callback.javaClass)
            return this
        }

        fun setDefaultCallback(callback: Class<out Callback>): Builder {
            defaultCallback = callback
            return this
        }

        fun build(): LoadSir = LoadSir(callbacks.toList(), defaultCallback)

        fun commit() {
            default = build()
        }
    }

    companion object {
        private var default = LoadSir(emptyList(), SuccessCallback::class.java)

        @JvmStatic
        fun getDefault(): LoadSir = default

        @JvmStatic
        fun beginBuilder(): Builder = Builder()
    }
}
