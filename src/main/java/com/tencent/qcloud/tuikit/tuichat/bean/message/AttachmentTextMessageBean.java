package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.bean.message.ReplyMessage;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.message.TextElement;
import com.im.imsdk.message.VideoElement;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A text with attachments: its elements in order, texts, images, videos and files. Each
 * attachment is read as a message of its own kind, and the screens keep its download state by
 * the element's index.
 */
public class AttachmentTextMessageBean extends TUIMessageBean {
    /** File download states: not downloaded, downloaded. */
    private static final int DOWNLOAD_STATUS_UNDOWNLOAD = 5;
    private static final int DOWNLOAD_STATUS_FINISHED = 6;

    private final Map<Integer, String> textMap = new HashMap<>();
    private final Map<Integer, TUIMessageBean> parts = new HashMap<>();
    private final Map<Integer, Integer> imageCodes = new HashMap<>();
    private final Map<Integer, Integer> videoCodes = new HashMap<>();
    private final Map<Integer, Integer> loadProgress = new HashMap<>();
    private final Map<Integer, String> dataImagePaths = new HashMap<>();
    private final Map<Integer, String> dataVideoPaths = new HashMap<>();
    private final Map<Integer, String> imageExpireDates = new HashMap<>();
    private final Map<Integer, String> videoExpireDates = new HashMap<>();
    private ReplyMessage replyMessage;
    private TUIMessageBean originMessageBean;
    private TUIReplyQuoteBean replyQuoteBean;
    private TUIMessageBean contentMessageBean;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        List<MessageBaseElement> elements = v2TIMMessage.getMessage().getMessageBaseElements();
        StringBuilder text = new StringBuilder();
        for (int i = 0; elements != null && i < elements.size(); i++) {
            MessageBaseElement element = elements.get(i);
            if (element instanceof TextElement) {
                textMap.put(i, ((TextElement) element).getTextContent());
                text.append(((TextElement) element).getTextContent());
            } else if (element instanceof RichTextElement) {
                textMap.put(i, ((RichTextElement) element).getText());
                text.append(((RichTextElement) element).getText());
            } else if (element instanceof ImageElement) {
                parts.put(i, part(new ImageMessageBean(), v2TIMMessage.getMessage(), element));
                imageExpireDates.put(i, element.getExpiryDate());
                String path = ((ImageElement) element).getOriginImageFilePath();
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    dataImagePaths.put(i, path);
                }
            } else if (element instanceof VideoElement) {
                parts.put(i, part(new VideoMessageBean(), v2TIMMessage.getMessage(), element));
                videoExpireDates.put(i, element.getExpiryDate());
                String path = ((VideoElement) element).getVideoFilePath();
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    dataVideoPaths.put(i, path);
                }
            } else if (element instanceof FileElement) {
                parts.put(i, part(new FileMessageBean(), v2TIMMessage.getMessage(), element));
            }
        }
        setExtra(text.toString());
        readReply(v2TIMMessage);
    }

    /**
     * The message this one quotes, which the engine keeps in the message's JSON: the quoted
     * message as a bean (null when it can't be read), its quote bean, and this message's own text
     * as a plain text message.
     */
    private void readReply(V2TIMMessage v2TIMMessage) {
        replyMessage = null;
        originMessageBean = null;
        replyQuoteBean = null;
        contentMessageBean = null;
        String json = v2TIMMessage.getMessage().getOriginalMessage();
        try {
            BaseSendAttachmentTextBean body = TextUtils.isEmpty(json) ? null : GsonUtil.jsonToBean(json, BaseSendAttachmentTextBean.class);
            replyMessage = body == null ? null : body.getReplyMessage();
        } catch (RuntimeException e) {
            replyMessage = null;
        }
        if (replyMessage == null) {
            return;
        }
        ExtendValueBean extendValue = replyMessage.getExtendValue();
        try {
            MessageBean quoted = new MessageBean();
            quoted.setMessageId(replyMessage.getMessageId());
            quoted.setMessage(replyMessage.getMessage());
            quoted.setMessageType(replyMessage.getMessageType());
            quoted.setExtendValue(extendValue);
            if (extendValue != null) {
                quoted.setFromId(extendValue.getImUserId());
            }
            originMessageBean = ChatMessageParser.parseMessage(new V2TIMMessage(MessageMapping.getTMessage(quoted)));
        } catch (RuntimeException e) {
            originMessageBean = null;
        }
        TUIMessageBean quotedBean = originMessageBean;
        if (quotedBean == null) {
            quotedBean = textBean(v2TIMMessage.getMessage(), replyMessage.getMessage());
        }
        try {
            Class<? extends TUIReplyQuoteBean> quoteClass = quotedBean.getReplyQuoteBeanClass();
            replyQuoteBean = quoteClass == null ? new TextReplyQuoteBean() : quoteClass.newInstance();
        } catch (ReflectiveOperationException e) {
            replyQuoteBean = new TextReplyQuoteBean();
        }
        replyQuoteBean.setMessageBean(quotedBean);
        replyQuoteBean.onProcessReplyQuoteBean(quotedBean);
        contentMessageBean = textBean(v2TIMMessage.getMessage(), getExtra());
    }

    /** A plain text message of text, with the group and people of message. */
    private static TUIMessageBean textBean(Message message, String text) {
        V2TIMMessage content = V2TIMManager.getMessageManager().createTextMessage(text == null ? "" : text);
        content.getMessage().setGroupID(message.getGroupID());
        content.getMessage().setSenderUserID(message.getSenderUserID());
        content.getMessage().setReceiverUserID(message.getReceiverUserID());
        TextMessageBean bean = new TextMessageBean();
        bean.setCommonAttribute(content);
        bean.onProcessMessage(content);
        return bean;
    }

    public TUIReplyQuoteBean getReplyQuoteBean() {
        return replyQuoteBean;
    }

    /** This message's own text when it quotes another message, else null. */
    public TUIMessageBean getContentMessageBean() {
        return contentMessageBean;
    }

    /** The quoted message, or null when the engine's copy of it can't be read. */
    public TUIMessageBean getOriginMessageBean() {
        return originMessageBean;
    }

    public String getOriginMsgId() {
        return replyMessage == null ? null : String.valueOf(replyMessage.getMessageId());
    }

    /** The quoted message's sender name, as the quote carries it. */
    public String getOriginMsgSender() {
        ExtendValueBean extendValue = replyMessage == null ? null : replyMessage.getExtendValue();
        return extendValue == null || extendValue.getNickName() == null ? "" : extendValue.getNickName();
    }

    /** The attachment as a message of its own kind, with the message's sender and group. */
    private static TUIMessageBean part(TUIMessageBean bean, Message message, MessageBaseElement element) {
        Message single = new Message();
        single.setGroupID(message.getGroupID());
        single.setSenderUserID(message.getSenderUserID());
        single.setReceiverUserID(message.getReceiverUserID());
        single.addElement(element);
        V2TIMMessage v2TIMMessage = new V2TIMMessage(single);
        bean.setCommonAttribute(v2TIMMessage);
        bean.onProcessMessage(v2TIMMessage);
        return bean;
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    /** The texts of the message by element index. */
    public Map<Integer, String> getTextMap() {
        return textMap;
    }

    public String getText(int index) {
        return textMap.get(index);
    }

    /** The rich text element at the index, or null. */
    public RichTextElement getRichText(int index) {
        List<MessageBaseElement> elements = getV2TIMMessage().getMessage().getMessageBaseElements();
        return index >= 0 && index < elements.size() && elements.get(index) instanceof RichTextElement
                ? (RichTextElement) elements.get(index) : null;
    }

    private ImageMessageBean image(int index) {
        TUIMessageBean part = parts.get(index);
        return part instanceof ImageMessageBean ? (ImageMessageBean) part : null;
    }

    private VideoMessageBean video(int index) {
        TUIMessageBean part = parts.get(index);
        return part instanceof VideoMessageBean ? (VideoMessageBean) part : null;
    }

    private FileMessageBean file(int index) {
        TUIMessageBean part = parts.get(index);
        return part instanceof FileMessageBean ? (FileMessageBean) part : null;
    }

    public List<ImageMessageBean.ImageBean> getImageBeanList(int index) {
        ImageMessageBean image = image(index);
        return image == null ? new ArrayList<>() : image.getImageBeanList();
    }

    /** The image sizes of each image part, by element index. */
    public Map<Integer, List<ImageMessageBean.ImageBean>> getImageBeanListMap() {
        Map<Integer, List<ImageMessageBean.ImageBean>> map = new HashMap<>();
        for (Map.Entry<Integer, TUIMessageBean> part : parts.entrySet()) {
            if (part.getValue() instanceof ImageMessageBean) {
                map.put(part.getKey(), ((ImageMessageBean) part.getValue()).getImageBeanList());
            }
        }
        return map;
    }

    /** The video elements, by element index. */
    public Map<Integer, VideoElement> getVideoElemMap() {
        Map<Integer, VideoElement> map = new HashMap<>();
        List<MessageBaseElement> elements = getV2TIMMessage().getMessage().getMessageBaseElements();
        for (int i = 0; elements != null && i < elements.size(); i++) {
            if (elements.get(i) instanceof VideoElement) {
                map.put(i, (VideoElement) elements.get(i));
            }
        }
        return map;
    }

    /** The number of file parts. */
    public int getFileElemMapSize() {
        int count = 0;
        for (TUIMessageBean part : parts.values()) {
            if (part instanceof FileMessageBean) {
                count++;
            }
        }
        return count;
    }

    /** Downloads the beanIndex-th size of the image at the index to path; its code turns 0 meanwhile. */
    public void downloadImage(int index, String path, int beanIndex, ImageMessageBean.ImageBean.ImageDownloadCallback callback) {
        List<ImageMessageBean.ImageBean> beans = getImageBeanList(index);
        if (beanIndex < 0 || beanIndex >= beans.size()) {
            callback.onError(-1, "no image at " + index, null);
            return;
        }
        setImageCode(index, 0);
        beans.get(beanIndex).downloadImage(path, callback);
    }

    /** The width and height of the image at the index, or null. */
    public Integer[] getImageWH(int index) {
        ImageMessageBean image = image(index);
        return image == null ? null : new Integer[]{image.getImgWidth(), image.getImgHeight()};
    }

    public String getDataImagePath(int index) {
        return dataImagePaths.get(index);
    }

    public void setDataImagePath(int index, String path) {
        dataImagePaths.put(index, path);
    }

    public String getDataVideoPath(int index) {
        return dataVideoPaths.get(index);
    }

    public void setDataVideoPath(int index, String path) {
        dataVideoPaths.put(index, path);
    }

    /** The download state of the image at the index: -1 before any, 0 loading, 1 loaded. */
    public int getImageCode(int index) {
        Integer code = imageCodes.get(index);
        return code == null ? -1 : code;
    }

    public void setImageCode(int index, int code) {
        imageCodes.put(index, code);
    }

    public int getVideoCode(int index) {
        Integer code = videoCodes.get(index);
        return code == null ? -1 : code;
    }

    public void setVideoCode(int index, int code) {
        videoCodes.put(index, code);
    }

    /** The download progress of the attachment at the index, in percent. */
    public int getLoadProgressMap(int index) {
        Integer progress = loadProgress.get(index);
        return progress == null ? 0 : progress;
    }

    public void setLoadProgressMap(int index, int progress) {
        loadProgress.put(index, progress);
    }

    public String getImageExpireDate(int index) {
        return imageExpireDates.get(index);
    }

    public void setImageExpireDate(int index, String expiryDate) {
        imageExpireDates.put(index, expiryDate);
    }

    public String getVideoExpireDate(int index) {
        return videoExpireDates.get(index);
    }

    public void setVideoExpireDate(int index, String expiryDate) {
        videoExpireDates.put(index, expiryDate);
    }

    public String getFileExpireDate(int index) {
        FileMessageBean file = file(index);
        return file == null ? null : file.getV2TIMMessage().getMessage().getMessageBaseElements().get(0).getExpiryDate();
    }

    public String getFileName(int index) {
        FileMessageBean file = file(index);
        return file == null ? null : file.getFileName();
    }

    public long getFileSize(int index) {
        FileMessageBean file = file(index);
        return file == null ? 0 : file.getFileSize();
    }

    /** The file's id on the server, under which it is downloaded. */
    public String getFileUUID(int index) {
        FileMessageBean file = file(index);
        return file == null ? null : file.getFileId();
    }

    /** The same id as getFileUUID: the folder the file is downloaded into. */
    public String getUUID(int index) {
        return getFileUUID(index);
    }

    public String getFileUrl(int index) {
        FileMessageBean file = file(index);
        return file == null ? null : file.getDownloadUrl();
    }

    public String getFilePath(int index) {
        return getDataFilePath(index);
    }

    public String getDataFilePath(int index) {
        FileMessageBean file = file(index);
        return file == null ? null : file.getFilePath();
    }

    public String getVideoUUID(int index) {
        VideoMessageBean video = video(index);
        return video == null ? null : video.getVideoUUID();
    }

    public long getVideoSize(int index) {
        VideoMessageBean video = video(index);
        return video == null ? 0 : video.getVideoSize();
    }

    /** The length in seconds of the video at the index. */
    public int getDuration(int index) {
        VideoMessageBean video = video(index);
        return video == null ? 0 : video.getDuration();
    }

    /** The video at the index on this device, or null. */
    public android.net.Uri getDataUriVideo(int index) {
        VideoMessageBean video = video(index);
        return video == null ? null : video.getDataUriObj();
    }

    /** Downloads the snapshot of the video at the index to path. */
    public void downloadSnapshot(int index, String path, VideoMessageBean.VideoDownloadCallback callback) {
        VideoMessageBean video = video(index);
        if (video != null) {
            video.downloadSnapshot(path, callback);
        }
    }

    public String getSnapshotUUID(int index) {
        VideoMessageBean video = video(index);
        return video == null ? null : video.getSnapshotUUID();
    }

    /** The size of the video's snapshot image at the index. */
    public long getVideoImageSize(int index) {
        VideoMessageBean video = video(index);
        return video == null ? 0 : video.getImageSize();
    }

    /** The width and height of the video's snapshot at the index, or null. */
    public Integer[] getVideoWHMap(int index) {
        VideoMessageBean video = video(index);
        return video == null ? null : new Integer[]{video.getImgWidth(), video.getImgHeight()};
    }

    /** Whether the attachment at the index is on this device. */
    public boolean isResourceExist(int index) {
        TUIMessageBean part = parts.get(index);
        return part == null || part.isResourceExist();
    }

    /** Whether the message's files are on this device: 6 when they all are, else 5. */
    public int getDownloadStatus() {
        for (TUIMessageBean part : parts.values()) {
            if (part instanceof FileMessageBean && !part.isResourceExist()) {
                return DOWNLOAD_STATUS_UNDOWNLOAD;
            }
        }
        return DOWNLOAD_STATUS_FINISHED;
    }
}
