package com.dalralia.whiteboard

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.R
import com.android.steadywork.app.util.ToastUtil
import com.melrenix.sdk.domain.MemberState
import com.melrenix.sdk.domain.SceneState
import app.support.AppLog
import app.theme.ThemeManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import com.android.steadywork.app.ext.withWordBox

/**
 * The whiteboard drawing surface. Owns the page-indicator chip, the
 * folding floating tool bar, the secondary pen panel, the save flow and all
 * their styling / interaction.
 *
 * Stroke, page, undo and snapshot work is delegated to [WhiteboardEngine];
 * this class implements [WhiteboardEngine.Listener] and updates its views
 * from the callbacks.
 *
 * [readOnly]: all drawing controls, add-page and the page indicator are
 * hidden; only the title and the close button remain.
 */
class WhiteboardPanel(
    private val activity: Activity,
    private val root: View,
    private val engine: WhiteboardEngine,
    private val readOnly: Boolean,
    private val onCollapse: () -> Unit,
    private val onEngineDisconnected: (String?) -> Unit,
    private val onJoinReady: () -> Unit = {},
    private val onApplianceShareReady: () -> Unit = {}
) : WhiteboardEngine.Listener {

    private val btnUndo = root.findViewById<ImageView>(R.id.wbUndo)
    private val btnRedo = root.findViewById<ImageView>(R.id.wbRedo)
    private val btnAddPage = root.findViewById<ImageView>(R.id.wbAddPage)
    private val btnCollapse = root.findViewById<ImageView>(R.id.wbCollapse)
    private val tvTitle = root.findViewById<TextView>(R.id.wbTitle)
    private val pageIndicator = root.findViewById<View>(R.id.wbPageIndicator)
    private val pagePrev = root.findViewById<ImageView>(R.id.wbPagePrev)
    private val pageNext = root.findViewById<ImageView>(R.id.wbPageNext)
    private val pageText = root.findViewById<TextView>(R.id.wbPageText)

    // secondary pen panel
    private val penPanel = root.findViewById<View>(R.id.wbPenPanel)
    private val tabPen = root.findViewById<View>(R.id.wbTabPen)
    private val tabHighlighter = root.findViewById<View>(R.id.wbTabHighlighter)
    private val iconTabPen = root.findViewById<ImageView>(R.id.wbIconTabPen)
    private val iconTabHighlighter = root.findViewById<ImageView>(R.id.wbIconTabHighlighter)
    private val labelTabPen = root.findViewById<TextView>(R.id.wbLabelTabPen)
    private val labelTabHighlighter = root.findViewById<TextView>(R.id.wbLabelTabHighlighter)
    private val strokes = arrayOf<ImageView>(
        root.findViewById(R.id.wbStroke1), root.findViewById(R.id.wbStroke2),
        root.findViewById(R.id.wbStroke3), root.findViewById(R.id.wbStroke4),
        root.findViewById(R.id.wbStroke5)
    )
    private val colorSlots = arrayOf<FrameLayout>(
        root.findViewById(R.id.wbColor0), root.findViewById(R.id.wbColor1),
        root.findViewById(R.id.wbColor2), root.findViewById(R.id.wbColor3),
        root.findViewById(R.id.wbColor4), root.findViewById(R.id.wbColor5),
        root.findViewById(R.id.wbColor6), root.findViewById(R.id.wbColor7),
        root.findViewById(R.id.wbColor8)
    )
    private val swatches = arrayOf<View>(
        root.findViewById(R.id.wbSwatch0), root.findViewById(R.id.wbSwatch1),
        root.findViewById(R.id.wbSwatch2), root.findViewById(R.id.wbSwatch3),
        root.findViewById(R.id.wbSwatch4), root.findViewById(R.id.wbSwatch5),
        root.findViewById(R.id.wbSwatch6), root.findViewById(R.id.wbSwatch7),
        root.findViewById(R.id.wbSwatch8)
    )

    // folding floating tool bar
    private val toolbar = root.findViewById<View>(R.id.wbToolbar)
    private val toolFold = root.findViewById<View>(R.id.wbToolFold)
    private val toolPen = root.findViewById<View>(R.id.wbToolPen)
    private val toolArrow = root.findViewById<View>(R.id.wbToolArrow)
    private val toolEraser = root.findViewById<View>(R.id.wbToolEraser)
    private val toolClear = root.findViewById<View>(R.id.wbToolClear)
    private val toolSave = root.findViewById<View>(R.id.wbToolSave)
    private val iconPen = root.findViewById<ImageView>(R.id.wbIconPen)
    private val iconArrow = root.findViewById<ImageView>(R.id.wbIconArrow)
    private val iconEraser = root.findViewById<ImageView>(R.id.wbIconEraser)
    private val labelFold = root.findViewById<TextView>(R.id.wbLabelFold)
    private val labelPen = root.findViewById<TextView>(R.id.wbLabelPen)
    private val labelArrow = root.findViewById<TextView>(R.id.wbLabelArrow)
    private val labelEraser = root.findViewById<TextView>(R.id.wbLabelEraser)
    private val labelClear = root.findViewById<TextView>(R.id.wbLabelClear)
    private val labelSave = root.findViewById<TextView>(R.id.wbLabelSave)
    private val foldBtn = root.findViewById<View>(R.id.wbFoldBtn)

    // saving overlay
    private val saving = root.findViewById<View>(R.id.wbSaving)
    private val savingText = root.findViewById<TextView>(R.id.wbSavingText)

    private var folded = false
    private var penPanelVisible = false
    private var currentTool = Tool.PEN
    /** true → pen panel is in highlighter mode. */
    private var highlighter = false
    // Tracks the most recent undo/redo flags so applyInteractable can re-derive
    // the final enabled state when ready toggles. Starts false (matches initial
    // disabled render).
    private var lastCanUndo = false
    private var lastCanRedo = false

    // The first palette entry is the starting color, so swatch 0 carries the ring at start.
    private var currentColor = PALETTE[0]
    // WIDTHS[2] is 5.0, the middle of the five widths.
    private var currentWidth = WIDTHS[2]
    private var currentPage = 1
    private var pageCount = 0
    /** True once the first SceneState arrives. Until then pageCount=0 only means
     *  "unknown", not "empty room" — add-page stays disabled meanwhile. */
    private var pageCountKnown = false
    /** Whiteboard joined — all creative actions are gated behind this. */
    private var ready = false
    private var saveDialog: Dialog? = null

    /** Controls gated until [onReady]; each rendered disabled (alpha 0.4) on init. */
    private val gatedViews by lazy {
        listOf<View>(
            btnUndo, btnRedo, btnAddPage, pagePrev, pageNext,
            toolFold, toolPen, toolArrow, toolEraser, toolClear,
            toolSave, tabPen, tabHighlighter
        ) + strokes + colorSlots
    }

    /** Set once an unsupported appliance has been corrected; after that it
     *  isn't forced back again. */
    private var applianceCorrected = false
    /** Last appliance name logged — a line is only written when the reported
     *  tool changes. */
    private var lastLoggedAppliance: String? = null

    init {
        engine.listener = this
        initPalette()
        initClicks()
        applyReadOnly()
        renderToolStyle()
        renderColorStyle()
        renderWidthStyle()
        renderHighlighterStyle()
        // Initial render: nothing can undo/redo yet.
        onUndoRedoChanged(false, false)
        // Every gated control starts disabled at alpha 0.4 until onReady.
        applyInteractable(false)
    }

    // --- public lifecycle ----------------------------------------------------

    fun show() { root.visibility = View.VISIBLE }
    fun hide() {
        root.visibility = View.GONE
        // Hiding also closes an open save dialog, so it never outlives the panel.
        dismissSaveDialog()
    }

    fun setTitle(title: String) { tvTitle.text = title }

    // --- style sync ----------------------------------------------------------

    private fun initClicks() {
        btnUndo.setOnClickListener { engine.undo() }
        btnRedo.setOnClickListener { engine.redo() }
        btnAddPage.setOnClickListener { engine.addPage() }
        btnCollapse.setOnClickListener { onCollapse() }
        pagePrev.setOnClickListener { engine.prevPage() }
        pageNext.setOnClickListener { engine.nextPage() }
        // A press on an icon's word presses the icon while it is enabled.
        listOf(btnUndo, btnRedo, btnAddPage, btnCollapse, pagePrev, pageNext).forEach { it.withWordBox() }

        toolFold.setOnClickListener { setFolded(true) }   // tap the fold chip → collapse
        foldBtn.setOnClickListener { setFolded(false) }   // float button → expand

        // The pen tap selects pen or highlighter according to the active tab, even when the tap
        // closes the panel.
        toolPen.setOnClickListener { applyStroke(); togglePenPanel() }
        toolArrow.setOnClickListener { engine.useArrow(); hidePenPanel() }
        toolEraser.setOnClickListener { engine.useEraser(); hidePenPanel() }
        toolClear.setOnClickListener { engine.clearScene() }
        toolSave.setOnClickListener { onSaveClicked() }

        tabPen.setOnClickListener { highlighter = false; applyStroke(); renderHighlighterStyle() }
        tabHighlighter.setOnClickListener { highlighter = true; applyStroke(); renderHighlighterStyle() }

        // Stroke i maps to WIDTHS[i], so both arrays must stay the same length.
        strokes.forEachIndexed { i, s ->
            s.setOnClickListener {
                currentWidth = WIDTHS[i]
                engine.setStrokeWidth(currentWidth)
                // In highlighter mode the highlighter is selected again after the width is pushed.
                // Pen mode only pushes the width.
                if (highlighter) applyStroke()
                renderWidthStyle()
            }
        }
    }

    private fun initPalette() {
        // getOrNull skips any palette entry without a matching slot and swatch, and leaves that
        // slot without a click handler.
        PALETTE.forEachIndexed { i, color ->
            colorSlots.getOrNull(i)?.let { slot ->
                swatches.getOrNull(i)?.let { dot ->
                    dot.backgroundTintList = ColorStateList.valueOf(color)
                    slot.setOnClickListener { pickColor(color) }
                }
            }
        }
    }

    private fun pickColor(color: Int) {
        currentColor = color
        engine.setStrokeColor(color)
        if (highlighter) applyStroke()
        renderColorStyle()
    }

    private fun applyStroke() {
        if (highlighter) engine.useHighlighter() else engine.usePen()
    }

    private fun renderColorStyle() {
        swatches.forEachIndexed { i, v ->
            val c = PALETTE.getOrNull(i) ?: return@forEachIndexed
            v.foreground = if (c == currentColor) colorRing() else null
        }
    }

    private fun renderWidthStyle() {
        strokes.forEachIndexed { i, v ->
            val active = abs(WIDTHS[i] - currentWidth) < 0.01
            tintIcon(v, if (active) colorActive() else null)
        }
    }

    private fun renderToolStyle() {
        styleTool(iconPen, labelPen, currentTool == Tool.PEN)
        styleTool(iconArrow, labelArrow, currentTool == Tool.ARROW)
        styleTool(iconEraser, labelEraser, currentTool == Tool.ERASER)
    }

    /** Visually mark which pen/highlighter sub-mode the panel tabs are in. */
    private fun renderHighlighterStyle() {
        styleTool(iconTabPen, labelTabPen, !highlighter)
        styleTool(iconTabHighlighter, labelTabHighlighter, highlighter)
    }

    private fun styleTool(icon: ImageView, label: TextView, active: Boolean) {
        tintIcon(icon, if (active) colorActive() else null)
        label.setTextColor(if (active) colorActive() else COLOR_LABEL)
    }

    private fun tintIcon(view: ImageView, color: Int?) {
        // SRC_IN recolors the icon's opaque pixels and keeps its shape. A null color removes the
        // filter.
        view.colorFilter = color?.let { PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
    }

    private fun togglePenPanel() {
        if (penPanelVisible) hidePenPanel() else showPenPanel()
    }

    // --- fold ring / collapse ------------------------------------------------

    /**
     * Move the page indicator's bottom margin to match the folded or expanded
     * floating tool bar.
     */
    private fun applyPageIndicatorMargin(folded: Boolean) {
        // With any other layout params the indicator is left where it is.
        val lp = pageIndicator.layoutParams as? FrameLayout.LayoutParams ?: return
        val target = dp(if (folded) PAGE_MARGIN_FOLDED else PAGE_MARGIN_EXPANDED)
        // Skipping when already at the target avoids restarting the slide on a repeated call.
        if (lp.bottomMargin == target) return
        // Animate the ring instead of snapping its layout: apply the new bottom margin
        // immediately, but translate it back by the gap so it appears in place, then slide
        // it onto the target — same feel as the toolbar fold.
        val prevMargin = lp.bottomMargin
        lp.bottomMargin = target
        pageIndicator.layoutParams = lp
        // The margin jumps to the target at once, and translationY offsets the view back by the
        // difference so it appears unmoved. Example at density 2: 12dp to 82dp is 24px to 164px,
        // so it starts at +140px and slides to 0.
        pageIndicator.translationY = (target - prevMargin).toFloat()
        pageIndicator.animate().translationY(0f).setDuration(180).start()
    }

    private fun setFolded(fold: Boolean) {
        // A repeated fold or expand is a no-op, so the animations never restart mid-way.
        if (folded == fold) return
        folded = fold
        applyPageIndicatorMargin(fold)
        if (fold) {
            hidePenPanel()
            toolbar.animate()
                .translationY(toolbar.height.toFloat()).alpha(0f)
                .setDuration(180).withEndAction { toolbar.visibility = View.GONE }
                .start()
            foldBtn.visibility = View.VISIBLE
            foldBtn.alpha = 0f
            foldBtn.animate().alpha(1f).setDuration(180).start()
        } else {
            toolbar.visibility = View.VISIBLE
            toolbar.translationY = toolbar.height.toFloat()
            toolbar.alpha = 0f
            toolbar.animate().translationY(0f).alpha(1f).setDuration(180).start()
            foldBtn.visibility = View.GONE
        }
        // Re-run so the indicator's visibility rules still apply after the fold change.
        refreshPageIndicator()
    }

    private fun showPenPanel() {
        penPanelVisible = true
        penPanel.visibility = View.VISIBLE
        penPanel.alpha = 0f
        penPanel.translationY = dp(12).toFloat()
        penPanel.animate().alpha(1f).translationY(0f).setDuration(160).start()
    }

    private fun hidePenPanel() {
        if (!penPanelVisible) return
        penPanelVisible = false
        penPanel.animate().alpha(0f).setDuration(120).withEndAction {
            penPanel.visibility = View.GONE
        }.start()
    }

    // --- page indicator ------------------------------------------------------

    private fun refreshPageIndicator() {
        if (readOnly) { pageIndicator.visibility = View.GONE; return }
        // A single page needs no navigation, so the chip shows only with two or more pages.
        if (pageCount <= 1) { pageIndicator.visibility = View.GONE; return }
        pageIndicator.visibility = View.VISIBLE
        val cur = currentPage.toString()
        val total = "$cur/$pageCount"
        val ss = SpannableString(total)
        // The span covers from the end of the current number to the end, i.e. the "/total" part.
        // Example: "3/12" colors the range 1..4, which is "/12".
        ss.setSpan(
            ForegroundColorSpan(COLOR_PAGE_TOTAL),
            cur.length, total.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        pageText.text = ss
        // Dimmed arrow at either end of the page range.
        tintIcon(pagePrev, if (currentPage > 1) COLOR_PAGE_ARROW else COLOR_PAGE_ARROW_DISABLED)
        tintIcon(pageNext, if (currentPage < pageCount) COLOR_PAGE_ARROW else COLOR_PAGE_ARROW_DISABLED)
    }

    // --- save ----------------------------------------------------------------

    private fun onSaveClicked() {
        // With at most one page there is nothing to choose, so the current page is saved directly
        // without a dialog.
        if (pageCount > 1) showSaveDialog() else saveCurrentPage()
    }

    private fun showSaveDialog() {
        // At most one save dialog exists. A second tap replaces the first.
        dismissSaveDialog()
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_whiteboard_save)
        dialog.setCanceledOnTouchOutside(true)

        // Centered, at most 300dp or 86% of the screen width.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val maxW = (activity.resources.displayMetrics.widthPixels * 0.86f).toInt()
            // Example: 1080px wide at density 3 gives maxW 928 against 900, so 900. At 480px and
            // density 2 it gives 412 against 600, so 412.
            setLayout(min(dp(300), maxW), WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }

        val subtitle = dialog.findViewById<TextView>(R.id.wbSaveSubtitle)
        subtitle.setText(R.string.wb_save_subtitle)
        // Title and actions take the primary text color, subtitle and cancel the secondary one.
        val theme = ThemeManager.getInstance().currentTheme
        dialog.findViewById<TextView>(R.id.wbSaveTitle).setTextColor(theme.textPrimaryColor)
        subtitle.setTextColor(theme.textSecondaryColor)
        dialog.findViewById<TextView>(R.id.wbSaveAll).setTextColor(theme.textPrimaryColor)
        dialog.findViewById<TextView>(R.id.wbSaveCurrent).setTextColor(theme.textPrimaryColor)
        dialog.findViewById<TextView>(R.id.wbSaveCancel).setTextColor(theme.textSecondaryColor)

        dialog.findViewById<View>(R.id.wbSaveAll).setOnClickListener {
            // The dialog is dismissed before the save starts, so the saving overlay is not covered
            // by it.
            dialog.dismiss(); saveAllPages()
        }
        dialog.findViewById<View>(R.id.wbSaveCurrent).setOnClickListener {
            dialog.dismiss(); saveCurrentPage()
        }
        dialog.findViewById<View>(R.id.wbSaveCancel).setOnClickListener { dialog.dismiss() }

        saveDialog = dialog
        dialog.show()
    }

    private fun dismissSaveDialog() {
        saveDialog?.dismiss()
        saveDialog = null
    }

    private fun saveAllPages() {
        if (pageCount <= 0) { ToastUtil.showToast(R.string.wb_save_no_page); return }
        val baseTitle = activity.getString(R.string.wb_saving)
        showSaving(baseTitle)
        engine.snapshotAll(
            onProgress = { current, total ->
                savingText.text = "${activity.getString(R.string.wb_saving)} $current/$total"
            },
            onDone = { bitmaps ->
                hideSaving()
                if (bitmaps.isEmpty()) { ToastUtil.showToast(R.string.wb_save_failed); return@snapshotAll }
                val session = sessionDirName()
                val names = bitmaps.indices.map { activity.getString(R.string.wb_page_file_name, it + 1) }
                saveBitmapsAsync(bitmaps, session, names)
            }
        )
    }

    private fun saveCurrentPage() {
        val scenePath = engine.currentScenePath()
        if (scenePath == null) { ToastUtil.showToast(R.string.wb_save_no_page); return }
        val base = activity.getString(R.string.wb_saving)
        showSaving(base)
        engine.snapshot(scenePath) { bmp ->
            hideSaving()
            if (bmp == null) { ToastUtil.showToast(R.string.wb_save_failed); return@snapshot }
            val session = sessionDirName()
            // currentPage is already 1-based, matching the file names from saveAllPages.
            val fileName = activity.getString(R.string.wb_page_file_name, currentPage)
            saveBitmapsAsync(listOf(bmp), session, listOf(fileName))
        }
    }

    private fun saveBitmapsAsync(bitmaps: List<Bitmap>, sessionDir: String, fileNames: List<String>) {
        // Files are written off the main thread. Toasts are posted back to the UI thread.
        Thread {
            var ok = 0
            bitmaps.forEachIndexed { index, bmp ->
                val name = fileNames.getOrNull(index) ?: "page_${index + 1}"
                if (WhiteboardImageSaver.save(activity, bmp, sessionDir, name)) ok++
            }
            activity.runOnUiThread {
                // ok counts files actually saved, not files attempted. With 3 bitmaps and 2 saved,
                // the multi-file success message reports 2.
                when {
                    ok == 0 -> ToastUtil.showToast(R.string.wb_save_failed)
                    ok == 1 -> ToastUtil.showToast(R.string.wb_save_success)
                    else -> ToastUtil.showToast(activity.getString(R.string.wb_save_all_success, ok))
                }
            }
        }.start()
    }

    private fun sessionDirName(): String {
        // The directory name is second-resolution, so two saves in the same second share one
        // directory.
        val ts = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            .format(Date())
        return "\u767d\u677f_" + ts
    }

    private fun showSaving(text: String) {
        savingText.text = text
        saving.visibility = View.VISIBLE
    }

    private fun hideSaving() { saving.visibility = View.GONE }

    // --- engine → views ------------------------------------------------------

    override fun onReady() {
        // The outer callback fires before the controls are enabled. In read-only mode the gating
        // is still lifted, though those controls are hidden.
        AppLog.d2("WhiteboardPanel", "onReady[05]: readOnly=$readOnly isJoined=${engine.isJoined()} tool=$currentTool")
        onJoinReady()
        applyInteractable(true)
        // In read-only mode no tool, width or color is ever pushed to the engine.
        if (readOnly) return
        syncToolToEngine()
    }

    override fun onConnected() {
        AppLog.d2("WhiteboardPanel", "onConnected[05]: readOnly=$readOnly isJoined=${engine.isJoined()} tool=$currentTool")
        if (readOnly) return
        // Every connect pushes the local width, color and tool again.
        syncToolToEngine()
    }

    override fun onApplianceReady() {
        AppLog.d2("WhiteboardPanel", "onApplianceReady[07]: readOnly=$readOnly isJoined=${engine.isJoined()}")
        onApplianceShareReady()
    }

    override fun onDisconnected(error: String?) {
        onEngineDisconnected(error)
    }

    override fun onMemberStateChanged(state: MemberState) {
        // An unsupported appliance is corrected back to the local tool once;
        // otherwise the local tool follows the reported appliance.
        val appliance = state.currentApplianceName
        // lastLoggedAppliance starts null, so a first report of null writes no log line.
        if (appliance != lastLoggedAppliance) {
            lastLoggedAppliance = appliance
            AppLog.d2("WhiteboardPanel",
                "onMemberStateChanged[05]: appliance=$appliance local=$currentTool " +
                    "highlighter=$highlighter corrected=$applianceCorrected")
        }
        // An unsupported appliance is answered once by pushing the local tool back to the engine.
        // The early return keeps currentTool unchanged. After that one correction, any later
        // unsupported value falls through to the mapping below and is shown as PEN.
        if (!readOnly && !applianceCorrected && appliance != null && !isSupportedAppliance(appliance)) {
            applianceCorrected = true
            applyCurrentTool()
            return
        }
        // "pencil", null and any unmatched name all map to PEN. Which of pen or highlighter is
        // meant comes from the local highlighter flag, not from the appliance.
        currentTool = when (appliance) {
            "arrow" -> Tool.ARROW
            "eraser" -> Tool.ERASER
            else -> Tool.PEN
        }
        renderToolStyle()
        renderColorStyle()
        renderWidthStyle()
        renderHighlighterStyle()
    }

    override fun onSceneStateChanged(state: SceneState) {
        // A null scene list counts as zero pages but still marks the count as known.
        pageCount = state.scenes?.size ?: 0
        pageCountKnown = true
        // Converts the 0-based scene index to a 1-based page clamped to the known range. Example:
        // index 4 with 3 scenes gives 5, clamped to 3. With no scenes the range is 1..1, so the
        // page is always 1.
        currentPage = (state.index + 1).coerceIn(1, max(pageCount, 1))
        refreshPageIndicator()
        refreshAddPageButton()
    }

    override fun onUndoRedoChanged(canUndo: Boolean, canRedo: Boolean) {
        lastCanUndo = canUndo
        lastCanRedo = canRedo
        // Gate by ready AND the stack state so an update before ready can't
        // enable a button.
        btnUndo.isEnabled = ready && canUndo
        btnRedo.isEnabled = ready && canRedo
        tintIcon(btnUndo, if (canUndo) COLOR_ICON else COLOR_ICON_DISABLED)
        tintIcon(btnRedo, if (canRedo) COLOR_ICON else COLOR_ICON_DISABLED)
    }

    // --- page control (driven by the engine, mirrored above) -----------------

    private fun refreshAddPageButton() {
        if (readOnly) return   // read-only mode: no add-page button
        // Enabled only when:
        // - ready
        // - the scene count is known (pageCountKnown): before the first
        //   SceneState pageCount=0 means "unknown", not "empty room"
        // - fewer than 10 pages exist
        val enabled = ready && pageCountKnown && pageCount < 10
        btnAddPage.isEnabled = enabled
        // A null tint clears the filter, so the enabled icon shows the drawable's own colors.
        tintIcon(btnAddPage, if (enabled) null else COLOR_ICON_DISABLED)
    }

    // --- tool whitelist ------------------------------------------------------

    /** Appliances the panel's tools map to. Any other value is corrected back
     *  to the local tool. */
    private fun isSupportedAppliance(appliance: String): Boolean =
        appliance == "pencil" ||
            appliance == "arrow" ||
            appliance == "eraser"

    // --- helpers -------------------------------------------------------------

    /** Disabled / gated state: 0.4 alpha across every gated control. */
    private fun applyInteractable(ready: Boolean) {
        // ready must be stored before the re-derive below, because onUndoRedoChanged and
        // refreshAddPageButton read it.
        this.ready = ready
        // This resets alpha and enabled on undo/redo and add-page too. The two calls after it must
        // run afterwards to narrow those buttons back to their own state.
        gatedViews.forEach { it.isEnabled = ready; it.alpha = if (ready) 1f else DISABLED_ALPHA }
        // Re-derive undo/redo enabled state after gating.
        onUndoRedoChanged(lastCanUndo, lastCanRedo)
        refreshAddPageButton()
    }

    /**
     * Re-apply the current local width, color and tool to the engine. Called
     * on ready / connected.
     */
    private fun syncToolToEngine() {
        // Width and color are pushed before the tool is selected.
        engine.setStrokeWidth(currentWidth)
        engine.setStrokeColor(currentColor)
        applyCurrentTool()
    }

    /** Active theme accent used for selected icons and labels. */
    private fun colorActive(): Int = ThemeManager.getInstance().currentTheme.themeColor

    /** Round tinted ring (a fresh mutated drawable per call so the rings never
     *  share one instance). */
    private fun colorRing(): Drawable? =
        activity.getDrawable(R.drawable.bg_wb_color_ring)?.mutate()?.apply {
            setTint(colorActive())
        }

    /** Push the current local tool to the engine. */
    private fun applyCurrentTool() {
        when (currentTool) {
            Tool.PEN -> applyStroke()
            Tool.ARROW -> engine.useArrow()
            Tool.ERASER -> engine.useEraser()
        }
    }

    /** Read-only (view-only) mode: strip every drawing control, keep just close. */
    private fun applyReadOnly() {
        if (!readOnly) return
        (btnUndo.parent as View).visibility = View.GONE
        (btnRedo.parent as View).visibility = View.GONE
        (btnAddPage.parent as View).visibility = View.GONE
        centerTitleForReadOnly()
        toolbar.visibility = View.GONE
        foldBtn.visibility = View.GONE
        penPanel.visibility = View.GONE
        pageIndicator.visibility = View.GONE
    }

    /** Re-position the title now that the undo/redo/add-page buttons are gone. */
    private fun centerTitleForReadOnly() {
        // With any other layout params the title keeps its layout.
        val lp = tvTitle.layoutParams as? ConstraintLayout.LayoutParams ?: return
        lp.marginStart = dp(TITLE_MARGIN_READ_ONLY)
        lp.marginEnd = 0
        tvTitle.layoutParams = lp
    }

    // The result is truncated, not rounded: 12dp at density 2.625 is 31.5, which becomes 31px.
    private fun dp(v: Int): Int = (v * activity.resources.displayMetrics.density).toInt()

    enum class Tool { PEN, ARROW, ERASER }

    companion object {
        // Whiteboard palette, in swatch order.
        private val PALETTE = intArrayOf(
            0xFF000000.toInt(),
            0xFF8E8E93.toInt(), 0xFFD93A32.toInt(), 0xFFE07B2A.toInt(),
            0xFFD9A800.toInt(), 0xFF1E9E52.toInt(), 0xFF12998B.toInt(),
            0xFF1B5FD9.toInt(), 0xFF6C3BE8.toInt()
        )
        private val WIDTHS = doubleArrayOf(1.5, 3.0, 5.0, 8.0, 12.0)
        private const val DISABLED_ALPHA = 0.4f
        private const val COLOR_LABEL = 0xFF6B6B70.toInt()
        private const val COLOR_ICON = 0xFF1A1A1A.toInt()
        private const val COLOR_ICON_DISABLED = 0xFFC7C7CC.toInt()
        /** Color of the "/total" part of the page text. */
        private const val COLOR_PAGE_TOTAL = 0xFF9AA2AA.toInt()
        private const val COLOR_PAGE_ARROW = 0xFF545A61.toInt()
        /** Dimmed arrow at either end of the page range. */
        private const val COLOR_PAGE_ARROW_DISABLED = 0xFFBCC0C7.toInt()
        /** Page indicator bottom margin (dp) with the tool bar folded / expanded. */
        private const val PAGE_MARGIN_FOLDED = 12
        private const val PAGE_MARGIN_EXPANDED = 82
        /** Title start margin (dp) in read-only mode. */
        private const val TITLE_MARGIN_READ_ONLY = 44
    }
}
