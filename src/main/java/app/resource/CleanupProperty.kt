/*
 * Holds one value and passes the old value to cleanupFunction whenever a different instance or
 * null replaces it.
 */
package app.resource

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class CleanupProperty<T>(
    private var value: T? = null,
    private val cleanupFunction: (T) -> Unit
): ReadWriteProperty<Any?, T?> {
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T? = value

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T?
    ) {
        val originValue = this.value
        // The check is by identity, so an equal but distinct object still triggers cleanup of the
        // old one.
        if (originValue != null && originValue !== value) cleanupFunction(originValue)
        this.value = value
    }
}
