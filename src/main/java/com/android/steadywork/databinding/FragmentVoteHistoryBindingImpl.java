/*
 * Binds the vote history layout to a VoteHistoryViewModel: one text view takes the theme's weak
 * text color, and the title layout takes its background from viewModel.themeColor. setViewModel,
 * the themeColor observer and invalidateAll set bits 0x2, 0x1 and 0x4 in mDirtyFlags and request a
 * rebind, and executeBindings snapshots and clears them. The weak text color is read from
 * ThemeManager only on a full invalidate, while the title background is recomputed whenever any
 * bit is set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayoutViewBindingAdapter;
import com.base.baselib.theme.ThemeColor;

import app.theme.ThemeManager;

public class FragmentVoteHistoryBindingImpl extends FragmentVoteHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // refreshLayout, rvVote and llEmpty have ids but no expressions and take slots 3 to 5;
        // slots 0 to 2 are the root, the title layout and mboundView2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.rvVote, 4);
        sViewsWithIds.put(R.id.llEmpty, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentVoteHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentVoteHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is reserved for viewModel.themeColor.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            );
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rootLayout.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // Queues the first pass, which writes both the text color and the title background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 drops bits 0x1 and 0x2; 0x4 still passes both tests in
                // executeBindings, so nothing is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 maps to setViewModel; any other id returns false.
        if (13 == variableId) {
            setViewModel((com.valdenia.vm.VoteHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valdenia.vm.VoteHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 triggers only the title background: flags 0x2 give 0x2 & 0x4 = 0 and 0x2 &
            // 0x7 = 2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A change reported with field id 0 sets bit 0x1 and returns true, which makes the library
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot, then clear, under the lock, so bits set during the pass survive for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valdenia.vm.VoteHistoryViewModel viewModel = mViewModel;
        int viewModelThemeColorTitleBgColor = 0;
        int currentThemeTextWeakColor = 0;

        // The weak text color is read only on a full invalidate, so a theme change reaches
        // mboundView2 only through invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
                // weak text color of the current app theme
                currentThemeTextWeakColor = ThemeManager.getInstance().getCurrentTheme().getTextWeakColor();
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.themeColor
                LiveData<ThemeColor> viewModelThemeColor = null;
                // read viewModel.themeColor.getValue()
                ThemeColor viewModelThemeColorGetValue = null;
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Re-registered on each pass; a null LiveData clears the observer on slot 0.
                updateLiveDataRegistration(0, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }

                // Without a model, a LiveData or a value, the color remains 0, and 0 is passed on.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setTextColor(currentThemeTextWeakColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            WiTitleLayoutViewBindingAdapter.bindBackgroundColor(this.titleLayout, viewModelThemeColorTitleBgColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
