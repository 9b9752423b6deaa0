/*
 * Uploads a local file in 5 MB pieces and then asks the server to join them. cutFile works out the
 * piece count and skips pieces already listed as uploaded. Each remaining piece becomes a pool
 * task that writes it to a file under a per-file cut directory and uploads it with its MD5. The
 * pool's after-execute listener drives the loop: after each task it queues the next index until
 * cutIndex reaches the piece count, then closes the stream and shuts the pool down. Successful
 * piece uploads are counted in add, and reaching the total triggers fileMerge, which sends the
 * whole file's MD5 and passes the server's answer to the caller's callback.
 */
package com.im.imsdk.utils;

import android.util.Log;

import com.im.imsdk.R;
import com.im.imsdk.bean.message.UploadFileBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.message.MessageCenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class FileCutUtil implements Serializable {
    private static final String TAG = "FileCutUtil";

    private File mFile;
    private MyThreadPoolExecutor fixedThreadPool;
    /**
     * Piece size in bytes, shared by all instances; getChunks and the offset calculation both read
     * it, so changing it during an upload would shift piece boundaries.
     */
    public static int cutSize = 1024 * 1024 * 5;
    /**
     * Passed unchanged to UploadFileUtils for every piece upload and for the merge request; the
     * one-argument constructor sets it to 0.
     */
    private long xNever;

    /**
     * Pieces known to be on the server; cutFile seeds it with the already-uploaded count and add
     * raises it once per successful upload.
     */
    private int successChunks = 0;
    /**
     * Index of the next piece to cut; raised inside the pool task after its piece file is written,
     * and set to the piece count on errors so no further piece is scheduled.
     */
    private int cutIndex = 0;
    private long offset = 0;//偏移量

    public FileCutUtil(File file){
        this(file,0);
    }

    public FileCutUtil(File file, long xNever) {
        mFile = file;
        this.xNever = xNever;
        // One core thread, up to five, a one-slot queue and DiscardOldestPolicy, which drops the
        // oldest waiting task when the queue is full and five threads are busy. Tasks are
        // submitted only by cutFile's first call and by the listener after a task ends.
        fixedThreadPool = new MyThreadPoolExecutor(1, 5 ,  2, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
    }


    /**
     * 切割结束后的回调
     *
     * @param fileId
     * @param i
     */
    private synchronized void add(String messageId, String fileId, int i, File cutDir, HttpClientUtils.OnUpLoadCallBack callBack) {
        // Pre-increment counts the piece that just finished before comparing. Resuming with 2 of 3
        // pieces done, successChunks starts at 2 and the first success makes it 3, which equals i
        // and starts the merge. The method is synchronized so two callbacks cannot both read the
        // same count.
        if (++successChunks == i) {//只有分割的最后一个片段执行完成后才进行合成
            IMLog.i(TAG, "上传完成");
            fileMerge(messageId,fileId, MD5Utils.getFileMD5String(mFile), cutDir, callBack);
        }
    }


    public void cutFile(String messageId,String fileId, List<Integer> chunkSuccessList, AtomicLong uploadedSize, Long totalSize, HttpClientUtils.OnUpLoadCallBack callBack) {
        // A canceled message starts nothing: no directory, stream or pool task.
        if(MessageCenter.getInstance().isMessageCanceled(messageId)){
            return;
        }


        // Seeds the success count with pieces a previous attempt uploaded, so add reaches the
        // total once only the missing pieces succeed.
        successChunks= chunkSuccessList.size();

        try {
            String name = mFile.getName();
            // The cut directory path is the cut root with the file's base name appended, the part
            // after the last dot removed.
            if (name.contains(".")) {
                name = mFile.getName().substring(0, mFile.getName().lastIndexOf("."));
            }
            String path = FileUtil.getFileCutDir() + name;
            Log.e(TAG, path);
            File file = new File(path);
            if (!file.exists() && !file.isDirectory()) {
                file.mkdirs();
            }
            //求余判断类型的大小是不是等于分块大小的整数倍,不是则补1
            int chunks = getChunks();

            Log.e(TAG, "已经上传的块数   "+ GsonUtil.toJsonString(chunkSuccessList));
            // An empty file gives 0 pieces, so an empty success list also lands here and goes
            // straight to the merge.
            if(chunkSuccessList.size()==chunks){//已经分片过了
                fileMerge(messageId,fileId, MD5Utils.getFileMD5String(mFile), file, callBack);
                return;
            }

            FileInputStream fileInputStream = null;
            fileInputStream = new FileInputStream(mFile);
            int finalChunks = chunks;
            IMLog.e(TAG, "开始切割  " + chunks);

            //添加线程执行后的监听
            FileInputStream finalFileInputStream = fileInputStream;
            // Runs on the worker thread after every task, including one that threw. While pieces
            // remain it prepares and queues the next; otherwise it closes the stream, shuts the
            // pool down and detaches itself.
            fixedThreadPool.addAfterExecuteListener(() -> {
                IMLog.i(TAG, "切割完成  " + successChunks + "   " + finalChunks + "   " + offset + "    " + mFile.length());
                if (cutIndex < finalChunks) {
                    cutFileAddToThread(messageId, path,chunkSuccessList, finalChunks, finalFileInputStream, fileId, file, uploadedSize, totalSize, callBack);
                    return;
                }
                try {
                    finalFileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                IMLog.i(TAG, "切割完成  " + cutIndex);
                fixedThreadPool.shutdown();
                fixedThreadPool.removeListener();
            });
            // Starts the first piece from the caller's thread; the listener above starts each
            // later one.
            cutFileAddToThread(messageId, path,chunkSuccessList, finalChunks, fileInputStream, fileId, file, uploadedSize, totalSize, callBack);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while preparing is reported as a generic send failure with code 0.
            callBack.onError(0, IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail));
        }
    }

    /**
     * Ceiling division: a 12 MB file is 12582912 bytes, 12582912 / 5242880 = 2 with remainder
     * 2097152, so 3 pieces; a 0-byte file gives 0.
     */
    public int getChunks() {
        int chunks;
        long residue = mFile.length() % cutSize;
        chunks = (int) (mFile.length() / cutSize);
        if (residue > 0)
            chunks += 1;
        return chunks;
    }

    /**
     * Ends the loop early: closes the shared stream, shuts the pool so it takes no new tasks, and
     * removes the listener so no finishing task schedules another piece.
     */
    private void releaseUpload(FileInputStream fileInputStream) {
        try {
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fixedThreadPool.shutdown();
        fixedThreadPool.removeListener();
    }


    /**
     * 切割文件并添加到线程
     *
     * @param path
     * @param finalChunks
     * @param fileInputStream
     * @param fileId
     * @param cutDir
     * @param uploadedSize
     * @param totalSize
     * @param callBack
     */
    private synchronized void cutFileAddToThread(String messageId, String path, List<Integer> chunkSuccessList, int finalChunks, FileInputStream fileInputStream, String fileId, File cutDir, AtomicLong uploadedSize, Long totalSize, HttpClientUtils.OnUpLoadCallBack callBack) {

        // Cancellation is checked before every piece, so a cancel between pieces releases the
        // stream and pool.
        if(MessageCenter.getInstance().isMessageCanceled(messageId)){
            releaseUpload(fileInputStream);
            return;
        }
        try {
            // The cast applies before the multiply, making it a long product: at cutIndex 410, 410
            // * 5242880 = 2149580800, beyond the int range.
            offset = (long) cutIndex * cutSize;//偏移量

            // Source file gone: the index resets to 0 and error code 54 is reported with an empty
            // message.
            if (!mFile.exists()) {
                cutIndex = 0;
                callBack.onError(54, "");
                return;
            }

            // Offset at or past the end means nothing is left to cut.
            if (offset >= mFile.length()) {
                releaseUpload(fileInputStream);
                return;
            }

            //读取当前块数据
            byte[] buf = getBlock(offset, mFile, cutSize);
            // Null means end of file or a read error; raising an IOException sends it to the
            // shared failure branch below.
            if (buf == null)
                throw new IOException("getBlock returned null at offset " + offset);

            // The count this read returns is what the task later writes, so a short last piece
            // writes only its real bytes.
            int byteRead = fileInputStream.read(buf);

            // Pieces already on the server get no pool task: the index advances and this method
            // recurses straight to the next one, so a run of skipped pieces is handled in one call
            // chain.
            if(!chunkSuccessList.contains((Integer) cutIndex)) {
                //添加到线程
                Runnable runnable = () -> {//所有不是试用于上面环境的变量要设置为final
                    try {
                        // cutIndex is read when the task runs; the piece file is named by that
                        // index, which is also sent as ChunkId.
                        File chunkFile = new File(path, "" + cutIndex);
                        if (!chunkFile.exists()) {
                            chunkFile.createNewFile();
                        }
                        IMLog.i(TAG, "即将切割  " + cutIndex + "   偏移位置：" + offset);
                        //将分块写入到文件
                        FileOutputStream fo = new FileOutputStream(chunkFile);
                        try {
                            //read这个方法只是读取byte数组长度的字节，但是输出流输出时只会输出byte数组中填充了数据的部分
                            fo.write(buf,0,byteRead);
                            fo.flush();
                        } finally {
                            fo.close();
                        }
                        // Raised after the piece file is written and before the upload starts, so
                        // the listener, which runs when this task returns, sees the next index.
                        cutIndex++;

                        Map<String, String> params = new HashMap<>();
                        params.put("FileId", fileId);
                        // ChunkSize is the length of the written piece file, and Md5 is that
                        // piece's hash, not the whole file's.
                        params.put("ChunkSize", chunkFile.length() + "");
                        params.put("ChunkId", chunkFile.getName() + "");
                        params.put("Md5", MD5Utils.getFileMD5String(chunkFile));
                        UploadFileUtils.putXNeverHeader(params,xNever);

                        HttpClientUtils.OnUpLoadCallBack onUpLoadCallBack = new HttpClientUtils.OnUpLoadCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                IMLog.i(TAG, "-----------------》》》》》》完成了线程  " + successChunks + "  " + finalChunks + "   " + offset);
                                // Removes the piece file once uploaded, so the cut directory
                                // empties as pieces succeed, then counts the success toward the
                                // merge.
                                chunkFile.delete();
                                addChunkResult(FileCutUtil.this, messageId, fileId, finalChunks, cutDir, callBack);
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                // With cutIndex at the piece count, any later cutIndex <
                                // finalChunks check fails and no further piece is scheduled.
                                cutIndex = finalChunks;
                                callBack.onError(errorCode, msg);
                            }

                            @Override
                            public void onProgress(int progress) {
                                Log.d(TAG, "onProgress:" + progress);
                                callBack.onProgress(progress);
                            }
                        };

                        HttpClientUtils.uploadChunk(chunkFile, "file/chunkuploadfile", params, true, uploadedSize, totalSize, onUpLoadCallBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                        cutIndex = finalChunks;
                        callBack.onError(0, IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail));
                    }
                };
                fixedThreadPool.execute(runnable);
            }else {
                cutIndex++;
                cutFileAddToThread(messageId, path,chunkSuccessList,finalChunks,fileInputStream,fileId,cutDir,uploadedSize,totalSize,callBack);
            }




        } catch (IOException e) {
            // Read failures, including the null block above, stop the loop the same way and report
            // a generic failure with code 0.
            e.printStackTrace();
            cutIndex = finalChunks;
            callBack.onError(0, IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail));
        }
    }


    /**
     * 通知合并分片
     */
    private void fileMerge(String messageId, final String fileId, String mMd5, final File cutDir, HttpClientUtils.OnUpLoadCallBack callBack) {
        // A canceled message skips the merge and the caller's callback is not called.
        if(MessageCenter.getInstance().isMessageCanceled(messageId)){
            return;
        }
        Map<String, Object> parames = new HashMap<>();
        parames.put("fileId", fileId);
        parames.put("fileName", mFile.getName());
        parames.put("mD5", mMd5);
        UploadFileUtils.putXNeverParam(parames,xNever);
        HttpClientUtils.post("file/filemerge", parames, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                UploadFileBean bean = new UploadFileBean();
                // Every double quote is removed from the response text before it is stored as the
                // source path.
                bean.setSourcePath(result.replace("\"",""));
                bean.setSize((int)getFile(FileCutUtil.this).length());
                bean.setFileName(getFile(FileCutUtil.this).getName());
                // File.delete removes a directory only when it is empty; piece files are deleted
                // one by one as their uploads succeed.
                cutDir.delete();
                callBack.onSuccess(GsonUtil.toJsonString(bean));
            }

            @Override
            public void onError(int errorCode, String msg) {
                callBack.onError(errorCode, msg);
            }
        });
    }

    public static File getFile(FileCutUtil fileCutUtil) {
        return fileCutUtil.mFile;
    }


    /**
     * 单个切割结束后的回调
     *
     * @param fileCutUtil
     * @param fileId
     * @param i      一共划分切割的数量
     * @param cutDir 切割文件后的目录
     * @param callBack
     */
    public static void addChunkResult(FileCutUtil fileCutUtil, String messageId, String fileId, int i, File cutDir, HttpClientUtils.OnUpLoadCallBack callBack) {
        // Static entry used by the per-piece upload callback; it forwards to the synchronized add
        // on the given instance.
        fileCutUtil.add(messageId,fileId, i, cutDir, callBack);
    }


    /**
     * ThreadPoolExecutor with a single replaceable hook called after each task, which FileCutUtil
     * uses to chain piece tasks one after another.
     */
    public static class MyThreadPoolExecutor extends ThreadPoolExecutor {

        private AfterExecuteListener mListener;

        public MyThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        }

        public void addAfterExecuteListener(AfterExecuteListener listener) {
            // Replaces any earlier listener; only one is held.
            mListener = listener;
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            // Read once into a local so a removeListener from another thread between the null
            // check and the call cannot cause a NullPointerException.
            AfterExecuteListener listener = mListener;
            if (listener != null) {
                listener.onAfterExecuteListener();
            }
        }

        public void removeListener() {
            mListener = null;
        }

        public interface AfterExecuteListener {
            void onAfterExecuteListener();
        }
    }


    /**
     * 读取分块数据
     *
     * @param offset
     * @param file
     * @param length
     * @return
     */
    private byte[] getBlock(long offset, File file, int length) {
        // The buffer is a full piece size; the last piece usually fills less of it.
        byte[] buffer = new byte[length];
        RandomAccessFile fin = null;
        try {
            fin = new RandomAccessFile(file, "r");
            try {
                //根据偏移量从源文件读取指定大小的内容
                fin.seek(offset);
                int realLen = fin.read(buffer);
                // -1 means the offset is at or past the end of the file.
                if (realLen == -1) {
                    return null;
                }
                // For the last piece of a 12 MB file, offset 10485760 leaves 2097152 bytes, so a 2
                // MB copy is returned instead of the 5 MB buffer.
                if (realLen != length) {
                    byte[] tmp = new byte[realLen];
                    System.arraycopy(buffer, 0, tmp, 0, realLen);
                    return tmp;
                }
                return buffer;
            } catch (IOException e) {
                Log.e(TAG, "getBlock:   " + e.getMessage());
                e.printStackTrace();
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, "getBlock:   " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            // Closes the file on every path, including the early returns above.
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
