package com.android.steadywork.ui.activity

import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.fragment.me.UserCenterFragment
import org.junit.Test

/** Job 11: the home screen's bottom tabs come from the tab bar of the account host; a tap turns to its page. */
class MainActivityTest : AppTestSupport() {
    @Test
    fun homeShowsTheTabBarAndTurnsToTheTappedTab() {
        signIn()
        for (tab in listOf(R.string.bottom_message, R.string.bottom_calendar, R.string.bottom_workspace, R.string.more)) waitForText(string(tab))
        click(string(R.string.mine))
        waitForFragment(UserCenterFragment::class.java)
    }
}
