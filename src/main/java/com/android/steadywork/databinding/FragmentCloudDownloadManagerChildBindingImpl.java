/*
 * Wires the cloud download manager child layout to a click proxy whose methods run when either of
 * its two buttons is pressed. The constructor maps the inflated views into a four-slot array and
 * casts them into the parent's fields. It then builds two click listeners with ids 1 and 2 and
 * calls invalidateAll. executeBindings takes the pending dirty bits under a lock and attaches both
 * listeners only when the full-invalidate bit 0x4 is set. A press lands in
 * _internalCallbackOnClick, which reads the current proxy and calls clickBtn or clickDelete on it.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentCloudDownloadManagerChildBindingImpl extends FragmentCloudDownloadManagerChildBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the recycler view is mapped by id; it takes slot 3, and slots 0 to 2 are the views
        // the layout marks for binding.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    @Nullable
    private final View.OnClickListener mCallback390;
    @Nullable
    private final View.OnClickListener mCallback391;

    public FragmentCloudDownloadManagerChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 must cover the highest slot index, 3, plus one, or the cast of
        // bindings[3] below would go out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCloudDownloadManagerChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable values are tracked, which is why
        // onFieldChange always returns false. The casts follow the parent constructor's parameter
        // order: slot 1, slot 2, slot 3, then slot 0 as the root layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clearing these tags removes the markers used to locate the views in the array, so each
        // view's tag is left as null.
        this.btn.setTag(null);
        this.btnDelete.setTag(null);
        this.waterView.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 are the sourceId values that _internalCallbackOnClick switches on. Both
        // listeners are created once and reused on every rebind.
        mCallback390 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback391 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // This sets bit 0x4 so that the first executeBindings call attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so any pending bits are replaced by the
                // full-invalidate bit alone.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true while any bit is set, including 0x1 from setClick, even though
            // executeBindings acts only on 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 selects the click proxy and id 13 the view model; any other id returns false so the
        // caller knows this layout does not use that variable.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.cloud.CloudDownloadManagerChildFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CloudDownloadManagerChildViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.cloud.CloudDownloadManagerChildFragment.ProxyClick Click) {
        // The listeners read mClick at press time, so a new proxy takes effect on the next click
        // without reattaching anything.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CloudDownloadManagerChildViewModel ViewModel) {
        // The view model is only stored: no dirty bit is set, no change is notified and no rebind
        // is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setter called during
            // this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidate reattaches the listeners; for example, setClick alone sets 0x1,
        // fails this test and changes no view.
        if ((dirtyFlags & 0x4L) != 0) {
                com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btn, mCallback390);
                com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnDelete, mCallback391);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
        // Source 1 is mCallback390 on btn; if no proxy has been set, the click is ignored.
        case 1: {
            // localize variables for thread safety
            // Click
            com.android.steadywork.ui.fragment.cloud.CloudDownloadManagerChildFragment.ProxyClick Click = mClick;
            // Click != null
            boolean ClickJavaLangObjectNull = false;



            ClickJavaLangObjectNull = (Click) != (null);
            if (ClickJavaLangObjectNull) {



                Click.clickBtn();
            }
            break;
        }
        // Source 2 is mCallback391 on btnDelete, which forwards to clickDelete under the same null
        // check.
        case 2: {
            // localize variables for thread safety
            // Click
            com.android.steadywork.ui.fragment.cloud.CloudDownloadManagerChildFragment.ProxyClick Click = mClick;
            // Click != null
            boolean ClickJavaLangObjectNull = false;



            ClickJavaLangObjectNull = (Click) != (null);
            if (ClickJavaLangObjectNull) {



                Click.clickDelete();
            }
            break;
        }
        }
    }
    /**
     * The field starts with all bits set, so hasPendingBindings is true until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
