/*
 * Turns an ImageElement's three image ids into a fixed list of typed entries.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.ImageElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息元素，包装 ImageElement：原图（类型 0）、缩略图（1）与大图（2）
 */
public class V2TIMImageElem extends V2TIMElem {

    /**
     * 图片列表；图片地址对每个用户相同，imUserId 为查看者，只说明列表属于谁
     */
    public List<V2TIMImage> getImageList(String imUserId) {
        ImageElement element = (ImageElement) getElement();
        List<V2TIMImage> list = new ArrayList<>();
        // There are always three entries in the order 0, 1, 2, even when an id is null, so callers
        // must check each UUID themselves.
        list.add(new V2TIMImage(0, element.getOriginImageUUID()));
        list.add(new V2TIMImage(1, element.getThumbImageUUID()));
        list.add(new V2TIMImage(2, element.getSourceImageUUID()));
        return list;
    }

    /**
     * An immutable pair of image type and image id.
     */
    public static class V2TIMImage {
        private final int type;
        private final String uuid;

        public V2TIMImage(int type, String uuid) {
            this.type = type;
            this.uuid = uuid;
        }

        public int getType() {
            return type;
        }

        public String getUUID() {
            return uuid;
        }
    }
}
