/*
 * Binds one screen's views to a view model, an app-wide flag and a click handler object. Setters
 * and observable-field callbacks only set bits in a shared dirty mask and request a rebind.
 * executeBindings then snapshots and clears that mask under a lock, and reruns only the groups of
 * reads and view writes whose mask bits are set. Fourteen listener objects, built once in the
 * constructor, send every click or switch toggle back through an integer id to the handler. Until
 * setViewModel and setClick are called, the views show default values and clicks do nothing.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.app.App;

/**
 * Implements both listener interfaces so each callback object can hand its integer source id back
 * to one of the two dispatch methods at the end of this class.
 */
public class FragmentPublisherMoreBindingImpl extends FragmentPublisherMoreBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener, com.android.steadywork.generated.callback.Runnable.Listener {

    /**
     * Describes the included title layout at binding slot 19 of the root layout, so mapBindings
     * fills that slot with its child binding and not with a plain view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that only need to be looked up, with no expressions
     * bound to them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 24 matches the bindings array length passed to mapBindings, so the valid slots
        // are 0 to 23.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The first argument 0 is the slot of the view that holds the include; 19 is the slot that
        // receives the LayoutTitleBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {19},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Slots 20 to 23 go to views found by id; they get no tag clearing and no listeners below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tv_number, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_list, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_qrcode, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.img_right, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    /**
     * Each callback field is built once in the constructor with a fixed source id and is reused on
     * every rebind, so listeners are attached only when the full-invalidate bit 0x400 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback116;
    @Nullable
    private final java.lang.Runnable mCallback124;
    @Nullable
    private final android.view.View.OnClickListener mCallback120;
    @Nullable
    private final android.view.View.OnClickListener mCallback117;
    @Nullable
    private final android.view.View.OnClickListener mCallback125;
    @Nullable
    private final android.view.View.OnClickListener mCallback121;
    @Nullable
    private final android.view.View.OnClickListener mCallback118;
    @Nullable
    private final android.view.View.OnClickListener mCallback126;
    @Nullable
    private final android.view.View.OnClickListener mCallback114;
    @Nullable
    private final android.view.View.OnClickListener mCallback122;
    @Nullable
    private final android.view.View.OnClickListener mCallback115;
    @Nullable
    private final android.view.View.OnClickListener mCallback127;
    @Nullable
    private final java.lang.Runnable mCallback123;
    @Nullable
    private final android.view.View.OnClickListener mCallback119;

    // 变量
    private long mDirtyFlags = -1L;
    /**
     * Public entry point: mapBindings walks the inflated root and fills a 24-slot array from the
     * tags, the include table and the id table, then hands that array to the private constructor.
     */
    public FragmentPublisherMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the mapped array into typed view fields, clears the tags it used, wires the listener
     * objects and schedules a first full bind.
     */
    private FragmentPublisherMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observer slots, matching localFieldId 0 to 6 in onFieldChange.
        // Each later argument is one slot of bindings, cast to the view type that the parent
        // constructor expects in that position.
        super(bindingComponent, root, 7
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[4]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[6]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[7]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[13]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[5]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[14]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[8]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[23]
            , (com.yz.fastimage.FastImageView) bindings[22]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[17]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[15]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[16]
            );
        // Clearing the tags that mapBindings matched on leaves each view's tag free for other code
        // once the view is held in a field.
        this.bgLayout.setTag(null);
        this.button.setTag(null);
        this.bvAvatar.setTag(null);
        this.bvGroupId.setTag(null);
        this.bvGroupType.setTag(null);
        this.bvHistory.setTag(null);
        this.bvName.setTag(null);
        this.bvNotDisturb.setTag(null);
        this.bvShareQrcode.setTag(null);
        this.groupManager.setTag(null);
        // This bound view is held only in this class; it receives the click listener with source
        // id 7.
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rightIcon.setTag(null);
        this.scheduleDisbandGroup.setTag(null);
        this.setStar.setTag(null);
        // Registers the included title binding as a child so its changes and invalidations follow
        // this binding.
        setContainedBinding(this.titleLayout);
        this.tvAll.setTag(null);
        this.tvAnnouncementTitle.setTag(null);
        this.tvDescription.setTag(null);
        this.tvUser.setTag(null);
        this.viewReport.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback116 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // The second argument is the source id passed back to _internalCallbackOnClick or
        // _internalCallbackRun. Ids 1 to 9 and 12 to 14 are clicks; 10 and 11 are switch toggles
        // delivered as Runnables.
        mCallback124 = new com.android.steadywork.generated.callback.Runnable(this, 11);
        mCallback120 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback117 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback125 = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        mCallback121 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback118 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback126 = new com.android.steadywork.generated.callback.OnClickListener(this, 13);
        mCallback114 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback122 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback115 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback127 = new com.android.steadywork.generated.callback.OnClickListener(this, 14);
        mCallback123 = new com.android.steadywork.generated.callback.Runnable(this, 10);
        mCallback119 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        // Sets the 0x400 bit; every group mask in executeBindings contains it, so the first pass
        // writes all values and attaches all listeners.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs into, the mask with 0x400 because that one bit already selects
     * every group in executeBindings; the included title binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1024L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included title binding has
     * pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id to the matching typed setter. Any other id returns false
     * so the caller knows the variable is not part of this layout. A value of the wrong type fails
     * at the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAppCompanion((com.android.steadywork.app.App) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PublisherMoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value without setting a dirty bit or requesting a rebind; executeBindings reads
     * App.Companion directly, not this field.
     */
    @Override
    public void setAppCompanion(@Nullable com.android.steadywork.app.App AppCompanion) {
        this.mAppCompanion = AppCompanion;
    }
    /**
     * Bit 0x100 marks the handler as changed. The listener objects read mClick only when they
     * fire, so a new handler takes effect on the next click without rewriting any view.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x200 is part of every view-model group mask (0x601, 0x602, 0x610, 0x614, 0x620, 0x640).
     * Swapping the view model therefore re-reads all its fields and moves each observer
     * registration to the new object's fields.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PublisherMoreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included title layout so its LiveData observers use the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the observer slot given to updateRegistration or updateLiveDataRegistration
     * (0, 1, 2, 4, 5, 6), and slot 3 is the contained title binding. Returning true tells the
     * caller a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeViewModelBtnName((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelMyMemberType((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
            case 3 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 4 :
                return onChangeViewModelIsVisMoreView((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelIsStar((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelIsNoDisturb((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, sets bit 0x1. Any other field id returns false,
     * so no rebind is requested.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnName(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelBtnName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyMemberType(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelMyMemberType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses bit 0x8 for a change reported by the included title binding.
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsVisMoreView(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsVisMoreView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStar(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsStar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoDisturb(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsNoDisturb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in fixed stages: read the view-model values for each dirty group, then derive the extra
     * branch bits, then write to the views. The branch bits are ORed into the local copy only, so
     * they steer later stages of this pass and are gone afterwards.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change that arrives while the views
        // are being written sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the field once gives every stage the same view model even if setViewModel runs
        // during the pass.
        com.android.steadywork.viewmodel.state.PublisherMoreViewModel viewModel = mViewModel;
        java.lang.String viewModelBtnNameGet = null;
        boolean viewModelMyMemberTypeGetInt1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet = false;
        int viewModelIsVisMoreViewVisibility = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsStarGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet = false;
        me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelMyMemberType = null;
        java.lang.Integer viewModelMyMemberTypeGet = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsVisMoreView = null;
        java.lang.Boolean viewModelIsVisMoreViewGet = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsStar = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsNoDisturb = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelBtnName = null;
        boolean appIsReviewVersion = false;
        int buttonTextColor = 0;
        int secondaryTextColor = 0;
        int primaryTextColor = 0;
        int switchTrackOnColor = 0;
        int titleBgColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        boolean notVisMoreView = false;
        boolean groupManagerShown = false;
        int reviewVersionVisibility = 0;
        int groupManagerVisibility = 0;

        // 0x601 is full invalidate, view-model swap or theme LiveData change. With a null view
        // model or a null LiveData value, all five colors stay 0.
        if ((dirtyFlags & 0x601L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Moves the slot 0 observer onto the current LiveData; with null it only drops the
                // old one.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorValue != null) {
                    titleBgColor = viewModelThemeColorValue.getTitleBgColor();
                    secondaryTextColor = viewModelThemeColorValue.getSecondaryTextColor();
                    primaryTextColor = viewModelThemeColorValue.getPrimaryTextColor();
                    buttonTextColor = viewModelThemeColorValue.getButtonTextColor();
                    switchTrackOnColor = viewModelThemeColorValue.getSwitchTrackOnColor();
                }
        }
        // 0x602 selects this group on a button-name change; a null view model or field leaves the
        // text null.
        if ((dirtyFlags & 0x602L) != 0) {



                if (viewModel != null) {
                    // read viewModel.btnName
                    viewModelBtnName = viewModel.getBtnName();
                }
                // Re-registering on each pass keeps slot 1 watching the field of the current view
                // model, not a replaced one.
                updateRegistration(1, viewModelBtnName);


                if (viewModelBtnName != null) {
                    // read viewModel.btnName.get()
                    viewModelBtnNameGet = viewModelBtnName.get();
                }
        }
        // 0x614 also includes the isVisMoreView bit 0x10, because the group-manager result below
        // depends on both values. safeUnbox turns a null Integer into 0, so a missing member type
        // counts as not 1.
        if ((dirtyFlags & 0x614L) != 0) {



                if (viewModel != null) {
                    // read viewModel.myMemberType
                    viewModelMyMemberType = viewModel.getMyMemberType();
                }
                updateRegistration(2, viewModelMyMemberType);


                if (viewModelMyMemberType != null) {
                    // read viewModel.myMemberType.get()
                    viewModelMyMemberTypeGet = viewModelMyMemberType.get();
                }


                // read ViewModel.myMemberType.get() == 1
                viewModelMyMemberTypeGetInt1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMyMemberTypeGet) == 1;
            // 0x400000 (member type is 1) is the only one of this pair that is tested later; it
            // gates the isVisMoreView read needed for the group-manager result.
            if((dirtyFlags & 0x614L) != 0) {
                if(viewModelMyMemberTypeGetInt1) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // Example: isVisMoreView true gives GONE for the button and both switches; false or null
        // (safeUnbox gives false) gives VISIBLE.
        if ((dirtyFlags & 0x610L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isVisMoreView
                    viewModelIsVisMoreView = viewModel.isVisMoreView();
                }
                updateRegistration(4, viewModelIsVisMoreView);


                if (viewModelIsVisMoreView != null) {
                    // read viewModel.isVisMoreView.get()
                    viewModelIsVisMoreViewGet = viewModelIsVisMoreView.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVisMoreView.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisMoreViewGet);
            // Marks which branch of the isVisMoreView value this pass took, on the local mask
            // only.
            if((dirtyFlags & 0x610L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVisMoreView.get()) ? View.GONE : View.VISIBLE
                viewModelIsVisMoreViewVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // safeUnbox turns a null field or value into false, so the star switch then shows
        // unchecked.
        if ((dirtyFlags & 0x620L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isStar
                    viewModelIsStar = viewModel.isStar();
                }
                updateRegistration(5, viewModelIsStar);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isStar.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsStarGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStar != null ? viewModelIsStar.get() : null);
            // Records the star branch on the local mask.
            if((dirtyFlags & 0x620L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsStarGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // As for the star, a missing no-disturb field or value shows the switch unchecked.
        if ((dirtyFlags & 0x640L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isNoDisturb
                    viewModelIsNoDisturb = viewModel.isNoDisturb();
                }
                updateRegistration(6, viewModelIsNoDisturb);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNoDisturb.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNoDisturb != null ? viewModelIsNoDisturb.get() : null);
            // Records the no-disturb branch on the local mask.
            if((dirtyFlags & 0x640L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }

        // Runs only when member type is 1, because notVisMoreView is needed only on that branch of
        // the conditional below.
        if ((dirtyFlags & 0x400000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isVisMoreView
                    viewModelIsVisMoreView = viewModel.isVisMoreView();
                }
                // Registers slot 4 again with the same field read in the 0x610 group, so the
                // observer stays on the current view model's field.
                updateRegistration(4, viewModelIsVisMoreView);


                if (viewModelIsVisMoreView != null) {
                    // read viewModel.isVisMoreView.get()
                    viewModelIsVisMoreViewGet = viewModelIsVisMoreView.get();
                }


                androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisMoreViewGet);
            // Sets the same branch bits as the 0x610 group, since this read can stand in for it
            // when member type is 1.
            if((dirtyFlags & 0x610L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVisMoreView.get())
                notVisMoreView = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet;
        }
        // Example: member type 1 with isVisMoreView false gives true; member type 1 with
        // isVisMoreView true, or any other member type, gives false.
        if ((dirtyFlags & 0x614L) != 0) {

                // read ViewModel.myMemberType.get() == 1 ? !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVisMoreView.get()) : false
                groupManagerShown = ((viewModelMyMemberTypeGetInt1) ? (notVisMoreView) : (false));
            // 0x10000 (group manager shown) is the bit that gates the App.Companion check below;
            // with 0x8000 that check is skipped.
            if((dirtyFlags & 0x614L) != 0) {
                if(groupManagerShown) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }

        // App.Companion is read only when the group manager would be shown; if it is not shown,
        // reviewVersionVisibility stays 0 and is never used.
        if ((dirtyFlags & 0x10000L) != 0) {
                // read App.Companion.isReviewVersion()
                appIsReviewVersion = App.Companion.isReviewVersion();
            if((dirtyFlags & 0x10000L) != 0) {
                if(appIsReviewVersion) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                // read App.Companion.isReviewVersion() ? View.GONE : View.VISIBLE
                reviewVersionVisibility = ((appIsReviewVersion) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: member type 1, isVisMoreView false, isReviewVersion false gives VISIBLE. The
        // same case with isReviewVersion true gives GONE, and a member type of 2 gives GONE
        // without reading App.Companion.
        if ((dirtyFlags & 0x614L) != 0) {

                // group manager entry is hidden in the review version
                groupManagerVisibility = ((groupManagerShown) ? (reviewVersionVisibility) : (android.view.View.GONE));
        }

        // Listeners are attached only on a full invalidate, which the constructor triggers. The
        // callback objects never change, so later passes leave them in place.
        if ((dirtyFlags & 0x400L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.button, mCallback127);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.bvAvatar, mCallback116);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.bvGroupType, mCallback118);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.bvHistory, mCallback122);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.bvName, mCallback117);
            // The two switch rows take Runnable callbacks for the switch toggle, with ids 10 and
            // 11, in place of click listeners.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.bvNotDisturb, mCallback123);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.bvShareQrcode, mCallback119);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.groupManager, mCallback121);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView9, mCallback120);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.rightIcon, mCallback114);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.scheduleDisbandGroup, mCallback126);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.setStar, mCallback124);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAll, mCallback115);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewReport, mCallback125);
        }
        // Writes the button text only when its group ran this pass, so the value from a skipped
        // group is never written.
        if ((dirtyFlags & 0x602L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelBtnNameGet);
        }
        // The primary text color goes to the rows through setListener and bindUitiTextColor; the
        // track color goes only to the two switch rows.
        if ((dirtyFlags & 0x601L) != 0) {
            this.button.setTextColor(buttonTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setListener(this.bvAvatar, primaryTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setListener(this.bvGroupId, primaryTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setListener(this.bvGroupType, primaryTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setListener(this.bvName, primaryTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.bvNotDisturb, switchTrackOnColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.bvNotDisturb, primaryTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setListener(this.bvShareQrcode, primaryTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.setStar, switchTrackOnColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.setStar, primaryTextColor);
            // Pushes the title background into the included binding as a variable; it reaches its
            // views when that binding executes at the end of this method.
            this.titleLayout.setBgColor(titleBgColor);
            this.tvAll.setTextColor(secondaryTextColor);
            this.tvAnnouncementTitle.setTextColor(primaryTextColor);
            this.tvDescription.setTextColor(secondaryTextColor);
            this.tvUser.setTextColor(primaryTextColor);
        }
        // One visibility value drives three views together: the button, the no-disturb row and the
        // star row.
        if ((dirtyFlags & 0x610L) != 0) {
            this.button.setVisibility(viewModelIsVisMoreViewVisibility);
            this.bvNotDisturb.setVisibility(viewModelIsVisMoreViewVisibility);
            this.setStar.setVisibility(viewModelIsVisMoreViewVisibility);
        }
        // Reflects the current no-disturb value on the switch. A toggle by the user reaches the
        // handler through callback id 10.
        if ((dirtyFlags & 0x640L) != 0) {
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.bvNotDisturb, androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet);
        }
        // Uses the 0x614 mask again because groupManagerVisibility is derived from both member
        // type and isVisMoreView.
        if ((dirtyFlags & 0x614L) != 0) {
            this.groupManager.setVisibility(groupManagerVisibility);
        }
        // Reflects the current star value on the star switch; a toggle reaches the handler through
        // callback id 11.
        if ((dirtyFlags & 0x620L) != 0) {
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.setStar, androidxDatabindingViewDataBindingSafeUnboxViewModelIsStarGet);
        }
        // Flushes the included title binding in the same pass so the background color set above is
        // applied now, not on a later frame.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches by the source id fixed in the constructor. Ids 1 and 2 (the right icon and
        // the view-all text) both call viewAll. Any id without a case, such as 10 or 11, does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // The handler is read once into a local, so a concurrent setClick cannot turn it
                // null between this check and the call. With no handler set, the click is ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.viewAll();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.viewAll();
                }
                break;
            }
            // Id 3 is the avatar row's listener.
            case 3: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.setAvatar();
                }
                break;
            }
            // Id 4 comes from the name row.
            case 4: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.setName();
                }
                break;
            }
            // Id 5 comes from the group-type row.
            case 5: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toUpdateType();
                }
                break;
            }
            // Id 6 comes from the share-QR-code row.
            case 6: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.qrcode();
                }
                break;
            }
            // Id 7 is the listener on the bound layout held in mboundView9.
            case 7: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.announcement();
                }
                break;
            }
            // Id 8 comes from the group-manager row, which is clickable only while its visibility
            // rules show it.
            case 8: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.publishManager();
                }
                break;
            }
            // Id 9 comes from the history row.
            case 9: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.searchHistory();
                }
                break;
            }
            // Id 12 comes from the report view.
            case 12: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickReport();
                }
                break;
            }
            // Id 13 comes from the schedule-disband row.
            case 13: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.scheduleDisbandGroup();
                }
                break;
            }
            // Id 14 is the bottom button, whose text and visibility come from the view model.
            case 14: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.signOut();
                }
                break;
            }
        }
    }
    /**
     * Handles only the switch-toggle ids 10 and 11; the toggle itself is passed to the handler,
     * which receives no new checked value from this method.
     */
    @Override
    public final void _internalCallbackRun(int sourceId ) {
        switch(sourceId) {
            // Id 10 comes from the no-disturb switch; as with clicks, nothing happens while no
            // handler is set.
            case 10: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.doDisturb();
                }
                break;
            }
            // Id 11 comes from the star switch.
            case 11: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.setStar();
                }
                break;
            }
        }
    }
}
