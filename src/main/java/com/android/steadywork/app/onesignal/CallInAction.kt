package com.android.steadywork.app.onesignal

import android.content.Intent

/**
 * An incoming call that the user accepted from its notification: SplashActivity reads it from the
 * "action_accept" intent and joins the call's channel.
 */
data class CallInAction(
    val action: String?,
    val businessId: String?,
    val groupId: String?,
    val myImUserId: String?,
    val fromId: String?
) {
    companion object {
        const val ACTION_ACCEPT = "action_accept"
        const val EXTRA_BUSINESS_ID = "businessId"
        const val EXTRA_GROUP_ID = "groupId"
        const val EXTRA_MY_IM_USER_ID = "myImUserId"
        const val EXTRA_FROM_ID = "fromId"

        /** The call of an accept intent, or null when the intent names no call. */
        @JvmStatic
        fun fromAcceptIntent(intent: Intent): CallInAction? {
            if (intent.action != ACTION_ACCEPT) return null
            val groupId = intent.getStringExtra(EXTRA_GROUP_ID)
            if (groupId.isNullOrEmpty()) return null
            return CallInAction(
                intent.action,
                intent.getStringExtra(EXTRA_BUSINESS_ID),
                groupId,
                intent.getStringExtra(EXTRA_MY_IM_USER_ID),
                intent.getStringExtra(EXTRA_FROM_ID)
            )
        }
    }
}
