package com.android.steadywork;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.FragmentCalendarMemberFilterBindingImpl;
import com.android.steadywork.databinding.FragmentCalendarMonthBindingImpl;
import com.android.steadywork.databinding.FragmentCalendarMonthGridBindingImpl;
import com.android.steadywork.databinding.FragmentCalendarSearchBindingImpl;
import com.android.steadywork.databinding.FragmentCalendarWeekBindingImpl;
import com.android.steadywork.databinding.FragmentChatFileCleanBindingImpl;
import com.android.steadywork.databinding.FragmentChatGroupBindingImpl;
import com.android.steadywork.databinding.FragmentChatGroupMergeBindingImpl;
import com.android.steadywork.databinding.FragmentChatHistoryCalendarBindingImpl;
import com.android.steadywork.databinding.FragmentChatHistoryManageBindingImpl;
import com.android.steadywork.databinding.FragmentChatHistoryManageHomeBindingImpl;
import com.android.steadywork.databinding.FragmentChatMoreBindingImpl;
import com.android.steadywork.databinding.FragmentChatReadDetailBindingImpl;
import com.android.steadywork.databinding.FragmentChatReadListBindingImpl;
import com.android.steadywork.databinding.FragmentChooseCompanyBindingImpl;
import com.android.steadywork.databinding.FragmentClockInDetailsBindingImpl;
import com.android.steadywork.databinding.FragmentClockInRuleBindingImpl;
import com.android.steadywork.databinding.FragmentCloudBindingImpl;
import com.android.steadywork.databinding.FragmentCloudDownloadManagerBindingImpl;
import com.android.steadywork.databinding.FragmentCloudDownloadManagerChildBindingImpl;
import com.android.steadywork.databinding.FragmentCloudInputFileBindingImpl;
import com.android.steadywork.databinding.FragmentCloudShareDetailsBindingImpl;
import com.android.steadywork.databinding.FragmentCollectMessageBindingImpl;
import com.android.steadywork.databinding.FragmentCollectMsgDetailBindingImpl;
import com.android.steadywork.databinding.FragmentCompanyInvitationBindingImpl;
import com.android.steadywork.databinding.FragmentContactCompanyBindingImpl;
import com.android.steadywork.databinding.FragmentContactDepartmentBindingImpl;
import com.android.steadywork.databinding.FragmentContactGroupBindingImpl;
import com.android.steadywork.databinding.FragmentContactHomeBindingImpl;
import com.android.steadywork.databinding.FragmentContactSearchBindingImpl;
import com.android.steadywork.databinding.FragmentContactSelectBindingImpl;
import com.android.steadywork.databinding.FragmentContactSetUseraliasBindingImpl;
import com.android.steadywork.databinding.FragmentCountryAreaBindingImpl;
import com.android.steadywork.databinding.FragmentCountryCodeBindingImpl;
import com.android.steadywork.databinding.FragmentCreateNewCalendarBindingImpl;
import com.android.steadywork.databinding.FragmentCreateNewPublicCalendarBindingImpl;
import com.android.steadywork.databinding.FragmentCreateSubscriptionBindingImpl;
import com.android.steadywork.databinding.FragmentCustomerBindingImpl;
import com.android.steadywork.databinding.FragmentCustomerServiceChatBindingImpl;
import com.android.steadywork.databinding.FragmentCustomerServiceListBindingImpl;
import com.android.steadywork.databinding.FragmentCustomerServiceWorkSpaceAgentBindingImpl;
import com.android.steadywork.databinding.FragmentCustomerServiceWorkSpaceBindingImpl;
import com.android.steadywork.databinding.FragmentDarkModeBindingImpl;
import com.android.steadywork.databinding.FragmentDocumentSettingBindingImpl;
import com.android.steadywork.databinding.FragmentDragBindingImpl;
import com.android.steadywork.databinding.FragmentEmailHomeBindingImpl;
import com.android.steadywork.databinding.FragmentEmailLoginBindingImpl;
import com.android.steadywork.databinding.FragmentEnterpriseManageBindingImpl;
import com.android.steadywork.databinding.FragmentEnterpriseRegisterBindingImpl;
import com.android.steadywork.databinding.FragmentEnterpriseRegisterSuccessBindingImpl;

