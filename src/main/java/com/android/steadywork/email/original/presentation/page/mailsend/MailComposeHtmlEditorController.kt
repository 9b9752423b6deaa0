/*
 * Drives a rich-text mail editor that lives in a WebView by running page functions through
 * evaluateJavascript, and holds the style state the bridge reports back. attach binds a WebView
 * and marks the page not ready. restore, for that same view, marks it ready, replays the saved
 * HTML and font style, then sends any original content or focus request that arrived before the
 * page was ready. snapshot reads html and text from the page and caches them for currentHtml and
 * currentText.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

class MailComposeHtmlEditorController {
    /**
     * Defaults are 14 sp, the first palette color, not bold, and no CSS color, which restore sends
     * as JavaScript null.
     */
    data class FontStyle(
        val sizeSp: Int = 14,
        val colorRes: Int = mailComposeFontColors.first(),
        val bold: Boolean = false,
        val cssColor: String? = null,
    )

    private var view: WebView? = null
    private var pageReady = false
    private var originalInitialized = false
    private var pendingOriginal: String? = null
    private var focusBodyAtStartPending = false
    private val mutableParagraphStyles = MutableStateFlow<Set<MailSendParagraphStyle>>(emptySet())
    val paragraphStyles: StateFlow<Set<MailSendParagraphStyle>> = mutableParagraphStyles.asStateFlow()
    private val mutableFontStyle = MutableStateFlow(FontStyle())
    val fontStyle: StateFlow<FontStyle> = mutableFontStyle.asStateFlow()

    /**
     * Written from the bridge thread by contentChanged and read by restore, so it carries the
     * page's content over when a page is rebuilt.
     */
    @Volatile
    private var editableHtml: String = ""
    private var html: String = ""
    private var text: String = ""

    val currentHtml: String
        get() = html

    val currentText: String
        get() = text

    internal fun attach(webView: WebView) {
        // Attaching the same view again keeps pageReady, while a new view stays not ready until
        // restore is called for it.
        if (view === webView) return
        view = webView
        pageReady = false
    }

    internal fun detach(webView: WebView) {
        // A late detach of an older view is ignored, so it cannot unbind a newer one.
        if (view === webView) {
            view = null
            pageReady = false
        }
    }

    internal fun restore(webView: WebView, hadPageShown: Boolean) {
        if (view !== webView) return
        pageReady = true
        val fontStyle = fontStyle.value
        // JSONObject.quote turns each string into a quoted, escaped JavaScript literal, e.g.
        // mailRestore("<p>hi</p>",null,14,false,true).
        webView.evaluateJavascript(
            "mailRestore(${JSONObject.quote(editableHtml)},${
                fontStyle.cssColor?.let(JSONObject::quote) ?: "null"
            },${fontStyle.sizeSp},${fontStyle.bold},$hadPageShown)",
            null,
        )
        insertPendingOriginal()
        if (focusBodyAtStartPending) focusBodyAtStart()
    }

    internal fun updateParagraphStyles(list: Boolean, center: Boolean, quote: Boolean) {
        // For example, list and quote true with center false gives {UNORDERED_LIST, QUOTE}.
        mutableParagraphStyles.value = buildSet {
            if (list) add(MailSendParagraphStyle.UNORDERED_LIST)
            if (center) add(MailSendParagraphStyle.CENTER)
            if (quote) add(MailSendParagraphStyle.QUOTE)
        }
    }

    internal fun updateFontStyle(value: FontStyle) {
        mutableFontStyle.value = value
    }

    internal fun updateEditableHtml(value: String) {
        editableHtml = value
    }

    fun prefillOriginal(originalHtml: String) {
        // Only the first call counts, even if later HTML differs. If the page is not ready yet,
        // the HTML waits in pendingOriginal until restore.
        if (originalInitialized) return
        originalInitialized = true
        pendingOriginal = originalHtml
        insertPendingOriginal()
    }

    fun applyParagraphStyle(style: MailSendParagraphStyle) {
        when (style) {
            MailSendParagraphStyle.UNORDERED_LIST -> command("insertUnorderedList")
            MailSendParagraphStyle.CENTER -> command("justifyCenter")
            MailSendParagraphStyle.QUOTE -> command("formatBlock", "blockquote")
        }
    }

    fun applyFontColor(colorRes: Int) {
        // Does nothing without an attached view, because the resource-to-CSS conversion needs its
        // Context.
        val context = view?.context ?: return
        command("foreColor", mailFontCssColor(context, colorRes))
    }

    fun applyFontSize(sizeSp: Int) {
        command("mailFontSize", sizeSp.toString())
    }

    fun setFontBold(bold: Boolean) {
        command("bold", bold.toString())
    }

    fun insertText(value: String) {
        command("insertText", value)
    }

    fun insertImages(images: List<MailSendInlineImage>) {
        // Images without a preview data URI are dropped. The last flag is true only for the final
        // kept image: with three images where the middle lacks a preview, two calls run and only
        // the second passes true.
        val listImages = images.mapNotNull { image -> image.previewDataUri?.let { image to it } }
        listImages.forEachIndexed { index, (image, previewUriString) ->
            view?.evaluateJavascript(
                "mailInsertInlineImage(${JSONObject.quote(image.token)}," +
                    "${JSONObject.quote(previewUriString)},${index == listImages.lastIndex})",
                null,
            )
        }
    }

    fun focusBodyAtStart() {
        val webView = view
        // The request is remembered and replayed by restore once the page is ready.
        if (webView == null || !pageReady) {
            focusBodyAtStartPending = true
            return
        }
        focusBodyAtStartPending = false
        webView.requestFocus()
        webView.evaluateJavascript("mailFocusAtStart()", null)
        // Posting delays the keyboard request until after the focus change has been handled on the
        // view's message queue.
        webView.post {
            val imm = webView.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as? InputMethodManager
            imm?.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun captureSelection() {
        view?.evaluateJavascript("mailSaveSelection()", null)
    }

    fun hideKeyboard() {
        val editor = view ?: return
        val imm = editor.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as? InputMethodManager
        imm?.hideSoftInputFromWindow(editor.windowToken, 0)
    }

    fun clearFocusAndHideKeyboard() {
        hideKeyboard()
        view?.clearFocus()
    }

    fun snapshot(callback: (html: String, text: String) -> Unit) {
        val webView = view
        if (webView == null) {
            callback(html, text)
            return
        }
        // The result callback runs on the main thread. If the result does not parse as a JSON
        // object, the cached values stay unchanged. If a key is missing, optString stores an empty
        // string.
        webView.evaluateJavascript("mailSnapshot()") { value ->
            runCatching {
                val data = JSONObject(value)
                html = data.optString("html")
                text = data.optString("text")
            }
            callback(html, text)
        }
    }

    private fun insertPendingOriginal() {
        val webView = view ?: return
        if (!pageReady) return
        val originalHtml = pendingOriginal ?: return
        // Cleared before sending so the original content is inserted only once.
        pendingOriginal = null
        webView.evaluateJavascript("mailInsertOriginal(${JSONObject.quote(originalHtml)})", null)
    }

    private fun command(name: String, value: String = "") {
        // Does nothing while no view is attached. Unlike original content and focus requests,
        // commands are not queued.
        view?.evaluateJavascript(
            "mailCommand(${JSONObject.quote(name)},${JSONObject.quote(value)})",
            null,
        )
    }
}
