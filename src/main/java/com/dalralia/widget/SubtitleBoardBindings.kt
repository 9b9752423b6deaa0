package com.dalralia.widget

import androidx.databinding.BindingAdapter

/**
 * The binding adapters of the meeting's subtitle board.
 */
object SubtitleBoardBindings {

    /** The colour of the speaker label above the subtitles. */
    @JvmStatic
    @BindingAdapter("subtitleLabelTextColor")
    fun bindLabelTextColor(view: SubtitleBoardView, color: Int) {
        view.labelTextColor = color
    }
}
