/*
 * Keeps the voter list last passed to render; other code can read it but not set it.
 */
package com.valdenia.vm

import com.valdenia.data.model.Voter
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class VoteVoterViewModel : BaseViewModel() {

    var rendered: List<Voter>? = null
        private set

    fun render(list: List<Voter>) {
        rendered = list
    }
}
