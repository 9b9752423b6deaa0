/*
 * Binds the punch-clock screen to three inputs: a PunchViewProps snapshot, a PunchViewModel and a
 * PunchFragment.ProxyClick handler. The setters and the observable-change callbacks only OR bits
 * into mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those
 * bits and pushes only the affected values into the views. Bits 0x1, 0x2 and 0x4 track the view
 * model's isLoading, themeColor and abnormalNum. Bits 0x8, 0x10 and 0x20 track the click, props
 * and viewModel variables, and 0x40 is a full refresh that also wires the four click listeners. A
 * click reaches the current ProxyClick through _internalCallbackOnClick, keyed by a numeric source
 * id.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Implements the Listener interface so that the four click listeners built in the constructor can
 * call back into _internalCallbackOnClick with their own source ids.
 */
public class FragmentPunchBindingImpl extends FragmentPunchBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id here is put at a fixed slot from 29 to 41 of the 42-slot array that mapBindings
     * returns; the private constructor then casts those slots by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.bgLayout, 29);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_main_content, 30);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_bg_rest, 31);
        sViewsWithIds.put(com.android.steadywork.R.id.clMoreInfo, 32);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_punch_time_title, 33);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_punch_location_title, 34);
        sViewsWithIds.put(com.android.steadywork.R.id.ivArrow, 35);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 36);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_time_content, 37);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_time_row_main, 38);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_line, 39);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_ll_time_arrow, 40);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_next, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackUpdate;
    /**
     * Built with source id 3, which _internalCallbackOnClick routes to clickDesc, not to a
     * time-specific method.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackTime;
    /**
     * Built with source id 1, which _internalCallbackOnClick routes to clickClock.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackCenter;
    /**
     * Built with source id 4, which _internalCallbackOnClick routes to clickStatistics.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackException;

    /**
     * Collects the views under root into a 42-slot array before delegating; the size must cover
     * the highest slot index used, 41, or the casts in the private constructor would go out of
     * range.
     */
    public FragmentPunchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indexes in the bindings array are fixed by sViewsWithIds and by mapBindings, so each
     * cast below must match the view type the layout holds at that slot, or construction throws
     * ClassCastException.
     */
    private FragmentPunchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots, 0, 1 and 2, that executeBindings registers and
        // onFieldChange dispatches on; it must grow if another observed field is added.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[25]
            , (com.yz.fastimage.FastImageView) bindings[22]
            , (com.yz.fastimage.FastImageView) bindings[35]
            , (com.yz.fastimage.FastImageView) bindings[31]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[40]
            , (com.yz.fastimage.FastImageView) bindings[41]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[11]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[39]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[15]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[24]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[21]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[2]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[36]
            );
        // mapBindings used the tags on these views to find them, so each tag is reset to null once
        // the view has been captured, leaving the tag free for the rest of the app.
        this.clCenterView.setTag(null);
        this.clException.setTag(null);
        this.clTimeAndLocation.setTag(null);
        this.clUpdate.setTag(null);
        this.flStatusImage.setTag(null);
        this.ivAlertStatusOff.setTag(null);
        this.ivAlertStatusOn.setTag(null);
        this.ivClockMachineKaoqin.setTag(null);
        this.ivPunchedTick.setTag(null);
        this.ivWifi.setTag(null);
        this.llSubTitle.setTag(null);
        this.llTime.setTag(null);
        this.loadingView.setTag(null);
        // Slot 0 is the root LinearLayout, which is not passed to the superclass and is kept only
        // in this class.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvLeaves.setTag(null);
        this.tvDescribe.setTag(null);
        this.tvDescribe2.setTag(null);
        this.tvException.setTag(null);
        this.tvNotNeedPunchOn.setTag(null);
        this.tvPunchExceptionOff.setTag(null);
        this.tvPunchExceptionStart.setTag(null);
        this.tvPunchLocation.setTag(null);
        this.tvPunchTime.setTag(null);
        this.tvPunchTimeOff.setTag(null);
        this.tvPunchTimeStart.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTitle2.setTag(null);
        this.tvUpdate.setTag(null);
        this.tvWarmText.setTag(null);
        // Marks root as belonging to this binding, so the binding can later be found again from
        // the root view.
        setRootTag(root);
        // listeners
        mCallbackUpdate = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // The second argument is the source id that _internalCallbackOnClick switches on; two
        // listeners sharing an id would fire the same ProxyClick method.
        mCallbackTime = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallbackCenter = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallbackException = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        // Runs last, after every view and listener field is assigned, so that the first
        // executeBindings sees bit 0x40 and writes every value, including the click listeners.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 rather than OR-ing it in. 0x40 is part of every mask that
     * executeBindings tests (0x50, 0x61, 0x62, 0x64, 0x67 and 0x40 itself), so one refresh
     * rewrites all views. Any pending bits such as 0x8 are dropped, which loses nothing because
     * nothing in executeBindings tests 0x8.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. Before the first executeBindings this is always
     * true, because the field starts with all bits set and the constructor then sets 0x40. The
     * flag is read under the same lock the setters use.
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
     * Dispatches by variable id: 5 is click, 8 is props and 13 is viewModel, the same ids that
     * each setter passes to notifyPropertyChanged. Any other id leaves everything unchanged and
     * returns false, which tells the caller this layout has no such variable. A value of the wrong
     * type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.PunchFragment.ProxyClick) variable);
        }
        else if (8 == variableId) {
            setProps((com.android.steadywork.ui.model.PunchViewProps) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler and marks 0x8, but no block in executeBindings tests 0x8. A new handler
     * takes effect because each click reads mClick at the moment it fires, not because the views
     * are rebound. Passing null turns every click into a no-op.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.PunchFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Marks 0x10, which only the 0x50 block of executeBindings tests. A new props object therefore
     * refreshes all props-driven text and visibility, but not the loading, colour or
     * abnormal-count views. With null props, every props view falls back to the defaults in that
     * block.
     */
    @Override
    public void setProps(@Nullable com.android.steadywork.ui.model.PunchViewProps Props) {
        this.mProps = Props;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Marks 0x20, which is part of the 0x61, 0x62 and 0x64 masks. Swapping the view model
     * therefore rereads isLoading, themeColor and abnormalNum and re-registers observers on the
     * new objects, but leaves the props-driven views alone.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PunchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * The local field id is the slot passed to updateRegistration or updateLiveDataRegistration in
     * executeBindings: 0 is isLoading, 1 is themeColor and 2 is abnormalNum. Any other slot
     * returns false, and no rebind follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelAbnormalNum((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change, BR._all, sets bit 0x1. A notification with any other field id
     * returns false and marks nothing. The same rule holds for the two handlers below, with bits
     * 0x2 and 0x4.
     */
    private boolean onChangeViewModelIsLoading(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsLoading, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which wakes only the 0x62 block in executeBindings, so a theme change recolours
     * text without rereading props or the loading state.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which wakes only the 0x64 block, so a new abnormal count rewrites tvException
     * alone.
     */
    private boolean onChangeViewModelAbnormalNum(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelAbnormalNum, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs each section only when the dirty snapshot shares a bit with that section's mask. For
     * example, after setProps alone the snapshot is 0x10. 0x10 & 0x50 is nonzero, so props are
     * read and applied. 0x10 & 0x67 and 0x10 & 0x40 are zero, so the view-model observers and the
     * click wiring are left untouched. After invalidateAll the snapshot is 0x40, which matches
     * every mask.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step. A setter that runs while the views
        // are being updated sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works on local copies of the fields so that one pass uses a single props object and a
        // single view model throughout, even if a setter replaces them partway.
        com.android.steadywork.ui.model.PunchViewProps props = mProps;
        com.android.steadywork.viewmodel.state.PunchViewModel viewModel = mViewModel;
        java.lang.String propsPunchStartExceptionStatusText = null;
        java.lang.String propsPunchOnAlertIconName = null;
        java.lang.String propsPunchStartTimeRuleTextShow = null;
        java.lang.String propsClockDescribeText = null;
        java.lang.String propsPunchOffTimeRuleTextShow = null;
        boolean propsUpdateEntryVisible = false;
        boolean propsClockDescribeVisible = false;
        java.lang.String propsWarmText = null;
        java.lang.String propsExtraPunchLocationText = null;
        java.lang.String propsTitleText = null;
        boolean propsClockButtonVisible = false;
        java.lang.String propsExtraPunchTimeText = null;
        boolean propsExtraTimeLocationVisible = false;
        boolean propsWarmTextVisible = false;
        java.lang.String propsClockTitleText = null;
        boolean propsTimeExceptionRowVisible = false;
        java.lang.String propsPunchOffAlertIconName = null;
        boolean propsStatusImageBlockVisible = false;
        boolean propsLeaveListVisible = false;
        java.lang.String propsPunchOffExceptionStatusText = null;
        boolean propsTimeInfoVisible = false;
        boolean propsClockMachineCenterIconVisible = false;
        boolean propsPunchedTickVisible = false;
        boolean propsWifiIconVisible = false;
        boolean propsDescribeVisible = false;
        boolean propsSubTitleVisible = false;
        com.android.steadywork.ui.model.PunchClockButtonRingStyle propsClockButtonRingStyle = null;
        boolean propsTitleVisible = false;
        boolean propsExceptionBannerVisible = false;
        java.lang.String propsNotNeedPunchText = null;
        int propsTitleTextColor = 0;
        java.lang.String propsDescribeText = null;
        boolean propsOnAlertIconNameIsEmpty = false;
        boolean propsOffAlertIconNameIsEmpty = false;
        int propsUpdateEntryVisibilityGONEVISIBLE = 0;
        int propsClockDescribeVisibilityGONEVISIBLE = 0;
        int propsClockButtonVisibilityVISIBLEGONE = 0;
        int propsTimeLocationVisibilityGONEVISIBLE = 0;
        int propsWarmTextVisibility = 0;
        int propsTimeExceptionRowVisibilityVISIBLEGONE = 0;
        int propsStatusImageBlockVisibility = 0;
        int propsLeaveListVisibilityGONEVISIBLE = 0;
        int propsTimeInfoVisibilityVISIBLEGONE = 0;
        int propsMachineIconVisibilityGONEVISIBLE = 0;
        int propsPunchedTickVisibilityVISIBLEGONE = 0;
        int propsWifiIconVisibilityGONEVISIBLE = 0;
        int propsDescribeVisibilityGONEVISIBLE = 0;
        int propsSubTitleVisibilityGONEVISIBLE = 0;
        int propsTitleVisibilityGONEVISIBLE = 0;
        int propsExceptionBannerVisibilityGONEVISIBLE = 0;
        int propsOnAlertIconNameIsEmptyGONEVISIBLE = 0;
        int propsOffAlertIconNameIsEmptyGONEVISIBLE = 0;
        int propsTitle2Visibility = 0;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsLoading = null;
        boolean viewModelIsLoadingGetBoolean = false;
        int viewModelIsLoadingVISIBLEINVISIBLE = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int viewModelThemeColorTextColor = 0;
        int viewModelThemeColorTextPrimaryColor = 0;
        me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelAbnormalNum = null;
        java.lang.Integer viewModelAbnormalNumGet = null;
        java.lang.String viewModelAbnormalNumJavaLangStringTvExceptiongetResourcesGetStringR_String_month_exception_days = null;

        // 0x50 is props (0x10) or a full refresh (0x40). All props-driven values are computed
        // here, and the matching view writes happen in the 0x50 block further down.
        if ((dirtyFlags & 0x50L) != 0) {

            // With null props, every string stays null, every flag stays false and the title
            // colour stays 0. As a result, every flag-driven view below becomes GONE and both
            // alert icons are hidden, since TextUtils.isEmpty(null) is true.
            if (props != null) {
                // read props.punchStartExceptionStatusText
                propsPunchStartExceptionStatusText = props.getPunchStartExceptionStatusText();
                // read props.punchOnAlertIconName
                propsPunchOnAlertIconName = props.getPunchOnAlertIconName();
                // read props.punchStartTimeRuleTextShow
                propsPunchStartTimeRuleTextShow = props.getPunchStartTimeRuleTextShow();
                // read props.clockDescribeText
                propsClockDescribeText = props.getClockDescribeText();
                // read props.punchOffTimeRuleTextShow
                propsPunchOffTimeRuleTextShow = props.getPunchOffTimeRuleTextShow();
                // read props.updateEntryVisible
                propsUpdateEntryVisible = props.getUpdateEntryVisible();
                // read props.clockDescribeVisible
                propsClockDescribeVisible = props.getClockDescribeVisible();
                // read props.warmText
                propsWarmText = props.getWarmText();
                // read props.extraPunchLocationText
                propsExtraPunchLocationText = props.getExtraPunchLocationText();
                // read props.titleText
                propsTitleText = props.getTitleText();
                // read props.clockButtonVisible
                propsClockButtonVisible = props.getClockButtonVisible();
                // read props.extraPunchTimeText
                propsExtraPunchTimeText = props.getExtraPunchTimeText();
                // read props.extraTimeLocationVisible
                propsExtraTimeLocationVisible = props.getExtraTimeLocationVisible();
                // read props.warmTextVisible
                propsWarmTextVisible = props.getWarmTextVisible();
                // read props.clockTitleText
                propsClockTitleText = props.getClockTitleText();
                // read props.timeExceptionRowVisible
                propsTimeExceptionRowVisible = props.getTimeExceptionRowVisible();
                // read props.punchOffAlertIconName
                propsPunchOffAlertIconName = props.getPunchOffAlertIconName();
                // read props.statusImageBlockVisible
                propsStatusImageBlockVisible = props.getStatusImageBlockVisible();
                // read props.leaveListVisible
                propsLeaveListVisible = props.getLeaveListVisible();
                // read props.punchOffExceptionStatusText
                propsPunchOffExceptionStatusText = props.getPunchOffExceptionStatusText();
                // read props.timeInfoVisible
                propsTimeInfoVisible = props.getTimeInfoVisible();
                // read props.clockMachineCenterIconVisible
                propsClockMachineCenterIconVisible = props.getClockMachineCenterIconVisible();
                // read props.punchedTickVisible
                propsPunchedTickVisible = props.getPunchedTickVisible();
                // read props.wifiIconVisible
                propsWifiIconVisible = props.getWifiIconVisible();
                // read props.describeVisible
                propsDescribeVisible = props.getDescribeVisible();
                // read props.subTitleVisible
                propsSubTitleVisible = props.getSubTitleVisible();
                // read props.clockButtonRingStyle
                propsClockButtonRingStyle = props.getClockButtonRingStyle();
                // read props.titleVisible
                propsTitleVisible = props.getTitleVisible();
                // read props.exceptionBannerVisible
                propsExceptionBannerVisible = props.getExceptionBannerVisible();
                // read props.notNeedPunchText
                propsNotNeedPunchText = props.getNotNeedPunchText();
                // read props.titleTextColor
                propsTitleTextColor = props.getTitleTextColor();
                // read props.describeText
                propsDescribeText = props.getDescribeText();
            }
            // Each boolean sets one of two high branch bits on the local snapshot only;
            // mDirtyFlags is not touched. The same pattern repeats for each visibility flag down
            // to the exception banner.
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsUpdateEntryVisible) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsClockDescribeVisible) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsClockButtonVisible) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsExtraTimeLocationVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsWarmTextVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsTimeExceptionRowVisible) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsStatusImageBlockVisible) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsLeaveListVisible) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsTimeInfoVisible) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsClockMachineCenterIconVisible) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsPunchedTickVisible) {
                        // The punched-tick flag sets two bits at once in each branch, one pair
                        // more than the other flags.
                        dirtyFlags |= 0x104000000000L;
                }
                else {
                        dirtyFlags |= 0x82000000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsWifiIconVisible) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsDescribeVisible) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsSubTitleVisible) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsTitleVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if(propsExceptionBannerVisible) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }

            // read TextUtils.isEmpty(props.getPunchOnAlertIconName())
            propsOnAlertIconNameIsEmpty = android.text.TextUtils.isEmpty(propsPunchOnAlertIconName);
            // read props.updateEntryVisible ? VISIBLE : GONE
            propsUpdateEntryVisibilityGONEVISIBLE = ((propsUpdateEntryVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.clockDescribeVisible ? VISIBLE : GONE
            propsClockDescribeVisibilityGONEVISIBLE = ((propsClockDescribeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.clockButtonVisible ? VISIBLE : GONE
            propsClockButtonVisibilityVISIBLEGONE = ((propsClockButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.extraTimeLocationVisible ? VISIBLE : GONE
            propsTimeLocationVisibilityGONEVISIBLE = ((propsExtraTimeLocationVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.warmTextVisible ? VISIBLE : GONE
            propsWarmTextVisibility = ((propsWarmTextVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.timeExceptionRowVisible ? VISIBLE : GONE
            propsTimeExceptionRowVisibilityVISIBLEGONE = ((propsTimeExceptionRowVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read TextUtils.isEmpty(props.getPunchOffAlertIconName())
            propsOffAlertIconNameIsEmpty = android.text.TextUtils.isEmpty(propsPunchOffAlertIconName);
            // read props.statusImageBlockVisible ? VISIBLE : GONE
            propsStatusImageBlockVisibility = ((propsStatusImageBlockVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.leaveListVisible ? VISIBLE : GONE
            propsLeaveListVisibilityGONEVISIBLE = ((propsLeaveListVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.timeInfoVisible ? VISIBLE : GONE
            propsTimeInfoVisibilityVISIBLEGONE = ((propsTimeInfoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.clockMachineCenterIconVisible ? VISIBLE : GONE
            propsMachineIconVisibilityGONEVISIBLE = ((propsClockMachineCenterIconVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.punchedTickVisible ? VISIBLE : GONE
            propsPunchedTickVisibilityVISIBLEGONE = ((propsPunchedTickVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.wifiIconVisible ? VISIBLE : GONE
            propsWifiIconVisibilityGONEVISIBLE = ((propsWifiIconVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.describeVisible ? VISIBLE : GONE
            propsDescribeVisibilityGONEVISIBLE = ((propsDescribeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.subTitleVisible ? VISIBLE : GONE
            propsSubTitleVisibilityGONEVISIBLE = ((propsSubTitleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.titleVisible ? VISIBLE : GONE
            propsTitleVisibilityGONEVISIBLE = ((propsTitleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read props.exceptionBannerVisible ? VISIBLE : GONE
            propsExceptionBannerVisibilityGONEVISIBLE = ((propsExceptionBannerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // The alert icons use the inverse rule: an empty or null icon name gives GONE and any
            // non-empty name gives VISIBLE, so the icon shows only when there is an image name to
            // load.
            if((dirtyFlags & 0x50L) != 0) {
                if(propsOnAlertIconNameIsEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(propsOffAlertIconNameIsEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

            // read TextUtils.isEmpty(props.getPunchOnAlertIconName()) ? GONE : VISIBLE
            propsOnAlertIconNameIsEmptyGONEVISIBLE = ((propsOnAlertIconNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read TextUtils.isEmpty(props.getPunchOffAlertIconName()) ? GONE : VISIBLE
            propsOffAlertIconNameIsEmptyGONEVISIBLE = ((propsOffAlertIconNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x67 is any of the three observed fields (0x1, 0x2, 0x4), a new view model (0x20) or a
        // full refresh (0x40). Each inner block then narrows the check to its own field bit plus
        // 0x60.
        if ((dirtyFlags & 0x67L) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Re-registering on every pass makes slot 0 follow the field of the current view
                // model. After setViewModel, changes on the old model's isLoading no longer reach
                // onFieldChange. When viewModel is null, the slot receives null.
                updateRegistration(0, viewModelIsLoading);

                // read viewModel.isLoading.get()
                viewModelIsLoadingGetBoolean = safeUnbox((viewModelIsLoading) != (null) ? viewModelIsLoading.get() : null);
                // safeUnbox turns a null field or a null value into false. With no view model, or
                // no value yet, the loading view is therefore INVISIBLE.
                if ((dirtyFlags & 0x61L) != 0) {
                    if(viewModelIsLoadingGetBoolean) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                // read viewModel.isLoading.get() ? View.VISIBLE : View.INVISIBLE
                viewModelIsLoadingVISIBLEINVISIBLE = ((viewModelIsLoadingGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0x62 is a theme change, a new view model or a full refresh; only the text colours in
            // the 0x62 block below depend on it.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Uses the LiveData form of registration, so value changes reach onFieldChange
                // case 1 as whole-object changes.
                updateLiveDataRegistration(1, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }

                // If the view model, the LiveData or its current value is null, both colours stay
                // 0. Applied in the 0x62 block, 0 is a fully transparent ARGB colour, so the
                // affected text is not visible.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.value.textSecondaryColor
                    viewModelThemeColorTextColor = viewModelThemeColorValue.getTextSecondaryColor();
                    // read viewModel.themeColor.value.textPrimaryColor
                    viewModelThemeColorTextPrimaryColor = viewModelThemeColorValue.getTextPrimaryColor();
                }
            }
            // 0x64 is a new abnormal count, a new view model or a full refresh; only tvException
            // depends on it.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.abnormalNum
                    viewModelAbnormalNum = viewModel.getAbnormalNum();
                }
                // Slot 2 is re-registered on each pass for the same reason as slot 0: it must
                // follow the field of the current view model.
                updateRegistration(2, viewModelAbnormalNum);

                // When the view model or its abnormalNum field is null, the Integer stays null and
                // null is passed as the format argument to getString.
                if (viewModelAbnormalNum != null) {
                    // read viewModel.abnormalNum.get()
                    viewModelAbnormalNumGet = viewModelAbnormalNum.get();
                }

                // read R.string.month_exception_days
                viewModelAbnormalNumJavaLangStringTvExceptiongetResourcesGetStringR_String_month_exception_days = tvException.getResources().getString(R.string.month_exception_days, viewModelAbnormalNumGet);
            }
        }
        // Runs after the separate visibility of the machine icon was already computed, so the
        // change below affects only tvTitle2.
        if ((dirtyFlags & 0x50L) != 0) {

            // tvTitle2 is hidden while either the machine icon or the punched tick is shown
            if (propsPunchedTickVisible) {
                // This overwrites the local copy, not the props. For example, with the punched
                // tick true and the machine icon false, ivClockMachineKaoqin stays GONE, because
                // its visibility was taken earlier. tvTitle2 still becomes GONE.
                propsClockMachineCenterIconVisible = true;
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if (propsClockMachineCenterIconVisible) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }

            // The inverse rule: tvTitle2 is VISIBLE only when both the machine icon and the
            // punched tick are off, which includes the case of null props.
            propsTitle2Visibility = ((propsClockMachineCenterIconVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are attached only on a full refresh (0x40), which the constructor always
        // triggers. They need no rewiring later, because each listener object stays the same and
        // reads mClick when clicked.
        if ((dirtyFlags & 0x40L) != 0) {

            // clCenterView uses source id 1, clException id 4, clUpdate id 2 and llTime id 3, and
            // _internalCallbackOnClick maps each id to its ProxyClick method.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCenterView, mCallbackCenter);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clException, mCallbackException);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clUpdate, mCallbackUpdate);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llTime, mCallbackTime);
        }
        // Writes every props-derived value in one block. Text and visibility for a view always
        // change together, so no view can show new text with a stale visibility.
        if ((dirtyFlags & 0x50L) != 0) {

            // The centre button gets both a visibility and a ring style from props; the style is
            // passed as is, including null when props is null.
            this.clCenterView.setVisibility(propsClockButtonVisibilityVISIBLEGONE);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setPunchClockRingStyle(this.clCenterView, propsClockButtonRingStyle);
            this.clException.setVisibility(propsExceptionBannerVisibilityGONEVISIBLE);
            this.clTimeAndLocation.setVisibility(propsTimeLocationVisibilityGONEVISIBLE);
            this.clUpdate.setVisibility(propsUpdateEntryVisibilityGONEVISIBLE);
            this.flStatusImage.setVisibility(propsStatusImageBlockVisibility);
            // Visibility and image name come from the same props string: a non-empty name both
            // shows the view and names the image it loads.
            this.ivAlertStatusOff.setVisibility(propsOffAlertIconNameIsEmptyGONEVISIBLE);
            this.ivAlertStatusOff.setImageName(propsPunchOffAlertIconName);
            this.ivAlertStatusOn.setVisibility(propsOnAlertIconNameIsEmptyGONEVISIBLE);
            this.ivAlertStatusOn.setImageName(propsPunchOnAlertIconName);
            this.ivClockMachineKaoqin.setVisibility(propsMachineIconVisibilityGONEVISIBLE);
            this.ivPunchedTick.setVisibility(propsPunchedTickVisibilityVISIBLEGONE);
            this.ivWifi.setVisibility(propsWifiIconVisibilityGONEVISIBLE);
            this.llSubTitle.setVisibility(propsSubTitleVisibilityGONEVISIBLE);
            this.llTime.setVisibility(propsTimeInfoVisibilityVISIBLEGONE);
            this.rvLeaves.setVisibility(propsLeaveListVisibilityGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescribe, propsDescribeText);
            this.tvDescribe.setVisibility(propsDescribeVisibilityGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescribe2, propsClockDescribeText);
            this.tvDescribe2.setVisibility(propsClockDescribeVisibilityGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotNeedPunchOn, propsNotNeedPunchText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchExceptionOff, propsPunchOffExceptionStatusText);
            this.tvPunchExceptionOff.setVisibility(propsTimeExceptionRowVisibilityVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchExceptionStart, propsPunchStartExceptionStatusText);
            // The start and off exception rows share one visibility value, so they are always
            // shown or hidden as a pair.
            this.tvPunchExceptionStart.setVisibility(propsTimeExceptionRowVisibilityVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchLocation, propsExtraPunchLocationText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchTime, propsExtraPunchTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchTimeOff, propsPunchOffTimeRuleTextShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchTimeStart, propsPunchStartTimeRuleTextShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, propsTitleText);
            // Title colour comes from props, so it changes with the 0x10 bit. The other text
            // colours are theme colours from the view model and change with the 0x62 mask.
            this.tvTitle.setTextColor(propsTitleTextColor);
            this.tvTitle.setVisibility(propsTitleVisibilityGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle2, propsClockTitleText);
            this.tvTitle2.setVisibility(propsTitle2Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWarmText, propsWarmText);
            this.tvWarmText.setVisibility(propsWarmTextVisibility);
        }
        // Uses INVISIBLE rather than GONE for the off state, so the progress bar keeps its space
        // in the layout.
        if ((dirtyFlags & 0x61L) != 0) {

            this.loadingView.setVisibility(viewModelIsLoadingVISIBLEINVISIBLE);
        }
        // Secondary theme colour goes to the describe, not-needed, exception-status and warm
        // texts; primary goes to the two time-rule texts and tvUpdate.
        if ((dirtyFlags & 0x62L) != 0) {

            this.tvDescribe.setTextColor(viewModelThemeColorTextColor);
            this.tvNotNeedPunchOn.setTextColor(viewModelThemeColorTextColor);
            this.tvPunchExceptionOff.setTextColor(viewModelThemeColorTextColor);
            this.tvPunchExceptionStart.setTextColor(viewModelThemeColorTextColor);
            this.tvPunchTimeOff.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvPunchTimeStart.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvUpdate.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvWarmText.setTextColor(viewModelThemeColorTextColor);
        }
        // Only tvException's text depends on the count; its visibility comes from the banner
        // container clException set in the 0x50 block.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvException, viewModelAbnormalNumJavaLangStringTvExceptiongetResourcesGetStringR_String_month_exception_days);
        }
    }
    /**
     * Receives the source id that each click listener was built with. The current mClick is read
     * at click time, and a null handler makes the click a no-op. Ids other than 1 to 4 match no
     * case and do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Reading the field here, not when the listener is built, means a handler passed
                // later through setClick is used without rebinding any views.
                com.android.steadywork.ui.fragment.workspace.PunchFragment.ProxyClick click = mClick;


                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.clickClock();
                }
                break;
            }
            case 2: {
                com.android.steadywork.ui.fragment.workspace.PunchFragment.ProxyClick click = mClick;


                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.clickUpdateClock();
                }
                break;
            }
            case 3: {
                com.android.steadywork.ui.fragment.workspace.PunchFragment.ProxyClick click = mClick;


                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    // Source id 3 is the llTime row, so tapping the time row calls clickDesc.
                    click.clickDesc();
                }
                break;
            }
            case 4: {
                com.android.steadywork.ui.fragment.workspace.PunchFragment.ProxyClick click = mClick;


                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    // Source id 4 is the clException banner, so tapping it calls clickStatistics.
                    click.clickStatistics();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
