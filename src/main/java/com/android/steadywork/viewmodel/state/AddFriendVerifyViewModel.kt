/*
 * Holds the state for one screen that is used in three modes: adding a friend, viewing a
 * non-friend's card, and verifying a friend request. The getters below turn that state into button
 * labels and View visibility values. addFriendType picks the mode, and isLeaveOffice and
 * authenticationInformation hide further controls. Each getter reads the fields again on every
 * call, and nothing is cached.
 */
package com.android.steadywork.viewmodel.state

import android.view.View

import androidx.lifecycle.MutableLiveData

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.AddFriendType

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/**
 *     desc   : 加好友-验证信息  | 非好友-查看个人名片  | 好友请求-验证信息  的页面
 */
class AddFriendVerifyViewModel : BaseViewModel() {

    // 验证信息
    val authenticationInformation = StringObservableField()

    // 页面进入类型
    val addFriendType = IntObservableField(0)

    // 是否是已离职状态
    val isLeaveOffice = BooleanObservableField(false)

    // 用户信息
    val contactUserBean = MutableLiveData<ContactUserBean>()

    // 申请来源
    val sourceType = IntObservableField(0)


    /**
     * Main button label: the AddFriend type gives add_friends and the Verify type gives validated.
     * Any other type value falls through to send_a_message.
     */
    fun getButtonText(): String{
        val btnText = if (addFriendType.get() == AddFriendType.AddFriend.getType()){
            App.instance.getString(R.string.add_friends)
        } else if (addFriendType.get() == AddFriendType.Verify.getType()){
            App.instance.getString(R.string.validated)
        }else{
            App.instance.getString(R.string.send_a_message)
        }
        return btnText
    }

    /**
     * Second button label: delete_application only in the Verify type, and voice_call in every
     * other type.
     */
    fun getButtonText1(): String{
        val btnText = if (addFriendType.get() == AddFriendType.Verify.getType()){
            App.instance.getString(R.string.delete_application)
        }else{
            App.instance.getString(R.string.voice_call)
        }
        return btnText
    }

    /**
     * The alias row is VISIBLE only for the Friend type when the user has not left office. Every
     * other combination gives GONE.
     */
    fun isVisibilityAlias(): Int{
        val isVisible = if (addFriendType.get() == AddFriendType.Friend.getType()){
            if (isLeaveOffice.get()){
                View.GONE
            }else{
                View.VISIBLE
            }
        }else{
            View.GONE
        }
        return isVisible
    }

    /**
     * The delete button follows the same rule as the alias row, but it is keyed on the Verify type
     * instead of Friend.
     */
    fun isVisibilityDelBtn(): Int{
        val isVisible = if (addFriendType.get() == AddFriendType.Verify.getType()){
            if (isLeaveOffice.get()){
                View.GONE
            }else{
                View.VISIBLE
            }
        }else{
            View.GONE
        }
        return isVisible
    }

    /**
     * The verification text shows only in the Verify type, when the user has not left office and
     * the text is non-empty. For example, Verify with an empty message gives GONE.
     */
    fun isVisibilityVerify(): Int{
        val isVisible = if (addFriendType.get() == AddFriendType.Verify.getType()){
            if (isLeaveOffice.get()){
                View.GONE
            }else{
                if (authenticationInformation.get().isEmpty()){
                    View.GONE
                }else{
                    View.VISIBLE
                }
            }
        }else{
            View.GONE
        }
        return isVisible
    }


}
