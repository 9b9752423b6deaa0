/*
 * Maps integer status codes to three vote stages.
 */
package com.valdenia.data.model

enum class VoteStatus(val code: Int) {
    NOT_STARTED(0),
    RUNNING(1),
    ENDED(2);

    companion object {
        /**
         * Any unknown code becomes NOT_STARTED.
         */
        fun of(code: Int): VoteStatus = entries.find { it.code == code } ?: NOT_STARTED
    }
}
