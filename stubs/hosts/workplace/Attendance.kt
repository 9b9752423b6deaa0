// Stand-in for the attendance API (rest/api/clockin/..., the leave flows and correction limits):
// each enterprise's punch rule (times, phone punch by Wi-Fi, its Wi-Fi list) from the seed, phone
// punches checked against it, and today's record, a member's days and the team's statistics
// computed from the punches. A rule counts from the day the hosts start. An enterprise's punch
// Wi-Fi QR code ("steadywork:clockinwifi:<tenantId>") opens the page that registers the phone's Wi-Fi.
package hosts.workplace

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.contacts.Contacts
import hosts.core.State
import hosts.core.bool
import hosts.core.fail
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList

object Attendance : Area {
    const val START_WORK = 1
    const val OFF_WORK = 2

    /** Statistics states (PunchStatus, as today's record). */
    private const val NORMAL = 1; private const val MISSING = 2; private const val LATE = 4; private const val EARLY = 5
    private const val NOT_YET = 6; private const val NOT_PUNCHED = 7

    class Punch(val tenantId: Int, val userId: Long, val type: Int, val at: LocalDateTime, val ssid: String, val bssid: String,
                val lat: Float, val lng: Float, val address: String)

    /** A punch correction filed on the approval app's form: the punch ([type]) it asks for at [at], in approval (1). */
    class Reissue(val tenantId: Int, val userId: Long, val type: Int, val at: LocalDateTime, val flowInstanceId: String)

    val punches = CopyOnWriteArrayList<Punch>()
    val reissues = CopyOnWriteArrayList<Reissue>()
    val rules = mutableListOf<JsonObject>()

    /** The first day the rules count. */
    lateinit var since: LocalDate

