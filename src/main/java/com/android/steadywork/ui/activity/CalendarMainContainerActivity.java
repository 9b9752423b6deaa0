package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment;

import gf0.l_2;

/**
 * Container whose main screen is CalendarHomeFragment, as reported through getMainFragmentClass().
 */
public final class CalendarMainContainerActivity extends BusinessMainContainerActivity {
    @l_2
    private final Class<CalendarHomeFragment> mainFragmentClass = CalendarHomeFragment.class;

    @Override
    @l_2
    public Class<CalendarHomeFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
