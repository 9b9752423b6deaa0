/*
 * Lets the user edit the alias of one contact and save it to the server. initView reads the
 * contact's ids from the fragment arguments and looks up the cached contact. It also wires the
 * title bar's save action and an input watcher that blocks tilde characters and dims the save text
 * while the input equals the stored alias. Saving calls modifyFriendAlias on the request view
 * model, and createObserver handles its result: on success it updates the cached contact, posts an
 * event, syncs and closes the page.
 */
package com.android.steadywork.ui.fragment.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentContactSetUseraliasBinding
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.state.SetUserAliasViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.replaceBlank

/**
 * 设置好友备注Fragment
 *
 * */

class ContactSetUserAliasFragment :
    BaseFragment<SetUserAliasViewModel, FragmentContactSetUseraliasBinding>() {

    /**
     * Together with myTenantId this selects the contact through appViewModel.getContactUserInfo.
     */
    private var imUserId: String = ""

    /**
     * Stays null if the lookup finds no contact. Then save sends no request, and the input never
     * equals the alias, so the save text stays fully opaque.
     */
    private var contactUserBean: ContactUserBean? = null

    private var myTenantId: Int = 0

    private val requestContactViewModel: RequestContactViewModel by viewModels()

    /**
     * Last accepted input, trimmed and passed through replaceBlank. It is restored whenever a
     * tilde is typed.
     */
    private var name = ""

    //是否修改过昵称（默认否）
    private var userAliasChanged: Boolean = false

    override fun createObserver() {
        super.createObserver()
        //修改好友昵称结果
        requestContactViewModel.modifyFriendAliasResult.observe(this) { resultState ->
            parseState(resultState, {

            }, {
                // Shows the message carried by this result state.
                showToast(it)
            }, {

            }, {
                //修改成功，更新本地联系人数据（保存好友昵称）
                contactUserBean?.let { bean ->
                    bean.userAlias = mDatabind.etUserAlias.text.toString().trim()
                    //发送好友昵称更新了的事件
                    eventViewModel.userAliasChangedEvent.postValue(bean)
                    //修改用户信息后需要同步数据：
                    SyncManager.syncFriendInfoChangeMessage(
                        bean.userId,
                        bean.tenantId,
                        appViewModel.getMyImUserIdByTenantId(myTenantId)
                    )
                }
                // Closes the page after the success branch even when contactUserBean is null.
                closePager()
            })
        }
    }

    inner class ProxyClick {
        //清空输入框
        fun clickClearInput() {
            mDatabind.etUserAlias.setText("")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        imUserId = arguments?.getString("imUserId", "")!!
        myTenantId = arguments?.getInt("myTenantId", 0)!!
        mViewModel.userAlias.set(arguments?.getString("userAlias", "") ?: "")

        contactUserBean = appViewModel.getContactUserInfo(imUserId, myTenantId)
        mDatabind.titleLayout.titleLayout.initRightText(
            resources.getString(R.string.user_info),
            "nav_back.png",
            resources.getString(R.string.save),
            leftClick = {
                //点击标题栏返回键是返回不进行昵称修改操作。
                closePager()
            },
            rightClick = {
                val userAlias = mDatabind.etUserAlias.text.toString().trim()
                if (userAlias == contactUserBean?.userAlias) {
                    // The alpha is recomputed on each save tap. The request below is still sent
                    // whether or not the text differs.
                    userAliasChanged = false
                    //按钮置灰
                    mDatabind.titleLayout.rightText.alpha = 0.5f
                } else {
                    userAliasChanged = true
                    //按钮恢复
                    mDatabind.titleLayout.rightText.alpha = 1f
                }
                contactUserBean?.let {
                    requestContactViewModel.modifyFriendAlias(it.userId,it.tenantId,it.imGroupId,
                        mDatabind.etUserAlias.text.toString().trim(),
                        it.myTenantId)
                }
            })

        //保存按钮默认置灰
        mDatabind.titleLayout.rightText.alpha = 0.5f

        mDatabind.etUserAlias.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            //不允许输入~，并判断备注是否修改过
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both the ASCII tilde and the fullwidth tilde are rejected. For example, with
                // name "Bob", typing "Bob~" resets the text to "Bob" and puts the cursor at 3. The
                // reset fires onTextChanged again, but the restored text has no tilde, so the loop
                // stops.
                if (s.contains("~") || s.contains("～")) {
                    mDatabind.etUserAlias.setText(name)
                    mDatabind.etUserAlias.setSelection(name.length)
                } else {
                    // This is the replaceBlank form, so a restored value may differ from what was
                    // typed, while the comparison below uses the plain trimmed text.
                    name = s.toString().trim().replaceBlank()
                    if (s.toString().trim() == contactUserBean?.userAlias) {
                        userAliasChanged = false
                        //按钮置灰
                        mDatabind.titleLayout.rightText.alpha = 0.5f
                    } else {
                        userAliasChanged = true
                        //按钮恢复
                        mDatabind.titleLayout.rightText.alpha = 1f
                    }
                }
            }
        })
        // Focuses the input as soon as the page opens.
        mDatabind.etUserAlias.requestFocus()
    }
}
