/*
 * Keeps system messages in the current user's greenDAO database. It saves them one at a time,
 * deletes all of them, reads all of them, or reads pages of 100 with the newest first. One lazily
 * created instance is shared, and each call fetches the DAO again for whoever is logged in.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.data.model.bean.message.SystemMessageBean
import com.android.steadywork.data.model.bean.message.SystemMessageBeanDao

class SystemMessageDbController {

    companion object {

        private var instance: SystemMessageDbController? = null

        private fun getInstance():SystemMessageDbController?{
            if(instance == null){
                instance = SystemMessageDbController()
            }
            return instance
        }

        @Synchronized
        fun get():SystemMessageDbController{
            return getInstance()!!
        }
    }

    private fun getSystemMessageBeanDao():SystemMessageBeanDao{
        // With no user info, the name becomes "app_null"; a missing controller or session throws
        // at !!.
        return BaseDbController.getInstance("app_${getAppViewModel().getMyUserInfo()?.steadyWorkId}")
            ?.daoSession!!.systemMessageBeanDao
    }

    fun insertOrReplace(bean: SystemMessageBean){
        getSystemMessageBeanDao().insertOrReplace(bean)
    }

    /**
     * Deletes in SQL without detaching, so entities the session has already cached are kept.
     */
    fun removeAll(){
        getSystemMessageBeanDao().queryBuilder()
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    fun getAllData():List<SystemMessageBean>{
        return getSystemMessageBeanDao().queryBuilder()
            .build()
            .list()
    }

    /**
     * Page 0 returns the 100 rows with the highest SystemMessageId; page 2 skips 200 rows and
     * returns rows 201 to 300.
     */
    fun getListByPage(page:Int):List<SystemMessageBean>{
        return getSystemMessageBeanDao().queryBuilder()
            .orderDesc(SystemMessageBeanDao.Properties.SystemMessageId)
            .offset(page*100)
            .limit(100)
            .build()
            .list()
    }
}
