/*
 * Concrete binding for the same item layout. On each full rebind it colors the days text with the
 * current theme's text color. The constructor maps the views into a four-slot array and clears
 * their tags. It then calls invalidateAll, which sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears mDirtyFlags under the lock and applies the color only if
 * that bit was set. No variables or observable fields exist, so the dirty bit is the only trigger.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterNotdistrubdateBindingImpl extends AdapterNotdistrubdateBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		// Only views with ids are listed, in slots 2 and 3. Slot 0 is the root and slot 1 is the
		// days text, which is located by its layout tag instead.
		sViewsWithIds.put(R.id.bgView, 2);
		sViewsWithIds.put(R.id.ivSelect, 3);
	}
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public AdapterNotdistrubdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 4 is the slot count: the root plus three child views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private AdapterNotdistrubdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.view.View) bindings[2]
			, (com.yz.fastimage.FastImageView) bindings[3]
			, (android.widget.TextView) bindings[1]
			);
		// The root is kept separately because the abstract class has no field for it.
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		// The mapping tags are cleared once the views have been resolved.
		this.viewDays.setTag(null);
		setRootTag(root);
		// Invalidating here makes the first pending bind apply the theme color even if no caller
		// ever invalidates.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x1 is the only bit this binding uses, so a full invalidation sets exactly that
				// bit.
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
		long dirtyFlags = 0;
		synchronized(this) {
			// Copying and zeroing inside the lock means an invalidation that arrives while the
			// views are being bound stays set for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int javaLangStringR = 0;

		if ((dirtyFlags & 0x1L) != 0) {
			// text color of the current theme
			javaLangStringR = ThemeManager.getInstance().getCurrentTheme().getTextColor();
		}
		if ((dirtyFlags & 0x1L) != 0) {
			// The color is read at bind time, so a theme switch shows only after invalidateAll
			// runs again.
			this.viewDays.setTextColor(javaLangStringR);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
