/*
 * Renders the contacts home screen as one lazily composed list, with a letter index overlaid on
 * it. The list holds an optional starred entry, company rows and an "others" title, then
 * department rows, then a header and rows for each letter section. One position map is shared by
 * both directions of sync. Scrolling the list highlights the section whose header was last passed.
 * Touching the index jumps the list to that section's header. A short timer hides the index popup
 * letter after release.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AlphabetIndexOverlay
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteIconColorFilter
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ContactsHomeDirectoryList(
    contacts: List<ContactUiModel>,
    listState: LazyListState,
    onStarredClick: () -> Unit,
    onContactClick: (ContactUiModel) -> Unit,
    showStarred: Boolean = true,
    companies: List<ContactDepartmentUiModel> = emptyList(),
    departments: List<ContactDepartmentUiModel> = emptyList(),
    onDepartmentClick: (ContactDepartmentUiModel) -> Unit = {}
) {
    // Recomputed only when the contacts list changes. groupBy keeps keys in first-seen order, so
    // sections follow the order produced by sortedIndexContacts.
    val groupedContacts = remember(contacts) {
        sortedIndexContacts(contacts)
            .groupBy { it.indexSection() }
    }
    // Section letters in display order; this is passed as the overlay letters and searched when
    // syncing the highlight.
    val sections = remember(groupedContacts) { groupedContacts.keys.toList() }
    val sectionStartIndex = remember(groupedContacts, companies, departments, showStarred) {
        val indexMap = mutableMapOf<Char, Int>()
        // Must match the rows emitted above the first letter header. With showStarred this counts
        // the starred entry, the company rows and the "others" title, then any department rows, so
        // 3 companies put the first header at index 5. Without it, 4 departments put it at index 4.
        var cursor = (if (showStarred) 1 + companies.size + 1 else 0) + departments.size
        groupedContacts.forEach { (section, sectionContacts) ->
            indexMap[section] = cursor
            // Each section takes one header row plus one row per contact. For example, section A
            // with 3 contacts starting at 5 puts the next header at 5 + 1 + 3 = 9.
            cursor += 1 + sectionContacts.size
        }
        indexMap
    }
    // Letter highlighted in the index; it is driven by scrolling or by touch.
    var selectedSection by remember { mutableStateOf<Char?>(null) }
    // Letter shown as the popup while touching; it is cleared by the hide effect below.
    var scrollingSection by remember { mutableStateOf<Char?>(null) }
    // True while a finger is on the index. It blocks scroll-driven highlighting so the two do not
    // fight.
    var indexTouchActive by remember { mutableStateOf(false) }
    // Needed because the overlay callback is not composable but scrollToItem suspends.
    val scope = rememberCoroutineScope()
    // 滚动时同步右侧索引的选中字母
    LaunchedEffect(listState, sectionStartIndex) {
        // Emits whenever the first visible row changes. The effect restarts with a fresh map and
        // sections when the contacts or the leading rows change.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { visibleIndex ->
                if (!indexTouchActive) {
                    // Takes the last section whose header is at or above the visible row. This
                    // relies on the map's indices rising in section order. With headers at 5 and
                    // 9, row 7 selects the first letter, while rows 0 to 4 (leading entries) give
                    // null.
                    selectedSection = sections.lastOrNull { sectionStartIndex.getValue(it) <= visibleIndex }
                }
            }
    }
    // 松手约250ms后隐藏右侧索引指示器
    LaunchedEffect(indexTouchActive, scrollingSection) {
        // Any change to either key cancels a pending delay and restarts. So the popup clears only
        // 250ms after the last change made with the touch released.
        if (indexTouchActive || scrollingSection == null) return@LaunchedEffect
        delay(250)
        // Rechecked because a new touch may have begun during the delay.
        if (!indexTouchActive) scrollingSection = null
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(paletteBackgroundColor()),
        contentAlignment = Alignment.TopCenter
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(
                    top = 16.dp,
                    bottom = 16.dp
                )
            ) {
                if (showStarred) {
                    // The fixed keys here and the "company:"/"department:" prefixes keep these
                    // rows from colliding with section header keys.
                    item(key = "starred_entry") {
                        ContactsHomeEntry(
                            title = LanguageManager.text("contacts.starred"),
                            imageName = "new/wmail_contact_starred.png",
                            onClick = onStarredClick
                        )
                    }
                    // Company rows appear only together with the starred entry. The
                    // sectionStartIndex cursor counts them the same way.
                    items(companies, key = { "company:${it.id}" }) { item ->
                        ContactsHomeEntry(
                            title = item.displayName(),
                            imageName = "new/wmail_contact_company.png",
                            isCompany = true,
                            companyLogoUrl = item.companyLogoUrl,
                            onClick = { onDepartmentClick(item) }
                        )
                    }
                    item(key = "other_contacts_title") {
                        Text(
                            text = LanguageManager.text("contacts.others"),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = CONTACTS_ITEM_HORIZONTAL_PADDING),
                            color = paletteTextPrimaryColor(),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                // Department rows always render, directly before the first letter header.
                items(departments, key = { "department:${it.id}" }) { item ->
                    ContactsHomeEntry(
                        title = item.displayName(),
                        imageName = "new/wmail_contact_department.png",
                        isCompany = item.isCompany,
                        companyLogoUrl = item.companyLogoUrl,
                        onClick = { onDepartmentClick(item) }
                    )
                }
                groupedContacts.forEach { (section, sectionContacts) ->
                    item(key = "section:$section") {
                        // The first section gets no top spacing, so it sits flush under the
                        // leading rows.
                        ContactsHomeSectionHeader(section.toString(), sections.firstOrNull() != section)
                    }
                    itemsIndexed(
                        items = sectionContacts,
                        key = { _, contact -> contact.id },
                        contentType = { _, _ -> null }
                    ) { index, contact ->
                        ContactsPersonItem(
                            contact = contact,
                            showDivider = index > 0,
                            onClick = { onContactClick(contact) }
                        )
                    }
                }
            }
            // Declared after the LazyColumn in the same Box, so it draws on top of the list.
            AlphabetIndexOverlay(
                letters = sections,
                popupLetter = scrollingSection,
                selectedLetter = selectedSection,
                onLetterSelected = { section, active ->
                    selectedSection = section
                    scrollingSection = section
                    indexTouchActive = active
                    if (active) {
                        // Jumps only while touching, and letters missing from the map are ignored.
                        // A release call (active false) still sets the popup letter, which starts
                        // the hide timer.
                        sectionStartIndex[section]?.let { index ->
                            scope.launch { listState.scrollToItem(index) }
                        }
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Draws one tappable rounded card with a leading image, a single-line title and a trailing arrow.
 * When isCompany is true, the company logo from companyLogoUrl replaces the asset, and imageName
 * is ignored. The outer column adds side inset and a 12dp gap below each card.
 */
