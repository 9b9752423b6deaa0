/*
 * Applies the current theme's text colours to five text views of an announcement row. The
 * constructor maps the layout into a 13-slot array, passes the slots to the base constructor and
 * clears the tags on the six tagged views. It then calls invalidateAll, which sets the single
 * dirty bit and asks for a rebind. executeBindings reads and clears that bit, and while it is set
 * it fetches the content, state and title colours from ThemeManager and applies them. No layout
 * variables exist, so the colours are only read again after another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemAnnouncementListBindingImpl extends ItemAnnouncementListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.itemContent, 6);
        sViewsWithIds.put(R.id.titleCompanyLayout, 7);
        sViewsWithIds.put(R.id.companyText, 8);
        sViewsWithIds.put(R.id.rightMenu, 9);
        sViewsWithIds.put(R.id.delBtn, 10);
        sViewsWithIds.put(R.id.cehuiBtn, 11);
        sViewsWithIds.put(R.id.bianjiBtn, 12);
    }

    public ItemAnnouncementListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, covering slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemAnnouncementListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot must line up with the base constructor's parameter order. For example,
        // bindings[12] becomes bianjiBtn and bindings[0], the root, becomes swipeRevealLayout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags that mapBindings read leaves these views' tags free for other code.
        this.contentText.setTag(null);
        this.departmentText.setTag(null);
        this.stateIcon.setTag(null);
        this.swipeRevealLayout.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the dirty bit, so the first executeBindings applies the theme colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit, 0x1, covers every binding in this row, so any invalidation recolours
                // all five views.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings has cleared the flags.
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
        // The flags are copied and cleared under the lock, so an invalidateAll that arrives during
        // binding sets the bit again and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dynamic value lookups
        int stateIconJavaLangStringStateIconAndroidColorParam = 0;
        int titleTextJavaLangStringTitleTextAndroidColorParam = 0;
        int contentTextAndroidColorParam = 0;


        // Example: after invalidateAll, dirtyFlags is 1 and 1 & 0x1 is nonzero, so the colours are
        // fetched. A second call with no invalidation sees 0 and leaves all colours unchanged.
        if ((dirtyFlags & 0x1L) != 0) {

            contentTextAndroidColorParam = ThemeManager.getInstance().getCurrentTheme().getContentTextColor();
            stateIconJavaLangStringStateIconAndroidColorParam = ThemeManager.getInstance().getCurrentTheme().getStateTextColor();
            titleTextJavaLangStringTitleTextAndroidColorParam = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The content colour is shared by the content, department and time texts; the state
            // and title texts each have their own colour.
            this.contentText.setTextColor(contentTextAndroidColorParam);
            this.departmentText.setTextColor(contentTextAndroidColorParam);
            this.stateIcon.setTextColor(stateIconJavaLangStringStateIconAndroidColorParam);
            this.timeText.setTextColor(contentTextAndroidColorParam);
            this.titleText.setTextColor(titleTextJavaLangStringTitleTextAndroidColorParam);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
