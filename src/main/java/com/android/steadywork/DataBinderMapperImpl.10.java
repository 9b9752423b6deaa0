package com.android.steadywork;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.FragmentPcLoginListBindingImpl;
import com.android.steadywork.databinding.FragmentPcToPhoneNtfSettingBindingImpl;
import com.android.steadywork.databinding.FragmentPctophoneUnlockBindingImpl;
import com.android.steadywork.databinding.FragmentPeopleInMeetingBindingImpl;
import com.android.steadywork.databinding.FragmentPeopleOutMeetingBindingImpl;
import com.android.steadywork.databinding.FragmentPeopleWaitingBindingImpl;
import com.android.steadywork.databinding.FragmentPersonStatisticsHolidayBindingImpl;
import com.android.steadywork.databinding.FragmentPersonStatisticsOvertimeBindingImpl;
import com.android.steadywork.databinding.FragmentPersonStatisticsPunchBindingImpl;
import com.android.steadywork.databinding.FragmentPersonalStatisticsNoFilterBindingImpl;
import com.android.steadywork.databinding.FragmentPinMessageBindingImpl;
import com.android.steadywork.databinding.FragmentPrimaryColorBindingImpl;
import com.android.steadywork.databinding.FragmentPublicCalendarListBindingImpl;
import com.android.steadywork.databinding.FragmentPublisherMoreBindingImpl;
import com.android.steadywork.databinding.FragmentPunchApplyBindingImpl;
import com.android.steadywork.databinding.FragmentPunchBindingImpl;
import com.android.steadywork.databinding.FragmentPunchMainBindingImpl;
import com.android.steadywork.databinding.FragmentPunchMapBindingImpl;
import com.android.steadywork.databinding.FragmentPunchNewApplyBindingImpl;
import com.android.steadywork.databinding.FragmentPunchStatisticsBindingImpl;
import com.android.steadywork.databinding.FragmentPunchStatisticsPersonDetailBindingImpl;
import com.android.steadywork.databinding.FragmentPunchStatisticsTeamDetailBindingImpl;
import com.android.steadywork.databinding.FragmentPunchUpdateBindingImpl;
import com.android.steadywork.databinding.FragmentPushNotificationBindingImpl;
import com.android.steadywork.databinding.FragmentQuickSelectMeetingBindingImpl;
import com.android.steadywork.databinding.FragmentReportBindingImpl;
import com.android.steadywork.databinding.FragmentScanSubscriptionQrcodeResultBindingImpl;
import com.android.steadywork.databinding.FragmentScheduleDetailBindingImpl;
import com.android.steadywork.databinding.FragmentScheduleMeetingSettingBindingImpl;
import com.android.steadywork.databinding.FragmentScheduleMemberListBindingImpl;
import com.android.steadywork.databinding.FragmentScheduleTimeZoneSelectBindingImpl;
import com.android.steadywork.databinding.FragmentSelectCalendarListBindingImpl;
import com.android.steadywork.databinding.FragmentSelectContactsBindingImpl;
import com.android.steadywork.databinding.FragmentSelectFriendBindingImpl;
import com.android.steadywork.databinding.FragmentSelectGroupBindingImpl;
import com.android.steadywork.databinding.FragmentSelectMeetingRoomBindingImpl;
import com.android.steadywork.databinding.FragmentSelectOrgBindingImpl;
import com.android.steadywork.databinding.FragmentSelectPunchRuleBindingImpl;
import com.android.steadywork.databinding.FragmentSelectScheduleOrganizerListBindingImpl;
import com.android.steadywork.databinding.FragmentSelectUserBindingImpl;
import com.android.steadywork.databinding.FragmentSetCalendarMemberPermissionBindingImpl;
import com.android.steadywork.databinding.FragmentSettingBindingImpl;
import com.android.steadywork.databinding.FragmentSettingMessageBindingImpl;
import com.android.steadywork.databinding.FragmentStorageManageBindingImpl;
import com.android.steadywork.databinding.FragmentSubmitApplyBindingImpl;
import com.android.steadywork.databinding.FragmentSubscriberManagerBindingImpl;
import com.android.steadywork.databinding.FragmentSubscriberMoreBindingImpl;
import com.android.steadywork.databinding.FragmentSubscriptionListBindingImpl;
import com.android.steadywork.databinding.FragmentSubscriptionTypeBindingImpl;
import com.android.steadywork.databinding.FragmentSwitchBtnBindingImpl;

