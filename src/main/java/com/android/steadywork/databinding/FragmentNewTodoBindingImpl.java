package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;

public class FragmentNewTodoBindingImpl extends FragmentNewTodoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 21 slots in total. The title layout included under the root (slot 0) is stored
        // at slot 4, so bindings[4] later holds a LayoutTitleBinding rather than a View.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0
            , new String[] {"layout_title"}
            , new int[] {4}
            , new int[] {R.layout.layout_title});
        // Views found by id go to slots 5 to 20. Slots 0 to 3, the root and the three clickable
        // containers, are not listed here and are found through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.waterView, 5);
        sViewsWithIds.put(R.id.rl_creator, 6);
        sViewsWithIds.put(R.id.img_header, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.tvTodoCompany, 9);
        sViewsWithIds.put(R.id.et_content, 10);
        sViewsWithIds.put(R.id.tv_company, 11);
        sViewsWithIds.put(R.id.tvSpinner, 12);
        sViewsWithIds.put(R.id.ivCompanyArrow, 13);
        sViewsWithIds.put(R.id.tv_notice, 14);
        sViewsWithIds.put(R.id.tv_notice_time, 15);
        sViewsWithIds.put(R.id.item_right_arrow1, 16);
        sViewsWithIds.put(R.id.tv_members, 17);
        sViewsWithIds.put(R.id.tv_members_num, 18);
        sViewsWithIds.put(R.id.item_right_arrow2, 19);
        sViewsWithIds.put(R.id.rv_members, 20);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback413;
    @Nullable
    private final android.view.View.OnClickListener mCallback411;
    @Nullable
    private final android.view.View.OnClickListener mCallback412;

    public FragmentNewTodoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs first so that every located view can be passed to super in a single
        // call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentNewTodoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the included title binding,
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.EditText) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these four views, leaving the tag slot
        // free for other code.
        this.clCompany.setTag(null);
        this.clMembers.setTag(null);
        this.clNoticeTime.setTag(null);
        this.rlRoot.setTag(null);
        // Registers the title binding as a child so that it rebinds, and gets the lifecycle owner,
        // together with this one.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback413 = new OnClickListener(this, 3);
        mCallback411 = new OnClickListener(this, 1);
        mCallback412 = new OnClickListener(this, 2);
        // Marks everything dirty and schedules the first executeBindings, which installs the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: it replaces the initial all-ones value and any
                // pending bits with just 0x8, the only bit executeBindings tests.
                mDirtyFlags = 0x8L;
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
        // A pending rebind in the included title also counts, so anyone waiting on this binding
        // waits for the title too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.NewTodoFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.NewTodoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.NewTodoFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets bit 0x2 and schedules a rebind. executeBindings does not test this bit, because
            // the listeners read mClick at click time rather than at bind time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.NewTodoViewModel ViewModel) {
        // Only stores the reference; it sets no dirty bit, requests no rebind, and executeBindings
        // reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the title binding, is observed; any other id reports no
                // change.
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true so that a rebind follows; other ids
            // are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that views in the included title observe the same lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so setters running meanwhile set bits for
        // the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Right after construction the flags are 0x8, so the three containers get their listeners.
        // A later setClick leaves only 0x2, this test fails, and the existing listeners stay in
        // place.
        if ((dirtyFlags & 0x8L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCompany, mCallback411);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clMembers, mCallback413);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clNoticeTime, mCallback412);
        }
        // Runs the title's pending bindings on every pass, whatever the local flags hold.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from the company container. If mClick is null the click does nothing.
            case 1: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.NewTodoFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.selectCompany();
                }
                break;
            }
            // Id 2 comes from the notice-time container and calls selectTime, with the same null
            // check.
            case 2: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.NewTodoFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.selectTime();
                }
                break;
            }
            // Id 3 comes from the members container and calls selectContacts; a null handler again
            // ignores the click.
            case 3: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.NewTodoFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.selectContacts();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
