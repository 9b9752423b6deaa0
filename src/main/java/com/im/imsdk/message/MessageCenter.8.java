package com.im.imsdk.message;

import android.text.TextUtils;
import android.util.Pair;
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.FileMessageBean;
import com.im.imsdk.bean.message.ImageMessageBean;
import com.im.imsdk.bean.message.ReplyMessage;
import com.im.imsdk.bean.message.UploadFileBean;
import com.im.imsdk.bean.message.VideoMessageBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.MessageTypeMapping;
import com.im.imsdk.socket.ConnectListener;
import com.im.imsdk.utils.FileCutUtil;
import com.im.imsdk.utils.FileUtil;
import com.im.imsdk.utils.ImageUtils;
import com.im.imsdk.utils.UploadFileUtils;

import app.support.AppLog;
import support.UrlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends messages made of several elements, uploading attachments one after another and posting one
 * combined body at the end.
 */
public class MessageCenter implements ConnectListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * 文件是否正在上传中
     */
    public boolean isFileUploading;

    /**
     * 消息发送中心发送消息
     *
     * @param message   消息对象
     * @param index     消息体的下标
     * @param textBean  多条消息拼装对象
     * @param callback  回调
     * @param bodyParam 参数体
     */
    private void sendAttachmentText(final Message message, int index, BaseSendAttachmentTextBean textBean, IMCallback<Message> callback, HashMap<String, Object> bodyParam) {

        // Returns without calling the callback, so a call made while isFileUploading is true is
        // dropped silently. An index past the end also ends the chain here. Every step that moves
        // on to the next element clears the flag first, because otherwise this check would stop
        // the chain at the next element.
        if (index >= message.getMessageBaseElements().size() || isFileUploading) {
            // 下标越界或有文件正在上传时不处理
            return;
        }
        // Elements are handled strictly one at a time. The next index is visited only after the
        // current one has been appended, which for attachments means after its upload succeeded,
        // so the order of sorted matches the element order. For example, [text "a", image, text
        // "b"] yields sorted [0, 1, 0], texts ["a", "b"] and one image, and the receiver can
        // interleave them by walking sorted.
        final MessageBaseElement messageBaseElement = message.getMessageBaseElements().get(index);
        final int mSMessageType = MessageTypeMapping.getSMessageType(messageBaseElement.getElementType());
        // Types not listed here fall through with no append, no recursion and no callback, so the
        // message is neither sent nor failed.
        switch (mSMessageType) {
            case 0:
                // 文本消息
                TextElement textElement = (TextElement) messageBaseElement;
                message.getMessageBaseElements().set(index, textElement);
                textBean.getSorted().add(0);
                textBean.getTexts().add(textElement.getTextContent());
                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));

                if (index + 1 < message.getMessageBaseElements().size()) {
                    isFileUploading = false;
                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                } else {
                    // Only the last element triggers the send. Text steps rewrite "message" every
                    // time, and attachment steps write it at the last step, so the body always
                    // holds the full bean when it is sent.
                    checkSendFileList(message);
                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                }
                break;
            case 1: {
                isFileUploading = true;
                //图片消息
                ImageElement imageElement = (ImageElement) messageBaseElement;
                // A non-empty UUID means the image is already on the server, so its stored URLs,
                // size and dimensions are reused and nothing is uploaded. The upload path below
                // sets this UUID, so a later resend of this element also takes this branch.
                if (!TextUtils.isEmpty(imageElement.getOriginImageUUID())) {
                    message.setForward(true);
                    copyForwardFile(message);
                } else {
                    message.setForward(false);
                }
                if (message.isForward()) {
                    ImageMessageBean imageMessageBean = new ImageMessageBean();
                    imageMessageBean.setSize(imageElement.getOriginImageFileSize());
                    imageMessageBean.setWidth(imageElement.getOriginImageWidth());
                    imageMessageBean.setHeight(imageElement.getOriginImageHeight());
                    imageMessageBean.setThumbUrl(imageElement.getThumbImageUrl());
                    imageMessageBean.setUrl(imageElement.getOriginImageUrl());

                    textBean.getSorted().add(1);
                    textBean.getImages().add(imageMessageBean);

                    if (index + 1 < message.getMessageBaseElements().size()) {
                        isFileUploading = false;
                        sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                    } else {
                        checkSendFileList(message);
                        bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                        isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                    }
                } else {
                    // The width and height sent for the image are the thumbnail dimensions from
                    // ImageUtils, not those of the original.
                    Pair<Integer, Integer> thumbPair = ImageUtils.getThumbImageSize(imageElement.getOriginImageFilePath());
                    final File imageFile = new File(imageElement.getOriginImageFilePath());
                    // Size is kept as an int. File.length() returns 0 when the path does not
                    // exist, and lengths above Integer.MAX_VALUE do not fit in an int.
                    imageElement.setOriginImageFileSize((int) imageFile.length());
                    UploadFileUtils.uploadImageFile(imageFile, "", thumbPair.first, thumbPair.second, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                        @Override
                        public void onProgress(final int progress) {

                        }

                        @Override
                        public void onSuccess(String response) {
                            UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                            // Records the local file against the server source path returned by
                            // the upload.
                            message.putUrlCacheMap(uploadFileBean.getSourcePath(), imageFile.getPath());
                            ImageMessageBean imageMessageBean = new ImageMessageBean();
                            imageMessageBean.setSize((int) imageFile.length());
                            imageMessageBean.setWidth(thumbPair.first);
                            imageMessageBean.setHeight(thumbPair.second);
                            imageMessageBean.setThumbUrl(UrlUtil.toUrl(uploadFileBean.getThumbnailPath()));
                            imageMessageBean.setUrl(UrlUtil.toUrl(uploadFileBean.getSourcePath()));

                            textBean.getSorted().add(1);
                            textBean.getImages().add(imageMessageBean);

                            imageElement.setOriginImageWidth(thumbPair.first);
                            imageElement.setOriginImageHeight(thumbPair.second);
                            // UUIDs are derived from the uploaded URLs. Once set, a retry of this
                            // element takes the forward branch and skips the upload.
                            imageElement.setOriginImageUUID(FileUtil.getFileUUID(imageMessageBean.getUrl()));
                            imageElement.setOriginImageUrl(UrlUtil.toUrl(uploadFileBean.getSourcePath()));
                            imageElement.setOriginImageFilePath(imageElement.getOriginImageFilePath());
                            imageElement.setThumbImageWidth(thumbPair.first);
                            imageElement.setThumbImageHeight(thumbPair.second);
                            imageElement.setThumbImageUUID(FileUtil.getFileUUID(imageMessageBean.getThumbUrl()));
                            imageElement.setThumbImageUrl(UrlUtil.toUrl(uploadFileBean.getThumbnailPath()));
                            message.getMessageBaseElements().set(index, imageElement);

                            if (index + 1 < message.getMessageBaseElements().size()) {
                                isFileUploading = false;
                                sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                            } else {
                                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                                checkSendFileList(message);
                                isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                            }
                        }

                        @Override
                        public void onError(final int i, final String s) {
                            // Failure is reported only while the message is still in the send
                            // list; otherwise the error is dropped. checkSendFileList runs in both
                            // cases.
                            if (getSendMessageList().contains(message)) {
                                IMLog.e(getTag(), "上传图片失败  " + i + "   " + s);
                                // 上传失败
                                message.getMessageBaseElements().set(index, messageBaseElement);
                                // Image and video uploads report fail code 3, while the file
                                // branch passes the upload error code through.
                                callback.fail(3, s, message);
                                dispatchUploadError(message, i);
                            }
                            checkSendFileList(message);
                        }
                    });
                }
                break;
            }
            case 4:
                isFileUploading = true;
                VideoElement videoElement = (VideoElement) messageBaseElement;
                // Same forward rule as for images, keyed on the video UUID.
                if (!TextUtils.isEmpty(videoElement.getVideoUUID())) {
                    message.setForward(true);
                    copyForwardFile(message);
                } else {
                    message.setForward(false);
                }
                if (message.isForward()) {
                    VideoMessageBean videoMessageBean = new VideoMessageBean(videoElement.getVideoDownloadUrl(),
                            videoElement.getSnapshotDownloadUrl(), videoElement.getSnapshotWidth(), videoElement.getSnapshotHeight(),
                            videoElement.getVideoFileSize(), videoElement.getSnapshotFileSize(), videoElement.getVideoDuration());
                    textBean.getSorted().add(4);
                    textBean.getVideos().add(videoMessageBean);

                    if (index + 1 < message.getMessageBaseElements().size()) {
                        isFileUploading = false;
                        sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                    } else {
                        bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                        checkSendFileList(message);
                        isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                    }
                } else {
                    final File snapshotFile = new File(videoElement.getSnapshotFilePath());
                    final File videoFile = new File(videoElement.getVideoFilePath());
                    videoElement.setVideoFileSize((int) videoFile.length());
                    final Pair<Integer, Integer> thumbPair = ImageUtils.getThumbImageSize(videoElement.getSnapshotFilePath());
                    // Videos at or above FileCutUtil.cutSize take two requests. uploadFile sends
                    // the video first, then uploadVideo gets the returned source path as its third
                    // argument. Smaller videos go straight to uploadVideo with null in that place.
                    if (videoFile.length() >= FileCutUtil.cutSize) {
                        // 上传大文件
                        UploadFileUtils.uploadFile(videoFile, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                                UploadFileUtils.uploadVideo(snapshotFile, videoFile, uploadFileBean.getSourcePath(), thumbPair.first, thumbPair.second,
                                        dispatchGetXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                                            @Override
                                            public void onSuccess(String response) {
                                                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                                                message.putUrlCacheMap(uploadFileBean.getSourcePath(), videoFile.getPath());
                                                message.putUrlCacheMap(uploadFileBean.getThumbnailPath(), snapshotFile.getPath());
                                                // The snapshot dimensions serve as the video's width
                                                // and height.
                                                VideoMessageBean videoMessageBean = new VideoMessageBean(UrlUtil.toUrl(uploadFileBean.getSourcePath()),
                                                        UrlUtil.toUrl(uploadFileBean.getThumbnailPath()), thumbPair.first, thumbPair.second,
                                                        (int) videoFile.length(), (int) snapshotFile.length(), videoElement.getVideoDuration());
                                                videoElement.setVideoUUID(FileUtil.getFileUUID(videoMessageBean.getVideoUrl()));
                                                videoElement.setVideoDownloadUrl(videoMessageBean.getVideoUrl());
                                                videoElement.setVideoDuration(videoMessageBean.getDuration());
                                                videoElement.setSnapshotUUID(FileUtil.getFileUUID(videoMessageBean.getSnapshotUrl()));
                                                videoElement.setSnapshotWidth(videoMessageBean.getVideoWidth());
                                                videoElement.setSnapshotHeight(videoMessageBean.getVideoHeight());
                                                videoElement.setSnapshotDownloadUrl(videoMessageBean.getSnapshotUrl());
                                                message.getMessageBaseElements().set(index, videoElement);
                                                textBean.getSorted().add(4);
                                                textBean.getVideos().add(videoMessageBean);

                                                if (index + 1 < message.getMessageBaseElements().size()) {
                                                    isFileUploading = false;
                                                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                                                } else {
                                                    bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                                                    checkSendFileList(message);
                                                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                                                }
                                            }

                                            @Override
                                            public void onError(int i, String s) {
                                                if (getSendMessageList().contains(message)) {
                                                    // 上传失败
                                                    message.getMessageBaseElements().set(index, messageBaseElement);
                                                    callback.fail(3, s, message);
                                                    dispatchUploadError(message, i);
                                                }
                                                checkSendFileList(message);
                                            }

                                            @Override
                                            public void onProgress(int i) {

                                            }
                                        });
                            }

                            @Override
                            public void onError(int i, String s) {
                                if (getSendMessageList().contains(message)) {
                                    // 上传失败
                                    message.getMessageBaseElements().set(index, messageBaseElement);
                                    callback.fail(3, s, message);
                                    dispatchUploadError(message, i);
                                }
                                checkSendFileList(message);
                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    } else {
                        // 上传小文件
                        UploadFileUtils.uploadVideo(snapshotFile, videoFile, null, thumbPair.first, thumbPair.second, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                                message.putUrlCacheMap(uploadFileBean.getSourcePath(), videoFile.getPath());
                                message.putUrlCacheMap(uploadFileBean.getThumbnailPath(), snapshotFile.getPath());
                                VideoMessageBean videoMessageBean = new VideoMessageBean(UrlUtil.toUrl(uploadFileBean.getSourcePath()),
                                        UrlUtil.toUrl(uploadFileBean.getThumbnailPath()), thumbPair.first, thumbPair.second,
                                        (int) videoFile.length(), (int) snapshotFile.length(), videoElement.getVideoDuration());
                                videoElement.setVideoUUID(FileUtil.getFileUUID(videoMessageBean.getVideoUrl()));
                                videoElement.setVideoDownloadUrl(videoMessageBean.getVideoUrl());
                                videoElement.setVideoDuration(videoMessageBean.getDuration());
                                videoElement.setVideoFileSize((int) videoFile.length());
                                videoElement.setSnapshotUUID(FileUtil.getFileUUID(videoMessageBean.getSnapshotUrl()));
                                videoElement.setSnapshotWidth(videoMessageBean.getVideoWidth());
                                videoElement.setSnapshotHeight(videoMessageBean.getVideoHeight());
                                videoElement.setSnapshotDownloadUrl(videoMessageBean.getSnapshotUrl());
                                message.getMessageBaseElements().set(index, videoElement);
                                textBean.getSorted().add(4);
                                textBean.getVideos().add(videoMessageBean);

                                if (index + 1 < message.getMessageBaseElements().size()) {
                                    isFileUploading = false;
                                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                                } else {
                                    bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                                    checkSendFileList(message);
                                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                if (getSendMessageList().contains(message)) {
                                    // 上传失败
                                    message.getMessageBaseElements().set(index, messageBaseElement);
                                    callback.fail(3, s, message);
                                    dispatchUploadError(message, i);
                                }
                                checkSendFileList(message);
                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    }
                }
                // 视频消息
                break;
            case 2:
                isFileUploading = true;
                // 文件消息
                FileElement fileElement = (FileElement) messageBaseElement;
                // Same forward rule as for images, keyed on the file UUID.
                if (!TextUtils.isEmpty(fileElement.getFileUUID())) {
                    message.setForward(true);
                    copyForwardFile(message);
                } else {
                    message.setForward(false);
                }

                if (message.isForward()) {
                    FileMessageBean fileMessageBean = new FileMessageBean(fileElement.getFileSize(), fileElement.getFileDownloadUrl(), fileElement.getFileName());
                    textBean.getSorted().add(2);
                    textBean.getFiles().add(fileMessageBean);
                    message.getMessageBaseElements().set(index, fileElement);

                    if (index + 1 < message.getMessageBaseElements().size()) {
                        isFileUploading = false;
                        sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                    } else {
                        bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                        checkSendFileList(message);
                        isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                    }
                } else {
                    final File file = new File(fileElement.getFilePath());
                    UploadFileUtils.uploadFile(file, message, getXNever(message), new HttpClientUtils.OnUpLoadCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            UploadFileBean uploadFileBean = GsonUtil.jsonToBean(response, UploadFileBean.class);
                            message.putUrlCacheMap(uploadFileBean.getSourcePath(), file.getPath());
                            // The file name sent comes from the server response, not from the
                            // local file.
                            FileMessageBean fileMessageBean = new FileMessageBean((int) file.length(), UrlUtil.toUrl(uploadFileBean.getSourcePath()), uploadFileBean.getFileName());
                            textBean.getSorted().add(2);
                            textBean.getFiles().add(fileMessageBean);

                            fileElement.setFileUUID(FileUtil.getFileUUID(fileMessageBean.getUrl()));
                            fileElement.setFileName(fileMessageBean.getFileName());
                            fileElement.setFileSize((int) file.length());
                            fileElement.setFileDownloadUrl(fileMessageBean.getUrl());
                            fileElement.setFilePath(fileElement.getFilePath());
                            message.getMessageBaseElements().set(index, fileElement);

                            if (index + 1 < message.getMessageBaseElements().size()) {
                                isFileUploading = false;
                                sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                            } else {
                                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                                checkSendFileList(message);
                                isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            if (getSendMessageList().contains(message)) {
                                // 上传失败
                                message.getMessageBaseElements().set(index, messageBaseElement);
                                callback.fail(i, s, message);
                                dispatchUploadError(message, i);
                            }
                            checkSendFileList(message);
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });
                }
                break;
            case 48:
                // 富文本消息
                RichTextElement richTextElement = (RichTextElement) messageBaseElement;
                message.getMessageBaseElements().set(index, richTextElement);
                textBean.getSorted().add(48);
                // The whole rich text element is serialized into one texts entry, tagged 48 in
                // sorted.
                textBean.getTexts().add(GsonUtil.toJsonString(richTextElement));
                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                if (index + 1 < message.getMessageBaseElements().size()) {
                    isFileUploading = false;
                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                } else {
                    checkSendFileList(message);
                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                }
                break;
            case 8:
                // 文本@消息，转发时转为普通文本
                TextAtElement textTopicElement = (TextAtElement) messageBaseElement;
                // When forwarding, the stored element becomes a plain TextElement holding the @
                // text. The payload below is still built from the original element's JSON,
                // including its users.
                if (message.isForward()) {
                    TextElement topicTextElement = new TextElement();
                    topicTextElement.setTextContent(textTopicElement.getAtTextContent());
                    message.getMessageBaseElements().set(index, topicTextElement);
                } else {
                    message.getMessageBaseElements().set(index, textTopicElement);
                }
                // A parse failure adds nothing from this element. A missing "msg" or "users" key
                // throws after the sorted tag has been added, which leaves a tag without a
                // matching text. Either way the chain continues and the message is still sent.
                try {
                    JSONObject jsonObject = new JSONObject(textTopicElement.getTextContent());
                    // The tag comes from message.getSort() at the same index, not from the
                    // constant 8. getSort() must therefore have at least index + 1 entries, and
                    // the entry at this index must be an Integer or the cast throws.
                    textBean.getSorted().add((Integer) message.getSort().get(index));
                    textBean.getTexts().add(jsonObject.getString("msg"));
                    // setUsers replaces the list, so with several @ elements only the last one's
                    // users are sent.
                    textBean.setUsers(GsonUtil.jsonToList(jsonObject.getString("users"), String.class));
                } catch (JSONException ignored) {
                }
                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                if (index + 1 < message.getMessageBaseElements().size()) {
                    isFileUploading = false;
                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                } else {
                    checkSendFileList(message);
                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                }
                break;
            case 7:
                // 文本消息@消息
                TextAtElement textAtElement = (TextAtElement) messageBaseElement;
                try {
                    JSONObject jsonObject = new JSONObject(textAtElement.getTextContent());
                    // optString and optInt never throw. A missing "msg" gives an empty string, and
                    // a missing "textMsgType" gives 0, which tags the entry as plain text.
                    String msg = jsonObject.optString("msg");
                    int textMsgType = jsonObject.optInt("textMsgType");
                    List<String> list = GsonUtil.jsonToList(jsonObject.optString("users"), String.class);
                    textBean.getTexts().add(msg);
                    textBean.getSorted().add(textMsgType);
                    textBean.setUsers(list);
                    // getString throws when "replyMessage" is absent. The text, tag and users
                    // above are already appended by then, so they are still sent.
                    textBean.setReplyMessage(GsonUtil.jsonToBean(jsonObject.getString("replyMessage"), ReplyMessage.class));
                    message.getMessageBaseElements().set(index, textAtElement);
                } catch (JSONException e) {
                    AppLog.e2(TAG, e.getMessage());
                }
                bodyParam.put("message", getBaseSendAttachmentTextBeanString(textBean));
                if (index + 1 < message.getMessageBaseElements().size()) {
                    isFileUploading = false;
                    sendAttachmentText(message, index + 1, textBean, callback, bodyParam);
                } else {
                    checkSendFileList(message);
                    isOpenAndSendMessage(bodyParam, message, messageBaseElement, callback);
                }
                break;
        }
    }


}
