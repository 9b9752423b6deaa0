/*
 * Binds a fragment layout's views to three variables (a PunchViewProps, a click handler and a
 * PunchUpdateViewModel), plus an included title layout whose binding runs alongside this one.
 * Setters and change callbacks OR bits into mDirtyFlags under the object lock and request a
 * rebind. executeBindings then takes and clears those bits and refreshes only the groups they
 * select: props texts and visibilities, theme text colours read from the view model's LiveData,
 * and the one-time click listener. Bits: 0x1 theme LiveData, 0x2 title layout, 0x4 props, 0x8
 * click, 0x10 view model, 0x20 everything.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentPunchUpdateBindingImpl extends FragmentPunchUpdateBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single included layout: layout_title sits inside the view in slot 0, and its
     * binding is stored in slot 20 of the 28-entry array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {20},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.cl_main_card, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_bg_rest, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.update_card_bottom_anchor, 23);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_time_content, 24);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_time_row_main, 25);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_line, 26);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 27);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback270;

    /**
     * mapBindings walks the inflated tree and returns a 28-element array whose slot numbers match
     * the indices cast in the private constructor.
     */
    public FragmentPunchUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped array and casts each slot to the type the base constructor expects.
     * Slots 21 to 27 come from sViewsWithIds and slot 20 holds the title binding.
     */
    private FragmentPunchUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 for the theme LiveData and slot 1
        // for the title binding, matching the ids handled in onFieldChange. The casts must follow
        // the base constructor's parameter order; a wrong slot gives a ClassCastException or wires
        // the wrong view.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[22]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[17]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Space) bindings[23]
            , (android.view.View) bindings[27]
            );
        // Clears the tags that mapBindings used to locate the views carrying expressions.
        this.bgLayout.setTag(null);
        this.clCenterView.setTag(null);
        this.flStatusImage.setTag(null);
        this.ivAlertStatusOff.setTag(null);
        this.ivAlertStatusOn.setTag(null);
        this.ivClockMachineKaoqin.setTag(null);
        this.ivPunchedTick.setTag(null);
        this.ivWifiSubtitle.setTag(null);
        this.llSubTitle.setTag(null);
        this.llTimeCard.setTag(null);
        // The title binding is registered as a child instead of having a tag cleared, so changes
        // in it reach onFieldChange as local field 1.
        setContainedBinding(this.titleLayout);
        this.tvDescribe2.setTag(null);
        this.tvDescribeSubtitle.setTag(null);
        this.tvNotNeedPunchOn.setTag(null);
        this.tvPunchExceptionOff.setTag(null);
        this.tvPunchExceptionStart.setTag(null);
        this.tvPunchTimeOff.setTag(null);
        this.tvPunchTimeStart.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTitle2.setTag(null);
        this.tvWarmText.setTag(null);
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback270 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Runs last, so every field and the click callback exist before the first rebind is
        // requested.
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than OR-ing it in. 0x20 lies inside all three masks that executeBindings
     * tests (0x24, 0x31 and 0x20), so the next pass refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Also invalidates the included title binding, so a full rebind refreshes the title too.
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included title binding does;
     * the title check runs outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter: 8 goes to props, 5 to click and 13 to the view
     * model. Any other id returns false, so the caller learns the layout has no such variable. A
     * value of the wrong type fails with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setProps((com.android.steadywork.ui.model.PunchViewProps) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.PunchUpdateFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PunchUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the props and marks bit 0x4. At the next pass 0x4 & 0x24 is non-zero while 0x4 & 0x31
     * is zero, so only props-driven texts, visibilities and the title colour refresh, and the
     * theme colours are left alone.
     */
    @Override
    public void setProps(@Nullable com.android.steadywork.ui.model.PunchViewProps Props) {
        this.mProps = Props;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies callbacks registered on this binding that variable 8 changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Marks bit 0x8, which no block in executeBindings tests. The click callback reads mClick when
     * a click happens, so a new handler takes effect without any view being rebound.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.PunchUpdateFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Marks bit 0x10, which falls only in the 0x31 mask. The next pass re-reads getThemeColor(),
     * moves the observer to the new model's LiveData and refreshes the theme text colours.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PunchUpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the title binding as well, so its LiveData bindings observe with the
     * same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed local field changes: 0 is the theme LiveData registered in
     * executeBindings and 1 is the contained title binding. Returning true makes the base class
     * schedule a rebind; unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1, which the 0x31 mask picks up so the theme colours are re-read;
     * any other field id is ignored.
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
     * Sets bit 0x2 for fieldId 0. No mask in executeBindings includes 0x2 (0x2 & 0x24, 0x2 & 0x31
     * and 0x2 & 0x20 are all 0), so that pass only ends by running the title binding itself.
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits under the lock, so a setter that runs during the pass marks bits
     * for the next pass instead of losing them. All values are computed first, then written to the
     * views in blocks keyed by the same masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when props or the view model are null: strings null, booleans
        // false, colours 0.
        java.lang.String propsPunchStartExceptionStatusText = null;
        java.lang.String propsPunchOnAlertIconName = null;
        java.lang.String propsPunchOffAlertIconName = null;
        java.lang.String propsPunchStartTimeRuleTextShow = null;
        java.lang.String propsClockDescribeText = null;
        java.lang.String propsPunchOffTimeRuleTextShow = null;
        java.lang.String propsPunchOffExceptionStatusText = null;
        java.lang.String propsWarmText = null;
        java.lang.String propsTitleText = null;
        java.lang.String propsNotNeedPunchText = null;
        java.lang.String propsDescribeText = null;
        java.lang.String propsClockTitleText = null;
        com.android.steadywork.ui.model.PunchClockButtonRingStyle propsClockButtonRingStyle = null;
        int propsTitleTextColor = 0;
        boolean propsTimeExceptionRowVisible = false;
        boolean propsStatusImageBlockVisible = false;
        boolean propsTimeInfoVisible = false;
        boolean propsClockMachineCenterIconVisible = false;
        boolean propsClockDescribeVisible = false;
        boolean propsPunchedTickVisible = false;
        boolean propsWifiIconVisible = false;
        boolean propsDescribeVisible = false;
        boolean propsSubTitleVisible = false;
        boolean propsTitleVisible = false;
        boolean propsClockButtonVisible = false;
        boolean propsWarmTextVisible = false;
        boolean propsPunchOnAlertIconNameEmpty = false;
        boolean propsPunchOffAlertIconNameEmpty = false;
        int propsTimeExceptionRowVisibleViewVISIBLEViewGONE = 0;
        int propsStatusImageBlockVisibleViewVISIBLEViewGONE = 0;
        int propsTimeInfoVisibleViewVISIBLEViewGONE = 0;
        int propsClockMachineCenterIconVisibleViewVISIBLEViewGONE = 0;
        int propsClockDescribeVisibleViewVISIBLEViewGONE = 0;
        int propsPunchedTickVisibleViewVISIBLEViewGONE = 0;
        int propsWifiIconVisibleViewVISIBLEViewGONE = 0;
        int propsDescribeVisibleViewVISIBLEViewGONE = 0;
        int propsSubTitleVisibleViewVISIBLEViewGONE = 0;
        int propsTitleVisibleViewVISIBLEViewGONE = 0;
        int propsClockButtonVisibleViewVISIBLEViewGONE = 0;
        int propsWarmTextVisibleViewVISIBLEViewGONE = 0;
        int propsPunchOnAlertIconNameEmptyViewGONEViewVISIBLE = 0;
        int propsPunchOffAlertIconNameEmptyViewGONEViewVISIBLE = 0;
        int propsPunchedTickOrClockMachineCenterIconVisibleViewGONEViewVISIBLE = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        int viewModelThemeColorTimeTextColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        // Reads both fields once into locals, so the whole pass works from one consistent pair
        // even if a setter runs meanwhile.
        com.android.steadywork.ui.model.PunchViewProps props = mProps;
        com.android.steadywork.viewmodel.state.PunchUpdateViewModel viewModel = mViewModel;

        // 0x24 means a props change (0x4) or a full invalidation (0x20). With null props every
        // flag stays false and both icon names stay null, so all flagged views and both alert
        // icons become GONE, while tvTitle2 becomes VISIBLE.
        if ((dirtyFlags & 0x24L) != 0) {



                if (props != null) {
                    // read props.punchStartExceptionStatusText
                    propsPunchStartExceptionStatusText = props.getPunchStartExceptionStatusText();
                    // read props.timeExceptionRowVisible
                    propsTimeExceptionRowVisible = props.getTimeExceptionRowVisible();
                    // read props.punchOnAlertIconName
                    propsPunchOnAlertIconName = props.getPunchOnAlertIconName();
                    // read props.punchOffAlertIconName
                    propsPunchOffAlertIconName = props.getPunchOffAlertIconName();
                    // read props.statusImageBlockVisible
                    propsStatusImageBlockVisible = props.getStatusImageBlockVisible();
                    // read props.punchStartTimeRuleTextShow
                    propsPunchStartTimeRuleTextShow = props.getPunchStartTimeRuleTextShow();
                    // read props.clockDescribeText
                    propsClockDescribeText = props.getClockDescribeText();
                    // read props.punchOffTimeRuleTextShow
                    propsPunchOffTimeRuleTextShow = props.getPunchOffTimeRuleTextShow();
                    // read props.punchOffExceptionStatusText
                    propsPunchOffExceptionStatusText = props.getPunchOffExceptionStatusText();
                    // read props.timeInfoVisible
                    propsTimeInfoVisible = props.getTimeInfoVisible();
                    // read props.clockMachineCenterIconVisible
                    propsClockMachineCenterIconVisible = props.getClockMachineCenterIconVisible();
                    // read props.clockDescribeVisible
                    propsClockDescribeVisible = props.getClockDescribeVisible();
                    // read props.punchedTickVisible
                    propsPunchedTickVisible = props.getPunchedTickVisible();
                    // read props.wifiIconVisible
                    propsWifiIconVisible = props.getWifiIconVisible();
                    // read props.describeVisible
                    propsDescribeVisible = props.getDescribeVisible();
                    // read props.warmText
                    propsWarmText = props.getWarmText();
                    // read props.subTitleVisible
                    propsSubTitleVisible = props.getSubTitleVisible();
                    // read props.clockButtonRingStyle
                    propsClockButtonRingStyle = props.getClockButtonRingStyle();
                    // read props.titleText
                    propsTitleText = props.getTitleText();
                    // read props.titleVisible
                    propsTitleVisible = props.getTitleVisible();
                    // read props.clockButtonVisible
                    propsClockButtonVisible = props.getClockButtonVisible();
                    // read props.warmTextVisible
                    propsWarmTextVisible = props.getWarmTextVisible();
                    // read props.notNeedPunchText
                    propsNotNeedPunchText = props.getNotNeedPunchText();
                    // read props.titleTextColor
                    propsTitleTextColor = props.getTitleTextColor();
                    // read props.describeText
                    propsDescribeText = props.getDescribeText();
                    // read props.clockTitleText
                    propsClockTitleText = props.getClockTitleText();
                }


                // From here, each block records the branch taken as one of a pair of bits in the
                // local dirtyFlags copy, for example 0x20000 when the exception row shows and
                // 0x10000 when it does not. mDirtyFlags was already cleared, so these bits do not
                // carry over to the next pass.
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsTimeExceptionRowVisible) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsStatusImageBlockVisible) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsTimeInfoVisible) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsClockMachineCenterIconVisible) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsClockDescribeVisible) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsPunchedTickVisible) {
                            dirtyFlags |= 0x8080000L;
                    }
                    else {
                            dirtyFlags |= 0x4040000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsWifiIconVisible) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsDescribeVisible) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsSubTitleVisible) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsTitleVisible) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsClockButtonVisible) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsWarmTextVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read TextUtils.isEmpty(props.punchOnAlertIconName)
                propsPunchOnAlertIconNameEmpty = android.text.TextUtils.isEmpty(propsPunchOnAlertIconName);
                // read TextUtils.isEmpty(props.punchOffAlertIconName)
                propsPunchOffAlertIconNameEmpty = android.text.TextUtils.isEmpty(propsPunchOffAlertIconName);
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsPunchOnAlertIconNameEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(propsPunchOffAlertIconNameEmpty) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            // Each boolean becomes View.VISIBLE or View.GONE; GONE also gives up the view's layout
            // space, unlike INVISIBLE.
            if(propsTimeExceptionRowVisible) {
                propsTimeExceptionRowVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsTimeExceptionRowVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsStatusImageBlockVisible) {
                propsStatusImageBlockVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsStatusImageBlockVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsTimeInfoVisible) {
                propsTimeInfoVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsTimeInfoVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            // This conversion must run before the OR further down overwrites
            // propsClockMachineCenterIconVisible, so ivClockMachineKaoqin still follows the raw
            // props value.
            if(propsClockMachineCenterIconVisible) {
                propsClockMachineCenterIconVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsClockMachineCenterIconVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsClockDescribeVisible) {
                propsClockDescribeVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsClockDescribeVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsPunchedTickVisible) {
                propsPunchedTickVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsPunchedTickVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsWifiIconVisible) {
                propsWifiIconVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsWifiIconVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsDescribeVisible) {
                propsDescribeVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsDescribeVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsSubTitleVisible) {
                propsSubTitleVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsSubTitleVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsTitleVisible) {
                propsTitleVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsTitleVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsClockButtonVisible) {
                propsClockButtonVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsClockButtonVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
            if(propsWarmTextVisible) {
                propsWarmTextVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                propsWarmTextVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }

            // The mapping is inverted here: a null or empty icon name gives GONE and any non-empty
            // name gives VISIBLE, because TextUtils.isEmpty treats null and an empty string alike.
            if(propsPunchOnAlertIconNameEmpty) {
                propsPunchOnAlertIconNameEmptyViewGONEViewVISIBLE = android.view.View.GONE;
            }
            else {
                propsPunchOnAlertIconNameEmptyViewGONEViewVISIBLE = android.view.View.VISIBLE;
            }
            if(propsPunchOffAlertIconNameEmpty) {
                propsPunchOffAlertIconNameEmptyViewGONEViewVISIBLE = android.view.View.GONE;
            }
            else {
                propsPunchOffAlertIconNameEmptyViewGONEViewVISIBLE = android.view.View.VISIBLE;
            }
        }
        // 0x31 means a theme LiveData change (0x1), a new view model (0x10) or a full invalidation
        // (0x20); a props change alone (0x4) skips this block.
        if ((dirtyFlags & 0x31L) != 0) {



                // A null view model leaves the LiveData null, which the registration below treats
                // as nothing to observe.
                if (viewModel != null) {
                    // read viewModel.getThemeColor()
                    viewModelThemeColor = viewModel.getThemeColor();
                }
            // Moves the observer in local field 0 to the current LiveData, or drops it when there
            // is none. Later value changes arrive through onFieldChange as bit 0x1.
            updateLiveDataRegistration(0, viewModelThemeColor);


            if (viewModelThemeColor != null) {
                // read viewModel.themeColor.getValue()
                viewModelThemeColorValue = viewModelThemeColor.getValue();
            }
            // If the LiveData holds no value yet, both colours stay 0 and are still applied in the
            // 0x31 block below.
            if (viewModelThemeColorValue != null) {
                // read viewModel.themeColor.getValue().textSecondaryColor
                viewModelThemeColorTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                // read viewModel.themeColor.getValue().timeTextColor
                viewModelThemeColorTimeTextColor = viewModelThemeColorValue.getTimeTextColor();
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {


                // read props.punchedTickVisible || props.clockMachineCenterIconVisible
                if(propsPunchedTickVisible) {
                        // Reuses propsClockMachineCenterIconVisible to hold tick OR machine icon.
                        // Example: tick true and machine false gives true here, so tvTitle2
                        // becomes GONE, while ivClockMachineKaoqin keeps the GONE computed earlier
                        // from the raw false.
                        propsClockMachineCenterIconVisible = true;
                }
            if((dirtyFlags & 0x24L) != 0) {
                if(propsClockMachineCenterIconVisible) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            // the clock title hides while the tick or the machine icon shows
            if(propsClockMachineCenterIconVisible) {
                propsPunchedTickOrClockMachineCenterIconVisibleViewGONEViewVISIBLE = android.view.View.GONE;
            }
            else {
                propsPunchedTickOrClockMachineCenterIconVisibleViewGONEViewVISIBLE = android.view.View.VISIBLE;
            }
        }
        // The listener object never changes, so it is attached only on a full invalidation (0x20),
        // which happens once after construction and again after any invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCenterView, mCallback270);
        }
        // Writes the props values to the views. tvPunchExceptionOff and tvPunchExceptionStart
        // share the single time-exception-row visibility.
        if ((dirtyFlags & 0x24L) != 0) {

            this.clCenterView.setVisibility(propsClockButtonVisibleViewVISIBLEViewGONE);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setPunchClockRingStyle(this.clCenterView, propsClockButtonRingStyle);
            this.flStatusImage.setVisibility(propsStatusImageBlockVisibleViewVISIBLEViewGONE);
            this.ivAlertStatusOff.setVisibility(propsPunchOffAlertIconNameEmptyViewGONEViewVISIBLE);
            this.ivAlertStatusOff.setImageName(propsPunchOffAlertIconName);
            this.ivAlertStatusOn.setVisibility(propsPunchOnAlertIconNameEmptyViewGONEViewVISIBLE);
            this.ivAlertStatusOn.setImageName(propsPunchOnAlertIconName);
            this.ivClockMachineKaoqin.setVisibility(propsClockMachineCenterIconVisibleViewVISIBLEViewGONE);
            this.ivPunchedTick.setVisibility(propsPunchedTickVisibleViewVISIBLEViewGONE);
            this.ivWifiSubtitle.setVisibility(propsWifiIconVisibleViewVISIBLEViewGONE);
            this.llSubTitle.setVisibility(propsSubTitleVisibleViewVISIBLEViewGONE);
            this.llTimeCard.setVisibility(propsTimeInfoVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescribe2, propsClockDescribeText);
            this.tvDescribe2.setVisibility(propsClockDescribeVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescribeSubtitle, propsDescribeText);
            this.tvDescribeSubtitle.setVisibility(propsDescribeVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotNeedPunchOn, propsNotNeedPunchText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchExceptionOff, propsPunchOffExceptionStatusText);
            this.tvPunchExceptionOff.setVisibility(propsTimeExceptionRowVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchExceptionStart, propsPunchStartExceptionStatusText);
            this.tvPunchExceptionStart.setVisibility(propsTimeExceptionRowVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchTimeOff, propsPunchOffTimeRuleTextShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPunchTimeStart, propsPunchStartTimeRuleTextShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, propsTitleText);
            // tvTitle's colour comes from props rather than the theme, so it refreshes on props
            // changes and not on theme changes.
            this.tvTitle.setTextColor(propsTitleTextColor);
            this.tvTitle.setVisibility(propsTitleVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle2, propsClockTitleText);
            // tvTitle2 is the only view whose visibility combines two props flags.
            this.tvTitle2.setVisibility(propsPunchedTickOrClockMachineCenterIconVisibleViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWarmText, propsWarmText);
            this.tvWarmText.setVisibility(propsWarmTextVisibleViewVISIBLEViewGONE);
        }
        // The two time-rule texts use timeTextColor, and the other secondary texts use
        // textSecondaryColor.
        if ((dirtyFlags & 0x31L) != 0) {


            this.tvDescribeSubtitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvNotNeedPunchOn.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvPunchExceptionOff.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvPunchExceptionStart.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvPunchTimeOff.setTextColor(viewModelThemeColorTimeTextColor);
            this.tvPunchTimeStart.setTextColor(viewModelThemeColorTimeTextColor);
            this.tvWarmText.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
        // Runs the included title binding in the same pass, so its pending changes (including
        // those that set bit 0x2) are applied now.
        executeBindingsOn(titleLayout);
    }
    /**
     * Invoked by mCallback270 for clicks on clCenterView. sourceId is not checked because id 1 is
     * the only callback created, and with no click handler set the click is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.workspace.PunchUpdateFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            // The click is handed to the handler without the clicked view.
            click.clickClock();
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x20.
     * Apart from this initial value, it is read and written only inside synchronized(this) blocks.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
