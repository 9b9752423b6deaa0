/*
 * Shows a bottom sheet where the user picks a service module to transfer a chat group to, then
 * sends the transfer request. The group id and service user id arrive in the arguments bundle.
 * When the view is created, the sheet loads the module list through the view model and keeps every
 * module except the current one in allModules. Each keystroke in the search box re-filters that
 * list into the adapter, with every shown item copied to carry the selection flag. Tapping a row
 * sets selectedModule and enables the confirm button. Confirm sends the transfer, and a success
 * result calls onTransferSuccessListener and closes the sheet.
 */
package com.android.steadywork.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceModuleBean
import com.android.steadywork.databinding.DialogServiceChatTransferBinding
import com.android.steadywork.ui.adapter.customerservice.ServiceChatTransferModuleAdapter
import com.android.steadywork.viewmodel.request.RequestCustomerServiceViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

class ServiceChatTransferBottomDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "ServiceChatTransferBottomDialog"

        private const val ARG_IM_GROUP_ID = "arg_im_group_id"
        private const val ARG_SERVICE_IM_USER_ID = "arg_service_im_user_id"

        /**
         * Both ids are stored in the arguments bundle, so they are restored when the system
         * recreates the fragment.
         */
        fun newInstance(
            imGroupId: String,
            serviceImUserId: String,
        ): ServiceChatTransferBottomDialog {
            return ServiceChatTransferBottomDialog().apply {
                arguments = bundleOf(
                    ARG_IM_GROUP_ID to imGroupId,
                    ARG_SERVICE_IM_USER_ID to serviceImUserId
                )
            }
        }

        /**
         * The success callback is set as a plain field, not put in the bundle, so a fragment that
         * the system recreates comes back with a null listener.
         */
        fun show(
            fragmentManager: FragmentManager,
            imGroupId: String,
            serviceImUserId: String,
            onTransferSuccess: (() -> Unit)? = null,
        ) {
            newInstance(
                imGroupId = imGroupId,
                serviceImUserId = serviceImUserId
            ).apply {
                this.onTransferSuccessListener = onTransferSuccess
            }.show(fragmentManager, TAG)
        }
    }

    private val requestViewModel: RequestCustomerServiceViewModel by viewModels()
    private var _binding: DialogServiceChatTransferBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val adapter by lazy { ServiceChatTransferModuleAdapter() }
    var onTransferSuccessListener: (() -> Unit)? = null
    /**
     * Holds the filter coroutine started by the latest keystroke; it is cancelled on the next
     * keystroke and in onDestroyView.
     */
    private var searchJob: Job? = null
    /**
     * Stays null until a row is tapped; the confirm button is enabled only while this is non-null.
     */
    private var selectedModule: CustomerServiceModuleBean? = null
    /**
     * Server result minus the module marked current; this is the unfiltered source that every
     * search runs against.
     */
    private val allModules = mutableListOf<CustomerServiceModuleBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // ADJUST_NOTHING keeps the sheet from resizing when the keyboard opens, and STATE_HIDDEN
        // keeps the keyboard closed when the dialog first appears.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogServiceChatTransferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancels any pending filter before _binding is cleared, because filterModules reads the
        // binding.
        searchJob?.cancel()
        _binding = null
        super.onDestroyView()
    }

    override fun dismiss() {
        // Runs before super because dismissing destroys the view, after which _binding is null and
        // the keyboard can no longer be reached.
        hideKeyboardIfNeeded()
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        hideKeyboardIfNeeded()
        super.dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@let
            bottomSheet.setBackgroundResource(android.R.color.transparent)

            // The value is multiplied before it is divided, so integer math keeps precision: a
            // 2400 px tall screen gives 2400 * 4 / 5 = 1920 px for both the sheet height and the
            // peek height.
            val peekHeight = resources.displayMetrics.heightPixels * 4 / 5
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = peekHeight
            bottomSheet.layoutParams = layoutParams

            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.peekHeight = peekHeight
            // The sheet opens fully expanded. Because skipCollapsed is set, a downward drag hides
            // the sheet instead of stopping at the peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isDraggable = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // applyTheme also sets the confirm button to its disabled look, since no module is
        // selected yet. The observers are attached before loadModules sends the request.
        applyTheme()
        setupRecyclerView()
        setupSearch()
        preventSearchAutoFocus()
        setupActions()
        observeApi()
        loadModules()
    }

    /*
     * 应用主题颜色
     */
    private fun applyTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        ShapeViewUtil.applySolid(
            binding.llSheetRoot,
            theme.cardBgColor,
            ShapeViewUtil.CornerRadiiDp(16f, 16f),
        )
        ShapeViewUtil.applySolid(
            binding.viewSearchBg,
            Color.BLACK,
            8f,
            fillAlpha = 0.05f,
        )
        ShapeViewUtil.applySolid(
            binding.btnCancel,
            theme.cardBgColor,
            12f,
            theme.btnSecondaryBorderColor,
            1f
        )
        updateConfirmButtonState()
    }

    /*
     * 加载可转接的服务模块
     */
    private fun loadModules() {
        // A missing argument is sent as an empty string rather than stopping the request.
        requestViewModel.getStaffModules(
            requireArguments().getString(ARG_SERVICE_IM_USER_ID) ?: "",
            requireArguments().getString(ARG_IM_GROUP_ID) ?: ""
        )
    }

    /*
     * 处理请求结果状态
     */
    private fun <T> handleResultState(
        state: ResultState<T>,
        onSuccess: (T) -> Unit,
        onError: (AppException) -> Unit,
    ) {
        // Loading is ignored, and a Success whose data is null calls neither callback.
        when (state) {
            is ResultState.Loading -> Unit
            is ResultState.Success -> state.data?.let { onSuccess(it) }
            is ResultState.Error -> onError(state.error)
        }
    }

    /*
     * 观察服务端响应结果
     */
    private fun observeApi() {
        // Each new result replaces allModules and is filtered with whatever is already typed, so
        // an existing keyword still applies to the new data.
        requestViewModel.staffModulesResult.observe(viewLifecycleOwner) { state ->
            handleResultState(state, onSuccess = { modules ->
                allModules.clear()
                modules.forEach { module ->
                    if (!module.isCurrent) {
                        allModules.add(module)
                    }
                }
                filterModules(binding.etSearch.text?.toString().orEmpty())
            }, onError = { error ->
                showToast(error)
            })
        }
        // State loss is allowed here because the result can arrive after the host has saved its
        // state.
        requestViewModel.transferModuleResult.observe(viewLifecycleOwner) { state ->
            handleResultState(state, onSuccess = {
                onTransferSuccessListener?.invoke()
                dismissAllowingStateLoss()
            }, onError = { error ->
                showToast(error)
            })
        }
    }

    /*
     * 初始化服务转接列表
     */
    private fun setupRecyclerView() {
        binding.rvModules.adapter = adapter
        // getItem returns the adapter's copy, not the allModules instance; selectModule compares
        // by moduleId, so either instance matches.
        adapter.setOnItemClickListener { _, _, position ->
            selectModule(adapter.getItem(position))
        }
    }

    /*
     * 初始化搜索框
     */
    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.ivClear.isVisible = !s.isNullOrEmpty()
                searchJob?.cancel()
                // The coroutine is bound to the view lifecycle, so it is cancelled together with
                // the view.
                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    filterModules(s?.toString().orEmpty())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.ivClear.setOnClickListener {
            // Setting empty text fires onTextChanged, which hides this icon and shows the full
            // list again.
            binding.etSearch.setText("")
        }
    }

    /*
     * 阻止搜索框自动获取焦点
     */
    private fun preventSearchAutoFocus() {
        // Moving focus to the root keeps the search box from taking focus and opening the keyboard
        // when the sheet appears.
        binding.etSearch.clearFocus()
        binding.llSheetRoot.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    /*
     * 过滤可转接服务
     */
    private fun filterModules(keyword: String) {
        // A blank keyword, including spaces only, shows everything. Otherwise the match ignores
        // case on name or description, so "pay" matches "Payment".
        val filteredModules = if (keyword.isBlank()) {
            allModules
        } else {
            allModules.filter { module ->
                module.displayName().contains(keyword, true) ||
                        module.displayDescription().contains(keyword, true)
            }
        }
        // Each item is a copy whose selected flag is recomputed from selectedModule by moduleId,
        // so the highlight is right whichever subset is shown.
        adapter.setList(filteredModules.map { module ->
            module.copy(selected = selectedModule?.moduleId == module.moduleId)
        })
        // The empty view appears both when nothing matches the keyword and when the server
        // returned no transferable modules.
        updateEmptyState(filteredModules.isEmpty())
    }

    /*
     * 更新空状态视图
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        binding.llEmpty.isVisible = isEmpty
    }

    /*
     * 选择转接服务
     */
    private fun selectModule(selectedModule: CustomerServiceModuleBean) {
        this.selectedModule = selectedModule
        // Also updates the selected flag on the source entries, so allModules agrees with
        // selectedModule.
        allModules.forEach { module ->
            module.selected = module.moduleId == selectedModule.moduleId
        }
        // Re-filters with the current keyword so the visible rows redraw with the new highlight.
        filterModules(binding.etSearch.text?.toString().orEmpty())
        updateConfirmButtonState()
    }

    /*
     * 初始化底部按钮行为
     */
    private fun setupActions() {
        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnConfirm.setOnClickListener {
            // Returns quietly when nothing is selected, as a second guard behind the disabled
            // button.
            val selectedModule = selectedModule ?: return@setOnClickListener
            val imGroupId = requireArguments().getString(ARG_IM_GROUP_ID).orEmpty()
            // An empty group id shows the failure message and sends no request.
            if (imGroupId.isEmpty()) {
                showToast(getString(R.string.service_chat_transfer_failed))
                return@setOnClickListener
            }
            requestViewModel.transferModule(
                toImGroupId = imGroupId,
                toModuleId = selectedModule.moduleId
            )
        }
    }

    /*
     * 更新确认按钮状态
     */
    private fun updateConfirmButtonState() {
        val isEnabled = selectedModule != null
        binding.btnConfirm.isEnabled = isEnabled
        // Both the view alpha and the fill alpha drop to 0.5 when disabled, which fades the button
        // further.
        binding.btnConfirm.alpha = if (isEnabled) 1f else 0.5f
        val theme = ThemeManager.getInstance().getCurrentTheme()
        ShapeViewUtil.applySolid(
            binding.btnConfirm,
            theme.btnPrimaryColor,
            12f,
            fillAlpha = if (isEnabled) 1f else 0.5f
        )
        binding.btnConfirm.setTextColor(resources.getColor(R.color.white))
        binding.btnConfirm.setTypeface(binding.btnConfirm.typeface, Typeface.BOLD)
    }

    /*
     * 隐藏键盘
     */
    private fun hideKeyboardIfNeeded() {
        // Reads _binding rather than binding, so when the view is already gone this does nothing
        // instead of throwing.
        _binding?.etSearch?.let { editText ->
            KeyboardUtils.hideSoftInput(editText)
        }
    }
}
