/*
 * Keeps a fixed table from one set of message type codes (the keys) to another set (the values)
 * and converts in both directions. A lookup that misses here either falls through to the larger
 * table in MessageTypeMapping or returns 0.
 */
package com.im.imsdk.mapping;

import java.util.HashMap;
import java.util.Map;

public class MessageElemTypeMapping {
    /**
     * The static block fills this once and nothing changes it after that. Every value is distinct,
     * so the reverse lookup in getSMessageType finds exactly one key.
     */
    private static final Map<Integer, Integer> messageTypeMap = new HashMap<>();

    static {
        messageTypeMap.put(0, 1);//文本消息
        messageTypeMap.put(1, 3);//图片消息
        messageTypeMap.put(2, 6);//语音消息
        messageTypeMap.put(3, 4);//附件消息
        messageTypeMap.put(4, 5);//视频消息
        messageTypeMap.put(5, 2);//地理位置消息
        messageTypeMap.put(99, 99);//撤销消息
        messageTypeMap.put(10000, 10000);//Notification系列消息
        messageTypeMap.put(6, 9);//联系人消息
        messageTypeMap.put(7,11);//卡片消息
        messageTypeMap.put(8,12);
        messageTypeMap.put(53,53);
        messageTypeMap.put(32,36);
        messageTypeMap.put(58,58);
        messageTypeMap.put(60,60);
        messageTypeMap.put(48, 61);// 戳一下消息
        messageTypeMap.put(46, 62);// 自定义推送消息
    }

    //获取服务器消息类型
    public static int getSMessageType(int tMessageType) {
        // The reverse lookup scans the entries for the matching value, so 36 returns key 32.
        if (messageTypeMap != null && messageTypeMap.containsValue(tMessageType)) {
            for (Map.Entry<Integer, Integer> entry : messageTypeMap.entrySet()) {
                if (entry.getValue() == tMessageType)
                    return entry.getKey();
            }
        }
        // A value not in this table goes to MessageTypeMapping instead. For example, 13 returns
        // key 9 from there, and a value found in neither table gives 6.
        return MessageTypeMapping.getSMessageType(tMessageType);

    }

    public static int getTMessageType(int sMessageType) {
        if (null != messageTypeMap && messageTypeMap.containsKey(sMessageType)) {
            return messageTypeMap.get(sMessageType);
        }
      // A missing key gives 0 here, where MessageTypeMapping.getTMessageType gives 1. For example,
      // key 9 returns 0.
      return 0;
    }
}
