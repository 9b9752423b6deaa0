/*
 * Shows the agent's customer services, each joined with its local IM conversations, and keeps that
 * list current as conversations change. On start, the request view model fetches the server's
 * services. The result, or an empty list, goes through mergeCustomerServices, which attaches the
 * local conversations that share a service's leadId. Later conversation-change events patch
 * myCustomerServiceBeanList in place. Both paths end in refreshCustomerServices, which sorts the
 * list, mirrors it into the adapter and toggles the empty view.
 */
package com.android.steadywork.ui.fragment.customerservice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.toMillis
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ConversationSelectionHighlightHelper
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.customerservice.MyCustomerServiceBean
import com.android.steadywork.databinding.FragmentCustomerServiceWorkSpaceAgentBinding
import com.android.steadywork.ui.adapter.customerservice.MyCustomerServiceAdapter
import com.android.steadywork.viewmodel.request.RequestCustomerServiceViewModel
import com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.v1.V2TIMConversation
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils
import me.hgj.jetpackmvvm.ext.parseState

class CustomerServiceWorkSpaceAgentFragment:
    BaseFragment<CustomerServiceWorkSpaceViewModel, FragmentCustomerServiceWorkSpaceAgentBinding>() {
    private val myCustomerServiceAdapter by lazy { MyCustomerServiceAdapter() }
    private val requestCustomerServiceViewModel by viewModels<RequestCustomerServiceViewModel>()
    /**
     * The imUserIds from the latest server merge. An entry whose id is not in this set exists only
     * locally, so it is removed once none of its conversations has history.
     */
    private var serverServiceIds: Set<String> = emptySet()
    /**
     * Sorted mirror of what the adapter shows. handleCustomerServiceConversationChanged looks up
     * and edits entries here by index, so only refreshCustomerServices should reorder it.
     */
    private val myCustomerServiceBeanList = mutableListOf<MyCustomerServiceBean>()

    private fun applyTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        mDatabind.rootLayout.setBackground(theme.getBackgroundDrawable())
        ShapeViewUtil.applySolid(mDatabind.titleLayout.titleLayout, theme.getCardBgColor(), 0f, null, 0f, 0.5f)
    }

    /**
     * applyTheme sets the root background itself, so this returns false.
     */
    override fun shouldApplyThemeContentBgToRoot(): Boolean = false


    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) { applyTheme() }
        // Null events are ignored.
        eventViewModel.customerServiceConversationInfoChangedEvent.observe(viewLifecycleOwner) { conversationInfo ->
            conversationInfo ?: return@observe
            handleCustomerServiceConversationChanged(conversationInfo)
        }
        // A null success list and the empty state both merge an empty list. Local conversations
        // are attached only to services in that list, so the screen ends up empty. An error shows
        // a toast and leaves the current list untouched.
        requestCustomerServiceViewModel.getMyCustomerServicesResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                onSuccess = { myCustomerServices -> mergeCustomerServices(myCustomerServices ?: emptyList()) },
                onError = { msg -> showToast(msg) },
                onEmpty = { mergeCustomerServices(emptyList()) }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // Value 1 matches the type passed to getCustomerServiceConversationList(1).
        // handleCustomerServiceConversationChanged also compares against it to drop events for
        // other user types.
        mViewModel.customerServiceUserType = 1
        setupTitle()
        setupAllList()
        applyTheme()
    }

    override fun onDestroy() {
        // The highlight for the conversation id from the arguments is cleared only when the whole
        // activity is finishing. A fragment destroyed while its activity stays alive keeps it.
        if (activity?.isFinishing == true) {
            ConversationSelectionHighlightHelper.clearIfMatch(
                context,
                arguments?.getString("ARG_CONVERSATION_SELECT_ID")
            )
        }
        super.onDestroy()
    }


    private fun setupTitle() {
        mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.customer_service_workspace))
        mDatabind.titleLayout.line.visibility = View.GONE
    }

    private fun setupAllList() {
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.recyclerView.adapter = myCustomerServiceAdapter
        myCustomerServiceAdapter.addChildClickViewIds(R.id.btn_read, R.id.item)
        myCustomerServiceAdapter.setOnItemChildClickListener { _, view, position ->
            val myCustomerService = myCustomerServiceAdapter.data[position]
            when (view.id) {
                // Opens the chat for the tapped service, passing its IM user id, name and tenant
                // id.
                R.id.item -> {
                    val bundle = Bundle()
                    bundle.putString("service_im_user_id", myCustomerService.imUserId)
                    bundle.putString("service_name", myCustomerService.name)
                    bundle.putInt("tenant_id", myCustomerService.tenantId)
                    startFragmentJump(
                        R.id.CustomerServiceChatFragment,
                        CustomerServiceChatFragment::class.java.canonicalName,
                        bundle
                    )
                }
            }
        }
        // Merging an empty list here shows the empty view until the server answer arrives.
        mergeCustomerServices(emptyList())
    }

    /** Runs after createObserver: an answer posted before its observer listens is not handed on. */
    override fun initData() {
        requestCustomerServiceViewModel.getMyCustomerServices()
    }

    private fun mergeCustomerServices(myCustomerServices: List<MyCustomerServiceBean>) {
        val localConversationList =
            ConversationManager.getInstance().getCustomerServiceConversationList(1)
                .filter {
                    // Keeps conversations with status 0, a groupStatus other than 3, and a
                    // non-blank leadId. The leadId check is what lets the grouping below use
                    // leadId!!.
                    it.status == 0 &&
                            it.groupStatus != 3 &&
                            !it.leadId.isNullOrBlank()
                }
        // Groups by leadId and converts each conversation. For example, two conversations with
        // leadId "a" become "a" -> [info1, info2].
        val localConversationMap = localConversationList
            .groupBy { it.leadId!! }
            .mapValues { (_, conversations) ->
                conversations.map { conversation ->
                    ConversationUtils.convertV2TIMConversation(
                        V2TIMConversation().apply { setConversation(conversation) }
                    )
                }
            }
        // Recorded so later change events can tell server services apart from local-only ones.
        serverServiceIds = myCustomerServices.mapNotNull { it.imUserId }.toSet()
        val mergedMyCustomerServices = myCustomerServices.map { service ->
            val groupInfo = SGroupManager.getCustomerServiceAgentGroupInfoByLeadId(service.imUserId)
            val groupName = service.name
            // A non-blank server name that differs from the stored group name overwrites it, and
            // the change is saved through SGroupManager.
            if (groupInfo != null && !groupName.isNullOrBlank() && groupInfo.groupName != groupName) {
                groupInfo.groupName = groupName
                SGroupManager.savaSGroupInfo(groupInfo)
            }
            val mergeConversationList = localConversationMap[service.imUserId].orEmpty()
            // conversationInfo is the conversation with the latest lastMessage timestamp, and a
            // missing message counts as 0. For example, timestamps 100, none and 250 pick 250.
            // With no conversations it is null.
            service.copy(
                mergeConversationInfoList = mergeConversationList.toMutableList(),
                conversationInfo = mergeConversationList.maxByOrNull { it.lastMessage?.timestamp ?: 0L }
            )
        }
        refreshCustomerServices(mergedMyCustomerServices)
    }

    private fun handleCustomerServiceConversationChanged(conversationInfo: ConversationInfo) {
        // Events for another customer-service user type are ignored.
        if (ConversationUtils.resolveCustomerServiceUserType(conversationInfo) != mViewModel.customerServiceUserType) {
            return
        }
        // The leadId ties the conversation to a service's imUserId. A null or blank leadId ends
        // handling.
        val customerServiceUserId = conversationInfo.conversation?.conversation?.leadId ?: return
        if (customerServiceUserId.isBlank()) {
            return
        }
        val index = myCustomerServiceBeanList.indexOfFirst { it.imUserId == customerServiceUserId }
        if (index < 0) {
            // An unknown service is added as a local-only entry only when the conversation's
            // groupStatus is not 3 and it has history. Otherwise the event is dropped.
            if (conversationInfo.groupStatus != 3 && hasConversationHistory(conversationInfo)) {
                myCustomerServiceBeanList.add(createLocalCustomerService(customerServiceUserId, listOf(conversationInfo)))
                refreshCustomerServices(myCustomerServiceBeanList)
            }
            return
        }
        val oldBean = myCustomerServiceBeanList[index]
        val mergeConversationInfoList = oldBean.mergeConversationInfoList.toMutableList()
        val conversationIndex = mergeConversationInfoList.indexOfFirst {
            it.conversationId == conversationInfo.conversationId
        }
        // groupStatus 3 removes the conversation. If it was not in the list, the method returns
        // without refreshing.
        if (conversationInfo.groupStatus == 3) {
            if (conversationIndex < 0) {
                return
            }
            mergeConversationInfoList.removeAt(conversationIndex)
        } else {
            // Otherwise the conversation replaces the one with the same conversationId, or is
            // appended if none matches.
            if (conversationIndex >= 0) {
                mergeConversationInfoList[conversationIndex] = conversationInfo
            } else {
                mergeConversationInfoList.add(conversationInfo)
            }
        }
        // The existing bean is mutated in place rather than replaced.
        oldBean.mergeConversationInfoList = mergeConversationInfoList
        // Only local-only entries are dropped once no conversation with history remains. Server
        // entries stay even when their list is empty.
        if (!serverServiceIds.contains(customerServiceUserId)) {
            if (mergeConversationInfoList.isEmpty() || mergeConversationInfoList.none { hasConversationHistory(it) }) {
                myCustomerServiceBeanList.removeAt(index)
                refreshCustomerServices(myCustomerServiceBeanList)
                return
            }
        }
        // Recomputes the latest conversation with the same timestamp rule as the merge.
        oldBean.conversationInfo = mergeConversationInfoList.maxByOrNull { it.lastMessage?.timestamp ?: 0L }
        refreshCustomerServices(myCustomerServiceBeanList)
    }

    private fun createLocalCustomerService(
        customerServiceUserId: String,
        conversationList: List<ConversationInfo>
    ): MyCustomerServiceBean {
        // Builds a bean from local data when the server never listed this service. id and tenantId
        // fall back to 0.
        val conversation = conversationList.maxByOrNull { it.lastMessage?.timestamp ?: 0L }
        val localConversation = conversation?.conversation?.conversation
        val localGroupInfo = SGroupManager.getCustomerServiceAgentGroupInfoByLeadId(customerServiceUserId)
        return MyCustomerServiceBean(
            id = localGroupInfo?.customerService?.id ?: 0,
            tenantId = localConversation?.tenantId ?: 0,
            name = localGroupInfo?.groupName
                ?.takeIf { it.isNotBlank() }
                ?: localConversation?.groupName.orEmpty().ifBlank { customerServiceUserId },
            avatar = localGroupInfo?.groupAvatar
                ?.takeIf { it.isNotBlank() }
                ?: localConversation?.groupFaceUrl.orEmpty(),
            imUserId = customerServiceUserId,
            mergeConversationInfoList = conversationList.toMutableList(),
            conversationInfo = conversation
        )
    }

    private fun hasConversationHistory(conversationInfo: ConversationInfo): Boolean {
        // A conversation counts as having history if it has a last message or an orderKey above 0.
        return conversationInfo.lastMessage != null || conversationInfo.orderKey > 0
    }

    private fun refreshCustomerServices(myCustomerServiceList: List<MyCustomerServiceBean>) {
        // The sorted copy is built before the clear, so passing myCustomerServiceBeanList itself
        // as the argument does not empty the input.
        val sortedCustomerServiceList = sortSessions(myCustomerServiceList)
        myCustomerServiceBeanList.clear()
        myCustomerServiceBeanList.addAll(sortedCustomerServiceList)
        myCustomerServiceAdapter.setList(sortedCustomerServiceList)
        updateEmptyState(sortedCustomerServiceList.isEmpty())
    }

    private fun sortSessions(
        myCustomerServiceList: List<MyCustomerServiceBean>
    ): List<MyCustomerServiceBean> {
        // Entries with a conversation come first, then higher compareKey, then later createAt,
        // with missing values counting as 0. For example, a (compareKey 5), b (no conversation)
        // and c (compareKey 9) sort to c, a, b.
        return myCustomerServiceList.sortedWith(
            compareByDescending<MyCustomerServiceBean> { it.conversationInfo != null }
                .thenByDescending { it.conversationInfo?.compareKey ?: 0L }
                .thenByDescending { it.createAt?.toMillis() ?: 0L }
        ).toMutableList()
    }

    /**
     * 空状态显示。
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        mDatabind.layoutEmpty.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }
}