    override fun register() {
        punches.clear(); rules.clear(); reissues.clear()
        rules += State.area("workplace").getAsJsonArray("punchRules")?.map { it.asJsonObject }.orEmpty()
        since = LocalDate.now()
        val h = Hosts.account
        val c = "rest/api/clockin/"
        h.get(c + "todayrecord") { call -> member(call) { _, me -> ok(today(me)) } }
        h.get(c + "iscanclockinbyphone") { call ->
            member(call) { _, me ->
                val rule = rule(me.tenant) ?: return@member fail(149, "No punch rule")
                ok(mapOf("isCanClockIn" to phone(rule), "viewType" to inRange(rule, call.arg("bssid").orEmpty()), "type" to 3))
            }
        }
        h.get(c + "isbelonglocationrange") { call -> member(call) { _, me -> ok(rule(me.tenant)?.let { inRange(it, "") == 1 } ?: false) } }
        h.post(c + "byphone") { call ->
            member(call) { _, me ->
                val rule = rule(me.tenant) ?: return@member fail(149, "No punch rule")
                if (!phone(rule)) return@member fail(150, "Phone punching is off")
                val bssid = call.obj.str("bssid")
                if (inRange(rule, bssid) != 1) return@member fail(209, "Out of the punch range")
                val type = call.obj.int("clockInType")
                val now = LocalDateTime.now()
                val day = punchesOf(me, now.toLocalDate())
                if (type == START_WORK && day.any { it.type == START_WORK }) return@member fail(194, "Already punched in")
                // A later off-work punch of the day stands for the earlier one (the punch update).
                punches.removeIf { it.tenantId == me.tenant && it.userId == me.userId && it.type == OFF_WORK && type == OFF_WORK && it.at.toLocalDate() == now.toLocalDate() }
                punches += Punch(me.tenant, me.userId, type, now, call.obj.str("wifiSSID"), bssid,
                    call.obj.get("latitude")?.asFloat ?: 0f, call.obj.get("longitude")?.asFloat ?: 0f, call.obj.str("address"))
                ok(null)
            }
        }
        h.get(c + "abnormalnum") { call -> member(call) { _, me -> ok(days(me, since, LocalDate.now()).sumOf { abnormal(it) }) } }
        h.post(c + "submitclockinrulewifi") { call ->
            member(call) { _, me ->
                if (me.int("userType") !in listOf(2, 3)) return@member fail(136, "Only managers set the punch Wi-Fi")
                val rule = rule(me.tenant) ?: return@member fail(149, "No punch rule")
                val wifi = rule.getAsJsonArray("wifi")
                for (w in call.obj.getAsJsonArray("wifiList").map { it.asJsonObject }) {
                    if (wifi.none { it.asJsonObject.str("bssid").equals(w.str("bssid"), true) })
                        wifi.add(JsonObject().apply { addProperty("ssid", w.str("name")); addProperty("bssid", w.str("bssid")) })
                }
                ok(null)
            }
        }
        Contacts.qrKinds["steadywork:clockinwifi"] = { s, content ->
            val tenant = content.substringAfterLast(':').toIntOrNull() ?: 0
            if (State.member(s.steadyWorkId, tenant) == null || rule(tenant) == null) fail(89, "This QR code is no longer valid")
            else ok(mapOf("type" to 5, "data" to tenant.toString(), "thirdPartyClientName" to ""))
        }
        h.get(c + "summary") { call -> member(call) { _, me -> ok(range(call).let { (a, b) -> days(target(call, me), a, b) }) } }
        h.get(c + "personalstatistics") { call -> member(call) { _, me -> ok(totals(range(call).let { (a, b) -> days(target(call, me), a, b) })) } }
        h.get(c + "commutingtimebydate") { call ->
            member(call) { _, me ->
                val rule = rule(me.tenant)
                ok(mapOf("id" to (rule?.int("clockInRuleId") ?: 0), "ruleType" to (rule?.int("ruleType") ?: 0), "startWorkTime" to rule?.str("startWorkTime").orEmpty(),
                    "offWorkTime" to rule?.str("offWorkTime").orEmpty(), "offWorkTimeIsNextDay" to false, "name" to rule?.str("name").orEmpty()))
            }
        }
        // No leaves are kept here; corrections are, as the approval app's correction form files them.
        h.get(c + "leaveattendancesummary") { call -> member(call) { _, me -> ok(holidays(target(call, me), range(call))) } }
        h.get(c + "newpersonalleaveattendancedetailbydate") { call -> member(call) { _, _ -> ok(mapOf("leaves" to emptyList<Any>(), "reissues" to emptyList<Any>())) } }
        h.get(c + "personalleaveattendancedetailbydate") { call -> member(call) { _, _ -> ok(mapOf("leaves" to emptyList<Any>())) } }
        h.get(c + "getgroupleaveattendancedetailbyday") { call -> team(call) { _ -> ok(emptyList<Any>()) } }
        h.get(c + "getgroupleaveattendancedetailbydate") { call -> team(call) { _ -> ok(emptyList<Any>()) } }
        h.get(c + "groupstatistics") { call -> team(call) { members -> ok(totals(members.flatMap { m -> range(call).let { (a, b) -> days(m, a, b) } })) } }
        h.get(c + "groupstatisticslist") { call ->
            team(call) { members ->
                val (a, b) = range(call)
                ok(dates(a, b).map { d -> mapOf("date" to d.toString(), "leaveNum" to 0, "clockInReissueNum" to 0,
                    "abnormalNum" to members.sumOf { m -> days(m, d, d).sumOf { abnormal(it) } }) })
            }
        }
        for (span in listOf("day", "week", "month")) h.get(c + "groupstatisticsdetailby$span") { call ->
            team(call) { members ->
                val (a, b) = range(call)
                ok(members.map { m ->
                    val list = days(m, a, b)
                    mapOf("userId" to m.userId, "userName" to m.name, "latelyNum" to list.count { it["startWorkStatus"] == LATE },
                        "earlyNum" to list.count { it["offWorkStatus"] == EARLY }, "lackNum" to list.sumOf { lack(it) },
                        "absenteeismNum" to list.count { it["isAbsenteeism"] == true }, "recordId" to if (punches.any { it.userId == m.userId }) m.userId else 0L,
                        "orgIds" to m.getAsJsonArray("orgIds")?.joinToString(",") { it.asString }, "clockInRuleIds" to rule(m.tenant)?.int("clockInRuleId")?.toString())
                })
            }
        }
        h.get(c + "groupstatisticsrulebydate") { call -> team(call) { m -> ok(ruleList(m)) } }
        h.get(c + "groupstatisticsrulebyday/{date}") { call -> team(call) { m -> ok(ruleList(m)) } }

        val f = "rest/api/flowinstance/"
        h.get(f + "getleaveflow") { call -> member(call) { _, me -> ok(flows(me.tenant).map { mapOf("openWay" to it.int("openWay"), "flowId" to it.str("flowId"), "name" to it.str("name"), "designPicture" to "") }) } }
        h.get(f + "getaskleave/{Type}") { call ->
            member(call) { _, me ->
                val flow = flows(me.tenant).firstOrNull { it.int("type") == call.params["Type"]?.toIntOrNull() } ?: return@member fail(136, "No such flow")
                ok(flow.str("flowId"))
            }
        }
        h.post(f + "getaskleavedata") { call ->
            member(call) { _, me ->
                val d = date(call.obj.str("date"))
                val row = days(me, d, d).firstOrNull() ?: return@member ok(emptyList<Any>())
                val key = if (call.obj.int("type") == START_WORK) "startWorkStatus" else "offWorkStatus"
                ok(listOf(mapOf("key" to key, "value" to row[key].toString())))
            }
        }
        // The correction form's submit (a correction flow's addbill2 page, with the day and the punches the app filled in).
        h.post(f + "submit") { call ->
            member(call) { _, me ->
                val rule = rule(me.tenant)
                if (rule == null || flows(me.tenant).none { it.str("flowId") == call.obj.str("flowId") && it.int("type") == 1 }) return@member fail(136, "No such flow")
                val data = call.obj.getAsJsonObject("data")
                val d = date(data.str("todayDate").replace('/', '-'))
                for ((key, type) in listOf("startWork" to START_WORK, "endWork" to OFF_WORK)) if (data.get(key)?.isJsonArray == true)
                    reissues += Reissue(me.tenant, me.userId, type, d.atTime(time(rule, if (type == START_WORK) "startWorkTime" else "offWorkTime")), "reissue-${State.newId()}")
                ok(null)
            }
        }
        h.get("rest/api/apply/reissuelimit") { call ->
            member(call) { _, me ->
                val r = State.area("workplace").getAsJsonObject("reissue") ?: JsonObject()
                val d = date(call.arg("date").orEmpty())
                val allowed = r.int("allowRenewDays")
                ok(mapOf("isRenewApply" to (rule(me.tenant) != null && allowed > 0), "isAllowRenewDays" to !d.isBefore(LocalDate.now().minusDays(allowed.toLong())),
                    "allowRenewDays" to allowed, "isMonthlyRenewCount" to (r.int("monthlyRenewCount") > 0), "monthlyRenewCount" to r.int("monthlyRenewCount"),
                    "monthlyRenewUsedCount" to 0, "isMonthlyRenewUntilDay" to true))
            }
        }
    }

