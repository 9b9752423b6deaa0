package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.calendar.MeetingFragment;

import gf0.l_2;

/**
 * Container whose main screen is MeetingFragment, as reported through getMainFragmentClass().
 */
public final class MeetingMainContainerActivity extends BusinessMainContainerActivity {
    @l_2
    private final Class<MeetingFragment> mainFragmentClass = MeetingFragment.class;

    @Override
    @l_2
    public Class<MeetingFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
