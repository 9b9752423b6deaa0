/*
 * Sends the SDK's HTTP requests over HttpURLConnection, and downloads, resumes and optionally
 * decrypts files. GET, DELETE, POST and PUT run on a shared thread pool. Each builds its
 * connection through getHttpURLConnection, unwraps the JSON envelope into BaseBean and posts
 * onSuccess or onError to the main thread. On a 401 with a known app user, a login listener is
 * registered that reruns the same call once login finishes. Multipart uploads write the form
 * fields, then the file parts, then the closing boundary, and report percentage progress from a
 * caller-owned counter. Downloads track each target path in three concurrent maps that merge
 * duplicate requests, fan out callbacks and let stop calls end the read loop; encrypted files pass
 * through decryptFile before being renamed into place.
 */
package com.im.imsdk.common;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.im.imsdk.R;
import com.im.imsdk.base.BaseBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.DownloadProgressInfo;
import com.im.imsdk.progress.ProgressPresenter;
import com.im.imsdk.utils.Base64Util;
import com.im.imsdk.utils.FileUtil;
import com.im.imsdk.utils.MimeTypeUtil;
import com.im.imsdk.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;

public class HttpClientUtils {

    /**
     * Both connect and read time out after 30000 ms on every connection built by
     * getHttpURLConnection; the download thread opens its own connection and does not use these.
     */
    private static final int CONNECT_TIME_OUT = 30000;
    private static final int READ_TIME_OUT = 30000;
    private static final String FORM_CONTENT_TYPE = "multipart/form-data;charset=utf-8";
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    /**
     * One random boundary per process, shared by all multipart bodies; the Content-Type header and
     * every part delimiter must carry this same value or the server cannot split the parts.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();
    /**
     * Handler on the main looper; most results are posted through it so callbacks run on the UI
     * thread, and the places that call back directly on the worker are noted where they happen.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Progress listeners per local target path; a list is created on the first request for a path
     * and dropped in downloadRequest's finally block or by removeFileDownloadCallback.
     */
    private static final Map<String, List<IMCallback<DownloadProgressInfo>>> fileDownloadProgressCallback = new ConcurrentHashMap<>();
    /**
     * Completion listeners per local target path; the presence of a key is what isFileDownloading
     * reports, so a path counts as downloading until this entry is removed.
     */
    private static final Map<String, List<IMCallback>> fileDownloadCompleteCallback = new ConcurrentHashMap<>();
    /**
     * Maps an active download's target path to its current URL; the read loop keeps going only
     * while the path is present, so removing the path is how the stop methods end a transfer.
     */
    private static final Map<String, String> filePathUrlMap = new ConcurrentHashMap<>();
    private static final String TAG = "HttpClientUtils";
    private static final String DOWN_LOAD_PROGRESS = "down_load_progress";

    /**
     * Cached pool: each submitted request takes an idle thread or a new one, so slow requests run
     * side by side instead of queueing.
     */
    private static final ExecutorService mExecutorService =
            Executors.newCachedThreadPool(Executors.defaultThreadFactory());

    /**
     * Connections keyed by a caller-chosen string and held weakly, so the map does not keep a
     * finished connection reachable; entries leave the map only through the remove and disconnect
     * methods, not when a reference is cleared.
     */
    public static final ConcurrentHashMap<String, WeakReference<HttpURLConnection>> mHttpURLConnectionMap = new ConcurrentHashMap<>();

    /**
     * 添加一个HttpURLConnection对象到ConcurrentHashMap中
     *
     * @param key   目标HttpURLConnection对象的key值
     * @param value 需要添加的HttpURLConnection对象
     */
    public static void putHttpURLConnection(String key, HttpURLConnection value) {
        // Empty keys and null connections are ignored; a second put with the same key replaces the
        // earlier entry.
        if (!TextUtils.isEmpty(key) && value != null) {
            mHttpURLConnectionMap.put(key, new WeakReference<>(value));
        }
    }

