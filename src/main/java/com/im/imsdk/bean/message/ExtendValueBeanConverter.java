package com.im.imsdk.bean.message;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;

import le0.a_2;

public class ExtendValueBeanConverter implements a_2<ExtendValueBean, String> {
    @Override
    public String convertToDatabaseValue(ExtendValueBean extendValueBean) {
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
            if(TextUtils.isEmpty(s)) return null;
            return GsonUtil.jsonToBean(s, ExtendValueBean.class);
        }catch (IllegalArgumentException e){
            return null;
        }
    }
}
