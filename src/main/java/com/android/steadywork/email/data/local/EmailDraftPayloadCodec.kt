/*
 * Converts an EmailDraft to and from a versioned JSON envelope, then rebuilds drafts from that
 * JSON with strict checks. encode lets Gson serialise {"version":1,"draft":...} by reflection and
 * then runs decode on the result, so a draft that fails validation throws at encode time. decode
 * walks the JSON tree field by field through the private extension helpers, which demand exact
 * JSON types. It then checks ids, the original message key, attachments and timestamps. Any
 * RuntimeException raised on the way, including failed require calls, is rethrown as
 * EmailDraftPayloadException.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailMessageKey
import com.android.steadywork.email.domain.compose.EmailAddress
import com.android.steadywork.email.domain.compose.EmailRecipients
import com.android.steadywork.email.domain.draft.EmailDraft
import com.android.steadywork.email.domain.draft.EmailDraftAttachmentRef
import com.android.steadywork.email.domain.draft.EmailDraftContent
import com.android.steadywork.email.domain.draft.EmailDraftScene
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

class EmailDraftPayloadCodec(private val gson: Gson = Gson()) {
    // The encoded payload is decoded once so that an unreadable draft is never returned.
    fun encode(draft: EmailDraft): String =
        gson.toJson(mapOf("version" to 1, "draft" to draft)).also { decode(it) }

    fun decode(payload: String): EmailDraft = try {
        val root = JsonParser.parseString(payload).asJsonObject
        // The version goes through number(), so it must be the integer literal 1; "1.0" or "1" as
        // a string is rejected.
        require(root.number("version") == 1L) { "Unsupported draft payload version" }
        val draft = root.obj("draft")
        val accountKey = EmailAccountKey(draft.obj("accountKey").text("value"))
        val draftId = draft.text("draftId")
        requireKey(accountKey, draftId)
        val content = draft.obj("content")
        val recipients = content.obj("recipients")
        // An absent or JSON-null originalMessageKey gives null. A present key must belong to the
        // draft's own account, with a non-blank folder and a uid of 1 or more.
        val originalKey = content.get("originalMessageKey")?.takeUnless { it.isJsonNull }?.asJsonObject?.let {
            EmailMessageKey(EmailAccountKey(it.obj("accountKey").text("value")), it.text("folderPath"), it.number("uid"))
                .also { key -> require(key.accountKey == accountKey && key.folderPath.isNotBlank() && key.uid > 0L) { "Invalid original message key" } }
        }
        val attachments = content.array("attachments").map { element ->
            element.asJsonObject.let { attachment -> EmailDraftAttachmentRef(
                attachment.text("assetId"),
                attachment.text("fileName"),
                attachment.number("sizeBytes"),
                attachment.optionalText("mimeType"),
                attachment.optionalText("contentId"),
            ).also {
                // Asset ids follow the same token rule as draft ids, so "a/b" or "" is rejected.
                requireSafeId(it.assetId)
                require(it.sizeBytes >= 0L) { "Negative attachment size" }
                // An inline content id must be a bare token: "img1@x" passes, while "<img1@x>" or
                // "img 1" fails.
                require(it.contentId == null || (it.contentId.isNotBlank() && it.contentId.none(Char::isISOControl) && it.contentId.none(Char::isWhitespace) && '<' !in it.contentId && '>' !in it.contentId)) { "Invalid inline content ID" }
            } }
        }
        val revision = draft.number("revision")
        val created = draft.number("createdAtMillis")
        val updated = draft.number("updatedAtMillis")
        // Equal created and updated times are allowed, but created 100 with updated 99 is
        // rejected, as is revision 0.
        require(revision > 0L && created >= 0L && updated >= created) { "Invalid draft metadata" }
        EmailDraft(accountKey,draftId,EmailDraftContent(
            EmailDraftScene.valueOf(content.text("scene")),EmailRecipients(
            recipients.array("to").map { EmailAddress(it.asJsonObject.optionalText("displayName"), it.asJsonObject.text("address")) },
            recipients.array("cc").map { EmailAddress(it.asJsonObject.optionalText("displayName"), it.asJsonObject.text("address")) },
            recipients.array("bcc").map { EmailAddress(it.asJsonObject.optionalText("displayName"), it.asJsonObject.text("address")) },
        ),content.text("subject"),content.text("htmlBody"),content.text("plainBody"),originalKey,attachments),
            revision,created,updated)
    } catch (error: RuntimeException) {
        // This also covers NullPointerException from missing members, IllegalStateException from
        // wrong JSON types and Gson syntax errors.
        throw EmailDraftPayloadException("Corrupt or unsupported draft payload", error)
    }
    /**
     * A missing member fails with NullPointerException and a non-object member with
     * IllegalStateException; both are wrapped by decode.
     */
    private fun JsonObject.obj(name: String) = get(name).asJsonObject
    private fun JsonObject.array(name: String) = get(name).asJsonArray.toList()
    private fun JsonObject.text(name: String): String {
        // The cast yields null for missing, JSON null, object or array values, and isString
        // rejects numbers and booleans, so "subject": 5 fails.
        val primitive = get(name) as? JsonPrimitive
        require(primitive != null && primitive.isString) { "Missing string: $name" }
        return primitive.asString
    }
    /**
     * Absent and explicit null both give null, but a present non-string value still fails through
     * text().
     */
    private fun JsonObject.optionalText(name: String) = get(name)?.takeUnless { it.isJsonNull }?.let {
        text(name)
    }
    // Only plain integer literals are accepted, no fractions or exponents.
    private fun JsonObject.number(name: String) = run {
        val primitive = get(name) as? JsonPrimitive
        require(primitive != null && primitive.isNumber &&
            Regex("-?(0|[1-9][0-9]*)").matches(primitive.toString())) { "Missing integer: $name" }
        // The regex admits values beyond Long's range, such as 9223372036854775808, and toLong
        // then throws NumberFormatException.
        primitive.asString.toLong()
    }
}

/** Draft and asset ids are single path-safe tokens: letters, digits, '-' and '_'. */
internal fun requireSafeId(id: String) {
    // Unicode letters such as 'é' also pass isLetterOrDigit, and ids longer than 128 characters
    // are refused.
    require(id.isNotEmpty() && id.length <= 128 && id.all { it.isLetterOrDigit() || it == '-' || it == '_' }) { "Invalid draft id" }
}

internal fun requireKey(accountKey: EmailAccountKey, draftId: String) {
    // The account key only has to be non-blank; no other format is enforced here.
    require(accountKey.value.isNotBlank()) { "Invalid draft account key" }
    requireSafeId(draftId)
}
