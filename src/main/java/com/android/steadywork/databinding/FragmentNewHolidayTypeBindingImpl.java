/*
 * Binds the holiday-type schedule form to a ProxyClick handler and a NewScheduleShareViewModel. It
 * paints the form with colours from the view model's themeColor LiveData and routes taps on its
 * rows, icons, switches and buttons to ProxyClick methods. The constructor maps the inflated views
 * into a 101-slot array, keeps fourteen extra views, builds twenty-one click listeners and ends
 * with invalidateAll, so the first executeBindings pass does all the work. Setters and the
 * LiveData observer only raise bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, attaches listeners on a full invalidate and reapplies theme colours
 * when the theme, view-model or full-invalidate bit is set; every tap goes through
 * _internalCallbackOnClick by its source id.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements OnClickListener.Listener so that every listener built in the constructor calls back
 * into this object with its own source id. The view fields filled by the superclass constructor
 * are declared on FragmentNewHolidayTypeBinding, not here.
 */
public class FragmentNewHolidayTypeBindingImpl extends FragmentNewHolidayTypeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts, so mapBindings has no include entries to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 78 through 100 of the bindings array. These views carry ids but no
     * binding expressions, so they are located by id and passed straight to the superclass
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once when the class loads and shared by every instance. Each slot stored here must
        // stay below the array size of 101 passed to mapBindings, and must not reuse a slot from 0
        // to 77, which the tagged views fill.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 78 is the NestedScrollView passed last to the superclass constructor. Changing its
        // view class in the layout also requires changing that cast.
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 78);
        sViewsWithIds.put(com.android.steadywork.R.id.constraintLayout4, 79);
        // Slot 80 must hold a ScheduleTitleTypeIconView, because the superclass constructor call
        // casts bindings[80] to that type.
        sViewsWithIds.put(com.android.steadywork.R.id.ivTitleScheduleType, 80);
        sViewsWithIds.put(com.android.steadywork.R.id.titleArrow1, 81);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_creator, 82);
        sViewsWithIds.put(com.android.steadywork.R.id.tvOrganizerCompany, 83);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow0, 84);
        // Slots 85, 88, 93 and 94 hold the four RecyclerViews. This class gives them no adapter or
        // colour, so that setup happens outside the binding.
        sViewsWithIds.put(com.android.steadywork.R.id.rvMeetingMember, 85);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow1, 86);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow2, 87);
        sViewsWithIds.put(com.android.steadywork.R.id.rvKnownMember, 88);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow7, 89);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow_birthday, 90);
        sViewsWithIds.put(com.android.steadywork.R.id.tvMeetingCompany, 91);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow3, 92);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_net_file, 93);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_file, 94);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow4, 95);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow5, 96);
        // Slot 97 is cast to ColoredDotView and slot 98 to TagView in the constructor call. Both
        // are outside the themed set that executeBindings repaints.
        sViewsWithIds.put(com.android.steadywork.R.id.dotView, 97);
        sViewsWithIds.put(com.android.steadywork.R.id.tagSelectCalendar, 98);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow6, 99);
        // Slot 100 is the highest index used, which is why mapBindings is asked for exactly 101
        // slots.
        sViewsWithIds.put(com.android.steadywork.R.id.ivAllCollapseArrow, 100);
    }
    // dirty flags: 0x1 viewModel.themeColor, 0x2 click, 0x8 viewModel, 0x10 invalidate all
    private long mDirtyFlags = -1L;
    /**
     * Fourteen views at indexes 8 through 74 are held only by this class. executeBindings sets the
     * background of each to the theme's divider colour, and no other code here touches them.
     */
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.view.View mboundView19;
    @NonNull
    private final android.view.View mboundView24;
    @NonNull
    private final android.view.View mboundView35;
    @NonNull
    private final android.view.View mboundView39;
    @NonNull
    private final android.view.View mboundView43;
    @NonNull
    private final android.view.View mboundView47;
    @NonNull
    private final android.view.View mboundView51;
    @NonNull
    private final android.view.View mboundView58;
    @NonNull
    private final android.view.View mboundView62;
    @NonNull
    private final android.view.View mboundView66;
    @NonNull
    private final android.view.View mboundView70;
    @NonNull
    private final android.view.View mboundView74;
    @NonNull
    private final android.view.View mboundView8;
    /**
     * One click listener per source id; the number in each name minus 339 is the id it reports.
     * For example, mCallback354 reports 15, which _internalCallbackOnClick sends to selectRepeat
     * on clRepeat.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback354;
    @Nullable
    private final android.view.View.OnClickListener mCallback342;
    @Nullable
    private final android.view.View.OnClickListener mCallback343;
    @Nullable
    private final android.view.View.OnClickListener mCallback355;
    @Nullable
    private final android.view.View.OnClickListener mCallback348;
    @Nullable
    private final android.view.View.OnClickListener mCallback352;
    /**
     * Source id 1 is attached to clType; a tap on it calls selectScheduleType when mClick is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback340;
    @Nullable
    private final android.view.View.OnClickListener mCallback349;
    @Nullable
    private final android.view.View.OnClickListener mCallback353;
    /**
     * Source id 2 is attached to btnClear; a tap on it calls clear.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback341;
    @Nullable
    private final android.view.View.OnClickListener mCallback358;
    @Nullable
    private final android.view.View.OnClickListener mCallback346;
    @Nullable
    private final android.view.View.OnClickListener mCallback350;
    @Nullable
    private final android.view.View.OnClickListener mCallback347;
    @Nullable
    private final android.view.View.OnClickListener mCallback359;
    @Nullable
    private final android.view.View.OnClickListener mCallback351;
    @Nullable
    private final android.view.View.OnClickListener mCallback356;
    @Nullable
    private final android.view.View.OnClickListener mCallback344;
    /**
     * Source id 21 is attached to btnCreate; a tap on it calls submit. It is the highest id,
     * matching the twenty-one cases in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback360;
    @Nullable
    private final android.view.View.OnClickListener mCallback357;
    @Nullable
    private final android.view.View.OnClickListener mCallback345;

    /**
     * Used on inflation. mapBindings walks the root's view tree and fills a 101-element array from
     * the layout's tags and the sViewsWithIds table, then passes the array to the private
     * constructor.
     */
    public FragmentNewHolidayTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null, so mapBindings resolves only tagged views and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 101, sIncludes, sViewsWithIds));
    }
    /**
     * Order matters here. Typed views go to the superclass, tags are cleared, the root is
     * recorded, the listeners are built and only then is a full bind requested. The listeners must
     * exist before invalidateAll, because the 0x10 pass in executeBindings attaches them.
     */
    private FragmentNewHolidayTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields this binding tracks: only local field 0,
        // the themeColor LiveData registered in executeBindings and handled by onFieldChange.
        // Every cast relies on its slot holding exactly the named view class, so swapping a view
        // type in the layout throws ClassCastException here until this list matches.
        super(bindingComponent, root, 1
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[77]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[71]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[79]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[97]
            , (android.widget.EditText) bindings[54]
            , (android.widget.EditText) bindings[50]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[84]
            , (com.yz.fastimage.FastImageView) bindings[86]
            , (com.yz.fastimage.FastImageView) bindings[87]
            , (com.yz.fastimage.FastImageView) bindings[92]
            , (com.yz.fastimage.FastImageView) bindings[95]
            , (com.yz.fastimage.FastImageView) bindings[96]
            , (com.yz.fastimage.FastImageView) bindings[99]
            , (com.yz.fastimage.FastImageView) bindings[89]
            , (com.yz.fastimage.FastImageView) bindings[90]
            , (com.yz.fastimage.FastImageView) bindings[100]
            , (com.yz.fastimage.FastImageView) bindings[82]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[73]
            , (com.yz.fastimage.FastImageView) bindings[33]
            , (com.yz.fastimage.FastImageView) bindings[31]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[69]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[80]
            , (androidx.recyclerview.widget.RecyclerView) bindings[94]
            , (androidx.recyclerview.widget.RecyclerView) bindings[88]
            , (androidx.recyclerview.widget.RecyclerView) bindings[85]
            , (androidx.recyclerview.widget.RecyclerView) bindings[93]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[42]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[98]
            , (com.yz.fastimage.FastImageView) bindings[81]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[14]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[15]
            , (android.widget.TextView) bindings[64]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[65]
            , (android.widget.TextView) bindings[6]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[72]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[28]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[32]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[17]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[18]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[91]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[10]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[11]
            , (android.widget.TextView) bindings[56]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[57]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[83]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[7]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[60]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[61]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[46]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[23]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[78]
            );
        // mapBindings has already placed each tagged view into bindings by its tag, so the tags
        // are cleared now that the views have been located.
        this.btnClear.setTag(null);
        this.btnCreate.setTag(null);
        this.clAllDay.setTag(null);
        this.clBusy.setTag(null);
        this.clCalendar.setTag(null);
        this.clCollapse.setTag(null);
        this.clDuration.setTag(null);
        this.clEmailNotify.setTag(null);
        this.clEndTime.setTag(null);
        this.clFile.setTag(null);
        this.clIsBusy.setTag(null);
        this.clIsWork.setTag(null);
        this.clKnown.setTag(null);
        this.clMeetingRoom.setTag(null);
        this.clMember.setTag(null);
        this.clNotice.setTag(null);
        this.clPlace.setTag(null);
        this.clRepeat.setTag(null);
        this.clScheduleOrganizer.setTag(null);
        this.clStartTime.setTag(null);
        this.clType.setTag(null);
        this.etDescription.setTag(null);
        this.etSelectPlace.setTag(null);
        this.etTheme.setTag(null);
        this.homeLayout.setTag(null);
        this.ivEmailNotify.setTag(null);
        this.ivHolidayRest.setTag(null);
        this.ivHolidayWork.setTag(null);
        this.ivIsBusy.setTag(null);
        // These views have no field in the superclass, so they are cast and kept here. Each index
        // must hold a View in the layout, and every such view gets a divider-colour background in
        // executeBindings.
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView19 = (android.view.View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView24 = (android.view.View) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView35 = (android.view.View) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView39 = (android.view.View) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView43 = (android.view.View) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView47 = (android.view.View) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView51 = (android.view.View) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView58 = (android.view.View) bindings[58];
        this.mboundView58.setTag(null);
        this.mboundView62 = (android.view.View) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView66 = (android.view.View) bindings[66];
        this.mboundView66.setTag(null);
        this.mboundView70 = (android.view.View) bindings[70];
        this.mboundView70.setTag(null);
        this.mboundView74 = (android.view.View) bindings[74];
        this.mboundView74.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.switchAllDay.setTag(null);
        this.topLine.setTag(null);
        this.tvAddFile.setTag(null);
        this.tvAllCollapse.setTag(null);
        this.tvAllDay.setTag(null);
        this.tvBusy.setTag(null);
        this.tvBusyState.setTag(null);
        this.tvCalendar.setTag(null);
        this.tvCalendarName.setTag(null);
        this.tvCreatorTitle.setTag(null);
        this.tvDuration.setTag(null);
        this.tvDurationTitle.setTag(null);
        this.tvEmailNotify.setTag(null);
        this.tvEndAmPm.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvHolidayRest.setTag(null);
        this.tvHolidayTitle.setTag(null);
        this.tvHolidayWork.setTag(null);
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
        this.tvStartAmPm.setTag(null);
        this.tvStartDate.setTag(null);
        this.tvStartTime.setTag(null);
        // Links this binding to the root view so that the binding can later be looked up from the
        // root.
        setRootTag(root);
        // listeners
        mCallback354 = new com.android.steadywork.generated.callback.OnClickListener(this, 15);
        // Each listener is created once with this binding as its target and is never replaced.
        // Swapping the ProxyClick through setClick therefore needs no listener reattachment.
        mCallback342 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback343 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback355 = new com.android.steadywork.generated.callback.OnClickListener(this, 16);
        mCallback348 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback352 = new com.android.steadywork.generated.callback.OnClickListener(this, 13);
        mCallback340 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback349 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mCallback353 = new com.android.steadywork.generated.callback.OnClickListener(this, 14);
        mCallback341 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback358 = new com.android.steadywork.generated.callback.OnClickListener(this, 19);
        mCallback346 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback350 = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        mCallback347 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback359 = new com.android.steadywork.generated.callback.OnClickListener(this, 20);
        mCallback351 = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        mCallback356 = new com.android.steadywork.generated.callback.OnClickListener(this, 17);
        mCallback344 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback360 = new com.android.steadywork.generated.callback.OnClickListener(this, 21);
        mCallback357 = new com.android.steadywork.generated.callback.OnClickListener(this, 18);
        mCallback345 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        // The first full invalidate. Until the scheduled executeBindings runs, hasPendingBindings
        // reports true.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the full-invalidate bit, dropping any other pending bits. Nothing is
     * lost, because 0x10 on its own makes executeBindings run both the listener block and, through
     * the 0x19 mask, the theme block.
     */
    @Override
    public void invalidateAll() {
        // Uses the same instance lock that executeBindings takes to read and clear the flags, so
        // the assignment cannot interleave with that snapshot.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it here.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. That includes 0x2 from setClick, even though that
     * bit leads to no view update in executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags is -1 from its initializer until invalidateAll sets 0x10, so it is
            // non-zero from construction until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached once executeBindings has cleared the flags to 0 and no setter or LiveData change
        // has raised a bit since.
        return false;
    }

    /**
     * Generic entry for setting a layout variable by id: 5 goes to setClick, 2 to setAppViewModel
     * and 13 to setViewModel. A matching id with an object of the wrong type throws
     * ClassCastException from the cast, and null is accepted for all three.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is cleared only in the final else, so every matched id reports success.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick) variable);
        }
        else if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel) variable);
        }
        else {
            // Unknown ids are reported as not set rather than throwing, and no state changes for
            // them.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit is raised, no rebind is requested, and
     * executeBindings here never reads mAppViewModel.
     */
    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }
    /**
     * Stores the handler, marks bit 0x2, notifies observers of property 5 and requests a rebind.
     * executeBindings tests only the 0x19 and 0x10 masks, so the pass that follows changes no
     * view. The new handler still takes effect because each tap reads mClick when it happens, and
     * passing null makes every tap do nothing.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick Click) {
        this.mClick = Click;
        // OR keeps bits that are already pending, so a setClick that follows setViewModel still
        // leaves 0x8 set for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers registered on this binding for variable id 5, the same id that
        // setVariable routes here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the view model and marks 0x8, which lies inside the 0x19 mask. The next pass re-reads
     * themeColor from the new view model, moves the LiveData registration to it and repaints every
     * themed view. With null, the colour locals stay 0 and the registration is dropped.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers for variable id 13, matching the id that setVariable routes here.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes. Local field 0 is the slot that executeBindings
     * gives to the themeColor LiveData. Returning true tells the base class to rebind, and any
     * other local id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds because updateLiveDataRegistration(0, ...) is only ever
                // given the LiveData returned by getThemeColor.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only when fieldId is 0. Any other field id returns false and leaves the flags
     * untouched, so no repaint follows.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            // Uses the same lock as executeBindings, so an update arriving mid-pass raises a bit
            // for the next pass instead of being wiped by the clear.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs when a rebind was requested. It takes and clears the dirty bits, reads the theme
     * colours once if 0x1, 0x8 or 0x10 is set, attaches listeners on a full invalidate, then
     * applies the colours. For example, a theme update sets 0x1, so 0x1 & 0x19 = 0x1 and only
     * colours are reapplied. The first pass after construction has 0x10, so both listeners and
     * colours are set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change during this pass sets fresh
        // bits that schedule another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All colour locals start at 0. If the view model, its LiveData or the LiveData's value is
        // null, every getter-based colour stays 0, which as an ARGB int is fully transparent, so
        // text and divider views painted from it are invisible until a theme value arrives.
        com.base.baselib.theme.ThemeColor viewModelThemeColor = null;
        int viewModelThemeColorDividerColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor1 = null;
        // Read once into a local, so the whole pass works with one view model even if setViewModel
        // runs on another thread meanwhile.
        com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel viewModel = mViewModel;
        int viewModelThemeColorTextSecondaryColor = 0;
        int viewModelThemeColorTextDarkColor = 0;
        int viewModelThemeColorTextPrimaryColor = 0;
        int viewModelThemeColorThemeColor = 0;
        int viewModelThemeColorBtnPrimaryColor = 0;
        // The card background comes from NewScheduleFormThemeUi.formCardBgColor rather than a
        // ThemeColor getter. It is passed the theme value even when that value is null, so that
        // helper decides the colour for the null case.
        int formCardBgColor = 0;

        // 0x19 combines the theme-value bit 0x1, the view-model bit 0x8 and the full-invalidate
        // bit 0x10. The click bit 0x2 lies outside it, so a click-only change skips all colour
        // reads.
        if ((dirtyFlags & 0x19L) != 0) {
            // With no view model, viewModelThemeColor1 stays null and the registration below is
            // cleared.
            if (viewModel != null) {
                // read viewModel.themeColor
                viewModelThemeColor1 = viewModel.getThemeColor();
            }
            // Registers the current LiveData under local field 0 and drops any registration on an
            // earlier LiveData. Passing null when there is no view model stops observation, so
            // later theme changes on an old view model no longer mark 0x1.
            updateLiveDataRegistration(0, viewModelThemeColor1);


            // getValue returns the LiveData's current value, which is null until a value has been
            // set, leaving every getter-based colour at 0.
            if (viewModelThemeColor1 != null) {
                // read viewModel.themeColor.getValue()
                viewModelThemeColor = viewModelThemeColor1.getValue();
            }

            // All six getter reads are skipped together, so a partially read theme is never
            // applied.
            if (viewModelThemeColor != null) {
                // read viewModel.themeColor.value.dividerColor
                viewModelThemeColorDividerColor = viewModelThemeColor.getDividerColor();
                // read viewModel.themeColor.value.textSecondaryColor
                viewModelThemeColorTextSecondaryColor = viewModelThemeColor.getTextSecondaryColor();
                // read viewModel.themeColor.value.textDarkColor
                viewModelThemeColorTextDarkColor = viewModelThemeColor.getTextDarkColor();
                // read viewModel.themeColor.value.textPrimaryColor
                viewModelThemeColorTextPrimaryColor = viewModelThemeColor.getTextPrimaryColor();
                // read viewModel.themeColor.value.themeColor
                viewModelThemeColorThemeColor = viewModelThemeColor.getThemeColor();
                // read viewModel.themeColor.value.btnPrimaryColor
                viewModelThemeColorBtnPrimaryColor = viewModelThemeColor.getBtnPrimaryColor();
            }
            // read formCardBgColor(viewModel.themeColor.value)
            formCardBgColor = com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModelThemeColor);
        }
        // Listeners depend on nothing observable, so they are attached only on a full invalidate,
        // which here is the first pass after construction. Later theme or view-model passes leave
        // them in place.
        if ((dirtyFlags & 0x10L) != 0) {
            // CustomBindAdapter.setOnClick attaches each listener. btnClear gets source id 2,
            // which calls clear.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnClear, mCallback341);
            // btnCreate gets id 21, which calls submit. It is the one button whose background is
            // set by a separate adapter below.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnCreate, mCallback360);
            // clBusy gets id 5, which calls toBusyList. That is a different ProxyClick method from
            // the busy-state row clIsBusy.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clBusy, mCallback344);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCalendar, mCallback355);
            // clCollapse gets id 20, which calls collapse.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCollapse, mCallback359);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clDuration, mCallback350);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clEmailNotify, mCallback358);
            // clIsBusy (id 17) and ivIsBusy (id 18) both end in selectBusyState, so a tap on the
            // row or on its switch behaves the same.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clIsBusy, mCallback356);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clKnown, mCallback345);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMember, mCallback343);
            // clNotice gets id 14, which calls selectTime.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clNotice, mCallback353);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clRepeat, mCallback354);
            // clScheduleOrganizer gets id 3, which calls selectOrganizer.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clScheduleOrganizer, mCallback342);
            // clType gets id 1, which calls selectScheduleType.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clType, mCallback340);
            // ivHolidayRest (id 9) and tvHolidayRest (id 10) both call switchRest, so the icon and
            // its label act as one control. The same pairing holds for ivHolidayWork (7) and
            // tvHolidayWork (8) with switchWork.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivHolidayRest, mCallback348);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivHolidayWork, mCallback346);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivIsBusy, mCallback357);
            // switchAllDay gets id 12. The tap goes to ProxyClick.switchAllDay, and this binding
            // sets no checked state on the switch.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.switchAllDay, mCallback351);
            // tvAddFile gets id 13, which calls selectFile.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAddFile, mCallback352);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvHolidayRest, mCallback349);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvHolidayWork, mCallback347);
        }
        // Uses the same mask as the first block, so these calls run exactly when the locals above
        // were filled. On the other passes the colours stay as last applied.
        if ((dirtyFlags & 0x19L) != 0) {
            // btnCreate takes the primary button colour through
            // CustomBindAdapter.bindBackgroundColor rather than the ColorDrawable path used for
            // the rows.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnCreate, viewModelThemeColorBtnPrimaryColor);
            // Each row gets its background from the shared card colour. convertColorToDrawable
            // builds a new ColorDrawable on every call, so no two rows share one drawable
            // instance.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clAllDay, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCalendar, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCollapse, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clDuration, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clEmailNotify, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clEndTime, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clFile, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clIsBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clIsWork, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clKnown, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMeetingRoom, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMember, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clNotice, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clPlace, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clRepeat, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clScheduleOrganizer, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clStartTime, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clType, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            // etDescription is the only edit field that also receives the card background.
            // etSelectPlace gets only text and hint colours.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etDescription, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            this.etDescription.setTextColor(viewModelThemeColorTextPrimaryColor);
            // etDescription's hint uses the dark text colour, while etSelectPlace and etTheme
            // below use the secondary text colour for their hints.
            this.etDescription.setHintTextColor(viewModelThemeColorTextDarkColor);
            this.etSelectPlace.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.etSelectPlace.setHintTextColor(viewModelThemeColorTextSecondaryColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etTheme, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            this.etTheme.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.etTheme.setHintTextColor(viewModelThemeColorTextSecondaryColor);
            // The three ThemeSwitchView widgets, ivEmailNotify, ivIsBusy and switchAllDay, take
            // the themeColor value through ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor.
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivEmailNotify, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivIsBusy, viewModelThemeColorThemeColor);
            // The fourteen locally held views and topLine all get backgrounds built from the
            // divider colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView12, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView19, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView24, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView35, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView39, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView43, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView47, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView51, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView58, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView62, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView66, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView70, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView74, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.switchAllDay, viewModelThemeColorThemeColor);
            // topLine is painted with the same divider colour as the fourteen views above.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topLine, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            // tvAddFile and tvBusyState use the theme colour itself. Label views such as
            // tvDurationTitle use the secondary text colour, and value views such as tvDuration
            // use the primary text colour.
            this.tvAddFile.setTextColor(viewModelThemeColorThemeColor);
            this.tvAllCollapse.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvAllDay.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvBusy.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvBusyState.setTextColor(viewModelThemeColorThemeColor);
            this.tvCalendar.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvCalendarName.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvCreatorTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvDuration.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvDurationTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvEmailNotify.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvEndAmPm.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvEndDate.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvEndTime.setTextColor(viewModelThemeColorTextSecondaryColor);
            // tvHolidayRest and tvHolidayWork use the primary colour, while tvHolidayTitle uses
            // the secondary colour.
            this.tvHolidayRest.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvHolidayTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvHolidayWork.setTextColor(viewModelThemeColorTextPrimaryColor);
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
            this.tvSelectMeetingRoom.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvStartAmPm.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvStartDate.setTextColor(viewModelThemeColorTextPrimaryColor);
            // tvStartTime uses the secondary colour, while tvStartDate and tvStartAmPm use the
            // primary colour; tvEndTime follows the same split.
            this.tvStartTime.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
    }
    // callback impls, dispatched by the source id given to each OnClickListener
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every listener built in the constructor arrives here with its source id. Each case
        // copies mClick to a local, checks it for null and calls one ProxyClick method, so a tap
        // before setClick or after setClick(null) does nothing. An id with no case does nothing
        // either.
        switch(sourceId) {
            // Id 15 comes from clRepeat and calls selectRepeat.
            case 15: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                // Because the check and the call both use the local copy, a concurrent
                // setClick(null) cannot make the checked reference null before the call.
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectRepeat();
                }
                break;
            }
            // Id 3 comes from clScheduleOrganizer and calls selectOrganizer.
            case 3: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectOrganizer();
                }
                break;
            }
            // Id 4 comes from clMember and calls selectContacts, a different method from the
            // known-contacts row, id 6.
            case 4: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectContacts();
                }
                break;
            }
            // Id 16 comes from clCalendar and calls selectCalendar.
            case 16: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectCalendar();
                }
                break;
            }
            // Id 9 comes from ivHolidayRest. It shares switchRest with id 10 from the label.
            case 9: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.switchRest();
                }
                break;
            }
            // Id 13 comes from tvAddFile and calls selectFile.
            case 13: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectFile();
                }
                break;
            }
            // Id 1 comes from clType and calls selectScheduleType.
            case 1: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectScheduleType();
                }
                break;
            }
            // Id 10 comes from tvHolidayRest and calls the same switchRest as id 9.
            case 10: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.switchRest();
                }
                break;
            }
            // Id 14 comes from clNotice and calls selectTime.
            case 14: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectTime();
                }
                break;
            }
            // Id 2 comes from btnClear and calls clear.
            case 2: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clear();
                }
                break;
            }
            // Id 19 comes from clEmailNotify, the row rather than its ivEmailNotify switch, which
            // has no listener in this binding.
            case 19: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.emailNotify();
                }
                break;
            }
            // Id 7 comes from ivHolidayWork. It shares switchWork with id 8 from the label.
            case 7: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.switchWork();
                }
                break;
            }
            // Id 11 comes from clDuration and calls chooseDuration.
            case 11: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.chooseDuration();
                }
                break;
            }
            // Id 8 comes from tvHolidayWork and calls the same switchWork as id 7.
            case 8: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.switchWork();
                }
                break;
            }
            // Id 20 comes from clCollapse and calls collapse.
            case 20: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.collapse();
                }
                break;
            }
            // Id 12 comes from switchAllDay. The switch's own tap is routed to
            // ProxyClick.switchAllDay.
            case 12: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.switchAllDay();
                }
                break;
            }
            // Id 17 comes from the clIsBusy row. It shares selectBusyState with id 18 from
            // ivIsBusy.
            case 17: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectBusyState();
                }
                break;
            }
            // Id 5 comes from clBusy and calls toBusyList.
            case 5: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.toBusyList();
                }
                break;
            }
            // Id 21 comes from btnCreate and calls submit.
            case 21: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.submit();
                }
                break;
            }
            // Id 18 comes from ivIsBusy and calls the same selectBusyState as the row, id 17.
            case 18: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectBusyState();
                }
                break;
            }
            // Id 6 comes from clKnown and calls selectKnownContacts.
            case 6: {
                // localize variables for thread safety
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment.ProxyClick click = mClick;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectKnownContacts();
                }
                break;
            }
        }
    }
}
