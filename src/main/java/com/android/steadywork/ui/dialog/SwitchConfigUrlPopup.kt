/*
 * Bottom popup that lists two configuration lines, lets the user pick one and applies it as the
 * active line. The line whose country code matches the cached one becomes defaultIndex and starts
 * selected, and Save stays dimmed until a different row is chosen. Saving writes the chosen
 * country code to CacheUtil, applies the chosen URL through ConfigLineManager, marks the choice as
 * manual, notifies the callback and dismisses. The Save listener reads the adapter's selection and
 * defaultIndex only when tapped, so it sees the values set at the end of onCreate.
 */
package com.android.steadywork.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.ext.XPopupExt
import com.android.steadywork.app.manger.ConfigLineManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.data.model.bean.config.ConfigUrlBean
import com.android.steadywork.databinding.DialogSwitchConfigUrlBinding
import com.android.steadywork.ui.adapter.me.SwitchConfigUrlAdapter
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class SwitchConfigUrlPopup(context: Context, val callBack: CallBack) : BottomPopupView(context) {

    private lateinit var tvSave: TextView
    /**
     * Index of the row matching the cached country code; stays 0 when no row matches.
     */
    private var defaultIndex = 0
    val adapter = SwitchConfigUrlAdapter()

    override fun addInnerContent() {
        val binding = DialogSwitchConfigUrlBinding.inflate(
            LayoutInflater.from(context), bottomPopupContainer, false
        )
        bottomPopupContainer.addView(binding.root)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_switch_config_url
    /**
     * Returning true consumes the back press after dismissing.
     */
    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    override fun onCreate() {
        super.onCreate()
        XPopupExt.fitNavigationBar(this)

        // List order fixes the indices: the CN line is 0 and the default-country line is 1.
        val urls = ArrayList<ConfigUrlBean>()
        urls.add(
            ConfigUrlBean(
                context.getString(R.string.line1_cn), AppConfig.CONFIG_URL_CN, "CN", 0
            )
        )
        urls.add(
            ConfigUrlBean(
                context.getString(R.string.line2_sg), AppConfig.CONFIG_URL, AppConfig.defaultCountryCode, 0
            )
        )

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        tvSave = findViewById<TextView>(R.id.tvSave)
        tvSave.setOnClickListener {
            // Example: cached code "CN" gives defaultIndex 0; tapping row 0 does nothing, tapping
            // row 1 applies the second line, and fast repeat taps are ignored.
            if (!ClickUtil.isFastClick()&&adapter.selectIndex != -1 && adapter.selectIndex != defaultIndex) {
                val url = adapter.data.get(adapter.selectIndex)
                CacheUtil.configCountryCode = url.countryCode
                // The host is applied and marked manual before the callback runs.
                ConfigLineManager.applyHostMeta(url.url)
                ConfigLineManager.markManual()
                callBack.onConfirm()
                dismiss()
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SwitchConfigUrlPopup.adapter
        }
        adapter.run {
            setList(urls)
            setOnItemClickListener { adapter, view, position ->
                selectIndex = position
                // Save is dimmed whenever the tapped row is the one already in use.
                tvSave.alpha = if (defaultIndex == position) 0.5f else 1f
            }
        }
        val countryCode = CacheUtil.configCountryCode
        // Without a break the last match wins; if defaultCountryCode were "CN", both rows match
        // and defaultIndex ends as 1.
        for (withIndex in urls.withIndex()) {
            if (withIndex.value.countryCode==countryCode){
                defaultIndex = withIndex.index
            }
        }
        // Preselects the current line and dims Save, since saving it would change nothing.
        adapter.selectIndex = defaultIndex
        tvSave.alpha = 0.5f
    }

    interface CallBack {
        fun onConfirm()
    }
}
