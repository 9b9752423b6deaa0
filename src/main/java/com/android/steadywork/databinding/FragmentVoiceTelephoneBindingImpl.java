/*
 * Binds the voice telephone layout to a VoiceTelephoneViewModel, shows the view model's nickname
 * field in tvRemarks, and keeps it current by observing that field. setViewModel and change
 * notifications from the field set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits, re-reads the nickname, re-registers the observer at local slot
 * 0 and sets the text. The other views are only mapped into slots so callers can reach them
 * directly through the fields.
 */
package com.android.steadywork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentVoiceTelephoneBindingImpl extends FragmentVoiceTelephoneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids take slots 2 to 20. The root (slot 0) and tvRemarks (slot 1) are found
        // through their tags.
        sViewsWithIds.put(R.id.status_bar, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.img_header, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.cl_bottom, 6);
        sViewsWithIds.put(R.id.cl1, 7);
        sViewsWithIds.put(R.id.ll1, 8);
        sViewsWithIds.put(R.id.btn_mute, 9);
        sViewsWithIds.put(R.id.tv_mute, 10);
        sViewsWithIds.put(R.id.ll2, 11);
        sViewsWithIds.put(R.id.btn_hang_up, 12);
        sViewsWithIds.put(R.id.ll3, 13);
        sViewsWithIds.put(R.id.btn_speaker, 14);
        sViewsWithIds.put(R.id.tv_speaker, 15);
        sViewsWithIds.put(R.id.cl2, 16);
        sViewsWithIds.put(R.id.ll4, 17);
        sViewsWithIds.put(R.id.btn_hang_up2, 18);
        sViewsWithIds.put(R.id.ll5, 19);
        sViewsWithIds.put(R.id.btn_answer, 20);
    }

    public FragmentVoiceTelephoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-one slots cover indices 0 through 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceTelephoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One tracked observable, the nickname field at local id 0. The casts must follow the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 1
            , (com.yz.fastimage.FastImageView) bindings[20]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            );
        // Only the root and tvRemarks were located by tag, so only their tags are cleared.
        this.rootView.setTag(null);
        this.tvRemarks.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which reads the nickname even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit and falls inside the 0x7 mask checked in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // Only variable id 13 is accepted; any other id returns false with no state change.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is inside 0x7, so the next pass reads nickname from the new model and moves
            // the observer onto its field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the nickname field registered through updateRegistration(0, ...)
                // in executeBindings.
                return onChangeViewModelNickname((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNickname(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelNickname, int fieldId) {
        // Field id 0 means the whole value changed. Returning true makes the base class schedule a
        // rebind.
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
        // Any flag raised while this pass runs stays set and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelNickname = null;
        com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel viewModel = mViewModel;
        boolean viewModelNicknameIsEmpty = false;
        java.lang.String viewModelNicknameGet = null;

        // 0x7 covers a nickname change, a new view model and full invalidation, so any pending bit
        // runs this block.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.getNickname();
                }
                // Registering null when there is no view model removes the observer from the
                // previous field.
                updateRegistration(0, viewModelNickname);


                if (viewModelNickname != null) {
                    // read viewModel.nickname.get()
                    viewModelNicknameGet = viewModelNickname.get();
                }


                // read TextUtils.isEmpty(viewModel.nickname.get())
                viewModelNicknameIsEmpty = android.text.TextUtils.isEmpty(viewModelNicknameGet);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelNicknameIsEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The raw value is passed on, so with no view model or no nickname value the text is
            // set from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemarks, viewModelNicknameGet);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nickname
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(viewModel.nickname.get()) is false
        flag 4 (0x10L): TextUtils.isEmpty(viewModel.nickname.get()) is true
    flag mapping end*/
}
