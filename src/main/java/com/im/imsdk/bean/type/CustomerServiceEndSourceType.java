/*
 * Integer codes for the side that ended a customer-service session.
 */
package com.im.imsdk.bean.type;

public class CustomerServiceEndSourceType {
    //客户
    public static final int Customer = 1;
    //系统
    public static final int System = 2;
}
