/*
 * Finds forwarded-message headers in email HTML (a title line such as "Forwarded message" followed
 * by "From:", "To:" and similar field lines) and rebuilds them as uniformly styled blocks marked
 * with data attributes. normalize walks a body's containers from the innermost outward. For each
 * container, readLines splits the child nodes into visual lines, normalizeChildren looks for a
 * title, a hr or a marked header followed by field lines, and render builds the replacement title
 * and header elements. Text inside pre blocks is scanned line by line by normalizePreformatted
 * instead. appendHeader sends plain text straight to render, and the marker attributes render
 * writes are what later passes use to spot headers already built.
 */
package com.android.steadywork.email.original.presentation.adapter

import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

object MailForwardHeaderAdapter {
    /**
     * Attribute names render writes on the header container, the title, each label span and each
     * row; normalize reads them back to recognise headers already rebuilt.
     */
    private const val HEADER = "data-wmail-quote-header"
    private const val TITLE = "data-wmail-quote-title"
    private const val LABEL = "data-wmail-quote-label"
    private const val ROW = "data-wmail-forward-row"
    private const val FORWARD = "forward"
    /**
     * Every property is marked !important so that rules in the message's own style sheets do not
     * restyle the rebuilt header.
     */
    private const val HEADER_STYLE =
        "font:normal 12px/16px sans-serif!important;" +
            "white-space:normal!important;" +
            "overflow-wrap:anywhere!important;" +
            "display:block!important;" +
            "box-sizing:border-box!important;" +
            "background:rgba(0,0,0,.03)!important;" +
            "border:0!important;" +
            "border-radius:8px!important;" +
            "margin:0!important;" +
            "padding:12px!important;" +
            "color:#252525!important;" +
            "text-align:start!important;"
    private const val ROW_STYLE =
        "font:normal 12px/16px sans-serif!important;" +
            "white-space:normal!important;" +
            "overflow-wrap:anywhere!important;" +
            "display:block!important;" +
            "margin:0 0 4px!important;" +
            "padding:0!important;" +
            "color:#252525!important;"
    /**
     * Same as ROW_STYLE but without the 4px bottom margin, so the last row sits flush with the
     * container padding.
     */
    private const val LAST_ROW_STYLE =
        "font:normal 12px/16px sans-serif!important;" +
            "white-space:normal!important;" +
            "overflow-wrap:anywhere!important;" +
            "display:block!important;" +
            "margin:0!important;" +
            "padding:0!important;" +
            "color:#252525!important;"
    private const val TYPOGRAPHY =
        "font:normal 12px/16px sans-serif!important;" +
            "white-space:normal!important;" +
            "overflow-wrap:anywhere!important;"
    private const val TITLE_STYLE =
        "display:block!important;" +
            "box-sizing:border-box!important;" +
            "font-family:sans-serif-medium!important;" +
            "font-size:14px!important;" +
            "line-height:20px!important;" +
            "font-weight:400!important;" +
            "text-align:start!important;" +
            "white-space:normal!important;" +
            "overflow-wrap:anywhere!important;" +
            "color:#99A1AF!important;" +
            "margin:0 0 12px!important;" +
            "padding:0!important;"
    /**
     * Elements normalize treats as possible holders of header lines.
     */
    private const val containers = "div,p,span,blockquote,section,article,td,th,li,center,pre"
    /**
     * A line that is, or contains, any of these is never read as header fields.
     */
    private const val nonMetadata = "img,svg,object,iframe,style,script,video,audio,input"

    /**
     * Matches a whole line only: optional leading dashes, a forwarded or original-message title in
     * English or Chinese, an optional ASCII or full-width colon, and optional trailing dashes, as
     * in "---------- Forwarded message ---------".
     */
    private val titlePattern = Regex(
        "(?i)^(?:[-—–]+\\s*)?(forwarded message(?: information)?|begin forwarded " +
            "message|original message|转发的邮件信息|轉發的郵件(?:信息|資訊)|转发邮件|" +
            "轉發郵件|原始邮件|原始郵件)(?:\\s*[:：])?(?:\\s*[-—–]+)?$"
    )
    /**
     * Finds a field label at the start of a line, case-insensitively, up to its colon; render uses
     * the matched text as the label, so "Subject: Hi" splits into "Subject:" and "Hi".
     */
    private val fieldPattern = Regex(
        "(?i)^(?:from|sent|date|to|cc|bcc|subject|发件人|发送时间|發送時間|时间|時間|日期|收件人|抄送|副本|密送|密件副本|主题|主題|寄件人|寄件者|發件人|傳送時間|收件者|主旨)\\s*[:：]"
    )
    /**
     * \s in a Java regex does not cover the non-breaking space, so it is listed separately.
     */
    private val whitespace = Regex("[\\s\\u00a0]+")
    private val outlookHeaderIds = setOf("divrplyfwdmsg", "x_divrplyfwdmsg")

