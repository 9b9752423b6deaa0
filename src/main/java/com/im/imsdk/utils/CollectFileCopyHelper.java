/*
 * Prepares a chat message's JSON resource for saving to favourites in two steps: it makes
 * server-side copies of media that are still valid, and it re-uploads media whose links have
 * expired. copyThenRun collects the unexpired URLs and asks UploadFileUtils to copy them. It then
 * rewrites the JSON with the returned destination paths and duplicates matching local cache files
 * on a background thread. Next it builds ExpiredUploadTask entries from local files of expired
 * media, uploads them one after another and merges each returned path into the JSON. JSON list
 * entries are matched to message elements by their order among elements of the same class and
 * element type.
 */
package com.im.imsdk.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.FileMessageBean;
import com.im.imsdk.bean.message.ImageMessageBean;
import com.im.imsdk.bean.message.SoundMessageBean;
import com.im.imsdk.bean.message.UploadFileBean;
import com.im.imsdk.bean.message.VideoMessageBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.SoundElement;
import com.im.imsdk.message.VideoElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.im.imsdk.utils.MD5Utils;

/**
 * 收藏时搬运图片 视频 声音 文件
 *
 */
public final class CollectFileCopyHelper {
    /**
     * Receives the resource JSON at the end of copyThenRun, either unchanged or with rewritten
     * download addresses and cleared expiry dates.
     */
    public interface Callback {
        void onReady(String messageResource);
    }

    /**
     * Private, so the helper is used only through its static methods.
     */
    private CollectFileCopyHelper() {

    }

    /**
     * Skips empty URLs and URLs already listed, so a URL shared by an image's url and thumbUrl is
     * sent for copying once.
     */
    private static void addCopyUrl(List<String> sourceList, String url) {
        if (!TextUtils.isEmpty(url) && !sourceList.contains(url)) {
            sourceList.add(url);
        }
    }

    /**
     * Parses the JSON into the bean class chosen by messageType, swaps every URL found in
     * copiedMap and serialises the bean again. Types 7, 8 and 24 share the attachment bean, whose
     * image, video and file lists are each remapped. An unknown type, or JSON that parses to null,
     * returns the input string untouched, so a failed parse never loses the resource.
     */
    private static String applyCopyMap(String messageResource, int messageType, Map<String, String> copiedMap) {
        switch (messageType) {
            case 1:
                ImageMessageBean imageMessageBean = GsonUtil.jsonToBean(messageResource, ImageMessageBean.class);
                if (imageMessageBean != null) {
                    remapImageBean(imageMessageBean, copiedMap);
                    return GsonUtil.toJsonString(imageMessageBean);
                }
                break;
            case 4:
                VideoMessageBean videoMessageBean = GsonUtil.jsonToBean(messageResource, VideoMessageBean.class);
                if (videoMessageBean != null) {
                    remapVideoBean(videoMessageBean, copiedMap);
                    return GsonUtil.toJsonString(videoMessageBean);
                }
                break;
            case 3:
                SoundMessageBean soundMessageBean = GsonUtil.jsonToBean(messageResource, SoundMessageBean.class);
                if (soundMessageBean != null) {
                    remapSoundBean(soundMessageBean, copiedMap);
                    return GsonUtil.toJsonString(soundMessageBean);
                }
                break;
            case 2:
                FileMessageBean fileMessageBean = GsonUtil.jsonToBean(messageResource, FileMessageBean.class);
                if (fileMessageBean != null) {
                    remapFileBean(fileMessageBean, copiedMap);
                    return GsonUtil.toJsonString(fileMessageBean);
                }
                break;
            case 7:
            case 8:
            case 24:
                BaseSendAttachmentTextBean attachmentTextBean = GsonUtil.jsonToBean(messageResource, BaseSendAttachmentTextBean.class);
                if (attachmentTextBean != null) {
                    if (attachmentTextBean.getImages() != null) {
                        for (ImageMessageBean imageBean : attachmentTextBean.getImages()) {
                            remapImageBean(imageBean, copiedMap);
                        }
                    }
                    if (attachmentTextBean.getVideos() != null) {
                        for (VideoMessageBean videoBean : attachmentTextBean.getVideos()) {
                            remapVideoBean(videoBean, copiedMap);
                        }
                    }
                    if (attachmentTextBean.getFiles() != null) {
                        for (FileMessageBean fileBean : attachmentTextBean.getFiles()) {
                            remapFileBean(fileBean, copiedMap);
                        }
                    }
                    return GsonUtil.toJsonString(attachmentTextBean);
                }
                break;
            default:
                break;
        }
        return messageResource;
    }

