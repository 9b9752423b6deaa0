/*
 * Compresses images through Luban for the picture library's CompressFileEngine hook and reports
 * each result per source. onStartCompress builds one Luban request: files under 100 KB are skipped
 * and outputs get generated "CMP_" names. The filter decides which paths are compressed, and the
 * listener maps each source to its output path.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import java.io.File
import java.util.ArrayList
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 文 件 名: ImageFileCompressEngine
 * 功能描述：图片压缩引擎
 */
internal class ImageFileCompressEngine : CompressFileEngine {
    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?) {
        Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setRenameListener { optionsCompressFileName ->
                val lastIndexOf = optionsCompressFileName.lastIndexOf(".")
                // The source extension is kept with its dot, so "a.png" gives ".png". A name
                // without a dot falls back to ".jpg".
                val postfix = if (lastIndexOf != -1) {
                    optionsCompressFileName.substring(lastIndexOf)
                } else ".jpg"
                DateUtils.getCreateFileName("CMP_") + postfix
            }
            .filter { optionsCompressPath ->
                (PictureMimeType.isUrlHasImage(optionsCompressPath) && !PictureMimeType.isHasHttp(optionsCompressPath)) || !PictureMimeType.isUrlHasGif(optionsCompressPath)
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(source: String, compressFile: File) {
                    call?.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    // On failure the source is still reported, with null in place of a path.
                    call?.onCallback(source, null)
                }
            })
            .launch()
    }
}
