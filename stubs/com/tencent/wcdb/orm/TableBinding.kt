/*
 * Stand-in for WCDB's ORM TableBinding (com.tencent.wcdb.orm): what the generated DB<Class> objects
 * give the Database so that it can create, fill and store the objects of a class.
 */
package com.tencent.wcdb.orm

interface TableBinding<T> {
    fun allBindingFields(): Array<Field<T>>

    fun createObject(): T

    /** Constraints after the columns of a table, such as "UNIQUE(messageId)". */
    fun tableConstraints(): List<String> = emptyList()

    /** The tokenizer of a full-text virtual table, a name given to Database.addTokenizer. */
    fun tokenizer(): String? = null
}
