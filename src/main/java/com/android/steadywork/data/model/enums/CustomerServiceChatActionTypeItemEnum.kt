package com.android.steadywork.data.model.enums

/** The kinds of approval a customer-service chat counts in its pending-approval button. */
enum class CustomerServiceChatActionTypeItemEnum(val value: Int) {
    Local(1),
    GroupType(2),
    Platform(3),
    Waiting(4),
    Start(5)
}
