/*
 * Shows a bottom sheet listing meeting transcript records, with a keyword search that highlights
 * each case-insensitive hit and steps between hits. Each text change runs renderRows, which gets
 * fresh rows plus a flat list of (row index, range index) match references from buildRows and
 * occurrencesOf, then marks the first hit as current. The up and down buttons call moveToMatch,
 * which moves that mark through the flat list with wrap-around and redraws only the rows it
 * touched. These local functions share the rows, match list and current index held in the
 * enclosing scope.
 */
package com.android.steadywork.app.ext

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.DialogMeetingMinutesTranscriptBinding
import com.dalralia.adapter.MeetingMinutesTranscriptAdapter
import com.dalralia.adapter.TranscriptRow
import com.dalralia.data.model.MeetingTranscriptRecord
import app.theme.ThemeManager
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import kotlin.math.max

fun Fragment.showMeetingMinutesTranscriptDialog(
    records: List<MeetingTranscriptRecord> = emptyList()
): MaterialDialog? {
    // Returns null without building anything when the fragment has no host activity or that
    // activity is finishing or destroyed.
    val hostActivity = activity ?: return null
    if (hostActivity.isFinishing || hostActivity.isDestroyed) return null

    val dialogBinding = DialogMeetingMinutesTranscriptBinding.inflate(layoutInflater)
    // Copies the caller's list so every search runs over the same records.
    val transcriptRecords = records.toList()
    val currentTheme = ThemeManager.getInstance().getCurrentTheme()
    val transcriptAdapter = MeetingMinutesTranscriptAdapter(
        currentMatchBgColor = currentTheme.themeColor,
        currentMatchTextColor = Color.WHITE,
        normalMatchBgColor = currentTheme.conversationSelectedBgColor,
        normalMatchTextColor = currentTheme.themeColor
    )

    var transcriptRows: MutableList<TranscriptRow> = ArrayList()
    var matchRefs: List<Pair<Int, Int>> = emptyList()
    // -1 means no current match; otherwise it indexes matchRefs, whose pairs hold a row index and
    // an index into that row's ranges.
    var currentMatchIndex = -1

    val metrics: DisplayMetrics = hostActivity.resources.displayMetrics
    val minBodyHeightPx = (240f * metrics.density).toInt()
    // Measures the header at full screen width and unbounded height before it is laid out, so its
    // height can be subtracted below.
    dialogBinding.llTranscriptHeader.measure(
        View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val headerHeightPx = dialogBinding.llTranscriptHeader.measuredHeight
    val maxDialogHeightPx = (metrics.heightPixels * 0.92f).toInt()
    // Body gets 92% of screen height minus the header but never under 240dp; e.g. a 2400px screen
    // at density 3 with a 180px header gives max(2208 - 180, 720) = 2028px.
    val sheetBodyHeightPx = max(maxDialogHeightPx - headerHeightPx, minBodyHeightPx)
    val transcriptBodyLayoutParams = dialogBinding.flTranscriptBody.layoutParams
    transcriptBodyLayoutParams.height = sheetBodyHeightPx
    dialogBinding.flTranscriptBody.layoutParams = transcriptBodyLayoutParams

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(hostActivity, bottomSheet).apply {
        hideMeetingOverlayNavigationBarOnShow()
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    dialog.customView(null, dialogBinding.root, false, true)
    // A transparent sheet background lets the rounded solid shapes applied next show their top
    // corners.
    bottomSheet.setBackgroundColor(dialog.view, ContextCompat.getColor(dialog.context, R.color.transparent), 0F)
    ShapeViewUtil.applySolid(
        dialogBinding.llTranscriptSheetRoot,
        currentTheme.contentBgColor,
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )
    ShapeViewUtil.applySolid(
        dialogBinding.llTranscriptHeader,
        currentTheme.titleBgColor,
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )
    dialogBinding.vTranscriptMatchDivider.setBackgroundColor(currentTheme.textDarkColor)

    dialogBinding.rvTranscriptRecords.layoutManager = LinearLayoutManager(dialog.context)
    dialogBinding.rvTranscriptRecords.adapter = transcriptAdapter
    dialogBinding.llTranscriptSheetRoot.requestFocus()

    // Scrolls the row holding the current match to a third of the list's height from its top,
    // posted so it runs after the adapter has laid out new rows.
    fun scrollToCurrentMatch() {
        val matchIndex = currentMatchIndex.takeIf { it >= 0 } ?: return
        val row = matchRefs[matchIndex].first
        val layoutManager = dialogBinding.rvTranscriptRecords.layoutManager as? LinearLayoutManager ?: return
        val offset = dialogBinding.rvTranscriptRecords.height / 3
        dialogBinding.rvTranscriptRecords.post {
            layoutManager.scrollToPositionWithOffset(row, offset)
        }
    }

    fun updateMatchUi(keyword: String) {
        val keywordVisibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
        dialogBinding.tvTranscriptMatchCount.visibility = keywordVisibility
        dialogBinding.vTranscriptMatchDivider.visibility = keywordVisibility
        dialogBinding.ivTranscriptMatchUp.visibility = keywordVisibility
        dialogBinding.ivTranscriptMatchDown.visibility = keywordVisibility
        dialogBinding.ivTranscriptSearchClear.visibility = keywordVisibility

        dialogBinding.tvTranscriptMatchCount.text = when {
            // The counter shows 0/0 with no hits, else the 1-based current position, such as 2/5.
            matchRefs.isEmpty() -> "0/0"
            else -> "${currentMatchIndex + 1}/${matchRefs.size}"
        }
        // Navigation is enabled only with two or more hits, since a single hit has nowhere to
        // move.
        val enableNav = matchRefs.size > 1
        dialogBinding.ivTranscriptMatchUp.isEnabled = enableNav
        dialogBinding.ivTranscriptMatchDown.isEnabled = enableNav
        dialogBinding.ivTranscriptMatchUp.alpha = if (enableNav) 1f else 0.3f
        dialogBinding.ivTranscriptMatchDown.alpha = if (enableNav) 1f else 0.3f
    }

    fun moveToMatch(step: Int) {
        if (matchRefs.size <= 1) return

        // Wraps around in both directions.
        val nextIndex = ((currentMatchIndex + step) % matchRefs.size + matchRefs.size) % matchRefs.size
        val rowsToRefresh = linkedSetOf<Int>()
        // Clears the current mark on the old hit's row first; when old and new hits share a row
        // the set keeps that row once, so it is notified once.
        currentMatchIndex.takeIf { it >= 0 }?.let { oldIndex ->
            val oldRef = matchRefs[oldIndex]
            val oldRow = oldRef.first
            transcriptRows[oldRow] = transcriptRows[oldRow].copy(currentRangeIndex = -1)
            rowsToRefresh += oldRow
        }

        currentMatchIndex = nextIndex
        val nextRef = matchRefs[currentMatchIndex]
        val nextRow = nextRef.first
        transcriptRows[nextRow] = transcriptRows[nextRow].copy(currentRangeIndex = nextRef.second)
        rowsToRefresh += nextRow

        rowsToRefresh.forEach(transcriptAdapter::notifyItemChanged)
        dialogBinding.tvTranscriptMatchCount.text = "${currentMatchIndex + 1}/${matchRefs.size}"
        scrollToCurrentMatch()
    }

    fun renderRows(keyword: String) {
        // The search uses the trimmed keyword while updateMatchUi gets the raw text, so input of
        // only spaces shows the match controls with 0/0.
        val result = buildRows(transcriptRecords, keyword.trim())
        transcriptRows = result.first
        matchRefs = result.second
        currentMatchIndex = if (matchRefs.isEmpty()) -1 else 0

        // After each rebuild the first hit, if any, becomes current before the rows reach the
        // adapter.
        currentMatchIndex.takeIf { it >= 0 }?.let { index ->
            val ref = matchRefs[index]
            transcriptRows[ref.first] = transcriptRows[ref.first].copy(currentRangeIndex = ref.second)
        }

        transcriptAdapter.setNewInstance(transcriptRows)
        dialogBinding.rvTranscriptRecords.visibility = if (transcriptRows.isEmpty()) View.GONE else View.VISIBLE
        dialogBinding.llTranscriptEmpty.visibility = if (transcriptRows.isEmpty()) View.VISIBLE else View.GONE
        dialogBinding.tvTranscriptEmpty.setText(
            R.string.meeting_minutes_transcript_empty
        )
        updateMatchUi(keyword)
        scrollToCurrentMatch()
    }

    dialog.onShow {
        // Keeps the keyboard hidden when the sheet opens and stops the window from resizing for
        // it.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }
    dialog.onDismiss {
        dialogBinding.rvTranscriptRecords.adapter = null
        dialogBinding.unbind()
    }

    dialogBinding.flTranscriptClose.setOnClickListener { dialog.dismiss() }
    // Clearing the text fires afterTextChanged, which re-renders every record with no highlights.
    dialogBinding.ivTranscriptSearchClear.setOnClickListener { dialogBinding.etTranscriptKeyword.setText("") }
    dialogBinding.ivTranscriptMatchUp.setOnClickListener { moveToMatch(-1) }
    dialogBinding.ivTranscriptMatchDown.setOnClickListener { moveToMatch(1) }
    dialogBinding.etTranscriptKeyword.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // Every edit rebuilds all rows and match references from scratch.
            renderRows(s?.toString().orEmpty())
        }
    })
    dialogBinding.etTranscriptKeyword.setOnEditorActionListener { textView, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(textView.windowToken, 0)
            true
        } else {
            false
        }
    }

    renderRows("")
    dialog.show()
    return dialog
}

