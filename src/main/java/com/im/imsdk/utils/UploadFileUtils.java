/*
 * Uploads files, images and videos to a file service through HttpClientUtils, and reports
 * progress, errors and the server's answer back through callbacks. Every upload first hashes the
 * file with MD5. When that hash is already in the shared static map, the stored answer is returned
 * at once and nothing is sent. Files larger than FileCutUtil.cutSize take a chunked path:
 * requestUpLoadFile either opens a new upload session or hands over to resumeFile, which asks the
 * server which chunks it already holds, and FileCutUtil then sends the rest. Smaller files go as
 * one multipart request. The UploadProgressCallback overloads wrap these methods and tag each
 * upload with its own request id.
 */
package com.im.imsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class UploadFileUtils {

    /**
     * Maps a file's MD5 hex string to the server response from its earlier successful upload.
     * Within this class it is written only by the onSuccess handlers of single-request uploads, so
     * chunked uploads never add entries here. It is static and concurrent because uploads from any
     * thread share it.
     */
    private static final ConcurrentHashMap<String, String> uploadedMd5FileIdMap = new ConcurrentHashMap<>();

    /**
     * Returns the live map itself, not a copy, so anything a caller puts or removes here changes
     * which later uploads are skipped.
     */
    public static ConcurrentHashMap getUploadedMd5FileIdMap(){
        return uploadedMd5FileIdMap;
    }

    /**
     * Posts the list of source paths to the copy endpoint and passes the raw response or error
     * straight through to callBack, without parsing it.
     */
    public static void copyFile(List<String> sourcePaths,long isNeverCheck,HttpClientUtils.OnRequestCallBack callBack){
        Map<String, Object> copyParamsMap = new HashMap<>();
        copyParamsMap.put("sourcePath", sourcePaths);
        putXNeverParam(copyParamsMap,isNeverCheck);
        HttpClientUtils.post("file/copyfile", copyParamsMap, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                callBack.onError(errorCode,errorMsg);
            }

            @Override
            public void onSuccess(String response) {

                callBack.onSuccess(response);

            }
        });
    }

    /**
     * Only the exact value 1 turns the flag on; any other value, and a null map, leave the headers
     * unchanged. The header value is the string "1".
     */
    public static void putXNeverHeader(Map<String,String> headerMap,long isNeverCheck){
        if(isNeverCheck == 1 && headerMap != null){
            headerMap.put("x-never","1");
        }
    }

    /**
     * This is the body-parameter form of the same flag. It stores the integer 1 rather than a
     * string, and also ignores a null map.
     */
    public static void putXNeverParam(Map<String,Object> paramsMap,long isNeverCheck){
        if(isNeverCheck == 1 && paramsMap != null){
            paramsMap.put("x-never",1);
        }
    }

    /**
     * 请求上传文件
     * @param file ：要上传的文件
     */
    private static void requestUpLoadFile(File file, Message message, Long fileLength,long isNeverCheck, HttpClientUtils.OnUpLoadCallBack callBack){
        // FileCutUtil is built before the branch because both paths need it: its chunk count goes
        // into the new-session request, and its cutFile sends the chunks.
        FileCutUtil filCutUtil = new FileCutUtil(file,isNeverCheck);
        // An empty file id on the message means no session exists yet. A non-empty id means an
        // earlier attempt already opened one, so the upload resumes instead of starting over.
        if(TextUtils.isEmpty(message.getFileId())){
            Map<String, Object> copyParamsMap = new HashMap<>();
            copyParamsMap.put("fileName", file.getName());
            copyParamsMap.put("chunks", filCutUtil.getChunks());
            copyParamsMap.put("FileLength", file.length());
            putXNeverParam(copyParamsMap,isNeverCheck);
            HttpClientUtils.post("file/requestuploadfile", copyParamsMap, new HttpClientUtils.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    // The server's answer arrives as a JSON string literal, so its quote
                    // characters are removed to get the bare id. That id is stored on the message
                    // so a later retry takes the resume branch.
                    String fileId = response.replace("\"","");
                    message.setFileId(fileId);

                    List<Integer> fileCutList = new ArrayList<>();
                    // A fresh session has no uploaded chunks, so the list starts empty and the
                    // byte counter starts at zero. fileLength is the progress denominator, which
                    // may be larger than this file.
                    filCutUtil.cutFile(message.getMsgID(),message.getFileId(), fileCutList,new AtomicLong(0),fileLength,callBack);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callBack.onError(errorCode,errorMsg);
                }

            });
        }else {
            // Resuming skips the MD5 and chunk-count request and relies on the server to report
            // progress already made.
            resumeFile(message.getMsgID(),message.getFileId(),filCutUtil,fileLength,callBack);
        }
    }

    /**
     * 断点续传
     */
    private static void resumeFile(final String msgID,final String fileId, final FileCutUtil filCutUtil, final Long fileLength,final HttpClientUtils.OnUpLoadCallBack callBack){
        // If the message was cancelled, the method returns without calling any callback, so the
        // caller hears neither success nor error.
        if(MessageCenter.getInstance().isMessageCanceled(msgID)){
            return;
        }
        // The file id replaces the $ placeholder in the path, giving for example
        // file/resumefile/abc for id abc.
        String url = "file/resumefile/$";
        url = url.replace("$",fileId);
        HttpClientUtils.get(url, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                List<Integer> uploadedFileCutList = new ArrayList<Integer>();
                // An empty body or the literal text null means the server holds no chunks, so the
                // empty list is kept.
                if(response != null && !TextUtils.isEmpty(response) && !response.equals("null")){
                    uploadedFileCutList =  GsonUtil.jsonToList(response,Integer.class);
                }
                // Progress starts from the number of chunks already held times cutSize. For
                // example, three held chunks start the counter at 3 × cutSize bytes, so the
                // percentage continues rather than resetting to zero.
                filCutUtil.cutFile(msgID,fileId, uploadedFileCutList,new AtomicLong((long) uploadedFileCutList.size() * FileCutUtil.cutSize),fileLength,callBack);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callBack.onError(errorCode,errorMsg);
            }
        });
    }

    /**
     * 上传文件
     * @param file ：要上传的文件
     */
    public static void uploadFile(File file, final Message message,long isNeverCheck,final HttpClientUtils.OnUpLoadCallBack callBack){
        Log.d("uploadFile：文件地址：",file.getPath());
        // The hash is computed before any network call and is both the cache key and, on success,
        // the key that is stored.
        final String md5 = MD5Utils.getFileMD5String(file);
        if(uploadedMd5FileIdMap.containsKey(md5)){
            Log.d("uploadFile：已经上传过了：",uploadedMd5FileIdMap.get(md5));
            // On a cache hit, onSuccess fires at once with the cached answer and onProgress is
            // never called.
            callBack.onSuccess(uploadedMd5FileIdMap.get(md5));
        }else {
            // A file exactly cutSize bytes long still takes the single-request path; only strictly
            // larger files are chunked.
            if(file.length() > FileCutUtil.cutSize){
                requestUpLoadFile(file,message,file.length(),isNeverCheck,callBack);
            }else {
                Map<String, String> headerMap = new HashMap<>();
                putXNeverHeader(headerMap,isNeverCheck);
                Map<String, String> fileParams = new HashMap<>();
                fileParams.put("Md5",MD5Utils.getFileMD5String(file));
                fileParams.put("FileName",file.getName());
                fileParams.put("FileSize",file.length() + "");
                List<File> fileList = new ArrayList<>();
                fileList.add(file);
                // Progress counting starts from a new zero counter, and the file's own length is
                // the total, so this single file's progress runs from 0 to 100.
                HttpClientUtils.uploadFile(fileList, "file/uploadfile", new AtomicLong(0), file.length(), headerMap, fileParams, true, new HttpClientUtils.OnUpLoadCallBack() {
                    @Override
                    public void onProgress(int progress) {
                        callBack.onProgress(progress);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callBack.onError(errorCode,errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The answer is cached only after success, so a failed upload is tried
                        // again the next time instead of being skipped.
                        uploadedMd5FileIdMap.put(md5,response);
                        callBack.onSuccess(response);
                    }
                });
            }
        }

    }

    /**
     * 上传图像文件
     * @param file ：不压缩的图片
     * @param imagePath ：当前文件合并哪个视频的地址
     */
    public static void uploadImageFile(final File file, final String imagePath, int width,
                                       int height, long isNeverCheck, final HttpClientUtils.OnUpLoadCallBack callBack){
        Log.d("uploadImageFile：","文件地址："+file.getPath()+"  合并地址："+imagePath + "  width:" + width + "   height:" +height);
        final String md5 = MD5Utils.getFileMD5String(file);
        if(uploadedMd5FileIdMap.containsKey(md5)){
            Log.d("uploadImageFile：已经上传过了：",uploadedMd5FileIdMap.get(md5));
            callBack.onSuccess(uploadedMd5FileIdMap.get(md5));
        }else {
            Map<String, String> headerMap = new HashMap<>();
            putXNeverHeader(headerMap,isNeverCheck);
            Map<String, String> params = new HashMap<>();
            params.put("Width",width + "");
            params.put("Height",height + "");
            List<File> fileList = new ArrayList<>();
            // With a non-empty imagePath, the image bytes are not sent at all; the server is given
            // that path in ImagePath, and the file list stays empty.
            if(!TextUtils.isEmpty(imagePath)){
                params.put("ImagePath",imagePath);
            }else {
                fileList.add(file);
            }
            // The progress total is always file.length(), even when the file is not attached
            // because imagePath was given.
            HttpClientUtils.uploadFile(fileList, "file/uploadimage", new AtomicLong(0), file.length(), headerMap, params,  new HttpClientUtils.OnUpLoadCallBack() {
                @Override
                public void onProgress(int progress) {
                    callBack.onProgress(progress);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callBack.onError(errorCode,errorMsg);
                }

                @Override
                public void onSuccess(String response) {
                    uploadedMd5FileIdMap.put(md5,response);
                    callBack.onSuccess(response);
                }
            });
        }

    }

    /**
     * 上传文件
     * @param file ：不压缩的视频
     * @param imagePath ：当前视频的合并地址或者合并文件
     * @param width ：视频宽度
     * @param height ：视频高度
     */
    public static void uploadVideo(File file, final File videoFile, final String imagePath,
                                   final int width,final int height,final long isNeverCheck,final HttpClientUtils.OnUpLoadCallBack callBack){
        Log.d("uploadVideo：文件地址：",videoFile.getPath());
        // The cache key is the video's hash, not the hash of file, so the same video sent with a
        // different extra file still counts as a cache hit.
        final String md5 = MD5Utils.getFileMD5String(videoFile);
        if(uploadedMd5FileIdMap.containsKey(md5)){
            Log.d("uploadFile：已经上传过了：",uploadedMd5FileIdMap.get(md5));
            callBack.onSuccess(uploadedMd5FileIdMap.get(md5));
        }else {
            Map<String, String> headerMap = new HashMap<>();
            putXNeverHeader(headerMap,isNeverCheck);
            Map<String, String> params = new HashMap<>();
            params.put("Width",width + "");
            params.put("Height",height + "");
            List<File> fileList = new ArrayList<>();
            // As with images, a non-empty path sends VideoPath instead of the video bytes.
            if(!TextUtils.isEmpty(imagePath)){
                params.put("VideoPath",imagePath);
            }else {
                fileList.add(videoFile);
            }
            // The extra file is always attached, and placed after the video when the video is
            // sent.
            fileList.add(file);
            // The progress total adds both lengths, even when the video bytes are replaced by
            // VideoPath.
            HttpClientUtils.uploadFile(fileList, "file/uploadvideo", new AtomicLong(0), videoFile.length() + file.length(), headerMap, params, new HttpClientUtils.OnUpLoadCallBack() {
                @Override
                public void onProgress(int progress) {
                    callBack.onProgress(progress);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callBack.onError(errorCode,errorMsg);
                }

                @Override
                public void onSuccess(String response) {
                    uploadedMd5FileIdMap.put(md5,response);
                    callBack.onSuccess(response);
                }
            });
        }
    }

    /**
     * 上传文件（针对大图机制）
     * @param file ：要上传的文件
     * @param message ：当前文件上传消息
     * @param totalUploadFileSize ：总共需要上传的文件大小
     */
    public static void uploadFile(File file, final Message message,Long totalUploadFileSize,long isNeverCheck,final HttpClientUtils.OnUpLoadCallBack callBack){
        Log.d("uploadFile：文件地址：",file.getPath());
        final String md5 = MD5Utils.getFileMD5String(file);
        if(uploadedMd5FileIdMap.containsKey(md5)){
            Log.d("uploadFile：已经上传过了：",uploadedMd5FileIdMap.get(md5));
            callBack.onSuccess(uploadedMd5FileIdMap.get(md5));
        }else {
            if(file.length() > FileCutUtil.cutSize){
                // The chunked path receives the combined total instead of this file's length, so
                // its percentage reflects the whole batch.
                requestUpLoadFile(file,message,totalUploadFileSize,isNeverCheck,callBack);
            }else {
                Map<String, String> headerMap = new HashMap<>();
                putXNeverHeader(headerMap,isNeverCheck);
                Map<String, String> params = new HashMap<>();
                params.put("Md5",MD5Utils.getFileMD5String(file));
                params.put("FileName",file.getName());
                params.put("FileSize",file.length() + "");
                List<File> fileList = new ArrayList<>();
                fileList.add(file);
                // Unlike the single-file overload, progress is measured against
                // totalUploadFileSize. With a 2 MB file in a 10 MB batch, finishing this file
                // reports about 20.
                HttpClientUtils.uploadFile(fileList, "file/uploadfile", new AtomicLong(0), totalUploadFileSize, headerMap, params, true, new HttpClientUtils.OnUpLoadCallBack() {
                    @Override
                    public void onProgress(int progress) {
                        callBack.onProgress(progress);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callBack.onError(errorCode,errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        uploadedMd5FileIdMap.put(md5,response);
                        callBack.onSuccess(response);
                    }
                });
            }
        }

    }

    /**
     * 上传视频文件（针对大图机制）
     * @param imagePath ：当前视频合并到的地址
     * @param uploadedSize ：已经上传的文件大小
     * @param totalUploadFileSize ：总共需要上传的文件大小
     */
    public static void uploadVideo(File file, final File videoFile, String imagePath,
                                   int width, int height, AtomicLong uploadedSize,Long totalUploadFileSize,final long isNeverCheck,final HttpClientUtils.OnUpLoadCallBack callBack){
        Log.d("uploadVideo：文件地址：",videoFile.getPath());
        final String md5 = MD5Utils.getFileMD5String(videoFile);
        if(uploadedMd5FileIdMap.containsKey(md5)){
            Log.d("uploadVideo：已经上传过了：",uploadedMd5FileIdMap.get(md5));
            callBack.onSuccess(uploadedMd5FileIdMap.get(md5));
        }else {
            Map<String, String> headerMap = new HashMap<>();
            putXNeverHeader(headerMap,isNeverCheck);
            Map<String, String> params = new HashMap<>();
            params.put("Width",width + "");
            params.put("Height",height + "");
            List<File> fileList = new ArrayList<>();
            if(!TextUtils.isEmpty(imagePath)){
                params.put("VideoPath",imagePath);
            }else {
                fileList.add(videoFile);
            }
            fileList.add(file);
            // The caller's shared uploadedSize counter replaces a fresh zero, so bytes from files
            // uploaded earlier in the batch carry over into this one's percentage.
            HttpClientUtils.uploadFile(fileList, "file/uploadvideo", uploadedSize, totalUploadFileSize, headerMap, params, new HttpClientUtils.OnUpLoadCallBack() {
                @Override
                public void onProgress(int progress) {
                    callBack.onProgress(progress);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callBack.onError(errorCode,errorMsg);
                }

                @Override
                public void onSuccess(String response) {
                    uploadedMd5FileIdMap.put(md5,response);
                    callBack.onSuccess(response);
                }
            });
        }
    }

    /**
     * 上传进度回调：result 为进度（0-100），到 100 时 fileUrl 为上传后的文件地址；requestId 区分每次上传
     */
    public interface UploadProgressCallback {
        void onProgress(long result, long requestId, String fileUrl);

        void onFailure(long requestId, int stateCode, String errorInfo);
    }

    /**
     * Process-wide counter for request ids. incrementAndGet makes the first id 1 and gives each
     * wrapped upload a distinct value, even across threads.
     */
    private static final AtomicLong requestIds = new AtomicLong();

    /**
     * The id is taken once, when the adapter is built, so every event from one upload carries the
     * same id. Errors map to onFailure with that id.
     */
    private static HttpClientUtils.OnUpLoadCallBack progressOf(final UploadProgressCallback callback) {
        final long requestId = requestIds.incrementAndGet();
        return new HttpClientUtils.OnUpLoadCallBack() {
            @Override
            public void onProgress(int progress) {
                // 100 is reported once, with the file address, by onSuccess
                if (progress < 100) {
                    callback.onProgress(progress, requestId, null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onFailure(requestId, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                // Success is reported as progress 100 with the response as the file address. This
                // also covers a cache hit, which reaches onSuccess directly.
                callback.onProgress(100, requestId, response);
            }
        };
    }

    /**
     * Each call to this overload and the two below gets a new request id from progressOf.
     */
    public static void uploadFile(File file, Message message, long isNeverCheck, UploadProgressCallback callback) {
        uploadFile(file, message, isNeverCheck, progressOf(callback));
    }

    public static void uploadImageFile(File file, String imagePath, int width, int height, long isNeverCheck, UploadProgressCallback callback) {
        uploadImageFile(file, imagePath, width, height, isNeverCheck, progressOf(callback));
    }

    public static void uploadVideo(File file, File videoFile, String imagePath, int width, int height, long isNeverCheck, UploadProgressCallback callback) {
        uploadVideo(file, videoFile, imagePath, width, height, isNeverCheck, progressOf(callback));
    }

    /**
     * Plain data holder for source and destination path pairs, using public fields with no
     * accessors.
     */
    public static class CopyFileResources{
        public List<CopyFileResourceItemBean> copyFileResources;

        public static class CopyFileResourceItemBean{
            public String sourcePath;
            public String destinationPath;
        }
    }
}