    fun rule(tenantId: Int): JsonObject? = rules.firstOrNull { it.int("tenantId") == tenantId }

    private fun flows(tenantId: Int) = State.area("workplace").getAsJsonArray("leaveFlows")?.map { it.asJsonObject }?.filter { it.int("tenantId") == tenantId }.orEmpty()

    private fun phone(rule: JsonObject) = rule.int("clockInWay") in listOf(2, 3)

    /** PhoneClockInViewType: 1 in range (on one of the rule's Wi-Fi), 2 not on its Wi-Fi. */
    private fun inRange(rule: JsonObject, bssid: String): Int =
        if (bssid.isNotEmpty() && rule.getAsJsonArray("wifi")?.any { it.asJsonObject.str("bssid").equals(bssid, true) } == true) 1 else 2

    private fun punchesOf(m: JsonObject, d: LocalDate) = punches.filter { it.tenantId == m.tenant && it.userId == m.userId && it.at.toLocalDate() == d }

    private fun time(rule: JsonObject, key: String): LocalTime = LocalTime.parse(rule.str(key))

    /** A day as the app writes it: yyyy-MM-dd, or without the zeros (the details page's 2026-3-5). */
    private fun date(s: String): LocalDate = LocalDate.parse(s.substringBefore('T'), DateTimeFormatter.ofPattern("y-M-d"))

    /** A local time as the server writes it: [format] is stamp, or isoStamp where the app parses an ISO offset. */
    private fun at(t: LocalDateTime, format: (Long) -> String = ::stamp) = format(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())

    private fun dates(a: LocalDate, b: LocalDate) = generateSequence(a) { it.plusDays(1) }.takeWhile { !it.isAfter(b) }.toList()

    private fun range(call: hosts.core.Call): Pair<LocalDate, LocalDate> {
        val a = (call.arg("StartDate") ?: call.arg("date") ?: call.params["date"]).orEmpty().take(10)
        val b = (call.arg("EndDate") ?: a).take(10)
        return date(a) to date(b)
    }

