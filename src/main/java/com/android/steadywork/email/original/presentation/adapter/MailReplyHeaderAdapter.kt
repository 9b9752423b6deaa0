/*
 * Builds, formats and repairs the header line shown above a quoted message in reply HTML, using
 * jsoup elements. format fills a localized template with sender and date, and create and
 * renderHtml turn that text into a styled div whose lines are separated by br elements. normalize
 * rewrites older header markup found in a body into the same marked div and marks the matching
 * quote. During normalization, header text in an older language-specific form is parsed back into
 * sender and date, then re-rendered with the matching language's template and date pattern.
 */
package com.android.steadywork.email.original.presentation.adapter

import com.android.steadywork.email.original.common.LanguageManager
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle
import java.util.Date
import java.util.Locale

/**
 * Adapter for reply quote header metadata.
 *
 * The reply header is represented as a `data-wmail-quote-header="reply"` node.
 * Older header shapes are normalized to it.
 */
object MailReplyHeaderAdapter {
    /**
     * Matches only the canonical marked header; normalize selects it together with styled div and
     * p candidates.
     */
    const val SELECTOR = "[data-wmail-quote-header=reply]"

    private const val HEADER = "data-wmail-quote-header"
    private const val REPLY = "reply"
    private const val STYLE = "font-size:12px;line-height:1.5;color:#99a1af;margin:0 0 8px"
    private const val TEMPLATE = "mail.compose.quote_header"
    private const val DATE_FORMAT_KEY = "mail.compose.quote_header_date_format"
    private const val DEFAULT_DATE_PATTERN = "yyyy/MM/dd,HH:mm"
    private const val LEGACY_EDITOR_STYLE = "font-size:12px;line-height:2;color:#99a1af"
    private const val LEGACY_SEND_STYLE = "color:#666"
    /**
     * Compared with normalizedStyle output, which strips all whitespace, so "margin:12px 0" in
     * markup becomes "margin:12px0" here.
     */
    private const val LEGACY_SEND_QUOTE_STYLE = "border-left:0;padding:0;box-sizing:border-box;margin:12px0"

    private val defaultDateFormat = DateTimeFormatter.ofPattern(DEFAULT_DATE_PATTERN, Locale.ROOT)

    /**
     * Numeric patterns are tried first when reading an old header's date, before the
     * language-specific ones.
     */
    private val legacyNumericFormats = listOf(
        DEFAULT_DATE_PATTERN,
        "yyyy-MM-dd HH:mm",
    ).map { pattern -> legacyDateFormat(pattern, Locale.ROOT) }

    private val legacyLanguages = listOf("en", "zh-Hans", "zh-Hant")
    private val whitespace = Regex("\\s+")

    /**
     * Returns null for blank text so callers emit no header. Each source line becomes a text node
     * with a br between consecutive lines, so "a\nb" gives text "a", a br, then text "b".
     */
    fun create(text: String): Element? {
        if (text.isBlank()) return null
        return Element("div")
            .attr(HEADER, REPLY)
            .attr("style", STYLE)
            .also { element -> text.lines().forEachIndexed { index, line ->
                if (index > 0) element.appendElement("br")
                element.appendText(line)
            } }
    }

    /**
     * The language is read once and used for both the date pattern and the template, so the two
     * stay consistent. {date} is replaced before {from}.
     */
    fun format(sender: String, sentAt: Date): String {
        val language = LanguageManager.currentLanguageCode()
        val pattern = LanguageManager.text(DATE_FORMAT_KEY, language)
        // The Date is shown in the device's default time zone.
        val date = sentAt.toInstant().atZone(ZoneId.systemDefault())
        return LanguageManager.text(TEMPLATE, language)
            .replace("{date}", formatDate(date, pattern, language))
            .replace("{from}", sender)
    }

    /**
     * The candidate list is collected before any change, so unwrapping a parent during the loop
     * does not alter which elements are visited.
     */
    fun normalize(body: Element) {
        body.select(
            "$SELECTOR, div[style], p[style]",
        ).forEach { source ->
            val parent = source.parent()
            val style = source.normalizedStyle()
            // An older editor header counts only when its parent is a marked original quote. It
            // also counts when the parent has exactly the margin style and the header has a line
            // break and an '@' in its text.
            val legacyEditor = if (style == LEGACY_EDITOR_STYLE && parent != null) {
                when {
                    parent.hasAttr("data-wmail-original-quote") -> parent
                    parent.normalizedStyle() == "margin:12px0" && source.selectFirst("br") != null &&
                        source.text().contains('@') ->
                        parent
                    else -> null
                }
            } else {
                null
            }
            // An older sent header sits in a div, and that div's parent blockquote must carry the
            // exact legacy quote style; the inner shape alone is not enough.
            val legacySendShape = style == LEGACY_SEND_STYLE && parent?.normalName() == "div"
            val legacySend = if (legacySendShape) {
                parent?.parent()?.takeIf { quote ->
                    quote.normalName() == "blockquote" && quote.normalizedStyle() == LEGACY_SEND_QUOTE_STYLE
                }
            } else {
                null
            }
            // Chooses the element to mark as the quote body: the editor parent, the sent
            // blockquote, or, for a canonical header, its direct parent. A sent shape without the
            // matching blockquote yields null.
            val quote = when {
                legacyEditor != null -> legacyEditor
                legacySendShape -> legacySend
                source.attr(HEADER) == REPLY -> parent
                else -> null
            }

            // Elements that are neither an older header with a quote nor an already marked header
            // are left untouched.
            if (quote == null && source.attr(HEADER) != REPLY) return@forEach

            if (style == LEGACY_EDITOR_STYLE || style == LEGACY_SEND_STYLE) {
                val content = source.children()
                // Text is rewritten only when the header holds no child elements besides br, so
                // richer markup keeps its nodes. A header with only text nodes also passes,
                // because all is true on an empty list.
                val canonicalNodes = content.all { child -> child.normalName() == "br" }
                if (canonicalNodes) {
                    val text = source.wholeText()
                    source.empty()
                    normalizeLegacyText(text).lines().forEachIndexed { index, line ->
                        if (index > 0) source.appendElement("br")
                        source.appendText(line)
                    }
                }
            }
            // This is applied to every handled header, so running normalize again on canonical
            // output gives the same markup.
            source.attr(HEADER, REPLY).attr("style", STYLE)
            quote?.attr("data-wmail-quote-body", "1")
            // In the sent shape the quote is the grandparent, so the intermediate div is unwrapped
            // and the header becomes a direct child of the blockquote.
            if (quote != null && quote !== parent && parent != null) {
                parent.unwrap()
            }
        }
    }

