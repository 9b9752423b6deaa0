/*
 * Splits a file into numbered chunk files under the app cache's cut directory, writing one chunk
 * per background thread, then reports that directory and the chunk count. Each cut call writes the
 * chunk at cutIndex and then calls cut again itself. Between those threads, cutIndex, offset and
 * the shared input stream carry the progress. The stream is closed and cleared on success and on
 * failure; failure also rewinds cutIndex and offset.
 */
package com.android.steadywork.app.util;

import android.util.Log;

import com.android.steadywork.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 大文件切片
 */
public class FileCutUtil {

    private static final String TAG = "FileCutUtil";

    /**
     * Defaults to BIG_FILE_SIZE, 5 * 1024 * 1024 = 5242880 bytes. It must be positive, because
     * getChunks divides by it and both constructors call getChunks.
     */
    private int cutSize = (int) BIG_FILE_SIZE;//每个分片的最大byte，默认 5M 一个分片
    public static final long BIG_FILE_SIZE = 5 * 1024 * 1024L;

    private int cutIndex = 0;//已切割的分片(初始从0开始)
    private long offset = 0;//上次切割的偏移量(从此偏移量继续读取并切割)
    private final File mFile;

    // 多次发起
    private FileInputStream fileInputStream;

    private OnFileCutCallBack callBack;

    /**
     * Both methods run on the worker thread that wrote the last chunk or hit the IOException.
     */
    public interface OnFileCutCallBack {
        void onSuccess(String cutPath, int chunkCount);

        void onFail();
    }

    /**
     * @param file 需要切片的文件对象
     */
    public FileCutUtil(File file) {
        mFile = file;
        Log.d(TAG, "FileCutUtil: " + getChunks() + "    " + file.length());
    }

    /**
     * @param size 分片大小
     * @param file 需要切片的文件对象
     */
    public FileCutUtil(int size, File file) {
        cutSize = size;
        mFile = file;
        Log.d(TAG, "FileCutUtil: " + getChunks() + "    " + file.length());
    }

    /**
     * Empties the cache cut directory but leaves the directory itself in place.
     */
    public static void cleanCutCacheFiles() {
        File file = App.instance.getCacheDir();
        file = new File(file, "cut");
        deleteAllFilesInDirectory(file);
    }

    /**
     * Recurses into each subdirectory and empties it before deleting it. Does nothing if the path
     * is missing or is not a directory.
     */
    public static void deleteAllFilesInDirectory(File directory) {
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        deleteAllFilesInDirectory(file);
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 获取分片个数
     */
    private int getChunks() {
        //计算文件的总片数
        int chunkCount = (int) (mFile.length() % cutSize);
        // Rounds up. A 12 MB file with 5 MB chunks gives 2 full chunks plus a 2 MB remainder, so
        // 3. A 10 MB file gives exactly 2, and an empty file gives 0.
        int chunkEndCount = (int) (mFile.length() / cutSize);
        return (chunkCount > 0) ? chunkEndCount + 1 : chunkEndCount;
    }

    /**
     * 获取文件某一个分片的字节数组
     */
    private byte[] getBlock(long offset, File file, int blockSize) {
        byte[] result = new byte[blockSize];
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(file, "r");
            in.seek(offset);
            int readSize = in.read(result);
            if (readSize == -1) {
                return null;
            } else if (readSize == blockSize) {
                return result;
            } else {
                // Trims the buffer to the bytes actually read, for example 2 MB for the last chunk
                // of a 12 MB file.
                byte[] tmpByte = new byte[readSize];
                System.arraycopy(result, 0, tmpByte, 0, readSize);
                return tmpByte;
            }
        } catch (IOException e) {
            Log.e(TAG, "getBlock:   " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException; cut turns this null into a failure.
        return null;
    }

    /**
     * 开始切片
     */
    public void cut(OnFileCutCallBack callBack) {
        new Thread(() -> {
            try {
                // Opened on the first call and reused by the chained calls, so each sequential
                // read continues where the previous chunk ended.
                if (fileInputStream == null)
                    fileInputStream = new FileInputStream(mFile);
                offset = (long) cutIndex * cutSize;
                // Nothing is left to cut. An empty file ends here on the first call, and neither
                // onSuccess nor onFail is called.
                if (offset >= mFile.length()) {
                    fileInputStream.close();
                    fileInputStream = null;
                    return;
                }
                File currentCacheDir = App.instance.getCacheDir();
                File cutCachePath = new File(currentCacheDir, "cut");
                if (!cutCachePath.exists())
                    cutCachePath.mkdir();

                byte[] cutBytes = getBlock(offset, mFile, cutSize);//按指定大小 返回数组
                if (cutBytes == null)
                    throw new IOException("getBlock returned null at offset " + offset);
                // Refills the same buffer from the shared stream's current position. This
                // readSize, not the block's length, sets how many bytes go into the chunk file.
                int readSize = fileInputStream.read(cutBytes);//实际返回的读取的字节数

                // Chunk files are named by index (0, 1, 2 and so on), and an existing file with
                // that name is overwritten.
                File outputFragmentFile = new File(cutCachePath.getPath(), cutIndex + "");//分片文件名称
                if (!outputFragmentFile.exists())
                    outputFragmentFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(outputFragmentFile);
                try {
                    fos.write(cutBytes, 0, readSize);
                    fos.flush();
                } finally {
                    fos.close();
                }
                Log.d(TAG, "切割成功  " + cutIndex + "   偏移位置：" + offset);
                cutIndex++;
                // Chains the next chunk on a new thread. The callback fires only after the last
                // index has been written.
                if (cutIndex < getChunks())
                    this.cut(callBack);
                else {
                    fileInputStream.close();
                    fileInputStream = null;
                    if (callBack == null)
                        return;
                    callBack.onSuccess(cutCachePath.getPath(), getChunks());
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                    fileInputStream = null;
                }
                // Rewinds progress so the next cut begins at chunk 0.
                cutIndex = 0;
                offset = 0;
                if (callBack != null)
                    callBack.onFail();
            }
        }).start();
    }
}
