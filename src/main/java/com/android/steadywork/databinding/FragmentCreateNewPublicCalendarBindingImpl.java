/*
 * Binds a form layout to a click-handler object and a calendar request view model, and keeps the
 * views in step through a long of dirty bits. Setters and LiveData change callbacks set bits and
 * schedule a rebind. executeBindings then takes and clears the bits under the lock and redoes only
 * the work those bits select: it recolors six form cards from the view model's theme color, or
 * attaches five click listeners after a full invalidation. The included title layout has its own
 * binding, which is invalidated, given the lifecycle owner and executed along with this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * Each tap on a bound view arrives through _internalCallbackOnClick with the numeric id its
 * listener was built with, and is dispatched from there.
 */
public class FragmentCreateNewPublicCalendarBindingImpl extends FragmentCreateNewPublicCalendarBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: slot 0 (the root) contains layout_title, whose binding is
     * stored at index 11 of the 27-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 27 slots cover indices 0 to 26: the views that carry binding tags, the included
        // title binding at 11, and the id-only views at 12 to 26.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {11},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Maps views that have an id but no binding expression to their slots 12 to 26, so
        // mapBindings can find them by id and the super constructor receives them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.clCalendarName, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_company, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.tvSpinner, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.ivCompanyArrow, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.tvMemberNum, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.tvMemberName, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.icon_arrow, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_default, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.subscribeDefault, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_create_type, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.select_all, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.rvScheduleType, 23);
        sViewsWithIds.put(com.android.steadywork.R.id.rvMember, 24);
        sViewsWithIds.put(com.android.steadywork.R.id.tvAddNotice, 25);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_bottom_btn, 26);
    }
    /**
     * One listener per clickable view, built in the constructor with source ids 1 to 5 and
     * attached only when dirty bit 0x20 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback485;
    @Nullable
    private final android.view.View.OnClickListener mCallback487;
    @Nullable
    private final android.view.View.OnClickListener mCallback483;
    @Nullable
    private final android.view.View.OnClickListener mCallback486;
    @Nullable
    private final android.view.View.OnClickListener mCallback484;

    /**
     * Walks the inflated view tree once to fill the 27-slot array that the private constructor
     * unpacks.
     */
    public FragmentCreateNewPublicCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentCreateNewPublicCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is the title binding and slot 1 is
        // the theme color LiveData, which matches the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[10]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (com.yz.fastimage.FastImageView) bindings[20]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views.
        this.addMember.setTag(null);
        this.btnDelete.setTag(null);
        this.btnSave.setTag(null);
        this.clCompany.setTag(null);
        this.clCreateType.setTag(null);
        this.clDefault.setTag(null);
        this.clSubRange.setTag(null);
        this.etNewCalendarName.setTag(null);
        this.rlRoot.setTag(null);
        // Registers the title binding as a child, so changes reported on it reach onFieldChange
        // with local field id 0.
        setContainedBinding(this.titleLayout);
        this.tvAddMember.setTag(null);
        this.viewColor.setTag(null);
        setRootTag(root);
        // listeners
        mCallback485 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback487 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback483 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback486 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback484 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Must come last so the listeners already exist when the first executeBindings attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only bit 0x20 and replaces any other bits. executeBindings treats 0x20 both as the
        // listener bit and as part of the 0x32 theme mask, so one full pass does everything.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own flags, so it must be invalidated on its own as well.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work can sit in this object's bits or in the title binding, so both are checked.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2, 5 and 13 route to the three typed setters. Any other id leaves everything
        // unchanged and returns false.
        boolean variableSet = true;
        if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.CreateNewPublicCalendarFragment.ProxyClick) variable);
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
        // Only the value is stored: no bit is set and no rebind is requested, so changing it
        // updates no view.
        this.mAppViewModel = AppViewModel;
    }
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.CreateNewPublicCalendarFragment.ProxyClick Click) {
        // Bit 0x8 is not tested in executeBindings. The listeners read mClick at tap time, so a
        // new handler takes effect without reattaching them.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.request.RequestCalendarViewModel ViewModel) {
        // Bit 0x10 falls inside the 0x32 mask, so the next pass reads the new model's theme color
        // and re-registers the LiveData observer.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding needs the owner too, so that any LiveData it observes is
        // lifecycle-aware.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class to schedule a rebind. Unknown ids return false and
        // do nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding titleLayout, int fieldId) {
        // Only field id 0, which signals a whole-object change, sets a bit. Bit 0x1 is not tested
        // in executeBindings, whose last step executes the title binding on every pass anyway.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Field id 0 is a change of the LiveData value. Bit 0x2 is in the 0x32 mask, so the card
        // backgrounds are recomputed.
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
            // The bits are taken and cleared in one locked step. A change during the pass then
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        com.android.steadywork.viewmodel.request.RequestCalendarViewModel viewModel = mViewModel;
        int formCardBgColorInt0 = 0;

        // The mask 0x32 is 0x20, 0x10 and 0x02. For example, setViewModel alone gives 0x10, so
        // this block runs and the listener block (0x20) is skipped. setClick alone gives 0x8, and
        // 0x8 & 0x32 is 0, so nothing here runs.
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
            // Moves the observer from any earlier LiveData to the current one. With a null view
            // model it gets null, and the slot stops observing.
            updateLiveDataRegistration(1, viewModelThemeColor);


            // When the view model, its LiveData or the value is null, formCardBgColor is called
            // with null.
            if (viewModelThemeColor != null) {
                // read viewModel.themeColor.getValue()
                viewModelThemeColorGetValue = viewModelThemeColor.getValue();
            }


                // read com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModel.themeColor.getValue())
                formCardBgColorInt0 = com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModelThemeColorGetValue);
        }
        // Only set after invalidateAll. The listeners stay attached across later partial passes.
        if ((dirtyFlags & 0x20L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.addMember, mCallback484);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnDelete, mCallback487);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSave, mCallback486);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAddMember, mCallback485);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewColor, mCallback483);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The same int becomes a ColorDrawable background on all six form views.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCompany, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorInt0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCreateType, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorInt0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clDefault, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorInt0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clSubRange, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorInt0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.etNewCalendarName, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorInt0));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvAddMember, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorInt0));
        }
        // Runs on every pass, whatever the bits, so pending work in the title layout is flushed
        // here too.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case copies mClick into a local once and does nothing when it is null, so taps
        // before setClick are ignored. An unknown source id falls through the switch without
        // effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.CreateNewPublicCalendarFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectColor();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.CreateNewPublicCalendarFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectContacts();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.CreateNewPublicCalendarFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.selectShareContacts();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.CreateNewPublicCalendarFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.submit();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.CreateNewPublicCalendarFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.deleteCalendar();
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
        flag 2 (0x4L): appViewModel
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
