/*
 * Holds the state a web page screen shares with its views: a message id, a signature bitmap,
 * orientation flags, the current tenant id, a group announcement and an enterprise list. Its one
 * piece of real work draws an icon with a file name beside it into a PNG in the app's cache
 * directory and returns that file's path. createImageWithIconAndText shortens and measures the
 * name, sizes the icon from the text size, draws both onto one bitmap, then hands it to
 * saveBitmapToFile.
 */
package com.android.steadywork.viewmodel.state

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log

import androidx.databinding.ObservableParcelable
import androidx.lifecycle.MutableLiveData

import com.android.steadywork.R
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.group.GroupAnnouncementBean
import com.android.steadywork.data.model.enums.ApplicationType

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

class WebH5ViewModel : BaseViewModel() {
    //消息Id
    var messageId: Long = 0
    //签名图片Bitmap
    val signatureBitmap = MutableLiveData<Bitmap?>()
    //应用类型
    var applicationType = ApplicationType.Unknow
    //是否自适应文字大小
    var customAdapterTextSize = true
    //是否开启横竖切换
    val isLandActive = MutableLiveData<Boolean?>()
    //签名弹窗打开前的屏幕方向，旋转后重开的弹窗沿用它
    var signatureOrientation: Int? = null
    val isTop = BooleanObservableField(false)
    //当前租户ID
    val myTenantId = IntObservableField(0)
    //群公告
    val groupAnnouncement = ObservableParcelable<GroupAnnouncementBean?>()
    val floatTag = "WebH5FloatView"
    var mEnterpriseList: MutableList<EnterpriseInfo?> = mutableListOf()

    /**
     * Writes the bitmap as PNG into the cache directory, replacing any file of the same name; an
     * IOException is only logged, so the caller gets no sign of failure.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String) {
        val cacheDir = context.cacheDir // 获取缓存目录
        val file = File(cacheDir, fileName) // 创建文件对象
        try {
            // use closes the stream even when compress or flush throws.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) // 保存Bitmap为 PNG 格式
                out.flush() // 刷新输出流
                Log.d("SaveBitmap", "图片已保存至 ${file.absolutePath}")
            }
        } catch (e: IOException) {
            Log.e("SaveBitmap", "保存图片失败", e)
        }
    }

    /**
     * The returned path is built whether or not the save worked, so callers cannot assume the file
     * exists.
     */
    fun createImageWithIconAndText(context: Context, icon: Drawable, pFileName: String): String {
        var text = pFileName
        // Names of 20 or more characters keep their first and last 10 with "..." between, so a
        // 30-character name becomes 23 characters and an exactly 20-character name also grows to
        // 23.
        if (text.length >= 20) {
            // 分割字符串
            val start = text.substring(0, 10)  // 取前 10 个字符
            val end = text.substring(text.length - 10)  // 取后 10 个字符
            text = "$start...$end" // 拼接中间的省略号
        }

        // 设置文本画笔
        val paint = Paint()
        // 设置颜色
        paint.setColor(context.getColor(R.color.theme_color))
        // 设置文本大小
        paint.textSize = DensityUtil.sp2pxF(context, 16f)
        // 设置抗锯齿
        paint.isAntiAlias = true
        // 记录文本占用屏幕的矩形大小
        val textBound = Rect()
        // 获取文本占用屏幕的矩形大小
        paint.getTextBounds(text, 0, text.length, textBound)
        // 文本宽度
        val textWidth = textBound.width()
        // 获取字体的距形大小
        val fontMetrics = paint.getFontMetrics()
        // 计算文本高度
        val textHeight = fontMetrics.bottom - fontMetrics.top
        //根据图片的比列
        val scale: Float = 1f * icon.intrinsicWidth / icon.intrinsicHeight
        //设置图片的最终大小
        val biaoqingSize = (DensityUtil.sp2pxF(context, 16f) * 1.5).toInt()
        //获取缩放后的宽度
        val newBiaoqingW: Int = Math.round(biaoqingSize * scale)
        // 画笔绘制的时候有个起始点。所以需要保证图片和文字的占有高度一致
        // 宽度方向，图片和字符串宽度是独立的
        val desHeight = Math.max(biaoqingSize.toDouble(), textHeight.toDouble()).toInt()
        // 创建容纳图片和文字的bitmap
        val bitmap = Bitmap.createBitmap(textWidth + newBiaoqingW + 20, desHeight, Bitmap.Config.ARGB_8888)//宽加上间隔
        // 创建画布
        val canvas = Canvas(bitmap)
        // 左边绘制 icon
        icon.setBounds(0, 0, newBiaoqingW, biaoqingSize)
        // The icon is 1.5 times the 16sp text size tall and keeps its own aspect ratio, so a
        // 24px-tall icon that is twice as wide as high is drawn 48px wide. The bitmap's extra 20px
        // leaves a 10px gap before the text and 10px after it.
        icon.draw(canvas)
        // 右边文字,上下居中
        if (!TextUtils.isEmpty(text)) {
            // This baseline centres the font's top-to-bottom box: with desHeight 36, textHeight 30
            // and bottom 6 the baseline is at 27, so the box spans 3 to 33. Empty text is not
            // drawn, but the bitmap keeps its 20px padding.
            canvas.drawText(text, (newBiaoqingW + 10).toFloat(), (desHeight + textHeight) / 2 - fontMetrics.bottom, paint)
        }
        //把文件保存在本地
        val fileName = "${System.currentTimeMillis()}.png"
        // The name comes from the current millisecond, so two images made in the same millisecond
        // share a file and the later one overwrites it.
        saveBitmapToFile(context, bitmap, fileName)
        return "${context.cacheDir.path}/$fileName"
    }
}
