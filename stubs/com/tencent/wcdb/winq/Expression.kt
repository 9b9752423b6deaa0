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
    fun match(query: String?) = binary("MATCH", query?.let(::fts4Query))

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

/**
 * FTS5's quoted prefix phrase "x y"* is asked of FTS4, which stands for FTS5 here (see Database), as
 * its bare words with the last one a prefix, x y*: its icu tokenizer would read a quoted "*" as a word.
 */
private val FTS5_PREFIX_PHRASE = Regex("\"((?:[^\"]|\"\")*)\"\\*")
private val NOT_A_WORD = Regex("[^\\p{L}\\p{N}]+")

internal fun fts4Query(query: String) =
    FTS5_PREFIX_PHRASE.replace(query) { it.groupValues[1].replace(NOT_A_WORD, " ").trim() + "*" }

/** One ORDER BY term. */
class OrderingTerm internal constructor(internal val sql: String)
