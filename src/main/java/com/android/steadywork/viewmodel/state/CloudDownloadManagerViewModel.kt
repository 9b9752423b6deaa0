/*
 * Holds the cloud download lists, downloading and finished, plus an event LiveData that carries a
 * Boolean when the download count changes.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.data.model.bean.cloud.CloudDownloadBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class CloudDownloadManagerViewModel : BaseViewModel() {

    /**
     * Declared as read-only List, so through this type the list is replaced as a whole rather than
     * changed in place.
     */
    var downloadingList: List<CloudDownloadBean> = mutableListOf()

    var downloadFinishList: List<CloudDownloadBean> = mutableListOf()

    var downloadCountChanged: EventLiveData<Boolean> = EventLiveData<Boolean>()
}
