/*
 * Builds the email host identity from the signed-in user's info, returning null when there is no
 * user or steadyWorkId is blank.
 */
package com.android.steadywork.email

import com.android.steadywork.app.appViewModel
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailSessionProvider

object WorkImEmailSessionProvider : EmailSessionProvider {
    override fun currentIdentity(): EmailHostIdentity? {
        val user = appViewModel.getMyUserInfo() ?: return null
        val steadyWorkId = user.steadyWorkId!!.takeIf { it.isNotBlank() } ?: return null
        // Tenant ids of zero or below become a null enterpriseId; for example 0 gives null and 42
        // gives "42".
        val tenantId = user.tenantId.takeIf { it > 0 }?.toString()
        return EmailHostIdentity(
            ownerUserId = steadyWorkId,
            enterpriseId = tenantId
        )
    }
}
