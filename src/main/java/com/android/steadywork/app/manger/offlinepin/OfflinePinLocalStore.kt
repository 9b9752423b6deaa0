/*
 * Keeps each account's offline PIN state in its own MMKV instance and checks entered PINs against
 * it without the network. Every key is a prefix constant plus the current account key, so each
 * account has its own enabled flag, hashes, fail count and lock flag. Hashes come either from a
 * plain PIN hashed here or from a server value parsed by OfflinePinUtil, and savePinHashes writes
 * them. verifyOffline then compares hashes of the input, counts wrong tries through recordWrong
 * and sets the lock at the limit. Disabling removes the hashes and resets the lock state.
 */
package com.android.steadywork.app.manger.offlinepin

import com.android.steadywork.app.appViewModel
import com.tencent.mmkv.MMKV

/**
 * Offline PIN local state and client-side verification.
 * Only hashes of the PIN are kept locally, per account.
 */
object OfflinePinLocalStore {

    private const val MMKV_ID = "offline_pin"
    /**
     * Older single-hash entry: it is read only as a fallback when no forward or reverse entry
     * exists, and it is removed whenever new hashes are saved.
     */
    private const val KEY_HASH = "hash_"
    private const val KEY_HASH_FORWARD = "hash_forward_"
    private const val KEY_HASH_REVERSE = "hash_reverse_"
    private const val KEY_ENABLED = "enabled_"
    private const val KEY_FAIL = "fail_"
    private const val KEY_LOCKED = "locked_"

    /**
     * Resolved on every call, not cached, so all reads and writes follow the current user: a
     * non-empty steadyWorkId wins, then userId as text, then the fixed "guest".
     */
    private fun accountKey(): String {
        val u = appViewModel.getMyUserInfo()
        return u?.steadyWorkId?.takeIf { it.isNotEmpty() } ?: u?.userId?.toString() ?: "guest"
    }

    private fun kv(): MMKV = MMKV.mmkvWithID(MMKV_ID)

    fun syncFromServer(enabled: Boolean, pinHash: String?) {
        syncServerStatus(enabled)
        if (enabled && !pinHash.isNullOrBlank()) {
            val (forward, reverse) = OfflinePinUtil.parseServerPinHash(pinHash)
            if (forward.isNotBlank()) {
                // clearLock is false, so a server sync keeps the local fail count and lock; an
                // enabled status with a blank hash leaves previously saved hashes untouched.
                savePinHashes(forward, reverse, clearLock = false)
            }
        }
    }

    fun isEnabled(): Boolean = kv().decodeBool(KEY_ENABLED + accountKey(), false)

    fun isLocked(): Boolean = kv().decodeBool(KEY_LOCKED + accountKey(), false)

    fun failCount(): Int = kv().decodeInt(KEY_FAIL + accountKey(), 0)

    /**
     * Example: with two recorded failures and a limit of 3 this gives 1; the floor of 0 covers
     * counts above the limit.
     */
    fun remainingAttempts(): Int =
        (OfflinePinRules.MAX_FAIL_COUNT - failCount()).coerceAtLeast(0)

    fun clearLockState() {
        val key = accountKey()
        kv().encode(KEY_FAIL + key, 0)
        kv().encode(KEY_LOCKED + key, false)
    }

    /** Sync enable/disable status from server; disable clears stored hashes and lock state. */
    fun syncServerStatus(enabled: Boolean) {
        val key = accountKey()
        kv().encode(KEY_ENABLED + key, enabled)
        if (!enabled) {
            kv().removeValueForKey(KEY_HASH + key)
            kv().removeValueForKey(KEY_HASH_FORWARD + key)
            kv().removeValueForKey(KEY_HASH_REVERSE + key)
            clearLockState()
        }
    }

    /** Persist hashes parsed from a server PIN hash. */
    fun savePinHash(pinHash: String) {
        val (forward, reverse) = OfflinePinUtil.parseServerPinHash(pinHash)
        savePinHashes(forward, reverse)
    }

    /** Saves the plain PIN's hashes if a PIN is given, else the server PIN hash. */
    fun applySetupSuccess(pin: String?, pinHash: String?) {
        when {
            !pin.isNullOrBlank() -> savePin(pin)
            !pinHash.isNullOrBlank() -> savePinHash(pinHash)
        }
    }

    /** Persist hashes locally for offline verify (forward + reverse). */
    fun savePinHashes(forwardHash: String, reverseHash: String?, clearLock: Boolean = true) {
        // A blank forward hash returns before any write, so nothing changes, not even the enabled
        // flag.
        if (forwardHash.isBlank()) return
        val key = accountKey()
        kv().encode(KEY_HASH_FORWARD + key, forwardHash)
        if (!reverseHash.isNullOrBlank()) {
            kv().encode(KEY_HASH_REVERSE + key, reverseHash)
        } else {
            // Removing any stored reverse hash stops an older PIN's reverse from matching after
            // new hashes without a reverse are saved.
            kv().removeValueForKey(KEY_HASH_REVERSE + key)
        }
        // Dropping the legacy entry stops the fallback in storedForwardHash and storedReverseHash.
        kv().removeValueForKey(KEY_HASH + key)
        kv().encode(KEY_ENABLED + key, true)
        if (clearLock) clearLockState()
    }

