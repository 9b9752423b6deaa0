package com.android.steadywork.data.model.bean.email

/**
 * 邮箱文件夹
 *
 * @param name 文件夹名称
 * @param unreadCount 未读邮件数量
 * @param totalCount 总邮件数量
 */
data class EmailFolder(
    val name: String,
    val unreadCount: Int,
    val totalCount: Int
) {
    /**
     * Names not in QQFolderType.map get type 0, and totalCount is not carried over.
     */
    fun toEmailFolderBean(accountId: Long, boxType: Int): EmailFolderBean {
        return EmailFolderBean(
            accountId,
            name,
            QQFolderType.map[name] ?: 0,
            name,
            boxType,
            unreadCount,
        )
    }
}
