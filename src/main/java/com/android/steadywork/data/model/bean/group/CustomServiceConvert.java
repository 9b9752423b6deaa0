/*
 * Maps a CustomerServiceBean property to and from a greenDAO String column: a null bean is written
 * as "" and an empty column reads back as null, while anything else goes through GsonUtil.
 */
package com.android.steadywork.data.model.bean.group;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CustomServiceConvert implements PropertyConverter<CustomerServiceBean, String> {
    @Override
    public String convertToDatabaseValue(CustomerServiceBean customServiceBean) {
        return customServiceBean == null ? "" : GsonUtil.toJsonString(customServiceBean);
    }

    @Override
    public CustomerServiceBean convertToEntityProperty(String s) {
        return TextUtils.isEmpty(s) ? null : GsonUtil.jsonToBean(s, CustomerServiceBean.class);
    }
}
