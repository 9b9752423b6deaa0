/*
 * Binds a nickname-editing screen to a PersonalInformationViewModel: the user's nickname goes into
 * the EditText and the theme's divider colour becomes a view's background, with an included title
 * layout bound alongside. Setting the view model, a change in one of its observed LiveData, or
 * invalidateAll each sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits and recomputes only the outputs that depend on them. Access to the flags
 * is synchronized on the binding, so changes that arrive while a pass runs are kept for the next
 * pass.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.base.baselib.theme.ThemeColor;

public class FragmentUpdateNicknameBindingImpl extends FragmentUpdateNicknameBinding {

    /**
     * Five binding slots in all; the root (slot 0) includes layout_title, whose binding lands in
     * slot 3.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {R.layout.layout_title});
        // img_delete has no binding expression and is found by id only, into slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_delete, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Divider view in slot 2; executeBindings sets its background from the theme's divider colour.
     */
    @NonNull
    private final android.view.View mboundView2;

    public FragmentUpdateNicknameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a five-element array indexed by the
        // slot numbers used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentUpdateNicknameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots match the cases in onFieldChange: 0 theme colour, 1 title
        // layout, 2 user info.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views, so they no longer hold
        // binding markers.
        this.etContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        // Registers the included title binding as a child so that its changes reach this binding
        // through local slot 1.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Forces the first executeBindings to compute every output.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of both output masks in executeBindings, so on its own it
                // recomputes the nickname and the divider colour.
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
        // A pending change in the included title layout also counts, since executeBindings runs it
        // too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 is the same id that setViewModel passes to notifyPropertyChanged; any other id is
        // rejected with false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PersonalInformationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PersonalInformationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Bit 0x8 reloads both LiveData references, so an old view model's observers get replaced
        // on the next pass.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData in the title layout is observed against the same lifecycle as
        // this binding.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true marks the binding dirty; an unknown slot returns false and
                // schedules nothing.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<ContactUserBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Field id 0 stands for a change of the whole value; any other field id returns false and
        // leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<ContactUserBean> ViewModelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the view model, a LiveData or its value is null, so
        // the divider then gets colour 0 and the text gets null or "".
        int viewModelThemeColorDividerColor = 0;
        com.android.steadywork.viewmodel.state.PersonalInformationViewModel viewModel = mViewModel;
        ThemeColor viewModelThemeColorValue = null;
        androidx.lifecycle.LiveData<ThemeColor> viewModelThemeColor = null;
        androidx.lifecycle.MutableLiveData<ContactUserBean> viewModelUserInfo = null;
        com.android.steadywork.data.model.bean.contact.ContactUserBean vmUserInfo = null;
        java.lang.String vmUserInfoNickName = null;

        // 0x1d is the union of the theme mask 0x19 (theme, view model, invalidate) and the user
        // mask 0x1c (user info, view model, invalidate). A title-only change (0x2) skips both
        // masks.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Registers an observer on whatever LiveData instance is current, possibly
                    // null, in slot 0, so its later emissions come back through onFieldChange.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorValue = viewModelThemeColor.getValue();
                    }


                    if (viewModelThemeColorValue != null) {
                        // read viewModel.themeColor.getValue().getDividerColor()
                        viewModelThemeColorDividerColor = viewModelThemeColorValue.getDividerColor();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userInfo
                        viewModelUserInfo = viewModel.getUserInfo();
                    }
                    // Same as for the theme: user-info emissions are routed back through slot 2.
                    updateLiveDataRegistration(2, viewModelUserInfo);


                    if (viewModelUserInfo != null) {
                        // read viewModel.userInfo.getValue()
                        vmUserInfo = viewModelUserInfo.getValue();
                    }


                    // Bits 0x20 and 0x40 record only for this pass whether the user value was
                    // null. For example, if userInfo emits null, 0x20 is set and the field shows
                    // "".
                    if (vmUserInfo != null) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                vmUserInfoNickName = "";
        }
        else if ((dirtyFlags & 0x40L) != 0) {

                if (vmUserInfo != null) {
                    // read viewModel.userInfo.getValue().getNickName()
                    vmUserInfoNickName = vmUserInfo.getNickName();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs only when bit 0x4, 0x8 or 0x10 is set, so a theme-only change leaves the typed
            // text alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, vmUserInfoNickName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The colour int is wrapped as a ColorDrawable; with the default 0 that is fully
            // transparent.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
        }
        // The included title binding is executed last, after this binding's own outputs.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel.userInfo
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
