/*
 * Binds the group announcement list layout to a GroupAnnouncementListViewModel and pushes the
 * theme's title background colour into the included title layout. The static tables tell
 * mapBindings which slot of the bindings array each view goes to, and the constructor hands those
 * views to the superclass. Setting the view model, a change in its themeColor LiveData, or a
 * change in the nested title binding each sets a bit in mDirtyFlags under this object's lock.
 * executeBindings takes and clears those bits, recomputes the colour only when a relevant bit is
 * set, and then runs the title binding's own pending work.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentGroupAnnouncementListBindingImpl extends FragmentGroupAnnouncementListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has 8 slots, the same count passed to mapBindings. Its entry for the
        // root (index 0) places the layout_title include into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids take slots 2 to 7, because slot 0 is the root and slot 1 is the included
        // title binding.
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.ll_empty, 3);
        sViewsWithIds.put(R.id.img_empty, 4);
        sViewsWithIds.put(R.id.tv_empty, 5);
        sViewsWithIds.put(R.id.waterView, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    public FragmentGroupAnnouncementListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGroupAnnouncementListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is the themeColor LiveData and slot
        // 1 is the title binding, matching the cases in onFieldChange. The casts must follow the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.bgLayout.setTag(null);
        // Links the included title binding to this one so that its rebinds are driven from here.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings reads the view model even though no
        // setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only 0x8, the bit meaning "rebind
                // everything". That bit lies inside the 0xd mask used by executeBindings.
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
        // Bindings are still pending if the nested title binding has unapplied changes, even when
        // this object's own flags are clear.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13, the same id that setViewModel notifies, is accepted. Any other id
        // leaves state untouched and returns false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.GroupAnnouncementListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.GroupAnnouncementListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside the 0xd mask, so the next executeBindings re-reads themeColor
            // from the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the nested binding so that LiveData observed there also follows
        // this lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observed object was registered under. Returning true tells
        // the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 marks the colour dirty; any other field id is ignored and returns false.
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        // The colour stays 0 when the view model, its LiveData or the LiveData's value is null,
        // and 0 is then passed to setBgColor.
        int viewModelThemeColorTitleBgColor = 0;
        com.android.steadywork.viewmodel.state.GroupAnnouncementListViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // The mask is 0xd = 0x1 | 0x4 | 0x8. For example, after setViewModel the flags are 0x4,
        // and 0x4 & 0xd = 0x4, so the colour is re-read. A title-only change leaves 0x2, and 0x2 &
        // 0xd = 0, so this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // This runs even when the LiveData is null, so slot 0 always tracks whatever
                    // the current view model exposes.
                    updateLiveDataRegistration(0, viewModelThemeColor);

                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }

                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.getValue().titleBgColor
                        viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                    }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // Runs after setBgColor so that the nested binding applies the new colour in the same
        // pass.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
