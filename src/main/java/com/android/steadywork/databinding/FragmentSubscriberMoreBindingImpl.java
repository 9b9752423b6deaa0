/*
 * Keeps the subscriber-more screen's views in step with a view model and routes their clicks to a
 * ProxyClick handler. Changes are tracked as bits in mDirtyFlags. The setters and the observer
 * callbacks in onFieldChange set bits and request a rebind. executeBindings later takes and clears
 * those bits, re-reads only the view model values whose masks match, re-registers observers on
 * them and writes colors, switch states, visibility and listeners to the views. Seven callback
 * objects, built once in the constructor, carry numeric ids. A click or switch toggle comes back
 * through _internalCallbackOnClick or _internalCallbackRun, which pick the handler method by id
 * and read mClick at that moment.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

public class FragmentSubscriberMoreBindingImpl extends FragmentSubscriberMoreBinding implements com.android.steadywork.generated.callback.Runnable.Listener, com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are fifteen binding slots: the root at 0, bound views at 1 to 10, the included
        // title layout at 11 and id-only views at 12 to 14. setIncludes records that the root,
        // slot 0, contains layout_title, whose binding goes into slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {11},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // These views have an id but no binding expression. mapBindings puts them in slots 12, 13
        // and 14 so the constructor can hand them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout2, 12);
        sViewsWithIds.put(R.id.iv_avatar, 13);
        sViewsWithIds.put(R.id.ll_items, 14);
    }
    /**
     * Each callback field wraps this binding plus a fixed id from 1 to 7, which the dispatch
     * methods switch on. The Runnable ones serve the two switch toggles; the OnClickListener ones
     * serve plain clicks.
     */
    @Nullable
    private final java.lang.Runnable mCallback459;
    @Nullable
    private final android.view.View.OnClickListener mCallback455;
    @Nullable
    private final android.view.View.OnClickListener mCallback456;
    @Nullable
    private final android.view.View.OnClickListener mCallback460;
    @Nullable
    private final android.view.View.OnClickListener mCallback457;
    @Nullable
    private final android.view.View.OnClickListener mCallback461;
    @Nullable
    private final java.lang.Runnable mCallback458;

    public FragmentSubscriberMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 15-slot array that the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriberMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves observer slots 0 to 4, the ids used by onFieldChange and the registration
        // calls. Slot order must match the base constructor's parameter order; for example, slot
        // 10 becomes button and slot 1 becomes tvSubscriptionName.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[6]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[7]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[8]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[9]
            );
        // Clears the tag that let mapping find each bound view, leaving that tag free once the
        // view is stored in a field.
        this.bgLayout.setTag(null);
        this.button.setTag(null);
        this.bvHistory.setTag(null);
        this.bvNotDisturb.setTag(null);
        this.bvQrcode.setTag(null);
        this.constraintLayout3.setTag(null);
        this.setStar.setTag(null);
        // Links the included title binding to this one as its child, so it runs within this
        // binding's passes.
        setContainedBinding(this.titleLayout);
        this.tvSubscriberCount.setTag(null);
        this.tvSubscriptionId.setTag(null);
        this.tvSubscriptionName.setTag(null);
        this.viewReport.setTag(null);
        // Records this binding on the root view, so later lookups on that root return this
        // instance.
        setRootTag(root);
        // The callbacks are built once, after the views exist. executeBindings attaches them only
        // when the invalidateAll bit 0x80 is set.
        mCallback459 = new com.android.steadywork.generated.callback.Runnable(this, 5);
        mCallback455 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback456 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback460 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback457 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback461 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback458 = new com.android.steadywork.generated.callback.Runnable(this, 4);
        // Leaves only bit 0x80 set. Every mask in executeBindings includes that bit, so the first
        // pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites instead of ORing. 0x80 alone already selects every block, so any
                // other pending bits would add nothing.
                mDirtyFlags = 0x80L;
        }
        // The nested title binding must be invalidated too; otherwise it would keep values from
        // before this reset.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including ones like 0x20 that select no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title layout also counts, because this binding runs it at
        // the end of each pass.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 5 is click, 13 is viewModel
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.SubscriberMoreViewModel) variable);
        }
        else {
            // Unknown ids return false, which tells the caller the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x20 is in none of the executeBindings masks, so a new handler changes no view.
            // The callbacks read mClick when fired, so the new handler takes effect on the next
            // click.
            mDirtyFlags |= 0x20L;
        }
        // 5 is the same click id that setVariable accepts, so listeners of the click property hear
        // of the change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SubscriberMoreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in masks 0xc1, 0xc4, 0xc8 and 0xd0. A new model therefore re-reads the
            // theme color and all three boolean fields and moves observers to them. For example,
            // 0x40 & 0xc8 = 0x40, which refreshes the star switch.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included layout observe LiveData under the same
        // lifecycle. LiveData bound here only updates views while that owner is active.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given when the object was registered: 0 is the theme color
        // LiveData, 1 the title layout, and 2 to 4 the three boolean fields. Returning true asks
        // the base class for a rebind, and an unknown slot returns false, so nothing happens.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIsVisMoreView((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelIsStar((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelIsNoDisturb((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // field id 0 stands for any change of the observed object
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 only matches mask 0xc1, so a theme change rewrites colors without
                    // touching switches or visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is in none of the executeBindings masks. The title layout is
                    // executed on every pass anyway.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsVisMoreView(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsVisMoreView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 only matches mask 0xc4, the visibility block.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStar(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsStar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 only matches mask 0xc8, so only the star switch's checked state is
                    // rewritten.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoDisturb(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsNoDisturb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 only matches mask 0xd0, so only the not-disturb switch is
                    // rewritten.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are taken and cleared under the lock. A change that arrives mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null, false or 0. These defaults are what the views receive when
        // viewModel or one of its fields is null: a null model gives color 0, both switches off
        // and the four views VISIBLE.
        java.lang.Boolean viewModelIsNoDisturbGet = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorGetValueCardBgColor = 0;
        boolean viewModelIsStarGet = false;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsVisMoreView = null;
        java.lang.Boolean viewModelIsVisMoreViewGet = null;
        int viewModelThemeColorGetValueTextSecondaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorGetValueTextColor = 0;
        int viewModelThemeColorGetValueTitleBgColor = 0;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsNoDisturb = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet = false;
        int viewModelThemeColorGetValueWarningRedColor = 0;
        int viewModelThemeColorGetValueThemeColor = 0;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsStar = null;
        int viewModelIsVisMoreViewGetViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet = false;
        // The field is read once, so the whole pass works against one model even if setViewModel
        // runs meanwhile.
        com.android.steadywork.viewmodel.state.SubscriberMoreViewModel viewModel = mViewModel;

        // 0xdd is the union 0xc1 | 0xc4 | 0xc8 | 0xd0. When only bits like 0x20 or 0x2 are set,
        // every model read is skipped.
        if ((dirtyFlags & 0xddL) != 0) {


            // 0xc1 combines invalidateAll 0x80, viewModel 0x40 and themeColor 0x1.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // This runs even with null, which drops any earlier observer in slot 0. A
                    // non-null LiveData is observed, so a new theme value reaches onFieldChange
                    // with slot 0.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // While the LiveData holds no value, all six colors stay 0.
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.getValue().titleBgColor
                        viewModelThemeColorGetValueTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                        // read viewModel.themeColor.getValue().textSecondaryColor
                        viewModelThemeColorGetValueTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                        // read viewModel.themeColor.getValue().cardBgColor
                        viewModelThemeColorGetValueCardBgColor = viewModelThemeColorGetValue.getCardBgColor();
                        // read viewModel.themeColor.getValue().textColor
                        viewModelThemeColorGetValueTextColor = viewModelThemeColorGetValue.getTextColor();
                        // read viewModel.themeColor.getValue().warningRedColor
                        viewModelThemeColorGetValueWarningRedColor = viewModelThemeColorGetValue.getWarningRedColor();
                        // read viewModel.themeColor.getValue().themeColor
                        viewModelThemeColorGetValueThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isVisMoreView
                        viewModelIsVisMoreView = viewModel.isVisMoreView();
                    }
                    // Re-registers slot 2 on the current field, so changes to it raise bit 0x4;
                    // with null, the old registration is dropped.
                    updateRegistration(2, viewModelIsVisMoreView);


                    // get() may return null. The safeUnbox below turns null into false, which
                    // shows the four views.
                    if (viewModelIsVisMoreView != null) {
                        // read viewModel.isVisMoreView.get()
                        viewModelIsVisMoreViewGet = viewModelIsVisMoreView.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isVisMoreView.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVisMoreViewGet);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // the extra views are hidden while isVisMoreView is true
                viewModelIsVisMoreViewGetViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxViewModelIsVisMoreViewGet ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isStar
                        viewModelIsStar = viewModel.isStar();
                    }
                    // Re-registers slot 3 so that star changes raise bit 0x8.
                    updateRegistration(3, viewModelIsStar);


                    // If the field is null, viewModelIsStarGet stays false and the switch shows
                    // off.
                    if (viewModelIsStar != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isStar.get())
                        viewModelIsStarGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStar.get());
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelIsStarGet) {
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
                    // Re-registers slot 4 so that not-disturb changes raise bit 0x10.
                    updateRegistration(4, viewModelIsNoDisturb);


                    if (viewModelIsNoDisturb != null) {
                        // read viewModel.isNoDisturb.get()
                        viewModelIsNoDisturbGet = viewModelIsNoDisturb.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNoDisturb.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNoDisturbGet);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
        }
        // Example: a not-disturb change sets 0x10, and 0x10 & 0xd0 = 0x10, so this update runs
        // while the color block (0xc1) is skipped.
        if ((dirtyFlags & 0xd0L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.bvNotDisturb, androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.setStar, viewModelIsStarGet);
        }
        // Gives all items the primary text color, the subscriber count and id the secondary color,
        // and button the warning red.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.button.setTextColor(viewModelThemeColorGetValueWarningRedColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.bvHistory, viewModelThemeColorGetValueTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.bvNotDisturb, viewModelThemeColorGetValueThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.bvNotDisturb, viewModelThemeColorGetValueTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.bvQrcode, viewModelThemeColorGetValueCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.bvQrcode, viewModelThemeColorGetValueTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSubTextColor(this.constraintLayout3, viewModelThemeColorGetValueTextSecondaryColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.constraintLayout3, viewModelThemeColorGetValueTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.setStar, viewModelThemeColorGetValueThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.setStar, viewModelThemeColorGetValueTextColor);
            // Only sets the included binding's variable. The color reaches the title views when
            // executeBindingsOn(titleLayout) runs at the end of this pass.
            this.titleLayout.setBgColor(viewModelThemeColorGetValueTitleBgColor);
            this.tvSubscriberCount.setTextColor(viewModelThemeColorGetValueTextSecondaryColor);
            this.tvSubscriptionId.setTextColor(viewModelThemeColorGetValueTextSecondaryColor);
            this.tvSubscriptionName.setTextColor(viewModelThemeColorGetValueTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewReport, viewModelThemeColorGetValueTextColor);
        }
        // Listeners are attached only on a full invalidation. They stay correct afterwards because
        // they read mClick on each event.
        if ((dirtyFlags & 0x80L) != 0) {

            CustomBindAdapter.setOnClick(this.button, mCallback461);
            CustomBindAdapter.setOnClick(this.bvHistory, mCallback457);
            // The two switches get Runnables instead of click listeners: id 4 leads to doDisturb
            // and id 5 to setStar.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.bvNotDisturb, mCallback458);
            CustomBindAdapter.setOnClick(this.bvQrcode, mCallback456);
            CustomBindAdapter.setOnClick(this.constraintLayout3, mCallback455);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.setStar, mCallback459);
            CustomBindAdapter.setOnClick(this.viewReport, mCallback460);
        }
        // Only button, bvHistory, bvNotDisturb and setStar follow isVisMoreView; the other items
        // keep the visibility set in the layout.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.button.setVisibility(viewModelIsVisMoreViewGetViewGONEViewVISIBLE);
            this.bvHistory.setVisibility(viewModelIsVisMoreViewGetViewGONEViewVISIBLE);
            this.bvNotDisturb.setVisibility(viewModelIsVisMoreViewGetViewGONEViewVISIBLE);
            this.setStar.setVisibility(viewModelIsVisMoreViewGetViewGONEViewVISIBLE);
        }
        // Runs the included binding's pending work on every pass, after its background color has
        // been set above.
        executeBindingsOn(titleLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment.ProxyClick click = mClick;



                // With no handler set, the click is silently ignored; the local copy keeps the
                // null check and the call on the same object.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.profile();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.qrcode();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.searchHistory();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickReport();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.unsubscribe();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackRun(int sourceId ) {
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.doDisturb();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                // As with clicks, a null handler means the switch toggle calls nothing.
                if (clickJavaLangObjectNull) {




                    click.setStar();
                }
                break;
            }
        }
    }
    /**
     * The initial all-ones value is replaced with 0x80 by invalidateAll before the constructor
     * returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel.isVisMoreView
        flag 3 (0x8L): viewModel.isStar
        flag 4 (0x10L): viewModel.isNoDisturb
        flag 5 (0x20L): click
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidateAll
        flag 8 (0x100L): viewModel.isStar.get() is false
        flag 9 (0x200L): viewModel.isStar.get() is true
        flag 10 (0x400L): viewModel.isVisMoreView.get() is false
        flag 11 (0x800L): viewModel.isVisMoreView.get() is true
        flag 12 (0x1000L): viewModel.isNoDisturb.get() is false
        flag 13 (0x2000L): viewModel.isNoDisturb.get() is true
    flag mapping end*/
}
