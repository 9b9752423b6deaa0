/*
 * Holds one preview item, whether picture or video: message identity, thumbnail, original, source
 * and video fields, and the local paths they were stored at. The Parcel constructor and
 * writeToParcel move every field in the same fixed order, so a copy survives activity state save
 * and restore. downloadOrigin and downloadSource share one private download routine. It builds the
 * save path, hands the download to MessageCenter, and on completion records that path in
 * originPath or sourcePath before calling the caller's callback. Equality and hashing use only the
 * group, message and the two addresses, which is how ImagePreviewAdapter finds an item's page.
 */
package com.library.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.im.imsdk.common.IMCallback;
import com.im.imsdk.message.DownloadParam;
import com.im.imsdk.message.DownloadProgressInfo;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ImageUtil;

import java.util.Objects;

/**
 * One picture (or video) shown by the image preview: the message it belongs to, its thumbnail,
 * original and source (full size) files, and where they are stored on this device.
 * The original and source files are fetched on demand through the IM engine's download.
 */
public class ImageInfo implements Parcelable {

    /**
     * Progress and result of a download of the original or source file.
     */
    public interface DownloadCallback {
        /**
         * sofar and total are the engine's current and total size for this download; path is the
         * file being written, fixed before the download starts.
         */
        void onProgress(long sofar, long total, String path);

        /**
         * By the time this runs, originPath or sourcePath already holds path, so the getters
         * return the new file.
         */
        void onSuccess(String path);

        /**
         * path is where the file would have gone; it is not stored in originPath or sourcePath on
         * failure.
         */
        void onError(int errorCode, String errorMsg, String path);
    }

    /** Image type of the stored file: 0 original, 1 thumbnail, 2 source. */
    private static final int TYPE_ORIGIN = 0;
    /**
     * The type is used twice: to build the save path and as the engine's uuid type, so both sides
     * see the same numbering.
     */
    private static final int TYPE_SOURCE = 2;

    /**
     * Used with msgKey and the file uuid to build download paths, compared against "web_img" by
     * isH5File, and part of equals and hashCode.
     */
    private String groupId = "";
    private String myImUserId = "";
    private int myTenantId;
    /**
     * Part of equals and hashCode.
     */
    private String msgId = "";
    /**
     * Second component of the download save path.
     */
    private String msgKey = "";
    private long sendTime;
    private long timestamp;
    /**
     * Returned by getUrl and compared in equals; ImagePreview.setImageList fills it and originUrl
     * with the same address.
     */
    private String imageUrl = "";
    private String imageName = "";
    /**
     * Address downloadOrigin fetches from; also part of equals and hashCode.
     */
    private String originUrl = "";
    private String originUuid = "";
    private long originSize;
    /**
     * Overwritten with the generated path when downloadOrigin succeeds.
     */
    private String originPath = "";
    private String originImageName = "";
    private String thumbUrl = "";
    private String thumbUuid = "";
    private String sourceUrl = "";
    private String sourceUuid = "";
    private long sourceSize;
    /**
     * Overwritten with the generated path when downloadSource succeeds.
     */
    private String sourcePath = "";
    private String localPath = "";
    /**
     * A non-empty value makes ImagePreviewAdapter build a video page instead of a picture page.
     */
    private String videoUrl = "";
    private String originVideoUrl = "";
    /**
     * Read by videoSource, which only returns it when the file is present on disk.
     */
    private String videoPath = "";
    private String fileUrl = "";
    private String fileName = "";
    private long fileSize;
    private String drawImageName = "";
    private String cloudImgId = "";
    private int previewType;
    private int progress;
    /** Password of a shared file, needed to download it. */
    private String password = "";
    private boolean isSelf;
    /** Set when the picture was edited; editedPath is then the edited copy. */
    private boolean isEdited;
    /**
     * Unlike most string fields this one starts as null, not as an empty string.
     */
    private String editedPath;
    /** The message's file expiry date (server time), empty when it never expires. */
    private String expiryDate = "";
    private int messageStatus;
    private long videoSize;
    private String videoCoverPath = "";
    private long videoCoverSize;
    private String videoCoverUrl = "";
    private String videoCoverUuid = "";
    private int videoWidth;
    private int videoHeight;
    private String videoUuid = "";
    /**
     * May stay null; writeParcelable and readParcelable carry a null through the parcel.
     */
    private Uri videoUri;
    /** The message's row in the chat, and its self-destruct time (0: none). */
    private int position;
    private int selfDestruct;

