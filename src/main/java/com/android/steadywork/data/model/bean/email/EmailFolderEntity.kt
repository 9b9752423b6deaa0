/*
 * Mutable folder record, filled directly or from an EmailFolderBean, with path, name, account, box
 * type and an unread count derived from the bean's mail list.
 */
package com.android.steadywork.data.model.bean.email

/**
 * 邮箱文件夹列表 Entity
 *
 * @param path 邮件文件夹路径
 * @param name 邮件文件夹名称
 * @param unreadCount 未读邮件数量
 * @param accountId 账号ID
 */
class EmailFolderEntity(
    var path: String = "",
    var name: String = "",
    var unreadCount: Int = 0,
    var accountId:Long = 0,
    var boxType: Int = 0
) {
    constructor(folderBean: EmailFolderBean): this() {
        this.path = folderBean.path
        this.name = folderBean.name
        // Counts entries whose isRead is false; a null list gives 0.
        this.unreadCount = folderBean.uidReceivedDateBeans?.count { !it.isRead } ?: 0
        this.accountId = folderBean.accountId.toLong()
        this.boxType = folderBean.boxType
    }

    /**
     * boxType is left out of this text.
     */
    override fun toString(): String {
        return "EmailFolderEntity(path='$path', name='$name', unreadCount=$unreadCount, accountId=$accountId)"
    }
}
