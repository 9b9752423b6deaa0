/*
 * Lists the failures that can occur when adding a custom mail account, each tied to a fixed
 * message key string.
 */
package com.android.steadywork.email.original.presentation.viewmodel;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CustomMailLoginError {
    /**
     * Declaration order fixes each constant's ordinal and its position in getEntries.
     */
    SAVE_FAILED("settings.account.operation_failed"),
    ALREADY_LINKED("settings.add_account.email_already_bound"),
    INVALID_EMAIL("login.error.email_invalid"),
    EMPTY_PASSWORD("settings.third_party.error.password_empty"),
    EMPTY_SERVER("login.error.custom_server_empty"),
    INVALID_PORT("settings.third_party.error.port_invalid"),
    IMAP_CONNECTION_FAILED("settings.third_party.error.imap_failed"),
    SMTP_CONNECTION_FAILED("settings.third_party.error.smtp_failed");

    private static final EnumEntries<CustomMailLoginError> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once in the constructor and returned unchanged by getMessageKey. Each of the eight
     * constants has a different string, so a key maps back to exactly one error.
     */
    @NotNull
    private final String messageKey;

    CustomMailLoginError(String messageKey) {
        this.messageKey = messageKey;
    }

    @NotNull
    public static EnumEntries<CustomMailLoginError> getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final String getMessageKey() {
        return messageKey;
    }
}
