/*
 * Holds a tag name, hex color string and sort value, with defaults.
 */
package com.android.steadywork.app.widget.tagView

data class TagBean(val name: String, val color: String = "#327edc", val sort: Int = 0)