    /**
     * One visual line of a container: the nodes readLines grouped between breaks and blocks, with
     * their whitespace-collapsed text.
     */
    data class Line(val nodes: List<Node>, val text: String) {
        // Set only when the line is a single element, such as a block, a br or a marked header.
        val element = nodes.singleOrNull() as? Element
        val isSeparator = element?.normalName() == "hr"
        val isHeaderBoundary = isSeparator || element?.id()?.lowercase() in outlookHeaderIds
        // A line of only whitespace text and br tags; a lone br counts as blank.
        val isBlank = text.isEmpty() && nodes.all { it is TextNode || (it is Element && it.normalName() == "br") }

        // Returns the line's header fields, or an empty list when any part of it is not a field,
        // so callers can use emptiness as the end of a header block.
        fun fields(): List<String> {
            if (nodes.any { (it as? Element)?.let { node -> node.`is`(nonMetadata) || node.selectFirst(nonMetadata) != null } == true }) {
                return emptyList()
            }

            // A run of inline nodes is checked as a whole and yields one field or none.
            val element = element ?: return listOf(text).filter { fieldPattern.containsMatchIn(it) }
            val fields = buildList {
                if (element.normalName() == "table") {
                    // Each table row becomes one field built from its cells, so cells "From:" and
                    // "A" give "From: A".
                    element.select("tr").forEach { add(it.children().joinToString(" ") { cell -> cell.text() }) }
                } else {
                    // Other blocks are split into lines again and read recursively; a nested line
                    // with no fields keeps its text, which then fails the check below.
                    readLines(element).filterNot { it.isBlank }.forEach { line -> addAll(line.fields().ifEmpty { listOf(line.text) }) }
                }
            }.filter { it.isNotBlank() }
            // A single non-field line rejects the whole block.
            return fields.takeIf { it.isNotEmpty() && it.all(fieldPattern::containsMatchIn) } ?: emptyList()
        }
    }

    /**
     * Blank lines are dropped. The first remaining line becomes the title only if it matches
     * titlePattern in full, and every other line becomes a row whether or not it has a label.
     */
    fun appendHeader(parent: Element, text: String) {
        val lines = text.lineSequence().filter { it.isNotBlank() }.toList()
        val title = lines.firstOrNull()?.takeIf(titlePattern::matches)
        render(title, if (title != null) lines.drop(1) else lines).forEach(parent::appendChild)
    }

    fun normalize(body: Element) {
        // Every element holding a rendered row is marked as done, and so are all its ancestors,
        // including the body.
        val rendered = body.select("[$ROW]").flatMap { it.parents() + it }.toSet()
        // select lists elements in document order, so reversing it handles each container before
        // its ancestors and the body last.
        for (parent in (listOf(body) + body.select(containers)).asReversed()) {
            // Containers that held rendered rows before this pass are skipped, so running this
            // again does not rebuild existing headers.
            if (parent.firstChild() == null || parent in rendered) continue
            if (parent.normalName() == "pre") normalizePreformatted(parent)
            normalizeChildren(parent)
            // A wrapper that only holds a rendered title and header is unwrapped.
            if (parent !== body && parent.normalName() in setOf("div", "p", "span", "center") &&
                !parent.hasAttr(HEADER) && !parent.hasAttr(TITLE) && !parent.hasAttr("data-wmail-original-quote") &&
                parent.children().any { it.attr(HEADER) == FORWARD }
            ) {
                // Only blank text and rendered title or header children may remain; any other
                // content keeps the wrapper.
                val contentOnly = parent.childNodes().all {
                    (it is TextNode && it.isBlank()) ||
                        (it is Element && (it.hasAttr(TITLE) || it.attr(HEADER) == FORWARD))
                }
                if (contentOnly) parent.unwrap()
            }
        }
    }

    private fun normalizeChildren(parent: Element) {
        val lines = readLines(parent)
        var index = 0
        while (index < lines.size) {
            val first = lines[index]
            val title = first.text.takeIf(titlePattern::matches)
            val separatorHeader = first.element?.attr(HEADER) == FORWARD
            // A header may start with a title line, an already rendered header, or a boundary: a
            // hr or an element whose id is in outlookHeaderIds.
            if (title == null && !separatorHeader && !first.isHeaderBoundary) {
                index++
                continue
            }

            // The title line and a hr are not read for fields; a boundary div or rendered header
            // is, since its own content holds them.
            val firstLine = if (title == null && !first.isSeparator) index else index + 1
            val fields = mutableListOf<String>()
            var end = firstLine
            while (end < lines.size) {
                val line = lines[end]
                // Blank lines before the first field are skipped; after that a blank line gives no
                // fields and ends the block.
                if (line.isBlank && fields.isEmpty()) {
                    end++
                    continue
                }
                val lineFields = line.fields().takeIf(List<String>::isNotEmpty) ?: break
                fields += lineFields
                end++
                if (line.element?.attr(HEADER) == FORWARD) break
            }
            // Without a title or an existing header, only a block of at least three fields counts.
            val required = if (title != null || separatorHeader) 1 else 3
            // For example, a hr followed by From, To and Subject lines passes, but a hr followed
            // only by From and To is left alone.
            if (fields.size < required) {
                index++
                continue
            }

            // With a title, the title line is replaced too; after a hr, the hr stays and only the
            // following lines go, along with any skipped blank lines.
            val nodes = lines.subList(if (title != null) index else firstLine, end).flatMap(Line::nodes)
            // Inside p, span or pre, span keeps the new markup inline, since a div is not valid
            // inside a p.
            val tagName = if (parent.normalName() in setOf("p", "span", "pre")) "span" else "div"
            // nodes is never empty here, because it holds the title line or at least one field
            // line.
            render(title, fields, tagName).forEach(nodes.first()::before)
            nodes.forEach { it.remove() }
            index = end
        }
    }

