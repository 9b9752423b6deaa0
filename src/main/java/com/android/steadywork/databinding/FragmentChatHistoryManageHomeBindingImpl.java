/*
 * Binds the chat history manage home layout. Two rows send taps to the handler's clearChatRecords
 * and clearChatFiles, and the text, divider and title colors follow the view model's themeColor
 * LiveData. Setters and LiveData changes set bits in a 64-bit dirty mask and request a rebind.
 * executeBindings copies and zeroes the mask under the lock, rereads themeColor when its own bit,
 * the viewModel bit or the initial bit is set, and attaches listeners only on the initial bit.
 * themeColor occupies the single observable slot, 0, so replacing the view model moves the
 * observer to the new LiveData.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentChatHistoryManageHomeBindingImpl extends FragmentChatHistoryManageHomeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only three views with ids are mapped, to slots 10 to 12. Slots 0 to 9 hold views found
        // by tag, which makes the 13 slots passed to mapBindings.
        sViewsWithIds.put(R.id.manageCard, 10);
        sViewsWithIds.put(R.id.clearRecordsArrow, 11);
        sViewsWithIds.put(R.id.clearFilesArrow, 12);
    }
    // views
    @NonNull
    private final android.view.View mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback5 carries source id 1 for the clear records row, and mCallback6 carries source id 2
     * for the clear files row.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentChatHistoryManageHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentChatHistoryManageHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateLiveDataRegistration(0, ...) uses for
        // themeColor.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            );
        this.bgLayout.setTag(null);
        this.clearFilesRow.setTag(null);
        this.clearFilesSize.setTag(null);
        this.clearFilesTitle.setTag(null);
        this.clearRecordsRow.setTag(null);
        this.clearRecordsSize.setTag(null);
        this.clearRecordsTitle.setTag(null);
        this.fileDescription.setTag(null);
        // Slot 5 is a plain View with no public field. It is kept here so executeBindings can
        // paint its background with the divider color.
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the initial bit. It is the only bit that attaches the click listeners,
                // and it is also part of the 0xd mask that reapplies colors.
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
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 match the ids that setClick and setViewModel pass to notifyPropertyChanged.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.ChatHistoryManageHomeFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.ChatHistoryManageHomeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x2 lies outside both masks that executeBindings checks, so a new handler changes no
            // view. The listeners pick it up at the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is included in 0xd, so a new view model triggers a fresh read of themeColor and
            // a new LiveData registration.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 is the only registered field. Any other slot returns false, meaning no rebind
            // is needed.
            return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // fieldId 0 is the id reported when the whole LiveData value changes. Marking 0x1 and
        // returning true makes the base class schedule a rebind. Such changes arrive only while a
        // lifecycle owner is set on the binding.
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
        int viewModelThemeColorTextPrimaryColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int viewModelThemeColorDividerColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel viewModel = mViewModel;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0xd is 0x1 | 0x4 | 0x8, covering themeColor, viewModel and the initial bit. Example: a
        // LiveData update leaves the mask at 0x1. Since 0x1 & 0xd is 0x1, the colors are
        // recomputed, while 0x1 & 0x8 is 0, so the listeners are left untouched.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Registration runs even when the LiveData is null, so clearing the view model
                // also removes the observer from the old LiveData.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // If the view model, its LiveData or the current value is null, all four colors
                // stay 0, which Android treats as fully transparent. The text and backgrounds are
                // then set transparent rather than left unchanged.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().textPrimaryColor
                    viewModelThemeColorTextPrimaryColor = viewModelThemeColorValue.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                    // read viewModel.themeColor.getValue().dividerColor
                    viewModelThemeColorDividerColor = viewModelThemeColorValue.getDividerColor();
                    // read viewModel.themeColor.getValue().textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The files row gets source id 2 and the records row gets source id 1.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clearFilesRow, mCallback6);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clearRecordsRow, mCallback5);
        }
        // This uses the same 0xd test as the read above, so the colors applied here are always the
        // ones computed in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            this.clearFilesSize.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.clearFilesTitle.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.clearRecordsSize.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.clearRecordsTitle.setTextColor(viewModelThemeColorTextPrimaryColor);
            // The file description is the only view that uses the secondary text color.
            this.fileDescription.setTextColor(viewModelThemeColorTextSecondaryColor);
            // The divider view takes its color as a background drawable converted from the int.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            // The title bar background is set through the WiTitleLayout binding adapter rather
            // than directly.
            com.android.steadywork.app.widget.WiTitleLayoutViewBindingAdapter.bindBackgroundColor(this.titleLayout, viewModelThemeColorTitleBgColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.ChatHistoryManageHomeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                // A tap before setClick, or after the handler is set to null, does nothing.
                if (clickJavaLangObjectNull) {


                    click.clearChatRecords();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.ChatHistoryManageHomeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clearChatFiles();
                }
                break;
            }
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
