/*
 * Binds the friends fragment layout: a static table gives each view a slot in the array that
 * mapBindings fills from the inflated root, and the constructor hands those slots to the base
 * class as typed fields. The one bound expression paints a divider view with the current theme's
 * divider color, and it runs only on a full invalidation. A change reported by the included title
 * binding sets its own dirty bit, and every executeBindings pass also runs the title binding's
 * pending work.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.BR;
import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentFriendsBindingImpl extends FragmentFriendsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots cover the layout; slot 0 is the root LinearLayout, which holds the
        // layout_title include in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {4},
            new int[] {R.layout.layout_title});
        // These views are found by id; slots 1 and 2 are missing here because those views are
        // found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.errorLayout, 3);
        sViewsWithIds.put(R.id.search_view, 5);
        sViewsWithIds.put(R.id.iv_search, 6);
        sViewsWithIds.put(R.id.edit_text, 7);
        sViewsWithIds.put(R.id.iv_clear, 8);
        sViewsWithIds.put(R.id.rl_list, 9);
        sViewsWithIds.put(R.id.company_list, 10);
        sViewsWithIds.put(R.id.tag_recycler_view, 11);
        sViewsWithIds.put(R.id.view_shadow, 12);
        sViewsWithIds.put(R.id.fl_menu, 13);
        sViewsWithIds.put(R.id.rv_friends, 14);
        sViewsWithIds.put(R.id.rl_indexBar, 15);
        sViewsWithIds.put(R.id.contact_indexBar, 16);
        sViewsWithIds.put(R.id.emptyLayout, 17);
        sViewsWithIds.put(R.id.img_empty, 18);
        sViewsWithIds.put(R.id.tv_empty, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;

    public FragmentFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 20-element array that the private
        // constructor casts from, so the slot numbers there must match the tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: slot 0 is the title binding, handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar) bindings[16]
            , (android.widget.EditText) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (bindings[3] != null) ? com.android.steadywork.databinding.LayoutErrorBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.android.steadywork.app.widget.tagView.TagRecyclerView) bindings[11]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[12]
            );
        // The tags that identified these views during mapping are cleared once the views are held
        // in fields.
        this.flBg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 2 is set, and it is the one bit executeBindings tests, so a full
                // invalidation recomputes the divider background; the title binding is invalidated
                // on its own just after.
                mDirtyFlags = 0x4L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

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
        // 13 is the only variable id this binding takes; any other id returns false so the caller
        // knows nothing was applied.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.FriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.FriendViewModel ViewModel) {
        // The view model is only stored: no dirty flag is set and no rebind is requested, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding; other ids are not observed here and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout(((com.android.steadywork.databinding.LayoutTitleBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only a whole-object change marks flag 0; a change to a single property of the title
        // binding is ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxThemeThemeManagerGetInstanceGetCurrentThemeDividerColorM = 0;

        if ((dirtyFlags & 0x4L) != 0) {

            // After invalidateAll the flags are 0x4, and 0x4 & 0x4 is nonzero, so the color is
            // read; a title-only change (0x1) skips this and keeps the old background.
            androidxDatabindingViewDataBindingSafeUnboxThemeThemeManagerGetInstanceGetCurrentThemeDividerColorM = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxThemeThemeManagerGetInstanceGetCurrentThemeDividerColorM));
        }
        // Runs the title binding's own pending work on every pass, whether or not a flag of this
        // binding was set.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
