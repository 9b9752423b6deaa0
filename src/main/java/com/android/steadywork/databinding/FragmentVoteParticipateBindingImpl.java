/*
 * Keeps the vote participation screen's views in step with a click handler and a view model.
 * Setters and a LiveData observer on the view model's themeColor set bits in mDirtyFlags and
 * request a rebind, and executeBindings clears those bits and applies the matching updates.
 * ThemeManager colors for the icon tint and the three text views, plus the submit button listener,
 * are applied only under bit 0x8 from invalidateAll, while the title background tracks themeColor.
 * A tap on submit returns through _internalCallbackOnClick to the current handler's onSubmitClick.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentVoteParticipateBindingImpl extends FragmentVoteParticipateBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no binding tag take slots after the tagged ones 0 to 6: scroll view
        // 7, header card 8, question list 9 and bottom bar 10, for 11 slots in all.
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.headerCard, 8);
        sViewsWithIds.put(R.id.rvQuestions, 9);
        sViewsWithIds.put(R.id.bottomBar, 10);
    }
    @Nullable
    private final android.view.View.OnClickListener submitClickListener;

    public FragmentVoteParticipateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentVoteParticipateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, themeColor under id 0; views come from their
        // slots, for example the title text at 3, the description at 4 and the subtitle at 5.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Only views located by binding tag have that tag cleared; the four views found by id
        // alone are not touched here.
        this.btnSubmit.setTag(null);
        this.ivIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.tvDesc.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        submitClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // The listener exists by now, so the first pass, run with bit 0x8, can attach it to the
        // submit button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending bits with 0x8, which both update masks include, so
                // one full pass refreshes every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the click bit 0x2 that drives no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 match the ids the setters pass to notifyPropertyChanged; other ids return
        // false and change nothing.
        if (5 == variableId) {
            setClick((com.valdenia.ui.VoteParticipateFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.valdenia.vm.VoteParticipateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.valdenia.ui.VoteParticipateFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is in neither mask of executeBindings; the new handler takes effect when the
            // button is next tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.valdenia.vm.VoteParticipateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0xd, so the next pass reads themeColor from this view model and
            // moves the LiveData observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A change of the LiveData value arrives as field id 0 and sets bit 0x1.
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
            // Copying and clearing under the lock keeps any bits set during the pass for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valdenia.vm.VoteParticipateViewModel viewModel = mViewModel;
        int ivIconAndroidColorWhite = 0;
        int tvDescAndroidColorBlack = 0;
        int tvSubtitleAndroidColorBlack = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = 0;
        int tvTitleAndroidColorBlack = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColor1 = null;

        // Mask 0xd means a themeColor change (0x1), a new view model (0x4) or a full invalidate
        // (0x8). Example: a themeColor update alone gives 0x1, so only this block and the title
        // background update run.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Renewing the registration here keeps the observer on the LiveData of the current
                // view model.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColor1 = viewModelThemeColor.getValue();
                }


                // A missing view model, LiveData or value leaves the title background color at 0.
                if (viewModelThemeColor1 != null) {
                    // read viewModel.themeColor.getValue().titleBgColor
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = viewModelThemeColor1.getTitleBgColor();
                }
        }
        // ThemeManager is read only on a full invalidate: the theme color for the icon tint, then
        // the secondary and primary text colors.
        if ((dirtyFlags & 0x8L) != 0) {


                // read ThemeManager.getInstance().getCurrentTheme().getThemeColor()
                ivIconAndroidColorWhite = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
                // read ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor()
                tvDescAndroidColorBlack = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
                // The subtitle reuses the secondary color already read for the description instead
                // of asking ThemeManager again.
                tvSubtitleAndroidColorBlack = tvDescAndroidColorBlack;
                // read ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor()
                tvTitleAndroidColorBlack = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The submit listener and the theme colors are applied together, only when bit 0x8 is
            // set.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSubmit, submitClickListener);
            this.ivIcon.setTintColor(ivIconAndroidColorWhite);
            this.tvDesc.setTextColor(tvDescAndroidColorBlack);
            this.tvSubtitle.setTextColor(tvSubtitleAndroidColorBlack);
            this.tvTitle.setTextColor(tvTitleAndroidColorBlack);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Same 0xd mask as the read above, so the title layout gets this pass's value, or 0
            // when none was found.
            com.android.steadywork.app.widget.WiTitleLayoutViewBindingAdapter.bindBackgroundColor(this.titleLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickCallback
        com.valdenia.ui.VoteParticipateFragment.ProxyClick clickCallback = mClick;
        // clickCallback != null
        boolean clickCallbackJavaLangObjectNull = false;



        // mClick is read once into a local, so the check and the call see the same handler; with
        // none the tap does nothing, and sourceId is not checked because only listener 1 uses this
        // callback.
        clickCallbackJavaLangObjectNull = (clickCallback) != (null);
        if (clickCallbackJavaLangObjectNull) {



            clickCallback.onSubmitClick();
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
