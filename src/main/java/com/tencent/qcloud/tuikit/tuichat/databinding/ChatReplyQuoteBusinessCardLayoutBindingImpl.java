/*
 * Binds the quoted business card layout and sets four text colours from the current theme. The
 * constructor collects twelve views with mapBindings. It hands eleven of them to the base class
 * and keeps the top frame for itself. It then clears the tags on the bound views and marks the
 * binding dirty. executeBindings takes the dirty bit and applies the theme's primary and secondary
 * text colours. Nothing is observed, so only invalidateAll triggers a repaint.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

import app.theme.ThemeManager;

public class ChatReplyQuoteBusinessCardLayoutBindingImpl extends ChatReplyQuoteBusinessCardLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 4 hold the root frame and the four coloured text views; the seven views with
        // no bound attribute are found by id into slots 5 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_business_card, 5);
        sViewsWithIds.put(R.id.ll_title, 6);
        sViewsWithIds.put(R.id.iv_business_card_icon, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.ll_card_info, 9);
        sViewsWithIds.put(R.id.iv_avatar, 10);
        sViewsWithIds.put(R.id.ll_card_text, 11);
    }
    /**
     * The root frame sits in slot 0 but has no field in the parent class, so it is kept here.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ChatReplyQuoteBusinessCardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is five bound slots plus seven id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ChatReplyQuoteBusinessCardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot and parameter order differ. tvName comes from slot 1, while tvTitle, the last
        // parameter, comes from slot 8 because it is only found by id.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags that let mapBindings place these five views by index.
        this.mboundView0.setTag(null);
        this.tvCompany.setTag(null);
        this.tvMessageRevoked.setTag(null);
        this.tvName.setTag(null);
        this.tvPost.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together ensures a concurrent invalidateAll re-marks
            // the binding for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorDefaultTextColor = 0;
        int androidColorTitleColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // The secondary text colour goes to the company and post views, and the primary colour
            // goes to the name and revoked-message views. tvTitle is not coloured by this binding.
            androidColorDefaultTextColor = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
            androidColorTitleColor = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.tvCompany.setTextColor(androidColorDefaultTextColor);
            this.tvMessageRevoked.setTextColor(androidColorTitleColor);
            this.tvName.setTextColor(androidColorTitleColor);
            this.tvPost.setTextColor(androidColorDefaultTextColor);
        }
    }
    /**
     * Starts with all bits set; the constructor leaves only 0x1, the bit executeBindings tests.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
