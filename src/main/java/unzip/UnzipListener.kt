package unzip

/** Hears an unzip run; every call comes on the main thread. */
interface UnzipListener {
    fun onStart()

    /** [success] false when the archive could not be read or written out. */
    fun onFinish(success: Boolean)

    /** Share of the archive's entries written so far, 0-100. */
    fun onProgress(progress: Int)
}
