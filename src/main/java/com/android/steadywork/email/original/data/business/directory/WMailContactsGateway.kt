/*
 * Contact directory calls that return ApiResult, so callers branch on Success or Failure instead
 * of unwrapping an ApiResponse.
 */
package com.android.steadywork.email.original.data.business.directory

import com.android.steadywork.email.original.data.network.ApiResult

/**
 * 联系人目录操作与组织树加载。
 */
interface WMailContactsGateway {
    suspend fun load(): ApiResult<WMailOrgUserTreeData>

    suspend fun getContact(id: Long): ApiResult<WMailContactDetail>
    suspend fun updateContact(body: WMailUpdateContactRequest): ApiResult<Unit>
    suspend fun addContact(body: WMailAddContactRequest): ApiResult<Unit>
    suspend fun deleteContact(contactId: Long): ApiResult<Unit>

    /**
     * One method covers both the add and the remove star calls, which take the same request body;
     * addStar picks which of the two is made.
     */
    suspend fun setStar(body: WMailStarredContactRequest, addStar: Boolean): ApiResult<Unit>

    /** 批量查询可见邮件组。 */
    suspend fun visibleMailGroups(currentUser: String, mailGroupEmails: List<String>): ApiResult<Set<String>>
}
