/*
 * Holds one queued log line: tag, text, priority and an optional file name. When the file name is
 * non-null, LQueue uses it instead of its default.
 */
package com.im.imsdk.log;

/**
 * 一条待写入文件的日志
 */
public class LMsg {
    private String tag;
    private String msg;
    private int priority;
    private String logFileName;
    /**
     * Taken when the object is built, not when LQueue writes it, so time spent waiting in the
     * queue does not shift the logged time.
     */
    private final long time = System.currentTimeMillis();

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public long getTime() {
        return time;
    }
}
