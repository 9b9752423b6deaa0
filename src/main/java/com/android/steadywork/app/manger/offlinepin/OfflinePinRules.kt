/*
 * Checks a new six-digit PIN and its confirmation against format and weak-pattern rules, and
 * supplies the reversal and failure limit that OfflinePinLocalStore uses.
 */
package com.android.steadywork.app.manger.offlinepin

/** Offline PIN validation. */
object OfflinePinRules {

    const val PIN_LENGTH = 6
    const val MAX_FAIL_COUNT = 3

    sealed class ValidateResult {
        object Ok : ValidateResult()
        data class Fail(val reason: FailReason) : ValidateResult()
    }

    enum class FailReason {
        NOT_SIX_DIGITS,
        NOT_MATCH,
        PALINDROME,
        SEQUENTIAL_ASC,
        SEQUENTIAL_DESC,
        REPEATED,
    }

    /**
     * Returns the first failing check in this order, so a confirmation mismatch is reported only
     * once the PIN itself passes; 111111 reads the same reversed and reports PALINDROME.
     */
    fun validateNewPin(pin: String, confirm: String): ValidateResult {
        if (!isSixDigits(pin)) return ValidateResult.Fail(FailReason.NOT_SIX_DIGITS)
        if (isPalindrome(pin)) return ValidateResult.Fail(FailReason.PALINDROME)
        if (isSequentialAscending(pin)) return ValidateResult.Fail(FailReason.SEQUENTIAL_ASC)
        if (isSequentialDescending(pin)) return ValidateResult.Fail(FailReason.SEQUENTIAL_DESC)
        if (isRepeated(pin)) return ValidateResult.Fail(FailReason.REPEATED)
        if (pin != confirm) return ValidateResult.Fail(FailReason.NOT_MATCH)
        return ValidateResult.Ok
    }

    fun isSixDigits(pin: String): Boolean =
        pin.length == PIN_LENGTH && pin.all { it.isDigit() }

    fun isPalindrome(pin: String): Boolean = pin == reverse(pin)

    fun reverse(pin: String): String = pin.reversed()

    fun isSequentialAscending(pin: String): Boolean {
        if (pin.length < 2) return false
        // Compares neighbouring character codes, so 234567 passes but 890123 fails, since '0'
        // minus '9' is -9.
        return pin.indices.drop(1).all { pin[it] - pin[it - 1] == 1 }
    }

    fun isSequentialDescending(pin: String): Boolean {
        if (pin.length < 2) return false
        return pin.indices.drop(1).all { pin[it - 1] - pin[it] == 1 }
    }

    fun isRepeated(pin: String): Boolean =
        pin.isNotEmpty() && pin.all { it == pin[0] }
}
