/*
 * Binds the whiteboard screen's layout to typed view references and evaluates no data expressions.
 * A static table gives each of 63 view ids a fixed slot from 1 to 63. The public constructor has
 * mapBindings fill a 64-slot array from the inflated root, and the private constructor casts each
 * slot to the view type the superclass expects. After construction the only state is mDirtyFlags:
 * invalidateAll sets it and executeBindings clears it under the same lock, so hasPendingBindings
 * reports whether a rebind was requested but has not yet run.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class ActivityWhiteboardBindingImpl extends ActivityWhiteboardBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. Slot 0 is absent because it
     * holds the root view, wbRoot. Every slot must be unique and below the count passed to
     * mapBindings; a duplicate would make two views compete for one slot, and a larger number
     * would fall outside the array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wbCanvas, 1);
        sViewsWithIds.put(R.id.wbTopBar, 2);
        sViewsWithIds.put(R.id.wbUndo, 3);
        sViewsWithIds.put(R.id.wbRedo, 4);
        sViewsWithIds.put(R.id.wbAddPage, 5);
        sViewsWithIds.put(R.id.wbTitle, 6);
        sViewsWithIds.put(R.id.wbCollapse, 7);
        sViewsWithIds.put(R.id.wbPageIndicator, 8);
        sViewsWithIds.put(R.id.wbPagePrev, 9);
        sViewsWithIds.put(R.id.wbPageText, 10);
        sViewsWithIds.put(R.id.wbPageNext, 11);
        sViewsWithIds.put(R.id.wbPenPanel, 12);
        sViewsWithIds.put(R.id.wbTabPen, 13);
        sViewsWithIds.put(R.id.wbIconTabPen, 14);
        sViewsWithIds.put(R.id.wbLabelTabPen, 15);
        sViewsWithIds.put(R.id.wbTabHighlighter, 16);
        sViewsWithIds.put(R.id.wbIconTabHighlighter, 17);
        sViewsWithIds.put(R.id.wbLabelTabHighlighter, 18);
        sViewsWithIds.put(R.id.wbStroke1, 19);
        sViewsWithIds.put(R.id.wbStroke2, 20);
        sViewsWithIds.put(R.id.wbStroke3, 21);
        sViewsWithIds.put(R.id.wbStroke4, 22);
        sViewsWithIds.put(R.id.wbStroke5, 23);
        // Each colour entry pairs a container on an even slot (wbColor0 at 24) with its swatch on
        // the next odd slot (wbSwatch0 at 25). The private constructor casts containers to
        // FrameLayout and swatches to plain View.
        sViewsWithIds.put(R.id.wbColor0, 24);
        sViewsWithIds.put(R.id.wbSwatch0, 25);
        sViewsWithIds.put(R.id.wbColor1, 26);
        sViewsWithIds.put(R.id.wbSwatch1, 27);
        sViewsWithIds.put(R.id.wbColor2, 28);
        sViewsWithIds.put(R.id.wbSwatch2, 29);
        sViewsWithIds.put(R.id.wbColor3, 30);
        sViewsWithIds.put(R.id.wbSwatch3, 31);
        sViewsWithIds.put(R.id.wbColor4, 32);
        sViewsWithIds.put(R.id.wbSwatch4, 33);
        sViewsWithIds.put(R.id.wbColor5, 34);
        sViewsWithIds.put(R.id.wbSwatch5, 35);
        sViewsWithIds.put(R.id.wbColor6, 36);
        sViewsWithIds.put(R.id.wbSwatch6, 37);
        sViewsWithIds.put(R.id.wbColor7, 38);
        sViewsWithIds.put(R.id.wbSwatch7, 39);
        sViewsWithIds.put(R.id.wbColor8, 40);
        sViewsWithIds.put(R.id.wbSwatch8, 41);
        sViewsWithIds.put(R.id.wbToolbar, 42);
        sViewsWithIds.put(R.id.wbToolFold, 43);
        sViewsWithIds.put(R.id.wbIconFold, 44);
        sViewsWithIds.put(R.id.wbLabelFold, 45);
        sViewsWithIds.put(R.id.wbToolPen, 46);
        sViewsWithIds.put(R.id.wbIconPen, 47);
        sViewsWithIds.put(R.id.wbLabelPen, 48);
        sViewsWithIds.put(R.id.wbToolArrow, 49);
        sViewsWithIds.put(R.id.wbIconArrow, 50);
        sViewsWithIds.put(R.id.wbLabelArrow, 51);
        sViewsWithIds.put(R.id.wbToolEraser, 52);
        sViewsWithIds.put(R.id.wbIconEraser, 53);
        sViewsWithIds.put(R.id.wbLabelEraser, 54);
        sViewsWithIds.put(R.id.wbToolClear, 55);
        sViewsWithIds.put(R.id.wbIconClear, 56);
        sViewsWithIds.put(R.id.wbLabelClear, 57);
        sViewsWithIds.put(R.id.wbToolSave, 58);
        sViewsWithIds.put(R.id.wbIconSave, 59);
        sViewsWithIds.put(R.id.wbLabelSave, 60);
        sViewsWithIds.put(R.id.wbFoldBtn, 61);
        sViewsWithIds.put(R.id.wbSaving, 62);
        sViewsWithIds.put(R.id.wbSavingText, 63);
    }

    /**
     * Walks the inflated hierarchy under root and collects each view listed in sViewsWithIds into
     * an array of 64 slots; 64 is one more than the highest slot, 63.
     */
    public ActivityWhiteboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order is fixed by the superclass constructor, not by slot number: the first view
     * passed is slot 5 (wbAddPage) and the next is slot 1 (wbCanvas). A layout view whose class
     * differs from its cast fails here with ClassCastException. The 0 means no observable fields
     * are tracked, which is why onFieldChange never reports a change.
     */
    private ActivityWhiteboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.FrameLayout) bindings[61]
            , (com.yz.fastimage.FastImageView) bindings[50]
            , (com.yz.fastimage.FastImageView) bindings[56]
            , (com.yz.fastimage.FastImageView) bindings[53]
            , (com.yz.fastimage.FastImageView) bindings[44]
            , (com.yz.fastimage.FastImageView) bindings[47]
            , (com.yz.fastimage.FastImageView) bindings[59]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.lihang.ShadowLayout) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[20]
            , (com.yz.fastimage.FastImageView) bindings[21]
            , (com.yz.fastimage.FastImageView) bindings[22]
            , (com.yz.fastimage.FastImageView) bindings[23]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[41]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[58]
            , (com.lihang.ShadowLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[3]
            );
        // wbRoot is slot 0, the root view. Its tag is cleared once the reference is held, and
        // setRootTag then records this binding on root so DataBindingUtil.getBinding can find it
        // from that view.
        this.wbRoot.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this flag write from racing with the clear in executeBindings on another
        // thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables; any id and object are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to apply, a pass only marks the binding clean. hasPendingBindings
        // then returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
