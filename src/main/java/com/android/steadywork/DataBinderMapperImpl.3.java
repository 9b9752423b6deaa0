package com.android.steadywork;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.AdapterDragUserBindingImpl;
import com.android.steadywork.databinding.AdapterExternalFriendsBindingImpl;
import com.android.steadywork.databinding.AdapterExternalGroupBindingImpl;
import com.android.steadywork.databinding.AdapterFileTransferAssistantListBindingImpl;
import com.android.steadywork.databinding.AdapterForwardBindingImpl;
import com.android.steadywork.databinding.AdapterForwardSelectContactsBindingImpl;
import com.android.steadywork.databinding.AdapterFriendApplicationBindingImpl;
import com.android.steadywork.databinding.AdapterFriendsBindingImpl;
import com.android.steadywork.databinding.AdapterFriendsFooterBindingImpl;
import com.android.steadywork.databinding.AdapterFriendsHeaderBindingImpl;
import com.android.steadywork.databinding.AdapterGroupAllUserBindingImpl;
import com.android.steadywork.databinding.AdapterGroupAnnouncementBindingImpl;
import com.android.steadywork.databinding.AdapterGroupInviteManageBindingImpl;
import com.android.steadywork.databinding.AdapterGroupListBindingImpl;
import com.android.steadywork.databinding.AdapterGroupManagerBindingImpl;
import com.android.steadywork.databinding.AdapterGroupMemberAddOrRemoveBindingImpl;
import com.android.steadywork.databinding.AdapterGroupMemberManagementBindingImpl;
import com.android.steadywork.databinding.AdapterGroupSelectedUserBindingImpl;
import com.android.steadywork.databinding.AdapterGroupUserBindingImpl;
import com.android.steadywork.databinding.AdapterGroupVoiceUserBindingImpl;
import com.android.steadywork.databinding.AdapterGroupVoiceUserTipBindingImpl;
import com.android.steadywork.databinding.AdapterGroupVoiceUserWaitingBindingImpl;
import com.android.steadywork.databinding.AdapterIndicatorBindingImpl;
import com.android.steadywork.databinding.AdapterLanguageBindingImpl;
import com.android.steadywork.databinding.AdapterMergerImageMessageBindingImpl;
import com.android.steadywork.databinding.AdapterMessageCopyLinkBindingImpl;
import com.android.steadywork.databinding.AdapterMessageSelfDestructBindingImpl;
import com.android.steadywork.databinding.AdapterNotMuteUserBindingImpl;
import com.android.steadywork.databinding.AdapterNotdistrubdateBindingImpl;
import com.android.steadywork.databinding.AdapterPinFileBindingImpl;
import com.android.steadywork.databinding.AdapterPinImageBindingImpl;
import com.android.steadywork.databinding.AdapterPinTextBindingImpl;
import com.android.steadywork.databinding.AdapterPushShowContentBindingImpl;
import com.android.steadywork.databinding.AdapterReportPicAddBindingImpl;
import com.android.steadywork.databinding.AdapterReportPicBindingImpl;
import com.android.steadywork.databinding.AdapterReportReasonBindingImpl;
import com.android.steadywork.databinding.AdapterSelectAudioRouteBindingImpl;
import com.android.steadywork.databinding.AdapterSelectContactsBindingImpl;
import com.android.steadywork.databinding.AdapterSelectExternalFriendBindingImpl;
import com.android.steadywork.databinding.AdapterSelectFriendsBindingImpl;
import com.android.steadywork.databinding.AdapterSelectGroupBindingImpl;
import com.android.steadywork.databinding.AdapterSelectGroupListBindingImpl;
import com.android.steadywork.databinding.AdapterSelectedContactsAndOrgBindingImpl;
import com.android.steadywork.databinding.AdapterSelectedContactsBindingImpl;
import com.android.steadywork.databinding.AdapterSubscriptionUserBindingImpl;
import com.android.steadywork.databinding.AdapterSwitchConfigUrlBindingImpl;
import com.android.steadywork.databinding.AdapterTransferenceGroupLeaderBindingImpl;
import com.android.steadywork.databinding.AdapterWorkspaceBindingImpl;
import com.android.steadywork.databinding.BottomSheetCalendarMonthDayBindingImpl;
import com.android.steadywork.databinding.ChatAdapterMergerImageMessageBindingImpl;

