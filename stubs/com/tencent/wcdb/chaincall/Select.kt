/*
 * Stand-in for WCDB's Select chain call (com.tencent.wcdb.chaincall): the objects of a table that a
 * condition picks, ordered by one or more terms in turn, read through its Database.
 */
package com.tencent.wcdb.chaincall

import com.tencent.wcdb.core.Database
import com.tencent.wcdb.orm.Field
import com.tencent.wcdb.winq.Expression
import com.tencent.wcdb.winq.OrderingTerm

class Select<T> internal constructor(private val database: Database) {
    private lateinit var fields: Array<Field<T>>
    private lateinit var tableName: String
    private var condition: Expression? = null
    private var orders: Array<out OrderingTerm> = emptyArray()
    private var limit = -1L

    fun select(fields: Array<Field<T>>) = apply { this.fields = fields }

    fun from(tableName: String) = apply { this.tableName = tableName }

    fun where(condition: Expression) = apply { this.condition = condition }

    fun orderBy(vararg orders: OrderingTerm) = apply { this.orders = orders }

    fun limit(count: Long) = apply { limit = count }

    fun allObjects(): List<T> = database.getAllObjects(fields, tableName, condition,
        if (orders.isEmpty()) null else OrderingTerm(orders.joinToString(", ") { it.sql }), limit)
}
