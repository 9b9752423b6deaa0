/*
 * Applies theme colors from the view model to the external-friends layout and sends a tap on the
 * group button to the click handler. Setting the view model or the click stores the value, raises
 * a bit in the shared mDirtyFlags under the instance lock and requests a rebind. LiveData changes
 * reported through onFieldChange raise other bits. executeBindings later takes and clears those
 * flags in one locked step, reads the theme color once and writes only the view properties whose
 * masks match. It then cascades into the included title binding. That title binding is
 * invalidated, checked for pending work and handed the lifecycle owner alongside this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentExternalFriendsBindingImpl extends FragmentExternalFriendsBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, contains one include, layout_title, which lands in bindings slot 6; 14
        // is the total slot count later passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {6},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Maps view ids to their slot in the bindings array for views that are reached by id
        // rather than by a binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.emptyLayout, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.errorLayout, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.view_search, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_search, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.edit_text, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_clear, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.add_group_icon, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_add_group, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_friends, 13);
    }
    /**
     * A single listener that calls back into _internalCallbackOnClick with source id 1; it is
     * created once and attached to btnGroup during a full bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentExternalFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 14-slot array with views and include
        // bindings; the private constructor then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentExternalFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observable slots 0 for viewModel.themeColor and 1 for titleLayout,
        // matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (bindings[4] != null) ? com.android.steadywork.databinding.LayoutEmptyBinding.bind((android.view.View) bindings[4]) : null
            , (bindings[5] != null) ? com.android.steadywork.databinding.LayoutErrorBinding.bind((android.view.View) bindings[5]) : null
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[7]
            );
        // Clearing the tags removes the markers the library used to find these views while
        // mapping.
        this.bgLayout.setTag(null);
        this.btnGroup.setTag(null);
        this.line.setTag(null);
        // Registers the include as a child so its changes arrive at onChangeTitleLayout through
        // local field 1.
        setContainedBinding(this.titleLayout);
        this.topLayout.setTag(null);
        // Links this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        mCallback2 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Forces the first bind: it sets flag 0x10, so the click listener is attached and the
        // theme colors are read.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 16L is 0x10, the flag for bindings that depend on no variable. It falls inside
                // the 0x19 mask, so a full invalidation also reapplies the colors.
                mDirtyFlags = 16L;
        }
        // The include keeps its own dirty flags, so it must be invalidated separately.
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
        // Work pending in the include counts as pending here, because executeBindings cascades
        // into it.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 and 13 are the variable ids for click and viewModel, the same values the setters pass
        // to notifyPropertyChanged. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.friend.ExternalFriendFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ExternalFriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ExternalFriendViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is inside the 0x19 mask, so the next executeBindings re-reads themeColor from
            // the new model and moves the LiveData observer to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setClick(@Nullable com.android.steadywork.ui.fragment.friend.ExternalFriendFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 marks the click as changed, and no branch in executeBindings tests it, because
            // the listener reads mClick at tap time, so a new handler takes effect without a
            // rebind.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the library to schedule a rebind; false ignores the notification.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // fieldId 0 signals that the whole observed object changed, which is how a LiveData value
        // change arrives; it sets bit 0x1, which is inside the 0x19 mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // 0x2 lies outside both masks tested in executeBindings; the include's own rebind happens
        // in executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so any LiveData it observes follows the same lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so changes that arrive
            // during the bind start a new pending set instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.ExternalFriendViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        // These defaults stay 0 when the view model, its LiveData or the LiveData's value is null;
        // the backgrounds then become a color-0 drawable and the title gets color 0.
        int viewModelThemeColorLineColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // 0x19 is the union of the themeColor value change (0x1), a new view model (0x8) and a
        // full bind (0x10).
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This runs even when viewModelThemeColor is null, so an observer still on a
                // previous model's LiveData is dropped.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // dividerColor feeds the line background, and titleBgColor feeds both the title
                // include and topLayout.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().dividerColor
                    viewModelThemeColorLineColor = viewModelThemeColorGetValue.getDividerColor();
                    // read viewModel.themeColor.getValue().titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                }
        }
        // Only a full invalidation attaches the listener, since mCallback2 never changes after
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnGroup, mCallback2);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorLineColor));
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
        }
        // Runs the include's pending bindings after this binding's own properties have been
        // written.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.friend.ExternalFriendFragment.ProxyClick click = mClick;



        // With no handler set, the tap is ignored; sourceId is not checked, since mCallback2 with
        // id 1 is the only callback.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.addGroupId();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
