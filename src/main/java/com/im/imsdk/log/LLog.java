/*
 * Logging front end that packs each call into an LMsg with tag, message, numeric priority and
 * optional file name, and hands it to an LQueue. Each instance creates and starts its own queue in
 * init, which both constructors call. A process-wide instance is created lazily by init(Context)
 * with the package name as root path and read back through getInstance. The short level methods
 * (d, e, i, p, s, u, w) return early when isDebuggable is false, then delegate to the matching
 * *Record method. The *Record methods skip that flag, set priorities from 1 (i) to 7 (s) and
 * enqueue the message.
 */
package com.im.imsdk.log;

import android.content.Context;

public class LLog {

    /**
     * 标识是否输出日志
     */
    private boolean isDebuggable = true;

    /**
     * 根目录
     */
    private String mRootPath;

    /**
     * 输出文件名称
     */
    private String logFileName;

    /**
     * 单例
     */
    private static LLog instance;

    /**
     * 输出队列
     */
    private LQueue mLogQueue;

    /**
     * A null file name is passed straight on to the LQueue.
     */
    public LLog(String rootPath) {
        this(rootPath, null);
    }

    public LLog(String rootPath, String logFileName) {
        this.logFileName = logFileName;
        this.mRootPath = rootPath;
        init();
    }



    /**
     * Get LLog instance
     *
     * @param context {@link Context}
     * @return {@link LLog}
     */
    public static LLog init(Context context) {
        // Uses "IM.html" as the default output file name.
        return init(context, "IM.html");
    }

    /**
     * Get LLog instance
     *
     * @param context {@link Context}
     * @param bmpName {@link String}
     * @return {@link LLog}
     */
    public static LLog init(Context context, String bmpName) {
        // Only the first call's context and name take effect, and later calls return the same
        // instance and ignore bmpName.
        if (instance == null) {
            instance = new LLog(context.getPackageName(), bmpName);
        }
        return instance;
    }


    /**
     * 初始化操作
     */
    public void init() {

        // Calling init again replaces the queue with a newly started one, and nothing here stops
        // the previous queue.
        mLogQueue = new LQueue(mRootPath, logFileName);
        mLogQueue.start();
    }



    /**
     * 设置是否输出日志
     *
     * @param isDebuggable 默认输出
     */
    public void setIsDebuggable(boolean isDebuggable) {
        // Only the short level methods read this flag, so the *Record methods still enqueue when
        // it is false.
        this.isDebuggable = isDebuggable;
    }

    /**
     * 设置输出名称
     *
     * @param logName
     */
    public void setLogFileName(String logName) {
        // Only the queue is updated, not the logFileName field, so a later init() starts a queue
        // with the constructor's name again.
        if (mLogQueue != null)
            mLogQueue.setLogFileName(logName);
    }

    public String getRootPath() {
        return mRootPath;
    }

    public void d(String tag, String msg) {
        d(tag, msg, null);
    }

    /**
     * wrapperName becomes the per-message file name, and null keeps LMsg's own default.
     */
    public void d(String tag, String msg, String wrapperName) {
        if (!isDebuggable)
            return;

        dRecord(tag, msg, wrapperName);
    }

    public void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public void e(String tag, String msg, String wrapperName) {
        if (!isDebuggable)
            return;

        eRecord(tag, msg, wrapperName);
    }

    public void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public void i(String tag, String msg, String wrapperName) {
        if (!isDebuggable)
            return;

        iRecord(tag, msg, wrapperName);
    }

    public void p(String tag, String msg) {
        p(tag, msg, null);
    }

    public void p(String tag, String msg, String wrapperName) {
        if (!isDebuggable)
            return;

        pRecord(tag, msg, wrapperName);
    }

    public void s(String tag, String msg) {
        s(tag, msg, null);
    }

    public void s(String tag, String msg, String wrapperName) {
        if (!isDebuggable)
            return;

        sRecord(tag, msg, wrapperName);
    }

    public void u(String tag, String msg) {
        u(tag, msg, null);
    }

