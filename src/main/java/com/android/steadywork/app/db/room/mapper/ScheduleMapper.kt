/*
 * Converts schedules between the server bean and the Room entity, field by field in both
 * directions. Members and meeting rooms, which the entity holds as JSON text, are written with
 * Gson on the way in and parsed back on the way out. The list helpers apply the single-item
 * mappings, and toEventsMap groups beans by the local start date that ScheduleTimeZoneUtil
 * computes.
 */
package com.android.steadywork.app.db.room.mapper

import com.android.steadywork.app.db.room.entity.ScheduleEntity
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.time.LocalDate

/** 将 [ScheduleEventBean.Schedule] 映射为 Room 实体。 */
fun ScheduleEventBean.Schedule.toEntity(steadyWorkId: String): ScheduleEntity {
    // A new Gson is created on each call, so mapping a list of n schedules builds n instances.
    val gson = Gson()
    // Null members or meeting rooms are serialized as an empty JSON array, so the JSON columns
    // always get text, and remind lists are copied into new mutable lists.
    return ScheduleEntity(
        scheduleId = scheduleId,
        tenantId = tenantId,
        color = color,
        calendarId = calendarId,
        calendarFestivalType = calendarFestivalType,
        calendarFestivalTypeId = calendarFestivalTypeId,
        extendValue1 = extendValue1,
        calendarUserId = calendarUserId,
        organizer = organizer,
        organizerTenantId = organizerTenantId,
        createSource = createSource,
        content = content,
        createdBy = createdBy,
        endTime = endTime,
        endTimeMark = endTimeMark,
        isAllDay = isAllDay,
        isOrganizer = isOrganizer,
        name = name,
        repeat = repeat,
        repeatEndTime = repeatEndTime,
        membersJson = gson.toJson(members ?: emptyList<ScheduleEventBean.Schedule.Member>()),
        meetingRoomsJson = gson.toJson(meetingRooms ?: emptyList<ScheduleEventBean.Schedule.MeetingRoom>()),
        roomName = roomName,
        parentCalendarId = parentCalendarId,
        age = age,
        startTime = startTime,
        startTimeMark = startTimeMark,
        steadyWorkId = steadyWorkId,
        busyType = busyType,
        timeShowType = timeShowType,
        userType = userType,
        remind = remind?.toMutableList(),
        customRemind = customRemind?.toMutableList(),
        place = place,
        roomTenantName = roomTenantName,
        roomTenantColor = roomTenantColor
    )
}

/**
 * Every entity in the result is tagged with the same steadyWorkId.
 */
fun List<ScheduleEventBean.Schedule>.toEntities(steadyWorkId: String): List<ScheduleEntity> =
    map { it.toEntity(steadyWorkId) }

/**
 * Reverse mapping that rebuilds the bean, turning the JSON columns back into lists.
 */
fun ScheduleEntity.toSchedule(): ScheduleEventBean.Schedule {
    val gson = Gson()
    // The TypeToken keeps the generic List element type, so Gson builds Member and MeetingRoom
    // objects instead of generic maps.
    val memberType = object : TypeToken<List<ScheduleEventBean.Schedule.Member>>() {}.type
    val meetingRoomType = object : TypeToken<List<ScheduleEventBean.Schedule.MeetingRoom>>() {}.type
    return ScheduleEventBean.Schedule(
        tenantId = tenantId,
        color = color,
        calendarFestivalType = calendarFestivalType,
        calendarFestivalTypeId = calendarFestivalTypeId,
        calendarId = calendarId,
        extendValue1 = extendValue1,
        calendarUserId = calendarUserId,
        organizer = organizer,
        organizerTenantId = organizerTenantId,
        createSource = createSource,
        content = content,
        createdBy = createdBy,
        endTime = endTime,
        endTimeMark = endTimeMark,
        isAllDay = isAllDay,
        isOrganizer = isOrganizer,
        name = name,
        repeat = repeat,
        repeatEndTime = repeatEndTime,
        members = runCatching {
            // Blank or whitespace-only JSON yields an empty list, and any parse exception is
            // caught by runCatching, which also gives an empty list.
            membersJson.trim().let {
                if (it.isEmpty()) emptyList()
                else gson.fromJson<List<ScheduleEventBean.Schedule.Member>>(it, memberType)
            }
        }.getOrElse { emptyList() },
        meetingRooms = runCatching {
            // Same rule as members: blank or malformed text gives an empty list.
            meetingRoomsJson.trim()
                .let {
                    if (it.isEmpty()) emptyList()
                    else gson.fromJson<List<ScheduleEventBean.Schedule.MeetingRoom>>(it, meetingRoomType)
                }
        }.getOrElse { emptyList() },
        roomName = roomName,
        scheduleId = scheduleId,
        parentCalendarId = parentCalendarId,
        age = age,
        startTime = startTime,
        startTimeMark = startTimeMark,
        busyType = busyType,
        timeShowType = timeShowType,
        userType = userType,
        remind = remind,
        customRemind = customRemind,
        place = place,
        roomTenantName = roomTenantName,
        roomTenantColor = roomTenantColor
    )
}

/**
 * Maps each entity in order, so the result has the same size and order as the input.
 */
fun List<ScheduleEntity>.toSchedules(): List<ScheduleEventBean.Schedule> =
    map { it.toSchedule() }

/** 按 [ScheduleTimeZoneUtil.serverTimeToLocalDate] 得到的开始日期对日程分组。 */
fun List<ScheduleEventBean.Schedule>.toEventsMap(): Map<LocalDate, List<ScheduleEventBean.Schedule>> =
    groupBy { schedule ->
        ScheduleTimeZoneUtil.serverTimeToLocalDate(
            schedule.startTime,
            schedule.calendarFestivalType,
            schedule.timeShowType,
            schedule.calendarFestivalTypeId,
            schedule.name
        )
    }.toMutableMap()