    fun renderHtml(text: String): String {
        val element = create(text) ?: return ""
        // outerHtml takes its output settings from the owner document. The header is therefore
        // placed in a shell with pretty printing off to keep the HTML compact; a detached element
        // would use default settings.
        Document.createShell("").also { document ->
            document.outputSettings().prettyPrint(false)
            document.body().appendChild(element)
        }
        return element.outerHtml()
    }

    private fun legacyDateFormat(pattern: String, locale: Locale): DateTimeFormatter {
        // Strict resolving of yyyy (year-of-era) fails without an era field, so the year letters
        // are swapped for uuuu, the proleptic year.
        return DateTimeFormatter.ofPattern(pattern.replace("yyyy", "uuuu"), locale)
            .withResolverStyle(ResolverStyle.STRICT)
    }

    /**
     * Tries each older language in turn and returns the first header it can parse. Text that no
     * language matches is returned unchanged.
     */
    private fun normalizeLegacyText(text: String): String {
        legacyLanguages.forEach { language ->
            val headerTemplate = LanguageManager.text(TEMPLATE, language)
            // The template is split at its first space. The first word must begin with {from} and
            // the rest must contain {date}; otherwise that language is skipped.
            val template = headerTemplate.split(' ', limit = 2)
            if (template.size != 2 || !template[0].startsWith("{from}")) return@forEach

            val body = template[1].split("{date}", limit = 2)
            if (body.size != 2) return@forEach

            // Builds a full-match regex with the literal template pieces escaped, where group 1
            // captures the sender and group 2 the date text. For example, a template "{from}, on
            // {date}:" yields roughly "(.+), on (.+):".
            val pattern = "(.+)" +
                template[0].removePrefix("{from}").escapeRegex() +
                " " +
                body[0].escapeRegex() +
                "(.+)" +
                body[1].escapeRegex()
            val match = Regex(pattern).matchEntire(text.trim()) ?: return@forEach
            val sender = match.groupValues[1]
            val dateText = match.groupValues[2].trim()
            val locale = Locale.forLanguageTag(language)
            val datePattern = LanguageManager.text(DATE_FORMAT_KEY, language)
            // Formats are tried in order: the two numeric patterns, then the fixed pattern chosen
            // by language, then the language's configured pattern. The configured pattern is
            // dropped if it is not a valid pattern.
            val dateFormats =
                legacyNumericFormats +
                    legacyDateFormat(
                        if (language == "en") "MMM d, yyyy HH:mm" else "yyyy'年'MM'月'dd'日' HH:mm",
                        locale,
                    ) +
                    listOfNotNull(
                        runCatching {
                            legacyDateFormat(datePattern, locale)
                        }.getOrNull(),
                    )
            // The first formatter that parses the whole text wins; a parse failure moves on to the
            // next formatter.
            val date = dateFormats.firstNotNullOfOrNull { formatter ->
                try {
                    LocalDateTime.parse(dateText, formatter)
                } catch (e: DateTimeParseException) {
                    null
                }
            } ?: return@forEach
            val zonedDate = date.atZone(ZoneId.systemDefault())
            // The rebuilt header uses the template and date pattern of the language that matched,
            // not the current one.
            return headerTemplate
                .replace("{date}", formatDate(zonedDate, datePattern, language))
                .replace("{from}", sender)
        }
        return text
    }

    private fun Element.normalizedStyle(): String {
        // For example, "Color: #666;" becomes "color:#666", so comparisons ignore spacing, case
        // and a trailing semicolon.
        return attr("style").replace(whitespace, "").trimEnd(';').lowercase()
    }

    private fun String.escapeRegex(): String = Regex.escape(this)

    private fun formatDate(date: ZonedDateTime, pattern: String, language: String): String {
        // An invalid pattern, which ofPattern rejects, falls back to yyyy/MM/dd,HH:mm in the root
        // locale. Any other failure also falls back, since runCatching catches every exception.
        return runCatching {
            DateTimeFormatter.ofPattern(pattern, Locale.forLanguageTag(language)).format(date)
        }
            .getOrElse { defaultDateFormat.format(date) }
    }
}
