package com.android.steadywork.app.widget.loadCallBack

import com.android.steadywork.R
import com.kingja.loadsir.callback.Callback

/** LoadSir's empty state of a page. */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_empty
}
