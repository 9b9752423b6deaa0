package com.android.steadywork;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.FragmentEnterpriseSearchBindingImpl;
import com.android.steadywork.databinding.FragmentExternalCommunicationPermissionBindingImpl;
import com.android.steadywork.databinding.FragmentExternalFriendSettingBindingImpl;
import com.android.steadywork.databinding.FragmentExternalFriendsBindingImpl;
import com.android.steadywork.databinding.FragmentExternalGroupManagerBindingImpl;
import com.android.steadywork.databinding.FragmentFileAssistantMoreBindingImpl;
import com.android.steadywork.databinding.FragmentFontSizeBindingImpl;
import com.android.steadywork.databinding.FragmentForwardBindingImpl;
import com.android.steadywork.databinding.FragmentForwardChatBindingImpl;
import com.android.steadywork.databinding.FragmentForwardSearchUserBindingImpl;
import com.android.steadywork.databinding.FragmentForwardSelectContactsBindingImpl;
import com.android.steadywork.databinding.FragmentForwardSelectUserBindingImpl;
import com.android.steadywork.databinding.FragmentFriendApplicationBindingImpl;
import com.android.steadywork.databinding.FragmentFriendBindingImpl;
import com.android.steadywork.databinding.FragmentFriendsBindingImpl;
import com.android.steadywork.databinding.FragmentGetWifiInfoBindingImpl;
import com.android.steadywork.databinding.FragmentGroupAnnouncementListBindingImpl;
import com.android.steadywork.databinding.FragmentGroupChatMoreBindingImpl;
import com.android.steadywork.databinding.FragmentGroupListBindingImpl;
import com.android.steadywork.databinding.FragmentGroupManagerBindingImpl;
import com.android.steadywork.databinding.FragmentGroupManagerSetBindingImpl;
import com.android.steadywork.databinding.FragmentGroupMemberAddOrRemoveBindingImpl;
import com.android.steadywork.databinding.FragmentGroupMemberManagementBindingImpl;
import com.android.steadywork.databinding.FragmentGroupVoiceCallInviteBindingImpl;
import com.android.steadywork.databinding.FragmentImUpgradeBindingImpl;
import com.android.steadywork.databinding.FragmentInvitGroupMemberBindingImpl;
import com.android.steadywork.databinding.FragmentInvitationNoticeBindingImpl;
import com.android.steadywork.databinding.FragmentInvitationNoticeItemBindingImpl;
import com.android.steadywork.databinding.FragmentInvoiceDetailBindingImpl;
import com.android.steadywork.databinding.FragmentJoinEnterpriseBindingImpl;
import com.android.steadywork.databinding.FragmentLoginBindingImpl;
import com.android.steadywork.databinding.FragmentLoginPhoneBindingImpl;
import com.android.steadywork.databinding.FragmentLoginPhoneCodeBindingImpl;
import com.android.steadywork.databinding.FragmentLoginQrcodeBindingImpl;
import com.android.steadywork.databinding.FragmentLoginReminderBindingImpl;
import com.android.steadywork.databinding.FragmentLoginScanQrcodeBindingImpl;
import com.android.steadywork.databinding.FragmentLoginUserInfoBindingImpl;
import com.android.steadywork.databinding.FragmentMainBindingImpl;
import com.android.steadywork.databinding.FragmentManageContactBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingMemberListBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingMinutesDetailBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingMinutesEditBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingMinutesPermissionBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingMinutesViewPermissionBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingMinutesWritePermissionBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingNetTestBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingRoomBindingImpl;
import com.android.steadywork.databinding.FragmentMeetingSettingBindingImpl;

