/*
 * Shows the pinned messages of one conversation and lets the user search them, unpin one, jump to
 * it in the chat, or forward it. initData reads the conversation context from the arguments,
 * builds the adapter and loads the pinned ids from the local group-message database. getData maps
 * those rows into UI message beans, sorts them newest pin first and keeps them in allList, the
 * unfiltered set. Search narrows allList through a callback on the view model's searchKey, and
 * cancelling the search restores allList. Forwarding takes two steps: forwardMessage stores the
 * message and opens a picker, then onMessageEvent shares it when a ForwardEvent with source 9
 * arrives.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.FragmentPinMessageBinding
import com.android.steadywork.ui.adapter.message.pin.PinMessageBaseAdapter
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.greendao.DeleteMessageDbController
import com.im.imsdk.greendao.RevokeMessageDbController
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.Message
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMMessage
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser
import com.tencent.qcloud.tuikit.tuichat.util.ChatUtils
import com.tencent.qcloud.tuikit.tuichat.util.DialogUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.tencent.qcloud.tuikit.tuisearch.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class PinMessageFragment : BaseFragment<PinMessageViewModel, FragmentPinMessageBinding>() {

    private val mManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }
    private var adapter: PinMessageBaseAdapter? = null
    private lateinit var loadSir: LoadService<Any>
    /**
     * These context fields are set only in initData from the arguments; a missing key leaves 0 or
     * an empty string.
     */
    private var myTenantId: Int = 0
    private var groupType: Int = 0
    private var singleChatHeader = ""
    private var singleChatNickname = ""
    private var groupId = ""
    private var myImUserId = ""
    private var mergeMessageTitle = ""

    /**
     * Holds the message between forwardMessage and the matching ForwardEvent. It is cleared after
     * sharing, so a later event with source 9 does nothing.
     */
    private var forwardMsg: TUIMessageBean? = null
    /**
     * The full pinned list in display order. Search results are built from it, and unpinning
     * removes from it so cancelSearch cannot bring an unpinned message back.
     */
    private val allList: MutableList<TUIMessageBean> = mutableListOf()

    override fun createObserver() {
        super.createObserver()

        // Each emission reloads from the given ids and shows the full list, even while a search
        // key is active.
        eventViewModel.run {
            //通过共享model 刷新列表
            pinListChanged.observe(this@PinMessageFragment) { msgIds ->
                getData(msgIds.toLongArray())
            }
        }
    }

    override fun initData() {
        super.initData()
        // With no arguments, the adapter is never created and nothing loads; every later adapter?.
        // call then has no effect.
        arguments?.run {
            myTenantId = getInt("myTenantId")
            groupType = getInt("groupType")
            singleChatHeader = getString("singleChatHeader", "")
            singleChatNickname = getString("singleChatNickname", "")
            groupId = getString("groupId", "")
            myImUserId = getString("myImUserId", "")
            mergeMessageTitle = getString("mergeMessageTitle", "")
            val msgIds = getLongArray("msgIds")
            // The adapter must exist before getData, because setAdapterList only reaches the list
            // through adapter?.
            initAdapter()
            getData(msgIds)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
//状态页配置
        loadSir = mDatabind.rvList.loadServiceInit {
            //点击重试时触发的操作
        }
        //绑定到 VM
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // Registration is paired with the unregister in onDestroyView; onMessageEvent depends on
        // it.
        EventBus.getDefault().register(this)
        mDatabind.statusBar.layoutParams.height = App.statusBarHeight
        mDatabind.chatTitleBar.apply {
            setRightIcon("nav_search.png")
            setTitle(getString(R.string.pin_message), ITitleBarLayout.Position.MIDDLE);
            leftIcon.setOnClickListener{
                closePager()
            }
            rightIcon.setOnClickListener{
                // Enters search mode; the list is left as it is until the key changes.
                mViewModel.isSearching.set(true)
                KeyboardUtils.showSoftInput(mDatabind.editText)
            }
        }

        // The callback is removed again in onDestroyView so search changes stop reaching a
        // destroyed view.
        mViewModel.searchKey.addOnPropertyChangedCallback(onSearchKeyPropertyChangedCallback)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        mViewModel.searchKey.removeOnPropertyChangedCallback(onSearchKeyPropertyChangedCallback)
    }

    private fun cancelPin(messageInfo: TUIMessageBean) {
        // If the membership check fails, the method returns before any loading indicator is shown.
        if (!TUIChatUtils.checkIsNotInGroupOrNotFriendAndToast(groupId, myTenantId, -1)) {
            return
        }
        showLoading()
        // Passing false to pinMessage unpins the message on the server side of the SDK.
        MessageCenter.getInstance()
            .pinMessage(groupId, myImUserId, messageInfo.id.toLong(), false, object : V2TIMCallback {
                override fun onSuccess() {
                    dismissLoading()
                    adapter?.remove(messageInfo)
                    allList.remove(messageInfo)

                    // This is true only when the adapter exists and its data is empty. A null
                    // adapter gives null, which is not false, so no empty page appears.
                    if (adapter?.data?.isNotEmpty() == false)
                        mDatabind.rvList.post { loadSir.showEmpty() }
                }
                override fun onError(code: Int, desc: String?) {
                    // On error, only the loading indicator is dismissed; both lists keep the
                    // message.
                    dismissLoading()
                }
            })
    }

    private fun cancelSearch() {
        // isSearching is cleared before the key. The empty-key callback then takes its do-nothing
        // branch instead of blanking the list, and setAdapterList restores the full list and the
        // status page.
        mViewModel.isSearching.set(false)
        mViewModel.searchKey.set("")

        setAdapterList(allList)

        KeyboardUtils.hideSoftInput(mDatabind.editText)
    }

    private fun forwardMessage(forwardMsg: TUIMessageBean) {
        this.forwardMsg = forwardMsg
        // The 9 passed here is the same value onMessageEvent compares against event.source.
        TUIChatUtils.toForward(
            activity,
            myTenantId,
            mutableListOf(forwardMsg),
            false,
            0,
            mergeMessageTitle,
            9,
            null
        )
    }

    private val onSearchKeyPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            var msg = mViewModel.searchKey.get()
            // A non-empty key is lowercased here because search compares it with lowercased text.
            // An empty key while searching shows a blank list rather than every pin. That path
            // skips setAdapterList, so the status page is not switched.
            if (msg.isNotEmpty()) {
                msg = msg.lowercase()
                search(msg)
            }else{
                if (mViewModel.isSearching.get())
                    adapter?.setList(mutableListOf())
            }
        }
    }

    private fun getData(msgIds: LongArray?) {
        val beanList = GroupMessageDbController.getInstance().searchMessagesById(
            groupId, myImUserId, msgIds?.toTypedArray()
        )
        allList.clear()
        // The !! requires the query to return a list. An empty result leads to the empty page.
        allList.addAll(messageMapping(beanList!!))
        // newest pin first
        allList.sortWith(Comparator{a: TUIMessageBean, b: TUIMessageBean ->
            val time1 = MessageCenter.getInstance().getPinnedMessageDate(groupId, b.id).getDateWithServerTimeStamp()
            val time2 = MessageCenter.getInstance().getPinnedMessageDate(groupId, a.id).getDateWithServerTimeStamp()
            compareValues(time1, time2)
        })
        setAdapterList(allList)
    }

    private fun initAdapter() {
        adapter = PinMessageBaseAdapter(
            myTenantId,
            groupType, singleChatHeader, singleChatNickname
        ).apply {
            mDatabind.rvList.init(mManager, this)
            // Only the more icon is registered for child clicks, so the view.id check below
            // matches only it.
            addChildClickViewIds(R.id.imgMore)
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.imgMore) {
                    // The label order must match the when branches: 0 unpins, 1 jumps and 2
                    // forwards.
                    val forwardDialogLabel = arrayOf(
                        resources.getString(R.string.message_cancel_pin_action),
                        resources.getString(R.string.jump_to_chat),
                        resources.getString(R.string.forward_button)
                    )
                    this@PinMessageFragment.context?.run {
                        // The item is read when the dialog opens, so the choice acts on that
                        // message even if the list changes before it is picked.
                        val messageInfo = getItem(position)
                        DialogUtil.forwardDialog(
                            this, forwardDialogLabel
                        ) { index ->
                            when (index.toInt()) {
                                0 -> { //取消置顶
                                    cancelPin(messageInfo)
                                }
                                1 -> { //跳转聊天
                                    jumpToChat(messageInfo)
                                }
                                2 -> { //转发
                                    forwardMessage(messageInfo)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
            // Tapping anywhere else on a row goes straight to the chat.
            setOnItemClickListener { _, _, position ->
                val messageInfo = getItem(position)
                jumpToChat(messageInfo)
            }
        }
    }

    private fun jumpToChat(messageInfo: TUIMessageBean) {
        // Revoked or deleted messages are caught in the local databases with a toast, and no chat
        // is opened.
        if (RevokeMessageDbController.getInstance().isRevokeMessage(groupId, messageInfo.id)) {
            ToastUtil.showToast(R.string.message_revoked)
            return
        }
        if (DeleteMessageDbController.getInstance().isDeleteMessage(groupId, messageInfo.id)) {
            ToastUtil.showToast(R.string.message_delete)
            return
        }
        // The bean carries the message's underlying V2TIMMessage as the locate target, together
        // with the group, its type and the tenant.
        val searchDataBean = SearchDataBean().apply {
            groupID = groupId
            setGroupType(this@PinMessageFragment.groupType)
            setTenantId(myTenantId)
            setLocateTimMessage(messageInfo.v2TIMMessage)
        }
        // The chat activity starts from the callback once a ChatInfo has been generated.
        ChatUtils.generateChatInfo(searchDataBean) { chatInfo: ChatInfo ->
            ChatUtils.startChatActivityByChatInfo(
                chatInfo,
                activity,
                myTenantId,
            )
        }
    }

    private fun messageMapping(list: MutableList<MessageBean>): MutableList<TUIMessageBean> {
        val messageList = mutableListOf<TUIMessageBean>()
        // Each database bean is turned into an SDK Message and wrapped in a V2TIMMessage so
        // ChatMessageParser can produce the UI bean.
        list.forEach { msgBean ->
            val originalMsg: Message = MessageMapping.getTMessage(msgBean)
            val objectMsg = V2TIMMessage()
            objectMsg.setMessage(originalMsg)
            // A parse failure is logged and that message skipped. Null results are skipped too, so
            // the output can be shorter than the input.
            try {
                val uiMsgs = ChatMessageParser.parseMessage(objectMsg)
                uiMsgs?.run { messageList.add(this) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return messageList
    }

    private fun search(key: String) {
        val resultList = mutableListOf<TUIMessageBean>()
        // Only text, file and attachment-text beans can match, on text, fileName and extra
        // respectively. For example, the key "pdf" matches a file named Report.PDF. Matches keep
        // their pin order from allList.
        allList.forEach {
            when(it){
                is TextMessageBean ->{
                    if (it.text.lowercase().contains(key)) resultList.add(it)
                }
                is FileMessageBean ->{
                    if (it.fileName.lowercase().contains(key)) resultList.add(it)
                }
                is AttachmentTextMessageBean ->{
                    if (it.extra.lowercase().contains(key)) resultList.add(it)
                }
            }
        }
        setAdapterList(resultList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Events from other sources are ignored, as are events when nothing is pending. If the
        // activity is gone, forwardMsg stays set for a later event.
        if (event.source == 9)
            if (forwardMsg != null){
                activity?.let {
                    ReceivedShareManager.shareToContacts(event, it, 0,mergeMessageTitle, mutableListOf(forwardMsg!!), true)
                    forwardMsg = null
                }
            }
    }

    private fun setAdapterList(list: MutableList<TUIMessageBean>){
        adapter?.setList(list)
        // The status-page switch is posted to the list view; an empty list shows the empty page
        // and anything else shows the content.
        if (list.isEmpty()) {
            mDatabind.rvList.post { loadSir.showEmpty() }
        }else{
            mDatabind.rvList.post { loadSir.showSuccess() }
        }
    }

    /**
     * Bound to the layout as click. clearInput empties the key and stays in search mode, while
     * clickCancelSearch leaves search mode.
     */
    inner class ProxyClick {
        fun clearInput(){
            mViewModel.searchKey.set("")
        }

        fun clickCancelSearch(){
            cancelSearch()
        }
    }
}
