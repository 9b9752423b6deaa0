/*
 * Connects an inflated schedule form layout to its theme and click handlers. The constructors pull
 * 83 view slots out of the layout, hand most of them to the base binding, and create twenty click
 * callbacks that all lead into _internalCallbackOnClick. Threads share one piece of state, the
 * mDirtyFlags bit set, guarded by synchronized(this): setters and the theme LiveData observer set
 * bits, and executeBindings takes and clears them in one step before doing any work. The
 * invalidateAll bit (0x10) attaches the click listeners once and repaints, while view model and
 * theme changes (0x8, 0x1) only repaint. Clicks read the current ProxyClick when the tap happens,
 * so replacing it needs no rebind.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing the generated callback Listener lets each OnClickListener created in the
 * constructor call back into _internalCallbackOnClick with its own source id, so one method
 * handles every click in the form.
 */
public class FragmentNewBirthdayTypeBindingImpl extends FragmentNewBirthdayTypeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts with their own bindings, so mapBindings has
     * no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that have an id but no binding expression, so that
     * mapBindings can find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots set here, 61 through 82, sit above slots 0 to 60 used by the other views,
        // which is why the public constructor asks for 83 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 61 is cast to NestedScrollView when it is passed to the base class, so the view
        // with this id must be of that type in the layout.
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 61);
        sViewsWithIds.put(com.android.steadywork.R.id.constraintLayout4, 62);
        sViewsWithIds.put(com.android.steadywork.R.id.ivTitleScheduleType, 63);
        sViewsWithIds.put(com.android.steadywork.R.id.titleArrow1, 64);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow_birthday, 65);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow_birthday2, 66);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_creator, 67);
        sViewsWithIds.put(com.android.steadywork.R.id.tvOrganizerCompany, 68);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow0, 69);
        sViewsWithIds.put(com.android.steadywork.R.id.rvMeetingMember, 70);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow1, 71);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow2, 72);
        sViewsWithIds.put(com.android.steadywork.R.id.rvKnownMember, 73);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow7, 74);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_net_file, 75);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_file, 76);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow4, 77);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow5, 78);
        sViewsWithIds.put(com.android.steadywork.R.id.dotView, 79);
        sViewsWithIds.put(com.android.steadywork.R.id.tagSelectCalendar, 80);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow6, 81);
        sViewsWithIds.put(com.android.steadywork.R.id.ivAllCollapseArrow, 82);
    }
    // views
    @NonNull
    private final android.view.View sectionView11;
    /**
     * Like sectionView11 above, these divider views exist only in this class, not in the base
     * binding. They are filled from their slots in the constructor and only ever receive the theme
     * divider color.
     */
    @NonNull
    private final android.view.View sectionView14;
    @NonNull
    private final android.view.View sectionView18;
    @NonNull
    private final android.view.View sectionView22;
    @NonNull
    private final android.view.View sectionView26;
    @NonNull
    private final android.view.View sectionView30;
    @NonNull
    private final android.view.View sectionView34;
    @NonNull
    private final android.view.View sectionView41;
    @NonNull
    private final android.view.View sectionView45;
    @NonNull
    private final android.view.View sectionView49;
    @NonNull
    private final android.view.View sectionView53;
    @NonNull
    private final android.view.View sectionView57;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener isBusyRowClickListener;
    /**
     * Like isBusyRowClickListener above, each listener is created once in the constructor with a
     * fixed source id and is final, which is why executeBindings attaches them only on the
     * invalidateAll pass.
     */
    @Nullable
    private final android.view.View.OnClickListener lunarTypeClickListener;
    @Nullable
    private final android.view.View.OnClickListener solarIconClickListener;
    @Nullable
    private final android.view.View.OnClickListener isBusySwitchClickListener;
    @Nullable
    private final android.view.View.OnClickListener busyClickListener;
    @Nullable
    private final android.view.View.OnClickListener repeatClickListener;
    @Nullable
    private final android.view.View.OnClickListener clearClickListener;
    @Nullable
    private final android.view.View.OnClickListener lunarIconClickListener;
    @Nullable
    private final android.view.View.OnClickListener calendarClickListener;
    @Nullable
    private final android.view.View.OnClickListener createClickListener;
    @Nullable
    private final android.view.View.OnClickListener organizerClickListener;
    @Nullable
    private final android.view.View.OnClickListener addFileClickListener;
    @Nullable
    private final android.view.View.OnClickListener memberClickListener;
    @Nullable
    private final android.view.View.OnClickListener typeClickListener;
    @Nullable
    private final android.view.View.OnClickListener noticeClickListener;
    @Nullable
    private final android.view.View.OnClickListener emailNotifyClickListener;
    @Nullable
    private final android.view.View.OnClickListener solarTypeClickListener;
    @Nullable
    private final android.view.View.OnClickListener birthdayClickListener;
    @Nullable
    private final android.view.View.OnClickListener collapseClickListener;
    @Nullable
    private final android.view.View.OnClickListener knownClickListener;

    /**
     * The 83 passed to mapBindings is the slot count, one more than the highest slot index, 82,
     * used for ivAllCollapseArrow. It must stay above every index used in sViewsWithIds and the
     * layout tags.
     */
    public FragmentNewBirthdayTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 83, sIncludes, sViewsWithIds));
    }
    private FragmentNewBirthdayTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the number of observed fields this binding tracks, matching
        // the single local field id 0 (the theme color LiveData) handled in onFieldChange. The
        // slots that follow are positional. Their order and casts must match the base class
        // constructor; otherwise a cast throws ClassCastException, or two views of the same type
        // swap places without any error.
        super(bindingComponent, root, 1
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[79]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[69]
            , (com.yz.fastimage.FastImageView) bindings[71]
            , (com.yz.fastimage.FastImageView) bindings[72]
            , (com.yz.fastimage.FastImageView) bindings[77]
            , (com.yz.fastimage.FastImageView) bindings[78]
            , (com.yz.fastimage.FastImageView) bindings[81]
            , (com.yz.fastimage.FastImageView) bindings[74]
            , (com.yz.fastimage.FastImageView) bindings[65]
            , (com.yz.fastimage.FastImageView) bindings[66]
            , (com.yz.fastimage.FastImageView) bindings[82]
            , (com.yz.fastimage.FastImageView) bindings[67]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[56]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[52]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[63]
            , (androidx.recyclerview.widget.RecyclerView) bindings[76]
            , (androidx.recyclerview.widget.RecyclerView) bindings[73]
            , (androidx.recyclerview.widget.RecyclerView) bindings[70]
            , (androidx.recyclerview.widget.RecyclerView) bindings[75]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[80]
            , (com.yz.fastimage.FastImageView) bindings[64]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[59]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[25]
            , (android.widget.TextView) bindings[47]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[48]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[28]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[29]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[21]
            , (android.widget.TextView) bindings[39]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[40]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[68]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[17]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[43]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[44]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[61]
            );
        // Views found through binding tags have those tags cleared here once they are mapped,
        // which leaves each view's tag free for other code.
        this.btnClear.setTag(null);
        this.btnCreate.setTag(null);
        this.clBirthday.setTag(null);
        this.clBirthday2.setTag(null);
        this.clBusy.setTag(null);
        this.clCalendar.setTag(null);
        this.clCollapse.setTag(null);
        this.clEmailNotify.setTag(null);
        this.clFile.setTag(null);
        this.clIsBusy.setTag(null);
        this.clKnown.setTag(null);
        this.clMember.setTag(null);
        this.clNotice.setTag(null);
        this.clPlace.setTag(null);
        this.clRepeat.setTag(null);
        this.clScheduleOrganizer.setTag(null);
        this.clType.setTag(null);
        this.etDescription.setTag(null);
        this.etSelectPlace.setTag(null);
        this.etTheme.setTag(null);
        this.homeLayout.setTag(null);
        this.ivEmailNotify.setTag(null);
        this.ivIsBusy.setTag(null);
        this.ivLunarCalendar.setTag(null);
        this.ivSolarCalendar.setTag(null);
        // The divider views are not base class fields, so they are read from their slots here.
        // This must happen before the first executeBindings pass, which the invalidateAll call at
        // the end of the constructor only schedules.
        this.sectionView11 = (android.view.View) bindings[11];
        this.sectionView11.setTag(null);
        this.sectionView14 = (android.view.View) bindings[14];
        this.sectionView14.setTag(null);
        this.sectionView18 = (android.view.View) bindings[18];
        this.sectionView18.setTag(null);
        this.sectionView22 = (android.view.View) bindings[22];
        this.sectionView22.setTag(null);
        this.sectionView26 = (android.view.View) bindings[26];
        this.sectionView26.setTag(null);
        this.sectionView30 = (android.view.View) bindings[30];
        this.sectionView30.setTag(null);
        this.sectionView34 = (android.view.View) bindings[34];
        this.sectionView34.setTag(null);
        this.sectionView41 = (android.view.View) bindings[41];
        this.sectionView41.setTag(null);
        this.sectionView45 = (android.view.View) bindings[45];
        this.sectionView45.setTag(null);
        this.sectionView49 = (android.view.View) bindings[49];
        this.sectionView49.setTag(null);
        this.sectionView53 = (android.view.View) bindings[53];
        this.sectionView53.setTag(null);
        this.sectionView57 = (android.view.View) bindings[57];
        this.sectionView57.setTag(null);
        this.topLine.setTag(null);
        this.tvAddFile.setTag(null);
        this.tvAllCollapse.setTag(null);
        this.tvBirthday.setTag(null);
        this.tvBirthdayTitle.setTag(null);
        this.tvBusy.setTag(null);
        this.tvBusyState.setTag(null);
        this.tvCalendar.setTag(null);
        this.tvCalendarName.setTag(null);
        this.tvCreatorTitle.setTag(null);
        this.tvEmailNotify.setTag(null);
        this.tvIsBusy.setTag(null);
        this.tvKnown.setTag(null);
        this.tvKnownMemberCount.setTag(null);
        this.tvLunarCalendarType.setTag(null);
        this.tvMember.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvNotice.setTag(null);
        this.tvNoticeTime.setTag(null);
        this.tvOrganizerName.setTag(null);
        this.tvPlace.setTag(null);
        this.tvRepeat.setTag(null);
        this.tvRepeatTime.setTag(null);
        this.tvSolarCalendarType.setTag(null);
        // Records this binding on the root view so that it can be looked up from the view again
        // later.
        setRootTag(root);
        // listeners
        isBusyRowClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 16);
        // Each number given to a callback is the sourceId that _internalCallbackOnClick switches
        // on. The ids run from 1 to 20 with no gaps or repeats; an id with no matching case would
        // make that click do nothing.
        lunarTypeClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        solarIconClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        isBusySwitchClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 17);
        busyClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        repeatClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 14);
        clearClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        lunarIconClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        calendarClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 15);
        createClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 20);
        organizerClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        addFileClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        memberClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        typeClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        noticeClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 13);
        emailNotifyClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 18);
        solarTypeClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        birthdayClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        collapseClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 19);
        knownClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        // Runs last so that every field and listener exists before the first binding pass is
        // requested. It overwrites the all-ones starting value of mDirtyFlags with the
        // invalidateAll bit alone.
        invalidateAll();
    }

    /**
     * Marks the whole binding stale and asks for a full rebind, including the one-time listener
     * wiring.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any bits already pending are dropped.
                // Nothing is lost, because 0x10 passes both masks in executeBindings (0x10 & 0x19
                // = 0x10 and 0x10 & 0x10 = 0x10), so the full pass covers whatever the dropped
                // bits would have done.
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings rather than running it inline, so the views update on a later
        // pass.
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is set, including bit 0x2 from setClick, even though
     * executeBindings does no view work for that bit.
     */
    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writers, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by its generated id: 5 is the click proxy, 2 the app view model and 13
     * the form view model. It returns false for any other id so the caller knows the layout has no
     * such variable. A value of the wrong type for a known id throws ClassCastException at the
     * cast; null passes the cast and is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same ones the setters pass to notifyPropertyChanged, for example 5 in
        // setClick and 13 in setViewModel.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick) variable);
        }
        else if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel) variable);
        }
        else {
            // Unknown ids end here; nothing is stored or marked dirty.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit is set and executeBindings never reads
     * mAppViewModel, so setting it starts no rebind and changes no view.
     */
    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }
    /**
     * Sets bit 0x2 and requests a rebind, but no block in executeBindings tests that bit. The new
     * handler takes effect because each click reads mClick at the moment it happens.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 5 changed; this is separate from the view
        // rebind requested next.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x8 lies inside the 0x19 mask, so the next pass reregisters the theme LiveData of the
     * new view model and repaints every themed view. For example, 0x8 & 0x19 = 0x8, which is
     * nonzero, while 0x8 & 0x10 = 0, so the listener block is skipped.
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
     * Called by the base binding when an observed field changes; local field 0 is the view model's
     * theme color LiveData registered in executeBindings. Returning true makes the base class
     * request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, so every other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change and sets bit 0x1. Since 0x1 & 0x19 = 0x1, the next pass
     * rereads the theme and repaints. Any other fieldId returns false and starts no rebind.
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
     * Applies pending work in two independent parts chosen by dirty bits: a theme pass under mask
     * 0x19 (theme value 0x1, view model 0x8, invalidateAll 0x10) and a listener pass under mask
     * 0x10. The theme mask is tested twice, once to compute the colors and once to apply them, so
     * both steps work from the same snapshot.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step. A setter that runs while the views are
        // being updated sets fresh bits, which causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every color starts at 0 and stays 0 when there is no view model or no theme value. As a
        // color int, 0 is fully transparent, so views bound in that state get transparent
        // backgrounds and text.
        int viewModelRootViewDividerColor = 0;
        int viewModelTvGrayColor = 0;
        int viewModelBtnPrimaryBgColor = 0;
        int viewModelTextPrimaryColor = 0;
        int viewModelRootViewThemeColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelTextColorHintColor = 0;
        int viewModelRootViewBgColor = 0;
        // Reads mViewModel once so the whole pass works from one view model, even if setViewModel
        // runs in the meantime.
        com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel viewModel = mViewModel;

        // For example, after setViewModel the bits are 0x8, and 0x8 & 0x19 = 0x8, so this block
        // runs. After only setClick the bits are 0x2, and 0x2 & 0x19 = 0, so it is skipped.
        if ((dirtyFlags & 0x19L) != 0) {



                // With no view model the LiveData stays null, and passing null to
                // updateLiveDataRegistration below drops any observer left over from an earlier
                // view model.
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Registering under local field 0 makes later value changes arrive in
                // onFieldChange with that id. Replacing the view model moves the observation to
                // the new LiveData.
                updateLiveDataRegistration(0, viewModelThemeColor);


                // getValue returns the current value, which is null until the LiveData is first
                // given one; the color reads below are then skipped.
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }

                // Each color comes from one ThemeColor getter. The card background is computed by
                // formCardBgColor from the same value, and that call is made even when the value
                // is null, in which case it receives null.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getDividerColor()
                    viewModelRootViewDividerColor = viewModelThemeColorGetValue.getDividerColor();
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    viewModelTvGrayColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                    // read viewModel.themeColor.getValue().getBtnPrimaryColor()
                    viewModelBtnPrimaryBgColor = viewModelThemeColorGetValue.getBtnPrimaryColor();
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    viewModelTextPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().getThemeColor()
                    viewModelRootViewThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    // read viewModel.themeColor.getValue().getTextDarkColor()
                    viewModelTextColorHintColor = viewModelThemeColorGetValue.getTextDarkColor();
                }

            // read NewScheduleFormThemeUi.formCardBgColor(viewModel.themeColor.getValue())
            viewModelRootViewBgColor = com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModelThemeColorGetValue);
        }
        // Runs only when the invalidateAll bit is set. The listeners are final and never change,
        // so attaching them once is enough, and later view model or theme updates leave them in
        // place.
        if ((dirtyFlags & 0x10L) != 0) {

            // Some rows receive no listener here, such as clBirthday, clFile and clPlace, so taps
            // on them reach no ProxyClick method through this binding.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnClear, clearClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnCreate, createClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clBirthday2, birthdayClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clBusy, busyClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCalendar, calendarClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCollapse, collapseClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clEmailNotify, emailNotifyClickListener);
            // The clIsBusy row and the ivIsBusy switch both end in selectBusyState, through
            // separate source ids 16 and 17.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clIsBusy, isBusyRowClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clKnown, knownClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMember, memberClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clNotice, noticeClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clRepeat, repeatClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clScheduleOrganizer, organizerClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clType, typeClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivIsBusy, isBusySwitchClickListener);
            // The lunar icon and the lunar label (sources 3 and 4) both call switchSolar(false);
            // the solar icon and the solar label (5 and 6) both call switchSolar(true).
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivLunarCalendar, lunarIconClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivSolarCalendar, solarIconClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAddFile, addFileClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvLunarCalendarType, lunarTypeClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvSolarCalendarType, solarTypeClickListener);
        }
        // Uses the same mask as the color computation above, so the colors applied here are
        // exactly the ones just read; with no theme value they are all 0.
        if ((dirtyFlags & 0x19L) != 0) {

            // The create button takes the primary button color, set through the app's own adapter
            // rather than as a plain background drawable.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnCreate, viewModelBtnPrimaryBgColor);
            // Card rows get formCardBgColor's result, which convertColorToDrawable wraps in a
            // ColorDrawable; setBackground replaces whatever background the layout gave them.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clBirthday, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clBirthday2, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCalendar, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCollapse, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clEmailNotify, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clFile, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clIsBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clKnown, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMember, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clNotice, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clPlace, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clRepeat, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clScheduleOrganizer, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clType, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etDescription, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            // The hint of etDescription uses the theme's dark text color, while the hints of
            // etSelectPlace and etTheme use the secondary text color.
            this.etDescription.setTextColor(viewModelTextPrimaryColor);
            this.etDescription.setHintTextColor(viewModelTextColorHintColor);
            this.etSelectPlace.setTextColor(viewModelTextPrimaryColor);
            this.etSelectPlace.setHintTextColor(viewModelTvGrayColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etTheme, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewBgColor));
            this.etTheme.setTextColor(viewModelTextPrimaryColor);
            this.etTheme.setHintTextColor(viewModelTvGrayColor);
            // Both switch views receive the theme's main color through the app's switch adapter.
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivEmailNotify, viewModelRootViewThemeColor);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivIsBusy, viewModelRootViewThemeColor);
            // Every divider view, and topLine after them, takes the divider color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView11, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView14, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView18, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView22, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView26, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView30, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView34, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView41, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView45, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView49, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView53, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sectionView57, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topLine, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelRootViewDividerColor));
            // tvAddFile and tvBusyState take the main theme color. The other texts below use
            // either the secondary text color (for example tvBusy and tvCalendar) or the primary
            // text color (for example tvCalendarName and tvNoticeTime).
            this.tvAddFile.setTextColor(viewModelRootViewThemeColor);
            this.tvAllCollapse.setTextColor(viewModelTvGrayColor);
            this.tvBirthday.setTextColor(viewModelTextPrimaryColor);
            this.tvBirthdayTitle.setTextColor(viewModelTvGrayColor);
            this.tvBusy.setTextColor(viewModelTvGrayColor);
            this.tvBusyState.setTextColor(viewModelRootViewThemeColor);
            this.tvCalendar.setTextColor(viewModelTvGrayColor);
            this.tvCalendarName.setTextColor(viewModelTextPrimaryColor);
            this.tvCreatorTitle.setTextColor(viewModelTvGrayColor);
            this.tvEmailNotify.setTextColor(viewModelTvGrayColor);
            this.tvIsBusy.setTextColor(viewModelTvGrayColor);
            this.tvKnown.setTextColor(viewModelTvGrayColor);
            this.tvKnownMemberCount.setTextColor(viewModelTextPrimaryColor);
            this.tvLunarCalendarType.setTextColor(viewModelTextPrimaryColor);
            this.tvMember.setTextColor(viewModelTvGrayColor);
            this.tvMemberCount.setTextColor(viewModelTextPrimaryColor);
            this.tvNotice.setTextColor(viewModelTvGrayColor);
            this.tvNoticeTime.setTextColor(viewModelTextPrimaryColor);
            this.tvOrganizerName.setTextColor(viewModelTextPrimaryColor);
            this.tvPlace.setTextColor(viewModelTvGrayColor);
            this.tvRepeat.setTextColor(viewModelTvGrayColor);
            this.tvRepeatTime.setTextColor(viewModelTextPrimaryColor);
            this.tvSolarCalendarType.setTextColor(viewModelTextPrimaryColor);
        }
    }
    /**
     * Single entry point for all twenty click callbacks: sourceId picks the ProxyClick method to
     * call. Each case copies mClick once into a local and does nothing when it is null, so clicks
     * before setClick, or after it is set to null, are ignored. A sourceId with no case passes
     * through the switch with no effect, and the clicked view is not passed on.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 16 is the clIsBusy row. Source 17 below, the ivIsBusy switch, calls the same
            // method, so the row and the switch act alike.
            case 16: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                // The null test is made on the local copy, not on mClick, so a concurrent
                // setClick(null) cannot change the reference between the test and the call.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectBusyState();
                }
                break;
            }
            // Source 4 is the tvLunarCalendarType label; it passes false, the same value as the
            // lunar icon's source 3.
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchSolar(false);
                }
                break;
            }
            // Source 5 is the ivSolarCalendar icon; it passes true, as does the solar label's
            // source 6.
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchSolar(true);
                }
                break;
            }
            // Source 17 is the ivIsBusy switch, sharing selectBusyState with the row's source 16.
            case 17: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectBusyState();
                }
                break;
            }
            // Source 10 comes from the clBusy row and calls toBusyList, which is separate from the
            // busy toggle sources 16 and 17.
            case 10: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toBusyList();
                }
                break;
            }
            // Source 14 is the clRepeat row.
            case 14: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectRepeat();
                }
                break;
            }
            // Source 2 is btnClear; when no handler is set, the tap has no effect.
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clear();
                }
                break;
            }
            // Source 3 is the lunar icon ivLunarCalendar.
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchSolar(false);
                }
                break;
            }
            // Source 15 is the clCalendar row.
            case 15: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectCalendar();
                }
                break;
            }
            // Source 20 is btnCreate, the only source that calls submit. A tap made before
            // setClick is dropped, not queued.
            case 20: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.submit();
                }
                break;
            }
            // Source 8 is the clScheduleOrganizer row.
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectOrganizer();
                }
                break;
            }
            // Source 12 comes from the tvAddFile text, not from the clFile row, which has no
            // listener.
            case 12: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectFile();
                }
                break;
            }
            // Source 9 is the clMember row; the clKnown row uses its own source 11 and its own
            // method.
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectContacts();
                }
                break;
            }
            // Source 1 is the clType row.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectScheduleType();
                }
                break;
            }
            // Source 13 is the clNotice row, which calls selectTime.
            case 13: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectTime();
                }
                break;
            }
            // Source 18 is the clEmailNotify row; the ivEmailNotify switch inside it gets no
            // listener of its own from this binding.
            case 18: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.emailNotify();
                }
                break;
            }
            // Source 6 is the solar label tvSolarCalendarType.
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchSolar(true);
                }
                break;
            }
            // Source 7 is the clBirthday2 row; clBirthday has no matching source.
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectBirthday();
                }
                break;
            }
            // Source 19 is the clCollapse row.
            case 19: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.collapse();
                }
                break;
            }
            // Source 11 is the clKnown row, which calls selectKnownContacts.
            case 11: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.selectKnownContacts();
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
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
