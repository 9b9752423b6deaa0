/*
 * Stages of a resource download: nothing pending, downloading, download error, unzip error and
 * finished, coded 0 to 4 in declaration order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResDownloadStatusType {

    /**
     * 无更新、无下载
     */
    RES_NOTHING(0),

    /**
     * 资源下载中
     */
    RES_DOWNLOADING(1),

    /**
     * 资源下载出错
     */
    RES_DOWNLOAD_ERROR(2),

    /**
     * 资源解压出错
     */
    RES_UNZIP_ERROR(3),

    /**
     * 资源下载完成
     */
    RES_DOWNLOAD_FINISH(4);

    /**
     * Read-only list of the five stages, created once from values() and returned by every
     * getEntries call.
     */
    private static final EnumEntries<ResDownloadStatusType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ResDownloadStatusType> getEntries() {
        return entries;
    }

    private final int type;

    ResDownloadStatusType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
