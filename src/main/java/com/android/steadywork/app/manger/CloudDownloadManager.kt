/*
 * Keeps an in-memory list of cloud download records that mirrors the database, and drives file
 * downloads through the IM SDK's message center. Call initData first to load the list from the
 * database; after that, insert is the single point that updates both the list and the database.
 * The download callbacks write the status through insert: 2 on each progress report and 3 on
 * completion, while pause sets 1. Removal and cleanup methods delete the files on disk, the list
 * entries and the database rows, and stop any active download task.
 */
package com.android.steadywork.app.manger

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.db.CloudDownloadDbController
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.cloud.CloudDownloadBean
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.common.IMCallback
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.message.DownloadParam
import com.im.imsdk.message.DownloadProgressInfo
import com.im.imsdk.message.MessageBaseElement
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.utils.FileUtil
import com.im.imsdk.utils.MD5Utils
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMValueCallback
import com.android.steadywork.app.receiver.ReliableNetworkMonitor
import java.io.File

object CloudDownloadManager {
    /**
     * Shared mutable state. getList hands out this same instance, so callers see later changes,
     * and initData replaces the reference.
     */
    private var list = mutableListOf<CloudDownloadBean>()

    fun getList(): MutableList<CloudDownloadBean> {
        return list
    }

    fun initData() {
        list.clear()
        // The database becomes the source of truth here, and any unsaved list entries are dropped.
        list = CloudDownloadDbController.get().getAll().toMutableList()
    }

    /**
     * 更新或插入下载记录
     */
    fun insert(bean: CloudDownloadBean) {
        // 查询记录是否已存在
        var itemPosition = -1
        // Matching is by id. The itemPosition < 0 check keeps the first matching index, because
        // return@forEachIndexed only ends the lambda for the current element and does not stop the
        // loop.
        list.forEachIndexed { index, it ->
            if (itemPosition < 0 && it.id == bean.id) {
                itemPosition = index
                return@forEachIndexed
            }
        }
        // A timestamp of 0 means it has not been set yet. It is filled with server time once, and
        // later updates of the same bean keep that value.
        if (bean.timeStamp == 0L) {
            bean.timeStamp = BaseManager.getInstance().serverTime
        }

        // 数据存在更新指定位置数据，不存在就新增数据
        if (itemPosition >= 0) {
            list[itemPosition] = bean
        } else {
            list.add(bean)
        }
        // 更新数据库
        CloudDownloadDbController.get().insertOrReplace(bean)
    }

    /**
     * 暂停
     */
    fun pause(mCloudDownloadBean: CloudDownloadBean) {
        HttpClientUtils.stopFileDownloadTask(mCloudDownloadBean.filePath)
        mCloudDownloadBean.status = 1
        insert(mCloudDownloadBean)
    }


    /**
     * 开始下载
     */
    fun download(
        mCloudDownloadBean: CloudDownloadBean,
        onComplete: ((CloudDownloadBean) -> Unit)? = null,
        onError: ((Int, String) -> Unit)? = null
    ) {
        // This check is by filePath, not by id. If a record with the same path is already listed,
        // it is not inserted again and no change event fires.
        if (list.filter { it.filePath == mCloudDownloadBean.filePath }.isEmpty()) {
            insert(mCloudDownloadBean)
            eventViewModel.cloudDownloadChangedEvent.value = true
        }

        // The record is already stored at this point, so a new download shows up in the list even
        // when the network is down and nothing starts.
        if (!ReliableNetworkMonitor.isNetworkAvailable(App.instance)) {
            ToastUtil.showToast(App.instance.resources.getString(R.string.net_error))
            return
        }
        val downloadParam = DownloadParam()
        downloadParam.setPassword(mCloudDownloadBean.password)
        downloadParam.setDownloadUrl(mCloudDownloadBean.fileUrl)
        // The uuid is the MD5 of the URL, so the same URL always gets the same uuid.
        downloadParam.uuid = MD5Utils.getMD5String(mCloudDownloadBean.fileUrl)
        downloadParam.uuidType = MessageBaseElement.UUID_TYPE_VIDEO
        downloadParam.fileSavePath = mCloudDownloadBean.filePath
        MessageCenter.getInstance().downloadMessageElement(downloadParam, object :
            IMCallback<DownloadProgressInfo>(
                object : V2TIMValueCallback<DownloadProgressInfo> {
                    // Each progress report is saved through insert, which writes to the database
                    // on every update.
                    override fun onSuccess(downloadProgressInfo: DownloadProgressInfo) {
                        mCloudDownloadBean.status = 2
                        mCloudDownloadBean.downloadSize = downloadProgressInfo.currentSize
                        insert(mCloudDownloadBean)
                    }

                    override fun onError(code: Int, desc: String) {
                    }
                }
            ) {
            override fun fail(errorCode: Int, errorMessage: String) {
                super.fail(errorCode, errorMessage)

            }

            override fun success(data: DownloadProgressInfo) {
                super.success(data)

            }
        }, object : IMCallback<Any?>(object : V2TIMCallback {
            override fun onSuccess() {
                mCloudDownloadBean.status = 3
                // Completion sets downloadSize to the full file size, whatever the last progress
                // value was.
                mCloudDownloadBean.downloadSize = mCloudDownloadBean.getFileSize()
                insert(mCloudDownloadBean)
                eventViewModel.cloudDownloadChangedEvent.value = true
                if (onComplete != null) {
                    onComplete(mCloudDownloadBean)
                }
            }

            override fun onError(code: Int, desc: String) {
                // A code of -1 is not passed to the resource-expiry check. Every other code is.
                if (code != -1) {
                    HttpClientUtils.isResourceExpired(code, true)
                }
                // The partial file is the target path with "_download" appended. It is deleted
                // only on a 403 error.
                val temp: File? = FileUtil.getPathToFile(mCloudDownloadBean.filePath + "_download")
                if (temp != null && code == 403) {
                    temp.delete()
                }
                if (onError != null) {
                    onError(code, desc)
                }
            }
        }) {})
    }

    /**
     * The list entry is removed by object equality, while the database row is removed by filePath.
     */
    fun remove(bean: CloudDownloadBean) {
        list.remove(bean)
        // 清除文件
        val file = File(bean.filePath)
        if (file.exists()) {
            file.delete()
        }
        CloudDownloadDbController.get().remove(bean.filePath)
    }

    /**
     * 根据文件路径清除下载完成的文件
     */
    fun deleteByFilePath(filePathList: List<String>) {
        // 清除文件
        filePathList.forEach {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
            val file_download = File("${it}_download")
            if (file_download.exists()) {
                file_download.delete()
            }
        }
        // The files are deleted first, then the list entries and the finished database rows.
        // Running tasks for each path are stopped last.
        list.removeIf { filePathList.contains(it.filePath) }
        CloudDownloadDbController.get().deleteFinishedByFilePath(filePathList)
        filePathList.forEach {
            HttpClientUtils.stopFileDownloadTask(it)
        }
    }

    /**
     * Only list entries with status 3 are removed here. The files are deleted for every record
     * that getAll returns.
     */
    fun cleanFinished() {
        // 删除list
        list.removeIf { it.status == 3 }
        // 删除文件
        CloudDownloadDbController.get().getAll().forEach {
            val file = File(it.filePath)
            if (file.exists()) {
                file.delete()
            }
        }
        // 删除数据库
        CloudDownloadDbController.get().cleanFinished()
    }
}
