/*
 * Lets the user switch a group between two subscription types, public (1) and private (2), for the
 * group and tenant passed in arguments. initView reads those arguments to choose the starting
 * option and notice text, then initAdapter builds the two-row radio list. Each tap updates the
 * notice, the state view model's type and sends an update request; createObserver watches a
 * request result and closes the page on success.
 */
package com.android.steadywork.ui.fragment.subscription

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.me.RadioItemBean
import com.android.steadywork.databinding.FragmentSubscriptionTypeBinding
import com.android.steadywork.ui.adapter.me.RadioItemAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SubscriptionTypeViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 描述　: 订阅类型选择界面
 */
class SubscriptionTypeFragment : BaseFragment<SubscriptionTypeViewModel, FragmentSubscriptionTypeBinding>() {

    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    /*Adapter*/
    private val radioItemAdapter: RadioItemAdapter by lazy { RadioItemAdapter() }

    /*群ID*/
    private lateinit var groupId: String

    /*选择Index*/
    private var selectIndex = 0

    /*订阅类型：1.公开 2.私密*/
    private var type = 1

    /*我的租户ID*/
    private var myTenantId = 0

    override fun createObserver() {
        /*接收群解散结果*/
        requestGroupViewModel.updateGroupDissolutionResult.observe(viewLifecycleOwner) {
            // One callback shows the error message as a toast; the last one closes the page.
            parseState(it, {}, { msg -> showToast(msg) }, {}, {
                closePager()
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.select_type))
        arguments?.let {
            groupId = it.getString("groupId", "")
            myTenantId = it.getInt("myTenantId", 0)
            // Only a value of exactly 1 picks public; any other value, such as 2 or 0, selects row
            // 1, private.
            type = it.getInt("channelType", 1)
            //类型为 1 时选中公开，否则选中私密
            if (type == 1) {
                selectIndex = 0
                mDatabind.tvNotice.text = getString(R.string.join_every_where)
            } else {
                selectIndex = 1
                mDatabind.tvNotice.text = getString(R.string.only_invite_by_qrcode)
            }
        }
        initAdapter()
    }

    /*初始化Adapter*/
    private fun initAdapter() {
        val radioItems = mutableListOf<RadioItemBean>()
        val publicText: String = resources.getString(R.string.public_text)
        // The second value of each item matches the type code sent for that row: row 0 is "1", row
        // 1 is "2".
        radioItems.add(RadioItemBean(publicText, "1"))
        val privacy: String = resources.getString(R.string.privacy)
        radioItems.add(RadioItemBean(privacy, "2"))
        mDatabind.rvRadio.init(
            LinearLayoutManager(context),
            radioItemAdapter
        )
        // Row 0 maps to type 1 and row 1 to type 2; a request is sent on every tap, even when the
        // current row is tapped again.
        radioItemAdapter.setOnItemClickListener { _, _, position ->
            selectIndex = position
            radioItemAdapter.selectIndex = selectIndex
            when (position) {
                0 -> {
                    mDatabind.tvNotice.text = getString(R.string.join_every_where)
                    mViewModel.type.set(1)
                }
                1 -> {
                    mDatabind.tvNotice.text = getString(R.string.only_invite_by_qrcode)
                    mViewModel.type.set(2)
                }
            }
            //更新频道类型
            requestGroupViewModel.updateChannelType(groupId, mViewModel.type.get(), myTenantId)
        }
        radioItemAdapter.setList(radioItems)
        // Set after the list is filled so the starting highlight follows the channelType argument.
        radioItemAdapter.selectIndex = selectIndex
    }
}
