/*
 * Looks up a file's MIME type from its extension through Android's MimeTypeMap. The upload variant
 * returns empty for unknown types, and getMimeType puts application/octet-stream in their place.
 */
package com.im.imsdk.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 由文件扩展名得到上传使用的 MIME 类型
 */
public class MimeTypeUtil {
    private static final String DEFAULT_TYPE = "application/octet-stream";

    /**
     * 未知扩展名为空字符串，调用方据此使用默认的表单字段名
     */
    public static String getMimeTypeForUpload(File file) {
        // getFileExtensionFromUrl returns empty for names with characters such as spaces, so
        // spaces are removed first and a split at the last dot is the fallback. For example, "a
        // b.PDF" gives PDF, which is lowercased to pdf below.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName().replace(" ", ""));
        if (TextUtils.isEmpty(extension)) {
            int dot = file.getName().lastIndexOf('.');
            extension = dot >= 0 ? file.getName().substring(dot + 1) : "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "" : type;
    }

    public static String getMimeType(File file) {
        String type = getMimeTypeForUpload(file);
        return TextUtils.isEmpty(type) ? DEFAULT_TYPE : type;
    }
}
