/*
 * Serializable bean for a system notice: an int type named by the TYPE_ constants, a list of IM
 * user IDs and a content string.
 */
package com.im.imsdk.bean.message;

import java.io.Serializable;
import java.util.List;

public class SystemCustomizeBean implements Serializable{


    /**
     * 外联权限更改
     */
    public static final int TYPE_EXTERNAL_COMMUNICATION_PERMISSION_CHANGE = 4;

    /**
     * 即将到期消息提醒
     */
    public static final int TYPE_ENTERPRISE_TRIAL_END_REMINDER = 6;

    /**
     * 企业psb封禁通知
     */
    public static final int TYPE_ENTERPRISE_DISABLED = 7;

    /**
     * 企业psb审核未通过
     */
    public static final int TYPE_ENTERPRISE_APPROVAL_REJECT = 8;
    /**
     * 企业psb审核成功通知
     */

    public static final int TYPE_ENTERPRISE_SUCCESS = 9;

    /**
     * 水印
     */
    public static final int TYPE_WATER_MARK = 3;

    /**
     * 消息语言变更
     */
    public static final int TYPE_ENTERPRISE_LANGUAGE_CHANGE = 10;


    /**
     * 类型
     */
    private int type;

    /**
     * 用户IMUserId列表
     */
    private List<String> userList;

    /**
     * content：企业名称,psb等
     */
    private String content;

    public String getContent() {
        return content;
    }

    /**
     * Reads 0 when never set; none of the constants here is 0, 1, 2 or 5.
     */
    public int getType() {
        return type;
    }

    /**
     * Null until set, and returned as stored, so changes to it alter this bean.
     */
    public List<String> getUserList() {
        return userList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }


}
