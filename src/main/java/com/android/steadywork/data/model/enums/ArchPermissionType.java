/*
 * Lists nine visibility and search rules for the organization directory, each tied to a code from
 * 0 to 8 that getType returns. The codes follow declaration order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ArchPermissionType {

    None(0),                    // 所有人员
    ProhibitAll(1),             // 禁止所有人员
    Designate(2),               // 指定用户
    Dept(3),                    // 指定权限
    DesignateDept(4),           // 公司生效，部门查看所需权限
    ProhibitContacts(5),        // 禁止通讯录查看，部门生效
    SpecifiedDepart(6),          // Hr查看员工、员工查看员工同事时，拒绝自主查看指定部门
    AllowSearch(7),//允许搜索
    DesignateSearch(8);//指定部门搜索

    private static final EnumEntries<ArchPermissionType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ArchPermissionType> getEntries() {
        return entries;
    }


    /**
     * Set once by the constructor and never changed, so a constant's code is the literal in its
     * declaration, not its position in the list.
     */
    private final int type;

    ArchPermissionType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
