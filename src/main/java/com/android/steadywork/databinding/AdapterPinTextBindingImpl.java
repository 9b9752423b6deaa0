/*
 * Concrete binding for the text layout. It maps one slot, which is the root itself, and exposes it
 * as tvText. After an invalidation it reports pending work until executeBindings clears the flag,
 * but nothing is bound.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterPinTextBindingImpl extends AdapterPinTextBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		// The map is null because the only bound view is the root, which needs no id entry.
		sViewsWithIds = null;
	}

	public AdapterPinTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 1 slot: just the root.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}
	private AdapterPinTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 0 is the root, so tvText and the root are the same view.
		super(bindingComponent, root, 0
			, (android.widget.TextView) bindings[0]
			);
		// The mapping tag is cleared once the view has been resolved.
		this.tvText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// No variables are declared, so any id returns true and the value is not stored.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		}
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
