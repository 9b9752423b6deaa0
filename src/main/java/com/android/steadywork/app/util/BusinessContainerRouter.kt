/*
 * Rewrites Intents aimed at ContainerActivity before launch. createIntent puts the fragment class
 * name and an optional bundle into extras, then calls prepareLaunch. Fragments listed in
 * mainActivityFor go to BusinessEntryActivity. Any other fragment leaves ContainerActivity only
 * when the launching Activity, found by unwrapping the Context, is a business container whose
 * Intent carries a business id. Intents for other components pass through unchanged.
 */
package com.android.steadywork.app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import com.android.steadywork.ui.activity.AnnouncementMainContainerActivity
import com.android.steadywork.ui.activity.BusinessDetailContainerActivity
import com.android.steadywork.ui.activity.BusinessEntryActivity
import com.android.steadywork.ui.activity.BusinessMainContainerActivity
import com.android.steadywork.ui.activity.CalendarMainContainerActivity
import com.android.steadywork.ui.activity.CalendarSearchMainContainerActivity
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.MeetingMainContainerActivity
import com.android.steadywork.ui.activity.MeetingRoomMainContainerActivity
import com.android.steadywork.ui.activity.PunchMainContainerActivity
import com.android.steadywork.ui.fragment.announcement.AnnouncementListFragment
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment
import com.android.steadywork.ui.fragment.calendar.CalendarSearchFragment
import com.android.steadywork.ui.fragment.calendar.MeetingFragment
import com.android.steadywork.ui.fragment.calendar.MeetingRoomFragment
import com.android.steadywork.ui.fragment.workspace.PunchMainFragment

/**
 * Routes launches that use the generic [ContainerActivity] shell into [BusinessEntryActivity] for
 * business main fragments and, when launched from a business container, into
 * [BusinessDetailContainerActivity] with the source's business id.
 */
object BusinessContainerRouter {

    /**
     * prepareLaunch reads this extra from the source Activity's Intent and copies it onto detail
     * launches.
     */
    const val EXTRA_BUSINESS_ID = "com.android.steadywork.extra.BUSINESS_ID"


    /**
     * Walks down the ContextWrapper chain to an Activity; returns null for application or service
     * contexts, and stops when a wrapper's base is itself so the loop ends.
     */
    private fun findActivity(context: Context): Activity? {
        var current: Context = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            val baseContext = current.baseContext
            if (baseContext === current) {
                return null
            }
            current = baseContext!!
        }
        return current as? Activity
    }

    fun createIntent(context: Context, fragmentClassName: String?, bundle: Bundle?): Intent {
        val intent = Intent(context, ContainerActivity::class.java)
        // prepareLaunch reads this extra back to choose the destination.
        intent.putExtra("fragment", fragmentClassName)
        bundle?.let { intent.putExtra("bundle", it) }
        prepareLaunch(context, intent)
        return intent
    }

    /**
     * Maps six main fragment class names to their main containers; unknown and null names give
     * null, which sends prepareLaunch down the detail path.
     */
    internal fun mainActivityFor(fragmentClassName: String?): Class<out BusinessMainContainerActivity>? {
        return when (fragmentClassName) {
            MeetingRoomFragment::class.java.name -> MeetingRoomMainContainerActivity::class.java
            MeetingFragment::class.java.name -> MeetingMainContainerActivity::class.java
            CalendarHomeFragment::class.java.name -> CalendarMainContainerActivity::class.java
            CalendarSearchFragment::class.java.name -> CalendarSearchMainContainerActivity::class.java
            AnnouncementListFragment::class.java.name -> AnnouncementMainContainerActivity::class.java
            PunchMainFragment::class.java.name -> PunchMainContainerActivity::class.java
            else -> null
        }
    }
    fun prepareLaunch(context: Context, intent: Intent) {
        // Only explicit Intents to ContainerActivity are rerouted; implicit Intents and other
        // targets come back untouched.
        if (intent.component == null ||
            intent.component?.className != ContainerActivity::class.java.name
        ) {
            return
        }

        val fragmentClassName = intent.getStringExtra("fragment")
        val mainActivityClass = mainActivityFor(fragmentClassName)
        if (mainActivityClass != null) {
            // The extras stay, but the target becomes BusinessEntryActivity; the business id is
            // removed so a main fragment never inherits one.
            intent.setClass(context, BusinessEntryActivity::class.java)
            intent.removeExtra(EXTRA_BUSINESS_ID)
            return
        }

        // If the context chain holds no Activity, or that Activity has no Intent, the launch stays
        // on ContainerActivity.
        val sourceActivity = findActivity(context) ?: return
        val sourceIntent = sourceActivity.intent ?: return
        val businessId = sourceIntent.getStringExtra(EXTRA_BUSINESS_ID)
        // A business id and a business container source are both required; e.g. a launch from
        // PunchMainContainerActivity whose Intent carries an id goes to the detail container,
        // while the same launch from another Activity stays in ContainerActivity.
        if (businessId == null ||
            (sourceActivity !is BusinessMainContainerActivity &&
                    sourceActivity !is BusinessDetailContainerActivity)
        ) {
            return
        }

        // Passing the id on lets nested detail screens keep chaining under the same business.
        intent.setClass(context, BusinessDetailContainerActivity::class.java)
        intent.putExtra(EXTRA_BUSINESS_ID, businessId)
    }
}
