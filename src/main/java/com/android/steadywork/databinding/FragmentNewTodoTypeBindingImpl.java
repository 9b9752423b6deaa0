/*
 * Binds one form layout to its data: the constructor resolves 115 view slots from the root, clears
 * their tags and builds 24 click listeners, and executeBindings later pushes listeners and theme
 * colours into the views. Pending work is tracked in mDirtyFlags, which the setters and the
 * LiveData observer set under the object lock and executeBindings takes and clears in one locked
 * step. Theme colours come from the view model's themeColor LiveData, observed as local field 0,
 * so a new ThemeColor repaints every coloured view on the next pass. Taps arrive in
 * _internalCallbackOnClick, which calls the matching method on the current click handler.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Implements the click Listener interface so that the OnClickListener objects built in the
 * constructor can call back into _internalCallbackOnClick. The public view fields assigned through
 * the super call belong to FragmentNewTodoTypeBinding. Only the 17 plain card views and the 24
 * listeners are held in this class.
 */
public class FragmentNewTodoTypeBindingImpl extends FragmentNewTodoTypeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts are bound, so mapBindings gets null for that table and only plain
     * views fill the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding tag to the fixed slots 90 to 114 of the bindings
     * array. Slots 0 to 89 are filled from the views tagged in the layout. Both ranges together
     * make the 115 entries passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each number here is the index the constructor casts from. Moving an entry means the cast
        // at that index in the super call must move with it, or the wrong view or a
        // ClassCastException results. For example, waterView lands in slot 90 and becomes the
        // NestedScrollView passed last to super, and dotView lands in slot 111 and is cast to
        // ColoredDotView.
        sViewsWithIds.put(R.id.waterView, 90);
        sViewsWithIds.put(R.id.constraintLayout4, 91);
        sViewsWithIds.put(R.id.ivTitleScheduleType, 92);
        sViewsWithIds.put(R.id.titleArrow1, 93);
        sViewsWithIds.put(R.id.item_right_arrow_birthday2, 94);
        sViewsWithIds.put(R.id.item_right_arrow_time_zone, 95);
        sViewsWithIds.put(R.id.item_right_arrow4, 96);
        sViewsWithIds.put(R.id.iv_creator, 97);
        sViewsWithIds.put(R.id.tvOrganizerCompany, 98);
        sViewsWithIds.put(R.id.item_right_arrow0, 99);
        sViewsWithIds.put(R.id.rvMeetingMember, 100);
        sViewsWithIds.put(R.id.item_right_arrow1, 101);
        sViewsWithIds.put(R.id.item_right_arrow2, 102);
        sViewsWithIds.put(R.id.rvKnownMember, 103);
        sViewsWithIds.put(R.id.item_right_arrow7, 104);
        sViewsWithIds.put(R.id.item_right_arrow3, 105);
        sViewsWithIds.put(R.id.rvMeetingRoomList, 106);
        sViewsWithIds.put(R.id.ivMeetingRoomExpand, 107);
        sViewsWithIds.put(R.id.rv_net_file, 108);
        sViewsWithIds.put(R.id.rv_file, 109);
        sViewsWithIds.put(R.id.item_right_arrow5, 110);
        sViewsWithIds.put(R.id.dotView, 111);
        sViewsWithIds.put(R.id.tagSelectCalendar, 112);
        sViewsWithIds.put(R.id.item_right_arrow6, 113);
        sViewsWithIds.put(R.id.ivAllCollapseArrow, 114);
    }
    // views
    @NonNull
    private final android.view.View mFormCardView13;
    @NonNull
    private final android.view.View mFormCardView17;
    @NonNull
    private final android.view.View mFormCardView21;
    @NonNull
    private final android.view.View mFormCardView25;
    @NonNull
    private final android.view.View mFormCardView29;
    @NonNull
    private final android.view.View mFormCardView36;
    @NonNull
    private final android.view.View mFormCardView41;
    @NonNull
    private final android.view.View mFormCardView49;
    @NonNull
    private final android.view.View mFormCardView53;
    @NonNull
    private final android.view.View mFormCardView59;
    @NonNull
    private final android.view.View mFormCardView63;
    @NonNull
    private final android.view.View mFormCardView67;
    @NonNull
    private final android.view.View mFormCardView74;
    @NonNull
    private final android.view.View mFormCardView78;
    @NonNull
    private final android.view.View mFormCardView8;
    @NonNull
    private final android.view.View mFormCardView82;
    @NonNull
    private final android.view.View mFormCardView86;
    /**
     * One listener per clickable view, each built once in the constructor with this binding and a
     * fixed id; that id selects the branch in _internalCallbackOnClick. The fields are final, so
     * attaching them again after a later invalidateAll reuses the same objects rather than
     * creating new ones.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    /**
     * Pending-work bits, read and written only inside synchronized(this). 0x1 means the theme
     * LiveData produced a value, 0x2 the click handler was replaced, 0x8 the view model was
     * replaced, and 0x10 a full refresh. The field starts as all ones, but the constructor's
     * invalidateAll overwrites it with exactly 0x10 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the root once and returns a 115-entry array indexed by
     * slot, and the private constructor then unpacks that array into fields.
     */
    public FragmentNewTodoTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 115, sIncludes, sViewsWithIds));
    }
    /**
     * Every field is read from a fixed slot of the array, so the array must come from mapBindings
     * run with the same slot count and sViewsWithIds table.
     */
    private FragmentNewTodoTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, matching the single theme LiveData
        // registered as field 0 in executeBindings. The casts that follow are positional and must
        // follow the superclass constructor's parameter order exactly; a mismatched slot either
        // fails the cast or puts a view of the right type into the wrong field.
        super(bindingComponent, root, 1
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[89]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[87]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[83]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[79]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[71]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[91]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[111]
            , (android.widget.EditText) bindings[70]
            , (android.widget.EditText) bindings[66]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[99]
            , (com.yz.fastimage.FastImageView) bindings[101]
            , (com.yz.fastimage.FastImageView) bindings[102]
            , (com.yz.fastimage.FastImageView) bindings[105]
            , (com.yz.fastimage.FastImageView) bindings[96]
            , (com.yz.fastimage.FastImageView) bindings[110]
            , (com.yz.fastimage.FastImageView) bindings[113]
            , (com.yz.fastimage.FastImageView) bindings[104]
            , (com.yz.fastimage.FastImageView) bindings[94]
            , (com.yz.fastimage.FastImageView) bindings[95]
            , (com.yz.fastimage.FastImageView) bindings[114]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[62]
            , (com.yz.fastimage.FastImageView) bindings[97]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[85]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[81]
            , (com.yz.fastimage.FastImageView) bindings[107]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[92]
            , (androidx.recyclerview.widget.RecyclerView) bindings[109]
            , (androidx.recyclerview.widget.RecyclerView) bindings[103]
            , (androidx.recyclerview.widget.RecyclerView) bindings[100]
            , (androidx.recyclerview.widget.RecyclerView) bindings[106]
            , (androidx.recyclerview.widget.RecyclerView) bindings[108]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[52]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[12]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[112]
            , (com.yz.fastimage.FastImageView) bindings[93]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[31]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[32]
            , (android.widget.TextView) bindings[76]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[77]
            , (android.widget.TextView) bindings[23]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[48]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[84]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[44]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[45]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[34]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[35]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[27]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[20]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[98]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[24]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[72]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[73]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[57]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[16]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[39]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[15]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[90]
            );
        // Clears the tag that each tagged view carried for mapBindings, leaving the tag empty
        // after mapping. Views found only through sViewsWithIds, slots 90 to 114, are not touched
        // here.
        this.btnClear.setTag(null);
        this.btnCreate.setTag(null);
        this.clAllDay.setTag(null);
        this.clAllowAddMeetingRoom.setTag(null);
        this.clBusy.setTag(null);
        this.clCalendar.setTag(null);
        this.clCollapse.setTag(null);
        this.clDuration.setTag(null);
        this.clEmailNotify.setTag(null);
        this.clEndTime.setTag(null);
        this.clFile.setTag(null);
        this.clIsBusy.setTag(null);
        this.clKnown.setTag(null);
        this.clMeetingRoom.setTag(null);
        this.clMeetingRoomExpand.setTag(null);
        this.clMeetingRoomHeader.setTag(null);
        this.clMember.setTag(null);
        this.clNotice.setTag(null);
        this.clPlace.setTag(null);
        this.clRepeat.setTag(null);
        this.clScheduleOrganizer.setTag(null);
        this.clStartTime.setTag(null);
        this.clTimeZone.setTag(null);
        this.clTodoDate.setTag(null);
        this.clTodoTime.setTag(null);
        this.clType.setTag(null);
        this.etDescription.setTag(null);
        this.etSelectPlace.setTag(null);
        this.etTheme.setTag(null);
        this.homeLayout.setTag(null);
        this.ivAllowAddMeetingRoom.setTag(null);
        this.ivEmailNotify.setTag(null);
        this.ivIsBusy.setTag(null);
        // The 17 plain View slots have no field in the superclass, so they are cast and kept
        // privately here; executeBindings paints each of them with the theme's divider colour, the
        // same colour used for topLine.
        this.mFormCardView13 = (android.view.View) bindings[13];
        this.mFormCardView13.setTag(null);
        this.mFormCardView17 = (android.view.View) bindings[17];
        this.mFormCardView17.setTag(null);
        this.mFormCardView21 = (android.view.View) bindings[21];
        this.mFormCardView21.setTag(null);
        this.mFormCardView25 = (android.view.View) bindings[25];
        this.mFormCardView25.setTag(null);
        this.mFormCardView29 = (android.view.View) bindings[29];
        this.mFormCardView29.setTag(null);
        this.mFormCardView36 = (android.view.View) bindings[36];
        this.mFormCardView36.setTag(null);
        this.mFormCardView41 = (android.view.View) bindings[41];
        this.mFormCardView41.setTag(null);
        this.mFormCardView49 = (android.view.View) bindings[49];
        this.mFormCardView49.setTag(null);
        this.mFormCardView53 = (android.view.View) bindings[53];
        this.mFormCardView53.setTag(null);
        this.mFormCardView59 = (android.view.View) bindings[59];
        this.mFormCardView59.setTag(null);
        this.mFormCardView63 = (android.view.View) bindings[63];
        this.mFormCardView63.setTag(null);
        this.mFormCardView67 = (android.view.View) bindings[67];
        this.mFormCardView67.setTag(null);
        this.mFormCardView74 = (android.view.View) bindings[74];
        this.mFormCardView74.setTag(null);
        this.mFormCardView78 = (android.view.View) bindings[78];
        this.mFormCardView78.setTag(null);
        this.mFormCardView8 = (android.view.View) bindings[8];
        this.mFormCardView8.setTag(null);
        this.mFormCardView82 = (android.view.View) bindings[82];
        this.mFormCardView82.setTag(null);
        this.mFormCardView86 = (android.view.View) bindings[86];
        this.mFormCardView86.setTag(null);
        this.switchAllDay.setTag(null);
        this.switchSpecifiedTime.setTag(null);
        this.topLine.setTag(null);
        this.tvAddFile.setTag(null);
        this.tvAllCollapse.setTag(null);
        this.tvAllDay.setTag(null);
        this.tvAllowAddMeetingRoom.setTag(null);
        this.tvBusy.setTag(null);
        this.tvBusyState.setTag(null);
        this.tvCalendar.setTag(null);
        this.tvCalendarName.setTag(null);
        this.tvCreatorTitle.setTag(null);
        this.tvDuration.setTag(null);
        this.tvDurationTitle.setTag(null);
        this.tvEmailNotify.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvEndHourAndMinutes.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvIsBusy.setTag(null);
        this.tvKnown.setTag(null);
        this.tvKnownMemberCount.setTag(null);
        this.tvMeetingRoom.setTag(null);
        this.tvMember.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvNotice.setTag(null);
        this.tvNoticeTime.setTag(null);
        this.tvOrganizerName.setTag(null);
        this.tvPlace.setTag(null);
        this.tvRepeat.setTag(null);
        this.tvRepeatTime.setTag(null);
        this.tvSelectMeetingRoom.setTag(null);
        this.tvSelectedTimeZone.setTag(null);
        this.tvStartDate.setTag(null);
        this.tvStartHourAndMinutes.setTag(null);
        this.tvStartTime.setTag(null);
        this.tvTimeZoneTitle.setTag(null);
        this.tvTodoDate.setTag(null);
        this.tvTodoDateTitle.setTag(null);
        this.tvTodoTime.setTag(null);
        this.tvTodoTimeTitle.setTag(null);
        // Links the root view to this binding so the data binding library can find this instance
        // again from the root view.
        setRootTag(root);
        // listeners
        mCallback23 = new com.android.steadywork.generated.callback.OnClickListener(this, 23);
        // These ids pair with views in the full-refresh block of executeBindings; for example id
        // 13 is attached to switchAllDay and id 5 to switchSpecifiedTime. The id is the only thing
        // that tells the dispatch switch which handler method to call.
        mCallback13 = new com.android.steadywork.generated.callback.OnClickListener(this, 13);
        mCallback20 = new com.android.steadywork.generated.callback.OnClickListener(this, 20);
        mCallback10 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mCallback7 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback17 = new com.android.steadywork.generated.callback.OnClickListener(this, 17);
        mCallback4 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.android.steadywork.generated.callback.OnClickListener(this, 14);
        mCallback11 = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        mCallback18 = new com.android.steadywork.generated.callback.OnClickListener(this, 18);
        mCallback5 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback21 = new com.android.steadywork.generated.callback.OnClickListener(this, 21);
        mCallback15 = new com.android.steadywork.generated.callback.OnClickListener(this, 15);
        mCallback8 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback6 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        mCallback9 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback22 = new com.android.steadywork.generated.callback.OnClickListener(this, 22);
        mCallback16 = new com.android.steadywork.generated.callback.OnClickListener(this, 16);
        mCallback19 = new com.android.steadywork.generated.callback.OnClickListener(this, 19);
        mCallback24 = new com.android.steadywork.generated.callback.OnClickListener(this, 24);
        // Runs last, after every field and listener exists, because the pass it schedules attaches
        // the listeners. With no view model set yet, that first pass applies colour 0 everywhere.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the pending bits with 0x10. Both masks tested in executeBindings
     * include 0x10, so the overwrite drops no work those branches would otherwise do.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several setters
        // called in a row collapse into a single pass.
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including the 0x2 click bit, which no branch of
     * executeBindings tests. A pass zeroes all bits, so the answer returns to false after it.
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
     * Generic setter used when a variable is assigned by numeric id: 5 is click, 2 is appViewModel
     * and 13 is viewModel. Any other id changes nothing and returns false, so a caller can tell
     * the variable is not part of this layout. A value of the wrong type throws ClassCastException
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick) variable);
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
            return variableSet;
    }

    /**
     * Stores the handler, sets bit 0x2, notifies observers of property 5 and requests a rebind.
     * Listeners read mClick at tap time, so a new handler takes effect on the next tap even though
     * no executeBindings branch tests 0x2. Passing null makes every tap do nothing.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit, sends no notification and requests no rebind,
     * and executeBindings never reads mAppViewModel, so setting it changes no view.
     */
    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }
    /**
     * Sets bit 0x8, which falls inside the 0x19 mask, so the next pass reads themeColor from the
     * new model and moves the field-0 LiveData registration onto it. A null model leaves every
     * computed colour at 0.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Called by the library when an observed local field changes. Only field 0, the theme
     * LiveData, is handled; the return value tells the caller whether a rebind must follow.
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
     * Sets bit 0x1 and returns true only when fieldId is 0. Any other fieldId returns false, so no
     * dirty bit is set and no rebind follows.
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
     * Takes a snapshot of the pending bits and zeroes them under the lock, then does all work on
     * the snapshot outside it. A setter that runs during the pass therefore sets fresh bits and
     * gets its own pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every colour local starts at 0. With a null view model, a null LiveData or a LiveData
        // without a value, each colour reaching the views stays 0, which Android treats as fully
        // transparent.
        int viewModelGetDividerColorBtnThemecolorCSVOnColorThemecolorYellowThemecolorCSVTrackOnColorThemecolorTextgreen = 0;
        com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel viewModel = mViewModel;
        int stickyDividerColor = 0;
        int viewModelGetFormCardBgColorFormCardBgWhite = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelGetDividerColorBtnThemecolorCSVOnColor1 = 0;
        int viewModelGetDividerColor = 0;
        int viewModelGetDividerColorBtnThemecolorCSVOnColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelGetTextTertiaryColorThemecolorWhite = 0;
        int viewModelGetTextSecondaryColorTextWhite = 0;
        int viewModelGetTextPrimaryColorTextWhite = 0;
        int cornerBorderStrokeColorCornerBorderStroke = 0;

        // 0x19 is 0x10 | 0x8 | 0x1: a full refresh, a new view model or a new theme value each
        // recompute the colours. For example, setViewModel alone leaves 0x8, and 0x8 & 0x19 = 0x8,
        // so this branch runs; setClick alone leaves 0x2, and 0x2 & 0x19 = 0, so it does not.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Replaces whatever was observed as field 0 with this LiveData, or with nothing
                // when it is null. Later values then come back through onFieldChange and bit 0x1.
                // LiveData changes are only delivered once a lifecycle owner has been set on the
                // binding.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // Six theme colours are read into locals whose names do not match their contents.
                // The statements after this block move them into the roles the views use.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getDividerColor()
                    viewModelGetDividerColor = viewModelThemeColorGetValue.getDividerColor();
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    viewModelGetTextSecondaryColorTextWhite = viewModelThemeColorGetValue.getTextSecondaryColor();
                    // read viewModel.themeColor.getValue().getBtnPrimaryColor()
                    viewModelGetDividerColorBtnThemecolorCSVOnColor1 = viewModelThemeColorGetValue.getBtnPrimaryColor();
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    viewModelGetTextPrimaryColorTextWhite = viewModelThemeColorGetValue.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().getThemeColor()
                    viewModelGetDividerColorBtnThemecolorCSVOnColorThemecolorYellowThemecolorCSVTrackOnColorThemecolorTextgreen = viewModelThemeColorGetValue.getThemeColor();
                    // read viewModel.themeColor.getValue().getTextDarkColor()
                    viewModelGetTextTertiaryColorThemecolorWhite = viewModelThemeColorGetValue.getTextDarkColor();
                }
            // The order of these copies matters because several locals are read and then
            // overwritten. With divider D, button B, secondary S, primary P, theme T and dark K,
            // the result is stickyDividerColor = D, viewModelGetDividerColor = B, the
            // ...CSVOnColor local = S, the ...CSVOnColor1 local = P,
            // cornerBorderStrokeColorCornerBorderStroke = T and the longest local = K. Swapping
            // any two copies would hand one of these values to the wrong views.
            stickyDividerColor = viewModelGetDividerColor;
            viewModelGetDividerColor = viewModelGetDividerColorBtnThemecolorCSVOnColor1;
            viewModelGetDividerColorBtnThemecolorCSVOnColor = viewModelGetTextSecondaryColorTextWhite;
            viewModelGetDividerColorBtnThemecolorCSVOnColor1 = viewModelGetTextPrimaryColorTextWhite;
            // The theme colour T goes to the switch tracks and to tvAddFile and tvBusyState. Only
            // after T is copied out is the longest local reused, for the dark colour K.
            cornerBorderStrokeColorCornerBorderStroke = viewModelGetDividerColorBtnThemecolorCSVOnColorThemecolorYellowThemecolorCSVTrackOnColorThemecolorTextgreen;
            // K ends up only as etDescription's hint colour. formCardBgColor then receives the
            // ThemeColor object itself, which is null whenever no view model or no value is
            // present, and its result becomes the background of every form row.
            viewModelGetDividerColorBtnThemecolorCSVOnColorThemecolorYellowThemecolorCSVTrackOnColorThemecolorTextgreen = viewModelGetTextTertiaryColorThemecolorWhite;

            // read com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModelThemeColorGetValue)
            viewModelGetFormCardBgColorFormCardBgWhite = com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModelThemeColorGetValue);
        }

        // Listeners are attached only on a full refresh, that is after construction and after any
        // later invalidateAll. A new view model or theme value does not re-attach them. Each view
        // gets one listener id; for example btnCreate gets 24 and btnClear gets 2.
        if ((dirtyFlags & 0x10L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnClear, mCallback2);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnCreate, mCallback24);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clAllowAddMeetingRoom, mCallback16);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clBusy, mCallback10);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCalendar, mCallback19);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCollapse, mCallback23);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clDuration, mCallback12);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clEmailNotify, mCallback22);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clIsBusy, mCallback20);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clKnown, mCallback11);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMeetingRoomExpand, mCallback15);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMeetingRoomHeader, mCallback14);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMember, mCallback9);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clNotice, mCallback7);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clRepeat, mCallback18);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clScheduleOrganizer, mCallback8);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clTimeZone, mCallback6);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clTodoDate, mCallback3);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clTodoTime, mCallback4);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clType, mCallback1);
            // ivIsBusy gets id 21 while its row clIsBusy gets id 20. Both ids call
            // selectBusyState, so tapping the switch or the row does the same thing.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivIsBusy, mCallback21);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.switchAllDay, mCallback13);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.switchSpecifiedTime, mCallback5);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAddFile, mCallback17);
        }
        // Repeats the colour mask, so the views are repainted only in passes where the colours
        // were recomputed above.
        if ((dirtyFlags & 0x19L) != 0) {

            // After the reassignment this local holds the button primary colour B, not the divider
            // colour its name suggests, so the create button follows the theme's button colour.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnCreate, viewModelGetDividerColor);
            // Row containers, plus etTheme and etDescription, get the form card background as a
            // colour drawable. etSelectPlace keeps its own background, and only its text colours
            // are set.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clAllDay, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clAllowAddMeetingRoom, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCalendar, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCollapse, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clDuration, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clEmailNotify, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clEndTime, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clFile, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clIsBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clKnown, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMeetingRoom, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMember, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clNotice, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clPlace, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clRepeat, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clScheduleOrganizer, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clStartTime, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clTimeZone, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clTodoDate, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clTodoTime, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clType, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etDescription, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            // etDescription uses primary colour P for its text and dark colour K for its hint,
            // while etSelectPlace and etTheme use secondary colour S for their hints.
            this.etDescription.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.etDescription.setHintTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColorThemecolorYellowThemecolorCSVTrackOnColorThemecolorTextgreen);
            this.etSelectPlace.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.etSelectPlace.setHintTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etTheme, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetFormCardBgColorFormCardBgWhite));
            this.etTheme.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.etTheme.setHintTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            // These three toggles, and switchAllDay and switchSpecifiedTime further down, all take
            // the theme colour T as their track-on colour.
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivAllowAddMeetingRoom, cornerBorderStrokeColorCornerBorderStroke);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivEmailNotify, cornerBorderStrokeColorCornerBorderStroke);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivIsBusy, cornerBorderStrokeColorCornerBorderStroke);
            // Each of the 17 private card views, and topLine below, is painted with the divider
            // colour D, so these lines follow theme changes together.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView13, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView17, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView21, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView25, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView29, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView36, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView41, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView49, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView53, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView59, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView63, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView67, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView74, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView78, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView8, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView82, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFormCardView86, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.switchAllDay, cornerBorderStrokeColorCornerBorderStroke);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.switchSpecifiedTime, cornerBorderStrokeColorCornerBorderStroke);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topLine, androidx.databinding.adapters.Converters.convertColorToDrawable(stickyDividerColor));
            // tvAddFile and tvBusyState take theme colour T like the switch tracks. The other
            // labels split by role: row titles such as tvAllDay and tvStartTime use secondary
            // colour S, and the values beside them, such as tvStartDate and tvMemberCount, use
            // primary colour P.
            this.tvAddFile.setTextColor(cornerBorderStrokeColorCornerBorderStroke);
            this.tvAllCollapse.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvAllDay.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvAllowAddMeetingRoom.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvBusy.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvBusyState.setTextColor(cornerBorderStrokeColorCornerBorderStroke);
            this.tvCalendar.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvCalendarName.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvCreatorTitle.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvDuration.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvDurationTitle.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvEmailNotify.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvEndDate.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvEndHourAndMinutes.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvEndTime.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvIsBusy.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvKnown.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvKnownMemberCount.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvMeetingRoom.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvMember.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvMemberCount.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvNotice.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvNoticeTime.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvOrganizerName.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvPlace.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvRepeat.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvRepeatTime.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvSelectMeetingRoom.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvSelectedTimeZone.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvStartDate.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvStartHourAndMinutes.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvStartTime.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvTimeZoneTitle.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvTodoDate.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvTodoDateTitle.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
            this.tvTodoTime.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor1);
            this.tvTodoTimeTitle.setTextColor(viewModelGetDividerColorBtnThemecolorCSVOnColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches a tap by the listener id fixed in the constructor; an id with no case does
        // nothing. Each case copies mClick into a local, checks it once and calls through the
        // copy, so a setClick(null) from elsewhere between the check and the call cannot cause a
        // NullPointerException. The tapped view, callbackArg_0, is not passed on, and a null
        // handler drops the tap.
        switch(sourceId) {
            // Id 23 is attached to clCollapse.
            case 23: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.collapse();
                }
                break;
            }
            // Id 13 is attached to switchAllDay.
            case 13: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.switchAllDay();
                }
                break;
            }
            // Id 20 is attached to the clIsBusy row and shares its handler with id 21.
            case 20: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectBusyState();
                }
                break;
            }
            // Id 10 is attached to clBusy and calls toBusyList, not selectBusyState.
            case 10: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.toBusyList();
                }
                break;
            }
            // Id 7 is attached to clNotice; the handler it calls is selectTime, not a notice-named
            // method.
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectTime();
                }
                break;
            }
            // Id 17 is attached to the tvAddFile text view, not to the clFile row, which has no
            // listener.
            case 17: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectFile();
                }
                break;
            }
            // Id 4 is attached to clTodoTime.
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectTodoTime();
                }
                break;
            }
            // Id 1 is attached to clType.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectScheduleType();
                }
                break;
            }
            // Id 14 is attached to clMeetingRoomHeader.
            case 14: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectMeetingRoom();
                }
                break;
            }
            // Id 11 is attached to clKnown.
            case 11: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectKnownContacts();
                }
                break;
            }
            // Id 18 is attached to clRepeat.
            case 18: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectRepeat();
                }
                break;
            }
            // Id 5 is attached to switchSpecifiedTime; the handler it calls is switchIsTime.
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.switchIsTime();
                }
                break;
            }
            // Id 2 is attached to btnClear.
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clear();
                }
                break;
            }
            // Id 21 is attached to the ivIsBusy switch and shares its handler with id 20.
            case 21: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectBusyState();
                }
                break;
            }
            // Id 15 is attached to clMeetingRoomExpand.
            case 15: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.toggleMeetingRoomExpand();
                }
                break;
            }
            // Id 8 is attached to clScheduleOrganizer.
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectOrganizer();
                }
                break;
            }
            // Id 6 is attached to clTimeZone.
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectTimeZone();
                }
                break;
            }
            // Id 3 is attached to clTodoDate.
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectTodoDate();
                }
                break;
            }
            // Id 12 is attached to clDuration.
            case 12: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.chooseDuration();
                }
                break;
            }
            // Id 9 is attached to clMember; it calls selectContacts, while clKnown uses the
            // separate id 11.
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectContacts();
                }
                break;
            }
            // Id 22 is attached to clEmailNotify, the row that holds the ivEmailNotify switch,
            // which has no listener of its own.
            case 22: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.emailNotify();
                }
                break;
            }
            // Id 16 is attached to clAllowAddMeetingRoom, the row that holds the
            // ivAllowAddMeetingRoom switch, which has no listener of its own.
            case 16: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.toggleAllowAddMeetingRoom();
                }
                break;
            }
            // Id 19 is attached to clCalendar.
            case 19: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectCalendar();
                }
                break;
            }
            // Id 24 is attached to btnCreate, whose background follows the button primary colour
            // set in executeBindings.
            case 24: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.submit();
                }
                break;
            }
        }
    }
}
