/*
 * Holds web cloud page state, including a signature bitmap, landscape and top-of-page flags,
 * tenant id, enterprise list and a group announcement, and builds label images.
 * createImageWithIconAndText shortens the name, measures it with a themed Paint, and sizes a
 * bitmap for an icon plus the text. It draws both and hands the bitmap to saveBitmapToFile, which
 * writes a PNG to the cache directory. It then returns that file's path.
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
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.group.GroupAnnouncementBean

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.max
import kotlin.math.roundToInt

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

class WebCloudViewModel : BaseViewModel() {
    val signatureBitmap = MutableLiveData<Bitmap?>()
    val isLandActive = MutableLiveData<Boolean>()
    val isTop = BooleanObservableField(false) //标记当前页面webview是否已经置于最顶端
    // 租户id
    var myTenantId: IntObservableField = IntObservableField(0)
    var showCompanyList = BooleanObservableField(false)
    val groupAnnouncement = ObservableParcelable<GroupAnnouncementBean>()
    val mEnterpriseList = mutableListOf<EnterpriseInfo>()
    val floatTag = "WebCloudFloatView"
    /**
     * 保存 Bitmap 到缓存目录
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String) {
        val cacheDir = context.cacheDir
        val file = File(cacheDir, fileName)

        try {
            // use closes the stream even if compress throws; an IOException is only logged, so
            // callers are not told when the file was not written.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                Log.d("SaveBitmap", "图片已保存至 ${file.absolutePath}")
            }
        } catch (e: IOException) {
            Log.e("SaveBitmap", "保存图片失败", e)
        }
    }

    /**
     * 将 Drawable 图标与文字合并为图片并保存到缓存目录
     * @param context 上下文
     * @param icon 左侧图标 Drawable
     * @param pFileName 要显示的文字
     * @return 返回保存后的图片路径
     */
    fun createImageWithIconAndText(context: Context, icon: Drawable, pFileName: String): String {
        var fileName = pFileName
        // 省略文字中间部分
        val maxLength = 20 // 最大长度
        // Names of 20 or more characters keep their first and last ten characters with "..."
        // between them, so a 25-character name becomes 23 characters.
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
        // The height spans the font's full top-to-bottom extent rather than the glyph bounds, so
        // every string gets the same line height.
        val textHeight = fontMetrics.bottom - fontMetrics.top

        // 调整图标尺寸
        val iconAspectRatio = icon.intrinsicWidth.toFloat() / icon.intrinsicHeight.toFloat()
        val baseHeight = DensityUtil.sp2pxF(context, 16f)
        // The icon is 1.5 times the 16sp text size tall, so 48px gives 72px, and its width keeps
        // the drawable's intrinsic aspect ratio.
        val iconHeight = (baseHeight * 1.5).toInt()
        val iconWidth = (iconHeight * iconAspectRatio).roundToInt()

        // 计算整体 Bitmap 尺寸
        val spaceBetweenIconAndText = 10 // 图标和文字之间的间距
        // The gap is added twice, once between the icon and the text and once as right padding.
        val bitmapWidth = textWidth + iconWidth + spaceBetweenIconAndText * 2
        val bitmapHeight = max(iconHeight.toDouble(), textHeight.toDouble()).toInt() // 高度取较大值

        // 创建 Bitmap
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 绘制图标，左对齐
        icon.setBounds(0, 0, iconWidth, iconHeight)
        icon.draw(canvas)

        // 绘制文字，左对齐
        val textStartX = iconWidth + spaceBetweenIconAndText.toFloat() // 文字起始 x 坐标
        // This baseline centres the font's line box. With height 72, top -45 and bottom 12,
        // textHeight is 57 and textY = (72+57)/2 - 12 = 52.5.
        val textY = (bitmapHeight + textHeight) / 2 - fontMetrics.bottom
        canvas.drawText(fileName, textStartX, textY, textPaint)

        // 保存位图
        val imageName = "${System.currentTimeMillis()}.png"
        saveBitmapToFile(context, bitmap, imageName)
        // The path matches the File that saveBitmapToFile builds, and it is returned even if that
        // save failed.
        return "${context.cacheDir.path}/$imageName"
    }
}
