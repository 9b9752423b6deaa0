/*
 * Binds adapter_external_friends and paints three of its views from the current theme. The
 * constructor maps ten views: rlContent, titleWithTagView, tvAdd and mboundView3 are found by
 * binding tag in slots 0 to 3, and six more by id in slots 4 to 9. It passes nine of them to the
 * superclass, keeps mboundView3 as a plain View, and requests a pass. Colors are read only during
 * executeBindings, so a theme switch shows once invalidateAll schedules another pass.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

public class AdapterExternalFriendsBindingImpl extends AdapterExternalFriendsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the children found by id are listed here. Their slots start at 4 because slots 0 to
        // 3 hold the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.img_sel_bg, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.img_sel, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.img_header, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_content, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_my_company, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tag_view_my, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView3;

    public AdapterExternalFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterExternalFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[9]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView3 = (android.view.View) bindings[3];
        // Clears the binding tags on the four views found by tag; setRootTag then records this
        // binding on the root under its own key.
        this.mboundView3.setTag(null);
        this.rlContent.setTag(null);
        this.titleWithTagView.setTag(null);
        this.tvAdd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1, the only bit executeBindings tests, so the next pass rereads all
                // three theme colors.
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
            // The mask is copied and zeroed before the theme is read. An invalidateAll that lands
            // mid-pass therefore sets the bit again and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The zero defaults only matter if bit 0x1 is clear, and then neither block below runs, so
        // no view is ever given a zero color.
        int androidxDatabindingViewDataBindingSafeUnboxMViewTag = 0;
        int androidxDatabindingViewDataBindingSafeUnboxMViewChatTextAppearance = 0;
        int androidxDatabindingViewDataBindingSafeUnboxMViewMainMsgBG = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // colors come from the current theme
            androidxDatabindingViewDataBindingSafeUnboxMViewTag = ThemeManager.getInstance().getCurrentTheme().getTagColor();
            androidxDatabindingViewDataBindingSafeUnboxMViewChatTextAppearance = ThemeManager.getInstance().getCurrentTheme().getChatTextColor();
            androidxDatabindingViewDataBindingSafeUnboxMViewMainMsgBG = ThemeManager.getInstance().getCurrentTheme().getMainMsgBgColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Converters.convertColorToDrawable wraps the int in a ColorDrawable for the
            // background. Example: after invalidateAll, dirtyFlags is 0x1, and 0x1 & 0x1 is
            // non-zero, so both blocks run and hasPendingBindings reports false afterwards.
            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxMViewMainMsgBG));
            this.titleWithTagView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxMViewChatTextAppearance);
            this.tvAdd.setTextColor(androidxDatabindingViewDataBindingSafeUnboxMViewTag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
