/*
 * Wraps the business card element of a message: its integer type, its content string and its
 * extra. The extra serves as the display string. Quoting such a message in a reply uses
 * BusinessCardReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.v1.V2TIMBusinessCardElem;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.BusinessCardReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

/**
 * 自定义的业务卡片消息
 */
public class BusinessCardMessageBean extends TUIMessageBean {

    private int cardType;
    private String cardContent;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getBusinessCardElem() != null) {
            V2TIMBusinessCardElem businessCardElem = v2TIMMessage.getBusinessCardElem();
            cardType = businessCardElem.getCardType();
            cardContent = businessCardElem.getCardContent();
            // extra is set only when the element is present. Otherwise onGetDisplayString returns
            // whatever extra held before.
            setExtra(businessCardElem.getExtra());
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        // Tells the reply machinery which quote bean class represents this card when it is quoted.
        return BusinessCardReplyQuoteBean.class;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }
}
