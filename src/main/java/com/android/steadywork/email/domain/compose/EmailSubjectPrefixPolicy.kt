/*
 * Adds a reply or forward prefix to a subject, after rejecting subjects that hold control
 * characters or Unicode line or paragraph separators. The preference chooses Chinese or English;
 * FOLLOW_SYSTEM checks the locale's language code. Chinese prefixes end in a full-width colon, so
 * no space is added after them.
 */
package com.android.steadywork.email.domain.compose

import java.util.Locale

/** Builds reply and forward subject lines with a localized prefix. */
object EmailSubjectPrefixPolicy {
  fun format(
      subject: String,
      operation: EmailSubjectOperation,
      preference: EmailPrefixPreference = EmailPrefixPreference.FOLLOW_SYSTEM,
      systemLocale: Locale = Locale.getDefault(),
  ): String {
    require(isValidHeaderValue(subject)) { "Subject contains header control characters" }
    val useChinese =
        when (preference) {
          EmailPrefixPreference.CHINESE -> true
          EmailPrefixPreference.ENGLISH -> false
          // Only the language is compared, so zh_CN and zh_TW both give Chinese prefixes.
          EmailPrefixPreference.FOLLOW_SYSTEM -> systemLocale.language.equals("zh", ignoreCase = true)
        }
    val prefix =
        when (operation) {
          EmailSubjectOperation.REPLY -> if (useChinese) "回复：" else "Re:"
          EmailSubjectOperation.FORWARD -> if (useChinese) "转发：" else "Fw:"
        }
    return when {
      // An empty subject yields just the prefix, such as "Re:", with no trailing space.
      subject.isEmpty() -> prefix
      useChinese -> "$prefix$subject"
      else -> "$prefix $subject"
    }
  }

  fun isValidHeaderValue(subject: String): Boolean =
      subject.none { character -> character.isISOControl() || character == '\u2028' || character == '\u2029' }
}
