/*
 * Meeting room container activity that inherits everything from BusinessMainContainerActivity and
 * only overrides getMainFragmentClass to return MeetingRoomFragment from a final field.
 */
package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.calendar.MeetingRoomFragment;

import org.jetbrains.annotations.NotNull;

public final class MeetingRoomMainContainerActivity extends BusinessMainContainerActivity {
    @NotNull
    private final Class<MeetingRoomFragment> mainFragmentClass = MeetingRoomFragment.class;

    @Override
    @NotNull
    public Class<MeetingRoomFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
