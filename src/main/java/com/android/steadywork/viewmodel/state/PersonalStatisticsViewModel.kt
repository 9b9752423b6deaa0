/*
 * Holds the tab selection and the leave and abnormal totals for personal statistics in shared
 * flows. Each send method launches a coroutine on the main dispatcher in viewModelScope that emits
 * to its flow, so callers never suspend.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.viewModelScope

import com.android.steadywork.data.model.bean.workspace.PersonalStatisticsEvenBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class PersonalStatisticsViewModel : BaseViewModel() {

    /** 默认切换到某选项卡 */
    val selectTypeFlow = MutableSharedFlow<PersonalStatisticsEvenBean>(replay = 1)

    /** 发送请假总数 */
    val leaveTotalFlow = MutableSharedFlow<Int>()

    /** 发送异常总数 */
    val abnormalTotalFlow = MutableSharedFlow<Int>()

    /**
     * 发送异常总数
     */
    fun sendAbnormalNum(count: Int) = viewModelScope.launch(Dispatchers.Main) {
        // These count flows have no replay or buffer, so a value sent while nothing collects is
        // lost, and emit waits for every active collector.
        abnormalTotalFlow.emit(count)
    }

    /**
     * 发送请假总数
     */
    fun sendLeaveNum(count: Int) = viewModelScope.launch(Dispatchers.Main) {
        leaveTotalFlow.emit(count)
    }

    /**
     * 发送类型选择
     */
    fun sendSelectType(bean: PersonalStatisticsEvenBean) = viewModelScope.launch(Dispatchers.Main) {
        selectTypeFlow.emit(bean)
    }
}
