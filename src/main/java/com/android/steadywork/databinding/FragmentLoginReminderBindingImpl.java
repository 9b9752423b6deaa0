/*
 * Binds the login reminder fragment layout to a LoginReminderViewModel: it fills the title,
 * enterprise name, login device and login type texts from the view model's message LiveData, and
 * colours the texts from its theme LiveData. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind, and LiveData changes arriving through onFieldChange set bits
 * of their own. executeBindings later snapshots those bits and updates only the view groups they
 * cover. The included title layout follows along through forwarded invalidation, lifecycle owner
 * and pending checks, and through executeBindingsOn at the end of each pass.
 */
package com.android.steadywork.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentLoginReminderBindingImpl extends FragmentLoginReminderBinding  {

    /**
     * Thirteen binding slots in all; the root at slot 0 includes layout_title, whose binding is
     * put in slot 11 and becomes titleLayout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag: ll_content goes to slot 12, which the
     * constructor passes up as the second LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {11},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 12);
    }
    // views
    @NonNull
    private final android.widget.TextView textView1;
    /**
     * textView1, textView3, textView6 and textView10 receive message text plus the primary colour,
     * while textView2, textView5, textView7 and textView9 only ever receive the secondary colour.
     */
    @NonNull
    private final android.widget.TextView textView10;
    @NonNull
    private final android.widget.TextView textView2;
    @NonNull
    private final android.widget.TextView textView3;
    @NonNull
    private final android.widget.TextView textView5;
    /**
     * Row whose visibility follows the login device string: it is GONE whenever that string is
     * null or empty, which includes the case where no message bean is set.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView textView6;
    @NonNull
    private final android.widget.TextView textView7;
    @NonNull
    private final android.widget.TextView textView9;

    /**
     * mapBindings walks root and fills a 13-slot array using sIncludes and sViewsWithIds, and the
     * private constructor then picks its views out of that array.
     */
    public FragmentLoginReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLoginReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching ids 0 to 2 in onFieldChange;
        // slots 0, 12, 11 and 8 become bgLayout, the content layout, titleLayout and tvLoginTime.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[0], (android.widget.LinearLayout) bindings[12]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // Each setTag(null) clears the tag that mapBindings used to locate the view, once the view
        // has been picked out of the array.
        this.bgLayout.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[1];
        this.textView1.setTag(null);
        this.textView10 = (android.widget.TextView) bindings[10];
        this.textView10.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[3];
        this.textView3.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[5];
        this.textView5.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[6];
        this.textView6.setTag(null);
        this.textView7 = (android.widget.TextView) bindings[7];
        this.textView7.setTag(null);
        this.textView9 = (android.widget.TextView) bindings[9];
        this.textView9.setTag(null);
        // Links the included title binding to this one, so that its rebinds are driven from this
        // binding.
        setContainedBinding(this.titleLayout);
        this.tvLoginTime.setTag(null);
        setRootTag(root);
        // Starts with a full rebind request; this also replaces the all-ones initial value of
        // mDirtyFlags with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside both masks tested in executeBindings (0x19 for colours, 0x1c
                // for message fields), so the next pass refreshes everything.
                mDirtyFlags = 0x10L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if any bit of this binding is set, or if the included title binding
        // still has work of its own.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted, the same id that setViewModel passes to notifyPropertyChanged;
        // for any other id, variable is ignored and false is returned.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.LoginReminderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.LoginReminderViewModel ViewModel) {
        // Only the reference is stored here; the observers switch to the new view model's LiveData
        // when executeBindings next calls updateLiveDataRegistration.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside both masks, so a new view model, or null, refreshes the colours
            // and the message fields together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the title binding observes its LiveData with the same owner; without an
        // owner, LiveData changes are not delivered to onFieldChange.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls: 0 is the theme colour LiveData and
        // 2 the message bean LiveData; 1 is the title binding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelLoginReminderMessageBean((androidx.lifecycle.MutableLiveData<com.tencent.qcloud.tuikit.tuichat.bean.message.LoginReminderMessageBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // LiveData changes are reported with fieldId 0; bit 0x1 is outside mask 0x1c, so a theme
        // change refreshes only the colours.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Bit 0x2 is in neither mask, so this change only leads to executeBindingsOn(titleLayout)
        // at the end of the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginReminderMessageBean(androidx.lifecycle.MutableLiveData<com.tencent.qcloud.tuikit.tuichat.bean.message.LoginReminderMessageBean> ViewModelLoginReminderMessageBean, int fieldId) {
        // Bit 0x4 is only in mask 0x1c, so a new message bean refreshes the texts and the device
        // row's visibility but not the colours.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each derived value starts at null or 0 and keeps it when the view model, a LiveData or
        // its current value is null; those defaults are still written to the views.
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextPrimaryColor = 0;
        int viewModelThemeColorValueTitleBgColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        java.lang.String viewModelLoginReminderMessageBeanLoginTypeStr = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextSecondaryColor = 0;
        com.android.steadywork.viewmodel.state.LoginReminderViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.tencent.qcloud.tuikit.tuichat.bean.message.LoginReminderMessageBean> viewModelLoginReminderMessageBean = null;
        com.tencent.qcloud.tuikit.tuichat.bean.message.LoginReminderMessageBean viewModelLoginReminderMessageBeanValue = null;
        java.lang.String viewModelLoginReminderMessageBeanTitle = null;
        java.lang.String viewModelLoginReminderMessageBeanEnterpriseName = null;
        java.lang.String viewModelLoginReminderMessageBeanLoginDevice = null;
        int viewModelLoginReminderMessageBeanLoginDeviceVisibility = 0;

        // 0x1d is the union of the colour mask 0x19 and the message mask 0x1c; with only 0x2 set,
        // the whole read phase is skipped.
        if ((dirtyFlags & 0x1dL) != 0) {


            // Example: after a theme change dirtyFlags is 0x1; 0x1 & 0x19 = 0x1 runs this branch,
            // while 0x1 & 0x1c = 0 skips the message branch.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Called even with null, so that observer id 0 follows whichever LiveData the
                    // current view model returns and drops the previous one.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorValue = viewModelThemeColor.getValue();
                    }


                    if (viewModelThemeColorValue != null) {
                        // read viewModel.themeColor.getValue().textPrimaryColor
                        androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextPrimaryColor = viewModelThemeColorValue.getTextPrimaryColor();
                        // read viewModel.themeColor.getValue().titleBgColor
                        viewModelThemeColorValueTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                        // read viewModel.themeColor.getValue().textSecondaryColor
                        androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                    }
            }

            // Example: after setViewModel dirtyFlags holds 0x8, and 0x8 & 0x1c = 0x8, so the
            // message fields are read again here.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginReminderMessageBean
                        viewModelLoginReminderMessageBean = viewModel.getLoginReminderMessageBean();
                    }
                    updateLiveDataRegistration(2, viewModelLoginReminderMessageBean);


                    if (viewModelLoginReminderMessageBean != null) {
                        // read viewModel.loginReminderMessageBean.getValue()
                        viewModelLoginReminderMessageBeanValue = viewModelLoginReminderMessageBean.getValue();
                    }


                    if (viewModelLoginReminderMessageBeanValue != null) {
                        // read viewModel.loginReminderMessageBean.getValue().getLoginTypeStr()
                        viewModelLoginReminderMessageBeanLoginTypeStr = viewModelLoginReminderMessageBeanValue.getLoginTypeStr();
                        // read viewModel.loginReminderMessageBean.getValue().getLoginDevice()
                        viewModelLoginReminderMessageBeanLoginDevice = viewModelLoginReminderMessageBeanValue.getLoginDevice();
                        // read viewModel.loginReminderMessageBean.getValue().getEnterpriseName()
                        viewModelLoginReminderMessageBeanEnterpriseName = viewModelLoginReminderMessageBeanValue.getEnterpriseName();
                        // read viewModel.loginReminderMessageBean.getValue().getTitle()
                        viewModelLoginReminderMessageBeanTitle = viewModelLoginReminderMessageBeanValue.getTitle();
                    }


                    // read TextUtils.isEmpty(viewModel.loginReminderMessageBean.getValue().getLoginDevice())
                    boolean textUtilsIsEmptyViewModelLoginReminderMessageBeanLoginDevice = TextUtils.isEmpty(viewModelLoginReminderMessageBeanLoginDevice);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if(textUtilsIsEmptyViewModelLoginReminderMessageBeanLoginDevice) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                    // the device row is hidden when no login device is known
                    viewModelLoginReminderMessageBeanLoginDeviceVisibility = textUtilsIsEmptyViewModelLoginReminderMessageBeanLoginDevice ? View.GONE : View.VISIBLE;
            }
        }
        // Uses the same mask as the message read, so the locals written here were filled earlier
        // in this same pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, viewModelLoginReminderMessageBeanTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, viewModelLoginReminderMessageBeanLoginTypeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, viewModelLoginReminderMessageBeanEnterpriseName);
            this.mboundView4.setVisibility(viewModelLoginReminderMessageBeanLoginDeviceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, viewModelLoginReminderMessageBeanLoginDevice);
        }
        // Applies the primary colour to the four message texts and tvLoginTime, the secondary
        // colour to the other four labels, and titleBgColor to the included title.
        if ((dirtyFlags & 0x19L) != 0) {

            this.textView1.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextPrimaryColor);
            this.textView10.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextPrimaryColor);
            this.textView2.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextSecondaryColor);
            this.textView3.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextPrimaryColor);
            this.textView5.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextSecondaryColor);
            this.textView6.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextPrimaryColor);
            this.textView7.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextSecondaryColor);
            this.textView9.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextSecondaryColor);
            this.titleLayout.setBgColor(viewModelThemeColorValueTitleBgColor);
            this.tvLoginTime.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextPrimaryColor);
        }
        // Runs the included title binding's pending work after this binding's own writes, in the
        // same pass.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel.loginReminderMessageBean
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): login device is not empty
        flag 6 (0x40L): login device is empty
    */
}