    /**
     * Runs only when the pre has no child elements other than br or rendered headers, so its text
     * can be split on newlines without losing markup.
     */
    private fun normalizePreformatted(parent: Element) {
        val children = parent.children()
        if (!children.all { it.normalName() == "br" || it.attr(HEADER) == FORWARD }) return

        val lines = parent.wholeText().lines()
        var copied = 0
        var index = 0
        while (index < lines.size) {
            val title = cleanText(lines[index])
            if (!titlePattern.matches(title)) {
                index++
                continue
            }
            val fieldIndex = index + 1
            // Fields are the run of lines right after the title that each start with a label; the
            // first other line ends the run.
            val fields = lines.asSequence()
                .drop(fieldIndex)
                .map(::cleanText)
                .takeWhile(fieldPattern::containsMatchIn)
                .toList()
            // A title with no fields stays in the text.
            if (fields.isEmpty()) {
                index = fieldIndex
                continue
            }
            // Text before this title that has not been copied yet goes into a clone of the pre,
            // placed before the original to keep document order.
            if (copied < index) parent.before(parent.shallowClone().also { appendPreformattedText(it, lines.subList(copied, index).joinToString("\n")) })
            render(title, fields).forEach(parent::before)
            copied = fieldIndex + fields.size
            index = copied
        }

        // For lines [a, title, From:, To:, b], copied ends at 4: a pre holding a, then the title
        // and header, then the original pre left holding b; 0 leaves the pre untouched.
        when (copied) {
            0 -> Unit
            lines.size -> parent.remove()
            else -> appendPreformattedText(parent.empty(), lines.drop(copied).joinToString("\n"))
        }
    }

    private fun appendPreformattedText(parent: Element, text: String) {
        // A leading newline gets an empty node in front of it so that it is kept.
        if (text.startsWith('\n')) parent.appendChild(TextNode(""))
        parent.appendText(text)
    }

    /**
     * A br ends the current line and belongs to it, block elements and marked title or header
     * elements each form their own line, and text and inline elements accumulate.
     */
    private fun readLines(parent: Element): List<Line> {
        val lines = mutableListOf<Line>()
        var nodes = mutableListOf<Node>()
        var text = StringBuilder()

        fun finishLine() {
            if (nodes.isEmpty()) return
            lines += Line(nodes.toList(), cleanText(text.toString()))
            nodes = mutableListOf()
            text = StringBuilder()
        }

        parent.childNodes().forEach { node ->
            val element = node as? Element
            if (element?.normalName() == "br") {
                nodes += node
                finishLine()
                return@forEach
            }

            if (element != null &&
                (element.isBlock() || element.hasAttr(HEADER) || element.hasAttr(TITLE))
            ) {
                finishLine()
                lines += Line(listOf(node), cleanText(element.text()))
            } else {
                nodes += node
                when (node) {
                    is TextNode -> text.append(node.text())
                    is Element -> text.append(node.text())
                }
            }
        }
        finishLine()
        return lines
    }

    /**
     * Returns the title element when a title is given, then a header container with one row per
     * field; with no fields only the title is returned.
     */
    private fun render(title: String?, fields: List<String>, tagName: String = "div"): List<Element> {
        val nodes = mutableListOf<Element>()
        if (title != null) {
            nodes += Element(tagName).attr("data-wmail-quote-title", "1").attr("style", TITLE_STYLE).text(title)
        }
        if (fields.isNotEmpty()) {
            val container = Element(tagName)
                .attr(HEADER, FORWARD)
                .attr("style", HEADER_STYLE)
            fields.forEachIndexed { index, field ->
                val line = container.appendElement(tagName)
                    .attr(ROW, "1")
                    .attr("style", if (index == fields.lastIndex) LAST_ROW_STYLE else ROW_STYLE)
                // A field without a label, which appendHeader can pass, shows its whole text as
                // the value.
                val label = fieldPattern.find(field)?.value.orEmpty()
                val value = field.drop(label.length).trimStart()
                if (label.isNotEmpty()) {
                    line.appendElement("span")
                        .attr(LABEL, "1")
                        .attr("style", "color:#99A1AF!important")
                        .text(label)
                }
                if (value.isNotEmpty()) line.appendText(if (label.isEmpty()) value else " $value")
            }
            nodes += container
        }
        return nodes
    }

    /**
     * Collapses each run of whitespace, non-breaking spaces included, to one space and trims, so "
     * From:   A " becomes "From: A".
     */
    private fun cleanText(text: String) = whitespace.replace(text, " ").trim()
}
