/*
 * Lets the user pick the app's primary color from a fixed palette of eight colors shown in a
 * five-column grid. initColorList fills the adapter and marks the saved color as selected. Tapping
 * a color only moves the adapter's selection. Nothing is stored until the title bar's right action
 * runs, which saves the selected color through ThemeManager, writes it into the current theme's
 * themeColor, and starts MainActivity.
 */
package com.android.steadywork.ui.fragment.me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.databinding.FragmentPrimaryColorBinding
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.adapter.me.PrimaryColorAdapter
import com.android.steadywork.viewmodel.state.DarkModeViewModel

class PrimaryColorFragment :
    BaseFragment<DarkModeViewModel, FragmentPrimaryColorBinding>() {
    private val colorAdapter by lazy { PrimaryColorAdapter() }

    private fun initColorList() {

        val itemList = listOf(
            Color.parseColor("#5766BC"),
            Color.parseColor("#0063B1"),
            Color.parseColor("#FF8C00"),
            Color.parseColor("#673AB7"),
            Color.parseColor("#001AA8"),
            Color.parseColor("#0099BC"),
            Color.parseColor("#0D9488"),
            Color.parseColor("#10B981")
        )
        val mThemeManager = ThemeManager
        val savedColor = mThemeManager.getSavedColor(requireContext())
        // indexOf returns -1 when the saved color is not in the palette, so takeIf rejects it and
        // the index becomes 0. For example, any color outside the eight gives 0, and the palette's
        // first color also gives 0.
        val selectedIndex = itemList.indexOf(savedColor).takeIf { it >= 0 } ?: 0
        colorAdapter.setList(itemList)
        // The selection is set after setList so that the index refers to the list just loaded.
        colorAdapter.selectedIndex = selectedIndex

        // Saved color is not one of the offered colors: fall back to the first one
        if (selectedIndex == 0 && savedColor != itemList[0]) {
            mThemeManager.saveColor(itemList[0])
        }
        // 设置点击监听
        colorAdapter.setOnItemClickListener { _, _, position ->
            colorAdapter.selectedIndex = position
        }
        // With 5 spans, the 8 colors lay out as one row of 5 and one row of 3.
        mDatabind.rvPrimaryColor.init(GridLayoutManager(requireContext(), 5), colorAdapter)


    }

    /**
     * initColorList runs first so the adapter has items and a valid selectedIndex before the save
     * action reads getItem(selectedIndex).
     */
    override fun initView(savedInstanceState: Bundle?) {
        initColorList()
        //初始化 title
        mDatabind.titleLayout.titleLayout.initRightText(
            getString(R.string.setting_appearance_primarycolor),
            "nav_back.png",
            resources.getString(R.string.save),
            leftClick = {
                closePager()
            },
            rightClick = {
                val mThemeManager = ThemeManager
                mThemeManager.saveColor(colorAdapter.getItem(colorAdapter.selectedIndex))
                mThemeManager.getInstance().getCurrentTheme()
                    .themeColor = colorAdapter.getItem(colorAdapter.selectedIndex)
                startActivity(Intent(activity, MainActivity::class.java))

            },
        )

    }


}
