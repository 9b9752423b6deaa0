// Stand-in for the meeting service's votes (meeting host, api/v1/sdk/MeetingVote/{meetingId}/...):
// the host writes a vote of questions and options, starts, ends, publishes or deletes it; people in
// the meeting cast one ballot each, counted per option, with the voters of an open vote.
package hosts.meeting

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hosts.core.Call
import hosts.core.Host
import hosts.core.Reply
import hosts.core.State
import hosts.core.bool
import hosts.core.fail
import hosts.core.int
import hosts.core.ok
import hosts.core.str
import hosts.meeting.Meetings.Meeting

object VoteRoutes {
    private class Voter(val m: Meeting, val sub: String, val userId: String, val isHost: Boolean)

    private fun voter(call: Call, route: (Voter) -> Reply): Reply {
        val sub = Meetings.subOf(call.token) ?: return Reply.status(401)
        val m = Meetings.meetings[call.params["meetingId"]] ?: return fail(101, "This meeting does not exist")
        State.trialEnded(m.tenantId)?.let { return it }
        if (sub !in m.invited && m.attendeeOf(sub) == null) return fail(102, "You are not in this meeting")
        val userId = m.attendeeOf(sub)?.str("userId") ?: Meetings.person(sub, m.tenantId)!!.userId
        return synchronized(m) { route(Voter(m, sub, userId, m.hostId == userId || sub == m.creator.sub)) }
    }

    /** A host's call on one vote. */
    private fun onVote(call: Call, route: (Voter, JsonObject) -> Reply): Reply = voter(call) { v ->
        val vote = v.m.votes[call.params["voteId"]] ?: return@voter fail(404, "This vote no longer exists")
        if (!v.isHost) fail(103, "Only the host can do this") else route(v, vote)
    }

    private fun changed(v: Voter, vote: JsonObject, action: Int) {
        v.m.event(19, v.userId, v.sub, mapOf("voteId" to vote.str("id"), "action" to action, "version" to v.m.version + 1))
    }

    /** Sets a vote's title, description and questions from a VoteSaveRequest. */
    private fun write(vote: JsonObject, req: JsonObject) {
        vote.addProperty("title", req.str("title")); vote.addProperty("description", req.str("description"))
        vote.addProperty("isAnonymous", req.bool("isAnonymous"))
        vote.add("questions", JsonArray().apply {
            req.getAsJsonArray("questions")?.forEach { q ->
                add(JsonObject().apply {
                    addProperty("id", "q" + State.newId()); addProperty("title", q.asJsonObject.str("title"))
                    addProperty("isMultiple", q.asJsonObject.bool("isMultiple"))
                    add("options", JsonArray().apply {
                        q.asJsonObject.getAsJsonArray("options")?.forEach { o -> add(JsonObject().apply { addProperty("id", "o" + State.newId()); addProperty("text", o.asString) }) }
                    })
                })
            }
        })
    }

    private fun ballots(vote: JsonObject): JsonObject = vote.getAsJsonObject("ballots")

    private fun chose(vote: JsonObject, userId: String, optionId: String): Boolean =
        ballots(vote).getAsJsonObject(userId)?.entrySet()?.any { (_, ids) -> ids.asJsonArray.any { it.asString == optionId } } == true

    private fun card(vote: JsonObject, userId: String) = mapOf("id" to vote.str("id"), "title" to vote.str("title"), "status" to vote.int("status"),
        "isPublished" to vote.bool("isPublished"), "hasParticipated" to ballots(vote).has(userId), "endedAt" to vote.get("endedAt")?.takeIf { !it.isJsonNull }?.asString)

    private fun detail(vote: JsonObject, v: Voter): Map<String, Any?> {
        val showResults = v.isHost || vote.bool("isPublished") || ballots(vote).has(v.userId)
        val total = ballots(vote).size()
        return card(vote, v.userId) + mapOf("description" to vote.str("description"), "isAnonymous" to vote.bool("isAnonymous"), "participantCount" to total,
            "questions" to vote.getAsJsonArray("questions").map { q ->
                val qo = q.asJsonObject
                mapOf("id" to qo.str("id"), "title" to qo.str("title"), "isMultiple" to qo.bool("isMultiple"), "options" to qo.getAsJsonArray("options").map { o ->
                    val id = o.asJsonObject.str("id")
                    val count = if (showResults) ballots(vote).keySet().count { chose(vote, it, id) } else 0
                    mapOf("id" to id, "text" to o.asJsonObject.str("text"), "isSelected" to chose(vote, v.userId, id), "count" to count,
                        "percentage" to if (total == 0) 0.0 else count * 100.0 / total)
                })
            })
    }

