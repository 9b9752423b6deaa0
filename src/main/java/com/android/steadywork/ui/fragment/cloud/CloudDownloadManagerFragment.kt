/*
 * Shows a download manager screen with two tabs, one for cloud downloads still in progress and one
 * for finished ones, each titled with its count. initView splits the CloudDownloadManager list by
 * status into two lists kept in an activity-scoped view model, then wires a ViewPager2 to two
 * child fragments and labels the tabs. Later, the global download change event rebuilds both lists
 * and relabels the tabs, while downloadCountChanged only relabels them from the lists as they
 * stand.
 */
package com.android.steadywork.ui.fragment.cloud

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.manger.CloudDownloadManager
import com.android.steadywork.databinding.FragmentCloudDownloadManagerBinding
import com.android.steadywork.viewmodel.state.CloudDownloadManagerViewModel
import com.google.android.material.tabs.TabLayoutMediator

class CloudDownloadManagerFragment :
    BaseFragment<CloudDownloadManagerViewModel, FragmentCloudDownloadManagerBinding>() {

    private val viewModel: CloudDownloadManagerViewModel by activityViewModels()

    override fun createObserver() {

        // Status 3 separates finished downloads from the ones still in progress
        eventViewModel.cloudDownloadChangedEvent.observe(this) {
            // Builds new lists newest first, the same order initView uses.
            viewModel.downloadingList =
                CloudDownloadManager.getList().filter { it.status != 3 }
                    .sortedByDescending { it.timeStamp }
                    .toMutableList()
            viewModel.downloadFinishList =
                CloudDownloadManager.getList().filter { it.status == 3 }
                    .sortedByDescending { it.timeStamp }
                    .toMutableList()
            // The mediator sets tab text only when tabs are populated, so replacing the lists does
            // not relabel the tabs; both titles are rewritten here by hand.
            mDatabind.tabLayout.getTabAt(0)?.text =
                getString(R.string.cloud_downloading_title, viewModel.downloadingList.size)
            mDatabind.tabLayout.getTabAt(1)?.text = getString(
                R.string.cloud_download_finish_title, viewModel.downloadFinishList.size
            )
        }

        // Nothing is rebuilt here: the titles show the sizes of the lists the view model holds at
        // that moment.
        viewModel.downloadCountChanged.observe(this) {
            mDatabind.tabLayout.getTabAt(0)?.text =
                getString(R.string.cloud_downloading_title, viewModel.downloadingList.size)
            mDatabind.tabLayout.getTabAt(1)?.text =
                getString(R.string.cloud_download_finish_title, viewModel.downloadFinishList.size)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.titleLayout.titleLayout.initClose(
            this,
            getString(R.string.download_manager)
        )

        // Both lists must be filled before the mediator attaches below, or the first tab titles
        // would show stale counts.
        viewModel.downloadingList = CloudDownloadManager.getList()
            .filter { it.status != 3 }
            .sortedByDescending { it.timeStamp }

        viewModel.downloadFinishList = CloudDownloadManager.getList()
            .filter { it.status == 3 }
            .sortedByDescending { it.timeStamp }

        // List order decides tab position: the child built with 1 sits at position 0 under the
        // downloading title, and the one built with 2 sits under the finished title.
        val fragments = listOf<Fragment>(
            CloudDownloadManagerChildFragment(1),
            CloudDownloadManagerChildFragment(2)
        )

        mDatabind.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount(): Int = fragments.size
        }

        // Position 0 gets the downloading title and every other position the finished title, so
        // with two pages position 1 is the finished tab.
        TabLayoutMediator(mDatabind.tabLayout, mDatabind.viewPager) { tab, position ->
            if (position == 0) {
                tab.text = getString(R.string.cloud_downloading_title, viewModel.downloadingList.size)
            } else {
                tab.text = getString(R.string.cloud_download_finish_title, viewModel.downloadFinishList.size)
            }
        }.attach()

    }


}
