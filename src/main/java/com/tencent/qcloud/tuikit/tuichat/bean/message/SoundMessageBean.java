/*
 * Holds a voice message. onProcessMessage copies the clip's id, local path, download url and
 * length from the first SoundElement, and sets a fixed voice label as the extra. downloadSound
 * fetches the clip through the message center. It passes progress and the final result to a
 * SoundDownloadCallback. After a download, the caller sets the new path with setDataPath so that
 * isResourceExist finds the file.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.common.IMCallback;
import com.im.imsdk.message.DownloadParam;
import com.im.imsdk.message.DownloadProgressInfo;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.SoundElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.io.File;

/**
 * A voice message: its clip, here or on the server, and its length in seconds.
 */
public class SoundMessageBean extends TUIMessageBean {
    /**
     * Null, or 0 for duration, when the message has no SoundElement.
     */
    private String soundId;
    /**
     * May name a file that is not on the device yet; isResourceExist checks the file itself.
     */
    private String dataPath;
    private String downloadUrl;
    /**
     * The clip's length in seconds.
     */
    private int duration;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof SoundElement) {
                SoundElement sound = (SoundElement) element;
                soundId = sound.getSoundUUID();
                dataPath = sound.getSoundFilePath();
                downloadUrl = sound.getSoundDownloadUrl();
                duration = sound.getSoundDuration();
                break;
            }
        }
        // The extra holds only the label; formatSoundExtra gives the form with the length.
        setExtra(TUIChatService.getAppContext().getString(R.string.voice_extra));
    }

    /** The abstract of a voice message of the given length: "[Voice] 12\"". */
    public static String formatSoundExtra(int duration) {
        return TUIChatService.getAppContext().getString(R.string.voice_extra) + " " + duration + "\"";
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    /** The clip's id on the server, to download it by. */
    public String getUUID() {
        return soundId;
    }

    /** The clip on this device. */
    public String getDataPath() {
        return dataPath;
    }

    /**
     * Call this after downloadSound succeeds with the path that was passed in, so isResourceExist
     * and playback use the downloaded file.
     */
    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public boolean isResourceExist() {
        // False when no path is known or the file is gone, so an expired clip counts as missing
        // through isExpiryAndResourceNotExist.
        return dataPath != null && new File(dataPath).exists();
    }

    /** Downloads the clip to path. */
    public void downloadSound(String path, SoundDownloadCallback callback) {
        // The download is keyed by both url and uuid, taken from the message, and is saved at the
        // given path.
        DownloadParam param = new DownloadParam();
        param.setDownloadUrl(downloadUrl);
        param.setFileSavePath(path);
        param.setUuid(soundId);
        // The first callback carries progress: each onSuccess is one progress report, passed on as
        // current and total size.
        MessageCenter.getInstance().downloadMessageElement(param, new IMCallback<DownloadProgressInfo>(new V2TIMValueCallback<DownloadProgressInfo>() {
            @Override
            public void onSuccess(DownloadProgressInfo info) {
                // callback must not be null, since every progress report calls it.
                callback.onProgress(info.getCurrentSize(), info.getTotalSize());
            }

            // Progress errors are not passed on, so failures reach the caller only through the
            // second callback.
            @Override
            public void onError(int code, String desc) {
            }
        }) {
        }, new IMCallback<Object>(new V2TIMValueCallback<Object>() {
            // The second callback reports the end: success once the file is saved, or an error
            // code and text.
            @Override
            public void onSuccess(Object data) {
                // Does not update dataPath; the caller must call setDataPath itself.
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        }) {
        });
    }

    /** How a clip's download goes: its progress in bytes, then its end. */
    public interface SoundDownloadCallback {
        void onSuccess();

        void onError(int code, String desc);

        /**
         * Sizes are the byte counts from the download progress info.
         */
        void onProgress(long currentSize, long totalSize);
    }
}
