package com.android.steadywork;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

// Nested lookup tables: one maps layout resource keys to layout IDs, and the other maps
// binding IDs to binding variable names.
public class DataBinderMapperImpl extends DataBinderMapper {

  public static class InnerLayoutIdLookup {
    /**
     * Presized to 540 so the puts into this shared map do not trigger rehashing; a HashMap rounds
     * this up to a power-of-two table.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(540);

    /**
     * Keys are the view tag form "layout/<name>_0" and must match it exactly, since a missing key
     * makes HashMap.get return null. A repeated key would silently replace the earlier layout ID.
     */
    private static void internalPopulateLayoutIdLookup1() {
      // This local name shadows the field but is the same map, so every put lands in the shared
      // static table.
      final HashMap<String, Integer> sKeys = InnerLayoutIdLookup.sKeys;
      sKeys.put("layout/item_schedule_month_empty_day_0", com.android.steadywork.R.layout.item_schedule_month_empty_day);
      sKeys.put("layout/item_schedule_select_calendar_0", com.android.steadywork.R.layout.item_schedule_select_calendar);
      sKeys.put("layout/item_search_calendar_0", com.android.steadywork.R.layout.item_search_calendar);
      sKeys.put("layout/item_search_file_0", com.android.steadywork.R.layout.item_search_file);
      sKeys.put("layout/item_service_chat_transfer_module_0", com.android.steadywork.R.layout.item_service_chat_transfer_module);
      sKeys.put("layout/item_switch_enterprise_0", com.android.steadywork.R.layout.item_switch_enterprise);
      sKeys.put("layout/item_team_statistics_holiday_0", com.android.steadywork.R.layout.item_team_statistics_holiday);
      sKeys.put("layout/item_team_statistics_punch_0", com.android.steadywork.R.layout.item_team_statistics_punch);
      sKeys.put("layout/item_team_statistics_punch_2_0", com.android.steadywork.R.layout.item_team_statistics_punch_2);
      sKeys.put("layout/item_vote_card_0", com.android.steadywork.R.layout.item_vote_card);
      sKeys.put("layout/item_vote_date_header_0", com.android.steadywork.R.layout.item_vote_date_header);
      sKeys.put("layout/item_vote_history_card_0", com.android.steadywork.R.layout.item_vote_history_card);
      sKeys.put("layout/item_vote_option_choice_0", com.android.steadywork.R.layout.item_vote_option_choice);
      sKeys.put("layout/item_vote_option_input_0", com.android.steadywork.R.layout.item_vote_option_input);
      sKeys.put("layout/item_vote_option_result_0", com.android.steadywork.R.layout.item_vote_option_result);
      sKeys.put("layout/item_vote_question_0", com.android.steadywork.R.layout.item_vote_question);
      sKeys.put("layout/item_vote_question_choice_0", com.android.steadywork.R.layout.item_vote_question_choice);
      sKeys.put("layout/item_vote_question_detail_0", com.android.steadywork.R.layout.item_vote_question_detail);
      sKeys.put("layout/item_vote_voter_0", com.android.steadywork.R.layout.item_vote_voter);
      sKeys.put("layout/item_work_space_header_0", com.android.steadywork.R.layout.item_work_space_header);
      sKeys.put("layout/layout_at_popup_0", com.android.steadywork.R.layout.layout_at_popup);
      sKeys.put("layout/layout_calendar_shared_header_0", com.android.steadywork.R.layout.layout_calendar_shared_header);
      sKeys.put("layout/layout_cloud_input_0", com.android.steadywork.R.layout.layout_cloud_input);
      sKeys.put("layout/layout_cloud_input_alignment_0", com.android.steadywork.R.layout.layout_cloud_input_alignment);
      sKeys.put("layout/layout_cloud_input_text_size_0", com.android.steadywork.R.layout.layout_cloud_input_text_size);
      sKeys.put("layout/layout_common_option_picker_0", com.android.steadywork.R.layout.layout_common_option_picker);
      sKeys.put("layout/layout_company_tag_0", com.android.steadywork.R.layout.layout_company_tag);
      sKeys.put("layout/layout_item1_0", com.android.steadywork.R.layout.layout_item1);
      sKeys.put("layout/layout_item2_0", com.android.steadywork.R.layout.layout_item2);
      sKeys.put("layout/layout_item3_0", com.android.steadywork.R.layout.layout_item3);
      sKeys.put("layout/layout_punch_range_filter_0", com.android.steadywork.R.layout.layout_punch_range_filter);
      sKeys.put("layout/layout_search_title_0", com.android.steadywork.R.layout.layout_search_title);
      sKeys.put("layout/layout_select_user_header_0", com.android.steadywork.R.layout.layout_select_user_header);
      sKeys.put("layout/layout_team_statistics_summary_0", com.android.steadywork.R.layout.layout_team_statistics_summary);
      sKeys.put("layout/layout_title_0", com.android.steadywork.R.layout.layout_title);
      sKeys.put("layout/layout_title_old_0", com.android.steadywork.R.layout.layout_title_old);
      sKeys.put("layout/layout_voice_join_popup_0", com.android.steadywork.R.layout.layout_voice_join_popup);
      sKeys.put("layout/loading_dialog_0", com.android.steadywork.R.layout.loading_dialog);
      sKeys.put("layout/popup_main_tab_more_0", com.android.steadywork.R.layout.popup_main_tab_more);
      sKeys.put("layout/tab_calendar_home_0", com.android.steadywork.R.layout.tab_calendar_home);
    }
  }

  public static class InnerBrLookup {
    /**
     * Capacity 14 matches the fourteen IDs 0 to 13 stored below, so no growth is needed.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // SparseArray keeps its keys sorted whatever the insertion order, so putting 1 before 0 is
      // harmless. Each ID must appear once, because a repeated put replaces the name.
      InnerBrLookup.sKeys.put(1, "AppCompanion");
      // ID 0 is the data binding "_all" entry, which stands for every property rather than a
      // single variable.
      InnerBrLookup.sKeys.put(0, "_all");
      InnerBrLookup.sKeys.put(2, "appViewModel");
      InnerBrLookup.sKeys.put(3, "bean");
      InnerBrLookup.sKeys.put(4, "bgColor");
      InnerBrLookup.sKeys.put(5, "click");
      InnerBrLookup.sKeys.put(6, "leftIcon");
      InnerBrLookup.sKeys.put(7, "mediaState");
      InnerBrLookup.sKeys.put(8, "props");
      InnerBrLookup.sKeys.put(9, "rightIcon");
      InnerBrLookup.sKeys.put(10, "roomState");
      InnerBrLookup.sKeys.put(11, "submitSelected");
      InnerBrLookup.sKeys.put(12, "title");
      InnerBrLookup.sKeys.put(13, "viewModel");
    }

    /**
     * Only the static table is used, so instances are blocked.
     */
    private InnerBrLookup() {}
  }
}
