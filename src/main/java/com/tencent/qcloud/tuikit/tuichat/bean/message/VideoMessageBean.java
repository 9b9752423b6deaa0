/*
 * Reads the first video element of a message into fields: the video's id, address, local file,
 * size and length, and the snapshot's id, address, size and dimensions. The snapshot counts as
 * present when its file exists, either at the path the element gave or under the image download
 * folder, named by its UUID. downloadSnapshot fetches the snapshot through the message center and
 * passes its progress and its end to the caller's callback. The fields code, loadProgress and
 * imageIsExpire are only stored here, for whoever sets them.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.net.Uri;
import android.text.TextUtils;

import com.im.imsdk.common.IMCallback;
import com.im.imsdk.message.DownloadParam;
import com.im.imsdk.message.DownloadProgressInfo;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.VideoElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.io.File;

/**
 * A video message: the video and its snapshot on the server, the snapshot's file here, and how
 * far its download has come.
 */
public class VideoMessageBean extends TUIMessageBean {
    private String videoUUID;
    private String videoUrl;
    private String videoFilePath;
    private long videoSize;
    private int duration;
    private String snapshotUUID;
    private String snapshotDownloadUrl;
    private long imageSize;
    private int imgWidth;
    private int imgHeight;
    private String dataPath;
    /** -1 while the snapshot is still to be downloaded, 0 once it is here, 1 when that failed. */
    private int code = -1;
    private int loadProgress;
    private boolean imageIsExpire;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof VideoElement) {
                VideoElement video = (VideoElement) element;
                videoUUID = video.getVideoUUID();
                videoUrl = video.getVideoDownloadUrl();
                videoFilePath = video.getVideoFilePath();
                videoSize = video.getVideoFileSize();
                duration = video.getVideoDuration();
                snapshotUUID = video.getSnapshotUUID();
                snapshotDownloadUrl = video.getSnapshotDownloadUrl();
                imageSize = video.getSnapshotFileSize();
                imgWidth = video.getSnapshotWidth();
                imgHeight = video.getSnapshotHeight();
                // The element's snapshot path is kept only when that file is really there.
                // Otherwise dataPath keeps its old value, which is null for a new bean, and
                // getOriginImageFile falls back to the download folder.
                if (!TextUtils.isEmpty(video.getSnapshotFilePath()) && new File(video.getSnapshotFilePath()).exists()) {
                    dataPath = video.getSnapshotFilePath();
                }
                // Only the first video element is read, and any later one is skipped.
                break;
            }
        }
        // The extra, and so the display string, is the same localized label for every video. It is
        // set even when the message holds no video element.
        setExtra(TUIChatService.getAppContext().getString(R.string.video_extra));
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    /** The snapshot's file here, or null when it is not downloaded yet. */
    public File getOriginImageFile() {
        // With no dataPath, the snapshot is looked for in this chat's image download folder under
        // its UUID alone. For example, folder "/d/img/" and UUID "abc" give "/d/img/abc".
        String path = !TextUtils.isEmpty(dataPath) ? dataPath : TUIConfig.getImageDownloadDir(getGroupId(), getReceiver()) + snapshotUUID;
        File file = new File(path);
        return file.exists() ? file : null;
    }

    @Override
    public boolean isResourceExist() {
        // True once the snapshot file exists at either place that getOriginImageFile checks. The
        // video file itself is not checked.
        return getOriginImageFile() != null;
    }

    /** The video's own file here, when this device sent it. */
    public Uri getDataUriObj() {
        // Null when the element gave no local video path. The file is turned into a Uri without
        // checking that it exists.
        return TextUtils.isEmpty(videoFilePath) ? null : Uri.fromFile(new File(videoFilePath));
    }

    /** Downloads the snapshot to path; each report names the address it is for. */
    public void downloadSnapshot(String path, VideoDownloadCallback callback) {
        DownloadParam param = new DownloadParam();
        param.setDownloadUrl(snapshotDownloadUrl);
        param.setFileSavePath(path);
        param.setUuid(snapshotUUID);
        // The address is copied at the start, so every report from this download names the address
        // it began with, even if onProcessMessage later changes the field.
        final String url = snapshotDownloadUrl;
        // The first callback carries progress, and its errors are dropped. A failure reaches the
        // caller only through the second callback.
        MessageCenter.getInstance().downloadMessageElement(param, new IMCallback<DownloadProgressInfo>(new V2TIMValueCallback<DownloadProgressInfo>() {
            @Override
            public void onSuccess(DownloadProgressInfo info) {
                // Progress is passed on as bytes done and bytes in all, just as the SDK reports
                // them.
                callback.onProgress(info.getCurrentSize(), info.getTotalSize(), url);
            }

            @Override
            public void onError(int code, String desc) {
            }
        }) {
        }, new IMCallback<Object>(new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(url);
            }

            @Override
            public void onError(int code, String desc) {
                // The SDK's error code and text are passed on unchanged, together with the
                // address.
                callback.onError(code, desc, url);
            }
        }) {
        });
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getDuration() {
        return duration;
    }

    public String getSnapshotUUID() {
        return snapshotUUID;
    }

    public String getSnapshotDownloadUrl() {
        return snapshotDownloadUrl;
    }

    public long getImageSize() {
        return imageSize;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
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

    public void setImageIsExpire(boolean imageIsExpire) {
        this.imageIsExpire = imageIsExpire;
    }

    /** How a download goes: its progress in bytes, then its end. */
    public interface VideoDownloadCallback {
        void onProgress(long current, long total, String url);

        void onSuccess(String url);

        void onError(int code, String desc, String url);
    }
}
