/*
 * Maps layout resource ids and root-view tag strings to the binding class for each of this
 * module's fifteen layouts. A layout id is first turned into a small local number (1 to 15)
 * through a sparse table, and the switch then checks the view's tag and builds the matching
 * binding. getLayoutId goes the other way, from a tag string to a layout id. Any layout or
 * binding-variable id not known here gives null or 0, and collectDependencies supplies the
 * base-adapters mapper.
 */
package com.tencent.qcloud.tuikit.tuichat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.databinding.ActivityFileFolderViewBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.ActivityFileViewBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.ChatReplyQuoteBusinessCardLayoutBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.ChatReplyQuoteShareApprovalBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.ChatReplyQuoteShareCloudBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.DialogInputVoiceBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentBusinessCardBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentCustomerServiceBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareApprovalBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareCalendarBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareCloudBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareCloudLayoutBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareMeetingBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareMeetingMinutesBindingImpl;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareScheduleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. A result of 0
   * can then only mean the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYFILEFOLDERVIEW = 1;

  private static final int LAYOUT_ACTIVITYFILEVIEW = 2;

  private static final int LAYOUT_CHATREPLYQUOTEBUSINESSCARDLAYOUT = 3;

  private static final int LAYOUT_CHATREPLYQUOTESHAREAPPROVAL = 4;

  private static final int LAYOUT_CHATREPLYQUOTESHARECLOUD = 5;

  private static final int LAYOUT_DIALOGINPUTVOICE = 6;

  private static final int LAYOUT_MESSAGEADAPTERCONTENTBUSINESSCARD = 7;

  private static final int LAYOUT_MESSAGEADAPTERCONTENTCUSTOMERSERVICE = 8;

  private static final int LAYOUT_MESSAGEADAPTERCONTENTSHAREAPPROVAL = 9;

  private static final int LAYOUT_MESSAGEADAPTERCONTENTSHARECALENDAR = 10;

  private static final int LAYOUT_MESSAGEADAPTERCONTENTSHARECLOUD = 11;

  private static final int LAYOUT_MESSAGEADAPTERCONTENTSHARECLOUDLAYOUT = 12;

  private static final int LAYOUT_MESSAGEADAPTERCONTENTSHAREMEETING = 13;

  private static final int LAYOUT_MESSAGEADAPTERCONTENTSHAREMEETINGMINUTES = 14;

  private static final int LAYOUT_MESSAGEADAPTERCONTENTSHARESCHEDULE = 15;

  /**
   * Sized for exactly the fifteen layouts put in below. A new layout needs a new constant, an
   * entry here, a switch case and an InnerLayoutIdLookup entry, or it is never bound.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each line pairs an app-wide R.layout id with its local number. The switch in getDataBinder
    // depends on these pairs.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_folder_view, LAYOUT_ACTIVITYFILEFOLDERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_view, LAYOUT_ACTIVITYFILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_reply_quote_business_card_layout, LAYOUT_CHATREPLYQUOTEBUSINESSCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_reply_quote_share_approval, LAYOUT_CHATREPLYQUOTESHAREAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_reply_quote_share_cloud, LAYOUT_CHATREPLYQUOTESHARECLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_voice, LAYOUT_DIALOGINPUTVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_content_business_card, LAYOUT_MESSAGEADAPTERCONTENTBUSINESSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_content_customer_service, LAYOUT_MESSAGEADAPTERCONTENTCUSTOMERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_content_share_approval, LAYOUT_MESSAGEADAPTERCONTENTSHAREAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_content_share_calendar, LAYOUT_MESSAGEADAPTERCONTENTSHARECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_content_share_cloud, LAYOUT_MESSAGEADAPTERCONTENTSHARECLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_content_share_cloud_layout, LAYOUT_MESSAGEADAPTERCONTENTSHARECLOUDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_content_share_meeting, LAYOUT_MESSAGEADAPTERCONTENTSHAREMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_content_share_meeting_minutes, LAYOUT_MESSAGEADAPTERCONTENTSHAREMEETINGMINUTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter_content_share_schedule, LAYOUT_MESSAGEADAPTERCONTENTSHARESCHEDULE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, the only key in InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  @SuppressWarnings("unchecked")
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id not in the table yields 0, so the whole block is skipped and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag holds the layout name plus a "_0" suffix. Only that exact string is
      // accepted, which catches a view inflated from a different layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown for any known layout whose root has no tag, before the switch runs.
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact equals on the tag string, then either a new
      // binding over the view or an IllegalArgumentException. No case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILEFOLDERVIEW: {
          // equals is called on the literal, so a non-String tag compares false and throws below
          // rather than failing with a cast error.
          if ("layout/activity_file_folder_view_0".equals(tag)) {
            return new ActivityFileFolderViewBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, so a wrong layout or a layout variant without a
          // binding shows up at once.
          throw new IllegalArgumentException("The tag for activity_file_folder_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEVIEW: {
          if ("layout/activity_file_view_0".equals(tag)) {
            return new ActivityFileViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATREPLYQUOTEBUSINESSCARDLAYOUT: {
          if ("layout/chat_reply_quote_business_card_layout_0".equals(tag)) {
            return new ChatReplyQuoteBusinessCardLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chat_reply_quote_business_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATREPLYQUOTESHAREAPPROVAL: {
          if ("layout/chat_reply_quote_share_approval_0".equals(tag)) {
            return new ChatReplyQuoteShareApprovalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chat_reply_quote_share_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATREPLYQUOTESHARECLOUD: {
          if ("layout/chat_reply_quote_share_cloud_0".equals(tag)) {
            return new ChatReplyQuoteShareCloudBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chat_reply_quote_share_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTVOICE: {
          if ("layout/dialog_input_voice_0".equals(tag)) {
            return new DialogInputVoiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTERCONTENTBUSINESSCARD: {
          if ("layout/message_adapter_content_business_card_0".equals(tag)) {
            return new MessageAdapterContentBusinessCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_content_business_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTERCONTENTCUSTOMERSERVICE: {
          if ("layout/message_adapter_content_customer_service_0".equals(tag)) {
            return new MessageAdapterContentCustomerServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_content_customer_service is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTERCONTENTSHAREAPPROVAL: {
          if ("layout/message_adapter_content_share_approval_0".equals(tag)) {
            return new MessageAdapterContentShareApprovalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_content_share_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTERCONTENTSHARECALENDAR: {
          if ("layout/message_adapter_content_share_calendar_0".equals(tag)) {
            return new MessageAdapterContentShareCalendarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_content_share_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTERCONTENTSHARECLOUD: {
          if ("layout/message_adapter_content_share_cloud_0".equals(tag)) {
            return new MessageAdapterContentShareCloudBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_content_share_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTERCONTENTSHARECLOUDLAYOUT: {
          if ("layout/message_adapter_content_share_cloud_layout_0".equals(tag)) {
            return new MessageAdapterContentShareCloudLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_content_share_cloud_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTERCONTENTSHAREMEETING: {
          if ("layout/message_adapter_content_share_meeting_0".equals(tag)) {
            return new MessageAdapterContentShareMeetingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_content_share_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTERCONTENTSHAREMEETINGMINUTES: {
          if ("layout/message_adapter_content_share_meeting_minutes_0".equals(tag)) {
            return new MessageAdapterContentShareMeetingMinutesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_content_share_meeting_minutes is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTERCONTENTSHARESCHEDULE: {
          if ("layout/message_adapter_content_share_schedule_0".equals(tag)) {
            return new MessageAdapterContentShareScheduleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter_content_share_schedule is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the lookup. HashMap would accept null as a key, but none is
    // stored.
    if (tag == null) {
      return 0;
    }
    // Keys are the same "layout/<name>_0" strings that getDataBinder compares against, so the two
    // lookups stay in step.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a missing tag is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so the same fifteen layouts pass this
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload ends here with null, whether or not the layout is known.
    return null;
  }

  /**
   * Holds the names of binding variable ids, read by convertBrIdToString.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    private InnerBrLookup() {}

    static {
      // Id 0 maps to "_all", the only entry, so every other id gives null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-string-to-layout-id table read by getLayoutId. It is filled once, when the class
   * is first used.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 15 matches the fifteen tags put in below. Each key equals the literal checked in
     * the matching getDataBinder case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    private InnerLayoutIdLookup() {}

    static {
      // Each pair must match the INTERNAL_LAYOUT_ID_LOOKUP entry for the same layout. A mismatch
      // would give getLayoutId an id whose binding case checks a different tag.
      sKeys.put("layout/activity_file_folder_view_0", R.layout.activity_file_folder_view);
      sKeys.put("layout/activity_file_view_0", R.layout.activity_file_view);
      sKeys.put("layout/chat_reply_quote_business_card_layout_0", R.layout.chat_reply_quote_business_card_layout);
      sKeys.put("layout/chat_reply_quote_share_approval_0", R.layout.chat_reply_quote_share_approval);
      sKeys.put("layout/chat_reply_quote_share_cloud_0", R.layout.chat_reply_quote_share_cloud);
      sKeys.put("layout/dialog_input_voice_0", R.layout.dialog_input_voice);
      sKeys.put("layout/message_adapter_content_business_card_0", R.layout.message_adapter_content_business_card);
      sKeys.put("layout/message_adapter_content_customer_service_0", R.layout.message_adapter_content_customer_service);
      sKeys.put("layout/message_adapter_content_share_approval_0", R.layout.message_adapter_content_share_approval);
      sKeys.put("layout/message_adapter_content_share_calendar_0", R.layout.message_adapter_content_share_calendar);
      sKeys.put("layout/message_adapter_content_share_cloud_0", R.layout.message_adapter_content_share_cloud);
      sKeys.put("layout/message_adapter_content_share_cloud_layout_0", R.layout.message_adapter_content_share_cloud_layout);
      sKeys.put("layout/message_adapter_content_share_meeting_0", R.layout.message_adapter_content_share_meeting);
      sKeys.put("layout/message_adapter_content_share_meeting_minutes_0", R.layout.message_adapter_content_share_meeting_minutes);
      sKeys.put("layout/message_adapter_content_share_schedule_0", R.layout.message_adapter_content_share_schedule);
    }
  }
}
