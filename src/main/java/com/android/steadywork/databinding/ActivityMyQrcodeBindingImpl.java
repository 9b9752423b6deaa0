/*
 * Binds the my QR code screen's layout: it caches the layout's views, connects five click areas to
 * a ProxyClick, and colours five text views from the view model's themeColor LiveData. Setters and
 * the LiveData observer only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes a snapshot of those bits, clears them and does only the work they select. The click
 * listeners are built once in the constructor and read mClick only at tap time, so changing click
 * never needs a rebind. The constructor ends with invalidateAll, so the first executeBindings
 * installs the listeners and reads the theme.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class ActivityMyQrcodeBindingImpl extends ActivityMyQrcodeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 10 to 17 of the 18-slot array that mapBindings fills. The
        // remaining slots come from views found by their binding tags, which is why those views
        // get setTag(null) in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 10);
        sViewsWithIds.put(R.id.titleLayout, 11);
        sViewsWithIds.put(R.id.clCard, 12);
        sViewsWithIds.put(R.id.shadowLayout, 13);
        sViewsWithIds.put(R.id.cl_my_info, 14);
        sViewsWithIds.put(R.id.img_my_qr_code, 15);
        sViewsWithIds.put(R.id.img_header, 16);
        sViewsWithIds.put(R.id.layout_actions, 17);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback522;
    @Nullable
    private final android.view.View.OnClickListener mCallback520;
    @Nullable
    private final android.view.View.OnClickListener mCallback523;
    @Nullable
    private final android.view.View.OnClickListener mCallback521;
    @Nullable
    private final android.view.View.OnClickListener mCallback519;

    public ActivityMyQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves all 18 view slots in one walk of the view tree, so the private constructor
        // receives a filled array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMyQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; local field 0 is the themeColor LiveData
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (com.lihang.ShadowLayout) bindings[13]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.btnSave.setTag(null);
        this.btnShare.setTag(null);
        this.enterpriseIcon.setTag(null);
        this.enterpriseText.setTag(null);
        this.ivClose.setTag(null);
        this.tvDesc.setTag(null);
        this.tvNickName.setTag(null);
        this.tvPosition.setTag(null);
        this.tvTitle.setTag(null);
        this.viewTopBg.setTag(null);
        setRootTag(root);
        // listeners
        mCallback522 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        // Each source id pairs a view with an action. 4 is btnSave and savePic, 5 is btnShare and
        // sharePic, 1 is ivClose and close, and 2 (enterpriseIcon) and 3 (enterpriseText) both
        // lead to switchEnterprise.
        mCallback520 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback523 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback521 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback519 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first bind, so listeners and colours are
        // applied even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 on its own passes both tests in
                // executeBindings (0x8 & 0xd and 0x8 & 0x8 are both nonzero), so this single bit
                // forces a full bind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending; executeBindings clears them all at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 selects click and id 13 selects viewModel; any other id is refused with false so
        // the caller can tell it was ignored.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.activity.MyQRCodeActivity.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MyQRCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.activity.MyQRCodeActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is in neither mask tested by executeBindings, so this rebind applies
            // nothing, because the click listeners read mClick when tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MyQRCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside mask 0xd, so the next bind reads themeColor from the new view
            // model and registers the observer on that LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the themeColor LiveData registered in executeBindings; no other
                // local field is observed.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Setting 0x1 makes the next bind read both colours again. Returning true tells the base
        // class the change mattered and a rebind is due.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a setter that runs during the bind sets
        // fresh bits for the next pass and they are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.MyQRCodeViewModel viewModel = mViewModel;
        // Both colours stay 0, a fully transparent ARGB value, when the view model, its LiveData
        // or the LiveData's value is null.
        int viewModelThemeColorTextColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorThemeColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This runs even when viewModelThemeColor is null, so switching to a null view
                // model also replaces the earlier registration.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().textColor
                    viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.getValue().themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                }
        }
        // Listeners are set only on the full-invalidate bit; they never change after construction,
        // so later binds skip this.
        if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSave, mCallback522);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnShare, mCallback523);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.enterpriseIcon, mCallback520);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.enterpriseText, mCallback521);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClose, mCallback519);
        }
        // For example, after themeColor emits a new value the flags are 0x1. 0x1 & 0xd is nonzero,
        // so enterpriseText gets the theme colour and the other four labels get the text colour.
        if ((dirtyFlags & 0xdL) != 0) {

            this.enterpriseText.setTextColor(viewModelThemeColorThemeColor);
            this.tvDesc.setTextColor(viewModelThemeColorTextColor);
            this.tvNickName.setTextColor(viewModelThemeColorTextColor);
            this.tvPosition.setTextColor(viewModelThemeColorTextColor);
            this.tvTitle.setTextColor(viewModelThemeColorTextColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener received in the constructor. If click is null, the tap
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.activity.MyQRCodeActivity.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.close();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.activity.MyQRCodeActivity.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.switchEnterprise();
                }
                break;
            }
            // Ids 2 and 3 run the same action, so the enterprise icon and the enterprise label
            // behave alike.
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.activity.MyQRCodeActivity.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.switchEnterprise();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.activity.MyQRCodeActivity.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.savePic();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.activity.MyQRCodeActivity.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.sharePic();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
