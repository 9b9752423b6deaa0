/*
 * Binds the web email activity layout, which nests three included layouts (input, text size,
 * alignment) inside the h5Edit container, and keeps them in step with the parent. mapBindings
 * locates the views using sIncludes and sViewsWithIds, and each included binding is attached with
 * setContainedBinding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * all forward to the three children in the same order. The parent's own bindings only color the
 * status bar, title layout and title text from ThemeManager's current theme, read when the
 * invalidate-all bit 0x10 is set. The view model is stored, but no binding here reads it.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ActivityWebEmailBindingImpl extends ActivityWebEmailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 29-slot bindings array; index 4 (h5Edit) holds three includes whose
        // bindings go to slots 5, 6 and 7, paired position by position with the layout names and
        // resources.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(4, 
            new String[] {"layout_cloud_input", "layout_cloud_input_text_size", "layout_cloud_input_alignment"},
            new int[] {5, 6, 7},
            new int[] {R.layout.layout_cloud_input,
                R.layout.layout_cloud_input_text_size,
                R.layout.layout_cloud_input_alignment});
        // Views that have ids but no binding tag take slots 8 to 28.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_icon, 8);
        sViewsWithIds.put(R.id.left_btn, 9);
        sViewsWithIds.put(R.id.left_img, 10);
        sViewsWithIds.put(R.id.left_text, 11);
        sViewsWithIds.put(R.id.img_close, 12);
        sViewsWithIds.put(R.id.subTitle, 13);
        sViewsWithIds.put(R.id.right_btn, 14);
        sViewsWithIds.put(R.id.right_icon, 15);
        sViewsWithIds.put(R.id.right_text, 16);
        sViewsWithIds.put(R.id.right_btn_2, 17);
        sViewsWithIds.put(R.id.right_text_2, 18);
        sViewsWithIds.put(R.id.right_icon_2, 19);
        sViewsWithIds.put(R.id.switchEnterpriseView, 20);
        sViewsWithIds.put(R.id.web_view_container, 21);
        sViewsWithIds.put(R.id.loadingView, 22);
        sViewsWithIds.put(R.id.cl_download_floating, 23);
        sViewsWithIds.put(R.id.iv_download_button, 24);
        sViewsWithIds.put(R.id.tv_download_count, 25);
        sViewsWithIds.put(R.id.btn_bottom, 26);
        sViewsWithIds.put(R.id.more_groups, 27);
        sViewsWithIds.put(R.id.waterView, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWebEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 29 slots and delegates to the private constructor, which casts each slot to
        // its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityWebEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives one observer slot per included binding: 0 text size, 1
        // input layout, 2 alignment, matching onFieldChange.
        super(bindingComponent, root, 3
            , (com.android.steadywork.databinding.LayoutCloudInputAlignmentBinding) bindings[7]
            , (android.view.View) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.android.steadywork.databinding.LayoutCloudInputBinding) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView) bindings[20]
            , (com.android.steadywork.databinding.LayoutCloudInputTextSizeBinding) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            );
        // setContainedBinding links the child to this binding, so a rebind the child requests is
        // routed through this binding.
        setContainedBinding(this.alignment);
        this.h5Edit.setTag(null);
        setContainedBinding(this.inputLayout);
        // Slot 0 is the root layout, held here only to clear its tag.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusBar.setTag(null);
        setContainedBinding(this.textSize);
        this.title.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, including the children, and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone marks the parent's theme bindings; the children are invalidated
                // separately below.
                mDirtyFlags = 0x10L;
        }
        // Each child gets its own invalidation, so executeBindingsOn finds it dirty on the next
        // pass.
        inputLayout.invalidateAll();
        textSize.invalidateAll();
        alignment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child also counts; children are checked after the parent's flags,
        // returning at the first hit.
        if (inputLayout.hasPendingBindings()) {
            return true;
        }
        if (textSize.hasPendingBindings()) {
            return true;
        }
        if (alignment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is routed to setViewModel; any other id returns false and changes nothing.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.WebEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.WebEmailViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 are the text-size, input and alignment bindings; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTextSize((com.android.steadywork.databinding.LayoutCloudInputTextSizeBinding) object, fieldId);
            case 1 :
                return onChangeInputLayout((com.android.steadywork.databinding.LayoutCloudInputBinding) object, fieldId);
            case 2 :
                return onChangeAlignment((com.android.steadywork.databinding.LayoutCloudInputAlignmentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextSize(com.android.steadywork.databinding.LayoutCloudInputTextSizeBinding TextSize, int fieldId) {
        // fieldId 0 means the child binding as a whole changed; bits 0x1, 0x2 and 0x4 mark text
        // size, input and alignment, and returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputLayout(com.android.steadywork.databinding.LayoutCloudInputBinding InputLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlignment(com.android.steadywork.databinding.LayoutCloudInputAlignmentBinding Alignment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so LiveData in their layouts is observed against the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        inputLayout.setLifecycleOwner(lifecycleOwner);
        textSize.setLifecycleOwner(lifecycleOwner);
        alignment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int javaLangStringTitleAndroidColorTextColorPrimaryInverse = 0;
        int javaLangStringTitleAndroidColorTextColorSecondaryInverse = 0;

        // Example: a text-size change sets only 0x1, so this test fails, the theme views keep
        // their colors, and the pass only runs the children below.
        if ((dirtyFlags & 0x10L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getTextColor()
                javaLangStringTitleAndroidColorTextColorPrimaryInverse = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                // read ThemeManager.getInstance().getCurrentTheme().getTitleBgColor()
                javaLangStringTitleAndroidColorTextColorSecondaryInverse = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The status bar and title layout share the title background color; the title text
            // gets the theme text color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(javaLangStringTitleAndroidColorTextColorSecondaryInverse));
            this.title.setTextColor(javaLangStringTitleAndroidColorTextColorPrimaryInverse);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(javaLangStringTitleAndroidColorTextColorSecondaryInverse));
        }
        // Children run after the parent's own views, in the order input, text size, alignment;
        // executeBindingsOn runs a child only when it has pending work.
        executeBindingsOn(inputLayout);
        executeBindingsOn(textSize);
        executeBindingsOn(alignment);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
