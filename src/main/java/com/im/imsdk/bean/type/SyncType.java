package com.im.imsdk.bean.type;

/**
 * Multi-device sync event codes, numbered 1 to 19 with no gaps. Several come in opposing pairs:
 * Stick/Unstick, Undisturb/Disturb, MarkRead/MarkUnRead and MarkStar/MarkUnStar. A new code must
 * not reuse a number.
 */
public class SyncType {
    public static final int Stick = 1;
    public static final int Unstick = 2;
    public static final int MeProfile = 3; //跟自己相关的个人信息发生改变
    public static final int OtherProfile = 4;
    public static final int MsgRead = 5; //消息已读
    public static final int FriendRequest=6; //好友信息变更
    public static final int SysMsg=7;//系统消息变更
    public static final int Undisturb=8;// undisturb a group chat
    public static final int Disturb=9;//enable disturb a group chat
    public static final int FriendRelationship=10;																//添加好友关系变更：好友申请接受后，对方会对好友添加进行多端同步
    public static final int Conversation = 11;//多端同步加好友：单聊会话多端同步
    public static final int VoiceCall = 12;
    public static final int Logout=13;//登出变更，注销时，通知其它端，全部退出
    public static final int MarkRead = 14;//标记已读账号，通知其它端，改账号标记已读
    public static final int MarkUnRead = 15;//标记未读账号，通知其它端，改账号标记未读
    public static final int MarkStar = 16;//标签账号，通知其它端
    public static final int MarkUnStar = 17;//取消标签账号，通知其它端
    public static final int EmailAccount = 18;//邮箱账号信息更新
    public static final int GroupInfo = 19;//群信息更新
}
