/*
 * Punch container activity that subclasses BusinessMainContainerActivity and only overrides
 * getMainFragmentClass to return PunchMainFragment, stored in a final field.
 */
package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.workspace.PunchMainFragment;

import org.jetbrains.annotations.NotNull;

public final class PunchMainContainerActivity extends BusinessMainContainerActivity {
    @NotNull
    private final Class<PunchMainFragment> mainFragmentClass = PunchMainFragment.class;

    @Override
    @NotNull
    public Class<PunchMainFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
