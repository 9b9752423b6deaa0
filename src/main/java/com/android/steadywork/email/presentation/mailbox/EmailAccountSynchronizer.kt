/*
 * Keeps the locally stored linked mail accounts for one captured identity and store namespace in
 * line with the server's account list, and re-checks the authorization of stored accounts.
 * synchronize passes lambdas that load the server list, prune stores by email or by server list,
 * and import accounts. Each step calls isCurrent through check, so a change of identity or
 * namespace mid-run throws IllegalStateException and stops the run. Every removal runs
 * beforeRemoving, then deletes each account and its mailbox data, then onAccountsChanged.
 */
package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.local.WMailAccountListStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class EmailAccountSynchronizer(
	private val context: Context,
	private val gateway: EmailHomeSessionGateway,
	private val identity: EmailHostIdentity,
	private val namespace: String,
	private val store: LinkedMailStore,
	private val corporateEmail: String?,
	private val beforeRemoving: (accountKey: String, accounts: List<LinkedMail>) -> Unit,
	private val clearMailboxData: (accountKey: String, email: String) -> Unit,
	private val onAccountsChanged: () -> Unit,
	private val onAuthorizationExpired: (LinkedMail) -> Unit,
) {
	/**
	 * True only while the gateway still reports the captured identity and the app namespace is
	 * unchanged.
	 */
	private fun isCurrent(): Boolean =
		gateway.currentIdentity() == identity &&
			MyApplication.accountStoreNamespace == namespace

	private suspend fun existingStores(): List<Pair<String, LinkedMailStore>> =
		withContext(Dispatchers.IO) {
			// The set drops duplicate keys, and mapNotNull skips keys whose store does not exist
			// yet.
			check(isCurrent())
			buildSet {
				add(namespace)
				// Example: a tenant account with tenantId 3 and tenantEmailId 0 fails the
				// positive-ID test below and adds no key.
				add("corporate:${identity.ownerUserId}:${identity.enterpriseId}:none")
				WMailAccountListStore(context).read(identity).forEach { account ->
					if (
						account.tenantId > 0 &&
						account.tenantEmailId > 0L
					) {
						add(
							EmailAccountKeyFactory.corporate(
								identity.ownerUserId,
								account.tenantId.toString(),
								account.tenantEmailId.toString(),
							).value,
						)
					}
				}
			}.mapNotNull { key -> LinkedMailStore.existingInstance(context, key)?.let { key to it } }
		}

	private suspend fun removeAccounts(
		owner: String,
		accountsStore: LinkedMailStore,
		accounts: List<LinkedMail>,
	) {
		check(isCurrent())
		// Runs before any delete, even when the list is empty.
		beforeRemoving(owner, accounts)
		withContext(Dispatchers.IO) {
			accounts.forEach { account ->
				check(isCurrent())
				accountsStore.delete(account.mail)
				clearMailboxData(owner, account.mail)
			}
		}
		check(isCurrent())
		// Called even when nothing was removed.
		onAccountsChanged()
	}

	suspend fun synchronize(
		corporateRefreshError: String? = null,
		onAccountsLoaded: (List<LegacyThirdPartyEmailAccount>) -> Unit = {},
	): Int = reconcileServerBindings(
		corporateRefreshError,
		corporateEmail,
		::isCurrent,
		{
			// A gateway that can't list the accounts ends the run, rather than reading as "no accounts".
			checkNotNull(gateway.loadLegacyAccounts(identity)).also(onAccountsLoaded)
		},
		{ email ->
			existingStores().forEach { (accountKey, scopeStore) ->
				val removed = withContext(Dispatchers.IO) {
					scopeStore.all().filter { account -> account.mail.equals(email, ignoreCase = true) }
				}
				removeAccounts(accountKey, scopeStore, removed)
			}
		},
		{ accounts ->
			existingStores().forEach { (accountKey, scopeStore) ->
				val removed = withContext(Dispatchers.IO) {
					removedThirdPartyAccounts(scopeStore.all(), accounts)
				}
				removeAccounts(accountKey, scopeStore, removed)
			}
		},
		{ serverAccounts ->
			importLegacyAccounts(serverAccounts, store, ::isCurrent, onAccountsChanged)
		},
	)

	suspend fun validateStoredAccounts() {
		// Works on a snapshot; each account is re-read before anything is written.
		withContext(Dispatchers.IO) { store.all() }.forEach { account ->
			if (!isCurrent()) return
			try {
				val result = validateStoredAccount(account)
				if (!isCurrent()) return
				// A null result writes nothing.
				if (result != null) {
					val applied = withContext(Dispatchers.IO) {
						val latest = store.find(account.mail)
						// The three fields are overwritten from the snapshot, so the comparison
						// holds only if the account still exists and nothing else about it
						// changed. A missing account gives null, which never equals the snapshot.
						if (
							latest?.copy(
								isActive = account.isActive,
								updatedAt = account.updatedAt,
								authExpired = account.authExpired,
							) == account
						) {
							store.setAuthExpired(account.mail, result)
							true
						} else {
							false
						}
					}
					if (applied) {
						onAccountsChanged()
						// Only an expired verdict notifies; a false verdict clears the flag and
						// reports just a change.
						if (result) {
							onAuthorizationExpired(account.copy(authExpired = true))
						}
					}
				}
			} catch (_: TimeoutCancellationException) {
				// a timed-out check skips this account
			} catch (cause: CancellationException) {
				// Other cancellations are rethrown so the coroutine stops; the timeout clause
				// comes first because TimeoutCancellationException is a CancellationException.
				throw cause
			} catch (_: Exception) {
				// a failed check skips this account
			}
		}
	}
}
