/*
 * Maps each notification application between its enum name and its server type code, with a linear
 * search in each direction.
 */
package com.im.imsdk.appExt;

/**
 * 以会话形式展示的通知类应用，type 为服务端的应用类型，name 用作会话的标识
 */
public enum NotificationApplicationType {
    Schedule(1),
    ClockIn(2),
    Notice(3),
    MeetingRoom(4),
    FlowInstance(5),
    Self(6),
    EntranceGuard(7),
    Attendance(8),
    Wages(9),
    TeamNotice(10),
    CloudDrive(15);

    private final int type;

    NotificationApplicationType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 未知名称返回 null
     */
    public static NotificationApplicationType fromName(String name) {
        // Exact, case-sensitive match on the constant name; a null name matches nothing and
        // returns null.
        for (NotificationApplicationType value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }

    /**
     * 未知类型返回 null
     */
    public static NotificationApplicationType fromType(int type) {
        // Codes 11 to 14 and any other unlisted number fall through to null, so callers have to
        // check for it.
        for (NotificationApplicationType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
