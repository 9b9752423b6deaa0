package com.android.steadywork;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.ItemChatReadBindingImpl;
import com.android.steadywork.databinding.ItemClockInRuleBindingImpl;
import com.android.steadywork.databinding.ItemCompanyInvitationBindingImpl;
import com.android.steadywork.databinding.ItemContactCompanyFooterBindingImpl;
import com.android.steadywork.databinding.ItemContactCompanyHeaderBindingImpl;
import com.android.steadywork.databinding.ItemContactCompanyLetterHeaderBindingImpl;
import com.android.steadywork.databinding.ItemContactCompanyPersonCountBindingImpl;
import com.android.steadywork.databinding.ItemContactDepartmentFooterAddMemberBindingImpl;
import com.android.steadywork.databinding.ItemContactHeaderBindingImpl;
import com.android.steadywork.databinding.ItemContactMoreOrgBindingImpl;
import com.android.steadywork.databinding.ItemContactNodeManagerBindingImpl;
import com.android.steadywork.databinding.ItemContactNodeOrgBindingImpl;
import com.android.steadywork.databinding.ItemContactNodeUserBindingImpl;
import com.android.steadywork.databinding.ItemContactOrgBindingImpl;
import com.android.steadywork.databinding.ItemContactUserBindingImpl;
import com.android.steadywork.databinding.ItemCountryCodeBindingImpl;
import com.android.steadywork.databinding.ItemCustomerServiceSessionBindingImpl;
import com.android.steadywork.databinding.ItemCustomerServiceWaitingBindingImpl;
import com.android.steadywork.databinding.ItemEmailSwitchBindingImpl;
import com.android.steadywork.databinding.ItemEmailTypeBindingImpl;
import com.android.steadywork.databinding.ItemEnterpriseSearchBindingImpl;
import com.android.steadywork.databinding.ItemFileBindingImpl;
import com.android.steadywork.databinding.ItemH5FilePreviewMenuBindingImpl;
import com.android.steadywork.databinding.ItemJoinEnterpriseApplyBindingImpl;
import com.android.steadywork.databinding.ItemLeaveFlowBindingImpl;
import com.android.steadywork.databinding.ItemLogoutDeviceBindingImpl;
import com.android.steadywork.databinding.ItemMeetingBigitemBindingImpl;
import com.android.steadywork.databinding.ItemMeetingListBindingImpl;
import com.android.steadywork.databinding.ItemMeetingMinutesDetailTodoBindingImpl;
import com.android.steadywork.databinding.ItemMeetingMinutesSelectMemberBindingImpl;
import com.android.steadywork.databinding.ItemMeetingMinutesSelectedAvatarBindingImpl;
import com.android.steadywork.databinding.ItemMeetingMinutesTodoBindingImpl;
import com.android.steadywork.databinding.ItemMeetingMinutesTranscriptBindingImpl;
import com.android.steadywork.databinding.ItemMeetingResolutionBindingImpl;
import com.android.steadywork.databinding.ItemMemberMeetingBindingImpl;
import com.android.steadywork.databinding.ItemMessageCompanyBindingImpl;
import com.android.steadywork.databinding.ItemNoteReadPeopleBindingImpl;
import com.android.steadywork.databinding.ItemNoticeFileBindingImpl;
import com.android.steadywork.databinding.ItemPcLoginListBindingImpl;
import com.android.steadywork.databinding.ItemPcLoginToPhoneNtfBindingImpl;
import com.android.steadywork.databinding.ItemPersonStatisticsOvertimeBindingImpl;
import com.android.steadywork.databinding.ItemPersonStatisticsPunchBindingImpl;
import com.android.steadywork.databinding.ItemPublicCalendarListBindingImpl;
import com.android.steadywork.databinding.ItemPunchLeavesRecordBindingImpl;
import com.android.steadywork.databinding.ItemRecentConversationBindingImpl;
import com.android.steadywork.databinding.ItemScheduleDesignReviewBindingImpl;
import com.android.steadywork.databinding.ItemScheduleDetailFileBindingImpl;
import com.android.steadywork.databinding.ItemScheduleMonthBindingImpl;
import com.android.steadywork.databinding.ItemScheduleMonthEmptyBindingImpl;
import com.android.steadywork.databinding.ItemScheduleMonthEmptyDayBindingImpl;

