/*
 * Binds the font-size settings screen's views to a FontSizeViewModel and a click handler, using a
 * long of dirty bits that setters and observer callbacks raise and executeBindings consumes.
 * Setting the view model or click handler, or a change in the observed theme-colour LiveData, the
 * follow-system boolean field or the included title binding, sets a bit and requests a rebind.
 * executeBindings then snapshots and clears the bits and runs only the view updates whose mask
 * matches. Theme colours go to the switch row, the font-size slider, the title bar and two texts,
 * while the follow-system flag drives both the switch state and a check image.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class FragmentFontSizeBindingImpl extends FragmentFontSizeBinding implements com.android.steadywork.generated.callback.Runnable.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots in total: slot 0 holds the root, 1 to 5 the other tagged views, 6 the
        // layout_title include found inside slot 0, and 7 to 15 the views from the id map below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {6},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.fl1, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tvTime1, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.fl2, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tvContent2, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.tvTime2, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.fl3, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.tvTime3, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.tvFollowSystem, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.drag_the_sl, 15);
    }
    /**
     * Created once in the constructor and installed on the switch row only when bit 0x20 is set,
     * so each full invalidate reuses the same instance; when it runs it calls back into
     * _internalCallbackRun.
     */
    @androidx.annotation.Nullable
    private final java.lang.Runnable mFollowSystemClickCallback;

    /**
     * mapBindings walks root and fills a 16-slot array using the tags, the include table and the
     * id map; the private constructor then casts each slot into its typed field.
     */
    public FragmentFontSizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentFontSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local slots: 0 the title binding, 1 the theme-colour
        // LiveData and 2 the follow-system field, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            , (com.android.steadywork.app.widget.fontSize.FontSizeView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags that mapBindings used to find these views once they have been located.
        this.bgLayout.setTag(null);
        this.fontSizeSystemRl.setTag(null);
        this.fontSizeView.setTag(null);
        this.ivCheck1.setTag(null);
        // Registers the included title binding as a child, so its changes reach onFieldChange as
        // slot 0.
        setContainedBinding(this.titleLayout);
        this.tvContent1.setTag(null);
        this.tvContent3.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mFollowSystemClickCallback = new com.android.steadywork.generated.callback.Runnable(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x20 alone. Every mask tested in executeBindings contains 0x20,
     * so the next pass rebinds all views and reinstalls the click callback. The title binding is
     * invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit of its own is set or the included title binding
     * still has work; the lock makes the flag read consistent with the setters that write under
     * it.
     */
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

    /**
     * Id 5 goes to setClick and id 13 to setViewModel, the same ids those setters notify; any
     * other id returns false and changes nothing. A value of the wrong type fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.FontSizeFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.FontSizeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is raised, but no block in executeBindings tests it, because the handler is read
     * from mClick only when the callback runs; a new handler therefore takes effect on the next
     * click.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.FontSizeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is in both the 0x32 and 0x34 masks, so a new view model re-reads its theme colour
     * and follow-system flag and moves both observer registrations to its objects; the 0x20
     * callback block is skipped.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.FontSizeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included title binding too; the theme-colour LiveData is observed
     * through updateLiveDataRegistration, which needs an owner before it can deliver updates.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returning true marks this binding dirty so a rebind is scheduled; an unknown slot returns
     * false and is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelFontScaleFollowSystem((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1. No mask in executeBindings includes 0x1, so the pass it
     * triggers only ends in executeBindingsOn(titleLayout).
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 matches only the 0x32 block, so a new theme value recolours the views without
     * touching the switch state.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 matches only the 0x34 block, which updates the switch and check image without
     * recolouring anything.
     */
    private boolean onChangeViewModelFontScaleFollowSystem(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelFontScaleFollowSystem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a change that arrives during the pass sets
     * fresh bits for the next pass and is not lost. The locals start at defaults (colour 0, false,
     * null), and these are applied when the view model or theme value is null.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorTextColor = 0;
        int colorSecondaryTextColor = 0;
        int viewModelThemeColorThemeColor = 0;
        boolean viewModelFontScaleFollowSystemGetBoolean = false;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int viewModelThemeColorTitleBgColor = 0;
        int colorEditTextView = 0;
        com.android.steadywork.viewmodel.state.FontSizeViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelFontScaleFollowSystem = null;
        java.lang.String ivCheck1AndroidStringViewModelFontScaleFollowSystemTrueAndroidStringViewModelFontScaleFollowSystemFalse1 = null;

        // 0x36 is the union of 0x32 and 0x34, so the view model is not read at all when only the
        // click bit (0x8) or the title bit (0x1) is set.
        if ((dirtyFlags & 0x36L) != 0) {


            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Re-points observation slot 1 at the current LiveData and drops the previous
                    // one. With no view model this unregisters the slot and every colour stays 0,
                    // which as an ARGB int is transparent.
                    updateLiveDataRegistration(1, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorValue = viewModelThemeColor.getValue();
                    }


                    if (viewModelThemeColorValue != null) {
                        // read viewModel.themeColor.getValue().getTextColor()
                        viewModelThemeColorTextColor = viewModelThemeColorValue.getTextColor();
                        // read viewModel.themeColor.getValue().getTitleBgColor()
                        viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                        // read viewModel.themeColor.getValue().getTextSecondaryColor()
                        colorSecondaryTextColor = viewModelThemeColorValue.getTextSecondaryColor();
                        // read viewModel.themeColor.getValue().getTextDarkColor()
                        colorEditTextView = viewModelThemeColorValue.getTextDarkColor();
                        // read viewModel.themeColor.getValue().getThemeColor()
                        viewModelThemeColorThemeColor = viewModelThemeColorValue.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fontScaleFollowSystem
                        viewModelFontScaleFollowSystem = viewModel.getFontScaleFollowSystem();
                    }
                    // Re-registers slot 2 on the current field so that its later changes come back
                    // through onFieldChange.
                    updateRegistration(2, viewModelFontScaleFollowSystem);


                    // safeUnbox turns a null Boolean into false. Example: get() returning true
                    // selects "switch_on.png", while false, null or no view model selects
                    // "switch_off.png".
                    if (viewModelFontScaleFollowSystem != null) {
                        // read viewModel.fontScaleFollowSystem.get()
                        viewModelFontScaleFollowSystemGetBoolean = safeUnbox(viewModelFontScaleFollowSystem.get());
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelFontScaleFollowSystemGetBoolean) {
                            dirtyFlags |= 0x280L;
                    }
                    else {
                            dirtyFlags |= 0x140L;
                    }
                }


                    // read ViewModel.fontScaleFollowSystem.get() ? "switch_on.png" : "switch_off.png"
                    ivCheck1AndroidStringViewModelFontScaleFollowSystemTrueAndroidStringViewModelFontScaleFollowSystemFalse1 = ((viewModelFontScaleFollowSystemGetBoolean) ? ("switch_on.png") : ("switch_off.png"));
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.fontSizeSystemRl, (java.lang.Runnable)mFollowSystemClickCallback);
        }
        // The switch state and the check image come from the same boolean, so after each pass they
        // agree.
        if ((dirtyFlags & 0x34L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.fontSizeSystemRl, viewModelFontScaleFollowSystemGetBoolean);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.ivCheck1, ivCheck1AndroidStringViewModelFontScaleFollowSystemTrueAndroidStringViewModelFontScaleFollowSystemFalse1);
        }
        // The main theme colour goes to the switch track, slider line and thumb. The secondary
        // text colour goes to the slider anchor and scale text, and the dark text colour to the
        // disabled thumb. The text colour goes to the row and the two content texts.
        if ((dirtyFlags & 0x32L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.fontSizeSystemRl, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.fontSizeSystemRl, viewModelThemeColorTextColor);
            this.fontSizeView.setLineColor(viewModelThemeColorThemeColor);
            this.fontSizeView.setAnchorColor(colorSecondaryTextColor);
            this.fontSizeView.setStanderTextColor(colorSecondaryTextColor);
            this.fontSizeView.setThumbInnerColor(viewModelThemeColorThemeColor);
            this.fontSizeView.setThumbInnerDisableColor(colorEditTextView);
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
            this.tvContent1.setTextColor(viewModelThemeColorTextColor);
            this.tvContent3.setTextColor(viewModelThemeColorTextColor);
        }
        // Runs the title binding's pending updates after setBgColor above, so the new title colour
        // is applied in this same pass.
        executeBindingsOn(titleLayout);
    }
    /**
     * Runs when the switch-row callback fires. It reads mClick at that moment and does nothing if
     * no handler is set.
     */
    @Override
    public final void _internalCallbackRun(int sourceId ) {
        com.android.steadywork.ui.fragment.me.FontSizeFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.clickFollowSystem();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.themeColor
        flag 2 (0x4L): viewModel.fontScaleFollowSystem
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
