/*
 * Connects the meeting network-test screen's views to a click handler and to the view model's
 * theme-colour LiveData. Setters and LiveData callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits, recolours text and the included title
 * bar from the current ThemeColor, and attaches the two button listeners. The title bar is an
 * included binding: invalidation, pending checks, lifecycle owner and execution are all passed on
 * to it. Button taps are routed through _internalCallbackOnClick, which reads the click handler at
 * tap time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;

public class FragmentMeetingNetTestBindingImpl extends FragmentMeetingNetTestBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Says that slot 0 (the root) contains the layout_title layout, whose binding fills slot 15 of
     * the 27-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that no expression touches to their slots (16 to 26), so
     * mapBindings can still find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 27 is the total slot count and must match the count passed to mapBindings in the public
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {15},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Slots 1 to 14 are not listed here; mapBindings locates those bound views by their tags,
        // which the private constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.clReady, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.ivPlaceHolder, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.clStartTest, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.clCell1, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.ivNetState, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.clCell2, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.clInfo1, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.clInfo2, 23);
        sViewsWithIds.put(com.android.steadywork.R.id.clInfo3, 24);
        sViewsWithIds.put(com.android.steadywork.R.id.clInfo4, 25);
        sViewsWithIds.put(com.android.steadywork.R.id.clInfo5, 26);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Dispatches to _internalCallbackOnClick with source id 2 and is attached to tvRetest.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback267;
    /**
     * Dispatches with source id 1 and is attached to tvStartTest.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback266;

    // runtime
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Fills the 27-slot view array from the inflated root, then hands it to the private
     * constructor, which casts each slot to its view type.
     */
    public FragmentMeetingNetTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentMeetingNetTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: 0 is the title binding and 1 is the
        // themeColor LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[20]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the binding tags leaves the tags free for app code once the views have been
        // found.
        this.clRoot.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Makes the title binding a child of this one, so it is run by executeBindingsOn and
        // reported through onFieldChange with local id 0.
        setContainedBinding(this.titleLayout);
        this.tvInfo1.setTag(null);
        this.tvInfo1Title.setTag(null);
        this.tvInfo2.setTag(null);
        this.tvInfo3.setTag(null);
        this.tvInfo4.setTag(null);
        this.tvNetState.setTag(null);
        this.tvRetest.setTag(null);
        this.tvStartTest.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback267 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback266 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value with 0x10, so the first executeBindings sets both
        // theme colours and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any earlier bits are dropped, since 0x10 alone
                // already passes both masks tested in executeBindings.
                mDirtyFlags = 0x10L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while this binding has dirty bits or the included title binding still has
        // unrun work.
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
        // Accepts only variable ids 5 and 13 and returns false for any other id; a value of the
        // wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.MeetingNetTestFragment.ProxyClick) variable);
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
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.MeetingNetTestFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 is in neither mask in executeBindings, so a new handler triggers no view
            // update; the click callbacks read mClick each time a button is tapped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MeetingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 & 0x1a is nonzero, so the next pass re-reads themeColor from the new view model
            // and re-registers its LiveData observer.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets LiveData inside the title layout observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the observed object: 0 for the title binding and 1 for the
        // theme-colour LiveData. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only field id 0 sets a dirty bit. Bit 0x1 is tested by no mask, so the title binding's
        // own pass does the work.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A new LiveData value sets 0x2, which falls inside mask 0x1a, so every themed text colour
        // is reapplied on the next pass.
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
        // Copying and zeroing under the lock means a change that arrives during this pass sets new
        // bits for the following pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorTextPrimaryColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        int viewModelThemeColorThemeColor = 0;
        com.android.steadywork.viewmodel.state.MeetingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // 0x1a is 0x2 | 0x8 | 0x10: a LiveData change, a view-model change or a full invalidate.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Observes the current LiveData as local field 1; with a null view model this
                // passes null, which drops any earlier observation.
                updateLiveDataRegistration(1, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // When the view model, its LiveData or the value is null, all four colours stay 0,
                // which as an ARGB int is fully transparent.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    viewModelThemeColorTextPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                    // read viewModel.themeColor.getValue().getThemeColor()
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Primary, secondary and theme colours go to different text views, and the title-bar
            // background takes titleBgColor.
            this.mboundView11.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.mboundView13.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.mboundView7.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.mboundView9.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
            this.tvInfo1.setTextColor(viewModelThemeColorThemeColor);
            this.tvInfo1Title.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvInfo2.setTextColor(viewModelThemeColorThemeColor);
            this.tvInfo3.setTextColor(viewModelThemeColorThemeColor);
            this.tvInfo4.setTextColor(viewModelThemeColorThemeColor);
            this.tvNetState.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvSubTitle.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvTitle.setTextColor(viewModelThemeColorTextPrimaryColor);
        }
        // Only a full invalidate sets 0x10, so the listeners are attached once and are not touched
        // by later variable changes.
        if ((dirtyFlags & 0x10L) != 0) {

            CustomBindAdapter.setOnClick(this.tvRetest, mCallback267);
            CustomBindAdapter.setOnClick(this.tvStartTest, mCallback266);
        }
        // Runs the included title binding after this binding's own updates.
        executeBindingsOn(titleLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from tvStartTest and calls startTest; source id 2 comes from tvRetest
        // and calls reTest. A null handler makes the tap do nothing.
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // click
            com.android.steadywork.ui.fragment.calendar.MeetingNetTestFragment.ProxyClick click = mClick;

            if (click != null) {
                click.startTest();
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // click
            com.android.steadywork.ui.fragment.calendar.MeetingNetTestFragment.ProxyClick click = mClick;

            if (click != null) {
                click.reTest();
            }
            break;
        }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.themeColor
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