    /**
     * Writes the paths from one successful re-upload back into the resource and starts copying the
     * uploaded local file into the download cache. If the result parses to null or has an empty
     * sourcePath, the resource is returned unchanged and runExpiredTasks carries it on to the next
     * task.
     */
    private static String applyUploadResult(Message message, String messageResource, int messageType,
                                            ExpiredUploadTask task, String uploadResult) {
        UploadFileBean uploadFileBean = GsonUtil.jsonToBean(uploadResult, UploadFileBean.class);
        if (uploadFileBean == null || TextUtils.isEmpty(uploadFileBean.getSourcePath())) {
            return messageResource;
        }
        // 消息类型优先于任务类型决定写回的位置
        int uploadKind;
        // Example: a type 7 attachment message with a video task fails both image tests (7 is not
        // 1, and kind 2 is not KIND_IMAGE). It then matches on task.kind and takes the video
        // branch, where messageType 4 is false, so videos[task.index] of the attachment bean is
        // rewritten. The sound branch is reached only for messageType 3, so a sound task in any
        // other message type ends at 0 and leaves the resource as it was.
        if (messageType == 1 || task.kind == ExpiredUploadTask.KIND_IMAGE) {
            uploadKind = ExpiredUploadTask.KIND_IMAGE;
        } else if (messageType == 4 || task.kind == ExpiredUploadTask.KIND_VIDEO) {
            uploadKind = ExpiredUploadTask.KIND_VIDEO;
        } else if (messageType == 2 || task.kind == ExpiredUploadTask.KIND_FILE) {
            uploadKind = ExpiredUploadTask.KIND_FILE;
        } else if (messageType == 3) {
            uploadKind = ExpiredUploadTask.KIND_SOUND;
        } else {
            uploadKind = 0;
        }
        switch (uploadKind) {
            case ExpiredUploadTask.KIND_IMAGE: {
                // The new download address is the returned sourcePath as a full URL, the same form
                // buildCopyMap stores as a destination.
                String originUrl = UrlUtil.toFullUrl(uploadFileBean.getSourcePath());
                // With no thumbnailPath returned, the thumbnail points at the full image, so both
                // fields get the same address.
                String thumbUrl = TextUtils.isEmpty(uploadFileBean.getThumbnailPath()) ? originUrl : UrlUtil.toFullUrl(uploadFileBean.getThumbnailPath());
                if (messageType == 1) {
                    ImageMessageBean imageMessageBean = GsonUtil.jsonToBean(messageResource, ImageMessageBean.class);
                    imageMessageBean.setUrl(originUrl);
                    imageMessageBean.setThumbUrl(thumbUrl);
                    // Clearing the expiry date here matches what the remap helpers do after a copy
                    // changes a URL.
                    imageMessageBean.setExpiryDate("");
                    copyUploadedLocal(message, task, originUrl, thumbUrl, null, null, null);
                    return GsonUtil.toJsonString(imageMessageBean);
                }

                BaseSendAttachmentTextBean attachmentTextBean = GsonUtil.jsonToBean(messageResource, BaseSendAttachmentTextBean.class);
                // task.index is the image's position in the attachment's images list, recorded
                // when the task was built. An out-of-range index skips the rewrite, but the JSON
                // is still re-serialised and the local copy still runs.
                if (attachmentTextBean.getImages() != null && task.index < attachmentTextBean.getImages().size()) {
                    ImageMessageBean imageMessageBean = attachmentTextBean.getImages().get(task.index);
                    imageMessageBean.setUrl(originUrl);
                    imageMessageBean.setThumbUrl(thumbUrl);
                    imageMessageBean.setExpiryDate("");
                }
                copyUploadedLocal(message, task, originUrl, thumbUrl, null, null, null);
                return GsonUtil.toJsonString(attachmentTextBean);
            }
            case ExpiredUploadTask.KIND_VIDEO: {
                String videoUrl = UrlUtil.toFullUrl(uploadFileBean.getSourcePath());
                // Same fallback as for images: with no thumbnailPath, the snapshot address equals
                // the video address.
                String snapshotUrl = TextUtils.isEmpty(uploadFileBean.getThumbnailPath()) ? videoUrl : UrlUtil.toFullUrl(uploadFileBean.getThumbnailPath());
                if (messageType == 4) {
                    VideoMessageBean videoMessageBean = GsonUtil.jsonToBean(messageResource, VideoMessageBean.class);
                    videoMessageBean.setVideoUrl(videoUrl);
                    videoMessageBean.setSnapshotUrl(snapshotUrl);
                    videoMessageBean.setExpiryDate("");
                    copyUploadedLocal(message, task, null, null, videoUrl, snapshotUrl, null);
                    return GsonUtil.toJsonString(videoMessageBean);
                }

                BaseSendAttachmentTextBean attachmentTextBean = GsonUtil.jsonToBean(messageResource, BaseSendAttachmentTextBean.class);
                if (attachmentTextBean.getVideos() != null && task.index < attachmentTextBean.getVideos().size()) {
                    VideoMessageBean videoMessageBean = attachmentTextBean.getVideos().get(task.index);
                    videoMessageBean.setVideoUrl(videoUrl);
                    videoMessageBean.setSnapshotUrl(snapshotUrl);
                    videoMessageBean.setExpiryDate("");
                }
                copyUploadedLocal(message, task, null, null, videoUrl, snapshotUrl, null);
                return GsonUtil.toJsonString(attachmentTextBean);
            }
            // Sound tasks come only from single sound messages (type 3), so there is no attachment
            // list to index into here.
            case ExpiredUploadTask.KIND_SOUND: {
                SoundMessageBean soundMessageBean = GsonUtil.jsonToBean(messageResource, SoundMessageBean.class);
                String fileUrl = UrlUtil.toFullUrl(uploadFileBean.getSourcePath());
                soundMessageBean.setUrl(fileUrl);
                soundMessageBean.setExpiryDate("");
                copyUploadedLocal(message, task, null, null, null, null, fileUrl);
                return GsonUtil.toJsonString(soundMessageBean);
            }
            case ExpiredUploadTask.KIND_FILE: {
                String fileUrl = UrlUtil.toFullUrl(uploadFileBean.getSourcePath());
                if (messageType == 2) {
                    FileMessageBean fileMessageBean = GsonUtil.jsonToBean(messageResource, FileMessageBean.class);
                    fileMessageBean.setUrl(fileUrl);
                    // Only the single-file branch takes the uploaded file name; file entries
                    // inside an attachment keep their old name.
                    if (!TextUtils.isEmpty(uploadFileBean.getFileName())) {
                        fileMessageBean.setFileName(uploadFileBean.getFileName());
                    }
                    fileMessageBean.setExpiryDate("");
                    copyUploadedLocal(message, task, null, null, null, null, fileUrl);
                    return GsonUtil.toJsonString(fileMessageBean);
                }

                BaseSendAttachmentTextBean attachmentTextBean = GsonUtil.jsonToBean(messageResource, BaseSendAttachmentTextBean.class);
                if (attachmentTextBean.getFiles() != null && task.index < attachmentTextBean.getFiles().size()) {
                    FileMessageBean fileMessageBean = attachmentTextBean.getFiles().get(task.index);
                    fileMessageBean.setUrl(fileUrl);
                    fileMessageBean.setExpiryDate("");
                }
                copyUploadedLocal(message, task, null, null, null, null, fileUrl);
                return GsonUtil.toJsonString(attachmentTextBean);
            }
            // uploadKind 0, the case where no kind matched, returns the resource unchanged.
            default:
                return messageResource;
        }
    }

