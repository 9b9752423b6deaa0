/*
 * Integer codes for where a customer-service group user came from.
 */
package com.im.imsdk.bean.type;

public class CustomerServiceGroupUserSourceType {
    public static final int UnKnown = -1;
    public static final int Client = 1;
    public static final int ThirdParty = 2;
}
