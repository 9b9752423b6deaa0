package com.android.steadywork.data.model.bean.workspace

/**
 *@description 考勤规则
 */
data class ClockInRuleBean(
    val accessControlSettings: String = "",
    // 允许补卡天数
    val allowRenewDays: Int = 0,
    // 辅助管理的权限
    val assistManageAuthority: String = "",
    // 考勤规则特殊配置的日期
    val clockInRuleSpecialDates: List<ClockInRuleSpecialDate> = emptyList(),
    val clockInTimes: List<ClockInTime> = emptyList(),
    // 考勤规则ID
    val id: Int = 0,
    // 节假日及请假不用打卡
    val isFestivalAndLeaveNotClockIn: Boolean = false,
    // 是否允许补卡申请
    val isRenewApply: Boolean = false,
    // 是否提醒补卡申请
    val isRenewRemind: Boolean = false,
    // 每月补卡限制次数
    val monthlyRenewCount: Int = 0,
    // 每月补卡申请截止日期
    val monthlyRenewUntilDay: Int = 0,
    // 考勤规则名字
    val name: String = "",
    // 下班异常提醒
    val offWorkExceptionRemind: Int = 0,
    // 下班异常电话提醒
    val offWorkPhoneRemind: Int = 0,
    // 补卡提醒日期
    val renewRemindDay: Int = 0,
    // 上班异常提醒
    val startWorkExceptionRemind: Int = 0,
    // 上班异常电话提醒
    val startWorkPhoneRemind: Int = 0,
    // 规则生效日期类型
    val takeEffectDateType: Int = 0,
    val type: Int = 0
)