@Composable
fun ContactsHomeEntry(
    title: String,
    imageName: String,
    isCompany: Boolean = false,
    companyLogoUrl: String? = null,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = Modifier
            .padding(horizontal = CONTACTS_ITEM_HORIZONTAL_PADDING)
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clip comes before background, border and clickable, so the fill and touch ripple follow
        // the rounded shape. Padding comes last, so the whole card stays tappable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .clip(
                    shape = shape
                )
                .background(color = Color(0xFFFBFBFB).copy(0.5f))
                .border(
                    width = 1.dp, color = Color.White.copy(alpha = 0.6f),
                    shape = shape
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (isCompany) {
                ContactCompanyLogo(url = companyLogoUrl, modifier = Modifier.size(40.dp))
            } else {
                AssetImage(
                    imageName = imageName,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    colorFilter = if (imageName == "new/wmail_contact_department.png") {
                        paletteIconColorFilter(Color(0xFF5665BB))
                    } else {
                        null
                    }
                )
            }
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = paletteTextPrimaryColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            AssetImage(
                imageName = "new/wmail_contact_arrow.png",
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

/**
 * Draws a letter header. Top spacing is added only when requested, and the end padding is wider
 * than the start.
 */
@Composable
fun ContactsHomeSectionHeader(section: String, hasTopSpacing: Boolean = false) {
    Text(
        text = section,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = CONTACTS_ITEM_HORIZONTAL_PADDING,
                top = if (hasTopSpacing) 12.dp else 0.dp,
                end = 48.dp,
                bottom = 8.dp
            ),
        color = paletteTextPrimaryColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp
    )
}

/**
 * A shared side inset, so entries, the "others" title and headers line up on the same left edge.
 */
private val CONTACTS_ITEM_HORIZONTAL_PADDING = 16.dp
