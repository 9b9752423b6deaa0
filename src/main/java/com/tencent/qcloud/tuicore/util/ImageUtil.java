package com.tencent.qcloud.tuicore.util;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * Local paths of downloaded images.
 */
public class ImageUtil {

    /**
     * The file that a downloaded image of a conversation is kept in: the image's uuid, with the
     * size type (original, large, thumbnail) as a suffix when it is not the original.
     */
    public static String generateImagePath(String groupId, String imUserId, String uuid, int imageType) {
        String dir = TUIConfig.getImageDownloadDir(groupId, imUserId);
        return imageType == 0 ? dir + uuid : dir + uuid + "_" + imageType;
    }
}
