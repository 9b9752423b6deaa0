/*
 * Hosts chat fragments in a container activity whose intent carries the fragment class's canonical
 * name under FRAGMENT and its arguments under BUNDLE. When a new intent arrives, any non-blank
 * input of the current MergeGroupChatFragment is copied into that intent's bundle, but only if
 * both point to the same group and tenant. On finish, the conversation id is handed to
 * ConversationSelectionHighlightHelper before the activity closes.
 */
package com.android.steadywork.ui.activity.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.android.steadywork.R
import com.android.steadywork.app.util.ConversationSelectionHighlightHelper
import com.android.steadywork.ui.activity.BaseContainerActivity
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class GroupChatActivity : BaseContainerActivity() {

    companion object {
        const val TAG = "GroupChatActivity"
        const val FRAGMENT = "fragment"
        const val BUNDLE = "bundle"

        /**
         * @param context 上下文
         * @param fragmentClass 目标fragment类对象
         * @param bundle fragment参数
         * */
        @JvmStatic
        fun buildIntent(context: Context, fragmentClass: Class<out Fragment>, bundle: Bundle?): Intent {
            val intent = Intent(context, GroupChatActivity::class.java).apply {
                putExtra(FRAGMENT, fragmentClass.canonicalName)
                bundle?.let { putExtra(BUNDLE, it) }
            }
            return intent
        }

        /**
         * 打开此容器Activity
         * @param context 上下文
         * @param fragmentClass 目标fragment类对象
         * @param bundle fragment参数
         * @param flag flag
         * */
        @JvmStatic
        @JvmOverloads
        fun openActivity(
            context: Context,
            fragmentClass: Class<out Fragment>,
            bundle: Bundle? = null,
            flag: Int = 0
        ) {
            context.startActivity(
                buildIntent(context, fragmentClass, bundle).apply {
                    // Only positive values are added, so the default of 0 leaves the intent's
                    // flags untouched.
                    if (flag > 0) {
                        addFlags(flag)
                    }
                }
            )
        }
    }

    private fun currentConversationSelectId(): String? {
        val fragment = supportFragmentManager.findFragmentById(R.id.content) as? MergeGroupChatFragment
        // Uses the shown fragment's arguments first, then the launch bundle; with neither there is
        // no id.
        val args = fragment?.arguments ?: intent.getBundleExtra(BUNDLE) ?: return null
        val groupId = args.getString("groupId") ?: return null
        // A missing tenant counts as 0, so groupId "g1" with no myTenantId gives "g1_0".
        return "${groupId}_${args.getInt("myTenantId", 0)}"
    }

    private fun keepCurrentInputDraft(intent: Intent) {
        val fragment = supportFragmentManager.findFragmentById(R.id.content) as? MergeGroupChatFragment
            ?: return
        // The draft is saved before the blank check, so it is saved even when nothing is carried
        // over.
        fragment.saveInputDraft()
        val draot = fragment.getCurrentInputText()
        if (draot.isBlank()) return
        val nextExtras = intent.getBundleExtra(BUNDLE) ?: return
        val currentExtras = fragment.arguments ?: return
        val currentGroupId = currentExtras.getString("groupId")
        val nextGroupId = nextExtras.getString("groupId")
        val currentTenantId = currentExtras.getInt("myTenantId", 0)
        val nextTenantId = nextExtras.getInt("myTenantId", 0)
        // A missing groupId on both sides compares equal, and a missing tenant reads as 0 on both
        // sides.
        if (currentGroupId != nextGroupId || currentTenantId != nextTenantId) return
        nextExtras.putString("draftText", draot)
        nextExtras.putLong("draftTime", System.currentTimeMillis())
        // The edited bundle is written back so the new intent carries draftText and draftTime.
        intent.putExtra(BUNDLE, nextExtras)
    }

    override fun finish() {
        ConversationSelectionHighlightHelper.clearIfMatchOrUnknown(this, currentConversationSelectId())
        super.finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The draft must be in the new intent before initWithIntent reads that intent.
        keepCurrentInputDraft(intent)
        initWithIntent(intent)
    }
}
