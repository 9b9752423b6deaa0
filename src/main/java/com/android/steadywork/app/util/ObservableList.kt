/*
 * Wraps ArrayList so that each overridden add, insert, remove and clear call runs onChanged after
 * the list has changed, so the listener always reads the new contents. The callback runs even when
 * nothing changed. Changes made through methods that are not overridden here, such as set, do not
 * trigger it.
 */
package com.android.steadywork.app.util

import java.util.ArrayList

class ObservableList<T>(private val onChanged: () -> Unit) : ArrayList<T>() {
    override fun add(element: T): Boolean {
        val result = super.add(element)
        onChanged()
        return result
    }

    /**
     * onChanged still runs when the element is absent and the result is false.
     */
    override fun remove(element: T): Boolean {
        val result = super.remove(element)
        onChanged()
        return result
    }

    /**
     * Runs onChanged once per batch, not once per element, and also runs it for an empty
     * collection.
     */
    override fun addAll(elements: Collection<T>): Boolean {
        val result = super.addAll(elements)
        onChanged()
        return result
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        val result = super.removeAll(elements)
        onChanged()
        return result
    }

    /**
     * Clearing a list that is already empty still triggers onChanged.
     */
    override fun clear() {
        super.clear()
        onChanged()
    }

    override fun removeAt(index: Int): T {
        val result = super.removeAt(index)
        onChanged()
        return result
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        onChanged()
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val result = super.addAll(index, elements)
        onChanged()
        return result
    }

}
