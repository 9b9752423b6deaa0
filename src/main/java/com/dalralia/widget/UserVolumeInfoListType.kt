/*
 * Gives Gson the full generic type of a mutable list of UserVolumeInfo.
 */
package com.dalralia.widget

import com.google.gson.reflect.TypeToken
import com.dalralia.state.UserState.UserVolumeInfo

class UserVolumeInfoListType : TypeToken<MutableList<UserVolumeInfo>>()
