package com.android.steadywork;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.android.steadywork.databinding.ItemScheduleSelectCalendarBindingImpl;
import com.android.steadywork.databinding.ItemSearchCalendarBindingImpl;
import com.android.steadywork.databinding.ItemSearchFileBindingImpl;
import com.android.steadywork.databinding.ItemServiceChatTransferModuleBindingImpl;
import com.android.steadywork.databinding.ItemSwitchEnterpriseBindingImpl;
import com.android.steadywork.databinding.ItemTeamStatisticsHolidayBindingImpl;
import com.android.steadywork.databinding.ItemTeamStatisticsPunch2BindingImpl;
import com.android.steadywork.databinding.ItemTeamStatisticsPunchBindingImpl;
import com.android.steadywork.databinding.ItemVoteCardBindingImpl;
import com.android.steadywork.databinding.ItemVoteDateHeaderBindingImpl;
import com.android.steadywork.databinding.ItemVoteHistoryCardBindingImpl;
import com.android.steadywork.databinding.ItemVoteOptionChoiceBindingImpl;
import com.android.steadywork.databinding.ItemVoteOptionInputBindingImpl;
import com.android.steadywork.databinding.ItemVoteOptionResultBindingImpl;
import com.android.steadywork.databinding.ItemVoteQuestionBindingImpl;
import com.android.steadywork.databinding.ItemVoteQuestionChoiceBindingImpl;
import com.android.steadywork.databinding.ItemVoteQuestionDetailBindingImpl;
import com.android.steadywork.databinding.ItemVoteVoterBindingImpl;
import com.android.steadywork.databinding.ItemWorkSpaceHeaderBindingImpl;
import com.android.steadywork.databinding.LayoutAtPopupBindingImpl;
import com.android.steadywork.databinding.LayoutCalendarSharedHeaderBindingImpl;
import com.android.steadywork.databinding.LayoutCloudInputAlignmentBindingImpl;
import com.android.steadywork.databinding.LayoutCloudInputBindingImpl;
import com.android.steadywork.databinding.LayoutCloudInputTextSizeBindingImpl;
import com.android.steadywork.databinding.LayoutCommonOptionPickerBindingImpl;
import com.android.steadywork.databinding.LayoutCompanyTagBindingImpl;
import com.android.steadywork.databinding.LayoutItem1BindingImpl;
import com.android.steadywork.databinding.LayoutItem2BindingImpl;
import com.android.steadywork.databinding.LayoutItem3BindingImpl;
import com.android.steadywork.databinding.LayoutPunchRangeFilterBindingImpl;
import com.android.steadywork.databinding.LayoutSearchTitleBindingImpl;
import com.android.steadywork.databinding.LayoutSelectUserHeaderBindingImpl;
import com.android.steadywork.databinding.LayoutTeamStatisticsSummaryBindingImpl;
import com.android.steadywork.databinding.LayoutTitleBindingImpl;
import com.android.steadywork.databinding.LayoutTitleOldBindingImpl;
import com.android.steadywork.databinding.LayoutVoiceJoinPopupBindingImpl;
import com.android.steadywork.databinding.LoadingDialogBindingImpl;
import com.android.steadywork.databinding.PopupMainTabMoreBindingImpl;
import com.android.steadywork.databinding.TabCalendarHomeBindingImpl;

