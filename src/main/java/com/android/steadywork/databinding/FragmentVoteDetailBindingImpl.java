/*
 * Connects the vote detail layout's views to a VoteDetailViewModel and recolors them. The
 * constructor maps the inflated tree into 21 slots, passes them to the FragmentVoteDetailBinding
 * base and calls invalidateAll. setViewModel, the themeColor LiveData observer and invalidateAll
 * each set a bit in mDirtyFlags and request a rebind; executeBindings later reads and clears those
 * bits. Text and tint colors come from ThemeManager's current theme and are applied only on a full
 * invalidate. The title background follows viewModel.themeColor and is reapplied whenever any of
 * the three bits is set.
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

public class FragmentVoteDetailBindingImpl extends FragmentVoteDetailBinding {

    /**
     * No other layouts are included, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression take slots 10 to 20 of the bindings
        // array; slots 0 to 9 hold the root and the expression-bound views, which mapBindings
        // finds by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bannerShare, 10);
        sViewsWithIds.put(R.id.tvBanner, 11);
        sViewsWithIds.put(R.id.scrollView, 12);
        sViewsWithIds.put(R.id.headerCard, 13);
        sViewsWithIds.put(R.id.textBlock, 14);
        sViewsWithIds.put(R.id.subtitleRow, 15);
        sViewsWithIds.put(R.id.rvQuestions, 16);
        sViewsWithIds.put(R.id.bottomBar, 17);
        sViewsWithIds.put(R.id.btnRow3, 18);
        sViewsWithIds.put(R.id.btnRight, 19);
        sViewsWithIds.put(R.id.btnSingle, 20);
    }

    public FragmentVoteDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count, one more than the highest index, 20, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentVoteDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings uses for
        // viewModel.themeColor; the casts must follow the base constructor's parameter order, for
        // example slot 10 is bannerShare and slot 17 is bottomBar.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags through which mapBindings located the expression-bound views.
        this.btnLeft.setTag(null);
        this.btnMiddle.setTag(null);
        this.ivBannerIcon.setTag(null);
        this.ivIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.tvDesc.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bits 0x1 and 0x2 are dropped; 0x4 alone still passes
                // both the 0x4 and the 0x7 tests in executeBindings, so nothing is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted; any other id returns false, telling the caller that the variable
        // does not belong to this layout.
        if (13 == variableId) {
            setViewModel((com.valdenia.vm.VoteDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valdenia.vm.VoteDetailViewModel ViewModel) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 reaches only the 0x7 branch: with flags 0x2, 0x2 & 0x4 is 0, so theme colors
            // stay as they are, while 0x2 & 0x7 is 2, so the title background is recomputed from
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the one registered in executeBindings for viewModel.themeColor; any other
            // slot returns false, so no rebind is requested.
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Field id 0 marks the observed value as changed, and returning true makes the library
        // request a rebind.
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
        // Flags are copied and zeroed under the lock, so a change that arrives during binding sets
        // fresh bits for the next pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valdenia.vm.VoteDetailViewModel viewModel = mViewModel;
        int viewModelThemeColorTitleBgColor = 0;
        int currentThemeTextPrimaryColor = 0;
        int currentThemeThemeColor = 0;
        int currentThemeTextSecondaryColor = 0;
        int currentThemeTextWeakColor = 0;

        // The theme is read from the singleton only here, so a theme change reaches these views
        // only through invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
                // colors of the current app theme
                currentThemeTextPrimaryColor = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
                currentThemeThemeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
                currentThemeTextSecondaryColor = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
                currentThemeTextWeakColor = ThemeManager.getInstance().getCurrentTheme().getTextWeakColor();
        }
        // The mask 0x7 covers a new themeColor value, a new model and a full invalidate.
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.themeColor
                LiveData<ThemeColor> viewModelThemeColor = null;
                // read viewModel.themeColor.getValue()
                ThemeColor viewModelThemeColorGetValue = null;
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This runs on every such pass, even with a null LiveData, so switching or
                // clearing the model moves or drops the observer on slot 0.
                updateLiveDataRegistration(0, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }

                // With no model, no LiveData or no value yet, the color stays 0, and 0 is still
                // passed to the adapter below.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnLeft.setTextColor(currentThemeTextPrimaryColor);
            this.btnMiddle.setTextColor(currentThemeTextPrimaryColor);
            this.ivBannerIcon.setTintColor(currentThemeThemeColor);
            this.ivIcon.setTintColor(currentThemeThemeColor);
            this.tvDesc.setTextColor(currentThemeTextSecondaryColor);
            this.tvEndTime.setTextColor(currentThemeTextWeakColor);
            this.tvSubtitle.setTextColor(currentThemeTextSecondaryColor);
            this.tvTitle.setTextColor(currentThemeTextPrimaryColor);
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
