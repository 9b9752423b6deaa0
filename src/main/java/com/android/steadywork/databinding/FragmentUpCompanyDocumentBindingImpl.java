/*
 * Binds the company-document upload screen to its view model and click handler. The constructor
 * locates 24 views through mapBindings, creates five click callbacks and marks everything dirty.
 * Setters and observable-field changes then set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under a lock and updates only the views whose inputs
 * changed: theme colours and click listeners on the initial pass, upload-area visibility from
 * hasLicense, and the file-name text from licenseFileName. Clicks come back through
 * _internalCallbackOnClick, which forwards each one by source id to whatever ProxyClick is current
 * at that moment.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.BR;

/**
 * Implements the callback listener so each OnClickListener created in the constructor reports its
 * clicks here, tagged with its own source id.
 */
public class FragmentUpCompanyDocumentBindingImpl extends FragmentUpCompanyDocumentBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to their slots in the bindings
        // array, slots 13 to 23; slots 0 to 12 belong to views located by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.scrollContent, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.llTip, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.tvTipIcon, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.sectionLicense, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.llLicenseUploadBtn, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.ivLicenseCamera, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.tvLicenseUpload, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.ivLicenseFileIcon, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.sectionIdCard, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.sectionIdCardList, 23);
    }
    /**
     * Views in slots 10 and 2 that have no public field; they are held here only so they can
     * receive the primary theme text colour.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * The listeners are kept as fields so the same instance is passed on every bind. The number in
     * each name does not match its source id: mCallback42, for example, reports id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    public FragmentUpCompanyDocumentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array, one slot for each view that mapBindings can fill
        // (indices 0 to 23).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentUpCompanyDocumentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields this binding can listen to: licenseFileName and
        // hasLicense, as local ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[16]
            );
        // Each bound view's tag is cleared once mapBindings has used it to locate that view.
        this.btnReUploadLicense.setTag(null);
        this.btnSubmit.setTag(null);
        this.clLicenseFile.setTag(null);
        this.clLicenseUpload.setTag(null);
        this.ivLicenseDelete.setTag(null);
        this.llLicenseUploaded.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rootLayout.setTag(null);
        this.tvIdFormat.setTag(null);
        this.tvLicenseFileName.setTag(null);
        this.tvLicenseFormat.setTag(null);
        this.tvTip.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // Source ids: 1 is the upload area, 2 the license file preview, 3 the delete icon, 4 the
        // re-upload button and 5 submit; see _internalCallbackOnClick.
        mCallback43 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback42 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback44 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback45 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback46 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        // Sets the initial-binding flag, so the first executeBindings applies theme colours,
        // listeners and both view-model fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough here: every mask tested in executeBindings (0x10, 0x1b,
                // 0x19 and 0x1a) includes it, so every view is refreshed.
                mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed; once executeBindings has cleared the flags,
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.registration.UpCompanyDocumentFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.UpCompanyDocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.registration.UpCompanyDocumentFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 marks the click handler as changed. No mask in executeBindings reacts to it,
            // because clicks read mClick when they happen rather than at bind time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.UpCompanyDocumentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of both 0x19 and 0x1a, so a new view model makes the next bind re-read
            // licenseFileName and hasLicense and move the listeners onto the new fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids match the updateRegistration calls in executeBindings: 0 for
        // licenseFileName and 1 for hasLicense. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLicenseFileName((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelHasLicense((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLicenseFileName(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelLicenseFileName, int fieldId) {
        // Only a whole-object change (BR._all) dirties the text. A change reported under any other
        // field id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasLicense(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelHasLicense, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // 0x2 falls within mask 0x1a but not 0x19, so only the two visibility updates
                // rerun, not the file-name text.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means changes that arrive during this
            // bind set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themePrimaryTextColor = 0;
        boolean ViewModelHasLicenseGet = false;
        int themeSecondaryTextColor = 0;
        int themeBackgroundColor = 0;
        int themeAccentColor = 0;
        int themeTipTextColor = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelLicenseFileName = null;
        int ViewModelHasLicenseGetViewVISIBLEViewGONE = 0;
        int ViewModelHasLicenseGetViewGONEViewVISIBLE = 0;
        java.lang.String viewModelLicenseFileNameGet = null;
        com.android.steadywork.viewmodel.state.UpCompanyDocumentViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelHasLicense = null;
        java.lang.Boolean viewModelHasLicenseGet = null;

        // Theme colours are read only on the initial pass or after invalidateAll. Setting a view
        // model or click handler does not reapply them.
        if ((dirtyFlags & 0x10L) != 0) {



                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor()
                    themePrimaryTextColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor()
                    themeSecondaryTextColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getBackgroundColor()
                    themeBackgroundColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getAccentColor()
                    themeAccentColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getAccentColor();
                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTipTextColor()
                    themeTipTextColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getTipTextColor();
        }
        // 0x1b covers the initial flag together with viewModel (0x8), licenseFileName (0x1) and
        // hasLicense (0x2), which is everything that feeds the view-model-driven views.
        if ((dirtyFlags & 0x1bL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {

                        // With no view model, the field stays null and the file name stays null.
                        if (viewModel != null) {
                            // read viewModel.licenseFileName
                            viewModelLicenseFileName = viewModel.getLicenseFileName();
                        }
                        // Re-registers the listener on the current field so its later changes
                        // arrive as local id 0; passing null drops the previous registration.
                        updateRegistration(0, viewModelLicenseFileName);


                        if (viewModelLicenseFileName != null) {
                            // read viewModel.licenseFileName.get()
                            viewModelLicenseFileNameGet = viewModelLicenseFileName.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hasLicense
                            viewModelHasLicense = viewModel.getHasLicense();
                        }
                        updateRegistration(1, viewModelHasLicense);


                        // A missing view model or field leaves the Boolean null, and safeUnbox
                        // turns that into false, so the upload area is shown and the uploaded
                        // block is hidden.
                        if (viewModelHasLicense != null) {
                            // read viewModel.hasLicense.get()
                            viewModelHasLicenseGet = viewModelHasLicense.get();
                        }
                    // read safeUnbox(viewModel.hasLicense.get())
                    ViewModelHasLicenseGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasLicenseGet);
                    if ((dirtyFlags & 0x1aL) != 0) {
                        if (ViewModelHasLicenseGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // read ViewModelHasLicense.get() ? View.VISIBLE : View.GONE
                    ViewModelHasLicenseGetViewVISIBLEViewGONE = ViewModelHasLicenseGet ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read ViewModelHasLicense.get() ? View.GONE : View.VISIBLE
                    ViewModelHasLicenseGetViewGONEViewVISIBLE = ViewModelHasLicenseGet ? android.view.View.GONE : android.view.View.VISIBLE;
                }
        }
        // Listeners and colours are applied only on a full invalidation; the listener instances
        // themselves are fixed in the constructor.
        if ((dirtyFlags & 0x10L) != 0) {

            // The re-upload button (id 4) and the upload area (id 1) both end up calling
            // uploadLicense.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnReUploadLicense, mCallback45);
            this.btnReUploadLicense.setTextColor(themeAccentColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSubmit, mCallback46);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clLicenseFile, mCallback43);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clLicenseUpload, mCallback42);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivLicenseDelete, mCallback44);
            this.mboundView10.setTextColor(themePrimaryTextColor);
            this.mboundView2.setTextColor(themePrimaryTextColor);
            // The colour int is wrapped in a ColorDrawable because setBackground takes a Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(themeBackgroundColor));
            this.tvIdFormat.setTextColor(themeSecondaryTextColor);
            this.tvLicenseFileName.setTextColor(themePrimaryTextColor);
            this.tvLicenseFormat.setTextColor(themeSecondaryTextColor);
            this.tvTip.setTextColor(themeTipTextColor);
        }
        // Example: hasLicense true makes clLicenseUpload GONE and llLicenseUploaded VISIBLE, while
        // false or null gives the reverse, so exactly one of the two is ever shown.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.clLicenseUpload.setVisibility(ViewModelHasLicenseGetViewGONEViewVISIBLE);
            this.llLicenseUploaded.setVisibility(ViewModelHasLicenseGetViewVISIBLEViewGONE);
        }
        // Runs when the file name, the view model or the initial flag changed. tvLicenseFileName
        // shows the field's current string, or is empty when that string is null.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLicenseFileName, viewModelLicenseFileNameGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mClick is read at click time, so a click that arrives before setClick, or after
        // setClick(null), does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.registration.UpCompanyDocumentFragment.ProxyClick clickPreviewLicense = mClick;
                // clickPreviewLicense != null
                boolean clickPreviewLicenseJavaLangObjectNull = false;



                clickPreviewLicenseJavaLangObjectNull = (clickPreviewLicense) != (null);
                if (clickPreviewLicenseJavaLangObjectNull) {

                    clickPreviewLicense.previewLicense();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.registration.UpCompanyDocumentFragment.ProxyClick clickUploadLicense = mClick;
                // clickUploadLicense != null
                boolean clickUploadLicenseJavaLangObjectNull = false;



                clickUploadLicenseJavaLangObjectNull = (clickUploadLicense) != (null);
                if (clickUploadLicenseJavaLangObjectNull) {

                    clickUploadLicense.uploadLicense();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.registration.UpCompanyDocumentFragment.ProxyClick clickClearLicense = mClick;
                // clickClearLicense != null
                boolean clickClearLicenseJavaLangObjectNull = false;



                clickClearLicenseJavaLangObjectNull = (clickClearLicense) != (null);
                if (clickClearLicenseJavaLangObjectNull) {

                    clickClearLicense.clearLicense();
                }
                break;
            }
            // Id 4, the re-upload button, takes the same path as id 1.
            case 4: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.registration.UpCompanyDocumentFragment.ProxyClick clickUploadLicense = mClick;
                // clickUploadLicense != null
                boolean clickUploadLicenseJavaLangObjectNull = false;



                clickUploadLicenseJavaLangObjectNull = (clickUploadLicense) != (null);
                if (clickUploadLicenseJavaLangObjectNull) {

                    clickUploadLicense.uploadLicense();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.registration.UpCompanyDocumentFragment.ProxyClick clickSubmit = mClick;
                // clickSubmit != null
                boolean clickSubmitJavaLangObjectNull = false;



                clickSubmitJavaLangObjectNull = (clickSubmit) != (null);
                if (clickSubmitJavaLangObjectNull) {

                    clickSubmit.submit();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x10 before
     * the first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.licenseFileName
        flag 1 (0x2L): viewModel.hasLicense
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
