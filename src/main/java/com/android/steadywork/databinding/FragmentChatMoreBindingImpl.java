/*
 * Connects the chat-more screen's views to a ChatMoreViewModel and a ChatMoreFragment.ProxyClick
 * handler. The setters and the field-change callbacks do not touch views. They only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits and pushes only the
 * affected values into the views: post and phone row visibility, the star, top and no-disturb
 * switch states, the theme colors, and whether imgBtn's parent shows, which depends on the
 * friend's delete flag and work status. Ten callback wrappers built in the constructor pass taps
 * and switch events, by source id, to _internalCallbackOnClick or _internalCallbackRun, which call
 * the current ProxyClick when one is set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.data.model.enums.WorkStatusEnum;
import com.base.baselib.theme.ThemeColor;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

/**
 * Implements both callback Listener interfaces so the Runnable and OnClickListener wrappers
 * created in the constructor can call back into this binding with their own source id.
 */
public class FragmentChatMoreBindingImpl extends FragmentChatMoreBinding implements com.android.steadywork.generated.callback.Runnable.Listener, com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings creates no sub-bindings for this layout.
        sIncludes = null;
        // Views that have an id but no binding expression. Each gets a fixed slot (14 to 17) in
        // the array that mapBindings fills, so the constructor can hand them to the superclass
        // along with the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.waterView, 14);
        sViewsWithIds.put(R.id.titleLayout, 15);
        sViewsWithIds.put(R.id.cl_header, 16);
        sViewsWithIds.put(R.id.img_more, 17);
    }
    // variables
    @Nullable
    private final java.lang.Runnable mCallback322;
    @Nullable
    private final android.view.View.OnClickListener mCallback318;
    @Nullable
    private final android.view.View.OnClickListener mCallback315;
    @Nullable
    private final android.view.View.OnClickListener mCallback323;
    @Nullable
    private final android.view.View.OnClickListener mCallback319;
    @Nullable
    private final android.view.View.OnClickListener mCallback324;
    @Nullable
    private final android.view.View.OnClickListener mCallback316;
    @Nullable
    private final java.lang.Runnable mCallback320;
    @Nullable
    private final java.lang.Runnable mCallback321;
    @Nullable
    private final android.view.View.OnClickListener mCallback317;

    /**
     * mapBindings walks the inflated tree and returns an 18-slot array. Slots 0 to 13 are the
     * bound views and slots 14 to 17 are the id-only views from sViewsWithIds. The private
     * constructor unpacks that array.
     */
    public FragmentChatMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentChatMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed fields, matching localFieldIds 0 to 6 in onFieldChange.
        // Each cast must match the view type in its slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 7
            , (android.widget.RelativeLayout) bindings[0]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[11]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[7]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[9]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[10]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[5]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[6]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[4]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[12]
            , (android.view.View) bindings[14]
            );
        // mapBindings found the bound views through their tags. Clearing the tags here frees each
        // view's tag, and setRootTag then tags the root with this binding so it can be looked up
        // from the root view.
        this.bgLayout.setTag(null);
        this.btnDeleteFriend.setTag(null);
        this.clearChatHistory.setTag(null);
        this.doNotDisturb.setTag(null);
        this.imgBtn.setTag(null);
        this.ivAvatar.setTag(null);
        this.searchChatHistory.setTag(null);
        this.setStar.setTag(null);
        this.setTop.setTag(null);
        this.tvName.setTag(null);
        this.viewPhone.setTag(null);
        this.viewPin.setTag(null);
        this.viewPost.setTag(null);
        this.viewReport.setTag(null);
        setRootTag(root);
        // listeners
        mCallback322 = new com.android.steadywork.generated.callback.Runnable(this, 8);
        // Source ids map to handlers as follows: 1 ivAvatar and 2 tvName to clickUserInfo, 3
        // imgBtn to clickToCreateGroup, 4 viewPhone to clickPhone, 5 viewPin to clickPin, 6
        // doNotDisturb to doDisturb, 7 setStar to setStar, 8 setTop to setTop, 9 viewReport to
        // clickReport, and 10 btnDeleteFriend to clickDeleteFriend.
        mCallback318 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback315 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback323 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback319 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback324 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mCallback316 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback320 = new com.android.steadywork.generated.callback.Runnable(this, 6);
        mCallback321 = new com.android.steadywork.generated.callback.Runnable(this, 7);
        mCallback317 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // Sets the full-pass bit, so the first executeBindings attaches every listener and applies
        // every value even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 512 (0x200) is the full-pass bit, and every group mask
                // in executeBindings includes it, so this one bit makes every group run. The
                // assignment also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. That includes setClick's 0x80, even though no view
            // update in executeBindings depends on it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 5 and 13 are the ones setClick and setViewModel announce through
        // notifyPropertyChanged. Any other id returns false, so a caller can tell the variable
        // does not belong to this layout. An object of the wrong class for id 5 or 13 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ChatMoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick Click) {
        // The handler needs no view update, because each callback reads mClick at the moment the
        // event fires. A null handler turns every tap and switch event into a no-op.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ChatMoreViewModel ViewModel) {
        // Bit 0x100 is part of every group mask in executeBindings. A new view model therefore
        // re-reads all seven observed fields and moves their registrations to the new object's
        // fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings, so the slot numbers here and there must stay in step. Each handler maps
        // slot n to dirty bit 1<<n; for example, slot 4 (friendInfo) maps to 0x10. Returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowPost((BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((LiveData<ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelShowPhoneNo((BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelIsTop((BooleanObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelFriendInfo((MutableLiveData<ContactUserBean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsStar((BooleanObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelIsNoDisturb((BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowPost(BooleanObservableField ViewModelShowPost, int fieldId) {
        // fieldId 0 is the binding library's id for "the whole value changed". Any other field id
        // is ignored and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPhoneNo(BooleanObservableField ViewModelShowPhoneNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTop(BooleanObservableField ViewModelIsTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFriendInfo(MutableLiveData<ContactUserBean> ViewModelFriendInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStar(BooleanObservableField ViewModelIsStar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoDisturb(BooleanObservableField ViewModelIsNoDisturb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A change that arrives while this
        // method runs therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the view model or one of its fields is null, these locals keep their defaults (0,
        // false or null), and those defaults are what reach the views.
        int viewModelShowPostViewVISIBLEViewGONE = 0;
        com.android.steadywork.viewmodel.state.ChatMoreViewModel viewModel = mViewModel;
        ContactUserBean viewModelFriendInfoGetValue = null;
        int viewModelShowPhoneNoViewVISIBLEViewGONE = 0;
        int viewModelThemeColorDividerColor = 0;
        int viewModelThemeColorDefaultTextColor = 0;
        int viewModelThemeColorThemeColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsTopGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFriendInfoGetIsDeleteByFriend = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsStarGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet = false;
        BooleanObservableField viewModelShowPost = null;
        BooleanObservableField viewModelShowPhoneNo = null;
        BooleanObservableField viewModelIsTop = null;
        BooleanObservableField viewModelIsStar = null;
        BooleanObservableField viewModelIsNoDisturb = null;
        LiveData<ThemeColor> viewModelThemeColor = null;
        ThemeColor viewModelThemeColorGetValue = null;
        LiveData<ContactUserBean> viewModelFriendInfo = null;

        // 0x37f covers the seven field bits plus the view-model and full-pass bits, leaving out
        // only 0x80. A change to the click handler alone therefore skips every read below.
        if ((dirtyFlags & 0x37fL) != 0) {


            // Bits 0x100, 0x200 or 0x1 mean a new view model, a full pass, or a showPost change.
            // Each group below follows the same pattern for its own field bit.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPost
                        viewModelShowPost = viewModel.getShowPost();
                    }
                    // Registers slot 0 on the current showPost field, replacing any earlier
                    // registration. Passing null when there is no view model drops the old
                    // listener, so the previous view model's field stops triggering rebinds.
                    updateRegistration(0, viewModelShowPost);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPost.get())
                    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowPostGet = ViewDataBinding.safeUnbox(viewModelShowPost != null ? viewModelShowPost.get() : null);
                if((dirtyFlags & 0x301L) != 0) {
                    // Bits from 0x400 upward exist only in this local copy and record which branch
                    // was taken. Of these, only 0x4000 is read later in this method.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowPostGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPost.get()) ? View.VISIBLE : View.GONE
                    viewModelShowPostViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowPostGet) ? (View.VISIBLE) : (View.GONE));
            }
            // themeColor is LiveData, and its registration observes through the binding's
            // lifecycle owner. Theme changes therefore reach this group only once a lifecycle
            // owner has been set on the binding.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    updateLiveDataRegistration(1, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // With no ThemeColor value yet, all three colors stay 0.
                    // tvName.setTextColor(0) then paints the name fully transparent until a value
                    // arrives.
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.getValue().getDividerColor()
                        viewModelThemeColorDividerColor = viewModelThemeColorGetValue.getDividerColor();
                        // read viewModel.themeColor.getValue().getDefaultTextColor()
                        viewModelThemeColorDefaultTextColor = viewModelThemeColorGetValue.getDefaultTextColor();
                        // read viewModel.themeColor.getValue().getThemeColor()
                        viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPhoneNo
                        viewModelShowPhoneNo = viewModel.getShowPhoneNo();
                    }
                    updateRegistration(2, viewModelShowPhoneNo);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPhoneNo.get())
                    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowPhoneNoGet = ViewDataBinding.safeUnbox(viewModelShowPhoneNo != null ? viewModelShowPhoneNo.get() : null);
                if((dirtyFlags & 0x304L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowPhoneNoGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPhoneNo.get()) ? View.VISIBLE : View.GONE
                    viewModelShowPhoneNoViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowPhoneNoGet) ? (View.VISIBLE) : (View.GONE));
            }
            // isTop only drives the setTop switch state. No visibility depends on it.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTop
                        viewModelIsTop = viewModel.isTop();
                    }
                    updateRegistration(3, viewModelIsTop);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTop.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsTopGet = ViewDataBinding.safeUnbox(viewModelIsTop != null ? viewModelIsTop.get() : null);
                if((dirtyFlags & 0x308L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsTopGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.friendInfo
                        viewModelFriendInfo = viewModel.getFriendInfo();
                    }
                    updateLiveDataRegistration(4, viewModelFriendInfo);


                    // A null friendInfo value counts as not deleted by the friend, because
                    // safeUnbox turns a null Boolean into false.
                    if (viewModelFriendInfo != null) {
                        // read viewModel.friendInfo.getValue()
                        viewModelFriendInfoGetValue = viewModelFriendInfo.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.friendInfo.getValue().getIsDeleteByFriend())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFriendInfoGetIsDeleteByFriend = ViewDataBinding.safeUnbox(viewModelFriendInfoGetValue != null ? viewModelFriendInfoGetValue.getIsDeleteByFriend() : null);
                if((dirtyFlags & 0x310L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelFriendInfoGetIsDeleteByFriend) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isStar
                        viewModelIsStar = viewModel.isStar();
                    }
                    updateRegistration(5, viewModelIsStar);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isStar.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsStarGet = ViewDataBinding.safeUnbox(viewModelIsStar != null ? viewModelIsStar.get() : null);
                if((dirtyFlags & 0x320L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsStarGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNoDisturb
                        viewModelIsNoDisturb = viewModel.isNoDisturb();
                    }
                    updateRegistration(6, viewModelIsNoDisturb);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNoDisturb.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet = ViewDataBinding.safeUnbox(viewModelIsNoDisturb != null ? viewModelIsNoDisturb.get() : null);
                if((dirtyFlags & 0x340L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
        }

        // read (viewModel.friendInfo.getValue().getWorkStatus()) == (WorkStatusEnum.LeaveOffice.getType())
        boolean viewModelFriendInfoLeaveOfficeOrDeleted = ((dirtyFlags & 0x4000L) != 0)
                && (viewModelFriendInfoGetValue != null ? viewModelFriendInfoGetValue.getWorkStatus() : 0) == WorkStatusEnum.LeaveOffice.getType();
        // The value computed just above is false unless local bit 0x4000 was set, which happens
        // only when the friendInfo group ran and isDeleteByFriend was false. In that case it
        // compares the friend's work status (0 when friendInfo has no value) with
        // WorkStatusEnum.LeaveOffice.getType().
        int viewModelFriendInfoLeaveOfficeOrDeletedViewGONEViewVISIBLE = 0;
        // Hides imgBtn's parent when the friend deleted this contact or has the LeaveOffice
        // status. Example: isDeleteByFriend true skips the status comparison, forces true below,
        // and the result is GONE. isDeleteByFriend false with any other status gives VISIBLE.
        if ((dirtyFlags & 0x310L) != 0) {

                // read safeUnbox(viewModel.friendInfo.getValue().getIsDeleteByFriend()) ? true : leave office
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelFriendInfoGetIsDeleteByFriend) {
                    viewModelFriendInfoLeaveOfficeOrDeleted = true;
                }
            if((dirtyFlags & 0x310L) != 0) {
                if(viewModelFriendInfoLeaveOfficeOrDeleted) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                viewModelFriendInfoLeaveOfficeOrDeletedViewGONEViewVISIBLE = ((viewModelFriendInfoLeaveOfficeOrDeleted) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
            // api target 1

            CustomBindAdapter.setOnClick(this.btnDeleteFriend, this.mCallback324);
            // Listeners are attached only on a full pass (bit 0x200), meaning the first bind or
            // any invalidateAll. They never need re-attaching when variables change, because each
            // wrapper reads mClick at event time.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.doNotDisturb, this.mCallback320);
            CustomBindAdapter.setOnClick(this.imgBtn, this.mCallback317);
            CustomBindAdapter.setOnClick(this.ivAvatar, this.mCallback315);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.setStar, this.mCallback321);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.setTop, this.mCallback322);
            CustomBindAdapter.setOnClick(this.tvName, this.mCallback316);
            CustomBindAdapter.setOnClick(this.viewPhone, this.mCallback318);
            CustomBindAdapter.setOnClick(this.viewPin, this.mCallback319);
            CustomBindAdapter.setOnClick(this.viewReport, this.mCallback323);
        }
        // Reapplied when the theme, the view model or a full pass is marked. Divider, default text
        // and theme colors go to the rows, switches and name, and each stays 0 while no ThemeColor
        // value is present.
        if ((dirtyFlags & 0x302L) != 0) {
            // api target 1

            CustomBindAdapter.setListener(this.clearChatHistory, viewModelThemeColorDefaultTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.doNotDisturb, viewModelThemeColorDividerColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.doNotDisturb, viewModelThemeColorThemeColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.doNotDisturb, viewModelThemeColorDefaultTextColor);
            CustomBindAdapter.setListener(this.searchChatHistory, viewModelThemeColorDefaultTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.setStar, viewModelThemeColorDividerColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.setStar, viewModelThemeColorThemeColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.setStar, viewModelThemeColorDefaultTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.setTop, viewModelThemeColorThemeColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.setTop, viewModelThemeColorDefaultTextColor);
            this.tvName.setTextColor(viewModelThemeColorDefaultTextColor);
            CustomBindAdapter.setListener(this.viewPhone, viewModelThemeColorDefaultTextColor);
            CustomBindAdapter.setListener(this.viewPin, viewModelThemeColorDefaultTextColor);
            CustomBindAdapter.setListener(this.viewPost, viewModelThemeColorDefaultTextColor);
            CustomBindAdapter.setListener(this.viewReport, viewModelThemeColorDefaultTextColor);
        }
        // Each switch state is pushed only when its own field, the view model or a full pass
        // changed. Toggling star, for example, does not re-push the top or no-disturb switch
        // states.
        if ((dirtyFlags & 0x340L) != 0) {
            // api target 1

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.doNotDisturb, androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoDisturbGet);
        }
        // Visibility is applied to imgBtn's parent, so every other child of that parent is hidden
        // or shown along with it.
        if ((dirtyFlags & 0x310L) != 0) {
            // api target 1

            ((View) this.imgBtn.getParent()).setVisibility(viewModelFriendInfoLeaveOfficeOrDeletedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // api target 1

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.setStar, androidxDatabindingViewDataBindingSafeUnboxViewModelIsStarGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // api target 1

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.setTop, androidxDatabindingViewDataBindingSafeUnboxViewModelIsTopGet);
        }
        // viewPhone is GONE whenever showPhoneNo is false, null, or unavailable because there is
        // no view model.
        if ((dirtyFlags & 0x304L) != 0) {
            // api target 1

            this.viewPhone.setVisibility(viewModelShowPhoneNoViewVISIBLEViewGONE);
        }
        // viewPost follows the same rule with showPost: it is VISIBLE only when the value is true.
        if ((dirtyFlags & 0x301L) != 0) {
            // api target 1

            this.viewPost.setVisibility(viewModelShowPostViewVISIBLEViewGONE);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only the OnClickListener wrappers (ids 1 to 5, 9 and 10) arrive here. Ids 6 to 8 come
        // through _internalCallbackRun, and any id not listed falls through without effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // ivAvatar (id 1) and tvName (id 2) both open the user info through the same
                    // handler call.
                    click.clickUserInfo();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickUserInfo();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickToCreateGroup();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickPhone();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickPin();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickReport();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickDeleteFriend();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // The switch wrappers for doNotDisturb, setStar and setTop (ids 6 to 8) arrive here
        // through bindUitiOnSwitchClick. No switch state is passed to the handler, only the fact
        // that the event happened.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.doDisturb();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.setStar();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.ChatMoreFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.setTop();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
