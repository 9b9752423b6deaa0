/*
 * Connects a meeting settings layout to its data: it finds the layout's views, forwards taps and
 * switch toggles to a click handler, and paints the views with colors from the view model's theme.
 * Every view is located once in the constructor. Each callback carries a fixed source id, and when
 * it fires it calls the matching handler method. Setters and LiveData changes set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then reads and clears those bits and redoes
 * only the parts they cover, finishing with the included title layout.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.generated.callback.OnClickListener;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * Implements both callback listener interfaces, so this one instance receives every Runnable and
 * OnClickListener callback and tells them apart by source id. All reads and writes of mDirtyFlags
 * take the lock on this, because setters and LiveData notifications can run apart from the pass
 * that applies bindings.
 */
public class FragmentMeetingSettingBindingImpl extends FragmentMeetingSettingBinding implements com.android.steadywork.generated.callback.Runnable.Listener, OnClickListener.Listener {

    /**
     * Describes the include in the layout: slot 0, the root, contains layout_title, and its
     * binding is stored at slot 25 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to slots 26 to 45. Views with an id but no bound expression are found
     * through this table. They are handed to the superclass fields, and this class binds no data
     * to them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 46 must equal the count passed to mapBindings in the public constructor, since
        // both describe the same bindings array of slots 0 to 45.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {25},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hostSettingLayout, 26);
        sViewsWithIds.put(R.id.cl_Member_Permission, 27);
        sViewsWithIds.put(R.id.ivPermissionLogo, 28);
        sViewsWithIds.put(R.id.resolutionLayout, 29);
        sViewsWithIds.put(R.id.meeting_setting_resolution_layout, 30);
        sViewsWithIds.put(R.id.meeting_setting_resolution_icon, 31);
        sViewsWithIds.put(R.id.cl_Voice, 32);
        sViewsWithIds.put(R.id.ivVoiceLogo, 33);
        sViewsWithIds.put(R.id.cl_Video, 34);
        sViewsWithIds.put(R.id.ivVideoLogo, 35);
        sViewsWithIds.put(R.id.clChat, 36);
        sViewsWithIds.put(R.id.ivChatLogo, 37);
        sViewsWithIds.put(R.id.cl_General, 38);
        sViewsWithIds.put(R.id.ivGeneralLogo, 39);
        sViewsWithIds.put(R.id.tv_float, 40);
        sViewsWithIds.put(R.id.ivSwitchFloat, 41);
        sViewsWithIds.put(R.id.textView3, 42);
        sViewsWithIds.put(R.id.clMeetingManage, 43);
        sViewsWithIds.put(R.id.ivManageLogo, 44);
        sViewsWithIds.put(R.id.waterView, 45);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Together with mboundView1, these seven TextViews (slots 1, 8, 10, 13, 15, 17 and 22) have no
     * public field. They are kept here only so that executeBindings can give each one the theme's
     * secondary text color.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final java.lang.Runnable mCallback500;
    /**
     * Each callback field wraps this binding with one fixed source id, set in the constructor.
     * Runnable callbacks end up in _internalCallbackRun and OnClickListener callbacks in
     * _internalCallbackOnClick, so an id must be unique across both kinds. The numeric suffix is
     * 492 more than the id; for example, mCallback499 is built with id 7.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback499;
    @Nullable
    private final java.lang.Runnable mCallback495;
    @Nullable
    private final java.lang.Runnable mCallback508;
    @Nullable
    private final android.view.View.OnClickListener mCallback504;
    @Nullable
    private final java.lang.Runnable mCallback501;
    @Nullable
    private final java.lang.Runnable mCallback496;
    @Nullable
    private final android.view.View.OnClickListener mCallback509;
    @Nullable
    private final java.lang.Runnable mCallback505;
    @Nullable
    private final java.lang.Runnable mCallback502;
    @Nullable
    private final java.lang.Runnable mCallback497;
    @Nullable
    private final java.lang.Runnable mCallback493;
    @Nullable
    private final java.lang.Runnable mCallback506;
    @Nullable
    private final java.lang.Runnable mCallback503;
    @Nullable
    private final java.lang.Runnable mCallback498;
    @Nullable
    private final java.lang.Runnable mCallback494;
    @Nullable
    private final android.view.View.OnClickListener mCallback507;

    /**
     * mapBindings walks the inflated view tree under root and fills a 46-element array, using view
     * tags for slots 0 to 25 and sViewsWithIds for slots 26 to 45. The private constructor then
     * casts each slot to its field type.
     */
    public FragmentMeetingSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to super is the number of observable local fields: the themeColor LiveData is
     * field 0 and titleLayout is field 1. These are the two cases handled in onFieldChange. If a
     * slot holds a view of another type, its cast here fails at construction.
     */
    private FragmentMeetingSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[21]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[7]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[37]
            , (com.yz.fastimage.FastImageView) bindings[39]
            , (com.yz.fastimage.FastImageView) bindings[44]
            , (com.yz.fastimage.FastImageView) bindings[28]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[16]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[41]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[11]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[12]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[6]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[35]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[33]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[23]
            , (com.yz.fastimage.FastImageView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[9]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[19]
            , (android.widget.TextView) bindings[42]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[25]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[45]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, which
        // leaves the view's tag free for other code.
        this.bgLayout.setTag(null);
        this.bigItemType.setTag(null);
        this.canDoubleClickSwitch.setTag(null);
        this.clFloat.setTag(null);
        this.clNetTest.setTag(null);
        this.ivCanChat.setTag(null);
        this.ivChangeName.setTag(null);
        this.ivSharePermission.setTag(null);
        this.ivShowDanmaku.setTag(null);
        this.ivSwitchCamera.setTag(null);
        this.ivSwitchMicro.setTag(null);
        this.ivSwitchSpeaker.setTag(null);
        this.ivTranscriptionPermission.setTag(null);
        this.ivUnmuteOneself.setTag(null);
        this.ivVideoPermission.setTag(null);
        this.ivWaitingRoom.setTag(null);
        // The anonymous TextViews are read from their slots and untagged in the same way as the
        // public fields above.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.resolutionText.setTag(null);
        this.showMeetingDuration.setTag(null);
        // Registers the included title binding as local field 1, so its own changes reach
        // onFieldChange and, from there, onChangeTitleLayout.
        setContainedBinding(this.titleLayout);
        // Tags the root with this binding, so the binding can later be looked up from the inflated
        // view.
        setRootTag(root);
        // listeners
        mCallback500 = new com.android.steadywork.generated.callback.Runnable(this, 8);
        mCallback499 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback495 = new com.android.steadywork.generated.callback.Runnable(this, 3);
        mCallback508 = new com.android.steadywork.generated.callback.Runnable(this, 16);
        mCallback504 = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        mCallback501 = new com.android.steadywork.generated.callback.Runnable(this, 9);
        mCallback496 = new com.android.steadywork.generated.callback.Runnable(this, 4);
        mCallback509 = new com.android.steadywork.generated.callback.OnClickListener(this, 17);
        mCallback505 = new com.android.steadywork.generated.callback.Runnable(this, 13);
        mCallback502 = new com.android.steadywork.generated.callback.Runnable(this, 10);
        mCallback497 = new com.android.steadywork.generated.callback.Runnable(this, 5);
        mCallback493 = new com.android.steadywork.generated.callback.Runnable(this, 1);
        mCallback506 = new com.android.steadywork.generated.callback.Runnable(this, 14);
        mCallback503 = new com.android.steadywork.generated.callback.Runnable(this, 11);
        mCallback498 = new com.android.steadywork.generated.callback.Runnable(this, 6);
        mCallback494 = new com.android.steadywork.generated.callback.Runnable(this, 2);
        mCallback507 = new com.android.steadywork.generated.callback.OnClickListener(this, 15);
        // Called last, once every field and callback exists, so that the first binding pass
        // attaches all listeners and applies colors.
        invalidateAll();
    }

