// Stand-in for the REST API's schedules (account host, rest/api/meetingschedule/... and
// rest/api/calendar/getschedule): schedules of every type (schedule, to-do, birthday, meeting,
// anniversary, holiday, custom) in a calendar, with members and their answers, repeats, rooms and
// attachments; a schedule is listed on its days in its calendar and in each member's own calendar,
// and a meeting schedule has its meeting in the meeting service (hosts/meeting/Meetings.kt).
// Times are the app's Beijing wall-clock strings ("yyyy-MM-dd HH:mm").
package hosts.calendar

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.Area
import hosts.Hosts
import hosts.account.AccountCore.signedIn
import hosts.core.State
import hosts.core.bool
import hosts.core.fail
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import hosts.meeting.Meetings
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

object Schedules : Area {
    /** One schedule; start and end are its first occurrence, repeat its rule (RepeatEnum: 0 none ... 6 yearly). */
    class Sched(val id: String, val creator: String, val createdBy: JsonObject) {
        var body = JsonObject()
        var calendarId = 0L
        var start: LocalDateTime = LocalDateTime.MIN
        var end: LocalDateTime = LocalDateTime.MIN
        val members = mutableListOf<JsonObject>()
        val notifiers = mutableListOf<JsonObject>()
        val rooms = mutableListOf<JsonObject>()
        val files = JsonArray()
        /** Occurrence dates taken out of a repeating schedule. */
        val skipped = HashSet<LocalDate>()
        val type get() = body.int("calendarFestivalType").takeIf { it != 0 } ?: 2
        val repeat get() = if (type == 4 || type == 7) 6 else body.int("repeat")
    }

    val schedules = LinkedHashMap<String, Sched>()

    private val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

    fun time(s: String, end: Boolean = false): LocalDateTime? {
        val t = s.trim()
        if (t.length >= 16) return runCatching { LocalDateTime.parse(t.substring(0, 16).replace(' ', 'T')) }.getOrNull()
        return runCatching { LocalDate.parse(t.take(10)).let { if (end) it.atTime(23, 59) else it.atStartOfDay() } }.getOrNull()
    }

    fun text(t: LocalDateTime): String = t.format(fmt)

