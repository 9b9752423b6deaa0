/*
 * Shows one tab of the cloud download manager, either records still in progress or finished ones,
 * chosen by the type passed in. Rows start from the lists held in the activity-shared
 * CloudDownloadManagerViewModel. They are reloaded from CloudDownloadManager whenever
 * cloudDownloadChangedEvent fires, and the click handlers here post that event after they change
 * download state. The bottom button and each row's status icon start or pause downloads through
 * CloudDownloadManager, while a long press enters a multi-select mode whose delete button removes
 * the chosen records. checkIsAllDownloading runs after each list change to keep the button label
 * and enabled state in line with the rows.
 */
package com.android.steadywork.ui.fragment.cloud

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.manger.CloudDownloadManager
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.cloud.CloudDownloadBean
import com.android.steadywork.databinding.FragmentCloudDownloadManagerChildBinding
import com.android.steadywork.ui.adapter.cloud.CloudDownloadAdapter
import com.android.steadywork.viewmodel.state.CloudDownloadManagerChildViewModel
import com.android.steadywork.viewmodel.state.CloudDownloadManagerViewModel
import com.library.ImagePreview
import com.library.bean.ImageInfo
import com.tencent.qcloud.tuicore.util.FileUtil
import java.util.Locale

/**
 * @desc: 云盘下载管理二级页面
 */
