/*
 * Keeps a set of okhttp3 Routes marked as failed, and the add, remove and lookup methods
 * synchronize on the instance.
 */
package routing

import okhttp3.Route

class RouteDatabase {
    @JvmField
    val failedRoutes: MutableSet<Route> = mutableSetOf()

    @Synchronized
    fun removeFailedRoute(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailedRoute(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun containsFailedRoute(route: Route): Boolean {
        return route in failedRoutes
    }
}
