/*
 * Renders a contact search screen: a title bar with a back arrow and a single-line field that
 * takes focus and raises the keyboard on entry, an optional result count, and either an
 * empty-state placeholder or a lazy list of matching contacts. The query is state owned by
 * ContactsSearchPage and passed down to the top bar, which reports each edit back through
 * onQueryChange. The page trims the query, filters prebuilt search items with it and hands the
 * same trimmed query to every row, where highlightedText colours each case-insensitive match in
 * the name and email. Row clicks and the back arrow are forwarded to the caller's callbacks.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryPlusColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor

/**
 * 联系人搜索页面。
 */
@Composable
fun ContactsSearchPage(
    contacts: List<ContactUiModel>,
    onBack: () -> Unit,
    onContactClick: (ContactUiModel) -> Unit,
) {
    // Holds the raw, untrimmed text so the field shows exactly what was typed. Because it uses
    // remember rather than rememberSaveable, the query is kept across recomposition but not across
    // a configuration change.
    var query by remember { mutableStateOf("") }
    // The list state is remembered here, so the same state object is handed to the LazyColumn on
    // every recomposition while the results change.
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()
    // Read here only so it can serve as a remember key below, which makes the search items rebuild
    // when the language changes.
    val languageCode = LanguageManager.currentLanguageCode()
    // Search items are rebuilt only when the contact list or the language code changes, not on
    // each keystroke. They are built from the sorted contacts plus the name and email accessors.
    val searchItems = remember(contacts, languageCode) {
        buildContactSearchItems(
            sortedIndexContacts(contacts),
            ContactUiModel::displayName,
            ContactUiModel::displayEmail,
        )
    }
    // Trimming makes "  an " filter the same as "an" and turns a whitespace-only query into an
    // empty one, which then shows the no-data state.
    val normalizedQuery = query.trim()
    // Results are recomputed only when the items or the trimmed query change, so adding a trailing
    // space does not refilter. An empty query gives an empty list rather than every contact, so
    // nothing is listed until the user types.
    val results = remember(searchItems, normalizedQuery) {
        if (normalizedQuery.isEmpty()) {
            emptyList<ContactSearchItem<ContactUiModel>>()
        } else {
            filterContactSearchItems(searchItems, normalizedQuery)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(paletteBackgroundColor()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        ContactsSearchTopBar(
            query = query,
            onQueryChange = { query = it },
            onBack = onBack,
        )
        // The localized template has its "{count}" token replaced with the result size. For
        // example, three matches turn "{count}" into "3".
        if (results.isNotEmpty()) {
            Text(
                text = LanguageManager.text("contacts.search_result_count")
                    .replace("{count}", results.size.toString()),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                color = colorResource(id = R.color.email_home_9ca3af),
                fontSize = 12.sp,
            )
        }
        if (results.isEmpty()) {
            // 未输入或无匹配结果时显示空状态提示。
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AssetImage(
                    imageName = "wmail_empty_data.png",
                    contentDescription = null,
                    modifier = Modifier.size(120.dp),
                )
                // The empty state has two texts: a generic no-data message before anything is
                // typed, and a no-matching-contacts message once a non-blank query finds nothing.
                Text(
                    text = if (normalizedQuery.isEmpty()) {
                        LanguageManager.text("common.no.data")
                    } else {
                        LanguageManager.text("search.empty_contacts")
                    },
                    modifier = Modifier.padding(top = 16.dp),
                    color = colorResource(id = R.color.email_home_6b7280),
                    fontSize = 14.sp,
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                state = listState,
            ) {
                // Rows are keyed by contact id, so a row keeps its identity and state when the
                // filtered list changes. LazyColumn rejects duplicate keys, so ids must be unique
                // within the results.
                items(
                    results,
                    key = { item -> item.value.id },
                ) { item ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    ) {
                        // The row gets normalizedQuery, not the raw query, so highlighting looks
                        // for the same text the filter used.
                        ContactsSearchResultItem(
                            item = item,
                            query = normalizedQuery,
                            onClick = { onContactClick(item.value) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * 搜索输入栏：返回按钮 + 搜索图标 + 输入框 + 清除图标。
 */
@Composable
private fun ContactsSearchTopBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onBack: () -> Unit,
) {
    // Remembered so that the instance requested in the effect is the same one attached to the text
    // field's modifier.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // 进入页面立即聚焦并呼起键盘。
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once when the top bar enters composition and
        // again only if it leaves and re-enters. The keyboard controller can be null, in which
        // case the keyboard is simply not shown.
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(paletteTitleBarColor()),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                AssetImage(
                    imageName = "wmail_navi_back.png",
                    contentDescription = LanguageManager.text("common.back"),
                    modifier = Modifier.size(28.dp),
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp)
                    .height(40.dp)
                    .background(paletteBackgroundColor(), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AssetImage(
                        imageName = "wmail_input_search.png",
                        contentDescription = null,
                        modifier = Modifier.padding(end = 4.dp).size(20.dp),
                    )
                    // The field is controlled: it displays the query passed in, and every edit
                    // goes to onQueryChange, so it changes only after the parent updates its
                    // state. The Search IME action only hides the keyboard, because filtering
                    // already happens on each change.
                    BasicTextField(
                        value = query,
                        onValueChange = onQueryChange,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .focusRequester(focusRequester),
                        singleLine = true,
                        textStyle = TextStyle(
                            color = paletteTextPrimaryColor(),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 20.sp,
                        ),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() }),
                        decorationBox = { innerTextField ->
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                // The placeholder is drawn only while the query is empty.
                                // innerTextField comes after it in the Box, so the cursor and
                                // typed text are drawn on top.
                                if (query.isEmpty()) {
                                    Text(
                                        text = LanguageManager.text("contacts.search_placeholder"),
                                        color = colorResource(id = R.color.email_home_bcc0c7),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Medium,
                                        lineHeight = 20.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                }
                                innerTextField()
                            }
                        },
                    )
                    // The clear icon appears only while there is text. Tapping it sends an empty
                    // string, which empties the page's query and brings back the no-data state.
                    if (query.isNotEmpty()) {
                        AssetImage(
                            imageName = "new/wmail_mail_clear.png",
                            contentDescription = LanguageManager.text("mail.search.clear"),
                            modifier = Modifier
                                .size(24.dp)
                                .clickable(onClick = { onQueryChange("") }),
                            colorFilter = ColorFilter.tint(paletteTextSecondaryPlusColor()),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one result row with an avatar, the highlighted name with an optional star, and the
 * highlighted email. The name and email come from the search item rather than from the contact, so
 * the highlighted strings are the ones that were searched.
 */
@Composable
private fun ContactsSearchResultItem(
    item: ContactSearchItem<ContactUiModel>,
    query: String,
    onClick: () -> Unit,
) {
    val contact = item.value
    val displayName = item.displayName
    val highlightColor = paletteAccentColor()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(78.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A picture is shown only when contactSource equals 1. The name and email are passed to
        // ContactAvatar in every case.
        ContactAvatar(
            name = displayName,
            modifier = Modifier.size(48.dp),
            pictureUrl = contact.picture,
            showPicture = contact.contactSource == 1,
            email = contact.displayEmail(),
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f, fill = false) lets a long name shrink and end with an ellipsis so the
                // star stays visible. A short name is not stretched, so the star sits right after
                // it.
                Text(
                    text = displayName.highlightedText(query, highlightColor),
                    modifier = Modifier.weight(1f, fill = false),
                    color = colorResource(id = R.color.email_home_1f2937),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (contact.isStarred) {
                    AssetImage(
                        imageName = "new/wmail_contact_detail_star.png",
                        contentDescription = LanguageManager.text("contacts.starred"),
                        modifier = Modifier.padding(start = 6.dp).size(24.dp),
                    )
                }
            }
            Text(
                text = item.displayEmail.highlightedText(query, highlightColor),
                color = colorResource(id = R.color.email_home_6b7280),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Returns a plain AnnotatedString for a blank query. Otherwise it appends the whole text once and
 * then adds a colour span over every match.
 */
private fun String.highlightedText(
    query: String,
    highlightColor: Color,
): AnnotatedString {
    val text = this
    // This guard also prevents an endless loop. With an empty query, indexOf returns startIndex
    // every time, so spanEnd would equal startIndex and the loop would never advance.
    if (query.isBlank()) {
        return AnnotatedString(text)
    }
    return buildAnnotatedString {
        var startIndex = 0
        // The text is appended before any styles are added, so the match indices from the original
        // string map directly onto the built string.
        append(text)
        while (true) {
            // Matches are found case-insensitively on the original text, and styles go onto that
            // same text, so highlighting ignores case while the displayed casing stays as typed.
            // For example, "Banana" with "an" gets spans at 1..3 and 3..5.
            val matchIndex = text.indexOf(query, startIndex, ignoreCase = true)
            if (matchIndex < 0) {
                break
            }
            val spanStart = matchIndex
            val spanEnd = spanStart + query.length
            addStyle(SpanStyle(color = highlightColor), spanStart, spanEnd)
            // The next search starts at the end of the last match, so matches never overlap. For
            // example, "aaa" with "aa" gets only the span 0..2.
            startIndex = spanEnd
        }
    }
}
