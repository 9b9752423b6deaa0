// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.network.Error: the codes of failures found on this
// side (no answer, unreadable answer, ...). They start at 1000, above every code the server sends.
package me.hgj.jetpackmvvm.network

enum class Error(val key: Int, val err: String) {
    UNKNOWN(1000, "Unknown error"),
    PARSE_ERROR(1001, "The answer could not be read"),
    NETWORK_ERROR(1002, "No connection to the server"),
    SSL_ERROR(1003, "The server's certificate was refused"),
    TIMEOUT_ERROR(1004, "The server did not answer in time"),
    SERVER_ERROR(1005, "The server failed");

    val code: Int
        get() = key
}
