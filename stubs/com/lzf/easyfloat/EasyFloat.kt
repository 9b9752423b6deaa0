/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, served by no registry here): the app's
 * floating buttons, keyed by tag. It keeps which tagged windows exist and whether each is shown;
 * the app opens none here, so nothing is drawn.
 */
package com.lzf.easyfloat

object EasyFloat {
    private val windows = LinkedHashMap<String, Boolean>()

    /** Whether the window with this tag exists and is shown. */
    @JvmStatic
    fun isShow(tag: String?): Boolean = windows[tag] == true

    /** Hides the window with this tag, keeping it. */
    @JvmStatic
    fun hide(tag: String?) {
        if (tag != null && windows.containsKey(tag)) windows[tag] = false
    }

    /** Removes the window with this tag. */
    @JvmStatic
    @JvmOverloads
    fun dismiss(tag: String?, force: Boolean = false) {
        windows.remove(tag)
    }
}
