/*
 * Keeps a process-wide concurrent map from tenant id to IM user id and looks it up in both
 * directions. A missing entry comes back as -1 or an empty string.
 */
package com.im.imsdk.mapping;

import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class TenantImUserIdMapping {

     //存储用户的租户Id和im userId的映射关系
    public static final ConcurrentHashMap<Integer, String> tenantIdImUserIdMap = new ConcurrentHashMap<>();


    public static boolean containsKey(int tenantId) {
            return tenantIdImUserIdMap.containsKey(tenantId);
    }

    public static boolean containsValue(String imUserId) {
        return tenantIdImUserIdMap.containsValue(imUserId);
    }

    public static int getTenantIdByImUserId(String imUserId) {
        if(imUserId == null || TextUtils.isEmpty(imUserId)) {
            return -1;
        }
        // The reverse lookup scans the entries. If several tenants share one IM user id, it
        // returns whichever one the map's iteration reaches first.
        if (tenantIdImUserIdMap.containsValue(imUserId)) {
            for (Map.Entry<Integer, String> entry : tenantIdImUserIdMap.entrySet()) {
                if (Objects.equals(entry.getValue(), imUserId)) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }

    public static String getImUserIdByTenantId(int tenantId) {
        // An unknown tenant id gives "" rather than null.
        return tenantIdImUserIdMap.getOrDefault(tenantId, "");
    }

}
