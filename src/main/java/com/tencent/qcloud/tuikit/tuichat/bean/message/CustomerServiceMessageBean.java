/*
 * Builds the system text shown for customer-service notices in a group chat. onProcessMessage
 * reads the score, the service id and a map key from the element. It looks up the group's
 * customer-service record to learn the user type, then combines the notice type (1 to 6) with
 * whether that user type is 1 to pick a localized line, filling in module names from the element's
 * extension data. The end notice, type 6, also sets a tips title and content or an evaluation
 * title. It consults the static MessageCenter.agreeEndMap, keyed by this bean's key, which
 * getEndSource and isAgreeEnd read as well.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.steadywork.R;
import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.data.model.bean.group.CustomerServiceBean;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.v1.V2TIMCustomerServiceMsgElem;
import com.im.imsdk.v1.V2TIMMessage;

public class CustomerServiceMessageBean extends TUIMessageBean {

    private double score;
    private int customerServiceId;
    /**
     * Starts at 0 and changes only when group info is found; the value 1 selects the alternate
     * wording in notice types 2 to 6.
     */
    private int customerServiceUserType = 0;
    private String btnText;
    private String tipsTitle;
    private String tipsContent;
    private String evaluationTitle;
    /**
     * Built by the element from the group id, and used as the lookup key in
     * MessageCenter.agreeEndMap.
     */
    private String key;

    public String getBtnText() {
        return btnText;
    }

    public int getCustomerServiceId() {
        return customerServiceId;
    }

    public int getCustomerServiceUserType() {
        return customerServiceUserType;
    }

    /**
     * Returns the value stored for this key in the shared map, or 2 when the key is absent;
     * onProcessMessage only checks whether the result is 1.
     */
    public int getEndSource() {
        if (MessageCenter.agreeEndMap.containsKey(getKey())) {
            return MessageCenter.agreeEndMap.get(getKey());
        } else {
            return 2;
        }
    }

    public String getEvaluationTitle() {
        return evaluationTitle;
    }

    public String getKey() {
        return key;
    }

    public double getScore() {
        return score;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    /**
     * True whenever the key is present in the shared map, whatever value it maps to.
     */
    public boolean isAgreeEnd() {
        if (MessageCenter.agreeEndMap.containsKey(getKey())) return true;
        return false;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCustomerServiceId(int customerServiceId) {
        this.customerServiceId = customerServiceId;
    }

    public void setCustomerServiceUserType(int customerServiceUserType) {
        this.customerServiceUserType = customerServiceUserType;
    }

    public void setEvaluationTitle(String evaluationTitle) {
        this.evaluationTitle = evaluationTitle;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        V2TIMCustomerServiceMsgElem elem = v2TIMMessage.getCustomerServiceTipsElem();
        if (elem != null) {
            // Without extension data the service id keeps its previous value, 0 by default.
            if (elem.getExtendValueBean() != null)
                setCustomerServiceId(elem.getExtendValueBean().getCustomerServiceId());
            setScore(elem.getScore());
            // The key must be set here, before the switch, because the type 6 branch calls
            // getEndSource, which reads it.
            setKey(elem.getMapKey(v2TIMMessage.getGroupID()));
            Context context = IMContext.getInstance().getApplicationContext();
            SGroupInfoBean groupInfoBean = SGroupManager.getGroupInfo(getGroupId(), getMyTenantId(), 156);
            CustomerServiceBean customerService = null;
            // When no group info is found, customerService stays null, and every branch below
            // takes the wording for user types other than 1.
            if (groupInfoBean != null) {
                customerService = groupInfoBean.getCustomerService();
                setCustomerServiceUserType(customerService.getCustomerServiceUserType());
            }

            // Falls back to an empty string when the extension data or its module name is missing,
            // so templates then show a blank module name.
            String moduleName = "";
            if (elem != null && elem.getExtendValueBean() != null && !TextUtils.isEmpty(elem.getExtendValueBean().getModuleName())) {
                moduleName = elem.getExtendValueBean().getModuleName();
            }

            // The current module name is used only by type 3 for user types other than 1, as the
            // module the chat moves from.
            String oldModuleName = "";
            if (elem != null && elem.getExtendValueBean() != null && !TextUtils.isEmpty(elem.getExtendValueBean().getCurrentModuleName())) {
                oldModuleName = elem.getExtendValueBean().getCurrentModuleName();
            }
            // Notice types outside 1 to 6 leave the extra text unchanged.
            switch (elem.getNoticeType()) {
                case 1:
                    // Type 1 shows the server-supplied text as is.
                    setExtra(elem.getMessageContent());
                    break;

                case 2:
                    // The check reads customerService directly rather than the stored field, which
                    // gives the same answer here since both come from the same lookup.
                    if (customerService != null && customerService.getCustomerServiceUserType() == 1) {
                        setExtra(context.getString(R.string.service_chat_system_msg_change1, moduleName));
                    } else {
                        setExtra(context.getString(R.string.service_chat_system_msg_enter, moduleName));
                    }
                    break;
                case 3:
                    if (customerService != null && customerService.getCustomerServiceUserType() == 1) {
                        setExtra(context.getString(R.string.service_chat_system_msg_change_to, moduleName));
                    } else {
                        setExtra(context.getString(R.string.service_chat_system_msg_change, oldModuleName, moduleName));
                    }
                    break;
                case 4:
                    // For user type 1, type 4 reuses the same string as type 2.
                    if (customerService != null && customerService.getCustomerServiceUserType() == 1) {
                        setExtra(context.getString(R.string.service_chat_system_msg_change1, moduleName));
                    } else {
                        setExtra(context.getString(R.string.service_chat_system_msg_change_suc, moduleName));
                    }
                    break;
                case 5:
                    if (customerService != null && customerService.getCustomerServiceUserType() == 1) {
                        setExtra(context.getString(R.string.service_chat_system_msg_end1));
                    } else {
                        setExtra(context.getString(R.string.service_chat_system_msg_end2));
                    }
                    break;
                case 6:
                    if (customerService != null && customerService.getCustomerServiceUserType() == 1) {
                        // Only a stored value of 1 gives the first end text; any other value,
                        // including the default 2 for a missing key, gives the other one.
                        if (getEndSource() == 1) {
                            setExtra(context.getString(R.string.service_chat_system_msg_end33));
                        } else {
                            setExtra(context.getString(R.string.service_chat_system_msg_end5));
                        }
                        // The tips content copies the extra text just chosen, so it must come
                        // after the setExtra call above.
                        setTipsTitle(context.getString(R.string.service_chat_system_msg_end3));
                        setTipsContent(getExtra());
                    } else {
                        // Other user types get an end line naming the module plus an evaluation
                        // title, and their tips title and content are left unset.
                        setExtra(context.getString(R.string.service_chat_end, moduleName));
                        setEvaluationTitle(context.getString(R.string.service_chat_evaluation_tiltle));
                    }
                    break;
            }
        }
    }
}
