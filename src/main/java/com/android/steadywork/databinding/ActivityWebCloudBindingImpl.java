/*
 * Binds the web cloud activity layout to theme colors: views found by mapBindings are handed to
 * the parent class, and executeBindings pushes colors onto them whenever dirty bits are set. The
 * title bar, status bar, root background, right-side texts, title text and the tint of one image
 * take their colors from ThemeManager's current theme, which is read only when the invalidate-all
 * bit 0x4 is set. The download count text takes its color from the view model's themeColor
 * LiveData. That LiveData is observed through local field 0, so a new value marks the binding
 * dirty again. Setters and change callbacks write dirty bits under the object's lock, and
 * executeBindings consumes them.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ActivityWebCloudBindingImpl extends ActivityWebCloudBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array, slots 8 to 19, so mapBindings can place
     * views that carry no binding tag; slots 0 to 7 are found by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_icon, 8);
        sViewsWithIds.put(R.id.img_close, 9);
        sViewsWithIds.put(R.id.right_btn, 10);
        sViewsWithIds.put(R.id.right_icon, 11);
        sViewsWithIds.put(R.id.right_btn_2, 12);
        sViewsWithIds.put(R.id.right_icon_2, 13);
        sViewsWithIds.put(R.id.switchEnterpriseView, 14);
        sViewsWithIds.put(R.id.web_view_container, 15);
        sViewsWithIds.put(R.id.loadingView, 16);
        sViewsWithIds.put(R.id.cl_download_floating, 17);
        sViewsWithIds.put(R.id.iv_download_button, 18);
        sViewsWithIds.put(R.id.waterView, 19);
    }
    // views
    @NonNull
    private final com.yz.fastimage.FastImageView mboundView6;

    public ActivityWebCloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates a 20-slot array, one slot per mapped view, and delegates to the private
        // constructor that casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityWebCloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves a single observer slot, used for the themeColor
        // LiveData; the remaining arguments are slot lookups in the order the parent constructor
        // declares its view fields.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            );
        // Slot 6 is held only here because this class alone binds it, through its image tint.
        this.mboundView6 = (com.yz.fastimage.FastImageView) bindings[6];
        // Clearing tags on the bound views removes the binding markers that mapBindings used to
        // locate them.
        this.mboundView6.setTag(null);
        this.rightText.setTag(null);
        this.rightText2.setTag(null);
        this.rlRoot.setTag(null);
        this.statusBar.setTag(null);
        this.title.setTag(null);
        this.titleLayout.setTag(null);
        this.tvDownloadCount.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the invalidate-all bit and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone passes both the theme test and the 0x7
                // view-model test, so it refreshes every binding.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from a LiveData change, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is routed to setViewModel; any other id leaves state unchanged and returns
        // false, telling the caller the variable is unknown here.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.WebCloudViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.WebCloudViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes only the 0x7 test, so a new view model refreshes the download count
            // color but does not reread the theme colors.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the themeColor LiveData registered in executeBindings; any
                // other id returns false and causes no rebind.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // fieldId 0 is a change of the whole value; setting bit 0x1 and returning true lets the
        // base class schedule a rebind.
        if (fieldId == 0) {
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
            // Flags are copied and cleared in one locked step, so a change arriving mid-bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel viewModel = mViewModel;
        int viewModelThemeColorTextColor = 0;
        int themeContentBgColor = 0;
        int themeTintColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int javaLangStringRightText2AndroidColorTextColorPrimaryInverse = 0;
        int javaLangStringTitleAndroidColorTextColorPrimaryInverse = 0;

        // Example: after only a LiveData change (0x1), this block runs but the 0x4 theme block is
        // skipped, so tvDownloadCount alone is updated.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
            // Registers again on every pass so a replaced LiveData or view model is followed; a
            // null value leaves no observer in slot 0.
            updateLiveDataRegistration(0, viewModelThemeColor);

            if (viewModelThemeColor != null) {
                // read viewModel.themeColor.getValue()
                viewModelThemeColorGetValue = viewModelThemeColor.getValue();
            }

            // A null view model, LiveData or value leaves the text color at its default of 0.
            if (viewModelThemeColorGetValue != null) {
                // read viewModel.themeColor.getValue().getTextColor()
                viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
            }
        }
        // Theme colors come from the singleton only on a full invalidation, with one ThemeManager
        // lookup per color.
        if ((dirtyFlags & 0x4L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getContentBgColor()
                themeContentBgColor = ThemeManager.getInstance().getCurrentTheme().getContentBgColor();
                // read ThemeManager.getInstance().getCurrentTheme().getTextColor()
                javaLangStringRightText2AndroidColorTextColorPrimaryInverse = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                // read ThemeManager.getInstance().getCurrentTheme().getThemeColor()
                themeTintColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
                // read ThemeManager.getInstance().getCurrentTheme().getTitleBgColor()
                javaLangStringTitleAndroidColorTextColorPrimaryInverse = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // setImageTintList exists only from API 21, so older builds keep the image untinted.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.mboundView6.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(themeTintColor));
            }
            this.rightText.setTextColor(javaLangStringRightText2AndroidColorTextColorPrimaryInverse);
            this.rightText2.setTextColor(javaLangStringRightText2AndroidColorTextColorPrimaryInverse);
            // Colors are wrapped as drawables for backgrounds and as a ColorStateList for the
            // tint.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(themeContentBgColor));
            // The status bar and the title layout share the title background color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(javaLangStringTitleAndroidColorTextColorPrimaryInverse));
            this.title.setTextColor(javaLangStringRightText2AndroidColorTextColorPrimaryInverse);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(javaLangStringTitleAndroidColorTextColorPrimaryInverse));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, applying the view model's text color, or 0 when none was
            // read.
            this.tvDownloadCount.setTextColor(viewModelThemeColorTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
