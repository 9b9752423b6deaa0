/*
 * Implements the meeting minutes edit binding. It locates every view in the layout, applies
 * colours from the view model's themeColor LiveData and from the current theme, and routes four
 * clicks to the click handler. Setters and the LiveData observer only set bits in mDirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits under a lock, then updates
 * only the views tied to the bits it found. The four listener objects are created once; each calls
 * _internalCallbackOnClick with its own source id, and that method looks up mClick at click time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentMeetingMinutesEditBindingImpl extends FragmentMeetingMinutesEditBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to fixed slots 20 to 29 of the
     * bindings array. Views with expressions take slots 0 to 19 through their binding tags, and
     * the constructor casts each slot back to its view type.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 20);
        sViewsWithIds.put(R.id.llTranscriptTip, 21);
        sViewsWithIds.put(R.id.nsvMinutesForm, 22);
        sViewsWithIds.put(R.id.cardBaseInfo, 23);
        sViewsWithIds.put(R.id.llSubjectLabel, 24);
        sViewsWithIds.put(R.id.cardTodo, 25);
        sViewsWithIds.put(R.id.rvTodos, 26);
        sViewsWithIds.put(R.id.tvTodoEmpty, 27);
        sViewsWithIds.put(R.id.cardSupplement, 28);
        sViewsWithIds.put(R.id.llBottomBar, 29);
    }
    // views
    @NonNull
    private final com.yz.fastimage.FastImageView mboundView1;
    /**
     * These views and mboundView1 have no field in the base class; they are kept here only so
     * executeBindings can recolour them.
     */
    @NonNull
    private final com.yz.fastimage.FastImageView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback152;
    /**
     * Each listener carries a source id that differs from the number in its name: mCallback150 is
     * 1, mCallback151 is 2, mCallback152 is 3 and mCallback153 is 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback150;
    @Nullable
    private final android.view.View.OnClickListener mCallback153;
    @Nullable
    private final android.view.View.OnClickListener mCallback151;

    /**
     * The array has 30 slots because the highest index in use, from either tags or sViewsWithIds,
     * is 29.
     */
    public FragmentMeetingMinutesEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 1 is passed because only one observable value is watched: the
     * themeColor LiveData, at local field 0.
     */
    private FragmentMeetingMinutesEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[17]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the binding tags that mapBindings used to locate these views leaves each view's
        // plain tag free for other use.
        this.clMinutesEditRoot.setTag(null);
        this.etDiscussion.setTag(null);
        this.etResult.setTag(null);
        this.etSubject.setTag(null);
        this.etSupplement.setTag(null);
        this.llTodoAdd.setTag(null);
        this.mboundView1 = (com.yz.fastimage.FastImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (com.yz.fastimage.FastImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvDiscussionLabel.setTag(null);
        this.tvMinutesPrimary.setTag(null);
        this.tvMinutesSecondary.setTag(null);
        this.tvResultLabel.setTag(null);
        this.tvSupplementLabel.setTag(null);
        this.tvTodoTitle.setTag(null);
        this.tvTranscriptView.setTag(null);
        // Stores this binding on the root view so it can be found from the view later, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        mCallback152 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback150 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback153 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback151 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass. Flag 0x8 sends that pass through every branch of
        // executeBindings, including the one that attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, so any earlier bits, including the all-ones starting value,
        // become 0x8. Because 0x8 lies in both masks that executeBindings tests, everything is
        // still rebound.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind has been requested but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 5 and 13 are the ids that setClick and setViewModel report through
        // notifyPropertyChanged. Any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.dalralia.ui.fragment.MeetingMinutesEditFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.dalralia.viewmodel.state.MeetingMinutesEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.dalralia.ui.fragment.MeetingMinutesEditFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 0x2 appears in no mask that executeBindings tests, so a new handler changes no
            // view. It takes effect only because the listeners read mClick when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.dalralia.viewmodel.state.MeetingMinutesEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 is inside mask 0xd. A new view model therefore has its themeColor LiveData
            // read and observed and mboundView1 retinted, while text colours and listeners are
            // left as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the themeColor LiveData registered in executeBindings; changes from any
        // other local field are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // The LiveData observer reports changes with field id 0. Setting flag 0x1 and returning
        // true makes the base class schedule a rebind, and that rebind reaches only the 0xd
        // branches.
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
        // Copying and clearing the flags in one locked step means a setter that runs during
        // binding sets fresh bits for the next pass, and those bits are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorThemeHintText = 0;
        int viewModelThemeColorThemeColor = 0;
        int viewModelThemeColorThemeText = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorSwitchThumbFalse = 0;
        int viewModelThemeColorGray = 0;
        com.dalralia.viewmodel.state.MeetingMinutesEditViewModel viewModel = mViewModel;
        int viewModelThemeColorValueThemeColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

        // Mask 0xd covers flags 0, 2 and 3. Example: after only setViewModel the flags are 0x4.
        // Since 0x4 & 0xd is nonzero and 0x4 & 0x8 is zero, only the themeColor read and the
        // mboundView1 tint run.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Called even when viewModel is null, so observation moves off the LiveData of any
                // earlier view model; with null, local field 0 is left unobserved.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // If the view model, its LiveData or the current value is null, the tint stays at
                // 0.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().themeColor
                    viewModelThemeColorValueThemeColor = viewModelThemeColorValue.getThemeColor();
                }
        }
        // These colours come from ThemeManager's current theme, not from the view model, and are
        // read only while flag 0x8 is set. A change of theme alone therefore does not recolour
        // these views until invalidateAll runs again.
        if ((dirtyFlags & 0x8L) != 0) {

                    // The local names do not follow the getters: ThemeColor holds the primary text
                    // colour, ThemeText the theme colour, ThemeHintText the secondary text colour,
                    // SwitchThumbFalse the warning red and Gray the weak text colour.
                    viewModelThemeColorThemeColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();


                    viewModelThemeColorThemeText = app.theme.ThemeManager.getInstance().getCurrentTheme().getThemeColor();


                    viewModelThemeColorThemeHintText = app.theme.ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();


                    viewModelThemeColorSwitchThumbFalse = app.theme.ThemeManager.getInstance().getCurrentTheme().getWarningRedColor();


                    viewModelThemeColorGray = app.theme.ThemeManager.getInstance().getCurrentTheme().getTextWeakColor();

        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setTintColor(viewModelThemeColorValueThemeColor);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.etDiscussion.setTextColor(viewModelThemeColorThemeColor);
            this.etDiscussion.setHintTextColor(viewModelThemeColorGray);
            this.etResult.setTextColor(viewModelThemeColorThemeColor);
            this.etResult.setHintTextColor(viewModelThemeColorGray);
            this.etSubject.setTextColor(viewModelThemeColorThemeColor);
            this.etSubject.setHintTextColor(viewModelThemeColorGray);
            this.etSupplement.setTextColor(viewModelThemeColorThemeColor);
            this.etSupplement.setHintTextColor(viewModelThemeColorGray);
            this.mboundView13.setTintColor(viewModelThemeColorThemeText);
            this.mboundView14.setTextColor(viewModelThemeColorThemeText);
            this.mboundView15.setTextColor(viewModelThemeColorGray);
            this.mboundView2.setTextColor(viewModelThemeColorThemeText);
            this.mboundView4.setTextColor(viewModelThemeColorThemeColor);
            this.mboundView5.setTextColor(viewModelThemeColorSwitchThumbFalse);
            this.tvDiscussionLabel.setTextColor(viewModelThemeColorThemeColor);
            this.tvMinutesSecondary.setTextColor(viewModelThemeColorThemeHintText);
            this.tvResultLabel.setTextColor(viewModelThemeColorThemeColor);
            this.tvSupplementLabel.setTextColor(viewModelThemeColorThemeColor);
            this.tvTodoTitle.setTextColor(viewModelThemeColorThemeColor);
        }
        // The listeners are final and look up mClick on each click, so attaching them during a
        // full rebind is enough and a new handler needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llTodoAdd, mCallback151);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvMinutesPrimary, mCallback153);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvMinutesSecondary, mCallback152);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvTranscriptView, mCallback150);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from tvTranscriptView, 2 from llTodoAdd, 3 from tvMinutesSecondary and
        // 4 from tvMinutesPrimary. Each case reads mClick once and does nothing while no handler
        // is set.
        switch(sourceId) {
            case 1: {
                // click != null
                boolean androidxDatabindingViewDataBindingSafeUnboxClickCallback150 = false;
                // click
                com.dalralia.ui.fragment.MeetingMinutesEditFragment.ProxyClick click = mClick;


                // click != null
                androidxDatabindingViewDataBindingSafeUnboxClickCallback150 = (click) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxClickCallback150) {



                    click.clickTranscriptView();
                }
                break;
            }
            case 2: {
                // click != null
                boolean androidxDatabindingViewDataBindingSafeUnboxClickCallback151 = false;
                // click
                com.dalralia.ui.fragment.MeetingMinutesEditFragment.ProxyClick click = mClick;


                // click != null
                androidxDatabindingViewDataBindingSafeUnboxClickCallback151 = (click) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxClickCallback151) {



                    click.clickAddTodo();
                }
                break;
            }
            case 3: {
                // click != null
                boolean androidxDatabindingViewDataBindingSafeUnboxClickCallback152 = false;
                // click
                com.dalralia.ui.fragment.MeetingMinutesEditFragment.ProxyClick click = mClick;


                // click != null
                androidxDatabindingViewDataBindingSafeUnboxClickCallback152 = (click) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxClickCallback152) {



                    click.clickSecondary();
                }
                break;
            }
            case 4: {
                // click != null
                boolean androidxDatabindingViewDataBindingSafeUnboxClickCallback153 = false;
                // click
                com.dalralia.ui.fragment.MeetingMinutesEditFragment.ProxyClick click = mClick;


                // click != null
                androidxDatabindingViewDataBindingSafeUnboxClickCallback153 = (click) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxClickCallback153) {



                    click.clickPrimary();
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
