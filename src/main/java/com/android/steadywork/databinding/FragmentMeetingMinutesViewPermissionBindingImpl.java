/*
 * Keeps the colours of eleven labels in step with the view model's theme colour and sends clicks
 * on four option cards to the click handler. The constructor locates the views once, builds four
 * click listeners and calls invalidateAll. setClick, setViewModel and changes in the observed
 * theme-colour LiveData each OR a bit into mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits. It repaints colours for theme or model bits and attaches card listeners
 * only on a full invalidation. Each click reads mClick at that moment, so a handler set later
 * still takes effect.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * The Listener interface is the route by which the four callback objects reach
 * _internalCallbackOnClick.
 */
public class FragmentMeetingMinutesViewPermissionBindingImpl extends FragmentMeetingMinutesViewPermissionBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Stays null because this layout has no included layouts.
        sIncludes = null;
        // Maps view ids to slots 16 to 24; these views, cardAdditionalViewers among them, receive
        // no values and no click listener here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 16);
        sViewsWithIds.put(R.id.ivFullAttendeeRadio, 17);
        sViewsWithIds.put(R.id.ivAllAttendeeRadio, 18);
        sViewsWithIds.put(R.id.ivSpecifiedRadio, 19);
        sViewsWithIds.put(R.id.rvSpecifiedMembers, 20);
        sViewsWithIds.put(R.id.ivOrganizerOnlyRadio, 21);
        sViewsWithIds.put(R.id.ivOrganizerOnlyAvatar, 22);
        sViewsWithIds.put(R.id.cardAdditionalViewers, 23);
        sViewsWithIds.put(R.id.rvAdditionalViewers, 24);
    }
    /**
     * Four listeners are created once and kept final, so every bind hands the cards the same
     * instances; each carries the source id that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentMeetingMinutesViewPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: 0 to 15 for views the layout marks for binding and 16 to 24 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentMeetingMinutesViewPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the theme-colour LiveData at local field 0; the casts follow the
        // superclass parameter order, so cardFullAttendee is slot 1 and tvFullAttendeeTitle is
        // slot 2.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the marker tags on the sixteen views found at slots 0 to 15.
        this.cardAllAttendee.setTag(null);
        this.cardFullAttendee.setTag(null);
        this.cardOrganizerOnly.setTag(null);
        this.cardSpecified.setTag(null);
        this.clMinutesViewPermissionRoot.setTag(null);
        this.tvAdditionalViewersDesc.setTag(null);
        this.tvAdditionalViewersTitle.setTag(null);
        this.tvAllAttendeeDesc.setTag(null);
        this.tvAllAttendeeTitle.setTag(null);
        this.tvFullAttendeeDesc.setTag(null);
        this.tvFullAttendeeTitle.setTag(null);
        this.tvOrganizerOnlyDesc.setTag(null);
        this.tvOrganizerOnlyName.setTag(null);
        this.tvOrganizerOnlyTitle.setTag(null);
        this.tvSpecifiedDesc.setTag(null);
        this.tvSpecifiedTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // The ids match the switch in _internalCallbackOnClick: 1 is full attendee, 2 all
        // attendee, 3 specified and 4 organizer only. These listeners must exist before
        // invalidateAll, because the first bind passes them to the cards.
        mCallback1 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // The first bind sees only 0x8, which falls in both masks in executeBindings, so it sets
        // the colours and attaches the card listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 alone; it is the only bit that reaches the listener-attaching block.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment any change sets a bit until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 and 13 match the ids that setClick and setViewModel announce; any other id returns
        // false.
        if (5 == variableId) {
            setClick((com.dalralia.ui.fragment.MeetingMinutesViewPermissionFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.dalralia.viewmodel.state.MeetingMinutesViewPermissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dalralia.ui.fragment.MeetingMinutesViewPermissionFragment.ProxyClick Click) {
        // Flag 0x2 is in neither mask (0x2 & 0xd = 0 and 0x2 & 0x8 = 0), so a new handler repaints
        // nothing; the listeners read mClick on each click instead.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalralia.viewmodel.state.MeetingMinutesViewPermissionViewModel ViewModel) {
        // Flag 0x4 is in mask 0xd, so a new model makes executeBindings read its themeColor again
        // and observe that LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the themeColor LiveData; no other observed fields exist.
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 sets flag 0x1 and asks for a rebind; any other field id is ignored.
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
        // Reads and clears the flags under one lock, so a change made mid-repaint causes another
        // pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both stay 0 if the view model, its LiveData or the current value is null, and
        // setTextColor(0) gives fully transparent text.
        int ViewModelThemeColorGetValueGetTextPrimaryColor = 0;
        int ViewModelThemeColorGetValueGetTextSecondaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor = null;
        com.dalralia.viewmodel.state.MeetingMinutesViewPermissionViewModel ViewModel = mViewModel;
        com.base.baselib.theme.ThemeColor ViewModelThemeColorGetValue = null;

        // 0xd = 0x1 | 0x4 | 0x8, meaning a theme value, a view model or a full invalidation; for
        // example, a theme change leaves 0x1, and 0x1 & 0xd = 0x1, so the colours are recomputed.
        if ((dirtyFlags & 0xdL) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.themeColor
                    ViewModelThemeColor = ViewModel.getThemeColor();
                }
                // Also runs when the LiveData is null, so the previous model's LiveData stops
                // being observed.
                updateLiveDataRegistration(0, ViewModelThemeColor);


                if (ViewModelThemeColor != null) {
                    // read ViewModel.themeColor.getValue()
                    ViewModelThemeColorGetValue = ViewModelThemeColor.getValue();
                }


                if (ViewModelThemeColorGetValue != null) {
                    // read ViewModel.themeColor.getValue().getTextPrimaryColor()
                    ViewModelThemeColorGetValueGetTextPrimaryColor = ViewModelThemeColorGetValue.getTextPrimaryColor();
                    // read ViewModel.themeColor.getValue().getTextSecondaryColor()
                    ViewModelThemeColorGetValueGetTextSecondaryColor = ViewModelThemeColorGetValue.getTextSecondaryColor();
                }
        }
        // Only a full invalidation attaches the listeners; they look up mClick when clicked, so a
        // later handler change needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.cardAllAttendee, mCallback2);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.cardFullAttendee, mCallback1);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.cardOrganizerOnly, mCallback4);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.cardSpecified, mCallback3);
        }
        // Uses the same mask as the read above, so all eleven labels are written exactly when
        // their colours were recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
            this.tvAdditionalViewersDesc.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvAdditionalViewersTitle.setTextColor(ViewModelThemeColorGetValueGetTextPrimaryColor);
            this.tvAllAttendeeDesc.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvAllAttendeeTitle.setTextColor(ViewModelThemeColorGetValueGetTextPrimaryColor);
            this.tvFullAttendeeDesc.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvFullAttendeeTitle.setTextColor(ViewModelThemeColorGetValueGetTextPrimaryColor);
            this.tvOrganizerOnlyDesc.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvOrganizerOnlyName.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvOrganizerOnlyTitle.setTextColor(ViewModelThemeColorGetValueGetTextPrimaryColor);
            this.tvSpecifiedDesc.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvSpecifiedTitle.setTextColor(ViewModelThemeColorGetValueGetTextPrimaryColor);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // click
        com.dalralia.ui.fragment.MeetingMinutesViewPermissionFragment.ProxyClick click = mClick;

        // click is copied once so the whole dispatch uses one handler; a null handler or an
        // unknown sourceId makes the click do nothing.
        switch (sourceId) {
            // Source 1 is mCallback1, which is attached to cardFullAttendee.
            case 1: {
                if (click != null) {
                    click.selectFullAttendee();
                }
                break;
            }
            // Source 2 is mCallback2, which is attached to cardAllAttendee.
            case 2: {
                if (click != null) {
                    click.selectAllAttendee();
                }
                break;
            }
            // Source 3 is mCallback3, which is attached to cardSpecified.
            case 3: {
                if (click != null) {
                    click.selectSpecified();
                }
                break;
            }
            // Source 4 is mCallback4, which is attached to cardOrganizerOnly.
            case 4: {
                if (click != null) {
                    click.selectOrganizerOnly();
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
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
