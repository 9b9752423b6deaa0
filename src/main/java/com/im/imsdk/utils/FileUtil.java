/*
 * Provides static helpers for the SDK's storage under the app's internal files directory. It
 * builds paths for each category (image, video, file, record, media, crash, cut file), copies and
 * deletes files and folders, and classifies files by extension. Per-chat folders are named
 * groupId_imUserId beneath the download roots. The storage queries walk those roots, sum each
 * folder's size by name, and match the sums to conversations fetched from ConversationManager,
 * while the deletion helpers empty the same folders. The base directory is resolved lazily from
 * IMContext and cached in a static field, so every path helper depends on the application context
 * being set first.
 */
package com.im.imsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.im.imsdk.bean.storage.ChatStorageBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.conversation.ConversationResult;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.greendao.RevokeMessageDbController;
import com.im.imsdk.group.GroupKey;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.SoundElement;
import com.im.imsdk.message.VideoElement;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMValueCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileUtil {
    /**
     * Cached absolute path of the application's files directory; it stays empty until
     * getDefaultAppDir first finds an application context.
     */
    private static String appDir = "";
    /**
     * Each suffix starts and ends with a slash and is appended to the base directory, so a result
     * reads like <filesDir>/image/download/.
     */
    private static final String FILE_CUT = "/file/cutfile/";
    private static final String IMAGE_BASE_DIR_SUFFIX = "/image/";
    private static final String IMAGE_DOWNLOAD_DIR_SUFFIX = "/image/download/";
    private static final String VIDEO_DOWNLOAD_DIR_SUFFIX = "/video/download/";
    private static final String FILE_DOWNLOAD_DIR_SUFFIX = "/file/download/";
    private static final String RECORD_DIR_SUFFIX = "/record/";
    private static final String MEDIA_DIR_SUFFIX = "/media/";
    private static final String CRASH_LOG_DIR_SUFFIX = "/crash/";

    public static String getImageBaseDir() {
        return getDefaultAppDir() + IMAGE_BASE_DIR_SUFFIX;
    }

    /**
     * With a non-empty group id the path gets a per-chat subfolder groupID_imUserId, e.g. group g1
     * and user u1 give <base>/image/download/g1_u1/. A null or empty group id returns the shared
     * download root, which the storage queries scan.
     */
    public static String getImageDownloadDir(String groupID, String imUserId) {
        if (!TextUtils.isEmpty(groupID)) {
            return getDefaultAppDir() + IMAGE_DOWNLOAD_DIR_SUFFIX + groupID + "_" + imUserId + "/";
        } else {
            return getDefaultAppDir() + IMAGE_DOWNLOAD_DIR_SUFFIX;
        }
    }

    /**
     * Same layout as getImageDownloadDir, rooted at /video/download/.
     */
    public static String getVideoDownloadDir(String groupID, String imUserId) {
        if (!TextUtils.isEmpty(groupID)) {
            return getDefaultAppDir() + VIDEO_DOWNLOAD_DIR_SUFFIX + groupID + "_" + imUserId + "/";
        } else {
            return getDefaultAppDir() + VIDEO_DOWNLOAD_DIR_SUFFIX;
        }
    }

    /**
     * Same layout as getImageDownloadDir, rooted at /file/download/.
     */
    public static String getFileDownloadDir(String groupID, String imUserId) {
        if (!TextUtils.isEmpty(groupID)) {
            return getDefaultAppDir() + FILE_DOWNLOAD_DIR_SUFFIX + groupID + "_" + imUserId + "/";
        } else {
            return getDefaultAppDir() + FILE_DOWNLOAD_DIR_SUFFIX;
        }
    }

    /**
     * Same layout as getImageDownloadDir, rooted at /record/download/, which sits inside the
     * folder that getRecordDir returns.
     */
    public static String getRecordDownloadDir(String groupID, String imUserId) {
        if (!TextUtils.isEmpty(groupID)) {
            return getDefaultAppDir() + RECORD_DOWNLOAD_DIR_SUFFIX + groupID + "_" + imUserId + "/";
        } else {
            return getDefaultAppDir() + RECORD_DOWNLOAD_DIR_SUFFIX;
        }
    }

    public static String getFileCutDir() {
        return getDefaultAppDir() + FILE_CUT;
    }

    private static final String RECORD_DOWNLOAD_DIR_SUFFIX = "/record/download/";

    public static String getRecordDir() {
        return getDefaultAppDir() + RECORD_DIR_SUFFIX;
    }

    public static String getMediaDir() {
        return getDefaultAppDir() + MEDIA_DIR_SUFFIX;
    }

    public static String getCrashLogDir() {
        return getDefaultAppDir() + CRASH_LOG_DIR_SUFFIX;
    }


    /**
     * While IMContext has no application context this returns an empty string without caching it,
     * so a later call tries again. Once a path is stored, it is reused for the life of the
     * process.
     */
    public static String getDefaultAppDir() {
        if (TextUtils.isEmpty(appDir)) {
            Context appContext = IMContext.getInstance().getApplicationContext();
            if (appContext != null) {
                appDir = appContext.getFilesDir().getAbsolutePath();
            }
        }
        return appDir;
    }

    /**
     * A missing file is ignored and the boolean from delete() is dropped, so the caller cannot
     * tell whether removal succeeded.
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Joins the lines with no separator, so line breaks are lost. On an IOException, such as a
     * missing file, the error is printed and whatever was read so far is returned, possibly an
     * empty string.
     */
    public static String readJsonFromFile(String filePath) {
        StringBuilder stringBuilder = new StringBuilder();
        File file = new File(filePath);
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed again here; closing an already closed BufferedReader has no
            // effect.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Looks up the given local message ids in the group's table. For file, sound and video
     * messages (types 2 to 4) it deletes the local file recorded in the first element and removes
     * the download callback keyed by its URL. For images (type 1) only the download callback for
     * the origin URL is removed. Other types are skipped. Any exception ends the loop, yet the
     * callback still receives onSuccess.
     */
    public static void deleteFile(String groupId, String imUserId, Long[] messageLocalIdList, V2TIMCallback v2TIMCallback) {
        try {
            List<MessageBean> messageBeans = GroupMessageDbController.getInstance().searchMessagesById(groupId, imUserId, messageLocalIdList);
            for (MessageBean messageBean : messageBeans) {
                switch (messageBean.getMessageType()) {
                    case 1:// image
                        Message imageMessage = MessageMapping.getTMessage(messageBean);
                        if (!imageMessage.getMessageBaseElements().isEmpty()) {
                            // The cast assumes a type 1 message holds an ImageElement first. A
                            // mismatch throws ClassCastException, which ends the whole loop
                            // through the outer catch.
                            ImageElement element = (ImageElement) imageMessage.getMessageBaseElements().get(0);
                            HttpClientUtils.removeFileDownloadCallback(element.getOriginImageUrl());
                        }
                        break;
                    case 2:// file
                        Message fileMessage = MessageMapping.getTMessage(messageBean);
                        if (!fileMessage.getMessageBaseElements().isEmpty()) {
                            FileElement element = (FileElement) fileMessage.getMessageBaseElements().get(0);
                            FileUtil.deleteFile(element.getFilePath());
                            HttpClientUtils.removeFileDownloadCallback(element.getFileDownloadUrl());
                        }
                        break;
                    case 3:// sound
                        Message soundMessage = MessageMapping.getTMessage(messageBean);
                        if (!soundMessage.getMessageBaseElements().isEmpty()) {
                            SoundElement element = (SoundElement) soundMessage.getMessageBaseElements().get(0);
                            FileUtil.deleteFile(element.getSoundFilePath());
                            HttpClientUtils.removeFileDownloadCallback(element.getSoundDownloadUrl());
                        }
                        break;
                    case 4:// video
                        Message videoMessage = MessageMapping.getTMessage(messageBean);
                        if (!videoMessage.getMessageBaseElements().isEmpty()) {
                            VideoElement element = (VideoElement) videoMessage.getMessageBaseElements().get(0);
                            FileUtil.deleteFile(element.getVideoFilePath());
                            HttpClientUtils.removeFileDownloadCallback(element.getVideoDownloadUrl());
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (v2TIMCallback != null) {
            v2TIMCallback.onSuccess();
        }
    }

    /**
     * Recursively copies the contents of oldPath into newPath, creating newPath and any missing
     * parents. A missing or unlistable source makes list() return null; the resulting exception is
     * caught and false is returned. The first regular file that cannot be read ends the copy with
     * false, and files copied before it are left in place.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        try {
            File newDir = new File(newPath);
            if (!newDir.exists()) {
                if (!newDir.mkdirs()) {
                    Log.e("--Method--", "copyFolder: cannot create directory.");
                    return false;
                }
            }

            File file = new File(oldPath);
            String[] fileList = file.list();

            File temp = null;
            for (int j = 0; j < fileList.length; j++) {
                // A separator is added only when oldPath lacks a trailing one, so "a/" and "a"
                // both lead to "a/x".
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + fileList[j]);
                } else {
                    temp = new File(oldPath + File.separator + fileList[j]);
                }

                if (temp.isDirectory()) {//如果是子文件夹
                    // Subfolders are copied by recursion with '/'-joined paths, and a subfolder's
                    // outcome does not change the parent's return value.
                    copyFolder(oldPath + "/" + fileList[j], newPath + "/" + fileList[j]);
                } else {
                    if (temp.exists()) {
                        if (!temp.isFile()) {
                            Log.e("--Method--", "copyFolder:  oldFile not file.");
                            return false;
                        }
                    } else {
                        Log.e("--Method--", "copyFolder:  oldFile not exist.");
                        return false;
                    }
                    if (!temp.canRead()) {
                        Log.e("--Method--", "copyFolder:  oldFile cannot read.");
                        return false;
                    }
                    // Content moves in 1024-byte chunks. An existing target with the same name is
                    // truncated and overwritten by FileOutputStream.
                    try (FileInputStream input = new FileInputStream(temp);
                         FileOutputStream output = new FileOutputStream(newPath + "/" + (temp.getName()).toString())) {
                        byte[] b = new byte[1024];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        input.close();
                        output.flush();
                        output.close();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Copies one regular file to newPath, creating the parent folders if they are absent. It
     * returns false when the source is missing, is not a regular file or cannot be read, when the
     * parent folders cannot be made, or on any exception, which is logged. A newPath with no
     * parent component makes getParentFile() return null; the resulting exception is caught,
     * giving false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                if (!oldFile.isFile()) {
                    Log.e("--Method--", "copyFile:  oldFile not file.");
                    return false;
                }
            } else {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            }
            if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            File newFile = new File(newPath);
            if (!newFile.exists()) {
                if (!newFile.getParentFile().exists()) {
                    if (!newFile.getParentFile().mkdirs()) {
                        return false;
                    } else {
                        newFile.createNewFile();
                    }
                } else {
                    newFile.createNewFile();
                }
            }
            // Opening the output stream truncates an existing target, so the copy replaces its
            // content.
            try (FileInputStream inStream = new FileInputStream(oldPath);
                 FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.flush();
                fs.close();
            }
            return true;
        } catch (Exception e) {
            Log.e("======", "Copy失败：" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For each key this clears the group's stored messages and its revoked-message records, then
     * empties its media folders through deleteChatFiles. A null or empty list returns at once
     * without calling the callback. Otherwise onSuccess fires after all keys are processed, and no
     * failure is reported.
     */
    public static void deleteChatStorage(List<GroupKey> groupKeys, V2TIMCallback callback) {
        if (groupKeys == null || groupKeys.isEmpty()) {
            return;
        }
        for (GroupKey key : groupKeys) {
            GroupMessageDbController.getInstance().delete(key.getGroupId(), key.getMyImUserId());
            RevokeMessageDbController.getInstance().deleteRevokeMessage(key.getGroupId());
            deleteChatFiles(key);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Like deleteChatStorage but touches only files and leaves database records intact. A null or
     * empty list likewise returns without calling the callback.
     */
    public static void deleteChatFiles(List<GroupKey> groupKeys, V2TIMCallback v2TIMCallback) {
        if (groupKeys == null || groupKeys.isEmpty()) {
            return;
        }
        for (GroupKey key : groupKeys) {
            deleteChatFiles(key);
        }
        if (v2TIMCallback != null) {
            v2TIMCallback.onSuccess();
        }
    }

    /**
     * Stops the group's download tasks first, so they are halted before their target folders are
     * emptied. It then empties seven folders named groupId_imUserId: the four download subfolders,
     * plus folders under media, temp and record. With deleteThisPath false each folder itself is
     * kept and only its contents go.
     */
    private static void deleteChatFiles(GroupKey key) {
        HttpClientUtils.stopGroupDownloadTask(key.getGroupId());
        deleteFolderFile(FileUtil.getVideoDownloadDir(key.getGroupId(), key.getMyImUserId()), false);
        deleteFolderFile(FileUtil.getFileDownloadDir(key.getGroupId(), key.getMyImUserId()), false);
        deleteFolderFile(FileUtil.getImageDownloadDir(key.getGroupId(), key.getMyImUserId()), false);
        deleteFolderFile(FileUtil.getRecordDownloadDir(key.getGroupId(), key.getMyImUserId()), false);
        String groupIdFolderName = key.getGroupId() + "_" + key.getMyImUserId();
        deleteFolderFile(FileUtil.getDefaultAppDir() + "/media/" + groupIdFolderName, false);
        // The temp folder is built from the context's files directory directly rather than from
        // getDefaultAppDir, so the application context must be non-null here.
        deleteFolderFile(IMContext.getInstance().getApplicationContext().getFilesDir() + "/temp/" + groupIdFolderName, false);
        deleteFolderFile(FileUtil.getDefaultAppDir() + "/record/" + groupIdFolderName, false);
    }

    /**
     * Nothing is deleted unless the media read permissions (API 33+) or both external storage
     * permissions (older versions) are granted. Deletion runs on a new thread, and
     * subdirectories are removed on that same thread before the directory itself.
     */
    public static void deleteFieCutDirWihtFileCut(Context context, File file) {

        int checkPublicReadPermission;
        int checkPublicWritePermission;
        // API level 33 is where READ_MEDIA_IMAGES and READ_MEDIA_VIDEO replace the external
        // storage permissions, so the check differs by version.
        if (Build.VERSION.SDK_INT >= 33) {
            //检测图片读权限
            checkPublicReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
            //检测视频读权限
            checkPublicWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);

            // On this branch the variable named for writing holds the video read-permission
            // result. Denial of either permission ends the call with no signal to the caller.
            if (checkPublicReadPermission == PackageManager.PERMISSION_DENIED || checkPublicWritePermission == PackageManager.PERMISSION_DENIED) {
                return;
            }
        } else {
            //检测读权限
            checkPublicReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            //检测写权限
            checkPublicWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPublicWritePermission == PackageManager.PERMISSION_DENIED || checkPublicReadPermission == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }
        new Thread(() -> {
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (File child : files) {
                    if (child.isFile()) {
                        child.delete();
                    } else if (child.isDirectory()) {
                        // Subfolders go through deleteFolderFile with deleteThisPath true, so each
                        // is emptied depth-first and then removed.
                        deleteFolderFile(child.getAbsolutePath(), true);
                    }
                }
                // This runs after the children are processed because File.delete() fails on a
                // non-empty directory; if any child survived, the directory stays.
                file.delete();
            }
        }).start();

    }

    /**
     * Removes depth-first. Children are always deleted with deleteThisPath true, while the top
     * path is removed only when deleteThisPath is set, so false empties a folder but keeps it. A
     * directory is deleted only if it is empty after its children are processed. Returns false for
     * an empty path or a caught exception, and true otherwise, even when a single deletion fails
     * or the path does not exist.
     */
    private static boolean deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File child : files) {
                            deleteFolderFile(child.getAbsolutePath(), true);
                        }
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // The listing is read again to confirm that every child is gone before the
                        // directory is removed.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * Multiplying by 1.0f first makes the division floating point; in integers, 50/200 would be 0.
     * Example: 50 of 200 gives 0.25 * 100 = 25, so "25%". The cast truncates, so 199 of 200 shows
     * "99%", and a current above total is capped at "100%". With total 0, a positive current gives
     * Infinity, which casts to Integer.MAX_VALUE and is capped at "100%", while 0 of 0 is NaN,
     * which casts to 0.
     */
    public static String getPercent(long current, long total) {
        float c = 1.0f * current / total * 100;
        int i = Math.min((int) c, 100);
        return i + "%";
    }

    /**
     * A null or empty input gives an empty string. Otherwise the value is passed to
     * MD5Utils.getMD5String and its result is returned.
     */
    public static String getFileUUID(String fileMD5) {
        if (TextUtils.isEmpty(fileMD5)) {
            return "";
        }
        return  MD5Utils.getMD5String(fileMD5);
    }

    /**
     * Maps the lower-cased extension to one of three labels, e.g. "Photo.JPG" gives "jpg" and so
     * "Image". No extension, or any extension not listed, gives "File". The lists are shorter than
     * getFileType's, so "gif" is "File" here but an image there.
     */
    public static String getFileKey(String keyName) {
        String extension = getFileExtension(keyName);// 获取扩展名
        switch (extension) {
            case "png":
            case "jpg":
            case "jpeg":
            case "bmp":
            case "webp":// 图片
                return "Image";
            case "mp4":// mpeg-4
            case "avi":// 影音交错格式，可以将动画与影音同步使用
            case "3gp":
            case "mpeg":// MPEG动态图像
            case "mov":// Apple的QuickTime
                return "Video";
            default:
                return "File";
        }
    }

    /**
     * Matches only the extension zip, in any case, through getFileExtension. rar and 7z give
     * false, although getFileType groups them as archives.
     */
    public static boolean isZip(String fileName) {
        String extension = getFileExtension(fileName);
        return extension.equals("zip");
    }

    /**
     * Takes the text after the last dot and lower-cases it with Locale.ROOT, so the result does
     * not depend on the device language. "a.tar.gz" gives "gz". ".profile", whose only dot is at
     * index 0, gives "". "name." gives "" because nothing follows the dot. A dot in a folder name
     * also counts, so "dir.v2/readme" gives "v2/readme".
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        if (fileName.lastIndexOf(".") == -1) return "";
        if (fileName.lastIndexOf(".") == 0) return "";

        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);

        return extension.toLowerCase(Locale.ROOT);
    }

    /**
     * Codes returned by getFileType and switched on in getFileTypeRes; 0 means an unknown or
     * missing extension.
     */
    public static final int
            FileTypeNone = 0,
            FileTypeImage = 1,
            FileTypeVideo = 2,
            FileTypeZip = 3,
            FileTypeWord = 4,
            FileTypeExcel = 5,
            FileTypePPT = 6,
            FileTypePDF = 7,
            FileTypeDoc = 8,
            FileTypeAudio = 9
            ;

    /**
     * getFileExtension already returns lower case, so the second toLowerCase leaves ASCII
     * extensions unchanged. Any extension not listed below, and a missing one, give FileTypeNone.
     */
    public static int getFileType(String fileName) {
        String extension = getFileExtension(fileName);// 获取扩展名
        if (TextUtils.isEmpty(extension)) {
            return FileTypeNone;
        }
        extension = extension.toLowerCase();

        switch (extension) {
            case "png":
            case "jpg":
            case "jpeg":
            case "bmp":// 图片
            case "art":
            case "dxf":
            case "gif":
            case "psd":
            case "svg":
            case "xbm":
                return FileTypeImage;

            case "asf":
            case "avi":
            case "flv":
            case "m4v":
            case "mp4":
            case "3gp":
            case "mpeg":// MPEG动态图像
            case "rmvb":
            case "rm":
            case "wmv":
            case "vob":
            case "f4v":
            case "mov":// Apple的QuickTime
                return FileTypeVideo;

            case "zip":
            case "rar":
            case "7z":
                return FileTypeZip;

            case "doc":
            case "dot":
            case "docx":
            case "docm":
            case "dotx":
            case "dotm":
                return FileTypeWord;

            case "xls":
            case "xlt":
            case "xlsx":
            case "xlsm":
            case "xltx":
            case "xltm":
            case "xlsb":
                return FileTypeExcel;

            case "txt":
            case "xml":
            case "rtf":
            case "xps":
                return FileTypeDoc;

            case "ppt":
            case "pot":
            case "pps":
            case "ppa":
            case "pptx":
            case "ppsx":
            case "pptm":
            case "ppsm":
            case "potm":
                return FileTypePPT;

            case "pdf":
                return FileTypePDF;
            case "mp3":
            case "wav":
            case "wma":
            case "flac":
            case "ape":
            case "m4a":
            case "wv":
                return FileTypeAudio;
        }

        return FileTypeNone;
    }

    /**
     * Maps a file's type to an icon asset name, e.g. "report.xlsx" gives FileTypeExcel and so
     * "file_xls_icon.png". FileTypeNone falls through to the default icon.
     */
    public static String getFileTypeRes(String fileName) {
        int fileType = getFileType(fileName);
        switch (fileType) {
            case FileTypeImage:
                return "file_pic_icon.png";
            case FileTypeVideo:
                return "file_mp4_icon.png";

            case FileTypeZip:
                return "file_zip_icon.png";

            case FileTypeWord:
                return "file_word_icon.png";

            case FileTypeExcel:
                return "file_xls_icon.png";

            case FileTypePPT:
                return "file_ppt_icon.png";

            case FileTypePDF:
                return "file_pdf_icon.png";

            case FileTypeDoc:
                return "file_txt_icon.png";

            case FileTypeAudio:
                return "file_mp3_icon.png";

            default:
                return "file_default_icon.png";
        }
    }

    /**
     * Fetches conversations, then sizes every per-chat folder under seven storage roots. It
     * reports one ChatStorageBean for each conversation that has stored files. A null callback
     * makes the success path do nothing, while errors from the fetch are passed to the callback's
     * onError.
     */
    public static void getChatStorage(V2TIMValueCallback callback) {
        IMCallback<ConversationResult> imCallback = new IMCallback<ConversationResult>(new V2TIMValueCallback<ConversationResult>() {
            @Override
            public void onSuccess(ConversationResult conversationBeanV2TIMConversationResult) {
                if (callback != null) {
                    List<Conversation> conversations = conversationBeanV2TIMConversationResult.getConversationList();
                    Map<String, Long> groupFileSize = new HashMap<>();
                    List<ChatStorageBean> chatStorageBeans = new ArrayList<>();

                    // Passing null ids selects each root folder, whose immediate subfolders are
                    // named groupId_imUserId. Sizes for the same folder name in different roots
                    // are summed into one map entry.
                    forQueryDir(new File(getVideoDownloadDir(null, null)), groupFileSize);
                    forQueryDir(new File(getFileDownloadDir(null, null)), groupFileSize);
                    forQueryDir(new File(getImageDownloadDir(null, null)), groupFileSize);
                    forQueryDir(new File(getRecordDownloadDir(null, null)), groupFileSize);
                    forQueryDir(new File(getDefaultAppDir(), "media"), groupFileSize);
                    forQueryDir(new File(IMContext.getInstance().getApplicationContext().getFilesDir(), "temp"), groupFileSize);
                    forQueryDir(new File(getDefaultAppDir(), "record"), groupFileSize);

                    for (Conversation conversation : conversations) {
                        // The key is rebuilt from the conversation's group id and the IM user id
                        // mapped from its tenant id, so it must match the folder names in the
                        // download paths for a size to be found. Conversations with no folder are
                        // left out.
                        String key = conversation.getGroupID() + "_"
                                + TenantImUserIdMapping.getImUserIdByTenantId(conversation.getTenantId());
                        if (groupFileSize.containsKey(key)) {
                            ChatStorageBean chatStorageBean = new ChatStorageBean();
                            chatStorageBean.groupId = conversation.getGroupID();
                            chatStorageBean.groupType = conversation.getGroupType();
                            chatStorageBean.size = groupFileSize.get(key);
                            chatStorageBean.myTenantId = conversation.getTenantId();
                            // Group type 0 also records getLeadId as c2cUserId; other types leave
                            // it unset.
                            if (conversation.getGroupType() == 0) {
                                chatStorageBean.c2cUserId = conversation.getLeadId();
                            }
                            chatStorageBeans.add(chatStorageBean);
                        }

                    }

                    // Sorting requires ChatStorageBean to be Comparable, and the order comes from
                    // its compareTo.
                    Collections.sort(chatStorageBeans);
                    callback.onSuccess(chatStorageBeans);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        }) {
            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
            }

            @Override
            public void success(ConversationResult data) {
                super.success(data);

            }
        };
        // The request passes 0L and 200 to getConversationList, and only conversations it returns
        // can appear in the result.
        ConversationManager.getInstance().getConversationList(0L, 200, imCallback);
    }

    /**
     * Runs the same folder scan as getChatStorage, but builds the key from the conversation's own
     * getMyImUserId and adds the matched sizes into one byte total. For example, folders of 300
     * and 500 bytes for two conversations give 800. Folders with no matching conversation are not
     * counted.
     */
    public static void getAllChatStorage(V2TIMValueCallback callback) {
        IMCallback<ConversationResult> imCallback = new IMCallback<ConversationResult>(new V2TIMValueCallback<ConversationResult>() {
            @Override
            public void onSuccess(ConversationResult conversationBeanV2TIMConversationResult) {
                if (callback != null) {
                    List<Conversation> conversations = conversationBeanV2TIMConversationResult.getConversationList();
                    Map<String, Long> groupFileSize = new HashMap<>();
                    forQueryDir(new File(getVideoDownloadDir(null, null)), groupFileSize);
                    forQueryDir(new File(getFileDownloadDir(null, null)), groupFileSize);
                    forQueryDir(new File(getImageDownloadDir(null, null)), groupFileSize);
                    forQueryDir(new File(getRecordDownloadDir(null, null)), groupFileSize);
                    forQueryDir(new File(getDefaultAppDir(), "media"), groupFileSize);
                    forQueryDir(new File(IMContext.getInstance().getApplicationContext().getFilesDir(), "temp"), groupFileSize);
                    forQueryDir(new File(getDefaultAppDir(), "record"), groupFileSize);
                    long size = 0L;
                    for (Conversation conversation : conversations) {
                        String key = conversation.getGroupID() + "_" + conversation.getMyImUserId();
                        if (groupFileSize.containsKey(key)) {
                            size = size + groupFileSize.get(key);
                        }
                    }
                    callback.onSuccess(size);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        }) {
            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
            }

            @Override
            public void success(ConversationResult data) {
                super.success(data);

            }
        };
        ConversationManager.getInstance().getConversationList(0L, 100, imCallback);
    }


    /**
     * Public entry to forQueryDir with an untyped map. Sizes are added to existing entries, so any
     * value already stored under a folder name must be a Long.
     */
    public static void collectDirSizes(File dir, Map dirSizeList) {
        forQueryDir(dir, dirSizeList);
    }

    /**
     * Looks only at the immediate children of dir. Plain files and entries whose length is 0 are
     * skipped, and each remaining folder's recursive size is added under its name. For example, a
     * folder g1_u1 of 300 bytes here and one of 200 bytes under another root leave g1_u1 mapped to
     * 500. A missing or unreadable dir adds nothing.
     */
    private static void forQueryDir(File dir, Map<String, Long> dirSizeList) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists()) {
                        if (file.length() == 0 || file.isFile()) {
                        } else {
                            if (!dirSizeList.containsKey(file.getName())) {
                                dirSizeList.put(file.getName(), getCurrentFolderSize(file));
                            } else {
                                dirSizeList.put(file.getName(), dirSizeList.get(file.getName()) + getCurrentFolderSize(file));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums file lengths recursively through all subfolders. An unreadable folder counts as 0, and
     * on any exception the error is printed and the partial sum reached so far is returned.
     */
    private static long getCurrentFolderSize(File folder) {
        long size = 0;
        try {
            File[] fileList = folder.listFiles();
            if (fileList == null) {
                return 0L;
            }
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getCurrentFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returns a File only for an existing regular file; an empty path or a missing target gives
     * null. A path that exists but is not a regular file, such as a directory, is passed to
     * delete(), which removes only an empty directory, and null is returned. Exceptions are
     * swallowed and also give null.
     */
    public static File getPathToFile(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File f = new File(path);
            if (!f.exists()) {
                return null;
            }
            if (f.isFile()) {
                return f;
            }
            f.delete();
        } catch (Exception e) {

        }
        return null;
    }

}
