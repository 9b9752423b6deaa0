/*
 * Holds the values returned by IM login as public fields, with no accessors or checks, so any
 * caller can read or overwrite them directly.
 */
package com.im.imsdk.entitys;

import java.util.List;

/**
 * IM 登录返回：令牌、IM 用户、各服务域名和文件限制
 */
public class LoginBean {
    public String token;
    public String userId;
    /**
     * 应用侧用户 id，登录时记录，用于缓存与重新登录
     */
    public String appUserId;
    public String fileDomain;
    public String connectorDomain;
    public String uploadDomain;
    public long fileMaxSize;
    public long imageMaxSize;
    public List<String> notSupportExt;
    public int mergerMessageLayerOverLimit;
    public boolean isMessageEncrypt;
    public String messageEncryptPublicKey;
}
