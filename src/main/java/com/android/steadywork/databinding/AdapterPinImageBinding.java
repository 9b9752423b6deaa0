/*
 * Abstract binding for the adapter_pin_image item layout. It exposes the content root, the image,
 * a background view, the video button, an error icon and a progress text. Static factories inflate
 * the layout or bind an existing view. The overloads without a component pass DataBindingUtil's
 * default component through. Every overload ends in the library's inflateInternal or bind helpers,
 * keyed by R.layout.adapter_pin_image.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class AdapterPinImageBinding extends ViewDataBinding {

	@NonNull
	public final View bgView;

	@NonNull
	public final FastImageView btnVideo;

	/**
	 * The concrete binding assigns this field from binding slot 0, so contentView is the layout's
	 * root view.
	 */
	@NonNull
	public final ConstraintLayout contentView;

	@NonNull
	public final ImageView image;

	@NonNull
	public final FastImageView ivError;

	@NonNull
	public final TextView tvProgress;

	public AdapterPinImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
									 View bgView, FastImageView btnVideo, ConstraintLayout contentView, ImageView image,
									 FastImageView ivError, TextView tvProgress) {
		// The superclass is set up first; all six view fields are final and set only here.
		super(_bindingComponent, _root, _localFieldCount);
		this.bgView = bgView;
		this.btnVideo = btnVideo;
		this.contentView = contentView;
		this.image = image;
		this.ivError = ivError;
		this.tvProgress = tvProgress;
	}

	@NonNull
	public static AdapterPinImageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static AdapterPinImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// A null parent with attach false returns a detached root that the caller must place.
		return ViewDataBinding.<AdapterPinImageBinding>inflateInternal(inflater, R.layout.adapter_pin_image, null, false, component);
	}

	@NonNull
	public static AdapterPinImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
												 boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static AdapterPinImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
												 boolean attachToRoot, @Nullable Object component) {
		// When attachToRoot is true, the inflated tree is added to root.
		return ViewDataBinding.<AdapterPinImageBinding>inflateInternal(inflater, R.layout.adapter_pin_image, root, attachToRoot, component);
	}

	public static AdapterPinImageBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static AdapterPinImageBinding bind(@NonNull View view, @Nullable Object component) {
		// The view must come from R.layout.adapter_pin_image, because the lookup uses that layout
		// id.
		return (AdapterPinImageBinding)bind(component, view, R.layout.adapter_pin_image);
	}
}
