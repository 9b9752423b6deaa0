/*
 * Removes a possibly null observer from several live-data types. The four overloads share one body
 * and differ only in receiver type. A null observer is a no-op.
 */
package com.android.steadywork.app.ext

import androidx.lifecycle.Observer
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

fun <T> ProtectedUnPeekLiveData<T>.removeObserverIfPresent(
    observer: Observer<T>?
) {
    if (observer != null) {
        this.removeObserver(observer)
    }
}

fun <T> UnPeekLiveData<T>.removeObserverIfPresent(
    observer: Observer<T>?
) {
    if (observer != null) {
        this.removeObserver(observer)
    }
}

fun <T> com.kunminx.architecture.ui.callback.UnPeekLiveData<T>.removeObserverIfPresent(
    observer: Observer<T>?
) {
    if (observer != null) {
        this.removeObserver(observer)
    }
}

fun <T> EventLiveData<T>.removeObserverIfPresent(
    observer: Observer<T>?
) {
    if (observer != null) {
        this.removeObserver(observer)
    }
}
