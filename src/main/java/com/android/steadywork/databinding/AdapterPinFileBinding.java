/*
 * Abstract binding for the adapter_pin_file item layout. It holds final references to the file
 * icon, name text and size text. The static inflate and bind methods either create the view tree
 * from that layout or wrap an existing one. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. The library helpers they call
 * choose the concrete instance by the layout id.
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

public abstract class AdapterPinFileBinding extends ViewDataBinding {

	@NonNull
	public final FastImageView fileIconIv;

	@NonNull
	public final TextView fileNameTv;

	@NonNull
	public final TextView fileSizeTv;

	public AdapterPinFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
									FastImageView fileIconIv, TextView fileNameTv, TextView fileSizeTv) {
		// The superclass is set up before the view fields are assigned; all three fields are final
		// and never reassigned.
		super(_bindingComponent, _root, _localFieldCount);
		this.fileIconIv = fileIconIv;
		this.fileNameTv = fileNameTv;
		this.fileSizeTv = fileSizeTv;
	}

	@NonNull
	public static AdapterPinFileBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static AdapterPinFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// With a null parent and attach false, the root is returned unattached for the caller to
		// place.
		return ViewDataBinding.<AdapterPinFileBinding>inflateInternal(inflater, R.layout.adapter_pin_file, null, false, component);
	}

	@NonNull
	public static AdapterPinFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
												boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static AdapterPinFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
												boolean attachToRoot, @Nullable Object component) {
		// Passing a parent without attaching still lets that parent's layout params apply to the
		// inflated root.
		return ViewDataBinding.<AdapterPinFileBinding>inflateInternal(inflater, R.layout.adapter_pin_file, root, attachToRoot, component);
	}

	public static AdapterPinFileBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static AdapterPinFileBinding bind(@NonNull View view, @Nullable Object component) {
		// The view must have been inflated from R.layout.adapter_pin_file, because the binding is
		// looked up by that layout id.
		return (AdapterPinFileBinding)bind(component, view, R.layout.adapter_pin_file);
	}
}
