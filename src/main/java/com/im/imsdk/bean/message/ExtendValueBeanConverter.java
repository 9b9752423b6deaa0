/*
 * Lets greenDAO store an ExtendValueBean in one string column as JSON through GsonUtil and parse
 * it back on load.
 */
package com.im.imsdk.bean.message;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ExtendValueBeanConverter implements PropertyConverter<ExtendValueBean, String> {
    @Override
    public String convertToDatabaseValue(ExtendValueBean extendValueBean) {
        // A null bean and an IllegalArgumentException from serializing both store "", so a stored
        // empty string cannot tell the two apart.
        if (extendValueBean != null) {
            try {
                return GsonUtil.toJsonString(extendValueBean);
            }catch (IllegalArgumentException e){
                return "";
            }
        }
        return "";
    }

    @Override
    public ExtendValueBean convertToEntityProperty(String s) {
        try {
            // Null or empty column values load as null, and an IllegalArgumentException from
            // parsing also yields null.
            if(TextUtils.isEmpty(s)) return null;
            return GsonUtil.jsonToBean(s, ExtendValueBean.class);
        }catch (IllegalArgumentException e){
            return null;
        }
    }
}
