/*
 * Drives the contacts screen. It loads the directory through a lazily resolved gateway, tracks the
 * selected contact and its detail, and runs add, update, delete and star requests. The reload, the
 * detail fetch, the group lookup and the star toggle each keep their own Job. Add, update and
 * delete go through mutate, whose submitting flag admits one of them at a time and makes select,
 * refresh and toggleStar return early. Late results are dropped by checking a generation counter
 * or a request key.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.data.business.directory.WMailAddContactRequest
import com.android.steadywork.email.original.data.business.directory.WMailContactsGateway
import com.android.steadywork.email.original.data.business.directory.WMailOrgUserTreeData
import com.android.steadywork.email.original.data.business.directory.WMailStarredContactRequest
import com.android.steadywork.email.original.data.business.directory.WMailUpdateContactRequest
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState
import com.android.steadywork.email.original.presentation.page.contacts.ContactFormInput
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.contacts.toContactDirectoryUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Puts contact into every directory list wherever an entry matches it by sameContact, keeping that
 * entry's own id: an entry with id 7 replaced by a contact with id 0 stays id 7. A contact is
 * never added to a list that does not already hold it.
 */
private fun ContactDirectoryUiState.replaceContact(contact: ContactUiModel): ContactDirectoryUiState {
    fun replaceIn(list: List<ContactUiModel>): List<ContactUiModel> = list.map { item ->
        if (item.sameContact(contact)) contact.copy(id = item.id) else item
    }
    return copy(
        starredContacts = replaceIn(starredContacts),
        personalContacts = replaceIn(personalContacts),
        organizationContacts = replaceIn(organizationContacts),
    )
}

/**
 * Two contacts are the same when both source and user id match; id and customContactId are
 * ignored.
 */
private fun ContactUiModel.sameContact(other: ContactUiModel): Boolean =
    contactSource == other.contactSource && contactUserId == other.contactUserId

/**
 * repository may start as null; ensureRepository then calls resolveRepository until it yields a
 * gateway and keeps that gateway.
 */
