/*
 * Holds the names the mail cache database uses, meaning tables, indexes and a tokenizer, plus
 * column lists, on a singleton with a private constructor. The static block fills the column
 * arrays once, and the getters hand back that same array each time, so callers must treat them as
 * read-only. All names are plain strings, so the email_details prefix written into
 * MAIL_LIST_COLUMNS and the index names does not follow a change to TABLE_NAME.
 */
package com.android.steadywork.email.original.data.local;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MailCacheDatabaseSchema {

    @NotNull
    public static final String TABLE_NAME = "email_details";

    @NotNull
    public static final String LEGACY_TABLE_NAME = "mail_cache";

    @NotNull
    public static final String FTS_TABLE = "email_search_fts";

    @NotNull
    public static final String LEGACY_FTS_TABLE = "mail_cache_fts";

    @NotNull
    public static final String MAILBOX_PAGE_INDEX = "idx_email_details_mailbox_page";

    @NotNull
    public static final String PARTICIPANT_INDEX = "idx_email_details_account_participant";

    @NotNull
    public static final String BODY_CACHE_TABLE = "email_body_cache";

    @NotNull
    public static final String RENDERED_BODY_CACHE_TABLE = "email_rendered_body_cache";

    @NotNull
    public static final String FOLDER_TABLE = "email_folders";

    @NotNull
    public static final String JUNK_ORIGIN_TABLE = "email_junk_origins";

    @NotNull
    public static final String EDITABLE_MIME_TABLE = "email_editable_mime";
    @NotNull
    public static final String FTS_TOKENIZER = "wcdb_verbatim";

    /**
     * Java lets the static block assign all five array constants, including those declared after
     * it, and the block runs before INSTANCE at the bottom is created.
     */
    @NotNull
    static final String[] FTS_CACHE_TEXT_COLUMNS;

    static {
        // Sixteen columns, placed by index; adding one needs both a larger array size and a new
        // slot.
        String[] strArr = new String[16];
        strArr[0] = "subject";
        strArr[1] = "from_name";
        strArr[2] = "from_email";
        strArr[3] = "to_recipients";
        strArr[4] = "date_string";
        strArr[5] = "read_receipt_address";
        strArr[6] = "preview";
        strArr[7] = "cc";
        strArr[8] = "bcc";
        strArr[9] = "message_id";
        strArr[10] = "in_reply_to";
        strArr[11] = "references_header";
        strArr[12] = "account_email";
        strArr[13] = "folder";
        strArr[14] = "custom_flags";
        strArr[15] = "participant_key";
        CACHE_TEXT_COLUMNS = strArr;
        BODY_CACHE_TEXT_COLUMNS = new String[]{"account_email", "folder", "html_body", "plain_text_body"};
        FOLDER_CACHE_TEXT_COLUMNS = new String[]{"account_email", "path", "display_name"};
        // Ten columns, with uid first; body appears in this list but not in CACHE_TEXT_COLUMNS.
        FTS_CACHE_TEXT_COLUMNS =  new String[]{"uid", "account_email", "folder", "subject", "from_name", "from_email", "to_recipients", "cc", "preview", "body"};
        // Twenty-two select expressions, each qualified with email_details and aliased back to its
        // bare column name, so a query that joins another table stays unambiguous while the cursor
        // still exposes names such as subject.
        MAIL_LIST_COLUMNS = new String[]{"email_details.account_email AS account_email", "email_details.folder AS folder", "email_details.uid AS uid", "email_details.sequence_number AS sequence_number", "email_details.flags AS flags", "email_details.original_flags AS original_flags", "email_details.custom_flags AS custom_flags", "email_details.message_id AS message_id", "email_details.from_name AS from_name", "email_details.from_email AS from_email", "email_details.subject AS subject", "email_details.date AS date", "email_details.received_date AS received_date", "email_details.preview AS preview", "email_details.to_recipients AS to_recipients", "email_details.has_attachments AS has_attachments", "email_details.cc AS cc", "email_details.bcc AS bcc", "email_details.address_names_checked AS address_names_checked", "email_details.is_read_receipt_handled AS is_read_receipt_handled", "email_details.read_receipt_address AS read_receipt_address", "email_details.send_failed AS send_failed"};
    }

    public static final int $stable = 8;

    @NotNull
    public final String[] getBODY_CACHE_TEXT_COLUMNS() {
        return BODY_CACHE_TEXT_COLUMNS;
    }

    @NotNull
    static final String[] BODY_CACHE_TEXT_COLUMNS;
    @NotNull
    public static final MailCacheDatabaseSchema INSTANCE = new MailCacheDatabaseSchema();

    @NotNull
    public final String[] getCACHE_TEXT_COLUMNS() {
        return CACHE_TEXT_COLUMNS;
    }

    @NotNull
    static final String[] CACHE_TEXT_COLUMNS;
    @NotNull
    public final String[] getFOLDER_CACHE_TEXT_COLUMNS() {
        return FOLDER_CACHE_TEXT_COLUMNS;
    }


    @NotNull
    static final String[] FOLDER_CACHE_TEXT_COLUMNS;
    @NotNull
    public final String[] getFTS_CACHE_TEXT_COLUMNS() {
        return FTS_CACHE_TEXT_COLUMNS;
    }



    @NotNull
    public final String[] getMAIL_LIST_COLUMNS() {
        return MAIL_LIST_COLUMNS;
    }

    @NotNull
    static final String[] MAIL_LIST_COLUMNS;
    /**
     * A compile-time constant like the string names above, so Java callers get the value 500
     * copied in when they compile.
     */
    public static final int PARTICIPANT_KEY_BACKFILL_BATCH_SIZE = 500;

    /**
     * Private, so INSTANCE is the only object of this type.
     */
    private MailCacheDatabaseSchema() {
    }
}
