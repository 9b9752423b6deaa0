/*
 * Sends notice and system-message calls through the library's request helper, and each result
 * lands as a ResultState in one UnPeekLiveData field that the UI observes. Each method wraps one
 * apiService call in a lambda, chooses whether a loading dialog shows, and names the holder that
 * gets the answer. Only the sent-list call keeps its Job, so a newer page or search can cancel the
 * older one. A nested RequestBody copies the bytes behind a content Uri into an OkHttp sink.
 */
package com.android.steadywork.viewmodel.request

import android.content.Context
import android.net.Uri
import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.CreateNoticeReq
import com.android.steadywork.data.model.bean.req.ReadSystemMessageReq
import com.android.steadywork.data.model.bean.req.UpdateNoticeReq
import com.android.steadywork.data.model.bean.resp.NoticeDetailResp
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.enums.AnnouncementDetailType
import com.android.steadywork.ui.fragment.announcement.bean.AnnouncementListBean
import com.im.imsdk.gson.GsonUtil
import kotlinx.coroutines.Job
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class RequestNoticeViewModel : BaseViewModel() {

    /** The list request on its way; a newer one cancels it, as its answer would join the newer list. */
    private var sentListJob: Job? = null

    /**
     * The defaults ask for the first page of 20 items with no search key. No dialog is shown, so
     * paging and searching stay quiet.
     */
    fun getMySentList(
        pageIndex: Int = 0,
        pageSize: Int = 20,
        searchKey: String = "",
        tenantId: Int = 0,
        tabIndex: Int = 0
    ) {
        // Cancelling before reassigning means sentListJob always holds the newest call. Calling
        // this twice leaves one live request.
        sentListJob?.cancel()
        sentListJob = request(
            { apiService.getMySentList(tenantId, pageIndex, pageSize, searchKey, tabIndex, tenantId) },
            getMySendMessageResult,
            isShowDialog = false,
            loadingMessage = ""
        )
    }

    /**
     * The source defaults to the WorkTab value of AnnouncementDetailType. The dialog is shown
     * because the detail screen waits on this answer.
     */
    fun getNoticeDetail(
        id: Long,
        tenantId: Int,
        source: Int = AnnouncementDetailType.WorkTab.type
    ) {
        request(
            { apiService.getNoticeDetail(id, tenantId, source) },
            getNoticeDetailResult,
            isShowDialog = true,
            loadingMessage = ""
        )
    }

    /**
     * The status defaults to the SendSuccessfully value. The files list is passed as the
     * attachment as is, so null sends no attachment list.
     */
    fun createNotice(
        context: Context,
        tenantId: Int,
        title: String,
        author: String,
        content: String,
        status: Int = CreateNoticeReq.Status.SendSuccessfully.value,
        targets: List<CreateNoticeReq.Detail>,
        files: MutableList<UploadFileResp>? = null,
        abstract: String = "",
        languageContents: MutableList<CreateNoticeReq.LanguageContent> = mutableListOf()
    ) {
        // The targets are turned into one JSON string and sent in the detail field, not as a list.
        val targetsJson = GsonUtil.toJsonString(targets)
        val req = CreateNoticeReq(
            title = title,
            content = content,
            attachment = files,
            author = author,
            detail = targetsJson,
            status = status,
            `abstract` = abstract,
            languageContents = languageContents,
        )

        request({ apiService.createNotice(req, tenantId) }, createNoticeResult, isShowDialog = false, loadingMessage = "")
    }

    fun readSystemMessage(id: Long) {
        request({
            apiService.readSystemMessage(ReadSystemMessageReq(id))
        }, readSystemMessageResult, isShowDialog = false, loadingMessage = "")
    }

    fun deleteSystemMessage(id: Long, tenantId: Int) {
        request({
            apiService.deleteSystemMessage(id, tenantId)
        }, deleteSystemMessageResult, isShowDialog = true, loadingMessage = "")
    }

    fun updateSystemMessageContent(id: Long, tenantId: Int) {
        request({
            apiService.updateSystemMessageContent(id, tenantId)
        }, updateSystemMessageContentResult, isShowDialog = true, loadingMessage = "")
    }

    fun withdrawalSystemMessage(id: Long, tenantId: Int) {
        request({
            apiService.withdrawalSystemMessage(id, tenantId)
        }, withdrawalSystemMessageResult, isShowDialog = true, loadingMessage = "")
    }

    fun revokeNotice(id: String, tenantId: Int) {
        request({
            apiService.revokeNotice(id, tenantId)
        }, revokeNoticeResult, isShowDialog = true, loadingMessage = "")
    }

    fun updateNotice(req: UpdateNoticeReq, tenantId: Int) {
        request({
            apiService.updateNotice(req, tenantId)
        }, updateNoticeResult, isShowDialog = true, loadingMessage = "")
    }

    /**
     * Each request method posts into exactly one of these holders, so an observer sees the
     * loading, success and error states of that one call.
     */
    var getMySendMessageResult = UnPeekLiveData<ResultState<AnnouncementListBean>>()
    var getNoticeDetailResult = UnPeekLiveData<ResultState<NoticeDetailResp>>()
    var createNoticeResult = UnPeekLiveData<ResultState<Any>>()
    var revokeNoticeResult = UnPeekLiveData<ResultState<Any>>()
    var readSystemMessageResult = UnPeekLiveData<ResultState<Any>>()
    var deleteSystemMessageResult = UnPeekLiveData<ResultState<String>>()
    var updateSystemMessageContentResult = UnPeekLiveData<ResultState<String>>()
    var withdrawalSystemMessageResult = UnPeekLiveData<ResultState<String>>()
    var updateNoticeResult = UnPeekLiveData<ResultState<String>>()

    /**
     * There is no contentLength override, so OkHttp gets the default of -1 and treats the length
     * as unknown.
     */
    class InputStreamRequestBody(
        private val context: Context,
        private val uri: Uri,
        private val contentType: MediaType?
    ) : RequestBody() {

        override fun contentType(): MediaType? = contentType

        override fun writeTo(sink: BufferedSink) {
            // If the resolver returns null, the use block is skipped and the body is written empty
            // without error.
            val inputStream = context.contentResolver.openInputStream(uri)
            // The use call closes the stream even when a sink write throws.
            inputStream?.use { input ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE) // 8KB buffer
                var bytesRead: Int
                // The read call returns -1 only at the end of the stream. Only bytesRead bytes are
                // written, since the last chunk may be partial: a 20000-byte file goes out as
                // 8192, 8192 and then 3616 bytes.
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    sink.write(buffer, 0, bytesRead)
                }
            }
        }

        companion object {
            private const val DEFAULT_BUFFER_SIZE = 8192
        }
    }
}
