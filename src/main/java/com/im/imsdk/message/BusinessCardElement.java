/*
 * Represents a business card message element of type 63. It carries a card type, a JSON card
 * content string and a display text derived from that content. getOriginalMessage serializes the
 * whole element with Gson, while setOriginalMessage restores only the card type and content.
 */
package com.im.imsdk.message;

import android.text.TextUtils;

import com.im.imsdk.R;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.gson.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片消息
 *
 */

public class BusinessCardElement extends MessageBaseElement {

    /**
     * 名片类型
     */
    private int cardType;

    /**
     * 名片内容
     */
    private String cardContent;

    /**
     * cardContent携带的附加信息
     */
    private String extra;

    public BusinessCardElement() {
        super();
        setElementType(63);
    }

    /**
     * 获取名片内容
     *
     */
    public String getCardContent() {
        return this.cardContent;
    }

    /**
     * 获取名片类型
     *
     */
    public int getCardType() {
        return this.cardType;
    }

    /**
     * 获取名片附加信息extra
     */
    public String getExtra() {
        // Builds a localized line from the "name" field of the content JSON. When the content is
        // empty, it returns the stored extra, which may be null.
        if (!TextUtils.isEmpty(cardContent)) {
            try {
                JSONObject cardContentObj = new JSONObject(cardContent);
                String name = cardContentObj.optString("name");
                if (!TextUtils.isEmpty(name)) {
                    extra = IMContext.getInstance().getApplicationContext().getString(R.string.sg_business_card_extra, name);
                } else {
                    // With no name, the same template is formatted with an empty string and
                    // returned without being stored in extra.
                    return IMContext.getInstance().getApplicationContext().getString(R.string.sg_business_card_extra, name);
                }
            } catch (JSONException e) {
                // Content that is not a JSON object falls back to the no-name template.
                return IMContext.getInstance().getApplicationContext().getString(R.string.sg_business_card_no_name_extra);
            }
        }
        return extra;
    }

    @Override
    public String getOriginalMessage() {
        return GsonUtil.toJsonString(this);
    }

    /**
     * 设置名片内容
     */
    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    /**
     * 设置名片类型
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        BusinessCardElement msgElement = GsonUtil.jsonToBean(originalMessage, BusinessCardElement.class);
        if (msgElement == null) {
            return;
        }
        // Only card type and content are copied. extra is left as it was, because getExtra
        // rebuilds it from the content.
        this.setCardType(msgElement.getCardType());
        this.setCardContent(msgElement.getCardContent());
    }
}
