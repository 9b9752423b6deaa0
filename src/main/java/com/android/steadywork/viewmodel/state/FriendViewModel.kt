/*
 * Holds observable state for friend and group screens: a group name and member count, a sort flag,
 * the tenant id, and the state of the forward dialog.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/**
 * Every field is a val except forwardStartIndex, and only forwardUserList is LiveData, holding no
 * value until set; the member count and forwardStartIndex start at IntObservableField's default.
 */
class FriendViewModel : BaseViewModel() {

    /**
     * 群聊名称
     */
    val createGroupName: StringObservableField = StringObservableField()

    /**
     * 群用户数量
     */
    val createGroupMemberCount: IntObservableField = IntObservableField()

    /**
     * 排序模式
     */
    val sortMode = BooleanObservableField(false)

    /**
     * 当前租户id
     */
    val tenantId = IntObservableField(0)

    /**
     * 是否展示转发多选弹窗
     */
    val isShouldShowforwardDialog = BooleanObservableField(false)

    /**
     * 转发人列表
     */
    val forwardUserList: MutableLiveData<List<ForwardUserBean>> =
        MutableLiveData<List<ForwardUserBean>>()

    /**
     * 当前记录的位置
     */
    var forwardStartIndex = IntObservableField()

}
