/*
 * Exposes CacheUtil.getToken as a no-argument function whose token may be null.
 */
package com.android.steadywork.email

import com.android.steadywork.app.util.CacheUtil

private class MailMoveTokenSupplier(
    private val cacheUtil: CacheUtil,
) : () -> String? {
    override fun invoke(): String? = cacheUtil.getToken()
}
