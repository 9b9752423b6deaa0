package com.android.steadywork;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.FragmentMergerImageBindingImpl;
import com.android.steadywork.databinding.FragmentMessageBindingImpl;
import com.android.steadywork.databinding.FragmentMessageSearchBindingImpl;
import com.android.steadywork.databinding.FragmentMessageSearchContainerBindingImpl;
import com.android.steadywork.databinding.FragmentMessageSearchFileBindingImpl;
import com.android.steadywork.databinding.FragmentMessageSearchHomeBindingImpl;
import com.android.steadywork.databinding.FragmentMessageSearchImageAndVideoBindingImpl;
import com.android.steadywork.databinding.FragmentMessageSearchRecordBindingImpl;
import com.android.steadywork.databinding.FragmentMineStatisticsBindingImpl;
import com.android.steadywork.databinding.FragmentMineStatisticsDayBindingImpl;
import com.android.steadywork.databinding.FragmentMineStatisticsRangeBindingImpl;
import com.android.steadywork.databinding.FragmentMsgAttachTextDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMsgCloudDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMsgCustomEmojiDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMsgFileDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMsgImageDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMsgMergeDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMsgTextDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMsgVideoDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMuteManageBindingImpl;
import com.android.steadywork.databinding.FragmentMyCalendarListBindingImpl;
import com.android.steadywork.databinding.FragmentMyReservationListBindingImpl;
import com.android.steadywork.databinding.FragmentMyStatusItemBindingImpl;
import com.android.steadywork.databinding.FragmentNameCardBindingImpl;
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBindingImpl;
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBindingImpl;
import com.android.steadywork.databinding.FragmentNewHolidayTypeBindingImpl;
import com.android.steadywork.databinding.FragmentNewMeetingTypeBindingImpl;
import com.android.steadywork.databinding.FragmentNewScheduleBindingImpl;
import com.android.steadywork.databinding.FragmentNewScheduleTypeBindingImpl;
import com.android.steadywork.databinding.FragmentNewTodoBindingImpl;
import com.android.steadywork.databinding.FragmentNewTodoTypeBindingImpl;
import com.android.steadywork.databinding.FragmentNoteReadPeopleBindingImpl;
import com.android.steadywork.databinding.FragmentNoteReadPeopleListBindingImpl;
import com.android.steadywork.databinding.FragmentNoticeDetailBindingImpl;
import com.android.steadywork.databinding.FragmentNoticeListBindingImpl;
import com.android.steadywork.databinding.FragmentNoticeMoreBindingImpl;
import com.android.steadywork.databinding.FragmentNoticePublishBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinCloseBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinForgotOfflineBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinLockedBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinManageBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinModifyBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinResetBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinSetBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinSmsVerifyBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinUnlockSuccessBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinVerifyBindingImpl;
import com.android.steadywork.databinding.FragmentOfflinePinWipeBindingImpl;
import com.android.steadywork.databinding.FragmentOthersHomePageBindingImpl;

