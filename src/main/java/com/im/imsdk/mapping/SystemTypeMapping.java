package com.im.imsdk.mapping;

import com.im.imsdk.bean.message.SystemMessageBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a system message's notice type (server) to the group tips type of GroupTipsElement:
 * 1 join, 2 invited, 3 quit, 4 kicked, 5 set manager, 6 removed manager, 7 group info changed,
 * 8 group created, 10 group disbanded, 11 owner changed, 15-17 group call started, ended, joined,
 * 18 and 19 message pinned, unpinned.
 * Notice types with no tips type give 0.
 */
public class SystemTypeMapping {

    private static final Map<Integer, Integer> systemTypeMap = new HashMap<>();

    static {
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_JOIN, 1);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_INVITE_JOIN, 2);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_QUIT, 3);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_KICK, 4);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_SET_GROUP_MANGER, 5);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_REMOVE_GROUP_MANGER, 6);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_GROUP_NAME_CHANGE, 7);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_GROUP_AVATAR_CHANGE, 7);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_GROUP_ANNOUNCEMENT_CHANGE, 7);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_CREATE, 8);
        // The tips types that the chat's tip (EmptyTipsMessageBean) words: group disbanded, owner
        // changed, group call started, ended, joined; a message pinned, unpinned.
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_DELETE, 10);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_GROUP_SET_LEAD, 11);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_VOICE_START, 15);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_VOICE_END, 16);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_VOICE_ADD, 17);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_MESSAGE_PIN_ADD, 18);
        systemTypeMap.put(SystemMessageBean.GROUP_TIPS_TYPE_MESSAGE_PIN_DELETE, 19);
    }

    public static int getTSystemType(int noticeType) {
        Integer type = systemTypeMap.get(noticeType);
        return type == null ? 0 : type;
    }
}
