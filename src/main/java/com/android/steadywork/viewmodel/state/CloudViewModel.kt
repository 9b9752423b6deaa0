/*
 * Holds observable UI state, such as the search key, flags, tenant and account ids, email config,
 * signature bitmap and enterprise list, and renders a file name beside an icon into a cached PNG.
 * createImageWithIconAndText shortens the name and measures it with a Paint. It then sizes a
 * bitmap to fit the icon and text side by side, draws both, and passes the bitmap to
 * saveBitmapToFile, which writes it into the app cache directory.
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
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.email.EmailConfig
import com.android.steadywork.data.model.bean.group.GroupAnnouncementBean

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class CloudViewModel : BaseViewModel() {

    val showCompanyList = BooleanObservableField(false)

    val searchKey = StringObservableField("")

    val whiteBg = R.color.bg_color_FFFFFF

    val searchResultEmpty = BooleanObservableField(false)

    /**
     * Read once at construction from the app-wide current tenant, and later changes are not
     * followed; it is 0 when that LiveData has no value yet.
     */
    var tenantId: Int = appViewModel.currentTenantId.value ?: 0

    var accountId: Long = 0

    var emailConfig: EmailConfig? = null  // 邮箱配置

    /**
     * 签名Bitmap
     */
    val signatureBitmap = MutableLiveData<Bitmap>()

    val isLandActive = MutableLiveData<Boolean>()

    //是否置顶
    val isTop = BooleanObservableField(false)

    val groupAnnouncement = ObservableParcelable<GroupAnnouncementBean>()

    val isRootDir = BooleanObservableField(true)

    /** 企业列表 */
    val mEnterpriseList = mutableListOf<EnterpriseInfo>()

    var email: String = ""


    /**
     * Writes the bitmap as PNG into the cache directory, and the quality argument has no effect
     * for PNG. An IOException is only logged, so callers get no signal that the file is missing.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String) {
        val cacheDir = context.cacheDir
        val file = File(cacheDir, fileName)
        try {
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                Log.d("SaveBitmap", "图片已保存至 ${file.absolutePath}")
            }
        } catch (e: IOException) {
            Log.e("SaveBitmap", "保存图片失败", e)
        }
    }

    fun createImageWithIconAndText(
        context: Context,
        icon: Drawable,
        pFileName: String,
    ): String {
        var fileName: String = pFileName
        // Names of 20 or more characters keep the first and last 10 characters with "..." between
        // them, e.g. a 25-character name becomes 23 characters.
        if (fileName.length >= 20) {
            fileName = fileName.substring(0, 10) + "..." + fileName.substring(fileName.length - 10)
        }

        // Setup a Paint object to measure text size
        val paint = Paint().apply {
            color = context.getColor(R.color.theme_color)
            textSize = DensityUtil.sp2pxF(context, 16.0f)
            isAntiAlias = true
        }

        // Measure text size
        val textBounds = Rect()
        paint.getTextBounds(fileName, 0, fileName.length, textBounds)
        val textWidth = textBounds.width()
        val textHeight = (paint.fontMetrics.bottom - paint.fontMetrics.top)

        val ratio = icon.intrinsicWidth * 1.0f / icon.intrinsicHeight
        // The icon is 1.5 times the 16sp text size, e.g. 32px text gives a 48px-high icon, and its
        // width is scaled by the drawable's intrinsic aspect ratio.
        val iconHeight = (DensityUtil.sp2pxF(context, 16.0f) * 1.5).toInt()
        val iconWidth = Math.round(iconHeight * ratio)

        val shareTextPadding = 10

        // Calculate combined width and height for the new image
        val totalWidth = iconWidth + shareTextPadding + textWidth + shareTextPadding
        val totalHeight = Math.max(iconHeight.toDouble(), textHeight.toDouble()).toInt()

        // Create a bitmap with the calculated size
        val bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Draw the icon
        icon.setBounds(0, 0, iconWidth, iconHeight)
        icon.draw(canvas)

        // Draw the text
        canvas.drawText(
            fileName,
            (iconWidth + shareTextPadding).toFloat(),
            (totalHeight + textHeight) / 2 - paint.fontMetrics.bottom,
            paint
        )

        // A millisecond timestamp names each output, and the path built from it is returned even
        // if saving failed.
        val imageName = "${System.currentTimeMillis()}.png"

        // Save the bitmap to a file
        saveBitmapToFile(context, bitmap, imageName)

        return context.cacheDir.path + "/${imageName}"
    }
}
