package com.im.imsdk.message;

import android.text.TextUtils;
import android.util.Pair;
import support.PathUtil;
import com.im.imsdk.bean.message.FileMessageBean;
import com.im.imsdk.bean.message.ImageMessageBean;
import com.im.imsdk.bean.message.SoundMessageBean;
import com.im.imsdk.bean.message.UploadFileBean;
import com.im.imsdk.bean.message.VideoMessageBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.progress.ProgressPresenter;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.utils.FileCutUtil;
import com.im.imsdk.utils.FileUtil;
import com.im.imsdk.utils.ImageUtils;
import com.im.imsdk.utils.UploadFileUtils;
import com.im.imsdk.v1.V2TIMValueCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class MessageCenter implements ConnectListener {
    /**
     * This holds the state for one group's history sync. The id and flag fields are fixed at
     * construction. The three message lists always start empty and are filled by the sync itself.
     */
    public static final class HistorySyncContext {
        final String groupId;
        final String myImUserId;
        final boolean hasFilter;
        final boolean merged;
        final List<MessageBean> firstPageMessages = new ArrayList<>();
        final List<MessageBean> offList = new ArrayList<>();
        final List<MessageBean> historyList = new ArrayList<>();

        /**
         * Non-merged syncs use this constructor, which sets merged to false.
         */
        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter) {
            this(groupId, myImUserId, hasFilter, false);
        }

        public HistorySyncContext(String groupId, String myImUserId, boolean hasFilter, boolean merged) {
            this.groupId = groupId;
            this.myImUserId = myImUserId;
            this.hasFilter = hasFilter;
            this.merged = merged;
        }
    }

    private final String TAG = getClass().getSimpleName();

    /**
     * This is a plain HashMap that is read and written through the static accessor without any
     * synchronization.
     */
    private final Map<String, String> mGroupIdImUserIdMap = new HashMap<>();
    /**
     * This is the single upload gate shared by every send method. Each one sets it before any work
     * begins. A call made while it is already true returns without uploading, sending or invoking
     * the callback, so at most one file, image, sound or video send is in progress at a time.
     */
    public boolean isFileUploading = false;
    private IMWebSocketClient.OnGetOfflineGroupListChangeListener mOnGetOfflineGroupListChangeListener;

    /**
     * A message that has been canceled is skipped here, as is any call made while another upload
     * holds the gate. Both cases return without a callback.
     */
    private void sendFile(final Message message, final IMCallback<Message> callback,
                          final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (!isMessageCanceled(message.getMsgID()) && !isFileUploading) {
            isFileUploading = true;
            final FileElement fileElement = (FileElement) messageBaseElement;
            // A file that already has a download URL is treated as a forward. Forwards, including
            // messages already flagged as forwards, reuse the existing metadata and are sent in
            // this call, with no upload and no progress updates.
            if (!TextUtils.isEmpty(fileElement.getFileDownloadUrl())) {
                message.setForward(true);
                copyForwardFile(message);
            }
            if (message.isForward()) {
                FileMessageBean fileMessageBean = new FileMessageBean(fileElement.getFileSize(),
                        fileElement.getFileDownloadUrl(), fileElement.getFileName(), fileElement.getExpiryDate());
                messageHashMap.put("message", GsonUtil.toJsonString(fileMessageBean));
                checkSendFileList(message);
                isOpenAndSendMessage(messageHashMap, message, messageBaseElement, callback);
                return;
            }
            final File file = new File(fileElement.getFilePath());
            UploadFileUtils.uploadFile(file, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                @Override
                public void onProgress(int progress) {
                    ProgressPresenter.updateProgress(message.getMsgID(), progress);
                }

                @Override
                public void onSuccess(String filePath) {
                    UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                    // This maps the server source path to the local file path, so the sender can
                    // find the local copy of the uploaded file.
                    message.putUrlCacheMap(uploadFileBean.getSourcePath(), fileElement.getFilePath());
                    FileMessageBean fileMessageBean = new FileMessageBean((int) file.length(),
                            PathUtil.getUrl(uploadFileBean.getSourcePath()),
                            uploadFileBean.getFileName(), "");
                    fileElement.setFileUUID(FileUtil.getFileUUID(fileMessageBean.getUrl()));
                    fileElement.setFileName(fileMessageBean.getFileName());
                    fileElement.setFileSize((int) file.length());
                    fileElement.setFileDownloadUrl(fileMessageBean.getUrl());
                    fileElement.setFilePath(fileElement.getFilePath());
                    // The payload element always lives at index 0 of the message's element list.
                    // Success writes back the updated element, and failure writes back the element
                    // that was passed in.
                    message.getMessageBaseElements().set(0, fileElement);
                    messageHashMap.put("message", GsonUtil.toJsonString(fileMessageBean));
                    dispatchCheckSendFileList(MessageCenter.this, message);
                    dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
                }

                @Override
                public void onError(int code, String msg) {
                    // A failure is reported to callback and dispatchSendFail only while the
                    // message is still in the send list. If the message is no longer there, the
                    // caller gets no failure callback. The send-file list check below runs in both
                    // cases.
                    if (getSendMessageList(MessageCenter.this).contains(message)) {
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        // The file and merged-file paths pass the upload error code to callback.
                        // The image, sound and video paths pass a fixed 3 to callback and the
                        // upload code only to dispatchSendFail.
                        callback.fail(code, msg, message);
                        dispatchSendFail(MessageCenter.this, message, code);
                    }
                    dispatchCheckSendFileList(MessageCenter.this, message);
                }
            });
        }
    }

    private void sendImage(final Message message, final IMCallback<Message> callback,
                           final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (!isFileUploading) {
            isFileUploading = true;
            final ImageElement imageElement = (ImageElement) messageBaseElement;
            if (!TextUtils.isEmpty(imageElement.getOriginImageUUID())) {
                message.setForward(true);
                copyForwardFile(message);
            }
            if (message.isForward()) {
                ImageMessageBean imageMessageBean = new ImageMessageBean();
                imageMessageBean.setSize(imageElement.getOriginImageFileSize());
                imageMessageBean.setWidth(imageElement.getOriginImageWidth());
                imageMessageBean.setHeight(imageElement.getOriginImageHeight());
                imageMessageBean.setThumbUrl(imageElement.getThumbImageUrl());
                imageMessageBean.setUrl(imageElement.getOriginImageUrl());
                messageHashMap.put("message", GsonUtil.toJsonString(imageMessageBean));
                checkSendFileList(message);
                isOpenAndSendMessage(messageHashMap, message, messageBaseElement, callback);
                return;
            }
            // Dimensions are measured from the local file before any upload. The same pair is
            // written to both the thumb and the origin fields on success.
            final Pair<Integer, Integer> imageSize = ImageUtils.getThumbImageSize(imageElement.getOriginImageFilePath());
            final File file = new File(imageElement.getOriginImageFilePath());
            // The origin size is recorded from the local file before uploading, so it is already
            // set on the element whichever upload path runs.
            imageElement.setOriginImageFileSize((int) file.length());
            // Images smaller than FileCutUtil.cutSize are handed straight to uploadImage with a
            // null object name. Larger images are first sent through uploadFile, and the resulting
            // source path is then passed to uploadImage as thumbImageObjectName.
            if (file.length() < FileCutUtil.cutSize) {
                uploadImage(message, callback, messageBaseElement, messageHashMap, file, imageSize, imageElement, null);
                return;
            }
            final File imgFile = file;
            UploadFileUtils.uploadFile(imgFile, message, file.length(), new HttpClientUtils.OnUpLoadCallBack() {
                @Override
                public void onProgress(int progress) {
                    ProgressPresenter.updateProgress(message.getMsgID(), progress);
                }

                @Override
                public void onSuccess(String filePath) {
                    UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                    dispatchUploadImage(MessageCenter.this, message, callback, messageBaseElement, messageHashMap, imgFile, imageSize, imageElement, uploadFileBean.getSourcePath());
                }

                @Override
                public void onError(int code, String msg) {
                    if (getSendMessageList(MessageCenter.this).contains(message)) {
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        callback.fail(3, msg, message);
                        dispatchSendFail(MessageCenter.this, message, code);
                    }
                    dispatchCheckSendFileList(MessageCenter.this, message);
                }
            });
        }
    }

    /**
     * This follows the same rules as sendFile but does not check whether the message was canceled
     * and posts no upload progress.
     */
    private void sendMergeFile(final Message message, final IMCallback<Message> callback,
                               final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (isFileUploading) {
            return;
        }
        isFileUploading = true;
        final FileElement fileElement = (FileElement) messageBaseElement;
        // Unlike sendFile, the forward case here is detected by a non-empty file UUID rather than
        // a download URL.
        if (!TextUtils.isEmpty(fileElement.getFileUUID())) {
            message.setForward(true);
            copyForwardFile(message);
        }
        if (message.isForward()) {
            FileMessageBean fileMessageBean = new FileMessageBean(
                    fileElement.getFileSize(),
                    fileElement.getFileDownloadUrl(),
                    fileElement.getFileName());
            messageHashMap.put("message", GsonUtil.toJsonString(fileMessageBean));
            checkSendFileList(message);
            isOpenAndSendMessage(messageHashMap, message, messageBaseElement, callback);
            return;
        }
        final File file = new File(fileElement.getFilePath());
        UploadFileUtils.uploadFile(file, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String filePath) {
                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                message.putUrlCacheMap(uploadFileBean.getSourcePath(), file.getPath());
                FileMessageBean fileMessageBean = new FileMessageBean((int) file.length(),
                        PathUtil.getUrl(uploadFileBean.getSourcePath()),
                        uploadFileBean.getFileName());
                fileElement.setFileUUID(FileUtil.getFileUUID(fileMessageBean.getUrl()));
                fileElement.setFileName(fileMessageBean.getFileName());
                fileElement.setFileSize((int) file.length());
                fileElement.setFileDownloadUrl(fileMessageBean.getUrl());
                fileElement.setFilePath(fileElement.getFilePath());
                message.getMessageBaseElements().set(0, fileElement);
                messageHashMap.put("message", GsonUtil.toJsonString(fileMessageBean));
                dispatchCheckSendFileList(MessageCenter.this, message);
                dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
            }

            @Override
            public void onError(int code, String msg) {
                if (getSendMessageList(MessageCenter.this).contains(message)) {
                    message.getMessageBaseElements().set(0, messageBaseElement);
                    callback.fail(code, msg, message);
                    dispatchSendFail(MessageCenter.this, message, code);
                }
                dispatchCheckSendFileList(MessageCenter.this, message);
            }
        });
    }

    /**
     * Sound has no forward path. The local file is always uploaded, and no progress is reported.
     */
    private void sendSound(final Message message, final IMCallback<Message> callback,
                           final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (!isFileUploading) {
            isFileUploading = true;
            final SoundElement soundElement = (SoundElement) messageBaseElement;
            final File file = new File(soundElement.getSoundFilePath());
            UploadFileUtils.uploadFile(file, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(String filePath) {
                    UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                    message.putUrlCacheMap(uploadFileBean.getSourcePath(), file.getPath());
                    SoundMessageBean soundMessageBean = new SoundMessageBean((int) file.length(), soundElement.getSoundDuration(),
                            PathUtil.getUrl(uploadFileBean.getSourcePath()), soundElement.getSoundFilePath());
                    soundElement.setSoundUUID(FileUtil.getFileUUID(soundMessageBean.getUrl()));
                    soundElement.setSoundDuration(soundMessageBean.getDuration());
                    soundElement.setSoundFileSize(soundMessageBean.getDataSize());
                    soundElement.setSoundDownloadUrl(soundMessageBean.getUrl());
                    message.getMessageBaseElements().set(0, soundElement);
                    messageHashMap.put("message", GsonUtil.toJsonString(soundMessageBean));
                    dispatchCheckSendFileList(MessageCenter.this, message);
                    dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
                }

                @Override
                public void onError(int code, String msg) {
                    if (getSendMessageList(MessageCenter.this).contains(message)) {
                        message.getMessageBaseElements().set(0, messageBaseElement);
                        callback.fail(3, msg, message);
                        dispatchSendFail(MessageCenter.this, message, code);
                    }
                    dispatchCheckSendFileList(MessageCenter.this, message);
                }
            });
        }
    }

    private void sendVideo(final Message message, final IMCallback<Message> callback,
                           final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap) {
        if (isFileUploading) {
            return;
        }
        isFileUploading = true;
        final VideoElement videoElement = (VideoElement) messageBaseElement;
        // A video with a non-empty UUID is treated as a forward and resent from its existing URLs
        // and sizes, without reading local files.
        if (!TextUtils.isEmpty(videoElement.getVideoUUID())) {
            message.setForward(true);
            copyForwardFile(message);
        }
        if (message.isForward()) {
            VideoMessageBean videoMessageBean = new VideoMessageBean(
                    videoElement.getVideoDownloadUrl(),
                    videoElement.getSnapshotDownloadUrl(),
                    videoElement.getSnapshotWidth(),
                    videoElement.getSnapshotHeight(),
                    videoElement.getVideoFileSize(),
                    videoElement.getSnapshotFileSize(),
                    videoElement.getVideoDuration(),
                    videoElement.getExpiryDate());
            messageHashMap.put("message", GsonUtil.toJsonString(videoMessageBean));
            checkSendFileList(message);
            isOpenAndSendMessage(messageHashMap, message, messageBaseElement, callback);
            return;
        }
        final File snapshotFile = new File(videoElement.getSnapshotFilePath());
        final File videoFile = new File(videoElement.getVideoFilePath());
        // This total covers both the snapshot and the video. For example, a 200 KB snapshot and a
        // 10 MB video give 10.2 MB, and that figure is passed to the upload so progress spans both
        // files. The cutSize check below looks at the video length alone.
        final long fileTotalSize = snapshotFile.length() + videoFile.length();
        // The video size is recorded from the local file before uploading, so it is already set on
        // the element on both paths.
        videoElement.setVideoFileSize((int) videoFile.length());
        final Pair<Integer, Integer> snapshotSize = ImageUtils.getThumbImageSize(videoElement.getSnapshotFilePath());
        if (videoFile.length() < FileCutUtil.cutSize) {
            // The small-video path passes an empty object name. The large-video path passes the
            // source path returned by the first upload.
            uploadVideo(message, callback, messageBaseElement, messageHashMap, snapshotFile, videoFile, snapshotSize, videoElement, "", fileTotalSize, getXNever(message));
            return;
        }
        final File videoUpload = videoFile;
        UploadFileUtils.uploadFile(videoUpload, message, Long.valueOf(fileTotalSize), getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
            @Override
            public void onProgress(int progress) {
                ProgressPresenter.updateProgress(message.getMsgID(), progress);
            }

            @Override
            public void onSuccess(String filePath) {
                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                // The XNever value is fetched again here rather than reusing the one passed to the
                // first upload.
                dispatchUploadVideo(MessageCenter.this, message, callback, messageBaseElement, messageHashMap, snapshotFile, videoUpload, snapshotSize, videoElement, uploadFileBean.getSourcePath(), fileTotalSize, dispatchGetXNever(MessageCenter.this, message));
            }

            @Override
            public void onError(int code, String msg) {
                if (getSendMessageList(MessageCenter.this).contains(message)) {
                    message.getMessageBaseElements().set(0, messageBaseElement);
                    callback.fail(3, msg, message);
                    dispatchSendFail(MessageCenter.this, message, code);
                }
                dispatchCheckSendFileList(MessageCenter.this, message);
            }
        });
    }

    /**
     * Every conversation in merged is synced from the server, and the merged first page is loaded
     * only after all of them have reported back. The counter starts at merged.size() and is shared
     * by all the callbacks. If merged is empty, the loop never runs and the merged first page is
     * never loaded or reported to callback.
     */
    private void syncMergedFirstPage(Set<Pair<String, String>> merged, MessageListGetOption option, IMCallback<List<Message>> callback) {
        AtomicInteger remaining = new AtomicInteger(merged.size());
        for (Pair<String, String> pair : merged) {
            final String groupId = pair.first;
            final String imUserId = pair.second;
            // The listener is optional. When it is set, it is told about each conversation before
            // that conversation's sync starts.
            if (mOnGetOfflineGroupListChangeListener != null) {
                mOnGetOfflineGroupListChangeListener.onChanged(groupId, imUserId, false);
            }
            // The local page for this conversation is read first and handed to the server sync,
            // which is then flagged as part of a merged load.
            List<MessageBean> messages = GroupMessageDbController.getInstance().searchPaging(
                    groupId,
                    imUserId,
                    "",
                    0L,
                    option.getCount(),
                    option.isToOlderMessage());
            V2TIMValueCallback valueCallback = new V2TIMValueCallback<List<Message>>() {
                private boolean completed;

                // Counts each conversation once; the last one to finish loads the merged first page.
                private void finish() {
                    // The completed flag lets each conversation decrement the counter at most
                    // once, even if it later reports again through another path. Exactly one
                    // callback sees zero and triggers the load.
                    if (!completed) {
                        completed = true;
                        if (remaining.decrementAndGet() == 0) {
                            dispatchLoadLocalMergedFirstPage(MessageCenter.this, merged, option, callback, true, null);
                        }
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    finish();
                }

                @Override
                public void onSuccess(List<Message> messageList) {
                    finish();
                }

                @Override
                public void onSuccess(List<Message> messageList, Boolean isCompleted) {
                    // A partial page (isCompleted null or false) does not count as finished. Only
                    // the final page or an error releases this conversation's share of the
                    // counter.
                    if (Boolean.TRUE.equals(isCompleted)) {
                        finish();
                    }
                }
            };
            getOfflineToService(
                    new HistorySyncContext(groupId, imUserId, option.isHasFilter(), true),
                    option.isToOlderMessage(),
                    messages,
                    new IMCallback<List<Message>>(valueCallback) {
                    }
            );
        }
    }

    private void uploadImage(final Message message, final IMCallback<Message> callback,
                             final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap,
                             final File imgFile, final Pair<Integer, Integer> imageSize,
                             final ImageElement imageElement, String thumbImageObjectName) {
        final Conversation conversation = ConversationManager.getInstance().getConversation(message.getGroupID(), TenantImUserIdMapping.getTenantIdByImUserId(message.getSenderUserID()));
        // Group type 11 uploads with the extra flag set.
        long hlsObject = 0;
        // When no conversation is found for the group and the sender's tenant, the flag stays 0.
        if (conversation != null) {
            hlsObject = conversation.getGroupType() == 11 ? 1 : 0;
        }
        UploadFileUtils.uploadImageFile(imgFile, thumbImageObjectName,
                imageSize.first.intValue(), imageSize.second.intValue(), hlsObject, new HttpClientUtils.OnUpLoadCallBack() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress is held at 99 during the upload. The value 100 is posted only
                        // when onSuccess runs, so the bar never shows complete before the server
                        // response arrives.
                        progress = progress == 100 ? 99 : progress;
                        ProgressPresenter.updateProgress(message.getMsgID(), progress);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        ProgressPresenter.updateProgress(message.getMsgID(), 100);
                        UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                        message.putUrlCacheMap(uploadFileBean.getSourcePath(), imgFile.getPath());
                        ImageMessageBean imageMessageBean = new ImageMessageBean();
                        imageMessageBean.setSize((int) imgFile.length());
                        imageMessageBean.setWidth(imageSize.first);
                        imageMessageBean.setHeight(imageSize.second);
                        imageMessageBean.setThumbUrl(PathUtil.getUrl(uploadFileBean.getThumbnailPath()));
                        imageMessageBean.setUrl(PathUtil.getUrl(uploadFileBean.getSourcePath()));
                        messageHashMap.put("message", GsonUtil.toJsonString(imageMessageBean));

                        imageElement.setThumbImageWidth(imageSize.first);
                        imageElement.setThumbImageHeight(imageSize.second);
                        imageElement.setThumbImageUUID(FileUtil.getFileUUID(imageMessageBean.getThumbUrl()));
                        imageElement.setThumbImageUrl(PathUtil.getUrl(uploadFileBean.getThumbnailPath()));

                        imageElement.setOriginImageWidth(imageSize.first);
                        imageElement.setOriginImageHeight(imageSize.second);
                        imageElement.setOriginImageUUID(FileUtil.getFileUUID(imageMessageBean.getUrl()));
                        imageElement.setOriginImageUrl(PathUtil.getUrl(uploadFileBean.getMediumPath()));

                        imageElement.setOriginImageFilePath(imageElement.getOriginImageFilePath());
                        message.getMessageBaseElements().set(0, imageElement);

                        dispatchCheckSendFileList(MessageCenter.this, message);
                        dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getSendMessageList(MessageCenter.this).contains(message)) {
                            IMLog.e(getTag(MessageCenter.this), "上传图片失败  " + code + "   " + msg);
                            message.getMessageBaseElements().set(0, messageBaseElement);
                            callback.fail(3, msg, message);
                            dispatchSendFail(MessageCenter.this, message, code);
                        }
                        dispatchCheckSendFileList(MessageCenter.this, message);
                    }
                });
    }

    private void uploadVideo(final Message message, final IMCallback<Message> callback,
                             final MessageBaseElement messageBaseElement, final HashMap<String, Object> messageHashMap,
                             final File snapshotFile, final File videoFile,
                             final Pair<Integer, Integer> snapshotSize,
                             final VideoElement videoElement,
                             String videoObjectName, long fileTotalSize, long xNever) {
        // The length of the video alone is passed as the current part, and the snapshot-plus-video
        // total is passed as the overall size.
        UploadFileUtils.uploadVideo(snapshotFile, videoFile, videoObjectName, snapshotSize.first.intValue(), snapshotSize.second.intValue(), new AtomicLong(videoFile.length()), Long.valueOf(fileTotalSize), xNever, new HttpClientUtils.OnUpLoadCallBack() {
            @Override
            public void onProgress(int progress) {
                progress = progress == 100 ? 99 : progress;
                ProgressPresenter.updateProgress(message.getMsgID(), progress);
            }

            @Override
            public void onSuccess(String filePath) {
                ProgressPresenter.updateProgress(message.getMsgID(), 100);
                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(filePath, UploadFileBean.class);
                // Both the video and the snapshot get their own entries mapping the server path to
                // the local file.
                message.putUrlCacheMap(uploadFileBean.getSourcePath(), videoFile.getPath());
                message.putUrlCacheMap(uploadFileBean.getThumbnailPath(), snapshotFile.getPath());
                VideoMessageBean videoMessageBean = new VideoMessageBean(
                        PathUtil.getUrl(uploadFileBean.getSourcePath()),
                        PathUtil.getUrl(uploadFileBean.getThumbnailPath()),
                        snapshotSize.first.intValue(),
                        snapshotSize.second.intValue(),
                        (int) videoFile.length(),
                        (int) snapshotFile.length(),
                        videoElement.getVideoDuration());
                videoElement.setVideoUUID(FileUtil.getFileUUID(videoMessageBean.getVideoUrl()));
                videoElement.setVideoDownloadUrl(videoMessageBean.getVideoUrl());
                videoElement.setVideoDuration(videoMessageBean.getDuration());
                videoElement.setVideoFileSize((int) videoFile.length());

                videoElement.setSnapshotUUID(FileUtil.getFileUUID(videoMessageBean.getSnapshotUrl()));
                // The snapshot dimensions come from the pair measured on the local snapshot before
                // upload.
                videoElement.setSnapshotWidth(videoMessageBean.getVideoWidth());
                videoElement.setSnapshotHeight(videoMessageBean.getVideoHeight());
                videoElement.setSnapshotDownloadUrl(videoMessageBean.getSnapshotUrl());
                message.getMessageBaseElements().set(0, videoElement);
                messageHashMap.put("message", GsonUtil.toJsonString(videoMessageBean));
                dispatchCheckSendFileList(MessageCenter.this, message);
                dispatchIsOpenAndSendMessage(MessageCenter.this, messageHashMap, message, messageBaseElement, callback);
            }

            @Override
            public void onError(int code, String msg) {
                if (getSendMessageList(MessageCenter.this).contains(message)) {
                    message.getMessageBaseElements().set(0, messageBaseElement);
                    callback.fail(3, msg, message);
                    dispatchSendFail(MessageCenter.this, message, code);
                }
                dispatchCheckSendFileList(MessageCenter.this, message);
            }
        });
    }

    /**
     * This static accessor lets the anonymous callbacks and dispatch helpers reach the instance's
     * log tag.
     */
    public static String getTag(MessageCenter center) {
        return center.TAG;
    }

    /**
     * This returns the live map itself, so callers' changes affect this instance directly. The raw
     * type gives no key or value checks.
     */
    public static Map getGroupIdImUserIdMap(MessageCenter center) {
        return center.mGroupIdImUserIdMap;
    }
}