    /** A wall-clock time with its offset, as the search list and my reservations read it ("yyyy-MM-dd'T'HH:mm:ss.SSSZ"), or in [pattern]. */
    fun iso(t: LocalDateTime, pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"): String =
        t.atZone(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern(pattern))

    override fun register() {
        schedules.clear()
        val h = Hosts.account
        h.post("rest/api/meetingschedule/create") { call ->
            signedIn(call) { s ->
                val b = call.obj
                val cal = Calendars.calendars[b.long("calendarId")] ?: Calendars.own(s.steadyWorkId)
                if (Calendars.role(cal, s.steadyWorkId) < 3) return@signedIn fail(403, "You may not add schedules to this calendar")
                val me = State.member(s.steadyWorkId, s.tenantId) ?: JsonObject()
                val sc = Sched("S" + State.newId(), s.steadyWorkId, me)
                save(sc, b, cal.id)?.let { return@signedIn it }
                sc.files.addAll(uploads(b))
                schedules[sc.id] = sc
                ok(mapOf("meetingRoomError" to Rooms.book(sc, b.getAsJsonArray("meetingRooms"))))
            }
        }
        h.post("rest/api/meetingschedule/updateschedule") { call ->
            signedIn(call) { s ->
                val b = call.obj
                val old = schedules[b.str("scheduleId")] ?: return@signedIn fail(404, "No such schedule")
                if (authority(old, s.steadyWorkId) < 2) return@signedIn fail(403, "Only its organizer edits a schedule")
                val from = LocalDate.parse(b.str("upStartTime").take(10).ifEmpty { old.start.toLocalDate().toString() })
                val scope = if (old.repeat == 0) 3 else b.int("scope")
                val target = if (scope == 3) old else Sched("S" + State.newId(), old.creator, old.createdBy).also { schedules[it.id] = it }
                if (scope == 1) old.skipped += from
                if (scope == 2) old.body.addProperty("repeatEndTime", from.minusDays(1).toString())
                val kept = JsonArray()
                for (k in listOf("imageUrls", "videoUrls", "fileUrls")) b.str(k).takeIf { it.startsWith("[") }?.let { kept.addAll(JsonParser.parseString(it).asJsonArray) }
                save(target, b, b.long("calendarId").takeIf { it != 0L } ?: old.calendarId)?.let { return@signedIn it }
                if (scope == 1) target.body.addProperty("repeat", 0)
                target.files.apply { while (size() > 0) remove(0) }.addAll(kept.also { it.addAll(uploads(b)) })
                target.rooms.clear()
                ok(mapOf("meetingRoomError" to Rooms.book(target, b.getAsJsonArray("meetingRooms"))))
            }
        }
        h.post("rest/api/meetingschedule/deleteschedule") { call ->
            signedIn(call) { s ->
                val b = call.obj
                val sc = schedules[b.str("id")] ?: return@signedIn fail(404, "No such schedule")
                when (authority(sc, s.steadyWorkId)) {
                    2 -> {
                        val day = LocalDate.parse(b.str("startTime").take(10).ifEmpty { sc.start.toLocalDate().toString() })
                        when (if (sc.repeat == 0) 3 else b.int("deleteAll")) {
                            1 -> sc.skipped += day
                            2 -> if (!day.isAfter(sc.start.toLocalDate())) schedules.remove(sc.id) else sc.body.addProperty("repeatEndTime", day.minusDays(1).toString())
                            else -> schedules.remove(sc.id)
                        }
                    }
                    // A member deletes it only for himself: he leaves it.
                    1 -> { val mine = Calendars.myIds(s.steadyWorkId); sc.members.removeIf { it.long("userId") in mine }; sc.notifiers.removeIf { it.long("userId") in mine } }
                    else -> return@signedIn fail(403, "This schedule is not yours")
                }
                ok(true)
            }
        }
        h.post("rest/api/meetingschedule/getschedule") { call ->
            signedIn(call) { s ->
                val b = call.obj
                // The app's codes: 170 a schedule that is gone, 274 one the user may not see.
                val sc = schedules[b.str("scheduleId")] ?: return@signedIn fail(170, "This schedule no longer exists")
                if (!visible(sc, s.steadyWorkId)) return@signedIn fail(274, "You may not see this schedule")
                ok(detail(sc, s, b.str("startTime"), b.long("calendarId")))
            }
        }
        h.get("rest/api/meetingschedule/getschedulebymeetingid/{meetingId}") { call ->
            signedIn(call) { s ->
                val sc = schedules.values.firstOrNull { it.body.str("meetingId") == call.params["meetingId"] && visible(it, s.steadyWorkId) }
                    ?: return@signedIn fail(170, "No schedule for this meeting")
                ok(detail(sc, s, "", 0))
            }
        }
        h.post("rest/api/meetingschedule/acceptrefuse") { call ->
            signedIn(call) { s ->
                val b = call.obj
                val sc = schedules[b.str("scheduleId")] ?: return@signedIn fail(404, "No such schedule")
                val mine = Calendars.myIds(s.steadyWorkId)
                val member = sc.members.firstOrNull { it.long("userId") in mine } ?: return@signedIn fail(403, "You are not invited to this schedule")
                member.addProperty("userStatus", b.int("scheduleUserStatus"))
                ok(detail(sc, s, b.str("startTime"), b.long("calendarId")))
            }
        }
        h.post("rest/api/calendar/getschedule") { call -> signedIn(call) { s -> ok(groups(call.obj, s) { true }) } }
        h.post("rest/api/calendar/getmybookschedule") { call ->
            signedIn(call) { s -> ok(groups(call.obj, s, withOffset = true) { it.rooms.isNotEmpty() && authority(it, s.steadyWorkId) == 2 }) }
        }
        h.post("rest/api/meetingschedule/searchschedulelist") { call ->
            signedIn(call) { s ->
                val b = call.obj
                val key = b.str("key").trim()
                if (key.isEmpty()) return@signedIn ok(emptyList<Any>())
                val from = time(b.str("startTime"))!!.toLocalDate(); val to = time(b.str("endTime"), true)!!.toLocalDate()
                val days = sortedMapOf<LocalDate, MutableList<Map<String, Any?>>>()
                for (sc in schedules.values.filter { visible(it, s.steadyWorkId) }) {
                    if (listOf("name", "content", "place").none { sc.body.str(it).contains(key, true) }) continue
                    for ((st, en) in occurrences(sc, from, to)) days.getOrPut(st.toLocalDate()) { mutableListOf() } += entry(sc, st, en, s.steadyWorkId) +
                        mapOf("nickName" to sc.createdBy.str("nickName"), "startTime" to iso(st), "endTime" to iso(en))
                }
                // A day's time is its first start with the offset: the app puts the day's schedules under that moment's local date.
                ok(days.values.map { list -> mapOf("time" to list.minOf { it["startTime"] as String }, "scheduleList" to list) })
            }
        }
        h.post("rest/api/meetingschedule/getuserbusy") { call ->
            signedIn(call) { _ ->
                val b = call.obj
                val from = time(b.str("startTime"))!!; val to = time(b.str("endTime"), true)!!
                ok((b.getAsJsonArray("members") ?: JsonArray()).map { e ->
                    val m = e.asJsonObject
                    val busy = schedules.values.filter { sc ->
                        sc.id != b.str("scheduleId") && sc.body.int("busyType") == 1 && sc.type != 3 &&
                            sc.members.any { it.long("userId") == m.long("userId") && it.int("userStatus") != 2 }
                    }.flatMap { sc ->
                        occurrences(sc, from.toLocalDate(), to.toLocalDate()).filter { (st, en) -> st < to && en > from }.map { (st, en) ->
                            mapOf("userId" to m.long("userId"), "startTime" to text(st), "endTime" to text(en), "calendarFestivalType" to sc.type,
                                "meetingName" to sc.body.str("name"))
                        }
                    }
                    mapOf("userId" to m.long("userId"), "tenantId" to m.int("tenantId"), "nickName" to State.memberByUserId(m.long("userId"))?.str("nickName").orEmpty(),
                        "busy" to busy.isNotEmpty(), "userBusy" to busy)
                })
            }
        }
        h.get("rest/api/meetingschedule/gettodopage") { call ->
            signedIn(call) { s ->
                val mine = Calendars.myIds(s.steadyWorkId)
                val key = call.arg("KeyWords").orEmpty()
                val all = schedules.values.filter { sc ->
                    sc.type == 3 && (sc.creator == s.steadyWorkId || sc.members.any { it.long("userId") in mine }) && sc.body.str("name").contains(key, true)
                }.filter { sc ->
                    val done = sc.members.firstOrNull { it.long("userId") in mine }?.int("userStatus") == 1
                    when (call.arg("Type")?.toIntOrNull() ?: 0) { 1 -> !done; 2 -> done; 3 -> sc.creator == s.steadyWorkId; else -> true }
                }.sortedBy { it.start }
                val limit = call.arg("Limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = call.arg("PageIndex")?.toIntOrNull() ?: 0
                ok(mapOf("count" to all.size, "list" to all.drop(page * limit).take(limit).map { sc ->
                    mapOf("calendarId" to sc.calendarId, "calendarTenantId" to sc.body.int("calendarTenantId"), "description" to sc.body.str("content"),
                        "endDate" to text(sc.end), "isAllDay" to sc.body.bool("isAllDay"), "name" to sc.body.str("name"),
                        "color" to (Calendars.calendars[sc.calendarId]?.color ?: "#327EDC"), "scheduleId" to sc.id, "startDate" to text(sc.start),
                        "rank" to "", "isTop" to false, "users" to sc.members.map { person(it, sc.id) })
                }))
            }
        }
    }

    /** Fills a schedule from a create or update body; a refusal when its times don't hold. */
    private fun save(sc: Sched, b: JsonObject, calendarId: Long): hosts.core.Reply? {
        // A holiday's form sends its days at 00:00 and each end's half day as a mark (1 morning, 2 afternoon):
        // an afternoon start is from 12:00, a morning end at 12:00, an afternoon end at 23:59.
        val holiday = b.int("calendarFestivalType") == 1
        val start = (time(b.str("startTime")) ?: return fail(400, "A schedule needs a start"))
            .let { if (holiday && b.int("startTimeMark") == 2) it.toLocalDate().atTime(12, 0) else it }
        val end = (time(b.str("endTime"), true) ?: start)
            .let { if (holiday) it.toLocalDate().atTime(if (b.int("endTimeMark") == 1) LocalTime.NOON else LocalTime.of(23, 59)) else it }
        if (end < start) return fail(400, "A schedule ends after it starts")
        val meetingId = sc.body.str("meetingId")
        sc.body = b.deepCopy().apply { remove("images"); remove("videos"); remove("files"); remove("meetingRooms") }
        if (!sc.body.has("repeatEndTime") || sc.body.get("repeatEndTime").isJsonNull) sc.body.addProperty("repeatEndTime", "")
        sc.calendarId = calendarId; sc.start = start; sc.end = end
        val old = sc.members.associateBy { it.long("userId") }
        sc.members.clear(); sc.notifiers.clear()
        for (m in b.getAsJsonArray("scheduleMembers") ?: JsonArray()) sc.members += m.asJsonObject.deepCopy().apply {
            val organizer = long("userId") == b.long("organizer") && sc.type != 3
            addProperty("userStatus", old[long("userId")]?.int("userStatus") ?: if (organizer) 1 else 0)
        }
        for (m in b.getAsJsonArray("notifiers") ?: JsonArray()) sc.notifiers += m.asJsonObject.deepCopy()
        if (sc.type == 6) sc.body.addProperty("meetingId", meetingId.ifEmpty { meeting(sc) })
        return null
    }

    /** A meeting schedule's meeting in the meeting service (hosts.meeting), its members invited. */
    private fun meeting(sc: Sched): String {
        val organizer = State.memberByUserId(sc.body.long("organizer")) ?: sc.createdBy
        val person = Meetings.person(organizer.str("steadyWorkId"), organizer.int("tenantId")) ?: return ""
        val zone = ZoneId.of("Asia/Shanghai")
        val password = sc.body.get("meeting")?.takeIf { it.isJsonObject }?.asJsonObject?.str("password").orEmpty()
        val m = Meetings.create(person, sc.body.str("name"), password, sc.start.atZone(zone).toOffsetDateTime(), sc.end.atZone(zone).toOffsetDateTime(), 2)
        for (member in sc.members) State.memberByUserId(member.long("userId"))
            ?.let { Meetings.person(it.str("steadyWorkId"), it.int("tenantId")) }?.let { m.invited.putIfAbsent(it.sub, it) }
        return m.id
    }

    /** The attachments a create or update body carries, as the detail's attachment list reads them. */
    private fun uploads(b: JsonObject): JsonArray = JsonArray().apply {
        for (k in listOf("images", "videos", "files")) for (f in b.getAsJsonArray(k) ?: JsonArray()) {
            val o = f.asJsonObject
            add(JsonObject().apply {
                addProperty("fileUrl", o.str("fileUrl")); addProperty("thumbnailUrl", o.str("thumbnailUrl"))
                addProperty("fileSize", o.long("fileSize")); addProperty("name", o.str("fileName"))
            })
        }
    }

    /** 2 organizer, creator or a calendar editor; 1 member or notifier; 0 neither. */
    fun authority(sc: Sched, sw: String): Int {
        val mine = Calendars.myIds(sw)
        val cal = Calendars.calendars[sc.calendarId]
        return when {
            sc.creator == sw || sc.body.long("organizer") in mine || (cal != null && cal.tenantId != 0 && Calendars.role(cal, sw) >= 3) -> 2
            (sc.members + sc.notifiers).any { it.long("userId") in mine } -> 1
            else -> 0
        }
    }

    fun visible(sc: Sched, sw: String): Boolean =
        authority(sc, sw) > 0 || Calendars.readable(sc.calendarId, sw) != null

    /** Each occurrence (start, end) that touches the days from..to. */
    fun occurrences(sc: Sched, from: LocalDate, to: LocalDate): List<Pair<LocalDateTime, LocalDateTime>> {
        val length = ChronoUnit.MINUTES.between(sc.start, sc.end)
        val until = sc.body.str("repeatEndTime").take(10).takeIf { it.length == 10 }?.let { LocalDate.parse(it) } ?: LocalDate.MAX
        val out = mutableListOf<Pair<LocalDateTime, LocalDateTime>>()
        var st = sc.start
        var n = 0L
        while (!st.toLocalDate().isAfter(to) && !st.toLocalDate().isAfter(until) && n < 5000) {
            val en = st.plusMinutes(length)
            val workday = sc.repeat != 2 || st.dayOfWeek !in setOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY)
            if (workday && !en.toLocalDate().isBefore(from) && st.toLocalDate() !in sc.skipped) out += st to en
            n++
            st = when (sc.repeat) {
                1, 2 -> sc.start.plusDays(n)
                3 -> sc.start.plusWeeks(n)
                4 -> sc.start.plusWeeks(2 * n)
                5 -> sc.start.plusMonths(n)
                6 -> sc.start.plusYears(n)
                else -> break
            }
        }
        return out
    }

    private fun person(m: JsonObject, scheduleId: String): Map<String, Any?> {
        val card = State.memberByUserId(m.long("userId"))
        return mapOf("imUserId" to card?.str("imUserId").orEmpty(), "name" to (card?.str("nickName") ?: m.str("email")), "picture" to card?.str("avatar").orEmpty(),
            "scheduleId" to scheduleId, "userId" to m.long("userId"), "tenantId" to m.int("tenantId"), "userStatus" to m.int("userStatus"),
            "workStatus" to 0, "email" to m.str("email"), "tenantName" to State.enterprise(m.int("tenantId"))?.str("name").orEmpty(),
            "isMeetingRemind" to m.bool("isMeetingRemind"), "sort" to m.int("sort"), "type" to 1)
    }

    private fun roomsOf(sc: Sched, sw: String) = sc.rooms.map { r ->
        val room = Rooms.room(r.int("roomId"), r.int("roomTenantId"))
        mapOf("scheduleId" to sc.id, "isMyTenant" to State.memberships(sw).any { it.int("tenantId") == r.int("roomTenantId") },
            "meetingRoomName" to room?.str("name").orEmpty(), "meetingRoomTenantName" to State.enterprise(r.int("roomTenantId"))?.str("name").orEmpty(),
            "meetingRoomTenantColor" to State.enterprise(r.int("roomTenantId"))?.str("color").orEmpty(), "sort" to r.int("sort"),
            "meetingRoomId" to r.int("roomId"), "meetingRoomTenantId" to r.int("roomTenantId"))
    }

    /** The extra value a type shows: a holiday's kind (1 a day off, 2 a working day), a to-do's completion, a birthday's or anniversary's first date. */
    private fun extend(sc: Sched, sw: String): String = when (sc.type) {
        1 -> sc.body.str("extendValue1").ifEmpty { (sc.body.int("holidayType").takeIf { it != 0 } ?: 1).toString() }
        3 -> if (sc.members.firstOrNull { it.long("userId") in Calendars.myIds(sw) }?.int("userStatus") == 1) "1" else "0"
        4 -> "${sc.body.int("birthDayType").takeIf { it != 0 } ?: 1},${sc.start.toLocalDate()}"
        7 -> sc.start.toLocalDate().toString()
        else -> sc.body.str("extendValue1")
    }

    private fun remind(sc: Sched): List<Int> =
        runCatching { JsonParser.parseString(sc.body.str("remind")).asJsonArray.map { it.asInt } }.getOrDefault(emptyList())

    /** One occurrence as ScheduleEventBean.Schedule. */
    fun entry(sc: Sched, st: LocalDateTime, en: LocalDateTime, sw: String): Map<String, Any?> {
        val b = sc.body
        val mine = Calendars.myIds(sw)
        val rooms = roomsOf(sc, sw)
        return mapOf("tenantId" to b.int("calendarTenantId"), "color" to (Calendars.calendars[sc.calendarId]?.color ?: "#327EDC"),
            "calendarFestivalType" to sc.type, "calendarFestivalTypeId" to b.int("calendarFestivalTypeId"), "calendarId" to sc.calendarId,
            "extendValue1" to extend(sc, sw), "calendarUserId" to 0, "organizer" to b.long("organizer"), "organizerTenantId" to b.int("organizerTenantId"),
            "createSource" to 0, "content" to b.str("content"), "createdBy" to sc.createdBy.str("userId"), "startTime" to text(st), "endTime" to text(en),
            "startTimeMark" to (b.int("startTimeMark").takeIf { it != 0 } ?: 1), "endTimeMark" to (b.int("endTimeMark").takeIf { it != 0 } ?: 1),
            "isAllDay" to b.bool("isAllDay"), "isOrganizer" to (b.long("organizer") in mine), "name" to b.str("name"), "repeat" to sc.repeat,
            "repeatEndTime" to b.str("repeatEndTime"), "members" to sc.members.map { person(it, sc.id) }, "meetingRooms" to rooms,
            "roomName" to (rooms.firstOrNull()?.get("meetingRoomName") ?: ""), "roomTenantName" to (rooms.firstOrNull()?.get("meetingRoomTenantName") ?: ""),
            "roomTenantColor" to (rooms.firstOrNull()?.get("meetingRoomTenantColor") ?: ""), "scheduleId" to sc.id,
            "age" to if (sc.type == 4 || sc.type == 7) st.year - sc.start.year else 0, "timeShowType" to 0,
            "userType" to if (sc.members.none { it.long("userId") in mine } && sc.notifiers.any { it.long("userId") in mine }) 2 else 1,
            "place" to b.str("place"), "busyType" to b.int("busyType"), "remind" to remind(sc), "customRemind" to b.get("customRemind"))
    }

    /** The request's calendars with their schedules of the range (ScheduleEventBean), for those the viewer may read; times [withOffset] or as wall clock. */
    private fun groups(b: JsonObject, s: State.Session, withOffset: Boolean = false, keep: (Sched) -> Boolean): List<Map<String, Any?>> {
        val from = time(b.str("startTime"))?.toLocalDate() ?: return emptyList()
        val to = time(b.str("endTime"), true)?.toLocalDate() ?: return emptyList()
        val own = Calendars.own(s.steadyWorkId)
        val mine = Calendars.myIds(s.steadyWorkId)
        return (b.getAsJsonArray("calendarIds") ?: JsonArray()).mapNotNull { Calendars.readable(it.asLong, s.steadyWorkId) }.distinct().map { c ->
            val list = schedules.values.filter { sc ->
                keep(sc) && (sc.calendarId == c.id || (c == own && (sc.creator == s.steadyWorkId || (sc.members + sc.notifiers).any { it.long("userId") in mine })))
            }.flatMap { sc ->
                occurrences(sc, from, to).map { (st, en) ->
                    entry(sc, st, en, s.steadyWorkId) + if (withOffset) mapOf("startTime" to iso(st), "endTime" to iso(en)) else emptyMap()
                }
            }
            val bean = Calendars.bean(c, s)
            mapOf("tenantId" to c.tenantId, "calendarId" to c.id, "calendarType" to c.type, "calendarUserId" to 0, "color" to bean["color"],
                "calendarNickName" to bean["nickName"], "name" to c.name, "scheduleList" to list, "subscribeRole" to bean["subscribeRole"],
                "subscribeType" to bean["subscribeType"])
        }
    }

    /** ScheduleDetailResp at the occurrence that starts on startTime's day (the first one when none does). */
    fun detail(sc: Sched, s: State.Session, startTime: String, calendarId: Long): Map<String, Any?> {
        val day = time(startTime)?.toLocalDate() ?: sc.start.toLocalDate()
        val (st, en) = occurrences(sc, day, day).firstOrNull() ?: (sc.start to sc.end)
        val b = sc.body
        val cal = Calendars.calendars[sc.calendarId]
        val mine = Calendars.myIds(s.steadyWorkId)
        val organizer = State.memberByUserId(b.long("organizer"))
        val me = sc.members.any { it.long("userId") in mine }
        val e = entry(sc, st, en, s.steadyWorkId)
        return e + mapOf("attachment" to sc.files.takeIf { it.size() > 0 }?.toString().orEmpty(),
            "calendarId" to (calendarId.takeIf { it != 0L } ?: sc.calendarId), "createdBy" to sc.createdBy.long("userId"),
            "createdByTenantId" to sc.createdBy.int("tenantId"), "calendarTenantId" to b.int("calendarTenantId"), "createdName" to sc.createdBy.str("nickName"),
            "calendarName" to cal?.name.orEmpty(), "createdPicture" to sc.createdBy.str("avatar"), "timeZone" to b.get("timeZone")?.takeIf { !it.isJsonNull }?.asString,
            "containMe" to me, "isJoin" to me, "members" to sc.members.map { person(it, sc.id) }, "notifiers" to sc.notifiers.map { person(it, sc.id) },
            "repeatEndDateStatus" to 0, "roomId" to (sc.rooms.firstOrNull()?.int("roomId") ?: 0), "roomTenantId" to (sc.rooms.firstOrNull()?.int("roomTenantId") ?: 0),
            "tenantName" to State.enterprise(b.int("calendarTenantId"))?.str("name").orEmpty(), "firstStartTime" to text(sc.start), "firstEndTime" to text(sc.end),
            "scope" to 3, "tenantId" to b.int("calendarTenantId"), "neverRepeat" to (sc.repeat == 0),
            "isMyDefaultCalendar" to (cal == Calendars.own(s.steadyWorkId)), "authority" to authority(sc, s.steadyWorkId), "isOperate" to me,
            "isShowCalendar" to (cal != null && Calendars.subscribeType(cal, s.steadyWorkId) != 0),
            "createdByTenantName" to State.enterprise(sc.createdBy.int("tenantId"))?.str("name").orEmpty(), "createdIMUserId" to sc.createdBy.str("imUserId"),
            "intersectionTenantIds" to State.memberships(s.steadyWorkId).map { it.int("tenantId") }, "isEmailNotice" to b.bool("isEmailNotice"),
            "organizerName" to organizer?.str("nickName").orEmpty(), "organizerAvatar" to organizer?.str("avatar").orEmpty(),
            "meeting" to b.get("meeting"), "meetingId" to b.str("meetingId"), "isShowCreator" to (sc.createdBy.long("userId") != b.long("organizer")),
            "isAllowAddMeetingRoom" to b.bool("isAllowAddMeetingRoom"), "remind_Json" to b.str("remind"))
    }
}
