/*
 * Bottom sheet that edits one company's short name and tag color and returns the edited
 * EnterpriseInfo. onViewCreated fills the form from the bean, builds the ten-color palette with
 * the bean's current color marked, and keeps the tag view and dot previewing each color pick or
 * keystroke. Nothing is written to the bean until Save, which sets its color and shortName in
 * place and passes that same object to the listener; Cancel leaves it untouched. Both buttons hide
 * the keyboard before dismissing.
 */
package com.android.steadywork.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.chat.CompanyColorBean
import com.android.steadywork.databinding.DialogCompanyStyleEditBinding
import com.android.steadywork.ui.adapter.chat.SelectCompanyColorAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 编辑公司简称与标签颜色的底部弹框
 */

class CompanyStyleBottomDialog(val bean: EnterpriseInfo) : BottomSheetDialogFragment() {

    private var onSaveCompanyListener: OnSaveCompanyListener? = null
    val TAG = "MessageCompanyListBottomDialog"

    val adapter by lazy {
        SelectCompanyColorAdapter()
    }

    private var _binding: DialogCompanyStyleEditBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Replaced by the bean's color in onViewCreated and by each palette tap; written back to the
     * bean only on Save.
     */
    private var selectedColor = "#327edc"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be applied here, before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = DialogCompanyStyleEditBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onStart() {
        super.onStart()
        // Opens the sheet fully expanded instead of at its peek height, so the whole form is
        // visible at once.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvCompanyName = binding.tvCompanyName
        val tvCompanyRemark = binding.tvCompanyRemark
        val tvCancel = binding.tvCancel
        val tvSave = binding.tvSave
        val colorDotView = binding.colorDotView
        val rvColor = binding.rvColor
        val etCompanyRemark = binding.etCompanyRemark
        val cl3 = binding.cl3

        // For tenantId 0 the name shows the "all" string resource and cl3 is hidden; otherwise the
        // bean's name is shown.
        if (bean.tenantId == 0) {
            tvCompanyName.text = context?.getString(R.string.all)
            cl3.visibility = View.GONE
        } else {
            tvCompanyName.text = bean.name
        }
        // Prefills at most six characters of showName with its first "@" removed, e.g. "@Acme
        // Corp" becomes "@Acme " and then "Acme ".
        val shortName: String =
            bean.showName.substring(0, bean.showName.length.coerceAtMost(6))
        etCompanyRemark.setText(shortName.replaceFirst("@", ""))

        tvCompanyRemark.setTagText(bean.showName, true)
        // Color.parseColor throws on a string it cannot parse, so bean.color must be a valid color
        // string here.
        tvCompanyRemark.setTagColor(Color.parseColor(bean.color))
        colorDotView.setDotColor(Color.parseColor(bean.color))

        selectedColor = bean.color

        rvColor.layoutManager = GridLayoutManager(context, 5)

        val list = listOf(
            CompanyColorBean(
                selected = false,
                color = "#E55C5C",
            ),
            CompanyColorBean(
                selected = false,
                color = "#F2973D",
            ),
            CompanyColorBean(
                selected = false,
                color = "#E5B82E",
            ),
            CompanyColorBean(
                selected = false,
                color = "#7CBF39",
            ),
            CompanyColorBean(
                selected = false,
                color = "#E17741",
            ),
            CompanyColorBean(
                selected = false,
                color = "#327edc",
            ),
            CompanyColorBean(
                selected = false,
                color = "#4C63D9",
            ),
            CompanyColorBean(
                selected = false,
                color = "#AD57D9",
            ),
            CompanyColorBean(
                selected = false,
                color = "#CCA166",
            ),
            CompanyColorBean(
                selected = false,
                color = "#6DD6E6",
            )
        )
        // Marks the entry whose string equals the bean's color exactly; the comparison is
        // case-sensitive, so "#327EDC" would leave no entry marked.
        list.find { it.color == selectedColor }?.selected = true
        adapter.setList(list)
        // Clears every flag and sets only the tapped one, so at most one entry is selected; the
        // full refresh also redraws the row that lost its mark.
        adapter.setOnItemClickListener { baseAdapter, view, position ->

            adapter.data.forEach {
                it.selected = false
            }
            adapter.data[position].selected = true

            selectedColor = adapter.data[position].color

            colorDotView.setDotColor(Color.parseColor(selectedColor))
            tvCompanyRemark.setTagColor(Color.parseColor(selectedColor))

            adapter.notifyDataSetChanged()
        }

        rvColor.adapter = adapter

        tvCancel.setOnClickListener {
            KeyboardUtils.hideSoftInput(etCompanyRemark)
            dismiss()
        }

        tvSave.setOnClickListener {
            bean.color = selectedColor
            // Non-empty input is saved with every "@" removed; empty input falls back to the first
            // five characters of name, e.g. "Acme Corporation" gives "Acme ".
            if (etCompanyRemark.text.toString().isNotEmpty()) {
                bean.shortName = etCompanyRemark.text.toString().replace("@", "")
            } else {
                bean.shortName = bean.name.take(5).replace("@", "")
            }

            onSaveCompanyListener?.onSave(bean)
            KeyboardUtils.hideSoftInput(etCompanyRemark)
            dismiss()
        }

        etCompanyRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The preview always prefixes "@"; a cleared field shows the stored shortName, which
            // only Save changes.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    tvCompanyRemark.setTagText("@${bean.shortName}", true)

                } else {
                    tvCompanyRemark.setTagText("@$s", true)
                }
            }

        })
    }

    fun setOnSaveCompanyListener(listener: OnSaveCompanyListener) {
        onSaveCompanyListener = listener
    }


    interface OnSaveCompanyListener {
        fun onSave(bean: EnterpriseInfo)
    }
}
