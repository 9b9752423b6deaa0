/*
 * Reads business-card fields from the held BusinessCardElement, falling back to defaults when no
 * element is held.
 */
package com.im.imsdk.v1;

import androidx.annotation.NonNull;

import com.im.imsdk.R;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.message.BusinessCardElement;

public class V2TIMBusinessCardElem extends V2TIMElem {

    public String getCardContent() {
        return getElement() == null ? "" : ((BusinessCardElement) getElement()).getCardContent();
    }

    public String getExtra() {
        // Without an element the extra text comes from a string resource, so IMContext must
        // already hold the application context.
        return getElement() == null ? IMContext.getInstance().getApplicationContext().getString(R.string.sg_business_card_no_name_extra) : ((BusinessCardElement) getElement()).getExtra();
    }

    public int getCardType() {
        return getElement() == null ? 0 : ((BusinessCardElement) getElement()).getCardType();
    }


    @Override
    @NonNull
    public String toString() {
        return "V2TIMBusinessCardElem--->content:" + getCardContent();
    }
}
