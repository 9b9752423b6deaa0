@file:JvmName("AllMeUsersExt")

package com.android.steadywork.data.model.bean

/** The user's own accounts that belong to an enterprise and have a user id (see [AllMeUsersKt]). */
fun Iterable<UserInfo>?.validAllMeUsers(): List<UserInfo> = AllMeUsersKt.validAllMeUsers(this)

/** The same, for callers that pass the accounts in. */
@JvmName("validAllMeUsersOf")
fun validAllMeUsers(users: Iterable<UserInfo>?): List<UserInfo> = users.validAllMeUsers()