/**
 * Maps an internal layout id plus the tag on a layout's root view to the generated binding class
 * for that layout. Each id is paired with exactly one expected tag string and one binding
 * constructor. The number, the tag and the class must change together. Otherwise a valid view is
 * rejected, or a view is bound to the wrong class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Creates view bindings for internal layout IDs 501 to 539 after
     * checking that each view's tag matches its expected layout name.
     */
    private final ViewDataBinding internalGetViewDataBinding10(DataBindingComponent component, View view,
            int internalId, Object tag) {
        // Only ids 501 to 539 are handled here. Every case either returns or throws, so control
        // never falls through from one case into the next, and the switch needs no break
        // statements.
        switch (internalId) {
            case 501: {
                // The literal sits on the left of equals, so a null tag cannot throw
                // NullPointerException at this point. A null tag simply fails the match and
                // reaches the IllegalArgumentException below, whose message then ends in
                // "Received: null". The comparison is exact and case-sensitive:
                // "layout/item_schedule_select_calendar_1" or any other variant is rejected too.
                if ("layout/item_schedule_select_calendar_0".equals(tag)) {
                    // A new binding object is built on every call and nothing is cached. Calling
                    // twice for the same view yields two separate instances.
                    return new ItemScheduleSelectCalendarBindingImpl(component, view);
                }
                // A wrong tag throws rather than returning null. The caller can then tell "this id
                // is known but the view is not that layout" apart from "this id is not in 501 to
                // 539", which returns null.
                throw new IllegalArgumentException("The tag for item_schedule_select_calendar is invalid. Received: " + tag);
            }
            case 502: {
                if ("layout/item_search_calendar_0".equals(tag)) {
                    return new ItemSearchCalendarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_search_calendar is invalid. Received: " + tag);
            }
            case 503: {
                if ("layout/item_search_file_0".equals(tag)) {
                    return new ItemSearchFileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_search_file is invalid. Received: " + tag);
            }
            case 504: {
                if ("layout/item_service_chat_transfer_module_0".equals(tag)) {
                    return new ItemServiceChatTransferModuleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_service_chat_transfer_module is invalid. Received: " + tag);
            }
            case 505: {
                if ("layout/item_switch_enterprise_0".equals(tag)) {
                    return new ItemSwitchEnterpriseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_switch_enterprise is invalid. Received: " + tag);
            }
            case 506: {
                if ("layout/item_team_statistics_holiday_0".equals(tag)) {
                    return new ItemTeamStatisticsHolidayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_team_statistics_holiday is invalid. Received: " + tag);
            }
            case 507: {
                if ("layout/item_team_statistics_punch_0".equals(tag)) {
                    return new ItemTeamStatisticsPunchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_team_statistics_punch is invalid. Received: " + tag);
            }
            case 508: {
                // This tag differs from case 507's only by the "_2" inside the layout name.
                // Because equals compares the whole string, "layout/item_team_statistics_punch_0"
                // matches only 507 and "layout/item_team_statistics_punch_2_0" matches only 508. A
                // prefix match would not keep them apart.
                if ("layout/item_team_statistics_punch_2_0".equals(tag)) {
                    return new ItemTeamStatisticsPunch2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_team_statistics_punch_2 is invalid. Received: " + tag);
            }
            case 509: {
                if ("layout/item_vote_card_0".equals(tag)) {
                    return new ItemVoteCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_card is invalid. Received: " + tag);
            }
            case 510: {
                if ("layout/item_vote_date_header_0".equals(tag)) {
                    return new ItemVoteDateHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_date_header is invalid. Received: " + tag);
            }
            case 511: {
                if ("layout/item_vote_history_card_0".equals(tag)) {
                    return new ItemVoteHistoryCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_history_card is invalid. Received: " + tag);
            }
            case 512: {
                if ("layout/item_vote_option_choice_0".equals(tag)) {
                    return new ItemVoteOptionChoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_option_choice is invalid. Received: " + tag);
            }
            case 513: {
                if ("layout/item_vote_option_input_0".equals(tag)) {
                    return new ItemVoteOptionInputBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_option_input is invalid. Received: " + tag);
            }
            case 514: {
                if ("layout/item_vote_option_result_0".equals(tag)) {
                    return new ItemVoteOptionResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_option_result is invalid. Received: " + tag);
            }
            case 515: {
                if ("layout/item_vote_question_0".equals(tag)) {
                    return new ItemVoteQuestionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_question is invalid. Received: " + tag);
            }
            case 516: {
                if ("layout/item_vote_question_choice_0".equals(tag)) {
                    return new ItemVoteQuestionChoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_question_choice is invalid. Received: " + tag);
            }
            case 517: {
                if ("layout/item_vote_question_detail_0".equals(tag)) {
                    return new ItemVoteQuestionDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_question_detail is invalid. Received: " + tag);
            }
            case 518: {
                if ("layout/item_vote_voter_0".equals(tag)) {
                    return new ItemVoteVoterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_voter is invalid. Received: " + tag);
            }
            case 519: {
                if ("layout/item_work_space_header_0".equals(tag)) {
                    return new ItemWorkSpaceHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_work_space_header is invalid. Received: " + tag);
            }
            case 520: {
                if ("layout/layout_at_popup_0".equals(tag)) {
                    return new LayoutAtPopupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_at_popup is invalid. Received: " + tag);
            }
            case 521: {
                if ("layout/layout_calendar_shared_header_0".equals(tag)) {
                    return new LayoutCalendarSharedHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_calendar_shared_header is invalid. Received: " + tag);
            }
            case 522: {
                if ("layout/layout_cloud_input_0".equals(tag)) {
                    return new LayoutCloudInputBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_cloud_input is invalid. Received: " + tag);
            }
            case 523: {
                if ("layout/layout_cloud_input_alignment_0".equals(tag)) {
                    return new LayoutCloudInputAlignmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_cloud_input_alignment is invalid. Received: " + tag);
            }
            case 524: {
                if ("layout/layout_cloud_input_text_size_0".equals(tag)) {
                    return new LayoutCloudInputTextSizeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_cloud_input_text_size is invalid. Received: " + tag);
            }
            case 525: {
                if ("layout/layout_common_option_picker_0".equals(tag)) {
                    return new LayoutCommonOptionPickerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_common_option_picker is invalid. Received: " + tag);
            }
            case 526: {
                if ("layout/layout_company_tag_0".equals(tag)) {
                    return new LayoutCompanyTagBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_company_tag is invalid. Received: " + tag);
            }
            case 527: {
                // Cases 527 to 529 follow the same rule for layout_item1, layout_item2 and
                // layout_item3. A view tagged for one of them but passed with a neighbouring id
                // throws instead of being bound as its sibling.
                if ("layout/layout_item1_0".equals(tag)) {
                    return new LayoutItem1BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_item1 is invalid. Received: " + tag);
            }
            case 528: {
                if ("layout/layout_item2_0".equals(tag)) {
                    return new LayoutItem2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_item2 is invalid. Received: " + tag);
            }
            case 529: {
                if ("layout/layout_item3_0".equals(tag)) {
                    return new LayoutItem3BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_item3 is invalid. Received: " + tag);
            }
            case 530: {
                if ("layout/layout_punch_range_filter_0".equals(tag)) {
                    return new LayoutPunchRangeFilterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_punch_range_filter is invalid. Received: " + tag);
            }
            case 531: {
                if ("layout/layout_search_title_0".equals(tag)) {
                    return new LayoutSearchTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_search_title is invalid. Received: " + tag);
            }
            case 532: {
                if ("layout/layout_select_user_header_0".equals(tag)) {
                    return new LayoutSelectUserHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_select_user_header is invalid. Received: " + tag);
            }
            case 533: {
                if ("layout/layout_team_statistics_summary_0".equals(tag)) {
                    return new LayoutTeamStatisticsSummaryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_team_statistics_summary is invalid. Received: " + tag);
            }
            case 534: {
                if ("layout/layout_title_0".equals(tag)) {
                    return new LayoutTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_title is invalid. Received: " + tag);
            }
            case 535: {
                // layout_title_old is a separate layout from layout_title in case 534. A view
                // tagged "layout/layout_title_0" is rejected here, and this tag is rejected there.
                if ("layout/layout_title_old_0".equals(tag)) {
                    return new LayoutTitleOldBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_title_old is invalid. Received: " + tag);
            }
            case 536: {
                if ("layout/layout_voice_join_popup_0".equals(tag)) {
                    return new LayoutVoiceJoinPopupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_voice_join_popup is invalid. Received: " + tag);
            }
            case 537: {
                if ("layout/loading_dialog_0".equals(tag)) {
                    return new LoadingDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for loading_dialog is invalid. Received: " + tag);
            }
            case 538: {
                if ("layout/popup_main_tab_more_0".equals(tag)) {
                    return new PopupMainTabMoreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for popup_main_tab_more is invalid. Received: " + tag);
            }
            case 539: {
                if ("layout/tab_calendar_home_0".equals(tag)) {
                    return new TabCalendarHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tab_calendar_home is invalid. Received: " + tag);
            }
        }
        // Reached only when internalId is outside 501 to 539. In that case the tag is never
        // examined, and even a null or mismatched tag produces null rather than an exception. A
        // caller that uses the result without checking for null would fail later with
        // NullPointerException rather than the descriptive message thrown above.
        return null;
    }

}
