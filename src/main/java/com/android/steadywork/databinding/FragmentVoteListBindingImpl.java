/*
 * Keeps the vote list screen's views in step with a click handler and a view model. Setters and a
 * LiveData observer set bits in mDirtyFlags and request a rebind, and executeBindings later clears
 * those bits and pushes colors and the listener to the views. ThemeManager colors and the create
 * button listener are applied only on a full invalidation (bit 0x8), while the title background
 * follows the view model's themeColor LiveData. A tap on the create button comes back through
 * _internalCallbackOnClick, which forwards it to the current click handler.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentVoteListBindingImpl extends FragmentVoteListBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding tag get slots after the tagged ones, which take
        // slots 0 to 4, so the refresh layout and list take 5 and 6; that is why mapBindings below
        // is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.rvVote, 6);
    }
    // views
    @NonNull
    private final android.view.View boundView;
    @Nullable
    private final android.view.View.OnClickListener createClickListener;

    public FragmentVoteListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVoteListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, matching the single themeColor LiveData
        // watched under local id 0; the casts pick views out by slot, for example the root
        // ConstraintLayout at 0 and the list at 6.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            );
        // Views located by their binding tag have that tag cleared once mapped, and setRootTag
        // ties the root view to this binding.
        this.bottomBar.setTag(null);
        this.btnCreate.setTag(null);
        this.boundView = (android.view.View) bindings[3];
        this.boundView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // listeners
        createClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // The listener already exists here, so the first executeBindings, which runs with bit 0x8
        // set, can attach it to the create button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing the all-ones start value; bit 0x8 alone
                // is enough because both the ThemeManager block (mask 0x8) and the themeColor
                // block (mask 0xd) run on it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the click bit 0x2, even though no view
            // update depends on it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 are the same variable ids the setters pass to notifyPropertyChanged; any
        // other id changes nothing and returns false.
        if (5 == variableId) {
            setClick((com.valdenia.ui.VoteListFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.valdenia.vm.VoteListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.valdenia.ui.VoteListFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is outside both masks in executeBindings, so a new handler changes no view;
            // the click callback reads mClick when the tap happens instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.valdenia.vm.VoteListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls under mask 0xd, so the next pass re-reads themeColor from the new view
            // model and re-registers the observer, but does not reapply ThemeManager colors.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the themeColor LiveData, is observed; returning true tells the
        // caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Field id 0 means the LiveData value changed; it sets bit 0x1 so the title background is
        // recomputed.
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
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // sets fresh bits that cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = 0;
        int bottomBarAndroidColorWhite = 0;
        int boundViewAndroidColorWhite = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColor1 = null;
        com.valdenia.vm.VoteListViewModel viewModel = mViewModel;

        // Mask 0xd covers 0x1, 0x4 and 0x8: a themeColor change, a new view model or a full
        // invalidate. Example: after setViewModel alone dirtyFlags is 0x4, so this block runs
        // while both 0x8 blocks are skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // The registration is renewed on each run of this block so the observer follows
                // whichever LiveData the current view model returns, or none when it is null.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColor1 = viewModelThemeColor.getValue();
                }


                // With no view model, no LiveData or no value yet, the title background color
                // stays 0.
                if (viewModelThemeColor1 != null) {
                    // read viewModel.themeColor.getValue().titleBgColor
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = viewModelThemeColor1.getTitleBgColor();
                }
        }
        // ThemeManager is read only on a full invalidate, so later changes to its current theme
        // reach these views only through invalidateAll; the first value is the title background
        // color and the second the divider color.
        if ((dirtyFlags & 0x8L) != 0) {


                // read ThemeManager.getInstance().getCurrentTheme().getTitleBgColor()
                bottomBarAndroidColorWhite = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
                // read ThemeManager.getInstance().getCurrentTheme().getDividerColor()
                boundViewAndroidColorWhite = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Each color int is turned into a drawable for the background, and the create button's
            // listener is attached in the same step, only under bit 0x8.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.bottomBar, androidx.databinding.adapters.Converters.convertColorToDrawable(bottomBarAndroidColorWhite));
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnCreate, createClickListener);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.boundView, androidx.databinding.adapters.Converters.convertColorToDrawable(boundViewAndroidColorWhite));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // This uses the same 0xd mask as the read above, so the title layout gets the value
            // computed in this pass, or 0 if none was found.
            com.android.steadywork.app.widget.WiTitleLayoutViewBindingAdapter.bindBackgroundColor(this.titleLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickCallback != null
        boolean clickCallbackJavaLangObjectNull = false;
        // clickCallback
        com.valdenia.ui.VoteListFragment.ProxyClick clickCallback = mClick;



        // mClick is read once into a local, so the null check and the call use the same handler;
        // with no handler the tap is ignored, and sourceId is not checked because one listener
        // uses this callback.
        clickCallbackJavaLangObjectNull = (clickCallback) != (null);
        if (clickCallbackJavaLangObjectNull) {



            clickCallback.onCreateClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
