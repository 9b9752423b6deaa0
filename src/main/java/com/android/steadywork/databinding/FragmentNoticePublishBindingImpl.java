/*
 * Binds the notice-publish layout to a NoticePublishViewModel and a ProxyClick handler. Four
 * observed sources from the view model each own a bit in mDirtyFlags: a theme-color LiveData and
 * the title, author and summary string fields. The two variables and a full-rebind request also
 * have bits. Setters and change callbacks set bits and request a rebind; executeBindings later
 * reads and clears the bits and touches only the views tied to them. Edits in three text boxes
 * flow back into the view model through inverse listeners, and four clickable views go through one
 * click dispatcher to the ProxyClick methods.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Implements the click Listener so each OnClickListener built with a source id calls back into
 * _internalCallbackOnClick with that id.
 */
public class FragmentNoticePublishBindingImpl extends FragmentNoticePublishBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that carry no binding expression;
        // their slots 23 to 39 sit above the 0 to 22 range used by bound views, and mapBindings is
        // sized 40 to hold them all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 23);
        sViewsWithIds.put(R.id.waterView, 24);
        sViewsWithIds.put(R.id.content_container, 25);
        sViewsWithIds.put(R.id.selectLayout, 26);
        sViewsWithIds.put(R.id.cl_company, 27);
        sViewsWithIds.put(R.id.tvSpinner, 28);
        sViewsWithIds.put(R.id.ivCompanyArrow, 29);
        sViewsWithIds.put(R.id.cl_2, 30);
        sViewsWithIds.put(R.id.nameTagRecycle, 31);
        sViewsWithIds.put(R.id.contentLayout, 32);
        sViewsWithIds.put(R.id.fujianLayout, 33);
        sViewsWithIds.put(R.id.ivAdd, 34);
        sViewsWithIds.put(R.id.rvFile, 35);
        sViewsWithIds.put(R.id.userLayout, 36);
        sViewsWithIds.put(R.id.bottom_action_bar, 37);
        sViewsWithIds.put(R.id.cl_error, 38);
        sViewsWithIds.put(R.id.iv_error, 39);
    }
    /**
     * Bound views the base class does not expose; the constructor fills them from bindings slots
     * 11, 16, 2, 7 and 8.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView7;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    /**
     * Click listeners built once in the constructor with source ids 4, 3, 2 and 1; they read
     * mClick only when clicked, so replacing the handler never requires reattaching them.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback97;
    /**
     * Two-way path for the author box: on each text change it copies the EditText text into
     * viewModel.getAuthor(), and writes nothing when no view model or field is set. That set
     * reports a change through slot 2 and marks bit 0x4, and the next pass writes the same text
     * back, which TextViewBindingAdapter.setText skips because the content is unchanged.
     */
    private androidx.databinding.InverseBindingListener etAnchorandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getAuthor()
            //         is viewModel.getAuthor().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAnchor);
            // localize variables for thread safety
            com.android.steadywork.viewmodel.state.NoticePublishViewModel viewModel = mViewModel;
            if (viewModel != null) {
                me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelAuthor = viewModel.getAuthor();
                if (viewModelAuthor != null) {
                    viewModelAuthor.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same two-way path as the author box, for the summary box, its field and bit 0x8.
     */
    private androidx.databinding.InverseBindingListener etSummaryandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSummary()
            //         is viewModel.getSummary().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSummary);
            // localize variables for thread safety
            com.android.steadywork.viewmodel.state.NoticePublishViewModel viewModel = mViewModel;
            if (viewModel != null) {
                me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSummary = viewModel.getSummary();
                if (viewModelSummary != null) {
                    viewModelSummary.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same two-way path for the title box, feeding viewModel.getTitle() and bit 0x2.
     */
    private androidx.databinding.InverseBindingListener etTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTitle()
            //         is viewModel.getTitle().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTitle);
            // localize variables for thread safety
            com.android.steadywork.viewmodel.state.NoticePublishViewModel viewModel = mViewModel;
            if (viewModel != null) {
                me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelTitle = viewModel.getTitle();
                if (viewModelTitle != null) {
                    viewModelTitle.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pending-work bits: 0x1 theme color, 0x2 title, 0x4 author, 0x8 summary, 0x10 click handler,
     * 0x20 view model, 0x40 everything. Starting at -1 marks every bit, though the constructor's
     * invalidateAll narrows it to 0x40, which every view-writing test includes anyway.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 40-slot array, using sViewsWithIds for the id-only
     * views; the private constructor then takes each view out of that array by slot.
     */
    public FragmentNoticePublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private FragmentNoticePublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count: one registration slot each for theme color, title,
        // author and summary, numbered 0 to 3 as in onFieldChange. The casts must follow the base
        // constructor's parameter order, and each slot index must match the layout, or a
        // ClassCastException or a wrong view results.
        super(bindingComponent, root, 4
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.EditText) bindings[19]
                , (android.widget.EditText) bindings[12]
                , (android.widget.EditText) bindings[17]
                , (android.widget.EditText) bindings[3]
                , (android.widget.LinearLayout) bindings[33]
                , (com.yz.fastimage.FastImageView) bindings[34]
                , (com.yz.fastimage.FastImageView) bindings[29]
                , (com.yz.fastimage.FastImageView) bindings[39]
                , (com.google.android.material.tabs.TabLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[31]
                , (androidx.recyclerview.widget.RecyclerView) bindings[35]
                , (android.widget.LinearLayout) bindings[26]
                , (com.android.steadywork.app.widget.WiTitleLayout) bindings[23]
                , (android.widget.TextView) bindings[4]
                , (com.google.android.material.card.MaterialCardView) bindings[5]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (android.widget.LinearLayout) bindings[36]
                , (androidx.core.widget.NestedScrollView) bindings[24]
        );
        // Clears the tag each bound view carried in the layout, now that mapBindings has located
        // it.
        this.bgLayout.setTag(null);
        this.btnDraft.setTag(null);
        this.btnPublish.setTag(null);
        this.cl5.setTag(null);
        this.etAnchor.setTag(null);
        this.etContent.setTag(null);
        this.etSummary.setTag(null);
        this.etTitle.setTag(null);
        this.languageTabLayout.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (com.google.android.material.card.MaterialCardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.tvCompany.setTag(null);
        this.tvCompanyLayout.setTag(null);
        this.tvError.setTag(null);
        this.tvRange.setTag(null);
        this.tvSelectScope.setTag(null);
        this.tvTitle2.setTag(null);
        this.tvTitle4.setTag(null);
        this.tvTitle5.setTag(null);
        this.tvUploadAttachment.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback100 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback99 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback98 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback97 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, so every view is filled, with defaults if no variables
        // have been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only the full-rebind bit 0x40, which every write test in executeBindings includes,
        // so one pass refreshes all views and attaches listeners.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set; sIncludes is null, so there are no
        // child bindings to ask.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by numeric id: 5 goes to setClick and 13 to setViewModel, matching the ids
     * those setters pass to notifyPropertyChanged. Any other id changes nothing and returns false,
     * and a value of the wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.notice.NoticePublishFragment.ProxyClick) variable);
        } else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.NoticePublishViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the handler and marks 0x10. No read or write branch tests that bit, since 0x6f leaves
     * it out: listeners read mClick at click time, so the pass only clears the bit.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.notice.NoticePublishFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Stores the view model and marks 0x20, which every read branch includes. The next pass
     * re-reads all four sources from the new model and moves the registrations off the old one; a
     * null model leaves the text null and the colors 0.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.NoticePublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2:
                return onChangeViewModelAuthor((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 3:
                return onChangeViewModelSummary((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // fieldId 0 is the all-properties id that LiveData and observable fields report, and any
        // other property id is ignored; this marks 0x1 so the theme colors are reapplied.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelTitle, int fieldId) {
        // Same test as the theme handler; marks 0x2 so only the title branch and the title box
        // rerun.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAuthor(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelAuthor, int fieldId) {
        // Same test; marks 0x4 for the author field and box.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSummary(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelSummary, int fieldId) {
        // Same test; marks 0x8 for the summary field and box.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or 0. When the view model, a source or the theme value is
        // null, the writes below still run for the dirty bits and apply null text or color 0,
        // which is fully transparent.
        java.lang.String viewModelTitleGet = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.NoticePublishViewModel viewModel = mViewModel;
        int viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetTextPrimaryColor = 0;
        int viewModelThemeColorEtAnchorHintTextColorViewModelThemeColorGetValueGetTextHintColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValueGetTitleBgColor = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelAuthor = null;
        java.lang.String viewModelAuthorGet = null;
        int viewModelThemeColorTvTitle2TextColorViewModelThemeColorGetValueGetTextSecondaryColor = 0;
        int viewModelThemeColorMboundView7StrokeColorViewModelThemeColorGetValueGetCardBorderColor = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSummary = null;
        java.lang.String viewModelSummaryGet = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelTitle = null;
        int viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetThemeColor = 0;

        // 0x6f covers every source bit plus the view model and full-rebind bits but not 0x10, so a
        // change of click handler alone reads and writes nothing.
        if ((dirtyFlags & 0x6fL) != 0) {
            // Example: a new theme value marks 0x1. 0x1 & 0x61 is nonzero, so this branch and the
            // color writes below rerun, while the 0x62, 0x64 and 0x68 tests give zero and the text
            // boxes are left alone.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getThemeColor()
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Re-registers slot 0 on the current LiveData, or clears it when null,
                    // dropping any listener on a previous one; LiveData is observed only while a
                    // lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.getThemeColor().getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }

                if (viewModelThemeColorValue != null) {
                    // read viewModel.getThemeColor().getValue().getTextHintColor()
                    viewModelThemeColorEtAnchorHintTextColorViewModelThemeColorGetValueGetTextHintColor = viewModelThemeColorValue.getTextHintColor();
                    // read viewModel.getThemeColor().getValue().getTitleBgColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValueGetTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                    // read viewModel.getThemeColor().getValue().getTextSecondaryColor()
                    viewModelThemeColorTvTitle2TextColorViewModelThemeColorGetValueGetTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                    // read viewModel.getThemeColor().getValue().getCardBorderColor()
                    viewModelThemeColorMboundView7StrokeColorViewModelThemeColorGetValueGetCardBorderColor = viewModelThemeColorValue.getCardBorderColor();
                    // read viewModel.getThemeColor().getValue().getTextPrimaryColor()
                    viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetTextPrimaryColor = viewModelThemeColorValue.getTextPrimaryColor();
                    // read viewModel.getThemeColor().getValue().getThemeColor()
                    viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetThemeColor = viewModelThemeColorValue.getThemeColor();
                }
            }
            // Same pattern as the theme branch, for the title field in slot 1.
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Keeps slot 1 on the current title field, so later set calls on it reach
                    // onChangeViewModelTitle.
                    updateRegistration(1, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.getTitle().get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // Author field in slot 2, read under bits 0x4, 0x20 or 0x40.
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getAuthor()
                        viewModelAuthor = viewModel.getAuthor();
                    }
                    updateRegistration(2, viewModelAuthor);

                if (viewModelAuthor != null) {
                    // read viewModel.getAuthor().get()
                    viewModelAuthorGet = viewModelAuthor.get();
                }
            }
            // Summary field in slot 3, read under bits 0x8, 0x20 or 0x40.
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getSummary()
                        viewModelSummary = viewModel.getSummary();
                    }
                    updateRegistration(3, viewModelSummary);

                if (viewModelSummary != null) {
                    // read viewModel.getSummary().get()
                    viewModelSummaryGet = viewModelSummary.get();
                }
            }
        }
        // Listeners and text watchers are attached only on a full pass: the callbacks and inverse
        // listeners are fixed objects, so later passes have nothing to refresh.
        if ((dirtyFlags & 0x40L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnDraft, mCallback99);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnPublish, mCallback100);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.cl5, mCallback98);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAnchor, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAnchorandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSummary, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSummaryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTitleandroidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView8, mCallback97);
        }
        // Applies six theme colors. Primary text color goes to btnDraft, tvError, tvRange and the
        // text of the four boxes; the hint color goes to their hints; the secondary color goes to
        // the labels. The theme color goes to tvSelectScope and tvUploadAttachment. Title
        // background fills the tab layout, as a ColorDrawable, and both cards, and the card border
        // color sets their strokes.
        if ((dirtyFlags & 0x61L) != 0) {
            this.btnDraft.setTextColor(viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetTextPrimaryColor);
            this.etAnchor.setTextColor(viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetTextPrimaryColor);
            this.etAnchor.setHintTextColor(viewModelThemeColorEtAnchorHintTextColorViewModelThemeColorGetValueGetTextHintColor);
            this.etContent.setTextColor(viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetTextPrimaryColor);
            this.etContent.setHintTextColor(viewModelThemeColorEtAnchorHintTextColorViewModelThemeColorGetValueGetTextHintColor);
            this.etSummary.setTextColor(viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetTextPrimaryColor);
            this.etSummary.setHintTextColor(viewModelThemeColorEtAnchorHintTextColorViewModelThemeColorGetValueGetTextHintColor);
            this.etTitle.setTextColor(viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetTextPrimaryColor);
            this.etTitle.setHintTextColor(viewModelThemeColorEtAnchorHintTextColorViewModelThemeColorGetValueGetTextHintColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.languageTabLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValueGetTitleBgColor));
            this.mboundView11.setTextColor(viewModelThemeColorTvTitle2TextColorViewModelThemeColorGetValueGetTextSecondaryColor);
            this.mboundView16.setTextColor(viewModelThemeColorTvTitle2TextColorViewModelThemeColorGetValueGetTextSecondaryColor);
            this.mboundView2.setTextColor(viewModelThemeColorTvTitle2TextColorViewModelThemeColorGetValueGetTextSecondaryColor);
            this.mboundView7.setCardBackgroundColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValueGetTitleBgColor);
            this.mboundView7.setStrokeColor(viewModelThemeColorMboundView7StrokeColorViewModelThemeColorGetValueGetCardBorderColor);
            this.tvCompany.setTextColor(viewModelThemeColorTvTitle2TextColorViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvCompanyLayout.setCardBackgroundColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValueGetTitleBgColor);
            this.tvCompanyLayout.setStrokeColor(viewModelThemeColorMboundView7StrokeColorViewModelThemeColorGetValueGetCardBorderColor);
            this.tvError.setTextColor(viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetTextPrimaryColor);
            this.tvRange.setTextColor(viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetTextPrimaryColor);
            this.tvRange.setHintTextColor(viewModelThemeColorEtAnchorHintTextColorViewModelThemeColorGetValueGetTextHintColor);
            this.tvSelectScope.setTextColor(viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetThemeColor);
            this.tvTitle2.setTextColor(viewModelThemeColorTvTitle2TextColorViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvTitle4.setTextColor(viewModelThemeColorTvTitle2TextColorViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvTitle5.setTextColor(viewModelThemeColorTvTitle2TextColorViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvUploadAttachment.setTextColor(viewModelThemeColorBtnTextColorViewModelThemeColorGetValueGetThemeColor);
        }
        // Writes text only for the fields whose bits are set; when the value equals the box's
        // content, TextViewBindingAdapter.setText returns early, which keeps the cursor in place
        // and stops the two-way path from looping.
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAnchor, viewModelAuthorGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSummary, viewModelSummaryGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTitle, viewModelTitleGet);
        }
    }

    /**
     * Entry from the four OnClickListener callbacks; sourceId picks the ProxyClick method. 1
     * (mboundView8) selects members, 2 (cl5) adds a file, 3 (btnDraft) saves a draft and 4
     * (btnPublish) publishes. A click with no handler set does nothing, and an unknown id matches
     * no case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.notice.NoticePublishFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.clickSelectMember();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.notice.NoticePublishFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.addFile();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.notice.NoticePublishFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.clickSaveDraft();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.notice.NoticePublishFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.clickPublish();
                }
                break;
            }
        }
    }
}
