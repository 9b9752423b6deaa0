/*
 * Binds the new-meeting form layout to three variables: it takes the views that mapBindings finds
 * and stores them in fields, colors them from the view model's theme-color LiveData, and sends
 * clicks on rows and buttons to a MeetingTypeFragment.ProxyClick handler. A single mDirtyFlags
 * bitmask records which inputs changed, and every access to it runs under synchronized(this).
 * Setters and the LiveData observer set bits and ask for a rebind; executeBindings takes the mask,
 * clears it, then reapplies only the groups whose bits are set. Click listeners are built once in
 * the constructor, each with a numeric source id, and _internalCallbackOnClick turns that id into
 * a ProxyClick call, reading mClick at click time. The constructor ends with invalidateAll so that
 * the first executeBindings both attaches the listeners and applies the colors.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Implements the generated OnClickListener.Listener so that every per-view listener created in the
 * constructor calls back into _internalCallbackOnClick on this same object, passing its own source
 * id. One dispatch method therefore serves all twenty-one clickable views. Views whose id is
 * listed in sViewsWithIds but that carry no binding expression still land in the bindings array,
 * so the superclass can expose them as fields.
 */
public class FragmentNewMeetingTypeBindingImpl extends FragmentNewMeetingTypeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Passed to mapBindings as the description of included layouts. It is null because this layout
     * embeds no other bound layouts, so every slot in the bindings array is filled from this
     * layout's own views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to a fixed slot in the bindings array for views that have an id but no
     * binding expression. mapBindings reads this table while it walks the hierarchy, and the
     * constructor then casts each slot to the type the superclass field expects.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 81 are filled from views tagged for binding, and this table assigns ids to
        // slots 82 upward. The top slot used below is 115, which is why the public constructor
        // asks mapBindings for an array of 116 entries. Moving an id to a slot at or beyond 116
        // would overflow that array.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.waterView lands in slot 82, and the private constructor passes
        // bindings[82], cast to NestedScrollView, as the last superclass argument.
        sViewsWithIds.put(R.id.waterView, 82);
        sViewsWithIds.put(R.id.constraintLayout4, 83);
        sViewsWithIds.put(R.id.divider0, 84);
        sViewsWithIds.put(R.id.iv_schedule_type, 85);
        sViewsWithIds.put(R.id.item_right_arrow7, 86);
        sViewsWithIds.put(R.id.divider1, 87);
        sViewsWithIds.put(R.id.ivTitleScheduleType, 88);
        sViewsWithIds.put(R.id.titleArrow1, 89);
        sViewsWithIds.put(R.id.iv_creator, 90);
        sViewsWithIds.put(R.id.tvOrganizerCompany, 91);
        sViewsWithIds.put(R.id.item_right_arrow0, 92);
        sViewsWithIds.put(R.id.rvMeetingMember, 93);
        sViewsWithIds.put(R.id.item_right_arrow1, 94);
        sViewsWithIds.put(R.id.item_right_arrow2, 95);
        sViewsWithIds.put(R.id.rvKnownMember, 96);
        sViewsWithIds.put(R.id.item_right_arrow9, 97);
        sViewsWithIds.put(R.id.item_right_arrow_time_zone, 98);
        sViewsWithIds.put(R.id.item_right_arrow3, 99);
        sViewsWithIds.put(R.id.rvMeetingRoomList, 100);
        sViewsWithIds.put(R.id.ivMeetingRoomExpand, 101);
        sViewsWithIds.put(R.id.rv_net_file, 102);
        sViewsWithIds.put(R.id.rv_file, 103);
        sViewsWithIds.put(R.id.ll_description, 104);
        sViewsWithIds.put(R.id.divider3, 105);
        sViewsWithIds.put(R.id.divider4, 106);
        sViewsWithIds.put(R.id.ll_meeting, 107);
        sViewsWithIds.put(R.id.item_right_arrow8, 108);
        sViewsWithIds.put(R.id.divider5, 109);
        sViewsWithIds.put(R.id.item_right_arrow4, 110);
        sViewsWithIds.put(R.id.item_right_arrow5, 111);
        sViewsWithIds.put(R.id.dotView, 112);
        sViewsWithIds.put(R.id.tagSelectCalendar, 113);
        sViewsWithIds.put(R.id.item_right_arrow6, 114);
        // This is the highest slot, 115. The size 116 passed to mapBindings equals this slot plus
        // one, so the two must change together.
        sViewsWithIds.put(R.id.ivAllCollapseArrow, 115);
    }
    // views
    @NonNull
    private final android.view.View mboundView12;
    /**
     * Each mboundViewN field holds bindings[N], a view that has a binding expression but no id, so
     * it gets no public field in the superclass. All of them, from mboundView5 to mboundView78,
     * receive only the divider color as their background in executeBindings. mboundView12, for
     * example, is the view at slot 12.
     */
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.view.View mboundView20;
    @NonNull
    private final android.view.View mboundView24;
    @NonNull
    private final android.view.View mboundView29;
    @NonNull
    private final android.view.View mboundView34;
    @NonNull
    private final android.view.View mboundView38;
    @NonNull
    private final android.view.View mboundView42;
    @NonNull
    private final android.view.View mboundView48;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.view.View mboundView52;
    @NonNull
    private final android.view.View mboundView56;
    @NonNull
    private final android.view.View mboundView62;
    @NonNull
    private final android.view.View mboundView66;
    @NonNull
    private final android.view.View mboundView70;
    @NonNull
    private final android.view.View mboundView74;
    @NonNull
    private final android.view.View mboundView78;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback302;
    /**
     * Each mCallbackNNN listener carries the source id NNN minus 292. mCallback297, for example,
     * is built with id 5, and _internalCallbackOnClick maps id 5 to click.selectContacts(). The
     * fields are final, so a listener is never replaced once the constructor has set it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback297;
    @Nullable
    private final android.view.View.OnClickListener mCallback303;
    @Nullable
    private final android.view.View.OnClickListener mCallback298;
    @Nullable
    private final android.view.View.OnClickListener mCallback300;
    @Nullable
    private final android.view.View.OnClickListener mCallback312;
    @Nullable
    private final android.view.View.OnClickListener mCallback295;
    @Nullable
    private final android.view.View.OnClickListener mCallback308;
    @Nullable
    private final android.view.View.OnClickListener mCallback313;
    @Nullable
    private final android.view.View.OnClickListener mCallback301;
    @Nullable
    private final android.view.View.OnClickListener mCallback296;
    @Nullable
    private final android.view.View.OnClickListener mCallback309;
    @Nullable
    private final android.view.View.OnClickListener mCallback310;
    @Nullable
    private final android.view.View.OnClickListener mCallback293;
    @Nullable
    private final android.view.View.OnClickListener mCallback306;
    @Nullable
    private final android.view.View.OnClickListener mCallback311;
    @Nullable
    private final android.view.View.OnClickListener mCallback294;
    @Nullable
    private final android.view.View.OnClickListener mCallback307;
    @Nullable
    private final android.view.View.OnClickListener mCallback304;
    @Nullable
    private final android.view.View.OnClickListener mCallback299;
    @Nullable
    private final android.view.View.OnClickListener mCallback305;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Entry point used by the inflater. mapBindings walks root once, places each tagged or listed
     * view into a 116-slot Object array using sIncludes and sViewsWithIds, and hands that array to
     * the private constructor.
     */
    public FragmentNewMeetingTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 116, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array. It forwards typed views to the superclass, keeps the
     * id-less bound views in mboundView fields, clears their tags, creates the click listeners,
     * and finally marks everything dirty.
     */
    private FragmentNewMeetingTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument 1 is the number of local observable slots the superclass must reserve;
        // executeBindings uses slot 0 for the theme-color LiveData. The casts after it must match
        // the superclass constructor's parameter order exactly. A wrong index or type here fails
        // with a ClassCastException on inflation.
        super(bindingComponent, root, 1
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[81]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[71]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[79]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[83]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[84]
            , (android.view.View) bindings[87]
            , (android.view.View) bindings[105]
            , (android.view.View) bindings[106]
            , (android.view.View) bindings[109]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[112]
            , (android.widget.EditText) bindings[59]
            , (android.widget.EditText) bindings[55]
            , (android.widget.EditText) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[92]
            , (com.yz.fastimage.FastImageView) bindings[94]
            , (com.yz.fastimage.FastImageView) bindings[95]
            , (com.yz.fastimage.FastImageView) bindings[99]
            , (com.yz.fastimage.FastImageView) bindings[110]
            , (com.yz.fastimage.FastImageView) bindings[111]
            , (com.yz.fastimage.FastImageView) bindings[114]
            , (com.yz.fastimage.FastImageView) bindings[86]
            , (com.yz.fastimage.FastImageView) bindings[108]
            , (com.yz.fastimage.FastImageView) bindings[97]
            , (com.yz.fastimage.FastImageView) bindings[98]
            , (com.yz.fastimage.FastImageView) bindings[115]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[51]
            , (com.yz.fastimage.FastImageView) bindings[90]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[77]
            , (com.yz.fastimage.FastImageView) bindings[101]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[85]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[88]
            , (android.widget.LinearLayout) bindings[104]
            , (android.widget.LinearLayout) bindings[107]
            , (androidx.recyclerview.widget.RecyclerView) bindings[103]
            , (androidx.recyclerview.widget.RecyclerView) bindings[96]
            , (androidx.recyclerview.widget.RecyclerView) bindings[93]
            , (androidx.recyclerview.widget.RecyclerView) bindings[100]
            , (androidx.recyclerview.widget.RecyclerView) bindings[102]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[113]
            , (com.yz.fastimage.FastImageView) bindings[89]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[18]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[19]
            , (android.widget.TextView) bindings[72]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[73]
            , (android.widget.TextView) bindings[10]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[32]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[22]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[23]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[14]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[15]
            , (android.widget.TextView) bindings[64]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[65]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[91]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[11]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[68]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[69]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[46]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[41]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[27]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[40]
            , (androidx.core.widget.NestedScrollView) bindings[82]
            );
        // After mapBindings has read the binding markers from the views' tags, each bound view has
        // its tag reset to null. This leaves the tag free for other use and keeps a marker from
        // being read again.
        this.btnClear.setTag(null);
        this.btnCreate.setTag(null);
        this.clAllowAddMeetingRoom.setTag(null);
        this.clBusy.setTag(null);
        this.clCalendar.setTag(null);
        this.clCollapse.setTag(null);
        this.clDuration.setTag(null);
        this.clEndTime.setTag(null);
        this.clFile.setTag(null);
        this.clIsBusy.setTag(null);
        this.clKnown.setTag(null);
        this.clMeetSetting.setTag(null);
        this.clMeetingRoom.setTag(null);
        this.clMeetingRoomExpand.setTag(null);
        this.clMeetingRoomHeader.setTag(null);
        this.clMember.setTag(null);
        this.clNotice.setTag(null);
        this.clPlace.setTag(null);
        this.clRepeat.setTag(null);
        this.clScheduleOrganizer.setTag(null);
        this.clScheduleType.setTag(null);
        this.clStartTime.setTag(null);
        this.clTimeZone.setTag(null);
        this.constraintLayout5.setTag(null);
        this.etDescription.setTag(null);
        this.etSelectPlace.setTag(null);
        this.etTheme.setTag(null);
        this.homeLayout.setTag(null);
        this.ivAllowAddMeetingRoom.setTag(null);
        this.ivIsBusy.setTag(null);
        // The id-less bound views are taken from their slots here rather than in the superclass,
        // because only this class paints them. Each is cast to a plain View, since only
        // setBackground is applied to it.
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView20 = (android.view.View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView24 = (android.view.View) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView29 = (android.view.View) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView34 = (android.view.View) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView38 = (android.view.View) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView42 = (android.view.View) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView48 = (android.view.View) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView52 = (android.view.View) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView56 = (android.view.View) bindings[56];
        this.mboundView56.setTag(null);
        this.mboundView62 = (android.view.View) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView66 = (android.view.View) bindings[66];
        this.mboundView66.setTag(null);
        this.mboundView70 = (android.view.View) bindings[70];
        this.mboundView70.setTag(null);
        this.mboundView74 = (android.view.View) bindings[74];
        this.mboundView74.setTag(null);
        this.mboundView78 = (android.view.View) bindings[78];
        this.mboundView78.setTag(null);
        this.topLine.setTag(null);
        this.tvAddFile.setTag(null);
        this.tvAllCollapse.setTag(null);
        this.tvAllowAddMeetingRoom.setTag(null);
        this.tvBusy.setTag(null);
        this.tvBusyState.setTag(null);
        this.tvCalendar.setTag(null);
        this.tvCalendarName.setTag(null);
        this.tvCreatorTitle.setTag(null);
        this.tvDuration.setTag(null);
        this.tvDurationTitle.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvEndHourAndMinutes.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvIsBusy.setTag(null);
        this.tvKnown.setTag(null);
        this.tvKnownMemberCount.setTag(null);
        this.tvMeetSet.setTag(null);
        this.tvMeetingRoom.setTag(null);
        this.tvMember.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvNotice.setTag(null);
        this.tvNoticeTime.setTag(null);
        this.tvOrganizerName.setTag(null);
        this.tvPlace.setTag(null);
        this.tvRepeat.setTag(null);
        this.tvRepeatTime.setTag(null);
        this.tvScheduleType.setTag(null);
        this.tvScheduleTypeName.setTag(null);
        this.tvSelectMeetingRoom.setTag(null);
        this.tvSelectedTimeZone.setTag(null);
        this.tvStartDate.setTag(null);
        this.tvStartHourAndMinutes.setTag(null);
        this.tvStartTime.setTag(null);
        this.tvTimeZoneTitle.setTag(null);
        // Stores this binding on the root view so that later lookups through the data binding
        // library can retrieve it from the inflated layout.
        setRootTag(root);
        // listeners
        mCallback302 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        // The listeners are created here, before invalidateAll, because executeBindings attaches
        // them on its first pass. If they were created afterwards, the first pass would hand null
        // listeners to setOnClick.
        mCallback297 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback303 = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        mCallback298 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback300 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback312 = new com.android.steadywork.generated.callback.OnClickListener(this, 20);
        mCallback295 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback308 = new com.android.steadywork.generated.callback.OnClickListener(this, 16);
        mCallback313 = new com.android.steadywork.generated.callback.OnClickListener(this, 21);
        mCallback301 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback296 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback309 = new com.android.steadywork.generated.callback.OnClickListener(this, 17);
        mCallback310 = new com.android.steadywork.generated.callback.OnClickListener(this, 18);
        mCallback293 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback306 = new com.android.steadywork.generated.callback.OnClickListener(this, 14);
        mCallback311 = new com.android.steadywork.generated.callback.OnClickListener(this, 19);
        mCallback294 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback307 = new com.android.steadywork.generated.callback.OnClickListener(this, 15);
        mCallback304 = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        mCallback299 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback305 = new com.android.steadywork.generated.callback.OnClickListener(this, 13);
        // Runs last so that the fields above are all set before the first rebind is scheduled. It
        // replaces the all-ones start value of mDirtyFlags with exactly 0x10.
        invalidateAll();
    }

    /**
     * Sets the mask to exactly 0x10 rather than OR-ing it in, so any pending bits are dropped.
     * They are not lost in effect, because 0x10 alone drives both blocks in executeBindings. For
     * example, 0x10 & 0x19 is 0x10, so the colors are reapplied, and 0x10 & 0x10 is nonzero, so
     * the click listeners are attached again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Only schedules the work; executeBindings runs later, when the superclass processes the
        // request, not inside this call.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including bits such as 0x2 that executeBindings
     * never tests. The check runs under the same lock the setters use, so it sees their writes.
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
     * Routes a numeric variable id to its typed setter: 5 goes to setClick, 2 to setAppViewModel,
     * and 13 to setViewModel. The cast throws ClassCastException if the object has the wrong type.
     * Any other id, for example 7, changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick) variable);
        }
        else if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // True only when one of the three ids matched, so callers can tell whether this layout
            // declares that variable.
            return variableSet;
    }

    /**
     * Only stores the reference. It sets no dirty bit, fires no property notification and requests
     * no rebind, and executeBindings never reads mAppViewModel.
     */
    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }

    /**
     * Replaces the handler that the click listeners consult. The listeners read mClick when a
     * click happens rather than when they are bound, so the new handler takes effect for the very
     * next click even though no binding block depends on it.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is in neither mask tested by executeBindings (0x19 and 0x10). For example,
            // 0x2 & 0x19 is 0 and 0x2 & 0x10 is 0, so this rebind repaints nothing and reattaches
            // nothing.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of property id 5, the same id setVariable maps to setClick, that the
        // handler changed.
        notifyPropertyChanged(5);
        // Requests a pass even though nothing will be redrawn; hasPendingBindings stays true until
        // that pass clears the mask.
        super.requestRebind();
    }

    /**
     * Swapping the view model means swapping the source of every theme color. It marks bit 0x8 so
     * the next pass re-reads getThemeColor() from the new model.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 & 0x19 is 0x8, so the color block runs. 0x8 & 0x10 is 0, so the click listeners
            // are not reattached.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        // The color block it triggers also moves LiveData slot 0 from the old model's theme color
        // to the new one through updateLiveDataRegistration.
        super.requestRebind();
    }

    /**
     * Called by the superclass when an observed field slot changes. Only slot 0, the theme-color
     * LiveData registered in executeBindings, is known here. Returning true tells the caller a
     * rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        // Any other slot index reports no change, so no rebind follows.
        return false;
    }
    /**
     * Handles a change in the registered theme-color LiveData. Only fieldId 0 counts as a change
     * here; any other id is ignored and returns false.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // When fieldId is 0, bit 0x1 is set. 0x1 & 0x19 is 0x1, so the next pass re-reads the
        // theme color and repaints, while the click listeners are left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // The true result makes the superclass schedule the rebind, so this method sets the
            // flag without calling requestRebind itself.
            return true;
        }
        return false;
    }

    /**
     * Applies the pending changes in two independent groups. Bits 0x1, 0x8 or 0x10 recolor every
     * view from the theme color; bit 0x10 alone reattaches every click listener. The mask is
     * copied and cleared under the lock before any view is touched, so a change that arrives
     * during the pass sets fresh bits and triggers another pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and zeroing the field together means nothing is lost: a setter that
        // runs after the lock is released ORs into a zeroed mask and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start at 0 and stay 0 when there is no view model, no LiveData or no value
        // yet. As an ARGB int, 0 is fully transparent, so in that case text and backgrounds are
        // painted transparent rather than left unchanged.
        int colorVar0 = 0;
        com.base.baselib.theme.ThemeColor viewModelGetThemeColorGetValue = null;
        int viewModelGetThemeColorGetValueDividerColor = 0;
        int viewModelGetThemeColorGetValueTextSecondaryColor = 0;
        int viewModelGetThemeColorGetValueBtnPrimaryColor = 0;
        int viewModelGetThemeColorGetValueTextPrimaryColor = 0;
        int viewModelGetThemeColorGetValueThemeColor = 0;
        int viewModelGetThemeColorGetValueTextDarkColor = 0;
        // mViewModel is read once into a local, so the null check and the getThemeColor() call
        // below use the same reference for the whole pass.
        me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel viewModel = mViewModel;
        int colorVar2 = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelGetThemeColor = null;

        // 0x19 is 0x1 | 0x8 | 0x10, so the theme color is re-read when the LiveData fired, when
        // the view model changed, or on a full invalidation.
        if ((dirtyFlags & 0x19L) != 0) {

                // With a null view model, viewModelGetThemeColor stays null and every color below
                // stays 0.
                if (viewModel != null) {
                    // read viewModel.getThemeColor()
                    viewModelGetThemeColor = viewModel.getThemeColor();
                }
                // Observes the current LiveData in slot 0 and replaces whatever was there, so a
                // change of view model stops updates from the old one. Passing null clears the
                // slot. A later emission comes back through onFieldChange with slot 0.
                updateLiveDataRegistration(0, viewModelGetThemeColor);


                if (viewModelGetThemeColor != null) {
                    // read viewModel.getThemeColor().getValue()
                    viewModelGetThemeColorGetValue = viewModelGetThemeColor.getValue();
                }


                // The six getters are read only when a value is present; a LiveData that has not
                // emitted yet leaves all of them at 0.
                if (viewModelGetThemeColorGetValue != null) {
                    // read viewModel.themeColor.value.dividerColor
                    viewModelGetThemeColorGetValueDividerColor = viewModelGetThemeColorGetValue.getDividerColor();
                    // read viewModel.themeColor.value.textSecondaryColor
                    viewModelGetThemeColorGetValueTextSecondaryColor = viewModelGetThemeColorGetValue.getTextSecondaryColor();
                    // read viewModel.themeColor.value.btnPrimaryColor
                    viewModelGetThemeColorGetValueBtnPrimaryColor = viewModelGetThemeColorGetValue.getBtnPrimaryColor();
                    // read viewModel.themeColor.value.textPrimaryColor
                    viewModelGetThemeColorGetValueTextPrimaryColor = viewModelGetThemeColorGetValue.getTextPrimaryColor();
                    // read viewModel.themeColor.value.themeColor
                    viewModelGetThemeColorGetValueThemeColor = viewModelGetThemeColorGetValue.getThemeColor();
                    // read viewModel.themeColor.value.textDarkColor
                    viewModelGetThemeColorGetValueTextDarkColor = viewModelGetThemeColorGetValue.getTextDarkColor();
                }
                // read com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModel.themeColor.value)
                colorVar0 = com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModelGetThemeColorGetValue);
                // colorVar2 is the divider color under a second name; it feeds the divider-like
                // views (topLine and the mboundView fields), while colorVar0 from formCardBgColor
                // feeds the card rows and inputs. Note that formCardBgColor is called even when
                // the theme value is null.
                colorVar2 = viewModelGetThemeColorGetValueDividerColor;
        }
        // Listeners are attached only on a full invalidation, bit 0x10, because they never change
        // after construction. A new ProxyClick does not need a reattach, since the listeners read
        // mClick when they fire.
        if ((dirtyFlags & 0x10L) != 0) {
            // btnClear gets mCallback295, which is source id 3 and calls click.clear().
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnClear, mCallback295);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnCreate, mCallback313);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clAllowAddMeetingRoom, mCallback304);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clBusy, mCallback298);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCalendar, mCallback309);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCollapse, mCallback312);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clDuration, mCallback300);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clIsBusy, mCallback310);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clKnown, mCallback299);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMeetSetting, mCallback306);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMeetingRoomExpand, mCallback303);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMeetingRoomHeader, mCallback302);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMember, mCallback297);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clNotice, mCallback307);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clRepeat, mCallback308);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clScheduleOrganizer, mCallback296);
            // Two different views open the schedule type picker: clScheduleType through
            // mCallback293 (id 1) and constraintLayout5 through mCallback294 (id 2). Both cases
            // end in click.selectScheduleType().
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clScheduleType, mCallback293);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clTimeZone, mCallback301);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.constraintLayout5, mCallback294);
            // The busy-state action has two views as well: clIsBusy through mCallback310 (id 18)
            // and the switch ivIsBusy through mCallback311 (id 19), and both call
            // selectBusyState().
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivIsBusy, mCallback311);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAddFile, mCallback305);
        }
        // Same mask as the read block above, so the views are painted exactly when the colors were
        // freshly computed. On a 0x10-only pass both blocks run, colors after listeners.
        if ((dirtyFlags & 0x19L) != 0) {
            // The create button takes the button-primary color through the project's custom
            // adapter; the other backgrounds go through convertColorToDrawable instead.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnCreate, viewModelGetThemeColorGetValueBtnPrimaryColor);
            // convertColorToDrawable wraps the int in a ColorDrawable, so each row gets a new
            // drawable of the form-card color colorVar0 on every pass.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clAllowAddMeetingRoom, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCalendar, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCollapse, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clDuration, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clEndTime, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clFile, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clIsBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clKnown, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMeetSetting, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMeetingRoom, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMember, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clNotice, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clPlace, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clRepeat, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clScheduleOrganizer, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clScheduleType, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clStartTime, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clTimeZone, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.constraintLayout5, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etDescription, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            // The description field uses the dark text color for its hint, while etSelectPlace and
            // etTheme below use the secondary color for theirs; change these together if the hint
            // colors are meant to stay in step.
            this.etDescription.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.etDescription.setHintTextColor(viewModelGetThemeColorGetValueTextDarkColor);
            this.etSelectPlace.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.etSelectPlace.setHintTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etTheme, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar0));
            this.etTheme.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.etTheme.setHintTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            // Both switches get the theme color as their track-on color through
            // ThemeSwitchViewBindingAdapter.
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivAllowAddMeetingRoom, viewModelGetThemeColorGetValueThemeColor);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivIsBusy, viewModelGetThemeColorGetValueThemeColor);
            // Every id-less bound view, from mboundView5 to mboundView78, plus topLine, is filled
            // with the divider color colorVar2.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView12, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView16, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView20, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView24, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView29, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView34, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView38, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView42, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView48, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView52, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView56, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView62, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView66, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView70, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView74, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView78, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topLine, androidx.databinding.adapters.Converters.convertColorToDrawable(colorVar2));
            // The add-file label and the busy-state value tvBusyState use the theme color. Other
            // labels use the secondary color for titles and the primary color for values, for
            // example tvStartTime against tvStartDate.
            this.tvAddFile.setTextColor(viewModelGetThemeColorGetValueThemeColor);
            this.tvAllCollapse.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvAllowAddMeetingRoom.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvBusy.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvBusyState.setTextColor(viewModelGetThemeColorGetValueThemeColor);
            this.tvCalendar.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvCalendarName.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvCreatorTitle.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvDuration.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvDurationTitle.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvEndDate.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvEndHourAndMinutes.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvEndTime.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvIsBusy.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvKnown.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvKnownMemberCount.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvMeetSet.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvMeetingRoom.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvMember.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvMemberCount.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvNotice.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvNoticeTime.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvOrganizerName.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvPlace.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvRepeat.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvRepeatTime.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvScheduleType.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvScheduleTypeName.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvSelectMeetingRoom.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvSelectedTimeZone.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvStartDate.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvStartHourAndMinutes.setTextColor(viewModelGetThemeColorGetValueTextPrimaryColor);
            this.tvStartTime.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
            this.tvTimeZoneTitle.setTextColor(viewModelGetThemeColorGetValueTextSecondaryColor);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every listener built in the constructor lands here with its source id. Ids 1 to 21 each
        // map to one ProxyClick method, and an id outside that range falls through the switch and
        // does nothing.
        switch(sourceId) {
            // Id 1 comes from clScheduleType via mCallback293.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                // When no handler has been set, or setClick(null) was called, the click is dropped
                // without error.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectScheduleType();
                }
                break;
            }
            // Id 2 comes from constraintLayout5 via mCallback294 and repeats the action of id 1.
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectScheduleType();
                }
                break;
            }
            // Id 3 comes from btnClear via mCallback295.
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clear();
                }
                break;
            }
            // Id 4 comes from clScheduleOrganizer via mCallback296.
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectOrganizer();
                }
                break;
            }
            // Id 5 comes from clMember via mCallback297.
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectContacts();
                }
                break;
            }
            // Id 6 comes from clBusy via mCallback298 and calls toBusyList, unlike ids 18 and 19,
            // which call selectBusyState.
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toBusyList();
                }
                break;
            }
            // Id 7 comes from clKnown via mCallback299.
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectKnownContacts();
                }
                break;
            }
            // Id 8 comes from clDuration via mCallback300.
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.chooseDuration();
                }
                break;
            }
            // Id 9 comes from clTimeZone via mCallback301.
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectTimeZone();
                }
                break;
            }
            // Id 10 comes from clMeetingRoomHeader via mCallback302; the separate expand row uses
            // id 11.
            case 10: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectMeetingRoom();
                }
                break;
            }
            // Id 11 comes from clMeetingRoomExpand via mCallback303.
            case 11: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toggleMeetingRoomExpand();
                }
                break;
            }
            // Id 12 comes from the whole clAllowAddMeetingRoom row via mCallback304. The switch
            // ivAllowAddMeetingRoom has no listener of its own in this binding.
            case 12: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toggleAllowAddMeetingRoom();
                }
                break;
            }
            // Id 13 comes from the tvAddFile label via mCallback305, not from the clFile row.
            case 13: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // clickSelectFile()
                    click.selectFile();
                }
                break;
            }
            // Id 14 comes from clMeetSetting via mCallback306.
            case 14: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // clickMeetingSet()
                    click.meetingSet();
                }
                break;
            }
            // Id 15 comes from the clNotice row via mCallback307, even though the method it calls
            // is selectTime.
            case 15: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // clickSelectTime()
                    click.selectTime();
                }
                break;
            }
            // Id 16 comes from clRepeat via mCallback308.
            case 16: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // clickSelectRepeat()
                    click.selectRepeat();
                }
                break;
            }
            // Id 17 comes from clCalendar via mCallback309.
            case 17: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectCalendar();
                }
                break;
            }
            // Id 18 comes from the clIsBusy row via mCallback310.
            case 18: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectBusyState();
                }
                break;
            }
            // Id 19 comes from the ivIsBusy switch via mCallback311, so tapping the switch or its
            // row leads to the same call.
            case 19: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectBusyState();
                }
                break;
            }
            // Id 20 comes from clCollapse via mCallback312.
            case 20: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.collapse();
                }
                break;
            }
            // Id 21 comes from btnCreate via mCallback313, the highest source id; its field number
            // 313 minus 292 gives 21.
            case 21: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // clickSubmit()
                    click.submit();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 2 (0x4L): appViewModel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
