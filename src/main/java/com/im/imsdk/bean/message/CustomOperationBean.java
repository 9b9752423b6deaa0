/*
 * Base payload of custom operations; the type string selects the operation, and subclasses add its
 * fields.
 */
package com.im.imsdk.bean.message;

import java.io.Serializable;

/**
 * 自定义操作消息(messageType 47)，type 区分具体操作
 */
public class CustomOperationBean implements Serializable {
    public String type;
}
