package com.android.steadywork.ui.fragment.me

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.pause
import com.android.steadywork.tap
import com.android.steadywork.network
import com.android.steadywork.openMe
import com.android.steadywork.openSettings
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.me.DeviceBean
import com.android.steadywork.im.ImPeer
import com.android.steadywork.ui.fragment.login.LoginFragment
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.app.db.room.SWRoomDatabase
import com.android.steadywork.app.manger.offlinepin.OfflinePinDataWiper
import com.android.steadywork.app.manger.offlinepin.OfflinePinGate
import com.android.steadywork.app.manger.offlinepin.OfflinePinLocalStore
import com.android.steadywork.app.receiver.ReliableNetworkMonitor
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinManageFragment
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinSmsVerifyFragment
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinVerifyFragment
import com.android.steadywork.ui.fragment.pc.PcLoginListFragment
import com.android.steadywork.viewmodel.request.RequestOfflinePinViewModel
import hosts.account.AccountSettings
import hosts.core.State
import hosts.im.ImMessages
import hosts.core.bool
import hosts.core.str
import kotlinx.coroutines.runBlocking
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Me → Settings → Account security, and the PCs signed in (jobs 21-23, 25, 26), as Alice. */
class AccountSecurityJobsTest : AppTestSupport() {
    private fun press(id: Int) {
        waitUntil("view $id") { top?.findViewById<View>(id)?.isShown == true }
        pause()
        top!!.findViewById<View>(id).performClick()
        idle()
    }

    private fun accountSecurity(phone: String = "81000001") {
        signIn(phone)
        openMe()
        openSettings()
        tap(string(R.string.layout_account_security))
        waitForFragment(AccountSecurityFragment::class.java)
    }

