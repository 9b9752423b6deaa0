/*
 * Lists every punch screen state as a sealed set of singleton objects, so a when over
 * PunchScreenState can be exhaustive without an else branch.
 */
package com.android.steadywork.ui.state

sealed class PunchScreenState {
    data object BeforeStartWindow : PunchScreenState()   // 未到开始打卡时间
    data object StartWindowNeedPunch : PunchScreenState()
    data object StartWindowPunched : PunchScreenState()

    data object OffWindowNeedPunch : PunchScreenState()
    data object OffWindowPunched : PunchScreenState()
    data object BetweenWindows : PunchScreenState()      // start.off 之间
    data object AfterOffEnd : PunchScreenState()

    /**
     * The three Free states form their own group, apart from the window states above.
     */
    data object FreeNeedStartPunch : PunchScreenState()
    data object FreeNeedOffPunch : PunchScreenState()
    data object FreeDone : PunchScreenState()

    data object RestOrNoNeed : PunchScreenState()
    data object FreeNoNeed : PunchScreenState()
}
