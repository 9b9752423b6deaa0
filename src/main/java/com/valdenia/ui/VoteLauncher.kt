/*
 * Builds argument bundles to open each vote screen fragment inside ContainerActivity, and reads
 * those arguments back on the fragment side. Every open method starts from bundle(scene), so the
 * VoteScene always travels as a Parcelable, and screen-specific extras are added on top. The open
 * methods and the From readers use the same private key constants, so changing a key updates both
 * sides.
 */
package com.valdenia.ui

import android.content.Context
import android.os.Bundle
import androidx.core.os.BundleCompat
import com.android.steadywork.ui.activity.ContainerActivity
import com.valdenia.scene.VoteScene

object VoteLauncher {

    /**
     * These strings are the Bundle keys; the vote id key is shared by the create, detail,
     * participate and voter screens.
     */
    private const val ARG_SCENE = "vote_scene_args"
    private const val ARG_VOTE_ID = "vote_id"
    private const val ARG_OPTION_ID = "vote_option_id"
    private const val ARG_OPTION_TEXT = "vote_option_text"
    private const val ARG_OPTION_COUNT = "vote_option_count"
    private const val ARG_OPTION_PERCENT = "vote_option_percent"
    private const val ARG_IS_ANONYMOUS = "vote_is_anonymous"
    private const val ARG_IS_HISTORY = "vote_is_history"

    fun openList(context: Context, scene: VoteScene) {
        ContainerActivity.openActivity(context, VoteListFragment::class.java, bundle(scene))
    }

    fun openHistory(context: Context, scene: VoteScene) {
        ContainerActivity.openActivity(context, VoteHistoryFragment::class.java, bundle(scene))
    }

    /**
     * When voteId is omitted, putString stores the key with a null value, so voteIdFrom returns
     * null on the create screen.
     */
    fun openCreate(context: Context, scene: VoteScene, voteId: String? = null) {
        ContainerActivity.openActivity(
            context,
            VoteCreateFragment::class.java,
            bundle(scene).apply {
                putString(ARG_VOTE_ID, voteId)
            }
        )
    }

    fun openDetail(
        context: Context,
        scene: VoteScene,
        voteId: String,
        isHistory: Boolean = false
    ) {
        ContainerActivity.openActivity(
            context,
            VoteDetailFragment::class.java,
            bundle(scene).apply {
                putString(ARG_VOTE_ID, voteId)
                putBoolean(ARG_IS_HISTORY, isHistory)
            }
        )
    }

    fun openParticipate(context: Context, scene: VoteScene, voteId: String) {
        ContainerActivity.openActivity(
            context,
            VoteParticipateFragment::class.java,
            bundle(scene).apply {
                putString(ARG_VOTE_ID, voteId)
            }
        )
    }

    /**
     * Counts and percentages are stored exactly as given with no range checks, so a percent of 40
     * reads back as 40.
     */
    fun openVoters(
        context: Context,
        scene: VoteScene,
        voteId: String,
        optionId: String,
        optionText: String,
        optionCount: Int,
        optionPercent: Int,
        isAnonymous: Boolean
    ) {
        ContainerActivity.openActivity(
            context,
            VoteVoterFragment::class.java,
            bundle(scene).apply {
                putString(ARG_VOTE_ID, voteId)
                putString(ARG_OPTION_ID, optionId)
                putString(ARG_OPTION_TEXT, optionText)
                putInt(ARG_OPTION_COUNT, optionCount)
                putInt(ARG_OPTION_PERCENT, optionPercent)
                putBoolean(ARG_IS_ANONYMOUS, isAnonymous)
            }
        )
    }

    /**
     * Returns null when the bundle is null or holds no VoteScene under ARG_SCENE; BundleCompat
     * handles the typed Parcelable read across API levels.
     */
    fun sceneFrom(bundle: Bundle?): VoteScene? {
        return bundle?.let { BundleCompat.getParcelable(it, ARG_SCENE, VoteScene::class.java) }
    }

    fun voteIdFrom(bundle: Bundle?): String? {
        return bundle?.getString(ARG_VOTE_ID)
    }

    fun optionIdFrom(bundle: Bundle?): String? {
        return bundle?.getString(ARG_OPTION_ID)
    }

    fun optionTextFrom(bundle: Bundle?): String? {
        return bundle?.getString(ARG_OPTION_TEXT)
    }

    /**
     * A null bundle and a missing key both yield 0, so a reader cannot tell an absent count from a
     * real zero.
     */
    fun optionCountFrom(bundle: Bundle?): Int {
        return bundle?.getInt(ARG_OPTION_COUNT, 0) ?: 0
    }

    fun optionPercentFrom(bundle: Bundle?): Int {
        return bundle?.getInt(ARG_OPTION_PERCENT, 0) ?: 0
    }

    /**
     * This falls back to false when the flag is absent, the same as isHistoryFrom.
     */
    fun isAnonymousFrom(bundle: Bundle?): Boolean {
        return bundle?.getBoolean(ARG_IS_ANONYMOUS, false) ?: false
    }

    fun isHistoryFrom(bundle: Bundle?): Boolean {
        return bundle?.getBoolean(ARG_IS_HISTORY, false) ?: false
    }

    /**
     * Every open method builds on this bundle, so sceneFrom finds a scene on each vote screen
     * opened here.
     */
    private fun bundle(scene: VoteScene): Bundle {
        return Bundle().apply {
            putParcelable(ARG_SCENE, scene)
        }
    }
}