    /** Job 21: the PC signed in shows on Me; it is locked, unlocked and signed out there. */
    @Test
    fun lockUnlockAndSignOutAPc() {
        signIn("81000001")
        openMe()
        tap(string(R.string.home_drawer_pc_login_text))
        waitForFragment(PcLoginListFragment::class.java)
        waitForText("Office PC")
        waitForText(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.pc_list_loginin, "Windows"))
        val pc = { AccountSettings.pcs["10001"].orEmpty().firstOrNull { it.str("deviceId") == "pc-1" } }
        // The row flips its lock icon on the host's answer; the next press reads the row's state.
        val lockIcon = { top!!.findViewById<View>(R.id.pcLockIcon).isShown }
        press(R.id.pcUnLockLayout)
        waitUntil("the PC locked") { pc()?.bool("isLock") == true && lockIcon() }
        press(R.id.pcUnLockLayout)
        waitUntil("the PC unlocked") { pc()?.bool("isLock") == false && !lockIcon() }
        press(R.id.pcOutLayout)
        tap(string(R.string.confirm))
        waitUntil("the PC signed out") { pc() == null }
    }

    /** Job 22: another device of the account is renamed, then signed out from this phone. */
    @Test
    fun renameThenSignOutAnotherDevice() {
        val tablet = State.signIn("10001", "alice-tablet")
        accountSecurity()
        tap(string(R.string.layout_device_management))
        waitForFragment(DeviceManageFragment::class.java)
        waitForText(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.login_device_notice_limit, 3, 2))
        val list = top!!.findViewById<RecyclerView>(R.id.deviceRecycleView)
        waitUntil("two devices") { list.adapter?.itemCount == 2 }
        val adapter = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        val other = adapter.data.indexOfFirst { !(it as DeviceBean).me }
        list.findViewHolderForAdapterPosition(other)!!.itemView.findViewById<View>(R.id.clMain).performClick()
        waitForFragment(DeviceDetailFragment::class.java)
        type("Alice's tablet", "Android phone")
        tap(string(R.string.save))
        waitForFragment(DeviceManageFragment::class.java)
        waitForText("Alice's tablet")
        tap(string(R.string.layout_logout_this_device))
        tap(string(R.string.quit))
        waitUntil("the tablet signed out") { State.sessions[tablet.token] == null }
    }

    /** Job 23: an offline PIN is set (a sequence refused), changed and closed. */
    @Test
    fun setChangeAndCloseTheOfflinePin() {
        network(internet = true)
        accountSecurity()
        tap(string(R.string.layout_offline_pin_manage))
        pinStatusAnswered(opened = false)
        tap(string(R.string.layout_set_pin))
        type("123456", string(R.string.layout_pin))
        type("123456", string(R.string.confirm))
        press(R.id.btnConfirm)
        waitUntil("the sequence refused") { top!!.findViewById<View>(R.id.tv_pin_error).visibility == View.VISIBLE }
        type("482915", "123456")
        type("482915", "123456")
        press(R.id.btnConfirm)
        waitUntil("the PIN at the host") { AccountSettings.pins["10001"] != null }
        val first = AccountSettings.pins["10001"]
        pinStatusAnswered(opened = true)
        waitUntil("Set PIN gone once the page shows the PIN on") { find(string(R.string.layout_set_pin)) == null }
        tap(string(R.string.layout_change_offline_pin))
        type("482915", string(R.string.layout_current))
        type("739164", string(R.string.layout_new))
        type("739164", string(R.string.confirm))
        press(R.id.btnConfirm)
        waitUntil("the new PIN at the host") { AccountSettings.pins["10001"].let { it != null && it != first } }
        pinStatusAnswered(opened = true)
        waitUntil("the new PIN on the phone") { OfflinePinLocalStore.verifyCurrentPin("739164") }
        press(R.id.item_close)
        type("739164", string(R.string.layout_current))
        press(R.id.btnConfirm)
        waitUntil("the PIN closed at the host") { AccountSettings.pins["10001"] == null }
    }

    /** Sets the offline PIN [pin] from Account security. */
    private fun setPin(pin: String) {
        tap(string(R.string.layout_offline_pin_manage))
        pinStatusAnswered(opened = false)
        tap(string(R.string.layout_set_pin))
        type(pin, string(R.string.layout_pin))
        type(pin, string(R.string.confirm))
        press(R.id.btnConfirm)
        waitUntil("the PIN at the host") { AccountSettings.pins["10001"] != null }
        pinStatusAnswered(opened = true)
    }

    /**
     * Waits for the PIN page's own status answer (it asks the host on each return), as a user waits
     * for the page to load: an answer still on its way when a PIN is set or changed writes the older
     * state on the phone when it lands.
     */
    private fun pinStatusAnswered(opened: Boolean) {
        val page = waitForFragment(OfflinePinManageFragment::class.java)
        val status = ViewModelProvider(page)[RequestOfflinePinViewModel::class.java].statusResult
        waitUntil("the PIN page's status answer") { status.value.let { it is ResultState.Success && it.data.isOpened() == opened } }
    }

    /** Job 23: the app started without a network asks for the PIN before home; a forgotten PIN is closed by SMS. */
    @Test
    fun unlockOfflineThenForgetThePinBySms() {
        network(internet = true)
        accountSecurity()
        setPin("482915")
        waitUntil("the tab bar in the cache") { !CacheUtil.getTabBarSettings().isNullOrEmpty() }
        network(internet = false)
        // A new process: no activity started in it yet and no PIN screen shown (these are statics
        // that outlive a test's app in Robolectric).
        closeApp()
        ReliableNetworkMonitor::class.java.getDeclaredField("startedActivityCount").apply { isAccessible = true }.setInt(null, 0)
        OfflinePinGate.releaseGateShowing()
        OfflinePinGate.onNetworkAvailable()
        launch()
        waitForFragment(OfflinePinVerifyFragment::class.java)
        type("482915")
        press(R.id.btn_enter)
        waitFor(MainActivity::class.java)
        network(internet = true)
        openMe()
        openSettings()
        tap(string(R.string.layout_account_security))
        tap(string(R.string.layout_offline_pin_manage))
        press(R.id.item_close)
        tap(string(R.string.layout_forgot))
        waitForFragment(OfflinePinSmsVerifyFragment::class.java)
        State.smsCodes.remove("65 81000001")
        press(R.id.btn_get_code)
        waitUntil("the SMS code") { State.smsCodes["65 81000001"] != null }
        type(State.smsCodes["65 81000001"]!!)
        press(R.id.btn_next)
        waitUntil("the PIN closed at the host") { AccountSettings.pins["10001"] == null }
    }

    /** Job 23: after a wipe the schedule store is on its file again, not on the deleted one, so what it keeps outlives a restart. */
    @Test
    fun theScheduleStoreIsOnItsFileAfterAWipe() {
        val schedules = SWRoomDatabase.database.scheduleDao()
        runBlocking { schedules.getAll("10001") }
        OfflinePinDataWiper.wipeLocalData(RuntimeEnvironment.getApplication())
        runBlocking { schedules.getAll("10001") }
        assertTrue(File(SWRoomDatabase.database.openHelper.writableDatabase.path!!).exists())
    }

    /** Job 25: log out after confirming; the host forgets the session and the login screen shows. */
    @Test
    fun logOut() {
        accountSecurity()
        val token = CacheUtil.getToken()
        tap(string(R.string.layout_logout))
        tap(string(R.string.sign_out))
        waitForFragment(LoginFragment::class.java)
        assertNull(State.sessions[token])
        assertTrue(CacheUtil.getToken().isNullOrEmpty())
    }

    /** Job 25: Alice logs out and Ben signs in on the same phone; his chat with her is titled with her name. */
    @Test
    fun aSecondAccountOnThePhoneSeesItsOwnChatTitles() {
        fun titled(name: String) = waitUntil("a chat titled $name") {
            top?.window?.decorView?.let { views(it) }.orEmpty().any { it.id == R.id.conversation_title && it.isShown && (it as android.widget.TextView).text.toString() == name }
        }
        signIn("81000001")
        ImPeer("10002").use { it.send(ImMessages.singleChat("im5001", "im5002").groupId, "Lunch?") }
        titled("Ben Lim")
        openMe()
        openSettings()
        tap(string(R.string.layout_account_security))
        tap(string(R.string.layout_logout))
        tap(string(R.string.sign_out))
        waitForFragment(LoginFragment::class.java)
        signIn("81000002")
        titled("Alice Tan")
    }

    /** Job 25: the enterprise's trial runs out; the host answers the next request with 319 and the app logs out with its notice. */
    @Test
    fun aTrialThatEndedLogsOut() {
        signIn("81000003")
        openMe()
        State.enterprise(1001)!!.addProperty("trialEnds", "2000-01-01")
        try {
            // Back from Settings, the Me tab asks the host for the account again.
            openSettings()
            waitForFragment(SettingFragment::class.java)
            top!!.finish()
            waitForText(top!!.getString(R.string.E319, "Steady Demo Pte Ltd"))
            tap(string(R.string.confirm))
            waitForFragment(LoginFragment::class.java)
        } finally {
            State.enterprise(1001)!!.remove("trialEnds")
        }
    }

    /** Job 25: Alice can't switch into an enterprise whose trial has ended: the host refuses the switch with 319 and the app logs out with its notice. */
    @Test
    fun switchingToAnEnterpriseWhoseTrialEndedLogsOut() {
        signIn("81000001")
        val token = CacheUtil.getToken()
        State.enterprise(1002)!!.addProperty("trialEnds", "2000-01-01")
        try {
            openMe().mDatabind.layoutOrgSwitch.performClick()
            tap("Harbour")
            tap(string(R.string.layout_apply))
            waitForText(top!!.getString(R.string.E319, "Harbour Trading Pte Ltd"))
            assertEquals(1001, State.sessions[token]?.tenantId)
            tap(string(R.string.confirm))
            waitForFragment(LoginFragment::class.java)
        } finally {
            State.enterprise(1002)!!.remove("trialEnds")
        }
    }

    /** Job 26: closing the account removes it at the host and ends at the login screen. */
    @Test
    fun closeTheAccount() {
        accountSecurity("81000005")
        tap(string(R.string.cancel_account))
        tap(string(R.string.account_close_confirm))
        waitForFragment(LoginFragment::class.java)
        assertNull(State.user("10005"))
        assertFalse(State.sessions.values.any { it.steadyWorkId == "10005" })
    }
}
