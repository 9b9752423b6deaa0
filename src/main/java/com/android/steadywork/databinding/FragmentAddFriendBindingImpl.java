/*
 * Keeps the add-friend screen's two edit fields and its root background in step with an
 * AddFriendViewModel, in both directions. Model changes arrive through onFieldChange or
 * setViewModel. Each one sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes a snapshot of those bits and refreshes only the views whose bits are set. User typing
 * flows back through the two inverse listeners, which copy the edit text into the matching
 * StringObservableField; that field then reports a change and marks its own bit. The included
 * title binding is invalidated, checked and executed along with this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentAddFriendBindingImpl extends FragmentAddFriendBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all: slot 0 is the root, and it holds one include, the layout_title
        // layout, whose binding lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {R.layout.layout_title});
        // Views that have an id but no binding expression still get slots so mapBindings can hand
        // them to the base class: authentication_information goes to slot 4 and remark_title to
        // slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.authentication_information, 4);
        sViewsWithIds.put(R.id.remark_title, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRootLayout;
    // listeners
    private androidx.databinding.InverseBindingListener etAuthenticationInformationTextListener = new androidx.databinding.InverseBindingListener() {
        // Runs when etAuthenticationInformation's text changes, once setTextWatcher has attached
        // this listener. It writes the new text into the view model's field and does nothing if
        // the view model or that field is null. The write marks flag 3 through onFieldChange, so
        // the next pass calls setText on the edit text with the same text it already shows.
        @Override
        public void onChange() {
            // Inverse of viewModel.authenticationInformation.get()
            //         is viewModel.authenticationInformation.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAuthenticationInformation);
            // localize variables for thread safety
            // viewModel.authenticationInformation != null
            boolean viewModelAuthenticationInformationJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.android.steadywork.viewmodel.state.AddFriendViewModel viewModel = mViewModel;
            // viewModel.authenticationInformation
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelAuthenticationInformation = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAuthenticationInformation = viewModel.getAuthenticationInformation();

                viewModelAuthenticationInformationJavaLangObjectNull = (viewModelAuthenticationInformation) != (null);
                if (viewModelAuthenticationInformationJavaLangObjectNull) {




                    viewModelAuthenticationInformation.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip as the listener above, but from etRemark into viewModel.remark, which marks
     * flag 1 instead of flag 3.
     */
    private androidx.databinding.InverseBindingListener etRemarkTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.remark.get()
            //         is viewModel.remark.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRemark);
            // localize variables for thread safety
            // viewModel.remark
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelRemark = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.remark != null
            boolean viewModelRemarkJavaLangObjectNull = false;
            // viewModel
            com.android.steadywork.viewmodel.state.AddFriendViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRemark = viewModel.getRemark();

                viewModelRemarkJavaLangObjectNull = (viewModelRemark) != (null);
                if (viewModelRemarkJavaLangObjectNull) {




                    viewModelRemark.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a six-slot array using sIncludes and sViewsWithIds; the
     * private constructor then reads that array by index.
     */
    public FragmentAddFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAddFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are the two edit texts, slot 3 is the title include, and slots 4 and 5 are
        // the plain text views. The leading 4 is the number of observed local fields, which
        // matches cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            );
        // Tags on these views are used while mapping to find them; they are cleared once each view
        // is held in a field.
        this.etAuthenticationInformation.setTag(null);
        this.etRemark.setTag(null);
        // initialize variables
        this.boundRootLayout =
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRootLayout.setTag(null);
        // Links the title binding to this one as its container; onChangeTitleLayout handles its
        // reports under local id 2.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Leaves only flag 5 set, so the first executeBindings pass fills every view and attaches
        // the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because flag 5 alone already selects every branch in
                // executeBindings: 0x31, 0x38 and 0x32 all contain 0x20.
                mDirtyFlags = 0x20L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means either this binding has any dirty bit left or the title include still
            // has work of its own.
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
        boolean variableSet = true;
        // Only variable id 13 is accepted, and the cast throws ClassCastException if a non-null
        // object of another type is passed. Any other id returns false and leaves the binding
        // untouched.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.AddFriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.AddFriendViewModel ViewModel) {
        // The model is stored before the flag is set, so a rebind that runs right after sees the
        // new model. Flag 4 reaches all three data branches; for example, 0x10 & 0x38 is nonzero,
        // so the authentication text is re-read.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title include gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings. The same number must be used in both places, or a change marks the
        // wrong flag.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeViewModelRemark((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 3 :
                return onChangeViewModelAuthenticationInformation((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * In each of the four handlers, only a change reported with field id 0 sets the bit and
     * returns true; any other id is ignored and returns false.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemark(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAuthenticationInformation(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelAuthenticationInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.remark.get()
        java.lang.String viewModelRemarkGet = null;
        // viewModel.authenticationInformation.get()
        java.lang.String viewModelAuthenticationInformationGet = null;
        // viewModel
        com.android.steadywork.viewmodel.state.AddFriendViewModel viewModel = mViewModel;
        // viewModel.remark
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelRemark = null;
        // viewModel.themeColor.value
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        // viewModel.authenticationInformation
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelAuthenticationInformation = null;
        // viewModel.themeColor
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        // viewModel.themeColor.value.textColorValue
        int viewModelThemeColorValueTextColorValue = 0;
        // When the view model or a nested value is null, the defaults stay in place: both texts
        // become null and the text color stays 0.
        int colorContentBackgroundValueColorAddFriendBackground = 0;

        // 0x31 selects flags 0, 4 and 5: the theme color LiveData changed, the view model was
        // replaced, or everything was invalidated.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
            // Called even when viewModelThemeColor is null, which removes the observer from
            // whatever LiveData slot 0 held before.
            updateLiveDataRegistration(0, viewModelThemeColor);


            if (viewModelThemeColor != null) {
                // read viewModel.themeColor.value
                viewModelThemeColorValue = viewModelThemeColor.getValue();
            }


            if (viewModelThemeColorValue != null) {
                // read viewModel.themeColor.value.textColorValue
                viewModelThemeColorValueTextColorValue = viewModelThemeColorValue.getTextColorValue();
            }
        }
        // The content background comes from the ThemeManager singleton rather than the view model,
        // and nothing here observes it, so it is read only when flag 5 is set.
        if ((dirtyFlags & 0x20L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getContentBgColor()
                colorContentBackgroundValueColorAddFriendBackground = ThemeManager.getInstance().getCurrentTheme().getContentBgColor();
        }
        // 0x38 selects flags 3, 4 and 5.
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.authenticationInformation
                    viewModelAuthenticationInformation = viewModel.getAuthenticationInformation();
                }
                // Re-registers slot 3 on the current field so that later set calls on it reach
                // onChangeViewModelAuthenticationInformation; passing null clears the old
                // registration.
                updateRegistration(3, viewModelAuthenticationInformation);


                if (viewModelAuthenticationInformation != null) {
                    // read viewModel.authenticationInformation.get()
                    viewModelAuthenticationInformationGet = viewModelAuthenticationInformation.get();
                }
        }
        // 0x32 selects flags 1, 4 and 5; registration slot 1 feeds onChangeViewModelRemark.
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.remark
                    viewModelRemark = viewModel.getRemark();
                }
                updateRegistration(1, viewModelRemark);


                if (viewModelRemark != null) {
                    // read viewModel.remark.get()
                    viewModelRemarkGet = viewModelRemark.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAuthenticationInformation, viewModelAuthenticationInformationGet);
        }
        // Watchers and the background are applied only when flag 5 is set, which invalidateAll in
        // the constructor guarantees for the first pass.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAuthenticationInformation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAuthenticationInformationTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRemark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRemarkTextListener);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.boundRootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(colorContentBackgroundValueColorAddFriendBackground));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRemark, viewModelRemarkGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Only etRemark takes the theme text color. With no view model or no current theme
            // value, the color passed is 0.
            this.etRemark.setTextColor(viewModelThemeColorValueTextColorValue);
        }
        // Runs the title include's own pending bindings after this binding's views are updated.
        executeBindingsOn(titleLayout);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel.remark
        flag 2 (0x4L): titleLayout
        flag 3 (0x8L): viewModel.authenticationInformation
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
