package com.android.steadywork

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.Hosts
import java.net.HttpURLConnection
import java.net.URL

/**
 * Another device of a seed user (a second phone, a web page) calling the account host's REST API
 * as the app does, with its own bearer token; gives the answer's envelope, refusing a failure.
 */
fun rest(token: String, path: String, body: JsonObject? = null): JsonObject {
    val c = URL(Hosts.account.url + path).openConnection() as HttpURLConnection
    c.requestMethod = if (body == null) "GET" else "POST"
    c.setRequestProperty("Authorization", "Bearer $token")
    c.setRequestProperty("Content-Type", "application/json")
    if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toString().toByteArray()) } }
    val reply = JsonParser.parseString(c.inputStream.use { String(it.readBytes()) }).asJsonObject
    check(reply.get("code").asInt == 1) { "$path: $reply" }
    return reply
}

/** Another device of a seed user uploading [bytes] as the multipart "file" of [path] (the upload host); gives the envelope. */
fun upload(token: String, path: String, fileName: String, bytes: ByteArray): JsonObject {
    val boundary = "peer" + System.nanoTime()
    val c = URL(Hosts.account.url + path).openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Authorization", "Bearer $token")
    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
    c.outputStream.use {
        it.write("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"$fileName\"\r\nContent-Type: image/png\r\n\r\n".toByteArray())
        it.write(bytes)
        it.write("\r\n--$boundary--\r\n".toByteArray())
    }
    return JsonParser.parseString(c.inputStream.use { String(it.readBytes()) }).asJsonObject
}
