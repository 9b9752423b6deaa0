/*
 * Shows the group chat's member list for mentions; its binding gets a click proxy whose one action
 * closes the page.
 */
package com.android.steadywork.ui.activity.chat

import android.os.Bundle
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.databinding.FragmentAtUserListBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 群聊@成员列表页
 */
class SGAtUserListActivity : BaseActivity<BaseViewModel, FragmentAtUserListBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.click = ProxyClick()
    }

    inner class ProxyClick {
        fun finishActivity() {
            finish()
        }
    }
}
