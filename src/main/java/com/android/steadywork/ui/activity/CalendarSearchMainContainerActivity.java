/*
 * Calendar search container that subclasses BusinessMainContainerActivity and adds nothing except
 * returning CalendarSearchFragment as its main fragment class via getMainFragmentClass.
 */
package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.calendar.CalendarSearchFragment;

import org.jetbrains.annotations.NotNull;

public final class CalendarSearchMainContainerActivity extends BusinessMainContainerActivity {
    @NotNull
    private final Class<CalendarSearchFragment> mainFragmentClass = CalendarSearchFragment.class;

    @Override
    @NotNull
    public Class<CalendarSearchFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
