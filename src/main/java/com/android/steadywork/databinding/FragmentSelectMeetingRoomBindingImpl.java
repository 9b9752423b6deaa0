/*
 * Concrete binding for the select meeting room layout. It fills a ten-slot array from the inflated
 * tree, passes the slots to the superclass, and wires two click callbacks that forward to the
 * ProxyClick handler. Dirty bits in mDirtyFlags, guarded by this object's lock, track pending
 * work: 0x1 for a title-layout change, 0x2 for a new click handler, 0x8 for a full invalidation.
 * executeBindings takes and clears the bits, attaches the two listeners only when 0x8 was set, and
 * always rebinds the included title.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSelectMeetingRoomBindingImpl extends FragmentSelectMeetingRoomBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root and 1 and 2 are the tagged date row and clear icon. Slot 3 is
        // the included title, and 4 to 9 are the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tvChooseDate, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.ivChooseDate, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_list, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.clSelectRoom, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tvSelectRoom, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tvSelectRange, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback228;
    /**
     * Listener for the clear icon, while mCallback228 above serves the date row. Both pass their
     * source id to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback229;

    public FragmentSelectMeetingRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled slot array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSelectMeetingRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass parameter order. For example, slot 1 becomes clDate and slot
        // 2 ivClearSelect, the two views that get click listeners.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags that mapBindings used to find the tagged views, including the
        // root kept in mboundView0.
        this.clDate.setTag(null);
        this.ivClearSelect.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback228 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback229 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with just 0x8, the only bit executeBindings tests before
                // attaching the listeners.
                mDirtyFlags = 0x8L;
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
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the click variable id, the same id setClick notifies, and 13 is the view model;
        // other ids return false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.SelectMeetingRoomFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.SelectMeetingRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SelectMeetingRoomViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.SelectMeetingRoomFragment.ProxyClick Click) {
        // Stores the handler, sets bit 0x2, notifies property 5 and schedules a rebind. Example:
        // with bits at 0 after a bind, setClick leaves 0x2, and the next executeBindings finds 0x2
        // & 0x8 == 0 and skips attaching. The new handler still works, because the listeners read
        // mClick at click time.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding, and other local fields return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only an all-fields change counts: it sets bit 0x1 and returns true so the base class can
        // schedule a rebind.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the bits under the lock, then works on the copy, so changes arriving
        // during the bind set new bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True after construction, since invalidateAll sets 0x8, or after a later invalidateAll.
        // CustomBindAdapter.setOnClick is then given each view with its callback.
        if ((dirtyFlags & 0x8L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clDate, mCallback228);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClearSelect, mCallback229);
        }
        // Runs whatever bits were set, so pending title changes are always bound.
        executeBindingsOn(titleLayout);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to the included title so both observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the date row and calls selectDate, source 2 is the clear icon and calls
        // clearSelect, and any other id does nothing.
        switch(sourceId) {
            case 1: {
                // mClick is read once into a local so the null check and the call see the same
                // handler; with no handler set, the click is ignored.
                com.android.steadywork.ui.fragment.calendar.SelectMeetingRoomFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.selectDate();
                }
                break;
            }
            case 2: {
                com.android.steadywork.ui.fragment.calendar.SelectMeetingRoomFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.clearSelect();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
