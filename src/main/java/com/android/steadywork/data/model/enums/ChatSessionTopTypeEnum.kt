package com.android.steadywork.data.model.enums

/**
 * Uses the same codes 0 to 3 as ChatSessionAsteriskTypeEnum, constant for constant.
 */
enum class ChatSessionTopTypeEnum(val type: Int) {
    /// <summary>
    /// 普通会话
    /// </summary>
    ChatGroup(0),

    ///<summary>
    ///专属客服
    ///</summary>
    CustomerService(1),

    ///<summary>
    ///客服专员
    ///</summary>
    CustomerServiceTeam(2),

    ///<summary>  
    ///文件传输助手
    ///</summary>
    FileTransferAssistant(3);

    companion object {
        fun getByType(type: Int): ChatSessionTopTypeEnum {
            return ChatSessionTopTypeEnum.entries.firstOrNull { it.type == type }
                ?: ChatGroup
        }
    }
}