/**
 * Turns a layout id plus the root view's tag into the matching generated binding. This part covers
 * ids 351..400 and returns the concrete binding class for each one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps internal layout ids 351..400 to their bindings, checking the view's layout tag first.
  private final ViewDataBinding internalGetViewDataBinding7(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Within this block the ids follow the alphabetical order of the layout names, from
    // fragment_pc_login_list at 351 to fragment_switch_btn at 400. Each id must stay paired with
    // its own tag string and binding class. A case that checks one layout's tag but builds
    // another's binding would pass the check and return the wrong type without any error.
    switch(internalId) {
        case  351: {
          // The match is exact and case-sensitive against the whole "layout/<name>_0" string, so a
          // tag for the same layout with another suffix, or one from a neighbouring layout, is
          // rejected. A null tag also fails here, since equals on a string literal returns false
          // for null, and it reaches the throw below rather than a NullPointerException.
          if ("layout/fragment_pc_login_list_0".equals(tag)) {
            // Each call builds a new binding for the given view, and nothing is cached here, so
            // two calls for the same view give two separate objects.
            return new FragmentPcLoginListBindingImpl(component, view);
          }
          // Throwing rather than returning null keeps a mismatched id and tag from being mistaken
          // for an id outside this block. The message prints the received tag as is, so a null tag
          // shows up as "null".
          throw new IllegalArgumentException("The tag for fragment_pc_login_list is invalid. Received: " + tag);
        }
        case  352: {
          if ("layout/fragment_pc_to_phone_ntf_setting_0".equals(tag)) {
            return new FragmentPcToPhoneNtfSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pc_to_phone_ntf_setting is invalid. Received: " + tag);
        }
        case  353: {
          // fragment_pctophone_unlock and fragment_pc_to_phone_ntf_setting at 352 are separate
          // layouts with separate tags. The differing underscores are part of the exact match, so
          // neither id accepts the other's tag.
          if ("layout/fragment_pctophone_unlock_0".equals(tag)) {
            return new FragmentPctophoneUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pctophone_unlock is invalid. Received: " + tag);
        }
        case  354: {
          if ("layout/fragment_people_in_meeting_0".equals(tag)) {
            return new FragmentPeopleInMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_people_in_meeting is invalid. Received: " + tag);
        }
        case  355: {
          if ("layout/fragment_people_out_meeting_0".equals(tag)) {
            return new FragmentPeopleOutMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_people_out_meeting is invalid. Received: " + tag);
        }
        case  356: {
          if ("layout/fragment_people_waiting_0".equals(tag)) {
            return new FragmentPeopleWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_people_waiting is invalid. Received: " + tag);
        }
        case  357: {
          if ("layout/fragment_person_statistics_holiday_0".equals(tag)) {
            return new FragmentPersonStatisticsHolidayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_person_statistics_holiday is invalid. Received: " + tag);
        }
        case  358: {
          if ("layout/fragment_person_statistics_overtime_0".equals(tag)) {
            return new FragmentPersonStatisticsOvertimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_person_statistics_overtime is invalid. Received: " + tag);
        }
        case  359: {
          if ("layout/fragment_person_statistics_punch_0".equals(tag)) {
            return new FragmentPersonStatisticsPunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_person_statistics_punch is invalid. Received: " + tag);
        }
        case  360: {
          // fragment_personal_statistics_no_filter sits next to the fragment_person_statistics_*
          // layouts at 357..359 but uses "personal", not "person". The tag has to be spelled
          // exactly that way for this id to accept it.
          if ("layout/fragment_personal_statistics_no_filter_0".equals(tag)) {
            return new FragmentPersonalStatisticsNoFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_statistics_no_filter is invalid. Received: " + tag);
        }
        case  361: {
          if ("layout/fragment_pin_message_0".equals(tag)) {
            return new FragmentPinMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pin_message is invalid. Received: " + tag);
        }
        case  362: {
          if ("layout/fragment_primary_color_0".equals(tag)) {
            return new FragmentPrimaryColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_primary_color is invalid. Received: " + tag);
        }
        case  363: {
          if ("layout/fragment_public_calendar_list_0".equals(tag)) {
            return new FragmentPublicCalendarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_public_calendar_list is invalid. Received: " + tag);
        }
        case  364: {
          if ("layout/fragment_publisher_more_0".equals(tag)) {
            return new FragmentPublisherMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publisher_more is invalid. Received: " + tag);
        }
        case  365: {
          // fragment_punch is a layout of its own. Because the match is exact,
          // "layout/fragment_punch_0" never matches the tags of fragment_punch_apply,
          // fragment_punch_main or the other fragment_punch_* layouts at 366..373, and none of
          // theirs matches it.
          if ("layout/fragment_punch_0".equals(tag)) {
            return new FragmentPunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punch is invalid. Received: " + tag);
        }
        case  366: {
          if ("layout/fragment_punch_apply_0".equals(tag)) {
            return new FragmentPunchApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punch_apply is invalid. Received: " + tag);
        }
        case  367: {
          if ("layout/fragment_punch_main_0".equals(tag)) {
            return new FragmentPunchMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punch_main is invalid. Received: " + tag);
        }
        case  368: {
          if ("layout/fragment_punch_map_0".equals(tag)) {
            return new FragmentPunchMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punch_map is invalid. Received: " + tag);
        }
        case  369: {
          if ("layout/fragment_punch_new_apply_0".equals(tag)) {
            return new FragmentPunchNewApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punch_new_apply is invalid. Received: " + tag);
        }
        case  370: {
          if ("layout/fragment_punch_statistics_0".equals(tag)) {
            return new FragmentPunchStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punch_statistics is invalid. Received: " + tag);
        }
        case  371: {
          if ("layout/fragment_punch_statistics_person_detail_0".equals(tag)) {
            return new FragmentPunchStatisticsPersonDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punch_statistics_person_detail is invalid. Received: " + tag);
        }
        case  372: {
          if ("layout/fragment_punch_statistics_team_detail_0".equals(tag)) {
            return new FragmentPunchStatisticsTeamDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punch_statistics_team_detail is invalid. Received: " + tag);
        }
        case  373: {
          if ("layout/fragment_punch_update_0".equals(tag)) {
            return new FragmentPunchUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punch_update is invalid. Received: " + tag);
        }
        case  374: {
          if ("layout/fragment_push_notification_0".equals(tag)) {
            return new FragmentPushNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_notification is invalid. Received: " + tag);
        }
        case  375: {
          if ("layout/fragment_quick_select_meeting_0".equals(tag)) {
            return new FragmentQuickSelectMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quick_select_meeting is invalid. Received: " + tag);
        }
        case  376: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new FragmentReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        case  377: {
          if ("layout/fragment_scan_subscription_qrcode_result_0".equals(tag)) {
            return new FragmentScanSubscriptionQrcodeResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_subscription_qrcode_result is invalid. Received: " + tag);
        }
        case  378: {
          if ("layout/fragment_schedule_detail_0".equals(tag)) {
            return new FragmentScheduleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_detail is invalid. Received: " + tag);
        }
        case  379: {
          if ("layout/fragment_schedule_meeting_setting_0".equals(tag)) {
            return new FragmentScheduleMeetingSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_meeting_setting is invalid. Received: " + tag);
        }
        case  380: {
          if ("layout/fragment_schedule_member_list_0".equals(tag)) {
            return new FragmentScheduleMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_member_list is invalid. Received: " + tag);
        }
        case  381: {
          if ("layout/fragment_schedule_time_zone_select_0".equals(tag)) {
            return new FragmentScheduleTimeZoneSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_time_zone_select is invalid. Received: " + tag);
        }
        case  382: {
          if ("layout/fragment_select_calendar_list_0".equals(tag)) {
            return new FragmentSelectCalendarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_calendar_list is invalid. Received: " + tag);
        }
        case  383: {
          if ("layout/fragment_select_contacts_0".equals(tag)) {
            return new FragmentSelectContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_contacts is invalid. Received: " + tag);
        }
        case  384: {
          if ("layout/fragment_select_friend_0".equals(tag)) {
            return new FragmentSelectFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_friend is invalid. Received: " + tag);
        }
        case  385: {
          if ("layout/fragment_select_group_0".equals(tag)) {
            return new FragmentSelectGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_group is invalid. Received: " + tag);
        }
        case  386: {
          if ("layout/fragment_select_meeting_room_0".equals(tag)) {
            return new FragmentSelectMeetingRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_meeting_room is invalid. Received: " + tag);
        }
        case  387: {
          if ("layout/fragment_select_org_0".equals(tag)) {
            return new FragmentSelectOrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_org is invalid. Received: " + tag);
        }
        case  388: {
          if ("layout/fragment_select_punch_rule_0".equals(tag)) {
            return new FragmentSelectPunchRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_punch_rule is invalid. Received: " + tag);
        }
        case  389: {
          if ("layout/fragment_select_schedule_organizer_list_0".equals(tag)) {
            return new FragmentSelectScheduleOrganizerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_schedule_organizer_list is invalid. Received: " + tag);
        }
        case  390: {
          if ("layout/fragment_select_user_0".equals(tag)) {
            return new FragmentSelectUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_user is invalid. Received: " + tag);
        }
        case  391: {
          if ("layout/fragment_set_calendar_member_permission_0".equals(tag)) {
            return new FragmentSetCalendarMemberPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_calendar_member_permission is invalid. Received: " + tag);
        }
        case  392: {
          // fragment_setting here and fragment_setting_message at 393 differ only by a suffix.
          // Each id accepts only its own full tag.
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  393: {
          if ("layout/fragment_setting_message_0".equals(tag)) {
            return new FragmentSettingMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_message is invalid. Received: " + tag);
        }
        case  394: {
          if ("layout/fragment_storage_manage_0".equals(tag)) {
            return new FragmentStorageManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_storage_manage is invalid. Received: " + tag);
        }
        case  395: {
          if ("layout/fragment_submit_apply_0".equals(tag)) {
            return new FragmentSubmitApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_submit_apply is invalid. Received: " + tag);
        }
        case  396: {
          if ("layout/fragment_subscriber_manager_0".equals(tag)) {
            return new FragmentSubscriberManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscriber_manager is invalid. Received: " + tag);
        }
        case  397: {
          if ("layout/fragment_subscriber_more_0".equals(tag)) {
            return new FragmentSubscriberMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscriber_more is invalid. Received: " + tag);
        }
        case  398: {
          if ("layout/fragment_subscription_list_0".equals(tag)) {
            return new FragmentSubscriptionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_list is invalid. Received: " + tag);
        }
        case  399: {
          if ("layout/fragment_subscription_type_0".equals(tag)) {
            return new FragmentSubscriptionTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_type is invalid. Received: " + tag);
        }
        case  400: {
          // 400 is the top of this block, so an id of 401 goes to the default branch and yields
          // null here.
          if ("layout/fragment_switch_btn_0".equals(tag)) {
            return new FragmentSwitchBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switch_btn is invalid. Received: " + tag);
        }
        // Ids outside 351..400 return null instead of throwing, so null here only means the id is
        // not in this block and the caller has to look elsewhere or treat it as unknown. It never
        // signals a bad tag, because a wrong tag for an id in range always throws.
        default:
          return null;
    }
  }

}
