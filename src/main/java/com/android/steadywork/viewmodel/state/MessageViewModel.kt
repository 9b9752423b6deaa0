/*
 * Lazily creates a single ConversationPresenter for the view model and registers its conversation
 * listener.
 */
package com.android.steadywork.viewmodel.state

import android.util.Log
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MessageViewModel : BaseViewModel() {
    lateinit var presenter: ConversationPresenter

    fun initPresenter() {
        // The guard keeps one presenter across repeated calls, but the listener is still set on
        // every call.
        if (!this::presenter.isInitialized) {
            presenter = ConversationPresenter()
            Log.e("TAG", "loadConversation initPresenter : $presenter")
        }
        presenter.setConversationListener()
    }
}