    /** The member a statistics call asks about: its userId, else the caller. */
    private fun target(call: hosts.core.Call, me: JsonObject): JsonObject =
        call.arg("userId")?.toLongOrNull()?.let { id -> State.members(me.tenant).firstOrNull { it.userId == id } } ?: me

    /** Runs a team statistics call for a team-clock member over the members the keyword finds. */
    private fun team(call: hosts.core.Call, route: (List<JsonObject>) -> hosts.core.Reply) = member(call) { _, me ->
        if (!me.bool("isTeamClock")) return@member fail(136, "Not a team attendance manager")
        val key = call.arg("keyword").orEmpty()
        route(State.members(me.tenant).filter { rule(it.tenant) != null && (key.isEmpty() || it.name.contains(key, true)) })
    }

    /** The punch rules of some members (PunchRuleBean). */
    private fun ruleList(members: List<JsonObject>) = members.mapNotNull { rule(it.tenant) }.distinct()
        .map { mapOf("clockInRuleId" to it.int("clockInRuleId"), "clockInRulName" to it.str("name"), "isSelected" to false) }

    /** Today's record of a member (MineStatisticsTodayResp). */
    private fun today(me: JsonObject): Map<String, Any?> {
        val rule = rule(me.tenant) ?: return mapOf("date" to isoStamp())
        val now = LocalDateTime.now()
        val day = punchesOf(me, now.toLocalDate())
        val start = day.firstOrNull { it.type == START_WORK }
        val off = day.lastOrNull { it.type == OFF_WORK }
        // The shift's date with an ISO offset, as the punch page's ZonedDateTime.parse reads it.
        val r = mutableMapOf<String, Any?>("date" to at(now.toLocalDate().atStartOfDay(), ::isoStamp), "ruleType" to rule.int("ruleType"),
            "clockInRuleId" to rule.int("clockInRuleId"), "clockInWay" to rule.int("clockInWay"),
            "phoneClockInType" to rule.getAsJsonArray("phoneClockInType").map { it.asInt },
            "startWorkTime" to rule.str("startWorkTime"), "startWorkStartTime" to rule.str("startWorkStartTime"), "startWorkEndTime" to rule.str("startWorkEndTime"),
            "offWorkTime" to rule.str("offWorkTime"), "offWorkStartTime" to rule.str("offWorkStartTime"), "offWorkEndTime" to rule.str("offWorkEndTime"),
            "leaves" to emptyList<Any>(), "isRenewApply" to (State.area("workplace").getAsJsonObject("reissue")?.int("allowRenewDays") ?: 0 > 0),
            "isAttendanceMachineError" to false)
        // PunchStatus: 1 normal, 4 late, 5 early, 7 in range and not punched yet.
        for ((p, prefix) in listOf(start to "startWork", off to "offWork")) {
            r["${prefix}Status"] = when {
                p == null -> 7
                p.type == START_WORK -> if (p.at.toLocalTime().isAfter(time(rule, "startWorkTime"))) 4 else 1
                else -> if (p.at.toLocalTime().isBefore(time(rule, "offWorkTime"))) 5 else 1
            }
            // The rule asks for both punches every day.
            r["is${prefix.replaceFirstChar { it.uppercase() }}ClockIn"] = true
            if (p != null) r += record(prefix, p, "DateTime")
        }
        return r
    }

    private fun record(prefix: String, p: Punch, timeKey: String) = mapOf("$prefix$timeKey" to at(p.at), "${prefix}RecordType" to 1,
        "${prefix}Verify" to 98, "${prefix}WifiName" to p.ssid, "${prefix}Lat" to p.lat, "${prefix}Lng" to p.lng, "${prefix}Address" to p.address)

