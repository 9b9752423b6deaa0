package com.android.steadywork;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.DeviceDetailFragmentBindingImpl;
import com.android.steadywork.databinding.DeviceManageFragmentBindingImpl;
import com.android.steadywork.databinding.DialogAccountBannedAlertBindingImpl;
import com.android.steadywork.databinding.DialogAddCalendarBindingImpl;
import com.android.steadywork.databinding.DialogApkDownloadingBindingImpl;
import com.android.steadywork.databinding.DialogAppUpdateBindingImpl;
import com.android.steadywork.databinding.DialogCalendarPermissionBindingImpl;
import com.android.steadywork.databinding.DialogCallPhoneBindingImpl;
import com.android.steadywork.databinding.DialogCancelAccountBindingImpl;
import com.android.steadywork.databinding.DialogChooseDurationBindingImpl;
import com.android.steadywork.databinding.DialogChooseRemindTimeBindingImpl;
import com.android.steadywork.databinding.DialogChooseScheduleRepeatBindingImpl;
import com.android.steadywork.databinding.DialogCollectActionBindingImpl;
import com.android.steadywork.databinding.DialogCommonAlertBindingImpl;
import com.android.steadywork.databinding.DialogCommonAlertOnlyConfirmBindingImpl;
import com.android.steadywork.databinding.DialogCompanyManagerBindingImpl;
import com.android.steadywork.databinding.DialogCompanyStyleEditBindingImpl;
import com.android.steadywork.databinding.DialogCreateOrJoinEnterpriseBindingImpl;
import com.android.steadywork.databinding.DialogCustomRemindPickerBindingImpl;
import com.android.steadywork.databinding.DialogDeleteFriendBindingImpl;
import com.android.steadywork.databinding.DialogDisbandGroupBindingImpl;
import com.android.steadywork.databinding.DialogForwardMessageBindingImpl;
import com.android.steadywork.databinding.DialogGroupIdNameBindingImpl;
import com.android.steadywork.databinding.DialogGroupNameBindingImpl;
import com.android.steadywork.databinding.DialogH5FilePreviewMenuBindingImpl;
import com.android.steadywork.databinding.DialogIgnoreEnterpriseInvitationBindingImpl;
import com.android.steadywork.databinding.DialogImagePreviewBindingImpl;
import com.android.steadywork.databinding.DialogInputPasswordBindingImpl;
import com.android.steadywork.databinding.DialogInviteGroupMemberApplyBindingImpl;
import com.android.steadywork.databinding.DialogInviteGroupMemberBindingImpl;
import com.android.steadywork.databinding.DialogJoinMeetingPadBindingImpl;
import com.android.steadywork.databinding.DialogLineSwitchRecommendBindingImpl;
import com.android.steadywork.databinding.DialogLoginAnotherAlertBindingImpl;
import com.android.steadywork.databinding.DialogMeetEditNickNameBindingImpl;
import com.android.steadywork.databinding.DialogMeetOffAllMicBindingImpl;
import com.android.steadywork.databinding.DialogMeetPassBindingImpl;
import com.android.steadywork.databinding.DialogMeetingAudioTipsBindingImpl;
import com.android.steadywork.databinding.DialogMeetingBigitemtypeBindingImpl;
import com.android.steadywork.databinding.DialogMeetingDurationLimitBindingImpl;
import com.android.steadywork.databinding.DialogMeetingInManagerBindingImpl;
import com.android.steadywork.databinding.DialogMeetingLeaveBindingImpl;
import com.android.steadywork.databinding.DialogMeetingMicApplyBindingImpl;
import com.android.steadywork.databinding.DialogMeetingMinutesSelectMemberBindingImpl;
import com.android.steadywork.databinding.DialogMeetingMinutesTranscriptBindingImpl;
import com.android.steadywork.databinding.DialogMeetingMoreBindingImpl;
import com.android.steadywork.databinding.DialogMeetingMuteBindingImpl;
import com.android.steadywork.databinding.DialogMeetingPeopleBindingImpl;
import com.android.steadywork.databinding.DialogMeetingPeoplePadBindingImpl;
import com.android.steadywork.databinding.DialogMeetingRemindCallBindingImpl;
import com.android.steadywork.databinding.DialogMeetingResolutionBindingImpl;

