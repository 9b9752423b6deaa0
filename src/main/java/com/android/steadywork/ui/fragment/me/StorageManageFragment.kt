/*
 * Shows how much device storage this app uses and lets the user clear the image cache or move on
 * to chat-history management. Each onResume refreshes three figures independently. Chat-history
 * size is loaded on the IO dispatcher and written back into StorageManageSnapshotStore. App data,
 * storage and cache sizes come from the AppSizeUtils callback and are combined with StatFs totals
 * for the bar, legends and percentage text. The Glide disk cache size is read on the calling
 * thread. Clearing the cache deletes Glide's disk cache on IO, then refreshes the cache label and
 * the app-size figures on the main thread.
 */
package com.android.steadywork.ui.fragment.me

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showConfirmDialogWithoutCloseIcon
import com.android.steadywork.app.util.AppSizeUtils
import com.android.steadywork.app.util.DataCleanManager
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.app.util.StorageManageSnapshotLoader
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.StorageManageSnapshotStore
import com.android.steadywork.databinding.FragmentStorageManageBinding
import com.android.steadywork.viewmodel.state.StorageManageViewModel
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.NumberFormat

class StorageManageFragment : BaseFragment<StorageManageViewModel, FragmentStorageManageBinding>() {

    /**
     * Colours are read once, from initView, so the shapes use whatever themeColor holds at that
     * moment. Each colour is null when themeColor has no value.
     */
    private fun applyStorageCardAndButtonShapes() {
        val card = Color.WHITE
        val bgCard = mViewModel.themeColor.value?.cardBgColor
        val divider = mViewModel.themeColor.value?.itemBorderColor
        val blue = mViewModel.themeColor.value?.themeColor
        mDatabind.clStorageCard1.applySolid(bgCard, 12f, card, 1f, 0.5f)
        mDatabind.clStorageCard2.applySolid(bgCard, 12f, card, 1f, 0.5f)
        mDatabind.tvClearCache.applySolid(blue, 8f)
        mDatabind.tvManageChatHistory.applySolid(bgCard, 8f, blue, 1f, 0f)

        // 小圆点
        mDatabind.view1.applySolid(Color.parseColor("#3B82F6"), 5f)
        mDatabind.view2.applySolid(Color.parseColor("#99A1AF"), 5f)
        mDatabind.view3.applySolid(Color.parseColor("#00C950"), 5f)
    }

    /**
     * 计算 Glide 磁盘缓存目录的大小
     */
    private fun calculateCacheSize(context: Context): Float {
        // 获取 Glide 的默认缓存目录
        val cacheDir = context.cacheDir
        // Only this subfolder is measured, so the figure covers Glide's disk cache rather than the
        // whole cache directory. setCacheSize calls this from the main thread.
        val glideCacheDir = File(cacheDir?.path + "/image_manager_disk_cache")
        return DataCleanManager.getFolderSize(glideCacheDir).toFloat()
    }

