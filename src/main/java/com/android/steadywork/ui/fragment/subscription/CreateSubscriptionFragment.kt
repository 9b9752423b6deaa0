/*
 * Runs the screen where the user creates a subscription channel and then moves on to choosing its
 * users. The radio list writes the channel type, the name field writes the name and turns the Next
 * title button on or off, and the avatar picker writes an image path. All three values go into the
 * state view model. Next sends them with the current tenant id through the request view model. The
 * observer in createObserver receives the reply, saves the new group locally, makes a conversation
 * for it if there is none, and opens SelectUserFragment.
 */
package com.android.steadywork.ui.fragment.subscription

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.me.RadioItemBean
import com.android.steadywork.data.model.bean.resp.CreateChannelResp
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentCreateSubscriptionBinding
import com.android.steadywork.ui.adapter.me.RadioItemAdapter
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.viewmodel.request.RequestCreateChannelViewModel
import com.android.steadywork.viewmodel.state.CreateSubscriptionViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.gson.GsonUtil
import app.support.AppLog
import me.hgj.jetpackmvvm.ext.parseState

/**
 * createObserver, initView and onDetach are framework hooks from BaseFragment; initView must run
 * before onDetach, because it assigns the callback that onDetach removes.
 */
class CreateSubscriptionFragment : BaseFragment<CreateSubscriptionViewModel, FragmentCreateSubscriptionBinding>() {
    /**
     * Holds the position last tapped in the radio list; it is only copied into the adapter.
     */
    private var selectIndex = 0
    private val radioItemAdapter: RadioItemAdapter by lazy { RadioItemAdapter() }
    private val requestCreateChannel: RequestCreateChannelViewModel by viewModels()
    /**
     * Assigned in initView and removed in onDetach, so a callback added in one view setup does not
     * outlive it.
     */
    private lateinit var imagePathPropertyChangedCallback: Observable.OnPropertyChangedCallback

    /**
     * Fills the two-row type list and maps each tapped row to a notice text and a type code held
     * in mViewModel.type.
     */
    private fun initAdapter(){
        val list = mutableListOf<RadioItemBean>()
        list.add(RadioItemBean(resources.getString(R.string.public_text),"1"))
        list.add(RadioItemBean(resources.getString(R.string.privacy),"2"))
        mDatabind.rvRadio.init(LinearLayoutManager(context),radioItemAdapter)
        radioItemAdapter.setOnItemClickListener { _, _, position ->
            selectIndex = position
            radioItemAdapter.selectIndex = selectIndex
            // Position 0 stores type "1" and position 1 stores type "2"; next() later turns the
            // stored code into an Int.
            when(position){
                0->{
                    mDatabind.tvNotice.text = getString(R.string.join_every_where)
                    mViewModel.type.set("1")
                }
                1->{
                    mDatabind.tvNotice.text = getString(R.string.only_invite_by_qrcode)
                    mViewModel.type.set("2")
                }
            }
        }
        radioItemAdapter.setList(list)
        radioItemAdapter.selectIndex = 1
    }