/**
 * Resolves views to their generated binding classes by numeric layout id and view tag. This part
 * handles ids 101 to 150, from device_detail_fragment through dialog_meeting_resolution. Each
 * binding is built from the given component and root view with no other state, so repeated calls
 * create new instances.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps an internal layout id plus the view's tag to the generated binding class for that layout.
   * It covers ids 101 to 150 only. Each id accepts exactly one tag string of the form
   * "layout/<name>_0". For example, id 114 with tag "layout/dialog_common_alert_0" yields a
   * DialogCommonAlertBindingImpl. The same id with any other tag throws.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case has the same shape: exact tag match, construct, otherwise throw. The id and the
    // tag string in a case must name the same layout. Changing one without the other makes that
    // layout throw on every inflate. Giving two cases the same id does not compile.
    switch(internalId) {
      case  101: {
        // The literal is the receiver of equals, so a null tag simply fails the match and reaches
        // the throw below instead of raising a NullPointerException. The match is exact, "_0"
        // suffix included, so a tag for any other layout or spelling is rejected even when the id
        // is right.
        if ("layout/device_detail_fragment_0".equals(tag)) {
          // Constructed only after the tag check passes, so a binding is never built for a view
          // whose tag names a different layout.
          return new DeviceDetailFragmentBindingImpl(component, view);
        }
        // A right id with the wrong tag is treated as a caller error, not as "unknown". It throws
        // instead of returning null, so the mismatch is never silently ignored. The message names
        // the expected layout and echoes the tag it got, which may be "null".
        throw new IllegalArgumentException("The tag for device_detail_fragment is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/device_manage_fragment_0".equals(tag)) {
          return new DeviceManageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_manage_fragment is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/dialog_account_banned_alert_0".equals(tag)) {
          return new DialogAccountBannedAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_account_banned_alert is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/dialog_add_calendar_0".equals(tag)) {
          return new DialogAddCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_calendar is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/dialog_apk_downloading_0".equals(tag)) {
          return new DialogApkDownloadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_apk_downloading is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/dialog_app_update_0".equals(tag)) {
          return new DialogAppUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_app_update is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/dialog_calendar_permission_0".equals(tag)) {
          return new DialogCalendarPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_calendar_permission is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/dialog_call_phone_0".equals(tag)) {
          return new DialogCallPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_call_phone is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/dialog_cancel_account_0".equals(tag)) {
          return new DialogCancelAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cancel_account is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/dialog_choose_duration_0".equals(tag)) {
          return new DialogChooseDurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_duration is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/dialog_choose_remind_time_0".equals(tag)) {
          return new DialogChooseRemindTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_remind_time is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/dialog_choose_schedule_repeat_0".equals(tag)) {
          return new DialogChooseScheduleRepeatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_schedule_repeat is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/dialog_collect_action_0".equals(tag)) {
          return new DialogCollectActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_collect_action is invalid. Received: " + tag);
      }
      // Exact matching matters here, because dialog_common_alert and
      // dialog_common_alert_only_confirm share a prefix. With tag
      // "layout/dialog_common_alert_only_confirm_0", id 114 throws; only id 115 accepts it.
      case  114: {
        if ("layout/dialog_common_alert_0".equals(tag)) {
          return new DialogCommonAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_alert is invalid. Received: " + tag);
      }
      // Paired with id 114 above. Swapping the two ids or tags would build the wrong binding class
      // for a view, or throw for a valid one.
      case  115: {
        if ("layout/dialog_common_alert_only_confirm_0".equals(tag)) {
          return new DialogCommonAlertOnlyConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_alert_only_confirm is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/dialog_company_manager_0".equals(tag)) {
          return new DialogCompanyManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_company_manager is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/dialog_company_style_edit_0".equals(tag)) {
          return new DialogCompanyStyleEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_company_style_edit is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/dialog_create_or_join_enterprise_0".equals(tag)) {
          return new DialogCreateOrJoinEnterpriseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_or_join_enterprise is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/dialog_custom_remind_picker_0".equals(tag)) {
          return new DialogCustomRemindPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_remind_picker is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/dialog_delete_friend_0".equals(tag)) {
          return new DialogDeleteFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_friend is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/dialog_disband_group_0".equals(tag)) {
          return new DialogDisbandGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_disband_group is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/dialog_forward_message_0".equals(tag)) {
          return new DialogForwardMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_forward_message is invalid. Received: " + tag);
      }
      // dialog_group_id_name and dialog_group_name (124) differ only by the "_id" segment. Each
      // tag is accepted by its own id alone.
      case  123: {
        if ("layout/dialog_group_id_name_0".equals(tag)) {
          return new DialogGroupIdNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_group_id_name is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/dialog_group_name_0".equals(tag)) {
          return new DialogGroupNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_group_name is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/dialog_h5_file_preview_menu_0".equals(tag)) {
          return new DialogH5FilePreviewMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_h5_file_preview_menu is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/dialog_ignore_enterprise_invitation_0".equals(tag)) {
          return new DialogIgnoreEnterpriseInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ignore_enterprise_invitation is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/dialog_image_preview_0".equals(tag)) {
          return new DialogImagePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_image_preview is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/dialog_input_password_0".equals(tag)) {
          return new DialogInputPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_password is invalid. Received: " + tag);
      }
      // Ids run in the order of the layout names, so dialog_invite_group_member takes 129 and its
      // "_apply" variant takes 130. The import list orders them differently; only this pairing
      // counts.
      case  129: {
        if ("layout/dialog_invite_group_member_0".equals(tag)) {
          return new DialogInviteGroupMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_group_member is invalid. Received: " + tag);
      }
      // Accepts only the "_apply" tag. "layout/dialog_invite_group_member_0" arriving with id 130
      // throws rather than falling back to id 129's binding.
      case  130: {
        if ("layout/dialog_invite_group_member_apply_0".equals(tag)) {
          return new DialogInviteGroupMemberApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_group_member_apply is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/dialog_join_meeting_pad_0".equals(tag)) {
          return new DialogJoinMeetingPadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_join_meeting_pad is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/dialog_line_switch_recommend_0".equals(tag)) {
          return new DialogLineSwitchRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_line_switch_recommend is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/dialog_login_another_alert_0".equals(tag)) {
          return new DialogLoginAnotherAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_another_alert is invalid. Received: " + tag);
      }
      case  134: {
        if ("layout/dialog_meet_edit_nick_name_0".equals(tag)) {
          return new DialogMeetEditNickNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meet_edit_nick_name is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/dialog_meet_off_all_mic_0".equals(tag)) {
          return new DialogMeetOffAllMicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meet_off_all_mic is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/dialog_meet_pass_0".equals(tag)) {
          return new DialogMeetPassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meet_pass is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/dialog_meeting_audio_tips_0".equals(tag)) {
          return new DialogMeetingAudioTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_audio_tips is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/dialog_meeting_bigitemtype_0".equals(tag)) {
          return new DialogMeetingBigitemtypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_bigitemtype is invalid. Received: " + tag);
      }
      case  139: {
        if ("layout/dialog_meeting_duration_limit_0".equals(tag)) {
          return new DialogMeetingDurationLimitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_duration_limit is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/dialog_meeting_in_manager_0".equals(tag)) {
          return new DialogMeetingInManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_in_manager is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/dialog_meeting_leave_0".equals(tag)) {
          return new DialogMeetingLeaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_leave is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/dialog_meeting_mic_apply_0".equals(tag)) {
          return new DialogMeetingMicApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_mic_apply is invalid. Received: " + tag);
      }
      case  143: {
        if ("layout/dialog_meeting_minutes_select_member_0".equals(tag)) {
          return new DialogMeetingMinutesSelectMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_minutes_select_member is invalid. Received: " + tag);
      }
      case  144: {
        if ("layout/dialog_meeting_minutes_transcript_0".equals(tag)) {
          return new DialogMeetingMinutesTranscriptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_minutes_transcript is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/dialog_meeting_more_0".equals(tag)) {
          return new DialogMeetingMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_more is invalid. Received: " + tag);
      }
      case  146: {
        if ("layout/dialog_meeting_mute_0".equals(tag)) {
          return new DialogMeetingMuteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_mute is invalid. Received: " + tag);
      }
      // dialog_meeting_people and dialog_meeting_people_pad (148) are separate layouts with
      // separate binding classes. A people tag under id 148 throws, and so does a pad tag under
      // 147.
      case  147: {
        if ("layout/dialog_meeting_people_0".equals(tag)) {
          return new DialogMeetingPeopleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_people is invalid. Received: " + tag);
      }
      // Same rule as id 147: the "_pad" tag is required here, and the shorter name is rejected.
      case  148: {
        if ("layout/dialog_meeting_people_pad_0".equals(tag)) {
          return new DialogMeetingPeoplePadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_people_pad is invalid. Received: " + tag);
      }
      case  149: {
        if ("layout/dialog_meeting_remind_call_0".equals(tag)) {
          return new DialogMeetingRemindCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_remind_call is invalid. Received: " + tag);
      }
      case  150: {
        // Last id in this method's range. Any id above 150 falls through the switch to the null
        // return below.
        if ("layout/dialog_meeting_resolution_0".equals(tag)) {
          return new DialogMeetingResolutionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meeting_resolution is invalid. Received: " + tag);
      }
    }
    // Only ids outside 101 to 150 get here, because every case above either returns a binding or
    // throws. Null therefore means "id not handled by this method", never "tag rejected", and
    // callers must check for it before using the result.
    return null;
  }

}
