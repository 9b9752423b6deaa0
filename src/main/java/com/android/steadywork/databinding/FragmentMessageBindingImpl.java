/*
 * Concrete binding for fragment_message. The constructor unpacks a 14-slot view array into the
 * parent's fields and creates six click listeners. executeBindings applies theme colours and
 * attaches those listeners, and _internalCallbackOnClick routes each click to the current click
 * proxy. mDirtyFlags records what changed: 0x1 for the observed theme LiveData, 0x2 for the click
 * proxy, 0x4 for the view model and 0x8 for a full refresh. Setters and LiveData callbacks set
 * bits under the instance lock; executeBindings takes and clears them under the same lock, then
 * does only the work those bits select.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;

public class FragmentMessageBindingImpl extends FragmentMessageBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The four ids listed are views without expressions, placed
        // in slots 10 to 13 so the parent constructor can take them by index.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tv_contact_count, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.progressBar, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.middleIcon, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.conversationLayout, 13);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback336;
    @Nullable
    private final android.view.View.OnClickListener mCallback332;
    @Nullable
    private final android.view.View.OnClickListener mCallback334;
    @Nullable
    private final android.view.View.OnClickListener mCallback335;
    @Nullable
    private final android.view.View.OnClickListener mCallback337;
    @Nullable
    private final android.view.View.OnClickListener mCallback333;

    public FragmentMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 14 slots. Slots 0 to 9 come from tagged views, whose tags the constructor
        // clears, and slots 10 to 13 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; for example,
        // ivContact is slot 4 and ivStar is slot 5. The 1 is the single observed field, the theme
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationLayout) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[10]
            );
        this.contactIconContainer.setTag(null);
        this.ivAdd.setTag(null);
        this.ivCalendar.setTag(null);
        this.ivContact.setTag(null);
        this.ivSearch.setTag(null);
        this.ivStar.setTag(null);
        this.root.setTag(null);
        this.statusBar.setTag(null);
        this.title.setTag(null);
        // Unlike the other tagged views, titleLayout is left holding the tag "titleBar" after
        // lookup instead of null.
        this.titleLayout.setTag("titleBar");
        setRootTag(root);
        // listeners
        mCallback336 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        // Each listener carries the source id that _internalCallbackOnClick switches on. Field
        // names do not follow id order: mCallback332 is id 1 and mCallback336 is id 5.
        mCallback332 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback334 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback335 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback337 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback333 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind, which attaches the click listeners and applies the initial
        // colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8, yet executeBindings still does the theme work, because its 0xd
                // mask includes 0x8.
                mDirtyFlags = 0x8L;
        }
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
        // Ids 5 and 13 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false and stores nothing.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.message.MessageFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which no branch in executeBindings tests, so the rebind changes no views.
     * Listeners read mClick at click time, so the new proxy takes effect from the next click.
     */
    public void setClick(@Nullable com.android.steadywork.ui.fragment.message.MessageFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x4 falls inside the 0xd mask, so the next bind re-reads themeColor from the new model
     * and moves the LiveData observation to it.
     */
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the themeColor LiveData registered in executeBindings; other ids are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 signals that the whole value changed. It marks 0x1 so the next bind re-reads both
     * colours.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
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
        // Copying and clearing under the lock keeps any bit set during the bind for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxviewModelThemeColorRTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxviewModelThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.MessageViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

        // 0xd is 0x1|0x4|0x8: the theme value changed, the view model was replaced, or a full
        // refresh was requested. For example, after setViewModel alone dirtyFlags is 0x4, 0x4 &
        // 0xd is 0x4, and this branch runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even when the value is null, so the observation of an earlier model's
                // LiveData is dropped when the model or its LiveData is missing.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // With no model, no LiveData or no value yet, both colours stay 0. That is a fully
                // transparent colour int, so the title text, title bar and status bar all become
                // transparent.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().getTitleTextColor()
                    androidxDatabindingViewDataBindingSafeUnboxviewModelThemeColorRTextColor = viewModelThemeColorValue.getTitleTextColor();
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    androidxDatabindingViewDataBindingSafeUnboxviewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                }
        }
        // Listeners are attached only on a full refresh, because the listener objects never change
        // and setClick needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            // contactIconContainer and ivContact both reach toContact, as ids 1 and 2. ivStar is
            // id 3 (toStar), ivCalendar id 4 (toCalendar), ivSearch id 5 (toSearch) and ivAdd id 6
            // (toAdd).
            CustomBindAdapter.setOnClick(this.contactIconContainer, mCallback332);
            CustomBindAdapter.setOnClick(this.ivAdd, mCallback337);
            CustomBindAdapter.setOnClick(this.ivCalendar, mCallback335);
            CustomBindAdapter.setOnClick(this.ivContact, mCallback333);
            CustomBindAdapter.setOnClick(this.ivSearch, mCallback336);
            CustomBindAdapter.setOnClick(this.ivStar, mCallback334);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same background colour paints both the status-bar strip and the title bar so the
            // two match.
            ViewBindingAdapter.setBackground(this.statusBar, Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxviewModelThemeColorTitleBgColor));
            this.title.setTextColor(androidxDatabindingViewDataBindingSafeUnboxviewModelThemeColorRTextColor);
            ViewBindingAdapter.setBackground(this.titleLayout, Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxviewModelThemeColorTitleBgColor));
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was given in the constructor; an unknown id does
        // nothing.
        switch(sourceId) {
            // mClick is copied to a local first so a concurrent setClick cannot null it between
            // the check and the call. A null proxy turns the click into a no-op.
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.message.MessageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toContact();
                }
                break;
            }
            // Same as case 1: a click on ivContact also calls toContact.
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.message.MessageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toContact();
                }
                break;
            }
            // Handles ivStar and calls toStar.
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.message.MessageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toStar();
                }
                break;
            }
            // Handles ivCalendar and calls toCalendar.
            case 4: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.message.MessageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toCalendar();
                }
                break;
            }
            // Handles ivSearch and calls toSearch.
            case 5: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.message.MessageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toSearch();
                }
                break;
            }
            // Handles ivAdd and calls toAdd.
            case 6: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.message.MessageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toAdd();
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
