/*
 * Binds a voter-list screen to a VoteVoterViewModel. The title bar's background follows the view
 * model's theme-color LiveData. The two text views take their colors from the app-wide
 * ThemeManager. Changes are tracked as bits in mDirtyFlags: setViewModel sets one, the LiveData
 * change callback sets another, and invalidateAll sets the initial one. executeBindings takes
 * those bits and clears them under the lock, then reapplies only the views they cover. The
 * theme-color LiveData is re-registered as local field 0 on each pass that re-reads the view
 * model, which replaces whatever was observed before.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentVoteVoterBindingImpl extends FragmentVoteVoterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0–3 are views marked for binding in the layout. The recycler view has no bound
        // expression, so it is found by id into slot 4, which is why mapBindings is asked for 5
        // slots.
        sViewsWithIds.put(R.id.rvVoters, 4);
    }

    public FragmentVoteVoterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentVoteVoterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields: only the theme-color LiveData, watched as
        // field 0. The casts rely on each slot index matching the superclass parameter order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // so later getTag calls see null instead of the marker.
        this.rootLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.tvOptionTitle.setTag(null);
        this.tvStat.setTag(null);
        setRootTag(root);
        // The initial bit 0x4 passes both the 0x7 and 0x4 masks in executeBindings, so the first
        // pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any other pending bits. That is harmless
                // because 0x4 alone triggers every branch.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the variable id for viewModel (the same id passed to notifyPropertyChanged). Any
        // other id returns false to report it as unhandled.
        if (13 == variableId) {
            setViewModel((com.valdenia.vm.VoteVoterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valdenia.vm.VoteVoterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 mask, so a new view model re-reads its LiveData and
            // re-registers it. The text colors, which need 0x4, are left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the theme-color LiveData registered in executeBindings. No other field
        // ids are observed here.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Returning true tells the base class this change needs a rebind. The bit 0x1 then limits
        // the pass to the title background.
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
        // Taking and zeroing the bits in one locked step means a change arriving during this pass
        // sets fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valdenia.vm.VoteVoterViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColor = null;
        int tvOptionTitleTextColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor1 = null;
        int tvStatTextColor = 0;
        int viewModelThemeColorTitleBgColor = 0;

        // 0x7 covers theme change, new view model and initial bind. For example, a LiveData
        // emission sets only 0x1: 0x1 & 0x7 is nonzero, so the title background updates, while 0x1
        // & 0x4 is 0, so the text colors are skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.themeColor
                    viewModelThemeColor1 = null;
                    if (viewModel != null) {
                        // read viewModel.getThemeColor()
                        viewModelThemeColor1 = viewModel.getThemeColor();
                    }
                    // Registration runs even with null so that a previous LiveData stops being
                    // observed once the view model is gone or replaced.
                    updateLiveDataRegistration(0, viewModelThemeColor1);


                    if (viewModelThemeColor1 != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColor = viewModelThemeColor1.getValue();
                    }


                    // If the view model, its LiveData or its current value is null, the background
                    // color stays 0 and is still pushed to the title layout.
                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue().getTitleBgColor()
                        viewModelThemeColorTitleBgColor = viewModelThemeColor.getTitleBgColor();
                    }
        }
        // Only the initial bit reaches here, so these colors are read from ThemeManager once per
        // invalidateAll. A later theme emission through the view model does not refresh them.
        if ((dirtyFlags & 0x4L) != 0) {

            tvOptionTitleTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
            tvStatTextColor = ThemeManager.getInstance().getCurrentTheme().getTextWeakColor();
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.android.steadywork.app.widget.WiTitleLayoutViewBindingAdapter.bindBackgroundColor(this.titleLayout, viewModelThemeColorTitleBgColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvOptionTitle.setTextColor(tvOptionTitleTextColor);
            this.tvStat.setTextColor(tvStatTextColor);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with just 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
