/*
 * Binds a settings screen's root ConstraintLayout and one switch row (viewAutoMerge) to a
 * SettingMessageViewModel. Colours come from the view model's themeColor LiveData, and the switch
 * state comes from its isImageMessageAutoMerge field. Setters and change callbacks only raise bits
 * in mDirtyFlags and request a rebind. executeBindings later snapshots those bits and re-reads and
 * re-applies just the groups they touch. The themeColor LiveData sits in observer slot 0 and the
 * auto-merge field in slot 1, so their changes return through onFieldChange as flags 0x1 and 0x2.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter;
import com.android.steadywork.viewmodel.state.SettingMessageViewModel;
import com.base.baselib.theme.ThemeColor;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

public class FragmentSettingMessageBindingImpl extends FragmentSettingMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. title_layout goes to slot 2, while slot 0
     * (root) and slot 1 (switch row) are located by their binding tags rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 2);
    }

    public FragmentSettingMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 3-slot array, which the private
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSettingMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observer slots: one for themeColor and one for
        // isImageMessageAutoMerge.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[0]
            , (WiTitleLayout) bindings[2]
            , (UniversalIconTextItemView) bindings[1]
            );
        this.bgLayout.setTag(null);
        this.viewAutoMerge.setTag(null);
        setRootTag(root);
        // Starts with every group dirty, so the first executeBindings applies theme colours and
        // switch state even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks tested in executeBindings (0xd and 0xe), so this one flag
                // forces both the colour group and the switch group to run.
                mDirtyFlags = 0x8L;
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
        // 13 is the same id that setViewModel announces through notifyPropertyChanged. Any other
        // id returns false, so the caller can report an unknown variable.
        if (13 == variableId) {
            setViewModel((SettingMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so swapping the view model re-reads and re-registers
            // both the theme LiveData and the auto-merge field. A null view model leaves colours
            // at 0 and the switch unchecked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot passed to updateLiveDataRegistration or
        // updateRegistration. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((LiveData<ThemeColor>) object, fieldId);
            case 1 :
                return onChangeViewModelIsImageMessageAutoMerge((BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the colours dirty; other property ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsImageMessageAutoMerge(BooleanObservableField ViewModelIsImageMessageAutoMerge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a change arriving while views are updated
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsImageMessageAutoMerge = false;
        LiveData<ThemeColor> viewModelThemeColor = null;
        SettingMessageViewModel viewModel = mViewModel;
        Boolean viewModelIsImageMessageAutoMergeBooleanFalse = null;
        BooleanObservableField viewModelIsImageMessageAutoMerge = null;
        int viewModelThemeColorTextColor = 0;
        ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorCardBgColor = 0;
        int viewModelThemeColorThemeColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = themeColor (0x1) + viewModel (0x4) + invalidate (0x8). For example, a theme
            // change alone gives 0x1 & 0xd = 0x1, so colours are recomputed and the switch block
            // below is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Points slot 0 at the LiveData of the current view model, so a replaced view
                // model stops driving the colours.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // While the LiveData holds no value, all three colours stay 0.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.value.cardBgColor
                    viewModelThemeColorCardBgColor = viewModelThemeColorGetValue.getCardBgColor();
                    // read viewModel.themeColor.value.textColor
                    viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.value.themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                }
            }
            // 0xe = auto-merge field (0x2) + viewModel (0x4) + invalidate (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isImageMessageAutoMerge
                    viewModelIsImageMessageAutoMerge = viewModel.isImageMessageAutoMerge();
                }
                updateRegistration(1, viewModelIsImageMessageAutoMerge);


                if (viewModelIsImageMessageAutoMerge != null) {
                    // read viewModel.isImageMessageAutoMerge.get()
                    viewModelIsImageMessageAutoMergeBooleanFalse = viewModelIsImageMessageAutoMerge.get();
                }
                // safeUnbox turns a null Boolean into false, which covers a missing view model,
                // field or value.
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsImageMessageAutoMerge = ViewDataBinding.safeUnbox(viewModelIsImageMessageAutoMergeBooleanFalse);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsImageMessageAutoMerge) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        // Uses the same mask as the read above, so the adapters only receive colours recomputed in
        // this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewAutoMerge, viewModelThemeColorCardBgColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.viewAutoMerge, viewModelThemeColorThemeColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewAutoMerge, viewModelThemeColorTextColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.viewAutoMerge, androidxDatabindingViewDataBindingSafeUnboxViewModelIsImageMessageAutoMerge);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel.isImageMessageAutoMerge
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): auto-merge switch unchecked
        flag 5 (0x20L): auto-merge switch checked
    flag mapping end*/
}
