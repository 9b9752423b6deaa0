package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.calendar.CalendarSearchFragment;

import gf0.l_2;

/**
 * Container whose main screen is CalendarSearchFragment, as reported through
 * getMainFragmentClass().
 */
public final class CalendarSearchMainContainerActivity extends BusinessMainContainerActivity {
    @l_2
    private final Class<CalendarSearchFragment> mainFragmentClass = CalendarSearchFragment.class;

    @Override
    @l_2
    public Class<CalendarSearchFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
