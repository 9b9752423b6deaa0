/*
 * Lists the cached files of one conversation, of every conversation, or of all merged
 * file-assistant conversations in two tabs (a media grid and a document list), and deletes the
 * files the user selects. loadFiles reads the StorageManageSnapshotStore snapshot, copies the
 * matching items and splits them into mediaItems and documentItems, each sorted largest first. The
 * adapters get new lists holding the same item objects, so a selection toggled through adapter
 * data is also seen in these lists. showingMedia picks the active list, adapter and layout
 * manager. cleanSelected deletes on the IO dispatcher, updates the store, reloads, and shows a
 * toast that hides itself after 2.5 seconds.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.DataCleanManager
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.widget.decoration.GridItemDecoration
import com.android.steadywork.data.model.ChatFileCleanItem
import com.android.steadywork.data.model.StorageManageSnapshotStore
import com.android.steadywork.databinding.FragmentChatFileCleanBinding
import com.android.steadywork.ui.adapter.me.ChatFileDocumentAdapter
import com.android.steadywork.ui.adapter.me.ChatFileMediaAdapter
import com.android.steadywork.ui.dialog.showChatFileCleanConfirmDialog
import com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.utils.FileUtil
import com.library.ImagePreview
import com.library.bean.ImageInfo
import app.theme.ThemeManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 会话文件清理页：分媒体和文件两个标签展示并清理会话文件。 */
class ChatFileCleanFragment : BaseFragment<ChatHistoryManageViewModel, FragmentChatFileCleanBinding>() {
    /**
     * Argument keys read in initView. A blank group id means every conversation; a tenant of 0 or
     * less means no tenant filter.
     */
    companion object {
        const val ARG_GROUP_ID = "groupId"
        const val ARG_GROUP_NAME = "groupName"
        const val ARG_TENANT_ID = "myTenantId"
    }

    /**
     * The adapters hold the same item objects as mediaItems and documentItems, so toggling
     * selected through either is seen by both.
     */
    private val mediaAdapter by lazy { ChatFileMediaAdapter() }
    private val documentAdapter by lazy { ChatFileDocumentAdapter() }
    private val mediaItems = mutableListOf<ChatFileCleanItem>()
    private val documentItems = mutableListOf<ChatFileCleanItem>()
    private var groupId = ""
    private var groupName = ""
    /**
     * resolveTitle may replace this with the tenant of the matching snapshot conversation, and
     * loadFiles filters with whatever value it holds when it runs.
     */
    private var tenantId = 0
    /**
     * Starts true to match the grid layout and the media adapter that initView installs.
     */
    private var showingMedia = true
    /**
     * Pending job that hides the clean-success toast. It is cancelled when a new toast is shown
     * and in onStop.
     */
    private var clearSuccessToastJob: Job? = null

    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // Missing arguments become an empty string and 0, which turn off the group and tenant
        // filters.
        groupId = arguments?.getString(ARG_GROUP_ID).orEmpty()
        groupName = arguments?.getString(ARG_GROUP_NAME).orEmpty()
        tenantId = arguments?.getInt(ARG_TENANT_ID, 0) ?: 0

        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        resolveTitle()

        // 媒体页使用三列网格，点击条目进入预览页，点击子控件切换选中。
        mDatabind.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        mDatabind.recyclerView.adapter = mediaAdapter
        val spacing = DensityUtil.dp2px(requireContext(), 5)
        mDatabind.recyclerView.addItemDecoration(GridItemDecoration(spacing))
        mDatabind.recyclerView.setPadding(spacing, 0, 0, 0)
        mediaAdapter.setOnItemClickListener { _, _, position -> previewMedia(position) }
        // Only a child view toggles selection in the media grid, because a tap on the item itself
        // opens the preview. Only that one position is rebound.
        mediaAdapter.setOnItemChildClickListener { _, _, position ->
            toggleSelection(mediaAdapter.data[position] as ChatFileCleanItem)
            mediaAdapter.notifyItemChanged(position)
        }
        // Documents have no preview, so a tap anywhere on the row toggles its selection.
        documentAdapter.setOnItemClickListener { _, _, position ->
            toggleSelection(documentAdapter.data[position] as ChatFileCleanItem)
            documentAdapter.notifyItemChanged(position)
        }

