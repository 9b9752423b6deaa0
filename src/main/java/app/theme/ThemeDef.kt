/*
 * Holds a theme's display name and its color keys mapped to raw strings.
 */
package app.theme

data class ThemeDef(
    val displayName: String,
    val colors: Map<String, String>,
)
