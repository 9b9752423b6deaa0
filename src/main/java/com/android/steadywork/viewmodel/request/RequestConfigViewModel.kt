/*
 * Fetches a business config from one host or by racing several hosts at once, fetches an H5 config
 * whose host follows the cached country code, and downloads and unzips a list of resource packages
 * one by one. Every result reaches observers through the UnPeekLiveData fields. The race runs in
 * one coroutine whose Job is kept in configRaceJob, so starting a new round cancels the one still
 * pending. updateResource is meant to start at index 0 and calls itself from the unzip callback,
 * so each package is downloaded, has older folders removed, is unzipped and has its hash cached
 * before the next one starts.
 */
package com.android.steadywork.viewmodel.request

import androidx.lifecycle.viewModelScope
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.manger.ConfigLineManager
import com.android.steadywork.app.network.apiService
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.CountryUtil
import com.android.steadywork.data.model.bean.ApiResponse
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.data.model.bean.WebConfigResponse
import com.android.steadywork.data.model.enums.ResDownloadStatusType
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import app.support.AppLog
import app.support.MainThreadRunner
import download.DownloadManager2
import download.DownloadTask2
import unzip.FileUnzipper
import unzip.UnzipListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import me.hgj.jetpackmvvm.state.paresException
import me.hgj.jetpackmvvm.state.paresResult

/**
 * 配置 ViewModel
 * 负责拉取业务配置和 H5 资源配置，并下载、解压对应资源文件。
 */
class RequestConfigViewModel : BaseViewModel() {

    /**
     * 多接入点竞速任务句柄：保存后便于新一轮拉取时取消上一轮悬挂请求
     */
    private var configRaceJob: Job? = null

    /**
     * H5 资源下载进度（百分比）
     */
    var resDownloadProgress = UnPeekLiveData<Int>()

    /**
     * 业务配置请求结果
     */
    var getConfigResult = UnPeekLiveData<ResultState<ConfigResponse>>()


    /**
     * H5 配置请求结果
     */ var getWebConfigResult = UnPeekLiveData<ResultState<WebConfigResponse>>()


    /**
     * H5 资源下载状态
     */
    val resDownloadStatus = UnPeekLiveData<Int>()

    /**
     * Removes older unpacked copies of a package before its new archive is unzipped. Part 1 of the
     * underscore-split file name picks a folder under UNZIP_PATH, and the first character of part
     * 2 is the prefix to match. The name needs at least three parts and a non-empty third part, or
     * indexing throws. An empty name does nothing.
     */
    private fun deleteFiles(deletePath: String) {
        if (!"".equals(deletePath, ignoreCase = true)) {
            val splitDeletePath = deletePath.split("_").toTypedArray()
            // For "x_web_v2.zip", the folder is UNZIP_PATH/web and every entry whose name starts
            // with "v" is deleted.
            val deleteName: String = splitDeletePath[2].substring(0, 1)
            val fileName: String = AppConfig.UNZIP_PATH + "/" + splitDeletePath[1]
            val file = File(fileName)
            if (file.exists()) {
                //获取相同前缀的文件夹
                val fileTemps = file.listFiles()
                fileTemps?.forEach {
                    val tempName: String = it.name
                    // An index of 0 means the name starts with the prefix, so a prefix found later
                    // in the name does not match.
                    if (tempName.indexOf(deleteName) == 0) {
                        it.deleteRecursively()
                    }
                }
            }
        }
    }

    /**
     * 以指定的 [customHost]（一个具体的配置接入点）请求一次业务配置。
     * 接入点为 CN 配置地址时国家码固定为 CN，否则使用默认国家码。
     */
    private suspend fun fetchConfig(customHost: String): ApiResponse<ConfigResponse> {
        // The copy lets the per-host keys be added without changing the map that getConfigHeader
        // returned.
        val header = UrlConfig.getConfigHeader().toMutableMap()
        header["customHost"] = customHost
        // The match ignores case, so a host that differs from CONFIG_URL_CN only in letter case
        // still sends CountryCode CN.
        if (customHost.equals(AppConfig.CONFIG_URL_CN, ignoreCase = true)) {
            header["CountryCode"] = "CN"
        } else {
            header["CountryCode"] = AppConfig.defaultCountryCode
        }

        return apiService.getConfig(header, "1.0.7", 1)
    }

