/*
 * Builds the display title for an approval copy element. onProcessMessage copies content, title,
 * revokeId, the receivers, the record ID and the titleNew JSON. When titleNew is not empty, it is
 * parsed into TitleNewBean, and its operation code picks a localized string resource. instanceType
 * 1 picks the variants with "revoke" in their names, and in the copy case recordType 7 picks the
 * "_7" variants. The formatted string replaces title. The final title is stored as extra and
 * returned by onGetDisplayString. Any exception during parsing or name lookup is printed and
 * leaves the element's own title in place.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ApprovalI18nUtil;
import com.android.steadywork.app.util.ContactUtil;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.v1.V2TIMApprovalCopyElem;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

/**
 * 审批消息体 ApprovalCopyElem Bean
 */
public class ApprovalCopyMessageBean extends BaseNotificationMessageBean {
    private String content;
    private String revokeId;
    private String title;
    /**
     * Raw JSON text from the element. It is parsed only inside onProcessMessage and is never kept
     * as a bean.
     */
    private String titleNew;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getApprovalCopyElem() != null) {
            V2TIMApprovalCopyElem approvalCopyElem = v2TIMMessage.getApprovalCopyElem();
            content = approvalCopyElem.getContent();
            title = approvalCopyElem.getTitle();
            revokeId = approvalCopyElem.getRevokeId();
            setReceiverList(approvalCopyElem.getReceiverList());
            setRecordId(approvalCopyElem.getRecordId());
            // This must come before the isEmpty check below, because that check reads this field
            // and not the element.
            setTitleNew(approvalCopyElem.getTitleNew());
            try {
                if (!TextUtils.isEmpty(titleNew)) {
                    // Fields of the parsed bean are read directly. If the JSON lacks applyIMUserId
                    // or operationIMUserId, the equals calls below throw, and the catch keeps the
                    // raw title.
                    TitleNewBean titleNewBean = GsonUtil.jsonToBean(titleNew, TitleNewBean.class);
                    // The template name comes from content and the JSON name via ApprovalI18nUtil.
                    // Every operation case inserts it.
                    String name = ApprovalI18nUtil.INSTANCE.resolveTemplateName(content, titleNewBean.name);

                    String applyName;
                    // When the applicant's ID equals getReceiver(), the localized "you" string is
                    // used instead of looking up a nickname by IM user ID and tenant with an empty
                    // default. Both names are worked out here even though each case uses only some
                    // of them.
                    if (titleNewBean.applyIMUserId.equals(getReceiver())) {
                        applyName = TUIChatService.getAppContext().getString(R.string.message_you);
                    } else {
                        applyName = ContactUtil.getNickNameByImUserId(titleNewBean.applyIMUserId, "", titleNewBean.tenantId);
                    }
                    String operationName;
                    if (titleNewBean.operationIMUserId.equals(getReceiver())) {
                        operationName = TUIChatService.getAppContext().getString(R.string.message_you);
                    } else {
                        operationName = ContactUtil.getNickNameByImUserId(titleNewBean.operationIMUserId, "", titleNewBean.tenantId);
                    }
                    // Operation codes follow the inline labels. Any other value falls to default,
                    // and the element's raw title is kept.
                    switch (titleNewBean.operation) {
                        case 0://申请
                            // If the applicant's ID is among the values of tenantIdImUserIdMap,
                            // the "_your_" strings are used and take only the name. Otherwise the
                            // applicant's name comes first. Example: operation 0, instanceType 1,
                            // applicant not in the map gives approve_message_apply_revoke_title
                            // formatted with (applyName, name).
                            if (TenantImUserIdMapping.tenantIdImUserIdMap.containsValue(titleNewBean.applyIMUserId)) {
                                if (titleNewBean.instanceType == 1) {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_revoke_your_title, name);
                                } else {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_your_title, name);
                                }
                            } else {
                                if (titleNewBean.instanceType == 1) {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_revoke_title, applyName, name);
                                } else {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_title, applyName, name);
                                }
                            }
                            break;
                        case 1://通过
                            // This is the same map and instanceType split as the apply case, using
                            // the pass resources.
                            if (TenantImUserIdMapping.tenantIdImUserIdMap.containsValue(titleNewBean.applyIMUserId)) {
                                if (titleNewBean.instanceType == 1) {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_revoke_apply_pass_your_title, name);
                                } else {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_pass_your_title, name);
                                }
                            } else {
                                if (titleNewBean.instanceType == 1) {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_revoke_apply_pass_title, applyName, name);
                                } else {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_pass_title, applyName, name);
                                }
                            }
                            break;
                        case 2://拒绝
                            // Reject strings always start with the operator's name. Outside the
                            // map they add the applicant, in the order operationName, applyName,
                            // name.
                            if (TenantImUserIdMapping.tenantIdImUserIdMap.containsValue(titleNewBean.applyIMUserId)) {
                                if (titleNewBean.instanceType == 1) {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_revoke_apply_reject_your_title, operationName, name);
                                } else {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_reject_your_title, operationName, name);
                                }
                            } else {
                                if (titleNewBean.instanceType == 1) {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_revoke_apply_reject_title, operationName, applyName, name);
                                } else {
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_reject_title, operationName, applyName, name);
                                }
                            }
                            break;
                        case 3://发起抄送
                            // The copy case does not check the map. recordType 7 variants take
                            // only the name, and the others take applyName and then name.
                            if (titleNewBean.instanceType == 1) {
                                if(titleNewBean.recordType == 7){
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_revoke_apply_copy_title_7,name);
                                }else{
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_revoke_apply_copy_title, applyName, name);
                                }
                            } else {
                                if(titleNewBean.recordType == 7){
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_copy_title_7,name);
                                }else{
                                    title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_copy_title, applyName, name);
                                }
                            }
                            break;
                        case 4://撤回
                            // The revoke case ignores the applicant and the map, and formats only
                            // the operator's name and the template name.
                            if (titleNewBean.instanceType == 1) {
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_revoke_apply_revoke_title_2, operationName, name);
                            } else {
                                title = TUIChatService.getAppContext().getString(R.string.approve_message_apply_revoke_title_2, operationName, name);
                            }
                            break;
                        default:
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs even without a copy element, in which case title keeps whatever value it
        // already had.
        setExtra(title);
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRevokeId() {
        return revokeId;
    }

    public void setRevokeId(String revokeId) {
        this.revokeId = revokeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleNew() {
        return titleNew;
    }

    public void setTitleNew(String titleNew) {
        this.titleNew = titleNew;
    }

    /**
     * Gson target for the titleNew JSON, so field names must match the JSON keys. onProcessMessage
     * reads the fields directly rather than through the getters.
     */
    public static class TitleNewBean {
        private String applyIMUserId;
        private int instanceResult;
        private int instanceType;
        private String name;
        private int operation;
        private String operationIMUserId;
        private int tenantId;

        /**
         * This is consulted only in the copy case (operation 3).
         */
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
