/*
 * Stand-in for MMKV (com.tencent.mmkv), whose native library can't load on the JVM.
 * Each id is a key-value store kept in one file, named by the id, under the root directory given to
 * initialize; the default instance is "mmkv.default". Every change is written through to the file.
 * Values keep their kind (boolean, int, long, float, string, Parcelable as its marshalled bytes).
 */
package com.tencent.mmkv

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File

class MMKV private constructor(private val file: File) : SharedPreferences, SharedPreferences.Editor {

    private val values = LinkedHashMap<String, Any>()

    init {
        if (file.isFile) {
            DataInputStream(file.inputStream().buffered()).use { input ->
                repeat(input.readInt()) {
                    val key = input.readText()
                    values[key] = when (val kind = input.readByte().toInt().toChar()) {
                        'Z' -> input.readBoolean()
                        'I' -> input.readInt()
                        'J' -> input.readLong()
                        'F' -> input.readFloat()
                        'S' -> input.readText()
                        'P' -> ParcelBytes(ByteArray(input.readInt()).also { input.readFully(it) })
                        else -> error("bad value kind $kind in $file")
                    }
                }
            }
        }
    }

    /** A Parcelable as written by Parcel.marshall, read back by decodeParcelable. */
    private class ParcelBytes(val bytes: ByteArray)

    private fun DataInputStream.readText(): String =
        String(ByteArray(readInt()).also { readFully(it) }, Charsets.UTF_8)

    private fun DataOutputStream.writeText(text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        writeInt(bytes.size)
        write(bytes)
    }

    private fun save() {
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        DataOutputStream(tmp.outputStream().buffered()).use { out ->
            out.writeInt(values.size)
            for ((key, value) in values) {
                out.writeText(key)
                when (value) {
                    is Boolean -> { out.writeByte('Z'.code); out.writeBoolean(value) }
                    is Int -> { out.writeByte('I'.code); out.writeInt(value) }
                    is Long -> { out.writeByte('J'.code); out.writeLong(value) }
                    is Float -> { out.writeByte('F'.code); out.writeFloat(value) }
                    is String -> { out.writeByte('S'.code); out.writeText(value) }
                    is ParcelBytes -> { out.writeByte('P'.code); out.writeInt(value.bytes.size); out.write(value.bytes) }
                }
            }
        }
        if (!tmp.renameTo(file)) {
            tmp.copyTo(file, overwrite = true)
            tmp.delete()
        }
    }

    private fun put(key: String, value: Any?): Boolean = synchronized(this) {
        if (value == null) values.remove(key) else values[key] = value
        // Rewrites the whole file on every change, unlike MMKV, which writes changes into its
        // memory-mapped file as they come.
        save()
        true
    }

    private fun get(key: String): Any? = synchronized(this) { values[key] }

    fun encode(key: String, value: Boolean): Boolean = put(key, value)
    fun encode(key: String, value: Int): Boolean = put(key, value)
    fun encode(key: String, value: Long): Boolean = put(key, value)
    fun encode(key: String, value: Float): Boolean = put(key, value)
    fun encode(key: String, value: String?): Boolean = put(key, value)

    fun encode(key: String, value: Parcelable?): Boolean {
        if (value == null) return put(key, null)
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            return put(key, ParcelBytes(parcel.marshall()))
        } finally {
            parcel.recycle()
        }
    }

    @JvmOverloads fun decodeBool(key: String, defaultValue: Boolean = false): Boolean =
        get(key) as? Boolean ?: defaultValue

    @JvmOverloads fun decodeInt(key: String, defaultValue: Int = 0): Int =
        (get(key) as? Number)?.toInt() ?: defaultValue

    @JvmOverloads fun decodeLong(key: String, defaultValue: Long = 0L): Long =
        (get(key) as? Number)?.toLong() ?: defaultValue

    @JvmOverloads fun decodeFloat(key: String, defaultValue: Float = 0f): Float =
        (get(key) as? Number)?.toFloat() ?: defaultValue

    @JvmOverloads fun decodeString(key: String, defaultValue: String? = null): String? =
        get(key) as? String ?: defaultValue

    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? {
        val stored = get(key) as? ParcelBytes ?: return null
        val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<*>
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(stored.bytes, 0, stored.bytes.size)
            parcel.setDataPosition(0)
            return tClass.cast(creator.createFromParcel(parcel))
        } finally {
            parcel.recycle()
        }
    }

    fun containsKey(key: String): Boolean = synchronized(this) { values.containsKey(key) }

    fun removeValueForKey(key: String) {
        put(key, null)
    }

    fun clearAll() = synchronized(this) {
        values.clear()
        save()
    }

    // SharedPreferences and its Editor: changes are written at once, so commit and apply only report.

    override fun getAll(): MutableMap<String, *> = synchronized(this) { LinkedHashMap(values) }
    override fun getString(key: String, defValue: String?): String? = decodeString(key, defValue)
    /**
     * Always gives defValues, since this stub never stores string sets; MMKV returns the stored
     * set.
     */
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? = defValues
    override fun getInt(key: String, defValue: Int): Int = decodeInt(key, defValue)
    override fun getLong(key: String, defValue: Long): Long = decodeLong(key, defValue)
    override fun getFloat(key: String, defValue: Float): Float = decodeFloat(key, defValue)
    override fun getBoolean(key: String, defValue: Boolean): Boolean = decodeBool(key, defValue)
    override fun contains(key: String): Boolean = containsKey(key)
    override fun edit(): SharedPreferences.Editor = this
    /**
     * This stub ignores the listener, unlike MMKV, which throws UnsupportedOperationException for
     * both registering and unregistering.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}

    override fun putString(key: String, value: String?): SharedPreferences.Editor =
        also { encode(key, value) }
    /**
     * Throws in this stub, unlike MMKV, which stores string sets.
     */
    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor =
        throw UnsupportedOperationException("string sets are not kept")
    override fun putInt(key: String, value: Int): SharedPreferences.Editor =
        also { encode(key, value) }
    override fun putLong(key: String, value: Long): SharedPreferences.Editor =
        also { encode(key, value) }
    override fun putFloat(key: String, value: Float): SharedPreferences.Editor =
        also { encode(key, value) }
    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor =
        also { encode(key, value) }
    override fun remove(key: String): SharedPreferences.Editor =
        also { removeValueForKey(key) }
    override fun clear(): SharedPreferences.Editor =
        also { clearAll() }
    override fun commit(): Boolean = true
    override fun apply() {}

    companion object {
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        /** Sets the directory that holds the stores and returns it. */
        @JvmStatic fun initialize(rootDir: String): String = synchronized(instances) {
            File(rootDir).mkdirs()
            this.rootDir = rootDir
            instances.clear()
            rootDir
        }

        @JvmStatic fun getRootDir(): String? = rootDir

        /** Logging goes nowhere here, so the level is not kept. */
        @JvmStatic fun setLogLevel(level: MMKVLogLevel) {}

        @JvmStatic fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic fun mmkvWithID(mmapID: String): MMKV = synchronized(instances) {
            val root = checkNotNull(rootDir) { "MMKV.initialize has not been called" }
            instances.getOrPut(mmapID) { MMKV(File(root, mmapID)) }
        }
    }
}
