/*
 * Shows the PCs currently logged in to the account and lets the user log out all of them, log out
 * one, or lock or unlock one. initData asks RequestManageDeviceViewModel for the list, and the
 * observers in createObserver draw each result into the adapter and the LoadService state page.
 * The click handlers first store which device and which kind of action is involved, then send the
 * request; the result observers read those fields to patch one row or to reload everything. A
 * system notification of type 6, 7 or 8 also reloads the list.
 */
package com.android.steadywork.ui.fragment.pc

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showPcLoginOut
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.pc.PcInfoBean
import com.android.steadywork.data.model.bean.pc.PcLockDeviceBean
import com.android.steadywork.data.model.bean.pc.PcLoginOutDeviceBean
import com.android.steadywork.data.model.bean.pc.PcUnLockDeviceBean
import com.android.steadywork.databinding.FragmentPcLoginListBinding
import com.android.steadywork.ui.adapter.pc.PcLoginListAdapter
import com.android.steadywork.viewmodel.request.RequestManageDeviceViewModel
import com.android.steadywork.viewmodel.state.PcLoginListViewModel
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.im.imsdk.bean.message.SystemBean
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemNotificationEvent
import com.kingja.loadsir.core.LoadService

import me.hgj.jetpackmvvm.ext.parseState

import app.theme.ThemeManager

class PcLoginListFragment : BaseFragment<PcLoginListViewModel, FragmentPcLoginListBinding>() {

    private val adapter: PcLoginListAdapter by lazy { PcLoginListAdapter() }
    private lateinit var loadSir: LoadService<Any>

    /**
     * Id of the device whose single logout was confirmed, read by removeLoggedOutRow when the
     * reply arrives. Only one is kept, so a second confirmation before the first reply replaces
     * it.
     */
    private var logoutDeviceId: String? = null

    /**
     * Id of the device last sent a lock or unlock request, read by setLockedRow when the reply
     * arrives.
     */
    private var lockDeviceId: String? = null

    private val manageDeviceViewModel: RequestManageDeviceViewModel by viewModels()

    /**
     * Chooses what a logout reply does: 0 reloads the whole list, any other value removes only the
     * stored row.
     */
    private var LoginOutType = 0 //0：退出全部  1:其他

    override fun createObserver() {
        super.createObserver()
        // An empty result hides the logout-all button along with showing the empty page, and an
        // error does the same. So the button is only visible while at least one row is listed.
        manageDeviceViewModel.onlinePcDevicesResult.observe(this) {
            parseState(it, {
                if (it.size == 0) {//登录设备为0
                    loadSir.showEmpty()
                    mDatabind.btnLogout.visibility = View.GONE
                } else {
                    mDatabind.btnLogout.visibility = View.VISIBLE
                    loadSir.showSuccess()
                    adapter.setList(it)
                }
            }, {//错误，在这里处理
                mDatabind.btnLogout.visibility = View.GONE
                loadSir.showEmpty()
                showToast(it)
            })
        }
        manageDeviceViewModel.logoutManualExitDeviceResult.observe(this) {
            // The last callback repeats the success branch, so both of those outcomes update the
            // list in the same way.
            parseState(it, {
                if (LoginOutType == 0) {
                    manageDeviceViewModel.getPcLoginList()
                } else {
                    // Remove only the row that was tapped instead of reloading, so the rest of the
                    // list keeps its state. The row is found by the device id that was sent.
                    removeLoggedOutRow()
                    // Once the last row is removed, the empty page is shown without asking the
                    // server again.
                    if (adapter.data.size == 0) { //退出设备到最后一个之后
                        loadSir.showEmpty()
                        mDatabind.btnLogout.visibility = View.GONE
                    }
                }
            }, {
                showToast(it)
            }, null, {
                if (LoginOutType == 0) {
                    manageDeviceViewModel.getPcLoginList()
                } else {
                    removeLoggedOutRow()
                    if (adapter.data.size == 0) { //退出设备到最后一个之后
                        loadSir.showEmpty()
                        mDatabind.btnLogout.visibility = View.GONE
                    }
                }
            })
        }
        manageDeviceViewModel.lockDeviceDeviceResult.observe(this) {
            parseState(it, {
                // The lock flag is flipped locally on the row of the device that was sent rather
                // than reloaded, so the list shows the new state without a round trip.
                setLockedRow(true)
            }, {
                showToast(it)
            }, null, {
                // The last callback flips the row the same way as success, marking the stored
                // device locked.
                setLockedRow(true)
            })
        }
        manageDeviceViewModel.unLockDeviceDeviceResult.observe(this) {
            parseState(it, {
                setLockedRow(false)
            }, {
                showToast(it)
            }, null, {
                setLockedRow(false)
            })
        }
    }

