package com.android.steadywork.email.presentation.mailbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.common.MyApplication
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EmailHomeViewModel(
    private val gateway: EmailHomeSessionGateway,
) : ViewModel() {
    private var connectionJob: Job? = null
    private var entryMailConfigJob: Job? = null
    private var owner: EmailHostIdentity? = null
    private var requestedCorporateMailboxId: Long? = null
    private val mutableConnection: MutableStateFlow<EmailHomeConnection> =
        MutableStateFlow(EmailHomeConnection())

    fun onMailboxChanged(event: JsonObject) {
        val currentOwner = owner ?: return
        // Events that arrive after the gateway identity changed are ignored.
        if (gateway.currentIdentity() != currentOwner) return
        val connection = mutableConnection.value
        val mailbox = connection.mailbox ?: return
        if (!connection.isCorporateMailbox || connection.loading || connection.corporateMailboxDisabled) return

        // Each identifying field must be present and parse. A missing or mistyped field drops the
        // event. IDs held as strings are compared after numeric parsing, so a non-numeric owner ID
        // never matches.
        val eventUserId = runCatching { event.field("userId")?.asLong }.getOrNull() ?: return
        if (currentOwner.ownerUserId.toLongOrNull() != eventUserId) return
        val eventTenantId = runCatching { event.field("tenantId")?.asInt }.getOrNull() ?: return
        if (currentOwner.enterpriseId?.toIntOrNull() != eventTenantId) return
        val eventMailboxId = runCatching { event.field("tenantEmailId")?.asLong }.getOrNull() ?: return
        if (requestedCorporateMailboxId != eventMailboxId) return

        val payload = event.field("data")?.takeIf(JsonElement::isJsonObject)?.asJsonObject ?: return
        val eventEmail = runCatching {
            payload.field("email")?.asString?.trim()
        }.getOrNull()?.takeIf(String::isNotEmpty) ?: return
        if (!connection.email.equals(eventEmail, ignoreCase = true)) return
        // Only an explicit boolean true triggers a refresh. An absent or non-boolean flag skips
        // it.
        if (runCatching { payload.field("refreshRequired")?.asBoolean }.getOrNull() != true) return

        mailbox.refreshMailbox(false)
    }

    // Returns the event's email when that corporate mailbox became inactive, otherwise null.
    fun onMailboxStatusChanged(event: JsonObject): String? {
        val currentOwner = owner ?: return null
        if (gateway.currentIdentity() != currentOwner) return null
        val connection = mutableConnection.value
        if (!connection.isCorporateMailbox || connection.loading || connection.mailbox == null) return null

        val payload = event.field("data")?.takeIf(JsonElement::isJsonObject)?.asJsonObject ?: return null
        val eventEmail = runCatching {
            payload.entrySet().firstOrNull { (key, _) -> key.equals("email", ignoreCase = true) }
                ?.value
                ?.asString
                ?.trim()
        }.getOrNull()?.takeIf(String::isNotEmpty) ?: return null
        val eventTenantId = runCatching {
            event.field("tenantId")?.asInt
        }.getOrNull() ?: return null
        val eventTenantMailboxId = runCatching {
            event.field("tenantEmailId")?.asLong
        }.getOrNull() ?: return null
        // isActive must be a JSON boolean. A string such as "true" drops the event.
        val hasLoggedIn = payload.entrySet().firstOrNull { (key, _) ->
            key.equals("isActive", ignoreCase = true)
        }
            ?.value
            ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }
            ?.asBoolean
            ?: return null

        // The account key built from the owner and the event's tenant IDs must equal the active
        // store namespace, so status for another stored account is never applied.
        if (!connection.isCorporateMailbox ||
            !connection.email.equals(eventEmail, ignoreCase = true) ||
            EmailAccountKeyFactory.corporate(
                currentOwner.ownerUserId,
                eventTenantId.toString(),
                eventTenantMailboxId.toString(),
            ).value != MyApplication.INSTANCE.accountStoreNamespace
        ) {
            return null
        }
        connection.settings?.onMailboxStatusChanged(eventTenantId, eventTenantMailboxId, hasLoggedIn)
        applyMailboxStatus(hasLoggedIn, eventTenantMailboxId)
        return eventEmail.takeIf { !hasLoggedIn }
    }

    fun refreshMailConfigOnEntry() {
        val currentOwner = owner ?: return
        // Captured before launching so the wait targets the connection job running at call time,
        // not one started later.
        val currentConnectionJob = connectionJob
        // Only one pending entry check is kept.
        entryMailConfigJob?.cancel()
        entryMailConfigJob = viewModelScope.launch {
            currentConnectionJob?.join()
            // The owner can change while joining, so Finish is emitted only if it is still the
            // same one.
            if (owner == currentOwner) {
                mutableEvents.emit(EmailHomeEvent.Finish)
            }
        }
    }

}
