/*
 * Builds the display title for an approval reject element. onProcessMessage copies content, title,
 * revokeId, titleNew, the receivers and the record ID. When titleNew is not empty and its
 * instanceResult is 4, it replaces title with a localized reject string naming the operator and
 * the template. An empty revokeId selects the plain reject resource, and a non-empty one selects
 * the revoke-caused variant. The resulting title is stored as extra, which onGetDisplayString
 * returns.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ApprovalI18nUtil;
import com.android.steadywork.app.util.ContactUtil;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.v1.V2TIMApprovalRejectElem;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

/**
 * 审批消息体 ApprovalRejectElem Bean
 */
public class ApprovalRejectMessageBean extends BaseNotificationMessageBean {
    private String content;
    private String title;
    /**
     * Public as well as exposed through the getter and setter. Whether it is empty decides which
     * reject resource is used.
     */
    public String revokeId;
    private String titleNew;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getApprovalRejectElem() != null) {
            V2TIMApprovalRejectElem approvalRejectElem = v2TIMMessage.getApprovalRejectElem();
            content = approvalRejectElem.getContent();
            title = approvalRejectElem.getTitle();
            revokeId = approvalRejectElem.getRevokeId();
            titleNew = approvalRejectElem.getTitleNew();

            setReceiverList(approvalRejectElem.getReceiverList());
            setRecordId(approvalRejectElem.getRecordId());

            // No try block surrounds this parsing. An exception from jsonToBean, from equals or
            // from the nickname lookup leaves onProcessMessage before setExtra runs.
            if (!TextUtils.isEmpty(titleNew)) {
                TitleNewBean titleNewBean = GsonUtil.jsonToBean(titleNew, TitleNewBean.class);
                String name = ApprovalI18nUtil.INSTANCE.resolveTemplateName(content, titleNewBean.name);

                // Only instanceResult 4, labeled as reject, rewrites title. Any other value keeps
                // the element's own title.
                if (titleNewBean.instanceResult == 4) {//驳回
                    String operationName;
                    // When the operator's ID equals getReceiver(), the localized "you" string is
                    // used. Otherwise the nickname is looked up by IM user ID and tenant with an
                    // empty default.
                    if (titleNewBean.operationIMUserId.equals(getReceiver())) {
                        operationName = TUIChatService.getAppContext().getString(R.string.message_you);
                    } else {
                        operationName = ContactUtil.getNickNameByImUserId(titleNewBean.operationIMUserId, "", titleNewBean.tenantId);
                    }

                    // Both resources take (operationName, name). For example, a revokeId of "r1"
                    // selects approve_message_reject_revoke_title.
                    if (TextUtils.isEmpty(revokeId)) {
                        title = TUIChatService.getAppContext().getString(R.string.approve_message_reject_title, operationName, name);
                    } else {//撤回导致的驳回
                        title = TUIChatService.getAppContext().getString(R.string.approve_message_reject_revoke_title, operationName, name);
                    }
                }
            }

        }
        // This runs even without a reject element, in which case title keeps its earlier value.
        setExtra(title);
    }

    public String getRevokeId() {
        return revokeId;
    }

    public void setRevokeId(String revokeId) {
        this.revokeId = revokeId;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gson target with public fields, which onProcessMessage reads directly. The field names must
     * match the JSON keys.
     */
    public static class TitleNewBean {
        public String applyIMUserId;
        public int instanceResult;
        public int instanceType;
        public String name;
        public int operation;
        public String operationIMUserId;
        public int tenantId;

        public String getApplyIMUserId() {
            return applyIMUserId;
        }

        public void setApplyIMUserId(String applyIMUserId) {
            this.applyIMUserId = applyIMUserId;
        }

        public int getInstanceResult() {
            return instanceResult;
        }

        public void setInstanceResult(int instanceResult) {
            this.instanceResult = instanceResult;
        }

        public int getInstanceType() {
            return instanceType;
        }

        public void setInstanceType(int instanceType) {
            this.instanceType = instanceType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOperation() {
            return operation;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public String getOperationIMUserId() {
            return operationIMUserId;
        }

        public void setOperationIMUserId(String operationIMUserId) {
            this.operationIMUserId = operationIMUserId;
        }

        public int getTenantId() {
            return tenantId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }
    }
}