    override fun initData() {
        super.initData()
        manageDeviceViewModel.getPcLoginList()
    }

    private fun removeLoggedOutRow() {
        // indexOfFirst gives -1 when the stored id is no longer listed, for example after a
        // notification reloaded the list. In that case nothing is removed.
        val index = adapter.data.indexOfFirst { it.deviceId == logoutDeviceId }
        if (index >= 0) {
            adapter.data.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    private fun setLockedRow(lock: Boolean) {
        // As with removal, a device missing from the current list leaves every row unchanged.
        val index = adapter.data.indexOfFirst { it.deviceId == lockDeviceId }
        if (index >= 0) {
            adapter.data[index].isLock = lock
            adapter.notifyItemChanged(index)
        }
    }

    inner class ProxyClick {

        fun logoutClick() {
            //退出全部设备
            if (activity != null) {
                showPcLoginOut(getString(R.string.login_out_pc_all_dialog), {
                    LoginOutType = 0
                    // Logging out all devices sends an empty id list and sets type 0, so a
                    // successful reply reloads the list rather than removing a row.
                    manageDeviceViewModel.logoutManualExitDevice(PcLoginOutDeviceBean(ArrayList()))
                })
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Registers for IM events so onEvent receives system notifications. It is paired with the
        // unregister in onDestroy.
        IMEventManager.register(this)

        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(
            mActivity,
            getString(R.string.logged_in_device),
            ThemeManager.getInstance().getCurrentTheme().getTitleBarColor(),
            "nav_back.png"
        )
        initAdapter()
        //状态页配置
        loadSir = mDatabind.recyclerView.loadServiceInit {

        }
        mDatabind.btnLogout.apply {
            ShapeViewUtil.applySolid(
                this, ThemeManager.getInstance().getCurrentTheme().getButtonColor(),
                12f
            )
        }

    }

    private fun initAdapter() {
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        adapter.addChildClickViewIds(R.id.pcUnLockLayout, R.id.pcOutLayout)
        // The row's swipe layout is looked up so its opened menu can be closed after either
        // action. The cast assumes swipeRevealLayout is an EasySwipeMenuLayout.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val layout = adapter.getViewByPosition(position, R.id.swipeRevealLayout)
            val easyLayout = layout as EasySwipeMenuLayout
            when (view.id) {
                R.id.pcOutLayout -> {
                    //退出此设备
                    showPcLoginOut(
                        getString(R.string.login_out_pc_dialog),
                        {
                            // The type and id are only set when the user confirms, so cancelling
                            // the dialog leaves the previous values in place.
                            LoginOutType = 1
                            val deviceId = (adapter.data[position] as PcInfoBean).deviceId
                            logoutDeviceId = deviceId
                            manageDeviceViewModel.logoutManualExitDevice(
                                PcLoginOutDeviceBean(
                                    mutableListOf(deviceId)
                                )
                            )
                        })
                    // The swipe menu is closed as soon as the dialog is shown, without waiting for
                    // the user's answer.
                    easyLayout.resetStatus()
                }
                R.id.pcUnLockLayout -> {
                    //锁定/解锁 此设备
                    //此页面的列表，都是在线的pc，所以无需判断是否在线
                    easyLayout.resetStatus()
                    val deviceBean = adapter.data[position] as PcInfoBean
                    lockDeviceId = deviceBean.deviceId
                    // The row's current flag picks the request. Unlock sends a list holding the
                    // one id, while lock sends the id alone.
                    if (deviceBean.isLock) {
                        //解锁操作
                        manageDeviceViewModel.unLockDevice(
                            PcUnLockDeviceBean(
                                mutableListOf(deviceBean.deviceId)
                            )
                        )
                    } else {
                        //锁定操作
                        manageDeviceViewModel.lockDevice(PcLockDeviceBean(deviceBean.deviceId))
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops IM events reaching this fragment after it is destroyed.
        IMEventManager.unregister(this)
    }

    //系统通知类型为 8、6、7 时刷新在线设备列表
    fun onEvent(event: SystemNotificationEvent) {
        val bean: SystemBean = event.bean
        // Any other message type is ignored.
        if (bean.messageType == 8 ||
            bean.messageType == 6 ||
            bean.messageType == 7
        ) {
            manageDeviceViewModel.getPcLoginList()
        }
    }
}
