/*
 * Binds the activity_web_h5 views and paints them with colors read from ThemeManager's current
 * theme. The constructor locates all 28 views with mapBindings, hands them to the base class, then
 * calls invalidateAll. That sets the single dirty bit and schedules executeBindings. That pass
 * reads the text, title-background and content-background colors and applies them to the title-bar
 * icons and text, the root, the status bar strip and the title layout. No variables or observable
 * fields are tracked, so colors are re-read only when invalidateAll runs again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ActivityWebH5BindingImpl extends ActivityWebH5Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the bindings array. Slots 7 to 27 are found by id. Slots
        // 0 to 6 hold the tagged views with bound expressions (rlRoot, statusBar, titleLayout,
        // rightIcon, rightText, rightArrow, rightIcon2), which the constructor casts from those
        // indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_icon, 7);
        sViewsWithIds.put(R.id.img_close, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.subTitle, 10);
        sViewsWithIds.put(R.id.switchEnterpriseView, 11);
        sViewsWithIds.put(R.id.right_btn, 12);
        sViewsWithIds.put(R.id.webView, 13);
        sViewsWithIds.put(R.id.loadingView, 14);
        sViewsWithIds.put(R.id.cl_edit_menu, 15);
        sViewsWithIds.put(R.id.fl_menu_keyboard, 16);
        sViewsWithIds.put(R.id.iv_menu_keyboard, 17);
        sViewsWithIds.put(R.id.fl_menu_bold, 18);
        sViewsWithIds.put(R.id.iv_menu_bold, 19);
        sViewsWithIds.put(R.id.fl_menu_list, 20);
        sViewsWithIds.put(R.id.iv_menu_list, 21);
        sViewsWithIds.put(R.id.fl_menu_image, 22);
        sViewsWithIds.put(R.id.iv_menu_image, 23);
        sViewsWithIds.put(R.id.fl_menu_file, 24);
        sViewsWithIds.put(R.id.iv_menu_file, 25);
        sViewsWithIds.put(R.id.fl_menu_top, 26);
        sViewsWithIds.put(R.id.iv_menu_top, 27);
    }
    
    /**
     * 0x1 is the only dirty bit used. Starting at -1L (every bit set) means a binding is pending
     * until invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebH5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the size of the bindings array, one slot for each index 0 through 27 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityWebH5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, because nothing observable is bound. Each cast takes that view's
        // slot; for example, slot 13 from sViewsWithIds is the WebView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[26]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[25]
            , (com.yz.fastimage.FastImageView) bindings[23]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[21]
            , (com.yz.fastimage.FastImageView) bindings[27]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.webkit.WebView) bindings[13]
            );
        // Clears the lookup tags that mapBindings used to find the seven bound views.
        this.rightArrow.setTag(null);
        this.rightIcon.setTag(null);
        this.rightIcon2.setTag(null);
        this.rightText.setTag(null);
        this.rlRoot.setTag(null);
        this.statusBar.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so the theme colors are applied right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and resets under the same
        // monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the pass instead of running it at once, so several invalidations
        // before the next frame lead to one executeBindings.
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
        // Accepts any variable id and reports it as set; nothing is stored and no rebind is
        // requested.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, as no observable fields are registered with the base
        // class.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. An invalidateAll that arrives during the
        // pass therefore sets them again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorContentBgColor = 0;

        // The colors come from whatever theme ThemeManager reports now; a later theme switch is
        // not seen until invalidateAll runs again.
        if ((dirtyFlags & 0x1L) != 0) {

                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTitleBgColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getContentBgColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorContentBgColor = ThemeManager.getInstance().getCurrentTheme().getContentBgColor();
        }
        // Text color tints the three right-hand icons and colors rightText. Title background fills
        // statusBar and titleLayout, and content background fills rlRoot.
        if ((dirtyFlags & 0x1L) != 0) {

            this.rightArrow.setTintColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor);
            this.rightIcon.setTintColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor);
            this.rightIcon2.setTintColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor);
            this.rightText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor);
            // convertColorToDrawable wraps the color int in a ColorDrawable, which setBackground
            // installs on the view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorContentBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor));
        }
    }
}
