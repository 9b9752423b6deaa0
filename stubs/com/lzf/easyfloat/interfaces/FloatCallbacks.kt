/*
 * Stand-in for EasyFloat's FloatCallbacks (see com.lzf.easyfloat.EasyFloat): the callbacks a
 * floating window reports its creation and the end of a drag to.
 */
package com.lzf.easyfloat.interfaces

import android.view.View

class FloatCallbacks {
    lateinit var builder: Builder

    inner class Builder {
        internal var createdResult: ((Boolean, String?, View?) -> Unit)? = null
        internal var dragEnd: ((View) -> Unit)? = null

        /** Called when the window is created: whether it is shown, a message, its view. */
        fun createResult(action: (Boolean, String?, View?) -> Unit) {
            createdResult = action
        }

        /** Called with the window's view when a drag ends. */
        fun dragEnd(action: (View) -> Unit) {
            dragEnd = action
        }
    }
}
