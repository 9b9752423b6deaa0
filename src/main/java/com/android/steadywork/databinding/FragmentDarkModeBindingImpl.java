/*
 * Binds the dark-mode settings screen: it maps the inflated layout's views, wires three row click
 * listeners to a ProxyClick, and shows one dot per mode from the view model's integer mode value.
 * Setters and change callbacks OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock and updates only the views those bits cover. The
 * included title layout is kept in step, because invalidation, the pending check, the lifecycle
 * owner and the binding pass are all passed down to it.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.data.model.enums.SystemStyleType;
import com.android.steadywork.generated.callback.OnClickListener;
import com.android.steadywork.ui.fragment.me.DarkModeFragment;
import com.android.steadywork.viewmodel.state.DarkModeViewModel;

import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public class FragmentDarkModeBindingImpl extends FragmentDarkModeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 is the number of view slots in the bindings array; slot 7 holds the title layout
        // included from layout_title under the root view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {7},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views that have ids but no binding expressions get slots 8 to 13, so the constructor can
        // pick them out of the same array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tvDarkMode1, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.ivCheck1, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tvDarkMode2, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.ivCheck2, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.tvDarkMode3, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.ivCheck3, 13);
    }
    /**
     * Each callback reports clicks to _internalCallbackOnClick with its own source id:
     * mCallback377 sends 1, mCallback378 sends 2 and mCallback379 sends 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback378;
    @Nullable
    private final android.view.View.OnClickListener mCallback379;
    @Nullable
    private final android.view.View.OnClickListener mCallback377;

    public FragmentDarkModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills the 14-slot array that the private constructor
        // then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDarkModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: id 0 is the title binding and id 1 is the
        // view model's darkModelType, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        // The tags used to find these views during mapping are cleared once the fields hold the
        // views.
        this.bgLayout.setTag(null);
        this.rlDarkMode1.setTag(null);
        this.rlDarkMode2.setTag(null);
        this.rlDarkMode3.setTag(null);
        setContainedBinding(this.titleLayout);
        this.vDot1.setTag(null);
        this.vDot2.setTag(null);
        this.vDot3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback378 = new OnClickListener(this, 2);
        mCallback379 = new OnClickListener(this, 3);
        mCallback377 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing leaves only the "all" bit 0x10. It lies inside both
                // masks that executeBindings tests, 0x10 and 0x1a, so one pass both attaches the
                // listeners and computes the dots.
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
        // Pending work in the included title layout also counts, so a caller that waits on
        // bindings sees that layout's state as well.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 are the same ids that setClick and setViewModel pass to
        // notifyPropertyChanged. Any other id returns false, which tells the caller the variable
        // was not handled here.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.DarkModeFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.DarkModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.DarkModeFragment.ProxyClick Click) {
        // Bit 0x4 is in neither mask that executeBindings tests. A new handler still takes effect,
        // because each click case reads mClick at the moment of the click.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.DarkModeViewModel ViewModel) {
        // Bit 0x8 is in mask 0x1a, so the next pass reads darkModelType from the new view model
        // and registers it again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration. Returning true tells the base class
        // that the change made this binding dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelDarkModelType((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // The title layout's change sets 0x1, which is outside masks 0x10 and 0x1a, so the pass
        // only runs the title's own bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDarkModelType(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelDarkModelType, int fieldId) {
        // A new mode value sets 0x2. Because 0x1a = 0x2 | 0x8 | 0x10, the next pass recomputes all
        // three dots.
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
            // The bits are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DarkModeViewModel viewModel = mViewModel;
        IntObservableField viewModelDarkModelType = null;
        int darkModelTypeValue = 0;
        boolean isDark = false;
        boolean isFollowSystem = false;
        boolean isLight = false;
        int followSystemDotVisibility = 0;
        int lightDotVisibility = 0;
        int darkDotVisibility = 0;

        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.darkModelType
                    viewModelDarkModelType = viewModel.getDarkModelType();
                }
                // Registering under id 1 even with null drops the listener on any earlier field,
                // so an old view model's changes stop reaching onFieldChange.
                updateRegistration(1, viewModelDarkModelType);

                // read viewModel.darkModelType.get()
                darkModelTypeValue = ViewDataBinding.safeUnbox(viewModelDarkModelType != null ? viewModelDarkModelType.get() : null);

                isDark = darkModelTypeValue == SystemStyleType.Dark.getType();
                isFollowSystem = darkModelTypeValue == SystemStyleType.FollowSystem.getType();
                isLight = darkModelTypeValue == SystemStyleType.Light.getType();
            // Bits 0x20 to 0x400 record which branch each test took; nothing below reads them.
            if((dirtyFlags & 0x1aL) != 0) {
                if(isDark) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(isFollowSystem) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(isLight) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // only the dot of the selected mode is shown
                followSystemDotVisibility = isFollowSystem ? View.VISIBLE : View.GONE;
                lightDotVisibility = isLight ? View.VISIBLE : View.GONE;
                darkDotVisibility = isDark ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only a full invalidate attaches the listeners, since the three callbacks are final
            // and never change.
            CustomBindAdapter.setOnClick(this.rlDarkMode1, mCallback377);
            CustomBindAdapter.setOnClick(this.rlDarkMode2, mCallback378);
            CustomBindAdapter.setOnClick(this.rlDarkMode3, mCallback379);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Dots and rows line up by position: 1 is follow system, 2 is light and 3 is dark, the
            // same order as callbacks 1 to 3.
            this.vDot1.setVisibility(followSystemDotVisibility);
            this.vDot2.setVisibility(lightDotVisibility);
            this.vDot3.setVisibility(darkDotVisibility);
        }
        // The title layout's pending bindings run in the same pass.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number passed to the OnClickListener constructor. A null mClick turns
        // any click into a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                DarkModeFragment.ProxyClick mClick = this.mClick;
                if (mClick != null) {
                    mClick.clickFollowSystem();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DarkModeFragment.ProxyClick mClick = this.mClick;
                if (mClick != null) {
                    mClick.clickLightMode();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                DarkModeFragment.ProxyClick mClick = this.mClick;
                if (mClick != null) {
                    mClick.clickDarkMode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.darkModelType
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): all (invalidateAll)
    flag mapping end*/
}
