/*
 * Backs a signature settings screen with one immutable state object held in a MutableStateFlow and
 * exposed read-only. It loads the new-mail and reply/forward default signatures in parallel, loads
 * the selectable signature list, and saves a chosen default and then re-reads it. Every change
 * replaces the state through updateUiState with a copy. The flags isLoading, isLoadingSignatures
 * and savingSignatureType make overlapping calls return early. Gateway calls run on
 * Dispatchers.IO, and the state is updated afterwards in the launching coroutine.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureType
import com.android.steadywork.email.original.data.business.accountsettings.WMailAccountSettingsGateway
import com.android.steadywork.email.original.data.network.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The gateway defaults to BusinessComponent.accountSettingsRepository, and every network call
 * below goes through it.
 */
class EmailSignatureSettingsViewModel(
    private val accountSettingsGateway: WMailAccountSettingsGateway = BusinessComponent.accountSettingsRepository
) : BaseViewModel() {

    // 私有可变状态流
    private val _uiState = MutableStateFlow(EmailSignatureSettingsUiState())

    // 公开不可变状态流
    val uiState: StateFlow<EmailSignatureSettingsUiState> = _uiState.asStateFlow()

    private fun updateUiState(
        block: (EmailSignatureSettingsUiState) -> EmailSignatureSettingsUiState
    ) {
        // The block gets the current state and must return a full replacement, so callers use copy
        // to carry the untouched fields over.
        _uiState.value = block(_uiState.value)
    }

    /**
     * 并行加载新邮件与回复/转发的默认签名
     */
    fun loadDefaultSignatures(tenantId: Int, tenantEmailId: Long) {
        val currentUiState = _uiState.value
        // A call is ignored while a load is running or when either id is not positive; for
        // example, tenantId 0 leaves the state unchanged and isLoading false.
        if (!currentUiState.isLoading && tenantId > 0 && tenantEmailId > 0) {
            updateUiState {
                it.copy(isLoading = true)
            }
            viewModelScope.launch {
                // 使用 withContext(IO) 在子线程执行网络请求
                val (newMailResult, replyForwardResult) = withContext(Dispatchers.IO) {
                    // Both async calls are children of coroutineScope, so if one throws, the other
                    // is cancelled and the exception propagates out of withContext.
                    coroutineScope {
                        val newMailDeferred = async {
                            accountSettingsGateway.getUserDefaultSignature(tenantId, tenantEmailId, UserDefaultSignatureType.NewMail)
                        }
                        val replyForwardDeferred = async {
                            accountSettingsGateway.getUserDefaultSignature(tenantId, tenantEmailId, UserDefaultSignatureType.ReplyForward)
                        }
                        // Awaiting both before returning means the state is written once, after
                        // both requests finish.
                        Pair(newMailDeferred.await(), replyForwardDeferred.await())
                    }
                }
                // 网络请求完成后，回到主线程更新 UI 状态
                val newNewMailSignature = (newMailResult as? ApiResult.Success)?.data
                val newReplyForwardSignature = (replyForwardResult as? ApiResult.Success)?.data

                updateUiState {
                    it.copy(
                        // 更新默认签名模型
                        newMailSignature = newNewMailSignature,
                        replyForwardSignature = newReplyForwardSignature,
                        // 更新加载状态
                        isLoading = false
                    )
                }
            }
        }
    }

    /**
     * 加载可选签名列表
     */
    fun loadSignatures(tenantId: Int) {
        val currentUiState = _uiState.value
        // The list is fetched only while it is empty, so a loaded list is never refreshed here,
        // while a failed fetch stores an empty list and a later call tries again.
        if (!currentUiState.isLoadingSignatures && currentUiState.signatures.isEmpty() && tenantId > 0) {
            updateUiState {
                it.copy(isLoadingSignatures = true)
            }
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    accountSettingsGateway.getSignatures(tenantId)
                }
                val newSignatures = (result as? ApiResult.Success)?.data
                updateUiState {
                    it.copy(
                        // 更新可选签名
                        signatures = newSignatures ?: emptyList(),
                        // 更新加载状态
                        isLoadingSignatures = false
                    )
                }
            }
        }
    }

    /**
     * 设置默认签名
     * @param tenantId 租户ID
     * @param tenantEmailId tenant_email_id
     * @param signatureId 要设置的签名ID
     * @param signatureType 签名类型
     */
    fun setDefaultSignature(
        tenantId: Int,
        tenantEmailId: Long,
        signatureId: Long,
        signatureType: UserDefaultSignatureType
    ) {
        // 防抖：如果正在保存，直接忽略新请求
        if (_uiState.value.savingSignatureType != null) return
        // A non-positive signatureId returns before the saving flag is set, so the state stays
        // untouched.
        if (signatureId <= 0L) return

        // The single savingSignatureType field records which type is being saved and blocks a
        // second save of either type until this one finishes.
        updateUiState {
            it.copy(savingSignatureType = signatureType)
        }

        viewModelScope.launch {
            // 调用保存接口
            val setResult = withContext(Dispatchers.IO) {
                accountSettingsGateway.setUserDefaultSignature(tenantId, tenantEmailId, signatureId, signatureType)
            }
            // Only a successful save triggers a re-fetch, and only of the saved type; a failed
            // save or a failed re-fetch both yield null.
            val updatedSignature = when (setResult) {
                // 保存成功后重新请求默认签名
                is ApiResult.Success -> {
                    val refreshResult = withContext(Dispatchers.IO) {
                        accountSettingsGateway.getUserDefaultSignature(tenantId, tenantEmailId, signatureType)
                    }
                    (refreshResult as? ApiResult.Success)?.data
                }
                else -> null
            }

            // 统一更新 UI 状态，失败时保留原签名
            updateUiState {
                // The when covers both signature types; a null result keeps the old signature for
                // that type, and savingSignatureType is cleared in both branches so later saves
                // are accepted again.
                when (signatureType) {
                    UserDefaultSignatureType.NewMail -> {
                        it.copy(
                            newMailSignature = updatedSignature ?: it.newMailSignature,
                            savingSignatureType = null
                        )
                    }
                    UserDefaultSignatureType.ReplyForward -> {
                        it.copy(
                            replyForwardSignature = updatedSignature ?: it.replyForwardSignature,
                            savingSignatureType = null
                        )
                    }
                }
            }
        }
    }
}
