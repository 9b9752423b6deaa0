package com.android.steadywork;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.databinding.AccountSecurityFragmentBindingImpl;
import com.android.steadywork.databinding.ActivityAuthorizedLoginBindingImpl;
import com.android.steadywork.databinding.ActivityFileReadPtfBindingImpl;
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBindingImpl;
import com.android.steadywork.databinding.ActivityJoinMeetBindingImpl;
import com.android.steadywork.databinding.ActivityMainBindingImpl;
import com.android.steadywork.databinding.ActivityMainTabMoreEditBindingImpl;
import com.android.steadywork.databinding.ActivityMaintainBindingImpl;
import com.android.steadywork.databinding.ActivityMeetCallReminderBindingImpl;
import com.android.steadywork.databinding.ActivityMeetingMemberBindingImpl;
import com.android.steadywork.databinding.ActivityMeetingRoomBindingImpl;
import com.android.steadywork.databinding.ActivityMeetingRoomBindingLandImpl;
import com.android.steadywork.databinding.ActivityMeetingWaitingRoomBindingImpl;
import com.android.steadywork.databinding.ActivityMyQrcodeBindingImpl;
import com.android.steadywork.databinding.ActivityPreviewPictureBindingImpl;
import com.android.steadywork.databinding.ActivityScanQrcodeBindingImpl;
import com.android.steadywork.databinding.ActivitySplashBindingImpl;
import com.android.steadywork.databinding.ActivitySubscriptionQrcodeBindingImpl;
import com.android.steadywork.databinding.ActivityUserMainBindingImpl;
import com.android.steadywork.databinding.ActivityVideochatBindingImpl;
import com.android.steadywork.databinding.ActivityWebBindingImpl;
import com.android.steadywork.databinding.ActivityWebCloudBindingImpl;
import com.android.steadywork.databinding.ActivityWebEmailBindingImpl;
import com.android.steadywork.databinding.ActivityWebH5BindingImpl;
import com.android.steadywork.databinding.ActivityWebLoginBindingImpl;
import com.android.steadywork.databinding.ActivityWebServerLoginBindingImpl;
import com.android.steadywork.databinding.ActivityWhiteboardBindingImpl;
import com.android.steadywork.databinding.AdapterAddGroupManagerBindingImpl;
import com.android.steadywork.databinding.AdapterAppManageBindingImpl;
import com.android.steadywork.databinding.AdapterAtUserBindingImpl;
import com.android.steadywork.databinding.AdapterBasePinMessageBindingImpl;
import com.android.steadywork.databinding.AdapterCalendarListBindingImpl;
import com.android.steadywork.databinding.AdapterCloudInputBtnBindingImpl;
import com.android.steadywork.databinding.AdapterCloudInputFileBindingImpl;
import com.android.steadywork.databinding.AdapterCollectAnnouncementMessageBindingImpl;
import com.android.steadywork.databinding.AdapterCollectCloudMessageBindingImpl;
import com.android.steadywork.databinding.AdapterCollectCustomEmojiMessageBindingImpl;
import com.android.steadywork.databinding.AdapterCollectFileMessageBindingImpl;
import com.android.steadywork.databinding.AdapterCollectImageMessageBindingImpl;
import com.android.steadywork.databinding.AdapterCollectMergeMessageBindingImpl;
import com.android.steadywork.databinding.AdapterCollectTextMessageBindingImpl;
import com.android.steadywork.databinding.AdapterCollectVideoMessageBindingImpl;
import com.android.steadywork.databinding.AdapterCompanyBindingImpl;
import com.android.steadywork.databinding.AdapterCompanyDocPicAddBindingImpl;
import com.android.steadywork.databinding.AdapterCompanyDocPicBindingImpl;
import com.android.steadywork.databinding.AdapterCompanyManagerBindingImpl;
import com.android.steadywork.databinding.AdapterCompanySubTagBindingImpl;
import com.android.steadywork.databinding.AdapterCompanyTagBindingImpl;
import com.android.steadywork.databinding.AdapterContactsBindingImpl;
import com.android.steadywork.databinding.AdapterCountryBindingImpl;
import com.android.steadywork.databinding.AdapterDragTimeBindingImpl;