class EmailContactsViewModel(
    private var repository: WMailContactsGateway?,
    private val diagnostic: (String) -> Unit = {},
    private val resolveRepository: suspend () -> WMailContactsGateway? = { null },
) : ViewModel() {
    private val mutableState = MutableStateFlow(EmailContactsState())
    val state: StateFlow<EmailContactsState> = mutableState.asStateFlow()

    private val mutableGroupVisibility = MutableStateFlow(MailGroupVisibilityState())
    val groupVisibility: StateFlow<MailGroupVisibilityState> = mutableGroupVisibility.asStateFlow()

    private val repositoryLock = Mutex()
    // Raw data from the last successful load. Only duplicateNotice reads it, and while it is null
    // the duplicate check is skipped.
    private var directoryData: WMailOrgUserTreeData? = null
    private var loading: Job? = null
    private var starJob: Job? = null
    private var detailJob: Job? = null
    private var visibilityJob: Job? = null
    // select and mutate bump this; a detail request writes its result only if the value it
    // captured is still current.
    private var detailGeneration = 0L
    // notify pre-increments this, so the first notice gets id 1 and two notices with the same key
    // still differ.
    private var noticeId = 0L

    // Clears the notice only if it is still the one shown: if notice 4 was posted after notice 3,
    // acknowledge(3) leaves notice 4 in place.
    fun acknowledge(id: Long) {
        if (mutableState.value.notice?.id == id) mutableState.value = mutableState.value.copy(notice = null)
    }

    // Ignored while a mutation is submitting. Otherwise it cancels the previous detail fetch,
    // shows the new contact with cleared detail flags, and fetches detail only for contacts that
    // have a customContactId.
    fun select(contact: ContactUiModel) {
        if (state.value.submitting) return
        detailJob?.cancel()
        detailGeneration += 1L
        val generation = detailGeneration
        mutableState.value = mutableState.value.copy(
            selected = contact,
            detail = null,
            detailLoading = false,
            detailFailed = false,
        )
        val customContactId = contact.customContactId ?: return
        mutableState.value = mutableState.value.copy(detailLoading = true)
        detailJob = viewModelScope.launch {
            val result = repository?.getContact(customContactId)
            // A newer selection or mutation has superseded this request.
            if (generation != detailGeneration) return@launch
            // A failure, a null result from a missing repository, or a returned id that differs
            // from the requested one all count as a failed detail load.
            if (result is ApiResult.Success && result.data.id == customContactId) {
                // Only the name and email keys of the current selection are refreshed from the
                // detail.
                val current = mutableState.value.selected ?: return@launch
                mutableState.value = mutableState.value.copy(
                    selected = current.copy(nameKey = result.data.name.orEmpty(), emailKey = result.data.email.orEmpty()),
                    detail = result.data,
                    detailLoading = false,
                )
            } else {
                mutableState.value = mutableState.value.copy(detailLoading = false, detailFailed = true)
            }
        }
    }

    fun refresh() {
        // Skipped while a reload, a submit or a star request is active. The loading flag is set
        // inside the launched job and cleared by reloadDirectory.
        if (loading?.isActive == true || state.value.submitting || starJob?.isActive == true) return
        loading = viewModelScope.launch {
            mutableState.value = mutableState.value.copy(loading = true, failed = false)
            reloadDirectory()
        }
    }

    fun loadVisibleGroups(mailbox: String, groups: List<String>, directoryVersion: Int) {
        // Builds the request key with trimmed, lowercased names, dropping blank groups and merging
        // duplicates: mailbox " Ops " with ["Sales ", "sales", ""] gives "ops" and {"sales"}.
        val trimmedMailbox = mailbox.trim().lowercase()
        val requestedGroups = groups.map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()
        val current = groupVisibility.value
        // An identical key, directoryVersion included, returns without a new request and keeps any
        // visible groups already found.
        if (current.mailbox == trimmedMailbox &&
            current.directoryVersion == directoryVersion &&
            current.requestedGroups == requestedGroups
        ) {
            return
        }
        visibilityJob?.cancel()
        // The new key is published before fetching, so an older request's result no longer matches
        // it.
        mutableGroupVisibility.value = MailGroupVisibilityState(
            mailbox = trimmedMailbox,
            directoryVersion = directoryVersion,
            requestedGroups = requestedGroups,
        )
        if (trimmedMailbox.isBlank() || requestedGroups.isEmpty()) return
        visibilityJob = viewModelScope.launch {
            // A non-success result, a missing repository or any exception other than cancellation
            // yields an empty set; cancellation is rethrown so the job stops.
            val visible = try {
                when (val result = ensureRepository()?.visibleMailGroups(mailbox, groups)) {
                    is ApiResult.Success -> result.data
                    else -> emptySet()
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                emptySet()
            }
            // The result is written only if this key is still the latest; a newer call that
            // changed the key owns the state.
            val latest = groupVisibility.value
            if (latest.mailbox == trimmedMailbox &&
                latest.directoryVersion == directoryVersion &&
                latest.requestedGroups == requestedGroups
            ) {
                mutableGroupVisibility.value = MailGroupVisibilityState(
                    mailbox = trimmedMailbox,
                    directoryVersion = directoryVersion,
                    requestedGroups = requestedGroups,
                    visibleGroups = visible,
                )
            }
        }
    }

    // Logs the click and rejects invalid input with its validation key as the notice. Valid input
    // is then submitted through mutate.
    fun add(input: ContactFormInput) {
        diagnostic(
            buildString {
                append("add clicked: repositoryAvailable=")
                append(repository != null)
                append(", submitting=")
                append(state.value.submitting)
            },
        )
        input.validationError()?.let { key ->
            diagnostic("add validation rejected: key=$key")
            notify(key)
            return
        }
        mutate(failureKey = "contacts.add_failed") {
            // The repository is resolved inside the job, so a gateway that was not available at
            // construction can still be used.
            val currentRepository = ensureRepository()
            val email = input.email.trim()
            // Checks the email against the last loaded directory. A match shows the already-exists
            // notice and ends the mutation without sending a request.
            duplicateNotice(email)?.let { key ->
                diagnostic("add duplicate rejected: key=$key")
                notify(key)
                return@mutate
            }
            currentRepository?.let { diagnostic("add request starting") }
            when (val result = currentRepository?.addContact(
                WMailAddContactRequest(
                    name = input.name.trim(),
                    email = email,
                    remark = input.remark.trim(),
                ),
            )) {
                is ApiResult.Success<*> -> {
                    diagnostic("add request succeeded")
                    notify("contacts.add_success", "added")
                    reloadDirectory()
                }
                is ApiResult.Failure -> {
                    diagnostic("add request failed: code=${result.code}, http=${result.httpStatus}, cause=${result.cause?.javaClass?.name}")
                    result.cause?.let(::diagnoseException)
                    // Code 14 reloads the directory before showing the already-exists notice; any
                    // other code shows add_failed.
                    if (result.code == 14) {
                        reloadDirectory()
                        notify("contacts.already_exists_in_enterprise")
                    } else {
                        notify("contacts.add_failed")
                    }
                }
                else -> {
                    diagnostic("add request skipped: repository unavailable")
                    notify("contacts.add_failed")
                }
            }
        }
    }

    fun update(input: ContactFormInput) {
        // Requires a valid form, a selected contact with a customContactId, and loaded detail for
        // that same id; otherwise nothing is sent.
        input.validationError()?.let { notify(it); return }
        val selected = state.value.selected ?: return
        val customContactId = selected.customContactId ?: return
        val current = state.value.detail ?: return
        if (current.id != customContactId) return
        mutate(failureKey = "contacts.update_failed") {
            when (val result = repository?.updateContact(
                WMailUpdateContactRequest(
                    id = customContactId,
                    name = input.name.trim(),
                    email = input.email.trim(),
                    remark = input.remark.trim(),
                ),
            )) {
                is ApiResult.Success<*> -> {
                    // After a successful update the contact is fetched again. The edit counts as
                    // saved only if the fresh record has the same id and a remark equal to the
                    // trimmed input remark.
                    when (val refreshed = repository?.getContact(customContactId)) {
                        is ApiResult.Success -> {
                            if (refreshed.data.id == customContactId &&
                                refreshed.data.remark.orEmpty() == input.remark.trim()
                            ) {
                                val updated = selected.copy(
                                    nameKey = refreshed.data.name.orEmpty(),
                                    emailKey = refreshed.data.email.orEmpty(),
                                )
                                // Patches the directory entry, the selection and the detail at
                                // once, before the reload refreshes the full lists.
                                mutableState.value = mutableState.value.copy(
                                    directory = state.value.directory.replaceContact(updated),
                                    selected = updated,
                                    detail = refreshed.data,
                                )
                                notify("contacts.update_success", "updated")
                                reloadDirectory()
                            } else {
                                // Here the update request succeeded but the stored remark differs,
                                // so local state is left unchanged.
                                notify("contacts.remark_not_saved")
                            }
                        }
                        else -> notify("contacts.saved_refresh_failed")
                    }
                }
                is ApiResult.Failure -> if (result.code == 14) {
                    reloadDirectory()
                    notify("contacts.already_exists_in_enterprise")
                } else {
                    notify("contacts.update_failed")
                }
                else -> notify("contacts.update_failed")
            }
        }
    }

    fun delete() {
        val selected = state.value.selected ?: return
        val customContactId = selected.customContactId ?: return
        mutate(failureKey = "contacts.delete_failed") {
            when (repository?.deleteContact(customContactId)) {
                is ApiResult.Success<*> -> {
                    // Removes the contact from the personal and starred lists right away.
                    // Organization contacts are left alone, and the reload that follows replaces
                    // all lists.
                    val directory = state.value.directory
                    mutableState.value = mutableState.value.copy(
                        directory = directory.copy(
                            personalContacts = directory.personalContacts.filterNot { it.customContactId == customContactId },
                            starredContacts = directory.starredContacts.filterNot { it.customContactId == customContactId },
                        ),
                    )
                    notify("contacts.delete_success", "deleted")
                    reloadDirectory()
                }
                else -> notify("contacts.delete_failed")
            }
        }
    }

    fun toggleStar() {
        // Runs only when no detail is loading, no submit is active and no star request is running.
        // The selection also needs a positive contactUserId and a contactSource from 1 to 4.
        if (state.value.detailLoading || state.value.submitting || starJob?.isActive == true) return
        val selected = state.value.selected ?: return
        if (selected.contactUserId <= 0L || selected.contactSource !in 1..4) return
        // The in-flight refresh is cancelled because a successful star request reloads the
        // directory. loading is cleared because a cancelled refresh never resets it.
        loading?.cancel()
        mutableState.value = mutableState.value.copy(loading = false)
        starJob = viewModelScope.launch {
            try {
                when (repository?.setStar(
                    WMailStarredContactRequest(selected.contactUserId, selected.contactSource),
                    !selected.isStarred,
                )) {
                    is ApiResult.Success<*> -> {
                        // The contact as it was when clicked, with its star flipped.
                        // replaceContact writes this flag into every list that holds the contact.
                        val fullyUpdatedTarget = selected.copy(isStarred = !selected.isStarred)
                        val directory = state.value.directory.replaceContact(fullyUpdatedTarget)
                        val current = state.value.selected
                        // If another contact was selected while the request ran, that selection is
                        // kept unchanged.
                        val updatedSelected = if (current != null && current.sameContact(selected)) {
                            current.copy(isStarred = fullyUpdatedTarget.isStarred)
                        } else {
                            current
                        }
                        mutableState.value = mutableState.value.copy(
                            directory = directory.copy(
                                starredContacts = if (fullyUpdatedTarget.isStarred) {
                                    (directory.starredContacts + fullyUpdatedTarget).distinctBy {
                                        it.contactSource to it.contactUserId
                                    }
                                } else {
                                    directory.starredContacts.filterNot { it.sameContact(fullyUpdatedTarget) }
                                },
                            ),
                            selected = updatedSelected,
                        )
                        notify(
                            if (fullyUpdatedTarget.isStarred) {
                                "mail.detail.star_success"
                            } else {
                                "mail.detail.unstar_success"
                            },
                        )
                        reloadDirectory()
                    }
                    else -> notify("contacts.star_failed")
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                notify("contacts.star_failed")
            }
        }
    }

    // Shared runner for add, update and delete. It returns at once if a submit is running.
    // Otherwise it cancels the reload and the detail fetch, bumps detailGeneration so any detail
    // result still pending is discarded, and sets submitting before launching, so a call made
    // right after is rejected.
    private fun mutate(failureKey: String, block: suspend () -> Unit) {
        if (state.value.submitting) return
        loading?.cancel()
        detailJob?.cancel()
        detailGeneration += 1L
        mutableState.value = mutableState.value.copy(loading = false, submitting = true)
        viewModelScope.launch {
            try {
                block()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // An unexpected exception is logged and shown with the failure key passed in, such
                // as contacts.add_failed for add.
                diagnoseException(error)
                notify(failureKey)
            } finally {
                // The finally block runs on success, failure and cancellation, so submitting is
                // cleared whenever the job ends.
                mutableState.value = mutableState.value.copy(submitting = false)
            }
        }
    }

    private fun notify(key: String, action: String? = null) {
        mutableState.value = mutableState.value.copy(notice = ContactNotice(++noticeId, key, action))
    }

    private fun diagnoseException(error: Throwable) {
        // Logs the exception type and at most its first 12 stack frames.
        diagnostic("contact exception: type=${error.javaClass.name}\n${error.stackTrace.take(12).joinToString("\n")}")
    }

    private suspend fun reloadDirectory() {
        val currentRepository = try {
            ensureRepository()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            diagnoseException(error)
            mutableState.value = mutableState.value.copy(loading = false, failed = true)
            return
        }
        // With no gateway the screen gets an empty directory marked as loaded rather than failed,
        // and directoryVersion still goes up.
        if (currentRepository == null) {
            mutableState.value = mutableState.value.copy(
                directory = ContactDirectoryUiState(),
                directoryVersion = state.value.directoryVersion + 1,
                loading = false,
                failed = false,
                loaded = true,
            )
            return
        }
        val result = currentRepository.load()
        if (result is ApiResult.Success) {
            // directoryVersion rises by one on each successful or empty load. This changes the key
            // that loadVisibleGroups compares, so a later call with the new version fetches again.
            directoryData = result.data
            mutableState.value = mutableState.value.copy(
                directory = result.data.toContactDirectoryUiState(),
                directoryVersion = state.value.directoryVersion + 1,
                loading = false,
                failed = false,
                loaded = true,
            )
        } else {
            // A failed load keeps the previous lists and version.
            mutableState.value = mutableState.value.copy(loading = false, failed = true)
        }
    }

    // Checks emailUsers and customContacts from the last load. The stored addresses are trimmed
    // and compared ignoring case, while the argument is used as given; add passes it already
    // trimmed.
    private fun duplicateNotice(email: String): String? {
        val data = directoryData ?: return null
        return if (
            data.emailUsers.any { it.email.matchesNotice(email) } ||
            data.customContacts.any { it.email.matchesNotice(email) }
        ) {
            "contacts.already_exists_in_enterprise"
        } else {
            null
        }
    }

    private fun String?.matchesNotice(email: String): Boolean =
        this?.trim()?.equals(email, ignoreCase = true) == true

    // Returns the cached gateway if one exists. Otherwise it calls resolveRepository under the
    // lock and stores the result, so a null result is retried on the next call.
    private suspend fun ensureRepository(): WMailContactsGateway? = repositoryLock.withLock {
        repository?.let { return@withLock it }
        repository = resolveRepository()
        diagnostic("contact repository resolved: available=${repository != null}")
        repository
    }
}
