/*
 * Saves a bitmap as a JPEG in the public Pictures directory after XXPermissions grants storage
 * write access, then asks the media scanner to index the file. The write runs in an IO coroutine
 * on the activity's lifecycleScope. The listener is invoked after the save attempt whether it
 * succeeds or hits a caught I/O error, and also when permission is denied.
 */
package com.android.steadywork.app.util

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.PermissionInterceptor
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 保存图片到本地
 */
fun AppCompatActivity.saveImageToGallery(
    bmp: Bitmap,
    tip: String = "",
    listener: (() -> Unit)? = null
) {
    // 先设置权限再得到权限回调再调保存
    XXPermissions.with(this)
        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
        .interceptor(PermissionInterceptor())
        .request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // 首先保存图片
                    val fileName = "SteadyQRCode${System.currentTimeMillis()}.jpg"
                    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    // If path were null, File treats fileName as a plain relative path.
                    val file = File(path?.absolutePath, fileName)
                    try {
                        // use closes the stream even if compress or flush throws.
                        FileOutputStream(file).use { fos ->
                            bmp.compress(Bitmap.CompressFormat.JPEG, 65, fos)
                            fos.flush()
                        }
                        // 其次把文件插入到系统图库
                        MediaScannerConnection.scanFile(
                            applicationContext, arrayOf(file.path),
                            null, null
                        )
                        // Shows the caller's tip, which defaults to an empty string.
                        ToastUtil.showToast(tip)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        ToastUtil.showToast(resources.getString(R.string.save_qrcode_failed))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        ToastUtil.showToast(resources.getString(R.string.save_qrcode_failed))
                    } finally {
                        // Runs after success or either caught exception; any other exception still
                        // propagates after the listener is called.
                        listener?.invoke()
                    }
                }
            }

            override fun onDenied(permissions: MutableList<String>, allGranted: Boolean) {
                super.onDenied(permissions, allGranted)
                // Denial also completes the listener, so callers waiting on it are not left
                // hanging.
                listener?.invoke()
            }
        })
}
