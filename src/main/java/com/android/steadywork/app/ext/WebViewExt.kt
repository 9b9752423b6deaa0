/*
 * Reports whether a WebView's history holds exactly one page.
 */
package com.android.steadywork.app.ext

import android.webkit.WebView

fun WebView.isFirstRootPage(): Boolean{
    val backForwardList = copyBackForwardList()
    return backForwardList.currentIndex == 0 && backForwardList.size == 1
}
