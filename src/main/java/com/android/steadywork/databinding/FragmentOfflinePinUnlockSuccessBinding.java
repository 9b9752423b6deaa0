/*
 * Gives typed access to the unlock-success layout: its views are held as final fields, and it has
 * two bindable variables, a click handler and an OfflinePinViewModel. The setters for those
 * variables are abstract and are implemented by a concrete subclass. Instances come from the
 * static inflate or bind methods, which all end in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_offline_pin_unlock_success.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinUnlockSuccessFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentOfflinePinUnlockSuccessBinding extends ViewDataBinding {
	@NonNull
	public final TextView btnEnter;

	@NonNull
	public final LinearLayout cardContent;

	@NonNull
	public final FastImageView ivSuccess;

	@NonNull
	public final WiTitleLayout titleLayout;

	/**
	 * Protected so the subclass's setClick can write it; getClick gives null until a handler is
	 * set.
	 */
	@Bindable
	protected OfflinePinUnlockSuccessFragment.ProxyClick mClick;

	@Bindable
	protected OfflinePinViewModel mViewModel;

	/**
	 * Only stores views that the subclass has already located; _localFieldCount is passed
	 * unchanged to ViewDataBinding.
	 */
	public FragmentOfflinePinUnlockSuccessBinding(Object _bindingComponent, View _root,
			int _localFieldCount, TextView btnEnter, LinearLayout cardContent,
			FastImageView ivSuccess, WiTitleLayout titleLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.btnEnter = btnEnter;
		this.cardContent = cardContent;
		this.ivSuccess = ivSuccess;
		this.titleLayout = titleLayout;
	}

	public abstract void setClick(
			@Nullable OfflinePinUnlockSuccessFragment.ProxyClick Click);

	@Nullable
	public OfflinePinUnlockSuccessFragment.ProxyClick getClick() {
		return mClick;
	}

	public abstract void setViewModel(@Nullable OfflinePinViewModel ViewModel);

	@Nullable
	public OfflinePinViewModel getViewModel() {
		return mViewModel;
	}

	@NonNull
	public static FragmentOfflinePinUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater) {
		// Goes through the overload with a null parent and attachToRoot false, so the root is not
		// added to any view group.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentOfflinePinUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentOfflinePinUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// The caller's component is passed on as is; the non-deprecated overloads reach here with
		// DataBindingUtil's default.
		return ViewDataBinding.<FragmentOfflinePinUnlockSuccessBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_unlock_success, null, false, component);
	}

	@Deprecated
	@NonNull
	public static FragmentOfflinePinUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.<FragmentOfflinePinUnlockSuccessBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_unlock_success, root, attachToRoot, component);
	}

	/**
	 * Binds an existing view of this layout instead of inflating a new one.
	 */
	public static FragmentOfflinePinUnlockSuccessBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentOfflinePinUnlockSuccessBinding bind(@NonNull View view,
			@Nullable Object component) {
		// The cast relies on the view having been inflated from
		// fragment_offline_pin_unlock_success, the layout id passed with it.
		return (FragmentOfflinePinUnlockSuccessBinding)bind(component, view, R.layout.fragment_offline_pin_unlock_success);
	}
}
