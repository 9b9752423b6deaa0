/*
 * Shared cleanup function that closes a Closeable, used by CloseableProperty.
 */
package app.resource

import java.io.Closeable

val closeAction: (Closeable) -> Unit = { it.close() }
