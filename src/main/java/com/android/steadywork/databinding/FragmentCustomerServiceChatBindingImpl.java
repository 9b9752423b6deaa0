/*
 * Connects the customer service chat layout to its views through a seven-slot array. The static
 * tables give one included layout and four id'd views fixed slots; mapBindings fills the array,
 * and the private constructor hands each slot to the base class. The dirty-flag word tracks only
 * the nested waiting section binding, because no variables are accepted. As a result
 * executeBindings sets no view properties itself and only forwards the pass to waitingSection.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach into waitingSection, so the
 * nested binding stays in step with this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCustomerServiceChatBindingImpl extends FragmentCustomerServiceChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 7 must match the count passed to mapBindings. Slot 0, the root, contains the
        // include whose binding lands in slot 4, so that slot holds a binding object rather than a
        // plain view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"include_customer_service_waiting_section"},
                new int[]{4}, new int[]{com.android.steadywork.R.layout.include_customer_service_waiting_section});
        // Slots 0 and 1, the root layout and list container, are not listed here; mapBindings
        // locates them by their binding tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.header, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.tabStickyView, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.status_bar, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.rvSessions, 6);
    }

    /**
     * -1 sets every bit so a pass is pending from construction; the constructor's invalidateAll
     * then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentCustomerServiceChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentCustomerServiceChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // header and tab header are plain includes, bound from their root views when present
        super(bindingComponent, root, 1
                , bindings[2] != null ? com.android.steadywork.databinding.IncludeCustomerServiceHeaderBinding.bind((android.view.View) bindings[2]) : null
                , (android.widget.FrameLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.view.View) bindings[5]
                , bindings[3] != null ? com.android.steadywork.databinding.IncludeCustomerServiceTabHeaderBinding.bind((android.view.View) bindings[3]) : null
                , (com.android.steadywork.databinding.IncludeCustomerServiceWaitingSectionBinding) bindings[4]
        );
        this.listContainer.setTag(null);
        this.rootLayout.setTag(null);
        // Registers the waiting section as a child binding, so its bindings run inside this one's
        // pass through executeBindingsOn.
        setContainedBinding(this.waitingSection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit from the flag mapping. The nested binding is
            // invalidated as well before requestRebind schedules a pass.
            mDirtyFlags = 0x2L;
        }
        waitingSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included waiting section counts as pending here, even when this
        // binding's own flags are 0.
        if (waitingSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the waiting section; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeWaitingSection((com.android.steadywork.databinding.IncludeCustomerServiceWaitingSectionBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeWaitingSection(com.android.steadywork.databinding.IncludeCustomerServiceWaitingSectionBinding WaitingSection, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which lets the base class schedule a
        // rebind; other field ids change nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the pass, so a change arriving during the
            // pass sets them again and triggers another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(waitingSection);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that observers inside the waiting section follow the same
        // lifecycle as this binding.
        waitingSection.setLifecycleOwner(lifecycleOwner);
    }
    // flag mapping
    //         flag 0 (0x1L): waitingSection
    //         flag 1 (0x2L): null
}
