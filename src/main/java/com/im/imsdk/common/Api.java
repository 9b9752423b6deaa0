/*
 * Holds the REST path templates for the IM server and builds the base URL they are joined to. The
 * server URL and API version are cached in static fields and persisted through SPUtil.
 * setIMServerUrl writes them, and the getters reload them from storage when the cache is empty.
 * getBaseUrl joins the server URL, or the upload domain for paths under "file/", with "/rest/v"
 * plus the version plus "/im/". Storage access needs IMContext to hold an application context
 * first.
 */
package com.im.imsdk.common;

import android.text.TextUtils;

import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.utils.SPUtil;

public class Api {
    public static final String GET_USER_INFO ="user/$";
    public static final String GET_MY_INFO ="user/myinfo";
    public static final String PUT_USER_INFO ="user/$";
    public static final String UPDATE_PASSWORD ="user/updatepassword";
    public static final String CREATE_GROUP = "$1/group";
    public static final String PUT_GROUP_INFO = "$1/group/$2";
    public static final String GET_GROUP_INFO = "$1/group/$2";

    public static final String SET_MESSAGE_SELF_DESTRUCT = "$1/group/setmessageselfdestruct";
    public static final String LEVEL_GROUP = "$1/group/levelgroup";
    public static final String GET_GROUP_MEMBER = "$1/group/$2/member";
    public static final String JOIN_GROUP = "$1/group/joingroup";
    public static final String CLEAN_MSG = "$1/group/cleanmessage";
    public static final String CLEAN_FILE_ASSISTANT = "group/cleanfileassistant";

    public static final String GROUP_BATCH = "$1/group/batch";
    public static final String SET_GROUP_CHAT_LEAD = "$1/group/setgroupchatlead";
    public static final String GET_SINGLE_CHAT = "$1/group/getsinglechat/$2";

    /**
     * Paths starting with "file/" go to BaseManager.uploadDomain instead of the server URL when
     * that domain is non-empty.
     */
    public static final String UPLOAD_IMAGE = "file/uploadimage";
    public static final String UPLOAD_VIDEO = "file/uploadvideo";
    public static final String DOWNLOAD_FILE = "file/download/$";

    public static final String UPLOAD_FILE = "file/uploadfile";
    public static final String COPY_FILE = "file/copyfile";

    public static final String ACK_MSG = "$1/groupchatmessage/ackmsg";
    public static final String DELETE_MSG = "$1/groupchatmessage/delete";
    public static final String EDIT_MESSAGE = "$1/groupchatmessage/edit";
    public static final String GET_HISTORY = "$1/groupchatmessage/history";
    public static final String GET_ACK_NUM = "$1/groupchatmessage/acknum";
    public static final String GET_BATCH_ACK_NUM = "$1/groupchatmessage/batchacknum";
    public static final String GET_READ_LIST = "$1/groupchatmessage/readlist";
    public static final String GET_MESSAGEID_BY_LOCALMESSAGEID = "$1/groupchatmessage/getmessageidbylocalmessageid";
    public static final String GET_OFFLINE_MSG = "$1/groupchatmessage/offlinemsg";
    /**
     * Unlike most message paths, this one has no "$1/" leading segment.
     */
    public static final String GET_UNREAD_MSG = "chatsession";
    public static final String SEND_MESSAGE = "$1/groupchatmessage/sendmsg";
    public static final String REQUEST_UPLOAD_FILE = "file/requestuploadfile";
    public static final String RESUME_FILE = "file/resumefile/$";
    public static final String CHUNK_UPLOAD_FILE = "file/chunkuploadfile";
    public static final String FILE_MERGE = "file/filemerge";
    public static final String LOGIN = "login";
    public static final String SDK_LOGIN = "sdklogin";
    public static final String PUSH_ADD_DEVICE = "onesignal/adddevice";
    public static final String PUSH_SET_NOTIFICATION = "onesignal/setnotification";
    public static final String REVOKE_MESSAGE = "$1/groupchatmessage/cancel";
    /**
     * This path does not start with "file/", so it always resolves against the server URL.
     */
    public static final String HEALTH = "api/health";
    public static final String GET_CONTACT = "contact/$";
    public static final String BATCH_FETCH_MSG = "$1/groupchatmessage/batchfetchmsg";
    public static final String BATCH_FETCH_HIS_MSG = "$1/groupchatmessage/batchfetchhismsg";
    public static final String JOIN_GROUP_VOICE = "$1/groupchatmessage/joingroupvoice";
    public static final String START_GROUP_VOICE = "$1/groupchatmessage/startgroupvoice";
    public static final String EXIT_GROUP_VOICE = "$1/groupchatmessage/exitgroupvoice";
    public static final String ANSWER_GROUP_VOICE = "$1/groupchatmessage/answergroupvoice";
    public static final String INVITATION_VOICE = "$1/groupchatmessage/invitationgroupvoice";

