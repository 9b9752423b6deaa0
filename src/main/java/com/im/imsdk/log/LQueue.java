/*
 * Runs a daemon thread that takes LMsg entries off an unbounded blocking queue one at a time. It
 * appends each as a text line to a file under rootPath in the app's files directory. add may be
 * called from any thread, but only this thread touches the files, so lines land in queue order.
 * The thread must be started, and IMContext must hold a context, before anything is written.
 */
package com.im.imsdk.log;

import com.im.imsdk.common.IMContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 后台线程按顺序把日志追加到应用目录下 rootPath 中的文件；未指定文件名的日志写入默认文件
 */
public class LQueue extends Thread {
    private static final String[] LEVELS = {"", "I", "D", "E", "W", "P", "U", "S"};
    private final LinkedBlockingQueue<LMsg> queue = new LinkedBlockingQueue<>();
    private final String rootPath;
    private volatile String logFileName;

    public LQueue(String rootPath, String logFileName) {
        this.rootPath = rootPath;
        this.logFileName = logFileName;
        setDaemon(true);
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public void add(LMsg msg) {
        queue.add(msg);
    }

    @Override
    public void run() {
        // Built inside run, so this formatter, which is not thread-safe, is used only by the
        // writer thread.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        while (!isInterrupted()) {
            try {
                LMsg msg = queue.take();
                String name = msg.getLogFileName() != null ? msg.getLogFileName() : logFileName;
                File dir = new File(IMContext.getInstance().getApplicationContext().getFilesDir(), rootPath);
                // If the directory cannot be made, the message is dropped and the loop moves on to
                // the next one.
                if (!dir.exists() && !dir.mkdirs()) {
                    continue;
                }
                // Priority indexes LEVELS: 3 gives E, while a negative value or 8 and above gives
                // an empty level.
                String level = msg.getPriority() >= 0 && msg.getPriority() < LEVELS.length ? LEVELS[msg.getPriority()] : "";
                try (FileWriter writer = new FileWriter(new File(dir, name), true)) {
                    writer.write(format.format(new Date(msg.getTime())) + " " + level + "/" + msg.getTag() + ": " + msg.getMsg() + "\n");
                } catch (IOException ignored) {
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
