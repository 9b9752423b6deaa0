/*
 * Stand-in for WCDB's WINQ Order (com.tencent.wcdb.winq): the direction of an ORDER BY term.
 */
package com.tencent.wcdb.winq

enum class Order(internal val sql: String) {
    Asc("ASC"),
    Desc("DESC"),
}
