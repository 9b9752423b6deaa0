/*
 * Concrete binding for the vote-creation layout: it finds every view once, wires two click
 * listeners to the click proxy, and paints theme colors. Setters and the LiveData observer record
 * changes as bits in mDirtyFlags under the object's lock and request a rebind. executeBindings
 * then snapshots and clears those bits and updates only the views whose inputs changed. Colors
 * come from two places: the view model's themeColor LiveData, which is observed so its changes
 * trigger a rebind, and the ThemeManager singleton, which is read only on a full invalidation.
 * Taps go from the listeners through _internalCallbackOnClick to whichever proxy is current at tap
 * time.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentVoteCreateBindingImpl extends FragmentVoteCreateBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expressions are found by id and stored at indices 14 to 19 of the
        // bindings array. Indices 0 to 13 hold the views the layout tagged because they carry
        // expressions.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 14);
        sViewsWithIds.put(R.id.topicCard, 15);
        sViewsWithIds.put(R.id.descCard, 16);
        sViewsWithIds.put(R.id.rvQuestions, 17);
        sViewsWithIds.put(R.id.anonymousRow, 18);
        sViewsWithIds.put(R.id.ivAnonymousCheck, 19);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final com.yz.fastimage.FastImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentVoteCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 20-slot array, one slot for each
        // index used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentVoteCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for the view model's themeColor LiveData. Each array
        // index must match the position the layout gave that view, or the casts fail.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags the layout placed on these views, so they stop serving as
        // markers once the views have been found.
        this.addQuestionRow.setTag(null);
        this.bottomBar.setTag(null);
        this.btnFinish.setTag(null);
        this.etDesc.setTag(null);
        this.etTitle.setTag(null);
        this.ivTopicIcon.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView8 = (com.yz.fastimage.FastImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rootLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.tvDescCount.setTag(null);
        this.tvDescLabel.setTag(null);
        // Tags the root with this binding so DataBindingUtil can return the same binding for that
        // view later, instead of building a new one.
        setRootTag(root);
        // listeners
        mCallback2 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Source ids 1 and 2 are the values _internalCallbackOnClick switches on to tell the
        // add-question row from the finish button.
        mCallback1 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Makes the first executeBindings pass set every color and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value. Bit 0x8 alone is
                // enough to run every update block, because the 0xd mask includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value if invalidateAll
            // has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 5 and 13 are the same ids the setters pass to notifyPropertyChanged. An unknown id
        // changes nothing and returns false.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.valdenia.ui.VoteCreateFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.valdenia.vm.VoteCreateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.valdenia.ui.VoteCreateFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is outside both 0xd and 0x8, so a new proxy repaints nothing: with flags
            // 0x2, both masks give 0. The listeners read mClick only when tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valdenia.vm.VoteCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside mask 0xd, so the next pass reads themeColor from the new model and
            // moves the observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the themeColor LiveData, is observed. A true result tells the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other id leaves the flags alone and
        // reports no change.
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
        // Copies and clears the flags under the lock. A change made while bindings run then sets
        // fresh bits and schedules another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int colorDivider = 0;
        int colorText = 0;
        int colorTextAssist = 0;
        int viewModelThemeColorGetValueTitleBgColor = 0;
        int colorPrimary = 0;
        com.valdenia.vm.VoteCreateViewModel viewModel = mViewModel;
        int colorThemePrimary = 0;
        int viewModelThemeColorTitleBgColor = 0;
        int colorThemeCaption = 0;

        // Mask 0xd covers bits 0x1, 0x4 and 0x8: a new themeColor value, a new view model, or a
        // full invalidation. For example, after setViewModel the flags are 0x4 and 0x4 & 0xd is 4,
        // so this block runs while both 0x8 blocks are skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even when viewModelThemeColor is null, which removes the observer left on a
                // previous model's LiveData.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // A null model, LiveData or value leaves the title color at 0, and that 0 is still
                // passed to the title layout below.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.value.titleBgColor
                    viewModelThemeColorGetValueTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                }
        }
        // These colors come from the ThemeManager singleton and are read only when bit 0x8 is set.
        // A theme switch after the first pass therefore shows only after another invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor()
                colorText = app.theme.ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor()
                colorPrimary = app.theme.ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getThemeColor()
                colorThemePrimary = app.theme.ThemeManager.getInstance().getCurrentTheme().getThemeColor();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextAssistColor()
                colorTextAssist = app.theme.ThemeManager.getInstance().getCurrentTheme().getTextAssistColor();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextWeakColor()
                colorThemeCaption = app.theme.ThemeManager.getInstance().getCurrentTheme().getTextWeakColor();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTitleBgColor()
                viewModelThemeColorTitleBgColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextDarkColor()
                colorDivider = app.theme.ThemeManager.getInstance().getCurrentTheme().getTextDarkColor();
        }
        // Uses the same 0x8 guard as the block above. When 0x8 is clear those color locals stay 0,
        // so applying them outside this guard would paint the views with 0.
        if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.addQuestionRow, mCallback1);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.bottomBar, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnFinish, mCallback2);
            this.etDesc.setTextColor(colorPrimary);
            this.etDesc.setHintTextColor(colorText);
            this.etTitle.setTextColor(colorPrimary);
            this.ivTopicIcon.setTintColor(colorThemePrimary);
            this.mboundView10.setTextColor(colorTextAssist);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView12, androidx.databinding.adapters.Converters.convertColorToDrawable(colorDivider));
            this.mboundView8.setTintColor(colorThemePrimary);
            this.mboundView9.setTextColor(colorThemePrimary);
            this.tvDescCount.setTextColor(colorThemeCaption);
            this.tvDescLabel.setTextColor(colorPrimary);
        }
        // The title background follows the view model's themeColor value, not the singleton, and
        // is refreshed on any of the three bits in 0xd.
        if ((dirtyFlags & 0xdL) != 0) {

            com.android.steadywork.app.widget.WiTitleLayoutViewBindingAdapter.bindBackgroundColor(this.titleLayout, viewModelThemeColorGetValueTitleBgColor);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 comes from the add-question row's listener and 2 from the finish button's; any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.valdenia.ui.VoteCreateFragment.ProxyClick click = mClick;


                // With no proxy set, the add-question tap is ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onAddQuestionClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.valdenia.ui.VoteCreateFragment.ProxyClick click = mClick;


                // Same null rule as case 1: with no proxy, the finish tap is ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onFinishClick();
                }
                break;
            }
            default: {
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
