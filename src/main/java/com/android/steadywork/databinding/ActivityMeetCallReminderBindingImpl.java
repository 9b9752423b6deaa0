/*
 * Wires the meet call reminder screen's unnamed text view (slot 1) to a click listener that
 * forwards taps to the stored ProxyClick's clickNoJoin. The listener object is built once in the
 * constructor with source id 1 and installed through CustomBindAdapter.setOnClick during the first
 * executeBindings. That pass is triggered by the 0x2 bit that invalidateAll sets. The handler
 * itself is looked up on each tap in _internalCallbackOnClick, so setClick only needs to store it
 * and flag bit 0x1. No observable fields are registered, so onFieldChange never reports a change.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Implementing this listener lets the shared OnClickListener call back into
 * _internalCallbackOnClick with its source id.
 */
public class ActivityMeetCallReminderBindingImpl extends ActivityMeetCallReminderBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 12 are the public views; slots 0 and 1 are not listed here.
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.meet_join_nick, 3);
        sViewsWithIds.put(R.id.meet_name_text, 4);
        sViewsWithIds.put(R.id.meet_info_layout, 5);
        sViewsWithIds.put(R.id.meeting_scheduled, 6);
        sViewsWithIds.put(R.id.meet_num_text, 7);
        sViewsWithIds.put(R.id.meet_call_layout, 8);
        sViewsWithIds.put(R.id.blueBackground, 9);
        sViewsWithIds.put(R.id.slide_layout, 10);
        sViewsWithIds.put(R.id.meet_call_text, 11);
        sViewsWithIds.put(R.id.meet_call_img, 12);
    }

    public ActivityMeetCallReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, indexes 0 to 12, are needed to cover the highest mapped index, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityMeetCallReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means onFieldChange is never used for this layout.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[9]
                , (com.yz.fastimage.FastImageView) bindings[12]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.FrameLayout) bindings[10]
                , (android.view.View) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Slot 1 has no public field and is kept privately as the click target.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2, the bit executeBindings tests, which guarantees the listener is
            // installed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Variable id 5 is the only id accepted; other ids leave the binding unchanged and return
        // false.
        if (5 == variableId) {
            setClick((com.dalralia.ui.activity.MeetCallReminderActivity.ProxyClick) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dalralia.ui.activity.MeetCallReminderActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized (this) {
            // Bit 0x1 is not tested in executeBindings, so changing the handler does not reinstall
            // the listener; the listener reads mClick on each tap instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so that concurrent setters are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only when 0x2 is set, which in practice means after invalidateAll.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView1, mCallback6);
        }
    }
    /**
     * sourceId is not checked because this binding has a single callback, id 1.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.dalralia.ui.activity.MeetCallReminderActivity.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // Reads mClick into a local once, so a handler swapped concurrently cannot become null
        // between the check and the call.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            // When no handler is set, the tap is silently ignored.
            click.clickNoJoin();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
