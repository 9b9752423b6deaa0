/*
 * Concrete binding for the message search record screen: it maps the inflated view tree into
 * fields, paints theme colors onto text and divider views, and sends taps on four text views to
 * the ProxyClick handler. State lives in the mDirtyFlags bit mask: 0x1 when the included search
 * title reports a change, 0x2 when setClick runs, and 0x4 for a full invalidate. Setters and
 * invalidateAll set bits and call requestRebind. executeBindings later takes and clears the mask
 * under the lock, applies colors and listeners only when 0x4 is set, and then runs the included
 * binding. Taps reach _internalCallbackOnClick through listener objects tagged with source ids 1
 * to 4.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import app.theme.ThemeManager;

public class FragmentMessageSearchRecordBindingImpl extends FragmentMessageSearchRecordBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 21 slots; the one include sits under the root (index 0) and its
        // binding lands in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_title"},
            new int[] {12},
            new int[] {R.layout.layout_search_title});
        // Views found by id take slots 13 to 20. For example, R.id.recyclerView maps to slot 20,
        // which the constructor passes on as recyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.waterView, 13);
        sViewsWithIds.put(R.id.llHeader, 14);
        sViewsWithIds.put(R.id.rl_item, 15);
        sViewsWithIds.put(R.id.ivAvatar, 16);
        sViewsWithIds.put(R.id.right_arrow, 17);
        sViewsWithIds.put(R.id.rl_function, 18);
        sViewsWithIds.put(R.id.ll_search_tab_strip, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
    }
    /**
     * Guarded by synchronized(this). The initial value is replaced with 0x4 by the constructor's
     * invalidateAll call.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.view.View mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback227;
    @Nullable
    private final android.view.View.OnClickListener mCallback225;
    @Nullable
    private final android.view.View.OnClickListener mCallback226;
    @Nullable
    private final android.view.View.OnClickListener mCallback224;

    public FragmentMessageSearchRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree once and fills the 21-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentMessageSearchRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the searchTitle binding, which onFieldChange
        // sees as local id 0. Each cast must match the view type in the layout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.View) bindings[6]
            , (com.android.steadywork.databinding.LayoutSearchTitleBinding) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Clears the tags that marked these views in the layout once they have been located.
        this.bgLayout.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.searchLine.setTag(null);
        // Registers the included binding as this one's child, so its changes come back through
        // onFieldChange.
        setContainedBinding(this.searchTitle);
        this.tvDate.setTag(null);
        this.tvFile.setTag(null);
        this.tvGroupMembers.setTag(null);
        this.tvImgVideo.setTag(null);
        this.tvName.setTag(null);
        // Stores this binding on the root view, so a later bind or lookup on that view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback227 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback225 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback226 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback224 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with 0x4 set, so colors and listeners are applied before the
        // screen is first shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because a full pass covers what every other bit
                // would trigger.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so the title layout is fully redone in the same pass.
        searchTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own mask first, then asks the included binding. Either one pending makes
            // the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id this binding uses for the click handler. Any other id returns
        // false, telling the caller the variable was not handled.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings never reads 0x2. A new handler still takes effect because the tap
            // callbacks read this.mClick when the tap happens.
            mDirtyFlags |= 0x2L;
        }
        // Notifies anything observing this binding that the click property changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included title layout observes with the same lifecycle.
        searchTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the searchTitle binding, is observed; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchTitle((com.android.steadywork.databinding.LayoutSearchTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchTitle(com.android.steadywork.databinding.LayoutSearchTitleBinding SearchTitle, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true. Other field ids leave the mask as it is.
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
        // Copy-and-clear under the lock: a setter running during this pass sets bits in the fresh
        // mask, so the next pass picks them up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int primaryTextColor = 0;
        int secondaryTextColor = 0;
        int dividerColor = 0;

        // Theme colors are read only on a full invalidate. For example, after setClick alone the
        // mask is 0x2, so this block and the view updates below are skipped and colors stay as
        // they were.
        if ((dirtyFlags & 0x4L) != 0) {
                // read ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor()
                primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                // read ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor()
                secondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                // read ThemeManager.getInstance().getCurrentTheme().getDividerColor()
                dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Divider views get the divider color as a ColorDrawable background; the two unnamed
            // text views get the secondary text color.
            ViewBindingAdapter.setBackground(mboundView10, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(mboundView2, Converters.convertColorToDrawable(dividerColor));
            mboundView3.setTextColor(secondaryTextColor);
            mboundView4.setTextColor(secondaryTextColor);
            ViewBindingAdapter.setBackground(mboundView8, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(this.searchLine, Converters.convertColorToDrawable(dividerColor));
            // Each tab label gets its own callback instance and the primary text color; tvName
            // only gets the color.
            CustomBindAdapter.setOnClick(this.tvDate, mCallback227);
            this.tvDate.setTextColor(primaryTextColor);
            CustomBindAdapter.setOnClick(this.tvFile, mCallback225);
            this.tvFile.setTextColor(primaryTextColor);
            CustomBindAdapter.setOnClick(this.tvGroupMembers, mCallback224);
            this.tvGroupMembers.setTextColor(primaryTextColor);
            CustomBindAdapter.setOnClick(this.tvImgVideo, mCallback226);
            this.tvImgVideo.setTextColor(primaryTextColor);
            this.tvName.setTextColor(primaryTextColor);
        }
        // Runs on every pass, even when this mask was zero, so pending changes in the title layout
        // are still applied.
        executeBindingsOn(searchTitle);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClick to a local before the null check, so a concurrent setClick(null)
        // cannot cause a NullPointerException between check and call; with no handler the tap is
        // ignored.
        switch(sourceId) {
            // Tap on tvGroupMembers.
            case 1: {
                // mClick
                com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment.ProxyClick mClick = this.mClick;
                // mClick.searchGroupMembers()
                boolean mClickSearchGroupMembers = false;
                // mClick != null
                boolean mClickNotNull = false;

                mClickNotNull = (mClick) != (null);
                if (mClickNotNull) {


                    mClickSearchGroupMembers = true;
                }
                if (mClickSearchGroupMembers) {
                    // mClick.searchGroupMembers()
                    mClick.searchGroupMembers();
                }
                break;
            }
            // Tap on tvFile.
            case 2: {
                // mClick
                com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment.ProxyClick mClick = this.mClick;
                // mClick.searchFile()
                boolean mClickSearchFile = false;
                // mClick != null
                boolean mClickNotNull = false;

                mClickNotNull = (mClick) != (null);
                if (mClickNotNull) {


                    mClickSearchFile = true;
                }
                if (mClickSearchFile) {
                    // mClick.searchFile()
                    mClick.searchFile();
                }
                break;
            }
            // Tap on tvImgVideo.
            case 3: {
                // mClick
                com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment.ProxyClick mClick = this.mClick;
                // mClick.searchImageAndVideo()
                boolean mClickSearchImageAndVideo = false;
                // mClick != null
                boolean mClickNotNull = false;

                mClickNotNull = (mClick) != (null);
                if (mClickNotNull) {


                    mClickSearchImageAndVideo = true;
                }
                if (mClickSearchImageAndVideo) {
                    // mClick.searchImageAndVideo()
                    mClick.searchImageAndVideo();
                }
                break;
            }
            // Tap on tvDate.
            case 4: {
                // mClick
                com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment.ProxyClick mClick = this.mClick;
                // mClick.searchDate()
                boolean mClickSearchDate = false;
                // mClick != null
                boolean mClickNotNull = false;

                mClickNotNull = (mClick) != (null);
                if (mClickNotNull) {


                    mClickSearchDate = true;
                }
                if (mClickSearchDate) {
                    // mClick.searchDate()
                    mClick.searchDate();
                }
                break;
            }
        }
    }
}
