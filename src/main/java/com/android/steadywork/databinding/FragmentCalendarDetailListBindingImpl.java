/*
 * Binds the calendar detail list layout: it finds the views, wires nine click listeners to the
 * bound click handler, and keeps calendarNftIcon's visibility and image name in step with two
 * boolean observable fields of the CalendarViewModel. Setters and field-change callbacks only set
 * bits in mDirtyFlags under the object's lock and request a rebind. executeBindings later takes
 * and clears those bits and updates just the views whose masks match. Bits 0x1 and 0x2 mark the
 * two observable fields, 0x4 the click handler, 0x8 the view model and 0x10 a full refresh. Clicks
 * arrive through _internalCallbackOnClick, which forwards to the current handler by source id.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

/**
 * Implementing Listener lets each OnClickListener instance below call back into this object with
 * its own source id instead of needing nine separate listener classes.
 */
public class FragmentCalendarDetailListBindingImpl extends FragmentCalendarDetailListBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id and get slots 10 to 27 of the bindings
        // array; slots 0 to 9 hold the root and the views that have expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clTopCard, 10);
        sViewsWithIds.put(R.id.titleLiner, 11);
        sViewsWithIds.put(R.id.tvCalendarTitle, 12);
        sViewsWithIds.put(R.id.llCreator, 13);
        sViewsWithIds.put(R.id.rvAvatar, 14);
        sViewsWithIds.put(R.id.ivPermission, 15);
        sViewsWithIds.put(R.id.tvPermission, 16);
        sViewsWithIds.put(R.id.shareCreatorGroup, 17);
        sViewsWithIds.put(R.id.memberAvatarGroup, 18);
        sViewsWithIds.put(R.id.permissionGroup, 19);
        sViewsWithIds.put(R.id.allViewGroup, 20);
        sViewsWithIds.put(R.id.recyclerview, 21);
        sViewsWithIds.put(R.id.ivAdd, 22);
        sViewsWithIds.put(R.id.tvAction, 23);
        sViewsWithIds.put(R.id.clHaveDelete, 24);
        sViewsWithIds.put(R.id.ivDelete, 25);
        sViewsWithIds.put(R.id.tvDelete, 26);
        sViewsWithIds.put(R.id.waterView, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback257;
    @Nullable
    private final android.view.View.OnClickListener mCallback261;
    @Nullable
    private final android.view.View.OnClickListener mCallback258;
    @Nullable
    private final android.view.View.OnClickListener mCallback262;
    @Nullable
    private final android.view.View.OnClickListener mCallback259;
    @Nullable
    private final android.view.View.OnClickListener mCallback263;
    @Nullable
    private final android.view.View.OnClickListener mCallback256;
    @Nullable
    private final android.view.View.OnClickListener mCallback264;
    @Nullable
    private final android.view.View.OnClickListener mCallback260;

    public FragmentCalendarDetailListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the size of the bindings array, covering slots 0 through 27 listed in
        // sViewsWithIds plus the tagged slots below 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarDetailListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the parent constructor's parameter order exactly; for example
        // calendarNftIcon comes from slot 4 and ivBack from slot 1, and a mismatch would fail on
        // the casts or wire the wrong view. The 2 matches the two watched fields, registration
        // slots 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[22]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[25]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[27]
            );
        // mapBindings locates slots 0 to 9 through view tags; clearing them afterwards leaves
        // those views' tags free for other use.
        this.calendarNftIcon.setTag(null);
        this.clAddCalendar.setTag(null);
        this.ivBack.setTag(null);
        this.ivCalendarMore.setTag(null);
        this.ivCreatorAvatar.setTag(null);
        this.ivMore.setTag(null);
        this.ivShare.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCreator.setTag(null);
        this.tvMemberNum.setTag(null);
        setRootTag(root);
        // listeners
        mCallback257 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Each listener's source id is its field number minus 255, for example mCallback261 has id
        // 6 and mCallback256 has id 1; _internalCallbackOnClick switches on this id.
        mCallback261 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback258 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback262 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback259 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback263 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback256 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback264 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback260 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        // Starts with a full refresh so the first executeBindings attaches every listener and
        // evaluates both the visibility and the image name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because every mask tested in
                // executeBindings includes 0x10, so any pending single bit is already covered.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x4 set by setClick, reports pending work even if
            // executeBindings would change no view for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ids 5 (click) and 13 (viewModel) are accepted; any other id returns false so the caller
     * knows this layout has no such variable. An object of the wrong type for a matching id throws
     * ClassCastException on the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5: click, 13: viewModel
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.CalendarDetailListFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.CalendarDetailListFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings tests 0x4, because the listeners read mClick when a click
            // happens, so a new handler takes effect without rebinding any view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of both 0x19 and 0x1a, so a new view model causes both fields to be
            // re-read and their registrations moved to the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for isShowCalendarRemind and 1
        // for calendarIsRemind; returning false for other slots schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowCalendarRemind((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelCalendarIsRemind((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowCalendarRemind(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsShowCalendarRemind, int fieldId) {
        // fieldId 0 is BR._all, signalled when the whole observable value changes; any other
        // property id is ignored and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true after marking 0x1 lets the base class schedule a rebind; on
                    // that pass, mask 0x19 matches and only calendarNftIcon's visibility is
                    // recomputed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCalendarIsRemind(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelCalendarIsRemind, int fieldId) {
        // The same rule for slot 1, marking 0x2 so that only the image name, under mask 0x1a, is
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelCalendarIsRemind = null;
        java.lang.Boolean viewModelIsShowCalendarRemindGet = null;
        java.lang.Boolean viewModelCalendarIsRemindGet = null;
        com.android.steadywork.viewmodel.state.CalendarViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowCalendarRemindGet = false;
        java.lang.String viewModelCalendarIsRemindGetIRemindYesPngViewModelCalendarIsRemindGetIRemindNoPng = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsShowCalendarRemind = null;
        boolean viewModelCalendarIsRemind1 = false;

        // 0x1b is the union of 0x10, 0x8, 0x2 and 0x1, meaning any reason to read the view model's
        // fields.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 = full refresh, new view model, or isShowCalendarRemind changed; a click-only
            // change (0x4) skips it.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowCalendarRemind
                        viewModelIsShowCalendarRemind = viewModel.isShowCalendarRemind();
                    }
                    // Registering the current field in slot 0 moves observation to a replaced view
                    // model's field; a null field leaves nothing to observe in that slot.
                    updateRegistration(0, viewModelIsShowCalendarRemind);


                    // If the view model or its field is null the Boolean stays null and safeUnbox
                    // yields false, so calendarNftIcon ends up GONE.
                    if (viewModelIsShowCalendarRemind != null) {
                        // read viewModel.isShowCalendarRemind.get()
                        viewModelIsShowCalendarRemindGet = viewModelIsShowCalendarRemind.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowCalendarRemind.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowCalendarRemindGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowCalendarRemindGet);
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowCalendarRemindGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1a = full refresh, new view model, or calendarIsRemind changed.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.calendarIsRemind
                        viewModelCalendarIsRemind = viewModel.getCalendarIsRemind();
                    }
                    updateRegistration(1, viewModelCalendarIsRemind);


                    // A null field likewise unboxes to false, which selects
                    // "calendar_remind_no.png".
                    if (viewModelCalendarIsRemind != null) {
                        // read viewModel.calendarIsRemind.get()
                        viewModelCalendarIsRemindGet = viewModelCalendarIsRemind.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.calendarIsRemind.get())
                    viewModelCalendarIsRemind1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCalendarIsRemindGet);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelCalendarIsRemind1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.calendarIsRemind.get() ? "calendar_remind_yes.png" : "calendar_remind_no.png"
                viewModelCalendarIsRemindGetIRemindYesPngViewModelCalendarIsRemindGetIRemindNoPng = ((viewModelCalendarIsRemind1) ? ("calendar_remind_yes.png") : ("calendar_remind_no.png"));
            }
        }
        // Listener objects never change after construction, so they are attached only on a full
        // refresh; 0x10 is set only by invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            // The wiring pairs each view with a source id: calendarNftIcon 4, clAddCalendar 9,
            // ivBack 1, ivCalendarMore 5, ivCreatorAvatar 6, ivMore 3, ivShare 2, tvCreator 7,
            // tvMemberNum 8.
            CustomBindAdapter.setOnClick(this.calendarNftIcon, mCallback259);
            CustomBindAdapter.setOnClick(this.clAddCalendar, mCallback264);
            CustomBindAdapter.setOnClick(this.ivBack, mCallback256);
            CustomBindAdapter.setOnClick(this.ivCalendarMore, mCallback260);
            CustomBindAdapter.setOnClick(this.ivCreatorAvatar, mCallback261);
            CustomBindAdapter.setOnClick(this.ivMore, mCallback258);
            CustomBindAdapter.setOnClick(this.ivShare, mCallback257);
            CustomBindAdapter.setOnClick(this.tvCreator, mCallback262);
            CustomBindAdapter.setOnClick(this.tvMemberNum, mCallback263);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // true gives VISIBLE and false gives GONE, so the icon also gives up its layout space
            // when hidden.
            this.calendarNftIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowCalendarRemindGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The image is chosen by name: true gives "calendar_remind_yes.png", false or null
            // gives "calendar_remind_no.png". It updates on the same passes as the visibility.
            this.calendarNftIcon.setImageName(viewModelCalendarIsRemindGetIRemindYesPngViewModelCalendarIsRemindGetIRemindNoPng);
        }
    }

    /**
     * mClick is copied once into a local, so a concurrent setClick cannot make the null check and
     * the call see different handlers. A click while no handler is set is dropped. Ids 5, 7 and 8
     * (ivCalendarMore, tvCreator, tvMemberNum) all lead to toDetail.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.calendar.CalendarDetailListFragment.ProxyClick click = mClick;



        // Ids outside 1 to 9 match no case and do nothing; the view argument is not used by any
        // case.
        switch(sourceId) {
            case 7: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toDetail();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickShare();
                }
                break;
            }
            case 6: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toUserHome();
                }
                break;
            }
            case 5: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toDetail();
                }
                break;
            }
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.setNtfIcon();
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.more();
                }
                break;
            }
            case 8: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.toDetail();
                }
                break;
            }
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.back();
                }
                break;
            }
            case 9: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.createCalendar();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
