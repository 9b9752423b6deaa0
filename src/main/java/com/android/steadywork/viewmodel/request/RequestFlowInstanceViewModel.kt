/*
 * Wraps the workflow-instance calls of apiService for the UI. Three methods hand a network block
 * to the request helper, which publishes its ResultState into the matching UnPeekLiveData field
 * that observers watch. toPdf works differently: it is a suspend function the caller awaits. It
 * downloads a PDF into a given directory, names it from the Content-Disposition header, and
 * returns the name and path, or null on any failure. The three LiveData fields are the only state
 * kept between calls.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.VerificationFlowInstanceReq
import com.android.steadywork.data.model.bean.req.GetInstanceStatusReq
import com.android.steadywork.data.model.bean.workspace.InstanceStatusBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.ResponseBody
import app.support.AppLog

class RequestFlowInstanceViewModel : BaseViewModel() {

    /**
     * Each LiveData field is written only by the method that passes it to request: this one by
     * verificationFlowInstance, the next two by getInstanceStatus and
     * getFlowInstanceCountWithWait.
     */
    var verificationFlowInstanceResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var getInstanceStatusResult: UnPeekLiveData<ResultState<List<InstanceStatusBean>>> =
        UnPeekLiveData()

    var getFlowInstanceCountWithWaitResult: UnPeekLiveData<ResultState<Int>> =
        UnPeekLiveData()

    fun getFlowInstanceCountWithWait(tenantId: Int) {
        // tenantId goes into the API call and is also passed to request as its trailing argument,
        // after the false flag and empty string.
        request(
            {
                apiService.getFlowInstanceCountWithWait(tenantId = tenantId)
            },
            getFlowInstanceCountWithWaitResult,
            false,
            "",
            tenantId
        )
    }

    fun getInstanceStatus(instanceId: Set<String>, tenantId: Int) {
        request(
            {
                // The whole set of ids goes into one request body, so the statuses of several
                // instances come back as one list.
                val getInstanceStatusReq = GetInstanceStatusReq(instanceId)
                apiService.getInstanceStatus(getInstanceStatusReq, tenantId = tenantId)
            },
            getInstanceStatusResult,
            false,
            ""
        )
    }


    /**
     * 下载流程实例PDF
     */
    suspend fun toPdf(
        instanceId: String,
        tenantId: Int,
        dirPath: String
    ): Pair<String, String>? {
        // Held outside try so finally can close whatever was opened, even when an exception fires
        // before the use blocks run.
        var inputStream: InputStream? = null
        var out: FileOutputStream? = null
        var body: ResponseBody? = null
        return try {
            val apiResponse = apiService.toPdf(
                instanceId = instanceId,
                tenantId = tenantId
            )
            if (apiResponse.isSuccessful()) {
                // 从响应头中获取文件名
                val headers = apiResponse.headers()
                var fileName = ""
                val contentDisposition = headers["content-disposition"]
                if (contentDisposition != null) {
                    val prefix = "filename\\*="
                    // Matches the encoded form, e.g. filename*=UTF-8''flow%20report.pdf captures
                    // flow%20report.pdf, which the next step decodes to flow report.pdf; the
                    // greedy group takes everything to the end of the header.
                    val prefixPattern = Regex("$prefix(?:UTF-8'')?(.+)")
                    val prefixMatchResult = prefixPattern.find(contentDisposition)
                    val prefixEncodedFilename = prefixMatchResult?.groups?.get(1)?.value
                    if (prefixEncodedFilename != null) {
                        fileName = URLDecoder.decode(prefixEncodedFilename, "UTF-8")
                    }
                    // 如果存在 prefix 前缀，则不处理后缀 filename=
                    if (fileName.isEmpty()) {
                        val postfix = "filename="
                        // Tried only when the encoded form gave nothing; filename="a.pdf" and
                        // filename=a.pdf both capture a.pdf, since the class stops at the first
                        // quote.
                        val postfixPattern = Regex("$postfix\"?([^\"]+)\"?")
                        val postfixMatchResult = postfixPattern.find(contentDisposition)
                        val postfixEncodedFilename = postfixMatchResult?.groups?.get(1)?.value
                        if (postfixEncodedFilename != null) {
                            fileName = postfixEncodedFilename
                        }
                    }
                }
                // 只保留文件名部分，不含目录
                fileName = File(fileName).name
                // 无法从响应头中获取文件名
                if (fileName.isEmpty() || fileName == "." || fileName == "..") fileName = "$instanceId.pdf"
                // By here fileName is never empty: a header name of ../x/report.pdf has been cut
                // to report.pdf, and a missing or unusable name gives instanceId followed by .pdf.
                AppLog.d("JetpackMvvm", "headers： $headers")
                AppLog.d("JetpackMvvm", "保存文件： $fileName")
                //---------------至此文件名获取完毕---------------/

                body = apiResponse.body()
                // fileName has been cut to its last path part and "." or ".." replaced, so the
                // file always lands directly in dirPath.
                val file = File(dirPath, fileName)
                //目标文件存在则删除
                if (file.exists()) file.delete()
                if (body != null) {
                    inputStream = body.byteStream()
                    // Only opening the FileOutputStream is moved to Dispatchers.IO.
                    out = withContext(Dispatchers.IO) {
                        FileOutputStream(file)
                    }
                    inputStream?.use { input ->
                        out?.use { output ->
                            // buffer size 4096 bytes，缓冲区
                            val buffer = ByteArray(4096)
                            // Copies in 4096-byte chunks until read returns -1; e.g. a 10000-byte
                            // body takes reads of 4096, 4096 and 1808 bytes.
                            while (true) {
                                val readBytes = input.read(buffer)
                                if (readBytes == -1) {
                                    break
                                }
                                output.write(buffer, 0, readBytes)
                            }
                            output.flush()
                        }
                    }
                }
                // contentLength is -1 when the server sent no length, so this log can show -1 even
                // after a full copy.
                AppLog.d("JetpackMvvm", "body大小： ${body?.contentLength()}")
                Pair(fileName, file.path)
            } else {
                // A non-successful response yields null, the same as a thrown exception, so the
                // caller cannot tell the two apart.
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Each close is wrapped in its own try, so a failure on one stream still lets the
            // others close; the use blocks above may already have closed them.
            withContext(Dispatchers.IO) {
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    out?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                body?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 实例流程审核
     */
    fun verificationFlowInstance(
        tenantId: Int,
        flowInstanceId: String,
        verificationFinally: String,
        activityNodeId: String,
        signature: String?,
        continueUseSignature: Boolean,
        messageInfo: TUIMessageBean
    ) {
        // Passes true where the other two request calls pass false, and hands messageInfo to
        // request as its trailing argument.
        request(
            {
                // A null signature is sent as an empty string, and continueUseSignature travels in
                // the status field.
                val flowInstanceReq =
                    VerificationFlowInstanceReq(
                        flowInstanceId = flowInstanceId,
                        verificationFinally = verificationFinally,
                        activityNodeId = activityNodeId,
                        signature = signature ?: "",
                        status = continueUseSignature
                    )
                apiService.verificationFlowInstance(flowInstanceReq, tenantId = tenantId)
            },
            verificationFlowInstanceResult,
            true,
            "",
            messageInfo
        )
    }
}
