package com.android.steadywork.ui.activity;

import com.android.steadywork.ui.fragment.workspace.PunchMainFragment;

import gf0.l_2;

/**
 * Container whose main screen is PunchMainFragment, as reported through getMainFragmentClass().
 */
public final class PunchMainContainerActivity extends BusinessMainContainerActivity {
    @l_2
    private final Class<PunchMainFragment> mainFragmentClass = PunchMainFragment.class;

    @Override
    @l_2
    public Class<PunchMainFragment> getMainFragmentClass() {
        return mainFragmentClass;
    }
}
