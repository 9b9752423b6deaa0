/*
 * Compresses one image chosen by Uri with the Luban library and hands back a Uri: the compressed
 * file's on success, the original on error. The filter excludes empty paths and gif files. After a
 * success, showResult reads both images' pixel dimensions and byte sizes.
 */
package com.android.steadywork.app.util;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.android.steadywork.app.App;
import com.tencent.qcloud.tuicore.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LuBanUtils {

    public interface OnLubanListener {
        void onListener(Uri uri);
    }

    public void luban(Uri uri, OnLubanListener listener) {
        List<String> paths = new ArrayList<>();
        // Luban works on file paths, so the Uri is resolved to a path first.
        String path = FileUtil.getPathFromUri(uri);
        paths.add(path);
        // 跳过空路径和 gif 图片
        Luban.with(App.Companion.getInstance().getApplicationContext()).load(paths).filter(s -> !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif")).setCompressListener(new OnCompressListener() {


            @Override
            public void onStart() {
            }

            /**
             * 压缩成功，返回uri
             * @param index 压缩前 uri集合的索引
             * @param file  压缩成功的 File
             */
            @Override
            public void onSuccess(int index, File file) {
                // Passes back a file Uri for the compressed copy.
                listener.onListener(Uri.fromFile(file));
                showResultFromCallback(LuBanUtils.this, new File(FileUtil.getPathFromUri(uri)), file);
            }

            @Override
            public void onError(int index, Throwable e) {
                // On failure the caller still gets a usable Uri: the uncompressed original.
                listener.onListener(uri);
            }
        }).launch();
    }


    private int[] computeSize(File srcImg) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image header, so width and height are filled in without decoding any
        // pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcImg.getAbsolutePath(), options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    private void showResult(File oldFile, File newFile) {
        int[] oldFilesize = computeSize(oldFile);
        int[] newFilesize = computeSize(newFile);
        // Shifting right by 10 gives whole kilobytes, rounded down; for example, 3000 bytes shows
        // as 2k.
        String old = String.format(Locale.CHINA, "原图参数：%d*%d, %dk", oldFilesize[0], oldFilesize[1], oldFile.length() >> 10);
        String ne = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", newFilesize[0], newFilesize[1], newFile.length() >> 10);
    }

    /**
     * A static entry point the anonymous listener uses to reach the private showResult.
     */
    public static void showResultFromCallback(LuBanUtils utils, File oldFile, File newFile) {
        utils.showResult(oldFile, newFile);
    }
}
