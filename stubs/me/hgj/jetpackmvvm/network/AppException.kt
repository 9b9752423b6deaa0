// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.network.AppException: a failed request, with the
// server's error code and message, or one of the local Error codes and the cause.
package me.hgj.jetpackmvvm.network

class AppException(
    val errCode: Int,
    error: String?,
    val throwable: Throwable? = null,
) : Exception(error, throwable) {

    val errorMsg: String = error ?: ""

    constructor(error: Error, e: Throwable?) : this(error.key, error.err, e)
}
