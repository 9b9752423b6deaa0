/*
 * Describes a group and its member list; every field is nullable and starts as null, so readers
 * must null-check each value.
 */
package com.dalralia.data.model

/**
 * 群组成员
 */
class MeetingMemberBean {
    var groupId: String? = null
    var groupName: String? = null
    /**
     * Null and an empty list stay distinct here; nothing converts one into the other.
     */
    var groupMembers: List<GroupMember>? = null

    /**
     * As a data class, equals and hashCode compare all thirteen fields, so two members match only
     * if every field matches.
     */
    data class GroupMember(
        var groupId: String? = null,
        var imUserId: String? = null,
        var userId: Long? = null,
        var nickName: String? = null,
        var avatar: String? = null,
        var memberType: Int? = null,
        var isNoDisturb: Boolean? = null,
        var memberStatus: Int? = null,
        var creationDate: String? = null,
        var gender: String? = null,
        var tenantId: Long? = null,
        var tenantName: String? = null,
        var steadyWorkUserId: Long? = null
    )
}
