package com.android.steadywork.data.model.bean.message

/** What an item of a "more" menu does. */
enum class MessageMoreItemMenuType {
    DEFAULT,
    SET_STAR,
    DELETE_FRIEND
}
