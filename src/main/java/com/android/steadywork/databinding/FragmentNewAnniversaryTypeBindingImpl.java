/*
 * Binds the anniversary-type schedule form layout to the theme of a NewScheduleShareViewModel and
 * to a ProxyClick handler. The constructor takes the views out of an inflated hierarchy as a
 * 75-slot array and clears their layout tags. It builds sixteen click listeners, each carrying a
 * source id, then calls invalidateAll so the first executeBindings pass wires every listener and
 * paints every color. Setters and the themeColor LiveData observer set bits in mDirtyFlags under a
 * lock and request a rebind; executeBindings then takes and clears those bits and reapplies only
 * the groups they select. Clicks come back through _internalCallbackOnClick, which maps the source
 * id to one ProxyClick method and reads mClick at click time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Holds ten separator views with no superclass field, sixteen click listeners and the dirty bit
 * set; the named view fields and the three variable fields are assigned through the superclass.
 */
public class FragmentNewAnniversaryTypeBindingImpl extends FragmentNewAnniversaryTypeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null because no binding layout is embedded here, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views without binding tags to their fixed slot in the bindings array,
     * so mapBindings can still place them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 54 to 74 come after the tagged views in slots 0 to 53, and together they fill the
        // 75-slot array requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        // waterView lands in slot 54, which the superclass constructor casts to NestedScrollView;
        // if the layout changes that view's type, the cast fails at runtime.
        sViewsWithIds.put(R.id.waterView, 54);
        sViewsWithIds.put(R.id.constraintLayout4, 55);
        sViewsWithIds.put(R.id.ivTitleScheduleType, 56);
        sViewsWithIds.put(R.id.titleArrow1, 57);
        sViewsWithIds.put(R.id.item_right_arrow_birthday2, 58);
        sViewsWithIds.put(R.id.iv_creator, 59);
        sViewsWithIds.put(R.id.tvOrganizerCompany, 60);
        sViewsWithIds.put(R.id.item_right_arrow0, 61);
        sViewsWithIds.put(R.id.rvMeetingMember, 62);
        sViewsWithIds.put(R.id.item_right_arrow1, 63);
        sViewsWithIds.put(R.id.item_right_arrow2, 64);
        sViewsWithIds.put(R.id.rvKnownMember, 65);
        sViewsWithIds.put(R.id.item_right_arrow7, 66);
        sViewsWithIds.put(R.id.rv_net_file, 67);
        sViewsWithIds.put(R.id.rv_file, 68);
        sViewsWithIds.put(R.id.item_right_arrow4, 69);
        sViewsWithIds.put(R.id.item_right_arrow5, 70);
        sViewsWithIds.put(R.id.dotView, 71);
        sViewsWithIds.put(R.id.tagSelectCalendar, 72);
        sViewsWithIds.put(R.id.item_right_arrow6, 73);
        // Slot 74 is the highest index, one below the array size of 75; an extra id-only view
        // needs a new slot and a larger size in the public constructor.
        sViewsWithIds.put(R.id.ivAllCollapseArrow, 74);
    }
    // views
    @NonNull
    private final android.view.View mboundView12;
    /**
     * Like mboundView12 above, each of these plain View fields is a separator taken from slots 8,
     * 12, 16, 23, 27, 34, 38, 42, 46 or 50, and executeBindings gives each the theme divider
     * color.
     */
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.view.View mboundView23;
    @NonNull
    private final android.view.View mboundView27;
    @NonNull
    private final android.view.View mboundView34;
    @NonNull
    private final android.view.View mboundView38;
    @NonNull
    private final android.view.View mboundView42;
    @NonNull
    private final android.view.View mboundView46;
    @NonNull
    private final android.view.View mboundView50;
    @NonNull
    private final android.view.View mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    /**
     * Listener numbers do not match the source ids they dispatch: mCallback50 carries id 1 and
     * mCallback65 carries id 16, as set in the constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    /**
     * mapBindings walks root once, placing tagged views by their tag index and id-only views by
     * sViewsWithIds into an array of 75 slots.
     */
    public FragmentNewAnniversaryTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 75, sIncludes, sViewsWithIds));
    }
    /**
     * The cast order below must match the slots mapBindings filled, or a cast throws
     * ClassCastException or a field ends up holding the wrong view.
     */
    private FragmentNewAnniversaryTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 reserves one observer slot in the base class, used by the themeColor LiveData
        // registered as local field 0 in executeBindings; the remaining arguments fill the
        // superclass view fields in declaration order.
        super(bindingComponent, root, 1
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[71]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[26]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[61]
            , (com.yz.fastimage.FastImageView) bindings[63]
            , (com.yz.fastimage.FastImageView) bindings[64]
            , (com.yz.fastimage.FastImageView) bindings[69]
            , (com.yz.fastimage.FastImageView) bindings[70]
            , (com.yz.fastimage.FastImageView) bindings[73]
            , (com.yz.fastimage.FastImageView) bindings[66]
            , (com.yz.fastimage.FastImageView) bindings[58]
            , (com.yz.fastimage.FastImageView) bindings[74]
            , (com.yz.fastimage.FastImageView) bindings[59]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[49]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[45]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[56]
            , (androidx.recyclerview.widget.RecyclerView) bindings[68]
            , (androidx.recyclerview.widget.RecyclerView) bindings[65]
            , (androidx.recyclerview.widget.RecyclerView) bindings[62]
            , (androidx.recyclerview.widget.RecyclerView) bindings[67]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[72]
            , (com.yz.fastimage.FastImageView) bindings[57]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[52]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[19]
            , (android.widget.TextView) bindings[40]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[41]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[21]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[15]
            , (android.widget.TextView) bindings[32]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[33]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[60]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[36]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[37]
            , (androidx.core.widget.NestedScrollView) bindings[54]
            );
        // Clearing each tag removes the marker that mapBindings matched on, leaving the tag free
        // for other code; views placed only through sViewsWithIds are not touched here.
        this.btnClear.setTag(null);
        this.btnCreate.setTag(null);
        this.clAnniversary.setTag(null);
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
        // The separators get fields of their own so executeBindings can color them; the cast to
        // View accepts whatever view type sits in these slots.
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView23 = (android.view.View) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView27 = (android.view.View) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView34 = (android.view.View) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView38 = (android.view.View) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView42 = (android.view.View) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView46 = (android.view.View) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView50 = (android.view.View) bindings[50];
        this.mboundView50.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.topLine.setTag(null);
        this.tvAddFile.setTag(null);
        this.tvAllCollapse.setTag(null);
        this.tvAnniversary.setTag(null);
        this.tvAnniversaryTitle.setTag(null);
        this.tvBusy.setTag(null);
        this.tvBusyState.setTag(null);
        this.tvCalendar.setTag(null);
        this.tvCalendarName.setTag(null);
        this.tvCreatorTitle.setTag(null);
        this.tvEmailNotify.setTag(null);
        this.tvIsBusy.setTag(null);
        this.tvKnown.setTag(null);
        this.tvKnownMemberCount.setTag(null);
        this.tvMember.setTag(null);
        this.tvMemberCount.setTag(null);
        this.tvNotice.setTag(null);
        this.tvNoticeTime.setTag(null);
        this.tvOrganizerName.setTag(null);
        this.tvPlace.setTag(null);
        this.tvRepeat.setTag(null);
        this.tvRepeatTime.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        mCallback59 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        // Each listener keeps this binding and a source id, and on a click it calls back into
        // _internalCallbackOnClick with that id, which picks the ProxyClick method.
        mCallback55 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback50 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback62 = new com.android.steadywork.generated.callback.OnClickListener(this, 13);
        mCallback56 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback63 = new com.android.steadywork.generated.callback.OnClickListener(this, 14);
        mCallback51 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback57 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback65 = new com.android.steadywork.generated.callback.OnClickListener(this, 16);
        mCallback52 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback64 = new com.android.steadywork.generated.callback.OnClickListener(this, 15);
        mCallback60 = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        mCallback58 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback54 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback53 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback61 = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        // Sets the full-refresh bit and schedules the first pass, so listeners and colors are
        // applied even if no variable is ever set.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x10 rather than ORing it in; because 0x10 falls inside both
     * masks executeBindings tests (0x10 and 0x19), this one bit reruns every binding group.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, and reports true while any bit is set,
        // including right after construction, until executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by id: 2 to the app view model, 5 to the click handler, 13 to the form
     * view model; any other id returns false, telling the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of the wrong type for a matched id fails its cast with ClassCastException here
        // instead of returning false.
        if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick) variable);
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
     * Only stores the reference; unlike the other two setters it sets no dirty bit, notifies no
     * property and requests no rebind.
     */
    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }
    /**
     * Bit 0x4 lies outside both masks in executeBindings, so the rebind it triggers repaints
     * nothing; the new handler still takes effect because each click reads mClick when it happens.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies property 5, the same id that setVariable routes to this setter.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x8 falls inside mask 0x19, so the next pass reads themeColor from the new model, moves
     * the LiveData observer to it and repaints all colors; with null, that pass drops the observer
     * and paints zero colors.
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
     * The base class calls this when an observed field changes; local field 0 is the themeColor
     * LiveData registered in executeBindings, and any other id is ignored with false, while true
     * makes the base class request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds because slot 0 is registered only with the result of
                // viewModel.getThemeColor().
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for fieldId 0, which a LiveData observer reports on any value change; 0x1
     * is inside mask 0x19, so a new ThemeColor repaints every themed view.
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
     * Example: right after construction the bits are 0x10, so both blocks run and everything is
     * applied; after only setClick they are 0x4, neither mask matches and the pass changes
     * nothing; after a theme change they are 0x1, so only colors are reapplied.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that fires during the
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The color locals start at 0, a fully transparent ARGB int, and stay 0 when the view
        // model, its LiveData or its current value is null, so views are then painted transparent.
        int formCardBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        // Reads the field once so the whole pass uses one view model even if setViewModel runs
        // during it.
        com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel viewModel = mViewModel;
        int btnPrimaryColorCallback = 0;
        int textPrimaryColorCallback = 0;
        int dividerColorCallback = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int textDarkColorCallback = 0;
        int iconColorCallback = 0;
        int textSecondaryColorCallback = 0;

        // 0x19 combines themeColor (0x1), viewModel (0x8) and invalidate-all (0x10); any one of
        // them means the theme must be read again.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.themeColor
                viewModelThemeColor = viewModel.getThemeColor();
            }
            // Runs even when the LiveData is null: registering slot 0 with a different or null
            // object drops the observer on the previous LiveData, so a replaced view model's theme
            // changes no longer reach this binding.
            updateLiveDataRegistration(0, viewModelThemeColor);

            // getValue can still return null if the LiveData holds no value yet, which leaves
            // every color local at 0.
            if (viewModelThemeColor != null) {
                // read viewModel.themeColor.getValue()
                viewModelThemeColorGetValue = viewModelThemeColor.getValue();
            }


            // All six colors come from the same ThemeColor snapshot, so one pass never mixes two
            // themes; the card background after this block is computed even when the snapshot is
            // null, and it is handed that null.
            if (viewModelThemeColorGetValue != null) {
                // read viewModel.themeColor.getValue().getDividerColor()
                dividerColorCallback = viewModelThemeColorGetValue.getDividerColor();
                // read viewModel.themeColor.getValue().getTextSecondaryColor()
                textSecondaryColorCallback = viewModelThemeColorGetValue.getTextSecondaryColor();
                // read viewModel.themeColor.getValue().getBtnPrimaryColor()
                btnPrimaryColorCallback = viewModelThemeColorGetValue.getBtnPrimaryColor();
                // read viewModel.themeColor.getValue().getTextPrimaryColor()
                textPrimaryColorCallback = viewModelThemeColorGetValue.getTextPrimaryColor();
                // read viewModel.themeColor.getValue().getTextDarkColor()
                textDarkColorCallback = viewModelThemeColorGetValue.getTextDarkColor();
                // read viewModel.themeColor.getValue().getIconColor()
                iconColorCallback = viewModelThemeColorGetValue.getIconColor();
            }

            // read NewScheduleFormThemeUi.formCardBgColor(viewModel.themeColor.getValue())
            formCardBgColor = com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModelThemeColorGetValue);
        }

        // Only the invalidate-all bit rewires click listeners; the listeners are final and mClick
        // is read at click time, so no other change needs to touch them.
        if ((dirtyFlags & 0x10L) != 0) {

            // Views and source ids: clType 1, btnClear 2, clAnniversary 3, clScheduleOrganizer 4,
            // clMember 5, clBusy 6, clKnown 7, tvAddFile 8, clNotice 9, clRepeat 10, clCalendar
            // 11, clIsBusy 12, ivIsBusy 13, clEmailNotify 14, clCollapse 15, btnCreate 16.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnClear, mCallback51);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnCreate, mCallback65);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clAnniversary, mCallback52);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clBusy, mCallback55);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCalendar, mCallback60);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCollapse, mCallback64);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clEmailNotify, mCallback63);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clIsBusy, mCallback61);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clKnown, mCallback56);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMember, mCallback54);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clNotice, mCallback58);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clRepeat, mCallback59);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clScheduleOrganizer, mCallback53);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clType, mCallback50);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivIsBusy, mCallback62);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAddFile, mCallback57);
        }
        // Uses the same mask as the read block, so colors are applied only in a pass that also
        // recomputed them; a pass with only 0x10 set still recomputes, because 0x10 is in 0x19.
        if ((dirtyFlags & 0x19L) != 0) {

            // The create button gets the primary button color through a custom adapter, while the
            // form cards below get formCardBgColor as a drawable.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnCreate, btnPrimaryColorCallback);
            // convertColorToDrawable wraps the int in a new ColorDrawable on each call, so every
            // card receives its own drawable instance.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clAnniversary, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCalendar, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCollapse, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clEmailNotify, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clFile, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clIsBusy, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clKnown, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clMember, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clNotice, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clPlace, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clRepeat, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clScheduleOrganizer, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clType, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etDescription, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            // etDescription takes its hint color from textDarkColor, while etSelectPlace and
            // etTheme use textSecondaryColor for their hints.
            this.etDescription.setTextColor(textPrimaryColorCallback);
            this.etDescription.setHintTextColor(textDarkColorCallback);
            this.etSelectPlace.setTextColor(textPrimaryColorCallback);
            this.etSelectPlace.setHintTextColor(textSecondaryColorCallback);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etTheme, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColor));
            this.etTheme.setTextColor(textPrimaryColorCallback);
            this.etTheme.setHintTextColor(textSecondaryColorCallback);
            // Both switches take iconColor as their on-track color, the same color as tvAddFile
            // and tvBusyState.
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivEmailNotify, iconColorCallback);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.ivIsBusy, iconColorCallback);
            // Every separator and topLine gets dividerColor; with no theme value this is 0, so
            // they turn transparent.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView12, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView16, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView23, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView27, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView34, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView38, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView42, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView46, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView50, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topLine, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColorCallback));
            // tvAddFile and tvBusyState share iconColor; the remaining text views are split
            // between textSecondaryColor and textPrimaryColor.
            this.tvAddFile.setTextColor(iconColorCallback);
            this.tvAllCollapse.setTextColor(textSecondaryColorCallback);
            this.tvAnniversary.setTextColor(textPrimaryColorCallback);
            this.tvAnniversaryTitle.setTextColor(textSecondaryColorCallback);
            this.tvBusy.setTextColor(textSecondaryColorCallback);
            this.tvBusyState.setTextColor(iconColorCallback);
            this.tvCalendar.setTextColor(textSecondaryColorCallback);
            this.tvCalendarName.setTextColor(textPrimaryColorCallback);
            this.tvCreatorTitle.setTextColor(textSecondaryColorCallback);
            this.tvEmailNotify.setTextColor(textSecondaryColorCallback);
            this.tvIsBusy.setTextColor(textSecondaryColorCallback);
            this.tvKnown.setTextColor(textSecondaryColorCallback);
            this.tvKnownMemberCount.setTextColor(textPrimaryColorCallback);
            this.tvMember.setTextColor(textSecondaryColorCallback);
            this.tvMemberCount.setTextColor(textPrimaryColorCallback);
            this.tvNotice.setTextColor(textSecondaryColorCallback);
            this.tvNoticeTime.setTextColor(textPrimaryColorCallback);
            this.tvOrganizerName.setTextColor(textPrimaryColorCallback);
            this.tvPlace.setTextColor(textSecondaryColorCallback);
            this.tvRepeat.setTextColor(textSecondaryColorCallback);
            this.tvRepeatTime.setTextColor(textPrimaryColorCallback);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Receives the id a listener was built with. Each branch copies mClick to a local and
        // skips the call when it is null, so clicks before setClick, or after it was set to null,
        // do nothing. An id outside 1 to 16 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // Checking the local copy rather than the field keeps the check and the call on
                // the same object even if setClick runs in between.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clType through mCallback50.
                    click.selectScheduleType();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on btnClear through mCallback51.
                    click.clear();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clAnniversary through mCallback52.
                    click.selectAnniversary();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clScheduleOrganizer through mCallback53.
                    click.selectOrganizer();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clMember through mCallback54.
                    click.selectContacts();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clBusy (id 6); this is toBusyList, a different call
                    // from the selectBusyState used by ids 12 and 13.
                    click.toBusyList();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clKnown through mCallback56.
                    click.selectKnownContacts();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on tvAddFile (id 8), the only text view here with a click
                    // listener.
                    click.selectFile();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clNotice through mCallback58.
                    click.selectTime();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clRepeat through mCallback59.
                    click.selectRepeat();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clCalendar through mCallback60.
                    click.selectCalendar();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Ids 12 and 13 both end in selectBusyState: a click on the clIsBusy row or on
                    // the ivIsBusy switch does the same thing.
                    click.selectBusyState();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Same call as case 12, reached from the ivIsBusy switch; changing one case
                    // without the other makes the row and the switch behave differently.
                    click.selectBusyState();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clEmailNotify through mCallback63.
                    click.emailNotify();
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached by a click on clCollapse through mCallback64.
                    click.collapse();
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Trace for btnCreate: mCallback65 was built with id 16, so a tap lands here
                    // and calls submit if a handler is set.
                    click.submit();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.themeColor
        0x4L: click
        0x8L: viewModel
        0x10L: invalidate all
    flag mapping end*/
}
