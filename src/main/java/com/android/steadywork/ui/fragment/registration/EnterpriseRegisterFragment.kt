/*
 * Registers an enterprise by collecting country, enterprise name, UEN or organization code, and
 * contact name through a data-bound view model, then sending one create request. The country comes
 * from a separate picker screen and arrives through appViewModel.selectedRegisterCountry; each new
 * country resets the UEN value and changes its label, hint and length filter, and Singapore is the
 * default when no country is set yet. Typing is limited by input filters, enterprise-name text
 * reaches the view model only after IME composition ends, and both name fields are sanitized when
 * they lose focus. submit runs validateForm first, which writes normalized values back into the
 * view model and the EditTexts, and then builds the request from those values. The result observer
 * opens the success screen on success and also in parseState's last callback, and shows a toast on
 * error.
 */
package com.android.steadywork.ui.fragment.registration

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.widget.EditText
import androidx.fragment.app.viewModels
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CountryUtil
import com.android.steadywork.app.util.EnterpriseRegisterValidateUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.CountryBean
import com.android.steadywork.data.model.bean.req.CreateEnterpriseReq
import com.android.steadywork.data.model.enums.EnterpriseRegisterChannel
import com.android.steadywork.data.model.enums.EnterpriseStatus
import com.android.steadywork.databinding.FragmentEnterpriseRegisterBinding
import com.android.steadywork.ui.fragment.login.CountryCodeFragment
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.EnterpriseRegisterViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.toJson
import java.util.Locale

/**
 * Enterprise Register page
 */
class EnterpriseRegisterFragment : BaseFragment<EnterpriseRegisterViewModel, FragmentEnterpriseRegisterBinding>() {

    /**
     * Click handlers bound to the layout through mDatabind.click; it is an inner class so it can
     * reach mViewModel and the fragment's private helpers.
     */
    inner class ProxyClick {

        fun clearContactName() {
            mViewModel.contactName.set("")
        }

        fun clearEnterpriseName() {
            mViewModel.enterpriseName.set("")
        }

        /**
         * Empties only the value; the label, hint and length filter stay as the current country
         * set them.
         */
        fun clearUen() {
            mViewModel.uen.set("")
        }

        /**
         * The boolean flag tells the picker it was opened from this page; the chosen country comes
         * back through appViewModel.selectedRegisterCountry, observed in createObserver, not as a
         * fragment result.
         */
        fun selectCountry() {
            startContainerActivity(CountryCodeFragment::class.java,Bundle().apply {
                putBoolean("fromEnterpriseRegister",true)
            })
        }

        /**
         * Validation must run first because validateForm also normalizes the fields (sanitized
         * names, upper-cased UEN) that buildCreateEnterpriseReq reads; a failed check shows its
         * toast and sends nothing.
         */
        fun submit() {
            if (!validateForm()) {
                return
            }
            val req = buildCreateEnterpriseReq()
            Log.e("createEnterpriseResult","buildCreateEnterpriseReq() = ${req.toJson()}")
            requestLoginRegisterViewModel.createEnterprise(req)
        }
    }

