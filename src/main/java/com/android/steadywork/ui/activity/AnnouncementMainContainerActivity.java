package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.announcement.AnnouncementListFragment;

import gf0.l_2;

/**
 * Container whose main screen is AnnouncementListFragment, as reported through
 * getMainFragmentClass().
 */
public final class AnnouncementMainContainerActivity extends BusinessMainContainerActivity {
    @l_2
    private final Class<AnnouncementListFragment> mainFragmentClass = AnnouncementListFragment.class;

    @Override
    @l_2
    public Class<AnnouncementListFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
