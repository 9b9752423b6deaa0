/*
 * Parses each collected JSON string into a UserVolumeInfo list using the list type token, then
 * passes that list to the given indicator's onVolumeChanged.
 */
package com.dalralia.widget

import com.dalralia.state.UserState.UserVolumeInfo
import kotlinx.coroutines.flow.FlowCollector
import com.android.steadywork.app.util.JsonUtil

class VolumeInfoCollector(
    private val mic: VolumeIndicatorMic
) : FlowCollector<String> {
    override suspend fun emit(value: String): Unit {
        val data = JsonUtil.fromJson<MutableList<UserVolumeInfo>>(
            value,
            UserVolumeInfoListType().type
        )
        mic.onVolumeChanged(data)
    }
}
