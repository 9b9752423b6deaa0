/*
 * Shows a customer service workspace list built from conversation ids passed in the arguments,
 * resolved through ConversationManager and converted to ConversationInfo, merged by lead id when
 * the user type is 1. initView fills conversationInfoList before setupTitle and setupAllList read
 * it, so argument parsing has to come first. Later changes arrive as conversation events. Each one
 * is patched into a flattened copy, then re-merged, sorted and pushed through
 * refreshConversationList, which also toggles the empty view. Row actions are posted on
 * eventViewModel, while closing a consult goes through requestCustomerServiceViewModel and marks
 * the cached group with status 3.
 */
package com.android.steadywork.ui.fragment.customerservice

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.CustomerServiceConversationAction
import com.android.steadywork.app.event.CustomerServiceConversationActionEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ConversationSelectionHighlightHelper
import com.android.steadywork.databinding.FragmentCustomerServiceWorkSpaceBinding
import com.android.steadywork.viewmodel.request.RequestCustomerServiceViewModel
import com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.v1.V2TIMConversation
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces.IConversationListAdapter
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListAdapter
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import app.theme.ThemeManager

/**
 * 客服工作台
 */
class CustomerServiceWorkSpaceNormalFragment : BaseFragment<CustomerServiceWorkSpaceViewModel, FragmentCustomerServiceWorkSpaceBinding>() {

    companion object {
        /**
         * Key for the int user type read in initView; getInt returns 0 when it is absent, which
         * takes the non-merging list and the account title.
         */
        const val ARG_CUSTOMER_SERVICE_USER_TYPE = "ARG_CUSTOMER_SERVICE_USER_TYPE"

    }

    private val requestCustomerServiceViewModel: RequestCustomerServiceViewModel by viewModels()

    /**
     * Working copy of the shown list; refreshConversationList refills it in place, and
     * handleCustomerServiceConversationChanged uses it as the base for every update.
     */
    private var conversationInfoList: MutableList<ConversationInfo> = mutableListOf()

