/*
 * Builds an image message's bean from its first image element. onProcessMessage records up to
 * three sizes as ImageBeans, the original's local file when it exists, and the original's
 * dimensions. getDownloadImageBean picks the size shown in the chat. getLocalImagePath looks for a
 * file here at dataPath or at the path ImageUtil derives for that size, and
 * ImageBean.downloadImage fetches a size through MessageCenter. code, loadProgress and
 * imageIsExpire are only stored here for callers to set and read.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.im.imsdk.common.IMCallback;
import com.im.imsdk.message.DownloadParam;
import com.im.imsdk.message.DownloadProgressInfo;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.v1.V2TIMImageElem;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An image message: the image in its sizes (original, thumbnail, large), where its file is kept
 * here, and how far its download has come.
 */
public class ImageMessageBean extends TUIMessageBean {
    /**
     * These type codes are stored in each ImageBean and also go to the engine as the uuid type and
     * to ImageUtil when it builds the local path.
     */
    public static final int IMAGE_TYPE_ORIGIN = 0;
    public static final int IMAGE_TYPE_THUMB = 1;
    public static final int IMAGE_TYPE_LARGE = 2;

    /**
     * The same list instance lives for the whole bean and is returned as is by getImageBeanList,
     * so callers see later refills.
     */
    private final List<ImageBean> imageBeanList = new ArrayList<>();
    private String dataPath;
    private int imgWidth;
    private int imgHeight;
    /** -1 while the image is still to be downloaded, 0 once it is here, 1 when that failed. */
    private int code = -1;
    /**
     * Set from outside; nothing in this class computes it.
     */
    private int loadProgress;
    private boolean imageIsExpire;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Clearing first means a second onProcessMessage call replaces the sizes instead of
        // appending a second set.
        imageBeanList.clear();
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof ImageElement) {
                ImageElement image = (ImageElement) element;
                // Only the original carries a file size; the thumbnail and large entries are
                // stored with size 0.
                addImage(IMAGE_TYPE_ORIGIN, image.getOriginImageUUID(), image.getOriginImageUrl(), image.getOriginImageFileSize(),
                        image.getOriginImageWidth(), image.getOriginImageHeight());
                addImage(IMAGE_TYPE_THUMB, image.getThumbImageUUID(), image.getThumbImageUrl(), 0,
                        image.getThumbImageWidth(), image.getThumbImageHeight());
                addImage(IMAGE_TYPE_LARGE, image.getSourceImageUUID(), image.getSourceImageUrl(), 0,
                        image.getSourceImageWidth(), image.getSourceImageHeight());
                // dataPath changes only when the original's path names an existing file. Otherwise
                // it keeps any earlier value, such as one given to setDataPath.
                if (!TextUtils.isEmpty(image.getOriginImageFilePath()) && new File(image.getOriginImageFilePath()).exists()) {
                    dataPath = image.getOriginImageFilePath();
                }
                // A null width or height from the element becomes 0.
                imgWidth = image.getOriginImageWidth() == null ? 0 : image.getOriginImageWidth();
                imgHeight = image.getOriginImageHeight() == null ? 0 : image.getOriginImageHeight();
                // Only the first ImageElement counts; any later ones are ignored.
                break;
            }
        }
        // The display text is the localized picture label whether or not an image element was
        // found.
        setExtra(TUIChatService.getAppContext().getString(R.string.picture_extra));
    }

    private void addImage(int type, String uuid, String url, long size, Integer width, Integer height) {
        // A size with neither a uuid nor a url is skipped, so the list may hold fewer than three
        // beans or none. For example, a thumbnail with an empty uuid and a null url is left out.
        if (!TextUtils.isEmpty(uuid) || !TextUtils.isEmpty(url)) {
            imageBeanList.add(new ImageBean(type, uuid, url, size, width == null ? 0 : width, height == null ? 0 : height));
        }
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    public List<ImageBean> getImageBeanList() {
        return imageBeanList;
    }

    /** The size shown in the chat: the thumbnail where there is one, else the original. */
    public ImageBean getDownloadImageBean() {
        // The loop returns at the first thumbnail and otherwise remembers an original, so the
        // large size is never chosen. For example, [origin, thumb, large] gives thumb, [origin,
        // large] gives origin, and [large] gives null.
        ImageBean origin = null;
        for (ImageBean bean : imageBeanList) {
            if (bean.getType() == IMAGE_TYPE_THUMB) {
                return bean;
            }
            if (bean.getType() == IMAGE_TYPE_ORIGIN) {
                origin = bean;
            }
        }
        return origin;
    }

    /** The image's file here: the one sent or downloaded, or null when there is none yet. */
    public String getLocalImagePath() {
        // An existing file at dataPath wins. Otherwise the path derived from group id, receiver,
        // the shown size's uuid and its type is checked, so a downloaded thumbnail is found there.
        if (!TextUtils.isEmpty(dataPath) && new File(dataPath).exists()) {
            return dataPath;
        }
        ImageBean bean = getDownloadImageBean();
        if (bean != null) {
            String path = ImageUtil.generateImagePath(getGroupId(), getReceiver(), bean.getUUID(), bean.getType());
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    @Override
    public boolean isResourceExist() {
        // This is true exactly when getLocalImagePath finds a file, so each call checks the file
        // system.
        return getLocalImagePath() != null;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLoadProgress() {
        return loadProgress;
    }

    public void setLoadProgress(int loadProgress) {
        this.loadProgress = loadProgress;
    }

    public boolean isImageIsExpire() {
        return imageIsExpire;
    }

    /**
     * Returns the same field as isImageIsExpire.
     */
    public boolean getImageIsExpire() {
        return imageIsExpire;
    }

    public void setImageIsExpire(boolean imageIsExpire) {
        this.imageIsExpire = imageIsExpire;
    }

    /**
     * One size of the image on the server: its id, address and size, and its download to a file
     * here through the IM engine.
     */
    public static class ImageBean implements Serializable {
        private final int type;
        private final String uuid;
        private final String url;
        private final long size;
        private final int width;
        private final int height;

        public ImageBean(int type, String uuid, String url, long size, int width, int height) {
            this.type = type;
            this.uuid = uuid;
            this.url = url;
            this.size = size;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public String getUUID() {
            return uuid;
        }

        public String getUrl() {
            return url;
        }

        public long getSize() {
            return size;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** This size as the engine's image of the image element. */
        public V2TIMImageElem.V2TIMImage getV2TIMImage() {
            // Only type and uuid are passed; url, size and dimensions are not.
            return new V2TIMImageElem.V2TIMImage(type, uuid);
        }

        /** Downloads this size to path; each report names the address it is for. */
        public void downloadImage(String path, ImageDownloadCallback callback) {
            // The param carries the url together with the uuid and its type, which is what lets
            // the saved file at path match the location getLocalImagePath derives when the caller
            // passes that path.
            DownloadParam param = new DownloadParam();
            param.setDownloadUrl(url);
            param.setFileSavePath(path);
            param.setUuid(uuid);
            param.setUuidType(type);
            // Progress reports arrive through the first callback's onSuccess, each with the
            // current and total sizes from DownloadProgressInfo. The second callback reports the
            // end.
            MessageCenter.getInstance().downloadMessageElement(param, new IMCallback<DownloadProgressInfo>(new V2TIMValueCallback<DownloadProgressInfo>() {
                @Override
                public void onSuccess(DownloadProgressInfo info) {
                    callback.onProgress(info.getCurrentSize(), info.getTotalSize(), url);
                }

                @Override
                public void onError(int code, String desc) {
                }
            }) {
            }, new IMCallback<Object>(new V2TIMValueCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // Every report passes url back, so a caller running several downloads with one
                    // callback can tell them apart.
                    callback.onSuccess(url);
                }

                @Override
                public void onError(int code, String desc) {
                    callback.onError(code, desc, url);
                }
            }) {
            });
        }

        /** How a download goes: its progress in bytes, then its end. */
        public interface ImageDownloadCallback {
            void onProgress(long current, long total, String url);

            void onSuccess(String url);

            void onError(int code, String desc, String url);
        }
    }
}