    /**
     * Leaves strings at their declared defaults and numbers at zero; ImagePreviewAdapter uses such
     * an instance for the blank page of an empty list.
     */
    public ImageInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field has to go into the
     * same slot in both methods, or every later field is read from the wrong place. A field that
     * was null when written comes back null, not as its declared default.
     */
    protected ImageInfo(Parcel in) {
        groupId = in.readString();
        myImUserId = in.readString();
        myTenantId = in.readInt();
        msgId = in.readString();
        msgKey = in.readString();
        sendTime = in.readLong();
        timestamp = in.readLong();
        imageUrl = in.readString();
        imageName = in.readString();
        originUrl = in.readString();
        originUuid = in.readString();
        originSize = in.readLong();
        originPath = in.readString();
        originImageName = in.readString();
        thumbUrl = in.readString();
        thumbUuid = in.readString();
        sourceUrl = in.readString();
        sourceUuid = in.readString();
        sourceSize = in.readLong();
        sourcePath = in.readString();
        localPath = in.readString();
        videoUrl = in.readString();
        originVideoUrl = in.readString();
        videoPath = in.readString();
        fileUrl = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        drawImageName = in.readString();
        cloudImgId = in.readString();
        previewType = in.readInt();
        progress = in.readInt();
        password = in.readString();
        // Booleans travel as one byte each: 1 for true, 0 for false.
        isSelf = in.readByte() != 0;
        isEdited = in.readByte() != 0;
        editedPath = in.readString();
        expiryDate = in.readString();
        messageStatus = in.readInt();
        videoSize = in.readLong();
        videoCoverPath = in.readString();
        videoCoverSize = in.readLong();
        videoCoverUrl = in.readString();
        videoCoverUuid = in.readString();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        videoUuid = in.readString();
        // The Uri class loader is needed to rebuild the parcelable Uri.
        videoUri = in.readParcelable(Uri.class.getClassLoader());
        position = in.readInt();
        selfDestruct = in.readInt();
    }

    /**
     * Field order here is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(myImUserId);
        dest.writeInt(myTenantId);
        dest.writeString(msgId);
        dest.writeString(msgKey);
        dest.writeLong(sendTime);
        dest.writeLong(timestamp);
        dest.writeString(imageUrl);
        dest.writeString(imageName);
        dest.writeString(originUrl);
        dest.writeString(originUuid);
        dest.writeLong(originSize);
        dest.writeString(originPath);
        dest.writeString(originImageName);
        dest.writeString(thumbUrl);
        dest.writeString(thumbUuid);
        dest.writeString(sourceUrl);
        dest.writeString(sourceUuid);
        dest.writeLong(sourceSize);
        dest.writeString(sourcePath);
        dest.writeString(localPath);
        dest.writeString(videoUrl);
        dest.writeString(originVideoUrl);
        dest.writeString(videoPath);
        dest.writeString(fileUrl);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeString(drawImageName);
        dest.writeString(cloudImgId);
        dest.writeInt(previewType);
        dest.writeInt(progress);
        dest.writeString(password);
        dest.writeByte((byte) (isSelf ? 1 : 0));
        dest.writeByte((byte) (isEdited ? 1 : 0));
        dest.writeString(editedPath);
        dest.writeString(expiryDate);
        dest.writeInt(messageStatus);
        dest.writeLong(videoSize);
        dest.writeString(videoCoverPath);
        dest.writeLong(videoCoverSize);
        dest.writeString(videoCoverUrl);
        dest.writeString(videoCoverUuid);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeString(videoUuid);
        // The flags the caller gave are passed on to the Uri's own writeToParcel.
        dest.writeParcelable(videoUri, flags);
        dest.writeInt(position);
        dest.writeInt(selfDestruct);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable lookup uses this to rebuild ImageInfo objects and typed arrays from a parcel.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    /**
     * Downloads the original picture next to the message's other files.
     */
    public void downloadOrigin(DownloadCallback callback) {
        // With TYPE_ORIGIN, a success stores the file path in originPath.
        download(originUrl, originUuid, TYPE_ORIGIN, callback);
    }

    /**
     * Downloads the full-size source picture.
     */
    public void downloadSource(DownloadCallback callback) {
        // With TYPE_SOURCE, a success stores the file path in sourcePath instead of originPath.
        download(sourceUrl, sourceUuid, TYPE_SOURCE, callback);
    }

