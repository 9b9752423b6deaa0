package com.android.steadywork.data.model.bean.email;

/**
 * An attachment of a stored mail: its file name, MIME type, the part (content id) it came from
 * and its size in bytes.
 */
public class Attachment {

    private String filename;
    private String contentType;
    private String partId;
    private int size;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
