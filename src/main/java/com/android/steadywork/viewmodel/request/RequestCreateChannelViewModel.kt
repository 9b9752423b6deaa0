/*
 * Sends a multipart create-channel request for the given tenant: three UTF-8 text parts plus, when
 * the image file exists, one image part, with the outcome posted to createChannelResult.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.CreateChannelResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Creates a subscription channel: its type, name and description, with the picked image as its
 * avatar.
 */
class RequestCreateChannelViewModel : BaseViewModel() {

    var createChannelResult = UnPeekLiveData<ResultState<CreateChannelResp?>>()

    fun createChannel(type: Int, name: String, description: String, imagePath: String?, tenantId: Int) {
        // All three text parts share this media type, so a non-ASCII name or description is
        // declared as UTF-8.
        val text = "text/plain;charset=UTF-8".toMediaTypeOrNull()
        val parts = HashMap<String, RequestBody>()
        parts["type"] = type.toString().toRequestBody(text)
        parts["name"] = name.toRequestBody(text)
        parts["description"] = description.toRequestBody(text)
        // Null for a null or empty path or a missing file. For example, "" gives null, so the
        // channel is sent with its text parts only.
        val image = imagePath?.takeIf { it.isNotEmpty() }?.let { File(it) }?.takeIf { it.exists() }
        val file = image?.let {
            MultipartBody.Part.createFormData("file", it.name, it.asRequestBody("image/*".toMediaTypeOrNull()))
        }
        request({ apiService.createChannel(file, parts, tenantId) }, createChannelResult, true)
    }
}
