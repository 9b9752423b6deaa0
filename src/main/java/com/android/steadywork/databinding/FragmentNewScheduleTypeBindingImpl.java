/*
 * Binds the new-schedule form layout to a schedule share view model and a click proxy. It holds
 * the mapped views, paints their backgrounds, text and switch colors from the view model's theme
 * color LiveData, and sends taps on form rows to methods of ScheduleTypeFragment.ProxyClick.
 * invalidateAll, setClick, setViewModel and the theme observer record pending work as bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those bits
 * to decide which views to update. Click listeners are attached only on the full-invalidation bit,
 * and each one reads mClick only when tapped, so the click proxy can be set or replaced at any
 * time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * Acts as the Listener for every row click listener it creates, so all 21 taps come back to
 * _internalCallbackOnClick with their source id. The view fields and the mClick, mViewModel and
 * mAppViewModel fields it assigns are not declared here, so they come from
 * FragmentNewScheduleTypeBinding.
 */
public class FragmentNewScheduleTypeBindingImpl extends FragmentNewScheduleTypeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null tells mapBindings that this layout maps no included layouts into the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but take part in no binding expression; mapBindings stores each at the
     * slot given by its entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slots, 82 to 105, follow the tagged views in slots 0 to 81, so the bindings array
        // needs 106 entries, the size the public constructor passes. For example, waterView lands
        // in slot 82, which the private constructor casts to NestedScrollView as its last
        // argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 82);
        sViewsWithIds.put(com.android.steadywork.R.id.constraintLayout4, 83);
        // Slot 84 is cast to ScheduleTitleTypeIconView in the constructor; like every view in this
        // id table, executeBindings gives it no color or listener.
        sViewsWithIds.put(com.android.steadywork.R.id.ivTitleScheduleType, 84);
        sViewsWithIds.put(com.android.steadywork.R.id.titleArrow1, 85);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_creator, 86);
        sViewsWithIds.put(com.android.steadywork.R.id.tvOrganizerCompany, 87);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow0, 88);
        // The five RecyclerViews (slots 89, 92, 96, 98, 99) are only handed to the parent here;
        // nothing in this class sets their adapters or data.
        sViewsWithIds.put(com.android.steadywork.R.id.rvMeetingMember, 89);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow1, 90);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow2, 91);
        sViewsWithIds.put(com.android.steadywork.R.id.rvKnownMember, 92);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow7, 93);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow_time_zone, 94);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow3, 95);
        sViewsWithIds.put(com.android.steadywork.R.id.rvMeetingRoomList, 96);
        sViewsWithIds.put(com.android.steadywork.R.id.ivMeetingRoomExpand, 97);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_net_file, 98);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_file, 99);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow4, 100);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow5, 101);
        // dotView and tagSelectCalendar (slots 102 and 103) are passed on as ColoredDotView and
        // TagView and get no binding work here.
        sViewsWithIds.put(com.android.steadywork.R.id.dotView, 102);
        sViewsWithIds.put(com.android.steadywork.R.id.tagSelectCalendar, 103);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow6, 104);
        sViewsWithIds.put(com.android.steadywork.R.id.ivAllCollapseArrow, 105);
    }
    // views
    @NonNull
    private final android.view.View mboundView12;
    /**
     * mboundView12 through mboundView8 are views with no id, so they are reachable only through
     * these fields. The number in each name is its slot in the bindings array, for example
     * mboundView16 is bindings[16]. executeBindings paints each with the theme divider color.
     */
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.view.View mboundView20;
    @NonNull
    private final android.view.View mboundView25;
    @NonNull
    private final android.view.View mboundView33;
    @NonNull
    private final android.view.View mboundView37;
    @NonNull
    private final android.view.View mboundView41;
    @NonNull
    private final android.view.View mboundView47;
    @NonNull
    private final android.view.View mboundView51;
    @NonNull
    private final android.view.View mboundView55;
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
    @NonNull
    private final android.view.View mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback435;
    /**
     * mCallback416 to mCallback436 each wrap this binding with a source id equal to the number
     * minus 415. For example, mCallback435 has id 20, is attached to clCollapse, and its case
     * calls collapse.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback423;
    /**
     * mCallback419 has id 4; it is attached to clMember and its case calls selectContacts.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback419;
    @Nullable
    private final android.view.View.OnClickListener mCallback424;
    @Nullable
    private final android.view.View.OnClickListener mCallback436;
    /**
     * mCallback433 has id 18 and is attached to ivIsBusy; its case calls selectBusyState, the same
     * method as mCallback432 on clIsBusy.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback433;
    @Nullable
    private final android.view.View.OnClickListener mCallback421;
    @Nullable
    private final android.view.View.OnClickListener mCallback417;
    @Nullable
    private final android.view.View.OnClickListener mCallback429;
    @Nullable
    private final android.view.View.OnClickListener mCallback434;
    @Nullable
    private final android.view.View.OnClickListener mCallback422;
    @Nullable
    private final android.view.View.OnClickListener mCallback418;
    @Nullable
    private final android.view.View.OnClickListener mCallback431;
    @Nullable
    private final android.view.View.OnClickListener mCallback427;
    @Nullable
    private final android.view.View.OnClickListener mCallback420;
    @Nullable
    private final android.view.View.OnClickListener mCallback432;
    @Nullable
    private final android.view.View.OnClickListener mCallback428;
    /**
     * mCallback416 has id 1 and is attached to clType, whose case calls selectScheduleType.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback416;
    @Nullable
    private final android.view.View.OnClickListener mCallback425;
    @Nullable
    private final android.view.View.OnClickListener mCallback426;
    @Nullable
    private final android.view.View.OnClickListener mCallback430;

    // bit flags of the bindings that still need to be applied
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the root's view tree, filling a 106-slot array with
     * tagged views and the ids from sViewsWithIds, and the private constructor then reads views
     * out of that array by slot. bindingComponent may be null.
     */
    public FragmentNewScheduleTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 106 is the highest slot used, 105 for ivAllCollapseArrow, plus one; adding a view at a
        // higher slot means raising this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 106, sIncludes, sViewsWithIds));
    }
    /**
     * The unchecked warning is suppressed because every view comes out of an Object array through
     * a cast.
     */
    @SuppressWarnings("unchecked")
    private FragmentNewScheduleTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single field id 0 that
        // executeBindings registers for the theme color LiveData and onFieldChange handles. The
        // views are passed in the order the parent constructor declares them; a wrong slot index
        // here either fails its cast or binds the wrong view.
        super(bindingComponent, root, 1
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[81]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[79]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[71]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[83]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[102]
            , (android.widget.EditText) bindings[58]
            , (android.widget.EditText) bindings[54]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[88]
            , (com.yz.fastimage.FastImageView) bindings[90]
            , (com.yz.fastimage.FastImageView) bindings[91]
            , (com.yz.fastimage.FastImageView) bindings[95]
            , (com.yz.fastimage.FastImageView) bindings[100]
            , (com.yz.fastimage.FastImageView) bindings[101]
            , (com.yz.fastimage.FastImageView) bindings[104]
            , (com.yz.fastimage.FastImageView) bindings[93]
            , (com.yz.fastimage.FastImageView) bindings[94]
            , (com.yz.fastimage.FastImageView) bindings[105]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[50]
            , (com.yz.fastimage.FastImageView) bindings[86]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[77]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[73]
            , (com.yz.fastimage.FastImageView) bindings[97]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[84]
            , (androidx.recyclerview.widget.RecyclerView) bindings[99]
            , (androidx.recyclerview.widget.RecyclerView) bindings[92]
            , (androidx.recyclerview.widget.RecyclerView) bindings[89]
            , (androidx.recyclerview.widget.RecyclerView) bindings[96]
            , (androidx.recyclerview.widget.RecyclerView) bindings[98]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[40]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[103]
            , (com.yz.fastimage.FastImageView) bindings[85]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[14]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[15]
            , (android.widget.TextView) bindings[68]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[69]
            , (android.widget.TextView) bindings[6]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[76]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[28]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[18]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[19]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[10]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[11]
            , (android.widget.TextView) bindings[60]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[61]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[87]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[7]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[64]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[65]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[45]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[36]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[23]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[35]
            , (androidx.core.widget.NestedScrollView) bindings[82]
            );
        // Each view that takes part in a binding has its layout tag cleared once it sits in its
        // slot, so its tag is no longer set when other code reads it.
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
        this.clType.setTag(null);
        this.etDescription.setTag(null);
        this.etSelectPlace.setTag(null);
        this.etTheme.setTag(null);
        // homeLayout is slot 0, the root; its tag is cleared here before setRootTag stores this
        // binding for the root.
        this.homeLayout.setTag(null);
        this.ivAllowAddMeetingRoom.setTag(null);
        this.ivEmailNotify.setTag(null);
        this.ivIsBusy.setTag(null);
        // The id-less views are kept in this class's own fields, because the parent constructor
        // does not receive them; each is assigned and then has its tag cleared.
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView20 = (android.view.View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView25 = (android.view.View) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView33 = (android.view.View) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView37 = (android.view.View) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView41 = (android.view.View) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView47 = (android.view.View) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView51 = (android.view.View) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView55 = (android.view.View) bindings[55];
        this.mboundView55.setTag(null);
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
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.switchAllDay.setTag(null);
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
        // Links the root view to this binding so that the binding can later be looked up from the
        // root view.
        setRootTag(root);
        // listeners
        mCallback435 = new com.android.steadywork.generated.callback.OnClickListener(this, 20);
        // Source ids run from 1 to 21 with no gaps. The order of creation does not matter, because
        // the id, not the field, selects the case in _internalCallbackOnClick.
        mCallback423 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback419 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback424 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback436 = new com.android.steadywork.generated.callback.OnClickListener(this, 21);
        mCallback433 = new com.android.steadywork.generated.callback.OnClickListener(this, 18);
        mCallback421 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback417 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback429 = new com.android.steadywork.generated.callback.OnClickListener(this, 14);
        mCallback434 = new com.android.steadywork.generated.callback.OnClickListener(this, 19);
        mCallback422 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback418 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback431 = new com.android.steadywork.generated.callback.OnClickListener(this, 16);
        mCallback427 = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        mCallback420 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback432 = new com.android.steadywork.generated.callback.OnClickListener(this, 17);
        mCallback428 = new com.android.steadywork.generated.callback.OnClickListener(this, 13);
        mCallback416 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback425 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mCallback426 = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        mCallback430 = new com.android.steadywork.generated.callback.OnClickListener(this, 15);
        // Marks everything for the first rebind; the 0x10 bit it sets is what makes
        // executeBindings attach the listeners created just above.
        invalidateAll();
    }

    /**
     * Full invalidation: sets the single bit 0x10, which executeBindings treats as part of both
     * its masks, so both the listener block and the color block run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so it replaces any earlier bits, including the -1 the
                // field starts with; 0x10 alone is enough because it is included in both masks.
                mDirtyFlags = 0x10L;
        }
        // Called outside the lock, after the bit is set, so a rebind that runs straight away
        // already sees the new flag.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set. After invalidateAll it returns true
     * until executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters and executeBindings use, so it sees a complete
            // update of the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter: 5 goes to setClick, 2 to setAppViewModel and 13 to
     * setViewModel. For any other id it changes nothing and returns false, for example
     * setVariable(7, x) returns false. A non-null value of the wrong type makes the cast throw
     * ClassCastException, while null passes the cast and clears the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick) variable);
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

    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }
    /**
     * Stores the proxy, sets bit 0x2, notifies property 5 and requests a rebind. No mask in
     * executeBindings tests 0x2; the new proxy takes effect because each click case reads mClick
     * at the moment of the tap.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id, 5, that setVariable maps to this setter, so observers of the binding
        // see the change under that id.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the model and sets bit 0x8, which falls inside the 0x19 mask. The next
     * executeBindings therefore re-reads the theme LiveData from the new model and moves the
     * observer registration to it.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies with id 13, the id setVariable routes to this setter, before asking for the
        // rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Called with the local field id of an observed object that changed. Only id 0 is ever
     * registered, for the theme LiveData in executeBindings, so any other id returns false and
     * triggers nothing.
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
     * Marks the theme as dirty only for a whole-object change; LiveData value changes are reported
     * with BR._all. Returning true reports the change so that a rebind follows, while any other
     * fieldId returns false.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    // Bit 0x1 belongs to the 0x19 mask, so a new theme value repaints every
                    // colored view without touching the listeners.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the pending work in two stages: the listener block runs on bit 0x10, and the color
     * block runs on any of bits 0x10, 0x8 or 0x1. Each color is read once into a local and then
     * written to every view that uses it.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them in one locked step. A setter that runs
        // during this pass sets fresh bits and gets another pass, instead of being lost by a later
        // clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy, so the whole pass uses one model even if setViewModel replaces mViewModel
        // meanwhile.
        com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel viewModel = mViewModel;
        // Each color starts at 0 and keeps that value when the model, its LiveData or the
        // LiveData's value is null.
        int viewModelIntDividerColorViewModelThemeColor = 0;
        int formCardBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorTextSecondaryColor = 0;
        int viewModelIntBtnPrimaryColorViewModelThemeColor = 0;
        int viewModelThemeColorTextPrimaryColor = 0;
        int viewModelIntThemeColorViewModelThemeColor = 0;
        int viewModelThemeColorTextDarkColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // 0x19 is 0x10 | 0x8 | 0x1: full invalidation, a new view model, or a theme value change.
        // For example, after only setClick the flags are 0x2, 0x2 & 0x19 is 0, and nothing is
        // recomputed; after setViewModel the flags are 0x8, 0x8 & 0x19 is 0x8, and the block runs.
        if ((dirtyFlags & 0x19L) != 0) {



                // With no view model, viewModelThemeColor stays null, and the registration below
                // receives null.
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Points local field 0 at the current LiveData. Passing null drops the earlier
                // registration, so a replaced model's theme can no longer trigger rebinds of this
                // binding.
                updateLiveDataRegistration(0, viewModelThemeColor);


                // getValue is null until the LiveData holds a value; then all six theme colors
                // below stay 0.
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // Reads all six colors from one theme object so they match. formCardBgColor is
                // computed after this check even when the value is null, so
                // NewScheduleFormThemeUi.formCardBgColor can receive null.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().dividerColor
                    viewModelIntDividerColorViewModelThemeColor = viewModelThemeColorGetValue.getDividerColor();
                    // read viewModel.themeColor.getValue().textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                    // read viewModel.themeColor.getValue().btnPrimaryColor
                    viewModelIntBtnPrimaryColorViewModelThemeColor = viewModelThemeColorGetValue.getBtnPrimaryColor();
                    // read viewModel.themeColor.getValue().textPrimaryColor
                    viewModelThemeColorTextPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().themeColor
                    viewModelIntThemeColorViewModelThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    // read viewModel.themeColor.getValue().textDarkColor
                    viewModelThemeColorTextDarkColor = viewModelThemeColorGetValue.getTextDarkColor();
                }


                // read com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModel.themeColor.getValue())
                formCardBgColor = com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModelThemeColorGetValue);
        }
        // Only full invalidation attaches listeners. The listener objects are final and read
        // mClick at tap time, so attaching them once is enough; a new view model or theme leaves
        // them in place.
        if ((dirtyFlags & 0x10L) != 0) {

            // btnClear carries id 2, which calls clear.
            CustomBindAdapter.setOnClick(this.btnClear, mCallback417);
            // btnCreate carries id 21, which calls submit.
            CustomBindAdapter.setOnClick(this.btnCreate, mCallback436);
            CustomBindAdapter.setOnClick(this.clAllowAddMeetingRoom, mCallback427);
            CustomBindAdapter.setOnClick(this.clBusy, mCallback420);
            CustomBindAdapter.setOnClick(this.clCalendar, mCallback431);
            CustomBindAdapter.setOnClick(this.clCollapse, mCallback435);
            CustomBindAdapter.setOnClick(this.clDuration, mCallback422);
            CustomBindAdapter.setOnClick(this.clEmailNotify, mCallback434);
            // clIsBusy (id 17) and ivIsBusy (id 18, below) lead to the same selectBusyState call,
            // so tapping either the row or its switch has the same effect.
            CustomBindAdapter.setOnClick(this.clIsBusy, mCallback432);
            CustomBindAdapter.setOnClick(this.clKnown, mCallback421);
            // The meeting-room header (id 10) opens selection, while the expand row (id 11) calls
            // toggleMeetingRoomExpand.
            CustomBindAdapter.setOnClick(this.clMeetingRoomExpand, mCallback426);
            CustomBindAdapter.setOnClick(this.clMeetingRoomHeader, mCallback425);
            CustomBindAdapter.setOnClick(this.clMember, mCallback419);
            CustomBindAdapter.setOnClick(this.clNotice, mCallback429);
            CustomBindAdapter.setOnClick(this.clRepeat, mCallback430);
            CustomBindAdapter.setOnClick(this.clScheduleOrganizer, mCallback418);
            CustomBindAdapter.setOnClick(this.clTimeZone, mCallback423);
            CustomBindAdapter.setOnClick(this.clType, mCallback416);
            CustomBindAdapter.setOnClick(this.ivIsBusy, mCallback433);
            // The all-day switch itself carries the listener, id 9, which calls switchAllDay.
            CustomBindAdapter.setOnClick(this.switchAllDay, mCallback424);
            // tvAddFile, a text view rather than a row container, carries id 13, which calls
            // selectFile.
            CustomBindAdapter.setOnClick(this.tvAddFile, mCallback428);
        }
        // The same 0x19 mask as the first block, because these writes use the colors computed
        // there. If this block ran for a bit the first block skipped, every view would be painted
        // with the 0 defaults.
        if ((dirtyFlags & 0x19L) != 0) {

            // The create button takes the theme's btnPrimaryColor as its background through
            // CustomBindAdapter.bindBackgroundColor.
            CustomBindAdapter.bindBackgroundColor(this.btnCreate, viewModelIntBtnPrimaryColorViewModelThemeColor);
            // The card rows all share formCardBgColor, each turned into a drawable by
            // Converters.convertColorToDrawable; the same call repeats for every row.
            ViewBindingAdapter.setBackground(this.clAllDay, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clAllowAddMeetingRoom, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clCalendar, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clCollapse, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clDuration, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clEmailNotify, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clEndTime, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clFile, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clIsBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clKnown, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clMeetingRoom, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clMember, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clNotice, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clPlace, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clRepeat, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clScheduleOrganizer, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clStartTime, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clTimeZone, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            ViewBindingAdapter.setBackground(this.clType, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            // etDescription also gets the card background. Its hint uses textDarkColor, while the
            // hints of etSelectPlace and etTheme use textSecondaryColor.
            ViewBindingAdapter.setBackground(this.etDescription, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            this.etDescription.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.etDescription.setHintTextColor(viewModelThemeColorTextDarkColor);
            // etSelectPlace gets text and hint colors but no background here.
            this.etSelectPlace.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.etSelectPlace.setHintTextColor(viewModelThemeColorTextSecondaryColor);
            ViewBindingAdapter.setBackground(this.etTheme, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            this.etTheme.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.etTheme.setHintTextColor(viewModelThemeColorTextSecondaryColor);
            // The four ThemeSwitchViews (ivAllowAddMeetingRoom, ivEmailNotify, ivIsBusy and
            // switchAllDay) all get the theme's themeColor as their track-on color.
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivAllowAddMeetingRoom, viewModelIntThemeColorViewModelThemeColor);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivEmailNotify, viewModelIntThemeColorViewModelThemeColor);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivIsBusy, viewModelIntThemeColorViewModelThemeColor);
            // The sixteen id-less views and topLine are all filled with dividerColor.
            ViewBindingAdapter.setBackground(this.mboundView12, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView16, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView20, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView25, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView33, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView37, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView41, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView47, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView51, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView55, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView62, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView66, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView70, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView74, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView78, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            ViewBindingAdapter.setBackground(this.mboundView8, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.switchAllDay, viewModelIntThemeColorViewModelThemeColor);
            ViewBindingAdapter.setBackground(this.topLine, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntDividerColorViewModelThemeColor));
            // tvAddFile and tvBusyState use the accent themeColor instead of a text color.
            this.tvAddFile.setTextColor(viewModelIntThemeColorViewModelThemeColor);
            // Row titles use textSecondaryColor and row values use textPrimaryColor; for example,
            // tvStartTime is secondary while tvStartDate and tvStartHourAndMinutes are primary.
            this.tvAllCollapse.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvAllDay.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvAllowAddMeetingRoom.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvBusy.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvBusyState.setTextColor(viewModelIntThemeColorViewModelThemeColor);
            this.tvCalendar.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvCalendarName.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvCreatorTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvDuration.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvDurationTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvEmailNotify.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvEndDate.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvEndHourAndMinutes.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvEndTime.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvIsBusy.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvKnown.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvKnownMemberCount.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvMeetingRoom.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvMember.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvMemberCount.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvNotice.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvNoticeTime.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvOrganizerName.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvPlace.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvRepeat.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvRepeatTime.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvSelectMeetingRoom.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvSelectedTimeZone.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvStartDate.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvStartHourAndMinutes.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvStartTime.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvTimeZoneTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener received in the constructor, 1 to 21. An id outside
        // that range matches no case and does nothing.
        switch(sourceId) {
            // Id 1 comes from clType. A null mClick turns this and every other tap into a no-op.
            case 1: {
                // localize variables for thread safety
                // clickSelectScheduleType != null
                boolean clickSelectScheduleTypeJavaLangObjectNull = false;
                // clickSelectScheduleType
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectScheduleType = mClick;



                // The null check and the call below use the same local copy, so a setClick(null)
                // between them cannot cause a NullPointerException.
                clickSelectScheduleTypeJavaLangObjectNull = (clickSelectScheduleType) != (null);
                if (clickSelectScheduleTypeJavaLangObjectNull) {




                    clickSelectScheduleType.selectScheduleType();
                }
                break;
            }
            // Id 2 comes from btnClear.
            case 2: {
                // localize variables for thread safety
                // clickClear
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickClear = mClick;
                // clickClear != null
                boolean clickClearJavaLangObjectNull = false;



                clickClearJavaLangObjectNull = (clickClear) != (null);
                if (clickClearJavaLangObjectNull) {




                    clickClear.clear();
                }
                break;
            }
            // Id 3 comes from clScheduleOrganizer.
            case 3: {
                // localize variables for thread safety
                // clickSelectOrganizer != null
                boolean clickSelectOrganizerJavaLangObjectNull = false;
                // clickSelectOrganizer
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectOrganizer = mClick;



                clickSelectOrganizerJavaLangObjectNull = (clickSelectOrganizer) != (null);
                if (clickSelectOrganizerJavaLangObjectNull) {




                    clickSelectOrganizer.selectOrganizer();
                }
                break;
            }
            // Id 4 comes from clMember.
            case 4: {
                // localize variables for thread safety
                // clickSelectContacts != null
                boolean clickSelectContactsJavaLangObjectNull = false;
                // clickSelectContacts
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectContacts = mClick;



                clickSelectContactsJavaLangObjectNull = (clickSelectContacts) != (null);
                if (clickSelectContactsJavaLangObjectNull) {




                    clickSelectContacts.selectContacts();
                }
                break;
            }
            // Id 5 comes from clBusy, which opens the busy list rather than the busy-state choice.
            case 5: {
                // localize variables for thread safety
                // clickToBusyList != null
                boolean clickToBusyListJavaLangObjectNull = false;
                // clickToBusyList
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickToBusyList = mClick;



                clickToBusyListJavaLangObjectNull = (clickToBusyList) != (null);
                if (clickToBusyListJavaLangObjectNull) {




                    clickToBusyList.toBusyList();
                }
                break;
            }
            // Id 6 comes from clKnown.
            case 6: {
                // localize variables for thread safety
                // clickSelectKnownContacts != null
                boolean clickSelectKnownContactsJavaLangObjectNull = false;
                // clickSelectKnownContacts
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectKnownContacts = mClick;



                clickSelectKnownContactsJavaLangObjectNull = (clickSelectKnownContacts) != (null);
                if (clickSelectKnownContactsJavaLangObjectNull) {




                    clickSelectKnownContacts.selectKnownContacts();
                }
                break;
            }
            // Id 7 comes from clDuration.
            case 7: {
                // localize variables for thread safety
                // clickChooseDuration
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickChooseDuration = mClick;
                // clickChooseDuration != null
                boolean clickChooseDurationJavaLangObjectNull = false;



                clickChooseDurationJavaLangObjectNull = (clickChooseDuration) != (null);
                if (clickChooseDurationJavaLangObjectNull) {




                    clickChooseDuration.chooseDuration();
                }
                break;
            }
            // Id 8 comes from clTimeZone.
            case 8: {
                // localize variables for thread safety
                // clickSelectTimeZone
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectTimeZone = mClick;
                // clickSelectTimeZone != null
                boolean clickSelectTimeZoneJavaLangObjectNull = false;



                clickSelectTimeZoneJavaLangObjectNull = (clickSelectTimeZone) != (null);
                if (clickSelectTimeZoneJavaLangObjectNull) {




                    clickSelectTimeZone.selectTimeZone();
                }
                break;
            }
            // Id 9 comes from switchAllDay.
            case 9: {
                // localize variables for thread safety
                // clickSwitchAllDay != null
                boolean clickSwitchAllDayJavaLangObjectNull = false;
                // clickSwitchAllDay
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSwitchAllDay = mClick;



                clickSwitchAllDayJavaLangObjectNull = (clickSwitchAllDay) != (null);
                if (clickSwitchAllDayJavaLangObjectNull) {




                    clickSwitchAllDay.switchAllDay();
                }
                break;
            }
            // Id 10 comes from clMeetingRoomHeader.
            case 10: {
                // localize variables for thread safety
                // clickSelectMeetingRoom != null
                boolean clickSelectMeetingRoomJavaLangObjectNull = false;
                // clickSelectMeetingRoom
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectMeetingRoom = mClick;



                clickSelectMeetingRoomJavaLangObjectNull = (clickSelectMeetingRoom) != (null);
                if (clickSelectMeetingRoomJavaLangObjectNull) {




                    clickSelectMeetingRoom.selectMeetingRoom();
                }
                break;
            }
            // Id 11 comes from clMeetingRoomExpand.
            case 11: {
                // localize variables for thread safety
                // clickToggleMeetingRoomExpand != null
                boolean clickToggleMeetingRoomExpandJavaLangObjectNull = false;
                // clickToggleMeetingRoomExpand
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickToggleMeetingRoomExpand = mClick;



                clickToggleMeetingRoomExpandJavaLangObjectNull = (clickToggleMeetingRoomExpand) != (null);
                if (clickToggleMeetingRoomExpandJavaLangObjectNull) {




                    clickToggleMeetingRoomExpand.toggleMeetingRoomExpand();
                }
                break;
            }
            // Id 12 comes from clAllowAddMeetingRoom.
            case 12: {
                // localize variables for thread safety
                // clickToggleAllowAddMeetingRoom != null
                boolean clickToggleAllowAddMeetingRoomJavaLangObjectNull = false;
                // clickToggleAllowAddMeetingRoom
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickToggleAllowAddMeetingRoom = mClick;



                clickToggleAllowAddMeetingRoomJavaLangObjectNull = (clickToggleAllowAddMeetingRoom) != (null);
                if (clickToggleAllowAddMeetingRoomJavaLangObjectNull) {




                    clickToggleAllowAddMeetingRoom.toggleAllowAddMeetingRoom();
                }
                break;
            }
            // Id 13 comes from tvAddFile.
            case 13: {
                // localize variables for thread safety
                // clickSelectFile != null
                boolean clickSelectFileJavaLangObjectNull = false;
                // clickSelectFile
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectFile = mClick;



                clickSelectFileJavaLangObjectNull = (clickSelectFile) != (null);
                if (clickSelectFileJavaLangObjectNull) {




                    clickSelectFile.selectFile();
                }
                break;
            }
            // Id 14 comes from clNotice, which calls selectTime.
            case 14: {
                // localize variables for thread safety
                // clickSelectTime != null
                boolean clickSelectTimeJavaLangObjectNull = false;
                // clickSelectTime
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectTime = mClick;



                clickSelectTimeJavaLangObjectNull = (clickSelectTime) != (null);
                if (clickSelectTimeJavaLangObjectNull) {




                    clickSelectTime.selectTime();
                }
                break;
            }
            // Id 15 comes from clRepeat.
            case 15: {
                // localize variables for thread safety
                // clickSelectRepeat != null
                boolean clickSelectRepeatJavaLangObjectNull = false;
                // clickSelectRepeat
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectRepeat = mClick;



                clickSelectRepeatJavaLangObjectNull = (clickSelectRepeat) != (null);
                if (clickSelectRepeatJavaLangObjectNull) {




                    clickSelectRepeat.selectRepeat();
                }
                break;
            }
            // Id 16 comes from clCalendar.
            case 16: {
                // localize variables for thread safety
                // clickSelectCalendar != null
                boolean clickSelectCalendarJavaLangObjectNull = false;
                // clickSelectCalendar
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectCalendar = mClick;



                clickSelectCalendarJavaLangObjectNull = (clickSelectCalendar) != (null);
                if (clickSelectCalendarJavaLangObjectNull) {




                    clickSelectCalendar.selectCalendar();
                }
                break;
            }
            // Id 17 comes from the clIsBusy row.
            case 17: {
                // localize variables for thread safety
                // clickSelectBusyState != null
                boolean clickSelectBusyStateJavaLangObjectNull = false;
                // clickSelectBusyState
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectBusyState = mClick;



                clickSelectBusyStateJavaLangObjectNull = (clickSelectBusyState) != (null);
                if (clickSelectBusyStateJavaLangObjectNull) {




                    clickSelectBusyState.selectBusyState();
                }
                break;
            }
            // Id 18 comes from the ivIsBusy switch; it repeats case 17 exactly.
            case 18: {
                // localize variables for thread safety
                // clickSelectBusyState != null
                boolean clickSelectBusyStateJavaLangObjectNull = false;
                // clickSelectBusyState
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSelectBusyState = mClick;



                clickSelectBusyStateJavaLangObjectNull = (clickSelectBusyState) != (null);
                if (clickSelectBusyStateJavaLangObjectNull) {




                    clickSelectBusyState.selectBusyState();
                }
                break;
            }
            // Id 19 comes from clEmailNotify.
            case 19: {
                // localize variables for thread safety
                // clickEmailNotify != null
                boolean clickEmailNotifyJavaLangObjectNull = false;
                // clickEmailNotify
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickEmailNotify = mClick;



                clickEmailNotifyJavaLangObjectNull = (clickEmailNotify) != (null);
                if (clickEmailNotifyJavaLangObjectNull) {




                    clickEmailNotify.emailNotify();
                }
                break;
            }
            // Id 20 comes from clCollapse.
            case 20: {
                // localize variables for thread safety
                // clickCollapse != null
                boolean clickCollapseJavaLangObjectNull = false;
                // clickCollapse
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickCollapse = mClick;



                clickCollapseJavaLangObjectNull = (clickCollapse) != (null);
                if (clickCollapseJavaLangObjectNull) {




                    clickCollapse.collapse();
                }
                break;
            }
            // Id 21 comes from btnCreate, the only button besides btnClear that carries a
            // listener.
            case 21: {
                // localize variables for thread safety
                // clickSubmit
                com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment.ProxyClick clickSubmit = mClick;
                // clickSubmit != null
                boolean clickSubmitJavaLangObjectNull = false;



                clickSubmitJavaLangObjectNull = (clickSubmit) != (null);
                if (clickSubmitJavaLangObjectNull) {




                    // submit runs only if a click proxy has been set; otherwise the tap on
                    // btnCreate does nothing.
                    clickSubmit.submit();
                }
                break;
            }
        }
    }
}
