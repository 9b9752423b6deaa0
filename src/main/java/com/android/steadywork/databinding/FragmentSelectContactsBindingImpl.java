/*
 * Binds the select-contacts screen's views to a SelectContactsViewModel and recolors them from the
 * theme held in that view model's themeColor LiveData. The constructor maps the 23 view slots,
 * clears their tags and marks everything dirty. setViewModel and LiveData changes each set a bit
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * same lock, re-reads the theme and pushes text, hint and background colors into the views. Bits
 * 0x1, 0x2 and 0x4 stand for a theme change, a new view model and a full invalidation.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.viewmodel.state.SelectContactsViewModel;
import com.base.baselib.theme.ThemeColor;
import com.yz.fastimage.FastImageView;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public class FragmentSelectContactsBindingImpl extends FragmentSelectContactsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression, each keyed to its slot in the 23-entry
        // bindings array. Slots 11 to 22 are filled from these ids, while slots below 11 are found
        // through view tags, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 11);
        sViewsWithIds.put(R.id.left_icon, 12);
        sViewsWithIds.put(R.id.left_close, 13);
        sViewsWithIds.put(R.id.rlEditText, 14);
        sViewsWithIds.put(R.id.btn_clean, 15);
        sViewsWithIds.put(R.id.waterView, 16);
        sViewsWithIds.put(R.id.rv_friends, 17);
        sViewsWithIds.put(R.id.rl_list, 18);
        sViewsWithIds.put(R.id.ll_select_messages, 19);
        sViewsWithIds.put(R.id.rl_select, 20);
        sViewsWithIds.put(R.id.img_select, 21);
        sViewsWithIds.put(R.id.tv_messages, 22);
    }
    // views
    @NonNull
    private final RelativeLayout boundView2;
    /**
     * Like boundView2, this has no public field and is held only so executeBindings can paint its
     * background with the title background color.
     */
    @NonNull
    private final LinearLayout boundView6;

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 0x4.
     * Zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public FragmentSelectContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy once and returns an array of 23 slots, indexed as
        // sViewsWithIds and the layout tags dictate. Slots with no matching view stay null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentSelectContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding watches, here only the themeColor
        // LiveData at slot 0. Slot 11 is an included layout, wrapped in its own binding only when
        // that view exists.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[15]
            , (CommonButton) bindings[10]
            , (EditText) bindings[7]
            , bindings[11]!= null ? LayoutEmptySelectUserBinding.bind((View) bindings[11]) : null
            , (RelativeLayout) bindings[8]
            , (FastImageView) bindings[21]
            , (FastImageView) bindings[13]
            , (FastImageView) bindings[12]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[14]
            , (RecyclerView) bindings[18]
            , (RelativeLayout) bindings[20]
            , (RecyclerView) bindings[17]
            , (ConstraintLayout) bindings[9]
            , (View) bindings[1]
            , (TextView) bindings[22]
            , (TextView) bindings[4]
            , (View) bindings[16]
            );
        // Clears the tags that marked these views for mapBindings, now that each one is held in a
        // field.
        this.bgLayout.setTag(null);
        this.btnCancel.setTag(null);
        this.btnOk.setTag(null);
        this.editText.setTag(null);
        this.flBg.setTag(null);
        this.boundView2 = (RelativeLayout) bindings[2];
        this.boundView2.setTag(null);
        this.boundView6 = (LinearLayout) bindings[6];
        this.boundView6.setTag(null);
        this.rightText.setTag(null);
        this.selectUser.setTag(null);
        this.statusBar.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view to this binding so DataBindingUtil can find the binding again from
        // the root.
        setRootTag(root);
        // Ends construction with a rebind scheduled, so the views receive theme colors on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; because executeBindings tests the mask 0x7, it
                // alone makes every view recolor. Assigning rather than OR-ing drops any bits
                // already set, which 0x4 already covers.
                mDirtyFlags = 4L;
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
        // 13 is the variable id this binding maps to its view model; any other id returns false so
        // the caller knows it was not set.
        if (13 == variableId) {
            setViewModel((SelectContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SelectContactsViewModel ViewModel) {
        // The field is stored first, then bit 0x2 marks a new view model.
        // notifyPropertyChanged(13) tells listeners that the view model property changed, and
        // requestRebind schedules executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the themeColor LiveData registered in executeBindings; any other slot
                // is ignored and returns false.
                return onChangeViewModelThemeColor((LiveData<ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        // The LiveData reports its change with field id 0; only then is bit 0x1 set and true
        // returned so that a rebind follows.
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
        // Copying and clearing the flags in one locked step means a change arriving mid-bind sets
        // a fresh bit and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<ThemeColor> viewModelThemeColor = null;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt01TitleBgColor = 0;
        SelectContactsViewModel viewModel = mViewModel;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0BtnPrimaryColor = 0;
        ThemeColor androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor = null;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColorInt2 = 0;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0TextWeakColor = 0;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0TextColor = 0;

        // 0x7 covers every bit, so a theme change (0x1), a new view model (0x2) or a full
        // invalidation (0x4) each lead to re-reading the whole chain.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Re-registers slot 0 on each pass, so a new view model's LiveData replaces the
                // old observer. With a null view model the slot is cleared.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor = viewModelThemeColor.getValue();
                }


                // If the view model, its LiveData or its value is null, every color stays 0, and
                // the views below are set to that fully transparent color.
                if (androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor != null) {
                    // read androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.textWeakColor
                    androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0TextWeakColor = androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.getTextWeakColor();
                    // read androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.themeColor
                    androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColorInt2 = androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.getThemeColor();
                    // read androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.textColor
                    androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0TextColor = androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.getTextColor();
                    // read androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.titleBgColor
                    androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt01TitleBgColor = androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.getTitleBgColor();
                    // read androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.btnPrimaryColor
                    androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0BtnPrimaryColor = androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColor.getBtnPrimaryColor();
                }
        }
        // Same mask as above, so the views are written exactly when the values were read.
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnCancel.setTextColor(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0TextColor);
            CustomBindAdapter.bindBackgroundColor(this.btnOk, androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0BtnPrimaryColor);
            this.editText.setTextColor(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0TextColor);
            this.editText.setHintTextColor(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0TextWeakColor);
            // titleBgColor is wrapped as a ColorDrawable and used as the background for four
            // views: boundView2, boundView6, selectUser and statusBar.
            ViewBindingAdapter.setBackground(this.boundView2, Converters.convertColorToDrawable(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt01TitleBgColor));
            ViewBindingAdapter.setBackground(this.boundView6, Converters.convertColorToDrawable(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt01TitleBgColor));
            this.rightText.setTextColor(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0ThemeColorInt2);
            ViewBindingAdapter.setBackground(this.selectUser, Converters.convertColorToDrawable(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt01TitleBgColor));
            ViewBindingAdapter.setBackground(this.statusBar, Converters.convertColorToDrawable(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt01TitleBgColor));
            this.tvTitle.setTextColor(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorInt0TextColor);
        }
    }
}
