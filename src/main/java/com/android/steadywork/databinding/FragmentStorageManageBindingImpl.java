/*
 * Connects the storage management layout to a StorageManageViewModel and a
 * StorageManageFragment.ProxyClick. The view model's themeColor LiveData colours the text views
 * and the included title bar, and two click listeners forward taps on the clear-cache and
 * manage-history texts to the handler. Setters and observer callbacks only raise bits in
 * mDirtyFlags and ask for a rebind. executeBindings snapshots the bits, re-reads colours when 0x2,
 * 0x8 or 0x10 is set, attaches listeners only on full invalidation, and ends by running the title
 * binding's own pass. Invalidation, pending checks and lifecycle owner changes are forwarded to
 * the title binding so both stay in step.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.StorageInfoView;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.generated.callback.OnClickListener;
import com.android.steadywork.ui.fragment.me.StorageManageFragment;
import com.android.steadywork.viewmodel.state.StorageManageViewModel;
import com.base.baselib.theme.ThemeColor;
import com.yz.fastimage.FastImageView;

public class FragmentStorageManageBindingImpl extends FragmentStorageManageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 24 matches the size of the bindings array. At the root (index 0) the layout includes
        // layout_title, whose binding lands in slot 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0
            , new String[] {"layout_title"}
            , new int[] {14}
            , new int[] {R.layout.layout_title});
        // Views with ids take slots 15 to 23, while slots 1 to 13 hold views that are located by
        // binding tags instead of ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.legend_row, 15);
        sViewsWithIds.put(R.id.view1, 16);
        sViewsWithIds.put(R.id.view2, 17);
        sViewsWithIds.put(R.id.view3, 18);
        sViewsWithIds.put(R.id.storageInfoView, 19);
        sViewsWithIds.put(R.id.cl_storage_card1, 20);
        sViewsWithIds.put(R.id.iv_storage_cache_icon, 21);
        sViewsWithIds.put(R.id.cl_storage_card2, 22);
        sViewsWithIds.put(R.id.iv_storage_chat_icon, 23);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mClearCacheCallback;
    /**
     * Both listeners are created once in the constructor (ids 1 and 2) and read mClick only when
     * tapped.
     */
    @Nullable
    private final View.OnClickListener mManageChatHistoryCallback;

    public FragmentStorageManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentStorageManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots: 0 for titleLayout and 1 for the themeColor LiveData, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[0]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[22]
            , (FastImageView) bindings[21]
            , (FastImageView) bindings[23]
            , (LinearLayout) bindings[15]
            , (StorageInfoView) bindings[19]
            , (LayoutTitleBinding) bindings[14]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[16]
            , (View) bindings[17]
            , (View) bindings[18]
            );
        this.bgLayout.setTag(null);
        // Makes this binding the parent of the title binding, so rebinds requested by the title
        // run from here.
        setContainedBinding(this.titleLayout);
        this.tvClearCache.setTag(null);
        this.tvManageChatHistory.setTag(null);
        this.tvSteadyChatHistory.setTag(null);
        this.tvSteadyChatHistoryNotice.setTag(null);
        this.tvSteadyChatHistorySize.setTag(null);
        this.tvSteadyStorageCacheSize.setTag(null);
        this.tvSteadyStorageUsed.setTag(null);
        this.tvSteadyUsedPercent.setTag(null);
        this.tvStorageCacheNotice.setTag(null);
        this.tvStorageCacheTitle.setTag(null);
        this.tvStorageLegend1.setTag(null);
        this.tvStorageLegend2.setTag(null);
        this.tvStorageLegend3.setTag(null);
        setRootTag(root);
        // listeners
        mClearCacheCallback = new OnClickListener(this, 1);
        // Each listener calls _internalCallbackOnClick with its source id. Creating them before
        // invalidateAll ensures they exist when the first pass attaches them.
        mManageChatHistoryCallback = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both the colour mask 0x1a and the listener mask 0x10, so the first
                // pass colours the views and attaches both listeners.
                mDirtyFlags = 0x10L;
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
        // Pending work in the title binding also counts, because executeBindings runs it too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 and 13 are the ids that setClick and setViewModel announce through
        // notifyPropertyChanged; any other id returns false.
        if (5 == variableId) {
            setClick((StorageManageFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((StorageManageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable StorageManageFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 is in neither the colour mask nor the listener mask, so nothing is re-applied.
            // The existing listeners still reach the new handler because they read mClick at tap
            // time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable StorageManageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in mask 0x1a, so a new view model has its themeColor LiveData re-read and
            // re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets LiveData in the title binding be observed under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((LiveData<ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        // Only fieldId 0, a whole-object change, counts. 0x1 & 0x1a = 0, so no colour is
        // recomputed, but the pass still runs the title binding at its end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        // A new theme value raises 0x2, which lies in mask 0x1a, so every text colour and the
        // title background are recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears under the lock, so changes arriving during the view updates leave bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StorageManageViewModel viewModel = mViewModel;
        LiveData<ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorTextColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorThemeColor = 0;

        // 0x1a = themeColor (0x2) + viewModel (0x8) + invalidate (0x10). For example, a handler
        // change alone gives 0x4 & 0x1a = 0 and skips this block.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Points slot 1 at the current view model's LiveData, so a replaced view model no
                // longer drives the colours.
                updateLiveDataRegistration(1, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // With no view model or no theme value yet, every colour stays 0, which as an ARGB
                // int is fully transparent.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.value.textColor
                    viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.value.titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                    // read viewModel.themeColor.value.textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                    // read viewModel.themeColor.value.themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Hands the title background to the included binding, whose own pass runs at the end
            // of this method.
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
            this.tvManageChatHistory.setTextColor(viewModelThemeColorThemeColor);
            this.tvSteadyChatHistory.setTextColor(viewModelThemeColorTextColor);
            this.tvSteadyChatHistoryNotice.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvSteadyChatHistorySize.setTextColor(viewModelThemeColorTextColor);
            this.tvSteadyStorageCacheSize.setTextColor(viewModelThemeColorTextColor);
            this.tvSteadyStorageUsed.setTextColor(viewModelThemeColorTextColor);
            this.tvSteadyUsedPercent.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvStorageCacheNotice.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvStorageCacheTitle.setTextColor(viewModelThemeColorTextColor);
            this.tvStorageLegend1.setTextColor(viewModelThemeColorTextColor);
            this.tvStorageLegend2.setTextColor(viewModelThemeColorTextColor);
            this.tvStorageLegend3.setTextColor(viewModelThemeColorTextColor);
        }
        // Listeners never change after construction, so they are attached only on full
        // invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            CustomBindAdapter.setOnClick(this.tvClearCache, mClearCacheCallback);
            CustomBindAdapter.setOnClick(this.tvManageChatHistory, mManageChatHistoryCallback);
        }
        // Runs the title binding's pending work after its colour was handed over above.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the id each listener was built with: 1 for clear cache, 2 for manage chat
        // history.
        switch(sourceId) {
            case 1: {
                // click.clearCache()
                StorageManageFragment.ProxyClick click = mClick;
                // A tap made while no handler is set does nothing.
                if (click != null) {
                    click.clearCache();
                }
                break;
            }
            case 2: {
                // click.manageChatHistory()
                StorageManageFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.manageChatHistory();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.themeColor
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
