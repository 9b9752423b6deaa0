/*
 * Holds int constants; only one is defined.
 */
package com.im.imsdk.message;

public class CustomNotificationTypeEnum {
    public static final int EnterpriseApproved = 1;
}
