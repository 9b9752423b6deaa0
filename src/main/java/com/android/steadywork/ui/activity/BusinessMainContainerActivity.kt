/*
 * Hosts a business's main fragment and, when it finishes, closes the rest of that business along
 * with it. onCreate writes the fragment class and a business ID into the intent, taking the ID
 * from saved state, then the intent, then a new UUID. It then keeps splitInfos updated from the
 * split controller. finish first tries finishBusinessSplit, which uses splitInfos and the app's
 * activity list either to finish the split's stacks or to bring an underlying main screen back to
 * the top. If that does not apply, finish closes each live detail activity in the same task that
 * shares the business ID. onSaveInstanceState keeps the ID so a recreated instance reuses it.
 */
package com.android.steadywork.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.window.WindowSdkExtensions
import androidx.window.embedding.ActivityEmbeddingController
import androidx.window.embedding.SplitController
import androidx.window.embedding.SplitInfo
import com.android.steadywork.app.App
import kotlinx.coroutines.launch
import java.util.UUID

abstract class BusinessMainContainerActivity : ContainerActivity() {

    abstract fun getMainFragmentClass(): Class<out Fragment>

    /**
     * Set before finishBusinessSplit runs, so any finish call that arrives while the business is
     * closing returns at once instead of repeating the cleanup.
     */
    private var closingBusiness = false
    /**
     * Latest split layout for this activity. It stays empty until the first emission, and while it
     * is empty finishBusinessSplit returns false.
     */
    var splitInfos: List<SplitInfo> = emptyList()

    /**
     * True for this activity, a split placeholder, or a detail container whose business ID matches
     * this one. Without an ID on this intent, only the first two cases count.
     */
    private fun belongsToClosingLayer(activity: Activity): Boolean {
        if (activity === this || activity is SplitPlaceholderActivity) {
            return true
        }
        val businessId = intent?.getStringExtra("com.android.steadywork.extra.BUSINESS_ID") ?: return false
        if (activity !is BusinessDetailContainerActivity) return false
        return activity.intent.getStringExtra("com.android.steadywork.extra.BUSINESS_ID") == businessId
    }

