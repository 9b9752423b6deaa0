/*
 * Connects the calendar home screen's views to a CalendarHomeViewModel and a ProxyClick handler.
 * The constructor lays the view tree out in a 48-slot array, passes each slot to the superclass
 * fields, clears the view tags, creates six click callbacks and marks everything dirty. Setters
 * and field-change callbacks OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock and pushes only the affected values to the views: 0x1
 * is the date title, 0x2 the theme colour, 0x4 the search key, 0x10 the click handler, 0x20 the
 * view model, and 0x40 is a full refresh.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;

/**
 * Acts as the Listener for its own OnClickListener instances, so each click comes back into
 * _internalCallbackOnClick with the id the callback was created with.
 */
public class FragmentCalendarHomeBindingImpl extends FragmentCalendarHomeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null, so mapBindings registers no included layouts; the two nested bindings are instead
     * bound from the plain views found at slots 24 and 23.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives view ids that carry no binding expression a fixed slot, 23 to 47, in the array filled
     * by mapBindings. The private constructor reads each view back by the same index, so changing
     * a number here without changing the matching bindings[] cast would give the superclass the
     * wrong view or a failed cast.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.month_year_picker_overlay, 23);
        sViewsWithIds.put(R.id.emptyLayout, 24);
        sViewsWithIds.put(R.id.iv_date_dropdown, 25);
        sViewsWithIds.put(R.id.iv_add_new_schedule, 26);
        sViewsWithIds.put(R.id.cl_calendar_tab_home, 27);
        sViewsWithIds.put(R.id.ll_primary_segment, 28);
        sViewsWithIds.put(R.id.cl_primary_schedule, 29);
        sViewsWithIds.put(R.id.view_primary_schedule_indicator, 30);
        sViewsWithIds.put(R.id.cl_primary_todo, 31);
        sViewsWithIds.put(R.id.view_primary_todo_indicator, 32);
        sViewsWithIds.put(R.id.clWeekTitle, 33);
        sViewsWithIds.put(R.id.exOneWeekCalendar, 34);
        sViewsWithIds.put(R.id.flHeaderDragHandle, 35);
        sViewsWithIds.put(R.id.viewHeaderDragHandle, 36);
        sViewsWithIds.put(R.id.tv_secondary_filter_1, 37);
        sViewsWithIds.put(R.id.tv_secondary_filter_2, 38);
        sViewsWithIds.put(R.id.tv_secondary_filter_3, 39);
        sViewsWithIds.put(R.id.view_pager, 40);
        sViewsWithIds.put(R.id.searchLayout, 41);
        sViewsWithIds.put(R.id.searchTitleLayout, 42);
        sViewsWithIds.put(R.id.todo_iv_search, 43);
        sViewsWithIds.put(R.id.todo_edit_text, 44);
        sViewsWithIds.put(R.id.spline, 45);
        sViewsWithIds.put(R.id.smartRefreshLayout, 46);
        sViewsWithIds.put(R.id.recycleView, 47);
    }
    /**
     * The view at slot 22 has no field in the superclass, so it is held here and used only to
     * clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView22;
    /**
     * Six click callbacks, each wrapping this binding with a source id from 1 to 6. The number in
     * a field's name does not match its id; for example mCallback380 carries id 1 and mCallback382
     * carries id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback382;
    @Nullable
    private final android.view.View.OnClickListener mCallback383;
    @Nullable
    private final android.view.View.OnClickListener mCallback384;
    @Nullable
    private final android.view.View.OnClickListener mCallback380;
    @Nullable
    private final android.view.View.OnClickListener mCallback385;
    @Nullable
    private final android.view.View.OnClickListener mCallback381;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the constructor's
     * invalidateAll narrows the value to 0x40.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills slots 0 through 47, so the count of 48 must stay one more than the highest
     * index used in sViewsWithIds and in the constructor.
     */
    public FragmentCalendarHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to super is the number of observed fields, which are slots 0, 1 and 2 in
     * onFieldChange. The included bindings at slots 24 and 23 are bound only when their view
     * exists and are null otherwise.
     */
    private FragmentCalendarHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , bindings[24] != null ? LayoutEmptySelectUserBinding.bind((android.view.View) bindings[24]) : null
            , (com.kizitonwose.calendar.view.WeekCalendarView) bindings[34]
            , (android.widget.FrameLayout) bindings[35]
            , (com.yz.fastimage.FastImageView) bindings[26]
            , (com.yz.fastimage.FastImageView) bindings[25]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , bindings[23] != null ? PickerviewCalendarMonthYearDropdownBinding.bind((android.view.View) bindings[23]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[46]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[1]
            , (android.widget.EditText) bindings[44]
            , (com.yz.fastimage.FastImageView) bindings[20]
            , (com.yz.fastimage.FastImageView) bindings[43]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[9]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[37]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[38]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[39]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[36]
            , (androidx.viewpager2.widget.ViewPager2) bindings[40]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[32]
            );
        this.clCalendarSharedHeaderRoot.setTag(null);
        this.clPrimaryFilterBar.setTag(null);
        this.clScheduleBar.setTag(null);
        this.clSecondaryFilter.setTag(null);
        this.ivMore.setTag(null);
        this.ivSearch.setTag(null);
        this.mboundView22 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.rlRoot.setTag(null);
        this.scheduleBack.setTag(null);
        this.statusBar.setTag(null);
        this.todoIvClear.setTag(null);
        this.todoSearchCancel.setTag(null);
        this.tvDateTitle.setTag(null);
        this.tvFri.setTag(null);
        this.tvMon.setTag(null);
        this.tvPrimarySchedule.setTag(null);
        this.tvPrimaryTodo.setTag(null);
        this.tvSat.setTag(null);
        this.tvSun.setTag(null);
        this.tvThu.setTag(null);
        this.tvToday.setTag(null);
        this.tvTue.setTag(null);
        this.tvWed.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback382 = new OnClickListener(this, 3);
        mCallback383 = new OnClickListener(this, 4);
        mCallback384 = new OnClickListener(this, 5);
        mCallback380 = new OnClickListener(this, 1);
        mCallback385 = new OnClickListener(this, 6);
        mCallback381 = new OnClickListener(this, 2);
        // Runs last, after every field and callback has been set. The 0x40 bit it sets falls
        // inside every mask that executeBindings tests, so the first pass reads all values and
        // wires all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the value instead of ORing it. Because 0x40 falls inside masks 0x67, 0x61, 0x62,
        // 0x64 and 0x40, this single bit is enough to refresh everything.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any change until executeBindings copies mDirtyFlags and resets it to
        // zero.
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
        if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CalendarHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CalendarHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDateTitle((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelSearchKey((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0, meaning the whole value changed, marks bit 0x1; a change to any other
     * field id is ignored and returns false.
     */
    private boolean onChangeViewModelDateTitle(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelDateTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only mask 0x62 picks up, so a theme change recolours views without
     * touching the date title or the search state.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which mask 0x64 picks up to recompute the clear button's visibility.
     */
    private boolean onChangeViewModelSearchKey(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelSearchKey, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDateTitleGet = null;
        int viewModelSearchKeyIsEmptyViewGONEViewVISIBLE = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelDateTitle = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorTextSecondaryColor = 0;
        int viewModelThemeColorTextPrimaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSearchKey = null;
        java.lang.String viewModelSearchKeyGet = null;
        int formCardBgColorViewModelThemeColorGet = 0;
        int viewModelThemeColorThemeColor = 0;
        boolean viewModelSearchKeyIsEmpty = false;

        // 0x67 is the union of the three compute masks below; if none of those bits is set, no
        // view model value is read.
        if ((dirtyFlags & 0x67L) != 0) {


            // 0x61 combines the date title bit 0x1, the view model bit 0x20 and the full refresh
            // bit 0x40.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.dateTitle
                        viewModelDateTitle = mViewModel.getDateTitle();
                    }
                    // Moves the slot 0 listener to the field now on the view model; a null value
                    // leaves the slot without an observed field.
                    updateRegistration(0, viewModelDateTitle);


                    if (viewModelDateTitle != null) {
                        // read viewModel.dateTitle.get()
                        viewModelDateTitleGet = viewModelDateTitle.get();
                    }
            }
            // For example, when the theme LiveData emits, bit 0x2 is set; 0x2 & 0x62 is nonzero,
            // so the colours are recomputed, while 0x2 & 0x61 is zero, so the date title is left
            // alone.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = mViewModel.getThemeColor();
                    }
                    updateLiveDataRegistration(1, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGet = viewModelThemeColor.getValue();
                    }


                    // When the LiveData holds no value, all three text colours stay 0 and
                    // formCardBgColor is called with null.
                    if (viewModelThemeColorGet != null) {
                        // read viewModel.themeColor.getValue().textSecondaryColor
                        viewModelThemeColorTextSecondaryColor = viewModelThemeColorGet.getTextSecondaryColor();
                        // read viewModel.themeColor.getValue().textPrimaryColor
                        viewModelThemeColorTextPrimaryColor = viewModelThemeColorGet.getTextPrimaryColor();
                        // read viewModel.themeColor.getValue().themeColor
                        viewModelThemeColorThemeColor = viewModelThemeColorGet.getThemeColor();
                    }
                    // read com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModel.themeColor.getValue())
                    formCardBgColorViewModelThemeColorGet = com.android.steadywork.app.util.NewScheduleFormThemeUi.formCardBgColor(viewModelThemeColorGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.searchKey
                        viewModelSearchKey = mViewModel.getSearchKey();
                    }
                    updateRegistration(2, viewModelSearchKey);


                    if (viewModelSearchKey != null) {
                        // read viewModel.searchKey.get()
                        viewModelSearchKeyGet = viewModelSearchKey.get();
                    }


                    // read TextUtils.isEmpty(viewModel.searchKey.get())
                    viewModelSearchKeyIsEmpty = android.text.TextUtils.isEmpty(viewModelSearchKeyGet);
                // Bits 0x100 and 0x80 mark the empty and non-empty branch on the local copy only;
                // mDirtyFlags itself is not changed here.
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelSearchKeyIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.searchKey.get()) ? View.GONE : View.VISIBLE
                    viewModelSearchKeyIsEmptyViewGONEViewVISIBLE = ((viewModelSearchKeyIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // The same card colour is applied to five backgrounds. The weekday labels and both tab
        // labels take the secondary text colour, the date title takes the primary colour, and
        // tvToday takes the theme colour.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clCalendarSharedHeaderRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorViewModelThemeColorGet));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clPrimaryFilterBar, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorViewModelThemeColorGet));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clScheduleBar, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorViewModelThemeColorGet));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clSecondaryFilter, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorViewModelThemeColorGet));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(formCardBgColorViewModelThemeColorGet));
            this.tvDateTitle.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvFri.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvMon.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvPrimarySchedule.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvPrimaryTodo.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvSat.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvSun.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvThu.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvToday.setTextColor(viewModelThemeColorThemeColor);
            this.tvTue.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvWed.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
        // Click wiring happens only on a full refresh. The callbacks are final and read mClick
        // when clicked, so a later setClick does not require them to be wired again.
        if ((dirtyFlags & 0x40L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivMore, mCallback383);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivSearch, mCallback382);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.scheduleBack, mCallback380);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.todoIvClear, mCallback384);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.todoSearchCancel, mCallback385);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvToday, mCallback381);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.todoIvClear.setVisibility(viewModelSearchKeyIsEmptyViewGONEViewVISIBLE);
        }
        // Receives null when there is no view model or no title.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateTitle, viewModelDateTitleGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from scheduleBack.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickFinish();
                }
                break;
            }
            // Id 2 comes from tvToday.
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.goToday();
                }
                break;
            }
            // Id 3 comes from ivSearch.
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.search();
                }
                break;
            }
            // Id 4 comes from ivMore.
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toCalendarList();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clearInput();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickCancelSearch();
                }
                break;
            }
        }
    }
}
