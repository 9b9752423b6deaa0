/*
 * Applies the current theme to the adapter_select_contacts views. Construction maps the layout's
 * views into a 17-slot array, hands them to AdapterSelectContactsBinding and marks everything
 * dirty. invalidateAll sets the single dirty bit and asks for a rebind; executeBindings later
 * reads and clears that bit under the same lock. It then fetches the text and background colours
 * from ThemeManager and applies them to tvName, tvNickname and line. There are no binding
 * variables or observed fields, so a theme change reaches these views only through invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterSelectContactsBindingImpl extends AdapterSelectContactsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 (root, tvName,
        // tvNickname and line) are not listed because they are found by their binding tags, which
        // the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_select, 4);
        sViewsWithIds.put(R.id.img_select, 5);
        sViewsWithIds.put(R.id.left_margin, 6);
        sViewsWithIds.put(R.id.rl_header, 7);
        sViewsWithIds.put(R.id.img_header, 8);
        sViewsWithIds.put(R.id.view_file_icon_bg, 9);
        sViewsWithIds.put(R.id.img_file, 10);
        sViewsWithIds.put(R.id.view_external, 11);
        sViewsWithIds.put(R.id.cl_title, 12);
        sViewsWithIds.put(R.id.tag_view, 13);
        sViewsWithIds.put(R.id.tv_post_name, 14);
        sViewsWithIds.put(R.id.tv_company, 15);
        sViewsWithIds.put(R.id.img_more, 16);
    }

    public AdapterSelectContactsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: four tagged views in slots 0 to 3 plus the thirteen ids above in
        // slots 4 to 16. A new entry at slot 17 would need this count raised, or it would index
        // past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AdapterSelectContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (android.view.View) bindings[9]
            );
        // Clears the binding tags that mapBindings used to find these four views, so the views no
        // longer carry those markers.
        this.line.setTag(null);
        this.rlContent.setTag(null);
        this.tvName.setTag(null);
        this.tvNickname.setTag(null);
        // Stores this binding on the root view, so a later lookup on the same view finds it
        // instead of mapping the views again.
        setRootTag(root);
        // Runs after the fields are assigned, so the first rebind applies the theme colours to
        // views that already exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever tested, so this replaces the all-ones starting value with
                // the one bit that matters.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now; a caller that needs the colours at
        // once can call executePendingBindings.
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
        // Copying and clearing the flags in one locked step means an invalidateAll that happens
        // during the pass is not lost. If it lands before the copy, it is handled now; if it lands
        // after, it sets the bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tvNameAndroidColorAttrTextColor = 0;
        int viewBackgroundAndroidColorAttrBackgroundColor = 0;

        // With dirtyFlags at 0, for example a second executePendingBindings with nothing
        // invalidated, ThemeManager is not queried and no view is touched.
        if ((dirtyFlags & 0x1L) != 0) {
                // colors come from the current theme
                tvNameAndroidColorAttrTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                viewBackgroundAndroidColorAttrBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // convertColorToDrawable wraps the int colour in a ColorDrawable, so line shows a
            // solid fill of the theme background colour.
            ViewBindingAdapter.setBackground(this.line, androidx.databinding.adapters.Converters.convertColorToDrawable(viewBackgroundAndroidColorAttrBackgroundColor));
            // tvName and tvNickname share the single text colour fetched above, so they always
            // match after a pass.
            this.tvName.setTextColor(tvNameAndroidColorAttrTextColor);
            this.tvNickname.setTextColor(tvNameAndroidColorAttrTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