        mDatabind.mediaTab.setOnClickListener { showMedia() }
        mDatabind.fileTab.setOnClickListener { showDocuments() }
        mDatabind.selectAllText.setOnClickListener { toggleSelectAll() }
        mDatabind.cleanButton.setOnClickListener { cleanSelected() }
        // Both lists are still empty here, so "select all" is disabled and the clean button shows
        // the plain label.
        updateBottomState()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Files are read here, not in initView.
        loadFiles()
    }

    /** 停止页面时取消清理成功提示的隐藏任务，并直接隐藏提示。 */
    override fun onStop() {
        // The job is cancelled before the toast is hidden, so it cannot touch the view after the
        // page stops.
        clearSuccessToastJob?.cancel()
        clearSuccessToastJob = null
        mDatabind.clearSuccessToast.visibility = View.GONE
        super.onStop()
    }

    /**
     * Title order: a blank group gets the generic title; the file assistant gets the passed name,
     * then the app's assistant group name, then the default; otherwise the passed name, then the
     * snapshot conversation name, then a group-info lookup, then the generic title.
     */
    private fun resolveTitle() {
        if (groupId.isBlank()) {
            mDatabind.titleLayout.setTitleText(getString(R.string.clear_chat_files))
            return
        }
        if (isMergedAssistant()) {
            mDatabind.titleLayout.setTitleText(
                groupName.takeIf { it.isNotBlank() }
                    ?: appViewModel.personFileAssistantGroup?.groupName?.takeIf(String::isNotBlank)
                    ?: getString(R.string.file_transfer_assistant)
            )
            return
        }
        if (groupName.isNotEmpty()) {
            mDatabind.titleLayout.setTitleText(groupName)
            return
        }
        // With tenantId 0, the first conversation that has this groupId matches, whatever its
        // tenant.
        val snapshotConversation = StorageManageSnapshotStore.snapshot().conversations.firstOrNull { item ->
            item.groupId == groupId && (tenantId <= 0 || item.myTenantId == tenantId)
        }
        if (snapshotConversation != null) {
            // The tenant is adopted even when the conversation's name is blank, so the group
            // lookup below uses it.
            tenantId = snapshotConversation.myTenantId
        }
        snapshotConversation?.name?.takeIf(String::isNotBlank)?.let {
            mDatabind.titleLayout.setTitleText(it)
            return
        }
        // This local shadows the groupName field.
        val groupName = if (tenantId > 0) {
            SGroupManager.getGroupInfo(groupId, tenantId, 150)?.groupName
        } else {
            SGroupManager.getGroupInfo(groupId)?.groupName
        }
        mDatabind.titleLayout.setTitleText(groupName ?: getString(R.string.clear_chat_files))
    }

    private fun isMergedAssistant(): Boolean = groupId == "FileTransferAssistant"

    private fun loadFiles() {
        // For the assistant, every conversation whose groupType is 11 is merged. A blank groupId
        // keeps all conversations.
        val files = StorageManageSnapshotStore.snapshot().conversations
            .filter { snapshot ->
                if (isMergedAssistant()) {
                    snapshot.groupType == 11
                } else {
                    groupId.isBlank() || (snapshot.groupId == groupId &&
                            (tenantId <= 0 || snapshot.myTenantId == tenantId))
                }
            }
            .flatMap { it.files }
            .map { it.copy() }
        mediaItems.clear()
        mediaItems.addAll(
            files.filter { it.type != ChatFileCleanItem.Type.FILE }.sortedByDescending { it.size }
        )
        documentItems.clear()
        documentItems.addAll(files.filter { it.type == ChatFileCleanItem.Type.FILE }.sortedByDescending { it.size })
        mediaAdapter.setNewInstance(mediaItems.toMutableList())
        documentAdapter.setNewInstance(documentItems.toMutableList())
        updateEmptyState()
        updateBottomState()
    }

    private fun showMedia() {
        // Repeat taps on the active tab do nothing. Each switch installs a new layout manager that
        // matches the adapter.
        if (showingMedia) return
        showingMedia = true
        mDatabind.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        mDatabind.recyclerView.adapter = mediaAdapter
        renderTabs()
        updateEmptyState()
        updateBottomState()
    }

    private fun showDocuments() {
        if (!showingMedia) return
        showingMedia = false
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.recyclerView.adapter = documentAdapter
        renderTabs()
        updateEmptyState()
        updateBottomState()
    }

    private fun renderTabs() {
        val themePrimary = ThemeManager.getInstance().currentTheme.primaryColor
        val inactive = requireContext().getColor(R.color.color_6B7280)
        mDatabind.mediaTabIndicator.visibility = if (showingMedia) View.VISIBLE else View.GONE
        mDatabind.fileTabIndicator.visibility = if (showingMedia) View.GONE else View.VISIBLE
        // Tab 选中态同时使用主题色和加粗。
        mDatabind.mediaTabText.setTextColor(if (showingMedia) themePrimary else inactive)
        mDatabind.fileTabText.setTextColor(if (showingMedia) inactive else themePrimary)
        mDatabind.mediaTabText.paint.isFakeBoldText = showingMedia
        mDatabind.fileTabText.paint.isFakeBoldText = !showingMedia
    }

    private fun currentItems(): List<ChatFileCleanItem> = if (showingMedia) mediaItems else documentItems

    private fun currentAdapterNotifyDataSetChanged() {
        if (showingMedia) mediaAdapter.notifyDataSetChanged() else documentAdapter.notifyDataSetChanged()
    }

    private fun previewMedia(position: Int) {
        // The preview list is built from the whole mediaItems list in the same order as the grid,
        // so position points to the tapped item.
        if (mediaItems.isEmpty()) return
        val images = mediaItems.map { item ->
            ImageInfo().apply {
                groupId = item.groupId
                myTenantId = item.myTenantId
                myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(item.myTenantId)
                msgId = item.id
                fileName = item.fileName
                // Videos with a content path fill the video fields. All other media use
                // contentPath, falling back to displayPath. File.length returns 0 for a missing
                // file.
                if (item.type == ChatFileCleanItem.Type.VIDEO && item.contentPath.isNotBlank()) {
                    videoPath = item.contentPath
                    videoUri = com.tencent.qcloud.tuicore.util.FileUtil.getUriFromPath(
                        item.contentPath
                    )
                    videoCoverPath = item.displayPath
                    videoSize = File(item.contentPath).length()
                } else {
                    originUrl = item.contentPath.ifBlank { item.displayPath }
                    fileSize = File(originUrl).length()
                }
            }
        }
        activity?.let {
            ImagePreview.getInstance().with(it)
                .setIndex(position.coerceIn(0, images.lastIndex))
                .setImageInfoList(images.toMutableList())
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setErrorPlaceHolder(R.drawable.load_image_fail)
                .start()
        }
    }

    private fun toggleSelectAll() {
        val items = currentItems()
        // If any item is unselected, all items are selected; otherwise all are cleared. With 3
        // items and 2 selected, one tap selects all 3 and the next tap clears them. This touches
        // only the visible tab.
        val selectAll = items.any { !it.selected }
        items.forEach { it.selected = selectAll }
        currentAdapterNotifyDataSetChanged()
        updateBottomState()
    }

    private fun toggleSelection(item: ChatFileCleanItem) {
        item.selected = !item.selected
        updateBottomState()
    }

    private fun cleanSelected() {
        // Selected items from both tabs are cleaned, not only those in the visible tab.
        val selected = (mediaItems + documentItems).filter { it.selected }
        if (selected.isEmpty()) return
        showChatFileCleanConfirmDialog(selected.size) {
            viewLifecycleOwner.lifecycleScope.launch {
                // 文件仍存在时视为未释放空间。
                val releasedBytes = withContext(Dispatchers.IO) {
                    // A path shared by several items is deleted and counted once. Size is read
                    // before deletion and only for regular files, so directories count 0. A file
                    // that still exists afterwards also counts 0.
                    selected.flatMap { it.cleanupPaths }.distinct().sumOf { path ->
                        val file = File(path)
                        val size = if (file.isFile) file.length() else 0L
                        FileUtil.deleteFile(path)
                        if (file.exists()) 0L else size
                    }
                }
                // The store is updated before reloading, so the removed items disappear and new
                // copies replace the old selection.
                StorageManageSnapshotStore.removeFiles(selected)
                loadFiles()
                showClearSuccessToast(releasedBytes)
            }
        }
    }

    private fun showClearSuccessToast(releasedBytes: Long) {
        // Cancels the earlier hide job so it cannot hide this new toast too soon.
        clearSuccessToastJob?.cancel()
        val toast = mDatabind.clearSuccessToast
        ShapeViewUtil.applySolid(toast, 0xCC303134.toInt(), 8f)
        mDatabind.clearSuccessMessage.text = getString(
            R.string.storage_files_clear_success_format,
            DataCleanManager.getUnit(releasedBytes)
        )
        toast.visibility = View.VISIBLE
        // Runs in the view lifecycle scope, so it ends with the view.
        clearSuccessToastJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(2500)
            mDatabind.clearSuccessToast.visibility = View.GONE
        }
    }

    private fun updateBottomState() {
        val items = currentItems()
        // An empty list never counts as all selected, so the label stays "select all".
        val allSelected = items.isNotEmpty() && items.all { it.selected }
        mDatabind.selectAllText.setText(if (allSelected) R.string.unselect_all else R.string.select_all)
        mDatabind.selectAllText.isEnabled = items.isNotEmpty()
        mDatabind.selectAllText.setTextColor(
            requireContext().getColor(
                if (items.isNotEmpty()) R.color.storage_history_select_all_text else R.color.storage_history_clear_disabled_text
            )
        )

        // The count and total size cover both tabs. The total comes from item.size, not from the
        // files on disk, so it can differ from the bytes actually released.
        val selected = (mediaItems + documentItems).filter { it.selected }
        val enabled = selected.isNotEmpty()
        mDatabind.cleanButton.isEnabled = enabled
        // 清理按钮显示已选数量和总大小。
        mDatabind.cleanButton.text = if (enabled) {
            getString(
                R.string.storage_clear_selection_format,
                selected.size,
                DataCleanManager.getUnit(selected.sumOf(ChatFileCleanItem::size))
            )
        } else {
            getString(R.string.clear)
        }
        if (enabled) {
            ShapeViewUtil.applySolid(mDatabind.cleanButton, ThemeManager.getInstance().currentTheme.accentColor, 12f)
            mDatabind.cleanButton.setTextColor(requireContext().getColor(R.color.color_FFFFFF))
        } else {
            ShapeViewUtil.applySolid(mDatabind.cleanButton, requireContext().getColor(R.color.storage_history_clear_disabled_bg), 12f)
            mDatabind.cleanButton.setTextColor(requireContext().getColor(R.color.storage_history_clear_disabled_text))
        }
    }

    private fun updateEmptyState() {
        // The empty view reflects only the visible tab.
        mDatabind.emptyLayout.llEmpty.visibility = if (currentItems().isEmpty()) View.VISIBLE else View.GONE
    }
}
