/*
 * Implements the meeting-settings binding: it maps the inflated hierarchy into a 21-slot array,
 * wires three row clicks to the click proxy, and recolours two switches and the title bar from the
 * view model's themeColor LiveData. Setters and change callbacks only OR bits into mDirtyFlags
 * under the object lock and request a rebind; executeBindings later snapshots those bits and runs
 * only the blocks they select. The bits are 0x1 for a title-binding change, 0x2 for a new
 * theme-colour value, 0x4 for the click proxy, 0x8 for the view model and 0x10 for a full refresh.
 * The constructor must end with invalidateAll so the first pass attaches listeners and applies
 * colours.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Implementing the callback Listener lets the three OnClickListener instances funnel their clicks
 * into _internalCallbackOnClick, each tagged with its own source id.
 */
public class FragmentScheduleMeetingSettingBindingImpl extends FragmentScheduleMeetingSettingBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 is the total slot count passed to mapBindings; slot 0, the root, includes
        // layout_title, whose binding lands in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {6},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views that have ids but no expressions occupy slots 7–20 here; slots 1–5 and the root at
        // 0 are the views whose tags the constructor clears, and slot 6 is the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.ll_psw_card, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_psw, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.edittextLine, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.etPsw, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_notice_mute_card, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_notice, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_notice_value, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow1, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_muteTitle, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_mute, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.item_right_arrow2, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_waiting_room, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_waiting_room, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 20);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback481;
    /**
     * Created once in the constructor: mCallback480 uses id 1 for clPsw and calls showPsw,
     * mCallback481 uses id 2 for clNotice and calls callNotice, and mCallback482 uses id 3 for
     * clMute and calls setMute.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback482;
    @Nullable
    private final android.view.View.OnClickListener mCallback480;

    public FragmentScheduleMeetingSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the 21-slot array using sIncludes and sViewsWithIds
        // before the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentScheduleMeetingSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the title binding and local field 1 is the theme-colour LiveData,
        // matching the cases in onFieldChange; the casts index the array slots described in the
        // static block.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.view.View) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[2]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[5]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[6]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[20]
            );
        // Clears the tags on the slot 0–5 views after mapBindings has used them to locate these
        // views.
        this.clMute.setTag(null);
        this.clNotice.setTag(null);
        this.clPsw.setTag(null);
        this.rlRoot.setTag(null);
        this.swPsw.setTag(null);
        this.swWaitingRoom.setTag(null);
        // Registers the title binding as a child so it is tracked as part of this binding.
        setContainedBinding(this.titleLayout);
        // Stores this binding on the root view, which is what lets bind(view) find it again.
        setRootTag(root);
        // listeners
        mCallback481 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback482 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback480 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Runs last so the first executeBindings sees the full-refresh bit and applies both
        // listeners and colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough because both the listener mask and
                // the colour mask include it.
                mDirtyFlags = 0x10L;
        }
        // The child keeps its own dirty state, so it must be invalidated separately.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if either this binding or the title child has dirty bits.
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
        // The ids 5 and 13 are the same ones sent through notifyPropertyChanged by setClick and
        // setViewModel; any other id returns false and stores nothing.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MeetingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No block in executeBindings tests 0x4, so this rebind changes no view; the new proxy
            // is used because the callbacks read mClick when tapped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MeetingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of the 0x1a mask, so the next pass reads themeColor from the new model
            // and moves the LiveData observation to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets LiveData observed inside the title binding follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the title binding, and slot 1, the LiveData registered by
        // updateLiveDataRegistration, are observed; any other id returns false and leaves the
        // flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks 0x1; other field ids return false,
        // so they do not trigger a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Sets 0x2, which falls inside the 0x1a colour mask, so a new ThemeColor value recolours
        // the switches and title.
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
        synchronized(this) {
            // Snapshotting and clearing under the lock means any bit set while bindings run is
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These zeros stay in place when the model, its LiveData or the LiveData's value is null,
        // so the switches and title then receive colour 0.
        int viewModelThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        com.android.steadywork.viewmodel.state.MeetingViewModel viewModel = mViewModel;
        int viewModelThemeColorThemeColor = 0;

        // 0x1a is 0x2 | 0x8 | 0x10 (2 + 8 + 16 = 26): a new theme value, a new view model, or a
        // full refresh all re-read the colours.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even when the model is null; passing null drops any previous observation,
                // and a non-null LiveData is observed in slot 1 so its updates reach
                // onChangeViewModelThemeColor.
                updateLiveDataRegistration(1, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                    // read viewModel.themeColor.getValue().themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorValue.getThemeColor();
                }
        }
        // The callback objects never change after construction, so listeners are attached only on
        // a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMute, mCallback482);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clNotice, mCallback481);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clPsw, mCallback480);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.swPsw, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.swWaitingRoom, viewModelThemeColorThemeColor);
            // The title's background is pushed in before executeBindingsOn below, so the child
            // applies it in the same pass.
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClick into a local before the null check, so a proxy cleared between
        // the check and the call cannot cause a null dereference; a null proxy makes the tap a
        // no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showPsw();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.callNotice();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.setMute();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
