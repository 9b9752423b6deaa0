/*
 * Holds paging, user type and search keyword state, plus a LiveData list of recent contacts, for
 * the customer-service workspace; it contains no logic of its own.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.MutableLiveData

import com.android.steadywork.data.model.bean.customerservice.CustomerServiceRecentContact

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class CustomerServiceWorkSpaceViewModel : BaseViewModel() {
    var pageIndex = 0
    /**
     * Starts at -1 until a real user type is assigned.
     */
    var customerServiceUserType = -1

    val recentContacts = MutableLiveData<List<CustomerServiceRecentContact>>()

    val pageSize = 20


    // 顶部搜索栏关键词
    var searchKeyword = ""

}
