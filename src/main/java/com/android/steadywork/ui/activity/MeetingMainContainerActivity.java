/*
 * Meeting container activity that inherits everything from BusinessMainContainerActivity and only
 * overrides getMainFragmentClass to return MeetingFragment, held in a final field.
 */
package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.calendar.MeetingFragment;

import org.jetbrains.annotations.NotNull;

public final class MeetingMainContainerActivity extends BusinessMainContainerActivity {
    @NotNull
    private final Class<MeetingFragment> mainFragmentClass = MeetingFragment.class;

    @Override
    @NotNull
    public Class<MeetingFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
