/*
 * Lets the user edit their nickname, save it to the server and copy the change into local state.
 * The input listener keeps mUsername current and shows or hides the clear icon. The save button
 * checks the text, then sends the trimmed, blank-stripped value through
 * requestUserViewModel.updateUserInfo. On success, the observer syncs the change for the current
 * tenant's IM user, writes the new nickname into the cached user, may post a chat-list refresh for
 * a group, and closes the page. On failure it shows a toast.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.data.model.bean.chat.RefreshChatListUserNameBean
import com.android.steadywork.databinding.FragmentUpdateNicknameBinding
import com.android.steadywork.viewmodel.request.RequestUserViewModel
import com.android.steadywork.viewmodel.state.PersonalInformationViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.replaceBlank
import me.hgj.jetpackmvvm.ext.view.limitLengthSignInput

class UpdateNicknameFragment : BaseFragment<PersonalInformationViewModel, FragmentUpdateNicknameBinding>() {

    private val requestUserViewModel: RequestUserViewModel by viewModels()

    //用于输入的新用户名称
    private var mUsername: String = ""

    //当前租户ID
    private var myTenantId = appViewModel.currentTenantId.value ?: 0

    //创建LiveData观察者
    override fun createObserver() {
        super.createObserver()

        //更新用户信息返回结果
        requestUserViewModel.updateUserInfoResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    //同步本地用户信息变更消息
                    SyncManager.syncMyUserInfoChangeMessage(appViewModel.getMyImUserIdByTenantId(myTenantId))
                    //修改本地用户信息名称
                    val user = appViewModel.getMyUserInfo()
                    user?.let {
                        // Applies the same trim and replaceBlank steps that were used for the
                        // request, so the local copy matches what was sent.
                        user.nickName = replaceBlank(mUsername.trim())
                        //更新本地用户信息缓存
                        appViewModel.userInfoMap.value.let { infoMap ->
                            infoMap?.put(user.tenantId, user)
                        }
                        //如果传递了groupId群组ID，则更新群组聊天消息列表中此成员的用户昵称信息
                        arguments?.let {
                            // The refresh event is only posted when the caller passed a groupId
                            // argument; other entry points just close the page.
                            if (it.containsKey("groupId")) {
                                val groupId = it.getString("groupId")
                                eventViewModel.notifyChatViewChanged.postValue(
                                    RefreshChatListUserNameBean("${groupId}", user.imUserId, true)
                                )
                            }
                        }
                        //结束当前更新用户昵称页面
                        finish()
                    }
                },
                {
                    // The failure callback's value is passed straight to the toast.
                    showToast(it)
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // Prefills the bound view model with the cached user so the layout can show the current
        // details.
        mViewModel.userInfo.value = appViewModel.getMyUserInfo()
        mDatabind.titleLayout.titleLayout.initRightText(
            resources.getString(R.string.info_nick_name),
            "nav_back.png", getString(R.string.save),
            {
                finish()
            },
            {
                // Whitespace-only input such as "   " trims to empty, so it shows the toast and
                // sends no request.
                if (TextUtils.isEmpty(mUsername.trim())) {
                    showToast(getString(R.string.nickname_cannot_be_empty))
                    return@initRightText
                }
                // With no cached user, tapping save does nothing.
                if (appViewModel.getMyUserInfo() != null) {
                    requestUserViewModel.updateUserInfo(
                        "nickName",
                        replaceBlank(mUsername.trim())
                    )
                }
            })

        //监听EditText，实时获取到输入的新用户昵称
        mDatabind.etContent.limitLengthSignInput(32) { content, len ->
            if (len == 0) {
                mDatabind.imgDelete.visibility = View.GONE
            } else {
                mDatabind.imgDelete.visibility = View.VISIBLE
            }
            mUsername = content
        }

        setClick()
    }

    /**
     * Click Event
     */
    private fun setClick(){
        mDatabind.imgDelete.setOnClickListener {
            mDatabind.etContent.setText("")
        }
    }
}
