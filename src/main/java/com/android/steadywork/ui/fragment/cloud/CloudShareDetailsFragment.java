/*
 * Fragment tied to CloudShareDetailsViewModel and FragmentCloudShareDetailsBinding through
 * BaseFragment's type parameters.
 */
package com.android.steadywork.ui.fragment.cloud;

import android.os.Bundle;

import com.android.steadywork.app.base.BaseFragment;
import com.android.steadywork.databinding.FragmentCloudShareDetailsBinding;
import com.android.steadywork.viewmodel.state.CloudShareDetailsViewModel;

import androidx.annotation.Nullable;

/**
 * 功能 : 云空间文件
 */
public final class CloudShareDetailsFragment extends BaseFragment<CloudShareDetailsViewModel, FragmentCloudShareDetailsBinding> {
    /**
     * Intentionally empty: the screen gets no setup here beyond what BaseFragment itself performs.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {}
}
