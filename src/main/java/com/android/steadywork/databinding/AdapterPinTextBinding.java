/*
 * Abstract binding for the adapter_pin_text layout, whose bound view is a single TextView. The
 * inflate and bind factories create or wrap that view. The overloads without a component use
 * DataBindingUtil's default component. The library helpers called with R.layout.adapter_pin_text
 * supply the concrete instance, and the caller sets the text through tvText.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class AdapterPinTextBinding extends ViewDataBinding {

	@NonNull
	public final TextView tvText;

	public AdapterPinTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
									TextView tvText) {
		super(_bindingComponent, _root, _localFieldCount);
		// The superclass is set up first, then the final text field.
		this.tvText = tvText;
	}

	@NonNull
	public static AdapterPinTextBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static AdapterPinTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// With a null parent and attach false, the TextView comes back unattached.
		return ViewDataBinding.<AdapterPinTextBinding>inflateInternal(inflater, R.layout.adapter_pin_text, null, false, component);
	}

	@NonNull
	public static AdapterPinTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
												boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static AdapterPinTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
												boolean attachToRoot, @Nullable Object component) {
		// When attachToRoot is true, the TextView is added to root.
		return ViewDataBinding.<AdapterPinTextBinding>inflateInternal(inflater, R.layout.adapter_pin_text, root, attachToRoot, component);
	}

	public static AdapterPinTextBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static AdapterPinTextBinding bind(@NonNull View view, @Nullable Object component) {
		// The view must come from R.layout.adapter_pin_text, because the lookup uses that layout
		// id.
		return (AdapterPinTextBinding)bind(component, view, R.layout.adapter_pin_text);
	}
}
