/*
 * Binds the authorized-login screen. It casts the inflated layout's views into typed fields,
 * copies two observable strings of the view model into two text views, and routes taps on the
 * agree and reject buttons to the click handler. Setters and field-change callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose bits are set. The included title layout is invalidated, executed
 * and given the lifecycle owner together with this binding.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class ActivityAuthorizedLoginBindingImpl extends ActivityAuthorizedLoginBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one include: layout_title sits under slot 0 and is stored in slot 5 of the
     * 13-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {5},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Maps views that have no binding expression to slots 6 through 12. Slots 0 to 4 are the
        // tagged views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_app_request, 6);
        sViewsWithIds.put(R.id.iv_app_icon, 7);
        sViewsWithIds.put(R.id.tv_profile_hint, 8);
        sViewsWithIds.put(R.id.divider_top, 9);
        sViewsWithIds.put(R.id.iv_user_avatar, 10);
        sViewsWithIds.put(R.id.tv_user_desc, 11);
        sViewsWithIds.put(R.id.divider_bottom, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Carries source id 2, which _internalCallbackOnClick dispatches to onReject.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback269;
    /**
     * Carries source id 1, which is dispatched to onAgree.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback268;

    public ActivityAuthorizedLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 13-slot array from sIncludes and
        // sViewsWithIds. The private constructor then casts that array into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAuthorizedLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching ids 0 to 2 in onFieldChange. Each
        // cast depends on the slot numbers above, so changing the layout's views means changing
        // both places together.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        this.btnAgree.setTag(null);
        this.btnReject.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the title binding as a child, so its pending work is reported by
        // hasPendingBindings and run through executeBindingsOn.
        setContainedBinding(this.titleLayout);
        this.tvAppRequest.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // Both listeners exist before invalidateAll, so the first pass with bit 0x20 attaches
        // non-null listeners to the buttons.
        mCallback269 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback268 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any partial bits. Both 0x31 and 0x34 contain
                // 0x20, so a full invalidate refreshes both texts as well as the listeners.
                mDirtyFlags = 0x20L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 5 sets the click handler and 13 the view model. Any other id returns false, and a
        // value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.activity.AuthorizedLoginActivity.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.AuthorizedLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.activity.AuthorizedLoginActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings contains 0x8, so a new handler changes no view. Taps read
            // mClick at the moment they happen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.AuthorizedLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in both 0x31 and 0x34, so a new view model re-reads and re-registers both
            // string fields and updates both texts.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 for appRequestText and 2 for userName,
        // with 1 for the title binding. Returning true marks a change that needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppRequestText((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAppRequestText(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelAppRequestText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Bit 0x2 is in no mask below. The title binding is executed at the end of every pass
        // anyway.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the same lock the setters use means a change that arrives
            // during a pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAppRequestTextGet = null;
        com.android.steadywork.viewmodel.state.AuthorizedLoginViewModel viewModel = mViewModel;
        java.lang.String viewModelUserNameJavaLangString = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelAppRequestText = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelUserName = null;

        // 0x31 is 0x20 | 0x10 | 0x1. For example, after only setViewModel, dirtyFlags is 0x10:
        // this block and the userName block run, but the 0x20 listener block does not.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.appRequestText
                    viewModelAppRequestText = viewModel.getAppRequestText();
                }
                // Runs even when the value is null, so the listener on an earlier observable is
                // dropped and the text becomes null.
                updateRegistration(0, viewModelAppRequestText);

                if (viewModelAppRequestText != null) {
                    // read viewModel.appRequestText.get()
                    viewModelAppRequestTextGet = viewModelAppRequestText.get();
                }
        }
        // 0x34 is 0x20 | 0x10 | 0x4, the userName counterpart of the block above.
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                }
                updateRegistration(2, viewModelUserName);

                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameJavaLangString = viewModelUserName.get();
                }
        }
        // Listeners never change after construction, so they are attached only on a full
        // invalidate.
        if ((dirtyFlags & 0x20L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnAgree, mCallback268);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnReject, mCallback269);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAppRequest, viewModelAppRequestTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewModelUserNameJavaLangString);
        }
        executeBindingsOn(titleLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.activity.AuthorizedLoginActivity.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.onReject();
                }
                break;
            }
            case 1: {
                boolean clickJavaLangObjectNull = false;
                com.android.steadywork.ui.activity.AuthorizedLoginActivity.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.onAgree();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x20 before any
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the title binding's observables follow the same
        // lifecycle.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.appRequestText
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
