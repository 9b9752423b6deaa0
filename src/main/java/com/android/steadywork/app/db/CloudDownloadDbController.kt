/*
 * Reads and edits the download records in the current user's database through greenDAO. Every
 * method first resolves the DAO via getCloudDownloadBeanDao, which uses the default session of the
 * controller named after the logged-in user's id. None of these methods go through
 * BaseDbController's write thread; they run on the caller's thread. get() returns one shared
 * controller created on first use.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.cloud.CloudDownloadBean
import com.android.steadywork.data.model.bean.cloud.CloudDownloadBeanDao

class CloudDownloadDbController {
    private fun getCloudDownloadBeanDao(): CloudDownloadBeanDao {
        val userInfo = appViewModel.getMyUserInfo()
        // With no user info the template yields "app_null"; the name only takes effect when no
        // BaseDbController is open yet.
        val dbController = BaseDbController.getInstance("app_${userInfo?.steadyWorkId}")
        return dbController?.daoSession!!.cloudDownloadBeanDao
    }

    /** 清除所有下载完成的记录 */
    fun cleanFinished() {
        val cloudDownloadBeanDao = getCloudDownloadBeanDao()
        // Deletes rows whose Status equals 3 in SQL; executeDeleteWithoutDetachingEntities leaves
        // matching entities in the session's identity scope.
        cloudDownloadBeanDao.queryBuilder().where(
            CloudDownloadBeanDao.Properties.Status.eq(3)
        ).buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /** 通过文件路径删除已下载的文件 */
    fun deleteFinishedByFilePath(filePathList: List<String>) {
        val cloudDownloadBeanDao = getCloudDownloadBeanDao()
        // Deletes every row whose FilePath is any entry of filePathList.
        cloudDownloadBeanDao.queryBuilder().where(
            CloudDownloadBeanDao.Properties.FilePath.`in`(filePathList)
        ).buildDelete().executeDeleteWithoutDetachingEntities()
    }

    fun getAll(): List<CloudDownloadBean> {
        val cloudDownloadBeanDao = getCloudDownloadBeanDao()
        return cloudDownloadBeanDao.queryBuilder().list()
    }

    fun insertOrReplace(list: List<CloudDownloadBean>) {
        val cloudDownloadBeanDao = getCloudDownloadBeanDao()
        // Writes the whole list in one transaction, replacing rows that share a key.
        cloudDownloadBeanDao.insertOrReplaceInTx(list)
    }

    fun remove(filePath: String) {
        val cloudDownloadBeanDao = getCloudDownloadBeanDao()
        cloudDownloadBeanDao.queryBuilder().where(
            CloudDownloadBeanDao.Properties.FilePath.eq(filePath)
        ).buildDelete().executeDeleteWithoutDetachingEntities()
    }

    fun insertOrReplace(bean: CloudDownloadBean) {
        val cloudDownloadBeanDao = getCloudDownloadBeanDao()
        cloudDownloadBeanDao.insertOrReplaceInTx(bean)
    }

    companion object {
        private var instance: CloudDownloadDbController? = null

        @Synchronized
        fun get(): CloudDownloadDbController {
            if (instance == null) {
                instance = CloudDownloadDbController()
            }
            return instance!!
        }
    }
}
