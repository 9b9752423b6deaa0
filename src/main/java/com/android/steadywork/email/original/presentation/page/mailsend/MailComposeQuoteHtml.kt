/*
 * Turns plain text or an original message into HTML for a compose editor. For replies and
 * forwards, the source is parsed and stripped of active elements and risky attributes, then its
 * body is moved into a marked quote block placed under an empty body area and a reply or forward
 * header. Each stylesheet is rewritten so its selectors only match inside that quote block, while
 * keyframe blocks are left untouched. The sanitize-only path runs the same cleanup and returns
 * head styles followed by the body's inner HTML.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import com.android.steadywork.email.original.presentation.adapter.MailForwardHeaderAdapter
import com.android.steadywork.email.original.presentation.adapter.MailReplyHeaderAdapter
import java.util.Locale
import kotlin.text.Regex
import kotlin.text.RegexOption
import org.jsoup.Jsoup
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/**
 * Stylesheets are matched against this text by exact string equality, so editing it means
 * stylesheets holding the previous text are no longer dropped.
 */
private const val LEGACY_QUOTE_LAYOUT_CSS =
    "[data-wmail-original-quote] blockquote," +
        "[data-wmail-original-quote] div.gmail_quote," +
        "[data-wmail-original-quote] div[data-wmail-quote-body]," +
        "[data-wmail-original-quote] p[data-wmail-quote-body]," +
        "[data-wmail-original-quote] div[data-wmail-quote-container]," +
        "[data-wmail-original-quote] p[data-wmail-quote-container]" +
        "{border-left:0!important;margin-left:0!important;padding-left:0!important}" +
        "[data-wmail-original-quote],[data-wmail-original-quote] *" +
        "{overflow:visible!important;height:auto!important;min-height:0!important;max-height:none!important}"

/**
 * Element.text escapes markup, so angle brackets in the text show literally, and pre keeps its
 * line breaks and spacing.
 */
internal fun plainTextComposeHtml(text: String): String {
    return Element("pre")
        .text(text)
        .outerHtml()
}

@Suppress("MagicNumber")
internal fun prepareComposeQuoteHtml(source: String, quoteHeader: String, forward: Boolean): String {
    val doc = Jsoup.parse(source)
    sanitizeComposeDocument(doc)
    val body = doc.body()
    // The data-wmail-original-quote attribute is the scope that scopeQuotedCss prefixes to every
    // rewritten selector.
    val visibleQuote = Element("div")
        .attr("data-wmail-original-quote", "1")
        .attr("style", "display:block;clear:both;margin:12px 0")
    // The child list is copied first because appendChild moves each node out of body while the
    // loop runs.
    body.childNodes().toList().forEach(visibleQuote::appendChild)
    // For example, a style of "color:red;" becomes
    // "color:red;text-decoration-color:currentColor!important", and an empty style gives only the
    // added rule, since empty parts are filtered out.
    visibleQuote.select("a").forEach {
        it.attr(
            "style",
            listOf(it.attr("style").trim().trimEnd(';'), "text-decoration-color:currentColor!important")
                .filter(String::isNotEmpty)
                .joinToString(";"),
        )
    }
    val content = Element("div")
        .attr("data-wmail-compose-content", "1")
    // This empty div with a br gives the editor a line for new text above the header and quote.
    content.appendElement("div")
        .attr("data-wmail-compose-body", "1")
        .attr("style", "display:block;font-size:14px")
        .appendElement("br")
    if (forward) {
        MailForwardHeaderAdapter.appendHeader(content, quoteHeader)
        // These added rules clear floats and flatten the inserted forward header's box.
        content.select("[data-wmail-quote-header=forward]").forEach { header ->
            header.attr(
                "style",
                header.attr("style") +
                    "clear:both!important;background:transparent!important;border:0!important;" +
                    "border-radius:0!important;margin:0!important;padding:0!important;",
            )
        }
    } else {
        // When create returns null, no reply header is added and the quote follows the body area
        // directly.
        MailReplyHeaderAdapter.create(quoteHeader)?.let(content::appendChild)
    }
    // The final order inside content is body area, header, then quote.
    content.appendChild(visibleQuote)
    body.appendChild(content)
    // Restrict every stylesheet to the quoted block
    doc.select("style").forEach { style ->
        val scopedCss = scopeQuotedCss(style.data())
        // Storing the CSS as a DataNode keeps it raw instead of HTML-escaped.
        style.empty()
        style.appendChild(DataNode(scopedCss))
    }
    // Styles outside head were already scoped above and stay inside body.html().
    val styles = doc.head()
        .select("style")
        .outerHtml()
    return styles + body.html()
}

