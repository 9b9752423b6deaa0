/*
 * Shows a full-screen recipient picker over a contact directory and returns the chosen emails
 * through onConfirm. The navigation stack `pathKeys` decides what the list shows. An empty stack
 * shows companies plus personal contacts, a department id shows its subdepartments, mail-group row
 * and direct contacts, and a trailing "mail-groups" entry shows that department's group contacts;
 * a non-blank query replaces all of this with a directory-wide search. Every checkbox, avatar,
 * select-all button and directory row funnels into `toggle`, which hands the current selection to
 * `togglePickerEmails`. Emails are compared only through `pickerEmailKey`, so case and surrounding
 * spaces never create duplicates. A back press clears the search first, then pops one path level,
 * and only then calls onBack.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AlphabetIndexOverlay
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteIconColorFilter
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryPlusColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor
import com.android.steadywork.email.original.presentation.page.contacts.ContactAvatar
import com.android.steadywork.email.original.presentation.page.contacts.ContactCompanyLogo
import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.contacts.indexSection
import com.android.steadywork.email.original.presentation.page.contacts.sortedIndexContacts

import kotlinx.coroutines.launch

import java.util.Locale

/**
 * `initialSelectedEmails` seeds the selection only on first composition, because the saveable
 * state has no keys and later changes to that argument are ignored. `excludedEmails` are hidden
 * from every list and skipped by every toggle. `requiredEmails` can be added but are never removed
 * by a toggle. `onConfirm` receives the selection with external contacts moved last.
 */
