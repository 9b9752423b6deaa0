/*
 * Binds the group-chat settings screen to a GroupChatMoreViewModel, a ProxyClick handler and an
 * included title-bar binding. Setters and observable-field callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings then copies and clears those bits under the object lock,
 * re-reads only the view-model values whose bits are set, and pushes colours, switch states and
 * visibilities onto the views. Tap and switch listeners are built once in the constructor, each
 * tagged with a source id, and installed on a full invalidate. When fired, they route through the
 * two _internalCallback methods to whichever ProxyClick is stored at that moment.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import app.theme.ThemeManager;

/**
 * Implements both callback Listener interfaces so that each listener object built in the
 * constructor can call back into this instance with its own source id.
 */
public class FragmentGroupChatMoreBindingImpl extends FragmentGroupChatMoreBinding implements com.android.steadywork.generated.callback.Runnable.Listener, com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Records that slot 0 (the root) includes layout_title, whose binding lands in slot 21 of the
     * 32-slot array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 22 to 31. These views get no bound values or listeners in this class;
     * they are only handed to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {21},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.waterView, 22);
        sViewsWithIds.put(R.id.tv_user, 23);
        sViewsWithIds.put(R.id.tv_number, 24);
        sViewsWithIds.put(R.id.rv_list, 25);
        sViewsWithIds.put(R.id.tv_avatar, 26);
        sViewsWithIds.put(R.id.iv_avatar, 27);
        sViewsWithIds.put(R.id.iv_avatar_next, 28);
        sViewsWithIds.put(R.id.img_right, 29);
        sViewsWithIds.put(R.id.tv_announcement_title, 30);
        sViewsWithIds.put(R.id.tv_announcement, 31);
    }
    /**
     * Views in slots 1, 4, 5, 6, 9 and 17 carry bound values or listeners but are not among the
     * views the superclass receives, so they are kept in these fields.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.view.View mboundView17;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final com.android.steadywork.app.widget.groupedControls.BaseView2 mboundView5;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    /**
     * Listener objects built once in the constructor. The number passed after this in each
     * constructor call is the source id the callback methods switch on; it is not the number in
     * the field name (mCallback447 carries id 11).
     */
    @Nullable
    private final java.lang.Runnable mCallback447;
    @Nullable
    private final android.view.View.OnClickListener mCallback451;
    @Nullable
    private final java.lang.Runnable mCallback448;
    @Nullable
    private final android.view.View.OnClickListener mCallback452;
    @Nullable
    private final android.view.View.OnClickListener mCallback440;
    @Nullable
    private final android.view.View.OnClickListener mCallback445;
    @Nullable
    private final java.lang.Runnable mCallback446;
    @Nullable
    private final android.view.View.OnClickListener mCallback450;
    @Nullable
    private final android.view.View.OnClickListener mCallback443;
    @Nullable
    private final android.view.View.OnClickListener mCallback439;
    @Nullable
    private final android.view.View.OnClickListener mCallback444;
    @Nullable
    private final android.view.View.OnClickListener mCallback437;
    @Nullable
    private final android.view.View.OnClickListener mCallback441;
    @Nullable
    private final android.view.View.OnClickListener mCallback449;
    @Nullable
    private final android.view.View.OnClickListener mCallback442;
    @Nullable
    private final android.view.View.OnClickListener mCallback438;

    /**
     * mapBindings walks the inflated hierarchy once and fills a 32-slot array with views and the
     * included title binding. The private constructor then picks them out by slot.
     */
    public FragmentGroupChatMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentGroupChatMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 9 as the count of observable local fields, matching local field ids 0 to 8 used
        // by updateRegistration and onFieldChange. The views follow in the order the superclass
        // constructor takes them.
        super(bindingComponent, root, 9
            , (android.widget.RelativeLayout) bindings[0]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[20]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[11]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[8]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[13]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[16]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[29]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[27]
            , (com.yz.fastimage.FastImageView) bindings[28]
            , (android.view.View) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[19]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[14]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[15]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[10]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[22]
            );
        // Clears the layout tag that mapBindings used to locate this view; each bound view below
        // gets the same treatment.
        this.bgLayout.setTag(null);
        this.button.setTag(null);
        this.bvHistory.setTag(null);
        this.bvName.setTag(null);
        this.bvNotDisturb.setTag(null);
        this.clearChatHistory.setTag(null);
        this.groupManager.setTag(null);
        this.lineAvatar.setTag(null);
        // These views are assigned only after super returns, since the superclass constructor does
        // not take them.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rightIcon.setTag(null);
        this.scheduleDisbandGroup.setTag(null);
        this.setStar.setTag(null);
        this.setTop.setTag(null);
        // The included title binding is registered as contained in this binding instead of having
        // a tag cleared.
        setContainedBinding(this.titleLayout);
        this.tvAll.setTag(null);
        this.viewPin.setTag(null);
        this.viewReport.setTag(null);
        // Tags the root view with this binding so the binding can be looked up again from the
        // root.
        setRootTag(root);
        // listeners
        mCallback447 = new com.android.steadywork.generated.callback.Runnable(this, 11);
        // Source ids 10 to 12 belong to the switch Runnables handled by _internalCallbackRun. Ids
        // 1 to 9 and 13 to 16 are click listeners handled by _internalCallbackOnClick.
        mCallback451 = new com.android.steadywork.generated.callback.OnClickListener(this, 15);
        mCallback448 = new com.android.steadywork.generated.callback.Runnable(this, 12);
        mCallback452 = new com.android.steadywork.generated.callback.OnClickListener(this, 16);
        mCallback440 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback445 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback446 = new com.android.steadywork.generated.callback.Runnable(this, 10);
        mCallback450 = new com.android.steadywork.generated.callback.OnClickListener(this, 14);
        mCallback443 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback439 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback444 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback437 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback441 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback449 = new com.android.steadywork.generated.callback.OnClickListener(this, 13);
        mCallback442 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback438 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // The dirty field starts as all ones, but this call overwrites it with the single
        // full-invalidate bit. The first executeBindings therefore installs the listeners and
        // fills every view.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x1000 into the dirty bits. Every update mask in executeBindings
     * contains 0x1000, so a full invalidate re-runs all blocks. The title binding is invalidated
     * too before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit is set here or the included title binding has its own
     * pending work. The title check runs outside the lock.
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
     * Dispatches by variable id: 5 goes to setClick, 1 to setAppCompanion and 13 to setViewModel.
     * Any other id changes nothing and returns false, so the caller can tell the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.chat.GroupChatMoreFragment.ProxyClick) variable);
        }
        else if (1 == variableId) {
            setAppCompanion((com.android.steadywork.app.App) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.GroupChatMoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x200, but no update mask in executeBindings contains it. The listeners read mClick
     * each time they fire, so a new handler takes effect on the next tap without any view update.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.chat.GroupChatMoreFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Only stores the reference; no dirty bit is set and no rebind is requested. executeBindings
     * reads the review-version flag from App.Companion directly.
     */
    @Override
    public void setAppCompanion(@Nullable com.android.steadywork.app.App AppCompanion) {
        this.mAppCompanion = AppCompanion;
    }
    /**
     * Bit 0x800 is part of every view-model update mask, so swapping the view model re-reads all
     * of its fields and re-registers observer slots 0 to 4 and 6 to 8 on the new instance's
     * fields.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.GroupChatMoreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Forwards the same owner to the included title binding, so both bindings observe under one
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change on a registered local field to its handler. Ids 0 to 4 and 6 to 8 match the
     * slots passed to updateRegistration in executeBindings, and 5 is the included title binding.
     * Unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeViewModelIsVisMoreView((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelIsNoDisturb((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelMyMemberType((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelMemberStatus((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
            case 5 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 6 :
                return onChangeViewModelIsTop((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 7 :
                return onChangeViewModelIsStar((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 8 :
                return onChangeViewModelGroupStatus((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler from here down sets one bit and returns true only for field id 0, the
     * whole-object change notification; any other property id returns false and leaves the bits
     * alone. Bits are 0x1 theme colour, 0x2 isVisMoreView, 0x4 isNoDisturb, 0x8 myMemberType, 0x10
     * memberStatus, 0x20 title, 0x40 isTop, 0x80 isStar, 0x100 groupStatus.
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
    /**
     * Bit 0x2 appears in two masks: 0x1802 for the six views it toggles and 0x180a for
     * groupManager.
     */
    private boolean onChangeViewModelIsVisMoreView(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsVisMoreView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoDisturb(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsNoDisturb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 shares mask 0x180a with isVisMoreView, since both decide whether groupManager can
     * show.
     */
    private boolean onChangeViewModelMyMemberType(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelMyMemberType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 shares mask 0x1910 with groupStatus, because both feed the setTop visibility.
     */
    private boolean onChangeViewModelMemberStatus(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelMemberStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is in none of the update masks; the title binding's own values are applied by the
     * executeBindingsOn call at the end of executeBindings.
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTop(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStar(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsStar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGroupStatus(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelGroupStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, so changes that arrive during this pass set
     * fresh bits for a later pass. Bits 0x2000 and above are set only on this local copy, as
     * markers that steer later blocks; they never reach mDirtyFlags.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.GroupChatMoreViewModel viewModel = mViewModel;
        // Defaults for when the view model, a field or a value is null: colours 0, booleans false,
        // and visibilities 0, which is View.VISIBLE.
        int themeManagerDividerColor = 0;
        int viewModelThemeColorBottomLineColor = 0;
        int viewModelThemeColorTextColor = 0;
        int viewModelThemeColorThemeColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsVisMoreView = null;
        java.lang.Boolean viewModelIsVisMoreViewGet = null;
        int moreViewVisibility = 0;
        boolean viewModelIsNoDisturbChecked = false;
        boolean viewModelHasMemberType = false;
        boolean viewModelIsTopChecked = false;
        boolean viewModelIsStarChecked = false;
        boolean viewModelGroupStatusDisbanded = false;
        boolean groupManagerVisible = false;
        boolean viewModelMemberStatusLeft = false;
        int setTopVisibility = 0;
        int reviewVersionVisibility = 0;
        int groupManagerVisibility = 0;

        // This colour is read only on a full invalidate. A theme change made only through
        // ThemeManager reaches the three divider views only when invalidateAll runs again.
        if ((dirtyFlags & 0x1000L) != 0) {
            // read the current theme's divider color
            themeManagerDividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }

        // Mask 0x19df covers every view-model field bit plus the view-model and full-invalidate
        // bits, but not 0x20 (title) or 0x200 (click). A change to just those two therefore skips
        // all view-model reads.
        if ((dirtyFlags & 0x19dfL) != 0) {

            // With a null view model, a null LiveData or a null current value, all four colours
            // stay 0.
            if ((dirtyFlags & 0x1801L) != 0) {
                androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
                if (viewModel != null) {
                    // read viewModel.getThemeColor()
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Points observer slot 0 at this view model's LiveData, so later value changes set
                // bit 0x1 through onChangeViewModelThemeColor.
                updateLiveDataRegistration(0, viewModelThemeColor);

                com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }

                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().dividerColor
                    viewModelThemeColorBottomLineColor = viewModelThemeColorGetValue.getDividerColor();
                    // read viewModel.themeColor.getValue().textColor
                    viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.getValue().themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    // read viewModel.themeColor.getValue().titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                }
            }

            // safeUnbox turns a null Boolean into false. A missing isVisMoreView field therefore
            // makes moreViewVisibility VISIBLE, while true gives GONE.
            if ((dirtyFlags & 0x1802L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isVisMoreView()
                    viewModelIsVisMoreView = viewModel.isVisMoreView();
                }
                // Slot 1 is registered here and again in the member-type block further down; both
                // calls name the same field from the same view model.
                updateRegistration(1, viewModelIsVisMoreView);

                if (viewModelIsVisMoreView != null) {
                    // read viewModel.isVisMoreView().get()
                    viewModelIsVisMoreViewGet = viewModelIsVisMoreView.get();
                }
                boolean moreViewShown = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisMoreViewGet);
                if ((dirtyFlags & 0x1802L) != 0) {
                    if (moreViewShown) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // read viewModel.isVisMoreView().get() ? android.view.View.GONE : android.view.View.VISIBLE
                moreViewVisibility = moreViewShown ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            // A null field or null value gives false, so the bvNotDisturb switch shows unchecked.
            if ((dirtyFlags & 0x1804L) != 0) {
                me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsNoDisturb = null;
                if (viewModel != null) {
                    // read viewModel.isNoDisturb()
                    viewModelIsNoDisturb = viewModel.isNoDisturb();
                }
                updateRegistration(2, viewModelIsNoDisturb);
                // read viewModel.isNoDisturb().get()
                viewModelIsNoDisturbChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNoDisturb != null ? viewModelIsNoDisturb.get() : null);
                if ((dirtyFlags & 0x1804L) != 0) {
                    dirtyFlags |= viewModelIsNoDisturbChecked ? 0x100000L : 0x80000L;
                }
            }

            // Runs when myMemberType, isVisMoreView, the view model or everything is dirty. Member
            // type counts as set when its value is non-zero; a null field unboxes to 0 and counts
            // as unset. Local bit 0x1000000 marks set, and 0x800000 marks zero.
            if ((dirtyFlags & 0x180aL) != 0) {
                me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelMyMemberType = null;
                if (viewModel != null) {
                    // read viewModel.getMyMemberType()
                    viewModelMyMemberType = viewModel.getMyMemberType();
                }
                updateRegistration(3, viewModelMyMemberType);
                // read viewModel.getMyMemberType().get() != 0
                viewModelHasMemberType = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMyMemberType != null ? viewModelMyMemberType.get() : null) != 0;
                if ((dirtyFlags & 0x180aL) != 0) {
                    if (viewModelHasMemberType) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }

            // isTop feeds only the setTop switch's checked state; null reads as false.
            if ((dirtyFlags & 0x1840L) != 0) {
                me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsTop = null;
                if (viewModel != null) {
                    // read viewModel.isTop()
                    viewModelIsTop = viewModel.isTop();
                }
                updateRegistration(6, viewModelIsTop);
                // read viewModel.isTop().get()
                viewModelIsTopChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTop != null ? viewModelIsTop.get() : null);
                if ((dirtyFlags & 0x1840L) != 0) {
                    dirtyFlags |= viewModelIsTopChecked ? 0x40000000L : 0x20000000L;
                }
            }

            // isStar feeds only the setStar switch's checked state; null reads as false.
            if ((dirtyFlags & 0x1880L) != 0) {
                me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsStar = null;
                if (viewModel != null) {
                    // read viewModel.isStar()
                    viewModelIsStar = viewModel.isStar();
                }
                updateRegistration(7, viewModelIsStar);
                // read viewModel.isStar().get()
                viewModelIsStarChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStar != null ? viewModelIsStar.get() : null);
                if ((dirtyFlags & 0x1880L) != 0) {
                    dirtyFlags |= viewModelIsStarChecked ? 0x400000L : 0x200000L;
                }
            }

            // Tests groupStatus for the value 3, with null read as 0. Local bit 0x4000000 marks a
            // match and 0x2000000 a non-match; the non-match marker gates the memberStatus read
            // below.
            if ((dirtyFlags & 0x1910L) != 0) {
                me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelGroupStatus = null;
                if (viewModel != null) {
                    // read viewModel.getGroupStatus()
                    viewModelGroupStatus = viewModel.getGroupStatus();
                }
                updateRegistration(8, viewModelGroupStatus);
                // read viewModel.getGroupStatus().get() == 3
                viewModelGroupStatusDisbanded = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGroupStatus != null ? viewModelGroupStatus.get() : null) == 3;
                if ((dirtyFlags & 0x1910L) != 0) {
                    if (viewModelGroupStatusDisbanded) {
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            }
        }

        // only evaluated when the member type is set
        if ((dirtyFlags & 0x1000000L) != 0) {
            // Needed because this path also runs when only myMemberType changed, in which case the
            // isVisMoreView block above was skipped. If the field is null, the value from the
            // earlier read is used instead, and that defaults to false.
            if (viewModel != null) {
                // read viewModel.isVisMoreView()
                viewModelIsVisMoreView = viewModel.isVisMoreView();
            }
            updateRegistration(1, viewModelIsVisMoreView);
            boolean moreViewShown = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisMoreView != null ? viewModelIsVisMoreView.get() : viewModelIsVisMoreViewGet);
            if ((dirtyFlags & 0x1802L) != 0) {
                if (moreViewShown) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // groupManager can only show while isVisMoreView is false, the same condition under
            // which the six views above are visible.
            groupManagerVisible = !moreViewShown;
        }

        // only evaluated when the group is not disbanded
        if ((dirtyFlags & 0x2000000L) != 0) {
            me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelMemberStatus = null;
            // Skipping this read when groupStatus is 3 acts like a short-circuit OR: the combined
            // result would be forced true anyway. In that case slot 4 is also not re-registered in
            // this pass.
            if (viewModel != null) {
                // read viewModel.getMemberStatus()
                viewModelMemberStatus = viewModel.getMemberStatus();
            }
            updateRegistration(4, viewModelMemberStatus);
            // read viewModel.getMemberStatus().get() == 3
            viewModelMemberStatusLeft = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMemberStatus != null ? viewModelMemberStatus.get() : null) == 3;
        }

        // groupManagerVisible stays true only when member type is non-zero and isVisMoreView is
        // false. For example, member type 2 with isVisMoreView false gives true, while member type
        // 0 gives false without consulting isVisMoreView. Local bit 0x4000 then requests the
        // review-version check.
        if ((dirtyFlags & 0x180aL) != 0) {
            if (!viewModelHasMemberType) {
                groupManagerVisible = false;
            }
            if ((dirtyFlags & 0x180aL) != 0) {
                if (groupManagerVisible) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        else {
            // Outside mask 0x180a the value is never read, since groupManager's visibility is
            // written only under that mask.
            groupManagerVisible = false;
        }

        // groupStatus 3 forces the result true; otherwise it is memberStatus == 3. For example,
        // groupStatus 1 with memberStatus 3 hides setTop, and groupStatus 1 with memberStatus 1
        // shows it.
        if ((dirtyFlags & 0x1910L) != 0) {
            if (viewModelGroupStatusDisbanded) {
                viewModelMemberStatusLeft = true;
            }
            if ((dirtyFlags & 0x1910L) != 0) {
                dirtyFlags |= viewModelMemberStatusLeft ? 0x40000L : 0x20000L;
            }
            // read (groupStatus == 3 || memberStatus == 3) ? android.view.View.GONE : android.view.View.VISIBLE
            setTopVisibility = viewModelMemberStatusLeft ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // App.Companion.isReviewVersion() is called only when groupManager would otherwise be
        // visible. It is skipped whenever member type is zero or isVisMoreView is true.
        if ((dirtyFlags & 0x4000L) != 0) {
            // read com.android.steadywork.app.App.Companion.isReviewVersion()
            boolean reviewVersion = com.android.steadywork.app.App.Companion.isReviewVersion();
            if ((dirtyFlags & 0x4000L) != 0) {
                dirtyFlags |= reviewVersion ? 0x10000000L : 0x8000000L;
            }
            reviewVersionVisibility = reviewVersion ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        if ((dirtyFlags & 0x180aL) != 0) {
            // groupManager is GONE unless groupManagerVisible; then it is GONE in the review
            // version and VISIBLE otherwise. For example, member type 1, isVisMoreView false and
            // review version false give VISIBLE.
            groupManagerVisibility = groupManagerVisible ? reviewVersionVisibility : android.view.View.GONE;
        }

        // Listeners and divider backgrounds are applied only on a full invalidate, since the
        // listener objects never change. rightIcon, tvAll and mboundView5 all lead to viewAll, and
        // the three switches use Runnables rather than click listeners.
        if ((dirtyFlags & 0x1000L) != 0) {
            CustomBindAdapter.setOnClick(this.button, mCallback452);
            CustomBindAdapter.setOnClick(this.bvHistory, mCallback444);
            CustomBindAdapter.setOnClick(this.bvName, mCallback441);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.bvNotDisturb, mCallback446);
            CustomBindAdapter.setOnClick(this.clearChatHistory, mCallback449);
            CustomBindAdapter.setOnClick(this.groupManager, mCallback445);
            // The ThemeManager divider colour becomes a ColorDrawable background on three
            // separator views: lineAvatar, mboundView17 and mboundView4.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.lineAvatar, androidx.databinding.adapters.Converters.convertColorToDrawable(themeManagerDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView17, androidx.databinding.adapters.Converters.convertColorToDrawable(themeManagerDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(themeManagerDividerColor));
            CustomBindAdapter.setOnClick(this.mboundView5, mCallback439);
            CustomBindAdapter.setOnClick(this.mboundView6, mCallback440);
            CustomBindAdapter.setOnClick(this.mboundView9, mCallback442);
            CustomBindAdapter.setOnClick(this.rightIcon, mCallback437);
            CustomBindAdapter.setOnClick(this.scheduleDisbandGroup, mCallback451);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.setStar, mCallback447);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.setTop, mCallback448);
            CustomBindAdapter.setOnClick(this.tvAll, mCallback438);
            CustomBindAdapter.setOnClick(this.viewPin, mCallback443);
            CustomBindAdapter.setOnClick(this.viewReport, mCallback450);
        }
        // One visibility value drives six views, so isVisMoreView true hides button, bvHistory,
        // bvNotDisturb, clearChatHistory, mboundView1 and mboundView17 together.
        if ((dirtyFlags & 0x1802L) != 0) {
            this.button.setVisibility(moreViewVisibility);
            this.bvHistory.setVisibility(moreViewVisibility);
            this.bvNotDisturb.setVisibility(moreViewVisibility);
            this.clearChatHistory.setVisibility(moreViewVisibility);
            this.mboundView1.setVisibility(moreViewVisibility);
            this.mboundView17.setVisibility(moreViewVisibility);
        }
        // Pushes the view-model theme colours onto the three switch rows and the title bar. setTop
        // receives text and switch-track colours but no bottom-line colour.
        if ((dirtyFlags & 0x1801L) != 0) {
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.bvNotDisturb, viewModelThemeColorBottomLineColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.bvNotDisturb, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.bvNotDisturb, viewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.setStar, viewModelThemeColorBottomLineColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.setStar, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.setStar, viewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.setTop, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.setTop, viewModelThemeColorTextColor);
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // Reflects isNoDisturb on the bvNotDisturb switch; toggling it runs the Runnable with
        // source id 10.
        if ((dirtyFlags & 0x1804L) != 0) {
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.bvNotDisturb, viewModelIsNoDisturbChecked);
        }
        // groupManager's visibility value was fully settled by the two blocks above.
        if ((dirtyFlags & 0x180aL) != 0) {
            this.groupManager.setVisibility(groupManagerVisibility);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.setStar, viewModelIsStarChecked);
        }
        // setTop's visibility and its checked state are written under different masks, so each
        // updates without the other.
        if ((dirtyFlags & 0x1910L) != 0) {
            this.setTop.setVisibility(setTopVisibility);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.setTop, viewModelIsTopChecked);
        }
        // Runs the included title binding's pending work at the end of this pass, so the
        // background colour just set on it is applied in the same pass.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.android.steadywork.ui.fragment.chat.GroupChatMoreFragment.ProxyClick viewModel = mClick;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no ProxyClick stored, every switch toggle does nothing. Ids 10, 11 and 12 come from
        // the Runnables installed on bvNotDisturb, setStar and setTop respectively.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            switch(sourceId) {
                case 10: {
                    // viewModel.doDisturb()
                    viewModel.doDisturb();
                    break;
                }
                case 11: {
                    // viewModel.setStar()
                    viewModel.setStar();
                    break;
                }
                case 12: {
                    // viewModel.setTop()
                    viewModel.setTop();
                    break;
                }
            }
        }
    }
    /**
     * Handles every click listener installed in executeBindings, again only when a ProxyClick is
     * stored. Ids map to views as 1 rightIcon, 2 tvAll, 3 mboundView5, 4 mboundView6, 5 bvName, 6
     * mboundView9, 7 viewPin, 8 bvHistory, 9 groupManager, 13 clearChatHistory, 14 viewReport, 15
     * scheduleDisbandGroup and 16 button. The clicked View argument is not passed on.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.android.steadywork.ui.fragment.chat.GroupChatMoreFragment.ProxyClick viewModel = mClick;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            switch(sourceId) {
                // Ids 13 to 16 are placed first, but case order in a switch does not change which
                // handler runs.
                case 13: {
                    // viewModel.deleteChatHistory()
                    viewModel.deleteChatHistory();
                    break;
                }
                case 14: {
                    // viewModel.clickReport()
                    viewModel.clickReport();
                    break;
                }
                case 15: {
                    // viewModel.scheduleDisbandGroup()
                    viewModel.scheduleDisbandGroup();
                    break;
                }
                case 16: {
                    // viewModel.signOut()
                    viewModel.signOut();
                    break;
                }
                // Ids 1, 2 and 3 share one action, so rightIcon, tvAll and mboundView5 all call
                // viewAll.
                case 1: {
                    // viewModel.viewAll()
                    viewModel.viewAll();
                    break;
                }
                case 2: {
                    // viewModel.viewAll()
                    viewModel.viewAll();
                    break;
                }
                case 3: {
                    // viewModel.viewAll()
                    viewModel.viewAll();
                    break;
                }
                case 4: {
                    // viewModel.setAvatar()
                    viewModel.setAvatar();
                    break;
                }
                case 5: {
                    // viewModel.setName()
                    viewModel.setName();
                    break;
                }
                case 6: {
                    // viewModel.announcement()
                    viewModel.announcement();
                    break;
                }
                case 7: {
                    // viewModel.clickPin()
                    viewModel.clickPin();
                    break;
                }
                case 8: {
                    // viewModel.searchHistory()
                    viewModel.searchHistory();
                    break;
                }
                // groupManager, the view with id 9, only receives taps while its visibility rules
                // above leave it VISIBLE.
                case 9: {
                    // viewModel.groupManager()
                    viewModel.groupManager();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
