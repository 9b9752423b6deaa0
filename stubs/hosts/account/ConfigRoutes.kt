// Stand-in for the config server (api/config on the account host): checks the request's licence as
// the app signs it and answers a config that points the app at the other stand-in hosts, with the
// common resource package (the countries of the seed) that the app downloads on its first start.
package hosts.account

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.core.Call
import hosts.core.Reply
import hosts.core.State
import hosts.core.fail
import hosts.core.gson
import hosts.core.ok
import hosts.im.ImCore
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64
import javax.crypto.Cipher
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import javax.crypto.spec.SecretKeySpec

object ConfigRoutes : Area {
    /** The app code and key that sign the config request, the same settings the app reads. */
    val appCode: String get() = System.getProperty("steadywork.appCode") ?: "steadywork"
    val appKey: String get() = System.getProperty("steadywork.appKey") ?: "steadywork-app-00"

    /** Fields that a run or an area sets over the answer (maintenance, isUpdate, email, ...); an object adds to the field's object. */
    val overrides = JsonObject()

    override fun register() {
        overrides.entrySet().clear()
        Hosts.account.get("api/config") { call ->
            if (!licensed(call)) fail(401, "licence refused") else ok(config())
        }
        Hosts.account.get("rest/api/country") {
            ok(State.seed.getAsJsonArray("countries").map { mapOf("countryCode" to it.asJsonObject.get("countryCode").asString) })
        }
        Hosts.account.get("resources/res_common_1.zip") { Reply(200, commonZip(), "application/zip") }
    }

    /** The licence is AES(nonce + timeStamp + appCode) under the app key, as the app signs it. */
    private fun licensed(call: Call): Boolean {
        val nonce = call.header("nonce") ?: return false
        val time = call.header("timeStamp") ?: return false
        if (call.header("appCode") != appCode) return false
        val keyBytes = Arrays.copyOf(appKey.toByteArray(StandardCharsets.UTF_8), 16)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
        val expected = Base64.getEncoder().encodeToString(cipher.doFinal((nonce + time + appCode).toByteArray(StandardCharsets.UTF_8)))
        return expected == call.header("license")
    }

    /**
     * The app's common resource package: common/country.json, the countries of the seed (CountryBean), and
     * common/emoji_settings.json, the chat's emoji set (the seed's im emojis, EmojiResourceBean), with their pictures.
     * Its file name reads as the app expects, x_<folder>_<version>.zip.
     */
    private fun commonZip(): ByteArray = ByteArrayOutputStream().also { bytes ->
        val emojis = State.area("im").getAsJsonArray("emojis")
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("common/country.json").apply { time = 0 })
            zip.write(gson.toJson(State.seed.getAsJsonArray("countries")).toByteArray())
            zip.closeEntry()
            zip.putNextEntry(ZipEntry("common/emoji_settings.json").apply { time = 0 })
            zip.write(gson.toJson(emojis).toByteArray())
            zip.closeEntry()
            // common/common.json: the quick reply emojis (QuickEmojiBean) that a message's reply tags show, the same emojis by their index.
            zip.putNextEntry(ZipEntry("common/common.json").apply { time = 0 })
            zip.write(gson.toJson(mapOf("quick_reply" to emojis.map { it.asJsonObject }.map {
                val file = it.get("fileName").asString
                mapOf("emojiNum" to it.get("index").asInt, "emojiFile" to file.substringBeforeLast('.'), "emojiType" to file.substringAfterLast('.'))
            })).toByteArray())
            zip.closeEntry()
            // common/emoji/*.png: each emoji's picture that emoji_settings.json names, a placeholder of one solid circle in a colour of its own.
            for (emoji in emojis.map { it.asJsonObject }) {
                zip.putNextEntry(ZipEntry("common/" + emoji.get("fileName").asString).apply { time = 0 })
                zip.write(placeholder(Color.getHSBColor(emoji.get("index").asInt * 0.29f % 1f, 0.8f, 0.9f)))
                zip.closeEntry()
            }
        }
    }.toByteArray()

    private fun placeholder(colour: Color): ByteArray = ByteArrayOutputStream().also { png ->
        val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB)
        image.createGraphics().apply { color = colour; fillOval(0, 0, 48, 48); dispose() }
        ImageIO.write(image, "png", png)
    }.toByteArray()

    fun config(): JsonObject {
        val base = Hosts.account.url
        val config = gson.toJsonTree(mapOf(
            "apiUrl" to base,
            "uploadUrl" to base,
            "imageUrl" to base + "files/",
            "fileUrl" to base + "files/",
            "avatarUrl" to base + "files/",
            "moodStatusUrl" to base + "files/",
            "h5Url" to base + "h5",
            "cloudH5Url" to base + "cloud",
            "performanceUrl" to base + "performance",
            "cloudDriveUrl" to base,
            "cloudDriveUploadUrl" to base,
            "steadyPolicyUrl" to base + "policy/",
            "steadyShareUrl" to base + "share/",
            "webSiteUrl" to base,
            "supportEmail" to "support@steady.example",
            "imBaseUrl" to Hosts.imBaseUrl,
            "imApiVersion" to ImCore.API_VERSION,
            "imAppId" to ImCore.APP_ID,
            "imAppKey" to ImCore.APP_KEY,
            "meetingBaseUrl" to Hosts.meeting.url,
            "isUpdate" to 0,
            "resources" to listOf(mapOf("resourceName" to "common", "resourceUrl" to base + "resources/res_common_1.zip",
                "resourceHash" to MessageDigest.getInstance("SHA-1").digest(commonZip()).joinToString("") { "%02x".format(it) })),
            "maintenance" to null,
            "internalShareDomains" to listOf("127.0.0.1"),
            "internalMeetingDomains" to listOf("127.0.0.1"),
            "customConfig" to mapOf("requestTimeout" to 10, "isNetworkSwitch" to true, "paySlipDomain" to base + "payslip",
                "internalShareDomains" to listOf("127.0.0.1"), "internalMeetingDomains" to listOf("127.0.0.1")),
            "email" to mapOf("apiUrl" to Hosts.mail.url),
            "emailUploadUrl" to Hosts.mail.url,
            "emailDownloadUrl" to Hosts.mail.url + "api/file/download",
        )).asJsonObject
        // An object extends the field it overrides (email.targetServer beside email.apiUrl).
        for ((k, v) in overrides.entrySet()) (config.get(k) as? JsonObject)?.takeIf { v is JsonObject }?.let { o -> v.asJsonObject.entrySet().forEach { (f, x) -> o.add(f, x) } } ?: config.add(k, v)
        return config
    }
}
