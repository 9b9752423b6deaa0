/*
 * Binds the old-style title bar: a left icon, a centre title text and a right icon are filled from
 * three string variables. Each setter stores its value, sets its own bit in a shared dirty mask
 * and requests a rebind. executeBindings later takes and clears that mask under the object lock,
 * then updates only the views whose bits are set. A null or empty icon name hides that icon, and
 * invalidateAll makes every view refresh.
 */
package com.android.steadywork.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.yz.fastimage.FastImageView;

public class LayoutTitleOldBindingImpl extends LayoutTitleOldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    /**
     * Starts with every bit set, so the first pass refreshes all views. Bits 0x1, 0x2 and 0x4 mark
     * the left icon, title and right icon as changed, and 0x8 marks a full refresh.
     */
    private long mDirtyFlags = -1L;

    
    @NonNull
    private final TextView mboundView2;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutTitleOldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four views of the layout into slots 0 to 3. The private
        // constructor then casts each slot to its view type: 0 is the root RelativeLayout, 1 the
        // left icon, 2 the title text and 3 the right icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutTitleOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FastImageView) bindings[1]
            , (FastImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            );
        this.imgLeft.setTag(null);
        this.imgRight.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);

        // Schedules the first binding pass with all fields marked dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit. Every mask tested in executeBindings includes 0x8,
            // so all three bindings run.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes each variable id to its setter; these are the same ids the setters pass to
        // notifyPropertyChanged. Unknown ids return false and store nothing, and a value that is
        // not a String fails the cast with ClassCastException.
        if (6 == variableId) {
            setLeftIcon((String) variable);
        }
        else if (12 == variableId) {
            setTitle((String) variable);
        }
        else if (9 == variableId) {
            setRightIcon((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeftIcon(@Nullable String LeftIcon) {
        this.mLeftIcon = LeftIcon;
        // The bit is set under the lock so it cannot be lost while executeBindings is copying and
        // clearing the mask.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
            this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setRightIcon(@Nullable String RightIcon) {
        this.mRightIcon = RightIcon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask in one locked step means a setter that runs after this
        // point marks its bit for the next pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leftIcon = mLeftIcon;
        java.lang.String title = mTitle;
        java.lang.String rightIcon = mRightIcon;
        int leftIconVisibility = 0;
        int rightIconVisibility = 0;

        // 0x9 is the left-icon bit or the full-refresh bit; TextUtils.isEmpty is true for both
        // null and a zero-length name.
        if ((dirtyFlags & 0x9L) != 0) {
                boolean leftIconEmpty = TextUtils.isEmpty(leftIcon);
            if((dirtyFlags & 0x9L) != 0) {
                if(leftIconEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // hide the icon when no image name is set
                leftIconVisibility = leftIconEmpty ? View.GONE : View.VISIBLE;
        }
        // 0xc is the right-icon bit or the full-refresh bit. A null or empty name gives GONE here,
        // just as it does on the left side.
        if ((dirtyFlags & 0xcL) != 0) {
                boolean rightIconEmpty = TextUtils.isEmpty(rightIcon);
            if((dirtyFlags & 0xcL) != 0) {
                if(rightIconEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                rightIconVisibility = rightIconEmpty ? View.GONE : View.VISIBLE;
        }
        // Visibility is applied before the name is passed to CustomBindAdapter, under the same
        // dirty bits that computed it.
        if ((dirtyFlags & 0x9L) != 0) {
            this.imgLeft.setVisibility(leftIconVisibility);
            CustomBindAdapter.databindImageName(this.imgLeft, leftIcon);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.imgRight.setVisibility(rightIconVisibility);
            CustomBindAdapter.databindImageName(this.imgRight, rightIcon);
        }
        // Example: after setTitle alone the copied mask is 0x2. Both 0x2 & 0x9 and 0x2 & 0xc are
        // 0, while 0x2 & 0xa is 2, so only the title text is rewritten.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, title);
        }
    }
}