    @SuppressLint("RequiresWindowSdk")
    private fun finishBusinessSplit(): Boolean {
        // Only splits where this activity sits in the primary pane count. The last match supplies
        // the primary stack that is searched for an activity to keep.
        val currentSplitInfos = splitInfos.filter {
            it.primaryActivityStack.contains(this)
        }
        if (currentSplitInfos.isEmpty()) return false
        val primaryStack = currentSplitInfos.last().primaryActivityStack
        val secondaryStacks = currentSplitInfos.map { it.secondaryActivityStack }
        val activityList = App.instance.activityList.toList()
        // Keep the split if a secondary pane holds activities outside of this business.
        if (secondaryStacks.any { stack -> activityList.any { activity -> stack.contains(activity) && !belongsToClosingLayer(activity) } }) {
            return false
        }
        // The topmost live primary-stack activity outside this business, which is what should stay
        // visible once the business closes.
        val target = activityList.lastOrNull { activity ->
            primaryStack.contains(activity) &&
                    !belongsToClosingLayer(activity) &&
                    !activity.isFinishing &&
                    !activity.isDestroyed
        }
        val extensionVersion = WindowSdkExtensions.getInstance().extensionVersion
        // From extension version 5, whole stacks can be finished. All secondary stacks are always
        // finished, and the primary stack is added when no target would remain in it.
        if (extensionVersion >= 5) {
            val finishingStacks = secondaryStacks.toMutableSet()
            if (target == null) {
                finishingStacks.add(primaryStack)
            }
            ActivityEmbeddingController.getInstance(this).finishActivityStacks(finishingStacks)
            // With a target left, only this activity finishes, through super.finish so the
            // override is bypassed. With no target, the whole primary stack is in the finishing
            // set.
            target?.let { super.finish() }
            return true
        }
        // Older extensions cannot finish stacks, so bring the underlying main screen back to the top instead.
        val destination = target ?: splitInfos.asReversed().firstNotNullOfOrNull { split ->
            if (!split.secondaryActivityStack.contains(this)) {
                return@firstNotNullOfOrNull null
            }
            // Splits are scanned newest first. In a split where this activity is in the secondary
            // pane, this picks the topmost live MainActivity, UserMainActivity or business main
            // container from the primary pane.
            activityList.lastOrNull { activity ->
                split.primaryActivityStack.contains(activity) &&
                        !activity.isFinishing && !activity.isDestroyed &&
                        (activity is MainActivity || activity is UserMainActivity || activity is BusinessMainContainerActivity)
            }
        } ?: return false
        // Relaunch happens only in the same task and never onto another instance of this class.
        // Returning false lets finish fall back to closing the detail activities.
        if (destination.taskId != taskId || destination.javaClass == javaClass) {
            return false
        }
        (
            if (destination is BaseContainerActivity) {
                // A container destination is restarted with a copy of its own intent so its extras
                // are kept. CLEAR_TOP with SINGLE_TOP reuses the existing instance and removes
                // everything above it.
                Intent(destination.intent).setClass(destination, destination.javaClass)
            } else {
                Intent(destination, destination.javaClass)
            }
        ).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }.let(destination::startActivity)
        return true
    }

    override fun finish() {
        Log.i(
            "BusinessEmbedding",
            "primary.finish: ${javaClass.simpleName}, closing=$closingBusiness, finishing=$isFinishing",
        )
        // Ignore repeated calls while the business is being closed.
        if (closingBusiness) return
        // Cleanup runs only on the first move to finishing. A call made while the activity is
        // already finishing goes straight to super.finish.
        if (!isFinishing) {
            closingBusiness = true
            if (finishBusinessSplit()) return
            // When the split path does not apply, matching detail containers are finished from the
            // newest entry in the activity list back to the oldest.
            intent?.getStringExtra("com.android.steadywork.extra.BUSINESS_ID")?.let { businessId ->
                App.instance.activityList.toList().asReversed().forEach { activity ->
                    if (activity is BusinessDetailContainerActivity &&
                        activity.taskId == taskId &&
                        activity.intent.getStringExtra("com.android.steadywork.extra.BUSINESS_ID") == businessId &&
                        !activity.isFinishing &&
                        !activity.isDestroyed
                    ) {
                        activity.finish()
                    }
                }
            }
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra(
            "fragment",
            getMainFragmentClass().name,
        )
        // The ID is written back into the intent before super.onCreate, so belongsToClosingLayer
        // and onSaveInstanceState can read it from there.
        val businessId = savedInstanceState?.getString("com.android.steadywork.extra.BUSINESS_ID")
            ?: intent.getStringExtra("com.android.steadywork.extra.BUSINESS_ID")
            ?: UUID.randomUUID().toString()
        intent.putExtra("com.android.steadywork.extra.BUSINESS_ID", businessId)
        super.onCreate(savedInstanceState)
        Log.i(
            "BusinessEmbedding",
            "primary.create: ${javaClass.simpleName}, business=$businessId, restored=${savedInstanceState != null}",
        )
        // Split updates are collected only if creation did not already finish the activity. The
        // collection lives in lifecycleScope, so it ends when the activity is destroyed.
        if (!isFinishing) {
            lifecycleScope.launch {
                SplitController.getInstance(this@BusinessMainContainerActivity).splitInfoList(this@BusinessMainContainerActivity)
                    .collect { splitInfoList -> splitInfos = splitInfoList }
            }
        }
    }

    override fun onDestroy() {
        Log.i(
            "BusinessEmbedding",
            "primary.destroy: ${javaClass.simpleName}, finishing=$isFinishing, changingConfigurations=$isChangingConfigurations",
        )
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so that onCreate restores the same business ID after recreation instead of
        // generating a new UUID.
        outState.putString("com.android.steadywork.extra.BUSINESS_ID", intent.getStringExtra("com.android.steadywork.extra.BUSINESS_ID"))
        super.onSaveInstanceState(outState)
    }

}