    /**
     * Replaces, rather than adds to, any pending flags with 0x10 only. Bit 0x10 is inside the 0x19
     * mask, so a full invalidation still reruns both the listener block and the color block in
     * executeBindings. The included title layout is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included title binding has
     * pending bindings of its own.
     */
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

    /**
     * Takes variable ids 5 (the click handler) and 13 (the view model). Any other id leaves all
     * state unchanged and returns false, so the caller can tell the variable does not belong to
     * this layout. A value of the wrong type throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.MeetingSettingFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MeetingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which neither block in executeBindings tests, so changing the handler redraws
     * nothing. A new handler still takes effect, because every callback reads mClick at the moment
     * it fires.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.MeetingSettingFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8, which is inside the 0x19 mask. The next pass therefore reads themeColor from
     * the new view model, moves the LiveData observation to it, and reapplies all colors. Passing
     * null resets every color to 0.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MeetingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Sends change events by local field id: 0 is the themeColor LiveData and 1 is the title
     * binding. Returning true tells the superclass that a rebind is needed; an unknown id returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks bit 0x1. Any other id returns false and causes no rebind.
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
    /**
     * Marks bit 0x2 for field id 0 of the title binding. No block in executeBindings tests 0x2, so
     * this only schedules a pass, and that pass ends by running executeBindingsOn on the title.
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the same owner to the included title binding, so LiveData that both observe follows
     * one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while views are being updated sets fresh bits and gets its own pass, and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All color ints default to 0. When the view model, its LiveData or the LiveData's value
        // is null, 0 is the color applied in the block below.
        int viewModelThemeColorThemeColorTitleBgColorInt = 0;
        com.android.steadywork.viewmodel.state.MeetingViewModel viewModel = mViewModel;
        int viewModelThemeColorThemeColorCardBgColorInt = 0;
        int viewModelThemeColorThemeColorTextPrimaryColorInt = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColor = null;
        int viewModelThemeColorThemeColorTextSecondaryColorInt = 0;
        int viewModelThemeColorThemeColorThemeColorInt = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor1 = null;

        // 0x19 is 0x1 | 0x8 | 0x10: a themeColor change, a new view model, or a full invalidation.
        // For example, a theme change sets only 0x1, and 0x1 & 0x19 = 0x1, so the colors are
        // recomputed while the listeners are left alone.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor1 = viewModel.getThemeColor();
                }
                // Runs even when viewModelThemeColor1 is null. This registers the current LiveData
                // as local field 0 and replaces any LiveData registered there before, so a new
                // view model stops the updates from the old one.
                updateLiveDataRegistration(0, viewModelThemeColor1);


                // getValue may return null before the LiveData holds a value. The null check below
                // then keeps every color at 0.
                if (viewModelThemeColor1 != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColor = viewModelThemeColor1.getValue();
                }


                // All five colors are read from the same ThemeColor snapshot, so a single pass
                // never mixes two themes.
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue().titleBgColor
                    viewModelThemeColorThemeColorTitleBgColorInt = viewModelThemeColor.getTitleBgColor();
                    // read viewModel.themeColor.getValue().textSecondaryColor
                    viewModelThemeColorThemeColorTextSecondaryColorInt = viewModelThemeColor.getTextSecondaryColor();
                    // read viewModel.themeColor.getValue().cardBgColor
                    viewModelThemeColorThemeColorCardBgColorInt = viewModelThemeColor.getCardBgColor();
                    // read viewModel.themeColor.getValue().textPrimaryColor
                    viewModelThemeColorThemeColorTextPrimaryColorInt = viewModelThemeColor.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().themeColor
                    viewModelThemeColorThemeColorThemeColorInt = viewModelThemeColor.getThemeColor();
                }
        }
        // Listeners are attached only under 0x10, which is set by invalidateAll. They are never
        // reattached when the handler changes, since each callback looks up mClick when it fires.
        if ((dirtyFlags & 0x10L) != 0) {

            CustomBindAdapter.setOnClick(this.bigItemType, mCallback507);
            // Switch items receive a Runnable through bindUitiOnSwitchClick. Plain tappable items
            // (bigItemType, clFloat, clNetTest, resolutionText) receive a View.OnClickListener
            // through CustomBindAdapter.setOnClick.
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.canDoubleClickSwitch, mCallback506);
            CustomBindAdapter.setOnClick(this.clFloat, mCallback504);
            CustomBindAdapter.setOnClick(this.clNetTest, mCallback509);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivCanChat, mCallback498);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivChangeName, mCallback495);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivSharePermission, mCallback493);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivShowDanmaku, mCallback503);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivSwitchCamera, mCallback502);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivSwitchMicro, mCallback500);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivSwitchSpeaker, mCallback501);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivTranscriptionPermission, mCallback497);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivUnmuteOneself, mCallback496);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivVideoPermission, mCallback494);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.ivWaitingRoom, mCallback508);
            CustomBindAdapter.setOnClick(this.resolutionText, mCallback499);
            UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.showMeetingDuration, mCallback505);
        }
        // Tests the same mask as the block that reads the colors, so views are only repainted on a
        // pass where fresh values were computed. Otherwise the zeros above would be applied.
        if ((dirtyFlags & 0x19L) != 0) {

            // Each item gets the card color as its fill and the primary text color. Items with a
            // switch also get the theme color for the switch track when it is on.
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.bigItemType, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.bigItemType, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.canDoubleClickSwitch, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.canDoubleClickSwitch, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.canDoubleClickSwitch, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.clNetTest, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.clNetTest, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivCanChat, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivCanChat, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivCanChat, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivChangeName, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivChangeName, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivChangeName, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivSharePermission, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivSharePermission, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivSharePermission, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivShowDanmaku, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivShowDanmaku, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivShowDanmaku, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivSwitchCamera, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivSwitchCamera, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivSwitchCamera, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivSwitchMicro, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivSwitchMicro, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivSwitchMicro, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivSwitchSpeaker, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivSwitchSpeaker, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivSwitchSpeaker, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivTranscriptionPermission, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivTranscriptionPermission, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivTranscriptionPermission, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivUnmuteOneself, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivUnmuteOneself, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivUnmuteOneself, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivVideoPermission, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivVideoPermission, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivVideoPermission, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.ivWaitingRoom, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.ivWaitingRoom, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.ivWaitingRoom, viewModelThemeColorThemeColorTextPrimaryColorInt);
            // Plain TextViews use setTextColor directly. With a null theme, this sets color 0,
            // which on Android is fully transparent.
            this.mboundView1.setTextColor(viewModelThemeColorThemeColorTextSecondaryColorInt);
            this.mboundView10.setTextColor(viewModelThemeColorThemeColorTextSecondaryColorInt);
            this.mboundView13.setTextColor(viewModelThemeColorThemeColorTextSecondaryColorInt);
            this.mboundView15.setTextColor(viewModelThemeColorThemeColorTextSecondaryColorInt);
            this.mboundView17.setTextColor(viewModelThemeColorThemeColorTextSecondaryColorInt);
            this.mboundView22.setTextColor(viewModelThemeColorThemeColorTextSecondaryColorInt);
            this.mboundView8.setTextColor(viewModelThemeColorThemeColorTextSecondaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.resolutionText, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.resolutionText, viewModelThemeColorThemeColorTextPrimaryColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.showMeetingDuration, viewModelThemeColorThemeColorCardBgColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.showMeetingDuration, viewModelThemeColorThemeColorThemeColorInt);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.showMeetingDuration, viewModelThemeColorThemeColorTextPrimaryColorInt);
            // Sets the title background on the included binding. The title redraws when
            // executeBindingsOn runs below.
            this.titleLayout.setBgColor(viewModelThemeColorThemeColorTitleBgColorInt);
        }
        // Runs on every pass, even when no bit in this binding needs work, so pending changes in
        // the title layout are applied together with this layout's changes.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.calendar.MeetingSettingFragment.ProxyClick click = mClick;



        // Chooses the handler method by source id. Each case reads mClick again and does nothing
        // if it is null, so a toggle before setClick is quietly dropped. An id with no case also
        // does nothing. For example, toggling ivSwitchMicro fires mCallback500 with id 8, which
        // calls click.switchMicro().
        switch(sourceId) {
            case 8: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.switchMicro();
                }
                break;
            }
            // Id 3 comes from the ivChangeName switch.
            case 3: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.rename();
                }
                break;
            }
            // Id 16 comes from the ivWaitingRoom switch.
            case 16: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.switchWaitingRoom();
                }
                break;
            }
            // Id 9 comes from the ivSwitchSpeaker switch.
            case 9: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.switchSpeaker();
                }
                break;
            }
            // Id 4 comes from the ivUnmuteOneself switch.
            case 4: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.unmuteOneself();
                }
                break;
            }
            // Id 13 comes from the showMeetingDuration switch.
            case 13: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.showMeetingDuration();
                }
                break;
            }
            // Id 10 comes from the ivSwitchCamera switch.
            case 10: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.switchCamera();
                }
                break;
            }
            // Id 14 comes from the canDoubleClickSwitch switch.
            case 14: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.canDoubleClick();
                }
                break;
            }
            // Id 5 comes from the ivTranscriptionPermission switch.
            case 5: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.switchTranscription();
                }
                break;
            }
            // Id 11 comes from the ivShowDanmaku switch.
            case 11: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.switchDanmaku();
                }
                break;
            }
            // Id 6 comes from the ivCanChat switch.
            case 6: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.switchCanChat();
                }
                break;
            }
            // Id 1 comes from the ivSharePermission switch.
            case 1: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.share();
                }
                break;
            }
            // Id 2 comes from the ivVideoPermission switch.
            case 2: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.turnOnVideo();
                }
                break;
            }
        }
    }
    /**
     * Handles the four OnClickListener callbacks in the same way as _internalCallbackRun. The
     * clicked view argument is never passed on, so a handler method cannot tell which view was
     * tapped, only which id fired.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.calendar.MeetingSettingFragment.ProxyClick click = mClick;



        switch(sourceId) {
            // Id 7 comes from a tap on resolutionText.
            case 7: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.setHdScreen();
                }
                break;
            }
            // Id 17 comes from a tap on clNetTest.
            case 17: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.netTest();
                }
                break;
            }
            // Id 15 comes from a tap on bigItemType.
            case 15: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.setBigItem();
                }
                break;
            }
            // Id 12 comes from a tap on clFloat.
            case 12: {
                // click
                click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.switchFloat();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
