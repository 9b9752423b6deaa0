/*
 * Stand-in for WCDB's ORM Field (com.tencent.wcdb.orm): a column of a table binding, with how its
 * value is read from an object and written back into one.
 */
package com.tencent.wcdb.orm

import com.tencent.wcdb.base.Value
import com.tencent.wcdb.winq.Column

class Field<T>(
    val binding: TableBinding<T>,
    name: String,
    /** What follows the name in the table's definition: "INTEGER PRIMARY KEY", "TEXT", or "UNINDEXED" in a virtual table. */
    val definition: String,
    private val getter: (T) -> Any?,
    private val setter: (T, Value) -> Unit,
) : Column(name) {
    internal fun valueOf(obj: T): Any? = getter(obj)

    internal fun setValue(obj: T, value: Value) = setter(obj, value)
}
