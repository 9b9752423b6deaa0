package app.theme

/** 主题模式：浅色、深色、跟随系统 */
enum class ThemeMode {
    LIGHT,
    DARK,
    FOLLOW_SYSTEM,
}
