/*
 * Keeps the text colors of three TextViews in a file-card detail screen in step with a
 * PinMessageViewModel's themeColor LiveData: tvCloud, tvGroupName and tvTime. It also stores a
 * CollectMessageFragment that no binding reads. The constructor maps the view tree into a
 * thirteen-slot array, hands the views to the superclass, and marks only the invalidation bit
 * dirty. Setters and the LiveData callback set bits in mDirtyFlags, and executeBindings takes and
 * clears those bits and, when bit 0x1, 0x4 or 0x8 is present, reapplies the colors.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentMsgCloudDetailBindingImpl extends FragmentMsgCloudDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its bindings slot. Slots 0 to 3 (the root, tvGroupName, tvCloud and
        // tvTime) are not listed because they are found by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bgLayout, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.tvName, 6);
        sViewsWithIds.put(R.id.title_divider, 7);
        sViewsWithIds.put(R.id.cl_collect_detail_content_card, 8);
        sViewsWithIds.put(R.id.cl_file, 9);
        sViewsWithIds.put(R.id.ll_files, 10);
        sViewsWithIds.put(R.id.iv_cloud_icon, 11);
        sViewsWithIds.put(R.id.tv_msg_time, 12);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mNestedScrollView;

    public FragmentMsgCloudDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent 
            bindingComponent, @NonNull View root) {
        // The size 13 must exceed the highest slot read in the private constructor, which is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, 
                sViewsWithIds));
    }
    private FragmentMsgCloudDetailBindingImpl(androidx.databinding.DataBindingComponent 
            bindingComponent, View root, Object[] bindings) {
        // The 1 means one observed local field, the themeColor LiveData in slot 0. The casts must
        // match the view types at those slots in the layout.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[7]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.MiddleEllipsisTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mNestedScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // The four tag-located views have their tags cleared once mapping is done.
        this.mNestedScrollView.setTag(null);
        this.tvCloud.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // This sets the first dirty bits before any view model is present, so the initial pass
        // paints all three views with color 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 overwrites the all-ones initial value and every other bit. Because 0x8 is
                // inside mask 0xd, the requested pass recolors the views.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 are the only accepted variables. Any other id returns false and nothing is
        // stored.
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
        // This stores the reference only and requests no rebind, since none of the bound colors
        // depend on it.
        this.mClick = Click;
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PinMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass fetch themeColor from this view model and re-register
            // the LiveData observer on it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData passed to updateLiveDataRegistration(0, ...). A
                // true result makes the base class schedule a rebind.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only field id 0 marks bit 0x1 dirty. Every other id returns false and changes nothing.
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
        // The flags are snapshotted and zeroed under the lock the setters share. A bit set after
        // this point survives into the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.PinMessageViewModel viewModel = mViewModel;
        int viewModelGetThemeColorGetTextPrimaryColor = 0;
        int viewModelGetThemeColorGetTextSecondaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelGetThemeColor = null;

        // 0xd = 0x1 | 0x4 | 0x8. For example, a themeColor update gives flags 0x1, and 0x1 & 0xd =
        // 1, so the colors are recomputed. Flags of 0x2 alone give 0 and are skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Slot 0 now observes the current LiveData. A null value here removes the previous
                // observer.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelGetThemeColor = viewModelThemeColor.getValue();
                }


                // Both colors stay 0 unless the view model, its LiveData and the LiveData's
                // current value are all non-null.
                if (viewModelGetThemeColor != null) {
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    viewModelGetThemeColorGetTextPrimaryColor = viewModelGetThemeColor.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    viewModelGetThemeColorGetTextSecondaryColor = viewModelGetThemeColor.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // tvCloud and tvGroupName share the primary color, and tvTime takes the secondary one.
            // Color 0 means fully transparent text.
            this.tvCloud.setTextColor(viewModelGetThemeColorGetTextPrimaryColor);
            this.tvGroupName.setTextColor(viewModelGetThemeColorGetTextPrimaryColor);
            this.tvTime.setTextColor(viewModelGetThemeColorGetTextSecondaryColor);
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
