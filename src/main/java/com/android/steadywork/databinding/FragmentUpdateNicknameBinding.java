/*
 * Declares the typed binding for the nickname edit layout: the text field, a delete image view and
 * the included title binding, plus a bindable PersonalInformationViewModel. The subclass
 * implements setViewModel, which stores the view model and schedules a rebind. The static inflate
 * and bind factories pass the fragment_update_nickname layout id to ViewDataBinding and cast the
 * result.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.PersonalInformationViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentUpdateNicknameBinding extends ViewDataBinding {
    @NonNull
    public final EditText etContent;
    @NonNull
    public final FastImageView imgDelete;
    @NonNull
    public final LayoutTitleBinding titleLayout;
    /**
     * Written only by the subclass's setViewModel; it is null until a view model is set.
     */
    @Bindable
    protected PersonalInformationViewModel mViewModel;
    /**
     * The subclass passes the views and the title include binding from its mapped slots, and each
     * field is assigned once.
     */
    public FragmentUpdateNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etContent, FastImageView imgDelete, LayoutTitleBinding titleLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etContent = etContent;
        this.imgDelete = imgDelete;
        this.titleLayout = titleLayout;
    }
    /**
     * Implementations must store the view model and request a rebind.
     */
    public abstract void setViewModel(@Nullable PersonalInformationViewModel viewModel);
    @Nullable
    public PersonalInformationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentUpdateNicknameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot decides whether the view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentUpdateNicknameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the nickname layout with an explicit component and casts the result to this
        // binding type.
        return ViewDataBinding.<FragmentUpdateNicknameBinding>inflateInternal(inflater, R.layout.fragment_update_nickname, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentUpdateNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentUpdateNicknameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentUpdateNicknameBinding>inflateInternal(inflater, R.layout.fragment_update_nickname, null, false, component);
    }
    /**
     * Binds an existing view, which is expected to be the root of the nickname layout.
     */
    public static FragmentUpdateNicknameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUpdateNicknameBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id passed here makes ViewDataBinding return this binding type, which makes
        // the cast valid.
        return (FragmentUpdateNicknameBinding)bind(component, view, R.layout.fragment_update_nickname);
    }
}
