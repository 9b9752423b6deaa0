/*
 * Concrete notice detail binding that applies the view model's theme colors to the text views and
 * pushes the title background into the included title bar binding. Its two local fields are the
 * themeColor LiveData in slot 0 and the included title binding in slot 1, and a change in either
 * sets its own dirty bit. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each also act on the child binding. The title bar is therefore refreshed with this binding and
 * counts toward its pending work.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNoticeDetailBindingImpl extends FragmentNoticeDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 slots in all; the root in slot 0 holds one include, layout_title, whose binding goes
        // into slot 6, where the constructor casts it to LayoutTitleBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {6},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-mapped views fill slots 7 to 11; slots 1 to 5 are the tagged text views whose tags
        // the constructor clears.
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.web_view, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_attachment, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_error, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_error, 11);
    }

    public FragmentNoticeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentNoticeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: the themeColor LiveData in slot 0 and the title binding in slot 1.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ScrollView) bindings[7]
            , (android.webkit.WebView) bindings[8]
            );
        this.bgLayout.setTag(null);
        this.readPeople.setTag(null);
        // Links the included binding to this one, so its rebind requests are handled through this
        // binding.
        setContainedBinding(this.titleLayout);
        this.tvAuthorTime.setTag(null);
        this.tvContent.setTag(null);
        this.tvError.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate bit; the others are 0x1 for a theme change, 0x2 for a
                // title binding change and 0x8 for a new model.
                mDirtyFlags = 0x10L;
        }
        // A full invalidation of this binding also marks the title bar for a full rebind.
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
        // Pending work in the child counts as pending work here, even when this binding's own
        // flags are 0.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 routes to setClick and id 13 to setViewModel; any other id leaves variableSet
        // false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.message.NoticeDetailFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.NoticeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.message.NoticeDetailFragment.ProxyClick Click) {
        this.mClick = Click;
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.NoticeDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes executeBindings read themeColor from the new model and re-register
            // slot 0.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any LiveData it observes follows the same lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                // Slot 1 is the included title binding.
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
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
                    // 0x2 is outside the 0x19 mask in executeBindings, so a title binding change
                    // skips the color reads and only reaches executeBindingsOn at the end.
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
            // Reading and clearing the flags under the lock keeps changes made during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.NoticeDetailViewModel viewModel = mViewModel;
        int viewModelThemeColorTextPrimaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorTextSecondaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int viewModelThemeColorTitleBgColor = 0;

        // 0x19 is 0x1 | 0x8 | 0x10. Example: flags of just 0x2 give 0x2 & 0x19 = 0, so only the
        // child binding is run.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even with a null LiveData, so slot 0 always tracks the current model's
                // themeColor.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // If the model, the LiveData or its value is null, all three colors stay 0, which
                // is transparent for both the text and the title background.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.value.textPrimaryColor
                    viewModelThemeColorTextPrimaryColor = viewModelThemeColorValue.getTextPrimaryColor();
                    // read viewModel.themeColor.value.titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                    // read viewModel.themeColor.value.textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.readPeople.setTextColor(viewModelThemeColorTextSecondaryColor);
            // The title background goes through the child binding's setter rather than through a
            // view of this layout.
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
            this.tvAuthorTime.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvContent.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvError.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvTitle.setTextColor(viewModelThemeColorTextPrimaryColor);
        }
        // Runs on every pass after the colors are set, so the child applies the bgColor just given
        // along with any other pending work of its own.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
