/*
 * Binds the report form layout to a ReportViewModel. An observed length field drives the
 * "count/500" counter, and a LiveData theme color drives the button background, the title
 * background and the text colors. Five dirty bits track what changed: 0x1 length, 0x2 title
 * binding, 0x4 theme color, 0x8 view model and 0x10 full refresh. Observers on the length field
 * and on the theme LiveData call onFieldChange, which sets the matching bit. The next
 * executeBindings reads fresh values and updates only the views whose bits are set, then refreshes
 * the title child binding.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentReportBindingImpl extends FragmentReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots; the title layout included under the root at slot 0 has its binding
        // stored at slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {9},
            new int[] {R.layout.layout_title});
        // Views that have ids but no expressions: waterView, rv_reason and rv_pic, at slots 10 to
        // 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.waterView, 10);
        sViewsWithIds.put(R.id.rv_reason, 11);
        sViewsWithIds.put(R.id.rv_pic, 12);
    }

    // pending rebind bits; invalidateAll sets 0x10
    private long mDirtyFlags = -1L;

    public FragmentReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, which match onFieldChange's cases: 0 is the length, 1 the
        // title layout and 2 the theme LiveData.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            );
        this.bgLayout.setTag(null);
        this.btnDone.setTag(null);
        this.etDescription.setTag(null);
        setContainedBinding(this.titleLayout);
        this.tvDes.setTag(null);
        this.tvDesContent.setTag(null);
        this.tvLength.setTag(null);
        this.tvUpload.setTag(null);
        this.tvUploadDes.setTag(null);
        this.tvWhy.setTag(null);
        setRootTag(root);
        // The first pass runs with only bit 0x10 set, and that bit falls in both the counter mask
        // and the color mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only variable id 13 is accepted; any other id returns false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in both 0x19 and 0x1c, so a new view model causes both the length and
            // the theme color to be read again and their observers to be registered again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts match the registrations made in executeBindings: slot 0 through
                // updateRegistration and slot 2 through updateLiveDataRegistration.
                return onChangeViewModelLength((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLength(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is not tested in executeBindings; the title is refreshed through executeBindingsOn
     * at the end of each pass.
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
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The theme color is LiveData, which is observed through this owner; the title binding is
        // given the same owner.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLengthGetStringValueJavaLangString500 = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.ReportViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelLength = null;
        java.lang.String viewModelLengthGetStringValueJavaLangString = null;
        // The colors default to 0 and are applied as 0 when the view model or its theme value is
        // null.
        int colorTheme = 0;
        java.lang.Integer viewModelLengthGetValue = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int textColor = 0;
        int textSecondaryColor = 0;
        int title_BgColor = 0;

        // 0x1d is the union of 0x19 and 0x1c, so when only bit 0x2 is set, no value is read.
        if ((dirtyFlags & 0x1dL) != 0) {
            // For example, a change to the length alone gives dirtyFlags 0x1: 0x19 matches and
            // 0x1c does not, so only tvLength is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.length
                    viewModelLength = viewModel.getLength();
                }
                // Points local field 0 at the current length object, so its later changes arrive
                // in onFieldChange as case 0.
                updateRegistration(0, viewModelLength);

                if (viewModelLength != null) {
                    // read viewModel.length.value
                    viewModelLengthGetValue = viewModelLength.get();
                }

                // a missing length shows as "null/500"
                viewModelLengthGetStringValueJavaLangString = java.lang.String.valueOf(viewModelLengthGetValue);
                // For example, a length of 120 gives the text "120/500".
                viewModelLengthGetStringValueJavaLangString500 = (viewModelLengthGetStringValueJavaLangString) + ("/500");
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Points local field 2 at the current theme LiveData, whose changes arrive as case
                // 2.
                updateLiveDataRegistration(2, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }

                // If the LiveData holds no value yet, all four colors stay 0.
                if (viewModelThemeColorValue != null) {
                    textColor = viewModelThemeColorValue.getTextColor();
                    title_BgColor = viewModelThemeColorValue.getTitleBgColor();
                    textSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                    colorTheme = viewModelThemeColorValue.getThemeColor();
                }
            }
        }
        // For example, a new theme value alone gives 0x4, which updates these eight views and
        // leaves tvLength unchanged.
        if ((dirtyFlags & 0x1cL) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnDone, colorTheme);
            this.etDescription.setTextColor(textColor);
            // The title background is set as a variable of the child binding, which applies it in
            // its own pass.
            this.titleLayout.setBgColor(title_BgColor);
            this.tvDes.setTextColor(textColor);
            this.tvDesContent.setTextColor(textSecondaryColor);
            this.tvUpload.setTextColor(textColor);
            this.tvUploadDes.setTextColor(textSecondaryColor);
            this.tvWhy.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLength, viewModelLengthGetStringValueJavaLangString500);
        }
        // Runs after bgColor has been set above, so the child's pass applies the new color.
        executeBindingsOn(titleLayout);
    }
}
