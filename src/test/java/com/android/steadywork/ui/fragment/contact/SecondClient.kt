package com.android.steadywork.ui.fragment.contact

import hosts.Hosts
import hosts.core.State
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Another seed user's device: a call to the stand-in REST API with that user's own session. */
fun secondClient(steadyWorkId: String, path: String, json: String): String {
    val token = State.signIn(steadyWorkId, "second-device").token
    val request = Request.Builder().url(Hosts.account.url + path).header("Authorization", "Bearer $token")
        .post(json.toRequestBody("application/json".toMediaType())).build()
    return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
}
