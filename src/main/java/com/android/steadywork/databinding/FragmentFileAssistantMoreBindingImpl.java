/*
 * Keeps the file-assistant settings screen in step with its view model and forwards taps to the
 * click handler. Setters and observed changes set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads the three switch fields and the theme
 * colour, and writes only to the views whose bits are set. Seven callback wrappers are created
 * once in the constructor and attached on the first pass. They call back into
 * _internalCallbackOnClick or _internalCallbackRun with a source id that picks the handler method.
 * The included title binding is invalidated, rebound and given the lifecycle owner along with this
 * one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentFileAssistantMoreBindingImpl extends FragmentFileAssistantMoreBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener, com.android.steadywork.generated.callback.Runnable.Listener {

    /**
     * Describes the one include in this layout. It is passed to mapBindings so the title's binding
     * is created and stored in its slot.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has nine slots. Slot 0, the root LinearLayout, includes layout_title,
        // whose binding is stored in slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {8},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Null here means no views are looked up by id beyond those collected through the layout
        // and the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback469;
    /**
     * Each callback field holds one wrapper that is fixed in the constructor. The number in a
     * field name is not its source id: for example, mCallback469 is built with id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback471;
    @Nullable
    private final java.lang.Runnable mCallback473;
    @Nullable
    private final android.view.View.OnClickListener mCallback468;
    @Nullable
    private final android.view.View.OnClickListener mCallback474;
    @Nullable
    private final java.lang.Runnable mCallback470;
    @Nullable
    private final java.lang.Runnable mCallback472;

    /**
     * mapBindings walks the root view tree and fills the nine slots, and the private constructor
     * then assigns them.
     */
    public FragmentFileAssistantMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFileAssistantMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observed local fields, ids 0 to 4, as dispatched in onFieldChange.
        // Slots map to fields as follows: 1 avatar, 7 clearChatHistory, 5 doNotDisturb, 4
        // searchChatHistory, 6 setStar, 8 titleLayout, 2 tvName, 3 viewTop.
        super(bindingComponent, root, 5
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[1]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[7]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[5]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[4]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[6]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[8]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[2]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            );
        // Clears each view's tag once its reference is stored. The root LinearLayout is taken from
        // slot 0 along the way.
        this.avatar.setTag(null);
        this.clearChatHistory.setTag(null);
        this.doNotDisturb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchChatHistory.setTag(null);
        this.setStar.setTag(null);
        // Makes this binding the container of the title binding, so rebind requests from the title
        // are routed through this binding.
        setContainedBinding(this.titleLayout);
        this.tvName.setTag(null);
        this.viewTop.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback469 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Click wrappers carry source ids 1 (avatar), 2 (name), 4 (search) and 7 (clear history).
        // Runnable wrappers carry 3 (top), 5 (do-not-disturb) and 6 (star), matching the two
        // switch statements below.
        mCallback471 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback473 = new com.android.steadywork.generated.callback.Runnable(this, 6);
        mCallback468 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback474 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback470 = new com.android.steadywork.generated.callback.Runnable(this, 3);
        mCallback472 = new com.android.steadywork.generated.callback.Runnable(this, 5);
        // Replaces the all-ones starting value of mDirtyFlags with 0x80 and schedules the first
        // pass, after every callback field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the bit that attaches the listeners. It is also part of every read mask
                // (0xc1, 0xc4, 0xc8, 0xd0), so a full invalidation re-reads every view-model value
                // as well. Assigning instead of OR-ing loses nothing, because 0x80 alone already
                // selects every branch.
                mDirtyFlags = 0x80L;
        }
        // The title binding keeps its own dirty bits, so it has to be invalidated separately.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x20 for click, even though that bit
            // updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title also counts, because executeBindings rebinds the
        // title too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 and 13 are the ids this layout uses for click and viewModel. Any other id returns
        // false, which tells the caller the variable was not accepted.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.chat.FileAssistantMoreFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.FileAssistantMoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.chat.FileAssistantMoreFragment.ProxyClick Click) {
        // No branch in executeBindings tests 0x20. The callbacks read mClick at the moment of a
        // tap, so a new handler takes effect without any view being rewritten.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Reports property 5 as changed to observers of this binding, then asks for a rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.FileAssistantMoreViewModel ViewModel) {
        // 0x40 is part of every read mask. A new view model therefore makes the next pass re-read
        // all three switch fields and the theme colour, and move the observers onto the new
        // objects. If the view model is null, the observers are dropped instead.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when an object observed under a local field id changes. The id picks the handler,
        // and any id outside 0 to 4 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsNoDisturb((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIsTop((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 4 :
                return onChangeViewModelIsStar((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsNoDisturb(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsNoDisturb, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. Any other field id returns false and
        // leaves the views untouched.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // The title uses the same rule with bit 0x2, but no executeBindings mask tests that bit;
        // the title is refreshed through executeBindingsOn instead.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTop(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsTop, int fieldId) {
        // Bit 0x4 drives the viewTop switch.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Bit 0x8 re-reads the ThemeColor and repaints every row and the title background.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStar(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsStar, int fieldId) {
        // Bit 0x10 drives the setStar switch.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData, including themeColor here and any LiveData in the title, is observed only
        // while a lifecycle owner is set, so the owner is forwarded to the include as well.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives during the pass
        // sets fresh bits and triggers another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.FileAssistantMoreViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsNoDisturbGet = null;
        java.lang.Boolean viewModelIsTopGet = null;
        boolean safeUnboxViewModelIsNoDisturbGet = false;
        int viewModelThemeColorGetTextColorValue = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorGetTitleBgColor = 0;
        int viewModelThemeColorGetDividerColor = 0;
        java.lang.Boolean viewModelIsStarGet = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        boolean safeUnboxViewModelIsTopGet = false;
        int viewModelThemeColorGetThemeColor = 0;
        boolean safeUnboxViewModelIsStarGet = false;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsNoDisturb = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsTop = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsStar = null;

        // 0xdd is the union of the four read masks. The bits outside it, 0x2 and 0x20, need no
        // view-model read.
        if ((dirtyFlags & 0xddL) != 0) {


            // For example, toggling isNoDisturb sets only 0x1. Since 0x1 & 0xc1 is non-zero, only
            // this read and the doNotDisturb update below run.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNoDisturb
                        viewModelIsNoDisturb = viewModel.isNoDisturb();
                    }
                    // Moves the observer for local field 0 onto the current field object, or drops
                    // it when the view model or the field is null.
                    updateRegistration(0, viewModelIsNoDisturb);


                    // If the field is null the Boolean stays null, and safeUnbox turns it into
                    // false, so the switch shows as off.
                    if (viewModelIsNoDisturb != null) {
                        // read viewModel.isNoDisturb.get()
                        viewModelIsNoDisturbGet = viewModelIsNoDisturb.get();
                    }


                    // read safeUnbox(viewModel.isNoDisturb.get())
                    safeUnboxViewModelIsNoDisturbGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNoDisturbGet);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(safeUnboxViewModelIsNoDisturbGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTop
                        viewModelIsTop = viewModel.isTop();
                    }
                    // Uses the same registration pattern under local field 2. A null result also
                    // unboxes to false.
                    updateRegistration(2, viewModelIsTop);


                    if (viewModelIsTop != null) {
                        // read viewModel.isTop.get()
                        viewModelIsTopGet = viewModelIsTop.get();
                    }


                    // read safeUnbox(viewModel.isTop.get())
                    safeUnboxViewModelIsTopGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTopGet);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(safeUnboxViewModelIsTopGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getThemeColor()
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // LiveData is registered through updateLiveDataRegistration rather than
                    // updateRegistration, and it is observed through the lifecycle owner.
                    updateLiveDataRegistration(3, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // With no theme yet, whether from a null LiveData or a null value, all four
                    // colours stay 0, and 0 is what the views receive below.
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.getValue().getTextColorValue()
                        viewModelThemeColorGetTextColorValue = viewModelThemeColorGetValue.getTextColorValue();
                        // read viewModel.themeColor.getValue().getTitleBgColor()
                        viewModelThemeColorGetTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                        // read viewModel.themeColor.getValue().getDividerColor()
                        viewModelThemeColorGetDividerColor = viewModelThemeColorGetValue.getDividerColor();
                        // read viewModel.themeColor.getValue().getThemeColor()
                        viewModelThemeColorGetThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isStar
                        viewModelIsStar = viewModel.isStar();
                    }
                    // Uses the same registration pattern under local field 4 for the star switch.
                    updateRegistration(4, viewModelIsStar);


                    if (viewModelIsStar != null) {
                        // read viewModel.isStar.get()
                        viewModelIsStarGet = viewModelIsStar.get();
                    }


                    // read safeUnbox(viewModel.isStar.get())
                    safeUnboxViewModelIsStarGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStarGet);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(safeUnboxViewModelIsStarGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
        }
        // Listeners are attached only on a full invalidation. Later passes leave them in place,
        // because the wrapper objects never change.
        if ((dirtyFlags & 0x80L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.avatar, mCallback468);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clearChatHistory, mCallback474);
            // The switch rows take Runnable wrappers through the switch-click adapter, while the
            // plain rows take click listeners.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.doNotDisturb, mCallback472);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.searchChatHistory, mCallback471);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.setStar, mCallback473);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvName, mCallback469);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.viewTop, mCallback470);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The colours are shared across views. The text colour goes to the four plain rows,
            // the three switch rows and tvName's right text. The divider colour goes to the switch
            // bottom lines, the theme colour to the switch tracks, and the title background colour
            // to the included title.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setListener(this.avatar, viewModelThemeColorGetTextColorValue);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setListener(this.clearChatHistory, viewModelThemeColorGetTextColorValue);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.doNotDisturb, viewModelThemeColorGetDividerColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.doNotDisturb, viewModelThemeColorGetThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.doNotDisturb, viewModelThemeColorGetTextColorValue);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setListener(this.searchChatHistory, viewModelThemeColorGetTextColorValue);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.setStar, viewModelThemeColorGetDividerColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.setStar, viewModelThemeColorGetThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.setStar, viewModelThemeColorGetTextColorValue);
            // Sets a variable on the title binding, which applies it when executeBindingsOn runs
            // at the end of this pass.
            this.titleLayout.setBgColor(viewModelThemeColorGetTitleBgColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setListener(this.tvName, viewModelThemeColorGetTextColorValue);
            this.tvName.setRightTextColor(viewModelThemeColorGetTextColorValue);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.viewTop, viewModelThemeColorGetDividerColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.viewTop, viewModelThemeColorGetThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewTop, viewModelThemeColorGetTextColorValue);
        }
        // Each switch row is written only when its own field, the view model or a full
        // invalidation is flagged.
        if ((dirtyFlags & 0xc1L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.doNotDisturb, safeUnboxViewModelIsNoDisturbGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.setStar, safeUnboxViewModelIsStarGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.viewTop, safeUnboxViewModelIsTopGet);
        }
        // Runs the title's pending work, including the background colour set above, within this
        // same pass.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.chat.FileAssistantMoreFragment.ProxyClick click = mClick;
        // click != null
        boolean javaLangObjectNullClick = false;



        // The handler is read once into a local variable. If no handler is set, the tap is
        // ignored.
        javaLangObjectNullClick = (click) != (null);
        if (javaLangObjectNullClick) {




            // The source ids come from the click wrappers made in the constructor: 1 avatar, 2
            // name, 4 search, 7 clear history. Any other id does nothing.
            switch(sourceId) {
                case 2: {
                    // click.clickName()
                    click.clickName();
                    break;
                }
                case 7: {
                    // click.clickClearChatHistory()
                    click.clickClearChatHistory();
                    break;
                }
                case 1: {
                    // click.setAvatar()
                    click.setAvatar();
                    break;
                }
                case 4: {
                    // click.clickSearchMessage()
                    click.clickSearchMessage();
                    break;
                }
            }
        }
    }
    @Override
    public final void _internalCallbackRun(int sourceId ) {
        // localize variables for thread safety
        // click != null
        boolean javaLangObjectNullClick = false;
        // click
        com.android.steadywork.ui.fragment.chat.FileAssistantMoreFragment.ProxyClick click = mClick;



        // The Runnable wrappers of the three switch rows arrive here, and the same rule applies:
        // with no handler set, nothing runs.
        javaLangObjectNullClick = (click) != (null);
        if (javaLangObjectNullClick) {




            // 3 is top, 5 is do-not-disturb and 6 is star.
            switch(sourceId) {
                case 6: {
                    // click.clickStar()
                    click.clickStar();
                    break;
                }
                case 3: {
                    // click.clickTop()
                    click.clickTop();
                    break;
                }
                case 5: {
                    // click.clickNotDisturb()
                    click.clickNotDisturb();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isNoDisturb
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel.isTop
        flag 3 (0x8L): viewModel.themeColor
        flag 4 (0x10L): viewModel.isStar
        flag 5 (0x20L): click
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): safeUnbox(viewModel.isNoDisturb.get()) is false
        flag 9 (0x200L): safeUnbox(viewModel.isNoDisturb.get()) is true
        flag 10 (0x400L): safeUnbox(viewModel.isStar.get()) is false
        flag 11 (0x800L): safeUnbox(viewModel.isStar.get()) is true
        flag 12 (0x1000L): safeUnbox(viewModel.isTop.get()) is false
        flag 13 (0x2000L): safeUnbox(viewModel.isTop.get()) is true
    flag mapping end*/
}
