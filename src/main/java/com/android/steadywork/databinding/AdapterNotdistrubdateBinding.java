/*
 * Abstract binding for the adapter_notdistrubdate item layout. It holds final references to the
 * background view, the selection image and the days text. It has static factories that either
 * inflate that layout or wrap a view already inflated from it. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads. The instance comes from
 * the data binding library's inflateInternal or bind helpers, keyed by the layout id, and the
 * casts rely on the library returning this type for that id.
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
import com.yz.fastimage.FastImageView;

public abstract class AdapterNotdistrubdateBinding extends ViewDataBinding {

	@NonNull
	public final View bgView;

	@NonNull
	public final FastImageView ivSelect;

	@NonNull
	public final TextView viewDays;

	public AdapterNotdistrubdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
										   View bgView, FastImageView ivSelect, TextView viewDays) {
		// The superclass must be initialised before the view fields are assigned; the fields are
		// final, so they never change after construction.
		super(_bindingComponent, _root, _localFieldCount);
		this.bgView = bgView;
		this.ivSelect = ivSelect;
		this.viewDays = viewDays;
	}

	@NonNull
	public static AdapterNotdistrubdateBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static AdapterNotdistrubdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// A null parent with attachToRoot false gives a detached tree, so the caller adds the root
		// itself, for example as a list row.
		return ViewDataBinding.<AdapterNotdistrubdateBinding>inflateInternal(inflater, R.layout.adapter_notdistrubdate, null, false, component);
	}

	@NonNull
	public static AdapterNotdistrubdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
													   boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static AdapterNotdistrubdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
													   boolean attachToRoot, @Nullable Object component) {
		// When attachToRoot is true, the root is added to the given parent during inflation.
		return ViewDataBinding.<AdapterNotdistrubdateBinding>inflateInternal(inflater, R.layout.adapter_notdistrubdate, root, attachToRoot, component);
	}

	public static AdapterNotdistrubdateBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static AdapterNotdistrubdateBinding bind(@NonNull View view, @Nullable Object component) {
		// The view must come from R.layout.adapter_notdistrubdate, because the library looks the
		// binding up by that layout id.
		return (AdapterNotdistrubdateBinding)bind(component, view, R.layout.adapter_notdistrubdate);
	}
}
