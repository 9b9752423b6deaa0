/*
 * Fills the group-name binding, which keeps the EditText's hint and text colors in step with an
 * UpdateGroupNameViewModel. Two observables are watched: the theme-color LiveData in slot 0 and
 * the groupType IntObservableField in slot 1. Each setter or change callback sets a dirty bit and
 * requests a rebind. executeBindings takes a copy of the bits and updates the hint and the colors
 * separately, each guarded by its own mask. The group type picks one of two hint strings, and the
 * theme supplies the primary text color and the secondary hint color.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentUpdateGroupnameBindingImpl extends FragmentUpdateGroupnameBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is no include; the title is a custom WiTitleLayout view found by id.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 are found by id; slot 0 (root) and slot 1 (EditText) come from the
        // layout's binding tags.
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 3);
    }

    public FragmentUpdateGroupnameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentUpdateGroupnameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the themeColor LiveData and slot 1 is groupType,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Both views carry bound expressions, so their binding tags are cleared once they have
        // been found.
        this.bgLayout.setTag(null);
        this.etContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both the 0xe and 0xd masks, so a full invalidate recomputes both the
                // hint and the colors.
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
        // Id 13 is the viewModel variable; other ids return false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.UpdateGroupNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.UpdateGroupNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both masks, so a new view model refreshes both the hint and the colors.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot that changed; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeViewModelGroupType((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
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
    private boolean onChangeViewModelGroupType(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelGroupType, int fieldId) {
        // Only fieldId 0 (the whole value changed) marks the group-type bit.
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
        // The copy and clear under the lock keep changes made during binding for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelGroupTypeInt1 = false;
        int viewModelThemeColorTextPrimaryColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        int viewModelGroupTypeInt11 = 0;
        me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelGroupType = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColor = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor1 = null;
        java.lang.Integer viewModelGroupTypeInt = null;
        com.android.steadywork.viewmodel.state.UpdateGroupNameViewModel viewModel = mViewModel;
        java.lang.String viewModelGroupTypeInt1EtContentAndroidStringPleaseInputNameViewModelGroupTypeInt11EtContentAndroidStringPleaseInputChatName = null;

        // 0xe is 0x2 | 0x4 | 0x8: groupType changed, the view model was replaced, or a full
        // invalidate. A theme-only change (0x1) leaves the hint as it is.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.groupType
                    viewModelGroupType = viewModel.getGroupType();
                }
                // Registration runs even when the field is null, so slot 1 always observes the
                // current view model's field.
                updateRegistration(1, viewModelGroupType);

                if (viewModelGroupType != null) {
                    // read viewModel.groupType.get()
                    viewModelGroupTypeInt = viewModelGroupType.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.groupType.get())
                viewModelGroupTypeInt11 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGroupTypeInt);
                // group type 11 gets the name hint, every other type the chat name hint
                viewModelGroupTypeInt1 = viewModelGroupTypeInt11 == 11;
                // These bits go only into the local copy, which records which branch was taken;
                // they never reach mDirtyFlags.
                if(viewModelGroupTypeInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // The string is read through the EditText's resources, so it follows that view's
                // configuration.
                viewModelGroupTypeInt1EtContentAndroidStringPleaseInputNameViewModelGroupTypeInt11EtContentAndroidStringPleaseInputChatName = etContent.getResources().getString((viewModelGroupTypeInt1) ? (R.string.please_input_name) : (R.string.please_input_chat_name));
        }
        // 0xd is 0x1 | 0x4 | 0x8: the theme changed, the view model was replaced, or a full
        // invalidate.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor1 = viewModel.getThemeColor();
                }
                // Always re-registered so slot 0 follows the current view model's LiveData, even
                // when it is null.
                updateLiveDataRegistration(0, viewModelThemeColor1);

                if (viewModelThemeColor1 != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColor = viewModelThemeColor1.getValue();
                }

                // With no theme value, both colors stay 0 and are applied as such.
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue().textPrimaryColor
                    viewModelThemeColorTextPrimaryColor = viewModelThemeColor.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColor.getTextSecondaryColor();
                }
        }
        // The hint is applied only under the same mask that computed it, so a theme-only pass
        // leaves the existing hint in place.
        if ((dirtyFlags & 0xeL) != 0) {
            this.etContent.setHint(viewModelGroupTypeInt1EtContentAndroidStringPleaseInputNameViewModelGroupTypeInt11EtContentAndroidStringPleaseInputChatName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.etContent.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.etContent.setHintTextColor(viewModelThemeColorTextSecondaryColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel.groupType
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): viewModel.groupType.get() is not 11
        flag 5 (0x20L): viewModel.groupType.get() is 11
    flag mapping end*/
}
