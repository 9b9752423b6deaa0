/*
 * Concrete binding for the image item layout. It maps six slots, passes them to the abstract class
 * and invalidates. It binds no expressions, so executeBindings only clears the dirty flag. The
 * root ConstraintLayout is passed as contentView, so this class needs no separate root field.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class AdapterPinImageBindingImpl extends AdapterPinImageBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		// These are slots 1 to 5; slot 0 is the root, which has no id entry.
		sViewsWithIds.put(R.id.image, 1);
		sViewsWithIds.put(R.id.bgView, 2);
		sViewsWithIds.put(R.id.btn_video, 3);
		sViewsWithIds.put(R.id.iv_error, 4);
		sViewsWithIds.put(R.id.tv_progress, 5);
	}

	public AdapterPinImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 6 slots: the root plus five child views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private AdapterPinImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The order of the arguments follows the abstract constructor, not the slot order. For
		// example, bgView is slot 2 but the first argument.
		super(bindingComponent, root, 0
			, (android.view.View) bindings[2]
			, (com.yz.fastimage.FastImageView) bindings[3]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
			, (android.widget.ImageView) bindings[1]
			, (com.yz.fastimage.FastImageView) bindings[4]
			, (android.widget.TextView) bindings[5]
			);
		// The root's mapping tag is cleared once the view has been resolved.
		this.contentView.setTag(null);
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
			// A rebind only clears the flags, so hasPendingBindings turns false.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
