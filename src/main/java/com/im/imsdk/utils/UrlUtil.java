/*
 * Prefixes relative paths with the file domain. Empty values and any path starting with http,
 * including https, are returned unchanged.
 */
package com.im.imsdk.utils;

import android.text.TextUtils;

import com.im.imsdk.manger.BaseManager;

/**
 * 服务端返回的相对路径补全为文件域名下的地址
 */
public class UrlUtil {
    public static String toFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return BaseManager.fileDomain + path;
    }
}
