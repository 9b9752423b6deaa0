/*
 * Holds state for a web email page: a company-list toggle, a search key and an empty-result flag,
 * and a tenant id read once from the app view model at construction, falling back to 0. It also
 * holds a root-directory flag, signature and announcement data, and white and blue background
 * resources. createImageWithIconAndText renders a shortened name beside an icon. It passes the
 * bitmap to saveBitmapToFile to be written as a PNG in the cache directory, then returns that
 * file's path.
 */
package com.android.steadywork.viewmodel.state

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.databinding.ObservableParcelable
import androidx.lifecycle.MutableLiveData

import com.android.steadywork.R
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.group.GroupAnnouncementBean

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.roundToInt

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class WebEmailViewModel: BaseViewModel() {
    val showCompanyList = BooleanObservableField(false)
    val searchKey = StringObservableField("")
    // 列表背景白色
    val whiteBg = R.color.bg_color_FFFFFF
    // 列表背景蓝色
    val blueBg = R.drawable.theme_gradient_bg_shape

    // 搜索框结果为空
    val searchResultEmpty = BooleanObservableField(false)

    // 租户id
    var tenantId = getAppViewModel().currentTenantId.value ?: 0

    val signatureBitmap = MutableLiveData<Bitmap?>()
    val isLandActive = MutableLiveData<Boolean>()
    val isTop = BooleanObservableField(false) //标记当前页面webview是否已经置于最顶端

    val groupAnnouncement = ObservableParcelable<GroupAnnouncementBean>()

    /**
     * isRootDir starts true, so the page opens at the root directory.
     */
    val isRootDir = BooleanObservableField(true) // 标记当前是否处于根目录
    val mEnterpriseList = mutableListOf<EnterpriseInfo>()
    val floatTag = "WebEmailFloatView"

    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String) {
        val cacheDir = context.cacheDir
        val file = File(cacheDir, fileName)

        try {
            // The stream is closed by use; a failed write is logged and swallowed, so the caller
            // still receives a path.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                Log.d("SaveBitmap", "图片已保存至 ${file.absolutePath}")
            }
        } catch (e: IOException) {
            Log.e("SaveBitmap", "保存图片失败", e)
        }
    }

    fun createImageWithIconAndText(context: Context, icon: Drawable, pFileName: String): String {
        var fileName = pFileName
        // 省略文字中间部分
        val maxLength = 20 // 最大长度
        // Long names are cut to ten characters, "...", then ten characters; a 30-character name
        // becomes 23 characters.
        if (fileName.length >= maxLength) {
            val startChars = fileName.substring(0, 10)
            val endChars = fileName.substring(fileName.length - 10)
            fileName = "$startChars...$endChars"
        }

        // 文字画笔配置
        val textPaint = Paint().apply {
            color = context.getColor(R.color.theme_color) // 文字颜色
            textSize = DensityUtil.sp2pxF(context, 16f)
            isAntiAlias = true
        }

        // 计算文字宽度
        val textBounds = Rect()
        textPaint.getTextBounds(fileName, 0, fileName.length, textBounds)
        val textWidth = textBounds.width()
        val fontMetrics = textPaint.fontMetrics
        // fontMetrics top is negative and bottom positive, so this difference is the full line
        // height for any text.
        val textHeight = fontMetrics.bottom - fontMetrics.top

        // 调整图标尺寸
        val iconAspectRatio = icon.intrinsicWidth.toFloat() / icon.intrinsicHeight.toFloat()
        val baseHeight =  DensityUtil.sp2pxF(context, 16f)
        // The icon height is 1.5 times the 16sp size, and the width follows the intrinsic ratio; a
        // 2:1 icon 72px tall is 144px wide.
        val iconHeight = (baseHeight * 1.5).toInt()
        val iconWidth = (iconHeight * iconAspectRatio).roundToInt()

        // 计算整体 Bitmap 尺寸
        val spaceBetweenIconAndText = 10 // 图标和文字之间的间距
        // The icon width, the text width and two 10px gaps make up the width; a 144px icon with
        // 200px of text gives 364px.
        val bitmapWidth = textWidth + iconWidth + spaceBetweenIconAndText * 2
        // The bitmap is as tall as the taller of the icon and the text line.
        val bitmapHeight = maxOf(iconHeight.toDouble(), textHeight.toDouble()).toInt() // 高度取较大值

        // 创建 Bitmap
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 绘制图标，左对齐
        icon.setBounds(0, 0, iconWidth, iconHeight)
        icon.draw(canvas)

        // 绘制文字，左对齐
        val textStartX = iconWidth + spaceBetweenIconAndText.toFloat() // 文字起始 x 坐标
        // This places the baseline so the line box is centred; with height 72, textHeight 57 and
        // bottom 12, textY is 52.5.
        val textY = (bitmapHeight + textHeight) / 2 - fontMetrics.bottom
        canvas.drawText(fileName, textStartX, textY, textPaint)

        // 保存位图
        val imageName = "${System.currentTimeMillis()}.png"
        saveBitmapToFile(context, bitmap, imageName)
        // This rebuilds the same cache path that saveBitmapToFile writes to.
        return "${context.cacheDir.path}/$imageName"
    }
}