    /**
     * 断开HttpURLConnection
     *
     * @param key 目标HttpURLConnection对象的key值
     */
    public static void disconnectHttpURLConnection(String key) {
        // Any exception while disconnecting is logged and swallowed, so callers can use this as a
        // fire-and-forget cancel.
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // The weak reference may already be cleared, so the connection is checked before
            // disconnecting, and the entry is removed in either case.
            WeakReference<HttpURLConnection> weakReference = mHttpURLConnectionMap.get(key);
            HttpURLConnection httpURLConnection;
            if (weakReference != null && weakReference.get() != null) {
                httpURLConnection = weakReference.get();
                httpURLConnection.disconnect();
            }
            mHttpURLConnectionMap.remove(key);
        } catch (Exception e) {
            IMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 在ConcurrentHashMap中移除指定key值的HttpURLConnection对象
     *
     * @param key 目标HttpURLConnection对象的key值
     */
    public static void removeHttpURLConnection(String key) {
        // Only forgets the entry; the connection itself is not disconnected.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mHttpURLConnectionMap.remove(key);
    }

    /**
     * Shortcut for a GET without query parameters.
     */
    public static void get(String url, OnRequestCallBack callBack) {
        get(url, null, callBack);
    }

    /**
     * DELETE sends its map as a query string just like GET, since getHttpURLConnection turns
     * output off for both methods.
     */
    public static void delete(String url, Map<String, Object> map, OnRequestCallBack callBack) {
        mExecutorService.submit(() -> getRequest(RequestMethod.DELETE, url, map, callBack));
    }

    public static void get(String url, Map<String, Object> map, OnRequestCallBack callBack) {
        mExecutorService.submit(() -> getRequest(RequestMethod.GET, url, map, callBack));
    }

    //POST请求（JSON Body）
    public static void post(String url, Map<String, Object> jsonBody, OnRequestCallBack callBack) {
        mExecutorService.submit(() -> postOrPutRequest(RequestMethod.POST, url, null, jsonBody, callBack));
    }

    /**
     * Extra headers are applied after the defaults from getHttpURLConnection, so a key such as
     * Content-Type here replaces the JSON default.
     */
    public static void post(String url, Map<String, String> headerMap, Map<String, Object> jsonBody, OnRequestCallBack callBack) {
        mExecutorService.submit(() -> postOrPutRequest(RequestMethod.POST, url, headerMap, jsonBody, callBack));
    }


    //Put请求（JSON Body）

    public static void put(String url, Map<String, Object> jsonBody, OnRequestCallBack callBack) {
        mExecutorService.submit(() -> postOrPutRequest(RequestMethod.PUT, url, null, jsonBody, callBack));
    }

    /**
     * Runs on a pool thread. It builds the URL, reads the whole body on HTTP 200, then picks the
     * callback from the BaseBean envelope; any other outcome becomes onError with the HTTP code (0
     * when no response was read) and a message that may be empty.
     */
    private static void getRequest(String method, String url, Map<String, Object> map, OnRequestCallBack callBack) {
        // Relative paths get a base URL from Api.getBaseUrl, which is also passed whether the path
        // contains api/health.
        if (!url.startsWith("http")) {
            url = Api.getBaseUrl(url, url.contains("api/health")) + url;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        boolean result = false;
        String message = null;
        long start = System.currentTimeMillis();
        int resultCode = 0;
        try {
            // Parameters are joined in the map's iteration order, e.g. url x with {a=1, b=2}
            // becomes x?a=1&b=2; a null or empty map leaves the URL untouched.
            if (map != null && !map.isEmpty()) {
                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                StringBuilder sb = new StringBuilder(url);
                sb.append("?");
                int index = 0;
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    sb.append(index == 0 ? "" : "&").append(entry.getKey()).append("=").append(entry.getValue());
                    index++;
                }
                url = sb.toString();
            }
            connection = getHttpURLConnection(url, method);
            // Reading the status code opens the connection and sends the request.
            resultCode = connection.getResponseCode();
            // Only exactly 200 counts as a transport success; any other 2xx code falls through to
            // the error branch.
            if (resultCode == 200) {
                in = connection.getInputStream();
                bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                message = bos.toString();
                IMLog.i(TAG, url + " 请求成功:耗时(" + (System.currentTimeMillis() - start) + "ms)   " + message);
                result = true;
            } else if (resultCode == 401) {
                // With a known app user, the listener reruns this request after login using the
                // already expanded URL; result stays false, so the caller also receives
                // onError(401, "") right away.
                if (!TextUtils.isEmpty(BaseManager.getInstance().appUserId)) {
                    String finalUrl = url;
                    BaseManager.getInstance().setLoginListener(() -> getRequest(method, finalUrl, map, callBack));
                    BaseManager.getInstance().login();
                }
            } else {
                message = "responseCode:" + resultCode;
                IMLog.e(TAG, url + " 请求失败 code:  " + resultCode);
            }
        } catch (Exception e) {
            // Exceptions leave message null, so onError gets an empty string; resultCode stays 0
            // unless the failure came after the status was read.
            IMLog.e(TAG, url + " 请求失败:   " + e.getMessage());
        } finally {
            // Connection and streams are released before any result is posted, so the result
            // callbacks run after the connection is closed.
            try {
                if (connection != null)
                    connection.disconnect();
                if (bos != null)
                    bos.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (result) {
            BaseBean baseBean = GsonUtil.jsonToBean(message, BaseBean.class);
            // A positive server timestamp resets the client-server offset, e.g. server 10,500 ms
            // against local 10,000 ms gives SERVER_TIME_DIFF 500.
            if (baseBean.getTimeStamp() > 0) {
                BaseManager.SERVER_TIME_DIFF = baseBean.getTimeStamp() - System.currentTimeMillis();
                // Profile and contact responses also record the server timestamp through
                // ContactUtil, matched by substring on base URL plus path.
                if (url.contains(Api.getBaseUrl(url) + "user/myinfo") || url.contains(Api.getBaseUrl(url) + "contact/")) {
                    ContactUtil.setUpdateTimeStamp(baseBean.getTimeStamp());
                }
            }
            // On success the caller gets only the envelope's data field as a JSON string; on a
            // business failure it gets the envelope's own code and message.
            if (baseBean.isSuccess()) {
                String data = message;
                mainHandler.post(() -> callBack.onSuccess(GsonUtil.getNoteJsonString(data, "data")));
            } else {
                mainHandler.post(() -> callBack.onError(baseBean.getCode(), safeErrorMsg(baseBean.getMsg())));
            }
        } else {
            int failCode = resultCode;
            String failMessage = message;
            mainHandler.post(() -> callBack.onError(failCode, safeErrorMsg(failMessage)));
        }
    }

    /**
     * Builds a configured connection that is not yet connected; callers add or override headers
     * before writing or reading, which is when it is actually opened. It may also start a login as
     * a side effect.
     */
    private static HttpURLConnection getHttpURLConnection(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIME_OUT);
        connection.setReadTimeout(READ_TIME_OUT);
        // Output is turned on only for methods that carry a body; GET and DELETE send none.
        connection.setDoOutput(!Objects.equals(method, RequestMethod.GET) && !Objects.equals(method, RequestMethod.DELETE));// 设置允许输出
        connection.setDoInput(true); // 设置允许输入
        connection.setUseCaches(false);
        connection.setRequestProperty("Charset", StandardCharsets.UTF_8.toString());
        connection.setRequestProperty("connection", "keep-alive");
        connection.setRequestMethod(method);
        connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
        // The token is read at build time, so a retry after login carries the new token because it
        // rebuilds the connection.
        connection.setRequestProperty("Authorization", "Bearer " + MyUserInfo.getInstance().getToken());
        connection.setRequestProperty("Content-Type", "application/json;charset:utf-8");
        connection.setRequestProperty("accept-language", "zh-cn");
        // CountryCode falls back to SG when BaseManager has none set.
        connection.setRequestProperty("CountryCode", !TextUtils.isEmpty(BaseManager.countryCode) ? BaseManager.countryCode : "SG");
        connection.setRequestProperty("ClientType", "1");
        connection.setRequestProperty("DeviceId", BaseManager.myDeviceId);
        connection.setRequestProperty("appId", BaseManager.imAppId);
        // A failure to read the package name only drops the BundleId header; the request still
        // goes out.
        try {
            connection.setRequestProperty("BundleId", IMContext.getInstance().getApplicationContext().getApplicationInfo().packageName);
        } catch (Exception exception) {
            IMLog.e(TAG, exception.getMessage());
        }
        if (!TextUtils.isEmpty(MyUserInfo.getInstance().getToken())) {
            try {
                // token一小时内过期时重新登录
                // (not from the sign-in request itself: it would start another until the new token lands)
                long exp = Long.parseLong(GsonUtil.getNoteJsonString(new String(Base64Util.decode(MyUserInfo.getInstance().getToken().split("\\.")[1]), StandardCharsets.UTF_8), "exp"));
                // exp is in seconds, so local milliseconds are divided by 1000; e.g. exp 5000 with
                // now at 2000 s leaves 3000 < 3600 and starts a login, and an expired token gives
                // a negative gap and does the same.
                if (exp - System.currentTimeMillis() / 1000 < 3600 && !url.endsWith(Api.SDK_LOGIN)) {
                    BaseManager.getInstance().login();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return connection;
    }

    /**
     * Same flow as getRequest but with a JSON body. The map is serialised once to UTF-8 bytes
     * whose length is sent as Content-Length; callBack may be null, in which case the request runs
     * with no notification.
     */
    private static void postOrPutRequest(String method, String fullUrl, Map<String, String> headerMap, Map<String, Object> bodyMap, OnRequestCallBack callBack) {
        if (!fullUrl.startsWith("http")) {
            fullUrl = Api.getBaseUrl(fullUrl) + fullUrl;
        }
        String message = "";
        HttpURLConnection connection = null;
        boolean result = false;
        long start = System.currentTimeMillis();
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        int resultCode = 0;
        try {
            // An empty array is sent when bodyMap is null, so Content-Length becomes 0.
            byte[] data = new byte[0];
            if (bodyMap != null) {
                data = GsonUtil.toJsonString(bodyMap).getBytes(StandardCharsets.UTF_8);
                IMLog.i(TAG, fullUrl + " 请求Body: " + GsonUtil.toJsonString(bodyMap));
            }
            connection = getHttpURLConnection(fullUrl, method);
            connection.setRequestProperty("Content-Length", String.valueOf(data.length));
            // x-never is copied from the body into a header of the same name and also stays in the
            // JSON body.
            if (bodyMap != null && bodyMap.containsKey("x-never")) {
                connection.setRequestProperty("x-never", String.valueOf(bodyMap.get("x-never")));
            }
            if (headerMap != null) {
                IMLog.i(TAG, "请求Header: " + new Gson().toJson(headerMap));
                for (String key : headerMap.keySet()) {
                    connection.setRequestProperty(key, headerMap.get(key));
                }
            }
            // getOutputStream opens the connection and writes the body, so all headers must be set
            // above this point; the later connect() is ignored by HttpURLConnection once
            // connected.
            OutputStream os = connection.getOutputStream();
            os.write(data);
            connection.connect();

            // Hands the live connection to the caller before the response is read, for example so
            // it can be stored with putHttpURLConnection and cut off with
            // disconnectHttpURLConnection.
            if (callBack != null) {
                callBack.onHttpURLConnection(connection);
            }

            resultCode = connection.getResponseCode();
            if (resultCode == 200) {
                in = connection.getInputStream();
                bos = new ByteArrayOutputStream();
                int len;
                byte[] buf = new byte[4096];
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }

                String response = bos.toString(); //转为字符串
                IMLog.i(TAG, fullUrl + " 请求成功:耗时(" + (System.currentTimeMillis() - start) + "ms)   " + response);
                result = true;
                message = response;
            } else if (resultCode == 401) {
                // With a known app user, the listener replays the same POST or PUT after login,
                // headers and body included.
                if (!TextUtils.isEmpty(BaseManager.getInstance().appUserId)) {
                    String finalUrl = fullUrl;
                    BaseManager.getInstance().setLoginListener(() -> postOrPutRequest(method, finalUrl, headerMap, bodyMap, callBack));
                    BaseManager.getInstance().login();
                }
            } else {
                message = "responseCode:" + resultCode;
                IMLog.e(TAG, fullUrl + " 请求异常 code:  " + resultCode);
            }
        } catch (Exception e) {
            IMLog.e(TAG, fullUrl + " 请求异常:   " + e.getMessage());
            // Only an unknown host gets a specific outcome: the localized net_error text with code
            // 1002; other exceptions report an empty message.
            if (e instanceof UnknownHostException) {
                message = IMContext.getInstance().getApplicationContext().getString(R.string.net_error);
                resultCode = 1002;
            }
        } finally {
            try {
                if (connection != null)
                    connection.disconnect();
                if (bos != null)
                    bos.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (result) {
            BaseBean baseBean = GsonUtil.jsonToBean(message, BaseBean.class);
            if (baseBean.getTimeStamp() > 0) {
                BaseManager.SERVER_TIME_DIFF = baseBean.getTimeStamp() - System.currentTimeMillis();
            }
            if (baseBean.isSuccess()) {
                if (callBack != null) {
                    String data = message;
                    mainHandler.post(() -> callBack.onSuccess(GsonUtil.getNoteJsonString(data, "data")));
                }
            } else {
                if (callBack != null) {
                    mainHandler.post(() -> callBack.onError(baseBean.getCode(), safeErrorMsg(baseBean.getMsg())));
                }
            }
        } else {
            if (callBack != null) {
                int failCode = resultCode;
                String failMessage = message;
                mainHandler.post(() -> callBack.onError(failCode, safeErrorMsg(failMessage)));
            }
        }
    }

    /**
     * Callbacks always receive a non-null message; null becomes an empty string.
     */
    private static String safeErrorMsg(String msg) {
        return msg == null ? "" : msg;
    }

    public static void uploadFile(List<java.io.File> fileList, String path,
                                  AtomicLong uploadedProgress, Long totalSize,
                                  Map<String, String> headerMap, Map<String, String> uploadParams,
                                  OnUpLoadCallBack onUpLoadCallBack) {
        // Convenience overload for uploads that are not video messages.
        uploadFile(fileList, path, uploadedProgress, totalSize, headerMap, uploadParams, false, onUpLoadCallBack);
    }


    public static void uploadFile(List<java.io.File> fileList, String path, AtomicLong uploadedProgress, Long totalSize,
                                  Map<String, String> headerMap, Map<String, String> uploadParams, boolean isVideoMessage, OnUpLoadCallBack callBack) {
        // Queues the multipart upload on the pool; uploadedProgress and totalSize belong to the
        // caller, so several uploads can add to one counter and report a combined percentage.
        mExecutorService.submit(() -> uploadRequest(fileList, path, uploadedProgress, totalSize, headerMap, uploadParams, isVideoMessage, callBack));
    }

    /**
     * Writes one multipart body: every text parameter, then each file as its own part ended by
     * CRLF, then the closing boundary. onProgress runs on this worker thread, while success and
     * error are posted to the main thread; callBack may be null.
     */
    private static void uploadRequest(List<java.io.File> fileList, String path, AtomicLong uploadedProgress, Long totalSize,
                                      Map<String, String> headerMap, Map<String, String> uploadParams, boolean isVideoMessage, OnUpLoadCallBack callBack) {
        if (!path.startsWith("http")) {
            path = Api.getBaseUrl(path) + path;
        }
        String message = null;
        HttpURLConnection connection = null;
        boolean result = false;
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        int responseCode = 0;
        try {
            connection = getHttpURLConnection(path, RequestMethod.POST);
            // Replaces the JSON Content-Type set by getHttpURLConnection with multipart form data
            // carrying the shared boundary.
            connection.setRequestProperty("Content-Type", FORM_CONTENT_TYPE + ";" + "boundary=" + BOUNDARY);
            if (headerMap != null) {
                if (!headerMap.isEmpty()) {
                    IMLog.i(TAG, "请求Header: " + new Gson().toJson(headerMap));
                    for (Map.Entry<String, String> next : headerMap.entrySet()) {
                        connection.setRequestProperty(next.getKey(), next.getValue());
                    }
                }
            }
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            // Each text field becomes --BOUNDARY, a Content-Disposition line with the key, a blank
            // line, then the value and CRLF; getBytes uses the platform default charset.
            if (uploadParams != null && !uploadParams.isEmpty()) {
                for (String key : uploadParams.keySet()) {
                    String value = uploadParams.get(key);
                    StringBuilder uploadStr = new StringBuilder();
                    uploadStr.append(PREFIX)
                            .append(BOUNDARY).append("\r\n")
                            .append("Content-Disposition: form-data; name=\"" + key + "\"")
                            .append("\r\n")
                            .append("\r\n")
                            .append(value).append("\r\n");
                    outputStream.write(uploadStr.toString().getBytes());
                }
            }
            for (java.io.File file : fileList) {
                String mimeTypeForUpload = MimeTypeUtil.getMimeTypeForUpload(file);
                String fileKey = "file";
                // The part name is the MIME major type, e.g. image/png gives image; video messages
                // and files with no detected type use file.
                if (!isVideoMessage && !TextUtils.isEmpty(mimeTypeForUpload)) {
                    fileKey = mimeTypeForUpload.split("/")[0];
                }
                StringBuilder uploadStr = new StringBuilder();
                uploadStr.append(PREFIX)
                        .append(BOUNDARY).append("\r\n")
                        .append("Content-Disposition:form-data; name=\""
                                + fileKey + "\"; filename=\"" + file.getName() + "\"")
                        .append("\r\n")
                        .append("Content-Type:" + mimeTypeForUpload)
                        .append("\r\n")
                        .append("\r\n");

                outputStream.write(uploadStr.toString().getBytes());
                IMLog.i(TAG, uploadStr.toString());
                try (InputStream inputStream = new FileInputStream(file)) {
                    byte[] bytes = new byte[4096];
                    int len;
                    // The percentage is cumulative over totalSize, e.g. 512000 of 1024000 bytes
                    // gives 50; a report is made only when it has risen by at least 1 since the
                    // last report for this file.
                    int lastProgressInt = 0;
                    while ((len = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, len);
                        uploadedProgress.getAndAdd(len);
                        int progressInt = (int) ((uploadedProgress.get() * 1.0 / totalSize) * 100);
                        if (progressInt - lastProgressInt >= 1) {
                            if (callBack != null) {
                                callBack.onProgress(progressInt);
                            }
                            lastProgressInt = progressInt;
                        }
                    }
                }
                // CRLF ends the file's content before the next delimiter.
                outputStream.write(LINE_END.getBytes());
            }
            // The closing delimiter is --BOUNDARY-- followed by CRLF and marks the end of the body
            // for the server.
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            outputStream.write(end_data);
            IMLog.i(TAG, LINE_END + new String(end_data));

            //刷新并获取响应码
            outputStream.flush();
            // Reading the status sends the buffered body and waits for the response.
            responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                in = connection.getInputStream();
                bos = new ByteArrayOutputStream();
                int len;
                byte[] buf = new byte[4096];
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                message = bos.toString();
                IMLog.i(TAG, path + " 请求成功:   " + message);
                result = true;
            } else if (responseCode == 401) {
                // The retry goes back through uploadFile, so it is queued as a new pool task after
                // login.
                if (!TextUtils.isEmpty(BaseManager.getInstance().appUserId)) {
                    String finalPath = path;
                    BaseManager.getInstance().setLoginListener(() -> uploadFile(fileList, finalPath, uploadedProgress, totalSize, headerMap, uploadParams, isVideoMessage, callBack));
                    BaseManager.getInstance().login();
                }
                message = "";
            } else {
                message = "responseCode:" + responseCode;
                IMLog.e(TAG, path + " 请求失败 code:  " + responseCode);
            }

        } catch (Exception e) {
            // Any exception reports the localized send_message_fail text; the code stays 0 unless
            // the status had already been read.
            message = IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail);
            IMLog.e(TAG, path + " 请求失败:   " + e.getMessage());
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (bos != null) {
                    bos.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (result) {
            BaseBean baseBean = GsonUtil.jsonToBean(message, BaseBean.class);
            if (baseBean.isSuccess()) {
                String data = message;
                mainHandler.post(() -> {
                    if (callBack != null) {
                        callBack.onSuccess(GsonUtil.getNoteJsonString(data, "data"));
                    }
                });
            } else {
                mainHandler.post(() -> {
                    if (callBack != null) {
                        callBack.onError(baseBean.getCode(), safeErrorMsg(baseBean.getMsg()));
                    }
                });
            }
        } else {
            int errorCode = responseCode;
            String errorMessage = message;
            mainHandler.post(() -> {
                if (callBack != null) {
                    callBack.onError(errorCode, safeErrorMsg(errorMessage));
                }
            });
        }
    }

    public static void uploadFile(File file, String key, String path,
                                  Map<String, String> params,
                                  OnRequestCallBack callBack) {
        // Synchronous single-file multipart upload on the calling thread, so it must not be called
        // on the Android main thread. Results are still posted to the main thread, and callBack is
        // dereferenced without a null check.
        if (!path.startsWith("http")) {
            path = Api.getBaseUrl(path) + path;
        }
        String message = "";
        HttpURLConnection connection = null;
        boolean result = false;
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream outputStream = null;
        int responseCode = 0;
        try {
            connection = getHttpURLConnection(path, RequestMethod.POST);

            connection.setRequestProperty("Content-Type", FORM_CONTENT_TYPE + ";" + "boundary=" + BOUNDARY);
            outputStream = new DataOutputStream(connection.getOutputStream());
            if (params != null && !params.isEmpty()) {
                for (String _key : params.keySet()) {
                    String _value = params.get(_key);
                    StringBuilder ks = new StringBuilder();
                    ks.append(PREFIX)
                            .append(BOUNDARY).append(LINE_END)
                            .append("Content-Disposition: form-data; name=\"" + _key + "\"")
                            .append(LINE_END)
                            .append(LINE_END)
                            .append(_value).append(LINE_END);
                    IMLog.i(TAG, _key + "=" + ks + "##");
                    outputStream.write(ks.toString().getBytes());
                }
            }

            // The file part is named by key and always declares Content-Type image/pjpeg, whatever
            // the file contains.
            StringBuilder ks = new StringBuilder();
            ks.append(PREFIX)
                    .append(BOUNDARY).append(LINE_END)
                    .append("Content-Disposition:form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"")
                    .append(LINE_END)
                    .append("Content-Type:image/pjpeg")
                    .append(LINE_END)
                    .append(LINE_END);

            IMLog.i(TAG, file.getName() + "=" + ks + "##");
            outputStream.write(ks.toString().getBytes());

            byte[] buff = new byte[4096];
            int len;
            try (InputStream fis = new FileInputStream(file)) {
                while ((len = fis.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }
            }
            outputStream.write(LINE_END.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            outputStream.write(end_data);
            //刷新并获取响应码
            outputStream.flush();
            responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                //相应结果出来后，可在此读取相应的文件流
                in = connection.getInputStream();
                bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                String response = bos.toString(); //转为字符串
                IMLog.i(TAG, path + " 请求正常:   " + response);
                result = true;
                message = response;
            } else if (responseCode == 401) {
                if (!TextUtils.isEmpty(BaseManager.getInstance().appUserId)) {
                    String finalPath = path;
                    // The listener replays this same upload, with the expanded path, after login.
                    BaseManager.getInstance().setLoginListener(() -> uploadFile(file, key, finalPath, params, callBack));
                    BaseManager.getInstance().login();
                }
            } else {
                message = "responseCode:" + responseCode;
                IMLog.e(TAG, path + " 请求异常 code:  " + responseCode);
            }
        } catch (Exception e) {
            IMLog.e(TAG, path + " 请求异常:   " + e.getMessage());
        } finally {
            try {
                if (connection != null)
                    connection.disconnect();
                if (bos != null)
                    bos.close();
                if (in != null)
                    in.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (result) {
            BaseBean baseBean = GsonUtil.jsonToBean(message, BaseBean.class);
            if (baseBean.isSuccess()) {
                String data = message;
                mainHandler.post(() -> callBack.onSuccess(GsonUtil.getNoteJsonString(data, "data")));
            } else {
                mainHandler.post(() -> callBack.onError(baseBean.getCode(), safeErrorMsg(baseBean.getMsg())));
            }
        } else {
            int errorCode = responseCode;
            String errorMessage = message;
            mainHandler.post(() -> callBack.onError(errorCode, safeErrorMsg(errorMessage)));
        }
    }


    /**
     * 分片上传
     *
     * @param file                  要上传的文件
     * @param path                  上传地址
     * @param uploadParams          上传参数
     * @param requestOkHttpCallback 请求回调
     */
    public static void uploadChunk(
            File file, String path, Map<String, String> uploadParams, boolean isVideoMessage, AtomicLong progress, Long totalSize,
            OnUpLoadCallBack requestOkHttpCallback) {
        // Uploads one file as a single multipart part on the calling thread. Unlike the pooled
        // uploads, its success, error and progress callbacks all run on that thread, and each is
        // skipped when requestOkHttpCallback is null.
        if (!path.startsWith("http")) {
            path = Api.getBaseUrl(path) + path;
        }

        String message = null;
        HttpURLConnection connection = null;
        boolean result = false;
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        int responseCode = 0;
        try {
            connection = getHttpURLConnection(path, RequestMethod.POST);
            connection.setRequestProperty("Content-Type", FORM_CONTENT_TYPE + ";" + "boundary=" + BOUNDARY);
            if (uploadParams != null) {
                // x-never is sent as a header here and, through the loop below, also as a form
                // field.
                if (uploadParams.containsKey("x-never")) {
                    connection.setRequestProperty("x-never", uploadParams.get("x-never"));
                }
            }
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            if (uploadParams != null && !uploadParams.isEmpty()) {
                for (String key : uploadParams.keySet()) {
                    String value = uploadParams.get(key);
                    StringBuilder uploadStr = new StringBuilder();
                    uploadStr.append(PREFIX)
                            .append(BOUNDARY).append(LINE_END)
                            .append("Content-Disposition: form-data; name=\"" + key + "\"")
                            .append(LINE_END)
                            .append(LINE_END)
                            .append(value).append(LINE_END);
                    IMLog.i(TAG, LINE_END + uploadStr);
                    outputStream.write(uploadStr.toString().getBytes());
                }
            }
            // Video files use the part name File, other files a name derived from the file name by
            // FileUtil.getFileKey; the Content-Type comes from MimeTypeUtil.getMimeType.
            StringBuilder ks = new StringBuilder();
            ks.append(PREFIX)
                    .append(BOUNDARY).append(LINE_END)
                    .append("Content-Disposition:form-data; name=\"" + (isVideoMessage ? "File" : FileUtil.getFileKey(file.getName())) + "\"; filename=\"" + file.getName() + "\"")
                    .append(LINE_END)
                    .append("Content-Type:" + MimeTypeUtil.getMimeType(file))
                    .append(LINE_END)
                    .append(LINE_END);

            IMLog.i(TAG, ks.toString());
            outputStream.write(ks.toString().getBytes());

            byte[] buff = new byte[4096];
            int len;
            int lastProgressInt = 0;
            try (InputStream fis = new FileInputStream(file)) {
                while ((len = fis.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                    progress.getAndAdd(len);
                    // progress is shared with the caller, so the percentage spans the whole
                    // transfer: e.g. 3,000,000 bytes sent of a 10,000,000 total gives 30.
                    int progressInt = (int) ((progress.get() * 1.0 / totalSize) * 100);
                    if (progressInt - lastProgressInt >= 1) {
                        if (requestOkHttpCallback != null) {
                            requestOkHttpCallback.onProgress(progressInt);
                        }
                        lastProgressInt = progressInt;
                    }
                }
            }
            outputStream.write(LINE_END.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            outputStream.write(end_data);
            IMLog.i(TAG, LINE_END + new String(end_data));
            //刷新并获取响应码
            outputStream.flush();
            responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                //相应结果出来后，可在此读取相应的文件流
                in = connection.getInputStream();
                bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                message = bos.toString(); //转为字符串
                IMLog.i(TAG, path + " 请求成功:   " + message);
                result = true;
            } else if (responseCode == 401) {
                message = "";
                // The retry is set up only when the Authorization header this request sent still
                // equals the current token; if the token has already changed, the 401 is reported
                // as an ordinary failure and no further login is started.
                if (connection.getRequestProperty("Authorization").equals("Bearer " + MyUserInfo.getInstance().getToken())) {
                    IMLog.i(TAG, path + " 请求失败:   token已过期");
                    if (!TextUtils.isEmpty(BaseManager.getInstance().appUserId)) {
                        String finalPath = path;
                        BaseManager.getInstance().setLoginListener(() -> uploadChunk(file, finalPath, uploadParams, isVideoMessage, progress, totalSize, requestOkHttpCallback));
                        BaseManager.getInstance().login();
                    }
                } else {
                    message = "responseCode:" + responseCode;
                    IMLog.e(TAG, path + " 请求失败 code:  " + responseCode);
                }
            } else {
                message = "responseCode:" + responseCode;
                IMLog.e(TAG, path + " 请求失败 code:  " + responseCode);
            }
        } catch (Exception e) {
            message = IMContext.getInstance().getApplicationContext().getString(R.string.send_message_fail);
            IMLog.e(TAG, path + " 请求失败:   " + e.getMessage());
        } finally {
            try {
                if (connection != null)
                    connection.disconnect();
                if (bos != null)
                    bos.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A 200 with a failing envelope reports the envelope's code; a 401 that set up a retry
        // reports code 401 with an empty message.
        if (result) {
            BaseBean baseBean = GsonUtil.jsonToBean(message, BaseBean.class);
            if (baseBean.isSuccess()) {
                if (requestOkHttpCallback != null) {
                    requestOkHttpCallback.onSuccess(GsonUtil.getNoteJsonString(message, "data"));
                }
            } else if (requestOkHttpCallback != null) {
                requestOkHttpCallback.onError(baseBean.getCode(), safeErrorMsg(baseBean.getMsg()));
            }
        } else if (requestOkHttpCallback != null) {
            requestOkHttpCallback.onError(responseCode, safeErrorMsg(message));
        }
    }


    /**
     * Result sink for the JSON requests and the single-file upload; onHttpURLConnection is
     * optional and is called only by postOrPutRequest, before the response is read.
     */
    public interface OnRequestCallBack {
        /**
         * 网络回调
         *
         * @param result 成功时的json
         */
        void onSuccess(String result);

        default void onHttpURLConnection(HttpURLConnection connection) {
        }

        void onError(int errorCode, String message);
    }

    /**
     * Upload sink; onProgress receives whole percentages of the caller's totalSize.
     */
    public interface OnUpLoadCallBack {
        void onSuccess(String result);

        void onProgress(int progressInt);

        void onError(int errorCode, String message);
    }

    public interface OnDownloadCallBack {
        void onSuccess();

        void onError(int errorCode, String message);
    }

    /**
     * String constants passed to setRequestMethod; getHttpURLConnection compares against GET and
     * DELETE by value to decide whether output is enabled.
     */
    public static class RequestMethod {
        public static final String POST = "POST";
        public static final String PUT = "PUT";
        public static final String GET = "GET";
        public static final String DELETE = "DELETE";

        private RequestMethod() {
        }
    }

    /**
     * True from registration in downloadRequest until a completion, failure or stop removes the
     * path's completion list; an empty path is never reported as downloading.
     */
    public static boolean isFileDownloading(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return fileDownloadCompleteCallback.containsKey(filePath);
    }

    public static void removeFileDownloadCallback(String filePath) {
        // Drops both listener lists so no further progress or completion is delivered; the
        // transfer itself keeps reading until filePathUrlMap also loses the path.
        if (isFileDownloading(filePath)) {
            fileDownloadProgressCallback.remove(filePath);
            fileDownloadCompleteCallback.remove(filePath);
        }
    }

    /**
     * Removes the path's listeners and its URL entry; the read loop sees the missing entry and
     * exits, and because the completion list is already gone, no callback reports the stop.
     */
    public static void stopFileDownloadTask(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            removeFileDownloadCallback(filePath);
            filePathUrlMap.remove(filePath);
        } catch (Exception e) {
            IMLog.e(TAG, "stopFileDownloadTask:" + e.getMessage());
        }
    }

    /**
     * Stops every download that still has a URL entry.
     */
    public static void stopFileDownloadTask() {
        try {
            // 遍历副本，停止任务时会从filePathUrlMap中移除
            List<String> keySet = new ArrayList<>(filePathUrlMap.keySet());
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String filePath = iterator.next();
                if (filePath != null) {
                    stopFileDownloadTask(filePath);
                }
            }
        } catch (Exception e) {
            IMLog.e(TAG, "stopFileDownloadTask:" + e.getMessage());
        }
    }

    /**
     * Stops each download whose target path contains the given substring; removing keys while
     * iterating the live key set is allowed because ConcurrentHashMap iterators are weakly
     * consistent. A null filter throws inside contains and is only logged.
     */
    public static void stopGroupDownloadTask(String filePathContains) {
        try {
            Set<String> keySet = filePathUrlMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String filePath = iterator.next();
                if (filePath != null && filePath.contains(filePathContains)) {
                    stopFileDownloadTask(filePath);
                }
            }
        } catch (Exception e) {
            IMLog.e(TAG, "stopGroupDownloadTask:" + e.getMessage());
        }
    }

    /**
     * 从服务端下载文件到filePath
     *
     * @param urlFilePath      需要下载的文件的链接地址
     * @param filePath         文件保存地址(包含文件名)
     * @param completeCallback 下载回调
     */
    public static void downloadFile(String urlFilePath, String fileKey, String filePath, IMCallback<DownloadProgressInfo> progressCallback, IMCallback completeCallback, boolean isAgainTry) {
        // Empty URLs are ignored without any callback, and relative URLs are prefixed with
        // BaseManager.fileDomain; this overload always allows resuming from a partial file.
        if (TextUtils.isEmpty(urlFilePath)) {
            return;
        }

        if (!urlFilePath.startsWith("http")) {
            urlFilePath = BaseManager.fileDomain + urlFilePath;
        }
        downloadRequest(urlFilePath, fileKey, filePath, progressCallback, completeCallback, isAgainTry, true);
    }

    /**
     * 从服务端下载文件到filePath
     *
     * @param urlFilePath      需要下载的文件的链接地址
     * @param filePath         文件保存地址(包含文件名)
     * @param completeCallback 下载回调
     */
    public static void downloadFile(String urlFilePath, String fileKey, String filePath, IMCallback<DownloadProgressInfo> progressCallback, IMCallback completeCallback, boolean isAgainTry, boolean support206) {
        // Same as the overload above, but lets the caller turn off Range resumption, which
        // discards any partial file first.
        if (TextUtils.isEmpty(urlFilePath)) {
            return;
        }

        if (!urlFilePath.startsWith("http")) {
            urlFilePath = BaseManager.fileDomain + urlFilePath;
        }
        downloadRequest(urlFilePath, fileKey, filePath, progressCallback, completeCallback, isAgainTry, support206);
    }

    /**
     * Registers the request, then runs the transfer on a new thread. Bytes go to filePath plus
     * _download, resumed with a Range header when allowed; once the full length has arrived, the
     * temp file is decrypted if fileKey is set and renamed to filePath. isAgainTry marks the
     * internal retries after login or a redirect, which skip registration.
     */
    private static void downloadRequest(String urlPath, String fileKey, String filePath, IMCallback<DownloadProgressInfo> progressCallback, IMCallback completeCallback, boolean isAgainTry, boolean support206) {
        if (!isAgainTry) {
            // A first-time request for a path that is already downloading only adds its listeners
            // and returns, so one transfer serves every caller.
            if (isFileDownloading(filePath)) {
                if (progressCallback != null) {
                    List<IMCallback<DownloadProgressInfo>> callbacks = fileDownloadProgressCallback.get(filePath);
                    if (callbacks != null) {
                        callbacks.add(progressCallback);
                    }
                }

                List<IMCallback> callbacks = fileDownloadCompleteCallback.get(filePath);
                if (callbacks != null) {
                    callbacks.add(completeCallback);
                }
                return;
            }

            if (progressCallback != null) {
                fileDownloadProgressCallback.computeIfAbsent(filePath, key -> new CopyOnWriteArrayList<>()).add(progressCallback);
            }
            fileDownloadCompleteCallback.computeIfAbsent(filePath, key -> new CopyOnWriteArrayList<>()).add(completeCallback);
            filePathUrlMap.put(filePath, urlPath);
        } else if (isFileDownloading(filePath)) {
            filePathUrlMap.put(filePath, urlPath);
        }

        String finalUrlPath = urlPath;
        new Thread(() -> {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            int responseCode = 0;
            DownloadProgressInfo downloadProgressInfo = new DownloadProgressInfo(0, 0);
            try {
                URL url = new URL(finalUrlPath);
                urlConnection = (HttpURLConnection) url.openConnection();
                String finalFilePath = filePath;
                //创建默认下载路径
                String fileDir = finalFilePath.substring(0, finalFilePath.lastIndexOf("/") + 1);
                File parentFile = new File(fileDir);
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Data lands in a sibling file with a _download suffix; only a complete file,
                // decrypted if needed, is renamed to the target path, so the target never holds a
                // partial download.
                File file = new File(finalFilePath + "_download");
                if (!file.exists()) {
                    IMLog.i(TAG, "createNewFile  " + file.getPath());
                    file.createNewFile();
                }
                long downloadedLength = 0;
                // Resuming asks only for the bytes after what is already on disk, e.g. a 1000-byte
                // temp file sends Range: bytes=1000-.
                if (support206) {
                    downloadedLength = file.length();
                    if (downloadedLength > 0) {
                        urlConnection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
                    }
                } else {
                    // Without resumption the temp file is deleted; the append-mode stream below
                    // recreates it empty.
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // Identity encoding keeps Content-Length equal to the bytes actually read, which
                // the final size check relies on.
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                responseCode = urlConnection.getResponseCode();
                IMLog.i(TAG, finalUrlPath + "   responseCode:  " + responseCode);
                int lastProgressInt = -1;
                // A fresh download takes its total from Content-Length. A resumed one answered
                // with 206 adds the remaining length to what is on disk, e.g. 1000 on disk plus
                // 3000 remaining gives a total of 4000 and a starting percentage of 25.
                if (downloadedLength <= 0) {
                    downloadProgressInfo.setTotalSize(urlConnection.getContentLength());
                } else {
                    if (responseCode != 200) {
                        downloadProgressInfo.setCurrentSize(downloadedLength);
                        downloadProgressInfo.setTotalSize(downloadedLength + urlConnection.getContentLength());
                        lastProgressInt = (int) ((downloadProgressInfo.getCurrentSize() * 1.0 / downloadProgressInfo.getTotalSize()) * 100);
                    } else {
                        // A 200 answer to a Range request means the whole file is coming again, so
                        // the partial data is discarded and counting restarts at 0.
                        IMLog.i(TAG, "Server doesn't support Range (200 instead of 206), restarting download");
                        file.delete();
                        file.createNewFile();
                        downloadedLength = 0;
                        downloadProgressInfo.setCurrentSize(0);
                        downloadProgressInfo.setTotalSize(urlConnection.getContentLength());
                    }
                }

                // One initial progress report goes only to this call's own listener, and only
                // while the download has not been stopped.
                if (progressCallback != null && filePathUrlMap.containsKey(finalFilePath)) {
                    mainHandler.post(() -> progressCallback.success(downloadProgressInfo));
                }
                // Any status other than 200 or 206 ends this attempt without reading a body.
                if (responseCode != HttpURLConnection.HTTP_PARTIAL && responseCode != 200) {
                    //401 Unauthorized
                    if (responseCode == 401) {
                        // On 401 the login listener retries with isAgainTry so the listeners stay
                        // registered; meanwhile each completion listener is failed with 401
                        // directly on this worker thread, and the list is kept.
                        if (!TextUtils.isEmpty(BaseManager.getInstance().appUserId)) {
                            BaseManager.getInstance().setLoginListener(() -> downloadRequest(finalUrlPath, fileKey, filePath, progressCallback, completeCallback, true, support206));
                            BaseManager.getInstance().login();
                        }
                        List<IMCallback> callbacks = fileDownloadCompleteCallback.getOrDefault(finalFilePath, null);
                        if (callbacks != null) {
                            for (IMCallback callback : callbacks) {
                                callback.fail(responseCode, "");
                            }
                        }
                    } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        // A 302 restarts the download at the Location URL after 500 ms from the
                        // main thread; the listeners stay registered, so the retry's else-if
                        // branch can restore the URL entry.
                        String location = urlConnection.getHeaderField("Location");
                        IMLog.i(TAG, "重定向地址：" + location);
                        mainHandler.postDelayed(() -> downloadRequest(location, fileKey, filePath, progressCallback, completeCallback, true, support206), 500L);
                    } else {
                        int failCode = responseCode;
                        // Other codes fail every completion listener on the main thread and remove
                        // the list, so isFileDownloading turns false.
                        mainHandler.post(() -> {
                            List<IMCallback> callbacks = fileDownloadCompleteCallback.getOrDefault(finalFilePath, null);
                            if (callbacks != null) {
                                for (IMCallback callback : callbacks) {
                                    callback.fail(failCode, "");
                                }
                                fileDownloadCompleteCallback.remove(finalFilePath);
                            }
                        });
                    }
                } else {
                    inputStream = urlConnection.getInputStream();
                    fileOutputStream = new FileOutputStream(file, true);
                    // Reads 16 KB at a time and stops early as soon as a stop call removes the
                    // path from filePathUrlMap.
                    byte[] buffer = new byte[16384];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1 && filePathUrlMap.containsKey(finalFilePath)) {
                        fileOutputStream.write(buffer, 0, len);
                        downloadedLength += len;
                        downloadProgressInfo.setCurrentSize(downloadedLength);
                        // Listeners are told only when the whole percentage rises, e.g. from 40 to
                        // 41, while ProgressPresenter gets the value for every chunk. Every post
                        // shares the single downloadProgressInfo object, so a listener sees the
                        // values as they stand when its post runs.
                        int progressInt = (int) ((downloadProgressInfo.getCurrentSize() * 1.0 / downloadProgressInfo.getTotalSize()) * 100);
                        List<IMCallback<DownloadProgressInfo>> callbacks = fileDownloadProgressCallback.get(finalFilePath);
                        if (callbacks != null && !callbacks.isEmpty()) {
                            if (progressInt > lastProgressInt) {
                                for (IMCallback<DownloadProgressInfo> callback : callbacks) {
                                    mainHandler.post(() -> callback.success(downloadProgressInfo));
                                }
                            }
                        }

                        ProgressPresenter.updateProgress(finalFilePath, progressInt);
                        lastProgressInt = progressInt;
                        IMLog.i(TAG, "文件下載中：" + downloadProgressInfo.getTotalSize() + "    " + downloadProgressInfo.getCurrentSize());
                    }
                    fileOutputStream.flush();
                    // A mismatch between the bytes counted and the expected total, including an
                    // early stop, fails the listeners with -1 and leaves the temp file on disk for
                    // a later resume.
                    if (downloadProgressInfo.getCurrentSize() != downloadProgressInfo.getTotalSize()) {
                        List<IMCallback> onDownloadCallBacks = fileDownloadCompleteCallback.getOrDefault(finalFilePath, null);
                        if (onDownloadCallBacks != null) {
                            for (IMCallback onDownloadCallBack : onDownloadCallBacks) {
                                mainHandler.post(() -> onDownloadCallBack.fail(-1, ""));
                            }
                        }
                    } else {
                        // 有密钥时先解密，解密失败则按下载失败处理
                        boolean decrypted = true;
                        if (!TextUtils.isEmpty(fileKey)) {
                            // Decrypts into a second temp file with an _2 suffix. On success the
                            // encrypted copy is deleted and the decrypted one is used; on failure
                            // both are deleted, so the next attempt downloads from scratch.
                            File tempFile = new File(file.getPath() + "_2");
                            try {
                                decryptFile(file, tempFile, importKeyFromBase64(fileKey));
                                file.delete();
                                file = tempFile;
                            } catch (Exception exception) {
                                IMLog.e(TAG, "文件解密失败  " + exception.getMessage());
                                tempFile.delete();
                                file.delete();
                                decrypted = false;
                            }
                        }
                        boolean result = false;
                        if (decrypted) {
                            File newFile = new File(finalFilePath);
                            // An existing file at the target is deleted first because
                            // File.renameTo does not reliably replace one; result stays false if
                            // decryption or the rename fails.
                            if (newFile.exists()) {
                                newFile.delete();
                            }
                            result = file.renameTo(newFile);
                        }
                        List<IMCallback> onDownloadCallBacks = fileDownloadCompleteCallback.getOrDefault(finalFilePath, null);
                        if (onDownloadCallBacks != null) {
                            for (IMCallback onDownloadCallBack : onDownloadCallBacks) {
                                if (result) {
                                    mainHandler.post(() -> onDownloadCallBack.success(""));
                                } else {
                                    mainHandler.post(() -> onDownloadCallBack.fail(-1, ""));
                                }
                            }
                        }
                    }
                    // The completion list is removed after every finished stream, whether the
                    // sizes matched or not, which ends isFileDownloading for the path.
                    fileDownloadCompleteCallback.remove(finalFilePath);
                }
            } catch (Exception e) {
                // Exceptions fail each completion listener on the main thread, passing the URL as
                // the message and the last status code, 0 if none was read.
                int failCode = responseCode;
                mainHandler.post(() -> {
                    List<IMCallback> onDownloadCallBacks = fileDownloadCompleteCallback.getOrDefault(filePath, null);
                    if (onDownloadCallBacks != null) {
                        for (IMCallback onDownloadCallBack : onDownloadCallBacks) {
                            onDownloadCallBack.fail(failCode, finalUrlPath);
                        }
                        fileDownloadCompleteCallback.remove(filePath);
                    }
                });
                IMLog.e(TAG, "文件下载失败  " + responseCode + "    " + e.getMessage());
                e.printStackTrace();
            } finally {
                try {
                    // The progress list and URL entry are dropped here on every path, but the
                    // completion list is not; the branches above decide when that goes.
                    if (!TextUtils.isEmpty(filePath)) {
                        fileDownloadProgressCallback.remove(filePath);
                        filePathUrlMap.remove(filePath);
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    IMLog.e(TAG, "流关闭失败  " + responseCode + "    " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 判断资源过期
     */
    public static boolean isResourceExpired(int responseCode, boolean isShowErrorTipToast) {
        // 403 and 404 count as expired; every other code, success codes included, returns false
        // and, when asked, shows the generic download-failure toast instead.
        if (responseCode == 403 || responseCode == 404) {
            if (isShowErrorTipToast) {
                ToastUtils.showToast(IMContext.getInstance().getApplicationContext().getString(R.string.resource_has_expired));
            }
            return true;
        } else {
            if (isShowErrorTipToast) {
                ToastUtils.showToast(IMContext.getInstance().getApplicationContext().getString(R.string.download_file_fail));
            }
        }
        return false;
    }

    /**
     * 文件解密操作
     *
     * @param encryptedFile 文件
     * @param outFile       文件
     * @param key           SecretKey
     * @throws Exception 异常
     */
    public static void decryptFile(java.io.File encryptedFile, java.io.File outFile, SecretKey key) throws Exception {
        // Expected layout: a 12-byte nonce, then chunks of up to 2097168 bytes, each an AES-GCM
        // ciphertext ending in a 16-byte tag, so each decrypted chunk is 16 bytes shorter. A wrong
        // key, a damaged chunk or a wrong order makes doFinal throw, which downloadRequest treats
        // as a decryption failure.
        try (FileInputStream in = new FileInputStream(encryptedFile);
             FileOutputStream out = new FileOutputStream(outFile)) {

            // readNBytes exists from API 33; older devices use readExactly, which likewise returns
            // a shorter array at end of stream.
            byte[] nonce = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? in.readNBytes(12) : readExactly(in, 12);
            int chunkIndex = 0;

            // On a file stream, available() reports the bytes left, so the loop runs once per
            // chunk until the file is consumed, and the last chunk may be shorter.
            while (in.available() > 0) {
                byte[] inputBuffer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? in.readNBytes(2097168) : readExactly(in, 2097168);

                GCMParameterSpec spec = new GCMParameterSpec(128, nonce); // 128-bit 认证标签
                // A fresh cipher is set up per chunk with the same nonce; the chunk index in the
                // AAD binds each chunk to its position.
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key, spec);

                // 设置AAD - 包含块索引
                byte[] aad = new byte[]{(byte) chunkIndex};
                // The AAD is one byte, the index cast to byte, so only its low 8 bits count: chunk
                // 256 is checked with the same AAD as chunk 0.
                cipher.updateAAD(aad);

                out.write(cipher.doFinal(inputBuffer));
                chunkIndex++;
            }
        }
    }

    /***
     * InputStream的读取方式
     */
    public static byte[] readExactly(InputStream in, int n) throws IOException {
        // Reads until n bytes are gathered or the stream ends; e.g. n = 12 with 5 bytes left
        // returns a 5-byte copy, and an exhausted stream returns an empty array.
        byte[] buffer = new byte[n];
        int offset = 0;
        while (offset < n) {
            int read = in.read(buffer, offset, n - offset);
            if (read == -1) break;
            offset += read;
        }
        return offset == n ? buffer : Arrays.copyOf(buffer, offset);
    }

    /***
     * 解密密钥
     */
    public static SecretKey importKeyFromBase64(String base64Key) throws IllegalArgumentException {
        // 清理Base64字符串（移除可能的空格和换行）
        base64Key = base64Key.replaceAll("\\s", "");
        // Whitespace is stripped first so keys broken across lines still decode.
        byte[] keyBytes = Base64.decode(base64Key);

        // 验证密钥长度 (AES-256需要32字节)
        if (keyBytes.length != 32) {
            throw new IllegalArgumentException("密钥长度不是256位 (32字节)");
        }

        // Wraps the raw bytes as an AES key for the GCM cipher in decryptFile.
        return new SecretKeySpec(keyBytes, "AES");
    }


}
