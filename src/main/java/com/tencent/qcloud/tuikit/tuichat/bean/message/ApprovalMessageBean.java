/*
 * Builds the display title for an approval element. onProcessMessage copies content, title,
 * nodeId, revokeId, titleNew, the receivers and the record ID. When titleNew is not empty, it is
 * parsed into TitleNewBean, and an apply-style string resource replaces title. The operation code
 * is not consulted here, unlike in the copy bean. The final title becomes extra, which
 * onGetDisplayString returns. Exceptions during parsing or lookup are printed and leave the
 * element's title unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ApprovalI18nUtil;
import com.android.steadywork.app.util.ContactUtil;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.v1.V2TIMApprovalElem;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

/**
 * 审批消息体 ApprovalElem Bean
 */
public class ApprovalMessageBean extends BaseNotificationMessageBean {
    private String content;
    private String title;
    private String nodeId;
    private String revokeId;
    private String titleNew;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getApprovalElem() != null) {
            V2TIMApprovalElem approvalElem = v2TIMMessage.getApprovalElem();
            content = approvalElem.getContent();
            title = approvalElem.getTitle();
            nodeId = approvalElem.getNodeId();
            revokeId = approvalElem.getRevokeId();
            // Stored straight from the element, and then read by the isEmpty check below.
            titleNew = approvalElem.getTitleNew();

            setReceiverList(approvalElem.getReceiverList());
            setRecordId(approvalElem.getRecordId());

            try {
                if (!TextUtils.isEmpty(titleNew)) {
                    TitleNewBean titleNewBean = GsonUtil.jsonToBean(titleNew, TitleNewBean.class);
                    // The template name is resolved from content and the JSON name. It fills the
                    // last or only placeholder of every resource chosen below.
                    String name = ApprovalI18nUtil.INSTANCE.resolveTemplateName(content, titleNewBean.name);

                    // If the applicant's ID is among the map's values, the "_your_" resources are
                    // used without the applicant's name. recordType 7 selects the same "_7"
                    // resources in both branches, so for it the map check changes nothing.
                    if (TenantImUserIdMapping.tenantIdImUserIdMap.containsValue(titleNewBean.applyIMUserId)) {
                        if (titleNewBean.instanceType == 1) {
                            if(titleNewBean.recordType == 7){
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_revoke_title_7, name);
                            }else {
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_revoke_your_title, name);
                            }
                        } else {
                            if(titleNewBean.recordType == 7){
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_title_7, name);
                            }else{
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_your_title, name);
                            }
                        }
                    } else {
                        // The nickname is looked up only on this branch, by IM user ID and tenant
                        // with an empty default. A missing applyIMUserId in the JSON reaches this
                        // call, since containsValue of a null value is simply false.
                        String applyName = ContactUtil.getNickNameByImUserId(titleNewBean.applyIMUserId, "", titleNewBean.tenantId);
                        // For example, instanceType 1 with recordType 5 gives
                        // approve_message_apply_revoke_title formatted with (applyName, name). Any
                        // instanceType other than 1 uses the non-revoke resources.
                        if (titleNewBean.instanceType == 1) {
                            if(titleNewBean.recordType == 7){
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_revoke_title_7, name);
                            }else{
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_revoke_title, applyName, name);
                            }
                        } else {
                            if(titleNewBean.recordType == 7){
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_title_7, name);
                            }else{
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_title, applyName, name);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // This runs even without an approval element, in which case title keeps its earlier value.
        setExtra(title);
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

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getRevokeId() {
        return revokeId;
    }

    public void setRevokeId(String revokeId) {
        this.revokeId = revokeId;
    }

    /**
     * Gson target for titleNew, so field names must match the JSON keys. Only applyIMUserId,
     * instanceType, name, tenantId and recordType are read by onProcessMessage.
     */
    public static class TitleNewBean {
        private String applyIMUserId;
        private int instanceResult;
        private int instanceType;
        private String name;
        private int operation;
        private String operationIMUserId;
        private int tenantId;
        private int recordType;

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

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }
    }
}
