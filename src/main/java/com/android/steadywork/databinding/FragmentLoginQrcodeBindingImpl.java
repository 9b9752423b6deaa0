/*
 * Binds the QR-code login layout to a LoginRegisterViewModel whose only value read here is the
 * theme color LiveData. The constructor maps an 11-slot view array. The setter and the onChange
 * handlers set dirty bits. executeBindings takes a snapshot of those bits, re-registers the theme
 * color observer and applies the text and theme colors to five text views. The included title
 * binding receives the same invalidate, pending-check, lifecycle-owner and execute calls as this
 * binding.
 */
package com.android.steadywork.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentLoginQrcodeBindingImpl extends FragmentLoginQrcodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: 0 is the root, 1 to 6 are the tagged views, 7 is the included title and 8
        // to 10 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Here the title include sits inside the LinearLayout at slot 1, not the root.
        sIncludes.setIncludes(1, 
            new String[] {"layout_title"},
            new int[] {7},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // qrCodeImage, tipsTextLayout and tips_logo are located by id and receive no bound values
        // in this class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qrCodeImage, 8);
        sViewsWithIds.put(R.id.tipsTextLayout, 9);
        sViewsWithIds.put(R.id.tips_logo, 10);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * The text view at slot 6 gets the theme color rather than the text color.
     */
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentLoginQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentLoginQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 2 observable slots: 0 is the theme color LiveData and 1 is the title binding, matching
        // onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (com.yz.fastimage.FastImageView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (com.yz.fastimage.FastImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[7]
                , (android.widget.TextView) bindings[4]
        );
        this.checkLoginText.setTag(null);
        this.homeLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.oneTipsText.setTag(null);
        this.threeTipsText.setTag(null);
        setContainedBinding(this.titleLayout);
        this.twoTipsText.setTag(null);
        setRootTag(root);
        // Starts at the full-invalidate bit so the first pass sets all the colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes the 0xd test in executeBindings, so a full invalidate refreshes
                // every color.
                mDirtyFlags = 0x8L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13, the view model, is accepted; any other id returns false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.LoginRegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.LoginRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in the 0xd mask, so a new view model's theme color is re-read and
            // re-observed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // In this binding slot 0 is the theme color and slot 1 is the title, the reverse of the
        // phone-code binding's order.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0, the whole-object change, sets a bit; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is outside the 0xd mask, so a title change only reaches
                    // executeBindingsOn at the end.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock so bits set during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorR = 0;
        int viewModelThemeColorS1 = 0;

        // 0xd is 0x1 (theme color), 0x4 (view model) and 0x8 (full invalidate) combined. Example:
        // when the LiveData emits, bit 0x1 is set, 0x1 & 0xd is nonzero, and all five colors are
        // reapplied; a title-only change (0x2) skips both blocks.
        if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Registered again on every pass so the observer follows the LiveData of
                    // whichever view model is current.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // If the LiveData or its value is null, both colors stay 0 and 0 is still
                    // applied below.
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.getValue().textColor
                        viewModelThemeColorR = viewModelThemeColorGetValue.getTextColor();
                        // read viewModel.themeColor.getValue().themeColor
                        viewModelThemeColorS1 = viewModelThemeColorGetValue.getThemeColor();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The text color goes to the four tip and status labels; the theme color goes only to
            // the slot-6 text view.
            this.checkLoginText.setTextColor(viewModelThemeColorR);
            this.mboundView6.setTextColor(viewModelThemeColorS1);
            this.oneTipsText.setTextColor(viewModelThemeColorR);
            this.threeTipsText.setTextColor(viewModelThemeColorR);
            this.twoTipsText.setTextColor(viewModelThemeColorR);
        }
        // Runs the included title binding's pending work after this binding's own views.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
