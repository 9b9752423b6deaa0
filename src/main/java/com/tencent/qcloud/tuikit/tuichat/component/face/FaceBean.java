package com.tencent.qcloud.tuikit.tuichat.component.face;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of stickers, as the app's sticker file lists them: its tab icon and its stickers.
 */
public class FaceBean {
    private int groupIndex;
    private String icon;
    private List<Gifface> gifface = new ArrayList<>();

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<Gifface> getGifface() {
        return gifface;
    }

    /**
     * One sticker: its number in messages, its image files, its size in dp and its name in each
     * language. A sticker with a super-animation path plays that animation.
     */
    public static class Gifface {
        private String gifNum;
        private String gifName;
        private String fileName;
        private String superAnimationPath;
        private String cnName;
        private String tcName;
        private String enName;
        private int width;
        private int height;

        public String getGifNum() {
            return gifNum;
        }

        public String getGifName() {
            return gifName;
        }

        public String getFileName() {
            return fileName;
        }

        public String getSuperAnimationPath() {
            return superAnimationPath;
        }

        public String getCnName() {
            return cnName;
        }

        public String getTcName() {
            return tcName;
        }

        public String getEnName() {
            return enName;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
