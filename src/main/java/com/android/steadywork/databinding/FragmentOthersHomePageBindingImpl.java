/*
 * Binds a contact profile screen for another user to an OthersHomePageViewModel and a ProxyClick
 * handler. The constructor maps the inflated views into fields, builds six click listeners and
 * calls invalidateAll. Setters and observed-field callbacks only OR bits into mDirtyFlags under a
 * lock. executeBindings later takes a snapshot of those bits, clears them, recomputes only the
 * values whose bits are set and pushes the results onto the views, finishing with the included
 * title binding. Taps come back through _internalCallbackOnClick, which sends each listener id to
 * one method of the current click handler.
 */
package com.android.steadywork.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.BR;
import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.viewmodel.state.OthersHomePageViewModel;
import com.base.baselib.theme.ThemeColor;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;

import app.theme.ThemeManager;

/**
 * Implements the callback Listener interface, so each
 * com.android.steadywork.generated.callback.OnClickListener built in the constructor forwards its
 * tap, with its own source id, to _internalCallbackOnClick on this object.
 */
public class FragmentOthersHomePageBindingImpl extends FragmentOthersHomePageBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The binding array has 47 slots, the same count the public constructor passes to
        // mapBindings. The layout_title include sits inside the root view in slot 0 and is stored
        // in slot 38.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(47);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {38},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // These views have ids but no binding expressions, so they get the remaining slots from 39
        // to 46. That is why the super call reads slots 39 to 46 only for plain views such as
        // waterView and the department RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 39);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_info, 40);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_firstName, 41);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_company_post, 42);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_status, 43);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_department_next, 44);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_show_more_department, 45);
        sViewsWithIds.put(com.android.steadywork.R.id.recyclerView_more_department, 46);
    }
    // one bit per observed field; 0x8000 requests a full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.yz.fastimage.FastImageView moodImageView;
    /**
     * Like moodImageView above, these views are held by this class rather than passed to the base
     * binding. They still need fields because executeBindings sets their text, colour, tint or
     * image.
     */
    @NonNull
    private final android.widget.TextView moodTextView;
    @NonNull
    private final android.widget.TextView statusLabelView;
    @NonNull
    private final android.widget.LinearLayout departmentLayout;
    @NonNull
    private final android.widget.TextView departmentLabelView;
    @NonNull
    private final com.yz.fastimage.FastImageView departmentIconView;
    @NonNull
    private final android.widget.TextView departmentValueView;
    @NonNull
    private final com.yz.fastimage.FastImageView departmentArrowView;
    @NonNull
    private final android.widget.TextView postLabelView;
    /**
     * Each listener holds a source id from 1 to 6, and _internalCallbackOnClick switches on that
     * id. The number in the field name does not match the id: mCallback47 uses 1, mCallback48 uses
     * 2, and so on up to mCallback52, which uses 6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;

    /**
     * mapBindings walks the root view and fills a 47-slot array, placing views by sIncludes and
     * sViewsWithIds. The private constructor then reads views out of that array by slot.
     */
    public FragmentOthersHomePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private FragmentOthersHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 is the number of observer slots, ids 0 through 12, which match the cases in
        // onFieldChange. Each following argument is cast from a fixed slot, and their order must
        // match the parameter order of the base binding constructor.
        super(bindingComponent, root, 13
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[32]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[44]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.view.View) bindings[27]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[46]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[38]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.android.steadywork.app.widget.groupedControls.BaseView1) bindings[16]
            , (com.android.steadywork.app.widget.groupedControls.BaseView1) bindings[21]
            , (com.android.steadywork.app.widget.groupedControls.BaseView1) bindings[20]
            , (com.android.steadywork.app.widget.groupedControls.BaseView1) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.view.View) bindings[39]
            );
        // Clears the tag on each bound view after mapping, so the views no longer carry the layout
        // markers that mapBindings used to find them.
        this.bgLayout.setTag(null);
        this.btnCallVideo.setTag(null);
        this.btnCallVoice.setTag(null);
        this.btnSendMessage.setTag(null);
        this.clBottom.setTag(null);
        this.clLastName.setTag(null);
        this.clMoreDepartment.setTag(null);
        this.clStatus.setTag(null);
        this.imgHeader.setTag(null);
        this.ivGender1.setTag(null);
        this.line.setTag(null);
        this.ll1.setTag(null);
        this.ll2.setTag(null);
        this.moodImageView = (com.yz.fastimage.FastImageView) bindings[11];
        this.moodImageView.setTag(null);
        this.moodTextView = (android.widget.TextView) bindings[12];
        this.moodTextView.setTag(null);
        this.statusLabelView = (android.widget.TextView) bindings[18];
        this.statusLabelView.setTag(null);
        this.departmentLayout = (android.widget.LinearLayout) bindings[24];
        this.departmentLayout.setTag(null);
        this.departmentLabelView = (android.widget.TextView) bindings[29];
        this.departmentLabelView.setTag(null);
        this.departmentIconView = (com.yz.fastimage.FastImageView) bindings[33];
        this.departmentIconView.setTag(null);
        this.departmentValueView = (android.widget.TextView) bindings[34];
        this.departmentValueView.setTag(null);
        this.departmentArrowView = (com.yz.fastimage.FastImageView) bindings[36];
        this.departmentArrowView.setTag(null);
        this.postLabelView = (android.widget.TextView) bindings[37];
        this.postLabelView.setTag(null);
        // Attaches the included title binding to this binding as its container; invalidateAll,
        // hasPendingBindings, setLifecycleOwner and executeBindings also forward to it explicitly.
        setContainedBinding(this.titleLayout);
        this.tvCompany.setTag(null);
        this.tvDepartment.setTag(null);
        this.tvDepartmentChain.setTag(null);
        this.tvDepartmentTitle.setTag(null);
        this.tvFirstName.setTag(null);
        this.tvLastName.setTag(null);
        this.tvLeaveOffice.setTag(null);
        this.tvLeaveOfficeDesc.setTag(null);
        this.tvMoodTime.setTag(null);
        this.tvPost.setTag(null);
        this.viewDepartment.setTag(null);
        this.viewEnglish.setTag(null);
        this.viewLeader.setTag(null);
        this.viewPhone.setTag(null);
        this.viewSchedule.setTag(null);
        this.viewSetUserAlias.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback47 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback51 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback49 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback52 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback50 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback48 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // This runs last, so the first executeBindings pass finds every view field and listener
        // already assigned. It sets the full-rebind bit 0x8000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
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
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.contact.OthersHomePageFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.OthersHomePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.contact.OthersHomePageFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OthersHomePageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowHeadPortrait((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelShowCompany((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelShowCallVoiceButton((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelShowAliasAction((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelShowPost((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelShowDepartment((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 7 :
                return onChangeViewModelShowNameSex((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 8 :
                return onChangeViewModelShowSupervisor((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 9 :
                return onChangeViewModelContactUserBean((androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.contact.ContactUserBean>) object, fieldId);
            case 10 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 11 :
                return onChangeViewModelShowEnglishName((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 12 :
                return onChangeViewModelShowPhoneNo((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler from here to the end follows one rule: only a whole-object change (BR._all)
     * marks the bit and returns true. Any other fieldId returns false and leaves the flags alone.
     */
    private boolean onChangeViewModelShowHeadPortrait(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowHeadPortrait, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCompany(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowCompany, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCallVoiceButton(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowCallVoiceButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAliasAction(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowAliasAction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPost(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowPost, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowDepartment(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowDepartment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowNameSex(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowNameSex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSupervisor(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowSupervisor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactUserBean(androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.contact.ContactUserBean> ViewModelContactUserBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x400 is in none of the masks executeBindings tests. A title change therefore only makes
     * hasPendingBindings return true; the title's own work runs through executeBindingsOn at the
     * end of each pass.
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEnglishName(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowEnglishName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPhoneNo(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowPhoneNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OthersHomePageViewModel viewModel = mViewModel;
        int sendMessageBgColor = 0;
        int leaderLeftTextColor = 0;
        int rightTextColor = 0;
        boolean showAliasOrEnglishName = true;
        BooleanObservableField viewModelShowAliasAction = null;
        Boolean viewModelShowAliasActionValue = null;
        boolean viewModelShowAliasActionGet = false;
        BooleanObservableField viewModelShowEnglishName = null;
        Boolean viewModelShowEnglishNameValue = null;
        boolean viewModelShowEnglishNameGet = false;
        boolean notExternalFriend = false;
        boolean notLeaveOffice = false;
        int firstNameColor = 0;
        int lastNameColor = 0;
        int sendMessageVisibility = 0;
        int leaveOfficeVisibility = 0;
        int bottomVisibility = 0;
        int imgHeaderVisibility = 0;
        int viewSetUserAliasVisibility = 0;
        int viewLeaderVisibility = 0;
        int tvPostVisibility = 0;
        int viewEnglishVisibility = 0;
        int viewPhoneVisibility = 0;
        int btnCallVoiceVisibility = 0;
        int ivGenderVisibility = 0;
        int departmentVisibility = 0;
        int dividerColor = 0;
        int titleBgColor = 0;
        int textSecondaryColor = 0;
        int textPrimaryColor = 0;
        int themeColorValue = 0;
        ContactUserBean viewModelContactUserBeanValue = null;
        String genderImgName = null;
        String avatar = null;
        String moodImage = null;
        String supervisorName = null;
        String englishName = null;
        String moodString = null;
        String moodDuringTime = null;

        // These three colours come from the ThemeManager singleton and are read only on a full
        // rebind. A later theme switch reaches these views only after invalidateAll, unlike the
        // view model's themeColor LiveData below.
        if ((dirtyFlags & 0x8000L) != 0) {
            sendMessageBgColor = ThemeManager.getInstance().getCurrentTheme().getButtonColor();
            leaderLeftTextColor = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
            rightTextColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
        }

        // 0xdbff covers the full, view-model and field bits except 0x2000 (click handler) and
        // 0x400 (title layout). A change to only those two skips all recomputation.
        if ((dirtyFlags & 0xdbffL) != 0) {

            // Each block runs when its own field bit, the view-model bit 0x4000 or the full bit
            // 0x8000 is set. Here 0xc001 is 0x8000|0x4000|0x1 for showHeadPortrait.
            if ((dirtyFlags & 0xc001L) != 0) {
                BooleanObservableField viewModelShowHeadPortrait = null;
                if (viewModel != null) {
                    // read viewModel.showHeadPortrait
                    viewModelShowHeadPortrait = viewModel.getShowHeadPortrait();
                }
                // Points observer slot 0 at whatever field the current view model returns, so
                // later changes to it arrive through onFieldChange case 0.
                updateRegistration(0, viewModelShowHeadPortrait);

                // read viewModel.showHeadPortrait.get()
                boolean viewModelShowHeadPortraitGet = ViewDataBinding.safeUnbox(viewModelShowHeadPortrait != null ? viewModelShowHeadPortrait.get() : null);
                if((dirtyFlags & 0xc001L) != 0) {
                    // ORs in one of two high bits depending on the value. Like the similar large
                    // constants below, this changes only the local copy, which is dropped when the
                    // method returns.
                    dirtyFlags |= viewModelShowHeadPortraitGet ? 8589934592L : 4294967296L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE; the same pair is used for every visibility
                // below. A null field unboxes to false, which hides the avatar.
                imgHeaderVisibility = viewModelShowHeadPortraitGet ? 0 : 8;
            }

            if ((dirtyFlags & 0xc002L) != 0) {
                LiveData<ThemeColor> viewModelThemeColor = null;
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // LiveData slot 1. Updates to the theme value arrive as bit 0x2 through
                // onFieldChange case 1.
                updateLiveDataRegistration(1, viewModelThemeColor);

                ThemeColor viewModelThemeColorGetValue = null;
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }

                // A null ThemeColor leaves all five colours at 0. The apply block then sets colour
                // 0, which is fully transparent, on the divider, labels and tints.
                if (viewModelThemeColorGetValue != null) {
                    dividerColor = viewModelThemeColorGetValue.getDividerColor();
                    textSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                    textPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                    themeColorValue = viewModelThemeColorGetValue.getThemeColor();
                    titleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                }
            }

            // isLeaveOffice is a plain method call with no observer slot. Its result is re-read
            // only when the full or view-model bit is set, or when one of the fields whose output
            // it gates changes: company 0x4, alias 0x10, contact 0x200 or English name 0x800.
            if ((dirtyFlags & 0xca14L) != 0) {
                boolean viewModelIsLeaveOffice = false;
                if (viewModel != null) {
                    // read viewModel.isLeaveOffice()
                    viewModelIsLeaveOffice = viewModel.isLeaveOffice();
                }
                if ((dirtyFlags & 0xc000L) != 0) {
                    dirtyFlags |= viewModelIsLeaveOffice ? 2891311510527672320L : 1445655755263836160L;
                }
                if ((dirtyFlags & 0xc000L) != 0) {
                    // For example, when isLeaveOffice is true, the bottom bar and ll2 become GONE,
                    // both leave-office labels become VISIBLE, and both name views take
                    // text_color_999999 instead of text_color_2D2D2D.
                    bottomVisibility = viewModelIsLeaveOffice ? 8 : 0;
                    lastNameColor = viewModelIsLeaveOffice
                            ? getColorFromResource(this.tvLastName, R.color.text_color_999999)
                            : getColorFromResource(this.tvLastName, R.color.text_color_2D2D2D);
                    leaveOfficeVisibility = viewModelIsLeaveOffice ? 0 : 8;
                    firstNameColor = viewModelIsLeaveOffice
                            ? getColorFromResource(this.tvFirstName, R.color.text_color_999999)
                            : getColorFromResource(this.tvFirstName, R.color.text_color_2D2D2D);
                }
                // notLeaveOffice is read later to force the alias row, the company line and ll1 to
                // GONE for someone who has left.
                notLeaveOffice = !viewModelIsLeaveOffice;
                if ((dirtyFlags & 0xc810L) != 0) {
                    // Sets the gate bits used further down. 0x2000000 allows the alias and
                    // English-name decision, 0x2000000000 allows the user-alias check, and
                    // 0x2000000000000 allows the showCompany read. Each is set only when the
                    // person has not left and the matching mask fired.
                    if (!viewModelIsLeaveOffice) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0xc200L) != 0) {
                    if (!viewModelIsLeaveOffice) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0xc004L) != 0) {
                    if (!viewModelIsLeaveOffice) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
            }

            if ((dirtyFlags & 0xc000L) != 0) {
                boolean isMyself = false;
                if (viewModel != null) {
                    // read viewModel.isMyself()
                    isMyself = viewModel.isMyself();
                }
                if((dirtyFlags & 0xc000L) != 0) {
                    dirtyFlags |= isMyself ? 36028797018963968L : 18014398509481984L;
                }
                // isMyself is also a plain call, re-read only on full or view-model rebinds. When
                // it is true, the send-message button is GONE.
                sendMessageVisibility = isMyself ? 8 : 0;
            }

            if ((dirtyFlags & 0xc008L) != 0) {
                BooleanObservableField viewModelShowCallVoiceButton = null;
                if (viewModel != null) {
                    // read viewModel.showCallVoiceButton
                    viewModelShowCallVoiceButton = viewModel.getShowCallVoiceButton();
                }
                updateRegistration(3, viewModelShowCallVoiceButton);

                boolean viewModelShowCallVoiceButtonGet = ViewDataBinding.safeUnbox(viewModelShowCallVoiceButton != null ? viewModelShowCallVoiceButton.get() : null);
                if((dirtyFlags & 0xc008L) != 0) {
                    dirtyFlags |= viewModelShowCallVoiceButtonGet ? 536870912L : 268435456L;
                }
                btnCallVoiceVisibility = viewModelShowCallVoiceButtonGet ? 0 : 8;
            }

            if ((dirtyFlags & 0xc010L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showAliasAction
                    viewModelShowAliasAction = viewModel.getShowAliasAction();
                }
                // The field and its value are kept in outer variables because the alias block
                // further down may re-read the field and uses this value as its fallback.
                updateRegistration(4, viewModelShowAliasAction);

                if (viewModelShowAliasAction != null) {
                    // read viewModel.showAliasAction.get()
                    viewModelShowAliasActionValue = viewModelShowAliasAction.get();
                }
                viewModelShowAliasActionGet = ViewDataBinding.safeUnbox(viewModelShowAliasActionValue);
                if((dirtyFlags & 0xc010L) != 0) {
                    dirtyFlags |= viewModelShowAliasActionGet ? 8796093022208L : 4398046511104L;
                }
                // Bit 0x2000000 exists here only if the leave-office block already ran for this
                // pass and found the person still in office. Alias off then sets 0x4000000000000,
                // which later causes showEnglishName to be read for ll1.
                if ((dirtyFlags & 0x2000000L) != 0) {
                    if (viewModelShowAliasActionGet) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                viewSetUserAliasVisibility = viewModelShowAliasActionGet ? 0 : 8;
            }

            if ((dirtyFlags & 0xc020L) != 0) {
                BooleanObservableField viewModelShowPost = null;
                if (viewModel != null) {
                    // read viewModel.showPost
                    viewModelShowPost = viewModel.getShowPost();
                }
                updateRegistration(5, viewModelShowPost);

                boolean viewModelShowPostGet = ViewDataBinding.safeUnbox(viewModelShowPost != null ? viewModelShowPost.get() : null);
                if((dirtyFlags & 0xc020L) != 0) {
                    dirtyFlags |= viewModelShowPostGet ? 524288L : 262144L;
                }
                tvPostVisibility = viewModelShowPostGet ? 0 : 8;
            }

            if ((dirtyFlags & 0xc040L) != 0) {
                BooleanObservableField viewModelShowDepartment = null;
                if (viewModel != null) {
                    // read viewModel.showDepartment
                    viewModelShowDepartment = viewModel.getShowDepartment();
                }
                updateRegistration(6, viewModelShowDepartment);

                boolean viewModelShowDepartmentGet = ViewDataBinding.safeUnbox(viewModelShowDepartment != null ? viewModelShowDepartment.get() : null);
                if((dirtyFlags & 0xc040L) != 0) {
                    dirtyFlags |= viewModelShowDepartmentGet ? 2199023255552L : 1099511627776L;
                }
                departmentVisibility = viewModelShowDepartmentGet ? 0 : 8;
            }

            if ((dirtyFlags & 0xc080L) != 0) {
                BooleanObservableField viewModelShowNameSex = null;
                if (viewModel != null) {
                    // read viewModel.showNameSex
                    viewModelShowNameSex = viewModel.getShowNameSex();
                }
                updateRegistration(7, viewModelShowNameSex);

                boolean viewModelShowNameSexGet = ViewDataBinding.safeUnbox(viewModelShowNameSex != null ? viewModelShowNameSex.get() : null);
                if((dirtyFlags & 0xc080L) != 0) {
                    dirtyFlags |= viewModelShowNameSexGet ? 131072L : 65536L;
                }
                ivGenderVisibility = viewModelShowNameSexGet ? 0 : 8;
            }

            if ((dirtyFlags & 0xc100L) != 0) {
                BooleanObservableField viewModelShowSupervisor = null;
                if (viewModel != null) {
                    // read viewModel.showSupervisor
                    viewModelShowSupervisor = viewModel.getShowSupervisor();
                }
                updateRegistration(8, viewModelShowSupervisor);

                boolean viewModelShowSupervisorGet = ViewDataBinding.safeUnbox(viewModelShowSupervisor != null ? viewModelShowSupervisor.get() : null);
                if((dirtyFlags & 0xc100L) != 0) {
                    dirtyFlags |= viewModelShowSupervisorGet ? 144115188075855872L : 72057594037927936L;
                }
                viewLeaderVisibility = viewModelShowSupervisorGet ? 0 : 8;
            }

            if ((dirtyFlags & 0xc200L) != 0) {
                MutableLiveData<ContactUserBean> viewModelContactUserBean = null;
                if (viewModel != null) {
                    // read viewModel.contactUserBean
                    viewModelContactUserBean = viewModel.getContactUserBean();
                }
                updateLiveDataRegistration(9, viewModelContactUserBean);

                if (viewModelContactUserBean != null) {
                    // read viewModel.contactUserBean.getValue()
                    viewModelContactUserBeanValue = viewModelContactUserBean.getValue();
                }

                boolean externalFriend = false;
                if (viewModelContactUserBeanValue != null) {
                    supervisorName = viewModelContactUserBeanValue.getSupervisorName();
                    moodImage = viewModelContactUserBeanValue.getMoodImage();
                    moodDuringTime = viewModelContactUserBeanValue.getMoodDuringTime();
                    genderImgName = viewModelContactUserBeanValue.getGenderImgName();
                    englishName = viewModelContactUserBeanValue.getEnglishName();
                    avatar = viewModelContactUserBeanValue.getAvatar();
                    moodString = viewModelContactUserBeanValue.getMoodString();
                    externalFriend = viewModelContactUserBeanValue.isExternalFriend();
                }
                notExternalFriend = !externalFriend;
                if((dirtyFlags & 0xc200L) != 0) {
                    // When the contact is not an external friend, sets 0x200000, the gate for the
                    // mood-status test below.
                    dirtyFlags |= !externalFriend ? 2097152L : 1048576L;
                }
            }

            if ((dirtyFlags & 0xc800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showEnglishName
                    viewModelShowEnglishName = viewModel.getShowEnglishName();
                }
                updateRegistration(11, viewModelShowEnglishName);

                if (viewModelShowEnglishName != null) {
                    // read viewModel.showEnglishName.get()
                    viewModelShowEnglishNameValue = viewModelShowEnglishName.get();
                }
                viewModelShowEnglishNameGet = ViewDataBinding.safeUnbox(viewModelShowEnglishNameValue);
                // The English-name row follows only its own flag. Its use in ll1 is decided
                // separately below.
                viewEnglishVisibility = viewModelShowEnglishNameGet ? 0 : 8;
                if((dirtyFlags & 0xc800L) != 0) {
                    dirtyFlags |= viewModelShowEnglishNameGet ? 134217728L : 67108864L;
                }
            }

            // 0xd000 is 0x8000|0x4000|0x1000, so the phone row is recomputed on full or view-model
            // rebinds or when showPhoneNo changes.
            if ((dirtyFlags & 0xd000L) != 0) {
                BooleanObservableField viewModelShowPhoneNo = null;
                if (viewModel != null) {
                    // read viewModel.showPhoneNo
                    viewModelShowPhoneNo = viewModel.getShowPhoneNo();
                }
                updateRegistration(12, viewModelShowPhoneNo);

                boolean viewModelShowPhoneNoGet = ViewDataBinding.safeUnbox(viewModelShowPhoneNo != null ? viewModelShowPhoneNo.get() : null);
                viewPhoneVisibility = viewModelShowPhoneNoGet ? 0 : 8;
                if((dirtyFlags & 0xd000L) != 0) {
                    dirtyFlags |= viewModelShowPhoneNoGet ? 2147483648L : 1073741824L;
                }
            }
        }

        // read viewModel.contactUserBean.getValue().moodStatus > 0
        boolean moodShown = false;
        // The mood row can show only for a non-external contact whose moodStatus is above 0. For
        // example, moodStatus 0 or a null contact leaves moodShown false.
        if ((dirtyFlags & 0x200000L) != 0
                && (viewModelContactUserBeanValue != null ? viewModelContactUserBeanValue.getMoodStatus() : 0) > 0) {
            moodShown = true;
        }
        // read !TextUtils.isEmpty(viewModel.contactUserBean.getValue().userAlias)
        boolean hasUserAlias = false;
        if ((dirtyFlags & 0x2000000000L) != 0) {
            // Runs only when gate 0x2000000000 is set, meaning the contact changed and the person
            // has not left. Any alias that is not null and not empty counts.
            hasUserAlias = !TextUtils.isEmpty(viewModelContactUserBeanValue != null ? viewModelContactUserBeanValue.getUserAlias() : null);
        }
        boolean viewModelShowCompanyGet = false;
        // This mask joins two gates. 0x2000000000000 reads showCompany for someone still in
        // office. 0x2000000 re-reads showAliasAction, and if that field is null it falls back to
        // the value read earlier.
        if ((dirtyFlags & 0x2000002000000L) != 0) {
            if ((dirtyFlags & 0x2000000000000L) != 0) {
                BooleanObservableField viewModelShowCompany = null;
                if (viewModel != null) {
                    // read viewModel.showCompany
                    viewModelShowCompany = viewModel.getShowCompany();
                }
                updateRegistration(2, viewModelShowCompany);
                viewModelShowCompanyGet = ViewDataBinding.safeUnbox(viewModelShowCompany != null ? viewModelShowCompany.get() : null);
            }
            if ((dirtyFlags & 0x2000000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showAliasAction
                    viewModelShowAliasAction = viewModel.getShowAliasAction();
                }
                updateRegistration(4, viewModelShowAliasAction);
                viewModelShowAliasActionGet = ViewDataBinding.safeUnbox(viewModelShowAliasAction != null ? viewModelShowAliasAction.get() : viewModelShowAliasActionValue);
                if ((dirtyFlags & 0xc010L) != 0) {
                    dirtyFlags |= viewModelShowAliasActionGet ? 8796093022208L : 4398046511104L;
                }
                if ((dirtyFlags & 0x2000000L) != 0) {
                    if (viewModelShowAliasActionGet) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
            }
        }

        int clStatusVisibility = 0;
        int clLastNameVisibility = 0;
        if ((dirtyFlags & 0xc200L) != 0) {
            // An external friend always hides the status row, and a person who has left always
            // hides the last-name alias row. For example, a non-external contact with moodStatus 2
            // and a non-empty alias who is still in office shows both rows.
            if (!notExternalFriend) {
                moodShown = false;
            }
            if (!notLeaveOffice) {
                hasUserAlias = false;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                dirtyFlags |= moodShown ? 35184372088832L : 17592186044416L;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                dirtyFlags |= hasUserAlias ? 8388608L : 4194304L;
            }
            clStatusVisibility = moodShown ? 0 : 8;
            clLastNameVisibility = hasUserAlias ? 0 : 8;
        }

        int tvCompanyVisibility = 0;
        if ((dirtyFlags & 0xc004L) != 0) {
            // The company line needs showCompany true and the person still in office.
            // viewModelShowCompanyGet stays false unless the 0x2000000000000 gate read it.
            if (!notLeaveOffice) {
                viewModelShowCompanyGet = false;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                dirtyFlags |= viewModelShowCompanyGet ? 34359738368L : 17179869184L;
            }
            tvCompanyVisibility = viewModelShowCompanyGet ? 0 : 8;
        }

        // This is reached only when the alias action is off and gate 0x2000000 was set. In that
        // case the English-name flag alone decides ll1.
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.showEnglishName
                viewModelShowEnglishName = viewModel.getShowEnglishName();
            }
            updateRegistration(11, viewModelShowEnglishName);
            viewModelShowEnglishNameGet = ViewDataBinding.safeUnbox(viewModelShowEnglishName != null ? viewModelShowEnglishName.get() : viewModelShowEnglishNameValue);
            if ((dirtyFlags & 0xc800L) != 0) {
                dirtyFlags |= viewModelShowEnglishNameGet ? 134217728L : 67108864L;
            }
        }

        // ll1 is shown for the alias action or the English name, never after leaving office
        if ((dirtyFlags & 0x2000000L) != 0) {
            // When the alias action is on, the initial true is kept; otherwise the English-name
            // flag is copied. Without gate 0x2000000 the result is false.
            if (!viewModelShowAliasActionGet) {
                showAliasOrEnglishName = viewModelShowEnglishNameGet;
            }
        } else {
            showAliasOrEnglishName = false;
        }
        int ll1Visibility = 0;
        if ((dirtyFlags & 0xc810L) != 0) {
            // Worked case: still in office, alias off and English name on gives VISIBLE. Someone
            // who has left gives GONE whatever the flags say.
            if (!notLeaveOffice) {
                showAliasOrEnglishName = false;
            }
            if ((dirtyFlags & 0xc810L) != 0) {
                dirtyFlags |= showAliasOrEnglishName ? 140737488355328L : 70368744177664L;
            }
            ll1Visibility = showAliasOrEnglishName ? 0 : 8;
        }

        // batch finished
        if ((dirtyFlags & 0xc008L) != 0) {
            // The video and voice call buttons share the showCallVoiceButton result.
            this.btnCallVideo.setVisibility(btnCallVoiceVisibility);
            this.btnCallVoice.setVisibility(btnCallVoiceVisibility);
        }
        if ((dirtyFlags & 0xc000L) != 0) {
            this.btnSendMessage.setVisibility(sendMessageVisibility);
            // ll2 follows the bottom bar, so both hide together when the person has left.
            this.clBottom.setVisibility(bottomVisibility);
            this.ll2.setVisibility(bottomVisibility);
            this.tvFirstName.setTextColor(firstNameColor);
            this.tvLastName.setTextColor(lastNameColor);
            this.tvLeaveOffice.setVisibility(leaveOfficeVisibility);
            this.tvLeaveOfficeDesc.setVisibility(leaveOfficeVisibility);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // The listener fields are final and the colours are ThemeManager values, so they are
            // attached only on a full rebind.
            CustomBindAdapter.bindBackgroundColor(this.btnSendMessage, sendMessageBgColor);
            CustomBindAdapter.setOnClick(this.imgHeader, mCallback47);
            CustomBindAdapter.setOnClick(this.departmentLayout, mCallback52);
            CustomBindAdapter.setOnClick(this.viewLeader, mCallback51);
            CustomBindAdapter.setLeftTextColor(this.viewLeader, leaderLeftTextColor);
            CustomBindAdapter.setRightTextColor(this.viewLeader, rightTextColor);
            CustomBindAdapter.setOnClick(this.viewPhone, mCallback50);
            CustomBindAdapter.setRightTextColor(this.viewPhone, rightTextColor);
            CustomBindAdapter.setOnClick(this.viewSchedule, mCallback48);
            CustomBindAdapter.setOnClick(this.viewSetUserAlias, mCallback49);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            this.clLastName.setVisibility(clLastNameVisibility);
            this.clStatus.setVisibility(clStatusVisibility);
            // All contact-derived content is applied together whenever the contact or the view
            // model changes, including null values from a missing contact.
            CustomBindAdapter.databindImageHeaderUrl(this.imgHeader, avatar);
            this.ivGender1.setImageName(genderImgName);
            this.moodImageView.setImageName(moodImage);
            TextViewBindingAdapter.setText(this.moodTextView, moodString);
            TextViewBindingAdapter.setText(this.tvMoodTime, moodDuringTime);
            this.viewEnglish.setRightText(englishName);
            this.viewLeader.setRightText(supervisorName);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            // The department summary row and the more-department container share one visibility.
            this.clMoreDepartment.setVisibility(departmentVisibility);
            this.viewDepartment.setVisibility(departmentVisibility);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            this.imgHeader.setVisibility(imgHeaderVisibility);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            this.ivGender1.setVisibility(ivGenderVisibility);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // Theme colours from the view model's LiveData, re-applied whenever its value changes.
            // The title layout's background is included, and the title binding applies it in the
            // executeBindingsOn call at the end.
            ViewBindingAdapter.setBackground(this.line, Converters.convertColorToDrawable(dividerColor));
            this.statusLabelView.setTextColor(textSecondaryColor);
            this.departmentLabelView.setTextColor(themeColorValue);
            this.departmentIconView.setTintColor(themeColorValue);
            this.departmentValueView.setTextColor(themeColorValue);
            this.departmentArrowView.setTintColor(themeColorValue);
            this.postLabelView.setTextColor(themeColorValue);
            this.titleLayout.setBgColor(titleBgColor);
            this.tvDepartment.setTextColor(textPrimaryColor);
            this.tvDepartmentChain.setTextColor(textPrimaryColor);
            this.tvDepartmentTitle.setTextColor(textSecondaryColor);
            CustomBindAdapter.setLeftTextColor(this.viewEnglish, textSecondaryColor);
            CustomBindAdapter.setRightTextColor(this.viewEnglish, textPrimaryColor);
            CustomBindAdapter.setLeftTextColor(this.viewPhone, textSecondaryColor);
            CustomBindAdapter.setLeftTextColor(this.viewSchedule, textSecondaryColor);
        }
        if ((dirtyFlags & 0xc810L) != 0) {
            this.ll1.setVisibility(ll1Visibility);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            this.tvCompany.setVisibility(tvCompanyVisibility);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            this.tvPost.setVisibility(tvPostVisibility);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            this.viewEnglish.setVisibility(viewEnglishVisibility);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            this.viewLeader.setVisibility(viewLeaderVisibility);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            this.viewPhone.setVisibility(viewPhoneVisibility);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            this.viewSetUserAlias.setVisibility(viewSetUserAliasVisibility);
        }
        // Runs the title binding's pending work after this binding's, so its background colour and
        // any other changes land in the same pass.
        executeBindingsOn(titleLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.contact.OthersHomePageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.clickPreviewAvatar();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.contact.OthersHomePageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.clickSupervisor();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.contact.OthersHomePageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.clickSetUserAlias();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.contact.OthersHomePageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.clickDepartment();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.contact.OthersHomePageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.clickCallPhone();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.contact.OthersHomePageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.viewSchedule();
                }
                break;
            }
        }
    }
}
