/*
 * Holds the accounts awaiting a password for a mail move, and a form that targets one of them,
 * both exposed as read-only state flows. The list is set by openInitialTasks or
 * replacePendingTasks, or by pollPendingPasswords, which reloads it every minute while its
 * caller's coroutine runs. On success, submit drops the account, reloads the list and resets the
 * form; on failure it clears the password and marks the form failed. While a submit runs, the form
 * ignores edits, closing and swaps from a new list.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.network.ApiResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EmailMailMoveViewModel(
    private val submitPassword: suspend (Long, String) -> ApiResult<Unit> = { _, _ -> ApiResult.Failure(-1, "Unavailable") },
    private val onSubmitted: () -> Unit = {},
    private val loadPendingPasswords: suspend () -> ApiResult<List<MailMovePendingPasswordItemModel>>,
    private val onVerified: () -> Unit = {},
) : ViewModel() {
    private val mutablePendingPasswords = MutableStateFlow<List<MailMovePendingPasswordItemModel>>(emptyList())
    val pendingPasswords: StateFlow<List<MailMovePendingPasswordItemModel>> = mutablePendingPasswords.asStateFlow()
    private val mutableForm = MutableStateFlow(EmailMailMoveFormState())
    val form: StateFlow<EmailMailMoveFormState> = mutableForm.asStateFlow()

    fun openInitialTasks(tasks: List<MailMovePendingPasswordItemModel>) {
        mutablePendingPasswords.value = tasks
        openMigrationPage()
    }

    // With no open task, or a submit running, only the list changes. If the open account is still
    // listed, its new entry replaces the form's task and keeps the password and flags. Otherwise
    // the form resets onto the first task, or onto none if the list is empty.
    fun replacePendingTasks(tasks: List<MailMovePendingPasswordItemModel>) {
        mutablePendingPasswords.value = tasks
        val current = mutableForm.value
        val selected = current.task ?: return
        if (current.submitting) return
        val refreshed = tasks.firstOrNull { it.accountId == selected.accountId }
        mutableForm.value = if (refreshed == null) {
            EmailMailMoveFormState(task = tasks.firstOrNull())
        } else {
            current.copy(task = refreshed)
        }
    }

    suspend fun pollPendingPasswords() {
        coroutineScope {
            while (isActive) {
                // Launching the load before the delay makes each round last at least the interval,
                // and a slow load stretches it. A failure or exception keeps the old list, while
                // cancellation is rethrown so the loop ends.
                val request = launch {
                    try {
                        when (val result = loadPendingPasswords()) {
                            is ApiResult.Success -> mutablePendingPasswords.value = result.data.orEmpty()
                            is ApiResult.Failure -> Unit
                        }
                    } catch (error: CancellationException) {
                        throw error
                    } catch (ignored: Exception) {
                    }
                }
                delay(POLL_INTERVAL_MILLIS)
                request.join()
            }
        }
    }

    fun openMigrationPage() {
        val nextTask = mutablePendingPasswords.value.firstOrNull() ?: return
        mutableForm.value = EmailMailMoveFormState(task = nextTask)
    }

    fun updatePassword(value: String) {
        if (mutableForm.value.submitting) return
        mutableForm.value = mutableForm.value.copy(password = value, failed = false)
    }

    fun closeMigrationPage() {
        if (mutableForm.value.submitting) return
        mutableForm.value = EmailMailMoveFormState()
    }

    fun submit() {
        val current = mutableForm.value
        val task = current.task ?: return
        // Nothing is sent without an open task, during a submit, for an account id of zero or
        // less, or for a password that is empty or over 255 characters.
        if (current.submitting || task.accountId <= 0L || current.password.isEmpty() || current.password.length > 255) return
        mutableForm.value = current.copy(submitting = true, failed = false)
        viewModelScope.launch {
            try {
                when (val result = submitPassword(task.accountId, current.password)) {
                    is ApiResult.Success -> {
                        onVerified()
                        // The account is removed locally first, so it leaves the list even if the
                        // reload below fails.
                        mutablePendingPasswords.value = mutablePendingPasswords.value.filterNot { it.accountId == task.accountId }
                        try {
                            when (val pendingResult = loadPendingPasswords()) {
                                is ApiResult.Success -> mutablePendingPasswords.value = pendingResult.data.orEmpty()
                                is ApiResult.Failure -> Unit
                            }
                        } catch (error: CancellationException) {
                            throw error
                        } catch (ignored: Exception) {
                        }
                    }

                    is ApiResult.Failure -> {
                        // Copying the pre-submit snapshot also clears submitting, so the form can
                        // be edited again.
                        mutableForm.value = current.copy(password = "", failed = true)
                        return@launch
                    }
                }

                mutableForm.value = EmailMailMoveFormState()
                onSubmitted()
            } catch (error: CancellationException) {
                throw error
            } catch (ignored: Exception) {
                // Any other exception, including one from either callback, ends like a rejected
                // password.
                mutableForm.value = current.copy(password = "", failed = true)
            }
        }
    }

    private companion object {
        const val POLL_INTERVAL_MILLIS = 60_000L
    }
}
