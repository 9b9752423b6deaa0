/*
 * Binds the new-schedule fragment layout. The constructor maps three views: the root, an included
 * title binding and a container view. After each invalidateAll, executeBindings reads the current
 * theme's background color from ThemeManager and pushes it into the included title binding. The
 * three variable setters only store their values. Dirty flags are read and written under the
 * instance lock.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentNewScheduleBindingImpl extends FragmentNewScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 of the three binding slots receives the included layout_title binding, which sits
        // inside the view at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // Views found only by id: schedule_container is placed in slot 2.
        sViewsWithIds.put(R.id.schedule_container, 2);
    }

    public FragmentNewScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNewScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on slot 0 being the root ConstraintLayout, slot 1 the title binding and
        // slot 2 the container. The count 1 reserves one observed local field.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            );
        this.homeLayout.setTag(null);
        // Links the included binding to this one, so that rebind requests from the title binding
        // are routed here.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x10, so the first executeBindings applies
        // the theme color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the only bit that executeBindings tests; setting it forces the theme
                // color to be read again.
                mDirtyFlags = 0x10L;
        }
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
        // Pending work in the title binding counts too, because it is executed as part of this
        // binding.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2, 5 and 13 select the three setters. Any other id changes nothing and returns
        // false.
        if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.NewScheduleFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.NewScheduleStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        this.mAppViewModel = AppViewModel;
    }
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.NewScheduleFragment.ProxyClick Click) {
        this.mClick = Click;
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.NewScheduleStateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title binding. Only its property id 0 sets bit 0x1, and
                // true requests a rebind.
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. Changes that arrive during binding
            // then set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxTitleLayoutBgColor = 0;
        ThemeManager currentTheme = null;

        // For example, after invalidateAll the flags are 0x10 and this block runs. If only 0x1 is
        // set, it is skipped.
        if ((dirtyFlags & 0x10L) != 0) {
            currentTheme = ThemeManager.getInstance();
            androidxDatabindingViewDataBindingSafeUnboxTitleLayoutBgColor = currentTheme.getCurrentTheme().getBgColor();

            this.titleLayout.setBgColor(androidxDatabindingViewDataBindingSafeUnboxTitleLayoutBgColor);
        }
        // Runs on every pass, so the title binding applies its own pending changes, including the
        // color just set.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
