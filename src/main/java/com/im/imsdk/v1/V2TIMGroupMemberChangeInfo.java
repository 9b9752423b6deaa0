package com.im.imsdk.v1;

/**
 * 对外的群资料信息
 */
public class V2TIMGroupMemberChangeInfo {
}
