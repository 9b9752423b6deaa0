/*
 * Keeps the text colours of the file-detail screen in step with the theme colour LiveData of a
 * PinMessageViewModel. The four colour-bound TextViews are tvContent, tvFileSize, tvGroupName and
 * tvTime. The constructor fills a 13-slot view array, passes it to FragmentMsgFileDetailBinding,
 * clears the binding tags and marks a full rebind. setViewModel raises bit 0x4 and a theme change
 * raises 0x1, and executeBindings consumes the bits under the object's lock. On each pass it
 * re-observes the LiveData and gives tvContent and tvGroupName the primary colour, and tvFileSize
 * and tvTime the secondary one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentMsgFileDetailBindingImpl extends FragmentMsgFileDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 5 to 12. Slots 0 to 4 come from binding tags instead: the root and
        // the four colour-bound TextViews.
        sViewsWithIds.put(R.id.bgLayout, 5);
        sViewsWithIds.put(R.id.iv_avatar, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.title_divider, 8);
        sViewsWithIds.put(R.id.cl_collect_detail_content_card, 9);
        sViewsWithIds.put(R.id.clFileCard, 10);
        sViewsWithIds.put(R.id.ivFileIcon, 11);
        sViewsWithIds.put(R.id.expireTime, 12);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentMsgFileDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slot indices 0 through 12. Adding a view at a higher slot needs a larger size
        // here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMsgFileDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields, which is only the theme LiveData. The casts are
        // positional: for example slot 2 becomes tvContent and slot 4 becomes tvTime, in the
        // superclass parameter order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the five tags that mapBindings used to find slots 0 to 4.
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvFileSize.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Bit 0x8 lies inside the 0xd mask, so the first pass sets the colours even while the view
        // model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: a full rebind replaces whatever bits were pending.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bit 0x2 also counts as pending, although no view depends on it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only binding ids 5 and 13 are accepted. Any other id returns false and nothing changes.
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
        // Stores the value only. With no dirty bit and no rebind, the views stay unchanged.
        this.mClick = Click;
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PinMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 forces the new model's themeColor to be read again and observed on the next
            // pass.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of binding id 13 before the views are refreshed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot that updateLiveDataRegistration(0, …) uses. Unknown ids
                // return false, so no rebind follows.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A LiveData change reports field id 0. Raising 0x1 and returning true schedules a pass
        // that rereads the colours.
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
        // Taking and zeroing the bits together under the lock means a change during the view
        // updates leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.PinMessageViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int textSecondaryColor = 0;
        int textPrimaryColor = 0;

        // 0xd masks bits 0x1, 0x4 and 0x8. For example, a theme change gives flags 0x1 and 0x1 &
        // 0xd = 0x1, so the block runs. Flags of 0x2 alone give 0 and skip it.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This runs even with a null LiveData, which detaches the observer from any
                // previous model's LiveData.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // With no current ThemeColor both colours stay 0, and setTextColor(0) draws the
                // four texts transparent.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    textPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    textSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same 0xd test as above guards the writes, so views are touched only when a
            // colour source may have changed.
            this.tvContent.setTextColor(textPrimaryColor);
            this.tvFileSize.setTextColor(textSecondaryColor);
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
