/*
 * Keeps the text colours of a custom-emoji detail screen, whose root is a NestedScrollView, in
 * step with the theme colour LiveData of a PinMessageViewModel. The constructor collects nine
 * views into a slot array and hands them to the superclass, then marks everything dirty.
 * setViewModel raises bit 0x4, and a change to the observed theme LiveData raises bit 0x1 through
 * onFieldChange. executeBindings takes and clears the bits under the lock, observes the current
 * LiveData again and applies the primary and secondary colours. setClick only stores its value and
 * raises no bit.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentMsgCustomEmojiDetailBindingImpl extends FragmentMsgCustomEmojiDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array, here slots 3 to 8. Slots 0 to 2 are
        // not listed: mapBindings fills them from the views' binding tags, which is why the
        // constructor clears those tags afterwards.
        sViewsWithIds.put(R.id.bgLayout, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.title_divider, 6);
        sViewsWithIds.put(R.id.cl_collect_detail_content_card, 7);
        sViewsWithIds.put(R.id.ivImage, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentMsgCustomEmojiDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the slot array, one slot for each index from 0 to 8. It must exceed the
        // highest slot used, including those in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMsgCustomEmojiDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, namely the theme LiveData under local id 0.
        // The casts take slots by position, so they must follow the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tags that mapBindings read leaves the views' tags free for other use.
        this.mboundView0.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets bit 0x8, which is inside the 0xd mask, so the first executeBindings always sets the
        // colours, even before any view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so 0x8 replaces any bits already raised.
                // 0x8 alone stands for a full rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts, including 0x2, even though that bit never changes a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 are the binding ids for click and viewModel. Any other id returns false and
        // leaves both fields as they are. A value of the wrong type fails the cast with a
        // ClassCastException.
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

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment Click) {
        // No bit is raised and no rebind is requested, so a new click value changes nothing on
        // screen by itself.
        this.mClick = Click;
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PinMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass read themeColor from the new model. That pass also moves
            // the observer to that model's LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData that executeBindings registers. Returning true
                // tells the base class that a rebind is needed.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // LiveData changes arrive with field id 0. Bit 0x1 then passes the 0xd mask, so the
        // colours are read again.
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
        // The bits are copied and cleared under the lock. A change that lands while the views are
        // being updated raises a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.PinMessageViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int textSecondaryColor = 0;
        int textPrimaryColor = 0;

        // 0xd is 0x1 | 0x4 | 0x8. For example, flags 0x4 after setViewModel give 0x4 & 0xd = 0x4,
        // so the colours are recomputed. Flags of 0x2 alone would give 0 and skip this block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This runs even when viewModel is null, so a null registration drops the observer
                // on any earlier LiveData.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // When there is no model, no LiveData or no current value, both colours stay 0.
                // setTextColor(0) then makes the text fully transparent.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    textPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    textSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.tvGroupName.setTextColor(textPrimaryColor);
            this.tvTime.setTextColor(textSecondaryColor);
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
