/*
 * Binds the create-calendar fragment layout to a RequestCalendarViewModel and a ProxyClick
 * handler. The constructor maps the inflated views into a 16-slot array, casts them into the base
 * class fields, clears their tags and creates four click forwarders. invalidateAll then schedules
 * the first executeBindings. Setters and LiveData change callbacks set bits in mDirtyFlags under
 * the object lock, and executeBindings takes and clears those bits in one step, then redoes only
 * the work those bits cover. Clicks reach _internalCallbackOnClick by source id and read mClick
 * when the click happens, and the included title layout is invalidated, bound and given the
 * lifecycle owner along with this binding.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentCreateNewCalendarBindingImpl extends FragmentCreateNewCalendarBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sixteen slots cover indices 0 to 15. The title layout include is placed at index 7,
        // inside the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[] {"layout_title"}, new int[] {7}, new int[] {R.layout.layout_title});
        // These views have ids but no binding expressions. Each id maps to the slot the
        // constructor reads back from the bindings array, so rvMember, for example, lands at index
        // 13 and is cast to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clCalendarName, 8);
        sViewsWithIds.put(R.id.addMember, 9);
        sViewsWithIds.put(R.id.tv_company, 10);
        sViewsWithIds.put(R.id.tvSpinner, 11);
        sViewsWithIds.put(R.id.ivCompanyArrow, 12);
        sViewsWithIds.put(R.id.rvMember, 13);
        sViewsWithIds.put(R.id.tvAddNotice, 14);
        sViewsWithIds.put(R.id.waterView, 15);
    }
    /**
     * Each click forwarder is built once in the constructor and carries a source id that
     * _internalCallbackOnClick switches on: mCallback7 is 1, mCallback8 is 2, mCallback9 is 3 and
     * mCallback10 is 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // listeners

    public FragmentCreateNewCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 16-slot array using the include and id tables above. The private
        // constructor below then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentCreateNewCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 for the title layout and slot 1 for
        // viewModel.themeColor, which match the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[6]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            );
        // Views found through their layout tags have those tags cleared once they are captured in
        // fields.
        this.btnDelete.setTag(null);
        this.btnSave.setTag(null);
        this.clCompany.setTag(null);
        this.etNewCalendarName.setTag(null);
        this.rlRoot.setTag(null);
        setContainedBinding(this.titleLayout);
        this.tvMemberNum.setTag(null);
        this.viewColor.setTag(null);
        // Stores this binding on the root view, so later lookups on that view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback8 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x20 rather than OR-ing it in. The value 0x20 is the full-rebind
                // flag, and both masks in executeBindings include it, so every step is redone.
                mDirtyFlags = 0x20L;
        }
        // The included title layout keeps its own dirty state, so it is invalidated separately.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Dirty flags are read under the same lock the setters and change callbacks use when they
        // write them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title layout counts as pending work for this binding.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2, 5 and 13 select appViewModel, click and viewModel. Any other id returns false,
        // telling the caller that this layout has no such variable.
        boolean variableSet = true;
        if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.CreateNewCalendarFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.request.RequestCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        // This setter only stores the reference. It sets no dirty bit, requests no rebind, and
        // executeBindings never reads mAppViewModel.
        this.mAppViewModel = AppViewModel;
    }
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.CreateNewCalendarFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 0x8 lies outside both masks in executeBindings, so a new click handler updates
            // no view. The forwarders read mClick on each click instead.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.request.RequestCalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x10 is inside mask 0x32. The next pass therefore re-reads themeColor from the
            // new view model and moves the slot-1 observer to its LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The title layout gets the same owner, so its LiveData bindings follow the same lifecycle
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot assigned to the observed object: 0 for the title layout and 1
        // for the themeColor LiveData. Returning true reports that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only fieldId 0 sets the dirty bit. Any other id leaves the flags untouched and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 counts here. It sets 0x2, which lies inside mask 0x32, so the card
        // background colour is recomputed on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorInt = 0;
        com.base.baselib.theme.ThemeColor androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValue = null;
        com.android.steadywork.viewmodel.request.RequestCalendarViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;

        // 0x32 is 0x2 (themeColor changed), 0x10 (viewModel replaced) and 0x20 (full rebind)
        // combined. After setViewModel, the flags are 0x10, and 0x10 & 0x32 = 0x10, so this block
        // runs. After setClick, 0x8 & 0x32 = 0, so it is skipped.
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This call runs even when viewModelThemeColor is null, which lets slot 1 stop
                // observing a LiveData from an earlier view model.
                updateLiveDataRegistration(1, viewModelThemeColor);


                // With no view model or no LiveData, the value stays null, and null is what gets
                // passed to formCardBgColor.
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }

                // read NewScheduleFormThemeUi.formCardBgColor(viewModel.themeColor.getValue())
                viewModelThemeColorInt = com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(androidXDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValue);
        }
        // Listeners are attached only on a full rebind, that is, after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnDelete, this.mCallback10);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSave, this.mCallback9);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvMemberNum, this.mCallback8);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewColor, this.mCallback7);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The same colour int becomes the background drawable of clCompany, etNewCalendarName
            // and tvMemberNum, so all three always match.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCompany, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorInt));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etNewCalendarName, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorInt));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvMemberNum, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorInt));
        }
        // The title layout is bound at the end of every pass and applies its own dirty check.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to handler methods as follows: 1 is viewColor calling selectColor, 2 is
        // tvMemberNum calling selectContacts, 3 is btnSave calling submit, and 4 is btnDelete
        // calling deleteCalendar.
        switch(sourceId) {
            case 1: {
                com.android.steadywork.ui.fragment.calendar.CreateNewCalendarFragment.ProxyClick clickVar = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // With a null mClick, the click does nothing instead of throwing.
                clickJavaLangObjectNull = (clickVar) != (null);
                if (clickJavaLangObjectNull) {




                    clickVar.selectColor();
                }
                break;
            }
            case 2: {
                com.android.steadywork.ui.fragment.calendar.CreateNewCalendarFragment.ProxyClick clickVar = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (clickVar) != (null);
                if (clickJavaLangObjectNull) {




                    clickVar.selectContacts();
                }
                break;
            }
            case 3: {
                com.android.steadywork.ui.fragment.calendar.CreateNewCalendarFragment.ProxyClick clickVar = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (clickVar) != (null);
                if (clickJavaLangObjectNull) {




                    clickVar.submit();
                }
                break;
            }
            case 4: {
                com.android.steadywork.ui.fragment.calendar.CreateNewCalendarFragment.ProxyClick clickVar = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (clickVar) != (null);
                if (clickJavaLangObjectNull) {




                    clickVar.deleteCalendar();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.themeColor
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