    /**
     * 多接入点【竞速】拉取：所有 [hosts] 同时发起请求，**第一个返回成功 response
     * 的接入点获胜**，立即用它的结果并把该 host 记为当前生效（失败 / 网络错误
     * 自动忽略，不阻塞）。仅在所有接入点都失败时才走错误回调。
     */
    private fun raceConfig(hosts: List<String>, isShowDialog: Boolean) {
        // 取消上一轮还悬挂的竞速任务，避免新旧请求重叠 / 旧回调残留
        configRaceJob?.cancel()

        // 作用域挂 viewModelScope，VM 销毁时自动取消
        configRaceJob = viewModelScope.launch {
            // Only the first complete() call sets the value. Later calls from slower hosts, or the
            // all-failed null, return false and are ignored.
            val winner = CompletableDeferred<Pair<String, ApiResponse<ConfigResponse>>?>()
            coroutineScope {
                // 尚未返回成功结果的接入点计数，全部失败时以 null 收敛
                val remaining = AtomicInteger(hosts.size)
                for (host in hosts) {
                    launch {
                        // Any Throwable is turned into null, including the cancellation raised
                        // when the losing requests are cancelled below. That late null only
                        // reaches an already completed deferred.
                        val response = try {
                            fetchConfig(host)
                        } catch (e: Throwable) {
                            null   // 请求失败视为无结果
                        }
                        if (response != null && response.isSuccess() && response.data != null) {
                            winner.complete(host to response)
                        } else if (remaining.decrementAndGet() == 0) {
                            winner.complete(null)
                        }
                    }
                }

                // 等第一个 winner 或全失败 null
                val result = winner.await()

                // 已有结果，取消其余仍在进行的请求
                coroutineContext.cancelChildren()

                // 作用域已被取消时不再下发结果
                if (!isActive) {
                    return@coroutineScope
                }

                if (result == null) {
                    paresException(
                        getConfigResult,
                        IllegalStateException("all config hosts failed")
                    )
                } else {
                    val (winHost, apiResponse) = result
                    // Only the race path records the winning host. The single-host getConfig does
                    // not call applyHostMeta.
                    ConfigLineManager.applyHostMeta(winHost)   // 记录当前生效接入点
                    paresResult(getConfigResult, apiResponse, isShowDialog, winHost)
                }
            }
        }
    }

    /**
     * 拉取业务配置。
     *
     * @param customHost 单个配置接入点，结果会连同该接入点一起下发。
     */
    fun getConfig(
        customHost: String,
        showLoading: Boolean = false
    ) {
        // This runs through the library's request helper, which posts success or failure to
        // getConfigResult and passes customHost on with the result.
        request(
            { fetchConfig(customHost) },
            getConfigResult,
            showLoading,
            "",
            customHost
        )
    }

    /**
     * 拉取 H5 配置
     */
    fun getWebConfig(showLoading: Boolean = false) {
        request(
            {
                val header = UrlConfig.getConfigHeader().toMutableMap()
                // Only a cached code equal to "CN" selects the CN host. Any other value falls back
                // to the default country code and CONFIG_URL.
                if (CacheUtil.getConfigCountryCode() == "CN") {
                    header["CountryCode"] = "CN"
                    header["customHost"] = AppConfig.CONFIG_URL_CN
                } else {
                    header["CountryCode"] = AppConfig.defaultCountryCode
                    header["customHost"] = AppConfig.CONFIG_URL
                }
                apiService.getWebConfig(
                    header,
                    "1.0.7",
                )
            },
            getWebConfigResult,
            showLoading
        )
    }

