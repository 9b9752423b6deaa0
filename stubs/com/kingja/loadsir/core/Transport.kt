// Stand-in for LoadSir's com.kingja.loadsir.core.Transport: lets the caller change a state's view.
package com.kingja.loadsir.core

import android.content.Context
import android.view.View

fun interface Transport {
    fun order(context: Context, view: View)
}
