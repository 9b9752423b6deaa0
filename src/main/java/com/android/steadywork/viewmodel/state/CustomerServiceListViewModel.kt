/*
 * Holds customer-service list state and builds the recent-conversation list. loadRecentContacts
 * collects the tenant ids of enterprise apps of the customer-service application type and fetches
 * recent conversations from CustomerServiceListRepository. It keeps those matching an enabled
 * tenant that are not platform customer service, sorts them newest first, and publishes them to
 * recentContacts.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceExternalBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.repository.CustomerServiceListRepository
import com.im.imsdk.conversation.Conversation

import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class CustomerServiceListViewModel : BaseViewModel() {

    val recentContacts: MutableLiveData<List<Conversation>> = MutableLiveData()

    var externalList: List<CustomerServiceExternalBean> = mutableListOf()

    var pageIndex: Int = 1

    val pageSize: Int = 100

    var searchKeyword: String = ""

    /**
     * 加载最近联系人列表（会话列表），过滤后排序
     */
    fun loadRecentContacts() {
        // viewModelScope runs on the main dispatcher, so the final LiveData assignment is a
        // main-thread setValue, and the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // 1. 获取企业 App 列表，过滤出开通了客服应用的企业 tenantId 集合
            val appList = appViewModel.enterpriseAppList.value ?: emptyList()
            val enabledTenantIds = appList
                .filter { it.applicationType == ApplicationType.CustomerService.type }
                .map { it.tenantId }
                .toHashSet()

            // 2. 获取所有最近联系人会话
            val rawList = CustomerServiceListRepository.fetchRecentContacts()

            // 3. 过滤规则：
            //    - tenantId 为 0 的会话仅在有企业开通客服应用时保留
            //    - 其余会话仅保留 tenantId 匹配的
            //    - 移除平台客服
            val hasActivatedApp = enabledTenantIds.isNotEmpty()
            // For example, with enabled tenants {5}, tenants 0 and 5 are kept and tenant 7 is
            // dropped. With no enabled tenant, every conversation is dropped.
            val filtered = rawList
                .asSequence()
                .filter { conv ->
                    val tenantMatch = if (conv.tenantId == 0) {
                        hasActivatedApp
                    } else {
                        enabledTenantIds.contains(conv.tenantId)
                    }
                    tenantMatch && !CustomerServiceListRepository.isPlatformCustomerService(conv)
                }
                .sortedByDescending { it.lastMessage?.timestamp ?: 0L }
                .toList()

            recentContacts.value = filtered
        }
    }
}
