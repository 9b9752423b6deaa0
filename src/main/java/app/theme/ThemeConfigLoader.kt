/*
 * Turns a JSON theme document into a ThemeConfig held in config, and answers lookups by theme id
 * from it. parseConfig must run before any getter, because config is lateinit and reading it
 * earlier throws. Unknown ids fall back to the id itself as the display name and to an empty color
 * map.
 */
package app.theme

import org.json.JSONObject

/**
 * 主题 JSON 配置加载器；解析失败时回退到只含 "default" 主题的配置。
 */
object ThemeConfigLoader {
    lateinit var config: ThemeConfig
        private set

    fun getThemeDisplayName(themeId: String): String {
        return config.themes[themeId]?.displayName ?: themeId
    }

    fun getThemeColors(themeId: String): Map<String, String> {
        return config.themes[themeId]?.colors ?: emptyMap()
    }

    fun getThemeOrder(): List<String> {
        return config.builtInOrder
    }

    /**
     * Any exception, including malformed JSON, replaces the whole config with a single "default"
     * theme that has no colors, so nothing parsed before the failure is kept.
     */
    fun parseConfig(json: String) {
        try {
            val root = JSONObject(json)

            // ---- 解析 builtInOrder：跳过空白项 ----
            val builtInOrderArr = root.optJSONArray("builtInOrder")
            val masterOrder = mutableListOf<String>()
            if (builtInOrderArr != null) {
                for (i in 0 until builtInOrderArr.length()) {
                    val key = builtInOrderArr.optString(i)
                    if (key.isNotBlank()) masterOrder.add(key)
                }
            }

            // ---- 解析 themes ----
            val themesObj = root.optJSONObject("themes")
            val builtInThemeMap = linkedMapOf<String, ThemeDef>()
            if (themesObj != null) {
                for (key in themesObj.keys()) {
                    val themeObj = themesObj.optJSONObject(key) ?: continue
                    // A theme without displayName uses its own key, so {"blue":{}} gives
                    // displayName "blue".
                    val displayName = themeObj.optString("displayName", key)
                    val colorsObj = themeObj.optJSONObject("colors")
                    val colorMap = linkedMapOf<String, String>()
                    if (colorsObj != null) {
                        for (colorKey in colorsObj.keys()) {
                            colorMap[colorKey] = colorsObj.optString(colorKey)
                        }
                    }
                    builtInThemeMap[key] = ThemeDef(displayName = displayName, colors = colorMap)
                }
            }

            // ---- 规范化顺序：只保留存在于 themes 中的 key ----
            val canonical = masterOrder.filter { it in builtInThemeMap.keys }

            // Order entries that name no theme are dropped: order ["a","x"] with themes {a, b}
            // yields ["a"], while b stays in themes but is absent from builtInOrder.
            config = ThemeConfig(
                builtInOrder = canonical,
                themes = builtInThemeMap,
            )
        } catch (e: Throwable) {
            config = ThemeConfig(
                builtInOrder = listOf("default"),
                themes = mapOf("default" to ThemeDef("default", emptyMap())),
            )
        }
    }
}