    /**
     * Scoped to this fragment; initView attaches its loading observer.
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    override fun createObserver() {
        super.createObserver()
        // Every country picked in the picker goes through applySelectedCountry, which clears the
        // UEN because a code entered for one country is not kept for another.
        appViewModel.selectedRegisterCountry.observe(this) { country ->
            applySelectedCountry(country)
        }

        //创建企业结果回调
        requestLoginRegisterViewModel.createEnterpriseResult.observe(this) { resultState ->
            parseState(resultState, {
                Log.e("createEnterpriseResult", "createEnterpriseResult = ${it.toJson()}")
                startContainerActivity(EnterpriseRegisterSuccessFragment::class.java)
            }, {
                Log.e("createEnterpriseResult", "error = ${it.errorMsg}  ---  ${it.errCode}")
                showToast(it)
            },null,{
                // This callback opens the same success screen as the success branch.
                startContainerActivity(EnterpriseRegisterSuccessFragment::class.java)
            })
        }
    }

    /**
     * The view model and click handler are bound before applyDefaultCountry, so the country values
     * it sets show up in the bound views.
     */
    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestLoginRegisterViewModel)
        activity?.let { StatusBarUtil.setLightMode(it) }
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initTitle()
        initShape()
        initInputFilters()
        applyDefaultCountry()
    }

    override fun shouldApplyThemeContentBgToRoot(): Boolean = false

    /**
     * If the view model already holds a country, the entered UEN is kept and only the field layout
     * is refreshed. Otherwise Singapore is applied when CountryUtil finds "SG"; if that lookup
     * returns null, no country is set and validateForm blocks submit until one is picked.
     */
    private fun applyDefaultCountry() {
        val existingCountry = mViewModel.countryName.get()
        if (!existingCountry.isNullOrEmpty()) {
            updateUenFieldByCountry(clearOnChange = false)
            return
        }
        val sg = CountryUtil.getCountry("SG")
        if (sg != null) {
            applySelectedCountry(sg)
        }
    }

    /**
     * The name falls back to the code when blank, for example an empty name with code "SG" shows
     * "SG". Code and name are both set before updateUenFieldByCountry, which reads both.
     */
    private fun applySelectedCountry(country: CountryBean) {
        val ctx = requireContext()
        val countryName = country.getName(ctx).trim()
        val countryCode = country.countryCode.trim()
        mViewModel.countryCode.set(countryCode)
        mViewModel.countryName.set(countryName.ifEmpty { countryCode })
        updateUenFieldByCountry(clearOnChange = true)
    }

    private fun initTitle() {
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
    }

    private fun initShape() {
        val theme = ThemeManager.getInstance().currentTheme
        val inputStrokeColor = requireActivity().getColor(R.color.edit_border_color)
        // All four input rows get a white fill, a 12f corner radius and a 1f edit-border stroke.
        listOf(
            mDatabind.clCountry,
            mDatabind.rlEnterpriseName,
            mDatabind.rlUen,
            mDatabind.rlContactName
        ).forEach { field ->
            ShapeViewUtil.applySolid(
                field,
                Color.WHITE,
                12f,
                inputStrokeColor,
                1f,
                0f
            )
        }
        ShapeViewUtil.applySolid(
            mDatabind.btnSubmit,
            theme.btnPrimaryColor,
            12f
        )
        ShapeViewUtil.applySolid(
            mDatabind.sectionEnterprise,
            theme.cardBgColor,
            12f,
            requireActivity().getColor(R.color.bg_color_FFFFFF_50),
            1f,
            0.5f
        )
    }

    /** 设置企业名称 / 联系人姓名的输入过滤，并在失去焦点时清理内容 */
    private fun initInputFilters() {
        // Assigning filters replaces any InputFilter array the layout set.
        mDatabind.etEnterpriseName.filters =
            EnterpriseRegisterValidateUtil.enterpriseNameInputFilter()
        mDatabind.etContactName.filters =
            EnterpriseRegisterValidateUtil.contactNameInputFilter()

        // Copies enterprise-name text into the view model only after the IME finishes composing.
        bindEditTextAfterComposition(
            mDatabind.etEnterpriseName,
            getValue = { mViewModel.enterpriseName.get() },
            setValue = { mViewModel.enterpriseName.set(it) }
        )
        //失去焦点去空格
        bindTrimOnFocusLost(mDatabind.etEnterpriseName) { raw ->
            val cleaned = EnterpriseRegisterValidateUtil.sanitizeEnterpriseName(raw)
            // Returns the cleaned text so bindTrimOnFocusLost can put it back into the EditText.
            mViewModel.enterpriseName.set(cleaned)
            cleaned
        }
        bindTrimOnFocusLost(mDatabind.etContactName) { raw ->
            val cleaned = EnterpriseRegisterValidateUtil.sanitizeContactName(raw)
            mViewModel.contactName.set(cleaned)
            cleaned
        }
    }

    /** 输入法正在组字（存在 composing span）时返回 true */
    private fun EditText.hasComposingSpan(): Boolean {
        // Null text counts as not composing; a span start of -1 means there is no composing
        // region.
        val t = text ?: return false
        return BaseInputConnection.getComposingSpanStart(t) != -1
    }

    /**
     * Writes the text to the view model on each change unless the IME is still composing, so
     * partly composed input is stored only once a candidate is committed. The equality check skips
     * the write when the view model already holds the same text.
     */
    private fun bindEditTextAfterComposition(
        editText: EditText,
        getValue: () -> String?,
        setValue: (String) -> Unit
    ) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (editText.hasComposingSpan()) return
                val t = s?.toString().orEmpty()
                if (getValue() != t) {
                    setValue(t)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Keeps any listener already set and calls it first. On focus loss, text is replaced only when
     * cleaning changed it, and the cursor is then moved to the end.
     */
    private fun bindTrimOnFocusLost(editText: EditText, trim: (String) -> String) {
        val original = editText.onFocusChangeListener
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            original?.onFocusChange(v, hasFocus)
            if (!hasFocus) {
                val raw = editText.text?.toString().orEmpty()
                val cleaned = trim(raw)
                if (editText.text?.toString() != cleaned) {
                    editText.setText(cleaned)
                    editText.setSelection(cleaned.length)
                }
            }
        }
    }

    /**
     * 按国家显示 UEN 输入：新加坡为 UEN（10 位），中国为组织代码（18 位）。
     * @param clearOnChange 为 true 时在国家变更后清空内容；初始化保留已有值时传 false
     */
    private fun updateUenFieldByCountry(clearOnChange: Boolean = true) {
        // Pass false on first setup so a value already in the view model survives; country changes
        // pass true.
        if (clearOnChange) {
            mViewModel.uen.set("")
        }
        val code = mViewModel.countryCode.get().orEmpty()
        // China is matched by code "CN" or by name through isChinaCountry, while Singapore is
        // matched by code only. For any other country the block is hidden and the UEN emptied, so
        // no stale value is sent.
        val isChina = code.equals("CN", ignoreCase = true) ||
            EnterpriseRegisterValidateUtil.isChinaCountry(mViewModel.countryName.get())
        val isSg = code.equals("SG", ignoreCase = true)
        val showUenBlock = isChina || isSg

        mDatabind.uneTiele.visibility = if (showUenBlock) View.VISIBLE else View.GONE
        mDatabind.rlUen.visibility = if (showUenBlock) View.VISIBLE else View.GONE
        if (!showUenBlock) {
            mViewModel.uen.set("")
            return
        }

        if (isChina) {
            mDatabind.tvUenLabel.setText(R.string.enterprise_register_label_org_code)
            mDatabind.etUen.setHint(R.string.enterprise_register_hint_org_code)
            // 18 is passed for the organization code and 10 for the UEN, matching the lengths in
            // the comment above.
            mDatabind.etUen.filters = EnterpriseRegisterValidateUtil.uenOrOrgCodeInputFilter(18)
        } else {
            mDatabind.tvUenLabel.setText(R.string.enterprise_register_label_uen)
            mDatabind.etUen.setHint(R.string.enterprise_register_hint_uen)
            mDatabind.etUen.filters = EnterpriseRegisterValidateUtil.uenOrOrgCodeInputFilter(10)
        }
    }

    /**
     * Arguments follow CreateEnterpriseReq's constructor order. Names come as validateForm left
     * them, and the UEN is trimmed again. Each request is sent with WaitCheck status and the App
     * channel, and the trailing 15 is passed as it stands.
     */
    private fun buildCreateEnterpriseReq(): CreateEnterpriseReq {
        return CreateEnterpriseReq(
            mViewModel.enterpriseName.get().orEmpty(),
            mViewModel.uen.get().orEmpty().trim(),
            mViewModel.countryCode.get().orEmpty(),
            mViewModel.contactName.get().orEmpty(),
            EnterpriseStatus.WaitCheck.type,
            EnterpriseRegisterChannel.App.type,
            15
        )
    }

    /**
     * Fields are checked in form order, and each check stops at the first failure with one toast.
     * A missing country name and a missing country code show the same country label text.
     */
    private fun validateForm(): Boolean {
        val countryName = mViewModel.countryName.get()
        if (countryName.isNullOrEmpty()) {
            showToast(getString(R.string.enterprise_register_label_country))
            return false
        }
        val countryCode = mViewModel.countryCode.get()
        if (countryCode.isNullOrEmpty()) {
            showToast(getString(R.string.enterprise_register_label_country))
            return false
        }

        // The sanitized name goes back to both the view model and the EditText, so the user sees
        // the exact value that is checked and sent, even if the check then fails.
        val enterpriseName = EnterpriseRegisterValidateUtil.sanitizeEnterpriseName(
            mViewModel.enterpriseName.get().orEmpty()
        )
        mViewModel.enterpriseName.set(enterpriseName)
        mDatabind.etEnterpriseName.setText(enterpriseName)
        if (enterpriseName.isEmpty()) {
            showToast(getString(R.string.enterprise_register_error_name_empty))
            return false
        }
        if (!EnterpriseRegisterValidateUtil.isValidEnterpriseName(enterpriseName)) {
            showToast(getString(R.string.enterprise_register_error_name_invalid))
            return false
        }

        // Same China/Singapore rule as updateUenFieldByCountry; the two must stay in step.
        val code = mViewModel.countryCode.get().orEmpty()
        val isChina = code.equals("CN", ignoreCase = true) ||
            EnterpriseRegisterValidateUtil.isChinaCountry(mViewModel.countryName.get())
        val isSg = code.equals("SG", ignoreCase = true)

        if (isChina || isSg) {
            // For example " 201912345a " becomes "201912345A" before isValidUen runs.
            val uen = mViewModel.uen.get().orEmpty().trim().uppercase(Locale.ROOT)
            mViewModel.uen.set(uen)
            mDatabind.etUen.setText(uen)
            if (uen.isEmpty()) {
                showToast(
                    getString(
                        if (isChina) R.string.enterprise_register_error_org_code_empty
                        else R.string.enterprise_register_error_uen_empty
                    )
                )
                return false
            }
            if (isChina) {
                if (!EnterpriseRegisterValidateUtil.isValidOrgCode(uen)) {
                    showToast(getString(R.string.enterprise_register_error_org_code_invalid))
                    return false
                }
            } else {
                if (!EnterpriseRegisterValidateUtil.isValidUen(uen)) {
                    showToast(getString(R.string.enterprise_register_error_uen_invalid))
                    return false
                }
            }
        } else {
            // Other countries always send an empty UEN.
            mViewModel.uen.set("")
        }

        // Contact name gets the same sanitize, write-back and check steps as the enterprise name.
        val contactName = EnterpriseRegisterValidateUtil.sanitizeContactName(
            mViewModel.contactName.get().orEmpty()
        )
        mViewModel.contactName.set(contactName)
        mDatabind.etContactName.setText(contactName)
        if (contactName.isEmpty()) {
            showToast(getString(R.string.enterprise_register_error_contact_name_empty))
            return false
        }
        if (!EnterpriseRegisterValidateUtil.isValidContactName(contactName)) {
            showToast(getString(R.string.enterprise_register_error_contact_name_invalid))
            return false
        }
        return true
    }
}
