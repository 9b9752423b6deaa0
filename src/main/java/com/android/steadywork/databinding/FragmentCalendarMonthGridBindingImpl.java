/*
 * Binds the month-grid layout to the theme colors of a CalendarViewModel. executeBindings reads
 * the view model's themeColor LiveData and registers it in observed slot 0. It then paints the
 * root background with the content background color and seven TextViews with the secondary text
 * color. Three dirty bits share one mask: 0x1 when the observed LiveData changes, 0x2 when
 * setViewModel runs, and 0x4 from invalidateAll. Any of them triggers the full read-and-paint
 * pass, and LiveData changes come back through onFieldChange.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarViewModel;
import com.base.baselib.theme.ThemeColor;

public class FragmentCalendarMonthGridBindingImpl extends FragmentCalendarMonthGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the two views handed to the superclass are found by id, in slots 8 and 9. Slots 0
        // to 7 are the root and seven TextViews, giving ten slots in all.
        sViewsWithIds.put(R.id.llWeekTitles, 8);
        sViewsWithIds.put(R.id.monthCalendar, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public FragmentCalendarMonthGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarMonthGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot, index 0, which
        // executeBindings fills with the themeColor LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (com.kizitonwose.calendar.view.CalendarView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies outside the LiveData and view-model bits, but the 0x7 mask in
            // executeBindings still includes it, so invalidation repaints everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (13 == variableId) {
            setViewModel((CalendarViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps bits that are already pending, so a themeColor change that arrives
            // before the rebind is not dropped.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property id 13, then schedules the rebind that re-reads themeColor
        // from the new model.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field; any other id returns false and causes no rebind.
            case 0 :
                return onChangeViewModelThemeColor((LiveData<ThemeColor>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 sets the LiveData bit. Returning true makes ViewDataBinding request a
        // rebind, which ends in executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorGetValue = 0;
        int viewModelThemeColorGetValueTextSecondaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        // Reading mViewModel once into a local keeps the whole pass on one model even if
        // setViewModel runs meanwhile.
        com.android.steadywork.viewmodel.state.CalendarViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue_1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getThemeColor()
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Registration runs on every pass, so after a model swap slot 0 tracks the new
                // model's LiveData. The slot index must match the case in onFieldChange.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue_1 = viewModelThemeColor.getValue();
                }


                // If the model, the LiveData or its value is null, both colors stay 0, which gives
                // a fully transparent background and text. For example, before themeColor holds a
                // value, the seven labels draw invisible text.
                if (viewModelThemeColorGetValue_1 != null) {
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    viewModelThemeColorGetValueTextSecondaryColor = viewModelThemeColorGetValue_1.getTextSecondaryColor();
                    // read viewModel.themeColor.getValue().getContentBgColor()
                    viewModelThemeColorGetValue = viewModelThemeColorGetValue_1.getContentBgColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Every bound view gets one of the same two colors, so a new label needs both its own
            // slot and a setTextColor call here.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorGetValue));
            this.mboundView1.setTextColor(viewModelThemeColorGetValueTextSecondaryColor);
            this.mboundView2.setTextColor(viewModelThemeColorGetValueTextSecondaryColor);
            this.mboundView3.setTextColor(viewModelThemeColorGetValueTextSecondaryColor);
            this.mboundView4.setTextColor(viewModelThemeColorGetValueTextSecondaryColor);
            this.mboundView5.setTextColor(viewModelThemeColorGetValueTextSecondaryColor);
            this.mboundView6.setTextColor(viewModelThemeColorGetValueTextSecondaryColor);
            this.mboundView7.setTextColor(viewModelThemeColorGetValueTextSecondaryColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
