/*
 * Keeps the linked email accounts of one owner in a per-owner SQLite database, storing each
 * account's credential encrypted and decrypting it again on read. A companion cache hands out one
 * store per owner. Building a store creates the table, adds any columns an older table lacks, and
 * then moves rows out of a legacy table, in that order, because the migration writes the newer
 * columns. Public methods are synchronized on the store and change the active flag inside
 * transactions: activating, or saving with makeActive, clears every flag first, and deleting the
 * active account promotes the most recently updated remaining one. All reads go through one query
 * helper that maps rows back to LinkedMail.
 */
package com.android.steadywork.email.original.data.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.tencent.wcdb.compat.SQLiteDatabase
import java.security.MessageDigest

/**
 * The constructor is private, so stores come only from the companion's getInstance or
 * existingInstance. Those cache one store per owner under the companion's lock, and the init block
 * runs while that lock is held.
 */
class LinkedMailStore private constructor(
    context: Context,
    private val owner: String
) {
    /**
     * The database is opened once per store by its absolute path under the app's database
     * directory. The file name is derived from the owner, so different owners never share rows.
     */
    private val database: SQLiteDatabase = run {
        SQLiteDatabase.openDatabase(
            context.applicationContext.getDatabasePath(databaseName(owner)).absolutePath
        )
    }

    /**
     * The same cipher encrypts in save and in the migration, and decrypts in queryAccounts. Both
     * directions are given the "owner:email" string, so a row reads back only for the owner and
     * trimmed email it was written with.
     */
    private val credentialCipher = MailCredentialCipher()

    /**
     * The order matters: the table must exist before its columns are inspected, and the transport
     * and auth columns must exist before the migration writes them through accountValues.
     */
    init {
        createAccountTable()
        ensureTransportColumns()
        migrateLegacyAccounts()
    }

    @Synchronized
    fun activate(email: String): Boolean {
        val normalizedEmail = email.trim()
        // An unknown address returns false and leaves every flag untouched. The lookup is an exact
        // match on the trimmed address.
        if (find(normalizedEmail) == null) return false

        var updated = false
        database.beginTransaction()
        try {
            // All flags are cleared and one row is set within the same transaction, so no caller
            // sees zero or two active rows partway through. Bumping updated_at also moves this
            // account to the top of the ordering used by all().
            deactivateAllAccounts()
            val values = ContentValues().apply {
                put(IsActiveCol, 1)
                put(UpdateAtCol, System.currentTimeMillis())
            }
            updated = database.update(TABLE_NAME, values, "$EmailCol = ?", arrayOf(normalizedEmail)) > 0
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return updated
    }

    @Synchronized
    fun active(): LinkedMail? {
        // If more than one row carries the flag, the most recently updated one wins.
        return queryAccounts("$IsActiveCol = 1", null, "$UpdateAtCol DESC", "1")
            .firstOrNull()
    }

    @Synchronized
    fun add(mail: LinkedMail) {
        val accounts = all()
        if (accounts.any { it.mail.equals(mail.mail.trim(), ignoreCase = true) }) {
            throw MailAccountAlreadyLinkedException()
        }
        // The account is not forced active, but save still keeps the mail's own isActive flag.
        save(mail, makeActive = false)
    }

    @Synchronized
    fun all(): List<LinkedMail> {
        // Active rows sort first, then newest first. corporateMailBox and the delete fallback rely
        // on this order.
        return queryAccounts(null, null, "$IsActiveCol DESC, $UpdateAtCol DESC")
    }

    @Synchronized
    fun clear() {
        database.delete(TABLE_NAME, null, null)
    }

    /** The account a mailbox opens on when none is chosen: the active one, else the newest; null when empty. */
    @Synchronized
    fun corporateMailBox(): LinkedMail? = all().firstOrNull()

    @Synchronized
    fun delete(email: String): LinkedMail? {
        val normalizedEmail = email.trim()
        val current = active()
        val deletingActive = current?.mail.equals(normalizedEmail, ignoreCase = true)
        database.beginTransaction()
        try {
            // Deletion uses an exact match on the trimmed address, while deletingActive compares
            // case-insensitively.
            database.delete(TABLE_NAME, "$EmailCol = ?", arrayOf(normalizedEmail))
            if (deletingActive) {
                // This runs after the delete inside the same transaction, so the removed row can
                // no longer be chosen. The promoted row's updated_at is left unchanged.
                val nextEmail = newestAccountEmail()
                if (nextEmail != null) {
                    val values = ContentValues().apply { put(IsActiveCol, 1) }
                    database.update(TABLE_NAME, values, "$EmailCol = ?", arrayOf(nextEmail))
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // Returns the active account after the change: the same one if an inactive account was
        // removed, the promoted one, or null when the table is now empty.
        return active()
    }

    @Synchronized
    fun find(email: String): LinkedMail? {
        return queryAccounts(
            selection = "$EmailCol = ?",
            selectionArgs = arrayOf(email.trim()),
            sortOrder = "$UpdateAtCol DESC",
            limit = "1"
        ).firstOrNull()
    }

    @Synchronized
    fun importLegacy(mail: LinkedMail) {
        // The stored spelling of the address is kept, so a case-different legacy address updates
        // the existing row instead of adding a second one.
        val existing = all().firstOrNull {
            it.mail.equals(mail.mail, ignoreCase = true)
        }
        save(
            mail.copy(
                mail = existing?.mail ?: mail.mail,
                isActive = existing?.isActive == true,
                createdAt = existing?.createdAt ?: mail.createdAt
            ),
            makeActive = false
        )
        // save keeps any created_at already stored, so this follow-up write sets created_at to the
        // legacy value even when the row existed before.
        val values = ContentValues().apply {
            put(CreatedAtCol, mail.createdAt)
        }
        database.update(
            TABLE_NAME,
            values,
            "$EmailCol = ?",
            arrayOf(existing?.mail ?: mail.mail.trim())
        )
    }

    @Synchronized
    fun save(mail: LinkedMail, makeActive: Boolean = true) {
        val normalizedEmail = mail.mail.trim()
        // An account with an expired login may be stored without a credential; any other account
        // needs one.
        require(normalizedEmail.isNotEmpty()) { "Email address cannot be empty" }
        require(mail.mark.isNotEmpty() || mail.authExpired) {
            "Email credential cannot be empty"
        }
        val timestamp = System.currentTimeMillis()
        val existingCreatedAt = findCreatedAt(normalizedEmail)
        // created_at is chosen in this order: the stored value first, then the mail's own value if
        // positive, then now. For example, a new account with createdAt 0 gets the current time,
        // while re-saving an existing account never changes its creation time.
        val createdAt = existingCreatedAt ?: mail.createdAt.takeIf { it > 0 } ?: timestamp
        // Encryption happens before the transaction opens, so a cipher failure leaves the table
        // untouched.
        val encryptedCredential = credentialCipher.encrypt(
            "$owner:$normalizedEmail",
            mail.mark
        )
        database.beginTransaction()
        try {
            if (makeActive) deactivateAllAccounts()
            // replace removes any row with the same email key and inserts a complete new one, so
            // every column is rewritten from this mail.
            database.replace(
                TABLE_NAME,
                null,
                accountValues(
                    mail = mail.copy(mail = normalizedEmail),
                    credential = encryptedCredential,
                    isActive = makeActive || mail.isActive,
                    createdAt = createdAt,
                    updatedAt = timestamp
                )
            )
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun selectCorporateAccount() {
        // After this, active() returns null and corporateMailBox falls back to the most recently
        // updated account.
        deactivateAllAccounts()
    }

    @Synchronized
    fun setAuthExpired(email: String, expired: Boolean) {
        val values = ContentValues().apply {
            put(AuthExpiredCol, if (expired) 1 else 0)
        }
        // Only the flag changes. updated_at is left alone, so the account keeps its place in the
        // ordering.
        database.update(TABLE_NAME, values, "$EmailCol = ?", arrayOf(email.trim()))
    }

    private fun accountValues(
        mail: LinkedMail,
        credential: EncryptedMailCredential,
        isActive: Boolean,
        createdAt: Long,
        updatedAt: Long
    ): ContentValues {
        return ContentValues().apply {
            put(EmailCol, mail.mail.trim())
            put(AuthExpiredCol, if (mail.authExpired) 1 else 0)
            // A blank provider key is filled in from the address and hosts, so the NOT NULL
            // provider column always gets a value.
            put(ProviderCol, mail.providerKey.ifBlank {
                inferProviderKey(mail.mail, mail.imapHost, mail.smtpHost)
            })
            put(CredentialCiphertextCol, credential.cipherText)
            put(CredentialIvCol, credential.initializationVector)
            put(ImapHostCol, mail.imapHost.trim())
            put(ImapPortCol, mail.imapPort)
            put(SmtpHostCol, mail.smtpHost.trim())
            put(SmtpPortCol, mail.smtpPort)
            // Unknown transport settings are stored as NULL rather than 0, so queryAccounts can
            // return null and tell "unset" apart from "off".
            put(ImapSslTlsCol, mail.imapSslTlsEnabled?.let { if (it) 1 else 0 })
            put(SmtpSslTlsCol, mail.smtpSslTlsEnabled?.let { if (it) 1 else 0 })
            // Security modes are stored by enum name, and queryAccounts turns them back with
            // valueOf.
            put(ImapSecurityCol, mail.imapSecurity?.name)
            put(SmtpSecurityCol, mail.smtpSecurity?.name)
            put(IsActiveCol, if (isActive) 1 else 0)
            put(CreatedAtCol, createdAt)
            put(UpdateAtCol, updatedAt)
        }
    }

    private fun createAccountTable() {
        // The email is the primary key, which is what lets replace overwrite an existing account.
        // The transport and auth columns are absent here because ensureTransportColumns adds them.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                    "$EmailCol TEXT PRIMARY KEY NOT NULL, " +
                    "$ProviderCol TEXT NOT NULL, " +
                    "$CredentialCiphertextCol TEXT NOT NULL, " +
                    "$CredentialIvCol TEXT NOT NULL, " +
                    "$ImapHostCol TEXT NOT NULL DEFAULT '', " +
                    "$ImapPortCol INTEGER NOT NULL DEFAULT 0, " +
                    "$SmtpHostCol TEXT NOT NULL DEFAULT '', " +
                    "$SmtpPortCol INTEGER NOT NULL DEFAULT 0, " +
                    "$IsActiveCol INTEGER NOT NULL DEFAULT 0, " +
                    "$CreatedAtCol INTEGER NOT NULL, " +
                    "$UpdateAtCol INTEGER NOT NULL" +
                    ")"
        )
        // This index matches the "is_active, updated_at DESC" lookups made by active() and all().
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS ${TABLE_NAME}_active_idx " +
                    "ON $TABLE_NAME($IsActiveCol, $UpdateAtCol DESC)"
        )
    }

    private fun deactivateAllAccounts() {
        val values = ContentValues().apply { put(IsActiveCol, 0) }
        // No selection is given, so this clears the flag on every row.
        database.update(TABLE_NAME, values, null, null)
    }

    // Adds columns that older versions of the table lack
    private fun ensureTransportColumns() {
        val columns = buildSet {
            database.rawQuery("PRAGMA table_info($TABLE_NAME)", null).use { cursor ->
                while (cursor.moveToNext()) add(cursor.getString(cursor.getColumnIndexOrThrow("name")))
            }
        }
        if (AuthExpiredCol !in columns)
            // The default of 0 gives every existing row a not-expired flag. The SSL and security
            // columns below are nullable, so existing rows read back as null.
            database.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN $AuthExpiredCol INTEGER NOT NULL DEFAULT 0")
        listOf(ImapSslTlsCol, SmtpSslTlsCol).forEach { column ->
            if (column !in columns) database.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN $column INTEGER")
        }
        listOf(ImapSecurityCol, SmtpSecurityCol).forEach { column ->
            if (column !in columns) database.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN $column TEXT")
        }
    }

    private fun findCreatedAt(email: String): Long? {
        // This is an exact match on the already-trimmed address. It returns null when no row
        // exists, which tells save to pick a new creation time.
        return database.query(
            TABLE_NAME,
            arrayOf(CreatedAtCol),
            "$EmailCol = ?",
            arrayOf(email),
            null,
            null,
            null,
            "1"
        ).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else null
        }
    }

    private fun inferProviderKey(email: String, imapHost: String, smtpHost: String): String {
        // Hosts are used only to decide between a known provider and CUSTOM. For example, a blank
        // pair with a recognised address gives that provider's enum name, while any non-blank host
        // gives "CUSTOM".
        if (imapHost.isBlank() && smtpHost.isBlank()) {
            return EmailProvider.fromEmail(email)?.name ?: "CUSTOM"
        }
        return "CUSTOM"
    }

    private fun queryAccounts(
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        limit: String? = null
    ): List<LinkedMail> {
        val accounts = mutableListOf<LinkedMail>()
        // The projection is AccountColumns, so any column read below must also be listed there.
        database.query(false, TABLE_NAME, AccountColumns, selection, selectionArgs, null, null, sortOrder, limit).use { cursor ->
            while (cursor.moveToNext()) {
                val email = cursor.getString(cursor.getColumnIndexOrThrow(EmailCol))
                val cipherText = cursor.getString(cursor.getColumnIndexOrThrow(CredentialCiphertextCol))
                val initializationVector = cursor.getString(cursor.getColumnIndexOrThrow(CredentialIvCol))
                // A credential that cannot be decrypted is returned as empty
                val mark = runCatching {
                    credentialCipher.decrypt("$owner:$email", cipherText, initializationVector)
                }.getOrDefault("")
                accounts += LinkedMail(
                    mail = email,
                    mark = mark,
                    providerKey = cursor.getString(cursor.getColumnIndexOrThrow(ProviderCol)),
                    imapHost = cursor.getString(cursor.getColumnIndexOrThrow(ImapHostCol)),
                    imapPort = cursor.getInt(cursor.getColumnIndexOrThrow(ImapPortCol)),
                    smtpHost = cursor.getString(cursor.getColumnIndexOrThrow(SmtpHostCol)),
                    smtpPort = cursor.getInt(cursor.getColumnIndexOrThrow(SmtpPortCol)),
                    isActive = cursor.getInt(cursor.getColumnIndexOrThrow(IsActiveCol)) == 1,
                    createdAt = cursor.getLong(cursor.getColumnIndexOrThrow(CreatedAtCol)),
                    updatedAt = cursor.getLong(cursor.getColumnIndexOrThrow(UpdateAtCol)),
                    imapSslTlsEnabled = cursor.nullableBoolean(ImapSslTlsCol),
                    smtpSslTlsEnabled = cursor.nullableBoolean(SmtpSslTlsCol),
                    imapSecurity = cursor.getStringOrEmpty(cursor.getColumnIndexOrThrow(ImapSecurityCol)).takeIf { it.isNotEmpty() }?.let(EmailConnectionSecurity::valueOf),
                    smtpSecurity = cursor.getStringOrEmpty(cursor.getColumnIndexOrThrow(SmtpSecurityCol)).takeIf { it.isNotEmpty() }?.let(EmailConnectionSecurity::valueOf),
                    authExpired = cursor.getInt(cursor.getColumnIndexOrThrow(AuthExpiredCol)) == 1
                )
            }
        }
        return accounts
    }

    private fun tableExists(tableName: String): Boolean {
        // This looks the table up in sqlite_master, so it reports true even when the table is
        // empty.
        return database.rawQuery(
            "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? LIMIT 1",
            arrayOf(tableName)
        ).use { cursor -> cursor.moveToFirst() }
    }

    /**
     * Returns null for a NULL cell, so a stored 0 reads as false and a missing value stays
     * unknown.
     */
    private fun Cursor.nullableBoolean(columnName: String): Boolean? {
        val index = getColumnIndexOrThrow(columnName)
        if (isNull(index)) return null
        return getInt(index) == 1
    }

    private fun readLegacyAccounts(): List<LinkedMail> {
        val accounts = mutableListOf<LinkedMail>()
        var hasCreatedAt = false
        // The legacy schema is checked for created_at first, so the ORDER BY below is used only
        // when that column exists.
        database.rawQuery("PRAGMA table_info($LEGACY_TABLE_NAME)", null).use { cursor ->
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndexOrThrow("name")) == CreatedAtCol) hasCreatedAt = true
            }
        }
        database.query(
            LEGACY_TABLE_NAME,
            null,
            null,
            null,
            null,
            null,
            if (hasCreatedAt) "$CreatedAtCol ASC" else null
        ).use { cursor ->
            val mailIndex = cursor.getColumnIndexOrThrow("mail")
            // Only the mail and mark columns are required; a missing one throws. The rest are
            // looked up with getColumnIndex, which yields -1 when absent, and the OrZero helpers
            // turn that into 0 or "".
            val markIndex = cursor.getColumnIndexOrThrow("mark")
            val imapHostIndex = cursor.getColumnIndex(ImapHostCol)
            val imapPortIndex = cursor.getColumnIndex(ImapPortCol)
            val smtpHostIndex = cursor.getColumnIndex(SmtpHostCol)
            val smtpPortIndex = cursor.getColumnIndex(SmtpPortCol)
            val createdAtIndex = cursor.getColumnIndex(CreatedAtCol)

            while (cursor.moveToNext()) {
                val mail = cursor.getString(mailIndex).orEmpty().trim()
                val mark = cursor.getString(markIndex).orEmpty()
                // Rows without an address or a credential are skipped, because save-style storage
                // needs both.
                if (mail.isEmpty() || mark.isEmpty()) continue
                val imapHost = cursor.getStringOrEmpty(imapHostIndex)
                val imapPort = cursor.getIntOrZero(imapPortIndex)
                val smtpHost = cursor.getStringOrEmpty(smtpHostIndex)
                val smtpPort = cursor.getIntOrZero(smtpPortIndex)
                // A missing or non-positive created_at becomes the current time. updated_at is set
                // to the same value, so the migration's choice of active account follows creation
                // time.
                val createdAt = cursor.getLongOrZero(createdAtIndex)
                    .takeIf { it > 0L }
                    ?: System.currentTimeMillis()
                accounts += LinkedMail(
                    mail = mail,
                    mark = mark,
                    providerKey = inferProviderKey(mail, imapHost, smtpHost),
                    imapHost = imapHost,
                    imapPort = imapPort,
                    smtpHost = smtpHost,
                    smtpPort = smtpPort,
                    createdAt = createdAt,
                    updatedAt = createdAt
                )
            }
        }
        return accounts
    }

    // Moves accounts from the old table; the most recently updated one becomes active
    private fun migrateLegacyAccounts() {
        if (!tableExists(LEGACY_TABLE_NAME)) return

        val accounts = readLegacyAccounts()
        if (accounts.isEmpty()) {
            // An empty legacy table is dropped without opening a transaction, and nothing in the
            // new table changes.
            database.execSQL("DROP TABLE IF EXISTS $LEGACY_TABLE_NAME")
            return
        }

        // maxByOrNull keeps the first of equal values, so on a tie the earliest row in read order
        // becomes active.
        val activeEmail = accounts.maxByOrNull { it.updatedAt }?.mail
        database.beginTransaction()
        try {
            // Any flags already present in the new table are cleared, so the migrated account is
            // the only active one.
            deactivateAllAccounts()
            accounts.forEach { mail ->
                val credential = credentialCipher.encrypt(
                    "$owner:${mail.mail}",
                    mail.mark
                )
                // Legacy rows replace new rows that have the same address, keeping the legacy
                // values.
                database.replace(
                    TABLE_NAME,
                    null,
                    accountValues(
                        mail = mail,
                        credential = credential,
                        isActive = mail.mail == activeEmail,
                        createdAt = mail.createdAt,
                        updatedAt = mail.updatedAt
                    )
                )
            }
            // The drop sits inside the transaction, so if any step fails the legacy table survives
            // and the migration runs again the next time a store is built.
            database.execSQL("DROP TABLE IF EXISTS $LEGACY_TABLE_NAME")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private fun newestAccountEmail(): String? {
        // Ties on updated_at are broken by whatever order the database returns.
        return database.query(
            TABLE_NAME,
            arrayOf(EmailCol),
            null,
            null,
            null,
            null,
            "$UpdateAtCol DESC",
            "1"
        ).use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }

    private fun Cursor.getIntOrZero(columnIndex: Int): Int {
        // A negative index means the column does not exist, and it is treated the same as NULL.
        return if (columnIndex >= 0 && !isNull(columnIndex)) getInt(columnIndex) else 0
    }

    private fun Cursor.getLongOrZero(columnIndex: Int): Long {
        return if (columnIndex >= 0 && !isNull(columnIndex)) getLong(columnIndex) else 0L
    }

    private fun Cursor.getStringOrEmpty(columnIndex: Int): String {
        return if (columnIndex >= 0 && !isNull(columnIndex)) getString(columnIndex).orEmpty() else ""
    }

    companion object {
        const val TABLE_NAME = "email_accounts"
        const val DATABASE_NAME = "mail_accounts.db"
        private const val LEGACY_TABLE_NAME = "linked_mail"
        /**
         * Guarded by synchronized on the companion in both accessors; there is one entry per
         * owner.
         */
        private val instances = mutableMapOf<String, LinkedMailStore>()

        internal fun existingInstance(context: Context, owner: String): LinkedMailStore? = synchronized(this) {
            // A store is built only when the owner's database file already exists, so this lookup
            // returns null instead of creating a database for an unknown owner.
            instances[owner] ?: context.getDatabasePath(databaseName(owner)).takeIf { it.exists() }?.let {
                LinkedMailStore(context, owner).also { store -> instances[owner] = store }
            }
        }

        fun getInstance(context: Context): LinkedMailStore = synchronized(this) {
            val owner = MyApplication.accountStoreNamespace
            // The owner comes from MyApplication.accountStoreNamespace at call time, so a change
            // of namespace yields a different store and file.
            instances.getOrPut(owner) { LinkedMailStore(context, owner) }
        }

        // One database file per owner, named by the SHA-256 hash of the owner
        private fun databaseName(owner: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(owner.toByteArray())
            // Each byte is formatted as two hex digits, giving 64 characters, so the name is
            // "email_accounts_" followed by the digest and ".db".
            return TABLE_NAME + "_" + digest.joinToString("") { "%02x".format(it) } + ".db"
        }

        private const val EmailCol = "email"
        private const val ProviderCol = "provider"
        private const val CredentialCiphertextCol = "credential_ciphertext"
        private const val CredentialIvCol = "credential_iv"
        private const val ImapHostCol = "imap_host"
        private const val ImapPortCol = "imap_port"
        private const val SmtpHostCol = "smtp_host"
        private const val SmtpPortCol = "smtp_port"
        private const val IsActiveCol = "is_active"
        private const val CreatedAtCol = "created_at"
        private const val UpdateAtCol = "updated_at"
        private const val ImapSslTlsCol = "imap_ssl_tls"
        private const val SmtpSslTlsCol = "smtp_ssl_tls"
        private const val ImapSecurityCol = "imap_security"
        private const val SmtpSecurityCol = "smtp_security"
        private const val AuthExpiredCol = "auth_expired"

        /**
         * This is the projection for queryAccounts; its order does not matter because each column
         * is looked up by name.
         */
        private val AccountColumns = arrayOf(
            EmailCol,
            ProviderCol,
            CredentialCiphertextCol,
            CredentialIvCol,
            ImapHostCol,
            ImapPortCol,
            SmtpHostCol,
            SmtpPortCol,
            IsActiveCol,
            CreatedAtCol,
            UpdateAtCol,
            ImapSslTlsCol,
            SmtpSslTlsCol,
            AuthExpiredCol,
            ImapSecurityCol,
            SmtpSecurityCol
        )
    }
}
