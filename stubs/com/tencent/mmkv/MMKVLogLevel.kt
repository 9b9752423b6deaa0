/*
 * Stand-in for MMKV's MMKVLogLevel (com.tencent.mmkv): the log levels that MMKV.setLogLevel takes.
 */
package com.tencent.mmkv

enum class MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone,
}
