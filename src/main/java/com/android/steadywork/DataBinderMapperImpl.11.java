package com.android.steadywork;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.FragmentSystemMessageBindingImpl;
import com.android.steadywork.databinding.FragmentTeamStatisticsBindingImpl;
import com.android.steadywork.databinding.FragmentTeamStatisticsDayBindingImpl;
import com.android.steadywork.databinding.FragmentTeamStatisticsHolidayBindingImpl;
import com.android.steadywork.databinding.FragmentTeamStatisticsNoFilterBindingImpl;
import com.android.steadywork.databinding.FragmentTeamStatisticsPunchBindingImpl;
import com.android.steadywork.databinding.FragmentTeamStatisticsRangeBindingImpl;
import com.android.steadywork.databinding.FragmentTextMessagePreviewBindingImpl;
import com.android.steadywork.databinding.FragmentTodoBindingImpl;
import com.android.steadywork.databinding.FragmentTodoCompleteBindingImpl;
import com.android.steadywork.databinding.FragmentTodoCreatByMeBindingImpl;
import com.android.steadywork.databinding.FragmentTodoHomeListBindingImpl;
import com.android.steadywork.databinding.FragmentTodoUnfinishedBindingImpl;
import com.android.steadywork.databinding.FragmentTransferenceGroupLeaderBindingImpl;
import com.android.steadywork.databinding.FragmentUpCompanyDocumentBindingImpl;
import com.android.steadywork.databinding.FragmentUpdateAnnouncementBindingImpl;
import com.android.steadywork.databinding.FragmentUpdateCountryBindingImpl;
import com.android.steadywork.databinding.FragmentUpdateGenerBindingImpl;
import com.android.steadywork.databinding.FragmentUpdateGroupnameBindingImpl;
import com.android.steadywork.databinding.FragmentUpdateNicknameBindingImpl;
import com.android.steadywork.databinding.FragmentUserCenterBindingImpl;
import com.android.steadywork.databinding.FragmentUserInfoMenuBindingImpl;
import com.android.steadywork.databinding.FragmentUserMainGeneralBindingImpl;
import com.android.steadywork.databinding.FragmentUserMainSettingBindingImpl;
import com.android.steadywork.databinding.FragmentUserMainTipsBindingImpl;
import com.android.steadywork.databinding.FragmentUserMainUserCenterBindingImpl;
import com.android.steadywork.databinding.FragmentVoiceTelephoneBindingImpl;
import com.android.steadywork.databinding.FragmentVoteCreateBindingImpl;
import com.android.steadywork.databinding.FragmentVoteDetailBindingImpl;
import com.android.steadywork.databinding.FragmentVoteHistoryBindingImpl;
import com.android.steadywork.databinding.FragmentVoteListBindingImpl;
import com.android.steadywork.databinding.FragmentVoteParticipateBindingImpl;
import com.android.steadywork.databinding.FragmentVoteVoterBindingImpl;
import com.android.steadywork.databinding.FragmentWelcomeDetailBindingImpl;
import com.android.steadywork.databinding.FragmentWorkSpaceBindingImpl;
import com.android.steadywork.databinding.IncludeCustomerServiceWaitingSectionBindingImpl;
import com.android.steadywork.databinding.ItemAddEmailBindingImpl;
import com.android.steadywork.databinding.ItemAnnouncementListBindingImpl;
import com.android.steadywork.databinding.ItemAnnouncementPublishScopeBindingImpl;
import com.android.steadywork.databinding.ItemAvatarOverlappedBindingImpl;
import com.android.steadywork.databinding.ItemBottomSheetQuickReplyBindingImpl;
import com.android.steadywork.databinding.ItemBusinessCardExchangeBindingImpl;
import com.android.steadywork.databinding.ItemCalendarMonthDayDrawerScheduleBindingImpl;
import com.android.steadywork.databinding.ItemCalendarTodoDayBindingImpl;
import com.android.steadywork.databinding.ItemCalendarTodoMonthBindingImpl;
import com.android.steadywork.databinding.ItemCalendarTodoMonthEmptyDayBindingImpl;
import com.android.steadywork.databinding.ItemChatFileDocumentBindingImpl;
import com.android.steadywork.databinding.ItemChatFileMediaBindingImpl;
import com.android.steadywork.databinding.ItemChatHistoryBindingImpl;
import com.android.steadywork.databinding.ItemChatHistoryClearBindingImpl;