/**
 * Picks the generated binding class for a layout id and a view. Every branch shown creates a new
 * binding object on each call, so two calls with the same view give two separate instances.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout ids 201 to 250 to their generated binding classes, checking the layout tag
  // of each view before creating the binding.
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case ties together one id, one expected tag string and one binding class. When a layout
    // is added or renamed, all three must change together, or a valid view will throw or the wrong
    // binding class will be created.
    switch (internalId) {
      case 201: {
        // The string literal is the receiver of equals, so a null tag yields false rather than a
        // NullPointerException and leads to the throw below. A tag that is not a String never
        // matches either. The comparison is exact, so the trailing "_0" must be present too.
        if ("layout/fragment_calendar_member_filter_0".equals(tag)) {
          return new FragmentCalendarMemberFilterBindingImpl(component, view);
        }
        // Reached for any tag other than the expected one, including null, which the message
        // prints as "null". Throwing here keeps this binding class from being built over a view
        // whose tag names a different layout.
        throw new IllegalArgumentException("The tag for fragment_calendar_member_filter is invalid. Received: " + tag);
      }
      // Every case ends in a return or a throw, so control never falls through into the next case.
      // The braces keep each case's scope separate.
      case 202: {
        if ("layout/fragment_calendar_month_0".equals(tag)) {
          return new FragmentCalendarMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_month is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/fragment_calendar_month_grid_0".equals(tag)) {
          return new FragmentCalendarMonthGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_month_grid is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/fragment_calendar_search_0".equals(tag)) {
          return new FragmentCalendarSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_search is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/fragment_calendar_week_0".equals(tag)) {
          return new FragmentCalendarWeekBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_week is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/fragment_chat_file_clean_0".equals(tag)) {
          return new FragmentChatFileCleanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_file_clean is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/fragment_chat_group_0".equals(tag)) {
          return new FragmentChatGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_group is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/fragment_chat_group_merge_0".equals(tag)) {
          return new FragmentChatGroupMergeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_group_merge is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/fragment_chat_history_calendar_0".equals(tag)) {
          return new FragmentChatHistoryCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_history_calendar is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/fragment_chat_history_manage_0".equals(tag)) {
          return new FragmentChatHistoryManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_history_manage is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/fragment_chat_history_manage_home_0".equals(tag)) {
          return new FragmentChatHistoryManageHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_history_manage_home is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/fragment_chat_more_0".equals(tag)) {
          return new FragmentChatMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_more is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/fragment_chat_read_detail_0".equals(tag)) {
          return new FragmentChatReadDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_read_detail is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/fragment_chat_read_list_0".equals(tag)) {
          return new FragmentChatReadListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_read_list is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/fragment_choose_company_0".equals(tag)) {
          return new FragmentChooseCompanyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_company is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/fragment_clock_in_details_0".equals(tag)) {
          return new FragmentClockInDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_clock_in_details is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/fragment_clock_in_rule_0".equals(tag)) {
          return new FragmentClockInRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_clock_in_rule is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/fragment_cloud_0".equals(tag)) {
          return new FragmentCloudBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/fragment_cloud_download_manager_0".equals(tag)) {
          return new FragmentCloudDownloadManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_download_manager is invalid. Received: " + tag);
      }
      case 220: {
        if ("layout/fragment_cloud_download_manager_child_0".equals(tag)) {
          return new FragmentCloudDownloadManagerChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_download_manager_child is invalid. Received: " + tag);
      }
      case 221: {
        if ("layout/fragment_cloud_input_file_0".equals(tag)) {
          return new FragmentCloudInputFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_input_file is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/fragment_cloud_share_details_0".equals(tag)) {
          return new FragmentCloudShareDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_share_details is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout/fragment_collect_message_0".equals(tag)) {
          return new FragmentCollectMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collect_message is invalid. Received: " + tag);
      }
      case 224: {
        if ("layout/fragment_collect_msg_detail_0".equals(tag)) {
          return new FragmentCollectMsgDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collect_msg_detail is invalid. Received: " + tag);
      }
      case 225: {
        if ("layout/fragment_company_invitation_0".equals(tag)) {
          return new FragmentCompanyInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_company_invitation is invalid. Received: " + tag);
      }
      case 226: {
        // Only this exact tag is accepted. The tags for ids 219 and 220 start with the same words
        // but are longer, so none of the three cases accepts another's tag.
        if ("layout/fragment_contact_company_0".equals(tag)) {
          return new FragmentContactCompanyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_company is invalid. Received: " + tag);
      }
      case 227: {
        if ("layout/fragment_contact_department_0".equals(tag)) {
          return new FragmentContactDepartmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_department is invalid. Received: " + tag);
      }
      case 228: {
        if ("layout/fragment_contact_group_0".equals(tag)) {
          return new FragmentContactGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_group is invalid. Received: " + tag);
      }
      case 229: {
        if ("layout/fragment_contact_home_0".equals(tag)) {
          return new FragmentContactHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_home is invalid. Received: " + tag);
      }
      // The tag for id 242 is this one plus "_agent". Because equals is exact, each id still
      // accepts only its own tag.
      case 230: {
        if ("layout/fragment_contact_search_0".equals(tag)) {
          return new FragmentContactSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_search is invalid. Received: " + tag);
      }
      case 231: {
        if ("layout/fragment_contact_select_0".equals(tag)) {
          return new FragmentContactSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_select is invalid. Received: " + tag);
      }
      case 232: {
        if ("layout/fragment_contact_set_useralias_0".equals(tag)) {
          return new FragmentContactSetUseraliasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_set_useralias is invalid. Received: " + tag);
      }
      case 233: {
        if ("layout/fragment_country_area_0".equals(tag)) {
          return new FragmentCountryAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_area is invalid. Received: " + tag);
      }
      case 234: {
        if ("layout/fragment_country_code_0".equals(tag)) {
          return new FragmentCountryCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_code is invalid. Received: " + tag);
      }
      case 235: {
        if ("layout/fragment_create_new_calendar_0".equals(tag)) {
          return new FragmentCreateNewCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_new_calendar is invalid. Received: " + tag);
      }
      case 236: {
        if ("layout/fragment_create_new_public_calendar_0".equals(tag)) {
          return new FragmentCreateNewPublicCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_new_public_calendar is invalid. Received: " + tag);
      }
      case 237: {
        if ("layout/fragment_create_subscription_0".equals(tag)) {
          return new FragmentCreateSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_subscription is invalid. Received: " + tag);
      }
      case 238: {
        if ("layout/fragment_customer_0".equals(tag)) {
          return new FragmentCustomerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer is invalid. Received: " + tag);
      }
      case 239: {
        if ("layout/fragment_customer_service_chat_0".equals(tag)) {
          return new FragmentCustomerServiceChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_service_chat is invalid. Received: " + tag);
      }
      case 240: {
        if ("layout/fragment_customer_service_list_0".equals(tag)) {
          return new FragmentCustomerServiceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_service_list is invalid. Received: " + tag);
      }
      case 241: {
        if ("layout/fragment_customer_service_work_space_0".equals(tag)) {
          return new FragmentCustomerServiceWorkSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_service_work_space is invalid. Received: " + tag);
      }
      case 242: {
        if ("layout/fragment_customer_service_work_space_agent_0".equals(tag)) {
          return new FragmentCustomerServiceWorkSpaceAgentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_service_work_space_agent is invalid. Received: " + tag);
      }
      case 243: {
        if ("layout/fragment_dark_mode_0".equals(tag)) {
          return new FragmentDarkModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dark_mode is invalid. Received: " + tag);
      }
      case 244: {
        if ("layout/fragment_document_setting_0".equals(tag)) {
          return new FragmentDocumentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_document_setting is invalid. Received: " + tag);
      }
      case 245: {
        if ("layout/fragment_drag_0".equals(tag)) {
          return new FragmentDragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drag is invalid. Received: " + tag);
      }
      case 246: {
        if ("layout/fragment_email_home_0".equals(tag)) {
          return new FragmentEmailHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_home is invalid. Received: " + tag);
      }
      case 247: {
        if ("layout/fragment_email_login_0".equals(tag)) {
          return new FragmentEmailLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_login is invalid. Received: " + tag);
      }
      case 248: {
        if ("layout/fragment_enterprise_manage_0".equals(tag)) {
          return new FragmentEnterpriseManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enterprise_manage is invalid. Received: " + tag);
      }
      case 249: {
        if ("layout/fragment_enterprise_register_0".equals(tag)) {
          return new FragmentEnterpriseRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enterprise_register is invalid. Received: " + tag);
      }
      case 250: {
        if ("layout/fragment_enterprise_register_success_0".equals(tag)) {
          return new FragmentEnterpriseRegisterSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enterprise_register_success is invalid. Received: " + tag);
      }
    }
    // Ids outside 201 to 250 match no case and end here, so the result is null rather than an
    // exception. A null return means the id is not handled by this method, while a handled id with
    // a mismatched tag always throws instead.
    return null;
  }

}
