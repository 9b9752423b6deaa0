/*
 * Stand-in for WCDB's WINQ Column (com.tencent.wcdb.winq): a column by name, the left side of the
 * expressions that select, update and order rows.
 */
package com.tencent.wcdb.winq

open class Column(val name: String) : ExpressionOperable(quote(name), emptyList()) {
    fun order(order: Order) = OrderingTerm("$sql ${order.sql}")

    companion object {
        fun rowId() = Column("rowid")

        internal fun quote(name: String) = "\"" + name.replace("\"", "\"\"") + "\""
    }
}
