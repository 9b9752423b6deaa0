/*
 * Renders the whole contacts flow from one view model state. Navigation state (department path,
 * search flag, screen name, selected id) lives in saveable variables, so it survives recreation.
 * Those variables are checked in a fixed order to pick the add form, edit form, detail page,
 * search page or directory list. User actions call view model methods, and their results come back
 * as notices that change the screen, show a toast and are acknowledged. System back and the
 * in-page back buttons both go through the same back function.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.activity.OnBackPressedCallback
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.contacts.ContactDetailPage
import com.android.steadywork.email.original.presentation.page.contacts.ContactFormInput
import com.android.steadywork.email.original.presentation.page.contacts.ContactFormPage
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.contacts.ContactsHomeDirectoryList
import com.android.steadywork.email.original.presentation.page.contacts.ContactsOrganizationTopBar
import com.android.steadywork.email.original.presentation.page.contacts.ContactsSearchPage
import com.android.steadywork.email.util.EmailToast

/**
 * onCompose receives the contact's display email then display name; onClose runs only when back
 * has nothing left to close.
 */
@Composable
fun EmailContactsRoute(
    model: EmailContactsViewModel,
    onCompose: (String, String) -> Unit,
    onViewMails: (ContactUiModel) -> Unit,
    onClose: () -> Unit
) {
    val state by model.state.collectAsStateWithLifecycle()
    val data = state.directory
    // Holds ids from the top of the directory down, or just "starred"; empty means the personal
    // home list. It is always replaced with a new list rather than mutated, so the state change is
    // observed and saved.
    var path by rememberSaveable { mutableStateOf(arrayListOf<String>()) }
    var search by rememberSaveable { mutableStateOf(false) }
    // Null, "add", "detail" or "edit"; null falls through to search or the directory list.
    var screen by rememberSaveable { mutableStateOf<String?>(null) }
    // Kept apart from state.selected so the selection can be restored after recreation by the
    // effect further down.
    var selectedId by rememberSaveable { mutableStateOf<String?>(null) }
    // Scopes remembered UI state per key: each form draft, the search page and each directory
    // level. Removing a key discards that draft.
    val formSaver = rememberSaveableStateHolder()
    val currentId = path.lastOrNull()
    val backDispatcher = LocalView.current.findViewTreeOnBackPressedDispatcherOwner()
    val lifecycle = LocalLifecycleOwner.current

    // Steps back one level: closes the open screen, then the search, then the department path, then the route.
    fun back() {
        // Back does nothing while a request is in flight, so the current screen stays until its
        // notice arrives.
        if (state.submitting) return
        if (screen != null) {
            screen = null
            return
        }
        if (search) {
            search = false
            return
        }
        if (path.isNotEmpty()) {
            // Pops one level, e.g. ["organization", "d1"] becomes ["organization"].
            path = ArrayList(path.dropLast(1))
            return
        }
        onClose()
    }

    // Stores the id locally and in the model before showing the detail page, so a recreated screen
    // can look the contact up again.
    fun openContact(contact: ContactUiModel) {
        selectedId = contact.id
        model.select(contact)
        screen = "detail"
    }

    // The callback object is built once per effect key set, so it reads the latest back closure
    // through this delegate instead of an old capture of state.
    val onBack by rememberUpdatedState(::back)
    // Mirrors the edit-form branch below. With screen "edit" but no loaded detail, the detail page
    // shows instead and back stays intercepted.
    val editing = screen == "edit" && state.selected != null && state.detail != null
    DisposableEffect(backDispatcher, lifecycle, screen, editing) {
        // The callback is disabled while the add or edit form is shown, so this route doesn't intercept
        // back there. Keying the effect on screen re-registers it with the right enabled flag each
        // time the screen changes.
        val callback = object : OnBackPressedCallback(screen != "add" && !editing) {
            override fun handleOnBackPressed() = onBack()
        }
        // Tied to the lifecycle owner, so the callback is active only while that owner is started.
        // Nothing is registered if no dispatcher owner is found.
        backDispatcher?.onBackPressedDispatcher?.addCallback(lifecycle, callback)
        onDispose { callback.remove() }
    }
    LaunchedEffect(model) { model.refresh() }
    val appContext = LocalContext.current
    // Keyed on the notice id, so each notice is handled once. An action not listed here still gets
    // the toast and the acknowledgement.
    LaunchedEffect(state.notice?.id) {
        val notice = state.notice ?: return@LaunchedEffect
        when (notice.action) {
            "added" -> {
                // A successful add drops the draft so the next add starts empty, and returns to
                // the list.
                formSaver.removeState("contact_add")
                screen = null
                selectedId = null
            }
            "updated" -> {
                // Clears the draft under the same key the edit branch uses, then goes back to the
                // detail page.
                formSaver.removeState("contact_edit:${state.selected?.customContactId}")
                screen = "detail"
            }
            "deleted" -> {
                screen = null
                selectedId = null
            }
        }
        EmailToast.show(appContext, LanguageManager.text(notice.key), 0)
        model.acknowledge(notice.id)
    }
    // After recreation selectedId may be restored while the model has no selection. Re-running
    // when the directory loads retries the lookup, and a missing contact leaves the selection
    // empty.
    LaunchedEffect(selectedId, state.loaded) {
        if (selectedId != null && state.selected == null) data.findContact(selectedId.orEmpty())?.let(model::select)
    }
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(paletteBackgroundColor()), verticalArrangement = Arrangement.Top) {
            val selected = state.selected
            when {
                // Branch order matters: the forms win over the detail page, which wins over
                // search, which wins over the directory list.
                screen == "add" -> formSaver.SaveableStateProvider("contact_add") {
                    ContactFormPage(
                        formKey = "add",
                        initial = ContactFormInput("", "", ""),
                        submitting = state.submitting,
                        onCancel = { formSaver.removeState("contact_add"); screen = null },
                        onConfirm = model::add
                    )
                }
                // The key includes the contact id, so drafts for different contacts do not mix.
                screen == "edit" && selected != null && state.detail != null -> formSaver.SaveableStateProvider("contact_edit:${selected.customContactId}") {
                    val detail = state.detail
                    ContactFormPage(
                        formKey = "edit:${selected.customContactId}",
                        initial = ContactFormInput(detail?.name.orEmpty(), detail?.email.orEmpty(), detail?.remark.orEmpty()),
                        submitting = state.submitting,
                        onCancel = { formSaver.removeState("contact_edit:${selected.customContactId}"); screen = "detail" },
                        onConfirm = model::update
                    )
                }
                (screen == "detail" || screen == "edit") && selected != null -> ContactDetailPage(
                    contact = selected,
                    remark = state.detail?.remark.orEmpty(),
                    isSubmitting = state.submitting,
                    isLoadingDetail = state.detailLoading,
                    isDetailFailed = state.detailFailed,
                    onRetry = { model.select(selected) },
                    onBack = ::back,
                    onToggleStar = model::toggleStar,
                    onEdit = { screen = "edit" },
                    onDelete = model::delete,
                    onSend = { onCompose(selected.displayEmail(), selected.displayName()) },
                    onMails = { onViewMails(selected) }
                )
                // Its own key keeps the search page's remembered state separate from the directory
                // levels.
                search -> formSaver.SaveableStateProvider("contacts/search") {
                    ContactsSearchPage(
                        contacts = data.allContacts,
                        onBack = ::back,
                        onContactClick = ::openContact
                    )
                }
                else -> {
                    // Only real department ids are looked up. For "organization", or an id that is
                    // not found, the organization root is used below, and the title falls back to
                    // the organization name or the shared-book label when that name is blank.
                    val department = currentId?.takeIf { it != "organization" && it != "starred" }?.let(data::findDepartment)
                    val title = when {
                        currentId == null -> LanguageManager.text("mail.home.contacts")
                        currentId == "starred" -> LanguageManager.text("contacts.starred")
                        else -> department?.name ?: data.organizationName.ifBlank { LanguageManager.text("contacts.shared_book") }
                    }
                    ContactsOrganizationTopBar(title, ::back, { search = true }, { screen = "add" })
                    if (state.failed) TextButton(model::refresh, Modifier.align(Alignment.CenterHorizontally)) { Text(LanguageManager.text("common.retry")) }
                    // Keyed by level ("home" at the root), so each level keeps its own scroll
                    // position, and going back restores the parent's list where it was.
                    if (state.loaded) formSaver.SaveableStateProvider(currentId ?: "home") {
                        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                            val contacts = when (currentId) {
                                null -> data.personalContacts
                                "starred" -> data.starredContacts
                                else -> data.directOrganizationContacts(department ?: data.organizationRoot)
                            }
                            // Sub-departments appear only inside organization levels; home and
                            // starred show contacts alone.
                            val branches = if (currentId != null && currentId != "starred") data.directDepartments(department ?: data.organizationRoot) else emptyList()
                            val listState = rememberLazyListState()
                            ContactsHomeDirectoryList(
                                contacts = contacts,
                                listState = listState,
                                onStarredClick = { path = arrayListOf("starred") },
                                onContactClick = ::openContact,
                                showStarred = currentId == null,
                                companies = data.companies,
                                departments = branches,
                                onDepartmentClick = { path = ArrayList(path + it.id) }
                            )
                            // The empty placeholder appears only below home and only when the
                            // level has neither contacts nor departments.
                            if (currentId != null && contacts.isEmpty() && branches.isEmpty()) Column(Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) { 
                                AssetImage("wmail_empty_data.png", null, Modifier.size(120.dp))
                                Spacer(Modifier.height(16.dp))
                                Text(
                                    text = LanguageManager.text("common.no.data"), 
                                    color = paletteTextSecondaryColor()
                                ) 
                            }
                        }
                    }
                }
            }
        }
    }
}
