/*
 * Lists eleven meeting actions, from UnMute to StopShareScreen, each tied to an Android string
 * resource id that getTextRes returns for display text.
 */
package com.dalralia.data.model;

import androidx.annotation.StringRes;

import com.android.steadywork.R;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeetingManagerAction
{
    
    UnMute(R.string.join_meet_mute_cancel),

    Mute(R.string.meeting_bt_mute_state),

    CloseVideo(R.string.meeting_bt_close_video),

    OpenVideo(R.string.meeting_bt_open_video),

    InviteOpenVideo(R.string.dialog_btn_invent_open_video),

    ChangeName(R.string.meeting_manager_select_name),

    TransferHost(R.string.meeting_manager_select_author),

    MoveToWaitRoom(R.string.meeting_move_to_wait_room),

    RemoveFromMeeting(R.string.meeting_manager_del_room),

    ReclaimHost(R.string.meeting_old_host_back),

    StopShareScreen(R.string.meeting_bt_close_share_screen);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * This is a resource id, not text: resolve it through a Context, for example with getString,
     * before showing it.
     */
    private final int textRes;

    private MeetingManagerAction(@StringRes int textRes) {
        this.textRes = textRes;
    }

    @NonNull
    public static EnumEntries<MeetingManagerAction> getEntries() {
        return entries;
    }

    public final int getTextRes() {
        return this.textRes;
    }
}