/**
 * Maps layout IDs to their generated binding implementations. For IDs 401 to 450,
 * internalGetViewDataBinding8 checks the layout tag and creates the matching binding,
 * returning null for any other ID.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Builds the binding for one view whose layout ID falls in this method's slice. The view already
   * exists, and each branch only wraps it, passing the same component and view through unchanged.
   * There are three outcomes: a binding when the ID and tag agree, an IllegalArgumentException
   * when the ID is known but the tag disagrees, and null when the ID has no case here.
   */
  private final ViewDataBinding internalGetViewDataBinding8(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Every case body is a braced block that ends in either return or throw, so no case falls
    // through into the next. A new case must keep that shape, or it will go on to run the
    // following layout's check.
    switch(internalId) {
      // IDs run consecutively from 401 to 450, one layout per ID. Each ID pairs with exactly one
      // tag string and one binding class, and all three must change together when a layout is
      // renamed or removed.
      case 401: {
        // The literal is the receiver of equals, so a null tag simply fails the match and reaches
        // the throw below instead of raising a NullPointerException; the message then ends in
        // "Received: null". Only the "_0" form is accepted, so a root tagged with any other suffix
        // is rejected rather than bound with this class.
        if ("layout/fragment_system_message_0".equals(tag)) {
          // A new binding object is created on every call and nothing is cached, so two calls with
          // the same view give two distinct bindings.
          return new FragmentSystemMessageBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, keeps a tag that contradicts a known ID apart
        // from an ID this method does not cover. The received tag is appended by string
        // concatenation, which works for any Object, null included.
        throw new IllegalArgumentException("The tag for fragment_system_message is invalid. Received: " + tag);
      }
      case 402: {
        if ("layout/fragment_team_statistics_0".equals(tag)) {
          return new FragmentTeamStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_statistics is invalid. Received: " + tag);
      }
      case 403: {
        if ("layout/fragment_team_statistics_day_0".equals(tag)) {
          return new FragmentTeamStatisticsDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_statistics_day is invalid. Received: " + tag);
      }
      case 404: {
        if ("layout/fragment_team_statistics_holiday_0".equals(tag)) {
          return new FragmentTeamStatisticsHolidayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_statistics_holiday is invalid. Received: " + tag);
      }
      case 405: {
        if ("layout/fragment_team_statistics_no_filter_0".equals(tag)) {
          return new FragmentTeamStatisticsNoFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_statistics_no_filter is invalid. Received: " + tag);
      }
      case 406: {
        if ("layout/fragment_team_statistics_punch_0".equals(tag)) {
          return new FragmentTeamStatisticsPunchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_statistics_punch is invalid. Received: " + tag);
      }
      case 407: {
        if ("layout/fragment_team_statistics_range_0".equals(tag)) {
          return new FragmentTeamStatisticsRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_statistics_range is invalid. Received: " + tag);
      }
      case 408: {
        if ("layout/fragment_text_message_preview_0".equals(tag)) {
          return new FragmentTextMessagePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_text_message_preview is invalid. Received: " + tag);
      }
      case 409: {
        if ("layout/fragment_todo_0".equals(tag)) {
          return new FragmentTodoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_todo is invalid. Received: " + tag);
      }
      case 410: {
        if ("layout/fragment_todo_complete_0".equals(tag)) {
          return new FragmentTodoCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_todo_complete is invalid. Received: " + tag);
      }
      case 411: {
        // The tag must match the layout name character for character, spelling included, so
        // fragment_todo_creat_by_me stays exactly as written here for as long as the layout keeps
        // that name.
        if ("layout/fragment_todo_creat_by_me_0".equals(tag)) {
          return new FragmentTodoCreatByMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_todo_creat_by_me is invalid. Received: " + tag);
      }
      case 412: {
        if ("layout/fragment_todo_home_list_0".equals(tag)) {
          return new FragmentTodoHomeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_todo_home_list is invalid. Received: " + tag);
      }
      case 413: {
        if ("layout/fragment_todo_unfinished_0".equals(tag)) {
          return new FragmentTodoUnfinishedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_todo_unfinished is invalid. Received: " + tag);
      }
      case 414: {
        if ("layout/fragment_transference_group_leader_0".equals(tag)) {
          return new FragmentTransferenceGroupLeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transference_group_leader is invalid. Received: " + tag);
      }
      case 415: {
        if ("layout/fragment_up_company_document_0".equals(tag)) {
          return new FragmentUpCompanyDocumentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_up_company_document is invalid. Received: " + tag);
      }
      case 416: {
        if ("layout/fragment_update_announcement_0".equals(tag)) {
          return new FragmentUpdateAnnouncementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_announcement is invalid. Received: " + tag);
      }
      case 417: {
        if ("layout/fragment_update_country_0".equals(tag)) {
          return new FragmentUpdateCountryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_country is invalid. Received: " + tag);
      }
      case 418: {
        // The same rule holds for fragment_update_gener: the comparison is exact and
        // case-sensitive, so any change to the layout name must be mirrored in this literal and in
        // the error message below.
        if ("layout/fragment_update_gener_0".equals(tag)) {
          return new FragmentUpdateGenerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_gener is invalid. Received: " + tag);
      }
      case 419: {
        if ("layout/fragment_update_groupname_0".equals(tag)) {
          return new FragmentUpdateGroupnameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_groupname is invalid. Received: " + tag);
      }
      case 420: {
        if ("layout/fragment_update_nickname_0".equals(tag)) {
          return new FragmentUpdateNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_nickname is invalid. Received: " + tag);
      }
      case 421: {
        if ("layout/fragment_user_center_0".equals(tag)) {
          return new FragmentUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_center is invalid. Received: " + tag);
      }
      case 422: {
        if ("layout/fragment_user_info_menu_0".equals(tag)) {
          return new FragmentUserInfoMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_info_menu is invalid. Received: " + tag);
      }
      case 423: {
        if ("layout/fragment_user_main_general_0".equals(tag)) {
          return new FragmentUserMainGeneralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_main_general is invalid. Received: " + tag);
      }
      case 424: {
        if ("layout/fragment_user_main_setting_0".equals(tag)) {
          return new FragmentUserMainSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_main_setting is invalid. Received: " + tag);
      }
      case 425: {
        if ("layout/fragment_user_main_tips_0".equals(tag)) {
          return new FragmentUserMainTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_main_tips is invalid. Received: " + tag);
      }
      case 426: {
        if ("layout/fragment_user_main_user_center_0".equals(tag)) {
          return new FragmentUserMainUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_main_user_center is invalid. Received: " + tag);
      }
      case 427: {
        if ("layout/fragment_voice_telephone_0".equals(tag)) {
          return new FragmentVoiceTelephoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_telephone is invalid. Received: " + tag);
      }
      case 428: {
        if ("layout/fragment_vote_create_0".equals(tag)) {
          return new FragmentVoteCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vote_create is invalid. Received: " + tag);
      }
      case 429: {
        if ("layout/fragment_vote_detail_0".equals(tag)) {
          return new FragmentVoteDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vote_detail is invalid. Received: " + tag);
      }
      case 430: {
        if ("layout/fragment_vote_history_0".equals(tag)) {
          return new FragmentVoteHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vote_history is invalid. Received: " + tag);
      }
      case 431: {
        if ("layout/fragment_vote_list_0".equals(tag)) {
          return new FragmentVoteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vote_list is invalid. Received: " + tag);
      }
      case 432: {
        if ("layout/fragment_vote_participate_0".equals(tag)) {
          return new FragmentVoteParticipateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vote_participate is invalid. Received: " + tag);
      }
      case 433: {
        if ("layout/fragment_vote_voter_0".equals(tag)) {
          return new FragmentVoteVoterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vote_voter is invalid. Received: " + tag);
      }
      case 434: {
        if ("layout/fragment_welcome_detail_0".equals(tag)) {
          return new FragmentWelcomeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome_detail is invalid. Received: " + tag);
      }
      case 435: {
        if ("layout/fragment_work_space_0".equals(tag)) {
          return new FragmentWorkSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_work_space is invalid. Received: " + tag);
      }
      case 436: {
        // An include layout follows the same tag rule as the fragment and item layouts. The tag
        // passed in must name include_customer_service_waiting_section for this branch to match.
        if ("layout/include_customer_service_waiting_section_0".equals(tag)) {
          return new IncludeCustomerServiceWaitingSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_customer_service_waiting_section is invalid. Received: " + tag);
      }
      case 437: {
        if ("layout/item_add_email_0".equals(tag)) {
          return new ItemAddEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_email is invalid. Received: " + tag);
      }
      case 438: {
        if ("layout/item_announcement_list_0".equals(tag)) {
          return new ItemAnnouncementListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_announcement_list is invalid. Received: " + tag);
      }
      case 439: {
        if ("layout/item_announcement_publish_scope_0".equals(tag)) {
          return new ItemAnnouncementPublishScopeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_announcement_publish_scope is invalid. Received: " + tag);
      }
      case 440: {
        if ("layout/item_avatar_overlapped_0".equals(tag)) {
          return new ItemAvatarOverlappedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_avatar_overlapped is invalid. Received: " + tag);
      }
      case 441: {
        if ("layout/item_bottom_sheet_quick_reply_0".equals(tag)) {
          return new ItemBottomSheetQuickReplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_sheet_quick_reply is invalid. Received: " + tag);
      }
      case 442: {
        if ("layout/item_business_card_exchange_0".equals(tag)) {
          return new ItemBusinessCardExchangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_business_card_exchange is invalid. Received: " + tag);
      }
      case 443: {
        if ("layout/item_calendar_month_day_drawer_schedule_0".equals(tag)) {
          return new ItemCalendarMonthDayDrawerScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_month_day_drawer_schedule is invalid. Received: " + tag);
      }
      case 444: {
        if ("layout/item_calendar_todo_day_0".equals(tag)) {
          return new ItemCalendarTodoDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_todo_day is invalid. Received: " + tag);
      }
      case 445: {
        if ("layout/item_calendar_todo_month_0".equals(tag)) {
          return new ItemCalendarTodoMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_todo_month is invalid. Received: " + tag);
      }
      case 446: {
        if ("layout/item_calendar_todo_month_empty_day_0".equals(tag)) {
          return new ItemCalendarTodoMonthEmptyDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_todo_month_empty_day is invalid. Received: " + tag);
      }
      case 447: {
        if ("layout/item_chat_file_document_0".equals(tag)) {
          return new ItemChatFileDocumentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_file_document is invalid. Received: " + tag);
      }
      case 448: {
        if ("layout/item_chat_file_media_0".equals(tag)) {
          return new ItemChatFileMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_file_media is invalid. Received: " + tag);
      }
      case 449: {
        if ("layout/item_chat_history_0".equals(tag)) {
          return new ItemChatHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_history is invalid. Received: " + tag);
      }
      case 450: {
        // This is the last ID handled here. An ID of 451 or above matches no case and goes on to
        // the null return.
        if ("layout/item_chat_history_clear_0".equals(tag)) {
          return new ItemChatHistoryClearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_history_clear is invalid. Received: " + tag);
      }
    }
    // Reached for any ID without a case, including zero and negative values. The tag is never
    // examined on this path, so even a well-formed tag yields null here.
    return null;
  }

}
