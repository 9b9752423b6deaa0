/*
 * Integer codes that tell a normal user from an agent.
 */
package com.im.imsdk.bean.type;

public class CustomerServiceUserType {
    //未知
    public static final int UnKnown = -1;
    //普通用户
    public static final int Normal = 0;
    //客服
    public static final int Agent = 1;
}
