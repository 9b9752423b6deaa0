/*
 * Binds the friend-application screen to a FriendApplicationViewModel. The search EditText's text
 * goes both ways with viewModel.key, the clear icon's parent shows only while that key is
 * non-empty, and the included title layout takes its background color from viewModel.themeColor.
 * Setters and change callbacks only set bits in mDirtyFlags under the object's lock and ask for a
 * rebind. executeBindings later takes and clears those bits and pushes only the affected values
 * into the views. Invalidation, pending checks, the lifecycle owner and execution are all passed
 * on to the nested title binding.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentFriendApplicationBindingImpl extends FragmentFriendApplicationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root view (index 0) holds one included layout, layout_title, whose binding goes to
        // slot 5; the size 10 equals the number of binding slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {5},
            new int[] {R.layout.layout_title});
        // Maps the ids of views that carry no binding expression to their slots, so mapBindings
        // can still place them in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 4);
        sViewsWithIds.put(R.id.search_view, 6);
        sViewsWithIds.put(R.id.iv_search, 7);
        sViewsWithIds.put(R.id.waterView, 8);
        sViewsWithIds.put(R.id.rv_friend_application, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the EditText's text changes: reads the current text and writes it into
        // viewModel.key, so user input flows back to the view model.
        @Override
        public void onChange() {
            // Inverse of viewModel.key.get()
            //         is viewModel.key.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.key != null
            boolean viewModelKeyJavaLangObjectNull = false;
            // viewModel.key
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelKey = null;
            // viewModel
            com.android.steadywork.viewmodel.state.FriendApplicationViewModel viewModel = mViewModel;



            // If the view model or its key is null the typed text is dropped, so typing before
            // setViewModel throws nothing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelKeyJavaLangObjectNull = (viewModel.getKey()) != (null);
                if (viewModelKeyJavaLangObjectNull) {




                    viewModelKey = viewModel.getKey();

                    viewModelKey.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentFriendApplicationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root's view tree once and gathers the views and included bindings into a
        // 10-slot array, which the private constructor then takes apart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFriendApplicationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 is the number of observed local fields: the title layout (0),
        // viewModel.themeColor (1) and viewModel.key (2), the same ids onFieldChange switches on.
        // The empty layout in slot 4 is wrapped in its own binding only when that view was found;
        // otherwise the field is null.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (com.android.steadywork.databinding.LayoutEmptySelectUserBinding) ((bindings[4] != null) ? com.android.steadywork.databinding.LayoutEmptySelectUserBinding.bind((android.view.View) bindings[4]) : null)
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
            , (android.view.View) bindings[8]
            );
        // Clears the tags that mapBindings used to find these views, leaving the tags free for
        // other use.
        this.bgLayout.setTag(null);
        this.editText.setTag(null);
        this.ivClear.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the title binding as a child, so its changes arrive in onFieldChange as local
        // field 0.
        setContainedBinding(this.titleLayout);
        // Attaches this binding to the root view, so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x10 and does not OR it in. That bit is part of every mask tested
                // in executeBindings (0x1a, 0x1c, 0x1e), so the first pass computes every value
                // and also attaches the text watcher.
                mDirtyFlags = 0x10L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if this binding has dirty bits or the nested title binding
            // still has some.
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
        // 13 is the id this class also passes to notifyPropertyChanged for viewModel; any other id
        // returns false and leaves state unchanged.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.FriendApplicationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.FriendApplicationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in both 0x1a and 0x1c, so a new view model makes the next pass reread
            // themeColor and key and move their observers to the new objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is needed for the LiveData observed on slot 1, and it is given to the title
        // binding as well.
        super.setLifecycleOwner(lifecycleOwner);
        // Set LiveData lifecycleOwners on each ViewDataBinding child
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the field was registered under, so the cases must match the ids
        // used in setContainedBinding, updateLiveDataRegistration(1, …) and updateRegistration(2,
        // …); unknown ids cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelKey((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only a change reported as BR._all marks the title dirty; a single-property change
        // returns false and triggers nothing here.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Any full change of the themeColor LiveData sets 0x2, which falls in mask 0x1a and reruns
        // only the color path.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKey(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelKey, int fieldId) {
        // A full change of the key field sets 0x4, which falls in mask 0x1c and reruns only the
        // text and clear-icon path.
        if (fieldId == com.android.steadywork.BR._all) {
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
        // The bits are copied and reset under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeyGet = null;
        com.android.steadywork.viewmodel.state.FriendApplicationViewModel viewModel = mViewModel;
        boolean viewModelKeyJavaLangStringLength0 = false;
        int colorThemeGetTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> colorTheme = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelKey = null;
        int viewModelKeyJavaLangStringLength0ViewGONEViewVISIBLE = 0;
        com.base.baselib.theme.ThemeColor colorThemeGet = null;

        // 0x1e covers flags 1 to 4; a change to the title layout alone (0x1) skips reading the
        // view model and only runs the child's bindings at the end.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        colorTheme = viewModel.getThemeColor();
                    }
                    // Runs even when colorTheme is null, so a new or missing view model replaces
                    // the old observer and the old LiveData stops triggering rebinds.
                    updateLiveDataRegistration(1, colorTheme);


                    if (colorTheme != null) {
                        // read viewModel.themeColor.value
                        colorThemeGet = colorTheme.getValue();
                    }


                    // With no view model, no LiveData or no current value, the color stays 0 and
                    // that 0 is pushed to the title.
                    if (colorThemeGet != null) {
                        // read viewModel.themeColor.value.titleBgColor
                        colorThemeGetTitleBgColor = colorThemeGet.getTitleBgColor();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.key
                        viewModelKey = viewModel.getKey();
                    }
                    // Like the LiveData case, this re-registers slot 2 each time, dropping the
                    // observer on any earlier key field.
                    updateRegistration(2, viewModelKey);


                    if (viewModelKey != null) {
                        // read viewModel.key.get()
                        viewModelKeyGet = viewModelKey.get();
                    }



                    // A null key counts as empty: null or "" gives false and so View.GONE, while
                    // "ab" gives true and so View.VISIBLE.
                    viewModelKeyJavaLangStringLength0 = (viewModelKeyGet != null) ? (viewModelKeyGet.length() > 0) : (false);
                // Records which branch of the visibility choice was taken, only in the local copy
                // of the flags.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelKeyJavaLangStringLength0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    viewModelKeyJavaLangStringLength0ViewGONEViewVISIBLE = ((viewModelKeyJavaLangStringLength0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The TextViewBindingAdapter setText adapter leaves the view alone when the text is
            // unchanged, so writing back the value the inverse listener just stored does not reset
            // the cursor or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelKeyGet);
            // Clear shows with its word.
            ((android.view.View) this.ivClear.getParent()).setVisibility(viewModelKeyJavaLangStringLength0ViewGONEViewVISIBLE);
        }
        // The watcher is attached only on a full invalidation (0x10), since the same inverse
        // listener serves for the whole life of the binding.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.titleLayout.setBgColor(colorThemeGetTitleBgColor);
        }
        // Runs the title binding's own pending work after this binding has set its background
        // color.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.themeColor
        flag 2 (0x4L): viewModel.key
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.key.get().length() > 0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.key.get().length() > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
