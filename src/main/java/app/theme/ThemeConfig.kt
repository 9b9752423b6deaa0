package app.theme

/**
 * 整份主题配置：内置主题顺序与按 id 索引的主题定义。
 */
data class ThemeConfig(
    val builtInOrder: List<String>,
    val themes: Map<String, ThemeDef>,
)
