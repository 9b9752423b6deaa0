/*
 * Loads and saves the tab bar settings list through the library's request helper, posting each
 * ResultState to its own UnPeekLiveData.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.SaveTabBarReq
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestTabBarViewModel : BaseViewModel() {
    var getTabBarResult = UnPeekLiveData<ResultState<List<TabBarSettingBean>>>()

    var saveTabBarResult = UnPeekLiveData<ResultState<Any>>()

    fun getTabBar() {
        // Loads with no loading dialog, while saveTabBar passes true to show one during the save.
        request({ apiService.getTabBar() }, getTabBarResult, false)
    }

    fun saveTabBar(list:List<TabBarSettingBean>){
        request({apiService.saveTabBar(SaveTabBarReq(list))},saveTabBarResult,true)
    }
}
