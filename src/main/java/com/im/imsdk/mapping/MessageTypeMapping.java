package com.im.imsdk.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps server message types (keys) to local types (values). getTMessageType reads forward and
 * getSMessageType reads backward, so every value must be unique. Right now all values are
 * distinct, e.g. 61 is used only by key 48.
 */
public class MessageTypeMapping {

    private static final Map<Integer, Integer> messageTypeMap = new HashMap<>();

    static {
        messageTypeMap.put(0,1);//文本消息
        messageTypeMap.put(1,3);//图片消息
        messageTypeMap.put(2,6);//语音消息
        messageTypeMap.put(3,4);//附件消息
        messageTypeMap.put(4,5);//视频消息
        messageTypeMap.put(5,2);//地理位置消息
        messageTypeMap.put(6,9);//联系人消息
        messageTypeMap.put(99,99);//撤销消息
        messageTypeMap.put(10000,10000);//Notification系列消息
        messageTypeMap.put(7,11);//卡片消息
        messageTypeMap.put(8,12);
        messageTypeMap.put(9,13);
        messageTypeMap.put(10,14);
        messageTypeMap.put(11, 15);//企业通知
        messageTypeMap.put(12, 16);//账户声明
        messageTypeMap.put(13, 17);//应用通知
        messageTypeMap.put(14, 18);//技术支持
        messageTypeMap.put(15, 19);//订单
        messageTypeMap.put(16, 20);//网页
        messageTypeMap.put(17, 21);//日志
        messageTypeMap.put(18, 22);//供应商卡片
        messageTypeMap.put(19, 23);//商品卡片
        messageTypeMap.put(20, 24);//客户
        messageTypeMap.put(21, 25);//多媒体管理卡片
        messageTypeMap.put(22, 26);//TV视频卡片
        messageTypeMap.put(23, 27);//走访卡片
        messageTypeMap.put(24, 28);//看板卡片
        messageTypeMap.put(25, 29);//最大最小行最大行
        messageTypeMap.put(26, 30);//工作报告卡片
        messageTypeMap.put(27, 31);//提醒卡片
        messageTypeMap.put(28, 32);//多媒体247
        messageTypeMap.put(29, 33);//计划七行
        messageTypeMap.put(30, 34);//计划最大行
        messageTypeMap.put(31, 35);//计划最大八行
        messageTypeMap.put(32, 36);//电话显示
        messageTypeMap.put(33, 37);//工作
        messageTypeMap.put(34, 38);//产品
        messageTypeMap.put(35, 39);//登陆
        messageTypeMap.put(36, 40);//HEIP HREF
        messageTypeMap.put(37, 41);//小口袋卡片
        messageTypeMap.put(38, 42);//文章列表
        messageTypeMap.put(39, 43);//安全文件
        messageTypeMap.put(40, 44);//HEIP HREF
        messageTypeMap.put(41, 45);//职场卡片
        messageTypeMap.put(42, 46);//Time Line卡片
        messageTypeMap.put(43, 47);//订单跟踪
        messageTypeMap.put(44, 48);//项目跟踪
        messageTypeMap.put(45, 49);//邀请入群
        // Several keys map to values out of sequence, e.g. 48→61, 49→10, 63→65. Insertion order
        // has no effect on lookups.
        messageTypeMap.put(48, 61);// 戳一下消息
        messageTypeMap.put(49, 10);   // 通知服务器消息
        messageTypeMap.put(50, 50); // 群组接待话术卡片
        messageTypeMap.put(51, 51); // 职权-职位生成名片
        messageTypeMap.put(52, 52); // 领取企业帐号
        messageTypeMap.put(53, 53); // 恭喜签到
        messageTypeMap.put(54, 54); // 国庆节植树活动
        messageTypeMap.put(55, 55); // 国庆节口罩发放
        messageTypeMap.put(56, 56); // 箩筐推送
        messageTypeMap.put(58, 58); // 营销活动类型卡片
        messageTypeMap.put(59, 59); // 【飞卡】群组邀请链接
        messageTypeMap.put(63, 65); // 【后台】名片数据
        messageTypeMap.put(60, 60); // 【后台】智能通知机器人
        messageTypeMap.put(46, 62); // 自定义推送消息
        messageTypeMap.put(61, 63); // 【云盘】消息类型
        messageTypeMap.put(62, 64); // 【云盘】通知3天30天消息
    }

   //获取服务器消息类型
    public static int getSMessageType(int tMessageType){
        // Reverse lookup scans every entry on each call.
        if(messageTypeMap != null && messageTypeMap.containsValue(tMessageType)){
            for(Map.Entry<Integer, Integer> entry : messageTypeMap.entrySet()){
                if(entry.getValue() == tMessageType)
                    return entry.getKey();
            }
        }
        // Unknown local types become server type 6. That does not round-trip: getSMessageType(999)
        // is 6, and getTMessageType(6) is 9.
        return 6;
    }

    /**
     * Key 0 also maps to 1, so a result of 1 cannot tell text apart from an unknown type.
     */
    public static int getTMessageType(int sMessageType){
        if (null != messageTypeMap && messageTypeMap.containsKey(sMessageType)){
            return  messageTypeMap.get(sMessageType);
        }
        //未处理消息类型，都定为文本消息类型。
        return 1;
    }
}
