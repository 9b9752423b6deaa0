/*
 * Gives typed access to the SMS-verification layout: its views are held as final fields, and it
 * has two bindable variables, a click handler and an OfflinePinViewModel. The setters for those
 * variables are abstract and are implemented by a concrete subclass. Callers get an instance
 * through the static inflate or bind methods, which all end in ViewDataBinding's inflateInternal
 * or bind with R.layout.fragment_offline_pin_sms_verify. The getters only return the last values
 * passed to the setters.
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
import com.android.steadywork.app.widget.OfflinePinDotsView;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinSmsVerifyFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;

public abstract class FragmentOfflinePinSmsVerifyBinding extends ViewDataBinding {
	@NonNull
	public final TextView btnGetCode;

	@NonNull
	public final TextView btnNext;

	@NonNull
	public final LinearLayout cardContent;

	@NonNull
	public final LinearLayout phoneBanner;

	@NonNull
	public final OfflinePinDotsView smsCodeDots;

	@NonNull
	public final WiTitleLayout titleLayout;

	@NonNull
	public final TextView tvBoundPhone;

	/**
	 * Protected so the subclass can write it in setClick; getClick returns it and gives null until
	 * a handler is set.
	 */
	@Bindable
	protected OfflinePinSmsVerifyFragment.ProxyClick mClick;

	@Bindable
	protected OfflinePinViewModel mViewModel;

	/**
	 * Takes views that the subclass has already located and only stores them; _localFieldCount is
	 * passed unchanged to ViewDataBinding.
	 */
	public FragmentOfflinePinSmsVerifyBinding(Object _bindingComponent, View _root,
			int _localFieldCount, TextView btnGetCode, TextView btnNext, LinearLayout cardContent,
			LinearLayout phoneBanner, OfflinePinDotsView smsCodeDots, WiTitleLayout titleLayout,
			TextView tvBoundPhone) {
		super(_bindingComponent, _root, _localFieldCount);
		this.btnGetCode = btnGetCode;
		this.btnNext = btnNext;
		this.cardContent = cardContent;
		this.phoneBanner = phoneBanner;
		this.smsCodeDots = smsCodeDots;
		this.titleLayout = titleLayout;
		this.tvBoundPhone = tvBoundPhone;
	}

	public abstract void setClick(@Nullable OfflinePinSmsVerifyFragment.ProxyClick Click);

	@Nullable
	public OfflinePinSmsVerifyFragment.ProxyClick getClick() {
		return mClick;
	}

	public abstract void setViewModel(@Nullable OfflinePinViewModel ViewModel);

	@Nullable
	public OfflinePinViewModel getViewModel() {
		return mViewModel;
	}

	@NonNull
	public static FragmentOfflinePinSmsVerifyBinding inflate(@NonNull LayoutInflater inflater) {
		// Goes through the overload with a null parent and attachToRoot false, so the inflated
		// root is not added to any view group.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentOfflinePinSmsVerifyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// Uses DataBindingUtil's default component; the deprecated overload below does the actual
		// inflation.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentOfflinePinSmsVerifyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// The caller's component is passed on as is, and the parent is null with attachToRoot
		// false.
		return ViewDataBinding.<FragmentOfflinePinSmsVerifyBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_sms_verify, null, false, component);
	}

	@Deprecated
	@NonNull
	public static FragmentOfflinePinSmsVerifyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.<FragmentOfflinePinSmsVerifyBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_sms_verify, root, attachToRoot, component);
	}

	/**
	 * Binds a view that is already inflated instead of inflating a new one, using the default
	 * component.
	 */
	public static FragmentOfflinePinSmsVerifyBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentOfflinePinSmsVerifyBinding bind(@NonNull View view,
			@Nullable Object component) {
		// The cast relies on the view having been inflated from fragment_offline_pin_sms_verify,
		// the layout id passed with it.
		return (FragmentOfflinePinSmsVerifyBinding)bind(component, view, R.layout.fragment_offline_pin_sms_verify);
	}
}