private fun sanitizeComposeDocument(doc: Document) {
    // With pretty printing off, the output keeps the source whitespace, which matters for pre
    // text.
    doc.outputSettings().prettyPrint(false)
    doc.select("script,iframe,frame,object,embed,form,base,meta,link")
        .remove()
    // Drop layout styles left over from an earlier compose pass
    doc.select("style")
        .filter { it.data() == LEGACY_QUOTE_LAYOUT_CSS }
        .forEach(Element::remove)
    doc.select("*").forEach { element ->
        element.attributes().asList().forEach { attr ->
            val name = attr.key.lowercase(Locale.ROOT)
            // Lowercasing and dropping whitespace and control characters lets a value such as
            // "Java Script:x" match the "javascript:" prefix check.
            val value = attr.value
                .lowercase(Locale.ROOT)
                .filterNot { it.isWhitespace() || it.isISOControl() }
            // Event handlers, editability, inline documents and script/file links are removed
            if (
                name.startsWith("on") ||
                name == "contenteditable" ||
                name == "srcdoc" ||
                isScriptOrFileUrl(name, value)
            ) {
                element.removeAttr(
                    attr.key,
                )
            }
        }
    }
    val body = doc.body()
    MailForwardHeaderAdapter.normalize(body)
    MailReplyHeaderAdapter.normalize(body)
    // Carry body attributes over to a wrapper so they survive when only the body's inner HTML is used
    if (body.attributes().size() > 0) {
        val wrapper = Element("div").apply {
            attributes().addAll(body.attributes())
            body.childNodes().toList().forEach { appendChild(it) }
        }
        body.appendChild(wrapper)
    }
}

private val urlAttributeNames = setOf("href", "src", "action", "formaction", "background", "poster")
private val animationValueAttributeNames = setOf("to", "from", "by", "values")

/**
 * For example, an href of "data:image/png;base64,..." is kept while "data:text/html,..." is
 * removed; animation values use contains because they can hold several values.
 */
private fun isScriptOrFileUrl(name: String, value: String): Boolean {
    val scriptScheme = value.startsWith("javascript:") || value.startsWith("vbscript:")
    return when {
        name in urlAttributeNames || name.endsWith(":href") ->
            scriptScheme ||
                value.startsWith("file:") ||
                (value.startsWith("data:") && !value.startsWith("data:image/"))
        name in animationValueAttributeNames ->
            value.contains("javascript:") || value.contains("vbscript:")
        else -> false
    }
}

internal fun sanitizeComposeHtml(source: String): String {
    val doc = Jsoup.parse(source)
    sanitizeComposeDocument(doc)
    return doc.head()
        .select("style")
        .outerHtml() + doc.body().html()
}

private val simpleCssRule = Regex("([^{}]+)\\{([^{}]*)\\}")
private val keyframesRule =
    Regex("(?is)@(?:-[a-z]+-)?keyframes\\s+[\\w-]+\\s*\\{" + "(?:[^{}]*\\{[^{}]*\\}\\s*)+\\}")

private fun scopeQuotedCss(css: String): String {
    // Keyframe blocks are swapped for placeholders so their inner rules are not scoped
    val protectedRules = mutableListOf<String>()
    val protectedCss =
        keyframesRule.replace(css) { match ->
            "@__WMAIL_KEYFRAMES_${protectedRules.size}__{}".also {
                protectedRules += match.value
            }
        }
    var scopedCss =
        simpleCssRule.replace(protectedCss) { match ->
            val selector = match.groupValues[1]
            // Flat at-rules such as @font-face, and keyframe placeholders, are kept as they are.
            if (selector.trimStart().startsWith("@")) {
                match.value
            } else {
                splitCssSelectorList(selector)
                    .joinToString(", ") { scopeQuotedSelector(it) }
                    .let { "$it{${match.groupValues[2]}}" }
            }
        }
    // Each placeholder index matches the position of its saved keyframes block.
    protectedRules.indices.forEach { index ->
        scopedCss = scopedCss.replace(
            "@__WMAIL_KEYFRAMES_${index}__{}",
            protectedRules[index],
        )
    }
    return scopedCss
}

private fun scopeQuotedSelector(selector: String): String {
    // For example, "html body.x" becomes ".x", while a bare "body" becomes empty and maps to the
    // quote block itself.
    val trimmed = selector.trim()
        .replace(Regex("^(?:(?:html|body|:root)\\b\\s*)+", RegexOption.IGNORE_CASE), "")
    return if (trimmed.isEmpty()) {
        "[data-wmail-original-quote]"
    } else {
        "[data-wmail-original-quote] $trimmed"
    }
}

@Suppress("MagicNumber")
private fun splitCssSelectorList(selector: String): List<String> {
    val result = mutableListOf<String>()
    var start = 0
    var parentheses = 0
    var brackets = 0
    var quote: Char? = null

    selector.forEachIndexed { index, character ->
        when {
            // Inside a quoted string, brackets, parentheses and commas are ignored.
            quote != null -> {
                // A quote preceded by a backslash does not close the string
                if (character == quote && (index == 0 || selector[index - 1] != '\\')) {
                    quote = null
                }
            }
            character == '"' || character == '\'' -> quote = character
            character == '(' -> parentheses += 1
            character == ')' -> parentheses -= 1
            character == '[' -> brackets += 1
            character == ']' -> brackets -= 1
            character == ',' && parentheses == 0 && brackets == 0 -> {
                result += selector.substring(start, index).trim()
                start = index + 1
            }
        }
    }
    // The last segment is added after the loop; empty entries, for example from a trailing comma,
    // are filtered out.
    result += selector.substring(start).trim()
    return result.filter(String::isNotEmpty)
}