    fun register(h: Host) {
        val base = "api/v1/sdk/MeetingVote/{meetingId}"
        h.get(base) { call -> voter(call) { v -> ok(v.m.votes.values.filter { v.isHost || it.int("status") > 0 }.map { card(it, v.userId) }) } }
        h.post(base) { call ->
            voter(call) { v ->
                if (!v.isHost) return@voter fail(103, "Only the host can do this")
                val vote = JsonObject().apply { addProperty("id", "v" + State.newId()); addProperty("status", 0); addProperty("isPublished", false); add("ballots", JsonObject()) }
                write(vote, call.obj)
                v.m.votes[vote.str("id")] = vote
                ok(vote.str("id"))
            }
        }
        h.get("$base/{voteId}") { call ->
            voter(call) { v -> v.m.votes[call.params["voteId"]]?.let { ok(detail(it, v)) } ?: fail(404, "This vote no longer exists") }
        }
        h.put("$base/{voteId}") { call ->
            onVote(call) { _, vote -> if (vote.int("status") != 0) fail(409, "A started vote can't be changed") else { write(vote, call.obj); ok(null) } }
        }
        h.delete("$base/{voteId}") { call -> onVote(call) { v, vote -> v.m.votes.remove(vote.str("id")); changed(v, vote, 2); ok(null) } }
        h.post("$base/{voteId}/start") { call ->
            onVote(call) { v, vote -> if (vote.int("status") != 0) fail(409, "This vote has already started") else { vote.addProperty("status", 1); changed(v, vote, 1); ok(null) } }
        }
        h.post("$base/{voteId}/end") { call ->
            onVote(call) { v, vote ->
                if (vote.int("status") != 1) return@onVote fail(409, "This vote is not running")
                vote.addProperty("status", 2); vote.addProperty("endedAt", Meetings.time()); changed(v, vote, 3); ok(null)
            }
        }
        h.put("$base/{voteId}/publication") { call ->
            onVote(call) { v, vote ->
                val on = call.obj.bool("isPublished")
                vote.addProperty("isPublished", on); changed(v, vote, if (on) 4 else 5); ok(null)
            }
        }
        h.post("$base/{voteId}/ballots") { call ->
            voter(call) { v ->
                val vote = v.m.votes[call.params["voteId"]] ?: return@voter fail(404, "This vote no longer exists")
                if (vote.int("status") != 1) return@voter fail(409, "Voting has ended")
                if (ballots(vote).has(v.userId)) return@voter fail(409, "You have already voted")
                val answers = call.obj.getAsJsonArray("answers")?.associate { it.asJsonObject.str("questionId") to it.asJsonObject.getAsJsonArray("optionIds") }.orEmpty()
                val ballot = JsonObject()
                for (q in vote.getAsJsonArray("questions").map { it.asJsonObject }) {
                    val ids = answers[q.str("id")]?.map { it.asString }.orEmpty()
                    val valid = q.getAsJsonArray("options").map { it.asJsonObject.str("id") }
                    if (ids.isEmpty() || !valid.containsAll(ids) || ids.size > 1 && !q.bool("isMultiple")) return@voter fail(400, "Please answer every question")
                    ballot.add(q.str("id"), answers[q.str("id")])
                }
                ballots(vote).add(v.userId, ballot)
                ok(null)
            }
        }
        h.get("$base/{voteId}/voters") { call ->
            voter(call) { v ->
                val vote = v.m.votes[call.params["voteId"]] ?: return@voter fail(404, "This vote no longer exists")
                if (vote.bool("isAnonymous")) return@voter ok(emptyList<Any>())
                val optionId = call.arg("optionId").orEmpty()
                ok(ballots(vote).keySet().filter { chose(vote, it, optionId) }.mapNotNull { id ->
                    val p = v.m.invited.values.firstOrNull { it.userId == id } ?: return@mapNotNull null
                    mapOf("userId" to id, "name" to p.name, "avatar" to p.avatar)
                })
            }
        }
    }
}
