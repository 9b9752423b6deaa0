/*
 * Builds an HTTP Authorization header value from a raw token string.
 */
package com.android.steadywork.email.original.data.business.accountsettings;

import kotlin.text.StringsKt;

/** Bearer 前缀 + 已 trim 的 token；为空或仅含空白时返回 null。 */
public final class WMailAccountSettingsRepositoryKt {
    static String toBearerAuthorization(String raw) {
        // Null input stays null, "  abc " becomes "Bearer abc", and "   " trims to empty and
        // yields null.
        String trimmed = raw != null ? StringsKt.trim(raw).toString() : null;
        String access = trimmed != null && !trimmed.isEmpty() ? trimmed : null;
        return access != null ? "Bearer " + access : null;
    }
}
