/*
 * Container activity that inherits all behavior from BusinessMainContainerActivity and only
 * reports AnnouncementListFragment as its main fragment class through the getMainFragmentClass
 * override.
 */
package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.announcement.AnnouncementListFragment;

import org.jetbrains.annotations.NotNull;

public final class AnnouncementMainContainerActivity extends BusinessMainContainerActivity {
    @NotNull
    private final Class<AnnouncementListFragment> mainFragmentClass = AnnouncementListFragment.class;

    @Override
    @NotNull
    public Class<AnnouncementListFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
