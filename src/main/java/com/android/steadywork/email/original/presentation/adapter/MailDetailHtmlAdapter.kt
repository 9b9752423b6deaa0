/*
 * Turns raw email HTML into a body fragment ready for display, and decides whether a body has
 * anything worth showing. prepare first removes the document wrapper with regexes, keeping only
 * the style blocks from the head. It then parses the rest with Jsoup, drops blocked elements and
 * risky attributes, and tags quoted reply and forward sections with data-wmail-* attributes.
 * markQuoteBorderContainers runs last because it selects the quote attributes that
 * markGmailReplySections has set. hasVisibleBody and shouldDisplayBody use text stripping and
 * media-tag checks to decide whether to show a body.
 */
package com.android.steadywork.email.original.presentation.adapter

import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

object MailDetailHtmlAdapter {
    /**
     * A value in any of these attributes is kept only when isSafeUrlAttribute accepts its scheme
     * for that tag and attribute.
     */
    private val urlAttributes = setOf(
        "href",
        "src",
        "xlink:href",
        "poster",
        "background",
        "cite",
        "data",
        "codebase",
        "classid",
        "archive",
        "manifest",
        "profile",
        "longdesc",
        "usemap",
        "lowsrc",
        "dynsrc"
    )

    /**
     * This is a Jsoup CSS selector list, and each matching element is removed together with its
     * content.
     */
    private const val blockedElements =
        "script, iframe, frame, frameset, object, embed, applet, meta, base, link, portal, " +
            "animate, set, animatemotion, animatetransform, animatecolor"

    /**
     * These are removed whatever their value, along with every attribute starting with "on" and
     * http-equiv.
     */
    private val dangerousAttributes = setOf(
        "srcdoc",
        "action",
        "formaction",
        "formmethod",
        "formtarget",
        "formnovalidate",
        "ping",
        "attributionsrc",
        "srcset",
        "autofocus",
        "autoplay"
    )

    /**
     * && binds tighter than ||, so media tags alone make a body visible. For example,
     * "<p>&nbsp;</p><img src=x>" strips to an empty string, but the img tag still gives true.
     */
    internal fun hasVisibleBody(body: String?): Boolean {
        if (body.isNullOrBlank()) return false
        val stripped = body
            .replace(Regex("""(?is)<(head|script|style)[^>]*>.*?</\1>"""), "")
            .replace(Regex("""(?is)<[^>]+>"""), "")
            .replace("&nbsp;", "", ignoreCase = true)
            .replace("&#160;", "", ignoreCase = true)
            .trim()
        return stripped.isNotBlank() && !MailBodyRenderer.isMailHeaderArtifact(stripped) ||
            Regex("""(?is)<(img|video|audio|object|iframe|svg)\b""").containsMatchIn(body)
    }

    fun prepare(body: String): String {
        // The head is replaced by its style elements joined with newlines, so styles survive while
        // title and meta content are dropped. CDATA markers are removed but their content is kept.
        val stripped = body
            .replace(Regex("""(?is)<!doctype[^>]*>|<html\b[^>]*>|</html>"""), "")
            .replace(Regex("""(?is)<head\b[^>]*>(.*?)</head>""")) { match ->
                Regex("""(?is)<style\b[^>]*>.*?</style>""")
                    .findAll(match.groupValues[1])
                    .joinToString("\n") { it.value }
            }
            .replace(Regex("""(?is)<body\b[^>]*>|</body>"""), "")
            .replace("<![CDATA[", "")
            .replace("]]>", "")

        // If parsing or filtering throws, the result is an empty string instead of the unfiltered
        // HTML.
        return runCatching {
            val document = Jsoup.parseBodyFragment(stripped)
            // Turning off pretty printing stops Jsoup from adding indentation or line breaks to
            // the output.
            document.outputSettings().prettyPrint(false)
            val bodyElement = document.body()
            bodyElement.select(blockedElements).remove()

            bodyElement.allElements.forEach { element ->
                element.attributes().asList().toList().forEach { attribute ->
                    val key = attribute.key.lowercase()
                    // The key is lowercased for matching, so "onClick" is caught, but removal uses
                    // the original key.
                    val shouldRemove = key.startsWith("on") ||
                        key in dangerousAttributes ||
                        key == "http-equiv" ||
                        key in urlAttributes && !isSafeUrlAttribute(element.normalName(), key, attribute.value)
                    if (shouldRemove) element.removeAttr(attribute.key)
                }
            }

            markGmailReplySections(bodyElement)
            MailForwardHeaderAdapter.normalize(bodyElement)
            MailReplyHeaderAdapter.normalize(bodyElement)
            markQuoteBorderContainers(bodyElement)
            bodyElement.html()
        }.getOrDefault("")
    }