    // 收藏时复制文件
    private static Map<String, String> buildCopyMap(String result) {
        // Builds the lookup used by remapUrl. Each copy item with a non-empty source and
        // destination is stored twice, keyed by the raw sourcePath and by its MD5 string. Example:
        // two valid items give four entries. Items with an empty path are dropped, and a null or
        // unparsable result yields an empty map, which makes remapUrl return every URL unchanged.
        Map<String, String> copiedMap = new HashMap<>();
        UploadFileUtils.CopyFileResources copyFileResources = GsonUtil.jsonToBean(result, UploadFileUtils.CopyFileResources.class);
        if (copyFileResources != null && copyFileResources.copyFileResources != null) {
            for (UploadFileUtils.CopyFileResources.CopyFileResourceItemBean itemBean : copyFileResources.copyFileResources) {
                if (itemBean == null || TextUtils.isEmpty(itemBean.sourcePath) || TextUtils.isEmpty(itemBean.destinationPath)) {
                    continue;
                }
                copiedMap.put(itemBean.sourcePath, itemBean.destinationPath);
                copiedMap.put(MD5Utils.getMD5String(itemBean.sourcePath), itemBean.destinationPath);
            }
        }
        return copiedMap;
    }

    // 收藏时收集需要重新上传的过期文件
    private static List<ExpiredUploadTask> buildExpiredTasks(Message message, String messageResource, int messageType) {
        // Creates one ExpiredUploadTask for each expired media entry that still has a local file
        // on disk; expired media without a local copy get no task and keep their old address.
        // Single-media messages use index 0, while attachment messages use the entry's position in
        // its bean list.
        List<ExpiredUploadTask> expiredUploadTasks = new ArrayList<>();
        // Without a message or resource there is nothing to match, so an empty list is returned
        // and runExpiredTasks calls back at once.
        if (message == null || TextUtils.isEmpty(messageResource)) {
            return expiredUploadTasks;
        }

        switch (messageType) {
            case 1: {
                ImageMessageBean imageMessageBean = GsonUtil.jsonToBean(messageResource, ImageMessageBean.class);
                ImageElement imageElement = firstElement(message, ImageElement.class);
                if (imageMessageBean != null && isExpired(imageMessageBean.getExpiryDate(), imageElement)) {
                    File localImage = resolveLocalImageFile(message, imageElement);
                    if (localImage != null) {
                        expiredUploadTasks.add(ExpiredUploadTask.image(0, localImage, null));
                    }
                }
                break;
            }
            case 4: {
                VideoMessageBean videoMessageBean = GsonUtil.jsonToBean(messageResource, VideoMessageBean.class);
                VideoElement videoElement = firstElement(message, VideoElement.class);
                if (videoMessageBean != null && isExpired(videoMessageBean.getExpiryDate(), videoElement)) {
                    File video = resolveLocalVideoFile(message, videoElement);
                    File snapshot = resolveLocalVideoSnapshot(message, videoElement);
                    // A video task needs both the video and its snapshot on disk, because
                    // uploadVideo sends both; if either is missing, the task is dropped.
                    if (video != null && snapshot != null) {
                        expiredUploadTasks.add(ExpiredUploadTask.video(0, video, snapshot));
                    }
                }
                break;
            }
            case 3: {
                SoundMessageBean soundMessageBean = GsonUtil.jsonToBean(messageResource, SoundMessageBean.class);
                SoundElement soundElement = firstElement(message, SoundElement.class);
                if (soundMessageBean != null && isExpired(soundMessageBean.getExpiryDate(), soundElement)) {
                    File file = resolveLocalSoundFile(message, soundElement);
                    if (file != null) {
                        expiredUploadTasks.add(ExpiredUploadTask.sound(0, file, null));
                    }
                }
                break;
            }
            case 2: {
                FileMessageBean fileMessageBean = GsonUtil.jsonToBean(messageResource, FileMessageBean.class);
                FileElement fileElement = firstElement(message, FileElement.class);
                if (fileMessageBean != null && isExpired(fileMessageBean.getExpiryDate(), fileElement)) {
                    File file = resolveLocalFile(message, fileElement);
                    if (file != null) {
                        expiredUploadTasks.add(ExpiredUploadTask.file(0, file, null));
                    }
                }
                break;
            }
            case 7:
            case 8:
            case 24: {
                BaseSendAttachmentTextBean attachmentTextBean = GsonUtil.jsonToBean(messageResource, BaseSendAttachmentTextBean.class);
                if (attachmentTextBean == null) {
                    break;
                }

                // When the whole attachment message is expired, every image, video and file entry
                // is treated as needing re-upload, whatever each entry's own expiry date says.
                boolean messageExpired = FileExpiryUtil.isExpiry(attachmentTextBean.getExpiryDate());

                if (attachmentTextBean.getImages() != null) {
                    for (int i = 0; i < attachmentTextBean.getImages().size(); i++) {
                        ImageMessageBean imageMessageBean = attachmentTextBean.getImages().get(i);
                        // List position i is matched to the i-th ImageElement whose element type
                        // is 3. Videos and files are matched the same way with element types 5 and
                        // 6, so the element order in the message must follow the JSON lists.
                        ImageElement imageElement = findElement(message, ImageElement.class, i, 3);
                        if (imageMessageBean != null && (messageExpired || isExpired(imageMessageBean.getExpiryDate(), imageElement))) {
                            File localImage = resolveLocalImageFile(message, imageElement);
                            if (localImage != null) {
                                expiredUploadTasks.add(ExpiredUploadTask.image(i, localImage, null));
                            }
                        }
                    }
                }

                if (attachmentTextBean.getVideos() != null) {
                    for (int i = 0; i < attachmentTextBean.getVideos().size(); i++) {
                        VideoMessageBean videoMessageBean = attachmentTextBean.getVideos().get(i);
                        VideoElement videoElement = findElement(message, VideoElement.class, i, 5);
                        if (videoMessageBean != null && (messageExpired || isExpired(videoMessageBean.getExpiryDate(), videoElement))) {
                            File video = resolveLocalVideoFile(message, videoElement);
                            File snapshot = resolveLocalVideoSnapshot(message, videoElement);
                            if (video != null && snapshot != null) {
                                expiredUploadTasks.add(ExpiredUploadTask.video(i, video, snapshot));
                            }
                        }
                    }
                }

                if (attachmentTextBean.getFiles() != null) {
                    for (int i = 0; i < attachmentTextBean.getFiles().size(); i++) {
                        FileMessageBean fileMessageBean = attachmentTextBean.getFiles().get(i);
                        FileElement fileElement = findElement(message, FileElement.class, i, 6);
                        if (fileMessageBean != null && (messageExpired || isExpired(fileMessageBean.getExpiryDate(), fileElement))) {
                            File file = resolveLocalFile(message, fileElement);
                            if (file != null) {
                                expiredUploadTasks.add(ExpiredUploadTask.file(i, file, null));
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        return expiredUploadTasks;
    }

    /**
     * Public entry to applyCopyMap; the raw Map is passed on unchecked and must hold String keys
     * and values.
     */
    public static String remapCopyMessage(String messageResource, int messageType, Map copiedUrls) {
        return applyCopyMap(messageResource, messageType, copiedUrls);
    }

    /**
     * Looks up the local path the message recorded for a URL, trying the URL itself first and then
     * its MD5 string. Returns null for a null message, an empty URL or an empty cache map.
     */
    private static String cachePath(Message message, String url) {
        if (message == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> cacheMap = message.getUrlCacheMap();
        if (cacheMap == null || cacheMap.isEmpty()) {
            return null;
        }
        return cacheMap.containsKey(url) ? cacheMap.get(url) : cacheMap.get(MD5Utils.getMD5String(url));
    }

    // 收藏时复制 收集源链接
    private static void collectCopyUrls(Message message, String messageResource, int messageType, List<String> sourceList) {
        // Fills sourceList with the URLs of media that are not expired. Expired media are left out
        // because buildExpiredTasks handles them by re-uploading local files instead. Null beans
        // and unknown types add nothing.
        switch (messageType) {
            case 1: {
                ImageMessageBean imageMessageBean = GsonUtil.jsonToBean(messageResource, ImageMessageBean.class);
                if (imageMessageBean == null || isExpired(imageMessageBean.getExpiryDate(), firstElement(message, ImageElement.class))) {
                    break;
                }
                addCopyUrl(sourceList, imageMessageBean.getUrl());
                addCopyUrl(sourceList, imageMessageBean.getThumbUrl());
                addCopyUrl(sourceList, imageMessageBean.getOriginalUrl());
                break;
            }
            case 4: {
                VideoMessageBean videoMessageBean = GsonUtil.jsonToBean(messageResource, VideoMessageBean.class);
                if (videoMessageBean == null || isExpired(videoMessageBean.getExpiryDate(), firstElement(message, VideoElement.class))) {
                    break;
                }
                addCopyUrl(sourceList, videoMessageBean.getVideoUrl());
                addCopyUrl(sourceList, videoMessageBean.getSnapshotUrl());
                break;
            }
            case 3: {
                SoundMessageBean soundMessageBean = GsonUtil.jsonToBean(messageResource, SoundMessageBean.class);
                if (soundMessageBean == null || isExpired(soundMessageBean.getExpiryDate(), firstElement(message, SoundElement.class))) {
                    break;
                }
                addCopyUrl(sourceList, soundMessageBean.getUrl());
                break;
            }
            case 2: {
                FileMessageBean fileMessageBean = GsonUtil.jsonToBean(messageResource, FileMessageBean.class);
                if (fileMessageBean == null || isExpired(fileMessageBean.getExpiryDate(), firstElement(message, FileElement.class))) {
                    break;
                }
                addCopyUrl(sourceList, fileMessageBean.getUrl());
                break;
            }
            case 7:
            case 8:
            case 24: {
                BaseSendAttachmentTextBean attachmentTextBean = GsonUtil.jsonToBean(messageResource, BaseSendAttachmentTextBean.class);
                if (attachmentTextBean != null) {
                    // When the whole attachment message is expired, no entry URLs are collected,
                    // so every entry goes through the re-upload path instead.
                    boolean messageExpired = FileExpiryUtil.isExpiry(attachmentTextBean.getExpiryDate());

                    if (attachmentTextBean.getImages() != null) {
                        for (int i = 0; i < attachmentTextBean.getImages().size(); i++) {
                            ImageMessageBean imageMessageBean = attachmentTextBean.getImages().get(i);
                            if (imageMessageBean != null && !messageExpired && !isExpired(imageMessageBean.getExpiryDate(), findElement(message, ImageElement.class, i, 3))) {
                                addCopyUrl(sourceList, imageMessageBean.getUrl());
                                addCopyUrl(sourceList, imageMessageBean.getThumbUrl());
                                addCopyUrl(sourceList, imageMessageBean.getOriginalUrl());
                            }
                        }
                    }

                    if (attachmentTextBean.getVideos() != null) {
                        for (int i = 0; i < attachmentTextBean.getVideos().size(); i++) {
                            VideoMessageBean videoMessageBean = attachmentTextBean.getVideos().get(i);
                            if (videoMessageBean != null && !messageExpired && !isExpired(videoMessageBean.getExpiryDate(), findElement(message, VideoElement.class, i, 5))) {
                                addCopyUrl(sourceList, videoMessageBean.getVideoUrl());
                                addCopyUrl(sourceList, videoMessageBean.getSnapshotUrl());
                            }
                        }
                    }

                    if (attachmentTextBean.getFiles() != null) {
                        for (int i = 0; i < attachmentTextBean.getFiles().size(); i++) {
                            FileMessageBean fileMessageBean = attachmentTextBean.getFiles().get(i);
                            if (fileMessageBean != null && !messageExpired && !isExpired(fileMessageBean.getExpiryDate(), findElement(message, FileElement.class, i, 6))) {
                                addCopyUrl(sourceList, fileMessageBean.getUrl());
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    // 收藏后在本地搬运文件
    private static void copyLocalCaches(Message message, Map<String, String> copiedMap) {
        // Nothing is copied without a non-empty copiedMap, since then no element URL could map to
        // a new UUID.
        if (message == null || copiedMap == null || copiedMap.isEmpty() || message.getMessageBaseElements() == null) {
            return;
        }
        // Group and receiver IDs are read before the thread starts, but the element list itself is
        // walked on the new thread. The caller gets no completion signal.
        String groupId = message.getGroupID();
        String userId = message.getReceiverUserID();
        new Thread(() -> {
            for (MessageBaseElement element : message.getMessageBaseElements()) {
                if (element instanceof ImageElement) {
                    ImageElement imageElement = (ImageElement) element;
                    // For each element URL, remapUrl returns the copied destination or the URL
                    // unchanged. copyOneLocalFile then skips the copy when the UUID derived from
                    // that URL equals the element's current one.
                    copyOneLocalFile(FileUtil.getImageDownloadDir(groupId, userId), imageElement.getOriginImageUUID(), remapUrl(copiedMap, imageElement.getOriginImageUrl()));
                    copyOneLocalFile(FileUtil.getImageDownloadDir(groupId, userId), imageElement.getThumbImageUUID(), remapUrl(copiedMap, imageElement.getThumbImageUrl()));
                } else if (element instanceof VideoElement) {
                    VideoElement videoElement = (VideoElement) element;
                    copyOneLocalFile(FileUtil.getVideoDownloadDir(groupId, userId), videoElement.getVideoUUID(), remapUrl(copiedMap, videoElement.getVideoDownloadUrl()));
                    // The video snapshot is cached in the image download directory, the same place
                    // resolveLocalVideoSnapshot looks.
                    copyOneLocalFile(FileUtil.getImageDownloadDir(groupId, userId), videoElement.getSnapshotUUID(), remapUrl(copiedMap, videoElement.getSnapshotDownloadUrl()));
                } else if (element instanceof FileElement) {
                    FileElement fileElement = (FileElement) element;
                    copyOneLocalFile(FileUtil.getFileDownloadDir(groupId, userId), fileElement.getFileUUID(), remapUrl(copiedMap, fileElement.getFileDownloadUrl()));
                } else if (element instanceof SoundElement) {
                    SoundElement soundElement = (SoundElement) element;
                    copyOneLocalFile(FileUtil.getRecordDownloadDir(groupId, userId), soundElement.getSoundUUID(), remapUrl(copiedMap, soundElement.getSoundDownloadUrl()));
                }
            }
        }).start();
    }

    /**
     * Duplicates the cached file named by the old UUID under the UUID that FileUtil derives from
     * the copied URL, inside the same directory. Directory and UUID are joined with no separator
     * added.
     */
    private static void copyOneLocalFile(String targetDir, String sourceUUID, String copiedUrl) {
        if (TextUtils.isEmpty(targetDir) || TextUtils.isEmpty(sourceUUID) || TextUtils.isEmpty(copiedUrl)) {
            return;
        }
        String targetUUID = FileUtil.getFileUUID(copiedUrl);
        // An empty derived UUID leaves no target name, and one equal to the source UUID would copy
        // a file onto itself, so both cases return.
        if (TextUtils.isEmpty(targetUUID) || TextUtils.equals(sourceUUID, targetUUID)) {
            return;
        }
        FileUtil.copyFile(targetDir + sourceUUID, targetDir + targetUUID);
    }

    // 复制图片等元素
    public static void copyThenRun(Message message, String messageResource, int messageType, Callback callback) {
        // Without a callback, the method returns before any copy or upload starts. An empty
        // resource is handed straight back.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(messageResource)) {
            callback.onReady(messageResource);
            return;
        }
        List<String> sourceList = new ArrayList<>();
        // 收集源链接
        collectCopyUrls(message, messageResource, messageType, sourceList);
        if (sourceList.isEmpty()) {
            // 没有可复制文件时，直接处理过期文件并返回原 resource。
            uploadExpiredThenFinish(message, messageResource, messageType, callback);
            return;
        }
        // Both outcomes continue with the expired-file step, so a failed copy only means the
        // affected URLs keep their original addresses. On success, the remapped JSON rather than
        // the original is what the later upload merges build on.
        UploadFileUtils.copyFile(sourceList, 1L, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // 根据 copyFileResources.copyFileResources 的 sourcePath -> destinationPath 生成 URL Map
                Map copiedMap = parseCopyMap(result);
                // 替换 image/video/sound/file/image_text 消息体中的下载地址
                String copiedResource = remapCopyMessage(messageResource, messageType, copiedMap);
                // 复制本地缓存
                copyMessageCaches(message, copiedMap);
                // 处理过期文件
                uploadExpiredAndFinish(message, copiedResource, messageType, callback);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                // 复制失败时，处理过期文件并使用原消息 resource。
                uploadExpiredAndFinish(message, messageResource, messageType, callback);
            }
        });
    }

    /**
     * Copies the file that was just re-uploaded into the download directory under the UUID derived
     * from each new URL, on a background thread. An image's single local file is stored under both
     * the origin and thumbnail UUIDs, while a video's snapshot comes from extraFile. The caller
     * passes null for the URLs that do not apply to the task's kind.
     */
    private static void copyUploadedLocal(Message message, ExpiredUploadTask task, String originUrl,
                                          String thumbUrl, String videoUrl, String snapshotUrl,
                                          String fileUrl) {
        if (message == null || task == null) {
            return;
        }
        String groupId = message.getGroupID();
        String userId = message.getReceiverUserID();
        new Thread(() -> {
            // task.kind decides which URL arguments are read and the others are ignored; for
            // example, a file task with a non-empty fileUrl copies into the file download
            // directory.
            if (task.kind == ExpiredUploadTask.KIND_IMAGE && task.localFile != null) {
                if (!TextUtils.isEmpty(originUrl)) {
                    FileUtil.copyFile(task.localFile.getAbsolutePath(), FileUtil.getImageDownloadDir(groupId, userId) + FileUtil.getFileUUID(originUrl));
                }
                if (!TextUtils.isEmpty(thumbUrl)) {
                    FileUtil.copyFile(task.localFile.getAbsolutePath(), FileUtil.getImageDownloadDir(groupId, userId) + FileUtil.getFileUUID(thumbUrl));
                }
            } else if (task.kind == ExpiredUploadTask.KIND_VIDEO) {
                if (task.localFile != null && !TextUtils.isEmpty(videoUrl)) {
                    FileUtil.copyFile(task.localFile.getAbsolutePath(), FileUtil.getVideoDownloadDir(groupId, userId) + FileUtil.getFileUUID(videoUrl));
                }
                if (task.extraFile != null && !TextUtils.isEmpty(snapshotUrl)) {
                    FileUtil.copyFile(task.extraFile.getAbsolutePath(), FileUtil.getImageDownloadDir(groupId, userId) + FileUtil.getFileUUID(snapshotUrl));
                }
            } else if (task.kind == ExpiredUploadTask.KIND_FILE && task.localFile != null && !TextUtils.isEmpty(fileUrl)) {
                FileUtil.copyFile(task.localFile.getAbsolutePath(), FileUtil.getFileDownloadDir(groupId, userId) + FileUtil.getFileUUID(fileUrl));
            } else if (task.kind == ExpiredUploadTask.KIND_SOUND && task.localFile != null && !TextUtils.isEmpty(fileUrl)) {
                FileUtil.copyFile(task.localFile.getAbsolutePath(), FileUtil.getRecordDownloadDir(groupId, userId) + FileUtil.getFileUUID(fileUrl));
            }
        }).start();
    }

    // 收藏时过期文件重新上传后 写回新的下载地址
    public static String mergeUploadResult(Message message, String messageResource, int messageType,
                                           ExpiredUploadTask task, String uploadResult) {
        // Public entry to applyUploadResult, called by runExpiredTasks after each successful
        // upload.
        return applyUploadResult(message, messageResource, messageType, task, uploadResult);
    }

    /**
     * Builds a separate message with a fresh "collect_"-prefixed random ID and the source's group,
     * sender and receiver IDs; uploadFile receives it instead of the original message.
     */
    private static Message dummyUploadMessage(Message message) {
        Message uploadMessage = new Message();
        uploadMessage.setMsgID("collect_" + UUID.randomUUID());
        uploadMessage.setGroupID(message.getGroupID());
        uploadMessage.setSenderUserID(message.getSenderUserID());
        uploadMessage.setReceiverUserID(message.getReceiverUserID());
        return uploadMessage;
    }

    /**
     * Public entry to buildCopyMap; the raw Map it returns holds String keys and values.
     */
    public static Map parseCopyMap(String result) {
        return buildCopyMap(result);
    }

    /**
     * Public entry to copyLocalCaches; it returns before the background copies finish.
     */
    public static void copyMessageCaches(Message message, Map copiedMap) {
        copyLocalCaches(message, copiedMap);
    }

    /**
     * Returns the index-th element that is an instance of type and, when messageType is positive,
     * also has that element type; non-matching elements are not counted. Example: for elements
     * [Image, Video, Image] with matching types, ImageElement index 1 returns the third element. A
     * null message, a null element list or an index past the matches gives null.
     */
    private static <T extends MessageBaseElement> T findElement(Message message, Class<T> type, int index, int messageType) {
        if (message == null || message.getMessageBaseElements() == null) {
            return null;
        }
        int currentIndex = 0;
        for (MessageBaseElement element : message.getMessageBaseElements()) {
            if (!type.isInstance(element)) {
                continue;
            }
            if (messageType > 0 && element.getElementType() != messageType) {
                continue;
            }
            if (currentIndex == index) {
                return (T) element;
            }
            currentIndex++;
        }
        return null;
    }

    private static <T extends MessageBaseElement> T firstElement(Message message, Class<T> type) {
        // -1 turns off the element-type filter, so this returns the first element of the class
        // whatever its type.
        return findElement(message, type, 0, -1);
    }

    /**
     * Checks the paths in order and returns the first that exists as a regular file. Empty paths
     * and directories are skipped, and null means none matched.
     */
    private static File firstExistingFile(String... paths) {
        if (paths == null) {
            return null;
        }
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Public entry to runExpiredTasks; the raw list must hold ExpiredUploadTask objects.
     */
    public static void runExpiredUploads(Message message, String messageResource, int messageType,
                                         List expiredUploadTasks, int index,
                                         Callback callback) {
        runExpiredTasks(message, messageResource, messageType, expiredUploadTasks, index, callback);
    }

    /**
     * Public entry that builds the expired tasks for the resource and runs them from index 0.
     */
    public static void uploadExpiredAndFinish(Message message, String messageResource, int messageType, Callback callback) {
        uploadExpiredThenFinish(message, messageResource, messageType, callback);
    }

    /**
     * Counts as expired when the JSON expiry date says so or the matching element reports it; with
     * a null element, only the date decides.
     */
    private static boolean isExpired(String expiryDate, MessageBaseElement element) {
        return FileExpiryUtil.isExpiry(expiryDate) || (element != null && element.isExpiry());
    }

    /**
     * Clears the expiry date only when the URL actually changed, so an entry missing from
     * copiedMap keeps its original expiry.
     */
    private static void remapFileBean(FileMessageBean bean, Map<String, String> copiedMap) {
        if (bean == null) {
            return;
        }
        String newUrl = remapUrl(copiedMap, bean.getUrl());
        if (!TextUtils.equals(newUrl, bean.getUrl())) {
            bean.setUrl(newUrl);
            bean.setExpiryDate("");
        }
    }

    /**
     * One expiry reset covers all three image URLs: if any of url, thumbUrl or originalUrl was
     * remapped, the date is cleared.
     */
    private static void remapImageBean(ImageMessageBean bean, Map<String, String> copiedMap) {
        if (bean == null) {
            return;
        }
        boolean changed = false;
        String url = remapUrl(copiedMap, bean.getUrl());
        if (!TextUtils.equals(url, bean.getUrl())) {
            bean.setUrl(url);
            changed = true;
        }
        String thumbUrl = remapUrl(copiedMap, bean.getThumbUrl());
        if (!TextUtils.equals(thumbUrl, bean.getThumbUrl())) {
            bean.setThumbUrl(thumbUrl);
            changed = true;
        }
        String originalUrl = remapUrl(copiedMap, bean.getOriginalUrl());
        if (!TextUtils.equals(originalUrl, bean.getOriginalUrl())) {
            bean.setOriginalUrl(originalUrl);
            changed = true;
        }
        if (changed) {
            bean.setExpiryDate("");
        }
    }

    private static void remapSoundBean(SoundMessageBean bean, Map<String, String> copiedMap) {
        if (bean == null) {
            return;
        }
        String newUrl = remapUrl(copiedMap, bean.getUrl());
        if (!TextUtils.equals(newUrl, bean.getUrl())) {
            bean.setUrl(newUrl);
            bean.setExpiryDate("");
        }
    }

    /**
     * Tries the URL as a key, then its MD5 string, and otherwise returns it unchanged. An empty
     * URL or an empty map also returns the input, which the remap helpers detect with
     * TextUtils.equals.
     */
    private static String remapUrl(Map<String, String> copiedMap, String url) {
        if (TextUtils.isEmpty(url) || copiedMap == null || copiedMap.isEmpty()) {
            return url;
        }
        if (copiedMap.containsKey(url)) {
            return copiedMap.get(url);
        }
        String md5 = MD5Utils.getMD5String(url);
        if (copiedMap.containsKey(md5)) {
            return copiedMap.get(md5);
        }
        return url;
    }

    private static void remapVideoBean(VideoMessageBean bean, Map<String, String> copiedMap) {
        if (bean == null) {
            return;
        }
        boolean changed = false;
        String videoUrl = remapUrl(copiedMap, bean.getVideoUrl());
        if (!TextUtils.equals(videoUrl, bean.getVideoUrl())) {
            bean.setVideoUrl(videoUrl);
            changed = true;
        }
        String snapshotUrl = remapUrl(copiedMap, bean.getSnapshotUrl());
        if (!TextUtils.equals(snapshotUrl, bean.getSnapshotUrl())) {
            bean.setSnapshotUrl(snapshotUrl);
            changed = true;
        }
        if (changed) {
            bean.setExpiryDate("");
        }
    }

    /**
     * Candidates, in order: the element's own file path, the message cache entry for its download
     * URL, a file named by fileName inside the UUID folder, then the UUID path itself.
     */
    private static File resolveLocalFile(Message message, FileElement element) {
        if (element == null) {
            return null;
        }
        String dir = FileUtil.getFileDownloadDir(message.getGroupID(), message.getReceiverUserID()) + element.getFileUUID();
        return firstExistingFile(element.getFilePath(), cachePath(message, element.getFileDownloadUrl()),
                dir + "/" + element.getFileName(), dir);
    }

    /**
     * After the element's path and the cache entry, the UUID with a "_0" suffix is tried before
     * the bare UUID in the image download directory.
     */
    private static File resolveLocalImageFile(Message message, ImageElement element) {
        if (element == null) {
            return null;
        }
        String dir = FileUtil.getImageDownloadDir(message.getGroupID(), message.getReceiverUserID());
        return firstExistingFile(element.getOriginImageFilePath(), cachePath(message, element.getOriginImageUrl()),
                dir + element.getOriginImageUUID() + "_0", dir + element.getOriginImageUUID());
    }

    private static File resolveLocalSoundFile(Message message, SoundElement element) {
        if (element == null) {
            return null;
        }
        String dir = FileUtil.getRecordDownloadDir(message.getGroupID(), message.getReceiverUserID());
        return firstExistingFile(element.getSoundFilePath(), cachePath(message, element.getSoundDownloadUrl()),
                dir + element.getSoundUUID());
    }

    private static File resolveLocalVideoFile(Message message, VideoElement element) {
        if (element == null) {
            return null;
        }
        String dir = FileUtil.getVideoDownloadDir(message.getGroupID(), message.getReceiverUserID());
        return firstExistingFile(element.getVideoFilePath(), cachePath(message, element.getVideoDownloadUrl()), dir + element.getVideoUUID());
    }

    private static File resolveLocalVideoSnapshot(Message message, VideoElement element) {
        if (element == null) {
            return null;
        }
        String dir = FileUtil.getImageDownloadDir(message.getGroupID(), message.getReceiverUserID());
        return firstExistingFile(element.getSnapshotFilePath(), cachePath(message, element.getSnapshotDownloadUrl()), dir + element.getSnapshotUUID());
    }

    /**
     * Uploads tasks one at a time by recursing through runExpiredUploads with index + 1, and calls
     * the callback once index passes the end. A success carries the merged JSON forward, while a
     * failure keeps the JSON from before that task. So with three tasks where the second fails,
     * the result holds the rewrites from the first and third.
     */
    private static void runExpiredTasks(Message message, String messageResource, int messageType,
                                        List<ExpiredUploadTask> expiredUploadTasks, int index,
                                        Callback callback) {
        if (index >= expiredUploadTasks.size()) {
            callback.onReady(messageResource);
            return;
        }
        ExpiredUploadTask task = expiredUploadTasks.get(index);
        uploadExpired(message, messageType, task, new HttpClientUtils.OnUpLoadCallBack() {
            @Override
            public void onProgress(int pro) {

            }

            @Override
            public void onSuccess(String fileInfo) {
                // 根据每个过期文件上传后的真实 sourcePath 和 thumbnailPath，生成新的下载地址。
                String copiedResource = mergeUploadResult(message, messageResource, messageType, task, fileInfo);
                runExpiredUploads(message, copiedResource, messageType, expiredUploadTasks, index + 1, callback);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                runExpiredUploads(message, messageResource, messageType, expiredUploadTasks, index + 1, callback);
            }
        });
    }

    /**
     * Starts the upload that matches task.kind. A missing local file or an unknown kind reports
     * onError(-1, "") at once, which runExpiredTasks treats like any failed upload and moves on.
     */
    private static void uploadExpired(Message message, int messageType, ExpiredUploadTask task,
                                      HttpClientUtils.OnUpLoadCallBack callBack) {
        switch (task.kind) {
            case ExpiredUploadTask.KIND_IMAGE:
                if (task.localFile == null || !task.localFile.exists()) {
                    callBack.onError(-1, "");
                    return;
                }
                // Image dimensions come from ImageUtils.getThumbImageSize and are cast from the
                // Pair's untyped fields to Integer.
                Pair size = ImageUtils.getThumbImageSize(task.localFile.getAbsolutePath());
                UploadFileUtils.uploadImageFile(task.localFile, "", (Integer) size.first, (Integer) size.second, 1L, callBack);
                break;
            case ExpiredUploadTask.KIND_VIDEO:
                if (task.localFile == null || task.extraFile == null || !task.localFile.exists() || !task.extraFile.exists()) {
                    callBack.onError(-1, "");
                    return;
                }
                // Snapshot dimensions come from the matching video element when both are positive;
                // otherwise they are measured from the snapshot file. The snapshot is passed to
                // uploadVideo before the video file.
                VideoElement element = findElement(message, VideoElement.class, task.index, 5);
                int snapshotWidth = element != null ? element.getSnapshotWidth() : 0;
                int snapshotHeight = element != null ? element.getSnapshotHeight() : 0;
                if (snapshotWidth <= 0 || snapshotHeight <= 0) {
                    Pair thumbSize = ImageUtils.getThumbImageSize(task.extraFile.getAbsolutePath());
                    snapshotWidth = (Integer) thumbSize.first;
                    snapshotHeight = (Integer) thumbSize.second;
                }
                UploadFileUtils.uploadVideo(task.extraFile, task.localFile, null, snapshotWidth, snapshotHeight, 1L, callBack);
                break;
            case ExpiredUploadTask.KIND_FILE:
            case ExpiredUploadTask.KIND_SOUND:
                if (task.localFile == null || !task.localFile.exists()) {
                    callBack.onError(-1, "");
                    return;
                }
                Message uploadMessage = dummyUploadMessage(message);
                UploadFileUtils.uploadFile(task.localFile, uploadMessage, 1L, callBack);
                break;
            default:
                callBack.onError(-1, "");
                break;
        }
    }

    /**
     * Runs the re-upload step on the given resource; with no expired tasks, the callback gets the
     * resource immediately.
     */
    private static void uploadExpiredThenFinish(Message message, String messageResource, int messageType,
                                                Callback callback) {
        List<ExpiredUploadTask> expiredUploadTasks = buildExpiredTasks(message, messageResource, messageType);
        runExpiredTasks(message, messageResource, messageType, expiredUploadTasks, 0, callback);
    }

    /**
     * One pending re-upload. kind selects the upload call and the write-back branch, and index is
     * the entry's position in the bean's list of that kind (0 for single-media messages).
     * localFile is the media on disk, and extraFile is the video snapshot.
     */
    public static final class ExpiredUploadTask {
        static final int KIND_IMAGE = 1;
        static final int KIND_VIDEO = 2;
        static final int KIND_FILE = 3;
        static final int KIND_SOUND = 4;

        /**
         * KIND values are separate from message type numbers: KIND_FILE is 3, while message type 3
         * is parsed as a sound bean.
         */
        final int kind;
        final int index;
        final File localFile;
        final File extraFile;

        private ExpiredUploadTask(int kind, int index, File localFile, File extraFile) {
            this.kind = kind;
            this.index = index;
            this.localFile = localFile;
            this.extraFile = extraFile;
        }

        /**
         * The image, file and sound factories accept an extraFile, but buildExpiredTasks always
         * passes null for them.
         */
        public static ExpiredUploadTask image(int index, File imageFile, File extraFile) {
            return new ExpiredUploadTask(KIND_IMAGE, index, imageFile, extraFile);
        }

        public static ExpiredUploadTask video(int index, File videoFile, File snapshotFile) {
            return new ExpiredUploadTask(KIND_VIDEO, index, videoFile, snapshotFile);
        }

        public static ExpiredUploadTask file(int index, File file, File extraFile) {
            return new ExpiredUploadTask(KIND_FILE, index, file, extraFile);
        }

        public static ExpiredUploadTask sound(int index, File soundFile, File extraFile) {
            return new ExpiredUploadTask(KIND_SOUND, index, soundFile, extraFile);
        }
    }
}
