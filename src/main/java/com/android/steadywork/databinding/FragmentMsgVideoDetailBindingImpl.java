/*
 * Concrete binding that finds the layout's views, watches the view model's theme color LiveData
 * and applies its colors to the group name and time text. Construction maps views into a 13-slot
 * array, stores this binding on the root and calls invalidateAll, so the first executeBindings
 * pass runs every expression. mDirtyFlags, guarded by synchronized(this), records what changed:
 * 0x1 when the observed LiveData emits, 0x4 when a new view model is set and 0x8 for a full
 * invalidation. executeBindings takes and clears those bits, re-registers the LiveData observer
 * and sets the two text colors whenever any of them is set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentMsgVideoDetailBindingImpl extends FragmentMsgVideoDetailBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; views bound by expressions are found
     * through their tags instead, which is why slots 1 and 2 are missing here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bgLayout, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.title_divider, 6);
        sViewsWithIds.put(R.id.cl_collect_detail_content_card, 7);
        sViewsWithIds.put(R.id.ivVideo, 8);
        sViewsWithIds.put(R.id.expireTime, 9);
        sViewsWithIds.put(R.id.ll_video_duration, 10);
        sViewsWithIds.put(R.id.tvVideoDuration, 11);
        sViewsWithIds.put(R.id.iv_play, 12);
    }
    /**
     * The layout's root view, held at slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollRoot;

    public FragmentMsgVideoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of slots, 0 through 12, matching the highest index used in the id map
        // and the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMsgVideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observable slot, slot 0, used for the theme color LiveData. Slots 1 and 2
        // hold tvGroupName and tvTime, the two views whose text color is bound.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.scrollRoot.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        // Stores this binding on the root view so a later bind of the same view can return it.
        setRootTag(root);
        // Schedules the first full bind; without it the text colors would stay as the layout set
        // them until something else marked state dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x8 lies inside the 0xd mask in
                // executeBindings, so after construction 0x8 & 0xd = 0x8 and both color blocks
                // run.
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

    /**
     * Routes variable id 5 to setClick and 13 to setViewModel; any other id returns false to tell
     * the caller that this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PinMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment Click) {
        // Only stores the value: no dirty bit and no rebind, as executeBindings never reads
        // mClick.
        this.mClick = Click;
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PinMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 makes the next pass re-read themeColor from the new view model.
            // notifyPropertyChanged tells listeners on this binding that property 13 changed, and
            // requestRebind schedules executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; only slot 0 exists here. A
        // true result means the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // fieldId 0 is the whole-object change a LiveData emission reports; setting 0x1 makes the
        // next pass re-read its value.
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
            // The flags are read and cleared under the lock so a change arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model, its LiveData or the current value is null.
        int viewModelThemeColorGetTextPrimaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorGetTextSecondaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.PinMessageViewModel viewModel = mViewModel;

        // 0xd combines 0x1 (LiveData emitted), 0x4 (view model replaced) and 0x8 (full
        // invalidation).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Moves the slot 0 observer to the current LiveData; passing null drops the old
                // observer, so a cleared view model stops updates.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // If the LiveData has no value yet, both colors stay 0, and setTextColor(0)
                // applies a fully transparent ARGB color.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    viewModelThemeColorGetTextPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    viewModelThemeColorGetTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.tvGroupName.setTextColor(viewModelThemeColorGetTextPrimaryColor);

            this.tvTime.setTextColor(viewModelThemeColorGetTextSecondaryColor);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x8 before
     * any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
