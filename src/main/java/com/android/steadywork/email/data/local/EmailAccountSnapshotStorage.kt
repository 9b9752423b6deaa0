package com.android.steadywork.email.data.local

/**
 * Holds the serialized account list of one owner; read gives null before the first write.
 */
interface EmailAccountSnapshotStorage {
    fun read(): ByteArray?

    fun write(snapshot: ByteArray)
}
