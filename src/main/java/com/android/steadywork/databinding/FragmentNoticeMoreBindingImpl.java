/*
 * Binds the notice-more screen by keeping a set of dirty bits that setters and field observers
 * fill. executeBindings then applies only the work those bits select. Observers on the view
 * model's three boolean fields and on its theme-color LiveData set their own bits. Three switch
 * rows and two buttons get fixed callbacks, each created with a source id that routes back through
 * _internalCallbackRun or _internalCallbackOnClick to whatever ProxyClick is current when the
 * event fires. The included title layout has its own binding, which this one invalidates, checks
 * for pending work, passes the lifecycle owner to and executes after its own views. A setter or
 * field change only marks bits and requests a rebind; views change only when executeBindings runs.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both callback listener interfaces so the Runnable and OnClickListener wrappers built
 * in the constructor call back into this object with their source id.
 */
public class FragmentNoticeMoreBindingImpl extends FragmentNoticeMoreBinding implements com.android.steadywork.generated.callback.Runnable.Listener, com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single included layout: slot 0, the root, includes layout_title, whose binding
     * is placed in slot 7 of the 12-entry bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {7},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Maps the ids of views that have no binding expression to the fixed slots 8 to 11, so
        // mapBindings places them in the same array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_title, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_icon, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_items, 11);
    }
    // variables
    @Nullable
    private final java.lang.Runnable mCallback326;
    /**
     * The five callbacks are final and built once in the constructor; the number each wrapper gets
     * there is the source id that the dispatch methods switch on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback328;
    @Nullable
    private final java.lang.Runnable mCallback325;
    @Nullable
    private final java.lang.Runnable mCallback327;
    @Nullable
    private final android.view.View.OnClickListener mCallback329;

    public FragmentNoticeMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree using the two static tables and returns a 12-slot
        // array; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentNoticeMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[6]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the tags that mapBindings used to find these views, so the views no longer carry
        // them.
        this.bgLayout.setTag(null);
        this.btnAction.setTag(null);
        this.btnEnterApp.setTag(null);
        this.doNotDisturb.setTag(null);
        this.setStar.setTag(null);
        // Registers the included title binding as a child, so its changes reach this binding as
        // local field 0.
        setContainedBinding(this.titleLayout);
        this.tvNotice.setTag(null);
        this.viewTop.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback326 = new com.android.steadywork.generated.callback.Runnable(this, 2);
        // Source ids: 1 runs clickTop, 2 clickNotDisturb and 3 setStar through the Runnable
        // callbacks; 4 runs clickEnterApp and 5 clickAction through the click callbacks. They are
        // attached to the views in executeBindings under bit 0x80.
        mCallback328 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback325 = new com.android.steadywork.generated.callback.Runnable(this, 1);
        mCallback327 = new com.android.steadywork.generated.callback.Runnable(this, 3);
        mCallback329 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        // Must come after the callbacks are assigned, because the full rebind it schedules
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x80, which every mask in executeBindings includes, so
                // the next pass recomputes every value and reattaches the callbacks.
                mDirtyFlags = 0x80L;
        }
        // The title binding keeps its own flags, so it has to be invalidated separately.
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
        // Pending work in the included title layout also counts, since executeBindings runs it
        // too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 5 and 13 are accepted; any other id leaves both variables unchanged and returns
        // false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.message.NoticeMoreFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.NoticeMoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.message.NoticeMoreFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x20 marks the click variable, but no mask in executeBindings tests it. The
            // callbacks read mClick when they fire, so a new proxy takes effect without rebinding
            // any view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.NoticeMoreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every view-model mask (0xc2, 0xc4, 0xc8, 0xd0), so a new view
            // model rereads all three switches and the theme colors.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData in the title binding is observed with the same owner.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or setContainedBinding. Each
        // handler sets one bit: 0 title gives 0x1, 1 isTop gives 0x2, 2 theme color gives 0x4, 3
        // isStar gives 0x8 and 4 isNoDisturb gives 0x10. Returning true asks the caller to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsTop((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 3 :
                return onChangeViewModelIsStar((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelIsNoDisturb((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only fieldId 0, the id that stands for any change to the object, marks the binding
        // dirty; every other property id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTop(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A LiveData value change arrives with fieldId 0, so each new theme value sets 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStar(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsStar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoDisturb(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsNoDisturb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change that arrives while views are
            // being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (colors 0, switches false) stay in effect whenever the view model, a
        // field or the theme value is null.
        int javaLangIntegerViewModelThemeColorCardBgColor = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsTopBoolean = false;
        int javaLangIntegerViewModelThemeColorTextColor = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsStarBoolean = false;
        int javaLangIntegerViewModelThemeColorCardBorderColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int javaLangIntegerViewModelThemeColorTitleBgColor = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbBoolean = false;
        int viewModelThemeColorThemeColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        java.lang.Boolean viewModelIsTopGet = null;
        com.android.steadywork.viewmodel.state.NoticeMoreViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsNoDisturb = null;
        java.lang.Boolean viewModelIsNoDisturbGet = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsStar = null;
        java.lang.Boolean viewModelIsStarGet = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsTop = null;

        // 0xde is the union of the four view-model masks. It leaves out 0x20 and 0x1, so a change
        // to only the click proxy or the title skips all view-model reads.
        if ((dirtyFlags & 0xdeL) != 0) {


            // Runs on a full invalidate (0x80), a new view model (0x40) or an isTop change (0x2).
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTop
                        viewModelIsTop = viewModel.isTop();
                    }
                    // Registering slot 1 on every pass moves the observer to the current field; a
                    // null field only drops the old registration.
                    updateRegistration(1, viewModelIsTop);

                    if (viewModelIsTop != null) {
                        // read viewModel.isTop.get()
                        viewModelIsTopGet = viewModelIsTop.get();
                    }


                    // read viewModel.isTop.get()
                    androidDatabindingViewDataBindingSafeUnboxViewModelIsTopBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTopGet);
                // The 0x2000 and 0x1000 bits only record the chosen branch in the local copy;
                // nothing later in this method reads them.
                if((dirtyFlags & 0xc2L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelIsTopBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }

            // Example: a theme LiveData update sets only 0x4, so this block and the color block
            // below run while the switches and callbacks are left alone.
            if ((dirtyFlags & 0xc4L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getThemeColor()
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // LiveData is observed through the lifecycle owner set on this binding;
                    // without an owner, theme updates do not arrive.
                    updateLiveDataRegistration(2, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.getThemeColor().getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // If the LiveData holds no value yet, all five colors stay 0 and are still
                    // pushed to the views.
                    if (viewModelThemeColorGetValue != null) {
                        // read ThemeColor.getCardBgColor()
                        javaLangIntegerViewModelThemeColorCardBgColor = viewModelThemeColorGetValue.getCardBgColor();
                        // read ThemeColor.getTextColor()
                        javaLangIntegerViewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                        // read ThemeColor.getTitleBgColor()
                        javaLangIntegerViewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                        // read ThemeColor.getCardBorderColor()
                        javaLangIntegerViewModelThemeColorCardBorderColor = viewModelThemeColorGetValue.getCardBorderColor();
                        // read ThemeColor.getThemeColor()
                        viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    }
            }

            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isStar
                        viewModelIsStar = viewModel.isStar();
                    }
                    // Slot 3 ties isStar changes to bit 0x8 through onFieldChange.
                    updateRegistration(3, viewModelIsStar);

                    if (viewModelIsStar != null) {
                        // read viewModel.isStar.get()
                        viewModelIsStarGet = viewModelIsStar.get();
                    }


                    // read viewModel.isStar.get()
                    androidDatabindingViewDataBindingSafeUnboxViewModelIsStarBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStarGet);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelIsStarBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }

            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNoDisturb
                        viewModelIsNoDisturb = viewModel.isNoDisturb();
                    }
                    // Slot 4 ties isNoDisturb changes to bit 0x10.
                    updateRegistration(4, viewModelIsNoDisturb);

                    if (viewModelIsNoDisturb != null) {
                        // read viewModel.isNoDisturb.get()
                        viewModelIsNoDisturbGet = viewModelIsNoDisturb.get();
                    }


                    // read viewModel.isNoDisturb.get()
                    androidDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNoDisturbGet);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
        }
        // The callbacks are attached only on a full invalidate, since they are final and never
        // change.
        if ((dirtyFlags & 0x80L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnAction, mCallback329);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnEnterApp, mCallback328);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.doNotDisturb, mCallback326);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.setStar, mCallback327);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.viewTop, mCallback325);
        }
        // A single ThemeColor feeds all three switch rows, the action button, the notice text and
        // the title background. Its themeColor is used both as the switch track color and as the
        // button text color.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.btnAction.setTextColor(viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.doNotDisturb, javaLangIntegerViewModelThemeColorCardBorderColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.doNotDisturb, javaLangIntegerViewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.doNotDisturb, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.doNotDisturb, javaLangIntegerViewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.setStar, javaLangIntegerViewModelThemeColorCardBorderColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.setStar, javaLangIntegerViewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.setStar, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.setStar, javaLangIntegerViewModelThemeColorTextColor);
            this.titleLayout.setBgColor(javaLangIntegerViewModelThemeColorTitleBgColor);
            this.tvNotice.setTextColor(javaLangIntegerViewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.viewTop, javaLangIntegerViewModelThemeColorCardBorderColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewTop, javaLangIntegerViewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.viewTop, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewTop, javaLangIntegerViewModelThemeColorTextColor);
        }
        // Each switch state has its own mask, so a change to one field updates only its own row.
        if ((dirtyFlags & 0xd0L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.doNotDisturb, androidDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbBoolean);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.setStar, androidDatabindingViewDataBindingSafeUnboxViewModelIsStarBoolean);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.viewTop, androidDatabindingViewDataBindingSafeUnboxViewModelIsTopBoolean);
        }
        // Runs the title binding's pending work after this binding's views, including the
        // background color just set on it.
        executeBindingsOn(titleLayout);
    }
    @Override
    public final void _internalCallbackRun(int sourceId ) {
        // localize variables for thread safety
        // clickProxy
        com.android.steadywork.ui.fragment.message.NoticeMoreFragment.ProxyClick clickProxy = mClick;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        // mClick is read again inside each case; if the proxy is null, the event does nothing.
        switch(sourceId) {
            case 2: {
                // clickProxy
                clickProxy = mClick;
                // clickProxy != null
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // clickProxy.clickNotDisturb()
                    clickProxy.clickNotDisturb();
                }
                break;
            }
            case 1: {
                // clickProxy
                clickProxy = mClick;
                // clickProxy != null
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // clickProxy.clickTop()
                    clickProxy.clickTop();
                }
                break;
            }
            // Source 3 is the last case, so reaching the end of its block leaves the switch.
            case 3: {
                // clickProxy
                clickProxy = mClick;
                // clickProxy != null
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // clickProxy.setStar()
                    clickProxy.setStar();
                }
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy
        com.android.steadywork.ui.fragment.message.NoticeMoreFragment.ProxyClick clickProxy = mClick;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        // Only ids 4 and 5 come from click callbacks; the default branch ignores any other id.
        switch(sourceId) {
            case 5: {
                // clickProxy
                clickProxy = mClick;
                // clickProxy != null
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // clickProxy.clickAction()
                    clickProxy.clickAction();
                }
                break;
            }
            case 4: {
                // clickProxy
                clickProxy = mClick;
                // clickProxy != null
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // clickProxy.clickEnterApp()
                    clickProxy.clickEnterApp();
                }
                break;
            }
            default: {
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