/**
 * Makes one row per record in order and lists hits in reading order; e.g. two hits in record 0 and
 * one in record 2 give refs (0,0), (0,1), (2,0).
 */
private fun buildRows(
    records: List<MeetingTranscriptRecord>,
    keyword: String
): Pair<MutableList<TranscriptRow>, List<Pair<Int, Int>>> {
    val rows = mutableListOf<TranscriptRow>()
    val matchRefs = mutableListOf<Pair<Int, Int>>()
    records.forEach { record ->
        val matchRanges = occurrencesOf(record.content, keyword)
        rows += TranscriptRow(record = record, ranges = matchRanges)
        matchRanges.indices.forEach { matchIndex ->
            matchRefs += rows.lastIndex to matchIndex
        }
    }
    return rows to matchRefs
}

private fun occurrencesOf(content: String, keyword: String): List<IntRange> {
    // An empty keyword or content yields no ranges, which is how an empty search shows no
    // highlights.
    if (keyword.isEmpty() || content.isEmpty()) return emptyList()
    val result = mutableListOf<IntRange>()
    var searchStart = 0
    // Stops once fewer characters remain than the keyword has.
    while (searchStart <= content.length - keyword.length) {
        val start = content.indexOf(keyword, searchStart, ignoreCase = true)
        if (start < 0) break
        result += start until (start + keyword.length)
        // Resumes after the whole hit, so hits never overlap: "aa" in "aaaa" gives 0..1 and 2..3,
        // not three ranges.
        searchStart = start + keyword.length
    }
    return result
}