    // Values without a scheme (relative URLs) are considered safe.
    private fun isSafeUrlAttribute(tag: String, attr: String, value: String): Boolean {
        // Whitespace and control characters are removed so they cannot hide a scheme. For example,
        // " java\tscript:x" becomes "javascript:x" and is rejected.
        val normalizedValue = value.trim().replace(Regex("""[\u0000-\u0020\u007f]+"""), "")
        // A value with no leading scheme, such as "/img.png" or "#top", is accepted.
        val match = Regex("""^([a-z][a-z0-9+.-]*):""", RegexOption.IGNORE_CASE).find(normalizedValue)
            ?: return true
        val scheme = match.groupValues[1].lowercase()
        return when (scheme) {
            "http", "https" -> true
            "cid" -> attr in setOf("src", "href", "xlink:href")
            "mailto" -> attr == "href"
            "tel" -> attr == "href"
            "data" -> tag in setOf("img", "image") &&
                attr in setOf("src", "href", "xlink:href") &&
                normalizedValue.startsWith("data:image/", ignoreCase = true)
            else -> false
        }
    }

    private fun markGmailReplySections(root: Element) {
        root.select(".gmail_attr").forEach { attribution ->
            attribution.attr("data-wmail-quote-header", "reply")
            attribution.nextElementSibling()?.attr("data-wmail-quote-body", "1")
            attribution.parent()
                ?.takeIf { parent -> parent.hasClass("gmail_quote") }
                ?.attr("data-wmail-quote-container", "1")
        }
        // This second pass finds generic attributions: a div, p or span whose whole text ends with
        // "wrote:" or a Chinese equivalent, followed by a quote-like sibling.
        root.select("div, p, span").forEach { candidate ->
            val body = candidate.nextElementSibling() ?: return@forEach
            if (isCommonReplyAttribution(candidate.text()) && isReplyQuoteBody(body)) {
                candidate.attr("data-wmail-quote-header", "reply")
                body.attr("data-wmail-quote-body", "1")
            }
        }
    }

    private fun isCommonReplyAttribution(text: String): Boolean {
        // The pattern must match the entire trimmed text, ignoring case, with dots also matching
        // newlines.
        return Regex(
            """(?is)^on\b.+\bwrote:\s*$|^.+(?:写道|寫道|撰寫)\s*[:：]?\s*$"""
        ).matches(text.trim())
    }

    private fun isReplyQuoteBody(element: Element): Boolean {
        return element.normalName() == "blockquote" ||
            element.hasClass("gmail_quote") ||
            element.hasAttr("data-wmail-quote-body")
    }

    private fun markQuoteBorderContainers(root: Element) {
        root.select(
            "blockquote, .gmail_quote, [data-wmail-quote-body], [data-wmail-quote-header], " +
                "[data-wmail-quote-title]"
        ).forEach { marker ->
            var parent: Element? = marker
            // Every div or p ancestor with an inline border-left style is marked, up to but not
            // including root.
            while (parent != null && parent !== root) {
                if (parent.normalName() in setOf("div", "p") &&
                    parent.attr("style").contains("border-left", ignoreCase = true)
                ) {
                    parent.attr("data-wmail-quote-container", "1")
                }
                parent = parent.parent()
            }
        }
    }

    fun shouldDisplayBody(
        rawBody: String?,
        cleanedHtml: String?,
        hasRemoteAttachments: Boolean,
        showRemoteAttachments: Boolean
    ): Boolean {
        if (rawBody == null) return false
        // Only in this case is visibility checked again after remote-attachment HTML is removed;
        // otherwise any non-null body counts as displayable, even a blank one.
        if (hasRemoteAttachments && showRemoteAttachments) {
            return hasVisibleBody(MailBodyRenderer.removeRemoteAttachmentHtml(cleanedHtml))
        }
        return true
    }
}
