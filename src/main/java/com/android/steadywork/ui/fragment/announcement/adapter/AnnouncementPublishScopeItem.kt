/*
 * Pairs a scope id with the name AnnouncementPublishScopeAdapter displays.
 */
package com.android.steadywork.ui.fragment.announcement.adapter

data class AnnouncementPublishScopeItem(
    val id: String,
    val name: String
)