    public void u(String tag, String msg, String wrapperName) {
        if (!isDebuggable)
            return;

        uRecord(tag, msg, wrapperName);
    }

    public void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public void w(String tag, String msg, String wrapperName) {
        if (!isDebuggable)
            return;

        wRecord(tag, msg, wrapperName);
    }

    /**
     * Callable directly to log regardless of isDebuggable.
     */
    public void dRecord(String tag, String msg, String wrapperName) {
        if (mLogQueue == null)
            throw new NullPointerException("Must call init method first!");

        LMsg logMsg = new LMsg();
        logMsg.setTag(tag);
        logMsg.setMsg(msg);
        // Priorities used by this class: i=1, d=2, e=3, w=4, p=5, u=6, s=7, and LQueue receives
        // the number unchanged.
        logMsg.setPriority(2);
        // The file name is set only when it is non-null, leaving the LMsg default otherwise.
        if (wrapperName != null) {
            logMsg.setLogFileName(wrapperName);
        }
        mLogQueue.add(logMsg);
    }

    /**
     * Same as dRecord but with priority 3, and here the third parameter is named logFileName.
     */
    public void eRecord(String tag, String msg, String logFileName) {
        if (mLogQueue == null)
            throw new NullPointerException("Must call init method first!");

        LMsg logMsg = new LMsg();
        logMsg.setTag(tag);
        logMsg.setMsg(msg);
        logMsg.setPriority(3);
        if (logFileName != null) {
            logMsg.setLogFileName(logFileName);
        }
        mLogQueue.add(logMsg);
    }

    public void iRecord(String tag, String msg, String logFileName) {
        if (mLogQueue == null)
            throw new NullPointerException("Must call init method first!");

        LMsg logMsg = new LMsg();
        logMsg.setTag(tag);
        logMsg.setMsg(msg);
        logMsg.setPriority(1);
        if (logFileName != null) {
            logMsg.setLogFileName(logFileName);
        }
        mLogQueue.add(logMsg);
    }

    public void pRecord(String tag, String msg, String logFileName) {
        if (mLogQueue == null)
            throw new NullPointerException("Must call init method first!");

        LMsg logMsg = new LMsg();
        logMsg.setTag(tag);
        logMsg.setMsg(msg);
        logMsg.setPriority(5);
        if (logFileName != null) {
            logMsg.setLogFileName(logFileName);
        }
        mLogQueue.add(logMsg);
    }

    public void sRecord(String tag, String msg, String logFileName) {
        if (mLogQueue == null)
            throw new NullPointerException("Must call init method first!");

        LMsg logMsg = new LMsg();
        logMsg.setTag(tag);
        logMsg.setMsg(msg);
        logMsg.setPriority(7);
        if (logFileName != null) {
            logMsg.setLogFileName(logFileName);
        }
        mLogQueue.add(logMsg);
    }

    /**
     * Same shape as the other *Record methods, with priority 6.
     */
    public void uRecord(String tag, String msg, String logFileName) {
        if (mLogQueue == null)
            throw new NullPointerException("Must call init method first!");

        LMsg logMsg = new LMsg();
        logMsg.setTag(tag);
        logMsg.setMsg(msg);
        logMsg.setPriority(6);
        if (logFileName != null) {
            logMsg.setLogFileName(logFileName);
        }
        mLogQueue.add(logMsg);
    }

    public void wRecord(String tag, String msg, String logFileName) {
        if (mLogQueue == null)
            throw new NullPointerException("Must call init method first!");

        LMsg logMsg = new LMsg();
        logMsg.setTag(tag);
        logMsg.setMsg(msg);
        logMsg.setPriority(4);
        if (logFileName != null) {
            logMsg.setLogFileName(logFileName);
        }
        mLogQueue.add(logMsg);
    }

    /**
     * Get LLog Instance
     *
     * @return {@link LLog}
     */
    public static LLog getInstance() {
        // Returns null until init(Context) has run, and instances made with the constructors are
        // not stored here.
        return instance;
    }
}
