package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The group announcements list: the page loaded last, from 0. */
class GroupAnnouncementListViewModel : BaseViewModel() {
    var pageIndex = 0
    val pageSize = 20
}