    override fun createObserver() {
        // Bound to viewLifecycleOwner, so replies stop arriving once this view is destroyed.
        requestCreateChannel.createChannelResult.observe(viewLifecycleOwner) {
            // The success branch and the call404 branch both go to the same handler, so a 404
            // reply that still carries a body is treated as a created channel; the error branch
            // only shows a toast.
            parseState(it, { resp->
                resp?.let { data -> handleCreateSubscriptionCallBack(data) }
            },{
                showToast(it)
            }, call404 = { resp ->
                resp?.let { data -> handleCreateSubscriptionCallBack(data) }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        val title = mDatabind.titleLayout.titleLayout
        title.initRightText(resources.getString(R.string.create_subscription), "nav_back.png", getString(R.string.next), {
            finish()
        }, {
            next()
        })
        // right_text is the Next view set up by initRightText; it stays grey and unclickable until
        // a non-blank name is typed. The title bar's binding gives it the theme's button colour when
        // it first runs, so it runs now, before the grey is set.
        mDatabind.titleLayout.executePendingBindings()
        val next = title.findViewById<TextView>(R.id.right_text)
        next.setTextColor(resources.getColor(R.color.text_color_999999, null))
        next.isClickable = false
        initAdapter()

        // Fires whenever either avatar path in ProxyClick sets imagePath, and shows the new image
        // in the header icon.
        imagePathPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                mDatabind.iconHeader.setImageHeaderPath(mViewModel.imagePath.get())
            }
        }
        mViewModel.imagePath.addOnPropertyChangedCallback(imagePathPropertyChangedCallback)
        mDatabind.etSubscriptionName.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Whitespace-only input counts as empty. The name is written only while non-blank, so
            // clearing the field leaves the last non-blank name in the view model, but Next is
            // made unclickable.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotBlank()) {
                    next.setTextColor(resources.getColor(R.color.text_color_3a93de, null))
                    next.isClickable = true
                    mViewModel.name.set( s.toString())
                } else {
                    next.setTextColor(resources.getColor(R.color.text_color_999999, null))
                    next.isClickable = false
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Reads the type, name and image from the view model, but reads the description straight from
     * its field, since nothing binds that field to the view model.
     */
    private fun next() {
        AppLog.d2(TAG,"next: ${mDatabind.etSubscriptionProfile.text}")
        val type = mViewModel.type.get()
        val name = mViewModel.name.get()
        val desc = mDatabind.etSubscriptionProfile.text.toString()
        val imgPath = mViewModel.imagePath.get()
        val currentTenantId = appViewModel.currentTenantId.value?:0
        // A type of "2" is sent as 2; a type that is not numeric is sent as 0, and a missing
        // tenant id is sent as 0.
        requestCreateChannel.createChannel(type.toIntOrNull() ?: 0,name,desc,imgPath,currentTenantId)
    }

    private fun handleCreateSubscriptionCallBack(data: CreateChannelResp){
        // An empty groupId ends here with no save and no navigation, so the user stays on this
        // screen.
        if (data.groupId.isEmpty()){
            return
        }
        val sGroupInfo = SGroupInfoBean()
        sGroupInfo.groupId = data.groupId
        sGroupInfo.groupType = 7
        sGroupInfo.maxUserNumber = data.maxUserNumber
        // The creator is counted as the only member so far.
        sGroupInfo.currentUserNumber = 1
        // The name comes from the local view model, not from the reply, while the avatar,
        // announcement and channel fields come from the reply.
        sGroupInfo.groupName = mViewModel.name.get()
        sGroupInfo.groupAvatar = data.groupAvatar
        sGroupInfo.announcement = data.announcement
        sGroupInfo.channelId = data.channelId
        sGroupInfo.channelType = data.channelType
        sGroupInfo.tenantId = data.tenantId
        // imUserId stays unset when no user info is available.
        val mUserInfo = appViewModel.getMyUserInfo()
        if (mUserInfo != null) {
            sGroupInfo.imUserId = mUserInfo.imUserId
        }
        sGroupInfo.groupStatus = 1
        SGroupManager.savaSGroupInfo(sGroupInfo)
        AppLog.d2(TAG,"handleCreateSubscriptionCallBack: --${GsonUtil.toJsonString(SGroupManager.getGroupInfo(data.groupId,data.tenantId,143))}")
        // The check looks for groupId in the conversation map, so a conversation that already
        // exists is not created twice.
        if (!ConversationManager.getInstance().mapConversation.containsKey(data.groupId)){
            ConversationManager.getInstance().createConversation(sGroupInfo.groupKey,sGroupInfo.groupName,
                sGroupInfo.groupAvatar,sGroupInfo.groupType,sGroupInfo.imUserId,null)
        }
        // The group id, tenant id, reply group name and CREATE_SUBSCRIPTION type are passed to
        // SelectUserFragment as arguments.
        val bundle = Bundle()
        bundle.putString("groupId",data.groupId)
        bundle.putInt("myTenantId",data.tenantId)
        bundle.putString("groupName",data.groupName)
        bundle.putInt("type",FriendFragmentType.CREATE_SUBSCRIPTION.type)
        startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        // finish() runs only after the next screen has been started.
        finish()
    }

    inner class ProxyClick{
        /**
         * Reached from the layout through the click variable set in initView. Choice 1 takes a
         * cropped photo and choice 2 picks a cropped gallery image; both paths store the result in
         * imagePath, which triggers the header update.
         */
        fun selectAvatar(){
            val activity = requireActivity()
            activity.showSelectPicture {
               when(it){
                   1->{ // 照片
                       SelectPicUtil.photographCrop(activity) { path ->
                           mViewModel.imagePath.set(path)
                       }
                   }
                   2->{ // 图库
                       SelectPicUtil.selectSingleCrop(activity) { path ->
                           mViewModel.imagePath.set(path)
                       }
                   }
               }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.imagePath.removeOnPropertyChangedCallback(imagePathPropertyChangedCallback)
    }
}
