/*
 * Concrete binding for the waiting-people layout that attaches two click listeners. The one on
 * removeAllTv forwards to the handler's clickRemoveAll, and the one on admitAllTv forwards to
 * clickAdmitAll. setVariable routes variable id 5 to setClick, which records bit 0x1 and requests
 * a rebind, while invalidateAll records bit 0x2. executeBindings takes and clears the flags under
 * the lock and attaches the listeners only when bit 0x2 is set. Because the listeners look up
 * mClick when tapped, replacing the handler needs no new listeners.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

public class FragmentPeopleWaitingBindingImpl extends FragmentPeopleWaitingBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 3 to 5 are listed. Slots 0 to 2 (the root, removeAllTv and admitAllTv) come
        // from binding tags, which gives mapBindings an array size of 6.
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.emptyText, 4);
        sViewsWithIds.put(R.id.bottomLayout, 5);
    }

    public FragmentPeopleWaitingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentPeopleWaitingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 0 means no observable fields are tracked. The casts assume each
        // slot holds the view type the layout declares.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        // Binding tags are cleared once the tagged views have been mapped.
        this.admitAllTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.removeAllTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback201 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback202 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces the all-ones starting value, and 0x2 is the only bit
            // executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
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
        boolean variableSet = true;
        // Any id other than 5 returns false, which tells the caller this layout has no such
        // variable.
        if (5 == variableId) {
            setClick((com.dalralia.ui.fragment.PeopleWaitingFragment.ProxyClick) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dalralia.ui.fragment.PeopleWaitingFragment.ProxyClick Click) {
        // Example: a setClick call after the first pass leaves the flags at 0x1. executeBindings
        // then skips the listener block, yet the next tap still reaches the new handler.
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter running afterwards sets fresh
        // bits for another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so both listeners are attached
        // once.
        if ((dirtyFlags & 0x2L) != 0) {
            CustomBindAdapter.setOnClick(this.admitAllTv, mCallback202);
            CustomBindAdapter.setOnClick(this.removeAllTv, mCallback201);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback201;
    private final android.view.View.OnClickListener mCallback202;

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.dalralia.ui.fragment.PeopleWaitingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                // mClick is read into a local once, so the null test and the call use the same
                // reference even if setClick runs in between. A null handler makes the tap do
                // nothing; case 2 follows the same pattern.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clickRemoveAll();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.dalralia.ui.fragment.PeopleWaitingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clickAdmitAll();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
