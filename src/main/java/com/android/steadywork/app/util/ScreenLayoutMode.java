/*
 * Lists three screen layout modes, SINGLE, DUAL_PANE and PAD, as plain constants.
 */
package com.android.steadywork.app.util;

public enum ScreenLayoutMode {
    SINGLE, DUAL_PANE, PAD
}
