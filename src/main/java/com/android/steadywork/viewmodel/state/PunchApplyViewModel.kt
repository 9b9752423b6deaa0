/*
 * Mirrors the personal statistics holder but is typed for team statistics beans. Each send method
 * starts a main-dispatcher coroutine in viewModelScope that emits its value to the matching shared
 * flow.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.viewModelScope

import com.android.steadywork.data.model.bean.workspace.TeamStatisticsEvenBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class PunchApplyViewModel : BaseViewModel() {

    /** 默认切换到某选项卡 */
    val selectTypeFlow = MutableSharedFlow<TeamStatisticsEvenBean>()

    /** 发送请假总数 */
    val leaveTotalFlow = MutableSharedFlow<Int>()

    /** 发送异常总数 */
    val abnormalTotalFlow = MutableSharedFlow<Int>()

    /**
     * 发送异常总数
     */
    fun sendAbnormalNum(count: Int) = viewModelScope.launch(Dispatchers.Main) {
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
    fun sendSelectType(bean: TeamStatisticsEvenBean) = viewModelScope.launch(Dispatchers.Main) {
        // selectTypeFlow has no replay here, so a collector that subscribes after this emit never
        // receives the selection.
        selectTypeFlow.emit(bean)
    }
}