/**
 * Creates the generated binding for a view from an internal layout id and the view's tag. Every
 * supported layout has one internal id. internalGetViewDataBinding0 handles ids 1 to 50 and checks
 * each view's tag before building its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These constants run from 499 to 539 with no gaps or repeats. Each value must stay unique,
   * because a shared value would give two layouts the same internal id. A new layout takes the
   * next free number.
   */
  private static final int LAYOUT_ITEMSCHEDULEMONTHEMPTY = 499;

  private static final int LAYOUT_ITEMSCHEDULEMONTHEMPTYDAY = 500;

  private static final int LAYOUT_ITEMSCHEDULESELECTCALENDAR = 501;

  private static final int LAYOUT_ITEMSEARCHCALENDAR = 502;

  private static final int LAYOUT_ITEMSEARCHFILE = 503;

  private static final int LAYOUT_ITEMSERVICECHATTRANSFERMODULE = 504;

  private static final int LAYOUT_ITEMSWITCHENTERPRISE = 505;

  private static final int LAYOUT_ITEMTEAMSTATISTICSHOLIDAY = 506;

  private static final int LAYOUT_ITEMTEAMSTATISTICSPUNCH = 507;

  private static final int LAYOUT_ITEMTEAMSTATISTICSPUNCH2 = 508;

  private static final int LAYOUT_ITEMVOTECARD = 509;

  private static final int LAYOUT_ITEMVOTEDATEHEADER = 510;

  private static final int LAYOUT_ITEMVOTEHISTORYCARD = 511;

  private static final int LAYOUT_ITEMVOTEOPTIONCHOICE = 512;

  private static final int LAYOUT_ITEMVOTEOPTIONINPUT = 513;

  private static final int LAYOUT_ITEMVOTEOPTIONRESULT = 514;

  private static final int LAYOUT_ITEMVOTEQUESTION = 515;

  private static final int LAYOUT_ITEMVOTEQUESTIONCHOICE = 516;

  private static final int LAYOUT_ITEMVOTEQUESTIONDETAIL = 517;

  private static final int LAYOUT_ITEMVOTEVOTER = 518;

  private static final int LAYOUT_ITEMWORKSPACEHEADER = 519;

  private static final int LAYOUT_LAYOUTATPOPUP = 520;

  private static final int LAYOUT_LAYOUTCALENDARSHAREDHEADER = 521;

  private static final int LAYOUT_LAYOUTCLOUDINPUT = 522;

  private static final int LAYOUT_LAYOUTCLOUDINPUTALIGNMENT = 523;

  private static final int LAYOUT_LAYOUTCLOUDINPUTTEXTSIZE = 524;

  private static final int LAYOUT_LAYOUTCOMMONOPTIONPICKER = 525;

  private static final int LAYOUT_LAYOUTCOMPANYTAG = 526;

  private static final int LAYOUT_LAYOUTITEM1 = 527;

  private static final int LAYOUT_LAYOUTITEM2 = 528;

  private static final int LAYOUT_LAYOUTITEM3 = 529;

  private static final int LAYOUT_LAYOUTPUNCHRANGEFILTER = 530;

  private static final int LAYOUT_LAYOUTSEARCHTITLE = 531;

  private static final int LAYOUT_LAYOUTSELECTUSERHEADER = 532;

  private static final int LAYOUT_LAYOUTTEAMSTATISTICSSUMMARY = 533;

  private static final int LAYOUT_LAYOUTTITLE = 534;

  private static final int LAYOUT_LAYOUTTITLEOLD = 535;

  private static final int LAYOUT_LAYOUTVOICEJOINPOPUP = 536;

  private static final int LAYOUT_LOADINGDIALOG = 537;

  private static final int LAYOUT_POPUPMAINTABMORE = 538;

  private static final int LAYOUT_TABCALENDARHOME = 539;

  /**
   * This must be declared above the static block. Java runs static initializers from top to
   * bottom, so if the block came first, the populate calls would see a null field. The capacity of
   * 539 equals the largest id above, which leaves room for one entry per id without regrowth.
   * SparseIntArray still grows if more entries are added, so the number only sizes the array and
   * does not limit it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(539);

  static {
    // Runs once, at class initialization, before any instance of this class exists.
    internalPopulateLayoutIdLookup0();
    internalPopulateLayoutIdLookup1();
  }

  /**
   * Returns a new binding for internalId 1 to 50, but only if the view's tag names the layout that
   * matches that id. An id with no case falls through the switch and returns null. A known id with
   * a mismatched tag throws instead, so a wrong id and a wrong tag fail in different ways. The
   * component is passed unchanged to the binding constructor.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case 1: {
        // A tag has the form "<resource folder>/<layout name>_0". The whole string is compared, so
        // a tag from another layout or another folder fails even when the id matches.
        if ("layout/account_security_fragment_0".equals(tag)) {
          return new AccountSecurityFragmentBindingImpl(component, view);
        }
        // A null tag also ends here. equals on the literal returns false for null, so the caller
        // gets an IllegalArgumentException with "null" in its message, not a NullPointerException.
        throw new IllegalArgumentException("The tag for account_security_fragment is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_authorized_login_0".equals(tag)) {
          return new ActivityAuthorizedLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authorized_login is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_file_read_ptf_0".equals(tag)) {
          return new ActivityFileReadPtfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_read_ptf is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_group_voice_telephone_0".equals(tag)) {
          return new ActivityGroupVoiceTelephoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_voice_telephone is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_join_meet_0".equals(tag)) {
          return new ActivityJoinMeetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_meet is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_main_tab_more_edit_0".equals(tag)) {
          return new ActivityMainTabMoreEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_tab_more_edit is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_maintain_0".equals(tag)) {
          return new ActivityMaintainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_maintain is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_meet_call_reminder_0".equals(tag)) {
          return new ActivityMeetCallReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meet_call_reminder is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_meeting_member_0".equals(tag)) {
          return new ActivityMeetingMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meeting_member is invalid. Received: " + tag);
      }
      case 11: {
        // One id covers two variants of this layout. The "layout/" and "layout-land/" folders give
        // different tags, and each tag selects its own binding class. The two checks can never
        // both match, so their order does not change the result. A tag from any other folder
        // reaches the throw below.
        if ("layout/activity_meeting_room_0".equals(tag)) {
          return new ActivityMeetingRoomBindingImpl(component, view);
        }
        // Landscape variant. It shares internal id 11 with the default layout and is told apart
        // only by the tag prefix.
        if ("layout-land/activity_meeting_room_0".equals(tag)) {
          return new ActivityMeetingRoomBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meeting_room is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_meeting_waiting_room_0".equals(tag)) {
          return new ActivityMeetingWaitingRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meeting_waiting_room is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_my_qrcode_0".equals(tag)) {
          return new ActivityMyQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_qrcode is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_preview_picture_0".equals(tag)) {
          return new ActivityPreviewPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_picture is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_scan_qrcode_0".equals(tag)) {
          return new ActivityScanQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qrcode is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_subscription_qrcode_0".equals(tag)) {
          return new ActivitySubscriptionQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_qrcode is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_user_main_0".equals(tag)) {
          return new ActivityUserMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_main is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_videochat_0".equals(tag)) {
          return new ActivityVideochatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_videochat is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_web_cloud_0".equals(tag)) {
          return new ActivityWebCloudBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_cloud is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_web_email_0".equals(tag)) {
          return new ActivityWebEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_email is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_web_h5_0".equals(tag)) {
          return new ActivityWebH5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_h5 is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/activity_web_login_0".equals(tag)) {
          return new ActivityWebLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_login is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_web_server_login_0".equals(tag)) {
          return new ActivityWebServerLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_server_login is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_whiteboard_0".equals(tag)) {
          return new ActivityWhiteboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_whiteboard is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/adapter_add_group_manager_0".equals(tag)) {
          return new AdapterAddGroupManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_add_group_manager is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/adapter_app_manage_0".equals(tag)) {
          return new AdapterAppManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_app_manage is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/adapter_at_user_0".equals(tag)) {
          return new AdapterAtUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_at_user is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/adapter_base_pin_message_0".equals(tag)) {
          return new AdapterBasePinMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_base_pin_message is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/adapter_calendar_list_0".equals(tag)) {
          return new AdapterCalendarListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_calendar_list is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/adapter_cloud_input_btn_0".equals(tag)) {
          return new AdapterCloudInputBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_cloud_input_btn is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/adapter_cloud_input_file_0".equals(tag)) {
          return new AdapterCloudInputFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_cloud_input_file is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/adapter_collect_announcement_message_0".equals(tag)) {
          return new AdapterCollectAnnouncementMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_collect_announcement_message is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/adapter_collect_cloud_message_0".equals(tag)) {
          return new AdapterCollectCloudMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_collect_cloud_message is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/adapter_collect_custom_emoji_message_0".equals(tag)) {
          return new AdapterCollectCustomEmojiMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_collect_custom_emoji_message is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/adapter_collect_file_message_0".equals(tag)) {
          return new AdapterCollectFileMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_collect_file_message is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/adapter_collect_image_message_0".equals(tag)) {
          return new AdapterCollectImageMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_collect_image_message is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/adapter_collect_merge_message_0".equals(tag)) {
          return new AdapterCollectMergeMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_collect_merge_message is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/adapter_collect_text_message_0".equals(tag)) {
          return new AdapterCollectTextMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_collect_text_message is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/adapter_collect_video_message_0".equals(tag)) {
          return new AdapterCollectVideoMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_collect_video_message is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/adapter_company_0".equals(tag)) {
          return new AdapterCompanyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_company is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/adapter_company_doc_pic_0".equals(tag)) {
          return new AdapterCompanyDocPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_company_doc_pic is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/adapter_company_doc_pic_add_0".equals(tag)) {
          return new AdapterCompanyDocPicAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_company_doc_pic_add is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/adapter_company_manager_0".equals(tag)) {
          return new AdapterCompanyManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_company_manager is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/adapter_company_sub_tag_0".equals(tag)) {
          return new AdapterCompanySubTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_company_sub_tag is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/adapter_company_tag_0".equals(tag)) {
          return new AdapterCompanyTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_company_tag is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/adapter_contacts_0".equals(tag)) {
          return new AdapterContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_contacts is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/adapter_country_0".equals(tag)) {
          return new AdapterCountryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_country is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/adapter_drag_time_0".equals(tag)) {
          return new AdapterDragTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_drag_time is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case in the switch. Every case either returns or throws,
    // so a matched id never gets here.
    return null;
  }

}
