package com.android.steadywork.viewmodel.request

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.mockwebserver.MockResponse
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The API server's success envelope around a JSON value. */
internal fun ok(data: String) = MockResponse().setBody("""{"code":1,"message":"","timeStamp":0,"data":$data}""")

/** Runs the main looper, where the view models' requests resume, until done or 10 s pass. */
internal fun runUntil(done: () -> Boolean) {
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!done() && System.nanoTime() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The first state after loading that a request posts. */
internal fun <T> await(data: MutableLiveData<ResultState<T>>): ResultState<T> {
    var state: ResultState<T>? = null
    data.observeForever { if (it !is ResultState.Loading) state = it }
    runUntil { state != null }
    return state!!
}
