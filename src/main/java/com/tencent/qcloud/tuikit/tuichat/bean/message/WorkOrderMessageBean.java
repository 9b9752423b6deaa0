package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.WorkOrderMessage;

import java.nio.charset.StandardCharsets;

/**
 * A work order sent by the user: a custom content message whose payload is the work order's JSON.
 */
public class WorkOrderMessageBean extends CustomContentMessageBean {

    public static TUIMessageBean build(WorkOrderMessage workOrderMessage) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                .createCustomMessage(workOrderMessage.getContent().getBytes(StandardCharsets.UTF_8));
        WorkOrderMessageBean bean = new WorkOrderMessageBean();
        bean.setCommonAttribute(v2TIMMessage);
        bean.onProcessMessage(v2TIMMessage);
        bean.setSelf(true);
        return bean;
    }
}