    /**
     * 下载并解压单个 H5 资源包。
     * 成功后更新本地 hash 并继续下一个，处理完全部资源后会切换下载状态并初始化国家数据。
     */
    fun updateResource(
        resModels: List<ConfigResponse.ResourcesBean>,
        index: Int
    ) {
        // The downloading status is posted once, for the first package, not again for each
        // recursive call.
        if (index == 0) {
            resDownloadStatus.value = ResDownloadStatusType.RES_DOWNLOADING.type
        }
        val resModel: ConfigResponse.ResourcesBean = resModels[index]
        // The flag is cleared each time a package starts.
        appViewModel.checkUpdate.value = false
        DownloadManager2.getInstance().downloadWithListener(
            resModel.resourceUrl,
            object : DownloadManager2.Listener {
                override fun onUpdate(downloadInfo: DownloadTask2?) {

                }

                override fun onNext(downloadInfo: DownloadTask2?) {

                }

                // Old folders are deleted before unzipping, so the new files are not mixed with a
                // previous version's files.
                override fun onComplete(downloadInfo: DownloadTask2) {
                    AppLog.d2("DownloadManager", "onComplete  $downloadInfo")
                    deleteFiles(downloadInfo.fileName)

                    FileUnzipper.unzip(
                        downloadInfo.filePath,
                        AppConfig.UNZIP_PATH,
                        object : UnzipListener {
                            override fun onStart() {

                            }

                            override fun onFinish(success: Boolean) {
                                if (success) {
                                    // The hash is stored only after a successful unzip, so a
                                    // failed package keeps its old hash.
                                    CacheUtil.setResHash(resModel.resourceName, resModel.resourceHash)

                                    // With 4 packages and index 1, completedCount is 2 and
                                    // progress is 2/4*100 = 50. coerceAtMost keeps the value at or
                                    // below 100.
                                    val completedCount = index + 1
                                    resDownloadProgress.value =
                                        ((completedCount.toFloat() / resModels.size.toFloat())
                                            * 100).coerceAtMost(100f).toInt()

                                    // Country data is loaded from country.json under UNZIP_PATH
                                    // only after every package has been unpacked.
                                    if (resModels.size == completedCount) {
                                        resDownloadStatus.value =
                                            ResDownloadStatusType.RES_DOWNLOAD_FINISH.type
                                        CountryUtil.init(
                                            "country.json",
                                            AppConfig.UNZIP_PATH
                                        )
                                    } else {
                                        // The next package starts only from this callback, so
                                        // downloads run one after another and never in parallel.
                                        updateResource(resModels, completedCount)
                                    }
                                } else {
                                    // An unzip failure ends the chain, so later packages are not
                                    // downloaded and the finish status is never posted.
                                    resDownloadStatus.value =
                                        ResDownloadStatusType.RES_UNZIP_ERROR.type
                                }
                            }

                            override fun onProgress(progress: Int) {

                            }

                        }
                    )
                }

                // A download error also stops the chain at the current package.
                override fun onError(downloadInfo: DownloadTask2?) {
                    AppLog.e2("DownloadManager", "onError  $downloadInfo")
                    // The status update is posted to the main thread.
                    MainThreadRunner.runOnMainThread {
                        resDownloadStatus.value = ResDownloadStatusType.RES_DOWNLOAD_ERROR.type
                    }
                }

                override fun onProgress(progress: Float) {

                }
            }
        )
    }

    /**
     * 多接入点【竞速】拉取：[hosts] 去空 / 去重后，单个直接按单接入点拉取；多个则所有
     * 接入点同时发请求，第一个成功的 host 立即生效、结果立即下发、其余自动忽略。
     * 只有全部失败才触发错误回调。
     */
    fun getConfig(hosts: List<String>, showLoading: Boolean = false) {
        // For ["a", "", "a", "b"], empty entries are dropped and duplicates removed, giving ["a",
        // "b"], which goes to the race.
        val candidates = hosts.filter { it.isNotEmpty() }.distinct()
        when {
            // With no usable host, nothing is requested and getConfigResult receives no value.
            candidates.isEmpty() -> return
            // A single host skips the race coroutine and is not recorded through
            // ConfigLineManager.
            candidates.size == 1 -> getConfig(candidates[0], showLoading)
            else -> raceConfig(candidates, showLoading)
        }
    }

}
