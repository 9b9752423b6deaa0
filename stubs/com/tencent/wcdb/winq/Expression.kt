/*
 * Stand-in for WCDB's WINQ expressions (com.tencent.wcdb.winq): each one is SQL text whose values
 * stay "?" parameters, kept in order, so that Database binds them to Android's SQLite.
 */
package com.tencent.wcdb.winq

/** The comparisons that a column or an expression offers; each gives a new Expression. */
abstract class ExpressionOperable internal constructor(
    internal val sql: String,
    internal val args: List<Any?>,
) {
    private fun binary(operator: String, value: Any?) = Expression("$sql $operator ?", args + listOf(value))

    private fun list(operator: String, values: List<Any?>) =
        Expression("$sql $operator (${values.joinToString(", ") { "?" }})", args + values)

    fun eq(value: Int) = binary("=", value)
    fun eq(value: Long) = binary("=", value)
    fun eq(value: String?) = binary("=", value)
    fun notEq(value: Int) = binary("!=", value)
    fun notEq(value: Long) = binary("!=", value)
    fun lt(value: Int) = binary("<", value)
    fun lt(value: Long) = binary("<", value)
    fun gt(value: Int) = binary(">", value)
    fun gt(value: Long) = binary(">", value)
    fun like(pattern: String?) = binary("LIKE", pattern)
    fun match(query: String?) = binary("MATCH", query)

    fun between(begin: Long, end: Long) = Expression("$sql BETWEEN ? AND ?", args + listOf(begin, end))

    fun `in`(values: IntArray) = list("IN", values.toList())
    fun `in`(values: Array<out Number>) = list("IN", values.toList())
    fun `in`(values: Collection<Number>) = list("IN", values.toList())
    fun notIn(values: IntArray) = list("NOT IN", values.toList())

    fun isNull() = Expression("$sql ISNULL", args)

    fun bitAnd(value: Int) = Expression("($sql & ?)", args + listOf(value))
}

class Expression internal constructor(sql: String, args: List<Any?>) : ExpressionOperable(sql, args) {
    fun and(other: Expression) = Expression("($sql) AND (${other.sql})", args + other.args)
    fun or(other: Expression) = Expression("($sql) OR (${other.sql})", args + other.args)
}

/** One ORDER BY term. */
class OrderingTerm internal constructor(internal val sql: String)