    public static final String MESSAGE_SELF_DESTRUCT_BATCH_FETCH = "$1/messageselfdestruct/batchfetch";
    public static final String MESSAGE_SELF_DESTRUCT_BATCH_READ = "$1/messageselfdestruct/batchread";
    public static final String GET_PINNED_MESSAGES = "$1/pinnedmessages/$2";
    public static final String PINNED_MESSAGES = "$1/pinnedmessages";
    public static final String DELETE_PINNED_MESSAGES = "$1/pinnedmessages/$2/$3";

    public static final String COLLECTION_MESSAGES = "$1/favoritesmessages";
    //查询收藏列表
    public static final String GET_COLLECTION_MESSAGES = "$1/favoritesmessages/$2/100";
    //批量取消收藏
    public static final String  DELETE_COLLECTION_MESSAGES = "$1/favoritesmessages/$2/$3";
    public static final String POST_PC_TO_PHONE_NTF_SETTING_FRAGMENT = "usersetting/pushnotificationsettings";
    public static final String POST_USER_CALL_STATUS = "$1/usercallstatus";
    public static final String GET_USER_CALL_STATUS_BY_CHANNEL = "$1/usercallstatus/$2";
    public static final String GET_USER_CALL_STATUS = "usercallstatus";

    public static final String  DELETE_CHAT_SESSION = "$1/chatsession/$2";

    /**
     * An empty string means nothing is cached yet, so the next getter reads the persisted value.
     */
    private static String SERVER_URL= "";
    private static String IM_API_VERSION = "";
    /**
     * Preference keys under which setIMServerUrl stores the values and the getters read them back.
     */
    private static final String PER_SERVER_URL = "per_server_url";
    private static final String PER_IM_API_VERSION = "per_im_api_version";


    /**
     * Reloads from storage on each call while the cached value is empty. If nothing was ever
     * stored, the result stays whatever SPUtil returns for a missing key.
     */
    private static String getApiVersion(){
        if(TextUtils.isEmpty(IM_API_VERSION)){
            IM_API_VERSION = SPUtil.getString(IMContext.getInstance().getApplicationContext(),PER_IM_API_VERSION);
        }
        return IM_API_VERSION;
    }

    /**
     * Passes false, so the result carries the versioned "/rest/v…/im/" suffix.
     */
    public static String getBaseUrl(String url){
        return getBaseUrl(url,false);
    }

    /**
     * Uses the same lazy reload as getApiVersion, so a value persisted in an earlier run is found
     * after a restart.
     */
    public static String getServerUrl(){
        if(TextUtils.isEmpty(SERVER_URL)){
            SERVER_URL = SPUtil.getString(IMContext.getInstance().getApplicationContext(),PER_SERVER_URL);
        }
        return SERVER_URL;
    }

    /**
     * The check is case-sensitive and matches only the exact "file/" prefix. A null url throws
     * NullPointerException.
     */
    public static boolean isUploadFile(String url) {
        return url.startsWith("file/");
    }

    /**
     * The in-memory fields are always overwritten, even with empty values, but only non-empty
     * values are persisted. Passing an empty server URL therefore clears the cache, and the next
     * getServerUrl call restores the previously stored URL.
     */
    public static void setIMServerUrl(String serverUrl, String apiVersion) {
        SERVER_URL = serverUrl;
        if (!TextUtils.isEmpty(serverUrl)){
            SPUtil.put(IMContext.getInstance().getApplicationContext(), PER_SERVER_URL,serverUrl);
        }
        IM_API_VERSION = apiVersion;
        if (!TextUtils.isEmpty(apiVersion)){
            SPUtil.put(IMContext.getInstance().getApplicationContext(),PER_IM_API_VERSION,apiVersion);
        }
    }

    /**
     * With server URL S and version 2, "user/myinfo" yields S + "/rest/v2/im/". If uploadDomain D
     * is set, "file/uploadimage" yields D + "/rest/v2/im/". With isServerUrl true, either case
     * returns just the host plus "/". A null isServerUrl throws on unboxing.
     */
    public static String getBaseUrl(String url,Boolean isServerUrl){
        String curUrl = Api.getServerUrl();

        // The upload domain replaces only the host part. The version suffix is still appended
        // below unless isServerUrl is true.
        if(isUploadFile(url)){
            if(!TextUtils.isEmpty(BaseManager.uploadDomain)) {
                curUrl = BaseManager.uploadDomain;
            }
        }

        if(isServerUrl){
            return curUrl + "/";
        }
        // An empty version produces "/rest/v/im/", because the version string is concatenated as
        // is.
        return curUrl + "/rest/" + "v" + Api.getApiVersion() + "/im/";
    }
}
