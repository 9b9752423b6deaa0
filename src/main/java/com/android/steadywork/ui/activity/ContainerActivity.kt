/*
 * Starts a container activity that shows the fragment named by a class, and clears a conversation
 * highlight when it finishes. openActivity builds the intent through buildIntent, which passes the
 * fragment's canonical name and bundle to BusinessContainerRouter. It then picks the task flag
 * based on the kind of context before starting the activity.
 */
package com.android.steadywork.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.android.steadywork.app.util.BusinessContainerRouter
import com.android.steadywork.app.util.ConversationSelectionHighlightHelper

open class ContainerActivity : BaseContainerActivity() {

    companion object {
        const val FRAGMENT: String = "fragment"
        const val BUNDLE: String = "bundle"

        val FRAGMENT_TAG: String = "content_fragment_tag"

        @JvmStatic
        @JvmOverloads
        fun openActivity(
            context: Context, fragmentClass: Class<out Fragment?>, bundle: Bundle? = null,
            intentFlag: Int = 0
        ) {
            val intent = buildIntent(context, fragmentClass, bundle)

            // 非 Activity 的 Context 启动时必须带 NEW_TASK，Activity 启动时去掉它
            val flag = if (context is Activity) {
                // Example: from an Activity, intentFlag NEW_TASK or CLEAR_TOP becomes CLEAR_TOP
                // alone. From an application context, intentFlag 0 becomes NEW_TASK.
                intentFlag and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
            } else {
                intentFlag or Intent.FLAG_ACTIVITY_NEW_TASK
            }

            if (flag != 0) {
                intent.addFlags(flag)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun buildIntent(
            context: Context, fragmentClass: Class<out Fragment?>,
            bundle: Bundle?
        ): Intent {
            // canonicalName is null for local or anonymous fragment classes, and in that case null
            // is what the router receives.
            return BusinessContainerRouter.createIntent(context, fragmentClass.canonicalName, bundle)
        }
    }

    override fun finish() {
        // A missing bundle or key gives a null id, and that null is still passed to clearIfMatch
        // before the activity finishes.
        val bundle = intent.getBundleExtra(BUNDLE)
        val conversationSelectId = bundle?.getString("ARG_CONVERSATION_SELECT_ID")
        ConversationSelectionHighlightHelper.clearIfMatch(this, conversationSelectId)
        super.finish()
    }
}
