/*
 * Keeps one process-wide registry of notification applications in two static collections.
 * addApplication puts every non-empty group ID into a set and records each distinct type and group
 * pair as a bean in a list. The query methods resolve a name or a type code through
 * NotificationApplicationType and filter that bean list by the code. clear() empties both
 * collections together, and all callers share the same state.
 */
package com.im.imsdk.appExt;

import android.util.ArraySet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 系统通知应用列表管理
 */
public class NotificationApplicationManager {
    /**
     * 应用Bean列表
     */
    private static final List<NotificationApplicationBean> applicationBeanList = new ArrayList<>();
    /**
     * 应用会话群组ID
     */
    private static final ArraySet<String> applicationGroupIdList = new ArraySet<>();

    /**
     * An empty groupID returns before either collection changes; a null groupID throws
     * NullPointerException at isEmpty().
     */
    public static void addApplication(int tenantId, int applicationType, String groupID) {

        if (groupID.isEmpty()) {
            return;
        }
        // Runs before the duplicate check, so the ID set gains the ID even when no new bean is
        // added.
        applicationGroupIdList.add(groupID);

        // 同群ID和类型相同会话，不添加到视图数组
        for (NotificationApplicationBean item : applicationBeanList) {
            // tenantId is ignored here: adding tenant 1, type 2, g1 and then tenant 5, type 2, g1
            // keeps only the tenant 1 bean.
            if (item.applicationType == applicationType && item.imGroupID.equals(groupID)) {
                return;
            }
        }
        NotificationApplicationBean applicationBean = new NotificationApplicationBean(tenantId, applicationType, groupID);
        applicationBeanList.add(applicationBean);
    }

    public static void clear() {
        applicationBeanList.clear();
        applicationGroupIdList.clear();
    }

    public static Set<String> getApplicationGroupIdList() {
        // Returns the live set rather than a copy, so later add or clear calls show through it and
        // changes made by a caller alter the registry.
        return applicationGroupIdList;
    }

    /**
     * Resolves the name to a type code and collects the group ID of each bean with that code; a
     * name for which fromName returns null yields an empty set, never null.
     */
    public static Set<String> getGroupIdsFromName(String name) {
        NotificationApplicationType type = NotificationApplicationType.fromName(name);
        ArraySet<String> appGroupIdList = new ArraySet<>();
        if (type != null) {
            int applicationType = NotificationApplicationType.fromName(name).getType();
            for (NotificationApplicationBean bean : applicationBeanList) {
                if (bean.applicationType == applicationType) {
                    appGroupIdList.add(bean.imGroupID);
                }
            }
        }
        return appGroupIdList;
    }

    /**
     * The fromType check means a code with no NotificationApplicationType gives an empty set even
     * if beans were stored under that code.
     */
    public static Set<String> getGroupIdsFromType(int applicationType) {
        NotificationApplicationType type = NotificationApplicationType.fromType(applicationType);
        ArraySet<String> appGroupIdList = new ArraySet<>();
        if (type != null) {
            for (NotificationApplicationBean bean : applicationBeanList) {
                if (bean.applicationType == applicationType) {
                    appGroupIdList.add(bean.imGroupID);
                }
            }
        }
        return appGroupIdList;
    }

    /**
     * Same lookup as getGroupIdsFromName, but gathers the beans themselves into a new set.
     */
    public static Set<NotificationApplicationBean> getNotificationApplicationListFromName(String name) {
        NotificationApplicationType type = NotificationApplicationType.fromName(name);
        ArraySet<NotificationApplicationBean> appNotificationApplicationList = new ArraySet<>();
        if (type != null) {
            int applicationType = NotificationApplicationType.fromName(name).getType();
            for (NotificationApplicationBean bean : applicationBeanList) {
                if (bean.applicationType == applicationType) {
                    appNotificationApplicationList.add(bean);
                }
            }
        }
        return appNotificationApplicationList;
    }

    /**
     * Same lookup as getGroupIdsFromType, but gathers the beans themselves; an unrecognised code
     * gives an empty set.
     */
    public static Set<NotificationApplicationBean> getNotificationApplicationListFromType(int applicationType) {
        NotificationApplicationType type = NotificationApplicationType.fromType(applicationType);
        ArraySet<NotificationApplicationBean> appNotificationApplicationList = new ArraySet<>();
        if (type != null) {
            for (NotificationApplicationBean bean : applicationBeanList) {
                if (bean.applicationType == applicationType) {
                    appNotificationApplicationList.add(bean);
                }
            }
        }
        return appNotificationApplicationList;
    }

    /**
     * List form of getGroupIdsFromName in registration order; beans are unique per type and group,
     * so no ID repeats.
     */
    public static List<String> getApplicationGroupIdList(String name) {
        NotificationApplicationType type = NotificationApplicationType.fromName(name);
        List<String> appGroupIdList = new ArrayList<>();
        if (type != null) {
            for (NotificationApplicationBean bean : applicationBeanList) {
                if (bean.applicationType == type.getType()) {
                    appGroupIdList.add(bean.imGroupID);
                }
            }
        }
        return appGroupIdList;
    }
}
