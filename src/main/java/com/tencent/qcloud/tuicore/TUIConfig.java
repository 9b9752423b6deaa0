/*
 * Static pass-throughs. The application context comes from the IM engine's context singleton, and
 * each folder path is handed on from the engine's FileUtil unchanged.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.im.imsdk.common.IMContext;
import com.im.imsdk.utils.FileUtil;

/**
 * Where the chat screens keep their files: one folder per conversation and IM account, under the
 * IM engine's app folder.
 */
public class TUIConfig {

    public static Context getAppContext() {
        return IMContext.getInstance().getApplicationContext();
    }

    public static String getImageBaseDir() {
        return FileUtil.getImageBaseDir();
    }

    /**
     * The groupId and imUserId pair is passed to the engine unchanged, in the same way for the
     * image, video, file and record download folders.
     */
    public static String getImageDownloadDir(String groupId, String imUserId) {
        return FileUtil.getImageDownloadDir(groupId, imUserId);
    }

    public static String getVideoDownloadDir(String groupId, String imUserId) {
        return FileUtil.getVideoDownloadDir(groupId, imUserId);
    }

    public static String getFileDownloadDir(String groupId, String imUserId) {
        return FileUtil.getFileDownloadDir(groupId, imUserId);
    }

    public static String getRecordDownloadDir(String groupId, String imUserId) {
        return FileUtil.getRecordDownloadDir(groupId, imUserId);
    }

    public static String getRecordDir() {
        return FileUtil.getRecordDir();
    }
}
