/*
 * Turns a PDF export notification into a card. onProcessMessage asks parseElementContent for a
 * filled Content holder and uses its title as the extra. Each getter reads one field of that
 * holder, so until a parse succeeds they return null or 0.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.PDFExportElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The PDF export card: the fields of the PDFExportElement JSON, its title shown as the display text.
 */
public class PDFExportMessageBean extends BaseNotificationMessageBean {
    /**
     * Stays null until onProcessMessage gets a non-null parse; a null parse leaves any earlier
     * holder and extra unchanged.
     */
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, PDFExportElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    public String getFileName() {
        return content == null ? null : content.fileName;
    }

    public String getFileUrl() {
        return content == null ? null : content.fileUrl;
    }

    public String getUUID() {
        return content == null ? null : content.uuid;
    }

    /**
     * Gives 0 both before a parse and when the card's size is 0, so callers cannot tell the two
     * apart.
     */
    public long getFileSize() {
        return content == null ? 0 : content.fileSize;
    }

    private static class Content {
        String title;
        String fileName;
        String fileUrl;
        String uuid;
        long fileSize;
    }
}
