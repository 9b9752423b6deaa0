/*
 * Runs a message search screen that swaps a home child fragment and a search-results child
 * fragment inside one container, driven by an edit text. Each text change cancels and reposts a
 * debounced runnable; when it fires it returns to home on empty input, opens the results fragment
 * on the first non-empty input, or passes the text to the results fragment already shown. The
 * keyboard search action and the clear button take the same paths without waiting. showingSearch
 * records which child is shown so repeated calls skip work.
 */
package com.android.steadywork.ui.fragment.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initEditText
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.databinding.FragmentMessageSearchContainerBinding
import com.android.steadywork.viewmodel.state.MessageSearchViewModel
import com.blankj.utilcode.util.KeyboardUtils

/**
 *  消息的搜索页面
 */
class MessageSearchContainerFragment :
    BaseFragment<MessageSearchViewModel, FragmentMessageSearchContainerBinding>() {

    /**
     * Uses the main looper so debounced searches run on the UI thread; every pending post is
     * dropped in onDestroyView.
     */
    private val searchDebounceHandler = Handler(Looper.getMainLooper())
    /**
     * Delay in milliseconds after the last change; typing "abc" quickly reposts three times and
     * runs one search 300 ms after "c".
     */
    private val debounceDelay = 300L
    /**
     * Starts true so the runnable ignores any run before initView has wired the listeners.
     */
    private var suppressSearchCallback = true

    private var searchRunnable: Runnable? = null
    private var showKeyboardRunnable: Runnable? = null

    /** 为了减少一些不必要的操作，做个标记，是否处于搜索状态 */
    private var showingSearch = false

    private fun findSearchFragment(): MessageSearchFragment? {
        return childFragmentManager.findFragmentByTag(TAG_SEARCH) as? MessageSearchFragment
    }

    private fun initSearch() {
        searchRunnable = Runnable {
            if (suppressSearchCallback) return@Runnable
            // Stops when databindIsNull() yields null, so a late run touches no binding.
            val binding = databindIsNull() ?: return@Runnable
            binding.editText.text.trim().toString().let { input ->
                if (TextUtils.isEmpty(input)) {
                    //如果没显示过内容，就不再刷新了
                    if (showingSearch) {
                        showHomeContent()
                    }
                    return@Runnable
                }
                // On the first non-empty input, performSearchFromInput rereads the text and
                // switches to results; after that, only the query is passed on.
                if (!showingSearch) {
                    //第一次点击搜索
                    performSearchFromInput()
                } else {
                    findSearchFragment()?.search(input)
                }
            }
        }
        // Handles the keyboard search action; a null event or a non-down event passes, so a
        // hardware key press searches on its up event only, not twice. Returning true consumes the
        // action.
        mDatabind.editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                (event == null || event.action != KeyEvent.ACTION_DOWN)
            ) {
                performSearchFromInput()
                return@setOnEditorActionListener true
            }
            false
        }
        mDatabind.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Removing before reposting restarts the delay window on every change.
                searchRunnable?.let { runnable ->
                    searchDebounceHandler.removeCallbacks(runnable)
                    searchDebounceHandler.postDelayed(runnable, debounceDelay)
                }
            }
        })
    }

    private fun performSearchFromInput() {
        val searchText = mDatabind.editText.text.trim().toString()
        if (searchText.isNotEmpty()) {
            showSearchContentAndSearch(searchText)
        }
    }

    private fun showHomeContent() {
        // Skips the transaction when home is already current and visible.
        if (!showingSearch && (childFragmentManager.findFragmentByTag(TAG_HOME)
                ?.isVisible == true)
        ) {
            return
        }
        showingSearch = false
        val transaction = childFragmentManager.beginTransaction()
        (childFragmentManager.findFragmentByTag(TAG_SEARCH) as? MessageSearchFragment)?.let {
            transaction.hide(it)
            // Sends an empty query so the hidden results fragment is reset.
            it.search("")
        }

        val homeFragment: MessageSearchHomeFragment? = childFragmentManager
            .findFragmentByTag(TAG_HOME) as? MessageSearchHomeFragment
        if (homeFragment == null) {
            transaction.add(R.id.fragment_container, MessageSearchHomeFragment(), TAG_HOME)
        } else {
            transaction.show(homeFragment)
        }
        // Commits asynchronously and does not throw if state is already saved.
        transaction.commitAllowingStateLoss()
    }

    private fun showSearchContentAndSearch(text: String) {
        showingSearch = true
        val transaction = childFragmentManager.beginTransaction()
        (childFragmentManager.findFragmentByTag(TAG_HOME) as? MessageSearchHomeFragment)?.let {
            transaction.hide(it)
        }
        var searchFragment =
            childFragmentManager.findFragmentByTag(TAG_SEARCH) as? MessageSearchFragment
        if (searchFragment == null) {
            searchFragment = MessageSearchFragment()
            transaction.add(R.id.fragment_container, searchFragment, TAG_SEARCH)
        } else {
            transaction.show(searchFragment)
        }
        // Commits synchronously so a newly added results fragment is attached before search(text)
        // reaches it.
        transaction.commitNowAllowingStateLoss()
        searchFragment.search(text)
    }

    inner class ProxyClick {
        /** 清除输入框 */
        fun clickClearInput() {
            // The text watcher will also fire, but the direct call switches to home without the
            // 300 ms wait.
            mViewModel.input.set("")
            if (showingSearch) {
                showHomeContent()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.ivClear.withWordBox()
        mDatabind.statusBar.layoutParams.height = App.statusBarHeight

        mDatabind.searchTitleRoot.initEditText(
            mDatabind.searchTitleRoot.context.getString(R.string.message_search)
        ) {
            closePager()
        }

        // On a fresh start home is added; after recreation the fragment manager restores the
        // children, so showingSearch is recomputed from whether the results fragment is visible.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, MessageSearchHomeFragment(), TAG_HOME)
                .commit()
            showingSearch = false
        } else {
            showingSearch = childFragmentManager.findFragmentByTag(TAG_SEARCH)?.isVisible == true
        }
        initSearch()
        // Cleared only after initSearch, so no search runs during setup.
        suppressSearchCallback = false
        val edit = mDatabind.editText
        // Posted so the keyboard opens after the edit text is attached; the guard skips it once
        // the fragment or binding is gone.
        val r = Runnable {
            if (!isAdded || databindIsNull() == null) return@Runnable
            KeyboardUtils.showSoftInput(edit)
        }
        showKeyboardRunnable = r
        edit.post(r)
    }

    override fun onDestroy() {
        searchRunnable = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the pending keyboard and debounce posts so none run against a destroyed view.
        showKeyboardRunnable?.let { mDatabind.editText.removeCallbacks(it) }
        showKeyboardRunnable = null
        searchDebounceHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        private const val TAG_SEARCH = "message_search_result"
        private const val TAG_HOME = "message_search_home"
    }

}