/**
 * Turns a layout's internal id plus the tag found on its root view into the matching binding
 * object. Each case ties together three things: the id, one exact tag string and one binding
 * class. If one is changed without the others, the case either throws or builds a binding of the
 * wrong class for the view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Handles only internal ids 301 through 350. Any other id falls out of the switch and gets null.
   * A known id whose tag does not match throws instead. So null means "not this range", and an
   * exception means "right id, wrong view".
   */
  private final ViewDataBinding internalGetViewDataBinding6(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch has no default branch on purpose. Ids outside 301..350 reach the final return
    // rather than an error, which keeps this method limited to its own slice of ids.
    switch(internalId) {
      case 301: {
        // The literal is the receiver of equals, so a null tag cannot cause a
        // NullPointerException. A null tag simply fails the test and reaches the throw below,
        // which prints "Received: null". Any non-String tag also fails, because String.equals is
        // false for other types.
        if ("layout/fragment_merger_image_0".equals(tag)) {
          return new FragmentMergerImageBindingImpl(component, view);
        }
        // The message names the layout without the "layout/" prefix and "_0" suffix but shows the
        // raw tag. For example, a view tagged "layout/fragment_message_0" that arrives under id
        // 301 reports "fragment_merger_image is invalid. Received: layout/fragment_message_0".
        throw new IllegalArgumentException("The tag for fragment_merger_image is invalid. Received: " + tag);
      }
      case 302: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      // Matching is exact, not by prefix. "layout/fragment_message_search_container_0" never
      // satisfies this case, and "layout/fragment_message_search_0" never satisfies case 304.
      // Related layouts whose names share a stem stay separate only because their ids differ.
      case 303: {
        if ("layout/fragment_message_search_0".equals(tag)) {
          return new FragmentMessageSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_search is invalid. Received: " + tag);
      }
      case 304: {
        // The whole string must match, including the "layout/" prefix and the trailing "_0". A tag
        // with any other prefix or suffix for the same layout name is rejected here, even though
        // the layout name itself is right.
        if ("layout/fragment_message_search_container_0".equals(tag)) {
          return new FragmentMessageSearchContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_search_container is invalid. Received: " + tag);
      }
      case 305: {
        if ("layout/fragment_message_search_file_0".equals(tag)) {
          return new FragmentMessageSearchFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_search_file is invalid. Received: " + tag);
      }
      case 306: {
        if ("layout/fragment_message_search_home_0".equals(tag)) {
          return new FragmentMessageSearchHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_search_home is invalid. Received: " + tag);
      }
      case 307: {
        if ("layout/fragment_message_search_image_and_video_0".equals(tag)) {
          return new FragmentMessageSearchImageAndVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_search_image_and_video is invalid. Received: " + tag);
      }
      case 308: {
        if ("layout/fragment_message_search_record_0".equals(tag)) {
          return new FragmentMessageSearchRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_search_record is invalid. Received: " + tag);
      }
      // Cases 309 to 311 are three layouts that share the "fragment_mine_statistics" stem.
      // Swapping their ids would still compile, but every lookup would then throw, since each tag
      // is checked against its own case only.
      case 309: {
        if ("layout/fragment_mine_statistics_0".equals(tag)) {
          return new FragmentMineStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine_statistics is invalid. Received: " + tag);
      }
      case 310: {
        if ("layout/fragment_mine_statistics_day_0".equals(tag)) {
          return new FragmentMineStatisticsDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine_statistics_day is invalid. Received: " + tag);
      }
      case 311: {
        if ("layout/fragment_mine_statistics_range_0".equals(tag)) {
          return new FragmentMineStatisticsRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine_statistics_range is invalid. Received: " + tag);
      }
      case 312: {
        if ("layout/fragment_msg_attach_text_detail_0".equals(tag)) {
          return new FragmentMsgAttachTextDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_attach_text_detail is invalid. Received: " + tag);
      }
      case 313: {
        if ("layout/fragment_msg_cloud_detail_0".equals(tag)) {
          return new FragmentMsgCloudDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_cloud_detail is invalid. Received: " + tag);
      }
      case 314: {
        if ("layout/fragment_msg_custom_emoji_detail_0".equals(tag)) {
          return new FragmentMsgCustomEmojiDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_custom_emoji_detail is invalid. Received: " + tag);
      }
      case 315: {
        if ("layout/fragment_msg_file_detail_0".equals(tag)) {
          return new FragmentMsgFileDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_file_detail is invalid. Received: " + tag);
      }
      case 316: {
        if ("layout/fragment_msg_image_detail_0".equals(tag)) {
          return new FragmentMsgImageDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_image_detail is invalid. Received: " + tag);
      }
      case 317: {
        if ("layout/fragment_msg_merge_detail_0".equals(tag)) {
          return new FragmentMsgMergeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_merge_detail is invalid. Received: " + tag);
      }
      case 318: {
        if ("layout/fragment_msg_text_detail_0".equals(tag)) {
          return new FragmentMsgTextDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_text_detail is invalid. Received: " + tag);
      }
      case 319: {
        if ("layout/fragment_msg_video_detail_0".equals(tag)) {
          return new FragmentMsgVideoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_video_detail is invalid. Received: " + tag);
      }
      case 320: {
        if ("layout/fragment_mute_manage_0".equals(tag)) {
          return new FragmentMuteManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mute_manage is invalid. Received: " + tag);
      }
      // The "fragment_my_" cases (321 to 323) follow the same rule. The tag alone never picks the
      // class. The id chooses the case, and the tag only confirms it.
      case 321: {
        if ("layout/fragment_my_calendar_list_0".equals(tag)) {
          return new FragmentMyCalendarListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_calendar_list is invalid. Received: " + tag);
      }
      case 322: {
        if ("layout/fragment_my_reservation_list_0".equals(tag)) {
          return new FragmentMyReservationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_reservation_list is invalid. Received: " + tag);
      }
      case 323: {
        if ("layout/fragment_my_status_item_0".equals(tag)) {
          return new FragmentMyStatusItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_status_item is invalid. Received: " + tag);
      }
      case 324: {
        if ("layout/fragment_name_card_0".equals(tag)) {
          return new FragmentNameCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_name_card is invalid. Received: " + tag);
      }
      case 325: {
        if ("layout/fragment_new_anniversary_type_0".equals(tag)) {
          return new FragmentNewAnniversaryTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_anniversary_type is invalid. Received: " + tag);
      }
      case 326: {
        if ("layout/fragment_new_birthday_type_0".equals(tag)) {
          return new FragmentNewBirthdayTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_birthday_type is invalid. Received: " + tag);
      }
      case 327: {
        if ("layout/fragment_new_holiday_type_0".equals(tag)) {
          return new FragmentNewHolidayTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_holiday_type is invalid. Received: " + tag);
      }
      case 328: {
        if ("layout/fragment_new_meeting_type_0".equals(tag)) {
          return new FragmentNewMeetingTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_meeting_type is invalid. Received: " + tag);
      }
      case 329: {
        if ("layout/fragment_new_schedule_0".equals(tag)) {
          return new FragmentNewScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_schedule is invalid. Received: " + tag);
      }
      case 330: {
        if ("layout/fragment_new_schedule_type_0".equals(tag)) {
          return new FragmentNewScheduleTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_schedule_type is invalid. Received: " + tag);
      }
      case 331: {
        if ("layout/fragment_new_todo_0".equals(tag)) {
          return new FragmentNewTodoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_todo is invalid. Received: " + tag);
      }
      case 332: {
        if ("layout/fragment_new_todo_type_0".equals(tag)) {
          return new FragmentNewTodoTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_todo_type is invalid. Received: " + tag);
      }
      // Ids 333 and 334 differ only by the "_list" suffix in the tag. Passing the list view's tag
      // with id 333 throws rather than falling through to 334, because each case either returns or
      // throws.
      case 333: {
        if ("layout/fragment_note_read_people_0".equals(tag)) {
          return new FragmentNoteReadPeopleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_note_read_people is invalid. Received: " + tag);
      }
      case 334: {
        if ("layout/fragment_note_read_people_list_0".equals(tag)) {
          return new FragmentNoteReadPeopleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_note_read_people_list is invalid. Received: " + tag);
      }
      case 335: {
        if ("layout/fragment_notice_detail_0".equals(tag)) {
          return new FragmentNoticeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_detail is invalid. Received: " + tag);
      }
      case 336: {
        if ("layout/fragment_notice_list_0".equals(tag)) {
          return new FragmentNoticeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_list is invalid. Received: " + tag);
      }
      case 337: {
        if ("layout/fragment_notice_more_0".equals(tag)) {
          return new FragmentNoticeMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_more is invalid. Received: " + tag);
      }
      case 338: {
        if ("layout/fragment_notice_publish_0".equals(tag)) {
          return new FragmentNoticePublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_publish is invalid. Received: " + tag);
      }
      // Cases 339 to 349 all belong to the "fragment_offline_pin_" group. Each still has its own
      // id, tag and class, with nothing shared between them. Adding a screen to this group needs a
      // new case with an unused id, not a reuse of a neighbour's id.
      case 339: {
        if ("layout/fragment_offline_pin_close_0".equals(tag)) {
          return new FragmentOfflinePinCloseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_close is invalid. Received: " + tag);
      }
      case 340: {
        if ("layout/fragment_offline_pin_forgot_offline_0".equals(tag)) {
          return new FragmentOfflinePinForgotOfflineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_forgot_offline is invalid. Received: " + tag);
      }
      case 341: {
        if ("layout/fragment_offline_pin_locked_0".equals(tag)) {
          return new FragmentOfflinePinLockedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_locked is invalid. Received: " + tag);
      }
      case 342: {
        if ("layout/fragment_offline_pin_manage_0".equals(tag)) {
          return new FragmentOfflinePinManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_manage is invalid. Received: " + tag);
      }
      case 343: {
        if ("layout/fragment_offline_pin_modify_0".equals(tag)) {
          return new FragmentOfflinePinModifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_modify is invalid. Received: " + tag);
      }
      case 344: {
        if ("layout/fragment_offline_pin_reset_0".equals(tag)) {
          return new FragmentOfflinePinResetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_reset is invalid. Received: " + tag);
      }
      case 345: {
        if ("layout/fragment_offline_pin_set_0".equals(tag)) {
          return new FragmentOfflinePinSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_set is invalid. Received: " + tag);
      }
      case 346: {
        if ("layout/fragment_offline_pin_sms_verify_0".equals(tag)) {
          return new FragmentOfflinePinSmsVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_sms_verify is invalid. Received: " + tag);
      }
      case 347: {
        if ("layout/fragment_offline_pin_unlock_success_0".equals(tag)) {
          return new FragmentOfflinePinUnlockSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_unlock_success is invalid. Received: " + tag);
      }
      case 348: {
        if ("layout/fragment_offline_pin_verify_0".equals(tag)) {
          return new FragmentOfflinePinVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_verify is invalid. Received: " + tag);
      }
      case 349: {
        if ("layout/fragment_offline_pin_wipe_0".equals(tag)) {
          return new FragmentOfflinePinWipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_pin_wipe is invalid. Received: " + tag);
      }
      // This is the last id this method accepts. Id 351 or higher, and 300 or lower, both skip
      // every case and return null.
      case 350: {
        if ("layout/fragment_others_home_page_0".equals(tag)) {
          return new FragmentOthersHomePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_others_home_page is invalid. Received: " + tag);
      }
    }
    // This is reached only when internalId matches no case. Every matched case ends in either a
    // return or a throw, so no matched id ever gets here.
    return null;
  }

}
