/*
 * Binds the switch-button fragment layout: a root LinearLayout, two UniversalIconTextItemView rows
 * and an included title binding. Setting the click proxy or the view model records a dirty bit and
 * requests a rebind, and observer callbacks from the title binding, the view model's isSendBtn
 * field and its themeColor LiveData set their own bits. executeBindings takes and clears the
 * pending bits under the lock and reads only the view-model values whose bits are set. It then
 * pushes colors, badge visibility and click listeners to the rows and rebinds the title last.
 * Clicks on the two rows come back through _internalCallbackOnClick with source ids 1 and 2 and go
 * to the click proxy.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.android.steadywork.BR;
import com.base.baselib.theme.ThemeColor;

public class FragmentSwitchBtnBindingImpl extends FragmentSwitchBtnBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has 4 binding slots; slot 0 (the root) holds the layout_title include, which
        // is mapped into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Null because every bound view is reached through a binding slot rather than looked up by
        // id.
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback196;
    /**
     * Listener for rlDarkMode3 with source id 2; mCallback196 carries source id 1 for rlDarkMode2.
     * Both are built once in the constructor and attached only when the all-bindings bit 0x20 is
     * set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback197;

    public FragmentSwitchBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 4-slot array: 0 the root, 1 and 2 the item
        // rows, 3 the included title binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSwitchBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: 0 title binding, 1 isSendBtn, 2 themeColor,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.bgLayout.setTag(null);
        this.rlDarkMode2.setTag(null);
        this.rlDarkMode3.setTag(null);
        // Registers the title as a child binding so its changes reach onFieldChange through slot
        // 0.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback196 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 are the case labels in _internalCallbackOnClick; each listener holds
        // this binding and forwards to it.
        mCallback197 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Starts with a full pass, so the first executeBindings sets the click listeners and reads
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x20 alone is enough: every mask tested in
                // executeBindings includes it, e.g. 0x20 & 0x36 is nonzero, so every section runs.
                mDirtyFlags = 0x20L;
        }
        // The title binding keeps its own dirty state, so it has to be invalidated separately.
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
        // Pending work in the included title also counts, so the answer covers the whole layout.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is click and 13 is viewModel, the same ids the setters pass to
        // notifyPropertyChanged; any other id leaves the binding untouched and returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.SwitchBtnFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.SwitchBtnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.SwitchBtnFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x8 marks the click proxy; no section of executeBindings tests it, because
            // mClick is read at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SwitchBtnViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 falls in both masks 0x32 and 0x34, so a new view model re-reads isSendBtn
            // and themeColor and moves the observers onto its objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData bindings observe only while a lifecycle owner is set, so the title binding gets
        // the same owner as this one.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration;
        // returning true tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsSendBtn((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks the title dirty; a change to a single named
        // property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSendBtn(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsSendBtn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == BR._all) {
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
            // Snapshot and clear under the lock: a change that arrives during this pass sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsSendBtnGet = false;
        boolean viewModelIsSendBtnGetBoolean0 = false;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        com.android.steadywork.viewmodel.state.SwitchBtnViewModel viewModel = mViewModel;
        int colorAccent = 0;
        int cardBgColor = 0;
        int textColor = 0;
        int titleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsSendBtn = null;

        // 0x36 is isSendBtn (0x2), themeColor (0x4), viewModel (0x10) and all (0x20); a pass dirty
        // only for title or click skips every read.
        if ((dirtyFlags & 0x36L) != 0) {

                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSendBtn
                        viewModelIsSendBtn = viewModel.isSendBtn();
                    }
                    // Runs even when the field is null, which drops the observer on the previous
                    // view model's field.
                    updateRegistration(1, viewModelIsSendBtn);

                    if(viewModelIsSendBtn != null) {
                        // read viewModel.isSendBtn.get()
                        viewModelIsSendBtnGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSendBtn.get());
                    }


                    // read !viewModel.isSendBtn.get()
                    viewModelIsSendBtnGetBoolean0 = !viewModelIsSendBtnGet;
                    // Bit 0x80 records isSendBtn true and 0x40 records false, as in the flag
                    // mapping below.
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelIsSendBtnGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // Bits 0x200 and 0x100 record the negated value as true or false.
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelIsSendBtnGetBoolean0) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Slot 2 matches case 2 in onFieldChange; the LiveData registration follows
                    // the lifecycle owner.
                    updateLiveDataRegistration(2, viewModelThemeColor);

                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.value
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // If the LiveData holds no value yet, all four colors stay 0 and are still
                    // pushed to the views below.
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.value.cardBgColor
                        cardBgColor = viewModelThemeColorGetValue.getCardBgColor();
                        // read viewModel.themeColor.value.textColor
                        textColor = viewModelThemeColorGetValue.getTextColor();
                        // read viewModel.themeColor.value.titleBgColor
                        titleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                        // read viewModel.themeColor.value.themeColor
                        colorAccent = viewModelThemeColorGetValue.getThemeColor();
                    }
                }
        }
        // Listeners are attached only on a full invalidation; they stay valid because each reads
        // mClick when clicked.
        if ((dirtyFlags & 0x20L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.rlDarkMode2, mCallback196);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.rlDarkMode3, mCallback197);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // colorAccent comes from ThemeColor.getThemeColor and colors the end check badge of
            // both rows.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiEndCheckBadgeColor(this.rlDarkMode2, colorAccent);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.rlDarkMode2, cardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.rlDarkMode2, textColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiEndCheckBadgeColor(this.rlDarkMode3, colorAccent);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.rlDarkMode3, cardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.rlDarkMode3, textColor);
            // The title background goes through the included binding's setter and is applied on
            // the title's own pass.
            this.titleLayout.setBgColor(titleBgColor);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The two rows get opposite values, so exactly one badge shows: row 2 when isSendBtn
            // is false, row 3 when it is true.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiEndCheckBadgeVisible(this.rlDarkMode2, viewModelIsSendBtnGetBoolean0);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiEndCheckBadgeVisible(this.rlDarkMode3, viewModelIsSendBtnGet);
        }
        // Runs last so the title binding picks up the setBgColor from this pass.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source id 1 comes from rlDarkMode2 and 2 from rlDarkMode3.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.me.SwitchBtnFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // With no proxy set, the click does nothing.
                    click.clickWrap();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.me.SwitchBtnFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Row 3 sends clickSendMessage; as with row 2, a null proxy makes the click do
                    // nothing.
                    click.clickSendMessage();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.isSendBtn
        flag 2 (0x4L): viewModel.themeColor
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): all bindings
        flag 6 (0x40L): viewModel.isSendBtn.get() is false
        flag 7 (0x80L): viewModel.isSendBtn.get() is true
        flag 8 (0x100L): !viewModel.isSendBtn.get() is false
        flag 9 (0x200L): !viewModel.isSendBtn.get() is true
    flag mapping end*/
}
