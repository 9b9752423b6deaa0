// Stand-in hosts: a small HTTP server with a router, on the JDK's own server, bound to loopback.
// Each stand-in host is one of these; its areas add routes to it (hosts/Registry.kt).
package hosts.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

val gson: Gson = GsonBuilder().serializeNulls().create()

/** One part of a multipart body. */
class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/** A request as a route sees it: path parameters, query, headers, body. */
class Call(val exchange: HttpExchange, val path: String, val params: Map<String, String>) {
    val method: String get() = exchange.requestMethod
    val body: ByteArray by lazy { exchange.requestBody.readBytes() }
    val query: Map<String, String> by lazy { form(exchange.requestURI.rawQuery) }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** Query value, else a path parameter, else a field of a form or JSON body. */
    fun arg(name: String): String? = query.entries.firstOrNull { it.key.equals(name, true) }?.value
        ?: params[name] ?: (json as? JsonObject)?.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        ?: parts.firstOrNull { it.name.equals(name, true) && it.fileName == null }?.text

    /** The body as JSON (an empty object when there is none or it is no JSON). */
    val json: JsonElement by lazy {
        val text = String(body, Charsets.UTF_8).trim()
        if (text.startsWith("{") || text.startsWith("[")) runCatching { JsonParser.parseString(text) }.getOrNull() ?: JsonObject()
        else if (header("Content-Type").orEmpty().contains("x-www-form-urlencoded")) gson.toJsonTree(form(text))
        else JsonObject()
    }
    val obj: JsonObject get() = json as? JsonObject ?: JsonObject()

    fun <T> body(type: Class<T>): T = gson.fromJson(json, type)

    /** The parts of a multipart/form-data body. */
    val parts: List<Part> by lazy { multipart(header("Content-Type").orEmpty(), body) }

    /** The bearer token, without "Bearer ". */
    val token: String? get() = header("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

    companion object {
        fun form(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            decode(kv[0]) to decode(kv.getOrElse(1) { "" })
        }

        private fun decode(s: String) = runCatching { URLDecoder.decode(s, "UTF-8") }.getOrDefault(s)

        private fun multipart(contentType: String, body: ByteArray): List<Part> {
            val boundary = contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return emptyList()
            val text = String(body, Charsets.ISO_8859_1)
            return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
                val head = chunk.substringBefore("\r\n\r\n", "")
                if (head.isEmpty()) return@mapNotNull null
                val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
                val file = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val type = head.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                Part(name, file?.let { String(it.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8) }, type, content.toByteArray(Charsets.ISO_8859_1))
            }
        }
    }
}

/** What a route answers. */
class Reply(val status: Int, val bytes: ByteArray, val contentType: String = "application/json; charset=utf-8") {
    companion object {
        fun json(value: Any?, status: Int = 200) = Reply(status, gson.toJson(value).toByteArray())
        fun text(value: String, type: String = "text/plain; charset=utf-8", status: Int = 200) = Reply(status, value.toByteArray(), type)
        fun status(status: Int) = Reply(status, ByteArray(0))
    }
}

/** The app's REST envelope, ApiResponse: success code 1. */
fun ok(data: Any? = null): Reply = Reply.json(mapOf("code" to 1, "message" to "", "data" to data, "timeStamp" to System.currentTimeMillis()))

/** A refusal in the app's REST envelope, with the app's error code. */
fun fail(code: Int, message: String = "E$code", data: Any? = null): Reply =
    Reply.json(mapOf("code" to code, "message" to message, "data" to data, "timeStamp" to System.currentTimeMillis()))

typealias Route = (Call) -> Reply

/** One stand-in host: an HTTP server on a loopback port with its routes. */
class Host(val name: String) {
    private class Entry(val method: String, val pattern: Regex, val names: List<String>, val route: Route)

    internal companion object {
        /** The port each host had in this JVM, by name. */
        val ports = java.util.concurrent.ConcurrentHashMap<String, Int>()
    }

    private val routes = mutableListOf<Entry>()
    private var server: HttpServer? = null

    /** http://127.0.0.1:PORT/ */
    val url: String get() = "http://127.0.0.1:${port}/"
    val port: Int get() = server?.address?.port ?: error("$name is not started")

    /** Adds a route; the path may hold {name} parts, e.g. "rest/api/enterprise/selectenterprise/{tenantId}". */
    fun route(method: String, path: String, route: Route) {
        val names = mutableListOf<String>()
        val regex = Regex("/?" + path.trim('/').split('/').joinToString("/") { seg ->
            if (seg.startsWith("{") && seg.endsWith("}")) { names += seg.trim('{', '}'); "([^/]*)" }
            else if (seg == "**") "(.*)".also { names += "rest" } else Regex.escape(seg)
        } + "/?", RegexOption.IGNORE_CASE)
        routes += Entry(method.uppercase(), regex, names, route)
    }

    fun get(path: String, route: Route) = route("GET", path, route)
    fun post(path: String, route: Route) = route("POST", path, route)
    fun put(path: String, route: Route) = route("PUT", path, route)
    fun delete(path: String, route: Route) = route("DELETE", path, route)

    /** Binds the port this host had before in this JVM, if any: the app's clients keep the base they were built on. */
    fun start() {
        val s = runCatching { HttpServer.create(InetSocketAddress("127.0.0.1", ports[name] ?: 0), 0) }
            .getOrElse { HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0) }
        ports[name] = s.address.port
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "host-$name").apply { isDaemon = true } }
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.replace(Regex("/+"), "/")
        val reply = try {
            val entry = routes.firstOrNull { it.method == ex.requestMethod && it.pattern.matches(path) }
            if (entry == null) Reply.status(404) else {
                val m = entry.pattern.matchEntire(path)!!
                entry.route(Call(ex, path, entry.names.zip(m.groupValues.drop(1)).toMap()))
            }
        } catch (e: Exception) {
            System.err.println("[$name] ${ex.requestMethod} $path failed: $e")
            e.printStackTrace()
            Reply.status(500)
        }
        println("[$name] ${ex.requestMethod} ${ex.requestURI} -> ${reply.status}")
        ex.responseHeaders.set("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        if (reply.bytes.isNotEmpty()) ex.responseBody.use { it.write(reply.bytes) }
        ex.close()
    }
}