@Composable
fun ContactPickerPage(
    directory: ContactDirectoryUiState,
    loading: Boolean,
    loadFailed: Boolean,
    onRetry: () -> Unit,
    initialSelectedEmails: List<String>,
    excludedEmails: List<String>,
    requiredEmails: List<String>,
    onBack: () -> Unit,
    onConfirm: (List<String>) -> Unit,
) {
    // Search mode uses isNotBlank, so a query of only spaces shows the normal page. `back()` tests
    // isNotEmpty, so that same query is still cleared before any path level is popped.
    var query by rememberSaveable { mutableStateOf("") }
    val searching = query.isNotBlank()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Stack of directory ids from the root down, whose last entry is the page being shown; the
    // literal "mail-groups" may follow a department id. Every change assigns a new ArrayList,
    // because changing the held list in place would not notify the state and the page would not
    // recompose.
    var pathKeys by rememberSaveable { mutableStateOf(ArrayList<String>()) }
    var selectedEmails by rememberSaveable {
        mutableStateOf(initialSelectedEmails.distinctBy { pickerEmailKey(it) })
    }
    val saveableStateHolder = rememberSaveableStateHolder()
    // These three sets hold normalized keys and are rebuilt on each recomposition, so all
    // membership tests below are case- and space-insensitive.
    val excludeSet = excludedEmails.map(::pickerEmailKey).toSet()
    val requiredSet = requiredEmails.map(::pickerEmailKey).toSet()
    val selectedSet = selectedEmails.map(::pickerEmailKey).toSet()
    // 全量联系人（用于取名/头像等），选择列表只排除已有（仍可"选择"已选的展示去重）。
    val pickerAllContacts = remember(directory) { directory.pickerContacts() }
    val pickerCompanyList = remember(directory) { directory.pickerCompanies() }
    // Lookup from normalized key to contact, used for the bottom avatars; if two contacts share a
    // key, associateBy keeps the later one.
    val pickerAllContactsByEmail = remember(pickerAllContacts) {
        pickerAllContacts.associateBy { pickerEmailKey(it.emailKey) }
    }
    // 外部联系人邮箱 key 集合，用于已选区域排序。
    val externalEmailKeys = remember(directory) { directory.pickerExternalEmailKeys() }
    // Recomputed only when the selection or the external key set changes. This ordered list is
    // what onConfirm receives and what the avatar strip draws from.
    val orderedSelectedEmails = remember(selectedEmails, externalEmailKeys) {
        selectedEmails.withPickerExternalContactsLast(externalEmailKeys)
    }
    // 已选且能在联系人目录中找到的邮箱，用于底部头像与计数。
    val selectedPickerEmails = orderedSelectedEmails
        .filter { pickerAllContactsByEmail.containsKey(pickerEmailKey(it)) }
    // 选择列表：只排除"已有"（excludeSet），不排除"已选"——保证搜到已选的也能展示。
    val pickerListAllContacts = pickerAllContacts
        .filter {
            // Contacts with a blank email cannot be selected, so they are dropped here along with
            // excluded ones; search runs over this list, not over the current page.
            it.emailKey.isNotBlank() &&
                pickerEmailKey(it.emailKey) !in excludeSet
        }
    // The top of the stack picks the page: null is the root, "mail-groups" is a group list, and
    // anything else is a company or department id.
    val currentKey = pathKeys.lastOrNull()
    val inMailGroups = currentKey == "mail-groups"
    // Inside mail groups the owning department is the entry below the sentinel. For example,
    // ["c1", "d7", "mail-groups"] gives "d7", while ["c1", "d7"] gives "d7" directly.
    val currentDepartmentKey = if (inMailGroups) pathKeys.dropLast(1).lastOrNull() else currentKey
    // A null lookup for an unknown key makes the page fall back to the organization root further
    // down.
    val currentDepartment = currentDepartmentKey?.let { directory.findDepartment(it) }
    // Cached per directory and department; at the root the key is null, so this is an empty list.
    val departmentMailGroupContacts = remember(directory, currentDepartmentKey) {
        currentDepartmentKey?.let { directory.pickerGroupContacts(it) }.orEmpty()
    }
    // The mail-group entry row appears only on a department page, outside search and outside the
    // group list itself, and only when that department has group contacts.
    val showDepartmentMailGroups = !searching &&
        !inMailGroups &&
        currentKey != null &&
        departmentMailGroupContacts.isNotEmpty()
    // Search matches the trimmed query case-insensitively against display name or email across the
    // whole directory. Otherwise the list is the group contacts, the root's personal contacts, or
    // the direct contacts of the current department (or of the organization root when that
    // department is not found).
    val pageContacts = when {
        searching -> pickerListAllContacts.filter {
            it.displayName().contains(query.trim(), ignoreCase = true) ||
                it.emailKey.contains(query.trim(), ignoreCase = true)
        }
        inMailGroups -> departmentMailGroupContacts
        currentKey == null -> directory.personalContacts
        else -> directory.directOrganizationContacts(currentDepartment ?: directory.organizationRoot)
    }
        .filter {
            // The search branch was already filtered this way, but the other three sources were
            // not, so blank and excluded emails are removed here for every branch.
            it.emailKey.isNotBlank() &&
                pickerEmailKey(it.emailKey) !in excludeSet
        }
        // 内部去重（同一 email 出现在多个分组时只保留一份）——不依赖"排除已选"，
        // 让搜索范围能命中全部目录联系人。
        .distinctBy { pickerEmailKey(it.emailKey) }
    // 非搜索时按索引排序，供字母索引栏分组；搜索结果保持原顺序。
    val visibleContacts = remember(pageContacts, searching) {
        // Non-search lists are reordered into index order so that grouping by section further down
        // yields contiguous letter blocks.
        if (searching) {
            pageContacts
        } else {
            sortedIndexContacts(pageContacts)
        }
    }
    // Subdepartments are listed only on a company or department page; the root, the search results
    // and the group list show none.
    val visibleDepartments = if (!searching && !inMailGroups && currentKey != null) {
        directory.directDepartments(currentDepartment ?: directory.organizationRoot)
    } else {
        emptyList()
    }

    // 硬件 Back：搜索时优先清空搜索，否则回退目录路径。
    fun back() {
        // A non-empty query is the first thing undone: it is cleared, the keyboard is hidden and
        // navigation stays put.
        if (query.isNotEmpty()) {
            query = ""
            keyboardController?.hide()
            return
        }
        if (pathKeys.isNotEmpty()) {
            // Pops one level by building a new list, so the state change is observed; for example,
            // ["c1", "d7"] becomes ["c1"].
            pathKeys = ArrayList(pathKeys.dropLast(1))
            return
        }
        // Only an empty query on the root page leaves the picker.
        onBack()
    }

    // The selection is reordered with external contacts last before toggling. Emails that
    // `togglePickerEmails` merges or appends therefore land relative to that order, and the
    // reordered list becomes the new stored selection.
    fun toggle(emails: List<String>) {
        selectedEmails =
            togglePickerEmails(
                selected = selectedEmails.withPickerExternalContactsLast(externalEmailKeys),
                emails = emails,
                required = requiredSet,
                excluded = excludeSet,
            )
    }

    // The system back gesture runs the same three-step `back()` as the on-screen arrow.
    BackHandler(onBack = ::back)
    // 构建当前页面的邮箱列表（用于多选组件）
    val currentPageEmails = remember(directory, currentKey, visibleContacts, searching, inMailGroups, pickerListAllContacts) {
        // Select-all targets differ by page. The root uses the root email set built from the
        // selectable contacts, and a resolved department uses every email under its id. An
        // unresolved key falls back to all organization contacts in index order, while search and
        // mail groups use exactly the visible rows.
        if (!searching && !inMailGroups) {
            if (currentKey == null) {
                directory.pickerRootEmails(pickerListAllContacts)
            } else if (currentDepartment != null) {
                directory.pickerDirectoryEmails(currentKey)
            } else {
                sortedIndexContacts(directory.organizationContacts).map { it.emailKey }
            }
        } else {
            visibleContacts.map { it.emailKey }
        }
    }
    // Excluded keys are removed so they cannot block the all-selected state. For example, page
    // keys {a, b} with selection {a, b, z} give true, while an empty page always gives false.
    val currentPageKeys = currentPageEmails.map(::pickerEmailKey).filterNot { it in excludeSet }.toSet()
    val isCheckAll =
        currentPageKeys.isNotEmpty() &&
            currentPageKeys.all { it in selectedSet }

    val windowAdaptiveInfo = currentWindowAdaptiveInfo()
    val density = LocalDensity.current
    // Raw pixel sizes of the status and navigation bars, used only to paint the strips behind
    // them.
    val topPadding = WindowInsets.statusBars.getTop(density).toFloat()
    val bottomPadding = WindowInsets.navigationBars.getBottom(density).toFloat()
    val titleBarColor = paletteTitleBarColor()
    // The surface color is computed once here so the bar strip, rows, bottom bar and avatar
    // borders all use the same blended color.
    val surfaceColor = pickerSurfaceColor()
    // 折叠屏：取第一条分隔或遮挡内容的铰链。
    val hinge =
        windowAdaptiveInfo.windowPosture.hingeList.firstOrNull { it.isSeparating || it.isOccluding }
    // Window position of the padded root. Hinge bounds are reported in window coordinates, so this
    // offset turns them into positions inside the layout.
    var rootLayoutTopStartOffset by remember { mutableStateOf(Offset.Zero) }
    // drawBehind paints on the full-size box before systemBarsPadding shrinks the content, so the
    // top strip takes the title bar color and the bottom strip takes the surface color under the
    // system bars.
    BoxWithConstraints(
        modifier =
            Modifier.fillMaxSize()
                .background(paletteBackgroundColor())
                .drawBehind {
                    drawRect(
                        color = titleBarColor,
                        size = Size(width = size.width, height = topPadding)
                    )
                    drawRect(
                        color = surfaceColor,
                        topLeft = Offset(x = 0f, y = size.height - bottomPadding),
                        size = Size(width = size.width, height = bottomPadding)
                    )
                }
                .systemBarsPadding()
                .imePadding()
                .onGloballyPositioned {
                    // Updated after each layout pass, so the hinge offsets below use the position
                    // measured on the previous pass.
                    rootLayoutTopStartOffset = it.positionInWindow()
                }
    ) {
        // 内容只占铰链一侧。
        val leftHingeWidth =
            hinge
                ?.takeIf { it.isVertical }
                ?.let { with(density) { (it.bounds.left - rootLayoutTopStartOffset.x).toDp() } }
                ?.takeIf { it > 0.dp && it < maxWidth }
        // A vertical hinge limits the width to the part left of it, and a horizontal hinge limits
        // the height to the part above it. Values outside the open range (0, max) are dropped. For
        // example, a vertical hinge at x = 900 px with the root at x = 0 and a density of 2.5
        // gives 360 dp, which is used if maxWidth is larger.
        val topHingeHeight =
            hinge
                ?.takeIf { !it.isVertical }
                ?.let { with(density) { (it.bounds.top - rootLayoutTopStartOffset.y).toDp() } }
                ?.takeIf { it > 0.dp && it < maxHeight }
        // With a vertical hinge the column hugs the start edge at the hinge width; otherwise it
        // fills the width, and TopCenter makes no visible difference.
        Column(
            modifier =
                Modifier.align(alignment = if (leftHingeWidth != null) Alignment.TopStart else Alignment.TopCenter)
                    .width(leftHingeWidth?.coerceIn(1.dp, maxWidth) ?: maxWidth)
                    .height(topHingeHeight?.coerceIn(1.dp, maxHeight) ?: maxHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier =
                    Modifier.fillMaxWidth()
                        .height(60.dp)
                        .background(paletteTitleBarColor())
            ) {
                // The 60 dp touch target runs the same `back()` as the system back gesture, so it
                // also clears a search before navigating.
                Box(
                    modifier =
                        Modifier.align(alignment = Alignment.CenterStart)
                            .size(60.dp)
                            .clickable(onClick = ::back),
                    contentAlignment = Alignment.Center
                ) {
                    AssetImage(
                        imageName = "new/wmail_contact_back.png",
                        contentDescription = LanguageManager.text("common.back"),
                        modifier = Modifier.size(28.dp)
                    )
                }
                // The 96 dp side padding keeps the centered title clear of the back button and the
                // select-all button, and long titles are cut with an ellipsis.
                Text(
                    text =
                        LanguageManager.text(
                            "contacts.select_title"
                        ),
                    modifier =
                        Modifier.align(alignment = Alignment.Center)
                            .padding(horizontal = 96.dp),
                    color = paletteTextPrimaryColor(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 26.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Toggles every email of the current page in one call. The button is disabled when
                // the page has no selectable keys, because `togglePickerEmails` would have nothing
                // to add or remove.
                TextButton(
                    onClick = {
                        toggle(currentPageEmails)
                    },
                    modifier =
                        Modifier.align(alignment = Alignment.CenterEnd)
                            .padding(end = 8.dp),
                    enabled = currentPageKeys.isNotEmpty(),
                ) {
                    // The label flips to cancel once every selectable key on the page is selected,
                    // matching the branch `togglePickerEmails` will take on the next tap.
                    Text(
                        text = LanguageManager.text(
                            if (isCheckAll) "mail.home.cancel_select_all"
                            else "mail.home.select_all"
                        ),
                        color = paletteAccentColor(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 24.sp
                    )
                }
            }
            Row(
                modifier =
                    Modifier.fillMaxWidth()
                        .background(surfaceColor)
                        .padding(16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Row(
                    modifier =
                        Modifier.fillMaxWidth()
                            .heightIn(min = 40.dp)
                            .clip(shape = RoundedCornerShape(8.dp))
                            .background(paletteBackgroundColor())
                            .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    AssetImage(
                        imageName = "new/wmail_contact_search.png",
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(paletteTextSecondaryPlusColor())
                    )
                    // Each keystroke updates the saved query and immediately switches the page
                    // into or out of search mode. The search IME action only hides the keyboard,
                    // because results already follow the text.
                    BasicTextField(
                        query,
                        onValueChange = { query = it },
                        modifier = Modifier.weight(weight = 1f),
                        textStyle =
                            TextStyle(
                                color = paletteTextPrimaryColor(),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 20.sp
                            ),
                        keyboardOptions =
                            KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions =
                            KeyboardActions(
                                onSearch = { keyboardController?.hide() }
                            ),
                        singleLine = true,
                    ) { innerTextField ->
                        Box {
                            // The placeholder is drawn under the real field only while the text is
                            // empty, so the caret and the placeholder share one position.
                            if (query.isEmpty()) {
                                Text(
                                    text =
                                        LanguageManager.text(
                                            "contacts.search_placeholder"
                                        ),
                                    color = paletteTextSecondaryPlusColor(),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = 20.sp
                                )
                            }
                            innerTextField()
                        }
                    }
                    // The clear icon empties the query and leaves the keyboard open, unlike
                    // `back()`, which also hides it.
                    if (query.isNotEmpty()) {
                        AssetImage(
                            imageName = "new/wmail_mail_clear.png",
                            contentDescription = LanguageManager.text("mail.search.clear"),
                            modifier =
                                Modifier.size(24.dp).clickable { query = "" },
                            colorFilter = ColorFilter.tint(paletteTextSecondaryPlusColor())
                        )
                    }
                }
            }
            // The retry button sits above the list whenever loading failed; the list below still
            // renders whatever contacts are present.
            if (loadFailed) {
                // 重试按钮
                TextButton(
                    onClick = onRetry,
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                ) {
                    Text(
                        text = LanguageManager.text("common.retry"),
                        color = paletteAccentColor()
                    )
                }
            }
            Box(modifier = Modifier.weight(1f)) {
                // Each page gets its own saved-state slot, so scroll position survives moving down
                // and back up the path. All searches share "search", group lists are keyed by
                // department, and the root uses "home".
                saveableStateHolder.SaveableStateProvider(
                    key = if (searching) {
                        "search"
                    } else {
                        if (inMailGroups) {
                            "mail-groups:$currentDepartmentKey"
                        } else {
                            currentKey ?: "home"
                        }
                    }
                ) {
                    // Created inside the provider, so each page key restores its own list
                    // position.
                    val listState = rememberLazyListState()
                    // Search results form a single untitled group keyed by null. groupBy keeps the
                    // order in which keys first appear, so the index order from
                    // `sortedIndexContacts` carries into the section order.
                    val contactSections = remember(visibleContacts, searching) {
                        if (searching) {
                            mapOf<Char?, List<ContactUiModel>>(null to visibleContacts)
                        } else {
                            visibleContacts.groupBy { it.indexSection() }
                        }
                    }
                    // Only titled sections feed the letter index; a null group renders its rows
                    // without a header.
                    val sectionKeys = contactSections.keys.filterNotNull()
                    // The "other contacts" header appears only at the root, above the personal
                    // contacts, and only when there are any.
                    val showOtherContactsTitle =
                        !searching && currentKey == null && pageContacts.isNotEmpty()
                    // 每个字母分组标题在列表中的位置，供索引栏跳转。
                    val sectionStartIndex = buildMap<Char, Int> {
                        // The count must equal the rows the list emits before the first section.
                        // On a company or department page these are the title row, the
                        // subdepartments and the optional mail-group row; at the root they are the
                        // companies and the optional header. For example, 3 subdepartments plus a
                        // mail-group row put section A at index 5, and if A holds 2 contacts, B
                        // starts at 5 + 1 + 2 = 8.
                        var index = visibleDepartments.size + when {
                            searching -> 0
                            currentKey == null -> pickerCompanyList.size + if (showOtherContactsTitle) 1 else 0
                            else -> (if (showDepartmentMailGroups) 1 else 0) + 1
                        }
                        for ((section, contacts) in contactSections) {
                            // A section's start is the index of its header row, which is what the
                            // index bar scrolls to.
                            if (section != null) {
                                put(section, index)
                            }
                            // Each titled section advances by its header plus its rows, and the
                            // untitled search group by its rows alone.
                            index += contacts.size + if (section != null) 1 else 0
                        }
                    }
                    val coroutineScope = rememberCoroutineScope()
                    // The overlay needs three values: the letter under the finger, whether a
                    // finger is down, and the letter highlighted for the current scroll position.
                    var touchedSection by remember { mutableStateOf<Char?>(null) }
                    var indexTouching by remember { mutableStateOf(false) }
                    var activeSection by remember { mutableStateOf<Char?>(null) }
                    // The highlight becomes the last section whose header is at or above the first
                    // visible row. With starts A = 5 and B = 8, row 7 highlights A and row 3
                    // highlights nothing. Updates pause while the index is being touched so the
                    // highlight follows the finger, and the collector restarts when the section
                    // positions change.
                    LaunchedEffect(listState, sectionStartIndex) {
                        snapshotFlow { listState.firstVisibleItemIndex }.collect { first ->
                            if (!indexTouching) {
                                activeSection = sectionKeys.lastOrNull { section ->
                                    (sectionStartIndex[section] ?: Int.MAX_VALUE) <= first
                                }
                            }
                        }
                    }
                    // The touched letter is cleared as soon as the finger lifts, so the overlay
                    // stops showing it.
                    LaunchedEffect(indexTouching, touchedSection) {
                        if (!indexTouching && touchedSection != null) {
                            touchedSection = null
                        }
                    }
                    // Rows are emitted in this order: title, companies, other-contacts header,
                    // subdepartments, mail-group row, lettered sections, empty note.
                    // `sectionStartIndex` depends on that order.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 12.dp)
                    ) {
                        // The title row appears on every company, department and group page, but
                        // never at the root or in search.
                        if (!searching && currentKey != null) {
                            item(key = "organization_title") {
                                PickerSectionHeader(
                                    if (inMailGroups) {
                                        LanguageManager.text("contacts.section.mail_groups")
                                    } else {
                                        // The title falls back from the department's name to the
                                        // organization name, and then to the shared-book label
                                        // when that name is blank.
                                        currentDepartment?.name
                                            ?: directory.organizationName.ifBlank {
                                                LanguageManager.text("contacts.shared_book")
                                            }
                                    }
                                )
                            }
                        }
                        if (!searching && currentKey == null) {
                            // Keys carry a kind prefix so company, department and person rows can
                            // never collide in the list.
                            items(pickerCompanyList, key = { "company:${it.id}" }) { company ->
                                val companyEmails = directory.pickerDirectoryEmails(company.id)
                                // The checkbox toggles every email under the company, while
                                // tapping the rest of the row pushes the company id and opens it.
                                PickerDirectoryEntry(
                                    company.displayName(),
                                    "new/wmail_contact_department.png",
                                    companyEmails,
                                    selectedSet,
                                    excludeSet,
                                    onToggle = { toggle(companyEmails) },
                                    onOpen = { pathKeys = ArrayList(pathKeys + company.id) },
                                    isCompanyLogo = true,
                                    logoUrl = company.companyLogoUrl,
                                )
                            }
                            if (showOtherContactsTitle) {
                                item(key = "other_contacts_title") {
                                    PickerSectionHeader(LanguageManager.text("contacts.section.other_contacts"))
                                }
                            }
                        }
                        // Subdepartments reuse the directory row; opening one pushes its id, so
                        // back returns to this page.
                        items(visibleDepartments, key = { "department:${it.id}" }) { department ->
                            val departmentEmails = directory.pickerDirectoryEmails(department.id)
                            PickerDirectoryEntry(
                                department.displayName(),
                                "new/wmail_contact_department.png",
                                departmentEmails,
                                selectedSet,
                                excludeSet,
                                onToggle = { toggle(departmentEmails) },
                                onOpen = { pathKeys = ArrayList(pathKeys + department.id) },
                            )
                        }
                        // The group emails are sorted in index order so that the toggle appends
                        // them in the same order the group page shows.
                        if (showDepartmentMailGroups) {
                            item(key = "mail_groups") {
                                val groupEmails = remember(departmentMailGroupContacts) {
                                    sortedIndexContacts(departmentMailGroupContacts).map { it.emailKey }
                                }
                                PickerDirectoryEntry(
                                    LanguageManager.text("contacts.section.mail_groups"),
                                    "new/wmail_contact_department.png",
                                    groupEmails,
                                    selectedSet,
                                    excludeSet,
                                    onToggle = { toggle(groupEmails) },
                                    onOpen = { pathKeys = ArrayList(pathKeys + "mail-groups") },
                                )
                            }
                        }
                        for ((section, contacts) in contactSections) {
                            if (section != null) {
                                // Each letter header is its own row, which is why section
                                // positions count one extra item per section.
                                item(key = "section:$section") {
                                    PickerSectionHeader(section.toString())
                                }
                            }
                            // Lazy list keys must be unique. The earlier distinctBy on the
                            // normalized email ensures that one contact appearing in several
                            // groups yields only one row here.
                            items(contacts, key = { "person:${pickerEmailKey(it.emailKey)}" }) { contact ->
                                Row(
                                    modifier =
                                        Modifier.fillMaxWidth()
                                            .background(surfaceColor)
                                            .padding(start = 8.dp, end = 16.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A single-email checkbox is On or Off. It shows disabled when
                                    // that email is excluded, which cannot happen here because
                                    // excluded rows were filtered out.
                                    PickerCheckbox(listOf(contact.emailKey), selectedSet, excludeSet) {
                                        toggle(listOf(contact.emailKey))
                                    }
                                    ContactAvatar(
                                        contact.displayName(),
                                        Modifier.size(40.dp),
                                        contact.picture,
                                        contact.contactSource == 1,
                                        contact.emailKey,
                                        surfaceColor
                                    )
                                    Text(
                                        contact.displayName(),
                                        modifier = Modifier.weight(1f).padding(start = 8.dp, top = 16.dp, bottom = 16.dp),
                                        color = paletteTextPrimaryColor(),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Medium,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                            }
                        }
                        // The empty note appears only on a search or a non-root page that has no
                        // contacts, subdepartments or group row, and only once loading has
                        // finished without failure.
                        if (pageContacts.isEmpty() &&
                            visibleDepartments.isEmpty() &&
                            !showDepartmentMailGroups &&
                            (searching || currentKey != null) &&
                            !loading &&
                            !loadFailed
                        ) {
                            item(key = "empty") {
                                Text(
                                    text = LanguageManager.text("contacts.empty"),
                                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                                    color = paletteTextSecondaryPlusColor(),
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                    // Tapping or dragging the index highlights the letter and jumps straight to
                    // its header row without animation; when the finger lifts, the scroll observer
                    // takes the highlight back over.
                    AlphabetIndexOverlay(
                        sectionKeys,
                        activeSection,
                        touchedSection,
                        { section: Char, touching: Boolean ->
                            activeSection = section
                            touchedSection = section
                            indexTouching = touching
                            if (touching) {
                                sectionStartIndex[section]?.let { index ->
                                    coroutineScope.launch { listState.scrollToItem(index) }
                                }
                            }
                        },
                        Modifier.fillMaxSize(),
                    )
                }
            }
            // The bottom bar holds the selected-avatar strip and the confirm button.
            Row(
                modifier =
                    Modifier.fillMaxWidth()
                        .background(surfaceColor)
                        .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                BoxWithConstraints(
                    modifier = Modifier.weight(1f).clip(RoundedCornerShape(20.dp))
                ) {
                    // The bubble color is a 10% accent tint composited over the surface, so it
                    // stays opaque against the overlapping avatars.
                    val avatarBackground = paletteAccentColor().copy(alpha = 0.1f).compositeOver(surfaceColor)
                    // Each 40 dp avatar overlaps the next by 10 dp, so every avatar after the
                    // first adds 30 dp. With a "+N" bubble, k avatars need 30k + 40 dp, which
                    // gives this formula. For example, 250 dp gives (250 - 40) / 30 = 7, which is
                    // capped to 6.
                    val fitCount = ((maxWidth.value - 40f) / 30f).toInt().coerceIn(0, 6)
                    // The n * 30 + 10 test is the exact width of n overlapped avatars. At 250 dp,
                    // 8 selections fill exactly 250 dp and all show, while 9 selections show 6
                    // avatars plus "+3".
                    val shownCount =
                        if (selectedPickerEmails.size * 30 + 10 <= maxWidth.value) selectedPickerEmails.size else fitCount
                    Row(horizontalArrangement = Arrangement.spacedBy((-10).dp)) {
                        for (email in selectedPickerEmails.take(shownCount)) {
                            // Every email in this list was found in the lookup, so the contact is
                            // normally present; the fallbacks draw the raw email instead.
                            val contact = pickerAllContactsByEmail[pickerEmailKey(email)]
                            // Tapping an avatar toggles that single email off, unless it is
                            // required, in which case the selection stays the same.
                            Box(
                                modifier =
                                    Modifier.size(40.dp)
                                        .border(1.dp, surfaceColor, CircleShape)
                                        .padding(1.dp)
                                        .clickable { toggle(listOf(email)) }
                            ) {
                                ContactAvatar(
                                    contact?.displayName() ?: email,
                                    Modifier.fillMaxSize(),
                                    contact?.picture,
                                    contact != null && contact.contactSource == 1,
                                    email,
                                    avatarBackground
                                )
                            }
                        }
                        // The overflow bubble counts the selections that did not fit.
                        if (selectedPickerEmails.size > shownCount) {
                            Box(
                                modifier =
                                    Modifier.size(40.dp)
                                        .clip(CircleShape)
                                        .background(avatarBackground)
                                        .border(1.dp, surfaceColor, CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "+${selectedPickerEmails.size - shownCount}",
                                    color = paletteAccentColor(),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = 20.sp
                                )
                            }
                        }
                    }
                }
                // onConfirm receives the full ordered selection, including emails that have no
                // directory contact.
                Box(
                    modifier =
                        Modifier.widthIn(min = 120.dp)
                            .heightIn(min = 40.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(paletteAccentColor())
                            .clickable { onConfirm(orderedSelectedEmails) }
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The "{count}" placeholder is filled with the number of selected emails that
                    // have a directory contact, so it can be lower than the size of the list
                    // passed to onConfirm.
                    Text(
                        text =
                            LanguageManager.text("contacts.ok_count")
                                .replace("{count}", selectedPickerEmails.size.toString()),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 20.sp
                    )
                }
            }
        }
    }
}

/**
 * Derives a tri-state from how many of the given emails are selected. Emails are normalized, and
 * blanks and hidden keys are dropped, so `selectedKeys` and `hiddenKeys` must already be
 * normalized keys. For example, pages {a, b, c} with selection {a} show Indeterminate, all three
 * show On and none show Off.
 */
@Composable
internal fun PickerCheckbox(
    pageKeys: List<String>,
    selectedKeys: Set<String>,
    hiddenKeys: Set<String>,
    onToggle: () -> Unit,
) {
    val pageUnselectedKeys =
        pageKeys.filter { it.isNotBlank() }.map(::pickerEmailKey).filterNot { it in hiddenKeys }.toSet()
    val selectedValue =
        when {
            // An empty set is never On, which keeps a directory without selectable emails showing
            // as unchecked.
            pageUnselectedKeys.isNotEmpty() &&
                pageUnselectedKeys.all {
                    it in selectedKeys
                } -> ToggleableState.On
            pageUnselectedKeys.any { it in selectedKeys } ->
                ToggleableState.Indeterminate
            else -> ToggleableState.Off
        }

    // The toggle is disabled when no selectable key remains, so tapping cannot trigger a toggle
    // that would change nothing.
    Box(
        modifier =
            Modifier.size(40.dp)
            .triStateToggleable(
                state = selectedValue,
                enabled = pageUnselectedKeys.isNotEmpty(),
                role = Role.Checkbox,
                onClick = onToggle,
            ),
        contentAlignment = Alignment.Center
    ) {
        val tint = Color(0xFF5665BB)
        AssetImage(
            imageName =
                when (selectedValue) {
                    // The image follows the state: full, partial or empty checkbox.
                    ToggleableState.On -> "wmail_checkbox_boder_sel.png"
                    ToggleableState.Indeterminate -> "wmail_checkbox_boder_part_sel.png"
                    ToggleableState.Off -> "wmail_checkbox_boder_nor.png"
                },
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = paletteIconColorFilter(tint)
        )
    }
}

/**
 * A directory row with two separate click targets: the checkbox toggles every email under the
 * entry, and the rest of the row opens it. The checkbox state is computed from `pageKeys` against
 * the selected and hidden keys.
 */
@Composable
internal fun PickerDirectoryEntry(
    title: String,
    iconPath: String,
    pageKeys: List<String>,
    selectedKeys: Set<String>,
    hiddenKeys: Set<String>,
    onToggle: () -> Unit,
    onOpen: () -> Unit,
    isCompanyLogo: Boolean = false,
    logoUrl: String? = null,
) {
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .background(pickerSurfaceColor())
                .heightIn(min = 72.dp)
                .padding(start = 8.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        PickerCheckbox(pageKeys, selectedKeys, hiddenKeys, onToggle)
        Row(
            modifier = Modifier.weight(1f).clickable(onClick = onOpen).padding(start = 8.dp, top = 16.dp, end = 0.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Companies show a logo loaded from `logoUrl`; other entries draw a packaged asset.
            if (isCompanyLogo) {
                ContactCompanyLogo(url = logoUrl, modifier = Modifier.size(40.dp))
            } else {
                // Only the department icon path gets the color filter; any other icon path is
                // drawn untinted.
                val colorFilter =
                    if (iconPath == "new/wmail_contact_department.png") {
                        paletteIconColorFilter(Color(0xFF5665BB))
                    } else {
                        null
                    }
                AssetImage(
                    imageName = iconPath,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    colorFilter = colorFilter
                )
            }
            Text(
                title,
                modifier = Modifier.weight(1f).padding(start = 8.dp, end = 16.dp),
                color = paletteTextPrimaryColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The trailing arrow sits inside the open target, so tapping it opens the entry.
            AssetImage(imageName = "new/wmail_contact_arrow.png", contentDescription = null, modifier = Modifier.size(20.dp))
        }
    }
}

/**
 * A full-width header on the page background that separates letter groups and page sections.
 */
@Composable
private fun PickerSectionHeader(title: String) {
    Text(
        text = title,
        modifier =
            Modifier.fillMaxWidth()
                .background(paletteBackgroundColor())
                .padding(horizontal = 16.dp, vertical = 4.dp),
        color = paletteTextPrimaryColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp
    )
}

fun pickerEmailKey(email: String): String = email.trim().lowercase(Locale.ROOT)

/**
 * Blends the title bar color over the page background, so a translucent title bar color still
 * yields an opaque surface.
 */
@Composable
private fun pickerSurfaceColor(): Color {
    return paletteTitleBarColor().compositeOver(paletteBackgroundColor())
}

/**
 * If every selectable email of the page is already selected, the call removes them all except the
 * required ones. Otherwise it adds the missing ones as one block at the position of the first
 * already-selected page email, or at the end when none is selected. The result keeps the caller's
 * spellings and contains each normalized key at most once.
 */
fun togglePickerEmails(
    selected: List<String>,
    emails: List<String>,
    required: Set<String>,
    excluded: Set<String>,
): List<String> {
    // Blank and excluded emails can never be toggled, and duplicates are collapsed to their first
    // spelling.
    val pageEmails =
        emails
            .filter { it.isNotBlank() && pickerEmailKey(it) !in excluded }
            .distinctBy(::pickerEmailKey)
    val pageKeys = pageEmails.map(::pickerEmailKey).toSet()
    val selectedKeys = selected.map(::pickerEmailKey).toSet()
    // An empty page counts as not selected, so it falls through to the merge, which then returns
    // the selection unchanged.
    val pageSelected = pageKeys.isNotEmpty() && pageKeys.all { it in selectedKeys }

    // 整页已选时取消本页（必选项保留），否则把本页邮箱合并到第一次出现的位置。
    if (pageSelected) return selected
        .filterNot { pickerEmailKey(it) in pageKeys && pickerEmailKey(it) !in required }

    // The first selected page email anchors the merged block. For example, [x, b, y] toggled with
    // [a, b, c] gives [x, a, b, c, y], while the removal path turns [a, b, c] toggled with [a, b]
    // and b required into [b, c].
    val insertIndex = selected.indexOfFirst { pickerEmailKey(it) in pageKeys }
    // When nothing from the page is selected yet, the page emails are appended in page order.
    if (insertIndex < 0) return selected + pageEmails

    val pageByKey = selected.associateBy(::pickerEmailKey)
    // Already-selected emails keep the spelling stored in the selection, and new ones use the page
    // spelling.
    val mergedPage = pageEmails.map { pageByKey[pickerEmailKey(it)] ?: it }
    val beforePage = selected.take(insertIndex)
    // Page emails after the anchor are removed from the tail, because they reappear inside the
    // merged block.
    val afterPage = selected.drop(insertIndex).filterNot { pickerEmailKey(it) in pageKeys }
    return beforePage + mergedPage + afterPage
}
