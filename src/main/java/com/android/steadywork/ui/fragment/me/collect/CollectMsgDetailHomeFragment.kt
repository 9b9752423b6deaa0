/*
 * Shows the detail page for one favorited message. The message and a position come from the
 * arguments, and the message's msgType picks the child fragment shown in the container. The title
 * bar's right button opens an action dialog: option 0 starts a forward tagged with source 20, and
 * option 1 calls collectMessage and closes the page on success. The forward result comes back as
 * an EventBus ForwardEvent. Only events with source 20 are passed on to ReceivedShareManager, so
 * registration in initView must be paired with unregistration in onDestroyView.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.collectActionDialog
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.databinding.FragmentCollectMsgDetailBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收藏->消息详情界面
 */
class CollectMsgDetailHomeFragment : BaseFragment<PinMessageViewModel, FragmentCollectMsgDetailBinding>(){
    private val sharedVM: NewScheduleShareViewModel by viewModels()// 共享分享数据的 ViewModel

    companion object

    inner class ProxyClick {

    }

    /**
     * Stays null unless the arguments contain "data", and while it is null both menu actions do
     * nothing.
     */
    private var bean: TUIMessageBean? = null   //里面有消息类型msgType
    /**
     * Read from the "position" argument, and Bundle.getInt gives 0 when that key is absent.
     */
    var actionPosition = 0
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // Needed so onMessageEvent receives ForwardEvent. EventBus rejects a second register of
        // the same subscriber, so the unregister in onDestroyView keeps view re-creation working.
        EventBus.getDefault().register(this)

        val titleLayout: RelativeLayout = mDatabind.titleLayout.titleLayout
        titleLayout.init(titleLayout.context.getString(R.string.detail),"nav_back.png","nav_more.png", {
            finish()
        }, {
            // 弹出收藏/转发菜单
            requireActivity().collectActionDialog { position ->
                // 判断是转发，还是不保存到收藏
                when (position) {
                    0 -> bean?.let { forwardMessage(it) }//转发
                    1 -> bean?.let {
                        // Option 1 passes false to collectMessage. Only the success callback
                        // closes the page.
                        V2TIMManager.getMessageManager().collectMessage(it.v2TIMMessage,false,object : V2TIMCallback {
                            override fun onSuccess() {
                                finish()
                            }

                            override fun onError(code: Int, desc: String?) {
                                // The error callback checks that the fragment is still attached
                                // and posts the toast to the UI thread. It shows desc, or the
                                // numeric code when desc is null.
                                activity?.let { act ->
                                    act.runOnUiThread {
                                        Toast.makeText(act, desc ?: code.toString(), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        })
                    }//去除收藏
                }
            }
        })
        arguments?.apply {
            if (containsKey("data")) {
                // The "data" value must be a non-null TUIMessageBean, because the unchecked cast
                // throws otherwise.
                bean = getSerializable("data") as TUIMessageBean
                bean?.let {
                    replaceChildFragment(it)
                }
            }
            actionPosition = getInt("position")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    /**
     * 转发消息
     */
    private fun forwardMessage(bean: TUIMessageBean) {
        // Reads the bean field rather than the parameter, and uses 0 as the tenant id when it is
        // missing. The 20 passed here is the source value that onMessageEvent checks for.
        TUIChatUtils.toForward(
            activity,
            this.bean?.myTenantId ?: 0,
            mutableListOf(this.bean),
            false,
            0,
            "",
            20,
            null
        )
    }
    /**
     * MAIN mode delivers the event on the main thread, so the share call can touch UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event : ForwardEvent){
        // Ignores forward events from any source other than 20, so only this page's forward is
        // acted on.
        if (event.source == 20){
           bean?.apply {
                activity?.also {
                    bean?.let { message -> ReceivedShareManager.shareToContacts(event, it, 0, "", mutableListOf(message),true) }
                }
            }
        }
    }
    /**
     * 按消息类型切换对应的详情子页面
     */
    fun replaceChildFragment(data:TUIMessageBean) {
        // Maps msgType to a detail page, and types 11, 12 and 28 share the attachment page. For
        // example, msgType 7 has no case and falls back to the text page with 7 passed along.
        val fragment = when (data.msgType) {
            1 -> TextMsgDetailFragment.newInstance(data,data.msgType)//文本
            3 -> ImageMsgDetailFragment.newInstance(data)//图片
            5 -> VideoMsgDetailFragment.newInstance(data)//视频
            6 -> FileMsgDetailFragment.newInstance(data)//文件
            10 -> MergeMsgDetailFragment.newInstance(data)//聊天记录
            54 -> CloudMsgDetailFragment.newInstance(data)//云盘
            11, 12 -> AttachmentTextMsgDetailFragment.newInstance(data)
            28 -> AttachmentTextMsgDetailFragment.newInstance(data)
            99 -> CustomEmojiMsgDetailFragment.newInstance(data)//表情
            else ->  TextMsgDetailFragment.newInstance(data,data.msgType)
        }
        // Allowing reordering lets the fragment manager optimize the replace. The transaction is
        // added to the child back stack, so Back can undo it.
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.collect_msg_container,fragment)
            .addToBackStack(null)
            .commit()

    }
}
