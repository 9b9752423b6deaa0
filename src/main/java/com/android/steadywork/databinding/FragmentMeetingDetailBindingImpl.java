/*
 * Connects the meeting detail layout to its fragment and view model. The public constructor
 * gathers the layout's views into a 110-slot array, passes them to the base class as fields, and
 * creates twelve numbered click listeners. The setters and the LiveData observer record what
 * changed as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under a lock and updates only the views tied to them. Clicks all go through one
 * callback that forwards to whatever ProxyClick is current, while colors come from the view
 * model's themeColor LiveData.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;

/**
 * Also acts as the Listener for its own click callbacks, so every listener created in the
 * constructor routes back into _internalCallbackOnClick here with its source id.
 */
public class FragmentMeetingDetailBindingImpl extends FragmentMeetingDetailBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts whose bindings need to be mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, for views that have an id but are
     * located by id rather than by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Runs once per class load, before any instance exists, so every binding shares the same
        // tables.
        sIncludes = null;
        // These views take slots 46 to 109, after the tagged, bound views in slots 0 to 45. For
        // example, status_bar goes in slot 46 and tvDelete in slot 109, the last slot of the
        // 110-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.status_bar, 46);
        sViewsWithIds.put(com.android.steadywork.R.id.left_icon, 47);
        sViewsWithIds.put(com.android.steadywork.R.id.title, 48);
        sViewsWithIds.put(com.android.steadywork.R.id.right_icon, 49);
        sViewsWithIds.put(com.android.steadywork.R.id.clMeetingMenu, 50);
        sViewsWithIds.put(com.android.steadywork.R.id.ivAddMember, 51);
        sViewsWithIds.put(com.android.steadywork.R.id.ivMeetShare, 52);
        sViewsWithIds.put(com.android.steadywork.R.id.ivMeetCopyLink, 53);
        sViewsWithIds.put(com.android.steadywork.R.id.ivEnterMeeting, 54);
        sViewsWithIds.put(com.android.steadywork.R.id.tvEnterMeeting, 55);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 56);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_info, 57);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_header, 58);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_schedule_title_icon, 59);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_title, 60);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_body, 61);
        sViewsWithIds.put(com.android.steadywork.R.id.llInfoRows, 62);
        sViewsWithIds.put(com.android.steadywork.R.id.llRowTime, 63);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_time, 64);
        sViewsWithIds.put(com.android.steadywork.R.id.llRowRoom, 65);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_meeting_room, 66);
        sViewsWithIds.put(com.android.steadywork.R.id.tvMeetingCompany, 67);
        sViewsWithIds.put(com.android.steadywork.R.id.llRowLocation, 68);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_place, 69);
        sViewsWithIds.put(com.android.steadywork.R.id.llRowRepeat, 70);
        sViewsWithIds.put(com.android.steadywork.R.id.ivRepeatIcon, 71);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_repeat, 72);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_more_info, 73);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_company, 74);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_organizer, 75);
        sViewsWithIds.put(com.android.steadywork.R.id.ivOrganizerState, 76);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow4, 77);
        sViewsWithIds.put(com.android.steadywork.R.id.view7, 78);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_creator, 79);
        sViewsWithIds.put(com.android.steadywork.R.id.ivCreatorState, 80);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow2, 81);
        sViewsWithIds.put(com.android.steadywork.R.id.view8, 82);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_joined_member, 83);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_member_avatars, 84);
        sViewsWithIds.put(com.android.steadywork.R.id.rvMeetingMember, 85);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow1, 86);
        sViewsWithIds.put(com.android.steadywork.R.id.view_member_row_divider, 87);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_not_join_member, 88);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_member_avatars_not_join, 89);
        sViewsWithIds.put(com.android.steadywork.R.id.rvMeetingMemberNotJoin, 90);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow1_not_join, 91);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_description, 92);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_file, 93);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_schedule_file, 94);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_file, 95);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_meeting_psw, 96);
        sViewsWithIds.put(com.android.steadywork.R.id.rvFoldMoreIcons, 97);
        sViewsWithIds.put(com.android.steadywork.R.id.ivFoldMoreArrow, 98);
        sViewsWithIds.put(com.android.steadywork.R.id.tvMinutesStatusTag, 99);
        sViewsWithIds.put(com.android.steadywork.R.id.llMinutesEmpty, 100);
        sViewsWithIds.put(com.android.steadywork.R.id.ivMinutesEmpty, 101);
        sViewsWithIds.put(com.android.steadywork.R.id.llMinutesInfo, 102);
        sViewsWithIds.put(com.android.steadywork.R.id.llMinutesActions, 103);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_schedule_notice, 104);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_notice_title, 105);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_schedule_notice, 106);
        sViewsWithIds.put(com.android.steadywork.R.id.clHaveDelete, 107);
        sViewsWithIds.put(com.android.steadywork.R.id.ivDelete, 108);
        sViewsWithIds.put(com.android.steadywork.R.id.tvDelete, 109);
    }
    // views
    @NonNull
    private final android.widget.TextView mMinutesSubText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackMinutesCard;
    /**
     * Each listener is built once in the constructor and never replaced. Its behaviour changes
     * only through mClick, which is read when the click happens.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackOrganizer;
    @Nullable
    private final android.view.View.OnClickListener mCallbackMinutesPermission;
    @Nullable
    private final android.view.View.OnClickListener mCallbackCreator;
    @Nullable
    private final android.view.View.OnClickListener mCallbackMembers;
    @Nullable
    private final android.view.View.OnClickListener mCallbackCopyLink;
    @Nullable
    private final android.view.View.OnClickListener mCallbackFoldMore;
    @Nullable
    private final android.view.View.OnClickListener mCallbackEnterMeeting;
    @Nullable
    private final android.view.View.OnClickListener mCallbackAddMember;
    @Nullable
    private final android.view.View.OnClickListener mCallbackShare;
    @Nullable
    private final android.view.View.OnClickListener mCallbackMinutesAction;
    @Nullable
    private final android.view.View.OnClickListener mCallbackVote;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Used when inflating. mapBindings walks the view tree under root and fills a 110-slot array:
     * tagged views by tag, and views with ids through sViewsWithIds. A size smaller than 110 would
     * not hold slot 109 (tvDelete).
     */
    public FragmentMeetingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 110, sIncludes, sViewsWithIds));
    }
    /**
     * The array order must match the base class constructor's parameter order, because each slot
     * is cast to the type of the field it fills. A mismatch would fail with a ClassCastException
     * at construction.
     */
    private FragmentMeetingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only the themeColor LiveData is observed,
        // as local field 0, matching updateLiveDataRegistration(0, ...) and case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[107]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[83]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[96]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[88]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[92]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[93]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[104]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[86]
            , (com.yz.fastimage.FastImageView) bindings[91]
            , (com.yz.fastimage.FastImageView) bindings[81]
            , (com.yz.fastimage.FastImageView) bindings[77]
            , (com.yz.fastimage.FastImageView) bindings[51]
            , (com.yz.fastimage.FastImageView) bindings[79]
            , (com.yz.fastimage.FastImageView) bindings[80]
            , (com.yz.fastimage.FastImageView) bindings[108]
            , (com.yz.fastimage.FastImageView) bindings[54]
            , (com.yz.fastimage.FastImageView) bindings[98]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[53]
            , (com.yz.fastimage.FastImageView) bindings[52]
            , (com.yz.fastimage.FastImageView) bindings[45]
            , (com.yz.fastimage.FastImageView) bindings[43]
            , (com.yz.fastimage.FastImageView) bindings[101]
            , (com.yz.fastimage.FastImageView) bindings[75]
            , (com.yz.fastimage.FastImageView) bindings[76]
            , (com.yz.fastimage.FastImageView) bindings[71]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastIconBackgroundImageView) bindings[94]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[59]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[47]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[84]
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[103]
            , (android.widget.LinearLayout) bindings[100]
            , (android.widget.LinearLayout) bindings[102]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[63]
            , (com.yz.fastimage.FastImageView) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[95]
            , (androidx.recyclerview.widget.RecyclerView) bindings[97]
            , (androidx.recyclerview.widget.RecyclerView) bindings[85]
            , (androidx.recyclerview.widget.RecyclerView) bindings[90]
            , (android.view.View) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[67]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[60]
            , (android.view.View) bindings[78]
            , (android.view.View) bindings[82]
            , (android.view.View) bindings[87]
            , (androidx.core.widget.NestedScrollView) bindings[56]
            );
        // Clears the tag that mapBindings used to find each bound view, so the tag slot is free
        // and no binding marker is left on the view.
        this.clAddMember.setTag(null);
        this.clEnterMeeting.setTag(null);
        this.clFoldMore.setTag(null);
        this.clMeetCopyLink.setTag(null);
        this.clMeetShare.setTag(null);
        this.clMembers.setTag(null);
        this.clScheduleCreator.setTag(null);
        this.clScheduleOrganizer.setTag(null);
        this.ivLocationIcon.setTag(null);
        this.ivMeetingVoteArrow.setTag(null);
        this.ivMeetingVoteIcon.setTag(null);
        this.ivRoomIcon.setTag(null);
        this.ivTimeIcon.setTag(null);
        this.llMeetingMinutes.setTag(null);
        this.llMeetingVote.setTag(null);
        // Slot 37 holds a bound text view that the base class does not expose. It is kept here
        // because executeBindings sets its text color.
        this.mMinutesSubText = (android.widget.TextView) bindings[37];
        this.mMinutesSubText.setTag(null);
        this.rlRoot.setTag(null);
        this.titleLayout.setTag(null);
        this.tvAddMember.setTag(null);
        this.tvCreatorCompany.setTag(null);
        this.tvCreatorName.setTag(null);
        this.tvCreatorTitle.setTag(null);
        this.tvMeetCopyLink.setTag(null);
        this.tvMeetShare.setTag(null);
        this.tvMeetingPsw.setTag(null);
        this.tvMeetingPswTitle.setTag(null);
        this.tvMeetingVoteTitle.setTag(null);
        this.tvMember.setTag(null);
        this.tvMemberAvatarMore.setTag(null);
        this.tvMemberAvatarMoreNotJoin.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvMemberCountNotJoin.setTag(null);
        this.tvMemberNotJoin.setTag(null);
        this.tvMinutesAction.setTag(null);
        this.tvMinutesPermissionSetting.setTag(null);
        this.tvMinutesTitle.setTag(null);
        this.tvMinutesUpdateTime.setTag(null);
        this.tvMinutesUpdater.setTag(null);
        this.tvOrganizerCompany.setTag(null);
        this.tvOrganizerName.setTag(null);
        this.tvOrganizerTitle.setTag(null);
        this.tvRepeatLabel.setTag(null);
        this.tvScheduleCompany.setTag(null);
        this.tvScheduleCompanyTitle.setTag(null);
        this.tvScheduleDescription.setTag(null);
        this.tvScheduleFileTitle.setTag(null);
        // Links this binding to the root view, so the library's lookup of an existing binding for
        // that view finds this instance.
        setRootTag(root);
        // listeners
        mCallbackMinutesCard = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        // The number passed to each listener is its source id, which selects a case in
        // _internalCallbackOnClick. For example, id 9 (mCallbackMinutesCard, set on
        // llMeetingMinutes) reaches clickMeetingMinutesCard, and id 12 (mCallbackVote, on
        // llMeetingVote) reaches vote. Ids 1 to 12 must stay in step with those cases.
        mCallbackOrganizer = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallbackMinutesPermission = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mCallbackCreator = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallbackMembers = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallbackCopyLink = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallbackFoldMore = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallbackEnterMeeting = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallbackAddMember = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallbackShare = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallbackMinutesAction = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        mCallbackVote = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        // Sets the invalidate-all bit so the first executeBindings attaches every listener and
        // applies the theme colors. Until then the views keep their layout defaults.
        invalidateAll();
    }

    /**
     * Also used by callers to force a full refresh: the 0x10 bit satisfies both the listener block
     * and the theme block in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags. Nothing is lost, because 0x10 alone makes
                // executeBindings redo everything that the other bits would trigger.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true if any bit is set. This includes 0x2 from setClick, even though executeBindings
     * changes no view for that bit alone.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 5 sets click, 2 sets appViewModel and 13 sets viewModel. For
     * example, setVariable(13, vm) calls setViewModel(vm) and returns true, while an unknown id
     * such as 7 changes nothing and returns false. A value of the wrong type for a known id fails
     * with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick) variable);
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
     * Marks bit 0x2 and requests a rebind, but executeBindings never tests 0x2. The listeners do
     * not need to be re-attached, because each click reads mClick when it happens. Swapping Click
     * therefore takes effect on the next tap.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }
    /**
     * Marks bit 0x8, which falls inside the 0x19 mask. On the next executeBindings the new view
     * model's themeColor LiveData is read, observation moves to it from the previous one, and
     * every themed view is recolored. Passing null resets those colors to 0.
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
     * Called by the base class when an observed value changes. Local field 0 is the themeColor
     * LiveData registered in executeBindings. Any other id is ignored and returns false, so no
     * rebind follows.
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
     * A LiveData change reaches this method with BR._all, which sets bit 0x1 and returns true,
     * letting the base class schedule a rebind. Any other fieldId returns false and marks nothing.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags in one locked step. A setter that runs during binding then sets
     * fresh bits for the next pass instead of having them wiped by this one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The colors start at 0, and the view model value starts as null. If the view model, its
        // LiveData or the LiveData's current value is null, these zeros are what the theme block
        // below applies to tints, text colors and backgrounds.
        int viewModelThemeColorTextSecondaryColor = 0;
        com.android.steadywork.viewmodel.state.ScheduleDetailViewModel viewModel = mViewModel;
        int viewModelThemeColorRx2BaseWhiteColor = 0;
        int viewModelThemeColorThemeColor = 0;
        int viewModelThemeColorTextWeakColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorListBgColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // 0x19 is 0x1 | 0x8 | 0x10: the theme value changed, a new view model was set, or
        // everything was invalidated. For example, setViewModel leaves 0x8, and 0x8 & 0x19 = 0x8,
        // so this block runs. setClick alone leaves 0x2, and 0x2 & 0x19 = 0, so it is skipped.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Called even when the LiveData is null, so a previously observed LiveData stops
                // being observed after the view model changes or becomes null. LiveData
                // observation through a binding only takes effect once a lifecycle owner has been
                // set on the binding.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // One null check covers all six getters, so a missing theme value leaves every
                // color at 0 rather than mixing old and new colors.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.value.textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                    // read viewModel.themeColor.value.rx2BaseWhiteColor
                    viewModelThemeColorRx2BaseWhiteColor = viewModelThemeColorGetValue.getRx2BaseWhiteColor();
                    // read viewModel.themeColor.value.themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    // read viewModel.themeColor.value.textWeakColor
                    viewModelThemeColorTextWeakColor = viewModelThemeColorGetValue.getTextWeakColor();
                    // read viewModel.themeColor.value.titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                    // read viewModel.themeColor.value.listBgColor
                    viewModelThemeColorListBgColor = viewModelThemeColorGetValue.getListBgColor();
                }
        }
        // Bit 0x10 is set only by invalidateAll, so listeners are attached on the first bind or on
        // an explicit full refresh. Changing Click later does not re-run this block.
        if ((dirtyFlags & 0x10L) != 0) {

            // Pairs each clickable view with its listener: add member (1), enter meeting (4), fold
            // more (8), copy link (3), share (2), members (7), creator (6), organizer (5), minutes
            // card (9), vote (12), minutes action (11) and minutes permission (10).
            CustomBindAdapter.setOnClick(this.clAddMember, mCallbackAddMember);
            CustomBindAdapter.setOnClick(this.clEnterMeeting, mCallbackEnterMeeting);
            CustomBindAdapter.setOnClick(this.clFoldMore, mCallbackFoldMore);
            CustomBindAdapter.setOnClick(this.clMeetCopyLink, mCallbackCopyLink);
            CustomBindAdapter.setOnClick(this.clMeetShare, mCallbackShare);
            CustomBindAdapter.setOnClick(this.clMembers, mCallbackMembers);
            CustomBindAdapter.setOnClick(this.clScheduleCreator, mCallbackCreator);
            CustomBindAdapter.setOnClick(this.clScheduleOrganizer, mCallbackOrganizer);
            CustomBindAdapter.setOnClick(this.llMeetingMinutes, mCallbackMinutesCard);
            CustomBindAdapter.setOnClick(this.llMeetingVote, mCallbackVote);
            CustomBindAdapter.setOnClick(this.tvMinutesAction, mCallbackMinutesAction);
            CustomBindAdapter.setOnClick(this.tvMinutesPermissionSetting, mCallbackMinutesPermission);
        }
        // Uses the same 0x19 mask as the read block above, so colors are written only in a pass
        // that has just re-read them.
        if ((dirtyFlags & 0x19L) != 0) {

            int viewModelThemeColorThemeColor_1 = viewModelThemeColorThemeColor;
            int viewModelThemeColorTextWeakColor_1 = viewModelThemeColorTextWeakColor;
            // Icons and the permission setting text use the theme color. The vote arrow and the
            // minutes sub text use the weak text color instead.
            this.ivLocationIcon.setTintColor(viewModelThemeColorThemeColor_1);
            this.ivMeetingVoteArrow.setTintColor(viewModelThemeColorTextWeakColor_1);
            this.ivMeetingVoteIcon.setTintColor(viewModelThemeColorThemeColor_1);
            this.ivRoomIcon.setTintColor(viewModelThemeColorThemeColor_1);
            this.ivTimeIcon.setTintColor(viewModelThemeColorThemeColor_1);
            this.mMinutesSubText.setTextColor(viewModelThemeColorTextWeakColor_1);
            int viewModelThemeColorListBgColor_2 = viewModelThemeColorListBgColor;
            // convertColorToDrawable wraps the int color in a ColorDrawable, so the list
            // background color becomes the root's background and the title background color
            // becomes the title bar's.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorListBgColor_2));
            int viewModelThemeColorTitleBgColor_3 = viewModelThemeColorTitleBgColor;
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor_3));
            // Secondary text color is used for labels, company names, job titles, share and copy
            // captions, the avatar-overflow counts and minutes metadata.
            int viewModelThemeColorTextSecondaryColor_4 = viewModelThemeColorTextSecondaryColor;
            this.tvAddMember.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvCreatorCompany.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            // The base white color is used for names, counts, the password fields, the vote and
            // minutes titles, and the schedule company, description and file titles.
            int viewModelThemeColorRx2BaseWhiteColor_5 = viewModelThemeColorRx2BaseWhiteColor;
            this.tvCreatorName.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvCreatorTitle.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvMeetCopyLink.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvMeetShare.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvMeetingPsw.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvMeetingPswTitle.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvMeetingVoteTitle.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvMember.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvMemberAvatarMore.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvMemberAvatarMoreNotJoin.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvMemberCount.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvMemberCountNotJoin.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvMemberNotJoin.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvMinutesPermissionSetting.setTextColor(viewModelThemeColorThemeColor_1);
            this.tvMinutesTitle.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvMinutesUpdateTime.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvMinutesUpdater.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvOrganizerCompany.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvOrganizerName.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvOrganizerTitle.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvRepeatLabel.setTextColor(viewModelThemeColorTextSecondaryColor_4);
            this.tvScheduleCompany.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvScheduleCompanyTitle.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvScheduleDescription.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
            this.tvScheduleFileTitle.setTextColor(viewModelThemeColorRx2BaseWhiteColor_5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the listener in the constructor. An id outside 1 to 12
        // matches no case, so the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Click != null
                boolean ClickJavaLangObjectNull = false;
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;



                // mClick is read once into a local, so the null check and the call use the same
                // object even if setClick runs between them. While Click is null, every click is
                // silently ignored.
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.addMember();
                }
                break;
            }
            // Reached from clMeetShare, which holds listener id 2.
            case 2: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.shareMeeting();
                }
                break;
            }
            // Reached from clMeetCopyLink, which holds listener id 3.
            case 3: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.copyLink();
                }
                break;
            }
            // Reached from clEnterMeeting, which holds listener id 4.
            case 4: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.entryMeeting();
                }
                break;
            }
            // Reached from clScheduleOrganizer, which holds listener id 5.
            case 5: {
                // localize variables for thread safety
                // Click != null
                boolean ClickJavaLangObjectNull = false;
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.toOrganizeHomePage();
                }
                break;
            }
            // Reached from clScheduleCreator, which holds listener id 6.
            case 6: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.toCreatorHomePage();
                }
                break;
            }
            // Reached from the clMembers row, which holds listener id 7. That row leads to
            // selectContacts, while the separate add-member row (id 1) leads to addMember.
            case 7: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.selectContacts();
                }
                break;
            }
            // Reached from clFoldMore, which holds listener id 8.
            case 8: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.openFoldDialog();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.clickMeetingMinutesCard();
                }
                break;
            }
            // Reached from tvMinutesPermissionSetting, which holds listener id 10.
            case 10: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.openMeetingMinutesPermissionSetting();
                }
                break;
            }
            // Reached from tvMinutesAction, which holds listener id 11. This is separate from the
            // whole minutes card (id 9), which calls clickMeetingMinutesCard.
            case 11: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.clickMeetingMinutesAction();
                }
                break;
            }
            // Reached from llMeetingVote, which holds listener id 12.
            case 12: {
                // localize variables for thread safety
                // Click != null
                boolean ClickJavaLangObjectNull = false;
                // Click
                com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment.ProxyClick Click = mClick;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.vote();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
