package routing

import java.io.IOException

/**
 * Collects the exceptions of failed connect attempts. Later exceptions are added as suppressed
 * exceptions of the first one.
 */
class RouteException
internal constructor(val firstConnectException: IOException) : RuntimeException(firstConnectException) {
    /**
     * The exception of the most recent attempt to connect.
     */
    var lastConnectException: IOException = firstConnectException
        private set

    /**
     * Adds [e] as a suppressed exception of [firstConnectException] and makes it the
     * [lastConnectException].
     */
    fun addConnectException(e: IOException) {
        // The first exception gathers every later one as suppressed, so reporting it covers all
        // attempts. It is also this exception's cause.
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }
}
