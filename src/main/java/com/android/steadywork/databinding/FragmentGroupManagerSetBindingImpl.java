/*
 * Binds the group manager settings screen to a GroupManagerSetViewModel and updates only the views
 * whose inputs changed. Each observable the view model exposes gets a listener slot and a dirty
 * bit. onFieldChange sets the bit, requestRebind schedules a pass, and executeBindings takes the
 * bits, recomputes the affected values and pushes them into the views. The group type picks the
 * icons, labels and tips of the manager actions, the two counts fill the admin row, and the theme
 * colour tints the included title bar, whose binding is invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentGroupManagerSetBindingImpl extends FragmentGroupManagerSetBinding  {

    /**
     * Records that slot 0, the root, includes layout_title, whose binding goes into slot 12 of the
     * 17-entry bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 13 to 16 for views that have an id but no bound expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {12},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.black_spot1, 13);
        sViewsWithIds.put(R.id.black_spot2, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.rv_user, 16);
    }
    /**
     * Dirty bits: 0x1 user count, 0x2 theme colour, 0x4 group type, 0x8 title binding, 0x10 user
     * maximum, 0x20 view model, 0x40 full invalidation. Starting at -1 sets every bit, so nothing
     * counts as clean before the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentGroupManagerSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 17-slot array from the include and id
        // tables above, so the indexes read in the private constructor must match those tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentGroupManagerSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of listener slots, 0 to 4, that onFieldChange dispatches on.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.view.View) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags the layout used to find bound views, now that each view is held in a
        // field.
        this.bgLayout.setTag(null);
        this.imgAdmin.setTag(null);
        this.imgRemoveManager.setTag(null);
        this.imgSendMessage.setTag(null);
        this.imgSetInfo.setTag(null);
        // Links the included title binding to this one as its container.
        setContainedBinding(this.titleLayout);
        this.tvAdmin.setTag(null);
        this.tvRemoveManager.setTag(null);
        this.tvSendMessage.setTag(null);
        this.tvSetInfo.setTag(null);
        this.tvTip.setTag(null);
        this.tvTip2.setTag(null);
        this.tvUser.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is part of every mask in executeBindings, so this
                // bit alone makes every value be recomputed.
                mDirtyFlags = 0x40L;
        }
        // The title binding keeps its own flags, so it has to be invalidated separately.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the title bit 0x8, which no mask in
            // executeBindings tests.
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
        // Only id 13, the same id setViewModel reports, is accepted; any other id changes nothing
        // and returns false so the caller knows it was not handled.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.GroupManagerSetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.GroupManagerSetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in all three masks of executeBindings, so a new view model makes every
            // observable be read again and moves each listener slot onto the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the title binding's LiveData observations follow the same
        // lifecycle as this binding's.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration and updateLiveDataRegistration calls in
        // executeBindings; slot 3 is the title binding. An unknown slot sets no bit and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserCount((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelGroupType((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
            case 3 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 4 :
                return onChangeViewModelUserMaxCount((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserCount(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelUserCount, int fieldId) {
        // Field id 0 means the whole observable changed; only then is the bit set and true
        // returned so a rebind follows, and any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGroupType(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelGroupType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // A title change only sets 0x8, which keeps hasPendingBindings true until the next pass;
        // the title views themselves are refreshed by executeBindingsOn at the end of
        // executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserMaxCount(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelUserMaxCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int adminVisibility = 0;
        int viewModelThemeColorBgColor = 0;
        java.lang.String userText = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelGroupType = null;
        java.lang.Integer viewModelGroupTypeGet = null;
        boolean viewModelGroupTypeInt7 = false;
        me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelUserCount = null;
        java.lang.Integer viewModelUserCountGet = null;
        me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelUserMaxCount = null;
        java.lang.Integer viewModelUserMaxCountGet = null;
        java.lang.String setInfoImageName = null;
        java.lang.String removeManagerImageName = null;
        java.lang.String sendMessageImageName = null;
        java.lang.String removeManagerText = null;
        java.lang.String sendMessageText = null;
        java.lang.String setInfoText = null;
        java.lang.String tipText = null;
        java.lang.String tip2Text = null;
        com.android.steadywork.viewmodel.state.GroupManagerSetViewModel viewModel = mViewModel;

        // 0x77 is the union of the three masks below, so every view update further down finds its
        // value already computed here.
        if ((dirtyFlags & 0x77L) != 0) {


            // 0x71 covers user count, user maximum, view model and full invalidation.
            if ((dirtyFlags & 0x71L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.userCount
                        viewModelUserCount = viewModel.getUserCount();
                        // read ViewModel.userMaxCount
                        viewModelUserMaxCount = viewModel.getUserMaxCount();
                    }
                    // Moves listener slots 0 and 4 onto the current fields; with no view model
                    // both are null and the slots no longer observe anything.
                    updateRegistration(0, viewModelUserCount);
                    updateRegistration(4, viewModelUserMaxCount);


                    // With count 3 and maximum 10 the text reads the admin label followed by
                    // (3/10); a null field or view model leaves its Integer null, which string
                    // concatenation writes as null.
                    if (viewModelUserCount != null) {
                        // read ViewModel.userCount.get()
                        viewModelUserCountGet = viewModelUserCount.get();
                    }
                    if (viewModelUserMaxCount != null) {
                        // read ViewModel.userMaxCount.get()
                        viewModelUserMaxCountGet = viewModelUserMaxCount.get();
                    }

                // admin label followed by "(count/max)"
                userText = (((((this.tvUser.getResources().getString(R.string.admin) + "(") + viewModelUserCountGet) + "/") + viewModelUserMaxCountGet) + ")");
            }
            // 0x62 covers theme colour, view model and full invalidation.
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Slot 1 watches LiveData, so updates arrive only while a lifecycle owner is
                    // set.
                    updateLiveDataRegistration(1, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read ViewModel.themeColor.getValue()
                        viewModelThemeColorValue = viewModelThemeColor.getValue();
                    }


                    // Without a view model, a LiveData or a current value, the title background
                    // stays 0.
                    if (viewModelThemeColorValue != null) {
                        // read ViewModel.themeColor.getValue().titleBgColor
                        viewModelThemeColorBgColor = viewModelThemeColorValue.getTitleBgColor();
                    }
            }
            // 0x64 covers group type, view model and full invalidation.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.groupType
                        viewModelGroupType = viewModel.getGroupType();
                    }
                    updateRegistration(2, viewModelGroupType);


                    // safeUnbox turns a null Integer into 0, so a missing view model or field
                    // counts as a type other than 7 and picks the second choice in each line
                    // below, with the admin row visible.
                    if (viewModelGroupType != null) {
                        // read ViewModel.groupType.get()
                        viewModelGroupTypeGet = viewModelGroupType.get();
                    }


                    // read safeUnbox(ViewModel.groupType.get()) == 7
                    viewModelGroupTypeInt7 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelGroupTypeGet) == 7);

                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelGroupTypeInt7) {
                            dirtyFlags |= 0x1555500L;
                    }
                    else {
                            dirtyFlags |= 0xaaaa80L;
                    }
                }


                // group type 7 selects the subscriber variants of images and texts
                setInfoImageName = ((viewModelGroupTypeInt7) ? ("set_group_info.png") : ("remove_group_members.png"));
                removeManagerText = ((viewModelGroupTypeInt7) ? (this.tvRemoveManager.getResources().getString(R.string.subscriber_remove_manager)) : (this.tvRemoveManager.getResources().getString(R.string.group_manager_join_group)));
                // Type 7 hides the admin icon and label with GONE, which also drops their layout
                // space; any other type shows them.
                adminVisibility = ((viewModelGroupTypeInt7) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                sendMessageImageName = ((viewModelGroupTypeInt7) ? ("send_group_message.png") : ("set_mute.png"));
                setInfoText = ((viewModelGroupTypeInt7) ? (this.tvSetInfo.getResources().getString(R.string.set_subscriber_info)) : (this.tvSetInfo.getResources().getString(R.string.group_remove_manager)));
                tipText = ((viewModelGroupTypeInt7) ? (this.tvTip.getResources().getString(R.string.subscriber_manager_condition)) : (this.tvTip.getResources().getString(R.string.group_manager_condition)));
                tip2Text = ((viewModelGroupTypeInt7) ? (this.tvTip2.getResources().getString(R.string.subscriber_manager_right)) : (this.tvTip2.getResources().getString(R.string.group_manager_right)));
                removeManagerImageName = ((viewModelGroupTypeInt7) ? ("remove_group_manager.png") : ("set_agree_join_group.png"));
                sendMessageText = ((viewModelGroupTypeInt7) ? (this.tvSendMessage.getResources().getString(R.string.send_subscriber_message)) : (this.tvSendMessage.getResources().getString(R.string.set_group_prohibition)));
            }
        }
        // Each apply block uses the same mask as its compute block, so views are touched only when
        // their inputs or the view model changed, or on full invalidation.
        if ((dirtyFlags & 0x64L) != 0) {

            this.imgAdmin.setVisibility(adminVisibility);
            // Image names are passed to CustomBindAdapter.databindImageName for each FastImageView
            // rather than set on the view directly.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.imgRemoveManager, removeManagerImageName);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.imgSendMessage, sendMessageImageName);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.imgSetInfo, setInfoImageName);
            this.tvAdmin.setVisibility(adminVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemoveManager, removeManagerText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendMessage, sendMessageText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSetInfo, setInfoText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, tipText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip2, tip2Text);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Hands the colour to the title binding, which shows it when it executes at the end of
            // this pass.
            this.titleLayout.setBgColor(viewModelThemeColorBgColor);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUser, userText);
        }
        // Runs the title binding's pending work last, so the background colour set above takes
        // effect in this same pass.
        executeBindingsOn(titleLayout);
    }
}
