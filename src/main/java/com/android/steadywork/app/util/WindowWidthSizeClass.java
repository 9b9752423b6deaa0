/*
 * Lists three window width classes, COMPACT, MEDIUM and EXPANDED, as plain constants.
 */
package com.android.steadywork.app.util;

public enum WindowWidthSizeClass {
    COMPACT,MEDIUM, EXPANDED
}
