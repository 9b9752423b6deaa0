/*
 * Saves to-do reminders in bulk to the current user's greenDAO database and checks whether one is
 * already stored. It uses one shared, lazily created instance whose DAO is looked up on each call.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean
import com.android.steadywork.data.model.bean.workspace.TodoRemindBeanDao

class TodoRemindDbController {

    companion object {

        private var instance: TodoRemindDbController? = null

        private fun getInstance():TodoRemindDbController?{
            if(instance == null){
                instance = TodoRemindDbController()
            }
            return instance
        }

        @Synchronized
        fun get():TodoRemindDbController{
            return getInstance()!!
        }
    }

    private fun getTodoRemindBeanDao():TodoRemindBeanDao{
        return BaseDbController.getInstance("app_${getAppViewModel().getMyUserInfo()?.steadyWorkId}")
            ?.daoSession!!.todoRemindBeanDao
    }

    /**
     * Runs in one transaction, and a row whose key matches an existing one replaces it.
     */
    fun insertOrReplace(list:List<TodoRemindBean>){
        getTodoRemindBeanDao().insertOrReplaceInTx(list)
    }

    /**
     * A match needs the same to-do id, IM user id and remind date at once; any non-empty result
     * gives true.
     */
    fun isExist(todoRemindBean:TodoRemindBean):Boolean{
        val data = getTodoRemindBeanDao().queryBuilder()
            .where(TodoRemindBeanDao.Properties.ToDoId.eq(todoRemindBean.toDoId),
                TodoRemindBeanDao.Properties.ImUserId.eq(todoRemindBean.imUserId),
                TodoRemindBeanDao.Properties.RemindDate.eq(todoRemindBean.remindDate)).list()
        return data.size>0
    }
}
