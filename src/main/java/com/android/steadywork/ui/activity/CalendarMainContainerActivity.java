/*
 * Calendar home container, a BusinessMainContainerActivity subclass whose only addition is
 * returning CalendarHomeFragment from getMainFragmentClass through a final field.
 */
package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment;

import org.jetbrains.annotations.NotNull;

public final class CalendarMainContainerActivity extends BusinessMainContainerActivity {
    @NotNull
    private final Class<CalendarHomeFragment> mainFragmentClass = CalendarHomeFragment.class;

    @Override
    @NotNull
    public Class<CalendarHomeFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
