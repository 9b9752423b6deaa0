package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.calendar.MeetingRoomFragment;

import gf0.l_2;

/**
 * Container whose main screen is MeetingRoomFragment, as reported through getMainFragmentClass().
 */
public final class MeetingRoomMainContainerActivity extends BusinessMainContainerActivity {
    @l_2
    private final Class<MeetingRoomFragment> mainFragmentClass = MeetingRoomFragment.class;

    @Override
    @l_2
    public Class<MeetingRoomFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