/**
 * Maps a generated layout number plus the tag found on a layout's root view to the binding class
 * for that layout. Every pairing here is fixed in the source and the class holds no fields, so
 * there is no registration at run time and one instance can serve any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Handles layout numbers 251 through 300 only. For a number in that range it either returns a
   * newly constructed binding or throws. For any other number it returns null. The component
   * argument is passed to the binding constructor unchanged and is not inspected here. Nothing is
   * cached, so two calls with the same view build two separate binding objects.
   */
  private final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The case numbers run without gaps from 251 to 300 and follow the alphabetical order of the
    // layout names. For example, fragment_friend is 263, fragment_friend_application is 264 and
    // fragment_friends is 265, because the underscore sorts before the letter s. If a number were
    // paired with the wrong tag string, every view of that layout would fail the tag check below,
    // so a number and its tag must always be changed together.
    switch(internalId) {
        case  251: {
          // The literal is the receiver of equals for a reason. A null tag, or a tag that is not a
          // String at all, compares unequal instead of throwing a NullPointerException and then
          // reaches the descriptive exception below. The comparison is exact, so the tag must
          // carry both the "layout/" prefix and the "_0" suffix.
          if ("layout/fragment_enterprise_search_0".equals(tag)) {
            return new FragmentEnterpriseSearchBindingImpl(component, view);
          }
          // A known layout number with the wrong tag is a hard error rather than a null result.
          // This lets the caller tell a mismatched view apart from a layout number this method
          // does not handle. The message includes the received tag, and with a null tag it ends in
          // "Received: null".
          throw new IllegalArgumentException("The tag for fragment_enterprise_search is invalid. Received: " + tag);
        }
        case  252: {
          if ("layout/fragment_external_communication_permission_0".equals(tag)) {
            return new FragmentExternalCommunicationPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_communication_permission is invalid. Received: " + tag);
        }
        case  253: {
          if ("layout/fragment_external_friend_setting_0".equals(tag)) {
            return new FragmentExternalFriendSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_friend_setting is invalid. Received: " + tag);
        }
        case  254: {
          if ("layout/fragment_external_friends_0".equals(tag)) {
            return new FragmentExternalFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_friends is invalid. Received: " + tag);
        }
        case  255: {
          if ("layout/fragment_external_group_manager_0".equals(tag)) {
            return new FragmentExternalGroupManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_group_manager is invalid. Received: " + tag);
        }
        case  256: {
          if ("layout/fragment_file_assistant_more_0".equals(tag)) {
            return new FragmentFileAssistantMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_assistant_more is invalid. Received: " + tag);
        }
        case  257: {
          if ("layout/fragment_font_size_0".equals(tag)) {
            return new FragmentFontSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_font_size is invalid. Received: " + tag);
        }
        case  258: {
          if ("layout/fragment_forward_0".equals(tag)) {
            return new FragmentForwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward is invalid. Received: " + tag);
        }
        case  259: {
          if ("layout/fragment_forward_chat_0".equals(tag)) {
            return new FragmentForwardChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward_chat is invalid. Received: " + tag);
        }
        case  260: {
          if ("layout/fragment_forward_search_user_0".equals(tag)) {
            return new FragmentForwardSearchUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward_search_user is invalid. Received: " + tag);
        }
        case  261: {
          if ("layout/fragment_forward_select_contacts_0".equals(tag)) {
            return new FragmentForwardSelectContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward_select_contacts is invalid. Received: " + tag);
        }
        case  262: {
          if ("layout/fragment_forward_select_user_0".equals(tag)) {
            return new FragmentForwardSelectUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward_select_user is invalid. Received: " + tag);
        }
        case  263: {
          if ("layout/fragment_friend_0".equals(tag)) {
            return new FragmentFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friend is invalid. Received: " + tag);
        }
        case  264: {
          if ("layout/fragment_friend_application_0".equals(tag)) {
            return new FragmentFriendApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friend_application is invalid. Received: " + tag);
        }
        case  265: {
          if ("layout/fragment_friends_0".equals(tag)) {
            return new FragmentFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends is invalid. Received: " + tag);
        }
        case  266: {
          if ("layout/fragment_get_wifi_info_0".equals(tag)) {
            return new FragmentGetWifiInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_get_wifi_info is invalid. Received: " + tag);
        }
        case  267: {
          if ("layout/fragment_group_announcement_list_0".equals(tag)) {
            return new FragmentGroupAnnouncementListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_announcement_list is invalid. Received: " + tag);
        }
        case  268: {
          if ("layout/fragment_group_chat_more_0".equals(tag)) {
            return new FragmentGroupChatMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_chat_more is invalid. Received: " + tag);
        }
        case  269: {
          if ("layout/fragment_group_list_0".equals(tag)) {
            return new FragmentGroupListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_list is invalid. Received: " + tag);
        }
        case  270: {
          if ("layout/fragment_group_manager_0".equals(tag)) {
            return new FragmentGroupManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_manager is invalid. Received: " + tag);
        }
        case  271: {
          if ("layout/fragment_group_manager_set_0".equals(tag)) {
            return new FragmentGroupManagerSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_manager_set is invalid. Received: " + tag);
        }
        case  272: {
          if ("layout/fragment_group_member_add_or_remove_0".equals(tag)) {
            return new FragmentGroupMemberAddOrRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_member_add_or_remove is invalid. Received: " + tag);
        }
        case  273: {
          if ("layout/fragment_group_member_management_0".equals(tag)) {
            return new FragmentGroupMemberManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_member_management is invalid. Received: " + tag);
        }
        case  274: {
          if ("layout/fragment_group_voice_call_invite_0".equals(tag)) {
            return new FragmentGroupVoiceCallInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_voice_call_invite is invalid. Received: " + tag);
        }
        case  275: {
          if ("layout/fragment_im_upgrade_0".equals(tag)) {
            return new FragmentImUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_im_upgrade is invalid. Received: " + tag);
        }
        // fragment_invit_group_member (276) sorts before fragment_invitation_notice (277) because
        // the underscore comes before the letter a. The tag string uses the name exactly as
        // spelled, so any change to the spelling has to be made in the tag as well.
        case  276: {
          if ("layout/fragment_invit_group_member_0".equals(tag)) {
            return new FragmentInvitGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invit_group_member is invalid. Received: " + tag);
        }
        case  277: {
          if ("layout/fragment_invitation_notice_0".equals(tag)) {
            return new FragmentInvitationNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invitation_notice is invalid. Received: " + tag);
        }
        case  278: {
          if ("layout/fragment_invitation_notice_item_0".equals(tag)) {
            return new FragmentInvitationNoticeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invitation_notice_item is invalid. Received: " + tag);
        }
        case  279: {
          if ("layout/fragment_invoice_detail_0".equals(tag)) {
            return new FragmentInvoiceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_detail is invalid. Received: " + tag);
        }
        case  280: {
          if ("layout/fragment_join_enterprise_0".equals(tag)) {
            return new FragmentJoinEnterpriseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_join_enterprise is invalid. Received: " + tag);
        }
        // The login layouts form one contiguous block from 281 to 287. The bare name
        // fragment_login comes first, and fragment_login_phone (282) comes before
        // fragment_login_phone_code (283) because a name sorts ahead of any longer name it is a
        // prefix of.
        case  281: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  282: {
          if ("layout/fragment_login_phone_0".equals(tag)) {
            return new FragmentLoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
        }
        case  283: {
          if ("layout/fragment_login_phone_code_0".equals(tag)) {
            return new FragmentLoginPhoneCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone_code is invalid. Received: " + tag);
        }
        case  284: {
          if ("layout/fragment_login_qrcode_0".equals(tag)) {
            return new FragmentLoginQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_qrcode is invalid. Received: " + tag);
        }
        case  285: {
          if ("layout/fragment_login_reminder_0".equals(tag)) {
            return new FragmentLoginReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_reminder is invalid. Received: " + tag);
        }
        case  286: {
          if ("layout/fragment_login_scan_qrcode_0".equals(tag)) {
            return new FragmentLoginScanQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_scan_qrcode is invalid. Received: " + tag);
        }
        case  287: {
          if ("layout/fragment_login_user_info_0".equals(tag)) {
            return new FragmentLoginUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_user_info is invalid. Received: " + tag);
        }
        case  288: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  289: {
          if ("layout/fragment_manage_contact_0".equals(tag)) {
            return new FragmentManageContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_contact is invalid. Received: " + tag);
        }
        // fragment_meeting (290) comes first among the meeting layouts. The ten that follow, 291
        // to 300, all extend that name, so they stay in one contiguous block ending at the top of
        // this method's range.
        case  290: {
          if ("layout/fragment_meeting_0".equals(tag)) {
            return new FragmentMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting is invalid. Received: " + tag);
        }
        case  291: {
          if ("layout/fragment_meeting_detail_0".equals(tag)) {
            return new FragmentMeetingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_detail is invalid. Received: " + tag);
        }
        case  292: {
          if ("layout/fragment_meeting_member_list_0".equals(tag)) {
            return new FragmentMeetingMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_member_list is invalid. Received: " + tag);
        }
        case  293: {
          if ("layout/fragment_meeting_minutes_detail_0".equals(tag)) {
            return new FragmentMeetingMinutesDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_minutes_detail is invalid. Received: " + tag);
        }
        case  294: {
          if ("layout/fragment_meeting_minutes_edit_0".equals(tag)) {
            return new FragmentMeetingMinutesEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_minutes_edit is invalid. Received: " + tag);
        }
        case  295: {
          if ("layout/fragment_meeting_minutes_permission_0".equals(tag)) {
            return new FragmentMeetingMinutesPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_minutes_permission is invalid. Received: " + tag);
        }
        case  296: {
          if ("layout/fragment_meeting_minutes_view_permission_0".equals(tag)) {
            return new FragmentMeetingMinutesViewPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_minutes_view_permission is invalid. Received: " + tag);
        }
        case  297: {
          if ("layout/fragment_meeting_minutes_write_permission_0".equals(tag)) {
            return new FragmentMeetingMinutesWritePermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_minutes_write_permission is invalid. Received: " + tag);
        }
        case  298: {
          if ("layout/fragment_meeting_net_test_0".equals(tag)) {
            return new FragmentMeetingNetTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_net_test is invalid. Received: " + tag);
        }
        case  299: {
          if ("layout/fragment_meeting_room_0".equals(tag)) {
            return new FragmentMeetingRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_room is invalid. Received: " + tag);
        }
        case  300: {
          if ("layout/fragment_meeting_setting_0".equals(tag)) {
            return new FragmentMeetingSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_setting is invalid. Received: " + tag);
        }
    }
    // This is reached only when internalId is outside 251 to 300, and in that case no tag check
    // takes place. The caller gets null rather than an exception, unlike a number inside the range
    // whose tag does not match.
    return null;
  }
}