    fun savePin(pin: String) {
        savePinHashes(
            OfflinePinUtil.hashPin(pin),
            OfflinePinUtil.hashPin(OfflinePinRules.reverse(pin)),
        )
    }

    private fun storedForwardHash(): String {
        val key = accountKey()
        val forward = kv().decodeString(KEY_HASH_FORWARD + key).orEmpty()
        if (forward.isNotEmpty()) return forward
        // Reached only when no forward entry exists; the legacy value, possibly empty, goes to
        // OfflinePinUtil.forwardPinHash and its result is returned unchanged.
        val legacy = kv().decodeString(KEY_HASH + key).orEmpty()
        return OfflinePinUtil.forwardPinHash(legacy)
    }

    private fun storedReverseHash(): String {
        val key = accountKey()
        val reverse = kv().decodeString(KEY_HASH_REVERSE + key).orEmpty()
        if (reverse.isNotEmpty()) return reverse
        val legacy = kv().decodeString(KEY_HASH + key).orEmpty()
        return OfflinePinUtil.reversePinHash(legacy)
    }

    fun unlockDevice() {
        clearLockState()
    }

    fun clearAccountLocalPin() {
        val key = accountKey()
        kv().removeValueForKey(KEY_ENABLED + key)
        kv().removeValueForKey(KEY_HASH + key)
        kv().removeValueForKey(KEY_HASH_FORWARD + key)
        kv().removeValueForKey(KEY_HASH_REVERSE + key)
        kv().removeValueForKey(KEY_FAIL + key)
        // Removing rather than writing false means later reads get their defaults: disabled, zero
        // failures, unlocked.
        kv().removeValueForKey(KEY_LOCKED + key)
    }

    fun setEnabled(enabled: Boolean) {
        kv().encode(KEY_ENABLED + accountKey(), enabled)
        if (!enabled) {
            val key = accountKey()
            kv().removeValueForKey(KEY_HASH + key)
            kv().removeValueForKey(KEY_HASH_FORWARD + key)
            kv().removeValueForKey(KEY_HASH_REVERSE + key)
            clearLockState()
        }
    }

    /**
     * Compares only the forward hash and ignores the lock and fail count, so a wrong PIN here
     * never counts toward the limit.
     */
    fun verifyCurrentPin(pin: String): Boolean {
        if (!isEnabled()) return false
        val expected = storedForwardHash()
        if (expected.isEmpty()) return false
        return OfflinePinUtil.hashPin(pin) == expected
    }

    /** Verify PIN client-side; a wrong PIN increments the fail count and may lock after 3 wrong attempts. */
    fun verifyOffline(pin: String): OfflineVerifyResult {
        if (!isEnabled()) return OfflineVerifyResult.NotEnabled
        if (isLocked()) return OfflineVerifyResult.Locked
        val expected = storedForwardHash()
        if (expected.isEmpty()) return OfflineVerifyResult.NotEnabled
        if (OfflinePinUtil.hashPin(pin) == expected) {
            clearLockState()
            return OfflineVerifyResult.Correct
        }
        // A PIN entered in reverse returns Reverse without changing the fail count. Example: with
        // 135790 stored, input 097531 reverses to 135790 and matches the forward hash.
        val reverseExpected = storedReverseHash()
        if (reverseExpected.isNotEmpty() && OfflinePinUtil.hashPin(pin) == reverseExpected) {
            return OfflineVerifyResult.Reverse
        }
        val reversedInput = OfflinePinRules.reverse(pin)
        if (OfflinePinUtil.hashPin(reversedInput) == expected) {
            return OfflineVerifyResult.Reverse
        }
        return recordWrong()
    }

    fun hasUsableOfflinePin(): Boolean =
        isEnabled() && storedForwardHash().isNotEmpty()

    private fun recordWrong(): OfflineVerifyResult {
        val key = accountKey()
        // Example with a limit of 3: the count goes 0 to 1 for Wrong(2), 1 to 2 for Wrong(1), then
        // 2 to 3, which sets the lock and returns Locked.
        val next = failCount() + 1
        kv().encode(KEY_FAIL + key, next)
        return if (next >= OfflinePinRules.MAX_FAIL_COUNT) {
            kv().encode(KEY_LOCKED + key, true)
            OfflineVerifyResult.Locked
        } else {
            OfflineVerifyResult.Wrong(remainingAttempts())
        }
    }

    sealed class OfflineVerifyResult {
        object Correct : OfflineVerifyResult()
        object Reverse : OfflineVerifyResult()
        object Locked : OfflineVerifyResult()
        data class Wrong(val remaining: Int) : OfflineVerifyResult()
        object NotEnabled : OfflineVerifyResult()
    }
}
