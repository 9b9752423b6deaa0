package com.android.steadywork;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.DialogMeetingShareBindingImpl;
import com.android.steadywork.databinding.DialogMeetingShareScreenBindingImpl;
import com.android.steadywork.databinding.DialogMergeEmailConfirmBindingImpl;
import com.android.steadywork.databinding.DialogMessageCompanyLsitBindingImpl;
import com.android.steadywork.databinding.DialogMessageRevokeAlertBindingImpl;
import com.android.steadywork.databinding.DialogNotdisturbDateBindingImpl;
import com.android.steadywork.databinding.DialogPcLoginoutBindingImpl;
import com.android.steadywork.databinding.DialogPrivacyAgreementBindingImpl;
import com.android.steadywork.databinding.DialogPunchNotInRangeAlertBindingImpl;
import com.android.steadywork.databinding.DialogPushShowContentBindingImpl;
import com.android.steadywork.databinding.DialogResetQrCodeConfirmBindingImpl;
import com.android.steadywork.databinding.DialogScheduleRemindBindingImpl;
import com.android.steadywork.databinding.DialogScheduleTypeSelectBindingImpl;
import com.android.steadywork.databinding.DialogSelectAddMeetMemberBindingImpl;
import com.android.steadywork.databinding.DialogSelectAudioRouteBindingImpl;
import com.android.steadywork.databinding.DialogSelectColorBindingImpl;
import com.android.steadywork.databinding.DialogSelectPictureBindingImpl;
import com.android.steadywork.databinding.DialogSelectVideoAudioChatBindingImpl;
import com.android.steadywork.databinding.DialogSendAgainBindingImpl;
import com.android.steadywork.databinding.DialogSendMsgBindingImpl;
import com.android.steadywork.databinding.DialogServiceChatTransferBindingImpl;
import com.android.steadywork.databinding.DialogSingChoiceBindingImpl;
import com.android.steadywork.databinding.DialogSwitchConfigUrlBindingImpl;
import com.android.steadywork.databinding.DialogSwitchEnterpriseBindingImpl;
import com.android.steadywork.databinding.DialogSystemPermissionsBindingImpl;
import com.android.steadywork.databinding.DialogTodoRemindBindingImpl;
import com.android.steadywork.databinding.DialogTwoBtnWithTitleBindingImpl;
import com.android.steadywork.databinding.DialogTwoBtnWithTodolistBindingImpl;
import com.android.steadywork.databinding.DialogVoteConfirmBindingImpl;
import com.android.steadywork.databinding.DialogWebUrlHandlerBindingImpl;
import com.android.steadywork.databinding.FragmentAboutSteadyBindingImpl;
import com.android.steadywork.databinding.FragmentAccountCancelBindingImpl;
import com.android.steadywork.databinding.FragmentAddFriendBindingImpl;
import com.android.steadywork.databinding.FragmentAddFriendVerifyBindingImpl;
import com.android.steadywork.databinding.FragmentAddMuteUserBindingImpl;
import com.android.steadywork.databinding.FragmentAnnouncementContentBindingImpl;
import com.android.steadywork.databinding.FragmentAnnouncementListBindingImpl;
import com.android.steadywork.databinding.FragmentAppManageBindingImpl;
import com.android.steadywork.databinding.FragmentAppManageDetailBindingImpl;
import com.android.steadywork.databinding.FragmentAppearanceBindingImpl;
import com.android.steadywork.databinding.FragmentAtUserListBindingImpl;
import com.android.steadywork.databinding.FragmentBeCurrentBindingImpl;
import com.android.steadywork.databinding.FragmentBigTextPreviewBindingImpl;
import com.android.steadywork.databinding.FragmentBusinessCardExchangeListBindingImpl;
import com.android.steadywork.databinding.FragmentBusinessCardInfoBindingImpl;
import com.android.steadywork.databinding.FragmentBusyListBindingImpl;
import com.android.steadywork.databinding.FragmentCalendarBindingImpl;
import com.android.steadywork.databinding.FragmentCalendarDayTimelineBindingImpl;
import com.android.steadywork.databinding.FragmentCalendarDetailListBindingImpl;
import com.android.steadywork.databinding.FragmentCalendarHomeBindingImpl;