class CloudDownloadManagerChildFragment(type: Int) :
    BaseFragment<CloudDownloadManagerChildViewModel, FragmentCloudDownloadManagerChildBinding>() {

    /**
     * Android recreates fragments through the no-argument constructor, so this falls back to the
     * downloading tab and the real type is restored from the saved state in onCreate.
     */
    constructor() : this(TYPE_DOWNLOADING)

    private var mType = type

    val type: Int
        get() = mType

    override fun onCreate(savedInstanceState: Bundle?) {
        // The type is restored before super.onCreate so it is already right when the base class
        // goes on to build the view; getInt keeps the current value if the key is absent.
        savedInstanceState?.let { mType = it.getInt(KEY_TYPE, mType) }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TYPE, mType)
    }


    companion object {
        const val TYPE_DOWNLOADING = 1
        const val TYPE_DOWNLOAD_FINISH = 2
        private const val KEY_TYPE = "type"
    }


    /**
     * True when the downloading tab holds no row with status 1; it decides whether the bottom
     * button pauses or starts every row.
     */
    private var isAllDownloading = false

    /**
     * Scoped to the activity, so it is shared with the sibling tab; it supplies the initial lists
     * and the downloadCountChanged flag.
     */
    private val viewModel: CloudDownloadManagerViewModel by activityViewModels()

    private val adapter: CloudDownloadAdapter by lazy { CloudDownloadAdapter() }

    /**
     * On the downloading tab the label reads pause all only when the list is non-empty and no row
     * has status 1, and rows with status 0 or 4 do not change that. On both tabs an empty list
     * dims the button to 0.3 alpha and disables it.
     */
    private fun checkIsAllDownloading() {
        if (type == TYPE_DOWNLOADING) {
            if (adapter.data.isEmpty()) {
                mDatabind.btn.text = getString(R.string.download_all)
            } else {
                isAllDownloading = adapter.data.find { it.status == 1 } == null
                if (isAllDownloading) {
                    mDatabind.btn.text = getString(R.string.pause_all)
                } else {
                    mDatabind.btn.text = getString(R.string.download_all)
                }
            }
        }
        if (adapter.data.isNotEmpty()) {
            mDatabind.btn.alpha = 1.0f
            mDatabind.btn.isEnabled = true
        } else {
            mDatabind.btn.alpha = 0.3f
            mDatabind.btn.isEnabled = false
        }
    }

    override fun createObserver() {
        eventViewModel.seleWaterMark.observe(this@CloudDownloadManagerChildFragment) {
            WaterMarkManager.getInstance().setView(4, mDatabind.waterView)
        }
        eventViewModel.cloudDownloadChangedEvent.observe(this@CloudDownloadManagerChildFragment) {
            // status 3: download finished
            if (type == TYPE_DOWNLOADING) {
                // The rows are rebuilt from the manager's full list rather than the adapter, so
                // changes made from either tab show up here. Status 3 rows belong to the finished
                // tab and all other rows to this one, sorted with the newest timestamp first.
                val list = CloudDownloadManager.getList().filter { it.status != 3 }.sortedByDescending { it.timeStamp }
                    .toMutableList()
                adapter.setNewInstance(list)
                checkIsAllDownloading()
            } else {
                val list = CloudDownloadManager.getList().filter { it.status == 3 }.sortedByDescending { it.timeStamp }
                    .toMutableList()
                adapter.setNewInstance(list)
                checkIsAllDownloading()
            }
        }
    }

    /**
     * Does nothing on an empty list, and an index past the end is clamped to the last item, so
     * with one image and idx 5 the preview opens at 0.
     */
    private fun preview(list: List<ImageInfo>, idx: Int) {
        if (list.isNotEmpty()) {
            ImagePreview.getInstance()
                .with(requireContext())
                .setIndex(if (idx >= list.size) list.size - 1 else idx)
                .setImageInfoList(list)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setZoomTransitionDuration(300)
                .setErrorPlaceHolder(R.drawable.load_image_fail)
                .start()
        }
    }

    /**
     * 预览文件
     *
     * @param bean
     */
    private fun previewFile(bean: CloudDownloadBean) {
        // The extension check is case-insensitive under Locale.ROOT, so PHOTO.JPG opens in the
        // in-app image preview; any other file is handed to FileUtil.openFile.
        if (bean.fileName.lowercase(Locale.ROOT).endsWith(".jpg") || bean.fileName.lowercase(Locale.ROOT)
                .endsWith(".jpeg") || bean.fileName.lowercase(Locale.ROOT).endsWith(".png")
        ) {
            val list = mutableListOf<ImageInfo>()
            val item = ImageInfo()
            item.previewType = 0
            item.localPath = bean.filePath
            item.groupId = "cloud_img"
            item.originUrl = bean.fileUrl
            item.originSize = bean.fileSize
            item.thumbUrl = ""
            // Both the IM user id and the tenant id derive from the tenant id that initView read
            // from the fragment arguments.
            item.myImUserId = appViewModel.getMyImUserIdByTenantId(mViewModel.myTenantId.get())
            item.myTenantId = mViewModel.myTenantId.get()
            list.add(item)
            preview(list, 0)
        } else {
            FileUtil.openFile(bean.filePath, bean.fileName)
        }
    }


    inner class ProxyClick {
        fun clickBtn() {
            if (type == TYPE_DOWNLOADING) {
                // In the pause-all path, each row not already at status 1 is set to 1 (the same
                // value as TYPE_DOWNLOADING) and paused. In the start-all path below, each row not
                // at status 2 is set to 2 and downloaded.
                if (isAllDownloading) {
                    adapter.data.forEach {
                        if (it.status != TYPE_DOWNLOADING) {
                            it.status = TYPE_DOWNLOADING
                            CloudDownloadManager.pause(it)
                        }
                    }
                } else {
                    adapter.data.forEach {
                        if (it.status != 2) {
                            it.status = 2
                            CloudDownloadManager.download(it)
                        }
                    }
                }
                // The event posted next makes the observer reload the rows from the manager,
                // replacing these local edits with the manager's list.
                adapter.notifyDataSetChanged()
                checkIsAllDownloading()
                eventViewModel.cloudDownloadChangedEvent.value = true
            } else {
                // On the finished tab the button clears everything after confirmation: finished
                // records are removed from the manager, the adapter and the shared view model, and
                // downloadCountChanged tells observers that the counts moved.
                this@CloudDownloadManagerChildFragment.showCommonAlertDialog(getString(R.string.alert),
                    getString(R.string.cloud_download_delete_all),
                    confirmListener = {
                        CloudDownloadManager.cleanFinished()
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                        viewModel.downloadFinishList = emptyList()
                        viewModel.downloadCountChanged.value = true
                        eventViewModel.cloudDownloadChangedEvent.value = true
                    },
                    cancelListener = {})

            }
        }

        /**
         * Deletes the selected rows after confirmation, using file paths as the key. The paths are
         * collected first and passed to the manager, and then every record with one of those paths
         * is dropped from the shared finished list. Multi-select mode ends afterwards.
         */
        fun clickDelete() {
            this@CloudDownloadManagerChildFragment.showCommonAlertDialog(getString(R.string.alert),
                getString(R.string.is_clear_record),
                confirmListener = {
                    val list = adapter.data.filter { it.isSelected }.map {
                        it.filePath
                    }.toMutableList()
                    CloudDownloadManager.deleteByFilePath(list)
                    adapter.data.removeIf { it.isSelected }
                    adapter.isMultipleChoice = false
                    mDatabind.btnDelete.visibility = View.GONE
                    adapter.notifyDataSetChanged()
                    viewModel.downloadFinishList = viewModel.downloadFinishList.filterNot {
                        list.contains(it.filePath)
                    }
                    viewModel.downloadCountChanged.value = true
                    eventViewModel.cloudDownloadChangedEvent.value = true
                    checkIsAllDownloading()
                },
                cancelListener = {})
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(4, mDatabind.waterView)
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        arguments?.run {
            // Bundle.getInt yields 0 when myTenantId is missing from the arguments.
            mViewModel.myTenantId.set(getInt("myTenantId"))
        }
        // Sets the starting label. On the downloading tab it is corrected by checkIsAllDownloading
        // once the rows are loaded at the end of this method.
        if (type == TYPE_DOWNLOAD_FINISH) {
            mDatabind.btn.text = getString(R.string.download_clean)
        } else if (type == 1) {
            mDatabind.btn.text = getString(R.string.download_all)
        }
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty_no_filter)
        adapter.addChildClickViewIds(R.id.root, R.id.iv_status, R.id.iv_select)
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.data[position]
            when (view.id) {
                R.id.iv_status -> {
                    // The status icon moves a row between states: 0 or 1 starts downloading as 2,
                    // 2 pauses back to 1, and 4 restarts as 2. Status 3 and any other value are
                    // ignored.
                    when (bean.status) {
                        0, 1 -> {
                            bean.status = 2
                            CloudDownloadManager.download(bean)
                            adapter.notifyItemChanged(position)
                            checkIsAllDownloading()
                        }

                        2 -> {
                            CloudDownloadManager.pause(bean)
                            bean.status = 1
                            mDatabind.btn.text = getString(R.string.download_all)
                            adapter.notifyItemChanged(position)
                            checkIsAllDownloading()
                        }

                        4 -> {
                            bean.status = 2
                            CloudDownloadManager.download(bean)
                            adapter.notifyItemChanged(position)
                            checkIsAllDownloading()
                        }
                    }
                }

                R.id.root, R.id.iv_select -> {
                    // Repeated fast taps are dropped. Outside multi-select, only a row tap on the
                    // finished tab opens the file. In multi-select a tap toggles the row, and
                    // unselecting the last row leaves the mode and hides the delete button.
                    if (!ClickUtil.isFastClick()) {
                        if (!adapter.isMultipleChoice && type == TYPE_DOWNLOAD_FINISH && view.id == R.id.root) {
                            previewFile(adapter.data[position])
                        } else {
                            if (adapter.isMultipleChoice) {
                                bean.isSelected = !bean.isSelected
                                adapter.notifyItemChanged(position)
                                val notSelects = adapter.data.find { it.isSelected }
                                if (notSelects == null) {
                                    adapter.isMultipleChoice = false
                                    mDatabind.btnDelete.visibility = View.GONE
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }

        }
        // A long press enters multi-select with only the pressed row selected and shows the delete
        // button; returning true consumes the press.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (!adapter.isMultipleChoice) {
                adapter.isMultipleChoice = true
                adapter.data.forEachIndexed { index, bean ->
                    bean.isSelected = index == position
                }
                mDatabind.btnDelete.visibility = View.VISIBLE
                adapter.notifyDataSetChanged()
            }
            return@setOnItemLongClickListener true
        }

        // The first rows come from the shared view model's lists, and later refreshes come from
        // the change event observed in createObserver.
        if (type == TYPE_DOWNLOADING) {
            adapter.setNewInstance(viewModel.downloadingList.toMutableList())
            checkIsAllDownloading()
        } else {
            adapter.setNewInstance(viewModel.downloadFinishList.toMutableList())
            checkIsAllDownloading()
        }
    }

}
