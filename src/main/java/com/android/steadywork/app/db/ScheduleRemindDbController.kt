/*
 * Stores schedule reminders in the current user's greenDAO database and checks whether a reminder
 * is already saved. One lazily created instance is shared, and the DAO is looked up again on every
 * call, so it follows whichever user is logged in at that moment.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBeanDao

class ScheduleRemindDbController {

    companion object {

        private var instance: ScheduleRemindDbController? = null

        private fun getInstance():ScheduleRemindDbController?{
            if(instance == null){
                instance = ScheduleRemindDbController()
            }
            return instance
        }

        /**
         * The lock on the companion object also covers getInstance, so concurrent first calls
         * still create only one instance.
         */
        @Synchronized
        fun get():ScheduleRemindDbController{
            return getInstance()!!
        }
    }

    /**
     * With no user info, the database name becomes "app_null"; a missing controller or session
     * throws at !!.
     */
    private fun getScheduleRemindBeanDao():ScheduleRemindBeanDao{
        return BaseDbController.getInstance("app_${getAppViewModel().getMyUserInfo()?.steadyWorkId}")
            ?.daoSession!!.scheduleRemindBeanDao
    }

    fun insertOrReplace(list:List<ScheduleRemindBean>){
        getScheduleRemindBeanDao().insertOrReplaceInTx(list)
    }

    /**
     * The conditions are ANDed, so this is true only when a row matches schedule id, start time
     * and remind value together.
     */
    fun isExist(scheduleRemindBean: ScheduleRemindBean):Boolean{
        val data = getScheduleRemindBeanDao().queryBuilder()
            .where(ScheduleRemindBeanDao.Properties.ScheduleId.eq(scheduleRemindBean.scheduleId),
                ScheduleRemindBeanDao.Properties.StartTime.eq(scheduleRemindBean.startTime),
                ScheduleRemindBeanDao.Properties.Remind.eq(scheduleRemindBean.remind)).list()
        return data.size>0
    }
}
