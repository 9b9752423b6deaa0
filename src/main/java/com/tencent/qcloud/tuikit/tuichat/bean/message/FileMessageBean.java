/*
 * Reads the first file element of a file message into the bean's fields and builds the display
 * text from a localized prefix plus the file name. setFileSize keeps the bean and the message's
 * file elements in step, and isResourceExist checks the local path on disk.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.io.File;

/**
 * A file message: the name, size and place of its file, here or on the server.
 */
public class FileMessageBean extends TUIMessageBean {
    private String fileId;
    private String fileName;
    private long fileSize;
    private String filePath;
    private String downloadUrl;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Only the first FileElement is read. Without one, every field keeps its earlier value and
        // the display text is the prefix alone.
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof FileElement) {
                FileElement file = (FileElement) element;
                fileId = file.getFileUUID();
                fileName = file.getFileName();
                fileSize = file.getFileSize();
                filePath = file.getFilePath();
                downloadUrl = file.getFileDownloadUrl();
                break;
            }
        }
        // A null name adds an empty string, so the display text never ends in the word null.
        setExtra(TUIChatService.getAppContext().getString(R.string.file_extra) + (fileName == null ? "" : fileName));
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The file's place on this device, as getFilePath. */
    public String getPath() {
        return filePath;
    }

    /** Sets the size that the bean and its message's file element tell. */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
        // Every FileElement in the message gets the new size, not only the first one that
        // onProcessMessage read. The element setter takes an int, so the long is cast.
        for (MessageBaseElement element : getV2TIMMessage().getMessage().getMessageBaseElements()) {
            if (element instanceof FileElement) {
                ((FileElement) element).setFileSize((int) fileSize);
            }
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** Whether the file is on this device. */
    @Override
    public boolean isResourceExist() {
        // A path that is set but no longer names a file on disk counts as not present, so callers
        // must not treat a non-null getFilePath as proof that the file exists.
        return filePath != null && new File(filePath).exists();
    }
}