    /** 聊天记录本地文件大小（在 IO 线程计算）。 */
    private fun loadStorageSnapshot() {
        val app = requireContext().applicationContext
        // The coroutine is tied to the view lifecycle, so it is cancelled if the view is destroyed
        // before loading finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            val snapshot = withContext(Dispatchers.IO) {
                try {
                    StorageManageSnapshotLoader.load(app)
                } catch (_: Throwable) {
                    // On any failure the store's current snapshot is reused, so the label keeps
                    // showing the last known size instead of an error.
                    StorageManageSnapshotStore.snapshot()
                }
            }
            StorageManageSnapshotStore.replace(snapshot)
            val total = DataCleanManager.getUnit(snapshot.totalSize)
            setChatHistorySize(total)
        }
    }

    /**
     * 清除 Glide 图片磁盘缓存。
     * 需在后台线程调用。
     *
     * @param context 上下文
     */
    fun clearImageDiskCache(context: Context) {
        // 清除磁盘里缓存的数据
        Glide.get(context).clearDiskCache()
    }

    fun getAppSizeDetail(){
        // The listener is registered before init starts the measurement, so backData has a
        // receiver for the sizes it reports.
        AppSizeUtils.getInstance().setDataListener(object : AppSizeUtils.OnBackListener{
            override fun backData(dataSize: Long, storageSize: Long, cacheSize: Long) {
                val statFs = StatFs(Environment.getDataDirectory().path)
                //总空间
                val totalSpace = statFs.totalBytes
                //可用空间
                val availableSpace = statFs.availableBytes
                //占用空间
                val occupiedSpace = dataSize + storageSize + cacheSize
                //将已使用的容量设置到视图上
                mDatabind.storageInfoView.setStorageData(occupiedSpace, availableSpace, totalSpace)
                //设置总占用
                mDatabind.tvSteadyStorageUsed.text = resources.getString(R.string.storage_headline_used_format, DataCleanManager.getUnit(occupiedSpace.toFloat()))

                // 计算各部分百分比
                val usedPercent = occupiedSpace.toFloat() / totalSpace
                // The "system" share is whatever is neither free nor counted for this app.
                // Example: total 128 GB, available 40 GB, occupied 3 GB gives (128−40−3)/128 ≈
                // 0.664, shown as "66%". The clamp keeps the result between 0 and 1 when the app's
                // sizes exceed the device's used space.
                val systemPercent = ((totalSpace - availableSpace - occupiedSpace).toFloat() / totalSpace).coerceIn(0f, 1f)
                val freePercent = availableSpace.toFloat() / totalSpace

                // 设置百分比格式
                val percentFormat = NumberFormat.getPercentInstance().apply {
                    maximumFractionDigits = 0
                }

                // Below 1% a fixed text replaces the percentage, which would otherwise round to
                // "0%". For example, 1 GB of 128 GB is about 0.0078.
                if (usedPercent < 0.01f) {
                    mDatabind.tvStorageLegend1.text = getString(R.string.storage_steady_data_small)
                } else {
                    mDatabind.tvStorageLegend1.text =
                        resources.getString(R.string.storage_steady_data) +
                                " ${percentFormat.format(usedPercent.toDouble())}"
                }

                mDatabind.tvStorageLegend2.text =
                    resources.getString(R.string.storage_occupied) +
                            " ${percentFormat.format(systemPercent.toDouble())}"

                mDatabind.tvStorageLegend3.text =
                    resources.getString(R.string.storage_free_space) +
                            " ${percentFormat.format(freePercent.toDouble())}"

                // Raising minimumFractionDigits to 1 also raises the maximum to 1, so 3/128 ≈
                // 0.0234 is shown as "2.3%". The free hint uses whole percents, so 40/128 = 0.3125
                // is shown as "31%".
                val ratio = occupiedSpace.toDouble() / totalSpace.toDouble()

                if (ratio >= 0.01) {
                    val occupiedPercentFormat = NumberFormat.getPercentInstance().apply {
                        minimumFractionDigits = 1
                    }
                    val occupiedText =
                        resources.getString(
                            R.string.occupied_storage_size_about,
                            occupiedPercentFormat.format(ratio)
                        )

                    val freePercentFormat = NumberFormat.getPercentInstance().apply {
                        maximumFractionDigits = 0
                    }
                    val freeText =
                        resources.getString(
                            R.string.storage_free_space_hint,
                            freePercentFormat.format(availableSpace / totalSpace.toDouble())
                        )

                    mDatabind.tvSteadyUsedPercent.text =
                        occupiedText + "\n" + freeText
                } else {
                    mDatabind.tvSteadyUsedPercent.text =
                        resources.getString(R.string.storage_occupied_less_than_one_percent)
                }
            }
        }).init(requireActivity())
    }

    /**
     * viewModel and click are data-binding variables; the layout calls ProxyClick methods through
     * click.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //标题
        mDatabind.titleLayout.titleLayout.initClose(this,resources.getString(R.string.setting_storage))
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        applyStorageCardAndButtonShapes()
    }

    /**
     * The sizes are recomputed on every resume, so returning from chat-history management or
     * clearing data elsewhere shows current values.
     */
    override fun onResume() {
        super.onResume()
        loadStorageSnapshot()
        getAppSizeDetail()
        setCacheSize(requireContext())
    }

    /**
     * The size is recomputed from disk each call, so calling it after clearing shows the new cache
     * size.
     */
    fun setCacheSize(context: Context){
        val cacheSize = calculateCacheSize(context)
        mDatabind.tvSteadyStorageCacheSize.text = DataCleanManager.getUnit(cacheSize)
    }

    fun setChatHistorySize(size : String){
        mDatabind.tvSteadyChatHistorySize.text = size
    }

    //点击事件代理，通过 DataBinding 的 click 变量交给布局使用
    inner class ProxyClick {
        fun clearCache(){
            //清除缓存
            showConfirmDialogWithoutCloseIcon(requireContext(),resources.getString(R.string.clear_alert),
                resources.getString(R.string.clear_cache_confirm)){
                // This coroutine uses the fragment's lifecycleScope, not the view's. The deletion
                // runs on Dispatchers.IO because Glide's clearDiskCache must not run on the main
                // thread. UI updates then switch back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    clearImageDiskCache(requireContext())
                    withContext(Dispatchers.Main){
                        setCacheSize(requireContext())
                        ToastUtil.showToast(R.string.clear_complete)
                        // Re-running getAppSizeDetail refreshes the occupied totals, which include
                        // the cache that was just cleared.
                        getAppSizeDetail()
                    }
                }
            }
        }

        /**
         * The chat-history screen is hosted in a container activity. When the user comes back,
         * onResume reloads the chat snapshot.
         */
        fun manageChatHistory(){
            //管理聊天数据
            startContainerActivity(ChatHistoryManageHomeFragment::class.java.canonicalName)
        }
    }
}