/**
 * Maps layout ids to binding implementations. internalGetViewDataBinding3 covers ids 151 to 200 in
 * ascending order. Ids 151 to 180 resolve to Dialog…BindingImpl types and ids 181 to 200 to
 * Fragment…BindingImpl types.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Checks the layout tag of a dialog or fragment view and returns the matching binding
   * implementation, or null if the id is not handled here.
   */
  private final ViewDataBinding internalGetViewDataBinding3(
      DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    // No case falls through to the next, since each block ends in a return or a throw; the braces
    // only scope each block. Labels must stay unique, because Java rejects a duplicate case label
    // at compile time. Adding an id above 200 or below 151 means adding a case here, or it will
    // silently return null.
    switch(localizedLayoutId) {
        case 151: {
          // The literal is the receiver of equals, so a null tag yields false instead of a
          // NullPointerException and ends in the throw below with "Received: null". Because tag is
          // an Object, a value that is not a String never matches either. The comparison is exact
          // and case-sensitive, so "layout/dialog_meeting_share" without "_0", or with any other
          // suffix, is rejected.
          if ("layout/dialog_meeting_share_0".equals(tag)) {
            // A new binding object is created on every call, and nothing here caches it. The view
            // and bindingComponent are passed straight to the constructor with no check in this
            // method.
            return new DialogMeetingShareBindingImpl(bindingComponent, view);
          }
          // Throwing here keeps a known id with a bad tag apart from an unknown id, which returns
          // null. The message drops the "layout/" prefix and "_0" suffix from the name, but
          // appends the received tag as is. For example, a tag of "layout/dialog_meeting_share_1"
          // produces "The tag for dialog_meeting_share is invalid. Received:
          // layout/dialog_meeting_share_1".
          throw new IllegalArgumentException("The tag for dialog_meeting_share is invalid. Received: " + tag);
        }
        case 152: {
          if ("layout/dialog_meeting_share_screen_0".equals(tag)) {
            return new DialogMeetingShareScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_meeting_share_screen is invalid. Received: " + tag);
        }
        case 153: {
          if ("layout/dialog_merge_email_confirm_0".equals(tag)) {
            return new DialogMergeEmailConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_merge_email_confirm is invalid. Received: " + tag);
        }
        case 154: {
          // The tag string and the class name both keep the "lsit" spelling. The tag must match
          // the layout's tag character for character, so changing the spelling on one side only
          // makes this case throw for every view.
          if ("layout/dialog_message_company_lsit_0".equals(tag)) {
            return new DialogMessageCompanyLsitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_company_lsit is invalid. Received: " + tag);
        }
        case 155: {
          if ("layout/dialog_message_revoke_alert_0".equals(tag)) {
            return new DialogMessageRevokeAlertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_revoke_alert is invalid. Received: " + tag);
        }
        case 156: {
          if ("layout/dialog_notdisturb_date_0".equals(tag)) {
            return new DialogNotdisturbDateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notdisturb_date is invalid. Received: " + tag);
        }
        case 157: {
          if ("layout/dialog_pc_loginout_0".equals(tag)) {
            return new DialogPcLoginoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pc_loginout is invalid. Received: " + tag);
        }
        case 158: {
          if ("layout/dialog_privacy_agreement_0".equals(tag)) {
            return new DialogPrivacyAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_agreement is invalid. Received: " + tag);
        }
        case 159: {
          if ("layout/dialog_punch_not_in_range_alert_0".equals(tag)) {
            return new DialogPunchNotInRangeAlertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_punch_not_in_range_alert is invalid. Received: " + tag);
        }
        case 160: {
          if ("layout/dialog_push_show_content_0".equals(tag)) {
            return new DialogPushShowContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_push_show_content is invalid. Received: " + tag);
        }
        case 161: {
          if ("layout/dialog_reset_qr_code_confirm_0".equals(tag)) {
            return new DialogResetQrCodeConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reset_qr_code_confirm is invalid. Received: " + tag);
        }
        case 162: {
          if ("layout/dialog_schedule_remind_0".equals(tag)) {
            return new DialogScheduleRemindBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_schedule_remind is invalid. Received: " + tag);
        }
        case 163: {
          if ("layout/dialog_schedule_type_select_0".equals(tag)) {
            return new DialogScheduleTypeSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_schedule_type_select is invalid. Received: " + tag);
        }
        case 164: {
          if ("layout/dialog_select_add_meet_member_0".equals(tag)) {
            return new DialogSelectAddMeetMemberBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_add_meet_member is invalid. Received: " + tag);
        }
        case 165: {
          if ("layout/dialog_select_audio_route_0".equals(tag)) {
            return new DialogSelectAudioRouteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_audio_route is invalid. Received: " + tag);
        }
        case 166: {
          if ("layout/dialog_select_color_0".equals(tag)) {
            return new DialogSelectColorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_color is invalid. Received: " + tag);
        }
        case 167: {
          if ("layout/dialog_select_picture_0".equals(tag)) {
            return new DialogSelectPictureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_picture is invalid. Received: " + tag);
        }
        case 168: {
          if ("layout/dialog_select_video_audio_chat_0".equals(tag)) {
            return new DialogSelectVideoAudioChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_video_audio_chat is invalid. Received: " + tag);
        }
        case 169: {
          if ("layout/dialog_send_again_0".equals(tag)) {
            return new DialogSendAgainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_send_again is invalid. Received: " + tag);
        }
        case 170: {
          if ("layout/dialog_send_msg_0".equals(tag)) {
            return new DialogSendMsgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_send_msg is invalid. Received: " + tag);
        }
        case 171: {
          if ("layout/dialog_service_chat_transfer_0".equals(tag)) {
            return new DialogServiceChatTransferBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_service_chat_transfer is invalid. Received: " + tag);
        }
        case 172: {
          // As with "lsit" above, "sing_choice" has to stay identical between this tag string, the
          // layout's tag and the class name, or this case throws.
          if ("layout/dialog_sing_choice_0".equals(tag)) {
            return new DialogSingChoiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sing_choice is invalid. Received: " + tag);
        }
        case 173: {
          if ("layout/dialog_switch_config_url_0".equals(tag)) {
            return new DialogSwitchConfigUrlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_switch_config_url is invalid. Received: " + tag);
        }
        case 174: {
          if ("layout/dialog_switch_enterprise_0".equals(tag)) {
            return new DialogSwitchEnterpriseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_switch_enterprise is invalid. Received: " + tag);
        }
        case 175: {
          if ("layout/dialog_system_permissions_0".equals(tag)) {
            return new DialogSystemPermissionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_system_permissions is invalid. Received: " + tag);
        }
        case 176: {
          if ("layout/dialog_todo_remind_0".equals(tag)) {
            return new DialogTodoRemindBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_todo_remind is invalid. Received: " + tag);
        }
        case 177: {
          if ("layout/dialog_two_btn_with_title_0".equals(tag)) {
            return new DialogTwoBtnWithTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_two_btn_with_title is invalid. Received: " + tag);
        }
        case 178: {
          if ("layout/dialog_two_btn_with_todolist_0".equals(tag)) {
            return new DialogTwoBtnWithTodolistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_two_btn_with_todolist is invalid. Received: " + tag);
        }
        case 179: {
          if ("layout/dialog_vote_confirm_0".equals(tag)) {
            return new DialogVoteConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vote_confirm is invalid. Received: " + tag);
        }
        case 180: {
          if ("layout/dialog_web_url_handler_0".equals(tag)) {
            return new DialogWebUrlHandlerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_web_url_handler is invalid. Received: " + tag);
        }
        // 181 is the first fragment id; the dialog ids end at 180, so the two groups share no
        // label.
        case 181: {
          if ("layout/fragment_about_steady_0".equals(tag)) {
            return new FragmentAboutSteadyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_steady is invalid. Received: " + tag);
        }
        case 182: {
          if ("layout/fragment_account_cancel_0".equals(tag)) {
            return new FragmentAccountCancelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_cancel is invalid. Received: " + tag);
        }
        case 183: {
          if ("layout/fragment_add_friend_0".equals(tag)) {
            return new FragmentAddFriendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_friend is invalid. Received: " + tag);
        }
        case 184: {
          if ("layout/fragment_add_friend_verify_0".equals(tag)) {
            return new FragmentAddFriendVerifyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_friend_verify is invalid. Received: " + tag);
        }
        case 185: {
          if ("layout/fragment_add_mute_user_0".equals(tag)) {
            return new FragmentAddMuteUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_mute_user is invalid. Received: " + tag);
        }
        case 186: {
          if ("layout/fragment_announcement_content_0".equals(tag)) {
            return new FragmentAnnouncementContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_announcement_content is invalid. Received: " + tag);
        }
        case 187: {
          if ("layout/fragment_announcement_list_0".equals(tag)) {
            return new FragmentAnnouncementListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_announcement_list is invalid. Received: " + tag);
        }
        case 188: {
          if ("layout/fragment_app_manage_0".equals(tag)) {
            return new FragmentAppManageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_manage is invalid. Received: " + tag);
        }
        case 189: {
          if ("layout/fragment_app_manage_detail_0".equals(tag)) {
            return new FragmentAppManageDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_manage_detail is invalid. Received: " + tag);
        }
        case 190: {
          if ("layout/fragment_appearance_0".equals(tag)) {
            return new FragmentAppearanceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appearance is invalid. Received: " + tag);
        }
        case 191: {
          if ("layout/fragment_at_user_list_0".equals(tag)) {
            return new FragmentAtUserListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_at_user_list is invalid. Received: " + tag);
        }
        case 192: {
          if ("layout/fragment_be_current_0".equals(tag)) {
            return new FragmentBeCurrentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_be_current is invalid. Received: " + tag);
        }
        case 193: {
          if ("layout/fragment_big_text_preview_0".equals(tag)) {
            return new FragmentBigTextPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_big_text_preview is invalid. Received: " + tag);
        }
        case 194: {
          if ("layout/fragment_business_card_exchange_list_0".equals(tag)) {
            return new FragmentBusinessCardExchangeListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_business_card_exchange_list is invalid. Received: " + tag);
        }
        case 195: {
          if ("layout/fragment_business_card_info_0".equals(tag)) {
            return new FragmentBusinessCardInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_business_card_info is invalid. Received: " + tag);
        }
        case 196: {
          if ("layout/fragment_busy_list_0".equals(tag)) {
            return new FragmentBusyListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_busy_list is invalid. Received: " + tag);
        }
        case 197: {
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new FragmentCalendarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case 198: {
          if ("layout/fragment_calendar_day_timeline_0".equals(tag)) {
            return new FragmentCalendarDayTimelineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_day_timeline is invalid. Received: " + tag);
        }
        case 199: {
          if ("layout/fragment_calendar_detail_list_0".equals(tag)) {
            return new FragmentCalendarDetailListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_detail_list is invalid. Received: " + tag);
        }
        // 200 is the highest id this method resolves; the next id goes to the null return unless a
        // case for it is added.
        case 200: {
          if ("layout/fragment_calendar_home_0".equals(tag)) {
            return new FragmentCalendarHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_home is invalid. Received: " + tag);
        }
    }
    // Only ids outside 151 to 200 reach this line. Returning null rather than throwing lets the
    // caller treat such an id as not handled here. An id inside the range with a non-matching tag
    // never gets here, because every case either returns or throws.
    return null;
  }
}
