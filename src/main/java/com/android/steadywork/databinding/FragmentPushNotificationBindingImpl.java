/*
 * Binds the push-notification settings screen to a PushNotificationViewModel by observing its
 * theme LiveData and its BooleanObservableFields, recording each changed source as a bit in
 * mDirtyFlags, and recomputing switch states, colors and visibilities in executeBindings. Setting
 * the view model or calling invalidateAll marks bits and requests a rebind, and onFieldChange
 * marks one bit per observed source. executeBindings then snapshots and clears the bits and
 * touches only views whose inputs are marked. The included title binding is kept in step by
 * forwarding invalidation, the pending check, the lifecycle owner and execution to it.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter;
import com.android.steadywork.viewmodel.state.PushNotificationViewModel;
import com.base.baselib.theme.ThemeColor;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

public class FragmentPushNotificationBindingImpl extends FragmentPushNotificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the ten binding slots; entry 0 records that the root layout includes
        // layout_title, whose binding is placed in slot 9 of the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {9},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // No view is mapped by id alone, so there is no id table.
        sViewsWithIds = null;
    }

    public FragmentPushNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a ten-slot array, with slots 0 to 8 holding the
        // tagged views and slot 9 the title binding; the private constructor casts each slot into
        // the matching base-class field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPushNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable registration slots, matching localFieldId 0 to 6 in
        // onFieldChange.
        super(bindingComponent, root, 7
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[6]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[8]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[9]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[7]
            );
        // Clears the tags the layout used to mark bound views, so the views keep no leftover
        // binding tags.
        this.allowNotification.setTag(null);
        this.bgLayout.setTag(null);
        this.contentNotification.setTag(null);
        this.doNotDisturbDate.setTag(null);
        this.doNotDisturbHolidays.setTag(null);
        this.doNotDisturbLiner.setTag(null);
        this.noDisturbPush.setTag(null);
        this.pcLoginToPhoneSettingBtn.setTag(null);
        // Registers the title binding as a child of this binding.
        setContainedBinding(this.titleLayout);
        this.viewPeriod.setTag(null);
        setRootTag(root);
        // Starts with bit 0x100 set, so the first executeBindings evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any pending bits are replaced by 0x100, which every
                // mask in executeBindings contains, so the next pass recomputes everything.
                mDirtyFlags = 0x100L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work while any own dirty bit is set or the included title binding still has
     * pending bindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13, the same id setViewModel notifies, is accepted; any other id leaves
        // the state unchanged and returns false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PushNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PushNotificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every mask, so a new model, including null, re-reads all fields and
            // re-points every observer slot; with null every flag becomes false and every color 0.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the title binding on the same owner; without an owner the theme
        // LiveData registered in executeBindings delivers no changes.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration, and
        // slot n sets dirty bit 1<<n (slot 6 gives 0x40). Slots 0 and 2 both watch
        // isNoDisturbPush, so one change can set both 0x1 and 0x4. Returning true lets the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsNoDisturbPush((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelIsNoDisturbPush1((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 4 :
                return onChangeViewModelSettingAllowNotification((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelAllowNotification((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelIsFestivalAndLeaveNoDisturbPush((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsNoDisturbPush(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsNoDisturbPush, int fieldId) {
        // Only fieldId 0 marks the bit; any other id returns false and schedules nothing, and the
        // handlers below follow the same rule.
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
    private boolean onChangeViewModelIsNoDisturbPush1(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsNoDisturbPush, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSettingAllowNotification(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelSettingAllowNotification, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllowNotification(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelAllowNotification, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFestivalAndLeaveNoDisturbPush(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsFestivalAndLeaveNoDisturbPush, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change that arrives while views are being
            // updated sets fresh bits for the next pass and is not lost.
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass works on a single instance.
        PushNotificationViewModel viewModel = mViewModel;
        // These defaults stay when the model or a value is null: colors 0, flags false,
        // visibilities 0, which equals View.VISIBLE.
        int viewModelThemeColorTitleBgColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        int viewModelCardBgColor = 0;
        int viewModelThemeColorTextPrimaryColor = 0;
        int viewModelThemeColorThemeColor = 0;
        boolean noDisturbPushChecked = false;
        boolean allowNotificationChecked = false;
        boolean festivalAndLeaveNoDisturbPushChecked = false;
        boolean settingAllowNotificationChecked = false;
        boolean notificationAllowed = false;
        int notificationItemsVisibility = 0;
        int noDisturbPushVisibility = 0;
        int doNotDisturbLinerVisibility = 0;

        // 0x1f7 covers every source bit except the title bit 0x8, whose changes are bound by
        // executeBindingsOn at the end.
        if ((dirtyFlags & 0x1f7L) != 0) {

                // 0x182 combines a theme LiveData change, a new view model and full invalidation.
                if ((dirtyFlags & 0x182L) != 0) {

                    LiveData<ThemeColor> viewModelThemeColor = viewModel != null ? viewModel.getThemeColor() : null;
                    // Re-registering on every pass points slot 1 at the current model's LiveData.
                    updateLiveDataRegistration(1, viewModelThemeColor);

                    ThemeColor viewModelThemeColorGetValue = viewModelThemeColor != null ? viewModelThemeColor.getValue() : null;
                    // A null theme leaves all five colors at 0, and they are still applied below.
                    if (viewModelThemeColorGetValue != null) {
                        viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                        viewModelThemeColorTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                        viewModelCardBgColor = viewModelThemeColorGetValue.getCardBgColor();
                        viewModelThemeColorTextPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                        viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    }
                }
                if ((dirtyFlags & 0x184L) != 0) {

                        // Slot 2 drives the noDisturbPush switch and is read whenever 0x184 is
                        // marked, whatever the notification state.
                        BooleanObservableField viewModelIsNoDisturbPush = viewModel != null ? viewModel.isNoDisturbPush() : null;
                        updateRegistration(2, viewModelIsNoDisturbPush);

                        // safeUnbox turns a null field or value into false.
                        noDisturbPushChecked = ViewDataBinding.safeUnbox(viewModelIsNoDisturbPush != null ? viewModelIsNoDisturbPush.get() : null);
                        if(noDisturbPushChecked) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                }
                // 0x1b1 also contains 0x10 and 0x1, so a change of the setting or of
                // isNoDisturbPush re-reads allowNotification and recomputes the derived values
                // below.
                if ((dirtyFlags & 0x1b1L) != 0) {

                        BooleanObservableField viewModelAllowNotification = viewModel != null ? viewModel.getAllowNotification() : null;
                        updateRegistration(5, viewModelAllowNotification);

                        allowNotificationChecked = ViewDataBinding.safeUnbox(viewModelAllowNotification != null ? viewModelAllowNotification.get() : null);
                        if(allowNotificationChecked) {
                                // 0x400 is the marker tested below to decide whether
                                // settingAllowNotification is read in this pass.
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {

                        BooleanObservableField viewModelIsFestivalAndLeaveNoDisturbPush = viewModel != null ? viewModel.isFestivalAndLeaveNoDisturbPush() : null;
                        updateRegistration(6, viewModelIsFestivalAndLeaveNoDisturbPush);

                        festivalAndLeaveNoDisturbPushChecked = ViewDataBinding.safeUnbox(viewModelIsFestivalAndLeaveNoDisturbPush != null ? viewModelIsFestivalAndLeaveNoDisturbPush.get() : null);
                        if(festivalAndLeaveNoDisturbPushChecked) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                }
        }
        // the setting is only read while notifications are allowed
        if ((dirtyFlags & 0x400L) != 0) {

                // When allowNotification is false this block is skipped, settingAllowNotification
                // stays false and slot 4 is not updated in this pass.
                BooleanObservableField viewModelSettingAllowNotification = viewModel != null ? viewModel.getSettingAllowNotification() : null;
                updateRegistration(4, viewModelSettingAllowNotification);

                settingAllowNotificationChecked = ViewDataBinding.safeUnbox(viewModelSettingAllowNotification != null ? viewModelSettingAllowNotification.get() : null);
        }
        if ((dirtyFlags & 0x1b1L) != 0) {

            // allowNotification && settingAllowNotification
            notificationAllowed = allowNotificationChecked && settingAllowNotificationChecked;
            // 0x4000 is marked only when both flags hold, and it gates the re-read of
            // isNoDisturbPush below.
            if(notificationAllowed) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
            // 0x1b0 leaves out 0x1, so a change seen only through slot 0 does not recompute the
            // three items' visibility.
            if ((dirtyFlags & 0x1b0L) != 0) {
                if(notificationAllowed) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                // Example: allow true and setting true give VISIBLE; allow true and setting false
                // give GONE.
                notificationItemsVisibility = notificationAllowed ? View.VISIBLE : View.GONE;
            }
        }
        // Slot 0 is registered only here, so isNoDisturbPush affects the liner visibility only
        // while notifications are allowed.
        if ((dirtyFlags & 0x4000L) != 0) {

                BooleanObservableField viewModelIsNoDisturbPush1 = viewModel != null ? viewModel.isNoDisturbPush() : null;
                updateRegistration(0, viewModelIsNoDisturbPush1);

                boolean noDisturbPushEnabled = ViewDataBinding.safeUnbox(viewModelIsNoDisturbPush1 != null ? viewModelIsNoDisturbPush1.get() : null);
                if(noDisturbPushEnabled) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                noDisturbPushVisibility = noDisturbPushEnabled ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x1b1L) != 0) {
            // Examples: allowed with isNoDisturbPush true gives VISIBLE, allowed with it false
            // gives GONE, and not allowed gives GONE without reading it.
            doNotDisturbLinerVisibility = notificationAllowed ? noDisturbPushVisibility : View.GONE;
        }

        if ((dirtyFlags & 0x182L) != 0) {
            // Applies the theme: card background to each item's fill, theme color to switch
            // tracks, primary and secondary text colors to labels, and the title background.
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.allowNotification, viewModelCardBgColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.allowNotification, viewModelThemeColorThemeColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.allowNotification, viewModelThemeColorTextPrimaryColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.contentNotification, viewModelCardBgColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiRightTextColor(this.contentNotification, viewModelThemeColorTextSecondaryColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.contentNotification, viewModelThemeColorTextPrimaryColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.doNotDisturbDate, viewModelCardBgColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiSubTextColor(this.doNotDisturbDate, viewModelThemeColorTextSecondaryColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.doNotDisturbDate, viewModelThemeColorTextPrimaryColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.doNotDisturbHolidays, viewModelCardBgColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.doNotDisturbHolidays, viewModelThemeColorThemeColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.doNotDisturbHolidays, viewModelThemeColorTextPrimaryColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.noDisturbPush, viewModelCardBgColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiSubTextColor(this.noDisturbPush, viewModelThemeColorTextSecondaryColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.noDisturbPush, viewModelThemeColorThemeColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.noDisturbPush, viewModelThemeColorTextPrimaryColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.pcLoginToPhoneSettingBtn, viewModelCardBgColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.pcLoginToPhoneSettingBtn, viewModelThemeColorTextPrimaryColor);
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewPeriod, viewModelCardBgColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiSubTextColor(this.viewPeriod, viewModelThemeColorTextSecondaryColor);
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewPeriod, viewModelThemeColorTextPrimaryColor);
        }
        if ((dirtyFlags & 0x1b0L) != 0) {
            // The main switch shows the AND of both flags, not allowNotification alone, so it
            // reads off while the setting is false.
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.allowNotification, notificationAllowed);
            this.contentNotification.setVisibility(notificationItemsVisibility);
            this.noDisturbPush.setVisibility(notificationItemsVisibility);
            this.pcLoginToPhoneSettingBtn.setVisibility(notificationItemsVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.doNotDisturbHolidays, festivalAndLeaveNoDisturbPushChecked);
        }
        if ((dirtyFlags & 0x1b1L) != 0) {
            // Uses the same mask as the derivation above, so the liner updates whenever
            // notificationAllowed or the no-disturb value may have changed.
            this.doNotDisturbLiner.setVisibility(doNotDisturbLinerVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // Uses slot 2's value, so this switch follows isNoDisturbPush even while notifications
            // are not allowed.
            UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.noDisturbPush, noDisturbPushChecked);
        }
        // Runs the title binding after this binding's own views are updated, including the
        // background color set above.
        executeBindingsOn(titleLayout);
    }
    // bit flags of the bindings that still have to be evaluated
    private  long mDirtyFlags = -1L;
}
