package com.android.steadywork.app.widget.loadCallBack

import com.android.steadywork.R
import com.kingja.loadsir.callback.Callback

/** LoadSir's error state of a page. */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_error
}
