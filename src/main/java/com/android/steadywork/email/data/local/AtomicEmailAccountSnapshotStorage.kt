/*
 * Persists the account snapshot as one atomically replaced file in the no-backup directory, named
 * by the scope's namespace; reads return null until the first write.
 */
package com.android.steadywork.email.data.local

import android.content.Context
import android.util.AtomicFile
import java.io.File
import java.io.FileNotFoundException

class AtomicEmailAccountSnapshotStorage(
    context: Context,
    scope: EmailOwnerStorageScope,
) : EmailAccountSnapshotStorage {
    private val file = AtomicFile(
        File(
            context.applicationContext.noBackupFilesDir,
            "${scope.namespace}_accounts_v1.json",
        ),
    )

    // A missing file means no snapshot yet; only rethrow when the base file exists.
    override fun read(): ByteArray? = try {
        file.openRead().use { input -> input.readBytes() }
    } catch (e: FileNotFoundException) {
        if (file.baseFile.exists()) {
            throw e
        }
        null
    }

    override fun write(snapshot: ByteArray) {
        val output = file.startWrite()
        try {
            output.write(snapshot)
            // finishWrite commits the new bytes; on any failure, failWrite discards them so the
            // previous snapshot stays intact.
            file.finishWrite(output)
        } catch (throwable: Throwable) {
            file.failWrite(output)
            throw throwable
        }
    }
}