    /** A member's days from a to b, up to today and from the day the rule counts (MineStatisticsBeforeResp). */
    fun days(me: JsonObject, a: LocalDate, b: LocalDate): List<Map<String, Any?>> {
        val rule = rule(me.tenant)
        val today = LocalDate.now()
        return dates(a, minOf(b, today)).map { d ->
            val row = mutableMapOf<String, Any?>("date" to at(d.atStartOfDay()))
            if (rule == null || d.isBefore(since)) return@map row
            val now = LocalDateTime.now()
            val startTime = d.atTime(time(rule, "startWorkTime")); val offTime = d.atTime(time(rule, "offWorkTime"))
            val day = punchesOf(me, d)
            val start = day.firstOrNull { it.type == START_WORK }; val off = day.lastOrNull { it.type == OFF_WORK }
            row += mapOf("ruleType" to rule.int("ruleType"), "clockInRuleId" to rule.int("clockInRuleId"), "clockInRuleName" to rule.str("name"),
                "startWorkTime" to rule.str("startWorkTime"), "startWorkStartTime" to rule.str("startWorkStartTime"), "offWorkTime" to rule.str("offWorkTime"),
                // A side with no punch is a normal record (PunchRecordType 1): the day view puts any other type in brackets after its label.
                "startWorkRecordType" to 1, "offWorkRecordType" to 1)
            row["startWorkStatus"] = when {
                start != null -> if (start.at.isAfter(startTime)) LATE else NORMAL
                d.isBefore(today) -> MISSING
                else -> if (now.isBefore(startTime)) NOT_YET else NOT_PUNCHED
            }
            row["offWorkStatus"] = when {
                off != null -> if (off.at.isBefore(offTime)) EARLY else NORMAL
                d.isBefore(today) -> MISSING
                else -> if (now.isBefore(offTime)) NOT_YET else NOT_PUNCHED
            }
            start?.let { row += record("startWork", it, "ClockTime") }
            off?.let { row += record("offWork", it, "ClockTime") }
            // The day view reads both clock times as ISO offset stamps: a punch's time, else the time it was due.
            row["startWorkClockTime"] = at(start?.at ?: startTime, ::isoStamp); row["offWorkClockTime"] = at(off?.at ?: offTime, ::isoStamp)
            fun minutes(x: LocalDateTime, y: LocalDateTime) = java.time.Duration.between(x, y).toMinutes().toDouble().coerceAtLeast(0.0)
            row["latelyDuration"] = start?.let { minutes(startTime, it.at) } ?: 0.0
            row["earlyDuration"] = off?.let { minutes(it.at, offTime) } ?: 0.0
            row["actualityWorkDuration"] = if (start != null && off != null) minutes(start.at, off.at) else 0.0
            row["isAbsenteeism"] = d.isBefore(today) && start == null && off == null
            row["absenteeismDuration"] = if (row["isAbsenteeism"] == true) minutes(startTime, offTime) else 0.0
            row["unClockInNum"] = lack(row)
            row["approveNum"] = 0
            row["isRenewApply"] = (State.area("workplace").getAsJsonObject("reissue")?.int("allowRenewDays") ?: 0) > 0
            row["isStatisticsCompleted"] = d.isBefore(today)
            row
        }
    }

    private fun lack(row: Map<String, Any?>) = if (row["isAbsenteeism"] == true) 0 else listOf(row["startWorkStatus"], row["offWorkStatus"]).count { it == MISSING }

    private fun abnormal(row: Map<String, Any?>) = (if (row["startWorkStatus"] == LATE) 1 else 0) + (if (row["offWorkStatus"] == EARLY) 1 else 0) +
        lack(row) + (if (row["isAbsenteeism"] == true) 1 else 0)

    /** PersonalStatisticsResp / TeamStatisticsBean over some days. */
    private fun totals(days: List<Map<String, Any?>>): Map<String, Int> {
        val ruled = days.filter { it["clockInRuleId"] != null }
        return mapOf("latelyNum" to ruled.count { it["startWorkStatus"] == LATE }, "earlyNum" to ruled.count { it["offWorkStatus"] == EARLY },
            "lackNum" to ruled.sumOf { lack(it) }, "absenteeismNum" to ruled.count { it["isAbsenteeism"] == true }, "leaveNum" to 0,
            "clockInReissueNum" to 0, "abnormalNum" to ruled.sumOf { abnormal(it) },
            "normalNum" to ruled.count { it["startWorkStatus"] == NORMAL && it["offWorkStatus"] == NORMAL })
    }

    private fun holidays(m: JsonObject, range: Pair<LocalDate, LocalDate>): Map<String, Any?> {
        val mine = reissues.filter { it.tenantId == m.tenant && it.userId == m.userId && it.at.toLocalDate() in range.first..range.second }
        return mapOf("userId" to m.userId, "userName" to m.name, "picture" to m.str("avatar"),
            "orgNames" to m.getAsJsonArray("orgs")?.joinToString(",") { it.asJsonObject.str("orgName") }.orEmpty(), "totalNum" to mine.size,
            "leaves" to emptyList<Any>(), "clockInReissues" to mine.map { mapOf("type" to it.type, "dateTime" to at(it.at, ::isoStamp), "approvalStatus" to 1, "flowInstanceId" to it.flowInstanceId) })
    }
}
