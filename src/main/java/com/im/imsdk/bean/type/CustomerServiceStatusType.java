/*
 * Integer codes for a customer-service session's state: none, waiting, ongoing or ended.
 */
package com.im.imsdk.bean.type;

public class CustomerServiceStatusType {
    public static final int None = 0;
    //等待接待
    public static final int Waiting = 1;
    //会话中
    public static final int Ongoing = 2;
    //会话结束
    public static final int Ended = 3;
}
