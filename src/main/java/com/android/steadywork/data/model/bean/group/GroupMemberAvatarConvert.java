/*
 * Stores a List<String> of member avatars in one greenDAO String column: a null or empty list is
 * written as "", other lists go through GsonUtil, and an empty column reads back as a new empty
 * list, so null never comes back.
 */
package com.android.steadywork.data.model.bean.group;

import android.text.TextUtils;

import com.im.imsdk.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GroupMemberAvatarConvert implements PropertyConverter<List<String>, String> {

    @Override
    public String convertToDatabaseValue(List<String> strings) {
        return strings == null || strings.isEmpty() ? "" : GsonUtil.toJsonString(strings);
    }

    @Override
    public List<String> convertToEntityProperty(String s) {
        return TextUtils.isEmpty(s) ? new ArrayList<>() : GsonUtil.jsonToList(s, String.class);
    }
}
