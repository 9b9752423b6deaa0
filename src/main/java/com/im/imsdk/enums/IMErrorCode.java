/*
 * Names the business error codes returned by the server. Each constant stores its code, from 10001
 * to 10010 in declaration order, and getCode returns it.
 */
package com.im.imsdk.enums;

/**
 * IM 服务端返回的业务错误码
 */
public enum IMErrorCode {
    GROUP_DISSOLVE(10001),
    USER_NOT_BELONG_TO_GROUP(10002),
    YOU_NOT_BELONG_TO_GROUP(10003),
    GROUP_MUTE_TO_YOU(10004),
    GROUP_MUTE_TO_ALL(10005),
    MESSAGE_STATUS_CHANGED(10006),
    EDIT_MESSAGE_TIMEOUT(10007),
    ONLY_EDIT_SELF_MESSAGE(10008),
    CANCEL_MESSAGE_TIMEOUT(10009),
    REPEAT_OPERATION(10010);

    private final int code;

    IMErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