    /**
     * Builds the request from the given address and uuid plus this item's password, and starts the
     * engine download. Results are forwarded to the caller's callback, and the file path is
     * recorded on success. For example, downloadSource passes sourceUrl, sourceUuid and type 2, so
     * the path is generated from groupId, msgKey, sourceUuid and 2.
     */
    private void download(String url, String uuid, int type, DownloadCallback callback) {
        // The path is computed once here, so progress, success and error all report the same
        // value.
        String path = ImageUtil.generateImagePath(groupId, msgKey, uuid, type);
        DownloadParam param = new DownloadParam();
        param.setDownloadUrl(url);
        // The password is read from the field when the download starts; a later setPassword does
        // not change a download already running.
        param.setPassword(password);
        param.setFileSavePath(path);
        param.setUuid(uuid);
        param.setUuidType(type);
        // The engine takes two listeners: the first gets progress updates, the second the final
        // result.
        MessageCenter.getInstance().downloadMessageElement(param,
                new IMCallback<DownloadProgressInfo>(new V2TIMValueCallback<DownloadProgressInfo>() {
                    @Override
                    public void onSuccess(DownloadProgressInfo info) {
                        // Each progress update arrives through onSuccess of the progress listener.
                        callback.onProgress(info.getCurrentSize(), info.getTotalSize(), path);
                    }

                    // A failure reported to the progress listener does nothing here; only the
                    // result listener reaches callback.onError.
                    @Override
                    public void onError(int code, String desc) {
                    }
                }) {},
                new IMCallback<Object>(new V2TIMValueCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Any type other than TYPE_SOURCE is stored as the original path.
                        if (type == TYPE_SOURCE) {
                            sourcePath = path;
                        } else {
                            originPath = path;
                        }
                        // The path field is set first, so the callback can read it back through
                        // the getters.
                        callback.onSuccess(path);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Errors are passed through with the code and description from the engine,
                        // plus the path that was attempted.
                        callback.onError(code, desc, path);
                    }
                }) {});
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * groupId is part of hashCode. Changing it on an item that is already a key in a hash-based
     * collection makes that entry impossible to find.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMyImUserId() {
        return myImUserId;
    }

    public void setMyImUserId(String myImUserId) {
        this.myImUserId = myImUserId;
    }

    public int getMyTenantId() {
        return myTenantId;
    }

    public void setMyTenantId(int myTenantId) {
        this.myTenantId = myTenantId;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Also part of equals and hashCode, with the same caution as setGroupId.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Changes equals, hashCode and getUrl at once.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    /**
     * Changes both the download address used by downloadOrigin and the item's identity in equals
     * and hashCode.
     */
    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getOriginUuid() {
        return originUuid;
    }

    public void setOriginUuid(String originUuid) {
        this.originUuid = originUuid;
    }

    public long getOriginSize() {
        return originSize;
    }

    public void setOriginSize(long originSize) {
        this.originSize = originSize;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getOriginImageName() {
        return originImageName;
    }

    public void setOriginImageName(String originImageName) {
        this.originImageName = originImageName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUuid() {
        return thumbUuid;
    }

    public void setThumbUuid(String thumbUuid) {
        this.thumbUuid = thumbUuid;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUuid() {
        return sourceUuid;
    }

    public void setSourceUuid(String sourceUuid) {
        this.sourceUuid = sourceUuid;
    }

    public long getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(long sourceSize) {
        this.sourceSize = sourceSize;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getOriginVideoUrl() {
        return originVideoUrl;
    }

    public void setOriginVideoUrl(String originVideoUrl) {
        this.originVideoUrl = originVideoUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDrawImageName() {
        return drawImageName;
    }

    public void setDrawImageName(String drawImageName) {
        this.drawImageName = drawImageName;
    }

    public String getCloudImgId() {
        return cloudImgId;
    }

    public void setCloudImgId(String cloudImgId) {
        this.cloudImgId = cloudImgId;
    }

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public String getEditedPath() {
        return editedPath;
    }

    public void setEditedPath(String editedPath) {
        this.editedPath = editedPath;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath;
    }

    public long getVideoCoverSize() {
        return videoCoverSize;
    }

    public void setVideoCoverSize(long videoCoverSize) {
        this.videoCoverSize = videoCoverSize;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoCoverUuid() {
        return videoCoverUuid;
    }

    public void setVideoCoverUuid(String videoCoverUuid) {
        this.videoCoverUuid = videoCoverUuid;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVideoUuid() {
        return videoUuid;
    }

    public void setVideoUuid(String videoUuid) {
        this.videoUuid = videoUuid;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSelfDestruct() {
        return selfDestruct;
    }

    public void setSelfDestruct(int selfDestruct) {
        this.selfDestruct = selfDestruct;
    }

    /** A file of the H5 cloud page (its pictures are previewed in the "web_img" group). */
    public boolean isH5File() {
        // The literal is the receiver of equals, so a null groupId simply gives false.
        return "web_img".equals(groupId);
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * The video's local file when it is on this device, otherwise null.
     */
    public String videoSource() {
        // Checks null, then empty, then the file on disk, on every call. For example, if videoPath
        // points to a deleted file, this returns null; when videoUrl is also empty, the adapter
        // shows a picture page.
        if (videoPath != null && !videoPath.isEmpty() && new java.io.File(videoPath).exists()) {
            return videoPath;
        }
        return null;
    }

    /** The address the picture was opened with. */
    public String getUrl() {
        // Same value as getImageUrl.
        return imageUrl;
    }

    /** Same message and same picture. */
    @Override
    public boolean equals(Object o) {
        // The same instance is equal to itself without comparing any fields.
        if (this == o) return true;
        // instanceof also rejects null, and it accepts subclasses of ImageInfo.
        if (!(o instanceof ImageInfo)) return false;
        ImageInfo that = (ImageInfo) o;
        // Objects.equals treats two nulls as equal. Items differing only in paths, progress, video
        // data or any other field still count as the same, so the adapter's indexOf returns the
        // first such match.
        return Objects.equals(groupId, that.groupId) && Objects.equals(msgId, that.msgId)
                && Objects.equals(originUrl, that.originUrl) && Objects.equals(imageUrl, that.imageUrl);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields equals compares, so equal items always have equal hashes.
        return Objects.hash(groupId, msgId, originUrl, imageUrl);
    }
}
