/*
 * Binds the schedule detail layout's views to a ScheduleDetailViewModel's theme colors and routes
 * twelve clickable views to actions on a ProxyClick handler. The constructor maps the inflated
 * view tree into a 118-slot array, passes the typed views to the parent binding, clears view tags
 * and creates twelve click listeners, each carrying a source id. The setters and the themeColor
 * LiveData observer set bits in the shared mDirtyFlags and request a rebind. executeBindings reads
 * and clears those bits under the lock, re-reads the theme colors when the view model or its
 * themeColor changed, and attaches the click listeners only on the full-invalidate bit. Clicks
 * come back through _internalCallbackOnClick, which picks the ProxyClick method by source id and
 * reads the handler at click time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener so that every click listener created in the constructor reports
 * back to this object, which then dispatches on the listener's source id in
 * _internalCallbackOnClick.
 */
public class FragmentScheduleDetailBindingImpl extends FragmentScheduleDetailBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout maps no included layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that needs a field but has no binding expression to its slot in the
     * bindings array; these views take slots 28 through 117, and slots 0 through 27 are the views
     * the constructor clears tags on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads and only read afterwards, by the public constructor
        // through mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id status_bar lands in slot 28, and the private constructor
        // casts bindings[28] to View for the parent's field.
        sViewsWithIds.put(com.android.steadywork.R.id.status_bar, 28);
        sViewsWithIds.put(com.android.steadywork.R.id.constraintLayout7, 29);
        sViewsWithIds.put(com.android.steadywork.R.id.left_icon, 30);
        sViewsWithIds.put(com.android.steadywork.R.id.title, 31);
        sViewsWithIds.put(com.android.steadywork.R.id.right_share_icon, 32);
        sViewsWithIds.put(com.android.steadywork.R.id.right_icon, 33);
        sViewsWithIds.put(com.android.steadywork.R.id.clMenu, 34);
        sViewsWithIds.put(com.android.steadywork.R.id.vMenuTopDivider, 35);
        sViewsWithIds.put(com.android.steadywork.R.id.ivRefuse, 36);
        sViewsWithIds.put(com.android.steadywork.R.id.ivAccept, 37);
        sViewsWithIds.put(com.android.steadywork.R.id.clTodoMenu, 38);
        sViewsWithIds.put(com.android.steadywork.R.id.ivComplete, 39);
        sViewsWithIds.put(com.android.steadywork.R.id.tvComplete, 40);
        sViewsWithIds.put(com.android.steadywork.R.id.ivIncomplete, 41);
        sViewsWithIds.put(com.android.steadywork.R.id.tvIncomplete, 42);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 43);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_info, 44);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_header, 45);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_schedule_title_icon, 46);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_title, 47);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_body, 48);
        sViewsWithIds.put(com.android.steadywork.R.id.llInfoRows, 49);
        sViewsWithIds.put(com.android.steadywork.R.id.llRowTime, 50);
        sViewsWithIds.put(com.android.steadywork.R.id.ivTimeIcon, 51);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_time, 52);
        sViewsWithIds.put(com.android.steadywork.R.id.llRowRoom, 53);
        sViewsWithIds.put(com.android.steadywork.R.id.ivRoomIcon, 54);
        // Slot 55 is cast to RecyclerView in the private constructor, so the layout view with this
        // id must be a RecyclerView or construction throws ClassCastException.
        sViewsWithIds.put(com.android.steadywork.R.id.rvMeetingRooms, 55);
        sViewsWithIds.put(com.android.steadywork.R.id.ivAddMeetingRoom, 56);
        sViewsWithIds.put(com.android.steadywork.R.id.llRowLocation, 57);
        sViewsWithIds.put(com.android.steadywork.R.id.ivLocationIcon, 58);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_place, 59);
        sViewsWithIds.put(com.android.steadywork.R.id.llRowRepeat, 60);
        sViewsWithIds.put(com.android.steadywork.R.id.ivRepeatIcon, 61);
        sViewsWithIds.put(com.android.steadywork.R.id.tvRepeatLabel, 62);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_repeat, 63);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_meeting_join, 64);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_join_meeting_title, 65);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_meeting_state, 66);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow10, 67);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_more_info, 68);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_birthday, 69);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_birthday, 70);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_birthday_title, 71);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_birthday, 72);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_organizer, 73);
        sViewsWithIds.put(com.android.steadywork.R.id.ivOrganizerState, 74);
        sViewsWithIds.put(com.android.steadywork.R.id.tvOrganizerName, 75);
        sViewsWithIds.put(com.android.steadywork.R.id.tvOrganizerCompany, 76);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow4, 77);
        sViewsWithIds.put(com.android.steadywork.R.id.v_divider_organizer, 78);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_creator, 79);
        sViewsWithIds.put(com.android.steadywork.R.id.ivCreatorState, 80);
        sViewsWithIds.put(com.android.steadywork.R.id.tvCreatorName, 81);
        sViewsWithIds.put(com.android.steadywork.R.id.tvCreatorCompany, 82);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow3, 83);
        sViewsWithIds.put(com.android.steadywork.R.id.v_divider_creator, 84);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_member_count, 85);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow1, 86);
        sViewsWithIds.put(com.android.steadywork.R.id.rvMeetingMember, 87);
        sViewsWithIds.put(com.android.steadywork.R.id.v_divider_members, 88);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_known_member_count, 89);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow2, 90);
        sViewsWithIds.put(com.android.steadywork.R.id.rvKnownMeetingMember, 91);
        sViewsWithIds.put(com.android.steadywork.R.id.v_divider_known, 92);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_file, 93);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_schedule_file, 94);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_file_title, 95);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_file, 96);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_notice, 97);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_notice, 98);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_notice_title, 99);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_notice, 100);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_description, 101);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_description, 102);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_busy_state, 103);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_busy, 104);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_busy_state, 105);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_calendar, 106);
        sViewsWithIds.put(com.android.steadywork.R.id.dotView, 107);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_calendar, 108);
        sViewsWithIds.put(com.android.steadywork.R.id.tvCalendarCompanyTag, 109);
        sViewsWithIds.put(com.android.steadywork.R.id.tvMinutesStatusTag, 110);
        sViewsWithIds.put(com.android.steadywork.R.id.llMinutesInfo, 111);
        sViewsWithIds.put(com.android.steadywork.R.id.rvFoldMoreIcons, 112);
        sViewsWithIds.put(com.android.steadywork.R.id.ivFoldMoreArrow, 113);
        sViewsWithIds.put(com.android.steadywork.R.id.clHaveDelete, 114);
        sViewsWithIds.put(com.android.steadywork.R.id.ivDelete, 115);
        sViewsWithIds.put(com.android.steadywork.R.id.tvDelete, 116);
        // Slot 117 is the highest index here, which is why the public constructor asks mapBindings
        // for an array of 118 slots; a new id slot past 117 needs that size raised too.
        sViewsWithIds.put(com.android.steadywork.R.id.barrier, 117);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback136;
    /**
     * Each mCallback field holds one final listener built in the constructor, and its source id is
     * the name's number minus 134; mCallback136 carries id 2 and is attached to ll2 for accept,
     * and this one carries id 6 and is attached to clScheduleOrganizer.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback140;
    @Nullable
    private final android.view.View.OnClickListener mCallback137;
    /**
     * Carries source id 7 and is attached to clScheduleCreator, so a tap reaches
     * toCreatorHomePage.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback141;
    /**
     * Carries source id 12 and is attached to clFoldMore, so a tap reaches openFoldDialog.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback146;
    /**
     * Carries source id 1 and is attached to ll1, so a tap reaches refuse.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback135;
    /**
     * Carries source id 10 and is attached to llMeetingMinutes, so a tap reaches
     * clickMeetingMinutesCard.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback144;
    /**
     * Carries source id 11 and is attached to llMeetingVote, so a tap reaches vote.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback145;
    @Nullable
    private final android.view.View.OnClickListener mCallback138;
    /**
     * Carries source id 8 and is attached to clMembers, so a tap reaches toMemberList.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback142;
    /**
     * Carries source id 5 and is attached to clJoinMeeting, so a tap reaches joinMeeting.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback139;
    /**
     * Carries source id 9 and is attached to clKnownMembers, so a tap reaches toKnownMemberList.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback143;

    /**
     * Entry point for inflation: mapBindings walks the root's view tree and fills a 118-slot
     * array, placing id-mapped views by sViewsWithIds and the remaining views by their tags,
     * before the private constructor unpacks it.
     */
    public FragmentScheduleDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 118, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the mapped array into the parent's typed fields, then finishes setup; the order
     * matters because the tag clearing and listener creation below use fields the super call
     * assigns.
     */
    private FragmentScheduleDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks; its single slot, 0, holds
        // the themeColor LiveData registered in executeBindings and reported to onFieldChange. The
        // casts must follow the parent constructor's parameter order exactly, for example
        // bindings[117] is the Barrier because barrier was mapped to slot 117.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[117]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[103]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[114]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[106]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[101]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[93]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[97]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[107]
            , (com.yz.fastimage.FastImageView) bindings[86]
            , (com.yz.fastimage.FastImageView) bindings[67]
            , (com.yz.fastimage.FastImageView) bindings[90]
            , (com.yz.fastimage.FastImageView) bindings[83]
            , (com.yz.fastimage.FastImageView) bindings[77]
            , (com.yz.fastimage.FastImageView) bindings[37]
            , (com.yz.fastimage.FastImageView) bindings[56]
            , (com.yz.fastimage.FastIconBackgroundImageView) bindings[70]
            , (com.yz.fastimage.FastIconBackgroundImageView) bindings[104]
            , (com.yz.fastimage.FastImageView) bindings[39]
            , (com.yz.fastimage.FastImageView) bindings[79]
            , (com.yz.fastimage.FastImageView) bindings[80]
            , (com.yz.fastimage.FastImageView) bindings[115]
            , (com.yz.fastimage.FastImageView) bindings[113]
            , (com.yz.fastimage.FastImageView) bindings[41]
            , (com.yz.fastimage.FastImageView) bindings[58]
            , (com.yz.fastimage.FastIconBackgroundImageView) bindings[64]
            , (com.yz.fastimage.FastImageView) bindings[26]
            , (com.yz.fastimage.FastIconBackgroundImageView) bindings[98]
            , (com.yz.fastimage.FastImageView) bindings[73]
            , (com.yz.fastimage.FastImageView) bindings[74]
            , (com.yz.fastimage.FastImageView) bindings[36]
            , (com.yz.fastimage.FastImageView) bindings[61]
            , (com.yz.fastimage.FastImageView) bindings[54]
            , (com.yz.fastimage.FastImageView) bindings[94]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[46]
            , (com.yz.fastimage.FastImageView) bindings[51]
            , (com.yz.fastimage.FastImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[111]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[50]
            , (com.yz.fastimage.FastImageView) bindings[33]
            , (com.yz.fastimage.FastImageView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[96]
            , (androidx.recyclerview.widget.RecyclerView) bindings[112]
            , (androidx.recyclerview.widget.RecyclerView) bindings[91]
            , (androidx.recyclerview.widget.RecyclerView) bindings[87]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[18]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[109]
            , (android.widget.TextView) bindings[40]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[82]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[116]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[110]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[76]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[47]
            , (android.view.View) bindings[84]
            , (android.view.View) bindings[92]
            , (android.view.View) bindings[88]
            , (android.view.View) bindings[78]
            , (android.view.View) bindings[35]
            , (androidx.core.widget.NestedScrollView) bindings[43]
            );
        // Clears the tags that mapBindings used to locate these views, so the 28 views in slots 0
        // through 27 carry no leftover tag once they are bound.
        this.clFoldMore.setTag(null);
        this.clJoinMeeting.setTag(null);
        this.clKnownMembers.setTag(null);
        this.clMembers.setTag(null);
        this.clScheduleCreator.setTag(null);
        this.clScheduleOrganizer.setTag(null);
        this.ivMeetingVoteArrow.setTag(null);
        this.ll1.setTag(null);
        this.ll2.setTag(null);
        this.llCompleted.setTag(null);
        this.llIncomplete.setTag(null);
        this.llMeetingMinutes.setTag(null);
        this.llMeetingVote.setTag(null);
        this.rlRoot.setTag(null);
        this.titleLayout.setTag(null);
        this.tvAccept.setTag(null);
        this.tvBusyStateTitle.setTag(null);
        this.tvCreatorTitle.setTag(null);
        this.tvKnownMember.setTag(null);
        this.tvMeetingRoomEmptyHint.setTag(null);
        this.tvMeetingVoteTitle.setTag(null);
        this.tvMember.setTag(null);
        this.tvMinutesTitle.setTag(null);
        this.tvMinutesUpdateTime.setTag(null);
        this.tvMinutesUpdater.setTag(null);
        this.tvOrganizerTitle.setTag(null);
        this.tvRefuse.setTag(null);
        this.tvScheduleCalendarTitle.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback136 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Listeners are created after the views are assigned but before the first binding pass;
        // executeBindings only attaches them, so each view keeps the same listener object for the
        // binding's lifetime.
        mCallback140 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback137 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback141 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback146 = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        mCallback135 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback144 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mCallback145 = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        mCallback138 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback142 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback139 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback143 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        // Sets the full-invalidate bit so the first executeBindings both attaches all twelve click
        // listeners and applies the theme colors.
        invalidateAll();
    }

    /**
     * Forces a complete rebind; because 0x10 is inside both masks that executeBindings tests, the
     * next pass re-reads colors and re-attaches listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so other pending bits are dropped; nothing is lost,
                // since 0x10 triggers every block that bits 0x1 and 0x8 would, and bit 0x2
                // triggers none.
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings to run later instead of binding inline, so several setter
        // calls in a row lead to one pass.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; with no included layouts there are no
     * child bindings to ask as well.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bit 0x2 alone also counts as pending here, even though executeBindings has no block
            // for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a layout variable by its numeric id: 5 is click, 2 is appViewModel and 13 is viewModel.
     * An unknown id changes nothing and returns false, so a caller can tell that this layout does
     * not declare the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            // The cast throws ClassCastException if the object passed for id 5 is not a
            // ProxyClick; null passes the cast and clears the handler.
            setClick((com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick) variable);
        }
        else if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ScheduleDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the click handler and marks bit 0x2; executeBindings never tests that bit, because
     * _internalCallbackOnClick reads mClick at click time, so a new handler takes effect on the
     * next tap without a rebind.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers with the same id, 5, that setVariable uses for this
        // variable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Only stores the reference: no dirty bit, notification or rebind follows, since no binding
     * expression here reads the app view model.
     */
    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }
    /**
     * Replacing the view model sets bit 0x8, which lies inside the 0x19 mask, so the next pass
     * reads themeColor from the new model and moves the LiveData registration to it.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ScheduleDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Called when an observed field changes; local field 0, the themeColor LiveData, is the only
     * one registered, so any other id returns false and causes no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the whole value changed, which is how a LiveData update arrives; that
     * case marks bit 0x1, and returning true asks for a rebind, so the new colors are applied on
     * the next pass.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two independent blocks: theme colors when bits 0x1, 0x8 or 0x10
     * are set, and click listeners only when 0x10 is set.
     */
    @Override
    public void executeBindings() {
        // Copies and zeroes the dirty bits under the lock, so a setter or LiveData update that
        // arrives during this pass sets fresh bits and triggers another pass instead of being
        // wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of 0 are what get applied when the view model, its LiveData or the
        // LiveData's value is null, so every themed text color and the title background become
        // fully transparent.
        int viewModelBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelTextPrimaryColor = 0;
        int viewModelThemeColorTextWeakColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorVO = null;
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // on another thread meanwhile.
        com.android.steadywork.viewmodel.state.ScheduleDetailViewModel viewModel = mViewModel;

        // 0x19 is bit 0x1 (themeColor changed), bit 0x8 (viewModel replaced) and bit 0x10 (full
        // invalidate); for example, setViewModel leaves 0x8, and 0x8 & 0x19 is 0x8, so colors are
        // re-read.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Moves observation of slot 0 to the current themeColor LiveData, or drops it when
                // that is null, so later value changes reach onFieldChange with local field 0; it
                // runs even with a null view model so an old LiveData stops being observed.
                updateLiveDataRegistration(0, viewModelThemeColor);


                // A LiveData that has never been given a value yields null here, which leaves
                // every color at its default of 0.
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorVO = viewModelThemeColor.getValue();
                }

                // All four colors come from one ThemeColor snapshot, so the views in a single pass
                // never mix colors from two different themes.
                if (viewModelThemeColorVO != null) {
                    // read viewModel.themeColor.value.textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorVO.getTextSecondaryColor();
                    // read viewModel.themeColor.value.textPrimaryColor
                    viewModelTextPrimaryColor = viewModelThemeColorVO.getTextPrimaryColor();
                    // read viewModel.themeColor.value.textWeakColor
                    viewModelThemeColorTextWeakColor = viewModelThemeColorVO.getTextWeakColor();
                    // read viewModel.themeColor.value.titleBgColor
                    viewModelBgColor = viewModelThemeColorVO.getTitleBgColor();
                }
        }
        // Only the full-invalidate bit attaches listeners; since the listener objects are final
        // and created once, later passes after a view model or theme change have no reason to
        // attach them again.
        if ((dirtyFlags & 0x10L) != 0) {

            // Each of the twelve views receives the listener whose source id later selects the
            // ProxyClick method for that view.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clFoldMore, mCallback146);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clJoinMeeting, mCallback139);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clKnownMembers, mCallback143);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMembers, mCallback142);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clScheduleCreator, mCallback141);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clScheduleOrganizer, mCallback140);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ll1, mCallback135);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ll2, mCallback136);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llCompleted, mCallback137);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llIncomplete, mCallback138);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llMeetingMinutes, mCallback144);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llMeetingVote, mCallback145);
        }
        // Uses the same 0x19 mask as the read block above, so colors are written exactly when they
        // were just read, including the 0 defaults when no theme is available.
        if ((dirtyFlags & 0x19L) != 0) {

            // The vote arrow is tinted with the weak text color, while the titles below use the
            // primary or secondary color.
            this.ivMeetingVoteArrow.setTintColor(viewModelThemeColorTextWeakColor);
            // The title background color is wrapped in a ColorDrawable before being set, so a
            // default of 0 gives a fully transparent background rather than none.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelBgColor));
            // The accept and refuse labels, and the vote and minutes titles, take the primary text
            // color; the remaining labels in this block take the secondary one.
            this.tvAccept.setTextColor(viewModelTextPrimaryColor);
            this.tvBusyStateTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvCreatorTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvKnownMember.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvMeetingRoomEmptyHint.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvMeetingVoteTitle.setTextColor(viewModelTextPrimaryColor);
            this.tvMember.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvMinutesTitle.setTextColor(viewModelTextPrimaryColor);
            this.tvMinutesUpdateTime.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvMinutesUpdater.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvOrganizerTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvRefuse.setTextColor(viewModelTextPrimaryColor);
            this.tvScheduleCalendarTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
    }
    /**
     * Receives every click from the listeners created in the constructor; sourceId ranges over 1
     * to 12, any other id falls through the switch and does nothing, and callbackArg_0 is the
     * clicked view, which no case uses.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 comes from ll1 through mCallback135.
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // A null handler means setClick has not been called yet or was given null, and the
                // tap is then ignored without an error.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.refuse()

                    click.refuse();
                }
                break;
            }
            // Source id 2 comes from ll2 through mCallback136.
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.accept()

                    click.accept();
                }
                break;
            }
            // Source id 3 comes from llCompleted.
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.todoComplete()

                    click.todoComplete();
                }
                break;
            }
            // Source id 4 comes from llIncomplete.
            case 4: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.todoIncomplete()

                    click.todoIncomplete();
                }
                break;
            }
            // Source id 5 comes from clJoinMeeting.
            case 5: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.joinMeeting()

                    click.joinMeeting();
                }
                break;
            }
            // Source id 6 comes from clScheduleOrganizer.
            case 6: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.toOrganizeHomePage()

                    click.toOrganizeHomePage();
                }
                break;
            }
            // Source id 7 comes from clScheduleCreator.
            case 7: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.toCreatorHomePage()

                    click.toCreatorHomePage();
                }
                break;
            }
            // Source id 8 comes from clMembers.
            case 8: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.toMemberList()

                    click.toMemberList();
                }
                break;
            }
            // Source id 9 comes from clKnownMembers.
            case 9: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.toKnownMemberList()

                    click.toKnownMemberList();
                }
                break;
            }
            // Source id 10 comes from llMeetingMinutes.
            case 10: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.clickMeetingMinutesCard()

                    click.clickMeetingMinutesCard();
                }
                break;
            }
            // Source id 11 comes from llMeetingVote.
            case 11: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.vote()

                    click.vote();
                }
                break;
            }
            // Source id 12 comes from clFoldMore, the last id assigned in the constructor.
            case 12: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click.openFoldDialog()

                    click.openFoldDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
