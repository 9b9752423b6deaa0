/*
 * Reads the current set of selected mail keys through one function and sends each new set through
 * another, so the class holds no selection state itself. Rows are matched by MailKey.from, and
 * most methods publish only when the set really changes.
 */
package com.android.steadywork.email.original.presentation.viewmodel

class MailListSelectionCoordinator(
    private val selectedKeys: () -> Set<MailKey>,
    private val publishSelection: (Set<MailKey>) -> Unit
) {
    fun clear() {
        // An empty selection is left alone, so clearing twice publishes once.
        if (selectedKeys().isNotEmpty()) publishSelection(emptySet())
    }

    fun remove(row: MailListRow) {
        val current = selectedKeys()
        val updated = current - MailKey.from(row)

        // Sets compare by content, so removing a row that isn't selected publishes nothing.
        if (updated != current) publishSelection(updated)
    }

    fun selectedRows(rows: List<MailListRow>): List<MailListRow> {
        val selected = selectedKeys()
        return rows.filter { selected.contains(MailKey.from(it)) }
    }

    fun setAllSelected(rows: List<MailListRow>, selected: Boolean) {
        val keys = rows.asSequence().map { MailKey.from(it) }.toSet()
        val current = selectedKeys()
        // For example, current {a, b}, rows a and c, selected false gives {b}.
        val updated = if (selected) current + keys else current - keys

        if (updated != current) publishSelection(updated)
    }

    fun setSelected(row: MailListRow, selected: Boolean) {
        val key = MailKey.from(row)
        val current = selectedKeys()
        val updated = if (selected) {
            current + key
        } else {
            current - key
        }

        if (updated != current) publishSelection(updated)
    }

    fun toggle(row: MailListRow) {
        val key = MailKey.from(row)
        val current = selectedKeys()
        val updated = if (current.contains(key)) current - key else current + key
        // Publishes every time without a change check, since adding or removing one key always
        // alters the set.
        publishSelection(updated)
    }
}
