/*
 * Fills the footer binding's view fields from an inflated footer and applies theme text colors to
 * its labels. The constructor collects 28 views into slots, passes them to the parent in its
 * parameter order, clears the tags on the bound labels and schedules a first bind. A single dirty
 * bit drives executeBindings. When the bit is set, it reads the primary and secondary colors from
 * ThemeManager, giving the seven row labels the primary color and the title the secondary one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemContactCompanyFooterBindingImpl extends ItemContactCompanyFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen ids map to slots 9 to 27; these views have no bound expressions. Slots 1 to 8
        // hold the labels colored at bind time, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_friend, 9);
        sViewsWithIds.put(R.id.iv_friend, 10);
        sViewsWithIds.put(R.id.tv_message_count, 11);
        sViewsWithIds.put(R.id.cl_business_card, 12);
        sViewsWithIds.put(R.id.iv_business_card, 13);
        sViewsWithIds.put(R.id.tv_business_card_count, 14);
        sViewsWithIds.put(R.id.cl_add_friend, 15);
        sViewsWithIds.put(R.id.iv_add_friend, 16);
        sViewsWithIds.put(R.id.cl_subscription_list, 17);
        sViewsWithIds.put(R.id.iv_subscription, 18);
        sViewsWithIds.put(R.id.tv_subscription_number, 19);
        sViewsWithIds.put(R.id.cl_group_manage, 20);
        sViewsWithIds.put(R.id.iv_group_manage, 21);
        sViewsWithIds.put(R.id.tv_group_manage_count, 22);
        sViewsWithIds.put(R.id.cl_customer_service, 23);
        sViewsWithIds.put(R.id.iv_customer_service, 24);
        sViewsWithIds.put(R.id.cl_group_list, 25);
        sViewsWithIds.put(R.id.iv_group, 26);
        sViewsWithIds.put(R.id.tv_group_number, 27);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemContactCompanyFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 28 covers indices 0 through 27, where 27 is the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemContactCompanyFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent in its parameter order, not in slot order. For example,
        // clAddFriend is bindings[15], the first argument, and tvTitle is bindings[1], the last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[24]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[26]
            , (com.yz.fastimage.FastImageView) bindings[21]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[22]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[27]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[19]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on the root and the eight colored labels drops the markers that
        // located them during mapping.
        this.mboundView0.setTag(null);
        this.tvAddFriend.setTag(null);
        this.tvBusinessCard.setTag(null);
        this.tvCustomerService.setTag(null);
        this.tvFriend.setTag(null);
        this.tvGroup.setTag(null);
        this.tvGroupManage.setTag(null);
        this.tvSubscription.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        // Schedules the first bind, so the colors are applied once the views exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any flags with bit 0, the only bit checked, so the next pass reads the
                // theme again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flags count as pending, including the all-ones initial value.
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
            // The snapshot and the reset happen together under the lock. A request that arrives
            // afterwards sets the bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColorPrimary = 0;
        int textColorSecondary = 0;

        // Starting from the all-ones initial value, or from 0x1 after invalidateAll, bit 0 is set,
        // so both colors are read. A second call with no new request sees 0 and changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {

                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextColorPrimary()
                textColorPrimary = ThemeManager.getInstance().getCurrentTheme().getTextColorPrimary();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary()
                textColorSecondary = ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.tvAddFriend.setTextColor(textColorPrimary);
            this.tvBusinessCard.setTextColor(textColorPrimary);
            this.tvCustomerService.setTextColor(textColorPrimary);
            this.tvFriend.setTextColor(textColorPrimary);
            this.tvGroup.setTextColor(textColorPrimary);
            this.tvGroupManage.setTextColor(textColorPrimary);
            this.tvSubscription.setTextColor(textColorPrimary);
            // The title is the only label that gets the secondary color.
            this.tvTitle.setTextColor(textColorSecondary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
