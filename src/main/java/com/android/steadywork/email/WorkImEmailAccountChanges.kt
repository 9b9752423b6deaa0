/*
 * Turns app sync events of type 18 into a flow of email account changes for the current session
 * identity. A forever observer invalidates the cached legacy accounts and emits each change along
 * with any removed address. The observer is removed when collection stops.
 * flowOn(Dispatchers.Main.immediate) keeps registration on the main thread, and the unlimited
 * buffer lets trySend queue every event while the collector lags.
 */
package com.android.steadywork.email

import androidx.lifecycle.Observer
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.email.api.EmailAccountChange
import com.google.gson.JsonParser
import com.im.imsdk.message.SyncMessageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

fun observeWorkImEmailAccountChanges(): Flow<EmailAccountChange> = callbackFlow {
    val observer = Observer<SyncMessageBean> { bean ->
        if (bean.syncType != 18) return@Observer
        val identity = WorkImEmailSessionProvider.currentIdentity() ?: return@Observer
        WMailLegacyEmailAccounts.invalidate()
        trySend(EmailAccountChange(identity, removedEmailFromSync(bean.syncContent)))
    }
    eventViewModel.syncEvent.observeForever(observer)
    awaitClose { eventViewModel.syncEvent.removeObserver(observer) }
}.buffer(Channel.UNLIMITED).flowOn(Dispatchers.Main.immediate)

fun removedEmailFromSync(content: String?): String? = runCatching {
    val json = JsonParser.parseString(content).asJsonObject
    val action = json.get("type")?.let { element ->
        if (element.asInt == 2) json.get("email")?.asString else null
    }
    action?.trim()?.takeIf { it.isNotBlank() }
}.getOrNull()
