package com.android.steadywork.app.constant

/** App-wide values that the screens share. */
object Constants {
    /**
     * Share of the window width that the main pane takes on a tablet's split (main_split_config's
     * splitRatio); a foldable splits in halves.
     */
    @JvmField
    var PAD_MAIN_RATIO = 0.4f
}