/**
 * Every branch below builds a new binding object from the given component and view. Nothing is
 * cached, so two calls for the same view produce two distinct bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

// Maps a layout id and view tag to the matching generated binding implementation.
private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // This method handles only internal ids 51 through 100, with one case per layout. In this
    // block the ids rise with the alphabetical order of the layout names: adapter_drag_user is 51
    // and chat_adapter_merger_image_message is 100. Each id must stay paired with its own tag and
    // binding class, because swapping two case bodies would build the wrong binding type for a
    // view.
    switch (internalId) {
        case 51: {
          // The tag check is exact and case-sensitive, including the "layout/" prefix and the "_0"
          // suffix. Because equals is called on the literal rather than on tag, a null tag yields
          // false and falls through to the exception instead of raising a NullPointerException.
          if ("layout/adapter_drag_user_0".equals(tag)) {
            // The component and the view are passed straight into the binding constructor. The
            // view is the one whose tag was just checked, so the binding always wraps a root that
            // came from this layout.
            return new AdapterDragUserBindingImpl(component, view);
          }
          // A known id with a wrong or missing tag is treated as an error, not as "not found". The
          // message includes the received tag, so a view inflated from a different layout, or one
          // whose tag was replaced, can be traced from the exception alone.
          throw new IllegalArgumentException("The tag for adapter_drag_user is invalid. Received: " + tag);
        }
        case 52: {
          if ("layout/adapter_external_friends_0".equals(tag)) {
            return new AdapterExternalFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_external_friends is invalid. Received: " + tag);
        }
        case 53: {
          if ("layout/adapter_external_group_0".equals(tag)) {
            return new AdapterExternalGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_external_group is invalid. Received: " + tag);
        }
        case 54: {
          if ("layout/adapter_file_transfer_assistant_list_0".equals(tag)) {
            return new AdapterFileTransferAssistantListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_file_transfer_assistant_list is invalid. Received: " + tag);
        }
        case 55: {
          if ("layout/adapter_forward_0".equals(tag)) {
            return new AdapterForwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_forward is invalid. Received: " + tag);
        }
        case 56: {
          if ("layout/adapter_forward_select_contacts_0".equals(tag)) {
            return new AdapterForwardSelectContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_forward_select_contacts is invalid. Received: " + tag);
        }
        case 57: {
          if ("layout/adapter_friend_application_0".equals(tag)) {
            return new AdapterFriendApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_friend_application is invalid. Received: " + tag);
        }
        case 58: {
          if ("layout/adapter_friends_0".equals(tag)) {
            return new AdapterFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_friends is invalid. Received: " + tag);
        }
        case 59: {
          if ("layout/adapter_friends_footer_0".equals(tag)) {
            return new AdapterFriendsFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_friends_footer is invalid. Received: " + tag);
        }
        case 60: {
          if ("layout/adapter_friends_header_0".equals(tag)) {
            return new AdapterFriendsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_friends_header is invalid. Received: " + tag);
        }
        case 61: {
          if ("layout/adapter_group_all_user_0".equals(tag)) {
            return new AdapterGroupAllUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_all_user is invalid. Received: " + tag);
        }
        case 62: {
          if ("layout/adapter_group_announcement_0".equals(tag)) {
            return new AdapterGroupAnnouncementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_announcement is invalid. Received: " + tag);
        }
        case 63: {
          if ("layout/adapter_group_invite_manage_0".equals(tag)) {
            return new AdapterGroupInviteManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_invite_manage is invalid. Received: " + tag);
        }
        case 64: {
          if ("layout/adapter_group_list_0".equals(tag)) {
            return new AdapterGroupListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_list is invalid. Received: " + tag);
        }
        case 65: {
          if ("layout/adapter_group_manager_0".equals(tag)) {
            return new AdapterGroupManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_manager is invalid. Received: " + tag);
        }
        case 66: {
          if ("layout/adapter_group_member_add_or_remove_0".equals(tag)) {
            return new AdapterGroupMemberAddOrRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_member_add_or_remove is invalid. Received: " + tag);
        }
        case 67: {
          if ("layout/adapter_group_member_management_0".equals(tag)) {
            return new AdapterGroupMemberManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_member_management is invalid. Received: " + tag);
        }
        case 68: {
          if ("layout/adapter_group_selected_user_0".equals(tag)) {
            return new AdapterGroupSelectedUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_selected_user is invalid. Received: " + tag);
        }
        case 69: {
          if ("layout/adapter_group_user_0".equals(tag)) {
            return new AdapterGroupUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_user is invalid. Received: " + tag);
        }
        case 70: {
          if ("layout/adapter_group_voice_user_0".equals(tag)) {
            return new AdapterGroupVoiceUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_voice_user is invalid. Received: " + tag);
        }
        case 71: {
          if ("layout/adapter_group_voice_user_tip_0".equals(tag)) {
            return new AdapterGroupVoiceUserTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_voice_user_tip is invalid. Received: " + tag);
        }
        case 72: {
          if ("layout/adapter_group_voice_user_waiting_0".equals(tag)) {
            return new AdapterGroupVoiceUserWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_group_voice_user_waiting is invalid. Received: " + tag);
        }
        case 73: {
          if ("layout/adapter_indicator_0".equals(tag)) {
            return new AdapterIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_indicator is invalid. Received: " + tag);
        }
        case 74: {
          if ("layout/adapter_language_0".equals(tag)) {
            return new AdapterLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_language is invalid. Received: " + tag);
        }
        case 75: {
          if ("layout/adapter_merger_image_message_0".equals(tag)) {
            // adapter_merger_image_message (id 75) and chat_adapter_merger_image_message (id 100)
            // are separate layouts with separate binding classes. Their tags differ only by the
            // "chat_" prefix, so changing either string would send views to the wrong class.
            return new AdapterMergerImageMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_merger_image_message is invalid. Received: " + tag);
        }
        case 76: {
          if ("layout/adapter_message_copy_link_0".equals(tag)) {
            return new AdapterMessageCopyLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_message_copy_link is invalid. Received: " + tag);
        }
        case 77: {
          if ("layout/adapter_message_self_destruct_0".equals(tag)) {
            return new AdapterMessageSelfDestructBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_message_self_destruct is invalid. Received: " + tag);
        }
        case 78: {
          if ("layout/adapter_not_mute_user_0".equals(tag)) {
            return new AdapterNotMuteUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_not_mute_user is invalid. Received: " + tag);
        }
        // The layout name adapter_notdistrubdate is used as it stands, both in the tag and in the
        // error message. The tag must match the layout file name exactly, so correcting the
        // spelling here alone would make every lookup for id 79 throw.
        case 79: {
          if ("layout/adapter_notdistrubdate_0".equals(tag)) {
            return new AdapterNotdistrubdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_notdistrubdate is invalid. Received: " + tag);
        }
        case 80: {
          if ("layout/adapter_pin_file_0".equals(tag)) {
            return new AdapterPinFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_pin_file is invalid. Received: " + tag);
        }
        case 81: {
          if ("layout/adapter_pin_image_0".equals(tag)) {
            return new AdapterPinImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_pin_image is invalid. Received: " + tag);
        }
        case 82: {
          if ("layout/adapter_pin_text_0".equals(tag)) {
            return new AdapterPinTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_pin_text is invalid. Received: " + tag);
        }
        case 83: {
          if ("layout/adapter_push_show_content_0".equals(tag)) {
            return new AdapterPushShowContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_push_show_content is invalid. Received: " + tag);
        }
        // adapter_report_pic sorts before adapter_report_pic_add, so it takes the lower id, 84.
        // The longer name at 85 must not be matched by a prefix test, which is one reason the
        // comparison is a full equals.
        case 84: {
          if ("layout/adapter_report_pic_0".equals(tag)) {
            return new AdapterReportPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_report_pic is invalid. Received: " + tag);
        }
        case 85: {
          if ("layout/adapter_report_pic_add_0".equals(tag)) {
            return new AdapterReportPicAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_report_pic_add is invalid. Received: " + tag);
        }
        case 86: {
          if ("layout/adapter_report_reason_0".equals(tag)) {
            return new AdapterReportReasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_report_reason is invalid. Received: " + tag);
        }
        case 87: {
          if ("layout/adapter_select_audio_route_0".equals(tag)) {
            return new AdapterSelectAudioRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_select_audio_route is invalid. Received: " + tag);
        }
        case 88: {
          if ("layout/adapter_select_contacts_0".equals(tag)) {
            return new AdapterSelectContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_select_contacts is invalid. Received: " + tag);
        }
        case 89: {
          if ("layout/adapter_select_external_friend_0".equals(tag)) {
            return new AdapterSelectExternalFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_select_external_friend is invalid. Received: " + tag);
        }
        // adapter_select_friends (90) and adapter_select_external_friend (89) differ in both word
        // order and plural form. Each tag must match its own layout file name character for
        // character.
        case 90: {
          if ("layout/adapter_select_friends_0".equals(tag)) {
            return new AdapterSelectFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_select_friends is invalid. Received: " + tag);
        }
        case 91: {
          if ("layout/adapter_select_group_0".equals(tag)) {
            return new AdapterSelectGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_select_group is invalid. Received: " + tag);
        }
        case 92: {
          if ("layout/adapter_select_group_list_0".equals(tag)) {
            return new AdapterSelectGroupListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_select_group_list is invalid. Received: " + tag);
        }
        // adapter_selected_contacts (93) and adapter_selected_contacts_and_org (94) share a prefix
        // but are distinct layouts. The exact tag match keeps a view from one being bound with the
        // other's class.
        case 93: {
          if ("layout/adapter_selected_contacts_0".equals(tag)) {
            return new AdapterSelectedContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_selected_contacts is invalid. Received: " + tag);
        }
        case 94: {
          if ("layout/adapter_selected_contacts_and_org_0".equals(tag)) {
            return new AdapterSelectedContactsAndOrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_selected_contacts_and_org is invalid. Received: " + tag);
        }
        case 95: {
          if ("layout/adapter_subscription_user_0".equals(tag)) {
            return new AdapterSubscriptionUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_subscription_user is invalid. Received: " + tag);
        }
        case 96: {
          if ("layout/adapter_switch_config_url_0".equals(tag)) {
            return new AdapterSwitchConfigUrlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_switch_config_url is invalid. Received: " + tag);
        }
        case 97: {
          if ("layout/adapter_transference_group_leader_0".equals(tag)) {
            return new AdapterTransferenceGroupLeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_transference_group_leader is invalid. Received: " + tag);
        }
        case 98: {
          if ("layout/adapter_workspace_0".equals(tag)) {
            return new AdapterWorkspaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_workspace is invalid. Received: " + tag);
        }
        // bottom_sheet_calendar_month_day is the only layout in this block that is not named
        // adapter_ or chat_adapter_. It is still dispatched by the same id-then-tag rule, and it
        // keeps its place in the alphabetical order at 99.
        case 99: {
          if ("layout/bottom_sheet_calendar_month_day_0".equals(tag)) {
            return new BottomSheetCalendarMonthDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_calendar_month_day is invalid. Received: " + tag);
        }
        // Id 100 is the last case this method handles. Any higher id falls past the switch and
        // returns null.
        case 100: {
          if ("layout/chat_adapter_merger_image_message_0".equals(tag)) {
            return new ChatAdapterMergerImageMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_adapter_merger_image_message is invalid. Received: " + tag);
        }
    }
    // Ids outside 51 to 100 match no case and end here, so the caller gets null rather than an
    // exception. A null result means the id is not handled by this method. A known id with a bad
    // tag never reaches this line, because every case either returns or throws.
    return null;
}
}
