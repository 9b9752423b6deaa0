/*
 * Shows a searchable customer service list, with a horizontal row of recent conversations above a
 * paged, pull-to-refresh list of external contacts. The refresh and load-more callbacks set
 * pageIndex on the state view model and ask the request view model for a page; one observer takes
 * each result, drops platform entries, sorts it and either replaces or extends externalList and
 * the adapter. Search filters the pages already loaded, without a new request, and turns paging
 * off until the query is cleared. Tapping a contact opens its existing conversation, or first
 * requests a consult group and creates the conversation from that reply.
 */
package com.android.steadywork.ui.fragment.customerservice

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceExternalBean
import com.android.steadywork.data.repository.CustomerServiceListRepository
import com.android.steadywork.databinding.FragmentCustomerServiceListBinding
import com.android.steadywork.ui.adapter.customerservice.CustomerServiceExternalAdapter
import com.android.steadywork.ui.adapter.customerservice.CustomerServiceRecentAdapter
import com.android.steadywork.viewmodel.request.RequestCustomerServiceViewModel
import com.android.steadywork.viewmodel.state.CustomerServiceListViewModel
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.group.GroupKey
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.Locale
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

class CustomerServiceListFragment :
    BaseFragment<CustomerServiceListViewModel, FragmentCustomerServiceListBinding>(),
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Returns false, so the base class does not set a content background on the root; applyTheme
     * sets rootLayout's background from the current theme itself.
     */
    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    private val requestCustomerServiceViewModel: RequestCustomerServiceViewModel by viewModels()

    /**
     * Lazy, so the adapter is built on first use; a tap on a recent item passes that item's
     * Conversation straight to openCustomerServiceChat.
     */
    private val recentAdapter by lazy { CustomerServiceRecentAdapter(::openCustomerServiceChat) }
    private val externalAdapter by lazy { CustomerServiceExternalAdapter() }

    /**
     * Whether the last server page was full. A cleared search reads it to turn load-more back on
     * only when more pages may exist.
     */
    private var hasMorePages = true

    override fun createObserver() {
        super.createObserver()

        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyTheme()
        }

        mViewModel.recentContacts.observe(viewLifecycleOwner) { list ->
            recentAdapter.submitList(list.take(5))
            mDatabind.recentScrollView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // One observer serves both refresh and load-more, so it ends both indicators whatever
        // started the request.
        requestCustomerServiceViewModel.externalListResult.observe(viewLifecycleOwner) { resultState ->
            mDatabind.refreshLayout.finishRefresh()
            mDatabind.refreshLayout.finishLoadMore()
            parseState(resultState, { response ->
                val normalizedItemList = response.items().filter {
                    !CustomerServiceListRepository.isPlatformCustomerService(it.consultLink) }
                val list = normalizedItemList.sortByCustomerServiceName()
                // The size is taken before platform entries are filtered out.
                hasMorePages = response.items().size >= mViewModel.pageSize
                mDatabind.refreshLayout.setEnableLoadMore(hasMorePages)
                // externalList accumulates every loaded page, and search and clear both read it.
                mViewModel.externalList =
                    if (mViewModel.pageIndex == 1) list else (mViewModel.externalList + list).toMutableList()
                // Page 1 replaces the rows and may show the empty view; later pages only append,
                // so the empty state is left as it was.
                if (mViewModel.pageIndex == 1) {
                    externalAdapter.setList(list)
                    updateEmptyState(list.isEmpty())
                } else {
                    externalAdapter.addData(list)
                }
            }, {
                // A failed first page clears the list and shows the empty view; a failed later
                // page keeps the rows already shown. Either way load-more stays off until the next
                // refresh.
                if (mViewModel.pageIndex == 1) {
                    externalAdapter.setList(emptyList())
                    updateEmptyState(true)
                }
                hasMorePages = false
                mDatabind.refreshLayout.setEnableLoadMore(false)
            })
        }

        // Handles the request made when a tapped contact has no local conversation. The attached
        // parameter is that tapped item, whose name and avatar label the new conversation. A null
        // reply returns silently, an error is shown as a toast, and the chat opens only inside the
        // createConversation callback, once the conversation exists.
        requestCustomerServiceViewModel.getCustomerServiceConsultGroupResult.observe(viewLifecycleOwner) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { resp, param ->
                val response = resp ?: return@parseStateAndRequestAttachedParameters
                val item = param as CustomerServiceExternalBean
                ConversationManager.getInstance().createConversation(
                    GroupKey(response.imGroupId, response.userTenantId),
                    item.name,
                    item.avatar,
                    6,
                    response.serviceIMUserId,
                    false,
                    null
                ) {
                    startChatActivity(
                        groupId = it.groupID,
                        groupType = 6,
                        tenantId = it.tenantId,
                        chatName = it.groupName
                    )
                }
            }, { error, _ ->
                showToast(error)
            })
        }
    }

    /**
     * The refresh and load-more listeners are registered in setupAllList before autoRefresh runs,
     * so the automatic refresh reaches onRefresh and loads page 1.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        setupTitle()
        setupSearch()
        setupRecentList()
        setupAllList()
        applyTheme()
        mViewModel.loadRecentContacts()
        mDatabind.refreshLayout.setEnableRefresh(true)
        mDatabind.refreshLayout.setEnableLoadMore(true)
        mDatabind.refreshLayout.autoRefresh()
    }

    /**
     * Runs at start-up and on each themeColor change, and always reads the current theme from
     * ThemeManager rather than the observed value.
     */
    private fun applyTheme() {
        val theme = ThemeManager.getInstance().currentTheme
        mDatabind.rootLayout.background = theme.getBackgroundDrawable()

        ShapeViewUtil.applySolid(
            mDatabind.titleLayout,
            theme.cardBgColor,
            fillAlpha = 0.5f
        )
        ShapeViewUtil.applySolid(
            mDatabind.searchLayout,
            theme.cardBgColor,
            fillAlpha = 0.5f
        )
        ShapeViewUtil.applySolid(
            mDatabind.viewSearchBg,
            Color.BLACK,
            8f,
            fillAlpha = 0.05f
        )
        mDatabind.tvRecentTitle.setTextColor(theme.textTitleColor)
        mDatabind.tvAllTitle.setTextColor(theme.textTitleColor)
        mDatabind.ivSearch.setTintColor(theme.textDarkColor)
        mDatabind.ivClear.setTintColor(theme.textDarkColor)
    }

    private fun setupTitle() {
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
    }

    private fun setupSearch() {
        // Setting empty text makes the search callback below run with an empty query, which
        // restores the full list.
        mDatabind.ivClear.setOnClickListener { mDatabind.etSearch.setText("") }
        mDatabind.ivClear.withWordBox()
        mDatabind.etSearch.initSearch(activity, interval = 500L) { s ->
            (mDatabind.ivClear.parent as View).isVisible = s.isNotEmpty()

            // An empty query restores the loaded pages without a new request.
            if (s.isEmpty()) {
                // Cleared search: restore the full list loaded from the server
                mDatabind.refreshLayout.setEnableRefresh(true)
                // Load-more comes back only if the last loaded server page was full.
                mDatabind.refreshLayout.setEnableLoadMore(hasMorePages)
                mDatabind.recentScrollView.visibility =
                    if (mViewModel.recentContacts.value.isNullOrEmpty()) View.GONE else View.VISIBLE
                mViewModel.searchKeyword = ""
                // Gives the adapter a new copy of externalList, so later changes to the adapter's
                // rows do not change the stored pages.
                externalAdapter.setNewInstance(mViewModel.externalList.toMutableList())
                updateEmptyState(mViewModel.externalList.isEmpty())
            } else {
                // While searching, paging is off, so a server page cannot replace the locally
                // filtered rows; the recent row and the section title are hidden.
                mDatabind.refreshLayout.setEnableRefresh(false)
                mDatabind.refreshLayout.setEnableLoadMore(false)
                mDatabind.recentScrollView.visibility = View.GONE
                mDatabind.tvAllTitle.visibility = View.GONE
                if (s != mViewModel.searchKeyword) {
                    mViewModel.searchKeyword = s
                }
                // Passes the query to the adapter before the rows are replaced.
                externalAdapter.setKeyWord(mViewModel.searchKeyword)
                // A query of only spaces shows no rows and the empty view.
                if (s.trim().isEmpty()) {
                    externalAdapter.setNewInstance(mutableListOf())
                    mDatabind.llEmpty.visibility = View.VISIBLE
                } else {
                    // Filter the already loaded list locally
                    val normalizedList = mViewModel.externalList
                        .filterNot { CustomerServiceListRepository.isPlatformCustomerService(it.consultLink) }
                        .filter { it.displayName().contains(mViewModel.searchKeyword, ignoreCase = true) }
                    val list = normalizedList.sortByCustomerServiceName()
                    externalAdapter.setNewInstance(list)
                    mDatabind.llEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun setupRecentList() {
        mDatabind.rvRecent.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mDatabind.rvRecent.adapter = recentAdapter
        mDatabind.rvRecent.isNestedScrollingEnabled = false
    }

    private fun setupAllList() {
        mDatabind.rvAll.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvAll.adapter = externalAdapter
        mDatabind.refreshLayout.setOnRefreshListener(this)
        mDatabind.refreshLayout.setOnLoadMoreListener(this)
        // Looks up a local conversation by the item's groupId and the current tenant id, or 0 when
        // that id is not set. If one exists the chat opens at once; if not, the consult-group
        // request runs and the observer in createObserver opens the chat.
        externalAdapter.setOnItemClickListener { _, _, position ->
            externalAdapter.getItemOrNull(position)?.let { item ->
                val conversation = ConversationManager.getInstance().getConversation(item.groupId, appViewModel.currentTenantId.value?:0)
                if (conversation != null) {
                    startChatActivity(
                        groupId = conversation.groupID,
                        groupType = 6,
                        tenantId = conversation.tenantId,
                        chatName = conversation.groupName
                    )
                } else {
                    requestCustomerServiceViewModel.getCustomerServiceConsultGroup(
                        item,
                        appViewModel.currentTenantId.value?:0,
                        forceUsingTenantId = false
                    )
                }
            }
        }
    }

    private fun openCustomerServiceChat(conversation: Conversation) {
        startChatActivity(
            groupId = conversation.groupID,
            groupType = 6,
            tenantId = conversation.tenantId,
            chatName = conversation.groupName
        )
    }

    /**
     * Resets to the first page, so the result observer replaces the list instead of appending to
     * it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewModel.pageIndex = 1
        loadExternalList()
    }

    /**
     * pageIndex is raised before the request, and the observer reads it to choose appending.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mViewModel.pageIndex++
        loadExternalList()
    }

    /**
     * The current searchKeyword is sent too; paging is off while a search is active, so after a
     * cleared search it is an empty string.
     */
    private fun loadExternalList() {
        requestCustomerServiceViewModel.getExternalList(
            pageNum = mViewModel.pageIndex,
            pageSize = mViewModel.pageSize,
            searchKeyword = mViewModel.searchKeyword
        )
    }

    /**
     * sortedWith is a stable sort that returns a new list, so equal names keep their server order
     * and the receiver is left unchanged.
     */
    private fun List<CustomerServiceExternalBean>.sortByCustomerServiceName(): MutableList<CustomerServiceExternalBean> {
        return sortedWith { left, right ->
            compareCustomerServiceDisplayName(left.displayName(), right.displayName())
        }.toMutableList()
    }

    // Orders by category first, then by initial (pinyin) or leading number, then naturally
    private fun compareCustomerServiceDisplayName(leftValue: String, rightValue: String): Int {
        // Groups come first, in enum order: names starting with a letter, then with a digit, then
        // anything else. For example "Beta", "12 Desk" and "#help" sort in that order whatever
        // their characters.
        val leftCategory = customerServiceNameCategory(leftValue)
        val rightCategory = customerServiceNameCategory(rightValue)
        if (leftCategory != rightCategory) {
            return leftCategory.ordinal.compareTo(rightCategory.ordinal)
        }

        return when (leftCategory) {
            CustomerServiceNameCategory.LETTER,
            CustomerServiceNameCategory.OTHER -> {
                // Inside the letter and other groups the initial decides first, so a name whose
                // first character maps to initial 'B' comes before one mapping to 'C'; ties fall
                // to the natural comparison.
                compareValues(firstPinYin(leftValue), firstPinYin(rightValue)).takeIf { it != 0 }
                    ?: compareNameNaturalIgnoreCase(leftValue, rightValue)
            }

            CustomerServiceNameCategory.NUMBER -> {
                // Compares whole leading numbers, so "9 Desk" (9) comes before "12 Desk" (12),
                // though '1' sorts before '9' as a character.
                compareValues(leadingNumber(leftValue), leadingNumber(rightValue)).takeIf { it != 0 }
                    ?: compareNameNaturalIgnoreCase(leftValue, rightValue)
            }
        }
    }

    // Case-insensitive comparison where digit runs are compared by numeric value
    private fun compareNameNaturalIgnoreCase(leftValue: String, rightValue: String): Int {
        val left = leftValue.trim()
        val right = rightValue.trim()
        var leftIndex = 0
        var rightIndex = 0

        while (leftIndex < left.length && rightIndex < right.length) {
            val leftChar = left[leftIndex]
            val rightChar = right[rightIndex]
            // A digit run on both sides is read as a whole number. For example "Desk 9" against
            // "Desk 10" compares 9 with 10, so "Desk 9" comes first.
            if (leftChar.isDigit() && rightChar.isDigit()) {
                val leftStart = leftIndex
                val rightStart = rightIndex
                while (leftIndex < left.length && left[leftIndex].isDigit()) {
                    leftIndex++
                }
                while (rightIndex < right.length && right[rightIndex].isDigit()) {
                    rightIndex++
                }
                // A run too long for a Long is read as 0. Leading zeros are dropped, so "01" and
                // "1" tie here.
                val leftNumber = left.substring(leftStart, leftIndex).toLongOrNull() ?: 0L
                val rightNumber = right.substring(rightStart, rightIndex).toLongOrNull() ?: 0L
                val numberResult = compareValues(leftNumber, rightNumber)
                if (numberResult != 0) return numberResult
                // Both indexes have already moved past their digit runs, so the loop goes on
                // without the single-step increments below.
                continue
            }

            // Other characters are compared one at a time in lowercase, so "alpha" and "ALPHA" tie
            // at this step.
            val charResult = leftChar.lowercaseChar().compareTo(rightChar.lowercaseChar())
            if (charResult != 0) return charResult
            leftIndex++
            rightIndex++
        }
        // When all compared parts tie, the string with characters left over comes after.
        // Otherwise the shorter trimmed string comes first. For example, "a1"
        // (length 2) comes before "a01" (length 3).
        val remainingResult = compareValues(left.length - leftIndex, right.length - rightIndex)
        // Reached only when both strings were used up at once; the full lengths then break ties
        // that digit runs with leading zeros left.
        if (remainingResult != 0) return remainingResult
        return compareValues(left.length, right.length)
    }

    /**
     * A blank name is OTHER. A name starting with a letter is LETTER only if its initial from
     * firstPinYin falls in 'A'..'Z'; otherwise, as with punctuation, it is OTHER.
     */
    private fun customerServiceNameCategory(value: String): CustomerServiceNameCategory {
        val trimmed = value.trim()
        if (trimmed.isEmpty()) return CustomerServiceNameCategory.OTHER
        val firstChar = trimmed[0]
        return when {
            firstChar.isDigit() -> CustomerServiceNameCategory.NUMBER
            firstChar.isLetter() -> {
                val pinyinInitial = firstPinYin(trimmed)
                if (pinyinInitial in 'A'..'Z') CustomerServiceNameCategory.LETTER else CustomerServiceNameCategory.OTHER
            }
            else -> CustomerServiceNameCategory.OTHER
        }
    }

    /**
     * Gives '#' for a blank name. For a letter it takes the first character of StrUtil.toPinyin's
     * result, uppercased, or the letter itself uppercased when that result is empty; any other
     * character is uppercased as it stands, so digits come back unchanged.
     */
    private fun firstPinYin(value: String): Char {
        val trimmed = value.trim()
        if (trimmed.isEmpty()) return '#'
        val firstChar = trimmed[0]
        return if (firstChar.isLetter()) {
            val pinyin = StrUtil.toPinyin(firstChar.toString())
                .uppercase(Locale.getDefault())
                .firstOrNull()
            pinyin?.uppercaseChar() ?: firstChar.uppercaseChar()
        } else {
            firstChar.uppercaseChar()
        }
    }

    /**
     * Reads the digits at the start of the trimmed name, so "12 Desk" gives 12. A name with no
     * leading digit, or a run too long for a Long, gives Long.MAX_VALUE and sorts after every
     * number that can be read.
     */
    private fun leadingNumber(value: String): Long {
        val trimmed = value.trim()
        if (trimmed.isEmpty() || !trimmed[0].isDigit()) return Long.MAX_VALUE
        var index = 0
        while (index < trimmed.length && trimmed[index].isDigit()) {
            index++
        }
        return trimmed.substring(0, index).toLongOrNull() ?: Long.MAX_VALUE
    }

    /**
     * The empty view and the list area are shown one at a time; the section title follows the
     * list.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        mDatabind.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        mDatabind.refreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
        mDatabind.tvAllTitle.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * The order of these constants is the order of the groups in the sorted list.
     */
    enum class CustomerServiceNameCategory {
        LETTER,
        NUMBER,
        OTHER
    }
}
