/*
 * Shows cloud downloads in two layouts: in-progress or paused rows (item type 1) and finished rows
 * (item type 2). Rows in the download states 2 or 0 register a ProgressPresenter listener keyed by
 * filePath. That listener keeps pushing percentage updates into the row's seek bar and size text
 * for as long as the row still holds the same item. isMultipleChoice switches both layouts between
 * status icons and selection checkboxes, reading each item's isSelected flag.
 */
package com.android.steadywork.ui.adapter.cloud

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.android.steadywork.R
import app.theme.ThemeManager
import com.android.steadywork.app.util.TimeUtil
import com.android.steadywork.app.widget.progressbar.NoTouchSeekBar
import com.android.steadywork.data.model.bean.cloud.CloudDownloadBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.im.imsdk.progress.ProgressPresenter
import com.tencent.qcloud.tuicore.util.FileUtil
import com.yz.fastimage.FastImageView

/**
 * 云盘下载列表
 */
class CloudDownloadAdapter :
    BaseMultiItemQuickAdapter<CloudDownloadBean, BaseViewHolder>() {


    /**
     * Read on every bind, so it takes effect for a row only when that row is bound again.
     */
    var isMultipleChoice = false //是否为多选状态

    init {
        // Each CloudDownloadBean's itemType must be 1 or 2 to get a layout, and the same two
        // values choose the branch in convert.
        addItemType(1, R.layout.item_cloud_downloading)
        addItemType(2, R.layout.item_cloud_download_finish)
    }

    /**
     * Gives a whole percent, e.g. downloadSize 250 and fileSize 1000 give 0.25 * 100 = 25. With
     * fileSize 0 the float division gives NaN or infinity, which toInt turns into 0 or
     * Int.MAX_VALUE.
     */
    private fun getProgress(downloadSize: Long, fileSize: Long): Int {
        return ((downloadSize * 1.0f) / fileSize * 100).toInt()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CloudDownloadBean) {
        holder.getView<TextView>(R.id.tv_title).text = item.fileName
        holder.getView<FastImageView>(R.id.iv_icon).setImageName(com.im.imsdk.utils.FileUtil.getFileTypeRes(item.fileName))
        // Formatted once here, then reused as the total in both the bound text and the listener's
        // text.
        val fileSize = com.tencent.qcloud.tuicore.util.FileUtil.formatFileSize(item.fileSize)
        holder.getView<View>(R.id.view_line).setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().lineColor)
        when (item.itemType) {
            1 -> {
                //下载中或暂停
                val ivStatus = holder.getView<FastImageView>(R.id.iv_status)
                val ivSelect = holder.getView<FastImageView>(R.id.iv_select)
                val seekBar = holder.getView<NoTouchSeekBar>(R.id.seekBar)
                // Tags the seek bar with the bound item, so the listener can tell whether a
                // recycled view now shows a different download.
                seekBar.tag = item
                when (item.status) {
                    // Statuses 1 and 4 show the stored progress with the resume icon and register
                    // no listener.
                    1, 4 -> {
                        seekBar.isVisible = true
                        //更新进度
                        seekBar.progress = getProgress(item.downloadSize, item.fileSize)
                        ivStatus.isVisible = true
                        ivStatus.setImageName("cloud_download_resume.png")
                        //继续
                    }
                    // Statuses 2 and 0 show the pause icon and register a listener, but the
                    // listener only draws updates while status is 2.
                    2, 0 -> {
                        seekBar.isVisible = true
                        seekBar.progress = getProgress(item.downloadSize, item.fileSize)
                        ivStatus.isVisible = true
                        ivStatus.setImageName("cloud_download_pause.png")
                        val progressListener =
                            ProgressPresenter.ProgressListener { progressId, currentBytes ->
                                try {
                                    // The identity check on the tag drops updates for views
                                    // rebound to another item, and the filePath check drops
                                    // updates for other downloads.
                                    if (seekBar.tag === item && TextUtils.equals(progressId, item.filePath) && item.status == 2) {
                                        seekBar.progress = currentBytes
                                        // currentBytes is treated as a percent, so at 100 the seek
                                        // bar is hidden.
                                        if (currentBytes == 100) {
                                            seekBar.isGone =true
                                        }
                                        // Turns the percent back into bytes, capped at the file
                                        // size, e.g. fileSize 2000 and currentBytes 40 give 2000 *
                                        // 40 / 100 = 800.
                                        val downloadSize =
                                            item.fileSize.coerceAtMost(item.fileSize * currentBytes / 100)
                                        val textDownload = holder.getView<TextView>(R.id.tv_describe)
                                        textDownload.text =
                                            com.tencent.qcloud.tuicore.util.FileUtil.formatFileSize(
                                                downloadSize) + "/" + fileSize
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        ProgressPresenter.getInstance()
                            .registerProgressListener(item.filePath, progressListener)
                    }
                }
                // Sets the size text from the stored downloadSize at bind time; later listener
                // callbacks overwrite it.
                val textSize = com.tencent.qcloud.tuicore.util.FileUtil.formatFileSize(
                    item.downloadSize)
                holder.getView<TextView>(R.id.tv_describe).text = "$textSize/$fileSize"
                // In multiple-choice mode the status icon gives way to the select icon, whose
                // image follows item.isSelected.
                if (isMultipleChoice) {
                    ivStatus.isGone = true
                    ivSelect.isVisible = true
                    if (item.isSelected) {
                        ivSelect.setImageName("cloud_download_select_sel.png")
                    } else {
                        ivSelect.setImageName("cloud_download_select_nor.png")
                    }
                } else {
                    ivStatus.isVisible = true
                    ivSelect.isGone = true
                }
            }
            2 -> {
                //下载完成
                val ivSelect = holder.getView<FastImageView>(R.id.iv_select)
                // Finished rows show the formatted size followed by the timestamp in yyyy/MM/dd
                // HH:mm.
                val timeStr = TimeUtil.getLongToString(item.timeStamp, "yyyy/MM/dd HH:mm")
                holder.getView<TextView>(R.id.tv_describe).text = "$fileSize $timeStr"
                if (isMultipleChoice) {
                    ivSelect.isVisible = true
                    if (item.isSelected) {
                        ivSelect.setImageName("cloud_download_select_sel.png")
                    } else {
                        ivSelect.setImageName("cloud_download_select_nor.png")
                    }
                } else {
                    ivSelect.isGone = true
                }
            }
        }
    }
}
