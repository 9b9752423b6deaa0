// Stand-in hosts: the state that all of them share, kept in memory and seeded from hosts/seed.json
// (users with their enterprises and IM ids, departments, and each area's own seed under its key).
package hosts.core

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object State {
    /** The seed file; the system property hosts.seed may name another. */
    val seedFile: File get() = File(System.getProperty("hosts.seed") ?: "stubs/hosts/seed.json")

    lateinit var seed: JsonObject
        private set

    /** The accounts (a person, by steadyWorkId) with their memberships. */
    val users = mutableListOf<JsonObject>()
    val enterprises = mutableListOf<JsonObject>()

    /** A signed-in device: its account and the enterprise it has selected. */
    class Session(val token: String, val steadyWorkId: String, @Volatile var tenantId: Int, val deviceId: String)

    val sessions = ConcurrentHashMap<String, Session>()

    /** The last SMS code sent to each "areaCode phoneNo" (the account host prints it). */
    val smsCodes = ConcurrentHashMap<String, String>()

    private var nextId = 100000L

    /** What areas add to a member's card (rights, QR contents, ...); areas add theirs in register(). */
    val cardHooks = mutableListOf<(JsonObject) -> Unit>()

    @Synchronized
    fun reset() {
        seed = JsonParser.parseString(seedFile.readText()).asJsonObject
        users.clear(); users += seed.getAsJsonArray("users").map { it.asJsonObject }
        enterprises.clear(); enterprises += seed.getAsJsonArray("enterprises").map { it.asJsonObject }
        sessions.clear()
        smsCodes.clear()
        cardHooks.clear()
        nextId = 100000L
    }

    /** A new id, unique among all that the hosts hand out in a run. */
    @Synchronized
    fun newId(): Long = ++nextId

    /** A new chat (IM group) id: 24 hex characters, the form of the IM server's ids, which the app's engine
     *  reads (it reports reads only for such ids). Unique in the process, not only in a run: the app's IM
     *  store outlives a restart of the hosts. */
    fun newChatId(): String = "%024x".format(chatIds.incrementAndGet())
    private val chatIds = AtomicLong()

    /** The chat id that follows from [key] (such as a 1:1 chat's two members), the same at each start. */
    fun chatIdOf(key: String): String = UUID.nameUUIDFromBytes(key.toByteArray()).toString().replace("-", "").take(24)

    /** The seed of one area (its key in seed.json), an empty object if it has none. */
    fun area(key: String): JsonObject = seed.getAsJsonObject(key)?.deepCopy() ?: JsonObject()

    fun user(steadyWorkId: String): JsonObject? = users.firstOrNull { it.str("steadyWorkId") == steadyWorkId }

    fun userByPhone(areaCode: String, phoneNo: String): JsonObject? =
        users.firstOrNull { it.str("phoneNo") == phoneNo && (areaCode.isEmpty() || it.str("areaCode") == areaCode.trimStart('+')) }

    fun enterprise(tenantId: Int): JsonObject? = enterprises.firstOrNull { it.int("tenantId") == tenantId }

    /** An enterprise whose trial ran out (trialEnds, a date, has passed): the 319 refusal that the
     *  app's REST, upload and meeting clients read as a logout, naming the enterprise; null otherwise. */
    fun trialEnded(tenantId: Int): Reply? =
        enterprise(tenantId)?.takeIf { it.str("trialEnds").let { end -> end.isNotEmpty() && end < LocalDate.now().toString() } }
            ?.let { fail(319, "The trial has ended", mapOf("tenantId" to it.int("tenantId"), "enterpriseName" to it.str("name"))) }

    fun memberships(steadyWorkId: String): List<JsonObject> =
        user(steadyWorkId)?.getAsJsonArray("tenants")?.map { it.asJsonObject }.orEmpty()

    /** Every member of an enterprise, as the app's contact card (ContactUserBean). */
    fun members(tenantId: Int): List<JsonObject> =
        users.mapNotNull { u -> member(u.str("steadyWorkId"), tenantId) }

    /** One person's card in one enterprise (ContactUserBean's fields), null when not a member. */
    fun member(steadyWorkId: String, tenantId: Int): JsonObject? {
        val u = user(steadyWorkId) ?: return null
        val m = memberships(steadyWorkId).firstOrNull { it.int("tenantId") == tenantId } ?: return null
        return JsonObject().apply {
            for (k in listOf("steadyWorkId", "nickName", "englishName", "phoneNo", "areaCode", "gender", "email", "avatar")) u.get(k)?.let { add(k, it) }
            addProperty("steadyWorkUserId", u.str("steadyWorkId"))
            for ((k, v) in m.entrySet()) add(k, v)
            addProperty("enterpriseName", enterprise(tenantId)?.str("name").orEmpty())
            addProperty("myTenantId", tenantId)
            val orgs = JsonArray()
            m.getAsJsonArray("orgIds")?.forEach { id -> department(id.asLong)?.let { orgs.add(it) } }
            add("orgs", orgs)
            cardHooks.forEach { it(this) }
        }
    }

    fun memberByUserId(userId: Long): JsonObject? = users.firstNotNullOfOrNull { u ->
        memberships(u.str("steadyWorkId")).firstOrNull { it.long("userId") == userId }?.let { member(u.str("steadyWorkId"), it.int("tenantId")) }
    }

    fun memberByImUserId(imUserId: String): JsonObject? = users.firstNotNullOfOrNull { u ->
        memberships(u.str("steadyWorkId")).firstOrNull { it.str("imUserId") == imUserId }?.let { member(u.str("steadyWorkId"), it.int("tenantId")) }
    }

    fun department(orgId: Long): JsonObject? =
        seed.getAsJsonArray("departments").map { it.asJsonObject }.firstOrNull { it.long("orgId") == orgId }

    /** Opens a session for an account; its enterprise is the first it belongs to, or 0. */
    fun signIn(steadyWorkId: String, deviceId: String): Session {
        val tenant = memberships(steadyWorkId).firstOrNull()?.int("tenantId") ?: 0
        return Session("t-" + UUID.randomUUID(), steadyWorkId, tenant, deviceId).also { sessions[it.token] = it }
    }

    /** The session of a request's bearer token. */
    fun session(call: Call): Session? = call.token?.let { sessions[it] }
}

fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
fun JsonObject.int(key: String): Int = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: 0
fun JsonObject.long(key: String): Long = get(key)?.takeIf { !it.isJsonNull }?.asLong ?: 0L
fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