/**
 * This mapper turns a layout id and the tag on a layout's root view into the generated binding
 * class for that layout. Every successful match creates a new binding object. Nothing is cached
 * here, so two calls with the same view return two separate bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout tag to the matching item binding for a range of item layouts,
   * returning null when no layout matches.
   */
  private final ViewDataBinding internalGetViewDataBinding9(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // This method handles only ids 451 through 500. The ids run without gaps, so every id in that
    // range has a case. They are ordered by layout name. An id outside the range matches no case,
    // falls through the switch and reaches the null return at the end.
    switch(internalId) {
          // Every case follows the same two-step rule. The id picks the layout, and then the tag
          // must be that layout's own "layout/<name>_0" string. The id alone never produces a
          // binding.
          case  451: {
            // The string literal is on the left of equals. A null tag therefore compares false
            // instead of raising a NullPointerException, and it reaches the throw below, whose
            // message then reads "Received: null". The comparison is exact and case-sensitive, so
            // a tag with any suffix other than "_0" is rejected.
            if ("layout/item_chat_read_0".equals(tag)) {
              // The component and the view are passed to the binding constructor unchanged. This
              // method reads neither of them; it decides only from the id and the tag.
              return new ItemChatReadBindingImpl(component, view);
            }
            // A known id with a wrong tag is an error, not a miss. It throws instead of returning
            // null, so a view whose tag names another layout is never bound with this layout's
            // class. The message includes the received tag, which shows the layout the view was
            // actually tagged with.
            throw new IllegalArgumentException("The tag for item_chat_read is invalid. Received: " + tag);
          }
          case  452: {
            if ("layout/item_clock_in_rule_0".equals(tag)) {
              return new ItemClockInRuleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_clock_in_rule is invalid. Received: " + tag);
          }
          case  453: {
            if ("layout/item_company_invitation_0".equals(tag)) {
              return new ItemCompanyInvitationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_company_invitation is invalid. Received: " + tag);
          }
          case  454: {
            if ("layout/item_contact_company_footer_0".equals(tag)) {
              return new ItemContactCompanyFooterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_company_footer is invalid. Received: " + tag);
          }
          case  455: {
            if ("layout/item_contact_company_header_0".equals(tag)) {
              return new ItemContactCompanyHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_company_header is invalid. Received: " + tag);
          }
          case  456: {
            if ("layout/item_contact_company_letter_header_0".equals(tag)) {
              return new ItemContactCompanyLetterHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_company_letter_header is invalid. Received: " + tag);
          }
          case  457: {
            if ("layout/item_contact_company_person_count_0".equals(tag)) {
              return new ItemContactCompanyPersonCountBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_company_person_count is invalid. Received: " + tag);
          }
          case  458: {
            if ("layout/item_contact_department_footer_add_member_0".equals(tag)) {
              return new ItemContactDepartmentFooterAddMemberBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_department_footer_add_member is invalid. Received: " + tag);
          }
          case  459: {
            if ("layout/item_contact_header_0".equals(tag)) {
              return new ItemContactHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_header is invalid. Received: " + tag);
          }
          case  460: {
            if ("layout/item_contact_more_org_0".equals(tag)) {
              return new ItemContactMoreOrgBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_more_org is invalid. Received: " + tag);
          }
          case  461: {
            if ("layout/item_contact_node_manager_0".equals(tag)) {
              return new ItemContactNodeManagerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_node_manager is invalid. Received: " + tag);
          }
          // The node org, node user and node manager layouts sit next to each other and have
          // similar names. Each case accepts only its own full tag, so a view from one of them fed
          // to a neighbouring id throws instead of binding with the wrong class.
          case  462: {
            if ("layout/item_contact_node_org_0".equals(tag)) {
              return new ItemContactNodeOrgBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_node_org is invalid. Received: " + tag);
          }
          case  463: {
            if ("layout/item_contact_node_user_0".equals(tag)) {
              return new ItemContactNodeUserBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_node_user is invalid. Received: " + tag);
          }
          case  464: {
            if ("layout/item_contact_org_0".equals(tag)) {
              return new ItemContactOrgBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_org is invalid. Received: " + tag);
          }
          case  465: {
            if ("layout/item_contact_user_0".equals(tag)) {
              return new ItemContactUserBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_user is invalid. Received: " + tag);
          }
          case  466: {
            if ("layout/item_country_code_0".equals(tag)) {
              return new ItemCountryCodeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_country_code is invalid. Received: " + tag);
          }
          case  467: {
            if ("layout/item_customer_service_session_0".equals(tag)) {
              return new ItemCustomerServiceSessionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_customer_service_session is invalid. Received: " + tag);
          }
          case  468: {
            if ("layout/item_customer_service_waiting_0".equals(tag)) {
              return new ItemCustomerServiceWaitingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_customer_service_waiting is invalid. Received: " + tag);
          }
          case  469: {
            if ("layout/item_email_switch_0".equals(tag)) {
              return new ItemEmailSwitchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_email_switch is invalid. Received: " + tag);
          }
          case  470: {
            if ("layout/item_email_type_0".equals(tag)) {
              return new ItemEmailTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_email_type is invalid. Received: " + tag);
          }
          case  471: {
            if ("layout/item_enterprise_search_0".equals(tag)) {
              return new ItemEnterpriseSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_enterprise_search is invalid. Received: " + tag);
          }
          case  472: {
            if ("layout/item_file_0".equals(tag)) {
              return new ItemFileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_file is invalid. Received: " + tag);
          }
          case  473: {
            if ("layout/item_h5_file_preview_menu_0".equals(tag)) {
              return new ItemH5FilePreviewMenuBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_h5_file_preview_menu is invalid. Received: " + tag);
          }
          case  474: {
            if ("layout/item_join_enterprise_apply_0".equals(tag)) {
              return new ItemJoinEnterpriseApplyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_join_enterprise_apply is invalid. Received: " + tag);
          }
          case  475: {
            if ("layout/item_leave_flow_0".equals(tag)) {
              return new ItemLeaveFlowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_leave_flow is invalid. Received: " + tag);
          }
          case  476: {
            if ("layout/item_logout_device_0".equals(tag)) {
              return new ItemLogoutDeviceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_logout_device is invalid. Received: " + tag);
          }
          case  477: {
            if ("layout/item_meeting_bigitem_0".equals(tag)) {
              return new ItemMeetingBigitemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_bigitem is invalid. Received: " + tag);
          }
          case  478: {
            if ("layout/item_meeting_list_0".equals(tag)) {
              return new ItemMeetingListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_list is invalid. Received: " + tag);
          }
          case  479: {
            if ("layout/item_meeting_minutes_detail_todo_0".equals(tag)) {
              return new ItemMeetingMinutesDetailTodoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_minutes_detail_todo is invalid. Received: " + tag);
          }
          case  480: {
            if ("layout/item_meeting_minutes_select_member_0".equals(tag)) {
              return new ItemMeetingMinutesSelectMemberBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_minutes_select_member is invalid. Received: " + tag);
          }
          case  481: {
            if ("layout/item_meeting_minutes_selected_avatar_0".equals(tag)) {
              return new ItemMeetingMinutesSelectedAvatarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_minutes_selected_avatar is invalid. Received: " + tag);
          }
          case  482: {
            if ("layout/item_meeting_minutes_todo_0".equals(tag)) {
              return new ItemMeetingMinutesTodoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_minutes_todo is invalid. Received: " + tag);
          }
          case  483: {
            if ("layout/item_meeting_minutes_transcript_0".equals(tag)) {
              return new ItemMeetingMinutesTranscriptBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_minutes_transcript is invalid. Received: " + tag);
          }
          case  484: {
            if ("layout/item_meeting_resolution_0".equals(tag)) {
              return new ItemMeetingResolutionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meeting_resolution is invalid. Received: " + tag);
          }
          case  485: {
            if ("layout/item_member_meeting_0".equals(tag)) {
              return new ItemMemberMeetingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_member_meeting is invalid. Received: " + tag);
          }
          case  486: {
            if ("layout/item_message_company_0".equals(tag)) {
              return new ItemMessageCompanyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_message_company is invalid. Received: " + tag);
          }
          case  487: {
            if ("layout/item_note_read_people_0".equals(tag)) {
              return new ItemNoteReadPeopleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_note_read_people is invalid. Received: " + tag);
          }
          case  488: {
            if ("layout/item_notice_file_0".equals(tag)) {
              return new ItemNoticeFileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_notice_file is invalid. Received: " + tag);
          }
          case  489: {
            if ("layout/item_pc_login_list_0".equals(tag)) {
              return new ItemPcLoginListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pc_login_list is invalid. Received: " + tag);
          }
          case  490: {
            if ("layout/item_pc_login_to_phone_ntf_0".equals(tag)) {
              return new ItemPcLoginToPhoneNtfBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_pc_login_to_phone_ntf is invalid. Received: " + tag);
          }
          case  491: {
            if ("layout/item_person_statistics_overtime_0".equals(tag)) {
              return new ItemPersonStatisticsOvertimeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_person_statistics_overtime is invalid. Received: " + tag);
          }
          case  492: {
            if ("layout/item_person_statistics_punch_0".equals(tag)) {
              return new ItemPersonStatisticsPunchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_person_statistics_punch is invalid. Received: " + tag);
          }
          case  493: {
            if ("layout/item_public_calendar_list_0".equals(tag)) {
              return new ItemPublicCalendarListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_public_calendar_list is invalid. Received: " + tag);
          }
          case  494: {
            if ("layout/item_punch_leaves_record_0".equals(tag)) {
              return new ItemPunchLeavesRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_punch_leaves_record is invalid. Received: " + tag);
          }
          case  495: {
            if ("layout/item_recent_conversation_0".equals(tag)) {
              return new ItemRecentConversationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recent_conversation is invalid. Received: " + tag);
          }
          case  496: {
            if ("layout/item_schedule_design_review_0".equals(tag)) {
              return new ItemScheduleDesignReviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_schedule_design_review is invalid. Received: " + tag);
          }
          case  497: {
            if ("layout/item_schedule_detail_file_0".equals(tag)) {
              return new ItemScheduleDetailFileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_schedule_detail_file is invalid. Received: " + tag);
          }
          case  498: {
            // The three schedule month layouts that follow differ only in their name endings.
            // Because equals compares the whole tag, "layout/item_schedule_month_empty_0" does not
            // satisfy this case, even though it begins with the same words. Each of the three
            // views lands only in its own case.
            if ("layout/item_schedule_month_0".equals(tag)) {
              return new ItemScheduleMonthBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_schedule_month is invalid. Received: " + tag);
          }
          case  499: {
            if ("layout/item_schedule_month_empty_0".equals(tag)) {
              return new ItemScheduleMonthEmptyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_schedule_month_empty is invalid. Received: " + tag);
          }
          // This is the last id in the range. In every case the id and the tag string form a pair.
          // Changing one without the other makes every view of that layout either throw here or
          // fail to reach its binding.
          case  500: {
            if ("layout/item_schedule_month_empty_day_0".equals(tag)) {
              return new ItemScheduleMonthEmptyDayBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_schedule_month_empty_day is invalid. Received: " + tag);
          }
    }
    // Null means only that this method has no layout for the given id. It is never returned for an
    // id from 451 to 500, because every case in that range either returns a binding or throws. A
    // caller must therefore treat null as "not handled here" rather than as a bad tag.
    return null;
  }

  }