    /**
     * Built lazily on first access, with workspace mode switched on before any data is added.
     */
    private val conversationListAdapter: ConversationListAdapter by lazy {
        ConversationListAdapter(context).apply {
            setCustomerServiceWorkSpaceMode(true)
        }
    }

    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        arguments?.let { bundle ->
            mViewModel.customerServiceUserType = bundle.getInt(ARG_CUSTOMER_SERVICE_USER_TYPE)
            // A missing list leaves conversationList empty, so the screen starts with the empty
            // view.
            val conversationIdList = bundle.getStringArrayList("conversationIdList")
            val conversationList = mutableListOf<V2TIMConversation>()
            // Each id has the form "<groupId>_<conversationType>"
            conversationIdList?.forEach {
                // For example "g100_2" gives groupId "g100" and conversation type 2; only the
                // first two pieces are read.
                val conversationIdArr = it.split("_")
                val groupId = conversationIdArr[0]
                val conversationType = conversationIdArr[1].toInt()
                // Ids that ConversationManager cannot resolve are skipped, so the list can be
                // shorter than the id list.
                ConversationManager.getInstance().getConversation(groupId, conversationType)?.let {
                    val v2TIMConversation =  V2TIMConversation()
                    v2TIMConversation.setConversation(it)
                    conversationList.add(v2TIMConversation)
                }
            }
            // Type 1 merges conversations sharing a lead id into single rows; other types show
            // each conversation separately. This initial list is not sorted, unlike lists rebuilt
            // after change events.
            conversationInfoList = if (mViewModel.customerServiceUserType == 1) {
                ConversationUtils.mergeCustomerServiceConversationListByLeadId(
                    ConversationUtils.convertV2TIMConversationList(conversationList)
                ).toMutableList()
            } else {
                ConversationUtils.convertV2TIMConversationList(conversationList)
            }
        }
        setupTitle()
        setupAllList()
        applyTheme()
    }

    override fun createObserver() {
        super.createObserver()
        // A theme colour change only repaints the root background.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyTheme()
        }
        eventViewModel.customerServiceConversationInfoChangedEvent.observe(viewLifecycleOwner) { conversation ->
            conversation?.let { handleCustomerServiceConversationChanged(it) }
        }
        // The group id travels as the request's attached parameter and is cast back to String
        // here.
        requestCustomerServiceViewModel.closeConsultResult.observe(viewLifecycleOwner) { resultState ->
            parseStateAndRequestAttachedParameters(
                resultState = resultState,
                onSuccess = { success, groupId ->
                    if (success == true) {
                        // Only the cached group's status changes; the adapter redraws every row to
                        // show it, without rebuilding its data source.
                        val currentGroup = SGroupManager.getGroupInfo(groupId as String)
                        currentGroup?.let {
                            // 3: consultation closed
                            it.customerService.status = 3
                            conversationListAdapter.notifyDataSetChanged()
                        }
                    }
                },
                onError = { msg, _ ->
                    showToast(msg)
                },
                onEmpty = { _, groupId ->
                    val currentGroup = SGroupManager.getGroupInfo(groupId as String)
                    currentGroup?.let {
                        // An empty response is handled the same as a successful close.
                        it.customerService.status = 3
                        conversationListAdapter.notifyDataSetChanged()
                    }
                }
            )
        }
    }

    private fun applyTheme() {
        // A new drawable is created from the current theme on each call.
        mDatabind.rootLayout.background = ThemeManager.getInstance().currentTheme.contentBgColorDrawable.createDrawable()
    }

    private fun setupTitle() {
        mDatabind.titleLayout.apply {
            setOnLeftIconClickListener {
                finish()
            }
            // The title depends on the user type, so this must run after initView has read the
            // arguments.
            titleTextView.setText(
                if (mViewModel.customerServiceUserType == 1) {
                    getString(R.string.customer_service_workspace)
                } else {
                    getString(R.string.customer_service_account)
                }
            )
        }
    }

    private fun setupAllList() {
        mDatabind.conversationList.layoutManager = LinearLayoutManager(requireContext())
        // The cast selects the setAdapter overload that takes IConversationListAdapter.
        mDatabind.conversationList.setAdapter(conversationListAdapter as IConversationListAdapter)

        conversationListAdapter.setOnItemClickListener { _, _, data ->
            openCustomerServiceChat(data!!)
        }

        // Read, top, star and delete are not applied to the list here; the fragment only posts the
        // action as an event.
        conversationListAdapter.setOnItemReadClickListener { _, _, data ->
            dispatchCustomerServiceConversationAction(CustomerServiceConversationAction.READ, data!!)
        }
        conversationListAdapter.setOnItemTopClickListener { _, _, data ->
            dispatchCustomerServiceConversationAction(CustomerServiceConversationAction.TOP, data!!)
        }
        conversationListAdapter.setOnItemStarClickListener { _, _, data ->
            dispatchCustomerServiceConversationAction(CustomerServiceConversationAction.STAR, data!!)
        }
        conversationListAdapter.setOnItemDeleteClickListener { _, _, data ->
            dispatchCustomerServiceConversationAction(CustomerServiceConversationAction.DELETE, data!!)
        }
        // A row without a group id sends no close request.
        conversationListAdapter.setOnItemEndCustomerServiceClickListener { _, _, data ->
            data.groupId?.let {
                requestCustomerServiceViewModel.closeConsult(it)
            }
        }
        // First fill of the adapter with the list parsed in initView.
        refreshConversationList(conversationInfoList)
    }

    /**
     * Same branch as initView, reused when a change event rebuilds the list.
     */
    private fun buildCustomerServiceConversationList(conversations: List<ConversationInfo>): List<ConversationInfo> {
        return if (mViewModel.customerServiceUserType == 1) {
            ConversationUtils.mergeCustomerServiceConversationListByLeadId(conversations)!!
        } else {
            conversations
        }
    }

    private fun sortSessions(conversations: List<ConversationInfo>): List<ConversationInfo> {
        // Uses ConversationInfo's own ordering and returns a new list.
        return conversations.sorted().toMutableList()
    }

    private fun refreshConversationList(conversations: List<ConversationInfo>) {
        // The copy comes first because conversations can be conversationInfoList itself, as in
        // setupAllList; clearing it first would empty the source.
        val snapshot = conversations.toList()
        conversationInfoList.clear()
        conversationInfoList.addAll(snapshot)
        // The adapter keeps its own dataSource, which is refilled and then redrawn through
        // onViewNeedRefresh.
        conversationListAdapter.dataSource.clear()
        conversationListAdapter.dataSource.addAll(conversationInfoList)
        conversationListAdapter.onViewNeedRefresh()
        updateEmptyState(conversationInfoList.isEmpty())
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        mDatabind.layoutEmpty.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun handleCustomerServiceConversationChanged(conversation: ConversationInfo) {
        // Events for conversations of the other user type are ignored.
        if (ConversationUtils.resolveCustomerServiceUserType(conversation) != mViewModel.customerServiceUserType) {
            return
        }
        // Merged rows are flattened back into single conversations so the id lookup matches one
        // conversation rather than a merged row.
        val existingConversations = ConversationUtils.flattenCustomerServiceConversationList(conversationInfoList).toMutableList()
        val index = existingConversations.indexOfFirst { item -> item.conversationId == conversation.conversationId }
        when {
            // 3: group no longer active, drop it from the list
            conversation.groupStatus == 3 -> {
                // A status 3 event for a conversation not in the list, index -1, returns without
                // refreshing anything.
                if (index < 0) {
                    return
                }
                existingConversations.removeAt(index)
            }
            // A known id is replaced in place; an unknown one is appended, and sorting later
            // decides its position.
            index >= 0 -> existingConversations[index] = conversation
            else -> existingConversations.add(conversation)
        }
        // Merging again after the patch means a new conversation can join an existing merged row
        // for its lead id.
        val mergedConversations = sortSessions(
            buildCustomerServiceConversationList(existingConversations)
        )
        refreshConversationList(mergedConversations)
    }

    private fun dispatchCustomerServiceConversationAction(
        action: CustomerServiceConversationAction,
        data: ConversationInfo,
    ) {
        // Posts the action with the tapped row for observers of eventViewModel to handle.
        eventViewModel.customerServiceConversationActionEvent.value = CustomerServiceConversationActionEvent(
            action,
            data,
        )
    }

    private fun openCustomerServiceChat(data: ConversationInfo) {
        // 2: merged customer service conversation
        if (data.customerServiceMergeType == 2) {
            // A merged row opens CustomerServiceChatFragment using the lead id, group name and
            // tenant id of its first inner conversation; an empty merge list opens nothing.
            val chatList = data.mergeConversationInfo
            val firstChat = chatList.firstOrNull() ?: return
            val bundle = bundleOf(
                "service_im_user_id" to firstChat.conversation.leadId,
                "service_name" to firstChat.conversation.groupName,
                "tenant_id" to firstChat.conversation.tenantId,
            )
            startFragmentJump(
                R.id.CustomerServiceChatFragment,
                CustomerServiceChatFragment::class.java.canonicalName,
                bundle,
            )
        } else {
            // Any other row opens the chat activity for its group, passing 6 as the second
            // argument along with tenant id and group name.
            startChatActivity(
                data.groupId,
                6,
                data.tenantId,
                data.conversation.conversation.groupName
            )
        }
    }

    override fun onDestroy() {
        // The highlight is cleared only when the activity itself is finishing, not when just this
        // fragment is destroyed; the select id comes from the arguments and may be null.
        if (activity?.isFinishing == true) {
            val selectId = arguments?.getString("ARG_CONVERSATION_SELECT_ID")
            ConversationSelectionHighlightHelper.clearIfMatch(context, selectId)
        }
        super.onDestroy()
    }

}
