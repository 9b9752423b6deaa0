/*
 * Integer codes for the kinds of notice posted in a customer-service group, running from no notice
 * through welcome, module entry and switching, close request, end and evaluation.
 */
package com.im.imsdk.bean.type;

public class CustomerServiceGroupNoticeType {
    public static final int None = 0;
    //欢迎消息
    public static final int Welcome = 1;
    public static final int EnterBusinessModule = 2;
    public static final int SwitchBusinessModule = 3;
    public static final int SwitchSuccess = 4;
    public static final int RequestToClose = 5;
    public static final int End = 6;
    public static final int Evaluate = 7;
}
