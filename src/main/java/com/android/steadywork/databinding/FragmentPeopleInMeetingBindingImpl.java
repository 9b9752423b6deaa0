/*
 * Binds the in-meeting people layout: it maps the layout's views into an array, passes them to the
 * base binding class, and wires three click listeners to closeMuteState, openMuteState and
 * peopleInvited. Setting the click handler or a full invalidation sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the flags, and attaches the three
 * listeners through CustomBindAdapter only when the full-invalidation bit is set. Each listener
 * calls back into _internalCallbackOnClick with its source id. That method reads the current click
 * handler at tap time, so a handler set later still takes effect without rebinding.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

/**
 * This class is the target of its own click listeners: each OnClickListener object forwards to
 * _internalCallbackOnClick with the id it was built with.
 */
public class FragmentPeopleInMeetingBindingImpl extends FragmentPeopleInMeetingBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Maps layout view ids to slots in the bindings array. Slots 0 to 3 do not appear here
        // because mapBindings fills them from the views' binding tags, which is why the
        // constructor resets those tags to null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.micApplyBannerWrapper, 5);
        sViewsWithIds.put(R.id.micApplyBanner, 6);
        sViewsWithIds.put(R.id.micApplyIconLayout, 7);
        sViewsWithIds.put(R.id.micApplyIcon, 8);
        sViewsWithIds.put(R.id.micApplyContent, 9);
        sViewsWithIds.put(R.id.micApplyViewGroup, 10);
        sViewsWithIds.put(R.id.micApplyViewAll, 11);
        sViewsWithIds.put(R.id.micApplyDot, 12);
        sViewsWithIds.put(R.id.micApplyArrow, 13);
        sViewsWithIds.put(R.id.bottomLayout, 14);
    }

    public FragmentPeopleInMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 covers slots 0 through 14, where 14 is the highest index used, for
        // bottomLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentPeopleInMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 0 is the number of observable local fields, so onFieldChange has
        // nothing to watch. Each cast assumes the slot holds the view type the layout declares; a
        // different type throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[2]
                , (com.yz.fastimage.FastImageView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[12]
                , (com.yz.fastimage.FastImageView) bindings[8]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        // Binding tags are cleared once the views have been mapped.
        this.closeMuteState.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.openMuteState.setTag(null);
        this.peopleInvited.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback394 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback396 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback395 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x4 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending click bit (0x1), which executeBindings
            // does not act on anyway.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and executeBindings use to write the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 and 13 are the binding ids for click and viewModel. Any other id returns false, so the
        // caller can tell the layout has no such variable.
        if (5 == variableId) {
            setClick((com.dalralia.ui.fragment.PeopleInMeetingFragment.ProxyClick) variable);
        } else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dalralia.ui.fragment.PeopleInMeetingFragment.ProxyClick Click) {
        // Sets bit 0x1 and notifies observers of property 5. executeBindings does not test this
        // bit, because the listeners read mClick only when tapped.
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set, and executeBindings never reads this
        // field.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // report.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs after this point
        // sets fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x4, so all three listeners are attached. A
        // later setClick alone leaves 0x1, which skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            CustomBindAdapter.setOnClick(this.closeMuteState, mCallback395);
            CustomBindAdapter.setOnClick(this.openMuteState, mCallback394);
            CustomBindAdapter.setOnClick(this.peopleInvited, mCallback396);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback394;
    private final android.view.View.OnClickListener mCallback396;
    private final android.view.View.OnClickListener mCallback395;

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.dalralia.ui.fragment.PeopleInMeetingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                // mClick is read into a local once, so the null test and the call use the same
                // reference. With no handler set, the tap is ignored; cases 2 and 3 follow the
                // same pattern.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.micOffClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.dalralia.ui.fragment.PeopleInMeetingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.micOnClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.dalralia.ui.fragment.PeopleInMeetingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.joinMeetingClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
